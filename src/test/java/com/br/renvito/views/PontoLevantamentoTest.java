/*
 * Drives the pest-survey screens from a field's history under Robolectric and checks the Visfin
 * readings they save. One test uses normal mode: it opens point 1, saves two pests (refused while
 * the value is empty), closes the point and opens point 2. The others first write company, pest,
 * size and option settings into the secondary Firebase database and wait for them to reach
 * ObjectBox. Each then uses paraListaDinamica to open point 1 and get the dynamic pest list's
 * intent, and builds that list activity by hand. Rows are found by text through linha, and results
 * are read back by querying the Visfin box by pest, size or point.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Valpre;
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
 * Um levantamento novo num dia sem leituras, pelas telas (modo normal, o da empresa da
 * semente): abre o ponto 1, registra duas pragas (sem valor o app avisa e não salva), encerra o
 * ponto e abre o ponto 2; as leituras vão ao ObjectBox e ao Firestore.
 */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class, qualifiers = "w400dp-h1000dp")
public class PontoLevantamentoTest {

    /** Escolhe a praga na lista de pragas da cultura e espera a tela de detalhe mostrá-la. */
    private static void escolherPraga(NovoTabActivity novo, View v, String nome) {
        // Tapping the pest label starts the pest list for a result. The started intent is taken
        // from the shadow, and the list activity is built from it by hand.
        v.findViewById(R.id.tvPraga).performClick();
        ShadowActivity.IntentForResult paraLista = shadowOf(novo).getNextStartedActivityForResult();
        PraglistNormalActivity lista = Robolectric.buildActivity(PraglistNormalActivity.class, paraLista.intent).setup().get();
        TelasMip.esperarTexto(lista, nome);
        TelasMip.tocar(TelasMip.vistaComTexto(lista.getWindow().getDecorView(), nome));
        // Tapping a pest must finish the list. Its result code and intent are then delivered to
        // NovoTabActivity as that screen's activity result.
        assertTrue(lista.isFinishing());
        shadowOf(novo).receiveResult(paraLista.intent, shadowOf(lista).getResultCode(), shadowOf(lista).getResultIntent());
        // (a tela de detalhe é mais alta que a janela: lê-se o texto dela, não só o visível)
        Inicio.esperar(() -> TelasMip.textos(v).contains(nome), TelasMip.LIMITE_MS);
        // The message lists every text gathered from the detail view, which helps when the pest
        // name never shows up.
        assertTrue(TelasMip.textos(v).toString(), TelasMip.textos(v).contains(nome));
    }

