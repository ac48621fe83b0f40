/*
 * Manages one Iteras record: it creates, shows, edits and soft-deletes it in the local ObjectBox
 * store and mirrors each write to Firestore. onCreate restores the session ids and starts a chain
 * of background loads. Each query runs on the thread pool and hands off on the UI thread to the
 * next, until finalizaRecuperacao links plots, crops and varieties, fills the form and switches
 * between read-only and edit mode. The code comes from a camera scan, a text capture screen or a
 * UHF reader key. Scanned codes are checked against the loaded records, and saving a new record
 * checks them again. For a new record the screen reads a location fix and can pick the nearest
 * plot. The chosen plot, equipment and employee ids are kept in SharedPreferences so the next new
 * record starts with them.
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
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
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
import com.br.renvito.entidade.Funcionario;
import com.br.renvito.entidade.Funcionario_;
import com.br.renvito.entidade.Iteras;
import com.br.renvito.entidade.Iteras_;
import com.br.renvito.entidade.Logcat;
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
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.rscja.deviceapi.RFIDWithUHFUART;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.interfaces.ConnectionStatus;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Most state lives in fields shared by the loading chain, the result handlers and salvar. The
 * query result lists are written on background threads and read only after runOnUiThread hands
 * control back. Everything else runs on the UI thread.
 */
public class FardoActivity extends AppCompatActivity implements OnMapReadyCallback {

    private static final String tagClasse = "FardoActivity";

    /**
     * Request code for the fine-location prompt. onRequestPermissionsResult reruns
     * recuperacaoLocalizacao when it is granted and opens MainActivity when it is denied or
     * cancelled.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE_LOCA = 1;
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE_NOVO = 2;
    /**
     * Access rows for the current branch and user, filled by recuperaAcesso and read by fazAcesso.
     * A null or empty list makes both the save and delete menu items visible.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();
    /**
     * Location indicator. It is visible while a nearest-plot lookup may still run and is hidden
     * when a stored record loads or the lookup ends.
     */
    private ProgressBar progressBar;
    private LinearLayout lnTalhao;
    /**
     * editCodigo doubles as the lock flag. The plot, equipment and employee pickers open only
     * while it is enabled, which editar controls.
     */
    private EditText editCodigo, editQrcode, editObservacao, editPesfaz, editPesalg;
    /**
     * editModuleid holds the full 24-character scan or tag EPC, and editQrcode holds the decimal
     * code derived from it. For other scans it is empty and editQrcode holds the raw content.
     */
    private EditText editHectare, editModuleid;
    private TextView tvData, tvSituacao, tvUsuario, tvTalhao, tvEquipamento, tvFuncionario;
    /**
     * Its label changes to a ready text once the UHF reader reports CONNECTED, and editar enables
     * or disables it with the form.
     */
    private Button btnCapturar;
    // menu
    private MenuItem menu_iteras_editar, menu_iteras_salvar, menu_iteras_excluir;
    /**
     * Menu decisions made by fazAcesso are remembered here because the load chain and menu
     * preparation run in either order. onPrepareOptionsMenu only hides an item whose flag is
     * false.
     */
    private boolean exibir_menu_iteras_excluir, exibir_menu_iteras_salvar;
    /**
     * One progress dialog is shared by loading, saving and deleting. salvar replaces it with a new
     * instance, so later dismiss and show calls act on the newest one.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Company settings parsed from the mConfxemp preference. getForcapras picks the capture
     * screen, and isGercodrasusu picks the scope of the record list used for duplicate checks and
     * the next code.
     */
    private Conxemp conxemp;
    private MyApp appGeral;
    /**
     * Set once in onCreate. salvar stores it as dataDate, while dataLong is parsed back from the
     * text shown in tvData.
     */
    private Date data;
    /**
     * Each checkbox writes its preference as soon as it is clicked. The reader option only has an
     * effect at the next onCreate.
     */
    private CheckBox checkBoxObterTalhaoLocalizacao, checkBoxLeitorExterno, checkBoxAbrirCapturaAoEntrar;
    private RadioGroup radioFormato;
    private TextView tvTituloTalhao, tvTituloEquipamento, tvTituloFuncionario;
    // Banco de dados local
    private Box<Acesso> acessoBox;
    private Box<Cultura> culturaBox;
    private Box<Variedade> variedadeBox;
    private Box<Quadra> quadraBox;
    private Box<Iteras> iterasBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Coordenada> coordenadaBox;
    private Box<Filialusuario> filialusuarioBox;
    private Box<Equipamento> equipamentoBox;
    private Box<Funcionario> funcionarioBox;

    /**
     * id_quadra is set only by the nearest-coordinate search. id_iteras names the record shown;
     * null or empty means a new record, which makes salvar insert instead of update and makes
     * fazAcesso use the inclusion right.
     */
    private String id_quadra, id_iteras;
    private boolean mInsercaoUpdate;
    private List<Cultura> listaCulturas;
    private List<Variedade> listaVariedades;
    private List<Quadra> listaQuadras;
    /**
     * listaSafxquas holds the rows as queried. listaSafxquasFinal is the display list built by
     * finalizaRecuperacao, where a plot flagged isSepvarcol becomes one entry per variety, and
     * every plot lookup by id searches this final list.
     */
    private List<Safxqua> listaSafxquas, listaSafxquasFinal = new ArrayList<>();
    private List<Safxquaxvar> listaSafxquaxvars;
    /**
     * listaIteras holds at most the record named by id_iteras. listaIterasTodos holds every
     * non-deleted record in scope and backs the duplicate QR checks and the next-code calculation.
     */
    private List<Iteras> listaIteras, listaIterasTodos;
    private List<Coordenada> listaCoordenadas;
    private List<Filialusuario> listaUsuarios;
    private List<Funcionario> listaFuncionarios;
    private List<Equipamento> listaEquipamentos;
    /**
     * The record being shown or edited. It stays null until a stored one is found or salvar
     * creates one, and addIteras replaces it with the object it stored.
     */
    private Iteras iteras;
    /**
     * The selected entry of listaSafxquasFinal. salvar refuses to save while it is null or has no
     * id.
     */
    private Safxqua safxqua;
    /**
     * Selected equipment and employee ids; null or empty means none. setaEquipamento and
     * setaFuncionario persist them so the next new record starts with the last choice.
     */
    private String id_equipamento, id_funcionario;
    /**
     * Selected plot ids. Wherever the entry is looked up, id_safxquaxvar takes precedence and
     * id_safxqua is used only when it is null.
     */
    private String id_safxquaxvar, id_safxqua;
    private FirebaseFirestore db;
    private boolean automatico = false;
    private Equipamento equipamento;
    private Funcionario funcionario;

    // location
    private LocationListener locationListener;
    private LocationManager locationManager;
    /**
     * Counts location fixes since updates began. setaLocalizacao acts on the second and third fix
     * and resets the counter to zero after the third.
     */
    private int qtdeLocalizacao = 0;
    /**
     * Current coordinates. Zero means no fix yet, and salvar stores whatever values are here at
     * save time.
     */
    private double LatitudeAtual = 0, LongitudeAtual = 0;
    /**
     * The fix kept from the second callback so the third can be compared against it.
     */
    private Location mLastLocation;
    private boolean onChangeAbertura = false;
    // Google's FUSED
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * The fused request and callback are created in recuperacaoLocalizacao. stopLocationUpdates
     * checks the callback for null because the callback exists only on the fused path.
     */
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installed first so that crashes during the rest of setup also reach ExceptionHandler. It
        // replaces the default handler for every thread of the process.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(FardoActivity.this));
        
        setContentView(R.layout.activity_fardo);
        Logcat.w("renviTo",  "FardoActivity - onCreate");
        // MyApp holds the session ids, which can be null after the process is recreated. The block
        // below reloads them from the preferences, and every later query filters on them.
        appGeral = ((MyApp)getApplicationContext());

