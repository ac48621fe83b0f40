/*
 * Shows past assessments for the current filial and safra as a list of Clapra entries built from
 * Visfin records, filtered by type and setor, and lets the user open one or start a new one.
 * Loading is a chain of background tasks: each reads one ObjectBox box into a field and then, on
 * the UI thread, starts the next, normally ending in finalizaRecuperacao, which joins the results
 * and fills the RecyclerView through exibeQuadraResumo. Ids live in MyApp and are refilled from
 * the "com.br.renvito" SharedPreferences, which also carry selections to other activities. A
 * Firebase listener drives an update banner, and a sync action waits for pending Firestore writes.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
import com.br.renvito.adapters.ClapraAvaListAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Agevisfin;
import com.br.renvito.entidade.Clapra;
import com.br.renvito.entidade.Clapra_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Empresa;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Usuario_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import io.objectbox.Box;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

/**
 * The fragment keeps the whole screen state in instance fields. The load steps write list fields
 * that later steps read, so the order of the task chain matters, and the filter fields id_clapra
 * and setor are read again whenever the list is redrawn.
 */
public class FragmentAvaliacaoLista extends Fragment {

    private final static String tagClasse = "FragmentAvaliacaoLista";
    private Context context;
    private RecyclerView recyclerview;
    /**
     * Display options, seeded in onCreateView with "- Todas" and the short-term and long-term
     * labels.
     */
    private final List<String> mListExibir = new ArrayList<>();
    private final List<String> mListSetor = new ArrayList<>();
    public List<Quadra> mListQuadrasProximasCurto = new ArrayList<>();
    public List<Quadra> mListQuadrasProximasLongo = new ArrayList<>();
    public List<Quadra> mListQuadrasVencidas = new ArrayList<>();
    private MyApp appGeral;
    /**
     * Set to true in onPause. onResume reloads only while it is true, and onCreateView opens the
     * boxes and starts loading only while it is false, so a view rebuilt after a pause leaves the
     * reload to onResume.
     */
    private boolean mPausou = false;
    /**
     * Held so fazAcesso can show or hide the new-quadra action. It stays null until
     * onCreateOptionsMenu runs, and fazAcesso can run before that, which is why every use checks
     * for null.
     */
    private MenuItem menu_historico_nova_quadra;
    private FloatingActionMenu fab2;
    private TextView tvSetor;
    private TextView tvTalhao;
    private TextView tvNaoHaRegistro;
    private TextView tvTipo;
    private TextView tvStatusAtualizacao;
    private TextView tvAtualizarVersao;
    private LinearLayout lnAtualizarVersao;
    private LinearLayout lnProgresso;
    private LinearLayout lnAviso;
    private LinearLayout lnSetor;
    private ProgressBar progressBar;
    /**
     * Built once per fragment instance in onCreateView. Load steps dismiss it when they finish or
     * fail, and its Cancel button finishes the host activity rather than only closing the dialog.
     */
    private ProgressDialog mProgressDialog;
    private ClapraAvaListAdapter adapterListNovo;
    private MenuItem title_alterar_visao;

    private TextView tvAviso;
    private LinearLayout lnCabecalhoPesquisa;
    private Usuario usuario;
    private Empresa empresa;
    private Filial filial;
    private Conxemp conxemp;
    private Acesso acessoPlanejamento;
    private Acesso acessoLevantamento;
    private String descricao_clapra;
    private String id_clapra;
    private String setor;

    private DatabaseReference ref;
    private List<Visfin> mListaVistoriasPontoAtual;
    private List<Acesso> mListAcesso = new ArrayList<>();
    private List<Coordenada> listaCoordenadas;
    private List<Agevisfin> listaAgevisfins;
    private List<Ordser> listaOrdsers;
    private List<Tipati> listaTipatis;
    /**
     * Lets mostraAlertProblema keep one of its dialogs open at a time. It is set before the dialog
     * is posted and cleared only by that dialog's OK button.
     */
    private boolean mensagemAlertaAberta = false;
    private List<Visfin> listaVisfin;
    /**
     * Clapra rows of the empresa, read by recuperaClapra and searched by finalizaRecuperacao to
     * find the Clapra for each group of Visfin records.
     */
    private List<Clapra> listaClapra = new ArrayList<>();
    private List<Ordserxsafxqua> listaOrdserxsafxquas;
    private List<Quadra> listaQuadras = new ArrayList<>();
    private List<Variedade> listaVariedades = new ArrayList<>();
    private List<Cultura> listaCulturas = new ArrayList<>();
    private List<Cultura> listaCulturasPadrao = new ArrayList<>();
    private List<Safxqua> listaSafxquas = new ArrayList<>();
    private List<Safxquaxvar> listaSafxquaxvars = new ArrayList<>();
    /**
     * Rebuilt by finalizaRecuperacao. It holds one clone per matching Safxquaxvar for a safxqua
     * with sepvarava set, otherwise one clone per safxqua. retornoTipava and onActivityResult look
     * up the chosen safxqua here to save its variety list.
     */
    private List<Safxqua> listaSafxquasFinal = new ArrayList<>();
    /**
     * Unfiltered source of the list: one Clapra clone per group of Visfin records. setaTipo and
     * setaSetor refresh the list only when this holds entries, so changing a filter before the
     * first load does nothing visible.
     */
    private List<Clapra> listaClapraFinal = new ArrayList<>();
    /**
     * Reset to zero at the start of recuperaQuadra and recuperaSafxqua. The Safxquaxvar counter
     * goes up once each time recuperaSafxquaxvar completes without being cancelled.
     */
    private int qtdCoordenadaConsultada = 0;
    private int qtdSafxquaxvarConsultada = 0;
    private boolean mPrimeiraAbertura = true;
    private boolean houveErro = false;
    private int qtdeTentativaSincronizacao = 0;
    /**
     * Filialusuario rows of the filial. finalizaRecuperacao takes each entry's author name from
     * here, preferring prinom over nome.
     */
    private List<Filialusuario> listaUsuarios = new ArrayList<>();
    private String id_quadra;
    private String id_cultura;
    private String id_safxqua;
    private String id_safxquaxvar;
    private String id_variedade;
    private String descricao_quadra;
    private String nome_cultura;

    /**
     * Handles of started tasks that cancelarTodosAsk cancels. Some fields are reused: taskUsuario
     * by both user loads, taskCultura by both culture loads and taskIdsPragas by the pending check
     * and iniciaEnvio. Each of these fields therefore holds only the latest task assigned to it.
     */
    private AsyncTask<Void, Void, Void> taskAgevisfin;
    private AsyncTask<Void, Void, Void> taskConxemp;
    private AsyncTask<Void, Void, Void> taskVariedade;
    private AsyncTask<Void, Void, Void> taskSafxquaxvar;
    private AsyncTask<Void, Void, Void> taskQuadra;
    private AsyncTask<Void, Void, Void> taskCultura;
    private AsyncTask<Void, Void, Void> taskFilial;
    private AsyncTask<Void, Void, Void> taskEmpresa;
    private AsyncTask<Void, Void, Void> taskUsuario;
    private AsyncTask<Void, Void, Void> taskVisfin;
    private AsyncTask<Void, Void, Void> taskPlucol;
    private AsyncTask<Void, Void, Void> taskPluviometro;
    private AsyncTask<Void, Void, Void> taskFoto;
    private AsyncTask<Void, Void, Void> taskObservacao;
    private AsyncTask<Void, Void, Void> taskEnvaut;
    private AsyncTask<Void, Void, Void> taskIdsPragas;
    private AsyncTask<Void, Void, Void> taskSafxqua;
    private AsyncTask<Void, Void, Void> taskPush;
    private AsyncTask<Void, Void, Void> taskPush2;

    /**
     * ObjectBox boxes, assigned in onCreateView before the first load. Every query method reads
     * through them, so no load step may run before they are set.
     */
    private Box<Filialusuario> filialusuarioBox;
    private Box<Visfin> visfinBox;
    private Box<Empresa> empresaBox;
    private Box<Filial> filialBox;
    private Box<Cultura> culturaBox;
    private Box<Usuario> usuarioBox;
    private Box<Quadra> quadraBox;
    private Box<Variedade> variedadeBox;
    private Box<Acesso> acessoBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Conxemp> conxempBox;
    private Box<Clapra> clapraBox;
    /**
     * The version listener and the reference it is attached to. Both are kept so onPause can
     * detach the listener and addListenerVersao can remove the old one before attaching a new one.
     */
    private ValueEventListener listenerVersao;
    private DatabaseReference mRefVersao;

