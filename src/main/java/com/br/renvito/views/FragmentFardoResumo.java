/*
 * Builds a harvest summary screen from the local ObjectBox store: a chain of background steps
 * loads reference tables and harvest records, the records are filtered by criteria kept in shared
 * preferences, and the screen shows totals plus one row per field, sorted by the spinner choice.
 * inicia reads the filter values and starts recuperaCultura. Each recupera* step runs one query
 * off the main thread and, back on the UI thread, starts the next step, ending in recuperaIteras
 * and finalizaIteras. The query results live in list fields shared by all steps, so each step
 * relies on the earlier ones having filled them. finalizaIteras links records to their related
 * objects, setaAdapter builds listaSafxquasFinal, and exibeListaResumo aggregates over both.
 */
package com.br.renvito.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.SafxquaColheitaListAdapter;
import com.br.renvito.adapters.SituacaoItemAdapter;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Iteras;
import com.br.renvito.entidade.Iteras_;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java9.util.Comparators;
import java9.util.DoubleSummaryStatistics;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Takes no arguments: every filter input is read from the "com.br.renvito" preferences file, and
 * every view and Box is bound in onCreateView, so no load step can run before that method has
 * returned.
 */
public class FragmentFardoResumo extends Fragment {

    /**
     * Holds one summary row per field; onCreateView picks a list or a two-column grid for it, and
     * exibeListaResumo replaces its adapter on every load.
     */
    private RecyclerView recyclerview;
    /**
     * The selected position (0 to 4) picks the sort in exibeListaResumo and matches the order in
     * which onCreateView fills mListStatus.
     */
    private Spinner sp_ordem;

    /**
     * Totals text views, all written only by exibeListaResumo from the filtered record list; a
     * load that skips exibeListaResumo leaves their previous text in place.
     */
    private TextView tvQtde;
    private TextView tvPendente;
    private TextView tvDescontos;
    private TextView tvPesoLiqfin;
    private TextView tvAreaTotal;
    private TextView tvMedia;

    /**
     * Recreated on every exibeListaResumo call rather than updated, so any state it held is lost
     * on each reload.
     */
    private SafxquaColheitaListAdapter quadraListAdapter;
    /**
     * Spinner labels; their index is the position that exibeListaResumo tests, so reordering them
     * changes which sort each label triggers.
     */
    private final List<String> mListStatus = new ArrayList<>();
    /**
     * Application object that supplies the company, branch, season and user ids that scope every
     * query.
     */
    private MyApp appGeral;

    /**
     * Progress overlay: made visible when a load starts and hidden at the end of setaAdapter, so
     * it stays up if the chain stops before reaching that method.
     */
    private LinearLayout lnProgresso;

    private static final String tagClasse = "FragmentFardoResumo";

    /**
     * Set in onPause and cleared in onResume, so the reload logic in onResume runs only when the
     * fragment comes back from a pause, not on its first resume.
     */
    private boolean mPausou = false;

    /**
     * Filter values loaded from preferences by inicia; for each id, null means that criterion is
     * not applied in verificaFiltros.
     */
    private String situacao;
    private String id_quadra;
    private String id_equipamento;
    private String id_cultura;

    /**
     * Inclusive date bounds for verificaFiltros; a null bound leaves that side of the range open.
     */
    private String dataInicial;
    private String dataFinal;
    
    /**
     * Sector filter, applied in verificaFiltros only when id_quadra is null.
     */
    private String setor;

    /**
     * Query results, one list per table, each written by its recupera* step; a list is null when
     * its query threw and empty when nothing matched.
     */
    private List<Iteras> listaIteras;
    private List<Locest> listaLocests;
    private List<Equipamento> listaEquipamentos;
    private List<Produto> listaProdutos;
    private List<Cultura> listaCulturas;
    private List<Safxqua> listaSafxquas;
    private List<Quadra> listaQuadras;
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Variedade> listaVariedades;

    /**
     * ObjectBox boxes, fetched in onCreateView; the query methods use them, so they must be set
     * before inicia runs.
     */
    private Box<Iteras> iterasBox;
    private Box<Locest> locestBox;
    private Box<Equipamento> equipamentoBox;
    private Box<Produto> produtoBox;
    private Box<Cultura> culturaBox;
    private Box<Safxqua> safxquaBox;
    private Box<Quadra> quadraBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Variedade> variedadeBox;

    /**
     * Picks the status branch of the switch in exibeListaResumo; defaults to 0, which keeps every
     * record that passes verificaFiltros.
     */
    private int situacao_posicao;

    private String descricao_quadra;
    private String descricao_equipamento;

    /**
     * Field rows after splitting by variety; exibeListaResumo looks up the rows it shows here, so
     * setaAdapter has to fill it first on each load.
     */
    private List<Safxqua> listaSafxquasFinal = new ArrayList<>();


    /**
     * Mirrors the last value passed to setUserVisibleHint and gates the spinner listener, so a
     * selection made while the page is hidden starts no load.
     */
    private boolean fragmentVisivel = false;

    /**
     * Public no-argument constructor, needed so the framework can recreate the fragment by
     * reflection.
     */
    public FragmentFardoResumo() {
    }

