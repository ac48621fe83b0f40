/*
 * Shows one Quadra with its map outline, its variety polygons and three history tabs, and opens
 * the data-entry screens for it. Loading is a chain of AsyncTasks over ObjectBox boxes, and each
 * task starts the next from its UI-thread callback: Acesso, Usuario, Variedade, Quadra, optionally
 * Coordenada, Safxqua, then either a location search or Safxquaxvar, then Cultura, Caminhamento
 * and finally finalizaRecuperacao, which links the records and draws the screen. When no id_quadra
 * was stored, mAchaAutomatico is set and the Quadra is picked from a few location fixes compared
 * against the stored coordinates. Selected ids move between this screen and others through the
 * "com.br.renvito" SharedPreferences file, intent extras and static fields on MyApp; they are
 * saved in onPause and read back on creation and resume. cancelarTodosAsk stops pending tasks
 * before several navigations and on destroy, and every callback checks isCancelled, so a stopped
 * chain does not advance.
 */
package com.br.renvito.views;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Caminhamento;
import com.br.renvito.entidade.Caminhamento_;
import com.br.renvito.entidade.Camxpon;
import com.br.renvito.entidade.Configuracao;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Coordenada_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Subestagio;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Usuario_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.GPSTracker;
import com.br.renvito.util.ObjectBox;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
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
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.maps.android.SphericalUtil;

