/*
 * Screen for viewing, creating, editing and soft-deleting a Pluviometro record, with its map
 * location and its links to Quadras. Loading runs as a chain of background ObjectBox queries: each
 * step stores its result in a field and then starts the next step on the UI thread, in this order:
 * access rights, Plucol, Pluxqua, Quadra, Safxqua, Coordenada, Pluviometro. finalizaRecuperacao
 * then combines those fields into the form, the tabs and the map polygons. In automatic mode the
 * gauge is instead picked by QR scan or by the nearest GPS fix. Saves write to both Firestore and
 * ObjectBox, and SharedPreferences flags coordinate this screen with others across pause, restart
 * and resume.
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
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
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
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Coordenada_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Plucol;
import com.br.renvito.entidade.Plucol_;
import com.br.renvito.entidade.Pluviometro;
import com.br.renvito.entidade.Pluviometro_;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Pluxqua_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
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
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Activity that is also the click listener for showcase steps and the map-ready callback; most
 * state lives in instance fields shared by the async load chain, the location callbacks and the
 * dialogs, all of which end up running on the UI thread.
 */
public class PluviometroActivity extends AppCompatActivity implements View.OnClickListener,OnMapReadyCallback {
    /**
     * Prefix placed in every log line written by this class.
     */
    private static final String tagClasse = "PluviometroActivity";
    private LinearLayout lnMap;
    private EditText editQrcode;
    private EditText nomePluviometro;
    private EditText codigoPluviometro;
    private EditText editSetor;
    private GoogleMap mGoogleMap;
    /**
     * Id of the gauge being shown; null or empty means a new record, which switches the queries to
     * the whole filial, makes salvar insert instead of update, and changes which access right
     * governs the save item.
     */
    private String id_pluviometro;
    private String id_quadra;
    /**
     * Public so other classes can read the loaded gauge; it is replaced by the stored copy after
     * an insert and by the QR or GPS match in automatic mode.
     */
    public Pluviometro pluviometro;
    private Button customButton,btnSetor;
    /**
     * Remembered visibility of each menu item, because fazAcesso can run before
     * onPrepareOptionsMenu has captured the MenuItem references; onPrepareOptionsMenu applies
     * these flags when the menu is built.
     */
    private boolean exibir_menu_pluviometro_editar, exibir_menu_pluviometro_salvar, exibir_menu_pluviometro_localizacao, exibir_menu_pluviometro_excluir;
    private MenuItem menu_pluviometro_editar,menu_pluviometro_salvar, menu_pluviometro_localizacao, menu_pluviometro_excluir;
    private MyApp appGeral;
    /**
     * Set by addPluviometro and updatePluviometro; once true, any later run of finalizaRecuperacao
     * leaves the screen with onBackPressed.
     */
    private boolean mInsercaoUpdate;
    private Pluxqua pluxqua;
    private FirebaseAuth mAuth;
    private Context context;
    private FirebaseFirestore db;
    private ToggleButton toggleButtonAtivo;
    private ProgressDialog mProgressDialog;
    private Location mLastLocation;
    private LocationRequest locationRequest;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private LinearLayout lnProgresso;
    /**
     * Request code for the location permission; a grant for it reruns recuperacaoLocalizacao in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE_LOCA = 1;
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE_NOVO = 2;
    private int posicaoAtual = 0;
    private Box<Acesso> acessoBox;
    private Box<Quadra> quadraBox;
    private Box<Pluviometro> pluviometroBox;
    private Box<Plucol> plucolBox;
    private Box<Pluxqua> pluxquaBox;
    private Box<Safxqua> safxquaBox;
    private Box<Coordenada> coordenadaBox;
    /**
     * Results of the load chain, each filled by one background step and read later by
     * finalizaRecuperacao, finalizaQuadra and the QR or GPS lookup; a query that throws leaves
     * null, which every reader checks for.
     */
    private List<Pluxqua> listaPluxquas;
    private List<Plucol> listaPlucols;
    private List<Pluviometro> listaPluviometros;
    private List<Quadra> listaQuadras;
    private DatabaseReference refPluviometro;
    private ShowcaseView showcaseView;
    /**
     * Showcase step counter advanced by onClick; steps 2 and 3 are skipped when the save or
     * location items are hidden.
     */
    private int countCoach = 1;
    /**
     * Quadras linked to the current gauge, cleared and refilled on each finalizaRecuperacao and
     * handed to the gauge.
     */
    private final List<Quadra> mListQuadra        = new ArrayList<>();
    /**
     * Polygons and markers added by refazExibicao; both lists are cleared at the start of each
     * redraw.
     */
    private final List<Polygon> listaPolygon      = new ArrayList<>();
    private final List<MarkerOptions> listaMarker = new ArrayList<>();
    private List<Safxqua> listaSafxquas = new ArrayList<>();
    private List<Coordenada> listaCoordenadas = new ArrayList<>();
    /**
     * Current coordinates from the stored gauge or the latest fix; 0.0 on either axis counts as no
     * location in salvar and mostraLocalizacaoMapa.
     */
    private double LongitudeAtual,LatitudeAtual;
    private LocationManager locationManager;
    private LocationListener locationListener;
    private List<Acesso> mListAcesso       = new ArrayList<>();
    private Conxemp conxemp;
    /**
     * Fixes received in the current location round; setaLocalizacao acts on the second and third
     * and then resets it to 0.
     */
    private int qtdeLocalizacao = 0;
    /**
     * True when the caller asked for the gauge to be chosen by QR scan or GPS instead of by id.
     */
    private boolean automatico = false;
    /**
     * Set when a fix was obtained in manual mode; the toolbar back arrow then asks for
     * confirmation before leaving.
     */
    private boolean econtrouLocalizacaoNaoSalvou = false;
    /**
     * Set only by the location confirmation dialog; it decides whether the progress dialog shows
     * the location message and whether the "location obtained" alert appears.
     */
    private boolean clicouLocalizacao = false;

    /**
     * Builds the screen and starts loading. The order matters: views, boxes and the progress
     * dialog must exist before iniciaTela starts the async chain, since every step reads the boxes
     * and every failing step dismisses the dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uncaught exceptions from any thread go to the app's ExceptionHandler with this activity
        // as its context.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(PluviometroActivity.this));
        setContentView(R.layout.activity_pluviometro);
        Logcat.i("renviTo",tagClasse + " - onCreate");
        appGeral  = (MyApp) getApplicationContext();
        db        = FirebaseFirestore.getInstance();
        // The application object can lack its session ids; they are restored from the same
        // preference file other screens write, and every query in the chain depends on them.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo",tagClasse + " - appGeral is null");
            // The gauge id read here is overwritten a few lines later by iniciaTela with the
            // intent extra, so it matters only until then.
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_pluviometro                       = sharedPreferences.getString("id_pluviometro", null);
            appGeral.setId_filial(sharedPreferences.getString("id_filial", null));
            appGeral.setUsuario_nome(sharedPreferences.getString("usuario_nome", null));
            appGeral.setId_safra(sharedPreferences.getString("id_safra", null));
            appGeral.setId_empresa(sharedPreferences.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPreferences.getString("id_usuario", null));
            // 20 is the point distance used when no value was ever stored.
            MyApp.distancia_pontos = sharedPreferences.getInt("distancia_pontos", 20);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mAuth        = FirebaseAuth.getInstance();
        lnProgresso  =(LinearLayout) findViewById(R.id.lnProgresso);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // When a fix was obtained but not saved, the back arrow asks first through
        // alertSairSemSalvar; otherwise it navigates back directly.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo",tagClasse + " - onBack pressed");
            if(econtrouLocalizacaoNaoSalvou){
                alertSairSemSalvar().show();
            }else{
                onBackPressed();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        LinearLayout lnTabs  = (LinearLayout) findViewById(R.id.lnTabs);
        lnMap  = (LinearLayout) findViewById(R.id.lnMap);
        // Company settings come from JSON in preferences; without them defaults are built: manual
        // points allowed, point distance 20, and "QR Code" for the three forca* settings, of which
        // forcapplu makes automatic mode scan a QR code instead of using GPS.
        conxemp = conxempShared();
        if(conxemp == null){
            conxemp = new Conxemp();
            conxemp.setPonman(true);
            conxemp.setDistancia_pontos(20);
            conxemp.setId_empresa(appGeral.getId_empresa());
            conxemp.setForcapras("QR Code");
            conxemp.setForcaparm("QR Code");
            conxemp.setForcapplu("QR Code");
            appGeral.setConxemp(conxemp);
        }else{
            // A stored configuration also overrides the static point distance restored above.
            MyApp.distancia_pontos  = conxemp.getDistancia_pontos();
            appGeral.setConxemp(conxemp);
        }

        lnTabs.getLayoutParams();
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tabs take their titles from whatever adapter setupViewPager later installs on this
        // pager.
        tabLayout.setupWithViewPager(viewPager);
        codigoPluviometro     = (EditText) findViewById(R.id.codigoPluviometro);
        editSetor      = (EditText) findViewById(R.id.editSetor);
        nomePluviometro      = (EditText) findViewById(R.id.nomePluviometro);
        editQrcode     = (EditText) findViewById(R.id.editQrcode);
        toggleButtonAtivo  = (ToggleButton) findViewById(R.id.toggleButtonAtivo);
        btnSetor = (Button) findViewById(R.id.btnSetor);
        // Opens the sector list with request code 4; onActivityResult copies the returned "setor"
        // extra into editSetor.
        btnSetor.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - btnSetor");
            Intent intent = new Intent(PluviometroActivity.this, SetorlistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", false);
            intent.setFlags(0);
            startActivityForResult(intent, 4);
        });
        // getMapAsync calls onMapReady later, so mGoogleMap stays null until then and the location
        // display checks for it.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        context = this;
        inicializaAzure();
        // Built once and shown until the load chain ends; its Cancel button leaves the screen,
        // since the chain itself cannot be cancelled.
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
        Intent it = getIntent();
        // Extras: "id_pluviometro" selects an existing record (absent means new or automatic),
        // "automatico" defaults to false.
        iniciaTela(it.getStringExtra("id_pluviometro"),it.getBooleanExtra("automatico", false));
    }

    /**
     * Resets the target gauge and the mode and restarts the whole load chain; the not-found dialog
     * also calls it with an empty id to switch to creating a gauge. For a new gauge the sector
     * field is prefilled with the sector saved by the last salvar.
     */
    private void iniciaTela(String id_pluviometro, boolean auto){
        this.id_pluviometro       = id_pluviometro;
        this.automatico           = auto;
        if(id_pluviometro == null || id_pluviometro.isEmpty()) {
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            editSetor.setText(sharedPreferences.getString("setor_pluviometro_salvar", ""));
        }
        recuperaAcesso();
    }

