/*
 * Loads one service order and, when an execution id is given, one of its execution records, then
 * lets the user fill or edit that execution and save or soft-delete it in both the local ObjectBox
 * store and Firestore. onCreate reads the order and execution ids from the shared preferences and
 * starts a chain of background queries; each step loads one lookup list, then starts the next step
 * on the UI thread, until finalizaOrdser links the lists to the order, fills the form and hides
 * the loading dialog. Pickers for equipment, plot, employee and identifiers return through
 * onActivityResult with request codes 1 to 4. salvar checks the form in a fixed order, adjusts the
 * order's executed area and hours, refuses a date earlier than another execution on the same plot
 * link, and then hands off to addOrdserxexe or updateOrdserxexe, which both end in updateOrdser
 * closing the screen.
 */
package com.br.renvito.views;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.OrdserxequSpAdapter;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Filxusu;
import com.br.renvito.entidade.Filxusu_;
import com.br.renvito.entidade.Funcionario;
import com.br.renvito.entidade.Funcionario_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxequ;
import com.br.renvito.entidade.Ordserxequ_;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxexe_;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxpro_;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Ordserxsafxqua_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.DateFragment;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import java9.util.DoubleSummaryStatistics;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * onDateSet is the DatePickerDialog callback that stores the picked day; the OnClickListener
 * implementation only logs, and the real click handling is done by lambdas set in onCreate.
 */
public class OrdserdetExecucaoActivity extends AppCompatActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener {

    /**
     * Prefix put in front of every log and error message written by this screen.
     */
    private static final String tagClasse = "OrdserdetExecucaoActivity";

    /**
     * Radio buttons built by finalizaOrdser for the product's flow-rate options. They are kept
     * here so a later rebuild can remove them from gridValores, and so the click handler can
     * uncheck the others. Position i in this list matches position i in listaVazoesDouble, because
     * both are appended together.
     */
    private final List<AppCompatRadioButton> listaRadion = new ArrayList<>();

    /**
     * Application object set in onCreate; it supplies the empresa, filial, usuario and safra ids
     * that every query and every new record use.
     */
    private MyApp appGeral;
    /**
     * Firestore handle set in inicializaAzure; addOrdserxexeInTable, updateOrdserxexeInTable,
     * deletarOrdserxexeInTable and updateOrdseraInTable write through it.
     */
    private FirebaseFirestore db;

    // Objeto basico
    private Conxemp conxemp;
    /**
     * Order loaded by recuperaOrdser on the UI thread. It stays null when id_ordser is empty or no
     * matching non-deleted order exists in the current filial, and salvar then refuses to save.
     */
    private Ordser ordser;
    /**
     * Execution being edited. finalizaOrdser takes it from listaOrdserxexes when an id was given,
     * and salvar creates it otherwise. The same object lives across save attempts, so fields
     * salvar sets before a validation alert stay on it for the next try.
     */
    private Ordserxexe ordserxexe;
    /**
     * Main equipment of the execution, chosen through the picker (request code 1), auto-picked in
     * finalizaOrdser, or restored from the saved record.
     */
    private Equipamento equipamento;
    /**
     * Single employee chosen for the execution; when it is null, the grouped employee strings
     * (ids_func_agrupados, funcionarios_agrupados) may be used instead.
     */
    private Funcionario funcionario;

    /**
     * Menu item handles captured in onPrepareOptionsMenu. finalizaOrdser calls setVisible on both,
     * so it needs the menu to have been prepared before the load chain finishes.
     */
    private MenuItem menu_execucao_salvar, menu_execucao_excluir;

    //Lista basicas
    private List<Ordser> listaOrdsers;
    /**
     * Result of queryBuscaOrdserxexe: the non-deleted records whose id equals the execution id, or
     * an empty list for a new execution; finalizaOrdser uses the first entry.
     */
    private List<Ordserxexe> listaOrdserxexes;
    /**
     * Filled by queryBuscaOrdserxexeOutras. It holds every non-deleted execution of the order
     * except the one being edited, if any. Both the area
     * prefill in setaTalhao and the later-date check in salvar read it.
     */
    private List<Ordserxexe> listaOrdserxexesOutrasMesmaOrdem;
    /**
     * Every non-deleted execution of the same order, including the one being edited, filled by
     * queryBuscaOrdserxexeMesmaOrdens.
     */
    private List<Ordserxexe> listaOrdserxexesDiferenteOrdem;
    /**
     * Every non-deleted execution of the filial, newest dataLong first and, on equal dates,
     * highest final reading first. setaEquipamento takes the first match for the chosen equipment
     * to prefill the initial reading.
     */
    private List<Ordserxexe> listaTodasOrdserxexes;
    /**
     * Equipment links of the order. finalizaOrdser joins each one to its Equipamento and splits
     * them into implement and non-implement lists for the spinner and for auto-selection.
     */
    private List<Ordserxequ> listaOrdserxequs;

    /**
     * Every non-deleted plot link of the filial, not just this order's; finalizaOrdser keeps only
     * the ones whose id_ordser matches.
     */
    private List<Ordserxsafxqua> listaOrdserxsafxquas;

    /**
     * Product lines of the order; finalizaOrdser reads only the first entry's sit1 to sit3 labels
     * and vazao values to build the flow-rate options.
     */
    private List<Ordserxpro> listaOrdserxpros;
    /**
     * Lookup lists from here down are filled by the load chain and searched by the recuperaList
     * helpers to attach objects to the links and the execution.
     */
    private List<Safxqua> listaSafxquas;
    private List<Quadra> listaQuadras;
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Variedade> listaVariedades;
    private List<Equipamento> listaEquipamentos;
    /**
     * Links for the current filial and usuario. In salvar, the first entry's isOrdserxexe_lei flag
     * decides whether empty meter readings block the save.
     */
    private List<Filxusu> listaFilxusu;

    private List<Funcionario> listaFuncionarios;

    // Int. basicos
    private int numeroCasas = 2;

    //Variaveis de controle
    private boolean editar = true, naoSetarHoraInicial, onChangeAbertura = false;
    /**
     * True only while finalizaOrdser copies saved readings into the fields, so the reading
     * watchers do not replace the stored hours with the recomputed difference.
     */
    private boolean naoFazerCalculoQtdeTotal;
    /**
     * Id of the last clicked flow-rate radio button (0, 1 or 2, matching sit1 to sit3). Its
     * default of 0 matches the sit1 button, which starts checked.
     */
    private int posicaoVazao = 0;
    /**
     * aretot and areexe are the order's total and executed area, passed in through the
     * preferences. areexe_old and quahor_old hold the saved area and hours of the execution being
     * edited, or 0 for a new one, so salvar can replace the old contribution to the order totals
     * instead of adding it again.
     */
    private Double aretot, areexe, areexe_old, quahor_old;
    /**
     * Single plot link matched by setaTalhao; salvar copies its quadra, safxqua and variety ids
     * into the execution unless a group of links was chosen.
     */
    private Ordserxsafxqua ordserxsafxquaFiltrado;
    /**
     * id is the execution id (null for a new one). ids_ordserxsafxquas and nomes_talhoes describe
     * a group of plot links returned by the plot picker or stored on the record; a non-empty
     * ids_ordserxsafxquas takes precedence over the single-link fields in both setaTalhao and
     * salvar.
     */
    private String id_ordser, id_safxqua, id_safxquaxvar, id_equipamento, id, descricao_quadra, id_funcionario, funcionarios_agrupados, ids_func_agrupados, nomes_talhoes = "", ids_ordserxsafxquas = "";
    /**
     * Flow rate for each radio button, in the same order as listaRadion; finalizaOrdser rebuilds
     * it on each run.
     */
    private List<Double> listaVazoesDouble = new ArrayList<>();
    private List<Quadra> mListQuadraBruta = new ArrayList<>();

    /**
     * Loading dialog shown from onCreate until finalizaOrdser hides it; salvar replaces it with a
     * saving dialog, and confirmDelete reuses it for the delete message.
     */
    private ProgressDialog mProgressDialog;

    //Objetos de UI
    private EditText editTextQuahor, editQuaaux, editTextLeiini, editTextLeifin, editIdentificador, editTextArea,
            editHoriniMat, editHorfinMat, editTemIniMat, editTemFinMat,
            editUmidadeIniMat, editUmidadeFinMat, editVelvenIniMat, editVelvenFinMat;

    private TextView tvData, tvEquipamento, tvTituloEquipamento, tvTalhao, tvFuncionario;
    private LinearLayout lnLeituras, lnTalhao, lnQuaaux;
    private Button btnSalvar;

    private CardView cardImplemento;
    private Spinner spImplemento;

    /**
     * Container for the flow-rate radio buttons; when it is hidden, salvar stores no flow rate.
     */
    private GridLayout gridValores;


    // Box's ObjectBox
    private Box<Ordser> ordserBox;
    /**
     * Boxes opened by inicializaAzure; they must exist before the load chain starts because every
     * query method reads one of them.
     */
    private Box<Equipamento> equipamentoBox;
    private Box<Funcionario> funcionarioBox;
    private Box<Ordserxsafxqua> ordserxsafxquaBox;
    private Box<Ordserxpro> ordserxproBox;
    private Box<Ordserxexe> ordserxexeBox;
    private Box<Ordserxequ> ordserxequBox;
    private Box<Safxqua> safxquaBox;
    private Box<Quadra> quadraBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Variedade> variedadeBox;
    private Box<Filxusu> filxusuBox;

    //Variaveis de data
    private Date data;
    private Long dataLong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs ExceptionHandler as the process-wide default handler, so uncaught exceptions on
        // any thread, including the AsyncTask threads, reach it.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_ordserdet_execucao);

        Logcat.i("renviTo", tagClasse + " - onCreate");

        // Starts the totals at zero so the arithmetic in salvar never unboxes a null Double, even
        // when the preferences lack a value.
        aretot = areexe = areexe_old = quahor_old = 0d;

        SharedPreferences preferences = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // The calling screen passes the order and execution ids through the shared preferences; a
        // null execution id makes this a new execution.
        id_ordser = preferences.getString("id_ordser", null);
        id = preferences.getString("id_ordserxexe", null);

        // Areas are stored as text that may use a decimal comma, so "12,5" becomes 12.5 before
        // parsing; a missing key gives 0.
        aretot = Double.valueOf(preferences.getString("aretot", "0").replace(",", "."));
        areexe = Double.valueOf(preferences.getString("areexe", "0").replace(",", "."));
        editar = preferences.getBoolean("editar", true);

        numeroCasas = preferences.getInt("numeroCasas", 2);

        // CAMPOS DA TELA E ACOES
        ((TextView) findViewById(R.id.tvAreaTotal)).setText(MyApp.formatNumeroCasas(numeroCasas).format(aretot));
        ((TextView) findViewById(R.id.tvAreaExe)).setText(MyApp.formatNumeroCasas(numeroCasas).format(areexe));

        // CAMPOS DA TELA E ACOES
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // On a fresh instance the dialog is null, so the loading dialog is shown here and stays up
        // until finalizaOrdser hides it or a failing chain step dismisses it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(OrdserdetExecucaoActivity.this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.carregando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.execucao));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Closes the loading dialog before leaving, so it is not left over the window while the
        // activity goes away.
        toolbar.setNavigationOnClickListener(v -> {

            Logcat.i("renviTo", tagClasse + " - onBack pressed");

            if (mProgressDialog != null) {
                mProgressDialog.hide();
                mProgressDialog = null;
            }

            onBackPressed();
        });

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        appGeral = (MyApp) getApplicationContext();

        // Reads the company settings saved as JSON in the preferences. When none can be read, a
        // default with points on, distance 20 and the QR Code option is built and registered on
        // the application object; otherwise the saved point distance is copied into the shared
        // static field.
        conxemp = conxempShared();
        if (conxemp == null) {
            conxemp = new Conxemp();
            conxemp.setPonman(true);
            conxemp.setDistancia_pontos(20);
            conxemp.setId_empresa(appGeral.getId_empresa());
            conxemp.setForcapras("QR Code");
            appGeral.setConxemp(conxemp);


        } else {
            MyApp.distancia_pontos = conxemp.getDistancia_pontos();
            appGeral.setConxemp(conxemp);
        }

