/*
 * Shows one quadra with its season plan, map outline and the current user's open AVA visits for
 * dataString, and launches the screens for new visits, observations and service orders. Loading is
 * a chain of AsyncTasks: each runs one ObjectBox query on a pool thread, then, on the UI thread,
 * checks isCancelled and starts the next step. The steps go from access rules through user,
 * varieties, quadras, coordinates, Safxqua, Safxquaxvar and culture to Visfin, and end in
 * finalizaRecuperacao. Without a stored id_quadra, the chain detours after Safxqua through a GPS
 * search that picks the quadra and then resumes.
 */
package com.br.renvito.views;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ExpandableListAdapterVistoria;
import com.br.renvito.adapters.ListAdapterVistoriaDetalheTablet;
import com.br.renvito.adapters.SingleListAdapterVistoria;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Caminhamento;
import com.br.renvito.entidade.Camxpon;
import com.br.renvito.entidade.Configuracao;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Coordenada_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Subestagio;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Usuario_;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.GPSTracker;
import com.br.renvito.util.ObjectBox;
import com.github.amlcurran.showcaseview.ShowcaseView;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.maps.android.SphericalUtil;

import io.objectbox.Box;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/*Esta atividade tem o objetivo de mostrar para o usuario o que foi feito até o momento na quadra,
* e quando eu chego a ela eu escolho em uma lista a variedade*/
public class QuadrahisavaActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Loads the selected quadra, or finds it by GPS when none is selected, with its season plan,
     * variety rows, culture and the user's open visits for dataString, then draws the outline and
     * visit points. Context for later screens is passed through the "com.br.renvito"
     * preferences.
     */
    private static final String tagClasse = "QuadrahisavaActivity";

    private TextView tvNomeCultura, tvDataUltAtu; /*Nome da cultura e data da ultima avaliação*/
    /**
     * dataString must use the dd/MM/yyyy form. onPrepareOptionsMenu compares it as text with today
     * formatted that way, and queryBuscaVisfin matches it exactly against Visfin.dataString.
     */
    private String dataString, dataString_tmp; /*data usada para filtrar do banco de dados*/
    private ExpandableListAdapterVistoria adapter_Visfin_Completo_Cell;
    private String nome_variedade;

    private Button btnIniciarCaptura, btnVerDetalhado;
    /**
     * mTablet is true only when the layout contains ln_detalhe_tablet. mAchaAutomatico turns the
     * load chain into a GPS search; onActivityResult clears it and sets mAchaAutomaticoVariedade
     * after a variety is chosen. finalizaRecuperacao uses either flag to keep only the chosen
     * quadra's coordinates. mNovo is read from the novo preference and reset by abreNovoTab.
     */
    private boolean          mTablet,
                             mAchaAutomatico = false,
                             mAchaAutomaticoVariedade = false,
                             mNovo = false;
    private Animation anim;
    private SingleListAdapterVistoria adapter_Visfin_Datas_Tablet;
    private ListAdapterVistoriaDetalheTablet adapter_Visfin_Detalhe_Tablet;
    private List<Visfin> listaVisfin_detalhe_tablet;

    /**
     * These ids start from the preferences in onCreate, can be replaced by the GPS search or by
     * the variety chosen in onActivityResult, and are written back in onPause. Most query methods
     * filter by whichever of them is non-empty, so changing one changes what the next load
     * returns.
     */
    private String id_quadra, id_safxqua, id_safxquaxvar, id_variedade, id_usuario;
    private String id_cultura;
    private String key_tamanho_tmp;

    private RecyclerView recyclerview, recyclerview_resumo;
    private LinearLayout lnMap,lnSetor;
    private TextView tvTitleVariedade;
    private String nome_tamanho_tmp;

    private LinearLayout lnDefinirArea;
    private CheckBox checkBoxMostrarPontos;
    private String key_praga_tmp;

    private ViewPager viewPager;
    private Toolbar toolbar;

    public FloatingActionMenu fabMenu;
    private TextView tvSetor;
    private ImageView img_cultura;

    private MenuItem menu_quadrahis_editar_regiao;

    private ProgressDialog mProgressDialog;
    private Box<Quadra> quadraBox;
    private Box<Cultura> culturaBox;
    private Quadra quadra;
    private Cultura cultura;
    private Safxqua safxqua;
    private Safxquaxvar safxquaxvar;
    private Variedade variedade;
    private Box<Usuario> usuarioBox;
    private Box<Variedade> variedadeBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Acesso> acessoBox;
    private Box<Coordenada> coordenadaBox;
    private Box<Visfin> visfinBox;

    /**
     * Each field keeps the latest AsyncTask of one load step so cancelarTodosAsk can cancel it.
     * recuperaCoordenada and recuperaCoordenadaSafxquaxvar both assign taskCoordenada. The second
     * starts only from the first one's UI callback, so from then on the field refers to the second
     * task.
     */
    private AsyncTask<Void, Void, Void> taskQuadra;
    private AsyncTask<Void, Void, Void> taskCultura;
    private AsyncTask<Void, Void, Void> taskVariedade;
    private AsyncTask<Void, Void, Void> taskVisfin;
    private AsyncTask<Void, Void, Void> taskSafxqua;
    private AsyncTask<Void, Void, Void> taskUsuario;
    private AsyncTask<Void, Void, Void> taskCoordenada;
    private AsyncTask<Void, Void, Void> taskAcesso;
    private AsyncTask<Void, Void, Void> taskSafxquaxvar;
    private AsyncTask<Void, Void, Void> taskCaminhamento;
    private AsyncTask<Void, Void, Void> taskConxempxcul;
    private AsyncTask<Void, Void, Void> taskEstagio;
    private AsyncTask<Void, Void, Void> taskSubestagio;
    private AsyncTask<Void, Void, Void> taskTamanho;
    private AsyncTask<Void, Void, Void> taskPraga;
    private AsyncTask<Void, Void, Void> taskValpre;
    private AsyncTask<Void, Void, Void> taskFoto;
    private AsyncTask<Void, Void, Void> taskIdsPragas;
    private AsyncTask<Void, Void, Void> taskCamxpon;


    /**
     * Created in onCreate and cleared by finalizaRecuperacao each time the pager is rebuilt.
     */
    private List<ExpandableListAdapterVistoria.Item> listParaAdapter;

    private MyApp appGeral;

    private TabLayout tabLayout;

    private int posicaoAtual = 0;
    /**
     * countCoach is reset to 1 on every resume and is logged by onClick.
     */
    private int countCoach = 1;
    private int totalCoach = 6;

    private ShowcaseView showcaseView;
    /**
     * mPausou becomes true in onPause and stays true. From then on each onResume prepares a new
     * progress dialog, and it reruns the chain only when the alterou preference is true.
     */
    private boolean mFecharDialog = false;
    private boolean mPausou = false;
    private LocationManager              locationManager;
    private LocationListener locationListener;
    /**
     * Replaced by queryBuscaAcesso on a pool thread and read by fazAcesso on the UI thread. It is
     * null after a failed query, which recuperaAcesso treats like an empty list.
     */
    private List<Acesso>                 mListAcesso = new ArrayList<>();
    private boolean exibir_menu_quadrahis_editar_regiao =true;
    private Location                     mLastLocation;
    /**
     * LatitudeAtual and LongitudeAtual hold the latest position from the location sources, and
     * percorreCoordenadasSetandoDistancia measures every coordinate from them. qtdeLocalizacao
     * counts incoming positions; setaLocalizacao ends the search when it reaches 3 and resets it
     * to 0.
     */
    private double LatitudeAtual;
    private double LongitudeAtual ;
    private int qtdeLocalizacao = 0;
    /**
     * fusedLocationClient, locationCallback and locationRequest are created by
     * recuperacaoLocalizacao on the Automático path. stopLocationUpdates does nothing while the
     * client or the callback is still null.
     */
    private FusedLocationProviderClient fusedLocationClient;

    private LocationCallback locationCallback ;
    private LocationRequest locationRequest;

    /**
     * Code 1 restarts the location search, code 2 reopens abreNovoTab, and a grant for code 99
     * restarts a pending GPS search in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE_LOCA = 1;
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE_NOVO = 2;
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    private final List<Variedade> mListVariedade = new ArrayList<>();
    private List<Quadra> listaQuadras = new ArrayList<>();
    private List<Variedade> listaVariedades = new ArrayList<>();
    private List<Cultura> listaCulturas = new ArrayList<>();
    private List<Cultura> listaCulturasPadrao = new ArrayList<>();
    private List<Safxqua> listaSafxquas = new ArrayList<>();
    private List<Safxquaxvar> listaSafxquaxvars = new ArrayList<>();
    /**
     * When id_quadra is known, listaCoordenadas holds only the quadra's own outline rows (those
     * with no id_safxquaxvar); otherwise it holds every coordinate of the filial.
     * listaCoordenadasSafxquaxvar holds the Safxqua's coordinates, or the filial's, and is
     * filtered by variety row when the map is drawn.
     */
    private List<Coordenada> listaCoordenadas = new ArrayList<>();
    private List<Coordenada> listaCoordenadasSafxquaxvar = new ArrayList<>();
    private List<Foto> mListFotos = new ArrayList<>();

    /**
     * Both are detached in onDestroy, and only when both are set.
     */
    private DatabaseReference ref  ;
    private ValueEventListener listenerRecuperaTodasFotos;

    /**
     * When listaCaminhamento is non-empty and MyApp holds no visits of the current day,
     * abreNovoTab opens CaminhamentoActivity instead of NovaAvaTabActivity.
     */
    private List<Caminhamento>           listaCaminhamento;
    private List<Camxpon>                listaCamxpon;
    private Conxempxcul                  conxempxcul;
    private List<Estagio>                listaEstagios;
    private List<Subestagio>             listaSubestagios;
    private List<Tamanho>                listaTamanho;
    private List<Praga>                  listaPraga;
    private List<Valpre>                 listaValpre;
    private List<Visfin>                 listaVisfins;
    private List<Usuario>                listaUsuarios;
    private List<Observacao>                listaObservacao;
    private int posicaoAtualRecolherAdapter = 0;




    // Called when the activity is first created.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default handler applies to every thread of the process, including the pool threads
        // of the load tasks started below, so it is set before any of them start.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this)); //reportar erros de exceção

        Logcat.w("renviTo", "QuadrahisavaActivity - QuadrahisActivity()");


        setContentView(R.layout.activity_quadra_his_ava);


        // Alpha goes from 0 to 1 over 1000 ms after a 20 ms offset and repeats 7 more times in
        // reverse. That makes 8 runs, about 8 s of fading in and out, which setaAnimacao plays on
        // fabMenu.
        anim =  new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1000); //You can manage the blinking time with this parameter
        anim.setStartOffset(20);
        anim.setRepeatCount(7);
        anim.setRepeatMode(Animation.REVERSE);

        // setPersistenceEnabled throws once the database instance has been used in the process, as
        // happens when this activity is created again; the catch lets onCreate continue.
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo", "QuadrahisavaActivity - ERRRO NO SET OFF FIREBASE");
        }

        if(FirebaseAuth.getInstance() != null) {
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

            if(firebaseAuth.getCurrentUser() == null) {//faz o login para poder usar o banco de dados
                String username = "app.user@mail.example";
                String password = "FIREBASE_PASSWORD_PLACEHOLDER";
                Logcat.w("renviTo", "QuadrahisavaActivity - Autenticação no firebase é nula, vai logar " );

                // Sign-in completes asynchronously and its result is only logged; the local
                // ObjectBox load below does not wait for it.
                firebaseAuth.signInWithEmailAndPassword(username, password)
                        .addOnCompleteListener(this, task -> {
                            if (task.isSuccessful()) {
                                Logcat.w("renviTo", "QuadrahisavaActivitysignInWithEmail:success" );


                            } else {
                                Logcat.w("renviTo", "QuadrahisavaActivitysignInWithEmail:failure", task.getException() );
                            }
                        });
            }

        }

        //****** CONFIGURAÇÕES ******//
        appGeral = ((MyApp) getApplicationContext());
        appGeral.cancelarTodasSincronizacoes();
        // When any of the four session ids is missing from MyApp, all four are restored from the
        // same preferences file; onPause writes id_filial, id_empresa and id_safra there. The
        // screen ids read in this block are read again from the same keys further down.
        if(appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null ){
            Logcat.w("renviTo", "QuadrahisavaActivity - appGeral is null");
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_safxqua = sharedPref.getString("id_safxqua", null);
            id_quadra = sharedPref.getString("id_quadra", null);
            id_safxquaxvar = sharedPref.getString("id_safxquaxvar", null);
            id_variedade = sharedPref.getString("id_variedade", null);
            id_cultura = sharedPref.getString("id_cultura", null);
            nome_variedade = sharedPref.getString("nome_variedade", null);
            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setUsuario_nome(sharedPref.getString("usuario_nome", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));



        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The up arrow is ignored while a showcaseView is on screen. Otherwise pending load tasks
        // are cancelled before leaving, and since every step checks isCancelled, no step starts
        // another one afterwards.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.w("renviTo", "QuadrahisavaActivity - onBack pressed");
            if(showcaseView == null) {
                cancelarTodosAsk();
                onBackPressed();
            }
        });


        fabMenu  = (FloatingActionMenu) findViewById(R.id.fab);
        // The menu stays hidden until fazAcesso finds an access row with inclusion for the third
        // control id, so a user with no access rows never sees it.
        fabMenu.setVisibility(View.GONE);

        FloatingActionButton fab1 = (FloatingActionButton) findViewById(R.id.fab_novo_lenvatamento);
        fab1.setOnClickListener(v -> {
            Logcat.w("renviTo", "QuadrahisavaActivity - fab_novo_lenvatamento click");
            fabMenu.close(false);
            // Opens the collection screen for this quadra. An empty option means the
            // dataUltimaString preference is not consulted.
            abreNovoTab("");
        });

        FloatingActionButton fab2 = (FloatingActionButton) findViewById(R.id.fab_nova_obs);
        fab2.setOnClickListener(v -> {
            Logcat.w("renviTo", "QuadrahisavaActivity - fab_nova_obs click");
            // Does nothing until quadra is loaded; a cultura not yet loaded is written as empty
            // below.
            if(quadra != null) {
                // Passes the context to ObservacaoActivity through the shared preferences rather
                // than intent extras, clearing id_observacao and leaving dataString empty.
                SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("id_observacao", null);
                editor.putString("id_quadra", id_quadra);
                editor.putString("id_safxqua", id_safxqua);
                editor.putString("id_safxquaxvar", id_safxquaxvar);
                editor.putString("nome_quadra", quadra.getDescricao());


                editor.putString("dataString", "");
                editor.putBoolean("visualizacao", false);
                editor.putString("origem", "QuadrahisActivity");

                if (cultura != null) {
                    editor.putString("nome_cultura", cultura.getDescricao());
                    editor.putString("img_cultura", cultura.getImg());

                } else {
                    editor.putString("nome_cultura", "");
                    editor.putString("img_cultura", "");
                }
                editor.apply();
                startActivity(new Intent(getApplication(), ObservacaoActivity.class));

                fabMenu.close(false);


            }

        });
        // Clears the outline cached in MyApp statics from a previous quadra; setaCoordenadasMapa
        // fills them again once this quadra's coordinates are drawn.
        MyApp.optionsQuadraAtual= null;
        MyApp.listaCoordenadasQuadraAtual = null;
        FloatingActionButton fab3 = (FloatingActionButton) findViewById(R.id.fab_nova_ordem);
        fab3.setOnClickListener(v -> {
            Logcat.w("renviTo", "QuadrahisavaActivity - fab_nova_obs click");
            if(quadra != null) {
                SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("id_ordser", null);
                editor.putString("id_observacao", null);
                editor.putString("id_quadra", id_quadra);
                editor.putString("id_safxqua", id_safxqua);
                editor.putString("id_safxquaxvar", id_safxquaxvar);


                // The area comes from the selected variety row when there is one. Otherwise it
                // comes from the Safxqua with id_variedade cleared, which requires safxqua to be
                // loaded already.
                if(safxquaxvar != null) {
                    editor.putString("area", String.valueOf(safxquaxvar.getArea()));
                    editor.putString("id_variedade", safxquaxvar.getId_variedade());
                }else{
                    editor.putString("area", String.valueOf(safxqua.getArea()));
                    editor.putString("id_variedade", null);
                }

                editor.putString("nome_quadra", quadra.getDescricao());
                editor.putString("nome_cultura", cultura.getDescricao());
                editor.putString("img_cultura", cultura.getImg() );


                editor.putString("dataString", "");
                editor.putBoolean("dinamico", true);
                editor.putString("origem", "QuadrahisActivity");
                editor.putBoolean("dashboard_ordser", false);
                editor.putInt("posicao_vazao_produto", 0);

                if (cultura != null) {
                    editor.putString("nome_cultura", cultura.getDescricao());
                    editor.putString("img_cultura", cultura.getImg());

                } else {
                    editor.putString("nome_cultura", "");
                    editor.putString("img_cultura", "");
                }
                editor.apply();
                startActivity(new Intent(getApplication(), OrdserdetActivity.class));

                fabMenu.close(false);


            }

        });



        //*********CONFIGURAÇÃO*********//
        Conxemp conxemp = conxempShared();

        //se não recuperou do sharedpreference usa valores padrão de ponman e distancia entre pontos
        if (conxemp == null) {
            conxemp = new Conxemp();
            conxemp.setPonman(true);
            conxemp.setDistancia_pontos(20);
            conxemp.setId_empresa(appGeral.getId_empresa());
            appGeral.setConxemp(conxemp);
        }else{
            MyApp.distancia_pontos = conxemp.getDistancia_pontos();
            appGeral.setConxemp(conxemp);
        }




        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Clears the point and caminhamento keys used by the collection screens, then records the
        // present orientation as ultima_orientacao.
        editor.putString("ponto_atual", null);
        editor.putString("ponto_atual_procurando", null);
        editor.putString("id_caminhamento", null);

        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            editor.putString("ultima_orientacao", "LANDSCAPE");
        }else{
            editor.putString("ultima_orientacao", "PORTRAIT");
        }

        editor.apply();


        // These reads override the ids loaded in the restore block above, so the screen's ids
        // always come from the preferences file, whether or not MyApp lost its values.
        id_safxqua = sharedPref.getString("id_safxqua", null);
        String logaId_safxqua = id_safxqua != null? id_safxqua:"null";
        Logcat.w("renviTo", "QuadrahisavaActivity - id_safxqua = " + logaId_safxqua);

        id_quadra = sharedPref.getString("id_quadra",null);
        String logaId_quadra = id_quadra != null? id_quadra:"null";
        Logcat.w("renviTo", "QuadrahisavaActivity - id_quadra = " + logaId_quadra);

        id_safxquaxvar = sharedPref.getString("id_safxquaxvar",null);
        String logaId_safxquaxvar = id_safxquaxvar != null? id_safxquaxvar:"null";
        Logcat.w("renviTo", "QuadrahisavaActivity - id_safxquaxvar = " + logaId_safxquaxvar);

        dataString = sharedPref.getString("dataString",null);
        // queryBuscaVisfin matches Visfin.id_usuario against this value, which is read from
        // id_usuario_ava rather than from the session's id_usuario in MyApp.
        id_usuario = sharedPref.getString("id_usuario_ava", null);
        id_variedade = sharedPref.getString("id_variedade",null);
        id_cultura = sharedPref.getString("id_cultura",null);
        nome_variedade = sharedPref.getString("nome_variedade",null);
        mNovo = sharedPref.getBoolean("novo", false);
        tvNomeCultura = (TextView) findViewById(R.id.tvNomeCultura);
        tvDataUltAtu = (TextView) findViewById(R.id.tvDataUltAtu);
        tvTitleVariedade = (TextView) findViewById(R.id.tvTitleVariedade);
        tvTitleVariedade.setVisibility(View.GONE);
        img_cultura =(ImageView) findViewById(R.id.img_cultura);

        lnDefinirArea = (LinearLayout)findViewById(R.id.lnDefinirArea);
        lnMap = (LinearLayout)findViewById(R.id.lnMap);
        lnSetor= (LinearLayout)findViewById(R.id.lnSetor);

        tvSetor = (TextView)findViewById(R.id.tvSetor);

        if (findViewById(R.id.ln_detalhe_tablet) != null) {
            // O container de detalhe só existe nos layouts de tela grande
            mTablet = true;
        }

        btnIniciarCaptura = (Button)findViewById(R.id.btnIniciarCaptura);

        // Ignored while a showcase is shown or before quadra is loaded. Request code 4 has no
        // branch in onActivityResult; a reload after returning happens in onResume only when the
        // alterou preference is true.
        btnIniciarCaptura.setOnClickListener(v -> {
            Logcat.w("renviTo", "QuadrahisavaActivity - btnIniciarCaptura");
            if(showcaseView == null && quadra != null){
                Intent intent = new Intent(getApplication(), CoordenadasActivity.class);
                intent.putExtra("id_quadra",  quadra.getId());
                intent.putExtra("nomeQuadra", Quadra.getNome());
                startActivityForResult(intent, 4);
            }
        });


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives asynchronously. If finalizaRecuperacao runs before onMapReady,
        // mGoogleMap is still null and that pass skips polygons and markers.
        mapFragment.getMapAsync(this);


        if(mTablet && btnVerDetalhado != null){

            btnVerDetalhado.setOnClickListener(v -> {
                Logcat.w("renviTo", "QuadrahisavaActivity - btnVerDetalhado");
                if(showcaseView == null && listaVisfin_detalhe_tablet.size() > 0) {

                    if(!listaVisfin_detalhe_tablet.get(0).isCom_foto()){
                        abrirVistoriaDetalhe(listaVisfin_detalhe_tablet.get(0));
                    }else{
                        if(listaVisfin_detalhe_tablet.size() > 1){
                            abrirVistoriaDetalhe(listaVisfin_detalhe_tablet.get(1));
                        }
                    }



                }

            });


        }

        // Shown during the whole load chain, whose steps update its message. Its Cancel button
        // cancels pending tasks and leaves through onBackPressed.
        mProgressDialog = new ProgressDialog( this );
        mProgressDialog.setTitle(  getResources().getString(R.string.aguarde)   );
        mProgressDialog .setMessage(  getResources().getString(R.string.carregando)  );
        mProgressDialog .setCancelable(true);
        mProgressDialog .setCanceledOnTouchOutside(false);
        mProgressDialog .setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar),
                (dialog, which) -> {
                    Logcat.w("renviTo", "QuadrahisavaActivity - Cancelouuuu ");
                    cancelarTodosAsk();
                    onBackPressed();
                });

        mProgressDialog.show();
        listParaAdapter = new ArrayList<>();

        // No stored quadra means the quadra must be found from the device position, which the
        // chain does after loading Safxqua.
        if(id_quadra == null){
            mAchaAutomatico = true;
        }else{
            mAchaAutomatico = false;
        }


        viewPager = (ViewPager) findViewById(R.id.viewpager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupViewPager calls setupWithViewPager again once the adapter exists, which rebuilds
        // the tabs.
        tabLayout.setupWithViewPager(viewPager);
        // The boxes opened by inicializaAzure must exist before recuperaAcesso starts the first
        // query.
        inicializaAzure();
        recuperaAcesso();

    }

    /**
     * Opens one ObjectBox box per entity read by the query methods. Without them, each query
     * throws inside its try block and returns null.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", "QuadrahisavaActivity - inicializaAzure() ");

        usuarioBox = ObjectBox.get().boxFor(Usuario.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        coordenadaBox = ObjectBox.get().boxFor(Coordenada.class);
        visfinBox = ObjectBox.get().boxFor(Visfin.class);
        FirebaseFirestore.getInstance();



    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.w("renviTo", "QuadrahisavaActivity - onActivityResult: " + requestCode + " resultCode:" + resultCode);
        // Request 3 is the variety list opened by showDialog_Variedade, and cancelling it leaves
        // the screen. Otherwise the Safxquaxvar of the current Safxqua with the chosen variety
        // becomes the selection, mAchaAutomatico is turned off and mAchaAutomaticoVariedade on.
        // Loading then resumes at recuperaSafxquaxvar, whose query now returns that one row. If no
        // row matches, nothing reloads.
        if (requestCode == 3) {
            //fechar se apertou em cancelar
            if (resultCode == RESULT_CANCELED){
                cancelarTodosAsk();
                onBackPressed();
            }else {

                id_variedade = data.getStringExtra("id_variedade");
                nome_variedade = data.getStringExtra("nome_variedade");

                if(id_variedade != null){
                    if (safxqua != null) {
                        if(listaSafxquaxvars !=null){
                            if(listaSafxquaxvars.size() > 0) {
                                for(Safxquaxvar safxquaxvar : listaSafxquaxvars){
                                    if (safxquaxvar.getId_safxqua().equals(safxqua.getId())) {
                                        if (safxquaxvar.getId_variedade().equals(id_variedade)) {
                                            mAchaAutomatico = false;
                                            mAchaAutomaticoVariedade = true;
                                            this.safxquaxvar = safxquaxvar;
                                            id_safxquaxvar = safxquaxvar.getId();
                                            recuperaSafxquaxvar();
                                            break;
                                        }
                                    }

                                }
                            }
                        }
                    }
                }


            }
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_quadra_his_ava, menu);



        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Both item titles are painted black with a span over their whole text.
        SpannableString s = new SpannableString(menu.findItem(R.id.menu_quadrahis_detalhar).getTitle());
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
        menu.findItem(R.id.menu_quadrahis_detalhar).setTitle(s);

        SpannableString s1 = new SpannableString(menu.findItem(R.id.menu_quadrahis_agrupar).getTitle());
        s1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s1.length(), 0);
        menu.findItem(R.id.menu_quadrahis_agrupar).setTitle(s1);

        Date hoje = new Date();
        SimpleDateFormat curFormater=new SimpleDateFormat("dd/MM/yyyy");
        String dateString = curFormater.format(hoje);
        // The continuar item is hidden unless dataString equals today in dd/MM/yyyy, so a
        // dataString from any earlier day hides it.
        if(!dataString.equals(dateString)){
            menu.findItem(R.id.menu_quadrahis_continuar).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_quadrahis_entendendo ) {
            mostraAlertProblema( getResources().getString(R.string.entendendo), getResources().getString(R.string.entendo_calculo), false);
        }

        if (item.getItemId() == R.id.menu_quadrahis_detalhar ) {
            mostraAlertProblema( getResources().getString(R.string.entendendo), getResources().getString(R.string.detalhar_vistoria_texto), false);
        }

        // Both check states rebuild the screen through finalizaRecuperacao with the lists already
        // in memory; no query runs again.
        if (item.getItemId() == R.id.menu_quadrahis_agrupar ) {
            if (item.isChecked()) {
                item.setChecked(false);
                finalizaRecuperacao();
            }else{
                item.setChecked(true);
                finalizaRecuperacao();

            }
        }

        if (item.getItemId() == R.id.menu_quadrahis_continuar ) {
            // Continues the survey of dataString; abreNovoTab treats only the literal ultima_data
            // as a request for the dataUltimaString preference.
            abreNovoTab(dataString);
        }

        // The floating menu is closed after every item selection.
        fabMenu.close(false);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        Logcat.w("renviTo", "QuadrahisavaActivity - onResume()");

        // appGeral is assigned in onCreate, so this branch only rebuilds it and rereads the
        // selected ids when that assignment has not happened.
        if(appGeral == null ){
            Logcat.w("renviTo", "QuadrahisavaActivity - appGeral NULLO - Vai tentar recuperar");
            appGeral = ((MyApp) getApplicationContext());
            appGeral.iniciaMyApp(getApplicationContext());
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_quadra = sharedPref.getString("id_quadra", null);
            id_variedade = sharedPref.getString("id_variedade", null);
            nome_variedade = sharedPref.getString("nome_variedade", null);
        }
        countCoach = 1;
        // Drops the cached visits of the current day, both in MyApp and in listVisfinDiaAtual.
        // abreNovoTab reads that static when choosing between CaminhamentoActivity and
        // NovaAvaTabActivity.
        MyApp.listVisfinAvaDiaAtual_app = null;
        saveListVisfinDiaAtualSharedPref();

        //****** CONFIGURAÇÕES ******//
        if(appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null){
            Logcat.w("renviTo", "QuadrahisavaActivity - appGeral is null");
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_quadra = sharedPref.getString("id_quadra", null);
            id_variedade = sharedPref.getString("id_variedade", null);
            nome_variedade = sharedPref.getString("nome_variedade", null);
            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setUsuario_nome(sharedPref.getString("usuario_nome", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));



        }

        // The previous dialog was dismissed in onPause, so a new one is prepared but not shown
        // here; its Cancel calls finish. The chain reruns only when alterou is true, and the flag
        // is cleared either way.
        if (mPausou) {

            mProgressDialog = new ProgressDialog( this );
            mProgressDialog.setTitle(  getResources().getString(R.string.aguarde)   );
            mProgressDialog .setMessage(  getResources().getString(R.string.carregando)  );
            mProgressDialog .setCancelable(true);
            mProgressDialog .setCanceledOnTouchOutside(false);
            mProgressDialog .setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar),
                    (dialog, which) -> {
                        Logcat.w("renviTo", "QuadrahisavaActivity - Cancelouuuu ");
                        finish();
                    });

            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            if(sharedPref.getBoolean("alterou", false)){
                recuperaAcesso();
            }
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("alterou", false);

            editor.apply();

        }


        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Marks this screen as open and clears the point, caminhamento and mlistaCamxponQuadra
        // keys, so these keys are empty whenever this screen comes to the front.
        editor.putString("telaAberta", "QuadrahisActivity");
        editor.putString("ponto_atual", null);
        editor.putString("ponto_atual_procurando", null);
        editor.putString("id_caminhamento", null);
        editor.putString("mlistaCamxponQuadra", null);
        editor.apply();



    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.w("renviTo", "QuadrahisavaActivity - onPause()");


        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sharedPref.edit();
        // Saves the session and selection ids so onCreate and onResume can restore them. The
        // stored selection may differ from what was first loaded, because the GPS search or the
        // variety choice replaces the ids.
        edt.putString("id_filial", appGeral.getId_filial());
        edt.putString("id_empresa", appGeral.getId_empresa());
        edt.putString("id_safra", appGeral.getId_safra());
        edt.putString("id_safxqua", id_safxqua);
        edt.putString("id_quadra", id_quadra);
        edt.putString("id_safxquaxvar",id_safxquaxvar);
        edt.putString("id_variedade", id_variedade);
        edt.putString("nome_variedade", nome_variedade);

        edt.apply();
        // dismiss() closes the dialog window; onResume prepares a fresh one after the pause.
        mProgressDialog.dismiss();

        mPausou = true;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logcat.w("renviTo", "QuadrahisavaActivity - onDestroy()");
        // Both location sources are stopped here because the GPS search may still be running when
        // the screen closes. Each stop does nothing if its source was never started.
        if(locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        stopLocationUpdates();

        if(ref != null && listenerRecuperaTodasFotos != null) {
            ref.removeEventListener(listenerRecuperaTodasFotos);
        }
        cancelarTodosAsk();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.w("renviTo", "QuadrahisavaActivity - onStop()");

    }

    @Override
    public void onClick(View v){

        Logcat.w("renviTo", "Click: "+countCoach);


    }
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onBackPressed() {
        Logcat.w("renviTo", "QuadrahisavaActivity - onBackPressed()");
        // Back always starts MainActivity before finishing, whichever screen opened this one.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }

    /**
     * cancel(true) interrupts the pool thread, and each step's UI callback checks isCancelled
     * before starting the next, so a cancelled chain stops at the step it was in. The progress
     * dialog is closed here too, and any exception is only logged.
     */
    private void cancelarTodosAsk(){
        Logcat.i("renviTo", "QuadrahisavaActivity - cancelarTodosAsk()");
        try {
            if(taskAcesso != null) taskAcesso.cancel(true);
            if(taskVariedade != null) taskVariedade.cancel(true);
            if(taskQuadra != null) taskQuadra.cancel(true);
            if(taskCoordenada != null) taskCoordenada.cancel(true);
            if(taskSafxqua != null) taskSafxqua.cancel(true);
            if(taskSafxquaxvar != null) taskSafxquaxvar.cancel(true);
            if(taskQuadra != null) taskQuadra.cancel(true);
            if(taskCultura != null) taskCultura.cancel(true);
            if(taskSafxquaxvar != null) taskSafxquaxvar.cancel(true);
            if(taskEstagio != null) taskEstagio.cancel(true);
            if(taskPraga != null) taskPraga.cancel(true);
            if(taskTamanho != null) taskTamanho.cancel(true);
            if(taskValpre != null) taskValpre.cancel(true);
            if(taskConxempxcul != null) taskConxempxcul.cancel(true);
            if(taskVisfin != null) taskVisfin.cancel(true);
            if(taskSubestagio != null) taskSubestagio.cancel(true);
            if(taskFoto != null) taskFoto.cancel(true);
            if(taskIdsPragas != null) taskIdsPragas.cancel(true);
            if(taskUsuario != null) taskUsuario.cancel(true);
            if(mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
        }catch (Exception e){
            Logcat.i("renviTo", "QuadrahisavaActivity - cancelarTodosAsk() - Erro: "+ e.getMessage());
        }




    }


    /**
     * Every load step follows the same pattern. The query runs in doInBackground, and the
     * follow-up is posted with runOnUiThread instead of onPostExecute, guarded by isCancelled. An
     * empty or null access list still continues to recuperaUsuario; only an exception stops the
     * chain, dismissing the dialog.
     */
    private void recuperaAcesso() {
        Logcat.w("renviTo", "QuadrahisavaActivity - recuperaAcesso()");

        taskAcesso = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    mListAcesso = queryBuscaAcesso();

                    runOnUiThread(() -> {

                        if (!isCancelled()) {

                            if(mListAcesso != null && mListAcesso.size() != 0) {
                                Logcat.w("renviTo", "QuadrahisavaActivity - Acesso encontrada");
                                fazAcesso();
                            }else{
                                Logcat.w("renviTo", "QuadrahisavaActivity - Acesso NÃO encontrada");
                            }
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.setMessage(getResources().getString(R.string.atualizando_variedade));
                            }
                            recuperaUsuario();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "QuadrahisavaActivity - Erro no recuperaAcesso()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(taskAcesso);
    }

    /**
     * Returns the active access rows of the session's user in the session's filial, or null when
     * the query throws.
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", "QuadrahisavaActivity - queryBuscaAcesso() id_usuario: " + appGeral.getId_usuario() );
        List<Acesso> list = new ArrayList<>();
        try {
            list = acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial()).and(Acesso_.id_usuario.equal(appGeral.getId_usuario())).and(Acesso_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo","QuadrahisavaActivity - queryBuscaAcesso() ERRO: " + e.getMessage());
            list = null;
        }
        return list;
    }

    /**
     * Applies the access rows to the screen by three fixed control ids. The first shows
     * btnIniciarCaptura when the row allows edit or include, and the second allows the region menu
     * when it allows viewing. The third shows fabMenu when it allows include, and stores its
     * exclusao in MyApp.exibir_menu_visfindet_excluir. An id with no row hides its control.
     * Example: a single row for the first id with inclusao true leaves the capture button visible
     * and hides the region menu and fabMenu.
     */
    private void fazAcesso() {


        if(mListAcesso != null && mListAcesso.size() > 0){
            boolean id_ControleAcesso_Coleta = false;
            boolean id_ControleAcesso_Quadra = false;
            boolean id_ControleAcesso_Visfindet = false;
            for (Acesso acesso : mListAcesso){
                // Rows without a control id are skipped, and a later row for the same id overrides
                // the visibility set by an earlier one.
                if(acesso.getId_controleacesso() != null) {


                    if (acesso.getId_controleacesso().equals("15F0BB26-A9C8-48D7-A517-0177B044E395")) {
                        if (btnIniciarCaptura != null) {
                            if(!acesso.isEdicao() && !acesso.isInclusao()) btnIniciarCaptura.setVisibility(View.GONE);
                            else btnIniciarCaptura.setVisibility(View.VISIBLE);

                        }
                        id_ControleAcesso_Coleta = true;
                    }
                    if (acesso.getId_controleacesso().equals("31E849B0-D1E8-4FC3-8A68-B68ADBCEB4BA")) {
                        if (acesso.isVisualizacao()) {
                            exibir_menu_quadrahis_editar_regiao = true;
                            if(menu_quadrahis_editar_regiao != null) menu_quadrahis_editar_regiao.setVisible(true);

                        }else{
                            exibir_menu_quadrahis_editar_regiao = false;
                            if(menu_quadrahis_editar_regiao != null) menu_quadrahis_editar_regiao.setVisible(false);
                        }
                        id_ControleAcesso_Quadra = true;
                    }
                    if (acesso.getId_controleacesso().equals("CA23073F-0922-4010-9D18-5D583DE58F87")) {
                        if (fabMenu != null) {
                            if (acesso.isInclusao()) {
                                fabMenu.setVisibility(View.VISIBLE);

                            } else {
                                fabMenu.setVisibility(View.GONE);
                            }
                        }
                        MyApp.exibir_menu_visfindet_excluir = acesso.isExclusao();
                        id_ControleAcesso_Visfindet = true;
                    }
                }

            }

            if(!id_ControleAcesso_Coleta){
                if(btnIniciarCaptura != null){
                    btnIniciarCaptura.setVisibility(View.GONE);
                }
            }
            if(!id_ControleAcesso_Quadra){
                exibir_menu_quadrahis_editar_regiao = false;
                if(menu_quadrahis_editar_regiao != null) menu_quadrahis_editar_regiao.setVisible(false);
            }
            if(!id_ControleAcesso_Visfindet){
                if(fabMenu != null){
                    fabMenu.setVisibility(View.GONE);
                }
            }

        }else{
            // With no rows at all, capture and region editing stay allowed, and fabMenu keeps
            // whatever visibility it had.
            if(btnIniciarCaptura != null){
                btnIniciarCaptura.setVisibility(View.VISIBLE);
            }

            exibir_menu_quadrahis_editar_regiao = true;
            if(menu_quadrahis_editar_regiao != null) menu_quadrahis_editar_regiao.setVisible(true);
        }



    }

    /**
     * The user list is only logged. The chain continues to the varieties whether or not the user
     * was found.
     */
    private void recuperaUsuario() {
        Logcat.w("renviTo", "QuadrahisavaActivity - recuperaUsuario()");

        taskUsuario = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaUsuarios = queryBuscaUsuario();

                    runOnUiThread(() -> {

                        if (!isCancelled()) {

                            if(listaUsuarios != null && listaUsuarios.size() != 0){
                                Logcat.w("renviTo", "QuadrahisavaActivity - Usuario encontrada" );
                            }else{
                                Logcat.w("renviTo", "QuadrahisavaActivity - Usuarios NÃO encontradas" );
                            }
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.setMessage(getResources().getString(R.string.atualizando_talhao));
                            }
                            recuperaVariedade();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "QuadrahisavaActivity - Erro no recuperaUsuario()\n\n" + e.getMessage());
                    appGeral.gravarErro("QuadrahisavaActivity - Erro no recuperaUsuario()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(taskUsuario);
    }

    private List<Usuario> queryBuscaUsuario() {
        Logcat.w("renviTo", "QuadrahisavaActivity - queryBuscaUsuario()  " );
        List<Usuario> list = new ArrayList<>();
        try {
            // Matches the session user id and excludes deleted rows; returns null on failure.
            list = usuarioBox.query(Usuario_.id.equal(appGeral.getId_usuario()).and(Usuario_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo","QuadrahisavaActivity - queryBuscaUsuario() ERRO: " + e.getMessage());
            list = null;
        }
        return list;
    }

    /**
     * Loads the varieties that finalizaRecuperacao later attaches to each Safxquaxvar, then moves
     * on to the quadras.
     */
    private void recuperaVariedade() {
        Logcat.w("renviTo", "QuadrahisavaActivity - recuperaVariedade()");

        taskVariedade = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaVariedades = queryBuscaVariedade();

                    runOnUiThread(() -> {

                        if (!isCancelled()) {

                            if(listaVariedades != null && listaVariedades.size() != 0){
                                Logcat.w("renviTo", "QuadrahisavaActivity - Variedade encontrada" );
                            }else{
                                Logcat.w("renviTo", "QuadrahisavaActivity - Variedades NÃO encontradas" );
                            }
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.setMessage(getResources().getString(R.string.atualizando_talhao));
                            }
                            recuperaQuadra();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "QuadrahisavaActivity - Erro no recuperaVariedade()\n\n" + e.getMessage());
                    appGeral.gravarErro("QuadrahisavaActivity - Erro no recuperaVariedade()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(taskVariedade);
    }

    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo", "QuadrahisavaActivity - queryBuscaVariedade()" );
        try{
            // With a stored id_variedade only that variety is loaded, so finalizaRecuperacao looks
            // up rows of other varieties in a list that lacks them. Otherwise every active variety
            // of the company is loaded. Returns null on failure.
            if(id_variedade != null && !id_variedade.isEmpty()) {
                return variedadeBox.query(Variedade_.id.equal(id_variedade).and(Variedade_.deleted.equal(false))).build().find();
            } else {
                return variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa()).and(Variedade_.deleted.equal(false))).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo","QuadrahisavaActivity - queryBuscaVariedade() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Chooses the next step from the quadra result. A single quadra flagged with coordinates, or
     * any result in GPS mode, goes through recuperaCoordenada. A stored quadra without that flag
     * goes straight to recuperaSafxqua, keeping listaCoordenadas as it was (empty on the first
     * load), so the map shows lnDefinirArea. An empty result also continues to recuperaSafxqua.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo", "QuadrahisavaActivity - recuperaQuadra()");

        taskQuadra = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaQuadras = queryBuscaQuadra();

                    runOnUiThread(() -> {

                        if (!isCancelled()) {

                            if(listaQuadras != null && listaQuadras.size() != 0){
                                Logcat.w("renviTo", "QuadrahisavaActivity - Quadra encontrada" );
                                // isCoordenadas returns a Boolean that may be null, so it is
                                // checked before being unboxed.
                                if(listaQuadras.size() == 1 && listaQuadras.get(0).isCoordenadas() != null && listaQuadras.get(0).isCoordenadas() ){
                                    recuperaCoordenada();
                                }else{
                                    if(mAchaAutomatico){
                                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                            mProgressDialog.setMessage(getResources().getString(R.string.atualizando_coordenada));
                                        }
                                        recuperaCoordenada();
                                    }else{
                                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                            mProgressDialog.setMessage(getResources().getString(R.string.atualizando_planejamento_safra));
                                        }
                                        recuperaSafxqua();
                                    }
                                }

                            }else{
                                Logcat.w("renviTo", "QuadrahisavaActivity - Quadras NÃO encontradas" );
                                recuperaSafxqua();
                            }


                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "QuadrahisavaActivity - Erro no recuperaQuadra()\n\n" + e.getMessage());
                    appGeral.gravarErro("QuadrahisavaActivity - Erro no recuperaQuadra()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(taskQuadra);
    }

    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", "QuadrahisavaActivity - queryBuscaQuadra() ");
        List<Quadra> list = new ArrayList<>();
        try{
            if(id_quadra != null && !id_quadra.isEmpty()) {
                list = quadraBox.query(Quadra_.id.equal(id_quadra).and(Quadra_.deleted.equal(false))).build().find();
            } else {
                // Without id_quadra every active quadra of the filial is loaded, and the GPS
                // search later chooses among them.
                list = quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial()).and(Quadra_.deleted.equal(false))).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo","QuadrahisavaActivity - queryBuscaQuadra() ERRO: " + e.getMessage());
            list = null;
        }
        return list;
    }

    /**
     * Loads the outline coordinates. Found or not, the chain continues with the variety-level
     * coordinates; only the dialog text is set.
     */
    private void recuperaCoordenada() {
        Logcat.w("renviTo", "QuadrahisavaActivity - recuperaCoordenada()");

        taskCoordenada = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaCoordenadas = queryBuscaCoordenada();

                    runOnUiThread(() -> {

                        if (!isCancelled()) {

                            if(listaCoordenadas != null && listaCoordenadas.size() != 0){
                                Logcat.w("renviTo", "QuadrahisavaActivity - Coordenada encontrada" );
                                if(mProgressDialog != null && mProgressDialog.isShowing()) {
                                    mProgressDialog.setMessage(getResources().getString(R.string.atualizando_planejamento_safra));
                                }
                                recuperaCoordenadaSafxquaxvar();
                            }else{
                                Logcat.w("renviTo", "QuadrahisavaActivity - Coordenadas NÃO encontradas" );
                                if(mProgressDialog != null && mProgressDialog.isShowing()) {
                                    mProgressDialog.setMessage(getResources().getString(R.string.atualizando_planejamento_safra));
                                }
                                recuperaCoordenadaSafxquaxvar();
                            }


                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "QuadrahisavaActivity - Erro no recuperaCoordenada()\n\n" + e.getMessage());
                    appGeral.gravarErro("QuadrahisavaActivity - Erro no recuperaCoordenada()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(taskCoordenada);
    }

    private List<Coordenada> queryBuscaCoordenada() {
        Logcat.w("renviTo", "QuadrahisavaActivity - queryBuscaCoordenada()  " );
        List<Coordenada> list = new ArrayList<>();
        try {
            if(id_quadra != null && !id_quadra.isEmpty()) {
                // For a known quadra only outline rows with no id_safxquaxvar are taken. The
                // filial query includes variety rows too, and percorreCoordenadasSetandoDistancia
                // measures those as well.
                list = coordenadaBox.query(Coordenada_.id_quadra.equal(id_quadra).and(Coordenada_.id_safxquaxvar.isNull()).and(Coordenada_.deleted.equal(false))).build().find();
            } else {
                list = coordenadaBox.query(Coordenada_.id_filial.equal(appGeral.getId_filial()).and(Coordenada_.deleted.equal(false))).build().find();
            }
        } catch (Exception e) {
            Log.w("renviTo","QuadrahisavaActivity - queryBuscaCoordenada() ERRO: " + e.getMessage());
            list = null;
        }
        return list;
    }



    /**
     * Loads the coordinates tied to Safxquaxvar rows, which are later drawn as separate polygons.
     * It reuses taskCoordenada and always continues to recuperaSafxqua.
     */
    private void recuperaCoordenadaSafxquaxvar() {
        Log.w("renviTo", "QuadrahisavaActivity - recuperaCoordenadaSafxquaxvar()");

        taskCoordenada = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaCoordenadasSafxquaxvar = queryBuscaCoordenadaSafxquaxvar();

                    runOnUiThread(() -> {

                        if (!isCancelled()) {

                            if(listaCoordenadasSafxquaxvar != null && listaCoordenadasSafxquaxvar.size() != 0){
                                Log.w("renviTo", "QuadrahisavaActivity - Coordenada Safxquaxvar encontrada" );
                            }else{
                                Log.w("renviTo", "QuadrahisavaActivity - Coordenadas Safxquaxvar NÃO encontradas" );
                            }
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.setMessage(getResources().getString(R.string.atualizando_planejamento_safra));
                            }
                            recuperaSafxqua();

                        }
                    });
                } catch (Exception e) {
                    Log.w("renviTo", "QuadrahisavaActivity - Erro no recuperaCoordenada()\n\n" + e.getMessage());
                    appGeral.gravarErro("QuadrahisavaActivity - Erro no recuperaCoordenada()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(taskCoordenada);
    }

    private List<Coordenada> queryBuscaCoordenadaSafxquaxvar() {
        Log.w("renviTo", "QuadrahisavaActivity - queryBuscaCoordenada()  " );
        List<Coordenada> list = new ArrayList<>();
        try {
            // Filters by the stored id_safxqua, or loads the whole filial when it is not known, as
            // in GPS mode. setaCoordenadasMapa matches the rows to variety rows by id_safxquaxvar.
            if(id_safxqua != null && !id_safxqua.isEmpty()) {
                list = coordenadaBox.query(Coordenada_.id_safxqua.equal(id_safxqua).and(Coordenada_.deleted.equal(false))).build().find();
            } else {
                list = coordenadaBox.query(Coordenada_.id_filial.equal(appGeral.getId_filial()).and(Coordenada_.deleted.equal(false))).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo","QuadrahisavaActivity - queryBuscaCoordenada() ERRO: " + e.getMessage());
            list = null;
        }
        return list;
    }

    /**
     * safxqua is set only when exactly one row comes back. With the filial-wide query of GPS mode
     * it stays unset until percorreCoordenadasSetandoDistancia picks one. GPS mode then starts the
     * location search instead of loading variety rows.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", "QuadrahisavaActivity - recuperaSafxqua()");

        taskSafxqua = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquas = queryBuscaSafxqua();

                    runOnUiThread(() -> {

                        if (!isCancelled()) {

                            if(listaSafxquas != null && listaSafxquas.size() != 0){
                                Logcat.w("renviTo", "QuadrahisavaActivity - Safxqua encontrada" );
                                if(listaSafxquas.size() == 1){
                                    safxqua  = listaSafxquas.get(0);
                                    Logcat.w("renviTo", "QuadrahisavaActivity - Safxqua encontrada ID: " + safxqua.getId() );


                                }
                            }else{
                                Logcat.w("renviTo", "QuadrahisavaActivity - Safxquas NÃO encontradas" );
                            }

                            if(mAchaAutomatico) {
                                chamaBuscarLocalizacao();

                            }else{
                                recuperaSafxquaxvar();
                            }




                        }
                    });
                } catch (Exception e) {

                    appGeral.gravarErro("QuadrahisavaActivity - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        Logcat.w("renviTo", "QuadrahisavaActivity - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(taskSafxqua);
    }

    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", "QuadrahisavaActivity - queryBuscaSafxqua() ");
        List<Safxqua> list = new ArrayList<>();
        try{
            if(id_safxqua != null && !id_safxqua.isEmpty()) {

                list = safxquaBox.query(Safxqua_.id.equal(id_safxqua).and(Safxqua_.deleted.equal(false))).build().find();

            } else {
                list = safxquaBox.query(Safxqua_.id_filial.equal(appGeral.getId_filial()).and(Safxqua_.deleted.equal(false))).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo","QuadrahisavaActivity - queryBuscaSafxqua() ERRO: " + e.getMessage());
            list = null;
        }
        return list;
    }

    /**
     * safxquaxvar is set only for a single result: the row of a stored id_safxquaxvar, or the only
     * variety row of the filial. Otherwise it keeps its earlier value, so the selection made in
     * onActivityResult survives the reload. The chain then loads the culture.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", "QuadrahisavaActivity - recuperaSafxquaxvar()");

        taskSafxquaxvar = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();

                    runOnUiThread(() -> {

                        if (!isCancelled()) {



                            if(listaSafxquaxvars != null && listaSafxquaxvars.size() != 0){
                                Logcat.w("renviTo", "QuadrahisavaActivity - Safxquaxvar encontrada" );
                                if(listaSafxquaxvars.size() == 1){
                                    safxquaxvar  = listaSafxquaxvars.get(0);
                                    Logcat.w("renviTo", "QuadrahisavaActivity - Safxquaxvar encontrada - id: " + safxquaxvar.getId() );

                                }
                            }else{
                                Logcat.w("renviTo", "QuadrahisavaActivity - Safxquaxvars NÃO encontradas" );
                            }

                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.setMessage(getResources().getString(R.string.atualizando_cultura));
                            }
                            recuperaCultura();
                        }
                    });
                } catch (Exception e) {

                    appGeral.gravarErro("QuadrahisavaActivity - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        Logcat.w("renviTo", "QuadrahisavaActivity - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(taskSafxquaxvar);
    }

    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", "QuadrahisavaActivity - queryBuscaSafxquaxvar() ");
        List<Safxquaxvar> list = new ArrayList<>();
        try{
            if(id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {

                list = safxquaxvarBox.query(Safxquaxvar_.id.equal(id_safxquaxvar).and(Safxquaxvar_.deleted.equal(false))).build().find();

            } else {
                // Without an id every active variety row of the filial is loaded, and
                // finalizaRecuperacao keeps those of the current Safxqua.
                list = safxquaxvarBox.query(Safxquaxvar_.id_filial.equal(appGeral.getId_filial()).and(Safxquaxvar_.deleted.equal(false))).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo","QuadrahisavaActivity - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
            list = null;
        }
        return list;
    }

    /**
     * When id_cultura is set, the first culture's display names are stored, each falling back to a
     * default when it is null or empty. For example, a culture with no nompon stores Ponto, which
     * the visit markers use as their label. If no culture is found, the chain ends here without
     * calling recuperaVisfin.
     */
    private void recuperaCultura() {
        Logcat.w("renviTo", "QuadrahisavaActivity - recuperaCultura()");

        taskCultura = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaCulturas = queryBuscaCultura();

                    runOnUiThread(() -> {

                        if (!isCancelled()) {

                            if (listaCulturas != null && listaCulturas.size() != 0) {
                                Logcat.w("renviTo", "QuadrahisavaActivity - Cultura encontrada");

                                if (id_cultura != null) {
                                    SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("tipoCultura", listaCulturas.get(0).getTipo() != null && !listaCulturas.get(0).getTipo().isEmpty() ? listaCulturas.get(0).getTipo() : "Anual");
                                    editor.putString("nompon", listaCulturas.get(0).getNompon() != null && !listaCulturas.get(0).getNompon().isEmpty() ? listaCulturas.get(0).getNompon() : "Ponto");
                                    editor.putString("nompla", listaCulturas.get(0).getNompla() != null && !listaCulturas.get(0).getNompla().isEmpty() ? listaCulturas.get(0).getNompla() : "Planta");
                                    editor.putString("nomest", listaCulturas.get(0).getNomest() != null && !listaCulturas.get(0).getNomest().isEmpty() ? listaCulturas.get(0).getNomest() : "Estágio");
                                    editor.putString("nomsubest", listaCulturas.get(0).getNomsubest() != null && !listaCulturas.get(0).getNomsubest().isEmpty() ? listaCulturas.get(0).getNomsubest() : "Sub-estágio");
                                    editor.apply();

                                }
                                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                    mProgressDialog.setMessage(getResources().getString(R.string.atualizando_estadios));
                                }
                                recuperaVisfin();
                            } else {
                                Logcat.w("renviTo", "QuadrahisavaActivity - Culturas NÃO encontradas");
                            }
                        }
                    });
                } catch (Exception e) {

                    appGeral.gravarErro("QuadrahisavaActivity - Erro no recuperaCultura()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        Logcat.w("renviTo", "QuadrahisavaActivity - Erro no recuperaCultura()\n\n" + e.getMessage());
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(taskCultura);
    }

    private List<Cultura> queryBuscaCultura() {
        Logcat.w("renviTo", "QuadrahisavaActivity - queryBuscaCultura()" );
        List<Cultura> list = new ArrayList<>();
        try{
            // With no id_cultura every active culture of the company is loaded, and
            // finalizaRecuperacao picks the Safxqua's culture by id.
            if(id_cultura != null && !id_cultura.isEmpty()) {
                list = culturaBox.query(Cultura_.id.equal(id_cultura).and(Cultura_.deleted.equal(false))).build().find();
            } else {
                list = culturaBox.query(Cultura_.id_empresa.equal(appGeral.getId_empresa()).and(Cultura_.deleted.equal(false))).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo","QuadrahisavaActivity - queryBuscaCultura() ERRO: " + e.getMessage());
            list = null;
        }
        return list;
    }

    /**
     * Last step: loads the visits and hands off to finalizaRecuperacao. The hand-off is skipped
     * when the activity is already destroyed, because finalizaRecuperacao touches views and the
     * map.
     */
    private void recuperaVisfin() {
        Logcat.w("renviTo", "QuadrahisavaActivity - recuperaVisfin()");

        taskVisfin = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaVisfins = queryBuscaVisfin();

                    runOnUiThread(() -> {

                        if (!isCancelled() && !isDestroyed()) {

                            if(listaVisfins != null && listaVisfins.size() != 0){
                                Logcat.w("renviTo", "QuadrahisavaActivity - Visfin encontrada " + listaVisfins.size() );
                            }else{
                                Logcat.w("renviTo", "QuadrahisavaActivity - Visfins NÃO encontradas" );
                            }


                            finalizaRecuperacao();
                        }
                    });
                } catch (Exception e) {

                    appGeral.gravarErro("QuadrahisavaActivity - Erro no recuperaVisfin()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(taskVisfin);
    }

    private List<Visfin> queryBuscaVisfin() {
        Logcat.w("renviTo", "QuadrahisavaActivity - queryBuscaVisfin() " );
        List<Visfin> list = new ArrayList<>();
        try{
            if(id_safxquaxvar != null && !id_safxquaxvar.isEmpty()){

                    Logcat.w("renviTo", "QuadrahisavaActivity - queryBuscaVisfin() - id_safxquaxvar: " + id_safxquaxvar);

                    // The variety row takes precedence over the Safxqua when both ids are set. The
                    // chained order calls sort by data first, then ponto, praga, tamanho and
                    // nome_valor, so the first row of each ponto has its lowest data; that row
                    // places the point's marker in finalizaRecuperacao.
                    return visfinBox.query(Visfin_.id_safxquaxvar.equal(id_safxquaxvar).and(Visfin_.dataString.equal(dataString)).and(Visfin_.id_usuario.equal(id_usuario)).and(Visfin_.tipo.equal("AVA")).and(Visfin_.deleted.equal(false)).and(Visfin_.abertura.equal(true))).order(Visfin_.data).order(Visfin_.ponto).order(Visfin_.id_praga).order(Visfin_.id_tamanho).order(Visfin_.nome_valor).build().find();

            }else if(id_safxqua != null && !id_safxqua.isEmpty()) {
                Logcat.w("renviTo", "QuadrahisavaActivity - queryBuscaVisfin() - id_safxqua: " + id_safxqua);
                return visfinBox.query(Visfin_.id_safxqua.equal(id_safxqua).and(Visfin_.deleted.equal(false)).and(Visfin_.dataString.equal(dataString)).and(Visfin_.id_usuario.equal(id_usuario)).and(Visfin_.tipo.equal("AVA")).and(Visfin_.abertura.equal(true))).order(Visfin_.data).order(Visfin_.ponto).order(Visfin_.id_praga).order(Visfin_.id_tamanho).order(Visfin_.nome_valor).build().find();

            }
            // With neither id, the empty list is returned and no markers are drawn.
            return list;

        } catch (Exception e) {
            Logcat.w("renviTo","QuadrahisavaActivity - queryBuscaVisfin() ERRO: " + e.getMessage());
            list = null;
        }
        return list;
    }

    /**
     * THREAD_POOL_EXECUTOR lets these tasks run beside other AsyncTasks of the app instead of
     * queueing on the serial default executor. The chain still runs one step at a time, because
     * each step starts the next. The execute fallback covers API levels below HONEYCOMB.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
    }



    /**
     * Joins the loaded lists into safxqua and updates the screen: culture, quadra, variety title,
     * tabs, map outline and visit markers. The agrupar menu also runs it with the lists already in
     * memory. Without a safxqua it offers to create the quadra instead.
     */
    private void finalizaRecuperacao(){
        Logcat.w("renviTo", "QuadrahisavaActivity - finalizaRecuperacao()");
        if(mProgressDialog != null) {
            // A dialog dismissed by a pause or an earlier pass is replaced by a new one, so the
            // rebuild shows progress.
            if(!mProgressDialog.isShowing()) {
                mProgressDialog = new ProgressDialog( this );
                mProgressDialog.setTitle(  getResources().getString(R.string.aguarde)   );
                mProgressDialog .setMessage(  getResources().getString(R.string.carregando)  );
                mProgressDialog .setCancelable(true);
                mProgressDialog .setCanceledOnTouchOutside(false);
                mProgressDialog .setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar),
                        (dialog, which) -> {
                            Logcat.w("renviTo", "QuadrahisavaActivity - Cancelouuuu ");
                            cancelarTodosAsk();
                            onBackPressed();
                        });

                mProgressDialog.show();
            }
        }




        if(safxqua != null){
            if(safxqua.getId_cultura() != null){
                if(listaCulturas != null) {
                    // The Safxqua's culture is looked up by id in listaCulturas and passed through
                    // MyApp.clone before being attached.
                    safxqua.setCultura(MyApp.clone(Cultura.recuperaList(listaCulturas, safxqua.getId_cultura())));

                }
            }
            // A selected variety row with its own culture replaces that culture, but only when the
            // lookup yields a culture with an id.
            if(safxquaxvar != null) {
                if(safxquaxvar.getId_cultura() != null){
                    if(listaCulturas != null) {
                        Cultura clone = MyApp.clone(Cultura.recuperaList(listaCulturas, safxquaxvar.getId_cultura()));
                        if(clone != null){
                            if(clone.getId()!= null) safxqua.setCultura(MyApp.clone(Cultura.recuperaList(listaCulturas, safxquaxvar.getId_cultura())));

                        }

                    }

                }
            }
            if(safxqua.getId_quadra() != null){
                if(listaQuadras != null) {
                    // In GPS mode listaQuadras holds every quadra of the filial, so quadra is
                    // resolved here by the Safxqua's id_quadra. The last-visit date is then shown
                    // as dd/MM/yyyy.
                    quadra = Quadra.recuperaList(listaQuadras, safxqua.getId_quadra());
                    safxqua.setQuadra(quadra);
                    if(safxqua.getDatultvisfin() != null){
                        SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
                        String dateString = curFormater.format(safxqua.getDatultvisfin());
                        tvDataUltAtu.setText(dateString);

                    }
                }

            }

            // A quadra found by GPS that separates varieties first needs a variety. The list opens
            // with request code 3, and onActivityResult reloads from recuperaSafxquaxvar, which
            // comes back here with mAchaAutomatico off. The tabs are not rebuilt on this pass.
            if(mAchaAutomatico && safxqua.isSepvar())
            {
                if(mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                cultura= safxqua.getCultura();
                showDialog_Variedade();
            }else{
                if (listaSafxquaxvars != null && listaSafxquaxvars.size() > 0) {
                    List<Safxquaxvar> listaSafxquaxvarsQuadra = new ArrayList<>();
                    List<Variedade> listVariedades = new ArrayList<>();
                    // Rows of this Safxqua get their Variedade attached. When no single variety
                    // row is selected and the Safxqua does not separate varieties, the list is
                    // stored in MyApp and preferences on every pass of the loop, so what remains
                    // is the list as it stands after the last row.
                    for (Safxquaxvar item: listaSafxquaxvars){
                        if(item.getId_safxqua().equals(safxqua.getId())){
                            item.setVariedade(Variedade.recuperaList(listaVariedades, item.getId_variedade()));
                            listaSafxquaxvarsQuadra.add(item);
                            listVariedades.add(item.getVariedade());
                        }
                        if(safxquaxvar == null && !safxqua.isSepvar()){
                            appGeral.mListVariedadeQuadra = listVariedades;
                            saveListVariedadeSharedPref(listVariedades);
                        }
                    }
                }else{
                    saveListVariedadeSharedPref(null);
                }
                if(listaSafxquaxvars!= null) {
                    if(listaSafxquaxvars.size() > 0) {
                        // For a Safxqua that separates varieties, the first loaded row gives the
                        // title and the current variety; nomexi is shown when present, otherwise
                        // the variety description.
                        if(safxqua.isSepvar() )
                        {
                            if (listaSafxquaxvars.get(0).getVariedade() != null) {
                                tvTitleVariedade.setText(listaSafxquaxvars.get(0).getNomexi() != null && !listaSafxquaxvars.get(0).getNomexi().isEmpty()? listaSafxquaxvars.get(0).getNomexi(): listaSafxquaxvars.get(0).getVariedade().getDescricao());
                                tvTitleVariedade.setVisibility(View.VISIBLE);
                                id_variedade = listaSafxquaxvars.get(0).getVariedade().getId();
                                nome_variedade = listaSafxquaxvars.get(0).getNomexi() != null && !listaSafxquaxvars.get(0).getNomexi().isEmpty()? listaSafxquaxvars.get(0).getNomexi(): listaSafxquaxvars.get(0).getVariedade().getDescricao();
                                variedade = listaSafxquaxvars.get(0).getVariedade();
                            }
                        }
                    }
                }

                listParaAdapter.clear();



                setupViewPager(viewPager);
            }

            if(mAchaAutomatico || mAchaAutomaticoVariedade) {//em modo automático as coordenadas podem ser de outras quadras; filtra as da quadra atual

                List<Coordenada> coordenadasNovas = new ArrayList<>();
                for(Coordenada coordenada: listaCoordenadas){
                    if(coordenada.getId_quadra().equals(quadra.getId())){
                        // Resets to 0.0 the distances written by
                        // percorreCoordenadasSetandoDistancia before setaCoordenadasMapa sorts
                        // this list again for the polygon.
                        coordenada.setDistancia(0.0);
                        coordenadasNovas.add(coordenada);
                    }
                }
                safxqua.getQuadra().setListCoodernadas(coordenadasNovas);
            }else{
                // Outside GPS mode, listaCoordenadas was already queried for this quadra only.
                safxqua.getQuadra().setListCoodernadas(listaCoordenadas);
            }

            setaCoordenadasMapa();

            cultura = safxqua.getCultura();
            // The culture is saved as JSON under mCultura and its name is shown. This requires a
            // culture, which recuperaCultura had to find before recuperaVisfin ran.
            saveCultura(cultura);
            tvNomeCultura.setText(cultura.getDescricao());

            toolbar.setTitle(safxqua.getQuadra().getDescricao());
            // The sector line is shown only when the quadra has a sector. It is labelled with the
            // nomset preference, or Setor by default.
            if(safxqua.getQuadra().getSetor() == null || safxqua.getQuadra().getSetor().isEmpty()){
                lnSetor.setVisibility(View.GONE);
            }else{
                lnSetor.setVisibility(View.VISIBLE);
                SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                tvSetor.setText(sharedPref.getString("nomset", "Setor") + ": " +  safxqua.getQuadra().getSetor());
            }
            try {
                if(cultura != null) {
                    if (cultura.getImg() != null) {
                        // The image is a drawable looked up by the name stored in the culture. An
                        // unknown name yields id 0, getDrawable then throws, and the catch records
                        // the error and leaves the previous image.
                        int imageResource = getApplicationContext().getResources().getIdentifier(cultura.getImg(), "drawable", getApplicationContext().getPackageName());
                        img_cultura.setImageDrawable(getApplicationContext().getResources().getDrawable(imageResource));
                    }
                }
            } catch (Exception error) {
                Logcat.w("renviTo", "QuadrahisavaActivity - setarQuadra() - Erro setar img cultura");
                if(appGeral != null )  appGeral.gravarErro("QuadrahisavaActivity - finalizaSetarQuadra()\nErro setar img cultura\n" + error.getMessage());
            }

            if (mGoogleMap != null) {
                if (listaVisfins != null){

                    SharedPreferences sharedPref = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

                        int i =0;
                        List<Integer> listPontos = new ArrayList<>();
                        for (Visfin visfin : listaVisfins) {
                            // Places one marker per distinct ponto: the first visit row of each
                            // ponto sets its position, and later rows with the same ponto are
                            // skipped. Example: rows for pontos 1, 1, 2 give markers 1 and 2.
                            // Titles read nompon from the preferences, using Ponto when it is
                            // empty.
                            if(i == 0){
                                listPontos.add(visfin.getPonto());
                                mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(visfin.getLatitude(), visfin.getLongitude())).title((!sharedPref.getString("nompon", "").equals("") ? ""+sharedPref.getString("nompon", "Ponto") : "Ponto")+ " " + visfin.getPonto()));

                            }else{
                                    boolean achou = false;
                                    for (Integer ponto : listPontos) {
                                        if (ponto.intValue() == visfin.getPonto().intValue()) {
                                            achou = true;
                                            break;
                                        }
                                    }
                                    if (!achou) {
                                        listPontos.add(visfin.getPonto());
                                        mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(visfin.getLatitude(), visfin.getLongitude())).title((!sharedPref.getString("nompon", "").equals("") ? ""+sharedPref.getString("nompon", "Ponto") : "Ponto")+ " " + visfin.getPonto()));
                                    }

                            }
                            i++;


                    }
                }
            }



        }else{

            // With no safxqua the progress dialog is hidden, and the user can create a quadra or
            // leave.
            if (mProgressDialog != null) mProgressDialog.hide();
            alertQuadraNaoEcontrada().show();
        }


        // Hide and then dismiss close whichever dialog is current at the end of every pass.
        if (mProgressDialog != null) {
            mProgressDialog.hide();
            mProgressDialog.dismiss();
        }


    }

    /**
     * Hands one visit to VisfindetAvaActivity through both preferences and extras: its date, tipo
     * and quapla, plus the current quadra, culture and variety. Stage and sub-stage names come
     * from listaEstagios and listaSubestagios and are written only when listaEstagios is set; the
     * sub-stage defaults to empty. Requires quadra and cultura to be loaded.
     */
    private void abrirVistoriaDetalhe(Visfin visfin){
        Logcat.w("renviTo", "QuadrahisavaActivity - abrirVistoriaDetalhe, key quadra: " + visfin.getId_praga() + " Data: "+ visfin.getDataString());

        cancelarTodosAsk();
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("id_quadra", quadra.getId());
        editor.putString("nome_quadra", quadra.getDescricao());
        editor.putString("nome_cultura", cultura.getDescricao());
        editor.putString("dataString", visfin.getDataString());
        editor.putString("id_cultura", cultura.getId());
        editor.putString("id_safxqua", id_safxqua);
        editor.putString("id_safxquaxvar",id_safxquaxvar);
        editor.putString("nome_cultura", cultura.getDescricao());
        editor.putString("id_variedade", id_variedade);
        editor.putString("nome_imagem", cultura.getImg() );
        editor.putLong("data", visfin.getData());
        editor.putString("tipo", visfin.getTipo());
        editor.putInt("quapla", visfin.getQuapla());


        if(visfin.getId_estagio() != null && !visfin.getId_estagio().isEmpty()) {
            if(listaEstagios != null){
                Estagio estagio = Estagio.recuperaList(listaEstagios, visfin.getId_estagio());
                editor.putString("nome_estagio", estagio.getDescricao());
            }
        }
        if(visfin.getId_subestagio() != null && !visfin.getId_subestagio().isEmpty() && listaEstagios != null) {
            Subestagio subestagio = Subestagio.recuperaListId_padrao(listaSubestagios, visfin.getId_subestagio());
            editor.putString("nome_subestagio", subestagio.getDescricao());
        }else{
            editor.putString("nome_subestagio", "");
        }


        // The selected variety overrides the id_variedade written above; without one, the name is
        // stored empty.
        if (variedade != null) {
            editor.putString("id_variedade", variedade.getId());
            editor.putString("nome_variedade", variedade.getDescricao());



        }else{
            editor.putString("nome_variedade","");
        }

        editor.apply();

        Intent intent = new Intent(this, VisfindetAvaActivity.class);
        intent.putExtra("id_quadra",  quadra.getId());
        intent.putExtra("nomeQuadra", quadra.getDescricao());
        intent.putExtra("nomeCultura", cultura.getDescricao());
        intent.putExtra("dataString", visfin.getDataString());
        intent.putExtra("id_safxqua", id_safxqua);
        intent.putExtra("nomeImagem", cultura.getImg());
        intent.putExtra("tipo", visfin.getTipo());
        intent.putExtra("quapla", visfin.getQuapla());
        intent.putExtra("data", visfin.getData());
        intent.putExtra("data_str", visfin.getDataString());

        if(id_safxquaxvar != null) intent.putExtra("id_safxquaxvar", id_safxquaxvar);

        if(visfin.getId_estagio() != null && !visfin.getId_estagio().isEmpty()) {
            if(listaEstagios != null){
                Estagio estagio = Estagio.recuperaList(listaEstagios, visfin.getId_estagio());
                intent.putExtra("nomeEstagio", estagio.getDescricao());
            }
        }
        if(visfin.getId_subestagio() != null && !visfin.getId_subestagio().isEmpty() && listaEstagios != null) {
            Subestagio subestagio = Subestagio.recuperaListId_padrao(listaSubestagios, visfin.getId_subestagio());
            intent.putExtra("nomeSubestagio", subestagio.getDescricao());
        }else{
            intent.putExtra("nomeSubestagio", "");
        }


        if (variedade != null) {
            intent.putExtra("id_variedade", variedade.getId());
            intent.putExtra("nomeVariedade", variedade.getDescricao());
        }else{
            intent.putExtra("nomeVariedade","");
        }



        startActivity(intent);
    }
    /**
     * Starts a collection for this quadra, and an inactive quadra only hides fabMenu. When coarse
     * location is not granted it asks with code 2, and a grant re-enters here through
     * onRequestPermissionsResult. Without quadra or culture it returns to MainActivity. Otherwise
     * the context goes into preferences and extras before the collection screen starts.
     */
    private void abreNovoTab(String opcao) {
        Logcat.w("renviTo", "QuadrahisavaActivity - abreNovoTab()");
        mNovo = false;
        if(quadra != null && !quadra.isAtivo()){
            fabMenu.setVisibility(View.GONE);
        }else {
            Logcat.w("renviTo", "QuadrahisavaActivity - abreNovoTab() - Visfin ultimo:" );
            if (checkPermissions()) {
                if (showcaseView != null) showcaseView.hide();
                requestPermissions(REQUEST_PERMISSIONS_REQUEST_CODE_NOVO);
            } else {

                if(cultura == null || cultura.getId() == null || (quadra == null || quadra.getId() == null )){
                    cancelarTodosAsk();
                    Intent intent = new Intent(getApplication(), MainActivity.class);
                    startActivity(intent);
                }else{
                    cancelarTodosAsk();
                    SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("id_quadra", quadra.getId());
                    editor.putString("nome_quadra", quadra.getDescricao());
                    editor.putString("setor", quadra.getSetor());
                    editor.putString("id_cultura", cultura.getId());
                    editor.putString("id_safxqua", id_safxqua);
                    editor.putString("id_safxquaxvar", id_safxquaxvar);
                    editor.putString("nome_cultura", cultura.getDescricao());
                    editor.putString("id_variedade", id_variedade);
                    editor.putString("nome_variedade", nome_variedade);

                    editor.putString("ultimo_tipo", null);
                    editor.putBoolean("salvou_foto", false);

                    editor.putString("img_cultura", cultura != null ? cultura.getImg() : null);
                    editor.putInt("ponto_atual_procurando", 1);
                    if(opcao.equals("ultima_data")){
                        editor.putString("dataString", sharedPref.getString("dataUltimaString", null));
                    }else{
                        editor.putString("dataString",  null);
                    }
                    editor.putString("dataString",  dataString);
                    Intent intent;
                    // CaminhamentoActivity is chosen only when caminhamentos exist and MyApp holds
                    // no visits of the current day; onResume nulls that static each time.
                    if(listaCaminhamento != null && listaCaminhamento.size() > 0 && (MyApp.listVisfinAvaDiaAtual_app == null || MyApp.listVisfinAvaDiaAtual_app.size() == 0) ) {
                        intent = new Intent(getApplication(), CaminhamentoActivity.class);
                    }else{
                        intent = new Intent(getApplication(), NovaAvaTabActivity.class);
                    }


                    intent.putExtra("id_quadra",  quadra.getId());
                    intent.putExtra("id_cultura",  cultura.getId());
                    intent.putExtra("id_safxqua",  id_safxqua);
                    intent.putExtra("id_safxquaxvar",  id_safxquaxvar);
                    intent.putExtra("nome_cultura", cultura.getDescricao());
                    intent.putExtra("nome_quadra", quadra.getDescricao());
                    intent.putExtra("id_variedade", id_variedade);
                    intent.putExtra("nome_variedade", nome_variedade);
                    intent.putExtra("ponto_atual_procurando", 1);

                    // The plant date comes from the selected variety row when the Safxqua
                    // separates varieties, and otherwise from the Safxqua's own datpla. It is
                    // passed as dd/MM/yyyy text and as epoch milliseconds; when neither date
                    // exists, -1 is passed and datplaString is null.
                    if(safxqua.isSepvar() ){
                        if(safxquaxvar != null  && safxquaxvar.getDatpla() != null ){
                            TimeZone tzInAmerica = TimeZone.getTimeZone("+5");
                            SimpleDateFormat curFormater=new SimpleDateFormat("dd/MM/yyyy");
                            curFormater.setTimeZone(tzInAmerica);
                            String datplaString = curFormater.format(safxquaxvar.getDatpla());

                            intent.putExtra("datplaString", datplaString);
                            editor.putString("datplaString",  datplaString);
                            intent.putExtra("data_plantio", safxquaxvar.getDatpla().getTime());
                            editor.putLong("data_plantio",  safxquaxvar.getDatpla().getTime());
                        }else  if(  safxqua.getDatpla() != null){
                            TimeZone tzInAmerica = TimeZone.getTimeZone("+5");
                            SimpleDateFormat curFormater=new SimpleDateFormat("dd/MM/yyyy");
                            curFormater.setTimeZone(tzInAmerica);
                            String datplaString = curFormater.format(safxqua.getDatpla());
                            intent.putExtra("datplaString", datplaString);
                            editor.putString("datplaString",  datplaString);
                            intent.putExtra("data_plantio",  safxqua.getDatpla().getTime());
                            editor.putLong("data_plantio",  safxqua.getDatpla().getTime());

                        }else{
                            editor.putString("datplaString",  null);
                            intent.putExtra("data_plantio", -1);
                            editor.putLong("data_plantio", -1);
                        }
                    }else if (safxqua.getDatpla() != null){
                        TimeZone tzInAmerica = TimeZone.getTimeZone("+5");
                        SimpleDateFormat curFormater=new SimpleDateFormat("dd/MM/yyyy");
                        curFormater.setTimeZone(tzInAmerica);
                        String datplaString = curFormater.format(safxqua.getDatpla());
                        intent.putExtra("datplaString", datplaString);
                        editor.putString("datplaString",  datplaString);
                        intent.putExtra("data_plantio",  safxqua.getDatpla().getTime());
                        editor.putLong("data_plantio",  safxqua.getDatpla().getTime());

                    }else{
                        editor.putString("datplaString",  null);
                        intent.putExtra("data_plantio", -1);
                        editor.putLong("data_plantio", -1);

                    }


                    editor.apply();

                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Asks for the variety of a quadra that separates them, and does nothing before quadra is set.
     * Pending tasks are cancelled first, and the result arrives in onActivityResult with request
     * code 3.
     */
    private void showDialog_Variedade() {
        Logcat.w("renviTo", "QuadrahisavaActivity - showDialog_Variedade()");
        if(quadra != null ) {
            cancelarTodosAsk();
            Intent intent = new Intent(getApplicationContext(), VariedadelistActivity.class);
            intent.putExtra("id_quadra", quadra.getId());
            intent.putExtra("id_safxqua", id_safxqua);
            intent.putExtra("nome_quadra", quadra.getDescricao());
            intent.putExtra("origem", "Quadrahis");

            if(cultura != null ) {
                intent.putExtra("id_cultura", cultura.getId());
                intent.putExtra("nome_cultura", cultura.getDescricao());
                intent.putExtra("nome_img_cultura",
                        cultura.getImg());

            }
            startActivityForResult(intent, 3);
        }

    }

    /**
     * Shown whenever no quadra or Safxqua could be resolved. Criar opens QuadradetActivity with
     * request code 4; Cancelar leaves to MainActivity through onBackPressed.
     */
    private androidx.appcompat.app.AlertDialog alertQuadraNaoEcontrada(){
        return new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle( getResources().getString(R.string.atencao) )
                .setMessage(getResources().getString(R.string.nao_foi_encontrado) +" "+
                        getResources().getString(R.string.talhao) + " "+ getResources().getString(R.string.cadastro)+". "
                        + getResources().getString(R.string.oque_fazer))
                .setIcon(R.drawable.ic_alert_circle)
                .setPositiveButton(getResources().getString(R.string.criar), (dialog, which) -> {
                            cancelarTodosAsk();
                            Intent intent = new Intent(getApplicationContext(), QuadradetActivity.class);
                            startActivityForResult(intent, 4);
                        }
                )
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> {
                   dialog.dismiss();
                   cancelarTodosAsk();
                   onBackPressed();
                })
                .create();

    }

    /**
     * Confirms continuing an earlier day's collection. Sim calls abreNovoTab with ultima_data, the
     * only option that reads the dataUltimaString preference.
     */
    private androidx.appcompat.app.AlertDialog alertContinuarDiaAnterior(){
        return new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle( getResources().getString(R.string.atencao) )
                .setMessage(getResources().getString(R.string.confirmacao_continuar_lev_dia_anterior))
                .setIcon(R.drawable.ic_alert_circle)
                .setPositiveButton(getResources().getString(R.string.sim), (dialog, which) -> abreNovoTab("ultima_data")
                )
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * The message is rendered with Html.fromHtml, so it may carry tags. With mFinalizar, the OK
     * button also leaves the screen; the GPS-off alerts use this.
     */
    private void mostraAlertProblema( String titulo, String msgTemp, boolean mFinalizar) {

        String HtmlString = "";
        HtmlString = msgTemp;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setIcon(R.drawable.ic_alert_circle);

        builder.setTitle(titulo);

        builder.setMessage(Html.fromHtml(HtmlString));

        builder.setPositiveButton(getResources().getString(R.string.action_ok),
                (dialog, id) -> {
                    dialog.cancel();
                    cancelarTodosAsk();
                    if(mFinalizar)onBackPressed();
                });

        AlertDialog alert11 = builder.create();

        alert11.show();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {


            this.mGoogleMap = googleMap;
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

            UiSettings settings = mGoogleMap.getUiSettings();
            settings.setZoomControlsEnabled(true);
            settings.setCompassEnabled(true);
            settings.setMyLocationButtonEnabled(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mGoogleMap.setMyLocationEnabled(true);

                }
                else
                    checkLocationPermission();
            }
            else {
                mGoogleMap.setMyLocationEnabled(true);

            }
        }catch (Exception error){

        }

    }


    /**
     * mMutablePolygon keeps only the quadra outline so the next draw can remove it; variety
     * polygons are added without a reference. mGoogleMap stays null until onMapReady.
     */
    private Polygon mMutablePolygon;
    private GoogleMap mGoogleMap;

    /**
     * Requests fine location with code 99, first through an explanation dialog when the system
     * says a rationale should be shown. Does nothing if the permission is already granted.
     */
    private void checkLocationPermission() {
        Logcat.i("renviTo", "QuadrahisavaActivity - checkLocationPermission() " );
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                new AlertDialog.Builder(this)
                        .setTitle(getText(R.string.permissao_acessar_localizacao))
                        .setMessage(getText(R.string.o_app_localizacao))
                        .setPositiveButton("OK", (dialog, which) -> ActivityCompat.requestPermissions(QuadrahisavaActivity.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION))
                        .create()
                        .show();


            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Logcat.w("renviTo", "QuadrahisavaActivity onRequestPermissionsResult - CODIGO: " + requestCode);

        // A grant for MY_PERMISSIONS_REQUEST_LOCATION (99), from onMapReady or the fused path,
        // resumes a GPS search that is still pending.
        switch (requestCode) {
            // Code 1 comes from the LocationManager path. A denial cancels loading and returns to
            // MainActivity instead of leaving the dialog waiting.
            case REQUEST_PERMISSIONS_REQUEST_CODE_LOCA:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted.
                    recuperacaoLocalizacao();
                } else {
                    // Permission denied.
                    cancelarTodosAsk();
                    Intent intent = new Intent(getApplication(), MainActivity.class);
                    startActivity(intent);
                }
                break;

            case MY_PERMISSIONS_REQUEST_LOCATION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && mAchaAutomatico && quadra == null) {
                    stopLocationUpdates();
                    recuperacaoLocalizacao();
                }
                break;

            // Code 2 comes from abreNovoTab; a denial is ignored and the screen stays as it is.
            case REQUEST_PERMISSIONS_REQUEST_CODE_NOVO:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted.
                    abreNovoTab("");
                }

            }
    }

    /**
     * Both branches make the same request, and the rationale case is only logged. This overload
     * takes just the request code and always asks for ACCESS_FINE_LOCATION.
     */
    private void requestPermissions(int REQUEST_PERMISSIONS_REQUEST_CODE) {
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);

        if (shouldProvideRationale) {
            Logcat.w("renviTo", "QuadrahisavaActivity Displaying permission rationale to provide additional context.");
            startLocationPermissionRequest(REQUEST_PERMISSIONS_REQUEST_CODE);
        } else {
            Logcat.w("renviTo", "QuadrahisavaActivity Requesting permission");
            startLocationPermissionRequest(REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }
    private void startLocationPermissionRequest(int REQUEST_PERMISSIONS_REQUEST_CODE) {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    /**
     * Returns true when ACCESS_COARSE_LOCATION is not granted, so callers read true as "must ask
     * first".
     */
    private boolean checkPermissions(){
        int permissionState = ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        return permissionState != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Adiciona as abas
     */
    private void setupViewPager(ViewPager viewPager) {
        // Builds a new adapter with a single FragmentVisfinHisAva tab on each call; the later
        // offscreen limit of 4 is the one that applies. finalizaRecuperacao calls this on each
        // rebuild, and percorreCoordenadasSetandoDistancia calls it once per matching Safxqua.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());


        viewPager.setOffscreenPageLimit(3);
        adapter.addFragment(new FragmentVisfinHisAva(), getResources().getString(R.string.avaliacoes));

        viewPager.setAdapter(adapter);

        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Plays the 8-run fade defined in onCreate on the floating menu.
     */
    public void setaAnimacao() {
        fabMenu.startAnimation(anim);
    }

    /**
     * Gerenciador de abas
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fragments and titles live in two lists that addFragment keeps index-aligned, so getItem
         * and getPageTitle read the same position. Fragments must be added before the adapter is
         * set on the pager.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {



            return  mFragmentList.get(position);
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

    /**
     * Entry point of the GPS detour, reached from recuperaSafxqua in GPS mode.
     */
    private void chamaBuscarLocalizacao(){
        Logcat.w("renviTo", "QuadrahisavaActivity - chamaBuscarTodasQuadrasFiliais()");

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(getResources().getString(R.string.obtendo_localizacao));
        }



        iniciaRecuperacaoGPS();
    }

    /**
     * Reuses or creates the progress dialog, shows it with the location message and starts the
     * search; its Cancel stops loading and leaves.
     */
    private void  iniciaRecuperacaoGPS(){
        Logcat.w("renviTo", "QuadrahisavaActivity - iniciaRecuperacaoGPS() ##########");


        if(mProgressDialog== null ) {
            mProgressDialog = new ProgressDialog( this );
        }
        mProgressDialog.setTitle(  getResources().getString(R.string.aguarde)   );

        mProgressDialog .setCancelable(true);
        mProgressDialog .setCanceledOnTouchOutside(false);
        mProgressDialog .setMessage( getResources().getString(R.string.obtendo_localizacao)   );
        mProgressDialog .setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar),
                (dialog, which) -> {
                    Logcat.w("renviTo", "QuadrahisavaActivity - Cancelouuuu ");
                    cancelarTodosAsk();
                    onBackPressed();
                });

        mProgressDialog.show();

        recuperacaoLocalizacao();

    }

    /**
     * Starts collecting positions. FONLOC, which defaults to Automático, selects the fused
     * provider: the last known location seeds LatitudeAtual and LongitudeAtual, and updates then
     * arrive through locationCallback. Any other value uses the system GPS provider with no
     * minimum time or distance. Either way, each position goes to setaLocalizacao.
     */
    private void recuperacaoLocalizacao() {
        Logcat.w("renviTo", "QuadrahisavaActivity - recuperacaoLocalizacao() ");

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        if(sharedPref.getString("FONLOC", "Automático").equals("Automático")){


            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            // True here means coarse location is not granted; the dialog then requests fine and
            // coarse location with MY_PERMISSIONS_REQUEST_LOCATION, and a grant resumes the search
            // through onRequestPermissionsResult.
            if (checkPermissions()) {
                new AlertDialog.Builder(this)
                        .setTitle("Acesso a localização")
                        .setMessage("Este APP necessita de acessoa  sua localização, que será usado apenas para coletar a localização do ponto dos levantamentos.")
                        .setPositiveButton("OK", (dialog, which) -> ActivityCompat.requestPermissions(QuadrahisavaActivity.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION))
                        .create()
                        .show();


            } else {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    mProgressDialog.dismiss();
                    mostraAlertProblema( getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado) , true);
                }
                // The last known position, when not null, only seeds the coordinates; it is not
                // counted toward the three positions that end the search.
                fusedLocationClient.getLastLocation()
                        .addOnSuccessListener(this, location -> {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {
                                Logcat.i("renviTo", "QuadrahisavaActivity - FUSED ULTIMO Latitude: " + location.getLatitude() + " Longitude " + location.getLongitude());
                                LatitudeAtual = location.getLatitude();
                                LongitudeAtual = location.getLongitude();
                            }
                        });
            }
            // Created before startLocationUpdates runs, because that call registers this callback.
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    // One result may carry several positions, and each one counts toward the three
                    // that end the search.
                    for (Location location : locationResult.getLocations()) {
                        Logcat.i("renviTo", "QuadrahisavaActivity - FUSED locationCallback onLocationChanged(Location location) " + "Latitude: " + location.getLatitude() + " Longitude " + location.getLongitude());
                        LatitudeAtual = location.getLatitude();
                        LongitudeAtual = location.getLongitude();
                        qtdeLocalizacao ++;
                        setaLocalizacao(location);

                    }
                }
            };

            createLocationRequest();
            startLocationUpdates();



        }else{


            // Acquire a reference to the system Location Manager
            locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

            // Define a listener that responds to location updates
            locationListener = new LocationListener() {
                // Each GPS position counts toward the three that end the search.
                public void onLocationChanged(Location location) {
                    Logcat.w("renviTo","QuadrahisavaActivity - onLocationChanged(Location location) ");
                    qtdeLocalizacao ++;
                    setaLocalizacao(location);
                }

                public void onStatusChanged(String provider, int status, Bundle extras) {}

                public void onProviderEnabled(String provider) {}

                public void onProviderDisabled(String provider) {}
            };
            if (checkPermissions()) {
                if (showcaseView != null) showcaseView.hide();
                requestPermissions(REQUEST_PERMISSIONS_REQUEST_CODE_LOCA);

            } else {

                // With GPS disabled, the alert's OK also leaves the screen.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // Register the listener with the Location Manager to receive location updates
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                } else {
                    mostraAlertProblema( getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado) , true);
                }
            }
        }

    }

    /**
     * Asks for a position about every 1000 ms, accepting them as often as every 500 ms, at high
     * accuracy.
     */
    private void createLocationRequest() {
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Requests updates only when coarse location is granted. Callbacks run on the main looper, so
     * setaLocalizacao and the views it reaches are used on the UI thread.
     */
    private void startLocationUpdates() {
        if(!checkPermissions()){
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                mProgressDialog.dismiss();
                mostraAlertProblema( getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado) , true);
                return;
            }
            fusedLocationClient.requestLocationUpdates(locationRequest,
                    locationCallback,
                    Looper.getMainLooper());
        }

    }

    /**
     * Also called before a restart from code 99, so the old callback is removed before
     * recuperacaoLocalizacao creates a new one.
     */
    private void stopLocationUpdates() {
        Logcat.i("renviTo", "QuadrahisavaActivity - stopLocationUpdates()");
        if(fusedLocationClient != null && locationCallback!= null) fusedLocationClient.removeLocationUpdates(locationCallback);
    }



    /**
     * Ends the search on the third position. The second position is kept as mLastLocation along
     * with its coordinates, and the third replaces the coordinates only when
     * GPSTracker.isBetterLocation prefers it. Both sources are then stopped, the counter is reset
     * to 0 and the quadra is chosen. The first position is counted but not stored here.
     */
    private void setaLocalizacao(Location location) {
        Logcat.w("renviTo", "QuadrahisavaActivity - setaLocalizacao(Location location) ");
        if(qtdeLocalizacao == 2){
            Logcat.w("renviTo", "QuadrahisavaActivity - setaLocalizacao(Location location) - 2");
            mLastLocation = location;
            LongitudeAtual = location.getLongitude();
            LatitudeAtual = location.getLatitude();


        }

        if(qtdeLocalizacao == 3){
            Logcat.w("renviTo", "QuadrahisavaActivity - setaLocalizacao(Location location) - 3");
            if(GPSTracker.isBetterLocation(location, mLastLocation)){
                Logcat.w("renviTo", "QuadrahisavaActivity - setaLocalizacao(Location location) - Novo é melhor");
                LongitudeAtual = location.getLongitude();
                LatitudeAtual = location.getLatitude();
            }
            if(locationManager != null && locationListener != null ) locationManager.removeUpdates(locationListener);
            stopLocationUpdates();
            qtdeLocalizacao = 0;
            percorreCoordenadasSetandoDistancia();
        }
    }

    /**
     * Picks the quadra from the position. Every coordinate gets its distance from LatitudeAtual
     * and LongitudeAtual through CalculaDistancia, the list is sorted by Coordenada's own
     * ordering, and the quadra owning the first element is chosen. Its Safxqua then sets
     * id_safxqua and id_cultura and is written to preferences with the variety ids cleared, and
     * loading resumes at recuperaSafxquaxvar. When nothing matches, the not-found alert is shown.
     */
    private void percorreCoordenadasSetandoDistancia() {
        Logcat.w("renviTo", "QuadrahisavaActivity - percorreCoordenadasSetandoDistancia() ");
        if(listaCoordenadas != null) {
            if(listaCoordenadas.size() > 0){

                for(Coordenada coordenada : listaCoordenadas){
                    coordenada.setDistancia(appGeral.CalculaDistancia(LatitudeAtual, LongitudeAtual, coordenada.getLatitude(), coordenada.getLongitude()));
                }


                Collections.sort(listaCoordenadas);
                // The loop assigns only on a match, so the quadra field keeps any earlier value
                // when no quadra matches.
                for(Quadra quadra : listaQuadras){
                    if(quadra.getId().equals(listaCoordenadas.get(0).getId_quadra())) {
                        this.quadra = quadra;

                    }
                }
                if (quadra == null) {
                    if (mProgressDialog != null) mProgressDialog.hide();
                    alertQuadraNaoEcontrada().show();
                }else {
                    id_quadra = quadra.getId();
                    // If several Safxqua rows belong to the quadra, each one rebuilds the tabs and
                    // the last one stays selected.
                    for(Safxqua safxqua : listaSafxquas){
                        if(safxqua.getId_quadra().equals(quadra.getId())) {
                            id_safxqua = safxqua.getId();
                            id_cultura = safxqua.getId_cultura();
                            this.safxqua = safxqua;
                            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putString("id_safxqua", id_safxqua);
                            editor.putString("id_quadra", quadra.getId());
                            editor.putString("id_safxquaxvar",null);
                            editor.putString("id_variedade", null);
                            editor.putString("id_cultura", id_cultura );
                            editor.apply();
                            setupViewPager(viewPager);
                        }
                    }
                }
                if(quadra == null || safxqua == null){
                    if (mProgressDialog != null) mProgressDialog.hide();
                    alertQuadraNaoEcontrada().show();
                }else{
                    recuperaSafxquaxvar();
                }

            }else{
                if (mProgressDialog != null) mProgressDialog.hide();
                alertQuadraNaoEcontrada().show();
            }
        }else{
            if (mProgressDialog != null) mProgressDialog.hide();
            alertQuadraNaoEcontrada().show();
        }

    }




    /**
     * Draws the quadra outline and its variety polygons. Without coordinates it shows
     * lnDefinirArea and clears the outline cached in MyApp. Otherwise it removes the previous
     * outline, sorts the points into polygon order and publishes the points and options in MyApp
     * statics.
     */
    private void setaCoordenadasMapa(){

        Logcat.w("renviTo", "QuadrahisavaActivity - setaCoordenadasMapa()" );
        lnMap.setVisibility(View.GONE);
        lnDefinirArea.setVisibility(View.VISIBLE);
        if(mTablet && checkBoxMostrarPontos != null) checkBoxMostrarPontos.setVisibility(View.GONE);
        if(safxqua.getQuadra() != null && safxqua.getQuadra().getListCoodernadas() != null && safxqua.getQuadra().getListCoodernadas().size() > 0) {
            Logcat.w("renviTo", "QuadrahisavaActivity - existe coordenadas - exist: " + safxqua.getQuadra().getListCoodernadas().size());
            lnMap.setVisibility(View.VISIBLE);
            lnDefinirArea.setVisibility(View.GONE);
            if(mTablet && checkBoxMostrarPontos != null) checkBoxMostrarPontos.setVisibility(View.VISIBLE);

            try {
                if (mMutablePolygon != null) mMutablePolygon.remove();

            PolygonOptions lacoMutavel = new PolygonOptions();
            ArrayList<LatLng> polygonPointsList = new ArrayList<>();

            Collections.sort(safxqua.getQuadra().getListCoodernadas());
            for (Coordenada latLngPonto : safxqua.getQuadra().getListCoodernadas()) {
                LatLng latLng = new LatLng(latLngPonto.getLatitude(), latLngPonto.getLongitude());
                lacoMutavel.add(new LatLng(latLngPonto.getLatitude(), latLngPonto.getLongitude()));
                polygonPointsList.add(latLng);
            }

            int cor = getApplicationContext().getResources().getColor(R.color.colorAccent);

            if (mGoogleMap != null) {
                // The fill colour is the Safxqua's variety colour, else its own colour unless that
                // is #ffffff, else colorAccent; a string Color.parseColor rejects keeps the colour
                // chosen before it. With a selected variety row the outline is left transparent,
                // so only that row's polygon is filled.
                if(safxqua.getVariedade() != null && safxqua.getVariedade().getCor() != null && !safxqua.getVariedade().getCor().isEmpty()) {
                    try {
                        cor = Color.parseColor(safxqua.getVariedade().getCor());
                    } catch (Exception e) {
                        Log.w("renviTo", "QuadrahisavaActivity - Exceção cor " + e.getMessage());
                    }
                }else if(safxqua.getCor() != null && !safxqua.getCor().isEmpty() ){
                    if (!safxqua.getCor().equals("#ffffff")) {
                        try {
                            cor = Color.parseColor(safxqua.getCor());
                        } catch (Exception e) {
                            Log.w("renviTo", "QuadrahisavaActivity - Exceção cor " + e.getMessage());
                        }
                    }
                }


                mMutablePolygon = mGoogleMap.addPolygon(lacoMutavel.strokeWidth(4).strokeColor(Color.BLACK).fillColor(safxquaxvar != null ? Color.TRANSPARENT : cor));
                MyApp.listaCoordenadasQuadraAtual = safxqua.getQuadra().getListCoodernadas();
                MyApp.polygonPointsListQuadraAtual = polygonPointsList;
                MyApp.optionsQuadraAtual = lacoMutavel;
                MyApp.listaOptionsQuadraAtual = null;
                // computeArea returns square metres, so dividing by 100 puts the threshold at 5000
                // square metres. An area of 12000 gives 120 and zoom 13; an area of 3000 gives 30
                // and zoom 16.
                double tamanho = SphericalUtil.computeArea(polygonPointsList) / 100;
                if (tamanho > 50) {
                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MyApp.getPolygonCenterPoint(polygonPointsList), 13));
                } else {

                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MyApp.getPolygonCenterPoint(polygonPointsList), 16));
                }



            }
            } catch (Exception error) {
                lnMap.setVisibility(View.GONE);
                lnDefinirArea.setVisibility(View.VISIBLE);
                if(mTablet && checkBoxMostrarPontos != null) checkBoxMostrarPontos.setVisibility(View.GONE);
                if (appGeral != null) appGeral.gravarErro("QuadrahisavaActivity - Erro seta coordenadas:  " + error.toString());
            }

            // With a variety row selected, only its coordinates are drawn, coloured by its variety
            // or else by the Safxqua colour, and MyApp then holds this polygon instead of the
            // outline. An empty result or a missing map returns early.
            if(safxquaxvar != null){
                try{

                    List<Coordenada> coordenadasList = StreamSupport.stream(listaCoordenadasSafxquaxvar)
                            .filter(item -> (item.getId_safxquaxvar() != null && item.getId_safxquaxvar().equals(safxquaxvar.getId())) )
                            .collect(Collectors.toList());

                    if(coordenadasList.size() <= 0) return;

                    PolygonOptions lacoMutavel = new PolygonOptions();
                    List<LatLng> polygonPointsList = new ArrayList<>();
                    Collections.sort(coordenadasList);
                    for (Coordenada latLngPonto : coordenadasList) {
                        LatLng latLng = new LatLng(latLngPonto.getLatitude(), latLngPonto.getLongitude());
                        lacoMutavel.add(new LatLng(latLngPonto.getLatitude(), latLngPonto.getLongitude()));
                        polygonPointsList.add(latLng);
                    }

                    int cor = getApplicationContext().getResources().getColor(R.color.colorAccent);

                    if (mGoogleMap == null) return;
                    if(safxquaxvar != null ) {
                        if (safxquaxvar.getVariedade() != null && (safxquaxvar.getVariedade().getCor() != null && !safxquaxvar.getVariedade().getCor().isEmpty())) {
                            try {
                                cor = Color.parseColor(safxquaxvar.getVariedade().getCor());
                            } catch (Exception e) {
                                Log.w("renviTo", "QuadrahisavaActivity - Exceção cor " + e.getMessage());
                            }
                        }else if(safxqua != null && (safxqua.getCor() != null && !safxqua.getCor().isEmpty() )){
                            if (!safxqua.getCor().equals("#ffffff")) {
                                try {
                                    cor = Color.parseColor(safxqua.getCor());
                                } catch (Exception e) {
                                    Log.w("renviTo", "QuadrahisavaActivity - Exceção cor " + e.getMessage());
                                }
                            }

                        }
                    }



                    mGoogleMap.addPolygon(lacoMutavel.strokeWidth(4).strokeColor(Color.BLACK).fillColor(cor));
                    MyApp.listaCoordenadasQuadraAtual = coordenadasList;
                    MyApp.optionsQuadraAtual = lacoMutavel;
                    MyApp.listaOptionsQuadraAtual = null;


                } catch (Exception error) {

                    if (appGeral != null) appGeral.gravarErro("QuadrahisavaActivity - Erro seta coordenadas variedade especifica:  " + error.toString());
                }
            }else{
                // With no row selected, every row from safxqua.getSafxquaxvarList() that has
                // coordinates gets its own polygon, which is added to
                // MyApp.listaOptionsQuadraAtual. The camera moves for each polygon, so the last
                // one drawn sets the final view. A failure in one row is recorded and the loop
                // continues.
                if(listaCoordenadasSafxquaxvar.size() > 0){

                    List<Safxquaxvar> safxquaxvarList = safxqua.getSafxquaxvarList() != null? safxqua.getSafxquaxvarList(): new ArrayList<>();
                    for(Safxquaxvar safxquaxvar: safxquaxvarList){
                        try{

                            List<Coordenada> coordenadasList = StreamSupport.stream(listaCoordenadasSafxquaxvar)
                                    .filter(item -> (item.getId_safxquaxvar() != null && item.getId_safxquaxvar().equals(safxquaxvar.getId())) )
                                    .collect(Collectors.toList());

                            if(coordenadasList.size() <= 0) continue;

                            PolygonOptions lacoMutavel = new PolygonOptions();
                            ArrayList<LatLng> polygonPointsList = new ArrayList<>();
                            Collections.sort(coordenadasList);
                            for (Coordenada latLngPonto : coordenadasList) {
                                LatLng latLng = new LatLng(latLngPonto.getLatitude(), latLngPonto.getLongitude());
                                lacoMutavel.add(new LatLng(latLngPonto.getLatitude(), latLngPonto.getLongitude()));
                                polygonPointsList.add(latLng);
                            }

                            int cor = getApplicationContext().getResources().getColor(R.color.colorAccent);

                            if (mGoogleMap == null) continue;
                            if(safxquaxvar != null ) {
                                if (safxquaxvar.getVariedade() != null && (safxquaxvar.getVariedade().getCor() != null && !safxquaxvar.getVariedade().getCor().isEmpty())) {
                                    try {
                                        cor = Color.parseColor(safxquaxvar.getVariedade().getCor());
                                    } catch (Exception e) {
                                        Log.w("renviTo", "QuadrahisavaActivity - Exceção cor " + e.getMessage());
                                    }
                                }else if(safxqua != null && (safxqua.getCor() != null && !safxqua.getCor().isEmpty() )){
                                    if (!safxqua.getCor().equals("#ffffff")) {
                                        try {
                                            cor = Color.parseColor(safxqua.getCor());
                                        } catch (Exception e) {
                                            Log.w("renviTo", "QuadrahisavaActivity - Exceção cor " + e.getMessage());
                                        }
                                    }

                                }
                            }



                            mGoogleMap.addPolygon(lacoMutavel.strokeWidth(4).strokeColor(Color.BLACK).fillColor(cor));
                            if(MyApp.listaOptionsQuadraAtual == null) MyApp.listaOptionsQuadraAtual =new ArrayList<>();
                            MyApp.listaOptionsQuadraAtual.add(lacoMutavel);
                            double tamanho = SphericalUtil.computeArea(polygonPointsList) / 100;
                            if (tamanho > 50) {
                                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MyApp.getPolygonCenterPoint(polygonPointsList), 13));
                            } else {

                                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MyApp.getPolygonCenterPoint(polygonPointsList), 16));
                            }

                        } catch (Exception error) {

                            if (appGeral != null) appGeral.gravarErro("QuadrahisavaActivity - Erro seta coordenadas variedade especifica, laço:  " + error.toString());
                        }
                    }



                }

            }
        }else{
            Logcat.w("renviTo", "QuadrahisavaActivity - Não tem coordenadas na quadra ");
            MyApp.listaCoordenadasQuadraAtual = null;
            MyApp.optionsQuadraAtual = null;
            lnMap.setVisibility(View.GONE);
            lnDefinirArea.setVisibility(View.VISIBLE);
            if(mTablet && checkBoxMostrarPontos != null) checkBoxMostrarPontos.setVisibility(View.GONE);

        }

    }

    /**
     * Stores the list as JSON under mlistaVariedadeQuadra. A null list writes null, which removes
     * the key.
     */
    private void saveListVariedadeSharedPref(List<Variedade> variedadeList){
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        if(variedadeList != null) {
            Gson gson = new Gson();
            String json = gson.toJson(variedadeList);
            editor.putString("mlistaVariedadeQuadra", json);
        }else{
            editor.putString("mlistaVariedadeQuadra", null);
        }
        editor.apply();
    }
    /**
     * Stores the list as JSON under mListaEstagios; any exception is ignored.
     */
    private void saveListEstagioSharedPref(List<Estagio> estagioList){
        try {
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            if (estagioList != null) {
                Gson gson = new Gson();
                String json = gson.toJson(estagioList);
                editor.putString("mListaEstagios", json);
            } else {
                editor.putString("mListaEstagios", null);
            }

            editor.apply();
        }catch (Exception ignored){

        }
    }
    /**
     * Stores the list as JSON under mListaSubestagios; null removes the key.
     */
    private void saveListSubestagioSharedPref(List<Subestagio> subestagioList){
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        if(subestagioList != null) {
            Gson gson = new Gson();
            String json = gson.toJson(subestagioList);
            editor.putString("mListaSubestagios", json);
        }else{
            editor.putString("mListaSubestagios", null);
        }

        editor.apply();
    }


    /**
     * The preference key is the origem argument, so each caller chooses where its Configuracao is
     * kept.
     */
    public void saveConfiguracao(Configuracao configuracao , String origem){

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        if(configuracao != null) {
            Gson gson = new Gson();
            String json = gson.toJson(configuracao);
            editor.putString(origem, json);
        }else{
            editor.putString(origem, null);
        }
        editor.apply();
    }

    private void saveConxempxculShared(Conxempxcul conxempxcul){
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        if(conxempxcul != null) {
            Gson gson = new Gson();
            String json = gson.toJson(conxempxcul);
            editor.putString("mConxempxcul", json);
        }else{
            editor.putString("mConxempxcul", null);
        }
        editor.apply();
    }

    /**
     * finalizaRecuperacao writes this on each rebuild; null removes mCultura.
     */
    private void saveCultura(Cultura cultura){
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        if(cultura != null) {
            Gson gson = new Gson();
            String json = gson.toJson(cultura);
            editor.putString("mCultura", json);
        }else{
            editor.putString("mCultura", null);
        }
        editor.apply();
    }

    /**
     * Stores the list under mlistaCamxponQuadra together with id_caminhamento; onResume clears
     * both keys again.
     */
    private void saveListCamxponSharedPref(List<Camxpon> camxponList, String id_caminhamento){
        Logcat.i("renviTo", "QuadrahisavaActivity - saveListCamxponSharedPref");
        SharedPreferences sharedPref = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        if(camxponList != null) {
            Gson gson = new Gson();
            String json = gson.toJson(camxponList);
            editor.putString("mlistaCamxponQuadra", json);
        }else{
            editor.putString("mlistaCamxponQuadra", null);
        }
        editor.putString("id_caminhamento", id_caminhamento);

        editor.apply();
    }

    /**
     * Only clears listVisfinDiaAtual; onResume pairs it with nulling
     * MyApp.listVisfinAvaDiaAtual_app so both copies are empty.
     */
    private void saveListVisfinDiaAtualSharedPref(){
        Logcat.i("renviTo", "QuadrahisavaActivity - saveListVisfinDiaAtualSharedPref");
        SharedPreferences sharedPref = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString("listVisfinDiaAtual", null);


        editor.apply();
    }

    /**
     * Stores the ids as JSON under listaIdsPragasUsadas; null removes the key.
     */
    private void saveListIdPragasSharedPref(List<String> listaIdsPragas){
        Logcat.i("renviTo", "QuadrahisavaActivity - saveListIdPragasSharedPref");
        SharedPreferences sharedPref = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        if(listaIdsPragas != null) {
            Gson gson = new Gson();
            String json = gson.toJson(listaIdsPragas);
            editor.putString("listaIdsPragasUsadas", json);
        }else{
            editor.putString("listaIdsPragasUsadas", null);
        }


        editor.apply();
    }

    /**
     * Reads the Conxemp JSON under mConfxemp. Any parse failure is logged and returns null, which
     * makes onCreate fall back to its defaults.
     */
    private Conxemp conxempShared(){
        Logcat.w("renviTo", "QuadrahisavaActivity - conxempShared()");
        SharedPreferences sharedPref;
        Conxemp conxemp = null;
        try {

            sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sharedPref.getString("mConfxemp", "");
            conxemp = gson.fromJson(json, Conxemp.class);
            return conxemp;
        }catch (Exception error){
            Logcat.w("renviTo", "QuadrahisavaActivity - conxempShared() Erro:" + error.getMessage());
            return null;
        }

    }


}
