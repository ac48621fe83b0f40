/*
 * Helpers for the service-order screen tests under Robolectric. abrirOrdens logs into the seeded
 * farm and opens the order list from the drawer, and it comes first in a test. The other helpers
 * work on the screens that follow: they read the visible text of view trees, find a list row and
 * tap it, build the next activity the app starts, run a pick-for-result screen and hand its result
 * back. A last group reads the app's preferences, a Firestore document and ObjectBox boxes.
 */
package com.br.renvito.views;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.R;
import com.br.renvito.util.ObjectBox;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Passos de usuário comuns aos testes das ordens de serviço; não é um teste. */
final class TelasOrdens {

    /**
     * Resolved against the JVM's working directory when the class loads, so the tests must run
     * from the module root.
     */
    static final String SEMENTE = new File("src/test/resources/seeds/ordens.json").getAbsolutePath();
    static final String EMAIL = "maria@fazenda.example";
    static final String SENHA = "senha123";

    private TelasOrdens() {
    }

    /** Entra na fazenda e toca em "ordens de serviço" na gaveta; espera a lista das ordens da semente. */
    static ActivityController<MainActivity> abrirOrdens() {
        ActivityController<MainActivity> main = Inicio.naFazenda(SEMENTE, EMAIL, SENHA, null, null, null);
        MainActivity tela = main.get();
        Inicio.abrirMenu(tela, R.id.menu_drawer_ordser);
        // The check returns the RecyclerView only once it has an adapter with at least one item,
        // so a list that is still empty keeps the wait going.
        RecyclerView lista = Inicio.esperar(() -> {
            RecyclerView rv = tela.findViewById(R.id.rc_quadra);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 ? rv : null;
        }, Inicio.LIMITE_MS);
        if (lista == null) {
            // The screen's visible text is put in the message, to show which screen was reached
            // instead.
            throw new IllegalStateException("a lista de ordens não apareceu: " + Inicio.textoVisivel(tela));
        }
        return main;
    }

    /** Texto de uma view e das que ela contém. */
    static String texto(View v) {
        List<String> linhas = new ArrayList<>();
        juntar(v, linhas);
        return String.join(" ", linhas);
    }

