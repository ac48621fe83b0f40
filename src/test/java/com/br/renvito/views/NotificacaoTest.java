/*
 * Checks the notification flow over a farm session built by Inicio.naFazenda. The drawer header
 * counts the notifications meant for the signed-in user, and tapping it opens NotificacaoActivity.
 * Tapping a row there shows NotificacaoDialog and marks the record Lida, both in ObjectBox and in
 * the notificacao document. A push Intent with acao, titulo and id_notificacao makes MainActivity
 * store the start screen and the id in preferences and show the same dialog. Every check polls
 * with Inicio.esperar because loading, saving and syncing finish asynchronously.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Notificacao;
import com.br.renvito.entidade.Notificacao_;
import com.br.renvito.util.ObjectBox;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import io.objectbox.Box;

/**
 * A notificação recebida pelo Realtime Database é contada no cabeçalho do menu,
 * aparece na lista, é mostrada e fica lida; vinda de um push, abre na própria MainActivity.
 */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class NotificacaoTest {

    @Test
    public void notificacaoRecebidaEhContadaMostradaEMarcadaComoLida() {
        // Every test builds the session the same way: the seed, email and password from
        // TelasSessao, with the last three arguments null.
        ActivityController<MainActivity> atual = Inicio.naFazenda(TelasSessao.SEMENTE, TelasSessao.EMAIL, TelasSessao.SENHA, null, null, null);
        MainActivity main = atual.get();
        TextView contador = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tvNotificacoes);
        String rotulo = main.getString(R.string.notificacoes);
        // The counter reads as the count, a space, then the notificacoes string. One notification
        // therefore gives "1 " followed by that label.
        assertNotNull("o cabeçalho não contou a notificação: " + contador.getText(),
                Inicio.esperar(() -> contador.getText().toString().equals("1 " + rotulo), Inicio.LIMITE_MS));
        Box<Notificacao> box = ObjectBox.get().boxFor(Notificacao.class);
        // Chegou "Em processamento" para esta usuária: fica "Entregue".
        assertEquals("Entregue", box.query(Notificacao_.id.equal("not-1")).build().findFirst().getStatus());

        contador.performClick();
        // Inicio.seguir takes the current controller and SILENCIO_MS and supplies the activity
        // started by the click. That activity must be NotificacaoActivity.
        Activity lista = Inicio.seguir(atual, Inicio.SILENCIO_MS).get();
        assertTrue(lista instanceof NotificacaoActivity);
        RecyclerView linhas = lista.findViewById(R.id.recyclerview);
        // Rows appear only after the adapter loads, so the first child is polled instead of being
        // read at once.
        View linha = Inicio.esperar(() -> linhas.getChildCount() > 0 ? linhas.getChildAt(0) : null, Inicio.LIMITE_MS);
        assertNotNull("a lista está vazia", linha);
        linha.performClick();

        // The dialog counts as shown only when its view exists and its title is not empty. A
        // dialog that is attached but not yet filled is therefore not accepted.
        NotificacaoDialog dialogo = Inicio.esperar(() -> {
            NotificacaoDialog d = TelasSessao.fragmento((NotificacaoActivity) lista, NotificacaoDialog.class);
            return d != null && d.getView() != null
                    && ((TextView) d.getView().findViewById(R.id.tvTitulo)).getText().length() > 0 ? d : null;
        }, Inicio.LIMITE_MS);
        assertNotNull("a notificação não foi mostrada", dialogo);
        assertEquals("Aplicação liberada", ((TextView) dialogo.getView().findViewById(R.id.tvTitulo)).getText().toString());
        assertEquals("A ordem 15 do Talhão 1 foi liberada para aplicação.",
                ((TextView) dialogo.getView().findViewById(R.id.tvTexto)).getText().toString());

        // Reading is checked in two places: first the local record must turn Lida, then the remote
        // notificacao document must show the same status.
        assertNotNull("não ficou lida", Inicio.esperar(() ->
                "Lida".equals(box.query(Notificacao_.id.equal("not-1")).build().findFirst().getStatus()), Inicio.LIMITE_MS));
        assertNotNull(Inicio.esperar(() -> "Lida".equals(TelasSessao.documento("notificacao", "not-1").get("status")), Inicio.LIMITE_MS));
    }

    @Test
    public void notificacaoDeUmPushAbreNaMainGuardaATelaDaAcaoERecontaOCabecalho() {
        // This session only seeds and syncs the data. Its controller is not kept, because a new
        // MainActivity is built below from the push Intent.
        Inicio.naFazenda(TelasSessao.SEMENTE, TelasSessao.EMAIL, TelasSessao.SENHA, null, null, null);
        Box<Notificacao> box = ObjectBox.get().boxFor(Notificacao.class);
        // Waits until not-1 is stored locally, so the push refers to a record that already exists.
        assertNotNull(Inicio.esperar(() -> box.query(Notificacao_.id.equal("not-1")).build().findFirst(), Inicio.LIMITE_MS));

        // O toque na notificação do sistema chega com a ação e o id.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // These extras are what tapping the system notification delivers: the action text, the
        // title and the notification id.
        push.putExtra("acao", "Abrir lista de Pluviometro");
        push.putExtra("titulo", "Aplicação liberada");
        push.putExtra("id_notificacao", "not-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        // The action "Abrir lista de Pluviometro" must be stored as tela_inicial FragmentPlucol,
        // and the id must be kept under id_notificacao.
        assertEquals("FragmentPlucol", TelasSessao.prefs().getString("tela_inicial", null));
        assertEquals("not-1", TelasSessao.prefs().getString("id_notificacao", null));

        NotificacaoDialog dialogo = Inicio.esperar(() -> {
            NotificacaoDialog d = TelasSessao.fragmento(main, NotificacaoDialog.class);
            return d != null && d.getView() != null
                    && ((TextView) d.getView().findViewById(R.id.tvTitulo)).getText().length() > 0 ? d : null;
        }, Inicio.LIMITE_MS);
        assertNotNull("a notificação do push não foi mostrada", dialogo);
        assertEquals("Aplicação liberada", ((TextView) dialogo.getView().findViewById(R.id.tvTitulo)).getText().toString());
        assertNotNull("não ficou lida", Inicio.esperar(() ->
                "Lida".equals(box.query(Notificacao_.id.equal("not-1")).build().findFirst().getStatus()), Inicio.LIMITE_MS));
        TextView contador = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tvNotificacoes);
        String rotulo = main.getString(R.string.notificacoes);
        // Once the only notification is read, the header recount must reach 0 followed by the
        // label.
        assertNotNull("o cabeçalho não recontou: " + contador.getText(),
                Inicio.esperar(() -> contador.getText().toString().equals("0 " + rotulo), Inicio.LIMITE_MS));
    }

    @Test
    public void doisToquesNaNotificacaoDeixamUmSoDialogo() {
        ActivityController<MainActivity> atual = Inicio.naFazenda(TelasSessao.SEMENTE, TelasSessao.EMAIL, TelasSessao.SENHA, null, null, null);
        MainActivity main = atual.get();
        TextView contador = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tvNotificacoes);
        // The header must show a count of 1 before the click, so the list has a row to tap.
        assertNotNull(Inicio.esperar(() -> contador.getText().toString().startsWith("1 "), Inicio.LIMITE_MS));
        contador.performClick();
        NotificacaoActivity lista = (NotificacaoActivity) Inicio.seguir(atual, Inicio.SILENCIO_MS).get();
        RecyclerView linhas = lista.findViewById(R.id.recyclerview);
        View linha = Inicio.esperar(() -> linhas.getChildCount() > 0 ? linhas.getChildAt(0) : null, Inicio.LIMITE_MS);
        assertNotNull("a lista está vazia", linha);
        // Um toque duplo na mesma linha: o segundo diálogo toma o lugar do primeiro.
        linha.performClick();
        linha.performClick();
        assertNotNull(Inicio.esperar(() -> TelasSessao.fragmento(lista, NotificacaoDialog.class), Inicio.LIMITE_MS));
        // The wait above only proves that at least one dialog exists. Running the pending
        // transactions first lets the count below see the final set of fragments.
        lista.getSupportFragmentManager().executePendingTransactions();
        int dialogos = 0;
        for (androidx.fragment.app.Fragment f : lista.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotificacaoDialog) {
                dialogos++;
            }
        }
        // Of all the fragments in the activity, exactly one may be a NotificacaoDialog after the
        // double tap.
        assertEquals(1, dialogos);
    }

    @Test
    public void notificacaoEnviadaAOutraUsuariaNaoEntraNaContagem() {
        ActivityController<MainActivity> atual = Inicio.naFazenda(TelasSessao.SEMENTE, TelasSessao.EMAIL, TelasSessao.SENHA, null, null, null);
        TextView contador = ((NavigationView) atual.get().findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tvNotificacoes);
        assertNotNull(Inicio.esperar(() -> contador.getText().toString().startsWith("1 "), Inicio.LIMITE_MS));
        // A notification with status Enviado, addressed to another user, is written straight into
        // the box.
        Notificacao alheia = new Notificacao();
        alheia.setId("not-outra");
        alheia.setStatus("Enviado");
        alheia.setId_usuario_destino("outra-usuaria");
        ObjectBox.get().boxFor(Notificacao.class).put(alheia);
        // Clearing the text makes the next wait depend on a fresh recount after resume, not on the
        // old value.
        contador.setText("");
        atual.pause().resume();
        assertNotNull(Inicio.esperar(() -> contador.getText().length() > 0, Inicio.LIMITE_MS));
        // The other user's record must not raise the count, which stays at 1.
        assertTrue(contador.getText().toString(), contador.getText().toString().startsWith("1 "));
    }
}
