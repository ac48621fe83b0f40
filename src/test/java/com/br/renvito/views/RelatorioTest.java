/*
 * Covers two report paths under Robolectric. The first is a portal report opened from the drawer,
 * checked through the URL its WebView loads. The second is a local report for service order 101:
 * its viewer files are read from a Firebase Storage folder on disk, copied into the app's files
 * folder, and fed layout and data by JavaScript calls. relatorioDaOrdem drives the screens up to a
 * loaded page. The tests then simulate page events, the JavaScript bridge and the save and share
 * buttons, checking evaluated scripts, launched intents and export counts kept in shared
 * preferences and in the statusAcesso Firestore collection.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.util.DownloadBlobFileJSInterface;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Relatórios do portal (gaveta "relatório") e relatório local de uma ordem. */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class, qualifiers = "pt-rBR")
public class RelatorioTest {

    /** O usuário já deu acesso aos arquivos. */
    private static void permitirArquivos() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Só os relatórios liberados ao usuário aparecem; tocar num abre o portal com a URL montada
     * com o relatório, o usuário e a fazenda.
     */
    @Test
    public void relatorioLiberadoAbreNoPortal() {
        permitirArquivos();
        ActivityController<MainActivity> main = TelasColheita.abrirGaveta(R.id.menu_drawer_relatorio);
        // Polls for up to 15 s until the list has an adapter with at least one entry, returning
        // the RecyclerView itself, or null while it isn't ready.
        RecyclerView lista = Inicio.esperar(() -> {
            RecyclerView rv = main.get().findViewById(R.id.recyclerView);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 ? rv : null;
        }, 15000);
        assertNotNull(lista);
        // Exactly one entry means only the report released to this user is listed.
        assertEquals(1, lista.getAdapter().getItemCount());
        TelasColheita.tocarLinha(lista, "Romaneios por talhão");

        // The tap only queues an intent; construir builds the activity from it, and the WebView's
        // last loaded URL is what the screen requested.
        RelatorioWebActivity web = (RelatorioWebActivity) TelasColheita.construir(TelasColheita.proximaIntent()).get();
        String url = shadowOf((WebView) web.findViewById(R.id.wv)).getLastLoadedUrl();
        // The user name from preferences is expected twice in the URL, as nome_usuario and as
        // nomfaz, while nomlog is empty and the spaces in the description are left unencoded.
        String usuario = TelasColheita.preferencias().getString("usuario_nome", "");
        assertEquals("https://portal.agro.example/relatoriomovel/relatorio?nomfan=nomfan&razsoc=razsoc"
                + "&id_relatorio=rel-1&descricao_relatorio=Romaneios por talhão&nome_usuario=" + usuario
                + "&id_empresa=emp-1&id_filial=fil-1&id_safra=saf-2425&nomlog=&nomfaz=" + usuario
                + "&nome_arquivo=romaneios_talhao", url);
    }