    /**
     * Installs ExceptionHandler as the default handler for uncaught exceptions on every thread. It
     * then turns on disk persistence for the Realtime Database.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", "FragmentAvaliacaoLista - onCreate");
        try {
            // Firebase accepts this call only before the database instance is first used and
            // throws afterwards, for example when the fragment is created a second time in the
            // same process. The exception is therefore caught and only logged.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAvaliacaoLista - ERRRO NO SET OFF FIREBASE");
        }
    }

    /**
     * Builds the screen and starts the first load. The steps run in a set order: MyApp ids are
     * restored before anything reads them, the saved filters are read before setaSetor and
     * setaTipo draw them, and the boxes are opened just before recuperaAcesso starts the chain. If
     * the empresa or filial id is missing, LoginActivity is started, but the rest of the method
     * still runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_avaliacao_lista, container, false);
        setHasOptionsMenu(true);
        // The application context is kept for the adapter and the isOnline check. The activity
        // itself is reached each time through getActivity().
        context = getActivity().getApplicationContext();

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            (((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayShowTitleEnabled(false);// desabilita de vez os textos
        }
        ((MainActivity) getActivity()).setMenu(R.id.menu_drawer_avaliacao);

        // The activity's plain floating button is hidden here, but its listener is still set. A
        // click is ignored while a showcase tour is open.
        FloatingActionButton fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        fab.hide();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While MainActivity has a showcase view, clicks on buttons and menu items are
                // ignored so the tour cannot be bypassed by opening another screen.
                if (((MainActivity) getActivity()).showcaseView == null) {
                    MyApp.posicaoDetalheVistoria = 0;
                    cancelarTodosAsk();

                    Intent intent = new Intent(getActivity().getApplicationContext(), QuadrahisActivity.class);
                    intent.putExtra("novo", true);
                    startActivity(intent);
                }
            }
        });

        // The menu-style floating button starts hidden; fazAcesso may hide it again, and the tour
        // uses it as a target.
        fab2 = (FloatingActionMenu) getActivity().findViewById(R.id.fab2);
        fab2.setVisibility(View.GONE);

        // Starts a blank record. The preference keys that identify a quadra, cultura, safxqua and
        // variety are cleared and "novo" is set to true before QuadrahisActivity starts, so no
        // earlier selection remains in those keys.
        com.github.clans.fab.FloatingActionButton fab_novo_lekavatamento = (com.github.clans.fab.FloatingActionButton) getActivity().findViewById(R.id.fab_novo_lenvatamento);
        fab_novo_lekavatamento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logcat.w("renviTo", "FragmentAvaliacaoLista - fab_novo_lenvatamento click");
                if (((MainActivity) getActivity()).showcaseView == null) {
                    MyApp.posicaoDetalheVistoria = 0;
                    cancelarTodosAsk();
                    Intent intent = new Intent(getActivity().getApplicationContext(), QuadrahisActivity.class);
                    intent.putExtra("novo", true);
                    SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("id_quadra", null);
                    editor.putString("id_cultura", null);
                    editor.putString("id_safxqua", null);
                    editor.putBoolean("novo", true);
                    editor.putString("id_variedade", null);
                    editor.putString("nome_variedade", null);
                    editor.putString("id_safxquaxvar", null);
                    editor.apply();
                    startActivity(intent);
                }
            }
        });

        mListSetor.add("- Todos");
        mListExibir.add("- Todas");
        mListExibir.add("Pr\u00f3ximas (curto prazo)");
        mListExibir.add("Pr\u00f3ximas (longo prazo)");

        // MyApp is the application object. Its ids are shared with other screens and read by every
        // query in this class.
        appGeral = ((MyApp) getActivity().getApplicationContext());
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // If any MyApp id is missing, all of them are reloaded from preferences, together with the
        // user name and distancia_pontos (default 20). The history icon is also reset to the
        // agenda icon, which later turns off the coordinate step in finalizaRecuperacao.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "FragmentAvaliacaoLista - appGeral is null");

            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setUsuario_nome(prefs.getString("usuario_nome", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);
            MyApp.iconHistorico = R.drawable.ic_view_agenda_white_24dp;

        }

        // Even after the restore, a missing empresa or filial cancels the stored tasks and opens
        // LoginActivity. The method still goes on to build and return the view.
        if (appGeral.getId_empresa() == null || appGeral.getId_filial() == null) {
            cancelarTodosAsk();
            Intent intent = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
            startActivity(intent);
        }
        // Records this screen as the start screen under "tela_inicial".
        SharedPreferences.Editor editorAntes = prefs.edit();
        editorAntes.putString("tela_inicial", "FragmentAvaliacao");
        editorAntes.apply();

        // Reads the short-term day count. The current MyApp value is used as the default, so it
        // stays as it is when the key is absent.
        MyApp.dias_proximo = prefs.getInt("dias_curto_prazo", MyApp.dias_proximo);

        lnSetor = (LinearLayout) rootView.findViewById(R.id.lnSetor);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        lnProgresso = (LinearLayout) rootView.findViewById(R.id.lnProgresso);
        tvStatusAtualizacao = (TextView) rootView.findViewById(R.id.tvMensagemProgresso);
        tvTalhao = (TextView) rootView.findViewById(R.id.tvTalhao);
        tvNaoHaRegistro = (TextView) rootView.findViewById(R.id.tvNaoHaRegistro);
        // Tapping the empty-list message cancels the stored tasks and opens QuadradetActivity.
        tvNaoHaRegistro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logcat.i("renviTo", "FragmentAvaliacaoLista - tvNaoHaRegistro - CLICK");
                cancelarTodosAsk();
                startActivity(new Intent(getActivity().getApplicationContext(), QuadradetActivity.class));
            }
        });
        // The progress strip acts as a sync button only while it shows the pending-items text that
        // verificaPendenciasSincronizacao puts in it. Comparing against the same string resource
        // is the only state check, so both places must keep using that resource. The retry counter
        // is reset before iniciaEnvio runs.
        lnProgresso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logcat.i("renviTo", "FragmentAvaliacaoLista - lnProgresso - CLICK");
                if (tvStatusAtualizacao.getText().equals(getResources().getString(R.string.itens_pendentes_sincronizacao))) {
                    qtdeTentativaSincronizacao = 0;
                    iniciaEnvio();
                }
            }
        });

        lnAtualizarVersao = (LinearLayout) rootView.findViewById(R.id.lnAtualizarVersao);
        // While the progress strip is visible, a tap on the update banner only resets the sync
        // retry counter. Otherwise it opens the store through chamaAtualizacaoAPP.
        lnAtualizarVersao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logcat.i("renviTo", "FragmentAvaliacaoLista - lnAtualizarVersao - CLICK");
                if (lnProgresso.getVisibility() == View.VISIBLE) {
                    qtdeTentativaSincronizacao = 0;
                } else {
                    chamaAtualizacaoAPP();
                }
            }
        });
        tvAtualizarVersao = (TextView) rootView.findViewById(R.id.tvAtualizarVersao);

        // This local lnSetor shadows the field of the same name. Both are looked up from the same
        // view id, so they refer to the same view.
        LinearLayout lnSetor = (LinearLayout) rootView.findViewById(R.id.lnSetor);
        tvSetor = (TextView) rootView.findViewById(R.id.tvSetor);
        // Opens SetorlistActivity for the empresa with "exibirTodos" set and with every intent
        // flag cleared. The chosen setor comes back through retornoSetor.
        lnSetor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SetorlistActivity.class);
                intent.putExtra("id_empresa", appGeral.getId_empresa());
                intent.putExtra("exibirTodos", true);
                intent.setFlags(0);
                retornoSetor.launch(intent);
            }
        });
        // Attaches the version listener before loading starts. onPause detaches it and onResume
        // attaches it again after a pause.
        addListenerVersao();

        // When no Firebase user is signed in, this signs in with the email and password given here
        // and only logs the outcome. Separately, one access record for this user, filial and
        // screen is added to the "useracessos" Firestore collection. Neither result is waited on,
        // and any exception in this block is swallowed, so a Firebase problem does not stop the
        // screen from opening.
        if (FirebaseAuth.getInstance() != null && getActivity() != null && !getActivity().isDestroyed()) {
            try {
                FirebaseAuth mAuth = FirebaseAuth.getInstance();
                if (mAuth.getCurrentUser() == null) {
                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Autentica\u00e7\u00e3o no firebase \u00e9 nula, vai logar ");
                    // The sign-in listener is tied to the activity, so Firebase drops the callback
                    // once that activity is stopped.
                    mAuth.signInWithEmailAndPassword("app-user@example.com", "PASSWORD_PLACEHOLDER")
                            .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {
                                    if (task.isSuccessful()) {
                                        Logcat.w("renviTo", "FragmentAvaliacaoListasignInWithEmail:success");
                                    } else {
                                        Logcat.w("renviTo", "FragmentAvaliacaoListasignInWithEmail:failure", task.getException());
                                    }
                                }
                            });
                }
                {
                    // The record stores the same moment twice, as epoch milliseconds and as a
                    // dd/MM/yyyy string, together with the filial name and email from preferences.
                    Map<Object, Object> mDocAcesso = new HashMap<>();
                    mDocAcesso.put("data", new Date().getTime());
                    mDocAcesso.put("dataString", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                    mDocAcesso.put("id_usuario", appGeral.getId_usuario());
                    mDocAcesso.put("nome_usuario", appGeral.getUsuario_nome());
                    mDocAcesso.put("email", prefs.getString("email", null));
                    mDocAcesso.put("filial_nomfan", prefs.getString("filial_nomfan", null));
                    mDocAcesso.put("id_filial", appGeral.getId_filial());
                    mDocAcesso.put("id_empresa", appGeral.getId_empresa());
                    mDocAcesso.put("tela", "levantamento");
                    // The number stored under "versao" is the same constant that addListenerVersao
                    // compares with the "atual" value in the database.
                    mDocAcesso.put("versao", 434);

                    // Firestore assigns the document id. Success only logs that id and failure
                    // only logs the error; nothing waits for either.
                    FirebaseFirestore.getInstance().collection("useracessos")
                            .add(mDocAcesso)
                            .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                                @Override
                                public void onSuccess(DocumentReference documentReference) {
                                    Logcat.d("renviTo", "DocumentSnapshot written ACESSO ID: " + documentReference.getId());
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    Logcat.w("renviTo", "Error adding document", e);
                                }
                            });
                }

            } catch (Exception e) {
            }
        }
        LinearLayout lnCabecalho = (LinearLayout) rootView.findViewById(R.id.lnCabecalho);

        // The search header is forced visible each time the view is built.
        lnCabecalhoPesquisa = (LinearLayout) rootView.findViewById(R.id.lnCabecalhoPesquisa);
        lnCabecalhoPesquisa.setVisibility(View.VISIBLE);
        recyclerview = (RecyclerView) rootView.findViewById(R.id.rc_quadra);
        LinearLayout lnTipo = (LinearLayout) rootView.findViewById(R.id.lnTipo);
        tvTipo = (TextView) rootView.findViewById(R.id.tvTipo);
        // Opens the type picker with "exibirTodos" true and with every intent flag cleared. The
        // answer comes back through retornoClasse.
        lnTipo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TipoavaliacaolistActivity.class);
                intent.putExtra("exibirTodos", true);
                intent.setFlags(0);
                retornoClasse.launch(intent);
            }
        });
        // Chooses the layout manager. If the inflated layout contains tvTablet, the list uses two
        // columns. Otherwise rotation 0, the natural orientation, shows one item per row and any
        // other rotation shows two columns. If the window service is unavailable, no layout
        // manager is set.
        if (rootView.findViewById(R.id.tvTablet) != null) {
            recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2 /*columns*/));
        } else {
            if (context.getSystemService(Context.WINDOW_SERVICE) != null) {
                int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
                if (rotation == 0) {
                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));// mostra um por linha
                } else {
                    recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2 /*columns*/));
                }
            }
        }
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Restores the filters that setaSetor and setaTipo saved earlier. Those calls redraw the
        // labels and save the values again. On a first creation listaClapraFinal is still empty,
        // so the list itself is not refreshed yet.
        setor = prefs.getString("setor", null);
        setaSetor();
        id_clapra = prefs.getString("tipoAva", null);
        descricao_clapra = prefs.getString("descricaoAva", null);

        setaTipo();

        // ####################   AZURE ##################
        inicializaAzure();
        // ####################   FIREBASE ##################
        FirebaseFirestore mDatabase = FirebaseFirestore.getInstance();
        // Skipped when the view is rebuilt after onPause; onResume runs the reload in that case.
        if (mPausou == false) {
            // exibe o showcase
            boolean showcase = prefs.getBoolean("showcase_historico", false);
            // The tour starts 500 ms after creation and only while "showcase_historico" is false.
            // setarShowCaseView sets that key to true, so the tour starts on its own only once.
            if (showcase == false) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setarShowCaseView();

                    }
                }, 500);
            }

            // The dialog is built only when the field is still null, so it survives view rebuilds
            // within the same fragment instance. Its negative button finishes the whole activity.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                mProgressDialog.setCancelable(true);
                mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Logcat.w("renviTo", "FragmentAvaliacaoLista - Cancelouuuu ");
                                getActivity().finish();
                            }
                        });
            }
            mProgressDialog.isShowing();
            // Every query method reads through these boxes, so they must be assigned before
            // recuperaAcesso starts the chain on the next line.
            filialusuarioBox = ObjectBox.get().boxFor(Filialusuario.class);
            visfinBox = ObjectBox.get().boxFor(Visfin.class);
            empresaBox = ObjectBox.get().boxFor(Empresa.class);
            filialBox = ObjectBox.get().boxFor(Filial.class);
            usuarioBox = ObjectBox.get().boxFor(Usuario.class);
            culturaBox = ObjectBox.get().boxFor(Cultura.class);
            quadraBox = ObjectBox.get().boxFor(Quadra.class);
            variedadeBox = ObjectBox.get().boxFor(Variedade.class);
            safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
            safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
            acessoBox = ObjectBox.get().boxFor(Acesso.class);
            conxempBox = ObjectBox.get().boxFor(Conxemp.class);
            clapraBox = ObjectBox.get().boxFor(Clapra.class);

            // Starts the load chain: access, user, filial users, Clapra, culture, Safxqua, quadra,
            // Safxquaxvar, variety, Visfin, Conxemp and the pending check, then
            // finalizaRecuperacao.
            recuperaAcesso();
        }
        return rootView;
    }

    /**
     * Only logs; nothing else happens in this method.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - inicializaAzure() ");
    }

    /**
     * Clears items left by the activity or by other fragments before inflating this screen's menu.
     * It then restyles two titles with MyApp.retornaMenuBlack.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_avaliacao, menu);
        menu.findItem(R.id.menu_historico_sincronizar)
                .setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_historico_sincronizar));
        menu.findItem(R.id.menu_historico_ajuda)
                .setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_historico_ajuda));
        // Keeps the new-quadra item so fazAcesso can toggle its visibility once access rows are
        // known.
        menu_historico_nova_quadra = menu.findItem(R.id.menu_historico_nova_quadra);
    }

    /**
     * Every action is ignored while a showcase tour is open. Each item id is checked in its own
     * if, and the call is always passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (((MainActivity) getActivity()).showcaseView == null) {
            // New assessment: several preference keys are reset (the boolean flags to false,
            // "sepvarava" to true, id_ordser and tipaplagr to null). QuadralistSafxquaActivity is
            // then opened through retornoTalhao, which goes on to the type picker and
            // NovaAvaTabActivity.
            if (item.getItemId() == R.id.menu_nova_avaliacao) {
                cancelarTodosAsk();
                SharedPreferences prefs2 = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorQuadra = prefs2.edit();
                editorQuadra.putString("posicao_tab_ordser", "Quadra");
                editorQuadra.putString("id_empresa", appGeral.getId_empresa());
                editorQuadra.putBoolean("exibirTodos", false);

                editorQuadra.putBoolean("adubacao", false);
                editorQuadra.putBoolean("aplagr", false);
                editorQuadra.putBoolean("colheita", false);
                editorQuadra.putBoolean("plantio", false);
                editorQuadra.putBoolean("presol", false);

                editorQuadra.putString("tipaplagr", null);
                editorQuadra.putBoolean("sepvar", false);
                editorQuadra.putString("id_ordser", null);
                editorQuadra.putBoolean("editar", false);
                editorQuadra.putBoolean("sepvarava", true);
                editorQuadra.putBoolean("execucao", false);
                editorQuadra.apply();

                Intent intent = new Intent(getActivity(), QuadralistSafxquaActivity.class);
                intent.putExtra("id_empresa", appGeral.getId_empresa());
                intent.putExtra("exibirTodos", false);
                intent.putExtra("colheita", false);
                retornoTalhao.launch(intent);
            }
            // The sync item runs iniciaEnvio directly, without the pending-text check that the
            // progress strip uses.
            if (item.getItemId() == R.id.menu_historico_sincronizar) {
                iniciaEnvio();
            }
            // The help item replays the tour even after it has been seen.
            if (item.getItemId() == R.id.menu_historico_ajuda) {
                setarShowCaseView();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Restores the drawer item and the action bar look, reloads missing MyApp ids from preferences
     * and records "telaAberta". A full reload runs only after an onPause and only while
     * "nao_atualizar_historico" is false. If that key is true, mPausou stays true, so the next
     * onResume checks again.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", "FragmentAvaliacaoLista - onResume()");

        ((MainActivity) getActivity()).setMenu(R.id.menu_drawer_avaliacao);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            (((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayShowTitleEnabled(false);// desabilita de vez os textos
        }

        // appGeral is assigned only in onCreateView, so it is looked up again here in case that
        // has not happened.
        if (appGeral == null) {
            Logcat.i("renviTo", "FragmentAvaliacaoLista - onResume()  - appGeral is null");
            appGeral = ((MyApp) getActivity().getApplicationContext());
        }
        // Unlike onCreateView, this restore does not reload the user name or reset the history
        // icon.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "FragmentAvaliacaoLista - onResume()  - getId_filial, getId_safra, getId_usuario is null");
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);
        }
        // Records "telaAberta" as "FragmentHistorico". onPause compares MainActivity.mClasseAtual
        // with the same name before hiding the tour.
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorAntes = prefs.edit();
        editorAntes.putString("telaAberta", "FragmentHistorico");
        editorAntes.apply();

        // Reattaches the version listener removed in onPause and restarts the whole chain from
        // recuperaAcesso. mPausou is cleared only after the reload has been started.
        if (mPausou) {
            boolean naoAtualizar = prefs.getBoolean("nao_atualizar_historico", false);
            if (naoAtualizar == false) {
                Logcat.i("renviTo", "FragmentAvaliacaoLista - onResume() - mPausou");
                addListenerVersao();
                recuperaAcesso();
                mPausou = false;
            }
        }
    }

    /**
     * Pauses the screen. The version listener is detached so it stops updating views, mPausou is
     * set for onResume, and the showcase is hidden and dropped when MainActivity's current class
     * is not "FragmentHistorico". Errors in these steps are logged and recorded. The empresa,
     * filial and safra ids are then written to preferences, where onCreateView and onResume
     * restore them from.
     */
    @Override
    public void onPause() {
        Logcat.i("renviTo", "FragmentAvaliacaoLista - onPause()");
        try {
            if (listenerVersao != null && mRefVersao != null) {
                mRefVersao.removeEventListener(listenerVersao);
            }
            mPausou = true;
            super.onPause();

            // The tour is kept when MainActivity still reports "FragmentHistorico" as its current
            // class.
            if (!((MainActivity) getActivity()).mClasseAtual.equals("FragmentHistorico")) {
                Logcat.i("renviTo", "FragmentAvaliacaoLista - n\u00e3o \u00e9 fragmentoHistorico(), vai remover listeners");
                if (((MainActivity) getActivity()).showcaseView != null) {
                    ((MainActivity) getActivity()).showcaseView.hide();
                    ((MainActivity) getActivity()).showcaseView = null;
                }
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentAvaliacaoLista - onPause() ERRO: " + e.getMessage());
            appGeral.gravarErro("FragmentAvaliacaoLista - onPause() ERRO: " + e.getMessage());
        }
        // This write is outside the try, so it runs even when the steps above failed.
        SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorAntes = prefs.edit();
        editorAntes.putString("id_empresa", appGeral.getId_empresa());
        editorAntes.putString("id_filial", appGeral.getId_filial());
        editorAntes.putString("id_safra", appGeral.getId_safra());
        editorAntes.apply();
    }

    /**
     * Cancels the tasks held in fields and closes the progress dialog. The UI steps that check
     * isCancelled then do not start the next step of the chain.
     */
    @Override
    public void onDestroy() {
        Logcat.i("renviTo", "FragmentAvaliacaoLista - onDestroy()");
        super.onDestroy();
        cancelarTodosAsk();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", "FragmentAvaliacaoLista - onStop()");
    }

    /**
     * Result path that uses request codes. Code 1 sets the type filter and code 4 the setor
     * filter. Code 2 stores the chosen quadra and opens the type picker with code 3, and code 3
     * saves the selection and opens NovaAvaTabActivity. These branches do the same work as
     * retornoClasse, retornoSetor, retornoTalhao and retornoTipava, so a change to one needs the
     * same change in the other.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", "FragmentAvaliacaoLista - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
        // Each branch also requires RESULT_OK, so a cancelled picker leaves the filters and the
        // selection as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            id_clapra = data.getStringExtra("id_clapra");
            descricao_clapra = data.getStringExtra("descricao_clapra");
            setaTipo();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            setor = data.getStringExtra("setor");
            setaSetor();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            id_quadra = data.getStringExtra("id_quadra");
            descricao_quadra = data.getStringExtra("descricao_quadra");
            id_cultura = data.getStringExtra("id_cultura");
            id_safxqua = data.getStringExtra("id_safxqua");
            id_safxquaxvar = data.getStringExtra("id_safxquaxvar");
            id_variedade = data.getStringExtra("id_variedade");
            // tem caso que é vazio, pode vir não setado e gerar um lixo
            if (data.getStringExtra("nome_cultura") != null) {
                nome_cultura = data.getStringExtra("nome_cultura");
            } else {
                nome_cultura = null;
            }

            // Asks for the type with "exibirTodos" false and every intent flag cleared. The answer
            // arrives in this method with request code 3.
            Intent intent = new Intent(getActivity(), TipoavaliacaolistActivity.class);
            intent.putExtra("exibirTodos", false);
            intent.setFlags(0);
            startActivityForResult(intent, 3);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            id_clapra = data.getStringExtra("id_clapra");
            descricao_clapra = data.getStringExtra("descricao_clapra");
            // When the matching safxqua has a non-empty Safxquaxvar list, the varieties of that
            // list that are not null are saved as JSON. Otherwise the saved list is cleared.
            Safxqua safxqua = Safxqua.recuperaList(listaSafxquasFinal, id_safxqua);
            if (safxqua != null && safxqua.getSafxquaxvarList() != null && safxqua.getSafxquaxvarList().size() > 0) {
                List<Variedade> mListVariedadeTemp = new ArrayList<>();
                for (Safxquaxvar safxquaxvar : safxqua.getSafxquaxvarList()) {
                    if (safxquaxvar.getVariedade() != null) {
                        mListVariedadeTemp.add(safxquaxvar.getVariedade());
                    }
                }
                saveListVariedadeSharedPref(mListVariedadeTemp);
            } else {
                saveListVariedadeSharedPref(null);
            }


            // Writes the full selection and resets per-assessment state. The point counters go to
            // 1, no photo is marked as saved, and the last type, image and variety name are
            // cleared. The current user is stored both as id_usuario and as id_usuario_ava.
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("id_clapra", id_clapra);
            edit.putString("descricao_clapra", descricao_clapra);
            edit.putString("id_quadra", id_quadra);
            edit.putString("nome_quadra", descricao_quadra);
            edit.putString("id_cultura", id_cultura);
            edit.putString("id_safxqua", id_safxqua);
            edit.putString("id_usuario", appGeral.getId_usuario());
            edit.putString("id_usuario_ava", appGeral.getId_usuario());
            edit.putString("id_safxquaxvar", id_safxquaxvar);
            edit.putString("nome_cultura", nome_cultura);
            edit.putString("id_variedade", id_variedade);
            edit.putString("nome_variedade", null);
            edit.putString("ultimo_tipo", null);
            edit.putBoolean("salvou_foto", false);
            edit.putInt("ponto", 1);
            edit.putString("img_cultura", null);
            edit.putInt("ponto_atual_procurando", 1);

            // dataString reuses "dataUltimaString" only when the picker returned "ultima_data" as
            // true; otherwise it is cleared.
            if (data.getBooleanExtra("ultima_data", false)) {
                edit.putString("dataString", prefs.getString("dataUltimaString", null));
            } else {
                edit.putString("dataString", null);
            }

            Intent intent = new Intent(getActivity(), NovaAvaTabActivity.class);
            intent.putExtra("id_quadra", id_quadra);
            intent.putExtra("id_cultura", id_cultura);
            intent.putExtra("id_safxqua", id_safxqua);
            intent.putExtra("id_variedade", id_variedade);
            intent.putExtra("id_safxquaxvar", id_safxquaxvar);
            intent.putExtra("nome_quadra", descricao_quadra);
            intent.putExtra("ponto_atual_procurando", 1);

            // apply() updates the in-memory preferences at once, so NovaAvaTabActivity sees these
            // values as soon as it starts.
            edit.apply();

            startActivity(intent);
        }
    }

    private void setaTipo() {
        //#########TIPO#########
        if (descricao_clapra != null) {
            // From Android N on, Html.fromHtml takes a mode flag; older releases use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvTipo.setText(Html.fromHtml("Tipo:<b> " + descricao_clapra, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvTipo.setText(Html.fromHtml("Tipo:<b> " + descricao_clapra));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvTipo.setText(Html.fromHtml("Tipo:<b> Todos", Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvTipo.setText(Html.fromHtml("Tipo:<b> Todos"));
            }
        }
        // Saving here keeps the type filter across view rebuilds and app restarts.
        SharedPreferences prefs5 = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorAntes2 = prefs5.edit();
        editorAntes2.putString("tipoAva", id_clapra);
        editorAntes2.putString("descricaoAva", descricao_clapra);
        editorAntes2.apply();
        // Refreshing applies the new filter to listaClapraFinal in memory; nothing is read from
        // the database again.
        if (listaClapraFinal != null && listaClapraFinal.size() > 0) {
            exibeQuadraResumo();
        }
    }

    /**
     * Same pattern as setaTipo for the setor label and the "setor" key. A null setor means every
     * setor is shown.
     */
    private void setaSetor() {
        // ########SETOR#########
        if (setor != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvSetor.setText(Html.fromHtml("Setor:<b> " + setor, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvSetor.setText(Html.fromHtml("Setor:<b> " + setor));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvSetor.setText(Html.fromHtml("Setor:<b> Todos", Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvSetor.setText(Html.fromHtml("Setor:<b> Todos"));
            }
        }
        SharedPreferences prefs5 = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorAntes2 = prefs5.edit();
        editorAntes2.putString("setor", setor);
        editorAntes2.apply();
        if (listaClapraFinal != null && listaClapraFinal.size() > 0) {
            exibeQuadraResumo();
        }
    }

    /**
     * Marks the tour as seen before building it, so it does not start on its own again even if it
     * is interrupted. The tour highlights tvTalhao, tvSetor, the new-quadra action (only if its
     * view exists in the activity at this moment) and fab2. A 300 ms fade that repeats forever in
     * reverse also starts on the empty-list message.
     */
    private void setarShowCaseView() {
        SharedPreferences prefs5 = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorAntes = prefs5.edit();
        editorAntes.putBoolean("showcase_historico", true);
        editorAntes.apply();

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(50);
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity());

        sequence.setConfig(config);
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(
                                tvTalhao
                        ).setShape(new RectangleShape(150, 100))
                        .setContentText(
                                "Vamos entender como funciona? \n\nAbaixo daqui s\u00e3o listados todos seus talh\u00f5es dispon\u00edveis.\nPara fazer um levantamento ou ver todos os realizados, basta pressionar em cima!")
                        .setDismissText("\u25ba Pressione aqui para seguir")
                        .setDismissOnTouch(true).setMaskColour(Color.argb(220, 46, 125, 50))
                        .build());
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(
                                tvSetor
                        ).setShape(new RectangleShape(150, 200))
                        .setContentText(
                                "Se a sua fazenda t\u00eam divis\u00f5es por 'setor', \u00e9 aqui que voc\u00ea pode 'filtrar' a exibi\u00e7\u00e3o dos talh\u00f5es.")
                        .setDismissText("\u25ba Pressione aqui para seguir")
                        .setDismissOnTouch(true).setMaskColour(Color.argb(220, 46, 125, 50))
                        .build());
        // The action's view exists only once the menu is inflated and the item is visible, so the
        // step is left out when the lookup returns null.
        if (getActivity().findViewById(R.id.menu_historico_nova_quadra) != null) {
            sequence.addSequenceItem(
                    new MaterialShowcaseView.Builder(getActivity())
                            .setTarget(
                                    getActivity().findViewById(R.id.menu_historico_nova_quadra)
                            ).setShape(new RectangleShape(150, 100))
                            .setContentText(
                                    "Pressionando aqui voc\u00ea pode inserir novos talh\u00f5es! A mesma op\u00e7\u00e3o est\u00e1 no menu do canto superior esquerdo (aquele com 3 tra\u00e7os)" +
                                            "," +
                                            "na op\u00e7\u00e3o Cadastro.")
                            .setDismissText("\u25ba Pressione aqui para seguir")
                            .setDismissOnTouch(true).setMaskColour(Color.argb(220, 46, 125, 50))
                            .build());
        }
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(
                                fab2
                        ).setShape(new RectangleShape(150, 50))
                        .setContentText(
                                "A partir deste bot\u00e3o (+) o APP faz identifica\u00e7\u00e3o autom\u00e1tica do talh\u00e3o atrav\u00e9s da sua " +
                                        "localiza\u00e7\u00e3o atual.\n" +
                                        "Para isso \u00e9 necess\u00e1rio que os talh\u00f5es estejam com o mapa...")
                        .setDismissText("\u25ba Pressione aqui para finalizar")
                        .setDismissOnTouch(true).setMaskColour(Color.argb(220, 46, 125, 50))
                        .build());

        // The fade runs from fully transparent to opaque and back; REVERSE with INFINITE repeats
        // keeps it blinking.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);

        tvNaoHaRegistro.startAnimation(animation);

        sequence.start();
    }

    /**
     * Cancels each task held in the fields below, interrupting it if it is running, and dismisses
     * the progress dialog. Tasks started without being stored in a field are not reached here.
     * AsyncTask.cancel does nothing on a task that has already finished, so calling this again
     * changes nothing. Any exception is only logged.
     */
    private void cancelarTodosAsk() {
        Logcat.i("renviTo", "FragmentAvaliacaoLista - cancelarTodosAsk()");
        try {
            if (taskAgevisfin != null) {
                taskAgevisfin.cancel(true);
            }
            if (taskConxemp != null) {
                taskConxemp.cancel(true);
            }
            if (taskVariedade != null) {
                taskVariedade.cancel(true);
            }
            if (taskSafxquaxvar != null) {
                taskSafxquaxvar.cancel(true);
            }
            if (taskQuadra != null) {
                taskQuadra.cancel(true);
            }
            if (taskCultura != null) {
                taskCultura.cancel(true);
            }
            if (taskFilial != null) {
                taskFilial.cancel(true);
            }
            if (taskEmpresa != null) {
                taskEmpresa.cancel(true);
            }
            if (taskUsuario != null) {
                taskUsuario.cancel(true);
            }
            if (taskVisfin != null) {
                taskVisfin.cancel(true);
            }
            if (taskPlucol != null) {
                taskPlucol.cancel(true);
            }
            if (taskPluviometro != null) {
                taskPluviometro.cancel(true);
            }
            if (taskFoto != null) {
                taskFoto.cancel(true);
            }
            if (taskObservacao != null) {
                taskObservacao.cancel(true);
            }
            if (taskEnvaut != null) {
                taskEnvaut.cancel(true);
            }
            if (taskIdsPragas != null) {
                taskIdsPragas.cancel(true);
            }
            if (taskPush != null) {
                taskPush.cancel(true);
            }
            if (taskPush2 != null) {
                taskPush2.cancel(true);
            }
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentAvaliacaoLista - cancelarTodosAsk() - Erro: " + e.getMessage());
        }
    }

    /**
     * First step of the load chain. It reads the user's access rows in the background. On the UI
     * thread it applies them with fazAcesso when there are any, then continues to recuperaUsuario
     * whether or not rows were found. If the background step throws, the error is recorded, the
     * dialog is closed and the chain stops.
     */
    private void recuperaAcesso() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - recuperaAcesso()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Runs on the pool thread; the result goes into a field that the UI runnable
                    // then reads.
                    mListAcesso = queryBuscaAcesso();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The UI step runs only if this task was not cancelled and the
                            // activity still exists; otherwise the chain ends here.
                            if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                                if (mListAcesso != null && mListAcesso.size() != 0) {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Acesso encontrada");
                                    fazAcesso();
                                } else {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Acesso N\u00c3O encontrada");
                                }
                                recuperaUsuario();
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentAvaliacaoLista Erro no recuperaAcesso()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logcat.w("renviTo", "FragmentAvaliacaoLista - Erro no recuperaAcesso()\n\n" + e.getMessage());
                                if (mProgressDialog != null) {
                                    if (mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }
                                }
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Access rows for the current filial and user that are not deleted. Returns null when the
     * query throws.
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaAcesso() -  id_usuario: " + appGeral.getId_usuario());
        try {
            return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial())
                            .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                            .and(Acesso_.deleted.equal(false)))
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaAcesso() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Turns access rows into three MyApp flags and into the visibility of the new-quadra action
     * and fab2, then saves the flags to preferences. Each flag is tied to one fixed control id.
     * With no rows at all, everything is allowed. With rows, a missing planning entry hides the
     * action but leaves MyApp.exibir_planejamento unchanged, and missing levantamento or ordser
     * entries set those flags to true.
     */
    private void fazAcesso() {
        boolean achouPlanejamento = false;
        boolean achouLevantamento = false;
        boolean achouOrdser = false;

        if (mListAcesso != null && mListAcesso.size() > 0) {
            for (Acesso acesso : mListAcesso) {

                if (acesso.getId_controleacesso() != null) {
                    // The first control id sets exibir_planejamento from isInclusao and shows the
                    // new-quadra action only when inclusion is allowed.
                    if (acesso.getId_controleacesso().equals("7F2592F2-8334-4E74-A1F1-B9F447BF87FB")) {
                        MyApp.exibir_planejamento = acesso.isInclusao();
                        if (menu_historico_nova_quadra != null) {
                            if (acesso.isInclusao()) {
                                menu_historico_nova_quadra.setVisible(true);
                            } else {
                                menu_historico_nova_quadra.setVisible(false);
                            }
                        }
                        achouPlanejamento = true;
                    }
                    // The second control id sets exibir_levantamento from isVisualizacao. fab2 is
                    // hidden when isInclusao is false and is never made visible here.
                    if (acesso.getId_controleacesso().equals("CA23073F-0922-4010-9D18-5D583DE58F87")) {
                        MyApp.exibir_levantamento = acesso.isVisualizacao();

                        if (fab2 != null) {
                            if (!acesso.isInclusao()) {
                                fab2.setVisibility(View.GONE);
                            }
                        }
                        achouLevantamento = true;
                    }
                    // The third control id sets exibir_ordser from isVisualizacao.
                    if (acesso.getId_controleacesso().equals("DD904241-F8B8-41C2-BC2C-C0FD1E84F509")) {
                        MyApp.exibir_ordser = acesso.isVisualizacao();
                        achouOrdser = true;
                    }
                }
            }
            // Planning rights exist only through an explicit matching row; without one the action
            // is hidden.
            if (achouPlanejamento == false && menu_historico_nova_quadra != null) {
                menu_historico_nova_quadra.setVisible(false);
            }
            // achouLevantamento is false inside this branch, so the assignment sets the flag to
            // true.
            if (achouLevantamento == false) {
                MyApp.exibir_levantamento = !achouLevantamento;
            }
            if (achouOrdser == false) {
                MyApp.exibir_ordser = true;
            }
        } else {
            // With no access rows at all, each flag is true and the action is shown.
            // recuperaAcesso only calls this method when rows exist, so this branch is reached
            // only from other callers.
            MyApp.exibir_planejamento = true;
            MyApp.exibir_levantamento = true;
            MyApp.exibir_ordser = true;
            if (menu_historico_nova_quadra != null) {
                menu_historico_nova_quadra.setVisible(true);
            }
        }
        SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("exibir_planejamento", MyApp.exibir_planejamento);
        edit.putBoolean("exibir_levantamento", MyApp.exibir_levantamento);
        edit.putBoolean("exibir_ordser", MyApp.exibir_ordser);
        edit.apply();
    }

    /**
     * Checks the signed-in user against the local Usuario row. An inactive user, or a stored senha
     * that differs from the "senha" preference, stops the chain with an alert whose OK leads to
     * LoginActivity. A missing row is recorded as an error, but the chain continues, as it does on
     * a match.
     */
    private void recuperaUsuario() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - recuperaUsuario()");
        runAsyncTask(taskUsuario = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Usuario> mListUsuario = queryBuscaUsuario();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                                if (mListUsuario != null && mListUsuario.size() != 0) {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Usuario encontrada");
                                    SharedPreferences prefs2 = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                                    Usuario usuario = mListUsuario.get(0);
                                    // The inactive check comes first, so an inactive user is
                                    // stopped even when the password matches.
                                    if (usuario.isAtivo() == false) {
                                        mProgressDialog.dismiss();
                                        appGeral.gravarErro("FragmentAvaliacaoLista - Usu\u00e1rio desativado " +
                                                appGeral.getId_usuario());

                                        mostraAlertProblemaELogin(getResources().getString(R.string.atencao), getResources().getString(R.string.usuario_desativado));
                                    } else if (usuario.getSenha().equals(prefs2.getString("senha", ""))) {
                                        recuperaUsuarioFilial();
                                    } else {
                                        mProgressDialog.dismiss();
                                        appGeral.gravarErro("FragmentAvaliacaoLista - Usu\u00e1rio com senha invalida: " +
                                                appGeral.getId_usuario());

                                        mostraAlertProblemaELogin(getResources().getString(R.string.atencao), getResources().getString(R.string.usuario_senha_atual_nao_confere));
                                    }
                                } else {
                                    // Continuing without a row lets the list load for an id that
                                    // has no local Usuario record.
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Usuarios N\u00c3O encontradas");
                                    appGeral.gravarErro("FragmentAvaliacaoLista - Usu\u00e1rio n\u00e3o econtrado: " +
                                            appGeral.getId_usuario());
                                    recuperaUsuarioFilial();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentAvaliacaoLista Erro no recuperaUsuario()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logcat.w("renviTo", "FragmentAvaliacaoLista - Erro no recuperaUsuario()\n\n" + e.getMessage());
                                if (mProgressDialog != null) {
                                    if (mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }
                                }
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Returns an empty list rather than null on error, so recuperaUsuario treats a failed query as
     * a missing user and goes on.
     */
    private List<Usuario> queryBuscaUsuario() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaUsuario()  ");
        try {
            return usuarioBox.query(Usuario_.id.equal(appGeral.getId_usuario())
                            .and(Usuario_.deleted.equal(false)))
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaUsuario() ERRO: " + e.getMessage());
        }
        return new ArrayList<>();
    }

    /**
     * Loads the filial's users so assessments can show author names. An empty result only logs,
     * and the chain goes on to recuperaClapra with the current empresa. Its UI step also requires
     * isAdded(), and its error path hides the progress strip instead of closing the dialog.
     */
    private void recuperaUsuarioFilial() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - recuperaUsuarioFilial()");
        runAsyncTask(taskUsuario = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaUsuarios = queryBuscaUsuarioFilial();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // isAdded() is also checked here because getResources and similar
                            // calls need the fragment to be attached.
                            if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                                if (listaUsuarios != null && listaUsuarios.size() != 0) {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Usuario encontrada");
                                } else {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Usuarios N\u00c3O encontradas");
                                }
                                recuperaClapra(appGeral.getId_empresa());
                            }
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Erro no recuperaUsuario()\n\n" + e.getMessage());
                    appGeral.gravarErro("FragmentAvaliacaoLista - Erro no recuperaUsuario()\n\n" + e.getMessage());
                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                    lnProgresso.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Filialusuario rows of the current filial that are not deleted; returns an empty list on
     * error.
     */
    private List<Filialusuario> queryBuscaUsuarioFilial() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaUsuarioFilial()  ");
        try {
            return filialusuarioBox.query(Filialusuario_.id_filial.equal(appGeral.getId_filial())
                            .and(Filialusuario_.deleted.equal(false)))
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaUsuario() ERRO: " + e.getMessage());
        }
        return new ArrayList<>();
    }

    /**
     * Loads the empresa's Clapra rows. Its UI step continues to recuperaCultura whether anything
     * was found or not. This task is started without being stored in a field, and its UI step does
     * not check isCancelled.
     */
    private void recuperaClapra(String id_empresa) {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - recuperaClapra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaClapra = queryBuscaClapra(id_empresa);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listaClapra != null && listaClapra.size() != 0) {
                                Logcat.w("renviTo", "FragmentAvaliacaoLista - Clapra encontrada");
                                // Keeps only rows whose id_empresa equals the argument, but only
                                // when at least one row does. If none does, the list stays as it
                                // was read.
                                List<Clapra> listaFiltradaEmpresa = StreamSupport.stream(listaClapra).
                                        filter(clapra -> clapra.getId_empresa().equals(id_empresa))
                                        .collect(java9.util.stream.Collectors.toList());
                                if (listaFiltradaEmpresa.size() > 0) {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Clapra encontrada DA EMPRESA");
                                    listaClapra = listaFiltradaEmpresa;
                                }
                            } else {
                                Logcat.w("renviTo", "FragmentAvaliacaoLista - Clapras N\u00c3O encontradas");
                            }

                            recuperaCultura();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Erro no recuperaClapra()\n\n" + e.getMessage());
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mProgressDialog != null) {
                                    if (mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }
                                }
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Clapra rows of the given empresa that are not deleted. Returns null on error, which
     * recuperaClapra treats as nothing found.
     */
    private List<Clapra> queryBuscaClapra(String id_empresa) {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaClapra() - id_empresa: " + id_empresa);
        try {
            return clapraBox.query(Clapra_.id_empresa.equal(id_empresa)
                            .and(Clapra_.deleted.equal(false)))
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaClapra() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Loads the empresa's cultures. With none found it falls back to recuperaCulturaPadrao;
     * otherwise it goes on to recuperaSafxqua.
     */
    private void recuperaCultura() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - recuperaCultura()");
        runAsyncTask(taskCultura = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaCulturas = queryBuscaCultura(appGeral.getId_empresa());
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                                if (listaCulturas != null && listaCulturas.size() != 0) {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Cultura encontrada");
                                    recuperaSafxqua();
                                } else {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Culturas N\u00c3O encontradas");
                                    // The fallback reuses the taskCultura field, replacing the
                                    // handle of this finished task.
                                    recuperaCulturaPadrao();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentAvaliacaoLista Erro no recuperaCultura()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Erro no recuperaCultura()\n\n" + e.getMessage());
                                    if (mProgressDialog != null) {
                                        if (mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
                return null;
            }
        });
    }

    /**
     * Fallback culture load that uses the fixed empresa id "1". If that finds nothing as well, the
     * chain skips the Safxqua, quadra, Safxquaxvar, variety, Visfin, Conxemp and pending steps and
     * goes straight to finalizaRecuperacao. That method then sees whatever those lists held
     * before; on a first load listaSafxquas is empty and listaVisfin is null, so only the
     * empty-list message shows.
     */
    private void recuperaCulturaPadrao() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - recuperaCultura()");
        runAsyncTask(taskCultura = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The result replaces listaCulturas, so later culture lookups search the
                    // fallback set.
                    listaCulturas = queryBuscaCultura("1");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                                if (listaCulturas != null && listaCulturas.size() != 0) {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Cultura encontrada");
                                    recuperaSafxqua();
                                } else {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Culturas N\u00c3O encontradas");
                                    finalizaRecuperacao();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentAvaliacaoLista Erro no recuperaCultura()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Erro no recuperaCultura()\n\n" + e.getMessage());
                                    if (mProgressDialog != null) {
                                        if (mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
                return null;
            }
        });
    }

    /**
     * Cultures of the given empresa id that are not deleted; returns null on error.
     */
    private List<Cultura> queryBuscaCultura(String id_empresa) {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaCultura() ");
        try {
            return culturaBox.query(Cultura_.id_empresa.equal(id_empresa)
                            .and(Cultura_.deleted.equal(false)))
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaCultura() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Loads the Safxqua rows of the current safra and filial and continues to recuperaQuadra
     * whether anything was found or not.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - recuperaSafxqua()");
        runAsyncTask(taskSafxqua = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The counter reset runs on the pool thread before the query.
                    qtdSafxquaxvarConsultada = 0;
                    listaSafxquas = queryBuscaSafxqua();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                                if (listaSafxquas != null && listaSafxquas.size() != 0) {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Safxqua encontrada");
                                } else {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Safxquas N\u00c3O encontradas");
                                }

                                recuperaQuadra();
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentAvaliacaoLista Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                                    if (mProgressDialog != null) {
                                        if (mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
                return null;
            }
        });
    }

    /**
     * Filters by safra, filial and deleted=false. Returns null on error; finalizaRecuperacao then
     * skips the whole join.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaSafxqua() ");
        try {
            return safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra())
                            .and(Safxqua_.id_filial.equal(appGeral.getId_filial()))
                            .and(Safxqua_.deleted.equal(false)))
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaSafxqua() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Loads the filial's quadras. They supply the setor names and the Quadra attached to each
     * safxqua, and the step continues to recuperaSafxquaxvar.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - recuperaQuadra()");
        runAsyncTask(taskQuadra = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    qtdCoordenadaConsultada = 0;
                    listaQuadras = queryBuscaQuadra();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                                if (listaQuadras != null && listaQuadras.size() != 0) {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Quadra encontrada");
                                } else {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Quadras N\u00c3O encontradas");
                                }

                                recuperaSafxquaxvar();
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentAvaliacaoLista Erro no recuperaQuadra()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Erro no recuperaQuadra()\n\n" + e.getMessage());
                                    if (mProgressDialog != null) {
                                        if (mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
                return null;
            }
        });
    }

    /**
     * Quadras of the current filial that are not deleted; returns null on error, which leaves
     * safxquas without a Quadra.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaQuadra()  ");
        try {
            return quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial())
                            .and(Quadra_.deleted.equal(false)))
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaQuadra() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Loads the per-variety rows of the safra and filial, counts the completed load and continues
     * to recuperaVariedade.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - recuperaSafxquaxvar()");
        runAsyncTask(taskSafxquaxvar = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                                // Counted on the UI thread, and only when the step was not
                                // cancelled.
                                qtdSafxquaxvarConsultada++;
                                if (listaSafxquaxvars != null && listaSafxquaxvars.size() != 0) {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Safxquaxvar encontrada");
                                } else {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Safxquaxvars N\u00c3O encontradas");
                                }

                                recuperaVariedade();
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentAvaliacaoLista Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                                    if (mProgressDialog != null) {
                                        if (mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
                return null;
            }
        });
    }

    /**
     * Safxquaxvar rows of the current safra and filial that are not deleted. Returns null on
     * error; the sepvarava branch then finds no rows, and the other branch replaces null with an
     * empty list.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaSafxquaxvar()  ");
        try {
            return safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra())
                            .and(Safxquaxvar_.id_filial.equal(appGeral.getId_filial()))
                            .and(Safxquaxvar_.deleted.equal(false)))
                    .build()
                    .find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Loads the empresa's varieties, which finalizaRecuperacao looks up for each Safxquaxvar, then
     * continues to recuperaVisfin.
     */
    private void recuperaVariedade() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - recuperaVariedade()");
        runAsyncTask(taskVariedade = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaVariedades = queryBuscaVariedade();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                                if (listaVariedades != null && listaVariedades.size() != 0) {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Variedade encontrada");
                                } else {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Variedades N\u00c3O encontradas");
                                }

                                recuperaVisfin();
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentAvaliacaoLista Erro no recuperaVariedade()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Erro no recuperaVariedade()\n\n" + e.getMessage());
                                    if (mProgressDialog != null) {
                                        if (mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
                return null;
            }
        });
    }

    /**
     * Varieties of the current empresa that are not deleted; returns null on error.
     */
    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaVariedade() ");
        try {
            return variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Variedade_.deleted.equal(false)))
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaVariedade() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Loads the Visfin records that finalizaRecuperacao groups into list entries, then continues
     * to recuperaConxemp.
     */
    private void recuperaVisfin() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - recuperaVisfin()");
        runAsyncTask(taskVisfin = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaVisfin = queryBuscaVisfin();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                                if (listaVisfin != null && listaVisfin.size() != 0) {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Visfin encontrada");
                                } else {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Visfins N\u00c3O encontradas");
                                }

                                recuperaConxemp();
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentAvaliacaoLista Erro no recuperaVisfin()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Erro no recuperaVisfin()\n\n" + e.getMessage());
                                    if (mProgressDialog != null) {
                                        if (mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
                return null;
            }
        });
    }

    /**
     * Visfin rows of the current safra with tipo "AVA" that are not deleted, ordered by data from
     * oldest to newest; filial is not part of this filter. Returns null on error, and
     * finalizaRecuperacao then leaves listaClapraFinal and the list as they were.
     */
    private List<Visfin> queryBuscaVisfin() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaVisfin() ");
        try {
            return visfinBox.query(Visfin_.id_safra.equal(appGeral.getId_safra())
                            .and(Visfin_.tipo.equal("AVA"))
                            .and(Visfin_.deleted.equal(false)))
                    .order(Visfin_.data)
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaVisfin() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Loads the empresa's Conxemp settings and puts the first row into MyApp and preferences
     * through saveConxempShared. Without a row, the stored settings stay as they were. Then
     * continues to verificaPendenciasSincronizacao.
     */
    private void recuperaConxemp() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - recuperaConxemp()");
        runAsyncTask(taskConxemp = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Conxemp> mListConxemp = queryBuscaConxemp();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                                if (mListConxemp != null && mListConxemp.size() != 0) {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Conxemp encontrada");
                                    // Only the first row is used when several exist.
                                    conxemp = mListConxemp.get(0);
                                    appGeral.setConxemp(conxemp);
                                    saveConxempShared(appGeral.getConxemp());
                                } else {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Conxemps N\u00c3O encontradas");
                                }

                                verificaPendenciasSincronizacao();
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentAvaliacaoLista Erro no recuperaConxemp()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logcat.w("renviTo", "FragmentAvaliacaoLista - Erro no recuperaConxemp()\n\n" + e.getMessage());
                                if (mProgressDialog != null) {
                                    if (mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }
                                }
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Conxemp rows of the empresa that are not deleted; returns null on error, which
     * recuperaConxemp treats as none found.
     */
    private List<Conxemp> queryBuscaConxemp() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaConxemp() ");
        try {
            return conxempBox.query(Conxemp_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Conxemp_.deleted.equal(false)))
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaConxemp() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Shows the pending-sync strip when local Visfin rows of the safra are marked as inserted or
     * updated and no sync was started within the last 60 seconds, or ever. Example: a last sync
     * 90,000 ms ago gives 90 s, which is above 60, so the strip shows. At 30,000 ms the result is
     * 30 s and the strip is left as it was. Without such rows the strip is hidden. In each case
     * the chain then ends in finalizaRecuperacao.
     */
    private void verificaPendenciasSincronizacao() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - verificaPendenciasSincronizacao()");
        runAsyncTask(taskIdsPragas = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Visfin> idsPragas = queryBuscaVisfinIds();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                                if (idsPragas != null && idsPragas.size() != 0) {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - IDs de pragas usadas encontrada");
                                    SharedPreferences prefs3 = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs3.edit();
                                    // 0 means no sync has been recorded yet, and then the strip
                                    // shows at once.
                                    Long diferenca = prefs3.getLong("dataUltimaSincronizacaoLong", 0L);
                                    if (diferenca > 0) {
                                        Long diferencaAtual = Long.valueOf(new Date().getTime());
                                        // diferença em segundos desde a última sincronização
                                        diferenca = (diferencaAtual - diferenca) / 1000;
                                        // The text set here is the same string that the strip's
                                        // click handler and finalizaRecuperacao compare against.
                                        // The spinner is hidden because nothing is running yet.
                                        if (diferenca > 60) {
                                            lnProgresso.setVisibility(View.VISIBLE);
                                            progressBar.setVisibility(View.GONE);
                                            tvStatusAtualizacao.setText(getResources().getString(R.string.itens_pendentes_sincronizacao));
                                        }
                                    } else {
                                        lnProgresso.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);
                                        tvStatusAtualizacao.setText(getResources().getString(R.string.itens_pendentes_sincronizacao));
                                    }
                                } else {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - IDs de pragas usadas N\u00c3O encontradas");
                                    // With nothing pending, the strip is hidden even if an earlier
                                    // load had shown it.
                                    lnProgresso.setVisibility(View.GONE);

                                }
                                finalizaRecuperacao();
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentAvaliacaoLista Erro no recuperaFoto()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logcat.w("renviTo", "FragmentAvaliacaoLista - Erro no recuperaFoto()\n\n" + e.getMessage());
                                if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                    lnProgresso.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Visfin rows of the safra whose inseriu or atualizou flag is true, with no deleted or tipo
     * filter. Only whether any exist is used.
     */
    private List<Visfin> queryBuscaVisfinIds() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaVisfinIds() ");
        try {
            return visfinBox.query(Visfin_.id_safra.equal(appGeral.getId_safra())
                            .and(Visfin_.inseriu.equal(true).or(Visfin_.atualizou.equal(true))))
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAvaliacaoLista - queryBuscaVisfin() ERRO: " + e.getMessage());
        }
        return null;
    }


    /**
     * Runs a task on AsyncTask.THREAD_POOL_EXECUTOR instead of the default serial executor, so
     * chain steps are not queued behind other AsyncTasks in the process. If execution throws, for
     * example because the same task object was already started, the task is cancelled, the error
     * recorded and null returned. That chain then stops at this step.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> task) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                return task.execute();
            }
        } catch (Exception e) {
            // The handle field may already point at this task, so cancelling it keeps later checks
            // of isCancelled consistent.
            task.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + task.toString());
        }
        return null;
    }

    /**
     * Same as runAsyncTask for tasks that return a String, but without the error handling.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            return task.execute();
        }
    }

    /**
     * Stores the Conxemp fields under individual keys plus the whole object as JSON under
     * "mConfxemp". It also updates MyApp.distancia_pontos so the in-memory value matches the
     * stored one right away.
     */
    private void saveConxempShared(Conxemp conxemp) {
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("distancia_pontos", conxemp.getDistancia_pontos());
        edit.putString("nomqua", conxemp.getNomqua());
        edit.putString("nomvar", conxemp.getNomvar());
        edit.putString("nomset", conxemp.getNomset());
        edit.putBoolean("naoenvdadaut", conxemp.isNaoenvdadaut());
        edit.putBoolean("mododinamico", conxemp.isMododinamico());
        MyApp.distancia_pontos = conxemp.getDistancia_pontos();
        // Gson serializes every field of the object, so the JSON follows the Conxemp class's
        // fields as they are.
        edit.putString("mConfxemp", new Gson().toJson(conxemp));
        edit.apply();
    }

    /**
     * Adds a setor name once. "Favorito" is never added, and names are compared exactly, so
     * "Norte" and "norte" would both be kept. Callers pass only names that are not null or empty.
     */
    private void addSetor(String setor) {
        if (mListSetor != null) {
            boolean existe = false;
            for (String item : mListSetor) {
                if (item.equals(setor) || setor.equals("Favorito")) {
                    existe = true;
                    break;
                }
            }
            if (existe == false) {
                mListSetor.add(setor);
            }
        }
    }

    /**
     * Final load step, run on the UI thread. It collects setor names, builds listaSafxquasFinal by
     * joining each Safxqua with its Quadra, Cultura, varieties and pending schedule, then groups
     * Visfin records into Clapra entries for the list. At the end it sets the empty message and
     * the progress strip and closes the dialog. It reads the list fields filled by the earlier
     * steps, so it must run after them.
     */
    private void finalizaRecuperacao() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - finalizaRecuperacao()");
        // Setor names are gathered from every quadra of the filial, not only those with a Safxqua
        // in this safra.
        if (listaQuadras != null) {
            for (Quadra quadra : listaQuadras) {
                if (quadra.getSetor() != null && !quadra.getSetor().isEmpty()) {
                    addSetor(quadra.getSetor());
                }
            }
        }

        // listaSafxquasFinal gets a new list rather than being cleared, so a reference kept from
        // an earlier load still holds the old entries.
        if (listaSafxquas != null) {
            listaSafxquasFinal = new ArrayList<>();
            for (Safxqua safxqua : listaSafxquas) {

                if (safxqua.getId_quadra() != null && listaQuadras != null) {
                    // Each safxqua gets a new Quadra built from its match in listaQuadras.
                    Quadra quadra = new Quadra(Quadra.recuperaList(listaQuadras, safxqua.getId_quadra()));
                    safxqua.setQuadra(quadra);
                    // Coordinates are attached only when MyApp.iconHistorico is not the agenda
                    // icon and listaCoordenadas has entries. Each quadra then gets the coordinates
                    // whose id_quadra equals its id, and only if at least one matches.
                    if (MyApp.iconHistorico != R.drawable.ic_view_agenda_white_24dp) {
                        if (listaCoordenadas != null && listaCoordenadas.size() > 0) {
                            List<Coordenada> mListtCoordenada = new ArrayList<>();

                            if (listaCoordenadas != null && listaCoordenadas.size() > 0) {
                                for (Coordenada coordenada : listaCoordenadas) {
                                    if (coordenada.getId_quadra().equals(quadra.getId())) {
                                        mListtCoordenada.add(coordenada);
                                    }
                                }
                            }
                            if (mListtCoordenada.size() > 0) {
                                quadra.setListCoodernadas(mListtCoordenada);
                            }
                        }
                    }
                }
                // Attaches the matching Cultura through MyApp.clone.
                if (safxqua.getId_cultura() != null && listaCulturas != null) {
                    safxqua.setCultura(MyApp.clone(Cultura.recuperaList(listaCulturas, safxqua.getId_cultura())));
                }

                /// faz em loop de sumarizar tudo de dados do 2 nivel
                if (safxqua.isSepvarava()) {
                    // With sepvarava set, the safxqua is listed once per matching Safxquaxvar.
                    // Each entry is a clone carrying that row's variety, display name, culture
                    // when the row has one, and dates. Only when no row matches is the safxqua
                    // itself listed.
                    List<Safxquaxvar> listaSafxquaxvarSelecionadas = new ArrayList<>();
                    boolean adicionou = false;
                    if (listaSafxquaxvars != null) {
                        for (Safxquaxvar safxquaxvar : listaSafxquaxvars) {
                            if (safxquaxvar.getId_safxqua().equals(safxqua.getId())) {
                                Safxqua safxqua2 = MyApp.clone(safxqua); // clono para não usar as mesmas referências já sumarizadas pro talhão
                                safxqua2.setVariedade(Variedade.recuperaList(listaVariedades, safxquaxvar.getId_variedade()));
                                safxquaxvar.setVariedade(Variedade.recuperaList(listaVariedades, safxquaxvar.getId_variedade()));
                                safxqua2.setNomexi(safxquaxvar.getNomexi());
                                if (safxquaxvar.getId_cultura() != null && !safxquaxvar.getId_cultura().isEmpty()) {// já atualiza cultura
                                    safxqua2.setCultura(Cultura.recuperaList(listaCulturas, safxquaxvar.getId_cultura()));
                                    safxqua2.setId_cultura(safxquaxvar.getId_cultura());
                                }
                                safxqua2.setNomexi(safxquaxvar.getNomexi());
                                // data_ultalt is the sort value: the last assessment time for this
                                // row, or -1 when there is none.
                                safxqua2.setDatultvisfinDate(null);
                                if (safxquaxvar.getDatultvisfin() != null) {
                                    safxqua2.setData_ultalt(safxquaxvar.getDatultvisfin().getTime());// para ordenar a tela de acordo a data
                                    safxqua2.setDatultvisfinDate(safxquaxvar.getDatultvisfin());
                                } else {
                                    // fazer essa voltinha dupla para planejamentos sem realizações não exibirem a data de 01/01/1970 na tela
                                    safxqua2.setData_ultalt(-1);
                                }
                                // Day count between today and the last assessment date, with both
                                // cut to midnight by formatting and parsing them as dd/MM/yyyy.
                                // Example: today at 15:00 and a date three days earlier at 09:00
                                // become two midnights three days apart, giving 3. A null date
                                // makes format throw; that is caught and logged, and
                                // dias_levantamento keeps its previous value.
                                try {
                                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                                    Date hoje = new Date();
                                    Date datultvisfin = safxqua2.getDatultvisfin();
                                    long from = formatter.parse(formatter.format(hoje)).getTime();
                                    long to = formatter.parse(formatter.format(datultvisfin)).getTime();
                                    safxqua2.setDias_levantamento(Math.abs(from - to) / (1000 * 60 * 60 * 24));
                                } catch (Exception e) {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - finalizaRecuperacao() erro dias levantamento");
                                }
                                safxqua2.setSafxquaxvar(safxquaxvar);
                                // Attaches the first Agevisfin of this Safxquaxvar that has no
                                // datexe, then stops looking.
                                if (listaAgevisfins != null && listaAgevisfins.size() > 0) {
                                    for (Agevisfin item : listaAgevisfins) {
                                        if (item.getId_safxquaxvar() != null && item.getId_safxquaxvar().equals(safxquaxvar.getId()) && item.getDatexe() == null) {
                                            safxqua2.setAgevisfin(item);
                                            // Days until datpre: the millisecond difference
                                            // divided by a day, truncated toward zero, then moved
                                            // one step away from zero and raised by one more.
                                            // Example: 2.5 days ahead gives 2, then 3, then 4; 1.5
                                            // days ago gives -1, then -2, then -1.
                                            Date date = new Date(item.getDatpre().getTime());
                                            long dif = (date.getTime() - (new Date().getTime())) / (1000 * 60 * 60 * 24);
                                            if (dif < 0) {
                                                dif--;
                                            } else {
                                                dif++;
                                            }
                                            dif++;
                                            safxqua2.setDias_agendamento(dif);
                                            break;
                                        }
                                    }
                                }
                                listaSafxquasFinal.add(safxqua2);
                                adicionou = true;
                            }
                        }
                    }

                    // No Safxquaxvar matched, so the safxqua is listed whole. It goes straight to
                    // adicionaSafxquaNaLista and does not get the day count computed below.
                    if (adicionou == false){
                        adicionaSafxquaNaLista(safxqua, listaAgevisfins);
                    }


                    continue; // pq já irá adicionar o talhão na lista por safxquaxvar
                } else {
                    // Without sepvarava, the safxqua's Safxquaxvar rows are attached only as its
                    // list, each with its variety looked up. That list is what the type-picker
                    // result later saves as the variety choices.
                    List<Safxquaxvar> listaSafxquaxvarsBusca = listaSafxquaxvars;
                    if(listaSafxquaxvarsBusca == null){
                        listaSafxquaxvarsBusca = new ArrayList<>();
                    }
                    // The null guard above lets this stream run even when the Safxquaxvar load
                    // failed.
                    List<Safxquaxvar> listTemp = java9.util.stream.StreamSupport.stream(listaSafxquaxvarsBusca).filter(item -> item.getId_safxqua().equals(safxqua.getId()))
                            .collect(java9.util.stream.Collectors.toList());
                    // verifica se nesse talhão tem alguma variedade para selecionar no 2 nível de exibição
                    if (listTemp != null && listTemp.size() > 0) {
                        for (Safxquaxvar item : listTemp) {
                            item.setVariedade(Variedade.recuperaList(listaVariedades, item.getId_variedade()));
                        }
                        safxqua.setSafxquaxvarList(listTemp);
                    }
                }
                /// ------------------ OUTROS VALORES ----------------- ///
                try {
                    // Same midnight-to-midnight day count as above, here for the safxqua itself.
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    Date hoje = new Date();
                    Date datultvisfin = safxqua.getDatultvisfin();
                    long from = formatter.parse(formatter.format(hoje)).getTime();
                    long to = formatter.parse(formatter.format(datultvisfin)).getTime();
                    safxqua.setDias_levantamento(Math.abs(from - to) / (1000 * 60 * 60 * 24));
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentAvaliacaoLista - finalizaRecuperacao() erro dias levantamento");
                }
                // Adds the safxqua with its pending schedule and its sort value.
                adicionaSafxquaNaLista(safxqua, listaAgevisfins);

            }
            // Sorts with Safxqua's natural ordering, after data_ultalt and the descriptions were
            // set above.
            Collections.sort(listaSafxquasFinal);
            // ------------------------- CLAPRAS -----------------------//
            if(listaVisfin!=null){
                // listaClapraFinal is cleared and refilled in place. An adapter created from it
                // earlier sees the new contents but is notified of nothing until exibeQuadraResumo
                // installs a new adapter.
                listaClapraFinal.clear();
                // Groups Visfin records so that each list entry stands for one combination of
                // place, dataString, Clapra id and user. The place is the Safxquaxvar id when set,
                // else the Safxqua id. Two records with the same place, date, Clapra and user
                // become one entry, and a third that differs only in user becomes a second entry.
                Map<Object, List<Visfin>> hashVisfins = StreamSupport.stream(listaVisfin).collect(
                        Collectors.groupingBy(obj ->
                                ((obj.getId_safxquaxvar() == null) ? obj.getId_safxqua() : obj.getId_safxquaxvar()) + "_" + obj.getDataString() + "_" + obj.getId_clapra() + "_" + obj.getId_usuario()
                        ));

                Iterator it = hashVisfins.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Object, List<Visfin>> entry = (Map.Entry<Object, List<Visfin>>) it.next();
                    List<Visfin> values = entry.getValue();
                    // Only the first record of each group is used for the entry. Groups whose
                    // Clapra id is null or not found in listaClapra are dropped.
                    Visfin visfin = values.get(0);

                    // A Clapra rather than a Safxqua is the list item, so the type filter can
                    // match entries by Clapra id.
                    Clapra clapraEncontrada = (visfin.getId_clapra() != null && listaClapra != null) ? Clapra.recuperaList(listaClapra, visfin.getId_clapra()) : null;
                    if (clapraEncontrada != null) {
                        Clapra clapra = MyApp.clone(clapraEncontrada);
                        clapra.setVisfin(MyApp.clone(visfin)); // clono as referencias, senão ao atualizar um atualiza todos da iteracao
                        // Looked up in listaSafxquas, whose objects had their Quadra and Cultura
                        // set in the loop above. exibeQuadraResumo reads the setor through this
                        // Safxqua.
                        clapra.setSafxqua(Safxqua.recuperaList(listaSafxquas, visfin.getId_safxqua()));
                        if(visfin.getId_safxquaxvar()!=null){
                            clapra.setSafxquaxvar(Safxquaxvar.recuperaList(listaSafxquaxvars, visfin.getId_safxquaxvar()));
                        }
                        // The author name is set only when the Filialusuario has a nome; prinom is
                        // preferred when it is present.
                        if (listaUsuarios != null && listaUsuarios.size() > 0) {
                            Filialusuario filialusuario = Filialusuario.recuperaList(listaUsuarios, visfin.getId_usuario());
                            if (filialusuario != null) {
                                if (filialusuario.getNome() != null) {
                                    clapra.setNomusu(filialusuario.getPrinom() != null ? filialusuario.getPrinom() : filialusuario.getNome());
                                }
                            }
                        }
                        listaClapraFinal.add(clapra);
                    }
                }

                // groupingBy does not promise any iteration order, so this sort sets the order in
                // which entries are shown.
                Collections.sort(listaClapraFinal);
                exibeQuadraResumo();
            }
        }
        // The empty message follows listaSafxquas, not the filtered assessments, so it stays
        // hidden when places exist but no assessment matches the filters.
        if (listaSafxquas != null && listaSafxquas.size() > 0) {
            tvNaoHaRegistro.setVisibility(View.GONE);
        } else {
            tvNaoHaRegistro.setVisibility(View.VISIBLE);
        }
        // The strip stays visible only when verificaPendenciasSincronizacao left the pending text
        // in it.
        if (tvStatusAtualizacao.getText().equals(getResources().getString(R.string.itens_pendentes_sincronizacao)) == false) {
            lnProgresso.setVisibility(View.GONE);
        }
        // Closing the dialog here ends the normal load.
        if (mProgressDialog != null) {
            mProgressDialog.hide();
            mProgressDialog.dismiss();
        }
    }

    /**
     * Attaches the first pending Agevisfin of the safxqua (one with no datexe), using the same day
     * arithmetic as finalizaRecuperacao. It then sets data_ultalt for sorting and appends a clone
     * to listaSafxquasFinal.
     */
    private void adicionaSafxquaNaLista(Safxqua safxqua, List<Agevisfin> listaAgevisfins) {
        if (listaAgevisfins != null && listaAgevisfins.size() > 0) {
            for (Agevisfin item : listaAgevisfins) {
                if (item.getId_safxqua().equals(safxqua.getId()) && item.getDatexe() == null) {
                    safxqua.setAgevisfin(item);
                    Date date = new Date(item.getDatpre().getTime());
                    long dif = (date.getTime() - (new Date().getTime())) / (1000 * 60 * 60 * 24);
                    if (dif < 0) {
                        dif--;
                    } else {
                        dif++;
                    }
                    dif++;
                    safxqua.setDias_agendamento(dif);
                    break;
                }
            }
        }
        // A favourite with a last date gets data_ultalt -1 and a leading space before its quadra
        // description. A safxqua with no last date also gets -1, but no space, so planning rows
        // without an assessment do not show an epoch date.
        if (safxqua.getDatultvisfin() != null) {
            if (safxqua.isFavorito()) {
                safxqua.setData_ultalt(-1);
                safxqua.getQuadra().setDescricao(" " + safxqua.getQuadra().getDescricao()); // acerca de posicao
            } else {
                safxqua.setData_ultalt(safxqua.getDatultvisfin().getTime());// para ordenar a tela de acordo a data
            }
        } else {
            // fazer essa voltinha dupla para planejamentos sem realizações não exibirem a data de 01/01/1970 na tela
            safxqua.setData_ultalt(-1);
        }

        // A clone is added, so later changes to the safxqua object do not affect the listed entry.
        listaSafxquasFinal.add(MyApp.clone(safxqua));
    }

    /**
     * Removes any earlier listener first, so repeated calls from onCreateView and onResume leave
     * one listener attached, then watches "informacoes/versao". When "atual" parses to a number
     * above the built-in 434, the banner shows the new name and date; at or below it, the banner
     * is hidden. Example: "435" shows it and "434" hides it. A non-numeric atual, or a missing
     * nome or data, throws; this is logged and recorded.
     */
    private void addListenerVersao() {
        if (FirebaseAuth.getInstance() != null) {
            if (listenerVersao != null && mRefVersao != null) {
                mRefVersao.removeEventListener(listenerVersao);
            }
            // Realtime Database path holding the published version info; disk persistence is
            // enabled in onCreate.
            mRefVersao = FirebaseDatabase.getInstance().getReference("informacoes/versao");
            listenerVersao = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Logcat.w("renviTo", "FragmentAvaliacaoLista - onDataChange VERSAO ");
                    try {
                        if (dataSnapshot.child("atual").getValue() != null) {
                            // A missing "atual" leaves the banner in its current state.
                            if (434 < Integer.parseInt(dataSnapshot.child("atual").getValue().toString())) {
                                if (dataSnapshot.child("nome").getValue().toString() != null) {
                                    // The banner is held back when the built-in version name
                                    // contains "beta".
                                    if ("7.4.1".toLowerCase().contains("beta") == false) {
                                        lnAtualizarVersao.setVisibility(View.VISIBLE);
                                        tvAtualizarVersao.setText(getResources().getString(R.string.atualizar_versao, "7.4.1", dataSnapshot.child("nome").getValue().toString(), dataSnapshot.child("data").getValue().toString()));
                                    }
                                }
                            } else {
                                lnAtualizarVersao.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        Logcat.w("renviTo", "FragmentAvaliacaoLista - onDataChange VERSAO - Erro: " + e.getMessage());
                        if (appGeral != null) {
                            appGeral.gravarErro("FragmentAvaliacaoLista - onDataChange VERSAO - Erro:\n"+e.getMessage());
                        }
                    }
                }

                // Read errors are ignored, so the banner keeps its last state.
                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            };
            mRefVersao.addValueEventListener(listenerVersao);
        }
    }

    /**
     * Only logs.
     */
    private void ExibeCoach() {
        Logcat.w("renviTo", "FragmentAvaliacaoLista - ExibeCoach()");
    }


    private void exibeQuadraResumo() {
        if (listaClapraFinal != null) {
            List<Clapra> listaExibir = new ArrayList<>();

            // The type filter compares each Clapra's own id with id_clapra.
            if (id_clapra != null && !id_clapra.isEmpty() && !id_clapra.equals("Todos")) {
                listaExibir.clear();
                for (Clapra item : listaClapraFinal) {
                    if (item.getId() != null && item.getId().equals(id_clapra)) {
                        if (setor != null) {
                            if (item.getSafxqua() != null && item.getSafxqua().getQuadra() != null && item.getSafxqua().getQuadra().getSetor() != null && item.getSafxqua().getQuadra().getSetor().equals(setor)) {
                                listaExibir.add(item);
                            }
                        } else {
                            listaExibir.add(item);
                        }
                    }
                }
            } else if (setor != null) {
                // The setor comparison is exact and case-sensitive.
                for (Clapra item : listaClapraFinal) {
                    if (item.getSafxqua() != null && item.getSafxqua().getQuadra() != null && item.getSafxqua().getQuadra().getSetor() != null && item.getSafxqua().getQuadra().getSetor().equals(setor)) {
                        listaExibir.add(item);
                    }
                }
            } else {
                // Without filters, the adapter receives listaClapraFinal itself, so the next
                // finalizaRecuperacao clears and refills the list this adapter holds.
                listaExibir = listaClapraFinal;
            }

            // A new adapter and click listener are installed on every call, replacing the previous
            // ones.
            adapterListNovo = new ClapraAvaListAdapter(context, listaExibir);
            recyclerview.setAdapter(adapterListNovo);

            // Opens an entry. The index is Safxqua.getPosicao() when that static value is set,
            // otherwise the clicked position. Stored tasks are cancelled first, then the entry's
            // ids, date, user and variety go to preferences and partly to the intent before
            // QuadrahisavaActivity starts.
            adapterListNovo.SetOnItemClickListener(new ClapraAvaListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    try {
                        if (adapterListNovo.lista != null && adapterListNovo.lista.size() > 0) {
                            int posSize = 0;
                            // quando eu nao passo posicao erro, pegando posicao diretamente da memoria
                            if (Safxqua.getPosicao() == null) {
                                posSize = position;
                            } else {
                                posSize = Safxqua.getPosicao();
                            }
                            if (adapterListNovo.lista.size() >= posSize) {
                                Logcat.i("renviTo", "FragmentAvaliacaoLista - keyAntes de passar:" + adapterListNovo.lista.get(posSize).getId());
                                MyApp.posicaoDetalheVistoria = 0;
                                cancelarTodosAsk();
                                SharedPreferences prefs2 = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor2 = prefs2.edit();
                                editor2.putString("id_quadra", adapterListNovo.lista.get(posSize).getSafxqua().getId_quadra());
                                editor2.putString("id_cultura", adapterListNovo.lista.get(posSize).getSafxqua().getId_cultura());
                                editor2.putString("id_safxqua", adapterListNovo.lista.get(posSize).getSafxqua().getId());
                                editor2.putString("id_clapra", adapterListNovo.lista.get(posSize).getVisfin().getId_clapra());
                                editor2.putString("dataString", adapterListNovo.lista.get(posSize).getVisfin().getDataString());
                                editor2.putString("id_usuario_ava", adapterListNovo.lista.get(posSize).getVisfin().getId_usuario());
                                // Variety choice order: the entry's Safxquaxvar and its variety
                                // first, then the variety on its Safxqua, otherwise every variety
                                // key is cleared. The name stored is nomexi when it is non-empty,
                                // else the variety's descricao.
                                if (adapterListNovo.lista.get(posSize).getSafxquaxvar() != null) {
                                    editor2.putString("id_safxquaxvar", adapterListNovo.lista.get(posSize).getSafxquaxvar().getId());
                                    if (adapterListNovo.lista.get(posSize).getSafxquaxvar().getVariedade() != null) {
                                        editor2.putString("id_variedade", adapterListNovo.lista.get(posSize).getSafxquaxvar().getVariedade().getId());
                                        editor2.putString("nome_variedade", adapterListNovo.lista.get(posSize).getSafxquaxvar().getNomexi() != null && !adapterListNovo.lista.get(posSize).getSafxquaxvar().getNomexi().isEmpty() ? adapterListNovo.lista.get(posSize).getSafxquaxvar().getNomexi() : adapterListNovo.lista.get(posSize).getSafxquaxvar().getVariedade().getDescricao());
                                    }
                                } else if (adapterListNovo.lista.get(posSize).getSafxqua().getVariedade() != null) {
                                    editor2.putString("id_variedade", adapterListNovo.lista.get(posSize).getSafxqua().getVariedade().getId());
                                    editor2.putString("nome_variedade", adapterListNovo.lista.get(posSize).getSafxqua().getNomexi() != null && !adapterListNovo.lista.get(posSize).getSafxqua().getNomexi().isEmpty() ? adapterListNovo.lista.get(posSize).getSafxqua().getNomexi() : adapterListNovo.lista.get(posSize).getSafxqua().getVariedade().getDescricao());
                                    editor2.putString("id_safxquaxvar", adapterListNovo.lista.get(posSize).getSafxqua().getSafxquaxvar().getId());
                                } else {
                                    editor2.putString("id_variedade", null);
                                    editor2.putString("id_variedade", null);
                                    editor2.putString("nome_variedade", null);
                                    editor2.putString("id_safxquaxvar", null);
                                }
                                // "novo" false marks the next screen as opening an existing
                                // record, the opposite of the floating buttons.
                                editor2.putBoolean("novo", false);
                                editor2.apply();

                                // The intent carries the Visfin's date and user so the detail
                                // screen opens that grouped entry.
                                Intent intent = new Intent(getActivity().getApplicationContext(), QuadrahisavaActivity.class);
                                intent.putExtra("id_quadra", adapterListNovo.lista.get(posSize).getSafxqua().getId_quadra());
                                intent.putExtra("id_cultura", adapterListNovo.lista.get(posSize).getSafxqua().getId_cultura());
                                intent.putExtra("id_safxqua", adapterListNovo.lista.get(posSize).getSafxqua().getId());
                                if (adapterListNovo.lista.get(posSize).getSafxquaxvar() != null) {
                                    intent.putExtra("id_safxquaxvar", adapterListNovo.lista.get(posSize).getSafxquaxvar().getId());
                                }
                                intent.putExtra("dataString", adapterListNovo.lista.get(posSize).getVisfin().getDataString());
                                intent.putExtra("id_usuario", adapterListNovo.lista.get(posSize).getVisfin().getId_usuario());
                                intent.putExtra("novo", false);


                                // The intent takes the variety only from the Safxqua and sends
                                // empty strings when it has none, while the preferences above may
                                // hold the Safxquaxvar's variety.
                                if (adapterListNovo.lista.get(posSize).getSafxqua().getVariedade() != null) {
                                    intent.putExtra("id_variedade", adapterListNovo.lista.get(posSize).getSafxqua().getVariedade().getId());
                                    intent.putExtra("nome_variedade", adapterListNovo.lista.get(posSize).getSafxqua().getNomexi() != null && !adapterListNovo.lista.get(posSize).getSafxqua().getNomexi().isEmpty() ? adapterListNovo.lista.get(posSize).getSafxqua().getNomexi() : adapterListNovo.lista.get(posSize).getSafxqua().getVariedade().getDescricao());
                                    intent.putExtra("id_safxquaxvar", adapterListNovo.lista.get(posSize).getSafxqua().getSafxquaxvar().getId());
                                } else {
                                    intent.putExtra("id_variedade", "");
                                    intent.putExtra("nome_variedade", "");
                                    intent.putExtra("id_safxquaxvar", "");
                                }
                                startActivity(intent);
                            } else {
                                Log.e("renviTo", "FragmentAvaliacaoLista - PROBLEMA NA LISTA DE QUADRAS, CLIQUE LIST, Siz Posicao: " + posSize);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while opening is recorded together with the clicked
                        // position, and the click is dropped.
                        if (appGeral != null) {
                            appGeral.gravarErro("FragmentAvaliacaoListaPROBLEMA NA LISTA DE QUADRAS RESUMO, CLIQUE LIST, Size: - Posicao: " + position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens this app's page in the store app through a market URI. When no app handles that URI,
     * it opens the store's web page in a browser instead. It is ignored while a showcase tour is
     * open, and other errors are logged and recorded.
     */
    private void chamaAtualizacaoAPP() {
        if (((MainActivity) getActivity()).showcaseView == null) {
            try {
                final String appPackageName = getActivity().getPackageName(); // getPackageName() from Context or Activity object

                try {
                    Logcat.i("renviTo", "FragmentAvaliacaoLista - lnAtualizarVersao - CLICK 1");
                    // The package name comes from the running activity, so the page opened matches
                    // the installed app.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    Logcat.i("renviTo", "FragmentAvaliacaoLista - lnAtualizarVersao - CLICK CATCH");
                    // Reached only when the store app is missing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            } catch (Exception e) {
                Logcat.w("renviTo", "FragmentAvaliacaoLista - lnAtualizarVersao setOnClickListener - Erro: " + e.getMessage());
                if (appGeral != null) {
                    appGeral.gravarErro("FragmentAvaliacaoLista - lnAtualizarVersao setOnClickListener - Erro:\n"+e.getMessage());
                }
            }
        }
    }

    /**
     * Shows one alert at a time. The flag is set before posting to the UI thread, so a second call
     * made before the first dialog appears is also dropped. OK clears the flag and hides the
     * progress strip.
     */
    private void mostraAlertProblema(String titulo, String mensagem) {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (mensagemAlertaAberta == false) {
                try {
                    // Exceptions while posting are swallowed, and the flag then stays set.
                    mensagemAlertaAberta = true;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mensagemAlertaAberta = true;
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setIcon(R.drawable.ic_alert_circle);
                            builder.setTitle(titulo);
                            builder.setMessage(Html.fromHtml(mensagem));
                            builder.setPositiveButton(getResources().getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Hiding the strip here also removes the pending text, so the
                                    // strip does not act as a sync button until the next pending
                                    // check shows it again.
                                    dialog.cancel();
                                    mensagemAlertaAberta = false;
                                    lnProgresso.setVisibility(View.GONE);
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Manual sync. When offline, it only shows the internet-needed alert. When online, it stores
     * the current time as the last sync, which keeps verificaPendenciasSincronizacao from showing
     * the strip for the next 60 seconds, then waits in a background task until Firestore reports
     * every pending local write as acknowledged. Success hides the strip and the dialog and shows
     * the synced alert; failure hides the strip.
     */
    private void iniciaEnvio() {
        if (appGeral.isOnline(context) == false) {
            mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.internet_necessaria));
        } else {

            SharedPreferences prefs2 = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editSharedPref = prefs2.edit();
            // The time is stored before the wait starts, so it is written even when the sync then
            // fails.
            editSharedPref.putLong("dataUltimaSincronizacaoLong", new Date().getTime());
            editSharedPref.apply();

            runAsyncTask(taskIdsPragas = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        FirebaseFirestore mDatabase = FirebaseFirestore.getInstance();
                        // Tasks.await blocks the calling thread and is not allowed on the main
                        // thread, which is why the wait runs inside a task.
                        Tasks.await(mDatabase.waitForPendingWrites());
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                                    lnProgresso.setVisibility(View.GONE);
                                    mProgressDialog.hide();
                                    mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.sincronizado));
                                }
                            }
                        });
                    } catch (Exception e) {
                        appGeral.gravarErro("FragmentAvaliacaoLista Erro no recuperaFoto()\n\n" + e.getMessage());
                        if (getActivity() != null && !getActivity().isDestroyed()) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Logcat.w("renviTo", "FragmentAvaliacaoLista - Erro no recuperaFoto()\n\n" + e.getMessage());
                                    if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                        lnProgresso.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Saves the varieties as a JSON array under "mlistaVariedadeQuadra", or removes the key by
     * storing null when the list is null. An empty list is saved as "[]".
     */
    private void saveListVariedadeSharedPref(List<Variedade> listaVariedadeTemp) {
        SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        if (listaVariedadeTemp != null) {
            edit.putString("mlistaVariedadeQuadra", new Gson().toJson(listaVariedadeTemp));
        } else {
            edit.putString("mlistaVariedadeQuadra", null);
        }
        edit.apply();
    }

    /**
     * Alert used when the user may not continue. OK cancels the stored tasks and opens
     * LoginActivity. Unlike mostraAlertProblema, it does not prevent repeated dialogs.
     */
    private void mostraAlertProblemaELogin(String titulo, String mensagem) {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setIcon(R.drawable.ic_alert_circle);
                    builder.setTitle(titulo);
                    builder.setMessage(Html.fromHtml(mensagem));
                    builder.setPositiveButton(getResources().getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            cancelarTodosAsk();
                            startActivity(new Intent(getActivity().getApplicationContext(), LoginActivity.class));
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
        }
    }


    /**
     * The launchers are field initializers because registerForActivityResult must be called before
     * the fragment is created. This one receives the type filter from TipoavaliacaolistActivity
     * and redraws it through setaTipo.
     */
    ActivityResultLauncher<Intent> retornoClasse = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
               @Override
               public void onActivityResult(ActivityResult result) {
                   if (result.getResultCode() == Activity.RESULT_OK) {
                       // There are no request codes
                       Intent data = result.getData();
                       id_clapra = data.getStringExtra("id_clapra");
                       descricao_clapra = data.getStringExtra("descricao_clapra");
                       setaTipo();
                   }
               }
           });


    ActivityResultLauncher<Intent> retornoSetor = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        Intent data = result.getData();
                        setor = data.getStringExtra("setor");
                        setaSetor();
                    }
                }
            });

    /**
     * First step of a new assessment. It keeps the chosen quadra, cultura, safxqua, Safxquaxvar
     * and variety in fields, then asks for the type through retornoTipava with "exibirTodos"
     * false.
     */
    ActivityResultLauncher<Intent> retornoTalhao = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        Intent data = result.getData();

                        id_quadra = data.getStringExtra("id_quadra");
                        descricao_quadra = data.getStringExtra("descricao_quadra");
                        id_cultura = data.getStringExtra("id_cultura");
                        id_safxqua = data.getStringExtra("id_safxqua");
                        id_safxquaxvar = data.getStringExtra("id_safxquaxvar");
                        id_variedade = data.getStringExtra("id_variedade");
                        // tem caso que é vazio, pode vir não setado e gerar um lixo
                        if (data.getStringExtra("nome_cultura") != null) {
                            nome_cultura = data.getStringExtra("nome_cultura");
                        } else {
                            nome_cultura = null;
                        }

                        Intent intent = new Intent(getActivity(), TipoavaliacaolistActivity.class);
                        intent.putExtra("exibirTodos", false);
                        intent.setFlags(0);
                        // The fields set above must survive until retornoTipava runs, since that
                        // callback reads them rather than its own result data.
                        retornoTipava.launch(intent);
                    }
                }
            });

    /**
     * Second step of a new assessment. With quadra and type known, it saves the safxqua's variety
     * list, writes the full selection and reset counters to preferences, and opens
     * NovaAvaTabActivity.
     */
    ActivityResultLauncher<Intent> retornoTipava = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        Intent data = result.getData();

                        id_clapra = data.getStringExtra("id_clapra");
                        descricao_clapra = data.getStringExtra("descricao_clapra");
                        // When the lookup returns null or a safxqua without a Safxquaxvar list,
                        // the saved variety list is cleared.
                        Safxqua safxqua = Safxqua.recuperaList(listaSafxquasFinal, id_safxqua);
                        if (safxqua != null && safxqua.getSafxquaxvarList() != null && safxqua.getSafxquaxvarList().size() > 0) {
                            List<Variedade> mListVariedadeTemp = new ArrayList<>();
                            for (Safxquaxvar safxquaxvar : safxqua.getSafxquaxvarList()) {
                                if (safxquaxvar.getVariedade() != null) {
                                    mListVariedadeTemp.add(safxquaxvar.getVariedade());
                                }
                            }
                            saveListVariedadeSharedPref(mListVariedadeTemp);
                        } else {
                            saveListVariedadeSharedPref(null);
                        }
                        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putString("id_clapra", id_clapra);
                        edit.putString("descricao_clapra", descricao_clapra);
                        edit.putString("id_quadra", id_quadra);
                        edit.putString("nome_quadra", descricao_quadra);
                        edit.putString("id_cultura", id_cultura);
                        edit.putString("id_safxqua", id_safxqua);
                        edit.putString("id_usuario", appGeral.getId_usuario());
                        edit.putString("id_usuario_ava", appGeral.getId_usuario());
                        edit.putString("id_safxquaxvar", id_safxquaxvar);
                        edit.putString("nome_cultura", nome_cultura);
                        edit.putString("id_variedade", id_variedade);
                        edit.putString("nome_variedade", null);
                        edit.putString("ultimo_tipo", null);
                        edit.putBoolean("salvou_foto", false);
                        edit.putInt("ponto", 1);
                        edit.putString("img_cultura", null);
                        edit.putInt("ponto_atual_procurando", 1);

                        // dataString reuses "dataUltimaString" only when the picker returned
                        // "ultima_data" as true.
                        if (data.getBooleanExtra("ultima_data", false)) {
                            edit.putString("dataString", prefs.getString("dataUltimaString", null));
                        } else {
                            edit.putString("dataString", null);
                        }

                        Intent intent = new Intent(getActivity(), NovaAvaTabActivity.class);

                        intent.putExtra("id_quadra", id_quadra);
                        intent.putExtra("id_cultura", id_cultura);
                        intent.putExtra("id_safxqua", id_safxqua);
                        intent.putExtra("id_variedade", id_variedade);
                        intent.putExtra("id_safxquaxvar", id_safxquaxvar);
                        intent.putExtra("nome_quadra", descricao_quadra);
                        intent.putExtra("ponto_atual_procurando", 1);
                        // apply() updates the in-memory preferences at once, so NovaAvaTabActivity
                        // sees these values when it starts.
                        edit.apply();

                        startActivity(intent);
                    }
                }
            });
}
