/*
 * Form screen for a single Abastecimento record, the litres drawn from a stock location (Locest)
 * or an external source into an equipment, with unit and total value. On create it loads products,
 * equipment, filxusu, users, locations, stock rows, pumps and the branch's Abastecimento rows from
 * ObjectBox in a chain of background tasks; each task queues the next on the UI thread, and the
 * last one hands over to setaAdapter. setaAdapter either fills the form from the record whose id
 * was kept in SharedPreferences or proposes a new number. Text watchers keep litros, leifin and
 * valtot derived from one another, and the naoFazerCalculo flags pause them while a stored record
 * is written into the fields. salvar copies the form into the record, validates it, writes it to
 * Firestore and ObjectBox and adjusts the matching Estoque saldo; excluir flags the record deleted
 * and gives the litres back to the stock.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.BombaSpAdapter;
import com.br.renvito.entidade.Abastecimento;
import com.br.renvito.entidade.Abastecimento_;
import com.br.renvito.entidade.Bomba;
import com.br.renvito.entidade.Bomba_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Estoque;
import com.br.renvito.entidade.Estoque_;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Filxusu;
import com.br.renvito.entidade.Filxusu_;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Implements View.OnClickListener, but the form's click handling runs through the lambdas attached
 * in onCreate, and the onClick shown below only logs.
 */
