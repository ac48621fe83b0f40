/*
 * Shows the romcol records of the current safra and filial, with filters for situation, talhão or
 * setor, frota, cultura, contrato and a date range, plus totals and an update banner. A chain of
 * background ObjectBox loads runs in a fixed order: access, user, cultura, produto, equipamento,
 * locest, variedade, quadra, safxqua, safxquaxvar, then romcol. Each step starts the next on the
 * UI thread unless it was cancelled. finalizaRomcol links every romcol to its related records from
 * the cached lists, and exibeListaResumo filters them into a fresh adapter. Filter choices come
 * back through onActivityResult and persist in SharedPreferences under keys ending in _romcol.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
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
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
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
import com.br.renvito.entidade.Usuario_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.DatePickerFragment;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java9.util.DoubleSummaryStatistics;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Fragment hosted by MainActivity: it casts getActivity() to MainActivity and AppCompatActivity,
 * and it looks up the host's fab and fab2 views. It therefore needs a host that is a MainActivity
 * with those views in its layout.
 */
public class FragmentRomcolList extends Fragment {

    /**
     * Set in onPause and cleared in onResume. onCreateView starts the load chain only while it is
     * false, and onResume reloads only while it is true. A view recreated after a pause therefore
     * gets its data from the onResume reload and not from onCreateView.
     */
    private boolean mPausou = false;
    /**
     * Prefix for every log line and error record written by this fragment.
     */
    private static final String tagClasse = "FragmentRomcolList";

    private TextView tvStatusAtualizacao, tvTalhao;
    /**
     * The host activity's floating add button, looked up in onCreateView; fazAcesso shows or hides
     * it from the user's inclusion right.
     */
    FloatingActionButton fab;
    /**
     * Access rows for the session user and filial, written on the background thread in
     * recuperaAcesso and read by fazAcesso on the UI thread.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();

    private LinearLayout lnProgresso, lnAtualizarVersao, lnTalhao;
    private MyApp appGeral;
    private ProgressBar progressBar;
    /**
     * mensagemAlertaAberta stops mostraAlertProblema from stacking dialogs. The exibir_menu flags
     * hold the visibility decided by fazAcesso, so onCreateOptionsMenu can apply it whenever the
     * menu is rebuilt. They start false, which keeps those menu items hidden until access has
     * loaded.
     */
    private boolean sincronizandoAutomaticamente = false,
            mensagemAlertaAberta = false, exibir_menu_contrato,
            exibir_menu_equipamento, exibir_menu_equipe;

    private TextView tvAtualizarVersao, tvExibir, tvArea, tvQtde, tvDataInicial,
            tvDataFinal, tvAreaPendente, tvFrota, tvCultura, tvContrato;
    private RecyclerView recyclerview;
    private Spinner sp_quadra5, sp_locest5, sp_exibir5;
    /**
     * Replaced by a new adapter on each exibeListaResumo call; the click handler reads the clicked
     * record from its lista field.
     */
    private RomcolListAdapter adapterList;

    //lista para verificar atualizacoes
    private final List<String> listaAtualizacoes = new ArrayList<>();

    /**
     * ObjectBox boxes, all fetched in onCreateView before the load chain starts; every query
     * method reads them, so they must be set first.
     */
    private Box<Quadra> quadraBox;
    private Box<Produto> produtoBox;
    private Box<Cultura> culturaBox;
    private Box<Equipamento> equipamentoBox;
    private Box<Tipequ> tipequBox;
    private Box<Funcionario> funcionarioBox;
    private Box<Locest> locestBox;
    private Box<Despad> despadBox;
    private Box<Acesso> acessoBox;
    private Box<Usuario> usuarioBox;

    /**
     * Handles to the background loads, kept so cancelarTodosAsk can cancel them. A handle stays
     * null for a load that never started. For taskCultura it is also null when runAsyncTask failed
     * to launch the task.
     */
    private AsyncTask<Void, Void, Void> taskPush, taskPush2, taskRomcolxpro, taskRomcolxequ,
            taskRomcolxexe, taskLocest;
    private AsyncTask<Void, Void, Void> taskIdsPragas, taskCulxpra3;
    private AsyncTask<Void, Void, Void> taskAgevisfin, taskAgevisfin2, taskProduto, taskUsuario;
    private AsyncTask<Void, Void, Void> taskCultura, taskDespad, taskVariedade;
    private AsyncTask<Void, Void, Void> taskFuncionario, taskEquipamento, taskTipequ, taskQuadra;
    private AsyncTask<Void, Void, Void> taskSafxqua, taskAcesso, taskSafxquaxvar, taskRomcol;
    /**
     * Removed, when set, before leaving for RomcolActivity.
     */
    private ListenerRegistration listenerRegistration;
    /**
     * Realtime Database listener on informacoes/versao. addListenerVersao removes the previous one
     * before registering a new one, so repeated calls leave a single listener; onDestroy detaches
     * it.
     */
    private ValueEventListener listenerVersao;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Safxqua> safxquaBox;
    private Box<Variedade> variedadeBox;

    private List<RetornoIdVersion> listaRetornoIdVersionBD = null;
    private final List<RetornoIdVersion> listaRetornoIdVersionFIRESTORE = null;

    //listas e objetos de apoio
    private List<Tipequ> listaTipequs;
    /**
     * Cached results of the load chain. Each is null if its query failed, and the set is complete
     * only when finalizaRomcol runs at the end of the chain.
     */
    private List<Cultura> listaCulturas;
    private List<Quadra> listaQuadras;
    private List<Variedade> listaVariedades;
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Safxqua> listaSafxquas;
    private List<Equipamento> listaEquipamentos;
    private List<Locest> listaLocests;
    private List<Despad> listaDespads;
    private List<Agevisfin> listaAgevisfins;
    private List<Produto> listaProdutos;
    private List<Funcionario> listaFuncionarios;
    /**
     * Unfiltered romcols for the session safra and filial. Every filter change re-filters this
     * list through exibeListaResumo without querying again, and the seta methods skip that while
     * it is null or empty.
     */
    private List<Romcol> listaRomcols;

    private Box<Romcol> romcolBox;
    private MainActivity activity;
    private MenuItem menu_contrato, menu_equipamento, menu_equipe;
    /**
     * Current filter selections; a null id means no filter on that field, and the description
     * fields only feed the labels.
     */
    private String aerter, ideres, descricao_quadra, setor, id_quadra, descricao_locest,
            id_locest, situacao, id_cultura, descricao_cultura, id_equipamento, descricao_equipamento, numero_contrato, id_contrato;
    /**
     * situacao_posicao picks the branch in exibeListaResumo: 0 for all, 1 for finalised (umiper
     * above zero), 2 for pending; any other value falls into the all branch.
     */
    private int aerter_posicao, situacao_posicao;

