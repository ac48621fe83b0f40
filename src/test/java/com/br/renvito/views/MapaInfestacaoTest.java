package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** O mapa de infestação abre (sem Google Play services) e o painel de filtros recolhe e volta. */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class MapaInfestacaoTest {

    @Test
    public void mapaDeInfestacaoAbreERecolheFiltros() {
        MainActivity tela = TelasMip.naFazenda().get();
        // O item "mapa" fica sempre escondido nesta versão e nada mais abre a tela: o teste a abre
        // pelo tratador da gaveta, como o toque no item faria.
        tela.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView) tela.findViewById(R.id.nav_view)).getMenu().findItem(R.id.menu_drawer_mapa));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        FragmentMapa mapa = TelasMip.fragmento(tela.getSupportFragmentManager(), FragmentMapa.class);
        assertNotNull(mapa);
        assertEquals(tela.getString(R.string.mapa_infestacao), tela.getSupportActionBar().getTitle().toString());
        View v = mapa.getView();
        assertNotNull(v.findViewById(R.id.sp_praga));
        assertNotNull(v.findViewById(R.id.sp_quadra));

        v.findViewById(R.id.lnImagem).performClick();
        assertEquals(View.GONE, v.findViewById(R.id.lnPraga).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.lnQuadra).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.imgDown).getVisibility());

        v.findViewById(R.id.lnImagem).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.lnPraga).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.imgUp).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.imgDown).getVisibility());
    }

    /** Um mapa que aceita tudo e não desenha nada: faz as vezes do Google Play services, ausente aqui. */
    private static Object semMapa(Class<?> tipo) {
        return java.lang.reflect.Proxy.newProxyInstance(tipo.getClassLoader(), new Class<?>[]{tipo}, (p, m, a) ->
                m.getReturnType().isInterface() ? semMapa(m.getReturnType())
                        : m.getReturnType().isPrimitive() && m.getReturnType() != void.class ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(m.getReturnType(), 1), 0) : null);
    }

    @Test
    public void mapaDoInicioSemTalhoesTiraOProgresso() {
        MainActivity tela = TelasMip.naFazenda().get();
        // A filial não tem talhões guardados.
        com.br.renvito.util.ObjectBox.get().boxFor(com.br.renvito.entidade.Quadra.class).removeAll();

        // A aba "Mapa" do início; o mapa pronto chega como o Google Play services o entregaria.
        FragmentHistoricoMapa mapa = TelasMip.fragmento(tela.getSupportFragmentManager(), FragmentHistoricoMapa.class);
        assertNotNull(mapa);
        View progresso = mapa.getView().findViewById(R.id.lnProgresso);
        mapa.onMapReady(new com.google.android.gms.maps.GoogleMap((com.google.android.gms.maps.internal.IGoogleMapDelegate)
                semMapa(com.google.android.gms.maps.internal.IGoogleMapDelegate.class)));
        com.br.renvito.Inicio.esperar(() -> progresso.getVisibility() == View.GONE, TelasMip.LIMITE_MS);
        assertEquals(View.GONE, progresso.getVisibility());
        assertEquals(View.VISIBLE, mapa.getView().findViewById(R.id.tvNaoHaRegistro).getVisibility());
    }
}