    @Test
    public void abrePontoRegistraDuasPragasEncerraEAbreOPonto2() {
        // Location permissions are granted right after the session opens, before any point is
        // opened.
        MainActivity tela = TelasMip.naFazenda().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Today's date in dd/MM/yyyy, the format getDataString is compared against below.
        String hoje = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        Box<Visfin> caixa = ObjectBox.get().boxFor(Visfin.class);

        // Lista do MIP -> talhão -> novo levantamento: o dia começa no ponto 1, a abrir.
        QuadrahisActivity historico = TelasMip.abrirTalhao(tela, "Talhão 1").get();
        TelasMip.esperarTexto(historico, "Soja");
        historico.findViewById(R.id.fab_novo_lenvatamento).performClick();
        NovoTabActivity novo = TelasMip.proxima(NovoTabActivity.class).get();
        FragmentNovoDetalhe detalhe = TelasMip.fragmento(novo.getSupportFragmentManager(), FragmentNovoDetalhe.class);
        View v = detalhe.getView();
        TextView botao = v.findViewById(R.id.btnAdd);
        TextView ponto = v.findViewById(R.id.tvPonto);
        // A new survey starts on point 1, with the button reading "ABRIR Ponto".
        Inicio.esperar(() -> botao.getText().toString().startsWith("ABRIR"), TelasMip.LIMITE_MS);
        assertEquals("ABRIR Ponto", botao.getText().toString());
        assertEquals("1", ponto.getText().toString());
        // TelasMip.posicao is set before each opening. Point 2 gets a slightly different value
        // below.
        TelasMip.posicao(-17.79);
        botao.performClick();
        // After the opening, the button label becomes "Salvar " with a trailing space. The exact
        // comparison depends on that space.
        Inicio.esperar(() -> "Salvar ".equals(botao.getText().toString()), TelasMip.LIMITE_MS);
        assertEquals("Salvar ", botao.getText().toString());

        // Sem valor: a mensagem do app e nada salvo além da abertura.
        escolherPraga(novo, v, "Lagarta-da-soja");
        ((RadioButton) v.findViewById(R.id.radioButtonPlanta)).setChecked(true);
        ((EditText) v.findViewById(R.id.editQuapla)).setText("1");
        // The opening has already stored a record, so the count is taken here and must stay the
        // same after the refused save.
        long abertura = caixa.count();
        botao.performClick();
        TelasMip.esperarTexto(novo, novo.getString(R.string.valor_obrigatorio));
        assertEquals(abertura, caixa.count());
        // Closes the warning with its positive button, so the screen accepts the value typed next.
        TelasMip.confirmar(DialogInterface.BUTTON_POSITIVE);

        // Com valor: as leituras das duas pragas no ponto 1.
        ((EditText) v.findViewById(R.id.editValor)).setText("5");
        botao.performClick();
        // Waits for the caterpillar reading before choosing the second pest, so both saves reach
        // the box one after the other.
        Inicio.esperar(() -> caixa.query(Visfin_.id_praga.equal("pra-lag")).build().count() == 1, TelasMip.LIMITE_MS);
        escolherPraga(novo, v, "Percevejo-marrom");
        ((EditText) v.findViewById(R.id.editValor)).setText("2");
        botao.performClick();
        Inicio.esperar(() -> caixa.query(Visfin_.id_praga.equal("pra-per")).build().count() == 1, TelasMip.LIMITE_MS);
        Visfin salva = caixa.query(Visfin_.id_praga.equal("pra-lag")).build().findFirst();
        assertNotNull(salva);
        assertEquals(Integer.valueOf(1), salva.getPonto());
        assertEquals(5.0, salva.getValor(), 0.001);
        assertEquals("sxq-1", salva.getId_safxqua());
        assertEquals(hoje, salva.getDataString());
        // A normal-mode reading keeps "Média pontos" as its calculation form and is marked as
        // inserted on the device.
        assertEquals("Média pontos", salva.getForcal());
        assertTrue(salva.isInseriu());
        assertNotNull(TelasMip.documento("visfin", salva.getId()));
        assertEquals(2.0, caixa.query(Visfin_.id_praga.equal("pra-per")).build().findFirst().getValor(), 0.001);

        // Encerra o ponto 1: a tela passa ao ponto 2, que se abre como o primeiro.
        v.findViewById(R.id.btnEncerrar).performClick();
        // Closing the point asks for confirmation. After the positive button the point label shows
        // 2 at once, before any wait.
        TelasMip.confirmar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("2", ponto.getText().toString());
        Inicio.esperar(() -> botao.getText().toString().startsWith("ABRIR"), TelasMip.LIMITE_MS);
        TelasMip.posicao(-17.7902);
        botao.performClick();
        // Opening point 2 stores a single record with ponto 2, and that record is flagged as an
        // opening.
        Inicio.esperar(() -> caixa.query(Visfin_.ponto.equal(2)).build().count() == 1, TelasMip.LIMITE_MS);
        assertTrue(caixa.query(Visfin_.ponto.equal(2)).build().findFirst().isAbertura());
    }

