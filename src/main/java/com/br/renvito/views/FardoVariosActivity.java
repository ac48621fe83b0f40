/*
 * Screen that registers a batch of Iteras records in one go, or shows one stored record read-only
 * when an id arrives with the Intent. onCreate restores ids and the Conxemp settings, then starts
 * a chain of background ObjectBox queries in which each step starts the next from the UI thread,
 * ending in finalizaRecuperacao. That method fills the spinners and either shows the stored record
 * or proposes the next code and starts location tracking, whose third reading selects the quadra
 * that owns the first coordinate after sorting by distance. salvar builds one Iteras per requested
 * quantity with consecutive codes, and desencadeiaInsercoes writes them one at a time to Firestore
 * and ObjectBox before leaving. Steps share state through fields, so saving and scanning rely on
 * the load chain having finished.
 */
package com.br.renvito.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.EquipamentoSpAdapter;
import com.br.renvito.adapters.SafxquaSpAdapter;
import com.br.renvito.adapters.SafxquaxvarSPAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Coordenada_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Iteras;
import com.br.renvito.entidade.Iteras_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.GPSTracker;
import com.br.renvito.util.ObjectBox;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FardoVariosActivity extends AppCompatActivity implements OnMapReadyCallback {

    private MyApp appGeral;
    private static final String tagClasse ="FardoActivity";
    private ProgressDialog mProgressDialog;
    /**
     * When true, finalizaRecuperacao leaves the screen through onBackPressed as soon as loading
     * ends.
     */
    private boolean mInsercaoUpdate;
    /**
     * Request code for the fine-location permission; onRequestPermissionsResult restarts the
     * location lookup under this code when permission is granted.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE_LOCA = 1;
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE_NOVO = 2;
    /**
     * Id of the stored record to show; null or empty means a new batch. onCreate takes it from the
     * launching Intent, onPause saves it to preferences and onRestart reads it back.
     */
    private String id_iteras;
    private String id_quadra;
    /**
     * Set only when queryBuscaIteras finds the record for id_iteras. Its presence switches
     * finalizaRecuperacao to read-only display instead of new-batch mode with GPS and a proposed
     * code.
     */
    private Iteras iteras;
    private int posicaoAtual=0;
    private int countCoach =1;
    private MenuItem menu_iteras_salvar;
    private MenuItem menu_iteras_editar;
    private MenuItem menu_iteras_excluir;
    /**
     * Results of the access check in fazAcesso. They are kept as fields because the menu items may
     * not exist yet when access is checked; onPrepareOptionsMenu and editar apply them once the
     * items exist.
     */
    private boolean exibir_menu_iteras_salvar;
    private boolean exibir_menu_iteras_editar;
    private boolean exibir_menu_iteras_localizacao;
    private boolean exibir_menu_iteras_excluir;
    private EditText editCodigo,editQtde, editQrcode, editObservacao;
    private TextView tvData, tvSituacao, tvUsuario;
    private Spinner spQuadra, spVariedade, spEquipamento;
    private ProgressBar progressBar;
    private RadioGroup radioFormato;
    private Button btnCapturar;
    private CardView cardVariedade;
    /**
     * listaIteras holds the rows matching id_iteras, listaIterasTodos the rows used for the next
     * code and the duplicate QR check, and listaIterasAdd the batch built by salvar and consumed
     * by desencadeiaInsercoes.
     */
    private List<Iteras> listaIteras, listaIterasTodos, listaIterasAdd;
    private final List<Quadra> mListQuadra = new ArrayList<>();
    private List<Acesso> mListAcesso = new ArrayList<>();
    private List<Cultura> listaCulturas;
    private List<Variedade> listaVariedades;
    private List<Filialusuario> listaUsuarios;
    private List<Equipamento> listaEquipamentos;
    private List<Safxqua> listaSafxquas;
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Quadra> listaQuadras;
    private List<Coordenada> listaCoordenadas;
    /**
     * Counts location readings since tracking started; setaLocalizacao acts on the second and
     * third and then resets it to 0.
     */
    private int qtdeLocalizacao =0;
    private Date data;
    private Location mLastLocation;
    private LocationManager locationManager;
    private LocationListener locationListener;
    private LinearLayout lnMap;
    private ViewGroup container;
    private Context context;
    private TabLayout tabLayout;
    private boolean automatico=false;
    private ShowcaseView showcaseView;
    /**
     * When true, the next spQuadra selection event is swallowed once and the flag is cleared, so
     * the variety card is left as it is.
     */
    private boolean onChangeAbertura=false;
    private String qrCodeEncontrado="";
    /**
     * Latest position copied from the location callbacks. Both stay 0 until a reading arrives, and
     * salvar stores whatever values they hold at that moment.
     */
    private double LatitudeAtual,LongitudeAtual;
    private Box<Acesso> acessoBox;
    private Box<Quadra> quadraBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Variedade> variedadeBox;
    private Box<Iteras> iterasBox;
    private Box<Cultura> culturaBox;
    private Box<Filialusuario> filialusuarioBox;
    private Box<Equipamento> equipamentoBox;
    private Box<Coordenada> coordenadaBox;
    /**
     * Company settings read from preferences in onCreate, or built with defaults there.
     * getForcapras picks the capture method and isGercodrasusu the scope of queryBuscaIterasTodos.
     */
    private Conxemp conxemp;
    private FirebaseAuth mAuth;
    private FirebaseFirestore db;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private Pluxqua pluxqua;

    private DatabaseReference refPluviometro;

    @Override
    //region Activity Methods (onCreate, onBackPressed etc.)
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is installed for the whole process, not only this screen, so any uncaught
        // exception on any thread goes to ExceptionHandler from here on.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(FardoVariosActivity.this));
        setContentView(R.layout.activity_varios_fardo);
        Logcat.i("renviTo", "FardoActivity - onCreate");
        appGeral = ((MyApp) getApplicationContext());
        // Ids held on MyApp can be empty when the process was recreated; they are reloaded from
        // the app's preferences, and distancia_pontos falls back to 20 when none is stored.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "FardoActivity - appGeral is null");
            SharedPreferences sp_config = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            // This value is replaced further down by the Intent extra, with null when the Intent
            // carries no id_iteras.
            id_iteras = sp_config.getString("id_iteras", null);
            appGeral.setId_filial(sp_config.getString("id_filial", null));
            appGeral.setId_safra(sp_config.getString("id_safra", null));
            appGeral.setId_empresa(sp_config.getString("id_empresa", null));
            appGeral.setId_usuario(sp_config.getString("id_usuario", null));
            appGeral.distancia_pontos = sp_config.getInt("distancia_pontos", 20);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        mAuth = FirebaseAuth.getInstance();


        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar arrow goes through onBackPressed so the preference flags written there are
        // also set on this path.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "FardoActivity - onBack pressed");
            onBackPressed();
        });


        editCodigo= findViewById(R.id.editCodigo);
        editQtde= findViewById(R.id.editQtde);
        editQrcode= findViewById(R.id.editQrcode);
        editObservacao= findViewById(R.id.editObservacao);
        tvData= findViewById(R.id.tvData);
        tvSituacao= findViewById(R.id.tvSituacao);
        tvUsuario= findViewById(R.id.tvUsuario);
        spQuadra= findViewById(R.id.spQuadra);
        radioFormato= findViewById(R.id.radioFormato);
        cardVariedade= findViewById(R.id.cardVariedade);
        spVariedade= findViewById(R.id.spVariedade);
        spEquipamento= findViewById(R.id.spEquipamento);
        progressBar= findViewById(R.id.progressBar);
        LinearLayout lnCaputrar= findViewById(R.id.lnCaputrar);
        lnCaputrar.setVisibility(View.GONE);
        RadioButton radioButtonCilindrico= findViewById(R.id.radioButtonCilindrico);
        RadioButton radioButtonQuadrado= findViewById(R.id.radioButtonQuadrado);
        progressBar.setVisibility(View.VISIBLE);

        // Reacts to a quadra choice by showing or hiding the variety picker for the chosen
        // Safxqua.
        spQuadra.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (onChangeAbertura) {
                    onChangeAbertura = false;
                } else {
                    if (spQuadra.getSelectedItemPosition() >= 0) {
                        // The position maps directly onto listaSafxquas because
                        // finalizaRecuperacao builds the spinner adapter from that same list after
                        // sorting it in place.
                        Safxqua safxqua = listaSafxquas.get(spQuadra.getSelectedItemPosition());
                        // Only a Safxqua with isSepvar true and a non-null variety list shows the
                        // variety card; in every other case the card is hidden, and salvar then
                        // skips the variety check.
                        if (safxqua != null && safxqua.isSepvar()) {
                            if (safxqua.getSafxquaxvarList() != null) {
                                SafxquaxvarSPAdapter safxquaxvarSPAdapter = new SafxquaxvarSPAdapter(getApplicationContext(), safxqua.getSafxquaxvarList());
                                spVariedade.setAdapter(safxquaxvarSPAdapter);
                                cardVariedade.setVisibility(View.VISIBLE);
                            } else {
                                cardVariedade.setVisibility(View.GONE);
                            }
                        } else {
                            cardVariedade.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Button btnNovo= findViewById(R.id.btnNovo);
        // Opens EquipamentoActivity to register equipment; this screen's spEquipamento is filled
        // only by finalizaRecuperacao.
        btnNovo.setOnClickListener(v -> startActivity(new Intent(FardoVariosActivity.this, EquipamentoActivity.class)));

        btnCapturar= findViewById(R.id.btnCapturar);
        btnCapturar.setOnClickListener(view -> {
            Logcat.i("renviTo", "FardoActivity - btnCapturar");
            // Camera permission is requested with code 4, which has no case in
            // onRequestPermissionsResult, so after granting the user taps the button again to
            // scan.
            if (!checkPermissionsCamera()) {
                ActivityCompat.requestPermissions(FardoVariosActivity.this, new String[]{Manifest.permission.CAMERA}, 4);
            }else{
                // conxemp is set further down in onCreate, before any tap can arrive. The QR Code
                // value and any value matching no case open the portrait reader, the barcode value
                // opens the landscape reader, and Texto opens CapturaCamera.
                switch (conxemp.getForcapras()) {
                    case "QR Code":
                    default: {
                        IntentIntegrator integrator = new IntentIntegrator(FardoVariosActivity.this); // `this` is the current Activity
                        integrator.setCaptureActivity(LeitorActivityPortrait.class);
                        integrator.setPrompt("Alinhe no QR Code, pressione para obter foco caso precise.");
                        integrator.initiateScan();
                        break;
                    }
                    case "C\u00f3digo de barras": {
                        IntentIntegrator integrator = new IntentIntegrator(FardoVariosActivity.this); // `this` is the current Activity
                        integrator.setCaptureActivity(LeitorActivityLandscape.class);
                        integrator.setPrompt("Alinhe no c\u00f3digo de barras. Ser\u00e1 lido automaticamente.");
                        integrator.initiateScan();
                        break;
                    }
                    case "Texto":
                        //Iniciando a activity para tirar a foto
                        Intent intent = new Intent(getApplicationContext(), CapturaCamera.class);
                        // Request code 2 is the one onActivityResult treats as a text capture,
                        // reading the value from the codigo_capturado extra.
                        startActivityForResult(intent,2);
                        break;
                }
            }
        });

        // Opens the local boxes and takes Firestore before any query or write below uses them.
        inicializaAzure();
        data = new Date();
        // tvData shows day, month and four-digit year; salvar later parses this same text back
        // through appGeral.dataStringToDate for dataLong.
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        // Every new record starts with this situation label, and salvar copies the label shown
        // here into each Iteras status.
        tvSituacao.setText("No campo");
        SharedPreferences sp_config = getApplication().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        if(sp_config.getString("usuario_nome",null)!=null){
            tvUsuario.setText(sp_config.getString("usuario_nome",null));
        }

        // Restores the shape stored under formato. A stored value other than the two names leaves
        // both buttons unchecked, and salvar then records Quadrado, since only the cylinder button
        // id is tested.
        if(sp_config.getString("formato", null)!=null){
            radioButtonCilindrico.setChecked(sp_config.getString("formato", "").equalsIgnoreCase("Cilindrico"));
            radioButtonQuadrado.setChecked(sp_config.getString("formato", "").equalsIgnoreCase("Quadrado"));
        }


        // Same two flags onBackPressed writes, set as soon as the screen opens.
        SharedPreferences.Editor editor = sp_config.edit();
        editor.putBoolean("voltar_lista", true);
        editor.putBoolean("digitar_manual", false);
        editor.apply();


        long l_data_hora_atual = data.getTime();
        tvData.setText(df.format(data));
        Long.valueOf(l_data_hora_atual);
        // The dialog stays up through the whole load chain; an error path in any step or the end
        // of finalizaRecuperacao dismisses it, and its cancel button leaves the screen.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(FardoVariosActivity.this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.carregando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
                Logcat.i("renviTo", "FardoActivity - Cancelouuuu ");
                onBackPressed();
            });
        }
        mProgressDialog.show();
        Intent intent = getIntent();
        // The Intent extra takes precedence over the preferences value read above; automatico
        // comes only from the Intent, defaulting to false.
        id_iteras = intent.getStringExtra("id_iteras");
        automatico = intent.getBooleanExtra("automatico",false);

        // When no Conxemp can be read, a default is built: manual points on, point distance 20, QR
        // Code capture and the current empresa. In both cases appGeral receives the object and,
        // when stored, its point distance.
        conxemp= conxempShared();
        if(conxemp==null){
            conxemp = new Conxemp();
            conxemp.setPonman(true);
            conxemp.setDistancia_pontos(20);
            conxemp.setId_empresa(appGeral.getId_empresa());
            conxemp.setForcapras("QR Code");
            appGeral.setConxemp(conxemp);
        }else{
            appGeral.distancia_pontos = conxemp.getDistancia_pontos();
            appGeral.setConxemp(conxemp);
        }

        // Starts the load chain: acesso, iteras, all iteras, cultura, variedade, quadra, safxqua,
        // safxquaxvar, usuario, equipamento, coordenada, then finalizaRecuperacao. Each step
        // starts the next from the UI thread, so they run one after another and each can rely on
        // the lists loaded before it.
        recuperaAcesso();

        // A client exists from here on, so stopLocationUpdates has one even if tracking never
        // starts; recuperacaoLocalizacao replaces it in automatic mode.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(FardoVariosActivity.this);

    }

    /**
     * Gets an ObjectBox box for every entity this screen reads or writes and takes the Firestore
     * instance. salvar calls it again after appGeral.cancelarTodasSincronizacoes, before the first
     * write.
     */
    private void inicializaAzure(){
        Logcat.w("renviTo", "FardoActivity - inicializaAzure() ");
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        iterasBox = ObjectBox.get().boxFor(Iteras.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        filialusuarioBox = ObjectBox.get().boxFor(Filialusuario.class);
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        coordenadaBox = ObjectBox.get().boxFor(Coordenada.class);

        db = FirebaseFirestore.getInstance();


    }
    @Override
    public void onRestart() {
        // Reads back the id onPause stored, so coming back to this screen keeps the same record
        // id; MyApp ids are restored the same way as in onCreate.
        SharedPreferences sp_config = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_iteras = sp_config.getString("id_iteras", null);
        appGeral = ((MyApp) getApplicationContext());
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "FardoActivity - appGeral is null");
            appGeral.setId_filial(sp_config.getString("id_filial", null));
            appGeral.setId_safra(sp_config.getString("id_safra", null));
            appGeral.setId_empresa(sp_config.getString("id_empresa", null));
            appGeral.setId_usuario(sp_config.getString("id_usuario", null));
            appGeral.distancia_pontos = sp_config.getInt("distancia_pontos", 20);
        }
        super.onRestart();
    }
    @Override
    public void onResume() {
        // Keeps the soft keyboard closed on entry and resizes the layout when it does open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Logcat.i("renviTo", "FardoActivity - onResume()  - appGeral is null");
        SharedPreferences sp_config = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);


        if (appGeral == null) {
            Logcat.i("renviTo", "FardoActivity - onResume()  - appGeral is null");
            appGeral = ((MyApp) getApplicationContext());
        }
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "FardoActivity - onResume()  - getId_filial, getId_safra, getId_usuario is null");
            appGeral.setId_usuario(sp_config.getString("id_usuario", null));
            appGeral.setId_empresa(sp_config.getString("id_empresa", null));
            appGeral.setId_filial(sp_config.getString("id_filial", null));
            appGeral.setId_safra(sp_config.getString("id_safra", null));
            appGeral.distancia_pontos = sp_config.getInt("distancia_pontos", 20);

        }

        // Stores this screen's name under telaAberta each time it comes to the foreground.
        SharedPreferences.Editor editor = sp_config.edit();
        editor.putString("telaAberta", "FardoActivity"); // Storing string
        editor.apply();
        super.onResume();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", "FardoActivity - Mensagem Recebida: "+requestCode+" resultCode:"+resultCode);

        // Code 2 comes from CapturaCamera; any other code goes to the ZXing integrator, which
        // returns null for requests it did not start, and those go to the base class.
        if (requestCode == 2){
            if (resultCode == RESULT_OK){
                // Only reached with RESULT_OK, where the capture screen returns its text under
                // codigo_capturado; the cursor is moved to the end of the field.
                editQrcode.setText(data.getStringExtra("codigo_capturado"));
                editQrcode.setSelection(editQrcode.getText().length());
                // The captured value is checked against listaIterasTodos and an alert appears when
                // a record already has it.
                procurarCodigo(editQrcode.getText().toString());
            }else{
                Toast.makeText(getApplicationContext(),"Cancelado", Toast.LENGTH_LONG).show();
            }
        }else {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                if (result.getContents() == null) {
                    Toast.makeText(getApplicationContext(), "Cancelado", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Scaneado: " + result.getContents(), Toast.LENGTH_LONG).show();
                    editQrcode.setText(result.getContents());
                    editQrcode.setSelection(editQrcode.getText().length());
                    procurarCodigo(result.getContents());
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        Logcat.i("renviTo", "FardoActivity - onCreateOptionsMenu(Menu menu) ");
        // Item visibility is decided afterwards in onPrepareOptionsMenu from the access flags.
        getMenuInflater().inflate(R.menu.menu_iteras, menu);
        return true;

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Logcat.i("renviTo", "FardoActivity - onOptionsItemSelected(MenuItem item) - "+item.getItemId());
        int i = item.getItemId();
        // Menu taps are ignored while a ShowcaseView tour is on screen. Only save and edit are
        // handled here; edit unlocks the form through editar(false).
        if(showcaseView==null) {
            if (i == R.id.menu_iteras_salvar) {
                salvar();
            }
            if (i == R.id.menu_iteras_editar) {
                editar(false);
            }
        }
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "FardoActivity - onPrepareOptionsMenu(Menu menu) ");

        // References to the items are kept so fazAcesso and editar can change visibility later;
        // the delete title is recoloured black with a span over the whole text.
        menu_iteras_excluir = menu.findItem(R.id.menu_iteras_excluir);
        Spannable spanString = new SpannableString(menu_iteras_excluir.getTitle());
        spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0,     spanString.length(), 0);
        menu_iteras_excluir.setTitle(spanString);
        // Each of these lines only hides an item; an item whose flag is true keeps whatever
        // visibility it already has.
        if(!exibir_menu_iteras_excluir) menu_iteras_excluir.setVisible(false);

        menu_iteras_salvar = menu.findItem(R.id.menu_iteras_salvar);
        if(!exibir_menu_iteras_salvar) menu_iteras_salvar.setVisible(false);

        menu_iteras_editar = menu.findItem(R.id.menu_iteras_editar);
        if(!exibir_menu_iteras_editar) menu_iteras_editar.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", "FardoActivity - onPause()");
        SharedPreferences prefs=getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Persists the current record id so onRestart can restore it after the activity was
        // stopped.
        editor.putString("id_iteras", id_iteras);
        editor.apply();
        // hide keeps the dialog object alive so the same instance can be shown again; it is not
        // dismissed.
        if(mProgressDialog!=null) mProgressDialog.hide();
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", "FardoActivity - onDestroy()");
        // Either location source may be active, depending on the FONLOC preference, so the
        // LocationManager listener and the fused callback are both released.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        stopLocationUpdates();

    }
    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", "FardoActivity - onStop()");
    }
    @Override
    public void onMapReady(GoogleMap map) {
        // Hybrid imagery with zoom controls, compass and the my-location button enabled.
        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setCompassEnabled(true);
        uiSettings.setMyLocationButtonEnabled(true);

    }
    @Override
    public void onBackPressed() {
        // Writes the same flags as onCreate. The toolbar arrow, the dialog cancel buttons, alerts
        // with tipo true and a finished save all leave through here.
        SharedPreferences prefs=getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =prefs.edit();
        editor.putBoolean("voltar_lista", true);
        editor.putBoolean("digitar_manual", false);
        editor.apply();
        super.onBackPressed();
    }
    //endregion
    //region CheckPermissions CAMERA
    private boolean checkPermissionsCamera(){
        Logcat.i("renviTo", "FardoActivity - checkPermissionsCamera()");
        // Checked against the application context; true only when camera permission is granted.
        return ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED;
    }
    //endregion

    //region recuperaAcesso recuperaIteras
    @SuppressLint("StaticFieldLeak")
    private void recuperaAcesso(){
        Logcat.w("renviTo", "FardoActivity - recuperaAcesso()");

        // The query runs on a pool thread; the result is handled and the next step started on the
        // UI thread because fazAcesso and later steps touch menu items and views.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                try {

                    // A null list, returned when the query throws, is treated like an empty one by
                    // fazAcesso, which then allows save and delete.
                    mListAcesso = queryBuscaAcesso();
                    runOnUiThread(() -> {
                        if (mListAcesso == null || mListAcesso.size() == 0) {
                            Logcat.w("renviTo", "FardoActivity - Acesso NÃO encontrada");
                        }else{
                            Logcat.w("renviTo", "FardoActivity - Acesso encontrada");
                        }

                        fazAcesso();
                        recuperaIteras();
                    });

                } catch (Exception erro) {
                    // Only exceptions thrown on the background thread land here; the chain stops
                    // with the dialog dismissed and the spinners left empty. Every step below
                    // follows this same pattern.
                    Logcat.w("renviTo", "FardoActivity - Erro no recuperaAcesso()\n\n" + erro.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });

                }
                return null;
            }

        };
        runAsyncTask(task);
    }
    private List<Acesso> queryBuscaAcesso(){
        Logcat.w("renviTo", "FardoActivity - queryBuscaAcesso() - id_usuario: "+appGeral.getId_usuario());
        List<Acesso> lista = null;
        try {
            // Non-deleted access rows of the current filial and user.
            Query<Acesso> query = acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial())
                    .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                    .and(Acesso_.deleted.equal(false))
            ).build();
            lista = query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", "FardoActivity - queryBuscaAcesso() ERRO: "+ex.getMessage());
        }
        return lista;
    }
    /**
     * No rows at all means no restriction, so save and delete are shown. With rows, only a row
     * whose id_controleacesso equals the fixed id below counts, and when none matches, save and
     * delete are hidden. Example: a stored record with a matching row where edicao is true and
     * exclusao false shows save and hides delete.
     */
    private void fazAcesso(){
        boolean encontrouPermissao=false;
        // REGION VERIFICAR OS ACESSOS


        if(mListAcesso!=null && mListAcesso.size()>0){
            for (Acesso ac : mListAcesso) {
                if(ac.getId_controleacesso()!=null) {
                    // Compared ignoring case; when several rows match, the last one decides the
                    // flags.
                    if (ac.getId_controleacesso().equalsIgnoreCase("7F2592F2-8334-4E74-A1F1-B9F447BF87FB")) {
                        // A stored record needs the edit right for save and the delete right for
                        // delete; a new batch only needs the insert right for save, and delete
                        // keeps its previous flag.
                        if(id_iteras!=null && !id_iteras.isEmpty()) {
                            if(ac.isEdicao()) {
                                exibir_menu_iteras_salvar=true;
                                // Menu items are null until onPrepareOptionsMenu runs, so the flag
                                // is stored first and applied there later.
                                if (menu_iteras_salvar != null) menu_iteras_salvar.setVisible(true);
                            }else{
                                exibir_menu_iteras_salvar=false;
                                if (menu_iteras_salvar != null) menu_iteras_salvar.setVisible(false);
                            }
                            if(ac.isExclusao()) {
                                exibir_menu_iteras_excluir=true;
                                if (menu_iteras_excluir != null) menu_iteras_excluir.setVisible(true);
                            }else{
                                exibir_menu_iteras_excluir=false;
                                if (menu_iteras_excluir != null) menu_iteras_excluir.setVisible(false);
                            }
                        }else {
                            if(ac.isInclusao()) {
                                exibir_menu_iteras_salvar=true;
                                if (menu_iteras_salvar != null) menu_iteras_salvar.setVisible(true);
                            }else{
                                exibir_menu_iteras_salvar=false;
                                if (menu_iteras_salvar != null) menu_iteras_salvar.setVisible(false);
                            }
                        }
                        encontrouPermissao=true;
                    }
                }
            }
            if(!encontrouPermissao){
                exibir_menu_iteras_salvar=false;
                if (menu_iteras_salvar != null) menu_iteras_salvar.setVisible(false);
                exibir_menu_iteras_excluir=false;
                if (menu_iteras_excluir != null) menu_iteras_excluir.setVisible(false);
            }
        }else{
            exibir_menu_iteras_salvar=true;
            if (menu_iteras_salvar != null) menu_iteras_salvar.setVisible(true);
            exibir_menu_iteras_excluir=true;
            if (menu_iteras_excluir != null) menu_iteras_excluir.setVisible(true);
        }
        // ENDREGION
    }
    @SuppressLint("StaticFieldLeak")
    private void recuperaIteras(){
        Logcat.w("renviTo", "FardoActivity - recuperaIteras()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                try {

                    listaIteras = queryBuscaIteras();
                    runOnUiThread(() -> {
                        if (listaIteras == null || listaIteras.size() == 0) {
                            Logcat.w("renviTo", "FardoActivity - Iteras NÃO encontradas");
                        }else{
                            // Only the first match is used; with no match iteras stays null and
                            // finalizaRecuperacao opens the screen in new-batch mode.
                            iteras= listaIteras.get(0);
                            Logcat.w("renviTo", "FardoActivity - Iteras encontrada");
                        }
                        recuperaIterasTodos();
                    });

                } catch (Exception erro) {
                    Logcat.w("renviTo", "FardoActivity - Erro no recuperaIteras()\n\n" + erro.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });

                }
                return null;
            }

        };
        runAsyncTask(task);
    }
    /**
     * Without an id, an empty list is returned and no query runs. With an id, the non-deleted
     * Iteras of the current safra that has that id is returned.
     */
    private List<Iteras> queryBuscaIteras(){
        Logcat.w("renviTo", "FardoActivity - queryBuscaIteras()  ");
        List<Iteras> lista = null;
        try {
            if(id_iteras==null || id_iteras.isEmpty()){
                lista = new ArrayList<>();
            }else {
                Query<Iteras> query;

                query = iterasBox.query(Iteras_.id_safra.equal(appGeral.getId_safra())
                        .and(Iteras_.deleted.equal(false))
                ).build();
                lista = new ArrayList<>();
                // Filtering by id happens in Java over every non-deleted row of the safra, so the
                // cost grows with the size of the safra.
                for (Iteras it : query.find()) {
                    if (id_iteras.equals(it.getId())) lista.add(it);
                }
            }
        } catch (Exception ex) {
            Logcat.w("renviTo", "FardoActivity - queryBuscaIteras() ERRO: "+ex.getMessage());
        }
        return lista;
    }
    @SuppressLint("StaticFieldLeak")
    private void recuperaIterasTodos(){
        Logcat.w("renviTo", "FardoActivity - recuperaIteras()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                try {

                    listaIterasTodos = queryBuscaIterasTodos();
                    runOnUiThread(() -> {
                        if (listaIteras == null || listaIteras.size() == 0) {
                            Logcat.w("renviTo", "FardoActivity - Iteras NÃO encontradas");
                        }else{
                            Logcat.w("renviTo", "FardoActivity - Iteras encontrada");
                        }
                        recuperaCultura();
                    });

                } catch (Exception erro) {
                    Logcat.w("renviTo", "FardoActivity - Erro no recuperaIteras()\n\n" + erro.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });

                }
                return null;
            }

        };
        runAsyncTask(task);
    }
    private List<Iteras> queryBuscaIterasTodos(){
        Logcat.w("renviTo", "FardoActivity - queryBuscaIteras() ");
        List<Iteras> lista = null;
        try {
            Query<Iteras> query;
            // gercodrasusu switches the scope: false takes every non-deleted record of the current
            // safra, true every non-deleted record of the current user regardless of safra. Both
            // the next proposed code and the duplicate QR check use this scope.
            if(!conxemp.isGercodrasusu()){
                query = iterasBox.query(Iteras_.id_safra.equal(appGeral.getId_safra())
                        .and(Iteras_.deleted.equal(false))
                ).build();
            }else{
                query = iterasBox.query(Iteras_.id_usuario.equal(appGeral.getId_usuario())
                        .and(Iteras_.deleted.equal(false))
                ).build();
            }

            lista = query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", "FardoActivity - queryBuscaIteras() ERRO: "+ex.getMessage());
        }
        return lista;
    }
    @SuppressLint("StaticFieldLeak")
    private void recuperaCultura(){
        Logcat.w("renviTo", "FardoActivity - recuperaCultura()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                try {

                    listaCulturas = queryBuscaCultura();
                    runOnUiThread(() -> {
                        if (listaCulturas == null || listaCulturas.size() == 0) {
                            Logcat.w("renviTo", "FardoActivity - Culturas NÃO encontradas");
                        }else{
                            Logcat.w("renviTo", "FardoActivity - Cultura encontrada");
                        }

                        recuperaVariedade();
                    });

                } catch (Exception erro) {
                    Logcat.w("renviTo", "FardoActivity - Erro no recuperaCultura()\n\n" + erro.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });

                }
                return null;
            }

        };
        runAsyncTask(task);
    }
    private List<Cultura> queryBuscaCultura(){
        Logcat.w("renviTo", "FardoActivity - queryBuscaCultura() ");
        List<Cultura> lista = null;
        try {

            // Non-deleted cultures of the current empresa, used to attach a Cultura to each
            // Safxqua.
            Query<Cultura> query = culturaBox.query(Cultura_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Cultura_.deleted.equal(false))
            ).build();
            lista = query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", "FardoActivity - queryBuscaCultura() ERRO: "+ex.getMessage());
        }
        return lista;
    }
    @SuppressLint("StaticFieldLeak")
    private void recuperaVariedade(){
        Logcat.w("renviTo", "FardoActivity - recuperaVariedade()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                try {

                    listaVariedades = queryBuscaVariedade();
                    runOnUiThread(() -> {
                        if (listaVariedades == null || listaVariedades.size() == 0) {
                            Logcat.w("renviTo", "FardoActivity - Variedades NÃO encontradas");
                        }else{
                            Logcat.w("renviTo", "FardoActivity - Variedade encontrada");
                        }

                        recuperaQuadra();
                    });

                } catch (Exception erro) {
                    Logcat.w("renviTo", "FardoActivity - Erro no recuperaVariedade()\n\n" + erro.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });

                }
                return null;
            }

        };
        runAsyncTask(task);
    }
    private List<Variedade> queryBuscaVariedade(){
        Logcat.w("renviTo", "FardoActivity - queryBuscaVariedade() ");
        List<Variedade> lista = null;
        try {

            // Non-deleted varieties of the current empresa, attached to each Safxquaxvar in
            // finalizaRecuperacao.
            Query<Variedade> query = variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Variedade_.deleted.equal(false))
            ).build();
            lista = query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", "FardoActivity - queryBuscaVariedade() ERRO: "+ex.getMessage());
        }
        return lista;
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaQuadra(){
        Logcat.w("renviTo", "FardoActivity - recuperaQuadra()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                try {

                    listaQuadras = queryBuscaQuadra();
                    runOnUiThread(() -> {
                        if (listaQuadras == null || listaQuadras.size() == 0) {
                            Logcat.w("renviTo", "FardoActivity - Quadras NÃO encontradas");
                        }else{
                            Logcat.w("renviTo", "FardoActivity - Quadra encontrada");
                        }

                        recuperaSafxqua();
                    });

                } catch (Exception erro) {
                    Logcat.w("renviTo", "FardoActivity - Erro no recuperaQuadra()\n\n" + erro.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });

                }
                return null;
            }

        };
        runAsyncTask(task);
    }
    private List<Quadra> queryBuscaQuadra(){
        Logcat.w("renviTo", "FardoActivity - queryBuscaQuadra() ");
        List<Quadra> lista = null;
        try {

            // Non-deleted quadras of the current filial, used both to attach a Quadra to each
            // Safxqua and to map the nearest coordinate back to a quadra.
            Query<Quadra> query = quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial())
                    .and(Quadra_.deleted.equal(false))
            ).build();
            lista = query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", "FardoActivity - queryBuscaQuadra() ERRO: "+ex.getMessage());
        }
        return lista;
    }
    @SuppressLint("StaticFieldLeak")
    private void recuperaSafxqua(){
        Logcat.w("renviTo", "FardoActivity - recuperaSafxqua()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                try {

                    listaSafxquas = queryBuscaSafxqua();
                    runOnUiThread(() -> {
                        if (listaSafxquas == null || listaSafxquas.size() == 0) {
                            Logcat.w("renviTo", "FardoActivity - Safxquas NÃO encontradas");
                        }else{
                            Logcat.w("renviTo", "FardoActivity - Safxqua encontrada");
                        }

                        recuperaSafxquaxvar();
                    });

                } catch (Exception erro) {
                    Logcat.w("renviTo", "FardoActivity - Erro no recuperaSafxqua()\n\n" + erro.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });

                }
                return null;
            }

        };
        runAsyncTask(task);
    }
    private List<Safxqua> queryBuscaSafxqua(){
        Logcat.w("renviTo", "FardoActivity - queryBuscaSafxqua() ");
        List<Safxqua> lista = null;
        try {

            // Non-deleted Safxqua rows of the current safra; after sorting they become the
            // spQuadra items.
            Query<Safxqua> query = safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra())
                    .and(Safxqua_.deleted.equal(false))
            ).build();
            lista = query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", "FardoActivity - queryBuscaSafxqua() ERRO: "+ex.getMessage());
        }
        return lista;
    }
    @SuppressLint("StaticFieldLeak")
    private void recuperaSafxquaxvar(){
        Logcat.w("renviTo", "FardoActivity - recuperaSafxquaxvar()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                try {

                    listaSafxquaxvars = queryBuscaSafxquaxvar();
                    runOnUiThread(() -> {
                        if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0) {
                            Logcat.w("renviTo", "FardoActivity - Safxquaxvars NÃO encontradas");
                        }else{
                            Logcat.w("renviTo", "FardoActivity - Safxquaxvar encontrada");
                        }
                        recuperaUsuario();
                    });

                } catch (Exception erro) {
                    Logcat.w("renviTo", "FardoActivity - Erro no recuperaSafxquaxvar()\n\n" + erro.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });

                }
                return null;
            }

        };
        runAsyncTask(task);
    }
    private List<Safxquaxvar> queryBuscaSafxquaxvar(){
        Logcat.w("renviTo", "FardoActivity - queryBuscaSafxquaxvar()  ");
        List<Safxquaxvar> lista = null;
        try {
            // Non-deleted Safxquaxvar rows of the current safra, later grouped per Safxqua by
            // id_safxqua.
            Query<Safxquaxvar> query = safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra())
                    .and(Safxquaxvar_.deleted.equal(false))
            ).build();
            lista = query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", "FardoActivity - queryBuscaSafxquaxvar() ERRO: "+ex.getMessage());
        }
        return lista;
    }
    @SuppressLint("StaticFieldLeak")
    private void recuperaUsuario(){
        Logcat.w("renviTo", "FardoActivity - recuperaUsuario()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                try {

                    listaUsuarios = queryBuscaUsuario();
                    runOnUiThread(() -> {
                        if (listaUsuarios == null || listaUsuarios.size() == 0) {
                            Logcat.w("renviTo", "FardoActivity - Usuarios NÃO encontradas");
                        }else{
                            Logcat.w("renviTo", "FardoActivity - Usuario encontrada");
                        }

                        recuperaEquipamento();
                    });

                } catch (Exception erro) {
                    Logcat.w("renviTo", "FardoActivity - Erro no recuperaUsuario()\n\n" + erro.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });

                }
                return null;
            }

        };
        runAsyncTask(task);
    }
    private List<Filialusuario> queryBuscaUsuario(){
        Logcat.w("renviTo", "FardoActivity - queryBuscaUsuario()  ");
        List<Filialusuario> lista = null;
        try {
            // Non-deleted user links of the current filial.
            Query<Filialusuario> query = filialusuarioBox.query(Filialusuario_.id_filial.equal(appGeral.getId_filial())
                    .and(Filialusuario_.deleted.equal(false))
            ).build();
            lista = query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", "FardoActivity - queryBuscaUsuario() ERRO: "+ex.getMessage());
        }
        return lista;
    }
    @SuppressLint("StaticFieldLeak")
    private void recuperaEquipamento(){
        Logcat.w("renviTo", "FardoActivity - recuperaEquipamento()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                try {

                    listaEquipamentos = queryBuscaEquipamento();
                    runOnUiThread(() -> {
                        if (listaEquipamentos == null || listaEquipamentos.size() == 0) {
                            Logcat.w("renviTo", "FardoActivity - Equipamentos NÃO encontradas");
                        }else{
                            Logcat.w("renviTo", "FardoActivity - Equipamento encontrada");
                        }

                        recuperaCoordenada();
                    });

                } catch (Exception erro) {
                    Logcat.w("renviTo", "FardoActivity - Erro no recuperaEquipamento()\n\n" + erro.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });

                }
                return null;
            }

        };
        runAsyncTask(task);
    }
    private List<Equipamento> queryBuscaEquipamento(){
        Logcat.w("renviTo", "FardoActivity - queryBuscaEquipamento() ");
        List<Equipamento> lista = null;
        try {
            // Non-deleted equipment of the current filial; finalizaRecuperacao prepends a blank
            // entry to this list.
            Query<Equipamento> query = equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial())
                    .and(Equipamento_.deleted.equal(false))
            ).build();
            lista = query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", "FardoActivity - queryBuscaEquipamento() ERRO: "+ex.getMessage());
        }
        return lista;
    }
    @SuppressLint("StaticFieldLeak")
    private void recuperaCoordenada(){
        Logcat.w("renviTo", "FardoActivity - recuperaCoordenada()");

        // Last load step; its UI callback reports progress and then runs finalizaRecuperacao.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                try {

                    listaCoordenadas = queryBuscaCoordenada();
                    runOnUiThread(() -> {
                        // Skips the final step when the task was cancelled before this UI callback
                        // ran.
                        if(!isCancelled()) {
                            if (listaCoordenadas == null || listaCoordenadas.size() == 0) {
                                Logcat.w("renviTo", "FardoActivity - Coordenadas NÃO encontradas");
                            }else{
                                Logcat.w("renviTo", "FardoActivity - Coordenada encontrada");
                            }

                            // The message changes only while the dialog is still up;
                            // finalizaRecuperacao dismisses it shortly after.
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.setMessage(getResources().getString(R.string.atualizando_planejamento_safra));
                            }
                            finalizaRecuperacao();
                        }
                    });

                } catch (Exception erro) {
                    Logcat.w("renviTo", "FardoActivity - Erro no recuperaCoordenada()\n\n" + erro.getMessage());
                    // The only load step whose error is also recorded through appGeral.gravarErro.
                    appGeral.gravarErro("FardoActivity - Erro no recuperaCoordenada()\n\n" + erro.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });

                }
                return null;
            }

        };
        runAsyncTask(task);
    }
    private List<Coordenada> queryBuscaCoordenada(){
        Logcat.w("renviTo", "FardoActivity - queryBuscaCoordenada() - id_empresa: ");
        List<Coordenada> lista = null;
        try {
            // Ordered by id_quadra then ordem; percorreCoordenadasSetandoDistancia later re-sorts
            // the same list in place once distances are set.
            Query<Coordenada> query = coordenadaBox.query(Coordenada_.id_filial.equal(appGeral.getId_filial())
                    .and(Coordenada_.deleted.equal(false))
            ).order(Coordenada_.id_quadra).order(Coordenada_.ordem).build();
            lista = query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", "FardoActivity - queryBuscaCoordenada() ERRO: "+ex.getMessage());
        }
        return lista;
    }

    /**
     * From Honeycomb on, the task runs on the shared thread pool rather than the serial executor,
     * so order between steps comes only from each step starting the next.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }

    /**
     * Each Safxqua gets its Quadra, its Cultura and a list of its Safxquaxvar clones with their
     * Variedade attached; the list is sorted and fed to spQuadra, and equipment gets a blank first
     * entry. A stored record is then shown read-only with its spinners preselected; without one,
     * GPS starts and the code field gets the highest numeric code plus one.
     */
    private void finalizaRecuperacao(){
        int contagem=0;
        int contagemSafxqua=0;
        int contagemSafxquaxvar=0;
        int contagemusu=0;
        int posicaoIteras=-1;
        int posicaoquadra=-1;
        int posicaovariedade=-1;
        Safxquaxvar safxquaxvarAUX;
        // Same list object as listaSafxquas, so the sort below also reorders the field that the
        // spinner listener and salvar index by position.
        List<Safxqua> l_Safxqua = listaSafxquas;

        //Carregando as variedades do safxqua
        for (Safxqua saf : l_Safxqua) {
            saf.setQuadra(Quadra.recuperaList(listaQuadras, saf.getId_quadra()));
            saf.setCultura(Cultura.recuperaList(listaCulturas, saf.getId_cultura()));
            if(iteras!=null){
                if(iteras.getId_safxqua().equalsIgnoreCase(saf.getId())){
                    posicaoIteras=contagemSafxqua;
                }
            }

            List<Safxquaxvar> list_aux5 = new ArrayList<>();
            for (Safxquaxvar semvar : listaSafxquaxvars) {
                // This counter runs over the whole listaSafxquaxvars, so the index found here is
                // not a spinner position; the second loop recomputes posicaovariedade against the
                // filtered list, and that value is the one used.
                safxquaxvarAUX = MyApp.clone(semvar);
                if(safxquaxvarAUX.getId_safxqua().equals(saf.getId())) {
                    safxquaxvarAUX.setVariedade(Variedade.recuperaList(listaVariedades, safxquaxvarAUX.getId_variedade()));
                    list_aux5.add(safxquaxvarAUX);
                    if(iteras!=null){
                        if(iteras.getId_safxquaxvar()!=null){
                            if(iteras.getId_safxquaxvar().equals(safxquaxvarAUX.getId())){
                                posicaovariedade=contagemSafxquaxvar;
                            }
                        }
                    }
                }
                contagemSafxquaxvar++;
            }
            contagemSafxqua++;
            contagemSafxquaxvar=0;
            // The attached list is what the spQuadra listener gives to the variety spinner and
            // what salvar indexes with the spVariedade position.
            saf.setSafxquaxvarList(MyApp.clone(list_aux5));


        }
        // Sorted with Safxqua's own ordering, so spinner positions are only known from here on,
        // and both positions used for preselection come from the loop below.
        Collections.sort(l_Safxqua);
        // Example: the record sits on the third Safxqua after sorting, whose own varieties are A,
        // B and C with C the record's; posicaoquadra ends as 2 and posicaovariedade as 2, since
        // contagemusu counts only varieties of that Safxqua.
        for (Safxqua quad : l_Safxqua) {
            if(iteras!=null){
                if(iteras.getId_safxqua().equals(quad.getId())){
                    posicaoquadra = contagem;
                }
            }
            List<Safxquaxvar> list = new ArrayList<>();
            for (Safxquaxvar usu : listaSafxquaxvars) {
                safxquaxvarAUX = MyApp.clone(usu);
                if(safxquaxvarAUX.getId_safxqua().equals(quad.getId())){
                    if(iteras!=null){
                        if(iteras!=null){
                            if(iteras.getId_safxquaxvar()!=null){
                                if(iteras.getId_safxquaxvar().equals(safxquaxvarAUX.getId())){
                                    posicaovariedade=contagemusu;
                                }
                            }
                        }
                    }
                    contagemusu++;
                }
            }
            contagemusu=0;
            contagem++;
        }
        // Coloca os spinner nas listas

        SafxquaSpAdapter sa = new SafxquaSpAdapter(this, l_Safxqua);
        // The adapter uses the sorted list itself, keeping spinner positions and listaSafxquas
        // indexes the same.
        spQuadra.setAdapter(sa);


        /*Carregando as equipamentos*/
        List<Equipamento> list_aux = new ArrayList<>();
        // The blank entry at position 0 lets the user leave equipment empty; salvar skips an entry
        // with an empty id, and a stored record's equipment position is searched in this padded
        // list.
        Equipamento equipamentoAUX = new Equipamento();
        equipamentoAUX.setId("");
        equipamentoAUX.setNome("");
        list_aux.add(equipamentoAUX);
        list_aux.addAll(listaEquipamentos);
        listaEquipamentos = list_aux;

        EquipamentoSpAdapter equipSp = new EquipamentoSpAdapter(this, listaEquipamentos);
        spEquipamento.setAdapter(equipSp);
        // The variety is preselected only together with a quadra, and only when the stored record
        // named one.
        if(posicaoquadra >= 0){
            spQuadra.setSelection(posicaoquadra);
            if(posicaovariedade>=0){
                spVariedade.setSelection(posicaovariedade);
            }

        }

        // Stored record: its saved fields replace the defaults onCreate put on screen, and the
        // progress bar is hidden because no GPS lookup follows.
        if(iteras!=null){
            progressBar.setVisibility(View.GONE);
            editCodigo.setText(iteras.getCodigo());
            editQrcode.setText(iteras.getQrcode());
            editObservacao.setText(iteras.getObservacao());
            tvData.setText(iteras.getDataString());
            tvUsuario.setText(iteras.getNomusu());
            tvSituacao.setText(iteras.getStatus());

            //Carregando equipamento
            if(listaEquipamentos != null && iteras.getId_equipamento()!=null){
                contagem=0;
                for (Equipamento quadr : listaEquipamentos) {
                    if(quadr.getId().equals(iteras.getId_equipamento())){
                        spEquipamento.setSelection(contagem);
                        break;
                    }
                    contagem++;
                }

            }
        }
        if(mProgressDialog!=null){
            if(mProgressDialog.isShowing()){
                mProgressDialog.dismiss();
            }
        }

        if(mInsercaoUpdate){
            FardoVariosActivity.this.onBackPressed();
        }

        // A found record locks the form; otherwise the form stays editable, GPS starts so the
        // quadra can be chosen by position, and the next code is proposed.
        if(iteras!=null){
            editar(true);
        }else{
            editar(false);
            iniciaRecuperacaoGPS();

            // Example: codes 3, 12 and a non-numeric one give maiorcodigo 12, so the field shows
            // 13. Only codes MyApp.isNumber accepts are compared, and with no records the field
            // shows 1.
            int maiorcodigo=0;
            if(listaIterasTodos!=null) {
                for (Iteras it:listaIterasTodos) {
                    if(MyApp.isNumber(it.getCodigo()) && Integer.parseInt(it.getCodigo())>maiorcodigo){
                        maiorcodigo=Integer.parseInt(it.getCodigo());
                    }
                }
            }
            editCodigo.setText(String.valueOf(Integer.parseInt(String.valueOf(maiorcodigo)) + 1));
        }
    }
    /**
     * true locks every input and shows edit, and delete if allowed, instead of save; false does
     * the reverse, showing save if allowed.
     * The menu items must already exist, so this has to run after onPrepareOptionsMenu.
     */
    private void editar(boolean tipo){
        editCodigo.setEnabled(!tipo);
        editQrcode.setEnabled(!tipo);
        editObservacao.setEnabled(!tipo);
        spQuadra.setEnabled(!tipo);
        spVariedade.setEnabled(!tipo);
        spEquipamento.setEnabled(!tipo);
        btnCapturar.setEnabled(!tipo);
        radioFormato.setEnabled(!tipo);
        exibir_menu_iteras_editar = tipo;
        // Save also needs the permission flag from fazAcesso, delete likewise; edit needs none.
        menu_iteras_salvar.setVisible(!tipo && exibir_menu_iteras_salvar);
        menu_iteras_editar.setVisible(tipo);
        menu_iteras_excluir.setVisible(tipo && exibir_menu_iteras_excluir);
    }
    /**
     * Builds qtde records with consecutive codes from the form, validates each against the
     * selected Safxqua and hands the list to desencadeiaInsercoes. Nothing is written until the
     * whole list is built, so a failed check in the loop leaves storage untouched. Example: code
     * 13 and quantity 3 give records 13, 14 and 15 with the same quadra, variety, equipment and
     * position.
     */
    private void salvar(){
        Logcat.i("renviTo", "FardoActivity - salvar()");
        // The quantity must be non-empty and not the literal 0; any other text goes to
        // Integer.parseInt.
        if(editQtde.getText()!=null && !editQtde.getText().toString().equals("") && !editQtde.getText().toString().equals("0")){
            mProgressDialog = new ProgressDialog(FardoVariosActivity.this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
                Logcat.i("renviTo", "FardoActivity - Cancelouuuu ");
                onBackPressed();
            });
            mProgressDialog.show();
            int codigo = 0;
            // An empty code field counts as 0.
            codigo = Integer.parseInt((editCodigo.getText()!=null && !editCodigo.getText().toString().equals("") ? editCodigo.getText().toString() : "0"));

            int qtdeAuto = Integer.parseInt(editQtde.getText().toString());

            listaIterasAdd = new ArrayList<>();
            for (int i = 0; i < qtdeAuto; i++) {
                Iteras iterasAux = new Iteras();
                // Batch records carry no QR code; each gets its own code but the same ids, date,
                // shape, situation, observation and position.
                iterasAux.setQrcode("");
                iterasAux.setCodigo(String.valueOf(codigo));
                iterasAux.setCodigoInt(codigo);
                iterasAux.setId_empresa(appGeral.getId_empresa());
                iterasAux.setId_filial(appGeral.getId_filial());
                iterasAux.setId_usuario(appGeral.getId_usuario());
                iterasAux.setId_safra(appGeral.getId_safra());
                iterasAux.setStatus("No campo");
                iterasAux.setDataDate(data);
                // dataLong comes from parsing the displayed tvData text, while dataDate is the
                // Date taken in onCreate.
                iterasAux.setDataLong(appGeral.dataStringToDate(tvData.getText().toString()).getTime());
                iterasAux.setDataString(tvData.getText().toString());
                // Time of day is read for each record, so records in one batch can differ by a
                // second.
                Calendar now = Calendar.getInstance();
                iterasAux.setHora(now.get(Calendar.HOUR_OF_DAY));
                iterasAux.setMinuto(now.get(Calendar.MINUTE));
                iterasAux.setSegundo(now.get(Calendar.SECOND));
                // Anything but the cylinder button, including no selection at all, is saved as
                // Quadrado.
                iterasAux.setFormato(radioFormato.getCheckedRadioButtonId() == R.id.radioButtonCilindrico ? "Cilindrico" : "Quadrado");
                // Replaces the status set above with the label on screen, which onCreate set to
                // the same text.
                iterasAux.setStatus(tvSituacao.getText().toString());
                iterasAux.setLatitude(LatitudeAtual);
                iterasAux.setLongitude(LongitudeAtual);
                iterasAux.setLatitudeString(String.valueOf(LatitudeAtual));
                iterasAux.setLongitudeString(String.valueOf(LongitudeAtual));
                iterasAux.setObservacao(editObservacao.getText().toString());


                //quadra
                if (spQuadra.getSelectedItemPosition() >= 0 && listaSafxquas.size()>0) {
                    if (listaSafxquas.get(spQuadra.getSelectedItemPosition()).getId() == null || listaSafxquas.get(spQuadra.getSelectedItemPosition()).getId().isEmpty()) {
                        mProgressDialog.dismiss();
                        mostraAlerta(getResources().getString(R.string.falta_ordser_quadra));
                        return;
                    } else {
                        Safxqua safxqua = listaSafxquas.get(spQuadra.getSelectedItemPosition());
                        iterasAux.setId_cultura(safxqua.getId_cultura());
                        iterasAux.setId_quadra(safxqua.getId_quadra());
                        iterasAux.setId_safxqua(safxqua.getId());
                        // The variety defaults to the Safxqua's own; when the variety card is
                        // visible and its list has entries, the chosen Safxquaxvar replaces it.
                        iterasAux.setId_variedade(safxqua.getId_variedade());

                        if (cardVariedade.getVisibility() == View.VISIBLE && safxqua.getSafxquaxvarList() != null && safxqua.getSafxquaxvarList().size() > 0) {
                            if (spVariedade.getSelectedItemPosition() < 0) {
                                mProgressDialog.dismiss();
                                mostraAlerta(getResources().getString(R.string.falta_ordser_variedade));
                                return;
                            } else {
                                // The position indexes the Safxqua's own variety list, the same
                                // list the spinner adapter was built from in the spQuadra
                                // listener.
                                Safxquaxvar safxquaxvar = safxqua.getSafxquaxvarList().get(spVariedade.getSelectedItemPosition());
                                iterasAux.setId_variedade(safxquaxvar.getId_variedade());
                                iterasAux.setId_safxquaxvar(safxquaxvar.getId());
                            }
                        }


                        // Position 0 is the blank entry, so its empty id leaves id_equipamento
                        // unset.
                        if(spEquipamento.getSelectedItemPosition() >= 0 && listaEquipamentos.size()>0){
                            if (listaEquipamentos.get(spEquipamento.getSelectedItemPosition()).getId() != null && !listaEquipamentos.get(spEquipamento.getSelectedItemPosition()).getId().isEmpty()){
                                iterasAux.setId_equipamento(listaEquipamentos.get(spEquipamento.getSelectedItemPosition()).getId());
                            }
                        }

                        if (LatitudeAtual != 0 && LongitudeAtual != 0) {
                            iterasAux.setLatitude(LatitudeAtual);
                            iterasAux.setLongitude(LongitudeAtual);
                        }
                    }
                }else{
                    mProgressDialog.dismiss();
                    mostraAlerta(getResources().getString(R.string.falta_ordser_quadra));
                    return;
                }

                listaIterasAdd.add(iterasAux);
                codigo = codigo + 1;
            }
            // Syncing is cancelled through appGeral and the boxes taken again before the first
            // write.
            appGeral.cancelarTodasSincronizacoes();
            inicializaAzure();

            if(listaIterasAdd!=null && listaIterasAdd.size()>0) {
                desencadeiaInsercoes(0);
            }
        }else{
            editQtde.setError(getResources().getString(R.string.campo_obrigatorio));
        }

    }
    /**
     * addVarios stores the item at posAtual and, once done, calls back with posAtual + 1. Past the
     * end it dismisses the dialog, shows the success toast and leaves. Example with 3 items:
     * positions 0, 1 and 2 are written, and the call with 3 finishes.
     */
    private void desencadeiaInsercoes(int posAtual){
        Logcat.w("renviTo", "FardoActivity - desencadeiaInsercoes() posicaoAtual:" + posAtual + " qtde total:" + listaIterasAdd.size());

        if (listaIterasAdd != null && listaIterasAdd.size() > 0 && posAtual < listaIterasAdd.size()) {
            addVarios(listaIterasAdd.get(posAtual), posAtual);
        } else {
            //Usuário já terminou todas as pendências
            Logcat.w("renviTo", "FardoActivity - desencadeiaInsercoes() TERMINOU:");
            if(mProgressDialog!=null) mProgressDialog.dismiss();
            Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }
    /**
     * The local and Firestore writes run on a pool thread, the backup copy and the next step on
     * the UI thread. Firestore calls return at once and only log their outcome, so the chain does
     * not wait for the server. On an exception the chain stops with an alert that keeps the screen
     * open, and items written before stay written.
     */
    private void addVarios(final Iteras item, int adicionadoPendente) {
        Logcat.w("renviTo", "FardoActivity - addVarios() ");
        appGeral.cancelarTodasSincronizacoes();
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                try {

                    Iteras iterasAux = addIterasInTable(item);
                    runOnUiThread(() -> {
                        Logcat.w("renviTo", "FardoActivity -5 addVarios id " + iterasAux.getId());
                        // The backup copy goes to iterasBkp under the same id as the main
                        // document.
                        db.collection("iterasBkp").document(iterasAux.getId())
                                .set(iterasAux)
                                .addOnSuccessListener(v -> Logcat.d("renviTo", "Iteras bkp salvo with ID "))
                                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Iteras bkp", e));
                        desencadeiaInsercoes(adicionadoPendente + 1);

                    });

                } catch (final Exception erro) {
                    appGeral.gravarErro("FardoActivity - addOrdserxproexe ERRO " + erro.getMessage());
                    Logcat.w("renviTo", "FardoActivity - addOrdserxproexe ERRO " + erro.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });

                    // false keeps the screen open after OK, so the form can be used again.
                    runOnUiThread(() -> mostraAlerta(getResources().getString(R.string.desculpe_operacao_abortada), false));
                }
                return null;
            }

        };

        runAsyncTask(task);

    }
    private void mostraAlerta(String mensagem, boolean tipo){
        AlertDialog.Builder builder = new AlertDialog.Builder(FardoVariosActivity.this);

        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(mensagem);
        builder.setPositiveButton(getResources().getString(R.string.action_ok),
                (dialog, which) -> {
                    dialog.cancel();
                    if (tipo) {
                        FardoVariosActivity.this.onBackPressed();
                    }
                });
        builder.create().show();
    }
    /**
     * The item gets a Firestore-generated id before saving, so the Firestore document, the backup
     * copy and the ObjectBox entity share it. The Firestore set is queued and its result only
     * logged, while the ObjectBox put happens at once on the calling thread.
     */
    private Iteras addIterasInTable(Iteras itemadd ) {
        Logcat.w("renviTo", "FardoActivity - addIterasInTable() ");

        // Reference to the iteras collection
        CollectionReference iterasRef =
                db.collection("iteras");
        // Previamente pegando o ID
        DocumentReference newcontato = iterasRef.document();


        // document() with no path generates the id on the device, so it is known before anything
        // is sent; inseriu marks the item as inserted.
        itemadd.setId(newcontato.getId());
        itemadd.setInseriu(true);
        newcontato
                .set(itemadd)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "iteras salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no iteras ", e));

        iterasBox.put(itemadd);

        return itemadd;
    }
    private void iniciaRecuperacaoGPS() {
        Logcat.w("renviTo", "FardoActivity - iniciaRecuperacaoGPS() ##########");

        recuperacaoLocalizacao();
    }
    /**
     * High accuracy, asking for a reading about every second and accepting them as often as every
     * half second.
     */
    private void createLocationRequest() {
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }
    /**
     * Updates start only when checkPermissions returns false, which means coarse location is
     * granted; otherwise nothing is requested here, since recuperacaoLocalizacao has already begun
     * the permission request.
     */
    private void startLocationUpdates() {
        if (!checkPermissions()) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                mProgressDialog.dismiss();
                mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
                return;
            }else {
                // Results arrive on the main looper, so setaLocalizacao can touch the spinner and
                // progress bar directly.
                fusedLocationClient.requestLocationUpdates(locationRequest,
                        locationCallback,
                        Looper.getMainLooper());
            }
        }
    }

    // Gracefully stop tracking location updates
    private void stopLocationUpdates() {
        Logcat.i("renviTo", "FardoActivity - stopLocationUpdates()");

        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }
    /**
     * Automático, also the default, uses the fused provider; any other FONLOC value uses the
     * LocationManager with its best provider. In both, each reading goes to setaLocalizacao, which
     * after three readings stops updates and picks the quadra. Without coarse permission, the
     * fused path shows an explanation first; onRequestPermissionsResult calls this method again
     * once fine location is granted.
     */
    private void recuperacaoLocalizacao() {
        Logcat.w("renviTo", "FardoActivity - recuperacaoLocalizacao() ");
        SharedPreferences sp_config = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        String fonteloc = sp_config.getString("FONLOC", "Automático");
        if (fonteloc.equals("Automático")) {
            // Create a new global location parameters object
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            // Config the fused location
            if (checkPermissions()) {
                new AlertDialog.Builder(this)
                        .setTitle("Acesso a localização")
                        .setMessage("Este APP necessita de acessoa  sua localização, que será usado apenas para coletar a localização do ponto dos levantamentos.")
                        .setPositiveButton("OK", (dialog, which) -> ActivityCompat.requestPermissions(FardoVariosActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS_REQUEST_CODE_LOCA))
                        .create()
                        .show();
            }else {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    mProgressDialog.dismiss();
                    mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
                }
                // The last known position, when present, gives LatitudeAtual and LongitudeAtual a
                // value before live updates arrive.
                fusedLocationClient.getLastLocation()
                        .addOnSuccessListener(this, location -> {
                            if (location != null) {
                                Logcat.i("renviTo", "FardoActivity - FUSED ULTIMO Latitude: " + location.getLatitude() + " Longitude " + location.getLongitude());
                                LatitudeAtual = location.getLatitude();
                                LongitudeAtual = location.getLongitude();
                            }
                        });
            }

            // The callback is assigned before startLocationUpdates passes it to the client;
            // stopLocationUpdates removes this same object.
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    for (Location location : locationResult.getLocations()) {
                        Logcat.i("renviTo", "FardoActivity - FUSED locationCallback onLocationChanged(Location location) Latitude: " + location.getLatitude() + " Longitude " + location.getLongitude());
                        // In this path every reading is copied into LatitudeAtual and
                        // LongitudeAtual before setaLocalizacao runs, so the position kept after
                        // the third reading is that reading.
                        LatitudeAtual = location.getLatitude();
                        LongitudeAtual = location.getLongitude();
                        qtdeLocalizacao += 1;
                        setaLocalizacao(location);
                    }
                }
            };
            createLocationRequest();
            startLocationUpdates();

        } else {
            // Create a new global location parameters object
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Define a listener that responds to location updates
            locationListener = new LocationListener() {
                // The LocationManager listener only counts readings; the position comes from
                // setaLocalizacao's handling of the second and third.
                public void onLocationChanged(Location location) {
                    Logcat.w("renviTo", "FardoActivity - onLocationChanged(Location location) ");

                    qtdeLocalizacao += 1;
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
                // An open showcase tour is hidden before the system permission dialog appears.
                if (showcaseView != null) {
                    showcaseView.hide();
                }
                requestPermissions();
            }else{
                // Register the listener with the Location Manager to receive location updates
                Criteria criteria = new Criteria();
                // Best provider for an empty Criteria, including disabled ones since enabledOnly
                // is false; updates are asked for with no minimum time or distance.
                String provider = locationManager.getBestProvider(criteria, false);
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    mProgressDialog.dismiss();
                    mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
                    return;
                }
                locationManager.requestLocationUpdates(provider, 0L, 0.0F, locationListener);

            }

        }
    }
    /**
     * The first reading is only counted; the second is kept in mLastLocation and becomes the
     * position; the third replaces it only when GPSTracker.isBetterLocation prefers it. Both
     * update sources then stop, and the counter resets so a later restart begins again from one.
     */
    private void setaLocalizacao(Location location){
        Logcat.w("renviTo", "FardoActivity - setaLocalizacao(Location location) ");

        if (qtdeLocalizacao == 2) {
            Logcat.w("renviTo", "FardoActivity - setaLocalizacao(Location location) - 2");
            mLastLocation = location;
            LongitudeAtual = location.getLongitude();
            LatitudeAtual = location.getLatitude();
        }

        if (qtdeLocalizacao == 3) {
            Logcat.w("renviTo", "FardoActivity - setaLocalizacao(Location location) - 3");

            if (GPSTracker.isBetterLocation(location, mLastLocation)) {
                Logcat.w("renviTo", "FardoActivity - setaLocalizacao(Location location) - Novo é melhor");
                LongitudeAtual = location.getLongitude();
                LatitudeAtual = location.getLatitude();
            }
            if (locationManager != null) {
                if (locationListener != null)
                    locationManager.removeUpdates(locationListener);
            }
            stopLocationUpdates();
            qtdeLocalizacao = 0;


            percorreCoordenadasSetandoDistancia();
        }
    }
    /**
     * Sets each coordinate's distance from the current position with appGeral.CalculaDistancia,
     * sorts listaCoordenadas by Coordenada's own ordering and selects in spQuadra the Safxqua
     * whose quadra owns the first coordinate. With no coordinates or no matching quadra, the
     * dialog is hidden and the selection stays.
     */
    private void percorreCoordenadasSetandoDistancia(){
        Logcat.w("renviTo", "FardoActivity - percorreCoordenadasSetandoDistancia() ");
        Quadra quadr = null;
        int posicaoSelecionada=0;
        if (listaCoordenadas != null && listaCoordenadas.size()>0) {
            for (Coordenada coor : listaCoordenadas) {
                coor.setDistancia(appGeral.CalculaDistancia(LatitudeAtual,LongitudeAtual,coor.getLatitude(),coor.getLongitude()));
            }
            Collections.sort(listaCoordenadas);
            //Seta a quadra da primeira coordenada

            for (Quadra quadras :listaQuadras ) {
                // There is no break, so when several quadras share the id the last one wins.
                if(quadras.getId().equals(listaCoordenadas.get(0).getId_quadra())) {
                    quadr = quadras;
                }
            }

            if(quadr==null){
                if(mProgressDialog!=null) mProgressDialog.hide();
            }else{
                id_quadra = quadr.getId();
                if(listaSafxquas!=null && listaSafxquas.size()>0) {
                    // The last matching Safxqua wins; with no match, position 0 is selected.
                    for (int i = 0; i < listaSafxquas.size(); i++) {
                        if(listaSafxquas.get(i).getId_quadra().equals(id_quadra)){
                            posicaoSelecionada = i;
                        }
                    }
                    spQuadra.setSelection(posicaoSelecionada);
                }

            }

        }else{
            if(mProgressDialog!=null) mProgressDialog.hide();
        }
        // The progress bar is hidden in every case, ending the location wait for a new batch.
        progressBar.setVisibility(View.GONE);

    }
    /**
     * OK only closes the alert; the screen stays open.
     */
    private void mostraAlerta(String mensagem){
        AlertDialog.Builder builder = new AlertDialog.Builder(FardoVariosActivity.this);

        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(mensagem);
        builder.setPositiveButton(getResources().getString(R.string.action_ok),
                (dialog, which) -> {
                    dialog.cancel();
                });
        builder.create().show();
    }

    /**
     * The message is rendered as HTML; tipo true leaves the screen after OK.
     */
    private void mostraAlertProblema(String titulo, String mensagem, boolean tipo){
        AlertDialog.Builder builder = new AlertDialog.Builder(FardoVariosActivity.this);
        builder.setIcon(R.drawable.ic_alert_circle);
        builder.setTitle(titulo);
        builder.setMessage(Html.fromHtml(mensagem));
        builder.setPositiveButton(getResources().getString(R.string.action_ok),
                (dialog, which) -> {
                    dialog.cancel();
                    if (tipo) {
                        onBackPressed();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);

        Logcat.w("renviTo", "FardoActivity onRequestPermissionsResult - CODIGO: " + requestCode);
        switch (requestCode) {
            case REQUEST_PERMISSIONS_REQUEST_CODE_LOCA: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Granted: restarts the location lookup, which now finds the permission and
                    // starts updates.
                    recuperacaoLocalizacao();
                } else {
                    // Denied: opens MainActivity on top; this activity is not finished here.
                    Intent myIntent = new Intent(getApplication(),MainActivity.class);
                    startActivity(myIntent);
                }
                return;
            }
            case REQUEST_PERMISSIONS_REQUEST_CODE_NOVO: {
                boolean permissionGranted = false;
                if (grantResults.length > 0) {
                    permissionGranted = grantResults[0] > 0;
                }
                break;
            }
        }
    }
    //endregion

    //region CheckPermissions  BLUETOOTH e GPS
    private void requestPermissions() {
        // Both branches make the same fine-location request with the LOCA code; the rationale
        // check only changes the log line.
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        if (shouldProvideRationale) {
            Logcat.w("renviTo", "FardoActivity Displaying permission rationale to provide additional context.");
            startLocationPermissionRequest();
        } else {
            Logcat.w("renviTo", "FardoActivity Requesting permission");
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            startLocationPermissionRequest();
        }
    }
    private void startLocationPermissionRequest() {
        ActivityCompat.requestPermissions(FardoVariosActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS_REQUEST_CODE_LOCA);
    }
    /**
     * Returns true when coarse location is not granted, so every caller reads true as permission
     * missing.
     */
    private boolean checkPermissions() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }
    //endregion

    private Conxemp conxempShared(){
        // Parses the Conxemp JSON stored under mConfxemp with Gson; a parse error is logged and
        // null returned, which makes onCreate build defaults.
        Logcat.w("renviTo", "FardoActivity - conxempShared()");
        Conxemp conxemp = null;
        try {
            SharedPreferences sp_config = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            conxemp = gson.fromJson(sp_config.getString("mConfxemp", ""), Conxemp.class);

        }catch (Exception ex){
            Logcat.w("renviTo", "FardoActivity - conxempShared() Erro:"+ex.getMessage());
        }
        return conxemp;
    }
    /**
     * Checks a code against listaIterasTodos, so it needs the load chain to have finished. Records
     * with an empty QR are skipped, and at most one alert appears, which keeps the screen open;
     * the field keeps the code either way.
     */
    private void procurarCodigo(String codigo){
        Logcat.i("renviTo", "FardoActivity - procurarCodigo()");

        for (Iteras item : listaIterasTodos) {
            if (item.getQrcode() != null && !item.getQrcode().isEmpty() && item.getQrcode().equals(codigo)) {
                mProgressDialog.dismiss();
                mostraAlertProblema(getResources().getString(R.string.atencao), "Fardo já cadastrado!", false);
                break;
            }
        }
    }


}
