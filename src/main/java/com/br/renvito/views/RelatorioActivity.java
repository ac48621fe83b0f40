/*
 * Shows a report in a WebView that loads the bundled sample.html, passes it a stored layout and
 * data text, and opens or shares the file the page exports as a PDF. Start-up runs a chain of
 * worker-thread lookups: Conxemp, then Filial, then FotoImagem for the "Mip" origin, then the
 * Relatorio record. The last step checks three script and translation files in the app's upCampo
 * folder, downloads any missing one from Firebase Storage, and reloads the page once all three
 * files and a record are present. While the page runs, shouldInterceptRequest answers its requests
 * for the logo, the map snapshot, photos and those cached files. For the "Mip" origin a satellite
 * map of the current polygon and its points is drawn and captured five seconds later into
 * bitmapMapa. Exports go through the page's exportarRelatorio function and are counted per day in
 * shared preferences; users without the "oficial" flag are limited to two per day per counter.
 */
package com.br.renvito.views;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Filial_;
import com.br.renvito.entidade.FotoImagem;
import com.br.renvito.entidade.FotoImagem_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Relatorio;
import com.br.renvito.entidade.Relatorio_;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.util.DownloadBlobFileJSInterface;
import com.br.renvito.util.ObjectBox;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.maps.android.SphericalUtil;

