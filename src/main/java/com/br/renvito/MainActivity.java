package com.br.renvito;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Notificacao;
import com.br.renvito.entidade.Polpri;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.util.ObjectBox;
import com.br.renvito.views.FragmentOrdsers;
import com.br.renvito.views.FragmentPluviometros;
import com.br.renvito.views.NotificacaoActivity;
import com.br.renvito.views.NotificacaoDialog;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.normetec.threadposter.UiThreadPoster;

import io.objectbox.Box;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Main screen holding the navigation drawer and its header, plus the realtime database listeners
 * and references declared below. It also receives input from NotificacaoDialog.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, NotificacaoDialog.OnInputListener {
    private final List<Integer> mListId = new ArrayList<Integer>();

    private NavigationView navigationView;
    private Toolbar toolbar;
    private Context context;
    private View content;

    private FirebaseFirestore db;
    private MenuItem menu_ordser;

    public String mClasseAtual = "";

    public ShowcaseView showcaseView;
    private int countCoach = 1;
    private int menu = 0;
    private Usuario usuario;
    private MyApp appGeral;


    private ActionBarDrawerToggle toggle;
    private static final String tagClasse = "MainActivity";
    private static final String tagApp = "renviTo";

    private UiThreadPoster mUiThreadPoster;

    ExecutorService executor;
    ThreadPoolExecutor threadPoolExecutor;

    private boolean iniciadoSincronizacaoAutomatico = false;
    List<Object> listaGenerico = new ArrayList<>();
    boolean adicionando = false;
    int posicalUltimo = 0;
    int qtdeRecebido = 0;
    int qtdeTerminado = 0;
    int DEFAULT_THREAD_POOL_SIZE = 10;

    private LinearLayout lnProgresso;

    private Polpri polpri;
    private Box<Polpri> polpriBox;
    private Box<Notificacao> notificacaoBox;
    TextView tvNotificacoes;
    boolean agendadoIcone = false;

    private static FragmentManager fragmentManager;

    /**
     * Each node has one listener and one database reference, paired by name suffix. Empresa,
     * Filial and Usuario use ValueEventListener; the others listen per child.
     */
    List<ChildEventListener> listaListenerVisfin;
    List<DatabaseReference> listaRefVisfins;

    ChildEventListener listenerAbastecimento;
    ChildEventListener listenerAcesso;
    ChildEventListener listenerAcexrel;
    ChildEventListener listenerAcexrelPadrao;
    ChildEventListener listenerArquivo;
    ChildEventListener listenerBico;
    ChildEventListener listenerBomba;
    ChildEventListener listenerCaminhamento;
    ChildEventListener listenerCamxpon;
    ChildEventListener listenerClapra;
    ChildEventListener listenerClapraPADRAO;
    ChildEventListener listenerClapro;
    ChildEventListener listenerClaproPadrao;
    ChildEventListener listenerColiteras;
    ChildEventListener listenerContrato;
    ChildEventListener listenerConxemp;
    ChildEventListener listenerConxempPadrao;
    ChildEventListener listenerConxempxcul;
    ChildEventListener listenerConxempxculPADRAO;
    ChildEventListener listenerCoordenada;
    ChildEventListener listenerCultura;
    ChildEventListener listenerCulturaPADRAO;
    ChildEventListener listenerCulxpra;
    ChildEventListener listenerCulxpraPADRAO;
    ChildEventListener listenerDespad;
    ChildEventListener listenerDespaddet;
    ValueEventListener listenerEmpresa;
    ChildEventListener listenerEmpxusu;
    ChildEventListener listenerEntidade;
    ChildEventListener listenerEquipamento;
    ChildEventListener listenerEquipe;
    ChildEventListener listenerEquipexequ;
    ChildEventListener listenerEstagio;
    ChildEventListener listenerEstagioPADRAO;
    ChildEventListener listenerEstoque;
    ValueEventListener listenerFilial;
    ChildEventListener listenerFilialusuario;
    ChildEventListener listenerFilxusu;
    ChildEventListener listenerFilxusuxlocest;
    ChildEventListener listenerFoto;
    ChildEventListener listenerFuncionario;
    ChildEventListener listenerGruarm;
    ChildEventListener listenerGruarmniv;
    ChildEventListener listenerGrupra;
    ChildEventListener listenerGrupraPADRAO;
    ChildEventListener listenerGrupradet;
    ChildEventListener listenerGrupradetPADRAO;
    ChildEventListener listenerIderes;
    ChildEventListener listenerIteras;
    ChildEventListener listenerLevarm;
    ChildEventListener listenerLocest;
    ChildEventListener listenerNotificacaoEnviada;
    ChildEventListener listenerNotificacaoRecebida;
    ChildEventListener listenerObservacao;
    ChildEventListener listenerOrdser;
    ChildEventListener listenerOrdserxequ;
    ChildEventListener listenerOrdserxexe;
    ChildEventListener listenerOrdserxpro;
    ChildEventListener listenerOrdserxproexe;
    ChildEventListener listenerOrdserxsafxqua;
    ChildEventListener listenerPlucol;
    ChildEventListener listenerPluviometro;
    ChildEventListener listenerPluxqua;
    ChildEventListener listenerPolpri;
    ChildEventListener listenerPraga;
    ChildEventListener listenerPragaPADRAO;
    ChildEventListener listenerPraxleg;
    ChildEventListener listenerPraxlegPADRAO;
    ChildEventListener listenerPraxtip;
    ChildEventListener listenerPraxtipPADRAO;
    ChildEventListener listenerProduto;
    ChildEventListener listenerProdutoPadrao;
    ChildEventListener listenerQuadra;
    ChildEventListener listenerRelatorio;
    ChildEventListener listenerRelatorioPadrao;
    ChildEventListener listenerRomavu;
    ChildEventListener listenerRomcol;
    ChildEventListener listenerRomsai;
    ChildEventListener listenerSafra;
    ChildEventListener listenerSafxarm;
    ChildEventListener listenerSafxparxcol;
    ChildEventListener listenerSafxqua;
    ChildEventListener listenerSafxquaxvar;
    ChildEventListener listenerSubestagio;
    ChildEventListener listenerTamanho;
    ChildEventListener listenerTamanhoPADRAO;
    ChildEventListener listenerTipati;
    ChildEventListener listenerTipatiPADRAO;
    ChildEventListener listenerTipequ;
    ChildEventListener listenerTipequPadrao;
    ChildEventListener listenerTipfor;
    ChildEventListener listenerTralocest;
    ChildEventListener listenerTralocestcab;
    ValueEventListener listenerUsuario;
    ChildEventListener listenerUsuxnomrel;
    ChildEventListener listenerValpre;
    ChildEventListener listenerValprePADRAO;
    ChildEventListener listenerVariedade;
    ChildEventListener listenerVisfin;

    private DatabaseReference myRefAbastecimento;
    private DatabaseReference myRefAcesso;
    private DatabaseReference myRefAcexrel;
    private DatabaseReference myRefAcexrelPadrao;
    private DatabaseReference myRefArquivo;
    private DatabaseReference myRefBico;
    private DatabaseReference myRefBomba;
    private DatabaseReference myRefCaminhamento;
    private DatabaseReference myRefCamxpon;
    private DatabaseReference myRefClapra;
    private DatabaseReference myRefClapraPADRAO;
    private DatabaseReference myRefClapro;
    private DatabaseReference myRefClaproPadrao;
    private DatabaseReference myRefColiteras;
    private DatabaseReference myRefContrato;
    private DatabaseReference myRefConxemp;
    private DatabaseReference myRefConxempPadrao;
    private DatabaseReference myRefConxempxcul;
    private DatabaseReference myRefConxempxculPADRAO;
    private DatabaseReference myRefCoordenada;
    private DatabaseReference myRefCultura;
    private DatabaseReference myRefCulturaPADRAO;
    private DatabaseReference myRefCulxpra;
    private DatabaseReference myRefCulxpraPADRAO;
    private DatabaseReference myRefDespad;
    private DatabaseReference myRefDespaddet;
    private DatabaseReference myRefEmpresa;
    private DatabaseReference myRefEmpxusu;
    private DatabaseReference myRefEntidade;
    private DatabaseReference myRefEquipamento;
    private DatabaseReference myRefEquipe;
    private DatabaseReference myRefEquipexequ;
    private DatabaseReference myRefEstagio;
    private DatabaseReference myRefEstagioPADRAO;
    private DatabaseReference myRefEstoque;
    private DatabaseReference myRefFilial;
    private DatabaseReference myRefFilialusuario;
    private DatabaseReference myRefFilxusu;
    private DatabaseReference myRefFilxusuxlocest;
    private DatabaseReference myRefFoto;
    private DatabaseReference myRefFuncionario;
    private DatabaseReference myRefGruarm;
    private DatabaseReference myRefGruarmniv;
    private DatabaseReference myRefGrupra;
    private DatabaseReference myRefGrupraPADRAO;
    private DatabaseReference myRefGrupradet;
    private DatabaseReference myRefGrupradetPADRAO;
    private DatabaseReference myRefIderes;
    private DatabaseReference myRefIteras;
    private DatabaseReference myRefLevarm;
    private DatabaseReference myRefLocest;
    private DatabaseReference myRefNotificaoEnviada;
    private DatabaseReference myRefNotificaoRecebida;
    private DatabaseReference myRefObservacao;
    private DatabaseReference myRefOrdser;
    private DatabaseReference myRefOrdserxequ;
    private DatabaseReference myRefOrdserxexe;
    private DatabaseReference myRefOrdserxpro;
    private DatabaseReference myRefOrdserxproexe;
    private DatabaseReference myRefOrdserxsafxqua;
    private DatabaseReference myRefPlucol;
    private DatabaseReference myRefPluviometro;
    private DatabaseReference myRefPluxqua;
    private DatabaseReference myRefPolpri;
    private DatabaseReference myRefPraga;
    private DatabaseReference myRefPragaPADRAO;
    private DatabaseReference myRefPraxleg;
    private DatabaseReference myRefPraxlegPADRAO;
    private DatabaseReference myRefPraxtip;
    private DatabaseReference myRefPraxtipPADRAO;
    private DatabaseReference myRefProduto;
    private DatabaseReference myRefProdutoPadrao;
    private DatabaseReference myRefQuadra;
    private DatabaseReference myRefRelatorio;
    private DatabaseReference myRefRelatorioPadrao;
    private DatabaseReference myRefRomavu;
    private DatabaseReference myRefRomcol;
    private DatabaseReference myRefRomsai;
    private DatabaseReference myRefSafra;
    private DatabaseReference myRefSafxarm;
    private DatabaseReference myRefSafxparxcol;
    private DatabaseReference myRefSafxqua;
    private DatabaseReference myRefSafxquaxvar;
    private DatabaseReference myRefSubestagio;
    private DatabaseReference myRefTamanho;
    private DatabaseReference myRefTamanhoPADRAO;
    private DatabaseReference myRefTipati;
    private DatabaseReference myRefTipatiPADRAO;
    private DatabaseReference myRefTipequ;
    private DatabaseReference myRefTipequPadrao;
    private DatabaseReference myRefTipfor;
    private DatabaseReference myRefTralocest;
    private DatabaseReference myRefTralocestcab;
    private DatabaseReference myRefUsuario;
    private DatabaseReference myRefUsuxnomrel;
    private DatabaseReference myRefValpre;
    private DatabaseReference myRefValprePADRAO;
    private DatabaseReference myRefVariedade;
    private DatabaseReference myRefVisfin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        Logcat.w(tagApp, tagClasse + " - onCreate");

        try {
            // Firebase allows disk persistence to be enabled only before this database instance is
            // first used. When the activity is recreated in the same process, the instance is
            // already in use and the call throws. The failure is only logged, and startup
            // continues with whatever persistence setting the instance already has.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }

        mUiThreadPoster = new UiThreadPoster();
        // The list is reset on each creation to hold exactly one entry, 0.
        mListId.clear();
        mListId.add(0);


        Intent intent = getIntent();

        // A missing "acao" and an empty one both skip all notification handling, including the
        // dialog.
        if (intent.getStringExtra("acao") != null && !intent.getStringExtra("acao").isEmpty()) {

            // Salvar dados sobre a Tela de acesso a abrir na próxima inicialização do aplicativo
            String acao = intent.getStringExtra("acao");
            String tituloNotificacao = intent.getStringExtra("titulo");
            String idNotificacao = intent.getStringExtra("id_notificacao");
            String nomeFragment = "", idOrdensFiltradas = "", codigoOrdensFiltradas = "";

            Logcat.w(tagApp, tagClasse + " - onCreate ACAO=" + acao);
            Logcat.w(tagApp, tagClasse + " - onCreate TITULO=" + tituloNotificacao);

            // Actions are matched by exact, case-sensitive text. Only "Abrir lista de ordens"
            // reads the referencia and refcod extras. Every other recognized action stores empty
            // filters, and an unknown action stores nothing.
            if (acao.equals("Abrir lista de ordens")) {
                nomeFragment = "FragmentOrdsers";
                idOrdensFiltradas = intent.getStringExtra("referencia");
                codigoOrdensFiltradas = intent.getStringExtra("refcod");
            } else if (acao.equals("Abrir ordem específica")) {
                nomeFragment = "FragmentOrdsers";
            } else if (acao.equals("Abrir lista de levantamento MIP")) {
                nomeFragment = "FragmentHistorico";
            } else if (acao.equals("Abrir lista de Armadilhas")) {
                nomeFragment = "FragmentSafxarm";
            } else if (acao.equals("Abrir lista de Pluviometro")) {
                nomeFragment = "FragmentPlucol";
            } else if (acao.equals("Abrir lista de Abastecimento")) {
                nomeFragment = "FragmentAbastecimento";
            } else if (acao.equals("Abrir lista de fardos")) {
                nomeFragment = "FragmentIteras";
            } else if (acao.equals("Abrir lista de Coletas de fardos")) {
                nomeFragment = "FragmentColiteras";
            }
            if (!nomeFragment.isEmpty()) {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Passing null to putString removes that key. A missing id_notificacao, referencia
                // or refcod therefore clears any value left by an earlier notification instead of
                // keeping it.
                editor.putString("tela_inicial", nomeFragment);
                editor.putString("id_notificacao", idNotificacao);
                editor.putString("id_ordens_filtradas", idOrdensFiltradas);
                editor.putString("codigo_ordens_filtradas", codigoOrdensFiltradas);
                // apply returns before the write reaches disk, and nothing in this method reads
                // these keys back.
                editor.apply();
            }
            Logcat.w(tagApp, tagClasse + " - onCreate ID_NOTIFICACAO=" + intent.getStringExtra("id_notificacao"));

            // Verificar se existe o ID da notificação para abrir a Notificação
            if (idNotificacao != null && !idNotificacao.isEmpty()) {
                Logcat.w(tagApp, tagClasse + " - onCreate ID NOTIFICACAO=" + idNotificacao);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Pending transactions run first so that a dialog added by a transaction that has
                // not executed yet is visible to findFragmentByTag below.
                getSupportFragmentManager().executePendingTransactions();
                Fragment prev = getSupportFragmentManager().findFragmentByTag("dialogNotificacao");
                if (prev != null) {
                    // The old dialog is removed in the same transaction that shows the new one, so
                    // at most one "dialogNotificacao" is attached at a time.
                    ft.remove(prev);
                }
                NotificacaoDialog notificacaoDialog = new NotificacaoDialog();
                Bundle argumentos = new Bundle();
                argumentos.putString("id_notificacao", idNotificacao);
                notificacaoDialog.setArguments(argumentos);
                // show(ft, tag) adds the dialog and commits ft, so ft must not be committed again
                // afterwards.
                notificacaoDialog.show(ft, "dialogNotificacao");

            }
        }
        // This holds a drawable resource id, not a Menu.
        menu = R.drawable.ic_menu_white_24dp;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The manager is kept in a static field shared by all instances, and each onCreate
        // replaces it with the newest activity's manager.
        fragmentManager = getSupportFragmentManager();

        toolbar.setNavigationOnClickListener(v -> {
            System.out.println("back ");
            onBackPressed();

        });
        context = this;

        appGeral = (MyApp) getApplicationContext();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // This listener is used only while the drawer indicator is disabled. While the indicator
        // is enabled, toolbar navigation clicks toggle the drawer.
        toggle.setToolbarNavigationClickListener(v -> System.out.println("Clicou na drwaer "));

        // syncState runs after the listener is set so the icon matches the drawer's current open
        // or closed state, including after a restore.
        toggle.syncState();

        executor = Executors.newFixedThreadPool(DEFAULT_THREAD_POOL_SIZE);
        Runtime.getRuntime().availableProcessors();
        // These are two separate fixed pools: executor with DEFAULT_THREAD_POOL_SIZE (10) threads
        // and threadPoolExecutor with 20. The cast holds because newFixedThreadPool returns a
        // ThreadPoolExecutor.
        threadPoolExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(20);

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A reference to the root of a second database instance, stored on the application object
        // rather than in this activity.
        appGeral.secondaryFirebase = FirebaseDatabase.getInstance("https://secondary-db.example").getReference();

        View headerView = navigationView.getHeaderView(0);
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        TextView tvUsuario = (TextView) headerView.findViewById(R.id.tvUsuario);
        // The user name is set only when one is stored; otherwise the layout's own text remains.
        if (sharedPreferences.getString("usuario_nome", null) != null) {
            tvUsuario.setText(sharedPreferences.getString("usuario_nome", null));
        }
        TextView tvFazenda = (TextView) headerView.findViewById(R.id.tvFazenda);
        // The trade name is preferred and the corporate name is the fallback. If both are absent,
        // setText(null) leaves the field empty.
        if (sharedPreferences.getString("filial_nomfan", null) != null) {
            tvFazenda.setText(sharedPreferences.getString("filial_nomfan", null));
        } else {
            tvFazenda.setText(sharedPreferences.getString("filial_razsoc", null));
        }


        tvNotificacoes = (TextView) headerView.findViewById(R.id.tvNotificacoes);
        // The count shown starts at zero.
        tvNotificacoes.setText("0 " + this.getText(R.string.notificacoes).toString());
        tvNotificacoes.setOnClickListener(v -> {
            Logcat.i(tagApp, tagClasse + " - lnUsuario click");

            Intent intentreceberEquipamento = new Intent(this , NotificacaoActivity.class);
            startActivity(intentreceberEquipamento);
        });


        TextView tvSafra = (TextView) headerView.findViewById(R.id.tvSafra);
        sharedPreferences.getString("safra_descricao", null);

        tvSafra.setText(sharedPreferences.getString("safra_descricao", null));

        lnProgresso = (LinearLayout) headerView.findViewById(R.id.lnProgresso);

        // This runs after lnProgresso and tvNotificacoes are bound and before fazAcesso.
        criarListener();



        LinearLayout lnUsuario = (LinearLayout) headerView.findViewById(R.id.lnUsuario);
        lnUsuario.setOnClickListener(v -> {
            Logcat.i(tagApp, tagClasse + " - lnUsuario click");
            alertSairFazenda().show();
        });
        content = findViewById(R.id.frame_container);

        fazAcesso();
    }

    @Override
    public void onDestroy() {
        Logcat.w(tagApp, tagClasse + " - onDestroy()");

        // Syncs are cancelled before the listeners and before super.onDestroy. onStop already
        // makes this call, so a normal shutdown runs it twice and it must tolerate a repeated
        // call.
        appGeral.cancelarTodasSincronizacoes();
        cancelarListener();

        try {
            FragmentOrdsers fragment = (FragmentOrdsers) getSupportFragmentManager().findFragmentByTag("FragmentOrdsers");
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - onDestroy() - Erro cancelar FragmentOrdsers: " + e.getMessage());
        }
        try {
            FragmentPluviometros fragment = (FragmentPluviometros) getSupportFragmentManager().findFragmentByTag("FragmentPlucol");
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - onDestroy() - Erro cancelar FragmentPlucol: " + e.getMessage());
        }

        super.onDestroy();
    }


    @Override
    public void onStop() {
        super.onStop();
        Logcat.i(tagApp, tagClasse + " - onStop()");
        // Syncs are cancelled every time the activity stops being visible, not only when it is
        // destroyed.
        appGeral.cancelarTodasSincronizacoes();
    }


    @Override
    public void sendInput(String input) {
        // Called by NotificacaoDialog through OnInputListener. The box is fetched before the
        // query, so the field is set when the query runs. The input string is not used.
        notificacaoBox = ObjectBox.get().boxFor(Notificacao.class);
        queryBuscaNotificacao();

    }

}
