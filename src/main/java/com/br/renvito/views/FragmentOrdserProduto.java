/*
 * Shows the product lines of one service order, with flow-based tank figures and buttons to add
 * products, edit flows and record executions. onCreateView reads the order id from the
 * "com.br.renvito" shared preferences and starts a chain of AsyncTasks. Each step loads one
 * ObjectBox list on a background thread, then starts the next step on the UI thread: products,
 * Tipfor, access rights, the order, Locest, product lines, Ordserxproexe and Ordserxexe, ending in
 * finalizaCreate and setaAdapter. The chosen flow, kept in "posicao_vazao_produto", picks a
 * setarVisualizacaoVazao method, which may recalculate tank figures and publishes copies of the
 * lines in static MyApp lists. Other screens get their input through the same preferences and
 * report saves through flags that onResume reads; a Firebase listener mirrors this order's
 * Ordserxexe records into ObjectBox and restarts the chain after each write.
 */
package com.br.renvito.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.OrdserProdutoListAdapter;
import com.br.renvito.adapters.OrdserProdutoPlantioListAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxexe_;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxpro_;
import com.br.renvito.entidade.Ordserxproexe;
import com.br.renvito.entidade.Ordserxproexe_;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Tipfor;
import com.br.renvito.entidade.Tipfor_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Loaded lists live in fields so that one chained AsyncTask step can hand its result to the next
 * and to the click handlers. A step that throws leaves every list it did not reach with its
 * earlier value.
 */
public class FragmentOrdserProduto extends Fragment implements View.OnClickListener {
    private static final String tagClasse = "FragmentOrdserProduto";
    private View myFragmentView;
    private RecyclerView recyclerview;
    private OrdserProdutoListAdapter adapterListAplagr;
    private OrdserProdutoPlantioListAdapter adapterListPlantio;
    private MyApp appGeral;

    /**
     * Result of queryBuscaOrdser; finalizaCreate takes its first element as ordser, and an empty
     * result keeps whatever ordser already held.
     */
    private List<Ordser> listaOrdsers;
    private Box<Ordser> ordserBox;

    private List<Produto> listaProdutos;
    private Box<Produto> produtoBox;

    private List<Locest> listaLocests;
    private Box<Locest> locestBox;

    /**
     * Rows read from ObjectBox for the order. finalizaCreate and recalculaVazao set product,
     * Tipfor and Locest references on these same objects, and the setarVisualizacaoVazao methods
     * sort this list in place and show it when automatic calculation is off.
     */
    private List<Ordserxpro> listaOrdserxprosOriginal;
    /**
     * Rebuilt from listaOrdserxprosOriginal by finalizaCreate and recalculaVazao, holding
     * MyApp.clone results; recalculaVazao writes the tank figures into these rows, and this list
     * is shown when the calculation switch is on.
     */
    private List<Ordserxpro> listaOrdserxprosMexido;
    private List<Ordserxpro> listaOrdserxproFinal;
    private Box<Ordserxpro> ordserxproBox;

    private List<Ordserxproexe> listaOrdserxproexe;
    private Box<Ordserxproexe> ordserxproxexeBox;

    private List<Ordserxexe> listaOrdserxexes;
    private Box<Ordserxexe> ordserxexeBox;

    private List<Acesso> mListAcesso = new ArrayList<>();
    private Box<Acesso> acessoBox;

    private List<Tipfor> listaTipfors;
    private Box<Tipfor> tipforBox;

    /**
     * Order id from the "id_ordser" preference. A null value stops the load chain and the Firebase
     * sync from starting, and the query methods return empty lists for a null or empty id.
     */
    private String id_ordser;
    /**
     * Flow mode 0 to 3, set by the matching setarVisualizacaoVazao method before recalculaVazao
     * reads it; with 0 recalculaVazao rebuilds the lists but computes no tank figures.
     */
    private int vazao;

    private Button btnAdicionar;
    private Button btnVazoes;
    private Button btnAdicionarExecucoesVerde;
    private Button btnAdicionarExecucoesVermelho;

    private GridLayout gridValores;
    private LinearLayout lnLinhaCalcular;
    private Switch switchCalcular;
    private RadioButton radioButtonReal;
    private RadioButton radioButtonCalda;

    private TextView tvQtdeTanResumo;
    private TextView tvHectanResumo;
    private TextView tvCaptanResumo;
    private TextView tvArea_executada;
    private TextView tvArea_executada_calda;
    /**
     * Calda area taken from the first shown line by setaAdapter; the execution buttons pass it as
     * "areaacu" when the Calda radio is chosen.
     */
    private Double areaExecutadaCalda = 0.0;

    private TextView tvCaptan;
    private TextView tvTanques;
    private TextView tvHectan;
    private TextView tvQuatan;
    private TextView tvVazao;
    private TextView tvDose;
    private TextView tvQtdeTotal;

    /**
     * Flow radio buttons added to gridValores. setaAdapter creates them only while this list is
     * empty, and onCreateView clears it so that a newly inflated grid receives its own buttons.
     */
    private final List<AppCompatRadioButton> listaRadion = new ArrayList<>();

    /**
     * Both start true, so with no matching access row the user may add products and edit flows;
     * fazAcesso overwrites them from the access rows.
     */
    private Boolean permiteIncluir = true;
    private Boolean permiteEditar = true;

    /**
     * Gate read by verificaCorBtnAddExecucao for both execution buttons, set by fazAcesso.
     */
    private Boolean permiteIncluirCalda = true;

    /**
     * Stays null until finalizaCreate finds the order; until then setaAdapter and recalculaVazao
     * return early, and the button lambdas throw on ordser.getId() and swallow the exception, so
     * they do nothing.
     */
    private Ordser ordser;

    /**
     * Firebase reference, query and listener kept so onDestroy can detach the listener; a non-null
     * listener also stops iniciaSincronizacao from registering a second one when the view is
     * rebuilt.
     */
    private DatabaseReference myRefOrdserxexe;
    private Query queryOrdserxexe;

