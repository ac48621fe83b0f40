/*
 * Shows one Quadra on a map and lets the user record its boundary with a GPS service, import it
 * from a KML file, replace it or clear it. Points come from the local ObjectBox store through
 * recuperaQuadra, recuperaCoordenada and setaCoordenadas, and from a Firebase listener; each set
 * is drawn as a polygon with its area. Capture runs in MyService: the activity starts and binds
 * it, sends settings through a Messenger, and ActivityHandler reacts to the service's replies.
 * Imports and deletions walk the point lists one AsyncTask per point, writing each point to
 * Firestore and the local box, then finish the activity with a result code.
 */
package com.br.renvito.views;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Coordenada_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.repositorio.MyService;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.br.renvito.util.ToolbarActionItemTarget;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.data.kml.KmlContainer;
import com.google.maps.android.data.kml.KmlLayer;
import com.google.maps.android.data.kml.KmlPlacemark;
import com.google.maps.android.data.kml.KmlPolygon;

import io.objectbox.Box;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements OnClickListener only for the tutorial's next button, which ExibeCoach wires with
 * setOnClickListener(this). Implements OnMapReadyCallback through onMapReady, while the map
 * fragment in onCreate is given a lambda that repeats the same setup.
 */
public class CoordenadasActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Kept apart from REQUEST_PERMISSIONS_REQUEST_CODE_LOCA so onRequestPermissionsResult can tell
     * the map's own request, which only turns on My Location, from the startup request, which
     * shows the tutorial or opens MainActivity on denial.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE_LOCA = 1;
    private ValueEventListener mListener;
    private boolean existeFilhos = false;
    /**
     * posicalCoordenada holds the number of points last drawn and is sent to the service as
     * QTDE_ATUAL, so a continued capture knows how many points already exist. countCoach is the
     * next tutorial step; it starts at 1 and ExibeCoach moves it to 2 when the tutorial is shown.
     */
    private int posicaoAtual = 0, posicalCoordenada = 0, countCoach = 1;

    private Messenger mBoundServiceMessenger;
    /**
     * mBound decides both whether onDestroy unbinds and whether onCreateOptionsMenu shows the Stop
     * title. mPrimeiroInicio is set by IniciaGPS so the following connection also sends
     * MSG_INICIAR_GPS; the rebind to an already running service in onCreate leaves it false, so
     * that connection only registers.
     */
    private boolean mBound = false, mPrimeiroInicio = false;

    private TextView txvStatus, txvArea;
    private ImageView imgIcone;
    private Button btnSalvarDesenho;
    private LinearLayout lnBotoesDesenho, lnSalvar;
    private ScrollView scrolSettings;
    private EditText txtMinSeg, txtMinMetro;

    /**
     * Fill colour for polygons drawn from Firebase, chosen once per activity in onCreate; an alpha
     * of 180 out of 255 makes it about 71% opaque, so the imagery under the polygon stays visible.
     */
    private int color;
    private ProgressDialog mProgressDialog;
    private GoogleMap mGoogleMap;
    /**
     * Its title doubles as the capture state: the buttons, the menu and ActivityHandler compare it
     * with btn_gps_iniciar_captura. Any code that starts or stops capture has to switch this title
     * between the Start and Stop texts, or later clicks take the wrong branch.
     */
    private MenuItem menuIniciarFinalizar;

    /**
     * Each redraw adds a last-point marker and then a first-point marker, so this field ends up
     * holding only the first-point one; mGoogleMap.clear() in the next redraw removes both anyway.
     */
    private Marker mMarker;
    private Polygon mMutablePolygon;
    private Toolbar toolbar;
    /**
     * Non-null while the tutorial is on screen. Toolbar navigation and every menu action are
     * ignored until onClick hides the tutorial and sets this back to null.
     */
    private ShowcaseView showcaseView;

    //Identificadores
    private String id_quadra;
    /**
     * Set on the UI thread by recuperaQuadra from the first matching local record. The KML import
     * and atualizaQuadra read it, so actions taken before the load completes see null.
     */
    private Quadra quadra;
    private String nomeQuadra;

    //Lista
    private List<Coordenada> listaCoordenadas;
    private final List<String> keysGeoDets = new ArrayList<>();

    /**
     * Points parsed from a KML file in file order. desencadeiaInsercoes saves them by index, and
     * desencadeiaDeletes and deletarCoordenadas check whether it is non-empty to decide whether to
     * save an import after deleting.
     */
    private final List<Coordenada> listaCoordenadasImportado = new ArrayList<>();

    private MyApp appGeral;
    /**
     * Last point handled by whichever loop ran most recently; after a redraw it is the final
     * vertex, which anchors the last-point marker and the camera move in the Firebase listener.
     */
    private LatLng Zoom;
    private final List<LatLng> listaLatLng = new ArrayList<>();

    //Logcat
    private static final String tagClasse = "CoordenadasActivity";

    //Controles
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Registering first, with replyTo set to mActivityMessenger, lets the service send its
            // status replies to ActivityHandler. This runs on every connection, including the
            // rebind in onCreate when the service is already running.
            Logcat.i("renviTo", tagClasse + " - conectou serviço ");
            mBound = true;
            try {
                mBoundServiceMessenger = new Messenger(service);
                Message msg = Message.obtain(null, MyService.MSG_REGISTER_CLIENT);
                msg.replyTo = mActivityMessenger;
                mBoundServiceMessenger.send(msg);
                // Only a fresh start from IniciaGPS sends the settings. The seconds field is
                // multiplied by 1000, so the default 8 becomes 8000, the metres field is sent as
                // it is, and QTDE_ATUAL carries the point count last drawn. IniciaGPS has already
                // checked that both fields parse as integers before it binds.
                if (mPrimeiroInicio) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("MINSEG", Integer.parseInt(txtMinSeg.getText().toString()) * 1000);
                    bundle.putInt("MINMET", Integer.parseInt(txtMinMetro.getText().toString()));

                    bundle.putString("KEY_QUADRA", id_quadra);
                    bundle.putString("id_empresa", appGeral.getId_empresa());
                    bundle.putString("NOME_QUADRA", nomeQuadra);
                    bundle.putInt("QTDE_ATUAL", posicalCoordenada);


                    msg = Message.obtain(null, MyService.MSG_INICIAR_GPS);


                    msg.replyTo = mActivityMessenger;
                    msg.setData(bundle);
                    mBoundServiceMessenger.send(msg);
                }
            } catch (RemoteException e) {
                Logcat.i("renviTo", tagClasse + " - RemoteException: " + e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Android calls this when the connection to the service is lost, not after
            // unbindService. Clearing mBound here keeps onDestroy from unbinding a second time.
            mBound = false;
            Logcat.i("renviTo", tagClasse + " - desconectou serviço ");
        }
    };

    //Acesso ao Firebase database
    private DatabaseReference refCoordenadas;
    private FirebaseAuth mAuth;
    private FirebaseFirestore db;

    /**
     * Each field holds only the most recent step of a delete or save chain, because every step
     * replaces it. cancelarTask therefore cancels the step in progress, and that step's
     * isCancelled check stops the chain from going on.
     */
    private AsyncTask<Void, Void, Void> taskDeletarCoordenadas, taskSalvarCoordenada;

    private Box<Quadra> quadraBox;
    private Box<Coordenada> coordenadaBox;

    /**
     * Built with the activity on the main thread, so replies from the service are handled on the
     * UI thread by ActivityHandler, which holds the activity only weakly.
     */
    private final Messenger mActivityMessenger = new Messenger(new ActivityHandler(this));

    /**
     * Activity-result code checked in onActivityResult. It has the same value as
     * REQUEST_PERMISSIONS_REQUEST_CODE_LOCA, but permission results arrive in
     * onRequestPermissionsResult, so the two never meet.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Sent with the document picker started by the KML import button and matched in
     * onActivityResult to parse the chosen file.
     */
    private static final int READ_KML = 42;
    private static final int READ_SHP = 43;

    /**
     * Builds the screen in a fixed order: it restores the identifiers, requests the map, attaches
     * the Firebase listener, wires the buttons, handles permissions and the tutorial, opens the
     * local stores, shows the loading dialog and starts loading the Quadra. Last, it either
     * rebinds to a capture service that is already running and hides the edit buttons, or leaves
     * those buttons visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Tratra exceptions nao capturada pelo App
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_coordenada);
        Logcat.i("renviTo", tagClasse + " - onCreate");

        toolbar = findViewById(R.id.toolbar);
        mAuth = FirebaseAuth.getInstance();

        //Setar toolbar
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
        toolbar.setNavigationOnClickListener(view -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");

            // While the tutorial is showing, the toolbar's back arrow does nothing; otherwise
            // running delete or save chains are cancelled before the screen is left.
            if (showcaseView == null) {
                cancelarTask();
                onBackPressed();
            }
        });

        // Recuperar variaveis
        appGeral = (MyApp) getApplicationContext();
        Intent it = getIntent();
        // A new instance starts with id_quadra null, so the block id and name are read from the
        // intent extras here.
        if (id_quadra == null) {
            id_quadra = it.getStringExtra("id_quadra");
            nomeQuadra = it.getStringExtra("nomeQuadra");
        }

        // When the application object has lost any of these identifiers, the values saved by
        // onPause and IniciaGPS are restored. In that case id_quadra is taken from preferences
        // even if the intent supplied one, and the point spacing falls back to 20 when nothing was
        // saved.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || id_quadra == null) {
            Logcat.i("renviTo", tagClasse + " - appGeral is null");

            SharedPreferences sPref = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            id_quadra = sPref.getString("id_quadra", null);
            appGeral.setId_empresa(sPref.getString("id_empresa", null));
            appGeral.setId_filial(sPref.getString("id_filial", null));
            appGeral.setId_safra(sPref.getString("id_safra", null));
            MyApp.distancia_pontos = sPref.getInt("distancia_pontos",20);
        }
        imgIcone = findViewById(R.id.imgIcone);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapsCoordenada);
        // The map arrives later on the main thread, and only then are the map type, controls and
        // My Location set. Without the fine-location permission, checkLocationPermission asks for
        // it and onRequestPermissionsResult turns My Location on.
        mapFragment.getMapAsync(googleMap -> {
            //Settar mapa
            mGoogleMap = googleMap;
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            //Permite vizualização da barra a direita do mapa
            mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
            mGoogleMap.getUiSettings().setCompassEnabled(true);
            //Ativa a localizacao e botao de centralizar
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    //Ativa o recurso Minha Localizacao
                    mGoogleMap.setMyLocationEnabled(true);

                } else {
                    checkLocationPermission();
                }
            } else {
                //Ativa o recurso Minha Localizacao
                mGoogleMap.setMyLocationEnabled(true);
            }

        });


        //Cor da area do poligomo
        Random rand = new Random();
        color = Color.argb(180, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));

        //Exibe o mapa
        if (mGoogleMap != null) {
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            //Ativa a localizacao e botao de centralizar
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
            //Permite vizualização da barra a direita do mapa
            mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
            mGoogleMap.getUiSettings().setCompassEnabled(true);
            //Ativa a localizacao e botao de centralizar
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    //Ativa o recurso Minha Localizacao
                    mGoogleMap.setMyLocationEnabled(true);

                } else {
                    checkLocationPermission();
                }
            } else {
                //Ativa o recurso Minha Localizacao
                mGoogleMap.setMyLocationEnabled(true);
            }
        }

        // The Firebase listener builds its path from the block id, so it is attached only when an
        // id is known.
        if (id_quadra != null) {
            addListenerVersao();

        }
        //Esconde o container botoes
        lnBotoesDesenho = findViewById(R.id.lnBotoesDesenho);
        lnSalvar = findViewById(R.id.lnSalvar);

        Button btnDesenhar = findViewById(R.id.btnDesenhar);
        // While capture is running this button only shows a warning; with capture stopped it does
        // nothing.
        btnDesenhar.setOnClickListener(view -> {
            if (!getResources().getString(R.string.btn_gps_iniciar_captura).equals(menuIniciarFinalizar.getTitle().toString())) {
                mostraAlerta(getResources().getString(R.string.gps_ativo), false);
            }

        });

        Button btnima = findViewById(R.id.btnImportarKml);
        btnima.setOnClickListener(view -> {
            //Importa arquivo KML
            if (getResources().getString(R.string.btn_gps_iniciar_captura).equals(menuIniciarFinalizar.getTitle().toString())) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("application/vnd.google-earth.kml+xml");
                startActivityForResult(intent, READ_KML);
            } else {
                mostraAlerta(getResources().getString(R.string.gps_importar), false);
            }
        });

        btnSalvarDesenho = findViewById(R.id.btnSalvarDesenho);
        btnSalvarDesenho.setOnClickListener(view -> {
            //Salva file
            if (getResources().getString(R.string.btn_gps_iniciar_captura).equals(menuIniciarFinalizar.getTitle().toString())) {
                Logcat.i("renviTo", tagClasse + " - menu INICIALIZAR");

                if (listaCoordenadas != null && listaCoordenadas.size() != 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    //Setting message manually and performing action on button click
                    builder.setTitle(getResources().getString(R.string.atencao));
                    builder.setMessage(getResources().getString(R.string.ja_existe_coordenadas_oque_fazer));

                    builder.setNeutralButton(getResources().getString(R.string.substituir), (dialog, which) -> {
                        dialog.cancel();
                        // After deleting, desencadeiaDeletes saves the import when one is pending
                        // and finishes with RESULT_OK; with no import it finishes with
                        // RESULT_CANCELED.
                        desencadeiaDeletes(0);
                    });
                    builder.setPositiveButton(getResources().getString(R.string.cancelar), (dialog, which) -> {

                    });

                    //Criando o alerta
                    builder.show();
                } else {
                    // With no stored points the import is saved from index 0 and the activity
                    // finishes with RESULT_OK. With an empty import list it marks the block as
                    // having coordinates and finishes right away.
                    desencadeiaInsercoes(0);
                }
            } else {
                Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected - FINALIZAR/PARAR");

                PararGPS();
            }
        });


        //Get variaveis da elementos GUI
        txtMinSeg = findViewById(R.id.txtMinSeg);
        txtMinMetro = findViewById(R.id.txtMinMetro);
        // Both capture settings start at 8 and are read as integers only when capture starts.
        txtMinSeg.setText("8");
        txtMinMetro.setText("8");

        txvStatus = findViewById(R.id.txvStatus);
        txvArea = findViewById(R.id.txvArea);

        //Pegando variaveis globala da conexao
        appGeral = (MyApp) getApplicationContext();

        scrolSettings = findViewById(R.id.scrollView_settings_gps);

        // checkPermissions tests coarse location. Without it, fine location is requested with code
        // 1, and the tutorial waits for the grant in onRequestPermissionsResult.
        if (!checkPermissions()) {
            if(showcaseView!= null)
            {
                showcaseView.hide();
            }
            requestPermissions();
        } else {
            ExibeCoach();
        }

        //Inicialização dos boxes locais e do firestore
        inicializaAzure();

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.carregando));
            mProgressDialog.setCancelable(true);
            // The back key only dismisses this cancelable dialog. Its Cancel button also stops the
            // pending tasks and leaves the screen with RESULT_CANCELED.
            mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) ->
            {
                Logcat.w("renviTo", tagClasse + " - Cancelouuuu ");
                cancelarTask();
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            });
        }

        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }

        // Starts the async chain recuperaQuadra then recuperaCoordenada, which draws the stored
        // points and dismisses this dialog.
        recuperaQuadra();

        // mBound is set before bindService, so a menu created before onServiceConnected arrives
        // already shows the Stop title. The edit buttons stay hidden while the service is
        // capturing.
        if (isMyServiceRunning()) {
            Logcat.i("renviTo", tagClasse + " - Serviço está iniciado ");
            mBound = true;
            bindService(new Intent(this, MyService.class), mConnection, Context.BIND_AUTO_CREATE);
            lnBotoesDesenho.setVisibility(View.GONE);
            lnSalvar.setVisibility(View.GONE);
        } else {
            Logcat.i("renviTo", tagClasse + " - Serviço não está iniciado ");

            lnBotoesDesenho.setVisibility(View.VISIBLE);
            lnSalvar.setVisibility(View.VISIBLE);
            recuperaQuadra();
        }

    }

    /**
     * Asks for fine location with request code 99, showing an explanation dialog first if the user
     * has denied it before. A granted result for 99 enables My Location in
     * onRequestPermissionsResult.
     */
    private void checkLocationPermission() {
        Logcat.i("renviTo", tagClasse + " - checkLocationPermission() ");

        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                new android.app.AlertDialog.Builder(this)
                        .setTitle("Localização necessária")
                        .setMessage("Este app precisa de permissão para acessar a sua localização, que será usada somente exibir onde foi feito as inserções de dados no próprio.")
                        .setPositiveButton("OK", (dialogInterface, i) -> {
                            //Prompt the user once explanation has been shown
                            ActivityCompat.requestPermissions(CoordenadasActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    MY_PERMISSIONS_REQUEST_LOCATION);
                        })
                        .create()
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    /**
     * Opens the local boxes for Quadra and Coordenada and the Firestore instance used by the write
     * helpers. The delete and insert chains call it again on every step, which reassigns the same
     * instances.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", tagClasse + " - inicializaAzure() ");

        coordenadaBox = ObjectBox.get().boxFor(Coordenada.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);

        //Inicialização do firestore last
        db = FirebaseFirestore.getInstance();
    }

    /**
     * Applies the same map setup as the getMapAsync lambda in onCreate to whatever map is passed
     * in, and stores that map in mGoogleMap.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        UiSettings settings = googleMap.getUiSettings();
        //Exibe o botão de zoom a direita
        settings.setZoomControlsEnabled(true);
        settings.setCompassEnabled(true);
        settings.setMyLocationButtonEnabled(true);

         mGoogleMap = googleMap;

        //Exibe o mapa
        if (mGoogleMap != null) {
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            //Ativa a localizacao e botao de centralizar
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    //Ativa o recurso Minha Localizacao
                    mGoogleMap.setMyLocationEnabled(true);
                } else {
                    checkLocationPermission();
                }
            } else {
                //Ativa o recurso Minha Localizacao
                mGoogleMap.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 1 with data, redraws the current import list and shows the save button;
        // a failure while drawing shows the gps_erro alert.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE && data != null) {
            try {
                //Plota as coordenadas importadas
                setaCoordenadasImportadas();
                btnSalvarDesenho.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                //Warning
                mostraAlerta(getResources().getString(R.string.gps_erro), false);
            }
        }

        // The previous import and everything on the map are cleared only after a file was picked;
        // a cancelled picker leaves both untouched.
        if (requestCode == READ_KML) {
            if (resultCode == RESULT_OK) {
                try {
                    listaCoordenadasImportado.clear();
                    mGoogleMap.clear();

                    if (data != null) {

                        Uri uri = data.getData();
                        InputStream stream = getContentResolver().openInputStream(uri);
                        // KmlLayer parses the stream and addLayerToMap draws the file's own
                        // shapes; the points are then read back from the layer's containers.
                        KmlLayer layer = new KmlLayer(mGoogleMap, stream, getApplicationContext());
                        layer.addLayerToMap();
                        final Iterable<KmlContainer> containers = layer.getContainers();

                        // Only containers returned by getContainers are read, and only the first
                        // placemark of each. The geometry must be a polygon, otherwise the cast
                        // fails and the catch shows gps_erro; an empty container or a Quadra that
                        // has not loaded yet ends the same way.
                        for (final KmlContainer container : containers) {
                            final Iterable<KmlPlacemark> placemarks = container.getPlacemarks();

                            //Usa somente o primeiro placemark de cada container
                            final KmlPlacemark placemark = placemarks.iterator().next();
                            KmlPolygon geometry = (KmlPolygon) placemark.getGeometry();
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            //Settar as coordenas
                            int ordem = 0;
                            // ordem restarts at 0 for each container, so a file with polygons of 5
                            // and 4 points yields orders 0 to 4, then 0 to 3, all in one list.
                            for (final LatLng coordenadas : geometry.getOuterBoundaryCoordinates()) {
                                builder.include(coordenadas);
                                listaLatLng.add(coordenadas);
                                Zoom = coordenadas;

                                Coordenada coord = new Coordenada();

                                coord.setLongitude(coordenadas.longitude);
                                coord.setLatitude(coordenadas.latitude);
                                coord.setLongitudeString(String.valueOf(coordenadas.longitude));
                                coord.setLatitudeString(String.valueOf(coordenadas.latitude));
                                coord.setId_empresa(appGeral.getId_empresa());
                                coord.setId_filial(appGeral.getId_filial());
                                coord.setId_usuario(appGeral.getId_usuario());
                                coord.setId_quadra(quadra.getId());
                                coord.setOrdem(ordem);
                                coord.setId_quadra(quadra.getId());
                                listaCoordenadasImportado.add(coord);
                                ordem++;
                            }
                        }
                        // Points from every container are drawn and later saved as one polygon.
                        setaCoordenadasImportadas();
                        btnSalvarDesenho.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    //Warning
                    mostraAlerta(getResources().getString(R.string.gps_erro), false);
                }
            }
        }

    }

    /**
     * Listens to the whole Firebase list for this block at "coordenada/<id_quadra>" and redraws
     * the polygon on every change. onStop removes the listener and onRestart adds it again.
     */
    private void addListenerVersao() {
        // Each child under this path is read as a Coordenada; onDataChange receives the whole list
        // on every change, not only the changed child.
        String pathapp = "coordenada/" + id_quadra;

        Logcat.i("renviTo", tagClasse + " - Caminho Firebase: " + pathapp);
        refCoordenadas = FirebaseDatabase.getInstance().getReference(pathapp);
        mListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Snapshots that arrive before the map is ready are skipped, and the next change
                // redraws everything.
                if (dataSnapshot.exists() && mGoogleMap != null) {
                    existeFilhos = true;
                    txvArea.setVisibility(View.VISIBLE);
                    Logcat.i("renviTo", tagClasse + " - onDataChange - exist: " + dataSnapshot.getChildrenCount());

                    if (mMutablePolygon != null) {
                        mMutablePolygon.remove();
                    }

                    if (mMarker != null) {
                        mMarker.remove();
                    }

                    //Limpa o poligono existente
                    mGoogleMap.clear();

                    PolygonOptions pOption = new PolygonOptions();

                    List<LatLng> pontos = new ArrayList<>();

                    LatLng locInicial = null;

                    int i = 0;
                    // The child count becomes posicalCoordenada, which onServiceConnected sends as
                    // QTDE_ATUAL when a capture continues.
                    posicalCoordenada = (int) dataSnapshot.getChildrenCount();

                    // Vertices follow the order in which the snapshot yields its children; the
                    // first becomes locInicial and the loop leaves Zoom on the last one.
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        Coordenada coordenada = postSnapshot.getValue(Coordenada.class);
                        Zoom = new LatLng(coordenada.getLatitude(), coordenada.getLongitude());
                        pontos.add(Zoom);
                        pOption.add(new LatLng(coordenada.getLatitude(), coordenada.getLongitude()));
                        if (i == 0) {
                            locInicial = new LatLng(coordenada.getLatitude(), coordenada.getLongitude());
                        }

                        i++;
                    }


                    // Uses the random colour chosen in onCreate, while redraws from the local
                    // store use colorAccent.
                    mMutablePolygon = mGoogleMap.addPolygon(pOption
                            .strokeWidth(8)
                            .strokeColor(Color.BLACK)
                            .fillColor(color));

                    MarkerOptions markerOptions = new MarkerOptions().position(Zoom)
                            .title("Última localização salva")
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));

                    mMarker = mGoogleMap.addMarker(markerOptions);

                    if (locInicial != null) {
                        MarkerOptions markerOptionsFinal = new MarkerOptions().position(locInicial)
                                .title("Primeira localização salva");
                        // mMarker is reassigned to this first-point marker; the last-point marker
                        // stays on the map until the next clear.
                        mMarker = mGoogleMap.addMarker(markerOptionsFinal);

                    }

                    //Zoom na ultima localizacao
                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(Zoom, 15));

                    // computeArea returns square metres, and multiplying by 0.0001 gives hectares.
                    // "0.##" keeps up to two decimals, so 25000.456 shows as "25000.46 m - 2.5
                    // ha".
                    DecimalFormat df = new DecimalFormat("0.##");
                    Double area = SphericalUtil.computeArea(pontos);

                    txvArea.setText(df.format(area) + " m - " + df.format(area * 0.0001) + " ha");
                } else {
                    Logcat.i("renviTo", tagClasse + " - onDataChange - not exist or mGoogleMap null ");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        refCoordenadas.addValueEventListener(mListener);
    }

    /**
     * Looks for MyService among the running services by class name. onCreate uses the answer to
     * decide whether to rebind to a capture already in progress.
     */
    private boolean isMyServiceRunning() {
        Logcat.i("renviTo", tagClasse + " - isMyServiceRunning() ");

        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (MyService.class.getName().equals(service.service.getClassName())) {
                    Logcat.i("renviTo", tagClasse + " - isMyServiceRunning() - true ");

                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected void onPause() {

        Logcat.i("renviTo", tagClasse + " - onPause() ");

        // Saves the identifiers that onCreate and onResume restore when the application object has
        // lost them.
        SharedPreferences.Editor spe = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE).edit();
        spe.putString("id_quadra", id_quadra);
        spe.putString("id_empresa", appGeral.getId_empresa());
        spe.putString("id_filial", appGeral.getId_filial());
        spe.putString("id_safra", appGeral.getId_safra());

        spe.apply();
        super.onPause();
    }

    @Override
    public void onResume() {
        Logcat.i("renviTo", tagClasse + " - onResume()  - appGeral is null");
        if (appGeral==null)
        {
            Logcat.i("renviTo", tagClasse + " - onResume()  - appGeral is null");
            appGeral = (MyApp) getApplicationContext();
        }

        // Restores the four identifiers from preferences when any of them is missing, together
        // with the point spacing, which defaults to 20.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", tagClasse + " - onResume()  - getId_filial, getId_safra, getId_usuario is null");
            SharedPreferences sPref = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            appGeral.setId_usuario(sPref.getString("id_usuario", null));
            appGeral.setId_empresa(sPref.getString("id_empresa", null));
            appGeral.setId_filial(sPref.getString("id_filial", null));
            appGeral.setId_safra(sPref.getString("id_safra", null));
            MyApp.distancia_pontos = sPref.getInt("distancia_pontos",20);
        }


        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", tagClasse + " - onDestroy() ");
        // Stops pending task chains and releases the binding; a service started with startService
        // keeps running after the unbind until something stops it.
        cancelarTask();
        if (mBound) {
            mBound = false;
            unbindService(mConnection);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        // Detaches the Firebase listener while the screen is not visible. onRestart attaches a new
        // one.
        if (mListener != null && refCoordenadas != null) {
            refCoordenadas.removeEventListener(mListener);
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logcat.i("renviTo", tagClasse + " - onRestart() ");
        // Attaches a new listener because onStop removed the previous one; mListener and
        // refCoordenadas are replaced.
        addListenerVersao();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate o menu; Isso adiciona itens à barra de ação, se estiver presente.

        menu.clear();

        getMenuInflater().inflate(R.menu.menu_coordenada, menu);

        // Kept so the buttons, the tutorial and ActivityHandler can read and change its title.
        menuIniciarFinalizar = menu.findItem(R.id.menu_coordenada_iniciar);

        // Shows the Stop text when a binding exists, for example after onCreate rebinds to a
        // running service.
        if (mBound) {
            menuIniciarFinalizar.setTitle(getResources().getString(R.string.btn_gps_parar_captura));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected: " + item.getItemId() + " - " + item.getTitle());

        // Every menu action is ignored while the tutorial is showing.
        if (showcaseView == null) {
            if (item.getItemId() == R.id.menu_coordenada_iniciar) {
                Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected - menu_coordenada_iniciar ou parar");

                if (getResources().getString(R.string.btn_gps_iniciar_captura).equals(menuIniciarFinalizar.getTitle().toString())) {
                    Logcat.i("renviTo", tagClasse + " - menu INICIALIZAR");

                    // With stored points the user picks Replace (clear them, then capture),
                    // Continue (keep them, and the service receives their count) or Cancel. With
                    // none stored, capture starts directly.
                    if (listaCoordenadas != null && listaCoordenadas.size() != 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);

                        //Setting message manually and performing action on button click
                        builder.setTitle(getResources().getString(R.string.atencao));

                        builder.setMessage(getResources().getString(R.string.ja_existe_coordenadas_oque_fazer));

                        builder.setNeutralButton(getResources().getString(R.string.substituir), (dialog, which) ->
                                IniciaGPS(true));

                        builder.setNegativeButton(getResources().getString(R.string.continuar), (dialog, which) ->
                                IniciaGPS(false));


                        builder.setPositiveButton(getResources().getString(R.string.cancelar), (dialog, which) -> {

                        });

                        //Criando o alerta
                        builder.show();
                    } else {
                        IniciaGPS(false);
                    }
                } else {
                    Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected - FINALIZAR/PARAR");

                    PararGPS();
                }
            }

            // Toggles the settings panel and focuses the seconds field when the panel opens.
            if (item.getItemId() == R.id.menu_coordenada_settings_gps) {
                if (scrolSettings.getVisibility() == View.GONE) {
                    txtMinSeg.requestFocus();
                    scrolSettings.setVisibility(View.VISIBLE);
                } else {
                    scrolSettings.setVisibility(View.GONE);
                }
                Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected - settings_gps ");

            }
            // The map type items assume the map is already ready.
            if (item.getItemId() == R.id.menu_coordenada_hibrido) {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected - Hibrido ");
            }

            if (item.getItemId() == R.id.menu_coordenada_normal) {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected - Normal ");
            }
            if (item.getItemId() == R.id.menu_coordenada_satelite) {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected - Satelite ");
            }

            if (item.getItemId() == R.id.menu_coordenada_terra) {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected - Terra ");
            }

            // Clear soft-deletes every stored point one at a time, marks the block as having no
            // coordinates and, unless an import is pending, leaves with RESULT_CANCELED.
            // desencadeiaDeletes expects listaCoordenadas and mProgressDialog to be set, which the
            // load started in onCreate provides.
            if (item.getItemId() == R.id.menu_coordenada_limpar) {
                Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected - Limpar ");
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                //Setting message manually and performing action on button click
                builder.setTitle(getResources().getString(R.string.atencao));
                builder.setMessage(getResources().getString(R.string.ja_existe_coordenadas_oque_fazer));

                builder.setPositiveButton(getResources().getString(R.string.btn_limpar), (dialog, which) ->
                {
                    //Limpar em banco
                    desencadeiaDeletes(0);
                });

                builder.setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> {
                });
                //Criando o alerta
                builder.show();
            }
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Rewraps the titles of six items in a black foreground span on every preparation; the
        // Start/Stop item is left as it is.
        MenuItem menuItemHibrido = menu.findItem(R.id.menu_coordenada_hibrido);
        SpannableString s = new SpannableString(menuItemHibrido.getTitle());
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
        menuItemHibrido.setTitle(s);

        MenuItem menuItemNormal = menu.findItem(R.id.menu_coordenada_normal);
        s = new SpannableString(menuItemNormal.getTitle());
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
        menuItemNormal.setTitle(s);

        MenuItem menuItemSatelite = menu.findItem(R.id.menu_coordenada_satelite);
        s = new SpannableString(menuItemSatelite.getTitle());
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
        menuItemSatelite.setTitle(s);

        MenuItem menuItemTerra = menu.findItem(R.id.menu_coordenada_terra);
        s = new SpannableString(menuItemTerra.getTitle());
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
        menuItemTerra.setTitle(s);

        MenuItem menuItemSettings = menu.findItem(R.id.menu_coordenada_settings_gps);
        s = new SpannableString(menuItemSettings.getTitle());
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
        menuItemSettings.setTitle(s);

        MenuItem menuItemInciar = menu.findItem(R.id.menu_coordenada_limpar);
        s = new SpannableString(menuItemInciar.getTitle());
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
        menuItemInciar.setTitle(s);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * cancel(false) does not interrupt doInBackground; it only makes isCancelled true, which the
     * UI callbacks check before starting the next step.
     */
    private void cancelarTask() {
        if (taskDeletarCoordenadas != null) {
            taskDeletarCoordenadas.cancel(false);
        }
        if (taskSalvarCoordenada != null) {
            taskSalvarCoordenada.cancel(false);
        }
    }

    /**
     * Realiza os passos para parar o GPS
     */
    private void PararGPS() {

        // Stop requested by the user. It resets the icon, status, title and edit buttons first,
        // then sends MSG_PARAR_GPS_NOTIFICACAO to the service, unbinds and stops it.
        Logcat.i("renviTo", tagClasse + " - PararGPS()");
        try {
            // Desativa o ícone do gps
            Resources resources = getApplicationContext().getResources();
            // getIdentifier returns 0 when no drawable has that name, and getDrawable then throws;
            // the outer catch logs and records such errors.
            final int resourceId = resources.getIdentifier("ic_stop_black_24dp", "drawable", getApplicationContext().getPackageName());
            imgIcone.setImageDrawable(getApplicationContext().getResources().getDrawable(resourceId));

            // Muda o status pra parado.
            txvStatus.setText(getResources().getString(R.string.gps_status_parado));

            //Inicia os botoes
            menuIniciarFinalizar.setTitle(getResources().getString(R.string.btn_gps_iniciar_captura));
            lnBotoesDesenho.setVisibility(View.VISIBLE);
            lnSalvar.setVisibility(View.VISIBLE);

            // Only RemoteException is caught here. A missing messenger or an unbind with no
            // binding throws to the outer catch, which then skips stopService.
            try {
                Message msg = Message.obtain(null, MyService.MSG_PARAR_GPS_NOTIFICACAO);
                mBoundServiceMessenger.send(msg);
                unbindService(mConnection);
                mBound = false;
            } catch (RemoteException e) {
                Logcat.i("renviTo", tagClasse + " - PararGPS() - erro: " + e.getMessage());
            }

            Intent intent = new Intent(this, MyService.class);
            stopService(intent);
        } catch (Exception e) {
            Logcat.i("renviTo", tagClasse + " - PararGPS() - Exeption: " + e.getMessage());
            if (appGeral != null) {
                appGeral.gravarErro(tagClasse + " - PararGPS() - Exeption: " + "\n" + e.getMessage());
            }
        }
    }

    /**
     * Stop reported by the service. It unbinds, stops the service, redraws from the local
     * store and resets the sync counter.
     */
    private void PararSERVICO() {
        Logcat.i("renviTo", tagClasse + " - PararSERVICO()");


        try {
            // Desativa o ícone do gps
            Resources resources = getApplicationContext().getResources();
            final int resourceId = resources.getIdentifier("ic_stop_black_24dp", "drawable", getApplicationContext().getPackageName());
            imgIcone.setImageDrawable(getApplicationContext().getResources().getDrawable(resourceId));

            // Muda o status pra parado.
            txvStatus.setText(getResources().getString(R.string.gps_status_parado));

            //Inicia os botoes
            menuIniciarFinalizar.setTitle(getResources().getString(R.string.btn_gps_iniciar_captura));

            // Guarded by mBound, so a second stop message does not call unbindService on a
            // connection already released.
            if (mBound) {
                mBound = false;
                unbindService(mConnection);
            }
            Intent intent = new Intent(this, MyService.class);
            stopService(intent);

            //Recuperar quadra
            recuperaQuadra();

            // Resets the sync counter, just as IniciaGPS and atualizaQuadra do.
            SharedPreferences.Editor spe = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE).edit();
            spe.putInt("qtde_sincronizacao_coordenada", 0);
            spe.apply();

        } catch (Exception e) {
            Logcat.i("renviTo", tagClasse + " - PararSERVICO() - Exeption: " + e.getMessage());
        }
    }

    private void IniciaGPS(boolean deletar) {

        Logcat.i("renviTo", tagClasse + " - btnIniciarGPS");

        // Both settings are parsed once only to validate them; an empty or non-integer field shows
        // gps_erro and leaves the state unchanged.
        try {
            Integer.parseInt(txtMinSeg.getText().toString());
            Integer.parseInt(txtMinMetro.getText().toString());
        } catch (NumberFormatException e) {
            mostraAlerta(getResources().getString(R.string.gps_erro), false);
            return;
        }

        //Muda icone gps
        setarIconeGravando();

        lnBotoesDesenho.setVisibility(View.GONE);
        lnSalvar.setVisibility(View.GONE);
        menuIniciarFinalizar.setTitle(getResources().getString(R.string.btn_gps_parar_captura));

        // Replace soft-deletes the stored points before the service starts, with a non-cancelable
        // progress dialog covering the screen.
        if (deletar) {
            LimparCoordenadas();
        }

        txvArea.setVisibility(View.GONE);

        scrolSettings.setVisibility(View.GONE);
        txvStatus.setText(getResources().getString(R.string.gps_iniciando));

        // Persists the block and settings: LOCATION_INTERVAL is the seconds value times 1000 (8
        // becomes 8000), LOCATION_DISTANCE is the metres value, qtde_localizacoes receives that
        // same metres value, and the sync counter restarts at 0.
        SharedPreferences.Editor spe = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE).edit();
        spe.putString("nome_quadra", nomeQuadra);
        spe.putString("id_quadra", id_quadra);
        spe.putString("id_filial", appGeral.getId_filial());
        spe.putString("id_empresa", appGeral.getId_empresa());
        spe.putString("id_safra", appGeral.getId_safra());
        spe.putInt("LOCATION_INTERVAL", Integer.parseInt(txtMinSeg.getText().toString()) * 1000);
        spe.putInt("LOCATION_DISTANCE", Integer.parseInt(txtMinMetro.getText().toString()));
        spe.putInt("qtde_localizacoes", Integer.parseInt(txtMinMetro.getText().toString()));
        spe.putInt("qtde_sincronizacao_coordenada", 0);

        spe.apply();
        spe.apply();

        Logcat.i("renviTo", tagClasse + " - btnIniciarGPS() - isMyServiceRunning==false");

        // Started before binding, so the service keeps capturing after this activity unbinds or
        // closes; mPrimeiroInicio makes onServiceConnected send MSG_INICIAR_GPS with the settings.
        startService(new Intent(this, MyService.class));
        mPrimeiroInicio = true;
        bindService(new Intent(this, MyService.class), mConnection, Context.BIND_AUTO_CREATE);

        //Atualizar Campo coordenada
        if (quadra != null) {
            // Marks the block as having coordinates, both in Firestore and in the local box.
            atualizaQuadra(quadra, true);
        }
    }

    private void LimparCoordenadas() {
        Logcat.i("renviTo", tagClasse + " - LimparCoordenadas()");

        //Cancelar processos
        appGeral.cancelarTodasSincronizacoes();

        //Inicializar na nuvem
        inicializaAzure();

        posicaoAtual = 0;
        posicalCoordenada = 0;
        // A dialog left over from onCreate is reused. It is made non-cancelable so the bulk delete
        // cannot be dismissed, and deletarCoordenadas dismisses it on the UI thread when it
        // finishes.
        if (mProgressDialog == null) {
            //Exibe a barra de carregamento
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        }
        // Barra de carregamento
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getResources().getString(R.string.limpando_coordenadas));
        mProgressDialog.show();
        deletarCoordenadas();
    }

    /**
     * Soft update: sets atualizou, overwrites the Firestore document that has the point's id, and
     * stores the point locally right away. The Firestore result is only logged, so the local write
     * neither waits for it nor depends on it. Called from background threads.
     */
    private void updateCoordenadaInTable(Coordenada coordenada) {
        Logcat.w("renviTo", tagClasse + " - updateCoordenadaInTable() ");

        coordenada.setAtualizou(true);

        db.collection("coordenada").document(coordenada.getId())
                .set(coordenada)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "coordenada salvo with ID "
                ))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no coordenada ", e));

        coordenadaBox.put(coordenada);
    }

    /**
     * Marks every loaded point deleted in one background task, so queryBuscaCoordenada stops
     * returning them; with a null or empty list it goes straight to the UI callback.
     */
    private void deletarCoordenadas() {
        Logcat.w("renviTo", tagClasse + " - deletarCoordenadas  ");
        taskDeletarCoordenadas = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    if (listaCoordenadas != null) {
                        for (Coordenada c : listaCoordenadas) {
                            c.setDeleted(true);
                            updateCoordenadaInTable(c);
                        }

                    }

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            Logcat.w("renviTo", tagClasse + " - deletarCoordenadas terminou ");

                            //Atualiza quadra (only reached when a capture starts with Replace)
                            atualizaQuadra(quadra, true);

                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }

                            // An import waiting to be saved is saved right after the clear.
                            if (listaCoordenadasImportado != null && listaCoordenadasImportado.size() > 0) {
                                desencadeiaInsercoes(0);
                            }
                        }
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - deletarCoordenadas ERRO " + ex.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(taskDeletarCoordenadas);

    }

    /**
     * One step of the delete chain started by desencadeiaDeletes: it marks one point deleted, then
     * asks on the UI thread for index posicao + 1 unless the task was cancelled.
     */
    private void deletarCoordenadaEspecifica(final Coordenada coordenada, final int posicao) {
        Logcat.w("renviTo", tagClasse + " - deletarCoordenadaEspecifica  ");
        taskDeletarCoordenadas = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                try {

                    coordenada.setDeleted(true);
                    updateCoordenadaInTable(coordenada);

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            Logcat.w("renviTo", tagClasse + " - deletarCoordenadaEspecifica terminou ");

                            desencadeiaDeletes((posicao + 1));

                        }
                    });


                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - deletarCoordenadaEspecifica ERRO " + ex.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(taskDeletarCoordenadas);

    }

    /**
     * Runs on the thread pool, so loads and chain steps do not queue behind each other on the
     * serial default executor. A failure to start, such as running a task twice, cancels the task,
     * records an error and returns null.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> task) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                return task.execute();
        } catch (Exception e) {
            task.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + task.toString());
        }
        return null;
    }

    /**
     * Same as runAsyncTask for tasks returning a String, but without the catch, so start errors
     * reach the caller.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            return task.execute();
    }

    /**
     * Queries the block in the background. On the UI thread it keeps the first match and loads its
     * points; no match shows an alert whose OK leaves the screen.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo", tagClasse + " - recuperaQuadra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    final List<Quadra> listQuadras = queryBuscaQuadra();

                    runOnUiThread(() -> {

                        if (!isCancelled()) {
                            if (listQuadras != null && listQuadras.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Quadra encontrada");

                                quadra = listQuadras.get(0);

                                recuperaCoordenada();

                            } else {

                                Logcat.w("renviTo", tagClasse + " - Quadras NÃO encontradas");

                                mostraAlerta("Não encontrado o talhão.", true);
                            }
                        }
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaQuadra()\n\n" + ex.getMessage());
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaQuadra()\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns an empty list when id_quadra is null or empty, the non-deleted records with that id
     * otherwise, and null on a query error; recuperaQuadra treats null and empty alike.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ");
        try {
            List<Quadra> listQuadras = new ArrayList<>();

            if (id_quadra != null && !id_quadra.isEmpty()) {
                listQuadras = quadraBox.query(Quadra_.id.equal(id_quadra).and(Quadra_.deleted.equal(false))).build().find();
            }
            return listQuadras;
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ERRO: " + ex.getMessage());
        }
        return null;
    }

    /**
     * Loads the points into listaCoordenadas in the background, then draws them and dismisses the
     * loading dialog on the UI thread. Every progress message from the service triggers this again
     * through recuperaQuadra, so the map follows the capture.
     */
    private void recuperaCoordenada() {
        Logcat.w("renviTo", tagClasse + " - recuperaCoordenada()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    //Buscar se tem dados no banco
                    listaCoordenadas = queryBuscaCoordenada();

                    runOnUiThread(() -> {
                        if (listaCoordenadas != null && listaCoordenadas.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Coordenada encontrada");

                            setaCoordenadas();

                        } else {
                            Logcat.w("renviTo", tagClasse + " - Coordenadas NÃO encontradas");

                        }
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaCoordenada()\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Ordered by ordem so the vertices keep capture or import order; soft-deleted points are
     * excluded.
     */
    private List<Coordenada> queryBuscaCoordenada() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaCoordenada()  ");
        try {
            List<Coordenada> listCoordenada = new ArrayList<>();
            if (id_quadra != null && !id_quadra.isEmpty()) {
                listCoordenada = coordenadaBox
                        .query(Coordenada_.id_quadra.equal(id_quadra).and(Coordenada_.deleted.equal(false))).order(Coordenada_.ordem).build().find();
            }
            return listCoordenada;
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaCoordenada() ERRO: " + ex.getMessage());
        }
        return null;
    }

    /**
     * Redraws the polygon from listaCoordenadas with markers on the first and last points, centres
     * the camera on MyApp.getPolygonCenterPoint of the vertices and shows the area. The drawing
     * part assumes the map is ready; the block after it only re-applies controls and My Location.
     */
    private void setaCoordenadas() {
        if (listaCoordenadas != null && listaCoordenadas.size() > 0) {
            txvArea.setVisibility(View.VISIBLE);
            Logcat.i("renviTo", tagClasse + " - onDataChange - exist: " + listaCoordenadas.size());

            if (mMutablePolygon != null) {
                mMutablePolygon.remove();
            }

            if (mMarker != null) {
                mMarker.remove();
            }

            //Limpa o poligono existente
            mGoogleMap.clear();

            PolygonOptions pOption = new PolygonOptions();

            List<LatLng> pontos = new ArrayList<>();

            LatLng locInicial = null;

            int i = 0;
            // Kept as the count sent to the service when a capture continues.
            posicalCoordenada = listaCoordenadas.size();

            ArrayList<LatLng> circleCenters = new ArrayList<LatLng>();

            for (Coordenada coordenada : listaCoordenadas) {
                Zoom = new LatLng(coordenada.getLatitude(), coordenada.getLongitude());
                pontos.add(Zoom);

                circleCenters.add(Zoom);
                pOption.add(new LatLng(coordenada.getLatitude(), coordenada.getLongitude()));
                if (i == 0) {
                    locInicial = new LatLng(coordenada.getLatitude(), coordenada.getLongitude());
                }

                i++;
            }

            mMutablePolygon = mGoogleMap.addPolygon(pOption
                    .strokeWidth(8)
                    .strokeColor(Color.BLACK)
                    .fillColor(getResources().getColor(R.color.colorAccent)));

            MarkerOptions markerOptions = new MarkerOptions().position(Zoom)
                    .title("Última localização salva")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
            mMarker = mGoogleMap.addMarker(markerOptions);

            if (locInicial != null) {
                MarkerOptions markerOptionsFinal = new MarkerOptions().position(locInicial)
                        .title("Primeira localização salva");
                mMarker = mGoogleMap.addMarker(markerOptionsFinal);

            }

            // Zooms to the centre of the vertices, unlike the Firebase redraw, which zooms to the
            // last point.
            LatLng locationCenter = MyApp.getPolygonCenterPoint(circleCenters);

            //Zoom no centro do poligono
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locationCenter, 15));

            DecimalFormat df = new DecimalFormat("0.##");


            // Area in square metres; for example 10000 is shown as "10000 m - 1 ha".
            Double area = SphericalUtil.computeArea(pontos);

            txvArea.setText(df.format(area) + " m - " + df.format(area * 0.0001) + " ha");

        }

        // Runs even when there are no points, so controls and My Location, if permitted, are set
        // whenever a load completes.
        if (mGoogleMap != null) {

            mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
            mGoogleMap.getUiSettings().setCompassEnabled(true);
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    //Ativa o recurso Minha Localizacao
                    mGoogleMap.setMyLocationEnabled(true);
                }
            } else {
                //Ativa o recurso Minha Localizacao
                mGoogleMap.setMyLocationEnabled(true);
            }
        }
    }

    /**
     * Draws the imported outline without markers. It assumes the map is ready, as onActivityResult
     * does when it clears the map before parsing.
     */
    private void setaCoordenadasImportadas() {
        if (listaCoordenadasImportado != null && listaCoordenadasImportado.size() > 0) {
            txvArea.setVisibility(View.VISIBLE);
            Logcat.i("renviTo", tagClasse + " - onDataChange - exist: " + listaCoordenadasImportado.size());

            if (mMutablePolygon != null) {
                mMutablePolygon.remove();
            }

            if (mMarker != null) {
                mMarker.remove();
            }

            //Limpa o poligono existente
            mGoogleMap.clear();

            PolygonOptions pOption = new PolygonOptions();

            List<LatLng> pontos = new ArrayList<>();

            posicalCoordenada = listaCoordenadasImportado.size();

            ArrayList<LatLng> circleCenters = new ArrayList<LatLng>();

            for (Coordenada coordenada : listaCoordenadasImportado) {
                Zoom = new LatLng(coordenada.getLatitude(), coordenada.getLongitude());
                pontos.add(Zoom);

                circleCenters.add(Zoom);
                pOption.add(new LatLng(coordenada.getLatitude(), coordenada.getLongitude()));

            }

            mMutablePolygon = mGoogleMap.addPolygon(pOption
                    .strokeWidth(8)
                    .strokeColor(Color.BLACK)
                    .fillColor(getResources().getColor(R.color.colorAccent)));

            LatLng locationCenter = MyApp.getPolygonCenterPoint(circleCenters);

            //Zoom no centro do poligono
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locationCenter, 15));

            DecimalFormat df = new DecimalFormat("0.##");
            Double area = SphericalUtil.computeArea(pontos);

            txvArea.setText(df.format(area) + " m - " + df.format(area * 0.0001) + " ha");

        }

    }

    /**
     * Saves listaCoordenadasImportado one point at a time: each SalvarCoordenada step calls back
     * with posicao + 1. Past the end it marks the block as having coordinates and finishes with
     * RESULT_OK.
     */
    private void desencadeiaInsercoes(final int posicao) {
        Logcat.w("renviTo", tagClasse + " - desencadeiaAtualizacoes() posicaoAtual:" + posicao);

        //Cancelar processos
        appGeral.cancelarTodasSincronizacoes();

        //Inicializar na nuvem
        inicializaAzure();

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
        }

        // Integer percentage of points already saved, appended directly after the salvando text;
        // for example posicao 3 of 8 gives 300 / 8 = 37.
        if (posicao != 0) {
            int percentual = ((posicao * 100) / listaCoordenadasImportado.size());
            mProgressDialog.setMessage(getResources().getString(R.string.salvando) + percentual + " %");
        } else {
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
        }

        mProgressDialog.show();

        if (posicao < listaCoordenadasImportado.size()) {
            SalvarCoordenada(listaCoordenadasImportado.get(posicao), posicao);
        } else {
            atualizaQuadra(quadra, true);

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();

            }
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * Mirrors desencadeiaInsercoes for listaCoordenadas by deleting index posicao. After the last
     * point it marks the block as having no coordinates, then saves a pending import or finishes
     * with RESULT_CANCELED.
     */
    private void desencadeiaDeletes(final int posicao) {
        Logcat.w("renviTo", tagClasse + " - desencadeiaDeletes() posicaoAtual:" + posicao);

        //Cancelar processos
        appGeral.cancelarTodasSincronizacoes();

        //Inicializar na nuvem
        inicializaAzure();

        // Shows the dialog created in onCreate or LimparCoordenadas; this method does not create
        // one.
        mProgressDialog.show();

        if (posicao < listaCoordenadas.size()) {
            deletarCoordenadaEspecifica(listaCoordenadas.get(posicao), posicao);
        } else {
            //fim da deleção
            atualizaQuadra(quadra, false);

            if (listaCoordenadasImportado != null && listaCoordenadasImportado.size() > 0) {

                desencadeiaInsercoes(0);
            } else {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();

                }
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        }
    }

    /**
     * Sets alterou in preferences before writing, then writes one point in the background and
     * continues the chain with posicao + 1 unless cancelled. On an exception the chain stops, the
     * error is recorded and the dialog is dismissed, leaving the screen open with the earlier
     * points already saved.
     */
    private void SalvarCoordenada(final Coordenada coordenada, final int posicao) {

        Logcat.i("renviTo", tagClasse + " - addVisfinBD()");

        //Salvar para atualizar a caudra
        SharedPreferences.Editor spe = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE).edit();

        spe.putBoolean("alterou", true);
        spe.apply();

        taskSalvarCoordenada = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                try {

                    addCoordenadaInTable(coordenada);

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            desencadeiaInsercoes((posicao + 1));
                        }

                    });


                } catch (Exception ex) {
                    appGeral.gravarErro(tagClasse + " - SalvarCoordenada ERRO " + ex.getMessage());
                    runOnUiThread(() -> {
                        Logcat.w("renviTo", tagClasse + " - SalvarCoordenada ERRO " + ex.getMessage());

                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }

        };

        runAsyncTask(taskSalvarCoordenada);
    }

    /**
     * document() generates the Firestore id on the device, so the id is set on the point before
     * both the remote write and the local put, and the two stores share it. inseriu marks the
     * point as a new insert.
     */
    private void addCoordenadaInTable(Coordenada coordenada) {
        Logcat.w("renviTo", tagClasse + " - addCoordenadaInTable() ");

        DocumentReference docRef = db.collection("coordenada").document();
        coordenada.setId(docRef.getId());
        coordenada.setInseriu(true);
        docRef.set(coordenada)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "coordenada salvo with ID "
                ))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no coordenada ", e));

        coordenadaBox.put(coordenada);
    }

    /**
     * Same pattern as updateCoordenadaInTable, applied to the block: it sets atualizou, overwrites
     * the Firestore document by id and stores the block locally.
     */
    private void updateQuadraInTable(Quadra quadra) {
        Logcat.w("renviTo", tagClasse + " - updateQuadraInTable() ");

        quadra.setAtualizou(true);

        db.collection("quadra").document(quadra.getId())
                .set(quadra)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "quadra salvo with ID "
                ))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no quadra ", e));

        quadraBox.put(quadra);
    }

    /**
     * val records whether the block has coordinates: true after saving an import or starting
     * capture, false after a full delete. The sync counter is reset even when quadra is null.
     */
    private void atualizaQuadra(final Quadra quadra, final boolean val) {
        Logcat.w("renviTo", tagClasse + " - atualizaQuadra  ");

        if (quadra != null) {
            quadra.setCoordenadas(val);
            updateQuadraInTable(quadra);
        }
        SharedPreferences.Editor spe = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE).edit();
        spe.putInt("qtde_sincronizacao_coordenada", 0);

        spe.apply();
    }

    /**
     * Looks up the recording drawable by name at runtime, just as PararGPS does for the stop icon.
     */
    private void setarIconeGravando() {
        //Ativa o ícone do gps
        Resources resources = getApplicationContext().getResources();
        final int resourceId = resources.getIdentifier("ic_fiber_manual_record_black_24dp", "drawable", getApplicationContext().getPackageName());
        imgIcone.setImageDrawable(getApplicationContext().getResources().getDrawable(resourceId));
    }

    /*******************************************************************************************
     * **** METODO DE EXIBIR O COACH E COMANDOS ***********************************************
     *******************************************************************************************/

    private void ExibeCoach() {

        // Shows the tutorial once per user. The counter lives in a preferences file named after
        // the user id and is incremented before the view is built, so a failure while building
        // still prevents the tutorial from showing again.
        Logcat.w("renviTo", tagClasse + " - ExibeCoach()");

        // Layout estilo botao para por no final, assim substitui o botao final do showcase.
        Button buttonLayout = (Button) getLayoutInflater().inflate(R.layout.view_custom_button_proximo, null);
        try {
            //Inicialização do showcase view / SIMPLE TUTORIAL VIEW
            SharedPreferences sPref = getApplicationContext().getSharedPreferences(appGeral.getId_usuario(), MODE_PRIVATE);
            int coach_coordenada = sPref.getInt("coach_coordenada", 0);
            if (coach_coordenada < 1) {
                SharedPreferences.Editor spe = sPref.edit();
                spe.putInt("coach_coordenada", coach_coordenada + 1);
                spe.apply();

                ToolbarActionItemTarget targetInserir = new ToolbarActionItemTarget(toolbar, R.id.menu_coordenada_iniciar);
                // COACH PARA A EDIÇÃO DE INSERIR
                showcaseView = new ShowcaseView.Builder(this)
                        .withMaterialShowcase()
                        .setTarget(targetInserir)

                        .setStyle(R.style.CustomShowcaseTheme)


                        .setContentTitle(getResources().getString(R.string.voce_novo_aqui))
                        .setContentText(getResources().getString(R.string.coach_coordenada_iniciar))
                        .replaceEndButton(buttonLayout)
                        .setOnClickListener(this)
                        .build();
                // countCoach moves from 1 to 2 right after this, so the first click handled by
                // onClick shows tip 2.
                showcaseView.setButtonText(getString(R.string.proximo));

                //Incremento do countCoach, para funcionar o onclick
                countCoach++;


            }
        } catch (Exception ex) {
            Logcat.w("renviTo", "Erro no exibe coach: " + ex.getMessage());

        }
    }

    /**
     * Advances the tutorial: the switch reads countCoach and then countCoach is incremented, so
     * successive clicks show tips 2, 3 and 4 and the fourth click, at count 5, hides it. Step 5
     * sets showcaseView to null, which re-enables the menu and the back arrow. Further clicks
     * match no case.
     */
    @Override
    public void onClick(View v) {
        /* QUANDO O USUARIO APERTA EM PROXIMO! */
        /* De acordo com o countCoach = x ele entra em um case e chama o método da COACH VIEW. */
        Logcat.w("renviTo", "Click: " + countCoach);


        switch (countCoach) {

            case 2:
                 /* Coach view para exibir sobre o mapa, baseado no layout abaixo. */
                showcaseView.setContentTitle(getResources().getString(R.string.dica) + " " + countCoach + " " + getResources().getString(R.string.de) + " 4");
                showcaseView.setContentText(getResources().getString(R.string.coach_coordenada_msg));
                showcaseView.setTarget(new ViewTarget(this.findViewById(R.id.tvEscondido)));
                break;
            case 3:
                 /* Coach view para exibir sobre o mapa, baseado no layout abaixo. */
                showcaseView.setContentTitle(getResources().getString(R.string.dica) + " " + countCoach + " " + getResources().getString(R.string.de) + " 4");
                showcaseView.setContentText(getResources().getString(R.string.coach_coordenada_mapa));
                showcaseView.setTarget(new ViewTarget(this.findViewById(R.id.mapsCoordenada)));
                break;

            // Sets the Stop title while tip 4 points at the item. Case 5 sets the Start title
            // back, which matters because the title is also read as the capture state.
            case 4:
                MenuItem itemInserir = menuIniciarFinalizar;
                itemInserir.setTitle(getResources().getString(R.string.btn_gps_parar_captura));
                ToolbarActionItemTarget targetInserir = new ToolbarActionItemTarget(toolbar, R.id.menu_coordenada_iniciar);
                showcaseView.setContentTitle(getResources().getString(R.string.dica) + " " + countCoach + " " + getResources().getString(R.string.de) + " 4");
                showcaseView.setContentText(getResources().getString(R.string.coach_coordenada_finalizar));
                showcaseView.setTarget(targetInserir);
                break;

            case 5:
                MenuItem itemFinalizar = menuIniciarFinalizar;
                itemFinalizar.setTitle(getResources().getString(R.string.btn_gps_iniciar_captura));
                showcaseView.hide();
                showcaseView = null;
                break;


        }
        countCoach++;

    }
    /*******************************************************************************************/

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logcat.i("renviTo", "CoordenadasActivity onRequestPermissionsResult - CODIGO: " + requestCode);

        // Code 99 comes from checkLocationPermission; the map check covers a result that arrives
        // before the map is ready.
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && mGoogleMap != null) {
            mGoogleMap.setMyLocationEnabled(true);
        }

        // Code 1 comes from startLocationPermissionRequest. Denial opens MainActivity on
        // top of this screen, which stays in the back stack.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE_LOCA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ExibeCoach();

            } else {
                Intent mStartActivity = new Intent(getApplication(), MainActivity.class);
                startActivity(mStartActivity);
            }
        }
    }

    /**
     * Both branches make the same code-1 request; only the log message differs.
     */
    private void requestPermissions() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
        if (shouldProvideRationale) {
            Logcat.i("renviTo", "CoordenadasActivity " + "Displaying permission rationale to provide additional context.");
            startLocationPermissionRequest();


        } else {
            Logcat.i("renviTo", "CoordenadasActivity " + "Requesting permission");
            startLocationPermissionRequest();
        }
    }

    private void startLocationPermissionRequest() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_PERMISSIONS_REQUEST_CODE_LOCA);
    }

    /**
     * Checks coarse location, while the requests in this class ask for fine location.
     */
    private boolean checkPermissions() {

        int recordPermissionState =
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        return recordPermissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shows msg with a single OK button; with exit set, OK also goes back, as when the block is
     * not found.
     */
    private void mostraAlerta(String msg, boolean exit) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(msg);

        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
            dialog.cancel();

            if (exit) {
                onBackPressed();
            }
        });

        android.app.AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Receives replies from the service on the main thread. The weak reference lets the activity
     * be collected while messages are pending, and the catch swallows any exception, including a
     * collected activity or a menu that has not been built yet.
     */
    static class ActivityHandler extends Handler {

        private final WeakReference<CoordenadasActivity> mActivity;
        ActivityHandler(CoordenadasActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Logcat.i("renviTo", tagClasse + " - Recebeu msg handleMessage(Message msg) - Cód: " + msg.what);

            try {
                switch (msg.what) {
                    // Progress report: shows the count from qtdeCorGps, makes sure the title says
                    // Stop, and reloads the block and its points so the map follows the capture.
                    case MyService.MSG_QTDE_COORDENADA:
                        Logcat.i("renviTo", tagClasse + " - Recebeu msg MSG_QTDE_COORDENADA");
                        if (mActivity.get().txvStatus != null) {
                            mActivity.get().txvStatus.setText(mActivity.get().getResources().getString(R.string.gps_obtendo_localizacao) + " " + msg.getData().getInt("qtdeCorGps"));
                        }

                        if (!mActivity.get().getResources().getString(R.string.btn_gps_parar_captura).equals(mActivity.get().menuIniciarFinalizar.getTitle().toString())) {
                            mActivity.get().menuIniciarFinalizar.setTitle(mActivity.get().getResources().getString(R.string.btn_gps_parar_captura));
                        }

                        mActivity.get().recuperaQuadra();

                        break;
                    // Only updates the status text; the title and the binding stay as they are.
                    case MyService.MSG_PARAR_GPS:
                        Logcat.i("renviTo", tagClasse + " - Recebeu msg MSG_PARAR_GPS");
                        if (mActivity.get().txvStatus != null) {
                            mActivity.get().txvStatus.setText(msg.getData().getString("TEXTO"));
                        }
                        break;
                    // Shows the service's text, sets the Start title and tears down the binding
                    // and the service through PararSERVICO; MSG_FINALIZADO_GPS does the same.
                    case MyService.MSG_PARAR_GPS_NOTIFICACAO:
                        Logcat.i("renviTo", tagClasse + " - Recebeu msg MSG_PARAR_GPS_NOTIFICACAO");

                        if (mActivity.get().txvStatus != null) {
                            mActivity.get().txvStatus.setText(msg.getData().getString("TEXTO"));
                        }
                        if (!mActivity.get().getResources().getString(R.string.btn_gps_iniciar_captura).equals(mActivity.get().menuIniciarFinalizar.getTitle().toString())) {
                            mActivity.get().menuIniciarFinalizar.setTitle(mActivity.get().getResources().getString(R.string.btn_gps_iniciar_captura));
                        }
                        mActivity.get().PararSERVICO();
                        break;
                    // Status text while running; it also sets the Stop title, which covers a
                    // screen rebuilt during capture.
                    case MyService.MSG_STATUS:
                        Logcat.i("renviTo", tagClasse + " - Recebeu msg MSG_STATUS");

                        if (mActivity.get().txvStatus != null) {
                            mActivity.get().txvStatus.setText(msg.getData().getString("TEXTO"));
                        }
                        if (!mActivity.get().getResources().getString(R.string.btn_gps_parar_captura).equals(mActivity.get().menuIniciarFinalizar.getTitle().toString())) {
                            mActivity.get().menuIniciarFinalizar.setTitle(mActivity.get().getResources().getString(R.string.btn_gps_parar_captura));
                        }

                        break;
                    case MyService.MSG_FINALIZADO_GPS:
                        Logcat.i("renviTo", tagClasse + " - Recebeu msg MSG_FINALIZADO_GPS");

                        if (mActivity.get().txvStatus != null) {
                            mActivity.get().txvStatus.setText(msg.getData().getString("TEXTO"));
                        }
                        if (!mActivity.get().getResources().getString(R.string.btn_gps_iniciar_captura).equals(mActivity.get().menuIniciarFinalizar.getTitle().toString())) {
                            mActivity.get().menuIniciarFinalizar.setTitle(mActivity.get().getResources().getString(R.string.btn_gps_iniciar_captura));
                        }

                        mActivity.get().PararSERVICO();

                        break;
                }
            } catch (Exception ignored) {

            }
        }
    }

}