    /** Os arquivos do visualizador no Storage (substituto). */
    private static void bibliotecaNoStorage() throws IOException {
        // The folder comes from the firebase.storage.dir system property, falling back to
        // firebase-storage under java.io.tmpdir; the viewer files go in its biblioteca subfolder.
        String pasta = System.getProperty("firebase.storage.dir");
        File biblioteca = new File(pasta != null ? new File(pasta) : new File(System.getProperty("java.io.tmpdir"), "firebase-storage"), "biblioteca");
        biblioteca.mkdirs();
        for (String nome : new String[]{"stimulsoft.reports.js", "stimulsoft.viewer.js", "pt-BR.xml"}) {
            // Each file holds just a one-line comment with its own name, which is enough for the
            // copy and existence checks that follow.
            Files.write(new File(biblioteca, nome).toPath(), ("// " + nome).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Da lista de ordens, a ordem 101 e o botão imprimir: o visualizador carrega com os dados dela. */
    private static RelatorioActivity relatorioDaOrdem() throws IOException {
        // Como num aparelho, a pasta pública Download fica dentro do armazenamento externo.
        ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
        // The library files are written before any screen starts, so they are on disk when the
        // report screen fetches them.
        bibliotecaNoStorage();
        permitirArquivos();
        ActivityController<MainActivity> main = TelasColheita.abrirGaveta(R.id.menu_drawer_ordser);
        RecyclerView lista = Inicio.esperar(() -> {
            RecyclerView rv = main.get().findViewById(R.id.rc_quadra);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 ? rv : null;
        }, 15000);
        TelasColheita.tocarLinha(lista, "101");
        OrdserdetActivity ordem = (OrdserdetActivity) TelasColheita.construir(TelasColheita.proximaIntent()).get();
        // A condition that never holds makes esperar wait the full 3 s, giving the order screen
        // time to load before printing.
        Inicio.esperar(() -> false, 3000);
        ordem.findViewById(R.id.btnImprimir).performClick();
        RelatorioActivity relatorio = (RelatorioActivity) TelasColheita.construir(TelasColheita.proximaIntent()).get();
        WebView wv = relatorio.findViewById(R.id.wv);
        File pasta = new File(relatorio.getFilesDir(), "upCampo");
        // The three library files land in upCampo under the names 1.js, 2.js and 3.xml; the wait
        // ends as soon as all three exist, or after 15 s.
        Inicio.esperar(() -> new File(pasta, "1.js").exists() && new File(pasta, "2.js").exists() && new File(pasta, "3.xml").exists(), 15000);
        Inicio.esperar(() -> false, 1000);
        // Finishing the page is what makes the screen evaluate its setarRelatorioString call with
        // layout and data, as the main test checks.
        paginaCarregada(wv);
        return relatorio;
    }

    /** O navegador termina de carregar a página pedida por último. */
    private static void paginaCarregada(WebView wv) {
        // Robolectric's WebView loads nothing, so onPageFinished is called by hand; calling it
        // again later resends the current data, which the apostrophe and limit tests rely on.
        shadowOf(wv).getWebViewClient().onPageFinished(wv, shadowOf(wv).getLastLoadedUrl());
    }

    /** A página do visualizador, lida dos assets do APK. */
    private static String pagina(RelatorioActivity tela) throws IOException {
        try (java.io.InputStream in = tela.getAssets().open("sample.html")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A página devolve o PDF exportado pela interface "Android" que a tela registrou. */
    private static void pdfDaPagina(WebView wv, String pagina) {
        // The page must call this bridge method, so calling it directly plays the page handing
        // over its export as a data URL whose base64 payload is the bytes "%PDF-1.4", encoded
        // without line wraps.
        assertTrue(pagina.contains("Android.getBase64FromBlobData("));
        ((DownloadBlobFileJSInterface) shadowOf(wv).getJavascriptInterface("Android"))
                .getBase64FromBlobData("data:application/pdf;base64," + Base64.encodeToString("%PDF-1.4".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        // Idling the main looper runs work the bridge posted, so the open or share intent is
        // queued before proximaIntent reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String hoje() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    private static int exportacoesNoFirestore() {
        // A one-element array lets the listener lambda change the count, since a captured local
        // must be effectively final.
        int[] n = {0};
        ListenerRegistration escuta = FirebaseFirestore.getInstance().collection("statusAcesso").whereEqualTo("tela", "exportacao")
                .addSnapshotListener((foto, erro) -> {
                    if (foto != null) {
                        // The first snapshot lists every matching document as a change, so each
                        // call counts all export records so far: 1, then 2, then 3 in the tests
                        // below.
                        for (DocumentChange ignorada : foto.getDocumentChanges()) {
                            n[0]++;
                        }
                    }
                });
        // The listener gets 500 ms to deliver before it is removed and the count returned.
        Inicio.esperar(() -> false, 500);
        escuta.remove();
        return n[0];
    }

    /**
     * Imprimir uma ordem monta os dados dela, baixa o visualizador do Storage para a pasta do app,
     * entrega layout e dados à página do visualizador (nos assets, com as funções chamadas);
     * salvar exporta, registra a exportação e abre o PDF; compartilhar o envia.
     */
    @Test
    public void ordemGeraRelatorioLocalESalva() throws IOException {
        RelatorioActivity tela = relatorioDaOrdem();
        WebView wv = tela.findViewById(R.id.wv);
        String pagina = pagina(tela);
        for (String arquivo : new String[]{"upCampo/1.js", "upCampo/2.js", "upCampo/3.xml"}) {
            assertTrue(arquivo, pagina.contains(arquivo));
        }
        // A non-null response shows the WebView client serves the logo itself.
        assertNotNull(shadowOf(wv).getWebViewClient().shouldInterceptRequest(wv, "logotipo.jpg"));
        String dados = TelasColheita.preferencias().getString("conteudo_relatorio", "");
        assertTrue(dados.contains("DataSource"));
        // The data pass through JSONObject.quote, which makes them a JSON string literal that is
        // also valid JavaScript; the first argument is compared as a fixed literal.
        assertEquals("javascript:setarRelatorioString(\"TEFZT1VU\", " + JSONObject.quote(dados) + ")", shadowOf(wv).getLastEvaluatedJavascript());
        assertTrue(pagina.contains("function setarRelatorioString(layout, dados)"));

        tela.findViewById(R.id.btnSalvar).performClick();
        assertEquals("javascript:exportarRelatorio()", shadowOf(wv).getLastEvaluatedJavascript());
        assertTrue(pagina.contains("function exportarRelatorio()"));
        // Saving raises today's counter in preferences to 1 and writes one export record to
        // Firestore.
        assertEquals(1, TelasColheita.preferencias().getInt("qtde_exp_ordser_" + hoje(), 0));
        assertEquals(1, exportacoesNoFirestore());
        pdfDaPagina(wv, pagina);
        Intent abrir = TelasColheita.proximaIntent();
        // Once the PDF arrives, the screen opens it with ACTION_VIEW on a FileProvider URI under
        // the app's authority.
        assertEquals(Intent.ACTION_VIEW, abrir.getAction());
        assertEquals("com.br.renvito.fileprovider", abrir.getData().getAuthority());

        tela.findViewById(R.id.btnCompartilhar).performClick();
        pdfDaPagina(wv, pagina);
        // Sharing exports again through the page, then offers the file in a chooser wrapping an
        // ACTION_SEND whose stream is also a FileProvider URI.
        Intent escolha = TelasColheita.proximaIntent();
        assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
        Intent envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("com.br.renvito.fileprovider", ((android.net.Uri) envio.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    /** Dados com apóstrofo e quebra de linha, como nomes e textos comuns, chegam inteiros à página. */
    @Test
    public void dadosComApostrofoChegamInteirosAPagina() throws Exception {
        WebView wv = relatorioDaOrdem().findViewById(R.id.wv);
        // An apostrophe and a newline would break a script built with plain quotes; here they must
        // survive the trip intact.
        String dados = new JSONObject().put("NOMFAN", "Sítio D'Água").put("OBSERVACAO", "linha 1\nlinha 2").toString();
        // commit writes synchronously, so the new data are in place before the page is reported
        // loaded again.
        TelasColheita.preferencias().edit().putString("conteudo_relatorio", dados).commit();
        paginaCarregada(wv);
        String script = shadowOf(wv).getLastEvaluatedJavascript();
        String chamada = "javascript:setarRelatorioString(";
        assertTrue(script, script.startsWith(chamada) && script.endsWith(")"));
        // Wrapping the arguments in brackets lets JSONArray parse them; this only works because
        // both are valid JSON string literals, and exactly two must come out.
        JSONArray argumentos = new JSONArray("[" + script.substring(chamada.length(), script.length() - 1) + "]");
        assertEquals(2, argumentos.length());
        assertEquals("TEFZT1VU", argumentos.getString(0));
        assertEquals(dados, argumentos.getString(1));
    }

    /** A página do relatório de uma ordem (sem fotos carregadas) pedir uma foto não derruba a tela. */
    @Test
    public void fotoPedidaNoRelatorioDaOrdem() throws IOException {
        WebView wv = relatorioDaOrdem().findViewById(R.id.wv);
        // There is no assertion: the test passes as long as intercepting a photo request with no
        // photos loaded throws nothing.
        shadowOf(wv).getWebViewClient().shouldInterceptRequest(wv, "file:///android_asset/api/recuperafoto?id=foto-1&url_image=");
    }

    /** Os scripts que a página roda ficam na pasta do app, não na pasta pública Download. */
    @Test
    public void scriptsDoVisualizadorFicamNaPastaDoApp() throws IOException {
        WebView wv = relatorioDaOrdem().findViewById(R.id.wv);
        // This is Download/upCampo in public storage, which relatorioDaOrdem placed inside
        // external storage as on a device.
        File publica = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "upCampo");
        for (String arquivo : new String[]{"1.js", "2.js", "3.xml"}) {
            assertFalse(arquivo, new File(publica, arquivo).exists());
            assertNotNull(arquivo, shadowOf(wv).getWebViewClient().shouldInterceptRequest(wv, "file:///upCampo/" + arquivo));
        }
    }

    /**
     * Quem não é oficial exporta duas vezes por dia; na terceira aparece o aviso de limite e nada
     * é exportado. Oficial não tem limite.
     */
    @Test
    public void limiteDiarioDeExportacao() throws IOException {
        RelatorioActivity tela = relatorioDaOrdem();
        WebView wv = tela.findViewById(R.id.wv);
        tela.findViewById(R.id.btnSalvar).performClick();
        tela.findViewById(R.id.btnCompartilhar).performClick();
        // Save and share each count as one export, so the daily counter reaches 2.
        assertEquals(2, TelasColheita.preferencias().getInt("qtde_exp_ordser_" + hoje(), 0));
        // Reloading the page makes setarRelatorioString the last evaluated script, so any later
        // exportarRelatorio would show up.
        paginaCarregada(wv);

        tela.findViewById(R.id.btnSalvar).performClick();
        Inicio.esperar(() -> false, 200);
        Dialog aviso = ShadowDialog.getLatestDialog();
        assertTrue(aviso.isShowing());
        assertNotNull(aviso.findViewById(R.id.btnWhatsapp));
        // The last script is still the data call, so the third save never asked the page to
        // export.
        assertTrue(shadowOf(wv).getLastEvaluatedJavascript().startsWith("javascript:setarRelatorioString"));
        assertEquals(2, TelasColheita.preferencias().getInt("qtde_exp_ordser_" + hoje(), 0));
        assertEquals(2, exportacoesNoFirestore());
        aviso.dismiss();

        // With oficial set, the same button exports at once, as the third Firestore record shows.
        TelasColheita.preferencias().edit().putBoolean("oficial", true).commit();
        tela.findViewById(R.id.btnSalvar).performClick();
        assertEquals("javascript:exportarRelatorio()", shadowOf(wv).getLastEvaluatedJavascript());
        assertEquals(3, exportacoesNoFirestore());
    }
}
