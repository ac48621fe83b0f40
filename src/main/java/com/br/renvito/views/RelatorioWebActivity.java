/*
 * Shows a server-built report in a WebView and lets the user open or share files the page
 * downloads. onCreate reads the report extras and starts recuperaFilial, which looks up the
 * session's branch in ObjectBox on a background task and then calls finalizar on the UI thread.
 * finalizar fills any missing session ids from SharedPreferences, builds the report URL and checks
 * the storage permissions. When they are granted, iniciarBrower loads the page; otherwise
 * onRequestPermissionsResult resumes the load after the prompt. A page download re-enters the
 * permission check with its blob URL and is handed to DownloadBlobFileJSInterface, whose success
 * listener opens a dialog to open or share the saved file.
 */
package com.br.renvito.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Filial_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.DownloadBlobFileJSInterface;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RelatorioWebActivity extends AppCompatActivity {
    /**
     * Created in iniciarBrower and exposed to page scripts; its success listener receives each
     * file that a blob download produced.
     */
    private DownloadBlobFileJSInterface mDownloadBlobFileJSInterface;
    private static final String tagClasse = "RelatorioWebActivity";
    private MyApp appGeral;
    private WebView browser;
    /**
     * Stays empty until finalizar builds it, and iniciarBrower loads whatever it holds, so
     * finalizar must run before either permission path can load the page.
     */
    String url = "";
    private static final int REQUEST_EXTERNAL_PERMISSION_CODE = 666;
    /**
     * Both permissions are requested together, and both checkExternalStoragePermission overloads
     * count access as granted only when both are held.
     */
    private static final String[] PERMISSIONS_EXTERNAL_STORAGE = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Set in onCreate to a subfolder of the public Downloads directory.
     */
    String folder = "";
    /**
     * First branch found by recuperaFilial; it stays null when none matches, and finalizar then
     * sends an empty nomlog.
     */
    private Filial filial;
    private Box<Filial> filialBox;
    private LinearLayout lnProgresso;
    private TextView tvStatusAtualizacao;
    /**
     * These three are read from the launching Intent and are null when an extra is absent;
     * concatenating a null into the URL writes the text null.
     */
    String id_relatorio;
    String descricao_relatorio;
    String nome_arquivo;
    /**
     * Blob URL of a download that had to wait for the permission prompt;
     * onRequestPermissionsResult reads and clears it, so a grant resumes that download instead of
     * reloading the report.
     */
    private String urlDownloadPendente;

    /**
     * Binds the views and reads the extras, then hands control to recuperaFilial, which drives the
     * rest of the load asynchronously.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relatorio);
        Logcat.i("renviTo", "RelatorioWebActivity - onCreate");

        appGeral = (MyApp) getApplicationContext();
        Toolbar toolbar = findViewById(R.id.toolbar);
        folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "portalAgro";
        LinearLayout lnMap = findViewById(R.id.lnMap);
        // The layout's map section stays hidden on this screen.
        lnMap.setVisibility(View.GONE);
        setSupportActionBar(toolbar);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar arrow takes the same path as the hardware back key.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.w("renviTo", "RelatorioWebActivity - onBack pressed");
            onBackPressed();
        });

        browser = findViewById(R.id.wv);
        // Only the chrome client and DOM storage are set here; the full WebView settings are
        // applied in iniciarBrower once storage access is known.
        browser.setWebChromeClient(new WebChromeClient());
        browser.getSettings().setDomStorageEnabled(true);
        lnProgresso = findViewById(R.id.lnProgresso);
        tvStatusAtualizacao = findViewById(R.id.tvMensagemProgresso);

        final Intent intent = getIntent();
        id_relatorio = intent.getStringExtra("id_relatorio");
        descricao_relatorio = intent.getStringExtra("descricao_relatorio");
        nome_arquivo = intent.getStringExtra("nome_arquivo");

        // The box must exist before recuperaFilial starts, because queryBuscaFilial reads
        // filialBox on the worker thread.
        filialBox = ObjectBox.get().boxFor(Filial.class);
        recuperaFilial();
    }

    /**
     * From Honeycomb on, the task runs on the shared thread pool instead of the serial default
     * executor. If starting it throws, the task is cancelled, the error is recorded through
     * gravarErro, and null is returned; the caller here ignores the return value.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                return asyncTask.execute();
            }
        } catch (Exception e) {
            asyncTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
            return null;
        }
    }

    /**
     * Runs queryBuscaFilial off the main thread and posts the result to the UI thread, where
     * filial is set and finalizar continues the load.
     */
    private void recuperaFilial() {
        Logcat.w("renviTo", "RelatorioWebActivity - recuperaFilial()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    final List<Filial> filialFind = queryBuscaFilial();
                    runOnUiThread(() -> {
                        // A task that runs after being cancelled skips the whole continuation, so
                        // neither filial nor the URL is set.
                        if (!isCancelled()) {
                            if (filialFind == null || filialFind.size() == 0) {
                                Logcat.w("renviTo", "RelatorioWebActivity - Filial NÃO encontradas");

                            } else {
                                Logcat.w("renviTo", "RelatorioWebActivity - Filial encontrada");
                                // When several branches share the id, only the first result is
                                // used.
                                filial = filialFind.get(0);
                            }
                            finalizar();
                        }
                    });
                } catch (Exception e) {
                    // On this catch path finalizar is called directly from doInBackground, not
                    // through runOnUiThread.
                    appGeral.gravarErro("RelatorioWebActivity Erro no recuperaConxemp()\n\n" + e.getMessage());
                    finalizar();
                }

                return null;
            }
        });
    }

    /**
     * Filters Filial_.id by the session branch id. Any exception gives null, which recuperaFilial
     * treats the same as an empty result.
     */
    private List<Filial> queryBuscaFilial() {
        Logcat.w("renviTo", "RelatorioWebActivity - queryBuscaFilial() ");
        try {
            Query<Filial> query = filialBox.query(Filial_.id.equal(appGeral.getId_filial())).build();
            return query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "RelatorioWebActivity - queryBuscaFilial() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Restores session ids if needed, builds the report URL from the extras, session and branch,
     * then runs the storage check that either loads the page or prompts the user.
     */
    private void finalizar() {
        SharedPreferences prefs = getApplication().getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE);

        // If even one of the four ids is null, all five values are reloaded from preferences,
        // overwriting ones that were set; a missing key yields null.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "RelatorioWebActivity - appGeral is null");


            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setUsuario_nome(prefs.getString("usuario_nome", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
        }

        // Values are appended as they are, without URL encoding, and both nome_usuario and nomfaz
        // take usuario_nome from preferences.
        url = "https://portal.agro.example/relatoriomovel/relatorio"
                + "?nomfan=nomfan"
                + "&razsoc=razsoc"
                + "&id_relatorio=" + id_relatorio
                + "&descricao_relatorio=" + descricao_relatorio
                + "&nome_usuario=" + prefs.getString("usuario_nome", "")
                + "&id_empresa=" + appGeral.getId_empresa()
                + "&id_filial=" + appGeral.getId_filial()
                + "&id_safra=" + appGeral.getId_safra()
                + "&nomlog=" + (filial != null && filial.getNomlog() != null && !filial.getNomlog().isEmpty() ? filial.getNomlog() : "")
                + "&nomfaz=" + prefs.getString("usuario_nome", "")
                + "&nome_arquivo=" + nome_arquivo;


        url = "https://portal.agro.example/relatoriomovel/relatorio"
                + "?nomfan=nomfan"
                + "&razsoc=razsoc"
                + "&id_relatorio=" + id_relatorio
                + "&descricao_relatorio=" + descricao_relatorio
                + "&nome_usuario=" + prefs.getString("usuario_nome", "")
                + "&id_empresa=" + appGeral.getId_empresa()
                + "&id_filial=" + appGeral.getId_filial()
                + "&id_safra=" + appGeral.getId_safra()
                + "&nomlog=" + (filial != null && filial.getNomlog() != null && !filial.getNomlog().isEmpty() ? filial.getNomlog() : "")
                + "&nomfaz=" + prefs.getString("usuario_nome", "")
                + "&nome_arquivo=" + nome_arquivo;


        Logcat.i("renviTo", "RelatorioWebActivity - url = " + url);
        // The return value is ignored: the granted branch loads the page itself, and the prompt
        // branch continues in onRequestPermissionsResult.
        checkExternalStoragePermission(this);
    }

    /**
     * Applies the WebView settings, clears the cache and loads the report URL, then registers the
     * JavaScript bridge, the download listener, the logo interception and the download success
     * callback.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void iniciarBrower(String url) {
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setAllowFileAccess(true);
        browser.getSettings().setAppCachePath(this.getApplicationContext().getCacheDir().getAbsolutePath());
        browser.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        browser.getSettings().setDatabaseEnabled(true);
        browser.getSettings().setDomStorageEnabled(true);
        browser.getSettings().setUseWideViewPort(true);
        browser.getSettings().setLoadWithOverviewMode(true);
        browser.getSettings().setAllowFileAccessFromFileURLs(true);
        browser.getSettings().setDefaultTextEncodingName("utf-8");
        browser.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Passing true also clears the disk cache, so each time the screen loads, the report is
        // fetched again.
        browser.clearCache(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            browser.getSettings().setAllowUniversalAccessFromFileURLs(true);
        }

        // The map is sent as extra HTTP request headers with this load only.
        Map<String, String> map = new HashMap<>();
        map.put("content-encoding", "utf-8");
        browser.loadUrl(url, map);

        browser.getSettings().setDefaultTextEncodingName("utf-8");
        mDownloadBlobFileJSInterface = new DownloadBlobFileJSInterface(this);
        // Page scripts reach the bridge as the global object Android.
        browser.addJavascriptInterface(mDownloadBlobFileJSInterface, "Android");

        // Every page download goes back through the storage check with its URL. When access is
        // granted, the blob is converted in the page; otherwise the URL is kept as pending.
        browser.setDownloadListener((urlDownload, userAgent, contentDisposition, mimetype, contentLength) -> checkExternalStoragePermission(this, urlDownload));
        browser.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Requests whose URL ends with "logotipo.jpg" are answered from the bundled
                // asset. Returning null lets the WebView fetch everything else itself.
                if (url.endsWith("logotipo.jpg")) {
                    return loadFromAssets(url, "logotipo.jpg", "image/jpg", "");
                }
                return null; // Permite que o WebView trate outras requisições normalmente
            }
        });

        // The dialog is posted to the UI thread because an AlertDialog must be created and shown
        // there.
        mDownloadBlobFileJSInterface.setDownloadGifSuccessListener(file -> {
            Logcat.i("renviTo", "RelatorioWebActivity - downloadGifSuccess: " + file);
            runOnUiThread(() -> confirmacaoJaExistente(file));
        });
    }


    /**
     * Shows the saved file's absolute path with three choices: open it with abreFile, share it
     * with shareImage, or dismiss.
     */
    private void confirmacaoJaExistente(File file) {
        Logcat.i("renviTo", "RelatorioWebActivity - confirmacaoJaExistente()");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(getText(R.string.arquivo_baixado)+" "+file.getAbsolutePath());
        builder.setIcon(R.drawable.ic_alert_circle);
        builder.setPositiveButton(getResources().getString(R.string.salvar_abrir), (dialogInterface, i) -> {
            abreFile(file);
        });

        builder.setNegativeButton(getResources().getString(R.string.compartilhar), (dialogInterface, i) -> {
            shareImage(file);
        });
        builder.setNeutralButton(getResources().getString(R.string.cancelar), (dialogInterface, i) -> dialogInterface.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shares a FileProvider content URI under the app's authority. The MIME type is looked up for
     * pdf whatever the file's own extension, and the read-grant flag lets the receiving app open
     * the URI.
     */
    private void shareImage(File file) {
        Logcat.w("renviTo", "RelatorioWebActivity - shareImage ");

        Logcat.i("renviTo", "RelatorioWebActivity - shareImage()");

        Uri uri = FileProvider.getUriForFile(this.getApplicationContext(), "com.br.renvito.fileprovider", file);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);

        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String ext = "pdf";
        String type = mime.getMimeTypeFromExtension(ext);
        shareIntent.setType(type);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getText(R.string.ordem_servico_aplic).toString());
        try {
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The chooser lists apps that accept the send. ActivityNotFoundException shows a toast
            // with the file name and records the error.
            startActivity(Intent.createChooser(shareIntent, getText(R.string.compartilhar).toString()));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.getApplicationContext(), "Houve um problema ao compartilhar, mas a foto deve estar salva com o nome: " + file.getName(), Toast.LENGTH_LONG).show();
            appGeral.gravarErro("RelatorioWebActivity - shareImage() - ERRO:\n\n" + e.getMessage());
        }
    }

    /**
     * Initial-load check. When both permissions are held, it loads the report at once and returns
     * true. Otherwise it requests them and returns false. Below Jelly Bean it returns true and
     * takes no further action.
     */
    private boolean checkExternalStoragePermission(Activity activity) {
        Logcat.i("renviTo", "RelatorioWebActivity - checkExternalStoragePermission()");
        boolean ret;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            Logcat.i("renviTo", "RelatorioWebActivity - android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN");
            ret = true;
        } else {
            Logcat.i("renviTo", "RelatorioWebActivity - android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN");
            int permissionExternalRead = ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            int permissionExternalWrite = ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ret = permissionExternalRead == PackageManager.PERMISSION_GRANTED
                    && permissionExternalWrite == PackageManager.PERMISSION_GRANTED;

            if (!ret) {
                Logcat.i("renviTo", "RelatorioWebActivity - Nao tem permissao");
                Random r = new Random();
                // The request code is a random value from 0 to 999; onRequestPermissionsResult
                // does not compare it, so any value reaches the same handling.
                int requestCode = r.nextInt(1000);
                requestPermissions(PERMISSIONS_EXTERNAL_STORAGE, requestCode);
            } else {
                Logcat.i("renviTo", "RelatorioWebActivity -  tem permissao");
                iniciarBrower(url);
            }
        }

        return ret;
    }

    /**
     * Download check, same test as the other overload. When access is granted, the JavaScript from
     * getBase64StringFromBlobUrl runs in the page through loadUrl; a null or empty URL then does
     * nothing. When access is missing, the URL is saved before the prompt.
     */
    private boolean checkExternalStoragePermission(Activity activity, String urlDownload) {
        Logcat.i("renviTo", "RelatorioWebActivity - checkExternalStoragePermission()");
        boolean ret;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            Logcat.i("renviTo", "RelatorioWebActivity - android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN");
            ret = true;
        } else {
            Logcat.i("renviTo", "RelatorioWebActivity - android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN");
            int permissionExternalRead = ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            int permissionExternalWrite = ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ret = permissionExternalRead == PackageManager.PERMISSION_GRANTED
                    && permissionExternalWrite == PackageManager.PERMISSION_GRANTED;

            if (!ret) {
                Logcat.i("renviTo", "RelatorioWebActivity - Nao tem permissao");
                Random r = new Random();
                // Saved before the prompt so the result callback can tell a download request from
                // the initial load.
                urlDownloadPendente = urlDownload;
                int requestCode = r.nextInt(1000);
                requestPermissions(PERMISSIONS_EXTERNAL_STORAGE, requestCode);
            } else {
                Logcat.i("renviTo", "RelatorioWebActivity -  tem permissao");
                if (urlDownload != null && !urlDownload.isEmpty()) {
                    // Converte o blob baixado em base64 via JavaScript
                    String js = DownloadBlobFileJSInterface.getBase64StringFromBlobUrl(urlDownload);
                    browser.loadUrl(js);
                }
            }
        }

        return ret;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, READ_EXTERNAL_STORAGE, is checked and requestCode is ignored. A
        // grant runs the pending download if a download asked for it, else loads the report URL.
        // A denial leaves the screen through onBackPressed.
        String pendente = urlDownloadPendente;
        // Cleared before the result is checked, so neither a grant nor a denial leaves a stale
        // download for a later permission result.
        urlDownloadPendente = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendente != null && !pendente.isEmpty()) {
                browser.loadUrl(DownloadBlobFileJSInterface.getBase64StringFromBlobUrl(pendente));
            } else {
                iniciarBrower(url);
            }
        } else {
            Toast.makeText(getApplicationContext(), getText(R.string.aplicativo_sem_acesso), Toast.LENGTH_LONG).show();
            onBackPressed();
        }
    }

    /**
     * Opens the logotipo.jpg asset whatever URL was requested; the alias appears only in log
     * messages. Returning null on IOException lets the WebView fetch the image from the network.
     */
    private WebResourceResponse loadFromAssets(String url, String newFileAlias, String mimetype, String encoding) {
        AssetManager assets = getAssets();
        try {
            Logcat.d("RelatorioWebActivity", "Loading from assets: " + newFileAlias);
            InputStream stream = assets.open("logotipo.jpg");
            // The open stream is handed to the WebView, which reads the asset bytes from it as the
            // response body.
            return new WebResourceResponse(mimetype, encoding, stream);
        } catch (IOException e) {
            Log.e("WEB-APP", "Error loading " + newFileAlias + " from assets: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * From KitKat on, the file is exposed as a content URI with read permission. Starting from the
     * application context requires FLAG_ACTIVITY_NEW_TASK. Older versions pass a plain file URI.
     * Failures are only logged, and an unhandled intent on the old path shows a message.
     */
    private void abreFile(File file) {
        Logcat.w("renviTo", "RelatorioWebActivity -abreFile ");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Uri selectedUri = FileProvider.getUriForFile(this.getApplicationContext(), "com.br.renvito.fileprovider", file);
                // Grants read access on the content URI to this app's own package before the view
                // intent is sent.
                this.getApplicationContext().grantUriPermission(this.getApplicationContext().getPackageName(), selectedUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(selectedUri, MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf"))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.getApplicationContext().startActivity(intent);
            } else {
                // Before KitKat a plain file URI is passed, so no FileProvider grant is involved.
                Uri selectedUri = Uri.fromFile(file);
                Intent target = new Intent(Intent.ACTION_VIEW);
                target.setDataAndType(selectedUri, MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf"));
                try {
                    startActivity(target);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this.getApplicationContext(), "Nenhum aplicativo encontrado para abrir o arquivo: " + file.getName(), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "RelatorioWebActivity - Exceção abrir arquivo: " + e.getMessage());
        }
    }
}