    /** Uma linha da lista dinâmica de pragas: a vista filha da lista que mostra o texto. */
    /** Abre o ponto 1 do Talhão 1 (pano de batida) e toca em "Praga": devolve a Intent da lista dinâmica de pragas. */
    private static android.content.Intent paraListaDinamica(MainActivity tela, Box<Visfin> caixa) {
        // Each call starts a new survey from Talhão 1's history. It opens point 1 and waits for
        // the opening record, which makes the box count 1.
        QuadrahisActivity historico = TelasMip.abrirTalhao(tela, "Talhão 1").get();
        TelasMip.esperarTexto(historico, "Soja");
        historico.findViewById(R.id.fab_novo_lenvatamento).performClick();
        NovoTabActivity novo = TelasMip.proxima(NovoTabActivity.class).get();
        View v = TelasMip.fragmento(novo.getSupportFragmentManager(), FragmentNovoDetalhe.class).getView();
        TextView botao = v.findViewById(R.id.btnAdd);
        Inicio.esperar(() -> botao.getText().toString().startsWith("ABRIR"), TelasMip.LIMITE_MS);
        TelasMip.posicao(-17.79);
        botao.performClick();
        Inicio.esperar(() -> caixa.count() == 1, TelasMip.LIMITE_MS);
        ((RadioButton) v.findViewById(R.id.radioButtonPanoBatida)).setChecked(true);
        v.findViewById(R.id.tvPraga).performClick();
        // Only the intent is returned, so a caller can build the dynamic list again from it to
        // reopen the same point's list.
        return shadowOf(novo).getNextStartedActivityForResult().intent;
    }