import io.objectbox.Box;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class RelatorioActivity extends AppCompatActivity implements OnMapReadyCallback {
    private final static String tagClasse = "RelatorioActivity";
    private static final int REQUEST_EXTERNAL_PERMISSION_CODE = 666;
    /**
     * Both permissions are requested together whenever checkExternalStoragePermission finds either
     * one missing. onRequestPermissionsResult looks only at the first result, which belongs to
     * READ_EXTERNAL_STORAGE.
     */
    private static final String[] PERMISSIONS_EXTERNAL_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The application object holds the session ids (filial, safra, usuario, empresa) that the box
     * queries and the Firestore record read. onCreate refills them from shared preferences when
     * any of them is null.
     */
    private MyApp appGeral;

    /**
     * Holds the map snapshot, set asynchronously by CaptureMapScreen and served to the page by
     * loadFromMapa for api/recupera_imagem requests. It stays null until the snapshot arrives,
     * about five seconds after the map is ready; a request before then makes loadFromMapa return
     * null.
     */
    Bitmap bitmapMapa;
    private File fileLayout;
    /**
     * These are the three local files the page needs. Each download method sets its field to null
     * and then to the target path, and verificaFinalizacaoArquivo requires all three to be
     * non-null and present on disk.
     */
    private File fileStimulsoftReport;
    private File fileStimulsoftViewer;
    private File fileStimulsoftTraducaoBr;

    private WebView browser;
    /**
     * Bridge object exposed to the page under the name "Android". A new one is created on each
     * iniciarBrower call, and its success listener receives the exported file.
     */
    private DownloadBlobFileJSInterface mDownloadBlobFileJSInterface;

    private int contador = 0;
    private String texto = "";
    /**
     * Root of Firebase Storage; every script or translation download reads from its biblioteca/
     * folder.
     */
    private StorageReference mStorage;

    private Chronometer mChronometer;

    /**
     * Comes from the id_relatorio intent extra and is matched against Relatorio_.id in
     * queryBuscaRelatorio.
     */
    String id_relatorio;

    private final String nomeArquivoReport = "1.js";
    private final String nomeArquivoReportDown = "stimulsoft.reports.js";
    private final String nomeArquivoViewer = "2.js";
    private final String nomeArquivoViewerDown = "stimulsoft.viewer.js";
    private final String nomeArquivoTraducaoBr = "3.xml";
    private final String nomeArquivoTraducaoBrDown = "pt-BR.xml";

    /**
     * Chooses what happens to the exported file: "salvar" opens it and any other value shares it.
     * Each button sets it just before chamarExportar, because the download success listener reads
     * it only when the file arrives.
     */
    String tipoArquivo = "salvar";

    /**
     * Made visible by either menu item.
     */
    private LinearLayout lnVisualizar;
    /**
     * Set in onCreate to the upCampo folder inside the app's private files directory. Downloads
     * write there and shouldInterceptRequest reads from it.
     */
    String folder = "";

    /**
     * Comes from the telaOrigem extra and must be present, because onCreate calls equals on it.
     * "Mip" enables the map and photo steps and selects the mip export counter; "Ordem" and
     * "Transferencia" choose where onBackPressed goes.
     */
    String telaOrigem;
    /**
     * Running text log shown in tvMensagem. Each chain step, download and page callback appends a
     * line to it, and the menu_relatorio_forcar item clears it before redownloading.
     */
    String historico = "";

    /**
     * Set on a worker thread by recuperaRelatorio and read on the main thread by
     * verificaFinalizacaoArquivo and onPageFinished. Only element 0 is used, and a null or empty
     * list keeps the page from receiving a record.
     */
    private List<Relatorio> listaRelatorio;
    /**
     * Filled by recuperaFoto with the FotoImagem rows of the session's filial, ordered by data.
     * shouldInterceptRequest looks photos up here by id and treats null as no photos.
     */
    private List<FotoImagem> listaFoto;

    /**
     * Status line inside the progress panel, which shows download error codes and wait messages;
     * tvMensagem holds the full historico.
     */
    private TextView tvStatusAtualizacao;
    /**
     * Visible from onCreate and hidden once the page receives its record. chamarExportar shows it
     * again, and the download success listener hides it.
     */
    private LinearLayout lnProgresso;
    /**
     * Holds the save and share buttons; it is made visible in onPageFinished once a record exists.
     */
    private LinearLayout lnBotao;
    private TextView tvMensagem;

    /**
     * First Conxemp row found by recuperaConxemp.
     */
    private Conxemp conxemp;
    private Filial filial;
    private Usuario usuario;

    /**
     * ObjectBox boxes opened in onCreate; the query helpers read from them on worker threads.
     */
    private Box<Relatorio> relatorioBox;
    private Box<Conxemp> conxempBox;
    private Box<Filial> filialBox;
    private Box<FotoImagem> fotoBox;

    /**
     * Assigned in onMapReady only for the "Mip" origin; gerarMapaCoordenadas and CaptureMapScreen
     * need it set.
     */
    private GoogleMap mGoogleMap;
    private Polygon mMutablePolygon;
    private String mapaBase64 = "";

    ProgressDialog mProgressDialog;
    private ImageView imageView5;
    private String id_safxqua;
    private String id_safxquaxvar;

    /**
     * Sets up the toolbar, WebView, Firebase handles, boxes and buttons, restores the session ids,
     * and starts the permission check, which starts the data chain when access is already granted.
     * It then asks for the map and loads the page a first time. The starting intent must carry
     * telaOrigem.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relatorio);

        Logcat.i("renviTo", tagClasse + " - onCreate");

        appGeral = (MyApp) getApplicationContext();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar arrow goes through onBackPressed so it follows the same origin-based
        // navigation.
        toolbar.setNavigationOnClickListener(view -> {
            Logcat.w("renviTo", tagClasse + " - onBack pressed");
            onBackPressed();
        });

        // Firestore must be ready before chamarExportar writes its statusAcesso record.
        db = FirebaseFirestore.getInstance();
        browser = findViewById(R.id.wv);

        // Page console output goes to the Android log under the RelatorioActivity tag; returning
        // true marks each message handled.
        browser.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.i("RelatorioActivity", consoleMessage.message());
                return true;
            }
        });

        browser.getSettings().setDomStorageEnabled(true);

        FirebaseDatabase.getInstance();
        mStorage = FirebaseStorage.getInstance().getReference();
        folder = getFilesDir() + File.separator + "upCampo";
        Logcat.i("renviTo", tagClasse + " - folder= " + folder);

        // Shown at once so progress is visible while the worker chain and downloads run.
        lnProgresso = (LinearLayout) findViewById(R.id.lnProgresso);
        lnProgresso.setVisibility(View.VISIBLE);
        tvStatusAtualizacao = findViewById(R.id.tvMensagemProgresso);

        lnBotao = (LinearLayout) findViewById(R.id.lnBotao);
        lnVisualizar = (LinearLayout) findViewById(R.id.lnVisualizar);
        tvMensagem = (TextView) findViewById(R.id.tvMensagem);

        relatorioBox = ObjectBox.get().boxFor(Relatorio.class);
        conxempBox = ObjectBox.get().boxFor(Conxemp.class);
        filialBox = ObjectBox.get().boxFor(Filial.class);
        fotoBox = ObjectBox.get().boxFor(FotoImagem.class);

        Button btnSalvar = findViewById(R.id.btnSalvar);
        // The two buttons differ only in tipoArquivo. The page starts the export itself, and the
        // download listener set up in iniciarBrower finishes it.
        btnSalvar.setOnClickListener(view -> {
            tipoArquivo = "salvar";
            chamarExportar();
        });
        Button btnCompartilhar = findViewById(R.id.btnCompartilhar);
        btnCompartilhar.setOnClickListener(view -> {
            tipoArquivo = "compartilhar";
            chamarExportar();
        });

        Intent intent = getIntent();
        id_relatorio = intent.getStringExtra("id_relatorio");
        telaOrigem = intent.getStringExtra("telaOrigem");
        intent.getStringExtra("descricao_relatorio");
        intent.getStringExtra("nome_arquivo");
        SharedPreferences preferences = getApplication().getSharedPreferences("com.br.renvito", Activity.MODE_PRIVATE);
        // If any of the four ids is missing, all five values, including the user name, are
        // reloaded from the preferences file. Ids that were already set get replaced by the stored
        // ones, and a missing key leaves null.
        if (appGeral.getId_filial() == null ||
                appGeral.getId_safra() == null ||
                appGeral.getId_usuario() == null ||
                appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            appGeral.setId_filial(preferences.getString("id_filial", null));
            appGeral.setUsuario_nome(preferences.getString("usuario_nome", null));
            appGeral.setId_safra(preferences.getString("id_safra", null));
            appGeral.setId_empresa(preferences.getString("id_empresa", null));
            appGeral.setId_usuario(preferences.getString("id_usuario", null));
        }

        // Only the "Mip" origin reads the two ids from preferences and keeps the map container.
        // Every other origin hides it, although the map fragment is still requested below.
        if (telaOrigem.equals("Mip")) {
            id_safxqua = preferences.getString("id_safxqua", "");
            id_safxquaxvar = preferences.getString("id_safxquaxvar", "");
        } else {
            LinearLayout lnMap = findViewById(R.id.lnMap);
            lnMap.setVisibility(View.GONE);
        }

        // A null url means "start the data chain". With both storage permissions granted this
        // calls recuperaConxemp at once; otherwise the chain starts from
        // onRequestPermissionsResult after the user grants access.
        checkExternalStoragePermission(this, null);

        // The fragment must exist in activity_relatorio; onMapReady is called back later on the
        // main thread.
        SupportMapFragment fMapas = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        fMapas.getMapAsync(this);

        // If listaRelatorio is still null when this load finishes, onPageFinished does nothing.
        // The record then reaches the page with the later load from verificaFinalizacaoArquivo.
        iniciarGeral();
    }


    /**
     * Returns the FotoImagem rows whose id_filial matches the session's, ordered by data. Any
     * query exception is logged and gives null, which recuperaFoto treats like no photos.
     */
    private List<FotoImagem> queryBuscaFoto() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaFoto() ");
        List<FotoImagem> conxemp = null;
        try {

            conxemp = fotoBox.query(FotoImagem_.id_filial.equal(appGeral.getId_filial()))
                    .order(FotoImagem_.data)
                    .build().find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaFoto() ERRO: " + ex.getMessage());
        }
        return conxemp;
    }
    /**
     * Loads the page with an empty parameter; the load that carries the record comes later from
     * verificaFinalizacaoArquivo.
     */
    private void iniciarGeral() {
        iniciarBrower("");

    }

    /**
     * Points fileStimulsoftTraducaoBr at folder/3.xml, and both SDK branches build that same path.
     * If the file exists the finishing check runs. Otherwise the download starts, and on success
     * it calls this method again so the file is checked once more before finishing.
     */
    private void verificaArquivoTraducao() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            fileStimulsoftTraducaoBr = new File(folder, nomeArquivoTraducaoBr);
        } else {
            fileStimulsoftTraducaoBr = new File(folder, nomeArquivoTraducaoBr);
        }

        if (fileStimulsoftTraducaoBr != null && fileStimulsoftTraducaoBr.exists()) {
            Logcat.i("renviTo", tagClasse + " " + nomeArquivoTraducaoBr + " - existe");
            verificaFinalizacaoArquivo();
        } else {
            Logcat.i("renviTo", tagClasse + " " + nomeArquivoTraducaoBr + " - nao existe");
            baixarArquivoStimulsoftTraducaoPortugues();
        }
    }

    /**
     * Same check for the report script folder/1.js; a missing file triggers
     * baixarArquivoStimulsoftReport, whose success returns here.
     */
    private void verificaArquivoReport() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            fileStimulsoftReport = new File(folder, nomeArquivoReport);
        } else {
            fileStimulsoftReport = new File(folder, nomeArquivoReport);
        }

        if (fileStimulsoftReport != null && fileStimulsoftReport.exists()) {
            Logcat.i("renviTo", tagClasse + " " + nomeArquivoReport + " - existe");
            verificaFinalizacaoArquivo();
        } else {
            Logcat.i("renviTo", tagClasse + " " + nomeArquivoReport + " - nao existe");
            baixarArquivoStimulsoftReport();
        }
    }

    /**
     * Same check for the viewer script folder/2.js, downloaded by baixarArquivoStimulsoftViewer
     * when missing.
     */
    private void verificaArquivoViewer() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            fileStimulsoftViewer = new File(folder, nomeArquivoViewer);
        } else {
            fileStimulsoftViewer = new File(folder, nomeArquivoViewer);
        }
        if (fileStimulsoftViewer != null && fileStimulsoftViewer.exists()) {
            Logcat.i("renviTo", tagClasse + " " + nomeArquivoViewer + " - existe");
            verificaFinalizacaoArquivo();
        } else {
            Logcat.i("renviTo", tagClasse + " " + nomeArquivoViewer + " - nao existe");
            baixarArquivoStimulsoftViewer();
        }
    }

    /**
     * "Ordem" returns to OrdserdetActivity, and "Transferencia" to TralocestActivity with the
     * id_tralocestcab preference (null if never stored). Any other origin goes to
     * QuadrahisActivity. This screen finishes after starting the target.
     */
    @Override
    public void onBackPressed() {
        if (telaOrigem.equals("Ordem")) {
            Intent intent = new Intent(RelatorioActivity.this, OrdserdetActivity.class);
            startActivity(intent);
            finish();
        } else if (telaOrigem.equals("Transferencia")) {
            Intent intent = new Intent(RelatorioActivity.this, TralocestActivity.class);
            SharedPreferences preferences = getApplication().getSharedPreferences("com.br.renvito", Activity.MODE_PRIVATE);
            String id_tralocestcab = preferences.getString("id_tralocestcab", null);

            intent.putExtra("id_tralocestcab", id_tralocestcab);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(RelatorioActivity.this, QuadrahisActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onCreateOptionsMenu(Menu menu) ");
        getMenuInflater().inflate(R.menu.menu_relatorio, menu);
        return true;
    }

    /**
     * Both item titles are replaced by what MyApp.retornaMenuBlack returns for them each time the
     * menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onPrepareOptionsMenu(Menu menu) ");
        menu.findItem(R.id.menu_relatorio_visualizar).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_relatorio_visualizar));
        menu.findItem(R.id.menu_relatorio_forcar).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_relatorio_forcar));
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Both items show lnVisualizar. menu_relatorio_forcar also clears historico and redownloads
     * the three files in sequence through baixarTodos(1), replacing copies on disk without
     * reloading the page. Every item, including unknown ones, is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        if (item.getItemId() == R.id.menu_relatorio_visualizar) {
            lnVisualizar.setVisibility(View.VISIBLE);
        } else if (item.getItemId() == R.id.menu_relatorio_forcar) {
            lnVisualizar.setVisibility(View.VISIBLE);
            historico = "";
            baixarTodos(1);
        }
        return true;
    }

    /**
     * Only the "Mip" origin uses the map: satellite view with zoom controls and compass, then the
     * polygon and point markers. Any exception is swallowed; if it comes before the delayed
     * capture is posted, bitmapMapa stays null.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            if (telaOrigem.equals("Mip")) {
                mGoogleMap = googleMap;
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                UiSettings uiSettings = mGoogleMap.getUiSettings();
                uiSettings.setZoomControlsEnabled(true);
                uiSettings.setCompassEnabled(true);
                gerarMapaCoordenadas();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Draws the static MyApp.optionsQuadraAtual polygon, centres the camera on it and adds one
     * marker per point of MyApp.listVisfinExportacao. Five seconds later it captures the map into
     * bitmapMapa and hides the map container. Without a polygon the camera follows the device
     * location instead.
     */
    private void gerarMapaCoordenadas() {
        Logcat.i("renviTo", tagClasse + " - gerarMapaCoordenadas() ");
        // Read only for the "nompon" marker label.
        SharedPreferences preferences = getSharedPreferences("com.br.renvito", Activity.MODE_PRIVATE);
        if (mGoogleMap != null) {
            // Removes shapes and markers from any earlier call.
            mGoogleMap.clear();

            if (MyApp.optionsQuadraAtual != null) {
                mGoogleMap.addPolygon(MyApp.optionsQuadraAtual
                        .strokeWidth(9)
                        .strokeColor(Color.BLACK)
                        .fillColor(Color.TRANSPARENT));
                Double area = 0.0;
                // computeArea gives square metres, so after dividing by 100 the threshold of 50
                // means 5,000 m². A 6,000 m² polygon gives 60 and zoom 13; a 4,000 m² one gives 40
                // and the closer zoom 16.
                area = Double.valueOf(SphericalUtil.computeArea(MyApp.polygonPointsListQuadraAtual));
                area = (area / 100);
                if (area > 50) {
                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MyApp.getPolygonCenterPoint(MyApp.polygonPointsListQuadraAtual), 13));
                } else {
                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MyApp.getPolygonCenterPoint(MyApp.polygonPointsListQuadraAtual), 16));
                }

                // Um marcador por ponto, ignorando pontos repetidos
                List<Integer> listPonto = new ArrayList<>();
                // cont only flags the first element, which is always added; later elements are
                // compared with listPonto by int value. For points 1, 2, 1, 3 the markers are 1, 2
                // and 3, each at its first occurrence's coordinates. Titles use the "nompon"
                // preference, or "Ponto" when it is empty, for example "Ponto 3".
                int cont = 0;
                for (Visfin visfin : MyApp.listVisfinExportacao) {
                    boolean existe = false;
                    if (cont == 0) {
                        listPonto.add(visfin.getPonto());
                        mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(visfin.getLatitude(), visfin.getLongitude()))
                                .title(((preferences.getString("nompon", "").equals("")) ? "Ponto" : preferences.getString("nompon", "Ponto")) + " " + visfin.getPonto()));

                    } else {
                        for (Integer ponto : listPonto) {
                            if (ponto.intValue() == visfin.getPonto().intValue()) {
                                existe = true;
                            }
                        }
                        if (!existe) {
                            listPonto.add(visfin.getPonto());
                            mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(visfin.getLatitude(), visfin.getLongitude()))
                                    .title(((preferences.getString("nompon", "").equals("")) ? "Ponto" : preferences.getString("nompon", "Ponto")) + " " + visfin.getPonto()));
                        }
                    }
                    cont++;
                }
            } else {
                // With no polygon the camera jumps to each new device location at zoom 15.
                mGoogleMap.setOnMyLocationChangeListener(arg0 -> {
                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(arg0.getLatitude(), arg0.getLongitude()), 15.0f));
                });

            }

            // The capture waits 5000 ms, after the camera animation started above. The Handler
            // posts to the main thread's looper, and the map container is hidden right after the
            // snapshot is requested.
            try {
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    public void run() {
                        CaptureMapScreen();
                        LinearLayout lnMap = findViewById(R.id.lnMap);
                        lnMap.setVisibility(View.GONE);
                    }
                }, 5000);

            } catch (Exception ex) {
                Logcat.i("renviTo", tagClasse + " - gravarImagem() - ex " + ex.getMessage());
            }

        }
    }


    /**
     * Draws a view into a new ARGB_8888 bitmap of its current size, painting its background
     * drawable first, or white when it has none. The view must already be laid out: a width or
     * height of zero makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Set in onCreate; chamarExportar adds one document to it per permitted export.
     */
    private FirebaseFirestore db;

    /**
     * Starts one export: it checks the daily limit for non-official users, asks the page to
     * export, logs the attempt to Firestore and raises the day's counter. The file itself arrives
     * later through the download listener from iniciarBrower.
     */
    private void chamarExportar() {
        Logcat.i("renviTo", tagClasse + " - chamarExportar()");
        SharedPreferences preferences = getApplication().getSharedPreferences("com.br.renvito", Activity.MODE_PRIVATE);

        // The "oficial" flag, false when never stored, exempts the user from the daily limit.
        boolean oficial = preferences.getBoolean("oficial", false);
        Date dataHora = new Date();
        // Counter keys end with today's date as dd/MM/yyyy, so each calendar day starts again from
        // 0.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String data_format = sdf.format(dataHora);
        int cont = 0;
        if (!oficial) {
            Logcat.i("renviTo", tagClasse + " - não é oficial()");
            if (telaOrigem.equals("Mip")) {
                Logcat.i("renviTo", tagClasse + " - origem MIP");
                cont = preferences.getInt("qtde_exp_mip_" + data_format, 0);
                // With cont read before the increment, a day allows two exports: 0 passes and
                // stores 1, and 1 passes and stores 2. At 2 the limit dialog shows and the method
                // returns before the page, Firestore or the counter are touched.
                if (cont > 1) {
                    String titulo = getResources().getString(R.string.atencao);
                    String mensagem = getResources().getString(R.string.limite_exp_mip);
                    boolean restartApp = false;
                    mostrarAlertaLimite(titulo, mensagem, restartApp);
                    return;
                }
            } else {
                Logcat.i("renviTo", tagClasse + " - origem ORDSER");

                // Every origin other than "Mip" shares the qtde_exp_ordser_ counter.
                cont = preferences.getInt("qtde_exp_ordser_" + data_format, 0);
                if (cont > 1) {
                    String titulo = getResources().getString(R.string.atencao);
                    String mensagem = getResources().getString(R.string.limite_exp_mip);
                    boolean restartApp = false;
                    mostrarAlertaLimite(titulo, mensagem, restartApp);
                    return;
                }
            }
        } else {
            Logcat.i("renviTo", tagClasse + " - é oficial()");
        }
        // Stays visible until the download success listener hides it.
        lnProgresso.setVisibility(View.VISIBLE);
        // Runs the page's exportarRelatorio function. The callback only logs its return value,
        // delivered as a JSON string; the exported file comes back through the bridge listener.
        browser.evaluateJavascript("javascript:exportarRelatorio()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Logcat.d("LogName", value);
            }
        });

        SharedPreferences.Editor editor = preferences.edit();
        // Record for the statusAcesso collection. The write is asynchronous and its outcome is
        // only logged, so it doesn't hold up the export.
        Map<String, Object> dataFirebase = new HashMap<>();
        dataFirebase.put("id_usuario", appGeral.getId_usuario());
        dataFirebase.put("id_filial", appGeral.getId_filial());
        dataFirebase.put("id_empresa", appGeral.getId_empresa());
        dataFirebase.put("nomfan", appGeral.getFazenda_nome());
        dataFirebase.put("usuario", appGeral.getUsuario_nome());
        // Combines the origin with the count read above, for example "Mip Qtde: 1" for the second
        // export of the day. Official users report 0 because their counter isn't read.
        dataFirebase.put("telaOrigem", telaOrigem + " Qtde: " + cont);
        dataFirebase.put("tela", "exportacao");
        dataFirebase.put("dataString", data_format);
        dataFirebase.put("dataLong", dataHora.getTime());
        dataFirebase.put("tipo", "Android");
        db.collection("statusAcesso")
                .add(dataFirebase)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        Log.d("renviTo", "DocumentSnapshot written with ID: " + documentReference.getId());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.w("renviTo", "Error adding document", e);
                    }
                });
        // The counter is raised even for official users and before the page has produced any file,
        // so an export that fails in the page still counts toward the limit. apply writes the
        // preferences in the background.
        if (telaOrigem.equals("Mip")) {
            editor.putInt("qtde_exp_mip_" + data_format, cont + 1);
        } else {
            editor.putInt("qtde_exp_ordser_" + data_format, cont + 1);
        }
        editor.apply();
    }

    /**
     * Runs the task on the shared thread pool, or with plain execute below Honeycomb, and returns
     * it. If starting throws, for example because the task already ran, it is cancelled, logged
     * through gravarErro, and null is returned.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> task) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                return (task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
            } else {
                return (task.execute());
            }
        } catch (Exception ex) {
            task.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + task.toString());
            return null;
        }
    }

    /**
     * First link of the start-up chain: the Conxemp query runs on a worker thread. Then, on the
     * main thread, the first match becomes conxemp and recuperaFilial runs whether or not one was
     * found. If the worker code throws, the chain jumps to recuperaRelatorio and skips Filial and
     * photos.
     */
    private void recuperaConxemp() {
        Logcat.w("renviTo", tagClasse + " - recuperaConxemp()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    final List<Conxemp> lista = queryBuscaConxemp();
                    runOnUiThread(() -> {
                        // A cancelled task stops here, and the chain ends with it.
                        if (!isCancelled()) {
                            if (lista != null && lista.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Conxemp encontrada");
                                conxemp = lista.get(0);
                                historico += "\n Conxemp encontrado";
                                tvMensagem.setText(historico);
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Conxemps NÃO encontradas");
                                historico += "\n Conxemp nao encontrado";
                                tvMensagem.setText(historico);
                            }
                            recuperaFilial();
                        }
                    });
                } catch (Exception ex) {
                    appGeral.gravarErro("RelatorioActivity Erro no recuperaConxemp()\n\n" + ex.getMessage());
                    recuperaRelatorio();
                }
                return null;
            }
        });
    }

    /**
     * Non-deleted Conxemp rows of the session's empresa; null when the query throws.
     */
    private List<Conxemp> queryBuscaConxemp() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaConxemp() ");
        List<Conxemp> lista = null;
        try {

            lista = conxempBox.query(Conxemp_.id_empresa.equal(appGeral.getId_empresa()).and(Conxemp_.deleted.equal(false)))
                    .build().find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaConxemp() ERRO: " + ex.getMessage());
        }
        return lista;
    }

    /**
     * Second link: keeps the first Filial match, leaving filial as it was when none is found. It
     * then continues with photos for "Mip" or straight to the record for other origins. An
     * exception on the worker thread goes to recuperaFoto for any origin.
     */
    private void recuperaFilial() {
        Logcat.w("renviTo", tagClasse + " - recuperaFilial()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    final List<Filial> lista = queryBuscaFilial();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (lista != null && lista.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Filial encontrada");
                                filial = lista.get(0);
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Filial NÃO encontradas");
                            }
                            if(telaOrigem.equals("Mip")){
                                recuperaFoto();
                            }else {
                                recuperaRelatorio();
                            }
                        }
                    });
                } catch (Exception ex) {
                    appGeral.gravarErro("RelatorioActivity Erro no recuperaConxemp()\n\n" + ex.getMessage());
                    recuperaFoto();
                }
                return null;
            }
        });
    }

    /**
     * Filial rows whose id equals the session's id_filial; null when the query throws.
     */
    private List<Filial> queryBuscaFilial() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaFilial() ");
        List<Filial> lista = null;
        try {

            lista = filialBox.query(Filial_.id.equal(appGeral.getId_filial()))
                    .build().find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaFilial() ERRO: " + ex.getMessage());
        }
        return lista;
    }

    /**
     * Third link: stores the photos in listaFoto and continues with recuperaRelatorio whether
     * photos were found, missing, or the worker code threw.
     */
    private void recuperaFoto() {
        Logcat.w("renviTo", tagClasse + " - recuperaFoto()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaFoto = queryBuscaFoto();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaFoto != null && listaFoto.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Foto encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Fotos NÃO encontradas");
                            }
                            recuperaRelatorio();
                        }
                    });
                } catch (Exception ex) {
                    appGeral.gravarErro("RelatorioActivity Erro no recuperaFoto()\n\n" + ex.getMessage());
                    recuperaRelatorio();
                }
                return null;
            }
        });
    }

    /**
     * Last link: loads the record into listaRelatorio, then runs the three file checks on the main
     * thread. An exception on the worker thread is only logged, so the chain stops there with no
     * checks and no reload.
     */
    private void recuperaRelatorio() {
        Logcat.w("renviTo", tagClasse + " - recuperaRelatorio()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaRelatorio = queryBuscaRelatorio();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaRelatorio != null && listaRelatorio.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Relatorio encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Relatorios NÃO encontradas");
                            }
                            // Each check downloads its file from Storage when missing, then tries to finish.
                            verificaArquivoReport();
                            verificaArquivoViewer();
                            verificaArquivoTraducao();
                        }
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaRelatorio()\n\n" + ex.getMessage());
                }
                return null;

            }
        });
    }

    /**
     * Returns the Relatorio rows whose id equals id_relatorio; any query exception is logged and
     * gives null.
     */
    private List<Relatorio> queryBuscaRelatorio() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaRelatorio()  ");
        List<Relatorio> lista = null;
        try {
            lista = relatorioBox.query(Relatorio_.id.equal(id_relatorio))
                    .build().find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() ERRO: " + ex.getMessage());
        }
        return lista;
    }


    /**
     * Downloads biblioteca/pt-BR.xml into folder/3.xml, creating folder first when missing, and on
     * success calls verificaArquivoTraducao to check again. A failed transfer shows code 001A and
     * an exception while starting shows 001B; either way the record never reaches the page,
     * because the finishing check needs this file.
     */
    private void baixarArquivoStimulsoftTraducaoPortugues() {
        Logcat.i("renviTo", tagClasse + " - baixarArquivoStimulsoftTraducaoPortugues");
        try {
            fileStimulsoftTraducaoBr = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                File pathDir = new File(folder);
                if (!pathDir.exists() && !pathDir.isDirectory()) {
                    Logcat.i("renviTo", tagClasse + " - Não tem a pasta, vai criar");
                    pathDir.mkdirs();
                }
                fileStimulsoftTraducaoBr = new File(folder, nomeArquivoTraducaoBr);
            } else {
                File pathDir = new File(folder);
                if (!pathDir.exists() && !pathDir.isDirectory()) {
                    Logcat.i("renviTo", tagClasse + " - Não tem a pasta, vai criar");
                    pathDir.mkdirs();
                }
                fileStimulsoftTraducaoBr = new File(folder, nomeArquivoTraducaoBr);
            }
            // Listeners added without an executor run on the main thread, so the success branch
            // can call the check directly.
            mStorage.child("biblioteca/" + nomeArquivoTraducaoBrDown).getFile(fileStimulsoftTraducaoBr).addOnSuccessListener(taskSnapshot -> {
                Logcat.i("renviTo", tagClasse + " - baixarArquivoStimulsoftTraducaoPortugues BAIXOU, oK");
                verificaArquivoTraducao();
            }).addOnFailureListener(exception -> {
                Logcat.i("renviTo", tagClasse + " - erro ao baixar baixarArquivoStimulsoftTraducaoPortugues" + exception.getMessage());
                runOnUiThread(() -> {
                    tvStatusAtualizacao.setText(getText(R.string.aconteceu_problema_codigo) + " 001A.");
                    historico += "\n" + getText(R.string.aconteceu_problema_codigo) + " 001A.";
                    tvMensagem.setText(historico);
                });
            });
        } catch (Exception ex) {
            Logcat.i("renviTo", tagClasse + " - erro ao baixar baixarArquivoStimulsoftViewer Exception " + ex.getMessage());
            runOnUiThread(() -> {
                tvStatusAtualizacao.setText(getText(R.string.aconteceu_problema_codigo) + " 001B.");
                historico += "\n" + getText(R.string.aconteceu_problema_codigo) + " 001B.";
                tvMensagem.setText(historico);
            });
        }
    }

    /**
     * Same download for the viewer script into folder/2.js, with code 002A for a failed transfer
     * and 002B for an exception while starting; success calls verificaArquivoViewer.
     */
    private void baixarArquivoStimulsoftViewer() {
        Logcat.i("renviTo", tagClasse + " - baixarArquivoStimulsoftViewer");
        try {

            fileStimulsoftViewer = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                File pathDir = new File(folder);
                if (!pathDir.exists() && !pathDir.isDirectory()) {
                    Logcat.i("renviTo", tagClasse + " - Não tem a pasta, vai criar");
                    pathDir.mkdirs();
                }
                fileStimulsoftViewer = new File(folder, nomeArquivoViewer);
            } else {
                File pathDir = new File(folder);
                if (!pathDir.exists() && !pathDir.isDirectory()) {
                    Logcat.i("renviTo", tagClasse + " - Não tem a pasta, vai criar");
                    pathDir.mkdirs();
                }
                fileStimulsoftViewer = new File(folder, nomeArquivoViewer);
            }
            mStorage.child("biblioteca/" + nomeArquivoViewerDown).getFile(fileStimulsoftViewer).addOnSuccessListener(taskSnapshot -> {
                Logcat.i("renviTo", tagClasse + " - baixarArquivoStimulsoftViewer BAIXOU, oK");
                verificaArquivoViewer();
            }).addOnFailureListener(exception -> {
                Logcat.i("renviTo", tagClasse + " - erro ao baixar baixarArquivoStimulsoftViewer " + exception.getMessage());
                runOnUiThread(() -> {
                    tvStatusAtualizacao.setText(getText(R.string.aconteceu_problema_codigo) + " 002A.");
                    historico += "\n" + getText(R.string.aconteceu_problema_codigo) + " 002A.";
                    tvMensagem.setText(historico);
                });
            });
        } catch (Exception ex) {
            Logcat.i("renviTo", tagClasse + " - erro ao baixar baixarArquivoStimulsoftViewer Exception " + ex.getMessage());
            runOnUiThread(() -> {
                tvStatusAtualizacao.setText(getText(R.string.aconteceu_problema_codigo) + " 002B.");
                historico += "\n" + getText(R.string.aconteceu_problema_codigo) + " 002B.";
                tvMensagem.setText(historico);
            });
        }
    }

    /**
     * Same download for the report script into folder/1.js, with codes 003A and 003B; success
     * calls verificaArquivoReport.
     */
    private void baixarArquivoStimulsoftReport() {
        Logcat.i("renviTo", tagClasse + " - baixarArquivoStimulsoftReport");
        try {
            fileStimulsoftReport = null;
            File pathDir = new File(folder);
            if (!pathDir.exists() && !pathDir.isDirectory()) {
                Logcat.i("renviTo", tagClasse + " - Não tem a pasta, vai criar");
                pathDir.mkdirs();
            }
            fileStimulsoftReport = new File(folder, nomeArquivoReport);
            mStorage.child("biblioteca/" + nomeArquivoReportDown).getFile(fileStimulsoftReport).addOnSuccessListener(taskSnapshot -> {
                Logcat.i("renviTo", tagClasse + " - baixarArquivoStimulsoftReport BAIXOU, oK");
                verificaArquivoReport();
            }).addOnFailureListener(exception -> {
                Logcat.i("renviTo", tagClasse + " - erro ao baixar baixarArquivoStimulsoftReport" + exception.getMessage());
                runOnUiThread(() -> {
                    tvStatusAtualizacao.setText(getText(R.string.aconteceu_problema_codigo) + " 003A.");
                    historico += "\n" + getText(R.string.aconteceu_problema_codigo) + " 003A.";
                    tvMensagem.setText(historico);
                });
            });
        } catch (Exception ex) {
            Logcat.i("renviTo", tagClasse + " - erro ao baixar baixarArquivoStimulsoftReport Exception " + ex.getMessage());
            runOnUiThread(() -> {
                tvStatusAtualizacao.setText(getText(R.string.aconteceu_problema_codigo) + " 003B.");
                historico += "\n" + getText(R.string.aconteceu_problema_codigo) + " 003B.";
                tvMensagem.setText(historico);
            });
        }
    }

    // Baixa de novo, em sequência, o viewer (1), o report (2) e a tradução (3)
    private void baixarTodos(int i) {
        // Each step calls baixarTodos with the next number on success, failure and exception
        // alike, so one failing file doesn't stop the rest. Any other value, such as 4 after the
        // translation step, appends FINALIZADO.
        if (i == 1) {
            baixarArquivoStimulsoftViewer2();
        } else if (i == 2) {
            baixarArquivoStimulsoftReport2();
        } else if (i == 3) {
            baixarArquivoStimulsoftTraducaoPortugues2();
        } else {
            historico += "\n FINALIZADO";

            tvMensagem.setText(historico);
        }
    }

    /**
     * Step 1 of the forced refresh deletes any existing folder/2.js, downloads the viewer script,
     * then moves to step 2 whatever the outcome. The delete result is only printed, and the
     * download runs either way.
     */
    private void baixarArquivoStimulsoftViewer2() {

        Logcat.i("renviTo", tagClasse + " - baixarArquivoStimulsoftViewer");
        try {

            fileStimulsoftViewer = null;
            File pathDir = new File(folder);
            if (!pathDir.exists() && !pathDir.isDirectory()) {
                Logcat.i("renviTo", tagClasse + " - Não tem a pasta, vai criar");
                pathDir.mkdirs();
            }
            fileStimulsoftViewer = new File(folder, nomeArquivoViewer);
            if (fileStimulsoftViewer.exists()) {
                Logcat.i("renviTo", tagClasse + " - Já existe, vai excluir primeiro");
                boolean deleted = fileStimulsoftViewer.delete();
                if (deleted) {
                    System.out.println("file Deleted :" + fileStimulsoftViewer.getAbsolutePath());
                } else {
                    System.out.println("file not Deleted :" + fileStimulsoftViewer.getAbsolutePath());
                }

                fileStimulsoftViewer = new File(folder, nomeArquivoViewer);
            }
            Logcat.i("renviTo", tagClasse + " - baixarArquivoStimulsoftViewer caminho= " + "biblioteca/" + nomeArquivoViewerDown);
            mStorage.child("biblioteca/" + nomeArquivoViewerDown).getFile(fileStimulsoftViewer).addOnSuccessListener(taskSnapshot -> {
                Logcat.i("renviTo", tagClasse + " - baixarArquivoStimulsoftViewer BAIXOU, oK");
                historico += "\n baixarArquivoStimulsoftViewer 1 terminou";
                tvMensagem.setText(historico);
                baixarTodos(2);
            }).addOnFailureListener(exception -> {
                Logcat.i("renviTo", tagClasse + " - erro ao baixar baixarArquivoStimulsoftViewer " + exception.getMessage());
                runOnUiThread(() -> {
                    tvStatusAtualizacao.setText(getText(R.string.aconteceu_problema_codigo) + " 002A.");
                    historico += "\n" + getText(R.string.aconteceu_problema_codigo) + " 002A.";
                    tvMensagem.setText(historico);
                    baixarTodos(2);
                });
            });
        } catch (Exception ex) {
            Logcat.i("renviTo", tagClasse + " - erro ao baixar baixarArquivoStimulsoftViewer Exception " + ex.getMessage());
            runOnUiThread(() -> {
                tvStatusAtualizacao.setText(getText(R.string.aconteceu_problema_codigo) + " 002B.");
                historico += "\n" + getText(R.string.aconteceu_problema_codigo) + " 002B.";
                tvMensagem.setText(historico);
                baixarTodos(2);
            });
        }
    }


    /**
     * Step 2: same delete-then-download for the report script folder/1.js, moving on to step 3 in
     * every outcome.
     */
    private void baixarArquivoStimulsoftReport2() {
        Logcat.i("renviTo", tagClasse + " - baixarArquivoStimulsoftReport");
        try {
            fileStimulsoftReport = null;
            File pathDir = new File(folder);
            if (!pathDir.exists() && !pathDir.isDirectory()) {
                Logcat.i("renviTo", tagClasse + " - Não tem a pasta, vai criar");
                pathDir.mkdirs();
            }
            fileStimulsoftReport = new File(folder, nomeArquivoReport);
            if (fileStimulsoftReport.exists()) {
                Logcat.i("renviTo", tagClasse + " - Já existe, vai excluir primeiro");
                boolean deleted = fileStimulsoftReport.delete();
                if (deleted) {
                    System.out.println("file Deleted :" + fileStimulsoftReport.getAbsolutePath());
                } else {
                    System.out.println("file not Deleted :" + fileStimulsoftReport.getAbsolutePath());
                }
                fileStimulsoftReport = new File(folder, nomeArquivoReport);
            }
            mStorage.child("biblioteca/" + nomeArquivoReportDown).getFile(fileStimulsoftReport).addOnSuccessListener(taskSnapshot -> {
                Logcat.i("renviTo", tagClasse + " - baixarArquivoStimulsoftReport2 BAIXOU, oK");
                historico += "\n baixarArquivoStimulsoftReport 2 terminou";
                tvMensagem.setText(historico);
                baixarTodos(3);
            }).addOnFailureListener(exception -> {
                Logcat.i("renviTo", tagClasse + " - erro ao baixar baixarArquivoStimulsoftReport" + exception.getMessage());
                runOnUiThread(() -> {
                    tvStatusAtualizacao.setText(getText(R.string.aconteceu_problema_codigo) + " 003A.");
                    historico += "\n" + getText(R.string.aconteceu_problema_codigo) + " 003A.";
                    tvMensagem.setText(historico);
                    baixarTodos(3);
                });
            });
        } catch (Exception ex) {
            Logcat.i("renviTo", tagClasse + " - erro ao baixar baixarArquivoStimulsoftReport Exception " + ex.getMessage());
            runOnUiThread(() -> {
                tvStatusAtualizacao.setText(getText(R.string.aconteceu_problema_codigo) + " 003B.");
                historico += "\n" + getText(R.string.aconteceu_problema_codigo) + " 003B.";
                tvMensagem.setText(historico);
                baixarTodos(3);
            });
        }
    }

    /**
     * Step 3: downloads the translation into folder/3.xml and ends the sequence with
     * baixarTodos(4) in every outcome.
     */
    private void baixarArquivoStimulsoftTraducaoPortugues2() {
        Logcat.i("renviTo", tagClasse + " - baixarArquivoStimulsoftTraducaoPortugues");
        try {
            fileStimulsoftTraducaoBr = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                File pathDir = new File(folder);
                if (!pathDir.exists() && !pathDir.isDirectory()) {
                    Logcat.i("renviTo", tagClasse + " - Não tem a pasta, vai criar");
                    pathDir.mkdirs();
                }
                fileStimulsoftTraducaoBr = new File(folder, nomeArquivoTraducaoBr);
            } else {
                File pathDir = new File(folder);
                if (!pathDir.exists() && !pathDir.isDirectory()) {
                    Logcat.i("renviTo", tagClasse + " - Não tem a pasta, vai criar");
                    pathDir.mkdirs();
                }
                fileStimulsoftTraducaoBr = new File(folder, nomeArquivoTraducaoBr);
            }
            mStorage.child("biblioteca/" + nomeArquivoTraducaoBrDown).getFile(fileStimulsoftTraducaoBr).addOnSuccessListener(taskSnapshot -> {
                Logcat.i("renviTo", tagClasse + " - baixarArquivoStimulsoftTraducaoPortugues BAIXOU, oK");
                historico += "\n baixarArquivoStimulsoftTraducaoPortugues 3 terminou";
                tvMensagem.setText(historico);
                baixarTodos(4);
            }).addOnFailureListener(exception -> {
                Logcat.i("renviTo", tagClasse + " - erro ao baixar baixarArquivoStimulsoftTraducaoPortugues" + exception.getMessage());
                runOnUiThread(() -> {
                    tvStatusAtualizacao.setText(getText(R.string.aconteceu_problema_codigo) + " 001A.");
                    historico += "\n" + getText(R.string.aconteceu_problema_codigo) + " 001A.";
                    tvMensagem.setText(historico);
                    baixarTodos(4);
                });
            });
        } catch (Exception ex) {
            Logcat.i("renviTo", tagClasse + " - erro ao baixar baixarArquivoStimulsoftViewer Exception " + ex.getMessage());
            runOnUiThread(() -> {
                tvStatusAtualizacao.setText(getText(R.string.aconteceu_problema_codigo) + " 001B.");
                historico += "\n" + getText(R.string.aconteceu_problema_codigo) + " 001B.";
                tvMensagem.setText(historico);
                baixarTodos(4);
            });
        }
    }


    /**
     * Called after each file check that finds its file and after each successful first-time
     * download, so it can run several times. The page reloads on every call that finds all three
     * files present plus at least one record row. Otherwise it shows the wait-for-download text,
     * which also happens when all files exist but listaRelatorio is null or empty.
     */
    private void verificaFinalizacaoArquivo() {
        Logcat.i("renviTo", tagClasse + " - verificaFinalizacaoArquivo");
        if (fileStimulsoftReport != null && fileStimulsoftReport.exists()) {
            if (fileStimulsoftViewer != null && fileStimulsoftViewer.exists()) {
                if (fileStimulsoftTraducaoBr != null && fileStimulsoftTraducaoBr.exists()) {
                    if (listaRelatorio != null && listaRelatorio.size() > 0) {
                        Logcat.i("renviTo", tagClasse + " verificaFinalizacaoArquivo - EXISTE");
                        tvStatusAtualizacao.setText(getText(R.string.aguarde));
                        historico += "\n" + getText(R.string.aguarde) + " - Existe todos os arquivos";
                        tvMensagem.setText(historico);
                        iniciarBrower("");
                        return;
                    }
                }
            }
        }
        Logcat.i("renviTo", tagClasse + " verificaFinalizacaoArquivo - NAO EXISTE");
        tvStatusAtualizacao.setText(getText(R.string.aguarde_download));
        historico += "\n" + getText(R.string.aguarde_download);
        tvMensagem.setText(historico);
    }


    /**
     * Configures the WebView and loads assets/sample.html. JavaScript, DOM storage, database
     * storage and file access, including universal access from file URLs, are turned on for the
     * page. It is called again on each successful finishing check, so every time the cache is
     * cleared and the bridge, listeners and client are replaced.
     */
    private void iniciarBrower(String parametro) {
        Logcat.i("renviTo", tagClasse + " - iniciarBrower");
        historico += "\n inicia brower";
        tvMensagem.setText(historico);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setAllowFileAccess(true);
        browser.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        browser.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        browser.getSettings().setDatabaseEnabled(true);
        browser.getSettings().setDomStorageEnabled(true);
        browser.getSettings().setUseWideViewPort(true);
        browser.getSettings().setLoadWithOverviewMode(true);
        browser.getSettings().setAllowFileAccessFromFileURLs(true);
        browser.getSettings().setDefaultTextEncodingName("utf-8");
        browser.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Passing true also drops disk-cached files, so each load fetches the page and its
        // resources again.
        browser.clearCache(true);
        String filename = "sample.html";
        String file = "file:android_asset/" + filename;
        Logcat.i("renviTo", tagClasse + " - file= " + file);
        // setAllowUniversalAccessFromFileURLs exists from Jelly Bean on, hence the version guard.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            browser.getSettings().setAllowUniversalAccessFromFileURLs(true);
        }
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("content-encoding", "utf-8");
        browser.loadUrl(file, extraHeaders);

        browser.getSettings().setDefaultTextEncodingName("utf-8");

        mDownloadBlobFileJSInterface = new DownloadBlobFileJSInterface(this);
        browser.addJavascriptInterface(mDownloadBlobFileJSInterface, "Android");
        // A download started by the page first checks storage permission. If granted, the URL that
        // DownloadBlobFileJSInterface.getBase64StringFromBlobUrl returns for it is loaded into the
        // page. If not, a later grant restarts the data chain, not the download.
        browser.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            checkExternalStoragePermission(RelatorioActivity.this, url);
        });
        // Receives the saved export file, hides the progress panel on the main thread, then opens
        // the file when tipoArquivo is "salvar" and shares it otherwise.
        mDownloadBlobFileJSInterface.setDownloadGifSuccessListener(file1 -> {
            Logcat.i("renviTo", tagClasse + " - downloadGifSuccess: " + String.valueOf(file1));
            runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
            if (tipoArquivo.equals("salvar")) {
                abreFile(file1);
            } else {
                shareImage(file1);
            }
        });

        browser.setWebViewClient(new WebViewClient() {
            // Runs after every page load and does nothing until listaRelatorio holds a record. It
            // then passes the first record's layout64 and the conteudo_relatorio preference to the
            // page's setarRelatorioString, shows the buttons, and reports a missing layout or id
            // in the status line and historico.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listaRelatorio != null && listaRelatorio.size() > 0) {
                    Relatorio relatorio = listaRelatorio.get(0);
                    String layout64 = relatorio.getLayout64();
                    if (relatorio.getId() != null) {
                        Logcat.i("renviTo", tagClasse + " - Possui relatorio id= " + relatorio.getId());
                        if (relatorio.getLayout64() != null && !relatorio.getLayout64().isEmpty()) {
                            Logcat.i("renviTo", tagClasse + " - Possui getLayout64");
                            Logcat.i("renviTo", tagClasse + " - Layout64 " + relatorio.getLayout64());
                        }
                    }
                    // An absent key gives an empty string, which is logged as empty but still
                    // passed to the page.
                    String data = getApplication().getSharedPreferences("com.br.renvito", Activity.MODE_PRIVATE)
                            .getString("conteudo_relatorio", "");

                    if (data == null || data.isEmpty()) {
                        historico += "\nDados Estao Vazios";
                        tvMensagem.setText(historico);
                    } else {
                        historico += "\nDados OK";
                        tvMensagem.setText(historico);
                    }
                    Logcat.i("renviTo", tagClasse + " - String data parametro" + "\n " + data);

                    // JSONObject.quote turns each value into a JavaScript string literal, escaping
                    // quotes, backslashes and line breaks so both values survive the call; a null
                    // layout becomes "".
                    browser.evaluateJavascript("javascript:setarRelatorioString(" + JSONObject.quote(layout64) + ", " + JSONObject.quote(data) + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Logcat.d("LogName", "onReceive " + value);
                            historico += "\nDados2 OK";
                            tvMensagem.setText(historico);
                        }
                    });

                    // The panel is hidden here and shown again below when the layout or id is
                    // missing. If both are missing, the id message is the last one written to the
                    // status line.
                    lnProgresso.setVisibility(View.GONE);
                    lnBotao.setVisibility(View.VISIBLE);
                    if (relatorio.getLayout64() == null || relatorio.getLayout64().isEmpty()) {
                        lnProgresso.setVisibility(View.VISIBLE);
                        tvStatusAtualizacao.setText("Sem layout, id= " + relatorio.getId() + " " + listaRelatorio.size());
                        historico += "\nSem layout, id= " + relatorio.getId() + " " + listaRelatorio.size();
                        tvMensagem.setText(historico);
                    } else {
                        historico += "\nLayout OK";
                        tvMensagem.setText(historico);
                    }

                    if (relatorio == null || relatorio.getId() == null) {
                        lnProgresso.setVisibility(View.VISIBLE);
                        tvStatusAtualizacao.setText("Sem relatorio");
                        historico += "\nSem relatorio";
                        tvMensagem.setText(historico);
                    } else {
                        historico += "\nRelatorio OK";
                        tvMensagem.setText(historico);
                    }
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Logcat.i("renviTo", tagClasse + " - url interceptado = " + url);
                WebResourceResponse resposta = null;

                // The logo placeholder gets the Filial logo when filial has a non-empty logo64,
                // otherwise the bundled logotipo.jpg asset.
                if (url.equals("file:///imagens_logo/")) {
                    if (filial == null || filial.getLogo64() == null || filial.getLogo64().isEmpty()) {
                        return loadFromAssetsLogoUpcampo("logotipo.jpg", "image/jpg", "");
                    }
                    return loadFromAssetsLogoGeral(url, "image/jpg", "");

                } else if (url.startsWith("logotipo.jpg") || url.equals("file:///imagens_logo/upCampo_logo_JPG.jpg")) {
                    // Direct requests for the bundled logo also get the logotipo.jpg asset.
                    return loadFromAssetsLogoUpcampo("logotipo.jpg", "image/jpg", "");
                } else if (url.startsWith("file:///upCampo/")) {
                    try {
                        return new WebResourceResponse(url.endsWith(".xml") ? "text/xml" : "text/javascript", "utf-8", new FileInputStream(new File(folder, Uri.parse(url).getLastPathSegment())));
                    } catch (IOException ex) {
                        return resposta;
                    }
                } else if (url.contains("api/recupera_imagem")) {
                    // Any api/recupera_imagem request receives the map snapshot, whatever name it
                    // carries.
                    Logcat.i("renviTo", tagClasse + " - url interceptado recupera_imagem = " + url);
                    url.replace("file:///android_asset/api/recupera_imagem?nome=", "");
                    return loadFromMapa("", "image/jpg", "");
                } else if (url.contains("api/recuperafoto")) {
                    Logcat.i("renviTo", tagClasse + " - api/recuperafoto ");
                    // The id is the URL with its prefix and the literal "&url_image=" removed:
                    // ...recuperafoto?id=abc&url_image= gives abc. The first photo with that id
                    // supplies its base64 image; an unmatched id or null listaFoto passes an empty
                    // string to loadFromFoto.
                    String finalId = url.replace("file:///android_asset/api/recuperafoto?id=", "").replace("&url_image=", "");
                    String foto = "";
                    List<FotoImagem> fotoImagems = listaFoto == null ? null : StreamSupport.stream(listaFoto).filter(f -> f.getId().equals(finalId)).collect(Collectors.toList());
                    Logcat.i("renviTo", tagClasse + " - finalId_foto = " + finalId);
                    if (fotoImagems != null && fotoImagems.size() > 0) {
                        foto = fotoImagems.get(0).getImagemBase64();

                    }
                    return loadFromFoto(foto, "image/jpg", "");
                }
                return resposta;
            }
        });
    }

    /**
     * From KitKat on, the file is shared through the app's FileProvider authority, which throws
     * IllegalArgumentException for a file outside the provider's configured paths. NEW_TASK is
     * needed because the activity is started from the application context. Failures, including
     * having no PDF viewer, are caught, and the newer branch logs them.
     */
    private void abreFile(File file) {
        Logcat.w("renviTo", tagClasse + " -abreFile ");
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), "com.br.renvito.fileprovider", file);
                getApplicationContext().grantUriPermission(getApplicationContext().getPackageName(), photoURI,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(photoURI, MimeTypeMap.getSingleton()
                                .getMimeTypeFromExtension("pdf"))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            } else {
                Uri photoURI = null;
                photoURI = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(photoURI, MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension("pdf"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - Exceção abrir arquivo: " + ex.getMessage());
        }

    }

    /**
     * Offers the file through a chooser, using a FileProvider content URI, a read grant and the
     * ordem_servico_aplic subject. If no app can take it, ActivityNotFoundException shows a toast
     * naming the file and adds a gravarErro entry.
     */
    private void shareImage(File file) {
        Logcat.w("renviTo", tagClasse + " - shareImage ");
        Logcat.i("renviTo", tagClasse + " - shareImage()");


        Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), "com.br.renvito.fileprovider", file);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf"));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String shareSub = this.getText(R.string.ordem_servico_aplic).toString();
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        try {
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(shareIntent, this.getText(R.string.compartilhar).toString()));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "Houve um problema ao compartilhar, mas a foto deve estar salva com o nome: " + file.getName(), Toast.LENGTH_LONG).show();
            appGeral.gravarErro(tagClasse + " - shareImage() - ERRO:\n\n" + ex.getMessage());
        }
    }

    /**
     * If both storage permissions are granted, a non-empty url goes to the blob-download script, a
     * null or empty url starts the data chain, and true is returned. If either is missing, both
     * are requested and false is returned, leaving the next step to onRequestPermissionsResult.
     * Below Jelly Bean it returns true and does nothing else.
     */
    private boolean checkExternalStoragePermission(Activity activity, String url) {
        Logcat.i("renviTo", tagClasse + " - " + "checkExternalStoragePermission()");

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            Logcat.i("renviTo", tagClasse + " - android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN");
            return true;
        }
        Logcat.i("renviTo", tagClasse + " - android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN");
        int permissionRead = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionWrite = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean permissao = false;
        if (permissionRead != PackageManager.PERMISSION_GRANTED || permissionWrite != PackageManager.PERMISSION_GRANTED) {
            permissao = false;
        } else {
            permissao = true;
        }
        if (!permissao) {
            Logcat.i("renviTo", tagClasse + " - Nao tem permissao");
            historico += "\n Sem permissão";
            tvMensagem.setText(historico);
            Random randomGenerator = new Random();
            // The request code is random in 0..999; onRequestPermissionsResult ignores it.
            int randomicInt = randomGenerator.nextInt(1000);
            requestPermissions(PERMISSIONS_EXTERNAL_STORAGE, randomicInt);
        } else {
            Logcat.i("renviTo", tagClasse + " - " + " tem permissao");
            historico += "\n Com permissão";
            tvMensagem.setText(historico);
            if (url != null && !url.isEmpty()) {
                browser.loadUrl(DownloadBlobFileJSInterface.getBase64StringFromBlobUrl(url));
            } else {
                recuperaConxemp();
            }
            return true;
        }
        return permissao;
    }

    /**
     * Only the first result, READ_EXTERNAL_STORAGE, decides: a grant starts the data chain, and a
     * denial shows aplicativo_sem_acesso and leaves through onBackPressed. An empty result array
     * counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recuperaConxemp();
        } else {
            Toast.makeText(getApplicationContext(), getText(R.string.aplicativo_sem_acesso), Toast.LENGTH_LONG).show();
            onBackPressed();

        }

    }


    /**
     * Reads assets/sample.html into one string. readLine drops line breaks, so "a\nb" comes back
     * as "ab". Returns null when the asset can't be opened or read.
     */
    private String getHtmlFromAsset() {
        StringBuilder buf = new StringBuilder();
        InputStream html = null;
        try {
            html = getAssets().open("sample.html");
            if (html != null) {
                BufferedReader in =
                        new BufferedReader(new InputStreamReader(html));
                String str;
                while ((str = in.readLine()) != null) {
                    buf.append(str);
                }
                return buf.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requests an asynchronous map snapshot. The callback stores it in bitmapMapa for loadFromMapa
     * and also inserts a copy into the device's image gallery titled mapa_lev3. A gallery failure
     * is only logged and leaves bitmapMapa set, and an exception from a null mGoogleMap is caught
     * and logged.
     */
    public void CaptureMapScreen() {
        Logcat.i("renviTo", tagClasse + " - CaptureMapScreen() ");
        try {
            GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {

                @Override
                public void onSnapshotReady(Bitmap snapshot) {
                    bitmapMapa = snapshot;
                    String descricao = "Levantamento realizado no Pragueiro - Controle agrícola";
                    try {
                        String iconpath = MediaStore.Images.Media.insertImage(
                                getContentResolver(),
                                bitmapMapa,
                                "mapa_lev3",
                                descricao);
                        Logcat.i("renviTo", tagClasse + " - CaptureMapScreen() Terminou " + iconpath);
                    } catch (Exception ex) {
                        Logcat.i("renviTo", tagClasse + " - CaptureMapScreen() ERRO ");

                        ex.printStackTrace();
                    }

                }
            };

            mGoogleMap.snapshot(callback);
        } catch (Exception ex) {
            Log.e("WEB-APP", "CaptureMapScreen  Exception " + ex.getMessage(), ex);
        }

    }

    /**
     * Serves the bundled logotipo.jpg asset whatever fileName says; fileName appears only in log
     * text. Returns null if the asset can't be opened, so WebView loads the URL itself.
     */
    private WebResourceResponse loadFromAssetsLogoUpcampo(String fileName, String mimeType, String encoding) {
        Logcat.d("RelatorioActivity", "loadFromAssetsLogoUpcampo");
        AssetManager assets = getAssets();
        try {
            Logcat.d("RelatorioActivity", "Loading from assets: " + fileName);
            InputStream stream = assets.open("logotipo.jpg");
            WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType, encoding, stream);
            return webResourceResponse;
        } catch (IOException e) {
            Log.e("WEB-APP", "Error loading " + fileName + " from assets: " + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Re-encodes bitmapMapa as JPEG at quality 100 for the page. Before the snapshot arrives,
     * compress is called on null and the caught exception makes this return null.
     */
    private WebResourceResponse loadFromMapa(String base64, String mimeType, String encoding) {
        Logcat.d("RelatorioActivity", "loadFromMapa");
        WebResourceResponse webResourceResponse = null;
        try {

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmapMapa.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();


            InputStream streamLogo = new ByteArrayInputStream(byteArray);
            webResourceResponse = new WebResourceResponse(mimeType, encoding, streamLogo);

        } catch (Exception ex) {
            Log.e("WEB-APP", "loadFromMapa: " + ex.getMessage(), ex);
        }
        return webResourceResponse;
    }

    /**
     * Decodes the Filial logo64 text to bytes and then to a bitmap, and re-encodes it as JPEG at
     * quality 100, so a logo in any format BitmapFactory reads is served as image/jpg. Invalid
     * base64 throws IllegalArgumentException and undecodable bytes give a null bitmap; both end in
     * the catch and a null response.
     */
    private WebResourceResponse loadFromAssetsLogoGeral(String fileName, String mimeType, String encoding) {
        Logcat.d("RelatorioActivity", "loadFromAssetsLogoGeral");
        try {
            Logcat.d("RelatorioActivity", "Loading from assets: " + fileName);

            byte[] decodedString = Base64.decode(filial.getLogo64(), Base64.DEFAULT);

            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            decodedByte.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            InputStream streamLogo = new ByteArrayInputStream(byteArray);
            WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType, encoding, streamLogo);
            return webResourceResponse;
        } catch (Exception e) {
            Log.e("WEB-APP", "Error loading " + fileName + " from assets: " + e.getMessage(), e);
        }
        return null;
    }


    /**
     * Same decode-and-re-encode path for a photo; fileName carries the base64 image text taken
     * from listaFoto, and any decoding failure returns null.
     */
    private WebResourceResponse loadFromFoto(String fileName, String mimeType, String encoding) {
        Logcat.d("RelatorioActivity", "loadFromFoto");
        try {

            byte[] decodedString = Base64.decode(fileName, Base64.DEFAULT);

            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            decodedByte.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            InputStream streamLogo = new ByteArrayInputStream(byteArray);
            WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType, encoding, streamLogo);
            return webResourceResponse;
        } catch (Exception e) {
            Log.e("WEB-APP", "Error loading from assets: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Dismisses the progress dialog if one exists and shows an attention dialog with
     * aplicativo_sem_acesso whose OK button leaves through onBackPressed.
     */
    private void mostraAlerta() {
        Logcat.w("renviTo", tagClasse + " - mostraAlerta() ");
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(getString(R.string.aplicativo_sem_acesso));

        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
            onBackPressed();
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows the daily-limit dialog from layout_aviso_limite: two messages from limite_exp_mip and
     * limite_exp_mip2, parsed as HTML in legacy mode. It has four buttons, each opening an
     * external web page through ACTION_VIEW.
     */
    private void mostrarAlertaLimite(String titulo, String mensagem, boolean kill) {
        Dialog dlgDialog = new Dialog(this);
        dlgDialog.setContentView(R.layout.layout_aviso_limite);
        dlgDialog.setTitle(getText(R.string.atencao));


        TextView txtMensagem = (TextView) dlgDialog.findViewById(R.id.tvMensagem1);
        txtMensagem.setText(HtmlCompat.fromHtml(getText(R.string.limite_exp_mip).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        Button orbia = (Button) dlgDialog.findViewById(R.id.btnOrbia);
        orbia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://loja.example/produto/aplicativo-mip"));
                startActivity(intent);
            }
        });

        Button acessa = (Button) dlgDialog.findViewById(R.id.btnAcessa);
        acessa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.acessaagro.com.br"));
                startActivity(intent);
            }
        });

        Button agrega = (Button) dlgDialog.findViewById(R.id.btnAgrega);
        agrega.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://agrega.basf.com.br/"));
                startActivity(intent);
            }
        });

        TextView txtMensagem2 = (TextView) dlgDialog.findViewById(R.id.tvMensagem2);
        txtMensagem2.setText(HtmlCompat.fromHtml(getText(R.string.limite_exp_mip2).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        Button whatsapp = (Button) dlgDialog.findViewById(R.id.btnWhatsapp);
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=5500000000000&text=Oi!%20Quer%20saber%20mais%20sobre%20os%20planos!"));
                startActivity(intent);
            }
        });
        dlgDialog.show();

    }

}