    /**
     * Installs ExceptionHandler as the process-wide default for uncaught exceptions, then turns on
     * Realtime Database disk persistence.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", tagClasse + " - onCreate");
        try {
            // Firebase rejects setPersistenceEnabled once the database instance has been used, as
            // happens here on a second creation after addListenerVersao has run. That failure is
            // only logged.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception exc) {
            Logcat.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }
    }

    /**
     * Builds the view and wires every filter label to its picker, then restores the saved filters
     * and logs the visit to Firestore. It chooses the list layout and, on the first creation only,
     * starts the load chain at recuperaAcesso.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //infla o layout para este fragment
        final View nvView = inflater.inflate(R.layout.fragment_romcols_lista, container, false);
        setHasOptionsMenu(true);
        // The host may have no support action bar, so the logo and the hidden title are applied
        // only when it exists; onResume repeats this on every return.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        appGeral = (MyApp) getActivity().getApplicationContext();
        // Stops any sync the application object has running before this screen reads its own data.
        appGeral.cancelarTodasSincronizacoes();

        final SharedPreferences prefere = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // If any of the four session ids is missing, all session values are reloaded from the
        // preferences. A missing point distance defaults to 20.
        if ((appGeral.getId_filial() == null) || (appGeral.getId_safra() == null) || (appGeral.getId_usuario() == null) || (appGeral.getId_empresa() == null)) {
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            appGeral.setId_filial(prefere.getString("id_filial", null));
            appGeral.setUsuario_nome(prefere.getString("usuario_nome", null));
            appGeral.setId_safra(prefere.getString("id_safra", null));
            appGeral.setId_empresa(prefere.getString("id_empresa", null));
            appGeral.setId_usuario(prefere.getString("id_usuario", null));
            MyApp.distancia_pontos = prefere.getInt("distancia_pontos", 20);
            MyApp.iconHistorico = R.drawable.ic_view_agenda_white_24dp;
        }

        // Records this screen as the one to open first next time.
        SharedPreferences.Editor editor = prefere.edit();
        editor.putString("tela_inicial", "FragmentRomcols");
        editor.apply();

        // Keeps the current MyApp.dias_proximo value when no preference was saved.
        MyApp.dias_proximo = prefere.getInt("dias_curto_prazo", MyApp.dias_proximo);

        fab = getActivity().findViewById(R.id.fab);
        fab.show();
        // New-record path. It clears the saved romcol id and code and resets the dinamico,
        // dashboard and vazão position values, the reverse of the item click in exibeListaResumo,
        // which writes the chosen id. It then cancels all loads so their UI callbacks stop before
        // RomcolActivity starts.
        fab.setOnClickListener(view -> {
            Logcat.i("renviTo", tagClasse + " - fab.setOnClickListener");
            SharedPreferences.Editor editor1 = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
            editor1.putBoolean("dinamico_produto", false);
            editor1.putBoolean("dinamico", false);
            editor1.putString("id_romcol", null);
            editor1.putString("codigo", null);
            editor1.putBoolean("dashboard_romcol", false);
            editor1.putInt("posicao_vazao_produto", 0);
            editor1.apply();
            cancelarTodosAsk();
            if(listenerRegistration != null){
                listenerRegistration.remove();
            }
            Intent iMain = new Intent(getActivity().getApplicationContext(), RomcolActivity.class);
            startActivity(iMain);

        });
        // Hides the host's second floating menu on this screen.
        FloatingActionMenu fam2 = getActivity().findViewById(R.id.fab2);
        fam2.setVisibility(View.GONE);

        lnProgresso = nvView.findViewById(R.id.lnProgresso);
        progressBar = nvView.findViewById(R.id.progressBar);
        lnProgresso.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - lnProgresso - CLICK");
            tvStatusAtualizacao.getText().equals(getResources().getString(R.string.itens_pendentes_sincronizacao));
        });
        tvStatusAtualizacao = nvView.findViewById(R.id.tvMensagemProgresso);
        lnAtualizarVersao = nvView.findViewById(R.id.lnAtualizarVersao);
        // Opens the store page for this package only while the host has no showcase overlay. The
        // market scheme is tried first, and the web listing is used when no app handles it. Any
        // other failure is logged and recorded.
        lnAtualizarVersao.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - lnAtualizarVersao - CLICK");
            if (((MainActivity) getActivity()).showcaseView == null) {
                try {
                    final String appPackageName = getActivity().getPackageName();
                    try {
                        Logcat.i("renviTo", tagClasse + " - lnAtualizarVersao - CLICK 1");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        Logcat.i("renviTo", tagClasse + " - lnAtualizarVersao - CLICK CATCH");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } catch (Exception exc) {
                    Logcat.w("renviTo", tagClasse + " - lnAtualizarVersao setOnClickListener - Erro: " + exc.getMessage());
                    if (appGeral != null)
                        appGeral.gravarErro(tagClasse + " - lnAtualizarVersao setOnClickListener - Erro:\n" + exc.getMessage());
                }
            }
        });
        tvAtualizarVersao = nvView.findViewById(R.id.tvAtualizarVersao);
        tvDataInicial = nvView.findViewById(R.id.tvDataInicial);
        // Opens a date picker seeded from the label, and onDateInicial writes the chosen day back.
        // Any exception, including one from parsing the label, is logged and no picker appears.
        tvDataInicial.setOnClickListener(v -> {
            try {
                Logcat.w("renviTo", tagClasse + " - lnDataPlantio");
                Calendar c = Calendar.getInstance();
                // A label still showing its placeholder starts the picker at today's date. Otherwise the label text is
                // parsed back into a date.
                if (!tvDataInicial.getText().toString().equals(getString(R.string.data_inicio))) {
                    // dataStringToDateYY reads back the dd/MM/yy text that onDateInicial wrote.
                    c.setTime(appGeral.dataStringToDateYY(tvDataInicial.getText().toString()));
                }
                DatePickerFragment newFragment = new DatePickerFragment();
                Bundle bundle = new Bundle();
                // Calendar.MONTH is zero-based and is passed on as is, so March goes in as 2.
                bundle.putInt("year", c.get(Calendar.YEAR));
                bundle.putInt("month", c.get(Calendar.MONTH));
                bundle.putInt("day", c.get(Calendar.DATE));
                bundle.putString("lblOk", "OK, data inicial");
                newFragment.setCallBack(onDateInicial);
                newFragment.setArguments(bundle);
                newFragment.show(getFragmentManager(), "Date dialog");
            } catch (Exception exc) {
                Logcat.w("renviTo", tagClasse + " - lnDataPlantio erro:" + exc.getMessage());
            }
        });

        tvDataFinal = nvView.findViewById(R.id.tvDataFinal);
        // Same flow as the start-date picker, checked against the R.string.data_final placeholder
        // and answered by onDateFinal.
        tvDataFinal.setOnClickListener(v -> {
            try {
                Logcat.w("renviTo", tagClasse + " - lnDataPlantio");
                Calendar c = Calendar.getInstance();
                if (!tvDataFinal.getText().toString().equals(getString(R.string.data_final))) {
                    c.setTime(appGeral.dataStringToDateYY(tvDataFinal.getText().toString()));
                }
                DatePickerFragment newFragment = new DatePickerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("year", c.get(Calendar.YEAR));
                bundle.putInt("month", c.get(Calendar.MONTH));
                bundle.putInt("day", c.get(Calendar.DATE));
                bundle.putString("lblOk", "OK, data final");
                newFragment.setCallBack(onDateFinal);
                newFragment.setArguments(bundle);
                newFragment.show(getFragmentManager(), "Date dialog");
            } catch (Exception exc) {
                Logcat.w("renviTo", tagClasse + " - lnDataPlantio erro:" + exc.getMessage());
            }
        });
        tvQtde = nvView.findViewById(R.id.tvQtde);
        tvArea = nvView.findViewById(R.id.tvArea);
        tvAreaPendente = nvView.findViewById(R.id.tvAreaPendente);
        tvExibir = nvView.findViewById(R.id.tvExibir);
        LinearLayout lnSituacao = nvView.findViewById(R.id.lnSituacao);
        // Each selector opens a list activity with its own request code, and onActivityResult maps
        // it back: 1 situation, 2 talhão, 4 cultura, 5 contrato, 6 frota. Here both vencidas and
        // próxima are turned off.
        lnSituacao.setOnClickListener(v -> {
            Intent i = new Intent(getActivity(), SituacaoListActivity.class);
            i.setFlags(0);
            i.putExtra("exibirVencidas", false);
            i.putExtra("exibirProxima", false);
            startActivityForResult(i, 1);
        });
        tvFrota = nvView.findViewById(R.id.tvFrota);
        LinearLayout lnFrota = nvView.findViewById(R.id.lnFrota);
        lnFrota.setOnClickListener(v -> {
            // The frota list is scoped to the session empresa, shows all items, and is told it was
            // opened from romcol.
            Intent i = new Intent(getActivity(), EquipamentolistActivity.class);
            i.putExtra("id_empresa", appGeral.getId_empresa());
            i.putExtra("exibirTodos", true);
            i.putExtra("origem", "romcol");
            i.setFlags(0);
            startActivityForResult(i, 6);
        });
        LinearLayout lnCultura = nvView.findViewById(R.id.lnCultura);
        tvCultura = nvView.findViewById(R.id.tvCultura);
        lnCultura.setOnClickListener(v -> {
            Intent i = new Intent(getActivity(), CulturalistActivity.class);
            i.putExtra("id_empresa_cultura", "");
            i.putExtra("exibirTodos", true);
            i.setFlags(0);
            startActivityForResult(i, 4);
        });
        lnTalhao = nvView.findViewById(R.id.lnTalhao);
        tvTalhao = nvView.findViewById(R.id.tvTalhao);
        lnTalhao.setOnClickListener(v -> {
            // Talhão selection can return both a quadra and a setor, which setaTalhao then shows.
            Intent i = new Intent(getActivity(), QuadralistActivity.class);
            i.putExtra("id_empresa", appGeral.getId_empresa());
            i.putExtra("exibirTodos", true);
            i.setFlags(0);
            startActivityForResult(i, 2);
        });

        LinearLayout lnContrato = nvView.findViewById(R.id.lnContrato);
        tvContrato = nvView.findViewById(R.id.tvContrato);
        lnContrato.setOnClickListener(v -> {
            // The contrato list is scoped to the session filial and includes finished contracts,
            // both types and every situation.
            Intent i = new Intent(getActivity(), ContratolistActivity.class);
            i.putExtra("id_filial", appGeral.getId_filial());
            i.putExtra("exibirTodos", true);
            i.putExtra("exibirFinalizados", true);
            i.putExtra("tipo", "Ambos");
            i.putExtra("situacao", "todos");
            i.setFlags(0);
            startActivityForResult(i, 5);
        });

        // Restoring each filter and calling its seta method updates the label and rewrites the
        // same preference keys. listaRomcols is still null at this point, so no filtering runs
        // yet.
        situacao = prefere.getString("situacao_romcol", null);
        situacao_posicao = prefere.getInt("situacao_pos_romcol", 0);
        setaSituacao();

        id_quadra = prefere.getString("id_quadra_romcol", null);
        descricao_quadra = prefere.getString("descricao_quadra_romcol", null);
        setor = prefere.getString("setor_romcol", null);
        setaTalhao();

        id_equipamento = prefere.getString("id_equipamento_romcol", null);
        descricao_equipamento = prefere.getString("descricao_equipamento_romcol", null);
        setaEquipamento();

        id_cultura = prefere.getString("id_cultura_romcol", null);
        descricao_cultura = prefere.getString("descricao_cultura_romcol", null);
        setaCultura();

        numero_contrato = prefere.getString("numero_contrato_romcol", null);
        id_contrato = prefere.getString("id_contrato_romcol", null);
        setaContrato();

        // The version listener is registered before any data loads, so the update banner can
        // appear no matter how far the chain gets.
        addListenerVersao();
        // Signs in with the app's fixed account when no Firebase user is present. The access
        // record below is written without waiting for that sign-in to finish.
        if (FirebaseAuth.getInstance() != null) {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            if (auth.getCurrentUser() == null) {
                Logcat.w("renviTo", tagClasse + " - Autenticação no firebase é nula, vai logar ");
                auth.signInWithEmailAndPassword("usuario@app.example", "PASSWORD_PLACEHOLDER")
                        .addOnCompleteListener(getActivity(), task -> {
                            if (task.isSuccessful()) {
                                Logcat.w("renviTo", "FragmentRomcolList" + "signInWithEmail:success");
                            } else {
                                Logcat.w("renviTo", "FragmentRomcolList" + "signInWithEmail:failure", task.getException());
                            }
                        });
            }
            // Access record for the useracessos collection. It holds the time in milliseconds plus
            // a dd/MM/yyyy copy, the user, filial and empresa, the screen name, and the build
            // number 434, which addListenerVersao also compares against.
            Map<String, Object> post = new HashMap<>();
            post.put("data", new Date().getTime());
            post.put("dataString", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            post.put("id_usuario", appGeral.getId_usuario());
            post.put("nome_usuario", appGeral.getUsuario_nome());
            post.put("email", prefere.getString("email", null));
            post.put("filial_nomfan", prefere.getString("filial_nomfan", null));
            post.put("id_filial", appGeral.getId_filial());
            post.put("id_empresa", appGeral.getId_empresa());
            post.put("tela", "romcol");
            post.put("versao", 434);
            FirebaseFirestore
                    .getInstance()
                    .collection("useracessos")
                    .add(post)
                    .addOnSuccessListener(documentReference -> Logcat.d("renviTo",
                            "DocumentSnapshot written with ID: " + documentReference.getId()))
                    .addOnFailureListener(e -> Logcat.w("renviTo", "Error adding document", e));
        }

        // A layout variant containing tvTablet always gets a two-column grid. Otherwise rotation 0
        // gets a single-column list and any other rotation a two-column grid.
        recyclerview = nvView.findViewById(R.id.rc_quadra);
        if (nvView.findViewById(R.id.tvTablet) != null) {
            recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        } else {
            WindowManager window = (WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (window.getDefaultDisplay().getRotation() == Surface.ROTATION_0) {
                // Portrait
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

            } else {
                // landscape
                recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
            }
        }
        recyclerview.setItemAnimator(new DefaultItemAnimator());


        //objeto para acessar o banco de dados - objectbox
        usuarioBox = ObjectBox.get().boxFor(Usuario.class);
        // The Bico box is opened below without being stored, and equipamentoBox is assigned twice
        // to the same box.
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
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
        // Only the first creation loads here; after a pause, onResume restarts the chain from
        // recuperaCultura instead. The progress row stays visible until finalizaRomcol or an alert
        // hides it.
        if (!mPausou) {
            lnProgresso.setVisibility(View.VISIBLE);
            recuperaAcesso();
        }
        FirebaseFirestore.getInstance();
        return nvView;
    }


    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", tagClasse + " - onStop()");

    }

    /**
     * Formats the picked day as dd/MM/yy, the form verificaFiltros parses back, and re-filters
     * when records are loaded.
     */
    private final DatePickerDialog.OnDateSetListener onDateInicial = (DatePicker view, int year, int monthOfYear, int dayOfMonth) -> {
        Logcat.i("renviTo", tagClasse + " - onDateInicial()");
        Calendar calendar_ = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy");
        String data_string = df.format(calendar_.getTime());
        tvDataInicial.setText(data_string);
        if (listaRomcols != null && listaRomcols.size() > 0) {
            exibeListaResumo();
        }
    };

