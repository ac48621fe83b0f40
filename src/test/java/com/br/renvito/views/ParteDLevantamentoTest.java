package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.ObjectBox;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import io.objectbox.Box;

/** F5: a lista de talhões do levantamento MIP e o envio dos levantamentos pendentes. */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class ParteDLevantamentoTest {

    @Test
    public void listaTalhoesEEnviaPendentesAoServidor() {
        MainActivity tela = ParteD.naFazenda().get();
        Box<Visfin> caixa = ObjectBox.get().boxFor(Visfin.class);
        Visfin pendente = new Visfin();
        pendente.setId("vf-pendente");
        pendente.setId_safra("saf-2425");
        pendente.setId_usuario("usu-maria");
        pendente.setId_safxqua("sxq-1");
        pendente.setId_quadra("qua-1");
        pendente.setTipo("PLA");
        pendente.setInseriu(true);
        caixa.put(pendente);

        ParteD.abrirMenu(tela, R.id.menu_drawer_levantamento_mip);
        ParteD.esperarTexto(tela, "Talhão 1 - Sede");
        RecyclerView lista = ParteD.fragmento(tela.getSupportFragmentManager(), FragmentHistoricoLista.class)
                .getView().findViewById(R.id.recycler_view);
        assertEquals(3, lista.getAdapter().getItemCount());
        String aviso = tela.getString(R.string.itens_pendentes_sincronizacao);
        ParteD.esperarTexto(tela, aviso);

        ((View) ParteD.vistaComTexto(tela.getWindow().getDecorView(), aviso).getParent()).performClick();
        Inicio.esperar(() -> caixa.query(Visfin_.id.equal("vf-pendente")).build().findFirst().getEmProcessamento(), ParteD.LIMITE_MS);

        assertTrue(caixa.query(Visfin_.id.equal("vf-pendente")).build().findFirst().getEmProcessamento());
        assertNotNull(ParteD.documento("visfin", "vf-pendente"));
        assertEquals("sxq-1", ParteD.documento("visfin", "vf-pendente").get("id_safxqua"));
        ParteD.esperarTexto(tela, tela.getString(R.string.sincronizado));
    }
}
