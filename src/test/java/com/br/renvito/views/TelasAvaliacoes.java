package com.br.renvito.views;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.R;

import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Apoio dos testes de avaliações: início na fazenda, menu, esperas e toques. */
final class TelasAvaliacoes {

    static final String SEMENTE = new File("src/test/resources/seeds/avaliacoes.json").getAbsolutePath();
    static final long LIMITE_MS = 30000;

    private TelasAvaliacoes() {
    }

    /** A MainActivity com a usuária da semente na fazenda. */
    static ActivityController<MainActivity> naFazenda() {
        return Inicio.naFazenda(SEMENTE, "maria@fazenda.example", "senha123", null, null, null);
    }

    /** Abre a tela de avaliações pelo menu lateral, como a MainActivity trata o clique. */
    static void abrirAvaliacao(MainActivity tela) {
        Inicio.abrirMenu(tela, R.id.menu_drawer_avaliacao);
    }

    /** Espera o texto aparecer na tela (ou nos diálogos dela); falha com o texto visível. */
    static void esperarTexto(Activity tela, String texto) {
        Inicio.esperarTexto(tela, texto, LIMITE_MS);
    }

    /** A primeira vista visível cujo texto contém o dado (null: nenhuma). */
    static View vistaComTexto(View raiz, String texto) {
        return Inicio.vistaComTexto(raiz, texto);
    }

    /**
     * Toca na linha da lista que mostra o texto: clica na vista que trata o clique, entre o texto
     * e a linha, ou, se nenhuma trata, toca a linha com o dedo (para ouvintes de gesto da lista).
     */
    static void tocarLinha(Activity tela, RecyclerView lista, String texto) {
        View[] achado = Inicio.esperar(() -> {
            for (int i = 0; i < lista.getChildCount(); i++) {
                View v = vistaComTexto(lista.getChildAt(i), texto);
                if (v != null) {
                    while (!v.hasOnClickListeners() && v.getParent() != lista) {
                        v = (View) v.getParent();
                    }
                    return new View[]{v, lista.getChildAt(i)};
                }
            }
            return null;
        }, LIMITE_MS);
        if (achado == null) {
            throw new AssertionError("nenhuma linha com \"" + texto + "\":\n" + Inicio.textoVisivel(tela));
        }
        if (achado[0].hasOnClickListeners()) {
            achado[0].performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            tocarComGesto(lista, achado[1]);
        }
    }

    /** A linha da lista cujo título (tvTitulo) é exatamente o texto; rola a lista até ela. */
    static View linhaComTitulo(RecyclerView lista, String titulo) {
        for (int pos = 0; pos < lista.getAdapter().getItemCount(); pos++) {
            lista.scrollToPosition(pos);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < lista.getChildCount(); i++) {
                TextView t = lista.getChildAt(i).findViewById(R.id.tvTitulo);
                if (t != null && t.getText().toString().equals(titulo)) {
                    return lista.getChildAt(i);
                }
            }
        }
        throw new AssertionError("nenhuma linha com o título \"" + titulo + "\"");
    }

    /** Um toque (descer e subir o dedo) no meio da linha da lista, como os ouvintes de gesto esperam. */
    static void tocarComGesto(RecyclerView lista, View linha) {
        float x = linha.getLeft() + linha.getWidth() / 2f;
        float y = linha.getTop() + linha.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        lista.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        lista.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Entrega à tela de origem o resultado da tela filha que terminou, como o sistema faria. */
    static void devolver(Activity origem, Activity filha) {
        shadowOf(origem).receiveResult(filha.getIntent(), shadowOf(filha).getResultCode(), shadowOf(filha).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Os campos do documento no substituto do Firestore (null: não existe). */
    static Map<String, Object> documento(String colecao, String id) {
        return Inicio.documento(colecao, id);
    }

    /** Clica na vista que trata o clique e contém o texto (dentro da raiz dada). */
    static void clicarTexto(View raiz, String texto) {
        View v = Inicio.esperar(() -> vistaComTexto(raiz, texto), LIMITE_MS);
        if (v == null) {
            throw new AssertionError("\"" + texto + "\" não está na tela");
        }
        while (!v.hasOnClickListeners() && v != raiz) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Toca no botão do diálogo aberto mais recente (BUTTON_POSITIVE, _NEGATIVE...). */
    static void responderDialogo(int botao) {
        Inicio.responderDialogo(botao);
    }

    /**
     * Os textos de cada linha do histórico por item avaliado (tvTamanho → tvValor_generico),
     * rolando a lista inteira; e, com o sufixo "#icone", o nome do desenho de tendência da linha.
     */
    static Map<String, String> linhasDoHistorico(RecyclerView lista) {
        Map<String, String> linhas = new HashMap<>();
        for (int pos = 0; pos < lista.getAdapter().getItemCount(); pos++) {
            lista.scrollToPosition(pos);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < lista.getChildCount(); i++) {
                View linha = lista.getChildAt(i);
                TextView tamanho = linha.findViewById(R.id.tvTamanho);
                TextView valor = linha.findViewById(R.id.tvValor_generico);
                if (tamanho != null && valor != null && tamanho.getText().length() > 0) {
                    linhas.put(tamanho.getText().toString(), valor.getText().toString());
                    android.widget.ImageView img = linha.findViewById(R.id.img);
                    if (img != null && img.getVisibility() == View.VISIBLE && img.getDrawable() != null) {
                        linhas.put(tamanho.getText() + "#icone", linha.getResources().getResourceEntryName(
                                shadowOf(img.getDrawable()).getCreatedFromResId()));
                    }
                }
            }
        }
        return linhas;
    }

    /** Da lista de avaliações até o histórico do talhão, tocando na avaliação do dia. */
    static QuadrahisavaActivity abrirHistorico(MainActivity main, String dia) {
        abrirAvaliacao(main);
        esperarTexto(main, "Avaliação de stand");
        RecyclerView lista = main.findViewById(R.id.rc_quadra);
        tocarLinha(main, lista, dia);
        QuadrahisavaActivity his = proxima(QuadrahisavaActivity.class).get();
        esperarTexto(his, "Pontos");
        return his;
    }

    /** A próxima atividade iniciada pelo app, construída como o sistema faria. */
    static <T extends Activity> ActivityController<T> proxima(Class<T> classe) {
        return Inicio.proxima(classe, LIMITE_MS);
    }
}
