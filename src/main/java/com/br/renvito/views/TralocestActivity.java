/*
 * Edits a stock transfer: a header (Tralocestcab) moves product quantities from an origin Locest
 * to a destination Locest, and each moved product is a Tralocest item. onCreate wires the views,
 * then recuperaProduto starts a chain of AsyncTasks that read the local ObjectBox boxes one after
 * another. Each step's UI callback starts the next step, and the last step calls finaliza, which
 * fills the form and applies the access rights. Saving writes the header and then the selected
 * item to Firestore and to ObjectBox, and shifts Estoque saldo from the origin row to the
 * destination row. The quantity, unit price and total fields recompute each other through text
 * watchers, guarded by two boolean flags.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.TralocestAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Bomba;
import com.br.renvito.entidade.Bomba_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Estoque;
import com.br.renvito.entidade.Estoque_;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Tralocest;
import com.br.renvito.entidade.Tralocest_;
import com.br.renvito.entidade.Tralocestcab;
import com.br.renvito.entidade.Tralocestcab_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TralocestActivity extends AppCompatActivity {
    /**
     * Prefix written in front of every log message from this activity, so one screen's log lines
     * can be filtered together.
     */
    private static final String tagClasse = "TralocestListActivity";
    private MyApp appGeral;
    private FirebaseAuth mAuth;
    private FirebaseFirestore db;
    /**
     * Origin and destination locations are resolved from listaLocests by setaLocestOrigem and
     * setaLocestDestino. They stay null when no id is set or no row matches, and salvarCabecalho
     * then stores a null location id, which validacaoCabecalho rejects.
     */
    private Locest locest_origem;
    private Locest locest_destino;
    private TextView tvLocest_origem;
    private TextView tvLocest_destino;
    private TextView tvSituacao;
    private TextView tvData;
    private TextView tvBomba;
    private TextView tvProduto;
    private EditText editCodigo;
    private EditText editNumnf;
    private EditText editQuemEntregou;
    private EditText editQuemRecebeu;
    private EditText editLeiini;
    private EditText editLeifin;
    private EditText editObservacao;
    private EditText editQuatot;
    private EditText editValuni;
    private EditText editValtot;
    /**
     * Quantity the selected item had when setaTralocestDetalhe loaded it. Both validacaoDetalhe
     * and updateTralocestInTable add it back before subtracting the new quantity, so an edit moves
     * only the difference. Example: original 5, new 8, origin saldo 12 gives 12 + 5 - 8 = 9.
     */
    private Double quantidadeOriginal = 0.0;

    private Button btnFinalizar;
    private Button btnIncluir;
    private Button btnExcluir;
    private Button btnCancelar;
    private Button btnImprimir;
    private LinearLayout lnLinhaProduto;
    private LinearLayout lnLinhaValor;
    private LinearLayout lnLocest_origem;
    private LinearLayout lnLocest_destino;
    private LinearLayout lnSituacao;
    private LinearLayout lnCombustivel;
    private LinearLayout lnProduto;
    private RecyclerView recyclerView;
    private TralocestAdapter adapter;
    /**
     * Captured in onPrepareOptionsMenu; finaliza shows or hides them according to status and
     * access, so the options menu has to be prepared before finaliza runs.
     */
    private MenuItem menu_excluir;
    private MenuItem menu_salvar;
    private List<Acesso> mListAcesso = new ArrayList<>();
    /**
     * Both start as Acesso objects built with all four constructor flags true, and keep those
     * defaults unless fazAcesso finds a row with the matching control id. A user with no matching
     * rows therefore passes every permission check in finaliza and setaTralocestDetalhe.
     */
    private Acesso acessoTotal = new Acesso(true, true, true, true);
    private Acesso acessoFinalizar = new Acesso(true, true, true, true);

    /**
     * Every non-deleted header of the branch, newest code first. It is used only to derive the
     * next code for a new document.
     */
    private List<Tralocestcab> listaTralocestcabsTodos;
    private List<Tralocestcab> listaTralocestcabsFiltrada;
    /**
     * Headers matching id_tralocestcab. finaliza treats the first element as the document being
     * edited.
     */
    private List<Tralocestcab> listaTralocestcabs;
    /**
     * Non-deleted items of the current header. The adapter shows them, and the click handler
     * indexes into the same list by position.
     */
    private List<Tralocest> listaTralocests;
    private List<Filialusuario> listaFilialusuarios;
    private List<Produto> listaProdutos;
    private List<Locest> listaLocests;
    private List<Estoque> listaEstoques; // lista de todos estoques da filial
    private List<Bomba> listaBombas;

    /**
     * Current header: null until finaliza loads it or salvarCabecalho creates it. The item being
     * edited is null for a new item and is set when a row of the list is clicked.
     */
    private Tralocestcab tralocestcab;
    private Tralocest tralocest;


    /**
     * Id of the header being edited, taken from the launching intent. A null id means a new
     * document. salvarCabecalho fills it in after the first save, so later item queries and saves
     * link to that header.
     */
    private String id_tralocestcab;
    private String id_locest_origem;
    private String id_locest_destino;
    private Produto produto;
    private String id_produto;
    private String id_estoque;
    private Estoque estoque;
    private Bomba bomba;
    private String situacao;
    /**
     * Status position: 1 is Aberto, 2 is Iniciado, 3 is Finalizado. The default 0 is saved as
     * Aberto.
     */
    private int situacao_posicao;
    private Conxemp conxemp;

    private Box<Acesso> acessoBox;
    private Box<Tralocestcab> tralocestcabBox;
    private Box<Tralocest> tralocestBox;
    private Box<Estoque> estoqueBox;
    private Box<Filialusuario> filialusuarioBox;
    private Box<Locest> locestBox;
    private Box<Produto> produtoBox;
    private Box<Conxemp> conxempBox;
    private Box<Bomba> bombaBox;

    /**
     * Today's date as dd/MM/yyyy, set once in onCreate. salvarCabecalho parses it back into the
     * header date, and the date cannot be edited.
     */
    String dataInical;
    /**
     * Guards that stop the total and unit-price watchers from feeding each other. The field the
     * user last touched decides which watcher may recompute, so typing a unit price updates the
     * total without the total then rewriting the unit price.
     */
    private boolean naoFazerCalculoValorTotal = false;
    private boolean naoFazerCalculoValorUnitario = false;

    /**
     * Builds the screen, attaches the listeners and opens the ObjectBox boxes, then starts the
     * loading chain. The lists and the current header are only filled later by the chain, so the
     * form stays empty until finaliza runs.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup handler for uncaught exceptions.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        setContentView(R.layout.activity_tralocest);

        Logcat.i("renviTo", tagClasse + " - onCreate");

        appGeral = (MyApp) getApplicationContext();
        // When any of the four session ids is null, all four are reloaded from the shared
        // preferences file, together with distancia_pontos, which defaults to 20.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_filial(preferences.getString("id_filial", null));
            appGeral.setId_safra(preferences.getString("id_safra", null));
            appGeral.setId_empresa(preferences.getString("id_empresa", null));
            appGeral.setId_usuario(preferences.getString("id_usuario", null));
            MyApp.distancia_pontos = preferences.getInt("distancia_pontos", 20);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mAuth = FirebaseAuth.getInstance();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            onBackPressed();
        });


        lnLocest_origem = findViewById(R.id.lnLocest_origem);
        lnLocest_origem.setOnClickListener(v -> {
            // The origin cannot change once a product is chosen or items exist, because each item
            // copies the origin id and its source stock row is looked up by origin and product.
            if (produto != null && !produto.getId().isEmpty()) {
                mostraAlerta(getText(R.string.produto_ja_selecionado).toString());
                return;
            }
            // getListaTralocest is only filled by finaliza for a loaded header, so for a header
            // saved during this session the check depends on what that list holds.
            if (tralocestcab != null && tralocestcab.getListaTralocest() != null && tralocestcab.getListaTralocest().size() > 0) {
                mostraAlerta(getText(R.string.ja_existe_itens).toString());
                return;
            }
            Intent intent = new Intent(this, LocestlistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", true);
            intent.putExtra("origem", "transferencia");
            intent.setFlags(0);
            // Request code 1 tells onActivityResult that the returned id_locest is the origin.
            startActivityForResult(intent, 1);
        });
        tvLocest_origem = findViewById(R.id.tvLocest_origem);


        lnLocest_destino = findViewById(R.id.lnLocest_destino);
        lnLocest_destino.setOnClickListener(v -> {
            // Unlike the origin, the destination only locks once the header holds items; a product
            // already chosen does not block it.
            if (tralocestcab != null && tralocestcab.getListaTralocest() != null && tralocestcab.getListaTralocest().size() > 0) {
                mostraAlerta(getText(R.string.ja_existe_itens).toString());
                return;
            }
            Intent intent = new Intent(this, LocestlistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", true);
            intent.putExtra("origem", "transferencia");
            intent.setFlags(0);
            // Request code 2 routes the returned id_locest to the destination.
            startActivityForResult(intent, 2);
        });
        tvLocest_destino = findViewById(R.id.tvLocest_destino);

        lnLinhaProduto = findViewById(R.id.lnLinhaProduto);
        lnLinhaValor = findViewById(R.id.lnLinhaValor);

        tvSituacao = findViewById(R.id.tvSituacao);
        lnSituacao = findViewById(R.id.lnSituacao);
        lnSituacao.setOnClickListener(v -> {
            Intent intent = new Intent(this, StatusTralocestListActivity.class);
            intent.putExtra("exibirTodas", false);
            intent.setFlags(0);
            // Request code 3 returns the status text and its position from the status list.
            startActivityForResult(intent, 3);
        });

        tvData = findViewById(R.id.tvData);
        tvBomba = findViewById(R.id.tvBomba);


        lnCombustivel = findViewById(R.id.lnCombustivel);

        tvProduto = findViewById(R.id.tvProduto);

        lnProduto = findViewById(R.id.lnProduto);
        lnProduto.setOnClickListener(v -> {
            Intent intent = new Intent(this, ProdutolistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", false);
            intent.putExtra("esconderUpcampo", true);
            intent.putExtra("exibirSomenteCombustivel", false);
            // The product picker receives the origin location id, or null when no origin is set
            // yet. It answers with request code 4 and returns both id_produto and id_estoque.
            intent.putExtra("id_locest", locest_origem != null && locest_origem.getId() != null ? locest_origem.getId() : null);
            intent.setFlags(0);
            startActivityForResult(intent, 4);
        });

        editCodigo = findViewById(R.id.editCodigo);
        editNumnf = findViewById(R.id.editNumnf);
        editQuemEntregou = findViewById(R.id.editQuemEntregou);
        editQuemRecebeu = findViewById(R.id.editQuemRecebeu);
        editLeiini = findViewById(R.id.editLeiini);
        editLeifin = findViewById(R.id.editLeifin);
        editObservacao = findViewById(R.id.editObservacao);

        editQuatot = findViewById(R.id.editQuatot);

        // Touching the quantity sets the same flags as touching the total: the unit-price watcher
        // is allowed, the total watcher is blocked.
        editQuatot.setOnTouchListener((v, event) -> {
            Logcat.i("renviTo", tagClasse + " - clicou valor total");
            naoFazerCalculoValorUnitario = true;
            naoFazerCalculoValorTotal = false;
            return false;
        });
        editQuatot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                // The quantity watcher ignores both flags and always recomputes the total from the
                // current unit price.
                setaValorTotal();
            }
        });

        editValuni = findViewById(R.id.editValuni);
        // Touching the unit price lets its own watcher recompute the total, and blocks the total
        // watcher so the new total does not rewrite the unit price.
        editValuni.setOnTouchListener((v, event) -> {
            Logcat.i("renviTo", tagClasse + " - clicou valor unitario");
            naoFazerCalculoValorUnitario = false;
            naoFazerCalculoValorTotal = true;
            return false;
        });
        editValuni.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The flag is true after the quantity or total was touched, or after
                // setaValorUnitario wrote this field, so a programmatic unit price does not
                // recompute the total.
                if (!naoFazerCalculoValorUnitario) {
                    setaValorTotal();
                } else {
                    Logcat.i("renviTo", tagClasse + " - editTextValuni desabilitado onchange");
                }
            }
        });

        editValtot = findViewById(R.id.editValtot);
        editValtot.setOnTouchListener((v, event) -> {
            Logcat.i("renviTo", tagClasse + " - clicou valor total");
            naoFazerCalculoValorUnitario = true;
            naoFazerCalculoValorTotal = false;
            return false;
        });
        editValtot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A typed total recomputes the unit price. setaValorTotal sets
                // naoFazerCalculoValorTotal before writing the total, so its own write does not
                // come back here.
                if (!naoFazerCalculoValorTotal) {
                    setaValorUnitario();
                } else {
                    Logcat.i("renviTo", tagClasse + " - editTextValtot desabilitado onchange");
                }
            }
        });

        btnIncluir = findViewById(R.id.btnIncluir);
        btnIncluir.setOnClickListener(v -> {
            // Saves the header, and also the item when a product is selected, through one path;
            // the save menu item uses the same method.
            salvarCabecalho();
        });

        btnExcluir = findViewById(R.id.btnExcluir);
        btnExcluir.setOnClickListener(v -> {
            // Delete only applies to an item loaded from the list, which has an id; a new, unsaved
            // item is ignored.
            if (tralocest == null || tralocest.getId() == null || tralocest.getId().isEmpty()) {
                return;
            } else {
                confirmDeleteDetalheDetalhe().show();
            }
        });

        btnCancelar = findViewById(R.id.btnCancelar);
        btnCancelar.setOnClickListener(v -> {
            limparDetalhe();
        });

        btnFinalizar = findViewById(R.id.btnFinalizar);
        btnFinalizar.setOnClickListener(v -> {
            // A header that is missing, has no status or is already Finalizado gets the
            // already-finished alert instead of the confirmation dialog.
            if (tralocestcab == null || tralocestcab.getStatus() == null || tralocestcab.getStatus().equals("Finalizado")) {
                String mensagem = getText(R.string.ja_finalizado).toString();
                mostraAlerta(mensagem);
            } else {
                confirmFinalizar().show();
            }
        });

        btnImprimir = findViewById(R.id.btnImprimir);
        btnImprimir.setOnClickListener(v -> {
            // The report needs a header object; gerarRelatorio then reads its item list.
            if (tralocestcab == null) {
                String mensagem = getText(R.string.documento_precisa_salvo).toString();
                mostraAlerta(mensagem);
            } else {
                gerarRelatorio();
            }
        });

        db = FirebaseFirestore.getInstance();

        locestBox = ObjectBox.get().boxFor(Locest.class);
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        filialusuarioBox = ObjectBox.get().boxFor(Filialusuario.class);
        tralocestcabBox = ObjectBox.get().boxFor(Tralocestcab.class);
        tralocestBox = ObjectBox.get().boxFor(Tralocest.class);
        bombaBox = ObjectBox.get().boxFor(Bomba.class);
        estoqueBox = ObjectBox.get().boxFor(Estoque.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        conxempBox = ObjectBox.get().boxFor(Conxemp.class);

        recyclerView = findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The last used origin and destination ids come from preferences. They become Locest
        // objects only in finaliza, after listaLocests has loaded.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_locest_origem = preferences.getString("id_locest_origem", null);
        id_locest_destino = preferences.getString("id_locest_destino", null);
        id_tralocestcab = getIntent().getStringExtra("id_tralocestcab");

        Date datanew = new Date();
        SimpleDateFormat formatterData1 = new SimpleDateFormat("dd/MM/yyyy");
        dataInical = formatterData1.format(datanew);

        final Calendar c1 = Calendar.getInstance();
        // The date is fixed to today, and a tap only explains that. The unused calendar has no
        // effect.
        tvData.setOnClickListener(clickView -> {
            String mensagem = getText(R.string.data_somente_hoje).toString();
            mostraAlerta(mensagem);
        });
        tvData.setText(getText(R.string.hoje).toString() + ": " + dataInical);

        // Starts the chain: products, access, users, Conxemp, locations, the current header, all
        // headers, items, pumps, stock rows, and finally finaliza. Each step stores its list in a
        // field before calling the next step.
        recuperaProduto();
    }

    public void onRestart() {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        appGeral = (MyApp) getApplicationContext();
        // Same recovery of the session ids as in onCreate, done before the activity becomes
        // visible again.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            appGeral.setId_filial(preferences.getString("id_filial", null));
            appGeral.setId_safra(preferences.getString("id_safra", null));
            appGeral.setId_empresa(preferences.getString("id_empresa", null));
            appGeral.setId_usuario(preferences.getString("id_usuario", null));
            MyApp.distancia_pontos = preferences.getInt("distancia_pontos", 20);
        }

        super.onRestart();
    }

    @Override
    public void onResume() {
        // The soft keyboard is hidden every time the screen resumes, and the window resizes rather
        // than pans when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Logcat.i("renviTo", tagClasse + " - onResume()  - appGeral is null");
        if (appGeral == null) {
            Logcat.i("renviTo", tagClasse + " - onResume()  - appGeral is null");
            appGeral = (MyApp) getApplicationContext();
        }
        // Third copy of the session-id recovery, so the ids are in place whichever lifecycle path
        // brought the activity back.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", tagClasse + " - onResume()  - getId_filial, getId_safra, getId_filxusu is null");
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_usuario(preferences.getString("id_usuario", null));
            appGeral.setId_empresa(preferences.getString("id_empresa", null));
            appGeral.setId_filial(preferences.getString("id_filial", null));
            appGeral.setId_safra(preferences.getString("id_safra", null));
            MyApp.distancia_pontos = preferences.getInt("distancia_pontos", 20);
        }

        super.onResume();
    }

    /**
     * Dispatches picker results by request code. Results other than RESULT_OK are ignored, so a
     * cancelled picker keeps the previous selection.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logcat.i("renviTo", tagClasse + " - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);

        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            id_locest_origem = data.getStringExtra("id_locest");
            setaLocestOrigem();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            id_locest_destino = data.getStringExtra("id_locest");
            setaLocestDestino();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            situacao = data.getStringExtra("situacao");
            // A missing situacao_posicao extra becomes 0, which salvarCabecalho saves as Aberto.
            situacao_posicao = data.getIntExtra("situacao_posicao", 0);
            setaSituacao();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            id_produto = data.getStringExtra("id_produto");
            // The stock id is kept so setaProduto can prefill the unit price with that stock row's
            // average cost.
            id_estoque = data.getStringExtra("id_estoque");
            setaProduto();
        }

    }

    /**
     * Resolves id_locest_origem against the loaded locations and shows the description, or clears
     * the label when nothing resolves.
     */
    private void setaLocestOrigem() {
        Logcat.i("renviTo", tagClasse + " - setaLocestOrigem()");
        if (id_locest_origem != null) {
            locest_origem = Locest.recuperaList(listaLocests, id_locest_origem);
        } else {
            locest_origem = null;
        }

        if (locest_origem != null && locest_origem.getId() != null) {
            String descricao = locest_origem.getDescricao();
            tvLocest_origem.setText(descricao);
        } else {
            tvLocest_origem.setText("");
        }
    }

    private void setaLocestDestino() {
        Logcat.i("renviTo", tagClasse + " - setaLocestDestino()");
        if (id_locest_destino != null) {
            locest_destino = Locest.recuperaList(listaLocests, id_locest_destino);
        } else {
            locest_destino = null;
        }

        if (locest_destino != null && locest_destino.getId() != null) {
            String descricao = locest_destino.getDescricao();
            tvLocest_destino.setText(descricao);
        } else {
            tvLocest_destino.setText("");
        }
    }

    private void setaSituacao() {
        Logcat.i("renviTo", tagClasse + " - setaSituacao()");
        // Shows the label followed by the status, or only the label when no status is chosen.
        if (situacao != null && situacao != null) {
            tvSituacao.setText(getText(R.string.situacao) + ": " + situacao);
        } else {
            tvSituacao.setText(getText(R.string.situacao));
        }
    }

    /**
     * Resolves the selected product from listaProdutos. When a stock id came back it prefills the
     * unit price from that row's cusmed, then moves focus to the quantity field.
     */
    private void setaProduto() {
        Logcat.i("renviTo", tagClasse + " setaProduto()");
        if (id_produto != null) {
            produto = Produto.recuperaList(listaProdutos, id_produto);
        } else {
            produto = null;
        }

        if (produto != null && produto.getId() != null) {
            String descricao = produto.getDescricao();
            tvProduto.setText(descricao);
            if (id_estoque != null && !id_estoque.isEmpty()) {
                if (listaEstoques != null && listaEstoques.size() > 0) {
                    estoque = Estoque.recuperaList(listaEstoques, id_estoque);

                    // Setting the text fires the unit-price watcher. With
                    // naoFazerCalculoValorUnitario false it also recomputes the total when a
                    // quantity is present. Example: cusmed 3.5 and quantity 4 give a total of 14.
                    editValuni.setText(String.valueOf(estoque.getCusmed()));
                }
            }
            editQuatot.requestFocus();
        } else {
            // With no product the label invites a selection; limparDetalhe relies on this to reset
            // the row.
            tvProduto.setText(getText(R.string.selecione_aqui));
        }
    }

    /**
     * Computes total = unit price x quantity. It returns without a change when the quantity is
     * empty or "nul"/"null", or the unit price is empty, "nul"/"null" or not above zero. Commas
     * are read as decimal points: "2,5" and "4" give 10.
     */
    private void setaValorTotal() {
        Logcat.i("renviTo", tagClasse + " - setaValorTotal()");

        try {
            if (editQuatot.getText() == null || editQuatot.getText().toString().isEmpty() ||
                    editQuatot.getText().toString().equals("nul") || editQuatot.getText().toString().equals("null") ||
                    editValuni.getText().toString().isEmpty() || editValuni.getText().toString().equals("nul") || editValuni.getText().toString().equals("null") || !(Double.valueOf(editValuni.getText().toString().replace(",", ".")) > 0)) {
                return;
            }
            Logcat.i("renviTo", tagClasse + " - setaValorTotal() vai fazer");
            // Set before writing editValtot so the total watcher skips setaValorUnitario and does
            // not rewrite the unit price from the rounded total.
            naoFazerCalculoValorTotal = true;
            // "#.##" keeps at most two decimals and drops trailing zeros: 3.456 becomes "3.46" and
            // 10.0 becomes "10". The default-locale separator may be a comma, which the parsers
            // above turn back into a dot.
            DecimalFormat decimalFormat = new DecimalFormat("#.##");

            try {
                editValtot.setText(decimalFormat.format(Double.valueOf(editValuni.getText().toString().replace(",", ".")) * Double.valueOf(editQuatot.getText().toString().replace(",", "."))));
            } catch (Exception e) {

            }
        } catch (Exception e) {
            Logcat.i("renviTo", tagClasse + " - setaValorTotal() ERRO " + e.getMessage());
        }

    }

    /**
     * Computes unit price = total / quantity, with up to four decimals. Example: total 10 and
     * quantity 3 give "3.3333". It needs a positive total; the quantity is only checked for being
     * non-empty.
     */
    private void setaValorUnitario() {
        Logcat.i("renviTo", tagClasse + " - setaValorUnitario()");

        try {
            if (editQuatot.getText() == null || editQuatot.getText().toString().isEmpty() ||
                    editQuatot.getText().toString().equals("nul") || editQuatot.getText().toString().equals("null") ||
                    editValtot.getText().toString().isEmpty() || editValtot.getText().toString().equals("nul") || editValtot.getText().toString().equals("null") || !(Double.valueOf(editValtot.getText().toString().replace(",", ".")) > 0)) {
                return;
            }
            Logcat.i("renviTo", tagClasse + " - setaValorUnitario() vai fazer");
            // Blocks the unit-price watcher during the write below, so the new unit price does not
            // recompute the total, and lets the total watcher act again.
            naoFazerCalculoValorUnitario = true;
            naoFazerCalculoValorTotal = false;
            DecimalFormat decimalFormat = new DecimalFormat("#.####");

            try {
                editValuni.setText(decimalFormat.format(Double.valueOf(editValtot.getText().toString().replace(",", ".")) / Double.valueOf(editQuatot.getText().toString().replace(",", "."))));
            } catch (Exception e) {

            }
        } catch (Exception e) {
            Logcat.i("renviTo", tagClasse + " - setaValorUnitario() ERRO " + e.getMessage());
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onCreateOptionsMenu(Menu menu) ");
        getMenuInflater().inflate(R.menu.menu_tralocestcab, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        Date datanew = new Date();
        SimpleDateFormat formatterData1 = new SimpleDateFormat("dd/MM/yyyy");
        String mData = formatterData1.format(datanew);

        if (item.getItemId() == R.id.menu_tralocestcab_salvar) {
            salvarCabecalho();
        }

        if (item.getItemId() == R.id.menu_tralocestcab_excluir) {
            // A header that was never saved has no id, so there is nothing to delete and the tap
            // is consumed silently.
            if (tralocestcab == null || tralocestcab.getId() == null || tralocestcab.getId().isEmpty()) {
                return true;
            } else {
                if (tralocestcab.getListaTralocest() == null || tralocestcab.getListaTralocest().size() == 0) {
                    confirmDeleteCabecalho().show();
                } else {
                    String mensagem = getText(R.string.existe_itens).toString();
                    mostraAlerta(mensagem);
                }
            }
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onPrepareOptionsMenu(Menu menu) ");
        menu_salvar = menu.findItem(R.id.menu_tralocestcab_salvar);
        menu_excluir = menu.findItem(R.id.menu_tralocestcab_excluir);
        menu_excluir.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_tralocestcab_excluir));

        return super.onPrepareOptionsMenu(menu);
    }

    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", tagClasse + " - onPause()");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", tagClasse + " - onDestroy()");
    }

    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", tagClasse + " - onStop()");
    }


    /**
     * From Honeycomb on, tasks run on the shared thread pool rather than the serial default. Order
     * still holds because each task is only created by the previous task's UI callback.
     */
    private void runAsyncTask(final AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaProduto() {
        Logcat.w("renviTo", tagClasse + " - recuperaProduto()");
        AsyncTask<Void, Void, Void> recuperaProduto = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    // The query runs on the background thread. The result is then handed to the UI
                    // thread, where the next step is started.
                    listaProdutos = queryBuscaProduto();
                    runOnUiThread(() -> {
                        if (listaProdutos == null || listaProdutos.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Produtos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Produto encontrada");
                        }
                        recuperaAcesso();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaProduto()\n\n" + ex.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(recuperaProduto);
    }

    /**
     * Returns non-deleted products of the current company or of companies "1" and "2". The OR
     * terms are grouped inside the AND, so the deleted filter applies to all three. Returns null
     * on error.
     */
    private List<Produto> queryBuscaProduto() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaProduto() ");
        try {
            return produtoBox.query(Produto_.deleted.equal(false)
                            .and(Produto_.id_empresa.equal(appGeral.getId_empresa())
                                    .or(Produto_.id_empresa.equal("1"))
                                    .or(Produto_.id_empresa.equal("2"))))
                    .build()
                    .find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaProduto() ERRO: " + ex.getMessage());
            return null;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaAcesso() {
        Logcat.w("renviTo", tagClasse + " - recuperaAcesso()");
        AsyncTask<Void, Void, Void> recuperaAcesso = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {

                    mListAcesso = queryBuscaAcesso();

                    runOnUiThread(() -> {
                        // Inside this lambda "this" is the AsyncTask, so the check reads the
                        // task's cancel flag.
                        if (this.isCancelled())
                            return;

                        if (mListAcesso == null || mListAcesso.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Acesso NÃO encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Acesso encontrada");
                            fazAcesso();
                        }
                        recuperaUsuario();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaAcesso()\n\n" + ex.getMessage());
                    runOnUiThread(() -> {
                    });
                }
                return null;
            }
        };
        runAsyncTask(recuperaAcesso);
    }

    /**
     * Access rows for the current branch and user that are not deleted.
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso()  id_usuario: " + appGeral.getId_usuario());
        try {
            return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial())
                            .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                            .and(Acesso_.deleted.equal(false)))
                    .build()
                    .find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() ERRO: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Picks the two access rows by their fixed control ids. Every row is scanned, so when several
     * rows share an id the last one in the list wins.
     */
    private void fazAcesso() {
        if ((mListAcesso != null && mListAcesso.size() > 0)) {
            // roda todos os acessos para poder setar o acesso
            for (Acesso mAcesso : mListAcesso) {
                if (mAcesso.getId_controleacesso() != null) {
                    if (mAcesso.getId_controleacesso().equals("A4710CA3-B0B6-422D-9028-9F89CE9BE8EB")) {
                        acessoTotal = mAcesso;
                    }
                    if (mAcesso.getId_controleacesso().equals("D78B73D4-388D-4025-97E7-8AA7B352C7A6")) {
                        acessoFinalizar = mAcesso;
                    }
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaUsuario() {
        Logcat.w("renviTo", tagClasse + " - recuperaUsuario()");
        AsyncTask<Void, Void, Void> recuperaUsuario = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {

                    listaFilialusuarios = queryBuscaUsuario();
                    runOnUiThread(() -> {
                        // Stops the chain when the activity has already been destroyed, so no view
                        // is touched after that.
                        if (this.isCancelled() || isDestroyed())
                            return;
                        if (listaFilialusuarios == null || listaFilialusuarios.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Usuarios NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Usuario encontrada");
                        }
                        recuperaConxemp();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaUsuario()\n\n" + ex.getMessage());
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaUsuario()\n\n" + ex.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(recuperaUsuario);
    }

    private List<Filialusuario> queryBuscaUsuario() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaUsuario()  ");
        try {
            return filialusuarioBox.query(Filialusuario_.id_filial.equal(appGeral.getId_filial())
                            .and(Filialusuario_.deleted.equal(false)))
                    .build()
                    .find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaUsuario() ERRO: " + ex.getMessage());
            return null;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaConxemp() {
        Logcat.w("renviTo", tagClasse + " - recuperaConxemp()");
        AsyncTask<Void, Void, Void> recuperaConxemp = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {

                    List<Conxemp> listaConxemps = queryBuscaConxemp(appGeral.getId_empresa());
                    runOnUiThread(() -> {
                        if (this.isCancelled())
                            return;

                        if (listaConxemps == null || listaConxemps.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Conxemps NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Conxemp encontrada");
                            // The query has no ordering, so with several rows the first in store
                            // order is used.
                            conxemp = listaConxemps.get(0);
                            appGeral.setConxemp(conxemp);
                        }
                        recuperaLocest();
                    });
                } catch (Exception ex) {
                    appGeral.gravarErro(tagClasse + " Erro no recuperaConxemp()\n\n" + ex.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(recuperaConxemp);
    }

    private List<Conxemp> queryBuscaConxemp(String id_empresa) {
        Logcat.w("renviTo", tagClasse + " - queryBuscaConxemp() ");
        try {
            return conxempBox.query(Conxemp_.id_empresa.equal(id_empresa)
                            .and(Conxemp_.deleted.equal(false)))
                    .build()
                    .find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaConxemp() ERRO: " + ex.getMessage());
            return null;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaLocest() {
        Logcat.w("renviTo", tagClasse + " - recuperaLocest()");
        AsyncTask<Void, Void, Void> recuperaLocest = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {

                    listaLocests = queryBuscaLocest();
                    runOnUiThread(() -> {
                        if (listaLocests == null || listaLocests.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Locests NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Locest encontrada");
                        }
                        recuperaTralocestcab();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaLocest()\n\n" + ex.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(recuperaLocest);
    }

    private List<Locest> queryBuscaLocest() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaLocest() ");
        try {
            return locestBox.query(Locest_.id_filial.equal(appGeral.getId_filial())
                            .and(Locest_.deleted.equal(false)))
                    .build()
                    .find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaLocest() ERRO: " + ex.getMessage());
            return null;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void recuperaTralocestcab() {
        Logcat.w("renviTo", tagClasse + " - recuperaTralocestcab()");

        AsyncTask<Void, Void, Void> recuperaTralocestcab = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    listaTralocestcabs = queryBuscaTralocestcab();
                    runOnUiThread(() -> {
                        if (listaTralocestcabs == null || listaTralocestcabs.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Tralocestcabs NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Tralocestcab encontrada");
                        }
                        recuperaTralocestcabTodos();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaTralocestcab()\n\n" + ex.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(recuperaTralocestcab);
    }

    private List<Tralocestcab> queryBuscaTralocestcab() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaTralocestcab() - ");
        try {
            // The id filter makes this at most one header per id, limited to the current branch
            // and non-deleted rows.
            return tralocestcabBox.query(Tralocestcab_.id_filial.equal(appGeral.getId_filial())
                            .and(Tralocestcab_.id.equal(id_tralocestcab))
                            .and(Tralocestcab_.deleted.equal(false)))
                    .order(Tralocestcab_.data, QueryBuilder.DESCENDING)
                    .build()
                    .find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaTralocestcab() ERRO: " + ex.getMessage());
            return null;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void recuperaTralocestcabTodos() {
        Logcat.w("renviTo", tagClasse + " - recuperaTralocestcabTodos()");

        AsyncTask<Void, Void, Void> recuperaTralocestcabTodos = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    listaTralocestcabsTodos = queryBuscaTralocestcabTodos();
                    runOnUiThread(() -> {
                        if (listaTralocestcabs == null || listaTralocestcabs.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Tralocestcabs NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Tralocestcab encontrada");
                        }
                        recuperaTralocest();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaTralocestcab()\n\n" + ex.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(recuperaTralocestcabTodos);
    }

    private List<Tralocestcab> queryBuscaTralocestcabTodos() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaTralocestcabTodos() - ");
        try {
            // The code is stored as text, so the descending order is by text. Zero-padded
            // four-digit codes such as "0041" still sort as numbers; ties fall back to the newest
            // launch date.
            return tralocestcabBox.query(Tralocestcab_.id_filial.equal(appGeral.getId_filial())
                            .and(Tralocestcab_.deleted.equal(false)))
                    .order(Tralocestcab_.codigo, QueryBuilder.DESCENDING)
                    .order(Tralocestcab_.dataLanLong, QueryBuilder.DESCENDING)
                    .build()
                    .find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaTralocestcab() ERRO: " + ex.getMessage());
            return null;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void recuperaTralocest() {
        Logcat.w("renviTo", tagClasse + " - recuperaTralocest()");

        AsyncTask<Void, Void, Void> recuperaTralocest = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    listaTralocests = queryBuscaTralocest();
                    runOnUiThread(() -> {
                        if (listaTralocests == null || listaTralocests.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Tralocests NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Tralocest encontrada");
                        }
                        recuperaBomba();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaTralocest()\n\n" + ex.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(recuperaTralocest);
    }

    private List<Tralocest> queryBuscaTralocest() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaTralocest() - ");
        try {
            return tralocestBox.query(Tralocest_.id_filial.equal(appGeral.getId_filial())
                            .and(Tralocest_.id_tralocestcab.equal(id_tralocestcab))
                            .and(Tralocest_.deleted.equal(false)))
                    .build()
                    .find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaTralocest() ERRO: " + ex.getMessage());
            return null;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaBomba() {
        Logcat.w("renviTo", tagClasse + " - recuperaBomba()");
        AsyncTask<Void, Void, Void> recuperaBomba = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    listaBombas = queryBuscaBomba();
                    runOnUiThread(() -> {
                        if (listaBombas == null || listaBombas.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Bombas NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Bomba encontrada");
                        }
                        recuperaEstoque();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaBomba()\n\n" + ex.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(recuperaBomba);
    }

    private List<Bomba> queryBuscaBomba() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaBomba() ");
        try {
            return bombaBox.query(Bomba_.id_filial.equal(appGeral.getId_filial())
                            .and(Bomba_.deleted.equal(false)))
                    .build()
                    .find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaBomba() ERRO: " + ex.getMessage());
            return null;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void recuperaEstoque() {
        Logcat.w("renviTo", tagClasse + " - recuperaEstoque()");

        AsyncTask<Void, Void, Void> recuperaEstoque = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    listaEstoques = queryBuscaEstoque();
                    runOnUiThread(() -> {
                        if (listaEstoques == null || listaEstoques.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Estoques NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Estoque encontrada");
                        }
                        finaliza();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaEstoque()\n\n" + ex.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(recuperaEstoque);
    }

    private List<Estoque> queryBuscaEstoque() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEstoque() - ");
        try {
            return estoqueBox.query(Estoque_.id_filial.equal(appGeral.getId_filial())
                            .and(Estoque_.deleted.equal(false)))
                    .build()
                    .find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEstoque() ERRO: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Runs on the UI thread after every list is loaded, and turns them into the form state. A
     * known id fills the fields from the stored header; otherwise the next free code is proposed.
     * Both branches then set buttons and menu items from status and access.
     */
    private void finaliza() {
        Logcat.i("renviTo", tagClasse + " - finaliza()");

        // Shows the origin, destination and status restored from preferences or pickers first; a
        // loaded header overwrites them below.
        setaLocestOrigem();
        setaLocestDestino();
        setaSituacao();

        if (listaTralocestcabs != null) {
            // Attaches Locest objects to each header, copies their ids into the screen's origin
            // and destination, and maps the status text to its position.
            for (Tralocestcab tralocestcabProduto1 : listaTralocestcabs) {
                if (tralocestcabProduto1.getId_locestori() != null) {
                    tralocestcabProduto1.setLocest_origem(Locest.recuperaList(listaLocests, tralocestcabProduto1.getId_locestori()));
                    locest_origem = tralocestcabProduto1.getLocest_origem();
                    id_locest_origem = locest_origem.getId();
                    setaLocestOrigem();
                }
                if (tralocestcabProduto1.getId_locestdes() != null) {
                    tralocestcabProduto1.setLocest_destino(Locest.recuperaList(listaLocests, tralocestcabProduto1.getId_locestdes()));
                    locest_destino = tralocestcabProduto1.getLocest_destino();
                    id_locest_destino = locest_destino.getId();
                    setaLocestDestino();
                }
                if (tralocestcabProduto1.getStatus() != null) {
                    situacao = tralocestcabProduto1.getStatus();
                    // Only these three texts set a position; any other status leaves the previous
                    // position unchanged.
                    if (situacao.equals("Aberto")) {
                        situacao_posicao = 1;
                    }
                    if (situacao.equals("Iniciado")) {
                        situacao_posicao = 2;
                    }
                    if (situacao.equals("Finalizado")) {
                        situacao_posicao = 3;
                    }
                }

                String descricao = "";
                // Builds a summary of the header's items as " name(quantity)," pieces. Example:
                // products A with 10.0 and B with 2.0 give " A(10.0), B(2.0)," before the last
                // comma is cut off.
                List<Tralocest> lista = StreamSupport.stream(listaTralocests).filter(it -> (it.getId_tralocestcab() != null) && it.getId_tralocestcab().equals(tralocestcabProduto1.getId())).collect(Collectors.toList());
                for (Tralocest item : lista) {
                    if (item.getId_produto() != null) {
                        Produto somatoria = Produto.recuperaList(listaProdutos, item.getId_produto());
                        if (somatoria != null && somatoria.getId() != null) {
                            String recuperaDescricao = somatoria.getDescricao();
                            descricao = descricao + " " + recuperaDescricao + "(" + item.getQuantidade() + ")" + ",";
                        }
                    }
                }

                // Removes only the last character, the trailing comma; with no items the text
                // stays empty.
                if (descricao.length() > 0)
                    descricao = descricao.substring(0, descricao.length() - 1);

                tralocestcabProduto1.setProdutos(descricao);
            }
        }

        if (id_tralocestcab != null) {
            if (listaTralocestcabs.size() > 0) {
                // Editing mode: element 0 is the header named by the intent or created earlier in
                // this session.
                tralocestcab = listaTralocestcabs.get(0);
                editCodigo.setText(tralocestcab.getCodigo());
                tvData.setText(tralocestcab.getDataString());
                // Status is written without the "situacao" label here, unlike setaSituacao.
                tvSituacao.setText(tralocestcab.getStatus());

                if (tralocestcab.getId_usuario() != null) {
                    tralocestcab.setNome_usuario(Filialusuario.recuperaList(listaFilialusuarios, tralocestcab.getId_usuario()).getPrinom_nome());
                }

                if (tralocestcab.getLocest_origem() != null && tralocestcab.getLocest_origem().getDescricao() != null) {
                    tvLocest_origem.setText(tralocestcab.getLocest_origem().getDescricao());
                }

                if (tralocestcab.getLocest_destino() != null && tralocestcab.getLocest_destino().getDescricao() != null) {
                    tvLocest_destino.setText(tralocestcab.getLocest_destino().getDescricao());
                }

                if (tralocestcab.getNumnf() != null) {
                    editNumnf.setText(tralocestcab.getNumnf());
                }

                if (tralocestcab.getEntregador() != null) {
                    editQuemEntregou.setText(tralocestcab.getEntregador());
                }

                if (tralocestcab.getRecebedor() != null) {
                    editQuemRecebeu.setText(tralocestcab.getRecebedor());
                }

                if (tralocestcab.getObservacao() != null) {
                    editObservacao.setText(tralocestcab.getObservacao());
                }

                // Fuelling origins show the reading fields and the pump; other origins hide that
                // whole section.
                if (tralocestcab.getLocest_origem().isAbastecimento()) {
                    lnCombustivel.setVisibility(View.VISIBLE);

                    if (tralocestcab.getLeiini() != null) {
                        editLeiini.setText(String.valueOf(tralocestcab.getLeiini()));
                    }

                    if (tralocestcab.getLeifin() != null) {
                        editLeifin.setText(String.valueOf(tralocestcab.getLeifin()));
                    }

                    if (tralocestcab.getId_bomba() != null && !tralocestcab.getId_bomba().isEmpty()) {
                        bomba = Bomba.recuperaList(listaBombas, tralocestcab.getId_bomba());
                        tvBomba.setText(getText(R.string.bomba).toString() + ": " + bomba.getDescricao());
                    }
                } else {
                    lnCombustivel.setVisibility(View.GONE);
                }

                // Attaches the Produto to each item for the report, then hands the same list to
                // the header. The origin and destination locks and header delete check that list.
                for (Tralocest item : listaTralocests) {
                    if (item.getId_produto() != null) {
                        item.setProduto(Produto.recuperaList(listaProdutos, item.getId_produto()));
                    }
                }

                tralocestcab.setListaTralocest(listaTralocests);

                // A finished header takes no new items. The save and delete menu stay available
                // only to the user who created it.
                if (tralocestcab.getStatus() != null && tralocestcab.getStatus().equals("Finalizado")) {
                    situacao_posicao = 3;
                    btnIncluir.setVisibility(View.GONE);
                    lnLinhaProduto.setVisibility(View.GONE);
                    lnLinhaValor.setVisibility(View.GONE);

                    if (tralocestcab.getId_usuario().equals(appGeral.getId_usuario())) {
                        menu_salvar.setVisible(true);
                        menu_excluir.setVisible(true);
                    } else {
                        menu_salvar.setVisible(false);
                        menu_excluir.setVisible(false);
                    }
                } else {
                    // The finish button needs insert or edit rights under either access row;
                    // adding items and saving need them under acessoTotal.
                    if (acessoTotal.isInclusao() || acessoTotal.isEdicao() || acessoFinalizar.isInclusao() || acessoFinalizar.isEdicao()) {
                        btnFinalizar.setVisibility(View.VISIBLE);
                    } else {
                        btnFinalizar.setVisibility(View.GONE);
                    }
                    if (acessoTotal.isInclusao() || acessoTotal.isEdicao()) {
                        btnIncluir.setVisibility(View.VISIBLE);
                        lnLinhaProduto.setVisibility(View.VISIBLE);
                        lnLinhaValor.setVisibility(View.VISIBLE);
                        menu_salvar.setVisible(true);
                        menu_excluir.setVisible(true);
                    } else {
                        btnIncluir.setVisibility(View.GONE);
                        lnLinhaProduto.setVisibility(View.GONE);
                        lnLinhaValor.setVisibility(View.GONE);
                        menu_salvar.setVisible(false);
                        menu_excluir.setVisible(false);
                    }
                }
                // Without the delete right the delete menu is hidden, whatever the branches above
                // decided.
                if (!acessoTotal.isExclusao()) {
                    menu_excluir.setVisible(false);
                }

                setaAdapter();
            }
        } else {
            if (listaTralocestcabsTodos != null && (listaTralocestcabsTodos.size() > 0)) {
                // The next code is the top code plus one, padded to four digits: "0041" becomes
                // "0042". A non-numeric top code makes parseInt throw.
                String proximoCodigo = String.valueOf(Integer.parseInt(String.valueOf(listaTralocestcabsTodos.get(0).getCodigo())) + 1);
                editCodigo.setText(MyApp.leftPad(proximoCodigo, 4, '0'));
            } else {
                // The first document of a branch starts at "0001".
                editCodigo.setText("0001");
            }

            if (acessoTotal.isInclusao() || acessoTotal.isEdicao()) {
                btnIncluir.setVisibility(View.VISIBLE);
                lnLinhaProduto.setVisibility(View.VISIBLE);
                lnLinhaValor.setVisibility(View.VISIBLE);
                menu_salvar.setVisible(true);
            } else {
                btnIncluir.setVisibility(View.GONE);
                lnLinhaProduto.setVisibility(View.GONE);
                lnLinhaValor.setVisibility(View.GONE);
                menu_salvar.setVisible(false);
            }
        }
    }

    /**
     * Builds a new adapter on listaTralocests. A click loads that item into the detail fields,
     * using the position as an index into the same list the adapter shows.
     */
    private void setaAdapter() {
        Logcat.i("renviTo", tagClasse + " - setaAdapter()");
        adapter = new TralocestAdapter(listaTralocests, getApplicationContext());
        recyclerView.setAdapter(adapter);
        adapter.SetOnItemClickListener(position -> {
            try {
                Logcat.w("renviTo", "TralocestAdapter onItemClick");
                tralocest = listaTralocests.get(position);
                setaTralocestDetalhe();
            } catch (Exception ex) {
                Logcat.w("renviTo", "onItemClick -  erro: " + ex.getMessage());
            }
        });
    }

    /**
     * Copies the screen into the header, validates it, then inserts it when it has no id and
     * updates it otherwise. With a product selected it goes on to save the item; otherwise it
     * confirms the header alone.
     */
    private void salvarCabecalho() {
        Logcat.w("renviTo", tagClasse + " - salvar() ");
        // esconder teclado
        esconderTeclado();
        // The first save creates the header; later saves update the same object, so its id and
        // stored fields carry over.
        if (tralocestcab == null) {
            tralocestcab = new Tralocestcab();
        }

        tralocestcab.setId_empresa(appGeral.getId_empresa());
        tralocestcab.setId_filial(appGeral.getId_filial());
        tralocestcab.setId_usuario(appGeral.getId_usuario());

        Date dataHoje = new Date();
        DateFormat formatoData = new SimpleDateFormat("dd/MM/yyyy");
        String dataData = formatoData.format(dataHoje);

        final Calendar c = Calendar.getInstance();
        // The launch date is always now. Its long form is derived from the dd/MM/yyyy text, so it
        // holds the day without the time.
        tralocestcab.setDataLanDate(dataHoje);
        tralocestcab.setDataLanLong(appGeral.dataStringToDate(dataData).getTime());
        tralocestcab.setDataLanString(dataData);

        if (dataInical != null && !dataInical.isEmpty()) {
            try {
                // dataInical was formatted with the same pattern, so parsing yields midnight of
                // that day in the default time zone. That value sets the Date, the text and the
                // long forms.
                Date d = formatoData.parse(dataInical);
                Date dateInicial = new Date(d.getTime());

                tralocestcab.setDataDate(dateInicial);
                String dataFormatada = formatoData.format(tralocestcab.getData());
                tralocestcab.setDataString(dataFormatada);
                tralocestcab.setDataLong(tralocestcab.getData().getTime());
            } catch (ParseException e) {
                Logcat.w("renviTo", tagClasse + " - data inicial: " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            // Without a start date the save stops here without any alert.
            tralocestcab.setDataDate(null);
            return;
        }

        // An origin or destination left unset is stored as null, which validacaoCabecalho then
        // rejects.
        if (locest_origem != null && !locest_origem.getId().isEmpty())
            tralocestcab.setId_locestori(locest_origem.getId());
        else
            tralocestcab.setId_locestori(null);

        if (locest_destino != null && !locest_destino.getId().isEmpty())
            tralocestcab.setId_locestdes(locest_destino.getId());
        else
            tralocestcab.setId_locestdes(null);

        if (editCodigo.getText() != null && !editCodigo.getText().toString().isEmpty()) {
            tralocestcab.setCodigo(editCodigo.getText().toString());
        } else {
            tralocestcab.setCodigo(null);
        }

        if (editNumnf.getText() != null && !editNumnf.getText().toString().isEmpty()) {
            tralocestcab.setNumnf(editNumnf.getText().toString());
        } else {
            tralocestcab.setNumnf(null);
        }

        if (editQuemEntregou.getText() != null && !editQuemEntregou.getText().toString().isEmpty()) {
            tralocestcab.setEntregador(editQuemEntregou.getText().toString());
        } else {
            tralocestcab.setEntregador(null);
        }

        if (editQuemRecebeu.getText() != null && !editQuemRecebeu.getText().toString().isEmpty()) {
            tralocestcab.setRecebedor(editQuemRecebeu.getText().toString());
        } else {
            tralocestcab.setRecebedor(null);
        }

        if (editLeiini.getText() != null && !editLeiini.getText().toString().isEmpty()) {
            // Readings accept a comma as the decimal separator: "1234,5" is stored as 1234.5.
            // Empty fields become null.
            tralocestcab.setLeiini(Double.valueOf(editLeiini.getText().toString().replace(",", ".")));
        } else {
            tralocestcab.setLeiini(null);
        }

        if (editLeifin.getText() != null && !editLeifin.getText().toString().isEmpty()) {
            tralocestcab.setLeifin(Double.valueOf(editLeifin.getText().toString().replace(",", ".")));
        } else {
            tralocestcab.setLeifin(null);
        }

        if (editObservacao.getText() != null && !editObservacao.getText().toString().isEmpty()) {
            tralocestcab.setObservacao(editObservacao.getText().toString());
        } else {
            tralocestcab.setObservacao(null);
        }

        // SITUACAO
        if ((situacao_posicao == 0) || (situacao_posicao == 1)) {
            tralocestcab.setStatus("Aberto");
        } else if (situacao_posicao == 2) {
            tralocestcab.setStatus("Iniciado");
        } else if (situacao_posicao == 3) {
            tralocestcab.setStatus("Finalizado");
        }
        if (validacaoCabecalho()) {
            tralocestcab.setDeleted(false);
            // A header without an id is new. addTralocestcabInTable assigns the id and returns the
            // same object, which replaces the field.
            if (tralocestcab.getId() == null) {
                tralocestcab = addTralocestcabInTable(tralocestcab);
            } else {
                updateTralocestcabInTable(tralocestcab);
            }
            id_tralocestcab = tralocestcab.getId();
            // Without a product only the header is saved. With one, salvarDetalhe validates and
            // stores the item and shows its own success toast.
            if (produto != null && produto.getId() != null && !produto.getId().isEmpty()) {
                salvarDetalhe();
            } else {
                Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Requires a code, an origin, a destination and a date string. The reading checks apply only
     * when the origin's isAbastecimento is true.
     */
    private boolean validacaoCabecalho() {
        Logcat.w("renviTo", tagClasse + " - validacaoCabecalho() ");
        // The code field gets focus so the user can fill it in at once.
        if (tralocestcab.getCodigo() == null || tralocestcab.getCodigo().isEmpty()) {
            String mensagem = getText(R.string.numero_obrigatorio).toString();
            mostraAlerta(mensagem);
            editCodigo.requestFocus();
            return false;
        }

        if (tralocestcab.getId_locestori() == null || tralocestcab.getId_locestori().isEmpty()) {
            String mensagem = getText(R.string.local_estoque_obrigatorio).toString();
            mostraAlerta(mensagem);
            return false;
        }

        if (tralocestcab.getId_locestdes() == null || tralocestcab.getId_locestdes().isEmpty()) {
            String mensagem = getText(R.string.local_estoque_obrigatorio).toString();
            mostraAlerta(mensagem);
            return false;
        }

        if (tralocestcab.getDataString() == null || tralocestcab.getDataString().isEmpty()) {
            String mensagem = getText(R.string.data_obrigatorio).toString();
            mostraAlerta(mensagem);
            return false;
        }

        if (tralocestcab.getLocest_origem() != null && tralocestcab.getLocest_origem().isAbastecimento()) {
            if (editLeiini.isEnabled() && (tralocestcab.getLeifin() == null || tralocestcab.getLeifin() == 0)) {
                String mensagem = "Preenchimento do campo 'Leitura final' é obrigatório!";
                mostraAlerta(mensagem);
                editLeiini.requestFocus();
                return false;
            }

            if (editLeifin.isEnabled() && tralocestcab.getLeiini() == null) {
                String mensagem = "Preenchimento do campo 'Leitura inicial' é obrigatório!";
                mostraAlerta(mensagem);
                editLeiini.requestFocus();
                return false;
            }

            // A final reading must be strictly greater than the initial one: 1000 and 1000 is
            // refused, 1000 and 1000.5 passes.
            if (editLeifin.isEnabled() && (tralocestcab.getLeifin() <= tralocestcab.getLeiini())) {
                String mensagem = "'Leitura final' não pode ser menor ou igual a 'Leitura inicial'";
                mostraAlerta(mensagem);
                editLeifin.requestFocus();
                return false;
            }
        }

        return true;
    }

    /**
     * Inserts a new header. Firestore generates the document id locally, before any network call,
     * so the same id goes into ObjectBox. The remote write runs asynchronously and only logs its
     * outcome; the local put happens either way.
     */
    private Tralocestcab addTralocestcabInTable(Tralocestcab param) {
        Logcat.w("renviTo", tagClasse + " - addTralocestcabInTable() ");

        DocumentReference tralocestcabRef = db.collection("tralocestcab").document();
        param.setId(tralocestcabRef.getId());
        param.setInseriu(true);

        tralocestcabRef.set(param)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "tralocestcab salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no tralocestcab ", e));

        tralocestcabBox.put(param);

        SharedPreferences preferences = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Raises the alterou_tralocestcab preference flag; this activity only writes it.
        editor.putBoolean("alterou_tralocestcab", true);
        editor.apply();

        return param;
    }

    /**
     * Marks the header as updated and overwrites the whole Firestore document with set, then
     * stores it locally. The remote result is only logged.
     */
    private void updateTralocestcabInTable(Tralocestcab param) {
        Logcat.w("renviTo", tagClasse + " - updateTralocestcabInTable() ");
        param.setAtualizou(true);
        db.collection("tralocestcab").document(param.getId())
                .set(param)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "tralocestcab salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no tralocestcab ", e));

        tralocestcabBox.put(param);
    }

    private AlertDialog confirmDeleteCabecalho() {
        // Confirmation before header delete; onOptionsItemSelected only opens it when the header
        // has no items.
        return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.tralocest))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, whichButton) -> {
                    excluirCabecalho();
                    Logcat.i("renviTo", tagClasse + " - Excluir abastecimento - final");
                }
        ).setNegativeButton(getResources().getString(R.string.cancelar), (dialog, whichButton) -> {
            dialog.dismiss();
        }).create();
    }

    /**
     * Soft delete: the header is flagged deleted, rewritten remotely and locally, and the queries
     * here skip deleted rows. It then signals the change through preferences and leaves the
     * screen.
     */
    private void excluirCabecalho() {
        Logcat.i("renviTo", tagClasse + " - excluir " + tralocestcab.getId());
        FirebaseFirestore db1 = FirebaseFirestore.getInstance();
        tralocestcab.setAtualizou(true);
        tralocestcab.setDeleted(true);

        db1.collection("tralocestcab").document(tralocestcab.getId())
                .set(tralocestcab)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "tralocestcab salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no tralocestcab ", e));

        tralocestcabBox.put(tralocestcab);

        Toast.makeText(getApplicationContext(), getText(R.string.excluido_sucesso), Toast.LENGTH_SHORT).show();
        SharedPreferences preferences = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("alterou_tralocestcab", true);
        editor.apply();
        onBackPressed();
    }

    private AlertDialog confirmFinalizar() {
        // Asks before finishing the header; finishing cannot be undone from this screen.
        return new AlertDialog.Builder(this)
                .setTitle(getText(R.string.produto).toString())
                .setMessage(getResources().getString(R.string.tem_ctz_finalizar))
                .setIcon(R.drawable.ic_info_grey600_24dp)
                .setPositiveButton(getResources().getString(R.string.sim), (dialog, whichButton) -> {
                    finalizarCabecalho();
                    Logcat.i("renviTo", tagClasse + " - Excluir abastecimento - final");
                }
        ).setNegativeButton(getResources().getString(R.string.cancelar), (dialog, whichButton) -> {
            dialog.dismiss();
        }).create();
    }

    /**
     * Marks the header Finalizado with today's finish date and the finishing user, writes it to
     * Firestore and ObjectBox, then leaves the screen. Stock balances are not changed here; each
     * item already moved its quantity when it was saved.
     */
    private void finalizarCabecalho() {
        Logcat.i("renviTo", tagClasse + " - finalizarCabecalho " + tralocestcab.getId());
        FirebaseFirestore db1 = FirebaseFirestore.getInstance();
        tralocestcab.setAtualizou(true);
        tralocestcab.setStatus("Finalizado");

        Date dataHoje = new Date();
        DateFormat formatoData = new SimpleDateFormat("dd/MM/yyyy");
        String dataData = formatoData.format(dataHoje);

        final Calendar c = Calendar.getInstance();

        tralocestcab.setDataFinDate(dataHoje);
        tralocestcab.setDataFinLong(appGeral.dataStringToDate(dataData).getTime());
        tralocestcab.setDataFinString(dataData);
        tralocestcab.setId_usuario_fin(appGeral.getId_usuario());


        db1.collection("tralocestcab").document(tralocestcab.getId())
                .set(tralocestcab)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "tralocestcab salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no tralocestcab ", e));

        tralocestcabBox.put(tralocestcab);

        Toast.makeText(getApplicationContext(), getText(R.string.atualizado_sucesso), Toast.LENGTH_SHORT).show();
        SharedPreferences preferences = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("alterou_tralocestcab", true);
        editor.apply();
        onBackPressed();
    }

    /**
     * Builds the item from the detail fields and copies the header's fields onto it, so each item
     * row carries the header's locations, code, people, readings and dates. It then validates,
     * writes and reloads.
     */
    private void salvarDetalhe() {
        Logcat.i("renviTo", tagClasse + " - salvarDetalhe()");
        // Reuses the item loaded by a list click, so saving edits it; otherwise a new item is
        // created.
        if (tralocest == null) {
            tralocest = new Tralocest();
        }

        tralocest.setId_empresa(appGeral.getId_empresa());
        tralocest.setId_filial(appGeral.getId_filial());
        tralocest.setId_usuario(appGeral.getId_usuario());
        tralocest.setId_tralocestcab(tralocestcab.getId());
        tralocest.setId_locestori(tralocestcab.getId_locestori());
        tralocest.setId_locestdes(tralocestcab.getId_locestdes());
        tralocest.setCodigo(tralocestcab.getCodigo());
        tralocest.setEntregador(tralocestcab.getEntregador());
        tralocest.setRecebedor(tralocestcab.getRecebedor());
        tralocest.setNumnf(tralocestcab.getNumnf());
        tralocest.setObservacao(tralocestcab.getObservacao());
        tralocest.setLeiini(tralocestcab.getLeiini());
        tralocest.setLeifin(tralocestcab.getLeifin());
        tralocest.setId_bomba(tralocestcab.getId_bomba());
        tralocest.setDataDate(tralocestcab.getData());
        tralocest.setDataLong(tralocestcab.getDataLong());
        tralocest.setDataString(tralocestcab.getDataString());
        tralocest.setObservacao(tralocestcab.getObservacao());

        Date dataHoje = new Date();
        DateFormat formatoData = new SimpleDateFormat("dd/MM/yyyy");
        String dataData = formatoData.format(dataHoje);

        final Calendar c = Calendar.getInstance();
        tralocest.setDataLanDate(dataHoje);
        tralocest.setDataLanLong(appGeral.dataStringToDate(dataData).getTime());
        tralocest.setDataLanString(dataData);

        // Text equal to "nul" or "null" is treated like an empty field and stored as null.
        if (editQuatot.getText() != null && !editQuatot.getText().toString().isEmpty() && !editQuatot.getText().toString().equals("nul") && !editQuatot.getText().toString().equals("null")) {
            tralocest.setQuantidade(Double.valueOf(editQuatot.getText().toString().replace(",",".")));
        } else {
            tralocest.setQuantidade(null);
        }

        // The price fields also check the quantity text for "nul"/"null"; when it holds that, unit
        // price and total are stored as null.
        if (editValuni.getText() != null && !editValuni.getText().toString().isEmpty() && !editValuni.getText().toString().equals("nul") && !editValuni.getText().toString().equals("null") && !editQuatot.getText().toString().equals("nul") && !editQuatot.getText().toString().equals("null")) {
            tralocest.setValuni(Double.valueOf(editValuni.getText().toString().replace(",",".")));
        } else {
            tralocest.setValuni(null);
        }

        if (editValtot.getText() != null && !editValtot.getText().toString().isEmpty() && !editValtot.getText().toString().equals("nul") && !editValtot.getText().toString().equals("null")&& !editQuatot.getText().toString().equals("nul") && !editQuatot.getText().toString().equals("null")) {
            tralocest.setValliq(Double.valueOf(editValtot.getText().toString().replace(",",".")));
        } else {
            tralocest.setValliq(null);
        }

        if (produto != null && produto.getId() != null && !produto.getId().isEmpty()) {
            tralocest.setId_produto(produto.getId());

            // Source and destination stock rows are looked up by location and product. With no
            // destination row the destination is null and no balance is changed on that side. A
            // missing source row has no saldo, so validacaoDetalhe refuses the item.
            Estoque mEstoque = Estoque.recuperaList(listaEstoques, tralocestcab.getId_locestori(), tralocest.getId_produto());
            tralocest.setEstoqueSaida(mEstoque);

            Estoque mEstoque2 = Estoque.recuperaList(listaEstoques, tralocestcab.getId_locestdes(), tralocest.getId_produto());
            tralocest.setEstoqueEntrada(mEstoque2.getId() != null ? mEstoque2 : null);
        } else {
            tralocest.setId_produto(null);
            tralocest.setEstoqueSaida(null);
            tralocest.setEstoqueEntrada(null);
        }

        // After a successful write the detail fields are cleared and the whole load chain runs
        // again, so the list, the header's item list and the balances are refreshed.
        if (validacaoDetalhe()) {
            tralocest.setDeleted(false);
            if (tralocest.getId() == null) {
                tralocest = addTralocestInTable(tralocest);
            } else {
                updateTralocestInTable(tralocest);
            }
            limparDetalhe();
            recuperaProduto();
            Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
        }
    }

    private boolean validacaoDetalhe() {
        Logcat.w("renviTo", tagClasse + " - validacaoDetalhe() ");
        // An item needs a saved header. Code 001 in the message marks this case.
        if (tralocest.getId_tralocestcab() == null || tralocest.getId_tralocestcab().isEmpty()) {
            String mMensagem = getText(R.string.aconteceu_problema_codigo).toString() + " 001";
            mostraAlerta(mMensagem);
            return false;
        }

        if (tralocest.getId_produto() == null || tralocest.getId_produto().isEmpty()) {
            String mensagem = getText(R.string.produto_obrigatorio).toString();
            mostraAlerta(mensagem);
            return false;
        }

        // Quantity must be present and above zero; the saldo check below assumes it.
        if (tralocest.getQuantidade() == null || tralocest.getQuantidade() <= 0) {
            String mensagem = getText(R.string.qtde_obrigatorio).toString();
            mostraAlerta(mensagem);
            return false;
        }

        // A missing source stock row, or one with no saldo, counts as 0, so any positive quantity
        // is refused then. Example: saldo 10 with quantity 12 gives -2 and is refused; quantity 10
        // gives 0 and passes. An item already saved has quantidadeOriginal booked out of the
        // source, so it is credited back first, as updateTralocestInTable does.
        double saldo = 0;
        if (tralocest.getEstoqueSaida() != null && tralocest.getEstoqueSaida().getSaldo() != null) {
            saldo = tralocest.getEstoqueSaida().getSaldo();
        }
        if (tralocest.getId() != null) {
            saldo = saldo + quantidadeOriginal;
        }
        saldo = saldo - Double.valueOf(tralocest.getQuantidade());
        if (saldo < 0) {
            String mensagem = getText(R.string.saldo_negativo).toString();
            mostraAlerta(mensagem);
            return false;
        }

        return true;
    }

    /**
     * Inserts the item remotely with a locally generated id and stores it in ObjectBox. It then
     * moves the quantity: origin saldo down, destination saldo up. Example: origin 20, destination
     * 5, quantity 8 give 12 and 13. Only the local stock rows are updated.
     */
    private Tralocest addTralocestInTable(Tralocest param) {
        Logcat.w("renviTo", tagClasse + " - addTralocestInTable() ");

        DocumentReference tralocestRef = db.collection("tralocest").document();
        param.setId(tralocestRef.getId());
        param.setInseriu(true);

        tralocestRef.set(param)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "tralocest salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no tralocest ", e));

        tralocestBox.put(param);

        SharedPreferences preferences = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("alterou_tralocestcab", true);
        editor.apply();

        if (param.getEstoqueSaida() != null) {
            param.getEstoqueSaida().setSaldo(param.getEstoqueSaida().getSaldo() - param.getQuantidade());
            estoqueBox.put(param.getEstoqueSaida());
        }

        if (param.getEstoqueEntrada() != null) {
            param.getEstoqueEntrada().setSaldo(param.getEstoqueEntrada().getSaldo() + param.getQuantidade());
            estoqueBox.put(param.getEstoqueEntrada());
        }

        return param;
    }

    /**
     * Rewrites the item, then shifts the balances by the change in quantity only. Example:
     * original 5, new 8, origin saldo 12 becomes 12 + 5 - 8 = 9, and destination saldo 13 becomes
     * 13 - 5 + 8 = 16.
     */
    private void updateTralocestInTable(Tralocest param) {
        Logcat.w("renviTo", tagClasse + " - updateTralocestInTable() ");
        param.setAtualizou(true);
        db.collection("tralocest").document(param.getId())
                .set(param)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "tralocest salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no tralocest ", e));

        tralocestBox.put(param);

        if (param.getEstoqueSaida() != null) {
            param.getEstoqueSaida().setSaldo(param.getEstoqueSaida().getSaldo() + quantidadeOriginal - param.getQuantidade());
            estoqueBox.put(param.getEstoqueSaida());
        }

        if (param.getEstoqueEntrada() != null) {
            tralocest.getEstoqueEntrada().setSaldo(param.getEstoqueEntrada().getSaldo() - quantidadeOriginal + param.getQuantidade());
            estoqueBox.put(param.getEstoqueEntrada());
        }
    }

    /**
     * Loads a clicked item into the detail fields and shows the product. It looks up the item's
     * stock rows again from the fresh list, then records the quantity as quantidadeOriginal for a
     * later update or validation.
     */
    private void setaTralocestDetalhe() {
        Logcat.i("renviTo", tagClasse + " - setaTralocestDetalhe()");
        if (tralocest != null) {
            produto = Produto.recuperaList(listaProdutos, tralocest.getId_produto());
            id_produto = tralocest.getId_produto();
            setaProduto();

            Estoque mEstoque = Estoque.recuperaList(listaEstoques, tralocestcab.getId_locestori(), tralocest.getId_produto());
            tralocest.setEstoqueSaida(mEstoque);

            Estoque mEstoque2 = Estoque.recuperaList(listaEstoques, tralocestcab.getId_locestdes(), tralocest.getId_produto());
            tralocest.setEstoqueEntrada(mEstoque2.getId() != null ? mEstoque2 : null);

            // These setText calls fire the field watchers in turn. The total is written last, so
            // its stored value replaces any total the earlier watchers computed.
            editQuatot.setText(String.valueOf(tralocest.getQuantidade()));

            if (tralocest.getValuni() != null) {
                editValuni.setText(String.valueOf(tralocest.getValuni()));
            } else {
                editValuni.setText("0");
            }

            if (tralocest.getValuni() != null) {
                editValtot.setText(String.valueOf(tralocest.getValliq()));
            } else {
                editValtot.setText("0");
            }

            // Edit rights show cancel and delete for the loaded item; without them the item can
            // only be viewed.
            if (acessoTotal.isEdicao()) {
                btnCancelar.setVisibility(View.VISIBLE);
                btnExcluir.setVisibility(View.VISIBLE);
            } else {
                btnCancelar.setVisibility(View.GONE);
                btnExcluir.setVisibility(View.GONE);
            }

            quantidadeOriginal = tralocest.getQuantidade();
        }
    }

    /**
     * Drops the selected product and item, resets the product label through setaProduto, and
     * empties the three value fields. Their watchers return early on empty text.
     */
    private void limparDetalhe() {
        Logcat.i("renviTo", tagClasse + " - limparDetalhe()");

        id_produto = null;
        produto = null;
        tralocest = null;
        setaProduto();

        editQuatot.setText("");
        editValuni.setText("");
        editValtot.setText("");

        btnExcluir.setVisibility(View.GONE);
        btnCancelar.setVisibility(View.GONE);
    }

    private AlertDialog confirmDeleteDetalheDetalhe() {
        // Asks before deleting the loaded item; btnExcluir only opens it for an item with an id.
        return new AlertDialog.Builder(this)
                .setTitle(getText(R.string.produto).toString())
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, whichButton) -> {
                    excluirDetalhe();
                    Logcat.i("renviTo", tagClasse + " - Excluir abastecimento - final");
                }
        ).setNegativeButton(getResources().getString(R.string.cancelar), (dialog, whichButton) -> {
            dialog.dismiss();
        }).create();
    }

    /**
     * Soft-deletes the item and reverses its movement: origin saldo goes up and destination saldo
     * goes down by the item's quantity. Example: origin 12, destination 13, quantity 8 give 20 and
     * 5. It then clears the detail and reloads the chain.
     */
    private void excluirDetalhe() {
        Logcat.i("renviTo", tagClasse + " - excluir " + tralocestcab.getId());
        FirebaseFirestore db1 = FirebaseFirestore.getInstance();
        tralocest.setAtualizou(true);
        tralocest.setDeleted(true);

        db1.collection("tralocest").document(tralocest.getId())
                .set(tralocest)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "tralocest salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no tralocest ", e));

        tralocestBox.put(tralocest);

        if (tralocest.getEstoqueSaida() != null) {
            tralocest.getEstoqueSaida().setSaldo(tralocest.getEstoqueSaida().getSaldo() + tralocest.getQuantidade());
            estoqueBox.put(tralocest.getEstoqueSaida());
        }

        if (tralocest.getEstoqueEntrada() != null) {
            tralocest.getEstoqueEntrada().setSaldo(tralocest.getEstoqueEntrada().getSaldo() - tralocest.getQuantidade());
            estoqueBox.put(tralocest.getEstoqueEntrada());
        }

        Toast.makeText(getApplicationContext(), getText(R.string.excluido_sucesso), Toast.LENGTH_SHORT).show();
        SharedPreferences preferences = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("alterou_tralocestcab", true);
        editor.apply();
        limparDetalhe();
        recuperaProduto();
    }

    /**
     * Shows a message in a dialog with a single OK button that closes it; all validation errors
     * use it.
     */
    private void mostraAlerta(String mensagem) {
        Logcat.w("renviTo", tagClasse + " - mostraAlerta() ");
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setTitle(getResources().getString(R.string.atencao));
        alertDialog.setMessage(mensagem);
        alertDialog.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> {
            dialog.cancel();
        });

        android.app.AlertDialog alert = alertDialog.create();
        alert.show();
    }


    /**
     * Hides the soft keyboard only when some view has focus, since that view's window token is
     * needed. Failures are only logged.
     */
    private void esconderTeclado() {
        Logcat.i("renviTo", tagClasse + " - esconderTeclado()");
        try {
            if (getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), 0);
            }
        } catch (Exception ex) {
            Logcat.i("renviTo", tagClasse + " - esconderTeclado() ERRO:" + ex.getMessage());
        }
    }

    /**
     * Turns the loaded header and its items into {"DataSource": [...]}, one object per item with
     * the header fields repeated. The JSON and the header id go into preferences, then the report
     * screen opens and this activity finishes.
     */
    private void gerarRelatorio() {
        try {
            SharedPreferences.Editor editor = getApplication().getSharedPreferences("com.br.renvito", MODE_PRIVATE).edit();
            //CRIA UM JSON CONTENDO UM JSONArray DE itens
            JSONObject json = new JSONObject();
            JSONArray mArrayRelatorio = new JSONArray();

            if (tralocestcab != null) {
                // Items come from the header's item list, which finaliza filled with their Produto
                // objects; a header without items gives an empty DataSource.
                for (Tralocest item : tralocestcab.getListaTralocest()) {
                    // MONTA UM JSON CONTENDO DADOS DE UM ITEM
                    JSONObject mItemJSon = new JSONObject();
                    try {
                        if (tralocestcab.getLocest_origem() != null && tralocestcab.getLocest_origem().getDescricao() != null) {
                            mItemJSon.put("LOCESTORI", tralocestcab.getLocest_origem().getDescricao());
                        }
                        if (tralocestcab.getLocest_destino() != null && tralocestcab.getLocest_destino().getDescricao() != null) {
                            mItemJSon.put("LOCESTDES", tralocestcab.getLocest_destino().getDescricao());
                        }
                        if (item.getProduto() != null && item.getProduto() != null) {
                            mItemJSon.put("PRODUTO", item.getProduto().getDescricao());
                            mItemJSon.put("UNIDADE", item.getProduto().getUnidade());
                        }
                        mItemJSon.put("NOME", tralocestcab.getNome_usuario());
                        mItemJSon.put("codigo", tralocestcab.getCodigo());
                        mItemJSon.put("dataString", tralocestcab.getDataString());
                        mItemJSon.put("usuario", tralocestcab.getNome_usuario());
                        mItemJSon.put("datalanString", tralocestcab.getDataLanString());
                        mItemJSon.put("NUMNF", tralocestcab.getNumnf());
                        mItemJSon.put("valuni", item.getValuni());
                        mItemJSon.put("quantidade", item.getQuantidade());
                        mItemJSon.put("valliq", item.getValliq());
                        mItemJSon.put("observacao", tralocestcab.getObservacao());
                        mItemJSon.put("ENTREGADOR", tralocestcab.getEntregador());
                        mItemJSon.put("RECEBEDOR", tralocestcab.getRecebedor());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //ADICIONA O ITEM NO ARRAY
                    mArrayRelatorio.put(mItemJSon);
                }
                //ARMAZENA JSONArray NO JSON PRINCIPAL
                json.put("DataSource", mArrayRelatorio);
                editor.putString("conteudo_relatorio", json.toString());
                editor.putString("id_tralocestcab", tralocestcab.getId());
                editor.apply();

                //Abre a tela do relatório.
                Intent it = new Intent(this, RelatorioActivity.class);
                // The company's configured report id is used when available; otherwise a fixed
                // report id is sent.
                if (conxemp != null && conxemp.getId_relatorio_tralocest() != null) {
                    it.putExtra("id_relatorio", conxemp.getId_relatorio_tralocest());
                } else {
                    it.putExtra("id_relatorio", "FD49032B-CC0D-449C-8619-882D7D239C1C");
                }
                it.putExtra("telaOrigem", "Transferencia");
                startActivity(it);
                // The activity finishes after opening the report, so going back from the report
                // does not return to this screen.
                this.finish();
            }
        } catch (Exception ex) {
            Logcat.i("renviTo", "OrdserdetActivityErro json " + ex.getMessage());
        }
    }
}
