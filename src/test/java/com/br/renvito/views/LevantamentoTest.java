/*
 * Drives the MIP survey screens from start to finish. Opening point 1 of Talhão 1 stores a Visfin
 * marked as an opening. The survey drawer then lists the plots with a pending-sync notice, and
 * tapping that notice sends the record. The send is checked in ObjectBox and in the visfin
 * document returned by TelasMip.documento.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.ObjectBox;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.objectbox.Box;

/**
 * A lista de talhões do levantamento MIP e o envio dos levantamentos pendentes (a abertura de um
 * ponto, gravada pelas telas do levantamento).
 */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class LevantamentoTest {

    @Test
    public void listaTalhoesEEnviaPendentesAoServidor() {
        MainActivity tela = TelasMip.naFazenda().get();
        // Grants fine and coarse location to the application through Robolectric's shadow, before
        // any of the screens that follow are opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Box<Visfin> caixa = ObjectBox.get().boxFor(Visfin.class);

        // Abre o ponto 1 do talhão 1 pelas telas: a abertura fica pendente de envio.
        QuadrahisActivity historico = TelasMip.abrirTalhao(tela, "Talhão 1").get();
        TelasMip.esperarTexto(historico, "Soja");
        historico.findViewById(R.id.fab_novo_lenvatamento).performClick();
        NovoTabActivity novo = TelasMip.proxima(NovoTabActivity.class).get();
        TextView botao = TelasMip.fragmento(novo.getSupportFragmentManager(), FragmentNovoDetalhe.class).getView()
                .findViewById(R.id.btnAdd);
        // The label is polled until it starts with ABRIR, bounded by TelasMip.LIMITE_MS, because
        // clicking earlier would press the button before it reached that state.
        Inicio.esperar(() -> botao.getText().toString().startsWith("ABRIR"), TelasMip.LIMITE_MS);
        // The position is set after the button is ready and before the click, so the opening is
        // recorded with it.
        TelasMip.posicao(-17.79);
        botao.performClick();
        // The opening is saved asynchronously, so the query is polled. Its id is kept to find the
        // same record again after the send.
        Visfin pendente = Inicio.esperar(() -> caixa.query(Visfin_.abertura.equal(true)).build().findFirst(), TelasMip.LIMITE_MS);
        assertNotNull(pendente);
        assertTrue(pendente.isInseriu());
        String id = pendente.getId();

        TelasMip.abrirMenu(tela, R.id.menu_drawer_levantamento_mip);
        TelasMip.esperarTexto(tela, "Talhão 1 - Sede");
        RecyclerView lista = TelasMip.fragmento(tela.getSupportFragmentManager(), FragmentHistoricoLista.class)
                .getView().findViewById(R.id.recycler_view);
        // The count is read only after the plot text has appeared, so the list is already filled.
        assertEquals(3, lista.getAdapter().getItemCount());
        String aviso = tela.getString(R.string.itens_pendentes_sincronizacao);
        TelasMip.esperarTexto(tela, aviso);

        ((View) TelasMip.vistaComTexto(tela.getWindow().getDecorView(), aviso).getParent()).performClick();
        // Tapping the parent of the notice text starts the send. The wait ends once the record
        // with the saved id has emProcessamento set.
        Inicio.esperar(() -> caixa.query(Visfin_.id.equal(id)).build().findFirst().getEmProcessamento(), TelasMip.LIMITE_MS);

        assertTrue(caixa.query(Visfin_.id.equal(id)).build().findFirst().getEmProcessamento());
        // The sent record must exist as a visfin document under the same id and carry id_safxqua
        // sxq-1.
        assertNotNull(TelasMip.documento("visfin", id));
        assertEquals("sxq-1", TelasMip.documento("visfin", id).get("id_safxqua"));
        TelasMip.esperarTexto(tela, tela.getString(R.string.sincronizado));
    }
}
