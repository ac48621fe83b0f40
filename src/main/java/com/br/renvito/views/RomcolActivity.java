/*
 * Runs an Android form that creates, edits or soft-deletes one Romcol weighing record. Gross and
 * tare weights give a net weight, and five quality discounts (Umidade, Impureza, Quebrado,
 * Avariado, Ardido) are looked up as tiers or typed by hand; their kg sum gives the final net
 * total. onCreate wires the views and starts a chain of background ObjectBox queries, each
 * starting the next on the UI thread, that ends in finalizaRecuperacao. That method links the
 * loaded lists, restores the record named by id_romcol or proposes a new number, and applies the
 * Safxparxcol rules through setaTalhao. Picker screens return ids through onActivityResult, and
 * several picks are kept in the shared preferences file to preselect them for the next new record.
 * Saving validates the record, writes it to Firestore and ObjectBox, adjusts contract and
 * harvested totals, copies it to two backup locations and closes the screen.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Contrato;
import com.br.renvito.entidade.Contrato_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Despad;
import com.br.renvito.entidade.Despad_;
import com.br.renvito.entidade.Despaddet;
import com.br.renvito.entidade.Despaddet_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipe_;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Filxusu;
import com.br.renvito.entidade.Filxusu_;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Romcol;
import com.br.renvito.entidade.Romcol_;
import com.br.renvito.entidade.Safxparxcol;
import com.br.renvito.entidade.Safxparxcol_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.MaskEditUtil;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import java9.util.Comparators;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Work is split between threads: the doInBackground bodies, the queryBusca* helpers and
 * addRomcolInTable/updateRomcolInTable run on background threads, and results cross back through
 * runOnUiThread before any view is touched. Most state lives in fields shared by these callbacks,
 * so the order of the load chain matters: a field that finalizaRecuperacao reads must be filled by
 * an earlier step.
 */
