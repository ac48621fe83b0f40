/*
 * Shows, creates, edits and soft-deletes one Safxarm record through a form, a map of Quadra
 * polygons, and GPS or QR-code lookup. onCreate starts a chain of background ObjectBox queries for
 * access, Levarm, Safxqua, Quadra, Coordenada, Gruarm and Safxarm. Each query hands off on the UI
 * thread to the next, and finalizaRecuperacao then fills the form and draws the map. Location
 * fixes are counted, and the third is used either to set the position or, in automatic mode, to
 * pick the nearest record. Saves go to Firestore, a backup collection and the local box, and
 * SharedPreferences keeps the session ids across restarts.
 */
package com.br.renvito.views;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.GruarmSpAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Coordenada_;
import com.br.renvito.entidade.Gruarm;
import com.br.renvito.entidade.Gruarm_;
import com.br.renvito.entidade.Levarm;
import com.br.renvito.entidade.Levarm_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxarm;
import com.br.renvito.entidade.Safxarm_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.GPSTracker;
import com.br.renvito.util.ObjectBox;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Implements OnMapReadyCallback, so onMapReady receives the map later. Until it runs, mGoogleMap
 * stays null and mostraLocalizacaoMapa draws nothing.
 */
public class SafxarmActivity extends AppCompatActivity  implements View.OnClickListener, OnMapReadyCallback {
    private static final String tagClasse = "SafxarmActivity"; // Add Tag for print debug the class name

    private GoogleMap mGoogleMap;
    private Context context;
    private int posicaoAtual =0;
    private Button                          btnCapturar, btnSetor,  btnNovoGruarm;
    private Spinner sp_gruarm;
    /**
     * Request code 2 has a branch in onRequestPermissionsResult that does nothing on either
     * result.
     */
    private static final int              REQUEST_PERMISSIONS_REQUEST_CODE_NOVO                = 2;
    private String id_safxarm, id_quadra;
    public Safxarm safxarm;
    private Gruarm gruarm;
    private ToggleButton                    toggleButtonAtivo;
    private ProgressDialog                  mProgressDialog;
    private int                             countCoach          = 1;
    private ShowcaseView                    showcaseView;
    private LinearLayout                    lnProgresso;
    private EditText                        editNumero, editSetor, editQrcode;
    private ViewPager                       viewPager;
    private final List<Quadra>              mListQuadra         = new ArrayList<>();
    /**
     * Holds the polygons and marker options drawn by refazExibicao; both lists are cleared at the
     * start of each redraw.
     */
    private final List<Polygon>             listaPolygon        = new ArrayList<>();
    private final List<MarkerOptions>       listaMarker         = new ArrayList<>();
    /**
     * Request code 1 is sent by startLocationPermissionRequest. It shares its result branch with
     * code 99, which the rationale dialog in recuperacaoLocalizacao sends.
     */
    private static final int                REQUEST_PERMISSIONS_REQUEST_CODE_LOCA                = 1;
    private MenuItem                        menu_safxarm_salvar, menu_safxarm_editar, menu_safxarm_excluir, menu_safxarm_localizacao;
    /**
     * Holds the wanted visibility of the four menu items. fazAcesso can run before the menu
     * exists, so it stores its choice here, and onPrepareOptionsMenu hides any item whose flag is
     * false when the menu is built.
     */
    private boolean                         exibir_menu_safxarm_salvar, exibir_menu_safxarm_editar, exibir_menu_safxarm_excluir, exibir_menu_safxarm_localizacao;
    private List<com.br.renvito.entidade.Acesso>   mListAcesso      = new ArrayList<>();
    private FirebaseAuth                    mAuth;
    private DatabaseReference refSafxarm;
    private Box<com.br.renvito.entidade.Acesso>             acessoBox;
    private Box<Gruarm>                     gruarmBox;
    private Box<Levarm>                     levarmBox;
    private Box<Safxarm>                     safxarmBox;
    private Box<Quadra>quadraBox;
    private Box<Safxqua>     safxquaBox;

    private Box<Coordenada>coordenadaBox;

