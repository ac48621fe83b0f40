package com.br.renvito.views;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.Window;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.R;
import com.br.renvito.util.ObjectBox;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.FirebaseFirestore;

import java.lang.reflect.Method;
import java.util.function.Supplier;
import java.util.Map;
import java.util.function.Predicate;

import io.objectbox.Box;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Passos comuns dos testes de cadastros: início na fazenda da semente cadastros.json, gaveta, listas e escolhas. */
final class TelasCadastros {

    static final String SEMENTE = "src/test/resources/seeds/cadastros.json";

    private TelasCadastros() {
    }

    static MainActivity naFazenda() {
        return Inicio.naFazenda(SEMENTE, "maria@fazenda.example", "senha123", null, null, null).get();
    }

    /** Toca no item da gaveta, como a NavigationView entrega à MainActivity, e devolve o fragmento mostrado. */
    static Fragment abrirGaveta(MainActivity main, int idItem, String tag) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        if (idItem == R.id.menu_drawer_cultura) {
            // "Culturas" fica escondido nos dois ramos do grupo "Cadastros" nesta versão, e nada
            // mais abre a tela: o teste a abre pelo tratador da gaveta, como o toque no item faria.
            main.onNavigationItemSelected(nav.getMenu().findItem(idItem));
        } else {
            // Talhões, Safras e Plantio da safra aparecem com um toque em "Cadastros".
            if (!nav.getMenu().findItem(idItem).isVisible()) {
                Inicio.abrirMenu(main, R.id.menu_drawer_cadastros);
            }
            Inicio.abrirMenu(main, idItem);
        }
        return Inicio.esperar(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null ? f : null;
        }, Inicio.LIMITE_MS);
    }

    /** Espera o texto do TextView conter o esperado; devolve o texto visto por último. */
    static String esperarTexto(View raiz, int id, String esperado) {
        TextView tv = raiz.findViewById(id);
        Inicio.esperar(() -> tv.getText().toString().contains(esperado), 20000);
        return tv.getText().toString();
    }

    /** Espera a lista ter uma linha com o texto (null: a primeira) e toca nela. */
    static View tocarLinha(View raiz, int idLista, String texto) {
        RecyclerView lista = raiz.findViewById(idLista);
        View linha = Inicio.esperar(() -> linhaCom(lista, texto), 20000);
        if (linha == null) {
            StringBuilder vistas = new StringBuilder();
            for (int i = 0; i < lista.getChildCount(); i++) {
                vistas.append(" | ").append(textos(lista.getChildAt(i)).replace('\n', ' '));
            }
            throw new AssertionError("sem linha \"" + texto + "\" em " + raiz.getResources().getResourceEntryName(idLista)
                    + " (itens: " + (lista.getAdapter() == null ? "sem adaptador" : lista.getAdapter().getItemCount()) + ")" + vistas);
        }
        tocar(lista, linha);
        return linha;
    }

    static View linhaCom(RecyclerView lista, String texto) {
        if (lista.getChildCount() == 0 && lista.getAdapter() != null && lista.getAdapter().getItemCount() > 0) {
            lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            lista.layout(0, 0, 1080, lista.getMeasuredHeight());
        }
        View achada = filhoCom(lista, texto);
        // A lista mostra só as linhas que cabem nela: rola até cada posição, como o dedo faria.
        int total = lista.getAdapter() == null ? 0 : lista.getAdapter().getItemCount();
        for (int i = 0; achada == null && i < total; i++) {
            lista.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            lista.measure(View.MeasureSpec.makeMeasureSpec(Math.max(lista.getWidth(), 1), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(lista.getHeight(), 1), View.MeasureSpec.EXACTLY));
            lista.layout(lista.getLeft(), lista.getTop(), lista.getRight(), lista.getBottom());
            achada = filhoCom(lista, texto);
        }
        return achada;
    }

    private static View filhoCom(RecyclerView lista, String texto) {
        for (int i = 0; i < lista.getChildCount(); i++) {
            View filho = lista.getChildAt(i);
            if (texto == null || textos(filho).contains(texto)) {
                return filho;
            }
        }
        return null;
    }

    /** Um toque de dedo (descer e subir) no meio da linha, entregue à lista como a tela entrega. */
    static void tocar(RecyclerView lista, View linha) {
        float x = (linha.getLeft() + linha.getRight()) / 2f;
        float y = (linha.getTop() + linha.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent desce = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent sobe = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        lista.dispatchTouchEvent(desce);
        lista.dispatchTouchEvent(sobe);
        desce.recycle();
        sobe.recycle();
        Inicio.esperar(() -> Boolean.TRUE, 100);
    }

    static String textos(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(textos(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** O item do menu da barra da tela (espera o menu ser montado). */
    static MenuItem itemMenu(Activity tela, int id) {
        Toolbar barra = tela.findViewById(R.id.toolbar);
        MenuItem item = Inicio.esperar(() -> barra.getMenu().findItem(id), 20000);
        if (item == null) {
            throw new AssertionError("a barra de " + tela.getClass().getSimpleName() + " não tem o item " + tela.getResources().getResourceEntryName(id));
        }
        return item;
    }

    /** Toca no item visível do menu da barra, como a barra entrega à atividade (e aos fragmentos dela). */
    static void tocarMenu(Activity tela, int id) {
        MenuItem item = itemMenu(tela, id);
        Inicio.esperar(item::isVisible, 20000);
        if (!item.isVisible()) {
            throw new AssertionError("o item " + tela.getResources().getResourceEntryName(id) + " está escondido");
        }
        ((FragmentActivity) tela).onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        Inicio.esperar(() -> Boolean.TRUE, 100);
    }

    /** Os textos do último diálogo aberto (vazio se nenhum está aberto). */
    static String dialogo() {
        Dialog d = Inicio.esperar(() -> {
            Dialog ultimo = ShadowDialog.getLatestDialog();
            return ultimo != null && ultimo.isShowing() ? ultimo : null;
        }, 5000);
        return d == null || d.getWindow() == null ? "" : textos(d.getWindow().getDecorView());
    }

    /** Toca no botão positivo do último diálogo de alerta aberto. */
    static void confirmar() {
        Dialog d = Inicio.esperar(() -> {
            Dialog ultimo = ShadowDialog.getLatestDialog();
            return ultimo != null && ultimo.isShowing() && (ultimo instanceof AlertDialog || ultimo instanceof android.app.AlertDialog) ? ultimo : null;
        }, 20000);
        if (d instanceof AlertDialog) {
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (d != null) {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            throw new AssertionError("nenhum diálogo de confirmação aberto");
        }
        Inicio.esperar(() -> Boolean.TRUE, 100);
    }

    /** Os documentos de uma coleção do Firestore substituto (id -> campos). */
    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> colecao(String nome) {
        try {
            Method m = FirebaseFirestore.class.getDeclaredMethod("documentos", String.class);
            m.setAccessible(true);
            return (Map<String, Map<String, Object>>) m.invoke(FirebaseFirestore.getInstance(), nome);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Espera o registro do ObjectBox que satisfaz a condição. */
    static <T> T registro(Class<T> classe, Predicate<T> condicao) {
        Box<T> caixa = ObjectBox.get().boxFor(classe);
        return Inicio.esperar(() -> {
            for (T t : caixa.getAll()) {
                if (condicao.test(t)) {
                    return t;
                }
            }
            return null;
        }, 20000);
    }

    /** Equipamento e equipe: gaveta "Romaneio" e o item da barra ("Nova frota", "Nova equipe"). */
    static <T extends Activity> T peloRomaneio(MainActivity main, int idItem, Class<T> classe) {
        Inicio.abrirMenu(main, R.id.menu_drawer_romcol);
        tocarMenu(main, idItem);
        return Inicio.proxima(classe, Inicio.LIMITE_MS).get();
    }

    /** Tipo de atividade: gaveta "Ordens de serviço", "Nova ordem" na barra e "Novo tipo" na ordem nova. */
    static TipatiActivity tipati(MainActivity main) {
        Inicio.abrirMenu(main, R.id.menu_drawer_ordser);
        tocarMenu(main, R.id.menu_ordser_sincronizar);
        Activity ordem = Inicio.proxima(OrdserdetActivity.class, Inicio.LIMITE_MS).get();
        ordem.findViewById(R.id.btnNovoTipati).performClick();
        return Inicio.proxima(TipatiActivity.class, Inicio.LIMITE_MS).get();
    }

    /** Gaveta "Ordens de serviço" e a ordem da semente tocada na lista. */
    private static FragmentActivity ordem(MainActivity main) {
        Inicio.abrirMenu(main, R.id.menu_drawer_ordser);
        tocarLinha(main.getWindow().getDecorView(), R.id.rc_quadra, "Pulverização fungicida");
        FragmentActivity ordem = Inicio.proxima(OrdserdetActivity.class, Inicio.LIMITE_MS).get();
        esperarTexto(ordem.getWindow().getDecorView(), R.id.editCodigo, "1");
        return ordem;
    }

    /** Produto: na ordem, "Adicionar produto" na barra e o botão de produto novo. */
    static ProdutoActivity produto(MainActivity main) {
        FragmentActivity ordem = ordem(main);
        tocarMenu(ordem, R.id.menu_ordserdet_add_pro);
        Activity produtos = Inicio.proxima(OrdserdetProdutosActivity.class, Inicio.LIMITE_MS).get();
        produtos.findViewById(R.id.btnNovoProduto).performClick();
        return Inicio.proxima(ProdutoActivity.class, Inicio.LIMITE_MS).get();
    }

    /** Funcionário: na ordem, aba Execução "adicionar", o campo funcionário e "novo" na barra da lista. */
    static FuncionarioActivity funcionario(MainActivity main) {
        FragmentActivity ordem = ordem(main);
        View aba = Inicio.esperar(() -> {
            Fragment f = Inicio.fragmento(ordem.getSupportFragmentManager(), FragmentOrdserExecucao.class);
            return f == null ? null : f.getView();
        }, Inicio.LIMITE_MS);
        aba.findViewById(R.id.btnAdicionar).performClick();
        Activity execucao = Inicio.proxima(OrdserdetExecucaoActivity.class, Inicio.LIMITE_MS).get();
        execucao.findViewById(R.id.lnFuncionario).performClick();
        Activity lista = Inicio.proxima(FuncionariolistActivity.class, Inicio.LIMITE_MS).get();
        tocarMenu(lista, R.id.menu_equipamento_novo);
        return Inicio.proxima(FuncionarioActivity.class, Inicio.LIMITE_MS).get();
    }

    /** Grupo de armadilhas: gaveta "Armadilhas", "Novo" na barra e o botão de grupo novo na armadilha. */
    static GruarmActivity gruarm(MainActivity main) {
        Inicio.abrirMenu(main, R.id.menu_drawer_armadilha);
        tocarMenu(main, R.id.menu_safxarm_novo);
        Activity armadilha = Inicio.proxima(SafxarmActivity.class, Inicio.LIMITE_MS).get();
        armadilha.findViewById(R.id.btnNovoGruarm).performClick();
        return Inicio.proxima(GruarmActivity.class, Inicio.LIMITE_MS).get();
    }

    /** A próxima tela que a atividade abriu (para resultado ou não), construída como o sistema faria. */
    static <T extends Activity> ActivityController<T> proximaTela(Activity origem, Class<T> esperada) {
        ShadowActivity sombra = shadowOf(origem);
        // A lista do Robolectric guarda também as telas abertas antes (a mais nova por último):
        // espera a que a ação abre, que pode chegar depois de uma tarefa em segundo plano.
        Supplier<Intent> ultima = () -> {
            ShadowActivity.IntentForResult r = sombra.peekNextStartedActivityForResult();
            return r != null ? r.intent : sombra.peekNextStartedActivity();
        };
        Intent intent = Inicio.esperar(() -> {
            Intent i = ultima.get();
            return i != null && esperada.getName().equals(i.getComponent().getClassName()) ? i : null;
        }, 20000);
        if (intent == null) {
            Intent outra = ultima.get();
            throw new AssertionError(outra == null ? "nenhuma tela aberta a partir de " + origem.getClass().getSimpleName()
                    : "abriu " + outra.getComponent().getClassName() + " em vez de " + esperada.getSimpleName());
        }
        return Robolectric.buildActivity(esperada, intent).setup();
    }

    /** Entrega à origem o resultado com que a tela escolhida terminou, como o sistema faz. */
    static void devolver(Activity origem, Activity escolhida) {
        // O pedido da tela escolhida (a lista guarda também os de antes, o mais novo por último).
        ShadowActivity.IntentForResult pedido;
        do {
            pedido = shadowOf(origem).getNextStartedActivityForResult();
        } while (pedido != null && !escolhida.getClass().getName().equals(pedido.intent.getComponent().getClassName()));
        ShadowActivity sombra = shadowOf(escolhida);
        shadowOf(origem).receiveResult(pedido.intent, sombra.getResultCode(), sombra.getResultIntent());
        Inicio.esperar(() -> Boolean.TRUE, 100);
    }
}