    /**
     * Same as onDateInicial for the end label; verificaFiltros treats this date as an inclusive
     * upper bound.
     */
    private final DatePickerDialog.OnDateSetListener onDateFinal = (DatePicker view, int year, int monthOfYear, int dayOfMonth) -> {
        Logcat.i("renviTo", tagClasse + " - onDateFinal()");
        Calendar calendar_ = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy");
        String data_string = df.format(calendar_.getTime());
        tvDataFinal.setText(data_string);
        if (listaRomcols != null && listaRomcols.size() > 0) {
            exibeListaResumo();
        }

    };

    private void setaEquipamento() {
        if (descricao_equipamento != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvFrota.setText(Html.fromHtml(getString(R.string.frota) + ":<b> " + descricao_equipamento, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvFrota.setText(Html.fromHtml(getString(R.string.frota) + ":<b> " + descricao_equipamento));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvFrota.setText(Html.fromHtml(getString(R.string.frota) + ":<b> " + getString(R.string.todos), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvFrota.setText(Html.fromHtml(getString(R.string.frota) + ":<b> " + getString(R.string.todos)));
            }
        }
        SharedPreferences.Editor editor1 = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        editor1.putString("id_equipamento_romcol", id_equipamento);
        editor1.putString("descricao_equipamento_romcol", descricao_equipamento);
        editor1.apply();
        if (listaRomcols != null && listaRomcols.size() > 0) {
            exibeListaResumo();
        }
    }

    /**
     * A null situation is turned into the "todas" text at position 0 before saving, so the next
     * restore always finds a value.
     */
    private void setaSituacao() {
        if (situacao != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvExibir.setText(Html.fromHtml(getString(R.string.situacao_dois_pontos) + "<b> " + situacao, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvExibir.setText(Html.fromHtml(getString(R.string.situacao_dois_pontos) + "<b> " + situacao));
            }
        } else {
            situacao = getString(R.string.todas);
            situacao_posicao = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvExibir.setText(Html.fromHtml(getString(R.string.situacao_dois_pontos) + "<b> " + getString(R.string.todas), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvExibir.setText(Html.fromHtml(getString(R.string.situacao_dois_pontos) + "<b> " + getString(R.string.todas)));
            }
        }
        SharedPreferences.Editor editor1 = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        editor1.putString("situacao_romcol", situacao);
        editor1.putInt("situacao_pos_romcol", situacao_posicao);
        editor1.apply();
        if (listaRomcols != null && listaRomcols.size() > 0) {
            exibeListaResumo();
        }
    }

    private void setaTalhao() {
        if (descricao_quadra != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvTalhao.setText(Html.fromHtml("Talhão:<b> " + descricao_quadra, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvTalhao.setText(Html.fromHtml("Talhão:<b> " + descricao_quadra));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvTalhao.setText(Html.fromHtml("Talhão:<b> Todos", Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvTalhao.setText(Html.fromHtml("Talhão:<b> Todos"));
            }
        }
        if (setor != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvTalhao.setText(Html.fromHtml("Talhão:<b> " + setor, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvTalhao.setText(Html.fromHtml("Talhão:<b> " + setor));
            }
        }
        SharedPreferences.Editor editor1 = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        editor1.putString("setor_romcol", setor);
        editor1.putString("id_quadra_romcol", id_quadra);
        editor1.putString("descricao_quadra_romcol", descricao_quadra);
        editor1.apply();
        if (listaRomcols != null && listaRomcols.size() > 0) {
            exibeListaResumo();
        }
    }

    /**
     * Shows the cultura label, "todas" when none is chosen, and saves the id and description.
     */
    private void setaCultura() {
        if (descricao_cultura != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvCultura.setText(Html.fromHtml(getString(R.string.cultura) + ":<b> " + descricao_cultura, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvCultura.setText(Html.fromHtml(getString(R.string.cultura) + ":<b> " + descricao_cultura));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvCultura.setText(Html.fromHtml(getString(R.string.cultura) + ":<b> " + getString(R.string.todas), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvCultura.setText(Html.fromHtml(getString(R.string.cultura) + ":<b> " + getString(R.string.todas)));
            }
        }
        SharedPreferences.Editor editor1 = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        editor1.putString("id_cultura_romcol", id_cultura);
        editor1.putString("descricao_cultura_romcol", descricao_cultura);
        editor1.apply();
        if (listaRomcols != null && listaRomcols.size() > 0) {
            exibeListaResumo();
        }
    }

    /**
     * Puts a setor label into tvCultura and saves it under the plain "setor" key. onCreateView
     * restores setor from setor_romcol instead.
     */
    private void setaSetor() {
        if (setor != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvCultura.setText(Html.fromHtml("Setor:<b> " + setor, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvCultura.setText(Html.fromHtml("Setor:<b> " + setor));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvCultura.setText(Html.fromHtml("Setor:<b> Todos", Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvCultura.setText(Html.fromHtml("Setor:<b> Todos"));
            }
        }
        SharedPreferences.Editor editor1 = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        editor1.putString("setor", setor);
        editor1.apply();
        if (listaRomcols != null && listaRomcols.size() > 0) {
            exibeListaResumo();
        }
    }

    private void setaContrato() {
        if (numero_contrato != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvContrato.setText(Html.fromHtml(getString(R.string.contrato) + ":<b> " + numero_contrato, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvContrato.setText(Html.fromHtml(getString(R.string.contrato) + ":<b> " + numero_contrato));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvContrato.setText(Html.fromHtml(getString(R.string.contrato) + ":<b> " + getString(R.string.todos), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvContrato.setText(Html.fromHtml(getString(R.string.contrato) + ":<b> " + getString(R.string.todos)));
            }
        }
        SharedPreferences.Editor editor1 = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        editor1.putString("id_contrato_romcol", id_contrato);
        editor1.putString("numero_contrato_romcol", numero_contrato);
        editor1.apply();
        if (listaRomcols != null && listaRomcols.size() > 0) {
            exibeListaResumo();
        }
    }

    /**
     * Clears the host's items before inflating this screen's menu, then applies the visibility
     * flags that fazAcesso may already have set. The three items stay hidden until access has
     * loaded.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_romcols, menu);
        menu.findItem(R.id.menu_romcols_contrato).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_romcols_contrato));
        menu.findItem(R.id.menu_romcols_equipe).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_romcols_equipe));
        menu.findItem(R.id.menu_romcols_frota).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_romcols_frota));
        menu_contrato = menu.findItem(R.id.menu_romcols_contrato);
        menu_equipamento = menu.findItem(R.id.menu_romcols_frota);
        menu_equipe = menu.findItem(R.id.menu_romcols_equipe);
        menu_contrato.setVisible(exibir_menu_contrato);
        menu_equipamento.setVisible(exibir_menu_equipamento);
        menu_equipe.setVisible(exibir_menu_equipe);

    }

    /**
     * Frota and equipe items open their own screens. Any other item, contrato included, falls
     * through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_romcols_frota) {
            Intent iMain = new Intent(getActivity(), EquipamentoActivity.class);
            startActivity(iMain);
        }
        if (item.getItemId() == R.id.menu_romcols_equipe) {
            Intent iMain = new Intent(getActivity(), EquipeActivity.class);
            startActivity(iMain);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Caches the host as MainActivity for fazAcesso. Only when returning from a pause does it
     * reload from recuperaCultura. That reload always happens if another screen set
     * alterou_romcol, and otherwise happens unless nao_atualizar_historico is set. Access and user
     * are not checked again on this path.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", tagClasse + " - onResume()");
        activity = (MainActivity) getActivity();
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        final SharedPreferences prefere = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        if (mPausou) {

            Logcat.i("renviTo", tagClasse + " - retornou do pause()");
            SharedPreferences p = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            if (p.getBoolean("alterou_romcol", false)) {
                lnProgresso.setVisibility(View.VISIBLE);
                recuperaCultura();
            } else {
                if (!prefere.getBoolean("nao_atualizar_historico", false)) {
                    Logcat.i("renviTo", tagClasse + " - onResume() - mPausou");
                    addListenerVersao();
                    recuperaCultura();
                }
            }
            SharedPreferences.Editor editor1 = p.edit();
            // The change flag is consumed whether or not a reload ran, so one change leads to at
            // most one reload.
            editor1.putBoolean("alterou_romcol", false);
            editor1.apply();
            mPausou = false;
        }
    }

    @Override
    public void onPause() {
        mPausou = true;
        super.onPause();
        Logcat.i("renviTo", tagClasse + " - onPause()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", tagClasse + " - onDestroy()");
        // Cancels pending loads so their UI callbacks see isCancelled and stop, and detaches the
        // version listener so it no longer updates this fragment's views.
        cancelarTodosAsk();
        if (listenerVersao != null) {
            FirebaseDatabase.getInstance().getReference("informacoes/versao").removeEventListener(listenerVersao);
            listenerVersao = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", tagClasse + " - Mensagem Recebida: " + requestCode +
                " resultCode:" + resultCode);
        // Only RESULT_OK results are applied, so a cancelled picker leaves the filter unchanged.
        // data is read without a null check, so every picker returning OK must supply an Intent.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            situacao = data.getStringExtra("situacao");
            situacao_posicao = data.getIntExtra("situacao_posicao", 0);
            setaSituacao();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            id_quadra = data.getStringExtra("id_quadra");
            descricao_quadra = data.getStringExtra("descricao_quadra");
            setor = data.getStringExtra("setor");
            setaTalhao();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            id_locest = data.getStringExtra("id_locest");
            descricao_locest = data.getStringExtra("descricao_locest");
        } else if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            id_cultura = data.getStringExtra("id_cultura");
            descricao_cultura = data.getStringExtra("nome_cultura");
            setaCultura();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            id_contrato = data.getStringExtra("id_contrato");
            numero_contrato = data.getStringExtra("numero_contrato");
            setaContrato();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 6) {
            id_equipamento = data.getStringExtra("id_equipamento");
            descricao_equipamento = data.getStringExtra("descricao_equipamento");
            setaEquipamento();
        }
    }

    //metodos de acesso a dados e sincronizacao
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
            if (taskAcesso != null) {
                taskAcesso.cancel(true);
            }
            if (taskUsuario != null) {
                taskUsuario.cancel(true);
            }
        } catch (Exception exc) {
            Logcat.i("renviTo", tagClasse + " - cancelarTodosAsk() - Erro: " + exc.getMessage());
        }
    }

    // Executa a task no pool de threads; em caso de erro cancela e registra
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                return asyncTask.execute();
            }
        } catch (Exception exc) {
            asyncTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
            return null;
        }
    }

    /**
     * First link of the chain. It loads access rows off the UI thread and applies them with
     * fazAcesso on the UI thread. It then calls recuperaUsuario whether or not any rows were
     * found.
     */
    private void recuperaAcesso() {
        Logcat.w("renviTo", tagClasse + " - recuperaAcesso()");
        taskAcesso = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    mListAcesso = queryBuscaAcesso();
                    // getActivity() is read on the background thread. If the fragment has detached
                    // it returns null, the resulting exception is caught below, and the chain
                    // stops here with the progress row still showing. The later steps behave the
                    // same way.
                    getActivity().runOnUiThread(() -> {
                        // MUDA A TELA NA THREAD PRINCIPAL
                        if ((!isCancelled())) {
                            if (mListAcesso != null && mListAcesso.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Acesso encontrada");
                                fazAcesso();
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Acesso NÃO encontrada");
                            }
                            recuperaUsuario();
                        }
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaAcesso()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskAcesso);
    }

    /**
     * Matches rows for the session filial and user that are not soft-deleted. It returns null on
     * failure, which recuperaAcesso treats like no rows.
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", tagClasse + " - " + "queryBuscaAcesso()  id_usuario: " + appGeral.getId_usuario());
        try {
            return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial())
                    .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                    .and(Acesso_.deleted.equal(false)))
                    .build().find();
        } catch (Exception exc) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() ERRO: " + exc.getMessage());
            return null;
        }
    }

    /**
     * With no access rows at all, everything is allowed. With rows, each known control id sets its
     * element from the visualizacao flag, and a control absent from the rows hides its element.
     * For romcol, an absent row keeps viewing allowed but hides the add button. The romcol result
     * is saved and passed on to the host's own fazAcesso.
     */
    private void fazAcesso() {
        if (mListAcesso != null && mListAcesso.size() > 0) {
            boolean temRomcol = false, temEquipamento = false, temEquipe = false, temContrato = false;
            for (Acesso acesso : mListAcesso) {
                if (acesso.getId_controleacesso() != null) {
                    // Romcol control: the viewing right goes to MyApp.exibir_romcol, and the
                    // inclusion right shows or hides the add button.
                    if (acesso.getId_controleacesso().equals("93BE2B68-B80D-480E-869C-61DB75E9B753")) {
                        MyApp.exibir_romcol = acesso.isVisualizacao();
                        if(fab != null){
                            if (acesso.isInclusao()) {
                                fab.show();
                            } else {
                                fab.hide();
                            }
                        }
                        temRomcol = true;
                    }
                    if (acesso.getId_controleacesso().equals("1C895771-50A8-4F9A-AB17-1EDD065E26C4")) {
                        exibir_menu_equipamento = acesso.isVisualizacao();
                        if (menu_equipamento != null) {
                            menu_equipamento.setVisible(exibir_menu_equipamento);
                        }
                        temEquipamento = true;
                    }
                    if (acesso.getId_controleacesso().equals("B46C909B-8C6A-4BFF-BE6F-A4795F9F29A1")) {
                        exibir_menu_equipe = acesso.isVisualizacao();
                        if (menu_equipe != null) {
                            menu_equipe.setVisible(exibir_menu_equipe);
                        }
                        temEquipe = true;
                    }
                    // Compares the same identifier as the romcol check above, so the contrato menu
                    // follows the romcol viewing right.
                    if (acesso.getId_controleacesso().equals("93BE2B68-B80D-480E-869C-61DB75E9B753")) {
                        exibir_menu_contrato = acesso.isVisualizacao();
                        if (menu_contrato != null) {
                            menu_contrato.setVisible(exibir_menu_contrato);
                        }
                        temContrato = true;
                    }
                }
            }
            // Example: rows for the equipamento and equipe controls only, with no romcol row,
            // leave exibir_romcol true but hide the add button.
            if (!temRomcol) {
                MyApp.exibir_romcol = true;
                fab.hide();
            }
            if (!temEquipamento) {
                if (menu_equipamento != null) {
                    menu_equipamento.setVisible(false);
                }
            }
            if (!temEquipe) {
                if (menu_equipe != null) {
                    menu_equipe.setVisible(false);
                }
            }
            if (!temContrato) {
                if (menu_contrato != null) {
                    menu_contrato.setVisible(false);
                }
            }

        } else {
            fab.show();
            MyApp.exibir_romcol = true;
            if (menu_equipamento != null) {
                menu_equipamento.setVisible(true);
            }
            if (menu_equipe != null) {
                menu_equipe.setVisible(true);
            }
            if (menu_contrato != null) {
                menu_contrato.setVisible(true);
            }
        }
        // Runs from the UI callback after the isCancelled check, so the fragment is expected to
        // still be attached here.
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        editor.putBoolean("exibir_romcol", MyApp.exibir_romcol);
        editor.apply();
        if (activity != null) {
            activity.fazAcesso();
        }
    }

    /**
     * Second link of the chain. It copies the local user's name fields into preferences. An
     * inactive user gets a dialog whose OK leads to login, and the chain ends there. A missing
     * user is only recorded, and loading continues.
     */
    private void recuperaUsuario() {
        Logcat.w("renviTo", tagClasse + " - recuperaUsuario()");
        taskUsuario = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    final List<Usuario> listUsuario = queryBuscaUsuario();
                    getActivity().runOnUiThread(() -> {
                        // MUDA A TELA NA THREAD PRINCIPAL
                        if ((!isCancelled())) {
                            if (listUsuario != null && listUsuario.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Usuario encontrada");
                                final SharedPreferences prefere = getActivity().getApplicationContext()
                                        .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                                Usuario usuario = listUsuario.get(0);
                                SharedPreferences.Editor editor = prefere.edit();
                                editor.putString("usuario_nome", usuario.getNome());
                                editor.putString("usuario_prinom", usuario.getPrinom());
                                editor.apply();
                                if (!usuario.isAtivo()) {
                                    appGeral.gravarErro(tagClasse + " - Usuário desativado " + appGeral.getId_usuario());
                                    mostraAlertProblemaELogin(getResources().getString(R.string.atencao),
                                            getResources().getString(R.string.usuario_desativado));
                                } else {
                                    //Recupera culturas
                                    recuperaCultura();
                                }
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Usuarios NÃO encontradas");
                                appGeral.gravarErro(tagClasse + " - Usuário não econtrado: " + appGeral.getId_usuario());
                                //Recupera culturas
                                recuperaCultura();
                            }
                        }
                    });
                } catch (final Exception e) {
                    // The error is recorded on the background thread; only the log line is posted
                    // to the UI thread.
                    appGeral.gravarErro(tagClasse + " Erro no recuperaUsuario()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", tagClasse + " - Erro no recuperaUsuario()\n\n" + e.getMessage());
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskUsuario);
    }

    /**
     * Returns an empty list, not null, on failure; recuperaUsuario treats both the same way, as
     * user not found.
     */
    private List<Usuario> queryBuscaUsuario() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaUsuario()  ");
        try {
            return usuarioBox.query(Usuario_.id.equal(appGeral.getId_usuario())
                    .and(Usuario_.deleted.equal(false))).build().find();
        } catch (Exception exc) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaUsuario() ERRO: " + exc.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Third link, and also the entry point for reloads from onResume. Unlike the other steps it
     * stores the handle that runAsyncTask returns, which is null when the launch failed.
     */
    private void recuperaCultura() {
        Logcat.w("renviTo", tagClasse + " - recuperaCultura()");
        taskCultura = runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaCulturas = queryBuscaCultura();
                    getActivity().runOnUiThread(() -> {
                        // MUDA A TELA NA THREAD PRINCIPAL
                        if ((!isCancelled())) {
                            if (listaCulturas != null && listaCulturas.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Cultura encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Culturas NÃO encontradas");
                            }
                            recuperaProduto();
                        }
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaCultura()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Culturas are scoped by empresa, while equipamentos, locests and quadras use the filial and
     * safxqua rows use the safra.
     */
    private List<Cultura> queryBuscaCultura() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaCultura() ");
        try {
            return culturaBox.query(Cultura_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Cultura_.deleted.equal(false))).build().find();
        } catch (Exception exc) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaCultura() ERRO: " + exc.getMessage());
            return null;
        }
    }

    /**
     * Loads the empresa's produtos so finalizaRomcol can resolve product descriptions, then moves
     * on to recuperaEquipamento.
     */
    private void recuperaProduto() {
        Logcat.w("renviTo", tagClasse + " - recuperaProduto()");
        taskProduto = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaProdutos = queryBuscaProduto();
                    getActivity().runOnUiThread(() -> {
                        // MUDA A TELA NA THREAD PRINCIPAL
                        if ((!isCancelled())) {
                            if (listaProdutos != null && listaProdutos.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Produto encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Produtos NÃO encontradas");
                            }
                            recuperaEquipamento();
                        }
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaProduto()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskProduto);
    }

    private List<Produto> queryBuscaProduto() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaProduto() ");
        try {
            return produtoBox.query(Produto_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Produto_.deleted.equal(false))).build().find();
        } catch (Exception exc) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaProduto() ERRO: " + exc.getMessage());
            return null;
        }
    }

    /**
     * Loads the filial's equipamentos, which finalizaRomcol attaches to each romcol, then moves on
     * to recuperaLocest.
     */
    private void recuperaEquipamento() {
        Logcat.w("renviTo", tagClasse + " - recuperaEquipamento()");
        taskEquipamento = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaEquipamentos = queryBuscaEquipamento();
                    getActivity().runOnUiThread(() -> {
                        // MUDA A TELA NA THREAD PRINCIPAL
                        if ((!isCancelled())) {
                            if (listaEquipamentos != null && listaEquipamentos.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Equipamento encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Equipamentos NÃO encontradas");
                            }
                            recuperaLocest();
                        }
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaEquipamento()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskEquipamento);
    }

    private List<Equipamento> queryBuscaEquipamento() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() ");
        try {
            return equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial())
                    .and(Equipamento_.deleted.equal(false))).build().find();
        } catch (Exception exc) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() ERRO: " + exc.getMessage());
            return null;
        }
    }

    /**
     * Loads the filial's locests, then moves on to recuperaVariedade; setaAdapter later puts a
     * null entry at the head of this list.
     */
    private void recuperaLocest() {
        Logcat.w("renviTo", tagClasse + " - recuperaLocest()");
        taskLocest = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaLocests = queryBuscaLocest();
                    getActivity().runOnUiThread(() -> {
                        // MUDA A TELA NA THREAD PRINCIPAL
                        if ((!isCancelled())) {
                            if (listaLocests != null && listaLocests.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Locest encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Locests NÃO encontradas");
                            }
                            recuperaVariedade();
                        }
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaLocest()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskLocest);
    }

    private List<Locest> queryBuscaLocest() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaLocest() - id_filial: " + appGeral.getId_filial());
        try {
            return locestBox.query(Locest_.id_filial.equal(appGeral.getId_filial())
                    .and(Locest_.deleted.equal(false))).build().find();
        } catch (Exception exc) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaLocest() ERRO: " + exc.getMessage());
            return null;
        }
    }

    /**
     * Loads the empresa's variedades, used both for romcols and for variety-split safxqua rows,
     * then moves on to recuperaQuadra.
     */
    private void recuperaVariedade() {
        Logcat.w("renviTo", tagClasse + " - recuperaVariedade()");
        taskVariedade = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaVariedades = queryBuscaVariedade();
                    getActivity().runOnUiThread(() -> {
                        // MUDA A TELA NA THREAD PRINCIPAL
                        if ((!isCancelled())) {
                            if (listaVariedades != null && listaVariedades.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Variedade encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Variedades NÃO encontradas");
                            }
                            recuperaQuadra();
                        }
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaVariedade()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskVariedade);
    }

    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade() ");
        try {
            return variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Variedade_.deleted.equal(false))).build().find();
        } catch (Exception exc) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade() ERRO: " + exc.getMessage());
            return null;
        }
    }

    /**
     * Loads quadras, then moves on to recuperaSafxqua. From here on the catch blocks only log, and
     * the chain still stops at the failing step.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo", tagClasse + " - recuperaQuadra()");
        taskQuadra = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaQuadras = queryBuscaQuadra();
                    getActivity().runOnUiThread(() -> {
                        // MUDA A TELA NA THREAD PRINCIPAL
                        if ((!isCancelled())) {
                            if (listaQuadras != null && listaQuadras.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Quadra encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Quadras NÃO encontradas");
                            }
                            recuperaSafxqua();
                        }
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaQuadra()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(taskQuadra);
    }

    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ");
        try {
            return quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial())
                    .and(Quadra_.deleted.equal(false))).build().find();
        } catch (Exception exc) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ERRO: " + exc.getMessage());
            return null;
        }
    }

    /**
     * Loads the safxqua rows of the session safra, then moves on to recuperaSafxquaxvar.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxqua()");
        taskSafxqua = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquas = queryBuscaSafxqua();
                    getActivity().runOnUiThread(() -> {
                        // MUDA A TELA NA THREAD PRINCIPAL
                        if ((!isCancelled())) {
                            if (listaSafxquas != null && listaSafxquas.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Safxqua encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Safxquas NÃO encontradas");
                            }
                            recuperaSafxquaxvar();
                        }
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(taskSafxqua);
    }

    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ");
        try {
            return safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra())
                    .and(Safxqua_.deleted.equal(false))).build().find();
        } catch (Exception exc) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ERRO: " + exc.getMessage());
            return null;
        }
    }

    /**
     * Loads the safxquaxvar rows of the session safra, then moves on to recuperaRomcol.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxquaxvar()");
        taskSafxquaxvar = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();
                    getActivity().runOnUiThread(() -> {
                        // MUDA A TELA NA THREAD PRINCIPAL
                        if ((!isCancelled())) {
                            if (listaSafxquaxvars != null && listaSafxquaxvars.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Safxquaxvar encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Safxquaxvars NÃO encontradas");
                            }
                            recuperaRomcol();
                        }
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(taskSafxquaxvar);
    }

    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ");
        try {
            return safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra())
                    .and(Safxquaxvar_.deleted.equal(false))).build().find();
        } catch (Exception exc) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ERRO: " + exc.getMessage());
            return null;
        }
    }

    /**
     * Last load. It fetches the romcols and always calls finalizaRomcol, even for an empty or null
     * result, so the progress row is hidden either way.
     */
    private void recuperaRomcol() {
        Logcat.w("renviTo", tagClasse + " - recuperaRomcol()");
        taskRomcol = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaRomcols = queryBuscaRomcol();
                    getActivity().runOnUiThread(() -> {
                        // MUDA A TELA NA THREAD PRINCIPAL
                        if ((!isCancelled())) {
                            if (listaRomcols != null && listaRomcols.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Romcol encontrada: " + listaRomcols.size());
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Romcols NÃO encontradas");
                            }
                            finalizaRomcol();
                        }
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaRomcol()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(taskRomcol);
    }

    /**
     * Romcols of the session safra and filial that are not soft-deleted; every other filter is
     * applied in memory by verificaFiltros.
     */
    private List<Romcol> queryBuscaRomcol() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaRomcol() ");
        try {
            return romcolBox.query(Romcol_.id_safra.equal(appGeral.getId_safra())
                    .and(Romcol_.id_filial.equal(appGeral.getId_filial()))
                    .and(Romcol_.deleted.equal(false))).build().find();
        } catch (Exception exc) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaRomcol() ERRO: " + exc.getMessage());
            return null;
        }
    }

    /**
     * Attaches related objects, found by id in the cached lists, to each romcol. Equipment is
     * always looked up. Locest and produto are looked up only when the romcol has the id and the
     * list loaded. Quadra, safxqua and its cultura need id_safxqua to be set, and variedade and
     * safxquaxvar also need id_safxquaxvar.
     */
    private void finalizaRomcol() {
        Logcat.w("renviTo", tagClasse + " - finalizaRomcol()");
        // A failed romcol query gives an empty loop, so the adapter step and the hiding of the
        // progress row still run.
        for (Romcol romcol : listaRomcols != null ? listaRomcols : new ArrayList<Romcol>()) {
            //associa o equipamento
            romcol.setEquipamento(MyApp.AchaEquipamento(listaEquipamentos, romcol.getId_equipamento()));
            if (romcol.getId_locest() != null) {
                if (listaLocests != null) {
                    romcol.setLocest(MyApp.AchaLocest(listaLocests, romcol.getId_locest()));
                }
            }
            if (romcol.getId_produto() != null) {
                if (listaProdutos != null) {
                    // Only the product's description is kept on the romcol, not the Produto
                    // object.
                    romcol.setProduto(MyApp.AchaProduto(listaProdutos, romcol.getId_produto()).getDescricao());
                }
            }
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
        setaAdapter();
        // Null only when the romcol query failed; the previously shown list then stays on screen.
        if (listaRomcols != null) {
            exibeListaResumo();
        }
        // Hiding the progress row here is the normal end of the load chain.
        lnProgresso.setVisibility(View.GONE);
    }

    /**
     * Prepares safxqua rows. For each active one, or every one when MyApp.mosdes is set, it
     * attaches quadra and cultura and sets data_ultalt to the last visit date in milliseconds, or
     * -1 when there is none. It also builds a setor list headed by a null entry and sorts it by
     * name. The recycler adapter is set by exibeListaResumo, not here.
     */
    private void setaAdapter() {
        Logcat.w("renviTo", tagClasse + " - setaAdapter()");
        if (listaSafxquas != null) {
            // Prepends a null entry so index 0 can stand for no locest; for example, three locests
            // become four items with null first.
            if (listaLocests != null && listaLocests.size() > 0) {
                List<Locest> list = new ArrayList<>();
                list.add(null);
                list.addAll(listaLocests);
                listaLocests = list;
            }
            List<Quadra> listaSetores = new ArrayList<>();
            listaSetores.add(null);
            for (Safxqua safxqua : listaSafxquas) {
                if (MyApp.mosdes || safxqua.isAtivo()) {
                    safxqua.setQuadra(MyApp.clone(Quadra.recuperaList(listaQuadras, safxqua.getId_quadra())));
                    safxqua.setCultura(MyApp.clone(Cultura.recuperaList(listaCulturas, safxqua.getId_cultura())));
                    // For a safxqua split by variety, each matching safxquaxvar yields an object
                    // from MyApp.clone that carries that variety and its own last visit date, or
                    // -1.
                    if (safxqua.isSepvar()) {
                        if (listaSafxquaxvars != null && listaSafxquaxvars.size() > 0) {
                            for (Safxquaxvar safxquaxvar : listaSafxquaxvars) {
                                if (safxquaxvar.getId_safxqua().equals(safxqua.getId())) {
                                    Safxqua safxqua_ = MyApp.clone(safxqua);
                                    safxqua_.setVariedade(Variedade.recuperaList(listaVariedades, safxquaxvar.getId_variedade()));
                                    safxqua_.setDatultvisfinDate(null);
                                    if (safxquaxvar.getDatultvisfin() != null) {
                                        safxqua_.setData_ultalt(safxquaxvar.getDatultvisfin().getTime());
                                        safxqua_.setDatultvisfinDate(safxquaxvar.getDatultvisfin());
                                    } else {
                                        safxqua_.setData_ultalt(-1);
                                    }
                                    safxqua_.setSafxquaxvar(safxquaxvar);
                                }
                            }
                        }
                    } else {
                        if (safxqua.getDatultvisfin() != null) {
                            safxqua.setData_ultalt(safxqua.getDatultvisfin().getTime());
                        } else {
                            safxqua.setData_ultalt(-1);
                        }
                    }
                    // Quadra sorting is switched to name order before the sort below.
                    Quadra.setTipoOrdenacao("nome");
                    listaSetores.add(safxqua.getQuadra());
                }
            }
            if (listaSetores.size() > 0) {
                try {
                    // Any exception from the comparisons, such as one involving the leading null
                    // entry, is logged and does not stop the load.
                    Collections.sort(listaSetores);
                } catch (Exception exc) {
                    Logcat.i("renviTo", tagClasse + " - exceção ordem:" + exc.getMessage());
                }
            }
            getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);


        }
    }

    /**
     * Returns true when a romcol passes every active filter. The checks run in order: quadra or
     * setor, start date, end date, equipamento, cultura, contrato. Once one fails, the later ones
     * are skipped. A selected id_quadra takes precedence, so setor is checked only when no quadra
     * is chosen.
     */
    private boolean verificaFiltros(Romcol romcol) {
        boolean passou = true;
        if (id_quadra != null) {
            // A null id on the romcol becomes an empty string, so with quadra Q1 selected, a
            // romcol without a quadra compares "" to Q1 and fails.
            String id_quadra_ = romcol.getId_quadra() == null ? "" : romcol.getId_quadra();
            passou = id_quadra_.equals(id_quadra);
        } else if (setor != null) {
            // Setor is matched through the Quadra that finalizaRomcol attached. A romcol without
            // id_safxqua has no quadra and fails any setor filter.
            if ((romcol.getQuadra() != null && romcol.getQuadra().getSetor() != null && romcol.getQuadra().getSetor().equals(setor))) {
                passou = true;
            } else {
                passou = false;
            }

        }
        if (passou) {
            // A label still showing its placeholder means no bound. Otherwise both ends are
            // inclusive: with start day D, a romcol dated D passes through equals and a later one
            // through after.
            if (!tvDataInicial.getText().equals(getText(R.string.data_inicio).toString())) {
                if (romcol.getData().equals(appGeral.dataStringToDateYY(tvDataInicial.getText().toString()))
                        || romcol.getData().after(appGeral.dataStringToDateYY(tvDataInicial.getText().toString()))) {
                    passou = true;
                } else {
                    passou = false;
                }
            }
        }
        if (passou) {
            if (!tvDataFinal.getText().equals(getText(R.string.data_final).toString())) {
                if (romcol.getData().equals(appGeral.dataStringToDateYY(tvDataFinal.getText().toString()))
                        || romcol.getData().before(appGeral.dataStringToDateYY(tvDataFinal.getText().toString()))) {
                    passou = true;
                } else {
                    passou = false;
                }
            }
        }

        // Equipamento, cultura and contrato use the same rule as quadra: a null id on the romcol
        // never matches a chosen id.
        if (passou) {
            if (id_equipamento != null) {
                String id_equipamento_ = romcol.getId_equipamento() == null ? "" : romcol.getId_equipamento();
                passou = id_equipamento_.equals(id_equipamento);
            }
        }
        if (passou) {
            if (id_cultura != null) {
                String id_cultura_ = romcol.getId_cultura() == null ? "" : romcol.getId_cultura();
                passou = id_cultura_.equals(id_cultura);
            }
        }
        if (passou) {
            if (id_contrato != null) {
                String id_contrato_ = romcol.getId_contrato() == null ? "" : romcol.getId_contrato();
                passou = id_contrato_.equals(id_contrato);
            }
        }

        return passou;
    }

    /**
     * Rebuilds the visible list from listaRomcols. It picks records by situation, runs each
     * through verificaFiltros and sorts them. It then writes the count, total net weight and
     * pending count, and installs a new adapter with its click handler.
     */
    private void exibeListaResumo() {
        Logcat.w("renviTo", tagClasse + " - exibeListaResumo()");
        if (listaRomcols != null) {
            Logcat.i("renviTo", tagClasse + " - exibeListaResumo() - Qtde:" + listaRomcols.size());
            Logcat.i("renviTo", tagClasse + " - exibeListaResumo() - situacao:" + situacao);
            Logcat.i("renviTo", tagClasse + " - exibeListaResumo() - id_quadra:" + (id_quadra == null ? "nulo" : id_quadra));
            Logcat.i("renviTo", tagClasse + " - exibeListaResumo() - setor:" + (setor == null ? "nulo" : setor));
            Logcat.i("renviTo", tagClasse + " - exibeListaResumo() - id_locest:" + (id_locest == null ? "nulo" : id_locest));

            List<Romcol> filteredModelList = null;
            // Example: umiper 12 counts as finalised in branch 1, and null or 0 counts as pending
            // in branch 2; branch 0 ignores umiper.
            switch (situacao_posicao) {
                case 0: //todas
                default:
                    filteredModelList = new ArrayList<>();
                    for (Romcol romcol : listaRomcols) {
                        if (verificaFiltros(romcol)) {
                            filteredModelList.add(MyApp.clone(romcol));
                        }
                    }

                    break;
                case 1: //finalizado
                    //recuperar os serviços finalizados
                    filteredModelList = new ArrayList<>();
                    for (Romcol romcol : listaRomcols) {
                        if (romcol.getUmiper() != null && romcol.getUmiper() > 0) {
                            if (verificaFiltros(romcol)) {
                                filteredModelList.add(MyApp.clone(romcol));
                            }
                        }
                    }
                    break;
                case 2: //pendente
                    //recuperar os serviços pendentes
                    filteredModelList = new ArrayList<>();
                    for (Romcol romcol : listaRomcols) {
                        if (romcol.getUmiper() == null || romcol.getUmiper() == 0) {
                            if (verificaFiltros(romcol)) {
                                filteredModelList.add(MyApp.clone(romcol));
                            }
                        }
                    }
                    break;
            }
            // Uses Romcol's own ordering. filteredModelList cannot be null here because the
            // default branch covers every other position.
            Collections.sort(filteredModelList);
            tvQtde.setText(getString(R.string.qtde_doispontos) + " " + filteredModelList.size());
            // Sums getTotliq over the filtered list. For example, net totals of 100, 250 and 0
            // give 350, shown through MyApp.decimalFormat with kg.
            DoubleSummaryStatistics summarizingDouble = StreamSupport.stream(filteredModelList).collect(Collectors.summarizingDouble(Romcol::getTotliq));
            double totliq = summarizingDouble.getSum();
            tvArea.setText(getString(R.string.total_pesliq) + ": " + MyApp.decimalFormat.format(totliq) + " kg");
            // Uses the same null-or-zero umiper test as branch 2. The pending count therefore
            // equals the total count under situation 2 and is zero under situation 1.
            List<Romcol> pendentes = StreamSupport.stream(filteredModelList).filter(inputRomcol -> (inputRomcol.getUmiper() == null || inputRomcol.getUmiper() == 0)).collect(Collectors.toList());
            tvAreaPendente.setText(getString(R.string.total_peso_pendente) + ": " + pendentes.size());

            adapterList = new RomcolListAdapter(getActivity().getApplicationContext(), filteredModelList);
            recyclerview.setAdapter(adapterList);
            // Opening a record saves its id and numero, resets the tab, dinamico and dashboard
            // values, cancels all loads and starts RomcolActivity. Any exception, such as one from
            // a stale position, is swallowed and nothing opens.
            adapterList.SetOnItemClickListener(position -> {
                try {
                    Logcat.i("renviTo", tagClasse + " - exibeListaResumo() - id: " + adapterList.lista.get(position).getId());
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                    editor.putString("posicao_tab_romcol", "");
                    editor.putBoolean("dinamico_produto", false);
                    editor.putBoolean("dinamico", false);
                    editor.putString("id_romcol", adapterList.lista.get(position).getId());
                    editor.putString("codigo", adapterList.lista.get(position).getNumero());
                    editor.putBoolean("dashboard_romcol", false);
                    editor.putInt("posicao_vazao_produto", 0);
                    editor.apply();
                    cancelarTodosAsk();
                    if(listenerRegistration != null){
                        listenerRegistration.remove();
                    }
                    Intent iMain = new Intent(getActivity().getApplicationContext(), RomcolActivity.class);
                    startActivity(iMain);
                } catch (Exception exc) {
                }
            });
        }
    }

    /**
     * Shows the update banner when the remote "atual" value is greater than the build number 434,
     * and hides it otherwise. For example, atual 440 shows the banner with the remote nome and
     * data, while atual 434 hides it.
     */
    private void addListenerVersao() {
        if (FirebaseDatabase.getInstance() != null) {
            if (listenerVersao != null) {
                FirebaseDatabase.getInstance().getReference("informacoes/versao").removeEventListener(listenerVersao);
            }
            listenerVersao = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    Logcat.w("renviTo", tagClasse + " - onDataChange VERSAO ");
                    try {
                        // A non-numeric "atual" or a missing "nome" or "data" child throws inside
                        // the try. The error is logged and recorded, and the banner keeps its
                        // previous state.
                        if (dataSnapshot.child("atual").getValue() != null) {
                            int versao_atual = Integer.parseInt(dataSnapshot.child("atual").getValue().toString());
                            if (434 < versao_atual) {
                                if (dataSnapshot.child("nome").getValue().toString() != null) {
                                    // The check on the fixed local version name keeps the banner
                                    // off for any build whose name contains beta.
                                    if (!"7.4.1".toLowerCase().contains("beta")) {
                                        lnAtualizarVersao.setVisibility(View.VISIBLE);
                                        tvAtualizarVersao.setText(getResources().getString(R.string.atualizar_versao,
                                                "7.4.1", dataSnapshot.child("nome").getValue().toString(),
                                                dataSnapshot.child("data").getValue().toString()));
                                    }
                                }
                            } else {
                                lnAtualizarVersao.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception exc) {
                        Logcat.w("renviTo", tagClasse + " - onDataChange VERSAO - Erro: " + exc.getMessage());
                        if (appGeral != null) {
                            appGeral.gravarErro(tagClasse + " - onDataChange VERSAO - Erro:\n" + exc.getMessage());
                        }
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    // Failed to read value
                }
            };
            // A value listener also fires once with the current data right after registration, so
            // the banner is set without waiting for a change.
            FirebaseDatabase.getInstance().getReference("informacoes/versao").addValueEventListener(listenerVersao);
        }
    }

    //Exibe mensagem de alerta
    private void mostraAlertProblema(final String title, final String msg) {
        // The flag is set before posting to the UI thread, so a second call made before the first
        // dialog appears is ignored. Only the OK button clears it, and OK also hides the progress
        // row.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (!mensagemAlertaAberta) {
                try {
                    mensagemAlertaAberta = true;
                    getActivity().runOnUiThread(() -> {
                        // MUDA A TELA NA THREAD PRINCIPAL
                        mensagemAlertaAberta = true;
                        AlertDialog.Builder builder;
                        builder = new AlertDialog.Builder(getActivity());
                        builder.setIcon(R.drawable.ic_alert_circle);
                        builder.setTitle(title);
                        builder.setMessage(Html.fromHtml(msg));
                        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
                            dialog.cancel();
                            mensagemAlertaAberta = false;
                            lnProgresso.setVisibility(View.GONE);
                        });
                        final AlertDialog dialogo = builder.create();
                        dialogo.show();
                    });
                } catch (Exception ignored) {

                }
            }
        }
    }

    /**
     * Has no open-dialog guard, unlike mostraAlertProblema. OK cancels all loads and opens
     * LoginActivity on top of this screen.
     */
    private void mostraAlertProblemaELogin(final String title, final String msg) {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                // MUDA A TELA NA THREAD PRINCIPAL
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(getActivity());
                builder.setIcon(R.drawable.ic_alert_circle);
                builder.setTitle(title);
                builder.setMessage(Html.fromHtml(msg));
                builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
                    dialog.cancel();
                    cancelarTodosAsk();
                    Intent iMain = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
                    startActivity(iMain);
                });
                final AlertDialog dialogo = builder.create();
                dialogo.show();
            });
        }
    }
}
