/*
 * Screen that completes a service order being drafted. It loads the draft whose id is
 * "emDigitacao" followed by the filial, safra and user ids, plus the lookup data it needs, and
 * shows it for review. Loading is a chain: each recupera method runs one query in an AsyncTask
 * and, back on the UI thread, starts the next, ending in finaliza, which fills the views from the
 * fields the chain left behind. Saving is a second chain: salvar copies form values into ordser,
 * addOrdser stores it under a fresh Firestore id, then the linked plot, product and equipment rows
 * are inserted one at a time. limparTudo ends the flow by recording the order id in shared
 * preferences and then either building a JSON report for RelatorioActivity or returning to
 * MainActivity.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.BicoListAdapter;
import com.br.renvito.adapters.OrdserProdutoNovoListAdapter;
import com.br.renvito.entidade.Bico;
import com.br.renvito.entidade.Bico_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipe_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxequ;
import com.br.renvito.entidade.Ordserxequ_;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxpro_;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Ordserxsafxqua_;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipati_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The state is spread over many fields that the loading chain fills in order, so finaliza, salvar
 * and gerarRelatorio can only rely on them after the chain has reached them.
 */
public class OrdemDinamFinalizarActivity extends AppCompatActivity {

    /**
     * Prefix used in most log lines of this screen.
     */
    private static final String tagClasse = "OrdemDinamFinalizarActivity";

    /**
     * Nozzle slot, 1 to 3, that the nozzle picker fills next. A nozzle card sets it before the
     * list opens, and the list click and the "no nozzle" card both read it.
     */
    private int posicaoVazao = 1;
    /**
     * The draft order found by queryBuscaOrdser, or null when none exists. Until the chain sets
     * it, salvar returns at once. After addOrdser it holds the saved order with its new id.
     */
    public Ordser ordser;
    private EditText editPretra;
    private EditText editTemperatura;
    private EditText editUmidade;
    private EditText editVelven;
    private LinearLayout lnSelecaoBico;
    private LinearLayout lnFinalizar;
    /**
     * Ids of the nozzles picked for the three slots. They come from the activity type defaults or
     * the picker, and "no nozzle" sets them to null.
     */
    private String id_bico_vaz1;
    private String id_bico_vaz2;
    private String id_bico_vaz3;
    private BicoListAdapter adapterBico;
    private List<Bico> listaBicos;
    /**
     * Application type ("Terrestre" or another value) read at start only to preselect a radio
     * button. finaliza reads the preference again, and salvar takes the value from the radio group
     * instead.
     */
    private String tipaplagr;
    private RadioButton radioButtonAerea;
    private RadioButton radioButtonTerrestre;
    private CardView cardNenhumBico;
    private RecyclerView recyclerViewBico;
    private List<Tipati> listaTipatis;
    private TextView tvBico_vaz1;
    private TextView tvBico_vaz2;
    private TextView tvBico_vaz3;
    private EditText editTextIderes;
    private EditText editTextObs;
    private List<Produto> listaProdutos;
    private OrdserProdutoNovoListAdapter adapterListAplagr;
    private RecyclerView recyclerview;
    private TextView tvCodigo;
    private LinearLayout lnTalhao;
    private TextView tvAretot;
    private Conxemp conxemp;
    private CheckBox checkBoxImpressao;
    private TextView tvDatfin;
    private TextView tvDatpre;
    private TextView tvEquipe;
    private RadioGroup radioTipaplagr;
    private LinearLayout lnAplAgro;
    /**
     * Holds the latest conxemp task. recuperaConxempPadrao overwrites it when the fallback runs.
     */
    private AsyncTask<Void, Void, Void> taskConxemp;
    private LinearLayout lnBicos;
    private List<Quadra> listaQuadras;
    private List<Ordser> listaOrdsers;
    private List<Ordserxsafxqua> listaOrdserxsafxquas;
    /**
     * Product rows of the draft. setaAdapter shows them, the save chain re-links them and
     * gerarRelatorio writes one report row per entry.
     */
    private List<Ordserxpro> listaOrdserxprosOriginal;
    private List<Ordserxequ> listaOrdserxequ;
    private LinearLayout lnProgresso;
    private ScrollView scrollView;
    private List<Ordser> listaOrdsersTodas;
    private CardView cardDatfin;
    private CardView cardDatpre;
    private CardView cardTipo;
    private TextView tvTipati;
    private TextView tvQtde;
    private LinearLayout lnProduto;
    private CardView cardEquipe;
    private CardView cardBico_vaz1;
    private CardView cardBico_vaz2;
    private CardView cardBico_vaz3;
    private List<Cultura> listaCulturas;
    private List<Equipamento> listaEquipamentos;
    private List<Safxqua> listaSafxquas;
    private List<Variedade> listaVariedades;
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Equipe> listaEquipes;

    /**
     * Application object that supplies the filial, empresa, safra and user ids for every query,
     * and the sync cancel and error log calls.
     */
    private MyApp appGeral;
    /**
     * Firestore client that creates the document ids and receives each saved row.
     */
    private FirebaseFirestore db;
    /**
     * ObjectBox boxes for local storage, one per entity. All are bound in onCreate before the
     * loading chain starts.
     */
    private Box<Tipati> tipatiBox;
    private Box<Ordserxequ> ordserxequBox;
    private Box<Ordserxsafxqua> ordserxsafxquaBox;
    private Box<Bico> bicoBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Variedade> variedadeBox;
    private Box<Equipe> equipeBox;
    private Box<Quadra> quadraBox;
    private Box<Produto> produtoBox;
    private Box<Ordser> ordserBox;
    private Box<Ordserxpro> ordserxproBox;
    private Box<Equipamento> equipamentoBox;
    private Box<Cultura> culturaBox;
    private Box<Conxemp> conxempBox;