public class AbastecimentoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Prefix put in front of most log and error messages of this class, so the entries can be
     * traced to this screen.
     */
    private static final String tagClasse = "AbastecimentoActivity";

    private Box<Abastecimento> abastecimentoBox;
    /**
     * Record being edited, or null while the form holds a new entry. salvar creates it when
     * id_abastecimento is empty, setaAdapter sets it from listaAbastecimento, and limpar clears
     * it.
     */
    private Abastecimento abastecimento;

    private Box<Equipamento> equipamentoBox;
    private Equipamento equipamento;

    private Box<Bomba> bombaBox;

    private Box<Produto> produtoBox;
    private Produto produto;

    private Box<Filialusuario> filialusuarioBox;
    /**
     * Users of the current filial, filled by recuperaUsuario as one step of the startup load
     * chain.
     */
    private List<Filialusuario> listaUsuarios = new ArrayList<>();

    private Box<Locest> locestBox;
    private Locest locest;

    private Box<Estoque> estoqueBox;
    /**
     * Stock row matching the chosen locest and that location's product, picked in setaLocest.
     * Saving, updating and excluir change its saldo only when it is non-null, so a location
     * without a matching stock row leaves stock untouched.
     */
    private Estoque estoque;

    private Box<Filxusu> filxusuBox;
    /**
     * First Filxusu row of the current user and filial. When it is present and isPerabasemlei is
     * false, validacao checks only the readings for an internal record.
     */
    private Filxusu filxusu;

    /**
     * Records matching id_abastecimento (an empty list when there is no stored id).
     * listaAbastecimentoTodos holds every non-deleted record of the filial and serves the number
     * proposal and the last-reading lookup in setaLocest.
     */
    private List<Abastecimento> listaAbastecimento;
    private List<Abastecimento> listaAbastecimentoTodos;
    private List<Equipamento> listaEquipamentos;
    private List<Bomba> listaBombas;
    /**
     * Pumps of the chosen locest, in the same order as the spinner's adapter, so spBomba's
     * selected position indexes straight into this list in salvar.
     */
    private List<Bomba> listaBombaFiltrada;
    private List<Produto> listaProdutos;
    private List<Locest> listaLocests;
    private List<Estoque> listaEstoques;
    private List<Filxusu> listaFilxusu;

    private EditText editNumero;
    private EditText editTicket;
    private EditText editLitros;
    private EditText editObservacao;

    private EditText editHorimetro;
    private EditText editLeifin;
    private EditText editLeiini;

    private EditText editValuni;
    private EditText editValtot;

    private LinearLayout lnLocest;
    private LinearLayout lnProduto;
    private CardView cardHorimetro;

    private RadioButton radioButtonExterno;
    private RadioButton radioButtonInterno;

    private CardView cardBomba;
    private Spinner spBomba;

    private TextView tvTituloLocest;
    private TextView tvlocest;
    private LinearLayout lnDescricao;
    private LinearLayout lnLeituras;
    private EditText editDescricao;

    private TextView tvProduto;
    private TextView tvTituloProduto;
    private TextView tvTituloEquipamento;
    private TextView tvEquipamento;

    private MenuItem menu_produto_salvar;

    private RadioGroup radioTipo;

    /**
     * Id of the record on screen. onPause saves it and onCreate and onRestart read it back, so the
     * same record reopens; null or empty means a new record is being typed.
     */
    private String id_abastecimento;
    private String id_equipamento;
    private String id_locest;
    private String id_produto;

    private FirebaseFirestore db;
    private ProgressDialog mProgressDialog;

    private Context context;

    private FirebaseAuth mAuth;
    private LinearLayout lnProgresso;
    private LinearLayout lnNovo;
    private MyApp appGeral;
    /**
     * Litres the loaded record had before editing. updateAbastecimentoInTable gives these back to
     * the stock before it takes the new amount.
     */
    private Double litrosOriginal = 0.0;
    /**
     * Load flags read by verificaSituacoes, which calls setaAdapter only when the equipment, both
     * Abastecimento, pump and stock flags are all true.
     */
    private boolean terminouLocest = false;
    private boolean terminouFilxusu = false;
    private boolean terminouEquipamento = false;
    private boolean terminouBomba = false;
    private boolean terminouEstoque = false;
    private boolean terminouAbastecimento = false;
    private boolean terminouAbastecimentoTodos = false;
    private boolean possui_horimetro = true;
    /**
     * While true, the text watchers and the seta* calculations do nothing. setarAbastecimento
     * raises both flags while it writes stored values into the fields, so those values are not
     * recalculated over one another.
     */
    private boolean naoFazerCalculoLitros = false;
    private boolean naoFazerCalculoLeifin = false;
    /**
     * Factor applied to litros when setaLeifin derives leifin. It starts at 1; setaLocest replaces
     * it only when the location has exactly one pump with a non-zero multiplo, otherwise the
     * previous value stays.
     */
    private int multiplo = 1;
    private BombaSpAdapter bombaSpAdapter;

    /**
     * Builds the form, restores the last session's ids and selections, and starts the load chain.
     * The views must be wired before recuperaProduto runs, because the chain ends by writing into
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Thread.setDefaultUncaughtExceptionHandler is a process-wide Java setting, so
        // ExceptionHandler receives uncaught exceptions from any thread that has no handler of its
        // own, not only from this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_abastecimento);
        Logcat.i("renviTo", tagClasse + " - onCreate");

        /* Atribuido os valores do appGeral para evitar nullo */
        appGeral = (MyApp) getApplicationContext();
        // MyApp's ids can be null when the process was recreated. If any of the four is missing,
        // all four are reloaded from the same SharedPreferences file this screen writes to,
        // together with distancia_pontos (20 when absent).
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_abastecimento = sharedPref.getString("id_abastecimento", null);
            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));
            MyApp.distancia_pontos = sharedPref.getInt("distancia_pontos", 20);
        }

        Toolbar myConfigToolbar = findViewById(R.id.toolbar);
        mAuth = FirebaseAuth.getInstance();

        setSupportActionBar(myConfigToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //back button action
        myConfigToolbar.setNavigationOnClickListener(view -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            onBackPressed();
        });

        //recuperando objetos
        lnDescricao = findViewById(R.id.lnDescricao);
        cardBomba = findViewById(R.id.cardBomba);
        cardHorimetro = findViewById(R.id.cardHorimetro);
        // The listener reads lnLocest, lnLeituras, editValuni and editLitros, which are looked up
        // further down. This works because it first fires either at the setChecked call near the
        // end of onCreate or on a user tap, both after every one of them is assigned.
        radioTipo = (RadioGroup) findViewById(R.id.radioTipo);
        radioTipo.setOnCheckedChangeListener((radioGroup, i) -> {
            // Internal shows location, readings and pump and locks editValuni, which setaLocest
            // fills from the stock row's ultcus. External shows the free description instead and
            // unlocks unit value and litres.
            if (i == R.id.radioButtonInterno) {
                lnDescricao.setVisibility(View.GONE);
                lnLocest.setVisibility(View.VISIBLE);
                lnLeituras.setVisibility(View.VISIBLE);
                cardBomba.setVisibility(View.VISIBLE);
                editValuni.setEnabled(false);
            } else if (i == R.id.radioButtonExterno) {
                lnDescricao.setVisibility(View.VISIBLE);
                lnLocest.setVisibility(View.GONE);
                lnLeituras.setVisibility(View.GONE);
                editLitros.setEnabled(true);
                cardBomba.setVisibility(View.GONE);
                editValuni.setEnabled(true);
            }
        });

        radioButtonExterno = (RadioButton) findViewById(R.id.radioButtonExterno);
        radioButtonInterno = (RadioButton) findViewById(R.id.radioButtonInterno);

        lnLocest = (LinearLayout) findViewById(R.id.lnLocest);
        tvlocest = (TextView) findViewById(R.id.tvLocest);
        tvTituloLocest = findViewById(R.id.tvTituloLocest);
        // Request code 2 is matched in onActivityResult. The extras combustivel true, exibirTodos
        // false and origem "abastecimento" are interpreted by LocestlistActivity.
        lnLocest.setOnClickListener(view -> {
            Intent intent = new Intent(this, LocestlistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("combustivel", true);
            intent.putExtra("exibirTodos", false);
            intent.putExtra("origem", "abastecimento");
            intent.setFlags(0);
            startActivityForResult(intent, 2);
        });

        lnProduto = (LinearLayout) findViewById(R.id.lnProduto);
        tvProduto = findViewById(R.id.tvProduto);
        tvTituloProduto = findViewById(R.id.tvTituloProduto);
        lnProduto.setOnClickListener(view -> {
            // A product is picked by hand only for an external record. For an internal one,
            // setaLocest takes the product from the chosen location, so a tap here does nothing.
            int id = radioTipo.getCheckedRadioButtonId();
            if (id == R.id.radioButtonExterno) {
                Intent intent = new Intent(this, ProdutolistActivity.class);
                intent.putExtra("id_empresa", appGeral.getId_empresa());
                intent.putExtra("exibirTodos", false);
                intent.setFlags(0);
                startActivityForResult(intent, 3);
            }
        });

        tvTituloEquipamento = findViewById(R.id.tvTituloEquipamento);
        tvEquipamento = findViewById(R.id.tvEquipamento);
        lnLeituras = findViewById(R.id.lnLeituras);
        editDescricao = findViewById(R.id.editDescricao);

        spBomba = findViewById(R.id.spBomba);
        editNumero = findViewById(R.id.editNumero);
        editTicket = findViewById(R.id.editTicket);
        editHorimetro = findViewById(R.id.editHorimetro);
        editLeiini = findViewById(R.id.editLeiini);
        // When leifin is locked (the location's caminf is "Litros" or "Nenhum"), a new leiini
        // recomputes leifin from leiini, litros and multiplo.
        editLeiini.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!naoFazerCalculoLeifin) {
                    if (!editLeifin.isEnabled()) {
                        setaLeifin();
                    }
                }
            }
        });

        editLeifin = findViewById(R.id.editLeifin);
        // When litros is locked (caminf other than "Litros" or "Nenhum"), any leifin change
        // recomputes litros as leifin minus leiini. That write then fires the litros watcher,
        // which reprices valtot.
        editLeifin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!naoFazerCalculoLitros) {
                    if (!editLitros.isEnabled()) {
                        setaLitros();
                    }
                }
            }
        });

        editValuni = findViewById(R.id.editValuni);
        editValtot = findViewById(R.id.editValtot);

        // Any unit value change reprices valtot. setaValtot itself does nothing while
        // naoFazerCalculoLitros is set.
        editValuni.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setaValtot();
            }
        });

        editObservacao = findViewById(R.id.editObservacao);
        editLitros = findViewById(R.id.editLitros);
        // Two jobs run here. With leifin locked and the record not external, litros feed back into
        // leifin; then valtot is recomputed. Both steps are skipped while naoFazerCalculoLeifin is
        // set, that is while a stored record is being loaded.
        editLitros.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!naoFazerCalculoLeifin) {
                    if (!editLeifin.isEnabled()) {
                        if (radioTipo.getCheckedRadioButtonId() != R.id.radioButtonExterno) {
                            setaLeifin();
                        }
                    }
                }

                if (!naoFazerCalculoLeifin) {
                    setaValtot();
                }
            }
        });

        lnNovo = (LinearLayout) findViewById(R.id.lnNovo);

        // Request code 1; the chosen equipment id comes back through onActivityResult.
        LinearLayout lnEquipamento = (LinearLayout) findViewById(R.id.lnEquipamento);
        lnEquipamento.setOnClickListener(view -> {
            Intent intent = new Intent(this, EquipamentolistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", false);
            intent.putExtra("origem", "abastecimento");
            intent.setFlags(0);
            startActivityForResult(intent, 1);
        });

        // Recuperando
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Restores what the last visit left. id_locest is read again in setaAdapter once the
        // locations are loaded, because only then can it be resolved to a Locest object.
        id_abastecimento = sharedPref.getString("id_abastecimento", null);
        id_locest = sharedPref.getString("id_locest", null);
        id_produto = sharedPref.getString("id_produto", null);
        String id_estoque = sharedPref.getString("id_estoque", null);
        boolean consistir_estoque = sharedPref.getBoolean("consistir_saldo", true);

        // Default radiobutton
        lnDescricao.setVisibility(View.VISIBLE);
        lnLocest.setVisibility(View.GONE);
        lnLeituras.setVisibility(View.GONE);
        editLitros.setEnabled(true);
        cardBomba.setVisibility(View.GONE);
        editValuni.setEnabled(true);
        // The external layout was set just above; the form switches to internal only when the
        // stored type is exactly "Interno", and the default "Interno" is used when nothing was
        // stored yet.
        String tipoAbastecimento = sharedPref.getString("ultimoTipoAbastecimento", "Interno");
        if (tipoAbastecimento.equals("Interno")) {  // Se valor nulo atribui o tipo padrao interno
            // setChecked also fires the radioTipo listener, which applies the same internal
            // visibility a second time.
            radioButtonInterno.setChecked(true);
            radioButtonExterno.setChecked(false);
            lnDescricao.setVisibility(View.GONE);
            lnLocest.setVisibility(View.VISIBLE);
            lnLeituras.setVisibility(View.VISIBLE);
            cardBomba.setVisibility(View.VISIBLE);
            editValuni.setEnabled(false);
        }

        context = this;

        // Loading dialog whose Cancelar button leaves the screen. salvar builds its own dialog of
        // the same kind, and mostraAlerta and onPause close or hide whichever one is current.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
            onBackPressed();
        });

        db = FirebaseFirestore.getInstance();
        // Boxes are local ObjectBox tables; every read on this screen goes through them, while
        // Firestore is written only on save and delete.
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        locestBox = ObjectBox.get().boxFor(Locest.class);
        bombaBox = ObjectBox.get().boxFor(Bomba.class);
        abastecimentoBox = ObjectBox.get().boxFor(Abastecimento.class);
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        filialusuarioBox = ObjectBox.get().boxFor(Filialusuario.class);
        estoqueBox = ObjectBox.get().boxFor(Estoque.class);
        filxusuBox = ObjectBox.get().boxFor(Filxusu.class);
        bombaBox = ObjectBox.get().boxFor(Bomba.class);

        // Starts the load chain. Each step queues the next on the UI thread and the last one calls
        // setaAdapter, so the form is filled only after every list has been attempted.
        recuperaProduto();
    }

    /**
     * litros = leifin - leiini, with commas turned into dots so decimal input like "1050,5"
     * parses. Example: leiini 1000 and leifin 1050 give "50.0". Both fields must hold text that
     * parses as a Double; with either one empty nothing changes. Writing editLitros fires its
     * watcher, which reprices valtot.
     */
    private void setaLitros() {
        if (!naoFazerCalculoLitros) {
            if (editLeiini.getText() != null && !editLeiini.getText().toString().isEmpty()) {
                if (editLeifin.getText() != null && !editLeifin.getText().toString().isEmpty()) {
                    Double leiini = Double.valueOf(editLeiini.getText().toString().replace(",", "."));
                    Double leifin = Double.valueOf(editLeifin.getText().toString().replace(",", "."));
                    editLitros.setText(String.valueOf(leifin - leiini));
                }
            }
        }
    }

    /**
     * valtot = valuni * litros, formatted with DecimalFormat "#.##", which keeps at most two
     * decimals, drops trailing zeros and uses the locale's decimal mark; salvar turns a comma back
     * into a dot before parsing. Example: 5.5 * 40 gives "220". It needs both fields filled and is
     * muted by naoFazerCalculoLitros.
     */
    private void setaValtot() {
        if (!naoFazerCalculoLitros) {
            if (editValuni.getText() != null && !editValuni.getText().toString().isEmpty()) {
                if (editLitros.getText() != null && !editLitros.getText().toString().isEmpty()) {
                    Double valuni = Double.valueOf(editValuni.getText().toString().replace(",", "."));
                    Double litros = Double.valueOf(editLitros.getText().toString().replace(",", "."));
                    DecimalFormat df = new DecimalFormat("#.##");
                    editValtot.setText(df.format(valuni * litros));
                }
            }
        }
    }

    /**
     * leifin = leiini + litros * multiplo. Example: leiini 1000, litros 50 and multiplo 1 give
     * "1050.0"; with multiplo 2 the same litros give "1100.0". It needs both fields filled and is
     * muted by naoFazerCalculoLeifin.
     */
    private void setaLeifin() {
        if (!naoFazerCalculoLeifin) {
            if (editLeiini.getText() != null && !editLeiini.getText().toString().isEmpty()) {
                if (editLitros.getText() != null && !editLitros.getText().toString().isEmpty()) {
                    Double leiini = Double.valueOf(editLeiini.getText().toString().replace(",", "."));
                    Double litros = Double.valueOf(editLitros.getText().toString().replace(",", "."));
                    editLeifin.setText(String.valueOf(leiini + (litros * multiplo)));
                }
            }
        }
    }

    /**
     * Fills the form and hides lnProgresso only when all five of its flags are true; while any one
     * is false it only logs.
     */
    private void verificaSituacoes() {
        Logcat.i("renviTo", tagClasse + " - verificaSituacoes()");
        if (terminouEquipamento && terminouAbastecimento && terminouAbastecimentoTodos && terminouBomba && terminouEstoque) {
            Logcat.i("renviTo", tagClasse + " - verificaSituacoes() TERMINOU");
            setaAdapter();
            lnProgresso.setVisibility(View.GONE);
        }
    }

    /**
     * Before the screen comes back from being stopped, re-reads the saved record id and, if MyApp
     * lost any of its four ids, reloads them, so later saves carry the same empresa, filial, safra
     * and usuario.
     */
    @Override
    public void onRestart() {

        // Recuperando
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_abastecimento = sharedPref.getString("id_abastecimento", null);

        /* Atribuido os valores do appGeral para evitar nullo */
        appGeral = (MyApp) getApplicationContext();
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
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
        // Keeps the keyboard closed on entry and lets the window resize when it opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Logcat.i("renviTo", tagClasse + " - onResume()  - appGeral is null");
        if (appGeral == null) {
            Logcat.i("renviTo", tagClasse + " - onResume()  - appGeral is null");
            appGeral = (MyApp) getApplicationContext();
        }

        // Same recovery as in onCreate, run on every resume so that a null id found here is
        // reloaded before the user can save.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", tagClasse + " - onResume()  - getId_filial, getId_safra, getId_filxusu is null");
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));
            MyApp.distancia_pontos = sharedPref.getInt("distancia_pontos", 20);
        }

        super.onResume();
    }

    /**
     * Request codes match the pickers started in onCreate: 1 equipment, 2 stock location, 3
     * product. Each returned id is resolved against the lists loaded at startup, so a pick relies
     * on those lists being in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", tagClasse + " - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {  //Equipamento
            id_equipamento = data.getStringExtra("id_equipamento");
            equipamento = Equipamento.recuperaList(listaEquipamentos, id_equipamento);
            setaEquipamento();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {  //Locest
            id_locest = data.getStringExtra("id_locest");
            // A null or "externo" id keeps the previous locest object, and setaLocest then redraws
            // it, while id_locest keeps the returned value.
            if (id_locest != null && !id_locest.equals("externo")) {
                locest = Locest.recuperaList(listaLocests, id_locest);
            }
            setaLocest();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 3) {  //Produto
            id_produto = data.getStringExtra("id_produto");
            Logcat.i("renviTo", tagClasse + " setaProduto()");
            produto = Produto.recuperaList(listaProdutos, id_produto);
            setaProduto();
        }
    }

    /**
     * Shows the product's description and its title; a null produto leaves the label as it was.
     */
    private void setaProduto() {
        Logcat.i("renviTo", tagClasse + " setaProduto()");
        if (produto != null) {
            String descricao = produto.getDescricao();
            tvTituloProduto.setVisibility(View.VISIBLE);
            tvProduto.setText(descricao);
        }
    }

    /**
     * Shows the equipment and shows the horimetro card only when the equipment has isHorimetro.
     * salvar and validacao both check that card's visibility, so this decides whether a horimetro
     * is stored and required.
     */
    private void setaEquipamento() {
        if (equipamento != null) {
            String descrica_placa = equipamento.getDescrica_placa();
            tvTituloEquipamento.setVisibility(View.VISIBLE);
            tvEquipamento.setText(descrica_placa);

            if (equipamento.isHorimetro()) {
                cardHorimetro.setVisibility(View.VISIBLE);
            } else {
                cardHorimetro.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies a chosen location to the form: its product, the matching stock row and balance,
     * which reading field is editable, the start reading taken from history, and the pump list. It
     * does nothing when locest or its id is null.
     */
    private void setaLocest() {
        if (locest != null && locest.getId() != null) {
            String descricao = locest.getDescricao();
            tvTituloLocest.setVisibility(View.VISIBLE);
            tvlocest.setText(descricao);

            // The location's product becomes the record's product, which is why the product picker
            // is ignored for internal records.
            if (locest.getProduto() != null && locest.getProduto().getId() != null) {
                produto = locest.getProduto();
                id_produto = produto.getId();
                setaProduto();

                if (listaEstoques != null) {
                    // The stock row must match both the location and its product, and the first
                    // match wins; its saldo and the product's unidade are appended to the product
                    // label.
                    List<Estoque> lista = StreamSupport.stream(listaEstoques)
                            .filter(estoque -> estoque.getId_locest() != null && estoque.getId_locest().equals(locest.getId())
                                    && ((estoque.getId_produto() != null && estoque.getId_produto().equals(locest.getProduto().getId()))))
                            .collect(Collectors.toList());

                    if (lista != null && lista.size() > 0) {
                        estoque = lista.get(0);
                        tvProduto.setText(locest.getProduto().getDescricao() + " - Saldo: " + estoque.getSaldo() + " " + locest.getProduto().getUnidade());
                        // The stock's ultcus is proposed as unit value only when the field is
                        // empty, so a value typed or loaded earlier is kept.
                        if (editValuni.getText() == null || editValuni.getText().toString().isEmpty()) {
                            editValuni.setText(String.valueOf(estoque.getUltcus()));
                        }
                    } else {
                        // With no matching row, estoque is cleared so a save does not debit a row
                        // picked for a previous location.
                        estoque = null;
                    }
                }
            }

            // caminf decides which side is computed. Null, empty or "Leitura inicial e final"
            // unlock leifin and lock litros (litros = leifin - leiini); "Litros" or "Nenhum"
            // unlock litros and lock leifin (leifin = leiini + litros * multiplo). Any other value
            // locks both fields.
            editLeifin.setEnabled(locest.getCaminf() == null || locest.getCaminf().isEmpty() || locest.getCaminf().equals("Leitura inicial e final"));
            editLitros.setEnabled(locest.getCaminf() != null && !locest.getCaminf().isEmpty() && (locest.getCaminf().equals("Litros") || locest.getCaminf().equals("Nenhum")));

            // Start reading from earlier records at this location that have a positive leifin:
            // after sorting them by Abastecimento's own order, the first entry's leifin becomes
            // leiini. Writing it fires the leiini watcher, which may then derive leifin.
            if (listaAbastecimentoTodos != null && listaAbastecimentoTodos.size() > 0) {
                List<Abastecimento> lista = StreamSupport.stream(listaAbastecimentoTodos)
                        .filter(abastecimento -> abastecimento.getId_locest() != null
                                && abastecimento.getId_locest().equals(locest.getId())
                                && abastecimento.getLeifin() != null && abastecimento.getLeifin() > 0)
                        .collect(Collectors.toList());

                Collections.sort(lista);
                if (lista != null && lista.size() > 0) {
                    Double leifin = lista.get(0).getLeifin();
                    editLeiini.setText(String.valueOf(leifin));
                }
            }

            // Rebuilds the pump spinner with only this location's pumps. multiplo comes from the
            // pump only when there is exactly one; for example a single pump with multiplo 2
            // doubles litros in setaLeifin.
            if (listaBombas != null) {
                listaBombaFiltrada = StreamSupport.stream(listaBombas)
                        .filter(bomba -> bomba.getId_locest() != null && bomba.getId_locest().equals(locest.getId()))
                        .collect(Collectors.toList());

                bombaSpAdapter = new BombaSpAdapter(this, listaBombaFiltrada);
                spBomba.setAdapter(bombaSpAdapter);

                if (listaBombaFiltrada.size() == 1 && listaBombaFiltrada.get(0).getMultiplo() != 0) {
                    multiplo = listaBombaFiltrada.get(0).getMultiplo();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onCreateOptionsMenu(Menu menu) ");
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_abasteimento, menu);
        return true;
    }

    /**
     * Edits and deletes are limited by origin and day, comparing the record's dataString with
     * today's dd/MM/yyyy text. A record not made on the phone (isPhone false) can be saved only on
     * its own day and cannot be deleted; a phone record can be saved any day but deleted only on
     * its own day.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        Date hoje = new Date();
        String dataHoje = new SimpleDateFormat("dd/MM/yyyy").format(hoje);

        if (item.getItemId() == R.id.menu_abastecimento_salvar) {
            if (abastecimento != null && !abastecimento.isPhone() && !abastecimento.getDataString().equals(dataHoje)) {
                mostraAlerta(getResources().getString(R.string.phone_salvar));
            } else {
                salvar();
            }
        }

        if (item.getItemId() == R.id.menu_abastecimento_excluir) {
            if (abastecimento != null) {
                if (!abastecimento.isPhone()) {
                    mostraAlerta(getResources().getString(R.string.excluir_phone));
                    return true;
                }

                if (!abastecimento.getDataString().equals(dataHoje)) {
                    mostraAlerta(getResources().getString(R.string.excluir_dia_phone));
                } else {
                    confirmDelete().show();
                }
            } else {
                mostraAlerta(getResources().getString(R.string.falta_abastecimento));
            }
        }

        // New clears the form through limpar. menu_produto_salvar is the novo item captured in
        // onPrepareOptionsMenu, so that method must have run before this branch.
        if (item.getItemId() == R.id.menu_abastecimento_novo) {
            lnNovo.setVisibility(View.VISIBLE);
            menu_produto_salvar.setVisible(true);
            limpar();
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onPrepareOptionsMenu(Menu menu) ");

        // MenuItem.setTitle returns the same item, so menu_produto_salvar ends up holding the
        // menu_abastecimento_novo item, not a save item.
        menu_produto_salvar = menu.findItem(R.id.menu_abastecimento_novo).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_abastecimento_novo));
        menu.findItem(R.id.menu_abastecimento_excluir).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_abastecimento_excluir));
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Stores the current record id on every pause (null after limpar), which makes onCreate and
     * onRestart reopen the same record or a blank form. hide keeps the dialog object for later
     * use, whereas dismiss would close it.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", tagClasse + " - onPause()");

        // Atualizando estado do atual registro
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("id_abastecimento", id_abastecimento);
        editor.apply();

        if (mProgressDialog != null) {
            mProgressDialog.hide();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Only logs; the screen's clicks are handled by the lambdas set in onCreate.
     */
    @Override
    public void onClick(View view) {
        Logcat.w("renviTo", "Click: " + 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", tagClasse + " - onDestroy()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", tagClasse + " - onStop()");
    }

    /**
     * From Honeycomb on, execute() runs tasks one at a time on a serial executor, so the thread
     * pool executor is used there; older versions fall back to execute().
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            asyncTask.execute();
    }

    /**
     * First step of the load chain: queries products in the background and, back on the UI thread,
     * starts recuperaEquipamento whether or not any were found. If the background part throws, the
     * chain stops here and all later lists stay null.
     */
    private void recuperaProduto() {
        Logcat.w("renviTo", tagClasse + " - recuperaProduto()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaProdutos = queryBuscaProduto();
                    runOnUiThread(() -> {
                        if (listaProdutos == null || listaProdutos.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Produtos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Produto encontrada");
                        }
                        recuperaEquipamento();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaProduto()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Non-deleted products of the current company plus those whose id_empresa is "1" or "2".
     * Returns null on error, which setaAdapter skips when linking products.
     */
    private List<Produto> queryBuscaProduto() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaProduto() ");
        try {
            return produtoBox
                    .query(Produto_.deleted.equal(false)
                            .and(Produto_.id_empresa.equal(appGeral.getId_empresa()).or(Produto_.id_empresa.equal("1")).or(Produto_.id_empresa.equal("2")))
                    )
                    .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaProduto() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Second step: loads the equipment list, then starts recuperaFilxusu on the UI thread.
     */
    public void recuperaEquipamento() {
        Logcat.w("renviTo", tagClasse + " - recuperaEquipamento()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaEquipamentos = queryBuscaEquipamento();
                    runOnUiThread(() -> {
                        if (listaEquipamentos == null || listaEquipamentos.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Equipamentos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Equipamento encontrada");
                        }
                        recuperaFilxusu();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaEquipamento()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Non-deleted equipment of the current filial; null on error.
     */
    private List<Equipamento> queryBuscaEquipamento() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() - ");
        try {
            return equipamentoBox
                    .query(
                            Equipamento_.id_filial.equal(appGeral.getId_filial())
                                    .and(Equipamento_.deleted.equal(false))
                    )
                    .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Third step. Unlike the other steps it goes on only while the task is not cancelled and the
     * activity is not destroyed; on error it records the failure through appGeral.gravarErro and
     * closes the progress dialog instead of going on.
     */
    private void recuperaFilxusu() {
        Logcat.w("renviTo", tagClasse + " - recuperaFilxusu()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaFilxusu = queryBuscaFilxusu();
                    runOnUiThread(() -> {
                        if (!isCancelled() && !isDestroyed()) {
                            if (listaFilxusu == null || listaFilxusu.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - nenhuma filxusu encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - filxusu encontrada");
                                // Only the first match is kept; validacao reads its isPerabasemlei
                                // flag.
                                filxusu = listaFilxusu.get(0);
                            }
                            recuperaUsuario();
                        }
                    });
                } catch (Exception ex) {
                    appGeral.gravarErro(tagClasse + " Erro no recuperaAcesso()\n\n" + ex.getMessage());
                    if (!isDestroyed()) {
                        runOnUiThread(() -> {
                            Logcat.w("renviTo", tagClasse + " - Erro no recuperaAcesso()\n\n" + ex.getMessage());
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
     * Non-deleted rows for this user and filial. On error an empty list is returned, so the chain
     * continues with filxusu left null.
     */
    private List<Filxusu> queryBuscaFilxusu() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEmpxusu() ");
        try {
            return filxusuBox
                    .query(Filxusu_.id_usuario.equal(appGeral.getId_usuario())
                            .and(Filxusu_.id_filial.equal(appGeral.getId_filial()))
                            .and(Filxusu_.deleted.equal(false))
                    )
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEmpresa() ERRO: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Fourth step: loads the filial's users, then starts recuperaLocest if the activity is still
     * alive.
     */
    private void recuperaUsuario() {
        Logcat.w("renviTo", tagClasse + " - recuperaUsuario()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaUsuarios = queryBuscaUsuario();
                    runOnUiThread(() -> {
                        if (!isCancelled() && !isDestroyed()) {
                            if (listaUsuarios == null || listaUsuarios.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Usuarios NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Usuario encontrada");
                            }
                            recuperaLocest();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaUsuario()\n\n" + e.getMessage());
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaUsuario()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Non-deleted users of the current filial; null on error.
     */
    private List<Filialusuario> queryBuscaUsuario() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaUsuario()  ");
        try {
            return filialusuarioBox
                    .query(Filialusuario_.id_filial.equal(appGeral.getId_filial())
                            .and(Filialusuario_.deleted.equal(false))
                    )
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaUsuario() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fifth step: loads the stock locations, then starts recuperaEstoque.
     */
    private void recuperaLocest() {
        Logcat.w("renviTo", tagClasse + " - recuperaLocest()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaLocests = queryBuscaLocest();
                    runOnUiThread(() -> {
                        if (listaLocests == null || listaLocests.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Locests NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Locest encontrada");
                        }
                        recuperaEstoque();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaLocest()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Only non-deleted locations of the filial with the abastecimento flag set are offered; null
     * on error.
     */
    private List<Locest> queryBuscaLocest() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaLocest() ");
        try {
            List<Locest> listaLocests = locestBox
                    .query(Locest_.id_filial.equal(appGeral.getId_filial())
                            .and(Locest_.deleted.equal(false))
                            .and(Locest_.abastecimento.equal(true))
                    )
                    .build()
                    .find();
            return listaLocests;
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaLocest() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Sixth step: loads the stock rows, then starts recuperaBomba.
     */
    public void recuperaEstoque() {
        Logcat.w("renviTo", tagClasse + " - recuperaEstoque()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaEstoques = queryBuscaEstoque();
                    runOnUiThread(() -> {
                        if (listaEstoques == null || listaEstoques.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Estoques NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Estoque encontrada");
                        }
                        recuperaBomba();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaEstoque()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * All non-deleted stock rows of the filial; setaAdapter and setaLocest filter them per
     * location and product.
     */
    private List<Estoque> queryBuscaEstoque() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEstoque() - ");
        try {
            List<Estoque> listaEstoques = estoqueBox
                    .query(Estoque_.id_filial.equal(appGeral.getId_filial()).and(Estoque_.deleted.equal(false))).build().find();
            return listaEstoques;
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEstoque() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Seventh step: loads the pumps, then starts recuperaAbastecimento.
     */
    private void recuperaBomba() {
        Logcat.w("renviTo", tagClasse + " - recuperaBomba()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaBombas = queryBuscaBomba();
                    runOnUiThread(() -> {
                        if (listaBombas == null || listaBombas.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Bombas NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Bomba encontrada");
                        }
                        recuperaAbastecimento();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaBomba()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Non-deleted pumps of the filial; setaLocest narrows them to one location.
     */
    private List<Bomba> queryBuscaBomba() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaBomba() ");
        try {
            List<Bomba> listaBombas = bombaBox
                    .query(Bomba_.id_filial.equal(appGeral.getId_filial())
                            .and(Bomba_.deleted.equal(false))
                    )
                    .build().find();
            return listaBombas;
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaBomba() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Eighth step: loads every non-deleted record of the filial into listaAbastecimentoTodos, then
     * starts recuperaAbastecimentoAtual.
     */
    private void recuperaAbastecimento() {
        Logcat.w("renviTo", tagClasse + " - recuperaAbastecimento()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaAbastecimentoTodos = queryBuscaAbastecimento();
                    runOnUiThread(() -> {
                        if (listaAbastecimentoTodos == null || listaAbastecimentoTodos.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Abastecimentos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Abastecimento encontrada");
                        }
                        recuperaAbastecimentoAtual();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaAbastecimento()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Orders by dataLong and then numero with flag 1, which ObjectBox reads as descending;
     * setaAdapter and recuperarMaximoCodigo sort the list again with Collections.sort.
     */
    private List<Abastecimento> queryBuscaAbastecimento() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaAbastecimento() ");
        try {
            return abastecimentoBox
                    .query(Abastecimento_.id_filial.equal(appGeral.getId_filial())
                            .and(Abastecimento_.deleted.equal(false))
                    )
                    .order(Abastecimento_.dataLong, 1)
                    .order(Abastecimento_.numero, 1)
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaAbastecimento() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Last step: loads the record named by id_abastecimento and hands over to setaAdapter, which
     * fills the form.
     */
    private void recuperaAbastecimentoAtual() {
        Logcat.w("renviTo", tagClasse + " - recuperaAbastecimentoAtual()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaAbastecimento = queryBuscaAbastecimentoAtual();
                    runOnUiThread(() -> {
                        if (listaAbastecimento == null || listaAbastecimento.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Abastecimentos Atual NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Abastecimento Atual encontrada");
                        }
                        setaAdapter();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaAbastecimentoAtual()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Without a stored id it returns an empty list, which makes setaAdapter set up a new record;
     * otherwise it returns the non-deleted rows with that id.
     */
    private List<Abastecimento> queryBuscaAbastecimentoAtual() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaAbastecimentoAtual() ");
        try {
            if (id_abastecimento == null || id_abastecimento.isEmpty()) {
                return new ArrayList<>();
            } else {
                return abastecimentoBox
                        .query(Abastecimento_.id.equal(id_abastecimento).and(Abastecimento_.deleted.equal(false)))
                        .order(Abastecimento_.dataLong, 1)
                        .build()
                        .find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaAbastecimentoAtual() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Copies the form into abastecimento, validates it, then stores it. A new object is made only
     * when id_abastecimento is empty, so an edited record keeps its id and its Firestore document.
     * The copy comes before validacao because validacao reads the object, not the views; a failed
     * check leaves the copied values on the object and the screen open.
     */
    private void salvar() {
        Logcat.w("renviTo", "AbastecimentoActivity - salvar() ");
        boolean incluindo = true;
        if (id_abastecimento != null && !id_abastecimento.equals("")) {
            incluindo = false;
        }

        // A fresh dialog replaces the loading one. mostraAlerta dismisses it when validation
        // fails, and the success path dismisses it before leaving.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.salvando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
            onBackPressed();
        });

        mProgressDialog.show();

        if (incluindo) {
            Logcat.i("renviTo", tagClasse + " - Novo - onClick");
            abastecimento = new Abastecimento();
        }

        abastecimento.setId_locest(id_locest);
        abastecimento.setId_produto(id_produto);

        abastecimento.setId_empresa(appGeral.getId_empresa());
        abastecimento.setId_filial(appGeral.getId_filial());
        abastecimento.setId_usuario(appGeral.getId_usuario());
        abastecimento.setId_equipamento(id_equipamento);

        // Recuperando
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // The chosen location is remembered even if validation then fails; setaAdapter uses it to
        // preselect the location for the next new record.
        editor.putString("id_locest", id_locest);
        editor.apply();

        // dataLong comes from the dd/MM/yyyy text through appGeral.dataStringToDate rather than
        // from hoje itself, while hora, minuto and segundo hold the time of day separately. An
        // edited record is stamped with today's date and time as well.
        Date hoje = new Date();
        String dataHoje = new SimpleDateFormat("dd/MM/yyyy").format(hoje);
        Calendar calendar = Calendar.getInstance();
        abastecimento.setDataData(hoje);
        abastecimento.setDataLong(appGeral.dataStringToDate(dataHoje).getTime());
        abastecimento.setDataString(dataHoje);
        abastecimento.setHora(calendar.get(Calendar.HOUR_OF_DAY));
        abastecimento.setMinuto(calendar.get(Calendar.MINUTE));
        abastecimento.setSegundo(calendar.get(Calendar.SECOND));

        // Empty text becomes null rather than an empty string, so validacao's null checks catch
        // it; the same holds for each text field below.
        if (editNumero.getText() == null || editNumero.getText().toString().isEmpty()) {
            abastecimento.setNumero(null);
        } else {
            abastecimento.setNumero(editNumero.getText().toString());
        }

        if (editTicket.getText() == null || editTicket.getText().toString().isEmpty()) {
            abastecimento.setTicket(null);
        } else {
            abastecimento.setTicket(editTicket.getText().toString());
        }

        // A horimetro is kept only while its card is shown, that is for equipment with
        // isHorimetro; otherwise it is stored as null.
        if (cardHorimetro.getVisibility() == View.VISIBLE && editHorimetro.getText() != null && !editHorimetro.getText().toString().isEmpty()) {
            abastecimento.setHorimetro(Double.valueOf(editHorimetro.getText().toString()));
        } else {
            abastecimento.setHorimetro(null);
        }

        if (editLeiini.getText() == null || editLeiini.getText().toString().isEmpty()) {
            abastecimento.setLeiini(null);
        } else {
            abastecimento.setLeiini(Double.valueOf(editLeiini.getText().toString().replace(",", ".")));
        }

        if (editLeifin.getText() == null || editLeifin.getText().toString().isEmpty()) {
            abastecimento.setLeifin(null);
        } else {
            abastecimento.setLeifin(Double.valueOf(editLeifin.getText().toString().replace(",", ".")));
        }

        if (editLitros.getText() == null || editLitros.getText().toString().isEmpty()) {
            abastecimento.setLitros(null);
        } else {
            abastecimento.setLitros(Double.valueOf(editLitros.getText().toString().replace(",", ".")));
        }

        if (editValuni.getText() == null || editValuni.getText().toString().isEmpty()) {
            abastecimento.setValuni(null);
        } else {
            abastecimento.setValuni(Double.valueOf(editValuni.getText().toString().replace(",", ".")));
        }

        if (editValtot.getText() == null || editValtot.getText().toString().isEmpty()) {
            abastecimento.setValtot(null);
        } else {
            abastecimento.setValtot(Double.valueOf(editValtot.getText().toString().replace(",", ".")));
        }

        if (editObservacao.getText() == null || editObservacao.getText().toString().isEmpty()) {
            abastecimento.setObservacao(null);
        } else {
            abastecimento.setObservacao(editObservacao.getText().toString());
        }

        // The spinner position indexes listaBombaFiltrada, which setaLocest also used to build the
        // adapter, so the two stay aligned. No selection, an empty list or a pump without an id
        // stores null; a hidden pump card leaves id_bomba as it already was on the object.
        if (cardBomba.getVisibility() == View.VISIBLE) {
            if (spBomba.getSelectedItemPosition() < 0 || listaBombaFiltrada.size() <= 0) {
                abastecimento.setId_bomba(null);
            } else {
                if (listaBombaFiltrada.get(spBomba.getSelectedItemPosition()).getId() == null || listaBombaFiltrada.get(spBomba.getSelectedItemPosition()).getId().isEmpty()) {
                    abastecimento.setId_bomba(null);
                } else {
                    abastecimento.setId_bomba(listaBombaFiltrada.get(spBomba.getSelectedItemPosition()).getId());
                }
            }
        }

        // Externo keeps no location, stock row, pump or meter readings, even when the form still
        // holds the ones the last internal record left in the preferences.
        if (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonExterno) {
            abastecimento.setId_locest(null);
            abastecimento.setId_bomba(null);
            abastecimento.setLeiini(null);
            abastecimento.setLeifin(null);
        }

        // inseriu or atualizou marks how the record changed, and phone true marks it as made on
        // this device, which onOptionsItemSelected checks before later edits or deletes.
        if (validacao()) {
            if (incluindo) {
                abastecimento.setInseriu(true);
            } else {
                abastecimento.setAtualizou(true);
            }

            abastecimento.setPhone(true);
            abastecimento.setDeleted(false);

            if (incluindo) {
                addAbastecimentoInTable(abastecimento);
            } else {
                updateAbastecimentoInTable(abastecimento);
            }

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }

            // The stored type follows id_locest: an external record, whose id_locest was cleared
            // above, stores "Externo", so the next visit opens with the external layout.
            editor.putString("ultimoTipoAbastecimento", abastecimento.getId_locest() == null || abastecimento.getId_locest().isEmpty() ? "Externo" : "Interno");
            editor.apply();
            Toast.makeText(getApplicationContext(), this.getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }

    /**
     * db.collection(...).document() creates a new Firestore id on the device, which becomes the
     * record's id, so the ObjectBox row and the Firestore document share it. The Firestore write
     * runs in the background and its listeners only log, while the local put happens at once. With
     * a stock row and a location, saldo drops by litros, e.g. 500 - 40 = 460.
     */
    private Abastecimento addAbastecimentoInTable(Abastecimento abastecimento) {
        Logcat.w("renviTo", "AbastecimentoActivity - addAbastecimentoInTable() ");
        DocumentReference documentReference = db.collection("abastecimento").document();
        abastecimento.setId(documentReference.getId());
        abastecimento.setInseriu(true);
        documentReference.set(abastecimento)
                .addOnSuccessListener(documentReference1 -> Logcat.d("renviTo", "abastecimento salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no abastecimento ", e));
        abastecimentoBox.put(abastecimento);
        if (estoque != null && abastecimento.getId_locest() != null) {
            estoque.setSaldo(estoque.getSaldo() - abastecimento.getLitros());
            estoqueBox.put(estoque);
        }
        return abastecimento;
    }

    /**
     * Overwrites the Firestore document under the record's existing id, and the local row. The
     * stock is rebalanced by returning the original litres and taking the new ones: saldo 460,
     * litrosOriginal 40 and new litros 55 give 460 + 40 - 55 = 445.
     */
    private void updateAbastecimentoInTable(Abastecimento abastecimento) {
        Logcat.w("renviTo", "AbastecimentoActivity - updateAbastecimentoInTable() ");
        abastecimento.setAtualizou(true);
        db.collection("abastecimento").document(abastecimento.getId()).set(abastecimento)
                .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "abastecimento salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no abastecimento ", e));
        abastecimentoBox.put(abastecimento);
        if (estoque != null && abastecimento.getId_locest() != null) {
            estoque.setSaldo((estoque.getSaldo() + litrosOriginal) - abastecimento.getLitros());
            estoqueBox.put(estoque);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows an alert and returns
     * false: numero present and numeric, location (internal only), equipment, product, date, and
     * horimetro while its card is shown. Internal records under a filxusu with isPerabasemlei
     * false check only the readings and return early; all others go on to the litros, valtot, tank
     * capacity and horimetro checks.
     */
    private boolean validacao() {
        Logcat.w("renviTo", "AbastecimentoActivity - validacao() ");

        if (abastecimento.getNumero() == null || abastecimento.getNumero().isEmpty()) {
            mostraAlerta(getText(R.string.numero_obrigatorio).toString());
            editNumero.requestFocus();
            return false;
        } else if (!MyApp.isNumber(abastecimento.getNumero())) {
            mostraAlerta("Somente número no campo número!");
            editNumero.requestFocus();
            return false;
        }

        else if ((abastecimento.getId_locest() == null || abastecimento.getId_locest().isEmpty()) && radioTipo.getCheckedRadioButtonId() != R.id.radioButtonExterno) {
            mostraAlerta(getText(R.string.local_estoque_obrigatorio).toString());
            return false;
        }

        else if (abastecimento.getId_equipamento() == null || abastecimento.getId_equipamento().isEmpty()) {
            mostraAlerta(getText(R.string.frota_obrigatorio).toString());
            tvTituloEquipamento.requestFocus();
            return false;
        }
        else if (abastecimento.getId_produto() == null || abastecimento.getId_produto().isEmpty()) {
            mostraAlerta(getText(R.string.produto_obrigatorio).toString());
            tvTituloEquipamento.requestFocus();
            return false;
        }

        else if (abastecimento.getDataString() == null || abastecimento.getDataString().isEmpty()) {
            mostraAlerta(getText(R.string.data_obrigatorio).toString());
            return false;
        } else if (cardHorimetro.getVisibility() == View.VISIBLE && (abastecimento.getHorimetro() == null || abastecimento.getHorimetro() == 0)) {
            mostraAlerta("Preenchimento do campo 'horimentro/km' é obrigatório!");
            editHorimetro.requestFocus();

            return false;
        } else if (radioTipo.getCheckedRadioButtonId() != R.id.radioButtonExterno && filxusu != null && !filxusu.isPerabasemlei()) {
            // Abastecimento interno controlado por leituras: valida apenas as leituras
            if (editLeiini.isEnabled() && (abastecimento.getLeifin() == null || abastecimento.getLeifin() == 0)) {
                mostraAlerta("Preenchimento do campo 'Leitura final' é obrigatório!");
                editLeiini.requestFocus();
                return false;
            } else if (editLeifin.isEnabled() && abastecimento.getLeiini() == null) {
                mostraAlerta("Preenchimento do campo 'Leitura inicial' é obrigatório!");
                editLeiini.requestFocus();
                return false;
            } else if (editLeifin.isEnabled() && abastecimento.getLeifin() <= abastecimento.getLeiini()) {
                // Example: leiini 1000 with leifin 1000 fails here, while leifin 1001 passes.
                mostraAlerta("'Leitura final' não pode ser menor ou igual a 'Leitura inicial'");
                editLeifin.requestFocus();
                return false;
            }
            // Returning here skips the litros, valtot, capacity and horimetro checks below for
            // this case.
            return true;
        }

        // Reached by external records and by internal ones without that filxusu rule; zero or
        // negative litres are refused.
        if (abastecimento.getLitros() == null || abastecimento.getLitros() <= 0) {
            mostraAlerta("'Litros' não pode ser menor ou igual a 0.");
            editLitros.requestFocus();
            return false;
        }

        if (abastecimento.getValtot() == null || abastecimento.getValtot() < 0) {
            mostraAlerta("'Valor total' não pode ser menor que 0.");
            return false;
        }

        // captan takes part only when it is positive. For example, captan 300 rejects 320 litres
        // but accepts exactly 300.
        if (abastecimento.getLitros() != null && equipamento.getCaptan() != null && equipamento.getCaptan() > 0
                && abastecimento.getLitros() > equipamento.getCaptan()) {
            mostraAlerta("A quantidade total de litros está maior que a capacidade do tanque do equipamento!");
            editLitros.requestFocus();
            return false;
        } else if (editHorimetro.getVisibility() == View.VISIBLE && abastecimento.getHorant() != null && abastecimento.getConsumo() <= 0) {
            mostraAlerta("O horimetro/km informado está menor ou igual ao anterior!");
            editHorimetro.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Resets the form for a new record and proposes the next number. Clearing id_abastecimento
     * makes the next salvar create a new object. Location, product, ticket and the unit and total
     * values are kept, so the next entry can reuse them.
     */
    private void limpar() {
        Logcat.w("renviTo", "AbastecimentoActivity - limpar() ");
        abastecimento = null;
        id_abastecimento = null;
        editHorimetro.setText("");
        editLeiini.setText("");
        editLeifin.setText("");
        editLitros.setText("");
        editObservacao.setText("");
        id_equipamento = null;
        equipamento = null;
        tvTituloEquipamento.setVisibility(View.GONE);
        tvEquipamento.setText(getResources().getString(R.string.frota_equipamento));
        editHorimetro.setVisibility(View.VISIBLE);

        recuperarMaximoCodigo();
    }

    /**
     * Counts records in listaAbastecimentoTodos on the given pump, other than id_abastecimento,
     * whose data is not after the given date, that is on or before it; records without a pump are
     * skipped. Example: three such records dated before data and one dated after give 3.
     */
    private int qtdeLctoPosterior(String id_abastecimento, String id_bomba, Date data) {
        return StreamSupport.stream(listaAbastecimentoTodos)
                .filter(abastecimento -> abastecimento.getId_bomba() != null &&
                        abastecimento.getId_bomba().equals(id_bomba) &&
                        abastecimento.getId().equals(id_abastecimento) == false &&
                        abastecimento.getData().after(data) == false
                )
                .collect(Collectors.toList()).size();
    }

    /**
     * Runs once every list is loaded. It links each location to its product and stocks and picks
     * the radio type. It then loads the current record if there is one, otherwise restores the
     * last location and proposes the next number.
     */
    private void setaAdapter() {
        Logcat.w("renviTo", "AbastecimentoActivity - setaAdapter() ");

        // Attaches to each location its product object and its stock rows, so setaLocest can read
        // locest.getProduto() without another lookup.
        List<Locest> listaLoc = listaLocests == null ? new ArrayList<>() : listaLocests;

        for (Locest locest : listaLoc) {
            if (locest.getId_produto() != null && listaProdutos != null) {
                locest.setProduto(Produto.recuperaList(listaProdutos, locest.getId_produto()));
            }

            if (listaEstoques != null) {
                List<Estoque> listaEstoqueFiltrada = StreamSupport.stream(listaEstoques)
                        .filter(estoque -> estoque.getId_locest() != null && estoque.getId_locest().equals(locest.getId()))
                        .collect(Collectors.toList());
                locest.setListaEstoque(listaEstoqueFiltrada);
            }
        }

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        List<Locest> listaLoc2 = listaLocests == null ? new ArrayList<>() : listaLocests;
        // Internal is forced only when locations exist and no type was ever saved, the same
        // default onCreate applies through its "Interno" fallback.
        if (listaLoc2.size() > 0) {
            String tipoAbastecimento = sharedPref.getString("ultimoTipoAbastecimento", null);
            if (tipoAbastecimento == null) { // Se valor nulo atribui o tipo padrao interno
                radioButtonInterno.setChecked(true);
            }
        }

        //Ordena lista de abastecimentos
        if (listaAbastecimentoTodos != null) {
            // Sorted here so reads of the first element follow Abastecimento's natural order.
            Collections.sort(listaAbastecimentoTodos);
        }

        // Only the first stored record is used, since the loop ends with break: its related
        // objects are attached, the radio reflects its type, and setarAbastecimento fills the
        // form.
        if (listaAbastecimento != null) {
            for (Abastecimento abastecimento : listaAbastecimento) {
                Equipamento equi = Equipamento.recuperaList(listaEquipamentos, abastecimento.getId_equipamento());
                if (equi != null && equi.getId() != null) {
                    abastecimento.setEquipamento(equi);
                }

                // A record with id_locest shows as internal, one without it as external.
                if (abastecimento.getId_locest() != null && listaLocests != null) {
                    Locest locestF = Locest.recuperaList(listaLocests, abastecimento.getId_locest());
                    if (locestF != null && locestF.getId() != null) {
                        abastecimento.setLocest(locestF);
                    }
                    radioButtonExterno.setChecked(false);
                    radioButtonInterno.setChecked(true);
                } else {
                    radioButtonExterno.setChecked(true);
                    radioButtonInterno.setChecked(false);
                }

                // A non-empty descricao forces external even when an id_locest exists, overriding
                // the choice just made.
                if (abastecimento.getDescricao() != null && !abastecimento.getDescricao().isEmpty()) {
                    Locest locestF = Locest.recuperaList(listaLocests, abastecimento.getId_locest());
                    if (locestF != null && locestF.getId() != null) {
                        abastecimento.setLocest(locestF);
                    }
                    radioButtonExterno.setChecked(true);
                    radioButtonInterno.setChecked(false);
                }

                if (abastecimento.getId_bomba() != null && listaBombas != null) {
                    Bomba bombaF = Bomba.recuperaList(listaBombas, abastecimento.getId_bomba());
                    if (bombaF != null && bombaF.getId() != null) {
                        abastecimento.setBomba(bombaF);
                    }
                }

                if (abastecimento.getId_produto() != null && listaProdutos != null) {
                    Produto prod = Produto.recuperaList(listaProdutos, abastecimento.getId_produto());
                    if (prod != null && prod.getId() != null) {
                        abastecimento.setProduto(prod);
                    }
                }

                // The loop variable shadows the field; this assignment hands the record to the
                // form.
                this.abastecimento = abastecimento;
                setarAbastecimento();
                break;
            }
        }

        // With no stored record, the last saved location is preselected from preferences and the
        // next number is proposed.
        if (abastecimento == null) {
            id_locest = sharedPref.getString("id_locest", null);
            if (id_locest != null) {
                locest = Locest.recuperaList(listaLocests, id_locest);
                if (locest != null) {
                    id_locest = locest.getId();
                    setaLocest();
                }
            }
            recuperarMaximoCodigo();
        }
    }

    /**
     * Proposes the next numero from the first record after sorting: its numero is parsed as an int
     * and increased by one, so "00041" gives 42, and the result is padded by MyApp.leftPad to
     * width 5 with '0'. A non-numeric numero only logs and leaves editNumero unchanged; an empty
     * or null list proposes nothing.
     */
    private void recuperarMaximoCodigo() {

        Logcat.w("renviTo", "AbastecimentoActivity - recuperarMaximoCodigo() ");
        if (listaAbastecimentoTodos != null && listaAbastecimentoTodos.size() > 0) {
            //Ordena lista de abastecimentos
            Collections.sort(listaAbastecimentoTodos);

            try {
                String numero = String.valueOf(Integer.parseInt(String.valueOf(listaAbastecimentoTodos.get(0).getNumero())) + 1);
                editNumero.setText(MyApp.leftPad(numero, 5, '0'));
            } catch (Exception ex) {
                Logcat.w("renviTo", "AbastecimentoActivity - recuperarMaximoCodigo() ERRO: " + ex.getMessage());
            }
        }
    }

    /**
     * Fills the form from the stored record with both calculation flags raised, so the watchers do
     * not derive leifin, litros or valtot from half-written fields; the flags are lowered at the
     * end. Related objects go first because setaLocest may write leiini from history and valuni
     * from the stock row, and the stored values written afterwards overwrite those.
     */
    private void setarAbastecimento() {
        Logcat.w("renviTo", "AbastecimentoActivity - setarAbastecimento() ");

        if (abastecimento != null) {
            naoFazerCalculoLeifin = true;
            naoFazerCalculoLitros = true;
            id_abastecimento = abastecimento.getId();

            equipamento = abastecimento.getEquipamento();
            if (equipamento != null) {
                id_equipamento = equipamento.getId();
                setaEquipamento();
            }

            locest = abastecimento.getLocest();
            if (locest != null) {
                id_locest = locest.getId();
                setaLocest();
            }

            produto = abastecimento.getProduto();
            if (produto != null) {
                id_produto = produto.getId();
                setaProduto();
            }

            if (abastecimento.getNumero() != null) {
                editNumero.setText(abastecimento.getNumero());
            }

            if (abastecimento.getTicket() != null) {
                editTicket.setText(abastecimento.getTicket());
            }

            if (abastecimento.getLitros() != null) {
                // Kept so that an update can first return these litres to the stock.
                litrosOriginal = abastecimento.getLitros();
                editLitros.setText(String.valueOf(abastecimento.getLitros()));
            }

            if (abastecimento.getObservacao() != null) {
                editObservacao.setText(abastecimento.getObservacao());
            }

            if (abastecimento.getHorimetro() != null) {
                editHorimetro.setText(String.valueOf(abastecimento.getHorimetro()));
            }

            if (abastecimento.getLeiini() != null) {
                editLeiini.setText(String.valueOf(abastecimento.getLeiini()));
            }

            if (abastecimento.getLeifin() != null) {
                editLeifin.setText(String.valueOf(abastecimento.getLeifin()));
            }

            if (abastecimento.getValuni() != null) {
                editValuni.setText(String.valueOf(abastecimento.getValuni()));
            }

            if (abastecimento.getValtot() != null) {
                editValtot.setText(String.valueOf(abastecimento.getValtot()));
            }

            if (abastecimento.getNumero() != null) {
                editNumero.setText(abastecimento.getNumero());
            }

            naoFazerCalculoLeifin = false;
            naoFazerCalculoLitros = false;
        }
    }

    /**
     * Closes the current progress dialog before alerting, because validation failures arrive while
     * salvar's dialog is showing. context is the activity stored in onCreate.
     */
    private void mostraAlerta(String mensagem) {
        Logcat.w("renviTo", "AbastecimentoActivity - mostraAlerta() ");
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        AlertDialog.Builder alerta = new AlertDialog.Builder(context);
        alerta.setTitle(getResources().getString(R.string.atencao));
        alerta.setMessage(mensagem);
        alerta.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
            dialog.cancel();
        });
        AlertDialog alertDialog = alerta.create();
        alertDialog.show();
    }

    /**
     * Builds the confirmation dialog without showing it; only the positive button runs excluir.
     */
    private androidx.appcompat.app.AlertDialog confirmDelete() {
        return new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.abastecimento))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, whichButton) -> {
                    excluir();
                    Logcat.i("renviTo", tagClasse + " - Excluir abastecimento - final");
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, whichButton) -> dialog.dismiss())
                .create();
    }

    /**
     * Soft delete: the record is flagged deleted and atualizou and written to Firestore and
     * ObjectBox, and the queries, which filter on deleted false, no longer return it. The stock
     * gets the litres back both in Firestore and locally, e.g. saldo 445 plus 55 gives 500. The
     * record is then removed from both in-memory lists and the screen closes.
     */
    private void excluir() {
        Logcat.i("renviTo", tagClasse + " - excluir " + abastecimento.getId());
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        abastecimento.setAtualizou(true);
        abastecimento.setDeleted(true);
        db.collection("abastecimento").document(abastecimento.getId()).set(abastecimento)
                .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "Abastecimento salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Abastecimento ", e));

        if (estoque != null) {
            db.collection("estoque").document(estoque.getId()).update("saldo", estoque.getSaldo() + abastecimento.getLitros())
                    .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "Estoque salvo with ID "))
                    .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Estoque ", e));
            estoque.setSaldo(estoque.getSaldo() + abastecimento.getLitros());
            estoqueBox.put(estoque);
        }

        // Removendo no objetobox
        abastecimentoBox.put(abastecimento);
        listaAbastecimento.remove(abastecimento);
        listaAbastecimentoTodos.remove(abastecimento);

        // Mensagem
        Toast.makeText(getApplicationContext(), this.getText(R.string.excluido_sucesso), Toast.LENGTH_SHORT).show();
        onBackPressed();
    }

    /**
     * Shows a message parsed by Html.fromHtml, so markup in mensagem renders as formatting.
     */
    private void mostraAlertProblema(String titulo, String mensagem) {
        AlertDialog.Builder alerta = new AlertDialog.Builder(this);
        alerta.setIcon(R.drawable.ic_alert_circle);
        alerta.setTitle(titulo);
        alerta.setMessage(Html.fromHtml(mensagem));
        alerta.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
            dialog.cancel();
        });
        AlertDialog alertDialog = alerta.create();
        alertDialog.show();
    }

    /**
     * Hides the soft keyboard using the focused view's window token; with no focused view nothing
     * happens, and any failure is only logged.
     */
    private void esconderTeclado() {
        Logcat.i("renviTo", tagClasse + " - esconderTeclado()");
        try {
            if (getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception ex) {
            Logcat.i("renviTo", tagClasse + " - esconderTeclado() ERRO:" + ex.getMessage());
        }

    }

}
