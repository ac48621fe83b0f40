package com.br.renvito.views;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;

/**
 * Aberta depois da escolha da fazenda (FiliaisActivity) e pelo botão Sincronizar da ErrorActivity:
 * mostra a sincronização das configurações com o botão "pular". Ao terminar a sincronização, ou
 * ao pular, a própria FragmentConfiguracoesAtualizacao abre a MainActivity.
 */
public class LoginAtualizacaoActivity extends AppCompatActivity {

    private static final String tagClasse = "LoginAtualizacaoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_login_atualizacao);
        Logcat.i("renviTo", tagClasse + " - onCreate");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.atualizacao));
        }

        // Recriada pelo sistema, a fragment volta sem o botão pular (ver o construtor dela), então
        // ela é sempre criada de novo aqui.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, new FragmentConfiguracoesAtualizacao(true), "FragmentConfiguracoesAtualizacao")
                .commit();
    }

    @Override
    public void onDestroy() {
        Logcat.w("renviTo", tagClasse + " - onDestroy()");
        try {
            FragmentConfiguracoesAtualizacao fragment = (FragmentConfiguracoesAtualizacao) getSupportFragmentManager().findFragmentByTag("FragmentConfiguracoesAtualizacao");
            if (fragment != null) {
                fragment.cancelarTodosAsk();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - onDestroy() - Erro cancelar FragmentConfiguracoesAtualizacao: " + e.getMessage());
        }
        super.onDestroy();
    }
}
