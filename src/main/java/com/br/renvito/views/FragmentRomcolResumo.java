/*
 * Shows a harvest summary of the current season's collection records (Romcol) for the session's
 * branch, with total net weight, discounts, pending moisture entries, area and a per-plot card
 * list. Session ids and the user's filter choices come from the "com.br.renvito" shared
 * preferences. inicia starts a chain of background ObjectBox queries: cultures, products,
 * equipment, stock locations, varieties, plots, plot-season rows, variety rows, then records. Each
 * step stores its list in a field and starts the next step from the UI thread, so the steps run
 * strictly one after another and all later steps read the fields filled by earlier ones.
 * finalizaRomcol links the looked-up entities onto each record, setaAdapter expands plots into one
 * entry per variety where needed, and exibeListaResumo filters, totals and sorts into the
 * RecyclerView. Alongside this, the fragment writes an access record to Firestore and listens to a
 * Realtime Database version node to show or hide an update banner.
 */
package com.br.renvito.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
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
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.RomcolListAdapter;
import com.br.renvito.adapters.SafxquaColheitaListAdapter;
import com.br.renvito.adapters.SituacaoItemAdapter;
import com.br.renvito.entidade.Agevisfin;
import com.br.renvito.entidade.Bico;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Despad;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Funcionario;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.RetornoIdVersion;
import com.br.renvito.entidade.Romcol;
import com.br.renvito.entidade.Romcol_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java9.util.Comparators;
import java9.util.DoubleSummaryStatistics;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Fragment that owns the summary screen; its list fields are shared state between the background
 * load chain and the UI-thread code that reads them.
 */
public class FragmentRomcolResumo extends Fragment {
    private static final String tagClasse = "FragmentRomcolResumo";

    private MainActivity activity;
    private MyApp appGeral;
    private Spinner sp_quadra5;
    private Spinner sp_locest5;
    private Spinner sp_ordem;
    private Spinner sp_exibir5;
    private TextView tvQtde, tvDescontos, tvPesoLiqfin, tvMedia, tvAreaTotal, tvPendente;
    private RomcolListAdapter adapterList;
    private SafxquaColheitaListAdapter quadraListAdapter;
    private RecyclerView recyclerview;
    /**
     * Handles to background tasks, kept so cancelarTodosAsk can cancel whichever are non-null; the
     * load chain assigns taskCultura through taskRomcol as each step starts.
     */
    private AsyncTask<Void, Void, Void> taskPush, taskPush2,
            taskProduto, taskEquipamento, taskTipequ, taskFuncionario, taskCultura, taskQuadra, taskLocest,
            taskVariedade, taskSafxqua, taskSafxquaxvar, taskAgevisfin, taskRomcol, taskCulxpra3, taskIdsPragas,
            taskDespad, taskAgevisfin2, taskUsuario, taskRomcolxpro, taskRomcolxequ, taskRomcolxexe;
    private LinearLayout lnProgresso, lnAtualizarVersao;
    /**
     * Labels for sp_ordem; their order matters because exibeListaResumo maps selected positions 0
     * to 4 to these five sort orders.
     */
    private final List<String> mListStatus = new ArrayList<>();
    /**
     * Filter values reloaded from preferences on every inicia call; verificaFiltros only applies
     * the ones that are non-null.
     */
    private String situacao, descricao_quadra, id_quadra, setor, id_equipamento, descricao_equipamento,
            descricao_cultura, id_cultura, numero_contrato, id_contrato, descricao_locest, id_locest;
    private String aerter;
    private String ideres;
    /**
     * situacao_posicao picks the moisture branch in exibeListaResumo: 0 keeps all records, 1 keeps
     * those with moisture above zero, 2 keeps those with none.
     */
    private int aerter_posicao, situacao_posicao;
    /**
     * mPausou is set in onPause and consumed once in onResume, so the reload logic there runs only
     * on a return from pause and not on the first resume.
     */
    private boolean mPausou = false, exibir_menu_equipamento, exibir_menu_equipe, exibir_menu_contrato;

    private Box<Funcionario> funcionarioBox;
    private Box<Equipamento> equipamentoBox;
    private Box<Quadra> quadraBox;
    private Box<Cultura> culturaBox;
    private Box<Despad> despadBox;
    private Box<Romcol> romcolBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Produto> produtoBox;
    private Box<Variedade> variedadeBox;
    private Box<Tipequ> tipequBox;
    private Box<Locest> locestBox;
    private Box<Usuario> usuarioBox;
    /**
     * Rebuilt from scratch by setaAdapter on each load; holds one entry per plot, or one entry per
     * variety row for plots that separate varieties, and exibeListaResumo looks plots up in it by
     * id.
     */
    private List<Safxqua> listaSafxquasFinal = new ArrayList<>();

    /**
     * Lists filled by the load chain; each is null when its query threw, and later steps must
     * tolerate that.
     */
    private List<Equipamento> listaEquipamentos;
    private List<Agevisfin> listaAgevisfins;
    private List<Despad> listaDespads;
    private List<Romcol> listaRomcols;
    private List<Quadra> listaQuadras;
    private List<Cultura> listaCulturas;
    private List<Funcionario> listaFuncionarios;
    private List<Safxqua> listaSafxquas;
    private List<Safxquaxvar> listaSafxquaxvars;

