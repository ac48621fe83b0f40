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
import android.widget.Toast;
import com.br.renvito.entidade.Abastecimento;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acexrel;
import com.br.renvito.entidade.Arquivo;
import com.br.renvito.entidade.Bico;
import com.br.renvito.entidade.Bomba;
import com.br.renvito.entidade.Caminhamento;
import com.br.renvito.entidade.Camxpon;
import com.br.renvito.entidade.Clapra;
import com.br.renvito.entidade.Clapro;
import com.br.renvito.entidade.Coliteras;
import com.br.renvito.entidade.Contrato;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Culxpra;
import com.br.renvito.entidade.Despad;
import com.br.renvito.entidade.Despaddet;
import com.br.renvito.entidade.Empresa;
import com.br.renvito.entidade.Empxusu;
import com.br.renvito.entidade.Entidade;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipexequ;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Estoque;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filxusu;
import com.br.renvito.entidade.Filxusuxlocest;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Funcionario;
import com.br.renvito.entidade.Gruarm;
import com.br.renvito.entidade.Gruarmniv;
import com.br.renvito.entidade.Grupra;
import com.br.renvito.entidade.Grupradet;
import com.br.renvito.entidade.Iteras;
import com.br.renvito.entidade.Levarm;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordserxequ;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxproexe;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Plucol;
import com.br.renvito.entidade.Pluviometro;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praxleg;
import com.br.renvito.entidade.Praxtip;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Relatorio;
import com.br.renvito.entidade.Romavu;
import com.br.renvito.entidade.Romcol;
import com.br.renvito.entidade.Romsai;
import com.br.renvito.entidade.Safra;
import com.br.renvito.entidade.Safxarm;
import com.br.renvito.entidade.Safxparxcol;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Subestagio;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Usuxnomrel;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Visfin;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import android.util.Log;
import com.br.renvito.entidade.Abastecimento_;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Acexrel_;
import com.br.renvito.entidade.Arquivo_;
import com.br.renvito.entidade.Bico_;
import com.br.renvito.entidade.Bomba_;
import com.br.renvito.entidade.Caminhamento_;
import com.br.renvito.entidade.Camxpon_;
import com.br.renvito.entidade.Clapra_;
import com.br.renvito.entidade.Clapro_;
import com.br.renvito.entidade.Coliteras_;
import com.br.renvito.entidade.Contrato_;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Conxempxcul_;
import com.br.renvito.entidade.Coordenada_;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Culxpra_;
import com.br.renvito.entidade.Despad_;
import com.br.renvito.entidade.Despaddet_;
import com.br.renvito.entidade.Empxusu_;
import com.br.renvito.entidade.Entidade_;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Equipe_;
import com.br.renvito.entidade.Equipexequ_;
import com.br.renvito.entidade.Estagio_;
import com.br.renvito.entidade.Estoque_;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Filxusu_;
import com.br.renvito.entidade.Filxusuxlocest_;
import com.br.renvito.entidade.Foto_;
import com.br.renvito.entidade.Funcionario_;
import com.br.renvito.entidade.Gruarm_;
import com.br.renvito.entidade.Gruarmniv_;
import com.br.renvito.entidade.Grupra_;
import com.br.renvito.entidade.Grupradet_;
import com.br.renvito.entidade.Ideres;
import com.br.renvito.entidade.Ideres_;
import com.br.renvito.entidade.Iteras_;
import com.br.renvito.entidade.Levarm_;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Notificacao_;
import com.br.renvito.entidade.Observacao_;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxequ_;
import com.br.renvito.entidade.Ordserxexe_;
import com.br.renvito.entidade.Ordserxpro_;
import com.br.renvito.entidade.Ordserxproexe_;
import com.br.renvito.entidade.Ordserxsafxqua_;
import com.br.renvito.entidade.Plucol_;
import com.br.renvito.entidade.Pluviometro_;
import com.br.renvito.entidade.Pluxqua_;
import com.br.renvito.entidade.Polpri_;
import com.br.renvito.entidade.Praga_;
import com.br.renvito.entidade.Praxleg_;
import com.br.renvito.entidade.Praxtip_;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Relatorio_;
import com.br.renvito.entidade.Romavu_;
import com.br.renvito.entidade.Romcol_;
import com.br.renvito.entidade.Romsai_;
import com.br.renvito.entidade.Safra_;
import com.br.renvito.entidade.Safxarm_;
import com.br.renvito.entidade.Safxparxcol_;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Subestagio_;
import com.br.renvito.entidade.Tamanho_;
import com.br.renvito.entidade.Tipati_;
import com.br.renvito.entidade.Tipequ_;
import com.br.renvito.entidade.Tipfor;
import com.br.renvito.entidade.Tipfor_;
import com.br.renvito.entidade.Tralocest;
import com.br.renvito.entidade.Tralocest_;
import com.br.renvito.entidade.Tralocestcab;
import com.br.renvito.entidade.Tralocestcab_;
import com.br.renvito.entidade.Usuxnomrel_;
import com.br.renvito.entidade.Valpre_;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.entidade.Visfin_;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import io.objectbox.query.QueryBuilder;
import android.os.Handler;
import com.br.renvito.entidade.Empresa_;
import com.br.renvito.entidade.Filial_;
import com.br.renvito.entidade.Usuario_;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.os.AsyncTask;
import android.os.Build;
import com.br.renvito.views.PolpriDialog;
import android.view.Menu;
import androidx.core.view.GravityCompat;
import com.br.renvito.views.FragmentAbastecimento;
import com.br.renvito.views.FragmentAvaliacao;
import com.br.renvito.views.FragmentColiteras;
import com.br.renvito.views.FragmentConfiguracoes;
import com.br.renvito.views.FragmentCultura;
import com.br.renvito.views.FragmentEstoque;
import com.br.renvito.views.FragmentFazenda;
import com.br.renvito.views.FragmentHistorico;
import com.br.renvito.views.FragmentInicio;
import com.br.renvito.views.FragmentIteras;
import com.br.renvito.views.FragmentMapa;
import com.br.renvito.views.FragmentMipGerencial;
import com.br.renvito.views.FragmentOrdserReentrada;
import com.br.renvito.views.FragmentPraga;
import com.br.renvito.views.FragmentRelatorio;
import com.br.renvito.views.FragmentRomcols;
import com.br.renvito.views.FragmentSafra;
import com.br.renvito.views.FragmentSafxarm;
import com.br.renvito.views.FragmentSafxquaList;
import com.br.renvito.views.FragmentSobre;
import com.br.renvito.views.FragmentTalhao;
import com.br.renvito.views.LoginActivity;
import com.google.firebase.auth.FirebaseAuth;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import com.br.renvito.views.FiliaisActivity;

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
        // Called by NotificacaoDialog through OnInputListener: recounts the header. The box is
        // fetched before the query, so the field is set when the query runs. The input string is
        // not used.
        notificacaoBox = ObjectBox.get().boxFor(Notificacao.class);
        recuperaNotificao();

    }

    /**
     * Barcode results arrive here along with every other activity result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", "MainActivity - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
        Logcat.i("renviTo", "MainActivity - onActivityResult: " + requestCode + " resultCode:" + resultCode);
        // Yields null when requestCode is not the scanner's own request code. That case falls to
        // the else branch.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents with a non-null result means the scan screen closed without reading a
            // code, for example on back or cancel.
            if (result.getContents() == null) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }


    /**
     * Notifications are reloaded each time the activity comes back to the foreground, not only
     * when it is first created.
     */
    @Override
    public void onResume() {
        Logcat.w("renviTo", "onResume ");
        recuperaNotificao();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        Logcat.w("renviTo", "Click: " + countCoach);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    }

    // Sends the queued item at posicalUltimo to the matching database insert method.
    public void verificaLista() {
        // An empty queue leaves the toolbar icon untouched, including any sync icon set by an
        // earlier call.
        if (listaGenerico.size() > 0) {
            // While posicalUltimo is inside the list there is still something to send. Once it
            // reaches the size, for example 5 of 5, the else branch restores the normal icon.
            if (listaGenerico.size() > posicalUltimo) {
                // Set on every call with items pending, even when adicionando blocks dispatch, so
                // the icon keeps showing that sync is unfinished.
                runOnUiThread(() -> toolbar.setNavigationIcon(R.drawable.ic_cloud_sync_white_24dp));
                if (!adicionando) {
                    // Java stops at the first instanceof that matches. A type tested after one of
                    // its supertypes would always go to the supertype's handler, so order matters
                    // when new branches are added.
                    if (listaGenerico.get(posicalUltimo) instanceof Visfin) {
                        adicionaBDVisfin((Visfin) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Coordenada) {
                        adicionaBDCoordenada((Coordenada) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Empresa) {
                        adicionaBDEmpresa((Empresa) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Filial) {
                        adicionaBDFilial((Filial) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Conxemp) {
                        adicionaBDConxemp((Conxemp) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Empxusu) {
                        adicionaBDEmpxusu((Empxusu) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Filxusu) {
                        adicionaBDFilxusu((Filxusu) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Filxusuxlocest) {
                        adicionaBDFilxusuxlocest((Filxusuxlocest) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Filialusuario) {
                        adicionaBDFilialusuario((Filialusuario) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Acesso) {
                        adicionaBDAcesso((Acesso) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Usuario) {
                        adicionaBDUsuario((Usuario) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Cultura) {
                        adicionaBDCultura((Cultura) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Culxpra) {
                        adicionaBDCulxpra((Culxpra) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Conxempxcul) {
                        adicionaBDConxempxcul((Conxempxcul) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Safra) {
                        adicionaBDSafra((Safra) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Safxqua) {
                        adicionaBDSafxqua((Safxqua) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Safxquaxvar) {
                        adicionaBDSafxquaxvar((Safxquaxvar) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Quadra) {
                        adicionaBDQuadra((Quadra) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Estagio) {
                        adicionaBDEstagio((Estagio) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Subestagio) {
                        adicionaBDSubestagio((Subestagio) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Variedade) {
                        adicionaBDVariedade((Variedade) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Praga) {
                        adicionaBDPraga((Praga) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Tamanho) {
                        adicionaBDTamanho((Tamanho) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Valpre) {
                        adicionaBDValpre((Valpre) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Clapra) {
                        adicionaBDClapra((Clapra) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Praxleg) {
                        adicionaBDPraxleg((Praxleg) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Praxtip) {
                        adicionaBDPraxtip((Praxtip) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Grupra) {
                        adicionaBDGrupra((Grupra) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Grupradet) {
                        adicionaBDGrupradet((Grupradet) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Praga) {
                        adicionaBDPraga((Praga) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Observacao) {
                        adicionaBDObservacao((Observacao) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Foto) {
                        adicionaBDFoto((Foto) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Caminhamento) {
                        adicionaBDCaminhamento((Caminhamento) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Camxpon) {
                        adicionaBDCamxpon((Camxpon) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Equipexequ) {
                        adicionaBDEquipexequ((Equipexequ) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Equipe) {
                        adicionaBDEquipe((Equipe) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Clapro) {
                        adicionaBDClapro((Clapro) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Produto) {
                        adicionaBDProduto((Produto) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Bico) {
                        adicionaBDBico((Bico) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Funcionario) {
                        adicionaBDFuncionario((Funcionario) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Tipequ) {
                        adicionaBDTipequ((Tipequ) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Equipamento) {
                        adicionaBDEquipamento((Equipamento) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Tipati) {
                        adicionaBDTipati((Tipati) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Ordserxpro) {
                        adicionaBDOrdserxpro((Ordserxpro) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Ordserxproexe) {
                        adicionaBDOrdserxproexe((Ordserxproexe) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Ordserxproexe) {
                        adicionaBDOrdserxproexe((Ordserxproexe) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Ordserxsafxqua) {
                        adicionaBDOrdserxsafxqua((Ordserxsafxqua) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Ordserxequ) {
                        adicionaBDOrdserxequ((Ordserxequ) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Ordserxexe) {
                        adicionaBDOrdserxexe((Ordserxexe) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Ordser) {
                        adicionaBDOrdser((Ordser) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Plucol) {
                        adicionaBDPlucol((Plucol) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Pluxqua) {
                        adicionaBDPluxqua((Pluxqua) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Pluviometro) {
                        adicionaBDPluviometro((Pluviometro) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Gruarm) {
                        adicionaBDGruarm((Gruarm) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Safxarm) {
                        adicionaBDSafxarm((Safxarm) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Gruarmniv) {
                        adicionaBDGruarmniv((Gruarmniv) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Levarm) {
                        adicionaBDLevarm((Levarm) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Locest) {
                        adicionaBDLocest((Locest) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Estoque) {
                        adicionaBDEstoque((Estoque) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Bomba) {
                        adicionaBDBomba((Bomba) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Abastecimento) {
                        adicionaBDAbastecimento((Abastecimento) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Arquivo) {
                        adicionaBDArquivo((Arquivo) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Iteras) {
                        adicionaBDIteras((Iteras) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Coliteras) {
                        adicionaBDColiteras((Coliteras) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Entidade) {
                        adicionaBDEntidade((Entidade) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Romcol) {
                        adicionaBDRomcol((Romcol) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Romavu) {
                        adicionaBDRomavu((Romavu) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Romsai) {
                        adicionaBDRomsai((Romsai) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Despad) {
                        adicionaBDDespad((Despad) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Despaddet) {
                        adicionaBDDespaddet((Despaddet) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Safxparxcol) {
                        adicionaBDSafxparxcol((Safxparxcol) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Contrato) {
                        adicionaBDContrato((Contrato) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Relatorio) {
                        adicionaBDRelatorio((Relatorio) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Acexrel) {
                        adicionaBDAcexrel((Acexrel) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Usuxnomrel) {
                        adicionaBDUsuxnomrel((Usuxnomrel) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Polpri) {
                        adicionaBDPolpri((Polpri) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Notificacao) {
                        adicionaBDNotificacao((Notificacao) listaGenerico.get(posicalUltimo));
                    }
                }
            } else {
                // Posted to the UI thread because the toolbar is a view. The runnable may run
                // after the activity is gone.
                runOnUiThread(() -> {
                    // The activity can be destroyed between posting and running. Changing its
                    // toolbar then is skipped.
                    if (!isDestroyed()) {
                        toolbar.setNavigationIcon(menu);
                    }
                });
            }
        }
    }


    // Subscribes to every Firebase data set, starting each one just after the newest
    // modification already stored in the local ObjectBox database.
    public void criarListener() {
        Logcat.w("renviTo", "MainActivity - criarListener()");

        if (appGeral != null &&
                appGeral.getId_empresa() != null && appGeral.getId_filial() != null &&
                appGeral.getId_safra() != null && appGeral.getId_usuario() != null &&
                appGeral.secondaryFirebase != null) {

             if (!iniciadoSincronizacaoAutomatico) {
                 iniciadoSincronizacaoAutomatico = true;
                 Logcat.w("renviTo", "MainActivity - iniciado sincronizacao()");
                 if (appGeral.secondaryFirebase == null) {
                     try {
                         Logcat.w("renviTo", "MainActivity - appGeral.secondaryFirebase NULO");
                         appGeral.secondaryFirebase = FirebaseDatabase.getInstance("https://sync-database.example").getReference();
                     } catch (Exception e) {
                         Log.w("renviTo", "MainActivity - ERRRO INICIALIZAR FIREBASE " + e.getMessage());
                     }
                 }

                 Box<Usuario> usuarioBox = ObjectBox.get().boxFor(Usuario.class);
                 //CARREGAR INFORMACOES DO USUARIOS
                 myRefUsuario = appGeral.secondaryFirebase.getDatabase().getReference("usuarioFirebase/" + appGeral.getId_usuario());

                 //Add ValueEventListener Usuario
                 listenerUsuario = new ValueEventListener() {
                     @Override
                     public void onDataChange(DataSnapshot dataSnapshot) {
                         Logcat.d("renviTo", "MainActivity Leu Usuario id " + dataSnapshot.getKey());
                         addExecutor(dataSnapshot, "Usuario");
                         try {
                             Usuario u = dataSnapshot.getValue(Usuario.class);

                             appGeral.setId_funcionario(u.getId_funcionario());
                             appGeral.setId_equipamento(u.getId_equipamento());
                             Logcat.d("renviTo", "MainActivity Usuario id " + u.getId());

                             if (u != null && u.getId() != null) {

                                 //Alterar usuario local
                                 SharedPreferences settings = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                                 SharedPreferences.Editor editor = settings.edit();

                                 editor.putString("id_usuario", u.getId());
                                 editor.putString("id_funcionario_usuario", u.getId_funcionario());
                                 editor.putString("id_equipamento_usuario", u.getId_equipamento());
                                 editor.putString("email", u.getEmail());
                                 editor.putString("login", u.getLogin());

                                 editor.putString("senha", u.getSenha());

                                 editor.putString("pais", u.getPais());
                                 editor.putString("prinom", u.getPrinom());
                                 editor.putString("nome", u.getNome());
                                 editor.putString("setores", u.getSetores());

                                 editor.apply();

                                 usuario = u;
                                 verificaPolitica();

                             }
                         } catch (Exception e) {
                             Logcat.d("renviTo", "MainActivity Erro ao converter Usuario  "  + e.getMessage());
                             appGeral.gravarErro("MainActivity Erro ao converter Usuario  "  + e.getMessage());
                         }
                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };

                 myRefUsuario.addValueEventListener(listenerUsuario);



                 SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

                 //CARREGAR INFORMACOES DO VISFIN PROPRIO USUARIO
                 Box<Visfin> visfinBox = ObjectBox.get().boxFor(Visfin.class);

                 List<Visfin> listaVisfin = visfinBox.query(Visfin_.id_filial.equal(appGeral.getId_filial())
                         .and(Visfin_.id_safra.equal(appGeral.getId_safra()))
                         .and(Visfin_.id_usuario.equal(appGeral.getId_usuario())))
                         .order(Visfin_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 long ultimaDataModificaca = 0;
                 if (listaVisfin.size() > 0) {
                     ultimaDataModificaca = (listaVisfin.get(0).getData_modificacao() + 1);
                     Logcat.d("renviTo", "MainActivity Visfin dataModificação maxima: " + listaVisfin.get(0).getData_modificacao() );
                 }

                 String strCaminho = "visfinFirebaseUsuario/" + appGeral.getId_safra() + "/" + appGeral.getId_filial() + "/" + appGeral.getId_usuario();

                 myRefVisfin = appGeral.secondaryFirebase.getDatabase().getReference(strCaminho);
                 Logcat.d("renviTo", "MainActivity Visfin caminho consulta: " + strCaminho );

                 //Add ValueEventListener Visfins
                 listenerVisfin = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         Logcat.d("renviTo", "MainActivity Visfin Particular Add ");
                         addExecutor(dataSnapshot, "Visfin");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         Logcat.d("renviTo", "MainActivity Visfin Particular Alter ");
                         addExecutor(data, "Visfin");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };

                 myRefVisfin.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(8000).addChildEventListener(listenerVisfin);

                 if (sharedPref.getBoolean("manter_lenvatamento_sincronizado", true)) {
                     //CARREGAR INFORMACOES DO LEVANTAMENTO DA GRANJA OUTROS USUARIOS
                     SharedPreferences settings = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

                     listaRefVisfins = new ArrayList<>();
                     listaListenerVisfin = new ArrayList<>();

                     if (settings.getString("setores",null) != null) {
                         String setores = settings.getString("setores",null);


                         Logcat.d("renviTo", "MainActivity Tem setores: " + setores);

                         if (setores != null && setores.isEmpty() == false && setores.indexOf(",") < 0 ) {
                             setores = setores + ",";
                         }


                         String[] str_setores = setores.split(",");

                         for (String item : str_setores)
                         {
                             System.out.println("item = " + item);
                             listaVisfin = visfinBox.query(Visfin_.id_filial.equal(appGeral.getId_filial())
                                     .and(Visfin_.id_safra.equal(appGeral.getId_safra()))
                                     .and(Visfin_.id_usuario.notEqual(appGeral.getId_usuario()))
                                     .and(Visfin_.setor.equal(item)))
                                     .order(Visfin_.data_modificacao, QueryBuilder.DESCENDING)
                                     .build().find(0, 1);

                             ultimaDataModificaca = 0;
                             if (listaVisfin.size() > 0) {
                                 ultimaDataModificaca = (listaVisfin.get(0).getData_modificacao() + 1);
                                 Logcat.d("renviTo", "MainActivity Visfin dataModificação maxima: " + listaVisfin.get(0).getData_modificacao() );
                             }

                             strCaminho = "visfinFirebase"  + ((item == null || item.isEmpty() == true) ? "" : "Setor")  + "/" + appGeral.getId_safra() + "/" + appGeral.getId_filial() + ((item == null || item.isEmpty() == true) ? "" : ("/" + item));
                             DatabaseReference myRefVisfinOutros = appGeral.secondaryFirebase.getDatabase().getReference(strCaminho);
                             Logcat.d("renviTo", "MainActivity Visfin caminho consulta: " + strCaminho );

                             ChildEventListener ouvintePosicionamento = new ChildEventListener() {
                                 @Override
                                 public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                                     Logcat.d("renviTo", "MainActivity Visfin Add Setor ");
                                     addExecutor(dataSnapshot, "VisfinOutros");
                                 }
                                 @Override
                                 public void onChildChanged(DataSnapshot data, String previousChildKey) {
                                     Logcat.d("renviTo", "MainActivity Visfin Alter Setor ");
                                     addExecutor(data, "VisfinOutros");
                                 }
                                 @Override
                                 public void onChildRemoved(DataSnapshot dataSnapshot) {

                                 }
                                 @Override
                                 public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                                 }
                                 @Override
                                 public void onCancelled(DatabaseError databaseError) {
                                     Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                                 }
                             };
                             myRefVisfinOutros.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(4000).addChildEventListener(ouvintePosicionamento);
                             listaRefVisfins.add(myRefVisfinOutros);
                             listaListenerVisfin.add(ouvintePosicionamento);
                         }
                     } else {
                         Logcat.d("renviTo", "MainActivity NAO Tem setores: " );

                         listaVisfin = visfinBox.query(Visfin_.id_filial.equal(appGeral.getId_filial())
                                 .and(Visfin_.id_safra.equal(appGeral.getId_safra()))
                                 .and(Visfin_.id_usuario.notEqual(appGeral.getId_usuario())))
                                 .order(Visfin_.data_modificacao, QueryBuilder.DESCENDING)
                                 .build().find(0, 1);

                         ultimaDataModificaca = 0;
                         if (listaVisfin.size() > 0) {
                             ultimaDataModificaca = (listaVisfin.get(0).getData_modificacao() + 1);
                             Logcat.d("renviTo", "MainActivity Visfin dataModificação maxima: " + listaVisfin.get(0).getData_modificacao() );
                         }

                         strCaminho = "visfinFirebase"  + "/" + appGeral.getId_safra() + "/" + appGeral.getId_filial();
                         DatabaseReference myRefVisfinOutros = appGeral.secondaryFirebase.getDatabase().getReference(strCaminho);
                         Logcat.d("renviTo", "MainActivity Visfin caminho consulta: " + strCaminho );

                         ChildEventListener ouvintePosicionamento = new ChildEventListener() {
                             @Override
                             public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                                 Logcat.d("renviTo", "MainActivity Visfin novo SEM setor ");
                                 addExecutor(dataSnapshot, "VisfinOutros");
                             }
                             @Override
                             public void onChildChanged(DataSnapshot data, String previousChildKey) {
                                 Logcat.d("renviTo", "MainActivity Visfin atualizado SEM setor ");
                                 addExecutor(data, "VisfinOutros");
                             }
                             @Override
                             public void onChildRemoved(DataSnapshot dataSnapshot) {

                             }
                             @Override
                             public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                             }
                             @Override
                             public void onCancelled(DatabaseError databaseError) {
                                 Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                             }
                         };
                         myRefVisfinOutros.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(7000).addChildEventListener(ouvintePosicionamento);

                         listaRefVisfins.add(myRefVisfinOutros);
                         listaListenerVisfin.add(ouvintePosicionamento);

                     }
                 }

                 //CARREGAR INFORMACOES Coordenada
                 //Carregar do banco local data de modificao
                 Box<Coordenada> coordenadaBox = ObjectBox.get().boxFor(Coordenada.class);
                 List<Coordenada> listaCoordenada = coordenadaBox.query(Coordenada_.id_filial.equal(appGeral.getId_filial()))
                         .order(Coordenada_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);
                 ultimaDataModificaca = 0;
                 if (listaCoordenada.size() > 0) {
                     ultimaDataModificaca = (listaCoordenada.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefCoordenada = appGeral.secondaryFirebase.getDatabase().getReference("coordenadaFirebase/" + appGeral.getId_filial());
                 listenerCoordenada = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Coordenada");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Coordenada");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefCoordenada.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerCoordenada);



                 //CARREGAR INFORMACOES DA EMPRESA

                 Box<Empresa> empBox = ObjectBox.get().boxFor(Empresa.class);

                 myRefEmpresa = appGeral.secondaryFirebase.getDatabase().getReference("empresaFirebase/" + appGeral.getId_empresa());
                 //Add ValueEventListener Empresa
                 listenerEmpresa = new ValueEventListener() {
                     @Override
                     public void onDataChange(DataSnapshot dataSnapshot) {
                         Logcat.d("renviTo", "MainActivity Leu Empresa id " + dataSnapshot.getKey());
                         addExecutor(dataSnapshot, "Empresa");
                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };

                 myRefEmpresa.addValueEventListener(listenerEmpresa);


                 //CARREGAR INFORMACOES DA filial
                 Box<Filial> filBox = ObjectBox.get().boxFor(Filial.class);

                 myRefFilial = appGeral.secondaryFirebase.getDatabase().getReference("filialFirebase/" + appGeral.getId_empresa() + "/" + appGeral.getId_filial());
                 //Add ValueEventListener Filial
                 listenerFilial = new ValueEventListener() {
                     @Override
                     public void onDataChange(DataSnapshot dataSnapshot) {
                         Logcat.d("renviTo", "MainActivity Leu Filial id " + dataSnapshot.getKey());
                         addExecutor(dataSnapshot, "Filial");
                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };

                 myRefFilial.addValueEventListener(listenerFilial);


                 //CARREGAR INFORMACOES conxemp
                 //Carregar do banco local data de modificao
                 Box<Conxemp> conxempBox = ObjectBox.get().boxFor(Conxemp.class);
                 List<Conxemp> conxempList = conxempBox.query(Conxemp_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Conxemp_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);
                 ultimaDataModificaca = 0;
                 if (conxempList.size() > 0) {
                     ultimaDataModificaca = (conxempList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefConxemp = appGeral.secondaryFirebase.getDatabase().getReference("conxempFirebase/" + appGeral.getId_empresa());
                 listenerConxemp = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Conxemp");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Conxemp");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefConxemp.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerConxemp);



                 //CARREGAR INFORMACOES Padrao conxemp
                 //Carregar do banco local data de modificao
                 conxempList = conxempBox.query(Conxemp_.id_empresa.equal("1"))
                         .order(Conxemp_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);
                 ultimaDataModificaca = 0;
                 if (conxempList.size() > 0) {
                     ultimaDataModificaca = (conxempList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefConxempPadrao = appGeral.secondaryFirebase.getDatabase().getReference("conxempFirebase/" + "1");
                 listenerConxempPadrao = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Conxemp");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Conxemp");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefConxempPadrao.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerConxempPadrao);



                 //CARREGAR INFORMACOES empxusu
                 //Carregar do banco local data de modificao
                 Box<Empxusu> empxusuBox = ObjectBox.get().boxFor(Empxusu.class);
                 List<Empxusu> empxusuList = empxusuBox.query(Empxusu_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Empxusu_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (empxusuList.size() > 0) {
                     ultimaDataModificaca = (empxusuList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefEmpxusu = appGeral.secondaryFirebase.getDatabase().getReference("empxusuFirebase/" + appGeral.getId_empresa());
                 listenerEmpxusu = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Empxusu");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Empxusu");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefEmpxusu.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerEmpxusu);



                 //CARREGAR INFORMACOES filxusu
                 //Carregar do banco local data de modificao
                 Box<Filxusu> filxusuBox = ObjectBox.get().boxFor(Filxusu.class);
                 List<Filxusu> filxusuList = filxusuBox.query(Filxusu_.id_filial.equal(appGeral.getId_filial()))
                         .order(Filxusu_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (filxusuList.size() > 0) {
                     ultimaDataModificaca = (filxusuList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local

                 myRefFilxusu = appGeral.secondaryFirebase.getDatabase().getReference("filxusuFirebase/" + appGeral.getId_filial());
                 listenerFilxusu = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Filxusu");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Filxusu");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefFilxusu.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerFilxusu);



                 //CARREGAR INFORMACOES filxusuxlocest
                 //Carregar do banco local data de modificao
                 Box<Filxusuxlocest> filxusuxlocestBox = ObjectBox.get().boxFor(Filxusuxlocest.class);
                 List<Filxusuxlocest> filxusuxlocestlist = filxusuxlocestBox.query(Filxusuxlocest_.id_filial.equal(appGeral.getId_filial()))
                         .order(Filxusuxlocest_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (filxusuxlocestlist.size() > 0) {
                     ultimaDataModificaca = (filxusuxlocestlist.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefFilxusuxlocest = appGeral.secondaryFirebase.getDatabase().getReference("filxusuxlocestFirebase/" + appGeral.getId_filial());
                 listenerFilxusuxlocest = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Filxusuxlocest");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Filxusuxlocest");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefFilxusuxlocest.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerFilxusuxlocest);



                 //CARREGAR INFORMACOES filial usuario
                 //Carregar do banco local data de modificao
                 final Box<Filialusuario> filialusuarioBox = ObjectBox.get().boxFor(Filialusuario.class);
                 List<Filialusuario> filialusuarioList = filialusuarioBox.query(Filialusuario_.id_filial.equal(appGeral.getId_filial()))
                         .order(Filialusuario_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (filialusuarioList.size() > 0) {
                     ultimaDataModificaca = (filialusuarioList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefFilialusuario = appGeral.secondaryFirebase.getDatabase().getReference("filialusuarioFirebase/" + appGeral.getId_filial());
                 listenerFilialusuario = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Filialusuario");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Filialusuario");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read filialusuario value.", databaseError.toException());
                     }
                 };
                 myRefFilialusuario.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerFilialusuario);



                 //ACESSO - PERMISSAO DE USUARIO DAS FILIAL
                 final Box<Acesso> acessoBox = ObjectBox.get().boxFor(Acesso.class);
                 List<Acesso> acessoList = acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial()))
                         .order(Acesso_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (acessoList.size() > 0) {
                     ultimaDataModificaca = (acessoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefAcesso = appGeral.secondaryFirebase.getDatabase().getReference("acessoFirebase/" + appGeral.getId_filial());
                 listenerAcesso = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Acesso");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Acesso");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefAcesso.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerAcesso);



                 //CARREGAR INFORMACOES CULTURA
                 Box<Cultura> culturaBox = ObjectBox.get().boxFor(Cultura.class);
                 List<Cultura> notiList = culturaBox.query(Cultura_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Cultura_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (notiList.size() > 0) {
                     ultimaDataModificaca = (notiList.get(0).getData_modificacao() + 1);
                 }

                 myRefCultura = appGeral.secondaryFirebase.getDatabase().getReference("culturaFirebase/" + appGeral.getId_empresa());
                 listenerCultura = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Cultura");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Cultura");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefCultura.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerCultura);


                 //CARREGAR INFORMACOES CULTURA PADRAO
                 //Carregar do banco local data de modificao
                 notiList = culturaBox.query(Cultura_.id_empresa.equal("1"))
                         .order(Cultura_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (notiList.size() > 0) {
                     ultimaDataModificaca = (notiList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefCulturaPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("culturaFirebase/" + "1");
                 listenerCulturaPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Cultura");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Cultura");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefCulturaPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerCulturaPADRAO);


                 //CARREGAR INFORMACOES CULTURA X PRAGA
                 final Box<Culxpra> culxpraBox = ObjectBox.get().boxFor(Culxpra.class);
                 List<Culxpra> culxpraList = culxpraBox.query(Culxpra_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Culxpra_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (culxpraList.size() > 0) {
                     ultimaDataModificaca = (culxpraList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefCulxpra = appGeral.secondaryFirebase.getDatabase().getReference("culxpraFirebase/" + appGeral.getId_empresa());
                 listenerCulxpra = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Culxpra");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Culxpra");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefCulxpra.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerCulxpra);



                 //CARREGAR INFORMACOES CULTURA X PRAGA Padrao
                 //Carregar do banco local data de modificao
                 List<Culxpra> culxpraPadrao = culxpraBox.query(Culxpra_.id_empresa.equal("1"))
                         .order(Culxpra_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (culxpraPadrao.size() > 0) {
                     ultimaDataModificaca = (culxpraPadrao.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefCulxpraPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("culxpraFirebase/" + "1");
                 listenerCulxpraPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Culxpra");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Culxpra");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot snapshot) {

                         try {
                             Culxpra cp = snapshot.getValue(Culxpra.class);
                             Logcat.d("renviTo", "MainActivity Culxpra id " + cp.getId());
                             listaGenerico.add(cp);
                             qtdeRecebido++;
                             verificaLista();

                         } catch (Exception e) {
                             Logcat.d("renviTo", "MainActivity Erro ao converter Culxpra  id " + snapshot.getKey() + e.getMessage());
                             appGeral.gravarErro("MainActivity Erro ao converter Culxpra  id " + snapshot.getKey() + e.getMessage());
                         }
                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefCulxpraPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerCulxpraPADRAO);



                 //CARREGAR INFORMACOES CONXEMP X CUL
                 final Box<Conxempxcul> conxempxculBox = ObjectBox.get().boxFor(Conxempxcul.class);
                 List<Conxempxcul> conxempxculList = conxempxculBox.query(Conxempxcul_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Conxempxcul_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (conxempxculList.size() > 0) {
                     ultimaDataModificaca = (conxempxculList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefConxempxcul = appGeral.secondaryFirebase.getDatabase().getReference("conxempxculFirebase/" + appGeral.getId_empresa());
                 listenerConxempxcul = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Conxempxcul");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Conxempxcul");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot snapshot) {

                         try {
                             Conxempxcul cp = snapshot.getValue(Conxempxcul.class);
                             Logcat.d("renviTo", "MainActivity Conxempxcul id " + cp.getId());
                             listaGenerico.add(cp);
                             qtdeRecebido++;
                             verificaLista();

                         } catch (Exception e) {
                             Logcat.d("renviTo", "MainActivity Erro ao converter Conxempxcul  id " + snapshot.getKey() + e.getMessage());
                             appGeral.gravarErro("MainActivity Erro ao converter Conxempxcul  id " + snapshot.getKey() + e.getMessage());
                         }
                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read conxempxcul value.", databaseError.toException());
                     }
                 };
                 myRefConxempxcul.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerConxempxcul);



                 //CARREGAR INFORMACOES CONXEMP X CUL Padrao
                 //Carregar do banco local data de modificao
                 conxempxculList = conxempxculBox.query(Conxempxcul_.id_empresa.equal("1"))
                         .order(Conxempxcul_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (conxempxculList.size() > 0) {
                     ultimaDataModificaca = (conxempxculList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefConxempxculPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("conxempxculFirebase/" + "1");
                 listenerConxempxculPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Conxempxcul");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Conxempxcul");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read conxempxcul value.", databaseError.toException());
                     }
                 };
                 myRefConxempxculPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerConxempxculPADRAO);


                 //CARREGAR INFORMACOES SAFRA
                 final Box<Safra> safraBox = ObjectBox.get().boxFor(Safra.class);
                 List<Safra> safraList = safraBox.query(Safra_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Safra_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (safraList.size() > 0) {
                     ultimaDataModificaca = (safraList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefSafra = appGeral.secondaryFirebase.getDatabase().getReference("safraFirebase/" + appGeral.getId_empresa());
                 listenerSafra = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Safra");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Safra");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefSafra.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerSafra);



                 //CARREGAR INFORMACOES SAFXQUA
                 final Box<Safxqua> safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
                 List<Safxqua> safxquaList = safxquaBox.query(Safxqua_.id_filial.equal(appGeral.getId_filial()))
                         .order(Safxqua_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (safxquaList.size() > 0) {
                     ultimaDataModificaca = (safxquaList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefSafxqua = appGeral.secondaryFirebase.getDatabase().getReference("safxquaFilialFirebase/" + appGeral.getId_filial());
                 listenerSafxqua = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Safxqua");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Safxqua");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefSafxqua.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerSafxqua);



                 //CARREGAR INFORMACOES SAFXQUAXVAR
                 final Box<Safxquaxvar> safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
                 List<Safxquaxvar> safxquaxvarList = safxquaxvarBox.query(Safxquaxvar_.id_filial.equal(appGeral.getId_filial()))
                         .order(Safxquaxvar_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (safxquaxvarList.size() > 0) {
                     ultimaDataModificaca = (safxquaxvarList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefSafxquaxvar = appGeral.secondaryFirebase.getDatabase().getReference("safxquaxvarFirebase/" + appGeral.getId_filial());
                 listenerSafxquaxvar = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Safxquaxvar");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Safxquaxvar");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefSafxquaxvar.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerSafxquaxvar);



                 //CARREGAR INFORMACOES QUADRA
                 final Box<Quadra> quadraBox = ObjectBox.get().boxFor(Quadra.class);
                 List<Quadra> quadraList = quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial()))
                         .order(Quadra_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (quadraList.size() > 0) {
                     ultimaDataModificaca = (quadraList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefQuadra = appGeral.secondaryFirebase.getDatabase().getReference("quadraFirebase/" + appGeral.getId_filial());
                 listenerQuadra = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Quadra");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Quadra");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefQuadra.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerQuadra);



                 //CARREGAR INFORMACOES STAGIO DAS GRANJAS PADRAO
                 //Carregar do banco local data de modificao
                 final Box<Estagio> estagioBox = ObjectBox.get().boxFor(Estagio.class);
                 List<Estagio> estagioList = estagioBox.query(Estagio_.id_empresa.equal("1"))
                         .order(Estagio_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (estagioList.size() > 0) {
                     ultimaDataModificaca = (estagioList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefEstagioPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("estagioFirebase/" + "1" );
                 listenerEstagioPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Estagio");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Estagio");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read grupradet value.", databaseError.toException());
                     }
                 };
                 myRefEstagioPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerEstagioPADRAO);

                 //CARREGAR INFORMACOES STAGIO DAS GRANJAS
                 //Carregar do banco local data de modificao
                 estagioList = estagioBox.query(Estagio_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Estagio_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (estagioList.size() > 0) {
                     ultimaDataModificaca = (estagioList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefEstagio = appGeral.secondaryFirebase.getDatabase().getReference("estagioFirebase/" + appGeral.getId_empresa() );
                 listenerEstagio = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Estagio");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Estagio");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read grupradet value.", databaseError.toException());
                     }
                 };
                 myRefEstagio.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerEstagio);


                 //CARREGAR INFORMACOES SUB ESTAGIO
                 //Carregar do banco local data de modificao
                 final Box<Subestagio> subestagioBox = ObjectBox.get().boxFor(Subestagio.class);

                 List<Subestagio> subestagioList = subestagioBox.query(Subestagio_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Subestagio_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (subestagioList.size() > 0) {
                     ultimaDataModificaca = (subestagioList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefSubestagio = appGeral.secondaryFirebase.getDatabase().getReference("subestagioFirebase/" + appGeral.getId_empresa());
                 listenerSubestagio = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Subestagio");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Subestagio");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read subestagio value.", databaseError.toException());
                     }
                 };
                 myRefSubestagio.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerSubestagio);



                 //CARREGAR INFORMACOES variedade
                 final Box<Variedade> variedadeBox = ObjectBox.get().boxFor(Variedade.class);

                 List<Variedade> variedadeList = variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Variedade_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (variedadeList.size() > 0) {
                     ultimaDataModificaca = (variedadeList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefVariedade = appGeral.secondaryFirebase.getDatabase().getReference("variedadeFirebase/" + appGeral.getId_empresa());
                 listenerVariedade = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Variedade");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Variedade");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefVariedade.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerVariedade);



                 //CARREGAR INFORMACOES PRAGAS
                 Box<Praga> pragaBox = ObjectBox.get().boxFor(Praga.class);
                 List<Praga> pragaList = pragaBox.query(Praga_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Praga_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (pragaList.size() > 0) {
                     ultimaDataModificaca = (pragaList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefPraga = appGeral.secondaryFirebase.getDatabase().getReference("pragaFirebase/" + appGeral.getId_empresa());
                 listenerPraga = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Praga");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Praga");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read praga value.", databaseError.toException());
                     }
                 };
                 myRefPraga.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerPraga);



                 //CARREGAR INFORMACOES Tamanho
                 Box<Tamanho> tammanhoBox = ObjectBox.get().boxFor(Tamanho.class);
                 List<Tamanho> tammanhoList = tammanhoBox.query(Tamanho_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Tamanho_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (tammanhoList.size() > 0) {
                     ultimaDataModificaca = (tammanhoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefTamanho = appGeral.secondaryFirebase.getDatabase().getReference("tamanhoFirebase/" + appGeral.getId_empresa());
                 listenerTamanho = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Tamanho");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Tamanho");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read tamanho value.", databaseError.toException());
                     }
                 };
                 myRefTamanho.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerTamanho);



                 //CARREGAR INFORMACOES Valpre
                 Box<Valpre> ValpreBox = ObjectBox.get().boxFor(Valpre.class);
                 List<Valpre> ValpreList = ValpreBox.query(Valpre_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Valpre_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (ValpreList.size() > 0) {
                     ultimaDataModificaca = (ValpreList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefValpre = appGeral.secondaryFirebase.getDatabase().getReference("valpreFirebase/" + appGeral.getId_empresa());
                 listenerValpre = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Valpre");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Valpre");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read valpre value.", databaseError.toException());
                     }
                 };
                 myRefValpre.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerValpre);



                 //CARREGAR INFORMACOES Clapra
                 Box<Clapra> ClapraBox = ObjectBox.get().boxFor(Clapra.class);
                 List<Clapra> ClapraList = ClapraBox.query(Clapra_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Clapra_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (ClapraList.size() > 0) {
                     ultimaDataModificaca = (ClapraList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefClapra = appGeral.secondaryFirebase.getDatabase().getReference("clapraFirebase/" + appGeral.getId_empresa());
                 listenerClapra = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Clapra");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Clapra");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read clapra value.", databaseError.toException());
                     }
                 };
                 myRefClapra.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerClapra);



                 //CARREGAR INFORMACOES Praxleg
                 Box<Praxleg> PraxlegBox = ObjectBox.get().boxFor(Praxleg.class);
                 List<Praxleg> PraxlegList = PraxlegBox.query(Praxleg_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Praxleg_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (PraxlegList.size() > 0) {
                     ultimaDataModificaca = (PraxlegList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefPraxleg = appGeral.secondaryFirebase.getDatabase().getReference("praxlegFirebase/" + appGeral.getId_empresa());
                 listenerPraxleg = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Praxleg");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Praxleg");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read praxleg value.", databaseError.toException());
                     }
                 };
                 myRefPraxleg.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerPraxleg);



                 //CARREGAR INFORMACOES Praxtip
                 Box<Praxtip> PraxtipBox = ObjectBox.get().boxFor(Praxtip.class);
                 List<Praxtip> PraxtipList = PraxtipBox.query(Praxtip_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Praxtip_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (PraxtipList.size() > 0) {
                     ultimaDataModificaca = (PraxtipList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefPraxtip = appGeral.secondaryFirebase.getDatabase().getReference("praxtipFirebase/" + appGeral.getId_empresa());
                 listenerPraxtip = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Praxtip");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Praxtip");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read praxtip value.", databaseError.toException());
                     }
                 };
                 myRefPraxtip.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerPraxtip);



                 //CARREGAR INFORMACOES Grupra
                 Box<Grupra> GrupraBox = ObjectBox.get().boxFor(Grupra.class);
                 List<Grupra> GrupraList = GrupraBox.query(Grupra_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Grupra_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (GrupraList.size() > 0) {
                     ultimaDataModificaca = (GrupraList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefGrupra = appGeral.secondaryFirebase.getDatabase().getReference("grupraFirebase/" + appGeral.getId_empresa());
                 listenerGrupra = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Grupra");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Grupra");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read grupra value.", databaseError.toException());
                     }
                 };
                 myRefGrupra.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerGrupra);


                 //CARREGAR INFORMACOES Grupradet
                 Box<Grupradet> GrupradetBox = ObjectBox.get().boxFor(Grupradet.class);
                 List<Grupradet> GrupradetList = GrupradetBox.query(Grupradet_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Grupradet_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (GrupradetList.size() > 0) {
                     ultimaDataModificaca = (GrupradetList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefGrupradet = appGeral.secondaryFirebase.getDatabase().getReference("grupradetFirebase/" + appGeral.getId_empresa());
                 listenerGrupradet = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Grupradet");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Grupradet");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read grupradet value.", databaseError.toException());
                     }
                 };
                 myRefGrupradet.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerGrupradet);



                 //CARREGAR INFORMACOES PRAGAS PADRAO
                 //Carregar do banco local data de modificao
                 pragaList = pragaBox.query(Praga_.id_empresa.equal("1"))
                         .order(Praga_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (pragaList.size() > 0) {
                     ultimaDataModificaca = (pragaList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefPragaPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("pragaFirebase/" + "1");
                 listenerPragaPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Praga");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Praga");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read praga value.", databaseError.toException());
                     }
                 };
                 myRefPragaPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerPragaPADRAO);


                 //CARREGAR INFORMACOES Tamanho PADRAO
                 //Carregar do banco local data de modificao
                 tammanhoList = tammanhoBox.query(Tamanho_.id_empresa.equal("1"))
                         .order(Tamanho_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (tammanhoList.size() > 0) {
                     ultimaDataModificaca = (tammanhoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefTamanhoPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("tamanhoFirebase/" + "1");
                 listenerTamanhoPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Tamanho");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Tamanho");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read tamanho value.", databaseError.toException());
                     }
                 };
                 myRefTamanhoPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerTamanhoPADRAO);



                 //CARREGAR INFORMACOES Valpre PADRAO
                 //Carregar do banco local data de modificao
                 ValpreList = ValpreBox.query(Valpre_.id_empresa.equal("1"))
                         .order(Valpre_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (ValpreList.size() > 0) {
                     ultimaDataModificaca = (ValpreList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefValprePADRAO = appGeral.secondaryFirebase.getDatabase().getReference("valpreFirebase/" + "1");
                 listenerValprePADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Valpre");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Valpre");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read valpre value.", databaseError.toException());
                     }
                 };
                 myRefValprePADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerValprePADRAO);



                 //CARREGAR INFORMACOES Clapra PADRAO
                 //Carregar do banco local data de modificao
                 ClapraList = ClapraBox.query(Clapra_.id_empresa.equal("1"))
                         .order(Clapra_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (ClapraList.size() > 0) {
                     ultimaDataModificaca = (ClapraList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefClapraPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("clapraFirebase/" + "1");
                 listenerClapraPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Clapra");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Clapra");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read clapra value.", databaseError.toException());
                     }
                 };
                 myRefClapraPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerClapraPADRAO);



                 //CARREGAR INFORMACOES Praxleg PADRAO
                 //Carregar do banco local data de modificao
                 PraxlegList = PraxlegBox.query(Praxleg_.id_empresa.equal("1"))
                         .order(Praxleg_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (PraxlegList.size() > 0) {
                     ultimaDataModificaca = (PraxlegList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefPraxlegPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("praxlegFirebase/" + "1");
                 listenerPraxlegPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Praxleg");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Praxleg");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read praxleg value.", databaseError.toException());
                     }
                 };
                 myRefPraxlegPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerPraxlegPADRAO);



                 //CARREGAR INFORMACOES Praxtip PADRAO
                 //Carregar do banco local data de modificao
                 PraxtipList = PraxtipBox.query(Praxtip_.id_empresa.equal("1"))
                         .order(Praxtip_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (PraxtipList.size() > 0) {
                     ultimaDataModificaca = (PraxtipList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefPraxtipPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("praxtipFirebase/" + "1");
                 listenerPraxtipPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Praxtip");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Praxtip");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read praxtip value.", databaseError.toException());
                     }
                 };
                 myRefPraxtipPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerPraxtipPADRAO);



                 //CARREGAR INFORMACOES Grupra PADRAO
                 //Carregar do banco local data de modificao
                 GrupraList = GrupraBox.query(Grupra_.id_empresa.equal("1"))
                         .order(Grupra_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (GrupraList.size() > 0) {
                     ultimaDataModificaca = (GrupraList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefGrupraPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("grupraFirebase/" + "1");
                 listenerGrupraPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Grupra");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Grupra");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read grupra value.", databaseError.toException());
                     }
                 };
                 myRefGrupraPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerGrupraPADRAO);



                 //CARREGAR INFORMACOES Grupradet PADRAO
                 //Carregar do banco local data de modificao
                 GrupradetList = GrupradetBox.query(Grupradet_.id_empresa.equal("1"))
                         .order(Grupradet_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (GrupradetList.size() > 0) {
                     ultimaDataModificaca = (GrupradetList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefGrupradetPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("grupradetFirebase/" + "1");
                 listenerGrupradetPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Grupradet");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Grupradet");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read grupradet value.", databaseError.toException());
                     }
                 };
                 myRefGrupradetPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerGrupradetPADRAO);



                 //CARREGAR INFORMACOES Observação
                 Box<Observacao> observacaoBox = ObjectBox.get().boxFor(Observacao.class);
                 List<Observacao> observacaoList = observacaoBox.query(Observacao_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Observacao_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (observacaoList.size() > 0) {
                     ultimaDataModificaca = (observacaoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefObservacao = appGeral.secondaryFirebase.getDatabase().getReference("observacaoFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerObservacao = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Observacao");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot snapshot, String previousChildKey) {
                         try {
                             Observacao p = snapshot.getValue(Observacao.class);
                             Logcat.d("renviTo", "MainActivity Observacao id " + p.getId());
                             listaGenerico.add(p);
                             qtdeRecebido++;
                             verificaLista();

                         } catch (Exception e) {
                             Logcat.d("renviTo", "MainActivity Erro ao converter Observacao  id " + snapshot.getKey() + e.getMessage());
                             appGeral.gravarErro("MainActivity Erro ao converter Observacao  id " + snapshot.getKey() + e.getMessage());
                         }
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read observacao value.", databaseError.toException());
                     }
                 };
                 myRefObservacao.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerObservacao);



                 //CARREGAR INFORMACOES FOTOS
                 //Carregar do banco local data de modificao
                 final Box<Foto> fotoBox = ObjectBox.get().boxFor(Foto.class);
                 List<Foto> fotoList = fotoBox.query(Foto_.id_safra.equal(appGeral.getId_safra()))
                         .order(Foto_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (fotoList.size() > 0) {
                     ultimaDataModificaca = (fotoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefFoto = appGeral.secondaryFirebase.getDatabase().getReference("fotoFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerFoto = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Foto");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Foto");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read foto value.", databaseError.toException());
                     }
                 };
                 myRefFoto.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerFoto);



                 //CARREGAR INFORMACOES caminhamento
                 //Carregar do banco local data de modificao
                 final Box<Caminhamento> caminhamentoBox = ObjectBox.get().boxFor(Caminhamento.class);
                 List<Caminhamento> caminhamentoList = caminhamentoBox.query(Caminhamento_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Caminhamento_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (caminhamentoList.size() > 0) {
                     ultimaDataModificaca = (caminhamentoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefCaminhamento = appGeral.secondaryFirebase.getDatabase().getReference("caminhamentoFirebase/" + appGeral.getId_filial());
                 listenerCaminhamento = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Caminhamento");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Caminhamento");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read caminhamento value.", databaseError.toException());
                     }
                 };
                 myRefCaminhamento.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerCaminhamento);



                 //CARREGAR INFORMACOES camxpon
                 //Carregar do banco local data de modificao
                 final Box<Camxpon> camxponBox = ObjectBox.get().boxFor(Camxpon.class);
                 List<Camxpon> camxponList = camxponBox.query(Camxpon_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Camxpon_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (camxponList.size() > 0) {
                     ultimaDataModificaca = (camxponList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefCamxpon = appGeral.secondaryFirebase.getDatabase().getReference("camxponFirebase/" + appGeral.getId_filial());
                 listenerCamxpon = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Camxpon");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Camxpon");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read camxpon value.", databaseError.toException());
                     }
                 };
                 myRefCamxpon.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerCamxpon);



                 //CARREGAR INFORMACOES Equipexequ
                 //Carregar do banco local data de modificao
                 final Box<Equipexequ> equipexequBox = ObjectBox.get().boxFor(Equipexequ.class);
                 List<Equipexequ> equipexequList = equipexequBox.query(Equipexequ_.id_filial.equal(appGeral.getId_filial()))
                         .order(Equipexequ_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (equipexequList.size() > 0) {
                     ultimaDataModificaca = (equipexequList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefEquipexequ = appGeral.secondaryFirebase.getDatabase().getReference("equipexequFirebase/" + appGeral.getId_filial());
                 listenerEquipexequ = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Equipexequ");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Equipexequ");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read equipexequ value.", databaseError.toException());
                     }
                 };
                 myRefEquipexequ.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerEquipexequ);



                 //CARREGAR INFORMACOES Equipe
                 //Carregar do banco local data de modificao
                 final Box<Equipe> equipeBox = ObjectBox.get().boxFor(Equipe.class);
                 List<Equipe> equipeList = equipeBox.query(Equipe_.id_filial.equal(appGeral.getId_filial()))
                         .order(Equipe_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (equipeList.size() > 0) {
                     ultimaDataModificaca = (equipeList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefEquipe = appGeral.secondaryFirebase.getDatabase().getReference("equipeFirebase/" + appGeral.getId_filial());
                 listenerEquipe = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Equipe");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Equipe");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read equipe value.", databaseError.toException());
                     }
                 };
                 myRefEquipe.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerEquipe);



                 //CARREGAR INFORMACOES Clapro
                 Box<Clapro> ClaproBox = ObjectBox.get().boxFor(Clapro.class);
                 List<Clapro> ClaproList = ClaproBox.query(Clapro_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Clapro_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (ClaproList.size() > 0) {
                     ultimaDataModificaca = (ClaproList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefClapro = appGeral.secondaryFirebase.getDatabase().getReference("claproFirebase/" + appGeral.getId_empresa());
                 listenerClapro = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Clapro");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Clapro");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read clapro value.", databaseError.toException());
                     }
                 };

                 myRefClapro.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerClapro);



                 //CARREGAR INFORMACOES Produto
                 Box<Produto> ProdutoBox = ObjectBox.get().boxFor(Produto.class);
                 List<Produto> ProdutoList = ProdutoBox.query(Produto_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Produto_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (ProdutoList.size() > 0) {
                     ultimaDataModificaca = (ProdutoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefProduto = appGeral.secondaryFirebase.getDatabase().getReference("produtoFirebase/" + appGeral.getId_empresa());
                 listenerProduto = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Produto");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Produto");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read produto value.", databaseError.toException());
                     }
                 };
                 myRefProduto.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerProduto);



                 //CARREGAR INFORMACOES Clapro PADRAO
                 //Carregar do banco local data de modificao
                 ClaproList = ClaproBox.query(Clapro_.id_empresa.equal("1"))
                         .order(Clapro_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (ClaproList.size() > 0) {
                     ultimaDataModificaca = (ClaproList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefClaproPadrao = appGeral.secondaryFirebase.getDatabase().getReference("claproFirebase/" + "1" );
                 listenerClaproPadrao = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Clapro");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Clapro");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read clapro value.", databaseError.toException());
                     }
                 };

                 myRefClaproPadrao.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerClaproPadrao);


                 //CARREGAR INFORMACOES Produto PADRAO
                 //Carregar do banco local data de modificao
                 ProdutoList = ProdutoBox.query(Produto_.id_empresa.equal("1"))
                         .order(Produto_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (ProdutoList.size() > 0) {
                     ultimaDataModificaca = (ProdutoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefProdutoPadrao = appGeral.secondaryFirebase.getDatabase().getReference("produtoFirebase/" + "1");
                 listenerProdutoPadrao = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Produto");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Produto");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read produto value.", databaseError.toException());
                     }
                 };
                 myRefProdutoPadrao.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerProdutoPadrao);



                 //CARREGAR INFORMACOES Bicos
                 Box<Bico> bicoBox = ObjectBox.get().boxFor(Bico.class);
                 List<Bico> bicosList = bicoBox.query(Bico_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Bico_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (bicosList.size() > 0) {
                     ultimaDataModificaca = (bicosList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefBico = appGeral.secondaryFirebase.getDatabase().getReference("bicoFirebase/" + appGeral.getId_empresa());
                 listenerBico = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Bico");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Bico");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read bico value.", databaseError.toException());
                     }
                 };
                 myRefBico.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerBico);



                 final Box<Funcionario> funcionarioBox = ObjectBox.get().boxFor(Funcionario.class);
                 List<Funcionario> funcionarioList = funcionarioBox.query(Funcionario_.id_filial.equal(appGeral.getId_filial()))
                         .order(Funcionario_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 //CARREGAR INFORMACOES Funcionario
                 ultimaDataModificaca = 0;
                 if (funcionarioList.size() > 0) {
                     ultimaDataModificaca = (funcionarioList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefFuncionario = appGeral.secondaryFirebase.getDatabase().getReference("funcionarioFirebase/" + appGeral.getId_filial());
                 listenerFuncionario = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Funcionario");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Funcionario");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read funcionario value.", databaseError.toException());
                     }
                 };
                 myRefFuncionario.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerFuncionario);



                 //CARREGAR INFORMACOES tipequ
                 Box<Tipequ> tipequBox = ObjectBox.get().boxFor(Tipequ.class);
                 List<Tipequ> tipequList = tipequBox.query(Tipequ_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Tipequ_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);
                 ultimaDataModificaca = 0;
                 if (tipequList.size() > 0) {
                     ultimaDataModificaca = (tipequList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefTipequ = appGeral.secondaryFirebase.getDatabase().getReference("tipequFirebase/" + appGeral.getId_empresa());
                 listenerTipequ = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Tipequ");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Tipequ");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read tipequ value.", databaseError.toException());
                     }
                 };
                 myRefTipequ.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerTipequ);


                 //CARREGAR INFORMACOES tipequ padrao
                 //Carregar do banco local data de modificao
                 tipequList = tipequBox.query(Tipequ_.id_empresa.equal("1"))
                         .order(Tipequ_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);
                 ultimaDataModificaca = 0;
                 if (tipequList.size() > 0) {
                     ultimaDataModificaca = (tipequList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefTipequPadrao = appGeral.secondaryFirebase.getDatabase().getReference("tipequFirebase/" + "1");
                 listenerTipequPadrao = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Tipequ");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Tipequ");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read tipequ value.", databaseError.toException());
                     }
                 };
                 myRefTipequPadrao.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerTipequPadrao);



                 //CARREGAR INFORMACOES equipamento
                 Box<Equipamento> equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
                 List<Equipamento> equipamentoList = equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial()))
                         .order(Equipamento_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (equipamentoList.size() > 0) {
                     ultimaDataModificaca = (equipamentoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefEquipamento = appGeral.secondaryFirebase.getDatabase().getReference("equipamentoFirebase/" + appGeral.getId_filial());
                 listenerEquipamento = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Equipamento");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Equipamento");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read equipamento value.", databaseError.toException());
                     }
                 };
                 myRefEquipamento.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerEquipamento);



                 //CARREGAR INFORMACOES tipati
                 Box<Tipati> tipatiBox = ObjectBox.get().boxFor(Tipati.class);
                 List<Tipati> tipatiList = tipatiBox.query(Tipati_.id_filial.equal(appGeral.getId_filial()))
                         .order(Tipati_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (tipatiList.size() > 0) {
                     ultimaDataModificaca = (tipatiList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefTipati = appGeral.secondaryFirebase.getDatabase().getReference("tipatiFirebase/" + appGeral.getId_filial());
                 listenerTipati = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "tipati");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "tipati");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read tipati value.", databaseError.toException());
                     }
                 };
                 myRefTipati.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerTipati);



                 //CARREGAR INFORMACOES tipati padrao
                 //Carregar do banco local data de modificao
                 tipatiList = tipatiBox.query(Tipati_.id_filial.equal("1"))
                         .order(Tipati_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (tipatiList.size() > 0) {
                     ultimaDataModificaca = (tipatiList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefTipatiPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("tipatiFirebase/" + "1");
                 listenerTipatiPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "tipati");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "tipati");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read tipati value.", databaseError.toException());
                     }
                 };
                 myRefTipatiPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerTipatiPADRAO);



                 //CARREGAR INFORMACOES tipfor
                 Box<Tipfor> tipforBox = ObjectBox.get().boxFor(Tipfor.class);
                 List<Tipfor> tipforList = tipforBox.query(Tipfor_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Tipfor_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);
                 ultimaDataModificaca = 0;
                 if (tipforList.size() > 0) {
                     ultimaDataModificaca = (tipforList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefTipfor = appGeral.secondaryFirebase.getDatabase().getReference("tipforFirebase/" + appGeral.getId_empresa());
                 listenerTipfor = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Tipfor");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Tipfor");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read tipfor value.", databaseError.toException());
                     }
                 };
                 myRefTipfor.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerTipfor);



                 //CARREGAR INFORMACOES ordem de servico x produto
                 Box<Ordserxpro> ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);
                 List<Ordserxpro> ordserxproList = ordserxproBox.query(Ordserxpro_.id_filial.equal(appGeral.getId_filial()))
                         .order(Ordserxpro_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (ordserxproList.size() > 0) {
                     ultimaDataModificaca = (ordserxproList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefOrdserxpro = appGeral.secondaryFirebase.getDatabase().getReference("ordserxproFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerOrdserxpro = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Ordserxpro");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Ordserxpro");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read ordserxpro value.", databaseError.toException());
                     }
                 };
                 myRefOrdserxpro.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerOrdserxpro);



                 //CARREGAR INFORMACOES ordem de servico x produto Execuçao
                 Box<Ordserxproexe> ordserxproexeBox = ObjectBox.get().boxFor(Ordserxproexe.class);
                 List<Ordserxproexe> ordserxproexeList = ordserxproexeBox.query(Ordserxproexe_.id_filial.equal(appGeral.getId_filial()))
                         .order(Ordserxproexe_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);
                 ultimaDataModificaca = 0;
                 if (ordserxproexeList.size() > 0) {
                     ultimaDataModificaca = (ordserxproexeList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefOrdserxproexe = appGeral.secondaryFirebase.getDatabase().getReference("ordserxproexeFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerOrdserxproexe = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Ordserxproexe");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Ordserxproexe");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read ordserxproexe value.", databaseError.toException());
                     }
                 };
                 myRefOrdserxproexe.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerOrdserxproexe);


                 //CARREGAR INFORMACOES ordem de servico x safra x quadra
                 Box<Ordserxsafxqua> ordserxsafxquaBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
                 List<Ordserxsafxqua> ordserxsafxquaList = ordserxsafxquaBox.query(Ordserxsafxqua_.id_filial.equal(appGeral.getId_filial()))
                         .order(Ordserxsafxqua_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (ordserxsafxquaList.size() > 0) {
                     ultimaDataModificaca = (ordserxsafxquaList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefOrdserxsafxqua = appGeral.secondaryFirebase.getDatabase().getReference("ordserxsafxquaFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerOrdserxsafxqua = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Ordserxsafxqua");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Ordserxsafxqua");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read ordserxsafxqua value.", databaseError.toException());
                     }
                 };
                 myRefOrdserxsafxqua.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerOrdserxsafxqua);


                 //CARREGAR INFORMACOES ordem de servico x Equipamento
                 Box<Ordserxequ> ordserxequBox = ObjectBox.get().boxFor(Ordserxequ.class);
                 List<Ordserxequ> ordserxequList = ordserxequBox.query(Ordserxequ_.id_filial.equal(appGeral.getId_filial()))
                         .order(Ordserxequ_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);
                 ultimaDataModificaca = 0;
                 if (ordserxequList.size() > 0) {
                     ultimaDataModificaca = (ordserxequList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefOrdserxequ = appGeral.secondaryFirebase.getDatabase().getReference("ordserxequFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerOrdserxequ = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Ordserxequ");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Ordserxequ");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read ordserxequ value.", databaseError.toException());
                     }
                 };
                 myRefOrdserxequ.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerOrdserxequ);

                 //CARREGAR INFORMACOES ordem de servico x Exe
                 Box<Ordserxexe> ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);
                 List<Ordserxexe> ordserxexeList = ordserxexeBox.query(Ordserxexe_.id_filial.equal(appGeral.getId_filial()))
                         .order(Ordserxexe_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);
                 ultimaDataModificaca = 0;
                 if (ordserxexeList.size() > 0) {
                     ultimaDataModificaca = (ordserxexeList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefOrdserxexe = appGeral.secondaryFirebase.getDatabase().getReference("ordserxexeFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerOrdserxexe = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Ordserxexe");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Ordserxexe");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read ordserxexe value.", databaseError.toException());
                     }
                 };
                 myRefOrdserxexe.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerOrdserxexe);


                 //CARREGAR INFORMACOES ordem de servico
                 Box<Ordser> ordserBox = ObjectBox.get().boxFor(Ordser.class);
                 List<Ordser> ordserList = ordserBox.query(Ordser_.id_filial.equal(appGeral.getId_filial()))
                         .order(Ordser_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (ordserList.size() > 0) {
                     ultimaDataModificaca = (ordserList.get(0).getData_modificacao() + 1);

                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefOrdser = appGeral.secondaryFirebase.getDatabase().getReference("ordserFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerOrdser = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Ordser");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Ordser");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read ordser value.", databaseError.toException());
                     }
                 };
                 myRefOrdser.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerOrdser);



                 //CARREGAR INFORMACOES PLUCOL - PLUVIOMETROS
                 Box<Plucol> plucolBox = ObjectBox.get().boxFor(Plucol.class);
                 List<Plucol> plucolList = plucolBox.query(Plucol_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Plucol_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (plucolList.size() > 0) {
                     ultimaDataModificaca = (plucolList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefPlucol = appGeral.secondaryFirebase.getDatabase().getReference("plucolFirebase/" + appGeral.getId_filial());
                 listenerPlucol = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Plucol");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Plucol");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read plucol value.", databaseError.toException());
                     }
                 };
                 myRefPlucol.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerPlucol);



                 //CARREGAR INFORMACOES Pluxqua
                 Box<Pluxqua> pluxquaBox = ObjectBox.get().boxFor(Pluxqua.class);
                 List<Pluxqua> pluxquaList = pluxquaBox.query(Pluxqua_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Pluxqua_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (pluxquaList.size() > 0) {
                     ultimaDataModificaca = (pluxquaList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefPluxqua = appGeral.secondaryFirebase.getDatabase().getReference("pluxquaFirebase/" + appGeral.getId_filial());
                 listenerPluxqua = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Pluxqua");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Pluxqua");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read pluxqua value.", databaseError.toException());
                     }
                 };
                 myRefPluxqua.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerPluxqua);



                 //CARREGAR INFORMACOES Pluviometro
                 Box<Pluviometro> pluviometroBox = ObjectBox.get().boxFor(Pluviometro.class);
                 List<Pluviometro> pluviometroList = pluviometroBox.query(Pluviometro_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Pluviometro_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (pluviometroList.size() > 0) {
                     ultimaDataModificaca = (pluviometroList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefPluviometro = appGeral.secondaryFirebase.getDatabase().getReference("pluviometroFirebase/" + appGeral.getId_filial());
                 listenerPluviometro = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Pluviometro");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot snapshot, String previousChildKey) {

                         try {
                             Pluviometro p = snapshot.getValue(Pluviometro.class);
                             Logcat.d("renviTo", "MainActivity Pluviometro id " + p.getId());
                             listaGenerico.add(p);
                             qtdeRecebido++;
                             verificaLista();

                         } catch (Exception e) {
                             Logcat.d("renviTo", "MainActivity Erro ao converter Pluviometro  id " + snapshot.getKey() + e.getMessage());
                             appGeral.gravarErro("MainActivity Erro ao converter Pluviometro  id " + snapshot.getKey() + e.getMessage());
                         }
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read pluviometro value.", databaseError.toException());
                     }
                 };
                 myRefPluviometro.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerPluviometro);



                 //CARREGAR INFORMACOES Gruarm
                 Box<Gruarm> gruarmBox = ObjectBox.get().boxFor(Gruarm.class);
                 List<Gruarm> gruarmList = gruarmBox.query(Gruarm_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Gruarm_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (gruarmList.size() > 0) {
                     ultimaDataModificaca = (gruarmList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefGruarm = appGeral.secondaryFirebase.getDatabase().getReference("gruarmFirebase/" + appGeral.getId_empresa());
                 listenerGruarm = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Gruarm");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot snapshot, String previousChildKey) {

                         try {
                             Gruarm p = snapshot.getValue(Gruarm.class);
                             Logcat.d("renviTo", "MainActivity Gruarm id " + p.getId());
                             listaGenerico.add(p);
                             qtdeRecebido++;
                             verificaLista();

                         } catch (Exception e) {
                             Logcat.d("renviTo", "MainActivity Erro ao converter Gruarm  id " + snapshot.getKey() + e.getMessage());
                             appGeral.gravarErro("MainActivity Erro ao converter Gruarm  id " + snapshot.getKey() + e.getMessage());
                         }
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read gruarm value.", databaseError.toException());
                     }
                 };
                 myRefGruarm.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerGruarm);

                 //CARREGAR INFORMACOES Safxarm
                 Box<Safxarm> safxarmBox = ObjectBox.get().boxFor(Safxarm.class);
                 List<Safxarm> safxarmList = safxarmBox.query(Safxarm_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Safxarm_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (safxarmList.size() > 0) {
                     ultimaDataModificaca = (safxarmList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefSafxarm = appGeral.secondaryFirebase.getDatabase().getReference("safxarmFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerSafxarm = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Safxarm");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Safxarm");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read safxarm value.", databaseError.toException());
                     }
                 };
                 myRefSafxarm.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerSafxarm);



                 //CARREGAR INFORMACOES Gruarmniv
                 Box<Gruarmniv> gruarmnivBox = ObjectBox.get().boxFor(Gruarmniv.class);
                 List<Gruarmniv> gruarmnivList = gruarmnivBox.query(Gruarmniv_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Gruarmniv_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (gruarmnivList.size() > 0) {
                     ultimaDataModificaca = (gruarmnivList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefGruarmniv = appGeral.secondaryFirebase.getDatabase().getReference("gruarmnivFirebase/" + appGeral.getId_empresa());
                 listenerGruarmniv = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Gruarmniv");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Gruarmniv");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read gruarmniv value.", databaseError.toException());
                     }
                 };
                 myRefGruarmniv.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerGruarmniv);



                 //CARREGAR INFORMACOES Levarm
                 Box<Levarm> levarmBox = ObjectBox.get().boxFor(Levarm.class);
                 List<Levarm> levarmList = levarmBox.query(Levarm_.id_safra.equal(appGeral.getId_safra()))
                         .order(Levarm_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (levarmList.size() > 0) {
                     ultimaDataModificaca = (levarmList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefLevarm = appGeral.secondaryFirebase.getDatabase().getReference("levarmFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerLevarm = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Levarm");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Levarm");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read levarm value.", databaseError.toException());
                     }
                 };
                 myRefLevarm.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerLevarm);



                 //CARREGAR INFORMACOES Locest
                 Box<Locest> locestBox = ObjectBox.get().boxFor(Locest.class);
                 List<Locest> locestlist = locestBox.query(Locest_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Locest_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (locestlist.size() > 0) {
                     ultimaDataModificaca = (locestlist.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefLocest = appGeral.secondaryFirebase.getDatabase().getReference("locestFirebase/" + appGeral.getId_filial());
                 listenerLocest = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Locest");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Locest");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read locest value.", databaseError.toException());
                     }
                 };
                 myRefLocest.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerLocest);



                 //CARREGAR INFORMACOES estoque
                 Box<Estoque> estoqueBox = ObjectBox.get().boxFor(Estoque.class);
                 List<Estoque> estoqueList = estoqueBox.query(Estoque_.id_filial.equal(appGeral.getId_filial()))
                         .order(Estoque_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (estoqueList.size() > 0) {
                     ultimaDataModificaca = (estoqueList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefEstoque = appGeral.secondaryFirebase.getDatabase().getReference("estoqueFirebase/" + appGeral.getId_filial());
                 listenerEstoque = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Estoque");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Estoque");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read estoque value.", databaseError.toException());
                     }
                 };
                 myRefEstoque.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerEstoque);


                 //CARREGAR INFORMACOES Bomba
                 Box<Bomba> bombaBox = ObjectBox.get().boxFor(Bomba.class);
                 List<Bomba> bombaList = bombaBox.query(Bomba_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Bomba_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (bombaList.size() > 0) {
                     ultimaDataModificaca = (bombaList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefBomba = appGeral.secondaryFirebase.getDatabase().getReference("bombaFirebase/" + appGeral.getId_filial());
                 listenerBomba = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Bomba");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Bomba");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read bomba value.", databaseError.toException());
                     }
                 };
                 myRefBomba.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerBomba);


                 //CARREGAR INFORMACOES Abastecimento
                 Box<Abastecimento> abastecimentoBox = ObjectBox.get().boxFor(Abastecimento.class);
                 List<Abastecimento> abastecimentoList = abastecimentoBox.query(Abastecimento_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Abastecimento_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (abastecimentoList.size() > 0) {
                     ultimaDataModificaca = (abastecimentoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefAbastecimento = appGeral.secondaryFirebase.getDatabase().getReference("abastecimentoFirebase/" + appGeral.getId_filial());
                 listenerAbastecimento = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Abastecimento");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Abastecimento");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read abastecimento value.", databaseError.toException());
                     }
                 };
                 myRefAbastecimento.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerAbastecimento);



                 //CARREGAR INFORMACOES Arquivo
                 Box<Arquivo> arquivoBox = ObjectBox.get().boxFor(Arquivo.class);
                 List<Arquivo> arquivoList = arquivoBox.query(Arquivo_.id_safra.equal(appGeral.getId_safra()))
                         .order(Arquivo_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (arquivoList.size() > 0) {
                     ultimaDataModificaca = (arquivoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefArquivo = appGeral.secondaryFirebase.getDatabase().getReference("arquivoFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerArquivo = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Arquivo");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Arquivo");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read arquivo value.", databaseError.toException());
                     }
                 };
                 myRefArquivo.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerArquivo);


                 if (sharedPref.getBoolean("manter_iteras_sincronizado", false)) {
                     //CARREGAR INFORMACOES Iteras
                     Box<Iteras> iterasBox = ObjectBox.get().boxFor(Iteras.class);
                     List<Iteras> iterasList = iterasBox.query(Iteras_.id_empresa.equal(appGeral.getId_empresa()))
                             .order(Iteras_.data_modificacao, QueryBuilder.DESCENDING)
                             .build().find(0, 1);

                     ultimaDataModificaca = 0;
                     if (iterasList.size() > 0) {
                         ultimaDataModificaca = (iterasList.get(0).getData_modificacao() + 1);
                     }

                     //Carregar no firebase e atualizar o banco local
                     myRefIteras = appGeral.secondaryFirebase.getDatabase().getReference("iterasFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                     listenerIteras = new ChildEventListener() {
                         @Override
                         public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                             addExecutor(dataSnapshot, "Iteras");
                         }

                         @Override
                         public void onChildChanged(DataSnapshot data, String previousChildKey) {
                             addExecutor(data, "Iteras");
                         }

                         @Override
                         public void onChildRemoved(DataSnapshot dataSnapshot) {

                         }

                         @Override
                         public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                         }

                         @Override
                         public void onCancelled(DatabaseError databaseError) {
                             Logcat.w("renviTo", "Failed to read iteras value.", databaseError.toException());
                         }
                     };
                     myRefIteras.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerIteras);
                 }


                 //CARREGAR INFORMACOES Coliteras
                 Box<Coliteras> coliterasBox = ObjectBox.get().boxFor(Coliteras.class);
                 List<Coliteras> coliterasList = coliterasBox.query(Coliteras_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Coliteras_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (coliterasList.size() > 0) {
                     ultimaDataModificaca = (coliterasList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefColiteras = appGeral.secondaryFirebase.getDatabase().getReference("coliterasFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerColiteras = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Coliteras");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Coliteras");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read coliteras value.", databaseError.toException());
                     }
                 };
                 myRefColiteras.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerColiteras);



                 //CARREGAR INFORMACOES Entidade
                 Box<Entidade> entidadeBox = ObjectBox.get().boxFor(Entidade.class);
                 List<Entidade> entidadeList = entidadeBox.query(Entidade_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Entidade_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (entidadeList.size() > 0) {
                     ultimaDataModificaca = (entidadeList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefEntidade = appGeral.secondaryFirebase.getDatabase().getReference("entidadeFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerEntidade = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Entidade");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Entidade");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read entidade value.", databaseError.toException());
                     }
                 };
                 myRefEntidade.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerEntidade);


                 //CARREGAR INFORMACOES Romcol
                 Box<Romcol> romcolBox = ObjectBox.get().boxFor(Romcol.class);
                 List<Romcol> romcolList = romcolBox.query(Romcol_.id_safra.equal(appGeral.getId_safra()))
                         .order(Romcol_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (romcolList.size() > 0) {
                     ultimaDataModificaca = (romcolList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefRomcol = appGeral.secondaryFirebase.getDatabase().getReference("romcolFirebase/" + appGeral.getId_safra() + "/" +appGeral.getId_filial());
                 listenerRomcol = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Romcol");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Romcol");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read romcol value.", databaseError.toException());
                     }
                 };
                 myRefRomcol.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerRomcol);


                 //CARREGAR INFORMACOES Romavu
                 Box<Romavu> romavuBox = ObjectBox.get().boxFor(Romavu.class);
                 List<Romavu> romavuList = romavuBox.query(Romavu_.id_safra.equal(appGeral.getId_safra()))
                         .order(Romavu_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (romavuList.size() > 0) {
                     ultimaDataModificaca = (romavuList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefRomavu = appGeral.secondaryFirebase.getDatabase().getReference("romavuFirebase/" + appGeral.getId_safra() + "/" +appGeral.getId_filial());
                 listenerRomavu = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Romavu");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Romavu");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read romavu value.", databaseError.toException());
                     }
                 };
                 myRefRomavu.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerRomavu);


                 //CARREGAR INFORMACOES Safxparxcol
                 Box<Safxparxcol> safxparxcolBox = ObjectBox.get().boxFor(Safxparxcol.class);
                 List<Safxparxcol> safxparxcolList = safxparxcolBox.query(Safxparxcol_.id_safra.equal(appGeral.getId_safra()))
                         .order(Safxparxcol_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (safxparxcolList.size() > 0) {
                     ultimaDataModificaca = (safxparxcolList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefSafxparxcol = appGeral.secondaryFirebase.getDatabase().getReference("safxparxcolFirebase/" + appGeral.getId_safra());
                 listenerSafxparxcol = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Safxparxcol");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Safxparxcol");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read safxparxcol value.", databaseError.toException());
                     }
                 };
                 myRefSafxparxcol.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerSafxparxcol);



                 //CARREGAR INFORMACOES Despad
                 Box<Despad> despadBox = ObjectBox.get().boxFor(Despad.class);
                 List<Despad> despadList = despadBox.query(Despad_.id_filial.equal(appGeral.getId_filial()))
                         .order(Despad_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (despadList.size() > 0) {
                     ultimaDataModificaca = (despadList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefDespad = appGeral.secondaryFirebase.getDatabase().getReference("despadFirebase/" + appGeral.getId_filial());
                 listenerDespad = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Despad");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Despad");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read despad value.", databaseError.toException());
                     }
                 };
                 myRefDespad.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerDespad);


                 //CARREGAR INFORMACOES Despaddet
                 Box<Despaddet> despaddetBox = ObjectBox.get().boxFor(Despaddet.class);
                 List<Despaddet> despaddetList = despaddetBox.query(Despaddet_.id_filial.equal(appGeral.getId_filial()))
                         .order(Despaddet_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (despaddetList.size() > 0) {
                     ultimaDataModificaca = (despaddetList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefDespaddet = appGeral.secondaryFirebase.getDatabase().getReference("despaddetFirebase/" + appGeral.getId_filial());
                 listenerDespaddet = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Despaddet");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Despaddet");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read despaddet value.", databaseError.toException());
                     }
                 };
                 myRefDespaddet.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerDespaddet);


                 //CARREGAR INFORMACOES Contrato
                 Box<Contrato> contratoBox = ObjectBox.get().boxFor(Contrato.class);
                 List<Contrato> contratoList = contratoBox.query(Contrato_.id_safra.equal(appGeral.getId_safra()))
                         .order(Contrato_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (contratoList.size() > 0) {
                     ultimaDataModificaca = (contratoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefContrato = appGeral.secondaryFirebase.getDatabase().getReference("contratoFirebase/" + appGeral.getId_safra() + "/" +appGeral.getId_filial());
                 listenerContrato = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Contrato");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Contrato");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read contrato value.", databaseError.toException());
                     }
                 };
                 myRefContrato.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerContrato);

                 //CARREGAR INFORMACOES romsai
                 Box<Romsai> romsaiBox = ObjectBox.get().boxFor(Romsai.class);
                 List<Romsai> romsaiList = romsaiBox.query(Romsai_.id_safra.equal(appGeral.getId_safra()))
                         .order(Romsai_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (romsaiList.size() > 0) {
                     ultimaDataModificaca = (romsaiList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefRomsai = appGeral.secondaryFirebase.getDatabase().getReference("romsaiFirebase/" + appGeral.getId_safra() + "/" +appGeral.getId_filial());
                 listenerRomsai = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Romsai");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Romsai");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read romsai value.", databaseError.toException());
                     }
                 };
                 myRefRomsai.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerRomsai);


                 //CARREGAR INFORMACOES Relatorio
                 Box<Relatorio> relatorioBox = ObjectBox.get().boxFor(Relatorio.class);
                 List<Relatorio> relatorioList = relatorioBox.query(Relatorio_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Relatorio_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (relatorioList.size() > 0) {
                     ultimaDataModificaca = (relatorioList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefRelatorio = appGeral.secondaryFirebase.getDatabase().getReference("relatorioFirebase/" + appGeral.getId_empresa());
                 listenerRelatorio = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Relatorio");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Relatorio");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read relatorio value.", databaseError.toException());
                     }
                 };
                 myRefRelatorio.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerRelatorio);



                 //CARREGAR INFORMACOES Relatorio Padrão
                 //Carregar do banco local data de modificao
                 relatorioList = relatorioBox.query(Relatorio_.id_empresa.equal("1"))
                         .order(Relatorio_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (relatorioList.size() > 0) {
                     ultimaDataModificaca = (relatorioList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefRelatorioPadrao = appGeral.secondaryFirebase.getDatabase().getReference("relatorioFirebase/" + "1");
                 listenerRelatorioPadrao = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Relatorio");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Relatorio");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read relatorio value.", databaseError.toException());
                     }
                 };
                 myRefRelatorioPadrao.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerRelatorioPadrao);



                 //CARREGAR INFORMACOES usuxnomrel
                 final Box<Usuxnomrel> usuxnomrelBox = ObjectBox.get().boxFor(Usuxnomrel.class);
                 List<Usuxnomrel> usuxnomrellist = usuxnomrelBox.query(Usuxnomrel_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Usuxnomrel_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (usuxnomrellist.size() > 0) {
                     ultimaDataModificaca = (usuxnomrellist.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefUsuxnomrel = appGeral.secondaryFirebase.getDatabase().getReference("usuxnomrelFirebase/" + appGeral.getId_empresa());
                 listenerUsuxnomrel = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Usuxnomrel");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Usuxnomrel");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read usuxnomrel value.", databaseError.toException());
                     }
                 };
                 myRefUsuxnomrel.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerUsuxnomrel);



                 //CARREGAR INFORMACOES acexrel
                 final Box<Acexrel> acexrelBox = ObjectBox.get().boxFor(Acexrel.class);
                 List<Acexrel> acexrellist = acexrelBox.query(Acexrel_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Acexrel_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (acexrellist.size() > 0) {
                     ultimaDataModificaca = (acexrellist.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefAcexrel = appGeral.secondaryFirebase.getDatabase().getReference("acexrelFirebase/" + appGeral.getId_empresa());
                 listenerAcexrel = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Acexrel");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Acexrel");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read acexrel value.", databaseError.toException());
                     }
                 };
                 myRefAcexrel.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerAcexrel);



                 //CARREGAR INFORMACOES acexrel padrao
                 //Carregar do banco local data de modificao
                 acexrellist = acexrelBox.query(Acexrel_.id_empresa.equal("1"))
                         .order(Acexrel_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (acexrellist.size() > 0) {
                     ultimaDataModificaca = (acexrellist.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefAcexrelPadrao = appGeral.secondaryFirebase.getDatabase().getReference("acexrelFirebase/" + "1");
                 listenerAcexrelPadrao = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Acexrel");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Acexrel");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read acexrel value.", databaseError.toException());
                     }
                 };
                 myRefAcexrelPadrao.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerAcexrelPadrao);



                 //CARREGAR INFORMACOES POLPRI
                 polpriBox = ObjectBox.get().boxFor(Polpri.class);
                 List<Polpri> polprilist = polpriBox.query(Polpri_.id_empresa.equal("1"))
                         .order(Polpri_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (polprilist.size() > 0) {
                     ultimaDataModificaca = (polprilist.get(0).getData_modificacao() + 1);
                 }

                //Carregar no firebase e atualizar o banco local
                 myRefPolpri = appGeral.secondaryFirebase.getDatabase().getReference("polpriFirebase/" + "1");
                 listenerPolpri = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Polpri");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Polpri");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read polpri value.", databaseError.toException());
                     }
                 };

                 myRefPolpri.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerPolpri);



                 db = FirebaseFirestore.getInstance();
                 notificacaoBox = ObjectBox.get().boxFor(Notificacao.class);
                 List<Notificacao> notificacaolist = notificacaoBox.query(Notificacao_.id_usuario.equal(appGeral.getId_usuario()))
                         .order(Notificacao_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (notificacaolist.size() > 0) {
                     ultimaDataModificaca = (notificacaolist.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefNotificaoEnviada = appGeral.secondaryFirebase.getDatabase().getReference("notificacaoEnviadaFirebase/" + appGeral.getId_usuario());
                 listenerNotificacaoEnviada = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Notificacao");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Notificacao");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read notificacao value.", databaseError.toException());
                     }
                 };
                 myRefNotificaoEnviada.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerNotificacaoEnviada);


                 notificacaolist = notificacaoBox.query(Notificacao_.id_usuario_destino.equal(appGeral.getId_usuario()))
                         .order(Notificacao_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (notificacaolist.size() > 0) {
                     ultimaDataModificaca = (notificacaolist.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefNotificaoRecebida = appGeral.secondaryFirebase.getDatabase().getReference("notificacaoRecebidaFirebase/" + appGeral.getId_usuario());
                 listenerNotificacaoRecebida = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Notificacao");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Notificacao");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read notificacao value.", databaseError.toException());
                     }
                 };
                 myRefNotificaoRecebida.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerNotificacaoRecebida);


                 //CARREGAR INFORMACOES tralocestcab
                 final Box<Tralocestcab> tralocestcabBox = ObjectBox.get().boxFor(Tralocestcab.class);
                 List<Tralocestcab> tralocestcabList = tralocestcabBox.query(Tralocestcab_.id_filial.equal(appGeral.getId_filial()))
                         .order(Tralocestcab_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (tralocestcabList.size() > 0) {
                     ultimaDataModificaca = (tralocestcabList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefTralocestcab = appGeral.secondaryFirebase.getDatabase().getReference("tralocestcabFirebase/" + appGeral.getId_filial());
                 listenerTralocestcab = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Tralocestcab");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Tralocestcab");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read tralocestcab value.", databaseError.toException());
                     }
                 };
                 myRefTralocestcab.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerTralocestcab);


                 //CARREGAR INFORMACOES tralocest read
                 final Box<Tralocest> tralocestBox = ObjectBox.get().boxFor(Tralocest.class);
                 List<Tralocest> tralocestList = tralocestBox.query(Tralocest_.id_filial.equal(appGeral.getId_filial()))
                         .order(Tralocest_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (tralocestList.size() > 0) {
                     ultimaDataModificaca = (tralocestList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefTralocest = appGeral.secondaryFirebase.getDatabase().getReference("tralocestFirebase/" + appGeral.getId_filial());
                 listenerTralocest = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Tralocest");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Tralocest");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read tralocest value.", databaseError.toException());
                     }
                 };
                 myRefTralocest.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerTralocest);


                //CARREGAR INFORMACOES ideres read
                 final Box<Ideres> ideresBox = ObjectBox.get().boxFor(Ideres.class);
                 List<Ideres> idereslist = ideresBox.query(Ideres_.id_filial.equal(appGeral.getId_filial()))
                         .order(Ideres_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (idereslist.size() > 0) {
                     ultimaDataModificaca = (idereslist.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefIderes = appGeral.secondaryFirebase.getDatabase().getReference("ideresFirebase/" + appGeral.getId_filial());
                 listenerIderes = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Ideres");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Ideres");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read tralocest value.", databaseError.toException());
                     }
                 };
                 myRefIderes.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerIderes);



                 recuperaNotificao();
                 recuperaPolpri();



             }
        }
    }
    //endregion//referencias

    //remove os listeners registrados nas referencias do Firebase
    public void cancelarListener() {
        Logcat.w("renviTo", "MainActivity - cancelarListener()");
        // Cleared before any removal, so the flag ends up false even if every removal below fails.
        iniciadoSincronizacaoAutomatico = false;

        // One try covers the whole loop. A failure at any index stops the remaining Visfin
        // removals, but the single listeners below are still removed. A null listaRefVisfins
        // throws at the for-each and skips all Visfin removals.
        try{
            int i=0;
            // i follows the position in listaRefVisfins so the listener from the same slot of
            // listaListenerVisfin is used. With 3 references and 2 listeners, the first two are
            // removed and index 2 throws IndexOutOfBoundsException. With fewer references than
            // listeners, the extra listeners are never removed.
            for (DatabaseReference ref : listaRefVisfins) {
                ref.removeEventListener(listaListenerVisfin.get(i));
                i++;
            }
        }catch (Exception e){
            // getMessage() can return null, and string concatenation then logs the text "null".
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Visfin " + e.getMessage());
        }

        // Each pair gets its own try, so a failure only skips that one listener. That failure can
        // be a reference that was never assigned (calling removeEventListener on null throws
        // NullPointerException) or anything else. Keep this pattern when adding a listener,
        // because a shared try would leave every later listener attached after the first failure.
        // The blocks do not depend on each other: each removal touches only its own reference and
        // listener, so their order can change.
        try {
            myRefCoordenada.removeEventListener(listenerCoordenada);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Coordenada " + e.getMessage());
        }

        try {
            // Uses the ValueEventListener overload, matching the declared type of listenerEmpresa.
            myRefEmpresa.removeEventListener(listenerEmpresa);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Empresa " + e.getMessage());
        }

        try {
            // ValueEventListener overload, like Empresa above.
            myRefFilial.removeEventListener(listenerFilial);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Filial " + e.getMessage());
        }

        try {
            myRefConxemp.removeEventListener(listenerConxemp);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Conxemp " + e.getMessage());
        }

        try {
            myRefEmpxusu.removeEventListener(listenerEmpxusu);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Empxusu " + e.getMessage());
        }

        try {
            myRefFilxusu.removeEventListener(listenerFilxusu);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Filxusu " + e.getMessage());
        }

        try {
            myRefFilialusuario.removeEventListener(listenerFilialusuario);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Filialusuario " + e.getMessage());
        }

        try {
            myRefAcesso.removeEventListener(listenerAcesso);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Acesso " + e.getMessage());
        }

        try {
            // ValueEventListener overload, like Empresa and Filial above.
            myRefUsuario.removeEventListener(listenerUsuario);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Usuario " + e.getMessage());
        }

        try {
            myRefCultura.removeEventListener(listenerCultura);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Cultura " + e.getMessage());
        }

        try {
            // PADRAO listeners sit on their own references, separate from the plain Cultura pair
            // above. Removing one of the pair does not detach the other.
            myRefCulturaPADRAO.removeEventListener(listenerCulturaPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener CulturaPADRAO " + e.getMessage());
        }

        try {
            myRefCulxpra.removeEventListener(listenerCulxpra);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Culxpra " + e.getMessage());
        }

        try {
            myRefCulxpraPADRAO.removeEventListener(listenerCulxpraPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener CulxpraPADRAO " + e.getMessage());
        }

        try {
            myRefConxempxcul.removeEventListener(listenerConxempxcul);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Conxempxcul " + e.getMessage());
        }

        try {
            myRefConxempxculPADRAO.removeEventListener(listenerConxempxculPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener ConxempxculPADRAO " + e.getMessage());
        }

        try {
            myRefSafra.removeEventListener(listenerSafra);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Safra " + e.getMessage());
        }

        try {
            myRefSafxqua.removeEventListener(listenerSafxqua);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Safxqua " + e.getMessage());
        }

        try {
            myRefSafxquaxvar.removeEventListener(listenerSafxquaxvar);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Safxquaxvar " + e.getMessage());
        }

        try {
            myRefQuadra.removeEventListener(listenerQuadra);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Quadra " + e.getMessage());
        }

        try {
            // EstagioPADRAO is removed before Estagio, the reverse of most PADRAO pairs. Since
            // each block is independent, the order has no effect.
            myRefEstagioPADRAO.removeEventListener(listenerEstagioPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener EstagioPADRAO " + e.getMessage());
        }

        try {
            myRefEstagio.removeEventListener(listenerEstagio);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Estagio " + e.getMessage());
        }

        try {
            myRefSubestagio.removeEventListener(listenerSubestagio);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Subestagio " + e.getMessage());
        }

        try {
            myRefVariedade.removeEventListener(listenerVariedade);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Variedade " + e.getMessage());
        }

        try {
            myRefPraga.removeEventListener(listenerPraga);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Praga " + e.getMessage());
        }

        try {
            myRefTamanho.removeEventListener(listenerTamanho);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Tamanho " + e.getMessage());
        }

        try {
            myRefValpre.removeEventListener(listenerValpre);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Valpre " + e.getMessage());
        }

        try {
            myRefClapra.removeEventListener(listenerClapra);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Clapra " + e.getMessage());
        }

        try {
            myRefPraxleg.removeEventListener(listenerPraxleg);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Praxleg " + e.getMessage());
        }

        try {
            myRefPraxtip.removeEventListener(listenerPraxtip);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Praxtip " + e.getMessage());
        }

        try {
            myRefGrupra.removeEventListener(listenerGrupra);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Grupra " + e.getMessage());
        }

        try {
            myRefGrupradet.removeEventListener(listenerGrupradet);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Grupradet " + e.getMessage());
        }

        try {
            // The PADRAO group from here to GrupradetPADRAO mirrors Praga through Grupradet above.
            // Adding a listener to one group means adding its removal block to the matching group
            // too, or it stays attached.
            myRefPragaPADRAO.removeEventListener(listenerPragaPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener PragaPADRAO " + e.getMessage());
        }

        try {
            myRefTamanhoPADRAO.removeEventListener(listenerTamanhoPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener TamanhoPADRAO " + e.getMessage());
        }

        try {
            myRefValprePADRAO.removeEventListener(listenerValprePADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener ValprePADRAO " + e.getMessage());
        }

        try {
            myRefClapraPADRAO.removeEventListener(listenerClapraPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener ClapraPADRAO " + e.getMessage());
        }

        try {
            myRefPraxlegPADRAO.removeEventListener(listenerPraxlegPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener PraxlegPADRAO " + e.getMessage());
        }

        try {
            myRefPraxtipPADRAO.removeEventListener(listenerPraxtipPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener PraxtipPADRAO " + e.getMessage());
        }

        try {
            myRefGrupraPADRAO.removeEventListener(listenerGrupraPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener GrupraPADRAO " + e.getMessage());
        }

        try {
            myRefGrupradetPADRAO.removeEventListener(listenerGrupradetPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener GrupradetPADRAO " + e.getMessage());
        }

        try {
            myRefObservacao.removeEventListener(listenerObservacao);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Observacao " + e.getMessage());
        }

        try {
            myRefFoto.removeEventListener(listenerFoto);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Foto " + e.getMessage());
        }

        try {
            myRefCaminhamento.removeEventListener(listenerCaminhamento);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Caminhamento " + e.getMessage());
        }

        try {
            myRefCamxpon.removeEventListener(listenerCamxpon);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Camxpon " + e.getMessage());
        }

        try {
            myRefEquipexequ.removeEventListener(listenerEquipexequ);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Equipexequ " + e.getMessage());
        }

        try {
            myRefEquipe.removeEventListener(listenerEquipe);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Equipe " + e.getMessage());
        }

        try {
            myRefProduto.removeEventListener(listenerProduto);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Produto " + e.getMessage());
        }

        try {
            myRefClapro.removeEventListener(listenerClapro);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Clapro " + e.getMessage());
        }

        try {
            myRefBico.removeEventListener(listenerBico);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Bico " + e.getMessage());
        }

        try {
            myRefFuncionario.removeEventListener(listenerFuncionario);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Funcionario " + e.getMessage());
        }

        try {
            myRefTipequ.removeEventListener(listenerTipequ);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Tipequ " + e.getMessage());
        }

        try {
            myRefEquipamento.removeEventListener(listenerEquipamento);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Equipamento " + e.getMessage());
        }

        try {
            myRefTipati.removeEventListener(listenerTipati);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Tipati " + e.getMessage());
        }

        try {
            // Same split as Tipati above: the PADRAO listener needs its own reference and its own
            // removal.
            myRefTipatiPADRAO.removeEventListener(listenerTipatiPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener TipatiPADRAO " + e.getMessage());
        }

        try {
            myRefOrdserxpro.removeEventListener(listenerOrdserxpro);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Ordserxpro " + e.getMessage());
        }

        try {
            myRefOrdserxproexe.removeEventListener(listenerOrdserxproexe);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Ordserxproexe " + e.getMessage());
        }

        try {
            myRefOrdserxsafxqua.removeEventListener(listenerOrdserxsafxqua);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Ordserxsafxqua " + e.getMessage());
        }

        try {
            myRefOrdserxequ.removeEventListener(listenerOrdserxequ);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Ordserxequ " + e.getMessage());
        }

        try {
            myRefOrdserxexe.removeEventListener(listenerOrdserxexe);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Ordserxexe " + e.getMessage());
        }

        try {
            myRefOrdser.removeEventListener(listenerOrdser);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Ordser " + e.getMessage());
        }

        try {
            myRefPlucol.removeEventListener(listenerPlucol);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Plucol " + e.getMessage());
        }

        try {
            myRefPluxqua.removeEventListener(listenerPluxqua);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Pluxqua " + e.getMessage());
        }

        try {
            myRefPluviometro.removeEventListener(listenerPluviometro);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Pluviometro " + e.getMessage());
        }

        try {
            myRefGruarm.removeEventListener(listenerGruarm);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Gruarm " + e.getMessage());
        }

        try {
            myRefSafxarm.removeEventListener(listenerSafxarm);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Safxarm " + e.getMessage());
        }

        try {
            myRefGruarmniv.removeEventListener(listenerGruarmniv);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Gruarmniv " + e.getMessage());
        }

        try {
            myRefLevarm.removeEventListener(listenerLevarm);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Levarm " + e.getMessage());
        }

        try {
            myRefLocest.removeEventListener(listenerLocest);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Locest " + e.getMessage());
        }

        try {
            myRefEstoque.removeEventListener(listenerEstoque);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Estoque " + e.getMessage());
        }

        try {
            myRefBomba.removeEventListener(listenerBomba);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Bomba " + e.getMessage());
        }

        try {
            myRefAbastecimento.removeEventListener(listenerAbastecimento);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Abastecimento " + e.getMessage());
        }

        try {
            myRefArquivo.removeEventListener(listenerArquivo);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Arquivo " + e.getMessage());
        }

        try {
            myRefIteras.removeEventListener(listenerIteras);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Iteras " + e.getMessage());
        }

        try {
            myRefColiteras.removeEventListener(listenerColiteras);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Coliteras " + e.getMessage());
        }

        try {
            myRefEntidade.removeEventListener(listenerEntidade);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Entidade " + e.getMessage());
        }

        try {
            myRefRomcol.removeEventListener(listenerRomcol);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Romcol " + e.getMessage());
        }

        try {
            myRefSafxparxcol.removeEventListener(listenerSafxparxcol);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Safxparxcol " + e.getMessage());
        }

        try {
            myRefDespad.removeEventListener(listenerDespad);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Despad " + e.getMessage());
        }

        try {
            myRefDespaddet.removeEventListener(listenerDespaddet);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Despaddet " + e.getMessage());
        }

        try {
            myRefContrato.removeEventListener(listenerContrato);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Contrato " + e.getMessage());
        }

        try {
            myRefRelatorio.removeEventListener(listenerRelatorio);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Relatorio " + e.getMessage());
        }

        try {
            // The Padrao pair has its own reference, distinct from myRefRelatorio, and is removed
            // separately.
            myRefRelatorioPadrao.removeEventListener(listenerRelatorioPadrao);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Relatorio Padrao " + e.getMessage());
        }

        try {
            myRefUsuxnomrel.removeEventListener(listenerUsuxnomrel);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Usuxnomrel " + e.getMessage());
        }

        try {
            myRefAcexrel.removeEventListener(listenerAcexrel);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Acexrel " + e.getMessage());
        }

        try {
            myRefRomsai.removeEventListener(listenerRomsai);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Romsai " + e.getMessage());
        }

        try {
            myRefRomavu.removeEventListener(listenerRomavu);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Romavu " + e.getMessage());
        }

        try {
            // The Padrao pair has its own reference, distinct from myRefAcexrel, and is removed
            // separately.
            myRefAcexrelPadrao.removeEventListener(listenerAcexrelPadrao);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Acexrel " + e.getMessage());
        }

        try {
            myRefTralocestcab.removeEventListener(listenerTralocestcab);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Tralocestcab " + e.getMessage());
        }

        try {
            myRefTralocest.removeEventListener(listenerTralocest);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Tralocest " + e.getMessage());
        }

        try {
            // Last removal. A new listener field needs a matching try block in this method,
            // otherwise it keeps firing after cancelarListener returns.
            myRefIderes.removeEventListener(listenerIderes);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Ideres " + e.getMessage());
        }

    }

    /**
     * Queues one snapshot for conversion and local storage, then returns without waiting. tabela
     * picks the entity class and is compared ignoring case, so "ORDSER" and "ordser" both land in
     * the Ordser branch. A name with no branch makes the task do nothing. If the pool has more
     * than one thread, two snapshots for the same id may be stored in either order.
     */
    public void addExecutor(DataSnapshot snapshot, final String tabela){
        Logcat.d("renviTo", "MainActivity addExecutor " );

        // shows the syncing icon once, then re-checks it after 5 seconds
        if (!agendadoIcone) {
            try {
                // The flag is raised before the posts, so later calls skip this block even if
                // something below throws. Nothing here lowers it again.
                agendadoIcone = true;
                mUiThreadPoster.post(
                        () -> {
                            // This is posted through the UI poster because toolbar views may only
                            // be changed on the UI thread, and this method may be called from
                            // another thread.
                            toolbar.setNavigationIcon(R.drawable.ic_cloud_sync_white_24dp);
                        }
                );
                // new Handler() binds to the calling thread's Looper. On a thread without a Looper
                // it throws, the catch below logs the error, and the 5 second check is not
                // scheduled.
                final Handler handler = new Handler();
                // The delay is 5000 ms. The delayed call runs on the same Looper thread that
                // created the handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        verificaIcone();
                    }
                }, 5000);
            } catch (Exception e) {
                Logcat.w("renviTo", "MainActivity - Erro no setar icone()\n\n" + e.getMessage());
            }
        }

        try {

            // Anything thrown inside this Runnable is stored in the Future that submit returns,
            // and that Future is not kept, so it never reaches the catch at the bottom of the
            // method. That is why every branch below catches its own errors and reports them
            // through gravarErro.
            threadPoolExecutor.submit(new Runnable() {

                @Override
                public void run() {
                    // tabela is first read here, inside the task. A null tabela throws at this
                    // point, inside the Future, so it is neither logged nor recorded.
                    if (tabela.toLowerCase().equals("Visfin".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Visfin Particular iniciando " + snapshot.getKey() );
                        Visfin visfin = null;
                        try {
                            // getValue maps the snapshot onto Visfin by field names. A type
                            // mismatch throws and is recorded with the snapshot key. A snapshot
                            // with no data yields null and is then skipped by the check below.
                            visfin = snapshot.getValue(Visfin.class);
                        } catch (Exception e) {
                            visfin = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter visfin id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter visfin id " + snapshot.getKey() + e.getMessage());
                        }
                            // Unlike VisfinOutros, this branch applies no user filter, so every
                            // Visfin that converts is stored.
                            if (visfin != null) {
                                try {
                                    Logcat.d("renviTo", "MainActivity Visfin Particular data " + visfin.getDataString());
                                    Box<Visfin> visfinBox = ObjectBox.get().boxFor(Visfin.class);
                                    // The local row is found by the server id, not by idbox.
                                    List<Visfin> objetos = visfinBox.query(Visfin_.id.equal(visfin.getId())).build().find();
                                    if (objetos.size() > 0) {
                                        // Reusing the stored row's idbox makes put overwrite that
                                        // row instead of adding a second row with the same id.
                                        // When several local rows share the id, only the first is
                                        // overwritten.
                                        visfin.idbox = objetos.get(0).idbox;
                                        visfinBox.put(visfin);
                                    } else {
                                        // No local row has this id yet, so put adds one.
                                        visfinBox.put(visfin);
                                    }
                                } catch (Exception e) {
                                    appGeral.gravarErro("MainActivity - Erro no adicionaBDVisfin()\n\n" + e.getMessage());
                                    Logcat.w("renviTo", "MainActivity - Erro no recuperaVisfin()\n\n" + e.getMessage());
                                }
                            }

                    }  else if (tabela.toLowerCase().equals("VisfinOutros".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity VisfinOutros iniciando " + snapshot.getKey() );
                        Visfin visfin = null;
                        try {
                            visfin = snapshot.getValue(Visfin.class);
                        } catch (Exception e) {
                            visfin = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter visfin id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter visfin id " + snapshot.getKey() + e.getMessage());
                        }
                        // Records without a user id are skipped.
                        if (visfin != null && visfin.getId_usuario()!=null) {
                            // Only records of other users are stored in this branch. Records whose
                            // id_usuario equals appGeral.getId_usuario() are ignored here.
                            if (!visfin.getId_usuario().equals(appGeral.getId_usuario())) {
                                try {
                                    Logcat.d("renviTo", "MainActivity VisfinOutros data " + visfin.getDataString());
                                    Box<Visfin> visfinBox = ObjectBox.get().boxFor(Visfin.class);
                                    // Upsert keyed on Visfin_.id, the same as in the Visfin
                                    // branch.
                                    List<Visfin> objetos = visfinBox.query(Visfin_.id.equal(visfin.getId())).build().find();
                                    if (objetos.size() > 0) {
                                        visfin.idbox = objetos.get(0).idbox;
                                        visfinBox.put(visfin);
                                    } else {
                                        visfinBox.put(visfin);
                                    }
                                } catch (Exception e) {
                                    appGeral.gravarErro("MainActivity - Erro no adicionaBDVisfin()\n\n" + e.getMessage());
                                    Logcat.w("renviTo", "MainActivity - Erro no recuperaVisfin()\n\n" + e.getMessage());
                                }
                            }
                        }

                    } else if (tabela.toLowerCase().equals("Coordenada".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Coordenada iniciando " + snapshot.getKey() );
                        Coordenada coordenada = null;
                        try {
                            coordenada = snapshot.getValue(Coordenada.class);
                            // The log sits inside the try. When getValue returns null for an empty
                            // snapshot, getId() throws here, so the empty snapshot is reported as
                            // a conversion error and not stored. Every branch except the two
                            // Visfin ones works this way.
                            Logcat.d("renviTo", "MainActivity Coordenada id " + coordenada.getId());
                        } catch (Exception e) {
                            coordenada = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Coordenada id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Coordenada id " + snapshot.getKey() + e.getMessage());
                        }
                            if (coordenada != null) {
                                try {
                                    Box<Coordenada> coordenadaBox = ObjectBox.get().boxFor(Coordenada.class);
                                    // Upsert keyed on Coordenada_.id. An existing local row keeps
                                    // its idbox and is overwritten; otherwise a new row is added.
                                    List<Coordenada> objetos = coordenadaBox.query(Coordenada_.id.equal(coordenada.getId())).build().find();
                                    if (objetos.size() > 0) {
                                        coordenada.idbox = objetos.get(0).idbox;
                                        coordenadaBox.put(coordenada);
                                    } else {
                                        coordenadaBox.put(coordenada);
                                    }
                                } catch (Exception e) {
                                    appGeral.gravarErro("MainActivity - Erro no adicionaBDCoordenada()\n\n" + e.getMessage());
                                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDCoordenada()\n\n" + e.getMessage());
                                }
                            }

                    } else if (tabela.toLowerCase().equals("Empresa".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Empresa iniciando " + snapshot.getKey() );
                        Empresa empresa = null;
                        try {
                            empresa = snapshot.getValue(Empresa.class);
                            Logcat.d("renviTo", "MainActivity Empresa id " + empresa.getId());
                        } catch (Exception e) {
                            empresa = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Empresa id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Empresa id " + snapshot.getKey() + e.getMessage());
                        }
                        if (empresa != null) {
                            try {
                                Box<Empresa> empresaBox = ObjectBox.get().boxFor(Empresa.class);
                                // Upsert keyed on Empresa_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Empresa> objetos = empresaBox.query(Empresa_.id.equal(empresa.getId())).build().find();
                                if (objetos.size() > 0) {
                                    empresa.idbox = objetos.get(0).idbox;
                                    empresaBox.put(empresa);
                                } else {
                                    empresaBox.put(empresa);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDEmpresa()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEmpresa()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Filial".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Filial iniciando " + snapshot.getKey());
                        Filial objeto = null;
                        try {
                            objeto = snapshot.getValue(Filial.class);
                            Logcat.d("renviTo", "MainActivity Filial id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Filial id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Filial id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Filial> objetoBox = ObjectBox.get().boxFor(Filial.class);
                                // Upsert keyed on Filial_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Filial> objetos = objetoBox.query(Filial_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDFilial()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFilial()\n\n" + e.getMessage());
                            }
                        }

                    } else if (tabela.toLowerCase().equals("Conxemp".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Conxemp iniciando " + snapshot.getKey() );
                        Conxemp objeto = null;
                        try {
                            objeto = snapshot.getValue(Conxemp.class);
                            Logcat.d("renviTo", "MainActivity Conxemp id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Conxemp id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Conxemp id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Conxemp> objetoBox = ObjectBox.get().boxFor(Conxemp.class);
                                // Upsert keyed on Conxemp_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Conxemp> objetos = objetoBox.query(Conxemp_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDConxemp()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDConxemp()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Empxusu".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Empxusu iniciando " + snapshot.getKey() );
                        Empxusu objeto = null;
                        try {
                            objeto = snapshot.getValue(Empxusu.class);
                            Logcat.d("renviTo", "MainActivity Empxusu id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Empxusu id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Empxusu id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Empxusu> objetoBox = ObjectBox.get().boxFor(Empxusu.class);
                                // Upsert keyed on Empxusu_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Empxusu> objetos = objetoBox.query(Empxusu_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDEmpxusu()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEmpxusu()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Filxusu".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Filxusu iniciando " + snapshot.getKey() );
                        Filxusu objeto = null;
                        try {
                            objeto = snapshot.getValue(Filxusu.class);
                            Logcat.d("renviTo", "MainActivity Filxusu id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Filxusu id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Filxusu id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Filxusu> objetoBox = ObjectBox.get().boxFor(Filxusu.class);
                                // Upsert keyed on Filxusu_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Filxusu> objetos = objetoBox.query(Filxusu_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDFilxusu()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFilxusu()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Filxusuxlocest".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Filxusuxlocest iniciando " + snapshot.getKey() );
                        Filxusuxlocest objeto = null;
                        try {
                            objeto = snapshot.getValue(Filxusuxlocest.class);
                            Logcat.d("renviTo", "MainActivity Filxusuxlocest id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Filxusuxlocest id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Filxusuxlocest id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Filxusuxlocest> objetoBox = ObjectBox.get().boxFor(Filxusuxlocest.class);
                                // Upsert keyed on Filxusuxlocest_.id. An existing local row keeps
                                // its idbox and is overwritten; otherwise a new row is added.
                                List<Filxusuxlocest> objetos = objetoBox.query(Filxusuxlocest_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDFilxusuxlocest()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFilxusuxlocest()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Filialusuario".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Filialusuario iniciando " + snapshot.getKey() );
                        Filialusuario objeto = null;
                        try {
                            objeto = snapshot.getValue(Filialusuario.class);
                            Logcat.d("renviTo", "MainActivity Filialusuario id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Filialusuario id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Filialusuario id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Filialusuario> objetoBox = ObjectBox.get().boxFor(Filialusuario.class);
                                // Upsert keyed on Filialusuario_.id. An existing local row keeps
                                // its idbox and is overwritten; otherwise a new row is added.
                                List<Filialusuario> objetos = objetoBox.query(Filialusuario_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDFilialusuario()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFilialusuario()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Acesso".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Acesso iniciando " + snapshot.getKey() );
                        Acesso objeto = null;
                        try {
                            objeto = snapshot.getValue(Acesso.class);
                            Logcat.d("renviTo", "MainActivity Acesso id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Acesso id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Acesso id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Acesso> objetoBox = ObjectBox.get().boxFor(Acesso.class);
                                // Upsert keyed on Acesso_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Acesso> objetos = objetoBox.query(Acesso_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDAcesso()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDAcesso()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Usuario".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Usuario iniciando " + snapshot.getKey() );
                        Usuario objeto = null;
                        try {
                            objeto = snapshot.getValue(Usuario.class);
                            Logcat.d("renviTo", "MainActivity Usuario id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Usuario id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Usuario id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Usuario> objetoBox = ObjectBox.get().boxFor(Usuario.class);
                                // Upsert keyed on Usuario_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Usuario> objetos = objetoBox.query(Usuario_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDUsuario()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDUsuario()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Cultura".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Cultura iniciando " + snapshot.getKey() );
                        Cultura objeto = null;
                        try {
                            objeto = snapshot.getValue(Cultura.class);
                            Logcat.d("renviTo", "MainActivity Cultura id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Cultura id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Cultura id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Cultura> objetoBox = ObjectBox.get().boxFor(Cultura.class);
                                // Upsert keyed on Cultura_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Cultura> objetos = objetoBox.query(Cultura_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDCultura()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDCultura()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Culxpra".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Culxpra iniciando " + snapshot.getKey() );
                        Culxpra objeto = null;
                        try {
                            objeto = snapshot.getValue(Culxpra.class);
                            Logcat.d("renviTo", "MainActivity Culxpra id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Culxpra id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Culxpra id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Culxpra> objetoBox = ObjectBox.get().boxFor(Culxpra.class);
                                // Upsert keyed on Culxpra_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Culxpra> objetos = objetoBox.query(Culxpra_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDCulxpra()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDCulxpra()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Conxempxcul".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Conxempxcul iniciando " + snapshot.getKey() );
                        Conxempxcul objeto = null;
                        try {
                            objeto = snapshot.getValue(Conxempxcul.class);
                            Logcat.d("renviTo", "MainActivity Conxempxcul id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Conxempxcul id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Conxempxcul id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Conxempxcul> objetoBox = ObjectBox.get().boxFor(Conxempxcul.class);
                                // Upsert keyed on Conxempxcul_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Conxempxcul> objetos = objetoBox.query(Conxempxcul_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDConxempxcul()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDConxempxcul()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Safra".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Safra iniciando " + snapshot.getKey() );
                        Safra objeto = null;
                        try {
                            objeto = snapshot.getValue(Safra.class);
                            Logcat.d("renviTo", "MainActivity Safra id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Safra id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Safra id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Safra> objetoBox = ObjectBox.get().boxFor(Safra.class);
                                // Upsert keyed on Safra_.id. An existing local row keeps its idbox
                                // and is overwritten; otherwise a new row is added.
                                List<Safra> objetos = objetoBox.query(Safra_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDSafra()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSafra()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Safxqua".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Safxqua iniciando " + snapshot.getKey() );
                        Safxqua objeto = null;
                        try {
                            objeto = snapshot.getValue(Safxqua.class);
                            Logcat.d("renviTo", "MainActivity Safxqua id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Safxqua id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Safxqua id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Safxqua> objetoBox = ObjectBox.get().boxFor(Safxqua.class);
                                // Upsert keyed on Safxqua_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Safxqua> objetos = objetoBox.query(Safxqua_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDSafxqua()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSafxqua()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Safxquaxvar".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Safxquaxvar iniciando " + snapshot.getKey() );
                        Safxquaxvar objeto = null;
                        try {
                            objeto = snapshot.getValue(Safxquaxvar.class);
                            Logcat.d("renviTo", "MainActivity Safxquaxvar id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Safxquaxvar id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Safxquaxvar id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Safxquaxvar> objetoBox = ObjectBox.get().boxFor(Safxquaxvar.class);
                                // Upsert keyed on Safxquaxvar_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Safxquaxvar> objetos = objetoBox.query(Safxquaxvar_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDSafxquaxvar()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSafxquaxvar()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Quadra".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Quadra iniciando " + snapshot.getKey() );
                        Quadra objeto = null;
                        try {
                            objeto = snapshot.getValue(Quadra.class);
                            Logcat.d("renviTo", "MainActivity Quadra id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Quadra id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Quadra id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Quadra> objetoBox = ObjectBox.get().boxFor(Quadra.class);
                                // Upsert keyed on Quadra_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Quadra> objetos = objetoBox.query(Quadra_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDQuadra()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDQuadra()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Estagio".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Estagio iniciando " + snapshot.getKey() );
                        Estagio objeto = null;
                        try {
                            objeto = snapshot.getValue(Estagio.class);
                            Logcat.d("renviTo", "MainActivity Estagio id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Estagio id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Estagio id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Estagio> objetoBox = ObjectBox.get().boxFor(Estagio.class);
                                // Upsert keyed on Estagio_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Estagio> objetos = objetoBox.query(Estagio_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDEstagio()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEstagio()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Subestagio".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Subestagio iniciando " + snapshot.getKey() );
                        Subestagio objeto = null;
                        try {
                            objeto = snapshot.getValue(Subestagio.class);
                            Logcat.d("renviTo", "MainActivity Subestagio id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Subestagio id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Subestagio id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Subestagio> objetoBox = ObjectBox.get().boxFor(Subestagio.class);
                                // Upsert keyed on Subestagio_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Subestagio> objetos = objetoBox.query(Subestagio_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDSubestagio()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSubestagio()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Variedade".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Variedade iniciando " + snapshot.getKey() );
                        Variedade objeto = null;
                        try {
                            objeto = snapshot.getValue(Variedade.class);
                            Logcat.d("renviTo", "MainActivity Variedade id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Variedade id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Variedade id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Variedade> objetoBox = ObjectBox.get().boxFor(Variedade.class);
                                // Upsert keyed on Variedade_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Variedade> objetos = objetoBox.query(Variedade_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDVariedade()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDVariedade()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Praga".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Praga iniciando " + snapshot.getKey() );
                        Praga objeto = null;
                        try {
                            objeto = snapshot.getValue(Praga.class);
                            Logcat.d("renviTo", "MainActivity Praga id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Praga id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Praga id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Praga> objetoBox = ObjectBox.get().boxFor(Praga.class);
                                // Upsert keyed on Praga_.id. An existing local row keeps its idbox
                                // and is overwritten; otherwise a new row is added.
                                List<Praga> objetos = objetoBox.query(Praga_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDPraga()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPraga()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Tamanho".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Tamanho iniciando " + snapshot.getKey() );
                        Tamanho objeto = null;
                        try {
                            objeto = snapshot.getValue(Tamanho.class);
                            Logcat.d("renviTo", "MainActivity Tamanho id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Tamanho id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Tamanho id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Tamanho> objetoBox = ObjectBox.get().boxFor(Tamanho.class);
                                // Upsert keyed on Tamanho_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Tamanho> objetos = objetoBox.query(Tamanho_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDTamanho()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDTamanho()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Valpre".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Valpre iniciando " + snapshot.getKey() );
                        Valpre objeto = null;
                        try {
                            objeto = snapshot.getValue(Valpre.class);
                            Logcat.d("renviTo", "MainActivity Valpre id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Valpre id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Valpre id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Valpre> objetoBox = ObjectBox.get().boxFor(Valpre.class);
                                // Upsert keyed on Valpre_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Valpre> objetos = objetoBox.query(Valpre_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDValpre()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDValpre()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Clapra".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Clapra iniciando " + snapshot.getKey() );
                        Clapra objeto = null;
                        try {
                            objeto = snapshot.getValue(Clapra.class);
                            Logcat.d("renviTo", "MainActivity Clapra id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Clapra id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Clapra id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Clapra> objetoBox = ObjectBox.get().boxFor(Clapra.class);
                                // Upsert keyed on Clapra_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Clapra> objetos = objetoBox.query(Clapra_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDClapra()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDClapra()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Praxleg".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Praxleg iniciando " + snapshot.getKey() );
                        Praxleg objeto = null;
                        try {
                            objeto = snapshot.getValue(Praxleg.class);
                            Logcat.d("renviTo", "MainActivity Praxleg id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Praxleg id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Praxleg id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Praxleg> objetoBox = ObjectBox.get().boxFor(Praxleg.class);
                                // Upsert keyed on Praxleg_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Praxleg> objetos = objetoBox.query(Praxleg_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDPraxleg()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPraxleg()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Praxtip".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Praxtip iniciando " + snapshot.getKey() );
                        Praxtip objeto = null;
                        try {
                            objeto = snapshot.getValue(Praxtip.class);
                            Logcat.d("renviTo", "MainActivity Praxtip id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Praxtip id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Praxtip id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Praxtip> objetoBox = ObjectBox.get().boxFor(Praxtip.class);
                                // Upsert keyed on Praxtip_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Praxtip> objetos = objetoBox.query(Praxtip_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDPraxtip()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPraxtip()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Grupra".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Grupra iniciando " + snapshot.getKey() );
                        Grupra objeto = null;
                        try {
                            objeto = snapshot.getValue(Grupra.class);
                            Logcat.d("renviTo", "MainActivity Grupra id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Grupra id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Grupra id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Grupra> objetoBox = ObjectBox.get().boxFor(Grupra.class);
                                // Upsert keyed on Grupra_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Grupra> objetos = objetoBox.query(Grupra_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDGrupra()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDGrupra()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Grupradet".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Grupradet iniciando " + snapshot.getKey() );
                        Grupradet objeto = null;
                        try {
                            objeto = snapshot.getValue(Grupradet.class);
                            Logcat.d("renviTo", "MainActivity Grupradet id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Grupradet id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Grupradet id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Grupradet> objetoBox = ObjectBox.get().boxFor(Grupradet.class);
                                // Upsert keyed on Grupradet_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Grupradet> objetos = objetoBox.query(Grupradet_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDGrupradet()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDGrupradet()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Observacao".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Observacao iniciando " + snapshot.getKey() );
                        Observacao objeto = null;
                        try {
                            objeto = snapshot.getValue(Observacao.class);
                            Logcat.d("renviTo", "MainActivity Observacao id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Observacao id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Observacao id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Observacao> objetoBox = ObjectBox.get().boxFor(Observacao.class);
                                // Upsert keyed on Observacao_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Observacao> objetos = objetoBox.query(Observacao_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDObservacao()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDObservacao()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Foto".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Foto iniciando " + snapshot.getKey() );
                        Foto objeto = null;
                        try {
                            objeto = snapshot.getValue(Foto.class);
                            Logcat.d("renviTo", "MainActivity Foto id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Foto id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Foto id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Foto> objetoBox = ObjectBox.get().boxFor(Foto.class);
                                // Upsert keyed on Foto_.id. An existing local row keeps its idbox
                                // and is overwritten; otherwise a new row is added.
                                List<Foto> objetos = objetoBox.query(Foto_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDFoto()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFoto()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Caminhamento".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Caminhamento iniciando " + snapshot.getKey() );
                        Caminhamento objeto = null;
                        try {
                            objeto = snapshot.getValue(Caminhamento.class);
                            Logcat.d("renviTo", "MainActivity Caminhamento id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Caminhamento id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Caminhamento id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Caminhamento> objetoBox = ObjectBox.get().boxFor(Caminhamento.class);
                                // Upsert keyed on Caminhamento_.id. An existing local row keeps
                                // its idbox and is overwritten; otherwise a new row is added.
                                List<Caminhamento> objetos = objetoBox.query(Caminhamento_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDCaminhamento()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDCaminhamento()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Camxpon".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Camxpon iniciando " + snapshot.getKey() );
                        Camxpon objeto = null;
                        try {
                            objeto = snapshot.getValue(Camxpon.class);
                            Logcat.d("renviTo", "MainActivity Camxpon id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Camxpon id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Camxpon id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Camxpon> objetoBox = ObjectBox.get().boxFor(Camxpon.class);
                                // Upsert keyed on Camxpon_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Camxpon> objetos = objetoBox.query(Camxpon_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDCamxpon()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDCamxpon()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Equipexequ".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Equipexequ iniciando " + snapshot.getKey() );
                        Equipexequ objeto = null;
                        try {
                            objeto = snapshot.getValue(Equipexequ.class);
                            Logcat.d("renviTo", "MainActivity Equipexequ id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Equipexequ id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Equipexequ id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Equipexequ> objetoBox = ObjectBox.get().boxFor(Equipexequ.class);
                                // Upsert keyed on Equipexequ_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Equipexequ> objetos = objetoBox.query(Equipexequ_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDEquipexequ()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEquipexequ()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Equipe".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Equipe iniciando " + snapshot.getKey() );
                        Equipe objeto = null;
                        try {
                            objeto = snapshot.getValue(Equipe.class);
                            Logcat.d("renviTo", "MainActivity Equipe id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Equipe id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Equipe id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Equipe> objetoBox = ObjectBox.get().boxFor(Equipe.class);
                                // Upsert keyed on Equipe_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Equipe> objetos = objetoBox.query(Equipe_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDEquipe()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEquipe()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Clapro".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Clapro iniciando " + snapshot.getKey() );
                        Clapro objeto = null;
                        try {
                            objeto = snapshot.getValue(Clapro.class);
                            Logcat.d("renviTo", "MainActivity Clapro id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Clapro id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Clapro id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Clapro> objetoBox = ObjectBox.get().boxFor(Clapro.class);
                                // Upsert keyed on Clapro_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Clapro> objetos = objetoBox.query(Clapro_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDClapro()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDClapro()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Produto".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Produto iniciando " + snapshot.getKey() );
                        Produto objeto = null;
                        try {
                            objeto = snapshot.getValue(Produto.class);
                            Logcat.d("renviTo", "MainActivity Produto id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Produto id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Produto id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Produto> objetoBox = ObjectBox.get().boxFor(Produto.class);
                                // Upsert keyed on Produto_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Produto> objetos = objetoBox.query(Produto_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDProduto()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDProduto()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Bico".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Bico iniciando " + snapshot.getKey() );
                        Bico objeto = null;
                        try {
                            objeto = snapshot.getValue(Bico.class);
                            Logcat.d("renviTo", "MainActivity Bico id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Bico id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Bico id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Bico> objetoBox = ObjectBox.get().boxFor(Bico.class);
                                // Upsert keyed on Bico_.id. An existing local row keeps its idbox
                                // and is overwritten; otherwise a new row is added.
                                List<Bico> objetos = objetoBox.query(Bico_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDBico()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDBico()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Funcionario".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Funcionario iniciando " + snapshot.getKey() );
                        Funcionario objeto = null;
                        try {
                            objeto = snapshot.getValue(Funcionario.class);
                            Logcat.d("renviTo", "MainActivity Funcionario id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Funcionario id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Funcionario id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Funcionario> objetoBox = ObjectBox.get().boxFor(Funcionario.class);
                                // Upsert keyed on Funcionario_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Funcionario> objetos = objetoBox.query(Funcionario_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDFuncionario()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFuncionario()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Tipequ".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Tipequ iniciando " + snapshot.getKey() );
                        Tipequ objeto = null;
                        try {
                            objeto = snapshot.getValue(Tipequ.class);
                            Logcat.d("renviTo", "MainActivity Tipequ id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Tipequ id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Tipequ id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Tipequ> objetoBox = ObjectBox.get().boxFor(Tipequ.class);
                                // Upsert keyed on Tipequ_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Tipequ> objetos = objetoBox.query(Tipequ_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDTipequ()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDTipequ()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Equipamento".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Equipamento iniciando " + snapshot.getKey() );
                        Equipamento objeto = null;
                        try {
                            objeto = snapshot.getValue(Equipamento.class);
                            Logcat.d("renviTo", "MainActivity Equipamento id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Equipamento id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Equipamento id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Equipamento> objetoBox = ObjectBox.get().boxFor(Equipamento.class);
                                // Upsert keyed on Equipamento_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Equipamento> objetos = objetoBox.query(Equipamento_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDEquipamento()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEquipamento()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Tipati".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Tipati iniciando " + snapshot.getKey() );
                        Tipati objeto = null;
                        try {
                            objeto = snapshot.getValue(Tipati.class);
                            Logcat.d("renviTo", "MainActivity Tipati id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Tipati id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Tipati id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Tipati> objetoBox = ObjectBox.get().boxFor(Tipati.class);
                                // Upsert keyed on Tipati_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Tipati> objetos = objetoBox.query(Tipati_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDTipati()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDTipati()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Tipfor".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Tipfor iniciando " + snapshot.getKey() );
                        Tipfor objeto = null;
                        try {
                            objeto = snapshot.getValue(Tipfor.class);
                            Logcat.d("renviTo", "MainActivity Tipfor id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Tipfor id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Tipfor id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Tipfor> objetoBox = ObjectBox.get().boxFor(Tipfor.class);
                                // Upsert keyed on Tipfor_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Tipfor> objetos = objetoBox.query(Tipfor_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDTipfor()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDTipfor()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Ordserxpro".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Ordserxpro iniciando " + snapshot.getKey() );
                        Ordserxpro objeto = null;
                        try {
                            objeto = snapshot.getValue(Ordserxpro.class);
                            Logcat.d("renviTo", "MainActivity Ordserxpro id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Ordserxpro id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Ordserxpro id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Ordserxpro> objetoBox = ObjectBox.get().boxFor(Ordserxpro.class);
                                // Upsert keyed on Ordserxpro_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Ordserxpro> objetos = objetoBox.query(Ordserxpro_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdserxpro()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdserxpro()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Ordserxproexe".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Ordserxproexe iniciando " + snapshot.getKey() );
                        Ordserxproexe objeto = null;
                        try {
                            objeto = snapshot.getValue(Ordserxproexe.class);
                            Logcat.d("renviTo", "MainActivity Ordserxproexe id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Ordserxproexe id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Ordserxproexe id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Ordserxproexe> objetoBox = ObjectBox.get().boxFor(Ordserxproexe.class);
                                // Upsert keyed on Ordserxproexe_.id. An existing local row keeps
                                // its idbox and is overwritten; otherwise a new row is added.
                                List<Ordserxproexe> objetos = objetoBox.query(Ordserxproexe_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdserxproexe()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdserxproexe()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Ordserxsafxqua".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Ordserxsafxqua iniciando " + snapshot.getKey() );
                        Ordserxsafxqua objeto = null;
                        try {
                            objeto = snapshot.getValue(Ordserxsafxqua.class);
                            Logcat.d("renviTo", "MainActivity Ordserxsafxqua id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Ordserxsafxqua id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Ordserxsafxqua id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Ordserxsafxqua> objetoBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
                                // Upsert keyed on Ordserxsafxqua_.id. An existing local row keeps
                                // its idbox and is overwritten; otherwise a new row is added.
                                List<Ordserxsafxqua> objetos = objetoBox.query(Ordserxsafxqua_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdserxsafxqua()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdserxsafxqua()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Ordserxequ".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Ordserxequ iniciando " + snapshot.getKey() );
                        Ordserxequ objeto = null;
                        try {
                            objeto = snapshot.getValue(Ordserxequ.class);
                            Logcat.d("renviTo", "MainActivity Ordserxequ id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Ordserxequ id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Ordserxequ id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Ordserxequ> objetoBox = ObjectBox.get().boxFor(Ordserxequ.class);
                                // Upsert keyed on Ordserxequ_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Ordserxequ> objetos = objetoBox.query(Ordserxequ_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdserxequ()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdserxequ()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Ordserxexe".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Ordserxexe iniciando " + snapshot.getKey() );
                        Ordserxexe objeto = null;
                        try {
                            objeto = snapshot.getValue(Ordserxexe.class);
                            Logcat.d("renviTo", "MainActivity Ordserxexe id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Ordserxexe id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Ordserxexe id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Ordserxexe> objetoBox = ObjectBox.get().boxFor(Ordserxexe.class);
                                // Upsert keyed on Ordserxexe_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Ordserxexe> objetos = objetoBox.query(Ordserxexe_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdserxexe()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdserxexe()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Ordser".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Ordser iniciando " + snapshot.getKey() );
                        Ordser objeto = null;
                        try {
                            objeto = snapshot.getValue(Ordser.class);
                            Logcat.d("renviTo", "MainActivity Ordser id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Ordser id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Ordser id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Ordser> objetoBox = ObjectBox.get().boxFor(Ordser.class);
                                // Upsert keyed on Ordser_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Ordser> objetos = objetoBox.query(Ordser_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdser()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdser()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Plucol".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Plucol iniciando " + snapshot.getKey() );
                        Plucol objeto = null;
                        try {
                            objeto = snapshot.getValue(Plucol.class);
                            Logcat.d("renviTo", "MainActivity Plucol id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Plucol id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Plucol id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Plucol> objetoBox = ObjectBox.get().boxFor(Plucol.class);
                                // Upsert keyed on Plucol_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Plucol> objetos = objetoBox.query(Plucol_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDPlucol()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPlucol()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Pluxqua".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Pluxqua iniciando " + snapshot.getKey() );
                        Pluxqua objeto = null;
                        try {
                            objeto = snapshot.getValue(Pluxqua.class);
                            Logcat.d("renviTo", "MainActivity Pluxqua id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Pluxqua id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Pluxqua id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Pluxqua> objetoBox = ObjectBox.get().boxFor(Pluxqua.class);
                                // Upsert keyed on Pluxqua_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Pluxqua> objetos = objetoBox.query(Pluxqua_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDPluxqua()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPluxqua()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Pluviometro".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Pluviometro iniciando " + snapshot.getKey() );
                        Pluviometro objeto = null;
                        try {
                            objeto = snapshot.getValue(Pluviometro.class);
                            Logcat.d("renviTo", "MainActivity Pluviometro id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Pluviometro id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Pluviometro id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Pluviometro> objetoBox = ObjectBox.get().boxFor(Pluviometro.class);
                                // Upsert keyed on Pluviometro_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Pluviometro> objetos = objetoBox.query(Pluviometro_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDPluviometro()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPluviometro()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Gruarm".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Gruarm iniciando " + snapshot.getKey() );
                        Gruarm objeto = null;
                        try {
                            objeto = snapshot.getValue(Gruarm.class);
                            Logcat.d("renviTo", "MainActivity Gruarm id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Gruarm id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Gruarm id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Gruarm> objetoBox = ObjectBox.get().boxFor(Gruarm.class);
                                // Upsert keyed on Gruarm_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Gruarm> objetos = objetoBox.query(Gruarm_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDGruarm()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDGruarm()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Safxarm".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Safxarm iniciando " + snapshot.getKey() );
                        Safxarm objeto = null;
                        try {
                            objeto = snapshot.getValue(Safxarm.class);
                            Logcat.d("renviTo", "MainActivity Safxarm id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Safxarm id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Safxarm id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Safxarm> objetoBox = ObjectBox.get().boxFor(Safxarm.class);
                                // Upsert keyed on Safxarm_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Safxarm> objetos = objetoBox.query(Safxarm_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDSafxarm()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSafxarm()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Gruarmniv".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Gruarmniv iniciando " + snapshot.getKey() );
                        Gruarmniv objeto = null;
                        try {
                            objeto = snapshot.getValue(Gruarmniv.class);
                            Logcat.d("renviTo", "MainActivity Gruarmniv id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Gruarmniv id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Gruarmniv id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Gruarmniv> objetoBox = ObjectBox.get().boxFor(Gruarmniv.class);
                                // Upsert keyed on Gruarmniv_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Gruarmniv> objetos = objetoBox.query(Gruarmniv_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDGruarmniv()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDGruarmniv()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Levarm".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Levarm iniciando " + snapshot.getKey() );
                        Levarm objeto = null;
                        try {
                            objeto = snapshot.getValue(Levarm.class);
                            Logcat.d("renviTo", "MainActivity Levarm id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Levarm id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Levarm id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Levarm> objetoBox = ObjectBox.get().boxFor(Levarm.class);
                                // Upsert keyed on Levarm_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Levarm> objetos = objetoBox.query(Levarm_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDLevarm()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDLevarm()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Locest".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Locest iniciando " + snapshot.getKey() );
                        Locest objeto = null;
                        try {
                            objeto = snapshot.getValue(Locest.class);
                            Logcat.d("renviTo", "MainActivity Locest id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Locest id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Locest id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Locest> objetoBox = ObjectBox.get().boxFor(Locest.class);
                                // Upsert keyed on Locest_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Locest> objetos = objetoBox.query(Locest_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDLocest()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDLocest()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Estoque".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Estoque iniciando " + snapshot.getKey() );
                        Estoque objeto = null;
                        try {
                            objeto = snapshot.getValue(Estoque.class);
                            Logcat.d("renviTo", "MainActivity Estoque id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Estoque id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Estoque id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Estoque> objetoBox = ObjectBox.get().boxFor(Estoque.class);
                                // Upsert keyed on Estoque_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Estoque> objetos = objetoBox.query(Estoque_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDEstoque()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEstoque()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Bomba".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Bomba iniciando " + snapshot.getKey() );
                        Bomba objeto = null;
                        try {
                            objeto = snapshot.getValue(Bomba.class);
                            Logcat.d("renviTo", "MainActivity Bomba id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Bomba id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Bomba id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Bomba> objetoBox = ObjectBox.get().boxFor(Bomba.class);
                                // Upsert keyed on Bomba_.id. An existing local row keeps its idbox
                                // and is overwritten; otherwise a new row is added.
                                List<Bomba> objetos = objetoBox.query(Bomba_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDBomba()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDBomba()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Abastecimento".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Abastecimento iniciando " + snapshot.getKey() );
                        Abastecimento objeto = null;
                        try {
                            objeto = snapshot.getValue(Abastecimento.class);
                            Logcat.d("renviTo", "MainActivity Abastecimento id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Abastecimento id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Abastecimento id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Abastecimento> objetoBox = ObjectBox.get().boxFor(Abastecimento.class);
                                // Upsert keyed on Abastecimento_.id. An existing local row keeps
                                // its idbox and is overwritten; otherwise a new row is added.
                                List<Abastecimento> objetos = objetoBox.query(Abastecimento_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDAbastecimento()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDAbastecimento()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Arquivo".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Arquivo iniciando " + snapshot.getKey() );
                        Arquivo objeto = null;
                        try {
                            objeto = snapshot.getValue(Arquivo.class);
                            Logcat.d("renviTo", "MainActivity Arquivo id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Arquivo id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Arquivo id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Arquivo> objetoBox = ObjectBox.get().boxFor(Arquivo.class);
                                // Upsert keyed on Arquivo_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Arquivo> objetos = objetoBox.query(Arquivo_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDArquivo()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDArquivo()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Iteras".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Iteras iniciando " + snapshot.getKey() );
                        Iteras objeto = null;
                        try {
                            objeto = snapshot.getValue(Iteras.class);
                            Logcat.d("renviTo", "MainActivity Iteras id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Iteras id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Iteras id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Iteras> objetoBox = ObjectBox.get().boxFor(Iteras.class);
                                // Upsert keyed on Iteras_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Iteras> objetos = objetoBox.query(Iteras_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDIteras()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDIteras()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Coliteras".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Coliteras iniciando " + snapshot.getKey() );
                        Coliteras objeto = null;
                        try {
                            objeto = snapshot.getValue(Coliteras.class);
                            Logcat.d("renviTo", "MainActivity Coliteras id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Coliteras id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Coliteras id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Coliteras> objetoBox = ObjectBox.get().boxFor(Coliteras.class);
                                // Upsert keyed on Coliteras_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Coliteras> objetos = objetoBox.query(Coliteras_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDColiteras()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDColiteras()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Entidade".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Entidade iniciando " + snapshot.getKey() );
                        Entidade objeto = null;
                        try {
                            objeto = snapshot.getValue(Entidade.class);
                            Logcat.d("renviTo", "MainActivity Entidade id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Entidade id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Entidade id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Entidade> objetoBox = ObjectBox.get().boxFor(Entidade.class);
                                // Upsert keyed on Entidade_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Entidade> objetos = objetoBox.query(Entidade_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDEntidade()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEntidade()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Romcol".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Romcol iniciando " + snapshot.getKey() );
                        Romcol objeto = null;
                        try {
                            objeto = snapshot.getValue(Romcol.class);
                            Logcat.d("renviTo", "MainActivity Romcol id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Romcol id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Romcol id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Romcol> objetoBox = ObjectBox.get().boxFor(Romcol.class);
                                // Upsert keyed on Romcol_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Romcol> objetos = objetoBox.query(Romcol_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDRomcol()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDRomcol()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Romavu".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Romavu iniciando " + snapshot.getKey() );
                        Romavu objeto = null;
                        try {
                            objeto = snapshot.getValue(Romavu.class);
                            Logcat.d("renviTo", "MainActivity Romavu id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Romavu id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Romavu id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Romavu> objetoBox = ObjectBox.get().boxFor(Romavu.class);
                                // Upsert keyed on Romavu_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Romavu> objetos = objetoBox.query(Romavu_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDRomavu()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDRomavu()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Romsai".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Romsai iniciando " + snapshot.getKey() );
                        Romsai objeto = null;
                        try {
                            objeto = snapshot.getValue(Romsai.class);
                            Logcat.d("renviTo", "MainActivity Romsai id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Romsai id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Romsai id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Romsai> objetoBox = ObjectBox.get().boxFor(Romsai.class);
                                // Upsert keyed on Romsai_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Romsai> objetos = objetoBox.query(Romsai_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDRomsai()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDRomsai()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Despad".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Despad iniciando " + snapshot.getKey() );
                        Despad objeto = null;
                        try {
                            objeto = snapshot.getValue(Despad.class);
                            Logcat.d("renviTo", "MainActivity Despad id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Despad id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Despad id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Despad> objetoBox = ObjectBox.get().boxFor(Despad.class);
                                // Upsert keyed on Despad_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Despad> objetos = objetoBox.query(Despad_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDDespad()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDDespad()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Despaddet".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Despaddet iniciando " + snapshot.getKey() );
                        Despaddet objeto = null;
                        try {
                            objeto = snapshot.getValue(Despaddet.class);
                            Logcat.d("renviTo", "MainActivity Despaddet id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Despaddet id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Despaddet id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Despaddet> objetoBox = ObjectBox.get().boxFor(Despaddet.class);
                                // Upsert keyed on Despaddet_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Despaddet> objetos = objetoBox.query(Despaddet_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDDespaddet()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDDespaddet()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Safxparxcol".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Safxparxcol iniciando " + snapshot.getKey() );
                        Safxparxcol objeto = null;
                        try {
                            objeto = snapshot.getValue(Safxparxcol.class);
                            Logcat.d("renviTo", "MainActivity Safxparxcol id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Safxparxcol id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Safxparxcol id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Safxparxcol> objetoBox = ObjectBox.get().boxFor(Safxparxcol.class);
                                // Upsert keyed on Safxparxcol_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Safxparxcol> objetos = objetoBox.query(Safxparxcol_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDSafxparxcol()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSafxparxcol()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Contrato".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Contrato iniciando " + snapshot.getKey() );
                        Contrato objeto = null;
                        try {
                            objeto = snapshot.getValue(Contrato.class);
                            Logcat.d("renviTo", "MainActivity Contrato id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Contrato id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Contrato id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Contrato> objetoBox = ObjectBox.get().boxFor(Contrato.class);
                                // Upsert keyed on Contrato_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Contrato> objetos = objetoBox.query(Contrato_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDContrato()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDContrato()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Relatorio".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Relatorio iniciando " + snapshot.getKey() );
                        Relatorio objeto = null;
                        try {
                            objeto = snapshot.getValue(Relatorio.class);
                            Logcat.d("renviTo", "MainActivity Relatorio id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Relatorio id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Relatorio id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Relatorio> objetoBox = ObjectBox.get().boxFor(Relatorio.class);
                                // Upsert keyed on Relatorio_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Relatorio> objetos = objetoBox.query(Relatorio_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDRelatorio()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDRelatorio()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Acexrel".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Acexrel iniciando " + snapshot.getKey() );
                        Acexrel objeto = null;
                        try {
                            objeto = snapshot.getValue(Acexrel.class);
                            Logcat.d("renviTo", "MainActivity Acexrel id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Acexrel id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Acexrel id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Acexrel> objetoBox = ObjectBox.get().boxFor(Acexrel.class);
                                // Upsert keyed on Acexrel_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Acexrel> objetos = objetoBox.query(Acexrel_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDAcexrel()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDAcexrel()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Usuxnomrel".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Usuxnomrel iniciando " + snapshot.getKey() );
                        Usuxnomrel objeto = null;
                        try {
                            objeto = snapshot.getValue(Usuxnomrel.class);
                            Logcat.d("renviTo", "MainActivity Usuxnomrel id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Usuxnomrel id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Usuxnomrel id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Usuxnomrel> objetoBox = ObjectBox.get().boxFor(Usuxnomrel.class);
                                // Upsert keyed on Usuxnomrel_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Usuxnomrel> objetos = objetoBox.query(Usuxnomrel_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDUsuxnomrel()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDUsuxnomrel()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Polpri".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Polpri iniciando " + snapshot.getKey() );
                        Polpri objeto = null;
                        try {
                            objeto = snapshot.getValue(Polpri.class);
                            Logcat.d("renviTo", "MainActivity Polpri id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Polpri id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Polpri id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Polpri> objetoBox = ObjectBox.get().boxFor(Polpri.class);
                                // Upsert keyed on Polpri_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Polpri> objetos = objetoBox.query(Polpri_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDPolpri()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPolpri()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Notificacao".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Notificacao iniciando " + snapshot.getKey() );
                        Notificacao objeto = null;
                        try {
                            objeto = snapshot.getValue(Notificacao.class);
                            Logcat.d("renviTo", "MainActivity Notificacao id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Notificacao id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Notificacao id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {

                                // The status text must match exactly, case included. A null status
                                // or a null destination id throws here, and because the local save
                                // below shares this try, the notification is then not stored
                                // either.
                                if (objeto.getStatus().equals("Em processamento")&&objeto.getId_usuario_destino().equals(appGeral.getId_usuario())) {
                                    // This stamps delivery on notifications that are addressed to
                                    // the signed-in user and are still "Em processamento".
                                    Date dataEntrega = new Date();
                                    SimpleDateFormat formatterEntrega = new SimpleDateFormat("dd/MM/yyyy");
                                    String dataEnt = formatterEntrega.format(dataEntrega);
                                    Calendar rightNow = Calendar.getInstance();
                                    // A notification without a server id is not stamped, but it
                                    // still goes on to the local save below.
                                    if (objeto.getId()!=null) {
                                        objeto.setDataDateEntrega(dataEntrega);
                                        // The long value is parsed back from the dd/MM/yyyy text,
                                        // so it can only carry the day. The time of day is kept
                                        // separately in hora, minuto and segundo.
                                        objeto.setDataLongEntrega(appGeral.dataStringToDate(dataEnt).getTime());
                                        objeto.setDataStringEntrega(dataEnt);
                                        // These fields use the 24 hour clock: 14:05:09 gives hora
                                        // 14, minuto 5 and segundo 9.
                                        objeto.setHoraEntrega(rightNow.get(Calendar.HOUR_OF_DAY));
                                        objeto.setMinutoEntrega(rightNow.get(Calendar.MINUTE));
                                        objeto.setSegundoEntrega(rightNow.get(Calendar.SECOND));
                                        // The status and stamp are set before both
                                        // updateNotificacao and the local save, so both receive
                                        // the stamped record.
                                        objeto.setStatus("Entregue");
                                        updateNotificacao(objeto);
                                    }
                                }

                                // The local save runs after the stamping, so the stored copy holds
                                // "Entregue" whenever the block above ran.
                                Box<Notificacao> objetoBox = ObjectBox.get().boxFor(Notificacao.class);
                                // Upsert keyed on Notificacao_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Notificacao> objetos = objetoBox.query(Notificacao_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }

                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDNotificacao()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDNotificacao()\n\n" + e.getMessage());
                            }
                        }

                        // isTerminating() is true only between shutdown and full termination, so
                        // while the pool is running this logs false. It does not report whether
                        // the queue is empty.
                        Logcat.d("renviTo", "MainActivity Terminou fila? " + " " + threadPoolExecutor.isTerminating());

                    } else if (tabela.toLowerCase().equals("Tralocestcab".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Tralocestcab iniciando " + snapshot.getKey() );
                        Tralocestcab objeto = null;
                        try {
                            objeto = snapshot.getValue(Tralocestcab.class);
                            Logcat.d("renviTo", "MainActivity Tralocestcab id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Tralocestcab id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Tralocestcab id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Tralocestcab> objetoBox = ObjectBox.get().boxFor(Tralocestcab.class);
                                // Upsert keyed on Tralocestcab_.id. An existing local row keeps
                                // its idbox and is overwritten; otherwise a new row is added.
                                List<Tralocestcab> objetos = objetoBox.query(Tralocestcab_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDTralocestcab()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDTralocestcab()\n\n" + e.getMessage());
                            }
                        }

                        // As above, this logs false while the pool is running.
                        Logcat.d("renviTo", "MainActivity Terminou fila? " + " " + threadPoolExecutor.isTerminating());
                    } else if (tabela.toLowerCase().equals("Tralocest".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Tralocest iniciando " + snapshot.getKey() );
                        Tralocest objeto = null;
                        try {
                            objeto = snapshot.getValue(Tralocest.class);
                            Logcat.d("renviTo", "MainActivity Tralocest id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Tralocest id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Tralocest id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Tralocest> objetoBox = ObjectBox.get().boxFor(Tralocest.class);
                                // Upsert keyed on Tralocest_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Tralocest> objetos = objetoBox.query(Tralocest_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDTralocest()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDTralocest()\n\n" + e.getMessage());
                            }
                        }
                        // As above, this logs false while the pool is running.
                        Logcat.d("renviTo", "MainActivity Terminou fila? " + " " + threadPoolExecutor.isTerminating());
                    } else if (tabela.toLowerCase().equals("Ideres".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Ideres iniciando " + snapshot.getKey() );
                        Ideres objeto = null;
                        try {
                            objeto = snapshot.getValue(Ideres.class);
                            Logcat.d("renviTo", "MainActivity Ideres id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Ideres id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Ideres id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Ideres> objetoBox = ObjectBox.get().boxFor(Ideres.class);
                                // Upsert keyed on Ideres_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Ideres> objetos = objetoBox.query(Ideres_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDIderest()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDIderest()\n\n" + e.getMessage());
                            }
                        }
                        // As above, this logs false while the pool is running.
                        Logcat.d("renviTo", "MainActivity Terminou fila? " + " " + threadPoolExecutor.isTerminating());
                    }
                }
            });

        } catch (Exception e) {
            // This catch is reached only when submit itself fails, for example when
            // threadPoolExecutor is null or throws RejectedExecutionException after the pool has
            // been shut down. Failures inside the queued task never arrive here.
            Logcat.d("renviTo", "MainActivity addExecutor ERRO:  \n" + e.getMessage());
            appGeral.gravarErro("MainActivity - Erro no addExecutor()\n\n" + e.getMessage());
        }
    }

  /**
   * Polls every 5 seconds until the executor reports no active threads, then restores the saved
   * icon and clears agendadoIcone. threadPoolExecutor must be set before the first call.
   */
  public void verificaIcone() {
    Logcat.d("renviTo","MainActivity verificaIcone()");
    if (threadPoolExecutor.getActiveCount() < 1) {
      Logcat.d("renviTo","MainActivity verificaIcone() ACABOU os THREADS");
      mUiThreadPoster.post(() -> {
        toolbar.setNavigationIcon(menu);
      });
      agendadoIcone = false;
    } else {
      Logcat.d("renviTo","MainActivity verificaIcone() NAO ACABOU os THREADS");
      // Handler() binds to the calling thread's Looper, so this must run on a thread that has one,
      // such as the main thread.
      new Handler().postDelayed(() -> {
        verificaIcone();
      },5000);
    }
  }

  /**
   * Upserts a notification by its server id. If it is addressed to this user and still in
   * processing, it is stamped as delivered and pushed back to Firestore.
   */
  private void adicionaBDNotificacao(Notificacao obj) {
    Logcat.w("renviTo","MainActivity - adicionaBDNotificacao()");
    adicionando = true;
    runAsyncTask(new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        try {
          Box<Notificacao> notificacaoniv =
              ObjectBox.get().boxFor(Notificacao.class);
          List<Notificacao> notificacaonivList =
              notificacaoniv.query(Notificacao_.id.equal(obj.getId())).build()
                  .find();
          // Copying the stored idbox makes put overwrite the existing row instead of adding a
          // second row with the same server id.
          if (notificacaonivList.size() > 0) {
            obj.idbox = notificacaonivList.get(0).idbox;
            notificacaoniv.put(obj);
          } else {
            notificacaoniv.put(obj);
          }
          // A notification addressed to this user that is still being processed is marked as delivered
          if (obj.getStatus().equals("Em processamento") && obj.getId_usuario_destino().equals(appGeral.getId_usuario())) {
            Date data = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String dataAtual = sdf.format(data);
            Calendar cal = Calendar.getInstance();
            // Firestore documents are keyed by this id, so the record cannot be pushed without it.
            if (obj.getId() != null) {
              obj.setDataDateEntrega(data);
              // The long is built from the day-only dd/MM/yyyy string, so the time of delivery
              // lives only in the hour, minute and second fields below.
              obj.setDataLongEntrega(appGeral.dataStringToDate(dataAtual).getTime());
              obj.setDataStringEntrega(dataAtual);
              obj.setHoraEntrega(cal.get(Calendar.HOUR_OF_DAY));
              obj.setMinutoEntrega(cal.get(Calendar.MINUTE));
              obj.setSegundoEntrega(cal.get(Calendar.SECOND));
              obj.setStatus("Entregue");

              updateNotificacao(obj);
            }
          }
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
          // Recounts only on success. A failed upsert leaves the badge as it was.
          recuperaNotificao();
        } catch (Exception e) {
          appGeral.gravarErro("MainActivity - Erro no adicionaBDNotificacaoniv()\n\n" + e.getMessage());
          Logcat.w("renviTo","MainActivity - Erro no adicionaBDNotificacaoniv()\n\n" + e.getMessage());
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        }
        return null;
      }
    });
  }

  /**
   * Reads in the background and updates views on the UI thread. A null or empty result shows 0 and
   * the plain menu icon. Any other count shows the badge icon.
   */
  private void recuperaNotificao() {
    Logcat.w("renviTo","MainActivity - recuperaNotificao()");
    runAsyncTask(new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        try {
          List<Notificacao> notificacaoList = queryBuscaNotificacao();
          runOnUiThread(() -> {
            if (notificacaoList != null && notificacaoList.size() != 0) {
              tvNotificacoes.setText(notificacaoList.size() + " " + getText(R.string.notificacoes).toString());
              // Context.getColor(int) exists only from API 23, so older devices keep the default
              // text colour.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvNotificacoes.setTextColor(getColor(R.color.colorAmarelo));
              }
              menu = R.drawable.bell_badge;
              toolbar.setNavigationIcon(menu);
            } else {
              Logcat.w("renviTo","MainActivity - Notificacoes NÃO encontradas");
              tvNotificacoes.setText("0" + " " + getText(R.string.notificacoes).toString());
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvNotificacoes.setTextColor(getColor(R.color.colorBranco));
              }
              menu = R.drawable.ic_menu_white_24dp;
              toolbar.setNavigationIcon(menu);
            }
          });
        } catch (Exception e) {
          Logcat.w("renviTo","MainActivity - Erro no recuperaNotificao()\n\n" + e.getMessage());
        }
        return null;
      }
    });
  }

  /**
   * Returns null instead of throwing. Callers treat null like an empty list.
   */
  private List<Notificacao> queryBuscaNotificacao() {
    Logcat.w("renviTo","MainActivity - queryBuscaNotificacao() : ");
    try {
      return notificacaoBox.query(
          Notificacao_.id_usuario_destino.equal(appGeral.getId_usuario())
              .and(Notificacao_.deleted.equal(false))
              .and(Notificacao_.status.equal("Entregue")
                  .or(Notificacao_.status.equal("Enviado"))))
          .build().find();
    } catch (Exception e) {
      Logcat.w("renviTo","MainActivity - queryBuscaNotificacao() ERRO: " + e.getMessage());
      return null;
    }
  }

  private void updateNotificacao(Notificacao notificacao) {
    Logcat.w("renviTo","MainActivity - updateNotificacao() ");
    runAsyncTask(new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        try {
          updateNotificacaoInTable(notificacao);
          recuperaNotificao();
        } catch (Exception e) {
          appGeral.gravarErro("MainActivity - updateNotificacao ERRO " + e.getMessage());
          Logcat.w("renviTo","MainActivity - updateNotificacao ERRO " + e.getMessage());
        }
        return null;
      }
    });
  }

  /**
   * Sets atualizou before both writes so the local and remote copies agree. The Firestore set is
   * asynchronous and replaces the whole document; the local put does not wait for it, so the local
   * row is updated even if the remote write later fails.
   */
  private void updateNotificacaoInTable(Notificacao notificacao1) {
    Logcat.i("renviTo","MainActivity - updateNotificacaoInTable()");
    notificacao1.setAtualizou(true);
    db.collection("notificacao").document(notificacao1.getId())
        .set(notificacao1)
        .addOnSuccessListener(aVoid -> Logcat.d("renviTo","notificacao salvo with ID "))
        .addOnFailureListener(
            e -> Logcat.w("renviTo", "Error adicionar no notificacao ", e));
    notificacaoBox.put(notificacao1);
  }

  /**
   * Takes the first row, which is the highest versaoInt because of the query order. If nothing is
   * found, polpri keeps its previous value and the check still runs.
   */
  private void recuperaPolpri() {
    Logcat.w("renviTo","MainActivity - recuperaPolpri()");
    runAsyncTask(new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        try {
          List<Polpri> polpriList = queryBuscaPolpri();
          runOnUiThread(() -> {
            if (polpriList != null && polpriList.size() != 0) {
              polpri = polpriList.get(0);
            } else {
              Logcat.w("renviTo","MainActivity - Tipatis NÃO encontradas");
            }
            verificaPolitica();
          });
        } catch (Exception e) {
          Logcat.w("renviTo","MainActivity - Erro no recuperaPolpri()\n\n" + e.getMessage());
        }
        return null;
      }
    });
  }

  private List<Polpri> queryBuscaPolpri() {
    Logcat.w("renviTo","MainActivity - queryBuscaPolpri() : ");
    try {
      return polpriBox.query(
          Polpri_.id_empresa
              .equal("1")
              .and(Polpri_.deleted.equal(false)))
          .order(Polpri_.versaoInt, QueryBuilder.DESCENDING)
          .build().find();
    } catch (Exception e) {
      Logcat.w("renviTo","MainActivity - queryBuscaPolpri() ERRO: " + e.getMessage());
      return null;
    }
  }

  /**
   * No policy id on the user opens the dialog as a first acceptance (atualizacao false). A
   * different id opens it as an update (atualizacao true). A matching id, or a null user or
   * policy, shows nothing.
   */
  public void verificaPolitica() {
    Logcat.w("renviTo","MainActivity - verificaPolitica()");
    if (usuario != null && polpri != null) {
      Logcat.w("renviTo","MainActivity - usuario ou polpri não nulo");
      if (usuario.getId_polpri() == null) {
        Logcat.w("renviTo","MainActivity - usuario.getId_polpri() nulo, primeira politica");
        try {
          FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
          // Flushing pending transactions first lets findFragmentByTag see a dialog whose show was
          // just committed, so at most one "dialog" fragment is on screen.
          getSupportFragmentManager().executePendingTransactions();
          Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
          if (prev != null) {
            ft.remove(prev);
          }
          PolpriDialog fragment = new PolpriDialog();
          Bundle bundle = new Bundle();
          bundle.putBoolean("atualizacao", false);
          fragment.setArguments(bundle);
          fragment.show(ft, "dialog");
        } catch (Exception ignored) {
        }
      } else if (!usuario.getId_polpri().equals(polpri.getId())) {
        Logcat.w("renviTo","MainActivity - usuario.getId_polpri() não nulo, mudou politica");
        try {
          FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
          getSupportFragmentManager().executePendingTransactions();
          Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
          if (prev != null) {
            ft.remove(prev);
          }
          PolpriDialog fragment = new PolpriDialog();
          Bundle bundle = new Bundle();
          bundle.putBoolean("atualizacao", true);
          fragment.setArguments(bundle);
          fragment.show(ft, "dialog");
        } catch (Exception ignored) {
        }
      }
    } else {
      Logcat.w("renviTo","MainActivity - usuario ou polpri null");
    }
  }

  /**
   * THREAD_POOL_EXECUTOR lets these tasks run in parallel instead of queueing one after another.
   * If submission fails, for example with a RejectedExecutionException when the pool is saturated,
   * the task is cancelled, the error is recorded, and null is returned.
   */
  private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      } else {
        return asyncTask.execute();
      }
    } catch (Exception e) {
      asyncTask.cancel(true);
      appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
    }
    return null;
  }

  /**
   * Same upsert as the other adicionaBD* methods. It also re-reads the policy so a newer version
   * triggers verificaPolitica.
   */
  private void adicionaBDPolpri(Polpri obj) {
    adicionando = true;
    runAsyncTask(new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        try {
          Box<Polpri> polpriniv =
              ObjectBox.get().boxFor(Polpri.class);
          List<Polpri> polprinivList =
              polpriniv.query(Polpri_.id.equal(obj.getId())).build()
                  .find();
          if (polprinivList.size() > 0) {
            obj.idbox = polprinivList.get(0).idbox;
            polpriniv.put(obj);
          } else {
            polpriniv.put(obj);
          }
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
          // Only a successful store re-checks the policy.
          recuperaPolpri();
        } catch (Exception e) {
          appGeral.gravarErro("MainActivity - Erro no adicionaBDPolpriniv()\n\n" + e.getMessage());
          Logcat.w("renviTo","MainActivity - Erro no adicionaBDPolpriniv()\n\n" + e.getMessage());
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        }
        return null;
      }
    });
  }

  private void adicionaBDRomavu(Romavu obj) {
    adicionando = true;
    runAsyncTask(new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        try {
          Box<Romavu> romavuniv =
              ObjectBox.get().boxFor(Romavu.class);
          List<Romavu> romavunivList =
              romavuniv.query(Romavu_.id.equal(obj.getId())).build()
                  .find();
          if (romavunivList.size() > 0) {
            obj.idbox = romavunivList.get(0).idbox;
            romavuniv.put(obj);
          } else {
            romavuniv.put(obj);
          }
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        } catch (Exception e) {
          appGeral.gravarErro("MainActivity - Erro no adicionaBDRomavuniv()\n\n" + e.getMessage());
          Logcat.w("renviTo","MainActivity - Erro no adicionaBDRomavuniv()\n\n" + e.getMessage());
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        }
        return null;
      }
    });
  }

  private void adicionaBDRelatorio(Relatorio obj) {
    adicionando = true;
    runAsyncTask(new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        try {
          Box<Relatorio> relatorioniv =
              ObjectBox.get().boxFor(Relatorio.class);
          List<Relatorio> relatorionivList =
              relatorioniv.query(Relatorio_.id.equal(obj.getId())).build()
                  .find();
          if (relatorionivList.size() > 0) {
            obj.idbox = relatorionivList.get(0).idbox;
            relatorioniv.put(obj);
          } else {
            relatorioniv.put(obj);
          }
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        } catch (Exception e) {
          appGeral.gravarErro("MainActivity - Erro no adicionaBDRelatorioniv()\n\n" + e.getMessage());
          Logcat.w("renviTo","MainActivity - Erro no adicionaBDRelatorioniv()\n\n" + e.getMessage());
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        }
        return null;
      }
    });
  }

  private void adicionaBDAcexrel(Acexrel obj) {
    adicionando = true;
    runAsyncTask(new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        try {
          Box<Acexrel> acexrelniv =
              ObjectBox.get().boxFor(Acexrel.class);
          List<Acexrel> acexrelnivList =
              acexrelniv.query(Acexrel_.id.equal(obj.getId())).build()
                  .find();
          if (acexrelnivList.size() > 0) {
            obj.idbox = acexrelnivList.get(0).idbox;
            acexrelniv.put(obj);
          } else {
            acexrelniv.put(obj);
          }
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        } catch (Exception e) {
          appGeral.gravarErro("MainActivity - Erro no adicionaBDAcexrelniv()\n\n" + e.getMessage());
          Logcat.w("renviTo","MainActivity - Erro no adicionaBDAcexrelniv()\n\n" + e.getMessage());
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        }
        return null;
      }
    });
  }

  private void adicionaBDUsuxnomrel(Usuxnomrel obj) {
    adicionando = true;
    runAsyncTask(new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        try {
          Box<Usuxnomrel> usuxnomrelniv =
              ObjectBox.get().boxFor(Usuxnomrel.class);
          List<Usuxnomrel> usuxnomrelnivList =
              usuxnomrelniv.query(Usuxnomrel_.id.equal(obj.getId())).build()
                  .find();
          if (usuxnomrelnivList.size() > 0) {
            obj.idbox = usuxnomrelnivList.get(0).idbox;
            usuxnomrelniv.put(obj);
          } else {
            usuxnomrelniv.put(obj);
          }
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        } catch (Exception e) {
          appGeral.gravarErro("MainActivity - Erro no adicionaBDUsuxnomrelniv()\n\n" + e.getMessage());
          Logcat.w("renviTo","MainActivity - Erro no adicionaBDUsuxnomrelniv()\n\n" + e.getMessage());
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        }
        return null;
      }
    });
  }

  private void adicionaBDRomsai(Romsai obj) {
    adicionando = true;
    runAsyncTask(new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        try {
          Box<Romsai> romsainiv =
              ObjectBox.get().boxFor(Romsai.class);
          List<Romsai> romsainivList =
              romsainiv.query(Romsai_.id.equal(obj.getId())).build()
                  .find();
          if (romsainivList.size() > 0) {
            obj.idbox = romsainivList.get(0).idbox;
            romsainiv.put(obj);
          } else {
            romsainiv.put(obj);
          }
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        } catch (Exception e) {
          appGeral.gravarErro("MainActivity - Erro no adicionaBDRomsainiv()\n\n" + e.getMessage());
          Logcat.w("renviTo","MainActivity - Erro no adicionaBDRomsainiv()\n\n" + e.getMessage());
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        }
        return null;
      }
    });
  }


    /**
     * Upserts one Contrato into its ObjectBox box on a background task, matching on id. obj is
     * captured by the task and its idbox may be changed, so the caller's instance is modified.
     */
    private void adicionaBDContrato(Contrato obj) {
        // adicionando is set on the calling thread before the task is handed to runAsyncTask, so
        // it is already true while the write is pending. It is cleared only from inside the task,
        // on either branch.
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Contrato> notesBox = ObjectBox.get().boxFor(Contrato.class);
                    // The lookup is by the entity's own id from getId(), not by idbox. A new query
                    // is built on every call.
                    List<Contrato> dadoList = notesBox.query(Contrato_.id.equal(obj.getId())).build().find();
                    // With no stored match, obj is put with whatever idbox it already carries.
                    if (dadoList.size() > 0) {
                        // The stored match's idbox is copied onto obj before put, so the write
                        // lands on that record's key and overwrites it instead of adding a second
                        // entry with the same id. Only the first match is used; any further
                        // records sharing this id are left unchanged.
                        obj.idbox = dadoList.get(0).idbox;
                        notesBox.put(obj);
                    } else {
                        notesBox.put(obj);
                    }
                    // The success and catch branches advance the counters and call verificaLista
                    // the same way, so one record that fails to save does not stall the sequence.
                    // Each finished call adds one to both counters: after three calls,
                    // posicalUltimo and qtdeTerminado have each risen by 3.
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    // verificaLista runs here inside doInBackground, on the AsyncTask worker
                    // thread rather than the UI thread, and only after the counters have been
                    // advanced.
                    verificaLista();
                } catch (Exception e) {
                    // When getMessage() returns null, string concatenation writes the text "null"
                    // into the message.
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDContratoniv()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDContratoniv()\n\n" + e.getMessage());
                    // Cleared here as well, so a failed save does not leave the flag set.
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Despaddet, with the same counter and
     * verificaLista handling on both paths.
     */
    private void adicionaBDDespaddet(Despaddet obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Despaddet> notesBox = ObjectBox.get().boxFor(Despaddet.class);
                    List<Despaddet> dadoList = notesBox.query(Despaddet_.id.equal(obj.getId())).build().find();
                    if (dadoList.size() > 0) {
                        obj.idbox = dadoList.get(0).idbox;
                        notesBox.put(obj);
                    } else {
                        notesBox.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDDespaddetniv()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDDespaddetniv()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Despad.
     */
    private void adicionaBDDespad(Despad obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Despad> notesBox = ObjectBox.get().boxFor(Despad.class);
                    List<Despad> dadoList = notesBox.query(Despad_.id.equal(obj.getId())).build().find();
                    if (dadoList.size() > 0) {
                        obj.idbox = dadoList.get(0).idbox;
                        notesBox.put(obj);
                    } else {
                        notesBox.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDDespadniv()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDDespadniv()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Safxparxcol.
     */
    private void adicionaBDSafxparxcol(Safxparxcol obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Safxparxcol> notesBox = ObjectBox.get().boxFor(Safxparxcol.class);
                    List<Safxparxcol> dadoList = notesBox.query(Safxparxcol_.id.equal(obj.getId())).build().find();
                    if (dadoList.size() > 0) {
                        obj.idbox = dadoList.get(0).idbox;
                        notesBox.put(obj);
                    } else {
                        notesBox.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDSafxparxcolniv()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSafxparxcolniv()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Romcol.
     */
    private void adicionaBDRomcol(Romcol obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Romcol> notesBox = ObjectBox.get().boxFor(Romcol.class);
                    List<Romcol> dadoList = notesBox.query(Romcol_.id.equal(obj.getId())).build().find();
                    if (dadoList.size() > 0) {
                        obj.idbox = dadoList.get(0).idbox;
                        notesBox.put(obj);
                    } else {
                        notesBox.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDRomcolniv()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDRomcolniv()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Iteras. The first stored match supplies idbox.
     */
    private void adicionaBDIteras(Iteras obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Iteras> notesBox = ObjectBox.get().boxFor(Iteras.class);
                    List<Iteras> itembox = notesBox.query(Iteras_.id.equal(obj.getId())).build().find();
                    if (itembox.size() > 0) {
                        obj.idbox = itembox.get(0).idbox;
                        notesBox.put(obj);
                    } else {
                        notesBox.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDIteras()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDIteras()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Coliteras.
     */
    private void adicionaBDColiteras(Coliteras obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Coliteras> notesBox = ObjectBox.get().boxFor(Coliteras.class);
                    List<Coliteras> itembox = notesBox.query(Coliteras_.id.equal(obj.getId())).build().find();
                    if (itembox.size() > 0) {
                        obj.idbox = itembox.get(0).idbox;
                        notesBox.put(obj);
                    } else {
                        notesBox.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    // This catch records the error only through gravarErro and writes no Logcat
                    // line, but it still advances both counters before calling verificaLista.
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDColiteras()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Entidade. The local named Box shadows the
     * ObjectBox Box type inside this block.
     */
    private void adicionaBDEntidade(Entidade obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Entidade> Box = ObjectBox.get().boxFor(Entidade.class);
                    List<Entidade> itembox = Box.query(Entidade_.id.equal(obj.getId())).build().find();
                    if (itembox.size() > 0) {
                        obj.idbox = itembox.get(0).idbox;
                        Box.put(obj);
                    } else {
                        Box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDEntidade()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEntidade()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Arquivo.
     */
    private void adicionaBDArquivo(Arquivo obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Arquivo> Box = ObjectBox.get().boxFor(Arquivo.class);
                    List<Arquivo> itembox = Box.query(Arquivo_.id.equal(obj.getId())).build().find();
                    if (itembox.size() > 0) {
                        obj.idbox = itembox.get(0).idbox;
                        Box.put(obj);
                    } else {
                        Box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDArquivo()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDArquivo()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Abastecimento.
     */
    private void adicionaBDAbastecimento(Abastecimento obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Abastecimento> Box = ObjectBox.get().boxFor(Abastecimento.class);
                    List<Abastecimento> itembox = Box.query(Abastecimento_.id.equal(obj.getId())).build().find();
                    if (itembox.size() > 0) {
                        obj.idbox = itembox.get(0).idbox;
                        Box.put(obj);
                    } else {
                        Box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDAbastecimento()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDAbastecimento()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Bomba.
     */
    private void adicionaBDBomba(Bomba obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Bomba> Box = ObjectBox.get().boxFor(Bomba.class);
                    List<Bomba> itembox = Box.query(Bomba_.id.equal(obj.getId())).build().find();
                    if (itembox.size() > 0) {
                        obj.idbox = itembox.get(0).idbox;
                        Box.put(obj);
                    } else {
                        Box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDBomba()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDBomba()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Estoque.
     */
    private void adicionaBDEstoque(Estoque obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Estoque> Box = ObjectBox.get().boxFor(Estoque.class);
                    List<Estoque> itembox = Box.query(Estoque_.id.equal(obj.getId())).build().find();
                    if (itembox.size() > 0) {
                        obj.idbox = itembox.get(0).idbox;
                        Box.put(obj);
                    } else {
                        Box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDEstoque()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEstoque()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Locest.
     */
    private void adicionaBDLocest(Locest obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Locest> Box = ObjectBox.get().boxFor(Locest.class);
                    List<Locest> itembox = Box.query(Locest_.id.equal(obj.getId())).build().find();
                    if (itembox.size() > 0) {
                        obj.idbox = itembox.get(0).idbox;
                        Box.put(obj);
                    } else {
                        Box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDLocest()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDLocest()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Levarm.
     */
    private void adicionaBDLevarm(Levarm obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Levarm> notesBox = ObjectBox.get().boxFor(Levarm.class);
                    List<Levarm> dadoList = notesBox.query(Levarm_.id.equal(obj.getId())).build().find();
                    if (dadoList.size() > 0) {
                        obj.idbox = dadoList.get(0).idbox;
                        notesBox.put(obj);
                    } else {
                        notesBox.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDLevarmniv()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDLevarmniv()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Gruarmniv. The record is matched on its own id field, not on the box key idbox.
     * Every adicionaBD* method below follows this same shape for its entity type.
     */
    private void adicionaBDGruarmniv(final Gruarmniv obj) {
        // Raised on the calling thread before the task runs. It stays true until doInBackground
        // finishes, even if runAsyncTask delays the start.
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Gruarmniv> box = ObjectBox.get().boxFor(Gruarmniv.class);
                    // This looks up a stored row with the same business id. It is the only thing
                    // that tells an update apart from an insert.
                    List<Gruarmniv> lista = box.query(Gruarmniv_.id.equal(obj.getId())).build().find();
                    // If several rows share the id, only the first one's idbox is reused. The
                    // others are left as they are.
                    if (lista.size() > 0) {
                        // Copying the stored box key into obj makes put overwrite that row.
                        // Without this, saving the same record twice would keep two rows with the
                        // same id.
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        // No stored match, so the object is put with whatever idbox it already
                        // carries.
                        box.put(obj);
                    }
                    // The flag and counters are updated before verificaLista, so that check
                    // already counts this object as finished.
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    // The error is written both through appGeral and to Logcat. getMessage() can
                    // be null, and then the text "null" is appended.
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDGruarmniv()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDGruarmniv()\n\n" + e.getMessage());
                    // The failure path advances the same counters as success, so verificaLista
                    // still moves on. Otherwise the list would stop at a failed object.
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        // The task is not started directly. Scheduling is left to runAsyncTask.
        runAsyncTask(db_1);
    }

    /**
     * Same upsert as adicionaBDGruarmniv, for Safxarm, matched on Safxarm_.id. The counters
     * advance once whether the save succeeds or fails.
     */
    private void adicionaBDSafxarm(final Safxarm obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Safxarm> box = ObjectBox.get().boxFor(Safxarm.class);
                    List<Safxarm> lista = box.query(Safxarm_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDSafxarm()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSafxarm()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    private void adicionaBDGruarm(final Gruarm obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Gruarm> box = ObjectBox.get().boxFor(Gruarm.class);
                    List<Gruarm> lista = box.query(Gruarm_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDGruarm()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDGruarm()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    /**
     * Same upsert, for Plucol, matched on Plucol_.id.
     */
    private void adicionaBDPlucol(final Plucol obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Plucol> box = ObjectBox.get().boxFor(Plucol.class);
                    List<Plucol> lista = box.query(Plucol_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDPlucol()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPlucol()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    /**
     * Same upsert, for Pluxqua, matched on Pluxqua_.id. The catch variable is named e1 here, but
     * it is handled the same way as elsewhere.
     */
    private void adicionaBDPluxqua(final Pluxqua obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Pluxqua> box = ObjectBox.get().boxFor(Pluxqua.class);
                    List<Pluxqua> lista = box.query(Pluxqua_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e1) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDPluxqua()\n\n" + e1.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPluxqua()\n\n" + e1.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    /**
     * Same upsert, for Pluviometro, matched on Pluviometro_.id.
     */
    private void adicionaBDPluviometro(final Pluviometro obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Pluviometro> box = ObjectBox.get().boxFor(Pluviometro.class);
                    List<Pluviometro> lista = box.query(Pluviometro_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDPluviometro()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPluviometro()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    /**
     * Same upsert, for Ordserxexe, matched on Ordserxexe_.id.
     */
    private void adicionaBDOrdserxexe(final Ordserxexe obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Ordserxexe> box = ObjectBox.get().boxFor(Ordserxexe.class);
                    List<Ordserxexe> lista = box.query(Ordserxexe_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdserxexe()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdserxexe()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    /**
     * Same upsert, for Ordserxequ, matched on Ordserxequ_.id.
     */
    private void adicionaBDOrdserxequ(final Ordserxequ obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Ordserxequ> box = ObjectBox.get().boxFor(Ordserxequ.class);
                    List<Ordserxequ> lista = box.query(Ordserxequ_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdserxequ()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdserxequ()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    /**
     * Same upsert, for Ordserxproexe, matched on Ordserxproexe_.id.
     */
    private void adicionaBDOrdserxproexe(final Ordserxproexe obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Ordserxproexe> box = ObjectBox.get().boxFor(Ordserxproexe.class);
                    List<Ordserxproexe> lista = box.query(Ordserxproexe_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdserxproexe()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdserxproexe()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    /**
     * Same upsert, for Ordserxpro, matched on Ordserxpro_.id.
     */
    private void adicionaBDOrdserxpro(final Ordserxpro obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Ordserxpro> box = ObjectBox.get().boxFor(Ordserxpro.class);
                    List<Ordserxpro> lista = box.query(Ordserxpro_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdserxpro()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdserxpro()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    /**
     * Same upsert, for Ordserxsafxqua, matched on Ordserxsafxqua_.id.
     */
    private void adicionaBDOrdserxsafxqua(final Ordserxsafxqua obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Ordserxsafxqua> box = ObjectBox.get().boxFor(Ordserxsafxqua.class);
                    List<Ordserxsafxqua> lista = box.query(Ordserxsafxqua_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdserxsafxqua()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdserxsafxqua()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    /**
     * Same upsert, for Ordser, matched on Ordser_.id.
     */
    private void adicionaBDOrdser(final Ordser obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Ordser> box = ObjectBox.get().boxFor(Ordser.class);
                    List<Ordser> lista = box.query(Ordser_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdser()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdser()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    /**
     * Same upsert, for Funcionario, matched on Funcionario_.id.
     */
    private void adicionaBDFuncionario(final Funcionario obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Funcionario> box = ObjectBox.get().boxFor(Funcionario.class);
                    List<Funcionario> lista = box.query(Funcionario_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDFuncionario()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFuncionario()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    /**
     * Same upsert, for Tipequ, matched on Tipequ_.id. As in every helper, both the success and
     * failure paths end in verificaLista with the counters already advanced.
     */
    private void adicionaBDTipequ(final Tipequ obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Tipequ> box = ObjectBox.get().boxFor(Tipequ.class);
                    List<Tipequ> lista = box.query(Tipequ_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDTipequ()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDTipequ()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    //////////////////////////////////////////////////Codigos entidades para banco local//////////////////////////////////////////////////
    private void adicionaBDEquipamento(Equipamento obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            // doInBackground runs off the main thread, so the store lookup and put do not block
            // the screen. verificaLista is also called from this thread, not the main one.
            @Override
            protected Void doInBackground(Void... params) {
                // Success and failure end the same way. Both clear adicionando, advance both
                // counters by one and call verificaLista, so a record that throws still counts as
                // handled and the loop moves on. Changing one path without the other leaves the
                // counters out of step with the records attempted.
                try {

                    //parte de update dos registros
                    final Box<Equipamento> box = ObjectBox.get().boxFor(Equipamento.class);
                    // The lookup uses the entity's own id field, not idbox. An empty result means
                    // this record is not stored locally yet.
                    List<Equipamento> lista_atualiza = box.query(Equipamento_.id.equal(obj.getId()))
                            .build().find();

                    // Only the first match is used. If the store already holds several rows with
                    // this id, the others are left as they are.
                    if(lista_atualiza.size() > 0){
                        // Copying the stored idbox onto obj ties this put to the local record
                        // already holding this id. Syncing the same id again then updates that
                        // record instead of adding a second copy.
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        // With no match, obj goes to put carrying whatever idbox it already has.
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    // Capturando erro e gravando
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDEquipamento()\n\n" + e.getMessage());
                    // getMessage can be null, and the concatenation then writes the text "null"
                    // instead of failing.
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEquipamento()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                // Nothing is returned, and no result reaches onPostExecute. All follow-up work is
                // done inside doInBackground through verificaLista.
                return null;
            }
        });
    }

    /**
     * This follows the Equipamento pattern for Clapro. It looks up by Clapro_.id, reuses the
     * stored idbox when found and advances the counters on both paths.
     */
    private void adicionaBDClapro(Clapro obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // A null obj fails at getId inside this try, so it is logged and still counted as
                // done.
                try {

                    //parte de update dos registros
                    final Box<Clapro> box = ObjectBox.get().boxFor(Clapro.class);
                    List<Clapro> lista_atualiza = box.query(Clapro_.id.equal(obj.getId()))
                            .build().find();

                    if(lista_atualiza.size() > 0){
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDClapro()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDClapro()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * This follows the same pattern for Produto, keyed on Produto_.id. Each call builds a new
     * query, which is used once for this lookup.
     */
    private void adicionaBDProduto(Produto obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Produto> box = ObjectBox.get().boxFor(Produto.class);
                    List<Produto> lista_atualiza = box.query(Produto_.id.equal(obj.getId()))
                            .build().find();

                    // When this is true, the put updates the existing Produto record. Otherwise it
                    // adds a new one.
                    if(lista_atualiza.size() > 0){
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDProduto()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDProduto()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * This follows the same pattern for Bico, keyed on Bico_.id. An exception in the lookup or the
     * put is written through gravarErro and Logcat, and the record still counts as finished.
     */
    private void adicionaBDBico(Bico obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Bico> box = ObjectBox.get().boxFor(Bico.class);
                    List<Bico> lista_atualiza = box.query(Bico_.id.equal(obj.getId()))
                            .build().find();

                    if(lista_atualiza.size() > 0){
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDBico()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDBico()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * This follows the same pattern for Equipexequ, keyed on Equipexequ_.id. Only the first stored
     * match lends its idbox.
     */
    private void adicionaBDEquipexequ(Equipexequ obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Equipexequ> box = ObjectBox.get().boxFor(Equipexequ.class);
                    List<Equipexequ> lista_atualiza = box.query(Equipexequ_.id.equal(obj.getId()))
                            .build().find();

                    if(lista_atualiza.size() > 0){
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDEquipexequ()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEquipexequ()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * This follows the same pattern for Equipe, keyed on Equipe_.id. The counters move by one per
     * call whichever branch runs.
     */
    private void adicionaBDEquipe(Equipe obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Equipe> box = ObjectBox.get().boxFor(Equipe.class);
                    List<Equipe> lista_atualiza = box.query(Equipe_.id.equal(obj.getId()))
                            .build().find();

                    if(lista_atualiza.size() > 0){
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDEquipe()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEquipe()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * This follows the same pattern for Tipati, keyed on Tipati_.id. The flag is raised before the
     * task is handed to runAsyncTask and lowered only inside the task.
     */
    private void adicionaBDTipati(Tipati obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Tipati> box = ObjectBox.get().boxFor(Tipati.class);
                    List<Tipati> lista_atualiza = box.query(Tipati_.id.equal(obj.getId()))
                            .build().find();

                    if(lista_atualiza.size() > 0){
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDTipati()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDTipati()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }
    //////////////////////////////////////////////////Codigos entidades para banco local//////////////////////////////////////////////////

    //////////////////////////////////////////////////Codigos genérica//////////////////////////////////////////////////
    private void adicionaBDVisfin(Visfin visfin) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            // This follows the same pattern for Visfin, with the parameter named visfin instead of
            // obj. The lookup is keyed on Visfin_.id.
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Visfin> box = ObjectBox.get().boxFor(Visfin.class);
                    List<Visfin> lista_atualiza = box.query(Visfin_.id.equal(visfin.getId()))
                            .build().find();

                    // A stored match makes the put update that Visfin record. No match inserts it.
                    if(lista_atualiza.size() > 0){
                        visfin.idbox = lista_atualiza.get(0).idbox;
                        box.put(visfin);
                    }else{
                        box.put(visfin); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    // Capturando erro e gravando
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDVisfin()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no recuperaVisfin()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * This follows the same pattern for Coordenada, keyed on Coordenada_.id, with the parameter
     * named coordenada.
     */
    private void adicionaBDCoordenada(Coordenada coordenada) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Coordenada> box = ObjectBox.get().boxFor(Coordenada.class);
                    List<Coordenada> lista_atualiza = box.query(Coordenada_.id.equal(coordenada.getId()))
                            .build().find();

                    // Here a point already stored under this id is updated in place rather than
                    // duplicated.
                    if(lista_atualiza.size() > 0){
                        coordenada.idbox = lista_atualiza.get(0).idbox;
                        box.put(coordenada);
                    }else{
                        box.put(coordenada); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    // Capturando erro e gravando
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDCoordenada()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no recuperaCoordenada()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * This follows the same pattern for Empresa, keyed on Empresa_.id. It reuses the stored idbox
     * so an existing record is updated.
     */
    private void adicionaBDEmpresa(Empresa obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Empresa> box = ObjectBox.get().boxFor(Empresa.class);
                    List<Empresa> lista_atualiza = box.query(Empresa_.id.equal(obj.getId()))
                            .build().find();

                    if(lista_atualiza.size() > 0){
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDEmpresa()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEmpresa()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * This follows the same pattern for Filial, keyed on Filial_.id. Both paths advance
     * posicalUltimo and qtdeTerminado once.
     */
    private void adicionaBDFilial(Filial obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Filial> box = ObjectBox.get().boxFor(Filial.class);
                    List<Filial> lista_atualiza = box.query(Filial_.id.equal(obj.getId()))
                            .build().find();

                    if(lista_atualiza.size() > 0){
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDFilial()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFilial()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * This follows the same pattern for Empxusu, keyed on Empxusu_.id. A failure is recorded and
     * the record still counts as finished.
     */
    private void adicionaBDEmpxusu(Empxusu obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Empxusu> box = ObjectBox.get().boxFor(Empxusu.class);
                    List<Empxusu> lista_atualiza = box.query(Empxusu_.id.equal(obj.getId()))
                            .build().find();

                    if(lista_atualiza.size() > 0){
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDEmpxusu()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEmpxusu()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * This follows the same pattern for Filxusu, keyed on Filxusu_.id. Only the first stored match
     * is used.
     */
    private void adicionaBDFilxusu(Filxusu obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Filxusu> box = ObjectBox.get().boxFor(Filxusu.class);
                    List<Filxusu> lista_atualiza = box.query(Filxusu_.id.equal(obj.getId()))
                            .build().find();

                    if(lista_atualiza.size() > 0){
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDFilxusu()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFilxusu()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * This follows the same pattern for Filxusuxlocest, keyed on Filxusuxlocest_.id. Both paths
     * clear the flag and call verificaLista.
     */
    private void adicionaBDFilxusuxlocest(Filxusuxlocest obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Filxusuxlocest> box = ObjectBox.get().boxFor(Filxusuxlocest.class);
                    List<Filxusuxlocest> lista_atualiza = box.query(Filxusuxlocest_.id.equal(obj.getId()))
                            .build().find();

                    // Here the stored idbox is copied before put so the existing row is updated.
                    // With no match, a new row is added.
                    if(lista_atualiza.size() > 0){
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDFilxusuxlocest()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFilxusuxlocest()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts an Acesso by its id. A stored row with the same id gives its idbox to obj before the
     * put; otherwise obj is put unchanged. The work runs in an AsyncTask, so this returns before
     * the write is done; adicionando and the counters show when it is.
     */
    private void adicionaBDAcesso(Acesso obj) {

        // Set on the calling thread before the task is handed off, so a check made right after
        // this call already sees a write in progress.
        adicionando = true;

        // doInBackground runs off the main thread, so the query, the put and the verificaLista
        // call below all happen on that worker thread.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    // Matches on the entity's own id property, not on idbox, so obj must carry the
                    // id it is stored under. If several stored rows share that id, only the first
                    // one found is reused.
                    Box boxIncluir = ObjectBox.get().boxFor(Acesso.class);
                    List lstData = boxIncluir.query(Acesso_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Acesso Item = (Acesso) lstData.get(0);
                        // Taking the stored idbox makes put write over that row instead of adding
                        // a second row with the same id.
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        // No match, so obj keeps whatever idbox it already holds.
                        boxIncluir.put(obj);
                    }
                    // The flag and both counters change before verificaLista is called, so
                    // whatever it reads already counts this item as finished.
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    // The catch repeats the success bookkeeping. A failed put still clears
                    // adicionando, advances both counters and calls verificaLista; without this,
                    // adicionando would stay true. If e.getMessage() is null, the text "null" is
                    // appended.
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDAcesso()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDAcesso()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                // A Void result can only be null.
                return null;
            }
        };

        // Nothing waits for the task; the method returns as soon as it is handed to runAsyncTask.
        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Usuario by id in the background, following the same steps as adicionaBDAcesso. A
     * stored match lends its idbox, and a failure is logged and still counted.
     */
    private void adicionaBDUsuario(Usuario obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Usuario.class);
                    List lstData = boxIncluir.query(Usuario_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Usuario Item = (Usuario) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    // Failures are recorded and then counted as finished, so one bad record
                    // doesn't hold back verificaLista.
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDUsuario()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDUsuario()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Cultura by id in the background. adicionando stays true until the task ends, and
     * both counters grow by one either way.
     */
    private void adicionaBDCultura(Cultura obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Cultura.class);
                    List lstData = boxIncluir.query(Cultura_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Cultura Item = (Cultura) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDCultura()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDCultura()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Culxpra by id in the background. An existing row with the same id is overwritten
     * through its idbox, and otherwise obj is added.
     */
    private void adicionaBDCulxpra(Culxpra obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Culxpra.class);
                    List lstData = boxIncluir.query(Culxpra_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Culxpra Item = (Culxpra) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDCulxpra()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDCulxpra()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Safra by id in the background. On an exception the error is recorded, and the item
     * is still counted before verificaLista runs.
     */
    private void adicionaBDSafra(Safra obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Safra.class);
                    List lstData = boxIncluir.query(Safra_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Safra Item = (Safra) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDSafra()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSafra()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Safxqua by id in the background. Only the first stored row with that id is reused
     * when there are several.
     */
    private void adicionaBDSafxqua(Safxqua obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Safxqua.class);
                    List lstData = boxIncluir.query(Safxqua_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Safxqua Item = (Safxqua) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDSafxqua()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSafxqua()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Safxquaxvar by id in the background, following the same query-then-put steps and
     * bookkeeping as the other adicionaBD methods.
     */
    private void adicionaBDSafxquaxvar(Safxquaxvar obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Safxquaxvar.class);
                    List lstData = boxIncluir.query(Safxquaxvar_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Safxquaxvar Item = (Safxquaxvar) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDSafxquaxvar()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSafxquaxvar()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Quadra by id in the background. Matching uses the id property, so a Quadra whose
     * id is not yet stored is added as a new row.
     */
    private void adicionaBDQuadra(Quadra obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Quadra.class);
                    List lstData = boxIncluir.query(Quadra_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Quadra Item = (Quadra) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDQuadra()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDQuadra()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Variedade by id in the background. adicionando is cleared and the counters advance
     * before verificaLista, on success and on failure.
     */
    private void adicionaBDVariedade(Variedade obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Variedade.class);
                    List lstData = boxIncluir.query(Variedade_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Variedade Item = (Variedade) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDVariedade()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDVariedade()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Conxemp by id in the background. The method returns before the put happens;
     * progress shows in qtdeTerminado.
     */
    private void adicionaBDConxemp(Conxemp obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Conxemp.class);
                    List lstData = boxIncluir.query(Conxemp_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Conxemp Item = (Conxemp) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDConxemp()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDConxemp()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Praga by id in the background. A failed put is logged through gravarErro and
     * Logcat and still counted as finished.
     */
    private void adicionaBDPraga(Praga obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Praga.class);
                    List lstData = boxIncluir.query(Praga_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Praga Item = (Praga) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDPraga()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPraga()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Tamanho by id in the background. Reusing the stored idbox keeps a second row with
     * the same id from being added.
     */
    private void adicionaBDTamanho(Tamanho obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Tamanho.class);
                    List lstData = boxIncluir.query(Tamanho_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Tamanho Item = (Tamanho) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDTamanho()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDTamanho()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Valpre by id in the background. Each call adds exactly one to posicalUltimo and
     * qtdeTerminado once its task ends.
     */
    private void adicionaBDValpre(Valpre obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Valpre.class);
                    List lstData = boxIncluir.query(Valpre_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Valpre Item = (Valpre) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDValpre()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDValpre()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Praxleg by id in the background. As in the other adicionaBD methods, verificaLista
     * runs on the worker thread after the bookkeeping.
     */
    private void adicionaBDPraxleg(Praxleg obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Praxleg.class);
                    List lstData = boxIncluir.query(Praxleg_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Praxleg Item = (Praxleg) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDPraxleg()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPraxleg()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }

    /**
     * Upserts one Praxtip keyed by its id field, not by idbox. The write runs in doInBackground,
     * so the store access and the verificaLista() call happen on a worker thread, not on the main
     * thread.
     */
    private void adicionaBDPraxtip(Praxtip obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Insere ou atualiza o registro pelo id
                    Box<Praxtip> box = ObjectBox.get().boxFor(Praxtip.class);
                    // Looks for a stored row with the same id; an empty list means this id is not
                    // stored yet.
                    List<Praxtip> dados = box.query(Praxtip_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        // Reusing the stored idbox makes put() replace that row instead of adding
                        // a second row with the same id. If several rows match, only the first one
                        // is overwritten and the others stay as they are.
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        // With no match, put() stores obj under whatever idbox it already carries.
                        box.put(obj);
                    }

                    // The flag and counters are updated before verificaLista() runs, so they
                    // already count this record when it is called.
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDPraxtip()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPraxtip()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDPraxtip, for Clapra; the first matching row's idbox is reused
     * so put() overwrites it.
     */
    private void adicionaBDClapra(Clapra obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Clapra> box = ObjectBox.get().boxFor(Clapra.class);
                    List<Clapra> dados = box.query(Clapra_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDClapra()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDClapra()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Conxempxcul by id, reusing a stored idbox when a row with the same id exists.
     */
    private void adicionaBDConxempxcul(Conxempxcul obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Conxempxcul> box = ObjectBox.get().boxFor(Conxempxcul.class);
                    List<Conxempxcul> dados = box.query(Conxempxcul_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDConxempxcul()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDConxempxcul()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Grupra by id; a repeated id overwrites the existing row instead of adding one.
     */
    private void adicionaBDGrupra(Grupra obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Grupra> box = ObjectBox.get().boxFor(Grupra.class);
                    List<Grupra> dados = box.query(Grupra_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDGrupra()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDGrupra()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Grupradet by id, following the same query, then put sequence.
     */
    private void adicionaBDGrupradet(Grupradet obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Grupradet> box = ObjectBox.get().boxFor(Grupradet.class);
                    List<Grupradet> dados = box.query(Grupradet_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDGrupradet()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDGrupradet()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Estagio by id; the stored idbox, if any, decides which row put() replaces.
     */
    private void adicionaBDEstagio(Estagio obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Estagio> box = ObjectBox.get().boxFor(Estagio.class);
                    List<Estagio> dados = box.query(Estagio_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDEstagio()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEstagio()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Observacao by id, reusing the first matching row's idbox.
     */
    private void adicionaBDObservacao(Observacao obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Observacao> box = ObjectBox.get().boxFor(Observacao.class);
                    List<Observacao> dados = box.query(Observacao_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDObservacao()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDObservacao()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Foto by id; without a matching row the record is stored under its own idbox.
     */
    private void adicionaBDFoto(Foto obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Foto> box = ObjectBox.get().boxFor(Foto.class);
                    List<Foto> dados = box.query(Foto_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDFoto()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFoto()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Caminhamento by id, overwriting the stored row when the id already exists.
     */
    private void adicionaBDCaminhamento(Caminhamento obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Caminhamento> box = ObjectBox.get().boxFor(Caminhamento.class);
                    List<Caminhamento> dados = box.query(Caminhamento_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDCaminhamento()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDCaminhamento()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Camxpon by id, following the same pattern as the other helpers.
     */
    private void adicionaBDCamxpon(Camxpon obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Camxpon> box = ObjectBox.get().boxFor(Camxpon.class);
                    List<Camxpon> dados = box.query(Camxpon_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDCamxpon()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDCamxpon()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Filialusuario by id; a repeated id replaces the first stored row with that id.
     */
    private void adicionaBDFilialusuario(Filialusuario obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Filialusuario> box = ObjectBox.get().boxFor(Filialusuario.class);
                    List<Filialusuario> dados = box.query(Filialusuario_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDFilialusuario()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFilialusuario()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Subestagio by id, reusing a stored idbox when one exists.
     */
    private void adicionaBDSubestagio(Subestagio obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Subestagio> box = ObjectBox.get().boxFor(Subestagio.class);
                    List<Subestagio> dados = box.query(Subestagio_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDSubestagio()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSubestagio()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Ideres by id; a repeated id overwrites the existing row.
     */
    private void adicionaBDIderes(Ideres obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Ideres> box = ObjectBox.get().boxFor(Ideres.class);
                    List<Ideres> dados = box.query(Ideres_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDIderes()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDIderes()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu_main show; returning false would keep it hidden.
        return true;
    }

    /**
     * Handles drawer taps. Screen entries push a new fragment onto the back stack. The cadastros
     * entry only toggles submenu items and leaves the drawer open. The sair entry ends the session
     * and opens the login screen. It always returns true, so the tapped item stays highlighted.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        boolean fecharDrawer = true;

        Logcat.w("renviTo", "MainActivity - 2Qtde recebido "+ qtdeRecebido);
        Logcat.w("renviTo", "MainActivity - 2Qtde terminado "+ qtdeTerminado);

        // The item must be checkable before setChecked has any visible effect.
        menuItem.setCheckable(true);
        menuItem.setChecked(true);

        // Leaving the settings screen: cancel its pending tasks
        if (mListId != null && mListId.size() > 0) {
            if(mListId.size() > mListId.size() - 1) {
                // The current item's id has not been appended yet, so the last entry is still the
                // screen being left. This check has to run before the switch adds the new id.
                if (mListId.get(mListId.size() - 1) == R.id.menu_drawer_configuracoes) {
                    try {
                        // The tag "FragmentConfiguracoes" is only ever given to a
                        // FragmentConfiguracoes below, so the cast matches. Any exception here is
                        // logged and swallowed, so navigation continues.
                        FragmentConfiguracoes fragmento = (FragmentConfiguracoes) getSupportFragmentManager().findFragmentByTag("FragmentConfiguracoes");
                        // The fragment may already be gone, for example after it was popped off
                        // the back stack.
                        if (fragmento != null) {
                            fragmento.cancelarTodosAsk();
                        }
                    } catch (Exception e) {
                        Logcat.w("renviTo", "MainActivity - onDestroy() - Erro cancelar FragmentConfiguracoes: " + e.getMessage());
                    }
                }
            }
        }

        int id = menuItem.getItemId();

        // Stays null for entries that show no fragment (sair, cadastros) and for ids no case
        // matches.
        FragmentTransaction fragmentTransaction = null;

        // An id with no matching case replaces nothing, but the drawer still closes and true is
        // still returned.
        switch (id) {

            case R.id.menu_drawer_inicio :{
                mClasseAtual = "FragmentInicio";
                content = findViewById(R.id.frame_container);
                // commit() only schedules a transaction. Flushing it first makes the new replace
                // run against the fragment that is actually showing, even if the user taps quickly
                // twice.
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_inicio);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentInicio(), "FragmentInicio");
                // A null name makes every selection its own back stack entry, including
                // reselecting the screen already shown. Back then steps through screens one by
                // one.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                this.criarListener();

                break;

            }

            case R.id.menu_drawer_safra :{
                mClasseAtual = "FragmentSafra";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_safra);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentSafra(), "FragmentSafra");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                this.criarListener();
                break;

            }

            case R.id.menu_drawer_talhao :{
                mClasseAtual = "FragmentTalhao";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_talhao);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentTalhao(), "FragmentTalhao");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();

                break;

            }

            case R.id.menu_drawer_fazenda :{
                mClasseAtual = "FragmentFazenda";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_sobre);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentFazenda(),"FragmentFazenda");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();
                break;

            }

            case R.id.menu_drawer_armadilha :{
                mClasseAtual = "FragmentSafxarm";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_armadilha);
                fragmentTransaction = fragmentManager.beginTransaction();
                // This tag differs from mClasseAtual ("FragmentSafxarm"). Any findFragmentByTag
                // lookup for this screen must use "FragmentoArmadilha".
                fragmentTransaction.replace(R.id.frame_container, new   FragmentSafxarm(),"FragmentoArmadilha");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();
                break;

            }

            case R.id.menu_drawer_romcol :{
                mClasseAtual = "FragmentRomcols";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_estoque);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentRomcols(),"FragmentRomcols");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();
                break;

            }

            case R.id.menu_drawer_levantamento_mip :{
                mClasseAtual = "FragmentHistorico";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_levantamento_mip);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentHistorico(),"FragmentHistorico");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();

                break;

            }

            case R.id.menu_drawer_cultura :{
                mClasseAtual = "FragmentCultura";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_cultura);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentCultura(),"FragmentCultura");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();
                break;

            }

            case R.id.menu_drawer_praga :{
                mClasseAtual = "FragmentPraga";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_praga);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentPraga(),"FragmentPraga");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();
                break;

            }

            case R.id.menu_drawer_mapa :{
                mClasseAtual = "FragmentMapa";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_mapa);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentMapa(),"FragmentMapa");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();

                break;

            }

            case R.id.menu_drawer_iteras :{
                mClasseAtual = "FragmentIteras";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_iteras);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentIteras(),"FragmentIteras");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();
                break;

            }

            case R.id.menu_drawer_coliteras :{
                mClasseAtual = "FragmentColiteras";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_coliteras);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentColiteras(),"FragmentColiteras");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();
                break;

            }

            case R.id.menu_drawer_avaliacao: {
                mClasseAtual = "FragmentAvaliacao";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_avaliacao);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentAvaliacao(),"FragmentAvaliacao");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();

                break;

            }

            // Ends the session. The order matters. The token path is built from the stored user id
            // and token, so it is read and removed before the preferences are cleared and before
            // signOut.
            case R.id.menu_drawer_sair: {
                mListId.add(R.id.menu_drawer_sair);
                // This is the same preferences file the stored push token is read from.
                SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                // For example, user id 42 with stored token "abc" gives the path "tokens/42/abc".
                DatabaseReference databaseReference = firebaseDatabase.getReference("tokens/"+ appGeral.getId_usuario() +"/"+ sharedPref.getString("token", ""));
                // removeValue is asynchronous and is not awaited. The local sign-out below goes
                // ahead whether or not the delete reaches the server.
                databaseReference.removeValue();
                // The listener is cancelled before the session data it may depend on is cleared.
                cancelarListener();
                appGeral.zerarPreferences(context);
                FirebaseAuth.getInstance().signOut();
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
                // Finishing here keeps Back on the login screen from returning to the signed-in
                // drawer.
                finish();
                break;

            }

            case R.id.menu_drawer_ordser :{
                mClasseAtual = "FragmentOrdsers";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_ordser);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentOrdsers(),"FragmentOrdsers");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();
                break;

            }

            case R.id.menu_drawer_ordserreentrada :{
                mClasseAtual = "FragmentOrdserReentrada";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_ordserreentrada);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentOrdserReentrada(),"FragmentOrdserReentrada");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();
                break;

            }

            case R.id.menu_drawer_plucol :{
                mClasseAtual = "FragmentPlucol";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_plucol);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentPluviometros(),"FragmentPlucol");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                criarListener();

                break;
            }

            case R.id.menu_drawer_abastecimento :{
                mClasseAtual = "FragmentAbastecimento";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_abastecimento);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentAbastecimento(),"FragmentAbastecimento");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();

                break;

            }

            case R.id.menu_drawer_estoque :{
                mClasseAtual = "FragmentEstoque";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_estoque);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentEstoque(),"FragmentEstoque");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();

                break;

            }

            case R.id.menu_drawer_sobre: {
                mClasseAtual = "FragmentSobre";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_sobre);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentSobre(),"FragmentSobre");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();
                break;
            }

            // The tag used here is the one the leave-check at the top of this method looks up. If
            // it is renamed, the pending tasks are no longer cancelled when the user leaves this
            // screen.
            case R.id.menu_drawer_configuracoes: {
                mClasseAtual = "FragmentConfiguracoes";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_configuracoes);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentConfiguracoes(),"FragmentConfiguracoes");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            }

            case R.id.menu_drawer_plantio_safra:{
                mClasseAtual = "FragmentSafxqua";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_plantio_safra);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentSafxquaList(),"FragmentSafxqua");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();

                break;

            }

            // Acts as a group header. It toggles the visibility of the registration items and does
            // not navigate, so nothing is added to the back stack.
            case R.id.menu_drawer_cadastros:{
                // Expanding/collapsing the submenu keeps the drawer open
                fecharDrawer = false;
                mClasseAtual = "Cadastros";

                // Flipping visibility on each tap turns the same entry into an expand/collapse
                // switch.
                if(navigationView.getMenu().findItem(R.id.menu_drawer_talhao).isVisible()){
                    navigationView.getMenu().findItem(R.id.menu_drawer_talhao).setVisible(false);
                }else{
                    navigationView.getMenu().findItem(R.id.menu_drawer_talhao).setVisible(true);
                }

                if(navigationView.getMenu().findItem(R.id.menu_drawer_cultura).isVisible()){
                    navigationView.getMenu().findItem(R.id.menu_drawer_cultura).setVisible(false);
                }else{
                    navigationView.getMenu().findItem(R.id.menu_drawer_cultura).setVisible(false);
                }

                if(navigationView.getMenu().findItem(R.id.menu_drawer_safra).isVisible()){
                    navigationView.getMenu().findItem(R.id.menu_drawer_safra).setVisible(false);
                }else{
                    navigationView.getMenu().findItem(R.id.menu_drawer_safra).setVisible(true);
                }

                if(navigationView.getMenu().findItem(R.id.menu_drawer_plantio_safra).isVisible()){
                    navigationView.getMenu().findItem(R.id.menu_drawer_plantio_safra).setVisible(false);
                }else{
                    navigationView.getMenu().findItem(R.id.menu_drawer_plantio_safra).setVisible(true);
                }

                break;
            }

            case R.id.menu_drawer_mip_ger :{
                mClasseAtual = "FragmentMipGerencial";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_mip_ger);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentMipGerencial(),"FragmentMipGerencial");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();
                break;

            }

            case R.id.menu_drawer_relatorio :{
                mClasseAtual = "FragmentRelatorio";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_safra);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new  FragmentRelatorio(),"FragmentRelatorio");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                break;
            }

        }

        // The drawer is looked up on every call rather than cached. This handler needs it only
        // once, to close it.
        DrawerLayout drawerLayout   = (DrawerLayout) findViewById(R.id.drawer_layout);
        menuItem.setCheckable(true);

        // False only for the cadastros header, so the user can pick one of the items just
        // revealed.
        if(fecharDrawer){
            drawerLayout.closeDrawer(GravityCompat.START);
        }

        return true;
    }



    /**
     * idMenu must be an item of the drawer menu. Menu.findItem returns null for an unknown id, and
     * the call then throws.
     */
    public void setMenu(int idMenu){

        navigationView.getMenu().findItem(idMenu).setChecked(true);
    }



    /**
     * Applies the stored preferences to the drawer and, on a first start, adds the start screen.
     * The static fragmentManager must already be assigned before this runs.
     */
    public void fazAcesso(){

        Logcat.i("renviTo", "MainActivity - fazAcesso()");

        // Any exception ends the method here without a log entry. Drawer items already handled
        // stay as set, and the start fragment and the fazenda item are left untouched.
        try {
           final SharedPreferences sharedPref = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            Logcat.i("renviTo", "MainActivity - fazAcesso() tela: " + sharedPref.getString("tela_inicial", "sem tela"));


            FragmentTransaction fragmentTransaction;

            Menu menuPrincipal;
            MenuItem item;
            menuPrincipal = navigationView.getMenu();

            for (int i = 0; i < menuPrincipal.size(); i++) {
                item = menuPrincipal.getItem(i);


                // This item and menu_drawer_avaliacao follow the same "exibir_levantamento" flag,
                // so one setting shows or hides both.
                if (item.getItemId() == R.id.menu_drawer_levantamento_mip) {

                    item.setVisible(sharedPref.getBoolean("exibir_levantamento", true));

                }

                if (item.getItemId() == R.id.menu_drawer_mip_ger) {

                    item.setVisible(false);

                }

                if (item.getItemId() == R.id.menu_drawer_avaliacao) {

                    item.setVisible(sharedPref.getBoolean("exibir_levantamento", true));

                }

                if (item.getItemId() == R.id.menu_drawer_armadilha) {

                    item.setVisible(sharedPref.getBoolean("exibir_armadilha", true));

                }
                if (item.getItemId() == R.id.menu_drawer_ordser) {

                    item.setVisible(sharedPref.getBoolean("exibir_ordser", true));

                }

                // The planejamento, iteras and coliteras items default to hidden until their flag
                // is stored as true. The other flagged items default to visible.
                if (item.getItemId() == R.id.menu_drawer_cadastros) {

                    item.setVisible(sharedPref.getBoolean("exibir_planejamento", false));

                }
                if (item.getItemId() == R.id.menu_drawer_plucol) {

                    item.setVisible(sharedPref.getBoolean("exibir_pluviometro", true));

                }

                if (item.getItemId() == R.id.menu_drawer_abastecimento) {

                    item.setVisible(sharedPref.getBoolean("exibir_abastecimento", true));

                }

                if (item.getItemId() == R.id.menu_drawer_estoque) {

                    item.setVisible(sharedPref.getBoolean("exibir_estoque", true));

                }


                if (item.getItemId() == R.id.menu_drawer_romcol) {

                    item.setVisible(sharedPref.getBoolean("exibir_romcol", true));

                }

                if (item.getItemId() == R.id.menu_drawer_ordserreentrada) {

                    item.setVisible(false);

                }
                if (item.getItemId() == R.id.menu_drawer_iteras) {

                    item.setVisible(sharedPref.getBoolean("exibir_iteras", false));

                }

                if (item.getItemId() == R.id.menu_drawer_coliteras) {

                    item.setVisible(sharedPref.getBoolean("exibir_coliteras", false));

                }
                if (item.getItemId() == R.id.menu_drawer_praga) {

                    item.setVisible(sharedPref.getBoolean("exibir_praga", true));

                }

                if (item.getItemId() == R.id.menu_drawer_mapa) {

                    item.setVisible(false);

                }

                if (item.getItemId() == R.id.menu_drawer_grafico) {

                    item.setVisible(false);

                }

            }

            // The start screen is added only while the manager holds no fragments, so a repeat
            // call or a restored instance keeps its current screen instead of stacking a second
            // one over it.
            if(fragmentManager.getFragments() == null || fragmentManager.getFragments().size()==0) {

                // Each check in this chain reads "tela_inicial" again. With no stored value this
                // first check gets its own default "FragmentFazenda" and matches, so the defaults
                // passed to the later checks never choose a screen.
                if (sharedPref.getString("tela_inicial", "FragmentFazenda").equals("FragmentFazenda")) {

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentFazenda(), "FragmentFazenda");
                    fragmentTransaction.commit();



                }else if (sharedPref.getString("tela_inicial", "FragmentInicio").equals("FragmentInicio")) {

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentInicio(), "FragmentInicio");
                    fragmentTransaction.commit();

                }
                else if (sharedPref.getString("tela_inicial", "FragmentSafxarm").equals("FragmentMipGerencial")) {

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentMipGerencial(), "FragmentMipGerencial");
                    fragmentTransaction.commit();

                }
                else if (sharedPref.getString("tela_inicial", "FragmentSafxarm").equals("FragmentSafxarm")) {

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentSafxarm(), "FragmentSafxarm");
                    fragmentTransaction.commit();

                } else if (sharedPref.getString("tela_inicial", "FragmentPlucol").equals("FragmentPlucol")) {

                    fragmentTransaction = fragmentManager.beginTransaction();
                    // The tag is "FragmentPlucol" and not the class name, matching the
                    // "tela_inicial" value that selects this screen.
                    fragmentTransaction.add(R.id.frame_container, new FragmentPluviometros(), "FragmentPlucol");
                    fragmentTransaction.commit();


                } else if (sharedPref.getString("tela_inicial", "FragmentEstoque").equals("FragmentEstoque")) {

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentEstoque(), "FragmentEstoque");
                    fragmentTransaction.commit();


                } else if (sharedPref.getString("tela_inicial", "=").equals("FragmentIteras")) {

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentIteras(), "FragmentIteras");
                    fragmentTransaction.commit();


                }
                else if (sharedPref.getString("tela_inicial", "=").equals("FragmentColiteras")) {

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentColiteras(), "FragmentColiteras");
                    fragmentTransaction.commit();


                }
                else if (sharedPref.getString("tela_inicial", "=").equals("FragmentAvaliacao")){

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentAvaliacao(), "FragmentAvaliacao");
                    fragmentTransaction.commit();
                }
                else if (sharedPref.getBoolean("exibir_levantamento", true) && sharedPref.getBoolean("exibir_ordser", true)) {

                    if (sharedPref.getString("tela_inicial", "FragmentPlucol").equals("FragmentPlucol")) {

                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_container, new FragmentPluviometros(), "FragmentPlucol");
                        fragmentTransaction.commit();


                    } else if (sharedPref.getString("tela_inicial", "FragmentHistorico").equals("FragmentHistorico")) {



                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_container, new FragmentHistorico(), "FragmentHistorico");
                        fragmentTransaction.commit();


                    } else if (sharedPref.getString("tela_inicial", "").equals("FragmentIteras")) {
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_container, new FragmentIteras(), "FragmentIteras");
                        fragmentTransaction.commit();

                    }
                    else if (sharedPref.getString("tela_inicial", "").equals("FragmentColiteras")) {
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_container, new FragmentColiteras(), "FragmentColiteras");
                        fragmentTransaction.commit();

                    }
                    else if (sharedPref.getString("tela_inicial", "").equals("FragmentEstoque")) {

                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_container, new FragmentEstoque(), "FragmentEstoque");
                        fragmentTransaction.commit();

                    }

                    else if (sharedPref.getString("tela_inicial", "").equals("FragmentAbastecimento")) {
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_container, new FragmentAbastecimento(), "FragmentAbastecimento");
                        fragmentTransaction.commit();

                    } else if (sharedPref.getString("tela_inicial", "").equals("FragmentOrdsers")) {
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_container, new FragmentOrdsers(), "FragmentOrdsers");
                        fragmentTransaction.commit();

                    }

                    else if (sharedPref.getString("tela_inicial", "").equals("FragmentAvaliacao")) {
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_container, new FragmentAvaliacao(), "FragmentAvaliacao");
                        fragmentTransaction.commit();

                    }

                    else if (sharedPref.getString("tela_inicial", "").equals("FragmentRomcols")) {
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_container, new FragmentRomcols(), "FragmentRomcols");
                        fragmentTransaction.commit();

                    }

                    else {

                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_container, new FragmentHistorico(), "FragmentHistorico");
                        fragmentTransaction.commit();
                    }

                } else if (sharedPref.getBoolean("exibir_levantamento", true)) {

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentHistorico(), "FragmentHistorico");
                    fragmentTransaction.commit();

                } else if (sharedPref.getBoolean("exibir_ordser", true)) {

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentOrdsers(), "FragmentOrdsers");
                    fragmentTransaction.commit();

                }  else {

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentOrdserReentrada(), "FragmentOrdserReentrada");
                    fragmentTransaction.commit();

                }

            }

            // Both branches set visibility, so the fazenda item always reflects the current
            // "oficial" value even when this method runs again.
            Boolean fazendaOficial = sharedPref.getBoolean("oficial", false);
            if(fazendaOficial){

                menuPrincipal.findItem(R.id.menu_drawer_fazenda).setVisible(false);

            }else{

                menuPrincipal.findItem(R.id.menu_drawer_fazenda).setVisible(true);

            }



        } catch(Exception e){}


    }

    /**
     * This returns the dialog without showing it, so the caller must call show(). This activity is
     * not finished when FiliaisActivity starts.
     */
    private AlertDialog alertSairFazenda(){

        Logcat.i("renviTo", "MainActivity - alertConfirmacaoOqueFazer(final Visfin visfin, final int position) ");

        
        return new AlertDialog.Builder(MainActivity.this).setIcon(R.drawable.ic_alert_circle).setTitle(getResources().getString(R.string.atencao)).setMessage(getResources().getString(R.string.tem_certeza_sair_fazenda)).setPositiveButton(getResources().getString(R.string.sim), (DialogInterface dialogInterface, int i) -> {

            Logcat.i("renviTo", "MainActivity - Sair da filial ");

           
            // The filial preferences are cleared and all syncs cancelled before the filial list
            // opens, so no sync keeps running for the filial just left.
            appGeral.zerarPreferences_AppGeral_FILIAL(getApplicationContext());

           
            appGeral.cancelarTodasSincronizacoes();

           
            Intent intent = new Intent(getApplicationContext(), FiliaisActivity.class);
            startActivity(intent);

        }).setNeutralButton(getResources().getString(R.string.cancelar), (DialogInterface dialogInterface, int i) -> {

            Logcat.i("renviTo", "MainActivity - Cancelou saida filial ");


        }).create();
    }

}
