/*
 * Shows a report inside a WebView once three library files are on the device, and offers a menu to
 * return to login or reset preferences. onCreate checks the app's files directory for 1.js, 2.js
 * and 3.xml, and downloads each missing one from Firebase Storage under biblioteca/. Every
 * existing file and every successful download calls verificaFinalizacaoArquivo, which starts the
 * WebView only when all three File fields are set and exist. After the page loads, onPageFinished
 * reads a report template and a data JSON from assets and passes both to the page's
 * setarRelatorioString function. Blob downloads from the page go through a JavaScript interface,
 * and the logo image is served from assets.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.util.DownloadBlobFileJSInterface;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The three File fields are shared by onCreate, the download success callbacks and
 * verificaFinalizacaoArquivo, which reads all three to decide whether the WebView may start.
 */
public class RelatorioBkpActivity extends AppCompatActivity {

    private static final String tagClasse = "RelatorioActivity";

    private MyApp appGeral;

    private Filial filial;
    private Usuario usuario;
    private WebView browser;

    ProgressDialog mProgressDialog;

    private File fileStimulsoftReport;
    private File fileStimulsoftViewer;
    private File fileStimulsoftTraducaoBr;

    private LinearLayout lnProgresso;
    private ImageView imageView5;
    private Chronometer mChronometer;
    private TextView tvStatusAtualizacao;
    private TextView tvRedirecionar;
    private StorageReference mStorage;
    private int contador = 0;
    /**
     * Reused as the line variable by both asset-reading loops in onPageFinished; after each loop
     * it is left holding null.
     */
    private String str = "";
    /**
     * Each short local name pairs with the ...Down name after it: the Down name is the object
     * fetched from biblioteca/ in storage, and the file is saved locally under the short name,
     * e.g. stimulsoft.reports.js is stored as 1.js.
     */
    private final String nomeArquivoReport = "1.js";
    private final String nomeArquivoReportDown = "stimulsoft.reports.js";
    private final String nomeArquivoViewer = "2.js";
    private final String nomeArquivoViewerDown = "stimulsoft.viewer.js";
    private final String nomeArquivoTraducaoBr = "3.xml";
    private final String nomeArquivoTraducaoBrDown = "pt-BR.xml";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relatorio);

        Logcat.i("renviTo", "RelatorioActivity - onCreate");

        Toolbar mToolbar = findViewById(R.id.toolbar);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setNavigationOnClickListener(v -> {
            Logcat.w("renviTo", "RelatorioActivity - onBack pressed");

            onBackPressed();
        });

        // Only DOM storage is set here; JavaScript and the other settings wait for iniciarBrower,
        // after all library files exist.
        browser = this.findViewById(R.id.wv);
        browser.setWebChromeClient(new WebChromeClient());
        browser.getSettings().setDomStorageEnabled(true);

        FirebaseDatabase.getInstance();

        // Create a storage reference from our app
        mStorage = FirebaseStorage.getInstance().getReference();

        // *Views de progresso
        lnProgresso = (LinearLayout) this.findViewById(R.id.lnProgresso);
        tvStatusAtualizacao = (TextView) this.findViewById(R.id.tvMensagemProgresso);

        // ******** 3.xml
        fileStimulsoftTraducaoBr = null;
        // Both branches build the same path in internal storage, so the SDK check does not change
        // where the file lives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fileStimulsoftTraducaoBr = new File(getFilesDir(), nomeArquivoTraducaoBr);
        } else {
            fileStimulsoftTraducaoBr = new File(getFilesDir(), nomeArquivoTraducaoBr);
        }

        // Only existence is tested, not size or content, so a file already on disk is never
        // downloaded again.
        if (fileStimulsoftTraducaoBr != null && fileStimulsoftTraducaoBr.exists()) {
            Logcat.i("renviTo", "RelatorioActivity " + nomeArquivoTraducaoBr + " - existe");
            verificaFinalizacaoArquivo();
        } else {
            Logcat.i("renviTo", "RelatorioActivity " + nomeArquivoTraducaoBr + " - nao existe");
            baixarArquivoStimulsoftTraducaoPortugues();
        }

        // ******** 2.js
        fileStimulsoftViewer = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fileStimulsoftViewer = new File(getFilesDir(), nomeArquivoViewer);
        } else {
            fileStimulsoftViewer = new File(getFilesDir(), nomeArquivoViewer);
        }

        if (fileStimulsoftViewer != null && fileStimulsoftViewer.exists()) {
            Logcat.i("renviTo", "RelatorioActivity " + nomeArquivoViewer + " - existe");
            verificaFinalizacaoArquivo();
        } else {
            Logcat.i("renviTo", "RelatorioActivity " + nomeArquivoViewer + " - nao existe");
            baixarArquivoStimulsoftViewer();
        }

        // ******** 1.js
        fileStimulsoftReport = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fileStimulsoftReport = new File(getFilesDir(), nomeArquivoReport);
        } else {
            fileStimulsoftReport = new File(getFilesDir(), nomeArquivoReport);
        }

        // Order matters for the start check: the fields are assigned one at a time, so if all
        // three files already exist, the calls made for 3.xml and 2.js find later fields still
        // null and only hide the progress panel, and the call made for 1.js finds all three and
        // starts the WebView.
        if (fileStimulsoftReport != null && fileStimulsoftReport.exists()) {
            Logcat.i("renviTo", "RelatorioActivity " + nomeArquivoReport + " - existe");
            verificaFinalizacaoArquivo();
        } else {
            Logcat.i("renviTo", "RelatorioActivity " + nomeArquivoReport + " - nao existe");
            baixarArquivoStimulsoftReport();
        }
    }

    // Barra de opçoes
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_erro, menu);

        return true;
    }

    // Acao para botoes de opcoes
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts the login screen without finishing this activity; control then falls through to
        // the superclass call below.
        if (item.getItemId() == R.id.menu_erro_sair) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (item.getItemId() == R.id.menu_erro_zerarPreferencias) {
            // Wipes every key in "com.br.renvito" before returning to login.
            SharedPreferences sharedPref = getSharedPreferences(
                    "com.br.renvito", Context.MODE_PRIVATE);

            // clear() followed by apply() removes every key and writes the change asynchronously.
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.clear();
            editor.apply();

            try {
                // Uses the "fixed" key in google_bug as a one-time flag: ZoomTables.data is
                // deleted only when the key is absent, then the key is set so later resets skip
                // the deletion. Any exception is swallowed so the login screen still opens.
                SharedPreferences prefs = getSharedPreferences("google_bug", Context.MODE_PRIVATE);
                if (!prefs.contains("fixed")) {
                    File f = new File(getFilesDir(), "ZoomTables.data");
                    f.delete();
                    prefs.edit().putBoolean("fixed", true).apply();
                }
            } catch (Exception e) {
                // ignore
            }

            startActivity(new Intent(this, LoginActivity.class));
        }

        // Every item, handled or not, returns the superclass result.
        return super.onOptionsItemSelected(item);
    }

    // Titulo do item de menu em preto
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu_erro layout must contain this item; otherwise findItem returns null and
        // setTitle throws.
        MenuItem item = menu.findItem(R.id.menu_erro_zerarPreferencias);
        item.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_erro_zerarPreferencias));

        super.onPrepareOptionsMenu(menu);

        return true;
    }

    /**
     * From Honeycomb on, tasks run on the shared thread pool, so several can run in parallel
     * instead of one after another. If starting the task throws, it is cancelled and null is
     * returned, so callers must allow for null.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                return asyncTask.execute();
        } catch (Exception e) {
            asyncTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
        }

        return null;
    }

    /**
     * Rebuilds the target File, then asks Storage to write biblioteca/pt-BR.xml into it
     * asynchronously. Success runs on the callback and calls verificaFinalizacaoArquivo; a failure
     * is only logged, and no check is made for that file.
     */
    private void baixarArquivoStimulsoftTraducaoPortugues() {
        Logcat.i("renviTo", "RelatorioActivity - baixarArquivoStimulsoftTraducaoPortugues");

        try {
            // ******** 3.xml -> pt-BR.xml
            fileStimulsoftTraducaoBr = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                fileStimulsoftTraducaoBr = new File(getFilesDir(), nomeArquivoTraducaoBr);
            } else {
                fileStimulsoftTraducaoBr = new File(getFilesDir(), nomeArquivoTraducaoBr);
            }

            mStorage.child("biblioteca/" + nomeArquivoTraducaoBrDown).getFile(fileStimulsoftTraducaoBr)
                    .addOnSuccessListener(snapshot -> {
                        Logcat.i("renviTo", "RelatorioActivity - " + "baixarArquivoStimulsoftTraducaoPortugues BAIXOU, oK");
                        verificaFinalizacaoArquivo();
                    }).addOnFailureListener(erro -> Logcat.i("renviTo", "RelatorioActivity - erro ao baixar baixarArquivoStimulsoftTraducaoPortugues" + erro.getMessage()));
        } catch (Exception e) {
            // This catch covers only exceptions thrown while building the request; download errors
            // arrive later at the failure listener.
            Logcat.i("renviTo", "RelatorioActivity - erro ao baixar baixarArquivoStimulsoftViewer Exception " + e.getMessage());
        }
    }

    /**
     * Same pattern as the translation download, for biblioteca/stimulsoft.viewer.js saved as 2.js.
     */
    private void baixarArquivoStimulsoftViewer() {
        Logcat.i("renviTo", "RelatorioActivity - baixarArquivoStimulsoftViewer");

        try {
            // ******** 2.js -> stimulsoft.viewer.js
            fileStimulsoftViewer = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                fileStimulsoftViewer = new File(getFilesDir(), nomeArquivoViewer);
            } else {
                fileStimulsoftViewer = new File(getFilesDir(), nomeArquivoViewer);
            }

            mStorage.child("biblioteca/" + nomeArquivoViewerDown).getFile(fileStimulsoftViewer)
                    .addOnSuccessListener(snapshot -> {
                        Logcat.i("renviTo", "RelatorioActivity - " + "baixarArquivoStimulsoftViewer BAIXOU, oK");
                        verificaFinalizacaoArquivo();
                    }).addOnFailureListener(erro -> Logcat.i("renviTo", "RelatorioActivity - erro ao baixar baixarArquivoStimulsoftViewer" + erro.getMessage()));
        } catch (Exception e) {
            Logcat.i("renviTo", "RelatorioActivity - erro ao baixar baixarArquivoStimulsoftViewer Exception " + e.getMessage());
        }
    }

    /**
     * Same pattern again, for biblioteca/stimulsoft.reports.js saved as 1.js.
     */
    private void baixarArquivoStimulsoftReport() {
        Logcat.i("renviTo", "RelatorioActivity - baixarArquivoStimulsoftReport");

        try {
            // ******** 1.js -> stimulsoft.reports.js
            fileStimulsoftReport = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                fileStimulsoftReport = new File(getFilesDir(), nomeArquivoReport);
            } else {
                fileStimulsoftReport = new File(getFilesDir(), nomeArquivoReport);
            }

            mStorage.child("biblioteca/" + nomeArquivoReportDown).getFile(fileStimulsoftReport)
                    .addOnSuccessListener(snapshot -> {
                        Logcat.i("renviTo", "RelatorioActivity - " + "baixarArquivoStimulsoftReport BAIXOU, oK");
                        verificaFinalizacaoArquivo();
                    }).addOnFailureListener(erro -> Logcat.i("renviTo", "RelatorioActivity - erro ao baixar baixarArquivoStimulsoftReport" + erro.getMessage()));
        } catch (Exception e) {
            Logcat.i("renviTo", "RelatorioActivity - erro ao baixar baixarArquivoStimulsoftReport Exception " + e.getMessage());
        }
    }

    /**
     * Hides the progress panel on every call, complete or not. Download callbacks run after
     * onCreate has set all three fields, so at that point the result depends only on which files
     * exist.
     */
    private void verificaFinalizacaoArquivo() {
        Logcat.i("renviTo", "RelatorioActivity - verificaFinalizacaoArquivo");

        if (fileStimulsoftReport != null && fileStimulsoftReport.exists() &&
                fileStimulsoftViewer != null && fileStimulsoftViewer.exists() &&
                fileStimulsoftTraducaoBr != null && fileStimulsoftTraducaoBr.exists()) {
            Logcat.i("renviTo", "RelatorioActivity - EXISTE");
            lnProgresso.setVisibility(View.GONE);
            iniciarBrower();
        } else {
            lnProgresso.setVisibility(View.GONE);
            Logcat.i("renviTo", "RelatorioActivity - NAO EXISTE");
        }
    }

    /**
     * Sets up the WebView and loads the report page. Calls made earlier in this method, such as
     * the settings and the loadUrl request, are in place before the page starts running its
     * scripts.
     */
    private void iniciarBrower() {
        browser.getSettings().setJavaScriptEnabled(true);
        // File access is allowed, but file-URL pages are barred below from reading other files or
        // other origins.
        browser.getSettings().setAllowFileAccess(true);

        browser.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        browser.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        browser.getSettings().setDatabaseEnabled(true);
        browser.getSettings().setDomStorageEnabled(true);
        browser.getSettings().setUseWideViewPort(true);
        browser.getSettings().setLoadWithOverviewMode(true);
        browser.getSettings().setAllowFileAccessFromFileURLs(false);
        browser.getSettings().setDefaultTextEncodingName("utf-8");

        browser.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Passing true clears the disk cache as well as memory, so page resources are fetched
        // again.
        browser.clearCache(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            browser.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        // Load a page
        Map<String, String> headers = new HashMap<>();

        String contentEncoding = "utf-8";
        // Sent as a request header with the page load.
        headers.put("content-encoding", contentEncoding);
        browser.loadUrl(
                "https://portal.example/#!relatoriomovel/nomfan=Exemplo/razsoc=Exemplo/id_relatorio=9CCFC47C-50E8-4D24-A84C-00FE21B2D223/descricao_relatorio=Relat%C3%B3rio%20de%20colheita/nome_usuario=Usuario/id_empresa=E2DDA894-83C1-4358-89B4-EDD79EB4B2CC/id_filial=02590172-E38C-4E20-950D-E0C7043CF029/id_safra=D593BF90-F65B-4CBC-8EC1-FCF48472FD83/nomfaz=FAZENDA_EXEMPLO/nome_arquivo=ReportColheita.mrt"
                , headers);

        browser.getSettings().setDefaultTextEncodingName("utf-8");

        // *********************** Download de arquivo blob
        DownloadBlobFileJSInterface dbfjsi = new DownloadBlobFileJSInterface(this);

        // Add Download Manager to HTML
        browser.addJavascriptInterface(dbfjsi, "Android");

        // Set onDownload Listener
        browser.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
        {
                    // A blob URL cannot be fetched by the download manager, so the string built
                    // from it is loaded back into the page, where it can reach the Android
                    // interface.
                    String javascriptBlob = DownloadBlobFileJSInterface.getBase64StringFromBlobUrl(url);
                    browser.loadUrl(javascriptBlob);
                }
        );
        // *********************** Download de arquivo blob

        browser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Lines are appended without separators, so the template reaches the page as one
                // line.
                StringBuilder buf = new StringBuilder();
                InputStream json = null;
                try {
                    // If opening or reading fails, the trace is printed and whatever was read so
                    // far, possibly nothing, is still sent.
                    json = getAssets().open("ReportFichaRecomendacaoVazoesCortezia.mrt");
                    BufferedReader in =
                            new BufferedReader(new InputStreamReader(json, StandardCharsets.UTF_8));

                    str = "";
                    while ((str = in.readLine()) != null) {
                        buf.append(str);
                    }

                    in.close();
                } catch (
                        IOException e) {
                    e.printStackTrace();
                }

                Logcat.i("renviTo", "RelatorioActivity - String\n " + buf.toString());

                // NO_WRAP keeps the Base64 text on one line so it fits inside a single-quoted
                // JavaScript string. For example, the bytes of "abc" encode to "YWJj". getBytes
                // uses the platform default charset.
                String relatorioCodificado = Base64.encodeToString(buf.toString().getBytes(), Base64.NO_WRAP);

                StringBuilder bufData = new StringBuilder();
                InputStream jsonData = null;
                try {
                    // Read the same way as the template, but passed to the page as plain text
                    // rather than Base64.
                    jsonData = getAssets().open("0f4d80a9-106a-4a48-9afb-0c091afaf5b6_4AC33A5A-33FD-45C5-BD0F-4E07DCD15BFA.json");
                    BufferedReader in =
                            new BufferedReader(new InputStreamReader(jsonData, StandardCharsets.UTF_8));

                    str = "";
                    while ((str = in.readLine()) != null) {
                        bufData.append(str);
                    }

                    in.close();
                } catch (
                        IOException e) {
                    e.printStackTrace();
                }

                Logcat.i("renviTo", "RelatorioActivity - String data\n " + bufData.toString());

                // evaluateJavascript needs API 19. The callback receives the function's return
                // value as a JSON string and only logs it.
                browser.evaluateJavascript("javascript:setarRelatorioString('" + relatorioCodificado + "', '" + bufData.toString() + "')",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                Logcat.d("LogName", s);
                            }
                        });


            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Only URLs ending with "logotipo.jpg" are served from the assets. Returning
                // null lets the WebView load every other request normally.
                if (url.endsWith("logotipo.jpg")) {
                    return loadFromAssets(url, "logotipo.jpg", "image/jpg", "");
                } else {
                    return null;
                }
            }
        });
    }

    /**
     * Joins the lines of sample.html without newlines. Returns null if the asset cannot be opened
     * or read.
     */
    private String getHtmlFromAsset() {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();

        try {
            InputStream is = getAssets().open("sample.html");
            if (is != null) {
                reader = new BufferedReader(new InputStreamReader(is));

                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }

                return builder.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The asset stream is handed to the response unread, and the WebView consumes it. On an
     * IOException it returns null, so the request is loaded normally from the network.
     */
    private WebResourceResponse loadFromAssets(final String url, final String assetName, final String mimeType, final String encoding) {
        AssetManager assetManager = getAssets();

        InputStream is = null;
        try {
            Logcat.d("RelatorioActivity", "Loading from assets: " + assetName);

            is = assetManager.open("logotipo.jpg");
            WebResourceResponse wr = new WebResourceResponse(mimeType, encoding, is);
            return wr;
        } catch (IOException e) {
            Log.e("WEB-APP", "Error loading " + assetName + " from assets: " + e.getMessage(), e);
        }
        return null;
    }
}