    private List<Produto> listaProdutos;
    private List<Variedade> listaVariedades;
    private List<Tipequ> listaTipequs;
    private List<Locest> listaLocests;
    /**
     * Optional inclusive date bounds for verificaFiltros, parsed with appGeral.dataStringToDateYY
     * on every comparison.
     */
    private String dataInicial, dataFinal;
    private boolean sincronizandoAutomaticamente = false, mensagemAlertaAberta = false;
    private ListenerRegistration listenerRegistration;
    private ProgressBar progressBar;
    private TextView tvAtualizarVersao, tvStatusAtualizacao;
    private final List<String> listaAtualizacoes = new ArrayList<>();
    private List<RetornoIdVersion> listaRetornoIdVersionBD = null;
    private final List<RetornoIdVersion> listaRetornoIdVersionFIRESTORE = null;
    private MenuItem menu_contrato, menu_equipamento, menu_equipe;
    /**
     * Mirrors the pager visibility hint; the order spinner only starts a reload while this is
     * true.
     */
    private boolean fragmentVisivel = false;
    /**
     * Kept so the same listener can be removed before re-registering and again in onDestroy.
     */
    private ValueEventListener listenerVersao;
    FloatingActionButton fab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The uncaught-exception handler installed next is process-wide and applies to every
        // thread, not just this fragment.
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", tagClasse + " - onCreate");
        try {
            // Firebase requires persistence to be enabled before the database instance is first
            // used and throws otherwise, so on any later creation of this fragment the call fails
            // and is only logged.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated here, but all field views must exist before inicia runs;
        // setUserVisibleHint checks lnProgresso for that reason.
        View rootView = inflater.inflate(R.layout.fragment_romcols_resumo, container, false);
        setHasOptionsMenu(true);

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        appGeral = (MyApp) getActivity().getApplicationContext();
        // Any app-wide synchronisation is cancelled every time this view is created, before any
        // local query starts.
        appGeral.cancelarTodasSincronizacoes();
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // If any of the four session ids is missing on MyApp, all of them are reloaded from the
        // "com.br.renvito" preferences. Ids absent there stay null, and every later query
        // filters on these values.
        if ((appGeral.getId_filial() == null) || (appGeral.getId_safra() == null) ||
                (appGeral.getId_usuario() == null) || (appGeral.getId_empresa() == null)) {
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setUsuario_nome(prefs.getString("usuario_nome", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
            // The point distance falls back to 20 only when the preference was never stored.
            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);
            MyApp.iconHistorico = R.drawable.ic_view_agenda_white_24dp;
        }
        final SharedPreferences.Editor conf = prefs.edit();
        // Records this screen as the start screen in preferences each time its view is built.
        conf.putString("tela_inicial", "FragmentRomcols");
        conf.apply();
        // When "dias_curto_prazo" is absent, the current static value is kept rather than reset.
        MyApp.dias_proximo = prefs.getInt("dias_curto_prazo", MyApp.dias_proximo);
        // botao flutuante abre a RomcolActivity
        fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        fab.show();
        // Before opening RomcolActivity, the editing keys are cleared (record id and code set to
        // null, dynamic and dashboard flags false, flow position 0) so that activity finds nothing
        // left over from an earlier edit; pending tasks are cancelled as well.
        fab.setOnClickListener(view -> {
            Logcat.i("renviTo", tagClasse + " - fab.setOnClickListener");
            SharedPreferences prefx1 = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor conf1 = prefx1.edit();
            conf1.putBoolean("dinamico_produto", false);
            conf1.putBoolean("dinamico", false);
            conf1.putString("id_romcol", null);
            conf1.putString("codigo", null);
            conf1.putBoolean("dashboard_romcol", false);
            conf1.putInt("posicao_vazao_produto", 0);
            conf1.apply();
            cancelarTodosAsk();
            if (listenerRegistration != null) {
                listenerRegistration.remove();
            }
            startActivity(new Intent(getActivity().getApplicationContext(), RomcolActivity.class));
        });

        FloatingActionMenu fab2 = (FloatingActionMenu) getActivity().findViewById(R.id.fab2);
        // The host activity's second floating menu is hidden while this screen is shown.
        fab2.setVisibility(View.GONE);
        lnAtualizarVersao = (LinearLayout) rootView.findViewById(R.id.lnAtualizarVersao);
        tvAtualizarVersao = (TextView) rootView.findViewById(R.id.tvAtualizarVersao);
        lnProgresso = (LinearLayout) rootView.findViewById(R.id.lnProgresso);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        lnProgresso.setOnClickListener(view -> {
            Logcat.i("renviTo", tagClasse + " - lnProgresso - CLICK");
            if (tvStatusAtualizacao != null && tvStatusAtualizacao.getText().equals(getResources().getString(R.string.itens_pendentes_sincronizacao))) {
            }
        });
        tvQtde = (TextView) rootView.findViewById(R.id.tvQtde);
        tvPendente = (TextView) rootView.findViewById(R.id.tvPendente);
        tvDescontos = (TextView) rootView.findViewById(R.id.tvDescontos);
        tvPesoLiqfin = (TextView) rootView.findViewById(R.id.tvPesoLiqfin);
        tvAreaTotal = (TextView) rootView.findViewById(R.id.tvAreaTotal);
        tvMedia = (TextView) rootView.findViewById(R.id.tvMedia);
        // Clearing first keeps the labels from doubling when the view is recreated with the same
        // fragment instance.
        mListStatus.clear();
        mListStatus.add("Data colheita (decresc.)");
        mListStatus.add("Data colheita (cresc.)");
        mListStatus.add("Talhão/Setor");
        mListStatus.add("Média (decresc.)");
        mListStatus.add("Média (cresc.)");
        sp_ordem = (Spinner) rootView.findViewById(R.id.sp_ordem);
        // A Spinner reports its initial selection once after layout, so this listener also fires
        // on screen setup; the visibility check keeps a hidden page from starting a load.
        sp_ordem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (fragmentVisivel)
                    inicia();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The list is passed to SituacaoItemAdapter, so later changes to mListStatus affect what
        // the spinner shows.
        final SituacaoItemAdapter adapter = new SituacaoItemAdapter(getActivity(), mListStatus);
        sp_ordem.setAdapter(adapter);
        // Registers the version-banner listener on Realtime Database; addListenerVersao removes
        // any earlier one first.
        addListenerVersao();
        if (FirebaseAuth.getInstance() != null) {
            FirebaseAuth mAuth = FirebaseAuth.getInstance();
            // Only when Firebase reports no signed-in user does this sign in with a fixed account;
            // the result is only logged and nothing below waits for it.
            if (mAuth.getCurrentUser() == null) {
                Logcat.w("renviTo", tagClasse + " - Autenticação no firebase é nula, vai logar ");
                mAuth.signInWithEmailAndPassword("service.user@mail.example", "YOUR_PASSWORD_HERE")
                        .addOnCompleteListener(getActivity(), task -> {
                            if (task.isSuccessful()) {
                                Logcat.w("renviTo", tagClasse + "signInWithEmail:success");
                            } else {
                                Logcat.w("renviTo", tagClasse + "signInWithEmail:failure", task.getException());
                            }
                        });
            }
            // Access record sent to the "useracessos" collection: epoch milliseconds plus a
            // "dd/MM/yyyy" day string, user, branch and company ids, the screen name and the build
            // number 434 that addListenerVersao also compares against.
            Map<String, Object> romaneioMap = new HashMap<>();
            romaneioMap.put("data", new Date().getTime());
            romaneioMap.put("dataString", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            romaneioMap.put("id_usuario", appGeral.getId_usuario());
            romaneioMap.put("nome_usuario", appGeral.getUsuario_nome());
            romaneioMap.put("email", prefs.getString("email", null));
            romaneioMap.put("filial_nomfan", prefs.getString("filial_nomfan", null));
            romaneioMap.put("id_filial", appGeral.getId_filial());
            romaneioMap.put("id_empresa", appGeral.getId_empresa());
            romaneioMap.put("tela", "romcol");
            romaneioMap.put("versao", 434);

            // add() creates a new document with a generated id, so every view creation logs one
            // more access; success and failure are only written to the log.
            FirebaseFirestore.getInstance().collection("useracessos")
                    .add(romaneioMap)
                    .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "DocumentSnapshot written with ID: " + documentReference.getId()))
                    .addOnFailureListener(e -> Logcat.w("renviTo", "Error adding document", e));
        }
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        // Layouts that contain tvTablet always get a two-column grid; elsewhere the display
        // rotation decides, one column at the natural orientation (ROTATION_0) and two columns at
        // any other rotation.
        if (rootView.findViewById(R.id.tvTablet) != null) {
            recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        } else {
            WindowManager wm = (WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            if (rotation == Surface.ROTATION_0) {
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
            } else {
                recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
            }
        }
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // These boxes back the queryBusca methods, so those queries can only run after this point
        // in onCreateView.
        usuarioBox = ObjectBox.get().boxFor(Usuario.class);
        romcolBox = ObjectBox.get().boxFor(Romcol.class);
        locestBox = ObjectBox.get().boxFor(Locest.class);
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        ObjectBox.get().boxFor(Bico.class);
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        tipequBox = ObjectBox.get().boxFor(Tipequ.class);
        funcionarioBox = ObjectBox.get().boxFor(Funcionario.class);
        despadBox = ObjectBox.get().boxFor(Despad.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        FirebaseFirestore.getInstance();

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", tagClasse + " - onStop()");
    }

    private void inicia() {
        // The progress strip stays visible until setaAdapter hides it near the end of the chain.
        lnProgresso.setVisibility(View.VISIBLE);
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // situacao_posicao defaults to 0, the branch that applies no moisture filter, when the
        // preference is missing.
        situacao = prefs.getString("situacao_romcol", null);
        situacao_posicao = prefs.getInt("situacao_pos_romcol", 0);
        id_quadra = prefs.getString("id_quadra_romcol", null);
        descricao_quadra = prefs.getString("descricao_quadra_romcol", null);
        setor = prefs.getString("setor_romcol", null);
        id_equipamento = prefs.getString("id_equipamento_romcol", null);
        descricao_equipamento = prefs.getString("descricao_equipamento_romcol", null);
        id_cultura = prefs.getString("id_cultura_romcol", null);
        descricao_cultura = prefs.getString("descricao_cultura_romcol", null);
        numero_contrato = prefs.getString("numero_contrato_romcol", null);
        id_contrato = prefs.getString("id_contrato_romcol", null);
        // Starts the chain; each step hands off to the next only if its task was not cancelled.
        recuperaCultura();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing before inflating keeps menu items added by other screens or earlier inflations
        // out of this menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_romcols, menu);
        // Each title is replaced by MyApp.retornaMenuBlack for that item before the references are
        // stored.
        menu.findItem(R.id.menu_romcols_contrato).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_romcols_contrato));
        menu.findItem(R.id.menu_romcols_equipe).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_romcols_equipe));
        menu.findItem(R.id.menu_romcols_frota).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_romcols_frota));
        menu_contrato = menu.findItem(R.id.menu_romcols_contrato);
        menu_equipamento = menu.findItem(R.id.menu_romcols_frota);
        menu_equipe = menu.findItem(R.id.menu_romcols_equipe);
        // The three items start hidden or shown from the exibir_menu flags, which default to
        // false.
        menu_contrato.setVisible(exibir_menu_contrato);
        menu_equipamento.setVisible(exibir_menu_equipamento);
        menu_equipe.setVisible(exibir_menu_equipe);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the fleet and team items open activities; every selection still falls through to
        // super, whose return value is used.
        if (item.getItemId() == R.id.menu_romcols_frota) {
            startActivity(new Intent(getActivity(), EquipamentoActivity.class));
        }
        if (item.getItemId() == R.id.menu_romcols_equipe) {
            startActivity(new Intent(getActivity(), EquipeActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", tagClasse + " - onResume()");
        activity = (MainActivity) getActivity();
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        SharedPreferences prefx = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Nothing reloads on the first resume after creation, since mPausou starts false; the
        // first load comes from setUserVisibleHint or the spinner.
        if (mPausou) {
            Logcat.i("renviTo", tagClasse + " - retornou do pause()");
            SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            // A record change made elsewhere forces a reload without touching the version
            // listener; otherwise a reload happens, with the version listener re-registered,
            // unless "nao_atualizar_historico" is set.
            if (prefs.getBoolean("alterou_romcol", false)) {
                lnProgresso.setVisibility(View.VISIBLE);
                recuperaCultura();
            } else if (!prefx.getBoolean("nao_atualizar_historico", false)) {
                Logcat.i("renviTo", tagClasse + " - onResume() - mPausou");
                addListenerVersao();
                recuperaCultura();
            }

            // The change flag is cleared and mPausou reset in every branch, so a later resume
            // without a new pause or change does not reload again.
            SharedPreferences.Editor conf = prefs.edit();
            conf.putBoolean("alterou_romcol", false);
            conf.apply();
            mPausou = false;
        }
    }

    @Override
    public void onPause() {
        // Set before super.onPause so the flag is in place whatever the base class does.
        mPausou = true;
        super.onPause();
        Logcat.i("renviTo", tagClasse + " - onPause()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", tagClasse + " - onDestroy()");
        // Tasks are cancelled and the version listener is removed from the same
        // "informacoes/versao" reference it was added to.
        cancelarTodosAsk();
        if (listenerVersao != null)
            FirebaseDatabase.getInstance().getReference("informacoes/versao").removeEventListener(listenerVersao);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stores visibility for the spinner listener; lnProgresso is null until onCreateView runs,
        // so a hint that arrives before the view exists starts no load.
        fragmentVisivel = isVisibleToUser;
        if (isVisibleToUser && lnProgresso != null) {
            Logcat.d("FragmentRomcolResumo", "Fragment is visible.");
            lnProgresso.setVisibility(View.VISIBLE);
            inicia();
        }
    }

    /**
     * cancel(true) only marks a task and interrupts its thread; the chain stops because each
     * step's UI callback checks isCancelled before starting the next step. Any exception while
     * cancelling is logged and the remaining tasks are skipped.
     */
    private void cancelarTodosAsk() {
        Logcat.i("renviTo", tagClasse + " - cancelarTodosAsk()");
        try {
            if (taskPush != null) {
                taskPush.cancel(true);
            }
            if (taskPush2 != null) {
                taskPush2.cancel(true);
            }
            if (taskIdsPragas != null) {
                taskIdsPragas.cancel(true);
            }
            if (taskAgevisfin != null) {
                taskAgevisfin.cancel(true);
            }
            if (taskCultura != null) {
                taskCultura.cancel(true);
            }
            if (taskFuncionario != null) {
                taskFuncionario.cancel(true);
            }
            if (taskProduto != null) {
                taskProduto.cancel(true);
            }
            if (taskTipequ != null) {
                taskTipequ.cancel(true);
            }
            if (taskEquipamento != null) {
                taskEquipamento.cancel(true);
            }
            if (taskQuadra != null) {
                taskQuadra.cancel(true);
            }
            if (taskSafxqua != null) {
                taskSafxqua.cancel(true);
            }
            if (taskSafxquaxvar != null) {
                taskSafxquaxvar.cancel(true);
            }
            if (taskRomcol != null) {
                taskRomcol.cancel(true);
            }
            if (taskDespad != null) {
                taskDespad.cancel(true);
            }
            if (taskRomcolxpro != null) {
                taskRomcolxpro.cancel(true);
            }
            if (taskRomcolxequ != null) {
                taskRomcolxequ.cancel(true);
            }
            if (taskRomcolxexe != null) {
                taskRomcolxexe.cancel(true);
            }
            if (taskAgevisfin != null) {
                taskAgevisfin.cancel(true);
            }
            if (taskLocest != null) {
                taskLocest.cancel(true);
            }
            if (taskEquipamento != null) {
                taskEquipamento.cancel(true);
            }
            if (taskVariedade != null) {
                taskVariedade.cancel(true);
            }
            if (taskUsuario != null) {
                taskUsuario.cancel(true);
            }

        } catch (Exception e) {
            Logcat.i("renviTo", tagClasse + " - cancelarTodosAsk() - Erro: " + e.getMessage());
        }
    }

    /**
     * From Honeycomb on, tasks run on the shared THREAD_POOL_EXECUTOR instead of the default
     * serial executor. If starting throws, for example because the task was already run, the task
     * is cancelled, the error is stored with gravarErro and null is returned.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(final @NonNull AsyncTask<Void, Void, Void> asyncTask) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                return asyncTask.execute();
            }
        } catch (Exception e) {
            asyncTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
            return null;
        }
    }

    // Cultura
    private void recuperaCultura() {
        Logcat.w("renviTo", tagClasse + " - recuperaCultura()");
        // Unlike the later steps, taskCultura receives runAsyncTask's return value, so it becomes
        // null if the task could not be started.
        taskCultura = runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaCulturas = queryBuscaCultura();
                    // The query runs on the background thread and the hand-off to recuperaProduto
                    // is posted to the UI thread; the chain continues even when no cultures are
                    // found. If the fragment has been detached, getActivity() returns null and the
                    // exception is caught and logged, which ends the chain.
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if ((listaCulturas == null) || (listaCulturas.size() == 0)) {
                                Logcat.w("renviTo", tagClasse + " - Culturas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Cultura encontrada");
                            }
                            recuperaProduto();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no " +
                            "recuperaCultura()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns the company's undeleted cultures, or null on any exception; callers treat null like
     * an empty result.
     */
    private List<Cultura> queryBuscaCultura() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaCultura() ");
        try {
            Query<Cultura> queryContrato = culturaBox.query(Cultura_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Cultura_.deleted.equal(false))).build();
            return queryContrato.find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaCultura() ERRO: " + e.getMessage());
            return null;
        }
    }

    // PRODUTO
    private void recuperaProduto() {
        Logcat.w("renviTo", tagClasse + " - recuperaProduto()");
        // The task is stored in taskProduto before it starts, so cancelarTodosAsk can reach it
        // even while it is running.
        taskProduto = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaProdutos = queryBuscaProduto();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if ((listaProdutos == null) || (listaProdutos.size() == 0)) {
                                Logcat.w("renviTo", tagClasse + " - Produtos NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Produto encontrada");
                            }
                            recuperaEquipamento();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no " +
                            "recuperaProduto()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(taskProduto);
    }

    /**
     * Undeleted products of the session company; null when the query throws.
     */
    private List<Produto> queryBuscaProduto() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaProduto() ");
        try {
            Query<Produto> queryContrato = produtoBox.query(Produto_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Produto_.deleted.equal(false))).build();
            return queryContrato.find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaProduto() ERRO: " + e.getMessage());
            return null;
        }
    }

    // EQUIPAMENTO
    private void recuperaEquipamento() {
        Logcat.w("renviTo", tagClasse + " - recuperaEquipamento()");
        taskEquipamento = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaEquipamentos = queryBuscaEquipamento();
                    // The next step, recuperaLocest, is started from the UI thread, which keeps
                    // the steps in a fixed order even on the parallel thread pool.
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if ((listaEquipamentos == null) || (listaEquipamentos.size() == 0)) {
                                Logcat.w("renviTo", tagClasse + " - Equipamentos NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Equipamento encontrada");
                            }
                            recuperaLocest();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no " +
                            "recuperaEquipamento()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(taskEquipamento);
    }

    /**
     * Equipment is filtered by branch, not by company; null on any exception.
     */
    private List<Equipamento> queryBuscaEquipamento() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() ");
        try {
            Query<Equipamento> queryContrato = equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial())
                    .and(Equipamento_.deleted.equal(false))).build();
            return queryContrato.find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() ERRO: " + e.getMessage());
            return null;
        }
    }

    // LOCEST
    private void recuperaLocest() {
        Logcat.w("renviTo", tagClasse + " - recuperaLocest()");
        taskLocest = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaLocests = queryBuscaLocest();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if ((listaLocests == null) || (listaLocests.size() == 0)) {
                                Logcat.w("renviTo", tagClasse + " - Locests NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Locest encontrada");
                            }
                            recuperaVariedade();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no " +
                            "recuperaLocest()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(taskLocest);
    }

    /**
     * Undeleted stock locations for the session branch; if id_filial is null the query is expected
     * to fail and return null, which is logged.
     */
    private List<Locest> queryBuscaLocest() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaLocest() - id_filial: " + appGeral.getId_filial());
        try {
            Query<Locest> queryContrato = locestBox.query(Locest_.id_filial.equal(appGeral.getId_filial())
                    .and(Locest_.deleted.equal(false))).build();
            return queryContrato.find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaLocest() ERRO: " + e.getMessage());
            return null;
        }
    }

    // VARIEDADE
    private void recuperaVariedade() {
        Logcat.w("renviTo", tagClasse + " - recuperaVariedade()");
        taskVariedade = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaVariedades = queryBuscaVariedade();
                    // Variety lookup precedes plots so both are ready when finalizaRomcol and
                    // setaAdapter run.
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if ((listaVariedades == null) || (listaVariedades.size() == 0)) {
                                Logcat.w("renviTo", tagClasse + " - Variedades NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Variedade encontrada");
                            }
                            recuperaQuadra();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no " +
                            "recuperaVariedade()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(taskVariedade);
    }

    /**
     * Undeleted varieties of the session company; null on any exception.
     */
    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade() ");
        try {
            Query<Variedade> queryContrato = variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Variedade_.deleted.equal(false))).build();
            return queryContrato.find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade() ERRO: " + e.getMessage());
            return null;
        }
    }

    // Quadra
    private void recuperaQuadra() {
        Logcat.w("renviTo", tagClasse + " - recuperaQuadra()");
        taskQuadra = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaQuadras = queryBuscaQuadra();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if ((listaQuadras == null) || (listaQuadras.size() == 0)) {
                                Logcat.w("renviTo", tagClasse + " - Quadras NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Quadra encontrada");
                            }
                            recuperaSafxqua();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no " +
                            "recuperaQuadra()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(taskQuadra);
    }

    /**
     * Undeleted plots of the session branch; null on failure.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ");
        try {
            Query<Quadra> queryContrato = quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial())
                    .and(Quadra_.deleted.equal(false))).build();
            return queryContrato.find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ERRO: " + e.getMessage());
            return null;
        }
    }

    // SAFXQUA
    private void recuperaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxqua()");
        taskSafxqua = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquas = queryBuscaSafxqua();
                    // listaSafxquas must be set before setaAdapter, which iterates over it
                    // directly.
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if ((listaSafxquas == null) || (listaSafxquas.size() == 0)) {
                                Logcat.w("renviTo", tagClasse + " - Safxquas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Safxqua encontrada");
                            }
                            recuperaSafxquaxvar();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no " +
                            "recuperaSafxqua()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(taskSafxqua);
    }

    /**
     * Plot-season rows are filtered only by season, not by branch.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ");
        try {
            Query<Safxqua> queryContrato = safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra())
                    .and(Safxqua_.deleted.equal(false))).build();
            return queryContrato.find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ERRO: " + e.getMessage());
            return null;
        }
    }

    // SAFXQUAXVAR
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxquaxvar()");
        taskSafxquaxvar = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();
                    // The next step loads the records themselves, the last query of the chain.
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if ((listaSafxquaxvars == null) || (listaSafxquaxvars.size() == 0)) {
                                Logcat.w("renviTo", tagClasse + " - Safxquaxvars NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Safxquaxvar encontrada");
                            }
                            recuperaRomcol();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no " +
                            "recuperaSafxquaxvar()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(taskSafxquaxvar);
    }

    /**
     * Variety rows for the session season, excluding deleted ones; setaAdapter matches them to
     * plots by id_safxqua.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ");
        try {
            Query<Safxquaxvar> queryContrato = safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra())
                    .and(Safxquaxvar_.deleted.equal(false))).build();
            return queryContrato.find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
            return null;
        }
    }

    // ROMCOL
    private void recuperaRomcol() {
        Logcat.w("renviTo", tagClasse + " - recuperaRomcol()");
        taskRomcol = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaRomcols = queryBuscaRomcol();
                    // finalizaRomcol runs on the UI thread here, so all linking and screen updates
                    // after it happen on that thread.
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if ((listaRomcols == null) || (listaRomcols.size() == 0)) {
                                Logcat.w("renviTo", tagClasse + " - Romcols NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Romcol encontrada: " + listaRomcols.size());
                            }
                            finalizaRomcol();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no " +
                            "recuperaRomcol()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(taskRomcol);
    }

    /**
     * Records must match both the session season and the session branch and must not be deleted;
     * null on any exception.
     */
    private List<Romcol> queryBuscaRomcol() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaRomcol() ");
        try {
            Query<Romcol> query;
            query = romcolBox.query(Romcol_.id_safra.equal(appGeral.getId_safra())
                    .and(Romcol_.id_filial.equal(appGeral.getId_filial())).and(Romcol_.deleted.equal(false))).build();
            return query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaRomcol() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Attaches looked-up entities to each record by id using the lists loaded earlier in the
     * chain; a null record list is treated as empty so setaAdapter still runs.
     */
    private void finalizaRomcol() {
        Logcat.w("renviTo", tagClasse + " - finalizaRomcol()");
        for (Romcol romcol : listaRomcols != null ? listaRomcols : new ArrayList<Romcol>()) {
            // Equipment is always looked up, even when the record's equipment id is null.
            romcol.setEquipamento(MyApp.AchaEquipamento(listaEquipamentos, romcol.getId_equipamento()));
            if (romcol.getId_locest() != null) {
                romcol.setLocest(MyApp.AchaLocest(listaLocests, romcol.getId_locest()));
            }
            if (romcol.getId_produto() != null) {
                romcol.setProduto(MyApp.AchaProduto(listaProdutos, romcol.getId_produto()).getDescricao());
            }
            // Plot, plot-season row and its culture are linked only when the record has a
            // plot-season id; variety and variety row only when it also has a variety-row id.
            if (romcol.getId_safxqua() != null) {
                romcol.setQuadra(Quadra.recuperaList(listaQuadras, romcol.getId_quadra()));
                romcol.setSafxqua(Safxqua.recuperaList(listaSafxquas, romcol.getId_safxqua()));
                romcol.getSafxqua().setCultura(Cultura.recuperaList(listaCulturas, romcol.getSafxqua().getId_cultura()));
                if (romcol.getId_safxquaxvar() != null) {
                    romcol.setVariedade(Variedade.recuperaList(listaVariedades, romcol.getId_variedade()));
                    romcol.setSafxquaxvar(Safxquaxvar.recuperaList(listaSafxquaxvars, romcol.getId_safxquaxvar()));
                }
            }
        }

        // setaAdapter must run before exibeListaResumo because the summary searches
        // listaSafxquasFinal for each record group's plot.
        setaAdapter();
        if (listaRomcols != null) {
            exibeListaResumo();
        }
    }

    /**
     * Turns the season's plot rows into the entries the card list shows. A plot with sepvarcol set
     * and at least one variety row yields one clone per row, carrying that row's variety, name,
     * area, average, harvest dates and id; any other plot is added once as it is. Example: a plot
     * with sepvarcol true and rows of 3.0 and 2.0 ha yields two entries with areas 3.0 and 2.0,
     * while a plot with sepvarcol false yields one entry with its own area.
     */
    private void setaAdapter() {
        Logcat.w("renviTo", tagClasse + " - setaAdapter()");
        listaSafxquasFinal.clear();
        for (Safxqua safxqua : listaSafxquas) {
            if (safxqua.getId_quadra() != null && listaQuadras != null) {
                safxqua.setQuadra(new Quadra(Quadra.recuperaList(listaQuadras, safxqua.getId_quadra())));
            }
            if (safxqua.getId_cultura() != null && (listaCulturas != null)) {
                safxqua.setCultura(Cultura.recuperaList(listaCulturas, safxqua.getId_cultura()));
            }
            if (safxqua.getId_variedade() != null && (listaVariedades != null)) {
                safxqua.setVariedade(Variedade.recuperaList(listaVariedades, safxqua.getId_variedade()));
            }
            // A null variety-row list is replaced with an empty one, so every plot then takes the
            // single-entry branch.
            List<Safxquaxvar> listaSafxquaxvarsAux = listaSafxquaxvars;
            if (listaSafxquaxvarsAux == null) listaSafxquaxvarsAux = new ArrayList<>();
            List<Safxquaxvar> listaSafxquaxvarsFiltro = StreamSupport.stream(listaSafxquaxvarsAux)
                    .filter(i -> (i.getId_safxqua() != null && i.getId_safxqua().equals(safxqua.getId())))
                    .collect(Collectors.toList());
            if (safxqua.isSepvarcol() && listaSafxquaxvarsFiltro.size() > 0) {
                for (Safxquaxvar safxquaxvar : listaSafxquaxvarsFiltro) {
                    if (safxquaxvar.getId_safxqua().equals(safxqua.getId())) {
                        // Each variety entry starts from MyApp.clone(safxqua) and then takes its
                        // per-row values; the last-visit date is cleared on it.
                        Safxqua safxquaAux = MyApp.clone(safxqua);
                        safxquaAux.setVariedade(Variedade.recuperaList(listaVariedades, safxquaxvar.getId_variedade()));
                        safxquaAux.setId_variedade(safxquaxvar.getId_variedade());
                        safxquaAux.setNomexi(safxquaxvar.getNomexi());
                        safxquaAux.setId_safxquaxvar(safxquaxvar.getId());
                        safxquaAux.setNomexi(safxquaxvar.getNomexi());
                        safxquaAux.setDatultvisfinDate(null);
                        safxquaAux.setArea(safxquaxvar.getArea());
                        safxquaAux.setMedcol(safxquaxvar.getMedcol());
                        safxquaAux.setDatcolDate(safxquaxvar.getDatcol());
                        safxquaAux.setDatcolLong(safxquaxvar.getDatcolLong());
                        safxquaAux.setNomexi(safxquaxvar.getNomexi());
                        safxquaAux.setSafxquaxvar(safxquaxvar);
                        listaSafxquasFinal.add(safxquaAux);
                    }
                }
            } else {
                listaSafxquasFinal.add(safxqua);
            }
        }
        // Progress is hidden here, before exibeListaResumo fills the totals and the list.
        lnProgresso.setVisibility(View.GONE);
    }

    /**
     * Checks a record against the active filters in order: plot id or else sector, start date, end
     * date, equipment, culture, contract; each check runs only if all earlier ones passed. A null
     * or empty id on the record compares as "", so any set id filter rejects it; for example
     * id_quadra "Q1" against a record with no plot gives false. The sector is checked only when no
     * plot id is set.
     */
    private boolean verificaFiltros(Romcol romcol) {
        boolean ok = true;
        if (id_quadra != null) {
            String id_quadraAux = "";
            if (romcol.getId_quadra() != null && !romcol.getId_quadra().isEmpty()) {
                id_quadraAux = romcol.getId_quadra();
            }
            ok = id_quadraAux.equals(id_quadra);
        } else if (setor != null) {
            if (romcol.getQuadra() != null && romcol.getQuadra().getSetor() != null
                    && romcol.getQuadra().getSetor().equals(setor)) {
                ok = true;
            } else {
                ok = false;
            }
        }
        if (ok) {
            // Both date bounds are inclusive: a record dated exactly on dataInicial or dataFinal
            // passes.
            if (dataInicial != null) {
                if (romcol.getData().equals(appGeral.dataStringToDateYY(dataInicial)) || romcol.getData().after(appGeral.dataStringToDateYY(dataInicial))) {
                    // ok
                } else {
                    ok = false;
                }
            }
        }
        if (ok) {
            if (dataFinal != null) {
                if (romcol.getData().equals(appGeral.dataStringToDateYY(dataFinal)) || romcol.getData().before(appGeral.dataStringToDateYY(dataFinal))) {
                    // ok
                } else {
                    ok = false;
                }
            }
        }
        if (ok) {
            if (id_equipamento != null) {
                String id_equipamentoAux = "";
                if (romcol.getId_equipamento() != null && !romcol.getId_equipamento().isEmpty()) {
                    id_equipamentoAux = romcol.getId_equipamento();
                }
                ok = id_equipamentoAux.equals(id_equipamento);
            }
        }
        if (ok) {
            if (id_cultura != null) {
                String id_culturaAux = "";
                if (romcol.getId_cultura() != null && !romcol.getId_cultura().isEmpty()) {
                    id_culturaAux = romcol.getId_cultura();
                }
                ok = id_culturaAux.equals(id_cultura);
            }
        }
        if (ok) {
            if (id_contrato != null) {
                String id_contratoAux = "";
                if (romcol.getId_contrato() != null && !romcol.getId_contrato().isEmpty()) {
                    id_contratoAux = romcol.getId_contrato();
                }
                ok = id_contratoAux.equals(id_contrato);
            }
        }
        return ok;
    }

    private void exibeListaResumo() {
        Logcat.w("renviTo", tagClasse + " - exibeListaResumo()");
        // Filters the loaded records, fills the header totals from the filtered set, then builds
        // one card per plot or variety entry that has at least one filtered record.
        if (listaRomcols != null) {
            Logcat.i("renviTo", tagClasse + " - exibeListaResumo() - Qtde:" + listaRomcols.size());
            Logcat.i("renviTo", tagClasse + " - exibeListaResumo() - situacao:" + situacao);
            Logcat.i("renviTo", tagClasse + " - exibeListaResumo() - id_quadra:" + (id_quadra != null ? id_quadra : "nulo"));
            Logcat.i("renviTo", tagClasse + " - exibeListaResumo() - setor:" + (setor != null ? setor : "nulo"));
            Logcat.i("renviTo", tagClasse + " - exibeListaResumo() - id_locest:" + (id_locest != null ? id_locest : "nulo"));
            List<Romcol> listaRomcolsNova = new ArrayList<>();

            // 1 - umidade informada; 2 - umidade não informada
            switch (situacao_posicao) {
                case 0:
                default:
                    listaRomcolsNova = new ArrayList<>();
                    for (Romcol romcol : listaRomcols) {
                        if (verificaFiltros(romcol)) {
                            listaRomcolsNova.add(MyApp.clone(romcol));
                        }
                    }
                    break;
                case 1:
                    listaRomcolsNova = new ArrayList<>();
                    for (Romcol romcol : listaRomcols) {
                        // Moisture counts as entered only when it is non-null and strictly above
                        // zero.
                        if (romcol.getUmiper() != null && romcol.getUmiper() > 0d && verificaFiltros(romcol)) {
                            listaRomcolsNova.add(MyApp.clone(romcol));
                        }
                    }
                    break;
                case 2:
                    listaRomcolsNova = new ArrayList<>();
                    for (Romcol romcol : listaRomcols) {
                        if (romcol.getUmiper() == null || romcol.getUmiper() == 0d) {
                            if (verificaFiltros(romcol)) {
                                listaRomcolsNova.add(MyApp.clone(romcol));
                            }
                        }
                    }
                    break;
            }

            // Sorting uses Romcol's own compareTo; the header counts below do not depend on this
            // order.
            Collections.sort(listaRomcolsNova);
            tvQtde.setText(getString(R.string.qtde_doispontos) + " " + listaRomcolsNova.size());
            // Pending means no moisture (null or 0) among the filtered records; under branch 1
            // this is always 0, under branch 2 it equals the total count.
            List<Romcol> listaRomcolsNovaPedentes = StreamSupport.stream(listaRomcolsNova)
                    .filter(romcol -> romcol.getUmiper() == null || romcol.getUmiper() == 0)
                    .collect(Collectors.toList());

            tvPendente.setText(getString(R.string.total_peso_pendente) + ": " + listaRomcolsNovaPedentes.size());
            // Net weight is summed in kg and shown again divided by 60 as sacks; for example 1,200
            // kg is shown as 20 sc. Discounts below use the same conversion.
            DoubleSummaryStatistics doubleSummaryTotliq = StreamSupport.stream(listaRomcolsNova).collect(Collectors.summarizingDouble(Romcol::getTotliq));
            double total = doubleSummaryTotliq.getSum();
            tvPesoLiqfin.setText(getString(R.string.total_pesliq) + ":\n" + MyApp.decimalFormat.format(total) + " kg\n" + MyApp.decimalFormat.format(total / 60d) + " sc");

            DoubleSummaryStatistics doubleSummaryTotDes = StreamSupport.stream(listaRomcolsNova).collect(Collectors.summarizingDouble(Romcol::getTotdes));
            double totalDes = doubleSummaryTotDes.getSum();
            tvDescontos.setText(getString(R.string.total_desconto) + ":\n" + MyApp.decimalFormat.format(totalDes) + " kg\n" + MyApp.decimalFormat.format(totalDes / 60d) + " sc");

            // Records are grouped by their combined plot and variety-row key; records whose key is
            // null are left out of the card list and out of the area total.
            Map<String, List<Romcol>> mappedValues = StreamSupport.stream(listaRomcolsNova)
                    .filter(a -> (a.getId_safxqua_id_safxquaxvar() != null))
                    .collect(Collectors.groupingBy(Romcol::getId_safxqua_id_safxquaxvar));
            List<Safxqua> listaSafxquaFinal = new ArrayList<>();
            double area_total = 0d;
            for (Map.Entry<String, List<Romcol>> entry : mappedValues.entrySet()) {
                // The first record in each group decides the lookup: by variety-row id when it has
                // one, otherwise by plot-season id. Each group adds its entry's area once, with
                // null area or a missing entry adding 0.
                Romcol romcol = entry.getValue().get(0);
                if (romcol.getId_safxquaxvar() != null && !romcol.getId_safxquaxvar().isEmpty()) {
                    Safxqua safxqua = Safxqua.recuperaList_id_safxquaxvar(listaSafxquasFinal, romcol.getId_safxquaxvar());
                    area_total = area_total + (safxqua != null && safxqua.getArea() != null ? safxqua.getArea() : 0d);
                    if (safxqua != null && safxqua.getId() != null) {
                        // The per-card total uses listaRomcols, the full season list, not the
                        // filtered one, so a card shows everything harvested for it while the
                        // header totals follow the filters. Example: 3,000 kg gives 50 sc, and
                        // over 2.5 ha an average of 20 sc/ha; a null or zero area gives 0.
                        DoubleSummaryStatistics totliqSaxfqua = StreamSupport.stream(listaRomcols)
                                .filter(i -> i.getId_safxquaxvar() != null && i.getId_safxquaxvar().equals(romcol.getId_safxquaxvar()))
                                .collect(Collectors.summarizingDouble(Romcol::getTotliq));
                        double totalColhido = totliqSaxfqua.getSum() / 60d;
                        safxqua.setTotalScColhido(totalColhido);
                        safxqua.setMedcol(safxqua.getArea() != null && safxqua.getArea() != 0 ? totalColhido / safxqua.getArea() : 0.0);
                        listaSafxquaFinal.add(safxqua);
                    } else {
                        Logcat.i("renviTo", tagClasse + " - exibeListaResumo() - situacao:" + situacao);
                    }
                } else {
                    // Whole-plot entries total every season record with the same plot-season id,
                    // regardless of variety row.
                    Safxqua safxqua = Safxqua.recuperaList(listaSafxquasFinal, romcol.getId_safxqua());
                    area_total = area_total + (safxqua != null && safxqua.getArea() != null ? safxqua.getArea() : 0d);
                    if (safxqua != null && safxqua.getId() != null) {
                        DoubleSummaryStatistics totliqSaxfqua = StreamSupport.stream(listaRomcols)
                                .filter(i -> i.getId_safxqua() != null && i.getId_safxqua().equals(safxqua.getId()))
                                .collect(Collectors.summarizingDouble(Romcol::getTotliq));
                        double totalColhido = totliqSaxfqua.getSum() / 60d;
                        safxqua.setTotalScColhido(totalColhido);
                        safxqua.setMedcol(safxqua.getArea() != null && safxqua.getArea() != 0 ? totalColhido / safxqua.getArea() : 0.0);
                        listaSafxquaFinal.add(safxqua);
                    } else {
                        Logcat.i("renviTo", tagClasse + " - exibeListaResumo() - situacao:" + situacao);
                    }

                }
            }

            tvAreaTotal.setText(getString(R.string.hectares_iniciado) + ":\n" + MyApp.decimalFormat.format(area_total));
            if (area_total > 0d) {
                // The average is filtered net kg divided by the summed area and by 60, for example
                // 6,000 kg over 5 ha gives 20 sc/ha. When the area is 0 the previous text of
                // tvMedia is left as it was.
                tvMedia.setText(getString(R.string.media) + ":\n" + MyApp.decimalFormat.format(total / area_total / 60d) + " sc/ha");
            }

            // Sort orders by spinner position: 0 harvest date newest first, 1 oldest first, 2 by
            // the plot's sector description with plotless entries last, 3 highest average first, 4
            // lowest average first.
            if (sp_ordem.getSelectedItemPosition() == 0) {
                List<Safxqua> listaSafxquasOrdenada = StreamSupport.stream(listaSafxquaFinal)
                        .sorted((o1, o2) -> Long.compare(o2.getDatcolLong(), o1.getDatcolLong()))
                        .collect(Collectors.toList());
                quadraListAdapter = new SafxquaColheitaListAdapter(getActivity(), listaSafxquasOrdenada, "sc");
            } else if (sp_ordem.getSelectedItemPosition() == 1) {
                List<Safxqua> listaSafxquasOrdenada = StreamSupport.stream(listaSafxquaFinal)
                        .sorted(Comparators.comparing(Safxqua::getDatcolLong))
                        .collect(Collectors.toList());
                quadraListAdapter = new SafxquaColheitaListAdapter(getActivity(), listaSafxquasOrdenada, "sc");
            } else if (sp_ordem.getSelectedItemPosition() == 2) {
                List<Safxqua> listaSafxquasOrdenada = StreamSupport.stream(listaSafxquaFinal)
                        .sorted(Comparators.comparing(Safxqua::getQuadra, Comparators.nullsLast(Comparators.comparing(Quadra::getDescricao_setor))))
                        .collect(Collectors.toList());
                quadraListAdapter = new SafxquaColheitaListAdapter(getActivity(), listaSafxquasOrdenada, "sc");
            } else if (sp_ordem.getSelectedItemPosition() == 3) {
                List<Safxqua> listaSafxquasOrdenada = StreamSupport.stream(listaSafxquaFinal)
                        .sorted((o1, o2) -> Double.compare(o2.getMedcol(), o1.getMedcol()))
                        .collect(Collectors.toList());
                quadraListAdapter = new SafxquaColheitaListAdapter(getActivity(), listaSafxquasOrdenada, "sc");
            } else if (sp_ordem.getSelectedItemPosition() == 4) {
                List<Safxqua> listaSafxquasOrdenada = StreamSupport.stream(listaSafxquaFinal)
                        .sorted(Comparators.comparing(Safxqua::getMedcol))
                        .collect(Collectors.toList());
                quadraListAdapter = new SafxquaColheitaListAdapter(getActivity(), listaSafxquasOrdenada, "sc");
            }
            // Each reload builds a new adapter and replaces the previous one on the RecyclerView.
            recyclerview.setAdapter(quadraListAdapter);
            quadraListAdapter.SetOnItemClickListener(position -> {

            });
            quadraListAdapter.SetOnItemClickListener1(position -> {
            });
        }
    }

    /**
     * Removes any previous listener before adding, so repeated calls from onCreateView and
     * onResume keep a single listener on "informacoes/versao".
     */
    private void addListenerVersao() {
        if (FirebaseDatabase.getInstance() != null) {
            if (listenerVersao != null)
                FirebaseDatabase.getInstance().getReference("informacoes/versao").removeEventListener(listenerVersao);
            listenerVersao = FirebaseDatabase.getInstance().getReference("informacoes/versao").addValueEventListener(new ValueEventListener()
            {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot)
                {
                    Logcat.w("renviTo", tagClasse + " - onDataChange VERSAO ");
                    try {
                        // When "atual" is absent the banner is left unchanged. When it differs
                        // from the built-in 434, in either direction, the banner shows the local
                        // version, the remote "nome" and "data"; when it equals 434 the banner is
                        // hidden. A non-numeric "atual" or a missing "nome" or "data" throws, and
                        // the error is logged and passed to gravarErro when appGeral is set.
                        if (dataSnapshot.child("atual").getValue() != null) {
                            if (434 != Integer.parseInt(dataSnapshot.child("atual").getValue().toString())) {
                                if (dataSnapshot.child("nome").getValue().toString() != null && !"7.4.1".contains("Beta")) {
                                    lnAtualizarVersao.setVisibility(View.VISIBLE);
                                    tvAtualizarVersao.setText(getResources().getString(R.string.atualizar_versao, "7.4.1", dataSnapshot.child("nome").getValue().toString(), dataSnapshot.child("data").getValue().toString()));
                                }
                            } else
                                lnAtualizarVersao.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        Logcat.w("renviTo", tagClasse + " - onDataChange VERSAO - Erro: " + e.getMessage());
                        if (appGeral != null)
                            appGeral.gravarErro(tagClasse + " - onDataChange VERSAO - Erro:\n" + e.getMessage());
                    }


                }

                // A cancelled read does nothing, so the banner keeps whatever state it had.
                @Override
                public void onCancelled(DatabaseError databaseError)
                {
                }
            });
        }
    }

}