    ChildEventListener listenerOrdserxexe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Thread.setDefaultUncaughtExceptionHandler is process-wide, so this replaces the handler
        // for all threads with one bound to the current activity; onCreateView installs it again
        // with the activity current at that time.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", "FragmentOrdserProduto - onCreate()");
        try{
            // setPersistenceEnabled must run before the default FirebaseDatabase instance is used
            // elsewhere, and later calls throw; the catch only logs, so re-creating the fragment
            // still works.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        }catch (Exception erro){
            Logcat.w("renviTo", "FragmentOrdserProduto - ERRRO NO SET OFF FIREBASE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.i("renviTo", "FragmentOrdserProduto - View onCreateView");

        myFragmentView = inflater.inflate(R.layout.fragment_ordser_produto, container, false);
        recyclerview = myFragmentView.findViewById(R.id.recycler_view);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        appGeral = (MyApp) getActivity().getApplicationContext();
        // Every screen opened from here exchanges its input through this same preferences file, so
        // the keys written below are what those screens read.
        SharedPreferences arquivo = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        gridValores = myFragmentView.findViewById(R.id.gridValores);

        lnLinhaCalcular = myFragmentView.findViewById(R.id.lnLinhaCalcular);
        switchCalcular = myFragmentView.findViewById(R.id.switchCalcular);
        // tvArea_executada is assigned further down in this method; the lambda reads the field
        // only when it fires. Switching the calculation on or off runs the setarVisualizacaoVazao
        // method for the saved flow again, which chooses between the recalculated and the stored
        // rows.
        switchCalcular.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                tvArea_executada.setVisibility(View.VISIBLE);
            } else {
                tvArea_executada.setVisibility(View.GONE);
            }
            SharedPreferences arquivo1 = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            // The saved flow position chooses the mode; values other than 0 to 3 match no branch
            // and leave the list as it is.
            if (arquivo1.getInt("posicao_vazao_produto", 0) == 0) {
                setarVisualizacaoVazao0();
            } else if (arquivo1.getInt("posicao_vazao_produto", 0) == 1) {
                setarVisualizacaoVazao1();
            } else if (arquivo1.getInt("posicao_vazao_produto", 0) == 2) {
                setarVisualizacaoVazao2();
            } else if (arquivo1.getInt("posicao_vazao_produto", 0) == 3) {
                setarVisualizacaoVazao3();
            }
        });
        // ObjectBox boxes are taken before any load starts, because the query methods of the
        // AsyncTask chain read these fields.
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        locestBox = ObjectBox.get().boxFor(Locest.class);
        ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);
        ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);
        ordserxproxexeBox = ObjectBox.get().boxFor(Ordserxproexe.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        tipforBox = ObjectBox.get().boxFor(Tipfor.class);

        btnAdicionar = (Button) myFragmentView.findViewById(R.id.btnAdicionar);
        // Screens opened from here read their input from the "com.br.renvito" preferences, and
        // a null "id" means a new record. Before the order is loaded ordser is null, so the click
        // does nothing.
        btnAdicionar.setOnClickListener(view -> {
            try{
                SharedPreferences.Editor editor = arquivo.edit();
                editor.putString("posicao_tab_ordser", "Produto");
                editor.putString("id_ordser", ordser.getId());
                editor.putString("aretot", String.valueOf(ordser.getAretot()));
                editor.putString("codigo", ordser.getCodigo());
                editor.putString("id", null);
                editor.putBoolean("editar", true);
                editor.putBoolean("plantio", ordser.isPlantio());
                // The "dinamico" setting is passed on as "dinamico_produto" only when it is true;
                // a false value leaves whatever "dinamico_produto" already held.
                if (arquivo.getBoolean("dinamico", false) == true){
                    editor.putBoolean("dinamico_produto", true);
                }
                editor.apply();
                startActivity(new Intent(getActivity().getApplicationContext(), OrdserdetProdutosActivity.class));
            }catch (Exception erro){}
        });

        btnAdicionarExecucoesVermelho = (Button) myFragmentView.findViewById(R.id.btnAdicionarExecucoes2);
        // Opens the execution screen with the order's data, the calculation switch state and the
        // executed area of the chosen kind. verificaCorBtnAddExecucao shows at most one of this
        // red button and the green one, and both write the same keys.
        btnAdicionarExecucoesVermelho.setOnClickListener(view -> {
            try{
                SharedPreferences.Editor editor = arquivo.edit();
                editor.putString("posicao_tab_ordser", "Produto");
                editor.putString("id_ordser", ordser.getId());
                editor.putString("aretot", String.valueOf(ordser.getAretot()));
                editor.putString("codigo", ordser.getCodigo());
                editor.putString("id", null);
                editor.putBoolean("editar", true);
                // "calaut" carries the switch state, so the execution screen knows whether tank
                // figures were recalculated here.
                editor.putBoolean("calaut", switchCalcular.isChecked());
                // With Real chosen, the order's executed area goes out (0 when it is null) with
                // "tipare" Real; otherwise the Calda area from setaAdapter goes out with "tipare"
                // Calda. This "tipare" value is also what onCreateView reads later to preselect
                // the radio buttons.
                if (radioButtonReal.isChecked()) {
                    editor.putString("areaacu", String.valueOf(ordser.getAreexe() == null ? 0 : ordser.getAreexe()));
                    editor.putString("tipare", "Real");
                } else {
                    editor.putString("areaacu", String.valueOf(areaExecutadaCalda));
                    editor.putString("tipare", "Calda");
                }
                if (arquivo.getBoolean("dinamico", false) == true){
                    editor.putBoolean("dinamico_produto", true);
                }
                editor.apply();
                startActivity(new Intent(getActivity().getApplicationContext(), OrdserdetOrdserxproexeActivity.class));
            }catch (Exception erro){}
        });

        btnAdicionarExecucoesVerde = (Button) myFragmentView.findViewById(R.id.btnAdicionarExecucoes);
        // Same preference writes and target screen as the red button; which of the two is visible
        // is decided by verificaCorBtnAddExecucao.
        btnAdicionarExecucoesVerde.setOnClickListener(view -> {
            try{
                SharedPreferences.Editor editor = arquivo.edit();
                editor.putString("posicao_tab_ordser", "Produto");
                editor.putString("id_ordser", ordser.getId());
                editor.putString("aretot", String.valueOf(ordser.getAretot()));
                editor.putString("codigo", ordser.getCodigo());
                editor.putString("id", null);
                editor.putBoolean("editar", true);
                editor.putBoolean("calaut", switchCalcular.isChecked());
                if (radioButtonReal.isChecked()) {
                    editor.putString("areaacu", String.valueOf(ordser.getAreexe() == null ? 0 : ordser.getAreexe()));
                    editor.putString("tipare", "Real");
                } else {
                    editor.putString("areaacu", String.valueOf(areaExecutadaCalda));
                    editor.putString("tipare", "Calda");
                }
                if (arquivo.getBoolean("dinamico", false) == true){
                    editor.putBoolean("dinamico_produto", true);
                }
                if (arquivo.getBoolean("dinamico", false) == true){
                    editor.putBoolean("dinamico_produto", true);
                }
                editor.apply();
                startActivity(new Intent(getActivity().getApplicationContext(), OrdserdetOrdserxproexeActivity.class));
            }catch (Exception erro){}
        });

        // Real and Calda get their own click listeners below, so selection changes are handled
        // there and not through this group.
        RadioGroup radioGroupTipare = myFragmentView.findViewById(R.id.radioTipare);
        radioButtonReal = myFragmentView.findViewById(R.id.radioButtonReal);
        radioButtonCalda = myFragmentView.findViewById(R.id.radioButtonCalda);
        // Real shows the executed area; when the switch is on, setaAdapter rebuilds the list
        // because recalculaVazao takes the remaining area from the radio state.
        radioButtonReal.setOnClickListener(view -> {
            try {
                tvArea_executada.setVisibility(View.VISIBLE);
                tvArea_executada_calda.setVisibility(View.GONE);
                if (switchCalcular.isChecked()) {
                    setaAdapter();
                }
            } catch (Exception erro) {
            }
        });

        // Calda shows the Calda area and, with the switch on, recalculates using the first line's
        // aretotcal as the executed area.
        radioButtonCalda.setOnClickListener(view -> {
            try {
                tvArea_executada.setVisibility(View.GONE);
                tvArea_executada_calda.setVisibility(View.VISIBLE);
                if (switchCalcular.isChecked()) {
                    setaAdapter();
                }
            } catch (Exception erro) {
            }
        });

        // The area texts are assigned here, after the switch and radio listeners that use them;
        // those listeners only run on later user action.
        tvArea_executada = (TextView) myFragmentView.findViewById(R.id.tvArea_executada);
        tvArea_executada_calda = (TextView) myFragmentView.findViewById(R.id.tvArea_executada_calda);
        TextView tvProduto = (TextView) myFragmentView.findViewById(R.id.tvProduto);
        // In dashboard mode tvProduto is shown; setaAdapter also hides the add and flow buttons in
        // that mode.
        if (arquivo.getBoolean("dashboard_ordser", false) == false) {
            tvProduto.setVisibility(View.GONE);
        } else {
            tvProduto.setVisibility(View.VISIBLE);
        }
        // "tipare" defaults to Calda, so without a saved value the Calda radio starts checked; any
        // other saved value checks Real.
        if (arquivo.getString("tipare", "Calda").equals("Calda")) {
            radioButtonReal.setChecked(false);
            radioButtonCalda.setChecked(true);
        } else {
            radioButtonReal.setChecked(true);
            radioButtonCalda.setChecked(false);
        }
        tvQtdeTanResumo = myFragmentView.findViewById(R.id.tvQtdeTanResumo);
        tvHectanResumo = myFragmentView.findViewById(R.id.tvHectanResumo);
        tvCaptanResumo = myFragmentView.findViewById(R.id.tvCaptanResumo);

        tvVazao = myFragmentView.findViewById(R.id.tvVazao);
        tvCaptan = myFragmentView.findViewById(R.id.tvCaptan);
        tvTanques = myFragmentView.findViewById(R.id.tvTanques);
        tvHectan = myFragmentView.findViewById(R.id.tvHectan);
        tvQuatan = myFragmentView.findViewById(R.id.tvQuatan);
        tvDose = myFragmentView.findViewById(R.id.tvDose);
        tvQtdeTotal = myFragmentView.findViewById(R.id.tvTippla);
        btnVazoes = (Button) myFragmentView.findViewById(R.id.btnVazoes);
        // Opens the flow editor for the order; "id" is cleared so that screen does not pick up a
        // product line id left by an earlier click.
        btnVazoes.setOnClickListener(view -> {
            try{
                SharedPreferences.Editor editor = arquivo.edit();
                editor.putString("posicao_tab_ordser", "Produto");
                editor.putString("id_ordser", ordser.getId());
                editor.putString("aretot", String.valueOf(ordser.getAretot()));
                editor.putString("codigo", ordser.getCodigo());
                editor.putString("id", null);
                editor.apply();

                startActivity(new Intent(getActivity().getApplicationContext(), OrdserdetProdutosVazoesActivity.class));
            }catch (Exception erro){}
        });

        // Without an order id no data is loaded, ordser stays null and the screen keeps its empty
        // list.
        id_ordser = arquivo.getString("id_ordser", null);
        // Clearing lets setaAdapter add radio buttons to the grid that was just inflated; the old
        // buttons belonged to the previous view.
        listaRadion.clear();
        if (id_ordser != null) {
            Logcat.i("renviTo", "FragmentOrdserProduto - ID_ORDSER=" + id_ordser);
            recuperaProduto();
        }

        // Runs after recuperaProduto has only queued the chain, so Firebase sync starts without
        // waiting for the local load.
        iniciaSincronizacao();

        return myFragmentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", "FragmentOrdserProduto - onActivityResult: " + requestCode + " resultCode:" + resultCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", "FragmentOrdserProduto - onResume()");

        SharedPreferences arquivo = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Other screens set these flags after saving. A reload then starts at recuperaOrdser,
        // skipping products, Tipfor and access rights, which do not change from those saves.
        if (arquivo.getBoolean("salvou_ordserxpro", false) == true || arquivo.getBoolean("salvou_ordserxsafxqua_produto", false) == true || arquivo.getBoolean("salvou_ordserxexe_b", false) == true) {
            Logcat.i("renviTo", "FragmentOrdserProduto - salvou alguma coisa");
            recuperaOrdser();
        }

        // Clearing the flags after every resume means a later resume without a new save does not
        // reload again.
        SharedPreferences.Editor editor = arquivo.edit();
        editor.putBoolean("salvou_ordserxpro", false);
        editor.putBoolean("salvou_ordserxsafxqua_produto", false);
        editor.putBoolean("salvou_ordserxexe_b", false);
        editor.apply();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // A null service is turned into an exception so it reaches the same log line as other
            // failures instead of crashing the pause.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                throw new NullPointerException();
            }
            imm.hideSoftInputFromWindow(myFragmentView.getWindowToken(), 0);
        } catch (Exception erro) {
            Logcat.i("renviTo", "FragmentOrdserProduto - InputMethodManager on pause " + erro.getMessage());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        Logcat.i("renviTo", "FragmentOrdserProduto - onDestroy() ");
        // Detaching here ends the Firebase updates; without it the listener would keep writing
        // records and restarting loads for a destroyed fragment.
        if (queryOrdserxexe != null && listenerOrdserxexe != null) {
            queryOrdserxexe.removeEventListener(listenerOrdserxexe);
        }
        super.onDestroy();
    }

    /**
     * From API 11 on, execute() queues tasks on AsyncTask's serial executor; the thread pool lets
     * these loads run beside other AsyncTasks in the app.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * First step of the load chain. If the fragment is detached, getActivity() returns null, the
     * exception is caught and logged, and the chain stops at this step.
     */
    private void recuperaProduto() {
        Logcat.w("renviTo", "FragmentOrdserProduto - recuperaProduto()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaProdutos = queryBuscaProduto();
                    // The next step starts from the UI thread, so steps run one after another and
                    // each sees the fields set by the previous one.
                    getActivity().runOnUiThread(() -> {
                        if (listaProdutos == null || listaProdutos.size() == 0) {
                            Logcat.w("renviTo", "FragmentOrdserProduto - Produtos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentOrdserProduto - Produto encontrada");
                        }
                        recuperaTipfor();
                    });
                } catch (Exception erro) {
                    Logcat.w("renviTo", "FragmentOrdserProduto - Erro no recuperaProduto()\n\n" + erro.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns null if the query throws, so callers must handle null as well as an empty list.
     */
    private List<Produto> queryBuscaProduto() {
        Logcat.w("renviTo", "FragmentOrdserProduto - queryBuscaProduto() ");
        List<Produto> mListProduto = null;
        try {
            SharedPreferences arquivo = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            String paisSelecionado = arquivo.getString("pais", "Brasil");
            // The "pais" preference defaults to Brasil. For Brasil the products of company "1" and
            // of the user's company are returned; for any other country, those of company "3" and
            // of the user's company.
            if (paisSelecionado.equals("Brasil")) {
                mListProduto = produtoBox.query(Produto_.id_empresa.equal("1").or(Produto_.id_empresa.equal(appGeral.getId_empresa()))).build().find();
            } else {
                mListProduto = produtoBox.query(Produto_.id_empresa.equal("3").or(Produto_.id_empresa.equal(appGeral.getId_empresa()))).build().find();
            }
        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentOrdserProduto - queryBuscaProduto() ERRO: " + erro.getMessage());
        }
        return mListProduto;
    }

    private void recuperaTipfor() {
        Logcat.w("renviTo", "FragmentOrdserProduto - recuperaTipfor()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTipfors = queryBuscaTipfor();
                    getActivity().runOnUiThread(() -> {
                        if (listaTipfors == null || listaTipfors.size() == 0) {
                            Logcat.w("renviTo", "FragmentOrdserProduto - Tipfor NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentOrdserProduto - Tipfor encontrada");
                        }
                        recuperaAcesso();
                    });
                } catch (Exception erro) {
                    Logcat.w("renviTo", "FragmentOrdserProduto - Erro no recuperaTipfor()\n\n" + erro.getMessage());
                }
                return null;
            }
        });
    }

    private List<Tipfor> queryBuscaTipfor() {
        Logcat.w("renviTo", "FragmentOrdserProduto - queryBuscaTipfor() ");
        List<Tipfor> mListTipfor = null;
        try {
            // Only Tipfor rows of the user's company are loaded; finalizaCreate looks up line and
            // product Tipfor ids in this list.
            mListTipfor = tipforBox.query(Tipfor_.id_empresa.equal(appGeral.getId_empresa())).build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentOrdserProduto - queryBuscaTipfor() ERRO: " + erro.getMessage());
        }
        return mListTipfor;
    }

    private void recuperaAcesso() {
        Logcat.w("renviTo", "FragmentOrdserProduto - recuperaAcesso()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    mListAcesso = queryBuscaAcesso();
                    getActivity().runOnUiThread(() -> {
                        // The task is never cancelled in this class, so in practice the rest of
                        // the runnable runs every time.
                        if (isCancelled()) return;

                        // Access rights are applied only when rows were found; otherwise the
                        // permission fields keep their true defaults, and the chain goes on to the
                        // order in both cases.
                        if (mListAcesso == null || mListAcesso.size() == 0) {
                            Logcat.w("renviTo", "FragmentOrdserProduto - Acesso NÃO encontrada");
                        } else {
                            Logcat.w("renviTo", "FragmentOrdserProduto - Acesso encontrada");
                            fazAcesso();
                        }
                        recuperaOrdser();
                    });
                } catch (Exception erro) {
                    Logcat.w("renviTo", "FragmentOrdserProduto - Erro no recuperaAcesso()\n\n" + erro.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns the non-deleted access rows of the current user in the current branch, or null if
     * the query throws.
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", "FragmentOrdserProduto - queryBuscaAcesso()  id_usuario: " + appGeral.getId_usuario());
        List<Acesso> mListAcesso = null;
        try {
            mListAcesso = acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial()).
                    and(Acesso_.id_usuario.equal(appGeral.getId_usuario())).
                    and(Acesso_.deleted.equal(false))).build().find();

        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentOrdserProduto - queryBuscaAcesso() ERRO: " + erro.getMessage());
        }
        return mListAcesso;
    }

    /**
     * Walks every access row and applies the two control ids it knows; other ids are ignored. If
     * several rows share a known id, the last one read decides the permissions.
     */
    private void fazAcesso() {
        if (mListAcesso != null && mListAcesso.size() > 0) {
            for (Acesso acesso : mListAcesso) {
                if (acesso.getId_controleacesso() == null) {
                    continue;
                }
                // This control governs adding products and editing flows; INVISIBLE keeps the
                // buttons' layout space, while setaAdapter later sets GONE from the same
                // permission fields.
                if (acesso.getId_controleacesso().equals("ABD9F7E3-83AA-4E38-B671-646F7C18DE0C")) {
                    permiteIncluir = acesso.isInclusao();
                    permiteEditar = acesso.isEdicao();
                    if (permiteIncluir == false) {
                        btnAdicionar.setVisibility(View.INVISIBLE);
                    }
                    if (permiteEditar == false) {
                        btnVazoes.setVisibility(View.INVISIBLE);
                    }
                }
                // This control governs the execution buttons; permiteIncluirCalda is kept because
                // verificaCorBtnAddExecucao shows those buttons again based on it.
                if (acesso.getId_controleacesso().equals("D1102328-77F3-4154-BE42-E5B977387DDC")) {
                    permiteIncluirCalda = acesso.isInclusao();
                    if (!acesso.isInclusao()) {
                        btnAdicionarExecucoesVerde.setVisibility(View.INVISIBLE);
                        btnAdicionarExecucoesVermelho.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Public and re-entered from onResume; from here the chain reloads the order, Locest, lines
     * and executions, then rebuilds the list.
     */
    public void recuperaOrdser() {
        Logcat.w("renviTo", "FragmentOrdserProduto - recuperaOrdser()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdsers = queryBuscaOrdser();
                    getActivity().runOnUiThread(() -> {
                        if (listaOrdsers == null || listaOrdsers.size() == 0) {
                            Logcat.w("renviTo", "FragmentOrdserProduto - Ordsers NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentOrdserProduto - Ordser encontrada");
                        }
                        recuperaLocest();
                    });
                } catch (Exception erro) {
                    Logcat.w("renviTo", "FragmentOrdserProduto - Erro no recuperaOrdser()\n\n" + erro.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Matches the id within the current branch and ignores deleted orders, so an order from
     * another branch leaves the list empty. Returns null if the query throws.
     */
    private List<Ordser> queryBuscaOrdser() {
        Logcat.w("renviTo", "FragmentOrdserProduto - queryBuscaOrdser() ");
        List<Ordser> mListOrdser = null;
        try {
            if (id_ordser != null && !id_ordser.isEmpty()) {
                mListOrdser = ordserBox.query(Ordser_.id.equal(id_ordser).and(Ordser_.id_filial.equal(appGeral.getId_filial())).and(Ordser_.deleted.equal(false))).build().find();
            } else {
                mListOrdser = new ArrayList<>();
            }
        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentOrdserProduto - queryBuscaOrdser() ERRO: " + erro.getMessage());
        }
        return mListOrdser;
    }

    /**
     * Locest rows are loaded for the whole branch, and finalizaCreate picks each line's Locest
     * from this list by id.
     */
    private void recuperaLocest() {
        Logcat.w("renviTo", "FragmentOrdserProduto - recuperaLocest()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaLocests = queryBuscaLocest();
                    getActivity().runOnUiThread(() -> {
                        if (listaLocests == null || listaLocests.size() == 0) {
                            Logcat.w("renviTo", "FragmentOrdserProduto - Locests NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentOrdserProduto - Locest encontrada");
                        }
                        recuperaOrdserxpro();
                    });
                } catch (Exception erro) {
                    Logcat.w("renviTo", "FragmentOrdserProduto - Erro no recuperaLocest()\n\n" + erro.getMessage());
                }
                return null;
            }
        });
    }

    private List<Locest> queryBuscaLocest() {
        Logcat.w("renviTo", "FragmentOrdserProduto - queryBuscaLocest() ");
        List<Locest> mListLocest = null;
        try {
            mListLocest = locestBox.query(Locest_.id_filial.equal(appGeral.getId_filial()).and(Locest_.deleted.equal(false))).build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentOrdserProduto - queryBuscaLocest() ERRO: " + erro.getMessage());
        }
        return mListLocest;
    }

    /**
     * Stores the order's rows as listaOrdserxprosOriginal; the following steps and the mode
     * methods all start from this list.
     */
    private void recuperaOrdserxpro() {
        Logcat.w("renviTo", "FragmentOrdserProduto - recuperaOrdserxpro()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxprosOriginal = queryBuscaOrdserxpro();
                    getActivity().runOnUiThread(() -> {
                        if (listaOrdserxprosOriginal == null || listaOrdserxprosOriginal.size() == 0) {
                            Logcat.w("renviTo", "FragmentOrdserProduto - Ordserxpros NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentOrdserProduto - Ordserxpro encontrada");
                        }

                        recuperaOrdserxproexe();
                    });
                } catch (Exception erro) {
                    Logcat.w("renviTo", "FragmentOrdserProduto - Erro no recuperaOrdserxpro()\n\n" + erro.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Non-deleted product lines of the order; an empty list without an id, null if the query
     * throws.
     */
    private List<Ordserxpro> queryBuscaOrdserxpro() {
        Logcat.w("renviTo", "FragmentOrdserProduto - queryBuscaOrdserxpro() ");
        List<Ordserxpro> mListOrdserxprosOriginal = null;
        try {
            if (id_ordser != null && !id_ordser.isEmpty()) {
                mListOrdserxprosOriginal = ordserxproBox.query(Ordserxpro_.id_ordser.equal(id_ordser).and(Ordserxpro_.deleted.equal(false))).build().find();
            } else {
                mListOrdserxprosOriginal = new ArrayList<>();
            }
        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentOrdserProduto - queryBuscaOrdserxpro() ERRO: " + erro.getMessage());
        }
        return mListOrdserxprosOriginal;
    }

    /**
     * Loads the order's Ordserxproexe rows, which verificaCorBtnAddExecucao counts per product
     * line.
     */
    private void recuperaOrdserxproexe() {
        Logcat.w("renviTo", "FragmentOrdserProduto - recuperaOrdserxproexe()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxproexe = queryBuscaOrdserxproexe();
                    getActivity().runOnUiThread(() -> {
                        if (listaOrdserxproexe == null || listaOrdserxproexe.size() == 0) {
                            Logcat.w("renviTo", "FragmentOrdserProduto - Ordserxproexes NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentOrdserProduto - Ordserxproexes encontrada");
                        }

                        recuperaOrdserxexe();
                    });
                } catch (Exception erro) {
                    Logcat.w("renviTo", "FragmentOrdserProduto - Erro no Ordserxproexes()\n\n" + erro.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same id and deleted filter as the line query, applied to Ordserxproexe.
     */
    private List<Ordserxproexe> queryBuscaOrdserxproexe() {
        Logcat.w("renviTo", "FragmentOrdserProduto - queryBuscaOrdserxproexe() ");
        List<Ordserxproexe> mListOrdserxproexes = null;
        try {
            if (id_ordser != null && !id_ordser.isEmpty()) {
                mListOrdserxproexes = ordserxproxexeBox.query(Ordserxproexe_.id_ordser.equal(id_ordser).and(Ordserxproexe_.deleted.equal(false))).build().find();
            } else {
                mListOrdserxproexes = new ArrayList<>();
            }
        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentOrdserProduto - queryBuscaOrdserxproexe() ERRO: " + erro.getMessage());
        }
        return mListOrdserxproexes;
    }

    /**
     * Last loading step; its UI runnable hands over to finalizaCreate.
     */
    private void recuperaOrdserxexe() {
        Logcat.w("renviTo", "FragmentOrdserProduto - recuperaOrdserxexe()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxexes = queryBuscaOrdserxexe();
                    getActivity().runOnUiThread(() -> {
                        if (listaOrdserxexes == null || listaOrdserxexes.size() == 0) {
                            Logcat.w("renviTo", "FragmentOrdserProduto - Ordserxexes NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentOrdserProduto - Ordserxexe encontrada");
                        }

                        finalizaCreate();
                    });
                } catch (Exception erro) {
                    Logcat.w("renviTo", "FragmentOrdserProduto - Erro no recuperaOrdserxexe()\n\n" + erro.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Ordserxexe rows of the order, whose count verificaCorBtnAddExecucao compares with a line's
     * Ordserxproexe count.
     */
    private List<Ordserxexe> queryBuscaOrdserxexe() {
        Logcat.w("renviTo", "FragmentOrdserProduto - queryBuscaOrdserxexe() ");
        List<Ordserxexe> mListOrdserxexes = null;
        try {
            if (id_ordser != null && !id_ordser.isEmpty()) {
                mListOrdserxexes = ordserxexeBox.query(Ordserxexe_.id_ordser.equal(id_ordser).and(Ordserxexe_.deleted.equal(false))).build().find();
            } else {
                mListOrdserxexes = new ArrayList<>();
            }
        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentOrdserProduto - queryBuscaOrdserxexe() ERRO: " + erro.getMessage());
        }
        return mListOrdserxexes;
    }

    /**
     * Joins the loaded lists and starts the display. With no order found, ordser keeps its
     * previous value, so a reload that finds nothing still shows the last order.
     */
    private void finalizaCreate() {
        Logcat.w("renviTo", "FragmentOrdserProduto - finalizaCreate()");
        if (listaOrdsers != null && listaOrdsers.size() > 0) {
            ordser = listaOrdsers.get(0);
        }

        if (ordser != null) {
            tvArea_executada.setText(String.format("%.2f", (ordser.getAreexe() == null ? 0 : ordser.getAreexe())) + " ha exec.");

            List<Ordserxpro> listaOrdserxpros = new ArrayList<>();
            listaOrdserxprosMexido = new ArrayList<>();
            // A null line list is treated as empty, so no rows are shown and the list set on
            // ordser is empty.
            List<Ordserxpro> ordserxprosMexido = listaOrdserxprosOriginal == null ? new ArrayList<>() : listaOrdserxprosOriginal;
            for (Ordserxpro ordserxprosTemp : ordserxprosMexido) {
                if (ordserxprosTemp.getId_ordser().equals(ordser.getId())) {
                    // References are set on the objects of listaOrdserxprosOriginal themselves, so
                    // the original list also carries product, Tipfor and Locest after this loop.
                    ordserxprosTemp.setProduto(Produto.recuperaList(listaProdutos, ordserxprosTemp.getId_produto()));

                    ordserxprosTemp.setTipfor(ordserxprosTemp.getProduto() != null ? ordserxprosTemp.getProduto().getTipfor() : null);
                    // The line's own Tipfor id wins; only without it is the product's Tipfor id
                    // used, and with neither, tipforObj is left unset.
                    if (ordserxprosTemp.getId_tipfor() != null) {
                        ordserxprosTemp.setTipforObj(Tipfor.recuperaList(listaTipfors, ordserxprosTemp.getId_tipfor()));
                    } else {
                        if (ordserxprosTemp.getProduto() != null) {
                            if (ordserxprosTemp.getProduto().getId_tipfor() != null) {
                                ordserxprosTemp.setTipforObj(Tipfor.recuperaList(listaTipfors, ordserxprosTemp.getProduto().getId_tipfor()));
                            }
                        }
                    }
                    if (ordserxprosTemp.getId_locest() != null) {
                        ordserxprosTemp.setLocest(Locest.recuperaList(listaLocests, ordserxprosTemp.getId_locest()));
                    }

                    listaOrdserxpros.add(ordserxprosTemp);
                }
                // Every row, whether it matched the order or not, gets a MyApp.clone result in
                // listaOrdserxprosMexido, made after the references above are set.
                Ordserxpro ordserxprosTempMexido = MyApp.clone(ordserxprosTemp);
                listaOrdserxprosMexido.add(ordserxprosTempMexido);
            }
            // Sorting uses Ordserxpro's own ordering before the list goes to ordser and then to
            // setaAdapter.
            Collections.sort(listaOrdserxpros);

            ordser.setListOrdserxpro(listaOrdserxpros);

            setaAdapter();
        }
    }

    /**
     * Recomputes tank figures for the current flow mode on cloned rows and publishes further
     * copies in MyApp's static lists. Callers set vazao first and then show
     * listaOrdserxprosMexido.
     */
    private void recalculaVazao() {
        Logcat.w("renviTo", "FragmentOrdserProduto - recalculaVazao()");
        if (ordser == null) {
            return;
        }
        double areaExecutada = 0;
        // Real takes the order's executed area (0 when null); Calda takes aretotcal of the first
        // line currently shown, or 0 with no lines.
        if (radioButtonReal.isChecked()) {
            areaExecutada = ordser != null && ordser.getAreexe() != null ? ordser.getAreexe() : 0;
        } else {
            areaExecutada = ordser != null && ordser.getListOrdserxpro() != null && ordser.getListOrdserxpro().size() != 0 ? ordser.getListOrdserxpro().get(0).getAretotcal() : 0;
        }
        // Remaining area to plan for; for example a total area of 100 with 30 executed gives 70.
        double aretot = ordser.getAretot() - areaExecutada;

        // The clones are rebuilt from the original rows on every call, so figures from an earlier
        // recalculation do not carry into this one.
        listaOrdserxprosMexido = new ArrayList<>();
        List<Ordserxpro> ordserxprosMexido = listaOrdserxprosOriginal == null ? new ArrayList<>() : listaOrdserxprosOriginal;
        for (Ordserxpro ordserxprosTemp : ordserxprosMexido) {
            if (ordserxprosTemp.getId_ordser().equals(ordser.getId())) {
                ordserxprosTemp.setProduto(Produto.recuperaList(listaProdutos, ordserxprosTemp.getId_produto()));
                ordserxprosTemp.setTipfor(ordserxprosTemp.getProduto() != null ? ordserxprosTemp.getProduto().getTipfor() : null);
            }
            Ordserxpro ordserxprosTempMexido = MyApp.clone(ordserxprosTemp);
            listaOrdserxprosMexido.add(ordserxprosTempMexido);
        }
        List<Ordserxpro> ordserxprosMexido2 = listaOrdserxprosMexido == null ? new ArrayList<>() : listaOrdserxprosMexido;
        // Works row by row inside a try, so a row whose figures fail keeps what was set before the
        // failure, and the remaining rows are still calculated.
        for (Ordserxpro ordserxprosTemp : ordserxprosMexido2) {
            try {
                double quatotExe = 0;
                if (ordserxprosTemp.getQuatotexe() != null) {
                    quatotExe = ordserxprosTemp.getQuatotexe();
                }

                // Each flow has its own set of fields (suffix none, 2 or 3); the three branches do
                // the same steps on their own fields, and mode 0 matches none of them.
                if (vazao == 1) {
                    // Hectares per tank come from the maximum tank capacity when one is set,
                    // otherwise from the capacity, with the flow rate of this flow.
                    ordserxprosTemp.setHectan(MyApp.hectarePorTanque(ordserxprosTemp.getCaptanmax() == null ? ordserxprosTemp.getCaptan() : ordserxprosTemp.getCaptanmax(), ordserxprosTemp.getVazao()));
                    // For the "Aérea" application type, tanks are counted for the remaining area,
                    // the capacity is refitted to that count, and hectares per tank and tank count
                    // are derived again from the refitted capacity.
                    if (ordser.getTipaplagr() != null && ordser.getTipaplagr().equals("Aérea")) {
                        ordserxprosTemp.setQuatan(MyApp.qtdeTanqueCima(aretot, ordserxprosTemp.getHectan()));
                        ordserxprosTemp.setCaptan(MyApp.capacidadeTanque(aretot, ordserxprosTemp.getVazao(), ordserxprosTemp.getQuatan()));
                        ordserxprosTemp.setHectan(MyApp.hectarePorTanque(ordserxprosTemp.getCaptan(), ordserxprosTemp.getVazao()));
                        ordserxprosTemp.setQuatan(MyApp.qtdeTanqueCima(aretot, ordserxprosTemp.getHectan()));
                    } else {
                        ordserxprosTemp.setQuatan(MyApp.qtdeTanqueCima(aretot, ordserxprosTemp.getHectan()));
                    }

                    if (ordser.getTipaplagr() != null && ordser.getTipaplagr().equals("Aérea")) {
                        ordserxprosTemp.setQuatan(MyApp.qtdeTanqueCima(aretot, ordserxprosTemp.getHectan()));
                    }

                    // Tanks left are the remaining quantity divided by the tank count, rounded to
                    // a whole number with HALF_DOWN. For example quatot 50, quatotexe 10, quatan
                    // 3: 40 / 3 = 13.33, giving 13, while 12.5 would give 12. A quatan of 0 makes
                    // the quotient infinite, BigDecimal.valueOf throws, and the catch logs it.
                    ordserxprosTemp.setTottan(Double.valueOf(String.valueOf(BigDecimal.valueOf((ordserxprosTemp.getQuatot() - quatotExe) / ordserxprosTemp.getQuatan()).setScale(0, RoundingMode.HALF_DOWN)).replace(",", ".")));
                } else if (vazao == 2) {
                    ordserxprosTemp.setHectan2(MyApp.hectarePorTanque(ordserxprosTemp.getCaptan2max() == null ? ordserxprosTemp.getCaptan2() : ordserxprosTemp.getCaptan2max(), ordserxprosTemp.getVazao2()));
                    if (ordser.getTipaplagr() != null && ordser.getTipaplagr().equals("Aérea")) {
                        ordserxprosTemp.setQuatan2(MyApp.qtdeTanqueCima(aretot, ordserxprosTemp.getHectan2()));
                        ordserxprosTemp.setCaptan2(MyApp.capacidadeTanque(aretot, ordserxprosTemp.getVazao2(), ordserxprosTemp.getQuatan2()));
                        ordserxprosTemp.setHectan2(MyApp.hectarePorTanque(ordserxprosTemp.getCaptan2(), ordserxprosTemp.getVazao2()));
                        ordserxprosTemp.setQuatan2(MyApp.qtdeTanqueCima(aretot, ordserxprosTemp.getHectan2()));
                    } else {
                        ordserxprosTemp.setQuatan2(MyApp.qtdeTanqueCima(aretot, ordserxprosTemp.getHectan2()));
                    }

                    if (ordser.getTipaplagr() != null && ordser.getTipaplagr().equals("Aérea")) {
                        ordserxprosTemp.setQuatan2(MyApp.qtdeTanqueCima(aretot, ordserxprosTemp.getHectan2()));
                    }

                    // Second flow: the same rounding on the remaining quantity, divided by
                    // quatan2.
                    ordserxprosTemp.setTottan2(Double.valueOf(String.valueOf(BigDecimal.valueOf((ordserxprosTemp.getQuatot() - quatotExe) / ordserxprosTemp.getQuatan2()).setScale(0, RoundingMode.HALF_DOWN)).replace(",", ".")));
                } else if (vazao == 3) {
                    ordserxprosTemp.setHectan3(MyApp.hectarePorTanque(ordserxprosTemp.getCaptan3max() == null ? ordserxprosTemp.getCaptan3() : ordserxprosTemp.getCaptan3max(), ordserxprosTemp.getVazao3()));
                    if (ordser.getTipaplagr() != null && ordser.getTipaplagr().equals("Aérea")) {
                        ordserxprosTemp.setQuatan3(MyApp.qtdeTanqueCima(aretot, ordserxprosTemp.getHectan3()));
                        ordserxprosTemp.setCaptan3(MyApp.capacidadeTanque(aretot, ordserxprosTemp.getVazao3(), ordserxprosTemp.getQuatan3()));
                        ordserxprosTemp.setHectan3(MyApp.hectarePorTanque(ordserxprosTemp.getCaptan3(), ordserxprosTemp.getVazao3()));
                        ordserxprosTemp.setQuatan3(MyApp.qtdeTanqueCima(aretot, ordserxprosTemp.getHectan3()));
                    } else {
                        ordserxprosTemp.setQuatan3(MyApp.qtdeTanqueCima(aretot, ordserxprosTemp.getHectan3()));
                    }

                    if (ordser.getTipaplagr() != null && ordser.getTipaplagr().equals("Aérea")) {
                        ordserxprosTemp.setQuatan3(MyApp.qtdeTanqueCima(aretot, ordserxprosTemp.getHectan3()));
                    }

                    // Third flow: the same rounding, divided by quatan3.
                    ordserxprosTemp.setTottan3(Double.valueOf(String.valueOf(BigDecimal.valueOf((ordserxprosTemp.getQuatot() - quatotExe) / ordserxprosTemp.getQuatan3()).setScale(0, RoundingMode.HALF_DOWN)).replace(",", ".")));
                }
            } catch (Exception erro) {
                Logcat.w("renviTo", "FragmentOrdserProduto - erro no recalculaVazao()" + erro.getMessage());
            }
        }

        // MyApp.clone copies are made from the recalculated rows for MyApp's static lists, so the
        // list shown here is not the list object published there.
        List<Ordserxpro> listaOrdserxprosTempMexido = new ArrayList<>();
        List<Ordserxpro> listaOrdserxprosTempMexidoOriginal = new ArrayList<>();
        List<Ordserxpro> listaOrdserxprosTempMexidoOriginal2 = new ArrayList<>();
        List<Ordserxpro> ordserxprosMexido3 = listaOrdserxprosMexido == null ? new ArrayList<>() : listaOrdserxprosMexido;
        for (Ordserxpro ordserxprosTemp : ordserxprosMexido3) {
            listaOrdserxprosTempMexido.add(MyApp.clone(ordserxprosTemp));
            listaOrdserxprosTempMexidoOriginal.add(MyApp.clone(ordserxprosTemp));
            listaOrdserxprosTempMexidoOriginal2.add(MyApp.clone(ordserxprosTemp));
        }
        // MyApp.listaOrdserxpro and MyApp.listaOrdserxproMexidoOriginal are static, so they stay
        // visible app-wide after this screen changes mode or closes.
        MyApp.listaOrdserxpro = listaOrdserxprosTempMexido;
        MyApp.listaOrdserxproMexidoOriginal = listaOrdserxprosTempMexidoOriginal2;
    }

    /**
     * Builds the list for the loaded order, the flow radio buttons and the button visibility. It
     * is called after loading, after Real or Calda clicks with the switch on, and it hands off to
     * the mode methods, which replace the adapter it sets.
     */
    private void setaAdapter() {
        Logcat.w("renviTo", "FragmentOrdserProduto - setaAdapter()");

        if (ordser == null) {
            return;
        }
        if (ordser.getListOrdserxpro() != null) {
            // The Calda area is the first line's aretotcal, or 0 with no lines; the field copy
            // feeds the execution buttons.
            tvArea_executada_calda.setText(String.format("%.2f", ordser.getListOrdserxpro().size() == 0 ? 0 : ordser.getListOrdserxpro().get(0).getAretotcal()) + " ha calda");
            areaExecutadaCalda = ordser.getListOrdserxpro().size() == 0 ? 0 : ordser.getListOrdserxpro().get(0).getAretotcal();

            SharedPreferences arquivo = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            arquivo.getBoolean("dashboard_ordser", false);
            // Planting orders use their own adapter and skip the flow modes, the calculation line
            // and the Calda area.
            if (ordser.isPlantio() == true) {
                lnLinhaCalcular.setVisibility(View.GONE);
                tvDose.setVisibility(View.VISIBLE);

                tvArea_executada_calda.setVisibility(View.GONE);
                // The adapter gets the line list, whether the screen is portrait, and the saved
                // flow position.
                adapterListPlantio = new OrdserProdutoPlantioListAdapter(getActivity().getApplicationContext(), ordser.getListOrdserxpro(), getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT, arquivo.getInt("posicao_vazao_produto", 0));
                recyclerview.setAdapter(adapterListPlantio);
                adapterListPlantio.SetOnItemClickListener(new OrdserProdutoPlantioListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        try {
                            // A null status or "Finalizado" makes the click do nothing, so lines
                            // of a closed order cannot be opened.
                            if (ordser.getStatus() == null || ordser.getStatus().equals("Finalizado")) {
                            } else {
                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                                editor.putString("posicao_tab_ordser", "Produto");
                                editor.putString("id_ordser", ordser.getId());
                                editor.putString("aretot", String.valueOf(ordser.getAretot()));
                                editor.putString("id", adapterListPlantio.lista.get(position).getId());
                                // Inside this branch the status is known to be non-null and not
                                // "Finalizado", so "editar" ends up equal to permiteEditar.
                                editor.putBoolean("editar", permiteEditar == true && ordser != null && ordser.getStatus() != null && !ordser.getStatus().equals("Finalizado"));
                                editor.putBoolean("plantio", ordser.isPlantio());
                                editor.apply();
                                startActivity(new Intent(getActivity().getApplicationContext(), OrdserdetProdutosActivity.class));
                            }
                        } catch (Exception erro) {
                        }
                    }
                });
            } else {
                // Non-planting orders get the regular adapter first; the setarVisualizacaoVazao
                // call below replaces it with one built for the saved mode.
                adapterListAplagr = new OrdserProdutoListAdapter(getActivity().getApplicationContext(), ordser.getListOrdserxpro(), getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT, arquivo.getInt("posicao_vazao_produto", 0));
                recyclerview.setAdapter(adapterListAplagr);
                adapterListAplagr.SetOnItemClickListener(new OrdserProdutoListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        try {
                            if (ordser.getStatus() == null || ordser.getStatus().equals("Finalizado")) {
                            } else {
                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                                editor.putString("posicao_tab_ordser", "Produto");
                                editor.putString("id_ordser", ordser.getId());
                                editor.putString("aretot", String.valueOf(ordser.getAretot()));
                                editor.putString("id", adapterListAplagr.lista.get(position).getId());
                                editor.putBoolean("editar", permiteEditar == true && ordser != null && ordser.getStatus() != null && !ordser.getStatus().equals("Finalizado"));
                                editor.putBoolean("plantio", ordser.isPlantio());
                                editor.apply();
                                startActivity(new Intent(getActivity().getApplicationContext(), OrdserdetProdutosActivity.class));
                            }
                        } catch (Exception erro) {
                        }
                    }
                });

                // The tank summary texts only apply to a named flow, so position 0 ("todas") hides
                // them.
                tvQtdeTanResumo.setVisibility(arquivo.getInt("posicao_vazao_produto", 0) > 0 ? View.VISIBLE : View.GONE);
                tvHectanResumo.setVisibility(arquivo.getInt("posicao_vazao_produto", 0) > 0 ? View.VISIBLE : View.GONE);
                tvCaptanResumo.setVisibility(arquivo.getInt("posicao_vazao_produto", 0) > 0 ? View.VISIBLE : View.GONE);

                if (arquivo.getInt("posicao_vazao_produto", 0) == 0) {
                    setarVisualizacaoVazao0();
                } else if (arquivo.getInt("posicao_vazao_produto", 0) == 1) {
                    setarVisualizacaoVazao1();
                } else if (arquivo.getInt("posicao_vazao_produto", 0) == 2) {
                    setarVisualizacaoVazao2();
                } else if (arquivo.getInt("posicao_vazao_produto", 0) == 3) {
                    setarVisualizacaoVazao3();
                }
                // Radio buttons are created once per view; on later calls the existing buttons and
                // their checked state are kept.
                if (listaRadion.size() == 0) {
                    List<String> listaCoisas = new ArrayList<>();
                    listaCoisas.add(getString(R.string.todas));

                    // One listener serves all flow buttons, using the view id as the flow index.
                    View.OnClickListener radio_listener = new View.OnClickListener() {

                        public void onClick(View v) {
                            Logcat.i("renviTo", "FragmentOrdserProduto - ciclou sem erro no RADION");
                            // The buttons are in a GridLayout, not a RadioGroup, so unchecking the
                            // others is done here by comparing ids.
                            for (int i = 0; i < listaRadion.size(); i++) {
                                if (listaRadion.get(i).getId() != v.getId()) {
                                    listaRadion.get(i).setChecked(false);
                                }
                            }

                            tvQtdeTanResumo.setVisibility(v.getId() > 0 ? View.VISIBLE : View.GONE);
                            tvHectanResumo.setVisibility(v.getId() > 0 ? View.VISIBLE : View.GONE);
                            tvCaptanResumo.setVisibility(v.getId() > 0 ? View.VISIBLE : View.GONE);

                            tvQuatan.setVisibility(v.getId() > 0 ? View.VISIBLE : View.GONE);

                            if (v.getId() == 0) {
                                setarVisualizacaoVazao0();
                            } else if (v.getId() == 1) {
                                setarVisualizacaoVazao1();
                            } else if (v.getId() == 2) {
                                setarVisualizacaoVazao2();
                            } else if (v.getId() == 3) {
                                setarVisualizacaoVazao3();
                            }

                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                            // The chosen index is saved, so the same flow is shown by the next
                            // setaAdapter call and the next time the screen opens.
                            editor.putInt("posicao_vazao_produto", v.getId());
                            editor.apply();
                        }
                    };

                    // The "todas" button has id 0, matching flow mode 0 and
                    // setarVisualizacaoVazao0; the other buttons use ids 1 to 3 the same way. For
                    // example, clicking the id 2 button stores 2, and the next load calls
                    // setarVisualizacaoVazao2.
                    AppCompatRadioButton rb = new AppCompatRadioButton(getActivity());
                    rb.setId(0);
                    rb.setText(getString(R.string.todas));
                    rb.setChecked(arquivo.getInt("posicao_vazao_produto", 0) == 0);
                    TypedValue tv = new TypedValue();
                    getActivity().getTheme().resolveAttribute(R.attr.textColor, tv, true);
                    int textColor = tv.data;
                    rb.setTextColor(textColor);
                    rb.setOnClickListener(radio_listener);
                    rb.setPadding(10, 15, 15, 15);
                    listaRadion.add(rb);
                    gridValores.addView(rb);

                    // A flow button exists only when the first line has a non-empty sit1 label;
                    // sit2 and sit3 below work the same way, so the labels come from the first
                    // line only.
                    if (ordser.getListOrdserxpro().size() > 0 && ordser.getListOrdserxpro().get(0).getSit1() != null && !ordser.getListOrdserxpro().get(0).getSit1().isEmpty()) {
                        listaCoisas.add(ordser.getListOrdserxpro().get(0).getSit1());
                        AppCompatRadioButton rb2 = new AppCompatRadioButton(getActivity());
                        rb2.setId(1);
                        rb2.setChecked(arquivo.getInt("posicao_vazao_produto", 0) == 1);
                        rb2.setText(ordser.getListOrdserxpro().get(0).getSit1());
                        TypedValue tv2 = new TypedValue();
                        getActivity().getTheme().resolveAttribute(R.attr.textColor, tv2, true);
                        int textColor2 = tv2.data;
                        rb2.setTextColor(textColor2);
                        rb2.setOnClickListener(radio_listener);
                        rb2.setPadding(10, 15, 15, 15);
                        if (arquivo.getInt("posicao_vazao_produto", 0) == 1) {
                            rb2.setChecked(true);
                        }
                        listaRadion.add(rb2);
                        gridValores.addView(rb2);
                    }

                    if (ordser.getListOrdserxpro().size() > 0 && ordser.getListOrdserxpro().get(0).getSit2() != null && !ordser.getListOrdserxpro().get(0).getSit2().isEmpty()) {
                        listaCoisas.add(ordser.getListOrdserxpro().get(0).getSit2());
                        AppCompatRadioButton rb2 = new AppCompatRadioButton(getActivity());
                        rb2.setId(2);
                        rb2.setChecked(arquivo.getInt("posicao_vazao_produto", 0) == 2);
                        rb2.setText(ordser.getListOrdserxpro().get(0).getSit2());
                        TypedValue tv2 = new TypedValue();
                        getActivity().getTheme().resolveAttribute(R.attr.textColor, tv2, true);
                        int textColor2 = tv2.data;
                        rb2.setTextColor(textColor2);
                        rb2.setOnClickListener(radio_listener);
                        rb2.setPadding(10, 15, 15, 15);
                        if (arquivo.getInt("posicao_vazao_produto", 0) == 2) {
                            rb2.setChecked(true);
                        }
                        listaRadion.add(rb2);
                        gridValores.addView(rb2);
                    }

                    if (ordser.getListOrdserxpro().size() > 0 && ordser.getListOrdserxpro().get(0).getSit3() != null && !ordser.getListOrdserxpro().get(0).getSit3().isEmpty()) {
                        listaCoisas.add(ordser.getListOrdserxpro().get(0).getSit3());
                        AppCompatRadioButton rb2 = new AppCompatRadioButton(getActivity());
                        rb2.setId(3);
                        rb2.setChecked(arquivo.getInt("posicao_vazao_produto", 0) == 3);
                        rb2.setText(ordser.getListOrdserxpro().get(0).getSit3());
                        TypedValue tv2 = new TypedValue();
                        getActivity().getTheme().resolveAttribute(R.attr.textColor, tv2, true);
                        int textColor2 = tv2.data;
                        rb2.setTextColor(textColor2);
                        rb2.setOnClickListener(radio_listener);
                        rb2.setPadding(10, 15, 15, 15);
                        if (arquivo.getInt("posicao_vazao_produto", 0) == 3) {
                            rb2.setChecked(true);
                        }
                        listaRadion.add(rb2);
                        gridValores.addView(rb2);
                    }
                    // listaCoisas holds "todas" plus one entry per added flow, so a size of 1
                    // means no named flows; the grid, the calculation line and both area texts are
                    // then hidden.
                    if (listaCoisas.size() <= 1) {
                        gridValores.setVisibility(View.GONE);
                        lnLinhaCalcular.setVisibility(View.GONE);
                        tvArea_executada.setVisibility(View.GONE);
                        tvArea_executada_calda.setVisibility(View.GONE);
                    } else {
                        // "Aérea" orders start with calculation on. setChecked fires the switch
                        // listener when the state changes, which runs the saved mode method again.
                        if (ordser.getTipaplagr() != null && ordser.getTipaplagr().equals("Aérea")) {
                            switchCalcular.setChecked(true);
                        } else {
                            switchCalcular.setChecked(false);
                        }
                        if (ordser.getListOrdserxpro() != null) {
                            tvArea_executada_calda.setText(String.format("%.2f", ordser.getListOrdserxpro().size() == 0 ? 0 : ordser.getListOrdserxpro().get(0).getAretotcal()) + " ha calda");
                            areaExecutadaCalda = ordser.getListOrdserxpro().size() == 0 ? 0 : ordser.getListOrdserxpro().get(0).getAretotcal();
                            tvArea_executada.setText(String.format("%.2f", (ordser.getAreexe() == null ? 0 : ordser.getAreexe())) + " ha exec.");
                            if (radioButtonReal.isChecked()) {
                                tvArea_executada.setVisibility(View.VISIBLE);
                                tvArea_executada_calda.setVisibility(View.GONE);
                            } else {
                                tvArea_executada.setVisibility(View.GONE);
                                tvArea_executada_calda.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }

        // Adding products and editing flows are hidden once any area is executed, when the order
        // is "Finalizado", or in dashboard mode; GONE also removes their space.
        SharedPreferences arquivo = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        if ((ordser != null && ordser.getAreexe() != null && ordser.getAreexe() != 0)
                || (ordser != null && ordser.getStatus() != null && ordser.getStatus().equals("Finalizado"))
                || (arquivo.getBoolean("dashboard_ordser", false) == true)) {
            btnAdicionar.setVisibility(View.GONE);
            btnVazoes.setVisibility(View.GONE);
        }
        // Planting orders never show the execution or flow buttons, whatever
        // verificaCorBtnAddExecucao set before.
        if (ordser.isPlantio() == true) {
            btnAdicionarExecucoesVerde.setVisibility(View.GONE);
            btnAdicionarExecucoesVermelho.setVisibility(View.GONE);
            btnVazoes.setVisibility(View.GONE);
        }
        // Permission checks come last, so they override any visibility set above.
        if (permiteIncluir == false) {
            btnAdicionar.setVisibility(View.GONE);
        }
        if (permiteEditar == false) {
            btnVazoes.setVisibility(View.GONE);
        }
    }

    /**
     * "Todas" mode: shows every line without a flow-specific summary and hides both execution
     * buttons.
     */
    private void setarVisualizacaoVazao0() {
        Logcat.w("renviTo", "FragmentOrdserProduto - setarVisualizacaoVazao0()");
        vazao = 0;
        tvVazao.setVisibility(View.GONE);
        tvTanques.setVisibility(View.GONE);
        // With calculation on, recalculaVazao runs with vazao 0, which only rebuilds the cloned
        // rows without tank math; those clones are then shown.
        if (switchCalcular.isChecked()) {
            recalculaVazao();
            if (listaOrdserxprosMexido != null) {
                Collections.sort(listaOrdserxprosMexido);
                ordser.setListOrdserxpro(listaOrdserxprosMexido);
            }
        } else {
            if (listaOrdserxprosOriginal != null) {
                Collections.sort(listaOrdserxprosOriginal);
                // Here MyApp.listaOrdserxpro is set to listaOrdserxprosOriginal itself, while the
                // flow modes publish MyApp.clone results.
                MyApp.listaOrdserxpro = listaOrdserxprosOriginal;
                ordser.setListOrdserxpro(listaOrdserxprosOriginal);
            }
        }

        // Guards against a null order or list, so a mode change before loading shows an empty list
        // instead of throwing.
        adapterListAplagr = new OrdserProdutoListAdapter(getActivity().getApplicationContext(), ordser != null && ordser.getListOrdserxpro() != null ? ordser.getListOrdserxpro() : new ArrayList<>(), getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT, 0);
        recyclerview.setAdapter(adapterListAplagr);
        adapterListAplagr.SetOnItemClickListener(new OrdserProdutoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    if (ordser.getStatus() == null || ordser.getStatus().equals("Finalizado")) {
                    } else {
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                        editor.putString("posicao_tab_ordser", "Produto");
                        editor.putString("id_ordser", ordser.getId());
                        editor.putString("aretot", String.valueOf(ordser.getAretot()));
                        editor.putString("id", adapterListAplagr.lista.get(position).getId());
                        editor.putBoolean("editar", permiteEditar == true && ordser != null && ordser.getStatus() != null && !ordser.getStatus().equals("Finalizado"));
                        editor.putBoolean("plantio", ordser.isPlantio());
                        editor.apply();
                        startActivity(new Intent(getActivity().getApplicationContext(), OrdserdetProdutosActivity.class));
                    }
                } catch (Exception erro) {
                }
            }
        });

        // Landscape shows the flow, tank, capacity and hectare columns; portrait shows dose and
        // total quantity instead.
        int orientacaoTela = getResources().getConfiguration().orientation;
        if (orientacaoTela == Configuration.ORIENTATION_LANDSCAPE) {
            tvVazao.setVisibility(View.VISIBLE);
            tvTanques.setVisibility(View.VISIBLE);
            tvQuatan.setVisibility(View.VISIBLE);
            tvCaptan.setVisibility(View.VISIBLE);
            tvHectan.setVisibility(View.VISIBLE);
            tvDose.setVisibility(View.GONE);
            tvQtdeTotal.setVisibility(View.GONE);
        } else {
            tvDose.setVisibility(View.VISIBLE);
            tvQtdeTotal.setVisibility(View.VISIBLE);
            tvVazao.setVisibility(View.GONE);
            tvTanques.setVisibility(View.GONE);
            tvQuatan.setVisibility(View.GONE);
            tvHectan.setVisibility(View.GONE);
            tvCaptan.setVisibility(View.GONE);
        }

        btnAdicionarExecucoesVerde.setVisibility(View.GONE);
        btnAdicionarExecucoesVermelho.setVisibility(View.GONE);
    }

    /**
     * Flow 1 mode: shows the lines with flow 1 figures, the tank summary of the first line, and
     * the execution button chosen by verificaCorBtnAddExecucao.
     */
    private void setarVisualizacaoVazao1() {
        Logcat.w("renviTo", "FragmentOrdserProduto - setarVisualizacaoVazao1()");
        vazao = 1;
        // With no order or no lines, only the execution buttons are updated; the previous adapter
        // stays on screen.
        if (ordser == null || ordser.getListOrdserxpro() == null || ordser.getListOrdserxpro().size() <= 0) {
            verificaCorBtnAddExecucao();
            return;
        }
        if (switchCalcular.isChecked()) {
            recalculaVazao();
            if (listaOrdserxprosMexido != null) {
                Collections.sort(listaOrdserxprosMexido);
                ordser.setListOrdserxpro(listaOrdserxprosMexido);
            }
        } else {
            // Without calculation the stored rows are shown, while MyApp.listaOrdserxpro gets
            // MyApp.clone copies of listaOrdserxprosMexido, the rows built by the last
            // finalizaCreate or recalculaVazao.
            Collections.sort(listaOrdserxprosOriginal);
            List<Ordserxpro> ordserxproTemp = listaOrdserxprosOriginal;
            if (ordserxproTemp != null) {
                List<Ordserxpro> listaOrdserxprosTempMexido = new ArrayList<>();
                List<Ordserxpro> listaOrdserxprosTempMexido2 = new ArrayList<>();
                List<Ordserxpro> listaOrdserxprosTempMexido3 = listaOrdserxprosMexido == null ? new ArrayList<>() : listaOrdserxprosMexido;
                for (Ordserxpro ordserxprosTemp : listaOrdserxprosTempMexido3) {
                    listaOrdserxprosTempMexido.add(MyApp.clone(ordserxprosTemp));
                    listaOrdserxprosTempMexido2.add(MyApp.clone(ordserxprosTemp));
                }
                MyApp.listaOrdserxpro = listaOrdserxprosTempMexido;
                ordser.setListOrdserxpro(listaOrdserxprosOriginal);
            }
        }

        // The position argument 1 tells the adapter to show flow 1 fields.
        adapterListAplagr = new OrdserProdutoListAdapter(getActivity().getApplicationContext(), ordser.getListOrdserxpro(), getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT, 1);
        recyclerview.setAdapter(adapterListAplagr);
        adapterListAplagr.SetOnItemClickListener(new OrdserProdutoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    if (ordser.getStatus() == null || ordser.getStatus().equals("Finalizado")) {
                    } else {
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                        editor.putString("posicao_tab_ordser", "Produto");
                        editor.putString("id_ordser", ordser.getId());
                        editor.putString("aretot", String.valueOf(ordser.getAretot()));
                        editor.putString("id", adapterListAplagr.lista.get(position).getId());
                        editor.putBoolean("editar", permiteEditar == true && ordser != null && ordser.getStatus() != null && !ordser.getStatus().equals("Finalizado"));
                        editor.putBoolean("plantio", ordser.isPlantio());
                        editor.apply();
                        startActivity(new Intent(getActivity().getApplicationContext(), OrdserdetProdutosActivity.class));
                    }
                } catch (Exception erro) {
                }
            }
        });
        try {
            // The summary reads the first line only; any exception leaves the texts and column
            // visibility as they were.
            tvQtdeTanResumo.setText("Qtde tanq.: " + ordser.getListOrdserxpro().get(0).getQuatan());
            tvHectanResumo.setText("Hec por tanq.: " + ordser.getListOrdserxpro().get(0).getHectan());
            tvCaptanResumo.setText("Cap. tanq.: " + ordser.getListOrdserxpro().get(0).getCaptan());

            tvVazao.setVisibility(View.GONE);
            tvCaptan.setVisibility(View.GONE);
            tvTanques.setVisibility(View.GONE);
            tvHectan.setVisibility(View.GONE);
            tvQuatan.setVisibility(View.VISIBLE);
            tvDose.setVisibility(View.VISIBLE);
            tvQtdeTotal.setVisibility(View.VISIBLE);
        } catch (Exception erro) {
        }
        verificaCorBtnAddExecucao();
    }

    /**
     * Flow 2 mode: the same steps as flow 1, using the quatan2, hectan2 and captan2 fields and
     * adapter position 2.
     */
    private void setarVisualizacaoVazao2() {
        Logcat.w("renviTo", "FragmentOrdserProduto - setarVisualizacaoVazao2()");
        vazao = 2;
        if (ordser == null || ordser.getListOrdserxpro() == null || ordser.getListOrdserxpro().size() <= 0) {
            verificaCorBtnAddExecucao();
            return;
        }
        if (switchCalcular.isChecked()) {
            recalculaVazao();
            if (listaOrdserxprosMexido != null) {
                Collections.sort(listaOrdserxprosMexido);
                ordser.setListOrdserxpro(listaOrdserxprosMexido);
            }
        } else {
            List<Ordserxpro> ordserxproTemp = listaOrdserxprosOriginal;
            if (ordserxproTemp != null) {
                Collections.sort(listaOrdserxprosOriginal);
                List<Ordserxpro> listaOrdserxprosTempMexido = new ArrayList<>();
                List<Ordserxpro> listaOrdserxprosTempMexido2 = new ArrayList<>();
                List<Ordserxpro> listaOrdserxprosTempMexido3 = listaOrdserxprosMexido == null ? new ArrayList<>() : listaOrdserxprosMexido;
                for (Ordserxpro ordserxprosTemp : listaOrdserxprosTempMexido3) {
                    listaOrdserxprosTempMexido.add(MyApp.clone(ordserxprosTemp));
                    listaOrdserxprosTempMexido2.add(MyApp.clone(ordserxprosTemp));
                }
                MyApp.listaOrdserxpro = listaOrdserxprosTempMexido;
                ordser.setListOrdserxpro(listaOrdserxprosOriginal);
            }
        }

        adapterListAplagr = new OrdserProdutoListAdapter(getActivity().getApplicationContext(), ordser.getListOrdserxpro(), getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT, 2);
        recyclerview.setAdapter(adapterListAplagr);
        adapterListAplagr.SetOnItemClickListener(new OrdserProdutoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    if (ordser.getStatus() == null || ordser.getStatus().equals("Finalizado")) {
                    } else {
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                        editor.putString("posicao_tab_ordser", "Produto");
                        editor.putString("id_ordser", ordser.getId());
                        editor.putString("aretot", String.valueOf(ordser.getAretot()));
                        editor.putString("id", adapterListAplagr.lista.get(position).getId());
                        editor.putBoolean("editar", permiteEditar == true && ordser != null && ordser.getStatus() != null && !ordser.getStatus().equals("Finalizado"));
                        editor.putBoolean("plantio", ordser.isPlantio());
                        editor.apply();
                        startActivity(new Intent(getActivity().getApplicationContext(), OrdserdetProdutosActivity.class));
                    }
                } catch (Exception erro) {
                }
            }
        });
        try {
            tvQtdeTanResumo.setText("Qtde tanq.: " + ordser.getListOrdserxpro().get(0).getQuatan2());
            tvHectanResumo.setText("Hec por tanq.: " + ordser.getListOrdserxpro().get(0).getHectan2());
            tvCaptanResumo.setText("Cap. tanq.: " + ordser.getListOrdserxpro().get(0).getCaptan2());

            tvVazao.setVisibility(View.GONE);
            tvCaptan.setVisibility(View.GONE);
            tvTanques.setVisibility(View.GONE);
            tvHectan.setVisibility(View.GONE);
            tvQuatan.setVisibility(View.VISIBLE);
            tvDose.setVisibility(View.VISIBLE);
            tvQtdeTotal.setVisibility(View.VISIBLE);
        } catch (Exception erro) {
        }
        verificaCorBtnAddExecucao();
    }

    /**
     * Flow 3 mode: the same steps using the "3" fields and adapter position 3.
     */
    private void setarVisualizacaoVazao3() {
        Logcat.w("renviTo", "FragmentOrdserProduto - setarVisualizacaoVazao3()");
        vazao = 3;
        if (ordser == null || ordser.getListOrdserxpro() == null || ordser.getListOrdserxpro().size() <= 0) {
            verificaCorBtnAddExecucao();
            return;
        }
        if (switchCalcular.isChecked()) {
            recalculaVazao();
            if (listaOrdserxprosMexido != null) {
                Collections.sort(listaOrdserxprosMexido);
                ordser.setListOrdserxpro(listaOrdserxprosMexido);
            }
        } else {
            List<Ordserxpro> ordserxproTemp = listaOrdserxprosOriginal;
            if (ordserxproTemp != null) {
                Collections.sort(listaOrdserxprosOriginal);
                // Without calculation, MyApp.listaOrdserxpro here receives MyApp.clone of the
                // sorted original list, not of listaOrdserxprosMexido as in flows 1 and 2.
                MyApp.listaOrdserxpro = MyApp.clone(listaOrdserxprosOriginal);
                ordser.setListOrdserxpro(listaOrdserxprosOriginal);
            }
        }

        adapterListAplagr = new OrdserProdutoListAdapter(getActivity().getApplicationContext(), ordser.getListOrdserxpro(), getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT, 3);
        recyclerview.setAdapter(adapterListAplagr);
        adapterListAplagr.SetOnItemClickListener(new OrdserProdutoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    if (ordser.getStatus() == null || ordser.getStatus().equals("Finalizado")) {
                    } else {
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                        editor.putString("posicao_tab_ordser", "Produto");
                        editor.putString("id_ordser", ordser.getId());
                        editor.putString("aretot", String.valueOf(ordser.getAretot()));
                        editor.putString("id", adapterListAplagr.lista.get(position).getId());
                        editor.putBoolean("editar", permiteEditar == true && ordser != null && ordser.getStatus() != null && !ordser.getStatus().equals("Finalizado"));
                        editor.putBoolean("plantio", ordser.isPlantio());
                        editor.apply();
                        startActivity(new Intent(getActivity().getApplicationContext(), OrdserdetProdutosActivity.class));
                    }
                } catch (Exception erro) {
                }
            }
        });
        try {
            tvQtdeTanResumo.setText("Qtde tanq.: " + ordser.getListOrdserxpro().get(0).getQuatan3());
            tvHectanResumo.setText("Hec por tanq.: " + ordser.getListOrdserxpro().get(0).getHectan3());
            tvCaptanResumo.setText("Cap. tanq.: " + ordser.getListOrdserxpro().get(0).getCaptan3());

            tvVazao.setVisibility(View.GONE);
            tvCaptan.setVisibility(View.GONE);
            tvTanques.setVisibility(View.GONE);
            tvHectan.setVisibility(View.GONE);
            tvQuatan.setVisibility(View.VISIBLE);
            tvDose.setVisibility(View.VISIBLE);
            tvQtdeTotal.setVisibility(View.VISIBLE);
        } catch (Exception erro) {
        }
        verificaCorBtnAddExecucao();
    }

    /**
     * Chooses between the green and red execution buttons by comparing the order's Ordserxexe
     * count with the Ordserxproexe count of the first line in listaOrdserxprosOriginal. A button
     * is shown only if permiteIncluirCalda is true, the status is set and not "Finalizado", and
     * the executed area differs from the total area.
     */
    private void verificaCorBtnAddExecucao() {
        Logcat.i("renviTo", "FragmentOrdserProduto - verificaCorBtnAddExecucao");
        try {
            // With executions present: if the first line has at most as many Ordserxproexe rows as
            // there are Ordserxexe rows, red is offered, otherwise green. For example 2 executions
            // and 2 line rows give red, while 2 executions and 3 line rows give green.
            if (listaOrdserxexes != null && listaOrdserxexes.size() > 0) {
                if (listaOrdserxprosOriginal.size() > 0) {
                    if (StreamSupport.stream(listaOrdserxproexe).filter(o ->
                            o.getId_ordserxpro().equals(listaOrdserxprosOriginal.get(0).getId())).collect(Collectors.toList()).size() <= listaOrdserxexes.size()) {
                        btnAdicionarExecucoesVerde.setVisibility(View.GONE);
                        btnAdicionarExecucoesVermelho.setVisibility(permiteIncluirCalda == true && ordser != null && ordser.getStatus() != null && !ordser.getStatus().equals("Finalizado") && areasDiferentes(ordser.getAretot(), ordser.getAreexe()) ? View.VISIBLE : View.GONE);
                    } else {
                        btnAdicionarExecucoesVerde.setVisibility(permiteIncluirCalda == true && ordser != null && ordser.getStatus() != null && !ordser.getStatus().equals("Finalizado") && areasDiferentes(ordser.getAretot(), ordser.getAreexe()) ? View.VISIBLE : View.GONE);
                        btnAdicionarExecucoesVermelho.setVisibility(View.GONE);
                    }
                } else {
                    btnAdicionarExecucoesVerde.setVisibility(permiteIncluirCalda == true && ordser != null && ordser.getStatus() != null && !ordser.getStatus().equals("Finalizado") && areasDiferentes(ordser.getAretot(), ordser.getAreexe()) ? View.VISIBLE : View.GONE);
                    btnAdicionarExecucoesVermelho.setVisibility(View.GONE);
                }
            } else {
                // With no executions: the first line having no Ordserxproexe rows offers red,
                // having any offers green, and with no lines green is offered.
                if (listaOrdserxprosOriginal != null && listaOrdserxprosOriginal.size() > 0) {
                    if (0 == StreamSupport.stream(listaOrdserxproexe).filter(o ->
                            o.getId_ordserxpro().equals(listaOrdserxprosOriginal.get(0).getId())).collect(Collectors.toList()).size()) {
                        btnAdicionarExecucoesVerde.setVisibility(View.GONE);
                        btnAdicionarExecucoesVermelho.setVisibility(permiteIncluirCalda == true && ordser != null && ordser.getStatus() != null && !ordser.getStatus().equals("Finalizado") && areasDiferentes(ordser.getAretot(), ordser.getAreexe()) ? View.VISIBLE : View.GONE);
                    } else {
                        btnAdicionarExecucoesVerde.setVisibility(permiteIncluirCalda == true && ordser != null && ordser.getStatus() != null && !ordser.getStatus().equals("Finalizado") && areasDiferentes(ordser.getAretot(), ordser.getAreexe()) ? View.VISIBLE : View.GONE);
                        btnAdicionarExecucoesVermelho.setVisibility(View.GONE);
                    }
                } else {
                    btnAdicionarExecucoesVerde.setVisibility(permiteIncluirCalda == true && ordser != null && ordser.getStatus() != null && !ordser.getStatus().equals("Finalizado") && areasDiferentes(ordser.getAretot(), ordser.getAreexe()) ? View.VISIBLE : View.GONE);
                    btnAdicionarExecucoesVermelho.setVisibility(View.GONE);
                }
            }
        } catch (Exception erro) {
            // Any exception leaves both buttons as they were and only logs the message.
            Logcat.i("renviTo", "FragmentOrdserProduto - verificaCorBtnAddExecucao ERRO " + erro.getMessage());
        }
    }

    /**
     * Null-safe comparison of total and executed area. Both null give false, exactly one null
     * gives true, and otherwise the values are unboxed so that 100.0 and 100.0 compare equal and
     * hide the execution buttons.
     */
    private static boolean areasDiferentes(Double aretot, Double areexe) {
        if (aretot == null || areexe == null) {
            // With a null present, != compares references, which is only equal when both are null.
            return aretot != areexe;
        }
        return aretot.doubleValue() != areexe.doubleValue();
    }

    /**
     * Mirrors this order's Ordserxexe records from the secondary Firebase database into ObjectBox.
     * It registers at most one listener per fragment instance.
     */
    private void iniciaSincronizacao() {
        Logcat.i("renviTo", "FragmentOrdserProduto - iniciaSincronizacao");
        // The listener guard matters because onCreateView can run again on the same instance
        // without onDestroy; a second registration would deliver every record twice.
        if (id_ordser != null && !id_ordser.isEmpty() && listenerOrdserxexe == null) {
            Logcat.w("renviTo", "FragmentOrdserProduto - iniciaSincronizacao() estava nulo");
            ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);
            // Newest local Ordserxexe of this order in the branch by data_modificacao. find(0, 1)
            // reads offset 0 with a limit of 1.
            List<Ordserxexe> listaOrdserxexe = ordserxexeBox.query(Ordserxexe_.id_filial.equal(appGeral.getId_filial()).and(Ordserxexe_.id_ordser.equal(id_ordser))).order(Ordserxexe_.data_modificacao, QueryBuilder.DESCENDING).build().find(0, 1);
            // With no local record the start value is 0, so the query delivers every record at the
            // branch path that has a data_modificacao of 0 or more.
            long data_modificacao = listaOrdserxexe.size() > 0 ? listaOrdserxexe.get(0).getData_modificacao() : 0;
            // The path combines the current harvest id and branch id, so the query sees records of
            // the whole branch, and the listener filters them by order.
            myRefOrdserxexe = appGeral.secondaryFirebase.getDatabase().getReference("ordserxexeFirebase" + "/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
            listenerOrdserxexe = new ChildEventListener() {
                @Override
                public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildKey) {
                    try {
                        // A snapshot that fails to map, or maps to null, ends in the catch, which
                        // logs it and passes it to appGeral.gravarErro.
                        Ordserxexe ordserxexe = snapshot.getValue(Ordserxexe.class);
                        // Records of other orders at the same branch path are ignored.
                        if (id_ordser.equals(ordserxexe.getId_ordser())) {
                            Logcat.d("renviTo", "FragmentOrdserProduto Ordserxexe id " + ordserxexe.getId());
                            adicionaBDOrdserxexe(ordserxexe);
                        }
                    } catch (Exception erro) {
                        Logcat.d("renviTo", "FragmentOrdserProduto Erro ao converter Ordserxexe  id " + snapshot.getKey() + erro.getMessage());
                        appGeral.gravarErro("FragmentOrdserProduto Erro ao converter Ordserxexe  id " + snapshot.getKey() + erro.getMessage());
                    }
                }

                @Override
                public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildKey) {
                    try {
                        Ordserxexe ordserxexe = snapshot.getValue(Ordserxexe.class);
                        if (id_ordser.equals(ordserxexe.getId_ordser())) {
                            Logcat.d("renviTo", "FragmentOrdserProduto Ordserxexe id " + ordserxexe.getId());
                            adicionaBDOrdserxexe(ordserxexe);
                        }
                    } catch (Exception erro) {
                        Logcat.d("renviTo", "FragmentOrdserProduto Erro ao converter Ordserxexe  id " + snapshot.getKey() + erro.getMessage());
                        appGeral.gravarErro("FragmentOrdserProduto Erro ao converter Ordserxexe  id " + snapshot.getKey() + erro.getMessage());
                    }
                }

                // Removed and moved records are not handled, so deleting a record in Firebase
                // leaves the local row in place.
                @Override
                public void onChildRemoved(@NonNull DataSnapshot snapshot) {
                }

                @Override
                public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildKey) {
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Logcat.w("renviTo", "Failed to read ordserxexe value.", error.toException());
                }
            };
            // startAt is inclusive, so the newest local record is delivered again; the id match in
            // adicionaBDOrdserxexe turns that into an overwrite instead of a duplicate.
            queryOrdserxexe = myRefOrdserxexe.orderByChild("data_modificacao").startAt(data_modificacao);
            queryOrdserxexe.addChildEventListener(listenerOrdserxexe);
        } else {
            Logcat.w("renviTo", "FragmentOrdserProduto - iniciaSincronizacao() não estava nulo ou ordem vazia");
        }
    }

    /**
     * Upserts one Ordserxexe by its id, then restarts the whole load chain, so each delivered
     * record for this order brings its own full reload.
     */
    private void adicionaBDOrdserxexe(Ordserxexe ordserxexeNew) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The lookup is by the record's own id, not by the ObjectBox key.
                    List<Ordserxexe> mListTemp = ordserxexeBox.query(Ordserxexe_.id.equal(ordserxexeNew.getId())).build().find();
                    if (mListTemp.size() > 0) {
                        // Reusing the stored idbox makes put overwrite the existing row; without
                        // it put would insert a second row with the same id.
                        ordserxexeNew.idbox = mListTemp.get(0).idbox;
                        ordserxexeBox.put(ordserxexeNew);
                    } else {
                        ordserxexeBox.put(ordserxexeNew);
                    }
                } catch (Exception erro) {
                    appGeral.gravarErro("FragmentOrdserProduto - Erro no adicionaBDOrdserxexe()\n\n" + erro.getMessage());
                    Logcat.w("renviTo", "FragmentOrdserProduto - Erro no adicionaBDOrdserxexe()\n\n" + erro.getMessage());
                }
                // This runs even when the write failed, so the screen reloads from whatever is
                // stored.
                recuperaProduto();
                return null;
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