    private LinearLayout                    lnMap;
    private MyApp appGeral;
    private List<Gruarm> listaGruarms;
    private List<Levarm> listaLevarms;
    private List<Quadra> listaQuadras;
    private List<Safxarm> listaSafxarms;
    /**
     * Set by addSafxarm and updateSafxarm. If finalizaRecuperacao runs after that, it leaves the
     * screen instead of staying on the form.
     */
    private boolean                         mInsercaoUpdate;
    private FusedLocationProviderClient fusedLocationClient;
    // cria um retorno de chamada para receber atualizações de localização.
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private LocationManager locationManager;
    private LocationListener locationListener;
    private Location mLastLocation;
    /**
     * Counts the fixes received since updates started. setaLocalizacao acts on the values 2 and 3,
     * and resets the count to 0 after the third.
     */
    private int qtdeLocalizacao=0;
    /**
     * Intent extra. When true, the loaded list is used to find a Safxarm by GPS or QR code instead
     * of opening the form directly.
     */
    private boolean automatico = false;
    /**
     * True after a manual capture has produced a position that salvar has not yet stored. While it
     * is true, the toolbar back arrow asks before leaving.
     */
    private boolean econtrouLocalizacaoNaoSalvou = false;
    /**
     * Set when the user confirms the location menu item. It makes iniciaRecuperacaoGPS show a
     * blocking dialog and makes the third fix announce success.
     */
    private boolean clicouLocalizacao = false;
    private Button customButton;
    /**
     * Current position in degrees. salvar, setaForm and mostraLocalizacaoMapa treat a value of 0
     * as no position.
     */
    private double  LatitudeAtual;
    private double  LongitudeAtual;
    /**
     * Intent extra for automatic mode. btnCapturar resets it to false, so a manual scan only fills
     * the field instead of searching through procurarCodigo.
     */
    private boolean qrcode = false;
    private FirebaseFirestore db;
    private List<com.br.renvito.entidade.Safxqua> listaSafxquas = new ArrayList<>();
    private List<Coordenada> listaCoordenadas = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends uncaught exceptions from any thread in the process to ExceptionHandler, not just
        // exceptions from this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_safxarm);
        Logcat.i("renviTo", tagClasse + " - onCreate");
        appGeral = (MyApp) getApplicationContext();
        // The application object can lose its ids when the process is recreated. They are reloaded
        // here from the same preferences file, with 20 as the default point distance.
        if(appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null){
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_safxarm = preferences.getString("id_safxarm", null);
            appGeral.setId_filial(preferences.getString("id_filial", null));
            appGeral.setId_safra(preferences.getString("id_safra", null));
            appGeral.setId_empresa(preferences.getString("id_empresa", null));
            appGeral.setId_usuario(preferences.getString("id_usuario", null));
            MyApp.distancia_pontos = preferences.getInt("distancia_pontos", 20);
        }
        final Toolbar toolbar = findViewById(R.id.toolbar);
        mAuth = FirebaseAuth.getInstance();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar arrow checks for an unsaved captured position before leaving. onBackPressed
        // is not overridden here, so the system back key skips this check.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            if (econtrouLocalizacaoNaoSalvou) {
                alertSairSemSalvar().show();
            }else{
                onBackPressed();
            }
        });
        viewPager               = findViewById(R.id.viewpager);
        final LinearLayout lnTabs            = findViewById(R.id.lnTabs);
        lnMap  = findViewById(R.id.lnMap);
        lnTabs.getLayoutParams();

        TabLayout tabLayout     = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        editNumero = findViewById(R.id.editNumero);
        editSetor  = findViewById(R.id.editSetor);
        editQrcode  = findViewById(R.id.editQrcode);
        toggleButtonAtivo       = findViewById(R.id.toggleButtonAtivo);
        sp_gruarm   = findViewById(R.id.sp_gruarm);
        btnNovoGruarm   = findViewById(R.id.btnNovoGruarm);
        // Opens GruarmActivity. On return, onResume reloads the groups if the salvou_gruarm
        // preference flag is set.
        btnNovoGruarm.setOnClickListener(v -> startActivity(new Intent(SafxarmActivity.this, GruarmActivity.class)));
        lnProgresso = findViewById(R.id.lnProgresso);
        btnCapturar = findViewById(R.id.btnCapturar);
        // Manual scan. checkPermissionsCamera returns true when the camera permission is missing;
        // in that case the permission is requested with code 4, and the scan starts from
        // onRequestPermissionsResult instead.
        btnCapturar .setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - btnCapturar");
            qrcode = false;// Significa que não via QRCODE
            if (checkPermissionsCamera()) {
                ActivityCompat.requestPermissions(SafxarmActivity.this,new String[]{Manifest.permission.CAMERA},4);
            } else {
                IntentIntegrator integrator = new IntentIntegrator(SafxarmActivity.this);
                integrator.setCaptureActivity(LeitorActivityPortrait.class);
                integrator.setPrompt("Alinhe no QR Code, pressione para obter foco caso precise.");
                integrator.initiateScan();
            }
        });
        btnSetor = findViewById(R.id.btnSetor);
        // Picks a sector from SetorlistActivity. onActivityResult copies its "setor" extra when
        // the result is RESULT_OK with request code 4.
        btnSetor.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - btnSetor");
            Intent mIntent = new Intent(SafxarmActivity.this, SetorlistActivity.class);
            mIntent.putExtra("id_empresa",  appGeral.getId_empresa());
            mIntent.putExtra("exibirTodos",  false);
            mIntent.setFlags(0);
            startActivityForResult(mIntent, 4);
        });
        // getMapAsync calls onMapReady later. requireNonNull fails at once if the layout has no
        // map fragment.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        Objects.requireNonNull(mapFragment).getMapAsync(this);
        context = this;
        // The boxes and Firestore must exist before recuperaAcesso starts the query chain below.
        inicializaAzure();
         // The dialog stays up until the query chain finishes or fails. Its Cancel button leaves
         // the screen.
         if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.carregando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
                Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
                onBackPressed();
            });
        }
        mProgressDialog.show();
        Intent mIntent = getIntent();
        // The intent extras replace the id read from preferences above. A missing extra therefore
        // leaves id_safxarm null, and the screen works in creation mode.
        id_safxarm    = mIntent.getStringExtra("id_safxarm");
        automatico    = mIntent.getBooleanExtra("automatico",  false);
        qrcode    = mIntent.getBooleanExtra("qrcode",  false);
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stored so that onRestart can read the id back.
        editor.putString("id_safxarm",  id_safxarm);
        editor.apply();
        // Prefills the sector with the value salvar stored last. setaForm overwrites it when a
        // record is loaded.
        editSetor.setText(preferences.getString("setor_safxarm_salvar", ""));
        // Starts the load chain: recuperaAcesso, then recuperaLevarm, recuperaSafxqua,
        // recuperaQuadra, recuperaCoordenada, recuperaGruarm and recuperaSafxarm. Each one queries
        // in the background and hands off on the UI thread.
        recuperaAcesso();
    }
    /**
     * Opens an ObjectBox box for each entity used here, plus the Firestore instance. salvar calls
     * it again just before writing.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", tagClasse + " - inicializaAzure() ");
        acessoBox = ObjectBox.get().boxFor(com.br.renvito.entidade.Acesso.class);
        gruarmBox = ObjectBox.get().boxFor(Gruarm.class);
        levarmBox = ObjectBox.get().boxFor(Levarm.class);
        safxarmBox = ObjectBox.get().boxFor(Safxarm.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        coordenadaBox = ObjectBox.get().boxFor(Coordenada.class);
        db = FirebaseFirestore.getInstance();
    }
    @Override
    public void onRestart(){
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_safxarm           = preferences.getString("id_safxarm", null);
        appGeral = (MyApp) getApplicationContext();
        if(appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            appGeral.setId_filial(preferences.getString("id_filial", null));
            appGeral.setId_safra(preferences.getString("id_safra", null));
            appGeral.setId_empresa(preferences.getString("id_empresa", null));
            appGeral.setId_usuario(preferences.getString("id_usuario", null));
            MyApp.distancia_pontos = preferences.getInt("distancia_pontos", 20);
        }
        super.onRestart();
    }
    @Override
    public void onResume() {
        // Keeps the keyboard hidden on entry and lets the window resize when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Logcat.i("renviTo", tagClasse + " - onResume()  - appGeral is null");
        if (appGeral == null) {
            Logcat.i("renviTo", tagClasse + " - onResume()  - appGeral is null");
            appGeral = (MyApp) getApplicationContext();
        }
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null ) {
            Logcat.i("renviTo", tagClasse + " - onResume()  - getId_filial, getId_safra, getId_usuario is null");
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_usuario(preferences.getString("id_usuario", null));
            appGeral.setId_empresa(preferences.getString("id_empresa", null));
            appGeral.setId_filial(preferences.getString("id_filial", null));
            appGeral.setId_safra(preferences.getString("id_safra", null));
            MyApp.distancia_pontos = preferences.getInt("distancia_pontos", 20);
        }
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // The flag is cleared right after this check, so the groups are reloaded once each time it
        // is set. recuperaGruarm continues into recuperaSafxarm and finalizaRecuperacao, which
        // refreshes the form.
        if(preferences.getBoolean("salvou_gruarm", false)){
            recuperaGruarm();
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("salvou_gruarm", false);
        editor.apply();
        super.onResume();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent Intent) {
        super.onActivityResult(requestCode, resultCode, Intent);
        Logcat.i("renviTo", tagClasse + " - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, Intent);
            if (resultCode == RESULT_OK && requestCode == 4) {
                editSetor.setText((Intent.getStringExtra("setor")));
        } else if (result != null) {
                if (result.getContents() == null) {
                    Toast.makeText(this.getApplicationContext(), "Cancelado", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this.getApplicationContext(), "Scaneado: " + result.getContents(), Toast.LENGTH_LONG).show();
                    editQrcode.setText(result.getContents());
                    int pos = editQrcode.getText().length();
                    editQrcode.setSelection(pos);
                    // The scanned code is looked up only in automatic QR mode. A manual scan just
                    // fills editQrcode for saving.
                    if(qrcode){
                        procurarCodigo(editQrcode.getText().toString());
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, Intent);
            }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onCreateOptionsMenu(Menu menu) ");
        getMenuInflater().inflate(R.menu.menu_safxarm, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - "+item.getItemId());
        if (showcaseView == null) {
            if (item.getItemId() == R.id.menu_safxarm_localizacao) {
                alertConfirmacaoLocalizacao().show();
            }
            if (item.getItemId() == R.id.menu_safxarm_salvar) {
                salvar();
            }
            if (item.getItemId() == R.id.menu_safxarm_editar) {
                editar(false);
            }
            if (item.getItemId() == R.id.menu_safxarm_excluir) {
                // Deletion is refused when Levarm rows are attached. recuperaSafxarm attaches the
                // Levarm list queried for this id, so an existing record that has Levarm rows
                // cannot be removed here.
                if(safxarm != null){
                    if(safxarm.getLevarmList() != null && safxarm.getLevarmList().size()>0){
                        mostraAlerta(getResources().getString(R.string.safxarm_existe));
                    }else{
                        confirmDeleteSafxarm().show();
                    }
                }else{
                    mostraAlerta(getResources().getString(R.string.nao_encontrado_armadilha));
                }

            }
        }
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onPrepareOptionsMenu(Menu menu) ");
        menu_safxarm_excluir = menu.findItem(R.id.menu_safxarm_excluir);
        SpannableString s = new SpannableString(menu_safxarm_excluir.getTitle());
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
        menu_safxarm_excluir.setTitle(s);
        if (!exibir_menu_safxarm_excluir) {
            menu_safxarm_excluir.setVisible(false);
        }
        menu_safxarm_salvar = menu.findItem(R.id.menu_safxarm_salvar);
        {
            if (!exibir_menu_safxarm_salvar) {
                menu_safxarm_salvar.setVisible(false);
            }
        }
        menu_safxarm_editar = menu.findItem(R.id.menu_safxarm_editar);
        if (!exibir_menu_safxarm_editar) {
            menu_safxarm_editar.setVisible(false);
        }
        menu_safxarm_localizacao = menu.findItem(R.id.menu_safxarm_localizacao);
        if (!exibir_menu_safxarm_localizacao) {
            menu_safxarm_localizacao.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", tagClasse + " - onPause()");
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("id_safxarm",  id_safxarm);
        editor.apply();

        if (mProgressDialog != null) {
            mProgressDialog.hide();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onClick(View v) {

        Logcat.w("renviTo", "Click: " + countCoach);
        if (!exibir_menu_safxarm_salvar) {
            if (countCoach == 2)countCoach++;

        }
        if (!exibir_menu_safxarm_localizacao) {
            if (countCoach == 3)   countCoach++;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i( "renviTo",tagClasse +" - onDestroy()");
        // LocationManager updates and any registered fused location callback are removed here.
        if (fusedLocationClient != null && locationCallback != null) fusedLocationClient.removeLocationUpdates(locationCallback);
        if (locationManager != null) {
            //noinspection MissingPermission
            locationManager.removeUpdates(locationListener);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", tagClasse + " - onStop()");
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        UiSettings mUiSettings = mGoogleMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(true);
        mUiSettings.setCompassEnabled(true);
        mUiSettings.setMyLocationButtonEnabled(true);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logcat.w("renviTo", tagClasse + " onRequestPermissionsResult - CODIGO: " + requestCode);
        switch (requestCode) {
            case REQUEST_PERMISSIONS_REQUEST_CODE_LOCA:
            case 99:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    recuperacaoLocalizacao();
                } else {
                    startActivity(new Intent(getApplication(), MainActivity.class));
                }
                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    iniciaQrcode();
                }
                break;
            case REQUEST_PERMISSIONS_REQUEST_CODE_NOVO:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    }  else {
                    }
                }
                break;
        }
    }
    //ACESSO  ===========================================
    private void recuperaAcesso() {
        Logcat.w("renviTo", tagClasse + " - recuperaAcesso()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                        mListAcesso = queryBuscaAcesso();
                    runOnUiThread(() -> {
                        if (mListAcesso == null || mListAcesso.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Acesso NÃO encontrada");
                        }else{
                            Logcat.w("renviTo", tagClasse + " - Acesso encontrada");
                        }
                        fazAcesso();
                        recuperaLevarm();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaAcesso()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }
    /**
     * Returns the non-deleted access rows for the current filial and user. It returns null on
     * error, which fazAcesso treats like an empty list.
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso()  id_usuario: "+appGeral.getId_usuario());
        try {
            return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial()).and(Acesso_.id_usuario.equal(appGeral.getId_usuario())).and(Acesso_.deleted.equal(false))).build().find();
        }
        catch (Exception error) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() ERRO: " + error.getMessage());
            return null;
        }
    }
    /**
     * With no access rows, every menu item is allowed. Otherwise each row is matched by its
     * control id. The location item follows edit-or-insert rights. Save follows insert rights for
     * a new record and edit rights for an existing one; for an existing one, delete follows
     * exclusion rights. A third id shows or hides btnNovoGruarm.
     */
    private void fazAcesso() {
        if (mListAcesso != null && mListAcesso.size() > 0) {
            boolean menuSalvar = false, menuLocalizacao = false;
            for (com.br.renvito.entidade.Acesso acesso : mListAcesso) {
                if (acesso.getId_controleacesso() != null) {
                    if (acesso.getId_controleacesso().equals("96664873-23B3-4A0A-A3B8-73223F22273A")) {//LOCALIZACAO
                        if (acesso.isEdicao() || acesso.isInclusao()) {//Inclui or update
                            exibir_menu_safxarm_localizacao = true;
                            if (menu_safxarm_localizacao != null) menu_safxarm_localizacao.setVisible(true);
                        } else {
                            exibir_menu_safxarm_localizacao = false;
                            if (menu_safxarm_localizacao != null) menu_safxarm_localizacao.setVisible(false);
                        }
                        menuLocalizacao = true;
                    }
                    if (acesso.getId_controleacesso().equals("96664873-23B3-4A0A-A3B8-73223F22273A")) {//ARMADILHA
                        // For a new record (empty id) only the inclusion right matters here.
                        // Delete keeps its earlier value, which is false unless something set it
                        // before.
                        if(id_safxarm == null || id_safxarm.isEmpty()){
                            if (acesso.isInclusao()) {
                                exibir_menu_safxarm_salvar = true;
                                if (menu_safxarm_salvar != null) menu_safxarm_salvar.setVisible(true);
                            } else {
                                exibir_menu_safxarm_salvar = false;
                                if (menu_safxarm_salvar != null) menu_safxarm_salvar.setVisible(false);
                            }
                        }else{
                            if (acesso.isEdicao()) {
                                exibir_menu_safxarm_salvar = true;
                                if (menu_safxarm_salvar != null) menu_safxarm_salvar.setVisible(true);
                            } else {
                                exibir_menu_safxarm_salvar = false;
                                if (menu_safxarm_salvar != null) menu_safxarm_salvar.setVisible(false);
                            }
                            if (acesso.isExclusao()) {
                                exibir_menu_safxarm_excluir = true;
                                if (menu_safxarm_excluir != null) menu_safxarm_excluir.setVisible(true);
                            } else {
                                exibir_menu_safxarm_excluir = false;
                                if (menu_safxarm_excluir != null) menu_safxarm_excluir.setVisible(false);
                            }
                        }
                        menuSalvar = true;
                    }
                    if (acesso.getId_controleacesso().equals("37F2F53E-CD15-4D81-A7CA-61C8496C9CBC")) {
                        if(acesso.isInclusao()) {
                            btnNovoGruarm.setVisibility(View.VISIBLE);
                        }else{
                            btnNovoGruarm.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // A flag that is still false means no row carried that control id. The related items
            // are then hidden rather than left at an earlier value.
            if (!menuLocalizacao) {
                exibir_menu_safxarm_localizacao = false;
                if (menu_safxarm_localizacao != null) menu_safxarm_localizacao.setVisible(false);
            }
            if (!menuSalvar) {
                exibir_menu_safxarm_salvar = false;
                if (menu_safxarm_salvar != null) menu_safxarm_salvar.setVisible(false);
                exibir_menu_safxarm_excluir = false;
                if (menu_safxarm_excluir != null) menu_safxarm_excluir.setVisible(false);
            }
        }  else {
            // No rows, or the query failed: nothing restricts the user, so all three items become
            // visible.
            exibir_menu_safxarm_salvar = true;
            if (menu_safxarm_salvar != null) menu_safxarm_salvar.setVisible(true);
            exibir_menu_safxarm_excluir = true;
            if (menu_safxarm_excluir != null) menu_safxarm_excluir.setVisible(true);
            exibir_menu_safxarm_localizacao = true;
            if (menu_safxarm_localizacao != null) menu_safxarm_localizacao.setVisible(true);
        }

    }
    //RECUPERA LEVARM  ===========================================
    private void recuperaLevarm() {
        Logcat.w("renviTo", tagClasse + " - recuperaLevarm()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                            listaLevarms = queryBuscaLevarm();
                    runOnUiThread(() -> {
                        if (listaLevarms == null || listaLevarms.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Levarms NÃO encontradas");
                        }else{
                            Logcat.w("renviTo", tagClasse + " - Levarm encontrada");
                        }
                        recuperaSafxqua();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaLevarm()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });

    }
    /**
     * With a record id, returns the Levarm rows of that record. Without one, returns every
     * non-deleted Levarm of the current safra. Returns null on error.
     */
    private List<Levarm> queryBuscaLevarm() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaLevarm() ");
        try {
            if(id_safxarm != null && !id_safxarm.isEmpty()){
                return levarmBox.query(Levarm_.id_safxarm.equal(id_safxarm).and(Levarm_.deleted.equal(false))).build().find();
            }else{
                return levarmBox.query(Levarm_.id_safra.equal(appGeral.getId_safra()).and(Levarm_.deleted.equal(false))).build().find();
            }
        }
        catch (Exception error) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaLevarm() ERRO: " + error.getMessage());
            return null;
        }
    }

    //RECUPERA SAFXQUA  ===========================================
    private void recuperaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxqua()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquas = queryBuscaSafxqua();
                    runOnUiThread(() -> {
                        if (listaSafxquas == null || listaSafxquas.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Safxquas NÃO encontradas");
                        }else{
                            Logcat.w("renviTo", tagClasse + " - Safxqua encontrada");
                        }
                        recuperaQuadra();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
                return null;
            }
        });

    }
    /**
     * Returns the non-deleted Safxqua rows of the current safra, or null on error.
     */
    private List<com.br.renvito.entidade.Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua(): ");
        try {
            return safxquaBox.query(com.br.renvito.entidade.Safxqua_.id_safra.equal(appGeral.getId_safra()).and(Safxqua_.deleted.equal(false))).build().find();
        }
        catch (Exception error) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ERRO: " + error.getMessage());
            return null;
        }
    }

    //RECUPERA QUADRA  ===========================================
    private void recuperaQuadra() {
        // Fourth step. It loads every non-deleted Quadra of the filial.
        Logcat.w("renviTo", tagClasse + " - recuperaQuadra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                        listaQuadras = queryBuscaQuadra();
                    runOnUiThread(() -> {
                        if (listaQuadras == null || listaQuadras.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Quadras NÃO encontradas");
                        }else{
                            Logcat.w("renviTo", tagClasse + " - Quadra encontrada");
                        }
                        // The chain continues to coordinates, Gruarm and Safxarm whether or not a
                        // Quadra was found.
                        recuperaCoordenada();

                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaQuadra()\n\n" + e.getMessage());
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
                return null;
            }
        });

    }
    /**
     * The filial-wide Quadra list that finalizaQuadra uses to resolve each Safxqua's id_quadra.
     * Returns null on error.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra()  ");
        try {
                return quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial()).and(Quadra_.deleted.equal(false))).build().find();
        }
        catch (Exception error) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ERRO: " + error.getMessage());
            return null;
        }
    }

    //RECUPERA Coordenada  ===========================================
    private void recuperaCoordenada() {
        // Fifth step. It loads the polygon points and continues to recuperaGruarm without checking
        // whether any came back.
        Logcat.w("renviTo", tagClasse + " - recuperaCoordenada()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaCoordenadas = queryBuscaCoordenada();
                    runOnUiThread(() -> {
                        recuperaGruarm();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaCoordenada()\n\n" + e.getMessage());
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
                return null;
            }
        });

    }
    /**
     * Points are ordered by id_quadra, then by ordem. After finalizaQuadra filters them by Quadra,
     * each polygon's vertices are still in ordem order, which is the order they are drawn in.
     * Returns null on error.
     */
    private List<Coordenada> queryBuscaCoordenada() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaCoordenada() - id_empresa: ");
        try {
            return coordenadaBox.query(Coordenada_.id_filial.equal(appGeral.getId_filial()).and(Coordenada_.deleted.equal(false))).order(Coordenada_.id_quadra).order(Coordenada_.ordem).build().find();
        }
        catch (Exception error) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaCoordenada() ERRO: " + error.getMessage());
            return null;
        }
    }

    /**
     * Sixth step. onResume also calls it on its own after a group is saved. In both cases it
     * continues into recuperaSafxarm.
     */
    private void recuperaGruarm() {
        Logcat.w("renviTo", tagClasse + " - recuperaGruarm()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                        listaGruarms = queryBuscaGruarm();
                    runOnUiThread(() -> {
                        if (listaGruarms == null || listaGruarms.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Gruarms NÃO encontradas");
                        }else{
                            Logcat.w("renviTo", tagClasse + " - Gruarm encontrada");
                        }
                        recuperaSafxarm();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaGruarm()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });

    }
    /**
     * Returns the company's non-deleted groups in query order. The spinner, setaForm and salvar
     * all index this list by position.
     */
    private List<Gruarm> queryBuscaGruarm() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaGruarm()  ");
        try {
            return gruarmBox.query(Gruarm_.id_empresa.equal(appGeral.getId_empresa()).and(Gruarm_.deleted.equal(false))).build().find();
        }
        catch (Exception error) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaGruarm() ERRO: " + error.getMessage());
            return null;
        }
    }

    //RECUPERA SAFXARM  ===========================================
    private void recuperaSafxarm() {
        // Last step. With an id, the first row found is the record being shown, and it gets the
        // Levarm list loaded earlier. Without automatico, the form is finished directly. In
        // automatic mode, a non-empty list starts GPS matching or the QR scan, and an empty list
        // offers to create a record.
        Logcat.w("renviTo", tagClasse + " - recuperaSafxarm()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxarms = queryBuscaSafxarm();
                    runOnUiThread(() -> {
                        if (listaSafxarms == null || listaSafxarms.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Safxarms NÃO encontradas");
                        }else{
                            Logcat.w("renviTo", tagClasse + " - Safxarm encontrada");
                            if(id_safxarm != null && !id_safxarm.isEmpty()) {
                                // queryBuscaSafxarm filtered by id here, so the first element is
                                // the matching record.
                                safxarm = listaSafxarms.get(0);
                                safxarm.setLevarmList(listaLevarms);
                            }
                        }
                        if(!automatico){
                            finalizaRecuperacao();
                        }else{
                            if (listaSafxarms != null && listaSafxarms.size() > 0) {
                                if(!qrcode){
                                    iniciaRecuperacaoGPS();
                                }else{
                                    iniciaQrcode();
                                }
                            } else {
                                // The query can finish after the screen has closed. isDestroyed
                                // prevents showing a dialog on a destroyed activity.
                                if (!isDestroyed()) {
                                    mProgressDialog.dismiss();
                                    alertSafxarmNaoEcontrada().show();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxarm()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });

    }

    /**
     * With an id, returns the record itself. Without one, returns every non-deleted Safxarm of the
     * safra, which procurarCodigo and recuperaSafxarmPorLocalizacal search. Returns null on error.
     */
    private List<Safxarm> queryBuscaSafxarm() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxarm() ");
        try {
            if(id_safxarm != null && !id_safxarm.isEmpty()){
                return safxarmBox.query(Safxarm_.id.equal(id_safxarm).and(Safxarm_.deleted.equal(false))).build().find();
            }else{
                return safxarmBox.query(Safxarm_.id_safra.equal(appGeral.getId_safra()).and(Safxarm_.deleted.equal(false))).build().find();
            }
        }
        catch (Exception error) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxarm() ERRO: " + error.getMessage());
            return null;
        }
    }
    /**
     * Runs the task on the shared thread pool rather than the serial default executor. If the task
     * fails to start, it is cancelled, the error is recorded through MyApp.gravarErro, and null is
     * returned.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else {
                return asyncTask.execute();
            }
        } catch (Exception e) {
            asyncTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
        }
        return null;
    }
    /**
     * Same start logic for tasks that return a String, without the error handling.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {
            return asyncTask.execute();
        }
    }
    /**
     * Binds the group spinner, fills the form and closes the dialog. After a save it leaves the
     * screen; with no record id it starts a GPS capture for the new record. Last, it joins and
     * draws the Quadra polygons. It is also reached from recuperaSafxarmPorLocalizacal and from
     * the create button of alertSafxarmNaoEcontrada.
     */
    private void finalizaRecuperacao() {
        if (listaGruarms != null) {
                // The adapter wraps the same list that salvar and setaForm index, so spinner
                // positions match list indices.
                GruarmSpAdapter adapter = new GruarmSpAdapter(this, listaGruarms);
                sp_gruarm.setAdapter(adapter);
        }
        setaForm();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (mInsercaoUpdate) {
            onBackPressed();
        }
        if(id_safxarm == null || id_safxarm.isEmpty()){
            iniciaRecuperacaoGPS();
        }
        finalizaQuadra();
    }
    /**
     * For each Safxqua with an id_quadra, builds a Quadra from what Quadra.recuperaList returns
     * for that id. It gives that Quadra the points whose id_quadra equals its id, then redraws.
     * Any exception hides the inline progress instead of propagating.
     */
    private void finalizaQuadra() {
         List<Quadra>       listaQuadra     = new ArrayList<>();

        try {
            listaQuadra.add(null);
            if (listaSafxquas != null) {
                for (com.br.renvito.entidade.Safxqua safxqua : listaSafxquas) {
                    if (safxqua.getId_quadra() != null) {
                        if (listaQuadras != null) {
                            Quadra quadra = new Quadra(Quadra.recuperaList(listaQuadras, safxqua.getId_quadra()));
                            safxqua.setQuadra(quadra);
                            if (listaCoordenadas != null && listaCoordenadas.size() > 0) {
                                List<Coordenada> listaCoordenadasAux = new ArrayList<>();
                                if (listaCoordenadas != null && listaCoordenadas.size() > 0) {
                                    for (Coordenada coordenada : listaCoordenadas) {
                                        if (coordenada.getId_quadra().equals(quadra.getId())) {
                                            listaCoordenadasAux.add(coordenada);
                                        }
                                    }
                                }
                                // Points are set only when at least one matched. refazExibicao
                                // skips a Quadra whose point list is null.
                                if (listaCoordenadasAux.size() > 0) quadra.setListCoodernadas(listaCoordenadasAux);
                            }
                        }
                    }
                }
            }
            refazExibicao();
        }catch (Exception e){
            lnProgresso.setVisibility(View.GONE);
        }

    }
    /**
     * Draws one filled, clickable polygon for each Safxqua whose Quadra has points, with a
     * labelled marker at the centre from MyApp.getPolygonCenterPoint. It also gathers every vertex
     * into polygonOptions to build a bounding box. mGoogleMap is used directly, so onMapReady must
     * have run first.
     */
    private void refazExibicao() {
        PolygonOptions polygonOptions = new PolygonOptions();
        listaMarker.clear();
        listaPolygon.clear();
        for (com.br.renvito.entidade.Safxqua safxqua : listaSafxquas) {
            Quadra quadra = safxqua.getQuadra();
            if (quadra != null && quadra.getListCoodernadas() != null) {
                PolygonOptions polygonOptionsAux = new PolygonOptions();
                ArrayList<LatLng> list = new ArrayList<>();
                for (Coordenada coordenada : quadra.getListCoodernadas()) {
                    list.add(new LatLng(coordenada.getLatitude(), coordenada.getLongitude()));
                    polygonOptionsAux.add(new LatLng(coordenada.getLatitude(), coordenada.getLongitude()));
                    polygonOptions.add(new LatLng(coordenada.getLatitude(), coordenada.getLongitude()));
                }
                // A Quadra with an empty point list draws nothing and gets no marker.
                if (polygonOptionsAux.getPoints().size() > 0) {
                    Polygon polygon =mGoogleMap.addPolygon(polygonOptionsAux.strokeWidth(8).fillColor(getResources().getColor(R.color.colorMapTrans)).strokeColor(Color.BLACK));
                    listaPolygon.add(polygon);
                    polygon.setClickable(true);
                    MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions().position(MyApp.getPolygonCenterPoint(list)).title(quadra.getDescricao());
                    // The marker icon is a bitmap of the sector description at size 26.6 from
                    // MyApp.getMarkerIconWithLabel. The marker title holds the Quadra description.
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(MyApp.getMarkerIconWithLabel(SafxarmActivity.this, quadra.getDescricao_setor(),26.6f)));
                    listaMarker.add(markerOptions);
                    mGoogleMap.addMarker(markerOptions);
                }
            }
        }
        if (polygonOptions.getPoints().size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < polygonOptions.getPoints().size(); i++) {
                builder.include(polygonOptions.getPoints().get(i));
            }
            builder.build();
        }
    }

    /**
     * Copies the loaded record into the form and switches to read-only view. With no record, it
     * opens the empty form in edit mode. In both cases the tabs are rebuilt.
     */
    private void setaForm() {
        if (safxarm != null) {
            editNumero.setText(safxarm.getNumero());
            editSetor.setText(safxarm.getSetor());
            editQrcode.setText(safxarm.getQrcode());
            toggleButtonAtivo.setChecked(safxarm.isAtivo());
            // The stored position becomes the current one, so a later save without a new capture
            // writes it back unchanged.
            if(safxarm.getLatitude() != null){
                LatitudeAtual  = safxarm.getLatitude();
                LongitudeAtual = safxarm.getLongitude();
            }
            // Finds the spinner index by matching id_gruarm in listaGruarms. Example: with groups
            // [A, B, C] and an id_gruarm equal to B's id, position 1 is selected; with no match
            // the spinner keeps its default.
            int i = 0;
            if (safxarm.getId_gruarm() != null) {
                if (listaGruarms != null) {
                    for (Gruarm gruarm : listaGruarms) {
                        if (gruarm.getId().equals(safxarm.getId_gruarm()) ) {
                            sp_gruarm.setSelection(i);
                            break;
                        }
                        i++;
                    }
                }
            }
            // Zero in either coordinate means no stored position, so the map is not moved.
            if (safxarm.getLatitude() != null  && safxarm.getLatitude() != 0 && safxarm.getLongitude() != 0) mostraLocalizacaoMapa();
            editar(true);
        }else{
            editar(false);
        }
        setupViewPager(viewPager);
    }

    /**
     * The flag means view mode. True disables the inputs, shows the tabs, hides the map and shows
     * edit and delete. False enables editing and shows the map with save and location, marking the
     * current position. The menu fields are used without null checks, so onPrepareOptionsMenu must
     * have bound them.
     */
    private void editar(boolean editar) {
        editNumero.setEnabled(!editar);
        editSetor.setEnabled(!editar);
        editQrcode.setEnabled(!editar);
        toggleButtonAtivo.setEnabled(!editar);
        btnCapturar.setEnabled(!editar);
        sp_gruarm.setEnabled(!editar);
        if(editar) {
            findViewById(R.id.lnTabs).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.lnTabs).setVisibility(View.GONE);

        }
        // Records the edit item's state so that onPrepareOptionsMenu keeps it hidden when the menu
        // is rebuilt in edit mode.
        exibir_menu_safxarm_editar = editar;
        menu_safxarm_salvar.setVisible(!editar);
        menu_safxarm_localizacao.setVisible(!editar);
        menu_safxarm_editar.setVisible(editar);
        menu_safxarm_excluir.setVisible(editar);
        if(!editar){
            lnMap.setVisibility(View.VISIBLE);
        }else{
            lnMap.setVisibility(View.GONE);
        }
        if (!editar) mostraLocalizacaoMapa();
    }
    /**
     * Validates the number and the group, fills the record from the form and the session ids,
     * remembers the sector, then inserts or updates. An empty id_safxarm selects insertion, and a
     * newly inserted record is saved as active.
     */
    private void salvar() {
        Logcat.i("renviTo",tagClasse + " - salvar()");
        // An empty number stops here with a field error and no dialog.
        if(editNumero.getText() == null || editNumero.getText().toString().equals("")) {
            editNumero.setError(getResources().getString(R.string.campo_obrigatorio));
            return;
        }
        // A new dialog replaces the loading one so that its message reads as saving.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.salvando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo",tagClasse + " - Cancelouuuu ");
            onBackPressed();
        });
        mProgressDialog.show();
        boolean insercao = false;
        if(id_safxarm == null || id_safxarm.equals("")){
            insercao = true;
        }
        if(insercao){
            Logcat.i("renviTo",tagClasse + " - Novo - onClick");
            safxarm = new Safxarm();
        }
        // A group is required. With no groups loaded or no spinner selection, the dialog is hidden
        // and a warning is shown.
        if (sp_gruarm.getSelectedItemPosition() < 0 || listaGruarms.size() <= 0) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.hide();
            mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.gruarm_obrigatorio), false);
            return;
        }

        //todo validar cada campo
        safxarm.setId_gruarm(listaGruarms.get(sp_gruarm.getSelectedItemPosition()).getId());
        safxarm.setSetor(editSetor.getText().toString());
        safxarm.setNumero(editNumero.getText().toString());
        safxarm.setQrcode(editQrcode.getText().toString());
        safxarm.setId_empresa(appGeral.getId_empresa());
        safxarm.setId_filial(appGeral.getId_filial());
        safxarm.setId_safra(appGeral.getId_safra());
        safxarm.setId_usuario(appGeral.getId_usuario());
        safxarm.setAtivo(toggleButtonAtivo.isChecked());
        // A position is written only when both coordinates are non-zero. An edit without a capture
        // therefore keeps whatever setaForm loaded.
        if (LatitudeAtual  != 0 && LongitudeAtual  != 0) {
            safxarm.setLatitude(LatitudeAtual );
            safxarm.setLongitude(LongitudeAtual);
        }
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Saved so the next onCreate prefills editSetor with this sector.
        editor.putString("setor_safxarm_salvar", safxarm.getSetor());
        editor.apply();
        appGeral.cancelarTodasSincronizacoes();
        inicializaAzure();
        if(insercao) {
            safxarm.setAtivo(true);
            addSafxarm();
            // The captured position is now part of the record, so leaving no longer asks for
            // confirmation.
            econtrouLocalizacaoNaoSalvou = false;
        }else{
            updateSafxarm();
            econtrouLocalizacaoNaoSalvou = false;
        }
    }

    /**
     * Inserts in the background, then adopts the returned record on the UI thread. With an id, a
     * copy goes to the safxarmBkp collection under the same id (the result is only logged), a
     * toast confirms and the screen closes. Without an id, the user is told the operation was
     * aborted.
     */
    private void addSafxarm() {
        Logcat.w("renviTo", tagClasse + " - addSafxarm() ");
        // Set before the task starts so that any later finalizaRecuperacao closes the screen.
        mInsercaoUpdate = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Safxarm safxarmTemp = addSafxarmInTable(safxarm);
                    runOnUiThread(() -> {
                        safxarm = safxarmTemp;
                        Logcat.w("renviTo", tagClasse + " - addSafxarm id " + safxarmTemp.getId());
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        if (safxarm.getId() != null && !safxarm.getId().isEmpty()) {
                            FirebaseFirestore.getInstance().collection("safxarmBkp").document(safxarm.getId()).set(safxarm)
                                    .addOnSuccessListener(documentReference -> {
                                        Logcat.d("renviTo", "Safxarm bkp salvo with ID ");
                                    }).addOnFailureListener(
                                    e -> {
                                        Logcat.w("renviTo", "Error adicionar no Safxarm bkp", e);
                                    }
                            );
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        } else {
                            mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.desculpe_operacao_abortada), false);
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - addFilial ERRO " + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }
    /**
     * Firestore's document() creates an id on the device, and that id becomes the record id before
     * anything is written. The Firestore write finishes asynchronously and its outcome is only
     * logged. The local put happens at once, so the record exists locally even if the cloud write
     * fails. Returns the object it received.
     */
    private Safxarm addSafxarmInTable(Safxarm safxarm) {
        Logcat.w("renviTo", tagClasse + " - addSafxarmInTable() ");
        DocumentReference documentReferenceLevar = db.collection("safxarm").document();
        safxarm.setId(documentReferenceLevar.getId());
        safxarm.setInseriu(true);
        documentReferenceLevar.set(safxarm)
                .addOnSuccessListener(documentReference -> { Logcat.d("renviTo", "safxarm salvo with ID ");})
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no safxarm ", e));
        safxarmBox.put(safxarm);
        return safxarm;
    }
    /**
     * Marks the record as updated, overwrites the Firestore document under its id (outcome only
     * logged) and stores the record in the local box. Used for both edits and soft deletes.
     */
    private void updateSafxarmInTable(Safxarm safxarm) {
        Logcat.i("renviTo",tagClasse + " - updateSafxarmInTable()");
        safxarm.setAtualizou(true);
        db.collection("safxarm").document(safxarm.getId()).set(safxarm).addOnSuccessListener(documentReference ->
                Logcat.d("renviTo", "safxarm salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no safxarm ", e));
        safxarmBox.put(safxarm);
    }
    /**
     * Runs updateSafxarmInTable in the background. On success it backs the record up to
     * safxarmBkp, confirms, and returns the form to view mode instead of leaving the screen.
     */
    private void updateSafxarm() {
        Logcat.w("renviTo", tagClasse + " - updateSafxarm() ");
        mInsercaoUpdate = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    updateSafxarmInTable(safxarm);
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        FirebaseFirestore.getInstance().collection("safxarmBkp").document(safxarm.getId()).set(safxarm)
                                .addOnSuccessListener(documentReference -> {
                                    Logcat.d("renviTo", "Safxarm bkp salvo with ID ");
                                }).addOnFailureListener(
                                e -> {
                                    Logcat.w("renviTo", "Error adicionar no Safxarm bkp", e);
                                }
                        );
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.atualizado_sucesso), Toast.LENGTH_SHORT).show();
                        editar(true);
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - updateSafxarm ERRO " + e.getMessage());
                    // Failures are written to the log and also recorded through MyApp.gravarErro.
                    appGeral.gravarErro(tagClasse + " - updateSafxarm ERRO " + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }
    /**
     * Soft delete: sets deleted and saves through updateSafxarmInTable, so the queries here, which
     * filter on deleted == false, stop returning the record. Runs on the UI thread. A null or
     * id-less record skips the write, but the screen still closes.
     */
    private void excluirSafxarm(@Nullable Safxarm safxarmDel) {
        Logcat.i( "renviTo",tagClasse +" - excluirSafxarm(String key) ");
        mProgressDialog.show();
        try {
              if(safxarmDel != null && safxarmDel.getId() != null && !safxarmDel.getId().isEmpty()) {
                  safxarmDel.setDeleted(true);
                  updateSafxarmInTable(safxarmDel);
              }
            Logcat.i( "renviTo",tagClasse +"Safxarm excluida com sucesso!");
            if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
            onBackPressed();
        } catch (Exception e) {
            Objects.requireNonNull(mProgressDialog).hide();
            mostraAlerta(getResources().getString(R.string.erro_excluir) + "\n\n" + e.getMessage());
        }
    }
    /**
     * Confirmation dialog. The delete button calls excluirSafxarm on the currently loaded record.
     */
    private AlertDialog confirmDeleteSafxarm() {
        return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.armadilha))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, which) -> {
            excluirSafxarm(safxarm);
            Logcat.i("renviTo",tagClasse+" - Excluir coliteras - final");
        })
                .setNegativeButton((getResources().getString(R.string.cancelar)), (dialog, which) -> dialog.dismiss()).create();
    }
    /**
     * Closes the loading dialog and starts the portrait scanner. If the camera permission is
     * missing, it first requests it with code 4, and the grant calls this method again.
     */
    private void iniciaQrcode() {
        mProgressDialog.dismiss();
        if (checkPermissionsCamera()) {
            ActivityCompat.requestPermissions(SafxarmActivity.this,new String[]{Manifest.permission.CAMERA},4);
        } else {
            IntentIntegrator integrator = new IntentIntegrator(SafxarmActivity.this);
            integrator.setCaptureActivity(LeitorActivityPortrait.class);
            integrator.setPrompt("Alinhe no QR Code, pressione para obter foco caso precise.");
            integrator.initiateScan();
        }
    }
    //CAMERA ====================
    private boolean checkPermissionsCamera() {
        Logcat.i("renviTo", tagClasse + " - checkPermissionsCamera()");
        int camera        = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        return camera != PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Searches listaSafxarms for the first record whose non-empty qrcode equals the scanned text
     * exactly. It loads that record into the form and adopts its id. No match shows the not-found
     * dialog.
     */
    private void procurarCodigo(String s) {
        Logcat.i("renviTo", tagClasse + " - procurarCodigo()");
        // Stays true while no record has matched.
        boolean primeiro = true;
        for (Safxarm result : listaSafxarms) {
             if(result.getQrcode() != null && !result.getQrcode().isEmpty()) {
                 if (result.getQrcode().equals(s)) {
                     Toast.makeText(getApplicationContext(), "Encontrado a armadilha!", Toast.LENGTH_LONG).show();
                     safxarm = result;
                     id_safxarm = result.getId();
                     setaForm();
                     primeiro = false;
                     break;
                 }
             }
        }
        if (primeiro) {
            mProgressDialog.dismiss();
            alertSafxarmNaoEcontrada().show();
        }
    }
    /**
     * Automatic GPS matching. Each record with a non-zero stored position is wrapped in a
     * Coordenada carrying MyApp.CalculaDistancia from the current position. The list is sorted
     * with Coordenada's natural order and the first entry is opened. Records without a position
     * are skipped; if none remain, the not-found dialog is offered.
     */
    private void recuperaSafxarmPorLocalizacal() {
        if (listaSafxarms != null && listaSafxarms.size() > 0) {
            List<Coordenada> listaCoodernadas = new ArrayList<>();
            for (Safxarm safxarm : listaSafxarms) {
                if (safxarm.getLatitude() == null) continue;
                if (safxarm.getLongitude() == null) continue;
                if (safxarm.getLatitude() == 0 || safxarm.getLongitude() == 0) continue;
                Coordenada coordenada = new Coordenada();
                coordenada.setLatitude(safxarm.getLatitude());
                coordenada.setLongitude(safxarm.getLongitude());
                coordenada.setDistancia(appGeral.CalculaDistancia(LatitudeAtual, LongitudeAtual, safxarm.getLatitude(), safxarm.getLongitude()));
                coordenada.setSafxarm(safxarm);
                listaCoodernadas.add(coordenada);
            }
            if (listaCoodernadas.size() > 0) {
                Collections.sort(listaCoodernadas);
                // id_safxarm is set before finalizaRecuperacao runs, so it does not start another
                // GPS capture; it starts one only for an empty id.
                id_safxarm = listaCoodernadas.get(0).getSafxarm().getId();
                safxarm = listaCoodernadas.get(0).getSafxarm();
                finalizaRecuperacao();
            } else {
                if (!isDestroyed()) {
                    mProgressDialog.dismiss();
                    alertSafxarmNaoEcontrada().show();
                }
            }
        } else {
            if (!isDestroyed()) {
                mProgressDialog.dismiss();
                alertSafxarmNaoEcontrada().show();
            }
        }
    }
    /**
     * Not-found dialog. Create continues to finalizaRecuperacao with the current record state,
     * which is an empty form when none was chosen. Cancel leaves the screen.
     */
    private AlertDialog alertSafxarmNaoEcontrada() {
        return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.nao_foi_encontrado) + " " + getResources().getString(R.string.armadilha) + ". " + getResources().getString(R.string.oque_fazer))
                .setIcon(R.drawable.ic_alert_circle)
                .setPositiveButton(getResources().getString(R.string.criar), (dialog, which) -> {
            dialog.dismiss();
            finalizaRecuperacao();
        })
                .setNegativeButton((getResources().getString(R.string.cancelar)), (dialog, which) -> {
            dialog.dismiss();
            onBackPressed();
        })
                .create();
    }
    /**
     * Asks before capturing a new position. Yes makes sure a progress dialog exists, sets
     * clicouLocalizacao and starts the capture. No does nothing.
     */
    private AlertDialog alertConfirmacaoLocalizacao() {
        Logcat.i("renviTo", tagClasse + " - alertConfirmacaoOqueFazer(final Visfin visfin, final int position) ");
        return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.confirmacao_localizacao_armadilha))
                .setPositiveButton(getResources().getString(R.string.sim), (dialog, which) -> {
            Logcat.i("renviTo", tagClasse + " - alertConfirmacaoExcluirQuadra() - Sim ");
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(getApplicationContext());
                mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                mProgressDialog.setCancelable(false);
                mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog1, which1) -> {
                    Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
                    onBackPressed();
                });
            }
            mProgressDialog.show();
            clicouLocalizacao = true;
            iniciaRecuperacaoGPS();
        }).setNeutralButton(getResources().getString(R.string.nao), (dialog, which) -> {
            Logcat.i("renviTo", tagClasse + " - alertConfirmacaoExcluirQuadra() - Não  ");
        }).create();
    }
    private void mostraLocalizacaoMapa() {
        // A 0 coordinate means no position, so nothing is drawn; nor before the map is ready. Zoom
        // level 13 is used for the camera move.
        if (mGoogleMap != null && LatitudeAtual  != 0 && LongitudeAtual  != 0) {
            mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(LatitudeAtual , LongitudeAtual )).title(getResources().getString(R.string.localizacao) + " " + (safxarm != null && safxarm.getNumero() != null ? safxarm.getNumero() : "")));
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LatitudeAtual , LongitudeAtual ), 13));
        }
    }
    /**
     * Shows the blocking "obtaining location" dialog only for a capture the user started. The
     * inline progress bar is shown on every call, and stopLocationUpdates hides it after the third
     * fix. Then fixes are requested.
     */
    private void iniciaRecuperacaoGPS() {
        Logcat.w("renviTo", tagClasse + " - iniciaRecuperacaoGPS() ##########");
        if(clicouLocalizacao){
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
            }
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(getResources().getString(R.string.obtendo_localizacao));
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
                Logcat.w("renviTo", tagClasse + " - Cancelouuuu ");
                onBackPressed();
            });
            mProgressDialog.show();
        }
        lnProgresso.setVisibility(View.VISIBLE);
        recuperacaoLocalizacao();
    }
    /**
     * LocationManager-only variant of the location request. It uses the best provider from an
     * empty Criteria on Android P and later, and the GPS provider before that. Updates have no
     * minimum time or distance.
     */
    private void recuperacaoLocalizacaoOLD() {
        Logcat.w("renviTo", tagClasse + " - recuperacaoLocalizacao() ");
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener()
        {
            @Override
            public void onLocationChanged(Location location)
            {
                Logcat.w("renviTo", tagClasse + " - onLocationChanged(Location location) ");
                qtdeLocalizacao++;
                setaLocalizacao(location);
            }
            public void onStatusChanged(String s, int status, Bundle bundle)
            {
            }
            @Override
            public void onProviderEnabled(String s) {
            }
            @Override
            public void onProviderDisabled(String s) {
            }
        };
        if (checkPermissions()) {
            if (showcaseView != null) {
                showcaseView.hide();
            }
            requestPermissions();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Logcat.i("renviTo", tagClasse + " - Android PIE");
                Criteria criteria = new Criteria();
                String providerName = locationManager.getBestProvider(criteria, false);
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    mProgressDialog.dismiss();
                    mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
                    return;
                }
                locationManager.requestLocationUpdates(providerName, 0, 0, locationListener);
            } else {
                Logcat.i("renviTo", tagClasse + " - Android antes do PIE");
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    mProgressDialog.dismiss();
                    mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
                    return;
                }
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            }
        }
    }
    /**
     * The FONLOC preference chooses the source: the default "Automático" uses the fused provider,
     * and any other value uses LocationManager. Both feed their fixes into setaLocalizacao. When
     * coarse location is missing, the fused path explains and requests fine location with code 99,
     * and the other path requests with code 1. A grant re-enters this method.
     */
    private void recuperacaoLocalizacao() {
        Logcat.w("renviTo", tagClasse + " - recuperacaoLocalizacao() ");
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        String gps = preferences.getString("FONLOC", "Automático");

        if(gps.equals("Automático")){
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            // checkPermissions returns true when coarse location is not granted.
            if (checkPermissions()) {
                new android.app.AlertDialog.Builder(this)
                        .setTitle("Acesso a localização")
                        .setMessage("Este APP necessita de acessoa  sua localização, que será usado apenas para coletar a localização do ponto dos levantamentos.") //Text

                        .setPositiveButton("OK", (dialog, which) -> { //Button
                            //Prompt the user once explanation has been shown
                            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},99);
                        })
                        .create()
                        .show();
            }else{
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    mProgressDialog.dismiss();
                    mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
                }
                // Seeds the current position from the last known fix. This does not advance
                // qtdeLocalizacao.
                fusedLocationClient.getLastLocation().addOnSuccessListener(this, location -> {
                    // Got last known location. In some rare situations this can be null.
                    if (location != null) {
                        Logcat.i("renviTo", tagClasse + " - FUSED ULTIMO Latitude: " + location.getLatitude() + " Longitude " + location.getLongitude());
                        LatitudeAtual  = location.getLatitude();
                        LongitudeAtual = location.getLongitude();
                    }
                });
            }
            // Each delivered fix overwrites the current position before setaLocalizacao counts it,
            // so on this path the coordinates follow the latest fix.
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    // A result can carry several fixes, and each one advances the counter.
                    for (Location location : locationResult.getLocations()) {
                        Logcat.i("renviTo", tagClasse + " - FUSED locationCallback onLocationChanged(Location location) Latitude: " + location.getLatitude() + " Longitude " + location.getLongitude());
                        LatitudeAtual  = location.getLatitude();
                        LongitudeAtual = location.getLongitude();
                        qtdeLocalizacao++;
                        setaLocalizacao(location);
                    }
                }
            };
            // startLocationUpdates registers nothing while the permission is missing. After a
            // grant, onRequestPermissionsResult calls this method again, which registers the
            // callback.
            createLocationRequest();
            startLocationUpdates();
        }else{
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    Logcat.w("renviTo", tagClasse + " - onLocationChanged(Location location) ");
                    qtdeLocalizacao++;
                    setaLocalizacao(location);
                }

                public void onStatusChanged(String s, int status, Bundle bundle) {
                }

                @Override
                public void onProviderEnabled(String s) {
                }

                @Override
                public void onProviderDisabled(String s) {
                }
            };
            if (checkPermissions()) {
                if (showcaseView != null) {
                    showcaseView.hide();
                }
                requestPermissions();

            } else {
                Criteria criteria = new Criteria();
                // getBestProvider with an empty Criteria and enabledOnly set to false can return a
                // provider that is switched off.
                String providerName = locationManager.getBestProvider(criteria, false);
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    mProgressDialog.dismiss();
                    mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
                    return;
                }
                // Zero minimum time and distance ask for every fix the provider produces.
                locationManager.requestLocationUpdates(providerName, 0, 0, locationListener);
            }
        }
    }
    /**
     * High-accuracy fused request at a 1000 ms interval, accepting fixes as often as every 500 ms.
     * At one fix per second, the third fix arrives after about three seconds; setaLocalizacao ends
     * the capture on that fix.
     */
    private void createLocationRequest() {
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(1000);//milliseconds
        locationRequest.setFastestInterval(500);//milliseconds
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }
    /**
     * Registers the callback on the main looper, so setaLocalizacao runs on the UI thread, where
     * it touches dialogs and the map. Nothing is registered while checkPermissions reports coarse
     * location as missing.
     */
    private void startLocationUpdates() {
        if (!checkPermissions()) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                mProgressDialog.dismiss();
                mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
                return;
            }
            fusedLocationClient .requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }
    }
    /**
     * Removes the fused callback and hides the inline progress. The caller removes LocationManager
     * updates separately.
     */
    private void stopLocationUpdates() {
        Logcat.i("renviTo",tagClasse + " - stopLocationUpdates()");
        if(fusedLocationClient != null && locationCallback != null){
            fusedLocationClient .removeLocationUpdates(locationCallback);
        }
        lnProgresso.setVisibility(View.GONE);
    }
    /**
     * The first fix is ignored and the second is kept as a baseline in mLastLocation. The third
     * replaces it when GPSTracker.isBetterLocation prefers it. Example: fixes f1, f2, f3 set
     * qtdeLocalizacao to 1, 2, 3; at 3 the position is used, every update is removed, and the
     * counter goes back to 0 for the next capture.
     */
    private void setaLocalizacao(Location location){
        Logcat.w("renviTo", tagClasse + " - setaLocalizacao(Location location) ");

        if(qtdeLocalizacao == 2) {
            Logcat.w("renviTo", tagClasse + " - setaLocalizacao(Location location) - 2");
            mLastLocation = location;
            LongitudeAtual = location.getLongitude();
            LatitudeAtual  = location.getLatitude();
        }
        if(qtdeLocalizacao == 3){
            Logcat.w("renviTo", tagClasse + " - setaLocalizacao(Location location) - 3");
                // In automatic mode, the third fix picks the nearest trap instead of showing
                // the position. When the user started the capture, it marks the position as
                // unsaved so leaving the screen asks for confirmation.
                if(GPSTracker.isBetterLocation(location, mLastLocation)){
                    Logcat.w("renviTo", tagClasse + " - setaLocalizacao(Location location) - Novo é melhor");
                    LongitudeAtual = location.getLongitude();
                    LatitudeAtual  = location.getLatitude();
                }
                    if(!automatico) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        econtrouLocalizacaoNaoSalvou = true;

                        if(clicouLocalizacao) {
                            mostraAlerta(getResources().getString(R.string.localizacao_obtida));
                        }
                        mostraLocalizacaoMapa();
                    }else{
                        recuperaSafxarmPorLocalizacal();
                    }
            // Both sources are stopped here, since either one may be the active source.
            if (locationManager != null && locationListener != null) locationManager.removeUpdates(locationListener);
            stopLocationUpdates();
            qtdeLocalizacao = 0;
        }
    }

    /**
     * Builds a dialog with only an OK button on the activity context saved in onCreate, and posts
     * show through runOnUiThread.
     */
    private void mostraAlerta(String mensagem) {
        // Use the Builder class for convenient dialog construction
        android.app.AlertDialog.Builder constructor = new android.app.AlertDialog.Builder(context);
        constructor.setTitle(getResources().getString(R.string.atencao));
        constructor.setMessage(mensagem);
        constructor.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> dialog.cancel());
        final android.app.AlertDialog dialog = constructor.create();
        runOnUiThread(dialog::show);
    }
    /**
     * The message is parsed as HTML. With sair true, OK also leaves the screen; the
     * missing-location-permission paths use it this way.
     */
    private void mostraAlertProblema(String item, String msgStr, boolean sair){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_alert_circle);
        builder.setTitle(item);
        builder.setMessage(Html.fromHtml(msgStr));
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> {
        dialog.cancel();
        if(sair)onBackPressed();
        });
        builder.create().show();
    }
    /**
     * Shown by the toolbar arrow when a captured position is unsaved. Yes leaves and loses the
     * position; No stays.
     */
    private AlertDialog alertSairSemSalvar() {
        Logcat.i("renviTo", tagClasse + " - alertConfirmacaoOqueFazer(final Visfin visfin, final int position) ");
        return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.localizacao_nao_salva))
                .setPositiveButton(getResources().getString(R.string.sim), (dialog, which) -> {
                   Logcat.i("renviTo", tagClasse + " - alertConfirmacaoExcluirQuadra() - Sim ");
                    onBackPressed();
                }).setNeutralButton(getResources().getString(R.string.nao), (dialog, which) -> {
            Logcat.i("renviTo", tagClasse + " - alertConfirmacaoExcluirQuadra() - Não  ");
        }).create();
    }
    /**
     * Builds a new adapter on each call, with FragmentSafxarmLevarm as the first tab and
     * FragmentSafxarmMapa as the second. The TabLayout linked in onCreate takes its titles from
     * getPageTitle.
     */
    private void setupViewPager(ViewPager viewPager) {
        SafxarmActivity.ViewPagerAdapter adapter = new SafxarmActivity.ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new FragmentSafxarmLevarm(), getResources().getString(R.string.coletas));
        adapter.addFragment(new FragmentSafxarmMapa(), getResources().getString(R.string.localizacao));
        viewPager.setAdapter(adapter);
    }
    /**
     * Keeps fragments and titles in two parallel lists filled by addFragment, so position i
     * returns the i-th fragment and the i-th title.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() { return mFragmentList.size(); }
        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
    /**
     * Whether or not a rationale should be shown, the same request is made: fine location with
     * code 1.
     */
    private void requestPermissions() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox.
        if (shouldProvideRationale) {
            Logcat.w("renviTo",tagClasse +" Displaying permission rationale to provide additional context.");
            startLocationPermissionRequest();
        } else {
            Logcat.w("renviTo",tagClasse + " Requesting permission");
            startLocationPermissionRequest();
        }
    }
    private void startLocationPermissionRequest() {
        ActivityCompat.requestPermissions(SafxarmActivity.this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},REQUEST_PERMISSIONS_REQUEST_CODE_LOCA);
    }
    /**
     * Returns true when coarse location is not granted.
     */
    private boolean checkPermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION);
        return permissionState != PackageManager.PERMISSION_GRANTED;
    }
}
