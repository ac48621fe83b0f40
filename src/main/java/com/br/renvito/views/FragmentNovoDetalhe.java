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

}
