package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.adapters.ListAdapterVistoriaDetalheTablet;
import com.br.renvito.entidade.Caminhamento;
import com.br.renvito.entidade.Camxpon;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Culxpra;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.vsGridLayout;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import java.util.ArrayList;
import java.util.List;
import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import com.br.renvito.R;
import com.br.renvito.adapters.VariedadeAdapter;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.util.ObjectBox;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import android.app.Activity;
import android.content.res.Resources;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import java.util.Collections;
import android.annotation.SuppressLint;
import android.graphics.Color;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;
import com.br.renvito.entidade.Caminhamento_;
import com.br.renvito.entidade.Camxpon_;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Variedade_;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import com.br.renvito.entidade.Praga_;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Tamanho_;
import com.br.renvito.entidade.Valpre_;
import android.os.Build;
import com.br.renvito.entidade.Culxpra_;
import com.br.renvito.entidade.Foto_;
import com.br.renvito.entidade.Visfin_;
import java.util.NoSuchElementException;
import java9.util.stream.StreamSupport;
import java.util.Arrays;
import java9.util.stream.Collectors;
import android.location.Criteria;
import android.os.Looper;
import java.util.Calendar;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.br.renvito.entidade.Subestagio;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import java.lang.reflect.Type;
import android.text.Html;
import android.view.inputmethod.InputMethodManager;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Fragment whose fields hold a form's state: text fields and cards, ObjectBox boxes, background
 * tasks, and location and Firestore clients.
 */
public class FragmentNovoDetalhe extends Fragment {

    /**
     * Converts density-independent pixels to physical pixels for the context's display. For
     * example, at density 2.0, 16 dp gives 32.0 px. The result is a float and is not rounded; the
     * caller must pass a context that has resources.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    private View myFragmentView;

    private static final String tagClasse = "FragmentNovoDetalhe";
    /**
     * Request code that identifies the camera result when it returns; it must differ from any
     * other request code this fragment uses.
     */
    private static final int CAMERA_REQUEST_CODE = 1;

    private ViewGroup container;

    private ShowcaseView showcaseView;
    private int countCoach = 1;

    private boolean mExibeTipo = true;
    private String mExisteEscolha = "";
    private String mExisteAlteracaoTipo = "";
    private String mTipoExistente = "";

    private boolean mContinuacao = false;
    private boolean mPausou = false;

    private boolean mTemCaminhamento = false;

    private boolean mVoltar = false;

    private boolean mExibeAbertura = false;
    private boolean mAberturaPonto = false;
    /**
     * Starts true, so the first display of the screen can be told apart from later ones.
     */
    private boolean mPrimeiraAberturaTela = true;

    private boolean mIgnorarOnDestroy = false;

    private double valor_encontrado;
    private String id_praga;
    private String nome_praga;

    /**
     * Static, so one counter is shared by all instances of this fragment and survives the fragment
     * being recreated.
     */
    private static int contadorLocalizacao;

    private String nome_valor;
    private String nome_valor_encontrado;

    private String nome_tamanho;

    private TextView tvPonto;
    private TextView tvTamanho, tvTamanhoSmall;
    private TextView tvDae;
    private TextView tvValorSmall;
    private TextView tvPraga, tvPragaSmall, tvNomeVariedade, tvPragaNomeCientifico;
    private TextView tvEstagio;
    private TextView tvTituloLista;
    private EditText editValor;
    private EditText editStand;
    private EditText editQuapla, editQuaplaAbertura, editQuanos, editQuagravag, editQuavag, editQuamacgra, editQuamacmed, editQuamacpeq;
    private EditText editQuamacpostre, editQuamacposqua, editQuamacposcin, editQuamacpod, editQuamacposum, editQuamacposdoi;

    private EditText editDisnos, editPlamet, editQuaast, editQuabot, editQuacap, editQuamac;

    private EditText editBicudo, editAltura, editAltprivag, editAltprino, editAltquino, editAltsegno, editAltquano, editAltterno;


    private CardView cardPlantio, cardValor, cardStand, cardQuaPlanta, cardQuamacgra, cardQuamacmed, cardQuamacpostre, cardQuamacposum, cardQuamacposqua, cardQuamacpeq, cardQuamacpod;
    private CardView cardQuamacposcin, cardQuamacposdoi, cardQuanos, cardQuagravag, cardQuavag;
    private CardView cardDisnos, cardPlamet, cardQuaast, cardQuabot, cardQuacap, cardQuamac, cardQuaplaAbertura;

    private CardView cardBicudo, cardTamanho, cardAltura, cardAltprivag, cardAltprino, cardAltquino, cardAltsegno, cardAltquano, cardAltterno;

    private CardView cardPraga;
    private CardView cardAberturaPonto;
    private CardView cardEstagio;
    private CardView cardVariedade;
    private CardView cardValores;

    private List<Visfin> mListaVistoriasPontoAtual;
    private Visfin visfin;
    private Visfin visfinExistente;

    private String id_cultura;
    private String id_variedade;
    private String id_tamanho;
    private String nome_cultura;
    private String nome_variedade;

    private String img_cultura;

    private Estagio estagio;
    private String id_estagio;

    private String nome_quadra;

    private Conxemp conxemp;
    private Conxempxcul conxempxcul;

    private List<Caminhamento> listaCaminhamento;
    private List<Valpre> listaValpre;

    private ProgressBar progressBarLista;
    private RecyclerView recyclerview;

    private List<Praga> listaTodasPragas;

    private List<Camxpon> listaCamxpon;
    private List<Tamanho> listaTamanho;
    private List<Variedade> listaVariedades;

    private ListAdapterVistoriaDetalheTablet adapter_Visfin_Detalhe_Tablet;

    private Praga mPragaSelecionada;
    private Tamanho mTamanhoSelecionado;

    private GridLayout gridValores;

    private RadioGroup radioTipo;
    private RadioButton radioButtonPlanta;
    private RadioButton radioButtonPanoBatida;
    private RadioButton radioButtonMetroLinear;

    /**
     * Final, so the list reference never changes; radio buttons are added to and removed from this
     * same instance.
     */
    private final List<AppCompatRadioButton> listaRadion = new ArrayList<>();

    private LinearLayout lnComfoto;
    private LinearLayout lnTipo;

    private Spinner sp_variedade;

    private vsGridLayout gridCamposAbertura;

    private MyApp appGeral;

    private AsyncTask<Void, Void, Void> taskPraga;
    private AsyncTask<Void, Void, Void> taskVisfin;
    private AsyncTask<Void, Void, Void> taskSafxqua;
    private AsyncTask<Void, Void, Void> taskSafxquaxvar;
    private AsyncTask<Void, Void, Void> taskValpre;
    private AsyncTask<Void, Void, Void> taskVariedade;
    private AsyncTask<Void, Void, Void> taskFoto;
    private AsyncTask<Void, Void, Void> taskTamanho;

    private Animation anim;

    private LinearLayout lnLinhaSalvar;

    private String id_safxqua;
    private String id_safxquaxvar;
    private String id_valpre;

    private List<Culxpra> listaCulxpras;

    private List<Estagio> mlistaEstagios = new ArrayList<>();
    private List<Variedade> mListaVariedades = new ArrayList<>();
    /**
     * Final, so the same photo list instance is kept for the fragment's whole life and only its
     * contents change.
     */
    private final List<Foto> mListFotos = new ArrayList<>();
    private String id_quadra;

    private Button btnEncerrar, btnCancelar, btnSalvar;

    private boolean existeValpre = false;

    private int mQuaplaExistente = 0;
    private String id;

    private Box<Visfin> visfinBox;
    private Box<Culxpra> culxpraBox;

    private Box<Valpre> valpreBox;
    private Box<Praga> pragaBox;
    private Box<Variedade> variedadeBox;
    private Box<Foto> fotoBox;
    private Box<Tamanho> tamanhoBox;
    private Box<Camxpon> camxponBox;
    private Box<Caminhamento> caminhamentoBox;

    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;

    private Safxqua safxqua;
    private Safxquaxvar safxquaxvar;

    /**
     * ObjectBox ids are longs, kept separate from the string ids above.
     */
    private long id_box;

    private FusedLocationProviderClient fusedLocationClient;

    private boolean mClicouPraga = false;

    private LocationRequest locationRequest;
    private LocationCallback locationCallback;

    private String dataString;

    private FirebaseFirestore db;

    private double LatitudeAtual;
    private double LongitudeAtual;

    private ProgressDialog mProgressDialog;

    private LocationManager locationManager;
    private LocationListener locationListener;

    // Reports true when the GPS status cannot be read.
    private static boolean checkGPSStatus(Context mContext) {
        // Starts as true so that any exception in the lookup or the query leaves GPS reported as
        // enabled. That includes a null system service, which the broad catch absorbs.
        boolean gpsStatus = true;

        try {
            LocationManager locationManager = (LocationManager)

            mContext.getSystemService(Context.LOCATION_SERVICE);
            // This reflects only whether the GPS provider is switched on in settings, not whether
            // a position fix is currently available.
            gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            Logcat.i("renviTo", "FragmentNovoDetalhe checkGPSStatus true ou false: " + gpsStatus);

        } catch (Exception e) {
            // The exception itself is not logged, so this line only marks that the fallback value
            // of true was returned.
            Logcat.i("renviTo", "FragmentNovoDetalhe checkGPSStatus ");
        }
        return gpsStatus;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This replaces the uncaught-exception handler for every thread in the process, not just
        // this screen, and overrides any handler installed earlier. It runs on every fragment
        // creation, so each recreation installs a new handler bound to the activity current at
        // that time.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w("renviTo", "FragmentNovoDetalhe - onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.container = container;

        // Setup handler for uncaught exceptions.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.i("renviTo","FragmentNovoDetalhe - View onCreateView");


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        myFragmentView = inflater.inflate(R.layout.fragment_novo_detalhe, container, false);

        // The application object must be a MyApp, or this cast throws ClassCastException.
        appGeral = (MyApp) getActivity().getApplicationContext();
        // A fade from transparent to opaque in 300 ms passes. In REVERSE mode, 10 repeats make 11
        // passes that alternate direction, about 3.3 s in all, ending fully opaque.
        anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(300);
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(10);
        final int orientation = getResources().getConfiguration().orientation;

        // Private preferences file shared with the other screens that pass the survey context.
        SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            editor.putString("ultima_orientacao", "LANDSCAPE");
        } else {
            editor.putString("ultima_orientacao", "PORTRAIT");
        }
        editor.apply();