import io.objectbox.Box;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import java9.util.Comparators;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class QuadrahisActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {

    private static final String tagClasse = "QuadrahisActivity";
    /**
     * Application object that holds the session ids (filial, safra, usuario, empresa); the queries
     * read them, and they are restored from prefs when any of them is null.
     */
    private MyApp appGeral;

    /**
     * Each list holds the latest result of its queryBusca* call: the background task assigns it
     * and the UI-thread callback reads it. A failed query stores null in place of an empty list.
     */
    private List<Usuario> listaUsuarios;
    private List<Cultura> listaCulturas = new ArrayList<>();
    private List<Safxqua> listaSafxquas = new ArrayList<>();
    private List<Quadra> listaQuadras = new ArrayList<>();
    private List<Safxquaxvar> listaSafxquaxvars = new ArrayList<>();
    private List<Variedade> listaVariedades = new ArrayList<>();
    private List<Coordenada> listaCoordenadas = new ArrayList<>();
    private List<Caminhamento> listaCaminhamento = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Reset to 1 in onResume and read only by the log line in onClick.
     */
    private int countCoach = 1;

    /**
     * Set by onPause; on the next onResume it lets the "alterou" pref decide whether the whole
     * load chain runs again.
     */
    private boolean mPausou = false;
    /**
     * True when onCreate found no stored id_quadra. It makes recuperaQuadra load coordinates,
     * recuperaSafxqua start the location search and finalizaRecuperacao ask for a variety on
     * sepvar records; onActivityResult clears it once a variety is chosen.
     */
    private boolean mAchaAutomatico = false;
    /**
     * Set when a variety is picked in the result of request 3; finalizaRecuperacao then builds the
     * Quadra outline from every coordinate of the Quadra, as in the automatic case.
     */
    private boolean mAchaAutomaticoVariedade = false;
    /**
     * Remembers the access decision for the edit-region menu item, because fazAcesso can run
     * before onPrepareOptionsMenu has created the item; onPrepareOptionsMenu hides the item when
     * this is false.
     */
    private boolean exibir_menu_quadrahis_editar_regiao = true;
    /**
     * Ids of the current selection. They are read from prefs in onCreate and onResume, updated by
     * the location search and by the variety result, and written back in onPause.
     */
    private String id_safxqua;
    private String id_quadra;
    private String id_safxquaxvar;
    private String id_variedade;
    private String id_cultura;
    private String nome_variedade;
    /**
     * Request codes for the location permission: the first retries the location search when
     * granted and leaves the screen when refused, the second reopens abreNovoTab when granted.
     */
    private static final int REQUEST_LOCATION_ABRIR_AUTOMATICO = 99;
    private static final int REQUEST_LOCATION_ABRIR_NOVO = 100;
    /**
     * Counts location fixes in the current search; setaLocalizacao acts on the second and third
     * fix and then resets it to 0.
     */
    private int qtdeLocalizacao = 0;
    /**
     * Current position used for the distance calculation; set by the last known location, by each
     * fused fix and by setaLocalizacao.
     */
    private double LatitudeAtual;
    private double LongitudeAtual;
    /**
     * One search uses one of two sources, chosen by the FONLOC pref: LocationManager with
     * locationListener, or the fused client with locationCallback and locationRequest.
     */
    private LocationManager locationManager;
    private LocationListener locationListener;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;


    private TextView tvNomeCultura;
    private TextView tvTitleVariedade;
    private TextView tvDataUltAtu;
    private TextView tvSetor;
    private TabLayout tabLayout;
    private ImageView img_cultura;
    /**
     * Records selected for display. The callbacks, the location search and finalizaRecuperacao
     * fill them; the buttons and menus read them, and several of those check quadra for null
     * first.
     */
    private Safxqua safxqua;
    private Quadra quadra;
    private Cultura cultura;
    private Variedade variedade;
    private Safxquaxvar safxquaxvar;
    /**
     * Panels switched by the loaders: setaCoordenadasMapa shows either lnMap or lnDefinirArea,
     * lnProgresso shows during the automatic search, and lnSetor shows only when the Quadra has a
     * setor.
     */
    private LinearLayout lnDefinirArea;
    private LinearLayout lnMap;
    private LinearLayout lnProgresso;
    private LinearLayout lnSetor;
    /**
     * Public floating menu whose visibility fazAcesso sets from the access rows; setaAnimacao
     * makes it blink.
     */
    public FloatingActionMenu fabMenu;
    private Button btnIniciarCaptura;
    /**
     * Access rows for the session user and filial, loaded by recuperaAcesso and applied by
     * fazAcesso.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();

    /**
     * Null until onPrepareOptionsMenu runs, so fazAcesso updates the item only when it exists and
     * also stores the flag for later.
     */
    private MenuItem menu_quadrahis_editar_regiao;
    private Location mLastLocation;
    /**
     * True when the loaded layout contains ln_detalhe_tablet; the edit-region item is then placed
     * in the action bar when there is room.
     */
    private boolean mTablet;
    private Toolbar toolbar;
    /**
     * Null until onMapReady; setaCoordenadasMapa skips all drawing calls while it is null.
     */
    private GoogleMap mGoogleMap;
    /**
     * Outer Quadra polygon, kept so setaCoordenadasMapa can remove it before it draws a new one.
     */
    private Polygon mMutablePolygon;

    /**
     * Boxes opened by inicializaAzure. onCreate calls it before recuperaAcesso because every query
     * reads its box.
     */
    private Box<Caminhamento> caminhamentoBox;
    private Box<Coordenada> coordenadaBox;
    private Box<Acesso> acessoBox;
    private Box<Variedade> variedadeBox;
    private Box<Usuario> usuarioBox;
    private Box<Quadra> quadraBox;
    private Box<Cultura> culturaBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;

    /**
     * Handles of the chain's tasks, kept so cancelarTodosAsk can cancel whichever ones are still
     * pending.
     */
    private AsyncTask<Void, Void, Void> taskAcesso;
    private AsyncTask<Void, Void, Void> taskCoordenada;
    private AsyncTask<Void, Void, Void> taskCultura;
    private AsyncTask<Void, Void, Void> taskQuadra;
    private AsyncTask<Void, Void, Void> taskSafxqua;
    private AsyncTask<Void, Void, Void> taskSafxquaxvar;
    private AsyncTask<Void, Void, Void> taskUsuario;
    private AsyncTask<Void, Void, Void> taskVariedade;
    private AsyncTask<Void, Void, Void> taskCaminhamento;
    /**
     * Blink effect built in onCreate and started on fabMenu by setaAnimacao.
     */
    private Animation anim;

    /**
     * Wires the views and buttons, restores the session and the selection from prefs, resets the
     * point-tracking keys, requests the map and starts the load chain. The boxes must be opened
     * before recuperaAcesso, so that call comes last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the process-wide default handler, so uncaught exceptions on threads that have no
        // handler of their own, including the task pool, go to ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        Logcat.w("renviTo", tagClasse + " - QuadrahisActivity()");

        setContentView(R.layout.activity_quadra_his);

        anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1000); //You can manage the time of the blink with this parameter
        anim.setStartOffset(20);
        // With REVERSE and 7 repeats the animation plays 8 passes of 1000 ms each, alternating
        // fade in and fade out: about 8 seconds of blinking after the 20 ms start offset.
        anim.setRepeatCount(7);
        anim.setRepeatMode(Animation.REVERSE);


        // Firebase accepts persistence only before the database instance is first used; when
        // onCreate runs again in the same process the call throws, and the catch logs it.
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }

        if (FirebaseAuth.getInstance() != null) {
            FirebaseAuth mAuth;
            mAuth = FirebaseAuth.getInstance();
            FirebaseUser currentUser = mAuth.getCurrentUser();
            // With no Firebase user present a sign-in starts. Its result is only logged, and the
            // screen goes on without waiting for it.
            if (currentUser == null) {

                Logcat.w("renviTo", tagClasse + " - Autenticação no firebase é nula, vai logar ");

                mAuth.signInWithEmailAndPassword("field.user@mail.example", "YOUR_FIREBASE_PASSWORD")
                        .addOnCompleteListener(this, task -> {
                            if (task.isSuccessful()) {
                                Logcat.w("renviTo", tagClasse + "signInWithEmail:success");
                            } else {
                                Logcat.w("renviTo",
                                        tagClasse + "signInWithEmail:failure", task.getException());
                            }
                        });
            }
        }

        appGeral = ((MyApp) getApplicationContext());
        appGeral.cancelarTodasSincronizacoes();

        // The session ids in MyApp can be empty, for example after the process was recreated. They
        // and the selection ids are read back from the prefs file; the selection ids are read
        // again further down in any case.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null ||
                appGeral.getId_empresa() == null) {

            Logcat.w("renviTo", tagClasse + " - appGeral is null");


            SharedPreferences prefs = getApplicationContext()
                    .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_safxqua = prefs.getString("id_safxqua", null);
            id_quadra = prefs.getString("id_quadra", null);
            id_safxquaxvar = prefs.getString("id_safxquaxvar", null);
            id_variedade = prefs.getString("id_variedade", null);
            id_cultura = prefs.getString("id_cultura", null);
            nome_variedade = prefs.getString("nome_variedade", null);

            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setUsuario_nome(prefs.getString("usuario_nome", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
        }


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Cancels pending tasks before leaving, so their callbacks stop at the isCancelled check
        // and do not touch the closing screen.
        toolbar.setNavigationOnClickListener(v -> {

            Logcat.w("renviTo", tagClasse + " - onBack pressed");

            cancelarTodosAsk();

            onBackPressed();
        });

        fabMenu = (FloatingActionMenu) findViewById(R.id.fab);
        FloatingActionButton fab_novo = (FloatingActionButton) findViewById(R.id.fab_novo_lenvatamento);
        // Starts a new survey for the current Quadra; abreNovoTab checks the permission, the
        // active flag and the loaded records.
        fab_novo.setOnClickListener(v -> {
            Logcat.w("renviTo", tagClasse + " - fab_novo_lenvatamento click");
            fabMenu.close(false);
            abreNovoTab("");
        });

        FloatingActionButton fab_nova_obs = (FloatingActionButton) findViewById(R.id.fab_nova_obs);
        // Writes the current Quadra, Safxqua, Safxquaxvar and Cultura to prefs, clears
        // id_observacao and opens ObservacaoActivity; nothing happens until quadra is loaded.
        fab_nova_obs.setOnClickListener(v -> {
            Logcat.w("renviTo", tagClasse + " - fab_nova_obs click");
            if (quadra != null) {

                SharedPreferences.Editor prefsEditor = getApplicationContext()
                        .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                prefsEditor.putString("id_observacao", null);
                prefsEditor.putString("id_quadra", id_quadra);
                prefsEditor.putString("id_safxqua", id_safxqua);
                prefsEditor.putString("id_safxquaxvar", id_safxquaxvar);
                prefsEditor.putString("nome_quadra", quadra.getDescricao());
                prefsEditor.putString("nome_cultura", cultura != null ? cultura.getDescricao() : "");
                prefsEditor.putString("img_cultura", cultura != null ? cultura.getImg() : "");
                prefsEditor.putString("dataString", "");
                prefsEditor.putBoolean("visualizacao", false);
                prefsEditor.putString("origem", "QuadrahisActivity");
                if (cultura != null) {
                    prefsEditor.putString("nome_cultura", cultura.getDescricao());
                    prefsEditor.putString("img_cultura", cultura.getImg());
                } else {
                    prefsEditor.putString("nome_cultura", "");
                    prefsEditor.putString("img_cultura", "");
                }
                prefsEditor.apply();
                startActivity(new Intent(getApplication(), ObservacaoActivity.class));

                fabMenu.close(false);
            }
        });

        // Clears the outline shared through MyApp, so nothing from a Quadra shown earlier remains
        // until setaCoordenadasMapa stores the new one.
        MyApp.optionsQuadraAtual = null;
        MyApp.listaCoordenadasQuadraAtual = null;

        FloatingActionButton fab_nova_ordem = (FloatingActionButton) findViewById(R.id.fab_nova_ordem);
        // Opens OrdserdetActivity for the current Quadra after filling prefs. Area and
        // id_variedade come from the chosen Safxquaxvar when there is one; otherwise the area
        // comes from the Safxqua and the variety id is cleared.
        fab_nova_ordem.setOnClickListener(v -> {
            Logcat.w("renviTo", tagClasse + " - fab_nova_obs click");
            if (quadra != null) {

                SharedPreferences.Editor prefsEditor = getApplicationContext()
                        .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();

                prefsEditor.putString("id_ordser", null);
                prefsEditor.putString("id_observacao", null);
                prefsEditor.putString("id_quadra", id_quadra);
                prefsEditor.putString("id_safxqua", id_safxqua);
                prefsEditor.putString("id_safxquaxvar", id_safxquaxvar);
                if (safxquaxvar != null) {
                    prefsEditor.putString("area", String.valueOf(safxquaxvar.getArea()));
                    prefsEditor.putString("id_variedade", safxquaxvar.getId_variedade());
                } else {
                    prefsEditor.putString("area", String.valueOf(safxqua.getArea()));
                    prefsEditor.putString("id_variedade", null);
                }
                prefsEditor.putString("nome_quadra", quadra.getDescricao());
                prefsEditor.putString("nome_cultura", cultura != null ? cultura.getDescricao() : "");
                prefsEditor.putString("img_cultura", cultura != null ? cultura.getImg() : "");
                prefsEditor.putString("dataString", "");
                prefsEditor.putBoolean("dinamico", true);
                prefsEditor.putString("origem", "QuadrahisActivity");
                prefsEditor.putBoolean("dashboard_ordser", false);
                prefsEditor.putInt("posicao_vazao_produto", 0);

                if (cultura != null) {
                    prefsEditor.putString("nome_cultura", cultura.getDescricao());
                    prefsEditor.putString("img_cultura", cultura.getImg());
                } else {
                    prefsEditor.putString("nome_cultura", "");
                    prefsEditor.putString("img_cultura", "");
                }
                prefsEditor.apply();
                startActivity(new Intent(getApplication(), OrdserdetActivity.class));

                fabMenu.close(false);
            }
        });
        ///////////////////////  Verifica se já recuperou parametros gerais

        Conxemp conxemp = conxempShared();
        // Without a stored Conxemp, a default one is built with ponman on and distancia_pontos 20.
        // Only a stored one also updates MyApp.distancia_pontos.
        if (conxemp == null) {

            Conxemp mConxemp = new Conxemp();
            mConxemp.setPonman(true);
            mConxemp.setDistancia_pontos(20);
            mConxemp.setId_empresa(appGeral.getId_empresa());

            appGeral.setConxemp(mConxemp);
        } else {
            MyApp.distancia_pontos = conxemp.getDistancia_pontos();
            appGeral.setConxemp(conxemp);
        }

        // Clears any point or walk left from an earlier survey and records the current orientation
        // under ultima_orientacao.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ponto_atual", null);
        editor.putString("ponto_atual_procurando", null);
        editor.putString("id_caminhamento", null);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            editor.putString("ultima_orientacao", "LANDSCAPE");

        } else {
            editor.putString("ultima_orientacao", "PORTRAIT");
        }
        editor.apply();

        // The selection ids come from prefs; below, id_quadra decides whether the Quadra is found
        // automatically.
        id_safxqua = prefs.getString("id_safxqua", null);
        Logcat.w("renviTo", tagClasse + " - id_safxqua = " + (id_safxqua == null ? "null" : id_safxqua));
        id_quadra = prefs.getString("id_quadra", null);
        Logcat.w("renviTo", tagClasse + " - id_quadra = " + (id_quadra == null ? "null" : id_quadra));
        id_safxquaxvar = prefs.getString("id_safxquaxvar", null);
        Logcat.w("renviTo", tagClasse + " - id_safxquaxvar = " + (id_safxquaxvar == null ? "null" : id_safxquaxvar));
        id_variedade = prefs.getString("id_variedade", null);
        id_cultura = prefs.getString("id_cultura", null);
        nome_variedade = prefs.getString("nome_variedade", null);

        tvNomeCultura = (TextView) findViewById(R.id.tvNomeCultura);
        tvDataUltAtu = (TextView) findViewById(R.id.tvDataUltAtu);
        tvTitleVariedade = (TextView) findViewById(R.id.tvTitleVariedade);
        // Hidden until finalizaRecuperacao shows the variety name for a sepvar Safxqua.
        tvTitleVariedade.setVisibility(GONE);

        img_cultura = (ImageView) findViewById(R.id.img_cultura);

        lnDefinirArea = (LinearLayout) findViewById(R.id.lnDefinirArea);
        lnMap = (LinearLayout) findViewById(R.id.lnMap);
        lnProgresso = (LinearLayout) findViewById(R.id.lnProgresso);
        lnSetor = (LinearLayout) findViewById(R.id.lnSetor);
        tvSetor = (TextView) findViewById(R.id.tvSetor);

        if (findViewById(R.id.ln_detalhe_tablet) != null) {
            mTablet = true;
        }

        btnIniciarCaptura = (Button) findViewById(R.id.btnIniciarCaptura);
        // Opens CoordenadasActivity to capture the outline of the loaded Quadra, passing its id
        // and name.
        btnIniciarCaptura.setOnClickListener(v -> {
            Logcat.w("renviTo", tagClasse + " - btnIniciarCaptura");

            if (quadra != null) {
                Intent mIntent = new Intent(getApplication(), CoordenadasActivity.class);
                mIntent.putExtra("id_quadra", quadra.getId());
                mIntent.putExtra("nomeQuadra", quadra.getNome());
                startActivityForResult(mIntent, 4);

            }
        });
        // The map arrives asynchronously in onMapReady, which can come before or after the load
        // chain finishes.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // With no stored id_quadra the Quadra is located by position; with one, it is loaded
        // directly.
        mAchaAutomatico = !(id_quadra != null);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tabs stay empty until setupViewPager gives the pager an adapter.
        tabLayout.setupWithViewPager(viewPager);

        // The order matters: the boxes must exist before recuperaAcesso starts the chain.
        inicializaAzure();

        recuperaAcesso();
    }

    /**
     * Opens the ObjectBox boxes that the queries use and obtains the Firestore instance; nothing
     * else in this class reads that instance.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", tagClasse + " - inicializaAzure() ");

        usuarioBox = ObjectBox.get().boxFor(Usuario.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);

        coordenadaBox = ObjectBox.get().boxFor(Coordenada.class);
        caminhamentoBox = ObjectBox.get().boxFor(Caminhamento.class);

        FirebaseFirestore.getInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logcat.w("renviTo", tagClasse + " - onActivityResult: " + requestCode + " resultCode:" + resultCode);

        switch (requestCode) {
            case 3: {

                if (resultCode == RESULT_CANCELED) {
                    cancelarTodosAsk();
                    onBackPressed();
                } else {

                    id_variedade = data.getStringExtra("id_variedade");
                    nome_variedade = data.getStringExtra("nome_variedade");
                    if (id_variedade != null && safxqua != null) {

                        // Finds the link of the current Safxqua that has the chosen variety.
                        // Example: with safxqua id A, variety V2 and links (A,V1) and (A,V2), the
                        // second link is selected and id_safxquaxvar becomes its id. The reload
                        // then queries only that link, so it stays selected as the single result.
                        if (listaSafxquaxvars != null && listaSafxquaxvars.size() > 0) {
                            for (Safxquaxvar sxv : listaSafxquaxvars) {
                                if (sxv.getId_safxqua().equals(safxqua.getId()) &&
                                        sxv.getId_variedade().equals(id_variedade)) {

                                    // Leaving automatic mode stops finalizaRecuperacao from asking
                                    // for a variety again, while mAchaAutomaticoVariedade keeps
                                    // the outline built from every coordinate of the Quadra.
                                    mAchaAutomatico = false;
                                    mAchaAutomaticoVariedade = true;
                                    safxquaxvar = sxv;
                                    id_safxquaxvar = safxquaxvar.getId();

                                    recuperaSafxquaxvar();

                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps items from being added twice when the menu is created again.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_quadra_his, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        menu_quadrahis_editar_regiao = menu.findItem(R.id.menu_quadrahis_editar_regiao);
        SpannableString spanString = new SpannableString(menu_quadrahis_editar_regiao.getTitle());
        spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spanString.length(), 0);
        menu_quadrahis_editar_regiao.setTitle(spanString);

        if (mTablet) {
            // On tablets the edit item moves into the action bar, with its text, when there is
            // room.
            menu_quadrahis_editar_regiao.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }

        if (exibir_menu_quadrahis_editar_regiao == false) {
            menu_quadrahis_editar_regiao.setVisible(false);
        }
        SpannableString spanStringEntendendo = new SpannableString(menu.findItem(R.id.menu_quadrahis_entendendo).getTitle());
        spanStringEntendendo.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spanStringEntendendo.length(), 0);
        menu.findItem(R.id.menu_quadrahis_entendendo).setTitle(spanStringEntendendo);

        SpannableString spanStringDetalhar = new SpannableString(menu.findItem(R.id.menu_quadrahis_detalhar).getTitle());
        spanStringDetalhar.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spanStringDetalhar.length(), 0);
        menu.findItem(R.id.menu_quadrahis_detalhar).setTitle(spanStringDetalhar);

        SpannableString spanStringAgrupar = new SpannableString(menu.findItem(R.id.menu_quadrahis_agrupar).getTitle());
        spanStringAgrupar.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spanStringAgrupar.length(), 0);
        menu.findItem(R.id.menu_quadrahis_agrupar).setTitle(spanStringAgrupar);

        SpannableString spanStringContinuar = new SpannableString(menu.findItem(R.id.menu_quadrahis_continuar).getTitle());
        spanStringContinuar.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spanStringContinuar.length(), 0);
        menu.findItem(R.id.menu_quadrahis_continuar).setTitle(spanStringContinuar);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The edit screen returns under request 3, which onActivityResult also handles for the
        // variety list.
        if (item.getItemId() == R.id.menu_quadrahis_editar_regiao && quadra != null) {
            Intent intent = new Intent(this, QuadradetActivity.class);
            intent.putExtra("id_quadra", id_quadra);
            intent.putExtra("id_safxqua", id_safxqua);

            startActivityForResult(intent, 3);
        }
        // Both explanation items show the same dialog title with different text and keep the
        // screen open, since sair is false.
        if (item.getItemId() == R.id.menu_quadrahis_entendendo) {
            mostraAlertProblema(getResources().getString(R.string.entendendo), getResources().getString(R.string.entendo_calculo), false);
        }
        if (item.getItemId() == R.id.menu_quadrahis_detalhar) {
            mostraAlertProblema(getResources().getString(R.string.entendendo), getResources().getString(R.string.detalhar_vistoria_texto), false);
        }
        // Toggles the check mark and redraws with finalizaRecuperacao in either state; nothing
        // here reads the check state.
        if (item.getItemId() == R.id.menu_quadrahis_agrupar) {
            if (item.isChecked()) {
                item.setChecked(false);
                finalizaRecuperacao();
            } else {
                item.setChecked(true);
                finalizaRecuperacao();
            }

        }
        // Asks for confirmation before continuing the previous day's survey through
        // abreNovoTab("ultima_data").
        if (item.getItemId() == R.id.menu_quadrahis_continuar) {
            alertContinuarDiaAnterior().show();
        }
        // Closes the floating menu after any item, including items not handled above.
        fabMenu.close(false);

        return super.onOptionsItemSelected(item);
    }

    /**
     * Métodos referentes aos eventos de ciclo de vida da atividade
     */
    @Override
    public void onResume() {
        // Restores state when needed, clears the day's visit list, reloads the chain when another
        // screen marked data as changed, and resets the point keys that the survey screens use.
        super.onResume();
        Logcat.w("renviTo", tagClasse + " - onResume()");

        // Recovers the application object, reinitialises it and rereads id_quadra and the variety;
        // id_safxqua and id_safxquaxvar are not reread on this path.
        if (appGeral == null) {
            Logcat.w("renviTo", tagClasse
                    + " - appGeral NULLO - Vai tentar recuperar");
            appGeral = ((MyApp) getApplicationContext());
            appGeral.iniciaMyApp(getApplicationContext());

            SharedPreferences prefs = getApplicationContext()
                    .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_quadra = prefs.getString("id_quadra", null);
            id_variedade = prefs.getString("id_variedade", null);
            nome_variedade = prefs.getString("nome_variedade", null);

        }

        countCoach = 1;

        // Clears the day's visit list both in memory and in prefs; abreNovoTab treats an empty
        // list as a reason to prefer CaminhamentoActivity when the Quadra has walks.
        MyApp.listVisfinDiaAtual_app = null;
        saveListVisfinDiaAtualSharedPref();

        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null
                || appGeral.getId_empresa() == null) {

            Logcat.w("renviTo", tagClasse + " - appGeral is null");

            SharedPreferences prefs = getApplicationContext()
                    .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_quadra = prefs.getString("id_quadra", null);
            id_variedade = prefs.getString("id_variedade", null);
            nome_variedade = prefs.getString("nome_variedade", null);

            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setUsuario_nome(prefs.getString("usuario_nome", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));

        }

        // After a pause the whole chain runs again only when another screen set "alterou"; the
        // flag is then cleared, so one change triggers one reload.
        if (mPausou) {

            SharedPreferences prefs = getApplicationContext()
                    .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            boolean alterou = prefs.getBoolean("alterou", false);
            if (alterou) {
                recuperaAcesso();
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("alterou", false);
            editor.apply();
        }

        // Marks this screen as the open one and removes the point and walk keys, so survey screens
        // opened from here start without a current point.
        SharedPreferences.Editor prefsEditor = getApplicationContext()
                .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        prefsEditor.putString("telaAberta", "QuadrahisActivity");
        prefsEditor.putString("ponto_atual", null);
        prefsEditor.putString("ponto_atual_procurando", null);
        prefsEditor.putString("id_caminhamento", null);
        prefsEditor.putString("mlistaCamxponQuadra", null);
        prefsEditor.apply();

    }

    @Override
    public void onPause() {
        // Saves the session and the selection, so onCreate and onResume can restore them; mPausou
        // lets the next onResume check for changes.
        super.onPause();
        Logcat.w("renviTo", tagClasse + " - onPause()");

        SharedPreferences.Editor prefsEditor = getApplicationContext()
                .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();

        prefsEditor.putString("id_filial", appGeral.getId_filial());
        prefsEditor.putString("id_empresa", appGeral.getId_empresa());
        prefsEditor.putString("id_safra", appGeral.getId_safra());

        prefsEditor.putString("id_safxqua", id_safxqua);
        prefsEditor.putString("id_quadra", id_quadra);
        prefsEditor.putString("id_safxquaxvar", id_safxquaxvar);
        prefsEditor.putString("id_variedade", id_variedade);
        prefsEditor.putString("nome_variedade", nome_variedade);

        prefsEditor.apply();
        mPausou = true;
    }

    @Override
    public void onDestroy() {
        // Stops both location sources and cancels pending tasks, so the chain stops at its next
        // isCancelled check.
        super.onDestroy();
        Logcat.w("renviTo", tagClasse + " - onDestroy()");

        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }

        stopLocationUpdates();

        cancelarTodosAsk();
    }

    @Override
    public void onStop() {
        super.onStop();

        Logcat.w("renviTo", tagClasse + " - onStop()");
    }


    @Override
    public void onClick(View v) {
        Logcat.w("renviTo", "Click: " + countCoach);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onBackPressed() {

        Logcat.w("renviTo", tagClasse + " - onBackPressed()");

        Intent intent;
        intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);

        super.onBackPressed();
    }

    /**
     * Cancels every stored task, interrupting it if it is running. A task that already finished is
     * not affected; the callback of a cancelled task stops at its isCancelled check, which ends
     * the chain.
     */
    private void cancelarTodosAsk() {

        Logcat.i("renviTo", tagClasse + " - cancelarTodosAsk()");
        try {
            if (taskAcesso != null) {
                taskAcesso.cancel(true);
            }
            if (taskVariedade != null) {
                taskVariedade.cancel(true);
            }
            if (taskQuadra != null) {
                taskQuadra.cancel(true);
            }
            if (taskCoordenada != null) {
                taskCoordenada.cancel(true);
            }
            if (taskSafxqua != null) {
                taskSafxqua.cancel(true);
            }
            if (taskSafxquaxvar != null) {
                taskSafxquaxvar.cancel(true);
            }
            if (taskQuadra != null) {
                taskQuadra.cancel(true);
            }
            if (taskCultura != null) {
                taskCultura.cancel(true);
            }
            if (taskSafxquaxvar != null) {
                taskSafxquaxvar.cancel(true);
            }
            if (taskUsuario != null) {
                taskUsuario.cancel(true);
            }
            if (taskCaminhamento != null) {
                taskCaminhamento.cancel(true);
            }
        } catch (Exception e) {
            Logcat.i("renviTo", tagClasse + " - cancelarTodosAsk() - "
                    + "Erro: " + e.getMessage());
        }
    }

    /**
     * First link of the chain. The query runs on a pool thread, and the result is applied on the
     * UI thread, where fazAcesso changes views. The chain then goes on to recuperaUsuario whether
     * or not rows were found.
     */
    private void recuperaAcesso() {

        Logcat.w("renviTo", tagClasse + " - recuperaAcesso()");

        taskAcesso = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // queryBuscaAcesso catches its own errors and returns null, so a failed query
                    // still moves the chain on; the catch below covers other failures, and those
                    // stop the chain.
                    mListAcesso = queryBuscaAcesso();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (mListAcesso == null || mListAcesso.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Acesso NÃO encontrada");

                            } else {
                                Logcat.w("renviTo", tagClasse + " - Acesso encontrada");

                                fazAcesso();
                            }
                            recuperaUsuario();
                        }
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaAcesso()\n\n" + e.getMessage());
                }
                return null;
            }
        };

        // Runs on the shared thread pool so this task does not wait behind other AsyncTasks on the
        // serial executor; releases before HONEYCOMB only have execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            taskAcesso.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            taskAcesso.execute();
        }
    }

    /**
     * Access rows of the session user in the session filial that are not deleted; null on error.
     */
    private List<Acesso> queryBuscaAcesso() {

        Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso()" +
                " id_usuario: " + appGeral.getId_usuario());

        try {

            return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial())
                    .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                    .and(Acesso_.deleted.equal(false)))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso()"
                    + " ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Applies access rows to three controls. With no rows, all are shown. With rows, a control is
     * hidden unless some row carries its control id. For the first id, the capture button follows
     * edicao or inclusao and the edit menu follows visualizacao. For the second id, the floating
     * menu follows inclusao and exclusao sets MyApp.exibir_menu_visfindet_excluir. Example: one
     * row with the first id, edicao true and visualizacao false shows the button and hides both
     * the edit item and the floating menu.
     */
    private void fazAcesso() {

        if (mListAcesso != null && mListAcesso.size() > 0) {

            boolean TEM_ACESSO_INICIAR_CAPTURA = false;
            boolean TEM_ACESSO_EDITAR_QUADRA = false;
            boolean TEM_ACESSO_MENU_FAB = false;

            for (Acesso acesso : mListAcesso) {

                if (acesso.getId_controleacesso() != null) {

                    if (acesso.getId_controleacesso().equals("7F2592F2-8334-4E74-A1F1-B9F447BF87FB") && btnIniciarCaptura != null) {

                        if (acesso.isEdicao() || acesso.isInclusao()) {
                            btnIniciarCaptura.setVisibility(VISIBLE);
                        } else {
                            btnIniciarCaptura.setVisibility(GONE);
                        }
                        TEM_ACESSO_INICIAR_CAPTURA = true;
                    }
                    if (acesso.getId_controleacesso().equals("7F2592F2-8334-4E74-A1F1-B9F447BF87FB")) {
                        if (acesso.isVisualizacao()) {
                            exibir_menu_quadrahis_editar_regiao = true;
                            if (menu_quadrahis_editar_regiao != null) {
                                menu_quadrahis_editar_regiao.setVisible(true);
                            }
                        } else {
                            exibir_menu_quadrahis_editar_regiao = false;
                            if (menu_quadrahis_editar_regiao != null) {
                                menu_quadrahis_editar_regiao.setVisible(false);
                            }
                        }
                        TEM_ACESSO_EDITAR_QUADRA = true;
                    }

                    if (acesso.getId_controleacesso().equals("CA23073F-0922-4010-9D18-5D583DE58F87")) {
                        if (fabMenu != null) {
                            if (acesso.isInclusao()) {
                                fabMenu.setVisibility(VISIBLE);
                            } else {
                                fabMenu.setVisibility(GONE);
                            }
                        }
                        MyApp.exibir_menu_visfindet_excluir = acesso.isExclusao();

                        TEM_ACESSO_MENU_FAB = true;
                    }

                }
            }

            // A control that no row matched is hidden after the loop.
            if (!TEM_ACESSO_INICIAR_CAPTURA) {
                if (btnIniciarCaptura != null) {
                    btnIniciarCaptura.setVisibility(GONE);
                }
            }
            if (!TEM_ACESSO_EDITAR_QUADRA) {
                exibir_menu_quadrahis_editar_regiao = false;
                if (menu_quadrahis_editar_regiao != null) {
                    menu_quadrahis_editar_regiao.setVisible(false);
                }
            }
            if (!TEM_ACESSO_MENU_FAB) {
                if (fabMenu != null) {
                    fabMenu.setVisibility(GONE);
                }
            }
        } else {
            // No rows for this user and filial means no restriction, so all three controls are
            // shown.
            if (btnIniciarCaptura != null) {
                btnIniciarCaptura.setVisibility(VISIBLE);
            }
            exibir_menu_quadrahis_editar_regiao = true;
            if (menu_quadrahis_editar_regiao != null) {
                menu_quadrahis_editar_regiao.setVisible(true);
            }

            if (fabMenu != null) {
                fabMenu.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Loads the session user. The list is only logged, and the chain goes on to recuperaVariedade
     * either way.
     */
    private void recuperaUsuario() {

        Logcat.w("renviTo", tagClasse + " - recuperaUsuario()");
        taskUsuario = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaUsuarios = queryBuscaUsuario();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaUsuarios == null || listaUsuarios.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Usuarios NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Usuario encontrada");
                            }
                            recuperaVariedade();
                        }
                    });
                } catch (final Exception e) {
                    // Errors here are also recorded through gravarErro, and the chain stops.
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaUsuario()\n\n" + e.getMessage());
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaUsuario()\n\n" + e.getMessage());

                }
                return null;
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            taskUsuario.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            taskUsuario.execute();
        }
    }

    /**
     * Records with the session user id that are not deleted; null on error.
     */
    private List<Usuario> queryBuscaUsuario() {

        Logcat.w("renviTo", tagClasse + " - queryBuscaUsuario()  ");

        try {
            return usuarioBox.query(Usuario_.id.equal(appGeral.getId_usuario())
                    .and(Usuario_.deleted.equal(false)))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaUsuario()"
                    + " ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads varieties, then continues with recuperaQuadra whether or not any were found.
     */
    private void recuperaVariedade() {

        Logcat.w("renviTo", tagClasse + " - recuperaVariedade()");
        taskVariedade = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaVariedades = queryBuscaVariedade();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaVariedades == null || listaVariedades.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Variedades NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Variedade encontrada");
                            }
                            recuperaQuadra();
                        }
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaVariedade()\n\n" + e.getMessage());
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaVariedade()\n\n" + e.getMessage());
                }
                return null;
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            taskVariedade.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            taskVariedade.execute();
        }
    }

    /**
     * With an id_variedade only that variety is loaded; otherwise every variety of the session
     * empresa. finalizaRecuperacao looks variety ids up in this list.
     */
    private List<Variedade> queryBuscaVariedade() {

        Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade()");

        try {
            if (id_variedade == null || id_variedade.isEmpty()) {
                return variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa())
                        .and(Variedade_.deleted.equal(false)))
                        .build().find();
            } else {
                return variedadeBox.query(Variedade_.id.equal(id_variedade)
                        .and(Variedade_.deleted.equal(false)))
                        .build().find();
            }

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade()"
                    + " ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads Quadras and picks the next step. A single Quadra flagged with coordinates, or
     * automatic mode, loads coordinates first; otherwise, and also when nothing is found, the
     * chain skips to recuperaSafxqua.
     */
    private void recuperaQuadra() {

        Logcat.w("renviTo", tagClasse + " - recuperaQuadra()");
        taskQuadra = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaQuadras = queryBuscaQuadra();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaQuadras == null || listaQuadras.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Quadras NÃO encontradas");

                                recuperaSafxqua();
                            } else {

                                Logcat.w("renviTo", tagClasse + " - Quadra encontrada");

                                // isCoordenadas yields an object Boolean, hence the null test
                                // before it is read. Example: a stored id_quadra gives one Quadra;
                                // with the flag true its coordinates load, and with the flag false
                                // or null and mAchaAutomatico off the coordinate step is skipped.
                                if (listaQuadras.size() == 1 && listaQuadras.get(0).isCoordenadas() != null && listaQuadras.get(0).isCoordenadas()) {
                                    recuperaCoordenada();
                                } else {
                                    if (mAchaAutomatico) {
                                        // Automatic mode loads the coordinates of the whole filial
                                        // for the distance search. The progress panel stays
                                        // visible until percorreCoordenadasSetandoDistancia or
                                        // alertQuadraNaoEcontrada hides it.
                                        lnProgresso.setVisibility(VISIBLE);
                                        recuperaCoordenada();
                                    } else {
                                        recuperaSafxqua();
                                    }
                                }
                            }
                        }
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaQuadra()\n\n" + e.getMessage());
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaQuadra()\n\n" + e.getMessage());
                }
                return null;
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            taskQuadra.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            taskQuadra.execute();
        }
    }

    /**
     * By id when id_quadra is set; otherwise every non-deleted Quadra of the session filial, which
     * is the set the automatic search chooses from.
     */
    private List<Quadra> queryBuscaQuadra() {

        Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ");

        try {

            if (id_quadra == null || id_quadra.isEmpty()) {
                return quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial())
                        .and(Quadra_.deleted.equal(false)))
                        .build().find();
            } else {
                return quadraBox.query(Quadra_.id.equal(id_quadra)
                        .and(Quadra_.deleted.equal(false)))
                        .build().find();
            }

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra()"
                    + " ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads coordinates, then continues with recuperaSafxqua even when none were found.
     */
    private void recuperaCoordenada() {

        Logcat.w("renviTo", tagClasse + " - recuperaCoordenada()");
        taskCoordenada = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCoordenadas = queryBuscaCoordenada();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaCoordenadas == null || listaCoordenadas.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Coordenadas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Coordenada encontrada");
                            }
                            recuperaSafxqua();
                        }
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaCoordenada()\n\n" + e.getMessage());
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaCoordenada()\n\n" + e.getMessage());
                }
                return null;
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            taskCoordenada.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            taskCoordenada.execute();
        }
    }

    /**
     * Coordinates of the stored Quadra, or of the whole filial when none is stored; the filial set
     * is what the distance search compares against.
     */
    private List<Coordenada> queryBuscaCoordenada() {

        Logcat.w("renviTo", tagClasse + " - queryBuscaCoordenada()  ");

        try {

            if (id_quadra == null || id_quadra.isEmpty()) {
                return coordenadaBox.query(Coordenada_.id_filial.equal(appGeral.getId_filial())
                        .and(Coordenada_.deleted.equal(false)))
                        .build().find();

            } else {
                return coordenadaBox.query(Coordenada_.id_quadra.equal(id_quadra)
                        .and(Coordenada_.deleted.equal(false)))
                        .build().find();

            }

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaCoordenada()"
                    + " ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads Safxquas. A single result becomes the current safxqua; with several, safxqua is left
     * as it was for the location search to choose. Automatic mode then searches by position;
     * otherwise recuperaSafxquaxvar continues.
     */
    private void recuperaSafxqua() {

        Logcat.w("renviTo", tagClasse + " - recuperaSafxqua()");
        taskSafxqua = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaSafxquas = queryBuscaSafxqua();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaSafxquas == null || listaSafxquas.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Safxquas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Safxqua encontrada");
                                if (listaSafxquas.size() == 1) {

                                    safxqua = listaSafxquas.get(0);

                                    Logcat.w("renviTo", tagClasse + " - Safxqua encontrada ID: " + safxqua.getId());
                                }
                            }
                            if (mAchaAutomatico) {
                                chamaBuscarLocalizacao();
                            } else {
                                recuperaSafxquaxvar();
                            }
                        }
                    });
                } catch (final Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    // Errors are recorded and logged on the UI thread, and the chain stops.
                    runOnUiThread(() -> Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxqua()\n\n" + e.getMessage()));
                }
                return null;
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            taskSafxqua.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            taskSafxqua.execute();
        }
    }

    /**
     * By id when id_safxqua is set, otherwise every non-deleted Safxqua of the filial.
     */
    private List<Safxqua> queryBuscaSafxqua() {

        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ");

        try {

            if (id_safxqua == null || id_safxqua.isEmpty()) {
                return safxquaBox.query(Safxqua_.id_filial.equal(appGeral.getId_filial())
                        .and(Safxqua_.deleted.equal(false)))
                        .build().find();
            } else {
                return safxquaBox.query(Safxqua_.id.equal(id_safxqua)
                        .and(Safxqua_.deleted.equal(false)))
                        .build().find();
            }

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua()"
                    + " ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads Safxquaxvar links. A single result becomes the current link; several leave it as it
     * was. The chain goes on to recuperaCultura in both cases.
     */
    private void recuperaSafxquaxvar() {

        Logcat.w("renviTo", tagClasse + " - recuperaSafxquaxvar()");
        taskSafxquaxvar = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Safxquaxvars NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Safxquaxvar encontrada");

                                if (listaSafxquaxvars.size() == 1) {
                                    safxquaxvar = listaSafxquaxvars.get(0);
                                    Logcat.w("renviTo", tagClasse + " - Safxquaxvar encontrada - id: " + safxquaxvar.getId());
                                }
                            }

                            recuperaCultura();
                        }
                    });
                } catch (final Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                }
                return null;
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            taskSafxquaxvar.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            taskSafxquaxvar.execute();
        }
    }

    /**
     * By id when id_safxquaxvar is set, otherwise every link of the filial; finalizaRecuperacao
     * then filters those by the Safxqua id.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {

        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ");

        try {

            if (id_safxquaxvar == null || id_safxquaxvar.isEmpty()) {
                return safxquaxvarBox.query(Safxquaxvar_.id_filial.equal(appGeral.getId_filial())
                        .and(Safxquaxvar_.deleted.equal(false)))
                        .build().find();
            } else {

                return safxquaxvarBox.query(Safxquaxvar_.id.equal(id_safxquaxvar)
                        .and(Safxquaxvar_.deleted.equal(false)))
                        .build().find();
            }

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar()"
                    + " ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads Cultura records. With a stored id_cultura, the labels of the first result are written
     * to prefs. The chain continues to recuperaCaminhamento only when at least one Cultura was
     * found, so with none finalizaRecuperacao does not run.
     */
    private void recuperaCultura() {

        Logcat.w("renviTo", tagClasse + " - recuperaCultura()");

        taskCultura = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCulturas = queryBuscaCultura();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaCulturas == null || listaCulturas.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Culturas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Cultura encontrada");
                                if (id_cultura != null) {

                                    SharedPreferences.Editor prefsEditor = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                                    // Each label falls back to a default when it is null or empty.
                                    // Example: tipo "Perene" and nompon null store tipoCultura
                                    // "Perene" and nompon "Ponto".
                                    prefsEditor.putString("tipoCultura", listaCulturas.get(0).getTipo() != null && !listaCulturas.get(0).getTipo().isEmpty() ? listaCulturas.get(0).getTipo() : "Anual");
                                    prefsEditor.putString("nompon", listaCulturas.get(0).getNompon() != null && !listaCulturas.get(0).getNompon().isEmpty() ? listaCulturas.get(0).getNompon() : "Ponto");
                                    prefsEditor.putString("nompla", listaCulturas.get(0).getNompla() != null && !listaCulturas.get(0).getNompla().isEmpty() ? listaCulturas.get(0).getNompla() : "Planta");
                                    prefsEditor.putString("nomest", listaCulturas.get(0).getNomest() != null && !listaCulturas.get(0).getNomest().isEmpty() ? listaCulturas.get(0).getNomest() : "Estágio");
                                    prefsEditor.putString("nomsubest", listaCulturas.get(0).getNomsubest() != null && !listaCulturas.get(0).getNomsubest().isEmpty() ? listaCulturas.get(0).getNomsubest() : "Sub-estágio");
                                    prefsEditor.apply();
                                }
                                recuperaCaminhamento();
                            }
                        }
                    });
                } catch (final Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaCultura()\n\n" + e.getMessage());
                    runOnUiThread(() -> Logcat.w("renviTo", tagClasse + " - Erro no recuperaCultura()\n\n" + e.getMessage()));
                }
                return null;
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            taskCultura.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            taskCultura.execute();
        }
    }

    /**
     * By id when id_cultura is set, otherwise every Cultura of the session empresa.
     */
    private List<Cultura> queryBuscaCultura() {

        Logcat.w("renviTo", tagClasse + " - queryBuscaCultura()");

        try {
            if (id_cultura == null || id_cultura.isEmpty()) {
                return culturaBox.query(Cultura_.id_empresa.equal(appGeral.getId_empresa())
                        .and(Cultura_.deleted.equal(false)))
                        .build().find();

            } else {
                return culturaBox.query(Cultura_.id.equal(id_cultura)
                        .and(Cultura_.deleted.equal(false)))
                        .build().find();
            }

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaCultura()"
                    + " ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads the walks of the current Quadra and then runs finalizaRecuperacao; abreNovoTab uses a
     * non-empty list to open CaminhamentoActivity.
     */
    private void recuperaCaminhamento() {

        Logcat.w("renviTo", tagClasse + " - recuperaCaminhamento()");
        taskCaminhamento = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCaminhamento = queryBuscaCaminhamento();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaCaminhamento == null || listaCaminhamento.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Caminhamento NÃO encontrada");

                            } else {
                                Logcat.w("renviTo", tagClasse + " - Caminhamento encontrada");
                            }
                            finalizaRecuperacao();
                        }
                    });
                } catch (final Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaCaminhamento()\n\n" + e.getMessage());
                }
                return null;
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            taskCaminhamento.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            taskCaminhamento.execute();
        }
    }

    /**
     * Only records of tipo "Caminhamento" for id_quadra that are not deleted.
     */
    private List<Caminhamento> queryBuscaCaminhamento() {

        Logcat.w("renviTo", tagClasse + " - queryBuscaCaminhamento() ");

        try {

            return caminhamentoBox.query(Caminhamento_.id_quadra.equal(id_quadra)
                    .and(Caminhamento_.tipo.equal("Caminhamento"))
                    .and(Caminhamento_.deleted.equal(false)))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaCaminhamento()"
                    + " ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Links the loaded records and fills the screen. A current safxqua is required; without one,
     * the not-found alert leaves the screen. It runs at the end of the chain and again from the
     * group menu item; each run redraws the map, and the tabs are rebuilt unless a variety still
     * has to be chosen.
     */
    private void finalizaRecuperacao() {
        Logcat.w("renviTo", tagClasse + " - finalizaRecuperacao()");
        if (safxqua != null) {

            // The Cultura comes from the Safxqua's id_cultura. When a link is selected and the
            // lookup for its id_cultura yields a record with an id, that record replaces it. Both
            // results pass through MyApp.clone.
            if (safxqua.getId_cultura() != null && listaCulturas != null) {
                safxqua.setCultura(MyApp.clone(Cultura.recuperaList(listaCulturas, safxqua.getId_cultura())));
            }

            if (safxquaxvar != null && safxquaxvar.getId_cultura() != null && listaCulturas != null) {

                Cultura cultura = MyApp.clone(Cultura.recuperaList(listaCulturas, safxquaxvar.getId_cultura()));
                if (cultura != null && cultura.getId() != null) {
                    safxqua.setCultura(MyApp.clone(Cultura.recuperaList(listaCulturas, safxquaxvar.getId_cultura())));
                }

                // The variety also comes from the selected link, or from the Safxqua when no link
                // is selected.
                if (safxquaxvar.getId_variedade() != null && listaVariedades != null) {
                    safxqua.setVariedade(Variedade.recuperaVariedadeList(listaVariedades,
                            safxquaxvar.getId_variedade()));
                }

            } else {
                if (safxqua.getId_variedade() != null && listaVariedades != null) {
                    safxqua.setVariedade(Variedade.recuperaVariedadeList(listaVariedades, safxqua.getId_variedade()));
                }
            }

            // Sets the current quadra from the Safxqua's id_quadra and shows the last visit date
            // as day/month/year in the device's default zone.
            if (safxqua.getId_quadra() != null && listaQuadras != null) {
                quadra = Quadra.recuperaList(listaQuadras, safxqua.getId_quadra());

                safxqua.setQuadra(quadra);
                if (safxqua.getDatultvisfin() != null) {

                    String pattern = "dd/MM/yyyy";
                    DateFormat df = new SimpleDateFormat(pattern);

                    String Date = df.format(safxqua.getDatultvisfin());

                    tvDataUltAtu.setText(Date);
                }
            }

            // In automatic mode a sepvar Safxqua needs a variety first: the list screen opens
            // under request 3, the tabs are not built in this run, and onActivityResult resumes
            // the chain.
            if (mAchaAutomatico && safxqua.isSepvar()) {
                cultura = safxqua.getCultura();
                showDialog_Variedade();
            } else {

                // Collects the links of this Safxqua and gives each one its variety and its own
                // coordinates, those whose id_safxquaxvar is the link id in natural order, for the
                // variety polygons.
                if (listaSafxquaxvars != null && listaSafxquaxvars.size() > 0) {

                    List<Safxquaxvar> safxquaxvarList = new ArrayList<>();
                    List<Variedade> variedades = new ArrayList<>();

                    List<Safxquaxvar> sxvDaSafxquaList = StreamSupport.stream(listaSafxquaxvars == null ? new ArrayList<Safxquaxvar>() : listaSafxquaxvars)
                            .filter(sxvDoSafxqua -> sxvDoSafxqua.getId_safxqua() != null &&
                                    sxvDoSafxqua.getId_safxqua().equals(safxqua.getId()))
                            .collect(Collectors.toList());
                    for (Safxquaxvar sxvAtual : sxvDaSafxquaList) {
                        if (sxvAtual.getId_variedade() != null && listaVariedades != null) {
                            sxvAtual.setVariedade(Variedade.recuperaVariedadeList(listaVariedades, sxvAtual.getId_variedade()));
                        }

                        List<Coordenada> listCoodernadas = new ArrayList<>();
                        listCoodernadas = StreamSupport.stream(listaCoordenadas)
                                .filter(coordenadaItem -> coordenadaItem.getId_safxquaxvar() != null &&
                                        coordenadaItem.getId_safxquaxvar().equals(sxvAtual.getId()))
                                .collect(Collectors.toList());
                        Collections.sort(listCoodernadas);
                        sxvAtual.setListCoodernadas(listCoodernadas);

                        variedades.add(sxvAtual.getVariedade());
                    }
                    safxqua.setSafxquaxvarList(sxvDaSafxquaList);
                    // When no single link is selected and the Safxqua is not sepvar, the varieties
                    // of all its links go to MyApp and to prefs as JSON; with no links the saved
                    // list is cleared.
                    if (safxquaxvar == null && !safxqua.isSepvar()) {
                        appGeral.mListVariedadeQuadra = variedades;
                        saveListVariedadeSharedPref(variedades);
                    }

                } else {
                    saveListVariedadeSharedPref(null);
                }
                // For sepvar, the first entry of listaSafxquaxvars sets the variety title and also
                // id_variedade, nome_variedade and variedade, which abreNovoTab and
                // abrirVistoriaDetalhe pass on. The title is nomexi when it is not empty,
                // otherwise the variety descricao.
                if (listaSafxquaxvars != null && listaSafxquaxvars.size() > 0 && safxqua.isSepvar() &&
                        listaSafxquaxvars.get(0).getVariedade() != null) {
                    tvTitleVariedade.setText(listaSafxquaxvars.get(0).getNomexi() != null && !listaSafxquaxvars.get(0).getNomexi().isEmpty() ? listaSafxquaxvars.get(0).getNomexi() : listaSafxquaxvars.get(0).getVariedade().getDescricao());
                    tvTitleVariedade.setVisibility(VISIBLE);
                    id_variedade = listaSafxquaxvars.get(0).getVariedade().getId();
                    nome_variedade = listaSafxquaxvars.get(0).getNomexi() != null && !listaSafxquaxvars.get(0).getNomexi().isEmpty() ? listaSafxquaxvars.get(0).getNomexi() : listaSafxquaxvars.get(0).getVariedade().getDescricao();
                    variedade = listaSafxquaxvars.get(0).getVariedade();
                }

                // Each call creates a new adapter with the three tabs.
                setupViewPager(viewPager);
            }
            // In automatic or chosen-variety mode, the outline uses every coordinate with this
            // Quadra's id, including those of links, sorted by ordem with the distance reset to 0.
            // Example: ordem values 3, 1, 2 give vertices in the order 1, 2, 3.
            if (mAchaAutomatico || mAchaAutomaticoVariedade) {

                List<Coordenada> listCoodernadas = new ArrayList<>();

                List<Coordenada> listaCoodernadasChecado = StreamSupport.stream(listaCoordenadas)
                        .sorted(Comparators.comparingLong((Coordenada coordenadaItem) -> coordenadaItem.getOrdem().intValue()))
                        .collect(Collectors.toList());
                for (Coordenada coodernadaAtual : listaCoodernadasChecado) {
                    if (coodernadaAtual.getId_quadra().equals(quadra.getId())) {
                        coodernadaAtual.setDistancia(0.0);
                        listCoodernadas.add(coodernadaAtual);
                    }
                }
                safxqua.getQuadra().setListCoodernadas(listCoodernadas);

            } else {
                // Otherwise only coordinates of this Quadra without a link id form the outline, in
                // Coordenada's natural order; coordinates with a link id were attached to their
                // links above.
                if (listaCoordenadas != null) {

                    List<Coordenada> listCoodernadas = new ArrayList<>();

                    listCoodernadas = StreamSupport.stream(listaCoordenadas)
                            .filter(coordenadaItem -> coordenadaItem.getId_quadra() != null &&
                                    coordenadaItem.getId_quadra().equals(safxqua.getQuadra().getId()) &&
                                    coordenadaItem.getId_safxquaxvar() == null)
                            .collect(Collectors.toList());

                    Collections.sort(listCoodernadas);

                    safxqua.getQuadra().setListCoodernadas(listCoodernadas);
                }
            }

            setaCoordenadasMapa();

            // The displayed Cultura is saved as JSON under mCultura, and its description is shown.
            cultura = safxqua.getCultura();
            saveCultura(cultura);
            tvNomeCultura.setText(cultura != null ? cultura.getDescricao() : "");

            toolbar.setTitle(safxqua.getQuadra().getDescricao());

            // The sector label uses the nomset pref as its prefix, with "Setor" as the default;
            // for setor 12 it reads "Setor: 12".
            if (safxqua.getQuadra().getSetor() != null && !safxqua.getQuadra().getSetor().isEmpty()) {
                lnSetor.setVisibility(VISIBLE);

                SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

                tvSetor.setText(prefs.getString("nomset", "Setor") + ": " + safxqua.getQuadra().getSetor());

            } else {
                lnSetor.setVisibility(GONE);
            }

            // The culture image is the drawable named by cultura.getImg(). getIdentifier returns 0
            // for an unknown name and getDrawable(0) then throws; the catch logs and records that.
            try {
                if (cultura != null && cultura.getImg() != null) {
                    int imagem =
                            getApplicationContext().getResources().getIdentifier(cultura.getImg(), "drawable",
                                    getApplicationContext().getPackageName());

                    img_cultura.setImageDrawable(getApplicationContext().getResources().getDrawable(imagem));
                }
            } catch (Exception e) {
                Logcat.w("renviTo", tagClasse + " - setarQuadra() - Erro setar img cultura");
                if (appGeral != null) {
                    appGeral.gravarErro(tagClasse + " - finalizaSetarQuadra()\nErro setar img cultura\n" +
                            e.getMessage());
                }
            }


        } else {
            // No Safxqua was resolved, so the not-found alert only offers leaving the screen.
            alertQuadraNaoEcontrada().show();
        }

    }

    /**
     * Opens the detail of one visit. The selection and the visit's date, tipo and quapla go both
     * into prefs and into extras for VisfindetActivity, after pending tasks are cancelled. quadra
     * must already be loaded.
     */
    void abrirVistoriaDetalhe(Visfin visfin) {

        Logcat.w("renviTo", tagClasse + " - abrirVistoriaDetalhe, key quadra: " + visfin.getId_praga() + " Data: " + visfin.getDataString());

        cancelarTodosAsk();

        SharedPreferences.Editor prefsEditor = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        prefsEditor.putString("id_quadra", quadra.getId());
        prefsEditor.putString("nome_quadra", quadra.getDescricao());
        prefsEditor.putString("nome_cultura", cultura != null ? cultura.getDescricao() : "");
        prefsEditor.putString("dataString", visfin.getDataString());
        prefsEditor.putString("id_cultura", cultura != null ? cultura.getId() : null);
        prefsEditor.putString("id_safxqua", id_safxqua);
        prefsEditor.putString("id_safxquaxvar", id_safxquaxvar);
        prefsEditor.putString("nome_cultura", cultura != null ? cultura.getDescricao() : "");
        prefsEditor.putString("id_variedade", id_variedade);

        prefsEditor.putString("nome_imagem", cultura != null ? cultura.getImg() : "");
        prefsEditor.putLong("data", visfin.getData());
        prefsEditor.putString("tipo", visfin.getTipo());
        prefsEditor.putInt("quapla", visfin.getQuapla());

        // A loaded variedade replaces the id_variedade written above; without one, the variety
        // name is stored empty.
        if (variedade != null) {
            prefsEditor.putString("id_variedade", variedade.getId());

            prefsEditor.putString("nome_variedade", variedade.getDescricao());
        } else {
            prefsEditor.putString("nome_variedade", "");

        }
        prefsEditor.apply();

        Intent intent = new Intent(this, VisfindetActivity.class);
        intent.putExtra("id_quadra", quadra.getId());
        intent.putExtra("nomeQuadra", quadra.getDescricao());
        intent.putExtra("nomeCultura", cultura != null ? cultura.getDescricao() : "");
        intent.putExtra("dataString", visfin.getDataString());
        intent.putExtra("id_safxqua", id_safxqua);
        intent.putExtra("nomeImagem", cultura != null ? cultura.getImg() : "");
        intent.putExtra("tipo", visfin.getTipo());
        intent.putExtra("quapla", visfin.getQuapla());
        intent.putExtra("data", visfin.getData());
        intent.putExtra("data_str", visfin.getDataString());
        // id_safxquaxvar is sent only when it is set, while the variety extras come from
        // variedade.
        if (id_safxquaxvar != null) {
            intent.putExtra("id_safxquaxvar", id_safxquaxvar);
        }
        if (variedade != null) {
            intent.putExtra("id_variedade", variedade.getId());
            intent.putExtra("nomeVariedade", variedade.getDescricao());
        } else {
            intent.putExtra("nomeVariedade", "");
        }
        startActivity(intent);
    }

    /**
     * Opens a new survey for the loaded Quadra; tipoData "ultima_data" reuses the last survey
     * date, and any other value starts with none.
     */
    private void abreNovoTab(String tipoData) {

        Logcat.w("renviTo", tagClasse + " - abreNovoTab()");

        // An inactive Quadra takes no new survey: the floating menu is hidden and nothing opens.
        if (quadra != null && !quadra.isAtivo()) {
            fabMenu.setVisibility(GONE);
            return;
        }

        // checkPermissions is true while coarse location is not granted. The dialog then requests
        // fine location under REQUEST_LOCATION_ABRIR_NOVO, and a grant calls abreNovoTab("")
        // again.
        if (checkPermissions()) {
            new AlertDialog.Builder(this)
                    .setTitle(getText(R.string.permissao_acessar_localizacao))
                    .setMessage(getText(R.string.o_app_localizacao))
                    .setPositiveButton("OK", (dialog, which) -> ActivityCompat.requestPermissions(QuadrahisActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_ABRIR_NOVO))
                    .create()
                    .show();
        } else {
            // Without a loaded Cultura and Quadra there is nothing to survey, so the screen goes
            // to MainActivity.
            if (cultura == null || cultura.getId() == null || quadra == null || quadra.getId() == null) {
                cancelarTodosAsk();
                startActivity(new Intent(getApplication(), MainActivity.class));
                return;
            }

            cancelarTodosAsk();

            SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = prefs.edit();

            prefsEditor.putString("id_quadra", quadra.getId());
            prefsEditor.putString("nome_quadra", quadra.getDescricao());
            prefsEditor.putString("id_cultura", cultura.getId());
            prefsEditor.putString("id_safxqua", id_safxqua);
            prefsEditor.putString("id_safxquaxvar", id_safxquaxvar);
            prefsEditor.putString("nome_cultura", cultura.getDescricao());
            prefsEditor.putString("id_variedade", id_variedade);
            prefsEditor.putString("nome_variedade", nome_variedade);
            prefsEditor.putString("ultimo_tipo", null);
            prefsEditor.putBoolean("salvou_foto", false);


            prefsEditor.putString("img_cultura", cultura != null ? cultura.getImg() : null);
            // The survey starts at point 1.
            prefsEditor.putInt("ponto_atual_procurando", 1);

            // Example: with "ultima_data", the value stored under dataUltimaString becomes
            // dataString; with "", dataString is cleared.
            if (tipoData.equals("ultima_data")) {
                prefsEditor.putString("dataString", prefs.getString("dataUltimaString", null));
            } else {
                prefsEditor.putString("dataString", null);
            }

            Intent intent;

            // Walk mode is chosen when the Quadra has walks and no visit of the current day is
            // known; otherwise NovoTabActivity opens.
            if (listaCaminhamento != null && listaCaminhamento.size() > 0 &&
                    (MyApp.listVisfinDiaAtual_app == null || MyApp.listVisfinDiaAtual_app.size() == 0)) {

                intent = new Intent(getApplication(), CaminhamentoActivity.class);
            } else {
                intent = new Intent(getApplication(), NovoTabActivity.class);
            }

            intent.putExtra("id_quadra", quadra.getId());
            intent.putExtra("id_cultura", cultura.getId());
            intent.putExtra("id_safxqua", id_safxqua);
            intent.putExtra("id_safxquaxvar", id_safxquaxvar);

            intent.putExtra("nome_cultura", cultura.getDescricao());
            intent.putExtra("nome_quadra", quadra.getDescricao());
            intent.putExtra("id_variedade", id_variedade);
            intent.putExtra("nome_variedade", nome_variedade);

            intent.putExtra("ponto_atual_procurando", 1);
            // Planting date: for sepvar the selected link's datpla is preferred, with the
            // Safxqua's as fallback; otherwise only the Safxqua's is used. The date goes as
            // dd/MM/yyyy text and as epoch milliseconds into both extras and prefs. With no date,
            // data_plantio is -1 and datplaString is cleared in prefs and not sent as an extra.
            if (safxqua.isSepvar()) {

                if (safxquaxvar != null && safxquaxvar.getDatpla() != null) {

                    TimeZone timeZone = TimeZone.getTimeZone("+5");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    dateFormat.setTimeZone(timeZone);
                    String dataPlantioStr = dateFormat.format(safxquaxvar.getDatpla());
                    intent.putExtra("datplaString", dataPlantioStr);
                    prefsEditor.putString("datplaString", dataPlantioStr);
                    intent.putExtra("data_plantio", safxquaxvar.getDatpla().getTime());
                    prefsEditor.putLong("data_plantio", safxquaxvar.getDatpla().getTime());
                } else {
                    if (safxqua.getDatpla() != null) {


                        TimeZone timeZone = TimeZone.getTimeZone("+5");
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        dateFormat.setTimeZone(timeZone);
                        String dataPlantioStr = dateFormat.format(safxqua.getDatpla());
                        intent.putExtra("datplaString", dataPlantioStr);
                        prefsEditor.putString("datplaString", dataPlantioStr);
                        intent.putExtra("data_plantio", safxqua.getDatpla().getTime());
                        prefsEditor.putLong("data_plantio", safxqua.getDatpla().getTime());
                    } else {

                        prefsEditor.putString("datplaString", null);
                        intent.putExtra("data_plantio", -1);
                        prefsEditor.putLong("data_plantio", -1);
                    }
                }

            } else {

                if (safxqua.getDatpla() != null) {

                    TimeZone timeZone = TimeZone.getTimeZone("+5");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    dateFormat.setTimeZone(timeZone);
                    String dataPlantioStr = dateFormat.format(safxqua.getDatpla());
                    intent.putExtra("datplaString", dataPlantioStr);
                    prefsEditor.putString("datplaString", dataPlantioStr);
                    intent.putExtra("data_plantio", safxqua.getDatpla().getTime());
                    prefsEditor.putLong("data_plantio", safxqua.getDatpla().getTime());
                } else {

                    prefsEditor.putString("datplaString", null);
                    intent.putExtra("data_plantio", -1);
                    prefsEditor.putLong("data_plantio", -1);
                }


            }
            // apply updates the in-memory prefs at once, so the screen started next sees these
            // values.
            prefsEditor.apply();
            startActivity(intent);
        }
    }

    /**
     * Opens VariedadelistActivity under request 3 with the Quadra, Safxqua and Cultura. Pending
     * tasks are cancelled first, and the chain resumes in onActivityResult.
     */
    private void showDialog_Variedade() {
        Logcat.w("renviTo", tagClasse + " - showDialog_Variedade()");

        if (quadra != null) {

            cancelarTodosAsk();

            Intent intent = new Intent(getApplicationContext(), VariedadelistActivity.class);
            intent.putExtra("id_quadra", quadra.getId());
            intent.putExtra("id_safxqua", id_safxqua);
            intent.putExtra("nome_quadra", quadra.getDescricao());

            intent.putExtra("origem", "Quadrahis");

            if (cultura != null) {
                intent.putExtra("id_cultura", cultura.getId());
                intent.putExtra("nome_cultura", cultura.getDescricao());
                intent.putExtra("nome_img_cultura", cultura.getImg());
            }
            startActivityForResult(intent, 3);

        }
    }

    /**
     * Entry of the automatic search, reached from recuperaSafxqua; it only forwards, through
     * iniciaRecuperacaoGPS, to recuperacaoLocalizacao.
     */
    private void chamaBuscarLocalizacao() {

        Logcat.w("renviTo", tagClasse
                + " - chamaBuscarTodasQuadrasFiliais()");

        iniciaRecuperacaoGPS();
    }

    private void iniciaRecuperacaoGPS() {
        Logcat.w("renviTo", tagClasse
                + " - iniciaRecuperacaoGPS() ##########");

        recuperacaoLocalizacao();

    }

    /**
     * Starts collecting fixes from the source chosen by the FONLOC pref: the default "Automático"
     * uses the fused provider, and any other value uses LocationManager GPS. Without coarse
     * permission, a dialog requests fine location under REQUEST_LOCATION_ABRIR_AUTOMATICO, and a
     * grant calls this method again.
     */
    private void recuperacaoLocalizacao() {

        Logcat.w("renviTo", tagClasse
                + " - recuperacaoLocalizacao() ");

        String FONLOCString;

        SharedPreferences prefs = getApplicationContext()
                .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        FONLOCString = prefs.getString("FONLOC", "Automático");

        //////////////////////////////////////////////////////////////////////////////////////
        //////// USAR GOOGLE ///////////////////////////////////////////////////////////////
        if (FONLOCString.equals("Automático")) {

            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

            if (checkPermissions()) {
                new AlertDialog.Builder(this)
                        .setTitle(getText(R.string.permissao_acessar_localizacao))
                        .setMessage(getText(R.string.o_app_localizacao))
                        .setPositiveButton("OK", (dialog, which) -> ActivityCompat
                                .requestPermissions(QuadrahisActivity.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        REQUEST_LOCATION_ABRIR_AUTOMATICO))
                        .create()
                        .show();
            } else {

                // When neither location permission is held, the problem alert leaves the screen
                // once it is confirmed.
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this,
                                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps),
                            getResources().getString(R.string.gps_desativado), true);
                }
                // The last known position only seeds LatitudeAtual and LongitudeAtual; it is not
                // counted as one of the three fixes.
                fusedLocationClient.getLastLocation()
                        .addOnSuccessListener(this, location -> {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {

                                Logcat.i("renviTo",
                                        tagClasse + " - FUSED ULTIMO Latitude: " + location.getLatitude()
                                                + " Longitude " + location.getLongitude());

                                LatitudeAtual = location.getLatitude();
                                LongitudeAtual = location.getLongitude();

                            }
                        });
            }
            // Each delivered fix updates the position, is counted and goes to setaLocalizacao,
            // which ends the search at the third.
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    for (Location location : locationResult.getLocations()) {

                        Logcat.i("renviTo",
                                tagClasse + " - FUSED locationCallback onLocationChanged(Location location) "
                                        + "Latitude: " + location.getLatitude() + " Longitude " + location.getLongitude());

                        LatitudeAtual = location.getLatitude();
                        LongitudeAtual = location.getLongitude();
                        qtdeLocalizacao++;
                        setaLocalizacao(location);
                    }
                }
            };

            // The request must exist before startLocationUpdates runs; that method returns early
            // when permission is missing.
            createLocationRequest();
            startLocationUpdates();
        } else {

            //////////////////////////////////////////////////////////////////////////////////////
            //////// USAR ANDROID //////////////////////////////////////////////////////////////
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            // LocationManager path: each GPS fix is counted and passed to setaLocalizacao;
            // provider and status changes are ignored.
            locationListener = new LocationListener() {
                public void onLocationChanged(Location location) {
                    Logcat.w("renviTo",
                            tagClasse + " - onLocationChanged(Location location) ");
                    qtdeLocalizacao++;
                    setaLocalizacao(location);
                }

                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                public void onProviderEnabled(String provider) {
                }

                public void onProviderDisabled(String provider) {
                }
            };

            if (checkPermissions()) {
                new AlertDialog.Builder(this)
                        .setTitle(getText(R.string.permissao_acessar_localizacao))
                        .setMessage(getText(R.string.o_app_localizacao))
                        .setPositiveButton("OK", (dialog, which) -> ActivityCompat
                                .requestPermissions(QuadrahisActivity.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        REQUEST_LOCATION_ABRIR_AUTOMATICO))
                        .create()
                        .show();
            } else {
                // Updates are requested only when the GPS provider is on, with 0 ms and 0 m, so
                // fixes arrive as often as the provider gives them; otherwise the alert leaves the
                // screen.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                    if (ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this,
                                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    }
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
                            locationListener);
                } else {
                    mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps),
                            getResources().getString(R.string.gps_desativado), true);
                }
            }
        }

    }

    /**
     * High-accuracy updates every 1000 ms, accepted as often as every 500 ms; the search ends
     * after three fixes.
     */
    private void createLocationRequest() {
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Returns without requesting when location permission is missing. The main Looper makes
     * locationCallback run on the UI thread, where setaLocalizacao may change views and start
     * tasks.
     */
    private void startLocationUpdates() {

        if (checkPermissions()) {
            return;
        }

        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps),
                    getResources().getString(R.string.gps_desativado), true);
            return;
        }

        fusedLocationClient.requestLocationUpdates(locationRequest,
                locationCallback,
                Looper.getMainLooper());
    }

    /**
     * Removes fused updates if a callback exists; LocationManager updates are removed separately.
     */
    private void stopLocationUpdates() {

        Logcat.i("renviTo", tagClasse + " - stopLocationUpdates()");

        if (fusedLocationClient != null && locationCallback != null)
            fusedLocationClient.removeLocationUpdates(locationCallback);
    }


    /**
     * Picks a position from the first three fixes. The first is only counted, the second is stored
     * as mLastLocation and becomes the position, and the third replaces it when
     * GPSTracker.isBetterLocation prefers it. After the third, both sources stop, the counter
     * returns to 0 and the Quadra search runs once.
     */
    private void setaLocalizacao(Location location) {

        Logcat.w("renviTo", tagClasse
                + " - setaLocalizacao(Location location) ");

        if (qtdeLocalizacao == 2) {

            Logcat.w("renviTo", tagClasse
                    + " - setaLocalizacao(Location location) - 2");

            mLastLocation = location;

            LongitudeAtual = mLastLocation.getLongitude();
            LatitudeAtual = mLastLocation.getLatitude();
        }

        if (qtdeLocalizacao == 3) {

            Logcat.w("renviTo", tagClasse
                    + " - setaLocalizacao(Location location) - 3");

            if (GPSTracker.isBetterLocation(location, mLastLocation)) {
                Logcat.w("renviTo", tagClasse
                        + " - setaLocalizacao(Location location) - Novo é melhor");

                LongitudeAtual = location.getLongitude();
                LatitudeAtual = location.getLatitude();
            }

            if (locationManager != null && locationListener != null)
                locationManager.removeUpdates(locationListener);

            stopLocationUpdates();

            qtdeLocalizacao = 0;

            percorreCoordenadasSetandoDistancia();

        }

    }

    /**
     * Resolves the Quadra from the position. Every loaded coordinate gets its distance from
     * LatitudeAtual/LongitudeAtual through appGeral.CalculaDistancia, the list is sorted in
     * Coordenada's natural order, and the Quadra of the first entry is taken. Its Safxqua is then
     * looked up and the chain continues with recuperaSafxquaxvar; an empty list or no match shows
     * the not-found alert.
     */
    private void percorreCoordenadasSetandoDistancia() {

        Logcat.w("renviTo", tagClasse + " - percorreCoordenadasSetandoDistancia() ");

        if (listaCoordenadas != null && listaCoordenadas.size() > 0) {

            //////////////////////////////////////////////////////////////////////////////////////
            ////////////////// SETA DISTANCIA ////////////////////////////////////////////////////

            for (Coordenada coordenada : listaCoordenadas) {

                double distanciaCalculada;
                distanciaCalculada = appGeral.CalculaDistancia(LatitudeAtual, LongitudeAtual, coordenada.getLatitude(),
                        coordenada.getLongitude());

                coordenada.setDistancia(distanciaCalculada);
            }

            Collections.sort(listaCoordenadas);

            //////////////////////////////////////////////////////////////////////////////////////
            ////////////////// RECUPERA QUADRA PELO ID_QUADRA DA COORDENADA //////////////////////

            for (Quadra quadraAtual : listaQuadras) {

                // Compares each loaded Quadra with the first coordinate's id_quadra; with
                // duplicate ids, the last match wins.
                if (quadraAtual.getId().equals(listaCoordenadas.get(0).getId_quadra())) {
                    quadra = quadraAtual;
                }
            }

            if (quadra == null) {
                alertQuadraNaoEcontrada().show();
            } else {
                id_quadra = quadra.getId();

                //////////////////////////////////////////////////////////////////////////////////////
                ////////////////// RECUPERA SAFXQUA PELO ID_QUADRA ///////////////////////////////////

                for (Safxqua safxquaAtual : listaSafxquas) {
                    // Each Safxqua of the found Quadra is written to prefs with id_safxquaxvar
                    // cleared and rebuilds the tabs; when there are several, the last one stays
                    // current.
                    if (safxquaAtual.getId_quadra().equals(quadra.getId())) {
                        id_safxqua = safxquaAtual.getId();
                        id_cultura = safxquaAtual.getId_cultura();

                        safxqua = safxquaAtual;

                        SharedPreferences.Editor prefsEditor = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                        prefsEditor.putString("id_safxqua", id_safxqua);
                        prefsEditor.putString("id_quadra", quadra.getId());
                        prefsEditor.putString("id_safxquaxvar", null);
                        prefsEditor.putString("id_variedade", safxquaAtual.getId_variedade());
                        prefsEditor.putString("id_cultura", id_cultura);
                        prefsEditor.apply();

                        setupViewPager(viewPager);
                    }
                }
            }

            // Both records must be resolved before the chain continues; the progress panel is
            // hidden once they are.
            if (quadra == null || safxqua == null) {
                alertQuadraNaoEcontrada().show();
            } else {
                lnProgresso.setVisibility(GONE);
                recuperaSafxquaxvar();
            }
        } else {
            alertQuadraNaoEcontrada().show();
        }

    }


    /**
     * Métodos Referentes ao Mapa
     */
    private void setaCoordenadasMapa() {

        // Draws the current Quadra's outline and its variety polygons on the map and shares them
        // through MyApp. The define-area panel shows unless the Quadra has coordinates, and any
        // failure while drawing switches back to it.
        Logcat.w("renviTo", tagClasse + " - setaCoordenadasMapa()");
        lnMap.setVisibility(GONE);
        lnDefinirArea.setVisibility(VISIBLE);
        if (safxqua.getQuadra() != null && safxqua.getQuadra().getListCoodernadas() != null
                && safxqua.getQuadra().getListCoodernadas().size() > 0) {

            Logcat.w("renviTo", tagClasse + " - existe coordenadas - exist: " + safxqua.getQuadra().getListCoodernadas().size());

            lnMap.setVisibility(VISIBLE);
            lnDefinirArea.setVisibility(GONE);
            try {

                // The earlier outline is removed so repeated runs do not stack outlines.
                if (mMutablePolygon != null) {
                    mMutablePolygon.remove();
                }

                PolygonOptions options = new PolygonOptions();
                ArrayList<LatLng> polygonPointsList = new ArrayList<>();

                // Vertices follow the list's natural order, so the list is sorted in place first.
                Collections.sort(safxqua.getQuadra().getListCoodernadas());

                for (Coordenada coodernadaAtual : safxqua.getQuadra().getListCoodernadas()) {

                    LatLng pontoAtualLatlng = new LatLng(coodernadaAtual.getLatitude(), coodernadaAtual.getLongitude());

                    options.add(new LatLng(coodernadaAtual.getLatitude(), coodernadaAtual.getLongitude()));
                    polygonPointsList.add(pontoAtualLatlng);
                }


                List<PolygonOptions> optionsList;
                optionsList = new ArrayList<>();

                if (mGoogleMap != null) {
                    // Fill colour: colorAccent by default, the variety's cor when set, otherwise
                    // the Safxqua's cor unless it is "#ffffff". A cor that Color.parseColor
                    // rejects leaves the earlier colour. Example: an empty variety cor with
                    // Safxqua cor "#00ff00" fills green.
                    int color = getApplicationContext().getResources().getColor(R.color.colorAccent);

                    try {

                        if (safxqua.getVariedade() != null && safxqua.getVariedade().getCor() != null &&
                                !safxqua.getVariedade().getCor().isEmpty()) {
                            color = Color.parseColor(safxqua.getVariedade().getCor());
                        } else {
                            if (safxqua.getCor() != null && !safxqua.getCor().isEmpty() && !safxqua.getCor().equals("#ffffff")) {
                                color = Color.parseColor(safxqua.getCor());
                            }
                        }
                    } catch (Exception e) {
                        Logcat.w("renviTo", tagClasse + " - Exceção cor " + e.getMessage());
                    }


                    mMutablePolygon = mGoogleMap.addPolygon(options
                            .strokeWidth(4)
                            .strokeColor(Color.BLACK)
                            .fillColor(color));

                    // Other screens read the outline through these MyApp fields.
                    MyApp.listaCoordenadasQuadraAtual = safxqua.getQuadra().getListCoodernadas();
                    MyApp.polygonPointsListQuadraAtual = polygonPointsList;
                    MyApp.optionsQuadraAtual = options;

                    optionsList.add(options);

                    // computeArea returns square metres. Above 5,000 m² (area/100 > 50) the camera
                    // zooms to 13, otherwise to 16. Example: a 200 m by 100 m block is 20,000 m²,
                    // 200 > 50, so zoom 13; 60 m by 50 m is 3,000 m², which gives 30, so zoom 16.
                    Double area = SphericalUtil.computeArea(polygonPointsList);

                    if ((area / 100.0) > 50) {
                        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                MyApp.getPolygonCenterPoint(polygonPointsList), 13));
                    } else {
                        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                MyApp.getPolygonCenterPoint(polygonPointsList), 16));
                    }
                }

                //////////////////////////////////////////////////////////////////////////////////////
                ////////////////// DESENHAR VARIEDADES ///////////////////////////////////////////////

                if (safxqua.getSafxquaxvarList() != null && safxqua.getSafxquaxvarList().size() > 0) {
                    // Each link with its own coordinates is drawn over the outline with a stroke
                    // of 8 instead of 4. It gets a marker at its centre labelled with a newline
                    // plus the variety description, or an empty label when there is none.
                    for (Safxquaxvar sxvAtual : safxqua.getSafxquaxvarList()) {

                        if (sxvAtual.getListCoodernadas() != null && sxvAtual.getListCoodernadas().size() > 0) {

                            PolygonOptions options2 = new PolygonOptions();
                            ArrayList<LatLng> polygonPointsListVar = new ArrayList<>();
                            for (Coordenada coodernadaAtual : sxvAtual.getListCoodernadas()) {

                                LatLng pontoAtualLatlng = new LatLng(coodernadaAtual.getLatitude(), coodernadaAtual.getLongitude());
                                polygonPointsListVar.add(pontoAtualLatlng);

                                options2.add(new LatLng(coodernadaAtual.getLatitude(), coodernadaAtual.getLongitude()));
                            }

                            if (options2.getPoints().size() > 0 && mGoogleMap != null) {

                                // colorBranco by default, then the variety cor, then the Safxqua
                                // cor unless it is "#ffffff", as for the outline.
                                int color = getResources().getColor(R.color.colorBranco);

                                String texto = "" + (sxvAtual.getVariedade() != null &&
                                        sxvAtual.getVariedade().getDescricao() != null
                                        ? "\n" + sxvAtual.getVariedade().getDescricao()
                                        : "");

                                try {

                                    if (sxvAtual.getVariedade() != null && sxvAtual.getVariedade().getCor() != null &&
                                            !sxvAtual.getVariedade().getCor().isEmpty()) {
                                        color = Color.parseColor(sxvAtual.getVariedade().getCor());
                                    } else {
                                        if (safxqua.getCor() != null && !safxqua.getCor().isEmpty() && !safxqua.getCor().equals("#ffffff")) {
                                            color = Color.parseColor(safxqua.getCor());
                                        }
                                    }
                                } catch (Exception e) {
                                    Logcat.w("renviTo", tagClasse + " - Exceção cor " + e.getMessage());
                                }

                                mGoogleMap.addPolygon(options2
                                        .strokeWidth(8)
                                        .fillColor(color)
                                        .strokeColor(Color.BLACK));

                                //////////////////////////////////////////////////////////////////////////////////////
                                //////////////// ADICIONA TEXTO NO MARKER ////////////////////////////////////////////

                                optionsList.add(options2);
                                // MyApp.getMarkerIconWithLabel draws the label into a bitmap,
                                // which becomes the marker icon.
                                MarkerOptions markerOptions = new MarkerOptions()
                                        .position(MyApp.getPolygonCenterPoint(polygonPointsListVar))
                                        .title(texto);
                                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(MyApp.getMarkerIconWithLabel(
                                        this, texto, 26.6f)));

                                mGoogleMap.addMarker(markerOptions);
                            }
                        }
                    }
                }

                // Holds the outline options first, then one entry per drawn variety.
                MyApp.listaOptionsQuadraAtual = optionsList;

            } catch (Exception e) {
                // Any drawing failure hides the map panel again and records the error.
                lnMap.setVisibility(GONE);
                lnDefinirArea.setVisibility(VISIBLE);

                if (appGeral != null) {
                    appGeral.gravarErro(tagClasse + " - Erro seta coordenadas:  " + e.toString());
                }
            }
        } else {
            // Without coordinates the shared outline is cleared, so other screens see none.
            Logcat.w("renviTo", tagClasse + " - Não tem coordenadas na quadra ");
            MyApp.listaCoordenadasQuadraAtual = null;
            MyApp.optionsQuadraAtual = null;
            lnMap.setVisibility(GONE);
            lnDefinirArea.setVisibility(VISIBLE);
        }
    }

    /**
     * Saves the list as JSON under mlistaVariedadeQuadra; for null, putString with null acts as a
     * remove of the key.
     */
    private void saveListVariedadeSharedPref(List<Variedade> mlistaVariedadeQuadra) {

        SharedPreferences.Editor prefsEditor = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();

        if (mlistaVariedadeQuadra != null) {
            Gson gson = new Gson();
            String json = gson.toJson(mlistaVariedadeQuadra);
            prefsEditor.putString("mlistaVariedadeQuadra", json);
        } else {
            prefsEditor.putString("mlistaVariedadeQuadra", null);
        }
        prefsEditor.apply();

    }

    /**
     * Same pattern for stages under mListaEstagios; errors are swallowed.
     */
    private void saveListEstagioSharedPref(List<Estagio> mListaEstagios) {
        try {
            SharedPreferences.Editor prefsEditor;
            prefsEditor = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();

            if (mListaEstagios != null) {
                Gson gson = new Gson();
                String json = gson.toJson(mListaEstagios);
                prefsEditor.putString("mListaEstagios", json);
            } else {
                prefsEditor.putString("mListaEstagios", null);
            }
            prefsEditor.apply();
        } catch (Exception e) {

        }
    }

    /**
     * Same pattern for sub-stages under mListaSubestagios.
     */
    private void saveListSubestagioSharedPref(List<Subestagio> mListaSubestagios) {

        SharedPreferences.Editor prefsEditor;
        prefsEditor = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();

        if (mListaSubestagios != null) {
            Gson gson = new Gson();
            String json = gson.toJson(mListaSubestagios);
            prefsEditor.putString("mListaSubestagios", json);
        } else {
            prefsEditor.putString("mListaSubestagios", null);
        }


        prefsEditor.apply();

    }

    /**
     * Saves a Configuracao as JSON under the caller's key FCI, or removes that key for null.
     */
    public void saveConfiguracao(Configuracao mConfiguracao, String FCI) {

        SharedPreferences.Editor prefsEditor = getApplicationContext()
                .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();

        if (mConfiguracao != null) {
            Gson gson = new Gson();
            String json = gson.toJson(mConfiguracao);
            prefsEditor.putString(FCI, json);
        } else {
            prefsEditor.putString(FCI, null);
        }
        prefsEditor.apply();
    }

    /**
     * Saves a Conxempxcul as JSON under mConxempxcul, or removes the key for null.
     */
    private void saveConxempxculShared(Conxempxcul mConxempxcul) {

        SharedPreferences.Editor prefsEditor = getApplicationContext()
                .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();

        if (mConxempxcul != null) {
            Gson gson = new Gson();
            String json = gson.toJson(mConxempxcul);
            prefsEditor.putString("mConxempxcul", json);
        } else {
            prefsEditor.putString("mConxempxcul", null);
        }
        prefsEditor.apply();
    }


    /**
     * Saves the displayed Cultura as JSON under mCultura, or removes the key for null;
     * finalizaRecuperacao calls it.
     */
    private void saveCultura(Cultura mCultura) {

        SharedPreferences.Editor prefsEditor = getApplicationContext()
                .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();

        if (mCultura != null) {
            Gson gson = new Gson();
            String json = gson.toJson(mCultura);
            prefsEditor.putString("mCultura", json);
        } else {
            prefsEditor.putString("mCultura", null);
        }
        prefsEditor.apply();
    }

    /**
     * Stores a Camxpon list as JSON under mlistaCamxponQuadra together with its id_caminhamento in
     * one edit; onResume clears the list key.
     */
    private void saveListCamxponSharedPref(List<Camxpon> mlistaCamxponQuadra, String id_caminhamento) {

        Logcat.i("renviTo", tagClasse + " - saveListCamxponSharedPref");

        SharedPreferences.Editor prefsEditor = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();

        if (mlistaCamxponQuadra != null) {

            Gson gson = new Gson();

            String json = gson.toJson(mlistaCamxponQuadra);
            prefsEditor.putString("mlistaCamxponQuadra", json);
        } else {
            prefsEditor.putString("mlistaCamxponQuadra", null);
        }

        prefsEditor.putString("id_caminhamento", id_caminhamento);
        prefsEditor.apply();
    }

    /**
     * Only removes listVisfinDiaAtual; onResume calls it right after clearing
     * MyApp.listVisfinDiaAtual_app.
     */
    private void saveListVisfinDiaAtualSharedPref() {

        Logcat.i("renviTo", tagClasse + " - saveListVisfinDiaAtualSharedPref");

        SharedPreferences.Editor prefsEditor = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE)
                .edit();
        prefsEditor.putString("listVisfinDiaAtual", null);
        prefsEditor.apply();
    }

    /**
     * Saves a JSON list of ids under listaIdsPragasUsadas, or removes the key for null.
     */
    private void saveListIdPragasSharedPref(List<String> listaIdsPragasUsadas) {

        Logcat.i("renviTo", tagClasse + " - saveListIdPragasSharedPref");

        SharedPreferences.Editor prefsEditor = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();

        if (listaIdsPragasUsadas != null) {

            Gson gson = new Gson();

            String json = gson.toJson(listaIdsPragasUsadas);
            prefsEditor.putString("listaIdsPragasUsadas", json);
        } else {
            prefsEditor.putString("listaIdsPragasUsadas", null);
        }
        prefsEditor.apply();
    }

    /**
     * Reads the Conxemp stored as JSON under mConfxemp. A parse error is logged and yields null,
     * which onCreate treats as no stored Conxemp.
     */
    private Conxemp conxempShared() {

        Logcat.w("renviTo", tagClasse + " - conxempShared()");

        try {
            SharedPreferences shared = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            Gson gson = new Gson();
            String json = shared.getString("mConfxemp", "");

            Conxemp mConxemp = gson.fromJson(json, Conxemp.class);
            return mConxemp;
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - conxempShared() Erro:" + e.getMessage());
        }
        return null;
    }

    /**
     * Builds the not-found dialog without showing it; building it already hides the progress
     * panel. OK leaves through onBackPressed.
     */
    private androidx.appcompat.app.AlertDialog alertQuadraNaoEcontrada() {

        lnProgresso.setVisibility(GONE);

        return new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.nao_encontrado_talhao))
                .setIcon(R.drawable.ic_alert_circle)
                .setPositiveButton(getResources().getString(R.string.ok),
                        (dialog, which) -> onBackPressed())
                .create();
    }

    /**
     * Confirmation dialog: yes continues the previous day's survey with the stored date, and
     * cancel only closes the dialog.
     */
    private androidx.appcompat.app.AlertDialog alertContinuarDiaAnterior() {


        return new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.confirmacao_continuar_lev_dia_anterior))
                .setIcon(R.drawable.ic_alert_circle)
                .setPositiveButton(getResources().getString(R.string.sim),
                        (dialog, which) -> {
                            abreNovoTab("ultima_data");
                        })
                .setNegativeButton(getResources().getString(R.string.cancelar),
                        (dialog, which) -> {
                            dialog.dismiss();
                        })
                .create();
    }

    /**
     * Shows msg as the title and msg2 rendered from HTML. OK cancels pending tasks and, when sair
     * is true, leaves the screen.
     */
    private void mostraAlertProblema(String msg, String msg2, final boolean sair) {
        final AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
        dlgAlert.setIcon(R.drawable.ic_alert_circle);
        dlgAlert.setTitle(msg);
        dlgAlert.setMessage(Html.fromHtml(msg2));
        dlgAlert.setPositiveButton(
                getResources().getString(R.string.action_ok),
                (dialog, which) -> {
                    dialog.cancel();
                    cancelarTodosAsk();
                    if (sair) {
                        onBackPressed();
                    }
                });
        dlgAlert.create().show();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Sets up a satellite map with zoom, compass and my-location controls. The location dot is
        // enabled from API level M only with fine location granted, since earlier levels grant
        // permissions at install. Errors are ignored.
        try {
            mGoogleMap = googleMap;
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

            UiSettings uiSettings = mGoogleMap.getUiSettings();

            uiSettings.setZoomControlsEnabled(true);
            uiSettings.setCompassEnabled(true);
            uiSettings.setMyLocationButtonEnabled(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)
                    mGoogleMap.setMyLocationEnabled(true);

            } else {
                mGoogleMap.setMyLocationEnabled(true);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Handles the two location requests; an empty result array counts as a refusal. A refused
     * automatic search leaves the screen, while a refused new survey keeps the screen open.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logcat.w("renviTo",
                tagClasse + " onRequestPermissionsResult - CODIGO: " + requestCode);

        switch (requestCode) {

            case REQUEST_LOCATION_ABRIR_AUTOMATICO: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    recuperacaoLocalizacao();
                } else {
                    onBackPressed();
                }
                break;
            }
            case REQUEST_LOCATION_ABRIR_NOVO: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    abreNovoTab("");
                }
                break;
            }
        }
    }

    /**
     * Requests fine location for the automatic search, first showing the explanation dialog when
     * the platform advises a rationale; does nothing when the permission is already granted.
     */
    private void checkLocationPermission() {

        Logcat.i("renviTo", tagClasse
                + " - checkLocationPermission() ");

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


            if (ActivityCompat
                    .shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {

                new AlertDialog.Builder(this)
                        .setTitle(getText(R.string.permissao_acessar_localizacao))
                        .setMessage(getText(R.string.o_app_localizacao))
                        .setPositiveButton(
                                "OK",
                                (dialog, which) -> ActivityCompat
                                        .requestPermissions(
                                                QuadrahisActivity.this,
                                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                                REQUEST_LOCATION_ABRIR_AUTOMATICO))
                        .create()
                        .show();

            } else {

                startLocationPermissionRequest(REQUEST_LOCATION_ABRIR_AUTOMATICO);
            }
        }

    }

    /**
     * Requests fine location under the given request code.
     */
    private void startLocationPermissionRequest(int REQUEST_LOCATION) {
        ActivityCompat.requestPermissions(QuadrahisActivity.this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
    }

    /**
     * Returns true when coarse location is not granted; callers read true as "ask for permission
     * first".
     */
    private boolean checkPermissions() {

        Logcat.w("renviTo", tagClasse + " - checkPermissions() ");
        return (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED);
    }

	/*
     * FUNÇÕES ABAS NA PARTE INFEIROR
	 */

    private void setupViewPager(ViewPager viewPager) {

        // Builds a new adapter with the history, service-order and detail tabs. The last offscreen
        // limit set, 4, is above the three pages, so all of them stay alive.
        Logcat.w("renviTo", tagClasse + " - setupViewPager() ");
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(3);
        adapter.addFragment(new FragmentVisfinHis(), getResources().getString(R.string.historico_mip_resumo));
        adapter.addFragment(new FragmentQuadraOrdser(), getResources().getString(R.string.ordem_servico_aplic));
        adapter.addFragment(new FragmentSafxquaDetalhe(), getResources().getString(R.string.detalhes));
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Starts the blink animation on the floating menu; anim is created in onCreate.
     */
    public void setaAnimacao() {
        fabMenu.startAnimation(anim);
    }

    /**
     * Adapter backed by two parallel lists, so a fragment and its title share an index; every page
     * must be added before setAdapter.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * FragmentPagerAdapter first looks for a fragment already attached for this pager id and
         * position and calls getItem only when there is none, so after a rebuild an existing
         * fragment can take the place of the new one.
         */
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
