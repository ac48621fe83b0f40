package com.br.renvito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.br.renvito.entidade.Quadra;
import com.br.renvito.util.ObjectBox;
import com.br.renvito.views.LoginActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * O início pela Splash: sem sessão guardada vai ao login; o usuário da semente de exemplo entra,
 * escolhe a fazenda, a atualização carrega os dados dela e a MainActivity abre na tela inicial.
 */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class InicioTest {

    @Test
    public void semSessaoGuardadaAbreOLogin() {
        ActivityController<? extends Activity> tela = Inicio.abrir(null);
        assertTrue(tela.get().getClass().getName(), tela.get() instanceof LoginActivity);
    }

    @Test
    public void usuarioDaSementeChegaAMainActivityNaFazenda() {
        MainActivity main = Inicio.naFazenda(Inicio.SEMENTE_EXEMPLO).get();

        SharedPreferences prefs = main.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        assertEquals("usu-maria", prefs.getString("id_usuario", null));
        assertEquals("fil-1", prefs.getString("id_filial", null));
        assertEquals("saf-2425", prefs.getString("id_safra", null));
        // A escolha da fazenda grava a tela inicial e a MainActivity abre nela.
        assertEquals("FragmentInicio", prefs.getString("tela_inicial", null));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("FragmentInicio") != null);
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("Fazenda Boa Vista", ((TextView) nav.getHeaderView(0).findViewById(R.id.tvFazenda)).getText().toString());
        // Os talhões da fazenda vieram da base para o ObjectBox.
        assertEquals(3, ObjectBox.get().boxFor(Quadra.class).count());
    }
}