        // Location tracking is set up only when the location source preference is "Automático",
        // which is also the value when it is unset. Otherwise LatitudeAtual and LongitudeAtual
        // keep their initial 0 in this method.
        if (sharedPref.getString("FONLOC", "Automático").equals("Automático")) {
            // Instancia Obtém o provedor de localização fundido
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

            // When checkPermissions() returns true, the rationale dialog is shown. Fine location
            // is requested with code 99 only after the user taps OK.
            if (checkPermissions()) {

                // Create a builder object and call it as "builder"
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                // Set Title
                builder.setTitle("Acesso a localização")
                        // Set Message
                        .setMessage("Este APP necessita de acessoa  sua localização, que será usado apenas para coletar a localização do ponto dos levantamentos.")

                        // Set Positive Button
                        .setPositiveButton("OK", (dialog, which) -> {

                            // Requested through the activity, so the result with code 99 goes to
                            // the activity's permission callback, not to this fragment.
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);

                        });

                // Create the Alert Dialog
                AlertDialog dlg = builder.show();
                // The dialog background follows the survey theme preference, which is dark when
                // unset.
                if (sharedPref.getString("temaLevantamento", "escuro").equals("escuro")) {
                    dlg.getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
                } else {
                    dlg.getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
                }
            } else {
                // This check passes when neither fine nor coarse location is granted.
                if (ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    mProgressDialog.dismiss();

                    mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps)
                            , getResources().getString(R.string.gps_desativado)
                            , true);

                }

                // The cached last location can be null, in which case nothing changes. A non-null
                // fix updates the coordinates, adds to the fix count and is persisted. The
                // listener is tied to the activity, so it is removed when the activity stops.
                fusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), location -> {
                    // Got last known location. In some rare situations this can be null.
                    if (location != null) {
                        Logcat.i("renviTo","FragmentNovoDetalhe - FUSED ULTIMO Latitude: " + location.getLatitude() + " Longitude " + location.getLongitude());
                        LatitudeAtual = location.getLatitude();
                        LongitudeAtual = location.getLongitude();
                        contadorLocalizacao++;
                        // salva a localização
                        SharedPreferences.Editor prefsEditor = sharedPref.edit();
                        // Coordinates are stored as strings, so readers must parse them back to
                        // double.
                        prefsEditor.putString("latitude", String.valueOf(LatitudeAtual));
                        prefsEditor.putString("longitude", String.valueOf(LongitudeAtual));
                        prefsEditor.apply();

                    }
                });
            }

            // Instancia um objeto de retorno de chamada para as atualizações de localização
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(@NonNull LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    // Every location in the batch overwrites the current coordinates and adds to
                    // the counter, so the last one in the batch wins.
                    for (Location location : locationResult.getLocations()) {
                        // Atualiza dados de localização
                        Logcat.i("renviTo","FragmentNovoDetalhe - FUSED locationCallback onLocationChanged(Location location)" +
                                " Latitude: " + location.getLatitude() + " Longitude " + location.getLongitude());
                        LatitudeAtual = location.getLatitude();
                        LongitudeAtual = location.getLongitude();

                        contadorLocalizacao++;
                        // salva a localização
                        SharedPreferences.Editor prefsEditor = sharedPref.edit();
                        prefsEditor.putString("latitude", String.valueOf(LatitudeAtual));
                        prefsEditor.putString("longitude", String.valueOf(LongitudeAtual));
                        prefsEditor.apply();

                    }
                }
            };

            // locationCallback is assigned above, before the request is built and updates are
            // started.
            createLocationRequest();

            startLocationUpdates();
        }


        visfinBox = ObjectBox.get().boxFor(Visfin.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        culxpraBox = ObjectBox.get().boxFor(Culxpra.class);
        pragaBox = ObjectBox.get().boxFor(Praga.class);
        tamanhoBox = ObjectBox.get().boxFor(Tamanho.class);
        valpreBox = ObjectBox.get().boxFor(Valpre.class);

        fotoBox = ObjectBox.get().boxFor(Foto.class);
        caminhamentoBox = ObjectBox.get().boxFor(Caminhamento.class);
        camxponBox = ObjectBox.get().boxFor(Camxpon.class);

        db = FirebaseFirestore.getInstance();

        appGeral.cancelarTodasSincronizacoes();


        // With no saved configuration, a default is built: manual points on, 20 between points,
        // and the current company. MyApp.distancia_pontos is only updated from a saved
        // configuration; the default 20 is kept on the object alone.
        conxemp = conxempShared();
        if (conxemp == null) {
            conxemp = new Conxemp();
            conxemp.setPonman(true);
            conxemp.setDistancia_pontos(20);
            conxemp.setId_empresa(appGeral.getId_empresa());
            appGeral.setConxemp(conxemp); // seta a variavel global na classe MyApp

        } else {
            MyApp.distancia_pontos = conxemp.getDistancia_pontos();
            appGeral.setConxemp(conxemp); // seta a variavel global na classe MyApp
        }

        // The default here is not stored in MyApp, unlike conxemp above.
        conxempxcul = conxempxculShared();
        if (conxempxcul == null) {
            conxempxcul = new Conxempxcul();
            conxempxcul.setPonman(true);
        }


        Cultura culturaNova = culturaShared();

        // If any one of the four global ids is missing, all four are reloaded from the
        // preferences, and each may come back null.
        if (appGeral.getId_filial() == null ||
                appGeral.getId_safra() == null ||
                appGeral.getId_usuario() == null ||
                appGeral.getId_empresa() == null) {
            Logcat.i("renviTo","FragmentNovoDetalhe - appGeral is null");
            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));
        }

        // The keyboard starts hidden, and the window pans instead of resizing when it opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setHasOptionsMenu(true);

        if (FirebaseAuth.getInstance() != null) {
            FirebaseAuth mAuth = FirebaseAuth.getInstance(); // Firebase
            if (mAuth.getCurrentUser() == null) {
                Logcat.w("renviTo", "FragmentNovoDetalhe - Autenticação no firebase é nula, vai logar ");

                // TODO retirar a senha, colocar em outro lugar

                mAuth.signInWithEmailAndPassword("usuario@renvito.example", "YOUR_PASSWORD")
                        .addOnCompleteListener(getActivity(), task -> {
                            if (task.isSuccessful()) {
                                // Sign in success, update UI with the signed-in user's information
                                Logcat.w("renviTo", "FragmentNovoDetalhesignInWithEmail:success");
                            } else {
                                Logcat.w("renviTo", "FragmentNovoDetalhesignInWithEmail:failure", task.getException());
                            }
                        });
            }
        }

        boolean tablet = false;


        // The tablet layout is recognised by containing a tvTablet view. Tablet mode adds the
        // quadra name to the title and widens the grids.
        if (myFragmentView.findViewById(R.id.tvTablet) != null) {
            tablet = true;

        }

        TextView tvDataPlantio = myFragmentView.findViewById(R.id.tvDataPlantio);
        tvEstagio = myFragmentView.findViewById(R.id.tvEstagio);
        TextView tvLabelPonto = myFragmentView.findViewById(R.id.tvLabelPonto);

        tvTituloLista = myFragmentView.findViewById(R.id.tvTituloLista);
        TextView lblAberturaPonto = myFragmentView.findViewById(R.id.lblAberturaPonto);
        tvPonto = myFragmentView.findViewById(R.id.tvPonto);
        btnEncerrar = myFragmentView.findViewById(R.id.btnEncerrar);

        editQuapla = myFragmentView.findViewById(R.id.editQuapla);
        editQuaplaAbertura = myFragmentView.findViewById(R.id.editQuaplaAbertura);


        // Obtém o nome do ponto para inserir no label
        tvLabelPonto.setText(sharedPref.getString("nompon","Ponto"));
        btnEncerrar.setText("ENCERRAR " + sharedPref.getString("nompon","Ponto"));

        // An unset or empty "nompon" is shown as "Ponto". The label and the button above fall back
        // only when the key is absent.
        tvTituloLista.setText("Encontradas no/a " + (sharedPref.getString("nompon", "").equals("") ?
                "Ponto" : "" + sharedPref.getString("nompon","Ponto")) + ":"
        );
        lblAberturaPonto.setText("Abertura de " + (sharedPref.getString("nompon", "").equals("") ?
                "Ponto" : "" + sharedPref.getString("nompon","Ponto"))
        );
        tvTituloLista.setText("Encontradas no/a " + (sharedPref.getString("nompon", "").equals("") ?
                "Ponto" : "" + sharedPref.getString("nompon","Ponto"))
        );
        // Fim obtém o nome do ponto para inserir no label

        tvDae = myFragmentView.findViewById(R.id.tvDae);

        cardPlantio =  myFragmentView.findViewById(R.id.cardPlantio);
        tvNomeVariedade =  myFragmentView.findViewById(R.id.tvNomeVariedade);

        // pega dados da View Anterior
        id_quadra = sharedPref.getString("id_quadra",null);
        id_safxqua  = sharedPref.getString("id_safxqua",null);
        id_safxquaxvar  = sharedPref.getString("id_safxquaxvar",null);
        id_cultura  = sharedPref.getString("id_cultura",null);
        nome_quadra  = sharedPref.getString("nome_quadra",null);
        nome_cultura  = sharedPref.getString("nome_cultura",null);
        id_variedade  = sharedPref.getString("id_variedade","");
        nome_variedade  = sharedPref.getString("nome_variedade",null);
        dataString  = sharedPref.getString("dataString", null);
        img_cultura  = sharedPref.getString("img_cultura",null);

        // Se a variável dataString é nula, obtém a data atual.
        if ( dataString == null){
            // Day/month/four-digit year, zero-padded, the same form as the stored "dataString".
            Date mData = new Date();
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            dataString = format.format(mData);
            mContinuacao = true;
        } else {
            mContinuacao = true;
        }

        if (nome_variedade != null) {
            tvNomeVariedade.setText(nome_variedade);
            tvNomeVariedade.setVisibility(View.VISIBLE);
        } else {
            tvNomeVariedade.setVisibility(View.GONE);
        }

        // Recupera data de plantio da activity
        String datplaStr = ((NovoTabActivity) getActivity()).datplaString;
        if (datplaStr != null) {
            tvDataPlantio.setText(datplaStr);
            tvDataPlantio.setVisibility(View.VISIBLE);

            // TODO validar o timezone
            // Calcula DAE
            SimpleDateFormat sdf = null;
            Date data = null;
            try {
                TimeZone myTimeZone = TimeZone.getTimeZone("+5");
                sdf = new SimpleDateFormat("dd/MM/yyyy");
                sdf.setTimeZone(myTimeZone);
                data = sdf.parse(tvDataPlantio.getText().toString());
                Date hoje = new Date();

                // Whole days since planting, truncated toward zero. For example, 10 days and 6
                // hours is 885,600,000 ms, divided by 86,400,000 that is 10.25, and 10 is shown. A
                // planting date later than today gives 0 or a negative number.
                long dae = (hoje.getTime() - data.getTime()) / (1000 * 60 * 60 * 24);

                tvDae.setText(String.valueOf((int) dae));

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Fim Calcula DAE
            cardPlantio.setVisibility(View.VISIBLE);
        } else {
            cardPlantio.setVisibility(View.GONE);
        }

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.novo_levantamento) + (tablet ? " - Quadra " + nome_quadra : ""));
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // These are references to the lists held by MyApp, so the same objects are shared, not
        // copies.
        safxqua = appGeral.safxqua;
        safxquaxvar = appGeral.safxquaxvar;
        listaTodasPragas = MyApp.listaPraga;
        listaTamanho = MyApp.listaTamanho;
        listaValpre = MyApp.listaValpre;

        tvPonto.setVisibility(View.VISIBLE);
        progressBarLista = myFragmentView.findViewById(R.id.progressBarLista);
        progressBarLista.setVisibility(View.VISIBLE);

        cardQuaplaAbertura = myFragmentView.findViewById(R.id.cardQuaplaAbertura);



        lnLinhaSalvar = myFragmentView.findViewById(R.id.lnLinhaSalvar);

        cardPlantio =  myFragmentView.findViewById(R.id.cardPlantio);

        btnEncerrar.setOnClickListener(v -> {

            Logcat.i("renviTo","FragmentNovoDetalhe - btnEncerrar setOnClickListener");
            esconderTeclado();

            // "0" in tvPonto means no point was found. A point can only be closed when the first
            // record in mListaVistoriasPontoAtual has an id.
            if (tvPonto.getText().toString().equals("0")) {
                mostraAlerta(getResources().getString(R.string.ponto_nao_encontrado));
            } else {
                if (mListaVistoriasPontoAtual != null && mListaVistoriasPontoAtual.size() != 0) {
                    if (mListaVistoriasPontoAtual.get(0).getId() != null) {
                        confirmacaoEncerrarPonto();
                    }
                    else {
                        String nompon = "Ponto";
                        mostraAlerta("Este(a) "+
                                (sharedPref.getString("nompon", "").equals("") ?
                                nompon : "" + sharedPref.getString("nompon","Ponto")
                                ) + " " + getResources().getString(R.string.nao_tem_registros_pontos));
                    }
                } else {
                    String nompon = "Ponto";
                    mostraAlerta("Este(a) "+
                            (sharedPref.getString("nompon", "").equals("") ?
                            nompon : "" + sharedPref.getString("nompon","Ponto")
                            ) + " "  + getResources().getString(R.string.nao_tem_registros_pontos));
                }

            }

        });

        editValor = myFragmentView.findViewById(R.id.editValor);

        editValor.setOnEditorActionListener((v, actionId, event) -> {

            try {

                // Enter or Done only hides the keyboard. Returning false lets the editor still run
                // its default action.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Logcat.i("renviTo","FragmentNovoDetalhe - setOnEditorActionListener editValor");
                    esconderTeclado();

                }
            }catch (Exception ex){
                Logcat.i("renviTo","FragmentNovoDetalhe - editValor erro: " + ex.getMessage());
                appGeral.gravarErro("FragmentNovoDetalhe - editValor erro: " + ex.getMessage());

            }
            return false;
        });

        // Accepts whole numbers with an optional sign; no decimal point.
        editValor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        cardStand = myFragmentView.findViewById(R.id.cardStand);
        editStand = myFragmentView.findViewById(R.id.editStand);
        editStand.setOnEditorActionListener((v, actionId, event) -> {

            // Next on the keyboard moves through the fields in order: Stand, Altura, Quanos,
            // Disnos, Quaast, Quavag, Altprivag, Quagravag. The lambdas read the target fields
            // when the key is pressed, so fields assigned further down are already set by then.
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_NEXT) {
                editAltura.requestFocus();
            }
            return false;
        });


        cardAltura = myFragmentView.findViewById(R.id.cardAltura);
        editAltura = myFragmentView.findViewById(R.id.editAltura);

        editAltura.setOnEditorActionListener((v, actionId, event) -> {

            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_NEXT) {
                editQuanos.requestFocus();
            }
            return false;
        });

        cardQuanos = myFragmentView.findViewById(R.id.cardQuanos);
        editQuanos = myFragmentView.findViewById(R.id.editQuanos);

        editQuanos.setOnEditorActionListener((v, actionId, event) -> {

            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_NEXT) {
                editDisnos.requestFocus();
            }
            return false;
        });


        cardDisnos = myFragmentView.findViewById(R.id.cardDisnos);
        editDisnos = myFragmentView.findViewById(R.id.editDisnos);

        editDisnos.setOnEditorActionListener((v, actionId, event) -> {

            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_NEXT) {
                editQuaast.requestFocus();
            }
            return false;
        });


        cardQuaast = myFragmentView.findViewById(R.id.cardQuaast);
        editQuaast = myFragmentView.findViewById(R.id.editQuaast);

        editQuaast.setOnEditorActionListener((v, actionId, event) -> {

            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_NEXT) {
                editQuavag.requestFocus();
            }
            return false;
        });


        cardQuavag = myFragmentView.findViewById(R.id.cardQuavag);
        editQuavag = myFragmentView.findViewById(R.id.editQuavag);

        editQuavag.setOnEditorActionListener((v, actionId, event) -> {

            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_NEXT) {
                editAltprivag.requestFocus();
            }
            return false;
        });

        cardAltprivag = myFragmentView.findViewById(R.id.cardAltprivag);
        editAltprivag = myFragmentView.findViewById(R.id.editAltprivag);

        editAltprivag.setOnEditorActionListener((v, actionId, event) -> {

            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_NEXT) {
                editQuagravag.requestFocus();
            }
            return false;
        });

        cardQuagravag = myFragmentView.findViewById(R.id.cardQuagravag);
        editQuagravag = myFragmentView.findViewById(R.id.editQuagravag);

        editQuagravag.setOnEditorActionListener((v, actionId, event) -> {

            try {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Logcat.i("renviTo","FragmentNovoDetalhe - setOnEditorActionListener editValor");
                    esconderTeclado();

                }
            }catch (Exception ex){
                Logcat.i("renviTo","FragmentNovoDetalhe - editQuagravag erro: " + ex.getMessage());
                appGeral.gravarErro("FragmentNovoDetalhe - editQuagravag erro: " + ex.getMessage());

            }
            return false;
        });

        // label BICUDO ////////////////////////////////////////////////////////////////////////
        cardBicudo = myFragmentView.findViewById(R.id.cardBicudo);
        editBicudo = myFragmentView.findViewById(R.id.editBicudo);

        editBicudo.setOnEditorActionListener((v, actionId, event) -> {

            try {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Logcat.i("renviTo","FragmentNovoDetalhe - setOnEditorActionListener editBicudo");
                    esconderTeclado();

                }
            }catch (Exception ex){
                Logcat.i("renviTo","FragmentNovoDetalhe - editQuagravag erro: " + ex.getMessage());
                appGeral.gravarErro("FragmentNovoDetalhe - editBicudo erro: " + ex.getMessage());

            }
            return false;
        });

        cardQuabot = myFragmentView.findViewById(R.id.cardQuabot);
        editQuabot = myFragmentView.findViewById(R.id.editQuabot);

        editQuabot.setOnEditorActionListener((v, actionId, event) -> {

            try {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Logcat.i("renviTo","FragmentNovoDetalhe - setOnEditorActionListener editBicudo");
                    esconderTeclado();

                }
            } catch (Exception ex) {
                Logcat.i("renviTo","FragmentNovoDetalhe -  erro: " + ex.getMessage());
                appGeral.gravarErro("FragmentNovoDetalhe -  erro: " + ex.getMessage());

            }
            return false;
        });
        // end label BICUDO ////////////////////////////////////////////////////////////////////////


        // label MAC ////////////////////////////////////////////////////////////////////////
        cardQuamacpeq = myFragmentView.findViewById(R.id.cardQuamacpeq);
        editQuamacpeq = myFragmentView.findViewById(R.id.editQuamacpeq);
        editQuamacpeq.setOnEditorActionListener((v, actionId, event) -> {

            try {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Logcat.i("renviTo","FragmentNovoDetalhe - setOnEditorActionListener ");
                    esconderTeclado();

                }
            } catch (Exception ex) {
                Logcat.i("renviTo","FragmentNovoDetalhe -  erro: " + ex.getMessage());
                appGeral.gravarErro("FragmentNovoDetalhe -  erro: " + ex.getMessage());

            }
            return false;
        });

        cardQuamacmed = myFragmentView.findViewById(R.id.cardQuamacmed);
        editQuamacmed = myFragmentView.findViewById(R.id.editQuamacmed);
        editQuamacmed.setOnEditorActionListener((v, actionId, event) -> {

            try {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Logcat.i("renviTo","FragmentNovoDetalhe - setOnEditorActionListener ");
                    esconderTeclado();

                }
            } catch (Exception ex) {
                Logcat.i("renviTo","FragmentNovoDetalhe -  erro: " + ex.getMessage());
                appGeral.gravarErro("FragmentNovoDetalhe -  erro: " + ex.getMessage());

            }
            return false;
        });

        cardQuamacgra = myFragmentView.findViewById(R.id.cardQuamacgra);
        editQuamacgra = myFragmentView.findViewById(R.id.editQuamacgra);
        editQuamacgra.setOnEditorActionListener((v, actionId, event) -> {

            try {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Logcat.i("renviTo","FragmentNovoDetalhe - setOnEditorActionListener ");
                    esconderTeclado();

                }
            } catch (Exception ex) {
                Logcat.i("renviTo","FragmentNovoDetalhe -  erro: " + ex.getMessage());
                appGeral.gravarErro("FragmentNovoDetalhe -  erro: " + ex.getMessage());

            }
            return false;
        });

        // end label MAC ////////////////////////////////////////////////////////////////////////


        // label Altura ////////////////////////////////////////////////////////////////////////
        cardAltprino = myFragmentView.findViewById(R.id.cardAltprino);
        editAltprino = myFragmentView.findViewById(R.id.editAltprino);
        editAltprino.setOnEditorActionListener((v, actionId, event) -> {

            try {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Logcat.i("renviTo","FragmentNovoDetalhe - setOnEditorActionListener ");
                    esconderTeclado();

                }
            } catch (Exception ex) {
                Logcat.i("renviTo","FragmentNovoDetalhe -  erro: " + ex.getMessage());
                appGeral.gravarErro("FragmentNovoDetalhe -  erro: " + ex.getMessage());

            }
            return false;
        });

        cardAltsegno = myFragmentView.findViewById(R.id.cardAltsegno);
        editAltsegno = myFragmentView.findViewById(R.id.editAltsegno);
        editAltsegno.setOnEditorActionListener((v, actionId, event) -> {

            try {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Logcat.i("renviTo","FragmentNovoDetalhe - setOnEditorActionListener ");
                    esconderTeclado();

                }
            } catch (Exception ex) {
                Logcat.i("renviTo","FragmentNovoDetalhe -  erro: " + ex.getMessage());
                appGeral.gravarErro("FragmentNovoDetalhe -  erro: " + ex.getMessage());

            }
            return false;
        });

        cardAltterno = myFragmentView.findViewById(R.id.cardAltterno);
        editAltterno = myFragmentView.findViewById(R.id.editAltterno);
        editAltterno.setOnEditorActionListener((v, actionId, event) -> {

            try {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Logcat.i("renviTo","FragmentNovoDetalhe - setOnEditorActionListener ");
                    esconderTeclado();

                }
            } catch (Exception ex) {
                Logcat.i("renviTo","FragmentNovoDetalhe -  erro: " + ex.getMessage());
                appGeral.gravarErro("FragmentNovoDetalhe -  erro: " + ex.getMessage());

            }
            return false;
        });

        cardAltquano = myFragmentView.findViewById(R.id.cardAltquano);
        editAltquano = myFragmentView.findViewById(R.id.editAltquano);
        editAltquano.setOnEditorActionListener((v, actionId, event) -> {

            try {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Logcat.i("renviTo","FragmentNovoDetalhe - setOnEditorActionListener ");
                    esconderTeclado();

                }
            } catch (Exception ex) {
                Logcat.i("renviTo","FragmentNovoDetalhe -  erro: " + ex.getMessage());
                appGeral.gravarErro("FragmentNovoDetalhe -  erro: " + ex.getMessage());

            }
            return false;
        });

        cardAltquino = myFragmentView.findViewById(R.id.cardAltquino);
        editAltquino = myFragmentView.findViewById(R.id.editAltquino);
        editAltquino.setOnEditorActionListener((v, actionId, event) -> {

            try {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Logcat.i("renviTo","FragmentNovoDetalhe - setOnEditorActionListener ");
                    esconderTeclado();

                }
            } catch (Exception ex) {
                Logcat.i("renviTo","FragmentNovoDetalhe -  erro: " + ex.getMessage());
                appGeral.gravarErro("FragmentNovoDetalhe -  erro: " + ex.getMessage());

            }
            return false;
        });

        cardQuamacposum = myFragmentView.findViewById(R.id.cardQuamacposum);
        editQuamacposum = myFragmentView.findViewById(R.id.editQuamacposum);
        editQuamacposum.setOnEditorActionListener((v, actionId, event) -> {

            try {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Logcat.i("renviTo","FragmentNovoDetalhe - setOnEditorActionListener ");
                    esconderTeclado();

                }
            } catch (Exception ex) {
                Logcat.i("renviTo","FragmentNovoDetalhe -  erro: " + ex.getMessage());
                appGeral.gravarErro("FragmentNovoDetalhe -  erro: " + ex.getMessage());

            }
            return false;
        });

        cardQuamacposdoi = myFragmentView.findViewById(R.id.cardQuamacposdoi);
        editQuamacposdoi = myFragmentView.findViewById(R.id.editQuamacposdoi);
        editQuamacposdoi.setOnEditorActionListener((v, actionId, event) -> {

            try {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Logcat.i("renviTo","FragmentNovoDetalhe - setOnEditorActionListener ");
                    esconderTeclado();

                }
            } catch (Exception ex) {
                Logcat.i("renviTo","FragmentNovoDetalhe -  erro: " + ex.getMessage());
                appGeral.gravarErro("FragmentNovoDetalhe -  erro: " + ex.getMessage());

            }
            return false;
        });

        cardQuamacpostre = myFragmentView.findViewById(R.id.cardQuamacpostre);
        editQuamacpostre = myFragmentView.findViewById(R.id.editQuamacpostre);
        editQuamacpostre.setOnEditorActionListener((v, actionId, event) -> {

            try {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Logcat.i("renviTo","FragmentNovoDetalhe - setOnEditorActionListener ");
                    esconderTeclado();

                }
            } catch (Exception ex) {
                Logcat.i("renviTo","FragmentNovoDetalhe -  erro: " + ex.getMessage());
                appGeral.gravarErro("FragmentNovoDetalhe -  erro: " + ex.getMessage());

            }
            return false;
        });

        cardQuamacposqua = myFragmentView.findViewById(R.id.cardQuamacposqua);
        editQuamacposqua = myFragmentView.findViewById(R.id.editQuamacposqua);
        editQuamacposqua.setOnEditorActionListener((v, actionId, event) -> {

            try {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Logcat.i("renviTo","FragmentNovoDetalhe - setOnEditorActionListener ");
                    esconderTeclado();

                }
            } catch (Exception ex) {
                Logcat.i("renviTo","FragmentNovoDetalhe -  erro: " + ex.getMessage());
                appGeral.gravarErro("FragmentNovoDetalhe -  erro: " + ex.getMessage());

            }
            return false;
        });

        cardQuamacposcin = myFragmentView.findViewById(R.id.cardQuamacposcin);
        editQuamacposcin = myFragmentView.findViewById(R.id.editQuamacposcin);
        editQuamacposcin.setOnEditorActionListener((v, actionId, event) -> {

            try {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Logcat.i("renviTo","FragmentNovoDetalhe - setOnEditorActionListener ");
                    esconderTeclado();

                }
            } catch (Exception ex) {
                Logcat.i("renviTo","FragmentNovoDetalhe -  erro: " + ex.getMessage());
                appGeral.gravarErro("FragmentNovoDetalhe -  erro: " + ex.getMessage());

            }
            return false;
        });

        cardQuamacpod = myFragmentView.findViewById(R.id.cardQuamacpod);
        editQuamacpod = myFragmentView.findViewById(R.id.editQuamacpod);
        editQuamacpod.setOnEditorActionListener((v, actionId, event) -> {

            try {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Logcat.i("renviTo","FragmentNovoDetalhe - setOnEditorActionListener ");
                    esconderTeclado();

                }
            } catch (Exception ex) {
                Logcat.i("renviTo","FragmentNovoDetalhe -  erro: " + ex.getMessage());
                appGeral.gravarErro("FragmentNovoDetalhe -  erro: " + ex.getMessage());

            }
            return false;
        });

        cardQuacap = myFragmentView.findViewById(R.id.cardQuacap);
        editQuacap = myFragmentView.findViewById(R.id.editQuacap);
        editQuacap.setOnEditorActionListener((v, actionId, event) -> {

            try {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Logcat.i("renviTo","FragmentNovoDetalhe - setOnEditorActionListener ");
                    esconderTeclado();

                }
            } catch (Exception ex) {
                Logcat.i("renviTo","FragmentNovoDetalhe -  erro: " + ex.getMessage());
                appGeral.gravarErro("FragmentNovoDetalhe -  erro: " + ex.getMessage());

            }
            return false;
        });

        cardPlamet = myFragmentView.findViewById(R.id.cardPlamet);
        editPlamet = myFragmentView.findViewById(R.id.editPlamet);
        editPlamet.setOnEditorActionListener((v, actionId, event) -> {

            try {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Logcat.i("renviTo","FragmentNovoDetalhe - setOnEditorActionListener ");
                    esconderTeclado();

                }
            } catch (Exception ex) {
                Logcat.i("renviTo","FragmentNovoDetalhe -  erro: " + ex.getMessage());
                appGeral.gravarErro("FragmentNovoDetalhe -  erro: " + ex.getMessage());

            }
            return false;
        });

        cardQuamac = myFragmentView.findViewById(R.id.cardQuamac);
        editQuamac = myFragmentView.findViewById(R.id.editQuamac);
        editQuamac.setOnEditorActionListener((v, actionId, event) -> {

            try {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Logcat.i("renviTo","FragmentNovoDetalhe - setOnEditorActionListener ");

                    esconderTeclado();

                }
            } catch (Exception ex) {
                Logcat.i("renviTo","FragmentNovoDetalhe -  erro: " + ex.getMessage());
                appGeral.gravarErro("FragmentNovoDetalhe -  erro: " + ex.getMessage());

            }
            return false;
        });
        // end label MAC ////////////////////////////////////////////////////////////////////////

        // end label Altura ////////////////////////////////////////////////////////////////////////

        LinearLayout lnPonto = myFragmentView.findViewById(R.id.lnPonto);

        lnTipo = myFragmentView.findViewById(R.id.lnTipo);

        // Foto
        lnComfoto = myFragmentView.findViewById(R.id.lnComfoto);

        lnComfoto.setOnClickListener(view -> {

            Intent i = new Intent(getActivity(), FotolistActivity.class);
            i.putExtra("nome_quadra", nome_quadra);
            i.putExtra("id_variedade", id_variedade);
            i.putExtra("id_quadra", id_quadra);
            i.putExtra("id_safxqua", id_safxqua);
            i.putExtra("id_safxquaxvar", id_safxquaxvar);
            // Integer.valueOf throws if the point text is not a plain integer. The date is passed
            // both as epoch milliseconds and as the "dd/MM/yyyy" string.
            i.putExtra("ponto", Integer.valueOf(tvPonto.getText().toString()));
            i.putExtra("data", appGeral.dataStringToDate(dataString).getTime());
            i.putExtra("dataStr", dataString);

            startActivity(i);
        });


        // fim Foto

        cardPraga = myFragmentView.findViewById(R.id.cardPraga);

        cardVariedade = myFragmentView.findViewById(R.id.cardVariedade);
        cardQuaPlanta = myFragmentView.findViewById(R.id.cardQuaPlanta);
        cardTamanho = myFragmentView.findViewById(R.id.cardTamanho);
        cardValor = myFragmentView.findViewById(R.id.cardValor);
        cardValores = myFragmentView.findViewById(R.id.cardValores);
        cardEstagio = myFragmentView.findViewById(R.id.cardEstagio);
        cardEstagio.setOnClickListener(view -> {
            Intent i = new Intent(getActivity(), EstadiolistActivity.class);
            i.putExtra("id_cultura", id_cultura);
            // Request codes used on this screen: 1 for the stage list, 2 for the normal pest list,
            // 3 for the dynamic pest list.
            startActivityForResult(i, 1);
        });

        cardAberturaPonto = myFragmentView.findViewById(R.id.cardAberturaPonto);

        cardValores.setVisibility(View.GONE);

        recyclerview = myFragmentView.findViewById(R.id.recyclerview);

        // No caso do tablet define 3 colunas
        if (tablet) {
            // Pest cards are laid out in 3 columns on tablets and 2 on phones.
            recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 3));
        } else {
            recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        }



        gridValores = myFragmentView.findViewById(R.id.gridValores);


        gridCamposAbertura = myFragmentView.findViewById(R.id.gridCamposAbertura);
        // Opening fields are laid out in 6 columns on tablets and 2 on phones.
        if (!tablet) {
            gridCamposAbertura.setColumnCount(2);
        } else {
            gridCamposAbertura.setColumnCount(6);
        }


        lnPonto.setOnClickListener(view -> {
            Logcat.i("renviTo", "FragmentNovoDetalhe - setOnClickListener lnPonto");
            alertClickPonto();

        });


        mlistaEstagios = getlistEstagio();
        // lista todas as variedades cadastradas

        mListaVariedades = getlistVariedade();



        sp_variedade = myFragmentView.findViewById(R.id.sp_variedade);

        if (mListaVariedades != null  && mListaVariedades.size() > 0){
            Logcat.i("renviTo", "FragmentNovoDetalhe - mListaVariedades > 0");

            // Spinner positions match appGeral.mListVariedadeQuadra, and the tvPraga handler reads
            // the selection through that list.
            VariedadeAdapter variedadeAdapter = new VariedadeAdapter(getActivity(),appGeral.mListVariedadeQuadra);
            sp_variedade.setAdapter(variedadeAdapter);

        }

        // id_variedade defaults to "" rather than null when read from prefs, so isEmpty() here
        // cannot throw. The variety picker is shown only when no variety was passed in and the
        // quadra has at least one.
        if (id_variedade.isEmpty()) {
            Logcat.i("renviTo", "FragmentNovoDetalhe - id_variedade is null");

            cardVariedade.setVisibility(appGeral.mListVariedadeQuadra.size() > 0 ? View.VISIBLE : View.GONE);

        }

        radioTipo = myFragmentView.findViewById(R.id.radioTipo);

        // Planta and Metro Linear ask for a plant count; Pano de Batida does not. The listener is
        // registered before the setChecked calls below, so those calls also fire it. Their
        // explicit setVisibility calls then run after it and decide the final state.
        radioTipo.setOnCheckedChangeListener((group, checkedId) -> {

            switch (checkedId) {
                case R.id.radioButtonPanoBatida:

                    cardQuaPlanta.setVisibility(View.GONE);
                    break;
                case R.id.radioButtonPlanta:

                    cardQuaPlanta.setVisibility(View.VISIBLE);
                    break;
                case R.id.radioButtonMetroLinear:

                    cardQuaPlanta.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        });

        radioButtonPanoBatida = myFragmentView.findViewById(R.id.radioButtonPanoBatida);
        radioButtonPlanta = myFragmentView.findViewById(R.id.radioButtonPlanta);
        radioButtonMetroLinear = myFragmentView.findViewById(R.id.radioButtonMetroLinear);

        // tippad holds the culture's default type code, using the same "PLA", "MET" and "MLI"
        // codes written to "tipo". Each flag block below can overwrite the plant-count visibility
        // set by an earlier block.
        if (culturaNova != null) {

            mExibeTipo = true;

            if (culturaNova.isExipla ()) {
                radioButtonPlanta.setVisibility(View.VISIBLE);
                radioButtonPlanta.setChecked(culturaNova.getTippad() != null && culturaNova.getTippad().equals("PLA"));
                cardQuaPlanta.setVisibility((culturaNova.getTippad() != null && culturaNova.getTippad().equals("PLA")) ? View.VISIBLE : View.GONE);
            } else {
                radioButtonPlanta.setVisibility(View.GONE);
            }
            if (culturaNova.isExipanbat ()) {
                radioButtonPanoBatida.setVisibility(View.VISIBLE);
                radioButtonPanoBatida.setChecked(culturaNova.getTippad() != null && culturaNova.getTippad().equals("MET"));
                cardQuaPlanta.setVisibility((culturaNova.getTippad() != null && culturaNova.getTippad().equals("MET")) ? View.GONE : View.VISIBLE);
            } else {
                radioButtonPanoBatida.setVisibility(View.GONE);
            }
            if (culturaNova.isEximet()) {
                radioButtonMetroLinear.setVisibility(View.VISIBLE);
                radioButtonMetroLinear.setChecked(culturaNova.getTippad() != null && culturaNova.getTippad().equals("MLI"));
                cardQuaPlanta.setVisibility(((culturaNova.getTippad() != null && culturaNova.getTippad().equals("PLA") ||
                                culturaNova.getTippad() != null && culturaNova.getTippad().equals("MLI"))) ? View.VISIBLE : View.GONE);
            } else {
                radioButtonMetroLinear.setVisibility(View.GONE);
            }

            if (!culturaNova.isExipla () && !culturaNova.isExipanbat () && !culturaNova.isEximet()) {
                radioButtonPanoBatida.setVisibility(View.VISIBLE);
                radioButtonPlanta.setVisibility(View.VISIBLE);
                radioButtonMetroLinear.setVisibility(View.VISIBLE);
                radioButtonPanoBatida.setChecked(true);
                cardQuaPlanta.setVisibility(View.GONE);

            }

            // Both branches below re-apply every checked state and the plant-count visibility from
            // tippad alone. So whatever the per-flag blocks above set, the card ends up visible
            // only for "PLA" or "MLI".
            if (culturaNova.isExipla () && culturaNova.isExipanbat () && culturaNova.isEximet()) {

                radioButtonPanoBatida.setVisibility(View.VISIBLE);
                radioButtonPlanta.setVisibility(View.VISIBLE);
                radioButtonMetroLinear.setVisibility(View.VISIBLE);

                radioButtonPlanta.setChecked(culturaNova.getTippad() != null && culturaNova.getTippad().equals("PLA"));
                radioButtonPanoBatida.setChecked(culturaNova.getTippad() != null && culturaNova.getTippad().equals("MET"));
                radioButtonMetroLinear.setChecked(culturaNova.getTippad() != null && culturaNova.getTippad().equals("MLI"));

                cardQuaPlanta.setVisibility(((culturaNova.getTippad() != null && culturaNova.getTippad().equals("PLA") ||
                                culturaNova.getTippad() != null && culturaNova.getTippad().equals("MLI"))) ? View.VISIBLE : View.GONE);

            } else {
                radioButtonPlanta.setChecked(culturaNova.getTippad() != null && culturaNova.getTippad().equals("PLA"));
                radioButtonPanoBatida.setChecked(culturaNova.getTippad() != null && culturaNova.getTippad().equals("MET"));
                radioButtonMetroLinear.setChecked(culturaNova.getTippad() != null && culturaNova.getTippad().equals("MLI"));
                cardQuaPlanta.setVisibility(((culturaNova.getTippad() != null && culturaNova.getTippad().equals("PLA") ||
                                culturaNova.getTippad() != null && culturaNova.getTippad().equals("MLI"))) ? View.VISIBLE : View.GONE);
            }


            // Only for cultures whose default culture id equals this fixed id, the height fields
            // get positional hints instead of the ones from the layout.
            if (culturaNova.getId_cultura_padrao() != null &&
                    culturaNova.getId_cultura_padrao().equals("FF77845D-5451-4AF6-BE75-E285A3F6E233")) {


                TextInputLayout editAltprinoLayout = myFragmentView.findViewById(R.id.editAltprinoLayout);
                editAltprinoLayout.setHint(getText(R.string.pos1));

                TextInputLayout editAltsegnoLayout = myFragmentView.findViewById(R.id.editAltsegnoLayout);
                editAltsegnoLayout.setHint(getText(R.string.pos2));

                TextInputLayout editAltternoLayout = myFragmentView.findViewById(R.id.editAltternoLayout);
                editAltternoLayout.setHint(getText(R.string.pos3));

                TextInputLayout editAltquanoLayout = myFragmentView.findViewById(R.id.editAltquanoLayout);
                editAltquanoLayout.setHint(getText(R.string.pos4));

                TextInputLayout editAltquinoLayout = myFragmentView.findViewById(R.id.editAltquinoLayout);
                editAltquinoLayout.setHint(getText(R.string.pos4));
            }
        } else {
            // With no culture, all three types are offered, Pano de Batida is preselected, and no
            // plant count is asked.
            radioButtonPanoBatida.setVisibility(View.VISIBLE);
            radioButtonPlanta.setVisibility(View.VISIBLE);
            radioButtonMetroLinear.setVisibility(View.VISIBLE);
            radioButtonPanoBatida.setChecked(true);
            cardQuaPlanta.setVisibility(View.GONE);
        }


        tvPraga = myFragmentView.findViewById(R.id.tvPraga);
        tvPragaNomeCientifico = myFragmentView.findViewById(R.id.tvPragaNomeCientifico);

        tvPraga.setOnClickListener(view -> {

            Logcat.i("renviTo", "FragmentNovoDetalhe - setOnClickListener tvPraga");

            // Dynamic mode is the default when the preference is unset. It hands the point context
            // to the next screen through SharedPreferences.
            if (sharedPref.getBoolean("mododinamico", true)) {

                // sem sinal de GPS
                if (LatitudeAtual == 0 || LongitudeAtual == 0
                        || !checkGPSStatus(getActivity())
                        || contadorLocalizacao < 2) {
                    Logcat.i("renviTo", "FragmentNovoDetalhe Salvar - sem sinal GPS, LatitudeAtual = " +
                            LatitudeAtual + " | " +
                            LongitudeAtual + " | " +
                            checkGPSStatus(getActivity()) + " | " +
                            contadorLocalizacao
                    );

                    if (mProgressDialog != null) {
                        mProgressDialog.hide();
                    }

                    mostraAlertProblema(getResources().getString(R.string.atencao),
                            getResources().getString(R.string.localizacao_nao_encontrada), false);
                    return;
                }


                tvPraga.setError(null);

                mClicouPraga = true;

                esconderTeclado();

                SharedPreferences.Editor prefsEditor = sharedPref.edit();
                // parseInt throws if the point text is not a plain integer.
                prefsEditor.putInt("ponto", Integer.parseInt(tvPonto.getText().toString()));

                prefsEditor.putBoolean("somente_praga_encontradas", false);

                // Maps the checked radio button to the stored type code: Pano de Batida is "MET",
                // Planta is "PLA", anything else is "MLI". When no button is checked (id -1), the
                // code is "MLI". The same mapping is repeated in the first-point test below, so
                // both must change together.
                prefsEditor.putString("tipo", (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonPanoBatida ? "MET" :
                        (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonPlanta ? "PLA" : "MLI")));

                // quantidade de plantas: 1 para pano de batida, senão o valor informado (padrão 1)
                if (radioTipo.getCheckedRadioButtonId() != R.id.radioButtonPlanta &&
                        radioTipo.getCheckedRadioButtonId() != R.id.radioButtonMetroLinear) {
                    prefsEditor.putInt("quapla", 1);
                } else {
                    prefsEditor.putInt("quapla", Integer.parseInt(
                            ((editQuapla.getText() != null &&
                                    editQuapla.getText().toString() != null &&
                                    !editQuapla.getText().toString().isEmpty() &&
                                    !editQuapla.getText().toString().equals("0")) ?
                                    editQuapla.getText().toString() : "1"
                            )
                    ));

                }

                // A variety chosen on the previous screen wins over the spinner. If neither gives
                // one, "id_variedade" and "nome_variedade" keep whatever they already held.
                if (id_variedade != null && !id_variedade.isEmpty()) {
                    prefsEditor.putString("id_variedade", id_variedade);
                } else {
                    // getSelectedItemPosition() returns -1 when nothing is selected, hence the >=
                    // 0 guard. The position indexes appGeral.mListVariedadeQuadra because that is
                    // the list given to the spinner adapter.
                    if ((sp_variedade.getSelectedItemPosition() >= 0) && appGeral.mListVariedadeQuadra.size() > 0) {
                        prefsEditor.putString("id_variedade", appGeral.mListVariedadeQuadra.get(sp_variedade.getSelectedItemPosition()).getId());
                        prefsEditor.putString("nome_variedade", appGeral.mListVariedadeQuadra.get(sp_variedade.getSelectedItemPosition()).getDescricao());

                    }
                }


                // salva a latitude e longitude
                prefsEditor.putString("latitude", String.valueOf(LatitudeAtual));
                prefsEditor.putString("longitude", String.valueOf(LongitudeAtual));


                // Estadios
                if (estagio != null && estagio.getId() != null) {
                    prefsEditor.putString("id_estagio", estagio.getId());
                    prefsEditor.putString("nome_estagio", estagio.getDescricao());
                    prefsEditor.putInt("estagio_ordem", estagio.getOrdem());
                    prefsEditor.putString("id_cultura_estagio", estagio.getId_cultura());
                } else {
                    // putString with null removes the key. A later reader then gets its own
                    // default instead of a stale stage.
                    prefsEditor.putString("id_estagio", null);
                    prefsEditor.putString("nome_estagio", null);
                    prefsEditor.putString("id_cultura_estagio", null);
                }

                prefsEditor.putString("dataString", dataString);

                prefsEditor.putBoolean("exibeTipo", mExibeTipo);
                prefsEditor.putString("dataString", dataString);
                // apply() updates the in-memory preferences at once and writes to disk later. The
                // activities started below therefore see these values even before the write
                // finishes.
                prefsEditor.apply();
                // fim Estadios

                // No primeiro ponto, se o nome do ponto for Planta ou o tipo for Planta ou Metro Linear, abre o popup do primeiro ponto antes de continuar.
                if ((sharedPref.getString("nompon", "Ponto").equals("Planta") ||
                        (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonPanoBatida ? "MET" :
                        (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonPlanta ? "PLA" : "MLI")).equals("PLA") ||
                        (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonPanoBatida ? "MET" :
                                (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonPlanta ? "PLA" : "MLI")).equals("MLI")) && tvPonto.getText().toString().equals("1")) {

                    // With more than one record already on this point, the first-point popup is
                    // skipped.
                    if (mListaVistoriasPontoAtual != null && mListaVistoriasPontoAtual.size() > 1) {

                        Intent intent3 = new Intent(getActivity().getApplicationContext(), PraglistDinamicoActivity.class);
                        startActivityForResult(intent3, 3);

                    } else {

                        // An option only counts if it is both visible and checked. Pano de Batida
                        // goes straight to the list, Planta and Metro Linear open the first-point
                        // popup, and with none of them the user is asked to pick a type.
                        if (radioButtonPanoBatida.getVisibility() == View.VISIBLE && radioButtonPanoBatida.isChecked()) {
                            Intent intent3 = new Intent(getActivity().getApplicationContext(), PraglistDinamicoActivity.class);
                            startActivityForResult(intent3, 3);
                        } else if (radioButtonPlanta.getVisibility() == View.VISIBLE && radioButtonPlanta.isChecked()) {
                            abrirPopUpPrimeiroPonto();
                        } else if (radioButtonMetroLinear.getVisibility() == View.VISIBLE && radioButtonMetroLinear.isChecked()) {
                            abrirPopUpPrimeiroPonto();
                        } else {
                            mostraAlerta(getText(R.string.escolha_tipo).toString());
                        }
                    }


                } else {
                    Intent intent3 = new Intent(getActivity().getApplicationContext(), PraglistDinamicoActivity.class);
                    startActivityForResult(intent3, 3);
                }

            } else {
                // Normal mode clears "id_cultura_estagio" first, so it stays set only when a stage
                // with an id is selected below.
                Intent intent = new Intent(getActivity().getApplicationContext(), PraglistNormalActivity.class);

                SharedPreferences.Editor prefsEditor = sharedPref.edit();

                prefsEditor.putString("id_cultura_estagio", null);

                prefsEditor.putBoolean("somente_praga_encontradas", false);
                prefsEditor.putInt("ponto", Integer.parseInt(tvPonto.getText().toString()));

                // Estadios
                if (estagio != null && estagio.getId() != null) {
                    prefsEditor.putString("id_estagio", estagio.getId());
                    prefsEditor.putString("nome_estagio", estagio.getDescricao());
                    prefsEditor.putInt("estagio_ordem", estagio.getOrdem());
                    prefsEditor.putString("id_cultura_estagio", estagio.getId_cultura());
                } else {
                    prefsEditor.putString("id_estagio", null);
                    prefsEditor.putString("nome_estagio", null);
                    prefsEditor.putString("id_cultura_estagio", null);
                }
                // fim Estadios

                prefsEditor.apply();
                startActivityForResult(intent, 2);

            }

        });


        // Unlike tvPraga, this always opens the normal list with no GPS check. It passes the stage
        // order and culture as intent extras, not through the preferences.
        tvPragaNomeCientifico.setOnClickListener(view -> {

            Logcat.i("renviTo", "FragmentNovoDetalhe - setOnClickListener tvPragaNomeCientifico");

            tvPraga.setError(null);
            mClicouPraga = true;

            esconderTeclado();

            Intent intent = new Intent(getActivity().getApplicationContext(), PraglistNormalActivity.class);
            if (estagio != null && estagio.getId() != null){
                intent.putExtra("estagio_ordem",estagio.getOrdem() );
                intent.putExtra("id_cultura", estagio.getId_cultura());
            }
            startActivityForResult(intent, 2);

        });

        tvPragaSmall = myFragmentView.findViewById(R.id.tvPragaSmall);

        tvTamanho = myFragmentView.findViewById(R.id.tvTamanho);
        // Opens the normal pest list with no stage extras and no GPS check.
        tvTamanho.setOnClickListener(view -> {

            Logcat.i("renviTo", "FragmentNovoDetalhe - setOnClickListener tvTamanho");

            tvPraga.setError(null);
            mClicouPraga = true;

            esconderTeclado();

            Intent intent = new Intent(getActivity().getApplicationContext(), PraglistNormalActivity.class);

            startActivityForResult(intent, 2);
        });


        tvTamanhoSmall = myFragmentView.findViewById(R.id.tvTamanhoSmall);
        tvValorSmall = myFragmentView.findViewById(R.id.tvValorSmall);


        btnSalvar = myFragmentView.findViewById(R.id.btnAdd);

        btnSalvar.setOnClickListener(v -> {
            Logcat.i("renviTo", "FragmentNovoDetalhe - btnAdd setOnClickListener");

            Salvar();

        });

        btnCancelar = myFragmentView.findViewById(R.id.btnCancelar);
        btnCancelar.setOnClickListener(v -> {
            Logcat.i("renviTo", "FragmentNovoDetalhe - btnCancelar setOnClickListener");

            esconderTeclado();
            limparTela();

        });

        // conxempxcul was replaced by a default object above when null, so this is always true
        // here.
        mExibeAbertura = conxempxcul != null;

        // Estadios
        // Variável usada para pegar o último estadio visitado e colocar quando o usuário iniciar um novo ponto
        id_estagio = sharedPref.getString("id_estagio", null);
        setaEstadio();

        inicializaAzure();

        // Obtém variedades atualizadas
        recuperaVariedade(appGeral.getId_empresa());


        return myFragmentView;

    }


	private void inicializaAzure() {
		Logcat.w("renviTo", "FragmentNovoDetalhe - inicializaAzure() ");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logcat.i("renviTo", "FragmentNovoDetalhe - onActivityResult: " + requestCode + " resultCode:" + resultCode);
		mostraProblema(null);

		// Request 1 returns an estágio, 2 a praga/tamanho selection, and 3 asks to reload the
		// visfin.
		if (requestCode == 1) {
			Logcat.i("renviTo", "FragmentNovoDetalhe - onActivityResult estagio ");
			if (resultCode == Activity.RESULT_OK) {
				id_estagio = data.getStringExtra("id_estagio");
				Logcat.i("renviTo", "FragmentNovoDetalhe - onActivityResult estagio id_estagio " + (id_estagio != null ? id_estagio : ""));
			} else {
				Logcat.i("renviTo", "FragmentNovoDetalhe - onActivityResult estagio id_estagio null ");
				id_estagio = null;
			}
			setaEstadio();
		} else if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				// The previous selection and value are dropped first, so setaPragaLayout resolves
				// the new praga and tamanho from scratch.
				mPragaSelecionada = null;
				mTamanhoSelecionado = null;
				editValor.setText("");
				id_praga = data.getStringExtra("id_praga");
				nome_praga = data.getStringExtra("nome_praga");
				nome_tamanho = data.getStringExtra("nome_tamanho");
				id_tamanho = data.getStringExtra("id_tamanho");
				String tipo_padrao = data.getStringExtra("tipo_padrao");

				// tipo_padrao is applied only when all three type choices are visible. Only one of
				// the three ends up checked.
				if(id_praga != null && tipo_padrao != null && radioButtonPlanta.getVisibility() == View.VISIBLE
						&& radioButtonPanoBatida.getVisibility() == View.VISIBLE && radioButtonMetroLinear.getVisibility() == View.VISIBLE){
					radioButtonPlanta.setChecked(tipo_padrao.equals("PLA"));
					radioButtonPanoBatida.setChecked(tipo_padrao.equals("MET"));
					radioButtonMetroLinear.setChecked(tipo_padrao.equals("MLI"));
				}

				// This is reset here because setaPragaLayout sets it again only when preset values
				// are shown.
				existeValpre = false;
				setaPragaLayout();
				editValor.requestFocus();
			}
		} else if (requestCode == 3) {
			recuperaVisfin();
		}
	}

	private void setaEstadio() {
		Logcat.i("renviTo", "FragmentNovoDetalhe - setaEstadio()");

		estagio = null;
		if (id_estagio != null) {
			estagio = Estagio.recuperaList(mlistaEstagios,id_estagio);
		}

		// An estágio without id counts as none selected.
		if (estagio != null && estagio.getId() != null) {
			String codDetalhes = estagio.getCodigo() + " - " + estagio.getDescricao();
			tvEstagio.setText(codDetalhes);
		} else {
			tvEstagio.setText(getText(R.string.selecione_estadio));
		}

		// The estágio default tipo is applied only at point 1, with at most one inspection there,
		// and only while all three type radios are enabled. Any unknown tippad falls back to pano
		// batida. parseInt throws if tvPonto does not hold a number.
		if(estagio != null && estagio.getTippad() != null && radioButtonPlanta.isEnabled() && radioButtonMetroLinear.isEnabled() && radioButtonPanoBatida.isEnabled() && Integer.parseInt(tvPonto.getText().toString()) == 1){
			if((mListaVistoriasPontoAtual == null || mListaVistoriasPontoAtual.size() == 1)){
				if(estagio.getTippad().equals("PLA")){
					radioButtonPlanta.setChecked(true);
				}else if(estagio.getTippad().equals("MET")){
					radioButtonPanoBatida.setChecked(true);
				}else if(estagio.getTippad().equals("MLI")){
					radioButtonMetroLinear.setChecked(true);
				}else{
					radioButtonPanoBatida.setChecked(true);
				}
			}
		}
	}

	private void setaPragaLayout() {
		Logcat.i("renviTo", "FragmentNovoDetalhe - setaPragaLayout()");

		try {
			tvPraga.setText(nome_praga);
			tvPragaSmall.setVisibility(View.VISIBLE);

			for (Praga praga : MyApp.listaPraga) {
				if (praga.getId() != null && praga.getId().equals(id_praga)) {
					mPragaSelecionada = praga;
					break;
				}
			}

			SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

			if(mPragaSelecionada != null && mPragaSelecionada.getNomcampla() != null && !mPragaSelecionada.getNomcampla().isEmpty()){
				// The last quantity used for this praga is remembered under its id. It is "1" when
				// none was saved and applies only to pragas with nomcampla.
				editQuapla.setText(sharedPref.getString("quapla_praga_" + mPragaSelecionada.getId(),"1"));
			}

			if(conxemp != null && conxemp.isExinomcie() && mPragaSelecionada != null && mPragaSelecionada.getNome_cientifico() != null && !mPragaSelecionada.getNome_cientifico().isEmpty()){
				tvPragaNomeCientifico.setText(mPragaSelecionada.getNome_cientifico());
				tvPragaNomeCientifico.setVisibility(View.VISIBLE);
			} else {
				tvPragaNomeCientifico.setVisibility(View.GONE);
			}

			List<Visfin> listaTeste = MyApp.listVisfinDiaAtual_app;

			// A null id_tamanho is searched as "", so a praga recorded without size can match.
			Visfin visfinExiste = Visfin.recuperalistaPraga(listaTeste, id_praga, (id_tamanho == null ? "" : id_tamanho));
			if(visfinExiste.getId() != null){
				mTipoExistente = visfinExiste.getTipo();
				mQuaplaExistente = visfinExiste.getQuapla();

				// Any tipo other than PLA or MLI is shown as pano batida, which has no
				// plant-quantity field.
				if (visfinExiste.getTipo().equals("PLA")) {
					radioButtonPlanta.setChecked(true);
					radioButtonPanoBatida.setChecked(false);
					radioButtonMetroLinear.setChecked(false);
					cardQuaPlanta.setVisibility(View.VISIBLE);
					editQuapla.setText(String.valueOf(visfinExiste.getQuapla()));
				} else if (visfinExiste.getTipo().equals("MLI")) {
					radioButtonPlanta.setChecked(false);
					radioButtonPanoBatida.setChecked(false);
					radioButtonMetroLinear.setChecked(true);
					cardQuaPlanta.setVisibility(View.VISIBLE);
					editQuapla.setText(String.valueOf(visfinExiste.getQuapla()));
				} else {
					radioButtonPlanta.setChecked(false);
					radioButtonPanoBatida.setChecked(true);
					radioButtonMetroLinear.setChecked(false);
					cardQuaPlanta.setVisibility(View.GONE);
				}
			}else {
				mExisteAlteracaoTipo = "";
				mTipoExistente = "";
				mQuaplaExistente = 0;
			}

			// An empty size name also blanks id_tamanho to "". This keeps the size-level preset
			// lookup below from running.
			if(nome_tamanho != null && !nome_tamanho.equals("")){
				tvTamanho.setText(nome_tamanho);
				tvTamanho.setVisibility(View.VISIBLE);
				tvTamanhoSmall.setVisibility(View.VISIBLE);
				cardTamanho.setVisibility(View.VISIBLE);
			}else{
				cardTamanho.setVisibility(View.GONE);
				nome_tamanho = "";
				id_tamanho = "";
			}

			// Both are cleared before rebuilding so that view ids 0..n-1 match listaRadion indexes
			// again. Otherwise stale buttons from the previous praga would stay selectable.
			gridValores.removeAllViews();
			listaRadion.clear();
			// Stays true unless the selected tamanho has its own preset values. Only then is the
			// praga-level list below skipped.
			boolean controla = true;
			if (id_tamanho != null && !id_tamanho.equals("")) {
				for(Tamanho tamanho: mPragaSelecionada.getTamanhoList()){
					if(tamanho.getId().equals(id_tamanho)){
						mTamanhoSelecionado = tamanho;
						break;
					}
				}

				if(mTamanhoSelecionado != null && mTamanhoSelecionado.isValpre()){
					ArrayList<Valpre> list = mTamanhoSelecionado.getValpreList();

					if(list.size() > 0){
						controla = false;
						cardValores.setVisibility(View.VISIBLE);
						cardValor.setVisibility(View.GONE);
						existeValpre = true;

						int i=0;
						// Sorts in place, and the sorted tamanho list is then stored on the praga
						// as its valpre list.
						Collections.sort(list);
						mPragaSelecionada.setValpreList(list);
						AppCompatRadioButton rb;
						View.OnClickListener onClickListener = v -> {
							tvValorSmall.setError(null);
							Logcat.i("renviTo", "FragmentNovoDetalhe - ciclou sem erro no RADION");
							for (int k = 0; k < listaRadion.size(); k++) {
								// The buttons sit in a GridLayout, not a RadioGroup, so
								// exclusivity is done by hand. This relies on each button's id
								// being its index in listaRadion (see setId(i) and add(i, rb)
								// below).
								if (v.getId() != k) {
									listaRadion.get(k).setChecked(false);
								}
							}
						};

						for (Valpre val : list) {
							rb = new AppCompatRadioButton(getActivity());
							rb.setId(i);
							rb.setText(val.getDescricao());

							TypedValue typedValue = new TypedValue();
							Resources.Theme theme = getActivity().getTheme();
							// Buttons created in code get no style from the layout, so the text
							// color is resolved from the theme attribute.
							theme.resolveAttribute(R.attr.textColor, typedValue, true);
							rb.setTextColor(typedValue.data);

							rb.setOnClickListener(onClickListener);
							rb.setPadding(10, 15,15, 15);
							listaRadion.add(i, rb);
							gridValores.addView(rb);
							i++;
						}
					}
				}
			}


			// This is the fallback to praga-level preset values when the tamanho supplied none.
			// With isValpre set but an empty list, free-text entry is shown instead.
			if (mPragaSelecionada.isValpre() && controla) {
				cardValores.setVisibility(View.VISIBLE);
				cardValor.setVisibility(View.GONE);
				existeValpre = true;
				if (mPragaSelecionada.getValpreList() != null && mPragaSelecionada.getValpreList().size() > 0) {
					ArrayList<Valpre> list = mPragaSelecionada.getValpreList();

					int i = 0;
					AppCompatRadioButton rb;
					Collections.sort(list);
					View.OnClickListener onClickListener = v -> {
						tvValorSmall.setError(null);
						Logcat.i("renviTo", "FragmentNovoDetalhe - ciclou sem erro no RADION");
						for (int k = 0; k < listaRadion.size(); k++) {
							if (v.getId() != k) {
								listaRadion.get(k).setChecked(false);
							}
						}
					};

					for (Valpre val : list) {
						rb = new AppCompatRadioButton(getActivity());

						rb.setId(i);
						rb.setText(val.getDescricao());

						TypedValue typedValue = new TypedValue();
						Resources.Theme theme = getActivity().getTheme();
						theme.resolveAttribute(R.attr.textColor, typedValue, true);
						rb.setTextColor(typedValue.data);

						rb.setOnClickListener(onClickListener);
						rb.setPadding(10, 15, 15, 15);
						listaRadion.add(i, rb);
						gridValores.addView(rb);
						i++;
					}
				} else {
					cardValores.setVisibility(View.GONE);
					cardValor.setVisibility(View.VISIBLE);
				}
			} else if (controla) {
				cardValores.setVisibility(View.GONE);
				cardValor.setVisibility(View.VISIBLE);
			}

			if(!mPragaSelecionada.isPerdec()) {
				// Non-perdec pragas take signed whole numbers. Perdec ones accept decimals, but
				// the unsigned flag means no minus sign.
				editValor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			} else {
				editValor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}

			// Restores a previously chosen preset by matching its description text. It has no
			// effect when free-text entry is in use.
			if (nome_valor != null && !nome_valor.isEmpty() && listaRadion != null && listaRadion.size() > 0) {
				for (AppCompatRadioButton rb : listaRadion) {
					if (rb.getText().equals(nome_valor)) {
						rb.setChecked(true);
						break;
					}
				}
			}
		} catch (Exception e) {
			if(appGeral != null) {
				appGeral.gravarErro("FragmentNovoDetalhe - onActivityResult\n" +
						"requestCode==2\n" + e.getMessage() + "id_praga: " + (id_praga == null ? "nulo" : id_praga)+" - nome_praga: " + (nome_praga == null ? "nulo" : nome_praga)+" - nome_tamanho: " + (nome_tamanho == null ? "nulo" : nome_tamanho)+" - id_tamanho: " + (id_tamanho == null ? "nulo" : id_tamanho));
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is cleared before inflating, so items added by the host are not kept alongside
		// this fragment's own.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);

		// Esta linha adiciona itens, se houver, a barra de ação.
		inflater.inflate(R.menu.menu_novo_tab, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// While a showcase tutorial is on screen, menu actions are not handled.
		if(showcaseView != null){
			return super.onOptionsItemSelected(item);
		}

		if (item.getItemId() == R.id.menu_novo_tab_obs) {
			SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			// ObservacaoActivity reads its input from shared preferences. id_observacao is nulled
			// so no earlier observation id is carried over.
			editor.putString("id_observacao", null);
			editor.putString("id_quadra", id_quadra);
			editor.putString("id_safxqua", id_safxqua);
			editor.putString("id_safxquaxvar", id_safxquaxvar);
			editor.putString("nome_quadra", nome_quadra);
			editor.putString("nome_cultura", nome_cultura);
			editor.putString("img_cultura", img_cultura);
			editor.putString("dataString", dataString);
			editor.putBoolean("visualizacao", false);
			editor.putString("origem", "FragmentNovoDetalhe");
			editor.apply();

			Intent it = new Intent(getActivity(), ObservacaoActivity.class);
			startActivity(it);
		} else if (item.getItemId() == R.id.menu_novo_tab_foto) {
			if (mListaVistoriasPontoAtual != null && mListaVistoriasPontoAtual.size() != 0) {

				SharedPreferences sharedPref = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putInt("ponto", Integer.parseInt(tvPonto.getText().toString()));
				editor.putString("id_observacao", null);
				editor.putString("dataString", dataString);
				editor.apply();

				Intent it = new Intent(getActivity().getApplicationContext(), CameraActivity.class);
				startActivity(it);
			} else {
				mostraAlerta(getResources().getString(R.string.sem_registros));
			}
		} else if (item.getItemId() == R.id.menu_novo_tab_voltar) {
			if (btnEncerrar.getVisibility() == View.VISIBLE) {
				mPrimeiraAberturaTela = false;
				// Moves back one point. Point 1 is the lowest, so nothing happens there. mVoltar
				// is true only while the previous point is reloaded.
				int voltaPonto = Integer.valueOf(tvPonto.getText().toString()) - 1;
				if (voltaPonto >= 1) {
					mVoltar = true;
					tvPonto.setText(String.valueOf(voltaPonto));
					exibeFotos();
					recuperaLctosPontoEncontrado();
					limparTela();
					mVoltar = false;
				}
			}
		} else if (item.getItemId() == R.id.menu_novo_tab_detectar) {
			confirmacaoDetecarTalhao();
		} else if (item.getItemId() == R.id.menu_novo_tab_tema) {
			// The cast fails when hosted by another activity, and that failure is ignored.
			try {
				((NovoTabActivity) getActivity()).setarTema();
			}  catch (Exception ignored) {
			}
		} else if (item.getItemId() == R.id.menu_novo_tab_hoje) {
			Intent it = new Intent(getActivity().getApplicationContext(), VisfinHojeActivity.class);
			startActivity(it);
		} else if (item.getItemId() == R.id.menu_novo_tab_excluir) {
			if(visfin == null || visfin.getId() == null){
				mostraAlerta("Selecione um registro.");
			} else {
				// An abertura record may be deleted only when it is the sole record of the point.
				if(visfin.isAbertura() && mListaVistoriasPontoAtual.size() > 1 ){
					mostraAlerta("Abertura só é possível excluir se for o último item.");
				} else {
					confirmacaoOqueFazer(visfin);
				}
			}
		} else if (item.getItemId() == R.id.menu_novo_tab_ajuda) {
			SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
			// Clearing these flags makes the tutorials show again.
			sharedPref.edit().putBoolean("showcase_visfin_abertura",  false).apply();
			sharedPref.edit().putBoolean("showcase_visfin_praga",  false).apply();
			sharedPref.edit().putBoolean("showcase_selecao_praga",  false).apply();

			if(mAberturaPonto){
				setarShowCaseViewAbertura();
			} else {
				setarShowCaseViewPraga();
			}
		} else if (item.getItemId() == R.id.menu_novo_alterar_tipo) {
			abrirPopUpTipo();
		}

		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {

        // A failure while retitling any item is only logged, and super still runs afterwards.
        try {
            SharedPreferences prefs = this.getActivity().getApplicationContext().getSharedPreferences(
                    "com.br.renvito", Context.MODE_PRIVATE);
            MenuItem Item1 = menu.findItem(R.id.menu_novo_tab_voltar);
            String nomPon = prefs.getString("nompon", "");
            // For example, nompon "Planta" gives "Voltar Planta Anterior", and an empty nompon
            // gives "Voltar Ponto".
            String t = "Voltar " + ((!nomPon.equals(""))? nomPon + " Anterior" : "Ponto");
            Item1.setTitle(MyApp.retornaMenuBlackText(menu, t));

            MenuItem Item2 = menu.findItem(R.id.menu_novo_tab_detectar);
            Item2.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_novo_tab_detectar));

            MenuItem Item3 = menu.findItem(R.id.menu_novo_tab_tema);
            Item3.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_novo_tab_tema));

            MenuItem Item4 = menu.findItem(R.id.menu_novo_tab_ajuda);
            Item4.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_novo_tab_ajuda));

            MenuItem Item5 = menu.findItem(R.id.menu_novo_tab_excluir);
            Item5.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_novo_tab_excluir));

            MenuItem Item6 = menu.findItem(R.id.menu_novo_alterar_tipo);
            Item6.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_novo_alterar_tipo));
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentNovoDetalhe - onPrepareOptionsMenu ERRO() " + e.getMessage());
        }

        super.onPrepareOptionsMenu( menu );
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @SuppressLint("StringFormatInvalid")
    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", "FragmentNovoDetalhe - onResume()");
        // The application object is fetched and initialised once per instance. Later resumes reuse
        // it.
        if(appGeral == null){
            appGeral = ((MyApp)getActivity().getApplicationContext());
            appGeral.iniciaMyApp(getActivity().getApplicationContext());
        }
        countCoach=1;

        try {
            // The keyboard is hidden while no pest is chosen or the label still shows the
            // placeholder. It is shown only when neither the pest nor the selected size (if any)
            // is isValpre. Any exception here is logged and the resume carries on.
            if (id_praga == null || tvPraga.getText().equals(getResources().getString(R.string.selecione_uma_praga))) {
                esconderTeclado();
            } else if (!mPragaSelecionada.isValpre() && (mTamanhoSelecionado == null || !mTamanhoSelecionado.isValpre())) {
                Logcat.i("renviTo", "FragmentNovoDetalhe - onResume() - INVOCA TECLADO");
                mostrarTeclado();
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentNovoDetalhe - onResume() - ERRO OCULTAR TECLADO: \n\n" + e.getMessage());
        }
        SharedPreferences prefs = this.getActivity().getApplicationContext().getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE);
        // Missing keys come back as null, except id_variedade, which defaults to "".
        id_quadra = prefs.getString("id_quadra", null);
        id_safxqua = prefs.getString("id_safxqua", null);
        id_safxquaxvar = prefs.getString("id_safxquaxvar", null);
        id_cultura = prefs.getString("id_cultura", null);
        nome_quadra = prefs.getString("nome_quadra", null);
        nome_cultura = prefs.getString("nome_cultura", null);
        id_variedade = prefs.getString("id_variedade", "");
        nome_variedade = prefs.getString("nome_variedade", null);
        SharedPreferences.Editor editor = prefs.edit();
        // Records this screen as the one currently open.
        editor.putString("telaAberta", "FragmentNovoDetalhe");
        editor.apply();
        // Skipped on the very first resume. A new GPS retrieval starts only if there is no
        // location manager yet.
        if (mPausou) {
            Logcat.i("renviTo", "FragmentNovoDetalhe - onResume() - mPausou && !mClicouPraga");
            if( locationManager == null){
                iniciaRecuperacaoGPS();
            }

            // A photo is recovered only when the "salvou_foto" flag is set.
            if(prefs.getBoolean("salvou_foto", false)){
                Logcat.i("renviTo", "FragmentNovoDetalhe - salvou foto");
                recuperaFoto();
            }

        }
        if( mClicouPraga){
            mClicouPraga = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", "FragmentNovoDetalhe - onPause()");
        try {
            // Keeps the progress dialog from staying on screen while the fragment is paused.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.hide();
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentNovoDetalhe - onPause mProgressDialog erro: " + e.getMessage());
            appGeral.gravarErro("FragmentNovoDetalhe - onPause mProgressDialog erro: " + e.getMessage());
        }

        // Clears the old fix so a position taken before the pause is not reused after resuming.
        LatitudeAtual = 0.0;
        LongitudeAtual = 0.0;
        contadorLocalizacao=0;
        mPausou = true;

        try {
            Logcat.i("renviTo", "FragmentNovoDetalhe - onPause");
            esconderTeclado();
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentNovoDetalhe - onPause erro: " + e.getMessage());
            appGeral.gravarErro("FragmentNovoDetalhe - onPause erro: " + e.getMessage());
        }
        // Persists the quadra, company, branch, harvest and date string so the next resume can
        // restore the context.
        if( !mIgnorarOnDestroy) {
            SharedPreferences prefs = this.getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            //grava DADOS DE APOIO
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("id_quadra", id_quadra);
            ed.putString("id_empresa", appGeral.getId_empresa());
            ed.putString("id_filial", appGeral.getId_filial());
            ed.putString("id_safra", appGeral.getId_safra());
            ed.putString("id_quadra", id_quadra);
            ed.putString("dataString", dataString);
            ed.apply();
        }
        try{
            if(locationManager != null) {
                Logcat.i("renviTo", "FragmentNovoDetalhe - PAUSOU - tinha locationManager, vai remover listener");
            }
        }catch (Exception e){
            Logcat.i("renviTo", "FragmentNovoDetalhe - onPause erro CANCELAR gps: " + e.getMessage());
            appGeral.gravarErro("FragmentNovoDetalhe - onPause erro CANCELAR gps: " + e.getMessage());
        }
    }

    /**
     * Advances the ShowcaseView tour by one step per call. Steps 1–6 retarget the highlight, and
     * step 7 closes the tour.
     */
    public void onClick(){
        Logcat.w("renviTo", "Click: " + countCoach);
        switch (countCoach){
            case 1:
                // The title shows the next tip number. For example, countCoach 1 produces "dica 2
                // de 7".
                showcaseView.setContentTitle(getResources().getString(R.string.dica) + " " + (countCoach + 1) + " " + getResources().getString(R.string.de) + " " + 7);
                showcaseView.setContentText(getResources().getString(R.string.coach_nova_vistoria_planta));
                showcaseView.setTarget(new ViewTarget(myFragmentView.findViewById(R.id.radioTipo)));
                break;
            case 2:
                showcaseView.setContentTitle(getResources().getString(R.string.dica) + " " + (countCoach + 1) + " " + getResources().getString(R.string.de) + " " + 7);
                showcaseView.setContentText(getResources().getString(R.string.coach_nova_vistoria_praga));
                showcaseView.setTarget(new ViewTarget(myFragmentView.findViewById(R.id.tvPraga)));
                break;
            case 3:
                showcaseView.setContentTitle(getResources().getString(R.string.dica) + " " + (countCoach + 1) + " " + getResources().getString(R.string.de) + " " + 7);
                showcaseView.setContentText(getResources().getString(R.string.coach_nova_vistoria_tamanho));
                showcaseView.setTarget(new ViewTarget(myFragmentView.findViewById(R.id.tvTamanho)));
                break;
            case 4:
                showcaseView.setContentTitle(getResources().getString(R.string.dica) + " " + (countCoach + 1) + " " + getResources().getString(R.string.de) + " " + 7);
                showcaseView.setContentText(getResources().getString(R.string.coach_nova_vistoria_valor));
                showcaseView.setTarget(new ViewTarget(myFragmentView.findViewById(R.id.editValor)));
                break;
            case 5:
                showcaseView.setContentTitle(getResources().getString(R.string.dica) + " " + (countCoach + 1) + " " + getResources().getString(R.string.de) + " " + 7);
                showcaseView.setContentText(getResources().getString(R.string.coach_nova_vistoria_add));
                showcaseView.setTarget(new ViewTarget(myFragmentView.findViewById(R.id.btnAdd)));
                break;
            case 6:
                showcaseView.setContentTitle(getResources().getString(R.string.dica) + " " + (countCoach + 1) + " " + getResources().getString(R.string.de) + " " + 7);
                showcaseView.setContentText(getResources().getString(R.string.coach_nova_vistoria_finalizar));
                showcaseView.setTarget(new ViewTarget(myFragmentView.findViewById(R.id.recyclerview)));
                // On the last tip, the button text changes to "entendi".
                showcaseView.setButtonText(getString(R.string.entendi));
                break;
            case 7:
                // GPS retrieval starts once the tour is closed, unless a location manager already
                // exists.
                showcaseView.hide();
                //inicia servico de GPS
                //recupeprar LatLon
                if( locationManager == null) {
                    iniciaRecuperacaoGPS();
                }

                break;
        }
        // Still increments past 7, so further calls do nothing until onResume resets the step to
        // 1.
        countCoach++;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Logcat.d("FragmentNovoDetalhe","Fragment is visible.");
        }
    }
    @Override
    public void onDestroy() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - onDestroy() ");
        // Pending tasks are cancelled before the fragment itself is destroyed.
        this.cancelarTodosAsk();
        super.onDestroy();
    }

    /**
     * Builds the material showcase sequence that explains the opening of a point. The steps shown
     * depend on which views are visible or present.
     */
    private void setarShowCaseViewAbertura(){
        SharedPreferences prefs = this.getActivity().getApplicationContext().getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        // The tour is marked as shown before it starts, so it counts as seen even if the user
        // leaves midway.
        ed.putBoolean("showcase_visfin_abertura", true);
        ed.apply();
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(50);
        // Default shape for the sequence. Every item below sets its own 150x100 or 150x200
        // rectangle instead.
        config.setShape(new RectangleShape(900, 80));
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity());
        sequence.setConfig(config);

        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(this.cardAberturaPonto)
                .setShape(new RectangleShape(150, 100))
                .setContentText("Vamos entender como funciona? \n\nPrimeiro temos que criar uma abertura. Isso é necessário para saber quantos pontos ou plantas vc fez, pois pode não encontrar nada no ponto/planta.")
                .setDismissText("► Pressione aqui para seguir")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build()
        );

        // The phenology grid step is added only when at least one of its cards is visible.
        // Otherwise the tour would highlight an empty grid.
        if(this.cardStand.getVisibility() == View.VISIBLE || this.cardAltura.getVisibility() == View.VISIBLE || this.cardBicudo.getVisibility() == View.VISIBLE || this.cardQuanos.getVisibility() == View.VISIBLE || this.cardDisnos.getVisibility() == View.VISIBLE || this.cardQuaast.getVisibility() == View.VISIBLE || this.cardQuavag.getVisibility() == View.VISIBLE || this.cardAltprivag.getVisibility() == View.VISIBLE || this.cardQuagravag.getVisibility() == View.VISIBLE || this.cardQuabot.getVisibility() == View.VISIBLE || this.cardQuamac.getVisibility() == View.VISIBLE || this.cardQuamacpeq.getVisibility() == View.VISIBLE || this.cardQuamacmed.getVisibility() == View.VISIBLE || this.cardQuamacgra.getVisibility() == View.VISIBLE || this.cardAltprino.getVisibility() == View.VISIBLE || this.cardAltsegno.getVisibility() == View.VISIBLE || this.cardAltterno.getVisibility() == View.VISIBLE || this.cardAltquano.getVisibility() == View.VISIBLE || this.cardAltquino.getVisibility() == View.VISIBLE || this.cardQuamacposum.getVisibility() == View.VISIBLE || this.cardQuamacposdoi.getVisibility() == View.VISIBLE || this.cardQuamacpostre.getVisibility() == View.VISIBLE || this.cardQuamacposqua.getVisibility() == View.VISIBLE || this.cardQuamacposcin.getVisibility() == View.VISIBLE || this.cardQuamacpod.getVisibility() == View.VISIBLE || this.cardQuacap.getVisibility() == View.VISIBLE || this.cardPlamet.getVisibility() == View.VISIBLE) {
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                    .setTarget(this.gridCamposAbertura)
                    .setShape(new RectangleShape(150, 100))
                    .setContentText("Pode haver vários campos para vc preencher em relação a fenologia")
                    .setDismissText("► Pressione aqui para seguir")
                    .setDismissOnTouch(true)
                    .setMaskColour(Color.argb(220, 46, 125, 50))
                    .build()
            );
        }
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(this.tvPonto)
                .setShape(new RectangleShape(150, 100))
                .setContentText("Aqui é mostrado o ponto/planta atual atual.")
                .setDismissText("► Pressione aqui para seguir")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build()
        );


        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(this.btnSalvar)
                .setShape(new RectangleShape(150, 100))
                .setContentText("Neste botão é onde salvamos.")
                .setDismissText("► Pressione aqui para seguir")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build()
        );

        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(this.tvTituloLista)
                .setShape(new RectangleShape(150, 100))
                .setContentText("Logo aqui embaixo, fica tudo que vc adicionou neste ponto/planta. Para editá-los, pressione em cima deles.")
                .setDismissText("► Pressione aqui para seguir")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build()
        );
        // The photo menu item is highlighted only when the activity currently has that view. When
        // it is absent, the tour ends on the list title step.
        if(getActivity().findViewById(R.id.menu_novo_tab_foto) != null){
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                    .setTarget(getActivity().findViewById(R.id.menu_novo_tab_foto))
                    .setShape(new RectangleShape(150, 200))
                    .setContentText("Aqui em cima você pode inserir foto, ou ao lado a observação." +
                            " Ainda aqui em cima, há opção pra voltar ao ponto anterior(pressione em ⋮ ).")
                    .setDismissText("► Pressione aqui para Finalizar")
                    .setDismissOnTouch(true)
                    .setMaskColour(Color.argb(220, 46, 125, 50))
                    .build()
            );
        }

        // The save button animation runs at the same time the tour begins.
        btnSalvar.startAnimation(anim);
        sequence.start();
    }

    /**
     * Builds the guided tour of the pest screen. Items are shown in the order they are added, so
     * the add order below is the tour order.
     */
    private void setarShowCaseViewPraga() {

        //Setar que sempre vai mostrar
        getActivity().getApplicationContext().getSharedPreferences("com.br.renvito",
                Context.MODE_PRIVATE).edit().putBoolean("showcase_visfin_praga", true).apply();

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(50);
        config.setShape(new RectangleShape(900, 80));

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity());
        sequence.setConfig(config);
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(tvPraga)
                        .setShape(new RectangleShape(150, 100))
                        .setContentText("Abertura ok! Agora é a escolha das pragas, para isso pressione aqui para escolher. Caso a praga que você procura não esteja aqui procure a equipe de suporte que adicionamos para sua fazenda.")
                        .setDismissText("► Pressione aqui para seguir")
                        .setDismissOnTouch(true)
                        .setMaskColour(Color.argb(220, 46, 125, 50))
                        .build()
        );
        //Se visualiza a linha de salvar
        if (lnLinhaSalvar.getVisibility() == View.VISIBLE) {
            // The value and save steps are added only while the save row is visible, so the tour
            // never points at a hidden view.
            sequence.addSequenceItem(
                    new MaterialShowcaseView.Builder(getActivity())
                            .setTarget(editValor)
                            .setShape(new RectangleShape(150, 100))
                            .setContentText("Depois de escolhido a praga/doença ou erva daninha, preencha o campo valor com a qtde encontrada.")
                            .setDismissText("► Pressione aqui para seguir")
                            .setDismissOnTouch(true)
                            .setMaskColour(Color.argb(220, 46, 125, 50))
                            .build()
            );
            sequence.addSequenceItem(
                    new MaterialShowcaseView.Builder(getActivity())
                            .setTarget(btnSalvar)
                            .setShape(new RectangleShape(150, 100))
                            .setContentText("E no botão 'salvar'.")
                            .setDismissText("► Pressione aqui para seguir")
                            .setDismissOnTouch(true)
                            .setMaskColour(Color.argb(220, 46, 125, 50))
                            .build()
            );
        }
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(tvTituloLista)
                        .setShape(new RectangleShape(150, 100))
                        .setContentText("Lembre-se que tudo que vc adicionou neste ponto/planta fica aqui embaixo. Para editá-los, pressione em cima deles.")
                        .setDismissText("► Pressione aqui para seguir")
                        .setDismissOnTouch(true)
                        .setMaskColour(Color.argb(220, 46, 125, 50))
                        .build()
        );
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(btnEncerrar)
                        .setShape(new RectangleShape(150, 100))
                        .setContentText("Quando você terminar de listar todas as pragas deste ponto/planta, pressione aqui para encerrá-lo")
                        .setDismissText("► Pressione aqui para finalizar")
                        .setDismissOnTouch(true)
                        .setMaskColour(Color.argb(220, 46, 125, 50))
                        .build()
        );


        sequence.start();
    }

    /**
     * Stops GPS updates, cancels the background tasks held in fields and closes the progress
     * dialog. An exception is only logged, and every step after the one that threw is skipped.
     */
    public void cancelarTodosAsk() {

        Logcat.i("renviTo", "FragmentNovoDetalhe - cancelarTodosAsk()");
        try {
            stopLocationUpdates();
            if (locationManager != null) {
                Logcat.i("renviTo", "FragmentNovoDetalhe - cancelarTodosAsk - tinha locationManager, vai remover listener");
                locationManager.removeUpdates(locationListener);
                // Cleared so that a second call does not remove the listener again.
                locationManager = null;
            }
            if (taskVariedade != null)
                taskVariedade.cancel(true);
            if (taskSafxqua != null)
                taskSafxqua.cancel(true);
            if (taskSafxquaxvar != null)
                taskSafxquaxvar.cancel(true);
            if (taskTamanho != null)
                taskTamanho.cancel(true);
            if (taskValpre != null)
                taskValpre.cancel(true);
            if (taskPraga != null)
                taskPraga.cancel(true);
            if (taskVisfin != null)
                taskVisfin.cancel(true);
            if (taskFoto != null)
                taskFoto.cancel(true);
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentNovoDetalhe - cancelarTodosAsk() - Erro: " + e.getMessage());
        }
    }

    /**
     * First step of the loading chain. A missing or empty result is only logged, and the chain
     * still goes on to recuperaCaminhamento.
     */
    private void recuperaVariedade(String id_empresa) {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaVariedade()");

        taskVariedade = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                try {
                    listaVariedades = queryBuscaVariedade(id_empresa);
                    // The query runs in the background, and its result is read from the field on
                    // the UI thread.
                    getActivity().runOnUiThread(() -> {

                        // Stops the chain here once cancelarTodosAsk has cancelled this task.
                        if (isCancelled()) return;
                        if (getActivity() == null || getActivity().isDestroyed()) return;

                        if ((listaVariedades == null) || (listaVariedades.size() == 0)) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Variedades NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Variedade encontrada");
                        }
                        recuperaCaminhamento();

                    });

                } catch (final Exception e) {

                    // A failure ends the chain here. The error is recorded and the progress dialog
                    // is closed so it does not stay on screen.
                    appGeral.gravarErro("FragmentNovoDetalhe Erro no recuperaVariedade()\n\n" + e.getMessage());
                    if (getActivity() == null || getActivity().isDestroyed()) return null;

                    getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaVariedade()\n\n" + e.getMessage());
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

    /**
     * Returns null on a query error and an empty list when nothing matches. Callers treat both
     * cases as not found.
     */
    private List<Variedade> queryBuscaVariedade(String id_empresa) {

        Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaVariedade() - id_empresa: " + id_empresa);
        try {

            // A set id_variedade narrows the result to that one variety. The empresa filter reads
            // appGeral, and the parameter is only logged.
            if ((id_variedade != null) && (!id_variedade.isEmpty()))
                return variedadeBox.query(Variedade_.id.equal(id_variedade)
                        .and(Variedade_.deleted.equal(false))
                ).build().find();
            else
                return variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa())
                        .and(Variedade_.deleted.equal(false))
                ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaVariedade() ERRO: " + e.getMessage());
        }
        return null;
    }
    //Buscar Variedades

    //BUSCAR Caminhamento
    private void recuperaCaminhamento() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaCaminhamento()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() { @Override
            protected Void doInBackground(Void... unused) {
                try {
                    listaCaminhamento = queryBuscaCaminhamento();
                    getActivity().runOnUiThread(() -> {

                        if (getActivity() == null || getActivity().isDestroyed()) return;

                        if ((listaCaminhamento == null) || (listaCaminhamento.size() == 0)) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Caminhamento NÃO encontrada");
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Caminhamento encontrada");
                        }
                        // Next step of the chain, run whether or not any caminhamento was found.
                        recuperaCamxpon();

                    });

                } catch (final Exception e) {

                    // Same failure handling as the Variedade step: record the error, close the
                    // dialog, stop the chain.
                    appGeral.gravarErro("FragmentNovoDetalhe - Erro no recuperaCaminhamento()\n\n" + e.getMessage());
                    if (getActivity() == null || getActivity().isDestroyed()) return null;

                    getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaCaminhamento()\n\n" + e.getMessage());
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
     * Matches only non-deleted rows of tipo "Caminhamento" in the current quadra. Returns null on
     * error.
     */
    private List<Caminhamento> queryBuscaCaminhamento() {

        Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaCaminhamento() ");
        try {

            return caminhamentoBox.query(Caminhamento_.id_quadra.equal(id_quadra)
                    .and(Caminhamento_.tipo.equal("Caminhamento"))
                    .and(Caminhamento_.deleted.equal(false))
            ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaCaminhamento() ERRO: " + e.getMessage());
        }
        return null;
    }

    //BUSCAR CAMXPON
    private void recuperaCamxpon() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaCamxpon()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() { @Override
            protected Void doInBackground(Void... unused) {
                try {
                    listaCamxpon = queryBuscaCamxpon();
                    getActivity().runOnUiThread(() -> {

                        if (getActivity() == null || getActivity().isDestroyed()) return;

                        if ((listaCamxpon == null) || (listaCamxpon.size() == 0)) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Camxpon NÃO encontrada");
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Camxpon encontrada");
                        }
                        // Continues with the Safxqua lookup for the current filial.
                        recuperaSafxqua(appGeral.getId_filial());

                    });

                } catch (final Exception e) {

                    appGeral.gravarErro("FragmentNovoDetalhe - Erro no recuperaCamxpon()\n\n" + e.getMessage());
                    if (getActivity() == null || getActivity().isDestroyed()) return null;

                    getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaCamxpon()\n\n" + e.getMessage());
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    private List<Camxpon> queryBuscaCamxpon() {

        Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaCamxpon() ");
        try {

            // Filters by quadra and deleted flag only, with no tipo restriction.
            return camxponBox.query(Camxpon_.id_quadra.equal(id_quadra)
                    .and(Camxpon_.deleted.equal(false))
            ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaCamxpon() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Chooses the Safxqua for this entry and picks the next step from id_safxquaxvar.
     */
    private void recuperaSafxqua(String id_filial) {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaSafxqua()");

        taskSafxqua = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                try {
                    List<Safxqua> listaSafxquas = queryBuscaSafxqua(id_filial);
                    getActivity().runOnUiThread(() -> {

                        if (isCancelled()) return;
                        if (getActivity() == null || getActivity().isDestroyed()) return;

                        if ((listaSafxquas == null) || (listaSafxquas.size() == 0)) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Safxquas NÃO encontradas");
                            StringBuilder log = new StringBuilder();
                            try {
                                // "logcat -d" dumps the current log buffer and exits, so the read
                                // loop below ends once the dump is consumed.
                                Process process = Runtime.getRuntime().exec("logcat -d renvito:W renvito:I");
                                BufferedReader bufferedReader = new BufferedReader(
                                        new InputStreamReader(process.getInputStream()));
                                String line = "";
                                while ((line = bufferedReader.readLine()) != null) {
                                    log.append("\n " + line);
                                }
                            } catch (IOException e) {
                                Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaSafxqua");
                                appGeral.gravarErro("FragmentNovoDetalhe -  - Erro no recuperaSafxqua " + e.getMessage());
                            }
                            // The captured log is stored together with the error, so a missing
                            // Safxqua can be traced later with the id that was searched.
                            appGeral.gravarErro("FragmentNovoDetalhe - Safxquas NÃO encontradas - ID_SAFXQUA= " + (id_safxqua == null ? "" : id_safxqua) + "\n\n" + log);
                        }

                        if ((listaSafxquas == null) || (listaSafxquas.size() == 0)) {
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Safxqua encontrada");
                            // When several records match, as with the filial fallback, only the
                            // first is used.
                            safxqua = listaSafxquas.get(0);//RECUPERAR A PRIMEIRA SAFXQUA

                        }

                        if (id_safxquaxvar != null) {
                            recuperaSafxquaxvar(appGeral.getId_filial());
                        } else {
                            recuperaTamanho(appGeral.getId_empresa());
                        }

                    });

                } catch (final Exception e) {

                    appGeral.gravarErro("FragmentNovoDetalhe Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    if (getActivity() == null || getActivity().isDestroyed()) return null;

                    getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaSafxqua()\n\n" + e.getMessage());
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

    /**
     * Follows the same null/empty contract as queryBuscaVariedade. The filial comes from appGeral,
     * and the parameter is only logged.
     */
    private List<Safxqua> queryBuscaSafxqua(String id_empresa) {

        Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaSafxqua() - id_empresa: " + id_empresa);
        try {
            if ((id_safxqua != null) && (!id_safxqua.isEmpty())) {
                return safxquaBox.query(Safxqua_.id.equal(id_safxqua)
                        .and(Safxqua_.deleted.equal(false))
                ).build().find();
            } else {
                return safxquaBox.query(Safxqua_.id_filial.equal(appGeral.getId_filial())
                        .and(Safxqua_.deleted.equal(false))//excluido falso
                ).build().find();
            }

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaSafxqua() ERRO: " + e.getMessage());
        }
        return null;
    }

    // Método para recuperar a lista de SAFXQUAXVAR
    private void recuperaSafxquaxvar(String id_filial) {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaSafxquaxvar()");

        // The Safxquaxvar lookup runs only for a non-empty id_variedade. Otherwise the chain goes
        // straight to Tamanho and the safxquaxvar field keeps whatever value it already had.
        if ((this.id_variedade != null) && (!this.id_variedade.isEmpty())) {

            taskSafxquaxvar = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // Runs on the background thread. A failed query comes back as null, not as
                        // an exception, so it ends up in the "not found" branch below.
                        List<Safxquaxvar> list = queryBuscaSafxquaxvar(id_filial);
                        // If the fragment is already detached, getActivity() is null here and the
                        // NullPointerException is caught below. The same holds for every step in
                        // this class.
                        getActivity().runOnUiThread(() -> {
                            // This check runs later, on the UI thread. If it stops here, the chain
                            // ends silently: nothing else is loaded and the progress dialog is not
                            // dismissed.
                            if (isCancelled() ||
                                    getActivity() == null ||
                                    getActivity().isDestroyed()) {
                                return;
                            }
                            // A null list (query error) and an empty list are handled the same
                            // way. When several records match, only the first one is used.
                            if ((list != null) && (list.size() != 0)) {
                                getActivity().runOnUiThread(() -> {
                                    Logcat.w("renviTo", "FragmentNovoDetalhe - Safxquaxvar encontrada");

                                    // Usa a primeira safxquaxvar encontrada
                                    safxquaxvar = list.get(0);
                                    // Recupera a lista de TAMANHOS
                                    recuperaTamanho(appGeral.getId_empresa());
                                });
                            } else {
                                // Without a Safxquaxvar the chain ends in this branch, so Tamanho,
                                // Valpre, Praga and Culxpra are not loaded.
                                Logcat.w("renviTo", "FragmentNovoDetalhe - Safxquaxvars NÃO encontradas");

                                // Criar um StringBuilder para armazenar a saída do logcat
                                StringBuilder output = new StringBuilder();
                                Process process;
                                try {
                                    // Capturar logs da aplicação para anexar ao registro de erro
                                    process = Runtime.getRuntime().exec("logcat -d renvito:W renvito:I");
                                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                                    String line;
                                    while ((line = bufferedReader.readLine()) != null) {
                                        // Each captured log line is appended after a newline and a
                                        // space, which indents it inside the error record.
                                        output.append("\n ");
                                        output.append(line);
                                    }
                                } catch (IOException e) {
                                    Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaSafxquaxvar");
                                    appGeral.gravarErro("FragmentNovoDetalhe -  - Erro no recuperaSafxquaxvar " + e.getMessage() );
                                }

                                // A null id_safxquaxvar is written as an empty text, so the record
                                // then reads "ID_SAFXQUAXVAR= " followed by two blank lines and
                                // the log dump.
                                appGeral.gravarErro("FragmentNovoDetalhe - Safxquaxvars NÃO encontradas - ID_SAFXQUAXVAR= " + (id_safxquaxvar == null ? "" : id_safxquaxvar) + "\n\n" + output);

                                finalizaRecuperacao();
                            }
                        });
                    } catch (Exception e) {
                        // This catch covers only code run directly in doInBackground. The
                        // runOnUiThread lambdas execute later on the main thread, so exceptions
                        // thrown inside them are not caught here.
                        appGeral.gravarErro("FragmentNovoDetalhe Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                        // The dialog is dismissed only when the activity still exists. Otherwise
                        // the error is only recorded.
                        if ((getActivity() != null) &&
                                (!getActivity().isDestroyed()))
                            getActivity().runOnUiThread(() -> {
                                Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                                if ((mProgressDialog != null) && (mProgressDialog.isShowing()))
                                    mProgressDialog.dismiss();
                            });
                    }
                    return null;
                }
            };
            runAsyncTask(taskSafxquaxvar);
        } else {
            // Recupera a lista de TAMANHOS
            recuperaTamanho(appGeral.getId_empresa());
        }
    }

    // Método auxiliar para executar a query de busca de SAFXQUAXVAR
    private List<Safxquaxvar> queryBuscaSafxquaxvar(String id_filial) {
        // id_safxquaxvar, when non-empty, takes precedence over the filial filter. Deleted records
        // are always excluded. Any exception yields null instead of propagating.
        Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaSafxquaxvar() - id_filial: " + id_filial);
        List<Safxquaxvar> list;
        try {
            if ((id_safxquaxvar != null) && (!id_safxquaxvar.isEmpty())) {
                // Recupera a Safxquaxvar com o id informado e que não foi deletada
                list = safxquaxvarBox.query(
                        Safxquaxvar_.id.equal(id_safxquaxvar)
                                .and(Safxquaxvar_.deleted.equal(false))
                ).build().find();
            } else {
                // Recupera todos os Safxquaxvar referentes à Filial e que não foram deletados
                list = safxquaxvarBox.query(
                        Safxquaxvar_.id_filial.equal(appGeral.getId_filial())
                                .and(Safxquaxvar_.deleted.equal(false))
                ).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
            list = null;
        }
        return list;
    }

    // Método para recuperar a lista de TAMANHOS
    private void recuperaTamanho(String id_empresa) {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaTamanho()");

        taskTamanho = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // This field is written on the background thread and read in the UI-thread
                    // callback that follows.
                    listaTamanho = queryBuscaTamanho(id_empresa);
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() ||
                                getActivity() == null ||
                                getActivity().isDestroyed()) {
                            return;
                        }
                        // An empty or missing Tamanho list is only logged. The chain still
                        // continues to Valpre.
                        if ((listaTamanho == null) || (listaTamanho.size() == 0)) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Tamanhos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Tamanho encontrada");
                        }

                        // Recupera a lista de VALPRE
                        recuperaValpre(id_empresa);
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentNovoDetalhe Erro no recuperaTamanho()\n\n" + e.getMessage());
                    if ((getActivity() != null) &&
                            (!getActivity().isDestroyed()))
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaTamanho()\n\n" + e.getMessage());
                            if ((mProgressDialog != null) && (mProgressDialog.isShowing()))
                                mProgressDialog.dismiss();
                        });
                }
                return null;
            }
        };
        runAsyncTask(taskTamanho);
    }

    // Método auxiliar para executar a query de busca de TAMANHO
    private List<Tamanho> queryBuscaTamanho(String id_empresa) {
        // Returns null on any exception. Callers treat null the same as an empty list.
        Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaTamanho() - id_empresa: " + id_empresa);
        List<Tamanho> list;
        try {
            // Recupera todos os Tamanho referentes à empresa desejada e que não foram deletados
            list = tamanhoBox.query(
                    Tamanho_.id_empresa.equal(id_empresa)
                            .and(Tamanho_.deleted.equal(false))
            ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaTamanho() ERRO: " + e.getMessage());
            list = null;
        }
        return list;
    }

    // Método para recuperar a lista de VALPRE
    private void recuperaValpre(String id_empresa) {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaValpre()");

        taskValpre = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaValpre = queryBuscaValpre(id_empresa);
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() ||
                                getActivity() == null ||
                                getActivity().isDestroyed()) {
                            return;
                        }
                        // An empty or missing Valpre list is only logged. The chain continues to
                        // Praga.
                        if ((listaValpre == null) || (listaValpre.size() == 0)) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Valpres NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Valpre encontrada");
                        }

                        // Recupera a lista de PRAGAS
                        recuperaPraga(id_empresa);
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentNovoDetalhe Erro no recuperaValpre()\n\n" + e.getMessage());
                    if ((getActivity() != null) &&
                            (!getActivity().isDestroyed()))
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaValpre()\n\n" + e.getMessage());
                            if ((mProgressDialog != null) && (mProgressDialog.isShowing()))
                                mProgressDialog.dismiss();
                        });
                }
                return null;
            }
        };
        runAsyncTask(taskValpre);
    }

    // Método auxiliar para executar a query de busca de VALPRE
    private List<Valpre> queryBuscaValpre(String id_empresa) {
        // Returns null on any exception. Callers treat null the same as an empty list.
        Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaValpre() - id_empresa: " + id_empresa);
        List<Valpre> list;
        try {
            // Recupera todos os Valpre referentes à empresa desejada e que não foram deletados
            list = valpreBox.query(
                    Valpre_.id_empresa.equal(id_empresa)
                            .and(Valpre_.deleted.equal(false))
            ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaValpre() ERRO: " + e.getMessage());
            list = null;
        }
        return list;
    }

    // Método para recuperar a lista de PRAGAS
    private void recuperaPraga(String id_empresa) {
        // The log text names recuperaList(). Search the log for that name when tracing this step.
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaList()");

        taskPraga = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Besides the caller's company, this query also serves the default lookup with
                    // empresa "1".
                    listaTodasPragas = queryBuscaPraga(id_empresa);
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() ||
                                getActivity() == null ||
                                getActivity().isDestroyed()) {
                            return;
                        }
                        // Only Praga decides whether the default data is used. Empty Tamanho or
                        // Valpre lists on their own never trigger the fallback.
                        if ((listaTodasPragas == null) || (listaTodasPragas.size() == 0)) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Pragas NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Praga encontrada");
                        }

                        // Sem pragas da empresa, usa os cadastros padrão
                        if ((listaTodasPragas == null) || (listaTodasPragas.size() == 0))
                            recuperaPragaPADRAO();   // Chama o método para recuperar as pragas padrão
                        else {
                            // Recuperar a lista de CULXPRA
                            recuperaCulxpra();
                        }

                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentNovoDetalhe Erro no recuperaPraga()\n\n" + e.getMessage());
                    if ((getActivity() != null) &&
                            (!getActivity().isDestroyed()))
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaPraga()\n\n" + e.getMessage());
                            if ((mProgressDialog != null) && (mProgressDialog.isShowing()))
                                mProgressDialog.dismiss();
                        });
                }
                return null;
            }
        };
        runAsyncTask(taskPraga);
    }

    // Método auxiliar para executar a query de busca de PRAGA
    private List<Praga> queryBuscaPraga(String id_empresa) {
        // Returns null on any exception. A null result therefore also sends recuperaPraga into the
        // default fallback.
        Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaPraga() - id_empresa: " + id_empresa);
        List<Praga> list;
        try {
            // Recupera todos as Praga referentes à empresa desejada e que não foram deletados
            list = pragaBox.query(
                    Praga_.id_empresa.equal(id_empresa)
                            .and(Praga_.deleted.equal(false))
            ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaPraga() ERRO: " + e.getMessage());
            list = null;
        }
        return list;
    }

    // Método para recuperar a lista de PRAGAS padrão (empresa "1")
    private void recuperaPragaPADRAO() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaPragaPADRAO()");

        // This replaces the taskPraga reference set by recuperaPraga. After this point only the
        // default task is reachable through the field.
        taskPraga = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Loading the defaults replaces listaTodasPragas. The following steps also
                    // overwrite listaTamanho and listaValpre, even if the company step had found
                    // records.
                    listaTodasPragas = queryBuscaPraga("1");
                    getActivity().runOnUiThread(() -> {
                        // The PADRAO steps also stop when the fragment is no longer added, a check
                        // the company steps do not make.
                        if (isCancelled() ||
                                getActivity() == null ||
                                getActivity().isDestroyed() ||
                                (!isAdded())) {
                            return;
                        }
                        // An empty default list is only logged. The chain continues to the default
                        // Tamanho either way.
                        if ((listaTodasPragas == null) || (listaTodasPragas.size() == 0)) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Pragas NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Praga encontrada");
                        }

                        // Recuperar a lista de TAMANHOS padrão
                        recuperaTamanhoPADRAO();

                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentNovoDetalhe - Erro no recuperaPragaPADRAO()\n\n" + e.getMessage());
                    // Unlike the company steps, this error path checks only that the activity is
                    // non-null, not whether it was destroyed.
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaPragaPADRAO()\n\n" + e.getMessage());
                        if ((mProgressDialog != null) && (mProgressDialog.isShowing()))
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(taskPraga);
    }

    // Método para recuperar a lista de TAMANHOS padrão (empresa "1")
    private void recuperaTamanhoPADRAO() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaTamanhoPADRAO()");

        taskTamanho = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // This overwrites listaTamanho loaded for the company earlier in the chain.
                    listaTamanho = queryBuscaTamanho("1");
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() ||
                                getActivity() == null ||
                                getActivity().isDestroyed() ||
                                (!isAdded())) {
                            return;
                        }
                        // An empty default list still lets the chain continue to the default
                        // Valpre.
                        if ((listaTamanho == null) || (listaTamanho.size() == 0)) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Tamanhos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Tamanho encontrada");
                        }

                        // Recuperar a lista de VALPRE padrão
                        recuperaValprePADRAO();

                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentNovoDetalhe - Erro no recuperaTamanhoPADRAO()\n\n" + e.getMessage());
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaTamanhoPADRAO()\n\n" + e.getMessage());
                        if ((mProgressDialog != null) && (mProgressDialog.isShowing()))
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(taskTamanho);
    }

    // Método para recuperar a lista de VALPRE padrão (empresa "1")
    private void recuperaValprePADRAO() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaValprePADRAO()");

        taskValpre = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // This overwrites listaValpre loaded for the company earlier in the chain.
                    listaValpre = queryBuscaValpre("1");
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() ||
                                getActivity() == null ||
                                getActivity().isDestroyed() ||
                                (!isAdded())) {
                            return;
                        }
                        // An empty default list still lets the chain reach Culxpra, which both the
                        // company path and the default path end with.
                        if ((listaValpre == null) || (listaValpre.size() == 0)) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Valpres NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Valpre encontrada");
                        }

                        // Recuperar a lista de CULXPRA
                        recuperaCulxpra();

                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentNovoDetalhe - Erro no recuperaValprePADRAO()\n\n" + e.getMessage());
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaValprePADRAO()\n\n" + e.getMessage());
                        if ((mProgressDialog != null) && (mProgressDialog.isShowing()))
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(taskValpre);
    }

    private void recuperaCulxpra() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaCulxpra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Void result = null;
                try {
                    listaCulxpras = queryBuscaCulxpra();
                    // getActivity() is read before the null check inside the lambda, so a detached
                    // fragment throws here and goes to the catch. Culxpra, Foto and Visfin are
                    // loaded one after another, each starting the next from the UI thread.
                    getActivity().runOnUiThread(() -> {
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            if (listaCulxpras == null || listaCulxpras.size() == 0) {
                                Logcat.w("renviTo", "FragmentNovoDetalhe - Culxpras NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentNovoDetalhe - Culxpra encontrada");
                            }
                            // The chain goes on to the photos even when no Culxpra was found or
                            // the query returned null.
                            recuperaFoto();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaCulxpra()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return result;
            }
        });
    }

    private List<Culxpra> queryBuscaCulxpra() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaCulxpra(): ");
        List<Culxpra> listaRecuperada;
        try {
            // Only non-deleted Culxpra records of the current company are returned. Null is
            // returned only when the query throws.
            listaRecuperada = culxpraBox.query(Culxpra_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Culxpra_.deleted.equal(false)))
                    .build().find();
            return listaRecuperada;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaCulxpra() ERRO: " + e.getMessage());
        }
        return null;
    }

    private void recuperaFoto() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaFoto()");
        // The task is kept in a field so it can be cancelled. The UI callback checks isCancelled()
        // before continuing the chain.
        runAsyncTask(taskFoto = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Void result = null;
                try {
                    MyApp.listFotoDiaAtual_app = queryBuscaFoto();
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (MyApp.listFotoDiaAtual_app == null || MyApp.listFotoDiaAtual_app.size() == 0) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Fotos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Foto encontrada");
                        }
                        recuperaVisfin();
                    });
                } catch (final Exception e) {
                    // Unlike recuperaCulxpra, a failure here is also written through gravarErro
                    // before the dialog is dismissed.
                    appGeral.gravarErro("FragmentNovoDetalhe Erro no recuperaFoto()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaFoto()\n\n" + e.getMessage());
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return result;
            }
        });
    }

    private List<Foto> queryBuscaFoto() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaFoto() ");
        List<Foto> listaRecuperada;
        try {
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                // Photos are limited to the current user, the current dataString and non-deleted
                // rows, and are ordered by point.
                listaRecuperada = fotoBox
                        .query(Foto_.id_safxquaxvar.equal(id_safxquaxvar)
                                .and(Foto_.dataString.equal(dataString))
                                .and(Foto_.id_usuario.equal(appGeral.getId_usuario()))
                                .and(Foto_.deleted.equal(false)))
                        .order(Foto_.ponto).build().find();
                return listaRecuperada;
            } else if (id_safxqua != null && !id_safxqua.isEmpty()) {
                listaRecuperada = fotoBox
                        .query(Foto_.id_safxqua.equal(id_safxqua)
                                .and(Foto_.dataString.equal(dataString))
                                .and(Foto_.id_usuario.equal(appGeral.getId_usuario()))
                                .and(Foto_.deleted.equal(false)))
                        .order(Foto_.ponto).build().find();
                return listaRecuperada;
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaFoto() ERRO: " + e.getMessage());
            return null;
        }
        return new ArrayList<>();
    }

    private void recuperaVisfin() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaVisfin()");
        runAsyncTask(taskVisfin = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Void result = null;
                try {
                    List<Visfin> listaRecuperada = new ArrayList<>();
                    listaRecuperada = queryBuscaVisfin();
                    // A null from queryBuscaVisfin makes size() throw here. That ends up in the
                    // catch below, so finalizaRecuperacao is not reached and the dialog is
                    // dismissed.
                    Logcat.w("renviTo", "FragmentNovoDetalhe - listaRecuperada tamanho: " + listaRecuperada.size());
                    MyApp.listVisfinDiaAtual_app = listaRecuperada;
                    saveListVisfinDiaAtualSharedPref(MyApp.listVisfinDiaAtual_app);
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (MyApp.listVisfinDiaAtual_app == null || MyApp.listVisfinDiaAtual_app.size() == 0) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Visfins NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Visfin encontrada");
                        }
                        finalizaRecuperacao();
                    });
                } catch (final Exception e) {
                    appGeral.gravarErro("FragmentNovoDetalhe Erro no recuperaVisfin()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaVisfin()\n\n" + e.getMessage());
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return result;
            }
        });
    }

    private List<Visfin> queryBuscaVisfin() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaVisfin() ");
        List<Visfin> listaRecuperada;
        try {
            // id_safxquaxvar takes precedence over id_safxqua. With neither set, an empty list is
            // returned. Null is returned only when the query throws.
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaVisfin() - id_safxquaxvar: " + id_safxquaxvar);
                listaRecuperada = visfinBox
                        .query(Visfin_.id_safxquaxvar.equal(id_safxquaxvar)
                                .and(Visfin_.dataString.equal(dataString))
                                .and(Visfin_.id_usuario.equal(appGeral.getId_usuario()))
                                .and(Visfin_.deleted.equal(false))
                                .and(Visfin_.tipo.notEqual("AVA")))
                        .order(Visfin_.idbox).build().find();
                return listaRecuperada;
            } else if (id_safxqua != null && !id_safxqua.isEmpty()) {
                Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaVisfin() - id_safxqua: " + id_safxqua);
                listaRecuperada = visfinBox
                        .query(Visfin_.id_safxqua.equal(id_safxqua)
                                .and(Visfin_.dataString.equal(dataString))
                                .and(Visfin_.id_usuario.equal(appGeral.getId_usuario()))
                                .and(Visfin_.deleted.equal(false))
                                .and(Visfin_.tipo.notEqual("AVA")))
                        .order(Visfin_.idbox).build().find();
                return listaRecuperada;
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaVisfin() ERRO: " + e.getMessage());
            return null;
        }
        return new ArrayList<>();
    }

    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> task) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // THREAD_POOL_EXECUTOR runs the task in parallel, not on the serial default
                // executor. If starting fails, the task is cancelled, the error recorded and null
                // returned.
                return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                return task.execute();
            }
        } catch (final Exception e) {
            task.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + task.toString());
        }
        return null;
    }

    private void finalizaRecuperacao() {
        // This groups Camxpon under their Caminhamento by matching id_caminhamento to the id. When
        // either list is empty or null, each Caminhamento keeps its previous list.
        if (listaCaminhamento != null && listaCaminhamento.size() > 0 && listaCamxpon != null && listaCamxpon.size() > 0) {
            for (Caminhamento cam : listaCaminhamento) {
                List<Camxpon> listaCamxponAux = new ArrayList<>();
                for (Camxpon camxpon : listaCamxpon) {
                    if (camxpon.getId_caminhamento().equals(cam.getId())) {
                        listaCamxponAux.add(camxpon);
                    }
                }
                cam.setListaCamxpon(listaCamxponAux);
            }
        }

        iniciaTela();

        // The list is rebuilt on every load. It holds one entry per Visfin, so a pest recorded on
        // several points appears several times.
        MyApp.listaPragaEncontradas = new ArrayList<>();
        if (MyApp.listVisfinDiaAtual_app != null && MyApp.listVisfinDiaAtual_app.size() > 0) {

            int quaplaAux = -1;
            // The loop keeps overwriting quaplaAux, so the last non-opening PLA or MLI record
            // wins. -1 means none was found, and only a positive value reaches editQuapla.
            for (Visfin visfinAux : MyApp.listVisfinDiaAtual_app) {
                if (visfinAux.isAbertura() == false)
                    if (visfinAux.getTipo().equals("PLA") || visfinAux.getTipo().equals("MLI"))
                        quaplaAux = visfinAux.getQuapla();
            }
            Visfin visfinUltimo = MyApp.listVisfinDiaAtual_app.get(MyApp.listVisfinDiaAtual_app.size() - 1);
            // When no variety matches the last record, position 0 is kept and the spinner selects
            // the first item. If several match, the last matching index wins.
            int posicao = 0;
            if (mListaVariedades != null && mListaVariedades.size() > 0) {
                Variedade variedade;
                for (int i = 0; i < mListaVariedades.size(); i++) {
                    variedade = mListaVariedades.get(i);
                    if (visfinUltimo.getId_variedade() != null && !visfinUltimo.getId_variedade().isEmpty()) {
                        if (variedade.getId() != null) {
                            if (variedade.getId().equals(visfinUltimo.getId_variedade())) {
                                posicao = i;
                            }
                        }
                    }
                }
            }
            sp_variedade.setSelection(posicao);

            if (mlistaEstagios != null && mlistaEstagios.size() > 0) {
                if (visfinUltimo.getId_estagio() != null) {
                    id_estagio = visfinUltimo.getId_estagio();
                    setaEstadio();
                }
            }

            if (quaplaAux > 0) {
                editQuapla.setText(Integer.toString(quaplaAux));
            }

            // A radio button is only checked when it is visible. With none visible or an unknown
            // type, the current selection is left as it is. MET also hides the plant quantity
            // card.
            if (visfinUltimo.getTipo().equals("PLA") && radioButtonPlanta.getVisibility() == View.VISIBLE) {
                radioButtonPlanta.setChecked(true);
                radioButtonPanoBatida.setChecked(false);
                radioButtonMetroLinear.setChecked(false);

            } else if (visfinUltimo.getTipo().equals("MLI") && radioButtonMetroLinear.getVisibility() == View.VISIBLE) {
                radioButtonMetroLinear.setChecked(true);
                radioButtonPlanta.setChecked(false);
                radioButtonPanoBatida.setChecked(false);

            } else if (visfinUltimo.getTipo().equals("MET") && radioButtonPanoBatida.getVisibility() == View.VISIBLE) {
                radioButtonPanoBatida.setChecked(true);
                radioButtonPlanta.setChecked(false);
                radioButtonMetroLinear.setChecked(false);
                cardQuaPlanta.setVisibility(View.GONE);
            }


            for (Visfin visfin : MyApp.listVisfinDiaAtual_app) {
                MyApp.listaPragaEncontradas.add(new Praga("", visfin.getId_praga()));
            }

        } else {
            // With no records today, only the stage is restored, taken from the last survey.
            if (MyApp.ultimaVistoria != null && MyApp.ultimaVistoria.getId_estagio() != null) {
                if (mlistaEstagios != null && mlistaEstagios.size() > 0) {
                    if (MyApp.ultimaVistoria.getId_estagio() != null) {
                        id_estagio = MyApp.ultimaVistoria.getId_estagio();
                        setaEstadio();
                    }
                }
            }
        }
    }

    private void iniciaTela() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - iniciaTela()");
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // The dialog is hidden, not dismissed, so the same instance stays attached to the
            // fragment.
            mProgressDialog.hide();
        }

        if (mPrimeiraAberturaTela) {
            // The point number is set directly when records exist or no opening screen is
            // requested. Otherwise the opening-point layout is shown.
            if ((MyApp.listVisfinDiaAtual_app != null && MyApp.listVisfinDiaAtual_app.size() != 0) || !mExibeAbertura) {
                if (safxqua != null && safxqua.isFavorito()) {
                    int ponto;
                    if (MyApp.listVisfinDiaAtual_app != null) {
                        Integer maxAux = 0;
                        try {
                            // An empty list makes orElseThrow throw; the catch records it and
                            // maxAux stays 0, so the first point becomes 1. With points 1, 3 and 2
                            // saved, the next point is 4.
                            maxAux = StreamSupport.stream(MyApp.listVisfinDiaAtual_app).mapToInt(Visfin::getPonto).max().orElseThrow(NoSuchElementException::new);
                        } catch (Exception e) {
                            appGeral.gravarErro("Erro ao recuperar ponto maximo stream 1 " + e.getMessage());
                        }
                        // A favourite always starts a new point, one above the highest saved.
                        ponto = maxAux + 1;
                    } else {
                        ponto = 1;
                    }
                    tvPonto.setText(String.valueOf(ponto));
                } else {
                    if (mContinuacao) {
                        int ponto;
                        if (MyApp.listVisfinDiaAtual_app != null) {
                            Integer maxAux = 0;
                            try {
                                maxAux = StreamSupport.stream(MyApp.listVisfinDiaAtual_app).mapToInt(Visfin::getPonto).max().orElseThrow(NoSuchElementException::new);
                            } catch (Exception e) {
                                appGeral.gravarErro("Erro ao recuperar ponto maximo stream 2 " + e.getMessage());
                            }
                            // A continuation resumes on the highest saved point instead of opening
                            // a new one. With points 1 and 2 saved, it stays on 2 unless point 2
                            // was marked closed, and then it moves to 3.
                            ponto = maxAux;
                        } else {
                            ponto = 1;
                        }

                        // If the last point was already closed, continue on the next one
                        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        // The key joins dataString, id_safxqua, id_safxquaxvar (or an empty string
                        // when it is null) and the point, each separated by "_", then ends with
                        // "_ponto_encerrado". The stored value must equal the point number as text
                        // for the point to count as closed.
                        String ponto_encerrado = prefs.getString(
                                dataString + "_" + id_safxqua + "_" + (id_safxquaxvar != null ? id_safxquaxvar : "") + "_"+ ponto+"_ponto_encerrado"
                                , "");
                        if (ponto_encerrado.equals("" + ponto)) {
                            tvPonto.setText(String.valueOf(ponto + 1));
                        } else {
                            tvPonto.setText(String.valueOf(ponto));
                        }
                    }
                }
            } else {
                mAberturaPonto = true;
                // Without a walking route the first point of a fresh day is 1; with a route, "0"
                // stays until the route finds the point.
                if (listaCaminhamento == null || listaCaminhamento.isEmpty()) {
                    tvPonto.setText("1");
                }
                setaLayoutNovoPonto();
            }

            // mTemCaminhamento is only set on the first opening and is never reset here, so later
            // calls keep the earlier result.
            if (listaCaminhamento != null) {
                for (Caminhamento cam : listaCaminhamento) {
                    if (cam.getListaCamxpon() != null && cam.getListaCamxpon().size() > 0) {
                        mTemCaminhamento = true;
                        break;
                    }
                }
            }
        }

        if (mTemCaminhamento && !mVoltar) {
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            // -1 means no point was found by walk-path, so GPS is started, unless a
            // LocationManager already exists.
            int ponto = prefs.getInt("ponto_encontrado", -1);
            if (ponto < 0) {
                if (locationManager == null)
                    iniciaRecuperacaoGPS();
            } else {
                tvPonto.setText(String.valueOf(ponto));

                // Coordinates are stored as strings and default to "0", giving 0.0. Text that is
                // not a number makes Double.valueOf throw.
                LatitudeAtual = Double.valueOf(prefs.getString(
                        "latitude_encontrada"
                        , "0"));
                LongitudeAtual = Double.valueOf(prefs.getString(
                        "longitude_encontrada"
                        , "0"));
            }
        } else {
            if (locationManager == null)
                iniciaRecuperacaoGPS();
        }
        recuperaLctosPontoEncontrado();
    }

    /**
     * This rebuilds the visibility of every card from the current flags, preferences and
     * conxempxcul. It can be called again for each new point, since every card it manages is set
     * explicitly rather than left from a prior call.
     */
    private void setaLayoutNovoPonto(){
        Logcat.i("renviTo", "FragmentNovoDetalhe - setaLayoutNovoPonto()");
        Context contextoEntrada = getActivity().getApplicationContext();
        // Both layouts read their defaults and showcase flags from
        // this one preferences file.
        SharedPreferences preferences = contextoEntrada.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // The opening layout needs the per-culture configuration. Without conxempxcul it falls
        // through to the pest layout even when mAberturaPonto is set.
        if(mAberturaPonto && conxempxcul != null){
            // The button label uses the configurable point name, which defaults to "Ponto".
            btnSalvar.setText("ABRIR "+preferences.getString("nompon", "Ponto"));
            lnLinhaSalvar.setVisibility(View.VISIBLE);
            // When the culture does not ask for a plant count, the count is fixed at "1" and its
            // card is hidden. Values saved from this screen then always carry one plant.
            if(!conxempxcul.isExiquapla()){
                editQuaplaAbertura.setText("1");
                cardQuaplaAbertura.setVisibility(View.GONE);
            }else{
                // This restores the last count typed on an opening, with "1" when nothing was
                // stored yet.
                editQuaplaAbertura.setText(preferences.getString("quapla_abertura", "1"));
                cardQuaplaAbertura.setVisibility(View.VISIBLE);
            }
            // The opening layout shows the opening grid and card and hides every pest-recording
            // card and the type radio. The else branch below does the reverse, so each branch must
            // set every card the other one touches.
            gridCamposAbertura.setVisibility(View.VISIBLE);
            cardAberturaPonto.setVisibility(View.VISIBLE);
            cardValor.setVisibility(View.GONE);
            cardPraga.setVisibility(View.GONE);
            cardTamanho.setVisibility(View.GONE);
            cardValores.setVisibility(View.GONE);
            lnTipo.setVisibility(View.GONE);
            cardEstagio.setVisibility(View.VISIBLE);

            // DAP comes from tvDae only when that view is visible and holds text; otherwise it is
            // 0. Example: a visible "45" gives 45, and a hidden view gives 0 whatever its text.
            // Non-numeric text makes Integer.parseInt throw NumberFormatException. Because 0 is
            // the fallback, a field whose DAP window starts above 0 is hidden whenever the DAP
            // view is hidden.
            int iDAP = tvDae.getText() != null && !tvDae.getText().toString().equals("") && tvDae.getVisibility() == View.VISIBLE ? Integer.parseInt(tvDae.getText().toString()) : 0;

            // Every field card follows the same three gates in order. First its enable flag, then
            // an optional DAP window with inclusive bounds, then the occurrence rule. Example:
            // with min 30 and max 60, a DAP of 30 or 60 keeps the card and 29 or 61 hides it. Each
            // path sets the card's visibility, because the fragment's views keep the state from
            // the previous point.
            if(conxempxcul.isStand()){
                boolean mExibirCampo = true;
                if(conxempxcul.isStafixdap()){
                    if(iDAP < conxempxcul.getStadapmin() || iDAP > conxempxcul.getStadapmax()){
                        mExibirCampo = false;
                    }
                }
               if(mExibirCampo){
                   // Occurrence codes: TODPON shows the card on every point, PRIPON only when the
                   // point text is "1", PONESP only for points in the configured comma list, and
                   // INTFIX defers to verificaIntervaloCamposAbertura. A code matching none of
                   // these sets nothing, so the card keeps whatever visibility it had. A null code
                   // makes the string switch throw NullPointerException.
                   switch (conxempxcul.getStaoco()){
                       case "TODPON":
                           cardStand.setVisibility(View.VISIBLE);
                           break;
                       case "PRIPON":
                           // The text is compared whole with "1", so only a point labelled exactly
                           // "1" counts as the first.
                           cardStand.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                           break;
                       case "PONESP":
                           // The list is split on "," with no trimming, so "1,3,5" matches point
                           // "3" but "1, 3" does not. An empty list string splits into one empty
                           // entry. A null list throws before the filter runs.
                           List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getStand_pontos().split(",")))
                                   .filter(ponto -> ponto.equals(tvPonto.getText()))
                                   .collect(Collectors.toList());
                           if (mListaStand.size() > 0) {
                               cardStand.setVisibility(View.VISIBLE);
                           }else
                               cardStand.setVisibility(View.GONE);
                           break;
                       case "INTFIX":
                           // The tag string names the field for the interval check, so each block
                           // passes its own tag.
                           if(verificaIntervaloCamposAbertura(conxempxcul.getStaint(), "STAND")){
                               cardStand.setVisibility(View.VISIBLE);
                           }else
                               cardStand.setVisibility(View.GONE);
                           break;
                   }
               }else
                   cardStand.setVisibility(View.GONE);
            }else cardStand.setVisibility(View.GONE);

            // Altura card, with the same gates as the stand block and tag ALTURA.
            if(conxempxcul.isAltura()){
                boolean mExibirCampo = true;
                if(conxempxcul.isAltfixdap()){
                    if(iDAP < conxempxcul.getAltdapmin() || iDAP > conxempxcul.getAltdapmax()){
                        mExibirCampo = false;
                    }
                }
               if(mExibirCampo){
                    switch (conxempxcul.getAltoco()){
                        case "TODPON":
                            cardAltura.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardAltura.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getAltura_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardAltura.setVisibility(View.VISIBLE);
                            }else
                                cardAltura.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getAltint(), "ALTURA")){
                                cardAltura.setVisibility(View.VISIBLE);
                            }else
                                cardAltura.setVisibility(View.GONE);
                            break;
                    }
               }else
                   cardAltura.setVisibility(View.GONE);
            }else cardAltura.setVisibility(View.GONE);

            // Bicudo card, with the same gates as the stand block and tag BICUDO.
            if(conxempxcul.isBicudo()){
                boolean mExibirCampo = true;
                if(conxempxcul.isBicfixdap()){
                    if(iDAP < conxempxcul.getBicdapmin() || iDAP > conxempxcul.getBicdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getBicoco()){
                        case "TODPON":
                            cardBicudo.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardBicudo.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getBicudo_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardBicudo.setVisibility(View.VISIBLE);
                            }else
                                cardBicudo.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getBicint(), "BICUDO")){
                                cardBicudo.setVisibility(View.VISIBLE);
                            }else
                                cardBicudo.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardBicudo.setVisibility(View.GONE);
            }else cardBicudo.setVisibility(View.GONE);

            if(conxempxcul.isQuanos()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuaastfixdap()){
                    if(iDAP < conxempxcul.getQuanosdapmin() || iDAP > conxempxcul.getQuanosdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuanosoco()){
                        case "TODPON":
                            cardQuanos.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuanos.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuanos_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuanos.setVisibility(View.VISIBLE);
                            }else
                                cardQuanos.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuanosint(), "QUANOS")){
                                cardQuanos.setVisibility(View.VISIBLE);
                            }else
                                cardQuanos.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuanos.setVisibility(View.GONE);
            }else cardQuanos.setVisibility(View.GONE);

            if(conxempxcul.isDisnos()){
                boolean mExibirCampo = true;
                if(conxempxcul.isDisnosfixdap()){
                    if(iDAP < conxempxcul.getDisnosdapmin() || iDAP > conxempxcul.getDisnosdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getDisnosoco()){
                        case "TODPON":
                            cardDisnos.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardDisnos.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            // Remover o card do layout
                            for(int i = 0; i < gridValores.getChildCount(); i++){
                                if(cardDisnos == gridValores.getChildAt(i)){
                                    gridValores.removeViewAt(i);
                                    break;
                                }
                            }

                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getDisnos_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardDisnos.setVisibility(View.VISIBLE);
                            }else
                                cardDisnos.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getDisnosint(), "DISNOS")){
                                cardDisnos.setVisibility(View.VISIBLE);
                            }else
                                cardDisnos.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardDisnos.setVisibility(View.GONE);
            }else cardDisnos.setVisibility(View.GONE);

            if(conxempxcul.isQuaast()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuaastfixdap()){
                    if(iDAP < conxempxcul.getQuaastdapmin() || iDAP > conxempxcul.getQuaastdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuaastoco()){
                        case "TODPON":
                            cardQuaast.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuaast.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuaast_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuaast.setVisibility(View.VISIBLE);
                            }else
                                cardQuaast.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuaastint(), "QUAAST")){
                                cardQuaast.setVisibility(View.VISIBLE);
                            }else
                                cardQuaast.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuaast.setVisibility(View.GONE);
            }else cardQuaast.setVisibility(View.GONE);

            if(conxempxcul.isQuavag()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuavag()){
                    if(iDAP < conxempxcul.getQuavagdapmin() || iDAP > conxempxcul.getQuavagdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuavagoco()){
                        case "TODPON":
                            cardQuavag.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuavag.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuavag_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuavag.setVisibility(View.VISIBLE);
                            }else
                                cardQuavag.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuavagint(), "QUAVAG")){
                                cardQuavag.setVisibility(View.VISIBLE);
                            }else
                                cardQuavag.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuavag.setVisibility(View.GONE);
            }else cardQuavag.setVisibility(View.GONE);

            if(conxempxcul.isAltprivag()){
                boolean mExibirCampo = true;
                if(conxempxcul.isAltprivag()){
                    if(iDAP < conxempxcul.getAltprivagdapmin() || iDAP > conxempxcul.getAltprivagdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getAltprivagoco()){
                        case "TODPON":
                            cardAltprivag.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardAltprivag.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getAltprivag_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardAltprivag.setVisibility(View.VISIBLE);
                            }else
                                cardAltprivag.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getAltprivagint(), "ALTPRIVAG")){
                                cardAltprivag.setVisibility(View.VISIBLE);
                            }else
                                cardAltprivag.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardAltprivag.setVisibility(View.GONE);
            }else cardAltprivag.setVisibility(View.GONE);

            if(conxempxcul.isQuagravag()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuagravag()){
                    if(iDAP < conxempxcul.getQuagravagdapmin() || iDAP > conxempxcul.getQuagravagdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuagravagoco()){
                        case "TODPON":
                            cardQuagravag.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuagravag.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuagravag_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuagravag.setVisibility(View.VISIBLE);
                            }else
                                cardQuagravag.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuagravagint(), "QUAGRAVAG")){
                                cardQuagravag.setVisibility(View.VISIBLE);
                            }else
                                cardQuagravag.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuagravag.setVisibility(View.GONE);
            }else cardQuagravag.setVisibility(View.GONE);

            // Quabot card, with the same gates as the stand block and tag QUABOT.
            if(conxempxcul.isQuabot()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuabotfixdap()){
                    if(iDAP < conxempxcul.getQuabotdapmin() || iDAP > conxempxcul.getQuabotdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuabotoco()){
                        case "TODPON":
                            cardQuabot.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuabot.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuabot_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuabot.setVisibility(View.VISIBLE);
                            }else
                                cardQuabot.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuabotint(), "QUABOT")){
                                cardQuabot.setVisibility(View.VISIBLE);
                            }else
                                cardQuabot.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuabot.setVisibility(View.GONE);
            }else cardQuabot.setVisibility(View.GONE);

            // Quamac card, with the same gates as the stand block and tag QUAMAC.
            if(conxempxcul.isQuamac()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuamacfixdap()){
                    if(iDAP < conxempxcul.getQuamacdapmin() || iDAP > conxempxcul.getQuamacdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuamacoco()){
                        case "TODPON":
                            cardQuamac.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuamac.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuamac_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuamac.setVisibility(View.VISIBLE);
                            }else
                                cardQuamac.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuamacint(), "QUAMAC")){
                                cardQuamac.setVisibility(View.VISIBLE);
                            }else
                                cardQuamac.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuamac.setVisibility(View.GONE);
            }else cardQuamac.setVisibility(View.GONE);

            // Quamacpeq card, with the same gates as the stand block and tag QUAMACPEQ.
            if(conxempxcul.isQuamacpeq()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuamacpeqfixdap()){
                    if(iDAP < conxempxcul.getQuamacpeqdapmin() || iDAP > conxempxcul.getQuamacpeqdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuamacpeqoco()){
                        case "TODPON":
                            cardQuamacpeq.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuamacpeq.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuamacpeq_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuamacpeq.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacpeq.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuamacpeqint(), "QUAMACPEQ")){
                                cardQuamacpeq.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacpeq.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuamacpeq.setVisibility(View.GONE);
            }else cardQuamacpeq.setVisibility(View.GONE);

            // Quamacmed card, with the same gates as the stand block and tag QUAMACMED.
            if(conxempxcul.isQuamacmed()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuamacmedfixdap()){
                    if(iDAP < conxempxcul.getQuamacmeddapmin() || iDAP > conxempxcul.getQuamacmeddapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuamacmedoco()){
                        case "TODPON":
                            cardQuamacmed.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuamacmed.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuamacmed_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuamacmed.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacmed.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuamacmedint(), "QUAMACMED")){
                                cardQuamacmed.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacmed.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuamacmed.setVisibility(View.GONE);
            }else cardQuamacmed.setVisibility(View.GONE);

            // Quamacgra card, with the same gates as the stand block and tag QUAMACGRA.
            if(conxempxcul.isQuamacgra()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuamacgrafixdap()){
                    if(iDAP < conxempxcul.getQuamacgradapmin() || iDAP > conxempxcul.getQuamacgradapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuamacgraoco()){
                        case "TODPON":
                            cardQuamacgra.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuamacgra.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuamacgra_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuamacgra.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacgra.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuamacgraint(), "QUAMACGRA")){
                                cardQuamacgra.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacgra.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuamacgra.setVisibility(View.GONE);
            }else cardQuamacgra.setVisibility(View.GONE);

            // Altprino card, with the same gates as the stand block and tag ALTPRINO.
            if(conxempxcul.isAltprino()){
                boolean mExibirCampo = true;
                if(conxempxcul.isAltprinofixdap()){
                    if(iDAP < conxempxcul.getAltprinodapmin() || iDAP > conxempxcul.getAltprinodapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getAltprinooco()){
                        case "TODPON":
                            cardAltprino.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardAltprino.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getAltprino_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardAltprino.setVisibility(View.VISIBLE);
                            }else
                                cardAltprino.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getAltprinoint(), "ALTPRINO")){
                                cardAltprino.setVisibility(View.VISIBLE);
                            }else
                                cardAltprino.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardAltprino.setVisibility(View.GONE);
            }else cardAltprino.setVisibility(View.GONE);

            // Altsegno card, with the same gates as the stand block and tag ALTSEGNO.
            if(conxempxcul.isAltsegno()){
                boolean mExibirCampo = true;
                if(conxempxcul.isAltsegnofixdap()){
                    if(iDAP < conxempxcul.getAltsegnodapmin() || iDAP > conxempxcul.getAltsegnodapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getAltsegnooco()){
                        case "TODPON":
                            cardAltsegno.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardAltsegno.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getAltsegno_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardAltsegno.setVisibility(View.VISIBLE);
                            }else
                                cardAltsegno.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getAltsegnoint(), "ALTSEGNO")){
                                cardAltsegno.setVisibility(View.VISIBLE);
                            }else
                                cardAltsegno.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardAltsegno.setVisibility(View.GONE);
            }else cardAltsegno.setVisibility(View.GONE);

            // Altterno card, with the same gates as the stand block and tag ALTTERNO.
            if(conxempxcul.isAltterno()){
                boolean mExibirCampo = true;
                if(conxempxcul.isAltternofixdap()){
                    if(iDAP < conxempxcul.getAltternodapmin() || iDAP > conxempxcul.getAltternodapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getAltternooco()){
                        case "TODPON":
                            cardAltterno.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardAltterno.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getAltterno_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardAltterno.setVisibility(View.VISIBLE);
                            }else
                                cardAltterno.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getAltternoint(), "ALTTERNO")){
                                cardAltterno.setVisibility(View.VISIBLE);
                            }else
                                cardAltterno.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardAltterno.setVisibility(View.GONE);
            }else cardAltterno.setVisibility(View.GONE);

            // Altquano card, with the same gates as the stand block and tag ALTQUANO.
            if(conxempxcul.isAltquano()){
                boolean mExibirCampo = true;
                if(conxempxcul.isAltquanofixdap()){
                    if(iDAP < conxempxcul.getAltquanodapmin() || iDAP > conxempxcul.getAltquanodapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getAltquanooco()){
                        case "TODPON":
                            cardAltquano.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardAltquano.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getAltquano_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardAltquano.setVisibility(View.VISIBLE);
                            }else
                                cardAltquano.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getAltquanoint(), "ALTQUANO")){
                                cardAltquano.setVisibility(View.VISIBLE);
                            }else
                                cardAltquano.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardAltquano.setVisibility(View.GONE);
            }else cardAltquano.setVisibility(View.GONE);

            // Altquino card, with the same gates as the stand block and tag ALTQUINO.
            if(conxempxcul.isAltquino()){
                boolean mExibirCampo = true;
                if(conxempxcul.isAltquinofixdap()){
                    if(iDAP < conxempxcul.getAltquinodapmin() || iDAP > conxempxcul.getAltquinodapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getAltquinooco()){
                        case "TODPON":
                            cardAltquino.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardAltquino.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getAltquino_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardAltquino.setVisibility(View.VISIBLE);
                            }else
                                cardAltquino.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getAltquinoint(), "ALTQUINO")){
                                cardAltquino.setVisibility(View.VISIBLE);
                            }else
                                cardAltquino.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardAltquino.setVisibility(View.GONE);
            }else cardAltquino.setVisibility(View.GONE);

            // Quamacposum card, with the same gates as the stand block and tag QUAMACPOSUM.
            if(conxempxcul.isQuamacposum()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuamacposumfixdap()){
                    if(iDAP < conxempxcul.getQuamacposumdapmin() || iDAP > conxempxcul.getQuamacposumdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuamacposumoco()){
                        case "TODPON":
                            cardQuamacposum.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuamacposum.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuamacposum_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuamacposum.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacposum.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuamacposumint(), "QUAMACPOSUM")){
                                cardQuamacposum.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacposum.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuamacposum.setVisibility(View.GONE);
            }else cardQuamacposum.setVisibility(View.GONE);

            // Quamacposdoi card, with the same gates as the stand block and tag QUAMACPOSDOI.
            if(conxempxcul.isQuamacposdoi()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuamacposdoifixdap()){
                    if(iDAP < conxempxcul.getQuamacposdoidapmin() || iDAP > conxempxcul.getQuamacposdoidapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuamacposdoioco()){
                        case "TODPON":
                            cardQuamacposdoi.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuamacposdoi.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuamacposdoi_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuamacposdoi.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacposdoi.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuamacposdoiint(), "QUAMACPOSDOI")){
                                cardQuamacposdoi.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacposdoi.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuamacposdoi.setVisibility(View.GONE);
            }else cardQuamacposdoi.setVisibility(View.GONE);

            // Quamacpostre card, with the same gates as the stand block and tag QUAMACPOSTRE.
            if(conxempxcul.isQuamacpostre()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuamacpostrefixdap()){
                    if(iDAP < conxempxcul.getQuamacpostredapmin() || iDAP > conxempxcul.getQuamacpostredapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuamacpostreoco()){
                        case "TODPON":
                            cardQuamacpostre.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuamacpostre.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuamacpostre_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuamacpostre.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacpostre.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuamacpostreint(), "QUAMACPOSTRE")){
                                cardQuamacpostre.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacpostre.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuamacpostre.setVisibility(View.GONE);
            }else cardQuamacpostre.setVisibility(View.GONE);

            // Quamacposqua card, with the same gates as the stand block and tag QUAMACPOSQUA.
            if(conxempxcul.isQuamacposqua()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuamacposquafixdap()){
                    if(iDAP < conxempxcul.getQuamacposquadapmin() || iDAP > conxempxcul.getQuamacposquadapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuamacposquaoco()){
                        case "TODPON":
                            cardQuamacposqua.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuamacposqua.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuamacposqua_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuamacposqua.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacposqua.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuamacposquaint(), "QUAMACPOSQUA")){
                                cardQuamacposqua.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacposqua.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuamacposqua.setVisibility(View.GONE);
            }else cardQuamacposqua.setVisibility(View.GONE);

            // Quamacposcin card, with the same gates as the stand block and tag QUAMACPOSCIN.
            if(conxempxcul.isQuamacposcin()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuamacposcinfixdap()){
                    if(iDAP < conxempxcul.getQuamacposcindapmin() || iDAP > conxempxcul.getQuamacposcindapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuamacposcinoco()){
                        case "TODPON":
                            cardQuamacposcin.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuamacposcin.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuamacposcin_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuamacposcin.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacposcin.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuamacposcinint(), "QUAMACPOSCIN")){
                                cardQuamacposcin.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacposcin.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuamacposcin.setVisibility(View.GONE);
            }else cardQuamacposcin.setVisibility(View.GONE);

            // Quamacpod card, with the same three gates. Its interval check receives the tag
            // MACPOD.
            if(conxempxcul.isQuamacpod()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuamacpodfixdap()){
                    if(iDAP < conxempxcul.getQuamacpoddapmin() || iDAP > conxempxcul.getQuamacpoddapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuamacpodoco()){
                        case "TODPON":
                            cardQuamacpod.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuamacpod.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuamacpod_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuamacpod.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacpod.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuamacpodint(), "MACPOD")){
                                cardQuamacpod.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacpod.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuamacpod.setVisibility(View.GONE);
            }else cardQuamacpod.setVisibility(View.GONE);

            // Quacap card, with the same three gates. Its interval check receives the tag CAP.
            if(conxempxcul.isQuacap()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuacapfixdap()){
                    if(iDAP < conxempxcul.getQuacapdapmin() || iDAP > conxempxcul.getQuacapdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuacapoco()){
                        case "TODPON":
                            cardQuacap.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuacap.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuacap_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuacap.setVisibility(View.VISIBLE);
                            }else
                                cardQuacap.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuacapint(), "CAP")){
                                cardQuacap.setVisibility(View.VISIBLE);
                            }else
                                cardQuacap.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuacap.setVisibility(View.GONE);
            }else cardQuacap.setVisibility(View.GONE);

            // Plamet card, with the same gates as the stand block and tag PLAMET.
            if(conxempxcul.isPlamet()){
                boolean mExibirCampo = true;
                if(conxempxcul.isPlametfixdap()){
                    if(iDAP < conxempxcul.getPlametdapmin() || iDAP > conxempxcul.getPlametdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getPlametoco()){
                        case "TODPON":
                            cardPlamet.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardPlamet.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getPlamet_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardPlamet.setVisibility(View.VISIBLE);
                            }else
                                cardPlamet.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getPlametint(), "PLAMET")){
                                cardPlamet.setVisibility(View.VISIBLE);
                            }else
                                cardPlamet.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardPlamet.setVisibility(View.GONE);
            }else cardPlamet.setVisibility(View.GONE);

            // Verificar se deve exibir o Spinner de variedades
            if(id_variedade.isEmpty()){
                // The variety picker appears only when no variety is fixed and the block has
                // varieties to choose from.
                if(appGeral.mListVariedadeQuadra.size() > 0)
                    cardVariedade.setVisibility(View.VISIBLE);
                else cardVariedade.setVisibility(View.GONE);
            }else cardVariedade.setVisibility(View.GONE);
            // Exibir ou ocultar o card de quantidade de plantas da abertura
            if(cardStand.getVisibility() != View.VISIBLE && cardAltura.getVisibility() != View.VISIBLE  && cardBicudo.getVisibility() != View.VISIBLE
                    && cardQuanos.getVisibility() != View.VISIBLE && cardDisnos.getVisibility() != View.VISIBLE  && cardQuaast.getVisibility() != View.VISIBLE
                    && cardQuavag.getVisibility() != View.VISIBLE && cardAltprivag.getVisibility() != View.VISIBLE  && cardQuagravag.getVisibility() != View.VISIBLE
                    && cardQuabot.getVisibility() != View.VISIBLE && cardQuamac.getVisibility() != View.VISIBLE  && cardQuamacpeq.getVisibility() != View.VISIBLE
                    && cardQuamacmed.getVisibility() != View.VISIBLE && cardQuamacgra.getVisibility() != View.VISIBLE  && cardAltprino.getVisibility() != View.VISIBLE
                    && cardAltsegno.getVisibility() != View.VISIBLE && cardAltterno.getVisibility() != View.VISIBLE  && cardAltquano.getVisibility() != View.VISIBLE
                    && cardAltquino.getVisibility() != View.VISIBLE && cardQuamacposum.getVisibility() != View.VISIBLE
                    && cardQuamacposdoi.getVisibility() != View.VISIBLE  && cardQuamacpostre.getVisibility() != View.VISIBLE
                    && cardQuamacposqua.getVisibility() != View.VISIBLE && cardQuamacposcin.getVisibility() != View.VISIBLE  && cardQuamacpod.getVisibility() != View.VISIBLE
                    && cardQuacap.getVisibility() != View.VISIBLE && cardPlamet.getVisibility() != View.VISIBLE )
                cardQuaplaAbertura.setVisibility(View.GONE);
            else cardQuaplaAbertura.setVisibility(conxempxcul.isExiquapla() ? View.VISIBLE : View.GONE);
            // The guided tour for the opening screen runs until its flag is stored as true. The
            // flag is expected to be set elsewhere once the tour is seen.
            if(!preferences.getBoolean("showcase_visfin_abertura", false))
                setarShowCaseViewAbertura();
        }else{
            // From here on the layout records pests, including when mAberturaPonto is set but
            // conxempxcul is null.
            btnSalvar.setText("Salvar ");
            // This restores the last plant count typed for pests, defaulting to "1". It may be
            // replaced further down by the culture's configured count.
            editQuapla.setText(preferences.getString("quapla_praga", "1"));
            // In dynamic mode, which is the default when the preference is missing, the save row
            // is hidden.
            lnLinhaSalvar.setVisibility(preferences.getBoolean("mododinamico", true) ? View.GONE : View.VISIBLE);

            cardAberturaPonto.setVisibility(View.GONE);
            gridCamposAbertura.setVisibility(View.GONE);
            // The grid was just set to GONE, so a fresh layout pass is requested before it is
            // rearranged at the end of the method.
            gridCamposAbertura.forceLayout();
            cardPraga.setVisibility(View.VISIBLE);
            // When existeValpre is set, the free value card is hidden and preset values are used
            // instead.
            cardValor.setVisibility(existeValpre ? View.GONE : View.VISIBLE);

            // The size card needs both a pest and a size. A null or empty value in either hides
            // it.
            if (id_praga == null || id_praga.isEmpty() || id_tamanho == null || id_tamanho.isEmpty()) {
                cardTamanho.setVisibility(View.GONE);
            } else {
                cardTamanho.setVisibility(View.VISIBLE);
            }
            // This is only a reset. The variety block below sets the final visibility, so it must
            // stay after this line.
            cardVariedade.setVisibility(View.GONE);
            // decidir se mostra o radio tipo
            lnTipo.setVisibility(mExibeTipo ? View.VISIBLE : View.GONE);

            // decidir se esconde o radio tipo, por que o Ponto é uma Planta
            if(preferences.getString("nompon", "Ponto").equals("Planta")){
                // When points are named "Planta" the type choice has no meaning, so this hides the
                // radio even when mExibeTipo is true. It must run after the mExibeTipo line to
                // take effect.
                lnTipo.setVisibility(View.GONE);
            }

            // Variedade
            if (id_variedade.isEmpty()) {
                tvNomeVariedade.setVisibility(View.GONE);
                cardVariedade.setVisibility(appGeral.mListVariedadeQuadra.size() > 0 ? View.VISIBLE :  View.GONE);
            } else {
                cardVariedade.setVisibility(View.VISIBLE);
                sp_variedade.setVisibility(View.GONE);
                tvNomeVariedade.setVisibility(View.VISIBLE);
            }
            // The guided tour for the pest screen runs until its flag is stored as true.
            if(!preferences.getBoolean("showcase_visfin_praga", false))
                setarShowCaseViewPraga();
            // A configured count above 0 replaces the restored preference, but only while the
            // point has no records yet. Once records exist, the count restored from preferences is
            // kept.
            if(conxempxcul != null && conxempxcul.getQuapla() > 0){
                // A null list is treated like an empty one, meaning the point has no records yet.
                if(mListaVistoriasPontoAtual == null || mListaVistoriasPontoAtual.size() < 1)
                    editQuapla.setText(String.valueOf(conxempxcul.getQuapla()));
            }
            // In dynamic mode, the type radios and the plant count are locked once the point holds
            // any pest record. Opening records and records whose pest id is "foto" do not lock
            // them. Records without a pest id are ignored as well.
            if (preferences.getBoolean("mododinamico", true)) {
                // verificar se ja tem algo salvo no ponto para não permitir editar o tipo da vistoria
                List<Visfin> mListaPontosEditar = StreamSupport.stream(mListaVistoriasPontoAtual)
                        .filter(vistoria -> !vistoria.isAbertura() && vistoria.getId_praga() != null && !vistoria.getId_praga().equals("foto"))
                        .collect(Collectors.toList());
                // The group and each button are disabled separately, so disabling the group alone
                // leaves none of the buttons disabled.
                radioTipo.setEnabled(mListaPontosEditar.size() == 0);
                radioButtonPlanta.setEnabled(mListaPontosEditar.size() == 0);
                radioButtonMetroLinear.setEnabled(mListaPontosEditar.size() == 0);
                radioButtonPanoBatida.setEnabled(mListaPontosEditar.size() == 0);
                editQuapla.setEnabled(mListaPontosEditar.size() == 0);
            }
        }
        // This runs in both layouts, after all visibilities are final, so the grid arranges only
        // the cards that ended up shown.
        gridCamposAbertura.arrangeElements();
    }

    /**
     * Hides the list spinner, shows the point number, and rebuilds the list and layout for the
     * point shown in tvPonto. tvPonto must hold a plain integer at this point, or Integer.valueOf
     * throws.
     */
    private void recuperaLctosPontoEncontrado() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - recuperaLctosPontoEncontrado()####");
        progressBarLista.setVisibility(View.GONE);
        tvPonto.setVisibility(View.VISIBLE);

        Logcat.i("renviTo", "FragmentNovoDetalhe - recuperaLctosPontoEncontrado() - ponto");

        // The size checks below read mListaVistoriasPontoAtual right after this call, so that list
        // must be set by the time it returns.
        filtraVisfinPorPonto( Integer.valueOf(tvPonto.getText().toString()) );
        if(mExibeAbertura){
            // Opening mode applies only while the point has no entries. A single entry whose id is
            // null counts as empty, so that case stays in opening mode.
            mAberturaPonto = mListaVistoriasPontoAtual.size() > 0 ? false : true;

            if(mListaVistoriasPontoAtual.size() == 1 && mListaVistoriasPontoAtual.get(0).getId() == null){
                mAberturaPonto = true;
            }
        }

        // Must run after mAberturaPonto is settled, because it lays out the screen for that mode.
        setaLayoutNovoPonto();

        // adiciona o adapter na lista do ponto
        adapter_Visfin_Detalhe_Tablet = new ListAdapterVistoriaDetalheTablet(getActivity().getApplicationContext(), mListaVistoriasPontoAtual, "DETALHADO", conxemp != null ? conxemp.isExinomcie() : false);
        recyclerview.setAdapter(adapter_Visfin_Detalhe_Tablet);
        adapter_Visfin_Detalhe_Tablet.SetOnItemClickListener(position -> {
            try{

                limparTela();
                mExisteEscolha = "Substituir";

                btnCancelar.setVisibility(View.VISIBLE);

                // Both fields point to the same list element, not to copies. "Substituir" marks
                // the save as a replacement of that entry.
                visfin = mListaVistoriasPontoAtual.get(position);
                visfinExistente = mListaVistoriasPontoAtual.get(position);

                // An entry whose praga id is "foto" only clears the screen and shows the cancel
                // button. No fields are filled and the save row is left as limparTela set it.
                if (visfin.getId_praga() != null && visfin.getId_praga().equals("foto")) {
                    return;
                }

                lnLinhaSalvar.setVisibility(View.VISIBLE);

                id = visfin.getId();
                id_box = visfin.idbox;
                nome_valor = visfin.getNome_valor();

                if(!visfin.isAbertura()) {

                    mAberturaPonto = false;

                    // Praga entries with a null id are skipped. If no id matches,
                    // mPragaSelecionada keeps whatever it held before.
                    for (Praga praga : MyApp.listaPraga) {
                        if (praga.getId() == null) {
                            continue;
                        }

                        if (praga.getId().equals(visfin.getId_praga())) {
                            mPragaSelecionada = praga;
                            break;
                        }
                    }

                    // A null or empty tamanho id skips the search, so mTamanhoSelecionado is not
                    // touched here.
                    if (visfin.getId_tamanho() != null && !visfin.getId_tamanho().equals("")) {
                        for (Tamanho tamanho : mPragaSelecionada.getTamanhoList()) {
                            if (tamanho.getId().equals(visfin.getId_tamanho())) {
                                mTamanhoSelecionado = tamanho;
                                break;
                            }
                        }
                    }

                    // Type codes map to the buttons as MET to pano batida, PLA to planta, and MLI
                    // to metro linear. Any other code leaves all three unchecked.
                    radioButtonPanoBatida.setChecked(visfin.getTipo().equals("MET"));
                    radioButtonPlanta.setChecked(visfin.getTipo().equals("PLA"));
                    radioButtonMetroLinear.setChecked(visfin.getTipo().equals("MLI"));

                    // Drops a trailing ".0" when the text has exactly one digit after the point.
                    // For example, 3.0 becomes "3", 2.5 stays "2.5", and 12.05 is shown unchanged.
                    if (String.valueOf(visfin.getValor()).substring(String.valueOf(visfin.getValor()).indexOf(".")).length() == 2) {
                        editValor.setText(String.valueOf(visfin.getValor()).replace(".0", ""));
                    } else {
                        editValor.setText(String.valueOf(visfin.getValor()));
                    }

                    id_praga = visfin.getId_praga();
                    nome_praga = mPragaSelecionada.getDescricao();
                    nome_tamanho = mTamanhoSelecionado != null ? mTamanhoSelecionado.getDescricao() : "";
                    id_tamanho = visfin.getId_tamanho();
                    existeValpre = false;

                    setaPragaLayout();

                    lnTipo.setVisibility(mExibeTipo ? View.VISIBLE : View.GONE);
                }else{
                    mAberturaPonto = true;
                    setaLayoutNovoPonto();
                }

                // Opening entries keep their plant count in a separate field.
                if(!visfin.isAbertura()) {
                    editQuapla.setText(String.valueOf(visfin.getQuapla()));
                }else{
                    editQuaplaAbertura.setText(String.valueOf(visfin.getQuapla()));
                }
                // Each counter is filled only when its teve_ flag is set. Otherwise the field
                // keeps what limparTela left.
                if (visfin.isTeve_stand()) {
                    editStand.setText(String.valueOf(visfin.getStand()));
                }
                if (visfin.isTeve_altura()) {
                    editAltura.setText(String.valueOf(visfin.getAltura()));
                }
                if (visfin.isTeve_quanos()) {
                    editQuanos.setText(String.valueOf(visfin.getQuanos()));
                }
                if (visfin.isTeve_disnos()) {
                    editDisnos.setText(String.valueOf(visfin.getDisnos()));
                }
                if (visfin.isTeve_quaast()) {
                    editQuaast.setText(String.valueOf(visfin.getQuaast()));
                }
                if (visfin.isTeve_quavag()) {
                    editQuavag.setText(String.valueOf(visfin.getQuavag()));
                }
                if (visfin.isTeve_altprivag()) {
                    editAltprivag.setText(String.valueOf(visfin.getAltprivag()));
                }
                if (visfin.isTeve_quagravag()) {
                    editQuagravag.setText(String.valueOf(visfin.getQuagravag()));
                }
                if (visfin.isTeve_bicudo()) {
                    editBicudo.setText(String.valueOf(visfin.getBicudo()));
                }
                if (visfin.isTeve_quabot()) {
                    editQuabot.setText(String.valueOf(visfin.getQuabot()));
                }
                if (visfin.isTeve_quamacpeq()) {
                    editQuamacpeq.setText(String.valueOf(visfin.getQuamacpeq()));
                }
                if (visfin.isTeve_quamacmed()) {
                    editQuamacmed.setText(String.valueOf(visfin.getQuamacmed()));
                }
                if (visfin.isTeve_quamacgra()) {
                    editQuamacgra.setText(String.valueOf(visfin.getQuamacgra()));
                }
                if (visfin.isTeve_altprino()) {
                    editAltprino.setText(String.valueOf(visfin.getAltprino()));
                }
                if (visfin.isTeve_altsegno()) {
                    editAltsegno.setText(String.valueOf(visfin.getAltsegno()));
                }
                if (visfin.isTeve_altterno()) {
                    editAltterno.setText(String.valueOf(visfin.getAltterno()));
                }
                if (visfin.isTeve_altquano()) {
                    editAltquano.setText(String.valueOf(visfin.getAltquano()));
                }
                if (visfin.isTeve_altquino()) {
                    editAltquino.setText(String.valueOf(visfin.getAltquino()));
                }
                if (visfin.isTeve_quamacposum()) {
                    editQuamacposum.setText(String.valueOf(visfin.getQuamacposum()));
                }
                if (visfin.isTeve_quamacposdoi()) {
                    editQuamacposdoi.setText(String.valueOf(visfin.getQuamacposdoi()));
                }
                if (visfin.isTeve_quamacpostre()) {
                    editQuamacpostre.setText(String.valueOf(visfin.getQuamacpostre()));
                }
                if (visfin.isTeve_quamacposqua()) {
                    editQuamacposqua.setText(String.valueOf(visfin.getQuamacposqua()));
                }
                if (visfin.isTeve_quamacposcin()) {
                    editQuamacposcin.setText(String.valueOf(visfin.getQuamacposcin()));
                }
                if (visfin.isTeve_quamacpod()) {
                    editQuamacpod.setText(String.valueOf(visfin.getQuamacpod()));
                }
                if (visfin.isTeve_quacap()) {
                    editQuacap.setText(String.valueOf(visfin.getQuacap()));
                }
                if (visfin.isTeve_plamet()) {
                    editPlamet.setText(String.valueOf(visfin.getPlamet()));
                }
                if (visfin.isTeve_quamac()) {
                    editQuamac.setText(String.valueOf(visfin.getQuamac()));
                }

                // Repeats the value formatting after the counters. For opening entries, this is
                // the only place editValor gets filled.
                if (String.valueOf(visfin.getValor()).substring(String.valueOf(visfin.getValor()).indexOf(".")).length() == 2) {
                    editValor.setText(String.valueOf(visfin.getValor()).replace(".0", ""));
                } else {
                    editValor.setText(String.valueOf(visfin.getValor()));
                }

            } catch (Exception e) {
            }
        });

        exibeFotos();
    }

    /**
     * Asks for high-accuracy fixes every 1000 ms, and accepts them as often as every 500 ms.
     */
    private void createLocationRequest() {
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Updates are requested only when checkPermissions() returns false and at least one location
     * permission is granted. Callbacks arrive on the main looper.
     */
    private void startLocationUpdates(){
        if (!checkPermissions()){

            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // mProgressDialog must already exist here, since it is dismissed before the alert
                // is shown.
                mProgressDialog.dismiss();
                mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
                return;
            }
            else {
                fusedLocationClient.requestLocationUpdates(locationRequest,
                        locationCallback,
                        Looper.getMainLooper());
            }
        }
    }

    /**
     * The null checks let this run before location updates were ever set up.
     */
    private void stopLocationUpdates() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - stopLocationUpdates()");

        if(fusedLocationClient != null && locationCallback != null){
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }

    }

    /**
     * Registers the listener only once per fragment. After realizaLocalizacao has run,
     * locationManager is non-null and later calls do nothing.
     */
    private void iniciaRecuperacaoGPS() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - iniciaRecuperacaoGPS() ##########");
        mPrimeiraAberturaTela = false;
        if (locationManager == null) {
            realizaLocalizacao();
        }
    }

    private void realizaLocalizacao() {

        Logcat.i("renviTo", "FragmentNovoDetalhe - realizaLocalizacao() ");

        try {

            // locationManager is assigned before anything that can throw. A failure in the catch
            // below therefore still blocks a retry through iniciaRecuperacaoGPS.
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            locationListener = new LocationListener() {

                @Override
                public void onLocationChanged(final Location location) {

                    // Callbacks can arrive after the fragment is detached. getActivity() is needed
                    // below for the preferences, so the update is dropped and recorded instead.
                    if(getActivity() == null || getActivity().isDestroyed()){
                        appGeral.gravarErro("FragmentNovoDetalhe - realizaLocalizacao() - est\u00e1 destruido ");
                        return;
                    }

                    Logcat.i("renviTo", "FragmentNovoDetalhe - PADRAO onLocationChanged(Location location) contadorLocalizacao = " + contadorLocalizacao);
                    // The counter is static, so it keeps counting across fragment instances.
                    contadorLocalizacao++;
                    checaLocalizacaoEncontrada(location);
                    // Each fix is stored as text in the "com.br.renvito" preferences in mode 0.
                    // apply() writes asynchronously.
                    SharedPreferences.Editor myPreference = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                    myPreference.putString("latitude", String.valueOf(location.getLatitude()));
                    myPreference.putString("longitude", String.valueOf(location.getLongitude()));
                    myPreference.apply();
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    Logcat.i("renviTo", "FragmentNovoDetalhe - onStatusChanged");
                }

                @Override
                public void onProviderEnabled(String provider) {
                    Logcat.i("renviTo", "FragmentNovoDetalhe - onProviderEnabled");
                }

                @Override
                public void onProviderDisabled(String provider) {
                    Logcat.i("renviTo", "FragmentNovoDetalhe - onProviderDisabled");
                    if(getActivity() != null && !getActivity().isDestroyed()){
                        // 0.0 for both coordinates stands for "no position" once the provider is
                        // turned off.
                        LatitudeAtual = 0.0;
                        LongitudeAtual = 0.0;
                    }
                }
            };

            if (!checkPermissions()) {

                SharedPreferences mPreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

                // On P and later, "Automático" is also the default when FONLOC is missing, and it
                // uses the best enabled provider. Before P, the default is "GPS", and both "GPS"
                // and "Automático" use the GPS provider.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    Logcat.i("renviTo", "FragmentNovoDetalhe - Android PIE");

                    Criteria mCriteria = new Criteria();
                    // With enabledOnly set to true, this can be null when no provider is on. The
                    // request below then throws and ends in the catch.
                    String bestProvider = locationManager.getBestProvider(mCriteria, true);

                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        mProgressDialog.dismiss();
                        mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
                        return;
                    } else {

                        if (mPreferences.getString("FONLOC", "Autom\u00e1tico").equals("Autom\u00e1tico")) {
                            Logcat.i("renviTo", "FragmentNovoDetalhe - GPS Automatico");
                            // A minimum time and distance of 0 deliver every update the provider
                            // produces.
                            locationManager.requestLocationUpdates(bestProvider, 0, 0, locationListener);
                        } else if (mPreferences.getString("FONLOC", "Autom\u00e1tico").equals("GPS")) {
                            Logcat.i("renviTo", "FragmentNovoDetalhe - GPS GPS");
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                        } else {
                            Logcat.i("renviTo", "FragmentNovoDetalhe - GPS Rede");
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                        }
                    }
                } else {
                    Logcat.i("renviTo", "FragmentNovoDetalhe - Android antes do PIE");

                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        mProgressDialog.dismiss();
                        mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
                        return;

                    } else {

                        // Any other FONLOC value falls back to the network provider.
                        if (mPreferences.getString("FONLOC", "GPS").equals("GPS") || mPreferences.getString("FONLOC", "GPS").equals("Autom\u00e1tico")) {
                            Logcat.i("renviTo", "FragmentNovoDetalhe - GPS GPS Automatico");
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                        } else {
                            Logcat.i("renviTo", "FragmentNovoDetalhe - GPS Rede");
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only logged and recorded, and no listener stays registered.
            Logcat.i("renviTo", "FragmentNovoDetalhe - Erro no realizaLocalizacao, classe FramentNovoDetalhe:\n\n" + e.getMessage());
            appGeral.gravarErro("Erro no realizaLocalizacao, classe FramentNovoDetalhe:\n\n" + e.getMessage());
        }
    }

    /**
     * Every fix replaces the stored coordinates. No comparison with the previous fix is made.
     */
    private void checaLocalizacaoEncontrada(Location novoLocal) {
        Logcat.i("renviTo", "FragmentNovoDetalhe - checaLocalizacaoEncontrada(Location location) - Novo \u00e9 melhor");
        LongitudeAtual = novoLocal.getLongitude();
        LatitudeAtual = novoLocal.getLatitude();
    }

    private void Salvar() {
        Logcat.i("renviTo","FragmentNovoDetalhe - Salvar - mExisteEscolha: " + mExisteEscolha);

        // Stops the running animation and hides the keyboard before the dialog appears.
        anim.cancel();
        esconderTeclado();
        // Clears the value name and preset id so values from a previous save never carry over.
        nome_valor="";
        id_valpre=null;
        // One dialog is reused across saves. Every early return below must hide it, or the
        // non-cancelable dialog stays on screen.
        if (mProgressDialog == null)
        {
            mProgressDialog= new ProgressDialog(getActivity());
        }
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.salvando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setInverseBackgroundForced(true);
        mProgressDialog.show();

        // "Cancelar" from the clash dialog ends this save. It also resets the choice so the next
        // save asks again.
        if (mExisteEscolha.equals("Cancelar"))
        {
            mExisteEscolha = "";
            mProgressDialog.hide();
            Logcat.i("renviTo","FragmentNovoDetalhe Salvar - mExisteEscolha.equals Cancelar ");

            return;
        }
        // Point "0" means no sampling point has been found yet, so nothing can be saved.
        if (tvPonto.getText().toString().equals("0"))
        {
            Logcat.i("renviTo","FragmentNovoDetalhe Salvar - ponto 0 ");
            mProgressDialog.hide();
            mostraAlertProblema(getResources().getString(R.string.atencao),getResources().getString(R.string.ponto_nao_encontrado), false);
            return;
        }
        // Editing a stored record, or resolving a clash with one, skips the location check and
        // works on visfinExistente. Note how the condition groups: (visfin with an id) OR (a
        // choice is pending). A new record needs both coordinates non-zero, GPS turned on and at
        // least two location readings.
        if (visfin != null && (visfin.getId() != null ) || !mExisteEscolha.isEmpty()) {
      this.visfin = visfinExistente;
        } else
        if (LatitudeAtual != 0 && LongitudeAtual != 0 && checkGPSStatus(getActivity()) && contadorLocalizacao >= 2)
        {
            // localização válida, segue o salvamento
        } else {
            Logcat.i("renviTo","FragmentNovoDetalhe Salvar - sem sinal GPS, " +
                    "LatitudeAtual = " + LatitudeAtual + " | " + LongitudeAtual + " | " + checkGPSStatus(getActivity()) + " | " + contadorLocalizacao);
            mProgressDialog.hide();
            mostraAlertProblema(getResources().getString(R.string.atencao),getResources().getString(R.string.localizacao_nao_encontrada), false);
            return;
        }

        // A normal record checks pest, value, type and plant count. An opening record
        // (mAberturaPonto) skips all of these and may instead require a stage.
        if (!mAberturaPonto){

        // The point is still loading, so saving now would use stale point data.
        if (progressBarLista.getVisibility() == View.VISIBLE)
        {
            Logcat.i("renviTo","FragmentNovoDetalhe Salvar - ainda esta recuperando o ponto ");
            mProgressDialog.hide();
            mostraAlertProblema(getResources().getString(R.string.atencao),getResources().getString(R.string.aguarde_termino_ponto), false);
            return;
        }

        // The pest label still showing the "select a pest" prompt means no pest was picked, even
        // if id_praga has a value.
        if (id_praga == null || tvPraga.getText().equals(getResources().getString(R.string.selecione_uma_praga)))
        {
            Logcat.i("renviTo","FragmentNovoDetalhe Salvar - id_praga=null ");
            mProgressDialog.hide();
            mostraProblema("praga");
            return;
        }

        // With a free-text value card, the value is typed in. Otherwise it must come from one of
        // the preset radio options.
        if (cardValor.getVisibility() == View.VISIBLE){
        if (editValor.getText().toString().equals("") )
        {
            Logcat.i("renviTo","FragmentNovoDetalhe Salvar - editValor null ");
            mProgressDialog.hide();
            mostraProblema("valor");
            return;
        }
        }else
        {
            // Finds the checked value option. If more than one is checked, the last one wins. The
            // index must match the position in the pest's valpre list, because that list is read
            // with the same index.
            int radion = -1;
            for (int i = 0; i < listaRadion.size(); i ++)
            {
                if (listaRadion.get(i).isChecked())
                {
                    radion = i;
                }
            }
            if (radion < 0) {
                Logcat.i("renviTo","FragmentNovoDetalhe Salvar - radionsValor null ");
                mProgressDialog.hide();
                mostraProblema("valores");
                return;
            }
            if (mPragaSelecionada != null &&
                    mPragaSelecionada.getValpreList() != null &&
                    mPragaSelecionada.getValpreList().get(radion) == null )
            {
                Logcat.i("renviTo","FragmentNovoDetalhe Salvar - radionsValor null ");
                mProgressDialog.hide();
                mostraProblema("valores");
                return;
            }
            if (mPragaSelecionada != null &&
                    mPragaSelecionada.getValpreList() != null &&
                    mPragaSelecionada.getValpreList().get(radion) != null )
            {
                nome_valor = listaRadion.get(radion).getText().toString();
                id_valpre = mPragaSelecionada.getValpreList().get(radion).getId();
                // Copies the chosen preset value into editValor so the value parse further down
                // reads it like a typed value.
                editValor.setText(String.valueOf(mPragaSelecionada.getValpreList().get(radion).getValor()));

            }
        }



        // A matching record already exists and the user has not chosen how to handle it, so ask
        // and stop. A later call with mExisteEscolha set skips this check and saves over that
        // record.
        if (verificaExistencia() && mExisteEscolha.isEmpty())
        {

            mProgressDialog.hide();
            Logcat.i("renviTo","FragmentNovoDetalhe - Ja existe");
            confirmacaoJaExistente();

                return;

        }

        String tipoNovo = "";
        if (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonPanoBatida) {
            tipoNovo = "MET";
        } else if (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonPlanta) {
            tipoNovo = "PLA";
        } else if (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonMetroLinear) {
            tipoNovo = "MLI";
        }

        // A stored record whose type (MET/PLA/MLI) differs from the chosen one needs confirmation
        // first. Once mExisteAlteracaoTipo is set, this check is skipped on the next call. If no
        // type is chosen, tipoNovo is "", which also counts as different.
        if (mTipoExistente != null && !mTipoExistente.isEmpty() && !mTipoExistente.equals(tipoNovo) && mExisteAlteracaoTipo.isEmpty())
        {
            confirmacaoAlterarTipo();
            return;
        }

        // Checked after the type-change prompt, so a missing type is reported only when that
        // prompt did not fire.
        if (!radioButtonPanoBatida.isChecked() && !radioButtonPlanta.isChecked() && !radioButtonMetroLinear.isChecked()) {
            Logcat.i("renviTo","FragmentNovoDetalhe Salvar - tipo não selecionado ");
            mProgressDialog.hide();
            mostraProblema("tipo");
            return;
        }

        // Per-plant and linear-metre samples need a plant count that is neither empty nor "0".
        if (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonPlanta && (editQuapla.getText().toString().equals("") || editQuapla.getText().toString().equals("0") ))
        {
            Logcat.i("renviTo","FragmentNovoDetalhe Salvar - editQuapla null ");
            mProgressDialog.hide();
            mostraProblema("quapla");
            return;
        }

        if (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonMetroLinear && (editQuapla.getText().toString().equals("") || editQuapla.getText().toString().equals("0") ))
        {
            Logcat.i("renviTo","FragmentNovoDetalhe Salvar - editQuapla null ");
            mProgressDialog.hide();
            mostraProblema("quapla");
            return;
        }

        // For a stored PLA or MLI record, changing the plant count also needs confirmation first,
        // behind the same mExisteAlteracaoTipo flag.
        if (mTipoExistente != null && !mTipoExistente.isEmpty() &&
                (mTipoExistente.equals("PLA") || mTipoExistente.equals("MLI")) &&
                mQuaplaExistente != Integer.parseInt(editQuapla.getText().toString())
                        && mExisteAlteracaoTipo.isEmpty())
        {
            confirmacaoAlterarQtdePlanta();
            return;
        }
        } else {

            if (id_estagio != null && !id_estagio.isEmpty() && estagio != null && estagio.getDescricao() != null)
            {
                // estágio informado
            }
            else {
                // The stage is required only when stages exist for the crop and the crop type in
                // preferences is "Anual". When the key is missing, the default is "Anual".
                SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

                if (getlistEstagio() != null && getlistEstagio().size() > 0 &&
                        prefs.getString("tipoCultura", "Anual").equals("Anual")) {

                    mProgressDialog.hide();
                    mostraProblema("estagio");
                    return;
                }
            }
        }

        Calendar c = Calendar.getInstance();
        // A record with an id is kept and updated in place. Otherwise a fresh one is built.
        if (visfin == null || visfin.getId() == null) {
            visfin = new Visfin();
        }
        visfin.setHora(c.get(Calendar.HOUR_OF_DAY));
        visfin.setMinuto(c.get(Calendar.MINUTE));
        visfin.setSegundo(c.get(Calendar.SECOND));
        // The visit date comes from dataString; the hour, minute and second come from the current
        // clock.
        visfin.setData(appGeral.dataStringToDate(dataString).getTime());
        visfin.setDataString(dataString);
        visfin.setDatvisfinDate(appGeral.dataStringToDate(dataString));
        visfin.setAbertura(mAberturaPonto);
        visfin.setId_empresa(appGeral.getId_empresa());
        visfin.setId_filial(appGeral.getId_filial());
        visfin.setId_safra(appGeral.getId_safra());
        visfin.setId_quadra(id_quadra);
        visfin.setId_safxqua(id_safxqua);
        visfin.setId_safxquaxvar(id_safxquaxvar);
        visfin.setId_cultura(id_cultura);
        visfin.setNome_cultura(nome_cultura);
        visfin.setId_usuario(appGeral.getId_usuario());
visfin.setPonto(Integer.parseInt(tvPonto.getText().toString()));
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        visfin.setId_caminhamento(prefs.getString("id_caminhamento",null));
        // Days after emergence are saved only when the planting card is shown and has text.
        if (cardPlantio.getVisibility() == View.VISIBLE && tvDae.getText() != null && !tvDae.getText().toString().isEmpty()){
            visfin.setDae(Integer.parseInt(tvDae.getText().toString()));
        }
        visfin.setPonto(Integer.parseInt(tvPonto.getText().toString()));
        if (!mAberturaPonto) {

            if (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonPlanta || radioTipo.getCheckedRadioButtonId() == R.id.radioButtonMetroLinear) {
                // A count of "0" is stored as 1, and pano-batida always stores 1, so quapla is
                // never 0 on a normal record.
                visfin.setQuapla(Integer.parseInt(!editQuapla.getText().toString().equals("0") ? editQuapla.getText().toString() : "1"));
            } else {
                visfin.setQuapla(1);
            }
            if (mPragaSelecionada != null) {
                // A size with its own forcal overrides the pest's forcal. With no pest selected,
                // forcal is cleared.
                visfin.setForcal(mTamanhoSelecionado != null && mTamanhoSelecionado.getForcal() != null && !mTamanhoSelecionado.getForcal().isEmpty() ?
                        mTamanhoSelecionado.getForcal() : mPragaSelecionada.getForcal());
            } else {
                visfin.setForcal(null);
            }
        }
        else
        {
            // An opening record starts as PLA, but a checked type radio below replaces that. An
            // empty or "0" count, or a hidden count card, saves as 1.
            visfin.setTipo("PLA");
            visfin.setQuapla(Integer.parseInt(editQuaplaAbertura.getText().toString().isEmpty() || editQuaplaAbertura.getText().toString().equals("0") || cardQuaplaAbertura.getVisibility() == View.GONE ? "1" :
                    editQuaplaAbertura.getText().toString()));
        }

        if (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonPanoBatida) {
            visfin.setTipo("MET");
        }
        else if (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonPlanta) {
            visfin.setTipo("PLA");
        }
        else if (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonMetroLinear) {
            visfin.setTipo("MLI");
        }

        // Coordinates are written only for a new record, so an edit keeps the place where the
        // record was first taken. The last saved position is also kept in preferences.
        if (visfin.getId() == null) {
            visfin.setLatitude(LatitudeAtual);
            visfin.setLongitude(LongitudeAtual);

            visfin.setLatitudeString(String.valueOf(LatitudeAtual));
            visfin.setLongitudeString(String.valueOf(LongitudeAtual));
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString("LatitudeAtual_ultimo_salvo", String.valueOf(LatitudeAtual));
            prefsEditor.putString("LongitudeAtual_ultimo_salvo", String.valueOf(LongitudeAtual));
            prefsEditor.apply();

        }

        if (!mAberturaPonto) {
        visfin.setId_praga(id_praga);
        visfin.setNome_praga(nome_praga);


        visfin.setId_tamanho(id_tamanho);
        visfin.setNome_tamanho(nome_tamanho);
            visfin.setValpre(cardValores.getVisibility() == View.VISIBLE);
        if (!editValor.getText().toString().isEmpty() && !editValor.getText().toString().equals("null"))
        {
            // Accepts a comma as the decimal mark: "2,5" is saved as 2.5. An empty field, or the
            // literal text "null", leaves the value unset.
            visfin.setValor(Double.parseDouble(editValor.getText().toString().replace(",",".")));
        }
        visfin.setNome_valor(nome_valor);
        visfin.setId_valpre(id_valpre);
        // postam is true only when a size id is present.
        visfin.setPostam(id_tamanho != null && !id_tamanho.equals(""));
        }
        else
        {
            visfin.setValpre(false);
        }
        if (id_variedade == null || id_variedade.isEmpty()) {
            // The variety comes from the spinner only when no id_variedade is set and the spinner
            // and the quadra variety list are usable. An exception here is logged and the save
            // continues without a variety.
            if (cardVariedade.getVisibility() == View.VISIBLE && sp_variedade.getSelectedItemPosition() >= 0 && appGeral.mListVariedadeQuadra.size() > 0) {
                try {
                    visfin.setId_variedade(appGeral.mListVariedadeQuadra.get(sp_variedade.getSelectedItemPosition()).getId());
                    visfin.setNome_variedade(appGeral.mListVariedadeQuadra.get(sp_variedade.getSelectedItemPosition()).getDescricao());
                } catch (Exception ex1) {
                    Logcat.i("renviTo", "FragmentNovoDetalhe Salvar - erro achar variedade " + ex1.getMessage());

                }
            }
        } else
        {
            visfin.setId_variedade(null);
        }
// Each visible card must be filled in unless conxempxcul marks that field optional (the *opc
// flags). A hidden card's text is cleared so the pass below records the field as absent.
if (gridCamposAbertura.getVisibility() == View.VISIBLE ) {

    if (cardStand.getVisibility() == View.VISIBLE) {
        visfin.setTeve_stand(true);
        if (editStand.getText().toString().equals("") && !conxempxcul.isStandopc()) {
            mProgressDialog.hide();
            mostraProblema("STAND");
            return;
        }
    } else {
        visfin.setTeve_stand(false);
        editStand.setText("");
    }
    if (cardAltura.getVisibility() == View.VISIBLE) {
        if (editAltura.getText().toString().equals("") && !conxempxcul.isAltopc()) {
            mProgressDialog.hide();
            mostraProblema("ALTURA");
            return;
        }
    } else {
        visfin.setTeve_altura(false);
        editAltura.setText("");
    }
    if (cardBicudo.getVisibility() == View.VISIBLE) {
        if (editBicudo.getText().toString().equals("") && !conxempxcul.isBicopc()) {
            mProgressDialog.hide();
            mostraProblema("BICUDO");
            return;
        }
    }
    else {
        visfin.setTeve_bicudo(false);
        editBicudo.setText("");
    }
    if (cardQuanos.getVisibility() == View.VISIBLE) {
        if (editQuanos.getText().toString().equals("") && !conxempxcul.isQuanosopc()) {
            mProgressDialog.hide();
            mostraProblema("QUANOS");
            return;
        }
    } else {
        visfin.setTeve_quanos(false);
        editQuanos.setText("");
    }
    if (cardDisnos.getVisibility() == View.VISIBLE) {
        if (editDisnos.getText().toString().equals("") && !conxempxcul.isDisnosopc()) {
            mProgressDialog.hide();
            mostraProblema("DISNOS");
            return;
        }
    } else {
        visfin.setTeve_disnos(false);
        editDisnos.setText("");
    }
    if (cardQuaast.getVisibility() == View.VISIBLE) {
        if (editQuaast.getText().toString().equals("") && !conxempxcul.isQuaastopc()) {
            mProgressDialog.hide();
            mostraProblema("QUAAST");
            return;
        }
    } else {
        visfin.setTeve_quaast(false);
        editQuaast.setText("");
    }
    if (cardQuavag.getVisibility() == View.VISIBLE) {
        if (editQuavag.getText().toString().equals("") && !conxempxcul.isQuavagopc()) {
            mProgressDialog.hide();
            mostraProblema("QUAVAG");
            return;
        }
    } else {
        visfin.setTeve_quavag(false);
        editQuavag.setText("");
    }
    if (cardAltprivag.getVisibility() == View.VISIBLE) {
        if (editAltprivag.getText().toString().equals("") && !conxempxcul.isAltprivagopc()) {
            mProgressDialog.hide();
            mostraProblema("ALTPRIVAG");
            return;
        }
    } else {
        visfin.setTeve_altprivag(false);
        editAltprivag.setText("");
    }
    if (cardQuagravag.getVisibility() == View.VISIBLE) {
        if (editQuagravag.getText().toString().equals("") && !conxempxcul.isQuagravagopc()) {
            mProgressDialog.hide();
            mostraProblema("QUAGRAVAG");
            return;
        }
    } else {
        visfin.setTeve_quagravag(false);
        editQuagravag.setText("");
    }
    if (cardQuabot.getVisibility() == View.VISIBLE) {
        if (editQuabot.getText().toString().equals("") && !conxempxcul.isQuabotopc()) {
            mProgressDialog.hide();
            mostraProblema("QUABOT");
            return;
        }
    } else {
        visfin.setTeve_quabot(false);
        editQuabot.setText("");
    }
    if (cardQuamac.getVisibility() == View.VISIBLE) {
        if (editQuamac.getText().toString().equals("") && !conxempxcul.isQuamacopc()) {
            mProgressDialog.hide();
            mostraProblema("QUAMAC");
            return;
        }
    } else {
        visfin.setTeve_quamac(false);
        editQuamac.setText("");
    }
    if (cardQuamacpeq.getVisibility() == View.VISIBLE) {
        if (editQuamacpeq.getText().toString().equals("") && !conxempxcul.isQuamacpeqopc()) {
            mProgressDialog.hide();
            mostraProblema("QUAMACPEQ");
            return;
        }
    } else {
        visfin.setTeve_quamacpeq(false);
        editQuamacpeq.setText("");
    }
    if (cardQuamacmed.getVisibility() == View.VISIBLE) {
        if (editQuamacmed.getText().toString().equals("") && !conxempxcul.isQuamacmedopc()) {
            mProgressDialog.hide();
            mostraProblema("QUAMACMED");
            return;
        }
    } else {
        visfin.setTeve_quamacmed(false);
        editQuamacmed.setText("");
    }
    if (cardQuamacgra.getVisibility() == View.VISIBLE) {
        if (editQuamacgra.getText().toString().equals("") && !conxempxcul.isQuamacgraopc()) {
            mProgressDialog.hide();
            mostraProblema("QUAMACGRA");
            return;
        }
    } else {
        visfin.setTeve_quamacgra(false);
        editQuamacgra.setText("");
    }
    if (cardAltprino.getVisibility() == View.VISIBLE) {
        if (editAltprino.getText().toString().equals("") && !conxempxcul.isAltprinoopc()) {
            mProgressDialog.hide();
            mostraProblema("ALTPRINO");
            return;
        }
    } else {
        visfin.setTeve_altprino(false);
        editAltprino.setText("");
    }
    if (cardAltsegno.getVisibility() == View.VISIBLE) {
        if (editAltsegno.getText().toString().equals("") && !conxempxcul.isAltsegnoopc()) {

            mProgressDialog.hide();
            mostraProblema("ALTSEGNO");
            return;
        }
    } else {
        visfin.setTeve_altsegno(false);
        editAltsegno.setText("");
    }
    if (cardAltterno.getVisibility() == View.VISIBLE) {
        if (editAltterno.getText().toString().equals("") && !conxempxcul.isAltternoopc()) {

            mProgressDialog.hide();
            mostraProblema("ALTTERNO");
            return;
        }
    } else {
        visfin.setTeve_altterno(false);
        editAltterno.setText("");
    }
    if (cardAltquano.getVisibility() == View.VISIBLE) {
        if (editAltquano.getText().toString().equals("") && !conxempxcul.isAltquanoopc()) {

            mProgressDialog.hide();
            mostraProblema("ALTQUANO");
            return;
        }
    } else {
        visfin.setTeve_altquano(false);
        editAltquano.setText("");
    }
    if (cardAltquino.getVisibility() == View.VISIBLE) {
        if (editAltquino.getText().toString().equals("") && !conxempxcul.isAltquinoopc()) {

            mProgressDialog.hide();
            mostraProblema("ALTQUINO");
            return;
        }
    } else {
        visfin.setTeve_altquino(false);
        editAltquino.setText("");

    }
    if (cardQuamacposum.getVisibility() == View.VISIBLE) {
        if (editQuamacposum.getText().toString().equals("") && !conxempxcul.isQuamacposumopc()) {

            mProgressDialog.hide();
            mostraProblema("QUAMACPOSUM");
            return;
        }
    } else {
        visfin.setTeve_quamacposum(false);
        editQuamacposum.setText("");
    }
    if (cardQuamacposdoi.getVisibility() == View.VISIBLE) {
        if (editQuamacposdoi.getText().toString().equals("") && !conxempxcul.isQuamacposdoiopc()) {

            mProgressDialog.hide();
            mostraProblema("QUAMACPOSDOI");
            return;
        }
    } else {
        visfin.setTeve_quamacposdoi(false);
        editQuamacposdoi.setText("");
    }
    if (cardQuamacpostre.getVisibility() == View.VISIBLE) {
        if (editQuamacpostre.getText().toString().equals("") && !conxempxcul.isQuamacpostreopc()) {

            mProgressDialog.hide();
            mostraProblema("QUAMACPOSTRE");
            return;
        }
    } else {
        visfin.setTeve_quamacpostre(false);
        editQuamacpostre.setText("");
    }
    if (cardQuamacposqua.getVisibility() == View.VISIBLE) {
        if (editQuamacposqua.getText().toString().equals("") && !conxempxcul.isQuamacposquaopc()) {

            mProgressDialog.hide();
            mostraProblema("QUAMACPOSQUA");
            return;
        }
    } else {
        visfin.setTeve_quamacposqua(false);
        editQuamacposqua.setText("");
    }
    if (cardQuamacposcin.getVisibility() == View.VISIBLE) {
        if (editQuamacposcin.getText().toString().equals("") && !conxempxcul.isQuamacposcinopc()) {

            mProgressDialog.hide();
            mostraProblema("QUAMACPOSCIN");
            return;
        }
    } else {
        visfin.setTeve_quamacposcin(false);
        editQuamacposcin.setText("");
    }
    if (cardQuamacpod.getVisibility() == View.VISIBLE) {
        if (editQuamacpod.getText().toString().equals("") && !conxempxcul.isQuamacpodopc()) {

            mProgressDialog.hide();
            mostraProblema("MACPOD");
            return;
        }
    } else {
        visfin.setTeve_quamacpod(false);
        editQuamacpod.setText("");
    }
    if (cardQuacap.getVisibility() == View.VISIBLE) {
        if (editQuacap.getText().toString().equals("") && !conxempxcul.isQuacapopc()) {

            mProgressDialog.hide();
            mostraProblema("CAP");
            return;
        }
    } else {
        visfin.setTeve_quacap(false);
        editQuacap.setText("");
    }  if (cardPlamet.getVisibility() == View.VISIBLE) {
        if (editPlamet.getText().toString().equals("") && !conxempxcul.isPlametopc()) {
            mProgressDialog.hide();
            mostraProblema("PLAMET");
            return;
        }
    } else {
        visfin.setTeve_plamet(false);
        editPlamet.setText("");
    }
}else
{
    visfin.setTeve_stand(false);
    visfin.setTeve_altura(false);
    visfin.setTeve_quanos(false);
    visfin.setTeve_disnos(false);
    visfin.setTeve_quaast(false);
    visfin.setTeve_quavag(false);
    visfin.setTeve_altprivag(false);
    visfin.setTeve_quagravag(false);
    visfin.setTeve_bicudo(false);
    visfin.setTeve_quabot(false);
    visfin.setTeve_quamac(false);
    visfin.setTeve_quamacpeq(false);
    visfin.setTeve_quamacmed(false);
    visfin.setTeve_quamacgra(false);
    visfin.setTeve_altprino(false);
    visfin.setTeve_altsegno(false);
    visfin.setTeve_altterno(false);
    visfin.setTeve_altquano(false);
    visfin.setTeve_altquino(false);
    visfin.setTeve_quamacposum(false);
    visfin.setTeve_quamacposdoi(false);
    visfin.setTeve_quamacposqua(false);
    visfin.setTeve_quamacposcin(false);
    visfin.setTeve_quamacpod(false);
    visfin.setTeve_quacap(false);
    visfin.setTeve_plamet(false);
}
        // This pass rebuilds every teve_* flag from whether its field has text, overriding the
        // flags set above. Fields cleared above therefore end up false. Stand, altura, disnos,
        // altprivag, the alt*no fields and plamet parse as double; the rest parse as int.
        if (!editStand.getText().toString().equals("")) {
            visfin.setStand(Double.parseDouble(editStand.getText().toString()));
            visfin.setTeve_stand(true);
        }else
        {
            visfin.setTeve_stand(false);
        }

        if (!editAltura.getText().toString().equals("")) {
            visfin.setAltura(Double.parseDouble(editAltura.getText().toString()));
            visfin.setTeve_altura(true);
        }else
        {
            visfin.setTeve_altura(false);
        }

        if (!editBicudo.getText().toString().equals("")) {
            visfin.setBicudo(Integer.parseInt(editBicudo.getText().toString()));
            visfin.setTeve_bicudo(true);
        }else
        {
            visfin.setTeve_bicudo(false);
        }
        if (!editQuanos.getText().toString().equals("")) {
            visfin.setQuanos(Integer.parseInt(editQuanos.getText().toString()));
            visfin.setTeve_quanos(true);
        }else
        {
            visfin.setTeve_quanos(false);
        }
        if (!editDisnos.getText().toString().equals("")) {
            visfin.setDisnos(Double.parseDouble(editDisnos.getText().toString()));
            visfin.setTeve_disnos(true);
        }else
        {
            visfin.setTeve_disnos(false);
        }
        if (!editQuaast.getText().toString().equals("")) {
            visfin.setQuaast(Integer.parseInt(editQuaast.getText().toString()));
            visfin.setTeve_quaast(true);
        }else
        {
            visfin.setTeve_quaast(false);
        }
        if (!editQuavag.getText().toString().equals("")) {
            visfin.setQuavag(Integer.parseInt(editQuavag.getText().toString()));
            visfin.setTeve_quavag(true);
        }else
        {
            visfin.setTeve_quavag(false);
        }
        if (!editAltprivag.getText().toString().equals("")) {
            visfin.setAltprivag(Double.parseDouble(editAltprivag.getText().toString()));
            visfin.setTeve_altprivag(true);
        }else
        {
            visfin.setTeve_altprivag(false);
        }
        if (!editQuagravag.getText().toString().equals("")) {
            visfin.setQuagravag(Integer.parseInt(editQuagravag.getText().toString()));
            visfin.setTeve_quagravag(true);
        }else
        {
            visfin.setTeve_quagravag(false);
        }
        if (!editQuabot.getText().toString().equals("")) {
            visfin.setQuabot(Integer.parseInt(editQuabot.getText().toString()));
            visfin.setTeve_quabot(true);

        }  else
        {
            visfin.setTeve_quabot(false);
        }

        if (!editQuamac.getText().toString().equals("")) {
            visfin.setQuamac(Integer.parseInt(editQuamac.getText().toString()));
            visfin.setTeve_quamac(true);
        }
        else
        {
            visfin.setTeve_quamac(false);
        }
        if (!editQuamacpeq.getText().toString().equals("")) {
            visfin.setQuamacpeq(Integer.parseInt(editQuamacpeq.getText().toString()));
            visfin.setTeve_quamacpeq(true);
        }
        else
        {
            visfin.setTeve_quamacpeq(false);
        }
        if (!editQuamacmed.getText().toString().equals("")) {
            visfin.setQuamacmed(Integer.parseInt(editQuamacmed.getText().toString()));
            visfin.setTeve_quamacmed(true);
        }
        else
        {
            visfin.setTeve_quamacmed(false);
        }
        if (!editQuamacgra.getText().toString().equals("")) {
            visfin.setQuamacgra(Integer.parseInt(editQuamacgra.getText().toString()));
            visfin.setTeve_quamacgra(true);
        }
        else
        {
            visfin.setTeve_quamacgra(false);
        }
        if (!editAltprino.getText().toString().equals("")) {
            visfin.setAltprino(Double.parseDouble(editAltprino.getText().toString()));
            visfin.setTeve_altprino(true);
        }else
        {
            visfin.setTeve_altprino(false);
        }
        if (!editAltsegno.getText().toString().equals("")) {
            visfin.setAltsegno(Double.parseDouble(editAltsegno.getText().toString()));
            visfin.setTeve_altsegno(true);
        }else
        {
            visfin.setTeve_altsegno(false);
        }
        if (!editAltterno.getText().toString().equals("")) {
            visfin.setAltterno(Double.parseDouble(editAltterno.getText().toString()));
            visfin.setTeve_altterno(true);
        }
        else
        {
            visfin.setTeve_altterno(false);
        }
        if (!editAltquano.getText().toString().equals("")) {
            visfin.setAltquano(Double.parseDouble(editAltquano.getText().toString()));
            visfin.setTeve_altquano(true);
        }else
        {
            visfin.setTeve_altquano(false);
        }
        if (!editAltquino.getText().toString().equals("")) {
            visfin.setAltquino(Double.parseDouble(editAltquino.getText().toString()));
            visfin.setTeve_altquino(true);
        }else
        {
            visfin.setTeve_altquino(false);
        }
        if (!editQuamacposum.getText().toString().equals("")) {
            visfin.setQuamacposum(Integer.parseInt(editQuamacposum.getText().toString()));
            visfin.setTeve_quamacposum(true);
        }else
        {
            visfin.setTeve_quamacposum(false);
        }
        if (!editQuamacposdoi.getText().toString().equals("")) {
            visfin.setQuamacposdoi(Integer.parseInt(editQuamacposdoi.getText().toString()));
            visfin.setTeve_quamacposdoi(true);
        }else
        {
            visfin.setTeve_quamacposdoi(false);
        }
        if (!editQuamacpostre.getText().toString().equals("")) {
            visfin.setQuamacpostre(Integer.parseInt(editQuamacpostre.getText().toString()));
            visfin.setTeve_quamacpostre(true);
        }else
        {
            visfin.setTeve_quamacpostre(false);
        }
        if (!editQuamacposqua.getText().toString().equals("")) {
            visfin.setQuamacposqua(Integer.parseInt(editQuamacposqua.getText().toString()));
            visfin.setTeve_quamacposqua(true);
        }else
        {
            visfin.setTeve_quamacposqua(false);
        }
        if (!editQuamacposcin.getText().toString().equals("")) {
            visfin.setQuamacposcin(Integer.parseInt(editQuamacposcin.getText().toString()));
            visfin.setTeve_quamacposcin(true);
        }else
        {
            visfin.setTeve_quamacposcin(false);
        }
        if (!editQuamacpod.getText().toString().equals("")) {
            visfin.setQuamacpod(Integer.parseInt(editQuamacpod.getText().toString()));
            visfin.setTeve_quamacpod(true);
        }else
        {
            visfin.setTeve_quamacpod(false);
        }
        if (!editQuacap.getText().toString().equals("")) {
            visfin.setQuacap(Integer.parseInt(editQuacap.getText().toString()));
            visfin.setTeve_quacap(true);
        }else
        {
            visfin.setTeve_quacap(false);
        }
        if (!editPlamet.getText().toString().equals("")) {
            visfin.setPlamet(Double.parseDouble(editPlamet.getText().toString()));
            visfin.setTeve_plamet(true);
        } else
        {
            visfin.setTeve_plamet(false);
        }

        // A stage is saved only when both the stage id and the stage object's id are present.
        // Otherwise both stage fields are cleared.
        if (id_estagio != null && !id_estagio.isEmpty() && estagio != null && estagio.getId() != null)
        {
            visfin.setId_estagio(id_estagio);
            visfin.setNome_estagio(estagio.getDescricao());
        }
        else
        {
            visfin.setId_estagio(null);
            visfin.setNome_estagio(null);
        }

        if (!mExisteAlteracaoTipo.isEmpty() )
        {
            mExisteAlteracaoTipo.equals("Cancelar");
        }

        // Resolving a clash reuses the existing record's id and idbox, so the save below becomes
        // an update. "Acrescentar" adds to the stored value instead of replacing it: typed 3,
        // found 5, saves 8.
        if (!mExisteEscolha.isEmpty())
        {
                visfin.setId(id);
                visfin.idbox = id_box;
            if (mExisteEscolha.equals("Acrescentar")) {
                visfin.setValor(Double.parseDouble(editValor.getText().toString()) + valor_encontrado);
            }
        }

        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Flags that data changed since the last read of this preference.
        prefsEditor.putBoolean("alterou",true);

        // Remembers the plant count for the next entry. A pest that has its own count name
        // (nomcampla) gets its own key, for example "quapla_praga_" followed by the pest id. Other
        // pests share one key.
        if ((visfin.getTipo().equals("PLA") || visfin.getTipo().equals("MLI")) && !visfin.isAbertura()) {
            if (mPragaSelecionada != null && mPragaSelecionada.getNomcampla() != null && !mPragaSelecionada.getNomcampla().isEmpty()) {

                prefsEditor.putString("quapla_praga_" + visfin.getId_praga(), editQuapla.getText().toString());
            } else {
                prefsEditor.putString("quapla_praga", editQuapla.getText().toString());
            }
        }
        // The opening count is remembered only for an opening record whose final type is neither
        // PLA nor MLI.
        if (!visfin.getTipo().equals("PLA") && !visfin.getTipo().equals("MLI")
                && visfin.isAbertura()) {
            prefsEditor.putString("quapla_abertura", editQuaplaAbertura.getText().toString());
        }
        prefsEditor.apply();


        // Pending syncs are cancelled before the record is written to the database.
        appGeral.cancelarTodasSincronizacoes();

        inicializaAzure();
        // A record is inserted only when no clash choice is pending and it has no id yet. Every
        // other case updates.
        if (mExisteEscolha.isEmpty() && visfin.getId() == null) {
            addVisfinBD();
        } else {
            updateVisfinBD();
        }

    }

	/**
	 * Saves the current visfin off the UI thread, then finishes on the UI thread: clears the
	 * found-point prefs, writes the backups and stamps the parent record.
	 */
	private void addVisfinBD() {
		Logcat.i("renviTo", "FragmentNovoDetalhe - addVisfinBD()");
		runAsyncTask(new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... voids) {
				try {
					// Assigns the Firestore id to visfin, so the backup writes below can key on
					// visfin.getId().
					Visfin temp = addVisfinInTable(visfin);
					getActivity().runOnUiThread(() -> {
						Logcat.i("renviTo", "FragmentNovoDetalhe - addVisfinBD() run");
						visfin = temp;
						// Clears the found-point state (-1 and null coordinates) so the next point
						// has to be located again.
						SharedPreferences prefs = getActivity().getApplicationContext()
								.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("ponto_encontrado", -1);
						editor.putString("latitude_encontrada", null);
						editor.putString("longitude_encontrada", null);
						editor.apply();
						if (FirebaseAuth.getInstance() != null) {
							FirebaseAuth mAuth = FirebaseAuth.getInstance();
							if (mAuth.getCurrentUser() == null) {
								Logcat.w("renviTo",
										"FragmentNovoDetalhe - Autenticação no firebase é nula, vai logar ");
								mAuth.signInWithEmailAndPassword("app.user@mail.example", "YOUR_PASSWORD")
										.addOnCompleteListener(getActivity(), task -> {
											if (task.isSuccessful()) {
												Logcat.w("renviTo",
														"FragmentNovoDetalhesignInWithEmail:success");
											} else {
												Logcat.w("renviTo",
														"FragmentNovoDetalhesignInWithEmail:failure",
														task.getException());
											}
										});
							}
							// The safxquaxvar segment, with its trailing slash, is added only when
							// the id is non-empty. Slashes in the date become "_", because each
							// "/" in a Realtime Database path adds another child level.
							String temp_safxquaxvar = "";
							if (visfin != null && visfin.getId_safxquaxvar() != null
									&& !visfin.getId_safxquaxvar().isEmpty()) {
								temp_safxquaxvar = visfin.getId_safxquaxvar() + "/";
							}
							// Backup path: filial / data / safxqua / [safxquaxvar /] id
							DatabaseReference database = FirebaseDatabase.getInstance()
									.getReference("visfin_bkp/" + visfin.getId_filial() + "/"
											+ visfin.getDataString().replace("/", "_") + "/"
											+ visfin.getId_safxqua() + "/" + temp_safxquaxvar + visfin.getId());
							database.setValue(visfin);
						} else {
							appGeral.gravarErro("Não inseriu no bkp pq firebase instance é nulo");
						}
						// Keyed by the same id as the main document, so saving again overwrites
						// this backup rather than adding a second one.
						FirebaseFirestore.getInstance().collection("visfinBkp").document(visfin.getId()).set(visfin)
								.addOnSuccessListener(aVoid -> Logcat.d("renviTo", "Visfin bkp salvo with ID "))
								.addOnFailureListener(e -> {
									Logcat.w("renviTo", "Error adicionar no Visfin BKP ", e);
									appGeral.gravarErro("Erro adicionar Visfin BKP " + e.getMessage());
								});

						// Stamps whichever parent record this observation belongs to. In the
						// safxqua path, finalizaSalvamento runs only after that stamp.
						if (safxquaxvar == null)
							updateSafxquaBD();
						else
							updateSafxquaxvarBD();
					});
				} catch (Exception e) {
					appGeral.gravarErro("FragmentNovoDetalhe - addVisfinBD ERRO " + e.getMessage());
					if (getActivity() != null && !getActivity().isDestroyed()) {
						Logcat.w("renviTo", "FragmentNovoDetalhe - addVisfinBD ERRO " + e.getMessage());
						mProgressDialog.dismiss();
						mostraAlertProblema(getResources().getString(R.string.atencao), getResources()
								.getString(R.string.desculpe_operacao_abortada) + "\n\n" + e.getMessage(), false);
					}
				}
				return null;
			}
		});
	}

	/**
	 * Runs on the UI thread after a save. It updates the in-memory lists, clears the form and
	 * resets the type-change state.
	 */
	private void finalizaSalvamento() {
		Logcat.i("renviTo", "FragmentNovoDetalhe - finalizaSalvamento()");
		if (visfin != null) {
			// Resolves the praga, tamanho and valpre objects from the cached lists by id before
			// the record goes into the lists the adapter displays.
			if (visfin.getId_praga() != null) {
				visfin.setPraga(Praga.recuperaList(listaTodasPragas,
						visfin.getId_praga() == null ? "" : visfin.getId_praga()));
				if (visfin.getId_tamanho() != null && !visfin.getId_tamanho().isEmpty()) {
					visfin.setTamanho(Tamanho.recuperaList(listaTamanho, visfin.getId_tamanho()));
				}
				if (visfin.getId_valpre() != null && !visfin.getId_valpre().isEmpty()) {
					visfin.setObjValpre(Valpre.recuperaList(listaValpre, visfin.getId_valpre()));
				}
			}
			// An empty mExisteEscolha means a new record: it is appended. Otherwise the entry with
			// the same id is replaced.
			if (mExisteEscolha.isEmpty()) {
				if (mListaVistoriasPontoAtual == null) {
					mListaVistoriasPontoAtual = new ArrayList<>();
				}
				mListaVistoriasPontoAtual.add(visfin);
				if (adapter_Visfin_Detalhe_Tablet != null)
					adapter_Visfin_Detalhe_Tablet.notifyDataSetChanged();
				// The day list is created on first use and saved to shared preferences after every
				// addition.
				if (MyApp.listVisfinDiaAtual_app == null) {
					List<Visfin> listV = new ArrayList<>();
					listV.add(visfin);
					MyApp.listVisfinDiaAtual_app = listV;
					saveListVisfinDiaAtualSharedPref(listV);
				} else {
					MyApp.listVisfinDiaAtual_app.add(visfin);
					saveListVisfinDiaAtualSharedPref(MyApp.listVisfinDiaAtual_app);
				}
				if (MyApp.listaPragaEncontradas != null) {
					MyApp.listaPragaEncontradas.add(new Praga("", visfin.getId_praga()));
				} else {
					MyApp.listaPragaEncontradas = new ArrayList<>();
					MyApp.listaPragaEncontradas.add(new Praga("", visfin.getId_praga()));
				}
			} else {
				// Editing an existing record: replace it in place in both lists
				int i = 0;
				for (Visfin v : mListaVistoriasPontoAtual) {
					if (v.getId() != null && v.getId().equals(id)) {
						mListaVistoriasPontoAtual.set(i, visfin);
					}
					i++;
				}
				i = 0;

				for (Visfin v : MyApp.listVisfinDiaAtual_app) {
					if (v.getId() != null && v.getId().equals(id)) {
						MyApp.listVisfinDiaAtual_app.set(i, visfin);
					}
					i++;
				}
				if (adapter_Visfin_Detalhe_Tablet != null)
					adapter_Visfin_Detalhe_Tablet.notifyDataSetChanged();
			}
			// The changed tipo and quapla are copied onto every record of the day that has the
			// same id_praga, so they stay consistent for that praga.
			if (!mExisteAlteracaoTipo.isEmpty()) {
				// Propagate the changed tipo/quapla to every record of the same praga
				int posicao = 0;
				for (Visfin v : MyApp.listVisfinDiaAtual_app) {
					if (v.getId_praga() != null && visfin.getId_praga() != null
							&& v.getId_praga().equals(visfin.getId_praga())) {
						v.setTipo(visfin.getTipo());
						v.setQuapla(visfin.getQuapla());
						MyApp.listVisfinDiaAtual_app.set(posicao, v);
					}
					posicao++;
				}
			}
			// This sets visfin to null and mExisteEscolha to empty, so it must run after the list
			// updates above.
			limparTela();
			esconderTeclado();
		}
		mProgressDialog.hide();
		recuperaLctosPontoEncontrado();
		if (locationManager == null) {
			iniciaRecuperacaoGPS();
		}
		// Reset on every call, even when visfin was null, so a type change never carries over to
		// the next save.
		mExisteAlteracaoTipo = "";
		mTipoExistente = "";
		mQuaplaExistente = 0;
	}

	/**
	 * Returns the form to its blank new-record state and reapplies the save-row visibility.
	 */
	private void limparTela() {
		esconderTeclado();
		btnSalvar.setText("Salvar ");
		mAberturaPonto = false;
		visfin = null;
		mExisteEscolha = "";

		editValor.setText("");
		mPragaSelecionada = null;
		mTamanhoSelecionado = null;
		editValor.setText("");
		id_praga = "";
		nome_praga = "";
		nome_tamanho = "";
		nome_valor = "";
		id_valpre = null;
		id_tamanho = "";
		// Restores signed integer input on the value field.
		editValor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		tvPraga.setText(getResources().getString(R.string.selecione_uma_praga));
		tvPragaNomeCientifico.setVisibility(View.GONE);
		tvPraga.requestFocus();
		tvPragaSmall.setVisibility(View.GONE);
		tvTamanho.setText(getResources().getString(R.string.tamanho));
		tvTamanhoSmall.setVisibility(View.GONE);
		editBicudo.setText("");
		editAltura.setText("");
		editQuanos.setText("");
		editDisnos.setText("");
		editQuaast.setText("");
		editQuavag.setText("");
		editAltprivag.setText("");
		editQuagravag.setText("");
		editStand.setText("");
		editQuabot.setText("");
		editQuamac.setText("");
		editQuamacpeq.setText("");
		editQuamacmed.setText("");
		editQuamacgra.setText("");
		editAltprino.setText("");
		editAltsegno.setText("");
		editAltterno.setText("");
		editAltquano.setText("");
		editAltquino.setText("");
		editQuamacposum.setText("");
		editQuamacposdoi.setText("");
		editQuamacpostre.setText("");
		editQuamacposqua.setText("");
		editQuamacposcin.setText("");
		editQuamacpod.setText("");
		editQuacap.setText("");
		editPlamet.setText("");
		cardTamanho.setVisibility(View.VISIBLE);
		cardValores.setVisibility(View.GONE);
		cardValor.setVisibility(View.VISIBLE);
		SharedPreferences settings = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito",
				Context.MODE_PRIVATE);
		// The setting defaults to true when it has never been stored, which hides the save row.
		boolean modo_dinamico = settings.getBoolean("mododinamico", true);
		if (modo_dinamico) {
			lnLinhaSalvar.setVisibility(View.GONE);
		} else {
			lnLinhaSalvar.setVisibility(View.VISIBLE);
		}
		iniciaTela();
	}

	/**
	 * Gives the item a new Firestore id and stores it both remotely and in ObjectBox. Returns null
	 * if anything throws.
	 */
	private Visfin addVisfinInTable(Visfin item) {
		Logcat.i("renviTo", "FragmentNovoDetalhe - addVisfinInTable()");
		try {
			// document() creates the id on the client, so it is known before the write finishes.
			DocumentReference document = db.collection("visfin").document();
			item.setId(document.getId());
			item.setInseriu(true);
			// The remote write is asynchronous. A failure is only logged and never reaches the
			// caller.
			document.set(item)
					.addOnSuccessListener(aVoid -> Logcat.d("renviTo", "Visfin salvo with ID "))
					.addOnFailureListener(e -> {
						Logcat.w("renviTo", "Error adicionar no Visfin ", e);
						appGeral.gravarErro("Erro adicionar Visfin " + e.getMessage());
					});
			// The local copy is stored whatever the remote write's outcome turns out to be.
			visfinBox.put(item);
			return item;
		} catch (Exception e) {
			appGeral.gravarErro("FragmentNovoDetalhe - addVisfinInTable ERRO " + e.getMessage());
			Logcat.w("renviTo",
					"FragmentNovoDetalhe - addVisfinInTable(Visfin item) ERRO: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Stamps safxqua with the time of the latest observation and overwrites its Firestore
	 * document, then hands off to finalizaSalvamento.
	 */
	private void updateSafxquaBD() {
		Logcat.i("renviTo", "FragmentNovoDetalhe - updateSafxquaBD()");
		runAsyncTask(new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... voids) {
				try {
					// The date of the last observation, plus the last-change time in epoch
					// milliseconds.
					safxqua.setDatultvisfinDate(new Date());
					safxqua.setData_ultalt(new Date().getTime());
					safxqua.setAtualizou(true);

					db.collection("safxqua").document(safxqua.getId()).set(safxqua)
							.addOnSuccessListener(aVoid -> Logcat.d("renviTo", "safxqua salvo with ID "))
							.addOnFailureListener(e -> {
								Logcat.w("renviTo", "Error atualizar no Safxqua ", e);
								appGeral.gravarErro("Erro atualizar Safxqua " + e.getMessage());
							});
					// finalizaSalvamento runs without waiting for the write above to finish.
					getActivity().runOnUiThread(() -> finalizaSalvamento());
				} catch (Exception e) {
					appGeral.gravarErro("FragmentNovoDetalhe - updateSafxquaBD ERRO " + e.getMessage());
					appGeral.gravarErro("FragmentNovoDetalhe - updateSafxquaBD ERRO = "
							+ (id_safxquaxvar == null ? "" : id_safxquaxvar) + "\n\n"
							+ (safxqua == null ? " - safxqua é nulo " : "- safxqua não é nulo"));
					if (getActivity() != null && !getActivity().isDestroyed()) {
						Logcat.w("renviTo", "FragmentNovoDetalhe - updateSafxquaBD ERRO " + e.getMessage());
						// Attach the app's recent log output to the error record
						StringBuilder log = new StringBuilder();
						BufferedReader bufferedReader = null;
						String line = "";

						try {

							// -d dumps the current log buffer and exits, so the read loop below
							// ends once the buffer is fully read.
							String command = "logcat -d renvito:W renvito:I";
							Process process = Runtime.getRuntime().exec(command);
							bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

							while ((line = bufferedReader.readLine()) != null) {
								log.append("\n " + line);

							}

						} catch (IOException e1) {
							Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no logcat");
							appGeral.gravarErro("FragmentNovoDetalhe -  - Erro no logcat " + e1.getMessage());
						}
						appGeral.gravarErro("FragmentNovoDetalhe - Safxquas Gravar - ID_SAFXQUA= "
								+ (id_safxqua != null ? id_safxqua : "") + "\n\n" + log);
						mProgressDialog.dismiss();
						getActivity().runOnUiThread(() -> mostraAlertProblema(
								getResources().getString(R.string.atencao), getResources()
										.getString(R.string.desculpe_operacao_abortada),
								false));
					}
				}
				return null;
			}
		});
	}

    /**
     * Marks the safxquaxvar as visited now, uploads it and finishes the save. On failure it stores
     * the error with a log dump and shows an abort alert.
     */
    private void updateSafxquaxvarBD() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - updateSafxquaxvarBD()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Last-visit date and update flag are stamped before upload so the uploaded
                    // document includes them.
                    safxquaxvar.setDatultvisfinDate(new Date());
                    safxquaxvar.setAtualizou(true);
                    db.collection("safxquaxvar").document(safxquaxvar.getId())
                            .set(safxquaxvar)
                            .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "safxquaxvar salvo with ID "))
                            .addOnFailureListener(e -> {
                                Logcat.w("renviTo", "Error adicionar no Safxquaxvar ", e);
                                appGeral.gravarErro("Erro adicionar Safxquaxvar " + e.getMessage());
                            });
                    // The Firestore set only queues the write, so saving finishes without waiting
                    // for success or failure.
                    getActivity().runOnUiThread(() -> finalizaSalvamento());
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentNovoDetalhe - updateSafxquaxvarBD ERRO " + e.getMessage());
                    Logcat.w("renviTo", "FragmentNovoDetalhe - updateSafxquaxvarBD ERRO " + e.getMessage());
                    // getActivity() is null once the fragment is detached. The log dump and alert
                    // run only while the activity is alive.
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        StringBuilder log = new StringBuilder();
                        try {
                            Process process = Runtime.getRuntime().exec("logcat -d renvito:W renvito:I");
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

                            String line = "";
                            while ((line = bufferedReader.readLine()) != null) {
                                log.append("\n ").append(line);
                            }
                        } catch (IOException ex) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no logcat");
                            appGeral.gravarErro("FragmentNovoDetalhe -  - Erro no logcat " + ex.getMessage());

                        }
                        appGeral.gravarErro("FragmentNovoDetalhe - Safxquaxvar Gravar - ID_SAFXQUAXVAR= " + (id_safxquaxvar == null ? "" : id_safxquaxvar) + "\n\n" + log);

                        mProgressDialog.dismiss();
                        getActivity().runOnUiThread(() -> {
                            mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.desculpe_operacao_abortada), false);
                        });
                    }
                }
                return null;
            }
        });
    }


    /**
     * Saves the edited visit in the background, then on the main thread writes two backups
     * (Realtime Database and Firestore), resets the form and reloads the point.
     */
    private void updateVisfinBD() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - updateVisfinBD()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    updateVisfinInTable(visfin);

                    // Views and the progress dialog may only be touched on the main thread.
                    getActivity().runOnUiThread(() -> {
                        // Clears the remembered previous type and plant count so the next save
                        // starts from no existing record.
                        mExisteAlteracaoTipo = "";
                        mTipoExistente = "";
                        mQuaplaExistente = 0;
                        visfinExistente = null;

                        if (FirebaseAuth.getInstance() != null) {
                            FirebaseAuth mAuth = FirebaseAuth.getInstance();
                            if (mAuth.getCurrentUser() == null) {
                                Logcat.w("renviTo", "FragmentNovoDetalhe - Autenticação no firebase é nula, vai logar ");
                                // Sign-in is asynchronous; the backup writes below are issued
                                // without waiting for it to complete.
                                mAuth.signInWithEmailAndPassword("usuario@example.com", "PASSWORD_PLACEHOLDER")
                                        .addOnCompleteListener(getActivity(), task -> {
                                            if (task.isSuccessful()) {
                                                Logcat.w("renviTo", "FragmentNovoDetalhesignInWithEmail:success");
                                            } else {
                                                Logcat.w("renviTo", "FragmentNovoDetalhesignInWithEmail:failure", task.getException());
                                            }
                                        });
                            }

                            // Duplicar visfin no bkp
                            if (visfin != null) {
                                // The safxquaxvar segment is added only when that id is non-empty,
                                // so records without it sit one level higher.
                                String pathSafraxQuadra = "";
                                if (visfin.getId_safxquaxvar() != null && !visfin.getId_safxquaxvar().isEmpty()) {
                                    pathSafraxQuadra = visfin.getId_safxquaxvar() + "/";
                                }
                                FirebaseDatabase database = FirebaseDatabase.getInstance();

                                // Backup path is filial/date/safxqua/[safxquaxvar/]id. Slashes in
                                // the date become underscores so the date stays a single Realtime
                                // Database path segment.
                                DatabaseReference myRef = database.getReference("visfin_bkp/"+ visfin.getId_filial() + "/" +  visfin.getDataString().replace("/", "_") + "/" +  visfin.getId_safxqua() + "/" + pathSafraxQuadra + visfin.getId());
                                myRef.setValue(visfin);
                            }
                        } else {
                            appGeral.gravarErro("Não alterou no bkp pq firebase instance é nulo");
                        }

                        if (visfin != null) {
                            FirebaseFirestore.getInstance().collection("visfinBkp").document(visfin.getId())
                                    .set(visfin)
                                    .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "Visfin bkp update with ID "))
                                    .addOnFailureListener(e -> {
                                        Logcat.w("renviTo", "Error adicionar no Visfin BKP ", e);
                                        appGeral.gravarErro("Erro adicionar Visfin BKP " + e.getMessage());
                                    });
                        } else {
                            appGeral.gravarErro("Não alterou no firestore, visfin é nulo");
                        }

                        mProgressDialog.hide();
                        limparTela();
                        esconderTeclado();
                        mProgressDialog.hide();

                        recuperaLctosPontoEncontrado();
                        // GPS tracking is started only if it has not been started before.
                        if (locationManager == null) {
                            iniciaRecuperacaoGPS();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentNovoDetalhe - updateVisfinBD ERRO " + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        Logcat.w("renviTo", "FragmentNovoDetalhe - addVisfinBD ERRO " + e.getMessage());
                        mProgressDialog.dismiss();
                        mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.desculpe_operacao_abortada) + "\n\n" + e.getMessage(), false);
                    }
                }
                return null;
            }
        });
    }


    /**
     * Firestore set replaces the whole document with this id.
     */
    private void updateVisfinInTable(Visfin visfinSave) {
        Logcat.w("renviTo", "FragmentNovoDetalhe - updateVisfinInTable() ");

        // Flag is set before both writes so the remote and local copies carry it.
        visfinSave.setAtualizou(true);
        db.collection("visfin").document(visfinSave.getId())
                .set(visfinSave)
                .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "Visfin salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Visfin ", e));

        // The local ObjectBox copy is stored immediately, whatever the result of the Firestore
        // write above.
        visfinBox.put(visfinSave);

    }

    /**
     * Reads the Conxemp saved as JSON in shared preferences. The result is null when absent or
     * unreadable.
     */
    private Conxemp conxempShared() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - conxempShared()");
        Conxemp conxemp = null;
        try {
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String string = prefs.getString("mConfxemp", "");
            // Gson returns null for the empty default, so a missing key yields null, as does any
            // parse error.
            conxemp = gson.fromJson(string, Conxemp.class);
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - conxempShared() Erro:" + e.getMessage());
        }
        return conxemp;
    }

    /**
     * Same pattern as conxempShared, for the Conxempxcul stored under mConxempxcul.
     */
    private Conxempxcul conxempxculShared() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - conxempxculShared()");
        Conxempxcul conxemp = null;
        try {
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String string = prefs.getString("mConxempxcul", "");
            conxemp = gson.fromJson(string, Conxempxcul.class);
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - conxempxculShared() Erro:" + e.getMessage());
        }
        return conxemp;
    }

    /**
     * Same pattern, for the Cultura stored under mCultura.
     */
    private Cultura culturaShared() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - culturaShared()");
        Cultura cultura = null;
        try {
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String string = prefs.getString("mCultura", "");
            cultura = gson.fromJson(string, Cultura.class);
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - culturaShared() Erro:" + e.getMessage());
        }
        return cultura;
    }

    private List<Variedade> getlistVariedade() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - getlistVariedade()");
        List<Variedade> listVariedade = null;
        try {
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            // Missing key gives null JSON, which Gson turns into a null list, not an empty one.
            String json = prefs.getString("mlistaVariedadeQuadra", null);
            // The anonymous subclass keeps List<Variedade> at runtime so Gson builds Variedade
            // elements.
            Type type = new TypeToken<List<Variedade>>() {
            }.getType();
            listVariedade = gson.fromJson(json, type);
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - getlistVariedade() Erro:" + e.getMessage());
        }
        return listVariedade;
    }

    private List<Estagio> getlistEstagio() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - getlistEstagio()");
        List<Estagio> listEstagio = null;
        try {
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = prefs.getString("mListaEstagios", null);
            Type type = new TypeToken<List<Estagio>>() {
            }.getType();
            listEstagio = gson.fromJson(json, type);
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - getlistEstagio() Erro:" + e.getMessage());
        }
        return listEstagio;
    }


    private List<Subestagio> getlistSubestagio() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - getlistSubestagio()");
        List<Subestagio> listEstagio = null;
        try {
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = prefs.getString("mListaSubestagios", null);
            Type type = new TypeToken<List<Subestagio>>() {
            }.getType();
            listEstagio = gson.fromJson(json, type);
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - getlistSubestagio() Erro:" + e.getMessage());
        }
        return listEstagio;
    }

    /**
     * Builds the rows for one point from the day's visits and loose photos, resolving pest, size
     * and valpre references for display.
     */
    private void filtraVisfinPorPonto(int ponto) {
        Logcat.w("renviTo", "FragmentNovoDetalhe - filtraVisfinPorPonto()");
        // Rebuilt on every call. If the day list is null, the published list stays empty and
        // photos are not scanned.
        mListaVistoriasPontoAtual = new ArrayList<Visfin>();

        if (MyApp.listVisfinDiaAtual_app != null) {
            for (Visfin visf : MyApp.listVisfinDiaAtual_app) {
                if (visf.getPonto().equals(ponto)) {
                    if (visf.getId_praga() != null) {
                        // These setters modify the shared objects in MyApp.listVisfinDiaAtual_app
                        // in place, not copies.
                        visf.setPraga(Praga.recuperaList(listaTodasPragas, visf.getId_praga()));
                    }
                    // Pragas que não tem tamanho
                    if (visf.getId_tamanho() != null && !visf.getId_tamanho().isEmpty()) {
                        visf.setTamanho(Tamanho.recuperaList(listaTamanho, visf.getId_tamanho()));
                    }
                    if (visf.getId_valpre() != null && !visf.getId_valpre().isEmpty()) {
                        // Without a loaded listaValpre the row keeps only its id_valpre and no
                        // resolved object.
                        if (listaValpre != null) {
                            visf.setObjValpre(Valpre.recuperaList(listaValpre, visf.getId_valpre()));
                        }
                    }

                    mListaVistoriasPontoAtual.add(visf);
                }
                visf.getTipo().equals("PLA");
            }
            if (mListFotos != null) {
                mListFotos.size();
            }
            if (MyApp.listFotoDiaAtual_app != null){
                for (Foto foto : MyApp.listFotoDiaAtual_app) {
                    if (foto.getPonto() == ponto && foto.getId_observacao() == null) {
                        // Photos with no observation become synthetic rows in the point list.
                        // id_praga "foto" marks them, and id_tamanho carries the photo URL instead
                        // of a size id.
                        Visfin visfinFoto = new Visfin();
                        visfinFoto.setDataString(dataString);
                        // dataString is parsed twice, once for the millisecond field and once for
                        // the Date field.
                        visfinFoto.setData(appGeral.dataStringToDate(dataString).getTime());
                        visfinFoto.setDatvisfinDate(appGeral.dataStringToDate(dataString));
                        visfinFoto.setId_praga("foto");
                        visfinFoto.setId_tamanho(foto.getUrl());
                        visfinFoto.setCom_foto(true);
                        mListaVistoriasPontoAtual.add(visfinFoto);
                        // mListFotos is final and this method never clears it, so each call
                        // appends the matching photos.
                        mListFotos.add(foto);
                    }
                }
            }
        }

        // Published through a static field, so other screens read this point's rows from here.
        MyApp.listVisfinPontoAtual_app = mListaVistoriasPontoAtual;

        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        boolean mododinamico = prefs.getBoolean("mododinamico", true);
        if (mododinamico) {
            // In dynamic mode, once the point has any non-abertura record with a real pest, the
            // sampling type and plant count are locked. Photo rows, marked with id_praga "foto",
            // do not lock them. The preference defaults to true when unset.
            List<Visfin> list = StreamSupport.stream(mListaVistoriasPontoAtual).filter(v -> {
                return !v.isAbertura() && v.getId_praga() != null && !v.getId_praga().equals("foto");
            }).collect(Collectors.toList());
            radioTipo.setEnabled(list.size() == 0);
            radioButtonPlanta.setEnabled(list.size() == 0);
            radioButtonMetroLinear.setEnabled(list.size() == 0);
            radioButtonPanoBatida.setEnabled(list.size() == 0);
            editQuapla.setEnabled(list.size() == 0);
        }
    }

    /**
     * Decides whether an abertura field may be entered at the current point, based on the highest
     * point earlier in the day that already recorded it.
     */
    private boolean verificaIntervaloCamposAbertura(Integer parametroLoja, String altura) {
        Logcat.i("renviTo","FragmentNovoDetalhe - verificaIntervaloCamposAbertura()");
        // With no visits for the day there is nothing to measure against, so the field is always
        // allowed.
        if (MyApp.listVisfinDiaAtual_app == null || MyApp.listVisfinDiaAtual_app.size() == 0) {
            return true;
        }
        List<Visfin> listAberturas = new ArrayList<>();
        // Stays 0 when no abertura has the field flagged, so the gap becomes the current point
        // number itself.
        int pontoUltimoInformadoAltura = 0;
        for (Visfin v: MyApp.listVisfinDiaAtual_app) {
            if (v.isAbertura()) {
                // Only these eight keys are matched, and each checks its own teve_ flag. Any other
                // key leaves the last point at 0.
                if (altura.equals("STAND") && v.isTeve_stand() && v.getPonto() > pontoUltimoInformadoAltura) {
                    pontoUltimoInformadoAltura = v.getPonto();
                }
                if (altura.equals("ALTURA") && v.isTeve_altura() && v.getPonto() > pontoUltimoInformadoAltura) {
                    pontoUltimoInformadoAltura = v.getPonto();
                }
                if (altura.equals("DISNOS") && v.isTeve_disnos() && v.getPonto() > pontoUltimoInformadoAltura) {
                    pontoUltimoInformadoAltura = v.getPonto();
                }
                if (altura.equals("QUANOS") && v.isTeve_quanos() && v.getPonto() > pontoUltimoInformadoAltura) {
                    pontoUltimoInformadoAltura = v.getPonto();
                }
                if (altura.equals("QUAAST") && v.isTeve_quaast() && v.getPonto() > pontoUltimoInformadoAltura) {
                    pontoUltimoInformadoAltura = v.getPonto();
                }
                if (altura.equals("QUAVAG") && v.isTeve_quavag() && v.getPonto() > pontoUltimoInformadoAltura) {
                    pontoUltimoInformadoAltura = v.getPonto();
                }
                if (altura.equals("ALTPRIVAG") && v.isTeve_altprivag() && v.getPonto() > pontoUltimoInformadoAltura) {
                    pontoUltimoInformadoAltura = v.getPonto();
                }
                if (altura.equals("QUAGRAVAG") && v.isTeve_quagravag() && v.getPonto() > pontoUltimoInformadoAltura) {
                    pontoUltimoInformadoAltura = v.getPonto();
                }
            }
        }
        if (parametroLoja == null) {
            parametroLoja = 0;
        }
        // Integer.valueOf throws NumberFormatException if the point label is not a plain integer.
        int pontoAtual = Integer.valueOf(tvPonto.getText().toString());
        int diferenca = pontoAtual - pontoUltimoInformadoAltura;
        // Returns false only when parametroLoja exceeds the gap since the last point that recorded
        // this field. For example, with parametroLoja 5, last record at point 3 and current point
        // 6, the gap is 3, so the result is false. With parametroLoja 0 it is still false if the
        // current point is below the last recorded one.
        return parametroLoja > diferenca ? false : true;
    } //Quantidade de plantas do lançamento já existente

    private void confirmacaoJaExistente() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - confirmacaoJaExistente()");
        //Já existe lançamento, perguntar se acrescenta, substitui ou cancela
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getResources().getString(R.string.atencao));

        String lAuxIntensidade;
        // A hidden values card means a numeric value was used, so the number is shown; otherwise
        // the saved situation name is shown.
        if (cardValores.getVisibility() == View.GONE) {
            lAuxIntensidade = " Valor já adicionado: " + valor_encontrado;
        } else {
            lAuxIntensidade = "Situação já salva: " + nome_valor_encontrado + ".";
        }

        SharedPreferences mPrefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        String lNomePonto;

        // With no stored point name a generic phrase is used. The "Ponto" default on the next
        // branch never applies there, because the key was just found non-empty.
        if (mPrefs.getString("nompon", "").equals("")) {
            lNomePonto = "e ponto.";
        } else {
            lNomePonto = "a " + mPrefs.getString("nompon", "Ponto");
        }

        alertDialogBuilder
                .setMessage(getResources().getString(R.string.existe_praga_neste_ponto) + lNomePonto + ".\n\n" + lAuxIntensidade + "\n\n" + getResources().getString(R.string.oque_fazer))
        ;

        alertDialogBuilder.setIcon(R.drawable.ic_alert_circle);

        if (cardValores.getVisibility() == View.GONE) {
            // Acrescentar is offered only when the values card is hidden, meaning a numeric value
            // was entered. A preset situation can only be replaced or kept.
            alertDialogBuilder.setNeutralButton(getResources().getString(R.string.acrescentar), (dialog, id) -> {
                mExisteEscolha = "Acrescentar";
                Logcat.i("renviTo", "FragmentNovoDetalhe - confirmacaoJaExistente() - escolheu Acrescentar");
                Salvar();
            });
        }

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.substituir), (dialog, id) -> {
            mExisteEscolha = "Substituir";
            Logcat.i("renviTo", "FragmentNovoDetalhe - confirmacaoJaExistente() - escolheu Substituir");
            Salvar();
        });

        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancelar), (dialog, id) -> {
            // Cancelar also goes through Salvar(); it reads the choice from mExisteEscolha, so the
            // string must be set before the call.
            mExisteEscolha = "Cancelar";
            Logcat.i("renviTo", "FragmentNovoDetalhe - confirmacaoJaExistente() - escolheu Cancelar");
            Salvar();
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // The theme defaults to dark when never set.
        if (mPrefs.getString("temaLevantamento", "escuro").equals("escuro")) {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        } else {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }

        alertDialog.show();
    }

    private void confirmacaoAlterarTipo() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - confirmacaoAlterarTipo()");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getResources().getString(R.string.atencao));

        SharedPreferences mPrefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        alertDialogBuilder
                .setMessage(getResources().getString(R.string.alteracao_tipo));

        alertDialogBuilder.setIcon(R.drawable.ic_alert_circle);

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.sim), (dialog, id) -> {
            mExisteAlteracaoTipo = "AlterarTodosTipos";
            Salvar();
        });

        // Cancel only dismisses mProgressDialog, so it must already exist whenever this dialog can
        // appear.
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancelar), (dialog, id) -> mProgressDialog.dismiss());

        AlertDialog alertDialog = alertDialogBuilder.create();
        if (mPrefs.getString("temaLevantamento", "escuro").equals("escuro")) {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        } else {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }
        alertDialog.show();
    }

    private void confirmacaoAlterarQtdePlanta() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - confirmacaoAlterarQtdePlanta()");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("ATENÇÂO");

        SharedPreferences mPrefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        alertDialogBuilder
                .setMessage("Já existe lançamento desta praga/tamanho com outra QUANTIDADE DE PLANTAS (" + mQuaplaExistente + "). Ao mudar, será alterado para todos os outros lançamentos para que fique igual a este. Têm certeza que deseja alterar a quantidade de plantas?");

        alertDialogBuilder.setIcon(R.drawable.ic_alert_circle);

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.sim), (dialog, id) -> {
            // Uses the same flag value as confirmacaoAlterarTipo(), so Salvar() cannot tell the
            // two confirmations apart.
            mExisteAlteracaoTipo = "AlterarTodosTipos";
            Salvar();
        });

        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancelar), (dialog, id) -> mProgressDialog.dismiss());

        AlertDialog alertDialog = alertDialogBuilder.create();
        if (mPrefs.getString("temaLevantamento", "escuro").equals("escuro")) {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        } else {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }
        alertDialog.show();
    }

    private void confirmacaoEncerrarPonto() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - confirmacaoEncerrarPonto()");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getResources().getString(R.string.atencao));

        SharedPreferences mPrefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // Falls back to "Ponto" when no point name is stored.
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.confirmacao_encerrar_ponto) + " " + (!mPrefs.getString("nompon", "").equals("") ? "" + mPrefs.getString("nompon", "Ponto") : "Ponto") + "?");

        alertDialogBuilder.setIcon(R.drawable.ic_alert_circle);

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.sim), (dialog, id) -> {
            // Throws NumberFormatException if tvPonto does not hold an integer. Point 7 moves to
            // 8.
            int lProximoPonto = Integer.valueOf(tvPonto.getText().toString()) + 1; //Ao confirmar, passa para o próximo ponto

            // With caminhamento, the closed-point key is not written and the screen is not cleared
            // here.
            if (mTemCaminhamento) {
                chamaCaminhamento(lProximoPonto);
            } else {
                SharedPreferences.Editor editor = mPrefs.edit();
                // Key is date_safxqua_variety_point_ponto_encerrado, with a null variety written
                // as empty. For example, id_safxqua "12", no variety and point 7 give
                // "<date>_12__7_ponto_encerrado", with "7" as the value.
                editor.putString(dataString + "_" + id_safxqua + "_" + (id_safxquaxvar == null ? "" : id_safxquaxvar) + "_" + tvPonto.getText().toString() + "_ponto_encerrado", tvPonto.getText().toString());
                editor.apply();

                // exibeFotos() and recuperaLctosPontoEncontrado() are called only after tvPonto
                // holds the next point.
                limparTela();
                editBicudo.setText("");
                tvPonto.setText(String.valueOf(lProximoPonto));
                exibeFotos();
                recuperaLctosPontoEncontrado();
                // Static, so the counter is shared by every instance of this fragment and restarts
                // at 0 for each new point.
                contadorLocalizacao = 0;
            }

        });

        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.nao), (dialog, id) -> {

        });

        final AlertDialog alertDialog = alertDialogBuilder.create();
        if (mPrefs.getString("temaLevantamento", "escuro").equals("escuro")) {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        } else {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }
        alertDialog.show();
    }

    private void confirmacaoDetecarTalhao() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - confirmacaoDetecarTalhao()");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getResources().getString(R.string.atencao));

        alertDialogBuilder
                .setMessage(getResources().getString(R.string.confirmacao_detechtar_talhao));

        alertDialogBuilder.setIcon(R.drawable.ic_alert_circle);

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.sim), (dialog, id) -> {
            // Resets the detail position so the next visit does not start at a stale index.
            MyApp.posicaoDetalheVistoria = 0;

            cancelarTodosAsk();

            Intent intent = new Intent(getActivity().getApplicationContext(), QuadrahisActivity.class);
            intent.putExtra("novo", true);

            //Limpa a seleção de quadra e variedade nas preferências
            SharedPreferences mPrefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefs.edit();
            // Writing null removes the key, so later reads get their defaults.
            editor.putString("id_quadra", null);
            editor.putString("id_cultura", null);
            editor.putString("id_safxqua", null);
            editor.putBoolean("novo", true);

            editor.putString("id_variedade", null);
            editor.putString("nome_variedade", null);
            editor.putString("id_safxquaxvar", null);
            editor.apply();

            // Set before startActivity() so the flag is already true when this fragment is
            // destroyed.
            mIgnorarOnDestroy = true;
            startActivity(intent);
        });

        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.nao), (dialog, id) -> {

        });

        final AlertDialog alertDialog = alertDialogBuilder.create();
        SharedPreferences mPrefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        if (mPrefs.getString("temaLevantamento", "escuro").equals("escuro")) {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        } else {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }
        alertDialog.show();
    }


    private void chamaCaminhamento(int pLProximoPonto) {
        Logcat.i("renviTo", "FragmentNovoDetalhe - chamaCaminhamento()");
        boolean jaExisteLevantamentoPonto = false;

        // Any entry of the day already on the next point skips the walk and shows that point
        // directly. The check does not look at praga or quadra.
        if (MyApp.listVisfinDiaAtual_app != null) {
            for (Visfin visfinDia : MyApp.listVisfinDiaAtual_app) {
                if (visfinDia.getPonto().equals(pLProximoPonto)) {
                    jaExisteLevantamentoPonto = true;
                    break;
                }
            }
        }

        if (!jaExisteLevantamentoPonto) {

            SharedPreferences mPrefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt("ponto_atual_procurando", pLProximoPonto);
            // -1 marks that no point has been found yet. Null strings remove the stored
            // coordinates.
            editor.putInt("ponto_encontrado", -1);

            editor.putString("latitude_encontrada", null);
            editor.putString("longitude_encontrada", null);
            editor.apply();
            startActivity(new Intent(getActivity(), CaminhamentoActivity.class));
        } else {
            tvPonto.setText(String.valueOf(pLProximoPonto));
            exibeFotos();
            recuperaLctosPontoEncontrado();
        }
    }

    private void alertClickPonto() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - alertClickPonto()");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getResources().getString(R.string.atencao));

        alertDialogBuilder
                .setMessage(getResources().getString(R.string.oque_fazer));

        alertDialogBuilder.setIcon(R.drawable.ico_mapa);

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.visualizar), (dialog, id) -> {
            // Tab 1 is selected only if it exists. The cast requires the host to be
            // NovoTabActivity.
            if (((NovoTabActivity) getActivity()).tabLayout.getTabAt(1) != null) {
                ((NovoTabActivity) getActivity()).tabLayout.getTabAt(1).select();
            }
        });

        alertDialogBuilder.setNeutralButton(getResources().getString(R.string.cancelar), (dialog, id) -> {

        });

        //Se não está em processo de pesquisa de local, pode atualizar novamente
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.atualizar), (dialog, id) -> {
            // A null locationManager together with a hidden btnEncerrar means no lookup is
            // running, so one can safely start.
            if (locationManager == null) {
                if (this.btnEncerrar != null && this.btnEncerrar.getVisibility() == View.GONE) {
                    iniciaRecuperacaoGPS();
                }
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        SharedPreferences mPrefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        if (mPrefs.getString("temaLevantamento", "escuro").equals("escuro")) {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        } else {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }
        alertDialog.show();
    }

    /**
     * Returns true on the first matching entry of the current point. It also leaves id, id_box,
     * visfinExistente and valor_encontrado set to that entry for the save that follows.
     */
    private boolean verificaExistencia() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - verificaExistencia()");
        boolean lResult = false;

        if (mListaVistoriasPontoAtual == null || mListaVistoriasPontoAtual.size() == 0) {
            return false;
        }

        for (Visfin visfinParcial : mListaVistoriasPontoAtual) {

            //Considera apenas lançamentos da mesma praga
            if (visfinParcial.getId_praga() == null || !visfinParcial.getId_praga().equals(id_praga)) {
                continue;
            }

            // With tamanho, a match needs the same size, the same user and the current point.
            // Without tamanho, the first entry of the same praga matches with no user or point
            // check.
            if (visfinParcial.isPostam()) {
                if (visfinParcial.getId_tamanho() != null && !visfinParcial.getId_tamanho().isEmpty() && visfinParcial.getId_tamanho().equals(id_tamanho) && visfinParcial.getId_usuario().equals(appGeral.getId_usuario())
                        && visfinParcial.getPonto().equals(Integer.parseInt(tvPonto.getText().toString()))) {
                    //Já existe lançamento desta praga/tamanho neste ponto
                    Logcat.i("renviTo", "FragmentNovoDetalheVistoria já existe, com tamanho, id: "
                            + visfinParcial.getId() + " - Praga:" + visfinParcial.getPraga().getDescricao());
                    this.id = visfinParcial.getId();
                    this.id_box = visfinParcial.idbox;
                    visfinExistente = visfinParcial;
                    this.valor_encontrado = visfinParcial.getValor();

                    // nome_valor_encontrado is only overwritten for preset values, so otherwise it
                    // keeps whatever an earlier search left there.
                    if (visfinParcial.isValpre()) {
                        this.nome_valor_encontrado = visfinParcial.getNome_valor() != null ? visfinParcial.getNome_valor() : "";
                    }

                    lResult = true;
                    break;
                }


            } else {
                Logcat.i("renviTo", "FragmentNovoDetalheVistoria já existe, sem tamanho id: "
                        + visfinParcial.getId() + " - Praga:" + visfinParcial.getPraga().getDescricao());
                this.id = visfinParcial.getId();
                this.id_box = visfinParcial.idbox;
                this.valor_encontrado = visfinParcial.getValor();

                visfinExistente = visfinParcial;

                if (visfinParcial.isValpre()) {
                    // Unlike the sized branch, a null name is kept as null here.
                    this.nome_valor_encontrado = visfinParcial.getNome_valor();
                }

                lResult = true;
                break;
            }
        }
        return lResult;
    }

    private void esconderTeclado() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - esconderTeclado()");
        try {
            ViewGroup mainLayout = container.findViewById(R.id.fragment_novo_detalhe);
            if (mainLayout != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentNovoDetalhe - esconderTeclado() ERRO:" + e.getMessage());
        }
    }

    private void mostraAlertProblema(String lTitulo, String lMensagem, boolean FinalizarActivity) {
        // Uses the framework dialog rather than androidx; the message is parsed as HTML.
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());

        alertDialogBuilder.setIcon(R.drawable.ic_alert_circle);
        alertDialogBuilder.setTitle(lTitulo);
        alertDialogBuilder.setMessage(Html.fromHtml(lMensagem));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> {
            dialog.cancel();

            // True closes the screen through the back action once OK is pressed.
            if (FinalizarActivity) {
                getActivity().onBackPressed();
            }

        });

        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        SharedPreferences mPrefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        if (mPrefs.getString("temaLevantamento", "escuro").equals("escuro")) {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        } else {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }
        alertDialog.show();
    }

    private void mostrarTeclado() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - mostrarTeclado()");
        try {
            editValor.requestFocus();
            // Delayed 100 ms so focus is settled before the keyboard is requested. The activity
            // may be gone by then, hence the guard.
            editValor.postDelayed(() -> {
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editValor, InputMethodManager.SHOW_FORCED);
                }

            }, 100);
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentNovoDetalhe - mostrarTeclado() ERRO:" + e.getMessage());
        }
    }

    // tipo is a case-sensitive key naming the missing field, such as "praga", "valor" or "QUAMAC".
    // A key that matches no block does nothing. A null key clears the errors on the pest, value
    // and quapla fields and records an error through gravarErro instead of showing an alert. The
    // checks are separate ifs, not else-if, so every block whose key equals tipo runs.
    private void mostraProblema(String tipo) {

        Logcat.i("renviTo", "FragmentNovoDetalhe - mostraProblema(String mTipo)" + tipo);

        if (tipo == null){
            tvPraga.setError(null);
            editValor.setError(null);
            editQuapla.setError(null);
            appGeral.gravarErro("mostraProblema tela FragmentNovoDetalhe mTipo nulo");
        } else {

            if (tipo.equals("praga")) {
                // A TextView is not focusable by default. It is made focusable only long enough
                // for requestFocus to move the focus to it so its error can show, then switched
                // back so that later taps do not leave the focus on it.
                tvPraga.setFocusableInTouchMode(true);
                tvPraga.requestFocus();
                tvPraga.setError(getResources().getString(R.string.selecione_praga));
                tvPraga.setFocusableInTouchMode(false);

                mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.selecione_praga), false);
            }
            if (tipo.equals("estagio")) {
                mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.selecione_estadio), false);
            }
            if (tipo.equals("valor")) {

                editValor.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.valor_obrigatorio), false);
            }
            if (tipo.equals("valores")) {
                tvValorSmall.setFocusableInTouchMode(true);
                tvValorSmall.requestFocus();
                tvValorSmall.setError(getResources().getString(R.string.selecione_valor));
                tvValorSmall.setFocusableInTouchMode(false);

                mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.valor_obrigatorio), false);
            }
            if (tipo.equals("quapla")) {
                editQuapla.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.quapla_obrigatorio), false);

            }
            // "tipo" is the only key that shows the plain themed alert and sets no error on any
            // field.
            if (tipo.equals("tipo")) {
                mostraAlerta(getResources().getString(R.string.escolha_tipo));
            }
            // From here on, each upper-case key follows one pattern. It sets a required-field
            // error on its EditText and shows an alert with the generic required-field text, a
            // space, and that field's label.
            if (tipo.equals("ALTURA")) {
                editAltura.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.altura)), false);

            }
            if (tipo.equals("BICUDO")) {
                editBicudo.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.bicudo)), false);

            }

            if (tipo.equals("QUANOS")) {
                editQuanos.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.qtde_nos)), false);

            }
            if (tipo.equals("DISNOS")) {
                editDisnos.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.dist_nos)), false);

            }
            if (tipo.equals("QUAAST")) {
                editQuaast.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.qtde_astes)), false);

            }

            //Vagem
            if (tipo.equals("DISNOS")) {
                editQuavag.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.dist_nos)), false);

            }

            if (tipo.equals("ALTPRIVAG")) {
                editAltprivag.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.alt_prim_vagem)), false);

            }

            if (tipo.equals("QUAGRAVAG")) {
                editQuagravag.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.qtde_grao_vagem)), false);

            }

            if (tipo.equals("QUABOT")) {
                editQuabot.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.quabot)), false);

            }

            if (tipo.equals("QUAMAC")) {
                editQuamac.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.quamac)), false);

            }
            if (tipo.equals("QUAMACPEQ")) {
                editQuamacpeq.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.quamacpeq)), false);

            }

            if (tipo.equals("QUAMACMED")) {
                editQuamacmed.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.quamacmed)), false);

            }
            if (tipo.equals("QUAMACGRA")) {
                editQuamacgra.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.quamacgra)), false);

            }

            if (tipo.equals("ALTPRINO")) {
                editAltprino.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.altprino)), false);

            }
            if (tipo.equals("ALTSEGNO")) {
                editAltsegno.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.altsegno)), false);

            }

            if (tipo.equals("ALTTERNO")) {
                editAltterno.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.altterno)), false);

            }

            if (tipo.equals("ALTQUANO")) {
                editAltquano.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.altquano)), false);

            }

            if (tipo.equals("ALTQUINO")) {
                editAltquino.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.altquino)), false);

            }

            if (tipo.equals("QUAMACPOSUM")) {
                editQuamacposum.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.quamacposum)), false);
            }

            if (tipo.equals("QUAMACPOSDOI")) {
                editQuamacposdoi.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.quamacposdoi)), false);
            }
            if (tipo.equals("QUAMACPOSTRE")) {
                editQuamacpostre.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.quamacpostre)), false);
            }

            if (tipo.equals("QUAMACPOSQUA")) {
                editQuamacposqua.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.quamacposqua)), false);
            }

            if (tipo.equals("QUAMACPOSCIN")) {
                editQuamacposcin.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.quamacposcin)), false);
            }

            if (tipo.equals("MACPOD")) {
                editQuamacpod.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.macpod)), false);
            }

            if (tipo.equals("CAP")) {
                editQuacap.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.cap)), false);
            }

            if (tipo.equals("PLAMET")) {
                editPlamet.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.plamet)), false);
            }
        }
    }