        lnLeituras = (LinearLayout) findViewById(R.id.lnLeituras);
        cardImplemento = (CardView) findViewById(R.id.cardImplemento);
        tvTituloEquipamento = (TextView) findViewById(R.id.tvTituloEquipamento);

        tvEquipamento = (TextView) findViewById(R.id.tvEquipamento);
        LinearLayout lnEquipamento = (LinearLayout) findViewById(R.id.lnEquipamento);
        // Opens the equipment picker with request code 1. It does nothing until the order is
        // loaded, because the order id and team are passed to the picker.
        lnEquipamento.setOnClickListener(v -> {
            if (ordser != null) {
                Intent intent = new Intent(OrdserdetExecucaoActivity.this, EquipamentolistActivity.class);
                intent.putExtra("id_empresa", appGeral.getId_empresa());
                intent.putExtra("exibirTodos", false);
                intent.putExtra("exibirOnde", true);
                intent.putExtra("id_ordser", ordser.getId());
                intent.putExtra("id_equipe", ordser.getId_equipe());
                intent.setFlags(0);
                startActivityForResult(intent, 1);
            }
        });

        gridValores = (GridLayout) findViewById(R.id.gridValores);

        spImplemento = (Spinner) findViewById(R.id.spImplemento);

        LinearLayout lnFuncionario = (LinearLayout) findViewById(R.id.lnFuncionario);
        tvFuncionario = (TextView) findViewById(R.id.tvFuncionario);
        // Opens the employee picker with request code 3 and allows several employees, which come
        // back as grouped id and name strings.
        lnFuncionario.setOnClickListener(v -> {
            Intent intent = new Intent(OrdserdetExecucaoActivity.this, FuncionariolistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", false);
            intent.putExtra("exibirNenhum", true);
            intent.putExtra("origem", "fardo");
            intent.putExtra("permiteMaisDeUm", true);
            intent.setFlags(0);
            startActivityForResult(intent, 3);
        });


        lnQuaaux = (LinearLayout) findViewById(R.id.lnQuaaux);

        lnTalhao = (LinearLayout) findViewById(R.id.lnTalhao);
        tvTalhao = (TextView) findViewById(R.id.tvTalhao);
        // Writes the order's type flags and ids into the preferences and opens the plot picker
        // with request code 2. "id_ordser" is written twice: the second write wins, storing the
        // loaded order's id, or null when no order is loaded.
        lnTalhao.setOnClickListener(v -> {

            SharedPreferences preferences12 = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences12.edit();

            editor.putString("posicao_tab_ordser", "Quadra");
            editor.putString("id_empresa", appGeral.getId_empresa());
            editor.putString("id_ordser", id_ordser);
            editor.putString("id_ordserxexe", id);
            editor.putBoolean("exibirTodos", false);

            editor.putBoolean("adubacao", ordser == null ? false : ordser.isAdubacao());
            editor.putBoolean("aplagr", ordser == null ? false : ordser.isAplagr());
            editor.putBoolean("colheita", ordser == null ? false : ordser.isColheita());
            editor.putBoolean("plantio", ordser == null ? false : ordser.isPlantio());
            editor.putBoolean("presol", ordser == null ? false : ordser.isPresol());

            editor.putString("tipaplagr", null);
            editor.putBoolean("sepvar", false);
            editor.putString("id_ordser", ordser == null ? null : ordser.getId());
            editor.putBoolean("execucao", ordser != null);
            editor.putBoolean("editar", true);

            editor.apply();

            Intent intent = new Intent(OrdserdetExecucaoActivity.this, QuadralistSafxquaExecucaoActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", false);
            startActivityForResult(intent, 2);
        });

        final Button btnCapturar = (Button) findViewById(R.id.btnCapturar);

        // Opens the identifier capture screen with request code 4, storing the current execution
        // id and any identifiers already saved on the record in the preferences first.
        btnCapturar.setOnClickListener(v -> {

            Logcat.w("renviTo", tagClasse + " - btnCapturar");

            SharedPreferences preferencesCamera = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorCamera = preferencesCamera.edit();

            editorCamera.putString("id_ordserxexe", id);

            if (ordserxexe != null && ordserxexe.getIdentificador() != null && !ordserxexe.getIdentificador().isEmpty()) {
                editorCamera.putString("identificadoresProntos", ordserxexe.getIdentificador());
            }

            editorCamera.putBoolean("presol", ordser == null ? false : ordser.isPresol());
            editorCamera.putBoolean("adubacao", ordser == null ? false : ordser.isAdubacao());
            editorCamera.putBoolean("plantio", ordser == null ? false : ordser.isPlantio());
            editorCamera.putBoolean("aplagr", ordser == null ? false : ordser.isAplagr());
            editorCamera.putBoolean("colheita", ordser == null ? false : ordser.isColheita());

            editorCamera.apply();

            Intent it = new Intent(OrdserdetExecucaoActivity.this, OrdserxexeColetaActivity.class);
            it.putExtra("id_empresa", appGeral.getId_empresa());
            startActivityForResult(it, 4);

        });

        final CheckBox checkBoxInfcli = (CheckBox) findViewById(R.id.checkBoxInfcli);

        LinearLayout lnInfclim = (LinearLayout) findViewById(R.id.lnInfclim);

        checkBoxInfcli.setOnClickListener(v -> {
            lnInfclim.setVisibility(checkBoxInfcli.isChecked() ? View.VISIBLE : View.GONE);
            SharedPreferences.Editor prefEditor = preferences.edit();
            prefEditor.putBoolean("exiinfclim", checkBoxInfcli.isChecked());
            prefEditor.apply();
        });

        checkBoxInfcli.setChecked(preferences.getBoolean("exiinfclim", false));
        lnInfclim.setVisibility(preferences.getBoolean("exiinfclim", false) ? View.VISIBLE : View.GONE);

        // From Digits
        editTextQuahor = (EditText) findViewById(R.id.editTextQuahor);
        editTextArea = (EditText) findViewById(R.id.editTextArea);

        editTextLeiini = (EditText) findViewById(R.id.editTextLeiini);
        // Both reading fields recompute the worked hours after every edit through setaCalculoHora.
        editTextLeiini.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setaCalculoHora();
            }
        });

        editTextLeifin = (EditText) findViewById(R.id.editTextLeifin);
        editTextLeifin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setaCalculoHora();
            }
        });


        // Pressing the keyboard action key only hides the keyboard; returning true marks the
        // action as handled.
        editTextQuahor.setOnEditorActionListener((v1, actionId, event) -> {
            esconderTeclado();
            return true;
        });

        editTextArea.setOnEditorActionListener((v1, actionId, event) -> {
            esconderTeclado();
            return true;
        });

        editIdentificador = (EditText) findViewById(R.id.editIdentificador);

        editQuaaux = (EditText) findViewById(R.id.editQuaaux);

        btnSalvar = (Button) findViewById(R.id.btnSalvar);
        btnSalvar.setOnClickListener(v -> {
            salvar();
        });

        //Data
        tvData = (TextView) findViewById(R.id.tvData);
        // Opens the date picker fragment, passing the date currently shown as "dataSetar"; any
        // error while showing it is caught so the tap just has no effect.
        tvData.setOnClickListener(v -> {

            try {
                DateFragment newFragment = new DateFragment();

                Bundle args = new Bundle();
                args.putString("dataSetar", tvData.getText().toString());
                newFragment.setArguments(args);

                newFragment.show(getSupportFragmentManager(), "Date dialog");

            } catch (Exception e) {

            }
        });

        // A new execution defaults to today; finalizaOrdser later replaces this with the saved
        // record's date when editing.
        data = new Date();

        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String currentDate = df.format(data);
        tvData.setText(df.format(data));

        dataLong = data.getTime();

        // The boxes must be opened before recuperaFuncionario starts the load chain, since each
        // query step reads one of them.
        inicializaAzure();

        editHoriniMat = (EditText) findViewById(R.id.editHoriniMat);
        editHorfinMat = (EditText) findViewById(R.id.editHorfinMat);
        editTemIniMat = (EditText) findViewById(R.id.editTemIniMat);
        editTemFinMat = (EditText) findViewById(R.id.editTemFinMat);
        editUmidadeIniMat = (EditText) findViewById(R.id.editUmidadeIniMat);
        editUmidadeFinMat = (EditText) findViewById(R.id.editUmidadeFinMat);
        editVelvenIniMat = (EditText) findViewById(R.id.editVelvenIniMat);
        editVelvenFinMat = (EditText) findViewById(R.id.editVelvenFinMat);

        // Starts the load chain: employees, user-filial links, equipment, varieties, plots,
        // safxqua, safxquaxvar, plot links, equipment links, this execution, other executions, all
        // filial executions, same-order executions, products, the order itself, then
        // finalizaOrdser.
        recuperaFuncionario();
    }

    /**
     * Sets the hours field to final reading minus initial reading. For example, initial "1200,5"
     * and final "1208" give 7.5, written with two decimals through String.format in the default
     * locale ("7,50" under a comma locale); salvar turns the comma back into a dot. A final
     * reading below the initial one gives a negative value.
     */
    private void setaCalculoHora() {

        // Skipped while finalizaOrdser loads a saved record, so the stored hours are kept.
        if (!naoFazerCalculoQtdeTotal) {

            // Waits until both readings have text; until then the hours field is left unchanged.
            if (editTextLeiini.getText() != null && !editTextLeiini.getText().toString().isEmpty() &&
                    editTextLeifin.getText() != null && !editTextLeifin.getText().toString().isEmpty()) {

                // Readings accept a decimal comma. Text that is not yet a number is skipped.
                Double valor;
                try {
                    valor = (Double.valueOf(editTextLeifin.getText().toString().replace(",", ".")) -
                            Double.valueOf(editTextLeiini.getText().toString().replace(",", ".")));
                } catch (NumberFormatException e) {
                    return;
                }

                editTextQuahor.setText(String.format("%.2f", valor));

            }
        }
    }

    /**
     * Opens one ObjectBox box per entity used here and gets the Firestore instance. Called from
     * onCreate and again from salvar before writing.
     */
    private void inicializaAzure() {

        Logcat.w("renviTo", tagClasse + " - inicializaAzure() ");

        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        funcionarioBox = ObjectBox.get().boxFor(Funcionario.class);
        ordserxsafxquaBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
        ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);
        ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);
        ordserxequBox = ObjectBox.get().boxFor(Ordserxequ.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        filxusuBox = ObjectBox.get().boxFor(Filxusu.class);

        // Access a Firestore instance from your Activity
        db = FirebaseFirestore.getInstance();

    }

    @Override
    public void onResume() {

        // Keeps the soft keyboard hidden on return and resizes the window for it instead of
        // panning.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        super.onResume();

        if (appGeral == null) {
            SharedPreferences preferences = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_ordser = preferences.getString("id_ordser", null);
        }

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // The two flags are read from the preferences; recuperaFuncionario restarts the whole load
        // chain, and recuperaEquipamento restarts it from the equipment step. Either path ends in
        // finalizaOrdser, which fills the form again.
        if (preferences.getBoolean("salvou_funcionario", false)) {
            recuperaFuncionario();
        }

        if (preferences.getBoolean("salvou_equipamento", false)) {
            recuperaEquipamento();
        }

        // Clears both flags right after reading them, so each one set in the preferences triggers
        // a single reload.
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("salvou_funcionario", false);
        editor.putBoolean("salvou_equipamento", false);

        editor.apply();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Writes id_ordser back to the preferences so the order id is still there after this
        // screen leaves or is recreated.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("id_ordser", id_ordser);
        editor.apply();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        Logcat.i("renviTo", tagClasse + " - Mensagem Recebida: " + requestCode +
                " resultCode:" + resultCode);

        // Request code 1 returns the chosen equipment id, which is looked up in listaEquipamentos
        // before the equipment row is refreshed.
        if (resultCode == RESULT_OK && requestCode == 1) {
            id_equipamento = data.getStringExtra("id_equipamento");
            equipamento = Equipamento.recuperaList(listaEquipamentos, id_equipamento);
            setaEquipamento();
        } else if (resultCode == RESULT_OK && requestCode == 2) {

            // Request code 2 returns either one plot (id_safxqua, optionally with a variety-level
            // id_safxquaxvar) or a group of plot links with their names; setaTalhao then updates
            // the label and prefills the area.
            id_safxqua = data.getStringExtra("id_safxqua");
            id_safxquaxvar = data.getStringExtra("id_safxquaxvar");
            descricao_quadra = data.getStringExtra("descricao_quadra");
            ids_ordserxsafxquas = data.getStringExtra("ids_ordserxsafxquas");
            nomes_talhoes = data.getStringExtra("nomes_talhoes");

            setaTalhao();

        } else if (resultCode == RESULT_OK && requestCode == 3) {

            // Request code 3 returns either one employee id or a group of ids and names. An empty
            // single id clears funcionario, so setaFuncionario falls back to the group names.
            id_funcionario = data.getStringExtra("id_funcionario");
            ids_func_agrupados = data.getStringExtra("ids_func_agrupados");
            funcionarios_agrupados = data.getStringExtra("funcionarios_agrupados");

            if (id_funcionario != null && !id_funcionario.isEmpty()) {
                funcionario = Funcionario.recuperaList(listaFuncionarios, id_funcionario);
            } else {
                funcionario = null;
            }

            setaFuncionario();

        } else if (requestCode == 4) {

            // Request code 4 is the only one that also handles a cancelled result: both identifier
            // fields are cleared then. On success, the returned count goes into editQuaaux; for
            // example, 3 identifiers show "3".
            if (resultCode == RESULT_OK) {

                String idenProntos = data.getStringExtra("identificadoresProntos");
                int qtdeIdentificadores = data.getIntExtra("qtdeIdentificadores", 0);

                if (idenProntos != null) {

                    editIdentificador.setText(idenProntos);
                    editQuaaux.setText(String.valueOf(qtdeIdentificadores));

                } else {

                    editIdentificador.setText("");
                    editQuaaux.setText("");

                }

            } else {

                editIdentificador.setText("");
                editQuaaux.setText("");

            }


        }

    }

    /**
     * Parses the "mConfxemp" JSON from the preferences into a Conxemp; any exception during
     * reading or parsing is logged and yields null.
     */
    private Conxemp conxempShared() {
        Logcat.w("renviTo", tagClasse + " - conxempShared()");

        try {
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String mConfxempGson = preferences.getString("mConfxemp", "");
            Conxemp mConfxemp = gson.fromJson(mConfxempGson, Conxemp.class);
            return mConfxemp;
        } catch (Exception erro) {
            Logcat.w("renviTo", tagClasse + " - conxempShared() Erro:" + erro.getMessage());
            return null;
        }
    }

    private void setaTalhao() {

        if (descricao_quadra != null && !descricao_quadra.isEmpty()) {
            // Html.fromHtml with a mode flag exists from Android N on; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvTalhao.setText(Html.fromHtml(descricao_quadra, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvTalhao.setText(Html.fromHtml(descricao_quadra));
            }
        } else if (nomes_talhoes != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvTalhao.setText(Html.fromHtml(nomes_talhoes, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvTalhao.setText(Html.fromHtml(nomes_talhoes));
            }
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvTalhao.setText(Html.fromHtml("Talhão:<b> Todos", Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvTalhao.setText(Html.fromHtml("Talhão:<b> Todos"));
            }

        }

        // Single-plot prefill. It needs the order's link list, which finalizaOrdser sets and which
        // always holds at least the "Área total" placeholder once the order is loaded.
        if (id_safxqua != null && !id_safxqua.isEmpty() && ordser != null && ordser.getListOrdserxsafxqua() != null && ordser.getListOrdserxsafxqua().size() > 0) {

            // A variety-level id is matched first; only when it is empty does the match fall back
            // to the plot-level id_safxqua.
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                List<Ordserxsafxqua> listaOrdserxsafxquas = StreamSupport.stream(ordser.getListOrdserxsafxqua())
                        .filter(item -> item.getId_safxquaxvar() != null && item.getId_safxquaxvar().equals(id_safxquaxvar))
                        .collect(Collectors.toList());

                if (listaOrdserxsafxquas.size() > 0) {

                    // When several links match, the first one in the order's list is used, and
                    // salvar copies its ids.
                    ordserxsafxquaFiltrado = listaOrdserxsafxquas.get(0);

                    if (listaOrdserxexesOutrasMesmaOrdem != null) {

                        // Remaining area is the link's area minus the areas of the order's other
                        // executions on the same link. For example, a 10.0 link with other
                        // executions of 3.5 and 2.25 gives 4.25, rounded to numeroCasas places;
                        // overlapping executions can make it negative.
                        DoubleSummaryStatistics sum = StreamSupport.stream(listaOrdserxexesOutrasMesmaOrdem)
                                .filter(item -> item.getId_ordserxsafxqua() != null && item.getId_ordserxsafxqua().equals(ordserxsafxquaFiltrado.getId()))
                                .collect(Collectors.summarizingDouble(Ordserxexe::getArea));

                        Double valor = (ordserxsafxquaFiltrado.getArea() - sum.getSum());
                        editTextArea.setText(String.valueOf(MyApp.arredondarCasas(numeroCasas, valor)));

                    } else {
                        // When the list of other executions is null (its query failed), the link's
                        // full area is proposed instead.
                        editTextArea.setText(String.valueOf(listaOrdserxsafxquas.get(0).getArea()));
                    }
                }

            } else {

                // Same computation, matched on the plot-level id when no variety-level id was
                // chosen.
                List<Ordserxsafxqua> listaOrdserxsafxquas = StreamSupport.stream(ordser.getListOrdserxsafxqua())
                        .filter(item -> item.getId_safxqua() != null && item.getId_safxqua().equals(id_safxqua))
                        .collect(Collectors.toList());

                if (listaOrdserxsafxquas.size() > 0) {

                    ordserxsafxquaFiltrado = listaOrdserxsafxquas.get(0);

                    if (listaOrdserxexesOutrasMesmaOrdem != null) {

                        DoubleSummaryStatistics sum = StreamSupport.stream(listaOrdserxexesOutrasMesmaOrdem)
                                .filter(item -> item.getId_ordserxsafxqua() != null && item.getId_ordserxsafxqua().equals(ordserxsafxquaFiltrado.getId()))
                                .collect(Collectors.summarizingDouble(Ordserxexe::getArea));

                        Double valor = (ordserxsafxquaFiltrado.getArea() - sum.getSum());
                        editTextArea.setText(String.valueOf(MyApp.arredondarCasas(numeroCasas, valor)));

                    } else {
                        editTextArea.setText(String.valueOf(listaOrdserxsafxquas.get(0).getArea()));
                    }
                }

            }

        }

        // Group prefill. It runs after the single-plot block, so when both are set the group sum
        // is what stays in the field.
        if (ids_ordserxsafxquas != null && !ids_ordserxsafxquas.isEmpty() && ordser != null && ordser.getListOrdserxsafxqua() != null && ordser.getListOrdserxsafxqua().size() > 0) {

            Double valor = 0d;

            List<Ordserxsafxqua> listaOrdserxsafxquas = new ArrayList<>();

            for (Ordserxsafxqua osq : ordser.getListOrdserxsafxqua()) {

                // Adds each of the order's links whose id occurs anywhere in the
                // ids_ordserxsafxquas text; for example, two links of 4.0 and 6.5 give 10.5.
                if (ids_ordserxsafxquas.contains(osq.getId())) {
                    listaOrdserxsafxquas.add(osq);
                    valor += osq.getArea();
                }

            }

            editTextArea.setText(String.valueOf(MyApp.arredondarCasas(numeroCasas, valor)));


        }

    }

    /**
     * Shows the chosen equipment's plate, treating the literal text "null" as empty, and shows the
     * reading row when the equipment has an hour meter. A null equipment hides the reading row.
     */
    private void setaEquipamento() {

        if (equipamento != null) {
            String placa = equipamento.getDescrica_placa();
            tvEquipamento.setText(placa == null || placa.equals("null") ? "" : placa);

            if (equipamento.isHorimetro())
                lnLeituras.setVisibility(View.VISIBLE);

            // The initial reading is prefilled only for a new execution or a saved one without an
            // initial reading, and only before a saved record was loaded.
            if ((ordserxexe != null && ordserxexe.getLeiini() == null) || ordserxexe == null) {
                if (listaTodasOrdserxexes != null && listaTodasOrdserxexes.size() > 0 && !naoSetarHoraInicial) {

                    // listaTodasOrdserxexes is sorted newest first and, on equal dates, by highest
                    // final reading, so the first entry for this equipment with a positive final
                    // reading holds the latest meter value. For example, final readings of 1450 on
                    // an earlier day and 1500 on a later day give 1500. Setting the field also
                    // triggers setaCalculoHora.
                    List<Ordserxexe> listaOrdserxexes = StreamSupport.stream(listaTodasOrdserxexes)
                            .filter(item -> item.getId_equipamento() != null && item.getId_equipamento().equals(equipamento.getId()) && item.getLeifin() != null && item.getLeifin() > 0d)
                            .collect(Collectors.toList());

                    if (listaOrdserxexes.size() > 0) {
                        editTextLeiini.setText(String.valueOf(listaOrdserxexes.get(0).getLeifin()));
                    }
                }
            }

        } else {
            lnLeituras.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the single employee's name, or the grouped names when no single employee is set,
     * treating the literal text "null" as empty; with neither, the field is cleared.
     */
    private void setaFuncionario() {
        if (funcionario != null) {
            String nome = funcionario.getNome();
            tvFuncionario.setText(nome == null || nome.equals("null") ? "" : nome);
        } else if (ids_func_agrupados != null && !ids_func_agrupados.isEmpty()) {
            String nome = funcionarios_agrupados;
            tvFuncionario.setText(nome == null || nome.equals("null") ? "" : nome);
        } else {

            tvFuncionario.setText("");

        }
    }


    @Override
    public void onClick(View v) {

        Logcat.w("renviTo", "Click: ");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onCreateOptionsMenu(Menu menu) ");
        //  Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_execucao, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());

        // Save goes straight to salvar; delete first asks for confirmation through confirmDelete.
        if (item.getItemId() == R.id.menu_execucao_salvar)
            salvar();

        if (item.getItemId() == R.id.menu_execucao_excluir)
            confirmDelete().show();

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onPrepareOptionsMenu(Menu menu) ");

        // Keeps references to both items so finalizaOrdser can change their visibility, and paints
        // the delete title black with a span over its whole text.
        menu_execucao_salvar = menu.findItem(R.id.menu_execucao_salvar);
        menu_execucao_excluir = menu.findItem(R.id.menu_execucao_excluir);

        SpannableString s = new SpannableString(menu_execucao_excluir.getTitle());
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);

        menu_execucao_excluir.setTitle(s);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

        // monthOfYear is 0-based, so 1 is added for display. The text is not zero-padded, which
        // SimpleDateFormat with "dd/MM/yyyy" still parses in salvar because it accepts fewer
        // digits when parsing.
        Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM);

        Logcat.d("VVV", formatter.format(calendar.getTime()));
        tvData.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
        dataLong = calendar.getTimeInMillis();
        data = new Date(dataLong);

    }

    /**
     * From Honeycomb on, tasks go to the shared thread pool instead of the serial executor. The
     * load chain still runs one step at a time, because each step starts the next only from its
     * UI-thread callback.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * First step of the load chain; every step follows the same pattern of a background query,
     * then logging and starting the next step on the UI thread.
     */
    private void recuperaFuncionario() {

        Logcat.w("renviTo", tagClasse + " - recuperaFuncionario()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The query method catches its own errors and returns null, so a failed query
                    // normally still lets the chain continue with a null list; the catch below,
                    // which dismisses the dialog and stops the chain, handles other failures.
                    listaFuncionarios = queryBuscaFuncionario();

                    runOnUiThread(() -> {

                        if (listaFuncionarios != null && listaFuncionarios.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Funcionario encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Funcionarios NÃO encontradas");
                        }

                        recuperaFilxusu();

                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaFuncionario()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });

                }
                return null;
            }
        });
    }

    private List<Funcionario> queryBuscaFuncionario() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaFuncionario() - id_empresa: ");
        try {
            // Non-deleted employees of the current empresa.
            return funcionarioBox.query(Funcionario_.id_empresa.equal(appGeral.getId_empresa()).and(Funcionario_.deleted.equal(false))).build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaFuncionario() ERRO: " + erro.getMessage());
            return null;
        }
    }

    /**
     * Loads the user-filial links and then continues with recuperaEquipamento.
     */
    private void recuperaFilxusu() {

        Logcat.w("renviTo", "OrdserdetFinalizarActivity - recuperaFilxusu()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaFilxusu = queryBuscaFilxusu();

                    runOnUiThread(() -> {

                        if (listaFilxusu != null && listaFilxusu.size() != 0) {
                            Logcat.w("renviTo", "OrdserdetFinalizarActivity - Filxusu encontrada");

                        } else {
                            Logcat.w("renviTo", "OrdserdetFinalizarActivity - Filxusu NÃO encontradas");
                        }

                        recuperaEquipamento();

                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetFinalizarActivity - Erro no recuperaLocest()\n\n" + e.getMessage());

                }
                return null;
            }
        });
    }

    private List<Filxusu> queryBuscaFilxusu() {

        Logcat.w("renviTo", "OrdserdetFinalizarActivity - queryBuscaLocest() ");

        try {

            // Non-deleted links for the current filial and the current usuario; salvar reads only
            // the first one.
            return filxusuBox.query(
                    Filxusu_.id_filial.equal(appGeral.getId_filial()).and(
                            Filxusu_.id_usuario.equal(appGeral.getId_usuario())).and(
                            Filxusu_.deleted.equal(false))).build().find();

        } catch (Exception erro) {

            Logcat.w("renviTo", "OrdserdetFinalizarActivity - queryBuscaFilxusu() ERRO: " + erro.getMessage());
            return null;

        }
    }

    /**
     * Loads equipment and continues the chain; onResume also enters the chain here after an
     * equipment was saved elsewhere.
     */
    private void recuperaEquipamento() {

        Logcat.w("renviTo", tagClasse + " - recuperaEquipamento()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaEquipamentos = queryBuscaEquipamento();

                    runOnUiThread(() -> {

                        if (listaEquipamentos != null && listaEquipamentos.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Equipamento encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Equipamentos NÃO encontradas");
                        }

                        recuperaVariedade();

                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaEquipamento()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });

                }
                return null;
            }
        });
    }

    private List<Equipamento> queryBuscaEquipamento() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() ");
        try {
            // Non-deleted equipment of the current filial, used for lookups and for the equipment
            // links.
            return equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial())
                    .and(Equipamento_.deleted.equal(false))).build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() ERRO: " + erro.getMessage());
            return null;
        }
    }

    private void recuperaVariedade() {

        Logcat.w("renviTo", tagClasse + " - recuperaVariedade()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaVariedades = queryBuscaVariedade();

                    runOnUiThread(() -> {

                        if (listaVariedades != null && listaVariedades.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Variedade encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Variedades NÃO encontradas");
                        }

                        recuperaQuadra();

                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaVariedade()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });

                }
                return null;
            }
        });
    }

    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade() - id_empresa: ");
        try {
            // Varieties are scoped by empresa, while plots, safxqua, safxquaxvar and plot links
            // are scoped by filial.
            return variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa()).and(Variedade_.deleted.equal(false))).build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade() ERRO: " + erro.getMessage());
            return null;
        }
    }

    private void recuperaQuadra() {

        Logcat.w("renviTo", tagClasse + " - recuperaQuadra()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaQuadras = queryBuscaQuadra();

                    runOnUiThread(() -> {

                        if (listaQuadras != null && listaQuadras.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Quadra encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Quadras NÃO encontradas");
                        }

                        recuperaSafxqua();

                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaQuadra()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });

                }
                return null;
            }
        });
    }

    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra()");
        try {
            // Non-deleted plots of the current filial, attached to the plot links and to the saved
            // execution in finalizaOrdser.
            return quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial())
                    .and(Quadra_.deleted.equal(false))).build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ERRO: " + erro.getMessage());
            return null;
        }
    }

    private void recuperaSafxqua() {

        Logcat.w("renviTo", tagClasse + " - recuperaSafxqua()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquas = queryBuscaSafxqua();

                    runOnUiThread(() -> {

                        if (listaSafxquas != null && listaSafxquas.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Safxqua encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Safxquas NÃO encontradas");
                        }

                        recuperaSafxquaxvar();

                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });

                }
                return null;
            }
        });
    }

    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua()");
        try {
            return safxquaBox.query(Safxqua_.id_filial.equal(appGeral.getId_filial())
                    .and(Safxqua_.deleted.equal(false))).build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ERRO: " + erro.getMessage());
            return null;
        }
    }

    private void recuperaSafxquaxvar() {

        Logcat.w("renviTo", tagClasse + " - recuperaSafxquaxvar()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();

                    runOnUiThread(() -> {

                        if (listaSafxquaxvars != null && listaSafxquaxvars.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Safxquaxvar encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Safxquaxvars NÃO encontradas");
                        }

                        recuperaOrdserxsafxqua();

                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });

                }
                return null;
            }
        });
    }

    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar()");
        try {
            return safxquaxvarBox.query(Safxquaxvar_.id_filial.equal(appGeral.getId_filial())
                    .and(Safxquaxvar_.deleted.equal(false))).build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ERRO: " + erro.getMessage());
            return null;
        }
    }

    private void recuperaOrdserxsafxqua() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxsafxqua()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxsafxquas = queryBuscaOrdserxsafxqua();

                    runOnUiThread(() -> {

                        if (listaOrdserxsafxquas != null && listaOrdserxsafxquas.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Ordserxsafxqua encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordserxsafxquas NÃO encontradas");
                        }
                        recuperaOrdserxequ();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxsafxqua()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });

                }
                return null;
            }
        });
    }

    private List<Ordserxsafxqua> queryBuscaOrdserxsafxqua() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxsafxqua()");
        try {
            // Loads the filial's links for every order; finalizaOrdser keeps the ones for this
            // order.
            return ordserxsafxquaBox.query(Ordserxsafxqua_.id_filial.equal(appGeral.getId_filial()).
                    and(Ordserxsafxqua_.deleted.equal(false))).
                    build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxsafxqua() ERRO: " + erro.getMessage());
            return null;
        }
    }

    private void recuperaOrdserxequ() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxequ()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxequs = queryBuscaOrdserxequ();

                    runOnUiThread(() -> {

                        if (listaOrdserxequs != null && listaOrdserxequs.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Ordserxequ encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordserxequs NÃO encontradas");
                        }
                        recuperaOrdserxexe();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxequ()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });

                }
                return null;
            }
        });
    }

    private List<Ordserxequ> queryBuscaOrdserxequ() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxequ()");
        try {

            // Without an order id, an empty list is returned so finalizaOrdser builds spinners
            // holding only the blank entry.
            if (id_ordser != null && !id_ordser.isEmpty()) {
                return ordserxequBox.query(Ordserxequ_.id_ordser.equal(id_ordser).and(Ordserxequ_.deleted.equal(false))).build().find();
            } else {
                return new ArrayList<>();
            }

        } catch (Exception erro) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxequ() ERRO: " + erro.getMessage());
            return null;
        }
    }

    private void recuperaOrdserxexe() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxexe()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxexes = queryBuscaOrdserxexe();

                    runOnUiThread(() -> {

                        if (listaOrdserxexes != null && listaOrdserxexes.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Ordserxexe encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordserxexes NÃO encontradas");
                        }
                        recuperaOrdserxexeOutras();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxexe()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });

                }
                return null;
            }
        });
    }

    private List<Ordserxexe> queryBuscaOrdserxexe() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxexe() - id_filial: " + id_ordser);
        try {

            // An empty result for a new execution leaves ordserxexe null in finalizaOrdser, which
            // then takes the new-record path.
            if (id != null && !id.isEmpty()) {
                return ordserxexeBox.query(Ordserxexe_.id.equal(id).and(Ordserxexe_.deleted.equal(false))).build().find();
            } else {
                return new ArrayList<>();
            }

        } catch (Exception erro) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxexe() ERRO: " + erro.getMessage());
            return null;
        }
    }

    private void recuperaOrdserxexeOutras() {

        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxexeOutras()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Fills the list that setaTalhao subtracts areas from and that salvar scans
                    // for later dates.
                    listaOrdserxexesOutrasMesmaOrdem = queryBuscaOrdserxexeOutras();

                    runOnUiThread(() -> {

                        if (listaOrdserxexesOutrasMesmaOrdem != null && listaOrdserxexesOutrasMesmaOrdem.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - OrdserxexeOutras encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - OrdserxexesOutras NÃO encontradas");
                        }
                        recuperaOrdserxexeTodas();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxexeOutras()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });

                }
                return null;
            }
        });
    }

    /**
     * Returns every execution of the order, leaving out the one being edited when an execution id
     * is set. setaTalhao subtracts the areas of this list and salvar compares
     * dates against it.
     */
    private List<Ordserxexe> queryBuscaOrdserxexeOutras() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxexeOutras() - id_empresa: ");
        try {

            if (id != null && !id.isEmpty()) {
                return ordserxexeBox.query(Ordserxexe_.id_ordser.equal(id_ordser).and(Ordserxexe_.id.notEqual(id)).and(Ordserxexe_.deleted.equal(false))).build().find();
            } else {
                return ordserxexeBox.query(Ordserxexe_.id_ordser.equal(id_ordser).and(Ordserxexe_.deleted.equal(false))).build().find();
            }

        } catch (Exception erro) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxexeOutras() ERRO: " + erro.getMessage());
            return null;
        }
    }

    private void recuperaOrdserxexeTodas() {

        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxexeTodas()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTodasOrdserxexes = queryBuscaOrdserxexeTodas();

                    runOnUiThread(() -> {

                        if (listaTodasOrdserxexes != null && listaTodasOrdserxexes.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - listaTodasOrdserxexes encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - listaTodasOrdserxexes NÃO encontradas");
                        }
                        recuperaOrdserxexeOutrasMesmaOrdens();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxexeOutras()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });

                }
                return null;
            }
        });
    }

    private List<Ordserxexe> queryBuscaOrdserxexeTodas() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxexeOutras() - id_empresa: ");
        try {

            // Two order clauses: dataLong descending first, and leifin descending only to break
            // ties between equal dates.
            return ordserxexeBox.query(Ordserxexe_.id_filial.equal(appGeral.getId_filial()).and(Ordserxexe_.deleted.equal(false))).
                    order(Ordserxexe_.dataLong, QueryBuilder.DESCENDING).
                    order(Ordserxexe_.leifin, QueryBuilder.DESCENDING).
                    build().find();

        } catch (Exception erro) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxexeOutras() ERRO: " + erro.getMessage());
            return null;
        }
    }

    private void recuperaOrdserxexeOutrasMesmaOrdens() {

        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxexeOutrasMesmaOrdens()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxexesDiferenteOrdem = queryBuscaOrdserxexeMesmaOrdens();

                    runOnUiThread(() -> {

                        if (listaOrdserxexesDiferenteOrdem != null && listaOrdserxexesDiferenteOrdem.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - OrdserxexeOutrasOrdens encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - OrdserxexesOutrasOrdens NÃO encontradas");
                        }
                        recuperaOrdserxpro();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxexeOutrasMesmaOrdens()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });

                }
                return null;
            }
        });
    }

    private List<Ordserxexe> queryBuscaOrdserxexeMesmaOrdens() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxexeMesmaOrdens() - id_empresa: ");
        try {

            // Every non-deleted execution of the order, the edited one included.
            return ordserxexeBox.query(Ordserxexe_.id_ordser.equal(id_ordser).and(Ordserxexe_.deleted.equal(false))).build().find();

        } catch (Exception erro) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxexeMesmaOrdens() ERRO: " + erro.getMessage());
            return null;
        }
    }

    private void recuperaOrdserxpro() {

        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxpro()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxpros = queryBuscaOrdserxpro();

                    runOnUiThread(() -> {

                        if (listaOrdserxpros != null && listaOrdserxpros.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Ordserxpro encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordserxpros NÃO encontradas");
                        }
                        recuperaOrdser();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxpro()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });

                }
                return null;
            }
        });
    }

    private List<Ordserxpro> queryBuscaOrdserxpro() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxpro() - id_empresa: ");
        try {
            if (id_ordser != null && !id_ordser.isEmpty()) {
                // Products of the order; only the first one feeds the flow-rate options.
                return ordserxproBox.query(Ordserxpro_.id_ordser.equal(id_ordser).and(Ordserxpro_.deleted.equal(false))).build().find();
            } else {
                return new ArrayList<>();
            }
        } catch (Exception erro) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxpro() ERRO: " + erro.getMessage());
            return null;
        }
    }

    private void recuperaOrdser() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdser()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The query runs in the background, but ordser is assigned on the UI thread,
                    // just before finalizaOrdser reads it.
                    List<Ordser> ordsers = queryBuscaOrdser();

                    runOnUiThread(() -> {

                        if (ordsers != null && ordsers.size() > 0) {
                            ordser = ordsers.get(0);
                            Logcat.w("renviTo", tagClasse + " - Ordser  encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordser NAO encontrada");
                        }
                        finalizaOrdser();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxexe()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });

                }
                return null;
            }
        });
    }

    private List<Ordser> queryBuscaOrdser() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() - id_empresa: ");
        try {

            if (id_ordser != null && !id_ordser.isEmpty()) {
                // Matches the order id, the current filial and the deleted flag, so an order from
                // another filial is not found.
                return ordserBox.query(Ordser_.id.equal(id_ordser).and(Ordser_.id_filial.equal(appGeral.getId_filial())).and(Ordser_.deleted.equal(false))).build().find();
            } else {
                return new ArrayList<>();
            }

        } catch (Exception erro) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ERRO: " + erro.getMessage());
            return null;
        }
    }

    /**
     * Last step of the load chain. It joins the loaded lists onto the order and the execution,
     * fills the spinners, form fields and flow-rate buttons, sets button and menu visibility and
     * hides the loading dialog. It also runs again after every reload started from onResume.
     */
    private void finalizaOrdser() {

        Logcat.i("renviTo", tagClasse + " - finalizaOrdser()");

        if (listaOrdserxexes != null && listaOrdserxexes.size() > 0) {
            ordserxexe = listaOrdserxexes.get(0); // OBJECT JOINNED (INCOMPLETO - SEM OS OBJETOS ASSOCIADOS)
        }

        List<Ordserxsafxqua> listaOrdserxsafxquasOrdem = new ArrayList<>();

        // For each of this order's plot links, attaches its plot and safxqua and, for
        // variety-level links, the variety and safxquaxvar.
        for (Ordserxsafxqua objeto : listaOrdserxsafxquas == null ? new ArrayList<Ordserxsafxqua>() : listaOrdserxsafxquas) {

            if (objeto.getId_ordser().equals(id_ordser)) {

                objeto.setQuadra(Quadra.recuperaList(listaQuadras, objeto.getId_quadra()));
                objeto.setSafxqua(Safxqua.recuperaList(listaSafxquas, objeto.getId_safxqua()));

                if (objeto.getId_safxquaxvar() != null) {
                    objeto.setVariedade(Variedade.recuperaList(listaVariedades, objeto.getId_variedade()));
                    objeto.setSafxquaxvar(Safxquaxvar.recuperaList(listaSafxquaxvars, objeto.getId_safxquaxvar()));
                }

                listaOrdserxsafxquasOrdem.add(objeto);
            }

        }

        // A placeholder link with an empty id and an "Área total" plot of area 0 is added last. It
        // has no safxqua ids, so the filters in setaTalhao never pick it.
        Ordserxsafxqua ordserxsafxqua_spinner = new Ordserxsafxqua();
        ordserxsafxqua_spinner.setId("");

        Quadra quadra = new Quadra();
        quadra.setId("");
        quadra.setDescricao(("Área total"));
        quadra.setArea(0d);

        ordserxsafxqua_spinner.setQuadra(quadra);
        ordserxsafxqua_spinner.setArea(0d);

        listaOrdserxsafxquasOrdem.add(ordserxsafxqua_spinner);

        if (ordser != null)
            ordser.setListOrdserxsafxqua(listaOrdserxsafxquasOrdem);

        if (listaOrdsers != null) {

            for (Ordser objeto : listaOrdsers) {

                List<Ordserxsafxqua> osqs = new ArrayList<>();

                for (Ordserxsafxqua objeto2 : listaOrdserxsafxquas == null ? new ArrayList<Ordserxsafxqua>() : listaOrdserxsafxquas) {

                    if (objeto2.getId_ordser().equals(objeto.getId())) {
                        osqs.add(objeto2);
                    }

                }

                objeto.setListOrdserxsafxqua(osqs);

            }

        }

        if (ordser != null) {

            List<Ordserxequ> listaOrdserxequ = new ArrayList<>();
            List<Ordserxequ> listaNoImplemento = new ArrayList<>();
            List<Ordserxequ> listaImplemento = new ArrayList<>();

            // Each equipment link gets its Equipamento; links whose equipment is not found stay in
            // the full list but in neither split list.
            for (Ordserxequ objeto : listaOrdserxequs == null ? new ArrayList<Ordserxequ>() : listaOrdserxequs) {

                objeto.setEquipamento(Equipamento.recuperaList(listaEquipamentos, objeto.getId_equipamento()));

                listaOrdserxequ.add(objeto);

                if (objeto.getEquipamento() != null) {

                    if (!objeto.getEquipamento().isImplemento()) {
                        listaNoImplemento.add(objeto);
                    } else {
                        listaImplemento.add(objeto);
                    }

                }

            }

            // Both spinner lists start with the same blank entry (id ""), so index 0 means no
            // choice, and salvar reads the implement only when the selection is above 0.
            List<Ordserxequ> listaNIFinal = new ArrayList<>();

            Equipamento equipamento = new Equipamento();
            equipamento.setId("");
            equipamento.setNome("");

            Ordserxequ ordserxequ = new Ordserxequ();
            ordserxequ.setId("");
            ordserxequ.setEquipamento(equipamento);

            listaNIFinal.add(ordserxequ);
            listaNIFinal.addAll(listaNoImplemento);

            List<Ordserxequ> listaIFinal = new ArrayList<>();

            listaIFinal.add(ordserxequ);
            listaIFinal.addAll(listaImplemento);

            ordser.setListOrdserxequ(listaOrdserxequ);
            ordser.setListOrdserxequNaoImplemento(listaNIFinal);
            ordser.setListOrdserxequImplemento(listaIFinal);

            // A size of 2 means the blank entry plus exactly one non-implement equipment, which is
            // then chosen automatically.
            if (ordser.getListOrdserxequNaoImplemento().size() == 2) {

                equipamento = ordser.getListOrdserxequNaoImplemento().get(1).getEquipamento();
                this.equipamento = equipamento;
                id_equipamento = equipamento.getId();
                setaEquipamento();

            }
            OrdserxequSpAdapter provider = new OrdserxequSpAdapter(this, ordser.getListOrdserxequImplemento());
            spImplemento.setAdapter(provider);

            // Setar o primeir valor do implemento no spinner
            try {

                // Likewise, a single implement is preselected at index 1.
                if (ordser.getListOrdserxequImplemento().size() == 2) {

                    spImplemento.setSelection(1);

                }

            } catch (Exception e) {
                Logcat.i("renviTo", tagClasse + " - Erro setar spImplemento");
            }

            // Se o objeto estiver instanciado
            if (ordserxexe != null) {

                // Blocks the hours recomputation and the initial-reading prefill while the saved
                // values are copied in. Only the first flag is cleared at the end; the second
                // stays set for the rest of this activity.
                naoFazerCalculoQtdeTotal = true;
                naoSetarHoraInicial = true;

                ordserxexe.setQuadra(Quadra.recuperaList(listaQuadras, ordserxexe.getId_quadra()));
                ordserxexe.setSafxqua(Safxqua.recuperaList(listaSafxquas, ordserxexe.getId_safxqua()));

                // Copies the saved plot id so setaTalhao can find the link and set
                // ordserxsafxquaFiltrado; the area it proposes is replaced by the saved area a few
                // steps later.
                if (ordserxexe.getId_safxqua() != null)
                    id_safxqua = ordserxexe.getId_safxqua();

                if (ordserxexe.getId_safxquaxvar() != null) {
                    ordserxexe.setVariedade(Variedade.recuperaList(listaVariedades, ordserxexe.getId_variedade()));
                    ordserxexe.setSafxquaxvar(Safxquaxvar.recuperaList(listaSafxquaxvars, ordserxexe.getId_safxquaxvar()));
                }

                // A saved group of plot links is restored so setaTalhao and a later save keep the
                // group.
                if (ordserxexe.getIds_agrupados() != null) {

                    ids_ordserxsafxquas = ordserxexe.getIds_agrupados();
                    nomes_talhoes = ordserxexe.getTalhoes_agrupados();

                }

                if (ordserxexe.getId_safxqua() != null) {
                    descricao_quadra = ordserxexe.getQuadra().getDescricao_setor() + (ordserxexe.getVariedade() != null && ordserxexe.getVariedade().getDescricao() != null ? " - " + ordserxexe.getVariedade().getDescricao() : "");
                }

                setaTalhao();

                if (ordserxexe.getQuaaux() != null)
                    editQuaaux.setText(String.valueOf(ordserxexe.getQuaaux()));

                if (ordserxexe.getIdentificador() != null && !ordserxexe.getIdentificador().isEmpty()) {

                    editIdentificador.setText(ordserxexe.getIdentificador());

                    // Stores the saved identifiers in the preferences as "identificadoresProntos";
                    // updateOrdser clears that key after a successful save.
                    SharedPreferences preferences = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

                    String idenProntos = ordserxexe.getIdentificador();
                    SharedPreferences.Editor editor = preferences.edit();

                    editor.putString("identificadoresProntos", idenProntos);
                    editor.apply();

                }

                // The saved equipment replaces any equipment chosen automatically above.
                if (listaEquipamentos != null && ordserxexe.getId_equipamento() != null) {
                    this.equipamento = Equipamento.recuperaList(listaEquipamentos, ordserxexe.getId_equipamento());
                    if (this.equipamento != null && this.equipamento.getId() != null) {
                        id_equipamento = this.equipamento.getId();
                        setaEquipamento();
                    }
                }

                // When the employee list is loaded and the record has a single employee id, that
                // employee is shown; otherwise the record's grouped employees are shown.
                if (listaFuncionarios != null && ordserxexe.getId_funcionario() != null) {

                    funcionario = Funcionario.recuperaList(listaFuncionarios, ordserxexe.getId_funcionario());
                    if (funcionario != null && funcionario.getId() != null) {
                        id_funcionario = funcionario.getId();
                        setaFuncionario();
                    }

                } else {

                    ids_func_agrupados = ordserxexe.getIds_func_agrupados();
                    funcionarios_agrupados = ordserxexe.getFuncionarios_agrupados();
                    setaFuncionario();

                }

                editTextArea.setText(String.valueOf(ordserxexe.getArea()));

                if (ordserxexe.getLeiini() != null) {
                    editTextLeiini.setText(String.valueOf(ordserxexe.getLeiini()));
                }

                if (ordserxexe.getLeifin() != null) {
                    editTextLeifin.setText(String.valueOf(ordserxexe.getLeifin()));
                }

                if (ordserxexe.getHorainimat() != null) {
                    // Hours and minutes are stored as separate doubles and shown as "H:MM"; for
                    // example, 7.0 and 5.0 become "7:05", and a null minute shows as "00".
                    editHoriniMat.setText(String.format("%.0f:%02.0f", ordserxexe.getHorainimat(), ordserxexe.getMinutoinimat() == null ? 0d : ordserxexe.getMinutoinimat()));
                }

                if (ordserxexe.getHorafinmat() != null) {
                    editHorfinMat.setText(String.format("%.0f:%02.0f", ordserxexe.getHorafinmat(), ordserxexe.getMinutofinmat() == null ? 0d : ordserxexe.getMinutofinmat()));
                }

                if (ordserxexe.getTeminimat() != null) {
                    editTemIniMat.setText(String.valueOf(ordserxexe.getTeminimat()));
                }

                if (ordserxexe.getTemfinmat() != null) {
                    editTemFinMat.setText(String.valueOf(ordserxexe.getTemfinmat()));
                }

                if (ordserxexe.getUmiinimat() != null) {
                    editUmidadeIniMat.setText(String.valueOf(ordserxexe.getUmiinimat()));
                }

                if (ordserxexe.getUmifinmat() != null) {
                    editUmidadeFinMat.setText(String.valueOf(ordserxexe.getUmifinmat()));
                }

                if (ordserxexe.getVeninimat() != null) {
                    editVelvenIniMat.setText(String.valueOf(ordserxexe.getVeninimat()));
                }

                if (ordserxexe.getVenfinmat() != null) {
                    editVelvenFinMat.setText(String.valueOf(ordserxexe.getVenfinmat()));
                }

                editTextQuahor.setText(String.valueOf(ordserxexe.getQuahor()));

                // Remembers the saved area and hours so salvar can swap this record's old
                // contribution to the order totals for the new one.
                areexe_old = ordserxexe.getArea();
                quahor_old = ordserxexe.getQuahor();

                data = new Date(ordserxexe.getDataLong());
                DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                tvData.setText(df.format(data));

                naoFazerCalculoQtdeTotal = false;

            } else {

                // A new execution proposes the order's remaining area, total minus executed; for
                // example, 50 and 32.75 give 17.25. Employee and equipment default to the ones
                // stored on the application object.
                editTextArea.setText(String.valueOf(MyApp.arredondarCasas(numeroCasas, aretot - areexe)));
                if (listaFuncionarios != null && appGeral.getId_funcionario() != null && !appGeral.getId_funcionario().isEmpty()) {
                    funcionario = Funcionario.recuperaList(listaFuncionarios, appGeral.getId_funcionario());
                    if (funcionario != null && funcionario.getId() != null) {
                        id_funcionario = funcionario.getId();
                        setaFuncionario();
                    }
                }
                if (listaEquipamentos != null && appGeral.getId_equipamento() != null && !appGeral.getId_equipamento().isEmpty()) {
                    this.equipamento = Equipamento.recuperaList(listaEquipamentos, appGeral.getId_equipamento());
                    if (this.equipamento != null && this.equipamento.getId() != null) {
                        id_equipamento = this.equipamento.getId();
                        setaEquipamento();
                    }
                }
            }

            // Removes the buttons of an earlier run before rebuilding, since finalizaOrdser runs
            // again after each reload from onResume.
            for (AppCompatRadioButton radioAntigo : listaRadion) {
                gridValores.removeView(radioAntigo);
            }
            listaRadion.clear();

            ordser.setListOrdserxpro(listaOrdserxpros);

            if (ordser.getListOrdserxpro() != null) {
                try {

                    AppCompatRadioButton radioButtonNovo;
                    List<String> opcoes = new ArrayList<>();
                    listaVazoesDouble = new ArrayList<>();

                    // The buttons sit in a GridLayout, which gives no mutual exclusion, so
                    // clicking one unchecks every other button.
                    View.OnClickListener onClickRadionButton = v -> {

                        Logcat.i("renviTo", tagClasse + " - ciclou sem erro no RADION");

                        // The button id is the option number (0 for sit1, 1 for sit2, 2 for sit3),
                        // not its position in listaRadion; salvar maps it back to a position.
                        posicaoVazao = v.getId();

                        for (int i = 0; i < listaRadion.size(); i++) {

                            if (listaRadion.get(i) != v)
                                listaRadion.get(i).setChecked(false);

                        }

                    };

                    // Only the sit1 button starts checked, matching the default posicaoVazao of 0.
                    // When sit1 is empty, no button starts checked and salvar falls back to the
                    // first flow rate in the list.
                    if (ordser.getListOrdserxpro().size() > 0 && ordser.getListOrdserxpro().get(0).getSit1() != null && !ordser.getListOrdserxpro().get(0).getSit1().isEmpty()) {

                        opcoes.add(ordser.getListOrdserxpro().get(0).getSit1());
                        radioButtonNovo = new AppCompatRadioButton(this);

                        radioButtonNovo.setId(0);
                        radioButtonNovo.setText(ordser.getListOrdserxpro().get(0).getSit1());

                        final TypedValue value = new TypedValue();
                        // Resolves the theme's text color attribute so the buttons created in code
                        // match the theme.
                        getTheme().resolveAttribute(R.attr.textColor, value, true);
                        radioButtonNovo.setTextColor(value.data);
                        radioButtonNovo.setOnClickListener(onClickRadionButton);
                        radioButtonNovo.setPadding(10, 15, 15, 15);

                        radioButtonNovo.setChecked(true);
                        listaRadion.add(radioButtonNovo);
                        gridValores.addView(radioButtonNovo);

                        listaVazoesDouble.add(ordser.getListOrdserxpro().get(0).getVazao());

                    }

                    if (ordser.getListOrdserxpro().size() > 0 && ordser.getListOrdserxpro().get(0).getSit2() != null && !ordser.getListOrdserxpro().get(0).getSit2().isEmpty()) {

                        opcoes.add(ordser.getListOrdserxpro().get(0).getSit2());
                        radioButtonNovo = new AppCompatRadioButton(this);

                        radioButtonNovo.setId(1);
                        radioButtonNovo.setText(ordser.getListOrdserxpro().get(0).getSit2());

                        final TypedValue value = new TypedValue();
                        getTheme().resolveAttribute(R.attr.textColor, value, true);
                        radioButtonNovo.setTextColor(value.data);
                        radioButtonNovo.setOnClickListener(onClickRadionButton);
                        radioButtonNovo.setPadding(10, 15, 15, 15);

                        listaRadion.add(radioButtonNovo);
                        gridValores.addView(radioButtonNovo);

                        listaVazoesDouble.add(ordser.getListOrdserxpro().get(0).getVazao2());

                    }

                    if (ordser.getListOrdserxpro().size() > 0 && ordser.getListOrdserxpro().get(0).getSit3() != null && !ordser.getListOrdserxpro().get(0).getSit3().isEmpty()) {

                        opcoes.add(ordser.getListOrdserxpro().get(0).getSit3());
                        radioButtonNovo = new AppCompatRadioButton(this);

                        radioButtonNovo.setId(2);
                        radioButtonNovo.setText(ordser.getListOrdserxpro().get(0).getSit3());

                        final TypedValue value = new TypedValue();
                        getTheme().resolveAttribute(R.attr.textColor, value, true);
                        radioButtonNovo.setTextColor(value.data);
                        radioButtonNovo.setOnClickListener(onClickRadionButton);
                        radioButtonNovo.setPadding(10, 15, 15, 15);

                        listaRadion.add(radioButtonNovo);
                        gridValores.addView(radioButtonNovo);

                        listaVazoesDouble.add(ordser.getListOrdserxpro().get(0).getVazao3());

                    }

                    // With zero or one option the grid is hidden, and salvar then stores no flow
                    // rate even when one option exists.
                    if (opcoes.size() <= 1) {
                        gridValores.setVisibility(View.GONE);
                    }

                } catch (Exception erro) {

                }

            }

            // The auxiliary quantity row is shown for the first order type whose matching company
            // flag is on; otherwise its visibility is left unchanged.
            if (ordser.isPresol() && conxemp != null && conxemp.isExiquaauxpresol()) {

                lnQuaaux.setVisibility(View.VISIBLE);

            } else if (ordser.isAdubacao() && conxemp != null && conxemp.isExiquaauxadubacao()) {

                lnQuaaux.setVisibility(View.VISIBLE);

            } else if (ordser.isPlantio() && conxemp != null && conxemp.isExiquaauxpla()) {

                lnQuaaux.setVisibility(View.VISIBLE);

            } else if (ordser.isAplagr() && conxemp != null && conxemp.isExiquaauxaplagr()) {

                lnQuaaux.setVisibility(View.VISIBLE);

            } else if (ordser.isColheita() && conxemp != null && conxemp.isExiquaauxcol()) {

                lnQuaaux.setVisibility(View.VISIBLE);

            }
        }

        // Delete is offered only when an execution was loaded, since excluirOrdserxexe works on
        // the loaded record.
        if (ordserxexe != null) {
            btnSalvar.setVisibility(View.VISIBLE);
            menu_execucao_salvar.setVisible(true);
            menu_execucao_excluir.setVisible(true);

        } else {
            btnSalvar.setVisibility(View.VISIBLE);
            menu_execucao_salvar.setVisible(true);
            menu_execucao_excluir.setVisible(false);
        }

        // Read-only mode hides saving and deleting whatever the load found.
        if (!editar) {
            btnSalvar.setVisibility(View.GONE);
            menu_execucao_salvar.setVisible(false);
            menu_execucao_excluir.setVisible(false);
        }

        // hide keeps the dialog object, so confirmDelete can reuse it later with a new message.
        if (mProgressDialog != null)
            mProgressDialog.hide();

    }

    /**
     * Copies the form into ordserxexe and checks it in a fixed order. Each failure hides the
     * dialog, shows an alert and returns, leaving the fields set so far on the object. When every
     * check passes, the order totals are adjusted and the record is added or updated.
     */
    private void salvar() {

        Logcat.i("renviTo", tagClasse + " - salvar()");

        esconderTeclado();

        // A new execution takes its empresa, filial and safra from the application object, its
        // weather values from the preferences with a decimal comma turned into a dot (missing keys
        // give 0), and its hour, minute and second from the current time.
        if (ordserxexe == null) {
            ordserxexe = new Ordserxexe();
            ordserxexe.setId_empresa(appGeral.getId_empresa());
            ordserxexe.setId_filial(appGeral.getId_filial());
            ordserxexe.setId_safra(appGeral.getId_safra());

            SharedPreferences preferences = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            String temp = preferences.getString("temperatura", "0");
            ordserxexe.setTemperatura(Double.valueOf(temp.replace(",", ".")));

            String ven = preferences.getString("velven", "0");
            ordserxexe.setVelven(Double.valueOf(ven.replace(",", ".")));

            String umi = preferences.getString("umidade", "0");
            ordserxexe.setUmidade(Double.valueOf(umi.replace(",", ".")));

            Calendar calendar = Calendar.getInstance();
            ordserxexe.setHora(calendar.get(Calendar.HOUR_OF_DAY));
            ordserxexe.setMinuto(calendar.get(Calendar.MINUTE));
            ordserxexe.setSegundo(calendar.get(Calendar.SECOND));
        }
        ordserxexe.setId_usuario(appGeral.getId_usuario());

        // An order id is required; without one, nothing else is read.
        if (id_ordser == null || id_ordser.equals("")) {

            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.hide();

            // QUADRO DE AVISO
            mostraAlerta(getResources().getString(R.string.falta_ordser), false);
            return;
        } else {
            ordserxexe.setId_ordser(id_ordser);
        }

        // A single employee clears the grouped fields, and a group clears the single id; with
        // neither, all three are set to null.
        if (id_funcionario == null || id_funcionario.isEmpty()) {
            ordserxexe.setId_funcionario(null);

            if (ids_func_agrupados == null || ids_func_agrupados.isEmpty()) {

                ordserxexe.setIds_func_agrupados(null);
                ordserxexe.setFuncionarios_agrupados(null);

            } else {

                ordserxexe.setIds_func_agrupados(ids_func_agrupados);
                ordserxexe.setFuncionarios_agrupados(funcionarios_agrupados);

            }

        } else {
            ordserxexe.setId_funcionario(id_funcionario);
            ordserxexe.setIds_func_agrupados(null);
            ordserxexe.setFuncionarios_agrupados(null);
        }

        ordserxexe.setId_equipamento(id_equipamento);

        // The implement is taken only when the implement card is visible and a non-blank spinner
        // entry (index above 0) is selected; errors while reading it are only logged.
        if (cardImplemento.getVisibility() == View.VISIBLE && (spImplemento.getSelectedItemPosition() > 0 && ordser.getListOrdserxequImplemento().size() > 0)) {

            try {

                if (ordser.getListOrdserxequImplemento().get(spImplemento.getSelectedItemPosition()).getId() != null && !ordser.getListOrdserxequImplemento().get(spImplemento.getSelectedItemPosition()).getId().isEmpty()) {

                    ordserxexe.setId_implemento(ordser.getListOrdserxequImplemento().get(spImplemento.getSelectedItemPosition()).getId_implemento());

                }

            } catch (Exception e) {
                Logcat.i("renviTo", tagClasse + " - Erro get spFuncionario");
            }

        }

        // A single plot link copies its quadra, variety, safxqua and safxquaxvar ids and clears
        // any earlier group.
        if (ordserxsafxquaFiltrado != null) {
            ordserxexe.setId_ordserxsafxqua(ordserxsafxquaFiltrado.getId());
            ordserxexe.setId_quadra(ordserxsafxquaFiltrado.getId_quadra());
            ordserxexe.setId_variedade(ordserxsafxquaFiltrado.getId_variedade());
            ordserxexe.setId_safxqua(ordserxsafxquaFiltrado.getId_safxqua());
            ordserxexe.setId_safxquaxvar(ordserxsafxquaFiltrado.getId_safxquaxvar());

            ordserxexe.setSafxqua(Safxqua.recuperaList(listaSafxquas, ordserxsafxquaFiltrado.getId_safxqua()));

            ordserxexe.setIds_agrupados(null);
            ordserxexe.setTalhoes_agrupados(null);

            if (ordserxsafxquaFiltrado.getId_safxquaxvar() != null)
                ordserxexe.setSafxquaxvar(Safxquaxvar.recuperaList(listaSafxquaxvars, ordserxsafxquaFiltrado.getId_safxquaxvar()));

        }

        // A group of links, checked after the single link, wins: it stores the joined ids and
        // names and clears every single-link id.
        if (ids_ordserxsafxquas != null && !ids_ordserxsafxquas.isEmpty()) {

            ordserxexe.setIds_agrupados(ids_ordserxsafxquas);
            ordserxexe.setTalhoes_agrupados(nomes_talhoes);

            ordserxexe.setId_ordserxsafxqua(null);
            ordserxexe.setId_quadra(null);
            ordserxexe.setId_variedade(null);
            ordserxexe.setId_safxqua(null);
            ordserxexe.setId_safxquaxvar(null);

            ordserxexe.setSafxqua(null);

        }

        // A reading is taken from its field only while the reading row is visible and has text.
        // Otherwise the save stops when the first user-filial link requires readings, or the
        // reading is set to null when it does not.
        if (lnLeituras.getVisibility() == View.VISIBLE && editTextLeiini.getText() != null & !editTextLeiini.getText().toString().isEmpty() &&
                !editTextLeiini.getText().toString().equals("null")) {
            ordserxexe.setLeiini(Double.valueOf(editTextLeiini.getText().toString().replace(",", ".")));
        } else if (listaFilxusu != null && listaFilxusu.size() > 0 && listaFilxusu.get(0).isOrdserxexe_lei()) {

            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.hide();

            mostraAlerta(getResources().getString(R.string.falta_informar_leituras), false);
            return;

        } else {
            ordserxexe.setLeiini(null);
        }

        if (lnLeituras.getVisibility() == View.VISIBLE && editTextLeifin.getText() != null & !editTextLeifin.getText().toString().isEmpty() &&
                !editTextLeifin.getText().toString().equals("null")) {
            ordserxexe.setLeifin(Double.valueOf(editTextLeifin.getText().toString().replace(",", ".")));
        } else if (listaFilxusu != null && listaFilxusu.size() > 0 && listaFilxusu.get(0).isOrdserxexe_lei()) {

            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.hide();

            mostraAlerta(getResources().getString(R.string.falta_informar_leituras), false);
            return;

        } else {
            ordserxexe.setLeifin(null);
        }

        // Empty hours are stored as 0.
        if (editTextQuahor.getText() != null & !editTextQuahor.getText().toString().isEmpty() &&
                !editTextQuahor.getText().toString().equals("null")) {
            ordserxexe.setQuahor(Double.valueOf(editTextQuahor.getText().toString().replace(",", ".")));
        } else {
            ordserxexe.setQuahor(0d);
        }

        // The area is required; an empty field stops the save with the missing-area alert.
        if (editTextArea.getText() != null && !editTextArea.getText().toString().isEmpty() && !editTextArea.getText().toString().equals("null")
                && !Double.isNaN(Double.parseDouble(editTextArea.getText().toString().replace(",", ".")))) {
            ordserxexe.setArea(Double.valueOf(editTextArea.getText().toString().replace(",", ".")));
        } else {

            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.hide();

            // QUADRO DE AVISO
            mostraAlerta(getResources().getString(R.string.falta_ordser_are), false);
            return;
        }

        if (editQuaaux.getText() != null && !editQuaaux.getText().toString().isEmpty() && !editQuaaux.getText().toString().equals("null")
                && !Double.isNaN(Double.parseDouble(editQuaaux.getText().toString().replace(",", ".")))) {
            ordserxexe.setQuaaux(Double.valueOf(editQuaaux.getText().toString().replace(",", ".")));
        } else {
            ordserxexe.setQuaaux(null);
        }

        if (editIdentificador.getText() != null && !editIdentificador.getText().toString().isEmpty()) {
            ordserxexe.setIdentificador(editIdentificador.getText().toString());
        } else {
            ordserxexe.setIdentificador(null);
        }

        // Finds the position of the button whose id equals posicaoVazao. For example, with only
        // sit2 and sit3 set, the buttons have ids 1 and 2 at positions 0 and 1; clicking id 2
        // stores listaVazoesDouble.get(1).
        if (gridValores.getVisibility() == View.VISIBLE && listaVazoesDouble.size() > 0) {
            int indiceVazao = 0;
            for (int i = 0; i < listaRadion.size(); i++) {
                if (listaRadion.get(i).getId() == posicaoVazao)
                    indiceVazao = i;
            }
            ordserxexe.setVazao(listaVazoesDouble.get(indiceVazao));
        } else {
            ordserxexe.setVazao(null);
        }

        // Start time must be "H:MM". "7:05" stores 7 and 5; text without a colon, an hour above
        // 24, minutes of 60 or more, or parts that are not numbers each stop the save with an
        // alert. "24:00" is accepted.
        if (editHoriniMat.getText() != null & !editHoriniMat.getText().toString().isEmpty() &&
                !editHoriniMat.getText().toString().equals("null")) {

            if (editHoriniMat.getText().toString().indexOf(":") < 0) {

                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.hide();

                // QUADRO DE AVISO
                mostraAlerta("Hora inicial inválida", false);
                return;

            }

            try {

                ordserxexe.setHorainimat(Double.valueOf(editHoriniMat.getText().toString().substring(0, editHoriniMat.getText().toString().indexOf(":"))));
                ordserxexe.setMinutoinimat(Double.valueOf(editHoriniMat.getText().toString().substring(editHoriniMat.getText().toString().indexOf(":") + 1)));

                if (ordserxexe.getHorainimat() > 24d) {

                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.hide();

                    // QUADRO DE AVISO
                    mostraAlerta("Hora inicial inválida", false);
                    return;

                }

                if (ordserxexe.getMinutoinimat() >= 60d) {

                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.hide();

                    // QUADRO DE AVISO
                    mostraAlerta("Hora inicial mat. inválida", false);
                    return;

                }

            } catch (Exception e) {

                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.hide();

                // QUADRO DE AVISO
                mostraAlerta("Hora inicial inválida", false);
                return;

            }

        } else {
            ordserxexe.setHorainimat(null);
        }

        // End time follows the same rules as the start time.
        if (editHorfinMat.getText() != null & !editHorfinMat.getText().toString().isEmpty() &&
                !editHorfinMat.getText().toString().equals("null")) {

            if (editHorfinMat.getText().toString().indexOf(":") < 0) {

                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.hide();

                // QUADRO DE AVISO
                mostraAlerta("Hora termino inválida", false);
                return;

            }

            try {

                ordserxexe.setHorafinmat(Double.valueOf(editHorfinMat.getText().toString().substring(0, editHorfinMat.getText().toString().indexOf(":"))));
                ordserxexe.setMinutofinmat(Double.valueOf(editHorfinMat.getText().toString().substring(editHorfinMat.getText().toString().indexOf(":") + 1)));

                if (ordserxexe.getHorafinmat() > 24d) {

                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.hide();

                    // QUADRO DE AVISO
                    mostraAlerta("Hora termino inválida", false);
                    return;

                }

                if (ordserxexe.getMinutofinmat() >= 60d) {

                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.hide();

                    // QUADRO DE AVISO
                    mostraAlerta("Hora termino inválida", false);
                    return;

                }

            } catch (Exception e) {

                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.hide();

                // QUADRO DE AVISO
                mostraAlerta("Hora termino inválida", false);
                return;

            }

        } else {
            ordserxexe.setHorafinmat(null);
        }

        // Climate values are optional; each non-empty field is parsed with a decimal comma turned
        // into a dot, and an empty one stores null.
        if (editTemIniMat.getText() != null & !editTemIniMat.getText().toString().isEmpty() &&
                !editHorfinMat.getText().toString().equals("null")) {
            ordserxexe.setTeminimat(Double.valueOf(editTemIniMat.getText().toString().replace(",", ".")));
        } else {
            ordserxexe.setTeminimat(null);
        }

        if (editTemFinMat.getText() != null & !editTemFinMat.getText().toString().isEmpty() &&
                !editTemFinMat.getText().toString().equals("null")) {
            ordserxexe.setTemfinmat(Double.valueOf(editTemFinMat.getText().toString().replace(",", ".")));
        } else {
            ordserxexe.setTemfinmat(null);
        }

        if (editUmidadeIniMat.getText() != null & !editUmidadeIniMat.getText().toString().isEmpty() &&
                !editUmidadeIniMat.getText().toString().equals("null")) {
            ordserxexe.setUmiinimat(Double.valueOf(editUmidadeIniMat.getText().toString().replace(",", ".")));
        } else {
            ordserxexe.setUmiinimat(null);
        }

        if (editUmidadeFinMat.getText() != null & !editUmidadeFinMat.getText().toString().isEmpty() &&
                !editUmidadeFinMat.getText().toString().equals("null")) {
            ordserxexe.setUmifinmat(Double.valueOf(editUmidadeFinMat.getText().toString().replace(",", ".")));
        } else {
            ordserxexe.setUmifinmat(null);
        }

        if (editVelvenIniMat.getText() != null & !editVelvenIniMat.getText().toString().isEmpty() &&
                !editVelvenIniMat.getText().toString().equals("null")) {
            ordserxexe.setVeninimat(Double.valueOf(editVelvenIniMat.getText().toString().replace(",", ".")));
        } else {
            ordserxexe.setVeninimat(null);
        }

        if (editVelvenFinMat.getText() != null & !editVelvenFinMat.getText().toString().isEmpty() &&
                !editVelvenFinMat.getText().toString().equals("null")) {
            ordserxexe.setVenfinmat(Double.valueOf(editVelvenFinMat.getText().toString().replace(",", ".")));
        } else {
            ordserxexe.setVenfinmat(null);
        }

        // The date is parsed from the tvData text; when parsing fails, the record keeps whatever
        // date it had. The text form and the millisecond form are then both derived from that
        // date.
        if (data != null) {
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            try {
                ordserxexe.setDataDate(new Date(df.parse(tvData.getText().toString()).getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String dataString = df.format(ordserxexe.getData());
            ordserxexe.setDataString(dataString);
            ordserxexe.setDataLong(ordserxexe.getData().getTime());

        } else {
            ordserxexe.setDataDate(null);

            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.hide();

            // QUADRO DE AVISO
            mostraAlerta(getResources().getString(R.string.falta_datpre), false);
            return;
        }

        // Stops the application's running synchronizations and reopens the boxes and Firestore
        // handle before writing.
        appGeral.cancelarTodasSincronizacoes();
        inicializaAzure();

        if (id_ordser == null || id_ordser.equals("") || ordser == null) {

            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.hide();

            // QUADRO DE AVISO
            mostraAlerta(getResources().getString(R.string.falta_ordser), false);
            return;
        } else {
            ordserxexe.setId_ordser(id_ordser);
            // Replaces the loading dialog with a saving dialog whose cancel button leaves the
            // screen; updateOrdserxexe checks that this dialog is still showing before updating
            // the order.
            mProgressDialog = new ProgressDialog(OrdserdetExecucaoActivity.this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialogInterface, i) -> {
                        Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
                        onBackPressed();
                    }
            );
            mProgressDialog.show();
        }

        // Executed area becomes this record's area plus the other executions' share (areexe minus
        // the old area). For example, areexe 30 with this record going from 5 to 7 gives 32. Hours
        // work the same way: 40 total hours with this record going from 6 to 8 gives 42.
        ordser.setAreexe(ordserxexe.getArea() + (areexe - areexe_old));
        ordser.setHorexe(ordserxexe.getQuahor() + ((ordser.getHorexe() == null ? 0d : ordser.getHorexe()) - quahor_old));

        boolean existeDataSuperior = false;

        // The save is blocked when another execution of the order on the same plot link has a
        // later date than this one; records without a single plot link (groups) skip this check.
        if (listaOrdserxexesOutrasMesmaOrdem != null) {

            for (Ordserxexe objeto : listaOrdserxexesOutrasMesmaOrdem) {

                if (objeto.getId_ordserxsafxqua() != null && ordserxexe.getId_ordserxsafxqua() != null &&
                        objeto.getId_ordserxsafxqua().equals(ordserxexe.getId_ordserxsafxqua()) && objeto.getData().after(ordserxexe.getData())) {

                    existeDataSuperior = true;
                    break;

                }

            }

        }

        if (existeDataSuperior) {

            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.hide();

            mostraAlerta("Existe outras execuções com data maior que esta!", false);
            return;

        }

        // A null id means the record was never stored; addOrdserxexeInTable assigns the id.
        if (ordserxexe.getId() == null) {

            addOrdserxexe();

        } else {

            updateOrdserxexe();

        }

    }

    /**
     * Writes the new record in the background, then updates the order on the UI thread; any
     * exception dismisses the dialog, logs the error through the application object and shows an
     * abort alert.
     */
    private void addOrdserxexe() {

        Logcat.w("renviTo", tagClasse + " - addOrdserxexe() ");

        appGeral.cancelarTodasSincronizacoes();

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    addOrdserxexeInTable(ordserxexe);

                    runOnUiThread(() -> {
                        updateOrdser();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - addOrdserxexe ERRO " + e.getMessage());
                    appGeral.gravarErro(tagClasse + " - addOrdserxexe ERRO " + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                    runOnUiThread(() -> {
                        mostraAlerta(
                                getResources().getString(R.string.desculpe_operacao_abortada),
                                false);
                    });

                }
                return null;
            }
        });

    }

    /**
     * The Firestore document id is generated on the client and reused as the record id, so the
     * ObjectBox entry and the Firestore document share it. The Firestore write completes
     * asynchronously, only its listeners see the outcome, and the local put does not wait for it.
     */
    private Ordserxexe addOrdserxexeInTable(Ordserxexe ordserxexe) {

        Logcat.w("renviTo", tagClasse + " - addOrdserxexeInTable() ");

        DocumentReference document = db.collection("ordserxexe").document();
        ordserxexe.setId(document.getId());
        ordserxexe.setInseriu(true);

        document.set(ordserxexe)
                .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "ordserxexe salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no ordserxexe ", e));

        ordserxexeBox.put(ordserxexe);
        return ordserxexe;
    }

    /**
     * Rewrites the existing record, then updates the order only when the saving dialog is still
     * showing, so cancelling through the dialog's cancel button skips the order update.
     */
    private void updateOrdserxexe() {

        Logcat.w("renviTo", tagClasse + " - updateOrdserxexe() ");
        appGeral.cancelarTodasSincronizacoes();

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    updateOrdserxexeInTable(ordserxexe);

                    runOnUiThread(() -> {

                        if (mProgressDialog != null && mProgressDialog.isShowing()) {

                            runOnUiThread(() -> {
                                updateOrdser();
                            });

                        }

                    });

                } catch (Exception e) {

                    appGeral.gravarErro(tagClasse + " - updateOrdserxexe ERRO " + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - updateOrdserxexe ERRO " + e.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });

                    runOnUiThread(() -> {
                        mostraAlerta("Atulização area total. "
                                + getResources().getString(R.string.desculpe_operacao_abortada),
                                false);
                    });

                }
                return null;
            }
        });

    }

    /**
     * Marks the record as updated and overwrites the whole Firestore document with the same id,
     * then stores it locally.
     */
    private void updateOrdserxexeInTable(Ordserxexe ordserxexe) {

        Logcat.w("renviTo", tagClasse + " - updateOrdserxexeInTable() ");

        ordserxexe.setAtualizou(true);
        db.collection("ordserxexe").
                document(ordserxexe.getId()).
                set(ordserxexe).
                addOnSuccessListener(documentReference -> Logcat.d("renviTo", "ordserxexe salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no ordserxexe ", e));

        ordserxexeBox.put(ordserxexe);

    }

    /**
     * Saves the order and, on success, sets three "salvou_ordserxexe" flags in the preferences,
     * clears the stored identifiers, shows a toast and leaves the screen; add, update and delete
     * all end here.
     */
    private void updateOrdser() {

        Logcat.w("renviTo", tagClasse + " - updateOrdser() ");
        appGeral.cancelarTodasSincronizacoes();

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    updateOrdseraInTable(ordser);

                    runOnUiThread(() -> {

                        SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();

                        editor.putBoolean("salvou_ordserxexe", true);
                        editor.putBoolean("salvou_ordserxexe_b", true);
                        editor.putBoolean("salvou_ordserxexe_c", true);
                        editor.putString("identificadoresProntos", null);
                        editor.apply();

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.atualizado_sucesso), Toast.LENGTH_SHORT).show();
                        onBackPressed();

                    });

                } catch (Exception e) {

                    appGeral.gravarErro(tagClasse + " - updateOrdser ERRO " + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - updateOrdser ERRO " + e.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });

                    runOnUiThread(() -> {
                        mostraAlerta(
                                getResources().getString(R.string.desculpe_operacao_abortada),
                                false);
                    });

                }
                return null;
            }
        });
    }

    private void updateOrdseraInTable(Ordser ordser) {

        Logcat.w("renviTo", tagClasse + " - updateOrdseraInTable() ");

        ordser.setAtualizou(true);

        // The order is sent to Firestore only when its status is "Finalizado"; otherwise only the
        // local copy is stored, marked as updated.
        if (ordser.getStatus() != null && ordser.getStatus().equals("Finalizado")) {
            db.collection("ordser").
                    document(ordser.getId()).
                    set(ordser).
                    addOnSuccessListener(documentReference -> Logcat.d("renviTo", "ordser salvo with ID "))
                    .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no ordser ", e));
        }

        ordserBox.put(ordser);

    }

    /**
     * Can be called from any thread because the dialog is built inside runOnUiThread; nothing is
     * shown once the activity is destroyed. OK closes the dialog and goes back only when
     * onBackPressed is true.
     */
    private void mostraAlerta(String mensagem, boolean onBackPressed) {

        if (!isDestroyed()) {

            runOnUiThread(() -> {
                try {

                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(OrdserdetExecucaoActivity.this);

                    alertDialogBuilder.setTitle(getResources().getString(R.string.atencao));
                    alertDialogBuilder.setMessage(mensagem);

                    alertDialogBuilder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> {
                        dialog.cancel();

                        if (onBackPressed)
                            onBackPressed();

                    });

                    // create alert dialog
                    alertDialogBuilder.create().show();

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - mostraAlerta() " + e.getMessage());
                }
            });

        }
    }

    /**
     * Soft-deletes the loaded execution and subtracts its area and hours from the order totals,
     * treating a null total as this record's own value, so the result is 0. For example, an
     * executed area of 20 and a record of 5 give 15. updateOrdser then saves the order and closes
     * the screen.
     */
    private void excluirOrdserxexe() {

        Logcat.i("renviTo", tagClasse + " - excluirOrdserxexe() ");
        // Excluir

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    deletarOrdserxexeInTable(ordserxexe);

                    ordser.setAreexe((ordser.getAreexe() == null ? ordserxexe.getArea() : ordser.getAreexe()) - ordserxexe.getArea());
                    ordser.setHorexe((ordser.getHorexe() == null ? ordserxexe.getQuahor() : ordser.getHorexe()) - ordserxexe.getQuahor());

                    runOnUiThread(() -> {
                        Logcat.i("renviTo", tagClasse + "excluirOrdserxexe() excluido com sucesso!");
                        updateOrdser();
                    });

                } catch (Exception e) {

                    appGeral.gravarErro(tagClasse + " - deleteOrserxexe ERRO " + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - deleteOrserxexe ERRO " + e.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });

                    runOnUiThread(() -> {
                        mostraAlerta(
                                getResources().getString(R.string.desculpe_operacao_abortada),
                                false);
                    });
                }
                return null;
            }
        });
    }

    /**
     * Deletion is a flag: the record is marked deleted and updated and rewritten in full. Every
     * query on this screen filters on deleted equal to false, so it no longer shows up.
     */
    private void deletarOrdserxexeInTable(Ordserxexe ordserxexe) {

        Logcat.w("renviTo", tagClasse + " - deletarOrdserxexeInTable() ");

        ordserxexe.setAtualizou(true);
        ordserxexe.setDeleted(true);
        db.collection("ordserxexe").
                document(ordserxexe.getId()).
                set(ordserxexe).
                addOnSuccessListener(documentReference -> Logcat.d("renviTo", "ordserxexe salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no ordserxexe ", e));

        ordserxexeBox.put(ordserxexe);

    }

    /**
     * Hides the soft keyboard for the view that has focus; with no focused view, nothing happens,
     * and errors are only logged.
     */
    private void esconderTeclado() {
        Logcat.i("renviTo", tagClasse + " - esconderTeclado()");

        try {

            if (OrdserdetExecucaoActivity.this.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(OrdserdetExecucaoActivity.this.getCurrentFocus().getWindowToken(), 0);
            }

        } catch (Exception erro) {
            Logcat.i("renviTo", tagClasse + " - esconderTeclado() ERRO:" + erro.getMessage());
        }
    }

    /**
     * On confirmation, reuses or creates the progress dialog with the deleting message and starts
     * excluirOrdserxexe; cancelling does nothing.
     */
    private androidx.appcompat.app.AlertDialog confirmDelete() {
        return new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.execucao))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, which) -> { // USUÁRIO CONFIRMOU

                    dialog.dismiss();

                    if (mProgressDialog == null) {
                        mProgressDialog = new ProgressDialog(OrdserdetExecucaoActivity.this);
                        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                        mProgressDialog.setMessage(getResources().getString(R.string.excluindo));
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                    } else {
                        mProgressDialog.setMessage(getResources().getString(R.string.excluindo));
                        mProgressDialog.show();
                    }

                    // EXCLUIR A EXECUCAO
                    excluirOrdserxexe();

                    Logcat.i("renviTo", tagClasse + " - Excluir agevisfin - final");

                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> {
                    // USUÁRIO NÃO CONFIRMOU
                })
                .create();
    }

    private androidx.appcompat.app.AlertDialog confirmEncerrar() {

        String msg_extra = "";

        if (ordser.getAreexe() > ordser.getAretot())
            msg_extra = "\n\nATENÇÃO: Area EXECUTADA ficará maior que a área total (sobreposição).";

        return new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.ordem_servico_aplic))
                .setMessage(getResources().getString(R.string.confirmacao_encerrar_ordem) + msg_extra)
                .setIcon(R.drawable.ic_info_grey600_24dp)
                .setPositiveButton(getResources().getString(R.string.sim), (dialog, which) -> { // USUÁRIO CONFIRMOU
                    ordser.setStatus("Finalizado");
                    ordser.setDatfinDate(ordserxexe.getData());
                    ordser.setDatfinString(ordserxexe.getDataString());
                    ordser.setDatfinLong(ordserxexe.getDataLong());

                    if (ordserxexe.getId() == null) {
                        addOrdserxexe();
                    } else {
                        updateOrdserxexe();
                    }

                    dialog.dismiss();
                })
                .setNegativeButton(getResources().getString(R.string.nao), (dialog, which) -> { // USUÁRIO NÃO CONFIRMOU, SALVA SEM ENCERRAR

                    if (ordserxexe.getId() == null) {
                        addOrdserxexe();
                    } else {
                        updateOrdserxexe();
                    }

                    dialog.dismiss();
                })
                .create();
    }


}