        db = FirebaseFirestore.getInstance();
        final SharedPreferences sharedPref = getApplication().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        if (    (appGeral.getId_filial() == null) ||
                (appGeral.getId_safra() == null) ||
                (appGeral.getId_usuario() == null) ||
                (appGeral.getId_empresa() == null) ) {
            Logcat.w("renviTo",  "FardoActivity - appGeral is null" );
            // Only lasts until the intent extra is read further down, which overwrites id_iteras,
            // possibly with null.
            id_iteras = sharedPref.getString("id_iteras", null);
            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));

            // Uses 20 when the preference is missing. A stored Conxemp later replaces this value
            // with its own distance.
            MyApp.distancia_pontos = sharedPref.getInt("distancia_pontos", 20);

        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The toolbar arrow goes through onBackPressed so it writes the same navigation flags as
        // the back key.
        toolbar.setNavigationOnClickListener(view -> {
            Logcat.w("renviTo",  "FardoActivity - onBack pressed");
            onBackPressed();
        });

        editCodigo = (EditText) findViewById(R.id.editCodigo);
        editQrcode = (EditText) findViewById(R.id.editQrcode);
        editModuleid = (EditText) findViewById(R.id.editModuleid);
        radioFormato = (RadioGroup) findViewById(R.id.radioFormato);
        editObservacao = (EditText) findViewById(R.id.editObservacao);
        editPesfaz = (EditText) findViewById(R.id.editPesfaz);
        editPesalg = (EditText) findViewById(R.id.editPesalg);
        editHectare = (EditText) findViewById(R.id.editHectare);

        tvTituloTalhao = (TextView) findViewById(R.id.tvTituloTalhao);
        lnTalhao = (LinearLayout) findViewById(R.id.lnTalhao);
        tvTalhao = (TextView) findViewById(R.id.tvTalhao);
        // Writes a set of list options to the shared preferences, then opens
        // QuadralistSafxquaActivity with request code 3. onActivityResult reads id_safxqua and
        // id_safxquaxvar from its result.
        lnTalhao.setOnClickListener(v -> {
            if (editCodigo.isEnabled()) {
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("posicao_tab_ordser", "Quadra");
                editor.putString("id_empresa", appGeral.getId_empresa());
                editor.putBoolean("exibirTodos", false);
                editor.putBoolean("adubacao", false);
                editor.putBoolean("aplagr", false);
                editor.putBoolean("colheita", true);
                editor.putBoolean("plantio", false);
                editor.putBoolean("presol", false);
                editor.putString("tipaplagr", null);
                editor.putBoolean("sepvar", false);
                editor.putString("id_ordser", null);
                editor.putBoolean("editar", false);
                editor.putBoolean("execucao", false);
                editor.apply();

                Intent intent =  new Intent(FardoActivity.this, QuadralistSafxquaActivity.class);
                intent.putExtra("id_empresa", appGeral.getId_empresa());
                intent.putExtra("exibirTodos", false);
                intent.putExtra("colheita", true);
                startActivityForResult(intent, 3);
            }
        });

        tvTituloEquipamento = (TextView) findViewById(R.id.tvTituloEquipamento);
        tvEquipamento = (TextView) findViewById(R.id.tvEquipamento);
        LinearLayout lnEquipamento = (LinearLayout) findViewById(R.id.lnEquipamento);
        // Equipment picker with request code 1. An empty or missing id in the result clears the
        // equipment instead of looking it up.
        lnEquipamento.setOnClickListener(v -> {
            if (editCodigo.isEnabled()) {
                Intent intent = new Intent(FardoActivity.this, EquipamentolistActivity.class);
                intent.putExtra("id_empresa", appGeral.getId_empresa());
                intent.putExtra("exibirTodos", false);
                intent.putExtra("exibirNenhum", true);
                intent.putExtra("origem", "romcol");
                intent.setFlags(0);
                startActivityForResult(intent, 1);
            }
        });

        tvTituloFuncionario = (TextView) findViewById(R.id.tvTituloFuncionario);
        tvFuncionario = (TextView) findViewById(R.id.tvFuncionario);
        LinearLayout lnFuncionario = (LinearLayout) findViewById(R.id.lnFuncionario);
        // Employee picker with request code 4, handled like the equipment picker: an empty id
        // clears the choice.
        lnFuncionario.setOnClickListener(v -> {
            if (editCodigo.isEnabled()) {
                Intent intent = new Intent(FardoActivity.this, FuncionariolistActivity.class);
                intent.putExtra("id_empresa", appGeral.getId_empresa());
                intent.putExtra("exibirTodos", false);
                intent.putExtra("exibirNenhum", true);
                intent.putExtra("origem", "fardo");
                intent.setFlags(0);
                startActivityForResult(intent, 4);
            }
        });

        tvData = (TextView) findViewById(R.id.tvData);
        tvSituacao = (TextView) findViewById(R.id.tvSituacao);
        tvUsuario = (TextView) findViewById(R.id.tvUsuario);

        btnCapturar = (Button) findViewById(R.id.btnCapturar);
        // Opens whichever capture screen conxemp selects. The UHF reader is triggered by a
        // hardware key instead, through onKeyUp.
        btnCapturar.setOnClickListener(v -> {
            Logcat.w("renviTo",  "FardoActivity - btnCapturar");
            chamarCaptura();
        });
        // botao excluir
        final Button btnExcluir = (Button) findViewById(R.id.btnExcluir);
        // Needs a loaded record. After confirmation, confirmDeleteColeta unlinks the record from
        // its coleta and saves it.
        btnExcluir.setOnClickListener(v -> {
            Logcat.w("renviTo",  "FardoActivity - btnExcluir");
            if (iteras != null) {
                AlertDialog alerta = confirmDeleteColeta();
                alerta.show();
            } else {
                mostraAlerta(getResources().getString(R.string.falta_iteras));
            }

        });
        // Stays hidden unless the mostrar_excluir_coleta preference is true.
        if (sharedPref.getBoolean("mostrar_excluir_coleta", false)) {
            btnExcluir.setVisibility(View.VISIBLE);
        }
        // botao salvar mais uma
        Button btnSalvarAddNovo = (Button) findViewById(R.id.btnSalvarAddNovo);
        // Saves with exibirProgresso false. After an insert the screen reloads for another record
        // instead of closing; an update still closes.
        btnSalvarAddNovo.setOnClickListener(v -> {
            Logcat.w("renviTo",  "FardoActivity - btnSalvarAddNovo");
            salvar(false);

        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        checkBoxObterTalhaoLocalizacao = (CheckBox) findViewById(R.id.checkBoxObterTalhaoLocalizacao);
        checkBoxObterTalhaoLocalizacao.setChecked(sharedPref.getBoolean("iteras_obter_talhao_localizacao", true));
        // When this option is off, setaLocalizacao skips the nearest-plot search, but location
        // fixes are still read for saving.
        checkBoxObterTalhaoLocalizacao.setOnClickListener(v -> {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("iteras_obter_talhao_localizacao", ((CheckBox) v).isChecked());
            editor.apply();

        });

        checkBoxAbrirCapturaAoEntrar = (CheckBox) findViewById(R.id.checkBoxAbrirCapturaAoEntrar);
        checkBoxAbrirCapturaAoEntrar.setChecked(sharedPref.getBoolean("iteras_abrir_captura", false));
        checkBoxAbrirCapturaAoEntrar.setOnClickListener(v -> {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("iteras_abrir_captura", ((CheckBox) v).isChecked());
            editor.apply();

        });

        checkBoxLeitorExterno = (CheckBox) findViewById(R.id.checkBoxLeitorExterno);
        checkBoxLeitorExterno.setChecked(sharedPref.getBoolean("leitor_externo", false));
        checkBoxLeitorExterno.setOnClickListener(v -> {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("leitor_externo", ((CheckBox) v).isChecked());
            editor.apply();
        });

        // The indicator shows only when the nearest-plot option is on;
        // percorreCoordenadasSetandoDistancia hides it at the end.
        if (sharedPref.getBoolean("iteras_obter_talhao_localizacao", true)) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        // Inicializa o banco local
        inicializaAzure();
        data = new Date();
        // salvar parses this displayed text back with dataStringToDate, so the format here and
        // that parser must agree.
        DateFormat parser = new SimpleDateFormat("dd/MM/yyyy");
        tvData.setText(parser.format(data));
        tvSituacao.setText("No campo");
        if (sharedPref.getString("usuario_nome", null) != null) {
            tvUsuario.setText(sharedPref.getString("usuario_nome", null));
        }
        // Restores the last plot, variety, equipment and employee choices saved by setaTalhao,
        // setaEquipamento and setaFuncionario. finalizaRecuperacao turns them into objects once
        // the lists are loaded.
        id_safxqua = sharedPref.getString("id_safxqua_iteras", null);
        id_safxquaxvar = sharedPref.getString("id_safxquaxvar_iteras", null);
        id_equipamento = sharedPref.getString("id_equipamento_iteras", null);
        id_funcionario = sharedPref.getString("id_funcionario_iteras", null);

        // Writes the same two flags that onBackPressed writes.
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("voltar_lista", true);
        editor.putBoolean("digitar_manual", false);
        editor.apply();
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(FardoActivity.this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.carregando));
            mProgressDialog.setCancelable(false);
            // Cancelling leaves the screen through onBackPressed. Otherwise the dialog stays up
            // until finalizaRecuperacao or a failed load step dismisses it.
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
                Logcat.w("renviTo",  "FardoActivity - Cancelouuuu ");

                onBackPressed();
            });
        }
        mProgressDialog.show();

        Intent intent = getIntent();
        // The extra decides the mode: a non-empty id loads that record read-only, and anything
        // else prepares a new record.
        id_iteras = intent.getStringExtra("id_iteras");

        automatico = intent.getBooleanExtra("automatico", false);
        // Seguranca
        conxemp = conxempShared();
        // Without usable stored settings, defaults are used: QR Code capture, 20 as point distance
        // and the current company.
        if (conxemp == null) {
            conxemp = new Conxemp();
            conxemp.setPonman(true);
            conxemp.setDistancia_pontos(20);
            conxemp.setId_empresa(appGeral.getId_empresa());
            conxemp.setForcapras("QR Code");
            appGeral.setConxemp(conxemp);
        } else {
            // A stored Conxemp overrides the distance read from preferences earlier in onCreate.
            MyApp.distancia_pontos = conxemp.getDistancia_pontos();
            appGeral.setConxemp(conxemp);
        }

        // Starts the load chain. It relies on the boxes opened by inicializaAzure above and on the
        // session ids restored earlier, because every query filters on them.
        recuperaAcesso();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // The reader is initialised only if the external-reader option was on when the screen was
        // created. Ticking it later does nothing until the screen is recreated.
        if (sharedPref.getBoolean("leitor_externo", false)) {
            initUHF();
        }
    }

    /**
     * Chooses the capture screen from conxemp.getForcapras. "Texto" opens CapturaCamera with
     * request code 2, "Código de barras" opens a landscape ZXing scanner, and "QR Code" or any
     * other value opens a portrait one. Without camera permission it only asks for it with request
     * code 5. onRequestPermissionsResult has no case for that code, so capture starts only on a
     * later call.
     */
    private void chamarCaptura() {
        if (!checkPermissionsCamera()) {
            ActivityCompat.requestPermissions(FardoActivity.this, new String[]{Manifest.permission.CAMERA}, 5);
        } else {
            IntentIntegrator integrator;
            switch (conxemp.getForcapras()) {
                case "Texto":
                    startActivityForResult(new Intent(getApplicationContext(), CapturaCamera.class), 2);
                    break;
                case "Código de barras":
                    integrator = new IntentIntegrator(this);
                    integrator.setCaptureActivity(LeitorActivityLandscape.class);
                    integrator.setPrompt("Alinhe no código de barras. Será lido automaticamente.");
                    integrator.initiateScan();
                    break;
                case "QR Code":
                    integrator = new IntentIntegrator(this);
                    integrator.setCaptureActivity(LeitorActivityPortrait.class);
                    integrator.setPrompt("Alinhe no QR Code, pressione para obter foco caso precise.");
                    integrator.initiateScan();
                    break;
                default:
                    integrator = new IntentIntegrator(this);
                    integrator.setCaptureActivity(LeitorActivityPortrait.class);
                    integrator.setPrompt("Alinhe no QR Code, pressione para obter foco caso precise.");
                    integrator.initiateScan();
                    break;
            }

        }
    }

    @Override
    public void onRestart() {
        final SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // The saved value may be null for a new record, and that keeps the screen in new-record
        // mode.
        id_iteras = sharedPref.getString("id_iteras", null);
        appGeral = ((MyApp) this.getApplicationContext());

        if ((appGeral.getId_filial() == null) ||
                (appGeral.getId_safra() == null) ||
                (appGeral.getId_usuario() == null) ||
                (appGeral.getId_empresa() == null)) {
            Logcat.w("renviTo",  "FardoActivity - appGeral is null");

            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));

            MyApp.distancia_pontos = sharedPref.getInt("distancia_pontos", 20);
        }

        super.onRestart();

    }

    @Override
    public void onResume() {
        // Keeps the soft keyboard hidden on entry and resizes the layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Logcat.w("renviTo",  "FardoActivity - onResume()  - appGeral is null");
        final SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);


        if (appGeral == null) {
            Logcat.w("renviTo",  "FardoActivity - onResume()  - appGeral is null");
            appGeral = ((MyApp)this.getApplicationContext());

        }

        if ((appGeral.getId_filial() == null) ||
                (appGeral.getId_safra() == null) ||
                (appGeral.getId_usuario() == null) ||
                (appGeral.getId_empresa() == null) ) {
            Logcat.w("renviTo",  "FardoActivity - onResume()  - getId_filial, getId_safra, getId_usuario is null" );

            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));

            MyApp.distancia_pontos = sharedPref.getInt("distancia_pontos", 20);
        }

        // qual tela estah aberta no momento
        SharedPreferences.Editor editor = sharedPref.edit();
        // Records this screen as the one currently in front.
        editor.putString("telaAberta", "FardoActivity");
        editor.apply();

        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Logcat.w("renviTo",  "FardoActivity - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);

        if ( (resultCode == RESULT_OK) && (requestCode == 1) ) {
            id_equipamento = intent.getStringExtra("id_equipamento");
            // Looks the id up in the equipment list from the load chain, so a pick is resolved
            // against the equipment loaded for the branch.
            if ( (id_equipamento == null) || id_equipamento.isEmpty() ) {
                equipamento = null;
            } else equipamento = Equipamento.recuperaList(listaEquipamentos, id_equipamento);
            
            setaEquipamento();
        } else
        if (requestCode == 2) {
            // Request code 2 is handled for every result code; a cancelled capture only shows a
            // toast.
            if (resultCode == RESULT_OK) {
                editQrcode.setText(intent.getStringExtra("codigo_capturado"));
                int size = editQrcode.getText().length();
                editQrcode.setSelection(size);

                // Checks the captured text against the existing records at once, and
                // procurarCodigo shows an alert if the code is already used.
                procurarCodigo(editQrcode.getText().toString());
            } else {
                Toast.makeText(getApplicationContext(), "Cancelado", Toast.LENGTH_LONG).show();
            }
        } else
        if ( (resultCode == RESULT_OK) && (requestCode == 3) ) {
            id_safxqua = intent.getStringExtra("id_safxqua");
            id_safxquaxvar = intent.getStringExtra("id_safxquaxvar");

           // A variety entry is found by id_safxquaxvar and a whole plot by id_safxqua. If both
           // are null, safxqua keeps its old value, but setaTalhao still clears the text because
           // id_safxqua is null.
           if (id_safxquaxvar != null) {
               safxqua = Safxqua.recuperaList_id_safxquaxvar(listaSafxquasFinal, id_safxquaxvar);
            } else {
                if (id_safxqua != null) {
                    safxqua = Safxqua.recuperaList(listaSafxquasFinal, id_safxqua);
                }
            }

            setaTalhao();
        } else
        if ( (resultCode == RESULT_OK) && (requestCode == 4) ) {
            id_funcionario = intent.getStringExtra("id_funcionario");
            if ( (id_funcionario == null) || id_funcionario.isEmpty() ) {
                funcionario = null;
            } else funcionario = Funcionario.recuperaList(listaFuncionarios, id_funcionario);

            setaFuncionario();
        } else {
            // Cancelled results for codes 1, 3 and 4 also reach this branch, because those cases
            // require RESULT_OK.
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (scanResult != null) {
                // handle scan result
                if (scanResult.getContents() == null) {
                    Toast.makeText(getApplicationContext(), "Cancelado", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Scaneado: " + scanResult.getContents(), Toast.LENGTH_LONG).show();
                    editQrcode.setText(scanResult.getContents());
                    int size = editQrcode.getText().length();
                    editQrcode.setSelection(size);
                    Logcat.w("renviTo",  "FardoActivity - QR CODE Digitalizado: " + scanResult.getContents());

                    // A 24-character content is read as a module id: its last 9 characters are
                    // parsed as hexadecimal, and the decimal value becomes the code. For example,
                    // a content ending in 0000001FF gives 511. The full content goes to
                    // editModuleid.
                    if ((scanResult.getContents().length() == 24)) {
                        try {
                            String valorHex = scanResult.getContents().substring(scanResult.getContents().length() - 9);
                            Logcat.w("renviTo",  "FardoActivity - valorHex = " + valorHex);
                            long valorConvertidoLong = Long.parseLong(valorHex, 16);
                            String valorConvertido = String.valueOf(valorConvertidoLong);
                            Logcat.w("renviTo",  "FardoActivity - valorConvertido = " + valorConvertido);

                            editModuleid.setText(scanResult.getContents());
                            editQrcode.setText(valorConvertido);

                            procurarCodigo(valorConvertido);

                        } catch (Exception err) {
                            // Reached when the suffix is not hexadecimal. editQrcode keeps the raw
                            // scan, editModuleid is not updated and no duplicate check runs.
                            Logcat.w("renviTo",  "FardoActivity - erro conversao QR via camera = "+err.getMessage());
                        }
                    } else {
                        // Other lengths are used as the code directly, and any module id left from
                        // an earlier scan is cleared.
                        editModuleid.setText(null);

                        procurarCodigo(scanResult.getContents());
                    }

                }
            }else{
                super.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        /********************** C72 **********************/
        Logcat.w("renviTo",  "FardoActivity - onKeyUp " + keyCode);
        // Key code 293 triggers one UHF read and consumes the event; every other key keeps the
        // default handling.
        if (keyCode == 293) {
            readTagLeitor();
            return true;
        }

        // Other keys go to the Activity's default key-up handling.
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Reads one tag with mReader and converts it like a 24-character scan: the last 9 hex digits
     * of the EPC become the decimal code and the full EPC becomes the module id. procurarCodigo
     * then checks for duplicates. A read plays one tone and a miss another. If mReader is null
     * because initUHF never ran, or the EPC is shorter than 9 characters or not hexadecimal, the
     * outer catch handles it.
     */
    private void readTagLeitor() {

        Logcat.w("renviTo",  "FardoActivity - readTagLeitor ");
        try {
            UHFTAGInfo tag = mReader.inventorySingleTag();

            if(tag != null){
                // Example: an EPC ending in 00000002A yields 42, which goes into editQrcode.
                String valorHex = tag.getEPC().substring(tag.getEPC().length() - 9);
                Logcat.w("renviTo",  "FardoActivity - valorHex = " + valorHex);
                long valorConvertidoLong = Long.parseLong(valorHex, 16);
                String valorConvertido = String.valueOf(valorConvertidoLong);
                Logcat.w("renviTo",  "FardoActivity - valorConvertido = " + valorConvertido);

                editModuleid.setText(tag.getEPC());
                editQrcode.setText(valorConvertido);

                procurarCodigo(valorConvertido);

                try {
                    ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, 50);
                    toneGenerator.startTone(93, 200);
                    // Releases the generator once the 200 ms tone has played, so each read frees
                    // its own ToneGenerator.
                    new Handler(Looper.getMainLooper()).postDelayed(toneGenerator::release, 200);
                } catch (Exception ea) {}

            } else{
                Logcat.w("renviTo",  "FardoActivity - readTagLeitor NAO LEU ");

                // With no tag, both fields are cleared so a code from the previous read is not
                // kept.
                editQrcode.setText("");
                editModuleid.setText("");

                try {
                    ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, 25);
                    toneGenerator.startTone(97, 200);
                    new Handler(Looper.getMainLooper()).postDelayed(toneGenerator::release, 200);
                } catch (Exception e) {
                    Logcat.w("renviTo",  "FardoActivity - readTagLeitor exception 1 "+e.getMessage());
                }
            }

        } catch (Exception e) {
            // Only the code is cleared here, whereas a missed tag also clears the module id.
            editQrcode.setText("");
            try {
                ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, 25);
                toneGenerator.startTone(97, 200);
                new Handler(Looper.getMainLooper()).postDelayed(toneGenerator::release, 200);
            } catch (Exception ea) {
                Logcat.w("renviTo",  "FardoActivity - readTagLeitor exception 2 "+ea.getMessage());
            }

            Logcat.w("renviTo",  "FardoActivity - readTagLeitor exception 3 "+e.getMessage());
            return;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.w("renviTo",  "FardoActivity - onCreateOptionsMenu(Menu menu) ");
        getMenuInflater().inflate(R.menu.menu_iteras, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.w("renviTo",  "FardoActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());

        if (item.getItemId() == R.id.menu_iteras_salvar) {
            salvar(true);
        }

        if (item.getItemId() == R.id.menu_iteras_editar) {
            editar(false);
        }

        if (item.getItemId() == R.id.menu_iteras_excluir) {
            if (iteras != null) {
                AlertDialog alerta = confirmDeleteIteras();
                alerta.show();
            } else {
                mostraAlerta(getResources().getString(R.string.falta_iteras));
            }
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu (Menu menu) {
        Logcat.w("renviTo",  "FardoActivity - onPrepareOptionsMenu(Menu menu) ");

        menu_iteras_excluir=menu.findItem(R.id.menu_iteras_excluir);

        SpannableString s = new SpannableString(menu_iteras_excluir.getTitle());
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
        menu_iteras_excluir.setTitle(s);

        if (!exibir_menu_iteras_excluir) {
            menu_iteras_excluir.setVisible(false);
        }

        menu_iteras_salvar=menu.findItem(R.id.menu_iteras_salvar);
        if (!exibir_menu_iteras_salvar) {
            menu_iteras_salvar.setVisible(false);
        }
        menu_iteras_editar=menu.findItem(R.id.menu_iteras_editar);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.w("renviTo",  "FardoActivity - onPause()");
        final SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("id_iteras", id_iteras);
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
    public void onDestroy() {
        super.onDestroy();
        Logcat.w("renviTo",  "FardoActivity - onDestroy()");
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }

        stopLocationUpdates();

    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.w("renviTo",  "FardoActivity - onStop()");
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        UiSettings settings = googleMap.getUiSettings();
        settings.setZoomControlsEnabled(true);
        settings.setCompassEnabled(true);
        settings.setMyLocationButtonEnabled(true);
    }

    @Override
    public void onBackPressed() {
        final SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("voltar_lista", true);
        editor.putBoolean("digitar_manual", false);
        editor.apply();

        super.onBackPressed();
    }

    // util
    private void setaTalhao() {
        // Shows the plot's sector description, then " - " and the variety when one is linked;
        // sector "A" with variety "X" shows "A - X". It then stores both plot ids so the next new
        // record starts with them.
        Logcat.w("renviTo",  "FardoActivity - setaTalhao() ");

        // Without id_safxqua, or without a matching safxqua, the text is cleared, even when
        // id_safxquaxvar is set.
        if ( (id_safxqua == null) || (safxqua == null)) {
            tvTituloTalhao.setVisibility(View.VISIBLE);
            tvTalhao.setText("");
        } else {
            String strVariedade = "";
            if (safxqua.getVariedade() != null) {
                strVariedade = " - " + safxqua.getVariedade().getDescricao();
            }
            // Without a linked Quadra, the text is cleared and the title is left as it was.
            if (safxqua.getQuadra() != null) {
                tvTituloTalhao.setVisibility(View.VISIBLE);
                tvTalhao.setText(safxqua.getQuadra().getDescricao_setor() + strVariedade);
            } else {
                tvTalhao.setText("");
            }
        }

        // The ids are written even when null, which clears the choice remembered for the next
        // record.
        final SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("id_safxqua_iteras", id_safxqua);
        editor.putString("id_safxquaxvar_iteras", id_safxquaxvar);
        editor.apply();
    }

    /**
     * Displays the equipment's getDescrica_placa text, or clears it when none is chosen, then
     * persists id_equipamento even when it is null or empty. The title is made visible here but
     * never hidden again.
     */
    private void setaEquipamento() {
        if (equipamento != null) {
            String strDados = equipamento.getDescrica_placa();

            tvTituloEquipamento.setVisibility(View.VISIBLE);
            tvEquipamento.setText(strDados);
        } else {
            tvEquipamento.setText("");
        }

        final SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("id_equipamento_iteras", id_equipamento);
        editor.apply();
    }


    /**
     * Same pattern as setaEquipamento, using getCodigoNome. id_funcionario is persisted for the
     * next new record even when it is empty.
     */
    private void setaFuncionario() {
        if (funcionario != null) {
            String strDados = funcionario.getCodigoNome();

            tvTituloFuncionario.setVisibility(View.VISIBLE);
            tvFuncionario.setText(strDados);
        } else {
            tvFuncionario.setText("");
        }

        final SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("id_funcionario_iteras", id_funcionario);
        editor.apply();
    }

    /*
        Iniciando leitura com C72
         */
    public RFIDWithUHFUART mReader;

    /**
     * getInstance supplies the reader object. If it already reports CONNECTED, only the button
     * label and a toast change; otherwise InitTask connects it off the UI thread. If getInstance
     * throws, mReader stays null and later key presses fall into the catch in readTagLeitor.
     */
    public void initUHF() {

        Log.i("renviTo", "initUHF()");
        try {

            // Pega a instancia da Classe do Leitor.
            mReader = RFIDWithUHFUART.getInstance();

            if(mReader.getConnectStatus().equals(ConnectionStatus.CONNECTED)){
                Log.i("renviTo", "initUHF() Ja estava conectado...");

                btnCapturar.setText("Leitor C72 ok.");
                Toast.makeText(getApplicationContext(), "Leitor C72 conectado.", Toast.LENGTH_SHORT).show();
            } else {
                // AsyncTask.execute runs this on the serial executor, unlike runAsyncTask, which
                // uses the thread pool.
                new FardoActivity.InitTask().execute();
            }

        } catch (Exception ex) {
            Logcat.w("renviTo",  "FardoActivity - initUHF Exception "+ex.getMessage());
        }

    }

    // Inicia o leitor
    public class InitTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            boolean result = false;
            try {

                result = mReader.init();

            } catch (UnsatisfiedLinkError e) {
                Logcat.w("renviTo",  "FardoActivity - InitTask UnsatisfiedLinkError "+e.getMessage());
                appGeral.gravarErro("ERRO UnsatisfiedLinkError ao acessar C170: "+e.getMessage());
            } catch (Exception e) {
                Logcat.w("renviTo",  "FardoActivity - InitTask exception "+e.getMessage());
                appGeral.gravarErro("ERRO exception ao acessar C170: "+e.getMessage());
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if(mReader.getConnectStatus().equals(ConnectionStatus.CONNECTED)){
                btnCapturar.setText("Leitor C72 ok.");
                Toast.makeText(getApplicationContext(), "Leitor C72 conectado.", Toast.LENGTH_SHORT).show();

            } else
                Toast.makeText(getApplicationContext(), "Falha ao iniciar o leitor C170", Toast.LENGTH_SHORT).show();
        }
    }

    /*
    PERMISSOES
     */
    private boolean checkPermissionsCamera() {
        // Returns true only when CAMERA is already granted; it never asks for it.
        Logcat.w("renviTo",  "FardoActivity - checkPermissionsCamera()");
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /*
       Gestao de acesso
        */
    // Acesso
    private void recuperaAcesso() {
        // First step of the load chain. It queries access rows off the UI thread, then on the UI
        // thread applies them with fazAcesso and continues with recuperaIteras. Each later
        // recupera method follows the same shape. If a step throws, the dialog is dismissed and
        // the chain stops there, so finalizaRecuperacao does not run.
        Logcat.w("renviTo",  "FardoActivity - recuperaAcesso()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    mListAcesso = queryBuscaAcesso();
                    runOnUiThread(() -> {
                        if (mListAcesso != null && mListAcesso.size() != 0) {
                            Logcat.w("renviTo",  "FardoActivity - Acesso encontrada");

                        } else {
                            Logcat.w("renviTo",  "FardoActivity - Acesso NÃO encontrada");
                        }

                        fazAcesso();

                        recuperaIteras();

                    });

                } catch (Exception e) {
                    Logcat.w("renviTo",  "FardoActivity - Erro no recuperaAcesso()\n\n" + e.getMessage());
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
     * Returns the non-deleted rows for the current branch and user, or null on a query error.
     * fazAcesso treats null like an empty list and so shows both save and delete.
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo",  "FardoActivity - queryBuscaAcesso() - id_usuario: " + appGeral.getId_usuario());

        try {
            Query<Acesso> acessoQuery = acessoBox
                    .query(Acesso_.id_filial.equal(appGeral.getId_filial()).and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                        .and(Acesso_.deleted.equal(false)) )
                    .build();
            return acessoQuery.find();

        } catch (Exception e) {
            Logcat.w("renviTo",  "FardoActivity - queryBuscaAcesso() ERRO: "+e.getMessage());
            return null;
        }
    }

    /**
     * Only entries whose controleacesso id equals the fixed id below grant rights here. For a
     * stored record, save follows isEdicao and delete follows isExclusao. For a new record, save
     * follows isInclusao and delete is left as it was. With several matching entries the last one
     * wins; with none, both are hidden; with no entries at all, both are shown.
     */
    private void fazAcesso() {
        boolean isTemPermissao = false;
        if (mListAcesso != null && mListAcesso.size() > 0) {
            for (Acesso acesso : mListAcesso) {
                if ((acesso.getId_controleacesso() != null) &&
                        (acesso.getId_controleacesso().equals("7F2592F2-8334-4E74-A1F1-B9F447BF87FB"))){
                    isTemPermissao = true;
                    // The record mode comes from id_iteras, which is already set from the intent
                    // when the chain starts.
                    if ((id_iteras!=null) && !id_iteras.isEmpty()) {
                        if (acesso.isEdicao()) {
                            exibir_menu_iteras_salvar = true;
                            if (menu_iteras_salvar != null) {
                                menu_iteras_salvar.setVisible(true);
                            }
                        } else {
                            exibir_menu_iteras_salvar = false;
                            if (menu_iteras_salvar != null) {
                                menu_iteras_salvar.setVisible(false);
                            }
                        }
                        if (acesso.isExclusao()) {
                            exibir_menu_iteras_excluir = true;
                            if (menu_iteras_excluir != null) {
                                menu_iteras_excluir.setVisible(true);
                            }
                        } else {
                            exibir_menu_iteras_excluir = false;
                            if (menu_iteras_excluir != null) {
                                menu_iteras_excluir.setVisible(false);
                            }
                        }
                    } else {
                        if (acesso.isInclusao()) {
                            exibir_menu_iteras_salvar = true;
                            if (menu_iteras_salvar != null) {
                                menu_iteras_salvar.setVisible(true);
                            }
                        } else {
                            exibir_menu_iteras_salvar = false;
                            if (menu_iteras_salvar != null) {
                                menu_iteras_salvar.setVisible(false);
                            }
                        }
                    }
                }
            }
            if (!isTemPermissao) {
                exibir_menu_iteras_salvar = false;
                if (menu_iteras_salvar != null) {
                    menu_iteras_salvar.setVisible(false);
                }
                exibir_menu_iteras_excluir = false;
                if (menu_iteras_excluir != null) {
                    menu_iteras_excluir.setVisible(false);
                }
            }
        } else {
            exibir_menu_iteras_salvar = true;
            if (menu_iteras_salvar != null) {
                menu_iteras_salvar.setVisible(true);
            }
            exibir_menu_iteras_excluir = true;
            if (menu_iteras_excluir != null) {
                menu_iteras_excluir.setVisible(true);
            }
        }
    }

    /**
     * Loads the record named by id_iteras. iteras takes the first match and keeps its previous
     * value when nothing matches, which is why limparTela sets it to null before calling this.
     */
    private void recuperaIteras() {
        Logcat.w("renviTo",  "FardoActivity - recuperaIteras()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaIteras = queryBuscaIteras();
                    runOnUiThread(() -> {
                        if (listaIteras != null && listaIteras.size() != 0) {
                            iteras = listaIteras.get(0);
                            Logcat.w("renviTo",  "FardoActivity - Iteras encontrada");

                        } else {
                            Logcat.w("renviTo",  "FardoActivity - Iteras NÃO encontradas");

                        }
                        recuperaIterasTodos();

                    });

                } catch (Exception e) {
                    Logcat.w("renviTo",  "FardoActivity - Erro no recuperaIteras()\n\n" + e.getMessage());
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
     * Returns an empty list without querying when id_iteras is null or empty, which is how a new
     * record is detected. A record marked deleted is not found, so the screen opens as new.
     */
    private List<Iteras> queryBuscaIteras() {
        Logcat.w("renviTo",  "FardoActivity - queryBuscaIteras()  ");

        try {
            List<Iteras> listaRecuperada = new ArrayList<>();
            if ((id_iteras!=null) && !id_iteras.isEmpty()) {
                Query<Iteras> iterasQuery = iterasBox
                        .query(Iteras_.id.equal(id_iteras)
                                .and(Iteras_.deleted.equal(false)))
                        .build();
                return iterasQuery.find();
            }
            return listaRecuperada;
        } catch (Exception e) {
            Logcat.w("renviTo",  "FardoActivity - queryBuscaIteras() ERRO: "+e.getMessage());
            return null;
        }
    }

    /**
     * Loads the record list used for duplicate checks and the next code, then continues with
     * recuperaCultura. A query error gives null here, and the chain still continues.
     */
    private void recuperaIterasTodos() {
        Logcat.w("renviTo",  "FardoActivity - recuperaIteras()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaIterasTodos = queryBuscaIterasTodos();
                    runOnUiThread(() -> {
                        if (listaIteras != null && listaIteras.size() != 0) {
                            Logcat.w("renviTo",  "FardoActivity - Iteras encontrada");

                        } else {
                            Logcat.w("renviTo",  "FardoActivity - Iteras NÃO encontradas");

                        }
                        recuperaCultura();

                    });

                } catch (Exception e) {
                    Logcat.w("renviTo",  "FardoActivity - Erro no recuperaIteras()\n\n" + e.getMessage());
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
     * Either every non-deleted record of the current safra, or, when conxemp.isGercodrasusu is
     * true, every non-deleted record of the current user. The user scope has no safra filter.
     */
    private List<Iteras> queryBuscaIterasTodos() {
        Logcat.w("renviTo",  "FardoActivity - queryBuscaIteras() ");

        try {
            if (!conxemp.isGercodrasusu()) {
                Query<Iteras> iterasQuery = iterasBox
                        .query(Iteras_.id_safra.equal(appGeral.getId_safra())
                                .and(Iteras_.deleted.equal(false)))
                        .build();
                return iterasQuery.find();
            } else {
                Query<Iteras> iterasQuery = iterasBox
                        .query(Iteras_.id_usuario.equal(appGeral.getId_usuario())
                                .and(Iteras_.deleted.equal(false)))
                        .build();
                return iterasQuery.find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo",  "FardoActivity - queryBuscaIteras() ERRO: "+e.getMessage());
            return null;
        }
    }

    // Cultura
    private void recuperaCultura() {
        // Crops of the company. finalizaRecuperacao uses them to attach a Cultura to each plot
        // entry.
        Logcat.w("renviTo",  "FardoActivity - recuperaCultura()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaCulturas = queryBuscaCultura();
                    runOnUiThread(() -> {
                        if (listaCulturas != null && listaCulturas.size() != 0) {
                            Logcat.w("renviTo",  "FardoActivity - Cultura encontrada");

                        } else {
                            Logcat.w("renviTo",  "FardoActivity - Culturas NÃO encontradas");
                        }

                        recuperaVariedade();

                    });

                } catch (Exception e) {
                    Logcat.w("renviTo",  "FardoActivity - Erro no recuperaCultura()\n\n" + e.getMessage());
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
     * Non-deleted crops of the current company, or null if the query throws, in which case
     * finalizaRecuperacao attaches no crops.
     */
    private List<Cultura> queryBuscaCultura() {
        Logcat.w("renviTo",  "FardoActivity - queryBuscaCultura() ");

        try {
            Query<Cultura> culturaQuery = culturaBox
                    .query(Cultura_.id_empresa.equal(appGeral.getId_empresa()).and(Cultura_.deleted.equal(false)))
                    .build();

            return culturaQuery.find();

        } catch (Exception e) {
            Logcat.w("renviTo",  "FardoActivity - queryBuscaCultura() ERRO: "+e.getMessage());
            return null;
        }
    }

    // Variedade
    private void recuperaVariedade() {
        // Varieties of the company, used both for whole plots and for every per-variety copy.
        Logcat.w("renviTo",  "FardoActivity - recuperaVariedade()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaVariedades = queryBuscaVariedade();
                    runOnUiThread(() -> {
                        if (listaVariedades != null && listaVariedades.size() != 0) {
                            Logcat.w("renviTo",  "FardoActivity - Variedade encontrada");

                        } else {
                            Logcat.w("renviTo",  "FardoActivity - Variedades NÃO encontradas");
                        }

                        recuperaQuadra();

                    });

                } catch (Exception e) {
                    Logcat.w("renviTo",  "FardoActivity - Erro no recuperaVariedade()\n\n" + e.getMessage());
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

    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo",  "FardoActivity - queryBuscaVariedade() ");

        try {
            Query<Variedade> variedadeQuery = variedadeBox
                    .query(Variedade_.id_empresa.equal(appGeral.getId_empresa()).and(Variedade_.deleted.equal(false)))
                    .build();

            return variedadeQuery.find();

        } catch (Exception e) {
            Logcat.w("renviTo",  "FardoActivity - queryBuscaVariedade() ERRO: "+e.getMessage());
            return null;
        }
    }

    // Quadra
    private void recuperaQuadra() {
        // Plots of the branch. finalizaRecuperacao attaches them to plot entries, and the
        // nearest-coordinate search matches coordinates against them.
        Logcat.w("renviTo",  "FardoActivity - recuperaQuadra()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaQuadras = queryBuscaQuadra();
                    runOnUiThread(() -> {
                        if (listaQuadras != null && listaQuadras.size() != 0) {
                            Logcat.w("renviTo",  "FardoActivity - Quadra encontrada");

                        } else {
                            Logcat.w("renviTo",  "FardoActivity - Quadras NÃO encontradas");
                        }

                        recuperaSafxqua();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo",  "FardoActivity - Erro no recuperaQuadra()\n\n" + e.getMessage());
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
     * Non-deleted plots of the current branch, or null on error.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo",  "FardoActivity - queryBuscaQuadra() ");

        try {
            Query<Quadra> quadraQuery = quadraBox
                    .query(Quadra_.id_filial.equal(appGeral.getId_filial()).and(Quadra_.deleted.equal(false)))
                    .build();

            return quadraQuery.find();


        } catch (Exception e) {
            Logcat.w("renviTo",  "FardoActivity - queryBuscaQuadra() ERRO: "+e.getMessage());
            return null;
        }
    }

    // Safxqua
    private void recuperaSafxqua() {
        // Safxqua rows of the current safra, which link each plot to its crop and variety and are
        // the source of listaSafxquasFinal.
        Logcat.w("renviTo",  "FardoActivity - recuperaSafxqua()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquas = queryBuscaSafxqua();
                    runOnUiThread(() -> {
                        if (listaSafxquas != null && listaSafxquas.size() != 0) {
                            Logcat.w("renviTo",  "FardoActivity - Safxqua encontrada");

                        } else {
                            Logcat.w("renviTo",  "FardoActivity - Safxquas NÃO encontradas");
                        }

                        recuperaSafxquaxvar();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo",  "FardoActivity - Erro no recuperaSafxqua()\n\n" + e.getMessage());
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

    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo",  "FardoActivity - queryBuscaSafxqua() ");

        try {
            Query<Safxqua> safxquaQuery = safxquaBox
                    .query(Safxqua_.id_safra.equal(appGeral.getId_safra()).and(Safxqua_.deleted.equal(false)))
                    .build();

            return safxquaQuery.find();

        } catch (Exception e) {
            Logcat.w("renviTo",  "FardoActivity - queryBuscaSafxqua() ERRO: "+e.getMessage());
            return null;
        }
    }

    // Safxquaxvar
    private void recuperaSafxquaxvar() {
        // Per-variety rows of the safra. finalizaRecuperacao uses them to split plots flagged
        // isSepvarcol.
        Logcat.w("renviTo",  "FardoActivity - recuperaSafxquaxvar()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();
                    runOnUiThread(() -> {
                        if (listaSafxquaxvars != null && listaSafxquaxvars.size() != 0) {
                            Logcat.w("renviTo",  "FardoActivity - Safxquaxvar encontrada");

                        } else {
                            Logcat.w("renviTo",  "FardoActivity - Safxquaxvars NÃO encontradas");
                        }

                        recuperaUsuario();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo",  "FardoActivity - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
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
     * Non-deleted rows of the current safra, or null on error, which finalizaRecuperacao treats as
     * an empty list.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo",  "FardoActivity - queryBuscaSafxquaxvar()  ");

        try {
            Query<Safxquaxvar> safxquaxvarQuery = safxquaxvarBox
                    .query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra()).and(Safxquaxvar_.deleted.equal(false)))
                    .build();

            return safxquaxvarQuery.find();


        } catch (Exception e) {
            Logcat.w("renviTo",  "FardoActivity - queryBuscaSafxquaxvar() ERRO: "+e.getMessage());
            return null;
        }
    }

    // Filialusuario
    private void recuperaUsuario() {
        // Users of the branch. finalizaRecuperacao uses them to show the creator's name of a
        // stored record.
        Logcat.w("renviTo",  "FardoActivity - recuperaUsuario()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaUsuarios = queryBuscaUsuario();
                    runOnUiThread(() -> {
                        if (listaUsuarios != null && listaUsuarios.size() != 0) {
                            Logcat.w("renviTo",  "FardoActivity - Usuario encontrada");

                        } else {
                            Logcat.w("renviTo",  "FardoActivity - Usuarios NÃO encontradas");
                        }

                        recuperaEquipamento();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo",  "FardoActivity - Erro no recuperaUsuario()\n\n" + e.getMessage());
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

    private List<Filialusuario> queryBuscaUsuario() {
        Logcat.w("renviTo",  "FardoActivity - queryBuscaUsuario()  ");

        try {
            Query<Filialusuario> usuarioQuery = filialusuarioBox
                    .query(Filialusuario_.id_filial.equal(appGeral.getId_filial()).and(Filialusuario_.deleted.equal(false)))
                    .build();

            return usuarioQuery.find();


        } catch (Exception e) {
            Logcat.w("renviTo",  "FardoActivity - queryBuscaUsuario() ERRO: "+e.getMessage());
            return null;
        }
    }

    // Equipamento
    private void recuperaEquipamento() {
        // Equipment of the branch. The result from picker code 1 and the remembered id are both
        // resolved against this list.
        Logcat.w("renviTo",  "FardoActivity - recuperaEquipamento()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaEquipamentos = queryBuscaEquipamento();
                    runOnUiThread(() -> {
                        if (listaEquipamentos != null && listaEquipamentos.size() != 0) {
                            Logcat.w("renviTo",  "FardoActivity - Equipamento encontrada");

                        } else {
                            Logcat.w("renviTo",  "FardoActivity - Equipamentos NÃO encontradas");
                        }

                        recuperaFuncionario();

                    });

                } catch (Exception e) {
                    Logcat.w("renviTo",  "FardoActivity - Erro no recuperaEquipamento()\n\n" + e.getMessage());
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

    private List<Equipamento> queryBuscaEquipamento() {
        Logcat.w("renviTo",  "FardoActivity - queryBuscaEquipamento() ");

        try {
            Query<Equipamento> equipamentQuery = equipamentoBox
                    .query(Equipamento_.id_filial.equal(appGeral.getId_filial())
                            .and(Equipamento_.deleted.equal(false)))
                    .build();

            return equipamentQuery.find();

        } catch (Exception e) {
            Logcat.w("renviTo",  "FardoActivity - queryBuscaEquipamento() ERRO: "+e.getMessage());
            return null;
        }
    }

    /**
     * Employees of the branch, resolved the same way as equipment for picker code 4.
     */
    private void recuperaFuncionario() {
        Logcat.w("renviTo",  "FardoActivity - recuperaFuncionario()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaFuncionarios = queryBuscaFuncionario();
                    runOnUiThread(() -> {
                        if (listaFuncionarios != null && listaFuncionarios.size() != 0) {
                            Logcat.w("renviTo",  "FardoActivity - Funcionario encontrada");

                        } else {
                            Logcat.w("renviTo",  "FardoActivity - Funcionarios NÃO encontradas");
                        }

                        recuperaCoordenada();

                    });

                } catch (Exception e) {
                    Logcat.w("renviTo",  "FardoActivity - Erro no recuperaFuncionario()\n\n" + e.getMessage());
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

    private List<Funcionario> queryBuscaFuncionario() {
        Logcat.w("renviTo",  "FardoActivity - queryBuscaFuncionario() ");

        try {
            Query<Funcionario> funcionarioQuery = funcionarioBox
                    .query(Funcionario_.id_filial.equal(appGeral.getId_filial())
                            .and(Funcionario_.deleted.equal(false)))
                    .build();
            return funcionarioQuery.find();

        } catch (Exception e) {
            Logcat.w("renviTo",  "FardoActivity - queryBuscaFuncionario() ERRO: "+e.getMessage());
            return null;
        }
    }

    // Coordenada
    private void recuperaCoordenada() {
        // Last load step. It reads branch coordinates for the nearest-plot search and then calls
        // finalizaRecuperacao on the UI thread. A failure here is also recorded through
        // gravarErro.
        Logcat.w("renviTo",  "FardoActivity - recuperaCoordenada()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaCoordenadas = queryBuscaCoordenada();
                    runOnUiThread(() -> {
                        // Skips finalizing if this task has been cancelled.
                        if (isCancelled()) {
                            return;
                        }

                        if (listaCoordenadas != null && listaCoordenadas.size() != 0) {
                            Logcat.w("renviTo",  "FardoActivity - Coordenada encontrada");

                        } else {
                            Logcat.w("renviTo",  "FardoActivity - Coordenadas NÃO encontradas");
                        }

                        // Changes the dialog text just before finalizaRecuperacao, which dismisses
                        // the dialog at its end.
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.setMessage(getResources().getString(R.string.atualizando_planejamento_safra));
                        }

                        finalizaRecuperacao();

                    });

                } catch (Exception e) {
                    Logcat.w("renviTo",  "FardoActivity - Erro no recuperaCoordenada()\n\n" + e.getMessage());
                    appGeral.gravarErro("FardoActivity - Erro no recuperaCoordenada()\n\n" + e.getMessage());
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
     * Branch coordinates ordered by plot and then by point order.
     * percorreCoordenadasSetandoDistancia later sorts this same list in place by its own
     * criterion.
     */
    private List<Coordenada> queryBuscaCoordenada() {
        Logcat.w("renviTo",  "FardoActivity - queryBuscaCoordenada() - id_empresa: ");

        try {
            Query<Coordenada> coordenadaQuery = coordenadaBox
                    .query(Coordenada_.id_filial.equal(appGeral.getId_filial())
                            .and(Coordenada_.deleted.equal(false)))
                    .order(Coordenada_.id_quadra)
                    .order(Coordenada_.ordem)
                    .build();

            return coordenadaQuery.find();

        } catch (Exception e) {
            Logcat.w("renviTo",  "FardoActivity - queryBuscaCoordenada() ERRO: "+e.getMessage());
            return null;
        }
    }

    /**
     * Sends tasks to the shared thread pool so that load and save steps do not queue behind other
     * AsyncTasks on the serial executor. The plain execute is used only below Honeycomb.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * Runs on the UI thread once every list has loaded. It links each Safxqua to its Quadra,
     * Cultura and Variedade, builds listaSafxquasFinal and resolves the remembered plot, equipment
     * and employee. It then either fills the form from the stored record in read-only mode, or
     * prepares a new record: it starts the location search, proposes the next code and optionally
     * opens capture.
     */
    private void finalizaRecuperacao() {
        Logcat.w("renviTo",  "FardoActivity - finalizaRecuperacao()");

        // Fixar Quadras
        for (Safxqua safxquaCompleto : listaSafxquas) {
            if ((safxquaCompleto.getId_quadra() != null) && (listaQuadras != null)) {
                // A new Quadra built from the list entry is attached, not the entry itself.
                safxquaCompleto.setQuadra(new Quadra(Quadra.recuperaList(listaQuadras, safxquaCompleto.getId_quadra())));
            }

            if ((safxquaCompleto.getId_cultura() != null) && (listaCulturas != null)) {
                safxquaCompleto.setCultura(Cultura.recuperaList(listaCulturas, safxquaCompleto.getId_cultura()));
            }

            if ((safxquaCompleto.getId_variedade() != null) && (listaVariedades != null)) {
                safxquaCompleto.setVariedade(Variedade.recuperaList(listaVariedades, safxquaCompleto.getId_variedade()));
            }

            // A null variety list is treated as empty, so every plot is then added whole.
            List<Safxquaxvar> listaSafxquaxvarsLoop = listaSafxquaxvars!= null ? listaSafxquaxvars : new ArrayList<>();
            List<Safxquaxvar> listaRecuperada = StreamSupport.stream(listaSafxquaxvarsLoop).filter(
                    r -> ((r.getId_safxqua() != null) && (r.getId_safxqua().equals(safxquaCompleto.getId()))))
                    .collect(Collectors.toList());

            // exemplo. o talhao 1 tem 1 variedade e o talhao 2 duas variedades. se o variedade for sim, vai ter 3 talhoes
            if (safxquaCompleto.isSepvarcol() && (listaRecuperada.size() > 0)) {
                // Exibe por variedade
                for (Safxquaxvar safxquaxvarLoop : listaRecuperada) {
                    if (safxquaxvarLoop.getId_safxqua().equals(safxquaCompleto.getId())) {
                        // Each split entry is a clone of the plot. It takes the variety, display
                        // name, area and Safxquaxvar link of its variety row, and its datultvisfin
                        // date is cleared.
                        Safxqua safxqua = MyApp.clone(safxquaCompleto);

                        safxqua.setVariedade(Variedade.recuperaList(listaVariedades, safxquaxvarLoop.getId_variedade()));
                        safxqua.setId_variedade(safxquaxvarLoop.getId_variedade());

                        safxqua.setNomexi(safxquaxvarLoop.getNomexi());
                        safxqua.setId_safxquaxvar(safxquaxvarLoop.getId());
                        safxqua.setNomexi(safxquaxvarLoop.getNomexi());
                        safxqua.setDatultvisfinDate(null);
                        safxqua.setArea(safxquaxvarLoop.getArea());
                        safxqua.setNomexi(safxquaxvarLoop.getNomexi());
                        safxqua.setSafxquaxvar(safxquaxvarLoop);

                        // Only rows whose id_safxqua matches reach here, since listaRecuperada was
                        // already filtered the same way.
                        listaSafxquasFinal.add(safxqua);
                    }
                }
            } else {
                listaSafxquasFinal.add(safxquaCompleto);
            }
        }

        // Resolves the choice restored from the preferences; setaTalhao then shows it and writes
        // it back.
        if (id_safxquaxvar != null) {
            safxqua = Safxqua.recuperaList_id_safxquaxvar(listaSafxquasFinal, id_safxquaxvar);
        } else {
            if (id_safxqua != null) {
                safxqua = Safxqua.recuperaList(listaSafxquasFinal, id_safxqua);
            }
        }
        setaTalhao();

        // Resolved only when an id was remembered, so a new screen with no earlier choice leaves
        // the field as laid out.
        if (id_equipamento != null) {
            equipamento = Equipamento.recuperaList(listaEquipamentos, id_equipamento);
            setaEquipamento();
        }

        if (id_funcionario != null) {
            funcionario = Funcionario.recuperaList(listaFuncionarios, id_funcionario);
            setaFuncionario();
        }

        // A stored record replaces the remembered defaults with its own values and hides the
        // location indicator, since no location search runs for it.
        if (iteras != null) {
            progressBar.setVisibility(View.GONE);

            editCodigo.setText(iteras.getCodigo());
            editQrcode.setText(iteras.getQrcode());

            editModuleid.setText(iteras.getModuleid());
            // Any other formato value leaves the radio group as laid out.
            if ("Cilindrico".equals(iteras.getFormato())) radioFormato.check(R.id.radioButtonCilindrico);
            if ("Quadrado".equals(iteras.getFormato())) radioFormato.check(R.id.radioButtonQuadrado);

            editObservacao.setText(iteras.getObservacao());
            tvData.setText(iteras.getDataString());
            tvUsuario.setText(iteras.getNomusu());
            tvSituacao.setText(iteras.getStatus());

            // Numbers are shown with String.valueOf, so 12 shows as 12.0 and 12.5 as 12.5; salvar
            // accepts both forms and a comma as well.
            if (iteras.getPesfaz() != null) {
                editPesfaz.setText(String.valueOf(iteras.getPesfaz()));
            }
            if (iteras.getPesalg() != null) {
                editPesalg.setText(String.valueOf(iteras.getPesalg()));
            }
            if (iteras.getHectare() != null) {
                editHectare.setText(String.valueOf(iteras.getHectare()));
            }

            // Replaces the stored nomusu with the user's name from listaUsuarios.
            if (iteras.getId_usuario() != null) {
                Filialusuario filialusuario = Filialusuario.recuperaList(listaUsuarios, iteras.getId_usuario());
                tvUsuario.setText(filialusuario.getPrinom_nome());
            }

            // The record's own plot, equipment and employee replace the remembered ones. The seta
            // methods also write them to the preferences, so the next new record starts from this
            // record's choices.
            safxqua = null;
            id_safxqua = iteras.getId_safxqua();
            id_safxquaxvar = iteras.getId_safxquaxvar();
            if (id_safxquaxvar != null) {
                safxqua = Safxqua.recuperaList_id_safxquaxvar(listaSafxquasFinal, id_safxquaxvar);
            } else {
                if (id_safxqua != null) {
                    safxqua = Safxqua.recuperaList(listaSafxquasFinal, id_safxqua);
                }
            }
            setaTalhao();

            equipamento = null;
            id_equipamento = iteras.getId_equipamento();
            if (id_equipamento != null)
                equipamento = Equipamento.recuperaList(listaEquipamentos, id_equipamento);
            setaEquipamento();

            funcionario = null;
            id_funcionario = iteras.getId_funcionario();
            if (id_funcionario != null)
                funcionario = Funcionario.recuperaList(listaFuncionarios, id_funcionario);
            setaFuncionario();
        }

        // The dialog from onCreate is dismissed here, before the form is locked or capture starts.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        // editar(true) makes the form read-only for a stored record. A new record stays editable
        // and goes on to the location search.
        if (iteras != null) {
            editar(true);
        } else {
            editar(false);

            // procura localizacao
            iniciaRecuperacaoGPS();

            // The next code is one above the highest numeric code in scope, and non-numeric codes
            // are skipped. For codes "7", "12" and "A3" the field shows 13; with no records it
            // shows 1.
            int codigoInt=0;
            if (listaIterasTodos != null) {
                for (Iteras iterasLoop : listaIterasTodos) {
                    if (MyApp.isNumber(iterasLoop.getCodigo())) {
                        if ((Integer.parseInt(iterasLoop.getCodigo()) > codigoInt))
                            codigoInt = Integer.parseInt(iterasLoop.getCodigo());
                    }
                }
            }
            editCodigo.setText(String.valueOf(Integer.parseInt(String.valueOf(codigoInt))+1));

            // Opens capture straight away only for a new record and only when the option is
            // ticked.
            if (checkBoxAbrirCapturaAoEntrar.isChecked()) {
                chamarCaptura();
            }
        }
    }

    /**
     * editar(true) locks every input and the capture button and shows edit and delete instead of
     * save; editar(false) does the reverse. It uses the menu items cached by onPrepareOptionsMenu,
     * so the menu must be prepared first, and it overrides what fazAcesso set.
     */
    private void editar(boolean editar) {
        Logcat.w("renviTo",  "FardoActivity - editar()");
        editCodigo.setEnabled(!editar);
        editQrcode.setEnabled(!editar);
        editModuleid.setEnabled(!editar);

        editObservacao.setEnabled(!editar);
        editPesfaz.setEnabled(!editar);
        editHectare.setEnabled(!editar);
        editPesalg.setEnabled(!editar);

        btnCapturar.setEnabled(!editar);
        radioFormato.setEnabled(!editar);

        menu_iteras_salvar.setVisible(!editar);
        menu_iteras_editar.setVisible(editar);
        menu_iteras_excluir.setVisible(editar);
    }

    // Util
    private void limparTela() {
        // Drops the current record and reruns the chain from recuperaIteras. finalizaRecuperacao
        // then prepares a new record with the next code, while the remembered plot, equipment and
        // employee stay selected.
        Logcat.w("renviTo",  "FardoActivity - limparTela()");
        iteras = null;
        id_iteras = null;
        recuperaIteras();
    }

    /**
     * Validation comes first: an empty code shows a field error and a missing plot shows an alert.
     * Otherwise the method shows a new dialog, copies the form into iteras and refuses duplicate
     * QR codes. Only then does it cancel running syncs and start the insert or update.
     * exibirProgresso only changes what an insert does afterwards: true closes the screen and
     * false reloads for another record.
     */
    private void salvar(boolean exibirProgresso) {
        Logcat.w("renviTo",  "FardoActivity - salvar()");

        if (editCodigo.getText() == null || editCodigo.getText().toString().equals("")) {
            editCodigo.setError(getResources().getString(R.string.campo_obrigatorio));
        } else if (safxqua == null || safxqua.getId() == null) {
            // Dismisses the current dialog before the alert so both do not stay on screen
            // together.
            mProgressDialog.dismiss();
            mostraAlerta(getResources().getString(R.string.falta_ordser_quadra));
        } else {
            // Um simples ProgressDialog
            mProgressDialog = new ProgressDialog(FardoActivity.this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
                Logcat.w("renviTo",  "FardoActivity - Cancelouuuu ");
                onBackPressed();
            });
            mProgressDialog.show();

            boolean novo=false;
            // Insert or update is decided by id_iteras alone, not by whether iteras is null.
            if ((id_iteras == null) || id_iteras.equals("")) {
                novo = true;
            }

            if (novo) {
                Logcat.w("renviTo",  "FardoActivity - Novo - onClick");
                iteras = new Iteras();
            }

            // salvo o original e se ja existir, nao deixo
            iteras.setQrcode(editQrcode.getText().toString());

            // The module id is saved as shown, which is an empty string when the field is blank.
            if (editModuleid.getText() != null) {
                iteras.setModuleid(editModuleid.getText().toString());
            } else {
                iteras.setModuleid(null);
            }

            if ((editPesfaz.getText() != null) && !editPesfaz.getText().toString().isEmpty()) {
                // Comma decimals are accepted, so "12,5" becomes 12.5. The text must then be a
                // valid number, or Double.valueOf throws NumberFormatException.
                iteras.setPesfaz(Double.valueOf(editPesfaz.getText().toString().replace(",", ".")));
            } else {
                iteras.setPesfaz(null);
            }
            if ((editPesalg.getText() != null) && !editPesalg.getText().toString().isEmpty()) {
                iteras.setPesalg(Double.valueOf(editPesalg.getText().toString().replace(",", ".")));
            } else {
                iteras.setPesalg(null);
            }
            if ((editHectare.getText() != null) && !editHectare.getText().toString().isEmpty()) {
                iteras.setHectare(Double.valueOf(editHectare.getText().toString().replace(",", ".")));
            } else {
                iteras.setHectare(null);
            }

            iteras.setCodigo(editCodigo.getText().toString());
            // codigoInt is parsed from the same text, so the code must be a decimal integer or
            // Integer.parseInt throws.
            iteras.setCodigoInt(Integer.parseInt(editCodigo.getText().toString()));

            iteras.setId_empresa(appGeral.getId_empresa());
            iteras.setId_filial(appGeral.getId_filial());
            iteras.setId_usuario(appGeral.getId_usuario());
            iteras.setId_safra(appGeral.getId_safra());

            iteras.setDataDate(data);
            String strData = tvData.getText().toString();
            // dataLong comes from the displayed text, so a stored record keeps its own date.
            // dataDate is always the moment this screen opened.
            Date dataDate = appGeral.dataStringToDate(strData);
            iteras.setDataLong(dataDate.getTime());
            iteras.setDataString(tvData.getText().toString());

            // Hour, minute and second are always taken at save time, for updates as well as
            // inserts.
            Calendar calendar = Calendar.getInstance();
            iteras.setHora(calendar.get(Calendar.HOUR_OF_DAY));
            iteras.setMinuto(calendar.get(Calendar.MINUTE));
            iteras.setSegundo(calendar.get(Calendar.SECOND));

            // Anything other than the cylindrical button checked, including no selection, is saved
            // as "Quadrado".
            iteras.setFormato(radioFormato.getCheckedRadioButtonId() == R.id.radioButtonCilindrico ? "Cilindrico" : "Quadrado");
            iteras.setStatus(tvSituacao.getText().toString());
            // Coordinates are written even when they are zero. The block further down only repeats
            // them when both are non-zero.
            iteras.setLatitude(LatitudeAtual);
            iteras.setLongitude(LongitudeAtual);

            iteras.setLatitudeString(String.valueOf(LatitudeAtual));
            iteras.setLongitudeString(String.valueOf(LongitudeAtual));

            iteras.setObservacao(editObservacao.getText().toString());

            if (safxqua !=null) {
                iteras.setId_cultura(safxqua.getId_cultura());
                iteras.setId_quadra(safxqua.getId_quadra());

                iteras.setId_safxqua(safxqua.getId());
                iteras.setId_safxquaxvar(safxqua.getId_safxquaxvar());
                iteras.setId_variedade(safxqua.getId_variedade());
            } else {
                iteras.setId_cultura(null);
                iteras.setId_quadra(null);

                iteras.setId_safxqua(null);
                iteras.setId_safxquaxvar(null);
                iteras.setId_variedade(null);
            }

            if (equipamento !=null) {
                iteras.setId_equipamento(equipamento.getId());
            } else {
                iteras.setId_equipamento(null);
            }

            if (funcionario !=null) {
                iteras.setId_funcionario(funcionario.getId());
            } else {
                iteras.setId_funcionario(null);
            }

            // salvo o original e se ja existir, nao deixo
            if (novo) {
                // For a new record, any loaded record with the same QR code blocks the save.
                // procurarCodigo shows its own alert as well, so two alerts appear.
                if ((editQrcode.getText() != null) && !editQrcode.getText().toString().isEmpty()) {
                    if (procurarCodigo(editQrcode.getText().toString())) {
                        mProgressDialog.dismiss();
                        mostraAlerta(getResources().getString(R.string.ja_existe_qr_code));
                        return;
                    }
                }
            }

            // Repeats the assignment made above, and only when both coordinates are non-zero.
            if (LatitudeAtual !=0 && LongitudeAtual != 0) {
                iteras.setLatitude(LatitudeAtual);
                iteras.setLongitude(LongitudeAtual);
            }

            // For a stored record, another record with a different id and the same QR code blocks
            // the save. A new record has no id yet, so this check is skipped for it.
            if ( (iteras.getId() != null) && (iteras.getQrcode() != null) && (!iteras.getQrcode().isEmpty())) {
                for (Iteras iterasLoop : listaIterasTodos) {
                    if (!iteras.getId().equals(iterasLoop.getId()) && iteras.getQrcode().equals(iterasLoop.getQrcode())) {
                        mProgressDialog.dismiss();
                        mostraAlerta(getResources().getString(R.string.ja_existe_qr_code));
                        return;
                    }
                }
            }

            // Running syncs are cancelled and the boxes and Firestore handle are fetched again
            // before the write starts.
            appGeral.cancelarTodasSincronizacoes();
            inicializaAzure();
            if (novo) {
                addIteras(exibirProgresso);
            } else {
                updateIteras(true);
            }

            // Remembers the last format chosen; it is written as soon as the write task has been
            // started, before it finishes.
            final SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("formato", iteras.getFormato());
            editor.apply();
        }
    }

    // Banco LOCAL
    private void inicializaAzure() {
        // Opens the ObjectBox box for every entity this screen reads or writes and fetches the
        // Firestore instance. It must run before any query, and salvar calls it again before
        // writing.
        Logcat.w("renviTo",  "FardoActivity - inicializaAzure() ");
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
        funcionarioBox = ObjectBox.get().boxFor(Funcionario.class);

        // Firebase Firestore
        db = FirebaseFirestore.getInstance();

    }

    /**
     * Inserts on the thread pool. Back on the UI thread it adopts the stored object, dismisses the
     * dialog, writes a copy to the iterasBkp collection and then closes or resets the screen as
     * exibirProgresso says.
     */
    private void addIteras(boolean exibirProgresso) {
        Logcat.w("renviTo",  "FardoActivity - addIteras() ");

        mInsercaoUpdate = true;

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Iteras iterasInsert =  addIterasInTable(iteras);

                    runOnUiThread(() -> {
                        // From here on iteras carries the Firestore id, so a later save of the
                        // same object would be an update only if id_iteras were also set.
                        iteras = iterasInsert;
                        Logcat.w("renviTo",  "FardoActivity - addIteras id " + iteras.getId());
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }

                        // An empty id shows the aborted-operation alert, and the screen stays as
                        // it is.
                        if ( (iteras.getId() == null)||iteras.getId().isEmpty()) {
                            mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.desculpe_operacao_abortada), false);
                        } else {
                            // Backup
                            FirebaseFirestore.getInstance().collection("iterasBkp").document(iteras.getId())
                                    .set(iteras)
                                    .addOnSuccessListener(v -> Logcat.d("renviTo", "Iteras bkp salvo with ID "))
                                    .addOnFailureListener(e -> Logcat.w("renviTo",  "Error adicionar no Iteras bkp", e));

                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
                            // True comes from the menu save and closes the screen; false comes
                            // from btnSalvarAddNovo and reloads for the next record.
                            if (exibirProgresso) {
                                onBackPressed();
                            } else {
                                limparTela();
                            }
                        }
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo",  "FardoActivity - addFilial ERRO "+e.getMessage());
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
     * Firestore's document() creates the id locally, so the record has an id before any network
     * write. set runs asynchronously and only logs a failure. The object is then put into
     * ObjectBox with inseriu true and returned as the same instance.
     */
    private Iteras addIterasInTable(Iteras entidadeSalvarAzure) {
        Logcat.w("renviTo",  "FardoActivity - addIterasInTable() ");

        // Add a new document with a generated ID
        DocumentReference docRef = db.collection("iteras").document();
        // The Firestore id doubles as the record id in ObjectBox and as the document name in
        // iterasBkp.
        entidadeSalvarAzure.setId(docRef.getId());
        entidadeSalvarAzure.setInseriu(true);

        docRef.set(entidadeSalvarAzure)
                .addOnSuccessListener(v -> Logcat.d("renviTo", "iteras salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo",  "Error adicionar no iteras ", e));

        // The local put happens no matter how the Firestore write ends.
        iterasBox.put(entidadeSalvarAzure);

        return entidadeSalvarAzure;
    }

    /**
     * After the write it dismisses the dialog, saves the backup, shows a toast, locks the form and
     * then closes when exibirProgresso is true. Every caller here passes true.
     */
    private void updateIteras(boolean exibirProgresso) {
        Logcat.w("renviTo",  "FardoActivity - updateIteras() ");

        mInsercaoUpdate = true;

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    updateIterasInTable(iteras);

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }

                        // Backup
                        FirebaseFirestore.getInstance().collection("iterasBkp").document(iteras.getId())
                                .set(iteras)
                                .addOnSuccessListener(v -> Logcat.d("renviTo", "Iteras bkp salvo with ID "))
                                .addOnFailureListener(e -> Logcat.w("renviTo",  "Error adicionar no Iteras bkp", e));


                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.atualizado_sucesso), Toast.LENGTH_SHORT).show();
                        // Locks the form before leaving, so the fields cannot be edited while the
                        // screen closes.
                        editar(true);

                        if (exibirProgresso) {
                            onBackPressed();
                        }

                    });

                } catch (Exception e) {
                    Logcat.w("renviTo",  "FardoActivity - updateIteras ERRO "+e.getMessage());
                    appGeral.gravarErro("FardoActivity - updateIteras ERRO "+e.getMessage());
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
     * Marks atualizou true, overwrites the Firestore document named by the record id and puts the
     * record into ObjectBox. The record must already have a non-null id.
     */
    private void updateIterasInTable(Iteras entidadeSalvarAzure) {
        Logcat.w("renviTo",  "FardoActivity - updateIterasInTable() ");

        entidadeSalvarAzure.setAtualizou(true);

        db.collection("iteras").document(entidadeSalvarAzure.getId())
                .set(entidadeSalvarAzure)
                .addOnSuccessListener(v -> Logcat.d("renviTo", "iteras salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo",  "Error adicionar no iteras ", e));

        iterasBox.put(entidadeSalvarAzure);

    }

    /**
     * Soft delete: it sets deleted and saves through updateIterasInTable, so the record stays in
     * both stores and only the deleted=false filters hide it. The screen closes on success.
     */
    private void deleteIteras(final Iteras obj) {
        Logcat.w("renviTo",  "FardoActivity - updateIteras() ");

        mInsercaoUpdate = true;

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Mutates the object passed in, which is the screen's own iteras.
                    obj.setDeleted(true);
                    updateIterasInTable(obj);

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.excluido_sucesso), Toast.LENGTH_SHORT).show();

                        Logcat.w("renviTo", "FardoActivityFardo excluida com sucesso!");

                        onBackPressed();

                    });

                } catch (Exception e) {
                    Logcat.w("renviTo",  "FardoActivity - updateIteras ERRO "+e.getMessage());
                    appGeral.gravarErro("FardoActivity - updateIteras ERRO "+e.getMessage());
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

    // Alertas de confirmação
    private AlertDialog confirmDeleteIteras() {
        // Confirming shows the shared dialog again if it is not already showing, then starts the
        // soft delete.
        AlertDialog alerta = new AlertDialog.Builder(FardoActivity.this)
                .setTitle(getResources().getString(R.string.fardo))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, which) -> {
                    if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                        mProgressDialog.show();
                    }
                    deleteIteras(iteras);
                    Logcat.w("renviTo",  "FardoActivity - Excluir coliteras - final");

                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> dialog.dismiss()).create();
        return alerta;
    }

    /**
     * Confirming clears id_coliteras, sets the status back to "No campo" and saves, which also
     * closes the screen.
     */
    private AlertDialog confirmDeleteColeta() {
        AlertDialog alerta = new AlertDialog.Builder(FardoActivity.this)
                .setTitle(getResources().getString(R.string.fardo))
                .setMessage(getResources().getString(R.string.confirmacao_delete_da_coleta))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, which) -> {
                    iteras.setId_coliteras(null);
                    iteras.setStatus("No campo");
                    if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                        mProgressDialog.show();
                    }
                    updateIteras(true);
                    Logcat.w("renviTo",  "FardoActivity - Excluir coliteras - final");

                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> dialog.dismiss()).create();
        return alerta;
    }

    /**
     * Entry point used by finalizaRecuperacao for new records only.
     */
    private void iniciaRecuperacaoGPS() {
        Logcat.w("renviTo",  "FardoActivity - iniciaRecuperacaoGPS() ##########");
        recuperacaoLocalizacao();
    }

    private void createLocationRequest() {
        // Asks for a fix every 1000 ms and accepts them as often as every 500 ms, at high
        // accuracy. setaLocalizacao uses at most three fixes before updates stop.
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Does nothing while coarse location is not granted, since checkPermissions returns true then.
     * In that case recuperacaoLocalizacao has already asked for permission, and a grant reruns it.
     */
    private void startLocationUpdates() {
        if (!checkPermissions()) {
            if ((ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                mProgressDialog.dismiss();
                mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
                return;
            }
            fusedLocationClient.requestLocationUpdates(locationRequest,
                    locationCallback,
                    Looper.getMainLooper());
        }
    }

    /**
     * Needs the callback from the fused branch; with LocationManager it finds none and only logs.
     */
    private void stopLocationUpdates() {
        Logcat.w("renviTo",  "FardoActivity - stopLocationUpdates()");
        if ( (fusedLocationClient != null) && (locationCallback != null) )
            fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    // ------ AREA LOCALIZACAO ---------
    private void recuperacaoLocalizacao() {
        // Picks the source from the FONLOC preference: "Automático", the default, uses the fused
        // client, and any other value uses the platform LocationManager. Both feed
        // setaLocalizacao, which keeps the second and third fixes and may then select the nearest
        // plot.
        Logcat.w("renviTo",  "FardoActivity - recuperacaoLocalizacao() ");

        SharedPreferences sharedpref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        String fonloc = sharedpref.getString("FONLOC", "Automático");

        // The preference text must match exactly, including the accent, to take the fused branch.
        if (fonloc.equals("Automático")) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

            // Reversed check: true here means coarse location is not granted, so the dialog asks
            // for fine location under REQUEST_PERMISSIONS_REQUEST_CODE_LOCA.
            if (checkPermissions()) {
                new android.app.AlertDialog.Builder(FardoActivity.this)
                        .setTitle("Acesso a localização")
                        .setMessage("Este APP necessita de acesso a  sua localização, que será usado apenas para coletar a localização do ponto dos levantamentos.")
                        .setPositiveButton("OK", (dialog, which) -> ActivityCompat.requestPermissions(FardoActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS_REQUEST_CODE_LOCA)).create().show();
            } else {
                if ((ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                    mProgressDialog.dismiss();
                    mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
                }

                // The last known fix fills the coordinates at once, before any update arrives, and
                // does not count toward qtdeLocalizacao.
                fusedLocationClient.getLastLocation()
                        .addOnSuccessListener(this, location -> {
                            if (location != null) {
                                Logcat.w("renviTo",  "FardoActivity - FUSED ULTIMO Latitude: " + location.getLatitude() + " Longitude " + location.getLongitude());
                                LatitudeAtual = location.getLatitude();
                                LongitudeAtual = location.getLongitude();
                            }
                        });
            }

            // Created on every call, after the permission branch. A rerun after a permission grant
            // therefore builds a fresh callback.
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    // Fused fixes update the coordinates on every callback, so in this mode even
                    // the first fix is kept; setaLocalizacao still decides when to stop.
                    for (Location location : locationResult.getLocations()) {
                        Logcat.w("renviTo",  "FardoActivity - FUSED locationCallback onLocationChanged(Location location) Latitude: " + location.getLatitude() + " Longitude " + location.getLongitude());
                        LatitudeAtual = location.getLatitude();
                        LongitudeAtual = location.getLongitude();
                        qtdeLocalizacao++;
                        setaLocalizacao(location);
                    }
                }
            };

            // The request must exist before startLocationUpdates uses it.
            createLocationRequest();

            startLocationUpdates();

        } else {
            // LocationManager
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

            // Define um listener que responderá as mudanças de status do GPS
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    Logcat.w("renviTo",  "FardoActivity - onLocationChanged(Location location) ");
                    qtdeLocalizacao++;
                    setaLocalizacao(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };

            // Same reversed check as above: true means coarse location is missing, so permission
            // is requested instead of starting updates.
            if (checkPermissions()) {

                requestPermissions();
            } else {
                //Criteria onde define a precisão, gasto com bateria e outros itens.
                Criteria criteria = new Criteria();
                //Recuperando o melhor provedor.
                String provider = locationManager.getBestProvider(criteria, false);
                if ((ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                    mProgressDialog.dismiss();
                    mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
                    return;
                }
                // Asks for every fix from the best provider with no time or distance filter.
                // getBestProvider is called with enabledOnly false, so the provider may be one
                // that is switched off.
                locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
            }
        }
    }

    /**
     * Counts fixes rather than time. The first fix is ignored here, the second is stored, and the
     * third replaces it only when GPSTracker.isBetterLocation says so. After the third fix both
     * sources stop and the counter resets. If the option is ticked, the nearest plot is then
     * looked up.
     */
    private void setaLocalizacao(Location location) {
        Logcat.w("renviTo",  "FardoActivity - setaLocalizacao(Location location) ");
        if (qtdeLocalizacao == 2) {
            Logcat.w("renviTo",  "FardoActivity - setaLocalizacao(Location location) - 2");
            mLastLocation = location;
            LongitudeAtual = mLastLocation.getLongitude();
            LatitudeAtual = mLastLocation.getLatitude();
        } else if (qtdeLocalizacao == 3) {
            Logcat.w("renviTo",  "FardoActivity - setaLocalizacao(Location location) - 3");
            // Compares the third fix against the stored second; if it is not better, the second
            // fix's coordinates stay.
            if (GPSTracker.isBetterLocation(location, mLastLocation)) {
                Logcat.w("renviTo",  "FardoActivity - setaLocalizacao(Location location) - Novo é melhor");
                LongitudeAtual = location.getLongitude();
                LatitudeAtual = location.getLatitude();
            }

            // Only the LocationManager path sets these fields, and stopLocationUpdates covers the
            // fused one.
            if (locationManager != null && locationListener != null) {
                locationManager.removeUpdates(locationListener);
            }
            stopLocationUpdates();
            qtdeLocalizacao = 0;
            if (checkBoxObterTalhaoLocalizacao.isChecked()) {
                percorreCoordenadasSetandoDistancia();
            }

        }
    }

    // Percorre as coordenadas para descobrir a distancia
    private void percorreCoordenadasSetandoDistancia() {

        // Measures each coordinate's distance to the current position with CalculaDistancia, sorts
        // listaCoordenadas in place and takes the plot of its first entry. It then selects the
        // first entry of listaSafxquasFinal on that plot, which for a split plot is its first
        // variety. With no coordinates or no matching plot nothing is selected.
        Logcat.w("renviTo",  "FardoActivity - percorreCoordenadasSetandoDistancia() ");
        if ((listaCoordenadas != null) && (listaCoordenadas.size() > 0)) {

            for (Coordenada coordenadasLoop : listaCoordenadas) {
                double distancia = appGeral.CalculaDistancia(LatitudeAtual, LongitudeAtual, coordenadasLoop.getLatitude(), coordenadasLoop.getLongitude());
                coordenadasLoop.setDistancia(distancia);
            }

            // Sorts with Coordenada's own ordering, and the entry at index 0 after this sort
            // decides the plot.
            Collections.sort(listaCoordenadas);

            Quadra quadra = null;
            for (Quadra quadraLoop : listaQuadras) {
                if (quadraLoop.getId().equals(listaCoordenadas.get(0).getId_quadra())) {
                    quadra = quadraLoop;
                }
            }
            if (quadra == null) {
                if (mProgressDialog != null)
                    mProgressDialog.hide();
            } else {
                id_quadra = quadra.getId();

                // The guard checks the queried list while the loop walks the final list built from
                // it.
                if ( (listaSafxquas != null) && (listaSafxquas.size() > 0) && (listaSafxquas.size() > 0)) {
                    for (Safxqua safxquaLoop : listaSafxquasFinal) {
                        if (id_quadra.equals(safxquaLoop.getId_quadra())) {
                            safxqua = safxquaLoop;
                            id_safxqua = safxqua.getId();
                            id_safxquaxvar = safxqua.getId_safxquaxvar();
                            break;
                        }
                    }
                }

                setaTalhao();
            }
        } else {
            if (mProgressDialog != null)
                mProgressDialog.hide();
        }

        // Hidden in every case once the search ends, whether or not a plot was found.
        progressBar.setVisibility(View.GONE);

    }

    // Outros ============================
    private void mostraAlerta(String msg) {
        // A plain OK alert that only closes itself; the calling code has already stopped.
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(FardoActivity.this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.atencao));
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());

        alertDialogBuilder.create().show();
    }

    /**
     * The message is read as HTML. restart true leaves the screen through onBackPressed after OK.
     */
    private void mostraAlertProblema(String titulo, String msg, final boolean restart) {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(FardoActivity.this);
        alertDialogBuilder.setIcon(R.drawable.ic_alert_circle);
        alertDialogBuilder.setTitle(titulo);
        alertDialogBuilder.setMessage(Html.fromHtml(msg));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
            dialog.cancel();
            if (restart)
                onBackPressed();
        });

        alertDialogBuilder.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the location code has an effect: a grant reruns recuperacaoLocalizacao, and a
        // denial or a cancelled request with empty results opens MainActivity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logcat.w("renviTo",  "FardoActivity onRequestPermissionsResult - CODIGO: " + requestCode);
        switch (requestCode) {
            case REQUEST_PERMISSIONS_REQUEST_CODE_LOCA:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    recuperacaoLocalizacao();
                } else {
                    // Opens MainActivity on top without finishing this screen.
                    Intent i = new Intent(getApplication(), MainActivity.class);
                    startActivity(i);
                }
                break;
            case REQUEST_PERMISSIONS_REQUEST_CODE_NOVO:
                if (grantResults.length > 0) {
                    int cameraResult = grantResults[0];
                }
                break;
        }
    }

    private void requestPermissions() {
        // Both branches ask for fine location in the same way; the rationale result only changes
        // the log line.
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(FardoActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox.
        if (shouldProvideRationale) {
            Logcat.w("renviTo",  "FardoActivity Displaying permission rationale to provide additional context.");

            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the request
            // previously and checked "Never ask again".
            startLocationPermissionRequest();
        } else {
            Logcat.w("renviTo",  "FardoActivity Requesting permission");
            startLocationPermissionRequest();
        }
    }

    /**
     * Always uses REQUEST_PERMISSIONS_REQUEST_CODE_LOCA, so the answer returns to
     * recuperacaoLocalizacao through onRequestPermissionsResult.
     */
    private void startLocationPermissionRequest() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_PERMISSIONS_REQUEST_CODE_LOCA);
    }

    /**
     * Retorna true se a permissao de localizacao aproximada ainda nao foi concedida.
     */
    private boolean checkPermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return permissionState != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Parses the mConfxemp JSON preference with Gson. A parse error is logged and yields null, and
     * onCreate then uses defaults.
     */
    private Conxemp conxempShared() {
        Logcat.w("renviTo",  "FardoActivity - conxempShared()");
        try {
            final SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Conxemp obj_conxemp = new Gson().fromJson(sharedPref.getString("mConfxemp", ""), Conxemp.class);
            return obj_conxemp;
        } catch (Exception err) {
            Logcat.w("renviTo",  "FardoActivity - conxempShared() Erro:" + err.getMessage());
        }
        return null;
    }

    // Procura se ja existe apontamento com este codigo
    private boolean procurarCodigo(String codigo) {
        // Compares the code with every loaded record's non-empty qrcode; the module id is not
        // compared. On a match it dismisses the progress dialog, shows an alert and returns true,
        // and the field keeps the duplicate code.
        Logcat.w("renviTo",  "FardoActivity - procurarCodigo()");

        for (Iteras iterasLoop : listaIterasTodos) {
            if ( (iterasLoop.getQrcode() != null) && (!iterasLoop.getQrcode().isEmpty())
                    && (iterasLoop.getQrcode().equals(codigo))) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                mostraAlertProblema(getResources().getString(R.string.atencao), "Fardo já cadastrado!", false);
                return true;
            }
        }
        return false;
    }



}