    /**
     * Climbs from the view showing the text up to the direct child of the RecyclerView, which is
     * the whole row. Buttons such as btnSalvar and btnMais are looked up there, not on the label.
     */
    private static View linha(PraglistDinamicoActivity lista, String texto) {
        View v = TelasMip.vistaComTexto(lista.getWindow().getDecorView(), texto);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void modoDinamicoRegravaALeituraComAOpcaoEscolhida() {
        MainActivity tela = TelasMip.naFazenda().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // A empresa liga o modo dinâmico e dá à lagarta dois tamanhos: "Pequena" por classificação
        // (Baixa, Alta) e "Grande" por contagem.
        long t = 1704067300000L;
        // The keys are slash paths under the secondary database root, so a single updateChildren
        // call sets the company flag, the pest flag, both sizes and both options together.
        java.util.Map<String, Object> mudancas = new java.util.HashMap<>();
        mudancas.put("conxempFirebase/emp-1/cxe-1/mododinamico", true);
        mudancas.put("conxempFirebase/emp-1/cxe-1/data_modificacao", t);
        mudancas.put("pragaFirebase/emp-1/pra-lag/postam", true);
        mudancas.put("pragaFirebase/emp-1/pra-lag/data_modificacao", t);
        // Each row gives a size's id, its description and its order. That order also names an
        // option and sets its value to order × 3, so vp-1 is Baixa with value 3 and vp-2 is Alta
        // with value 6.
        for (String[] tam : new String[][]{{"tam-pe", "Pequena", "1"}, {"tam-gr", "Grande", "2"}}) {
            // Only tam-pe gets valpre true, which makes Pequena answered by option. Grande, with
            // valpre false, is counted.
            mudancas.put("tamanhoFirebase/emp-1/" + tam[0], java.util.Map.of("id", tam[0], "id_praga", "pra-lag", "id_empresa", "emp-1",
                    "descricao", tam[1], "ordem", Integer.valueOf(tam[2]), "valpre", tam[0].equals("tam-pe"), "ativo", true, "deleted", false, "data_modificacao", t));
            // Both options point to tam-pe, whatever size the loop is on, so Grande has no
            // options. This map has ten pairs, the most Map.of accepts.
            mudancas.put("valpreFirebase/emp-1/vp-" + tam[2], java.util.Map.of("id", "vp-" + tam[2], "id_praga", "pra-lag", "id_tamanho", "tam-pe", "id_empresa", "emp-1",
                    "descricao", tam[2].equals("1") ? "Baixa" : "Alta", "ordem", Integer.valueOf(tam[2]), "valor", Integer.valueOf(tam[2]) * 3, "ativo", true, "deleted", false, "data_modificacao", t));
        }
        ((MyApp) RuntimeEnvironment.getApplication()).secondaryFirebase.updateChildren(mudancas);
        // Waits until both sizes, both options and the company's dynamic-mode flag have reached
        // ObjectBox, before the list is opened and reads them.
        Inicio.esperar(() -> ObjectBox.get().boxFor(Valpre.class).count() == 2 && ObjectBox.get().boxFor(Tamanho.class).count() == 2
                && ObjectBox.get().boxFor(Conxemp.class).getAll().get(0).isMododinamico(), TelasMip.LIMITE_MS);
        Box<Visfin> caixa = ObjectBox.get().boxFor(Visfin.class);

        android.content.Intent paraLista = paraListaDinamica(tela, caixa);

        // Escolhe "Alta" (a segunda opção) na Pequena e salva.
        PraglistDinamicoActivity lista = Robolectric.buildActivity(PraglistDinamicoActivity.class, paraLista).setup().get();
        TelasMip.esperarTexto(lista, "Lagarta-da-soja");
        TelasMip.vistaComTexto(lista.getWindow().getDecorView(), "Lagarta-da-soja").performClick();
        TelasMip.esperarTexto(lista, "Alta");
        TelasMip.vistaComTexto(lista.getWindow().getDecorView(), "Alta").performClick();
        // Alta is the second option of Pequena, and it is saved with the save button of Pequena's
        // row.
        linha(lista, "Pequena").findViewById(R.id.btnSalvar).performClick();
        Inicio.esperar(() -> caixa.query(Visfin_.id_tamanho.equal("tam-pe")).build().count() == 1, TelasMip.LIMITE_MS);
        // Alta maps to vp-2, so the saved reading for tam-pe points to that option.
        assertEquals("vp-2", caixa.query(Visfin_.id_tamanho.equal("tam-pe")).build().findFirst().getId_valpre());

        // Reabre a lista, conta uma Grande e salva de novo sem tocar na classificação.
        lista = Robolectric.buildActivity(PraglistDinamicoActivity.class, paraLista).setup().get();
        TelasMip.esperarTexto(lista, "Lagarta-da-soja");
        TelasMip.vistaComTexto(lista.getWindow().getDecorView(), "Lagarta-da-soja").performClick();
        TelasMip.esperarTexto(lista, "Grande");
        linha(lista, "Grande").findViewById(R.id.btnMais).performClick();
        // Saving from Pequena's row without touching its option must store the counted Grande and
        // still leave Pequena's stored option as vp-2.
        linha(lista, "Pequena").findViewById(R.id.btnSalvar).performClick();
        Inicio.esperar(() -> caixa.query(Visfin_.id_tamanho.equal("tam-gr")).build().count() == 1, TelasMip.LIMITE_MS);
        assertEquals("vp-2", caixa.query(Visfin_.id_tamanho.equal("tam-pe")).build().findFirst().getId_valpre());
    }

    @Test
    public void modoDinamicoSalvaTamanhoObrigatorioRespondidoPorOpcao() {
        MainActivity tela = TelasMip.naFazenda().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Modo dinâmico; a lagarta tem um só tamanho, "Pequena", obrigatório e por classificação.
        long t = 1704067300000L;
        java.util.Map<String, Object> mudancas = new java.util.HashMap<>();
        mudancas.put("conxempFirebase/emp-1/cxe-1/mododinamico", true);
        mudancas.put("conxempFirebase/emp-1/cxe-1/data_modificacao", t);
        mudancas.put("pragaFirebase/emp-1/pra-lag/postam", true);
        mudancas.put("pragaFirebase/emp-1/pra-lag/data_modificacao", t);
        // The nine pairs go into Map.of, and the result is copied into a HashMap because that map
        // is immutable and obrigatorio still has to be added.
        java.util.Map<String, Object> pequena = new java.util.HashMap<>(java.util.Map.of("id", "tam-pe", "id_praga", "pra-lag", "id_empresa", "emp-1",
                "descricao", "Pequena", "ordem", 1, "valpre", true, "ativo", true, "deleted", false, "data_modificacao", t));
        pequena.put("obrigatorio", true);
        mudancas.put("tamanhoFirebase/emp-1/tam-pe", pequena);
        mudancas.put("valpreFirebase/emp-1/vp-1", java.util.Map.of("id", "vp-1", "id_praga", "pra-lag", "id_tamanho", "tam-pe", "id_empresa", "emp-1",
                "descricao", "Baixa", "ordem", 1, "valor", 3, "ativo", true, "deleted", false, "data_modificacao", t));
        ((MyApp) RuntimeEnvironment.getApplication()).secondaryFirebase.updateChildren(mudancas);
        Inicio.esperar(() -> ObjectBox.get().boxFor(Valpre.class).count() == 1 && ObjectBox.get().boxFor(Tamanho.class).count() == 1
                && ObjectBox.get().boxFor(Conxemp.class).getAll().get(0).isMododinamico(), TelasMip.LIMITE_MS);
        Box<Visfin> caixa = ObjectBox.get().boxFor(Visfin.class);

        // Escolhe "Baixa" na Pequena (sem digitar número) e salva: a leitura é gravada.
        PraglistDinamicoActivity lista = Robolectric.buildActivity(PraglistDinamicoActivity.class, paraListaDinamica(tela, caixa)).setup().get();
        TelasMip.esperarTexto(lista, "Lagarta-da-soja");
        TelasMip.vistaComTexto(lista.getWindow().getDecorView(), "Lagarta-da-soja").performClick();
        TelasMip.esperarTexto(lista, "Baixa");
        TelasMip.vistaComTexto(lista.getWindow().getDecorView(), "Baixa").performClick();
        linha(lista, "Pequena").findViewById(R.id.btnSalvar).performClick();
        Inicio.esperar(() -> caixa.query(Visfin_.id_tamanho.equal("tam-pe")).build().count() == 1, TelasMip.LIMITE_MS);
        assertEquals("vp-1", caixa.query(Visfin_.id_tamanho.equal("tam-pe")).build().findFirst().getId_valpre());
    }

    @Test
    public void modoDinamicoRegravaOTextoEditado() {
        MainActivity tela = TelasMip.naFazenda().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Modo dinâmico; a lagarta tem um só tamanho, "Nota", obrigatório e respondido por texto.
        long t = 1704067300000L;
        java.util.Map<String, Object> mudancas = new java.util.HashMap<>();
        mudancas.put("conxempFirebase/emp-1/cxe-1/mododinamico", true);
        mudancas.put("conxempFirebase/emp-1/cxe-1/data_modificacao", t);
        mudancas.put("pragaFirebase/emp-1/pra-lag/postam", true);
        mudancas.put("pragaFirebase/emp-1/pra-lag/data_modificacao", t);
        // This Map.of already holds ten pairs, its limit, so obrigatorio is added to the HashMap
        // copy afterwards.
        java.util.Map<String, Object> nota = new java.util.HashMap<>(java.util.Map.of("id", "tam-no", "id_praga", "pra-lag", "id_empresa", "emp-1",
                "descricao", "Nota", "ordem", 1, "valpre", false, "forcal", "Texto", "ativo", true, "deleted", false, "data_modificacao", t));
        nota.put("obrigatorio", true);
        mudancas.put("tamanhoFirebase/emp-1/tam-no", nota);
        ((MyApp) RuntimeEnvironment.getApplication()).secondaryFirebase.updateChildren(mudancas);
        Inicio.esperar(() -> ObjectBox.get().boxFor(Tamanho.class).count() == 1
                && ObjectBox.get().boxFor(Conxemp.class).getAll().get(0).isMododinamico(), TelasMip.LIMITE_MS);
        Box<Visfin> caixa = ObjectBox.get().boxFor(Visfin.class);

        // Escreve "folhas verdes" na Nota e salva.
        android.content.Intent paraLista = paraListaDinamica(tela, caixa);
        PraglistDinamicoActivity lista = Robolectric.buildActivity(PraglistDinamicoActivity.class, paraLista).setup().get();
        TelasMip.esperarTexto(lista, "Lagarta-da-soja");
        TelasMip.vistaComTexto(lista.getWindow().getDecorView(), "Lagarta-da-soja").performClick();
        TelasMip.esperarTexto(lista, "Nota");
        ((EditText) linha(lista, "Nota").findViewById(R.id.editValor)).setText("folhas verdes");
        linha(lista, "Nota").findViewById(R.id.btnSalvar).performClick();
        Inicio.esperar(() -> caixa.query(Visfin_.id_tamanho.equal("tam-no")).build().count() == 1, TelasMip.LIMITE_MS);
        // The typed text is kept in nome_valor.
        assertEquals("folhas verdes", caixa.query(Visfin_.id_tamanho.equal("tam-no")).build().findFirst().getNome_valor());

        // Reabre a lista, troca o texto e salva: a leitura guarda o texto novo.
        lista = Robolectric.buildActivity(PraglistDinamicoActivity.class, paraLista).setup().get();
        TelasMip.esperarTexto(lista, "Lagarta-da-soja");
        TelasMip.vistaComTexto(lista.getWindow().getDecorView(), "Lagarta-da-soja").performClick();
        // On reopening, the list must show the stored text in the Nota row before it is replaced.
        TelasMip.esperarTexto(lista, "folhas verdes");
        ((EditText) linha(lista, "Nota").findViewById(R.id.editValor)).setText("folhas secas");
        linha(lista, "Nota").findViewById(R.id.btnSalvar).performClick();
        // Waits for the new text, not just for a record, because a record for tam-no already
        // exists from the first save.
        Inicio.esperar(() -> "folhas secas".equals(caixa.query(Visfin_.id_tamanho.equal("tam-no")).build().findFirst().getNome_valor()), TelasMip.LIMITE_MS);
        assertEquals("folhas secas", caixa.query(Visfin_.id_tamanho.equal("tam-no")).build().findFirst().getNome_valor());
        // The second save overwrites the reading instead of adding one, so the count stays at 1.
        assertEquals(1, caixa.query(Visfin_.id_tamanho.equal("tam-no")).build().count());
    }

    /** Liga o modo dinâmico, dá tamanhos às pragas dadas e espera o ObjectBox ter os n tamanhos. */
    private static void modoDinamico(java.util.Map<String, Object> mudancas, int tamanhos, String... pragas) {
        // Adds the dynamic-mode flag and a postam flag for each given pest to the caller's map,
        // and writes it all in one update. The map passed in is changed.
        long t = 1704067300000L;
        mudancas.put("conxempFirebase/emp-1/cxe-1/mododinamico", true);
        mudancas.put("conxempFirebase/emp-1/cxe-1/data_modificacao", t);
        for (String praga : pragas) {
            mudancas.put("pragaFirebase/emp-1/" + praga + "/postam", true);
            mudancas.put("pragaFirebase/emp-1/" + praga + "/data_modificacao", t);
        }
        ((MyApp) RuntimeEnvironment.getApplication()).secondaryFirebase.updateChildren(mudancas);
        // Only the size count and the mode flag are awaited. Options in the same update are not
        // counted here.
        Inicio.esperar(() -> ObjectBox.get().boxFor(Tamanho.class).count() == tamanhos
                && ObjectBox.get().boxFor(Conxemp.class).getAll().get(0).isMododinamico(), TelasMip.LIMITE_MS);
    }

    /**
     * Returns a mutable map with order 1 and a fixed modification time, so callers can override
     * ordem or add fields such as valpad or obrigatorio.
     */
    private static java.util.Map<String, Object> tamanho(String id, String praga, String descricao, boolean valpre) {
        return new java.util.HashMap<>(java.util.Map.of("id", id, "id_praga", praga, "id_empresa", "emp-1", "descricao", descricao,
                "ordem", 1, "valpre", valpre, "ativo", true, "deleted", false, "data_modificacao", 1704067300000L));
    }

    @Test
    public void modoDinamicoNaoGravaOpcaoNaoEscolhidaDeTamanhoComValorPadrao() {
        MainActivity tela = TelasMip.naFazenda().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // A "Pequena" da lagarta é por classificação (Baixa) e tem valor padrão 1; a "Grande" é por contagem.
        java.util.Map<String, Object> mudancas = new java.util.HashMap<>();
        java.util.Map<String, Object> pequena = tamanho("tam-pe", "pra-lag", "Pequena", true);
        // Pequena gets a default value of "1", and its only option is Baixa.
        pequena.put("valpad", "1");
        mudancas.put("tamanhoFirebase/emp-1/tam-pe", pequena);
        java.util.Map<String, Object> grande = tamanho("tam-gr", "pra-lag", "Grande", false);
        // Grande's order becomes 2, so it is listed after Pequena.
        grande.put("ordem", 2);
        mudancas.put("tamanhoFirebase/emp-1/tam-gr", grande);
        mudancas.put("valpreFirebase/emp-1/vp-1", java.util.Map.of("id", "vp-1", "id_praga", "pra-lag", "id_tamanho", "tam-pe", "id_empresa", "emp-1",
                "descricao", "Baixa", "ordem", 1, "valor", 3, "ativo", true, "deleted", false, "data_modificacao", 1704067300000L));
        modoDinamico(mudancas, 2, "pra-lag");
        Box<Visfin> caixa = ObjectBox.get().boxFor(Visfin.class);

        // Conta uma Grande e salva sem escolher opção na Pequena: só a Grande é gravada.
        PraglistDinamicoActivity lista = Robolectric.buildActivity(PraglistDinamicoActivity.class, paraListaDinamica(tela, caixa)).setup().get();
        TelasMip.esperarTexto(lista, "Lagarta-da-soja");
        TelasMip.vistaComTexto(lista.getWindow().getDecorView(), "Lagarta-da-soja").performClick();
        TelasMip.esperarTexto(lista, "Grande");
        linha(lista, "Grande").findViewById(R.id.btnMais).performClick();
        // Only Grande has input. Pequena's option is left unchosen even though it has a default
        // value.
        linha(lista, "Pequena").findViewById(R.id.btnSalvar).performClick();
        Inicio.esperar(() -> caixa.query(Visfin_.id_tamanho.equal("tam-gr")).build().count() == 1, TelasMip.LIMITE_MS);
        assertEquals(1, caixa.query(Visfin_.id_tamanho.equal("tam-gr")).build().count());
        // The reading for Grande is saved, and none is saved for Pequena, so the default alone
        // does not create a reading.
        assertEquals(0, caixa.query(Visfin_.id_tamanho.equal("tam-pe")).build().count());
    }

    @Test
    public void modoDinamicoSalvaALinhaCertaDepoisDeAbrirUmGrupoAcima() {
        MainActivity tela = TelasMip.naFazenda().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // A lagarta tem o tamanho "Grande" e o percevejo, abaixo dela na lista, a "Ninfa".
        java.util.Map<String, Object> mudancas = new java.util.HashMap<>();
        // Each pest gets one counted size, so opening both groups puts rows from two pests in the
        // same list.
        mudancas.put("tamanhoFirebase/emp-1/tam-gr", tamanho("tam-gr", "pra-lag", "Grande", false));
        mudancas.put("tamanhoFirebase/emp-1/tam-ni", tamanho("tam-ni", "pra-per", "Ninfa", false));
        modoDinamico(mudancas, 2, "pra-lag", "pra-per");
        Box<Visfin> caixa = ObjectBox.get().boxFor(Visfin.class);

        // Abre o percevejo, depois a lagarta acima dele; conta uma Ninfa e salva.
        PraglistDinamicoActivity lista = Robolectric.buildActivity(PraglistDinamicoActivity.class, paraListaDinamica(tela, caixa)).setup().get();
        TelasMip.esperarTexto(lista, "Percevejo-marrom");
        // The caterpillar group sits above the stink bug's, so opening it after the stink bug's
        // moves the Ninfa row further down the list.
        TelasMip.vistaComTexto(lista.getWindow().getDecorView(), "Percevejo-marrom").performClick();
        TelasMip.esperarTexto(lista, "Ninfa");
        TelasMip.vistaComTexto(lista.getWindow().getDecorView(), "Lagarta-da-soja").performClick();
        TelasMip.esperarTexto(lista, "Grande");
        // linha searches by text again on each call, so the clicks land on the Ninfa row at its
        // new position.
        linha(lista, "Ninfa").findViewById(R.id.btnMais).performClick();
        linha(lista, "Ninfa").findViewById(R.id.btnSalvar).performClick();
        Inicio.esperar(() -> caixa.query(Visfin_.id_tamanho.equal("tam-ni")).build().count() == 1, TelasMip.LIMITE_MS);
        // One tap on the plus button gives 1.0. Nothing is stored for the caterpillar, so the save
        // did not land on a row of the group opened above.
        assertEquals(1.0, caixa.query(Visfin_.id_tamanho.equal("tam-ni")).build().findFirst().getValor(), 0.001);
        assertEquals(0, caixa.query(Visfin_.id_praga.equal("pra-lag")).build().count());
    }
}
