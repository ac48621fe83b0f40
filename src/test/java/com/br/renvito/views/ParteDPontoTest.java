package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** F6: registrar um ponto do levantamento MIP. */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class, qualifiers = "w400dp-h1000dp")
public class ParteDPontoTest {

    @Test
    public void registraPonto() {
        MainActivity tela = ParteD.naFazenda().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        String hoje = new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date());
        com.br.renvito.util.ObjectBox.get().boxFor(com.br.renvito.entidade.Visfin.class).put(ParteD.leitura("vf-hoje1", hoje, 1, "pra-per", 2));
        QuadrahisActivity historico = ParteD.abrirTalhao(tela, "Talhão 1").get();
        ParteD.esperarTexto(historico, "Histórico MIP");
        try { org.robolectric.shadows.ShadowLog.stream = new java.io.PrintStream(new java.io.FileOutputStream("/tmp/d2-log6.txt")); } catch (Exception e) { }
        historico.findViewById(R.id.fab_novo_lenvatamento).performClick();
        NovoTabActivity novo = ParteD.proxima(NovoTabActivity.class).get();
        Inicio.esperar(() -> false, 3000);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < 3; i++) {
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(-17.79 + i * 0.00001);
            l.setLongitude(-50.92);
            l.setAccuracy(3);
            l.setTime(System.currentTimeMillis());
            shadowOf(gps).simulateLocation(l);
        }
        Inicio.esperar(() -> false, 2000);
        System.out.println("NOVO\n" + Inicio.textoVisivel(novo));
        FragmentNovoDetalhe det = ParteD.fragmento(novo.getSupportFragmentManager(), FragmentNovoDetalhe.class);
        android.view.View v = det.getView();
        for (int id : new int[]{R.id.tvPonto, R.id.cardPraga, R.id.cardValor, R.id.lnLinhaSalvar, R.id.btnAdd, R.id.tvPraga, R.id.tvTamanho, R.id.radioTipo, R.id.lnTipo, R.id.cardAberturaPonto}) {
            android.view.View x = v.findViewById(id);
            System.out.println("VISTA " + novo.getResources().getResourceEntryName(id) + " vis=" + x.getVisibility() + " shown=" + x.isShown() + (x instanceof android.widget.TextView ? " txt=" + ((android.widget.TextView) x).getText() : ""));
        }
        System.out.println("PREF dinamico=" + novo.getSharedPreferences("com.br.renvito", 0).getBoolean("mododinamico", true));
    }
}
