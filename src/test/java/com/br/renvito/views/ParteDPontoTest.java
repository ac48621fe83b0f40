package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.ObjectBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import io.objectbox.Box;

/**
 * F6: registrar uma praga num ponto do levantamento de hoje (modo normal, o da empresa da
 * semente): sem valor o app avisa e não salva; com valor a leitura vai ao ObjectBox e ao Firestore.
 */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class, qualifiers = "w400dp-h1000dp")
public class ParteDPontoTest {

    @Test
    public void registraPragaNoPontoEAvisaSemValor() {
        MainActivity tela = ParteD.naFazenda().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        String hoje = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        Box<Visfin> caixa = ObjectBox.get().boxFor(Visfin.class);
        caixa.put(ParteD.leitura("vf-hoje1", hoje, 1, "pra-per", 2));

        // Continua o levantamento de hoje no talhão, no ponto 1.
        QuadrahisActivity historico = ParteD.abrirTalhao(tela, "Talhão 1").get();
        ParteD.esperarTexto(historico, hoje);
        historico.findViewById(R.id.fab_novo_lenvatamento).performClick();
        NovoTabActivity novo = ParteD.proxima(NovoTabActivity.class).get();
        FragmentNovoDetalhe detalhe = ParteD.fragmento(novo.getSupportFragmentManager(), FragmentNovoDetalhe.class);
        View v = detalhe.getView();
        Inicio.esperar(() -> "Salvar ".equals(((android.widget.TextView) v.findViewById(R.id.btnAdd)).getText().toString()), ParteD.LIMITE_MS);
        assertEquals("1", ((android.widget.TextView) v.findViewById(R.id.tvPonto)).getText().toString());
        // O GPS dá a posição (algumas leituras, em cada provedor que a tela possa ouvir).
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        for (int i = 0; i < 3; i++) {
            for (String provedor : gps.getAllProviders()) {
                Location l = new Location(provedor);
                l.setLatitude(-17.79 + i * 0.00001);
                l.setLongitude(-50.92);
                l.setAccuracy(3);
                l.setTime(System.currentTimeMillis());
                shadowOf(gps).simulateLocation(l);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // A praga vem da lista de pragas da cultura.
        v.findViewById(R.id.tvPraga).performClick();
        ShadowActivity.IntentForResult paraLista = shadowOf(novo).getNextStartedActivityForResult();
        PraglistNormalActivity lista = Robolectric.buildActivity(PraglistNormalActivity.class, paraLista.intent).setup().get();
        ParteD.esperarTexto(lista, "Lagarta-da-soja");
        ParteD.tocar(ParteD.vistaComTexto(lista.getWindow().getDecorView(), "Lagarta-da-soja"));
        assertTrue(lista.isFinishing());
        shadowOf(novo).receiveResult(paraLista.intent, shadowOf(lista).getResultCode(), shadowOf(lista).getResultIntent());
        // (a tela de detalhe é mais alta que a janela: lê-se o texto dela, não só o visível)
        Inicio.esperar(() -> ParteD.textos(v).contains("Lagarta-da-soja"), ParteD.LIMITE_MS);
        assertTrue(ParteD.textos(v).toString(), ParteD.textos(v).contains("Lagarta-da-soja"));

        // Sem valor: a mensagem do app e nada salvo.
        ((RadioButton) v.findViewById(R.id.radioButtonPlanta)).setChecked(true);
        ((EditText) v.findViewById(R.id.editQuapla)).setText("1");
        v.findViewById(R.id.btnAdd).performClick();
        ParteD.esperarTexto(novo, novo.getString(R.string.valor_obrigatorio));
        assertEquals(1, caixa.count());
        ParteD.confirmar(DialogInterface.BUTTON_POSITIVE);

        // Com valor: a leitura do ponto é salva.
        ((EditText) v.findViewById(R.id.editValor)).setText("5");
        v.findViewById(R.id.btnAdd).performClick();
        Inicio.esperar(() -> caixa.query(Visfin_.id_praga.equal("pra-lag")).build().count() == 1, ParteD.LIMITE_MS);
        Visfin salva = caixa.query(Visfin_.id_praga.equal("pra-lag")).build().findFirst();
        assertNotNull(salva);
        assertEquals(Integer.valueOf(1), salva.getPonto());
        assertEquals(5.0, salva.getValor(), 0.001);
        assertEquals("sxq-1", salva.getId_safxqua());
        assertEquals(hoje, salva.getDataString());
        assertEquals("Média pontos", salva.getForcal());
        assertTrue(salva.isInseriu());
        assertNotNull(ParteD.documento("visfin", salva.getId()));
    }
}
