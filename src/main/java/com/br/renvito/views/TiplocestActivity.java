/*
 * Picker screen that returns a location type to the activity that started it for a result. Every
 * card sets RESULT_OK and finishes at once. Four of the cards pass a fixed label in the
 * "tiplocest" extra.
 */
package com.br.renvito.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;

public class TiplocestActivity extends AppCompatActivity {
    private static final String tagClasse = "TiplocestActivity";

    private String id_empresa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));  //Inicia tratamento de exceptions
        setContentView(R.layout.activity_tiplocest);

        Logcat.i("renviTo", tagClasse +" - onCreate");

        Context applicationContext = getApplicationContext();
         MyApp appGeral = (MyApp) applicationContext ;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The up arrow goes through onBackPressed, so the activity finishes without setting a
        // result and the caller receives RESULT_CANCELED.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse +" - onBack pressed");
            onBackPressed();
        });

        // Todos
        CardView todos = (CardView) findViewById(R.id.cardTodos);
        // This card returns RESULT_OK with no extra. The caller therefore reads null for
        // "tiplocest", which tells this choice apart from the four labelled ones.
        todos.setOnClickListener(v -> {
            Intent data = new Intent();
            setResult(RESULT_OK, data);
            finish();
        });

        // Combustíveis
        CardView combustiveis = (CardView) findViewById(R.id.cardCombustiveis);
        combustiveis.setOnClickListener(v -> {
            Intent data = new Intent();
            // The extra carries the label text itself, so the caller has to compare against these
            // exact strings.
            data.putExtra("tiplocest", "Combustíveis/Abastecimento");
            setResult(RESULT_OK, data);
            finish();
        });

        // Silo
        CardView silo = (CardView) findViewById(R.id.cardSilo);
        silo.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("tiplocest", "Silo/Armazenagem");
            setResult(RESULT_OK, data);
            finish();
        });

        // Terceiro
        CardView terceiro = (CardView) findViewById(R.id.cardTerceiro);
        terceiro.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("tiplocest", "Terceiro");
            setResult(RESULT_OK, data);
            finish();
        });

        // Outros
        CardView outros = (CardView) findViewById(R.id.cardOutros);
        outros.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("tiplocest", "Outros");
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