    /**
     * Binds every view and click handler, opens the boxes, then starts the loading chain. The
     * chain must come last because finaliza writes to these views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the handler as the default for uncaught exceptions on every thread of the process,
        // not only for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_ordem_finalizar);

        Logcat.i("renviTo","OrdemDinamFinalizarActivity - onCreate");

        // Cast is valid only if the application class is MyApp.
        appGeral = (MyApp) getApplicationContext();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Toolbar back does not finish this screen. It opens the previous wizard step chosen by
        // voltarTela.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo","OrdemDinamFinalizarActivity - onBack pressed");

            voltarTela();
        });

        lnProgresso = findViewById(R.id.lnProgresso);
        scrollView = findViewById(R.id.scrollView);
        lnFinalizar = findViewById(R.id.lnFinalizar);
        lnSelecaoBico = findViewById(R.id.lnSelecaoBico);

        tvCodigo = findViewById(R.id.tvCodigo);

        cardDatpre = findViewById(R.id.cardDatpre);
        // Both date cards open the same date screen.
        cardDatpre.setOnClickListener(view -> {
            Intent intent = new Intent(this, OrdemDataActivity.class);
            startActivity(intent);
        });

        tvDatpre = findViewById(R.id.tvDatpre);

        cardDatfin = findViewById(R.id.cardDatfin);
        cardDatfin.setOnClickListener(view -> {
            Intent intent = new Intent(this, OrdemDataActivity.class);
            startActivity(intent);
        });

        tvDatfin = findViewById(R.id.tvDatfin);

        cardTipo = findViewById(R.id.cardTipo);
        cardTipo.setOnClickListener(view -> {
            Intent intent = new Intent(this, OrdemDinamTipatilistActivity.class);
            startActivity(intent);
        });

        tvTipati = findViewById(R.id.tvTipati);

        cardEquipe = findViewById(R.id.cardEquipe);
        cardEquipe.setOnClickListener(view -> {
            Intent intent = new Intent(this, OrdemDinamEquipeActivity.class);
            startActivity(intent);
        });

        tvEquipe = findViewById(R.id.tvEquipe);

        // The preferences file "com.br.renvito" is shared by the order wizard. Its keys drive the
        // mode and the visible sections here.
        SharedPreferences sp = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        tipaplagr = sp.getString("tipaplagr_ordem_digitacao", "Terrestre");

        radioTipaplagr = findViewById(R.id.radioTipaplagr);
        radioButtonTerrestre = findViewById(R.id.radioButtonTerrestre);
        radioButtonAerea = findViewById(R.id.radioButtonAerea);

        // Any stored value other than "Terrestre" checks the aerial option.
        if (tipaplagr.equals("Terrestre")) {
            radioButtonTerrestre.setChecked(true);
            radioButtonAerea.setChecked(false);
        } else {
            radioButtonTerrestre.setChecked(false);
            radioButtonAerea.setChecked(true);
        }

        lnAplAgro = findViewById(R.id.lnAplAgro);

        editVelven = findViewById(R.id.editVelven);
        editUmidade = findViewById(R.id.editUmidade);
        editTemperatura = findViewById(R.id.editTemperatura);
        editPretra = findViewById(R.id.editPretra);

        lnBicos = findViewById(R.id.lnBicos);

        cardBico_vaz1 = findViewById(R.id.cardBico_vaz1);
        // Each nozzle card hides the form and footer, shows the picker list, and records which
        // slot the next pick fills.
        cardBico_vaz1.setOnClickListener(view -> {
            scrollView.setVisibility(View.GONE);
            lnFinalizar.setVisibility(View.GONE);
            lnSelecaoBico.setVisibility(View.VISIBLE);
            posicaoVazao = 1;
        });
        tvBico_vaz1 = findViewById(R.id.tvBico_vaz1);

        cardBico_vaz2 = findViewById(R.id.cardBico_vaz2);
        cardBico_vaz2.setOnClickListener(view -> {
            scrollView.setVisibility(View.GONE);
            lnFinalizar.setVisibility(View.GONE);
            lnSelecaoBico.setVisibility(View.VISIBLE);
            posicaoVazao = 2;
        });
        tvBico_vaz2 = findViewById(R.id.tvBico_vaz2);

        cardBico_vaz3 = findViewById(R.id.cardBico_vaz3);
        cardBico_vaz3.setOnClickListener(view -> {
            scrollView.setVisibility(View.GONE);
            lnFinalizar.setVisibility(View.GONE);
            lnSelecaoBico.setVisibility(View.VISIBLE);
            posicaoVazao = 3;
        });
        tvBico_vaz3 = findViewById(R.id.tvBico_vaz3);

        recyclerViewBico = findViewById(R.id.recyclerViewBico);
        recyclerViewBico.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        cardNenhumBico = findViewById(R.id.cardNenhumBico);
        // "No nozzle" closes the picker and clears the current slot's label and id. In salvar a
        // cleared id is skipped, so it does not overwrite a value already on the order.
        cardNenhumBico.setOnClickListener(view -> {
            sairExibicaoBico();
            if (posicaoVazao == 1) {
                tvBico_vaz1.setText("");
                id_bico_vaz1 = null;
            } else if (posicaoVazao == 2) {
                tvBico_vaz2.setText("");
                id_bico_vaz2 = null;
            } else if (posicaoVazao == 3) {
                tvBico_vaz3.setText("");
                id_bico_vaz3 = null;
            }
        });

        editTextIderes = findViewById(R.id.editTextIderes);

        Button btnIderes = findViewById(R.id.btnIderes);
        // Opens the ideres list for the current filial with request code 5. onActivityResult
        // matches on that code.
        btnIderes.setOnClickListener(view -> {
            Intent intent = new Intent(this, IdereslistActivity.class);
            intent.putExtra("id_filial", appGeral.getId_filial());
            intent.putExtra("exibirTodos", false);
            intent.putExtra("origem", "cadastro");
            // Flags set to 0 replace any flags set on the intent before.
            intent.setFlags(0); //!< Clear all flags!!!!
            startActivityForResult(intent, 5);
        });

        editTextObs = findViewById(R.id.editTextObs);

        lnTalhao = findViewById(R.id.lnTalhao);
        // Plots and products are edited on their own wizard screens. Tapping these sections opens
        // them rather than editing here.
        lnTalhao.setOnClickListener(view -> {
            Intent intent = new Intent(this, OrdemDinamSafxquaListActivity.class);
            startActivity(intent);
        });

        tvAretot = findViewById(R.id.tvAretot);
        tvQtde = findViewById(R.id.tvQtde);
        lnProduto = findViewById(R.id.lnProduto);
        lnProduto.setOnClickListener(view -> {
            Intent intent = new Intent(this, OrdemDinamProdutoActivity.class);
            startActivity(intent);
        });

        recyclerview = findViewById(R.id.recycler_view);
        recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        Button btnPausar = findViewById(R.id.btnVoltar);
        btnPausar.setOnClickListener(view -> {
            Logcat.i("renviTo","OrdemDinamFinalizarActivity - btnPausar");

            voltarTela();
        });

        checkBoxImpressao = findViewById(R.id.checkBoxImpressao);

        Button btnProximo = findViewById(R.id.btnProximo);
        // Save starts the whole persistence chain through salvar.
        btnProximo.setOnClickListener(view -> {
            salvar();
        });

        // Each box is taken from the shared ObjectBox store. produtoBox and ordserxproBox are
        // assigned twice, and the later call gives the same kind of box.
        tipatiBox = ObjectBox.get().boxFor(Tipati.class);
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);
        ordserxsafxquaBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
        equipeBox = ObjectBox.get().boxFor(Equipe.class);
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        bicoBox = ObjectBox.get().boxFor(Bico.class);
        ordserxequBox = ObjectBox.get().boxFor(Ordserxequ.class);
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        conxempBox = ObjectBox.get().boxFor(Conxemp.class);

        // One Firestore instance is used for every document created during save.
        db = FirebaseFirestore.getInstance();

        // Both the weather fields and the nozzle section depend on the "aplagr" preference.
        // finaliza later hides the nozzles again when no nozzle is loaded.
        lnAplAgro.setVisibility(sp.getBoolean("aplagr", false) ? View.VISIBLE : View.GONE);
        lnBicos.setVisibility(sp.getBoolean("aplagr", false) ? View.VISIBLE : View.GONE);

        // First step of the loading chain: tipati, conxemp, cultura, bico, equipe, equipamento,
        // produto, quadra, variedade, safxqua, safxquaxvar, the three draft link tables, the draft
        // order, all orders, then finaliza.
        recuperaTipati();
    }

    /**
     * Chooses the previous wizard step: equipment if any equipment loaded, else teams if any team
     * loaded, else products. It starts that screen without finishing this one. Before the chain
     * loads the lists, both are null and it falls to products.
     */
    private void voltarTela() {
        if (listaEquipamentos != null && listaEquipamentos.size() > 0) {
            Intent intent = new Intent(getApplicationContext(), OrdemDinamEquipamentoActivity.class);
            startActivity(intent);
        } else if (listaEquipes != null && listaEquipes.size() > 0) {
            Intent intent = new Intent(getApplicationContext(), OrdemDinamEquipeActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), OrdemDinamProdutoActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Reverses what a nozzle card click does: form and footer visible, picker hidden.
     */
    private void sairExibicaoBico() {
        scrollView.setVisibility(View.VISIBLE);
        lnFinalizar.setVisibility(View.VISIBLE);
        lnSelecaoBico.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        Logcat.i("renviTo","OrdemDinamFinalizarActivity - onCreateOptionsMenu(Menu menu) ");

        getMenuInflater().inflate(R.menu.menu_ordser_dinamica, menu); //Optionsmenu
        return true;
    }

    /**
     * Only the cancel item has an action, which acts as the system back. Every item is reported as
     * handled by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Logcat.i("renviTo","OrdemDinamFinalizarActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());

        int id = item.getItemId();

        if (id == R.id.menu_cancelar) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Only handles request 5 with RESULT_OK. Other results, including a cancelled pick, leave the
     * ideres field unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logcat.i("renviTo","OrdemDinamFinalizarActivity - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);

        if ((resultCode == Activity.RESULT_OK) && (requestCode == 5)) {
            editTextIderes.setText(intent.getStringExtra("ideres"));
        }
    }

    /**
     * On API 11 and up the task goes to the shared thread pool. Older devices use the plain
     * execute call.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /*Recupera Tipatis*/
    private void recuperaTipati() {

        Logcat.w("renviTo", tagClasse + " - recuperaTipati()");

        // Step 1 of the chain. The query runs in the background, then the UI thread checks
        // cancellation and moves to conxemp. When the query returns null or an empty list, the
        // chain still continues.
        AsyncTask<Void, Void, Void> task = (new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The field is written on the worker thread and read later on the UI thread by
                    // the callbacks of later steps.
                    listaTipatis = queryBuscaTipati(appGeral.getId_filial());

                    // Logging and the next step must run on the UI thread because the later steps
                    // end by touching views.
                    runOnUiThread(() -> {
                        if (!isCancelled()) {

                            if (listaTipatis == null || listaTipatis.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Tipatis NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Tipati encontrada");
                            }

                            // Continue only from inside this callback, which keeps every step in
                            // strict order.
                            recuperaConxemp();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaTipati()\n\n" + e.getMessage());

                    runOnUiThread(() -> {

                    });
                }
                return null;
            }
        });
        runAsyncTask(task);
    }
    /**
     * Returns every non-deleted Tipati. id_filial appears only in the log, not in the filter. Any
     * exception is logged and turns into null.
     */
    private List<Tipati> queryBuscaTipati(String id_filial) {
        Logcat.w("renviTo", tagClasse + " - queryBuscaTipati() - id_filial: " + id_filial);
        try {

            Query<Tipati> tipatiQuery = tipatiBox.query().equal(Tipati_.deleted, false).build();

            return tipatiQuery.find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaTipati() ERRO: " + e.getMessage());
            return null;
        }
    }

    /*Recupera Conxemp*/
    private void recuperaConxemp() {

        Logcat.w("renviTo", tagClasse + " - recuperaConxemp()");

        // Step 2. It looks up conxemp for the current empresa and, when none is found, falls back
        // to recuperaConxempPadrao. If an exception escapes, it is recorded with gravarErro and
        // the chain stops here.
        taskConxemp = (new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    final List<Conxemp> conxemps = queryBuscaConxemp(appGeral.getId_empresa());

                    runOnUiThread(() -> {
                        if (!isCancelled()) {

                            // When nothing matches the empresa, the empresa "1" lookup runs next
                            // and decides the next step itself.
                            if (conxemps == null || conxemps.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Conxemps NÃO encontradas");
                                recuperaConxempPadrao();
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Conxemp encontrada");
                                // Only the first match is used, and it is also handed to the app
                                // so other screens can read it.
                                conxemp = conxemps.get(0);

                                appGeral.setConxemp(conxemp);

                                recuperaCultura();
                            }
                        }
                    });
                } catch (Exception e) {
                    String msg = tagClasse + " Erro no recuperaConxemp()\n\n" + e.getMessage();
                    appGeral.gravarErro(msg);
                }
                return null;
            }
        });
        runAsyncTask(taskConxemp);
    }
    private void recuperaConxempPadrao() {

        Logcat.w("renviTo", tagClasse + " - recuperaConxempPadrao()");

        // Fallback lookup with empresa id "1". Unlike step 2, it moves on to cultura whether or
        // not a row is found, leaving conxemp null when empty.
        taskConxemp = (new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    final List<Conxemp> conxemps = queryBuscaConxemp("1");

                    runOnUiThread(() -> {
                        if (!isCancelled()) {

                            if (conxemps == null || conxemps.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Conxemps NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Conxemp encontrada");
                                conxemp = conxemps.get(0);

                                appGeral.setConxemp(conxemp);
                            }

                            // Outside the if, so the chain continues with or without a conxemp.
                            recuperaCultura();
                        }
                    });
                } catch (Exception e) {
                    String msg = tagClasse + " Erro no recuperaConxemp()\n\n" + e.getMessage();
                    appGeral.gravarErro(msg);
                }
                return null;
            }
        });
        runAsyncTask(taskConxemp);
    }
    private List<Conxemp> queryBuscaConxemp(String id_empresa) {
        Logcat.w("renviTo", tagClasse + " - queryBuscaConxemp() ");
        try {

            // Rows must match the given empresa and not be deleted. A query failure is logged and
            // returns null, which callers treat like an empty list.
            Query<Conxemp> conxempQuery = conxempBox
                    .query(Conxemp_.id_empresa.equal(id_empresa)
                            .and(Conxemp_.deleted.equal(false))).build();

            return conxempQuery.find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaConxemp() ERRO: " + e.getMessage());
            return null;
        }
    }

    /*Recupera Cultura*/
    private void recuperaCultura() {

        Logcat.w("renviTo", tagClasse + " - recuperaCultura()");

        // Step 3. It loads cultures and, on an empty or null result, retries once with "1" on the
        // UI thread before moving to nozzles. This callback does not check isCancelled.
        AsyncTask<Void, Void, Void> task = (new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCulturas = queryBuscaCultura(appGeral.getId_empresa());

                    runOnUiThread(() -> {

                        if (listaCulturas == null || listaCulturas.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Culturas NÃO encontradas");
                            // This retry calls the same query, which filters only on deleted, so
                            // it repeats the first result. It runs on the UI thread.
                            listaCulturas = queryBuscaCultura("1");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Cultura encontrada");
                        }

                        recuperaBico();
                    });
                } catch (Exception e) {
                    String msg = tagClasse + " - Erro no recuperaCultura()\n\n" + e.getMessage();
                    Logcat.w("renviTo", msg);
                }
                return null;
            }
        });
        runAsyncTask(task);
    }
    private List<Cultura> queryBuscaCultura(String id_empresa) {
        Logcat.w("renviTo", tagClasse + " - queryBuscaCultura() - id_empresa: " + id_empresa);
        try {

            // Only the deleted flag filters. id_empresa is used only in the log line.
            Query<Cultura> culturaQuery = culturaBox.query(Cultura_.deleted.equal(false)).build();

            return culturaQuery.find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaCultura() ERRO: " + e.getMessage());
            return null;
        }
    }

    /*Recupera Bico*/
    private void recuperaBico() {

        Logcat.w("renviTo", tagClasse + " - recuperaBico()");

        // Step 4. It loads the nozzles of the current empresa for the picker and for the defaults
        // in finaliza, then goes on to teams.
        AsyncTask<Void, Void, Void> task = (new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaBicos = queryBuscaBico();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {

                            if (listaBicos == null || listaBicos.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Bicos NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Bico encontrada");
                            }

                            recuperaEquipe();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaBico()\n\n" + e.getMessage());
                }
                return null;
            }
        });
        runAsyncTask(task);
    }
    private List<Bico> queryBuscaBico() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaBico(): ");
        try {

            // Nozzles are filtered by empresa and not deleted. finaliza reads listaBicos.size(),
            // so a null result from the catch reaches it as null.
            Query<Bico> bicoQuery = bicoBox.query(
                    Bico_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Bico_.deleted.equal(false)))
                    .build();

            return bicoQuery.find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaBico() ERRO: " + e.getMessage());
            return null;
        }
    }

    /*Recupera Equipes*/
    private void recuperaEquipe() {

        Logcat.w("renviTo", tagClasse + " - recuperaEquipe()");

        // Step 5. The loaded team list is used by finaliza to name the order's team and by
        // voltarTela to choose the back target.
        AsyncTask<Void, Void, Void> task = (new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaEquipes = queryBuscaEquipe();

                    runOnUiThread(() -> {

                        if (!isCancelled()) {
                            if (listaEquipes == null || listaEquipes.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Equipes NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Equipe encontrada");
                            }
                            recuperaEquipamento();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaEquipe()\n\n" + e.getMessage());
                }
                return null;
            }
        });
        runAsyncTask(task);
    }
    private List<Equipe> queryBuscaEquipe() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEquipe(): ");
        try {
            // Teams are scoped by filial, not by empresa.
            Query<Equipe> equipeQuery = equipeBox
                    .query(Equipe_.id_filial.equal(appGeral.getId_filial())
                            .and(Equipe_.deleted.equal(false))).build();
            return equipeQuery.find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEquipe() ERRO: " + e.getMessage());
            return null;
        }
    }

    /*Recupera Equipamentos*/
    private void recuperaEquipamento() {

        Logcat.w("renviTo", tagClasse + " - recuperaEquipamento()");

        // Step 6. Equipment is loaded only to see whether any exists, which voltarTela uses to
        // route back. No isCancelled check here.
        AsyncTask<Void, Void, Void> task = (new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaEquipamentos = queryBuscaEquipamento();

                    runOnUiThread(() -> {

                        if (listaEquipamentos == null || listaEquipamentos.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Equipamentos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Equipamento encontrada");
                        }

                        recuperaProduto();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaEquipamento()\n\n" + e.getMessage());
                }
                return null;
            }
        });
        runAsyncTask(task);
    }
    private List<Equipamento> queryBuscaEquipamento() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() ");
        try {

            // Equipment is scoped by empresa and excludes deleted rows.
            Query<Equipamento> equipamentoQuery = equipamentoBox
                    .query(Equipamento_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Equipamento_.deleted.equal(false))).build();

            return equipamentoQuery.find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() ERRO: " + e.getMessage());
            return null;
        }
    }

    /*Recupera Produtos*/
    private void recuperaProduto() {

        Logcat.w("renviTo", tagClasse + " - recuperaProduto()");

        // Step 7. The product catalogue is used by setaAdapter to attach a Produto to each draft
        // product row.
        AsyncTask<Void, Void, Void> task = (new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaProdutos = queryBuscaProduto();

                    runOnUiThread(() -> {

                        if (listaProdutos == null || listaProdutos.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Produtos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Produto encontrada");
                        }

                        recuperaQuadra();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaProduto()\n\n" + e.getMessage());
                }
                return null;
            }
        });
        runAsyncTask(task);
    }
    private List<Produto> queryBuscaProduto() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaProduto() ");
        try {

            // Every non-deleted product, with no empresa filter.
            Query<Produto> produtoQuery = produtoBox.query().equal(Produto_.deleted, false).build();

            return produtoQuery.find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaProduto() ERRO: " + e.getMessage());
            return null;
        }
    }

    /*Recupera Quadras*/
    private void recuperaQuadra() {

        Logcat.w("renviTo", tagClasse + " - recuperaQuadra()");

        // Step 8. The plots of the filial, which finaliza attaches to each draft plot link.
        AsyncTask<Void, Void, Void> task = (new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaQuadras = queryBuscaQuadra();

                    runOnUiThread(() -> {

                        if (listaQuadras == null || listaQuadras.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Quadras NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Quadra encontrada");
                        }

                        recuperaVariedade();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaQuadra()\n\n" + e.getMessage());

                    runOnUiThread(() -> {

                    });
                }
                return null;
            }
        });
        runAsyncTask(task);
    }
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() : ");
        try {

            // Plots are scoped by filial and exclude deleted rows.
            Query<Quadra> quadraQuery = quadraBox
                    .query(Quadra_.id_filial.equal(appGeral.getId_filial())
                            .and(Quadra_.deleted.equal(false)))
                    .build();

            return quadraQuery.find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ERRO: " + e.getMessage());
            return null;
        }
    }

    /*Recupera Variedades*/
    private void recuperaVariedade() {
        Logcat.w("renviTo", tagClasse + " - recuperaVariedade()");

        // Step 9. Varieties for the plot links. Errors here go to both gravarErro and the log, and
        // the chain stops.
        AsyncTask<Void, Void, Void> task = (new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaVariedades = queryBuscaVariedade();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaVariedades == null || listaVariedades.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Variedades NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Variedade encontrada");
                            }

                            recuperaSafxqua();
                        }
                    });

                } catch (Exception e) {
                    String msg = tagClasse + " Erro no recuperaVariedade()\n\n" + e.getMessage();
                    appGeral.gravarErro(msg);

                    runOnUiThread(() -> {
                        Logcat.w("renviTo", tagClasse + " - Erro no recuperaVariedade()\n\n" + e.getMessage());
                    });
                }
                return null;
            }
        });
        runAsyncTask(task);
    }
    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade() ");
        try {

            // Varieties are scoped by empresa and exclude deleted rows.
            Query<Variedade> variedadeQuery = variedadeBox
                    .query(Variedade_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Variedade_.deleted.equal(false))).build();

            return variedadeQuery.find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade() ERRO: " + e.getMessage());
            return null;
        }
    }

    /*Recupera Safxqua*/
    private void recuperaSafxqua() {

        Logcat.w("renviTo", tagClasse + " - recuperaSafxqua()");

        // Step 10. Season plots of the current safra, which finaliza matches against the draft
        // plot links.
        AsyncTask<Void, Void, Void> task = (new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquas = queryBuscaSafxqua();

                    runOnUiThread(() -> {
                        if (listaSafxquas == null || listaSafxquas.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Safxquas NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Safxqua encontrada");
                        }
                        recuperaSafxquaxvar();
                    });
                } catch (Exception e) {
                    String msg = tagClasse + " - Erro no recuperaSafxqua()\n\n" + e.getMessage();
                    Logcat.w("renviTo", msg);

                    runOnUiThread(() -> {

                    });
                }
                return null;
            }
        });
        runAsyncTask(task);
    }
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua()  ");
        try {

            // Season plots are scoped by safra, not by filial.
            Query<Safxqua> safxquaQuery = safxquaBox
                    .query(Safxqua_.id_safra.equal(appGeral.getId_safra())
                            .and(Safxqua_.deleted.equal(false))).build();

            return safxquaQuery.find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ERRO: " + e.getMessage());
            return null;
        }
    }

    /*Recupera Safxquaxvars*/
    private void recuperaSafxquaxvar() {

        Logcat.w("renviTo", tagClasse + " - recuperaSafxquaxvar()");

        // Step 11. The safxquaxvar rows are loaded and logged, but finaliza and the save chain do
        // not read this list.
        AsyncTask<Void, Void, Void> task = (new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaSafxquaxvars = queryBuscaSafxquaxvar();

                    runOnUiThread(() -> {
                        if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Safxquaxvars NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Safxquaxvar encontrada");
                        }

                        recuperaOrdserxsafxqua();
                    });
                } catch (Exception e) {
                    String msg = tagClasse + " - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage();
                    Logcat.w("renviTo", msg);

                    runOnUiThread(() -> {

                    });
                }
                return null;
            }
        });
        runAsyncTask(task);
    }
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ");
        try {

            // Scoped by safra and excluding deleted rows.
            Query<Safxquaxvar> safxquaxvarQuery = safxquaxvarBox
                    .query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra())
                            .and(Safxquaxvar_.deleted.equal(false))).build();

            return safxquaxvarQuery.find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
            return null;
        }
    }

    /*Recupera Ordserxsafxqua*/
    private void recuperaOrdserxsafxqua() {

        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxsafxqua()");

        // Step 12. Plot links of the draft, which are both shown and re-saved under the new order
        // id.
        AsyncTask<Void, Void, Void> task = (new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaOrdserxsafxquas = queryBuscaOrdserxsafxqua();

                    runOnUiThread(() -> {
                        if (listaOrdserxsafxquas == null || listaOrdserxsafxquas.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Ordserxsafxquas NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordserxsafxqua encontrada");
                        }
                        recuperaOrdserxpro();
                    });
                } catch (Exception e) {
                    final String msg = tagClasse + " - Erro no recuperaOrdserxsafxqua()\n\n" + e.getMessage();
                    Logcat.w("renviTo", msg);

                    runOnUiThread(() -> {

                    });
                }
                return null;
            }
        });
        runAsyncTask(task);
    }
    private List<Ordserxsafxqua> queryBuscaOrdserxsafxqua() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxsafxqua()");
        try {

            // The draft key is the literal "emDigitacao" followed by the filial, safra and user
            // ids. For ids F, S and U the key is "emDigitacaoFSU". The draft order and its link
            // rows all share this key.
            Query<Ordserxsafxqua> ordserxsafxquaQuery = ordserxsafxquaBox
                    .query(Ordserxsafxqua_.id_ordser.equal("emDigitacao" + appGeral.getId_filial() + appGeral.getId_safra() + appGeral.getId_usuario())
                            .and(Ordserxsafxqua_.deleted.equal(false)))
                    .build();

            return ordserxsafxquaQuery.find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxsafxqua() ERRO: " + e.getMessage());
            return null;
        }
    }

    /*Recupera Ordserxpros*/
    private void recuperaOrdserxpro() {

        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxpro()");

        // Step 13. Product rows of the draft, used for the list, the save chain and the report.
        AsyncTask<Void, Void, Void> task = (new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxprosOriginal = queryBuscaOrdserxpro();

                    runOnUiThread(() -> {
                        if (listaOrdserxprosOriginal == null || listaOrdserxprosOriginal.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Ordserxpros NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordserxpro encontrada");
                        }
                        recuperaOrdserxequ();
                    });
                } catch (Exception e) {
                    String msg = tagClasse + " - Erro no recuperaOrdserxpro()\n\n" + e.getMessage();
                    Logcat.w("renviTo", msg);
                }
                return null;
            }
        });
        runAsyncTask(task);
    }
    private List<Ordserxpro> queryBuscaOrdserxpro() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxpro() ");
        try {

            // Same draft key as the plot links, so only this user's draft in this filial and safra
            // is read.
            Query<Ordserxpro> ordserxproQuery = ordserxproBox
                    .query(Ordserxpro_.id_ordser.equal("emDigitacao" + appGeral.getId_filial() + appGeral.getId_safra() + appGeral.getId_usuario())
                            .and(Ordserxpro_.deleted.equal(false)))
                    .build();

            return ordserxproQuery.find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxpro() ERRO: " + e.getMessage());
            return null;
        }
    }

    /*Recupera Ordserxequs*/
    private void recuperaOrdserxequ() {

        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxequ()");

        // Step 14. Equipment links of the draft, inserted last in the save chain.
        AsyncTask<Void, Void, Void> task = (new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxequ = queryBuscaOrdserxequ();

                    runOnUiThread(() -> {
                        if (listaOrdserxequ == null || listaOrdserxequ.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Ordserxequs NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordserxequ encontrada");
                        }
                        recuperaOrdser();
                    });
                } catch (Exception e) {
                    String msg = tagClasse + " - Erro no recuperaOrdserxequ()\n\n" + e.getMessage();
                    Logcat.w("renviTo", msg);
                }
                return null;
            }
        });
        runAsyncTask(task);
    }
    private List<Ordserxequ> queryBuscaOrdserxequ() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxequ() ");
        try {
            // Equipment links use the same draft key.
            Query<Ordserxequ> ordserxequQuery = ordserxequBox
                    .query(Ordserxequ_.id_ordser.equal("emDigitacao" + appGeral.getId_filial() + appGeral.getId_safra() + appGeral.getId_usuario())
                            .and(Ordserxequ_.deleted.equal(false)))
                    .build();

            return ordserxequQuery.find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxequ() ERRO: " + e.getMessage());
            return null;
        }
    }

    /*Recupera Ordsers*/
    private void recuperaOrdser() {

        Logcat.w("renviTo", tagClasse + " - recuperaOrdser()");

        // Step 15. It loads the draft order itself. ordser becomes the first match, or null when
        // there is no draft. With null, finaliza leaves the form empty and salvar does nothing.
        AsyncTask<Void, Void, Void> task = (new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdsers = queryBuscaOrdser();

                    runOnUiThread(() -> {

                        if (!isCancelled()) {

                            // Only the first row is used if several match the draft key.
                            if (listaOrdsers == null || listaOrdsers.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Ordsers NÃO encontradas");
                                ordser = null;
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Ordser encontrada");
                                ordser = listaOrdsers.get(0);
                            }

                            recuperaOrdserTodas();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdser()\n\n" + e.getMessage());

                    runOnUiThread(() -> {

                    });
                }
                return null;
            }
        });
        runAsyncTask(task);
    }
    private List<Ordser> queryBuscaOrdser() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ");
        try {

            // The draft must match safra, filial and the composite draft id, and must not be
            // deleted.
            Query<Ordser> ordserQuery = ordserBox
                    .query(Ordser_.id_safra.equal(appGeral.getId_safra())
                            .and(Ordser_.id_filial.equal(appGeral.getId_filial()))
                            .and(Ordser_.id.equal("emDigitacao" + appGeral.getId_filial() + appGeral.getId_safra() + appGeral.getId_usuario()))
                            .and(Ordser_.deleted.equal(false))).build();

            return ordserQuery.find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ERRO: " + e.getMessage());
            return null;
        }
    }

    /*Recupera Ordsers Todas*/
    private void recuperaOrdserTodas() {

        Logcat.w("renviTo", tagClasse + " - recuperaOrdserTodas()");

        // Step 16. It loads every order of the filial and safra so finaliza can work out the next
        // sequential code, then ends the chain in finaliza.
        AsyncTask<Void, Void, Void> task = (new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdsersTodas = queryBuscaOrdserTodas();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {

                            if (listaOrdsersTodas == null || listaOrdsersTodas.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Ordsers TODAS NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Ordser TODAS encontrada");
                            }

                            // Last step. Every list field is set by now, unless a query failed and
                            // left it null.
                            finaliza();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserTodas()\n\n" + e.getMessage());

                    runOnUiThread(() -> {

                    });
                }
                return null;
            }
        });
        runAsyncTask(task);
    }
    private List<Ordser> queryBuscaOrdserTodas() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserTodas() ");
        try {

            // All non-deleted orders of the filial and safra, including the draft itself.
            Query<Ordser> ordserQuery = ordserBox
                    .query(Ordser_.id_safra.equal(appGeral.getId_safra())
                            .and(Ordser_.id_filial.equal(appGeral.getId_filial()))
                            .and(Ordser_.deleted.equal(false)))
                    .build();

            return ordserQuery.find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserTodas() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fills the screen once the chain has loaded everything. It sets up the nozzle picker, works
     * out the next order code, applies the activity type defaults, and resolves the plot links so
     * gerarRelatorio can read their descriptions later.
     */
    private void finaliza() {
        // The ideres field is locked only when conxemp explicitly holds false. With no conxemp, or
        // a null flag, it stays editable.
        if (conxemp != null && conxemp.getPeraltideres() != null && !conxemp.getPeraltideres()) {
            editTextIderes.setEnabled(false);
        }

        SharedPreferences sp = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);

        // The nozzle section needs both loaded nozzles and the "aplagr" preference.
        lnBicos.setVisibility(((listaBicos.size() > 0) && sp.getBoolean("aplagr", false)) ? View.VISIBLE : View.GONE);

        if (listaBicos.size() > 0) {
            adapterBico = new BicoListAdapter(this, listaBicos);

            // A tapped nozzle fills the slot chosen by the last nozzle card: its id is kept for
            // salvar and its description shown, then the picker closes.
            adapterBico.SetOnItemClickListener(position -> {
                try {
                    Logcat.w("renviTo", "adapterBico onItemClick");
                    if (posicaoVazao == 1) {
                        id_bico_vaz1 = listaBicos.get(position).getId();
                        tvBico_vaz1.setText(listaBicos.get(position).getDescricao());
                        sairExibicaoBico();
                    } else if (posicaoVazao == 2) {
                        id_bico_vaz2 = listaBicos.get(position).getId();
                        tvBico_vaz2.setText(listaBicos.get(position).getDescricao());
                        sairExibicaoBico();
                    } else if (posicaoVazao == 3) {
                        id_bico_vaz3 = listaBicos.get(position).getId();
                        tvBico_vaz3.setText(listaBicos.get(position).getDescricao());
                        sairExibicaoBico();
                    }
                } catch (Exception e) {
                    Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
                }
            });

            recyclerViewBico.setAdapter(adapterBico);
        }

        // Everything below needs a draft order. Without one the screen keeps its empty fields.
        if (ordser != null) {

            /*Recupera código*/
            List<Ordser> listaOrdsersTodasHelper = new ArrayList<>();
            // A null list from a failed query counts as empty, so the code starts at 1.
            if (listaOrdsersTodas != null) {
                listaOrdsersTodasHelper = listaOrdsersTodas;
            }

            int base = 0;
            // The highest numeric code among the orders becomes the base. A non-numeric or null
            // code counts as "0" and is skipped. For codes "0007", "0012" and "A1" the base is 12.
            for (Ordser ordser: listaOrdsersTodasHelper) {

                if (MyApp.isNumber(ordser != null && ordser.getCodigo() != null ? ordser.getCodigo() : "0")) {
                    if (Integer.parseInt(ordser != null && ordser.getCodigo() != null ? ordser.getCodigo() : "0") > base) {
                        base = Integer.parseInt(ordser.getCodigo());
                    }
                }

            }

            // The next code is one above the highest. With no numeric codes it is 1.
            base++;

            String codigoNovo = String.valueOf(base);
            String retorno = new String(codigoNovo);
            String zeros = "0000";
            // Left pad to four digits: for "13", "0000".substring(2) gives "00" and the result is
            // "0013". This covers codes of up to four digits, and a longer code makes substring
            // throw.
            retorno = zeros.substring(retorno.length()) + retorno;

            // The padded code goes on screen and is copied into the order, so the saved code
            // matches what the user sees.
            tvCodigo.setText(retorno);
            /*Recupera código - end*/

            ordser.setCodigo(tvCodigo.getText().toString());

            // Dates come from the draft and are set on the date screen opened by the date cards.
            if (ordser.getDatpreString() != null) {
                tvDatpre.setText(ordser.getDatpreString());
            }

            if (ordser.getDatfinString() != null) {
                tvDatfin.setText(ordser.getDatfinString());
            }

            // The activity type fills its description and default weather values. pH goes straight
            // into the order, not into a field. The tipati is stored on the order for the report.
            if (ordser.getId_tipati() != null && listaTipatis != null) {
                Tipati tipati = Tipati.recuperaList(listaTipatis, ordser.getId_tipati());
                tvTipati.setText(tipati.getDescricao());

                ordser.setTipati(tipati);

                // Each default fills its field only when set, so a field with no default keeps its
                // empty text.
                if (tipati.getVelven() != null) {
                    editVelven.setText(String.valueOf(tipati.getVelven()));
                }

                if (tipati.getUmidade() != null) {
                    editUmidade.setText(String.valueOf(tipati.getUmidade()));
                }

                if (tipati.getTemperatura() != null) {
                    editTemperatura.setText(String.valueOf(tipati.getTemperatura()));
                }

                if (tipati.getPhcal() != null) {
                    ordser.setPhcal(tipati.getPhcal());
                }

                if (tipati.getPretra() != null) {
                    editPretra.setText(String.valueOf(tipati.getPretra()));
                }

                // Default nozzles apply only in agricultural mode. The stored application type
                // decides between the ground (ter) and aerial (aer) ids of the activity type.
                if (sp.getBoolean("aplagr", false) == true) {
                    Bico bico;

                    // Read again from preferences, not from the radio group, so a change to the
                    // radio on this screen does not change the defaults.
                    String tipaplagr = sp.getString("tipaplagr_ordem_digitacao", "Terrestre");
                    if (tipaplagr.equals("Terrestre")) {
                        if (tipati.getId_bico_ter_vaz1() != null) {
                            id_bico_vaz1 = tipati.getId_bico_ter_vaz1();
                            bico = Bico.recuperaList(listaBicos, id_bico_vaz1);
                            // The default id is kept even when the looked-up nozzle has no id. The
                            // label is set only when the looked-up Bico has an id.
                            if (bico.getId() != null) {
                                tvBico_vaz1.setText(bico.getDescricao());
                            }
                        }

                        if (tipati.getId_bico_ter_vaz2() != null) {
                            id_bico_vaz2 = tipati.getId_bico_ter_vaz2();
                            bico = Bico.recuperaList(listaBicos, id_bico_vaz2);
                            if (bico.getId() != null) {
                                tvBico_vaz2.setText(bico.getDescricao());
                            }
                        }

                        if (tipati.getId_bico_ter_vaz3() != null) {
                            id_bico_vaz3 = tipati.getId_bico_ter_vaz3();
                            bico = Bico.recuperaList(listaBicos, id_bico_vaz3);
                            if (bico.getId() != null) {
                                tvBico_vaz3.setText(bico.getDescricao());
                            }
                        }
                    } else {
                        // Aerial mode applies the aer defaults to the same three slots.
                        if (tipati.getId_bico_aer_vaz1() != null) {
                            id_bico_vaz1 = tipati.getId_bico_aer_vaz1();
                            bico = Bico.recuperaList(listaBicos, id_bico_vaz1);
                            if (bico.getId() != null) {
                                tvBico_vaz1.setText(bico.getDescricao());
                            }
                        }

                        if (tipati.getId_bico_aer_vaz2() != null) {
                            id_bico_vaz2 = tipati.getId_bico_aer_vaz2();
                            bico = Bico.recuperaList(listaBicos, id_bico_vaz2);
                            if (bico.getId() != null) {
                                tvBico_vaz2.setText(bico.getDescricao());
                            }
                        }

                        if (tipati.getId_bico_aer_vaz3() != null) {
                            id_bico_vaz3 = tipati.getId_bico_aer_vaz3();
                            bico = Bico.recuperaList(listaBicos, id_bico_vaz3);
                            if (bico.getId() != null) {
                                tvBico_vaz3.setText(bico.getDescricao());
                            }
                        }
                    }
                }
            }

            // Sets the team name and keeps the Equipe on the order for the report.
            if (ordser.getId_equipe() != null && listaEquipes != null) {
                Equipe equipe = Equipe.recuperaList(listaEquipes, ordser.getId_equipe());
                tvEquipe.setText(equipe.getDescricao());

                ordser.setEquipe(equipe);
            }

            if (ordser.getAretot() != null && listaEquipes != null) {
                // "#.##" keeps at most two decimals and drops trailing zeros: 3.0 shows as "3" and
                // 1.256 as "1.26". This runs only when the team list is loaded.
                DecimalFormat df2 = new DecimalFormat("#.##");
                tvAretot.setText(df2.format(ordser.getAretot()));
            }

            /*Talhões*/
            if (listaOrdserxsafxquas != null && listaOrdserxsafxquas.size() > 0) {
                // Plot count shown next to the plot section.
                tvQtde.setText(String.valueOf(listaOrdserxsafxquas.size()));

                for (Ordserxsafxqua item : listaOrdserxsafxquas) {
                    // Each link gets its season plot, its culture, its plot and its variety from
                    // the loaded lists. gerarRelatorio reads these descriptions directly from the
                    // links.
                    item.setSafxqua(Safxqua.recuperaList(listaSafxquas, item.getId_safxqua()));

                    if (item.getSafxqua() != null && item.getSafxqua().getId() != null) {
                        Cultura cultura = Cultura.recuperaList(listaCulturas, item.getSafxqua().getId_cultura());
                        item.getSafxqua().setCultura(cultura);
                    }

                    // The plot is looked up by the link's quadra id in the filial's plots.
                    item.setQuadra(Quadra.recuperaList(listaQuadras, item.getId_quadra()));

                    // Variety is optional. Without an id the link keeps none, and the report omits
                    // the " - variety" suffix.
                    if (item.getId_variedade() != null) {
                        item.setVariedade(Variedade.recuperaList(listaVariedades, item.getId_variedade()));
                    }
                }
            }
            /*Talhões - end*/

            setaAdapter();
        }
    }

    /*Seta adapter*/
    private void setaAdapter() {
        // Attaches the catalogue product to each draft product row and shows them. With no product
        // rows, no adapter is set and the list stays empty.
        Logcat.w("renviTo", "OrdemDinamFinalizarActivity - setaAdapter()");

        if (listaOrdserxprosOriginal != null && listaOrdserxprosOriginal.size() > 0) {
            for (Ordserxpro item : listaOrdserxprosOriginal) {
                if (item.getId_produto() != null) {
                    // First catalogue entry with a matching id. When none matches, the row keeps
                    // its produto unset.
                    final List<Produto> collect = StreamSupport.stream(listaProdutos).filter(filter -> filter.getId().equals(item.getId_produto())).collect(Collectors.toList());
                    if (collect.size() > 0) {
                        item.setProduto(collect.get(0));
                    }
                }
            }

            // The portrait flag is taken from the current orientation when the adapter is built.
            adapterListAplagr = new OrdserProdutoNovoListAdapter(getApplicationContext(), listaOrdserxprosOriginal,
                    getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT, false, 0);

            recyclerview.setAdapter(adapterListAplagr);

            // Both a row tap and the delete action open the product screen, where products are
            // edited or removed.
            adapterListAplagr.SetOnItemClickListener(position -> {
                Logcat.w("renviTo", "OrdemDinamFinalizarActivity - clicou geral()");

                startActivity(new Intent(this, OrdemDinamProdutoActivity.class));
            });

            adapterListAplagr.SetOnItemClickListener2(position -> {
                Logcat.w("renviTo", "OrdemDinamFinalizarActivity - clicou delete()");

                startActivity(new Intent(this, OrdemDinamProdutoActivity.class));
            });
        }

    }

    /*Salva todas tabelas*/
    private void salvar() {
        // Called from the save button. It does nothing until the order is loaded.
        Logcat.w("renviTo", "OrdemDinamFinalizarActivity - salvar() ");

        // The draft is loaded only at the end of the chain. Until then, or when no draft exists,
        // the tap is ignored.
        if (ordser == null) {
            return;
        }

        // The progress panel stays visible until the save chain leaves the screen, or until
        // addOrdser fails.
        lnProgresso.setVisibility(View.VISIBLE);

        // Observation and ideres are copied only when non-empty, so clearing either field keeps
        // the draft's earlier value.
        if (editTextObs.getText() != null && !editTextObs.getText().toString().isEmpty()) {
            ordser.setObservacao(editTextObs.getText().toString());
        }

        if (editTextIderes.getText() != null && !editTextIderes.getText().toString().isEmpty()) {
            ordser.setIderes(editTextIderes.getText().toString());
        }

        // For a finished order, the executed area is set to the full total area.
        if (ordser.getStatus().equals("Finalizado")) {
            ordser.setAreexe(ordser.getAretot());
        }

        // Any selection other than the ground button is saved as "Aérea".
        ordser.setTipaplagr(radioTipaplagr.getCheckedRadioButtonId() == R.id.radioButtonTerrestre ? "Terrestre" : "Aérea");

        // Weather and nozzle values are saved only when the agricultural section is visible, that
        // is, when the "aplagr" preference is on.
        if (lnAplAgro.getVisibility() == View.VISIBLE) {

            if (editVelven.getText() != null && !editVelven.getText().toString().isEmpty()) {
                // A decimal comma is turned into a point, so "12,5" becomes 12.5. An empty field
                // saves null. Text that is still not a number makes Double.valueOf throw.
                ordser.setVelven(Double.valueOf(editVelven.getText().toString().replace(",", ".")));
            } else {
                ordser.setVelven(null);
            }

            if (editUmidade.getText() != null && !editUmidade.getText().toString().isEmpty()) {
                ordser.setUmidade(Double.valueOf(editUmidade.getText().toString().replace(",", ".")));
            } else {
                ordser.setUmidade(null);
            }

            if (editTemperatura.getText() != null && !editTemperatura.getText().toString().isEmpty()) {
                ordser.setTemperatura(Double.valueOf(editTemperatura.getText().toString().replace(",", ".")));
            } else {
                ordser.setTemperatura(null);
            }

            if (editPretra.getText() != null && !editPretra.getText().toString().isEmpty()) {
                ordser.setPretra(Double.valueOf(editPretra.getText().toString().replace(",", ".")));
            } else {
                ordser.setPretra(null);
            }

            // Only a non-empty nozzle id overwrites the order. A slot cleared with "no nozzle"
            // leaves the order's earlier id.
            if (id_bico_vaz1 != null && !id_bico_vaz1.isEmpty()) {
                ordser.setId_bico(id_bico_vaz1);
            }

            if (id_bico_vaz2 != null && !id_bico_vaz2.isEmpty()) {
                ordser.setId_bico_vaz2(id_bico_vaz2);
            }

            if (id_bico_vaz3 != null && !id_bico_vaz3.isEmpty()) {
                ordser.setId_bico_vaz3(id_bico_vaz3);
            }

        }

        // All app syncs are cancelled before the writes begin. Each insert step cancels them
        // again.
        appGeral.cancelarTodasSincronizacoes();

        addOrdser();
    }

    /**
     * Runs addOrdserInTable off the UI thread, then on the UI thread swaps in the saved order and
     * starts the plot link inserts. On failure it records the error and hides the progress panel.
     */
    private void addOrdser() {
        Logcat.w("renviTo", "OrdemDinamFinalizarActivity - addOrdser() ");

        appGeral.cancelarTodasSincronizacoes();

        AsyncTask<Void, Void, Void> task = (new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // addOrdserInTable changes the order's id, so the children must wait until
                    // this returns to link to it.
                    Ordser ordserAux = addOrdserInTable(ordser);

                    runOnUiThread(() -> {
                        ordser = ordserAux;

                        Logcat.w("renviTo", "OrdemDinamFinalizarActivity - addOrdser id " + ordserAux.getId());

                        // The child inserts start at index 0 of the plot links.
                        desencadeiaInsercoes(0);
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("OrdemDinamFinalizarActivity - addOrdser ERRO " + e.getMessage());

                    runOnUiThread(() -> {
                        lnProgresso.setVisibility(View.GONE);
                    });
                }
                return null;
            }
        });
        runAsyncTask(task);
    }
    /**
     * Gives the order a new Firestore document id, replacing the draft key, marks it inserted,
     * stores it locally, and starts the Firestore write. Both the id and the write act on the same
     * object, so the returned value is the argument itself.
     */
    private Ordser addOrdserInTable(Ordser model) {
        Logcat.w("renviTo", "OrdemDinamFinalizarActivity - addOrdserInTable() ");

        // document() with no path creates a new random id on the client, so the id is known before
        // any network call.
        DocumentReference ref = db.collection("ordser").document();
        model.setId(ref.getId());
        model.setInseriu(true);
        // The local put finishes before the method returns. The Firestore set below is
        // asynchronous.
        ordserBox.put(model);

        // The write's result is only logged. The save chain goes on without waiting for it, so
        // local storage can hold the row before Firestore confirms it.
        ref.set(model)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logcat.d("renviTo", "ordser salvo with ID ");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Logcat.w("renviTo", "Error adicionar no ordser ", e);
                    }
                });

        return model;
    }
    /**
     * One step of a sequential loop over the plot links. Each call saves the link at posicaoAtual,
     * and its task calls back with the next index. For 3 links, the indexes 0, 1 and 2 are saved,
     * then 3 moves on to the product rows.
     */
    private void desencadeiaInsercoes(int posicaoAtual) {
        Logcat.w("renviTo", "OrdemDinamFinalizarActivity - desencadeiaInsercoes() posicaoAtual:" + posicaoAtual + " qtde total:" + listaOrdserxsafxquas.size());

        // With no links, or with the end reached, the product stage starts at index 0.
        if ((listaOrdserxsafxquas == null) || (listaOrdserxsafxquas.size() == 0) || (posicaoAtual >= listaOrdserxsafxquas.size())) {
            Logcat.w("renviTo", "OrdemDinamFinalizarActivity - desencadeiaInsercoes() TERMINOU:");
            desencadeiaInsercoesOrdserxpro(0);
        } else {
            Ordserxsafxqua model = listaOrdserxsafxquas.get(posicaoAtual);
            // Re-links the row to the order's new id before saving.
            model.setId_ordser(ordser.getId());
            addOrdserxsafxquaBD(model, posicaoAtual);
        }
    }
    /**
     * Saves one plot link in the background, then goes to the next index on the UI thread. If an
     * exception escapes, it is recorded and the loop stops with the progress panel still showing.
     */
    private void addOrdserxsafxquaBD(Ordserxsafxqua modelo, int posicaoCorrente) {
        Logcat.i("renviTo", "OrdemDinamFinalizarActivity - addOrdserxsafxquaBD()");

        appGeral.cancelarTodasSincronizacoes();

        AsyncTask<Void, Void, Void> task = (new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    addOrdserxsafxquaInTable(modelo);

                    runOnUiThread(() -> {
                        Logcat.i("renviTo", "OrdemDinamFinalizarActivity - addOrdserxsafxquaBD() run");

                        desencadeiaInsercoes(posicaoCorrente + 1);
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("OrdemDinamFinalizarActivity - addOrdserxsafxquaBD ERRO " + e.getMessage());
                }
                return null;
            }
        });
        runAsyncTask(task);
    }
    /**
     * Same pattern as addOrdserInTable: new Firestore id, inserted flag, local put, then an
     * asynchronous Firestore write whose result is only logged.
     */
    private Ordserxsafxqua addOrdserxsafxquaInTable(Ordserxsafxqua model) {
        Logcat.w("renviTo", "OrdemDinamFinalizarActivity - addOrdserxsafxquaInTable() ");
        DocumentReference ref = db.collection("ordserxsafxqua").document();
        model.setId(ref.getId());
        model.setInseriu(true);
        ordserxsafxquaBox.put(model);

        ref.set(model)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logcat.d("renviTo", "ordserxsafxqua salvo with ID ");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Logcat.w("renviTo", "Error adicionar no ordserxsafxqua ", e);
                    }
                });

        return model;
    }

    /**
     * Sequential loop over the product rows, like the plot links. When done, it starts the
     * equipment rows at index 0.
     */
    private void desencadeiaInsercoesOrdserxpro(int posicaoAtual) {
        Logcat.w("renviTo", "OrdemDinamFinalizarActivity - desencadeiaInsercoesOrdserxpro() posicaoAtual:" + posicaoAtual + " qtde total:" + listaOrdserxprosOriginal.size());

        // With no rows, or the index past the end, the product stage hands over to equipment.
        if ((listaOrdserxprosOriginal == null) || (listaOrdserxprosOriginal.size() == 0) || (posicaoAtual >= listaOrdserxprosOriginal.size())) {
            Logcat.w("renviTo", "OrdemDinamFinalizarActivity - desencadeiaInsercoesOrdserxpro() TERMINOU:");
            desencadeiaInsercoesOrdserxequ(0);
        } else {
            Ordserxpro model = listaOrdserxprosOriginal.get(posicaoAtual);
            model.setId_ordser(ordser.getId());
            addOrdserxproBD(model, posicaoAtual);
        }
    }
    /**
     * Saves one product row in the background and advances the loop. If an exception escapes, the
     * loop stops after gravarErro.
     */
    private void addOrdserxproBD(Ordserxpro modelo, int posicaoCorrente) {
        Logcat.i("renviTo", "OrdemDinamFinalizarActivity - addOrdserxproBD()");

        appGeral.cancelarTodasSincronizacoes();

        AsyncTask<Void, Void, Void> task = (new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    addOrdserxproInTable(modelo);

                    runOnUiThread(() -> {
                        Logcat.i("renviTo", "OrdemDinamFinalizarActivity - addOrdserxproBD() run");

                        desencadeiaInsercoesOrdserxpro(posicaoCorrente + 1);
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("OrdemDinamFinalizarActivity - addOrdserxproBD ERRO " + e.getMessage());
                }
                return null;
            }
        });
        runAsyncTask(task);
    }
    /**
     * The product row gets a fresh Firestore id and is put locally before the asynchronous remote
     * write.
     */
    private Ordserxpro addOrdserxproInTable(Ordserxpro model) {
        Logcat.w("renviTo", "OrdemDinamFinalizarActivity - addOrdserxproInTable() ");

        DocumentReference ref = db.collection("ordserxpro").document();
        model.setId(ref.getId());
        model.setInseriu(true);
        ordserxproBox.put(model);

        ref.set(model)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logcat.d("renviTo", "ordserxpro salvo with ID ");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Logcat.w("renviTo", "Error adicionar no ordserxpro ", e);
                    }
                });

        return model;
    }

    /**
     * Last sequential loop, over the equipment links. When it ends, limparTudo closes the flow.
     */
    private void desencadeiaInsercoesOrdserxequ(int posicaoAtual) {
        Logcat.w("renviTo", "OrdemDinamFinalizarActivity - desencadeiaInsercoesOrdserxequ() posicaoAtual:" + posicaoAtual + " qtde total:" + listaOrdserxequ.size());

        // Also handles a draft with no equipment, which goes straight to limparTudo.
        if ((listaOrdserxequ == null) || (listaOrdserxequ.size() == 0) || (posicaoAtual >= listaOrdserxequ.size())) {
            Logcat.w("renviTo", "OrdemDinamFinalizarActivity - desencadeiaInsercoesOrdserxequ() TERMINOU:");
            limparTudo();
        } else {
            Ordserxequ model = listaOrdserxequ.get(posicaoAtual);
            model.setId_ordser(ordser.getId());
            addOrdserxequBD(model, posicaoAtual);
        }
    }
    /**
     * Saves one equipment link in the background and advances the loop. If an exception escapes,
     * the loop stops after gravarErro.
     */
    private void addOrdserxequBD(Ordserxequ modelo, int posicaoCorrente) {
        Logcat.i("renviTo", "OrdemDinamFinalizarActivity - addOrdserxequBD()");

        appGeral.cancelarTodasSincronizacoes();

        AsyncTask<Void, Void, Void> task = (new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    addOrdserxequInTable(modelo);

                    runOnUiThread(() -> {
                        Logcat.i("renviTo", "OrdemDinamFinalizarActivity - addOrdserxequBD() run");

                        desencadeiaInsercoesOrdserxequ(posicaoCorrente + 1);
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("OrdemDinamFinalizarActivity - addOrdserxequBD ERRO " + e.getMessage());
                }
                return null;
            }
        });
        runAsyncTask(task);
    }
    /**
     * Same save pattern for the equipment link: new Firestore id, inserted flag, local put,
     * asynchronous remote write.
     */
    private Ordserxequ addOrdserxequInTable(Ordserxequ model) {
        Logcat.w("renviTo", "OrdemDinamFinalizarActivity - addOrdserxequInTable() ");

        DocumentReference ref = db.collection("ordserxequ").document();
        model.setId(ref.getId());
        model.setInseriu(true);
        ordserxequBox.put(model);

        ref.set(model)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logcat.d("renviTo", "ordserxequ salvo with ID ");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Logcat.w("renviTo", "Error adicionar no ordserxequ ", e);
                    }
                });

        return model;
    }

    /**
     * Runs after every row is saved. It flags the order as changed and stores its new id in shared
     * preferences, then either builds the report or shows success and returns to MainActivity. Any
     * exception here is ignored.
     */
    private void limparTudo() {
        try {
            SharedPreferences sp = getApplication().getSharedPreferences("com.br.renvito", Activity.MODE_PRIVATE);
            SharedPreferences.Editor spe = sp.edit();

            // apply writes the preferences asynchronously. The in-memory values are visible at
            // once to other readers of this file.
            spe.putBoolean("alterou_ordser", true);
            spe.putString("id_ordser", ordser.getId());

            spe.apply();

            // The print checkbox decides the exit: the report path finishes in gerarRelatorio, and
            // the other path finishes here.
            if (checkBoxImpressao.isChecked()) {
                gerarRelatorio();
            } else {

                Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();

                // MainActivity is started and this screen is finished, so back does not return to
                // the saved draft.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);

                finish();
            }

            Logcat.i("renviTo", "OrdemDinamFinalizarActivityProduto excluido com sucesso!");
        } catch (Exception e) {
        }
    }

    /*GERACAO JSON*/
    private void gerarRelatorio() {

        // Builds the report data as JSON, with one row per product, stores it under
        // "conteudo_relatorio" and opens RelatorioActivity. If anything throws, it still shows the
        // success toast and goes to MainActivity, since the order is already saved.
        try {
            SharedPreferences sp = getApplication().getSharedPreferences("com.br.renvito", Activity.MODE_PRIVATE);
            SharedPreferences.Editor spe = sp.edit();

            // Plot and culture summaries are built once and repeated in every row.
            String quadras = "", culturas = "";

            for (Ordserxsafxqua item : listaOrdserxsafxquas) {

                if (!quadras.isEmpty()) {
                    quadras = quadras + ", ";
                }
                // Plots are joined by ", ", each as the sector description plus " - variety" when
                // present, such as "A1 - X, B2". This reads the quadra and safxqua that finaliza
                // attached, and a missing one throws into the outer catch.
                quadras = quadras + item.getQuadra().getDescricao_setor() + ((item.getVariedade() != null) ? (" - " + item.getVariedade().getDescricao()) : "");

                // Cultures are deduplicated by substring search. "Uva", "Uva", "Maçã" gives "Uva,
                // Maçã", but a name contained in one already listed is also skipped.
                if (culturas.indexOf(item.getSafxqua().getCultura().getDescricao()) < 0) {
                    if (!culturas.isEmpty()) {
                        culturas = culturas + ", ";
                    }
                    culturas = culturas + item.getSafxqua().getCultura().getDescricao();
                }
            }

            // The layout is {"DataSource": [row, ...]}. With no product rows the array is empty.
            JSONObject objetoPrincipal = new JSONObject();
            JSONArray DataSource = new JSONArray();

            // Each product row repeats the order header fields next to its own dose, tank and
            // product values.
            for (Ordserxpro itemOrdserxpro : listaOrdserxprosOriginal) {
                JSONObject objetoSecundario = new JSONObject();
                try {

                    // These header values come from the saved order, so ID is the new Firestore id
                    // and CODIGO the padded sequential code.
                    objetoSecundario.put("CODIGO", ordser.getCodigo());
                    objetoSecundario.put("ID", ordser.getId());
                    objetoSecundario.put("IDERES", ordser.getIderes());
                    objetoSecundario.put("DATPRE", ordser.getDatpre());
                    objetoSecundario.put("VAZAO", itemOrdserxpro.getVazao());
                    objetoSecundario.put("VELVEN", ordser.getVelven());
                    objetoSecundario.put("UMIDADE", ordser.getUmidade());
                    objetoSecundario.put("TEMPERATURA", ordser.getTemperatura());
                    objetoSecundario.put("PHCAL", ordser.getPhcal());
                    objetoSecundario.put("TIPAPLAGR", ordser.getTipaplagr());
                    objetoSecundario.put("PRETRA", ordser.getPretra());
                    objetoSecundario.put("OBSERVACAO", ordser.getObservacao());

                    // Type and team fall back to "" when the object or its description is missing.
                    objetoSecundario.put("TIPATI", ((ordser.getTipati() != null) && (ordser.getTipati().getDescricao() != null)) ? ordser.getTipati().getDescricao() : "");
                    objetoSecundario.put("EQUIPE", ((ordser.getEquipe() != null) && (ordser.getEquipe().getDescricao() != null)) ? ordser.getEquipe().getDescricao() : "");

                    objetoSecundario.put("ARETOT", ordser.getAretot());
                    objetoSecundario.put("AREEXE", ordser.getAreexe());

                    // Company names come from shared preferences. An absent key gives null.
                    objetoSecundario.put("NOMFAN", sp.getString("filial_nomfan", null));
                    objetoSecundario.put("RAZSOC", sp.getString("filial_razsoc", null));

                    objetoSecundario.put("DOSE", itemOrdserxpro.getDose());
                    objetoSecundario.put("QUATOT", itemOrdserxpro.getQuatot());
                    objetoSecundario.put("CAPTAN", itemOrdserxpro.getCaptan());
                    objetoSecundario.put("HECTAN", itemOrdserxpro.getHectan());
                    objetoSecundario.put("CAPTAN", itemOrdserxpro.getCaptan());
                    objetoSecundario.put("QUATAN", itemOrdserxpro.getQuatan());
                    objetoSecundario.put("TOTTAN", itemOrdserxpro.getTottan());

                    // Reads the Produto attached by setaAdapter. A row with none throws a
                    // NullPointerException, which this inner catch does not handle, so it reaches
                    // the outer catch.
                    objetoSecundario.put("PRODUTO", itemOrdserxpro.getProduto().getDescricao());
                    objetoSecundario.put("MARCA", itemOrdserxpro.getProduto().getMarca());

                    objetoSecundario.put("QUADRAS", quadras);
                    objetoSecundario.put("CULTURAS", culturas);
                } catch (JSONException e) {
                    // A JSONException only skips the fields after it. The row is still added with
                    // what was put so far.
                    e.printStackTrace();
                }
                DataSource.put(objetoSecundario);
            }

            objetoPrincipal.put("DataSource", DataSource);

            // The report screen receives its data through this preference key, not through the
            // intent.
            spe.putString("conteudo_relatorio", objetoPrincipal.toString());
            spe.apply();

            Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();

            // Opens the report with a fixed report id and "Geracao" as the origin, then finishes
            // this screen.
            Intent intent = new Intent(this, RelatorioActivity.class);
            intent.putExtra("id_relatorio", "4109B7D7-BF61-49EF-A4B8-93FBBEB7203D");
            intent.putExtra("telaOrigem", "Geracao");
            startActivity(intent);

            finish();

        } catch (Exception e) {
            // On failure the order is still saved, so the user gets the same success message and
            // is sent to MainActivity without a report.
            Logcat.i("renviTo", "OrdemDinamFinalizarActivityErro json " + e.getMessage());

            lnProgresso.setVisibility(View.GONE);

            Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);

            finish();
        }
    }

}
