package com.br.renvito.views;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.R;
import com.br.renvito.entidade.Abastecimento;
import com.br.renvito.entidade.Clapro;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Estoque;
import com.br.renvito.entidade.Gruarm;
import com.br.renvito.entidade.Plucol;
import com.br.renvito.entidade.Safxarm;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Passos de usuário comuns aos testes de armadilhas, pluviômetros, abastecimento e estoque: entrar na fazenda da semente, abrir um
 * item da gaveta, seguir para a tela que o aplicativo abre, escolher numa lista de seleção e ler
 * o que a tela mostra.
 */
final class TelasCampo {

    static final String SEMENTE = "src/test/resources/seeds/campo.json";
    static final long ESPERA_MS = 20000;

    private TelasCampo() {
    }

    /** Maria na Fazenda Boa Vista, com os dados da semente já trazidos pela sincronização. */
    static MainActivity naFazenda() {
        return entrar().get();
    }

    /** O mesmo, com o controle da MainActivity (para sair dela e voltar). */
    static ActivityController<MainActivity> entrar() {
        ActivityController<MainActivity> c = Inicio.naFazenda(SEMENTE, "maria@fazenda.example", "senha123", null, null, null);
        assertNotNull("dados da semente não chegaram ao ObjectBox", Inicio.esperar(() ->
                ObjectBox.get().boxFor(Estoque.class).count() >= 3 && ObjectBox.get().boxFor(Gruarm.class).count() > 0
                        && ObjectBox.get().boxFor(Safxarm.class).count() >= 3 && ObjectBox.get().boxFor(Plucol.class).count() >= 2
                        && ObjectBox.get().boxFor(Abastecimento.class).count() >= 2 && ObjectBox.get().boxFor(Clapro.class).count() >= 2
                        && ObjectBox.get().boxFor(Equipamento.class).count() >= 2,
                ESPERA_MS));
        return c;
    }

    /** O fragmento da classe, procurado também dentro dos fragmentos (abas). */
    static <T extends Fragment> T fragmento(FragmentManager fm, Class<T> classe) {
        return Inicio.fragmento(fm, classe);
    }

    /** Toca no item da gaveta. */
    static void gaveta(MainActivity main, int idItem) {
        Inicio.abrirMenu(main, idItem);
        Inicio.esperar(() -> null, 500);
    }