    /**
     * Runs before the view exists, so it only sets up process-wide services and touches no views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the default handler for every thread in the process, not just for this
        // fragment, and does so again each time an instance is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w("renviTo", "FragmentFardoResumo - onCreate");

        try {
            // Realtime Database offline persistence must be switched on before the database
            // instance is first used; a later call throws, which is why a second creation of the
            // fragment only logs from the catch.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentFardoResumo - ERRRO NO SET OFF FIREBASE");
        }


    }

    /**
     * Inflates the layout, configures the host activity's action bar and buttons, restores the
     * session ids if the app object lost them, logs the access to Firestore, and binds views and
     * boxes; loading itself is started later by visibility or spinner events.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_romcols_resumo, container, false);

        // Without this call the framework would not invoke onCreateOptionsMenu and
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);

        // The support action bar can be absent, hence the null check; onResume applies the same
        // icon and title setting again.
        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null){
            ((AppCompatActivity)getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }


        // The cast requires the application class to be MyApp; any other application class fails
        // here with ClassCastException.
        appGeral = (MyApp) (getActivity().getApplicationContext());
        appGeral.cancelarTodasSincronizacoes();

        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // When any one of the four session ids is missing, all four and the user name are read
        // back from preferences together; keys that were never stored come back null.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null
                || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {

            Logcat.i("renviTo", "FragmentFardoResumo - appGeral is null");

            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setUsuario_nome(prefs.getString("usuario_nome", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));

            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));

            // distancia_pontos falls back to 20 when it was never stored.
            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);
            MyApp.iconHistorico = R.drawable.ic_view_agenda_white_24dp;

        }

        prefs.edit();

        // The key's absence keeps the current static value, because that value is passed as the
        // default.
        MyApp.dias_proximo = prefs.getInt("dias_curto_prazo", MyApp.dias_proximo);

        // The button belongs to the host activity's layout, not to this fragment's view, so the
        // host must contain R.id.fab; otherwise findViewById returns null and show() throws.
        FloatingActionButton fab = getActivity().findViewById(R.id.fab);
        fab.show();

        // Clears id_iteras and mostrar_excluir_coleta in preferences and passes the same values as
        // extras, so FardoActivity sees an empty id and the delete option off, whichever source it
        // reads.
        fab.setOnClickListener(view -> {

            SharedPreferences.Editor editor = getActivity().getApplicationContext()
                    .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
            editor.putString("id_iteras", "");
            editor.putBoolean("mostrar_excluir_coleta", false);

            editor.apply();

            Intent intent = new Intent(getActivity().getApplicationContext(), FardoActivity.class);
            intent.putExtra("mostrar_excluir_coleta", false);
            intent.putExtra("id_iteras","");
            intent.putExtra("automatico",false);

            startActivity(intent);


        });

        FloatingActionMenu fabmenu2 = getActivity().findViewById(R.id.fab2);
        // The activity's second button menu belongs to other screens and is hidden here.
        fabmenu2.setVisibility(View.GONE);

        lnProgresso = v.findViewById(R.id.lnProgresso);
        // The listener only logs, but setting it makes the overlay clickable, so touches on it are
        // consumed instead of reaching the list underneath while a load runs.
        lnProgresso.setOnClickListener(view -> {
            Logcat.i("renviTo", "FragmentFardoResumo - lnProgresso - CLICK");
        });

        tvQtde = v.findViewById(R.id.tvQtde);
        tvPendente = v.findViewById(R.id.tvPendente);
        tvDescontos = v.findViewById(R.id.tvDescontos);
        tvPesoLiqfin = v.findViewById(R.id.tvPesoLiqfin);
        tvAreaTotal = v.findViewById(R.id.tvAreaTotal);
        tvMedia = v.findViewById(R.id.tvMedia);

        // Cleared first because onCreateView can run again on the same instance when the view is
        // rebuilt, and the final list would otherwise collect duplicate labels.
        mListStatus.clear();
        mListStatus.add("Data colheita (decresc.)");
        mListStatus.add("Data colheita (cresc.)");
        mListStatus.add("Talhão/Setor");
        mListStatus.add("Média (decresc.)");
        mListStatus.add("Média (cresc.)");

        sp_ordem = v.findViewById(R.id.sp_ordem);

        // The spinner reports its initial selection after layout; while the page is not visible
        // that callback starts nothing, and the first load comes from setUserVisibleHint instead.
        sp_ordem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (fragmentVisivel){
                    inicia();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        SituacaoItemAdapter SituacaoItemAdapter2 = new SituacaoItemAdapter(getActivity(), mListStatus);
        sp_ordem.setAdapter(SituacaoItemAdapter2);

        // Signs in only when there is no current user, and the result is only logged; the access
        // record below is written at once without waiting for the sign-in to finish.
        if (FirebaseAuth.getInstance() != null) {
            FirebaseAuth mAuth = FirebaseAuth.getInstance();
            if (mAuth.getCurrentUser() == null) {
                Logcat.w("renviTo", "FragmentFardoResumo - Autenticação no firebase é nula, vai logar ");
                mAuth.signInWithEmailAndPassword("usuario@mail.example", "PASSWORD_PLACEHOLDER")
                        .addOnCompleteListener(getActivity(), task -> {
                            if (task.isSuccessful()) {
                                Logcat.w("renviTo", "FragmentFardoResumosignInWithEmail:success");
                            } else {
                                Logcat.w("renviTo", "FragmentFardoResumosignInWithEmail:failure", task.getException());
                            }
                        });
            }

            // "data" holds epoch milliseconds and "dataString" the same moment as dd/MM/yyyy in
            // the device's default time zone; the ids come from the app object after the restore
            // above, and the email and branch name are read straight from preferences.
            Map<String, Object> acesso = new HashMap<>();
            acesso.put("data", new Date().getTime());
            acesso.put("dataString", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            acesso.put("id_usuario", appGeral.getId_usuario());
            acesso.put("nome_usuario", appGeral.getUsuario_nome());
            acesso.put("email", prefs.getString("email", null));
            acesso.put("filial_nomfan", prefs.getString("filial_nomfan", null));
            acesso.put("id_filial", appGeral.getId_filial());
            acesso.put("id_empresa", appGeral.getId_empresa());
            acesso.put("tela", "iteras");
            acesso.put("versao", 434);

            // add() writes a new document with a generated id on every view creation; success and
            // failure are only logged, and nothing on screen depends on them.
            FirebaseFirestore.getInstance().collection("useracessos").add(acesso)
                    .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "DocumentSnapshot written with ID: " + documentReference.getId()))
                    .addOnFailureListener(e -> Logcat.w("renviTo", "Error adding document", e));
        }



        recyclerview = v.findViewById(R.id.recyclerview);

        // A layout containing tvTablet always gets a two-column grid; on other layouts, display
        // rotation 0 gives a single-column list and any other rotation gives two columns.
        if (v.findViewById(R.id.tvTablet) != null) {
            recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        } else {
            WindowManager wm = (WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm.getDefaultDisplay().getRotation() == Surface.ROTATION_0) {
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
            } else {
                recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
            }
        }

        // Animates rows as they change; each reload sets a new adapter anyway.
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        // Boxes come from the shared store; they must be fetched before inicia triggers any query.
        iterasBox = ObjectBox.get().boxFor(Iteras.class);
        locestBox = ObjectBox.get().boxFor(Locest.class);
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);

        produtoBox = ObjectBox.get().boxFor(Produto.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);

        return v;
    }



    /**
     * Only logs; loads still running in the background are not cancelled here.
     */
    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo","FragmentFardoResumo - onStop()");

    }

    /**
     * Every call reloads everything: it shows the overlay, refreshes the filter fields from
     * preferences, and restarts the chain from the first step, so the most recent filter values
     * are read before any filtering happens.
     */
    private void inicia(){
        lnProgresso.setVisibility(View.VISIBLE);

        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // The situacao text is only logged later; filtering by status uses situacao_posicao read
        // on the next line.
        situacao = prefs.getString("situacao_iteras",null);
        situacao_posicao = prefs.getInt("situacao_pos_iteras",0);
        id_quadra = prefs.getString("id_quadra_iteras",null);
        descricao_quadra = prefs.getString("descricao_quadra_iteras",null);
        setor = prefs.getString("setor",null);
        // The equipment filter uses keys ending in "_iterasList", unlike the other filter keys, so
        // it must be written under those exact names for it to take effect.
        id_equipamento = prefs.getString("id_equipamento_iterasList",null);
        descricao_equipamento = prefs.getString("descricao_equipamento_iterasList",null);
        id_cultura = prefs.getString("id_cultura_iteras",null);

        // Returns at once; the remaining steps run asynchronously and end in exibeListaResumo.
        recuperaCultura();
    }

    /**
     * Clears the menu first, so items added by the activity or by an earlier inflation are not
     * duplicated before menu_romcols is inflated.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        menu.clear();

        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_romcols, menu);

        MenuItem myMoveGroupItem1 = menu.findItem(R.id.menu_romcols_contrato);
        // Each of these three items gets the title that MyApp.retornaMenuBlack returns for it,
        // with the item looked up by the same id.
        myMoveGroupItem1.setTitle(MyApp.retornaMenuBlack(menu,R.id.menu_romcols_contrato));
        MenuItem myMoveGroupItem2 = menu.findItem(R.id.menu_romcols_equipe);
        myMoveGroupItem2.setTitle(MyApp.retornaMenuBlack(menu,R.id.menu_romcols_equipe));
        MenuItem myMoveGroupItem3 = menu.findItem(R.id.menu_romcols_frota);
        myMoveGroupItem3.setTitle(MyApp.retornaMenuBlack(menu,R.id.menu_romcols_frota));
    }

    /**
     * The fleet item opens EquipamentoActivity and the team item opens EquipeActivity; every item,
     * handled or not, still reaches super, whose value is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_romcols_frota) {
            Intent mud = new Intent(getActivity(), EquipamentoActivity.class);
            startActivity(mud);
        }

        if (item.getItemId() == R.id.menu_romcols_equipe){
            Intent mud = new Intent(getActivity(), EquipeActivity.class);
            startActivity(mud);
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * On a return from a pause, a load always runs when alterou_iteras is true, and otherwise runs
     * unless nao_atualizar_historico is true; for example, alterou_iteras false with
     * nao_atualizar_historico true keeps the current list.
     */
    @Override
    public void onResume() {

        super.onResume();
        Logcat.i("renviTo","FragmentFardoResumo - onResume()");

        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null){
            ((AppCompatActivity)getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Both handles point at the same "com.br.renvito" file, once through the application
        // context and once through the activity.
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        if (mPausou){
            Logcat.i("renviTo","FragmentFardoResumo - retornou do pause()");
            SharedPreferences preferenciasCompartilhadas = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            if (preferenciasCompartilhadas.getBoolean("alterou_iteras", false)){
                // Only this branch shows the overlay before reloading; the other reload path
                // leaves it as it was.
                lnProgresso.setVisibility(View.VISIBLE);
                recuperaCultura();
            }
            else {
                if (!prefs.getBoolean("nao_atualizar_historico",false)) {
                    Logcat.i("renviTo", "FragmentFardoResumo - onResume() - mPausou");
                    recuperaCultura();
                }
            }

            // The flag is reset after each return from a pause whether or not a reload ran, so one
            // change triggers at most one forced reload.
            SharedPreferences.Editor editor = preferenciasCompartilhadas.edit();
            editor.putBoolean("alterou_iteras",false);
            editor.apply();

            // Cleared so a later resume that did not follow a pause does not reload.
            mPausou = false;

        }
    }

    @Override
    public void onPause() {
        // Set before super so the flag is already in place for the next onResume.
        mPausou = true;
        super.onPause();
        Logcat.i("renviTo","FragmentFardoResumo - onPause()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo","FragmentFardoResumo - onDestroy()");
    }

    /**
     * Each time the page becomes visible it shows the overlay and reloads everything; becoming
     * hidden only clears fragmentVisivel and cancels nothing.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        this.fragmentVisivel = visible;
        if (visible) {
            // Fragment is visible to the user
            Logcat.d("FragmentFardoResumo", "Fragment is visible.");

            lnProgresso.setVisibility(View.VISIBLE);

            inicia();
        }
    }

    /**
     * Runs the task on the shared thread pool so that it is not queued behind other AsyncTasks on
     * the default serial executor; older platforms fall back to execute(). If starting it throws,
     * the task is cancelled, the error is recorded through appGeral.gravarErro and null is
     * returned; callers ignore the result.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                return asyncTask.execute();
            }
        } catch (Exception erro){
            asyncTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
        }
        return null;
    }

    ///CULTURA****************************************************************************
    private void recuperaCultura() {
        Logcat.w("renviTo","FragmentFardoResumo - recuperaCultura()");

        AsyncTask<Void, Void, Void> runAsyncTask_recuperaCultura = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    // Assigned on the background thread and read later on the UI thread, so this
                    // field and its siblings are shared between threads without locking.
                    listaCulturas = queryBuscaCultura();

                    // getActivity() is null once the fragment is detached; that throws inside the
                    // try, the chain stops after logging, and the overlay stays visible.
                    getActivity().runOnUiThread(() -> {

                        // Checked on the UI thread, so a cancellation that happens after posting
                        // still stops the chain before the next step.
                        if (!isCancelled()) {

                            if (listaCulturas != null && listaCulturas.size() != 0) {
                                Logcat.w("renviTo","FragmentFardoResumo - Cultura encontrada");
                            } else {
                                Logcat.w("renviTo","FragmentFardoResumo - Culturas NÃO encontradas");
                            }

                            // The next step starts whether or not cultures were found, so an empty
                            // or failed query still leads to the final display.
                            recuperaProduto();

                        }

                    });

                } catch (Exception er) {
                    Logcat.w("renviTo","FragmentFardoResumo - Erro no recuperaCultura()\n\n" + er.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(runAsyncTask_recuperaCultura);

    }

    /**
     * Active cultures of the current company. Returns an empty list when none match and null when
     * the query throws; the caller logs both cases the same way and carries on.
     */
    private List<Cultura> queryBuscaCultura() {
        Logcat.w("renviTo","FragmentFardoResumo - queryBuscaCultura() ");

        List<Cultura> listaResultado = null;

        try {
            QueryBuilder<Cultura> builder = culturaBox.query(Cultura_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Cultura_.deleted.equal(false)));

            Query<Cultura> query = builder.build();
            listaResultado = query.find();

        } catch (Exception e) {
            Logcat.w("renviTo","FragmentFardoResumo - queryBuscaCultura() ERRO: " + e.getMessage());
        }
        return listaResultado;

    }

    ///PRODUTO**********************************************************************************
    private void recuperaProduto() {
        Logcat.w("renviTo","FragmentFardoResumo - recuperaProduto()");

        AsyncTask<Void, Void, Void> runAsyncTask_recuperaProduto = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaProdutos = queryBuscaProduto();

                    getActivity().runOnUiThread(() -> {

                        if (!isCancelled()) {

                            if (listaProdutos != null && listaProdutos.size() != 0) {
                                Logcat.w("renviTo","FragmentFardoResumo - Produto encontrada");
                            } else {
                                Logcat.w("renviTo","FragmentFardoResumo - Produtos NÃO encontradas");
                            }

                            recuperaEquipamento();

                        }

                    });

                } catch (Exception er) {
                    Logcat.w("renviTo","FragmentFardoResumo - Erro no recuperaProduto()\n\n" + er.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(runAsyncTask_recuperaProduto);

    }

    /**
     * Active products of the current company; null on error, empty when nothing matches.
     */
    private List<Produto> queryBuscaProduto() {
        Logcat.w("renviTo","FragmentFardoResumo - queryBuscaProduto() ");

        List<Produto> listaResultado = null;

        try {
            QueryBuilder<Produto> builder = produtoBox.query(Produto_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Produto_.deleted.equal(false)));

            Query<Produto> query = builder.build();
            listaResultado = query.find();

        } catch (Exception e) {
            Logcat.w("renviTo","FragmentFardoResumo - queryBuscaProduto() ERRO: " + e.getMessage());
        }
        return listaResultado;

    }

    ///EQUIPAMENTO*********************************************************************************************
    private void recuperaEquipamento() {
        Logcat.w("renviTo","FragmentFardoResumo - recuperaEquipamento()");

        AsyncTask<Void, Void, Void> runAsyncTask_recuperaEquipamento = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaEquipamentos = queryBuscaEquipamento();

                    getActivity().runOnUiThread(() -> {

                        if (!isCancelled()) {

                            if (listaEquipamentos != null && listaEquipamentos.size() != 0) {
                                Logcat.w("renviTo","FragmentFardoResumo - Equipamento encontrada");
                            } else {
                                Logcat.w("renviTo","FragmentFardoResumo - Equipamentos NÃO encontradas");
                            }

                            recuperaLocest();

                        }

                    });

                } catch (Exception er) {
                    Logcat.w("renviTo","FragmentFardoResumo - Erro no recuperaEquipamento()\n\n" + er.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(runAsyncTask_recuperaEquipamento);

    }

    /**
     * Equipment is scoped by branch, not company; finalizaIteras matches records against this list
     * by id_equipamento.
     */
    private List<Equipamento> queryBuscaEquipamento() {
        Logcat.w("renviTo","FragmentFardoResumo - queryBuscaEquipamento() ");

        List<Equipamento> listaResultado = null;

        try {
            QueryBuilder<Equipamento> builder = equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial())
                    .and(Equipamento_.deleted.equal(false)));

            Query<Equipamento> query = builder.build();
            listaResultado = query.find();

        } catch (Exception e) {
            Logcat.w("renviTo","FragmentFardoResumo - queryBuscaEquipamento() ERRO: " + e.getMessage());
        }
        return listaResultado;

    }

    ///LOCEST****************************************************************************
    private void recuperaLocest() {
        Logcat.w("renviTo","FragmentFardoResumo - recuperaLocest()");

        AsyncTask<Void, Void, Void> runAsyncTask_recuperaLocest = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaLocests = queryBuscaLocest();

                    getActivity().runOnUiThread(() -> {

                        if (!isCancelled()) {

                            if (listaLocests != null && listaLocests.size() != 0) {
                                Logcat.w("renviTo","FragmentFardoResumo - Locest encontrada");
                            } else {
                                Logcat.w("renviTo","FragmentFardoResumo - Locests NÃO encontradas");
                            }

                            recuperaVariedade();

                        }

                    });

                } catch (Exception er) {
                    Logcat.w("renviTo","FragmentFardoResumo - Erro no recuperaLocest()\n\n" + er.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(runAsyncTask_recuperaLocest);

    }

    /**
     * Active stock locations of the current branch; the log line shows the branch id used for the
     * filter.
     */
    private List<Locest> queryBuscaLocest() {
        Logcat.w("renviTo","FragmentFardoResumo - queryBuscaLocest() - id_filial: " + appGeral.getId_filial());

        List<Locest> listaResultado = null;

        try {
            QueryBuilder<Locest> builder = locestBox.query(Locest_.id_filial.equal(appGeral.getId_filial())
                    .and(Locest_.deleted.equal(false)));

            Query<Locest> query = builder.build();
            listaResultado = query.find();

        } catch (Exception e) {
            Logcat.w("renviTo","FragmentFardoResumo - queryBuscaLocest() ERRO: " + e.getMessage());
        }
        return listaResultado;

    }

    ///VARIEDADE****************************************************************************
    private void recuperaVariedade() {
        Logcat.w("renviTo","FragmentFardoResumo - recuperaVariedade()");

        AsyncTask<Void, Void, Void> runAsyncTask_recuperaVariedade = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaVariedades = queryBuscaVariedade();

                    getActivity().runOnUiThread(() -> {

                        if (!isCancelled()) {

                            if (listaVariedades != null && listaVariedades.size() != 0) {
                                Logcat.w("renviTo","FragmentFardoResumo - Variedade encontrada");
                            } else {
                                Logcat.w("renviTo","FragmentFardoResumo - Variedades NÃO encontradas");
                            }

                            recuperaQuadra();

                        }

                    });

                } catch (Exception er) {
                    Logcat.w("renviTo","FragmentFardoResumo - Erro no recuperaVariedade()\n\n" + er.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(runAsyncTask_recuperaVariedade);

    }

    /**
     * Active varieties of the current company; both finalizaIteras and setaAdapter resolve variety
     * ids against this list.
     */
    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo","FragmentFardoResumo - queryBuscaVariedade() ");

        List<Variedade> listaResultado = null;

        try {
            QueryBuilder<Variedade> builder = variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Variedade_.deleted.equal(false)));

            Query<Variedade> query = builder.build();
            listaResultado = query.find();

        } catch (Exception e) {
            Logcat.w("renviTo","FragmentFardoResumo - queryBuscaVariedade() ERRO: " + e.getMessage());
        }
        return listaResultado;

    }

    ///QUADRA*********************************************************************************************
    private void recuperaQuadra() {
        Logcat.w("renviTo","FragmentFardoResumo - recuperaQuadra()");

        AsyncTask<Void, Void, Void> runAsyncTask_recuperaQuadra = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaQuadras = queryBuscaQuadra();

                    getActivity().runOnUiThread(() -> {

                        if (!isCancelled()) {

                            if (listaQuadras != null && listaQuadras.size() != 0) {
                                Logcat.w("renviTo","FragmentFardoResumo - Quadra encontrada");
                            } else {
                                Logcat.w("renviTo","FragmentFardoResumo - Quadras NÃO encontradas");
                            }

                            recuperaSafxqua();

                        }

                    });

                } catch (Exception er) {
                    Logcat.w("renviTo","FragmentFardoResumo - Erro no recuperaQuadra()\n\n" + er.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(runAsyncTask_recuperaQuadra);

    }

    /**
     * Active fields of the current branch; their sector drives the setor filter and the
     * "Talhão/Setor" sort.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo","FragmentFardoResumo - queryBuscaQuadra() ");

        List<Quadra> listaResultado = null;

        try {
            QueryBuilder<Quadra> builder = quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial())
                    .and(Quadra_.deleted.equal(false)));

            Query<Quadra> query = builder.build();
            listaResultado = query.find();

        } catch (Exception e) {
            Logcat.w("renviTo","FragmentFardoResumo - queryBuscaQuadra() ERRO: " + e.getMessage());
        }
        return listaResultado;

    }

    ///SAFXQUA*********************************************************************************************
    private void recuperaSafxqua() {
        Logcat.w("renviTo","FragmentFardoResumo - recuperaSafxqua()");

        AsyncTask<Void, Void, Void> runAsyncTask_recuperaSafxqua = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquas = queryBuscaSafxqua();

                    getActivity().runOnUiThread(() -> {

                        if (!isCancelled()) {

                            if (listaSafxquas != null && listaSafxquas.size() != 0) {
                                Logcat.w("renviTo","FragmentFardoResumo - Safxqua encontrada");
                            } else {
                                Logcat.w("renviTo","FragmentFardoResumo - Safxquas NÃO encontradas");
                            }

                            recuperaSafxquaxvar();

                        }

                    });

                } catch (Exception er) {
                    Logcat.w("renviTo","FragmentFardoResumo - Erro no recuperaSafxqua()\n\n" + er.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(runAsyncTask_recuperaSafxqua);

    }

    /**
     * Scoped by season only; setaAdapter iterates this list, so the chain reaches the display only
     * when it is not null.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo","FragmentFardoResumo - queryBuscaSafxqua() ");

        List<Safxqua> listaResultado = null;

        try {
            QueryBuilder<Safxqua> builder = safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra())
                    .and(Safxqua_.deleted.equal(false)));

            Query<Safxqua> query = builder.build();
            listaResultado = query.find();

        } catch (Exception e) {
            Logcat.w("renviTo","FragmentFardoResumo - queryBuscaSafxqua() ERRO: " + e.getMessage());
        }
        return listaResultado;

    }

    ///SAFXQUAXVAR*********************************************************************************************
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo","FragmentFardoResumo - recuperaSafxquaxvar()");

        AsyncTask<Void, Void, Void> runAsyncTask_recuperaSafxquaxvar = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();

                    getActivity().runOnUiThread(() -> {

                        if (!isCancelled()) {

                            if (listaSafxquaxvars != null && listaSafxquaxvars.size() != 0) {
                                Logcat.w("renviTo","FragmentFardoResumo - Safxquaxvar encontrada");
                            } else {
                                Logcat.w("renviTo","FragmentFardoResumo - Safxquaxvars NÃO encontradas");
                            }

                            recuperaIteras();

                        }

                    });

                } catch (Exception er) {
                    Logcat.w("renviTo","FragmentFardoResumo - Erro no recuperaSafxquaxvar()\n\n" + er.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(runAsyncTask_recuperaSafxquaxvar);

    }

    /**
     * Per-variety rows of the current season; setaAdapter groups them under their parent row by
     * id_safxqua.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo","FragmentFardoResumo - queryBuscaSafxquaxvar() ");

        List<Safxquaxvar> listaResultado = null;

        try {
            QueryBuilder<Safxquaxvar> builder = safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra())
                    .and(Safxquaxvar_.deleted.equal(false)));

            Query<Safxquaxvar> query = builder.build();
            listaResultado = query.find();

        } catch (Exception e) {
            Logcat.w("renviTo","FragmentFardoResumo - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
        }
        return listaResultado;

    }

    ///ITERAS**********************************************************************************
    private void recuperaIteras() {
        Logcat.w("renviTo","FragmentFardoResumo - recuperaIteras()");

        AsyncTask<Void, Void, Void> runAsyncTask_recuperaIteras = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaIteras = queryBuscaIteras();

                    getActivity().runOnUiThread(() -> {

                        if (!isCancelled()) {

                            if (listaIteras != null && listaIteras.size() != 0) {
                                Logcat.w("renviTo","FragmentFardoResumo - Iteras encontrada: " + listaIteras.size());
                            } else {
                                Logcat.w("renviTo","FragmentFardoResumo - Iterass NÃO encontradas");
                            }

                            finalizaIteras();

                        }

                    });

                } catch (Exception er) {
                    Logcat.w("renviTo","FragmentFardoResumo - Erro no recuperaIteras()\n\n" + er.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(runAsyncTask_recuperaIteras);

    }

    /**
     * The only query scoped by two ids: season and branch must both match, and deleted rows are
     * excluded.
     */
    private List<Iteras> queryBuscaIteras() {
        Logcat.w("renviTo","FragmentFardoResumo - queryBuscaIteras() ");

        List<Iteras> listaResultado = null;

        try {
            QueryBuilder<Iteras> builder = iterasBox.query(Iteras_.id_safra.equal(appGeral.getId_safra())
                    .and(Iteras_.id_filial.equal(appGeral.getId_filial()))
                    .and(Iteras_.deleted.equal(false)));

            Query<Iteras> query = builder.build();
            listaResultado = query.find();

        } catch (Exception e) {
            Logcat.w("renviTo","FragmentFardoResumo - queryBuscaIteras() ERRO: " + e.getMessage());
        }
        return listaResultado;

    }

    /**
     * Runs on the UI thread. For each record the equipment is always looked up; field,
     * field-per-season and culture only when id_safxqua is set; variety and variety row only when
     * id_safxquaxvar is set as well. setaAdapter then runs even with no records, but
     * exibeListaResumo only when the record list is not null.
     */
    private void finalizaIteras(){
        Logcat.w("renviTo","FragmentFardoResumo - finalizaIteras()");

        //Percorre a lista de iterass deixando os objetos preenchidos
        for (Iteras b : (listaIteras != null ? listaIteras : new ArrayList<Iteras>())){

            // listaEquipamentos can be null when its query failed; MyApp.AchaEquipamento receives
            // it as is.
            b.setEquipamento(MyApp.AchaEquipamento(listaEquipamentos, b.getId_equipamento()));

            if (b.getId_safxqua() != null){

                b.setQuadra(Quadra.recuperaList(listaQuadras, b.getId_quadra()));
                b.setSafxqua(Safxqua.recuperaList(listaSafxquas, b.getId_safxqua()));
                // The culture is attached to the record's Safxqua object, so it is only set when
                // that lookup found a match.
                if (b.getSafxqua() != null) {
                    b.getSafxqua().setCultura(Cultura.recuperaList(listaCulturas, b.getSafxqua().getId_cultura()));
                }

                if (b.getId_safxquaxvar() != null){

                    b.setVariedade(Variedade.recuperaList(listaVariedades, b.getId_variedade()));
                    b.setSafxquaxvar(Safxquaxvar.recuperaList(listaSafxquaxvars, b.getId_safxquaxvar()));

                }

            }

            Double pesoLiquido = 0.0;


        }



        //Adicionar no Adapter
        setaAdapter();

        // With a null record list the totals and the list are not touched and keep what the
        // previous load showed.
        if (listaIteras != null) {
            exibeListaResumo();

        }

    }

    /**
     * Runs after all queries. Each field-per-season row gets its field, culture and variety
     * attached. A row with sepvarcol set and at least one matching variety row is replaced by one
     * copy per variety row; any other row is added as it is. For example, a row with sepvarcol
     * true and three variety rows adds three entries and none for itself, while sepvarcol false
     * adds exactly one.
     */
    private void setaAdapter(){
        Logcat.w("renviTo","FragmentFardoResumo - setaAdapter()");

        // The field is emptied first, so each call rebuilds listaSafxquasFinal from scratch.
        listaSafxquasFinal.clear();
        for(Safxqua s : listaSafxquas){

            // The attached Quadra is built from the entry found in listaQuadras, not the entry
            // itself.
            if(s.getId_quadra() != null && listaQuadras != null) {
                s.setQuadra(new Quadra(Quadra.recuperaList(listaQuadras, s.getId_quadra())));
            }

            if (s.getId_cultura() != null){
                if (listaCulturas != null) {
                    s.setCultura(Cultura.recuperaList(listaCulturas, s.getId_cultura()));
                }
            }
            if (s.getId_variedade() != null){
                if (listaVariedades != null) {
                    s.setVariedade(Variedade.recuperaList(listaVariedades, s.getId_variedade()));
                }
            }

            List<Safxquaxvar> lista_safxquaxvar;

            if (listaSafxquaxvars != null) {
                lista_safxquaxvar = listaSafxquaxvars;
            } else {
                lista_safxquaxvar = new ArrayList<>();
            }

            // Keeps only the variety rows whose parent id equals this row's id; rows without a
            // parent id are dropped before equals is called.
            List<Safxquaxvar> lista_safxquaxvar_final =
                    StreamSupport.stream(lista_safxquaxvar).filter(i -> i.getId_safxqua() != null && i.getId_safxqua().equals(s.getId())).collect(Collectors.toList());

            if (s.isSepvarcol() && lista_safxquaxvar_final.size() > 0) {
                for(Safxquaxvar safxquaxvar : lista_safxquaxvar_final){
                    if (safxquaxvar.getId_safxqua().equals(s.getId())) {

                        // Each variety gets its own object from MyApp.clone(s); the setters below
                        // then override variety, name, area, average, harvest dates and the link
                        // back to the variety row.
                        Safxqua item = MyApp.clone(s);
                        item.setVariedade(Variedade.recuperaList(listaVariedades, safxquaxvar.getId_variedade()));
                        item.setId_variedade(safxquaxvar.getId_variedade());
                        item.setNomexi(safxquaxvar.getNomexi());
                        item.setId_safxquaxvar(safxquaxvar.getId());
                        item.setNomexi(safxquaxvar.getNomexi());

                        // The last-visit date from the parent row is cleared on each per-variety
                        // copy.
                        item.setDatultvisfinDate(null);
                        item.setArea(safxquaxvar.getArea());
                        item.setMedcol(safxquaxvar.getMedcol());
                        item.setDatcolDate(safxquaxvar.getDatcol());
                        item.setDatcolLong(safxquaxvar.getDatcolLong());
                        item.setNomexi(safxquaxvar.getNomexi());
                        item.setSafxquaxvar(safxquaxvar);

                        listaSafxquasFinal.add(item);

                    }

                }
            }
            else {
                // Added as the same object from listaSafxquas, so the changes exibeListaResumo
                // makes later fall on that shared object.
                listaSafxquasFinal.add(s);
            }
        }

        // Hidden here, before exibeListaResumo has run, so the overlay disappears while the totals
        // are still being computed.
        lnProgresso.setVisibility(View.GONE);

    }

    /**
     * Applies the filters in a fixed order, each only if the previous ones passed: field or
     * sector, start date, end date, equipment, culture. A null filter value passes every record
     * for that criterion.
     */
    private boolean verificaFiltros(Iteras b){
        boolean retorno;

        if (id_quadra != null){
            String id_quadra_buscar = b.getId_quadra();
            // A missing id on the record is replaced so that equals is never called on null; a
            // non-null filter then compares against that replacement.
            if (id_quadra_buscar == null) id_quadra_buscar = "";
            retorno = id_quadra_buscar.equals(id_quadra);
        }
        else {
            // Sector is checked only when no field filter is set, and it reads the Quadra that
            // finalizaIteras attached; records without id_safxqua have none, so they fail any
            // sector filter.
            retorno = (setor == null || (b.getQuadra() != null && b.getQuadra().getSetor() != null && (b.getQuadra().getSetor().equals(setor))));
        }

        if (retorno) {
            if (dataInicial != null) {
                // Both bounds are inclusive: a record dated exactly on the parsed bound passes,
                // equals or after for the start and equals or before for the end.
                retorno = b.getData().equals(appGeral.dataStringToDateYY(dataInicial)) || b.getData().after(appGeral.dataStringToDateYY(dataInicial));
            } else {
                retorno = true;
            }
        }

        if (retorno) {
            if (dataFinal != null) {
                retorno = b.getData().equals(appGeral.dataStringToDateYY(dataFinal)) || b.getData().before(appGeral.dataStringToDateYY(dataFinal));
            } else {
                retorno = true;
            }
        }


        if (retorno) {
            if (id_equipamento != null) {
                String id_equipamento_buscar = b.getId_equipamento();
                if (id_equipamento_buscar == null) id_equipamento_buscar = "";
                retorno = id_equipamento_buscar.equals(id_equipamento);
            } else {
                retorno = true;
            }
        }

        // Culture is compared with the record's own id_cultura, not with the culture of its
        // field-per-season row.
        if (retorno) {

            if (id_cultura != null) {
                String id_cultura_buscar = b.getId_cultura();
                if (id_cultura_buscar == null) id_cultura_buscar = "";
                boolean resultado = id_cultura_buscar.equals(id_cultura);

                retorno = resultado;
            } else {
                retorno = true;
            }
        }

        return retorno;
    };

    /**
     * Filters the records by status and criteria, writes count, pending, weight, discount, area
     * and average, then builds one summary row per field or field-and-variety group and shows them
     * sorted by the spinner.
     */
    private void exibeListaResumo() {
        Logcat.w("renviTo","FragmentFardoResumo - exibeListaResumo()");

        if (listaIteras != null) {
            Logcat.i("renviTo","FragmentFardoResumo - exibeListaResumo() - Qtde:" + listaIteras.size());
            Logcat.i("renviTo", "FragmentFardoResumo - exibeListaResumo() - situacao:" + situacao);
            Logcat.i("renviTo", "FragmentFardoResumo - exibeListaResumo() - id_quadra:" + (id_quadra == null ? "nulo" : id_quadra));
            Logcat.i("renviTo", "FragmentFardoResumo - exibeListaResumo() - setor:" + (setor == null ? "nulo" : setor));

            List<Iteras> lista;

            // Status branches by situacao_posicao: 0 and any unknown value keep all, 1 "No campo",
            // 2 "Recolhido", 3 pesfaz above 0, 4 pesalg above 0, 5 hectare above 0, 6 pesfaz null
            // or 0, 7 pesalg null or 0, 8 hectare null or 0, 9 qrcode null or empty. Matches are
            // added as MyApp.clone copies.
            switch (situacao_posicao) {
                case 0:
                    lista = new ArrayList<>();
                    for (Iteras b : listaIteras) {
                        if (verificaFiltros(b)) {
                            lista.add(MyApp.clone(b));
                        }
                    }
                    break;
                case 1:
                    lista = new ArrayList<>();
                    for (Iteras b : listaIteras) {
                        // The status comparisons call equals on the record's status, so they
                        // depend on every record having a status.
                        if (b.getStatus().equals("No campo")) {
                            if (verificaFiltros(b)) {
                                lista.add(MyApp.clone(b));
                            }
                        }
                    }
                    break;
                case 2:
                    lista = new ArrayList<>();
                    for (Iteras b : listaIteras) {
                        if (b.getStatus().equals("Recolhido")) {
                            if (verificaFiltros(b)) {
                                lista.add(MyApp.clone(b));
                            }
                        }
                    }
                    break;
                case 3:
                    lista = new ArrayList<>();
                    for (Iteras b : listaIteras) {
                        if (b.getPesfaz() != null) {
                            if ( b.getPesfaz() > 0){
                                if (verificaFiltros(b)) {
                                    lista.add(MyApp.clone(b));
                                }
                            }
                        }
                    }
                    break;
                case 4:
                    lista = new ArrayList<>();
                    for (Iteras b : listaIteras) {
                        if (b.getPesalg() != null) {
                            if ( b.getPesalg() > 0){
                                if (verificaFiltros(b)) {
                                    lista.add(MyApp.clone(b));
                                }
                            }
                        }
                    }
                    break;
                case 5:
                    lista = new ArrayList<>();
                    for (Iteras b : listaIteras) {
                        if (b.getHectare() != null) {
                            if ( b.getHectare() > 0){
                                if (verificaFiltros(b)) {
                                    lista.add(MyApp.clone(b));
                                }
                            }
                        }
                    }
                    break;
                case 6:
                    lista = new ArrayList<>();
                    for (Iteras b : listaIteras) {
                        if (b.getPesfaz() == null || b.getPesfaz() == 0.0) {
                            if (verificaFiltros(b)) {
                                lista.add(MyApp.clone(b));
                            }
                        }
                    }
                    break;
                case 7:
                    lista = new ArrayList<>();
                    for (Iteras b : listaIteras) {
                        if (b.getPesalg() == null || b.getPesalg() == 0.0) {
                            if (verificaFiltros(b)) {
                                lista.add(MyApp.clone(b));
                            }
                        }
                    }
                    break;
                case 8:
                    lista = new ArrayList<>();
                    for (Iteras b : listaIteras) {
                        if (b.getHectare() == null || b.getHectare() == 0.0) {
                            if (verificaFiltros(b)) {
                                lista.add(MyApp.clone(b));
                            }
                        }
                    }
                    break;
                case 9:
                    lista = new ArrayList<>();
                    for (Iteras b : listaIteras) {
                        if (b.getQrcode() == null || b.getQrcode().isEmpty()) {
                            if (verificaFiltros(b)) {
                                lista.add(MyApp.clone(b));
                            }
                        }
                    }
                    break;
                default:
                    lista = new ArrayList<>();
                    for (Iteras b : listaIteras){
                        if (verificaFiltros(b)){
                            lista.add(MyApp.clone(b));
                        }

                    }
                    break;
            }

            //******INICIO*****EXIBIR TOTAIS

            tvQtde.setText(getString(R.string.qtde_doispontos) + " " + lista.size());

            // A record counts as pending when it has no id_coliteras; only the count is shown.
            List<Iteras> listaPendentes = StreamSupport.stream(lista).filter(i -> i.getId_coliteras() == null).collect(Collectors.toList());

            tvPendente.setText(getString(R.string.total_peso_pendente) + ": " + listaPendentes.size());

            // Each record contributes pesfaz when set, otherwise pesest, otherwise 0; for example
            // pesfaz null with pesest 250 adds 250, while pesfaz 300 adds 300 whatever pesest
            // holds.
            DoubleSummaryStatistics statsPesoLiquido = StreamSupport.stream(lista).collect(Collectors.summarizingDouble(
                    x -> x.getPesfaz() == null ? (x.getPesest() == null ? 0.0d : x.getPesest()) : x.getPesfaz()));

            double totalPesoLiquido = statsPesoLiquido.getSum();

            // The same total is shown in kg and divided by 15 for the "@" line; for example 3000
            // kg shows 200 @, each formatted by MyApp.decimalFormat.
            tvPesoLiqfin.setText(getString(R.string.pesfaz) + ":\n" + MyApp.decimalFormat.format(totalPesoLiquido) + " kg\n" + MyApp.decimalFormat.format(totalPesoLiquido/15) + " @");

            // Discounts sum pesalg with null counted as 0, and use the same divide-by-15
            // conversion.
            DoubleSummaryStatistics statsPesoDescontos = StreamSupport.stream(lista).collect(Collectors.summarizingDouble(x -> x.getPesalg() == null ? 0 : x.getPesalg()));
            double totalPesoDescontos = statsPesoDescontos.getSum();

            tvDescontos.setText(getString(R.string.pesalg) + ":\n" + MyApp.decimalFormat.format(totalPesoDescontos) + " kg\n" + MyApp.decimalFormat.format(totalPesoDescontos/15) + " @");

            // Records without a combined key are left out of the area total and the rows below,
            // though they still count in the totals above.
            Map<String, List<Iteras>> mapSafxquas = StreamSupport.stream(lista)
                    .filter(i -> i.getId_safxqua_id_safxquaxvar() != null)
                    .collect(Collectors.groupingBy(Iteras::getId_safxqua_id_safxquaxvar));

            double totalAreas = 0.0;
            List<Safxqua> listaSafxquasResumo = new ArrayList<>();

            for(Map.Entry<String, List<Iteras>> entry : mapSafxquas.entrySet()) {

                // The first record of each group decides whether its row is found by variety-row
                // id or by field-per-season id.
                Iteras iteras = entry.getValue().get(0);
                Safxqua safxqua;

                if (iteras.getId_safxquaxvar() != null && !iteras.getId_safxquaxvar().isEmpty()){
                    safxqua = Safxqua.recuperaList_id_safxquaxvar(listaSafxquasFinal, iteras.getId_safxquaxvar());
                    // Area is added once per group, and it is added even when the row found has no
                    // id and so produces no summary row.
                    double valor = safxqua != null && safxqua.getArea() != null? safxqua.getArea() : 0.0;
                    totalAreas = totalAreas + valor;
                    if (safxqua != null && safxqua.getId() != null) {
                        // The per-row sum runs over listaIteras, every loaded record, not the
                        // filtered list, so row totals and averages ignore status and filter
                        // criteria while the totals above honour them.
                        DoubleSummaryStatistics statsPesoLiquido2 = StreamSupport.stream(listaIteras).filter(i -> i.getId_safxquaxvar() != null && i.getId_safxquaxvar().equals(iteras.getId_safxquaxvar())).collect(Collectors.summarizingDouble(
                                x -> x.getPesfaz() == null ? (x.getPesest() == null ? 0.0 : x.getPesest()) : x.getPesfaz()));

                        // Row total in the same units as the "@" lines: 4500 kg gives 300, and
                        // with an area of 10 the average below becomes 30.
                        double valor2 = statsPesoLiquido2.getSum() / 15;

                        safxqua.setTotalScColhido(valor2);
                        // A null or zero area yields an average of 0 instead of a division by
                        // zero.
                        safxqua.setMedcol(safxqua.getArea() != null && safxqua.getArea() != 0 ? valor2 / safxqua.getArea() : 0.0);
                        listaSafxquasResumo.add(safxqua);

                    } else {
                        Logcat.i("renviTo", "FragmentFardoResumo - exibeListaResumo() - situacao:" + situacao);
                    }

                }
                else {
                    // Rows without a variety are found by field-per-season id; in a split row this
                    // lookup would match the copies only through their shared id.
                    safxqua = Safxqua.recuperaList(listaSafxquasFinal, iteras.getId_safxqua());
                    double valor = safxqua != null && safxqua.getArea() != null ? safxqua.getArea() : 0.0;
                    totalAreas = totalAreas + valor;
                    if (safxqua!= null && safxqua.getId() != null){
                        DoubleSummaryStatistics statsPesoLiquido2 = StreamSupport.stream(listaIteras).filter(i -> i.getId_safxqua() != null && i.getId_safxqua().equals(safxqua.getId())).collect(Collectors.summarizingDouble(
                                x -> x.getPesfaz() == null ? (x.getPesest() == null ? 0.0 : x.getPesest()) : x.getPesfaz()));

                        double valor2 = statsPesoLiquido2.getSum() / 15;

                        safxqua.setTotalScColhido(valor2);
                        safxqua.setMedcol(safxqua.getArea() != null && safxqua.getArea() != 0 ? valor2 / safxqua.getArea() : 0.0);
                        listaSafxquasResumo.add(safxqua);
                    }
                    else{
                        Logcat.i("renviTo","FragmentFardoResumo - exibeListaResumo() - situacao:" + situacao);
                    }

                }

            }

            // The average uses the filtered weight total over the summed areas: 3000 kg over 10 ha
            // gives 300 kg/ha, shown as 20 @/ha. When the area total is 0 the average text keeps
            // its previous value.
            tvAreaTotal.setText(getString(R.string.hectares_iniciado) + ":\n" + MyApp.decimalFormat.format(totalAreas));
            if (totalAreas > 0){
                double media = totalPesoLiquido / totalAreas;
                tvMedia.setText(getString(R.string.media) + ":\n" + MyApp.decimalFormat.format(media/15) + " @/ha");
            }

            List<Safxqua> lista_ordenada;

            // Position 0 sorts by harvest date newest first and 1 oldest first; 3 sorts by average
            // highest first and 4 lowest first. Each branch builds a new adapter with the "@" unit
            // label.
            if (sp_ordem.getSelectedItemPosition() == 0){
                lista_ordenada =  StreamSupport.stream(listaSafxquasResumo).sorted((o1, o2) -> o2.getDatcolLong().compareTo(o1.getDatcolLong())).collect(Collectors.toList());
                quadraListAdapter = new SafxquaColheitaListAdapter(getActivity(), lista_ordenada, "@");
            }
            else if (sp_ordem.getSelectedItemPosition() == 1){
                lista_ordenada =  StreamSupport.stream(listaSafxquasResumo).sorted(Comparators.comparing(Safxqua::getDatcolLong)).collect(Collectors.toList());
                quadraListAdapter = new SafxquaColheitaListAdapter(getActivity(), lista_ordenada, "@");
            }
            else if (sp_ordem.getSelectedItemPosition() == 2) {
                // "Talhão/Setor" orders by getQuadra().getDescricao_setor(); rows without a
                // Quadra are placed last.
                lista_ordenada = StreamSupport.stream(listaSafxquasResumo).sorted(Comparators.comparing(Safxqua::getQuadra, Comparators.nullsLast(Comparators.comparing(Quadra::getDescricao_setor)))).collect(Collectors.toList());
                quadraListAdapter = new SafxquaColheitaListAdapter(getActivity(), lista_ordenada, "@");
            }
            else if (sp_ordem.getSelectedItemPosition() == 3){
                lista_ordenada =  StreamSupport.stream(listaSafxquasResumo).sorted((o1, o2) -> o2.getMedcol().compareTo(o1.getMedcol())).collect(Collectors.toList());
                quadraListAdapter = new SafxquaColheitaListAdapter(getActivity(), lista_ordenada, "@");
            }
            else if (sp_ordem.getSelectedItemPosition() == 4){
                lista_ordenada =  StreamSupport.stream(listaSafxquasResumo).sorted(Comparators.comparing(Safxqua::getMedcol)).collect(Collectors.toList());
                quadraListAdapter = new SafxquaColheitaListAdapter(getActivity(), lista_ordenada, "@");
            }

            // The spinner offers only positions 0 to 4, so one of the branches above has always
            // assigned the adapter by this point.
            recyclerview.setAdapter(quadraListAdapter);

            quadraListAdapter.SetOnItemClickListener(i -> {});

            quadraListAdapter.SetOnItemClickListener1(i -> {});

        }
    }

}