    /**
     * Collects the text of each visible TextView, a parent before its children. A view that is not
     * VISIBLE is skipped along with its whole subtree. This differs from TelasSessao.juntar, which
     * collects hidden text too.
     */
    private static void juntar(View v, List<String> linhas) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText() != null) {
            linhas.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                juntar(((ViewGroup) v).getChildAt(i), linhas);
            }
        }
    }

    /** A tela padrão do Robolectric deixa a lista de uma aba do detalhe sem altura; dá-se a ela a de um telefone. */
    static RecyclerView comAltura(RecyclerView lista) {
        // The cast needs the list's parent to be a LinearLayout, or it throws ClassCastException.
        // Weight is set to 0 so the fixed 400 px height is used instead of a share of the parent.
        android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) lista.getLayoutParams();
        lp.weight = 0;
        lp.height = 400;
        lista.setLayoutParams(lp);
        // The result of the wait is ignored, so a list that still has no height after 2000 ms is
        // returned as it is.
        Inicio.esperar(() -> lista.getHeight() > 0 ? Boolean.TRUE : null, 2000);
        return lista;
    }

    /** Espera na lista uma linha cujo texto contém o trecho (rolando até ela) e toca nela como um dedo. */
    static void tocarLinha(RecyclerView lista, String trecho) {
        // First looks among the rows already attached. If none matches, it scrolls to each adapter
        // position in turn and forces a measure and layout at the list's current size, so the rows
        // near that position get bound, and it checks again after each one. The whole search
        // repeats until a row is found or LIMITE_MS passes.
        View linha = Inicio.esperar(() -> {
            View achada = linhaVisivel(lista, trecho);
            if (achada == null && lista.getAdapter() != null) {
                for (int p = 0; p < lista.getAdapter().getItemCount() && achada == null; p++) {
                    lista.scrollToPosition(p);
                    // The measure specs use the list's own size. A list of height 0 lays out no
                    // rows, which is why detail-tab lists go through comAltura first.
                    lista.measure(View.MeasureSpec.makeMeasureSpec(lista.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(lista.getHeight(), View.MeasureSpec.EXACTLY));
                    lista.layout(lista.getLeft(), lista.getTop(), lista.getRight(), lista.getBottom());
                    achada = linhaVisivel(lista, trecho);
                }
            }
            return achada;
        }, Inicio.LIMITE_MS);
        if (linha == null) {
            throw new IllegalStateException("nenhuma linha com \"" + trecho + "\" em " + textoLista(lista)
                    + " (lista " + lista.getWidth() + "x" + lista.getHeight() + ", visível " + lista.isShown()
                    + ", itens " + (lista.getAdapter() == null ? 0 : lista.getAdapter().getItemCount()) + ")");
        }
        // If Inicio.comClique yields a view, its click is run directly. Otherwise a down/up pair
        // is sent at the row's centre, in the list's coordinates, because the row is a direct
        // child of the list.
        View clicavel = Inicio.comClique(linha);
        if (clicavel != null) {
            clicavel.performClick();
        } else {
            float x = linha.getLeft() + linha.getWidth() / 2f;
            float y = linha.getTop() + linha.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            MotionEvent abaixa = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
            // The up event comes 50 ms after the down, well within the long-press timeout, so the
            // list takes it as a tap.
            MotionEvent levanta = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
            lista.dispatchTouchEvent(abaixa);
            lista.dispatchTouchEvent(levanta);
        }
        Inicio.esperar(() -> Boolean.TRUE, 0);
    }

    /**
     * The first attached child whose text contains the phrase wins, and the match is
     * case-sensitive. A null phrase matches the first child.
     */
    private static View linhaVisivel(RecyclerView lista, String trecho) {
        for (int i = 0; i < lista.getChildCount(); i++) {
            if (trecho == null || texto(lista.getChildAt(i)).contains(trecho)) {
                return lista.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Gives the text of each attached row in List.toString form, for example "[Ordem 1 Aberta,
     * Ordem 2 Fechada]", for error messages.
     */
    static String textoLista(RecyclerView lista) {
        List<String> linhas = new ArrayList<>();
        for (int i = 0; i < lista.getChildCount(); i++) {
            linhas.add(texto(lista.getChildAt(i)));
        }
        return linhas.toString();
    }

    /** A próxima atividade iniciada (pelo aplicativo), já construída, ou null. */
    static ActivityController<? extends Activity> proxima(long ms) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call moves
        // on to the next launch. It gives null when nothing is started within ms.
        Intent i = Inicio.esperar(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), ms);
        return i == null ? null : construir(i);
    }

    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> construir(Intent i) {
        try {
            // The class comes from the intent's explicit component, so an implicit intent fails
            // with an exception. setup() runs the activity through create, start and resume until
            // it is visible.
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Toca na view que abre uma lista de escolha para resultado, toca na linha com o trecho e
     * entrega o resultado à tela de origem, como o sistema faria.
     */
    static void escolher(Activity origem, View botao, String trecho) {
        // The click must start an activity for result from origem, or an IllegalStateException is
        // thrown.
        botao.performClick();
        ShadowActivity.IntentForResult pedido = shadowOf(origem).getNextStartedActivityForResult();
        if (pedido == null) {
            throw new IllegalStateException("o toque não abriu uma escolha");
        }
        // The same launch is also queued among the application's started activities. It is drained
        // here so that a later proxima does not build the chooser again.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<? extends Activity> escolha = construir(pedido.intent);
        RecyclerView lista = Inicio.esperar(() -> acharLista(escolha.get().getWindow().getDecorView()), Inicio.LIMITE_MS);
        tocarLinha(lista, trecho);
        Activity a = escolha.get();
        // The chooser's result code and data, which it sets when its row is tapped, are delivered
        // to origem's onActivityResult and matched to the original request intent.
        shadowOf(origem).receiveResult(pedido.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        escolha.pause().stop().destroy();
        Inicio.esperar(() -> Boolean.TRUE, 0);
    }

    private static RecyclerView acharLista(View v) {
        // Searches depth-first for the first shown RecyclerView that has rows. An empty or hidden
        // one is passed over, but its children are still searched.
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getChildCount() > 0) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = acharLista(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Preferências do aplicativo. */
    static android.content.SharedPreferences preferencias() {
        // This is the same file TelasSessao.prefs opens, since mode 0 there is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
    }

    /** Os campos do documento da coleção no substituto do Firestore cujo campo "id" vale o id, ou null. */
    @SuppressWarnings("unchecked")
    static java.util.Map<String, Object> firestore(String colecao, String id) {
        // A one-element array lets the listener lambda hand its result out. The first snapshot
        // lists every matching document as a change, and if several match, the last one wins.
        java.util.Map<String, Object>[] achado = new java.util.Map[1];
        com.google.firebase.firestore.ListenerRegistration escuta = com.google.firebase.firestore.FirebaseFirestore.getInstance()
                .collection(colecao).whereEqualTo("id", id).addSnapshotListener((foto, erro) -> {
                    if (foto != null) {
                        for (com.google.firebase.firestore.DocumentChange m : foto.getDocumentChanges()) {
                            achado[0] = m.getDocument().getData();
                        }
                    }
                });
        // Gives up after 2000 ms and returns null if no document matched. The listener is removed
        // either way.
        Inicio.esperar(() -> achado[0], 2000);
        escuta.remove();
        return achado[0];
    }

    static <T> io.objectbox.Box<T> caixa(Class<T> classe) {
        // A box from the app's ObjectBox store, for reading or changing stored entities directly
        // in a test.
        return ObjectBox.get().boxFor(classe);
    }
}