    /** A próxima tela que o aplicativo abriu, construída como o sistema faria. */
    static <T extends Activity> T abrir(Class<T> classe) {
        Intent intent = Inicio.esperar(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), ESPERA_MS);
        assertNotNull("nenhuma tela foi aberta", intent);
        assertTrue("abriu " + intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(classe.getName()));
        return Robolectric.buildActivity(classe, intent).setup().get();
    }

    /**
     * A tela de seleção aberta por startActivityForResult a partir de "pai": toca na linha com o
     * texto e entrega o resultado ao pai.
     */
    static void escolher(Activity pai, String texto) {
        Intent pedido = pedidoComResultado(pai);
        assertNotNull("nenhuma lista de seleção foi aberta", pedido);
        Activity lista = Robolectric.buildActivity(classe(pedido), pedido).setup().get();
        View linha = Inicio.esperar(() -> {
            View v = linha(lista.getWindow().getDecorView(), texto);
            return v != null ? v : clicavel(lista.getWindow().getDecorView(), texto);
        }, ESPERA_MS);
        assertNotNull("sem linha \"" + texto + "\" em " + lista.getClass().getSimpleName() + ":\n" + Inicio.textoVisivel(lista), linha);
        tocar(linha);
        Inicio.esperar(() -> null, 200);
        assertTrue(lista.isFinishing());
        shadowOf(pai).receiveResult(pedido, shadowOf(lista).getResultCode(), shadowOf(lista).getResultIntent());
        Inicio.esperar(() -> null, 300);
    }

    /** A próxima tela aberta à espera de resultado (as abertas sem resultado são puladas). */
    static Intent pedidoComResultado(Activity pai) {
        return Inicio.esperar(() -> {
            ShadowActivity.IntentForResult i = shadowOf(pai).getNextStartedActivityForResult();
            while (i != null && i.requestCode < 0) {
                i = shadowOf(pai).getNextStartedActivityForResult();
            }
            return i == null ? null : i.intent;
        }, ESPERA_MS);
    }

    /**
     * Toca na linha: o clique dela (ou do primeiro filho que o tem) ou, nas listas que ouvem o toque na própria RecyclerView, um
     * toque (descer e subir o dedo) no meio da linha.
     */
    static void tocar(View linha) {
        View clicavel = Inicio.comClique(linha);
        if (clicavel != null) {
            clicavel.performClick();
            return;
        }
        RecyclerView rv = (RecyclerView) linha.getParent();
        float x = linha.getLeft() + linha.getWidth() / 2f;
        float y = linha.getTop() + linha.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent desce = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent sobe = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        rv.dispatchTouchEvent(desce);
        rv.dispatchTouchEvent(sobe);
        desce.recycle();
        sobe.recycle();
    }

    /** Toca no item da lista na posição dada (rolando até ele). */
    static void tocar(RecyclerView rv, int posicao) {
        rv.scrollToPosition(posicao);
        Inicio.esperar(() -> null, 100);
        RecyclerView.ViewHolder vh = Inicio.esperar(() -> rv.findViewHolderForAdapterPosition(posicao), ESPERA_MS);
        assertNotNull("item " + posicao + " não aparece", vh);
        tocar(vh.itemView);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classe(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A linha (filho de uma RecyclerView) cujo texto contém "texto". */
    static View linha(View raiz, String texto) {
        if (raiz instanceof RecyclerView && raiz.isShown()) {
            RecyclerView rv = (RecyclerView) raiz;
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (textos(rv.getChildAt(i)).contains(texto)) {
                    return rv.getChildAt(i);
                }
            }
        }
        if (raiz instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) {
                View v = linha(((ViewGroup) raiz).getChildAt(i), texto);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** A view clicável (o texto ou um de seus pais) que mostra o texto. */
    static View clicavel(View raiz, String texto) {
        if (raiz instanceof TextView && raiz.isShown() && ((TextView) raiz).getText().toString().contains(texto)) {
            for (View v = raiz; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v;
                }
            }
        }
        if (raiz instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) {
                View v = clicavel(((ViewGroup) raiz).getChildAt(i), texto);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** O texto escolhido no spinner se lê sobre o fundo da linha em que ele está (sem fundo próprio, o branco da tela). */
    static void legivel(android.widget.Spinner sp) {
        TextView t = Inicio.esperar(() -> sp.getSelectedView() == null ? null : comTexto(sp.getSelectedView()), ESPERA_MS);
        assertNotNull("o spinner não mostra escolha", t);
        int fundo = android.graphics.Color.WHITE;
        for (View v = sp; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getBackground() instanceof android.graphics.drawable.ColorDrawable) {
                fundo = ((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor();
                break;
            }
        }
        double diferenca = Math.abs(android.graphics.Color.luminance(t.getCurrentTextColor()) - android.graphics.Color.luminance(fundo));
        assertTrue("\"" + t.getText() + "\" quase da cor do fundo", diferenca > 0.3);
    }

    private static TextView comTexto(View v) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = comTexto(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Os textos de uma view e de seus filhos, juntos. */
    static String textos(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(textos(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Espera a tela mostrar (ela ou um diálogo sobre ela) o texto. */
    static boolean mostra(Activity tela, String texto) {
        return Inicio.esperar(() -> Inicio.textoVisivel(tela).contains(texto), ESPERA_MS) != null;
    }

    /** Toca no botão do diálogo aberto que tem o texto. */
    static void tocarNoDialogo(String rotulo) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                View b = botao(d.getWindow().getDecorView(), rotulo);
                if (b != null) {
                    b.performClick();
                    Inicio.esperar(() -> null, 300);
                    return;
                }
            }
        }
        throw new AssertionError("nenhum diálogo com o botão " + rotulo);
    }

    private static View botao(View v, String rotulo) {
        if (v instanceof Button && v.isShown() && ((Button) v).getText().toString().equalsIgnoreCase(rotulo)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View b = botao(((ViewGroup) v).getChildAt(i), rotulo);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Os documentos da coleção do Firestore que atendem o filtro. */
    static List<Map<String, Object>> firestore(String colecao, Predicate<Map<String, Object>> filtro) {
        List<Map<String, Object>> docs = new ArrayList<>();
        ListenerRegistration r = FirebaseFirestore.getInstance().collection(colecao).addSnapshotListener((snap, erro) -> {
            if (snap != null) {
                for (DocumentChange d : snap.getDocumentChanges()) {
                    if (filtro.test(d.getDocument().getData())) {
                        docs.add(d.getDocument().getData());
                    }
                }
            }
        });
        Inicio.esperar(() -> null, 100);
        r.remove();
        return docs;
    }
}