    /**
     * Binds the ObjectBox boxes for every entity this screen reads or writes, plus the Firestore
     * instance; salvar calls it again just before writing.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", tagClasse + " - inicializaAzure() ");
        acessoBox    = ObjectBox.get().boxFor(Acesso.class);
        quadraBox    = ObjectBox.get().boxFor(Quadra.class);
        pluviometroBox= ObjectBox.get().boxFor(Pluviometro.class);
        plucolBox     = ObjectBox.get().boxFor(Plucol.class);
        pluxquaBox   = ObjectBox.get().boxFor(Pluxqua.class);
        quadraBox    = ObjectBox.get().boxFor(Quadra.class);
        safxquaBox   = ObjectBox.get().boxFor(Safxqua.class);
        coordenadaBox = ObjectBox.get().boxFor(Coordenada.class);
        db           = FirebaseFirestore.getInstance();
    }

    /**
     * Restores the gauge id saved by onPause so the same record stays selected, and refills
     * missing session ids as onCreate does, before the platform continues the restart.
     */
    @Override
    public void onRestart() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_pluviometro   = sharedPreferences.getString("id_pluviometro", null);
        appGeral         = (MyApp) getApplicationContext();
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo",tagClasse + " - appGeral is null");
            appGeral.setId_filial(sharedPreferences.getString("id_filial", null));
            appGeral.setUsuario_nome(sharedPreferences.getString("usuario_nome", null));
            appGeral.setId_safra(sharedPreferences.getString("id_safra", null));
            appGeral.setId_empresa(sharedPreferences.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPreferences.getString("id_usuario", null));
            MyApp.distancia_pontos = sharedPreferences.getInt("distancia_pontos", 20);
        }
        super.onRestart();
    }

    /**
     * Reacts to the "salvou_plucol" flag set by a save. If "origemPlucol" says the collection
     * screen was opened from finalizaRecuperacao, this screen closes too; otherwise everything
     * from recuperaPlucol down is reloaded. The flags are cleared afterwards in every case, so
     * each flag is acted on at most once.
     */
    @Override
    public void onResume() {
        // Keeps the keyboard hidden on entry and lets the layout shrink when it does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Logcat.i("renviTo", tagClasse + " - onResume()  - appGeral is null");
        if(appGeral == null){
            Logcat.i("renviTo",tagClasse + " - onResume()  - appGeral is null");
            appGeral = (MyApp) getApplicationContext();
        }
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", tagClasse + " - onResume()  - getId_filial, getId_safra, getId_usuario is null");
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_usuario(sharedPreferences.getString("id_usuario", null));
            appGeral.setId_empresa(sharedPreferences.getString("id_empresa", null));
            appGeral.setId_filial(sharedPreferences.getString("id_filial", null));
            appGeral.setUsuario_nome(sharedPreferences.getString("usuario_nome", null));
            appGeral.setId_safra(sharedPreferences.getString("id_safra", null));
            MyApp.distancia_pontos = sharedPreferences.getInt("distancia_pontos", 20);
        }
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        boolean salvouPlucol    = sharedPreferences.getBoolean("salvou_plucol", false);
        if(salvouPlucol) {
            String orgiemPlucol = sharedPreferences.getString("origemPlucol", "");
            if(orgiemPlucol.equals("FragmentPlucolList")){
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("salvou_plucol", false);
                editor.putBoolean("salvou_plucol2", false);
                editor.apply();
                onBackPressed();
            }else {
                recuperaPlucol();
            }
        }
        // Cleared unconditionally so a flag left over from this or another screen does not trigger
        // again on the next resume.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("salvou_plucol", false);
        editor.putBoolean("salvou_plucol2", false);
        editor.apply();
        super.onResume();
    }

    /**
     * Three kinds of result arrive here. Code 4 with OK carries the chosen sector. Code 200 with
     * OK carries an id_quadra, linked to this gauge unless already linked. Everything else,
     * including a non-OK result for code 4, goes to the ZXing parser: a cancelled scan leaves the
     * screen, a read value is looked up by procurarQrcode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", tagClasse + " - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
        if (resultCode == RESULT_OK && requestCode == 4) {
            editSetor.setText(data.getStringExtra("setor"));
        }else {
            if (requestCode == 200) {
                if (resultCode == RESULT_OK) {
                    String id_quadra = data.getStringExtra("id_quadra");
                    if (id_quadra != null) {
                        boolean achou = false;
                        // Duplicate check against the links loaded by the last recuperaPluxqua;
                        // choosing Quadra "A" when it is already linked adds nothing and shows no
                        // dialog.
                        if (listaPluxquas != null && listaPluxquas.size() > 0) {
                            for (Pluxqua pluxquaExistente : listaPluxquas) {
                                if (pluxquaExistente.getId_quadra().equals(id_quadra)) {
                                    achou = true;
                                    break;
                                }
                            }
                        }
                        if (!achou) {
                            Pluxqua pluxqua = new Pluxqua();
                            pluxqua.setId_empresa(appGeral.getId_empresa());
                            pluxqua.setId_pluviometro(id_pluviometro);
                            pluxqua.setId_quadra(id_quadra);
                            pluxqua.setId_filial(appGeral.getId_filial());
                            pluxqua.setId_usuario(appGeral.getId_usuario());
                            // The dialog is dismissed at the end of the reload started by
                            // insertPluxqua, or by its error path.
                            mProgressDialog.show();
                            insertPluxqua(pluxqua);
                        }
                    }
                }
            } else {
                // A null parse result, returned for request codes the scanner did not issue, leads
                // to no action.
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null) {
                    if (result.getContents() == null) {
                        Toast.makeText(getApplicationContext(), "Cancelado", Toast.LENGTH_LONG).show();
                        onBackPressed();
                    } else {
                        Toast.makeText(getApplicationContext(), "Scaneado: " + result.getContents(), Toast.LENGTH_LONG).show();
                        procurarQrcode(result.getContents());
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo",tagClasse + " - onCreateOptionsMenu(Menu menu) ");
        getMenuInflater().inflate(R.menu.menu_pluviometro, menu);
        return true;
    }

    /**
     * Handles menu actions only while no showcase overlay is set. Delete needs a loaded gauge and
     * is refused while it still has linked Quadras, counted from the list finalizaRecuperacao
     * attached; edit switches the form to editable mode.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo",tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        if(showcaseView == null){
            if(item.getItemId() == R.id.menu_pluviometro_localizacao){
                alertConfirmacaoLocalizacao().show();
            }
            if(item.getItemId() == R.id.menu_pluviometro_salvar){
                salvar();
            }
            if(item.getItemId() == R.id.menu_pluviometro_editar) {
                editar(false);
            }
            if(item.getItemId() == R.id.menu_pluviometro_excluir) {
                if(pluviometro != null){
                    // getListPluxquas is the list set in finalizaRecuperacao, so this count covers
                    // only links with a Quadra id whose Quadra list had loaded.
                    if(pluviometro.getListPluxquas().size() > 0){
                        mostraAlerta(getResources().getString(R.string.excluir_quadras));
                    }else{
                        confirmDeletePluviometro().show();
                    }
                }else{
                    mostraAlerta(getResources().getString(R.string.falta_pluviometro));
                }
            }
        }
        return true;
    }

    /**
     * Captures the four items so fazAcesso and editar can toggle them directly, and hides those
     * whose flag is false; this method only ever hides items.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo",tagClasse + " - onPrepareOptionsMenu(Menu menu) ");
        menu_pluviometro_excluir      = menu.findItem(R.id.menu_pluviometro_excluir);
        // The delete title is recoloured black with a span covering its whole text.
        SpannableString excluir       = new SpannableString(menu_pluviometro_excluir.getTitle());
        excluir.setSpan(new ForegroundColorSpan(Color.BLACK), 0, excluir.length(), 0);
        menu_pluviometro_excluir.setTitle(excluir);
        if (!exibir_menu_pluviometro_excluir) {
            menu_pluviometro_excluir.setVisible(false);
        }
        menu_pluviometro_salvar       = menu.findItem(R.id.menu_pluviometro_salvar);
        if (!exibir_menu_pluviometro_salvar) {
            menu_pluviometro_salvar.setVisible(false);
        }
        menu_pluviometro_editar       = menu.findItem(R.id.menu_pluviometro_editar);
        if (!exibir_menu_pluviometro_editar) {
            menu_pluviometro_editar.setVisible(false);
        }
        menu_pluviometro_localizacao       = menu.findItem(R.id.menu_pluviometro_localizacao);
        if (!exibir_menu_pluviometro_localizacao) {
            menu_pluviometro_localizacao.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Persists the current gauge id for onRestart and hides, rather than dismisses, the progress
     * dialog so it can be shown again later.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", tagClasse + " - onPause()");
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("id_pluviometro", id_pluviometro);
        editor.apply();
        if (mProgressDialog != null) {
            mProgressDialog.hide();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Advances the showcase counter past steps whose menu items are hidden: at count 2 when save
     * is hidden and at count 3 when location is hidden, so with both hidden one click moves 2 to 3
     * and then to 4.
     */
    @Override
    public void onClick(View v) {
        Logcat.w("renviTo","Click: " + countCoach);

        if (!exibir_menu_pluviometro_salvar) {
            if (countCoach == 2) {
                countCoach++;
            }
        }

        if (!exibir_menu_pluviometro_localizacao) {
            if (countCoach == 3) {
                countCoach++;
            }
        }
    }

    /**
     * Stops both location sources so no callback reaches the destroyed activity;
     * stopLocationUpdates also hides the progress strip.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", tagClasse + " - onDestroy()");
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        stopLocationUpdates();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", tagClasse + " - onStop()");
    }

    /**
     * Stores the map for later drawing and turns on hybrid imagery with zoom, compass and
     * my-location controls.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mGoogleMap = googleMap;
        this.mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        UiSettings mapSettings;
        mapSettings = this.mGoogleMap.getUiSettings();
        mapSettings.setZoomControlsEnabled(true);
        mapSettings.setCompassEnabled(true);
        mapSettings.setMyLocationButtonEnabled(true);
    }

    /**
     * First step of the load chain. The ObjectBox query runs on a pool thread; fazAcesso and the
     * next step, recuperaPlucol, run on the UI thread because they touch views. On an exception
     * the chain stops and only the progress dialog is dismissed.
     */
    private void recuperaAcesso() {
        Logcat.w("renviTo", tagClasse + " - recuperaAcesso()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    mListAcesso = queryBuscaAcesso();
                    runOnUiThread(() -> {
                        // An empty or null result still continues, since fazAcesso treats no rows
                        // as full access.
                        if (mListAcesso == null || mListAcesso.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Acesso NÃO encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Acesso encontrada");
                        }
                        fazAcesso();
                        recuperaPlucol();
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo",
                            tagClasse + " - Erro no recuperaAcesso()" + "\n\n" + e.getMessage());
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
     * Access rows for the current filial and user that are not soft-deleted; returns null when the
     * query throws, which fazAcesso handles like an empty list.
     */
    private List<Acesso> queryBuscaAcesso(){
        Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() id_usuario: " + appGeral.getId_usuario());
        try {
            io.objectbox.query.Query<Acesso> query = acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial())
                    .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                    .and(Acesso_.deleted.equal(false))
            ).build();
            return query.find();
        }catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Turns access rows into menu visibility. With no rows every action is allowed. Otherwise only
     * two ids matter: one governs the location item (edit or insert right), the other governs save
     * and delete. For a new gauge save needs the insert right; for an existing one save needs edit
     * and delete needs the delete right. Example: a row granting only edit shows save and hides
     * delete for an existing gauge, and hides save for a new one. With several rows for one id,
     * the last wins.
     */
    private void fazAcesso(){
        if (mListAcesso != null && mListAcesso.size() > 0) {
            boolean achouLocalizacao = false,achouSalvar = false;
            for (Acesso acesso : mListAcesso) {
                if (acesso.getId_controleacesso() != null) {
                    if (acesso.getId_controleacesso().equals("15F0BB26-A9C8-48D7-A517-0177B044E395")) {
                        achouLocalizacao = true;
                        if (acesso.isEdicao() || acesso.isInclusao()) {
                            exibir_menu_pluviometro_localizacao = true;
                            if (menu_pluviometro_localizacao != null) {
                                menu_pluviometro_localizacao.setVisible(true);
                            }
                        } else {
                            exibir_menu_pluviometro_localizacao = false;
                            if (menu_pluviometro_localizacao != null) {
                                menu_pluviometro_localizacao.setVisible(false);
                            }
                        }
                    }
                    if (acesso.getId_controleacesso().equals("7F2592F2-8334-4E74-A1F1-B9F447BF87FB")) {
                        achouSalvar = true;
                        // For a new gauge the delete flag is not touched here and keeps its
                        // previous value.
                        if(id_pluviometro == null || id_pluviometro.isEmpty()){
                            if(acesso.isInclusao()){
                                exibir_menu_pluviometro_salvar = true;
                                if (menu_pluviometro_salvar != null) {
                                    menu_pluviometro_salvar.setVisible(true);
                                }
                            } else {
                                exibir_menu_pluviometro_salvar = false;
                                if (menu_pluviometro_salvar != null) {
                                    menu_pluviometro_salvar.setVisible(false);
                                }
                            }
                        }else {
                            if(acesso.isEdicao()) {
                                exibir_menu_pluviometro_salvar = true;
                                if (menu_pluviometro_salvar != null) {
                                    menu_pluviometro_salvar.setVisible(true);
                                }
                            }else{
                                exibir_menu_pluviometro_salvar = false;
                                if (menu_pluviometro_salvar != null) {
                                    menu_pluviometro_salvar.setVisible(false);
                                }
                            }
                            if(acesso.isExclusao()) {
                                exibir_menu_pluviometro_excluir = true;
                                if (menu_pluviometro_excluir != null) {
                                    menu_pluviometro_excluir.setVisible(true);
                                }
                            }else{
                                exibir_menu_pluviometro_excluir = false;
                                if (menu_pluviometro_excluir != null) {
                                    menu_pluviometro_excluir.setVisible(false);
                                }
                            }
                        }
                    }
                }
            }
            // An id absent from the rows hides its items, whereas having no rows at all shows
            // everything.
            if(!achouLocalizacao){
                exibir_menu_pluviometro_localizacao = false;
                if (menu_pluviometro_localizacao != null) {
                    menu_pluviometro_localizacao.setVisible(false);
                }
            }
            if(!achouSalvar){
                exibir_menu_pluviometro_salvar = false;
                if (menu_pluviometro_salvar != null) {
                    menu_pluviometro_salvar.setVisible(false);
                }
                exibir_menu_pluviometro_excluir = false;
                if (menu_pluviometro_excluir != null) {
                    menu_pluviometro_excluir.setVisible(false);
                }
            }
        }else{
            exibir_menu_pluviometro_salvar              = true;
            if (menu_pluviometro_salvar   != null) {
                menu_pluviometro_salvar.setVisible(true);
            }
            exibir_menu_pluviometro_excluir           = true;
            if (menu_pluviometro_excluir   != null) {
                menu_pluviometro_excluir.setVisible(true);
            }
            exibir_menu_pluviometro_localizacao            = true;
            if (menu_pluviometro_localizacao   != null) {
                menu_pluviometro_localizacao.setVisible(true);
            }
        }
    }

    /**
     * Second step: loads Plucol rows, then recuperaPluxqua. It is also the re-entry point after a
     * collection save (onResume) and after linking a Quadra (insertPluxqua), so those reload every
     * step from here down.
     */
    private void recuperaPlucol() {
        Logcat.w("renviTo", tagClasse + " - recuperaPlucol()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaPlucols = queryBuscaPlucol();
                    runOnUiThread(() -> {
                        if (listaPlucols == null || listaPlucols.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Plucols NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Plucol encontrada");
                        }
                        recuperaPluxqua();
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo",
                            tagClasse + " - Erro no recuperaPlucol()" + "\n\n" + e.getMessage());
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
     * With a gauge id, only that gauge's live rows; without one, all live rows of the filial.
     */
    private List<Plucol> queryBuscaPlucol(){
        Logcat.w("renviTo", tagClasse + " - queryBuscaPlucol() ");
        try {
            io.objectbox.query.Query<Plucol> query;
            if(id_pluviometro != null && !id_pluviometro.isEmpty()){
                query = plucolBox.query(Plucol_.id_pluviometro.equal(id_pluviometro)
                        .and(Plucol_.deleted.equal(false))
                ).build();
            }else{
                query = plucolBox.query(Plucol_.id_filial.equal(appGeral.getId_filial())
                        .and(Plucol_.deleted.equal(false))
                ).build();
            }
            return query.find();
        }catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - queryBuscaPlucol() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Third step: loads the gauge-Quadra links, then recuperaQuadra.
     */
    private void recuperaPluxqua() {
        Logcat.w("renviTo", tagClasse + " - recuperaPluxqua()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaPluxquas = queryBuscaPluxqua();
                    runOnUiThread(() -> {
                        if (listaPluxquas == null || listaPluxquas.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Pluxquas NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Pluxqua encontrada");
                        }
                        recuperaQuadra();
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo",
                            tagClasse + " - Erro no recuperaPluxqua()" + "\n\n" + e.getMessage());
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
     * Same id-or-filial rule as queryBuscaPlucol.
     */
    private List<Pluxqua> queryBuscaPluxqua(){
        Logcat.w("renviTo", tagClasse + " - queryBuscaPluxqua()  ");
        try {
            io.objectbox.query.Query<Pluxqua> query;
            if(id_pluviometro != null && !id_pluviometro.isEmpty()){
                query = pluxquaBox.query(Pluxqua_.id_pluviometro.equal(id_pluviometro)
                        .and(Pluxqua_.deleted.equal(false))
                ).build();
            }else{
                query = pluxquaBox.query(Pluxqua_.id_filial.equal(appGeral.getId_filial())
                        .and(Pluxqua_.deleted.equal(false))
                ).build();
            }
            return query.find();
        }catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - queryBuscaPluxqua() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Fourth step: loads every live Quadra of the filial, then recuperaSafxqua.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo", tagClasse + " - recuperaQuadra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaQuadras = queryBuscaQuadra();
                    runOnUiThread(() -> {
                        if (listaQuadras == null || listaQuadras.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Quadras NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Quadra encontrada");
                        }
                        recuperaSafxqua();
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo",
                            tagClasse + " - Erro no recuperaQuadra()" + "\n\n" + e.getMessage());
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
     * Filtered by filial regardless of gauge, because both the links and the polygons are resolved
     * against this full list.
     */
    private List<Quadra> queryBuscaQuadra(){
        Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra()  ");
        try {
            io.objectbox.query.Query<Quadra> query = quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial())
                    .and(Quadra_.deleted.equal(false))
            ).build();
            return query.find();
        }catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Fifth step: loads the Safxqua rows of the session safra, which decide which Quadras are
     * drawn on the map, then recuperaCoordenada.
     */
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
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Safxqua encontrada");
                        }
                        recuperaCoordenada();
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo",
                            tagClasse + " - Erro no recuperaSafxqua()" + "\n\n" + e.getMessage());
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                }
                return null;
            }
        });
    }

    /**
     * Filtered by the session safra, not by filial.
     */
    private List<Safxqua> queryBuscaSafxqua(){
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua(): ");
        try {
            io.objectbox.query.Query<Safxqua> query = safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra())
                    .and(Safxqua_.deleted.equal(false))
            ).build();
            return query.find();
        }catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Sixth step: loads polygon points, then recuperaPluviometro; a null or empty list just means
     * no polygons later.
     */
    private void recuperaCoordenada() {
        Logcat.w("renviTo", tagClasse + " - recuperaCoordenada()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaCoordenadas = queryBuscaCoordenada();
                    runOnUiThread(() -> recuperaPluviometro());
                } catch (final Exception e) {
                    Logcat.w("renviTo",
                            tagClasse + " - Erro no recuperaCoordenada()" + "\n\n" + e.getMessage());
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                }
                return null;
            }
        });
    }

    /**
     * Ordered by Quadra id and then by ordem, so when finalizaQuadra filters one Quadra's points
     * they stay in drawing order; points with ordem 3, 1, 2 for one Quadra come back as 1, 2, 3.
     */
    private List<Coordenada> queryBuscaCoordenada(){
        Logcat.w("renviTo", tagClasse + " - queryBuscaCoordenada() - id_empresa: ");
        try {
            io.objectbox.query.Query<Coordenada> query = coordenadaBox.query(Coordenada_.id_filial.equal(appGeral.getId_filial())
                    .and(Coordenada_.deleted.equal(false))
            ).order(Coordenada_.id_quadra).order(Coordenada_.ordem).build();
            return query.find();
        }catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - queryBuscaCoordenada() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Last step. With a gauge id, the first row found becomes the current gauge and the form is
     * filled. In automatic mode the list holds every gauge of the filial and one is picked by QR
     * code when forcapplu is "QR Code", otherwise by a GPS round; an empty list shows the
     * not-found dialog.
     */
    private void recuperaPluviometro(){
        Logcat.w("renviTo", tagClasse + " - recuperaPluviometro()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaPluviometros = queryBuscaPluviometro();
                    runOnUiThread(() -> {
                        if (listaPluviometros == null || listaPluviometros.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Pluviometros NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Pluviometro encontrada");
                            // A missing gauge with a given id leaves pluviometro null, and
                            // finalizaRecuperacao then opens the form empty and editable.
                            if(id_pluviometro != null && !id_pluviometro.isEmpty()){
                                pluviometro = listaPluviometros.get(0);
                            }
                        }
                        if(!automatico){
                            finalizaRecuperacao(false);
                        }else{
                            if(listaPluviometros != null && (listaPluviometros.size()>0)){
                                // checkPermissionsCamera returns true when the camera permission
                                // is missing; the scanner is then not opened, the permission is
                                // requested with code 4 and the screen closes.
                                if(conxemp.getForcapplu() != null && conxemp.getForcapplu().equals("QR Code")){
                                    if (PluviometroActivity.this.checkPermissionsCamera()) {
                                        ActivityCompat.requestPermissions(PluviometroActivity.this, new String[]{Manifest.permission.CAMERA}, 4);
                                        if (mProgressDialog != null) {
                                            mProgressDialog.dismiss();
                                        }
                                        onBackPressed();
                                    } else {
                                        // Scanner runs in the portrait capture activity; its
                                        // result comes back through onActivityResult into
                                        // procurarQrcode.
                                        IntentIntegrator integrator = new IntentIntegrator(PluviometroActivity.this);
                                        integrator.setCaptureActivity(LeitorActivityPortrait.class);
                                        integrator.setPrompt("Alinhe no QR Code, pressione para obter foco caso precise.");
                                        integrator.initiateScan();
                                    }
                                }else{
                                    iniciaRecuperacaoGPS();
                                }
                            }else{
                                // The dialog is only shown while the activity is alive, since
                                // showing a dialog on a destroyed activity fails.
                                if (!isDestroyed()) {
                                    mProgressDialog.dismiss();
                                    alertPluviometroNaoEcontrada().show();
                                }
                            }
                        }
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo",
                            tagClasse + " - Erro no recuperaPluviometro()" + "\n\n" + e.getMessage());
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
     * With an id, the live gauge with that id; without one, all live gauges of the filial, which
     * the QR and GPS lookups then search.
     */
    private List<Pluviometro> queryBuscaPluviometro(){
        Logcat.w("renviTo", tagClasse + " - queryBuscaPluviometro()  ");
        try {
            io.objectbox.query.Query<Pluviometro> query;
            if(id_pluviometro != null && !id_pluviometro.isEmpty()){
                query = pluviometroBox.query(Pluviometro_.id.equal(id_pluviometro)
                        .and(Pluviometro_.deleted.equal(false))
                ).build();
            }else{
                query = pluviometroBox.query(Pluviometro_.id_filial.equal(appGeral.getId_filial())
                        .and(Pluviometro_.deleted.equal(false))
                ).build();
            }
            return query.find();
        }catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - queryBuscaPluviometro() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * From API 11 tasks run on the shared thread pool instead of the serial default executor, so a
     * step does not queue behind unrelated AsyncTasks; each step still starts the next only after
     * its own query.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
    }


    /**
     * Fills the form from the loaded gauge, attaches its Quadras, Pluxquas and Plucols, dismisses
     * the progress dialog, rebuilds the tabs, chooses view or edit mode and draws the Quadras.
     * exibirPlucol is true on the QR and GPS paths and opens the collection screen for the found
     * gauge. A new gauge starts a GPS round so a location is ready when saving.
     */
    private void finalizaRecuperacao(boolean exibirPlucol){
        if(pluviometro != null) {
            codigoPluviometro.setText(pluviometro.getCodigo());
            nomePluviometro.setText(pluviometro.getDescricao());
            editSetor.setText(pluviometro.getSetor());
            editQrcode.setText(pluviometro.getQrcode());
            toggleButtonAtivo.setChecked(pluviometro.isAtivo());
            Quadra quadra;
            mListQuadra.clear();
            List<Pluxqua> listaGeral = new ArrayList<>();
            // Only links with a Quadra id are kept, and only when the Quadra list loaded; each
            // kept link gets its Quadra object attached for the tabs.
            if (listaPluxquas != null) {
                for (Pluxqua pl : listaPluxquas) {
                    if (pl.getId_quadra() != null) {
                        if (listaQuadras != null) {
                            quadra = Quadra.recuperaList(listaQuadras, pl.getId_quadra());
                            mListQuadra.add(quadra);
                            pl.setQuadra(quadra);
                            listaGeral.add(pl);
                        }
                    }
                }
            }
            pluviometro.setListQuadras(mListQuadra);
            pluviometro.setListPluxquas(listaGeral);
            pluviometro.setListPlucols(listaPlucols);

            // Null coordinates leave LatitudeAtual/LongitudeAtual as they were; zero coordinates
            // are copied but not drawn.
            if (pluviometro.getLatitude() != null && pluviometro.getLongitude() != null) {
                LatitudeAtual   = pluviometro.getLatitude();
                LongitudeAtual  = pluviometro.getLongitude();
                if (pluviometro.getLatitude() != 0.0 && pluviometro.getLongitude() != 0.0) {
                    mostraLocalizacaoMapa();
                }
            }
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Once a save has set mInsercaoUpdate, completing the chain closes the screen.
        if(mInsercaoUpdate){
            onBackPressed();
        }
        setupViewPager(viewPager);
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // An existing gauge opens read-only with the tabs; a new one opens editable with the map.
        if(pluviometro != null){
            editar(true);
        }else{
            editar(false);
        }
        // "origemPlucol" tells onResume that the collection screen was started from here, so a
        // save there closes this screen as well.
        if(exibirPlucol){
            if(pluviometro != null){
                SharedPreferences.Editor editor2 = sharedPreferences.edit();
                editor2.putString("origemPlucol", "FragmentPlucolList");
                editor2.apply();
                Intent intent = new Intent(getApplicationContext().getApplicationContext(), PlucolActivity.class);
                intent.putExtra("id_pluviometro", pluviometro.getId());
                startActivity(intent);
            }
        }
        // Only new gauges take a location automatically; existing ones wait for the menu action.
        if(id_pluviometro == null || id_pluviometro.isEmpty()) {
            iniciaRecuperacaoGPS();
        }
        finalizaQuadra();
    }

    /**
     * Resolves each Safxqua's Quadra from the full Quadra list into a new Quadra object and
     * attaches that Quadra's points, then redraws the map. Example: a Safxqua for Quadra Q1 with
     * points p1, p2, p3 ends up holding a Q1 object whose coordinate list is [p1, p2, p3]. Any
     * exception only hides the progress strip and leaves the map undrawn.
     */
    private void finalizaQuadra() {
        List<Polygon> listaPolygon = new ArrayList<>();
        try {
            listaPolygon.add(null);
            if (listaSafxquas != null) {
                for (Safxqua s : listaSafxquas) {
                    if (s.getId_quadra() != null && listaQuadras != null) {
                        Quadra q = new Quadra(Quadra.recuperaList(listaQuadras, s.getId_quadra()));
                        s.setQuadra(q);
                        if (listaCoordenadas != null && listaCoordenadas.size() > 0) {
                            List<Coordenada> listaCoordenadasQuadra = new ArrayList<>();
                            if (listaCoordenadas != null && listaCoordenadas.size() > 0) {
                                for (Coordenada c : listaCoordenadas) {
                                    // Matching is by Quadra id; the ordering from
                                    // queryBuscaCoordenada is kept because points are appended in
                                    // list order.
                                    if (c.getId_quadra().equals(q.getId())) {
                                        listaCoordenadasQuadra.add(c);
                                    }
                                }
                            }
                            if (listaCoordenadasQuadra.size() > 0) {
                                q.setListCoodernadas(listaCoordenadasQuadra);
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
     * Draws one filled polygon for each Safxqua Quadra that has points, with a marker at its
     * centre whose icon carries the sector text and whose title is the Quadra description. All
     * points of all Quadras are also gathered into op and then into a bounds builder. Needs
     * mGoogleMap from onMapReady.
     */
    private void refazExibicao(){
        PolygonOptions op = new PolygonOptions();
        listaMarker.clear();
        listaPolygon.clear();
        for (Safxqua s : listaSafxquas) {
            Quadra q  = s.getQuadra();
            if(q != null){
                if(q.getListCoodernadas() != null){
                    PolygonOptions p = new PolygonOptions();
                    ArrayList<LatLng> list  = new ArrayList<>();
                    for (Coordenada c : q.getListCoodernadas()) {
                        list.add(new LatLng(c.getLatitude(), c.getLongitude()));
                        p.add(new LatLng(c.getLatitude(), c.getLongitude()));
                        op.add(new LatLng(c.getLatitude(), c.getLongitude()));
                    }
                    // A Quadra whose coordinate list is empty produces neither polygon nor marker.
                    if(p.getPoints().size() > 0) {
                        Polygon pol = mGoogleMap.addPolygon(p
                                .strokeWidth(8)
                                .fillColor(getResources().getColor(R.color.colorMapTrans))
                                .strokeColor(Color.BLACK));
                        listaPolygon.add(pol);
                        pol.setClickable(true);
                        MarkerOptions ma = new MarkerOptions()
                                .position(MyApp.getPolygonCenterPoint(list))
                                .title(q.getDescricao());
                        // The icon is a bitmap with the sector description drawn at size 26.6.
                        ma.icon(BitmapDescriptorFactory.fromBitmap(MyApp.getMarkerIconWithLabel(this, q.getDescricao_setor(),26.6f)));
                        listaMarker.add(ma);
                        mGoogleMap.addMarker(ma);
                    }
                }
            }
        }
        if(op.getPoints().size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < op.getPoints().size(); i++) {
                builder.include(op.getPoints().get(i));
            }
            LatLngBounds bounds = builder.build();
        }
    }

    /**
     * vis true is view mode: fields locked, tabs shown, map hidden, edit and delete offered if
     * permitted. vis false is edit mode: fields open, map shown with the current location, save
     * and location offered if permitted. The edit item is tied to the save permission flag.
     * Expects onPrepareOptionsMenu to have stored the menu items.
     */
    private void editar(boolean vis){
        codigoPluviometro.setEnabled(!vis);
        nomePluviometro.setEnabled(!vis);
        toggleButtonAtivo.setEnabled(!vis);
        editSetor.setEnabled(!vis);
        findViewById(R.id.lnTabs).setVisibility(vis ? View.VISIBLE : View.GONE);
        exibir_menu_pluviometro_editar = vis;
        menu_pluviometro_salvar.setVisible(!vis && exibir_menu_pluviometro_salvar);
        menu_pluviometro_localizacao.setVisible(!vis && exibir_menu_pluviometro_localizacao);
        menu_pluviometro_editar.setVisible(vis && exibir_menu_pluviometro_salvar);
        menu_pluviometro_excluir.setVisible(vis && exibir_menu_pluviometro_excluir);
        lnMap.setVisibility(vis ? View.GONE : View.VISIBLE);
        if(!vis){
            mostraLocalizacaoMapa();
        }
    }

    /**
     * Reads the company settings saved as JSON under "mConfxemp"; returns null when parsing
     * throws, which onCreate treats as no stored settings.
     */
    private Conxemp conxempShared() {
        Logcat.w("renviTo", "PluviometroActivity - conxempShared()");
        try {
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sharedPreferences.getString("mConfxemp", "");
            Conxemp conta = gson.fromJson(json, Conxemp.class);
            return conta;
        }catch (Exception e){
            Logcat.w("renviTo", "PluviometroActivity - conxempShared() Erro:" + e.getMessage());
            return null;
        }
    }

    /**
     * Requires a name, then copies the form into the gauge (a new object when there is no id) and
     * inserts or updates it. Coordinates are copied only when both are non-zero, so an existing
     * location survives a save without a fix. The preference writes let onResume reload and let
     * iniciaTela prefill the sector next time.
     */
    private void salvar(){
        Logcat.i("renviTo",tagClasse + " - salvar()");
        if (nomePluviometro.getText() == null || nomePluviometro.getText().toString().isEmpty()) {
            nomePluviometro.setError(getResources().getString(R.string.campo_obrigatorio));
        } else {
            // A fresh dialog replaces the loading one so its message reads as saving.
            mProgressDialog   = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
                Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
                onBackPressed();
            });
            mProgressDialog.show();
            boolean novo =  (id_pluviometro == null || id_pluviometro.equals("")) ? true : false;
            if(novo){
                Logcat.i("renviTo",tagClasse + " - Novo - onClick");
                pluviometro     = new Pluviometro();
            }
            try {
                pluviometro.setDescricao(nomePluviometro.getText().toString());
                pluviometro.setCodigo(codigoPluviometro.getText().toString());
                pluviometro.setQrcode(editQrcode.getText().toString());
                pluviometro.setId_empresa(appGeral.getId_empresa());
                pluviometro.setId_filial(appGeral.getId_filial());
                pluviometro.setId_usuario(appGeral.getId_usuario());
                pluviometro.setAtivo(toggleButtonAtivo.isChecked());
                pluviometro.setSetor(editSetor.getText().toString());
                if (LatitudeAtual != 0.0 && LongitudeAtual != 0.0) {
                    pluviometro.setLatitude(LatitudeAtual);
                    pluviometro.setLongitude(LongitudeAtual);
                }
                // Pending sync jobs are cancelled and the boxes re-bound before this write.
                appGeral.cancelarTodasSincronizacoes();
                inicializaAzure();
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sharedPreferences.edit();
                editor2.putBoolean("salvou_plucol", true);
                editor2.putString("setor_pluviometro_salvar", pluviometro.getSetor());
                editor2.apply();
                // New gauges are always stored as active, whatever the toggle shows.
                if (novo) {
                    pluviometro.setAtivo(true);
                    addPluviometro();
                } else {
                    updatePluviometro();
                }
            } catch (Exception e) {
                mProgressDialog.hide();
                mostraAlerta(getResources().getString(R.string.desculpe_operacao_abortada) + "\n\n" + e.getMessage());
            }
        }
    }

    /**
     * Inserts on a pool thread, then on the UI thread replaces the field with the stored copy; a
     * non-empty id shows success and leaves the screen, an empty one shows a failure alert. A
     * thrown exception only dismisses the dialog.
     */
    private void addPluviometro() {
        Logcat.w("renviTo", tagClasse + " - addPluviometro() ");
        mInsercaoUpdate     = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Pluviometro pluviometroSalvo = addPluviometroInTable(pluviometro);
                    runOnUiThread(() -> {
                        Logcat.w("renviTo", tagClasse + " - addPluviometro id " + pluviometroSalvo.getId());
                        pluviometro = pluviometroSalvo;
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        if (pluviometro.getId() != null && !pluviometro.getId().isEmpty()) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        } else {
                            mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.desculpe_operacao_abortada), false);
                        }
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo",
                            tagClasse + " - addFilial ERRO " + e.getMessage());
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
     * document() creates the Firestore id on the device, so it is set on the object before both
     * writes. The Firestore set is asynchronous and its listeners only log, while the ObjectBox
     * put happens immediately; the method returns after the local put, without waiting for
     * Firestore.
     */
    private Pluviometro addPluviometroInTable(Pluviometro novoPluviometro) {
        Logcat.w("renviTo", tagClasse + " - addPluviometroInTable() ");
        final DocumentReference docRef = db.collection("pluviometro").document();
        novoPluviometro.setId(docRef.getId());
        novoPluviometro.setInseriu(true);
        docRef.set(novoPluviometro)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "pluviometro salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo","Error adicionar no pluviometro ", e));
        pluviometroBox.put(novoPluviometro);
        return novoPluviometro;
    }

    /**
     * Updates on a pool thread, then reports success and returns to view mode; failures are logged
     * and recorded through gravarErro.
     */
    private void updatePluviometro() {
        Logcat.w("renviTo", tagClasse + " - updatePluviometro() ");
        mInsercaoUpdate = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    updatePluviometroInTable(pluviometro);
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.atualizado_sucesso), Toast.LENGTH_SHORT).show();
                        editar(true);
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo",
                            tagClasse + " - updatePluviometro ERRO " + e.getMessage());
                    appGeral.gravarErro(tagClasse + " - updatePluviometro ERRO " + e.getMessage());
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
     * Marks the gauge as updated and overwrites its Firestore document by id, as a set without
     * merge replaces the whole document, and its local row. Requires a non-null id.
     */
    private void updatePluviometroInTable( Pluviometro pluviometroAtualizado){
        Logcat.i("renviTo",tagClasse + " - updatePluviometroInTable()");
        pluviometroAtualizado.setAtualizou(true);
        db.collection("pluviometro").document(pluviometroAtualizado.getId())
                .set(pluviometroAtualizado)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "pluviometro salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo","Error adicionar no pluviometro ", e));
        pluviometroBox.put(pluviometroAtualizado);
    }

    /**
     * Deletion is soft: the deleted flag is set and the record updated, so every query filtering
     * deleted == false stops returning it. The screen closes afterwards even when there was no id
     * and nothing was written.
     */
    private void excluirPluviometro(Pluviometro pluviometroExcluir) {
        Logcat.i("renviTo", tagClasse  + " - excluirPluviometro(String key) ");
        mProgressDialog.show();
        try {
            if (pluviometroExcluir != null && pluviometroExcluir.getId() != null && !pluviometroExcluir.getId().isEmpty()) {
                pluviometroExcluir.setDeleted(true);
                updatePluviometroInTable(pluviometroExcluir);
            }
            Logcat.i("renviTo", tagClasse + "Pluviometro excluida com sucesso!");
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.hide();
            }
            onBackPressed();
        } catch (Exception e) {
            mProgressDialog.hide();
            mostraAlerta(getResources().getString(R.string.erro_excluir) + "\n\n" + e.getMessage());
        }
    }

    /**
     * Searches the filial's gauges for the first whose QR code equals the scanned text exactly,
     * makes it current and opens it with the collection screen; with no list or no match the
     * not-found dialog offers to create one. Example: a scan of "P-07" matches only a gauge whose
     * qrcode is exactly "P-07", case and spacing included.
     */
    private void procurarQrcode(String ean) {
        if(listaPluviometros != null && (listaPluviometros.size() >0)){
            List<Pluviometro> listaAchadaEAN = new ArrayList<>();
            for(Pluviometro pl: listaPluviometros){
                if(pl.getQrcode() != null && pl.getQrcode().equals(ean)){
                    id_pluviometro = pl.getId();
                    pluviometro = pl;
                    break;
                }
            }
            if(pluviometro != null){
                finalizaRecuperacao(true);
            }else{
                if (!isDestroyed()) {
                    mProgressDialog.dismiss();
                    alertPluviometroNaoEcontrada().show();
                }
            }
        }else{
            if (!isDestroyed()) {
                mProgressDialog.dismiss();
                alertPluviometroNaoEcontrada().show();
            }
        }
    }

    /**
     * Inserts a gauge-Quadra link on a pool thread and then reloads from recuperaPlucol, so the
     * tabs see the new link.
     */
    private void insertPluxqua(Pluxqua p) {
        Logcat.w("renviTo", tagClasse + " - updatePluxqua() ");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Pluxqua add = addPluxquaInTable(
                            p
                    );
                    runOnUiThread(() -> {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
                        recuperaPlucol();
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo",
                            tagClasse + " - insertPluxqua ERRO " + e.getMessage());
                    appGeral.gravarErro(tagClasse + " - insertPluxqua ERRO " + e.getMessage());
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
     * Same pattern as addPluviometroInTable: id generated locally, asynchronous remote set that
     * only logs, immediate local put.
     */
    private Pluxqua addPluxquaInTable(Pluxqua pluviometroQuadra) {
        Logcat.w("renviTo", tagClasse + " - addPluxquaInTable() ");
        final DocumentReference docRef = db.collection("pluxqua").document();
        pluviometroQuadra.setId(docRef.getId());
        pluviometroQuadra.setInseriu(true);
        docRef.set(pluviometroQuadra)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "pluxqua salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo","Error adicionar no pluxqua ", e));
        pluxquaBox.put(pluviometroQuadra);
        return pluviometroQuadra;
    }

    /**
     * Marks the link updated and overwrites it by id, both in Firestore and in the local box.
     */
    private void updatePluxquaInTable( Pluxqua pluviometroQuadra){
        Logcat.i("renviTo",tagClasse + " - updatePluxquaInTable()");
        pluviometroQuadra.setAtualizou(true);
        db.collection("pluxqua").document(pluviometroQuadra.getId())
                .set(pluviometroQuadra)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "pluxqua salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo","Error adicionar no pluxqua ", e));
        pluxquaBox.put(pluviometroQuadra);
    }

    /**
     * Confirmation dialog whose delete button passes the current gauge to excluirPluviometro;
     * cancel only closes it.
     */
    private AlertDialog confirmDeletePluviometro() {
        return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.pluviometro))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, whichButton) -> {
                    excluirPluviometro(pluviometro);
                    Logcat.i("renviTo", tagClasse + " - Excluir coliteras - final");
                }).setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> dialog.dismiss()).create();
    }

    /**
     * Asks before taking a new location. Yes shows the progress dialog and starts a GPS round with
     * clicouLocalizacao set, so the result is announced; No does nothing.
     */
    private AlertDialog alertConfirmacaoLocalizacao() {
        Logcat.i("renviTo", tagClasse + " - alertConfirmacaoOqueFazer(final Visfin visfin, final int position) ");
        return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.confirmacao_localizacao_pluviometro))
                .setPositiveButton(getResources().getString(R.string.sim), (dialog, which) -> {
                    Logcat.i("renviTo", tagClasse + " - alertConfirmacaoExcluirQuadra() - Sim ");
                    if (mProgressDialog == null) {
                        // Only reached when no dialog exists yet; onCreate normally creates one.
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
                })
                .setNeutralButton(getResources().getString(R.string.nao), (dialog, which) -> Logcat.i("renviTo", tagClasse + " - alertConfirmacaoExcluirQuadra() - Não  ")).create();
    }

    /**
     * Adds a marker titled with the gauge description and zooms to level 13 on the current
     * coordinates; skipped until the map is ready or while either coordinate is 0.0. Each call
     * adds another marker without removing earlier ones.
     */
    private void mostraLocalizacaoMapa() {
        if (mGoogleMap != null && LatitudeAtual != 0.0 && LongitudeAtual != 0.0) {
            mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(LatitudeAtual, LongitudeAtual)).
                    title(getResources().getString(R.string.localizacao) + " " + (pluviometro != null && pluviometro.getDescricao() != null ? pluviometro.getDescricao() : "")));
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LatitudeAtual, LongitudeAtual), 13));
        }
    }

    /**
     * Starts a location round. Only a round requested from the menu reconfigures and shows the
     * progress dialog; automatic and new-record rounds show just the progress strip, which
     * stopLocationUpdates hides again.
     */
    private void iniciaRecuperacaoGPS() {
        Logcat.w("renviTo", tagClasse + " - iniciaRecuperacaoGPS() ##########");
        if(clicouLocalizacao) {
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
     * High-accuracy fused updates every 1000 ms, accepted as often as every 500 ms;
     * setaLocalizacao needs three of them per round.
     */
    private void createLocationRequest() {
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Returns at once when coarse location is not granted (checkPermissions is then true); the
     * next check repeats the permission test right before the call that needs it. Updates arrive
     * on the main looper, so the callback may touch views.
     */
    private void startLocationUpdates() {
        if (checkPermissions()) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mProgressDialog.dismiss();
            mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
            return;
        }
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    /**
     * Removes the fused callback when one was registered and hides the progress strip; it can run
     * before any round started.
     */
    private void stopLocationUpdates() {
        Logcat.i("renviTo", tagClasse + " - stopLocationUpdates()");
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        lnProgresso.setVisibility(View.GONE);
    }

    /**
     * The "FONLOC" preference picks the source: "Automático", the default, uses the fused client,
     * any other value the platform LocationManager. Every fix goes through setaLocalizacao, which
     * needs three fixes to finish a round.
     */
    private void recuperacaoLocalizacao() {
        Logcat.w("renviTo", tagClasse + " - recuperacaoLocalizacao() ");
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        String FONLOC                       = sharedPreferences.getString("FONLOC", "Automático");
        if(FONLOC.equals("Automático")) {
            // The old callback is removed before a new client and callback are made, so repeated
            // rounds do not leave two callbacks registered.
            if (fusedLocationClient != null && locationCallback != null) {
                fusedLocationClient.removeLocationUpdates(locationCallback);
            }
            fusedLocationClient  = LocationServices.getFusedLocationProviderClient(this);
            // Without coarse permission an explanation dialog requests fine location with the LOCA
            // code; a grant reruns this method, because startLocationUpdates below returns without
            // starting anything.
            if (checkPermissions()) {
                android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this)
                        .setTitle("Acesso a localização")
                        .setMessage("Este APP necessita de acessoa  sua localização, que será usado apenas para coletar a localização do ponto dos levantamentos.")
                        .setPositiveButton("OK", (dialogInterface, i) -> ActivityCompat.requestPermissions(PluviometroActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS_REQUEST_CODE_LOCA)).create();
                alert.show();
            } else {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    mProgressDialog.dismiss();
                    mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
                }
                // The last known location only seeds LatitudeAtual/LongitudeAtual; it is not
                // counted in qtdeLocalizacao.
                fusedLocationClient.getLastLocation().addOnSuccessListener(this, location -> {
                    if (location != null) {
                        Logcat.i("renviTo", tagClasse + " - FUSED ULTIMO Latitude: " + location.getLatitude() + " Longitude " + location.getLongitude());
                        LatitudeAtual = location.getLatitude();
                        LongitudeAtual = location.getLongitude();

                    }
                });
            }
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    // Each delivered fix updates the current coordinates and counts toward the
                    // round.
                    for (Location location : locationResult.getLocations()) {
                        Logcat.i("renviTo", tagClasse + " - FUSED locationCallback onLocationChanged(Location location) Latitude: " + location.getLatitude() + " Longitude " + location.getLongitude());
                        LatitudeAtual = location.getLatitude();
                        LongitudeAtual = location.getLongitude();
                        qtdeLocalizacao++;
                        setaLocalizacao(location);
                    }

                }
            };
            createLocationRequest();
            startLocationUpdates();
        }else{
            locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    Logcat.w("renviTo", tagClasse + " - onLocationChanged(Location location) ");
                    qtdeLocalizacao++;
                    setaLocalizacao(location);
                }
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {}
                @Override
                public void onProviderEnabled(String provider) {}
                @Override
                public void onProviderDisabled(String provider) {}
            };
            // Register the listener with the Location Manager to receive location updates
            if (checkPermissions()) {
                if (showcaseView != null) {
                    showcaseView.hide();
                }
                // Hides any showcase and asks for fine location; a grant brings control back to
                // this method through onRequestPermissionsResult.
                requestPermissions();
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    Logcat.i("renviTo", tagClasse + " - Android PIE");
                    Criteria criteria = new Criteria();
                    // With false, getBestProvider may return a provider that is currently
                    // disabled; the Criteria sets no requirements.
                    String bestProvider = locationManager.getBestProvider(criteria, false);
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        mProgressDialog.dismiss();
                        mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
                        return;
                    }
                    // minTime 0 and minDistance 0 ask for every fix the provider produces.
                    locationManager.requestLocationUpdates(bestProvider, 0, 0, locationListener);
                } else {
                    Logcat.i("renviTo", tagClasse + " - Android antes do PIE");
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        mProgressDialog.dismiss();
                        mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
                        return;
                    }
                    // Before Android P the GPS provider is used directly.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                }
            }
        }
    }

    /**
     * Ends a round after three fixes: the first is only counted, the second is kept in
     * mLastLocation and the third is judged against it by GPSTracker.isBetterLocation. Trace:
     * fixes A, B, C give counts 1, 2, 3; B is stored, and C becomes the location only if
     * isBetterLocation accepts it. Both sources then stop and the count returns to 0. Manual mode
     * shows the point on the map; automatic mode searches for the nearest gauge.
     */
    private void setaLocalizacao(Location location) {
        Logcat.w("renviTo", tagClasse + " - setaLocalizacao(Location location) ");
        if(qtdeLocalizacao == 2){
            Logcat.w("renviTo", tagClasse + " - setaLocalizacao(Location location) - 2");
            mLastLocation = location;
            LongitudeAtual = location.getLongitude();
            LatitudeAtual = location.getLatitude();
        }
        // On the fused path, onLocationResult has already copied every fix into
        // LatitudeAtual/LongitudeAtual before calling here. When isBetterLocation rejects the
        // third fix, the second fix is restored on both paths.
        if(qtdeLocalizacao == 3) {
            Logcat.w("renviTo", tagClasse + " - setaLocalizacao(Location location) - 3");
            if (GPSTracker.isBetterLocation(location, mLastLocation)) {
                Logcat.w("renviTo", tagClasse + " - setaLocalizacao(Location location) - Novo é melhor");
                LongitudeAtual = location.getLongitude();
                LatitudeAtual = location.getLatitude();
            } else {
                LongitudeAtual = mLastLocation.getLongitude();
                LatitudeAtual = mLastLocation.getLatitude();
            }
                // Manual mode marks the location as unsaved so leaving asks first; the "location
                // obtained" alert appears only for rounds started from the menu.
                if (!automatico) {
                    Logcat.w("renviTo", tagClasse + " - setaLocalizacao(Location location) NAO automatico ");
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    econtrouLocalizacaoNaoSalvou = true;
                    if (clicouLocalizacao) {
                        mostraAlerta(getResources().getString(R.string.localizacao_obtida));
                    }
                    mostraLocalizacaoMapa();
                } else {
                    Logcat.w("renviTo", tagClasse + " - setaLocalizacao(Location location) AUTOMATICO ");
                    recuperaPluviometroPorLocalizacal();
                }
            // Stopping both sources and resetting the counter lets the next round start again from
            // count 0.
            if (locationManager != null && locationListener != null) {
                locationManager.removeUpdates(locationListener);
            }
            stopLocationUpdates();
            qtdeLocalizacao = 0;
        }
    }

    /**
     * Builds one Coordenada per gauge with non-zero coordinates, holding the gauge and its
     * distance from the current location as computed by CalculaDistancia, sorts them with
     * Coordenada's natural ordering and opens the first one's gauge together with the collection
     * screen. Gauges without a location are never chosen; when none has one the not-found dialog
     * appears.
     */
    private void recuperaPluviometroPorLocalizacal() {
        if(listaPluviometros != null && (listaPluviometros.size() >0)){
            List<Coordenada> listaDist = new ArrayList<>();
            for(Pluviometro pl: listaPluviometros){
                if(pl.getLatitude() != null && pl.getLongitude() != null && pl.getLatitude()!= 0 && pl.getLongitude() != 0){
                    Coordenada dist = new Coordenada();
                    dist.setLatitude(pl.getLatitude());
                    dist.setLongitude(pl.getLongitude());
                    dist.setDistancia(appGeral.CalculaDistancia(LatitudeAtual, LongitudeAtual, pl.getLatitude(), pl.getLongitude()));
                    dist.setPluviometro(pl);
                    listaDist.add(dist);
                }
            }
            if(listaDist.size() > 0) {
                Collections.sort(listaDist);
                id_pluviometro = listaDist.get(0).getPluviometro().getId();
                pluviometro = listaDist.get(0).getPluviometro();
                finalizaRecuperacao(true);
            }else{
                if (!isDestroyed()) {
                    mProgressDialog.dismiss();
                    alertPluviometroNaoEcontrada().show();
                }
            }
        }else{
            if (!isDestroyed()) {
                mProgressDialog.dismiss();
                alertPluviometroNaoEcontrada().show();
            }
        }
    }

    /**
     * Plain OK alert built on the context stored in onCreate.
     */
    private void mostraAlerta(String texto){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(texto);
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
            dialog.cancel();
        });
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Alert with a title and an HTML-formatted message; with finaliza true, OK also leaves the
     * screen, as used when location permission is missing.
     */
    private void mostraAlertProblema(String texto,String tipo, boolean finaliza){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_alert_circle);
        builder.setTitle(texto);
        builder.setMessage(Html.fromHtml(tipo));
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
            dialog.cancel();
            if(finaliza){
                onBackPressed();
            }
        });

        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Create restarts the screen as a new gauge in manual mode through iniciaTela with an empty
     * id; Cancel leaves the screen.
     */
    private AlertDialog alertPluviometroNaoEcontrada() {
        return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.nao_foi_encontrado) + " " + getResources().getString(R.string.pluviometro) + " " + getResources().getString(R.string.cadastro_pluviometro) + ". " +
                        getResources().getString(R.string.oque_fazer))
                .setIcon(R.drawable.ic_alert_circle)
                .setPositiveButton(getResources().getString(R.string.criar), (dialog, whichButton) -> {
                    dialog.dismiss();
                    iniciaTela("",false);
                }).setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> {
                    dialog.dismiss();
                    onBackPressed();
                }).create();
    }

    /**
     * A location grant retries the round; a denial starts MainActivity, and this activity is not
     * finished here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logcat.w("renviTo", tagClasse + " onRequestPermissionsResult - CODIGO: " + requestCode);
        switch (requestCode) {
            case REQUEST_PERMISSIONS_REQUEST_CODE_LOCA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    recuperacaoLocalizacao();
                } else {
                    Intent intent = new Intent(getApplication(), MainActivity.class);
                    startActivity(intent);
                }
                break;
            case REQUEST_PERMISSIONS_REQUEST_CODE_NOVO:
                // No action is taken for this request
                break;
        }
    }

    /**
     * Both branches send the same fine-location request; the rationale flag only changes the log
     * line.
     */
    private void requestPermissions() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        if (shouldProvideRationale) {
            Logcat.w("renviTo", tagClasse + " Displaying permission rationale to provide additional context.");
            startLocationPermissionRequest();
        } else {
            Logcat.w("renviTo", tagClasse + " Requesting permission");
            startLocationPermissionRequest();
        }
    }

    /**
     * Uses the LOCA code so the answer reaches the retry branch of onRequestPermissionsResult.
     */
    private void startLocationPermissionRequest() {
        ActivityCompat.requestPermissions(PluviometroActivity.this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_PERMISSIONS_REQUEST_CODE_LOCA);

    }

    /**
     * Returns true when coarse location is not granted, so callers read true as permission
     * missing.
     */
    private boolean checkPermissions(){
        return PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Likewise returns true when the camera permission is missing.
     */
    private boolean checkPermissionsCamera(){
        Logcat.i("renviTo", tagClasse + " - checkPermissionsCamera()");
        return PackageManager.PERMISSION_GRANTED  != ActivityCompat.checkSelfPermission(
                getApplicationContext(), Manifest.permission.CAMERA);
    }

    /**
     * Shown by the toolbar back arrow after an unsaved fix; Yes leaves, No stays on the screen.
     */
    private AlertDialog alertSairSemSalvar() {
        Logcat.i("renviTo", tagClasse + " - alertConfirmacaoOqueFazer(final Visfin visfin, final int position) ");
        return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.localizacao_nao_salva_pluv))
                .setPositiveButton(getResources().getString(R.string.sim), (dialog, which) -> {
                    Logcat.i("renviTo", tagClasse + " - alertConfirmacaoExcluirQuadra() - Sim ");
                    onBackPressed();
                })
                .setNeutralButton(getResources().getString(R.string.nao), (dialog, which) -> Logcat.i("renviTo", tagClasse + " - alertConfirmacaoExcluirQuadra() - Não  ")).create();
    }

    /**
     * Found in onCreate and given a new adapter on each setupViewPager call.
     */
    private ViewPager viewPager;

    /**
     * Each call installs a new adapter with three new fragments, in tab order collections,
     * location and Quadras; the TabLayout linked in onCreate reads their titles through
     * getPageTitle.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FragmentPluviometroPlucol(), getResources().getString(R.string.coletas));
        adapter.addFragment(new FragmentPluviometroMapa(), getResources().getString(R.string.localizacao));
        adapter.addFragment(new FragmentPluviometroQuadra(), getResources().getString(R.string.talhoes));
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both, so index i of
     * each belongs to the same tab and getCount can use the fragment list alone.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
