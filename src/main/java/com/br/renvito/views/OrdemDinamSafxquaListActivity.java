/*
 * Loads a chain of ObjectBox queries whose UI-thread callbacks each start the next: Quadra,
 * Tipati, Conxemp, Cultura, Variedade, Safxqua, Safxquaxvar, then the Ordserxsafxqua links and the
 * Ordser of the draft keyed "emDigitacao"+filial+safra+usuario, ending in finaliza. finaliza
 * groups Quadras by setor, and setaAdapter builds selectable Safxqua rows with a running total
 * area. Radio, checkbox, setor, all/none and area-edit actions rewrite row areas and selection and
 * rebuild the list. Advancing soft-deletes the draft's existing links, inserts one link per
 * selected row, stores the total on the Ordser and opens OrdemDinamProdutoActivity.
 * SharedPreferences "com.br.renvito" carries flags in and Tipati values out.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.adapters.SafxquaOrdserListAdapter;
import com.br.renvito.adapters.SetorListAdapter;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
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
import com.br.renvito.entidade.Setor;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipati_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class OrdemDinamSafxquaListActivity extends AppCompatActivity {

    /**
     * Prefix written in front of most log messages of this screen, so its lines can be picked out
     * of the shared log.
     */
    private static final String tagClasse = "OrdemDinamSafxquaListActivity";

    /**
     * The draft Ordser found by recuperaOrdser. It stays null when no draft matches. The save
     * chain writes setor and aretot on it and then stores it with updateOrdser.
     */
    public Ordser ordser;
    /**
     * areaTotal is the sum of the areas of the selected rows. setaAdapter and refazAdapter reset
     * it to 0 and add up again, and a row click rereads it from the adapter. proximaEtapa will not
     * advance while it is exactly 0.
     */
    private Double areaTotal = 0d, areaOriginal = 0d;
    /**
     * Number of decimal places for every area shown. It is passed to MyApp.formatNumeroCasas and
     * to the adapter. The preference "numeroCasas" replaces the default of 2 in onCreate.
     */
    private int numeroCasas = 2;

    /**
     * One ObjectBox box per entity. All are opened in onCreate before the load chain starts,
     * because every query* and save method goes through them.
     */
    private Box<Ordser> ordserBox;
    private Box<Ordserxsafxqua> ordserxsafxquaBox;
    private Box<Cultura> culturaBox;
    private Box<Safxqua> safxquaBox;
    private Box<Quadra> quadraBox;
    private Box<Tipati> tipatiBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Variedade> variedadeBox;
    private Box<Conxemp> conxempBox;
    private Box<Ordserxpro> ordserxproBox;

    /**
     * Activity flags read once from preferences. In setaAdapter, a Safxqua whose matching
     * isSepvar* flag is true while the same flag here is true gets one row per Safxquaxvar. sepvar
     * and sepvarava only take part when id_ordser is null.
     */
    private boolean plantio;
    private boolean colheita;
    private boolean adubacao;
    private boolean aplagr;
    private boolean presol;
    private boolean sepvar;
    private boolean sepvarava;

    /**
     * recyclerView lists the Safxqua rows and recycler_setor lists setor names. lnGeral and
     * lnSelecaoSetor are swapped between VISIBLE and GONE to move between the row list and the
     * setor picker.
     */
    private RecyclerView recyclerView;
    private RecyclerView recycler_setor;
    private LinearLayout lnGeral;
    private LinearLayout lnSelecaoSetor;
    /**
     * Replaced by a new instance on every setaAdapter and refazAdapter call. proximaEtapa reads
     * its lista to find the selected rows, so it must point at the adapter now on screen.
     */
    private SafxquaOrdserListAdapter quadraListAdapter;

    /**
     * Used only to mint a new document id for each inserted Ordserxsafxqua. The row itself is
     * written to ObjectBox.
     */
    private FirebaseFirestore db;
    /**
     * Supplies the empresa, filial, safra and usuario ids. These scope every query and form the
     * draft id.
     */
    private MyApp appGeral;

    /**
     * id_ordser comes from preference "id_ordser". When it is null or empty, tapping a row returns
     * that row's ids to the caller instead of editing its area, and desencadeiaInsercoes stops
     * with an alert. id_tipati comes from "id_tipati_digitacao".
     */
    private String id_ordser;
    private String id_tipati;
    /**
     * Filled by the load chain on the UI thread. Each list can be null when its query threw, so
     * every reader checks for null first.
     */
    private List<Ordserxsafxqua> listaOrdserxsafxquas;
    private List<Ordser> listaOrdsers;
    private List<Safxqua> listaSafxquas;
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Variedade> listaVariedades;
    private List<Quadra> listaQuadras;
    private List<Tipati> listaTipatis;
    private TextView tvSetor;
    /**
     * First Tipati matching id_tipati. salvarVazoes copies its values to preferences only when
     * this is set.
     */
    private Tipati tipati;
    /**
     * First Conxemp of the empresa. When its getExiopcbor is true, the bordadura and exclusão
     * checkboxes are made visible.
     */
    private Conxemp conxemp;
    private TextView tvArea;
    private RadioGroup radioTipaplagr;
    private RadioButton radioButtonTerrestre, radioButtonAerea;
    /**
     * Holds "Terrestre" or "Aérea". setaAdapter uses it to choose between getAreater and
     * getAreaaer, and it is mirrored in preference "tipaplagr_ordem_digitacao".
     */
    private String tipaplagr;
    private CheckBox checkBoxBordadura;
    /**
     * Mirrors checkBoxBordadura and is stored under the preference key "bordarura", spelled as it
     * stands. setaAdapter uses it to replace areas with getAreabor.
     */
    private boolean areaBordadura;
    private CheckBox checkBoxExclusao;
    private boolean areaExclusao;
    /**
     * The chosen setor name. Null or empty means no filter: setaAdapter then keeps rows of every
     * setor.
     */
    private String setor;
    /**
     * Sorted, non-empty setor names rebuilt by finaliza. setaAdapter filters by setor only while
     * this has at least one entry.
     */
    private final List<String> mListSetor = new ArrayList<>();
    private List<Cultura> listaCulturas = new ArrayList<>();
    /**
     * Set while one checkbox listener unticks the other checkbox. The second listener still saves
     * its value and rebuilds the adapter, but skips its own area loop, so the areas are
     * recalculated once.
     */
    private boolean mIgnoraOnChange = false;
    /**
     * The rows on screen. With Safxquaxvar splits these are clones made by MyApp.clone, not the
     * loaded Safxqua objects, so changes to them do not reach listaSafxquas.
     */
    private List<Safxqua> listaSafxquasFinal;
    /**
     * Selected rows captured by proximaEtapa. desencadeiaInsercoes walks them by index.
     */
    private List<Safxqua> listaSalvar;
    /**
     * onResume reruns the whole load chain only when this is true.
     */
    private boolean mPausouInsercaoQuadra = false;
    /**
     * cardTodosSetor clears the setor filter. cardSetor opens the setor picker and is shown only
     * when finaliza finds at least one setor.
     */
    private CardView cardTodosSetor;
    private CardView cardSetor;

    /**
     * Wires every view and listener and reads the saved choices. Only at the end does it start the
     * load chain, because the chain's callbacks touch these views and fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From here on, any uncaught exception on any thread of the process goes to
        // ExceptionHandler, not just those on this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        setContentView(R.layout.activity_ordem_safxqua_list);//PARA LISTAR AO MESMO TEMPO QUADRAS E SAFXQUAS

        Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - onCreate");

        // The application object is cast to MyApp; the ids it holds feed every query below.
        appGeral = (MyApp) getApplicationContext();
        db = FirebaseFirestore.getInstance();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Navigation opens OrdemDataActivity without finishing this one, with the activity type
        // it needs to save the date.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - onBack pressed");
            Intent intent = new Intent(this, OrdemDataActivity.class);
            intent.putExtra("id_tipati", id_tipati);
            startActivity(intent);
        });

        // All flags come from the single preference file "com.br.renvito". They must be read
        // before recuperaQuadra, because setaAdapter consults them when the chain ends.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        adubacao = pref.getBoolean("adubacao", false);
        aplagr = pref.getBoolean("aplagr", false);
        colheita = pref.getBoolean("colheita", false);
        plantio = pref.getBoolean("plantio", false);
        presol = pref.getBoolean("presol", false);
        sepvar = pref.getBoolean("sepvar", false);
        sepvarava = pref.getBoolean("sepvarava", false);
        // This value is replaced further down by "tipaplagr_ordem_digitacao" (default
        // "Terrestre"), so that key is the one that decides the application type.
        tipaplagr = pref.getString("tipaplagr", null);
        id_ordser = pref.getString("id_ordser", null);
        id_tipati = pref.getString("id_tipati_digitacao", null);
        numeroCasas = pref.getInt("numeroCasas", 2);

        CardView cardTodos = findViewById(R.id.cardTodos);
        LinearLayout lnAreaTotal = findViewById(R.id.lnAreaTotal);
        lnAreaTotal.setVisibility(View.VISIBLE);
        cardTodos.setOnClickListener(v -> {
            for (Safxqua sa : listaSafxquasFinal) {
                sa.setSelecionado(true);
            }
            refazAdapter();
        });
        CardView cardNenhum = findViewById(R.id.cardNenhum);
        cardNenhum.setOnClickListener(v -> {
            for (Safxqua sa : listaSafxquasFinal) {
                sa.setSelecionado(false);
            }
            refazAdapter();
        });
        // cardTodos is shown only when preference "exibirTodos" is true; otherwise it keeps the
        // visibility set in the layout.
        if (pref.getBoolean("exibirTodos", false)) {
            cardTodos.setVisibility(View.VISIBLE);
        }

        // Boxes are opened here, before recuperaQuadra runs, because its background queries use
        // them at once.
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        ordserxsafxquaBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        tipatiBox = ObjectBox.get().boxFor(Tipati.class);
        conxempBox = ObjectBox.get().boxFor(Conxemp.class);
        ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);

        lnGeral = findViewById(R.id.lnGeral);

        recyclerView = findViewById(R.id.recyclerView);
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change; its layout does not depend on how many rows there are.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        lnSelecaoSetor = findViewById(R.id.lnSelecaoSetor);

        recycler_setor = findViewById(R.id.recycler_setor);
        recycler_setor.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager_setor = new LinearLayoutManager(getApplicationContext());
        recycler_setor.setLayoutManager(layoutManager_setor);
        recycler_setor.setItemAnimator(new DefaultItemAnimator());

        cardTodosSetor = findViewById(R.id.cardTodosSetor);
        // Clearing the setor shows the list again and empties setor and tvSetor. Writing null to
        // "setor_nova_ordem" removes the key, so the next finaliza falls back to preference
        // "setor". setaAdapter then rebuilds from listaSafxquas with no setor filter.
        cardTodosSetor.setOnClickListener(v -> {

            lnGeral.setVisibility(View.VISIBLE);
            lnSelecaoSetor.setVisibility(View.GONE);
            setor = "";
            tvSetor.setText("");
            SharedPreferences.Editor edita = pref.edit();
            edita.putString("setor_nova_ordem", null);
            edita.apply();
            setaAdapter();
        });
        cardSetor = findViewById(R.id.cardSetor);
        // Only swaps panels. The actual choice is made by the touch listener that finaliza
        // attaches to recycler_setor.
        cardSetor.setOnClickListener(v -> {
            lnGeral.setVisibility(View.GONE);
            lnSelecaoSetor.setVisibility(View.VISIBLE);
        });
        tvSetor = findViewById(R.id.tvSetor);
        radioTipaplagr = findViewById(R.id.radioTipaplagr);
        radioButtonTerrestre = findViewById(R.id.radioButtonTerrestre);
        radioButtonAerea = findViewById(R.id.radioButtonAerea);
        checkBoxBordadura = findViewById(R.id.checkBoxBordadura);
        checkBoxExclusao = findViewById(R.id.checkBoxExclusao);

        // Any stored value other than "Terrestre" checks the aerial button. The buttons are
        // checked before the listener below is attached, so startup does not trigger it.
        tipaplagr = pref.getString("tipaplagr_ordem_digitacao", "Terrestre");
        if (tipaplagr.equals("Terrestre")) {
            radioButtonTerrestre.setChecked(true);
            radioButtonAerea.setChecked(false);
        } else {
            radioButtonTerrestre.setChecked(false);
            radioButtonAerea.setChecked(true);
        }
        // A change first saves the new type. salvarVazoes then reads the already-changed radio
        // state and copies the matching Tipati values. Finally the chain reloads from
        // recuperaSafxqua, so setaAdapter reapplies getAreaaer or getAreater to freshly loaded
        // rows.
        radioTipaplagr.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radioButtonAerea) {
                SharedPreferences.Editor edita = pref.edit();
                edita.putString("tipaplagr_ordem_digitacao", "Aérea");//Referente ao Tipati
                edita.apply();
                tipaplagr = "Aérea";
            } else {
                SharedPreferences.Editor edita = pref.edit();
                edita.putString("tipaplagr_ordem_digitacao", "Terrestre");//Referente ao Tipati
                edita.apply();
                tipaplagr = "Terrestre";
            }
            salvarVazoes();
            recuperaSafxqua();
        });

        // The listener is attached after setChecked, so restoring the saved state does not run it.
        // areaBordadura is therefore loaded separately below.
        checkBoxBordadura = findViewById(R.id.checkBoxBordadura);
        checkBoxBordadura.setChecked(pref.getBoolean("bordarura", false));
        // Every change unselects all rows, so the total becomes 0 after refazAdapter. Ticked: rows
        // with a positive getAreabor take it, and the others keep their current area. Unticked:
        // each row goes back to getAreaOriginal. For example, areabor 9.0 and original 10.0 gives
        // 9.0 when ticked and 10.0 when unticked.
        checkBoxBordadura.setOnCheckedChangeListener((buttonView, isChecked1) -> {
            areaBordadura = isChecked1;
            SharedPreferences.Editor edita = pref.edit();
            edita.putBoolean("bordarura", isChecked1);
            edita.apply();
            if (!mIgnoraOnChange) {
                mIgnoraOnChange = true;
                //Desmarca a exclusão sem reprocessar este listener e recalcula as áreas.
                checkBoxExclusao.setChecked(false);
                // Runs after the exclusão listener has fired and skipped its own loop because of
                // mIgnoraOnChange. This pass alone sets the areas.
                for (Safxqua sa : listaSafxquasFinal) {
                    sa.setSelecionado(false);
                    if (areaBordadura) {
                        //Aqui pegar a quadra e colocar a area dela como a bordadura.
                        if (sa.getAreabor() != null && sa.getAreabor() > 0d) {
                            sa.setArea(sa.getAreabor());
                        }
                    } else {
                        //Aqui pegar a quadra e colocar a area original.
                        sa.setArea(sa.getAreaOriginal());
                    }
                }
                mIgnoraOnChange = false;
            }
            refazAdapter();
        });
        // Read here because the setChecked call above ran before any listener existed.
        areaBordadura = pref.getBoolean("bordarura", false);

        checkBoxExclusao = findViewById(R.id.checkBoxExclusao);
        checkBoxExclusao.setChecked(pref.getBoolean("exclusao", false));
        // Mirror of the bordadura listener. Ticked, it applies a positive getAreaexc; unticked, it
        // restores getAreaOriginal. It unticks bordadura under the same mIgnoraOnChange guard, so
        // only one area pass runs.
        checkBoxExclusao.setOnCheckedChangeListener((buttonView, isChecked1) -> {
            areaExclusao = isChecked1;
            SharedPreferences.Editor edita = pref.edit();
            edita.putBoolean("exclusao", isChecked1);
            edita.apply();
            if (!mIgnoraOnChange) {
                mIgnoraOnChange = true;
                //Desmarca a bordadura sem reprocessar este listener e recalcula as áreas.
                checkBoxBordadura.setChecked(false);
                // Rows with a null or non-positive getAreaexc keep whatever area they had, which
                // may still be a bordadura area from before.
                for (Safxqua sa : listaSafxquasFinal) {
                    sa.setSelecionado(false);
                    if (areaExclusao) {
                        //Aqui pegar a quadra e colocar a area do exclusão.
                        if (sa.getAreaexc() != null && sa.getAreaexc() > 0d) {
                            sa.setArea(sa.getAreaexc());
                        }
                    } else {
                        //Aqui pegar a quadra e colocar a area original.
                        sa.setArea(sa.getAreaOriginal());
                    }
                }
                mIgnoraOnChange = false;
            }
            refazAdapter();
        });
        // Loaded after the listener is attached, for the same reason as areaBordadura.
        areaExclusao = pref.getBoolean("exclusao", false);

        tvArea = findViewById(R.id.tvArea);

        Button btnVoltar = findViewById(R.id.btnVoltar);
        // Goes through the normal back handling and ends this screen. The toolbar arrow instead
        // opens OrdemDataActivity.
        btnVoltar.setOnClickListener(v -> {
            Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - btnPausar");
            onBackPressed();
        });

        Button btnAvancar = findViewById(R.id.btnAvancar);
        // btnAvancar and btnProximo both lead to proximaEtapa.
        btnAvancar.setOnClickListener(v -> {
                    Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - btnPausar");
                    proximaEtapa();
                }
        );

        Button btnProximo = findViewById(R.id.btnProximo);

        btnProximo.setOnClickListener(v -> {
            proximaEtapa();
        });

        // Starts the chain recuperaQuadra, recuperaTipati, recuperaConxemp, recuperaCultura,
        // recuperaVariedade, recuperaSafxqua, recuperaSafxquaxvar, recuperaOrdserxsafxqua,
        // recuperaOrdser and finaliza. Each step starts only from the previous step's UI callback.
        recuperaQuadra();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - onCreateOptionsMenu(Menu menu) ");

        getMenuInflater().inflate(R.menu.menu_ordser_dinamica, menu);
        return true;
    }

    /**
     * Only menu_cancelar acts: it opens MainActivity and finishes this screen without touching the
     * draft rows. Every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        if (item.getItemId() == R.id.menu_cancelar) {
            Intent intent = new Intent(OrdemDinamSafxquaListActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        return true;
    }

    /**
     * Reloads everything from recuperaQuadra when mPausouInsercaoQuadra is set, then lets the
     * superclass resume.
     */
    @Override
    public void onResume() {
        if (mPausouInsercaoQuadra) {
            mPausouInsercaoQuadra = true;
            recuperaQuadra();
        }
        super.onResume();
    }

    /**
     * First link of the load chain. The query runs on a pool thread and the result is checked on
     * the UI thread, which then starts recuperaTipati whether or not any Quadra was found. If the
     * query throws, only a log is written and the chain goes no further.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo", tagClasse + " - recuperaQuadra()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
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
                        recuperaTipati();
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaQuadra()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                    });
                }
                return null;
            }
        };

        // Same executor choice as runAsyncTask: from HONEYCOMB on, the task goes to the thread
        // pool rather than the default serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }

    }

    /**
     * Returns the non-deleted Quadras of the current filial. It gives null, not an empty list,
     * when the query throws; finaliza and setaAdapter treat null and empty alike.
     */
    private List<Quadra> queryBuscaQuadra() {
        List<Quadra> items = null;
        Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() : ");

        try {
            QueryBuilder<Quadra> builder = quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial()).and(Quadra_.deleted.equal(false)));
            Query<Quadra> query = builder.build();
            items = query.find();
        } catch (Exception mE) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ERRO: " + mE.getMessage());
        }

        return items;
    }

    /**
     * Loads the Tipati named by id_tipati and keeps the first match in tipati, then moves on to
     * recuperaConxemp even when none is found.
     */
    private void recuperaTipati() {
        Logcat.w("renviTo", tagClasse + " - recuperaTipati()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTipatis = queryBuscaTipati();
                    runOnUiThread(() -> {
                        if (listaTipatis != null && listaTipatis.size() != 0) {
                            tipati = listaTipatis.get(0);
                            Logcat.w("renviTo", tagClasse + " - Tipati encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Tipatis NÃO encontradas");
                        }
                        recuperaConxemp();
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaTipati()\n\n" + e.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(task);

    }

    /**
     * Gives an empty list when id_tipati is null or empty, and null when the query throws. Either
     * way tipati stays unset.
     */
    private List<Tipati> queryBuscaTipati() {
        List<Tipati> items = new ArrayList<>();
        Logcat.w("renviTo", tagClasse + " - queryBuscaTipati() - id_tipati: " + id_tipati);

        try {
            if (id_tipati != null && !id_tipati.isEmpty()) {
                QueryBuilder<Tipati> builder = tipatiBox.query(Tipati_.id.equal(id_tipati).and(Tipati_.deleted.equal(false)));
                Query<Tipati> query = builder.build();
                items = query.find();
            }
        } catch (Exception mE) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaTipati() ERRO: " + mE.getMessage());
            items = null;
        }

        return items;
    }

    /**
     * Loads the Conxemp rows of the empresa. The first one decides whether the bordadura and
     * exclusão checkboxes appear, and the chain then moves on to recuperaCultura. A cancelled task
     * ends the chain at the UI hop.
     */
    private void recuperaConxemp() {
        Logcat.w("renviTo", tagClasse + " - recuperaConxemp()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Conxemp> list = queryBuscaConxemp(appGeral.getId_empresa());
                    runOnUiThread(() -> {
                        if (isCancelled()) {
                            return;
                        }
                        if (list != null && list.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Conxemp encontrada");
                            conxemp = list.get(0);
                            // Without a Conxemp, or with getExiopcbor false, the checkboxes keep
                            // the visibility given by the layout.
                            if (conxemp != null && conxemp.getExiopcbor()) {
                                //Deixar visivel os checks
                                checkBoxBordadura.setVisibility(View.VISIBLE);
                                checkBoxExclusao.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Conxemps NÃO encontradas");
                        }

                        recuperaCultura();
                    });
                } catch (final Exception e) {
                    appGeral.gravarErro("OrdemDinamSafxquaListActivity Erro no recuperaConxemp()\n\n" + e.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(task);

    }

    /**
     * Non-deleted Conxemp rows of the given empresa id. The result is null when the query throws.
     */
    private List<Conxemp> queryBuscaConxemp(String id_empresa) {
        List<Conxemp> items = null;
        Logcat.w("renviTo", tagClasse + " - queryBuscaConxemp() ");

        try {
            QueryBuilder<Conxemp> builder = conxempBox.query(Conxemp_.id_empresa.equal(id_empresa).and(Conxemp_.deleted.equal(false)));
            Query<Conxemp> query = builder.build();
            items = query.find();
        } catch (Exception mE) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaConxemp() ERRO: " + mE.getMessage());
        }

        return items;
    }

    /**
     * Loads the empresa's Cultura rows. If there are none, or the query failed,
     * recuperaCulturaPadrao is tried with a fixed empresa id; both paths continue to
     * recuperaVariedade. The isDestroyed check stops the chain when the screen closed during the
     * query.
     */
    private void recuperaCultura() {
        Logcat.w("renviTo", tagClasse + " - recuperaCultura()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCulturas = queryBuscaCultura(appGeral.getId_empresa());
                    runOnUiThread(() -> {
                        if (isCancelled()) {
                            return;
                        }
                        if (isDestroyed()) {
                            return;
                        }
                        if (listaCulturas != null && listaCulturas.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Cultura encontrada");
                            recuperaVariedade();


                        } else {
                            Logcat.w("renviTo", tagClasse + " - Culturas NÃO encontradas");
                            recuperaCulturaPadrao();
                        }

                    });
                } catch (final Exception e) {
                    appGeral.gravarErro("OrdemDinamSafxquaListActivity Erro no recuperaCultura()\n\n" + e.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(task);

    }

    /**
     * Fallback that loads Cultura rows for empresa id "1" into listaCulturas. It continues to
     * recuperaVariedade even when that also finds nothing.
     */
    private void recuperaCulturaPadrao() {
        Logcat.w("renviTo", tagClasse + " - recuperaCultura()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCulturas = queryBuscaCultura("1");
                    runOnUiThread(() -> {
                        if (isCancelled()) {
                            return;
                        }
                        if (listaCulturas != null && listaCulturas.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Cultura encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Culturas NÃO encontradas");
                        }
                        recuperaVariedade();
                    });
                } catch (final Exception e) {
                    appGeral.gravarErro("OrdemDinamSafxquaListActivity Erro no recuperaCultura()\n\n" + e.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(task);

    }

    /**
     * Non-deleted Cultura rows of the given empresa. setaAdapter resolves each Safxqua's
     * getId_cultura against this list.
     */
    private List<Cultura> queryBuscaCultura(String id_empresa) {
        List<Cultura> items = null;
        Logcat.w("renviTo", tagClasse + " - queryBuscaCultura() ");

        try {
            QueryBuilder<Cultura> builder = culturaBox.query(Cultura_.id_empresa.equal(id_empresa).and(Cultura_.deleted.equal(false)));
            Query<Cultura> query = builder.build();
            items = query.find();
        } catch (Exception mE) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaCultura() ERRO: " + mE.getMessage());
        }

        return items;
    }

    /**
     * Loads the empresa's Variedade rows, then goes on to recuperaSafxqua. On an exception the
     * error is stored through gravarErro and the chain stops.
     */
    private void recuperaVariedade() {
        Logcat.w("renviTo", tagClasse + " - recuperaVariedade()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaVariedades = queryBuscaVariedade();
                    runOnUiThread(() -> {
                        if (isCancelled()) {
                            return;
                        }
                        if (listaVariedades != null && listaVariedades.size() != 0) {

                            Logcat.w("renviTo", tagClasse + " - Variedade encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Variedades NÃO encontradas");
                        }

                        recuperaSafxqua();
                    });
                } catch (final Exception e) {
                    appGeral.gravarErro("OrdemDinamSafxquaListActivity Erro no recuperaVariedade()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        Logcat.w("renviTo", tagClasse + " - Erro no recuperaVariedade()\n\n" + e.getMessage());
                    });
                }
                return null;
            }
        };

        runAsyncTask(task);

    }

    /**
     * Non-deleted Variedade rows of the current empresa. They are used both for whole Safxqua rows
     * and for each Safxquaxvar clone.
     */
    private List<Variedade> queryBuscaVariedade() {
        List<Variedade> items = null;
        Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade() ");

        try {
            QueryBuilder<Variedade> builder = variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa()).and(
                    Variedade_.deleted.equal(false)));
            Query<Variedade> query = builder.build();
            items = query.find();
        } catch (Exception mE) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade() ERRO: " + mE.getMessage());
        }

        return items;
    }

    /**
     * Loads the Safxqua rows of the current safra and continues to recuperaSafxquaxvar. The radio
     * listener also enters the chain here, so a type change reloads these rows and everything
     * after them.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxqua()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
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
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                    });
                }
                return null;
            }
        };

        runAsyncTask(task);

    }

    /**
     * Filtered by safra only, not by filial. Quadras are filtered by filial, so the two lists are
     * matched later by id_quadra.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        List<Safxqua> items = null;
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua()  ");

        try {

            QueryBuilder<Safxqua> builder = safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra()).and(
                    Safxqua_.deleted.equal(false)));
            Query<Safxqua> query = builder.build();
            items = query.find();
        } catch (Exception mE) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ERRO: " + mE.getMessage());
        }

        return items;
    }

    /**
     * Loads the Safxquaxvar rows of the safra. setaAdapter uses them to split a Safxqua into
     * several rows. The chain then continues to recuperaOrdserxsafxqua.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxquaxvar()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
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
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                    });
                }
                return null;
            }
        };

        runAsyncTask(task);

    }

    /**
     * Non-deleted Safxquaxvar rows of the current safra. The result is null on error, which
     * setaAdapter treats as an empty list.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        List<Safxquaxvar> items = null;
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ");

        try {
            QueryBuilder<Safxquaxvar> builder = safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra()).and(Safxquaxvar_.deleted.equal(false)));
            Query<Safxquaxvar> query = builder.build();
            items = query.find();
        } catch (Exception mE) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ERRO: " + mE.getMessage());
        }

        return items;
    }

    /**
     * Loads the links already stored for the draft. setaAdapter uses them to preselect rows, and
     * desencadeiaDeletes soft-deletes them on save. The chain then moves on to recuperaOrdser.
     */
    private void recuperaOrdserxsafxqua() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxsafxqua()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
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
                        recuperaOrdser();
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxsafxqua()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                    });
                }
                return null;
            }
        };

        runAsyncTask(task);

    }

    /**
     * The draft id is "emDigitacao" followed by the filial, safra and usuario ids. For example,
     * filial "F1", safra "S2" and usuario "U3" give "emDigitacaoF1S2U3", so each user has one
     * draft per filial and safra.
     */
    private List<Ordserxsafxqua> queryBuscaOrdserxsafxqua() {
        List<Ordserxsafxqua> items = null;
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxsafxqua()");

        try {
            QueryBuilder<Ordserxsafxqua> builder = ordserxsafxquaBox.query(Ordserxsafxqua_.id_ordser.equal("emDigitacao" + appGeral.getId_filial() + appGeral.getId_safra() + appGeral.getId_usuario()).and(Ordserxsafxqua_.deleted.equal(false)));
            Query<Ordserxsafxqua> query = builder.build();
            items = query.find();
        } catch (Exception mE) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxsafxqua() ERRO: " + mE.getMessage());
        }
        return items;
    }

    /**
     * Last load step. It keeps the first matching draft Ordser and always calls finaliza on the UI
     * thread when the query returned.
     */
    private void recuperaOrdser() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdser()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdsers = queryBuscaOrdser();
                    runOnUiThread(() -> {
                        if (listaOrdsers != null && listaOrdsers.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Ordser encontrada");
                            ordser = listaOrdsers.get(0);
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordsers NÃO encontradas");
                        }
                        finaliza();
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdser()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                    });
                }
                return null;
            }
        };

        runAsyncTask(task);

    }

    /**
     * Matches the draft by its composed id and also by safra and filial. The same id string is
     * used in queryBuscaOrdserxsafxqua and queryBuscaOrdserxproDigitacao.
     */
    private List<Ordser> queryBuscaOrdser() {
        List<Ordser> items = null;
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ");

        try {
            QueryBuilder<Ordser> builder = ordserBox.query(Ordser_.id_safra.equal(appGeral.getId_safra())
                    .and(Ordser_.id_filial.equal(appGeral.getId_filial()))
                    .and(Ordser_.id.equal("emDigitacao" + appGeral.getId_filial() + appGeral.getId_safra() + appGeral.getId_usuario()))
                    .and(Ordser_.deleted.equal(false)));
            Query<Ordser> query = builder.build();
            items = query.find();
        } catch (Exception mE) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ERRO: " + mE.getMessage());
        }
        return items;
    }

    /**
     * Ordserxpro rows attached to the draft id. desencadeiaInsercoes removes them from the box
     * when the stored total area changes.
     */
    private List<Ordserxpro> queryBuscaOrdserxproDigitacao() {
        List<Ordserxpro> items = null;
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxpro() ");
        try {
            QueryBuilder<Ordserxpro> builder = ordserxproBox.query(Ordserxpro_.id_ordser.equal("emDigitacao" + appGeral.getId_filial() + appGeral.getId_safra() + appGeral.getId_usuario())
                    .and(Ordserxpro_.deleted.equal(false)));
            Query<Ordserxpro> query = builder.build();
            items = query.find();
        } catch (Exception mE) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxpro() ERRO: " + mE.getMessage());
        }
        return items;
    }

    /**
     * Every task except recuperaQuadra's is started here. On HONEYCOMB and later it uses
     * THREAD_POOL_EXECUTOR; on older versions it uses plain execute.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * Does nothing unless Quadras were found, so an empty filial leaves the list and total
     * untouched. Otherwise it builds the setor picker from active Quadras that have a setor and at
     * least one Safxqua, restores the saved setor and calls setaAdapter.
     */
    private void finaliza() {
        Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - finaliza");

        if (listaQuadras != null && listaQuadras.size() > 0) {
            Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - finaliza - listaQuadras!=null && listaQuadras.size()>0");
            mListSetor.clear();
            try {
                Map<String, List<Quadra>> mapSetor;
                // groupingBy maps each setor name to its Quadras. verificaLista drops Quadras with
                // no Safxqua, so a setor appears only if it has something to list.
                mapSetor = StreamSupport.stream(listaQuadras)
                        .filter(item -> item.getSetor() != null && verificaLista(item.getId(), listaSafxquas) && item.isAtivo())
                        .collect(Collectors.groupingBy(Quadra::getSetor));

                SharedPreferences pref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

                // A setor picked on this screen ("setor_nova_ordem") wins over the general
                // preference "setor".
                if (pref.getString("setor_nova_ordem", null) != null) {
                    setor = pref.getString("setor_nova_ordem", null);//Referente ao Setor
                } else {
                    setor = pref.getString("setor", null);//Referente ao Setor
                }
                if (setor != null && !setor.isEmpty()) {
                    tvSetor.setText(setor);
                }

                List<Setor> listaSetores = new ArrayList<>();
                // Empty setor keys are skipped, so Quadras with setor "" never produce a picker
                // entry.
                for (Map.Entry<String, List<Quadra>> entry : mapSetor.entrySet()) {
                    if (!entry.getKey().isEmpty()) {
                        mListSetor.add(entry.getKey());
                        listaSetores.add(new Setor(entry.getKey(), entry.getValue()));
                    }
                }
                // Natural String order, so "B10" sorts before "B2".
                Collections.sort(mListSetor);

                if (mListSetor.size() > 0) {
                    Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - finaliza - if(mListSetor.size()>0){");

                    cardSetor.setVisibility(View.VISIBLE);
                    SetorListAdapter setorListAdapter = new SetorListAdapter(this, mListSetor);
                    recycler_setor.setAdapter(setorListAdapter);
                    // Tapping a setor stores it as "setor_nova_ordem", returns to the row list and
                    // calls setaAdapter. setaAdapter rebuilds from listaSafxquas, so the filter
                    // applies to fresh rows.
                    recycler_setor.addOnItemTouchListener(new RecyclerItemClickListener(this, position -> {
                        Logcat.w("renviTo", "onItemClick -  Seto id " + ((SetorListAdapter) (recycler_setor.getAdapter())).lista.get(position));
                        setor = ((SetorListAdapter) (recycler_setor.getAdapter())).lista.get(position);

                        lnGeral.setVisibility(View.VISIBLE);
                        lnSelecaoSetor.setVisibility(View.GONE);

                        tvSetor.setText(setor);

                        SharedPreferences.Editor edita = pref.edit();
                        edita.putString("setor_nova_ordem", setor);
                        edita.apply();

                        setaAdapter();
                    }));
                } else {
                    Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - finaliza - Sem setor");
                    cardSetor.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - finaliza - exception: " + e);
            }

            setaAdapter();

        }
    }

    /**
     * Rebuilds listaSafxquasFinal from the loaded Safxquas, changing them in place. It sets each
     * area by type, records getAreaOriginal, applies bordadura or exclusão, resolves Quadra,
     * Cultura and Variedade, and filters by setor. Then it adds either one clone per Safxquaxvar
     * or the Safxqua itself, preselecting rows that already have a draft link.
     */
    private void setaAdapter() {
        Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - setaAdapter");
        areaTotal = 0d;

        if (listaQuadras != null && listaQuadras.size() > 0) {
            Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - setaAdapter - if(listaQuadras!=null && listaQuadras.size()>0)");

            listaSafxquasFinal = new ArrayList<>();

            for (Safxqua sa : listaSafxquas) {
                Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - setaAdapter - safxqua ID " + sa);

                // The area for the chosen type replaces the stored one only when it is positive;
                // otherwise the area from the previous pass stays.
                if (tipaplagr != null && tipaplagr.equals("Aérea") && sa.getAreaaer() != null && sa.getAreaaer() > 0d) {
                    sa.setArea(sa.getAreaaer());
                }
                if (tipaplagr != null && tipaplagr.equals("Terrestre") && sa.getAreater() != null && sa.getAreater() > 0d) {
                    sa.setArea(sa.getAreater());
                }
                // areaOriginal is the value the bordadura and exclusão listeners restore when
                // their box is unchecked. It is recorded on the first pass only, as a rerun on the
                // same objects (a sector picked) finds the area already changed.
                if (sa.getAreaOriginal() == null) {
                    sa.setAreaOriginal(sa.getArea());
                }
                //Com bordadura marcada, a area passa a ser a da bordadura.
                if (areaBordadura && sa.getAreabor() != null && sa.getAreabor() > 0d) {
                    sa.setArea(sa.getAreabor());
                }
                //Com exclusao marcada, a area passa a ser a da exclusao.
                if (areaExclusao && sa.getAreaexc() != null && sa.getAreaexc() > 0d) {
                    sa.setArea(sa.getAreaexc());
                }

                // Each row gets its own Quadra built from the match in listaQuadras. setor
                // filtering and the return extras read the setor, descricao and descricao_setor
                // from it.
                if (sa.getId_quadra() != null && listaQuadras != null) {
                    sa.setQuadra(new Quadra(Quadra.recuperaList(listaQuadras, sa.getId_quadra())));
                }

                if (sa.getId_cultura() != null && listaCulturas != null) {
                    sa.setCultura(Cultura.recuperaList(listaCulturas, sa.getId_cultura()));
                }

                if (sa.getId_variedade() != null && listaVariedades != null) {
                    sa.setVariedade(Variedade.recuperaList(listaVariedades, sa.getId_variedade()));
                }

                // A row is dropped only when setores exist, a setor is chosen, and the row's
                // Quadra setor is missing or different. With no setor chosen, every row is kept.
                boolean mAdicionar = true;
                if (mListSetor == null || mListSetor.size() < 1 || setor == null || setor.isEmpty()) {
                    Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - setaAdapter - (mListSetor == null || mListSetor.size() < 1 ) || setor == null || setor.isEmpty() ");
                } else {
                    Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - TEM SETOR");
                    Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - Quadra: " + (sa.getQuadra() != null ? (sa.getQuadra().getDescricao()) : "NULO"));
                    Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - Quadra: " + (sa.getQuadra() != null && sa.getQuadra().getSetor() != null ? (sa.getQuadra().getSetor()) : "NULO"));
                    Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - setor: " + setor);
                    if (sa.getQuadra() != null && sa.getQuadra().getSetor() != null && sa.getQuadra().getSetor().equals(setor)) {
                        Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - safxqua.getQuadra()!=null && safxqua.getQuadra().getSetor()!=null && safxqua.getQuadra().getSetor().equals(setor) TRUE");
                    } else {
                        Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - safxqua.getQuadra()!=null && safxqua.getQuadra().getSetor()!=null && safxqua.getQuadra().getSetor().equals(setor) FALSE");
                        mAdicionar = false;
                    }
                }

                Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - mAdicionar=" + mAdicionar);
                Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - (safxqua.isSepvarpla())=" + sa.isSepvarpla());
                Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - (plantio)=" + plantio);
                // A row is split by Safxquaxvar when any activity flag matches the Safxqua's own
                // isSepvar* flag. For example, plantio true and isSepvarpla true splits the row,
                // while plantio true on a Safxqua that only has isSepvarcol does not.
                if (mAdicionar && (
                        (sa.isSepvaradu() && adubacao) ||
                                (sa.isSepvaraplagr() && aplagr) ||
                                (sa.isSepvarcol() && colheita) ||
                                (sa.isSepvarpla() && plantio) ||
                                (sa.isSepvarpresol() && presol) ||
                                (id_ordser == null && sa.isSepvar() && sepvar) ||
                                (id_ordser == null && sa.isSepvarava() && sepvarava)
                )) {
                    Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - SEAPARA");

                    List<Safxquaxvar> lista_safxquaxvar = listaSafxquaxvars;
                    if (lista_safxquaxvar == null) {
                        lista_safxquaxvar = new ArrayList<>();
                    }

                    // Keeps the Safxquaxvar rows of this Safxqua. If there are none, the else
                    // branch adds the Safxqua as a single row.
                    List<Safxquaxvar> listaOrdserxsafxquasfiltro = StreamSupport.stream(lista_safxquaxvar).filter(
                            safxquaxvar -> (safxquaxvar.getId_safxqua() != null && safxquaxvar.getId_safxqua().equals(sa.getId()))
                    ).collect(Collectors.toList());
                    if (listaOrdserxsafxquasfiltro != null && listaOrdserxsafxquasfiltro.size() > 0) {
                        Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - listaSafxquaxvars !=NULL");
                        for (Safxquaxvar sax : listaOrdserxsafxquasfiltro) {
                            if (sax.getId_safxqua().equals(sa.getId())) {
                                // Each clone takes the split's variety, id, nomexi and area, and
                                // clears datultvisfin. For example, a Safxqua with splits of 3.0
                                // and 2.5 becomes two rows of 3.0 and 2.5.
                                Safxqua copia = MyApp.clone(sa);
                                copia.setVariedade(Variedade.recuperaList(listaVariedades, sax.getId_variedade()));
                                copia.setId_variedade(sax.getId_variedade());
                                copia.setNomexi(sax.getNomexi());
                                copia.setId_safxquaxvar(sax.getId());
                                copia.setNomexi(sax.getNomexi());
                                copia.setDatultvisfinDate(null);
                                copia.setArea(sax.getArea());
                                copia.setNomexi(sax.getNomexi());

                                // A draft link is matched by the split's id. When found, the clone
                                // is selected, takes the link's stored area, and that area is
                                // added to areaTotal.
                                if (listaOrdserxsafxquas != null) {
                                    List<Ordserxsafxqua> listaFiltro = listaOrdserxsafxquas;
                                    if (listaFiltro == null) {
                                        listaFiltro = new ArrayList<>();
                                    }
                                    List<Ordserxsafxqua> listaOrdserxsafxquasfiltro1 = StreamSupport.stream(listaFiltro).filter(
                                            item -> (item.getId_safxquaxvar() != null && item.getId_safxquaxvar().equals(sax.getId())
                                            )
                                    ).collect(Collectors.toList());
                                    if (listaOrdserxsafxquasfiltro1 != null && listaOrdserxsafxquasfiltro1.size() > 0) {
                                        copia.setOrdserxsafxqua(listaOrdserxsafxquasfiltro1.get(0));
                                        copia.setSelecionado(true);
                                        copia.setArea(listaOrdserxsafxquasfiltro1.get(0).getArea());
                                        areaTotal += listaOrdserxsafxquasfiltro1.get(0).getArea();
                                    }
                                }
                                copia.setSafxquaxvar(sax);

                                // The unsplit Safxqua is not added, only its clones, so its area
                                // is counted once per split.
                                listaSafxquasFinal.add(copia);//Uma linha para cada variedade.
                            }
                        }
                    } else {
                        Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - listaSafxquaxvars ==NULL");
                        //Entao verificar as ordens do sistema.
                        if (listaOrdserxsafxquas != null) {
                            // Without splits, the draft link is matched by Safxqua id. A match
                            // restores the saved selection and area, which override the type,
                            // bordadura and exclusão areas set above.
                            List<Ordserxsafxqua> listaFiltro = listaOrdserxsafxquas;
                            if (listaFiltro == null) {
                                listaFiltro = new ArrayList<>();
                            }
                            List<Ordserxsafxqua> listaOrdserxsafxquasfiltro1 = StreamSupport.stream(listaFiltro).filter(
                                    item -> (item.getId_safxqua() != null && item.getId_safxqua().equals(sa.getId())
                                    )
                            ).collect(Collectors.toList());
                            if (listaOrdserxsafxquasfiltro1 != null && listaOrdserxsafxquasfiltro1.size() > 0) {
                                sa.setOrdserxsafxqua(listaOrdserxsafxquasfiltro1.get(0));
                                sa.setSelecionado(true);
                                sa.setArea(listaOrdserxsafxquasfiltro1.get(0).getArea());
                                areaTotal += listaOrdserxsafxquasfiltro1.get(0).getArea();
                            }
                        }
                        listaSafxquasFinal.add(sa);
                    }


                } else {
                    Logcat.i("renviTo", "OrdemDinamSafxquaListActivity -  } else {");
                    Logcat.i("renviTo", "OrdemDinamSafxquaListActivity -  mAdicionar " + mAdicionar);
                    if (mAdicionar) {
                        Logcat.i("renviTo", "OrdemDinamSafxquaListActivity -   if(mAdicionar) {");
                        //Entao verificar as ordens do sistema.
                        if (listaOrdserxsafxquas != null) {
                            // Same matching as the unsplit case above, for rows whose Safxqua has
                            // no activity flag matching this order.
                            List<Ordserxsafxqua> listaFiltro = listaOrdserxsafxquas;
                            if (listaFiltro == null) {
                                listaFiltro = new ArrayList<>();
                            }
                            List<Ordserxsafxqua> listaOrdserxsafxquasfiltro1 = StreamSupport.stream(listaFiltro).filter(
                                    item -> (item.getId_safxqua() != null && item.getId_safxqua().equals(sa.getId())
                                    )
                            ).collect(Collectors.toList());
                            if (listaOrdserxsafxquasfiltro1 != null && listaOrdserxsafxquasfiltro1.size() > 0) {
                                sa.setOrdserxsafxqua(listaOrdserxsafxquasfiltro1.get(0));
                                sa.setSelecionado(true);
                                sa.setArea(listaOrdserxsafxquasfiltro1.get(0).getArea());
                                areaTotal += listaOrdserxsafxquasfiltro1.get(0).getArea();
                            }
                        }
                        listaSafxquasFinal.add(sa);
                    }
                }
            }

            // Order comes from Safxqua's own compareTo; splits of one Safxqua may not stay next to
            // each other.
            Collections.sort(listaSafxquasFinal);

            // A new adapter replaces the old one. The click listeners must be attached again each
            // time, because they belong to the adapter.
            quadraListAdapter = new SafxquaOrdserListAdapter(this, listaSafxquasFinal, numeroCasas);
            recyclerView.setAdapter(quadraListAdapter);
            // After a row tap, the total is reread from the adapter's retornaAreaTotal and shown
            // again, so areaTotal follows the adapter's selection state.
            quadraListAdapter.SetOnItemClickListener(position -> {
                try {
                    areaTotal = ((SafxquaOrdserListAdapter) (recyclerView.getAdapter())).retornaAreaTotal();
                    tvArea.setText("Área total: " + MyApp.formatNumeroCasas(numeroCasas).format(areaTotal));
                    if (id_ordser == null || id_ordser.isEmpty()) {
                        Intent intent = new Intent();
                        intent.putExtra("id_quadra", listaSafxquasFinal.get(position).getId_quadra());
                        intent.putExtra("id_safxqua", listaSafxquasFinal.get(position).getId());
                        intent.putExtra("nome_quadra", listaSafxquasFinal.get(position).getQuadra().getDescricao());
                        intent.putExtra("descricao_quadra", listaSafxquasFinal.get(position).getQuadra().getDescricao_setor());
                        intent.putExtra("id_cultura", listaSafxquasFinal.get(position).getId_cultura());
                        intent.putExtra("id_variedade", listaSafxquasFinal.get(position).getId_variedade());

                        if (listaSafxquasFinal.get(position).getSafxquaxvar() != null) {
                            intent.putExtra("id_variedade", listaSafxquasFinal.get(position).getSafxquaxvar().getId_variedade());
                            intent.putExtra("id_safxquaxvar", listaSafxquasFinal.get(position).getSafxquaxvar().getId());
                        }

                    }
                } catch (Exception e) {
                }
            });
            // Seeds the new adapter with the total of the preselected rows, so its later
            // retornaAreaTotal values start from the same base.
            quadraListAdapter.setaAreaTotal(areaTotal);
            // With an id_ordser, tapping a selected row opens editArea. Without one, the row's ids
            // go back to the caller and the screen closes; when a Safxquaxvar is present its
            // variety replaces the Safxqua's id_variedade.
            quadraListAdapter.SetOnItemClickListener1(position -> {
                try {
                    if (id_ordser != null && !id_ordser.isEmpty()) {
                        if (listaSafxquasFinal.get(position).isSelecionado()) {
                            editArea(position);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("id_quadra", listaSafxquasFinal.get(position).getId_quadra());
                        intent.putExtra("id_safxqua", listaSafxquasFinal.get(position).getId());
                        intent.putExtra("nome_quadra", listaSafxquasFinal.get(position).getQuadra().getDescricao());
                        intent.putExtra("descricao_quadra", listaSafxquasFinal.get(position).getQuadra().getDescricao_setor());
                        intent.putExtra("id_cultura", listaSafxquasFinal.get(position).getId_cultura());
                        intent.putExtra("id_variedade", listaSafxquasFinal.get(position).getId_variedade());

                        if (listaSafxquasFinal.get(position).getSafxquaxvar() != null) {
                            intent.putExtra("id_variedade", listaSafxquasFinal.get(position).getSafxquaxvar().getId_variedade());
                            intent.putExtra("id_safxquaxvar", listaSafxquasFinal.get(position).getSafxquaxvar().getId());
                        }
                        // RESULT_OK with the row's ids is returned only on this branch; the branch
                        // above never closes the screen.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } catch (Exception e) {
                }
            });
        } else {
            Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - setaAdapter - if(listaQuadras!=null && listaQuadras.size() ZERO");
        }
        DecimalFormat df = new DecimalFormat("#.##");
        // Shown even when no Quadra exists, so the total reads 0 after a reset.
        tvArea.setText("Área total: " + MyApp.formatNumeroCasas(numeroCasas).format(areaTotal));
    }

    /**
     * Recomputes the total from the rows already on screen without reloading or re-deriving areas.
     * For example, selected rows of 2.0 and 3.5 plus an unselected 1.0 show 5.5, formatted to
     * numeroCasas places. It then rebuilds the adapter so row areas and checks redraw.
     */
    private void refazAdapter() {
        Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - refazAdapter");
        areaTotal = 0d;

        List<Safxqua> lista_safxqua = listaSafxquasFinal;
        if (lista_safxqua == null) {
            lista_safxqua = new ArrayList<>();
        }
        for (Safxqua i : lista_safxqua) {
            if (i.isSelecionado()) {
                areaTotal += i.getArea();
            }
        }

        tvArea.setText("Área total: " + MyApp.formatNumeroCasas(numeroCasas).format(areaTotal));

        quadraListAdapter = new SafxquaOrdserListAdapter(this, listaSafxquasFinal, numeroCasas);
        recyclerView.setAdapter(quadraListAdapter);
        quadraListAdapter.SetOnItemClickListener(position -> {
            try {
                areaTotal = ((SafxquaOrdserListAdapter) (recyclerView.getAdapter())).retornaAreaTotal();
                tvArea.setText("Área total: " + MyApp.formatNumeroCasas(numeroCasas).format(areaTotal));
            } catch (Exception e) {
            }
        });
        quadraListAdapter.setaAreaTotal(areaTotal);
        // Unlike setaAdapter, this listener opens editArea for any selected row whatever id_ordser
        // holds, and never returns a result.
        quadraListAdapter.SetOnItemClickListener1(position -> {
            try {
                if (listaSafxquasFinal.get(position).isSelecionado()) {
                    editArea(position);
                }
            } catch (Exception e) {
            }
        });
    }

    /**
     * Lets the user type a new area for one row. It accepts a comma or a dot as the decimal mark,
     * and refazAdapter then adds up the selected rows again.
     */
    private void editArea(int position) {
        Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - editArea");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Área(hectares)");

        Context context = getApplicationContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        // Prefilled with String.valueOf of the current area, so 2.5 shows as "2.5".
        input.setText(String.valueOf(listaSafxquasFinal.get(position).getArea()));
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        layout.addView(input);
        builder.setView(layout);

        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
            if (input.getText() != null && !input.getText().toString().isEmpty()) {
                try {
                    // The comma is changed to a dot before parsing, so "2,75" becomes 2.75.
                    listaSafxquasFinal.get(position).setArea(Double.valueOf(input.getText().toString().replace(",", ".")));
                } catch (NumberFormatException e) {
                    // Unparsable text closes the dialog and leaves the row's area as it was; empty
                    // text does the same through the check above.
                    return;
                }
                refazAdapter();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> dialog.dismiss());
        builder.show();

    }

    /**
     * True when any Safxqua points at the given Quadra id. A null list counts as empty and gives
     * false. finaliza uses it so that only Quadras with Safxquas form setores.
     */
    private boolean verificaLista(String id_quadra, List<Safxqua> listass) {
        Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - verificaLista");
        boolean mRetorno = false;

        List<Safxqua> lista_safxqua = listass;
        if (lista_safxqua == null) {
            lista_safxqua = new ArrayList<>();
        }
        for (Safxqua i : lista_safxqua) {
            if (i.getId_quadra() != null && i.getId_quadra().equals(id_quadra)) {
                return true;
            }
        }
        return mRetorno;
    }

    /**
     * Starts the save. The total must be non-zero, the Tipati values are stored, and the selected
     * rows are collected from the adapter. It then runs desencadeiaDeletes on the old links, which
     * goes on to desencadeiaInsercoes and finally updateOrdser.
     */
    private void proximaEtapa() {
        Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - proximaEtapa");

        if (areaTotal == 0d) {
            mostraAlerta(getText(R.string.talhao_necessario).toString());
        } else {
            //Deve salvar tipati nas preferencias.
            salvarVazoes();

            // salvarVazoes has already run above, so the Tipati values are stored even if the
            // checks below stop the save.
            if (quadraListAdapter != null) {
                List<Safxqua> listaSafxqua = StreamSupport
                        .stream(quadraListAdapter.lista)
                        .filter(Safxqua::isSelecionado)
                        .collect(Collectors.toList());
                // No selected rows stop the save only when the draft has no links either. With
                // links, the save goes on, deletes them all and inserts nothing.
                if (listaSafxqua == null || listaSafxqua.size() <= 0) {
                    if (listaOrdserxsafxquas == null || listaOrdserxsafxquas.size() <= 0) {
                        mostraAlerta(getText(R.string.talhao_necessario).toString());
                        return;
                    }
                }

                listaSalvar = listaSafxqua;
                desencadeiaDeletes(0);

            } else {
                mostraAlerta(getText(R.string.talhao_necessario).toString());
            }
        }

    }

    /**
     * Copies the Tipati weather values and the terrestrial or aerial set of sit, vazao, captan and
     * hectan values into preferences. Null fields are skipped, so a key keeps the value from an
     * earlier save. Both types write the same keys, so the last saved type wins.
     */
    private void salvarVazoes() {
        Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - salvarVazoes");
        if (tipati != null) {
            SharedPreferences pref = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            SharedPreferences.Editor edita = pref.edit();
            if (tipati.getVelven() != null) {
                edita.putString("velven", String.valueOf(tipati.getVelven()));//Referente ao Tipati
            }
            if (tipati.getUmidade() != null) {
                edita.putString("umidade", String.valueOf(tipati.getUmidade()));//Referente ao Tipati
            }
            if (tipati.getTemperatura() != null) {
                edita.putString("temperatura", String.valueOf(tipati.getTemperatura()));//Referente ao Tipati
            }
            if (tipati.getPhcal() != null) {
                edita.putString("phcal", String.valueOf(tipati.getPhcal()));//Referente ao Tipati
            }
            if (tipati.getPretra() != null) {
                edita.putString("pretra", String.valueOf(tipati.getPretra()));//Referente ao Tipati
            }

            // The branch is chosen by the radio button's checked id rather than tipaplagr, so it
            // reflects the radio state at the moment of the call.
            if (radioTipaplagr.getCheckedRadioButtonId() == R.id.radioButtonTerrestre) {
                if (tipati.getTer_sit1() != null) {
                    edita.putString("sit1", tipati.getTer_sit1());//Referente ao Tipati
                }
                if (tipati.getTer_sit2() != null) {
                    edita.putString("sit2", tipati.getTer_sit2());//Referente ao Tipati
                }
                if (tipati.getTer_sit3() != null) {
                    edita.putString("sit3", tipati.getTer_sit3());//Referente ao Tipati
                }

                if (tipati.getTer_vazao() != null) {
                    edita.putString("vazao", String.valueOf(tipati.getTer_vazao()));//Referente ao Tipati
                }
                if (tipati.getTer_vazao2() != null) {
                    edita.putString("vazao2", String.valueOf(tipati.getTer_vazao2()));//Referente ao Tipati
                }
                if (tipati.getTer_vazao3() != null) {
                    edita.putString("vazao3", String.valueOf(tipati.getTer_vazao3()));//Referente ao Tipati
                }
                if (tipati.getTer_captan() != null) {
                    edita.putString("captan", String.valueOf(tipati.getTer_captan()));//Referente ao Tipati
                }
                if (tipati.getTer_captan2() != null) {
                    edita.putString("captan2", String.valueOf(tipati.getTer_captan2()));//Referente ao Tipati
                }
                if (tipati.getTer_captan3() != null) {
                    edita.putString("captan3", String.valueOf(tipati.getTer_captan3()));//Referente ao Tipati
                }
                if (tipati.getTer_hectan() != null) {
                    edita.putString("hectan", String.valueOf(tipati.getTer_hectan()));//Referente ao Tipati
                }
                if (tipati.getTer_hectan2() != null) {
                    edita.putString("hectan2", String.valueOf(tipati.getTer_hectan2()));//Referente ao Tipati
                }
                if (tipati.getTer_hectan3() != null) {
                    edita.putString("hectan3", String.valueOf(tipati.getTer_hectan3()));//Referente ao Tipati
                }
            } else {
                if (tipati.getAer_sit1() != null) {
                    edita.putString("sit1", tipati.getAer_sit1());//Referente ao Tipati
                }
                if (tipati.getAer_sit2() != null) {
                    edita.putString("sit2", tipati.getAer_sit2());//Referente ao Tipati
                }
                if (tipati.getAer_sit3() != null) {
                    edita.putString("sit3", tipati.getAer_sit3());//Referente ao Tipati
                }

                if (tipati.getAer_vazao() != null) {
                    edita.putString("vazao", String.valueOf(tipati.getAer_vazao()));//Referente ao Tipati
                }
                if (tipati.getAer_vazao2() != null) {
                    edita.putString("vazao2", String.valueOf(tipati.getAer_vazao2()));//Referente ao Tipati
                }
                if (tipati.getAer_vazao3() != null) {
                    edita.putString("vazao3", String.valueOf(tipati.getAer_vazao3()));//Referente ao Tipati
                }
                if (tipati.getAer_captan() != null) {
                    edita.putString("captan", String.valueOf(tipati.getAer_captan()));//Referente ao Tipati
                }
                if (tipati.getAer_captan2() != null) {
                    edita.putString("captan2", String.valueOf(tipati.getAer_captan2()));//Referente ao Tipati
                }
                if (tipati.getAer_captan3() != null) {
                    edita.putString("captan3", String.valueOf(tipati.getAer_captan3()));//Referente ao Tipati
                }
                if (tipati.getAer_hectan() != null) {
                    edita.putString("hectan", String.valueOf(tipati.getAer_hectan()));//Referente ao Tipati
                }
                if (tipati.getAer_hectan2() != null) {
                    edita.putString("hectan2", String.valueOf(tipati.getAer_hectan2()));//Referente ao Tipati
                }
                if (tipati.getAer_hectan3() != null) {
                    edita.putString("hectan3", String.valueOf(tipati.getAer_hectan3()));//Referente ao Tipati
                }
            }
            edita.apply();
        }

    }

    /**
     * Inserts listaSalvar one row at a time. addOrdserxsafxquaBD calls back here with the next
     * index only after the previous row was written. A missing id_ordser or Safxqua id shows an
     * alert and stops, leaving the earlier deletes and inserts in place.
     */
    private void desencadeiaInsercoes(int posicaoAtual) {
        Logcat.w("renviTo", tagClasse + " - desencadeiaInsercoes() posicaoAtual:" + posicaoAtual + " qtde total:" + listaSalvar.size());

        if (listaSalvar != null && listaSalvar.size() > 0 && posicaoAtual < listaSalvar.size()) {
            Ordserxsafxqua ordserxsafxqua = new Ordserxsafxqua();
            ordserxsafxqua.setId_empresa(appGeral.getId_empresa());
            ordserxsafxqua.setId_filial(appGeral.getId_filial());
            ordserxsafxqua.setId_usuario(appGeral.getId_usuario());
            ordserxsafxqua.setId_safra(appGeral.getId_safra());

            if (id_ordser == null || id_ordser.equals("")) {
                mostraAlerta(getResources().getString(R.string.falta_ordser));
                return;
            }
            ordserxsafxqua.setId_ordser(id_ordser);

            if (listaSalvar.get(posicaoAtual).getId() == null) {
                mostraAlerta(getResources().getString(R.string.falta_ordser_quadra));
                return;
            }
            ordserxsafxqua.setId_quadra(listaSalvar.get(posicaoAtual).getId_quadra());
            ordserxsafxqua.setId_safxqua(listaSalvar.get(posicaoAtual).getId());
            // The Safxquaxvar id and variety are copied only for split rows, so a plain Safxqua
            // link carries only the Quadra and Safxqua.
            if (listaSalvar.get(posicaoAtual).getId_safxquaxvar() != null) {
                ordserxsafxqua.setId_safxquaxvar(listaSalvar.get(posicaoAtual).getId_safxquaxvar());
                ordserxsafxqua.setId_variedade(listaSalvar.get(posicaoAtual).getId_variedade());
            }
            ordserxsafxqua.setArea(listaSalvar.get(posicaoAtual).getArea());

            // Every row overwrites the Ordser's setor, so the last saved row decides it. For
            // example, rows in setor A then B leave B; a row without a setor leaves null.
            try {
                if (listaSalvar.get(posicaoAtual).getQuadra() != null && listaSalvar.get(posicaoAtual).getQuadra().getSetor() != null && !listaSalvar.get(posicaoAtual).getQuadra().getSetor().isEmpty()) {
                    ordser.setSetor(listaSalvar.get(posicaoAtual).getQuadra().getSetor());//Referente ao Safxqua
                } else {
                    ordser.setSetor(null);
                }
            } catch (Exception e) {
                ordser.setSetor(null);//Referente ao Safxqua
            }

            addOrdserxsafxquaBD(ordserxsafxqua, posicaoAtual);
        } else { //Término de salvar objetos. Agora atualizar o objeto ordser.
            // Reached once the index passes the end of listaSalvar. The Ordser is written only
            // after every link has been inserted.
            Logcat.w("renviTo", tagClasse + " - desencadeiaInsercoes() TERMINOU:");
            if (!ordser.getAretot().equals(areaTotal)) {//Forcar a exclusão do Ordserxpro existente
                try {
                    List<Ordserxpro> listaOrdserxpro = queryBuscaOrdserxproDigitacao();
                    ordserxproBox.remove(listaOrdserxpro);
                    Logcat.i("renviTo", tagClasse + "Produto excluido com sucesso!");
                } catch (Exception e) {
                    Logcat.i("renviTo", tagClasse + "ERRO Produto excluido: " + e.getMessage());
                }
            }
            // The total saved is the one shown when the user advanced, not a new sum of the
            // inserted rows.
            ordser.setAretot(areaTotal);//Referente ao Ordser
            updateOrdser();
        }
    }

    /**
     * Soft-deletes the links loaded for the draft one at a time, in list order; each deletion's
     * callback asks for the next index. When done, it starts the inserts, or stores the total
     * directly when nothing is selected.
     */
    private void desencadeiaDeletes(int posicaoAtual) {
        Logcat.w("renviTo", tagClasse + " - desencadeiaInsercoes() posicaoAtual:" + posicaoAtual + " qtde total:");

        if (listaOrdserxsafxquas != null && listaOrdserxsafxquas.size() > 0 && posicaoAtual < listaOrdserxsafxquas.size()) {
            deletarOrdserxsafxqua(listaOrdserxsafxquas.get(posicaoAtual), posicaoAtual);
        } else { //Término das exclusões. Agora inserir os selecionados.
            Logcat.w("renviTo", tagClasse + " - desencadeiaInsercoes() TERMINOU:");

            if (listaSalvar.size() > 0) {
                desencadeiaInsercoes(0);
            } else { //Nada a inserir. Agora atualizar o objeto ordser.
                ordser.setAretot(areaTotal);//Referente ao Ordser
                updateOrdser();
            }
        }
    }

    /**
     * Stops all sync work through cancelarTodasSincronizacoes, then writes the link on a pool
     * thread. Only on success does it move to the next index; a failure is logged with gravarErro
     * and the chain stops there.
     */
    private void addOrdserxsafxquaBD(final Ordserxsafxqua ordserxsafxqua, int posicaoAtual) {
        Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - addOrdserxsafxquaBD()");

        appGeral.cancelarTodasSincronizacoes();

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    addOrdserxsafxquaInTable(ordserxsafxqua);
                    runOnUiThread(() -> {
                        Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - addOrdserxsafxquaBD() run");
                        desencadeiaInsercoes(posicaoAtual + 1);//CHAMAR SEMPRE O PROXIMO OBJETO.
                    });
                } catch (final Exception e) {
                    appGeral.gravarErro("OrdemDinamSafxquaListActivity - addOrdserxsafxquaBD ERRO " + e.getMessage());
                }
                return null;
            }
        });
    }

    private Ordserxsafxqua addOrdserxsafxquaInTable(Ordserxsafxqua ordserxsafxqua) {
        Logcat.w("renviTo", tagClasse + " - addOrdserxsafxquaInTable() ");
        // Firestore builds a new random document id locally, with no network call, and the link is
        // stored under that id in ObjectBox only.
        ordserxsafxqua.setId(db.collection("ordserxsafxqua").document().getId());
        ordserxsafxquaBox.put(ordserxsafxqua);
        return ordserxsafxqua;
    }

    /**
     * Stores the Ordser in the background. It then sets the three "salvou_ordserxsafxqua" flags
     * and "area_temporaria", reloads the draft links and opens OrdemDinamProdutoActivity. A
     * failure shows the aborted-operation alert.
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

                        SharedPreferences.Editor edita = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                        edita.putBoolean("salvou_ordserxsafxqua", true);
                        edita.putBoolean("salvou_ordserxsafxqua_produto", true);
                        edita.putBoolean("salvou_ordserxsafxqua_ordser", true);
                        edita.apply();
                        // The editor is reused after apply, so area_temporaria is written by the
                        // second apply as the total's String.valueOf, for example "5.5".
                        edita.putString("area_temporaria", String.valueOf(areaTotal));
                        edita.apply();

                        // Reloading here means a second advance from this screen deletes the links
                        // just inserted instead of the ones loaded at start.
                        listaOrdserxsafxquas = queryBuscaOrdserxsafxqua();
                        Intent mIntent = new Intent(getApplicationContext(), OrdemDinamProdutoActivity.class);
                        startActivity(mIntent);
                    });
                } catch (final Exception e) {
                    appGeral.gravarErro("OrdemDinamSafxquaListActivity - updateOrdser ERRO " + e.getMessage());
                    Logcat.w("renviTo", "OrdemDinamSafxquaListActivity - updateOrdser ERRO " + e.getMessage());
                    runOnUiThread(() -> {
                        mostraAlerta(getResources().getString(R.string.desculpe_operacao_abortada));
                    });
                }
                return null;
            }
        });
    }

    private void updateOrdseraInTable(Ordser ordser) {
        Logcat.w("renviTo", tagClasse + " - updateOrdseraInTable() ");
        ordserBox.put(ordser);
    }

    /**
     * Stops all sync work, then soft-deletes one link on a pool thread. Only on success does it
     * move to the next index; a failure is logged and the chain ends.
     */
    private void deletarOrdserxsafxqua(final Ordserxsafxqua ordserxsafxqua, int posicaoAtual) {
        Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - deletarOrdserxsafxqua()");
        appGeral.cancelarTodasSincronizacoes();

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    deletarInTable(ordserxsafxqua);
                    runOnUiThread(() -> {
                        Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - deletarOrdserxsafxqua() run");
                        desencadeiaDeletes(posicaoAtual + 1);//CHAMAR SEMPRE O PROXIMO OBJETO.
                    });
                } catch (final Exception e) {
                    appGeral.gravarErro("OrdemDinamSafxquaListActivity - deletarOrdserxsafxqua ERRO " + e.getMessage());
                    Logcat.w("renviTo", "OrdemDinamSafxquaListActivity - deletarOrdserxsafxqua ERRO " + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * The row is kept with deleted set to true, so every query here, all of which filter on
     * deleted false, stops returning it.
     */
    private void deletarInTable(Ordserxsafxqua ordserxsafxqua) {
        Logcat.w("renviTo", tagClasse + " - deletarInTable() ");
        ordserxsafxqua.setDeleted(true);
        ordserxsafxquaBox.put(ordserxsafxqua);
    }

    //Section: ALERTAS ERROR
    private void mostraAlerta(String mensagem) {
        // Shows a plain dialog titled with R.string.atencao and one OK button that only dismisses
        // it.
        Logcat.i("renviTo", "OrdemDinamSafxquaListActivity - mostraAlerta");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(mensagem);

        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, whichButton) -> {
            dialog.cancel();
        });
        builder.create().show();
    }
}