public class RomcolActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String tagClasse = "RomcolActivity";

    /**
     * Holds the empresa, filial, safra and usuario ids that the queries filter on. onCreate,
     * onRestart and onResume each reload all four from the shared preferences file when any one of
     * them is null.
     */
    private MyApp appGeral;

    /**
     * Set to this in onCreate and used by mostraAlerta as the dialog's context.
     */
    private Context context;
    /**
     * The record on screen. It starts as a new Romcol when no id_romcol is stored and stays null
     * while a stored id is still loading. It becomes the loaded instance in finalizaRecuperacao,
     * and the returned instance replaces it after addRomcol or updateRomcol.
     */
    private Romcol romcol;

    /**
     * Desired visibility of the save and delete menu items. fazAcesso can run before
     * onPrepareOptionsMenu has looked the items up, so the choice is recorded here and applied
     * whenever the menu is prepared. Both flags start true.
     */
    private boolean exibir_menu_romcol_excluir = true;
    private boolean exibir_menu_romcol_salvar = true;

    /**
     * Cached by onPrepareOptionsMenu and null until the menu is first prepared, which is why
     * fazAcesso checks them before calling setVisible.
     */
    private MenuItem menu_romcol_salvar;
    private MenuItem menu_romcol_excluir;
    private TextView tvTituloEquipamento;
    private TextView tvTituloLocest;
    private TextView tvTituloEquipe;

    /**
     * Id of the record to edit. It is read from the preferences key id_romcol and written back
     * under the same key in onPause. Null or empty means a new record: queryBuscaRomcolAtual then
     * returns an empty list and nothing is restored.
     */
    private String id_romcol;
    /**
     * Set by the equipment picker and by setarRomcol. salvar copies it into the record, and
     * validacao rejects a save while it is null or empty.
     */
    private String id_equipamento;

    /**
     * Net total of the record as loaded. updateRomcolInTable uses it to take the old amount out of
     * the contract and harvested totals before adding the new one. It stays 0.0 for a new record.
     */
    private Double totliq_orinal = 0.0;

    private EditText editObservacao;
    private EditText editPesbru;
    private EditText editPestar;
    private EditText editPesliqini;
    private EditText editUmidadePer;
    private EditText editUmidadeDes;
    private EditText editUmidadeDeskg;
    private EditText editImpurezaPer;
    private EditText editImpurezaDes;
    private EditText editImpurezaDeskg;
    private EditText editQuebradoPer;
    private EditText editQuebradoDes;
    private EditText editQuebradoDeskg;
    private EditText editAvariadoPer;
    private EditText editAvariadoDes;
    private EditText editAvariadoDeskg;
    private EditText editArdidoPer;
    private EditText editArdidoDes;
    private EditText editArdidoDeskg;
    private EditText editTotliq;
    private EditText editTotdes;
    private EditText editMotorista;
    private EditText editNumaut;
    private EditText editNumero;
    private TextView tvEquipamento;
    private TextView tvData;
    private TextView tvData_alt;
    private TextView tvContrato;
    private TextView tvUsuario;
    private TextView tvlocest;
    private TextView tvEquipe;
    private TextView tvTalhao;
    private TextView tvDataPrimeiroPeso;
    private TextView tvDataSegundoPeso;

    private LinearLayout lnUmidade;
    private LinearLayout lnImpureza;
    private LinearLayout lnQuebrado;
    private LinearLayout lnAvariado;
    private LinearLayout lnArdido;
    private LinearLayout lnEquipe;
    private LinearLayout lnTalhao;
    private LinearLayout lnLocest;
    private RadioGroup radioTipo;

    /**
     * Users of the filial; setarRomcol looks up names here for the creator, the two weighers and
     * the last editor.
     */
    private List<Filialusuario> listaUsuarios = new ArrayList<>();

    /**
     * Every non-deleted record of the filial, sorted by dataLong descending and then by numero
     * descending. validacao scans it for a reused numaut, and recuperarMaximoCodigo derives the
     * next number from it. Records stored after the load are not in it.
     */
    private List<Romcol> listaRomcolTodos;
    /**
     * Holds only records whose id equals id_romcol; finalizaRecuperacao restores the first of
     * them.
     */
    private List<Romcol> listaRomcol;
    private List<Equipamento> listaEquipamentos;
    private List<Locest> listaLocests;
    private List<Contrato> listaContratos;
    private List<Equipe> listaEquipes;
    private List<Variedade> listaVariedades;
    private List<Cultura> listaCulturas;
    private List<Safxparxcol> listaSafxparxcols;
    private List<Produto> listaProdutos;
    private List<Despad> listaDespads;
    /**
     * Tiers of the Despad tables named by the current Safxparxcol, rebuilt from
     * listaDespaddetsTodos by recuperaParametroSafra. The pesquisaDesconto* methods search only
     * this list. Until setaTalhao first runs with a talhao it stays empty, so every lookup falls
     * to the zero branch.
     */
    private List<Despaddet> listaDespaddets = new ArrayList<>();
    /**
     * All non-deleted tiers of the empresa. finalizaRecuperacao restores a loaded record's tiers
     * from here because listaDespaddets has not been filtered yet at that point.
     */
    private List<Despaddet> listaDespaddetsTodos = new ArrayList<>();
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Safxqua> listaSafxquas;
    /**
     * Safxqua entries after finalizaRecuperacao has split those with per-variety rows into one
     * entry per Safxquaxvar. Picker results and restores are looked up here, by id_safxquaxvar
     * first, because split entries share one Safxqua id.
     */
    private List<Safxqua> listaSafxquasFinal = new ArrayList<>();
    private List<Quadra> listaQuadras;
    /**
     * Access rows of the current user in the current filial; fazAcesso reads them to set the menu
     * flags.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();
    private List<Filxusu> listaFilxusu;

    /**
     * Tier chosen for each discount, or null when no tier applies. The lookups and the restore set
     * them, and salvar copies each one's Despad id, tier id and classificacao into the record.
     */
    private Despaddet despaddetUmidade;
    private Despaddet despaddetImpureza;
    private Despaddet despaddetQuebrado;
    private Despaddet despaddetArdido;
    private Despaddet despaddetAvariado;

    /**
     * Objects behind the current picks. The matching id_* fields are what salvar stores; these
     * objects drive labels, lookups and the total adjustments in addRomcolInTable and
     * updateRomcolInTable.
     */
    private Equipamento equipamento;
    private Locest locest;
    private Contrato contrato;
    private Equipe equipe;
    /**
     * Harvest parameters for the current safra and cultura, found by recuperaParametroSafra. They
     * decide which discount rows show, which are typed by hand and which product the record gets.
     */
    private Safxparxcol safxparxcol;
    private Safxqua safxqua;

    private ProgressDialog mProgressDialog;

    private String id_equipe;
    private String id_locest;
    private String id_safxquaxvar;
    private String id_contrato;
    private String id_safxqua;

    private Box<Equipamento> equipamentoBox;
    private Box<Locest> locestBox;
    private Box<Romcol> romcolBox;
    private Box<Equipe> equipeBox;
    private Box<Filialusuario> filialusuarioBox;
    private Box<Filxusu> filxusuBox;
    private Box<Produto> produtoBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Quadra> quadraBox;
    private Box<Cultura> culturaBox;
    private Box<Variedade> variedadeBox;
    private Box<Safxparxcol> safxparxcolBox;
    private Box<Despad> despadBox;
    private Box<Despaddet> despaddetBox;
    private Box<Acesso> acessoBox;
    private Box<Contrato> contratoBox;

    private RadioButton radioButtonContratoCompra;

    /**
     * True only while setarRomcol fills the form, so setText on the weight fields does not make
     * setPesoLiquidoInicial replace the stored net weight.
     */
    private boolean naoFazerCalculoPesliqini = false;
    /**
     * True only while setarRomcol fills the form. While it is set, the discount watchers and
     * setaPesoFinal do nothing, so stored percentages, kg values and totals are shown as saved
     * instead of being recomputed from current tiers.
     */
    private boolean ignorarOnchange = false;

    /**
     * Firestore instance used by addRomcolInTable and updateRomcolInTable; excluir and the backup
     * writes fetch their own instance.
     */
    private FirebaseFirestore db;

    private RadioButton radioButtonColheita;

    /**
     * Binds every view and its listener, restores the application ids and the record id from the
     * preferences, opens the ObjectBox boxes and starts the load chain. The lists stay empty or
     * null until the chain reaches finalizaRecuperacao.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for uncaught exceptions with one built on this
        // activity, each time onCreate runs.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_romcol);

        Logcat.i("renviTo", "RomcolActivity - onCreate");
        appGeral = (MyApp) getApplicationContext();
        // When any of the four ids is null, all four are reloaded from the preferences file,
        // together with distancia_pontos, which defaults to 20.
        if (appGeral.getId_filial() == null ||
             appGeral.getId_safra() == null ||
             appGeral.getId_usuario() == null ||
             appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "RomcolActivity - appGeral is null");
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            // id_romcol is read again unconditionally further down, so the value taken here is
            // overwritten there.
            id_romcol = preferences.getString("id_romcol", null);
            appGeral.setId_filial(preferences.getString("id_filial", null));
            appGeral.setId_safra(preferences.getString("id_safra", null));
            appGeral.setId_empresa(preferences.getString("id_empresa", null));
            appGeral.setId_usuario(preferences.getString("id_usuario", null));
            MyApp.distancia_pontos = preferences.getInt("distancia_pontos", 20);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar's up arrow behaves like the back key.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "RomcolActivity - onBack pressed");
            onBackPressed();
        });
        radioTipo = findViewById(R.id.radioTipo);
        // Switching type resets the contract choice. Contrato de compra hides the talhao row
        // because validacao then asks for a contract instead of a talhao; Colheita shows the row
        // again. setaContrato then redraws the contract label from the contrato field.
        radioTipo.setOnCheckedChangeListener((group, checkedId) -> {

            switch (checkedId) {
                case R.id.radioButtonContratoCompra:
                    lnTalhao.setVisibility(View.GONE);
                    id_contrato = null;
                    setaContrato();
                    break;
                case R.id.radioButtonColheita:
                    lnTalhao.setVisibility(View.VISIBLE);
                    id_contrato = null;
                    setaContrato();
                    break;
            }
        });
        radioButtonContratoCompra = findViewById(R.id.radioButtonContratoCompra);
        radioButtonColheita = findViewById(R.id.radioButtonColheita);

        lnLocest = findViewById(R.id.lnLocest); // Local estoque
        tvlocest = findViewById(R.id.tvLocest);
        tvTituloLocest = findViewById(R.id.tvTituloLocest);
        // Opens the storage-place list for a result with request code 2, passing silo true and
        // combustivel false along with the empresa. onActivityResult handles the returned
        // id_locest.
        lnLocest.setOnClickListener(v -> {
            Intent it = new Intent(RomcolActivity.this, LocestlistActivity.class);
            it.putExtra("id_empresa", appGeral.getId_empresa());
            it.putExtra("combustivel", false);
            it.putExtra("silo", true);
            it.putExtra("origem", "romaneioColheita");
            it.putExtra("exibirTodos", false);
            it.setFlags(0);
            startActivityForResult(it, 2);
        });

        lnEquipe = findViewById(R.id.lnEquipe); // Equipe cliques
        tvEquipe = findViewById(R.id.tvEquipe);
        tvTituloEquipe = findViewById(R.id.tvTituloEquipe);
        // Opens the team list with request code 5; a result without id_equipe clears the team.
        lnEquipe.setOnClickListener(v -> {
            Intent it = new Intent(RomcolActivity.this, EquipelistActivity.class);
            it.putExtra("exibirTodos", false);
            it.setFlags(0);
            startActivityForResult(it, 5);
        });

        lnTalhao = findViewById(R.id.lnTalhao); // Talhao cliques
        tvTalhao = findViewById(R.id.tvTalhao);
        // The talhao list is configured through the preferences file as well as through extras.
        // The keys are written with apply(), which updates the in-memory preferences at once,
        // before the list starts with request code 3.
        lnTalhao.setOnClickListener(v -> {
            SharedPreferences.Editor editor = getSharedPreferences("com.br.renvito", MODE_PRIVATE).edit();

            editor.putString("posicao_tab_ordser", "Quadra"); // Abre Quadras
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
            Intent it = new Intent(RomcolActivity.this, QuadralistSafxquaActivity.class);
            it.putExtra("id_empresa", appGeral.getId_empresa());
            it.putExtra("exibirTodos", false);
            it.putExtra("colheita", true);
            startActivityForResult(it, 3);

        });

        LinearLayout lnContrato = findViewById(R.id.lnContrato); // Contrato cliques
        tvContrato = findViewById(R.id.tvContrato);
        // Passes tipo Compra when Colheita is checked and Venda otherwise, with situacao pendente,
        // to the contract list opened with request code 4.
        lnContrato.setOnClickListener(v -> {
            Intent it = new Intent(RomcolActivity.this, ContratolistActivity.class);
            it.putExtra("id_filial", appGeral.getId_filial());
            it.putExtra("exibirTodos", true);
            it.putExtra("exibirFinalizados", false);
            it.putExtra("tipo", radioButtonColheita.isChecked() ? "Compra" : "Venda" );
            it.putExtra("situacao","pendente");
            it.setFlags(0);
            startActivityForResult(it, 4);
        });

        tvTituloEquipamento = findViewById(R.id.tvTituloEquipamento);
        tvEquipamento = findViewById(R.id.tvEquipamento);

        LinearLayout lnEquipamento = findViewById(R.id.lnEquipamento);
        // Opens the equipment list with request code 1; its result can also fill the driver and
        // the two weights.
        lnEquipamento.setOnClickListener(v -> {
            Intent it = new Intent(RomcolActivity.this, EquipamentolistActivity.class);
            it.putExtra("id_empresa", appGeral.getId_empresa());
            it.putExtra("exibirTodos", false);
            it.putExtra("origem", "romcol");
            it.setFlags(0);
            startActivityForResult(it, 1);
        });

        editNumero = findViewById(R.id.editNumero);
        editMotorista = findViewById(R.id.editMotorista);
        editNumaut = findViewById(R.id.editNumaut);

        tvUsuario = findViewById(R.id.tvUsuario);
        tvData = findViewById(R.id.tvData);
        tvDataPrimeiroPeso = findViewById(R.id.tvDataPrimeiroPeso);
        tvDataSegundoPeso = findViewById(R.id.tvDataSegundoPeso);

        tvData_alt = findViewById(R.id.tvData_alt);

        editPesbru = findViewById(R.id.editPesbru);
        // Gross and tare both recompute the net weight on every change. The calculation watcher is
        // added before the INTEIRO mask watcher, and TextView notifies watchers in the order they
        // were added.
        editPesbru.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setPesoLiquidoInicial();
            }

        });
        editPestar = findViewById(R.id.editPestar);
        editPestar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setPesoLiquidoInicial();

            }
        });
        editPestar.addTextChangedListener(MaskEditUtil.mask(editPestar, "INTEIRO"));

        editPesbru.addTextChangedListener(MaskEditUtil.mask(editPesbru, "INTEIRO"));

        // No calculation watcher is attached to the net weight field. The kg discounts follow a
        // new net weight only when a percentage field changes again.
        editPesliqini = findViewById(R.id.editPesliqini);
        editPesliqini.addTextChangedListener(MaskEditUtil.mask(editPesliqini, "INTEIRO"));
        lnUmidade = findViewById(R.id.lnUmidade);
        editUmidadePer = findViewById(R.id.editUmidadePer);
        // Each percentage field starts the automatic tier lookup for its discount. Each
        // discount-percent field starts the manual kg calculation, which acts only while that
        // field is enabled.
        editUmidadePer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                pesquisaDescontoUmidade();
            }
        });

        // Setting this field from the tier lookup also fires this watcher.
        // pesquisaDescontoUmidadeManual ignores it unless the field is enabled, and
        // recuperaParametroSafra enables it only in manual mode.
        editUmidadeDes = findViewById(R.id.editUmidadePerDes);
        editUmidadeDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                pesquisaDescontoUmidadeManual();
            }
        });
        // Here the mask is added after the calculation watcher; the other four discount-percent
        // fields add the mask first.
        editUmidadeDes.addTextChangedListener(MaskEditUtil.mask(editUmidadeDes, "2CASAS"));

        editUmidadeDeskg = findViewById(R.id.editUmidadeKg);
        editUmidadeDeskg.addTextChangedListener(MaskEditUtil.mask(editUmidadeDeskg, "INTEIRO"));
        lnImpureza = findViewById(R.id.lnImpureza);
        editImpurezaPer = findViewById(R.id.editImpurezaPer);
        editImpurezaPer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                pesquisaDescontoImpureza();
            }
        });
        editImpurezaDes = findViewById(R.id.editImpurezaPerDes);
        editImpurezaDes.addTextChangedListener(MaskEditUtil.mask(editImpurezaDes, "2CASAS"));
        editImpurezaDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                pesquisaDescontoImpurezaManual();
            }
        });
        editImpurezaDeskg = findViewById(R.id.editImpurezaKg);
        editImpurezaDeskg.addTextChangedListener(MaskEditUtil.mask(editImpurezaDeskg, "INTEIRO"));
        lnQuebrado = findViewById(R.id.lnQuebrado);
        editQuebradoPer = findViewById(R.id.editQuebradoPer);
        editQuebradoPer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                pesquisaDescontoQuebrado();
            }
        });
        editQuebradoDes = findViewById(R.id.editQuebradoPerDes);
        editQuebradoDes.addTextChangedListener(MaskEditUtil.mask(editQuebradoDes, "2CASAS"));
        editQuebradoDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                pesquisaDescontoQuebradoManual();
            }
        });
        editQuebradoDeskg = findViewById(R.id.editQuebradoKg);
        editQuebradoDeskg.addTextChangedListener(MaskEditUtil.mask(editQuebradoDeskg, "INTEIRO"));
        lnAvariado = findViewById(R.id.lnAvariado);
        editAvariadoPer = findViewById(R.id.editAvariadoPer);
        editAvariadoPer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                pesquisaDescontoAvariado();
            }
        });
        editAvariadoDes = findViewById(R.id.editAvariadoPerDes);
        editAvariadoDes.addTextChangedListener(MaskEditUtil.mask(editAvariadoDes, "2CASAS"));
        editAvariadoDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                pesquisaDescontoAvariadoManual();
            }
        });
        editAvariadoDeskg = findViewById(R.id.editAvariadoKg);
        editAvariadoDeskg.addTextChangedListener(MaskEditUtil.mask(editAvariadoDeskg, "INTEIRO"));
        lnArdido = findViewById(R.id.lnArdido);
        editArdidoPer = findViewById(R.id.editArdidoPer);
        editArdidoPer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                pesquisaDescontoArdido();
            }
        });
        editArdidoDes = findViewById(R.id.editArdidoPerDes);
        editArdidoDes.addTextChangedListener(MaskEditUtil.mask(editArdidoDes, "2CASAS"));
        editArdidoDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                pesquisaDescontoArdidoManual();
            }
        });

        editArdidoDeskg = findViewById(R.id.editArdidoKg);
        editArdidoDeskg.addTextChangedListener(MaskEditUtil.mask(editArdidoDeskg, "INTEIRO"));

        // Starts at 0 so the total discount shows a value before any weight is entered.
        editTotdes = findViewById(R.id.editTotdes);
        editTotdes.addTextChangedListener(MaskEditUtil.mask(editTotdes, "INTEIRO"));
        editTotdes.setText("0");
        editTotliq = findViewById(R.id.editPesliqfin);
        editTotliq.addTextChangedListener(MaskEditUtil.mask(editTotliq, "INTEIRO"));
        editObservacao = findViewById(R.id.editObservacao);

        // The id stored in onPause decides between editing and creating. With no id, a blank
        // record is made here; with an id, romcol stays null until finalizaRecuperacao loads it.
        id_romcol = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE).getString("id_romcol", null); // id
        if (id_romcol == null) {
            romcol = new Romcol();
        }

        context = this;

        // The cancel button on this dialog leaves the screen; salvar later replaces the dialog
        // with a saving dialog.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar),
                (dialog, which) -> {
                    Logcat.i("renviTo", "RomcolActivity - Cancelouuuu ");
                    onBackPressed();
                });

        // Today's date in dd/MM/yyyy is shown at once; setarRomcol overwrites it with the stored
        // date when a record loads.
        Date data = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String hoje = sdf.format(data);
        tvData.setText(hoje); // data hoje

        db = FirebaseFirestore.getInstance();

        // The boxes are fetched before recuperaAcesso starts the chain because each query step
        // reads them on a background thread.
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        locestBox = ObjectBox.get().boxFor(Locest.class);
        romcolBox = ObjectBox.get().boxFor(Romcol.class);
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        filialusuarioBox = ObjectBox.get().boxFor(Filialusuario.class);
        filxusuBox = ObjectBox.get().boxFor(Filxusu.class);
        equipeBox = ObjectBox.get().boxFor(Equipe.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        safxparxcolBox = ObjectBox.get().boxFor(Safxparxcol.class);
        despadBox = ObjectBox.get().boxFor(Despad.class);
        despaddetBox = ObjectBox.get().boxFor(Despaddet.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        contratoBox = ObjectBox.get().boxFor(Contrato.class);

        // Starts the load chain; each later step is started by the previous one once its query
        // returns.
        recuperaAcesso();
    }

    /**
     * Computes net weight as gross minus tare, only when both fields have text and setarRomcol is
     * not filling the form. For gross 45000 and tare 15000, the result 30000.0 is printed and its
     * .0 removed, giving 30000. setaPesoFinal then applies the kg discounts already shown to the
     * new net weight.
     */
    private void setPesoLiquidoInicial() {
        if (!naoFazerCalculoPesliqini && editPesbru.getText() != null && !editPesbru.getText().toString().isEmpty() && editPestar.getText() != null && !editPestar.getText().toString().isEmpty()) {
            // getDoule drops every dot before parsing, so grouped text such as 45.000 reads as
            // 45000.
            Double peso_bruto = getDoule(editPesbru);
            Double peso_tara = getDoule(editPestar);
            editPesliqini.setText(String.valueOf(peso_bruto - peso_tara).replace(".0", ""));
            setaPesoFinal();
        }
    }

    /**
     * Recomputes the Umidade discount from its percentage. When there is a percentage, at least
     * one tier and a net weight, the matching tier fills the percent and kg fields. In every other
     * case the tier and its ids on the record are cleared and both fields show 0. Nothing happens
     * while ignorarOnchange is set.
     */
    private void pesquisaDescontoUmidade() {
        if (!ignorarOnchange) {
            if (editUmidadePer.getText() != null && !editUmidadePer.getText().toString().isEmpty()) {
                if (listaDespaddets != null && listaDespaddets.size() > 0 && editPesliqini.getText() != null && !editPesliqini.getText().toString().isEmpty()) {
                    // Picks the highest Umidade tier whose classificacao does not exceed the
                    // entered percentage. With tiers 13, 14 and 15 and a reading of 14.5, tiers 13
                    // and 14 pass, the list is sorted ascending and 14 is taken. A comma decimal
                    // is read as a dot, and text that is not a number matches no tier.
                    List<Despaddet> lista = StreamSupport.stream(listaDespaddets)
                            .filter(despaddet -> despaddet.getTipo() != null && despaddet.getTipo().equals("Umidade") && despaddet.getClassificacao() <= lerPercentual(editUmidadePer))
                            .sorted(Comparators.comparing(despaddet -> despaddet.getClassificacao()))
                            .collect(Collectors.toList());

                    // Worked case: a net weight of 31250 and a tier desconto of 1.5 give 31250 ×
                    // 1.5 / 100 = 468.75, which %.0f rounds half-up to 469.
                    if (lista.size() > 0) {
                        despaddetUmidade = lista.get(lista.size() - 1);
                        if (romcol != null) {
                            romcol.setId_despad_umidade(despaddetUmidade.getId_despad());
                            romcol.setId_despaddet_umidade(despaddetUmidade.getId());
                        }
                        Double pesoliq = getDoule(editPesliqini);
                        // Writing this field fires its own watcher before the kg field below is
                        // written. That manual path acts only when the field is enabled, and the
                        // setaPesoFinal call at the end recomputes the totals with the final kg
                        // value.
                        editUmidadeDes.setText(String.valueOf(despaddetUmidade.getDesconto()));
                        editUmidadeDeskg.setText(String.format("%.0f", pesoliq * despaddetUmidade.getDesconto() / 100).replace(",", "."));
                    } else {
                        despaddetUmidade = null;
                        if (romcol != null) {
                            romcol.setId_despad_umidade(null);
                            romcol.setId_despaddet_umidade(null);
                        }
                        // Writing 0 here also runs the manual watcher, which in manual mode
                        // computes 0 kg as well.
                        editUmidadeDes.setText("0");
                        editUmidadeDeskg.setText("0");
                    }
                } else {
                    despaddetUmidade = null;
                    if (romcol != null) {
                        romcol.setId_despad_umidade(null);
                        romcol.setId_despaddet_umidade(null);
                    }
                    editUmidadeDes.setText("0");
                    editUmidadeDeskg.setText("0");
                }
            } else {
                despaddetUmidade = null;
                if (romcol != null) {
                    romcol.setId_despad_umidade(null);
                    romcol.setId_despaddet_umidade(null);
                }
                editUmidadeDes.setText("0");
                editUmidadeDeskg.setText("0");
            }
            // Runs on every path so the totals follow whatever the branch wrote.
            setaPesoFinal();
        }
    }

    /**
     * Manual path. When the percent field is enabled and both it and the net weight have text, kg
     * = net × percent / 100, with a comma accepted as the decimal separator; a net of 30000 at 2,5
     * gives 750. The totals are recomputed even when the guard fails. Nothing happens while
     * ignorarOnchange is set.
     */
    private void pesquisaDescontoUmidadeManual() {
        if (!ignorarOnchange) {
            if (editUmidadeDes.getText() != null && !editUmidadeDes.getText().toString().isEmpty() && editUmidadeDes.isEnabled() && editPesliqini.getText() != null && !editPesliqini.getText().toString().isEmpty() ) {
                Double peso_liquido = getDoule(editPesliqini);
                // Double.valueOf throws on text that is still not a number after the comma swap,
                // such as a lone dot.
                Double per_desconto = Double.valueOf(editUmidadeDes.getText().toString().replace(",", "."));
                editUmidadeDeskg.setText(String.format("%.0f", peso_liquido * per_desconto / 100).replace(",", "."));
            }
            setaPesoFinal();
        }
    }

    /**
     * Applies the same tier rule as the Umidade lookup to tiers of tipo Impureza, the Impureza
     * fields and the Impureza ids on the record. A classificacao equal to the typed percentage
     * counts as reached.
     */
    private void pesquisaDescontoImpureza() {
        if (!ignorarOnchange) {
            if (editImpurezaPer.getText() != null && !editImpurezaPer.getText().toString().isEmpty()) {
                if (listaDespaddets != null && listaDespaddets.size() > 0 && editPesliqini.getText() != null && !editPesliqini.getText().toString().isEmpty()) {
                    List<Despaddet> lista = StreamSupport.stream(listaDespaddets)
                            .filter(despaddet -> despaddet.getTipo() != null && despaddet.getTipo().equals("Impureza") && despaddet.getClassificacao() <= lerPercentual(editImpurezaPer))
                            .sorted(Comparators.comparing(despaddet -> despaddet.getClassificacao()))
                            .collect(Collectors.toList());

                    if (lista.size() > 0) {
                        // After the ascending sort, the last element is the highest tier not above
                        // the reading. With tiers 0.5 and 1.0 and a reading of 0.8, only 0.5
                        // passes the filter and is taken.
                        despaddetImpureza = lista.get(lista.size() - 1);
                        if (romcol != null) {
                            romcol.setId_despad_impureza(despaddetImpureza.getId_despad());
                            romcol.setId_despaddet_impureza(despaddetImpureza.getId());
                        }
                        Double pesoliq = getDoule(editPesliqini);
                        editImpurezaDes.setText(String.valueOf(despaddetImpureza.getDesconto()));
                        editImpurezaDeskg.setText(String.format("%.0f", pesoliq * despaddetImpureza.getDesconto() / 100).replace(",", "."));
                    } else {
                        despaddetImpureza = null;
                        if (romcol != null) {
                            romcol.setId_despad_impureza(null);
                            romcol.setId_despaddet_impureza(null);
                        }
                        editImpurezaDes.setText("0");
                        editImpurezaDeskg.setText("0");
                    }
                } else {
                    despaddetImpureza = null;
                    if (romcol != null) {
                        romcol.setId_despad_impureza(null);
                        romcol.setId_despaddet_impureza(null);
                    }
                    editImpurezaDes.setText("0");
                    editImpurezaDeskg.setText("0");
                }
            } else {
                despaddetImpureza = null;
                if (romcol != null) {
                    romcol.setId_despad_impureza(null);
                    romcol.setId_despaddet_impureza(null);
                }
                editImpurezaDes.setText("0");
                editImpurezaDeskg.setText("0");
            }
            setaPesoFinal();
        }
    }

    /**
     * Manual kg for Impureza, under the same guards as the Umidade manual path: a net of 20000 at
     * 1,25 gives 250.
     */
    private void pesquisaDescontoImpurezaManual() {
        if (!ignorarOnchange) {
            if (editImpurezaDes.getText() != null && !editImpurezaDes.getText().toString().isEmpty() && editImpurezaDes.isEnabled() && editPesliqini.getText() != null && !editPesliqini.getText().toString().isEmpty()) {
                Double peso_liquido = getDoule(editPesliqini);
                Double per_desconto = Double.valueOf(editImpurezaDes.getText().toString().replace(",", "."));
                editImpurezaDeskg.setText(String.format("%.0f", peso_liquido * per_desconto / 100).replace(",", "."));
            }
            setaPesoFinal();
        }
    }

    /**
     * Tier lookup for Quebrado. A reading below every Quebrado tier, such as 0.3 when the lowest
     * tier is 1.0, leaves the filtered list empty. That clears despaddetQuebrado and its ids on
     * the record, and both fields show 0.
     */
    private void pesquisaDescontoQuebrado() {
        if (!ignorarOnchange) {
            if (editQuebradoPer.getText() != null && !editQuebradoPer.getText().toString().isEmpty()) {
                // Without a net weight no kg can be derived, so this branch clears the tier even
                // when the percentage would match one.
                if (listaDespaddets != null && listaDespaddets.size() > 0 && editPesliqini.getText() != null && !editPesliqini.getText().toString().isEmpty()) {
                    List<Despaddet> lista = StreamSupport.stream(listaDespaddets)
                            .filter(despaddet -> despaddet.getTipo() != null && despaddet.getTipo().equals("Quebrado") && despaddet.getClassificacao() <= lerPercentual(editQuebradoPer))
                            .sorted(Comparators.comparing(despaddet -> despaddet.getClassificacao()))
                            .collect(Collectors.toList());

                    if (lista.size() > 0) {
                        despaddetQuebrado = lista.get(lista.size() - 1);
                        if (romcol != null) {
                            romcol.setId_despad_quebrado(despaddetQuebrado.getId_despad());
                            romcol.setId_despaddet_quebrado(despaddetQuebrado.getId());
                        }
                        Double pesoliq = getDoule(editPesliqini);
                        editQuebradoDes.setText(String.valueOf(despaddetQuebrado.getDesconto()));
                        editQuebradoDeskg.setText(String.format("%.0f", pesoliq * despaddetQuebrado.getDesconto() / 100).replace(",", "."));
                    } else {
                        despaddetQuebrado = null;
                        if (romcol != null) {
                            romcol.setId_despad_quebrado(null);
                            romcol.setId_despaddet_quebrado(null);
                        }
                        editQuebradoDes.setText("0");
                        editQuebradoDeskg.setText("0");
                    }
                } else {
                    despaddetQuebrado = null;
                    if (romcol != null) {
                        romcol.setId_despad_quebrado(null);
                        romcol.setId_despaddet_quebrado(null);
                    }
                    editQuebradoDes.setText("0");
                    editQuebradoDeskg.setText("0");
                }
            } else {
                despaddetQuebrado = null;
                if (romcol != null) {
                    romcol.setId_despad_quebrado(null);
                    romcol.setId_despaddet_quebrado(null);
                }
                editQuebradoDes.setText("0");
                editQuebradoDeskg.setText("0");
            }
            setaPesoFinal();
        }
    }

    /**
     * Manual kg for Quebrado. The discount percent is parsed with a comma swap and the net weight
     * goes through getDoule, so a net of 12000 at 3 gives 360.
     */
    private void pesquisaDescontoQuebradoManual() {
        if (!ignorarOnchange) {
            if (editQuebradoDes.getText() != null && !editQuebradoDes.getText().toString().isEmpty() && editQuebradoDes.isEnabled() && editPesliqini.getText() != null && !editPesliqini.getText().toString().isEmpty()) {
                Double peso_liquido = getDoule(editPesliqini);
                Double per_desconto = Double.valueOf(editQuebradoDes.getText().toString().replace(",", "."));
                editQuebradoDeskg.setText(String.format("%.0f", peso_liquido * per_desconto / 100).replace(",", "."));
            }
            setaPesoFinal();
        }
    }

    /**
     * Tier lookup for Avariado. The chosen tier is kept in despaddetAvariado and, when a record
     * exists, also copied into its Avariado ids.
     */
    private void pesquisaDescontoAvariado() {
        if (!ignorarOnchange) {
            if (editAvariadoPer.getText() != null && !editAvariadoPer.getText().toString().isEmpty()) {
                if (listaDespaddets != null && listaDespaddets.size() > 0 && editPesliqini.getText() != null && !editPesliqini.getText().toString().isEmpty()) {

                    List<Despaddet> lista = StreamSupport.stream(listaDespaddets)
                            .filter(despaddet -> despaddet.getTipo() != null && despaddet.getTipo().equals("Avariado") && despaddet.getClassificacao() <= lerPercentual(editAvariadoPer))
                            .sorted(Comparators.comparing(despaddet -> despaddet.getClassificacao()))
                            .collect(Collectors.toList());

                    if (lista.size() > 0) {
                        despaddetAvariado = lista.get(lista.size() - 1);
                        // romcol can be null here while a stored record is still loading; the tier
                        // is kept in despaddetAvariado either way, and salvar copies it into the
                        // saved record.
                        if (romcol != null) {
                            romcol.setId_despad_avariado(despaddetAvariado.getId_despad());
                            romcol.setId_despaddet_avariado(despaddetAvariado.getId());
                        }
                        Double pesoliq = getDoule(editPesliqini);
                        editAvariadoDes.setText(String.valueOf(despaddetAvariado.getDesconto()));
                        editAvariadoDeskg.setText(String.format("%.0f", pesoliq * despaddetAvariado.getDesconto() / 100).replace(",", "."));
                    } else {
                        despaddetAvariado = null;
                        if (romcol != null) {
                            romcol.setId_despad_avariado(null);
                            romcol.setId_despaddet_avariado(null);
                        }
                        editAvariadoDes.setText("0");
                        editAvariadoDeskg.setText("0");
                    }
                } else {
                    despaddetAvariado = null;
                    if (romcol != null) {
                        romcol.setId_despad_avariado(null);
                        romcol.setId_despaddet_avariado(null);
                    }
                    editAvariadoDes.setText("0");
                    editAvariadoDeskg.setText("0");
                }
            } else {
                despaddetAvariado = null;
                if (romcol != null) {
                    romcol.setId_despad_avariado(null);
                    romcol.setId_despaddet_avariado(null);
                }
                editAvariadoDes.setText("0");
                editAvariadoDeskg.setText("0");
            }
            setaPesoFinal();
        }
    }

    /**
     * Manual kg for Avariado. A disabled field leaves the kg value as it is, and only the totals
     * are refreshed.
     */
    private void pesquisaDescontoAvariadoManual() {
        if (!ignorarOnchange) {
            if (editAvariadoDes.getText() != null && !editAvariadoDes.getText().toString().isEmpty() && editAvariadoDes.isEnabled() && editPesliqini.getText() != null && !editPesliqini.getText().toString().isEmpty()) {
                Double peso_liquido = getDoule(editPesliqini);
                Double per_desconto = Double.valueOf(editAvariadoDes.getText().toString().replace(",", "."));
                editAvariadoDeskg.setText(String.format("%.0f", peso_liquido * per_desconto / 100).replace(",", "."));
            }
            setaPesoFinal();
        }
    }

    /**
     * Tier lookup for Ardido. Tiers come from listaDespaddets, which recuperaParametroSafra limits
     * to the current Safxparxcol's tables; the tipo filter then keeps only the Ardido rows.
     */
    private void pesquisaDescontoArdido() {
        if (!ignorarOnchange) {
            if (editArdidoPer.getText() != null && !editArdidoPer.getText().toString().isEmpty()) {
                if (listaDespaddets != null && listaDespaddets.size() > 0 && editPesliqini.getText() != null && !editPesliqini.getText().toString().isEmpty()) {

                    List<Despaddet> lista = StreamSupport.stream(listaDespaddets)
                            .filter(despaddet -> despaddet.getTipo() != null && despaddet.getTipo().equals("Ardido") && despaddet.getClassificacao() <= lerPercentual(editArdidoPer))
                            .sorted(Comparators.comparing(despaddet -> despaddet.getClassificacao()))
                            .collect(Collectors.toList());

                    if (lista.size() > 0) {
                        // With tiers 2, 4 and 6 and a reading of 6, all three pass the <= filter
                        // and 6 is chosen, so a reading exactly on a tier uses that tier.
                        despaddetArdido = lista.get(lista.size() - 1);
                        if (romcol != null) {
                            romcol.setId_despad_ardido(despaddetArdido.getId_despad());
                            romcol.setId_despaddet_ardido(despaddetArdido.getId());
                        }
                        Double pesoliq = getDoule(editPesliqini);
                        editArdidoDes.setText(String.valueOf(despaddetArdido.getDesconto()));
                        editArdidoDeskg.setText(String.format("%.0f", pesoliq * despaddetArdido.getDesconto() / 100).replace(",", "."));
                    } else {
                        despaddetArdido = null;
                        if (romcol != null) {
                            romcol.setId_despad_ardido(null);
                            romcol.setId_despaddet_ardido(null);
                        }
                        editArdidoDes.setText("0");
                        editArdidoDeskg.setText("0");
                    }
                } else {
                    despaddetArdido = null;
                    if (romcol != null) {
                        romcol.setId_despad_ardido(null);
                        romcol.setId_despaddet_ardido(null);
                    }
                    editArdidoDes.setText("0");
                    editArdidoDeskg.setText("0");
                }
            } else {
                despaddetArdido = null;
                if (romcol != null) {
                    romcol.setId_despad_ardido(null);
                    romcol.setId_despaddet_ardido(null);
                }
                editArdidoDes.setText("0");
                editArdidoDeskg.setText("0");
            }
            setaPesoFinal();
        }
    }

    /**
     * Manual kg for Ardido: a net of 25000 at 0,8 gives 25000 × 0.8 / 100 = 200.
     */
    private void pesquisaDescontoArdidoManual() {
        if (!ignorarOnchange) {
            if (editArdidoDes.getText() != null && !editArdidoDes.getText().toString().isEmpty() && editArdidoDes.isEnabled() && editPesliqini.getText() != null && !editPesliqini.getText().toString().isEmpty()) {
                Double peso_liquido = getDoule(editPesliqini);
                Double per_desconto = Double.valueOf(editArdidoDes.getText().toString().replace(",", "."));
                editArdidoDeskg.setText(String.format("%.0f", peso_liquido * per_desconto / 100).replace(",", "."));
            }
            setaPesoFinal();
        }
    }

    /**
     * Total discount is the sum of the five kg fields, and the final net is the net weight minus
     * that sum. For a net of 30000 with Umidade 600, Impureza 300 and the rest empty, totdes is
     * 900 and totliq is 29100. Empty fields count as 0, and fields in hidden rows still count
     * because they are read regardless of visibility.
     */
    private void setaPesoFinal() {
        if (!ignorarOnchange && editPesliqini.getText() != null && !editPesliqini.getText().toString().isEmpty()) {
            Double pesoLiquido = getDoule(editPesliqini);
            Double umidade = getDoule(editUmidadeDeskg);
            Double impureza = getDoule(editImpurezaDeskg);
            Double quebrado = getDoule(editQuebradoDeskg);
            Double ardido = getDoule(editArdidoDeskg);
            Double avariado = getDoule(editAvariadoDeskg);
            // Both totals are rounded half-up to whole kilograms by %.0f.
            editTotdes.setText(String.format("%.0f", (umidade + impureza + quebrado + ardido + avariado)).replace(",", "."));
            editTotliq.setText(String.format("%.0f", (pesoLiquido - (umidade + impureza + quebrado + ardido + avariado))).replace(",", "."));
        }
    }

    /**
     * Rereads id_romcol, which onPause stored, and restores the four application ids from the
     * preferences file when any is missing. This runs before the framework's onRestart.
     */
    @Override
    public void onRestart() {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);

        id_romcol = preferences.getString("id_romcol", null);
        appGeral = (MyApp) getApplicationContext();
        if (appGeral.getId_filial() == null ||
                appGeral.getId_safra() == null ||
                appGeral.getId_usuario() == null ||
                appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "RomcolActivity - appGeral is null");
            appGeral.setId_filial(preferences.getString("id_filial", null));
            appGeral.setId_safra(preferences.getString("id_safra", null));
            appGeral.setId_empresa(preferences.getString("id_empresa", null));
            appGeral.setId_usuario(preferences.getString("id_usuario", null));
            MyApp.distancia_pontos = preferences.getInt("distancia_pontos", 20);
        }
        super.onRestart();
    }

    /**
     * Keeps the soft keyboard hidden on entry and lets the window resize for it. It then makes
     * sure the application ids are present, taking them from the preferences when any of the four
     * is null.
     */
    @Override
    public void onResume() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Logcat.i("renviTo", "RomcolActivity - onResume()  - appGeral is null");
        if (appGeral == null) {
            Logcat.i("renviTo", "RomcolActivity - onResume()  - appGeral is null");
            appGeral = (MyApp) getApplicationContext();
        }
        if (appGeral.getId_filial() == null ||
                appGeral.getId_safra() == null ||
                appGeral.getId_usuario() == null ||
                appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "RomcolActivity - onResume()  - getId_filial, getId_safra, getId_filxusu is null");
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            // captura o id usuario, id_empresa, id_filial e id_safra do login
            appGeral.setId_usuario(preferences.getString("id_usuario", null));
            appGeral.setId_empresa(preferences.getString("id_empresa", null));
            appGeral.setId_filial(preferences.getString("id_filial", null));
            appGeral.setId_safra(preferences.getString("id_safra", null));
            MyApp.distancia_pontos = preferences.getInt("distancia_pontos", 20);
        }
        super.onResume();
    }

    /**
     * Routes picker results by request code: 1 equipment, 2 storage place, 3 talhao, 4 contract, 5
     * team. Only RESULT_OK is handled, so a cancelled picker keeps the previous choice.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        Logcat.i("renviTo", "RomcolActivity - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);

        if (resultCode == RESULT_OK && requestCode == 1) { // equipamento
            id_equipamento = data.getStringExtra("id_equipamento");

            // Looked up in listaEquipamentos, which the load chain fills; the driver and weights
            // below are read from the returned object.
            equipamento = Equipamento.recuperaList(listaEquipamentos, id_equipamento);

            // A driver set on the equipment replaces whatever is typed in the driver field.
            if (equipamento.getMotorista() != null && !equipamento.getMotorista().isEmpty()) {
                editMotorista.setText(equipamento.getMotorista());
            }
            // Default weights from the equipment are used only when the field is empty or reads 0,
            // so a weight already entered is kept. A stored tare of 15000.0 becomes 15000, and
            // writing it fires the watcher that recomputes the net weight.
            if (equipamento.getPesbru() != null && equipamento.getPesbru() > 0.0 && (editPesbru.getText() ==null || editPesbru.getText().toString().isEmpty() || getDoule(editPesbru) == 0.0) ) {
                editPesbru.setText(String.valueOf(equipamento.getPesbru()).replace(".0", ""));
            }
            if (equipamento.getPestar() != null && equipamento.getPestar() > 0.0 && (editPestar.getText() ==null || editPestar.getText().toString().isEmpty() || getDoule(editPestar) == 0.0)) {
                editPestar.setText(String.valueOf(equipamento.getPestar()).replace(".0", ""));
            }
            // setaEquipamento only updates the label; the weights above have already been written.
            setaEquipamento();

        } else if (resultCode == RESULT_OK && requestCode == 2) { // locest
            id_locest = data.getStringExtra("id_locest");
            // The value externo stands for no storage-place object: locest and its label are
            // cleared, while id_locest keeps the returned text and salvar stores it as is.
            if (id_locest != null && !id_locest.equals("externo")) {
                locest = Locest.recuperaList(listaLocests, id_locest);
            } else {
                locest = null;
            }
            setaLocest();

        } else if (resultCode == RESULT_OK && requestCode == 3) { // safxqua
            id_safxqua = data.getStringExtra("id_safxqua");
            id_safxquaxvar = data.getStringExtra("id_safxquaxvar");
            // The variety id is tried first because split entries in listaSafxquasFinal share one
            // Safxqua id. When both ids are null, safxqua keeps its previous entry.
            if (id_safxquaxvar != null) {
                safxqua = Safxqua.recuperaList_id_safxquaxvar(listaSafxquasFinal, id_safxquaxvar);
            } else if (id_safxqua != null) {
                safxqua = Safxqua.recuperaList(listaSafxquasFinal, id_safxqua);
            }

            setaTalhao();

        } else if (resultCode == RESULT_OK && requestCode == 4) { // Contrato
            // Any returned id, including null, replaces id_contrato, which salvar stores for the
            // contract type.
            id_contrato = data.getStringExtra("id_contrato");

            contrato = Contrato.recuperaList(listaContratos, id_contrato);

            setaContrato();

        } else if (resultCode == RESULT_OK && requestCode == 5) { // equipe
            id_equipe = data.getStringExtra("id_equipe");

            // A result without a team id clears the team object, and setaEquipe then empties the
            // label.
            if (id_equipe != null) {
                equipe = Equipe.recuperaList(listaEquipes, id_equipe);
            } else {
                equipe = null;
            }
            setaEquipe();
        }

    }

    /**
     * Shows the talhao as the quadra's descricao_setor, followed by " - " and the variety when
     * there is one; a quadra Setor 3 with variety VarA shows Setor 3 - VarA. It then reloads the
     * Safxparxcol rules and stores both ids in the preferences, where finalizaRecuperacao reads
     * them to preselect the talhao for the next new record.
     */
    private void setaTalhao() {
        Logcat.w("renviTo", "RomcolActivity - setaTalhao() ");
        if (id_safxqua != null) {
            String nomeVariedade = "";
            if (safxqua.getVariedade() != null) {
                nomeVariedade = " - " + safxqua.getVariedade().getDescricao();
            }

            if (safxqua.getQuadra() != null) {
                tvTalhao.setText(safxqua.getQuadra().getDescricao_setor() + nomeVariedade);
            } else {
                tvTalhao.setText("");
            }
        } else {
            tvTalhao.setText("");
        }

        // Must follow every change of safxqua. It picks the Safxparxcol, rebuilds listaDespaddets
        // and sets which discount rows show and which are typed by hand.
        recuperaParametroSafra();

        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE).edit();

        editor.putString("id_safxqua_romcol", id_safxqua);
        editor.putString("id_safxquaxvar_romcol", id_safxquaxvar); // Safra - Quadra- Variedade
        editor.apply();
    }

    /**
     * Shows the equipment's descrica_placa text. Unlike the other pickers, nothing is written to
     * the preferences, so a new record starts without an equipment.
     */
    private void setaEquipamento() {
        if (equipamento != null) {
            String descricao = equipamento.getDescrica_placa();
            tvTituloEquipamento.setVisibility(View.VISIBLE);
            tvEquipamento.setText(descricao);
        } else {
            tvEquipamento.setText("");
        }
    }

    /**
     * Shows the contract number and stores its id and number in the preferences. With no contract,
     * only the label is cleared and the stored keys stay.
     */
    private void setaContrato() {
        if (contrato != null) {
            tvContrato.setText(contrato.getNumero());

            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE).edit();

            editor.putString("id_contrato_romcol_detalhe", contrato != null && contrato.getId() != null ? contrato.getId() : null);

            editor.putString("numero_contrato_romcol_detalhe", contrato != null && contrato.getId() != null ? contrato.getNumero() : null);

            editor.apply();

        } else {
            tvContrato.setText("");
        }
    }

    /**
     * Shows the storage place and stores its id as id_locest_romcol, the key finalizaRecuperacao
     * reads to preselect it for a new record. A null place only clears the label.
     */
    private void setaLocest() {
        if (locest != null && locest.getId() != null) {
            String nomecomb = locest.getDescricao();
            tvTituloLocest.setVisibility(View.VISIBLE);
            tvlocest.setText(nomecomb);

            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE).edit();
            editor.putString("id_locest_romcol", locest.getId());
            editor.apply();

        } else {
            tvlocest.setText("");
        }
    }

    /**
     * Shows the team and stores its id as id_equipe_romcol, which finalizaRecuperacao reads back
     * for a new record.
     */
    private void setaEquipe() {
        if (equipe != null && equipe.getId() != null) {

            String nome = equipe.getDescricao();
            tvTituloEquipe.setVisibility(View.VISIBLE);
            tvEquipe.setText(nome);

            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE).edit();

            editor.putString("id_equipe_romcol", equipe.getId());
            editor.apply();

        } else {
            tvEquipe.setText("");
        }
    }

    /**
     * Inflates the save and delete actions; the delete item's title is replaced by the value
     * MyApp.retornaMenuBlack returns for it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "RomcolActivity - onCreateOptionsMenu(Menu menu) ");
        getMenuInflater().inflate(R.menu.menu_romcol, menu);
        MenuItem item = menu.findItem(R.id.menu_romcol_excluir);
        item.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_romcol_excluir));
        return true;
    }

    /**
     * Save and delete depend on where and when the record was made. A record not made on this
     * phone and dated other than today shows the romcol_salvar alert instead of saving. Delete
     * needs a phone record dated today and then asks for confirmation. The method returns true, so
     * the event is consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "RomcolActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());


        // Today in dd/MM/yyyy, compared as text with the record's dataString.
        Date data = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String hoje = sdf.format(data);


        switch (item.getItemId()) {
            case R.id.menu_romcol_salvar:

                // A record whose dataString is null skips the alert and saves.
                if (romcol != null && !romcol.isPhone() && romcol.getDataString() != null && !romcol.getDataString().equals(hoje)) {
                    mostraAlerta(getResources().getString(R.string.romcol_salvar));
                } else {
                    salvar();
                }
                break;
            case R.id.menu_romcol_excluir:
                if (romcol != null) {
                    // Only a record made on this phone may be deleted.
                    if (!romcol.isPhone()) {
                        mostraAlerta(getResources().getString(R.string.excluir_phone));
                        break;
                    }
                    if (romcol.getDataString() != null && !romcol.getDataString().equals(hoje)) {
                        mostraAlerta(getResources().getString(R.string.excluir_dia_phone));
                    } else {
                        confirmDelete().show();
                    }
                } else {
                    mostraAlerta(getResources().getString(R.string.falta_registro));
                }
                break;
        }
        return true;


    }

    /**
     * Caches both items so fazAcesso can change them later, and applies any flags fazAcesso has
     * already set.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "RomcolActivity - onPrepareOptionsMenu(Menu menu) ");
        menu_romcol_salvar = menu.findItem(R.id.menu_romcol_salvar);
        menu_romcol_excluir = menu.findItem(R.id.menu_romcol_excluir);

        menu_romcol_salvar.setVisible(exibir_menu_romcol_salvar);
        menu_romcol_excluir.setVisible(exibir_menu_romcol_excluir);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Stores id_romcol so onRestart and a new onCreate reopen the same record. hide keeps the
     * dialog object so it can be shown again.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", "RomcolActivity - onPause()");

        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE).edit();

        editor.putString("id_romcol", id_romcol);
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
    public void onClick(View view) {
        Logcat.w("renviTo", "Click: " + 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", "RomcolActivity - onDestroy()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", "RomcolActivity - onStop()");
    }

    /**
     * On API 11 and above, runs each task on the shared thread pool instead of the serial
     * executor. The load chain stays ordered only because each step starts the next from its own
     * UI callback, not because of the executor.
     */
    @SuppressLint("StaticFieldLeak")
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * First step of the load chain. It reads the access rows in the background, then on the UI
     * thread applies them with fazAcesso and starts the product step. Chain order: Acesso,
     * Produto, Safxparxcol, Cultura, Quadra, Safxqua, Safxquaxvar, Variedade, Equipamento,
     * Filxusu, Filialusuario, Locest, Contrato, Equipe, Despad, Despaddet, all Romcol, current
     * Romcol, then finalizaRecuperacao.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaAcesso() {
        Logcat.w("renviTo", "RomcolActivity - recuperaAcesso()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    mListAcesso = queryBuscaAcesso(appGeral.getId_filial());

                    // Views and menu items are touched only on the main thread, so the result is
                    // handed over before fazAcesso runs.
                    runOnUiThread(() -> {
                                if (mListAcesso != null && mListAcesso.size() != 0) {
                                    Logcat.w("renviTo", "RomcolActivity - Acesso encontrada");
                                } else {
                                    Logcat.w("renviTo", "RomcolActivity - Acesso NÃO encontrada");
                                }
                                fazAcesso();
                                recuperaProduto();
                            }
                    );
                } catch (Exception e) {
                    // An exception here ends the chain: no later step starts and the form is not
                    // filled from the lists.
                    Logcat.w("renviTo", "RomcolActivity - Erro no recuperaAcesso()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }

                return null;
            }

        });
    }

    /**
     * Returns the non-deleted access rows for the filial and user held in appGeral. On a query
     * error it logs and returns null, which fazAcesso treats like an empty list.
     */
    private List<Acesso> queryBuscaAcesso(String id_filial) {
        Logcat.w("renviTo", "RomcolActivity - queryBuscaAcesso() - id_filial: " + id_filial + " id_usuario: " + appGeral.getId_usuario());

        try {

            return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial())
                            .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                            .and(Acesso_.deleted.equal(false)))
                            .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", "RomcolActivity - queryBuscaAcesso() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Applies only rows that carry one fixed control id. A true inclusao copies visualizacao into
     * the save flag, a true edicao shows save, and a true exclusao shows delete; false flags leave
     * the current value. For one matching row with inclusao true, visualizacao false and the rest
     * false, save is hidden and delete keeps its default of true.
     */
    private void fazAcesso() {
        boolean achou = false;
        if (mListAcesso != null && mListAcesso.size() > 0) {

            for (Acesso acesso : mListAcesso) {
                if (acesso.getId_controleacesso() != null && acesso.getId_controleacesso().equals("93BE2B68-B80D-480E-869C-61DB75E9B753")) {

                    if (acesso.isInclusao()) {
                        exibir_menu_romcol_salvar = acesso.isVisualizacao();
                        if (menu_romcol_salvar != null)
                            menu_romcol_salvar.setVisible(exibir_menu_romcol_salvar);
                    }
                    if (acesso.isEdicao()) {
                        exibir_menu_romcol_salvar = acesso.isEdicao();
                        if (menu_romcol_salvar != null)
                            menu_romcol_salvar.setVisible(exibir_menu_romcol_salvar);
                    }
                    if (acesso.isExclusao()) {
                        exibir_menu_romcol_excluir = acesso.isExclusao();
                        if (menu_romcol_excluir != null)
                            menu_romcol_excluir.setVisible(exibir_menu_romcol_excluir);
                    }

                    // With several matching rows, a later row can overwrite the save flag set by
                    // an earlier one.
                    achou = true;
                }
            }

            // Rows exist for the user but none for this control id, so both actions are hidden.
            if (!achou) {
                exibir_menu_romcol_salvar = false;
                if (menu_romcol_salvar != null) menu_romcol_salvar.setVisible(false);

                exibir_menu_romcol_excluir = false;
                if (menu_romcol_excluir != null) menu_romcol_excluir.setVisible(false);
            }
        } else {
            // With no access rows at all, both actions stay available.
            exibir_menu_romcol_salvar = true;
            if (menu_romcol_salvar != null) menu_romcol_salvar.setVisible(true);

            exibir_menu_romcol_excluir = true;
            if (menu_romcol_excluir != null) menu_romcol_excluir.setVisible(true);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaProduto() {
        Logcat.w("renviTo", "RomcolActivity - recuperaProduto()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaProdutos = queryBuscaProduto();

                    runOnUiThread(() -> {

                                if (listaProdutos != null && listaProdutos.size() != 0) {
                                    Logcat.w("renviTo", "RomcolActivity - Produto encontrada");
                                } else {
                                    Logcat.w("renviTo", "RomcolActivity - Produtos NÃO encontradas");
                                }

                                recuperaSafxparxcol();

                            }
                    );
                } catch (Exception e) {
                    Logcat.w("renviTo", "RomcolActivity - Erro no recuperaProduto()\n\n" + e.getMessage());
                }

                return null;
            }
        });
    }

    /**
     * Returns the non-deleted products of the current empresa, or null on a query error.
     */
    private List<Produto> queryBuscaProduto() {
        Logcat.w("renviTo", "RomcolActivity - queryBuscaProduto() ");

        try {

            return produtoBox.query(Produto_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Produto_.deleted.equal(false)))
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", "RomcolActivity - queryBuscaProduto() ERRO: " + e.getMessage());
        }

        return null;
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaSafxparxcol() {
        Logcat.w("renviTo", "RomcolActivity - recuperaSafxparxcol()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaSafxparxcols = queryBuscaSafxparxcol();

                    runOnUiThread(() -> {
                        // The callback runs later on the main thread; a task cancelled by then
                        // does not start the next step.
                        if (isCancelled()) return;
                        if (listaSafxparxcols != null && listaSafxparxcols.size() != 0) {
                            Logcat.w("renviTo", "RomcolActivity - Safxparxcol encontrada");
                        } else {
                            Logcat.w("renviTo", "RomcolActivity - Safxparxcols NÃO encontradas");
                        }
                        recuperaCultura();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "RomcolActivity - Erro no recuperaSafxparxcol()\n\n" + e.getMessage());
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
     * Returns the non-deleted Safxparxcol rows of the empresa for every safra; the safra match
     * happens in recuperaParametroSafra.
     */
    private List<Safxparxcol> queryBuscaSafxparxcol() {
        Logcat.w("renviTo", "RomcolActivity - queryBuscaSafxparxcol() ");

        try {

            return safxparxcolBox.query(Safxparxcol_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Safxparxcol_.deleted.equal(false)))
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", "RomcolActivity - queryBuscaSafxparxcol() ERRO: " + e.getMessage());
        }
        return null;
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaCultura() {
        Logcat.w("renviTo", "RomcolActivity - recuperaCultura()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaCulturas = queryBuscaCultura();

                    runOnUiThread(() -> {
                        if (isCancelled()) return;
                        if (listaCulturas != null && listaCulturas.size() != 0) {
                            Logcat.w("renviTo", "RomcolActivity - Cultura encontrada");
                        } else {
                            Logcat.w("renviTo", "RomcolActivity - Culturas NÃO encontradas");
                        }
                        recuperaQuadra();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "RomcolActivity - Erro no recuperaCultura()\n\n" + e.getMessage());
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
     * Returns the non-deleted cultures of the empresa, or null on error; finalizaRecuperacao
     * checks for null before attaching them.
     */
    private List<Cultura> queryBuscaCultura() {
        Logcat.w("renviTo", "RomcolActivity - queryBuscaCultura() ");
        try {

            return culturaBox.query(Cultura_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Cultura_.deleted.equal(false)))
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", "RomcolActivity - queryBuscaCultura() ERRO: " + e.getMessage());
        }
        return null;
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaQuadra() {
        Logcat.w("renviTo", "RomcolActivity - recuperaQuadra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaQuadras = queryBuscaQuadra();

                    runOnUiThread(() -> {
                        if (isCancelled()) return;
                        if (listaQuadras != null && listaQuadras.size() != 0) {
                            Logcat.w("renviTo", "RomcolActivity - Quadra encontrada");
                        } else {
                            Logcat.w("renviTo", "RomcolActivity - Quadras NÃO encontradas");
                        }
                        recuperaSafxqua();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "RomcolActivity - Erro no recuperaQuadra()\n\n" + e.getMessage());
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
     * Quadras are filtered by filial, while cultures and varieties are filtered by empresa.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", "RomcolActivity - queryBuscaQuadra() ");
        try {

            return quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial())
                    .and(Quadra_.deleted.equal(false)))
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", "RomcolActivity - queryBuscaQuadra() ERRO: " + e.getMessage());
        }
        return null;
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaSafxqua() {
        Logcat.w("renviTo", "RomcolActivity - recuperaSafxqua()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaSafxquas = queryBuscaSafxqua();

                    runOnUiThread(() -> {
                        if (isCancelled()) return;
                        if (listaSafxquas != null && listaSafxquas.size() != 0) {
                            Logcat.w("renviTo", "RomcolActivity - Safxqua encontrada");
                        } else {
                            Logcat.w("renviTo", "RomcolActivity - Safxquas NÃO encontradas");
                        }

                        recuperaSafxquaxvar();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "RomcolActivity - Erro no recuperaSafxqua()\n\n" + e.getMessage());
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
     * Filtered by the current safra only; returns null on a query error.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", "RomcolActivity - queryBuscaSafxqua() ");
        try {

            return safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra())
                    .and(Safxqua_.deleted.equal(false)))
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", "RomcolActivity - queryBuscaSafxqua() ERRO: " + e.getMessage());
        }
        return null;
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", "RomcolActivity - recuperaSafxquaxvar()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaSafxquaxvars = queryBuscaSafxquaxvar();

                    runOnUiThread(() -> {
                        if (isCancelled()) return;
                        if (listaSafxquaxvars != null && listaSafxquaxvars.size() != 0) {
                            Logcat.w("renviTo", "RomcolActivity - Safxquaxvar encontrada");
                        } else {
                            Logcat.w("renviTo", "RomcolActivity - Safxquaxvars NÃO encontradas");
                        }
                        recuperaVariedade();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "RomcolActivity - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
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
     * Returns the non-deleted rows of the current safra, or null on error, which
     * finalizaRecuperacao replaces with an empty list.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", "RomcolActivity - queryBuscaSafxquaxvar() ");
        try {

            return safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra())
                    .and(Safxquaxvar_.deleted.equal(false)))
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", "RomcolActivity - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
        }
        return null;
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaVariedade() {
        Logcat.w("renviTo", "RomcolActivity - recuperaVariedade()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaVariedades = queryBuscaVariedade();

                    runOnUiThread(() -> {
                        if (isCancelled()) return;
                        if (listaVariedades != null && listaVariedades.size() != 0) {
                            Logcat.w("renviTo", "RomcolActivity - Variedade encontrada");
                        } else {
                            Logcat.w("renviTo", "RomcolActivity - Variedades NÃO encontradas");
                        }
                        recuperaEquipamento();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "RomcolActivity - Erro no recuperaVariedade()\n\n" + e.getMessage());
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
        Logcat.w("renviTo", "RomcolActivity - queryBuscaVariedade() ");
        try {

            return variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Variedade_.deleted.equal(false)))
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", "RomcolActivity - queryBuscaVariedade() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Loads the filial's equipment. Both the equipment picker result and a restored record are
     * resolved against this list.
     */
    @SuppressLint("StaticFieldLeak")
    public void recuperaEquipamento() {
        Logcat.w("renviTo", "RomcolActivity - recuperaEquipamento()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaEquipamentos = queryBuscaEquipamento();

                    runOnUiThread(() -> {
                                if (listaEquipamentos != null && listaEquipamentos.size() != 0) {
                                    Logcat.w("renviTo", "RomcolActivity - Equipamento encontrada");
                                } else {
                                    Logcat.w("renviTo", "RomcolActivity - Equipamentos NÃO encontradas");
                                }
                                recuperaFilxusu();
                            }
                    );
                } catch (Exception e) {
                    Logcat.w("renviTo", "RomcolActivity - Erro no recuperaEquipamento()\n\n" + e.getMessage());
                }
                return null;
            }


        });


    }

    /**
     * Returns the non-deleted equipment of the current filial, or null on error.
     */
    private List<Equipamento> queryBuscaEquipamento() {
        Logcat.w("renviTo", "RomcolActivity - queryBuscaEquipamento() - ");

        try {

            return equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial())
                    .and(Equipamento_.deleted.equal(false)))
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", "RomcolActivity - queryBuscaEquipamento() ERRO: " + e.getMessage());
        }
        return null;
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaFilxusu() {
        Logcat.w("renviTo", "RomcolActivity - recuperaFilxusu()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaFilxusu = queryBuscaFilxusu();

                    runOnUiThread(() -> {
                                if (isCancelled()) return;
                                if (isDestroyed()) return;
                                if (listaFilxusu != null && listaFilxusu.size() != 0) {
                                    Logcat.w("renviTo", "RomcolActivity - filxusu encontrada");
                                } else {
                                    Logcat.w("renviTo", "RomcolActivity - nenhuma filxusu encontrada");
                                }
                                recuperaUsuario();
                            }
                    );
                } catch (Exception e) {
                    appGeral.gravarErro("RomcolActivity Erro no recuperaAcesso()\n\n" + e.getMessage());
                    // The dialog is touched only while the activity is still alive.
                    if (!isDestroyed()) {
                        runOnUiThread(() -> {
                            Logcat.w("renviTo", "RomcolActivity - Erro no recuperaAcesso()\n\n" + e.getMessage());
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }

                return null;
            }
        });
    }

    /**
     * Returns rows matching both the current user and the current filial. Unlike the other
     * queries, it returns an empty list rather than null on error.
     */
    private List<Filxusu> queryBuscaFilxusu() {
        Logcat.w("renviTo", "RomcolActivity - queryBuscaEmpxusu() ");
        try {

           return filxusuBox.query(Filxusu_.id_usuario.equal(appGeral.getId_usuario())
                    .and(Filxusu_.id_filial.equal(appGeral.getId_filial()))
                    .and(Filxusu_.deleted.equal(false)))
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", "RomcolActivity - queryBuscaEmpresa() ERRO: " + e.getMessage());
        }
        return new ArrayList<>();
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaUsuario() {
        Logcat.w("renviTo", "RomcolActivity - recuperaUsuario()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaUsuarios = queryBuscaUsuario();

                    runOnUiThread(() -> {
                                if (isCancelled()) return;
                                if (isDestroyed()) return;
                                if (listaUsuarios != null && listaUsuarios.size() != 0) {
                                    Logcat.w("renviTo", "RomcolActivity - Usuario encontrada");
                                } else {
                                    Logcat.w("renviTo", "RomcolActivity - Usuarios NÃO encontradas");
                                }
                                recuperaLocest();
                            }
                    );
                } catch (Exception e) {
                    Logcat.w("renviTo", "RomcolActivity - Erro no recuperaUsuario()\n\n" + e.getMessage());
                    appGeral.gravarErro("RomcolActivity - Erro no recuperaUsuario()\n\n" + e.getMessage());
                }

                return null;
            }
        });
    }

    /**
     * Returns the non-deleted Filialusuario rows of the filial, or null on error. setarRomcol
     * checks for null in most of its name lookups.
     */
    private List<Filialusuario> queryBuscaUsuario() {
        Logcat.w("renviTo", "RomcolActivity - queryBuscaUsuario()  ");
        try {

            return filialusuarioBox.query(Filialusuario_.id_filial.equal(appGeral.getId_filial())
                    .and(Filialusuario_.deleted.equal(false)))
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", "RomcolActivity - queryBuscaUsuario() ERRO: " + e.getMessage());
        }

        return null;
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaLocest() {
        Logcat.w("renviTo", "RomcolActivity - recuperaLocest()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaLocests = queryBuscaLocest();

                    runOnUiThread(() -> {
                        if (listaLocests != null && listaLocests.size() != 0) {
                            Logcat.w("renviTo", "RomcolActivity - Locest encontrada");
                        } else {
                            Logcat.w("renviTo", "RomcolActivity - Locests NÃO encontradas");
                        }
                        recuperaContrato();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "RomcolActivity - Erro no recuperaLocest()\n\n" + e.getMessage());
                }

                return null;
            }
        });

    }

    /**
     * Returns the non-deleted storage places of the filial; both the picker's id and a restored id
     * are looked up in this list.
     */
    private List<Locest> queryBuscaLocest() {
        Logcat.w("renviTo", "RomcolActivity - queryBuscaLocest() ");
        try {

            return locestBox.query(Locest_.id_filial.equal(appGeral.getId_filial())
                    .and(Locest_.deleted.equal(false)))
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", "RomcolActivity - queryBuscaLocest() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Loads the contracts of the current filial and safra, then starts the team step.
     */
    @SuppressLint("StaticFieldLeak")
    public void recuperaContrato() {
        Logcat.w("renviTo", "RomcolActivity - recuperaContrato()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaContratos = queryBuscaContrato();

                    runOnUiThread(() -> {
                                if (listaContratos != null && listaContratos.size() != 0) {
                                    Logcat.w("renviTo", "RomcolActivity - Contrato encontrada");
                                } else {
                                    Logcat.w("renviTo", "RomcolActivity - Contratos NÃO encontradas");
                                }
                                recuperaEquipe();
                            }
                    );
                } catch (Exception e) {
                    Logcat.w("renviTo", "RomcolActivity - Erro no recuperaContrato()\n\n" + e.getMessage());
                }

                return null;
            }


        });


    }

    /**
     * Contracts are filtered by both filial and safra, so a contract from another safra is not
     * found when a record is restored.
     */
    private List<Contrato> queryBuscaContrato() {
        Logcat.w("renviTo", "RomcolActivity - queryBuscaContrato() - ");
        try {

            return contratoBox.query(Contrato_.id_filial.equal(appGeral.getId_filial())
                    .and(Contrato_.id_safra.equal(appGeral.getId_safra()))
                    .and(Contrato_.deleted.equal(false)))
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", "RomcolActivity - queryBuscaContrato() ERRO: " + e.getMessage());
        }
        return null;
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaEquipe() {
        Logcat.w("renviTo", "RomcolActivity - recuperaEquipe()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaEquipes = queryBuscaEquipe();

                    runOnUiThread(() -> {
                                if (listaEquipes != null && listaEquipes.size() != 0) {
                                    Logcat.w("renviTo", "RomcolActivity - Equipe encontrada");
                                } else {
                                    Logcat.w("renviTo", "RomcolActivity - Equipes NÃO encontradas");
                                }
                                recuperaDespad();
                            }
                    );
                } catch (Exception e) {
                    Logcat.w("renviTo", "RomcolActivity - Erro no recuperaEquipe()\n\n" + e.getMessage());
                }

                return null;
            }


        });


    }

    private List<Equipe> queryBuscaEquipe() {
        Logcat.w("renviTo", "RomcolActivity - queryBuscaEquipe() ");
        try {

            return equipeBox.query(Equipe_.id_filial.equal(appGeral.getId_filial())
                    .and(Equipe_.deleted.equal(false)))
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", "RomcolActivity - queryBuscaEquipe() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Loads the empresa's Despad tables into listaDespads, then starts the tier step.
     */
    @SuppressLint("StaticFieldLeak")
    public void recuperaDespad() {
        Logcat.w("renviTo", "RomcolActivity - recuperaDespad()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaDespads = queryBuscaDespad();

                    runOnUiThread(() -> {
                                if (listaDespads != null && listaDespads.size() != 0) {
                                    Logcat.w("renviTo", "RomcolActivity - Despad encontrada");
                                } else {
                                    Logcat.w("renviTo", "RomcolActivity - Despads NÃO encontradas");
                                }
                                recuperaDespaddet();
                            }
                    );
                } catch (Exception e) {
                    Logcat.w("renviTo", "RomcolActivity - Erro no recuperaDespad()\n\n" + e.getMessage());
                }

                return null;
            }


        });


    }

    private List<Despad> queryBuscaDespad() {
        Logcat.w("renviTo", "RomcolActivity - queryBuscaDespad() - ");
        try {

            return despadBox.query(Despad_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Despad_.deleted.equal(false)))
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", "RomcolActivity - queryBuscaDespad() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Loads every tier of the empresa into listaDespaddetsTodos; recuperaParametroSafra later
     * filters it per talhao.
     */
    @SuppressLint("StaticFieldLeak")
    public void recuperaDespaddet() {
        Logcat.w("renviTo", "RomcolActivity - recuperaDespaddet()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    // Replaces the empty list the field starts with; a query error leaves null
                    // here.
                    listaDespaddetsTodos = queryBuscaDespaddet();

                    runOnUiThread(() -> {
                                if (listaDespaddetsTodos != null && listaDespaddetsTodos.size() != 0) {
                                    Logcat.w("renviTo", "RomcolActivity - Despaddet encontrada");
                                } else {
                                    Logcat.w("renviTo", "RomcolActivity - Despaddets NÃO encontradas");
                                }
                                recuperaRomcol();
                            }
                    );
                } catch (Exception e) {
                    Logcat.w("renviTo", "RomcolActivity - Erro no recuperaDespaddet()\n\n" + e.getMessage());
                }

                return null;
            }


        });


    }

    /**
     * Returns the non-deleted tiers of the empresa across all Despad tables.
     */
    private List<Despaddet> queryBuscaDespaddet() {
        Logcat.w("renviTo", "RomcolActivity - queryBuscaDespaddet() - ");
        try {

            return despaddetBox.query(Despaddet_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Despaddet_.deleted.equal(false)))
                        .build()
                        .find();

        } catch (Exception e) {
            Logcat.w("renviTo", "RomcolActivity - queryBuscaDespaddet() ERRO: " + e.getMessage());
        }
        return null;
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaRomcol() {
        Logcat.w("renviTo", "RomcolActivity - recuperaRomcol()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaRomcolTodos = queryBuscaRomcol();

                    runOnUiThread(() -> {
                                if (listaRomcolTodos != null && listaRomcolTodos.size() != 0) {
                                    Logcat.w("renviTo", "RomcolActivity - Romcol encontrada");
                                } else {
                                    Logcat.w("renviTo", "RomcolActivity - Romcols NÃO encontradas");
                                }
                                recuperaRomcolAtual();
                            }
                    );
                } catch (Exception e) {
                    Logcat.w("renviTo", "RomcolActivity - Erro no recuperaRomcol()\n\n" + e.getMessage());
                }

                return null;
            }
        });
    }

    /**
     * Sorted by dataLong descending, then by numero descending among records with equal dataLong.
     */
    private List<Romcol> queryBuscaRomcol() {
        Logcat.w("renviTo", "RomcolActivity - queryBuscaRomcol() ");
        try {

            return romcolBox.query(Romcol_.id_filial.equal(appGeral.getId_filial())
                        .and(Romcol_.deleted.equal(false)))
                    .order(Romcol_.dataLong, QueryBuilder.DESCENDING)
                    .order(Romcol_.numero, QueryBuilder.DESCENDING)
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", "RomcolActivity - queryBuscaRomcol() ERRO: " + e.getMessage());
        }
        return null;
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaRomcolAtual() {
        Logcat.w("renviTo", "RomcolActivity - recuperaRomcolAtual()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {


            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaRomcol = queryBuscaRomcolAtual();

                    runOnUiThread(() -> {
                                if (listaRomcol != null && listaRomcol.size() != 0) {
                                    Logcat.w("renviTo", "RomcolActivity - Romcol Atual encontrada");
                                } else {
                                    Logcat.w("renviTo", "RomcolActivity - Romcols Atual NÃO encontradas");
                                }
                                finalizaRecuperacao();
                            }
                    );

                } catch (Exception e) {
                    Logcat.w("renviTo", "RomcolActivity - Erro no recuperaRomcolAtual()\n\n" + e.getMessage());
                }
                return null;
            }

        });


    }

    /**
     * Returns an empty list for a null or empty id, so a new record reaches finalizaRecuperacao
     * with nothing to restore. A query error returns null, which finalizaRecuperacao also skips.
     */
    private List<Romcol> queryBuscaRomcolAtual() {
        Logcat.w("renviTo", "RomcolActivity - queryBuscaRomcolAtual() ");
        try {
            if (id_romcol != null && !id_romcol.isEmpty()) {
                return romcolBox.query(Romcol_.id.equal(id_romcol)
                        .and(Romcol_.deleted.equal(false)))
                        .order(Romcol_.dataLong, QueryBuilder.DESCENDING)
                        .build()
                        .find();

            } else {
                return new ArrayList<>();
            }

        } catch (Exception e) {
            Logcat.w("renviTo", "RomcolActivity - queryBuscaRomcolAtual() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Copies the form into romcol, validates it and stores it in the background. Every field is
     * set first because validacao reads the record, not the views. A failed check therefore leaves
     * the record changed in memory but not stored.
     */
    @SuppressLint("StaticFieldLeak")
    private void salvar() {

        Logcat.w("renviTo", "RomcolActivity - salvar() ");
        // Inserts when no id is known yet or no stored record was loaded; otherwise updates the
        // loaded record in place.
        boolean modo_inclusao = true;
        if (id_romcol != null && !id_romcol.equals("") && romcol != null) {
            modo_inclusao = false;
        }

        // Creates a fresh saving dialog. mostraAlerta dismisses it when validation fails, and
        // addRomcol or updateRomcol dismiss it when they finish.
        mProgressDialog = new ProgressDialog(this); //Progress Dialog

        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.salvando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar),
                (dialog, which) -> {
                    Logcat.i("renviTo", "RomcolActivity - Cancelouuuu ");
                    onBackPressed();
                });


        mProgressDialog.show();


        // In insert mode the record is rebuilt from scratch, dropping anything the lookups set on
        // the earlier instance; the tier choices survive in the despaddet fields.
        if (modo_inclusao) {
            Logcat.i("renviTo", "RomcolActivity - Novo - onClick");
            romcol = new Romcol();
        }

        romcol.setId_locest(id_locest); // Local estoque

        romcol.setId_empresa(appGeral.getId_empresa());
        romcol.setId_filial(appGeral.getId_filial());
        romcol.setId_usuario(appGeral.getId_usuario());

        romcol.setId_equipamento(id_equipamento);

        romcol.setId_safra(appGeral.getId_safra());
        romcol.setId_equipe(id_equipe);

        // Colheita stores no contract. The contract type stores id_contrato and drops the talhao,
        // so none of the Safxqua ids below are saved for it.
        if (radioButtonColheita.isChecked()) {
            romcol.setTipo("Colheita");
            romcol.setId_contrato(null); // Contrato
        } else {
            romcol.setTipo("Contrato de compra");
            romcol.setId_contrato(id_contrato); // Contrato
            safxqua = null; // safra - quadra - variedade
        }

        // The product comes from the talhao's Safxparxcol, so a record without one saves no
        // product.
        if (safxparxcol != null) {
            romcol.setId_produto(safxparxcol.getId_produto()); // produto
        } else {
            romcol.setId_produto(null);
        }

        if (safxqua != null && safxqua.getId() != null) {
            romcol.setId_cultura(safxqua.getId_cultura());  // cultura : quadra / variedade / safra
            romcol.setId_variedade(safxqua.getId_variedade());
            romcol.setId_quadra(safxqua.getId_quadra());
            romcol.setId_safxqua(safxqua.getId());
            romcol.setId_safxquaxvar(safxqua.getId_safxquaxvar());

        } else {
            romcol.setId_cultura(null);  // cultura : quadra / variedade / safra
            romcol.setId_variedade(null);
            romcol.setId_quadra(null);
            romcol.setId_safxqua(null);
            romcol.setId_safxquaxvar(null);
        }

        // Stores id_locest under the key id_locest, which is a different key from the
        // id_locest_romcol that setaLocest writes.
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE).edit();

        editor.putString("id_locest", id_locest);

        editor.apply();

        Date data = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String hoje = sdf.format(data);
        Calendar cal = Calendar.getInstance();

        // A record without an id gets creation stamps; one with an id gets alteration stamps
        // instead, so its creation fields stay unchanged. dataLong is derived from today's date
        // text alone, and hour, minute and second are stored separately.
        if (romcol.getId() == null) {
            romcol.setDataData(data);
            romcol.setDataLong(appGeral.dataStringToDate(hoje).getTime());
            romcol.setDataString(hoje);
            romcol.setHora(cal.get(Calendar.HOUR_OF_DAY));
            romcol.setMinuto(cal.get(Calendar.MINUTE));
            romcol.setSegundo(cal.get(Calendar.SECOND));
        } else {
            romcol.setData_altData(data);
            romcol.setDataLong_alt(appGeral.dataStringToDate(hoje).getTime());
            romcol.setDataString_alt(hoje);
            romcol.setHora_alt(cal.get(Calendar.HOUR_OF_DAY));
            romcol.setMinuto_alt(cal.get(Calendar.MINUTE));
            romcol.setSegundo_alt(cal.get(Calendar.SECOND));
        }

        // Number, authorization number, driver and note are stored as typed; empty text is stored
        // as null.
        if (editNumero.getText() != null && !editNumero.getText().toString().isEmpty()) {
            romcol.setNumero(editNumero.getText().toString());
        } else {
            romcol.setNumero(null);
        }
        if (editNumaut.getText() != null && !editNumaut.getText().toString().isEmpty()) {
            romcol.setNumaut(editNumaut.getText().toString());
        } else {
            romcol.setNumaut(null);
        }
        if (editMotorista.getText() != null && !editMotorista.getText().toString().isEmpty()) {
            romcol.setMotorista(editMotorista.getText().toString());
        } else {
            romcol.setMotorista(null);
        }
        // The first weighing's user, time and date are stamped only while the stored gross weight
        // is null or 0, so later edits of the weight keep the original stamp. If today's text
        // fails to parse, the long value is left unset.
        if (editPesbru.getText() != null &&  !editPesbru.getText().toString().isEmpty()) {

            if (romcol.getPesbru() == null || romcol.getPesbru() == 0) {
                romcol.setId_usuario_pesbru(appGeral.getId_usuario());
                romcol.setHorapesbru(cal.get(Calendar.HOUR_OF_DAY));
                romcol.setMinutopesbru(cal.get(Calendar.MINUTE));
                romcol.setSegundopesbru(cal.get(Calendar.SECOND));
                romcol.setDatapesbruString(hoje);
                try {
                    romcol.setDatapesbruLong(sdf.parse(hoje).getTime());
                } catch (Exception e) {

                }
            }
            romcol.setPesbru(getDoule(editPesbru));
        } else {
            romcol.setPesbru(null);
        }
        if (editPestar.getText() != null && !editPestar.getText().toString().isEmpty()) {

            // The same first-time stamp rule applies to the tare weight.
            if (romcol.getPestar() == null || romcol.getPestar() == 0) {
                romcol.setId_usuario_pestar(appGeral.getId_usuario());
                romcol.setHorapestar(cal.get(Calendar.HOUR_OF_DAY));
                romcol.setMinutopestar(cal.get(Calendar.MINUTE));
                romcol.setSegundopestar(cal.get(Calendar.SECOND));
                romcol.setDatapestarString(hoje);
                try {
                    romcol.setDatapestarLong(sdf.parse(hoje).getTime());
                } catch (Exception e) {

                }
            }
            romcol.setPestar(getDoule(editPestar));
        } else {
            romcol.setPestar(null);
        }
        // This is the net weight before discounts; the discounted result is stored separately as
        // totliq.
        if (editPesliqini.getText() != null && !editPesliqini.getText().toString().isEmpty()) {
            romcol.setPesliq(getDoule(editPesliqini));
        } else {
            romcol.setPesliq(null);
        }


        // Tier ids and classificacao come from the chosen tier. The typed percentage, the discount
        // percent and the kg value come from the fields, and an empty field stores null.
        if (despaddetUmidade != null) {
            romcol.setId_despad_umidade(despaddetUmidade.getId_despad());
            romcol.setId_despaddet_umidade(despaddetUmidade.getId());
            romcol.setUmicla(despaddetUmidade.getClassificacao());

        } else {
            romcol.setId_despad_umidade(null);
            romcol.setId_despaddet_umidade(null);
            romcol.setUmicla(null);
        }
        if (editUmidadePer.getText() != null && !editUmidadePer.getText().toString().isEmpty()) {
            // A comma decimal is accepted. Text that is still not a number after the swap throws
            // here, before validation runs.
            romcol.setUmiper(Double.valueOf(editUmidadePer.getText().toString().replace(",", ".")));
        } else {
            romcol.setUmiper(null);
        }
        if (editUmidadeDes.getText() != null && !editUmidadeDes.getText().toString().isEmpty()) {
            romcol.setUmides(Double.valueOf(editUmidadeDes.getText().toString().replace(",", ".")));
        } else {
            romcol.setUmides(null);
        }
        if (editUmidadeDeskg.getText() != null && !editUmidadeDeskg.getText().toString().isEmpty()) {
            romcol.setUmideskg(getDoule(editUmidadeDeskg));
        } else {
            romcol.setUmideskg(null);
        }


        if (despaddetQuebrado != null) {
            romcol.setId_despad_quebrado(despaddetQuebrado.getId_despad());
            romcol.setId_despaddet_quebrado(despaddetQuebrado.getId());
            romcol.setQuecla(despaddetQuebrado.getClassificacao());

        } else {
            romcol.setId_despad_quebrado(null);
            romcol.setId_despaddet_quebrado(null);
            romcol.setQuecla(null);
        }
        if (editQuebradoPer.getText() != null && !editQuebradoPer.getText().toString().isEmpty()) {
            romcol.setQueper(Double.valueOf(editQuebradoPer.getText().toString().replace(",", ".")));
        } else {
            romcol.setQueper(null);
        }
        if (editQuebradoDes.getText() != null && !editQuebradoDes.getText().toString().isEmpty()) {
            romcol.setQuedes(Double.valueOf(editQuebradoDes.getText().toString().replace(",", ".")));
        } else {
            romcol.setQuedes(null);
        }
        if (editQuebradoDeskg.getText() != null && !editQuebradoDeskg.getText().toString().isEmpty()) {
            romcol.setQuedeskg(getDoule(editQuebradoDeskg));
        } else {
            romcol.setQuedeskg(null);
        }


        if (despaddetImpureza != null) {
            romcol.setId_despad_impureza(despaddetImpureza.getId_despad());
            romcol.setId_despaddet_impureza(despaddetImpureza.getId());
            romcol.setImpcla(despaddetImpureza.getClassificacao());

        } else {
            romcol.setId_despad_impureza(null);
            romcol.setId_despaddet_impureza(null);
            romcol.setImpcla(null);
        }
        if (editImpurezaPer.getText() != null && !editImpurezaPer.getText().toString().isEmpty()) {
            romcol.setImpper(Double.valueOf(editImpurezaPer.getText().toString().replace(",", ".")));
        } else {
            romcol.setImpper(null);
        }
        if (editImpurezaDes.getText() != null && !editImpurezaDes.getText().toString().isEmpty()) {
            romcol.setImpdes(Double.valueOf(editImpurezaDes.getText().toString().replace(",", ".")));
        } else {
            romcol.setImpdes(null);
        }
        if (editImpurezaDeskg.getText() != null && !editImpurezaDeskg.getText().toString().isEmpty()) {
            romcol.setImpdeskg(getDoule(editImpurezaDeskg));
        } else {
            romcol.setImpdeskg(null);
        }


        if (despaddetArdido != null) {
            romcol.setId_despad_ardido(despaddetArdido.getId_despad());
            romcol.setId_despaddet_ardido(despaddetArdido.getId());
            romcol.setArdcla(despaddetArdido.getClassificacao());

        } else {
            romcol.setId_despad_ardido(null);
            romcol.setId_despaddet_ardido(null);
            romcol.setArdcla(null);
        }
        if (editArdidoPer.getText() != null && !editArdidoPer.getText().toString().isEmpty()) {
            romcol.setArdper(Double.valueOf(editArdidoPer.getText().toString().replace(",", ".")));
        } else {
            romcol.setArdper(null);
        }
        if (editArdidoDes.getText() != null && !editArdidoDes.getText().toString().isEmpty()) {
            romcol.setArddes(Double.valueOf(editArdidoDes.getText().toString().replace(",", ".")));
        } else {
            romcol.setArddes(null);
        }
        if (editArdidoDeskg.getText() != null && !editArdidoDeskg.getText().toString().isEmpty()) {
            romcol.setArddeskg(getDoule(editArdidoDeskg));
        } else {
            romcol.setArddeskg(null);
        }

        if (despaddetAvariado != null) {
            romcol.setId_despad_avariado(despaddetAvariado.getId_despad());
            romcol.setId_despaddet_avariado(despaddetAvariado.getId());
            romcol.setAvacla(despaddetAvariado.getClassificacao());

        } else {
            romcol.setId_despad_avariado(null);
            romcol.setId_despaddet_avariado(null);
            romcol.setAvacla(null);
        }
        if (editAvariadoPer.getText() != null && !editAvariadoPer.getText().toString().isEmpty()) {
            romcol.setAvaper(Double.valueOf(editAvariadoPer.getText().toString().replace(",", ".")));
        } else {
            romcol.setAvaper(null);
        }
        if (editAvariadoDes.getText() != null && !editAvariadoDes.getText().toString().isEmpty()) {
            romcol.setAvades(Double.valueOf(editAvariadoDes.getText().toString().replace(",", ".")));
        } else {
            romcol.setAvades(null);
        }
        if (editAvariadoDeskg.getText() != null && !editAvariadoDeskg.getText().toString().isEmpty()) {
            romcol.setAvadeskg(getDoule(editAvariadoDeskg));
        } else {
            romcol.setAvadeskg(null);
        }

        // Totals are read back from the fields that setaPesoFinal maintains, not recomputed here.
        if (editTotliq.getText() != null && !editTotliq.getText().toString().isEmpty()) {
            romcol.setTotliq(getDoule(editTotliq));
        } else {
            romcol.setTotliq(null);
        }
        if (editTotdes.getText() != null && !editTotdes.getText().toString().isEmpty()) {
            romcol.setTotdes(getDoule(editTotdes));
        } else {
            romcol.setTotdes(null);
        }

        if (editObservacao.getText() != null && !editObservacao.getText().toString().isEmpty()) {
            romcol.setObservacao(editObservacao.getText().toString());
        } else {
            romcol.setObservacao(null);
        }


        // The inseriu or atualizou flag, the phone flag and the deleted flag are set only after
        // validation passes.
        if (validacao()) {

            if (modo_inclusao) {
                romcol.setInseriu(true);
            } else {
                romcol.setAtualizou(true);
            }
            // Marks the record as made on this device, which the save and delete checks in
            // onOptionsItemSelected read.
            romcol.setPhone(true);
            romcol.setDeleted(false);

            if (modo_inclusao) {
                addRomcol();
            } else {
                updateRomcol();
            }

        }
    }

    /**
     * Checks the record in a fixed order and stops at the first failure, showing its message. The
     * order is: number; talhao unless contract type; storage place when a talhao with parameters
     * is set outside the contract type; contract for the contract type; equipment; product when a
     * storage place is set; date; and a numaut not used by another record of the same safra.
     */
    @SuppressLint("StaticFieldLeak")
    private boolean validacao() {
        Logcat.w("renviTo", "RomcolActivity - validacao() ");
        if (romcol.getNumero() == null || romcol.getNumero().isEmpty()) {
            mostraAlerta(getText(R.string.numero_obrigatorio).toString());
            editNumero.requestFocus();
            return false;

        } else if (radioTipo.getCheckedRadioButtonId() != R.id.radioButtonContratoCompra && (romcol.getId_safxqua() == null || romcol.getId_safxqua().isEmpty())) {
            mostraAlerta(getText(R.string.talhao_obrigatorio).toString());
            return false;

        } else if ((romcol.getId_safxqua() != null && safxparxcol != null) && (romcol.getId_locest() == null || romcol.getId_locest().isEmpty())&& radioTipo.getCheckedRadioButtonId() != R.id.radioButtonContratoCompra) {
            mostraAlerta(getText(R.string.local_estoque_obrigatorio).toString());
            return false;
        } else if ((radioTipo.getCheckedRadioButtonId() == R.id.radioButtonContratoCompra && (romcol.getId_contrato() == null || romcol.getId_contrato().isEmpty()))) {
            mostraAlerta(getText(R.string.contrato_obrigatorio).toString());
            return false;

        } else if ((romcol.getId_equipamento() == null || romcol.getId_equipamento().isEmpty())) {
            mostraAlerta(getText(R.string.frota_obrigatorio).toString());
            tvTituloEquipamento.requestFocus();

            return false;
        } else if ((romcol.getId_locest() != null && (romcol.getId_produto() == null || romcol.getId_produto().isEmpty()))) {
            mostraAlerta(getText(R.string.produto_obrigatorio).toString());

            return false;
        } else if ((romcol.getDataString() == null || romcol.getDataString().isEmpty())) {

            mostraAlerta(getText(R.string.data_obrigatorio).toString());

            return false;
        } else if ((romcol.getNumaut() != null || romcol.getNumaut() != null) &&
                StreamSupport.stream(listaRomcolTodos)
                        .filter(romcol -> romcol.getId_safra() != null && romcol.getId_safra().equals(this.romcol.getId_safra()) && romcol.getNumaut() != null && romcol.getNumaut().equals(this.romcol.getNumaut()) && !romcol.getId().equals(this.romcol.getId() == null ? "" : this.romcol.getId()))
                        .collect(Collectors.toList()).size() > 0) {
            mostraAlerta(getText(R.string.numauto_utilizado).toString());
            return false;
        } else {

            return true;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void addRomcol() {
        Logcat.w("renviTo", "RomcolActivity - addRomcol() ");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    Romcol romcol = addRomcolInTable(RomcolActivity.this.romcol);

                    runOnUiThread(() -> {
                        // The instance returned by addRomcolInTable, now carrying its id, becomes
                        // the screen's record.
                        RomcolActivity.this.romcol = romcol;
                        Logcat.w("renviTo", "RomcolActivity - addRomcol id " + romcol.getId());
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        if (RomcolActivity.this.romcol.getId() != null && !RomcolActivity.this.romcol.getId().isEmpty()) {

                            FirebaseDatabase databasebkp = FirebaseDatabase.getInstance();
                            // Backup path in the Realtime Database: romcol_bkp, the filial id, the
                            // record date with slashes turned into underscores (dd/MM/yyyy becomes
                            // dd_MM_yyyy), then the record id.
                            DatabaseReference reference_bkp_romcol = databasebkp.getReference("romcol_bkp" + "/" + RomcolActivity.this.romcol.getId_filial() + "/" + RomcolActivity.this.romcol.getDataString().replace("/", "_") + "/" + RomcolActivity.this.romcol.getId());

                            reference_bkp_romcol.setValue(RomcolActivity.this.romcol);

                            FirebaseFirestore db = FirebaseFirestore.getInstance();

                            // A second copy goes to the romcolBkp Firestore collection under the
                            // same id. Both writes are asynchronous, and their results are only
                            // logged.
                            db.collection("romcolBkp").document(RomcolActivity.this.romcol.getId())
                                    .set(RomcolActivity.this.romcol)
                                    .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "Romcol bkp salvo with ID "))
                                    .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Romcol bkp", e));

                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }

                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();

                            // Leaves the screen without waiting for the remote writes.
                            onBackPressed();
                        } else {
                            mostraAlertProblema(getString(R.string.atencao), getString(R.string.desculpe_operacao_abortada));
                        }
                    });

                } catch (Exception e) {

                    Logcat.w("renviTo", "RomcolActivity - addRomcol ERRO " + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        mostraAlertProblema(getString(R.string.atencao), getString(R.string.desculpe_operacao_abortada));
                    });
                }
                return null;
            }

        });
    }

    /**
     * Runs on the background thread. It adds the net total to the contract and the harvested
     * totals, then generates the record id from a new Firestore document, writes the record there
     * and to ObjectBox, and gives the equipment the driver if it had none. The Firestore write is
     * not awaited: its listeners only log, and the local put happens at once.
     */
    private Romcol addRomcolInTable(Romcol romcol) {
        Logcat.w("renviTo", "RomcolActivity - addRomcolInTable() ");
        // Atualiza as quantidades do contrato no phone
        if (contrato != null && romcol.getTotliq() > 0) {
            // Worked case: quaemb 10000 and quares 50000 with a net total of 29100 become 39100
            // and 20900. Only a positive total changes the contract.
            contrato.setQuaemb(contrato.getQuaemb() + romcol.getTotliq());
            contrato.setQuares(contrato.getQuares() - romcol.getTotliq());

            contratoBox.put(contrato);
        }

        // Soma o total colhido no safxquaxvar ou no safxqua do phone
        if (safxqua != null && romcol.getTotliq() > 0) {

            // Split entries carry their Safxquaxvar, so a per-variety talhao updates the variety
            // row; otherwise the Safxqua itself is updated. medcol is total kg / 60 / area: 120000
            // kg over an area of 20 gives 2000 / 20 = 100.
            if (safxqua.getSafxquaxvar() != null) {
                safxqua.getSafxquaxvar().setTotcolkg(safxqua.getSafxquaxvar().getTotcolkg() + romcol.getTotliq());
                safxqua.getSafxquaxvar().setMedcol((safxqua.getSafxquaxvar().getTotcolkg() / 60.0) / safxqua.getSafxquaxvar().getArea());
                safxquaxvarBox.put(safxqua.getSafxquaxvar());
            } else {
                safxqua.setTotcolkg(safxqua.getTotcolkg() + romcol.getTotliq());
                safxqua.setMedcol((safxqua.getTotcolkg() / 60.0) / safxqua.getArea());
                safxquaBox.put(safxqua);
            }

        }

        // document() makes a new id on the device, so the id is known before the write, and the
        // same id keys both the Firestore document and the ObjectBox record.
        DocumentReference documentReference = db.collection("romcol").document();

        romcol.setId(documentReference.getId());
        romcol.setInseriu(true);

        documentReference
                .set(romcol)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "romcol salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no romcol ", e));
        romcolBox.put(romcol);


        // The driver typed here is copied to the equipment only when the equipment has none, so an
        // existing driver is kept.
        if (romcol.getMotorista() != null && !romcol.getMotorista().isEmpty() && equipamento != null &&
                (equipamento.getMotorista() == null || equipamento.getMotorista().isEmpty())) {

            equipamento.setMotorista(romcol.getMotorista());
            equipamento.setAtualizou(true);
            equipamentoBox.put(equipamento);

        }

        return romcol;
    }

    @SuppressLint("StaticFieldLeak")
    private void updateRomcol() {
        Logcat.w("renviTo", "RomcolActivity - updateRomcol() ");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    Romcol romcol = updateRomcolInTable(RomcolActivity.this.romcol);

                    runOnUiThread(() -> {
                        RomcolActivity.this.romcol = romcol;
                        Logcat.w("renviTo", "RomcolActivity - updateRomcol id " + romcol.getId());
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        if (RomcolActivity.this.romcol.getId() != null && !RomcolActivity.this.romcol.getId().isEmpty()) {

                            FirebaseDatabase databasebkp = FirebaseDatabase.getInstance();
                            DatabaseReference reference_bkp_romcol = databasebkp.getReference("romcol_bkp" + "/" + RomcolActivity.this.romcol.getId_filial() + "/" + RomcolActivity.this.romcol.getDataString().replace("/", "_") + "/" + RomcolActivity.this.romcol.getId());

                            reference_bkp_romcol.setValue(RomcolActivity.this.romcol);

                            FirebaseFirestore db = FirebaseFirestore.getInstance();

                            db.collection("romcolBkp").document(RomcolActivity.this.romcol.getId())
                                    .set(RomcolActivity.this.romcol)
                                    .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "Romcol bkp salvo with ID "))
                                    .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Romcol bkp", e));

                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }

                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();

                            onBackPressed();
                        } else {
                            mostraAlertProblema(getString(R.string.atencao), getString(R.string.desculpe_operacao_abortada));
                        }
                    });

                } catch (Exception e) {

                    Logcat.w("renviTo", "RomcolActivity - updateRomcol ERRO " + e.getMessage());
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
     * Replaces the record's old contribution with the new one: the old total in totliq_orinal is
     * taken out and the new total put in. With quaemb 39100 and quares 20900, an old total of
     * 29100 and a new one of 28000 give 38000 and 22000. The adjustments happen only when the new
     * total is positive.
     */
    private Romcol updateRomcolInTable(Romcol romcol) {
        Logcat.w("renviTo", "RomcolActivity - updateRomcolInTable() ");

        if (contrato != null && romcol.getTotliq() > 0) {
            contrato.setQuaemb(contrato.getQuaemb() - totliq_orinal + romcol.getTotliq());
            contrato.setQuares(contrato.getQuares() + totliq_orinal - romcol.getTotliq());
            contratoBox.put(contrato);
        }

        // Soma o total colhido no safxquaxvar ou no safxqua do phone
        if (safxqua != null && romcol.getTotliq() > 0) {
            // Applies the same delta to the harvested kg, and medcol is recomputed from the
            // adjusted total: 118900 kg over an area of 20 gives 118900 / 60 / 20 ≈ 99.08.
            if (safxqua.getSafxquaxvar() != null) {
                safxqua.getSafxquaxvar().setTotcolkg(safxqua.getSafxquaxvar().getTotcolkg() - totliq_orinal + romcol.getTotliq());
                safxqua.getSafxquaxvar().setMedcol((safxqua.getSafxquaxvar().getTotcolkg() / 60.0) / safxqua.getSafxquaxvar().getArea());
                safxquaxvarBox.put(safxqua.getSafxquaxvar());
            } else {
                safxqua.setTotcolkg(safxqua.getTotcolkg() - totliq_orinal + romcol.getTotliq());
                safxqua.setMedcol((safxqua.getTotcolkg() / 60.0) / safxqua.getArea());
                safxquaBox.put(safxqua);
            }
        }

        romcol.setAtualizou(true);

        // Overwrites the Firestore document that has the same id as the stored record; the write
        // is not awaited.
        db.collection("romcol").document(romcol.getId())
                .set(romcol)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "romcol salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no romcol ", e));
        romcolBox.put(romcol);

        if (romcol.getMotorista() != null && !romcol.getMotorista().isEmpty() && equipamento != null &&
                (equipamento.getMotorista() == null || equipamento.getMotorista().isEmpty())) {

            equipamento.setMotorista(romcol.getMotorista());
            equipamento.setAtualizou(true);
            equipamentoBox.put(equipamento);

        }
        return romcol;
    }

    /**
     * Builds the confirmation dialog. The positive button runs excluir, and the negative one only
     * closes the dialog.
     */
    private AlertDialog confirmDelete() {
        return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.romcol))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, which) -> {
                    excluir();
                    Logcat.i("renviTo", "RomcolActivity - Excluir romcol - final");
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> dialog.dismiss())
                .create();
    }

    @SuppressLint("StaticFieldLeak")
    private void excluir() {
        Logcat.i("renviTo", "RomcolActivity - excluir " + romcol.getId());
        if (romcol.getId() == null) {
            mostraAlerta(getResources().getString(R.string.falta_registro));
            return;
        }

        FirebaseFirestore db = FirebaseFirestore.getInstance();

        romcol.setAtualizou(true);
        romcol.setDeleted(true);

        db.collection("romcol").document(romcol.getId())
                .set(romcol)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "Romcol salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Romcol ", e));
        romcolBox.put(romcol);

        listaRomcol.remove(romcol);
        listaRomcolTodos.remove(romcol);

        Toast.makeText(getApplicationContext(), getText(R.string.excluido_sucesso), Toast.LENGTH_SHORT).show();

        onBackPressed();

    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaParametroSafra() {
        Logcat.w("renviTo", "RomcolActivity - recuperaParametroSafra() ");

        if (safxqua != null) {
            List<Safxparxcol> lista = StreamSupport.stream(listaSafxparxcols)
                    .filter(safxparxcol -> safxparxcol.getId_safra() != null && safxparxcol.getId_safra().equals(safxqua.getId_safra()) && safxparxcol.getId_cultura().equals(safxqua.getId_cultura()))
                    .collect(Collectors.toList());
            // When no row matches, safxparxcol keeps whatever it held before this call.
            if (lista.size() > 0) {
                safxparxcol = lista.get(0);
            }

            // Tiers are selected by Despad id only; the tipo filter in each lookup then separates
            // Umidade from Impureza and the rest.
            listaDespaddets = StreamSupport.stream(listaDespaddetsTodos)
                    .filter(despaddet -> despaddet.getId_despad() != null &&
                            (despaddet.getId_despad().equals(safxparxcol != null && safxparxcol.getId_despad_umidade() != null ? safxparxcol.getId_despad_umidade() : "") ||
                                    despaddet.getId_despad().equals(safxparxcol != null && safxparxcol.getId_despad_impureza() != null ? safxparxcol.getId_despad_impureza() : "") ||
                                    despaddet.getId_despad().equals(safxparxcol != null && safxparxcol.getId_despad_ardido() != null ? safxparxcol.getId_despad_ardido() : "") ||
                                    despaddet.getId_despad().equals(safxparxcol != null && safxparxcol.getId_despad_avariado() != null ? safxparxcol.getId_despad_avariado() : "") ||
                                    despaddet.getId_despad().equals(safxparxcol != null && safxparxcol.getId_despad_quebrado() != null ? safxparxcol.getId_despad_quebrado() : "")))
                    .collect(Collectors.toList());


            // A row is hidden only when it has neither a table nor manual entry. The percent and
            // kg fields are editable only in manual mode, and the manual watchers act only on
            // enabled fields, so in table mode they leave the tier result alone.
            if (safxparxcol != null && safxparxcol.getId() != null) {
                lnUmidade.setVisibility((safxparxcol.getId_despad_umidade() == null && !safxparxcol.isUmidade_manual()) ? View.GONE : View.VISIBLE);
                lnImpureza.setVisibility((safxparxcol.getId_despad_impureza() == null && !safxparxcol.isImpureza_manual()) ? View.GONE : View.VISIBLE);
                lnArdido.setVisibility((safxparxcol.getId_despad_ardido() == null && !safxparxcol.isArdido_manual()) ? View.GONE : View.VISIBLE);
                lnAvariado.setVisibility((safxparxcol.getId_despad_avariado() == null && !safxparxcol.isAvariado_manual()) ? View.GONE : View.VISIBLE);
                lnQuebrado.setVisibility((safxparxcol.getId_despad_quebrado() == null && !safxparxcol.isQuebrado_manual()) ? View.GONE : View.VISIBLE);

                editUmidadeDes.setEnabled(safxparxcol.isUmidade_manual());
                editUmidadeDeskg.setEnabled(safxparxcol.isUmidade_manual());
                editImpurezaDes.setEnabled(safxparxcol.isImpureza_manual());
                editImpurezaDeskg.setEnabled(safxparxcol.isImpureza_manual());
                editArdidoDes.setEnabled(safxparxcol.isArdido_manual());
                editArdidoDeskg.setEnabled(safxparxcol.isArdido_manual());
                editAvariadoDes.setEnabled(safxparxcol.isAvariado_manual());
                editAvariadoDeskg.setEnabled(safxparxcol.isAvariado_manual());
                editQuebradoDes.setEnabled(safxparxcol.isQuebrado_manual());
                editQuebradoDeskg.setEnabled(safxparxcol.isQuebrado_manual());


            } else {
                lnUmidade.setVisibility(View.GONE);
                lnImpureza.setVisibility(View.GONE);
                lnArdido.setVisibility(View.GONE);
                lnAvariado.setVisibility(View.GONE);
                lnQuebrado.setVisibility(View.GONE);
            }


        } else {
            safxparxcol = null;

            lnUmidade.setVisibility(View.GONE);
            lnImpureza.setVisibility(View.GONE);
            lnArdido.setVisibility(View.GONE);
            lnAvariado.setVisibility(View.GONE);
            lnQuebrado.setVisibility(View.GONE);
        }
    }

    /**
     * Last step of the load chain, on the main thread. It attaches quadra, cultura and variety to
     * each Safxqua, builds listaSafxquasFinal and attaches products to storage places. It then
     * restores the first stored record if one was loaded; otherwise it reads the last picks from
     * the preferences and proposes the next number. Finally it resolves contract, storage place,
     * team and talhao from their ids, with setaTalhao last so the discount rows match the talhao.
     */
    private void finalizaRecuperacao() {

        Logcat.w("renviTo", "RomcolActivity - finalizaRecuperacao() ");

        for (Safxqua safxqua : listaSafxquas) {

            if (safxqua.getId_quadra() != null && listaQuadras != null) {
                safxqua.setQuadra(new Quadra(Quadra.recuperaList(listaQuadras, safxqua.getId_quadra())));
            }
            if (safxqua.getId_cultura() != null && listaCulturas != null) {
                safxqua.setCultura(Cultura.recuperaList(listaCulturas, safxqua.getId_cultura()));
            }
            if (safxqua.getId_variedade() != null && listaVariedades != null) {
                safxqua.setVariedade(Variedade.recuperaList(listaVariedades, safxqua.getId_variedade()));
            }

            List<Safxquaxvar> safxquaxvars = listaSafxquaxvars;
            if (safxquaxvars == null) {
                safxquaxvars = new ArrayList<>();
            }
            List<Safxquaxvar> lista = StreamSupport.stream(safxquaxvars)
                    .filter(safxquaxvar -> safxquaxvar.getId_safxqua() != null && safxquaxvar.getId_safxqua().equals(safxqua.getId()))
                    .collect(Collectors.toList());

            // A Safxqua with sepvarcol set and at least one variety row becomes one clone per row,
            // and the original is not added. For variety rows V1 with area 8 and V2 with area 12,
            // the list gains two entries, each with its own variety, nomexi, area and Safxquaxvar,
            // so addRomcolInTable updates that variety's totals and medcol. Otherwise the Safxqua
            // is added as is.
            if (safxqua.isSepvarcol() && lista.size() > 0) {
                for (Safxquaxvar safxquaxvar : lista) {

                    if (safxquaxvar.getId_safxqua().equals(safxqua.getId())) {
                        Safxqua safxquaNovo = MyApp.clone(safxqua);
                        safxquaNovo.setVariedade(Variedade.recuperaList(listaVariedades, safxquaxvar.getId_variedade()));
                        safxquaNovo.setId_variedade(safxquaxvar.getId_variedade());
                        safxquaNovo.setNomexi(safxquaxvar.getNomexi());
                        safxquaNovo.setId_safxquaxvar(safxquaxvar.getId());
                        safxquaNovo.setNomexi(safxquaxvar.getNomexi());
                        safxquaNovo.setDatultvisfinDate(null);
                        safxquaNovo.setArea(safxquaxvar.getArea());
                        safxquaNovo.setNomexi(safxquaxvar.getNomexi());
                        safxquaNovo.setSafxquaxvar(safxquaxvar);

                        listaSafxquasFinal.add(safxquaNovo);
                    }
                }
            } else {
                listaSafxquasFinal.add(safxqua);
            }
        }

        List<Locest> locests = listaLocests != null ? listaLocests : new ArrayList<>();

        // Each storage place gets its product object from listaProdutos.
        for (Locest locest : locests) {
            if (locest.getId_produto() != null && listaProdutos != null) {
                locest.setProduto(Produto.recuperaList(listaProdutos, locest.getId_produto()));
            }
        }

        // Carrega somente o primeiro romaneio encontrado, com os relacionamentos
        if (listaRomcol != null) {
            for (Romcol romcol : listaRomcol) {
                // The variety id takes priority over the Safxqua id, as in onActivityResult,
                // because clones share a Safxqua id.
                if (romcol.getId_safxquaxvar() != null) {
                    safxqua = Safxqua.recuperaList_id_safxquaxvar(listaSafxquasFinal, romcol.getId_safxquaxvar());
                } else if (romcol.getId_safxqua() != null) {
                    safxqua = Safxqua.recuperaList(listaSafxquasFinal, romcol.getId_safxqua());
                }

                Equipamento equipamento = Equipamento.recuperaList(listaEquipamentos, romcol.getId_equipamento()); // equipamento
                if (equipamento != null && equipamento.getId() != null) {
                    romcol.setEquipamento(equipamento);
                }

                // A stored record with no storage place id, or a null place list, is shown as the
                // contract type. The setChecked calls fire the radioTipo listener, which clears
                // id_contrato, so this must happen before id_contrato is copied from the record
                // below.
                if (romcol.getId_locest() != null && listaLocests != null) {
                    Locest locest = Locest.recuperaList(listaLocests, romcol.getId_locest()); // Locest
                    if (locest != null && locest.getId() != null) {
                        romcol.setLocest(locest);
                    }
                } else {
                    radioButtonContratoCompra.setChecked(true);
                    radioButtonColheita.setChecked(false);
                }

                if (romcol.getId_equipe() != null && listaEquipes != null) {
                    Equipe equipe = Equipe.recuperaList(listaEquipes, romcol.getId_equipe()); // Equipe
                    if (equipe != null && equipe.getId() != null) {
                        romcol.setEquipe(equipe);
                    }
                }

                // Recupera os despaddet
                if (romcol.getId_despaddet_umidade() != null) {
                    // Tier lookups use listaDespaddetsTodos because listaDespaddets is filtered
                    // only when setaTalhao runs at the end.
                    List<Despaddet> lista = StreamSupport.stream(listaDespaddetsTodos)
                            .filter(despaddet -> despaddet.getId() != null && despaddet.getId().equals(romcol.getId_despaddet_umidade()))
                            .collect(Collectors.toList());

                    if (lista.size() > 0) {
                        despaddetUmidade = lista.get(0);
                    }
                }

                // Recupera os despaddet
                if (romcol.getId_despaddet_impureza() != null) {
                    List<Despaddet> lista = StreamSupport.stream(listaDespaddetsTodos)
                            .filter(despaddet -> despaddet.getId() != null && despaddet.getId().equals(romcol.getId_despaddet_impureza()))
                            .collect(Collectors.toList());

                    if (lista.size() > 0) {
                        despaddetImpureza = lista.get(0);
                    }
                }

                // Recupera os despaddet
                if (romcol.getId_despaddet_quebrado() != null) {
                    List<Despaddet> lista = StreamSupport.stream(listaDespaddetsTodos)
                            .filter(despaddet -> despaddet.getId() != null && despaddet.getId().equals(romcol.getId_despaddet_quebrado()))
                            .collect(Collectors.toList());

                    if (lista.size() > 0) {
                        despaddetQuebrado = lista.get(0);
                    }
                }

                // Recupera os despaddet
                if (romcol.getId_despaddet_ardido() != null) {
                    List<Despaddet> lista = StreamSupport.stream(listaDespaddetsTodos)
                            .filter(despaddet -> despaddet.getId() != null && despaddet.getId().equals(romcol.getId_despaddet_ardido()))
                            .collect(Collectors.toList());

                    if (lista.size() > 0) {
                        despaddetArdido = lista.get(0);
                    }
                }

                // Recupera os despaddet
                if (romcol.getId_despaddet_avariado() != null) {
                    List<Despaddet> lista = StreamSupport.stream(listaDespaddetsTodos)
                            .filter(despaddet -> despaddet.getId() != null && despaddet.getId().equals(romcol.getId_despaddet_avariado()))
                            .collect(Collectors.toList());

                    if (lista.size() > 0) {
                        despaddetAvariado = lista.get(0);
                    }
                }

                // These ids drive the lookups after the loop. totliq_orinal keeps the stored total
                // for the delta in updateRomcolInTable.
                this.id_locest = romcol.getId_locest(); // locest
                this.id_contrato = romcol.getId_contrato(); // contrato
                this.id_safxqua = romcol.getId_safxqua(); // safra - quadra - variedade
                this.id_safxquaxvar = romcol.getId_safxquaxvar(); // Safra - Quadra- Variedade
                this.id_equipe = romcol.getId_equipe();// equipe
                if (romcol.getTotliq() != null) {
                    totliq_orinal = romcol.getTotliq(); // Total Liquido anterior
                }

                // setarRomcol reads this.romcol, so the record is assigned before the call.
                this.romcol = romcol;
                setarRomcol();
                break;
            }
        }

        // With no stored record, the ids come from the keys last written by setaLocest, setaEquipe
        // and setaTalhao. The contract id is read from id_contrato_detalhe, and
        // recuperarMaximoCodigo fills the number.
        if (romcol == null || romcol.getId() == null) {
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);

            this.id_locest = preferences.getString("id_locest_romcol", null);
            this.id_contrato = preferences.getString("id_contrato_detalhe", null);
            this.id_safxqua = preferences.getString("id_safxqua_romcol", null);
            this.id_safxquaxvar = preferences.getString("id_safxquaxvar_romcol", null);
            this.id_equipe = preferences.getString("id_equipe_romcol", null);
            recuperarMaximoCodigo();
        }

        // Each remembered id is resolved against its list, and the id and label are set from the
        // found object; an id not found keeps its value and shows no label.
        if (id_contrato != null) {
            contrato = Contrato.recuperaList(listaContratos, id_contrato);

            if (contrato != null) {
                id_contrato = contrato.getId();
                setaContrato();
            }
        }

        if (id_locest != null) {
            locest = Locest.recuperaList(listaLocests, id_locest);

            if (locest != null) {
                id_locest = locest.getId();
                setaLocest();
            }
        }

        if (id_equipe != null) {
            equipe = Equipe.recuperaList(listaEquipes, id_equipe);

            if (equipe != null) {
                id_equipe = equipe.getId();
                setaEquipe();
            }
        }

        // setaTalhao runs even when there is no talhao, so in that case the parameters are cleared
        // and the discount rows hidden.
        if (id_safxquaxvar != null) {
            safxqua = Safxqua.recuperaList_id_safxquaxvar(listaSafxquasFinal, id_safxquaxvar);

        } else if (id_safxqua != null) {
            safxqua = Safxqua.recuperaList(listaSafxquasFinal, id_safxqua);
        }
        setaTalhao();
    }

    /**
     * Proposes the next number. The suffix is usuario_prinom, else usuario_nome, else M. After
     * sorting with Romcol's own ordering, the first record gives the base: its numero with
     * non-digits removed, plus one, left-padded with 0 to width 4. From 0041 AB the next is 0042
     * followed by the suffix; with no records it starts at 0001.
     */
    private void recuperarMaximoCodigo() {
        Logcat.w("renviTo", "RomcolActivity - recuperarMaximoCodigo() ");

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);

        String usuario_inicias = preferences.getString("usuario_prinom", null);
        if (usuario_inicias == null) {
            usuario_inicias = preferences.getString("usuario_nome", null);
        }
        if (usuario_inicias == null) {
            usuario_inicias = "M";
        }

        if (listaRomcolTodos != null && listaRomcolTodos.size() > 0) {
            Collections.sort(listaRomcolTodos);
            // A null numero, or one with no digits, makes this line throw.
            String numero = String.valueOf(Integer.parseInt(listaRomcolTodos.get(0).getNumero().replaceAll("[^0-9]", "")) + 1);
            editNumero.setText(MyApp.leftPad(numero, 4, '0') + " " + usuario_inicias);
        } else {
            editNumero.setText("0001" + " " + usuario_inicias);
        }
    }

    /**
     * Copies the loaded record into the views. Both guard flags stay set for the whole copy, so
     * the watchers fired by setText keep the stored net weight, discounts and totals instead of
     * recomputing them.
     */
    private void setarRomcol() {
        Logcat.w("renviTo", "RomcolActivity - setarRomcol() ");
        if (romcol != null) {

            naoFazerCalculoPesliqini = true;
            ignorarOnchange = true;

            id_romcol = romcol.getId(); // id romcol

            equipamento = romcol.getEquipamento();  // equipamento
            if (equipamento != null) {
                id_equipamento = equipamento.getId();
                setaEquipamento();
            }

            locest = romcol.getLocest();  // Locest
            if (locest != null) {
                id_locest = locest.getId();
                setaLocest();
            }

            if (romcol.getNumero() != null) {
                editNumero.setText(romcol.getNumero()); // numero do romcol
            }

            if (romcol.getDataString() != null) {
                tvData.setText(romcol.getDataString()); // data romcol
            }


            // The creator's label uses prinom when present, otherwise nome.
            if (romcol.getId_usuario() != null && listaUsuarios != null) {
                Filialusuario filialusuario = Filialusuario.recuperaList(listaUsuarios, romcol.getId_usuario());
                if (filialusuario.getId() != null) {
                    tvUsuario.setText(filialusuario.getPrinom() != null && !filialusuario.getPrinom().isEmpty() ? filialusuario.getPrinom() : filialusuario.getNome());
                }
            }

            if (romcol.getDataString_alt() != null) {
                // Hour and minute are joined as plain numbers, so 9 and 5 show as 9:5.
                tvData_alt.setText(romcol.getDataString_alt() + " " + romcol.getHora_alt() + ":" + romcol.getMinuto_alt());
                Filialusuario filialusuario = Filialusuario.recuperaList(listaUsuarios, romcol.getId_usuario_alt());
                if (filialusuario.getId() != null) {
                    tvData_alt.setText(romcol.getDataString_alt() + " " + romcol.getHora_alt() + ":" + romcol.getMinuto_alt() + " " +  (filialusuario.getPrinom() != null && !filialusuario.getPrinom().isEmpty() ? filialusuario.getPrinom() : filialusuario.getNome()));
                }
            }

            // The first weighing shows its date and time, plus the user's name when the user is
            // found; the tare weighing below follows the same pattern.
            if (romcol.getDatapesbruString() != null) {
                tvDataPrimeiroPeso.setText(romcol.getDatapesbruString() + " " + romcol.getHorapesbru() + ":" + romcol.getMinutopesbru()); // data do primeiro peso
                if (listaUsuarios != null) {
                    Filialusuario filialusuario = Filialusuario.recuperaList(listaUsuarios, romcol.getId_usuario_pesbru());
                    if (filialusuario.getId() != null) {
                        tvDataPrimeiroPeso.setText(romcol.getDatapesbruString() + " " + romcol.getHorapesbru() + ":" + romcol.getMinutopesbru() + " " +  (filialusuario.getPrinom() != null && !filialusuario.getPrinom().isEmpty() ? filialusuario.getPrinom() : filialusuario.getNome())); // data do primeiro peso
                    }
                }
            }

            if (romcol.getDatapestarString() != null) {
                tvDataSegundoPeso.setText(romcol.getDatapestarString() + " " + romcol.getHorapestar() + ":" + romcol.getMinutopestar());
                if (listaUsuarios != null) {
                    Filialusuario filialusuario = Filialusuario.recuperaList(listaUsuarios, romcol.getId_usuario_pestar());
                    if (filialusuario.getId() != null) {
                        tvDataSegundoPeso.setText(romcol.getDatapestarString() + " " + romcol.getHorapestar() + ":" + romcol.getMinutopestar() + " " +  (filialusuario.getPrinom() != null && !filialusuario.getPrinom().isEmpty() ? filialusuario.getPrinom() : filialusuario.getNome())); // data do segundo peso
                    }
                }
            }

            if (romcol.getMotorista() != null) {
                editMotorista.setText(romcol.getMotorista());  // motorista
            }

            if (romcol.getNumaut() != null) {
                editNumaut.setText(romcol.getNumaut());
            }

            if (romcol.getObservacao() != null) {
                editObservacao.setText(romcol.getObservacao());
            }

            // The .0 is removed so 30000.0 shows as 30000.
            if (romcol.getPesbru() != null) {
                editPesbru.setText(String.valueOf(romcol.getPesbru()).replace(".0", ""));
            }
            if (romcol.getPestar() != null) {
                editPestar.setText(String.valueOf(romcol.getPestar()).replace(".0", ""));
            }
            if (romcol.getPesliq() != null) {
                editPesliqini.setText(String.valueOf(romcol.getPesliq()).replace(".0", ""));
            }


            if (romcol.getId_despad_umidade() != null) {
                despaddetUmidade = Despaddet.recuperaList(listaDespaddets, romcol.getId_despad_umidade());
            }
            if (romcol.getUmiper() != null) {
                // Percentages are shown with String.valueOf, so 14.0 stays 14.0, while kg values
                // lose the .0.
                editUmidadePer.setText(String.valueOf(romcol.getUmiper()));
            }
            if (romcol.getUmides() != null) {
                editUmidadeDes.setText(String.valueOf(romcol.getUmides()));
            }
            if (romcol.getUmideskg() != null) {
                editUmidadeDeskg.setText(String.valueOf(romcol.getUmideskg()).replace(".0", ""));
            }

            if (romcol.getId_despad_quebrado() != null) {
                despaddetQuebrado = Despaddet.recuperaList(listaDespaddets, romcol.getId_despad_quebrado());
            }
            if (romcol.getQueper() != null) {
                editQuebradoPer.setText(String.valueOf(romcol.getQueper()));
            }
            if (romcol.getQuedes() != null) {
                editQuebradoDes.setText(String.valueOf(romcol.getQuedes()));
            }
            if (romcol.getQuedeskg() != null) {
                editQuebradoDeskg.setText(String.valueOf(romcol.getQuedeskg()).replace(".0", ""));
            }


            if (romcol.getId_despad_impureza() != null) {
                despaddetImpureza = Despaddet.recuperaList(listaDespaddets, romcol.getId_despad_impureza());
            }
            if (romcol.getImpper() != null) {
                editImpurezaPer.setText(String.valueOf(romcol.getImpper()));
            }
            if (romcol.getImpdes() != null) {
                editImpurezaDes.setText(String.valueOf(romcol.getImpdes()));
            }
            if (romcol.getImpdeskg() != null) {
                editImpurezaDeskg.setText(String.valueOf(romcol.getImpdeskg()).replace(".0", ""));
            }


            if (romcol.getId_despad_ardido() != null) {
                despaddetArdido = Despaddet.recuperaList(listaDespaddets, romcol.getId_despad_ardido());
            }
            if (romcol.getArdper() != null) {
                editArdidoPer.setText(String.valueOf(romcol.getArdper()));
            }
            if (romcol.getArddes() != null) {
                editArdidoDes.setText(String.valueOf(romcol.getArddes()));
            }
            if (romcol.getArddeskg() != null) {
                editArdidoDeskg.setText(String.valueOf(romcol.getArddeskg()).replace(".0", ""));
            }


            if (romcol.getId_despad_avariado() != null) {
                despaddetAvariado = Despaddet.recuperaList(listaDespaddets, romcol.getId_despad_avariado());
            }
            if (romcol.getAvaper() != null) {
                editAvariadoPer.setText(String.valueOf(romcol.getAvaper()));
            }
            if (romcol.getAvades() != null) {
                editAvariadoDes.setText(String.valueOf(romcol.getAvades()));
            }
            if (romcol.getAvadeskg() != null) {
                editAvariadoDeskg.setText(String.valueOf(romcol.getAvadeskg()).replace(".0", ""));
            }

            if (romcol.getTotdes() != null) {
                editTotdes.setText(String.valueOf(romcol.getTotdes()).replace(".0", ""));
            }
            if (romcol.getTotliq() != null) {
                editTotliq.setText(String.valueOf(romcol.getTotliq()).replace(".0", ""));
            }

            // Any stored tipo other than Colheita selects the contract type, and a null tipo
            // selects Colheita. setChecked fires the radioTipo listener when the choice changes.
            if (romcol.getTipo() != null && !romcol.getTipo().equals("Colheita")) {
                radioButtonColheita.setChecked(false);
                radioButtonContratoCompra.setChecked(true);
            }
            else {
                radioButtonColheita.setChecked(true);
                radioButtonContratoCompra.setChecked(false);
            }

            // The watchers act again only after every field has been filled.
            naoFazerCalculoPesliqini = false;
            ignorarOnchange = false;

        }
    }

    /**
     * Parses whole-number text. Every dot is removed first, so 45.000 reads as 45000, and null or
     * empty text gives 0.0. A comma is not converted, so text such as 12,5 throws
     * NumberFormatException.
     */
    public Double getDoule(EditText editText) {
        if (editText.getText() != null && !editText.getText().toString().isEmpty()) {
            return Double.valueOf(editText.getText().toString().replace(".", ""));
        }
        return 0.0;
    }

    /**
     * Reads a percentage for the tier filters. A comma is taken as the decimal point, so 14,5
     * reads as 14.5, and unparseable text gives NaN.
     */
    private double lerPercentual(EditText editText) {
        try {
            return Double.parseDouble(editText.getText().toString().replace(",", "."));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }


    /**
     * Shows a one-button alert titled atencao. The progress dialog is dismissed first, so a
     * validation failure during salvar does not leave the saving dialog over the alert.
     */
    private void mostraAlerta(String texto) {
        Logcat.w("renviTo", "RomcolActivity - mostraAlerta() ");
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        android.app.AlertDialog.Builder alertDialog;
        alertDialog = new android.app.AlertDialog.Builder(context);

        alertDialog.setTitle(getResources().getString(R.string.atencao));
        alertDialog.setMessage(texto);

        alertDialog.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
            dialog.cancel();

        });
        alertDialog.create().show();
    }

    /**
     * Shows an alert with an icon; Html.fromHtml parses the message text as HTML, so markup in the
     * string resource is rendered.
     */
    private void mostraAlertProblema(String title, String text) {

        android.app.AlertDialog.Builder alertDialog;
        alertDialog = new android.app.AlertDialog.Builder(this);

        alertDialog.setIcon(R.drawable.ic_alert_circle);
        alertDialog.setTitle(title);
        alertDialog.setMessage(Html.fromHtml(text));

        alertDialog.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
        alertDialog.create().show();

    }

}
