/*
 * Shows a list of strings supplied by the caller in the "lista" extra and returns the one the user
 * picks, reusing the same list layout and adapter as TextolistActivity. There is no query or
 * background work, so the list is bound directly in onCreate. A row click finishes with RESULT_OK
 * plus "texto" and "posicao", while the optional cardTodos card finishes with RESULT_OK and an
 * Intent carrying no extras.
 */
package com.br.renvito.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.IderesListAdapter;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;

import java.util.List;

public class TextosGenericoslistActivity extends AppCompatActivity {

    private static final String tagClasse = "TextosGenericoslistActivity";

    private RecyclerView recyclerView;
    private List<String> listaIderes;
    private LinearLayout lnProgresso;

    private MyApp appGeral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_tipatilist);
        Logcat.i("renviTo", "TextosGenericoslistActivity - onCreate");

        getApplicationContext();
        appGeral = ((MyApp) getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "TextosGenericoslistActivity - onBack pressed");
            onBackPressed();
        });

        toolbar.setTitle(getResources().getString(R.string.selecione_aqui));

        lnProgresso = findViewById(R.id.lnProgresso);
        // Shown here and hidden again within the same onCreate call, once finalizaRecuperacao
        // binds the list.
        lnProgresso.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.rv_tipati);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        CardView btnTodos = findViewById(R.id.cardTodos);
        // responde aos clicks do usuário
        btnTodos.setOnClickListener(v -> {
            // This result has no "texto" or "posicao" extra, which distinguishes it from a row
            // pick.
            setResult(RESULT_OK, new Intent());
            finish();
        });

        Intent it = getIntent();
        // getStringArrayListExtra yields null if the extra is absent. The list is used as given,
        // without sorting, so row positions match the caller's own list order.
        listaIderes = it.getStringArrayListExtra("lista");

        if (it.getBooleanExtra("exibirTodos", false)) {
            btnTodos.setVisibility(View.VISIBLE);
        }

        // Called synchronously because the data is already in memory.
        finalizaRecuperacao();
    }

    private void finalizaRecuperacao() {
        IderesListAdapter ideresListAdapter = new IderesListAdapter(this, listaIderes);

        ideresListAdapter.SetOnItemClickListener(position -> {
            try {
                Logcat.w("renviTo", "variedadeListAdapter onItemClick");

                Intent it = new Intent();
                it.putExtra("texto", listaIderes.get(position));
                // posicao lets the caller map back to its own list. For example, with "a", "b",
                // "c", tapping the second row returns texto "b" and posicao 1.
                it.putExtra("posicao", position);
                setResult(RESULT_OK, it);
                finish();
            } catch (Exception e) {
                // Any failure while building the result is only logged, and the activity stays
                // open.
                Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
            }
        });

        recyclerView.setAdapter(ideresListAdapter);

        lnProgresso.setVisibility(View.GONE);
    }

}