// Single-button alert with the "atencao" title. The OK button only cancels the dialog.
private void mostraAlerta(String mensagem) {
    SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
    AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
    adb.setTitle(getResources().getString(R.string.atencao));
    adb.setMessage(mensagem);

    adb.setPositiveButton(
            getResources().getString(R.string.action_ok),
            (dialog, which) -> {
                dialog.cancel();
            });
    // When the theme preference is missing, the default "escuro" gives the dark background. The
    // background is set on the window of the dialog returned by show().
    if (sharedPref.getString("temaLevantamento", "escuro").equals("escuro")) {
        adb.show().getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
    } else {
        adb.show().getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
    }
}

    // Returns true when the coarse location permission has not been granted
    private boolean checkPermissions() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - checkPermissions()");
        return ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }

    // The photo panel is hidden first and shown only when at least one photo in
    // MyApp.listFotoDiaAtual_app has the point number shown in tvPonto and no observation id. The
    // loop stops at the first match. Any exception is recorded through gravarErro and leaves the
    // panel hidden.
    private void exibeFotos() {
        try {
            lnComfoto.setVisibility(View.GONE);
            for (Foto fotoDiaAtualApp : MyApp.listFotoDiaAtual_app) {

                if (tvPonto.getText().equals(String.valueOf(fotoDiaAtualApp.getPonto())) && fotoDiaAtualApp.getId_observacao() == null ) {
                    lnComfoto.setVisibility(View.VISIBLE);
                    return;
                }
            }
        } catch (Exception e) {
            appGeral.gravarErro("FragmentNovoDetalhe - ERRO exibeFotos " + e.getMessage());
        }
    }

    // Writes the list as Gson JSON under "listVisfinDiaAtual" in the "com.br.renvito"
    // preferences file. The dialogs read their theme from this same file.
    private void saveListVisfinDiaAtualSharedPref(List<Visfin> listSalvar) {
        Logcat.i("renviTo", "FragmentNovoDetalhe - saveListVisfinDiaAtualSharedPref");


        try {
            SharedPreferences mPrefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = mPrefs.edit();

            if (listSalvar != null) {

                Gson gson = new Gson();
                String json = gson.toJson(listSalvar);

                prefsEditor.putString("listVisfinDiaAtual", json);
            } else {
                // Putting null for a key in SharedPreferences removes it, so a null list clears
                // the stored JSON. It does not store an empty array.
                prefsEditor.putString("listVisfinDiaAtual", null);
            }
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background. A failure here, or anywhere above, is only logged, so the caller is not
            // told that the save failed.
            prefsEditor.apply();
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentNovoDetalhe - saveListVisfinDiaAtualSharedPref ERRO: " + e.getMessage());
        }
    }

    // Asks before deleting visfinDelete. Only the positive button starts the deletion. The
    // negative button just dismisses the dialog.
    private void confirmacaoOqueFazer(final Visfin visfinDelete) {

        Logcat.i("renviTo", "FragmentNovoDetalhe - confirmacaoOqueFazer(final Visfin visfin, final int position) ");

        String textoPerguntaConfirmacao = "";

        if (visfinDelete.getNome_tamanho() != null){
            textoPerguntaConfirmacao = visfinDelete.getNome_tamanho();
        }

        SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setTitle(getResources().getString(R.string.atencao));
        adb.setMessage(getResources().getString(R.string.confirmacao_excluir) + "?");
        adb.setIcon(R.drawable.ic_alert_circle);

        adb.setPositiveButton(
                getResources().getString(R.string.excluir),
                (dialog, which) -> {
                    // A new progress dialog is built on every confirmation and kept in
                    // mProgressDialog.
                    mProgressDialog = new ProgressDialog(getActivity());
                    mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                    mProgressDialog.setMessage(getResources().getString(R.string.aguarde));
                    // Back and outside touches cannot dismiss the progress dialog. Its only way
                    // out is the Cancel button, which leaves the screen through onBackPressed.
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialogClick, which1) -> {
                        Logcat.i("renviTo", "FragmentNovoDetalhe - Cancelouuuu ");
                        getActivity().onBackPressed();
                    });
                    // The progress dialog is shown before deletarVisfin is called. The
                    // confirmation dialog is dismissed only after that call returns.
                    if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                        mProgressDialog.show();
                    }
                    deletarVisfin(visfinDelete);
                    dialog.dismiss();
                });
        adb.setNegativeButton(getResources().getString(R.string.nao), (dialog, which) -> {
            dialog.dismiss();
        });
        // The dialog is created without being shown so its window background can be set first.
        // show() is called only after the theme is applied.
        AlertDialog alertDialog1 = adb.create();


        if (sharedPref.getString("temaLevantamento", "escuro").equals("escuro")) {
            alertDialog1.getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        } else {
            alertDialog1.getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }
        alertDialog1.show();
    }



    private void deletarVisfin(Visfin visfin){

        Logcat.i("renviTo", "FragmentNovoDetalhe - deletarVisfin()");

        // para as sincronizações antes de deletar
        appGeral.cancelarTodasSincronizacoes();

        // Runs the delete off the main thread. Everything that needs the main thread is posted
        // back with runOnUiThread, and that block is skipped if deletarInTable throws.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    deletarInTable(visfin);

                    getActivity().runOnUiThread(() -> {
                        Logcat.i("renviTo", "FragmentNovoDetalhe - deletarVisfin() run");

                        SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences(
                                "com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, so a later read in this process already sees true.
                        editor.putBoolean("alterou", true);
                        editor.apply();

                        // Runs after the flag is stored and before the list is reloaded, so the
                        // reload happens with the flag already set.
                        finalizaSalvamento();

                        // recupera todas as inspeções novamente
                        recuperaVisfin();
                    });

                }catch(Exception e)
                {
                    appGeral.gravarErro("FragmentNovoDetalhe - deletarVisfin ERRO "+e.getMessage());

                    // The fragment may have lost its activity while the task ran, so the progress
                    // dialog is only dismissed while one is still there.
                    if(getActivity() != null && !getActivity().isDestroyed())
                    {
                        Logcat.w("renviTo", "FragmentNovoDetalhe - deletarVisfin ERRO "+e.getMessage());
                        mProgressDialog.dismiss();
                    }

                }

                return null;
            }
        };

        runAsyncTask(asyncTask);
    }

    /**
     * Soft delete: the record keeps its id and stays in both stores with deleted set. set()
     * overwrites the whole document whose id is visfin.getId().
     */
    private void deletarInTable(Visfin visfin) {
        Logcat.w("renviTo", "FragmentNovoDetalhe - deletarInTable() ");

        // marca como deletado em vez de remover o registro
        visfin.setDeleted(true);
        // Set before either write, so the remote and local copies carry the same flags.
        visfin.setAtualizou(true);

        // The Firestore write is asynchronous and is not awaited. The local put below always runs,
        // so the local record is marked deleted even if the remote write later fails; that failure
        // is only logged.
        db.collection("visfin").document(visfin.getId())
                .set(visfin)
                .addOnSuccessListener(documentReference -> {
                    Logcat.d("renviTo", "Visfin salvo with ID ");
                })
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Visfin ", e));


        visfinBox.put(visfin);
    }

    /**
     * Asks for the first-entry quantities. The fields depend on tipoCultura, which is treated as
     * "Anual" when missing. Anual shows one quantity field. Any other value shows fruits, leaves
     * and TH plants.
     */
    private void abrirPopUpPrimeiroPonto() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - abrirPopUpPrimeiroPonto() ");

        AlertDialog.Builder dialog;
        SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE);
        if(sharedPref.getString("temaLevantamento", "escuro").equals("escuro")) {
            dialog = new AlertDialog.Builder(getActivity(), R.style.themaEscuroDialog);
        }else {
            dialog = new AlertDialog.Builder(getActivity(), R.style.themaClaroDialog);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Neste 1˚ lançamento, informe:");
        Context context = getActivity().getApplicationContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText editQuantidade = new EditText(context);
        final EditText editFrutas = new EditText(context);
        final EditText editFolhas = new EditText(context);
        final EditText editPlantasTh = new EditText(context);

        // anual ou perene
        if(sharedPref.getString("tipoCultura", "Anual").equals("Anual")) {
            final TextView label = new TextView(context);
            // The field only appears when the matching radio button is both visible and checked.
            // If neither is, the dialog has no fields, and OK saves nothing for an annual crop but
            // still opens the pest list.
            if (radioButtonPlanta.getVisibility() == View.VISIBLE && radioButtonPlanta.isChecked()) {
                label.setText("Quantidade de Plantas");
                label.setTextColor(getActivity().getResources().getColor(R.color.colorAmarelo));
                layout.addView(label);
                editQuantidade.setHint("");
                editQuantidade.setTextAppearance(getActivity(), R.style.EditTextStyle);
                editQuantidade.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                layout.addView(editQuantidade);
                // pega o valor da tela principal
                if (editQuapla.getText() != null) {
                    editQuantidade.setText(editQuapla.getText());
                }
            } else
            if (radioButtonMetroLinear.getVisibility() == View.VISIBLE && radioButtonMetroLinear.isChecked()) {
                label.setText("Quantidade de Metro");
                label.setTextColor(getActivity().getResources().getColor(R.color.colorAmarelo));
                layout.addView(label);
                editQuantidade.setHint("");
                editQuantidade.setTextAppearance(getActivity(), R.style.EditTextStyle);
                editQuantidade.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                layout.addView(editQuantidade);
                if (editQuapla.getText() != null) {
                    editQuantidade.setText(editQuapla.getText());
                }
            }
        }else{
            // perene

            final TextView labelFrutas = new TextView(context);
            labelFrutas.setText("Quantidade de Frutas");
            labelFrutas.setTextColor(getActivity().getResources().getColor(R.color.colorAmarelo));
            layout.addView(labelFrutas);
            editFrutas.setHint("");
            editFrutas.setTextAppearance(getActivity(), R.style.EditTextStyle);
            editFrutas.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            layout.addView(editFrutas);

            final TextView labelFolhas = new TextView(context);
            labelFolhas.setText("Quantidade de Folhas");
            labelFolhas.setTextColor(getActivity().getResources().getColor(R.color.colorAmarelo));
            layout.addView(labelFolhas);
            editFolhas.setHint("");
            editFolhas.setTextAppearance(getActivity(), R.style.EditTextStyle);
            editFolhas.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            layout.addView(editFolhas);

            final TextView labelPlantasTh = new TextView(context);
            labelPlantasTh.setText("Quantidade de Plantas do TH");
            labelPlantasTh.setTextColor(getActivity().getResources().getColor(R.color.colorAmarelo));
            layout.addView(labelPlantasTh);
            editPlantasTh.setHint("");
            editPlantasTh.setTextAppearance(getActivity(), R.style.EditTextStyle);
            editPlantasTh.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            layout.addView(editPlantasTh);

            // sugere o ultimo valor usado
            editFrutas.setText(String.valueOf(sharedPref.getInt("quaFru", 1)));
            editFolhas.setText(String.valueOf(sharedPref.getInt("quaFol", 1)));

            // usa o valor da safxqua, se houver
            if(safxqua.getQuaplatot() != null) {
                // If the stored total holds a fraction, intValue drops it: 12.7 becomes 12.
                editPlantasTh.setText(String.valueOf(safxqua.getQuaplatot().intValue()));
            }else{
                // sugere o ultimo valor usado
                editPlantasTh.setText(String.valueOf(sharedPref.getInt("quaPlaQua", 1)));
            }

        }
        builder.setView(layout);

        // Set up the buttons
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog1, which) -> {

            SharedPreferences sharedPref1 = getActivity().getApplicationContext().getSharedPreferences(
                    "com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref1.edit();

            // anual ou perene
            if(sharedPref.getString("tipoCultura", "Anual").equals("Anual")) {
                if (radioButtonPlanta.getVisibility() == View.VISIBLE && radioButtonPlanta.isChecked()) {
                    // An empty field stores 1. Because the input allows a sign, a value like -3 is
                    // stored as it is.
                    editor.putInt("quapla", Integer.parseInt(editQuantidade.getText() != null && !editQuantidade.getText().toString().isEmpty() ? editQuantidade.getText().toString() : "1"));
                } else if (radioButtonMetroLinear.getVisibility() == View.VISIBLE && radioButtonMetroLinear.isChecked()) {
                    editor.putInt("quamet", Integer.parseInt(editQuantidade.getText() != null && !editQuantidade.getText().toString().isEmpty() ? editQuantidade.getText().toString() : "1"));
                }
            }else{
                // perene
                editor.putInt("quaFru", Integer.parseInt(editFrutas.getText() != null && !editFrutas.getText().toString().isEmpty() ? editFrutas.getText().toString() : "1"));
                editor.putInt("quaFol", Integer.parseInt(editFolhas.getText() != null && !editFolhas.getText().toString().isEmpty() ? editFolhas.getText().toString() : "1"));
                editor.putInt("quaPlaQua", Integer.parseInt(editPlantasTh.getText() != null && !editPlantasTh.getText().toString().isEmpty() ? editPlantasTh.getText().toString() : "1"));
            }
            editor.apply();

            dialog1.dismiss();

            // abre a lista dinâmica de pragas
            Intent intent = new Intent(getActivity().getApplicationContext(), PraglistDinamicoActivity.class);
            // The result returns to this fragment with request code 3.
            startActivityForResult(intent, 3);

        });

        builder.setNegativeButton(getResources().getString(R.string.cancelar), (dialog1, which) -> dialog1.dismiss());

        // show() returns the dialog, and its window background is then set to match the chosen
        // theme.
        if(sharedPref.getString("temaLevantamento", "escuro").equals("escuro")) {
            builder.show().getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        }else {
            builder.show().getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }
    }

    /**
     * Applies one type and quantity to every item in the current day's list that belongs to the
     * logged-in user and is not an opening item. Each changed item is written to Firestore and to
     * the local box, and then the screen closes.
     */
    private void abrirPopUpTipo() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - abrirPopUpTipo() ");

        AlertDialog.Builder dialog;
        SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE);
        if(sharedPref.getString("temaLevantamento", "escuro").equals("escuro")) {
            dialog = new AlertDialog.Builder(getActivity(), R.style.themaEscuroDialog);
        }else {
            dialog = new AlertDialog.Builder(getActivity(), R.style.themaClaroDialog);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Alteração de tipo para TODOS os itens do lev.");
        Context context = getActivity().getApplicationContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        RadioButton[] rb = new RadioButton[3];
        RadioGroup rg = new RadioGroup(getActivity());
        rg.setOrientation(RadioGroup.HORIZONTAL);

        rb[0] = new RadioButton(context);
        // The ids 0, 1 and 2 equal the array indexes, which is what the case labels in the
        // listener depend on.
        rb[0].setId(0);
        rg.addView(rb[0]);
        rb[0].setText(getText(R.string.planta).toString());

        rb[1] = new RadioButton(context);
        rb[1].setId(1);
        rg.addView(rb[1]);
        rb[1].setText(getText(R.string.pano_batida).toString());

        rb[2] = new RadioButton(context);
        rb[2].setId(2);
        rg.addView(rb[2]);
        rb[2].setText(getText(R.string.metro).toString());

        layout.addView(rg);

        final TextView label = new TextView(context);
        label.setText("Quantidade de Planta/Metro");
        label.setTextColor(getActivity().getResources().getColor(R.color.colorAmarelo));
        layout.addView(label);
        final EditText editQuantidade = new EditText(context);
        editQuantidade.setHint("");
        editQuantidade.setTextAppearance(getActivity(), R.style.EditTextStyle);
        editQuantidade.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // Prefilled from the main screen quantity.
        editQuantidade.setText(editQuapla.getText());
        layout.addView(editQuantidade);

        rg.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch(checkedId) {
                case 0: // PLANTA
                    label.setVisibility(View.VISIBLE);
                    editQuantidade.setVisibility(View.VISIBLE);
                    break;
                case 1: // PANO DE BATIDA
                    label.setVisibility(View.GONE);
                    editQuantidade.setVisibility(View.GONE);
                    break;
                case 2: // METRO
                    label.setVisibility(View.VISIBLE);
                    editQuantidade.setVisibility(View.VISIBLE);
                    break;
            }
        } );

        builder.setView(layout);

        // Set up the buttons
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog1, which) -> {


            // With no list loaded nothing is changed, but the toast and the back navigation below
            // still happen.
            if(MyApp.listVisfinDiaAtual_app != null) {

                String tipo = "";
                int quantidade = 0;
                if(rb[0].isChecked()) {
                    tipo = "PLA";
                    quantidade = Integer.parseInt(editQuantidade.getText() != null && !editQuantidade.getText().toString().isEmpty() ?  editQuantidade.getText().toString() : "1");

                }else if(rb[1].isChecked()) {
                    tipo = "MET";
                    quantidade = Integer.parseInt(editQuantidade.getText() != null && !editQuantidade.getText().toString().isEmpty() ?  editQuantidade.getText().toString() : "1");
                }else if(rb[2].isChecked()) {
                    tipo = "MLI";
                    quantidade = Integer.parseInt(editQuantidade.getText() != null && !editQuantidade.getText().toString().isEmpty() ?  editQuantidade.getText().toString() : "1");
                }else{
                    // With no option checked, the type falls back to "MET" with the entered
                    // quantity.
                    tipo = "MET";
                    quantidade = Integer.parseInt(editQuantidade.getText() != null && !editQuantidade.getText().toString().isEmpty() ?  editQuantidade.getText().toString() : "1");
                }
                List<Visfin> listVisfin=new ArrayList<>();
                for(Visfin vFin : MyApp.listVisfinDiaAtual_app){
                    // Only the current user's items are changed. The check is != true, so only an
                    // opening flag of true excludes an item.
                    if(vFin.getId_usuario().equals(appGeral.getId_usuario()) && vFin.isAbertura() != true) {
                        // The entry in the shared list is changed in place, so the in-memory list
                        // shows the new type and quantity without a reload.
                        vFin.setTipo(tipo);
                        vFin.setQuapla(quantidade);
                        // The copy, not the shared entry, gets atualizou and is the object sent to
                        // both stores.
                        Visfin vFinClone = MyApp.clone(vFin);
                        // marca a cópia para ser atualizada
                        vFinClone.setAtualizou(true);
                        listVisfin.add(vFinClone);

                        // The catch is per item, so one failing item does not stop the loop.
                        // Firestore failures arrive later in the failure listener, not here.
                        try {
                            db.collection("visfin").document(vFinClone.getId())
                                    .set(vFinClone)
                                    .addOnSuccessListener(documentReference -> {
                                        Logcat.d("renviTo", "Visfin salvo with ID ");
                                    })
                                    .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Visfin ", e));

                            visfinBox.put(vFinClone);

                        } catch (Exception e) {
                            appGeral.gravarErro("FragmentNovoDetalhe - addVisfinInTable ERRO "+e.getMessage());
                            Logcat.w("renviTo", "FragmentNovoDetalhe - addVisfinInTable(Visfin item) ERRO: "+e.getMessage());
                        }

                    }
                }
            }

            Toast.makeText(getActivity(), getText(R.string.incluido_sucesso), Toast.LENGTH_LONG).show();


            dialog1.dismiss();
            // Leaves the screen once the dialog is closed.
            getActivity().onBackPressed();
        });

        builder.setNegativeButton(getResources().getString(R.string.cancelar), (dialog1, which) -> dialog1.dismiss());
        if(sharedPref.getString("temaLevantamento", "escuro").equals("escuro")) {
            builder.show().getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        }else {
            builder.show().getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }
    }

    private void alterarTodosTipos(String tipo, int quantidade) {}

}
