package com.br.renvito.views;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.VariedadeAdapter;
import com.br.renvito.entidade.Caminhamento;
import com.br.renvito.entidade.Camxpon;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Cultura;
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
import com.br.renvito.util.ObjectBox;
import com.br.renvito.util.vsGridLayout;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Screen for entering one survey point of a quadra. It reads the context chosen on earlier screens
 * from SharedPreferences, tracks the device location, and opens the pest lists. Most selections
 * are passed on through the same preferences file rather than through intent extras.
 */
public class FragmentNovoDetalhe extends Fragment {

    /**
     * Static, so the count outlives this fragment and is shared by every instance. A single batch
     * with two locations in onLocationResult already brings it to 2.
     */
    private static int contadorLocalizacao = 0;
    private Animation anim;
    private Button btnEncerrar;
    private MyApp appGeral;
    private ProgressDialog mProgressDialog;
    private Button btnSalvar;
    private Button btnCancelar;
    private LinearLayout lnLinhaSalvar;
    private TextView tvPraga;
    private TextView tvPonto;
    private EditText editValor;
    private vsGridLayout gridCamposAbertura;
    private TextView tvEstagio;
    private TextView tvTamanho;
    private TextView tvTamanhoSmall;
    private TextView tvValorSmall;

    private CardView cardPraga, cardVariedade, cardQuaPlanta, cardTamanho, cardValor, cardValores, cardAberturaPonto, cardEstagio;
    private CardView cardAltprino, cardAltprivag, cardAltquano, cardAltquino, cardAltsegno, cardAltterno, cardAltura;
    private CardView cardBicudo, cardDisnos, cardPlamet, cardQuaast, cardQuabot, cardQuacap, cardQuagravag;
    private CardView cardQuamac, cardQuamacgra, cardQuamacmed, cardQuamacpeq, cardQuamacpod;
    private CardView cardQuamacposcin, cardQuamacposdoi, cardQuamacposqua, cardQuamacpostre, cardQuamacposum;
    private CardView cardQuanos, cardQuaplaAbertura, cardQuavag, cardStand;
    private GridLayout gridValores;

    private List<Visfin> mListaVistoriasPontoAtual;
    private FirebaseFirestore db;

    private LinearLayout lnComfoto;

    private String id_variedade;
    private String nome_variedade;
    private TextView tvPragaNomeCientifico;

    private String id;
    private String dataString;

    /**
     * 0 until the first fix arrives, and 0 is treated as having no location.
     */
    private double LatitudeAtual;
    private double LongitudeAtual;

    private boolean mExibeTipo = true;
    private boolean mContinuacao = false;
    private boolean mExibeAbertura = false;
    private boolean mClicouPraga = false;

    private String id_cultura;
    private String id_quadra;
    private String id_safxqua;
    private String id_safxquaxvar;

    private ProgressBar progressBarLista;
    private TextView tvTituloLista;
    private TextView tvPragaSmall;
    private Spinner sp_variedade;

    private ViewGroup container;

    private String id_estagio;
    private Estagio estagio;
    private String nome_quadra;
    private String nome_cultura;
    private String img_cultura;

    private Conxemp conxemp;
    private Conxempxcul conxempxcul;

    private View myFragmentView;
    private RecyclerView recyclerview;

    private RadioGroup radioTipo;

    private EditText editAltura;
    private EditText editQuanos;
    private EditText editDisnos;
    private EditText editQuaast;
    private EditText editQuavag;
    private EditText editAltprivag;
    private EditText editQuagravag;
    private EditText editBicudo;
    private EditText editQuabot;

    private EditText editAltprino;
    private EditText editAltsegno;
    private EditText editAltterno;
    private EditText editAltquano;
    private EditText editAltquino;
    private EditText editQuamacposum;
    private EditText editQuamacposdoi;
    private EditText editQuamacpostre;
    private EditText editQuamacposqua;
    private EditText editQuamacposcin;
    private EditText editQuamacpod;
    private EditText editQuacap;
    private EditText editQuamacgra;
    private EditText editPlamet;
    private EditText editQuamac;
    private EditText editQuamacmed;
    private EditText editQuamacpeq;
    private EditText editStand;

    private RadioButton radioButtonPanoBatida;
    private RadioButton radioButtonPlanta;
    private RadioButton radioButtonMetroLinear;

    private EditText editQuapla;
    private EditText editQuaplaAbertura;

    private LinearLayout lnTipo;
    private CardView cardPlantio;
    private TextView tvDae;
    private TextView tvNomeVariedade;
    private LocationCallback locationCallback;
    private FusedLocationProviderClient fusedLocationClient;

    private Box<Visfin> visfinBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Variedade> variedadeBox;
    private Box<Culxpra> culxpraBox;
    private Box<Praga> pragaBox;
    private Box<Tamanho> tamanhoBox;

    private Box<Foto> fotoBox;

    private Safxqua safxqua;
    private Safxquaxvar safxquaxvar;
    private Box<Caminhamento> caminhamentoBox;
    private Box<Camxpon> camxponBox;
    private List<Praga> listaTodasPragas;
    private List<Tamanho> listaTamanho;

    private List<Valpre> listaValpre;
    private Box<Valpre> valpreBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

}
