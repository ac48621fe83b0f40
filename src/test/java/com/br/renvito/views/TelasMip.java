package com.br.renvito.views;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Visfin;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Map;

/** Apoio dos testes do levantamento MIP: início na fazenda, menu, esperas e leituras. */
final class TelasMip {

    static final String SEMENTE = new File("src/test/resources/seeds/mip.json").getAbsolutePath();
    static final long LIMITE_MS = 30000;
    /** A forma de cálculo de cada praga da semente. */
    static final Map<String, String> FORMA_CALCULO = Map.of("pra-lag", "Média pontos", "pra-per", "Padrão MIP",
            "pra-mos", "Média ocorrências", "pra-vaq", "Por planta");

    private TelasMip() {
    }

    /** A MainActivity com a usuária da semente na fazenda. */
    static ActivityController<MainActivity> naFazenda() {
        return Inicio.naFazenda(SEMENTE, "maria@fazenda.example", "senha123", null, null, null);
    }

    /** Toca no item do menu lateral, como a MainActivity trata o clique. */
    static void abrirMenu(MainActivity tela, int idItem) {
        Inicio.abrirMenu(tela, idItem);
    }

    /** Espera o texto aparecer na tela (ou nos diálogos dela); falha com o texto visível. */
    static void esperarTexto(Activity tela, String texto) {
        Inicio.esperarTexto(tela, texto, LIMITE_MS);
    }

    /** A primeira vista visível cujo texto contém o dado. */
    static View vistaComTexto(View raiz, String texto) {
        return Inicio.vistaComTexto(raiz, texto);
    }

    /** Uma leitura do levantamento MIP do talhão 1 (sxq-1), já sincronizada, como o app a grava. */
    static Visfin leitura(String id, String dataString, int ponto, String id_praga, double valor) {
        Visfin v = new Visfin();
        v.setId(id);
        v.setId_empresa("emp-1");
        v.setId_filial("fil-1");
        v.setId_safra("saf-2425");
        v.setId_usuario("usu-maria");
        v.setId_quadra("qua-1");
        v.setId_safxqua("sxq-1");
        v.setId_cultura("cul-soja");
        v.setId_praga(id_praga);
        // Ao salvar, o app copia a forma de cálculo da praga da semente para a leitura.
        v.setForcal(FORMA_CALCULO.get(id_praga));
        v.setTipo("PLA");
        v.setQuapla(1);
        v.setPonto(ponto);
        v.setValor(valor);
        v.setDataString(dataString);
        try {
            v.setData(new java.text.SimpleDateFormat("dd/MM/yyyy").parse(dataString).getTime() + ponto * 60000L);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(dataString, e);
        }
        v.setDatvisfin(v.getData());
        v.setData_modificacao(v.getData());
        return v;
    }

    /**
     * As leituras chegam pelo Realtime Database, como as de outro aparelho (as da Maria no nó dela,
     * as dos outros no da fazenda): a sincronização da MainActivity as grava no ObjectBox.
     */
    static void sincronizar(Visfin... leituras) {
        com.google.firebase.database.DatabaseReference banco = ((MyApp) RuntimeEnvironment.getApplication()).secondaryFirebase;
        for (Visfin v : leituras) {
            banco.child(("usu-maria".equals(v.getId_usuario()) ? "visfinFirebaseUsuario/saf-2425/fil-1/usu-maria/"
                    : "visfinFirebase/saf-2425/fil-1/") + v.getId()).setValue(v);
        }
        io.objectbox.Box<Visfin> caixa = com.br.renvito.util.ObjectBox.get().boxFor(Visfin.class);
        if (Inicio.esperar(() -> caixa.count() >= leituras.length, LIMITE_MS) == null) {
            throw new AssertionError("a sincronização gravou " + caixa.count() + " de " + leituras.length + " leituras");
        }
    }

    /** O GPS dá a posição (algumas leituras, em cada provedor que a tela possa ouvir). */
    static void posicao(double latitude) {
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        for (int i = 0; i < 3; i++) {
            for (String provedor : gps.getAllProviders()) {
                Location l = new Location(provedor);
                l.setLatitude(latitude + i * 0.00001);
                l.setLongitude(-50.92);
                l.setAccuracy(3);
                l.setTime(System.currentTimeMillis());
                shadowOf(gps).simulateLocation(l);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Na lista do levantamento MIP, toca no talhão e devolve o histórico dele (QuadrahisActivity). */
    static ActivityController<QuadrahisActivity> abrirTalhao(MainActivity tela, String nome) {
        abrirMenu(tela, R.id.menu_drawer_levantamento_mip);
        esperarTexto(tela, nome);
        View linha = vistaComTexto(tela.getWindow().getDecorView(), nome);
        while (!(linha.getParent() instanceof RecyclerView)) {
            linha = (View) linha.getParent();
        }
        linha.performClick();
        return proxima(QuadrahisActivity.class);
    }

    /** No filtro do MIP gerencial, escolhe o período na lista de períodos, como a usuária. */
    static void escolherPeriodo(MainActivity tela, FragmentMipGerencialFiltro filtro, String periodo) {
        filtro.getView().findViewById(R.id.lnPeriodo).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult paraPeriodos = shadowOf(tela).getNextStartedActivityForResult();
        PeriodoListActivity periodos = org.robolectric.Robolectric.buildActivity(PeriodoListActivity.class, paraPeriodos.intent).setup().get();
        esperarTexto(periodos, periodo);
        tocar(vistaComTexto(periodos.getWindow().getDecorView(), periodo));
        shadowOf(tela).receiveResult(paraPeriodos.intent, shadowOf(periodos).getResultCode(), shadowOf(periodos).getResultIntent());
    }

    /** Toca (toque curto) na vista, como um dedo: a lista recebe o gesto e o repassa. */
    static void tocar(View alvo) {
        int[] pos = new int[2];
        alvo.getLocationInWindow(pos);
        View raiz = alvo.getRootView();
        float x = pos[0] + alvo.getWidth() / 2f;
        float y = pos[1] + alvo.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        raiz.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        raiz.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Toca na vista ou, se ela não trata cliques, na primeira acima dela que trata. */
    static void clicar(View alvo) {
        View v = alvo;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Toca no botão do último diálogo aberto (DialogInterface.BUTTON_*). */
    static void confirmar(int botao) {
        Inicio.responderDialogo(botao);
    }

    /** O fragmento da classe dada entre os da tela e os filhos deles (null: nenhum). */
    static <T extends Fragment> T fragmento(FragmentManager gerente, Class<T> classe) {
        return Inicio.fragmento(gerente, classe);
    }

    /** Os textos de todas as vistas de texto abaixo da raiz, na ordem da árvore. */
    static java.util.List<String> textos(View raiz) {
        java.util.List<String> lista = new java.util.ArrayList<>();
        if (raiz instanceof TextView) {
            lista.add(((TextView) raiz).getText().toString());
        }
        if (raiz instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) {
                lista.addAll(textos(((ViewGroup) raiz).getChildAt(i)));
            }
        }
        return lista;
    }

    /** A próxima atividade iniciada pelo app, construída como o sistema faria (null: nenhuma). */
    static <T extends Activity> ActivityController<T> proxima(Class<T> classe) {
        return Inicio.proxima(classe, LIMITE_MS);
    }

    /** Os campos do documento no substituto do Firestore (null: não existe). */
    static Map<String, Object> documento(String colecao, String id) {
        return Inicio.documento(colecao, id);
    }
}
