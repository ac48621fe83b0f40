/*
 * Checks the MyApp helpers that screens rely on by calling them on the application that
 * Robolectric builds from the Config annotation. Distance, polygon centre and nearest boundary
 * point cover the map. Rounding, dot-and-comma formatting, parsing, formula evaluation and tank
 * counts cover numbers, and date parsing covers the screen formats. The last test writes session
 * keys to the shared preferences file, reloads them with iniciaMyApp, then clears them in two
 * steps: first the farm, then everything.
 */
package com.br.renvito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.br.renvito.entidade.Conxemp;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * As regras do MyApp em que as telas se apoiam: distâncias e pontos do mapa, números, datas e a
 * sessão guardada nas preferências.
 */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class MyAppTest {

    private MyApp app;

    @Before
    public void inicia() {
        // The cast holds because the Config annotation makes Robolectric create MyApp as the
        // application for each test.
        app = (MyApp) RuntimeEnvironment.getApplication();
    }

    @Test
    public void distanciaEmQuilometrosPelaCircunferenciaMaxima() {
        // Um grau no equador: 6371 km * pi / 180.
        assertEquals(111.1949, app.CalculaDistancia(0, 0, 0, 1), 0.0001);
        // Swapping the endpoints must give the same distance, and identical endpoints must give
        // exactly zero.
        assertEquals(app.CalculaDistancia(-15.8, -47.9, -15.7, -47.8), app.CalculaDistancia(-15.7, -47.8, -15.8, -47.9), 1e-12);
        assertEquals(0.0, app.CalculaDistancia(-15.8, -47.9, -15.8, -47.9), 0.0);
        // As telas multiplicam por 1000 e comparam com distancia_pontos em metros.
        double vinteMetrosAoNorte = -15.8 + 20 / 111194.9266;
        assertEquals(20.0, app.CalculaDistancia(-15.8, -47.9, vinteMetrosAoNorte, -47.9) * 1000, 0.01);
    }

    @Test
    public void centroDoPoligonoEhOCentroDosLimites() {
        List<LatLng> talhao = Arrays.asList(new LatLng(-15, -47), new LatLng(-15, -46),
                new LatLng(-14, -46), new LatLng(-14.2, -46.8), new LatLng(-14, -47));
        LatLng centro = MyApp.getPolygonCenterPoint(talhao);
        // The centre is the middle of the bounding box, not the average of the vertices. Latitudes
        // span -15 to -14, giving -14.5, and longitudes span -47 to -46, giving -46.5. The vertex
        // at -14.2, -46.8 lies inside those bounds, so it has no effect.
        assertEquals(-14.5, centro.latitude, 1e-9);
        assertEquals(-46.5, centro.longitude, 1e-9);
        // An empty list gives null rather than a point.
        assertNull(MyApp.getPolygonCenterPoint(Arrays.asList()));
    }

    @Test
    public void pontoMaisProximoFicaNoContornoDoPoligono() {
        List<LatLng> quadrado = Arrays.asList(new LatLng(0, 0), new LatLng(0, 0.01),
                new LatLng(0.01, 0.01), new LatLng(0.01, 0));
        // Fora, a leste: projeta no lado de longitude 0.01.
        LatLng leste = MyApp.findNearestPoint(new LatLng(0.004, 0.02), quadrado);
        // The point is projected onto the nearest edge, so its latitude 0.004 is kept and its
        // longitude is clamped to the east side at 0.01.
        assertEquals(0.004, leste.latitude, 1e-9);
        assertEquals(0.01, leste.longitude, 1e-9);
        // Fora, a oeste: o lado que fecha o polígono (último ponto de volta ao primeiro).
        LatLng oeste = MyApp.findNearestPoint(new LatLng(0.006, -0.005), quadrado);
        // Only the edge from the last vertex back to the first has longitude 0 here, so the
        // outline has to be walked as a closed ring.
        assertEquals(0.006, oeste.latitude, 1e-9);
        assertEquals(0.0, oeste.longitude, 1e-9);
        // Além de um canto: o próprio canto.
        LatLng canto = MyApp.findNearestPoint(new LatLng(0.02, 0.02), quadrado);
        // Beyond the corner, the projections onto both adjacent edges fall past their ends, so the
        // shared end point is returned.
        assertEquals(0.01, canto.latitude, 1e-9);
        assertEquals(0.01, canto.longitude, 1e-9);
        // Dentro, perto do lado sul.
        LatLng sul = MyApp.findNearestPoint(new LatLng(0.001, 0.005), quadrado);
        // From inside, the south edge is 0.001 away and every other edge is at least 0.005 away,
        // so the point drops straight to latitude 0.
        assertEquals(0.0, sul.latitude, 1e-9);
        assertEquals(0.005, sul.longitude, 1e-9);
    }

    @Test
    public void numerosArredondadosFormatadosELidos() {
        // 2.345 must give 2.35 even though its binary value sits just under 2.345, while 2.3449
        // gives 2.34. With zero places, 12.5 likewise rounds up to 13.
        assertEquals(2.35, MyApp.arredondarDuasCasas(2.345), 0.0);
        assertEquals(2.34, MyApp.arredondarDuasCasas(2.3449), 0.0);
        assertEquals(13.0, MyApp.arredondarCasas(0, 12.5), 0.0);
        // The expected text uses a dot for thousands and a comma for decimals. The format without
        // decimals turns 1234.5 into 1235.
        assertEquals("1.234,50", MyApp.formatNumeroCasas(2).format(1234.5));
        assertEquals("1.234,568", MyApp.formatNumeroCasas(3).format(1234.5678));
        assertEquals("1.235", MyApp.decimalFormatSemVirgula.format(1234.5));
        // decimalFormat writes two decimals, so callers strip a trailing ",00" to show a whole
        // number bare.
        assertEquals("10", MyApp.decimalFormat.format(10).replace(",00", ""));
        // O texto formatado volta como número, e também o digitado com ponto.
        assertEquals(1234.5, MyApp.retornaNumero("1.234,50"), 0.0);
        assertEquals(12.5, MyApp.retornaNumero("12.5"), 0.0);
        // Text that is not a number reads as 0.0 instead of throwing. isNumber accepts leading
        // zeros but rejects a string containing a letter.
        assertEquals(0.0, MyApp.retornaNumero("abc"), 0.0);
        assertTrue(MyApp.isNumber("00012"));
        assertFalse(MyApp.isNumber("12a"));
        assertEquals("0042", MyApp.leftPad("42", 4, '0'));
        // Fórmulas de avaliação, depois de trocadas as marcas pelos valores.
        assertEquals(2.27, MyApp.arredondarDuasCasas(MyApp.eval("((3.0) + (2.5)*2) / 3 - 2^-3 * 4 + 1.0E-1")), 0.0);
        try {
            // A quoted marker left in the formula must raise IllegalArgumentException; reaching
            // the next line means eval accepted it.
            MyApp.eval("'id_tamanho=T1' * 2");
            throw new AssertionError("marca não trocada deveria falhar");
        } catch (IllegalArgumentException esperado) {
            // a tela ignora a fórmula
        }
        // Tanques: 10 ha, 100 L/ha em 3 tanques dão 3 tanques, não 4.
        Double capacidade = MyApp.capacidadeTanque(10, 100.0, 3.0);
        // 10 ha at 100 L/ha is 1000 L spread over 3 tanks. Converting that capacity back to
        // hectares per tank and then to a tank count must give 3, not 4 pushed up by a
        // floating-point remainder.
        assertEquals(3.0, MyApp.qtdeTanqueCima(10, MyApp.hectarePorTanque(capacidade, 100.0)), 0.0);
        // 10.5 ha at 3 ha per tank is 3.5 tanks, which the count rounds up to 4.
        assertEquals(4.0, MyApp.qtdeTanqueCima(10.5, 3.5 - 0.5), 0.0);
    }

    @Test
    public void datasLidasNosFormatosDasTelas() {
        Calendar esperado = Calendar.getInstance();
        // clear() zeroes the time fields, so the expected value is local midnight, matching a
        // parsed date that has no time.
        esperado.clear();
        esperado.set(2024, Calendar.MARCH, 5);
        // Dates are read day first, and the YY variant reads a two-digit year as the same day.
        assertEquals(esperado.getTime(), app.dataStringToDate("05/03/2024"));
        assertEquals(esperado.getTime(), app.dataStringToDateYY("05/03/24"));
        // An impossible day and a year-first string both give null, so parsing is strict about
        // both the calendar and the pattern.
        assertNull(app.dataStringToDate("31/02/2024"));
        assertNull(app.dataStringToDate("2024-03-05"));
        Date rfc = MyApp.dataStringToRFC("Tue, 05 Mar 2024 14:30:00 GMT");
        // The zone written in the text fixes the instant, so the same epoch milliseconds result
        // whatever the device zone.
        assertEquals(1709649000000L, rfc.getTime());
        // Months are numbered from 1, and the name comes from the app's resources.
        assertEquals("Março", MyApp.retornaMes(app, 3));
    }

    @Test
    public void sessaoGuardadaNasPreferenciasEZeradaAoSair() {
        SharedPreferences prefs = app.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        Conxemp conxemp = new Conxemp();
        conxemp.setId_empresa("emp-1");
        conxemp.setDistancia_pontos(35);
        conxemp.setMosdes(true);
        // O que o login e a escolha da fazenda gravam.
        prefs.edit()
                .putString("id_usuario", "usu-1")
                .putString("usuario_nome", "Maria")
                .putString("id_empresa", "emp-1")
                .putString("id_filial", "fil-1")
                .putString("id_safra", "saf-1")
                .putString("filial_nomfan", "Fazenda Boa Vista")
                .putString("mConfxemp", new Gson().toJson(conxemp))
                .commit();

        // Como num novo início do processo.
        app.iniciaMyApp(app);
        // commit() above writes synchronously, so iniciaMyApp finds every key. Conxemp comes back
        // through Gson from its JSON string, and its distancia_pontos and mosdes values land in
        // static fields.
        assertEquals("usu-1", app.getId_usuario());
        assertEquals("Maria", app.getUsuario_nome());
        assertEquals("emp-1", app.getId_empresa());
        assertEquals("fil-1", app.getId_filial());
        assertEquals("saf-1", app.getId_safra());
        assertEquals("Fazenda Boa Vista", app.getFazenda_nome());
        assertEquals("emp-1", app.getConxemp().getId_empresa());
        assertEquals(35, MyApp.distancia_pontos);
        assertTrue(MyApp.mosdes);

        // Sair da fazenda: o usuário continua, a fazenda sai.
        app.zerarPreferences_AppGeral_FILIAL(app);
        // This reset drops the farm, crop season and Conxemp both in memory and in the file, while
        // the user stays logged in.
        assertNull(app.getId_filial());
        assertNull(app.getId_safra());
        assertNull(app.getConxemp());
        assertEquals("usu-1", app.getId_usuario());
        assertNull(prefs.getString("id_filial", null));
        assertEquals("usu-1", prefs.getString("id_usuario", null));

        // Sair do aplicativo: nada fica.
        app.zerarPreferences(app);
        assertNull(app.getId_usuario());
        assertNull(app.getUsuario_nome());
        // The full reset leaves the preferences file with no keys at all.
        assertTrue(prefs.getAll().isEmpty());
        app.iniciaMyApp(app);
        assertNull(app.getId_usuario());
        // With no saved Conxemp, reloading falls back to 20 for distancia_pontos.
        assertEquals(20, MyApp.distancia_pontos);
    }
}
