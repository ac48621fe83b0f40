package com.br.renvito.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ExpandableListAdapterVistoria;
import com.br.renvito.adapters.ListAdapterVistoriaDetalheTablet;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Caminhamento;
import com.br.renvito.entidade.Camxpon;
import com.br.renvito.entidade.Clapra;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Grupra;
import com.br.renvito.entidade.Grupradet;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praxleg;
import com.br.renvito.entidade.Praxtip;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Subestagio;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import java.util.ArrayList;
import java.util.List;
import com.br.renvito.entidade.Coordenada_;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Variedade_;
import io.objectbox.query.QueryBuilder;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Estagio_;
import com.br.renvito.entidade.Grupra_;
import com.br.renvito.entidade.Grupradet_;
import com.br.renvito.entidade.Praxleg_;
import com.br.renvito.entidade.Subestagio_;
import com.br.renvito.entidade.Conxempxcul_;
import com.br.renvito.entidade.Praga_;
import com.br.renvito.entidade.Tamanho_;
import com.br.renvito.entidade.Valpre_;
import io.objectbox.query.Query;
import android.os.Build;
import com.br.renvito.entidade.Caminhamento_;
import com.br.renvito.entidade.Camxpon_;
import com.br.renvito.entidade.Foto_;
import com.br.renvito.entidade.Observacao_;
import com.br.renvito.entidade.Visfin_;
import io.objectbox.query.PropertyQuery;
import java.util.Arrays;
import com.br.renvito.entidade.Valor;
import com.br.renvito.repositorio.Estatistica;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java9.util.DoubleSummaryStatistics;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;
import android.content.Intent;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.adapters.SingleListAdapterVistoria;
import com.br.renvito.util.DividerItemDecoration;
import com.br.renvito.util.ItemClickSupport;
import java.util.Iterator;
import com.br.renvito.entidade.Configuracao;
import com.google.gson.Gson;

/**
 * Screen that inflates fragment_visfin_his, reads the current selection ids from the
 * "com.br.renvito" preferences and starts a chain of background loads, beginning with the
 * users.
 */
@SuppressWarnings({"FieldCanBeLocal", "StatementWithEmptyBody"})
public class FragmentVisfinHisAva extends Fragment {

    private static final String tagApp = "renviTo";
    private static final String tagClasse = "FragmentVisfinHisAva";

    private MyApp appGeral;

    private boolean mTablet;
    private final boolean mAgruparUsuario = false;

    private RecyclerView recyclerview, recyclerview_resumo;
    private ListAdapterVistoriaDetalheTablet adapter_Visfin_Detalhe_Tablet;

    private TextView tvNaoHaRegistro, tvStatusAtualizacao;
    private LinearLayout lnProgresso;
    public Animation anim;

    private Box<Coordenada> coordenadaBox;
    private Box<Visfin> visfinBox;
    private Box<Conxempxcul> conxempxculBox;
    private Box<Estagio> estagioBox;
    private Box<Subestagio> subestagioBox;
    private Box<Foto> fotoBox;
    private Box<Quadra> quadraBox;
    private Box<Variedade> variedadeBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Praga> pragaBox;
    private Box<Tamanho> tamanhoBox;
    private Box<Valpre> valpreBox;
    private Box<Grupra> grupraBox;
    private Box<Grupradet> grupradetBox;
    private Box<Praxleg> praxlegBox;
    private Box<Observacao> observacaoBox;
    private Box<Caminhamento> caminhamentoBox;
    private Box<Camxpon> camxponBox;
    private Box<Filialusuario> filialusuarioBox;;
    private Box<Cultura> culturaBox;


    private String dataString, id_usuario, id_variedade, id_cultura, id_clapra, id_quadra, id_safxqua, id_safxquaxvar;

    private Quadra quadra;
    private Safxqua safxqua;
    private Safxquaxvar safxquaxvar;
    private Variedade variedade;
    private Cultura cultura;
    private Conxemp conxemp;
    private Conxempxcul conxempxcul;


    private List<Variedade> listaVariedades = new ArrayList<>();
    private List<Cultura> listaCulturas = new ArrayList<>();
    private List<Cultura> listaCulturasPadrao = new ArrayList<>();
    private List<Valpre> listaValpre = new ArrayList<>();
    private List<Valpre> listaValprePadrao = new ArrayList<>();
    private List<Tamanho> listaTamanho = new ArrayList<>();
    private List<Tamanho> listaTamanhoPadrao = new ArrayList<>();
    private List<Grupra> listaGrupras = new ArrayList<>();
    private List<Grupradet> listaGrupradets = new ArrayList<>();
    private List<Praga> listaPraga = new ArrayList<>();
    private List<Praga> listaPragaPadrao = new ArrayList<>();
    private List<Praxleg> listaPraxleg = new ArrayList<>();
    private List<Praxleg> listaPraxlegPadrao = new ArrayList<>();
    private List<Observacao> listaObservacao = new ArrayList<>();
    private List<Safxquaxvar> listaSafxquaxvars = new ArrayList<>();
    private List<Coordenada> listaCoordenadas = new ArrayList<>();
    private List<Estagio> listaEstagios = new ArrayList<>();
    private List<Estagio> listaEstagiosPadrao = new ArrayList<>();
    private List<Subestagio> listaSubestagios = new ArrayList<>();
    private List<Visfin> listaVisfins = new ArrayList<>();
    private List<Caminhamento> listaCaminhamento = new ArrayList<>();
    private List<Camxpon> listaCamxpon = new ArrayList<>();
    private List<Filialusuario> listaUsuarios = new ArrayList<>();
    private List<Foto> mListFotos = new ArrayList<>();
    private List<Quadra> listaQuadras = new ArrayList<>();
    private List<Safxqua> listaSafxquas = new ArrayList<>();
    private List<Visfin> lista_Visfin_data_TMP;
    private List<Visfin> lista_vistorias_todas_datas;
    private List<Visfin> lista_vistorias_todas_agrupado;
    private List<Camxpon> listaCamxpons = new ArrayList<>();
    private List<Conxempxcul> listaConxempxculs = new ArrayList<>();
    private List<Praga> listaPragaEncontrada = new ArrayList<>();

    private List<ExpandableListAdapterVistoria.Item> listParaAdapter;

    private AsyncTask<Void, Void, Void> taskAcesso, taskVisfin, taskUsuario, taskFoto, taskIdsPragas;
    private AsyncTask<Void, Void, Void> taskCaminhamento, taskCamxpon, taskConxempxcul, taskEstagio, taskSubestagio;
    private AsyncTask<Void, Void, Void> taskGrupra, taskGrupra2, taskGrupradet, taskGrupradet2;
    private AsyncTask<Void, Void, Void> taskPraga, taskTamanho, taskValpre;
    private AsyncTask<Void, Void, Void> taskCoordenada;
    private AsyncTask<Void, Void, Void> taskQuadra;
    private AsyncTask<Void, Void, Void> taskVariedade;
    private AsyncTask<Void, Void, Void> taskCultura, taskPraxleg, taskPraxleg2;
    private AsyncTask<Void, Void, Void> taskSafxqua, taskSafxquaxvar;
    private AsyncTask<Void, Void, Void> taskFilialusu;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the default uncaught-exception handler for every thread in the process, not
        // just this fragment, and does so again on each onCreate.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w(tagApp, tagClasse + " - onCreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_visfin_his, container, false);

        // The application context is cast to MyApp, so this only works while the app's Application
        // class is MyApp.
        appGeral    = (MyApp) getActivity().getApplicationContext();

        // All selection state comes from this private preferences file, and the reset below writes
        // back to the same file.
        SharedPreferences myPrefsMP = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor edtPrefsMP = myPrefsMP.edit();

        // Putting null removes these keys from the preferences, so no point or caminhamento id is
        // carried into this screen.
        edtPrefsMP.putString("ponto_atual", null);
        edtPrefsMP.putString("ponto_atual_procurando", null);
        edtPrefsMP.putString("id_caminhamento", null);

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            edtPrefsMP.putString("ultima_orientacao", "LANDSCAPE");
        } else {
            edtPrefsMP.putString("ultima_orientacao", "PORTRAIT");
        }

        // apply() writes to disk asynchronously, but reads through myPrefsMP below already see the
        // in-memory changes.
        edtPrefsMP.apply();

        visfinBox = ObjectBox.get().boxFor(Visfin.class);

        // These ids stay null if they were never saved. The log calls print "null" so they do not
        // fail on string concatenation.
        id_safxqua = myPrefsMP.getString("id_safxqua", null);
        Logcat.w(tagApp, tagClasse + " - id_safxqua = " + (id_safxqua==null?"null":id_safxqua));

        id_quadra = myPrefsMP.getString("id_quadra", null);
        Logcat.w(tagApp, tagClasse + " - id_quadra = " + (id_quadra == null ? "null" : id_quadra));

        id_safxquaxvar = myPrefsMP.getString("id_safxquaxvar", null);
        Logcat.w(tagApp, tagClasse + " - id_safxquaxvar = " + (id_safxquaxvar == null ? "null" : id_safxquaxvar));

        id_variedade = myPrefsMP.getString("id_variedade", null);
        id_cultura = myPrefsMP.getString("id_cultura", null);

        dataString = myPrefsMP.getString("dataString", null);

        id_usuario = myPrefsMP.getString("id_usuario_ava", null);
        // Unlike the other ids, id_clapra defaults to an empty string rather than null.
        id_clapra   = myPrefsMP.getString("id_clapra", "");

        lnProgresso = (LinearLayout) rootView.findViewById(R.id.lnProgresso);
        tvStatusAtualizacao = (TextView) rootView.findViewById((R.id.tvMensagemProgresso));

        conxemp = conxempShared();

        // With no stored conxemp, a default is built with ponman on, a point distance of 20 and
        // the app's company id. The static MyApp.distancia_pontos is set only in the else branch,
        // so on this path it keeps its previous value.
        if (conxemp == null) {

            conxemp = new Conxemp();
            conxemp.setPonman(true);
            conxemp.setDistancia_pontos(20);
            conxemp.setId_empresa(appGeral.getId_empresa());

            appGeral.setConxemp(conxemp);

        } else {

            MyApp.distancia_pontos = (conxemp.getDistancia_pontos());
            appGeral.setConxemp(conxemp);

        }

        // Tablet mode is detected by whether ln_detalhe_tablet exists in the inflated layout, not
        // by screen size. Only the tablet layout has recyclerview_resumo.
        if (rootView.findViewById(R.id.ln_detalhe_tablet) != null) {

            // If this layout is present, the tablet layout is in use
            mTablet = true;

            // Get a reference to the RecyclerView
            recyclerview_resumo = rootView.findViewById(R.id.recyclerview_resumo);
            // Will display 3 items in each row
            recyclerview_resumo.setLayoutManager(new GridLayoutManager(this.getActivity(), 3));

        } else if (getActivity().getSystemService(Context.WINDOW_SERVICE) != null) {

            // Get display size
            Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // getRotation() returns one of the Surface rotation constants, so it is 0 for the
            // natural orientation.
            int deviceRotation = display.getRotation();

            Point size = new Point();
            // getSize() fills the Point with the display's usable width and height in pixels.
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            Logcat.w(tagApp, tagClasse + " - SIZE HEIGTH::: " + height);

            // The list height is fixed only when getRotation() is non-zero, meaning the display is
            // turned away from its natural orientation.
            if ((deviceRotation > 0) && (deviceRotation != 270)) {

                LinearLayout lnRecycler = (LinearLayout) rootView.findViewById(R.id.lnRecycler);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lnRecycler.getLayoutParams();

                // The list gets 74% of the display height, truncated by the cast. For example, a
                // height of 1920 gives 1920 - 499.2 = 1420.8, which becomes 1420.
                lp.height = (int) (height - (height * 0.26));
                lnRecycler.setLayoutParams(lp);

            }

        }

        // Get a reference to the RecyclerView
        recyclerview = rootView.findViewById(R.id.recyclerview);
        // A single vertical list in both phone and tablet layouts; only the tablet summary uses
        // the 3-column grid.
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));


        tvNaoHaRegistro = (TextView) rootView.findViewById(R.id.tvNaoHaRegistro);

        listParaAdapter = new ArrayList<>();

        // Only logs at present.
        inicializaAzure();

        FirebaseFirestore db = FirebaseFirestore.getInstance();

        filialusuarioBox   = ObjectBox.get().boxFor(Filialusuario.class);
        culturaBox         = ObjectBox.get().boxFor(Cultura.class);
        quadraBox          = ObjectBox.get().boxFor(Quadra.class);
        variedadeBox       = ObjectBox.get().boxFor(Variedade.class);
        coordenadaBox      = ObjectBox.get().boxFor(Coordenada.class);
        safxquaBox         = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox     =  ObjectBox.get().boxFor(Safxquaxvar.class);
        Box<Acesso> acessoBox = ObjectBox.get().boxFor(Acesso.class);
        pragaBox           = ObjectBox.get().boxFor(Praga.class);
        tamanhoBox         = ObjectBox.get().boxFor(Tamanho.class);
        valpreBox          = ObjectBox.get().boxFor(Valpre.class);
        praxlegBox         = ObjectBox.get().boxFor(Praxleg.class);
        Box<Praxtip> praxtipBox      =  ObjectBox.get().boxFor(Praxtip.class);
        Box<Clapra> clapraBox       = ObjectBox.get().boxFor(Clapra.class);
        conxempxculBox     = ObjectBox.get().boxFor(Conxempxcul.class);
        grupraBox          = ObjectBox.get().boxFor(Grupra.class);
        grupradetBox       = ObjectBox.get().boxFor(Grupradet.class);
        estagioBox         = ObjectBox.get().boxFor(Estagio.class);
        subestagioBox      = ObjectBox.get().boxFor(Subestagio.class);
        observacaoBox      = ObjectBox.get().boxFor(Observacao.class);
        fotoBox            = ObjectBox.get().boxFor(Foto.class);
        caminhamentoBox    = ObjectBox.get().boxFor(Caminhamento.class);
        camxponBox         = ObjectBox.get().boxFor(Camxpon.class);

        // Called last, after every box field is assigned, so the background work it starts finds
        // them set.
        recuperaUsuario();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        Logcat.i(tagApp, tagClasse + " - onResume()");

    }

    @Override
    public void onPause() {

        super.onPause();
    }

    private void inicializaAzure() {

        Logcat.w(tagApp, tagClasse + " - inicializaAzure() ");

    }

    // Uses cancel(true), which interrupts a task that is already running. Only the tasks listed
    // here are cancelled; taskCaminhamento, taskCamxpon, taskPraxleg's siblings outside this list
    // and taskFilialusu are left alone. An exception on one call skips every later cancel in the
    // block.
    private void cancelarTodosAsk() {

        Logcat.i(tagApp, tagClasse + " - cancelarTodosAsk()");

        try {

            if (taskAcesso != null) taskAcesso.cancel(true);
            if (taskVariedade != null) taskVariedade.cancel(true);
            if (taskQuadra != null) taskQuadra.cancel(true);
            if (taskCoordenada != null) taskCoordenada.cancel(true);
            if (taskSafxqua != null) taskSafxqua.cancel(true);
            if (taskSafxquaxvar != null) taskSafxquaxvar.cancel(true);
            if (taskQuadra != null) taskQuadra.cancel(true);
            if (taskCultura != null) taskCultura.cancel(true);
            if (taskSafxquaxvar != null) taskSafxquaxvar.cancel(true);

            if (taskEstagio != null) taskEstagio.cancel(true);
            if (taskPraga != null) taskPraga.cancel(true);
            if (taskTamanho != null) taskTamanho.cancel(true);
            if (taskValpre != null) taskValpre.cancel(true);
            if (taskGrupra != null) taskGrupra.cancel(true);
            if (taskGrupra2 != null) taskGrupra2.cancel(true);
            if (taskGrupradet != null) taskGrupradet.cancel(true);
            if (taskGrupradet2 != null) taskGrupradet2.cancel(true);
            if (taskPraxleg != null) taskPraxleg.cancel(true);
            if (taskPraxleg2 != null) taskPraxleg2.cancel(true);
            if (taskConxempxcul != null) taskConxempxcul.cancel(true);
            if (taskVisfin != null) taskVisfin.cancel(true);
            if (taskSubestagio != null) taskSubestagio.cancel(true);
            if (taskFoto != null) taskFoto.cancel(true);
            if (taskIdsPragas != null) taskIdsPragas.cancel(true);
            if (taskUsuario != null) taskUsuario.cancel(true);


        } catch (Exception error) {
            Logcat.i(tagApp, tagClasse + " - cancelarTodosAsk() - Erro: " + error.getMessage());
        }

    }

    private void recuperaUsuario(){

        Logcat.w(tagApp, tagClasse + " - recuperaUsuario()");

        // Loads run as a chain. The user query runs off the UI thread, and only its UI-thread
        // callback starts recuperaVariedade(). If the guard below fails or an exception is thrown,
        // the chain stops here.
        taskUsuario = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {

                    listaUsuarios = queryBuscaUsuario();

                    // If the fragment has already been detached, getActivity() returns null and
                    // this call throws. The catch below handles that, and the catch's own null
                    // check then skips the UI post.
                    getActivity().runOnUiThread(() -> {

                        // The posted runnable can run after the task is cancelled or after the
                        // fragment leaves its activity, so all four conditions are checked before
                        // touching views or resources.
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {

                            if (listaUsuarios != null && listaUsuarios.size() != 0) {

                                Logcat.w(tagApp, tagClasse + " - Usuario encontrada");

                            } else {

                                Logcat.w(tagApp, tagClasse + " - Usuarios N\u00c3O encontradas");

                            }

                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                // The status text is changed only while the progress panel is
                                // showing.
                                tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_talhao));
                            }

                            recuperaVariedade();

                        }
                    });

                } catch (Exception error) {

                    // The error is both logged and recorded through appGeral. Beyond hiding the
                    // progress panel, no retry or user message follows.
                    Logcat.w(tagApp, tagClasse + " - Erro no recuperaUsuario()\n\n" + error.getMessage());
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaUsuario()\n\n" + error.getMessage());

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {

                            // Hides the progress panel so it does not stay visible after the chain
                            // stops on an error.
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);

                        });

                    }

                }

                return null;
            }
        };

        runAsyncTask(taskUsuario);

    }
    /**
     * Active (not deleted) user links of the current filial. Returns null on any query error
     * instead of throwing.
     */
    private List<Filialusuario> queryBuscaUsuario() {
        Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaUsuario()  ");
        try {
            QueryBuilder<Filialusuario> queryBuilder = filialusuarioBox.query(
                    Filialusuario_.id_filial.equal(appGeral.getId_filial()).and(
                            Filialusuario_.deleted.equal(false)
                    )
            );
            return queryBuilder.build().find();
        }catch (Exception e){
            Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaUsuario() ERRO: "+e.getMessage());
            return null;
        }
    }
    /**
     * First step of the chain. An error here hides the progress panel, and the later steps are
     * never started.
     */
    private void recuperaVariedade(){
        Logcat.w("renviTo","FragmentVisfinHisAva - recuperaVariedade()");
        taskVariedade = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // --------------------- Query variedades -----------------------------------
                    listaVariedades = queryBuscaVariedade();

                    // Posted to the UI thread because the follow-up touches views and starts the
                    // next task. If getActivity() is null at this point, the call throws and lands
                    // in the catch below, which then also has no activity to post to.
                    getActivity().runOnUiThread(() -> {
                        // Ends the chain quietly when the task was cancelled or the fragment lost
                        // its activity meanwhile. No later query runs, and the progress panel is
                        // left as it is.
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed() || !isAdded()) return;

                        // -------- Variedades --------------------- //
                        if (listaVariedades == null || listaVariedades.size() == 0){
                            Logcat.w("renviTo","FragmentVisfinHisAva - Variedades NÃO encontradas");
                        }else{
                            Logcat.w("renviTo","FragmentVisfinHisAva - Variedade encontrada");
                        }
                        // Atualiza progresso
                        if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE){
                            tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_talhao));
                        }

                        // Chama a próxima query
                        recuperaQuadra();
                        // ---- Fim - Variedades ------------------ //
                    });

                }catch (Exception e){
                    Logcat.w("renviTo","FragmentVisfinHisAva - Erro no recuperaVariedade()"+"\n\n"+e.getMessage());
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaVariedade()"+"\n\n"+e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskVariedade);
    }
    /**
     * With id_variedade set, looks up that one variety; otherwise takes every variety of the
     * current empresa. Deleted rows are always excluded. Returns null on error.
     */
    private List<Variedade> queryBuscaVariedade(){
        Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaVariedade() ");
        try {
            QueryBuilder<Variedade> queryBuilder;
            if (id_variedade != null && !id_variedade.isEmpty()) {
                queryBuilder = variedadeBox.query(
                        Variedade_.id.equal(id_variedade).and(
                            Variedade_.deleted.equal(false)
                        )
                );
            }else{
                queryBuilder = variedadeBox.query(
                        Variedade_.id_empresa.equal(appGeral.getId_empresa()).and(
                            Variedade_.deleted.equal(false)
                         )
                );
            }
            return queryBuilder.build().find();
        }catch (Exception e){
            Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaVariedade() ERRO: "+e.getMessage());
            return null;
        }
    }
    /**
     * The quadra result picks the path. Zero quadras go straight to safxqua without a status
     * update. Exactly one quadra flagged with coordinates goes through recuperaCoordenada first.
     * Anything else updates the status and goes to safxqua.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo","FragmentVisfinHisAva - recuperaQuadra()");
        taskQuadra = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // --------------------- Query quadras -----------------------------------
                    listaQuadras = queryBuscaQuadra();

                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed() || !isAdded()) return;

                        // -------- Quadras --------------------- //
                        if (listaQuadras == null || listaQuadras.size() == 0) {
                            Logcat.w("renviTo","FragmentVisfinHisAva - Quadras NÃO encontradas");
                            // Chama a próxima query
                            recuperaSafxqua();
                        }else {
                            Logcat.w("renviTo","FragmentVisfinHisAva - Quadra encontrada");

                            // Coordinates are loaded only when there is a single quadra. With two
                            // or more, this step is skipped even if they have coordinates.
                            if (listaQuadras.size() == 1 &&
                                    listaQuadras.get(0).isCoordenadas()) {
                                recuperaCoordenada();
                            }else{
                                // Atualiza progresso
                                if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE){
                                    tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_planejamento_safra));
                                }
                                recuperaSafxqua();
                            }
                        }
                    });
                }catch (Exception e){
                    Logcat.w("renviTo","FragmentVisfinHisAva - Erro no recuperaQuadra()"+"\n\n"+e.getMessage());
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaQuadra()"+"\n\n"+e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskQuadra);
    }
    /**
     * Same pattern as the variety query, but the fallback scope is the current filial, not the
     * empresa.
     */
    private List<Quadra> queryBuscaQuadra(){
        Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaQuadra() ");
        try {
            QueryBuilder<Quadra> queryBuilder;
            if (id_quadra != null && !id_quadra.isEmpty()) {
                queryBuilder = quadraBox.query(
                        Quadra_.id.equal(id_quadra).and(
                                Quadra_.deleted.equal(false)
                        )
                );
            }else{
                queryBuilder = quadraBox.query(
                        Quadra_.id_filial.equal(appGeral.getId_filial()).and(
                            Quadra_.deleted.equal(false)
                        )
                );
            }
            return queryBuilder.build().find();
        }catch (Exception e){
            Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaQuadra() ERRO: "+e.getMessage());
            return null;
        }
    }
    /**
     * Optional step between quadra and safxqua. It ends the same way whatever it finds, so empty
     * coordinates do not stop the chain.
     */
    private void recuperaCoordenada(){
        Logcat.w("renviTo","FragmentVisfinHisAva - recuperaCoordenada()");
        taskCoordenada = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // --------------------- Query coordenadas -----------------------------------
                    listaCoordenadas = queryBuscaCoordenada();

                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed() || !isAdded()) return;

                        // -------- coordenadas--------------------- //
                        if (listaCoordenadas == null || listaCoordenadas.size() == 0){
                            Logcat.w("renviTo","FragmentVisfinHisAva - Coordenadas NÃO encontradas");
                        }else{
                            Logcat.w("renviTo","FragmentVisfinHisAva - Coordenada encontrada");
                        }
                        // Atualiza progresso
                        if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE){
                            tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_planejamento_safra));
                        }
                        // Chama a próxima query
                        recuperaSafxqua();

                        // ---- Fim - Coordenadas ------------------ //
                    });
                }catch (Exception e){
                    Logcat.w("renviTo","FragmentVisfinHisAva - Erro no recuperaCoordenada()"+"\n\n"+e.getMessage());
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaCoordenada()"+"\n\n"+e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskCoordenada);
    }
    /**
     * Matches Coordenada_.id against id_quadra, the same key used for the quadra lookup. Without
     * it, takes every non-deleted coordinate of the filial.
     */
    private List<Coordenada> queryBuscaCoordenada(){
        Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaCoordenada()  ");
        try {
            QueryBuilder<Coordenada> queryBuilder;
            if (id_quadra != null && !id_quadra.isEmpty()) {
                queryBuilder = coordenadaBox.query(
                        Coordenada_.id.equal(id_quadra).and(
                            Coordenada_.deleted.equal(false)
                        )
                );
            }else{
                queryBuilder = coordenadaBox.query(
                        Coordenada_.id_filial.equal(appGeral.getId_filial()).and(
                            Coordenada_.deleted.equal(false)
                        )
                );
            }
            return queryBuilder.build().find();
        }catch (Exception e){
            Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaCoordenada() ERRO: "+e.getMessage());
            return null;
        }
    }
    private void recuperaSafxqua(){
        Logcat.w("renviTo","FragmentVisfinHisAva - recuperaSafxqua()");
        taskSafxqua = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // --------------------- Query safxquas -----------------------------------
                    listaSafxquas = queryBuscaSafxqua();

                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed() || !isAdded()) return;

                        // -------- Safxqua ------------------------ //
                        if (listaSafxquas == null || listaSafxquas.size() == 0){
                            Logcat.w("renviTo","FragmentVisfinHisAva - Safxquas NÃO encontradas");
                        }else{
                            Logcat.w("renviTo","FragmentVisfinHisAva - Safxqua encontrada");
                            // Several matches are logged as found, but none of them is picked.
                            if (listaSafxquas.size() == 1){
                                safxqua = listaSafxquas.get(0);
                                Logcat.w("renviTo","FragmentVisfinHisAva - Safxqua encontrada ID: "+safxqua.getId());
                            }
                        }
                        // Chama a próxima query
                        recuperaSafxquaxvar();
                        // ---- Fim - Safxqua ---------------------- //
                    });
                }catch (Exception e){
                    // Unlike the earlier steps, the log line is written inside the UI runnable, so
                    // it is skipped when there is no activity. gravarErro still records the error.
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaSafxqua()"+"\n\n"+e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo","FragmentVisfinHisAva - Erro no recuperaSafxqua()"+"\n\n"+e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskSafxqua);
    }
    /**
     * id_safxqua narrows the query to one record; otherwise it takes all safxqua rows of the
     * filial. Null on error.
     */
    private List<Safxqua> queryBuscaSafxqua(){
        Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaSafxqua() ");
        try {
            QueryBuilder<Safxqua> queryBuilder;
            if (id_safxqua != null && !id_safxqua.isEmpty()) {
                queryBuilder = safxquaBox.query(
                        Safxqua_.id.equal(id_safxqua).and(
                                Safxqua_.deleted.equal(false)
                        )
                );
            }else{
                queryBuilder = safxquaBox.query(
                        Safxqua_.id_filial.equal(appGeral.getId_filial()).and(
                                Safxqua_.deleted.equal(false)
                        )
                );
            }
            return queryBuilder.build().find();
        }catch (Exception e){
            Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaSafxqua() ERRO: "+e.getMessage());
            return null;
        }
    }
    /**
     * On success this step switches the status text and hands over to recuperaCultura. On error it
     * hides the panel and the chain stops here.
     */
    private void recuperaSafxquaxvar(){
        Logcat.w("renviTo","FragmentVisfinHisAva - recuperaSafxquaxvar()");
        taskSafxquaxvar = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // --------------------- Query safxquaxvars -----------------------------------
                    listaSafxquaxvars = queryBuscaSafxquaxvar();

                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed() || !isAdded()) return;

                        // -------- Safxquaxvar ------------------------ //
                        if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0){
                            Logcat.w("renviTo","FragmentVisfinHisAva - Safxquaxvars NÃO encontradas");
                        }else{
                            Logcat.w("renviTo","FragmentVisfinHisAva - Safxquaxvar encontrada");
                            if (listaSafxquaxvars.size() == 1){
                                safxquaxvar = listaSafxquaxvars.get(0);
                                Logcat.w("renviTo","FragmentVisfinHisAva - Safxquaxvar encontrada - id: "+safxquaxvar.getId());
                            }
                        }

                        // Atualiza o status da progressbar
                        if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE){
                            tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_cultura));
                        }

                        // Chama a próxima query
                        recuperaCultura();
                        // ---- Fim - Safxquaxvar ---------------------- //
                    });
                }catch (Exception e){
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaSafxquaxvar()"+"\n\n"+e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo","FragmentVisfinHisAva - Erro no recuperaSafxquaxvar()"+"\n\n"+e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskSafxquaxvar);
    }
    /**
     * id_safxquaxvar narrows the query to one record; otherwise it takes all rows of the filial.
     * Null on error.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar(){
        Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaSafxquaxvar()  ");
        try {
            QueryBuilder<Safxquaxvar> queryBuilder;
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                queryBuilder = safxquaxvarBox.query(
                        Safxquaxvar_.id.equal(id_safxquaxvar).and(
                                Safxquaxvar_.deleted.equal(false)
                        )
                );
            }else{
                queryBuilder = safxquaxvarBox.query(
                        Safxquaxvar_.id_filial.equal(appGeral.getId_filial()).and(
                                Safxquaxvar_.deleted.equal(false)
                        )
                );
            }
            return queryBuilder.build().find();
        }catch (Exception e){
            Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaSafxquaxvar() ERRO: "+e.getMessage());
            return null;
        }
    }

    private void recuperaCultura() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaCultura()");
        taskCultura = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCulturas = queryBuscaCultura();
                    // Results reach the UI through runOnUiThread instead of onPostExecute, so this
                    // runnable is where the next step of the chain starts. If the fragment is
                    // already detached, getActivity() is null here, the call throws, and the catch
                    // below only records the error.
                    getActivity().runOnUiThread(() -> {
                        // Every later step runs only past this guard, so a cancelled task, a
                        // destroyed activity or a detached fragment ends the whole chain.
                        // getResources() and the preference editor below need an attached
                        // fragment.
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaCulturas != null && listaCulturas.size() != 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Cultura encontrada");
                                // This checks only for null. An empty id still writes the
                                // preferences, but with an empty id the query returns all cultures
                                // of the company, and the first of them is stored.
                                if (id_cultura != null) {
                                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                                    // Each label falls back to a default when the stored value is
                                    // null or empty, so the preferences never hold an empty label.
                                    editor.putString("tipoCultura", listaCulturas.get(0).getTipo() != null && !listaCulturas.get(0).getTipo().isEmpty() ? listaCulturas.get(0).getTipo() : "Anual");
                                    editor.putString("nompon", listaCulturas.get(0).getNompon() != null && !listaCulturas.get(0).getNompon().isEmpty() ? listaCulturas.get(0).getNompon() : "Ponto");
                                    editor.putString("nompla", listaCulturas.get(0).getNompla() != null && !listaCulturas.get(0).getNompla().isEmpty() ? listaCulturas.get(0).getNompla() : "Planta");
                                    editor.putString("nomest", listaCulturas.get(0).getNomest() != null && !listaCulturas.get(0).getNomest().isEmpty() ? listaCulturas.get(0).getNomest() : "Estágio");
                                    editor.putString("nomsubest", listaCulturas.get(0).getNomsubest() != null && !listaCulturas.get(0).getNomsubest().isEmpty() ? listaCulturas.get(0).getNomsubest() : "Sub-estágio");
                                    editor.apply();
                                }
                                // The status text is updated only while the progress layout is
                                // shown; otherwise the chain runs silently.
                                if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                    tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_estadios));
                                }
                                // Stages load only after at least one culture is found. An empty
                                // or null culture result ends the chain here and leaves the
                                // progress layout as it is.
                                recuperaEstagio();
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Culturas NÃO encontradas");
                            }
                        }
                    });
                } catch (Exception e) {
                    // Queries catch their own errors and return null, so this mostly catches
                    // failures from getActivity() or the UI posting. The chain stops here, and the
                    // progress layout is hidden if the activity is still there.
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaCultura()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaCultura()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                // The task has no result; all work happens in doInBackground and in the posted
                // runnable.
                return null;
            }
        };
        runAsyncTask(taskCultura);
    }

    /**
     * Returns null on any query error, and callers treat that the same as an empty list.
     */
    private List<Cultura> queryBuscaCultura() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaCultura() ");
        try {
            // A non-empty culture id selects that one culture; otherwise all non-deleted cultures
            // of the current company are returned.
            if (id_cultura != null && !id_cultura.isEmpty()) {
                return culturaBox.query(Cultura_.id.equal(id_cultura).and(Cultura_.deleted.equal(false))).build().find();
            } else {
                return culturaBox.query(Cultura_.id_empresa.equal(appGeral.getId_empresa()).and(Cultura_.deleted.equal(false))).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaCultura() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaEstagio() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaEstagio()");
        taskEstagio = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaEstagios = queryBuscaEstagio();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            // A non-empty stage list is saved only when a culture id is set, but
                            // an empty or null result always calls the save with null.
                            if (listaEstagios != null && listaEstagios.size() != 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Estagio encontrada");
                                if (id_cultura != null) {
                                    saveListEstagioSharedPref(listaEstagios);
                                }
                            } else {
                                saveListEstagioSharedPref(null);
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Estagios NÃO encontradas");
                            }
                            // Unlike the culture step, the chain goes on whether or not stages
                            // were found.
                            recuperaSubestagio();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaEstagio()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaEstagio()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskEstagio);
    }

    /**
     * Returns null on any query error.
     */
    private List<Estagio> queryBuscaEstagio() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaEstagio() ");
        try {
            if (id_cultura != null && !id_cultura.isEmpty()) {
                // Stages are matched by their culture reference, together with the deleted flag.
                return estagioBox.query(Estagio_.id_cultura.equal(id_cultura).and(Estagio_.deleted.equal(false))).build().find();
            } else {
                return estagioBox.query(Estagio_.id_empresa.equal(appGeral.getId_empresa()).and(Estagio_.deleted.equal(false))).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaEstagio() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * This is the third step of the chain. It runs only from the stage step's UI callback.
     */
    private void recuperaSubestagio() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaSubestagio()");
        taskSubestagio = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSubestagios = queryBuscaSubestagio();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            // As with stages, a found list is saved only when a culture id is set,
                            // and an empty result always calls the save with null.
                            if (listaSubestagios != null && listaSubestagios.size() != 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Subestagio encontrada");
                                if (id_cultura != null) {
                                    saveListSubestagioSharedPref(listaSubestagios);
                                }
                            } else {
                                saveListSubestagioSharedPref(null);
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Subestagios NÃO encontradas");
                            }
                            // The status switches to the pest message before the group steps
                            // start.
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_praga));
                            }
                            recuperaGrupra();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaSubestagio()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaSubestagio()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskSubestagio);
    }

    /**
     * Returns null on any query error.
     */
    private List<Subestagio> queryBuscaSubestagio() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaSubestagio() ");
        try {
            if (id_cultura != null && !id_cultura.isEmpty()) {
                return subestagioBox.query(Subestagio_.id.equal(id_cultura).and(Subestagio_.deleted.equal(false))).build().find();
            } else {
                return subestagioBox.query(Subestagio_.id_empresa.equal(appGeral.getId_empresa()).and(Subestagio_.deleted.equal(false))).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaSubestagio() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * The groups are kept in listaGrupras and only logged here; the chain continues either way.
     */
    private void recuperaGrupra() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaList()");
        taskGrupra = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaGrupras = queryBuscaGrupra();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaGrupras != null && listaGrupras.size() != 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Grupra encontrada");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Grupras NÃO encontradas");
                            }

                            recuperaGrupradet();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaGrupra()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaGrupra()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskGrupra);
    }

    /**
     * Groups are always filtered by company and ignore the culture id.
     */
    private List<Grupra> queryBuscaGrupra() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaGrupra() ");
        try {
            return grupraBox.query(Grupra_.id_empresa.equal(appGeral.getId_empresa()).and(Grupra_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaGrupra() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * This step follows recuperaGrupra and runs whether or not groups were found.
     */
    private void recuperaGrupradet() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaList()");
        taskGrupradet = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaGrupradets = queryBuscaGrupradet();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaGrupradets != null && listaGrupradets.size() != 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Grupradet encontrada");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Grupradets NÃO encontradas");
                            }
                            recuperaPraxleg();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaGrupradet()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaGrupradet()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskGrupradet);
    }

    /**
     * Always filtered by company. Returns null on error.
     */
    private List<Grupradet> queryBuscaGrupradet() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaGrupradet() ");
        try {
            return grupradetBox.query(Grupradet_.id_empresa.equal(appGeral.getId_empresa()).and(Grupradet_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaGrupradet() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * This is the last step shown. It hands off to recuperaPraga whether or not anything was
     * found.
     */
    private void recuperaPraxleg() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaList()");
        taskPraxleg = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaPraxleg = queryBuscaPraxleg();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaPraxleg != null && listaPraxleg.size() != 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Praxleg encontrada");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Praxlegs NÃO encontradas");
                            }
                            recuperaPraga();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaPraxleg()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaPraxleg()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskPraxleg);
    }

    /**
     * Always filtered by company. Returns null on error.
     */
    private List<Praxleg> queryBuscaPraxleg() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaPraxleg() ");
        try {
            return praxlegBox.query(Praxleg_.id_empresa.equal(appGeral.getId_empresa()).and(Praxleg_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaPraxleg() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * First step of the chain. Its result decides later, in recuperaValpre, whether the default
     * set is loaded.
     */
    private void recuperaPraga() {

        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaList()");

        runAsyncTask(taskPraga = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // A null result means the query failed, and an empty list means nothing
                    // matched. Both are logged the same way and the chain still goes on.
                    listaPraga = queryBuscaPraga(appGeral.getId_empresa());
                    getActivity().runOnUiThread(() -> {
                        // The next step runs only while this task is not cancelled and the
                        // fragment is still attached to a live activity. If the check fails, the
                        // chain stops here and no later step starts.
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaPraga == null || listaPraga.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Pragas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Praga encontrada");
                            }

                            recuperaTamanho();
                        }
                    });
                } catch (Exception e) {
                    // Any exception thrown in this block ends the chain. It is recorded and the
                    // progress panel is hidden, and the catch checks getActivity() again because
                    // the fragment may already be detached.
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaPraga()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaPraga()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                }
                return null;
            }
        });

    }


    /**
     * Returns only rows of the given company that are not marked deleted. It returns null instead
     * of throwing when the query fails, so callers must check for null as well as for an empty
     * list.
     */
    private List<Praga> queryBuscaPraga(String id_empresa) {
        List<Praga> lista;

        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaPraga()   ");

        try {
            Query<Praga> pragaQuery = pragaBox.query(Praga_.id_empresa.equal(id_empresa)
                    .and(Praga_.deleted.equal(false)))
                    .build();
            lista = pragaQuery.find();
        } catch (Exception e) {
            lista = null;
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaPraga() ERRO: " + e.getMessage());
        }

        return lista;
    }

    /**
     * Second step. It runs only after the Praga callback has passed its checks.
     */
    private void recuperaTamanho() {

        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaTamanho()");

        runAsyncTask(taskTamanho = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTamanho = queryBuscaTamanho(appGeral.getId_empresa());
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaTamanho == null || listaTamanho.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Tamanhos NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Tamanho encontrada");
                            }
                            recuperaValpre();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaTamanho()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaTamanho()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                }
                return null;
            }
        });

    }


    private List<Tamanho> queryBuscaTamanho(String id_empresa) {
        List<Tamanho> lista;

        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaTamanho() ");

        try {
            Query<Tamanho> tamanhoQuery = tamanhoBox.query(Tamanho_.id_empresa.equal(id_empresa)
                    .and(Tamanho_.deleted.equal(false)))
                    .build();
            lista = tamanhoQuery.find();
        } catch (Exception e) {
            lista = null;
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaTamanho() ERRO: " + e.getMessage());
        }

        return lista;
    }

    /**
     * Third step. After it, the chain either goes to the default set or goes on to Conxempxcul.
     */
    private void recuperaValpre() {

        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaValpre()");

        runAsyncTask(taskValpre = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaValpre = queryBuscaValpre(appGeral.getId_empresa());
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaValpre == null || listaValpre.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Valpres NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Valpre encontrada");
                            }
                            // Only an empty or failed Praga result switches to the default set.
                            // Tamanho and Valpre are then reloaded with id "1" too, which replaces
                            // the company's lists even if they were not empty.
                            if (listaPraga == null || listaPraga.size() == 0) {
                                recuperaPragaPADRAO();
                            } else {
                                // The status text changes only while the progress panel is shown.
                                // The chain goes on either way.
                                if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                    tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_conxempxcul));
                                recuperaConxempxcul();
                            }

                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaValpre()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaValpre()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                }
                return null;
            }
        });

    }


    /**
     * Same filter and null-on-failure contract as queryBuscaPraga.
     */
    private List<Valpre> queryBuscaValpre(String id_empresa) {
        List<Valpre> lista;

        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaValpre() ");

        try {
            Query<Valpre> valpreQuery = valpreBox.query(Valpre_.id_empresa.equal(id_empresa)
                    .and(Valpre_.deleted.equal(false)))
                    .build();
            lista = valpreQuery.find();
        } catch (Exception e) {
            lista = null;
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaValpre() ERRO: " + e.getMessage());
        }

        return lista;
    }


    /**
     * Loads the Praga list with the fixed id "1" instead of the current company, and then goes on
     * through the default Tamanho and Valpre steps.
     */
    private void recuperaPragaPADRAO() {

        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaPragaPADRAO()");

        runAsyncTask(taskPraga = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // This overwrites listaPraga. If this result is empty too, the chain still
                    // goes on to Conxempxcul and never loops back.
                    listaPraga = queryBuscaPraga("1");
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaPraga == null || listaPraga.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Pragas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Praga encontrada");
                            }

                            recuperaTamanhoPADRAO();
                        }
                    });
                } catch (Exception e) {
                    // The error text matches that of recuperaPraga, so the recorded error does not
                    // tell the two paths apart.
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaPraga()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaPraga()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                }
                return null;
            }
        });

    }


    /**
     * Default-set counterpart of recuperaTamanho, using id "1".
     */
    private void recuperaTamanhoPADRAO() {

        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaTamanhoPADRAO()");

        runAsyncTask(taskTamanho = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTamanho = queryBuscaTamanho("1");
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaTamanho == null || listaTamanho.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Tamanhos NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Tamanho encontrada");
                            }
                            recuperaValprePADRAO();
                        }
                    });
                } catch (Exception e) {
                    // The error text matches that of recuperaTamanho.
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaTamanho()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaTamanho()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                }
                return null;
            }
        });

    }


    /**
     * Last default-set step. Unlike recuperaValpre, it always goes on to Conxempxcul whatever the
     * lists hold.
     */
    private void recuperaValprePADRAO() {

        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaValprePADRAO()");

        runAsyncTask(taskValpre = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaValpre = queryBuscaValpre("1");
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaValpre == null || listaValpre.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Valpres NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Valpre encontrada");
                            }
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_conxempxcul));
                            recuperaConxempxcul();
                        }
                    });
                } catch (Exception e) {
                    // The error text matches that of recuperaValpre.
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaValpre()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaValpre()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                }
                return null;
            }
        });
    }


    /**
     * Both the company path and the default-set path join here.
     */
    private void recuperaConxempxcul() {

        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaConxempxcul()");

        runAsyncTask(taskConxempxcul = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaConxempxculs = queryBuscaConxempxcul();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaConxempxculs == null || listaConxempxculs.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Conxempxculs NÃO encontradas");
                                // When nothing matches, a new empty Conxempxcul is used and null
                                // is passed to saveConxempxculShared. After this step conxempxcul
                                // is never null.
                                conxempxcul = new Conxempxcul();
                                saveConxempxculShared(null);
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Conxempxcul encontrada");
                                // Only the first match is used, and any further rows are ignored.
                                conxempxcul = listaConxempxculs.get(0);
                                saveConxempxculShared(listaConxempxculs.get(0));
                            }
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_levantamentos));

                            recuperaObservacao();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaConxempxcul()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaConxempxcul()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                }
                return null;
            }
        });

    }


    /**
     * This always filters by the current company, even when the earlier lists came from the
     * default set.
     */
    private List<Conxempxcul> queryBuscaConxempxcul() {
        List<Conxempxcul> listaConxempxculs;

        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaConxempxcul() ");

        try {
            Query<Conxempxcul> conxempxculQuery = conxempxculBox.query(Conxempxcul_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Conxempxcul_.deleted.equal(false)))
                    .build();
            listaConxempxculs = conxempxculQuery.find();
        } catch (Exception e) {
            listaConxempxculs = null;
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaConxempxcul() ERRO: " + e.getMessage());
        }

        return listaConxempxculs;
    }


    /**
     * It runs only after conxempxcul has been set, and it leads to recuperaCaminhamento.
     */
    private void recuperaObservacao() {

        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaObservacao()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // id_safxquaxvar takes precedence whenever it is non-null, and the field name
                    // passed in matches the id being passed. id_safxqua is used only when
                    // id_safxquaxvar is null.
                    listaObservacao = queryBuscaObservacao(id_safxquaxvar != null ? "id_safxquaxvar" : "id_safxqua", id_safxquaxvar != null ? id_safxquaxvar : id_safxqua);
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaObservacao == null || listaObservacao.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Observacao NÃO encontrada");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Observacao encontrada");
                            }
                            recuperaCaminhamento();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaObservacao()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaObservacao()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                }
                return null;
            }
        });
    }
    // -----------------------------------------------------------------------------------------------

    private List<Observacao> queryBuscaObservacao(String param, String valor) {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaObservacao() - " + param + ": " + valor);
        try {
            List<Observacao> list = null;

            // id_safxquaxvar is checked first, and id_safxqua is used only when it is null or
            // empty. param and valor appear only in the log line.
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaVisfin() - id_safxquaxvar: " + id_safxquaxvar);

                list = observacaoBox.query(Observacao_.id_safxquaxvar.equal(id_safxquaxvar)
                                .and(Observacao_.deleted.equal(false)))
                        .order(Observacao_.data)
                        .build()
                        .find();

            } else if (id_safxqua != null && !id_safxqua.isEmpty()) {
                Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaVisfin() - id_safxqua: " + id_safxqua);

                list = observacaoBox.query(Observacao_.id_safxqua.equal(id_safxqua)
                                .and(Observacao_.deleted.equal(false)))
                        .order(Observacao_.data)
                        .build()
                        .find();
            } else {
                // No key was set, so an empty list is returned and never null.
                list = new ArrayList<>();
            }

            return list;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaObservacao() ERRO: " + e.getMessage());
            // Null signals a failed query to the caller, as opposed to an empty result.
            return null;
        }
    }

    // RECUPERA O CAMINHAMENTO DA QUADRA
    private void recuperaCaminhamento() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaCaminhamento()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // listaCaminhamento is replaced by the query result, which can be null on a
                    // failure.
                    listaCaminhamento = queryBuscaCaminhamento();
                    // Chain step 1 of 6. Each step starts the next only from its UI callback, so
                    // the order is always caminhamento, camxpon, foto, visfin, ids, finalização. A
                    // failure or a detached fragment stops the chain there.
                    getActivity().runOnUiThread(() -> {
                        // If the activity is already gone, getActivity() is null here, and the
                        // NullPointerException falls into the catch below.
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            // Null means the query failed and empty means nothing was found. Both
                            // are only logged, and the chain goes on.
                            if (listaCaminhamento == null || listaCaminhamento.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Caminhamento NÃO encontrada");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Caminhamento encontrada");
                            }

                            recuperaCamxpon();
                        }
                    });

                } catch (Exception e) {
                    // On error the chain stops at this step. Hiding lnProgresso keeps the progress
                    // view from staying on screen with nothing left running.
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaCaminhamento()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaCaminhamento()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                return null;
            }

        });
    }

    private List<Caminhamento> queryBuscaCaminhamento() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaCaminhamento() ");
        try {
            List<Caminhamento> list = null;

            // Only rows of this quadra with tipo "Caminhamento" that are not deleted. No order is
            // set.
            list = caminhamentoBox.query(Caminhamento_.id_quadra.equal(id_quadra)
                            .and(Caminhamento_.tipo.equal("Caminhamento"))
                            .and(Caminhamento_.deleted.equal(false)))
                    .build()
                    .find();


            return list;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaCaminhamento() ERRO: " + e.getMessage());
            return null;
        }
    }

    // RECUPERA A camxpon DA QUADRA
    private void recuperaCamxpon() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaCamxpon()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // listaCamxpon is replaced by the query result, which can be null on a
                    // failure.
                    listaCamxpon = queryBuscaCamxpon();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaCamxpon == null || listaCamxpon.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Camxpon NÃO encontrada");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Camxpon encontrada");
                            }

                            recuperaFoto();
                        }
                    });

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaCamxpon()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaCamxpon()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                return null;
            }

        });
    }

    private List<Camxpon> queryBuscaCamxpon() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaCamxpon() ");
        try {
            List<Camxpon> list = null;

            // Every non-deleted Camxpon of the quadra, in no set order.
            list = camxponBox.query(Camxpon_.id_quadra.equal(id_quadra)
                            .and(Camxpon_.deleted.equal(false)))
                    .build()
                    .find();


            return list;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaCamxpon() ERRO: " + e.getMessage());
            return null;
        }
    }

    // RECUPERA AS FOTOS DA QUADRA
    private void recuperaFoto() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaFoto()");
        // Kept in a field, unlike the tasks of the first two steps.
        taskFoto = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // mListFotos is replaced by the query result, which can be null on a failure.
                    mListFotos = queryBuscaFoto();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (mListFotos == null || mListFotos.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Fotos NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Foto encontrada");
                            }

                            // Shared through a static field on MyApp. This is null when
                            // queryBuscaFoto failed and an empty list when no id was set.
                            MyApp.todasFotoQuadra = mListFotos;

                            recuperaVisfin();
                        }
                    });

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva Erro no recuperaFoto()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaFoto()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                return null;
            }


        };

        runAsyncTask(taskFoto);

    }

    private List<Foto> queryBuscaFoto() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaFoto() ");
        try {
            List<Foto> list = null;

            // Same precedence as queryBuscaVisfin: id_safxquaxvar first, then id_safxqua. With
            // neither set, the result is an empty list.
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaVisfin() - id_safxquaxvar: " + id_safxquaxvar);

                list = fotoBox.query(Foto_.id_safxquaxvar.equal(id_safxquaxvar)
                                .and(Foto_.deleted.equal(false)))
                        .order(Foto_.data)
                        .build()
                        .find();

            } else if (id_safxqua != null && !id_safxqua.isEmpty()) {
                Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaVisfin() - id_safxqua: " + id_safxqua);

                list = fotoBox.query(Foto_.id_safxqua.equal(id_safxqua)
                                .and(Foto_.deleted.equal(false)))
                        .order(Foto_.data)
                        .build()
                        .find();

            } else {
                list = new ArrayList<>();
            }
            return list;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaFoto() ERRO: " + e.getMessage());
            return null;
        }
    }

    // RECUPERA AS VISFIN DA QUADRA
    private void recuperaVisfin() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaVisfin()");
        taskVisfin = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // listaVisfins is written on the background thread and read in the UI callback
                    // below.
                    listaVisfins = queryBuscaVisfin();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaVisfins == null || listaVisfins.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Visfins NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Visfin encontrada " + listaVisfins.size());
                            }

                            // Raw list shared through MyApp. It is ordered by data, ponto,
                            // id_praga, id_tamanho and nome_valor as set in queryBuscaVisfin.
                            MyApp.todasVistoriasQuadraBruto = listaVisfins;
                            recuperaIds();
                        }
                    });

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaVisfin()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaVisfin()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                return null;
            }


        };
        runAsyncTask(taskVisfin);

    }

    private List<Visfin> queryBuscaVisfin() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaVisfin() ");
        try {
            List<Visfin> list = null;

            // id_safxquaxvar takes precedence over id_safxqua. With neither set, the result is an
            // empty list rather than null, which keeps "no key" apart from "query failed".
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaVisfin() - id_safxquaxvar: " + id_safxquaxvar);

                // All filters must match: the same dataString and id_usuario, only tipo "AVA" and
                // not deleted. Each order() call adds a tie-breaker after the ones before it, so
                // rows are sorted by data first and by nome_valor last.
                list = visfinBox.query(Visfin_.id_safxquaxvar.equal(id_safxquaxvar)
                                .and(Visfin_.dataString.equal(dataString))
                                .and(Visfin_.id_usuario.equal(id_usuario))
                                .and(Visfin_.tipo.equal("AVA"))
                                .and(Visfin_.deleted.equal(false)))
                        .order(Visfin_.data)
                        .order(Visfin_.ponto)
                        .order(Visfin_.id_praga)
                        .order(Visfin_.id_tamanho)
                        .order(Visfin_.nome_valor)
                        .build()
                        .find();

            } else if (id_safxqua != null && !id_safxqua.isEmpty()) {
                Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaVisfin() - id_safxqua: " + id_safxqua);

                list = visfinBox.query(Visfin_.id_safxqua.equal(id_safxqua)
                                .and(Visfin_.deleted.equal(false))
                                .and(Visfin_.dataString.equal(dataString))
                                .and(Visfin_.id_usuario.equal(id_usuario))
                                .and(Visfin_.tipo.equal("AVA")))
                        .order(Visfin_.data)
                        .order(Visfin_.ponto)
                        .order(Visfin_.id_praga)
                        .order(Visfin_.id_tamanho)
                        .order(Visfin_.nome_valor)
                        .build()
                        .find();
            } else {
                // The caller treats null as an error and an empty list as "no records".
                list = new ArrayList<>();
            }

            return list;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaVisfin() ERRO: " + e.getMessage());
            return null;
        }
    }

    // PEGA OS IDs DAS PRAGAS USADAS NA SAFRA ATUAL PARA SALVA-LOS NO SHAREDPREFERENCES
    private void recuperaIds() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaIds()");
        taskIdsPragas = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<String> list = queryBuscaIdsPragas();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (list == null || list.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - IDs de pragas usadas NÃO encontradas");
                                // Null and empty results are both saved as null, so a stored empty
                                // list never comes out of this step.
                                saveListIdPragasSharedPref(null);
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - IDs de pragas usadas encontrada");
                                saveListIdPragasSharedPref(list);
                            }

                            // Runs only while the fragment is attached, so getResources() has a
                            // context. Any later change to the finish step must keep this check.
                            tvStatusAtualizacao.setText(getResources().getString(R.string.finalizando));
                            finalizaRecuperacao();
                        }
                    });

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva Erro no recuperaIds()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaIds()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                return null;
            }


        };

        runAsyncTask(taskIdsPragas);

    }

    private List<String> queryBuscaIdsPragas() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaIdsPragas() ");
        try {
            List<String> list = null;

            // Unlike the other queries, this one is not limited to the quadra, tipo, user or
            // deleted flag. It reads every Visfin of the current safra that has an id_praga.
            PropertyQuery result = visfinBox.query(Visfin_.id_safra.equal(appGeral.getId_safra())
                            .and(Visfin_.id_praga.notNull()))
                    .build()
                    .property(Visfin_.id_praga)
                    .distinct();

            // distinct() collapses repeated ids. For example, rows with pragas A, B, A give ["A",
            // "B"].
            String[] ids = result.findStrings();

            // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add to
            // or remove from it.
            list = Arrays.asList(ids);
            return list;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaIdsPragas() ERRO: " + e.getMessage());
            return null;
        }
    }

    // Executa uma AsyncTask de acordo com a versao mais nova ou nao do android
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        // Uses the thread pool explicitly on API 11 and above, so these tasks do not wait on the
        // serial default executor. Older versions use plain execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
    }

    // VERIFICA SE A ID DA PRAGA ESTA CONTIDA NA LISTA
    private boolean verificaLista(String idPraga, List<Grupradet> listaRadet) {
        // Returns true on the first match and false for an empty list. The comparison runs on
        // getId_praga() of each item.
        boolean contem = false;
        for (Grupradet rad : listaRadet) {
            if (rad.getId_praga().equals(idPraga)) {
                contem = true;
                break;
            }
        }
        return contem;
    }

    private boolean verificaListaGrupra(String id_grupraa, List<Grupradet> list) {
        boolean contem = false;
        for (Grupradet rad : list) {
            // Items with a null id_grupraadi are skipped, so a null id_grupraa never matches.
            if (rad.getId_grupraadi() != null && rad.getId_grupraadi().equals(id_grupraa)) {
                contem = true;
                break;
            }
        }
        return contem;
    }

    // FINALIZA RECUPERAÇÃO
    private void finalizaRecuperacao() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - finalizaRecuperacao()");
        // Last step. realizaFinalizacao runs off the UI thread, and finalizaFinal runs on it
        // afterwards.
        taskUsuario = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    realizaFinalizacao();

                    getActivity().runOnUiThread(() -> {
                        // This UI block does not repeat the isAdded/isDestroyed check that the
                        // earlier steps make.
                        if (lnProgresso.getVisibility() == View.VISIBLE) {
                            lnProgresso.setVisibility(View.GONE);
                        }

                        finalizaFinal();

                        Logcat.w("renviTo", "FragmentVisfinHisAva - finalizaRecuperacao()ACABOU");
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no finalizaRecuperacao()\n\n" + e.getMessage());
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no finalizaRecuperacao()\n\n" + e.getMessage());
                    // Same error handling as the other steps: the error is recorded and the
                    // progress view is hidden. finalizaFinal is then never called.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }


        };

        runAsyncTask(taskUsuario);

    }

    /**
     * Links the fetched lists to each other, publishes the results into MyApp statics and
     * SharedPreferences, and rebuilds listParaAdapter from scratch. When safxqua is set, appGeral,
     * listaConxempxculs, listParaAdapter and listaPragaEncontrada must be non-null and the
     * fragment must be attached, because getActivity() is used while building items.
     */
    private void realizaFinalizacao() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - realizaFinalizacao()");
        // MyApp.listaPraga is cleared first, so it ends empty when listaPraga is null and
        // otherwise holds only this run's pragas.
        MyApp.listaPraga.clear();
        if (this.listaPraga != null) {
            for (Praga praga : this.listaPraga == null ? new ArrayList<Praga>() : this.listaPraga) {
                if (praga.isPostam() && this.listaTamanho != null) {
                    ArrayList tamanhos = new ArrayList();
                    for (Tamanho tamanho : this.listaTamanho) {
                        if (tamanho.getId_praga().equals(praga.getId())) {
                            if (tamanho.isValpre() && this.listaValpre != null) {
                                ArrayList valpresTamanho = new ArrayList();
                                for (Valpre valpre : this.listaValpre) {
                                    // A tamanho's valpres are those with its id, and the list
                                    // stays empty when the tamanho is inactive.
                                    if (valpre.getId_tamanho() != null && valpre.getId_tamanho().equals(tamanho.getId()) && tamanho.isAtivo()) {
                                        valpresTamanho.add(valpre);
                                    }
                                }
                                Collections.sort(valpresTamanho);
                                tamanho.setValpreList(valpresTamanho);
                            }
                            tamanhos.add(tamanho);
                        }
                    }
                    Collections.sort(tamanhos);
                    praga.setTamanhoList(tamanhos);
                }
                // listaValpre is not checked for null here, so it must be set whenever a praga has
                // valpre. Praga-level valpres are the active ones with no tamanho.
                if (praga.isValpre()) {
                    ArrayList valpresPraga = new ArrayList();
                    for (Valpre valpre : this.listaValpre) {
                        if (valpre.getId_tamanho() == null && valpre.getId_praga() != null && valpre.getId_praga().equals(praga.getId()) && valpre.isAtivo()) {
                            valpresPraga.add(valpre);
                        }
                    }
                    Collections.sort(valpresPraga);
                    praga.setValpreList(valpresPraga);
                }
                MyApp.listaPraga.add(praga);
            }
        }
        // The group's id_praga is overwritten by each detail, so it ends as the last detail's
        // value. Details for A then B give B, and a null on the last detail leaves it null.
        if (this.listaGrupras != null && this.listaGrupradets != null) {
            for (Grupra grupra : this.listaGrupras) {
                grupra.setListaGrupra(StreamSupport.stream(this.listaGrupradets)
                        .filter(detalhe -> detalhe.getId_grupra().equals(grupra.getId()))
                        .collect(Collectors.toList()));
                for (Grupradet grupradet : grupra.getListaGrupra()) {
                    if (grupradet.getId_tamanho() != null) {
                        grupradet.setTamanho(Tamanho.recuperaList(this.listaTamanho, grupradet.getId_tamanho()));
                    }
                    if (grupradet.getId_praga() != null) {
                        grupradet.setPraga(Praga.recuperaList(this.listaPraga, grupradet.getId_praga()));
                    }
                    grupra.setId_praga(grupradet.getId_praga());
                }
            }
        }
        if (this.safxqua != null) {
            if (this.safxqua.getId_cultura() != null && this.listaCulturas != null) {
                Safxqua safxqua = this.safxqua;
                safxqua.setCultura(MyApp.clone(Cultura.recuperaList(this.listaCulturas, safxqua.getId_cultura())));
            }
            // The variety record's culture replaces the safra's culture when both are present.
            if (this.safxquaxvar != null && this.safxquaxvar.getId_cultura() != null && this.listaCulturas != null) {
                this.safxqua.setCultura(MyApp.clone(Cultura.recuperaList(this.listaCulturas, this.safxquaxvar.getId_cultura())));
            }
            if (this.safxqua.getId_quadra() != null && this.listaQuadras != null) {
                this.quadra = Quadra.recuperaList(this.listaQuadras, this.safxqua.getId_quadra());
                this.safxqua.setQuadra(this.quadra);
            }
            if (this.listaSafxquaxvars != null && this.listaSafxquaxvars.size() > 0) {
                List<Safxquaxvar> safxquaxvarsDaSafra = new ArrayList<>();
                List<Variedade> variedades = new ArrayList<>();
                for (Safxquaxvar safxquaxvar : this.listaSafxquaxvars) {
                    if (safxquaxvar.getId_safxqua().equals(this.safxqua.getId())) {
                        safxquaxvar.setVariedade(Variedade.recuperaList(this.listaVariedades, safxquaxvar.getId_variedade()));
                        safxquaxvarsDaSafra.add(safxquaxvar);
                        variedades.add(safxquaxvar.getVariedade());
                    }
                    // Written on every pass, so the value kept is the list as it stands after the
                    // last record. If no record belongs to this safra, an empty list is published,
                    // not null.
                    if (this.safxquaxvar == null && !this.safxqua.isSepvar()) {
                        this.appGeral.mListVariedadeQuadra = variedades;
                        saveListVariedadeSharedPref(variedades);
                    }
                }
            } else {
                // With no variety records, null is saved.
                saveListVariedadeSharedPref(null);
            }
            this.appGeral.safxqua = this.safxqua;
            this.appGeral.safxquaxvar = this.safxquaxvar;
            // listaConxempxculs must be non-null. When any record has the safra's culture, the
            // list's first record is stored. Otherwise an empty Conxempxcul is kept in memory and
            // null is saved.
            if (this.listaConxempxculs.size() > 0 && StreamSupport.stream(this.listaConxempxculs)
                    .filter(candidato -> candidato.getId_cultura().equals(this.safxqua.getId_cultura()))
                    .collect(Collectors.toList()).size() > 0) {
                this.conxempxcul = this.listaConxempxculs.get(0);
                saveConxempxculShared(this.conxempxcul);
            } else {
                this.conxempxcul = new Conxempxcul();
                saveConxempxculShared(null);
            }
            this.lista_vistorias_todas_agrupado = new ArrayList<>();
            List<Visfin> visfinsDoDia = new ArrayList<>();
            // The adapter list is cleared so repeated runs do not duplicate rows.
            this.listParaAdapter.clear();
            this.lista_vistorias_todas_datas = new ArrayList<>();
            this.lista_Visfin_data_TMP = new ArrayList<>();
            List<String> datas = new ArrayList<>();
            if (this.listaVisfins != null) {
                String ultimaData = "";
                for (Visfin visfin : this.listaVisfins) {
                    if (this.safxqua != null && this.safxqua.getDatpla() != null) {
                        Date date = this.appGeral.dataStringToDate(visfin.getDataString());
                        Date datpla = this.safxqua.getDatpla();
                        // Days after planting are whole days between the visit and the planting
                        // date, in either direction. For example, 10 days and 12 hours gives 10.
                        visfin.setDae((int) (Math.abs(date.getTime() - datpla.getTime()) / 86400000L));
                    }
                    // Only a change from the previous entry's date adds a new date. A date appears
                    // once in datas only when listaVisfins is grouped by date; a date that
                    // reappears after another date is added again. The "" + prefix turns a null
                    // date string into the text "null", which is then compared like any other
                    // date.
                    if (ultimaData.isEmpty()) {
                        datas.add("" + visfin.getDataString());
                        ultimaData = "" + visfin.getDataString();
                    } else if (!ultimaData.equals("" + visfin.getDataString())) {
                        datas.add("" + visfin.getDataString());
                        ultimaData = "" + visfin.getDataString();
                    }
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(this.appGeral.dataStringToDate(visfin.getDataString()).getTime());
                    // Only entries dated today
                    // on the device clock get praga and tamanho filled here and join visfinsDoDia.
                    if (Calendar.getInstance().get(Calendar.YEAR) == instance.get(Calendar.YEAR) && Calendar.getInstance().get(Calendar.DAY_OF_YEAR) == instance.get(Calendar.DAY_OF_YEAR)) {
                        if (visfin.getId_praga() != null && !visfin.getId_praga().isEmpty() && this.listaPraga != null) {
                            Praga praga = Praga.recuperaList(this.listaPraga, visfin.getId_praga());
                            if (praga.getDescricao() == null || praga.getDescricao().isEmpty()) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - praga vazia");
                            }
                            // Today's entries get a MyApp.clone of the praga, while
                            // listaPragaEncontrada receives the list instance itself.
                            visfin.setPraga(MyApp.clone(praga));
                            visfin.setNome_praga(praga.getDescricao());
                            this.listaPragaEncontrada.add(praga);
                        }
                        if (visfin.getId_tamanho() != null && !visfin.getId_tamanho().isEmpty() && this.listaTamanho != null) {
                            Tamanho tamanho = Tamanho.recuperaList(this.listaTamanho, visfin.getId_tamanho());
                            visfin.setTamanho(MyApp.clone(tamanho));
                            visfin.setNome_tamanho(tamanho.getDescricao());
                            visfin.setOrdem_tamanho(tamanho.getOrdem());
                        }
                        visfinsDoDia.add(visfin);
                    }
                }
                List<Visfin> visfinsPorData = new ArrayList<>();
                for (String data : datas) {
                    Visfin visfinData = new Visfin();
                    visfinData.setDataString(data);
                    List<Visfin> visfinsDaData = new ArrayList<>();
                    for (Visfin visfin : this.listaVisfins) {
                        // id_usuario is set from every entry, matching or not, so the date row
                        // ends with the user of the last entry in listaVisfins.
                        visfinData.setId_usuario(visfin.getId_usuario());
                        if (("" + visfin.getDataString()).equals(data)) {
                            // data and datvisfinDate come from the last entry of this date.
                            visfinData.setData(visfin.getData());
                            visfinData.setDatvisfinDate(this.appGeral.dataStringToDate(visfin.getDataString()));
                            // Entries already filled by the today pass keep what they got there.
                            // The other entries get the list instances of praga and tamanho.
                            if (visfin.getPraga() == null && visfin.getId_praga() != null && !visfin.getId_praga().isEmpty() && this.listaPraga != null) {
                                Praga praga = Praga.recuperaList(this.listaPraga, visfin.getId_praga());
                                if (praga.getDescricao() == null || praga.getDescricao().isEmpty()) {
                                    Logcat.w("renviTo", "FragmentVisfinHisAva - praga vazia");
                                }
                                visfin.setPraga(praga);
                                visfin.setNome_praga(praga.getDescricao());
                            }
                            if (visfin.getTamanho() == null && visfin.getId_tamanho() != null && !visfin.getId_tamanho().isEmpty() && this.listaTamanho != null) {
                                Tamanho tamanho = Tamanho.recuperaList(this.listaTamanho, visfin.getId_tamanho());
                                visfin.setTamanho(tamanho);
                                visfin.setNome_tamanho(tamanho.getDescricao());
                                visfin.setOrdem_tamanho(tamanho.getOrdem());
                            }
                            // Each sub entry is a MyApp.clone of its listaVisfins entry. Later
                            // changes to sub entries, such as tipo or quapon, are made on those
                            // clones.
                            visfinsDaData.add(MyApp.clone(visfin));
                        }
                    }
                    visfinData.setListaSub(MyApp.clone(visfinsDaData));
                    visfinsPorData.add(visfinData);
                }
                // Today's entries are published before group and formula rows are added to the
                // date rows.
                MyApp.listVisfinAvaDiaAtual_app = visfinsDoDia;
                saveListVisfinDiaAtualSharedPref(visfinsDoDia);
                for (Visfin visfinData : visfinsPorData) {
                    Logcat.w("renviTo", "FragmentVisfinHisAva - Data: " + visfinData.getDataString());
                    HashMap<String, List<String>> pontos = new HashMap<>();
                    HashMap<String, List<String>> usuarios = new HashMap<>();
                    // A date row whose data is 0 or less is not added to
                    // lista_vistorias_todas_datas and gets no lista_Sub_PLANTA.
                    if (visfinData.getData() > 0L) {
                        visfinData.tipoOrdenacao = "data";
                        visfinData.setCom_foto(temFoto(visfinData.getData()));
                        // Reset for each date, so the lista_Sub_PLANTA attached to a row holds
                        // only what was gathered during that date's loop.
                        this.lista_Visfin_data_TMP = new ArrayList<>();
                        // get(0) is safe because every date in datas came from at least one entry.
                        // maiorPonto is the highest point number on the date; points 1, 3 and 2
                        // give 3. It is the quapon passed to each sub entry and to both grouping
                        // calls.
                        int maiorPonto = visfinData.getListaSub().get(0).getPonto();
                        for (Visfin subVisfin : visfinData.getListaSub()) {
                            if (subVisfin.getPonto().intValue() > maiorPonto) {
                                maiorPonto = subVisfin.getPonto();
                            }
                        }
                        for (Visfin subVisfin : visfinData.getListaSub()) {
                            // Keys are "usuario_ponto", so pontos.size() is the number of distinct
                            // user and point pairs. For example, user A at points 1 and 2 plus
                            // user B at point 1 gives 3. This count, not maiorPonto, becomes the
                            // row's quapon and each lista_Sub_PLANTA entry's quapon.
                            if (!pontos.containsKey(subVisfin.getId_usuario() + "_" + subVisfin.getPonto())) {
                                List<String> chaves = new ArrayList<>();
                                chaves.add(subVisfin.getId_usuario() + "_" + subVisfin.getPonto());
                                pontos.put(subVisfin.getId_usuario() + "_" + subVisfin.getPonto(), chaves);
                            } else {
                                pontos.get(subVisfin.getId_usuario() + "_" + subVisfin.getPonto()).add(subVisfin.getId_usuario() + "_" + subVisfin.getPonto());
                            }
                            if (!pontos.containsKey(subVisfin.getId_usuario())) {
                                List<String> chaves = new ArrayList<>();
                                chaves.add(subVisfin.getId_usuario() + "_" + subVisfin.getPonto());
                                usuarios.put(subVisfin.getId_usuario(), chaves);
                            } else {
                                usuarios.get(subVisfin.getId_usuario()).add(subVisfin.getId_usuario());
                            }
                            subVisfin.tipoOrdenacao = "tipo";
                            long quantidadePontos = maiorPonto;
                            subVisfin.setQuapon(quantidadePontos);
                            if (subVisfin.isAbertura()) {
                                subVisfin.setTipo("ZABERTURA");
                            }
                            adicionaVisfinAgrupadoEmData(subVisfin, quantidadePontos);
                            adicionaVisfinAgrupado_tablet(MyApp.clone(subVisfin), quantidadePontos);
                            // The date row ends with the tipo of its last sub entry. Opening
                            // entries contribute "ZABERTURA".
                            visfinData.setTipo(subVisfin.getTipo());
                        }
                        Collections.sort(this.lista_Visfin_data_TMP);
                        visfinData.setQuapon((long) pontos.size());
                        // Names are joined with ", ", using prinom when present and nome
                        // otherwise. A user with no record or a null nome adds nothing but still
                        // gets the separator.
                        if (this.listaUsuarios != null && this.listaUsuarios.size() > 0 && usuarios.size() > 0) {
                            StringBuilder nomes = new StringBuilder();
                            for (Map.Entry<String, List<String>> entry : usuarios.entrySet()) {
                                if (nomes.length() > 0) {
                                    nomes.append(", ");
                                }
                                Filialusuario filialusuario = Filialusuario.recuperaList(this.listaUsuarios, entry.getKey());
                                if (filialusuario != null && filialusuario.getNome() != null) {
                                    nomes.append(filialusuario.getPrinom() != null ? filialusuario.getPrinom() : filialusuario.getNome());
                                }
                            }
                            visfinData.setNomusu(nomes.toString());
                        }
                        visfinData.lista_Sub_PLANTA = this.lista_Visfin_data_TMP;
                        // Every observation dated on this row is marked as used, but only the last
                        // one stays attached to the row.
                        if (this.listaObservacao != null && this.listaObservacao.size() > 0) {
                            for (Observacao observacao : this.listaObservacao) {
                                if (("" + observacao.getDataString()).equals(visfinData.getDataString())) {
                                    visfinData.setObservacao(observacao);
                                    observacao.setJa_utilizado(true);
                                }
                            }
                        }
                        this.lista_vistorias_todas_datas.add(visfinData);
                    }
                    // Each entry gets the distinct user and point count, overwriting the
                    // maiorPonto value it received earlier.
                    if (visfinData.lista_Sub_PLANTA != null) {
                        for (Visfin subVisfin : visfinData.lista_Sub_PLANTA) {
                            subVisfin.setQuapon((long) pontos.size());
                            visfinData.setQuapon((long) pontos.size());
                        }
                    }
                }
                // Observations with no matching date become rows of their own, with no
                // lista_Sub_PLANTA and an empty tipoOrdenacao. id_tamanho carries the observation
                // id. nomusu is left empty when the user is unknown.
                if (this.listaObservacao != null && this.listaObservacao.size() > 0) {
                    for (Observacao observacao : this.listaObservacao) {
                        if (!observacao.isJa_utilizado()) {
                            Visfin visfinObservacao = new Visfin();
                            visfinObservacao.setDataString(observacao.getDataString());
                            visfinObservacao.setData(observacao.getDataLong());
                            visfinObservacao.setDatvisfinDate(observacao.getData());
                            visfinObservacao.setObservacao(observacao);
                            visfinObservacao.setId_tamanho(observacao.getId());
                            visfinObservacao.setId_usuario(observacao.getId_usuario());
                            if (this.listaUsuarios != null && this.listaUsuarios.size() > 0) {
                                Filialusuario filialusuario = Filialusuario.recuperaList(this.listaUsuarios, observacao.getId_usuario());
                                String nomeUsuario = "";
                                if (filialusuario != null && filialusuario.getNome() != null) {
                                    StringBuilder builder = new StringBuilder();
                                    builder.append(nomeUsuario);
                                    builder.append(filialusuario.getPrinom() != null ? filialusuario.getPrinom() : filialusuario.getNome());
                                    nomeUsuario = builder.toString();
                                }
                                visfinObservacao.setNomusu(nomeUsuario);
                            }
                            visfinObservacao.tipoOrdenacao = "";
                            this.lista_vistorias_todas_datas.add(visfinObservacao);
                        }
                    }
                }
                // These are the same list objects, so the MyApp fields also reflect the sorting
                // and the entries added below.
                MyApp.todasVistoriasQuadraPorData = this.lista_vistorias_todas_datas;
                MyApp.todasVistoriasQuadra = this.lista_vistorias_todas_agrupado;
                MyApp.todasObservacaoQuadra = this.listaObservacao;
                // Sorted before formulas and groups, so the rows those steps work on are already
                // in order.
                Collections.sort(this.lista_vistorias_todas_datas);
                for (Visfin visfin : this.lista_vistorias_todas_datas) {
                    if (visfin.lista_Sub_PLANTA != null) {
                        List<String> idsTamanho = new ArrayList<>();
                        for (Visfin subVisfin : visfin.lista_Sub_PLANTA) {
                            // Each entry's final value is set from its own quapon, which the date
                            // loop set to the distinct user and point count.
                            setaValorFinal(subVisfin.getQuapon(), visfin.lista_Sub_PLANTA, subVisfin);
                            if (subVisfin.getId_tamanho() != null) {
                                idsTamanho.add(subVisfin.getId_tamanho());
                            }
                        }
                        // Formulas run for every tamanho of every praga in listaPraga on every
                        // date row, even for pragas not seen on that date. Placeholders for absent
                        // entries resolve to 0.0 or "(0)", so a formula can still produce an entry
                        // on such a date.
                        for (Praga praga : this.listaPraga) {
                            if (praga.getTamanhoList() != null) {
                                for (Tamanho tamanho : praga.getTamanhoList()) {
                                    Estatistica estatistica = new Estatistica();
                                    // Only tamanhos flagged esclan with a non-empty formula
                                    // produce computed entries. They are appended to the date row
                                    // after setaValorFinal has run for the entries already there.
                                    if (tamanho.isEsclan() && tamanho.getFormula() != null && !tamanho.getFormula().isEmpty()) {
                                        // Each quoted placeholder of the formula is replaced by the value it
                                        // stands for, then the expression is evaluated into a new entry.
                                        String formula = tamanho.getFormula();
                                        // Every quoted 'qtdePonto' becomes the date row's point
                                        // count before any other placeholder is handled. For
                                        // example, "'qtdePonto'*2" with quapon 5 becomes "5*2".
                                        // The loop tests for the bare word but replaces only the
                                        // quoted form, so the word must appear in a formula only
                                        // inside quotes.
                                        while (formula.contains("qtdePonto")) {
                                            formula = formula.replace("'qtdePonto'", "" + visfin.getQuapon());
                                        }
                                        String expressao = formula;
                                        // 'id_tamanho=X' stands for the sum of getValor over this
                                        // date's entries whose id_tamanho is X. For example,
                                        // "'id_tamanho=X'/'qtdePonto'" with two X entries worth 2
                                        // and 4 and quapon 3 becomes "(6.0)/3", which evaluates to
                                        // 2. When no entry is X, the sum of an empty summary is
                                        // 0.0. This key never matches inside the longer keys such
                                        // as "id_tamanho_qtde=", because those have an underscore
                                        // right after "id_tamanho".
                                        if (expressao.contains("id_tamanho=")) {
                                            do {
                                                String trecho = expressao.substring(expressao.indexOf("id_tamanho="));
                                                // The marker runs from the key to the next single
                                                // quote, so a placeholder must be written as
                                                // 'key=id' with both quotes. Without a closing
                                                // quote, indexOf returns -1 and substring throws.
                                                // Only the exact text "'marker'" is replaced, and
                                                // the do-while repeats as long as the key text
                                                // appears anywhere in the expression.
                                                String marcador = trecho.substring(0, trecho.indexOf("'"));
                                                String idTamanho = marcador.replace("id_tamanho=", "");
                                                DoubleSummaryStatistics statistics = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> candidato.getId_tamanho() != null
                                                                && candidato.getId_tamanho().equals(idTamanho))
                                                        .collect(Collectors.summarizingDouble(Visfin::getValor));
                                                double sum = statistics.getSum();
                                                expressao = expressao.replace("'" + marcador + "'", "(" + sum + ")");
                                            } while (expressao.contains("id_tamanho="));
                                            // Each placeholder family is evaluated right after its
                                            // own substitution. A formula that mixes families
                                            // therefore gets one evaluation attempt per family
                                            // present, and each attempt still carries the later
                                            // families' unreplaced placeholders. Any exception
                                            // from MyApp.eval is swallowed and that attempt adds
                                            // nothing. Every attempt that succeeds adds its own
                                            // entry.
                                            try {
                                                double eval = MyApp.eval(expressao);
                                                // The computed entry is a clone of the date's first
                                                // non-opening entry. It keeps that entry's date,
                                                // tipo, point count and other fields; only praga,
                                                // tamanho, final value, its text and the size order
                                                // are replaced. When every entry of the date is an
                                                // opening entry, nothing is added.
                                                List<Visfin> semAbertura = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> !candidato.isAbertura())
                                                        .collect(Collectors.toList());
                                                if (semAbertura.size() > 0) {
                                                    Visfin calculado = MyApp.clone(semAbertura.get(0));
                                                    calculado.setPraga(praga);
                                                    calculado.setTamanho(tamanho);
                                                    calculado.setValor_final(eval);
                                                    // DecimalFormat follows the default locale. Where
                                                    // the decimal separator is a comma, 2.0 prints as
                                                    // "2,00" and is shown as "2", while 2.5 stays
                                                    // "2,50". Where the separator is a dot, the ",00"
                                                    // replace never matches and "2.00" is kept.
                                                    calculado.setDescricao_valor_final(new DecimalFormat("#0.00").format(eval).replace(",00", ""));
                                                    calculado.setOrdem_tamanho(tamanho.getOrdem());
                                                    visfin.lista_Sub_PLANTA.add(calculado);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        if (expressao.contains("id_tamanho_qtde=")) {
                                            do {
                                                String trecho = expressao.substring(expressao.indexOf("id_tamanho_qtde="));
                                                String marcador = trecho.substring(0, trecho.indexOf("'"));
                                                String idTamanho = marcador.replace("id_tamanho_qtde=", "");
                                                List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> candidato.getId_tamanho() != null
                                                                && candidato.getId_tamanho().equals(idTamanho))
                                                        .collect(Collectors.toList());
                                                if (encontrados.size() > 0) {
                                                    // Repetitions are read only from the first matching
                                                    // entry and must be a comma-separated list of
                                                    // numbers. For example, "3,0,5" gives 3.0, 0.0 and
                                                    // 5.0. A null or non-numeric item, including the
                                                    // empty text, throws here, and no catch inside this
                                                    // method covers this loop.
                                                    List<String> valores = Arrays.asList(encontrados.get(0).getRepeticoes().split(","));
                                                    List<Double> repeticoes = new ArrayList<>();
                                                    for (String valor : valores) {
                                                        repeticoes.add(Double.valueOf(Double.parseDouble(valor)));
                                                    }
                                                    estatistica.setList(repeticoes);
                                                    // 'id_tamanho_qtde=X' becomes the count of
                                                    // repetitions, zeros included: "3,0,5" gives "(3)".
                                                    // A text of only commas splits to an empty array and
                                                    // gives "(0)". With no X entry on the date, the
                                                    // placeholder also becomes "(0)".
                                                    expressao = expressao.replace("'" + marcador + "'", "(" + repeticoes.size() + ")");
                                                } else {
                                                    expressao = expressao.replace("'" + marcador + "'", "(0)");
                                                }
                                            } while (expressao.contains("id_tamanho_qtde="));
                                            try {
                                                double eval = MyApp.eval(expressao);
                                                List<Visfin> semAbertura = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> !candidato.isAbertura())
                                                        .collect(Collectors.toList());
                                                if (semAbertura.size() > 0) {
                                                    Visfin calculado = MyApp.clone(semAbertura.get(0));
                                                    calculado.setPraga(praga);
                                                    calculado.setTamanho(tamanho);
                                                    calculado.setValor_final(eval);
                                                    calculado.setDescricao_valor_final(new DecimalFormat("#0.00").format(eval).replace(",00", ""));
                                                    calculado.setOrdem_tamanho(tamanho.getOrdem());
                                                    visfin.lista_Sub_PLANTA.add(calculado);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        if (expressao.contains("id_tamanho_soma=")) {
                                            do {
                                                String trecho = expressao.substring(expressao.indexOf("id_tamanho_soma="));
                                                String marcador = trecho.substring(0, trecho.indexOf("'"));
                                                String idTamanho = marcador.replace("id_tamanho_soma=", "");
                                                List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> candidato.getId_tamanho() != null
                                                                && candidato.getId_tamanho().equals(idTamanho))
                                                        .collect(Collectors.toList());
                                                if (encontrados.size() > 0) {
                                                    List<String> valores = Arrays.asList(encontrados.get(0).getRepeticoes().split(","));
                                                    List<Double> repeticoes = new ArrayList<>();
                                                    for (String valor : valores) {
                                                        repeticoes.add(Double.valueOf(Double.parseDouble(valor)));
                                                    }
                                                    // One Estatistica is shared by all placeholders of
                                                    // this tamanho. setList replaces its data before
                                                    // each read, so each placeholder sees only its own
                                                    // entry's repetitions.
                                                    estatistica.setList(repeticoes);
                                                    expressao = expressao.replace("'" + marcador + "'", "(" + estatistica.getSomaDosElementos() + ")");
                                                } else {
                                                    expressao = expressao.replace("'" + marcador + "'", "(0)");
                                                }
                                            } while (expressao.contains("id_tamanho_soma="));
                                            try {
                                                double eval = MyApp.eval(expressao);
                                                List<Visfin> semAbertura = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> !candidato.isAbertura())
                                                        .collect(Collectors.toList());
                                                if (semAbertura.size() > 0) {
                                                    Visfin calculado = MyApp.clone(semAbertura.get(0));
                                                    calculado.setPraga(praga);
                                                    calculado.setTamanho(tamanho);
                                                    calculado.setValor_final(eval);
                                                    calculado.setDescricao_valor_final(new DecimalFormat("#0.00").format(eval).replace(",00", ""));
                                                    calculado.setOrdem_tamanho(tamanho.getOrdem());
                                                    visfin.lista_Sub_PLANTA.add(calculado);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        if (expressao.contains("id_tamanho_media=")) {
                                            do {
                                                String trecho = expressao.substring(expressao.indexOf("id_tamanho_media="));
                                                String marcador = trecho.substring(0, trecho.indexOf("'"));
                                                String idTamanho = marcador.replace("id_tamanho_media=", "");
                                                List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> candidato.getId_tamanho() != null
                                                                && candidato.getId_tamanho().equals(idTamanho))
                                                        .collect(Collectors.toList());
                                                if (encontrados.size() > 0) {
                                                    List<String> valores = Arrays.asList(encontrados.get(0).getRepeticoes().split(","));
                                                    List<Double> repeticoes = new ArrayList<>();
                                                    for (String valor : valores) {
                                                        repeticoes.add(Double.valueOf(Double.parseDouble(valor)));
                                                    }
                                                    estatistica.setList(repeticoes);
                                                    expressao = expressao.replace("'" + marcador + "'", "(" + estatistica.getMediaAritmetica() + ")");
                                                } else {
                                                    expressao = expressao.replace("'" + marcador + "'", "(0)");
                                                }
                                            } while (expressao.contains("id_tamanho_media="));
                                            try {
                                                double eval = MyApp.eval(expressao);
                                                List<Visfin> semAbertura = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> !candidato.isAbertura())
                                                        .collect(Collectors.toList());
                                                if (semAbertura.size() > 0) {
                                                    Visfin calculado = MyApp.clone(semAbertura.get(0));
                                                    calculado.setPraga(praga);
                                                    calculado.setTamanho(tamanho);
                                                    calculado.setValor_final(eval);
                                                    calculado.setDescricao_valor_final(new DecimalFormat("#0.00").format(eval).replace(",00", ""));
                                                    calculado.setOrdem_tamanho(tamanho.getOrdem());
                                                    visfin.lista_Sub_PLANTA.add(calculado);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        if (expressao.contains("id_tamanho_maximo=")) {
                                            do {
                                                String trecho = expressao.substring(expressao.indexOf("id_tamanho_maximo="));
                                                String marcador = trecho.substring(0, trecho.indexOf("'"));
                                                String idTamanho = marcador.replace("id_tamanho_maximo=", "");
                                                List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> candidato.getId_tamanho() != null
                                                                && candidato.getId_tamanho().equals(idTamanho))
                                                        .collect(Collectors.toList());
                                                if (encontrados.size() > 0) {
                                                    List<String> valores = Arrays.asList(encontrados.get(0).getRepeticoes().split(","));
                                                    List<Double> repeticoes = new ArrayList<>();
                                                    for (String valor : valores) {
                                                        repeticoes.add(Double.valueOf(Double.parseDouble(valor)));
                                                    }
                                                    Double maximo = null;
                                                    for (Double repeticao : repeticoes) {
                                                        if (maximo == null || repeticao > maximo) {
                                                            maximo = repeticao;
                                                        }
                                                    }
                                                    StringBuilder builder = new StringBuilder();
                                                    builder.append("(");
                                                    // For example, "3,0,5" gives "(5.0)". maximo stays
                                                    // null only for an empty list, such as a repetitions
                                                    // text of only commas, and then "(0.0)" is used.
                                                    builder.append(maximo == null ? 0.0 : maximo.doubleValue());
                                                    builder.append(")");
                                                    expressao = expressao.replace("'" + marcador + "'", builder.toString());
                                                } else {
                                                    expressao = expressao.replace("'" + marcador + "'", "(0)");
                                                }
                                            } while (expressao.contains("id_tamanho_maximo="));
                                            try {
                                                double eval = MyApp.eval(expressao);
                                                List<Visfin> semAbertura = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> !candidato.isAbertura())
                                                        .collect(Collectors.toList());
                                                if (semAbertura.size() > 0) {
                                                    Visfin calculado = MyApp.clone(semAbertura.get(0));
                                                    calculado.setPraga(praga);
                                                    calculado.setTamanho(tamanho);
                                                    calculado.setValor_final(eval);
                                                    calculado.setDescricao_valor_final(new DecimalFormat("#0.00").format(eval).replace(",00", ""));
                                                    calculado.setOrdem_tamanho(tamanho.getOrdem());
                                                    visfin.lista_Sub_PLANTA.add(calculado);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        if (expressao.contains("id_tamanho_minimo=")) {
                                            do {
                                                String trecho = expressao.substring(expressao.indexOf("id_tamanho_minimo="));
                                                String marcador = trecho.substring(0, trecho.indexOf("'"));
                                                String idTamanho = marcador.replace("id_tamanho_minimo=", "");
                                                List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> candidato.getId_tamanho() != null
                                                                && candidato.getId_tamanho().equals(idTamanho))
                                                        .collect(Collectors.toList());
                                                if (encontrados.size() > 0) {
                                                    List<String> valores = Arrays.asList(encontrados.get(0).getRepeticoes().split(","));
                                                    List<Double> repeticoes = new ArrayList<>();
                                                    for (String valor : valores) {
                                                        repeticoes.add(Double.valueOf(Double.parseDouble(valor)));
                                                    }
                                                    Double minimo = null;
                                                    for (Double repeticao : repeticoes) {
                                                        if (minimo == null || repeticao < minimo) {
                                                            minimo = repeticao;
                                                        }
                                                    }
                                                    StringBuilder builder = new StringBuilder();
                                                    builder.append("(");
                                                    // For example, "3,0,5" gives "(0.0)". As with the
                                                    // maximum, an empty list falls back to "(0.0)".
                                                    builder.append(minimo == null ? 0.0 : minimo.doubleValue());
                                                    builder.append(")");
                                                    expressao = expressao.replace("'" + marcador + "'", builder.toString());
                                                } else {
                                                    expressao = expressao.replace("'" + marcador + "'", "(0)");
                                                }
                                            } while (expressao.contains("id_tamanho_minimo="));
                                            try {
                                                double eval = MyApp.eval(expressao);
                                                List<Visfin> semAbertura = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> !candidato.isAbertura())
                                                        .collect(Collectors.toList());
                                                if (semAbertura.size() > 0) {
                                                    Visfin calculado = MyApp.clone(semAbertura.get(0));
                                                    calculado.setPraga(praga);
                                                    calculado.setTamanho(tamanho);
                                                    calculado.setValor_final(eval);
                                                    calculado.setDescricao_valor_final(new DecimalFormat("#0.00").format(eval).replace(",00", ""));
                                                    calculado.setOrdem_tamanho(tamanho.getOrdem());
                                                    visfin.lista_Sub_PLANTA.add(calculado);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        if (expressao.contains("id_tamanho_maior_que=")) {
                                            do {
                                                String trecho = expressao.substring(expressao.indexOf("id_tamanho_maior_que="));
                                                String marcador = trecho.substring(0, trecho.indexOf("'"));
                                                String idTamanho = marcador.replace("id_tamanho_maior_que=", "");
                                                List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> candidato.getId_tamanho() != null
                                                                && candidato.getId_tamanho().equals(idTamanho))
                                                        .collect(Collectors.toList());
                                                if (encontrados.size() > 0) {
                                                    List<String> valores = Arrays.asList(encontrados.get(0).getRepeticoes().split(","));
                                                    List<Double> acima = new ArrayList<>();
                                                    String limite;
                                                    // The threshold comes from the first
                                                    // ">inicio...>fim" segment left in the expression.
                                                    // That segment is then removed so it never reaches
                                                    // MyApp.eval. For example,
                                                    // "'id_tamanho_maior_que=X'>inicio(2)>fim" with
                                                    // repetitions "3,0,5" becomes "(2)", since only 3
                                                    // and 5 are strictly above 2. Without a segment the
                                                    // threshold is 0, so only strictly positive values
                                                    // count. A ">inicio" with no ">fim" after it makes
                                                    // substring throw.
                                                    if (expressao.contains(">inicio")) {
                                                        String inicio = expressao.substring(expressao.indexOf(">inicio"));
                                                        limite = inicio.substring(0, inicio.indexOf(">fim")).replace(">inicio", "");
                                                        expressao = expressao.replace(">inicio" + limite + ">fim", "");
                                                    } else {
                                                        limite = "0";
                                                    }
                                                    for (String valor : valores) {
                                                        try {
                                                            // Parentheses around the threshold are stripped
                                                            // before parsing. A repetition or threshold that
                                                            // does not parse is skipped silently instead of
                                                            // stopping the count.
                                                            if (Double.parseDouble(valor) > Double.parseDouble(limite.replace("(", "").replace(")", ""))) {
                                                                acima.add(Double.valueOf(Double.parseDouble(valor)));
                                                            }
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                    expressao = expressao.replace("'" + marcador + "'", "(" + acima.size() + ")");
                                                } else {
                                                    // With no X entry the placeholder becomes "(0)". The
                                                    // limit segment is removed only in the branch above,
                                                    // so here any ">inicio...>fim" text stays in what
                                                    // MyApp.eval receives.
                                                    expressao = expressao.replace("'" + marcador + "'", "(0)");
                                                }
                                            } while (expressao.contains("id_tamanho_maior_que="));
                                            try {
                                                double eval = MyApp.eval(expressao);
                                                List<Visfin> semAbertura = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> !candidato.isAbertura())
                                                        .collect(Collectors.toList());
                                                if (semAbertura.size() > 0) {
                                                    Visfin calculado = MyApp.clone(semAbertura.get(0));
                                                    calculado.setPraga(praga);
                                                    calculado.setTamanho(tamanho);
                                                    calculado.setValor_final(eval);
                                                    calculado.setDescricao_valor_final(new DecimalFormat("#0.00").format(eval).replace(",00", ""));
                                                    calculado.setOrdem_tamanho(tamanho.getOrdem());
                                                    visfin.lista_Sub_PLANTA.add(calculado);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        if (expressao.contains("id_tamanho_menor_que=")) {
                                            do {
                                                String trecho = expressao.substring(expressao.indexOf("id_tamanho_menor_que="));
                                                String marcador = trecho.substring(0, trecho.indexOf("'"));
                                                String idTamanho = marcador.replace("id_tamanho_menor_que=", "");
                                                List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> candidato.getId_tamanho() != null
                                                                && candidato.getId_tamanho().equals(idTamanho))
                                                        .collect(Collectors.toList());
                                                if (encontrados.size() > 0) {
                                                    List<String> valores = Arrays.asList(encontrados.get(0).getRepeticoes().split(","));
                                                    List<Double> abaixo = new ArrayList<>();
                                                    String limite;
                                                    // This mirrors the greater-than count with
                                                    // "<inicio...<fim" and a strict less-than. For
                                                    // example, "'id_tamanho_menor_que=X'<inicio(2)<fim"
                                                    // with repetitions "3,0,5" becomes "(1)", counting
                                                    // only the 0.
                                                    if (expressao.contains("<inicio")) {
                                                        String inicio = expressao.substring(expressao.indexOf("<inicio"));
                                                        limite = inicio.substring(0, inicio.indexOf("<fim")).replace("<inicio", "");
                                                        expressao = expressao.replace("<inicio" + limite + "<fim", "");
                                                    } else {
                                                        limite = "0";
                                                    }
                                                    for (String valor : valores) {
                                                        try {
                                                            if (Double.parseDouble(valor) < Double.parseDouble(limite.replace("(", "").replace(")", ""))) {
                                                                abaixo.add(Double.valueOf(Double.parseDouble(valor)));
                                                            }
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                    expressao = expressao.replace("'" + marcador + "'", "(" + abaixo.size() + ")");
                                                } else {
                                                    expressao = expressao.replace("'" + marcador + "'", "(0)");
                                                }
                                            } while (expressao.contains("id_tamanho_menor_que="));
                                            try {
                                                double eval = MyApp.eval(expressao);
                                                List<Visfin> semAbertura = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> !candidato.isAbertura())
                                                        .collect(Collectors.toList());
                                                if (semAbertura.size() > 0) {
                                                    Visfin calculado = MyApp.clone(semAbertura.get(0));
                                                    calculado.setPraga(praga);
                                                    calculado.setTamanho(tamanho);
                                                    calculado.setValor_final(eval);
                                                    calculado.setDescricao_valor_final(new DecimalFormat("#0.00").format(eval).replace(",00", ""));
                                                    calculado.setOrdem_tamanho(tamanho.getOrdem());
                                                    visfin.lista_Sub_PLANTA.add(calculado);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        if (expressao.contains("id_tamanho_desvio_padrao=")) {
                                            do {
                                                String trecho = expressao.substring(expressao.indexOf("id_tamanho_desvio_padrao="));
                                                String marcador = trecho.substring(0, trecho.indexOf("'"));
                                                String idTamanho = marcador.replace("id_tamanho_desvio_padrao=", "");
                                                List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> candidato.getId_tamanho() != null
                                                                && candidato.getId_tamanho().equals(idTamanho))
                                                        .collect(Collectors.toList());
                                                if (encontrados.size() > 0) {
                                                    List<String> valores = Arrays.asList(encontrados.get(0).getRepeticoes().split(","));
                                                    List<Double> repeticoes = new ArrayList<>();
                                                    for (String valor : valores) {
                                                        repeticoes.add(Double.valueOf(Double.parseDouble(valor)));
                                                    }
                                                    estatistica.setList(repeticoes);
                                                    expressao = expressao.replace("'" + marcador + "'", "(" + estatistica.getDesvioPadrao() + ")");
                                                } else {
                                                    expressao = expressao.replace("'" + marcador + "'", "(0)");
                                                }
                                            } while (expressao.contains("id_tamanho_desvio_padrao="));
                                            try {
                                                double eval = MyApp.eval(expressao);
                                                List<Visfin> semAbertura = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> !candidato.isAbertura())
                                                        .collect(Collectors.toList());
                                                if (semAbertura.size() > 0) {
                                                    Visfin calculado = MyApp.clone(semAbertura.get(0));
                                                    calculado.setPraga(praga);
                                                    calculado.setTamanho(tamanho);
                                                    calculado.setValor_final(eval);
                                                    calculado.setDescricao_valor_final(new DecimalFormat("#0.00").format(eval).replace(",00", ""));
                                                    calculado.setOrdem_tamanho(tamanho.getOrdem());
                                                    visfin.lista_Sub_PLANTA.add(calculado);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        if (expressao.contains("id_tamanho_coeficiente_variacao=")) {
                                            do {
                                                String trecho = expressao.substring(expressao.indexOf("id_tamanho_coeficiente_variacao="));
                                                String marcador = trecho.substring(0, trecho.indexOf("'"));
                                                String idTamanho = marcador.replace("id_tamanho_coeficiente_variacao=", "");
                                                List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> candidato.getId_tamanho() != null
                                                                && candidato.getId_tamanho().equals(idTamanho))
                                                        .collect(Collectors.toList());
                                                if (encontrados.size() > 0) {
                                                    List<String> valores = Arrays.asList(encontrados.get(0).getRepeticoes().split(","));
                                                    List<Double> repeticoes = new ArrayList<>();
                                                    for (String valor : valores) {
                                                        repeticoes.add(Double.valueOf(Double.parseDouble(valor)));
                                                    }
                                                    estatistica.setList(repeticoes);
                                                    expressao = expressao.replace("'" + marcador + "'", "(" + estatistica.getCoeficienteVariacao() + ")");
                                                } else {
                                                    expressao = expressao.replace("'" + marcador + "'", "(0)");
                                                }
                                            } while (expressao.contains("id_tamanho_coeficiente_variacao="));
                                            try {
                                                double eval = MyApp.eval(expressao);
                                                List<Visfin> semAbertura = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> !candidato.isAbertura())
                                                        .collect(Collectors.toList());
                                                if (semAbertura.size() > 0) {
                                                    Visfin calculado = MyApp.clone(semAbertura.get(0));
                                                    calculado.setPraga(praga);
                                                    calculado.setTamanho(tamanho);
                                                    calculado.setValor_final(eval);
                                                    calculado.setDescricao_valor_final(new DecimalFormat("#0.00").format(eval).replace(",00", ""));
                                                    calculado.setOrdem_tamanho(tamanho.getOrdem());
                                                    visfin.lista_Sub_PLANTA.add(calculado);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // One try covers all groups. An exception on any group is logged and skips every
                // group after it, while rows already added stay.
                try {
                    if (this.listaGrupras != null && this.listaGrupradets != null) {
                        for (Grupra grupra : this.listaGrupras) {
                            // The group to detail links are rebuilt here the same way as at the
                            // start of the method.
                            grupra.setListaGrupra(StreamSupport.stream(this.listaGrupradets)
                                    .filter(detalhe -> detalhe.getId_grupra().equals(grupra.getId()))
                                    .collect(Collectors.toList()));
                            for (Grupradet grupradet : grupra.getListaGrupra()) {
                                if (grupradet.getId_tamanho() != null) {
                                    grupradet.setTamanho(Tamanho.recuperaList(this.listaTamanho, grupradet.getId_tamanho()));
                                }
                                if (grupradet.getId_praga() != null) {
                                    grupradet.setPraga(Praga.recuperaList(this.listaPraga, grupradet.getId_praga()));
                                }
                                grupra.setId_praga(grupradet.getId_praga());
                            }
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Grupo id_praga: " + grupra.getId_praga());
                            String forcal = grupra.getForcal();
                            // A null forcal, "Padrão" or "Individual" goes to the
                            // retornaGrupoCalculado branch. "Algodão (posições)", "Média simples"
                            // and "Grupo (posições)" each have their own branch. Any other value
                            // adds nothing.
                            if (forcal != null && (!grupra.getForcal().equals("Padr\u00e3o") && !grupra.getForcal().equals("Individual"))) {
                                if (grupra.getForcal() != null && grupra.getForcal().equals("Algod\u00e3o (posi\u00e7\u00f5es)")) {
                                    for (Visfin visfin : this.lista_vistorias_todas_datas) {
                                        // This counts distinct points on the date among raw
                                        // listaVisfins entries of the group's praga. Every list
                                        // below is filtered from that same set, so a non-empty
                                        // list implies at least one point and the division never
                                        // uses zero. The date strings compared here are still
                                        // unformatted; formatting happens later and must stay
                                        // after this step.
                                        int quantidadePontos = StreamSupport.stream(this.listaVisfins)
                                                .filter(candidato -> candidato.getDataString().equals(visfin.getDataString())
                                                        && candidato.getId_praga() != null
                                                        && candidato.getId_praga().equals(grupra.getId_praga()))
                                                .collect(Collectors.groupingBy(Visfin::getPonto)).values().size();
                                        List<Visfin> presentes = StreamSupport.stream(this.listaVisfins)
                                                .filter(candidato -> candidato.getDataString().equals(visfin.getDataString())
                                                        && candidato.getId_praga() != null
                                                        && candidato.getId_praga().equals(grupra.getId_praga())
                                                        && candidato.getNome_valor() != null
                                                        && candidato.getNome_valor().contains("Presente"))
                                                .collect(Collectors.toList());
                                        if (presentes.size() > 0) {
                                            // Each summary row is a clone of the first matching
                                            // raw entry. It gets the group's description, a cloned
                                            // tamanho with a fixed text and order 100, quapon 1,
                                            // and escres false, so the list building below shows
                                            // it.
                                            Visfin resumo = MyApp.clone(presentes.get(0));
                                            resumo.setNome_praga(grupra.getDescricao());
                                            resumo.setNome_valor(grupra.getDescricao());
                                            resumo.setValor_double(0.0);
                                            resumo.setGrupra(grupra);
                                            resumo.setId_grupra(grupra.getId());
                                            Tamanho tamanho = MyApp.clone(resumo.getTamanho());
                                            tamanho.setDescricao("Qtde Bot\u00f5es Reprodutivo");
                                            tamanho.setOrdem(100);
                                            tamanho.setEscres(false);
                                            resumo.setOrdem_tamanho(100);
                                            resumo.setTamanho(tamanho);
                                            resumo.setNome_tamanho(tamanho.getDescricao());
                                            // The value is the count of matching entries divided
                                            // by the point count.
                                            resumo.setValor_final((double) presentes.size() / quantidadePontos);
                                            resumo.setValor((double) presentes.size() / quantidadePontos);
                                            resumo.setValpre(false);
                                            resumo.setQuapon(1L);
                                            resumo.tipoOrdenacao = "tipo";
                                            resumo.setExires(grupra.isExires());
                                            visfin.lista_Sub_PLANTA.add(resumo);
                                        }
                                        List<Visfin> botoes = StreamSupport.stream(this.listaVisfins)
                                                .filter(candidato -> candidato.getDataString().equals(visfin.getDataString())
                                                        && candidato.getId_praga() != null
                                                        && candidato.getId_praga().equals(grupra.getId_praga())
                                                        && candidato.getNome_valor() != null
                                                        && candidato.getNome_valor().contains("Bot\u00e3o"))
                                                .collect(Collectors.toList());
                                        if (botoes.size() > 0) {
                                            Visfin resumo = MyApp.clone(botoes.get(0));
                                            resumo.setNome_praga(grupra.getDescricao());
                                            resumo.setNome_valor(grupra.getDescricao());
                                            resumo.setValor_double(0.0);
                                            resumo.setGrupra(grupra);
                                            resumo.setId_grupra(grupra.getId());
                                            Tamanho tamanho = MyApp.clone(resumo.getTamanho());
                                            tamanho.setDescricao("Qtde Bot\u00f5es Rep.");
                                            tamanho.setOrdem(100);
                                            tamanho.setEscres(false);
                                            resumo.setOrdem_tamanho(100);
                                            resumo.setTamanho(tamanho);
                                            resumo.setNome_tamanho(tamanho.getDescricao());
                                            resumo.setValor_final((double) botoes.size() / quantidadePontos);
                                            resumo.setValor((double) botoes.size() / quantidadePontos);
                                            resumo.setValpre(false);
                                            resumo.setQuapon(1L);
                                            resumo.tipoOrdenacao = "tipo";
                                            resumo.setExires(grupra.isExires());
                                            visfin.lista_Sub_PLANTA.add(resumo);
                                        }
                                        List<Visfin> flores = StreamSupport.stream(this.listaVisfins)
                                                .filter(candidato -> candidato.getDataString().equals(visfin.getDataString())
                                                        && candidato.getId_praga() != null
                                                        && candidato.getId_praga().equals(grupra.getId_praga())
                                                        && candidato.getNome_valor() != null
                                                        && candidato.getNome_valor().contains("Flor"))
                                                .collect(Collectors.toList());
                                        if (flores.size() > 0) {
                                            Visfin resumo = MyApp.clone(flores.get(0));
                                            resumo.setNome_praga(grupra.getDescricao());
                                            resumo.setNome_valor(grupra.getDescricao());
                                            resumo.setValor_double(0.0);
                                            resumo.setGrupra(grupra);
                                            resumo.setId_grupra(grupra.getId());
                                            Tamanho tamanho = MyApp.clone(resumo.getTamanho());
                                            tamanho.setDescricao("Qtde Flores Brancas Rep.");
                                            tamanho.setOrdem(100);
                                            tamanho.setEscres(false);
                                            resumo.setOrdem_tamanho(100);
                                            resumo.setTamanho(tamanho);
                                            resumo.setNome_tamanho(tamanho.getDescricao());
                                            resumo.setValor_final((double) flores.size() / quantidadePontos);
                                            resumo.setValor((double) flores.size() / quantidadePontos);
                                            resumo.setValpre(false);
                                            resumo.setQuapon(1L);
                                            resumo.tipoOrdenacao = "tipo";
                                            resumo.setExires(grupra.isExires());
                                            visfin.lista_Sub_PLANTA.add(resumo);
                                        }
                                        List<Visfin> macas = StreamSupport.stream(this.listaVisfins)
                                                .filter(candidato -> candidato.getDataString().equals(visfin.getDataString())
                                                        && candidato.getId_praga() != null
                                                        && candidato.getId_praga().equals(grupra.getId_praga())
                                                        && candidato.getNome_valor() != null
                                                        && candidato.getNome_valor().contains("Ma\u00e7\u00e3"))
                                                .collect(Collectors.toList());
                                        if (macas.size() > 0) {
                                            Visfin resumo = MyApp.clone(macas.get(0));
                                            resumo.setNome_praga(grupra.getDescricao());
                                            resumo.setNome_valor(grupra.getDescricao());
                                            resumo.setValor_double(0.0);
                                            resumo.setGrupra(grupra);
                                            resumo.setId_grupra(grupra.getId());
                                            Tamanho tamanho = MyApp.clone(resumo.getTamanho());
                                            tamanho.setDescricao("Qtde Ma\u00e7\u00e3s Rep.");
                                            tamanho.setOrdem(100);
                                            tamanho.setEscres(false);
                                            resumo.setOrdem_tamanho(100);
                                            resumo.setTamanho(tamanho);
                                            resumo.setNome_tamanho(tamanho.getDescricao());
                                            resumo.setValor_final((double) macas.size() / quantidadePontos);
                                            resumo.setValor((double) macas.size() / quantidadePontos);
                                            resumo.setValpre(false);
                                            resumo.setQuapon(1L);
                                            resumo.tipoOrdenacao = "tipo";
                                            resumo.setExires(grupra.isExires());
                                            visfin.lista_Sub_PLANTA.add(resumo);
                                        }
                                        List<Visfin> capulhos = StreamSupport.stream(this.listaVisfins)
                                                .filter(candidato -> candidato.getDataString().equals(visfin.getDataString())
                                                        && candidato.getId_praga() != null
                                                        && candidato.getId_praga().equals(grupra.getId_praga())
                                                        && candidato.getNome_valor() != null
                                                        && candidato.getNome_valor().contains("Capulho"))
                                                .collect(Collectors.toList());
                                        if (capulhos.size() > 0) {
                                            Visfin resumo = MyApp.clone(capulhos.get(0));
                                            resumo.setNome_praga(grupra.getDescricao());
                                            resumo.setNome_valor(grupra.getDescricao());
                                            resumo.setValor_double(0.0);
                                            resumo.setGrupra(grupra);
                                            resumo.setId_grupra(grupra.getId());
                                            Tamanho tamanho = MyApp.clone(resumo.getTamanho());
                                            tamanho.setDescricao("Qtde Capulhos Rep.");
                                            tamanho.setOrdem(100);
                                            tamanho.setEscres(false);
                                            resumo.setOrdem_tamanho(100);
                                            resumo.setTamanho(tamanho);
                                            resumo.setNome_tamanho(tamanho.getDescricao());
                                            resumo.setValor_final((double) capulhos.size() / quantidadePontos);
                                            resumo.setValor((double) capulhos.size() / quantidadePontos);
                                            resumo.setValpre(false);
                                            resumo.setQuapon(1L);
                                            resumo.tipoOrdenacao = "tipo";
                                            resumo.setExires(grupra.isExires());
                                            visfin.lista_Sub_PLANTA.add(resumo);
                                        }
                                        List<Visfin> abortos = StreamSupport.stream(this.listaVisfins)
                                                .filter(candidato -> candidato.getDataString().equals(visfin.getDataString())
                                                        && candidato.getId_praga() != null
                                                        && candidato.getId_praga().equals(grupra.getId_praga())
                                                        && candidato.getNome_valor() != null
                                                        && candidato.getNome_valor().contains("Abortou"))
                                                .collect(Collectors.toList());
                                        if (abortos.size() > 0) {
                                            Visfin resumo = MyApp.clone(abortos.get(0));
                                            resumo.setNome_praga(grupra.getDescricao());
                                            resumo.setNome_valor(grupra.getDescricao());
                                            resumo.setValor_double(0.0);
                                            resumo.setGrupra(grupra);
                                            resumo.setId_grupra(grupra.getId());
                                            Tamanho tamanho = MyApp.clone(resumo.getTamanho());
                                            tamanho.setDescricao("Qtde Abortamentos Rep.");
                                            tamanho.setOrdem(100);
                                            tamanho.setEscres(false);
                                            resumo.setOrdem_tamanho(100);
                                            resumo.setTamanho(tamanho);
                                            resumo.setNome_tamanho(tamanho.getDescricao());
                                            resumo.setValor_final((double) (abortos.size() / quantidadePontos));
                                            resumo.setValor((double) (abortos.size() / quantidadePontos));
                                            resumo.setValpre(false);
                                            resumo.setQuapon(1L);
                                            resumo.tipoOrdenacao = "tipo";
                                            resumo.setExires(grupra.isExires());
                                            visfin.lista_Sub_PLANTA.add(resumo);
                                        }
                                        Collections.sort(visfin.lista_Sub_PLANTA);
                                    }
                                    // Skips the remaining mode checks for this group.
                                    continue;
                                }
                                if (grupra.getForcal() != null && grupra.getForcal().equals("M\u00e9dia simples")) {
                                    for (Visfin visfin : this.lista_vistorias_todas_datas) {
                                        List<Visfin> encontrados;
                                        if (visfin.lista_Sub_PLANTA != null
                                                && (encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                .filter(candidato -> candidato.getId_praga() != null
                                                        && verificaLista(candidato.getId_praga(), grupra.getListaGrupra()))
                                                .collect(Collectors.toList())).size() > 0) {
                                            // The summary takes the group id as its id_praga and a
                                            // cloned praga named after the group. Its tamanho is
                                            // then cleared, so the list building below shows it as
                                            // a row without size.
                                            Visfin resumo = MyApp.clone(encontrados.get(0));
                                            resumo.setNome_valor(grupra.getDescricao());
                                            resumo.setNome_praga(grupra.getDescricao());
                                            if (grupra.getForcal() != null && grupra.getForcal().equals("M\u00e9dia simples")) {
                                                resumo.setId_praga(grupra.getId());
                                                Praga praga = MyApp.clone(resumo.getPraga());
                                                praga.setDescricao(grupra.getDescricao());
                                                resumo.setPraga(praga);
                                            }
                                            resumo.setGrupra(grupra);
                                            resumo.setValor_double(0.0);
                                            resumo.setId_grupra(grupra.getId());
                                            resumo.tipoOrdenacao = "tipo";
                                            if (resumo.getTamanho() != null) {
                                                Tamanho tamanho = MyApp.clone(resumo.getTamanho());
                                                tamanho.setDescricao(grupra.getDescricao());
                                                tamanho.setOrdem(100);
                                                resumo.setOrdem_tamanho(100);
                                                resumo.setTamanho(tamanho);
                                                if (grupra.getForcal() != null && grupra.getForcal().equals("M\u00e9dia simples")) {
                                                    tamanho.setDescricao("");
                                                    resumo.setTamanho(null);
                                                }
                                                double quantidadePontos = 1.0;
                                                double quantidadePlantas = 1.0;
                                                String ultimoTipo = "";
                                                int quantidade = 0;
                                                double soma = 0.0;
                                                for (Visfin encontrado : encontrados) {
                                                    for (Grupradet grupradet : grupra.getListaGrupra()) {
                                                        // An entry adds to the sum once for each detail it
                                                        // matches by praga and by tamanho, with null
                                                        // compared as "". An entry matching two details
                                                        // counts twice.
                                                        if (grupradet.getId_praga().equals(encontrado.getId_praga())
                                                                && (grupradet.getId_tamanho() == null ? "" : grupradet.getId_tamanho())
                                                                .equals(encontrado.getId_tamanho() == null ? "" : encontrado.getId_tamanho())) {
                                                            double valor;
                                                            if (grupra.getForcal() != null && grupra.getForcal().equals("Individual")) {
                                                                if (ultimoTipo.equals("")) {
                                                                    ultimoTipo = encontrado.getTipo();
                                                                }
                                                                if (ultimoTipo.equals("PLA")) {
                                                                    valor = encontrado.getValor();
                                                                } else {
                                                                    setaValorFinal(visfin.getQuapon(), visfin.lista_Sub_PLANTA, encontrado);
                                                                    valor = encontrado.getValor_final();
                                                                }
                                                            } else {
                                                                setaValorFinal(visfin.getQuapon(), visfin.lista_Sub_PLANTA, encontrado);
                                                                valor = encontrado.getValor_final();
                                                            }
                                                            soma += valor;
                                                            quantidadePlantas = encontrado.getQuapla().intValue();
                                                            String tipo = encontrado.getTipo();
                                                            if (encontrado.getQuapon() == null) {
                                                                quantidadePontos = 1.0;
                                                            } else {
                                                                quantidadePontos = encontrado.getQuapon().longValue();
                                                            }
                                                            quantidade++;
                                                            ultimoTipo = tipo;
                                                        }
                                                    }
                                                }
                                                resumo.setValor(soma);
                                                resumo.setValor_final(resumo.getValor());
                                                if (grupra.getForcal() != null && (grupra.getForcal().equals("Individual") && ultimoTipo.equals("PLA"))) {
                                                    resumo.setValor(soma * 100.0 / (quantidadePlantas * quantidade * quantidadePontos));
                                                    resumo.setValor_final(resumo.getValor());
                                                } else if (grupra.getForcal() != null && grupra.getForcal().equals("M\u00e9dia simples")) {
                                                    // This is a simple mean: values 2, 4 and 9 give 15 /
                                                    // 3 = 5. If no entry matches any detail, 0.0 / 0
                                                    // gives NaN.
                                                    resumo.setValor(soma / quantidade);
                                                    resumo.setValor_final(resumo.getValor());
                                                }
                                            } else {
                                                Praga praga = MyApp.clone(resumo.getPraga());
                                                praga.setDescricao(grupra.getDescricao());
                                                resumo.setPraga(praga);
                                            }
                                            resumo.setExires(grupra.isExires());
                                            visfin.lista_Sub_PLANTA.add(resumo);
                                            Collections.sort(visfin.lista_Sub_PLANTA);
                                        }
                                    }
                                    continue;
                                }
                                if (grupra.getForcal() != null && grupra.getForcal().equals("Grupo (posi\u00e7\u00f5es)")) {
                                    Logcat.w("renviTo", "FragmentVisfinHisAva - Grupo: " + grupra.getId());
                                    for (Visfin visfin : this.lista_vistorias_todas_datas) {
                                        if (visfin.lista_Sub_PLANTA != null) {
                                            // This step reads rows that other groups added earlier
                                            // in this loop, matched by their id_grupra equal to a
                                            // detail's id_grupraadi. A group feeding this one must
                                            // come earlier in listaGrupras. Every summary is a
                                            // clone of the date's first entry, so an empty
                                            // lista_Sub_PLANTA throws here and the outer catch
                                            // stops all remaining groups.
                                            Visfin reprodutivos = MyApp.clone(visfin.lista_Sub_PLANTA.get(0));
                                            reprodutivos.setNome_valor(grupra.getDescricao());
                                            reprodutivos.setNome_praga(grupra.getDescricao());
                                            reprodutivos.setGrupra(grupra);
                                            reprodutivos.setValor_double(0.0);
                                            reprodutivos.setId_grupra(grupra.getId());
                                            int quantidadeReprodutivos = 0;
                                            boolean temReprodutivos = false;
                                            double somaReprodutivos = 0.0;
                                            for (Grupradet grupradet : grupra.getListaGrupra()) {
                                                if (grupradet.getId_grupraadi() != null) {
                                                    List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                            .filter(candidato -> candidato.getId_grupra() != null
                                                                    && candidato.getId_grupra().equals(grupradet.getId_grupraadi())
                                                                    && candidato.getNome_tamanho() != null
                                                                    && candidato.getNome_tamanho().contains("Presente"))
                                                            .collect(Collectors.toList());
                                                    if (encontrados.size() > 0) {
                                                        for (Visfin encontrado : encontrados) {
                                                            somaReprodutivos += encontrado.getValor_final();
                                                            if (grupra.getForcal() != null && grupra.getForcal().equals("Grupo (posi\u00e7\u00f5es)")) {
                                                                // The reproductive row gets the suffix "_a". The
                                                                // botão, flor, maçã, capulho and abortados rows all
                                                                // get "_b".
                                                                reprodutivos.setId_praga(grupra.getId() + "_a");
                                                                Praga praga = MyApp.clone(encontrado.getPraga());
                                                                praga.setDescricao(grupra.getDescricao() + " - Reprodutivos");
                                                                reprodutivos.setPraga(praga);
                                                                reprodutivos.setTamanho(null);
                                                                reprodutivos.setAbertura(false);
                                                                reprodutivos.setTipo(encontrado.getTipo());
                                                                quantidadeReprodutivos++;
                                                            }
                                                        }
                                                        temReprodutivos = true;
                                                    }
                                                }
                                            }
                                            if (temReprodutivos) {
                                                // quantidadeReprodutivos grows with each found row
                                                // whenever temReprodutivos is set, so the divisor is
                                                // at least 1. For example, 0.5 and 1.5 give 1.0.
                                                double media = somaReprodutivos / quantidadeReprodutivos;
                                                reprodutivos.setValor(media);
                                                reprodutivos.setValor_final(media);
                                                reprodutivos.setExires(grupra.isExires());
                                                visfin.lista_Sub_PLANTA.add(reprodutivos);
                                            }
                                            Visfin botoes = MyApp.clone(visfin.lista_Sub_PLANTA.get(0));
                                            botoes.setNome_valor(grupra.getDescricao());
                                            botoes.setNome_praga(grupra.getDescricao());
                                            botoes.setGrupra(grupra);
                                            botoes.setValor_double(0.0);
                                            botoes.setId_grupra(grupra.getId());
                                            int quantidadeBotoes = 0;
                                            boolean temBotoes = false;
                                            double somaBotoes = 0.0;
                                            for (Grupradet grupradet : grupra.getListaGrupra()) {
                                                if (grupradet.getId_grupraadi() != null) {
                                                    List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                            .filter(candidato -> candidato.getId_grupra() != null
                                                                    && candidato.getId_grupra().equals(grupradet.getId_grupraadi())
                                                                    && candidato.getNome_tamanho() != null
                                                                    && (candidato.getNome_tamanho().contains("Bot\u00e3o")
                                                                    || candidato.getNome_tamanho().contains("Bot\u00f5es")))
                                                            .collect(Collectors.toList());
                                                    if (encontrados.size() > 0) {
                                                        for (Visfin encontrado : encontrados) {
                                                            somaBotoes += encontrado.getValor_final();
                                                            if (grupra.getForcal() != null && grupra.getForcal().equals("Grupo (posi\u00e7\u00f5es)")) {
                                                                botoes.setId_praga(grupra.getId() + "_b");
                                                                Praga praga = MyApp.clone(encontrado.getPraga());
                                                                praga.setDescricao(grupra.getDescricao() + " - Bot\u00e3o");
                                                                botoes.setPraga(praga);
                                                                botoes.setTamanho(null);
                                                                botoes.setAbertura(false);
                                                                botoes.setTipo(encontrado.getTipo());
                                                                quantidadeBotoes++;
                                                            }
                                                        }
                                                        temBotoes = true;
                                                    }
                                                }
                                            }
                                            if (temBotoes) {
                                                botoes.setExires(grupra.isExires());
                                                double media = somaBotoes / quantidadeBotoes;
                                                botoes.setValor(media);
                                                botoes.setValor_final(media);
                                                botoes.setExires(grupra.isExires());
                                                visfin.lista_Sub_PLANTA.add(botoes);
                                            }
                                            Visfin flores = MyApp.clone(visfin.lista_Sub_PLANTA.get(0));
                                            flores.setNome_valor(grupra.getDescricao());
                                            flores.setNome_praga(grupra.getDescricao());
                                            flores.setGrupra(grupra);
                                            flores.setValor_double(0.0);
                                            flores.setId_grupra(grupra.getId());
                                            int quantidadeFlores = 0;
                                            boolean temFlores = false;
                                            double somaFlores = 0.0;
                                            for (Grupradet grupradet : grupra.getListaGrupra()) {
                                                if (grupradet.getId_grupraadi() != null) {
                                                    List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                            .filter(candidato -> candidato.getId_grupra() != null
                                                                    && candidato.getId_grupra().equals(grupradet.getId_grupraadi())
                                                                    && candidato.getNome_tamanho() != null
                                                                    && candidato.getNome_tamanho().contains("Flor"))
                                                            .collect(Collectors.toList());
                                                    if (encontrados.size() > 0) {
                                                        for (Visfin encontrado : encontrados) {
                                                            somaFlores += encontrado.getValor_final();
                                                            if (grupra.getForcal() != null && grupra.getForcal().equals("Grupo (posi\u00e7\u00f5es)")) {
                                                                flores.setId_praga(grupra.getId() + "_b");
                                                                Praga praga = MyApp.clone(encontrado.getPraga());
                                                                praga.setDescricao(grupra.getDescricao() + " - Flor");
                                                                flores.setPraga(praga);
                                                                flores.setTamanho(null);
                                                                flores.setAbertura(false);
                                                                flores.setTipo(encontrado.getTipo());
                                                                quantidadeFlores++;
                                                            }
                                                        }
                                                        temFlores = true;
                                                    }
                                                }
                                            }
                                            if (temFlores) {
                                                flores.setExires(grupra.isExires());
                                                double media = somaFlores / quantidadeFlores;
                                                flores.setValor(media);
                                                flores.setValor_final(media);
                                                flores.setExires(grupra.isExires());
                                                visfin.lista_Sub_PLANTA.add(flores);
                                            }
                                            Visfin macas = MyApp.clone(visfin.lista_Sub_PLANTA.get(0));
                                            macas.setNome_valor(grupra.getDescricao());
                                            macas.setNome_praga(grupra.getDescricao());
                                            macas.setGrupra(grupra);
                                            macas.setValor_double(0.0);
                                            macas.setId_grupra(grupra.getId());
                                            int quantidadeMacas = 0;
                                            boolean temMacas = false;
                                            double somaMacas = 0.0;
                                            for (Grupradet grupradet : grupra.getListaGrupra()) {
                                                if (grupradet.getId_grupraadi() != null) {
                                                    List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                            .filter(candidato -> candidato.getId_grupra() != null
                                                                    && candidato.getId_grupra().equals(grupradet.getId_grupraadi())
                                                                    && candidato.getNome_tamanho() != null
                                                                    && candidato.getNome_tamanho().contains("Ma\u00e7\u00e3"))
                                                            .collect(Collectors.toList());
                                                    if (encontrados.size() > 0) {
                                                        for (Visfin encontrado : encontrados) {
                                                            somaMacas += encontrado.getValor_final();
                                                            if (grupra.getForcal() != null && grupra.getForcal().equals("Grupo (posi\u00e7\u00f5es)")) {
                                                                macas.setId_praga(grupra.getId() + "_b");
                                                                Praga praga = MyApp.clone(encontrado.getPraga());
                                                                praga.setDescricao(grupra.getDescricao() + " - Ma\u00e7\u00e3");
                                                                macas.setPraga(praga);
                                                                macas.setTamanho(null);
                                                                macas.setAbertura(false);
                                                                macas.setTipo(encontrado.getTipo());
                                                                quantidadeMacas++;
                                                            }
                                                        }
                                                        temMacas = true;
                                                    }
                                                }
                                            }
                                            if (temMacas) {
                                                macas.setExires(grupra.isExires());
                                                double media = somaMacas / quantidadeMacas;
                                                macas.setValor(media);
                                                macas.setValor_final(media);
                                                macas.setExires(grupra.isExires());
                                                visfin.lista_Sub_PLANTA.add(macas);
                                            }
                                            Visfin capulhos = MyApp.clone(visfin.lista_Sub_PLANTA.get(0));
                                            capulhos.setNome_valor(grupra.getDescricao());
                                            capulhos.setNome_praga(grupra.getDescricao());
                                            capulhos.setGrupra(grupra);
                                            capulhos.setValor_double(0.0);
                                            capulhos.setId_grupra(grupra.getId());
                                            int quantidadeCapulhos = 0;
                                            boolean temCapulhos = false;
                                            double somaCapulhos = 0.0;
                                            for (Grupradet grupradet : grupra.getListaGrupra()) {
                                                if (grupradet.getId_grupraadi() != null) {
                                                    List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                            .filter(candidato -> candidato.getId_grupra() != null
                                                                    && candidato.getId_grupra().equals(grupradet.getId_grupraadi())
                                                                    && candidato.getNome_tamanho() != null
                                                                    && candidato.getNome_tamanho().contains("Capulho"))
                                                            .collect(Collectors.toList());
                                                    if (encontrados.size() > 0) {
                                                        for (Visfin encontrado : encontrados) {
                                                            somaCapulhos += encontrado.getValor_final();
                                                            if (grupra.getForcal() != null && grupra.getForcal().equals("Grupo (posi\u00e7\u00f5es)")) {
                                                                capulhos.setId_praga(grupra.getId() + "_b");
                                                                Praga praga = MyApp.clone(encontrado.getPraga());
                                                                praga.setDescricao(grupra.getDescricao() + " - Capulho");
                                                                capulhos.setPraga(praga);
                                                                capulhos.setTamanho(null);
                                                                capulhos.setAbertura(false);
                                                                capulhos.setTipo(encontrado.getTipo());
                                                                quantidadeCapulhos++;
                                                            }
                                                        }
                                                        temCapulhos = true;
                                                    }
                                                }
                                            }
                                            if (temCapulhos) {
                                                capulhos.setExires(grupra.isExires());
                                                double media = somaCapulhos / quantidadeCapulhos;
                                                capulhos.setValor(media);
                                                capulhos.setValor_final(media);
                                                capulhos.setExires(grupra.isExires());
                                                visfin.lista_Sub_PLANTA.add(capulhos);
                                            }
                                            Visfin abortados = MyApp.clone(visfin.lista_Sub_PLANTA.get(0));
                                            abortados.setNome_valor(grupra.getDescricao());
                                            abortados.setNome_praga(grupra.getDescricao());
                                            abortados.setGrupra(grupra);
                                            abortados.setValor_double(0.0);
                                            abortados.setId_grupra(grupra.getId());
                                            int quantidadeAbortados = 0;
                                            boolean temAbortados = false;
                                            double somaAbortados = 0.0;
                                            for (Grupradet grupradet : grupra.getListaGrupra()) {
                                                if (grupradet.getId_grupraadi() != null) {
                                                    List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                            .filter(candidato -> candidato.getId_grupra() != null
                                                                    && candidato.getId_grupra().equals(grupradet.getId_grupraadi())
                                                                    && candidato.getNome_tamanho() != null
                                                                    && candidato.getNome_tamanho().contains("Abortados"))
                                                            .collect(Collectors.toList());
                                                    if (encontrados.size() > 0) {
                                                        for (Visfin encontrado : encontrados) {
                                                            somaAbortados += encontrado.getValor_final();
                                                            if (grupra.getForcal() != null && grupra.getForcal().equals("Grupo (posi\u00e7\u00f5es)")) {
                                                                abortados.setId_praga(grupra.getId() + "_b");
                                                                Praga praga = MyApp.clone(encontrado.getPraga());
                                                                praga.setDescricao(grupra.getDescricao() + " - Abortados");
                                                                abortados.setPraga(praga);
                                                                abortados.setTamanho(null);
                                                                abortados.setAbertura(false);
                                                                abortados.setTipo(encontrado.getTipo());
                                                                quantidadeAbortados++;
                                                            }
                                                        }
                                                        temAbortados = true;
                                                    }
                                                }
                                            }
                                            if (temAbortados) {
                                                abortados.setExires(grupra.isExires());
                                                double media = somaAbortados / quantidadeAbortados;
                                                abortados.setValor(media);
                                                abortados.setValor_final(media);
                                                abortados.setExires(grupra.isExires());
                                                visfin.lista_Sub_PLANTA.add(abortados);
                                            }
                                            // Sorted once after all six summaries of the date are
                                            // added.
                                            Collections.sort(visfin.lista_Sub_PLANTA);
                                        }
                                    }
                                }
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Grupo " + grupra.getForcal());
                                for (Visfin visfin : this.lista_vistorias_todas_datas) {
                                    if (visfin.lista_Sub_PLANTA != null) {
                                        // A summary is added whenever any entry's praga belongs to
                                        // the group. Its value comes from retornaGrupoCalculado
                                        // over the whole date row.
                                        List<Visfin> daGrupra = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                .filter(candidato -> candidato.getId_praga() != null
                                                        && contemPraga(grupra, candidato.getId_praga()))
                                                .collect(Collectors.toList());
                                        List<Visfin> daPragaDaGrupra = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                .filter(candidato -> candidato.getId_praga() != null
                                                        && candidato.getId_praga().equals(grupra.getId_praga()))
                                                .collect(Collectors.toList());
                                        if (daGrupra.size() > 0) {
                                            Visfin resumo = MyApp.clone(daGrupra.get(0));
                                            resumo.setNome_praga(grupra.getDescricao());
                                            resumo.setNome_valor(grupra.getDescricao());
                                            resumo.setValor_double(0.0);
                                            resumo.setId_grupra(grupra.getId());
                                            resumo.setValor(retornaGrupoCalculado(visfin.lista_Sub_PLANTA, grupra).doubleValue());
                                            resumo.setValor_final(resumo.getValor());
                                            Praga praga = MyApp.clone(resumo.getPraga());
                                            praga.setDescricao(grupra.getDescricao());
                                            resumo.setPraga(praga);
                                            visfin.lista_Sub_PLANTA.add(resumo);
                                            Collections.sort(visfin.lista_Sub_PLANTA);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentVisfinHisAva - ERRO no grupro praga()");
                }
                // Sorted again because the formula and group steps appended rows.
                Collections.sort(this.lista_vistorias_todas_datas);
                for (Visfin visfin : this.lista_vistorias_todas_datas) {
                    // From here on the row's date is text in dd/MM/yyyy, in the default time zone.
                    // Every comparison against raw date strings must happen before this point.
                    Date date = this.appGeral.dataStringToDate(visfin.getDataString());
                    String dataFormatada = new SimpleDateFormat("dd/MM/yyyy").format(date);
                    visfin.setDataString(dataFormatada);
                    // A non-null lista_Sub_PLANTA must be non-empty, since get(0) throws
                    // otherwise. The stage is taken from the first entry, preferring the code over
                    // the description.
                    if (visfin.lista_Sub_PLANTA != null && visfin.lista_Sub_PLANTA.get(0) != null) {
                        if (this.listaEstagios != null && this.listaEstagios.size() > 0 && visfin.lista_Sub_PLANTA.get(0).getId_estagio() != null) {
                            Estagio estagio = Estagio.recuperaList(this.listaEstagios, visfin.lista_Sub_PLANTA.get(0).getId_estagio());
                            if (estagio != null && estagio.getCodigo() != null && !estagio.getCodigo().isEmpty()) {
                                visfin.setNome_estagio(estagio.getCodigo());
                            } else if (estagio != null && estagio.getDescricao() != null && !estagio.getDescricao().isEmpty()) {
                                visfin.setNome_estagio(estagio.getDescricao());
                            }
                            visfin.setEstagio(estagio);
                        }
                    }
                    ExpandableListAdapterVistoria.Item item = new ExpandableListAdapterVistoria.Item(ExpandableListAdapterVistoria.HEADER, visfin, 1);
                    // When "resumo_recolhido_ava" is false, the header goes in first and its rows
                    // follow directly in listParaAdapter. When it is true, the rows are collected
                    // in invisibleChildren and only the header is added, at the end of the date.
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                    if (!sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                        this.listParaAdapter.add(item);
                    } else {
                        item.invisibleChildren = new ArrayList<>();
                    }
                    if (visfin.lista_Sub_PLANTA != null) {
                        String ultimoCabecalho = "";
                        int quantidadeItens = 0;
                        String ultimaPraga = null;
                        for (Visfin subVisfin : visfin.lista_Sub_PLANTA) {
                            if (this.listaPraxleg != null && this.listaPraxleg.size() > 0) {
                                try {
                                    // Rows built for a group carry id_grupra and are matched to
                                    // legends by group. All other rows are matched by praga and
                                    // tamanho, with a null tamanho compared as "". A legend whose
                                    // id_tamanho is null therefore never matches a non-group row.
                                    if (subVisfin.getId_grupra() == null) {
                                        // A legend applies when praga, tamanho and the safra's
                                        // culture match. The stage must also fit: either the date
                                        // row has no stage and the legend has no stage bounds, or
                                        // the stage order lies in [inicial, final). The tipo must
                                        // be null, "Ambos" or the row's tipo, and valor_final must
                                        // lie in [valini, valfin). Both ranges include the start
                                        // and exclude the end. For example, with bands 0–5 and
                                        // 5–10, a value of exactly 5 gets the second legend. A
                                        // null stage order on either side throws; the catch below
                                        // logs it and the row keeps no legend.
                                        List<Praxleg> legendas = StreamSupport.stream(this.listaPraxleg)
                                                .filter(praxleg -> praxleg.getId_praga() != null
                                                        && praxleg.getId_praga().equals(subVisfin.getId_praga())
                                                        && praxleg.getId_tamanho() != null
                                                        && praxleg.getId_tamanho().equals(subVisfin.getId_tamanho() == null ? "" : subVisfin.getId_tamanho())
                                                        && praxleg.getId_cultura() != null
                                                        && praxleg.getId_cultura().equals(this.safxqua.getId_cultura())
                                                        && (visfin.getEstagio() == null
                                                        && praxleg.getId_estagio_inicial() == null
                                                        && praxleg.getId_estagio_final() == null
                                                        || visfin.getEstagio() != null
                                                        && visfin.getEstagio().getOrdem().intValue() >= praxleg.getOrdem_estagio_inicial().intValue()
                                                        && visfin.getEstagio().getOrdem().intValue() < praxleg.getOrdem_estagio_final().intValue())
                                                        && (praxleg.getTipo() == null
                                                        || praxleg.getTipo().equals("Ambos")
                                                        || praxleg.getTipo().equals(subVisfin.getTipo()))
                                                        && subVisfin.getValor_final() >= praxleg.getValini()
                                                        && subVisfin.getValor_final() < praxleg.getValfin())
                                                .collect(Collectors.toList());
                                        List<Praxleg> legendasSemTipo = StreamSupport.stream(this.listaPraxleg)
                                                .filter(praxleg -> praxleg.getId_praga() != null
                                                        && praxleg.getId_praga().equals(subVisfin.getId_praga())
                                                        && praxleg.getId_tamanho() != null
                                                        && praxleg.getId_tamanho().equals(subVisfin.getId_tamanho() == null ? "" : subVisfin.getId_tamanho())
                                                        && praxleg.getId_cultura() != null
                                                        && praxleg.getId_cultura().equals(this.safxqua.getId_cultura())
                                                        && (visfin.getEstagio() == null
                                                        && praxleg.getId_estagio_inicial() == null
                                                        && praxleg.getId_estagio_final() == null
                                                        || visfin.getEstagio() != null
                                                        && visfin.getEstagio().getOrdem().intValue() >= praxleg.getOrdem_estagio_inicial().intValue()
                                                        && visfin.getEstagio().getOrdem().intValue() < praxleg.getOrdem_estagio_final().intValue())
                                                        && subVisfin.getValor_final() >= praxleg.getValini()
                                                        && subVisfin.getValor_final() < praxleg.getValfin())
                                                .collect(Collectors.toList());
                                        List<Praxleg> legendasSemFaixa = StreamSupport.stream(this.listaPraxleg)
                                                .filter(praxleg -> praxleg.getId_praga() != null
                                                        && praxleg.getId_praga().equals(subVisfin.getId_praga())
                                                        && praxleg.getId_tamanho() != null
                                                        && praxleg.getId_tamanho().equals(subVisfin.getId_tamanho() == null ? "" : subVisfin.getId_tamanho())
                                                        && praxleg.getId_cultura() != null
                                                        && praxleg.getId_cultura().equals(this.safxqua.getId_cultura())
                                                        && (visfin.getEstagio() == null
                                                        && praxleg.getId_estagio_inicial() == null
                                                        && praxleg.getId_estagio_final() == null
                                                        || visfin.getEstagio() != null
                                                        && visfin.getEstagio().getOrdem().intValue() >= praxleg.getOrdem_estagio_inicial().intValue()
                                                        && visfin.getEstagio().getOrdem().intValue() < praxleg.getOrdem_estagio_final().intValue())
                                                        && (praxleg.getTipo() == null
                                                        || praxleg.getTipo().equals("Ambos")
                                                        || praxleg.getTipo().equals(subVisfin.getTipo())))
                                                .collect(Collectors.toList());
                                        // When several legends match, the first one in
                                        // listaPraxleg wins, so the order of that list decides
                                        // between overlapping bands.
                                        if (legendas.size() > 0) {
                                            subVisfin.setPraxleg(legendas.get(0));
                                        }
                                    } else {
                                        // Group rows match a legend by id_grupra and culture, with
                                        // the same stage, tipo and value-band rules as other rows.
                                        List<Praxleg> legendas = StreamSupport.stream(this.listaPraxleg)
                                                .filter(praxleg -> praxleg.getId_grupra() != null
                                                        && praxleg.getId_grupra().equals(subVisfin.getId_grupra())
                                                        && praxleg.getId_cultura() != null
                                                        && praxleg.getId_cultura().equals(this.safxqua.getId_cultura())
                                                        && (visfin.getEstagio() == null
                                                        && praxleg.getId_estagio_inicial() == null
                                                        && praxleg.getId_estagio_final() == null
                                                        || visfin.getEstagio() != null
                                                        && visfin.getEstagio().getOrdem().intValue() >= praxleg.getOrdem_estagio_inicial().intValue()
                                                        && visfin.getEstagio().getOrdem().intValue() < praxleg.getOrdem_estagio_final().intValue())
                                                        && (praxleg.getTipo() == null
                                                        || praxleg.getTipo().equals("Ambos")
                                                        || praxleg.getTipo().equals(subVisfin.getTipo()))
                                                        && subVisfin.getValor_final() >= praxleg.getValini()
                                                        && subVisfin.getValor_final() < praxleg.getValfin())
                                                .collect(Collectors.toList());
                                        if (legendas.size() > 0) {
                                            subVisfin.setPraxleg(legendas.get(0));
                                        }
                                    }
                                } catch (Exception e) {
                                    Logcat.w("renviTo", "FragmentVisfinHisAva - finalizaRecuperacao() Erro praxleg");
                                }
                            }
                            Visfin copia = MyApp.clone(subVisfin);
                            copia.setDataString(dataFormatada);
                            copia.setQuapon(visfin.getQuapon());
                            // Opening entries and rows whose tamanho has escres set stay in
                            // lista_Sub_PLANTA but are not listed.
                            if (!subVisfin.isAbertura() && (copia.getTamanho() == null || !copia.getTamanho().isEscres())) {
                                if (quantidadeItens == 0) {
                                    copia.getTipo();
                                    Visfin cabecalho = new Visfin();
                                    Praga pragaCabecalho = new Praga();
                                    String nomePlanta = sharedPreferences.getString("nompla", "Planta");
                                    StringBuilder builder = new StringBuilder().append("Tipo: ");
                                    // getTipo() must not be null here. Any tipo other than "PLA"
                                    // is labeled "m2".
                                    if (copia.getTipo().equals("PLA")) {
                                        if (copia.getQuapla().intValue() > 1) {
                                            // For example, nompla "Planta" with quapla 2 and
                                            // quapon 5 gives "Tipo: Plantas (10)". With quapla 1
                                            // the text stays "Planta".
                                            nomePlanta = nomePlanta + "s (" + copia.getQuapla().intValue() * copia.getQuapon() + ")";
                                        }
                                    } else {
                                        nomePlanta = "m2";
                                    }
                                    String tipoCabecalho = builder.append(nomePlanta).toString();
                                    pragaCabecalho.setDescricao(tipoCabecalho);
                                    cabecalho.setPraga(pragaCabecalho);
                                    quantidadeItens++;
                                    ultimoCabecalho = tipoCabecalho;
                                } else {
                                    copia.getTipo();
                                    String nomePlanta = sharedPreferences.getString("nompla", "Planta");
                                    StringBuilder builder = new StringBuilder().append("Tipo: ");
                                    if (copia.getTipo().equals("PLA")) {
                                        if (copia.getQuapla().intValue() > 1) {
                                            nomePlanta = nomePlanta + "s (" + copia.getQuapla().intValue() * copia.getQuapon() + ")";
                                        }
                                    } else {
                                        nomePlanta = "m2";
                                    }
                                    String tipoCabecalho = builder.append(nomePlanta).toString();
                                    // When the tipo text changes, ultimaPraga is reset, so the
                                    // next row starts a new praga block with code 1 even if the
                                    // praga repeats.
                                    if (!ultimoCabecalho.equals(tipoCabecalho)) {
                                        Visfin cabecalho = new Visfin();
                                        Praga pragaCabecalho = new Praga();
                                        pragaCabecalho.setDescricao(tipoCabecalho);
                                        cabecalho.setPraga(pragaCabecalho);
                                        ultimoCabecalho = tipoCabecalho;
                                        ultimaPraga = "";
                                    }
                                    quantidadeItens++;
                                }
                                if (copia.getTamanho() != null) {
                                    // Within a run of the same praga, the first listed row gets
                                    // code 1 and the following rows get code 3.
                                    if (!copia.isValpre()) {
                                        if (ultimaPraga != null && ultimaPraga.equals(copia.getId_praga())) {
                                            ExpandableListAdapterVistoria.Item subItem = new ExpandableListAdapterVistoria.Item(ExpandableListAdapterVistoria.SUB_CHILD, copia, 0);
                                            if (!sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                                                this.listParaAdapter.add(subItem);
                                            } else {
                                                item.invisibleChildren.add(subItem);
                                            }
                                        } else {
                                            ExpandableListAdapterVistoria.Item subItem = new ExpandableListAdapterVistoria.Item(ExpandableListAdapterVistoria.CHILD, copia, 0);
                                            if (!sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                                                this.listParaAdapter.add(subItem);
                                            } else {
                                                item.invisibleChildren.add(subItem);
                                            }
                                        }
                                    } else {
                                        // Each distinct nome_valor becomes a row holding its count
                                        // times 100 over the point count. For example, "Alto"
                                        // twice with 5 points gives 40.0. A quapon of 0 gives
                                        // Infinity. copia.lista_Sub_PLANTA must not be null here.
                                        Float quantidadePontos = new Float(copia.getQuapon().longValue());
                                        HashMap<String, Valor> contagem = new HashMap<>();
                                        for (Visfin valorVisfin : copia.lista_Sub_PLANTA) {
                                            if (contagem.size() == 0) {
                                                Valor valor = new Valor();
                                                valor.setValor(1);
                                                contagem.put(valorVisfin.getNome_valor(), valor);
                                                continue;
                                            }
                                            if (contagem.get(valorVisfin.getNome_valor()) == null) {
                                                Valor valor = new Valor();
                                                valor.setValor(1);
                                                contagem.put(valorVisfin.getNome_valor(), valor);
                                                continue;
                                            }
                                            contagem.get(valorVisfin.getNome_valor()).setValor(contagem.get(valorVisfin.getNome_valor()).getValor() + 1);
                                        }
                                        int posicao = 0;
                                        // HashMap order is undefined, so both the order of these
                                        // value rows and which one gets code 1 can vary.
                                        for (Map.Entry<String, Valor> entry : contagem.entrySet()) {
                                            Double percentual = entry.getValue().getValor() * 100.0 / quantidadePontos.floatValue();
                                            Visfin valorVisfin = MyApp.clone(copia);
                                            valorVisfin.setNome_valor(entry.getKey());
                                            valorVisfin.setValor_double(percentual);
                                            if (posicao == 0) {
                                                if (ultimaPraga != null && ultimaPraga.equals(copia.getId_praga())) {
                                                    ExpandableListAdapterVistoria.Item subItem = new ExpandableListAdapterVistoria.Item(ExpandableListAdapterVistoria.SUB_CHILD, valorVisfin, 0);
                                                    if (!sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                                                        this.listParaAdapter.add(subItem);
                                                    } else {
                                                        item.invisibleChildren.add(subItem);
                                                    }
                                                } else {
                                                    ExpandableListAdapterVistoria.Item subItem = new ExpandableListAdapterVistoria.Item(ExpandableListAdapterVistoria.CHILD, valorVisfin, 0);
                                                    if (!sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                                                        this.listParaAdapter.add(subItem);
                                                    } else {
                                                        item.invisibleChildren.add(subItem);
                                                    }
                                                }
                                            } else {
                                                ExpandableListAdapterVistoria.Item subItem = new ExpandableListAdapterVistoria.Item(ExpandableListAdapterVistoria.SUB_CHILD, valorVisfin, 0);
                                                if (!sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                                                    this.listParaAdapter.add(subItem);
                                                } else {
                                                    item.invisibleChildren.add(subItem);
                                                }
                                            }
                                            posicao++;
                                        }
                                    }
                                } else {
                                    // Rows without tamanho get code 4. With valpre, the first
                                    // value row gets code 1 whatever the previous praga was.
                                    if (!copia.isValpre()) {
                                        ExpandableListAdapterVistoria.Item subItem = new ExpandableListAdapterVistoria.Item(ExpandableListAdapterVistoria.ONLY_CHILD, copia, 0);
                                        if (!sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                                            this.listParaAdapter.add(subItem);
                                        } else {
                                            item.invisibleChildren.add(subItem);
                                        }
                                    } else {
                                        Float quantidadePontos = new Float(copia.getQuapon().longValue());
                                        HashMap<String, Valor> contagem = new HashMap<>();
                                        for (Visfin valorVisfin : copia.lista_Sub_PLANTA) {
                                            if (contagem.size() == 0) {
                                                Valor valor = new Valor();
                                                valor.setValor(1);
                                                contagem.put(valorVisfin.getNome_valor(), valor);
                                                continue;
                                            }
                                            if (contagem.get(valorVisfin.getNome_valor()) == null) {
                                                Valor valor = new Valor();
                                                valor.setValor(1);
                                                contagem.put(valorVisfin.getNome_valor(), valor);
                                                continue;
                                            }
                                            contagem.get(valorVisfin.getNome_valor()).setValor(contagem.get(valorVisfin.getNome_valor()).getValor() + 1);
                                        }
                                        int posicao = 0;
                                        for (Map.Entry<String, Valor> entry : contagem.entrySet()) {
                                            Double percentual = entry.getValue().getValor() * 100.0 / Double.valueOf(quantidadePontos.floatValue());
                                            Visfin valorVisfin = MyApp.clone(copia);
                                            valorVisfin.setNome_valor(entry.getKey());
                                            valorVisfin.setValor_double(percentual);
                                            if (posicao == 0) {
                                                ExpandableListAdapterVistoria.Item subItem = new ExpandableListAdapterVistoria.Item(ExpandableListAdapterVistoria.CHILD, valorVisfin, 0);
                                                if (!sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                                                    this.listParaAdapter.add(subItem);
                                                } else {
                                                    item.invisibleChildren.add(subItem);
                                                }
                                            } else {
                                                ExpandableListAdapterVistoria.Item subItem = new ExpandableListAdapterVistoria.Item(ExpandableListAdapterVistoria.SUB_CHILD, valorVisfin, 0);
                                                if (!sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                                                    this.listParaAdapter.add(subItem);
                                                } else {
                                                    item.invisibleChildren.add(subItem);
                                                }
                                            }
                                            posicao++;
                                        }
                                    }
                                }
                                // Only listed rows update ultimaPraga, so skipped opening or
                                // escres rows do not break a praga run.
                                ultimaPraga = copia.getId_praga();
                            }
                        }
                    }
                    if (visfin.getObservacao() != null) {
                        String texto = visfin.getObservacao().getTexto();
                        Visfin visfinObservacao = new Visfin();
                        Praga pragaObservacao = new Praga();
                        pragaObservacao.setDescricao(texto);
                        visfinObservacao.setPraga(pragaObservacao);
                        visfinObservacao.setTipo("OBS");
                        visfinObservacao.setId_usuario(visfin.getObservacao().getId_usuario());
                        // As with unmatched observation rows, id_tamanho carries the observation
                        // id.
                        visfinObservacao.setId_tamanho(visfin.getObservacao().getId());
                        visfinObservacao.setDataString(visfin.getObservacao().getDataString());
                        ExpandableListAdapterVistoria.Item itemObservacao = new ExpandableListAdapterVistoria.Item(ExpandableListAdapterVistoria.ONLY_CHILD_OBS, visfinObservacao, 0);
                        if (!sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                            this.listParaAdapter.add(itemObservacao);
                        } else {
                            item.invisibleChildren.add(itemObservacao);
                        }
                    }
                    // com_foto was set from temFoto for dated rows only. Observation-only rows
                    // never get this item.
                    if (visfin.isCom_foto()) {
                        Visfin visfinFoto = new Visfin();
                        Praga pragaFoto = new Praga();
                        pragaFoto.setDescricao("Com fotos (pessione aqui para ver)");
                        visfinFoto.setPraga(pragaFoto);
                        visfinFoto.setTipo("OBS");
                        visfinFoto.setDataString(visfin.getDataString());
                        visfinFoto.setCom_foto(true);
                        ExpandableListAdapterVistoria.Item itemFoto = new ExpandableListAdapterVistoria.Item(ExpandableListAdapterVistoria.ONLY_CHILD_FOTO, visfinFoto, 0);
                        if (!sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                            this.listParaAdapter.add(itemFoto);
                        } else {
                            item.invisibleChildren.add(itemFoto);
                        }
                    }
                    // In collapsed mode the header is added after its children were gathered,
                    // giving one visible row per date.
                    if (sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                        this.listParaAdapter.add(item);
                    }
                }
                // The culture comes from the safra, or from the variety record when one was set.
                this.cultura = this.safxqua.getCultura();
                saveCultura(this.cultura);
            }
            if (this.listaCaminhamento != null && this.listaCaminhamento.size() > 0) {
                if (this.listaCamxpon != null && this.listaCamxpon.size() > 0) {
                    for (Caminhamento caminhamento : this.listaCaminhamento) {
                        caminhamento.setListaCamxpon(StreamSupport.stream(this.listaCamxpon)
                                .filter(camxpon -> camxpon.getId_caminhamento().equals(caminhamento.getId()))
                                .collect(Collectors.toList()));
                    }
                    // With several routes only one is saved. On a day with no entries today, the
                    // route whose id matches the first grouped visit's route is passed over and
                    // the next route is saved. On a day with entries today, the first route is
                    // saved. MyApp.todasVistoriasQuadra is read here, and it is assigned above
                    // only when listaVisfins is non-null.
                    if (this.listaCaminhamento.size() > 1) {
                        // Skips the route of the plot's first visit when nothing was recorded today.
                        for (Caminhamento caminhamento : this.listaCaminhamento) {
                            if ((MyApp.listVisfinAvaDiaAtual_app == null || MyApp.listVisfinAvaDiaAtual_app.size() <= 0)
                                    && MyApp.todasVistoriasQuadra.size() != 0
                                    && caminhamento.getId().equals(MyApp.todasVistoriasQuadra.get(0).getId_caminhamento())) {
                                continue;
                            }
                            // Saves only the first route not passed over and returns.
                            saveListCamxponSharedPref(caminhamento.getListaCamxpon(), caminhamento.getId());
                            return;
                        }
                        // Reached only when every route was passed over. Nothing is saved then, so
                        // the stored route list is left as it was.
                        return;
                    }
                    // A single route is saved without the first-visit check.
                    saveListCamxponSharedPref(this.listaCaminhamento.get(0).getListaCamxpon(),
                            this.listaCaminhamento.get(0).getId());
                } else {
                    // Routes without points clear the stored route data.
                    saveListCamxponSharedPref(null, null);
                }
            } else {
                saveListCamxponSharedPref(null, null);
            }
        }
    }

    /**
     * Returns true when any entry in the group has this id_praga. A null group or a null list
     * gives false, and entries with a null id never match.
     */
    private boolean contemPraga(Grupra grupra, String id_praga){
        if (grupra != null && grupra.getListaGrupra() != null) {
            if (StreamSupport.stream(grupra.getListaGrupra())
                    .filter(item -> (item.getId_praga() != null && item.getId_praga().equals(id_praga)))
                    .collect(Collectors.toList()).size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the list for one of two layouts. On phones, listParaAdapter feeds an expandable list
     * of items. On tablets, lista_vistorias_todas_datas feeds a single list of dates, and the
     * detail for the selected date is loaded next to it.
     */
    private void finalizaFinal() {

        if(!mTablet) {
            Logcat.w("renviTo", "Não é tablet qtde: " + listParaAdapter.size());

            // When conxemp is not loaded, the adapter's third argument is false.
            ExpandableListAdapterVistoria adapter = new ExpandableListAdapterVistoria(getActivity(), listParaAdapter, conxemp != null ? conxemp.isExinomcie() : false);
            recyclerview.setAdapter(adapter);

            // An empty list shows the no-record text. The host's animation only runs when its
            // fabMenu exists, and the cast assumes the host is QuadrahisavaActivity.
            if (listParaAdapter.size() == 0)
            {
                tvNaoHaRegistro.setVisibility(View.VISIBLE);
                if (getActivity() != null && ((QuadrahisavaActivity)getActivity()).fabMenu != null) {
                    ((QuadrahisavaActivity) getActivity()).setaAnimacao();
                }
            }
            recyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), position -> {
                // The position indexes listParaAdapter directly, so this list must stay the same
                // instance and order that was given to the adapter.
                ExpandableListAdapterVistoria.Item item = listParaAdapter.get(position);

                Logcat.w("renviTo", "addOnItemTouchListener - Vistoria key " + item.visfin.getId());

                if (item.type == ExpandableListAdapterVistoria.ONLY_CHILD_FOTO && item.visfin.isCom_foto()) {
                    cancelarTodosAsk();
                    Intent intent = new Intent(getActivity(), FotolistActivity.class);
                    intent.putExtra("nome_quadra", quadra.getDescricao());
                    intent.putExtra("id_variedade", id_variedade);
                    intent.putExtra("id_quadra", id_quadra);
                    intent.putExtra("id_safxqua", id_safxqua);
                    intent.putExtra("id_safxquaxvar", id_safxquaxvar);
                    intent.putExtra("ponto", -1);
                    intent.putExtra("dataStr", item.visfin.getDataString());
                    intent.putExtra("data", item.visfin.getData());
                    startActivity(intent);
                } else if (item.type == ExpandableListAdapterVistoria.ONLY_CHILD_OBS && item.visfin.getTipo() != null && item.visfin.getTipo().equals("OBS")) {

                    cancelarTodosAsk();
                    // ObservacaoActivity gets no extras; it receives its context through these
                    // shared preferences instead. apply() updates the in-memory values at once, so
                    // the activity started right after sees them.
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                    editor.putString("id_quadra", id_quadra);
                    editor.putString("id_safxqua", id_safxqua);
                    editor.putString("id_safxquaxvar", id_safxquaxvar);
                    editor.putString("nome_quadra", quadra.getDescricao());

                    editor.putString("nome_cultura", cultura.getDescricao());
                    editor.putString("img_cultura", cultura.getImg());

                    editor.putString("id_observacao", item.visfin.getId_tamanho());
                    editor.putString("dataString", item.visfin.getDataString());
                    // The flag is true unless the observation's user equals the logged-in user. A
                    // null user counts as a different user.
                    editor.putBoolean("visualizacao", item.visfin.getId_usuario() == null || !item.visfin.getId_usuario().equals(appGeral.getId_usuario()));

                    editor.putString("origem", "QuadrahisavaActivity");

                    if (cultura != null) {
                        editor.putString("nome_cultura", cultura.getDescricao());
                        editor.putString("img_cultura", cultura.getImg());
                    } else {
                        editor.putString("nome_cultura", "");
                        editor.putString("img_cultura", "");
                    }
                    if (variedade != null) {
                        editor.putString("nome_variedade", variedade.getDescricao());
                    } else {
                        editor.putString("nome_variedade", "");
                    }
                    editor.apply();
                    final Intent mIntent = new Intent(getActivity(), ObservacaoActivity.class);
                    startActivity(mIntent);
                } else if (!item.visfin.isCom_foto() && item.visfin.getId() != null && !item.visfin.getId().isEmpty() && item.visfin.getTipo() != null && !item.visfin.getTipo().equals("OBS")) {
                    Logcat.w("renviTo", "Long mto long click Vistoria key " + item.visfin.getId());
                    abrirVistoriaDetalhe(item.visfin);
                }
            }));

            // A long press repeats the detail rule used for taps, but opens any OBS entry
            // regardless of item type. Returning true consumes the event.
            ItemClickSupport.addTo(recyclerview).setOnItemLongClickListener(position -> {
                ExpandableListAdapterVistoria.Item item = listParaAdapter.get(position);
                if (!item.visfin.isCom_foto() && item.visfin.getId() != null && !item.visfin.getId().isEmpty() && item.visfin.getTipo() != null && !item.visfin.getTipo().equals("OBS")) {
                    Logcat.w("renviTo", "Long mto long click Vistoria key " + item.visfin.getId());
                    abrirVistoriaDetalhe(item.visfin);
                }

                if (item.visfin.getTipo() != null && item.visfin.getTipo().equals("OBS")) {

                    cancelarTodosAsk();
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                    editor.putString("id_quadra", id_quadra);
                    editor.putString("id_safxqua", id_safxqua);
                    editor.putString("id_safxquaxvar", id_safxquaxvar);
                    editor.putString("nome_quadra", quadra.getDescricao());


                    editor.putString("nome_cultura", cultura.getDescricao());
                    editor.putString("img_cultura", cultura.getImg());


                    editor.putString("id_observacao", item.visfin.getId_tamanho());
                    editor.putString("dataString", item.visfin.getDataString());
                    editor.putBoolean("visualizacao", item.visfin.getId_usuario() == null || !item.visfin.getId_usuario().equals(appGeral.getId_usuario()));

                    editor.putString("origem", "QuadrahisavaActivity");

                    if (cultura != null) {
                        editor.putString("nome_cultura", cultura.getDescricao());
                        editor.putString("img_cultura", cultura.getImg());
                    } else {
                        editor.putString("nome_cultura", "");
                        editor.putString("img_cultura", "");
                    }
                    if (variedade != null) {
                        editor.putString("nome_variedade", variedade.getDescricao());
                    } else {
                        editor.putString("nome_variedade", "");
                    }
                    editor.apply();
                    final Intent mIntent = new Intent(getActivity(), ObservacaoActivity.class);
                    startActivity(mIntent);
                }
                return true;
            });

            // The first item's date is stored as dataUltimaString. On an empty list, get(0) throws
            // and the exception is caught here, so the screen still finishes building.
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
            try {
                editor.putString("dataUltimaString", listParaAdapter.get(0).visfin.getDataString());
                editor.apply();
            } catch (Exception e) {
                Logcat.w("renviTo", "FragmentVisfinHisAva - abreNovoTab() - erro ao pegar ultima data");
                editor.putString("dataUltimaString", null);
            }
        } else {
            Logcat.w("renviTo", "É tablet qtde: " + lista_vistorias_todas_datas.size());

            SingleListAdapterVistoria adapter = new SingleListAdapterVistoria(getActivity(), lista_vistorias_todas_datas, MyApp.posicaoDetalheVistoria);

            if (lista_vistorias_todas_datas.size() == 0)
            {
                tvNaoHaRegistro.setVisibility(View.VISIBLE);
                if (getActivity() != null && ((QuadrahisavaActivity)getActivity()).fabMenu != null) {
                    ((QuadrahisavaActivity) getActivity()).setaAnimacao();
                }
            }
            recyclerview.setAdapter(adapter);
            recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), position -> {

                // Any exception raised while loading the tapped date is swallowed, so the
                // previously shown detail stays on screen.
                try {

                    MyApp.posicaoDetalheVistoria = position;
                    Visfin visfin = lista_vistorias_todas_datas.get(position);

                    Logcat.w("renviTo", "SetOnItemClickListener id:" + visfin.getId() + " data string: " + visfin.getDataString());

                    // ja_utilizado is cleared on every observation before the selected date is
                    // rebuilt, so observations already consumed for an earlier date can be matched
                    // again.
                    if (listaObservacao != null && listaObservacao.size() > 0) {
                        for (Observacao obs :
                                listaObservacao) {
                            obs.setJa_utilizado(false);
                        }
                    }

                    // Keeps only the vistorias of the plot whose date string equals the tapped
                    // one. Entries with a null date are never included.
                    recuperaTodasVistorias_PorData(StreamSupport.stream(MyApp.todasVistoriasQuadra).filter(item -> item.getDataString() != null && item.getDataString().equals(visfin.getDataString())).collect(Collectors.toList()), visfin.getDataString());

                } catch (Exception e){

                }
            }));


            // On first display the detail follows MyApp.posicaoDetalheVistoria. Because that field
            // is static, the selected date survives this fragment being recreated.
            if (lista_vistorias_todas_datas.size() > 0) {
                if (listaObservacao != null && listaObservacao.size() > 0) {
                    for (Observacao obs :
                            listaObservacao) {
                        obs.setJa_utilizado(false);
                    }
                }
                recuperaTodasVistorias_PorData(StreamSupport.stream(MyApp.todasVistoriasQuadra).filter(item -> item.getDataString() != null && item.getDataString().equals(lista_vistorias_todas_datas.get(MyApp.posicaoDetalheVistoria).getDataString())).collect(Collectors.toList()), lista_vistorias_todas_datas.get(MyApp.posicaoDetalheVistoria).getDataString());
            } else {
                // With no dates at all, the detail is still built, but it receives a null list.
                recuperaTodasVistorias_PorData(null, "");
            }

            // Same as the phone branch, but the date is taken from the first entry in the date
            // list.
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
            try {
                editor.putString("dataUltimaString", lista_vistorias_todas_datas.get(0).getDataString());
                editor.apply();
            } catch (Exception e) {
                Logcat.w("renviTo", "FragmentVisfinHisAva - abreNovoTab() - erro ao pegar ultima data");
                editor.putString("dataUltimaString", null);
            }
        }
    }

    /**
     * Places visfin into lista_Visfin_data_TMP. Abertura records merge into the abertura entry,
     * other records merge into the entry with the same id_praga and id_tamanho, and unmatched
     * records become new entries. Dates are not compared here, so every entry in the list is
     * treated as belonging to one date. quapon is stored on the record and on the entry it joins.
     * lista_Visfin_data_TMP must be non-null, and so must conxempxcul when a new valpre or
     * abertura entry is created. Otherwise the exception is caught and the record is dropped.
     */
    private void adicionaVisfinAgrupadoEmData(Visfin visfin, long quapon)  {
        Logcat.i("renviTo", "FragmentVisfinHisAva - adicionaVisfinAgrupadoEmData - " +  visfin.getDataString() + " - " + visfin.getId());
        try {

            // Set before matching, so the record carries quapon whether it is merged or added as a
            // new entry.
            visfin.setQuapon(quapon);
            boolean achei = false;
            if(lista_Visfin_data_TMP.size()>0) {
                int i = 0;
                for(Visfin vfn : lista_Visfin_data_TMP) {
                    // An abertura record merges into the first abertura entry found, without
                    // comparing praga, tamanho or date. Entries added by this method therefore
                    // give at most one abertura entry in the list.
                    if(visfin.isAbertura()) {
                        if(vfn.isAbertura()) {
                            // Only measurements this record flags with teve are added, and its
                            // other values are ignored. The Qtde count can therefore differ from
                            // one measurement to another within the same entry.
                            if(visfin.isTeve_stand()) {
                                lista_Visfin_data_TMP.get(i).setQtde_stand(lista_Visfin_data_TMP.get(i).getQtde_stand()+1);
                                lista_Visfin_data_TMP.get(i).setStand(lista_Visfin_data_TMP.get(i).getStand() + visfin.getStand());
                                // A quapla of 0 counts as 1. Example: a first record with quapla 0
                                // starts Quapla_stand at 1, and a merged record with quapla 3
                                // raises it to 4, while Qtde_stand becomes 2.
                                lista_Visfin_data_TMP.get(i).setQuapla_stand(
                                        lista_Visfin_data_TMP.get(i).getQuapla_stand() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                // Marks the entry as having the measurement even when the record
                                // that created the group lacked it. That value was zeroed at
                                // creation, so the sum starts from 0.
                                lista_Visfin_data_TMP.get(i).setTeve_stand(true);
                            }
                            if(visfin.isTeve_bicudo()) {
                                lista_Visfin_data_TMP.get(i).setQtde_bicudo(lista_Visfin_data_TMP.get(i).getQtde_bicudo()+1);
                                lista_Visfin_data_TMP.get(i).setBicudo(lista_Visfin_data_TMP.get(i).getBicudo() + visfin.getBicudo());
                                lista_Visfin_data_TMP.get(i).setQuapla_bicudo(
                                        lista_Visfin_data_TMP.get(i).getQuapla_bicudo() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_bicudo(true);
                            }
                            if(visfin.isTeve_altura()) {
                                lista_Visfin_data_TMP.get(i).setQtde_altura(lista_Visfin_data_TMP.get(i).getQtde_altura()+1);
                                lista_Visfin_data_TMP.get(i).setAltura(lista_Visfin_data_TMP.get(i).getAltura() + visfin.getAltura());
                                lista_Visfin_data_TMP.get(i).setQuapla_altura(
                                        lista_Visfin_data_TMP.get(i).getQuapla_altura() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_altura(true);
                            }

                            if(visfin.isTeve_quanos()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quanos(lista_Visfin_data_TMP.get(i).getQtde_quanos()+1);
                                lista_Visfin_data_TMP.get(i).setQuanos(lista_Visfin_data_TMP.get(i).getQuanos() + visfin.getQuanos());
                                lista_Visfin_data_TMP.get(i).setQuapla_quanos(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quanos() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quanos(true);
                            }
                            if(visfin.isTeve_disnos()) {
                                lista_Visfin_data_TMP.get(i).setQtde_disnos(lista_Visfin_data_TMP.get(i).getQtde_disnos()+1);
                                lista_Visfin_data_TMP.get(i).setDisnos(lista_Visfin_data_TMP.get(i).getDisnos() + visfin.getDisnos());
                                lista_Visfin_data_TMP.get(i).setQuapla_disnos(
                                        lista_Visfin_data_TMP.get(i).getQuapla_disnos() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_disnos(true);
                            }
                            if(visfin.isTeve_quaast()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quaast(lista_Visfin_data_TMP.get(i).getQtde_quaast()+1);
                                lista_Visfin_data_TMP.get(i).setQuaast(lista_Visfin_data_TMP.get(i).getQuaast() + visfin.getQuaast());
                                lista_Visfin_data_TMP.get(i).setQuapla_quaast(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quaast() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quaast(true);
                            }
                            if(visfin.isTeve_altprivag()) {
                                lista_Visfin_data_TMP.get(i).setQtde_altprivag(lista_Visfin_data_TMP.get(i).getQtde_altprivag()+1);
                                lista_Visfin_data_TMP.get(i).setAltprivag(lista_Visfin_data_TMP.get(i).getAltprivag() + visfin.getAltprivag());
                                lista_Visfin_data_TMP.get(i).setQuapla_altprivag(
                                        lista_Visfin_data_TMP.get(i).getQuapla_altprivag() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_altprivag(true);
                            }
                            if(visfin.isTeve_quavag()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quavag(lista_Visfin_data_TMP.get(i).getQtde_quavag()+1);
                                lista_Visfin_data_TMP.get(i).setQuavag(lista_Visfin_data_TMP.get(i).getQuavag() + visfin.getQuavag());
                                lista_Visfin_data_TMP.get(i).setQuapla_quavag(
                                            lista_Visfin_data_TMP.get(i).getQuapla_quavag() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quavag(true);
                            }

                            if(visfin.isTeve_quagravag()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quagravag(lista_Visfin_data_TMP.get(i).getQtde_quagravag()+1);
                                lista_Visfin_data_TMP.get(i).setQuagravag(lista_Visfin_data_TMP.get(i).getQuagravag() + visfin.getQuagravag());
                                lista_Visfin_data_TMP.get(i).setQuapla_quagravag(
                                            lista_Visfin_data_TMP.get(i).getQuapla_quagravag() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quagravag(true);
                            }

                            if(visfin.isTeve_quabot()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quabot(lista_Visfin_data_TMP.get(i).getQtde_quabot()+1);
                                lista_Visfin_data_TMP.get(i).setQuabot(lista_Visfin_data_TMP.get(i).getQuabot() + visfin.getQuabot());
                                lista_Visfin_data_TMP.get(i).setQuapla_quabot(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quabot() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quabot(true);
                            }

                            if(visfin.isTeve_quamac()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quamac(lista_Visfin_data_TMP.get(i).getQtde_quamac()+1);
                                lista_Visfin_data_TMP.get(i).setQuamac(lista_Visfin_data_TMP.get(i).getQuamac() + visfin.getQuamac());
                                lista_Visfin_data_TMP.get(i).setQuapla_quamac(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quamac() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quamac(true);
                            }
                            if(visfin.isTeve_quamacpeq()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quamacpeq(lista_Visfin_data_TMP.get(i).getQtde_quamacpeq()+1);
                                lista_Visfin_data_TMP.get(i).setQuamacpeq(lista_Visfin_data_TMP.get(i).getQuamacpeq() + visfin.getQuamacpeq());
                                lista_Visfin_data_TMP.get(i).setQuapla_quamacpeq(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quamacpeq() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quamacpeq(true);
                            }
                            if(visfin.isTeve_quamacmed()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quamacmed(lista_Visfin_data_TMP.get(i).getQtde_quamacmed()+1);
                                lista_Visfin_data_TMP.get(i).setQuamacmed(lista_Visfin_data_TMP.get(i).getQuamacmed() + visfin.getQuamacmed());
                                lista_Visfin_data_TMP.get(i).setQuapla_quamacmed(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quamacmed() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quamacmed(true);
                            }
                            if(visfin.isTeve_quamacgra()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quamacgra(lista_Visfin_data_TMP.get(i).getQtde_quamacgra()+1);
                                lista_Visfin_data_TMP.get(i).setQuamacgra(lista_Visfin_data_TMP.get(i).getQuamacgra() + visfin.getQuamacgra());
                                lista_Visfin_data_TMP.get(i).setQuapla_quamacgra(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quamacgra() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quamacgra(true);
                            }

                            if(visfin.isTeve_altprino()) {
                                lista_Visfin_data_TMP.get(i).setQtde_altprino(lista_Visfin_data_TMP.get(i).getQtde_altprino()+1);
                                lista_Visfin_data_TMP.get(i).setAltprino(lista_Visfin_data_TMP.get(i).getAltprino() + visfin.getAltprino());
                                lista_Visfin_data_TMP.get(i).setQuapla_altprino(
                                        lista_Visfin_data_TMP.get(i).getQuapla_altprino() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_altprino(true);
                            }
                            if(visfin.isTeve_altsegno()) {
                                lista_Visfin_data_TMP.get(i).setQtde_altsegno(lista_Visfin_data_TMP.get(i).getQtde_altsegno()+1);
                                lista_Visfin_data_TMP.get(i).setAltsegno(lista_Visfin_data_TMP.get(i).getAltsegno() + visfin.getAltsegno());
                                lista_Visfin_data_TMP.get(i).setQuapla_altsegno(
                                        lista_Visfin_data_TMP.get(i).getQuapla_altsegno() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_altsegno(true);
                            }
                            if(visfin.isTeve_altterno()) {
                                lista_Visfin_data_TMP.get(i).setQtde_altterno(lista_Visfin_data_TMP.get(i).getQtde_altterno()+1);
                                lista_Visfin_data_TMP.get(i).setAltterno(lista_Visfin_data_TMP.get(i).getAltterno() + visfin.getAltterno());
                                lista_Visfin_data_TMP.get(i).setQuapla_altterno(
                                        lista_Visfin_data_TMP.get(i).getQuapla_altterno() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_altterno(true);
                            }
                            if(visfin.isTeve_altquano()) {
                                lista_Visfin_data_TMP.get(i).setQtde_altquano(lista_Visfin_data_TMP.get(i).getQtde_altquano()+1);
                                lista_Visfin_data_TMP.get(i).setAltquano(lista_Visfin_data_TMP.get(i).getAltquano() + visfin.getAltquano());
                                lista_Visfin_data_TMP.get(i).setQuapla_altquano(
                                        lista_Visfin_data_TMP.get(i).getQuapla_altquano() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_altquano(true);
                            }
                            if(visfin.isTeve_altquino()) {
                                lista_Visfin_data_TMP.get(i).setQtde_altquino(lista_Visfin_data_TMP.get(i).getQtde_altquino()+1);
                                lista_Visfin_data_TMP.get(i).setAltquino(lista_Visfin_data_TMP.get(i).getAltquino() + visfin.getAltquino());
                                lista_Visfin_data_TMP.get(i).setQuapla_altquino(
                                        lista_Visfin_data_TMP.get(i).getQuapla_altquino() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_altquino(true);
                            }
                            if(visfin.isTeve_quamacposum()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quamacposum(lista_Visfin_data_TMP.get(i).getQtde_quamacposum()+1);
                                lista_Visfin_data_TMP.get(i).setQuamacposum(lista_Visfin_data_TMP.get(i).getQuamacposum() + visfin.getQuamacposum());
                                lista_Visfin_data_TMP.get(i).setQuapla_quamacposum(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quamacposum() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quamacposum(true);
                            }
                            if(visfin.isTeve_quamacposdoi()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quamacposdoi(lista_Visfin_data_TMP.get(i).getQtde_quamacposdoi()+1);
                                lista_Visfin_data_TMP.get(i).setQuamacposdoi(lista_Visfin_data_TMP.get(i).getQuamacposdoi() + visfin.getQuamacposdoi());
                                lista_Visfin_data_TMP.get(i).setQuapla_quamacposdoi(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quamacposdoi() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quamacposdoi(true);
                            }
                            if(visfin.isTeve_quamacpostre()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quamacpostre(lista_Visfin_data_TMP.get(i).getQtde_quamacpostre()+1);
                                lista_Visfin_data_TMP.get(i).setQuamacpostre(lista_Visfin_data_TMP.get(i).getQuamacpostre() + visfin.getQuamacpostre());
                                lista_Visfin_data_TMP.get(i).setQuapla_quamacpostre(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quamacpostre() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quamacpostre(true);
                            }
                            if(visfin.isTeve_quamacposqua()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quamacposqua(lista_Visfin_data_TMP.get(i).getQtde_quamacposqua()+1);
                                lista_Visfin_data_TMP.get(i).setQuamacposqua(lista_Visfin_data_TMP.get(i).getQuamacposqua() + visfin.getQuamacposqua());
                                lista_Visfin_data_TMP.get(i).setQuapla_quamacposqua(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quamacposqua() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quamacposqua(true);
                            }
                            if(visfin.isTeve_quamacposcin()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quamacposcin(lista_Visfin_data_TMP.get(i).getQtde_quamacposcin()+1);
                                lista_Visfin_data_TMP.get(i).setQuamacposcin(lista_Visfin_data_TMP.get(i).getQuamacposcin() + visfin.getQuamacposcin());
                                lista_Visfin_data_TMP.get(i).setQuapla_quamacposcin(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quamacposcin() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quamacposcin(true);
                            }
                            if(visfin.isTeve_quamacpod()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quamacpod(lista_Visfin_data_TMP.get(i).getQtde_quamacpod()+1);
                                lista_Visfin_data_TMP.get(i).setQuamacpod(lista_Visfin_data_TMP.get(i).getQuamacpod() + visfin.getQuamacpod());
                                lista_Visfin_data_TMP.get(i).setQuapla_quamacpod(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quamacpod() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quamacpod(true);
                            }
                            if(visfin.isTeve_quacap()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quacap(lista_Visfin_data_TMP.get(i).getQtde_quacap()+1);
                                lista_Visfin_data_TMP.get(i).setQuacap(lista_Visfin_data_TMP.get(i).getQuacap() + visfin.getQuacap());
                                lista_Visfin_data_TMP.get(i).setQuapla_quacap(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quacap() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quacap(true);
                            }
                            if(visfin.isTeve_plamet()) {
                                lista_Visfin_data_TMP.get(i).setQtde_plamet(lista_Visfin_data_TMP.get(i).getQtde_plamet()+1);
                                lista_Visfin_data_TMP.get(i).setPlamet(lista_Visfin_data_TMP.get(i).getPlamet() + visfin.getPlamet());
                                lista_Visfin_data_TMP.get(i).setQuapla_plamet(
                                        lista_Visfin_data_TMP.get(i).getQuapla_plamet() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_plamet(true);
                            }



                            // The entry keeps the quapon of the latest record merged into it.
                            lista_Visfin_data_TMP.get(i).setQuapon(quapon);
                            // The sub-list is created on demand when the entry has none yet.
                            if(lista_Visfin_data_TMP.get(i).lista_Sub_PLANTA == null) {
                                ArrayList<Visfin> tmp = new ArrayList<>();
                                tmp.add(visfin);
                                lista_Visfin_data_TMP.get(i).lista_Sub_PLANTA = tmp;

                            } else {
                                lista_Visfin_data_TMP.get(i).lista_Sub_PLANTA.add(visfin);
                            }
                            achei = true;
                            break;
                        }

                    } else {
                        // A valpre record only joins the matching entry's sub-list; none of its
                        // values are added to the entry's totals. The match does not check whether
                        // the existing entry was itself created from a valpre record.
                        if(visfin.isValpre()) {
                            if(!vfn.isAbertura()) {
                                // The existing entry's getId_praga() is dereferenced. An entry
                                // with a null id_praga throws here, and the catch below drops the
                                // current record.
                                if(vfn.getId_praga().equals(visfin.getId_praga())) {
                                    // Null and empty id_tamanho are read as the same size, so a
                                    // record without a size only matches an entry without one.
                                    String idtamVfn = vfn.getId_tamanho() == null ? "" : vfn.getId_tamanho();
                                    String idtamVis = visfin.getId_tamanho() == null ? "" : visfin.getId_tamanho();
                                    if (idtamVfn.equals(idtamVis)) {
                                        // Entries created from records that are neither valpre nor
                                        // abertura have no sub-list. A valpre record joining such
                                        // an entry starts the list.
                                        if (lista_Visfin_data_TMP.get(i).lista_Sub_PLANTA == null) {
                                            ArrayList<Visfin> tmp = new ArrayList<>();
                                            tmp.add(visfin);
                                            lista_Visfin_data_TMP.get(i).lista_Sub_PLANTA = tmp;

                                        } else {
                                            lista_Visfin_data_TMP.get(i).lista_Sub_PLANTA.add(visfin);
                                        }
                                        achei = true;
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Same grouping key as the valpre branch: a non-abertura entry with
                            // equal id_praga and equal id_tamanho, null read as empty.
                            if (!vfn.isAbertura()  && vfn.getId_praga().equals(visfin.getId_praga())) {

                                String idtamVfn = vfn.getId_tamanho() == null ? "" : vfn.getId_tamanho();
                                String idtamVis = visfin.getId_tamanho() == null ? "" : visfin.getId_tamanho();

                                if (idtamVfn.equals(idtamVis)) {

                                    // Only valor is summed for these records. Together with quaoco
                                    // it gives the group total and count, e.g. valor 2 and 5 give
                                    // 7 with quaoco 2.
                                    lista_Visfin_data_TMP.get(i).setValor(lista_Visfin_data_TMP.get(i).getValor() + visfin.getValor());
                                    lista_Visfin_data_TMP.get(i).setQuapla(lista_Visfin_data_TMP.get(i).getQuapla());
                                    lista_Visfin_data_TMP.get(i).setQuapon(quapon);
                                    // Quaoco counts the records in the group. An entry created
                                    // without it reads as 1, so the first merge sets it to 2 and
                                    // the next to 3.
                                    lista_Visfin_data_TMP.get(i).setQuaoco((lista_Visfin_data_TMP.get(i).getQuaoco() == null ? 1 : lista_Visfin_data_TMP.get(i).getQuaoco()) + 1);
                                    // Repeticoes are joined with a bare comma. A null or empty
                                    // value on either side adds no separator, e.g. "1,2" plus "3"
                                    // gives "1,2,3".
                                    if (visfin.getRepeticoes() != null && !visfin.getRepeticoes().isEmpty()) {
                                        String repeticoes_visfn_acm = "";
                                        if (lista_Visfin_data_TMP.get(i).getRepeticoes() != null && !lista_Visfin_data_TMP.get(i).getRepeticoes().isEmpty())
                                            repeticoes_visfn_acm = lista_Visfin_data_TMP.get(i).getRepeticoes();
                                        if (repeticoes_visfn_acm.isEmpty()) {
                                            lista_Visfin_data_TMP.get(i).setRepeticoes(visfin.getRepeticoes());
                                        } else {
                                            String rpt2acm = repeticoes_visfn_acm + "," + visfin.getRepeticoes();
                                            lista_Visfin_data_TMP.get(i).setRepeticoes(rpt2acm);
                                        }
                                    }

                                    // Text values are joined with comma and space, e.g. "A" then
                                    // "B" gives "A, B". Only records whose forcal equals "Texto"
                                    // exactly and whose nome_valor is non-null contribute.
                                    if (visfin.getForcal() != null && visfin.getForcal().equals("Texto") && visfin.getNome_valor() != null) {
                                        String valores_texto = "";
                                        if (lista_Visfin_data_TMP.get(i).getValores_texto() != null)
                                            valores_texto = lista_Visfin_data_TMP.get(i).getValores_texto();
                                        if (!valores_texto.isEmpty()) {
                                            String nova_sys_valor = valores_texto + ", " + visfin.getNome_valor();
                                            lista_Visfin_data_TMP.get(i).setValores_texto(nova_sys_valor);
                                        } else {
                                            lista_Visfin_data_TMP.get(i).setValores_texto(visfin.getNome_valor());
                                        }
                                    }
                                    achei = true;
                                    break;
                                }
                            }
                        }
                    }
                    // i only advances at the end of a pass with no match, and every match breaks
                    // before reaching this line. So inside the loop lista_Visfin_data_TMP.get(i)
                    // is always the same object as vfn.
                    i++;
                }
            }
            // Reached when no entry matched, including when the list was empty; the record then
            // becomes a new entry itself.
            if(!achei || lista_Visfin_data_TMP.size()==0) {
                if(visfin.isValpre() || visfin.isAbertura()) {
                    List<Visfin> lvtm = new ArrayList<>();
                    // The _pormet flags are copied from conxempxcul only when an entry is created.
                    // Records merged later do not receive them, so an entry carries the settings
                    // read at its creation.
                    visfin.setAltura_pormet(conxempxcul.isAltura_pormet());
                    visfin.setProfundidade_pormet(conxempxcul.isProfundidade_pormet());
                    visfin.setQuanos_pormet(conxempxcul.isQuanos_pormet());
                    visfin.setDisnos_pormet(conxempxcul.isDisnos_pormet());
                    visfin.setQuaast_pormet(conxempxcul.isQuaast_pormet());
                    visfin.setQuavag_pormet(conxempxcul.isQuavag_pormet());
                    visfin.setAltprivag_pormet(conxempxcul.isAltprivag_pormet());
                    visfin.setQuagravag_pormet(conxempxcul.isQuagravag_pormet());
                    visfin.setStand_pormet(conxempxcul.isStand_pormet());
                    visfin.setBicudo_pormet(conxempxcul.isBicudo_pormet());
                    visfin.setQuabot_pormet(conxempxcul.isQuabot_pormet());
                    visfin.setQuamacpeq_pormet(conxempxcul.isQuamacpeq_pormet());
                    visfin.setQuamacmed_pormet(conxempxcul.isQuamacmed_pormet());
                    visfin.setQuamacgra_pormet(conxempxcul.isQuamacgra_pormet());
                    visfin.setAltprino_pormet(conxempxcul.isAltprino_pormet());
                    visfin.setAltsegno_pormet(conxempxcul.isAltsegno_pormet());
                    visfin.setAltterno_pormet(conxempxcul.isAltterno_pormet());
                    visfin.setAltquano_pormet(conxempxcul.isAltquano_pormet());
                    visfin.setAltquino_pormet(conxempxcul.isAltquino_pormet());
                    visfin.setQuamacposum_pormet(conxempxcul.isQuamacposum_pormet());
                    visfin.setQuamacposdoi_pormet(conxempxcul.isQuamacposdoi_pormet());
                    visfin.setQuamacpostre_pormet(conxempxcul.isQuamacpostre_pormet());
                    visfin.setQuamacposqua_pormet(conxempxcul.isQuamacposqua_pormet());
                    visfin.setQuamacposcin_pormet(conxempxcul.isQuamacposcin_pormet());
                    visfin.setQuamacpod_pormet(conxempxcul.isQuamacpod_pormet());
                    visfin.setQuacap_pormet(conxempxcul.isQuacap_pormet());
                    visfin.setPlamet_pormet(conxempxcul.isPlamet_pormet());
                    visfin.setQuamac_pormet(conxempxcul.isQuamac_pormet());

                    // A new abertura entry starts each flagged measurement at count 1, with its
                    // quapla (0 read as 1). It zeroes unflagged values, so later merges sum from 0
                    // rather than from an unmeasured reading.
                    if(visfin.isAbertura()) {
                        if(visfin.isTeve_stand()) {
                            visfin.setQtde_stand(1);
                            visfin.setQuapla_stand(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                            // Exires is set from the stand setting and then overwritten by the
                            // altura setting below when altura is flagged too. So altura's setting
                            // wins when both are present.
                            visfin.setExires(conxempxcul.isStaexires());}
                        else
                           visfin.setStand(0.00);

                        if (visfin.isTeve_altura()) {
                            visfin.setQtde_altura(1);
                            visfin.setQuapla_altura(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                            visfin.setExires(conxempxcul.isAltexires());
                        } else
                            visfin.setAltura(0.00);

                        // From here on, flagged measurements set no exires; only stand and altura
                        // affect it.
                        if (visfin.isTeve_bicudo()) {
                            visfin.setQtde_bicudo(1);
                            visfin.setQuapla_bicudo(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setBicudo(0);

                        if (visfin.isTeve_quanos()) {
                            visfin.setQtde_quanos(1);
                            visfin.setQuapla_quanos(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuanos(0);

                        if (visfin.isTeve_disnos()) {
                            visfin.setQtde_disnos(1);
                            visfin.setQuapla_disnos(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setDisnos(0.00);

                        if (visfin.isTeve_quaast()) {
                            visfin.setQtde_quaast(1);
                            visfin.setQuapla_quaast(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuaast(0);

                        if (visfin.isTeve_altprivag()) {
                            visfin.setQtde_altprivag(1);
                            visfin.setQuapla_altprivag(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setAltprivag(0.00);

                        if (visfin.isTeve_quavag()) {
                            visfin.setQtde_quavag(1);
                            visfin.setQuapla_quavag(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuavag(0);

                        if (visfin.isTeve_quagravag()) {
                            visfin.setQtde_quagravag(1);
                            visfin.setQuapla_quagravag(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuagravag(0);

                        if (visfin.isTeve_quabot()) {
                            visfin.setQtde_quabot(1);
                            visfin.setQuapla_quabot(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuabot(0);

                        if (visfin.isTeve_quamac()) {
                            visfin.setQtde_quamac(1);
                            visfin.setQuapla_quamac(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuamac(0);

                        if (visfin.isTeve_quamacpeq()) {
                            visfin.setQtde_quamacpeq(1);
                            visfin.setQuapla_quamacpeq(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuamacpeq(0);

                        if (visfin.isTeve_quamacmed()) {
                            visfin.setQtde_quamacmed(1);
                            visfin.setQuapla_quamacmed(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuamacmed(0);

                        if (visfin.isTeve_quamacgra()) {
                            visfin.setQtde_quamacgra(1);
                            visfin.setQuapla_quamacgra(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuamacgra(0);

                        if (visfin.isTeve_altprino()) {
                            visfin.setQtde_altprino(1);
                            visfin.setQuapla_altprino(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setAltprino(0.00);

                        if (visfin.isTeve_altsegno()) {
                            visfin.setQtde_altsegno(1);
                            visfin.setQuapla_altsegno(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setAltsegno(0.00);

                        if (visfin.isTeve_altterno()) {
                            visfin.setQtde_altterno(1);
                            visfin.setQuapla_altterno(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setAltterno(0.00);

                        if (visfin.isTeve_altquano()) {
                            visfin.setQtde_altquano(1);
                            visfin.setQuapla_altquano(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setAltquano(0.00);

                        if (visfin.isTeve_altquino()) {
                            visfin.setQtde_altquino(1);
                            visfin.setQuapla_altquino(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setAltquino(0.00);

                        if (visfin.isTeve_quamacposum()) {
                            visfin.setQtde_quamacposum(1);
                            visfin.setQuapla_quamacposum(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuamacposum(0);

                        if (visfin.isTeve_quamacposdoi()) {
                            visfin.setQtde_quamacposdoi(1);
                            visfin.setQuapla_quamacposdoi(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuamacposdoi(0);

                        if (visfin.isTeve_quamacpostre()) {
                            visfin.setQtde_quamacpostre(1);
                            visfin.setQuapla_quamacpostre(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuamacpostre(0);


                        if (visfin.isTeve_quamacposqua()) {
                            visfin.setQtde_quamacposqua(1);
                            visfin.setQuapla_quamacposqua(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuamacposqua(0);

                        if (visfin.isTeve_quamacposcin()) {
                            visfin.setQtde_quamacposcin(1);
                            visfin.setQuapla_quamacposcin(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuamacposcin(0);

                        if (visfin.isTeve_quamacpod()) {
                            visfin.setQtde_quamacpod(1);
                            visfin.setQuapla_quamacpod(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuamacpod(0);

                        if (visfin.isTeve_quacap()) {
                            visfin.setQtde_quacap(1);
                            visfin.setQuapla_quacap(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuacap(0);

                        // Same rule as the other measurements written the other way round: a
                        // quapla of 0 becomes 1.
                        if (visfin.isTeve_plamet()) {
                            visfin.setQtde_plamet(1);
                            visfin.setQuapla_plamet(visfin.getQuapla() != 0 ? visfin.getQuapla() : 1);
                        } else
                            visfin.setPlamet(0.00);

                    }

                    lvtm.add(visfin);
                    // The new entry is also the first element of its own sub-list. Totals later
                    // added to it in the abertura branch therefore change the object that this
                    // sub-list element points to. No separate copy keeps the first record's own
                    // values.
                    visfin.lista_Sub_PLANTA = lvtm;
                } else if (visfin.getForcal() != null && visfin.getForcal().equals("Texto") && visfin.getNome_valor() != null) {
                    visfin.setValores_texto(visfin.getNome_valor());
                }


                // The append happens only after the for-each loop has ended. Adding inside that
                // loop would make the iterator of a fail-fast list such as ArrayList throw
                // ConcurrentModificationException on its next step.
                lista_Visfin_data_TMP.add(visfin);
            }



        } catch (Exception e) {
            // Any exception leaves the record out of the list and only logs a warning. Fields
            // already summed into an entry before the failure stay changed, so a group can hold a
            // partial merge.
            Logcat.w("renviTo", "FragmentVisfinHisAva - adicionaVisfinAgrupado_tablet ERRO visfin id=" +  visfin.getId());
        }
    }

    /**
     * Merges one record into the grouped list, or appends it as a new group head. Only records
     * from the same day group together. An abertura record groups with the first abertura head of
     * that day. Any other record groups with a non-abertura head that has the same id_praga and
     * id_tamanho.
     */
    private void adicionaVisfinAgrupado_tablet(Visfin visfin, long quapon) {
        Logcat.w("renviTo", "FragmentVisfinHisAva - adicionaVisfinAgrupadoEmData");
        try {

            // Index of visfin1 inside the list. It is advanced only when the loop does not break,
            // so get(posicao) is always the matched visfin1.
            int posicao = 0;
            boolean jaAdicionou = false;

            // Set before merging, so the incoming record keeps the quapon it was grouped with even
            // after it becomes a child of another head.
            visfin.setQuapon(quapon);

            if (visfin.getId().equals("59993562-d325-486d-afdf-fa29c9395d0a")) {
                Logcat.w("renviTo", "FragmentVisfinHisAva - adicionaVisfinAgrupadoEmData");
            }

            // Only the elements are changed inside the loop, and every match breaks out of it. The
            // single add happens after the loop, so the list is never structurally changed while
            // it is being iterated. A null date on the incoming record compares as the text
            // "null". A null date on an existing head throws and ends in the catch.
            for (Visfin visfin1 : lista_vistorias_todas_agrupado) {

                //SOMENTE AGRUPA SE FOR O MESMO DIA
                if (visfin1.getDataString().equals("" + visfin.getDataString())) {

                    // Abertura records never merge into a non-abertura head, and non-abertura
                    // records never merge into an abertura head. When the kinds differ, the scan
                    // goes on to the next entry.
                    if (visfin.isAbertura()) {

                        if (visfin1.isAbertura()) {

                            // Each measure follows the same pattern. It counts only when the
                            // incoming record has its teve_ flag. qtde_ counts the merged records,
                            // the value is summed, and quapla_ sums the plants behind it. A quapla
                            // of 0 counts as 1, so 0 adds 1 and 5 adds 5. The head's teve_ flag is
                            // then set so the measure is shown for the group.
                            if (visfin.isTeve_stand()) {

                                // Example for the first merge into a head that already has stand 4
                                // with qtde 1 and quapla_stand 2: an incoming stand 3 with quapla
                                // 0 gives qtde 2, stand 7 and quapla_stand 3.
                                lista_vistorias_todas_agrupado.get(posicao).setQtde_stand(lista_vistorias_todas_agrupado.get(posicao).getQtde_stand() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setStand(lista_vistorias_todas_agrupado.get(posicao).getStand() + visfin.getStand());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_stand(lista_vistorias_todas_agrupado.get(posicao).getQuapla_stand() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_stand(true);

                            }

                            if (visfin.isTeve_bicudo()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_bicudo(lista_vistorias_todas_agrupado.get(posicao).getQtde_bicudo() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setBicudo(lista_vistorias_todas_agrupado.get(posicao).getBicudo() + visfin.getBicudo());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_bicudo(lista_vistorias_todas_agrupado.get(posicao).getQuapla_bicudo() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_bicudo(true);


                            }
                            if (visfin.isTeve_altura()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_altura(lista_vistorias_todas_agrupado.get(posicao).getQtde_altura() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setAltura(lista_vistorias_todas_agrupado.get(posicao).getAltura() + visfin.getAltura());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_altura(lista_vistorias_todas_agrupado.get(posicao).getQuapla_altura() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_altura(true);

                            }
                            if (visfin.isTeve_quanos()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quanos(lista_vistorias_todas_agrupado.get(posicao).getQtde_quanos() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuanos(lista_vistorias_todas_agrupado.get(posicao).getQuanos() + visfin.getQuanos());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quanos(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quanos() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quanos(true);

                            }
                            if (visfin.isTeve_disnos()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_disnos(lista_vistorias_todas_agrupado.get(posicao).getQtde_disnos() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setDisnos(lista_vistorias_todas_agrupado.get(posicao).getDisnos() + visfin.getDisnos());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_disnos(lista_vistorias_todas_agrupado.get(posicao).getQuapla_disnos() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_disnos(true);

                            }
                            if (visfin.isTeve_quaast()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quaast(lista_vistorias_todas_agrupado.get(posicao).getQtde_quaast() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuaast(lista_vistorias_todas_agrupado.get(posicao).getQuaast() + visfin.getQuaast());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quaast(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quaast() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quaast(true);

                            }
                            if (visfin.isTeve_altprivag()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_altprivag(lista_vistorias_todas_agrupado.get(posicao).getQtde_altprivag() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setAltprivag(lista_vistorias_todas_agrupado.get(posicao).getAltprivag() + visfin.getAltprivag());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_altprivag(lista_vistorias_todas_agrupado.get(posicao).getQuapla_altprivag() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_altprivag(true);

                            }
                            if (visfin.isTeve_quavag()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quavag(lista_vistorias_todas_agrupado.get(posicao).getQtde_quavag() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuavag(lista_vistorias_todas_agrupado.get(posicao).getQuavag() + visfin.getQuavag());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quavag(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quavag() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quavag(true);

                            }
                            if (visfin.isTeve_quagravag()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quagravag(lista_vistorias_todas_agrupado.get(posicao).getQtde_quagravag() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuagravag(lista_vistorias_todas_agrupado.get(posicao).getQuagravag() + visfin.getQuagravag());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quagravag(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quagravag() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quagravag(true);

                            }
                            if (visfin.isTeve_quabot()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quabot(lista_vistorias_todas_agrupado.get(posicao).getQtde_quabot() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuabot(lista_vistorias_todas_agrupado.get(posicao).getQuabot() + visfin.getQuabot());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quabot(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quabot() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quabot(true);

                            }
                            if (visfin.isTeve_quamac()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quamac(lista_vistorias_todas_agrupado.get(posicao).getQtde_quamac() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuamac(lista_vistorias_todas_agrupado.get(posicao).getQuamac() + visfin.getQuamac());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quamac(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quamac() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quamac(true);

                            }
                            if (visfin.isTeve_quamacpeq()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quamacpeq(lista_vistorias_todas_agrupado.get(posicao).getQtde_quamacpeq() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuamacpeq(lista_vistorias_todas_agrupado.get(posicao).getQuamacpeq() + visfin.getQuamacpeq());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quamacpeq(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quamacpeq() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quamacpeq(true);

                            }
                            if (visfin.isTeve_quamacmed()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quamacmed(lista_vistorias_todas_agrupado.get(posicao).getQtde_quamacmed() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuamacmed(lista_vistorias_todas_agrupado.get(posicao).getQuamacmed() + visfin.getQuamacmed());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quamacmed(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quamacmed() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quamacmed(true);

                            }
                            if (visfin.isTeve_quamacgra()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quamacgra(lista_vistorias_todas_agrupado.get(posicao).getQtde_quamacgra() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuamacgra(lista_vistorias_todas_agrupado.get(posicao).getQuamacgra() + visfin.getQuamacgra());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quamacgra(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quamacgra() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quamacgra(true);

                            }
                            if (visfin.isTeve_altprino()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_altprino(lista_vistorias_todas_agrupado.get(posicao).getQtde_altprino() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setAltprino(lista_vistorias_todas_agrupado.get(posicao).getAltprino() + visfin.getAltprino());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_altprino(lista_vistorias_todas_agrupado.get(posicao).getQuapla_altprino() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_altprino(true);

                            }
                            if (visfin.isTeve_altsegno()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_altsegno(lista_vistorias_todas_agrupado.get(posicao).getQtde_altsegno() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setAltsegno(lista_vistorias_todas_agrupado.get(posicao).getAltsegno() + visfin.getAltsegno());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_altsegno(lista_vistorias_todas_agrupado.get(posicao).getQuapla_altsegno() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_altsegno(true);


                            }
                            if (visfin.isTeve_altterno()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_altterno(lista_vistorias_todas_agrupado.get(posicao).getQtde_altterno() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setAltterno(lista_vistorias_todas_agrupado.get(posicao).getAltterno() + visfin.getAltterno());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_altterno(lista_vistorias_todas_agrupado.get(posicao).getQuapla_altterno() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_altterno(true);


                            }
                            if (visfin.isTeve_altquano()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_altquano(lista_vistorias_todas_agrupado.get(posicao).getQtde_altquano() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setAltquano(lista_vistorias_todas_agrupado.get(posicao).getAltquano() + visfin.getAltquano());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_altquano(lista_vistorias_todas_agrupado.get(posicao).getQuapla_altquano() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_altquano(true);


                            }
                            if (visfin.isTeve_altquino()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_altquino(lista_vistorias_todas_agrupado.get(posicao).getQtde_altquino() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setAltquino(lista_vistorias_todas_agrupado.get(posicao).getAltquino() + visfin.getAltquino());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_altquino(lista_vistorias_todas_agrupado.get(posicao).getQuapla_altquino() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_altquino(true);


                            }
                            if (visfin.isTeve_quamacposum()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quamacposum(lista_vistorias_todas_agrupado.get(posicao).getQtde_quamacposum() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuamacposum(lista_vistorias_todas_agrupado.get(posicao).getQuamacposum() + visfin.getQuamacposum());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quamacposum(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quamacposum() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quamacposum(true);


                            }
                            if (visfin.isTeve_quamacposdoi()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quamacposdoi(lista_vistorias_todas_agrupado.get(posicao).getQtde_quamacposdoi() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuamacposdoi(lista_vistorias_todas_agrupado.get(posicao).getQuamacposdoi() + visfin.getQuamacposdoi());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quamacposdoi(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quamacposdoi() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quamacposdoi(true);


                            }
                            if (visfin.isTeve_quamacpostre()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quamacpostre(lista_vistorias_todas_agrupado.get(posicao).getQtde_quamacpostre() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuamacpostre(lista_vistorias_todas_agrupado.get(posicao).getQuamacpostre() + visfin.getQuamacpostre());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quamacpostre(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quamacpostre() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quamacpostre(true);


                            }
                            if (visfin.isTeve_quamacposqua()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quamacposqua(lista_vistorias_todas_agrupado.get(posicao).getQtde_quamacposqua() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuamacposqua(lista_vistorias_todas_agrupado.get(posicao).getQuamacposqua() + visfin.getQuamacposqua());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quamacposqua(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quamacposqua() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quamacposqua(true);


                            }
                            if (visfin.isTeve_quamacposcin()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quamacposcin(lista_vistorias_todas_agrupado.get(posicao).getQtde_quamacposcin() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuamacposcin(lista_vistorias_todas_agrupado.get(posicao).getQuamacposcin() + visfin.getQuamacposcin());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quamacposcin(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quamacposcin() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quamacposcin(true);


                            }
                            if (visfin.isTeve_quamacpod()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quamacpod(lista_vistorias_todas_agrupado.get(posicao).getQtde_quamacpod() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuamacpod(lista_vistorias_todas_agrupado.get(posicao).getQuamacpod() + visfin.getQuamacpod());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quamacpod(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quamacpod() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quamacpod(true);


                            }
                            if (visfin.isTeve_quacap()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quacap(lista_vistorias_todas_agrupado.get(posicao).getQtde_quacap() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuacap(lista_vistorias_todas_agrupado.get(posicao).getQuacap() + visfin.getQuacap());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quacap(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quacap() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quacap(true);


                            }
                            if (visfin.isTeve_plamet()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_plamet(lista_vistorias_todas_agrupado.get(posicao).getQtde_plamet() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setPlamet(lista_vistorias_todas_agrupado.get(posicao).getPlamet() + visfin.getPlamet());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_plamet(lista_vistorias_todas_agrupado.get(posicao).getQuapla_plamet() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_plamet(true);

                            }


                            // The head's quapon is replaced by the latest value, not summed.
                            lista_vistorias_todas_agrupado.get(posicao).setQuapon(quapon);

                            // Covers a head that has no child list yet. Heads appended by this
                            // method already start with a list that contains themselves.
                            if (lista_vistorias_todas_agrupado.get(posicao).lista_Sub_PLANTA == null) {
                                ArrayList<Visfin> vis = new ArrayList<Visfin>();
                                vis.add(visfin);
                                lista_vistorias_todas_agrupado.get(posicao).lista_Sub_PLANTA = vis;
                            } else {
                                lista_vistorias_todas_agrupado.get(posicao).lista_Sub_PLANTA.add(visfin);
                            }

                            // Stops at the first matching head, so one record is merged into at
                            // most one group.
                            jaAdicionou = true;
                            break;

                        }

                    } else if (!visfin1.isAbertura()) {

                        // Valpre records are kept one by one as children of the head, with no
                        // values summed. Other records are summed into the head's valor.
                        if (visfin.isValpre()) {

                            // A null id_tamanho and an empty one match each other. A null id_praga
                            // on the head throws and ends in the catch.
                            if (visfin1.getId_praga().equals(visfin.getId_praga()) &&
                                    (visfin1.getId_tamanho() == null ? "" : visfin1.getId_tamanho()).equals((visfin.getId_tamanho() == null ? "" : visfin.getId_tamanho()))) {

                                if (lista_vistorias_todas_agrupado.get(posicao).lista_Sub_PLANTA == null) {
                                    ArrayList<Visfin> vis = new ArrayList<Visfin>();
                                    vis.add(visfin);
                                    lista_vistorias_todas_agrupado.get(posicao).lista_Sub_PLANTA = vis;
                                } else {
                                    lista_vistorias_todas_agrupado.get(posicao).lista_Sub_PLANTA.add(visfin);
                                }

                                jaAdicionou = true;
                                break;

                            }

                        } else {

                            if (visfin1.getId_praga().equals(visfin.getId_praga()) &&
                                    (visfin1.getId_tamanho() == null ? "" : visfin1.getId_tamanho()).equals((visfin.getId_tamanho() == null ? "" : visfin.getId_tamanho()))) {

                                // The incoming valor is added to the head. The incoming record is
                                // not kept as a child on this path.
                                lista_vistorias_todas_agrupado.get(posicao).setValor(lista_vistorias_todas_agrupado.get(posicao).getValor() + visfin.getValor());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla(lista_vistorias_todas_agrupado.get(posicao).getQuapla());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapon(quapon);
                                // A null quaoco on the head counts as the head's own single
                                // occurrence, so the first merge gives 2, the next gives 3, and so
                                // on.
                                lista_vistorias_todas_agrupado.get(posicao).setQuaoco((lista_vistorias_todas_agrupado.get(posicao).getQuaoco() == null ? 1L : lista_vistorias_todas_agrupado.get(posicao).getQuaoco()) + 1);

                                jaAdicionou = true;
                                break;

                            }
                        }
                    }
                }
                // Reached only for entries that did not match.
                posicao++;
            }

            //JA AGRUPADO EM UM ITEM EXISTENTE: NAO ADICIONA NOVO ITEM
            if (jaAdicionou && lista_vistorias_todas_agrupado.size() != 0) {
                // The record now lives only inside the group it was merged into.
                return;
            }

            // Only new group heads receive the *_pormet flags. Records merged into a group keep
            // the values they arrived with.
            visfin.setAltura_pormet(conxempxcul.isAltura_pormet());
            visfin.setProfundidade_pormet(conxempxcul.isProfundidade_pormet());
            visfin.setQuanos_pormet(conxempxcul.isQuanos_pormet());
            visfin.setDisnos_pormet(conxempxcul.isDisnos_pormet());
            visfin.setQuaast_pormet(conxempxcul.isQuaast_pormet());
            visfin.setQuavag_pormet(conxempxcul.isQuavag_pormet());
            visfin.setAltprivag_pormet(conxempxcul.isAltprivag_pormet());
            visfin.setQuagravag_pormet(conxempxcul.isQuagravag_pormet());
            visfin.setStand_pormet(conxempxcul.isStand_pormet());
            visfin.setBicudo_pormet(conxempxcul.isBicudo_pormet());
            visfin.setQuabot_pormet(conxempxcul.isQuabot_pormet());
            visfin.setQuamacpeq_pormet(conxempxcul.isQuamacpeq_pormet());
            visfin.setQuamacmed_pormet(conxempxcul.isQuamacmed_pormet());
            visfin.setQuamacgra_pormet(conxempxcul.isQuamacgra_pormet());
            visfin.setAltprino_pormet(conxempxcul.isAltprino_pormet());
            visfin.setAltsegno_pormet(conxempxcul.isAltsegno_pormet());
            visfin.setAltterno_pormet(conxempxcul.isAltterno_pormet());
            visfin.setAltquano_pormet(conxempxcul.isAltquano_pormet());
            visfin.setAltquino_pormet(conxempxcul.isAltquino_pormet());
            visfin.setQuamacposum_pormet(conxempxcul.isQuamacposum_pormet());
            visfin.setQuamacposdoi_pormet(conxempxcul.isQuamacposdoi_pormet());
            visfin.setQuamacpostre_pormet(conxempxcul.isQuamacpostre_pormet());
            visfin.setQuamacposqua_pormet(conxempxcul.isQuamacposqua_pormet());
            visfin.setQuamacposcin_pormet(conxempxcul.isQuamacposcin_pormet());
            visfin.setQuamacpod_pormet(conxempxcul.isQuamacpod_pormet());
            visfin.setQuacap_pormet(conxempxcul.isQuacap_pormet());
            visfin.setPlamet_pormet(conxempxcul.isPlamet_pormet());
            visfin.setQuamac_pormet(conxempxcul.isQuamac_pormet());

            // Abertura and valpre heads start a child list that holds the head itself, so the
            // children list every record of the group, the first one included. Other heads get no
            // child list and carry their totals in valor and quaoco.
            if (visfin.isValpre() || visfin.isAbertura()) {
                ArrayList<Visfin> vis = new ArrayList<Visfin>();
                vis.add(visfin);
                visfin.lista_Sub_PLANTA = vis;
            }

            // Computed only for new heads. Merged records are not checked.
            visfin.setCom_foto(temFoto(visfin.getData()));
            // Concatenation turns a null date into the text "null", so later comparisons against
            // this head do not throw.
            visfin.setDataString("" + visfin.getDataString());
            lista_vistorias_todas_agrupado.add(visfin);

        } catch (Exception e) {
            // The record is logged by id and not appended. Sums or children already applied to a
            // matched head before the failure are kept.
            Logcat.w("renviTo", "FragmentVisfinHisAva - adicionaVisfinAgrupadoEmData ERRO visfin id=" + visfin.getId());
        }
    }

    /**
     * Computes v's displayed number and text and writes them to descricao_valor_final, valor_final
     * and valor_double. qtdPontos fills 'qtdePonto' in formulas. listaValoresNosPontos supplies
     * the values that id_tamanho tokens look up.
     */
    private void setaValorFinal(Long qtdPontos, List<Visfin> listaValoresNosPontos, final Visfin v) {
        try {
            DecimalFormat df = new DecimalFormat("#0.00");
            DecimalFormat df_int = new DecimalFormat("#0");

            // These starting values, 0.0 and an empty description, are what get stored whenever no
            // branch assigns them.
            Double valor = 0.00;
            String descricao_valor= "";

            final Estatistica estatistica = new Estatistica();

            // Entries with a photo skip all calculation and also end with 0.0 and "".
            if(!v.isCom_foto())
            {
                // The average for an abertura entry depends on the exact, case-sensitive
                // description text. A zero plant count is replaced by 1 as the divisor. A
                // description matching none of these strings leaves 0.0 and "". These results keep
                // their ",00" because no strip is applied.
                if(v.isAbertura())
                {
                    if (v.getTamanho()!= null) {
                        if (v.getTamanho().getDescricao().equals("STAND")) {
                            valor = (v.getStand() / ((v.getQuapla_stand() == 0)? 1 : v.getQuapla_stand()));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Bicudo")) {
                            valor = ((double)(v.getBicudo() / ((v.getQuapla_bicudo() == 0)? 1 : v.getQuapla_bicudo())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Altura")) {
                            valor = (v.getAltura() / ((v.getQuapla_altura() == 0)? 1 : v.getQuapla_altura()));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde Nós")) {
                            valor = ((double)(v.getQuanos() / ((v.getQuapla_quanos() == 0)? 1 : v.getQuapla_quanos())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Dis. entre nós")) {
                            valor = (v.getDisnos() / ((v.getQuapla_disnos() == 0)? 1 : v.getQuapla_disnos()));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde Astes")) {
                            valor = ((double)(v.getQuaast() / ((v.getQuapla_quaast() == 0)? 1 : v.getQuapla_quaast())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde de Vagem")) {
                            valor = ((double)(v.getQuavag() / ((v.getQuapla_quavag() == 0)? 1 : v.getQuapla_quavag())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Altura primeira vagem")) {
                            valor = (v.getAltprivag() / ((v.getQuapla_altprivag() == 0)? 1 : v.getQuapla_altprivag()));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde grão por vagem")) {
                            valor = ((double)(v.getQuagravag() / ((v.getQuapla_quagravag() == 0)? 1 : v.getQuapla_quagravag())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde botões")) {
                            valor = ((double)(v.getQuabot() / ((v.getQuapla_quabot() == 0)? 1 : v.getQuapla_quabot())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde Maçã")) {
                            valor = ((double)(v.getQuamac() / ((v.getQuapla_quamac() == 0)? 1 : v.getQuapla_quamac())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde Maçã Pequena")) {
                            valor = ((double)(v.getQuamacpeq() / ((v.getQuapla_quamacpeq() == 0)? 1 : v.getQuapla_quamacpeq())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde Maçã Média")) {
                            valor = ((double)(v.getQuamacmed() / ((v.getQuapla_quamacmed() == 0)? 1 : v.getQuapla_quamacmed())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde Maçã Grande")) {
                            valor = ((double)(v.getQuamacgra() / ((v.getQuapla_quamacgra() == 0)? 1 : v.getQuapla_quamacgra())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Alt. 1° nó")) {
                            valor = (v.getAltprino() / ((v.getQuapla_altprino() == 0)? 1 : v.getQuapla_altprino()));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Alt. 2° nó")) {
                            valor = (v.getAltsegno() / ((v.getQuapla_altsegno() == 0)? 1 : v.getQuapla_altsegno()));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Alt. 3° nó")) {
                            valor = (v.getAltterno() / ((v.getQuapla_altterno() == 0)? 1 : v.getQuapla_altterno()));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Alt. 4° nó")) {
                            valor = (v.getAltquano() / ((v.getQuapla_altquano() == 0)? 1 : v.getQuapla_altquano()));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Alt. 5° nó")) {
                            valor = (v.getAltquino() / ((v.getQuapla_altquino() == 0)? 1 : v.getQuapla_altquino()));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde Maçã Pos 1")) {
                            valor = ((double)(v.getQuamacposum() / ((v.getQuapla_quamacposum() == 0)? 1 : v.getQuapla_quamacposum())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde Maçã Pos. 2")) {
                            valor = ((double)(v.getQuamacposdoi() / ((v.getQuapla_quamacposdoi() == 0)? 1 : v.getQuapla_quamacposdoi())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde Maçã Pos. 3")) {
                            valor = ((double)(v.getQuamacpostre() / ((v.getQuapla_quamacpostre() == 0)? 1 : v.getQuapla_quamacpostre())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde Maçã Pos. 4")) {
                            valor = ((double)(v.getQuamacposqua() / ((v.getQuapla_quamacposqua() == 0)? 1 : v.getQuapla_quamacposqua())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde Maçã Pos. 5")) {
                            valor = ((double)(v.getQuamacposcin() / ((v.getQuapla_quamacposcin() == 0)? 1 : v.getQuapla_quamacposcin())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Maçã Podre")) {
                            valor = ((double)(v.getQuamacpod() / ((v.getQuapla_quamacpod() == 0)? 1 : v.getQuapla_quamacpod())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Capulho")) {
                            valor = ((double)(v.getQuacap() / ((v.getQuapla_quacap() == 0)? 1 : v.getQuapla_quacap())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Plantas/metro")) {
                            // For example, plamet 30 over quapla_plamet 6 gives 5.0, shown as
                            // "5,00" or "5.00" depending on locale.
                            valor = v.getPlamet() / ((v.getQuapla_plamet() != 0) ? v.getQuapla_plamet() : 1);
                            descricao_valor = df.format(valor);
                        }
                    }
                }
                else
                {
                    if (!v.isValpre()) {

                        // A null tipo or an OBS entry computes nothing, so it is stored as 0.0
                        // with an empty description.
                        if (v.getTipo() != null && !v.getTipo().equals("OBS")) {

                            // A formula needs both a non-empty formula and the points list.
                            // Otherwise the value comes from forcal or from the tipo rules below.
                            if (v.getTamanho() != null && v.getTamanho().getFormula() != null && !v.getTamanho().getFormula().isEmpty() && listaValoresNosPontos != null) {

                                boolean eval = true;
                                String formula = v.getTamanho().getFormula();
                                String palavraParaBuscar = "qtdePonto";
                                // Placeholder kinds are resolved in a fixed order: qtdePonto
                                // first, then each id_tamanho_* kind. Within each kind, tokens are
                                // resolved left to right until none of that kind remains.
                                while (true) {

                                    if (formula.contains(palavraParaBuscar)) {
                                        // Only the quoted form 'qtdePonto' is replaced, even
                                        // though the contains check looks for the bare word. For
                                        // example, "'qtdePonto'*2" with qtdPontos 5 becomes
                                        // "(5)*2".
                                        formula = formula.replace("'" + palavraParaBuscar + "'", "(" + qtdPontos + ")");
                                    }

                                    if (formula.contains(palavraParaBuscar)) {
                                        continue;
                                    }

                                    if (formula.contains("id_tamanho=")) {

                                        //"'id_tamanho=1'"
                                        //"'id_tamanho=2'"
                                        eval = true;
                                        while (eval) {
                                            // A token runs from its key up to the next single
                                            // quote. The text after "=" is compared as a String
                                            // against id_tamanho, so "01" does not match "1". With
                                            // no closing quote, substring throws and the method
                                            // ends at the outer catch.
                                            palavraParaBuscar = formula.substring(formula.indexOf("id_tamanho="));
                                            palavraParaBuscar = palavraParaBuscar.substring(0, palavraParaBuscar.indexOf("'"));
                                            String buscaIdTamanho = palavraParaBuscar.replace("id_tamanho=", "");
                                            // This sums valor_final over every entry whose
                                            // id_tamanho matches. For example, entries holding 3.0
                                            // and 4.5 turn "'id_tamanho=1'*2" into "(7.5)*2". With
                                            // no match, the sum is 0.0. The key "id_tamanho=" is
                                            // never found inside the longer keys such as
                                            // "id_tamanho_qtde=", because those have "_" after
                                            // id_tamanho.
                                            Double x = StreamSupport.stream(listaValoresNosPontos).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(buscaIdTamanho))
                                                    .collect(Collectors.summarizingDouble(Visfin::getValor_final)).getSum();
                                            // String.replace swaps every copy of the same quoted
                                            // token, so a repeated token is computed only once per
                                            // pass.
                                            formula = formula.replace("'" + palavraParaBuscar + "'", "(" + x + ")");
                                            if (formula.contains("id_tamanho=")) {
                                                continue;
                                            }
                                            eval = false;
                                            try {
                                                // This evaluation runs even while tokens of other
                                                // kinds are still in the formula, so it usually
                                                // fails and is ignored. Only the block for the last
                                                // kind present sees a fully substituted formula, and
                                                // its result becomes valor_final.
                                                v.setValor_final(MyApp.eval(formula));
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }

                                    if (formula.contains("id_tamanho_qtde=")) {

                                        eval = true;
                                        while (eval) {


                                            palavraParaBuscar = formula.substring(formula.indexOf("id_tamanho_qtde="));
                                            palavraParaBuscar = palavraParaBuscar.substring(0, palavraParaBuscar.indexOf("'"));
                                            String buscaIdTamanho = palavraParaBuscar.replace("id_tamanho_qtde=", "");
                                            List<Visfin> tamanhos = StreamSupport
                                                    .stream(listaValoresNosPontos)
                                                    .filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(buscaIdTamanho))
                                                    .collect(Collectors.toList());
                                            if (tamanhos.size() > 0) {
                                                // Only the first matching entry supplies the data,
                                                // as a comma-separated list. One non-numeric item
                                                // makes parseDouble throw and aborts the whole
                                                // method.
                                                List<String> repeticoes = Arrays.asList(tamanhos.get(0).getRepeticoes().split(","));
                                                List<Double> repeticoesDouble = new ArrayList<>();
                                                for (String s : repeticoes) {
                                                    repeticoesDouble.add(Double.parseDouble(s));
                                                }
                                                // Estatistica is shared by all tokens. Each read
                                                // below is preceded by setList with this token's own
                                                // values.
                                                estatistica.setList(repeticoesDouble);
                                                // The token becomes the number of repetitions. For
                                                // example, "1.5,2,3" gives "(3)".
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(" + repeticoesDouble.size() + ")");
                                            } else {
                                                // When no entry has this id, the token still becomes
                                                // "(0)", so the formula stays evaluable.
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(0)");
                                            }
                                            if (formula.contains("id_tamanho_qtde=")) {
                                                continue;
                                            }
                                            eval = false;
                                            try {
                                                v.setValor_final(MyApp.eval(formula));
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }

                                    if (formula.contains("id_tamanho_soma=")) {

                                        eval = true;
                                        while (eval) {
                                            palavraParaBuscar = formula.substring(formula.indexOf("id_tamanho_soma="));
                                            palavraParaBuscar = palavraParaBuscar.substring(0, palavraParaBuscar.indexOf("'"));
                                            String buscaIdTamanho = palavraParaBuscar.replace("id_tamanho_soma=", "");
                                            List<Visfin> tamanhos = StreamSupport.stream(listaValoresNosPontos).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(buscaIdTamanho)).collect(Collectors.toList());
                                            if (tamanhos.size() > 0) {
                                                List<String> repeticoes = Arrays.asList(tamanhos.get(0).getRepeticoes().split(","));
                                                List<Double> repeticoesDouble = new ArrayList<>();
                                                for (String s : repeticoes) {
                                                    repeticoesDouble.add(Double.parseDouble(s));
                                                }
                                                estatistica.setList(repeticoesDouble);
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(" + estatistica.getSomaDosElementos() + ")");
                                            } else {
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(0)");
                                            }
                                            if (formula.contains("id_tamanho_soma=")) {
                                                continue;
                                            }
                                            eval = false;
                                            try {
                                                v.setValor_final(MyApp.eval(formula));
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }

                                    if (formula.contains("id_tamanho_media=")) {

                                        eval = true;
                                        while (eval) {
                                            palavraParaBuscar = formula.substring(formula.indexOf("id_tamanho_media="));
                                            palavraParaBuscar = palavraParaBuscar.substring(0, palavraParaBuscar.indexOf("'"));
                                            String buscaIdTamanho = palavraParaBuscar.replace("id_tamanho_media=", "");
                                            List<Visfin> tamanhos = StreamSupport.stream(listaValoresNosPontos).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(buscaIdTamanho)).collect(Collectors.toList());
                                            if (tamanhos.size() > 0) {
                                                List<String> repeticoes = Arrays.asList(tamanhos.get(0).getRepeticoes().split(","));
                                                List<Double> repeticoesDouble = new ArrayList<>();
                                                for (String s : repeticoes) {
                                                    repeticoesDouble.add(Double.parseDouble(s));
                                                }
                                                estatistica.setList(repeticoesDouble);
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(" + estatistica.getMediaAritmetica() + ")");
                                            } else {
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(0)");
                                            }
                                            if (formula.contains("id_tamanho_media=")) {
                                                continue;
                                            }
                                            eval = false;
                                            try {
                                                v.setValor_final(MyApp.eval(formula));
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }

                                    if (formula.contains("id_tamanho_maximo=")) {

                                        eval = true;
                                        while (eval) {
                                            palavraParaBuscar = formula.substring(formula.indexOf("id_tamanho_maximo="));
                                            palavraParaBuscar = palavraParaBuscar.substring(0, palavraParaBuscar.indexOf("'"));
                                            String buscaIdTamanho = palavraParaBuscar.replace("id_tamanho_maximo=", "");
                                            List<Visfin> tamanhos = StreamSupport.stream(listaValoresNosPontos).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(buscaIdTamanho)).collect(Collectors.toList());
                                            if (tamanhos.size() > 0) {
                                                List<String> repeticoes = Arrays.asList(tamanhos.get(0).getRepeticoes().split(","));
                                                List<Double> repeticoesDouble = new ArrayList<>();
                                                for (String s : repeticoes) {
                                                    repeticoesDouble.add(Double.parseDouble(s));
                                                }
                                                Double maximo = null;
                                                for (Double dmd : repeticoesDouble) {
                                                    if (maximo == null || dmd > maximo) {
                                                        maximo = dmd;
                                                    }
                                                }
                                                // This substitutes the largest repetition. For
                                                // example, "2,7,5" gives "(7)". The null fallback of
                                                // 0 covers an empty list.
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(" + ((maximo == null) ? 0 : maximo) + ")");
                                            } else {
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(0)");
                                            }
                                            if (formula.contains("id_tamanho_maximo=")) {
                                                continue;
                                            }
                                            eval = false;
                                            try {
                                                v.setValor_final(MyApp.eval(formula));
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }

                                    if (formula.contains("id_tamanho_minimo=")) {

                                        eval = true;
                                        while (eval) {
                                            palavraParaBuscar = formula.substring(formula.indexOf("id_tamanho_minimo="));
                                            palavraParaBuscar = palavraParaBuscar.substring(0, palavraParaBuscar.indexOf("'"));
                                            String buscaIdTamanho = palavraParaBuscar.replace("id_tamanho_minimo=", "");
                                            List<Visfin> tamanhos = StreamSupport.stream(listaValoresNosPontos).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(buscaIdTamanho)).collect(Collectors.toList());
                                            if (tamanhos.size() > 0) {
                                                List<String> repeticoes = Arrays.asList(tamanhos.get(0).getRepeticoes().split(","));
                                                List<Double> repeticoesDouble = new ArrayList<>();
                                                for (String s : repeticoes) {
                                                    repeticoesDouble.add(Double.parseDouble(s));
                                                }
                                                Double minimo = null;
                                                for (Double dmd : repeticoesDouble) {
                                                    if (minimo == null || dmd < minimo) {
                                                        minimo = dmd;
                                                    }
                                                }
                                                // This substitutes the smallest repetition. For
                                                // example, "2,7,5" gives "(2)".
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(" + ((minimo == null) ? 0 : minimo) + ")");
                                            } else {
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(0)");
                                            }
                                            if (formula.contains("id_tamanho_minimo=")) {
                                                continue;
                                            }
                                            eval = false;
                                            try {
                                                v.setValor_final(MyApp.eval(formula));
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }

                                    if (formula.contains("id_tamanho_maior_que=")) {

                                        /** EXEMPLO **/
                                        //>inicio100>fim'id_tamanho_maior_que=1'
                                        /** FIM EXEMPLO **/

                                        eval = true;
                                        while (eval) {
                                            palavraParaBuscar = formula.substring(formula.indexOf("id_tamanho_maior_que="));
                                            palavraParaBuscar = palavraParaBuscar.substring(0, palavraParaBuscar.indexOf("'"));
                                            String buscaIdTamanho = palavraParaBuscar.replace("id_tamanho_maior_que=", "");
                                            List<Visfin> tamanhos = StreamSupport.stream(listaValoresNosPontos).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(buscaIdTamanho)).collect(Collectors.toList());
                                            if (tamanhos.size() > 0) {
                                                List<String> repeticoes = Arrays.asList(tamanhos.get(0).getRepeticoes().split(","));
                                                List<Double> repeticoesDouble = new ArrayList<>();
                                                String valorCondicaoInicio = "0";
                                                // The threshold sits between ">inicio" and ">fim" in
                                                // front of the token. It is evaluated with
                                                // MyApp.eval, and the marker is removed so that it
                                                // does not reach the final eval. With no ">" at all,
                                                // the threshold stays "0".
                                                if (formula.contains(">")) {
                                                    valorCondicaoInicio = formula.substring(formula.indexOf(">inicio"));
                                                    valorCondicaoInicio = valorCondicaoInicio.substring(0, valorCondicaoInicio.indexOf(">fim"));
                                                    valorCondicaoInicio = valorCondicaoInicio.replace(">inicio", "");
                                                    formula = formula.replace(">inicio" + valorCondicaoInicio + ">fim", "");
                                                }
                                                Double valorInicio;
                                                try {
                                                    valorInicio = MyApp.eval(valorCondicaoInicio);
                                                } catch (Exception ex) {
                                                    valorInicio = null;
                                                }
                                                for (String s : repeticoes) {
                                                    if (valorInicio != null) {
                                                        try {
                                                            // The count is strictly greater than the threshold.
                                                            // For example,
                                                            // ">inicio100>fim'id_tamanho_maior_que=1'" with
                                                            // "80,120,150" becomes "(2)". If the threshold
                                                            // cannot be evaluated, nothing is counted.
                                                            if (Double.parseDouble(s) > valorInicio) {
                                                                repeticoesDouble.add(Double.parseDouble(s));
                                                            }
                                                        } catch (Exception ex) {
                                                        }
                                                    }
                                                }
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(" + repeticoesDouble.size() + ")");
                                            } else {
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(0)");
                                            }
                                            if (formula.contains("id_tamanho_maior_que=")) {
                                                continue;
                                            }
                                            eval = false;
                                            try {
                                                v.setValor_final(MyApp.eval(formula));
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }

                                    if (formula.contains("id_tamanho_menor_que=")) {

                                        /** EXEMPLO **/
                                        //<inicio100<fim'id_tamanho_menor_que=1'
                                        /** FIM EXEMPLO **/

                                        eval = true;
                                        while (eval) {
                                            palavraParaBuscar = formula.substring(formula.indexOf("id_tamanho_menor_que="));
                                            palavraParaBuscar = palavraParaBuscar.substring(0, palavraParaBuscar.indexOf("'"));
                                            String buscaIdTamanho = palavraParaBuscar.replace("id_tamanho_menor_que=", "");
                                            List<Visfin> tamanhos = StreamSupport.stream(listaValoresNosPontos).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(buscaIdTamanho)).collect(Collectors.toList());
                                            if (tamanhos.size() > 0) {
                                                List<String> repeticoes = Arrays.asList(tamanhos.get(0).getRepeticoes().split(","));
                                                List<Double> repeticoesDouble = new ArrayList<>();
                                                String valorCondicaoInicio = "0";
                                                if (formula.contains("<inicio")) {
                                                    valorCondicaoInicio = formula.substring(formula.indexOf("<inicio"));
                                                    valorCondicaoInicio = valorCondicaoInicio.substring(0, valorCondicaoInicio.indexOf("<fim"));
                                                    valorCondicaoInicio = valorCondicaoInicio.replace("<inicio", "");
                                                    // Removing the whole "<inicio...<fim" marker keeps
                                                    // it out of the final expression. A later menor_que
                                                    // token then reads the next marker in the text.
                                                    formula = formula.replace("<inicio" + valorCondicaoInicio + "<fim", "");
                                                }
                                                Double valorInicio;
                                                try {
                                                    valorInicio = MyApp.eval(valorCondicaoInicio);
                                                } catch (Exception ex) {
                                                    valorInicio = null;
                                                }
                                                for (String s : repeticoes) {
                                                    try {
                                                        // The count is strictly less than the threshold. A
                                                        // null threshold makes the unboxing comparison throw
                                                        // for every item, and each throw is swallowed, so
                                                        // the count is 0. For example, "<inicio100<fim" with
                                                        // "80,120,150" gives "(1)".
                                                        if (Double.parseDouble(s) < valorInicio) {
                                                            repeticoesDouble.add(Double.parseDouble(s));
                                                        }
                                                    } catch (Exception ex) {
                                                    }
                                                }
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(" + repeticoesDouble.size() + ")");
                                            } else {
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(0)");
                                            }
                                            if (formula.contains("id_tamanho_menor_que=")) {
                                                continue;
                                            }
                                            eval = false;
                                            try {
                                                v.setValor_final(MyApp.eval(formula));
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }

                                    if (formula.contains("id_tamanho_desvio_padrao=")) {

                                        //"'id_tamanho_desvio_padrao=1'"
                                        //"'id_tamanho_desvio_padrao=2'"
                                        eval = true;
                                        while (eval) {
                                            palavraParaBuscar = formula.substring(formula.indexOf("id_tamanho_desvio_padrao="));
                                            palavraParaBuscar = palavraParaBuscar.substring(0, palavraParaBuscar.indexOf("'"));
                                            String buscaIdTamanho = palavraParaBuscar.replace("id_tamanho_desvio_padrao=", "");
                                            List<Visfin> tamanhos = StreamSupport.stream(listaValoresNosPontos).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(buscaIdTamanho)).collect(Collectors.toList());
                                            if (tamanhos.size() > 0) {
                                                List<String> repeticoes = Arrays.asList(tamanhos.get(0).getRepeticoes().split(","));
                                                List<Double> repeticoesDouble = new ArrayList<>();
                                                for (String s : repeticoes) {
                                                    repeticoesDouble.add(Double.parseDouble(s));
                                                }
                                                estatistica.setList(repeticoesDouble);
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(" + estatistica.getDesvioPadrao() + ")");
                                            } else {
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(0)");
                                            }
                                            if (formula.contains("id_tamanho_desvio_padrao=")) {
                                                continue;
                                            }
                                            eval = false;
                                            try {
                                                v.setValor_final(MyApp.eval(formula));
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }

                                    if (formula.contains("id_tamanho_coeficiente_variacao=")) {

                                        eval = true;
                                        while (eval) {
                                            palavraParaBuscar = formula.substring(formula.indexOf("id_tamanho_coeficiente_variacao="));
                                            palavraParaBuscar = palavraParaBuscar.substring(0, palavraParaBuscar.indexOf("'"));
                                            String buscaIdTamanho = palavraParaBuscar.replace("id_tamanho_coeficiente_variacao=", "");
                                            List<Visfin> tamanhos = StreamSupport.stream(listaValoresNosPontos).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(buscaIdTamanho)).collect(Collectors.toList());
                                            if (tamanhos.size() > 0) {
                                                List<String> repeticoes = Arrays.asList(tamanhos.get(0).getRepeticoes().split(","));
                                                List<Double> repeticoesDouble = new ArrayList<>();
                                                for (String s : repeticoes) {
                                                    repeticoesDouble.add(Double.parseDouble(s));
                                                }
                                                estatistica.setList(repeticoesDouble);
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(" + estatistica.getCoeficienteVariacao() + ")");
                                            } else {
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(0)");
                                            }
                                            if (formula.contains("id_tamanho_coeficiente_variacao=")) {
                                                continue;
                                            }
                                            eval = false;
                                            try {
                                                v.setValor_final(MyApp.eval(formula));
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }

                                    // Any id_tamanho token still present sends control back to the
                                    // top of the outer loop for another pass.
                                    if (formula.contains("id_tamanho")) {
                                        continue;
                                    }
                                    try {
                                        // On this path the displayed value is read back from v. If
                                        // the formula held no token, or every eval failed, this is
                                        // the valor_final v already carried before the call.
                                        valor = v.getValor_final();
                                        // DecimalFormat uses the default locale, so the ",00"
                                        // strip only applies where the decimal separator is a
                                        // comma. For example, 12.0 becomes "12,00" and then "12",
                                        // while a dot locale keeps "12.00".
                                        descricao_valor = df.format(valor).replace(",00", "");
                                        Logcat.w("renviTo", "FragmentVisfinHisAva - adicionaVisfinAgrupadoEmData");

                                        // Both the normal path and the failing path leave the
                                        // outer loop here, so once no token remains the formula is
                                        // processed exactly once.
                                        break;
                                    } catch (Exception e2) {
                                        break;
                                    }
                                }

                            } else {

                                // "Padrão MIP", an empty forcal and a null forcal all skip these
                                // forcal averages and fall through to the tipo rules.
                                if(v.getTamanho().getForcal() != null && !v.getTamanho().getForcal().isEmpty() && !v.getTamanho().getForcal().equals("Padrão MIP"))
                                {
                                    if(v.getTamanho().getForcal().equals("Média ocorrências"))
                                    {
                                        // The value is averaged over the occurrence count, or over
                                        // 1 when that count is null. For example, valor 12 with
                                        // quaoco 4 gives 3, shown as "3".
                                        valor = v.getValor() / ((float) ((v.getQuaoco() != null) ? v.getQuaoco() : 1));
                                        descricao_valor = df.format(valor).replace(",00", "");
                                    }
                                    else if (v.getTamanho().getForcal().equals("Média simples")
                                            || v.getTamanho().getForcal().equals("Média pontos"))
                                    {
                                        // "Média simples" and "Média pontos" both divide by the
                                        // point count, or by 1 when it is null.
                                        valor = v.getValor() / ((float) ((v.getQuapon() != null) ? v.getQuapon() : 1));
                                        descricao_valor = df.format(valor).replace(",00", "");
                                    }
                                    else
                                    {
                                        valor = v.getValor();
                                        descricao_valor = df.format(v.getValor());
                                    }
                                }
                                else if (v.getTipo().equals("PLA")) {

                                    if (!v.isValpre()) {
                                        // This gives a percentage of the points times plants. For
                                        // example, valor 6 with 5 points and 4 plants gives
                                        // 6*100/20 = 30.
                                        valor = v.getValor() * 100.0 / (((double) v.getQuapon()) * ((double) v.getQuapla()));
                                        descricao_valor = df.format(valor).replace(",00", "");
                                    }
                                    else{
                                        descricao_valor = v.getTamanho().getDescricao();
                                    }
                                }
                                else
                                {
                                    // This is the mean per point. Because the division is in
                                    // double, a zero quapon yields Infinity or NaN rather than an
                                    // exception.
                                    valor = v.getValor() / ((double) v.getQuapon());
                                    descricao_valor = df.format(valor).replace(",00", "");
                                }
                            }
                        }
                    }
                    else
                    {
                        // conta quantas sub-plantas tem cada valor pré-definido
                        Double qtdePontosDouble = (double) v.getQuapon();
                        HashMap<String, Valor> contagem = new HashMap<>();
                        // Each nome_valor is counted across the sub-plants, starting at 1 the
                        // first time it is seen. For example, A, A, B gives A=2 and B=1.
                        for (Visfin sub : v.lista_Sub_PLANTA) {
                            if (contagem.size() == 0 || contagem.get(sub.getNome_valor()) == null) {
                                Valor novo = new Valor();
                                novo.setValor(1);
                                contagem.put(sub.getNome_valor(), novo);
                                continue;
                            }
                            contagem.get(sub.getNome_valor()).setValor(contagem.get(sub.getNome_valor()).getValor() + 1);
                        }
                        for (Map.Entry<String, Valor> entry : contagem.entrySet()) {
                            // Each count becomes a percentage of the points. For example, 2 out of
                            // 4 gives 50.0.
                            valor = entry.getValue().getValor() * 100 / qtdePontosDouble;
                            String chave = entry.getKey();
                            df_int.format(valor);
                        }
                        // df_int has no decimals and uses DecimalFormat's default HALF_EVEN
                        // rounding, so 2.5 prints "2" and 3.5 prints "4".
                        descricao_valor = v.getNome_valor() + " " + df_int.format(v.getValor_double());
                    }
                }
            }

            // These fields are written on every path that reaches here, including the ones that
            // set nothing above. valor_final and valor_double always end up holding the same
            // number.
            v.setDescricao_valor_final(descricao_valor);
            v.setValor_final(valor);
            v.setValor_double(valor);
        }
        catch (Exception e) {
            Logcat.w("renviTo","FragmentVisfinHisAva - setaValorFinal ERRO visfin id=" + v.getId());
        }
    }

    /**
     * The formula depends on getForcal. Null, empty, "Padrão", "Padrão MIP" and "Individual" share
     * the summing branch, and any other unlisted value returns 0. The result is never NaN.
     */
    private Double retornaGrupoCalculado(List<Visfin> lista_vistorias, Grupra grupraAtual) {

        double VALOR_TOTAL = 0, VALOR;
        int QUAPLA_TOTAL = 0;
        Double QUAOCO_TOTAL = Double.valueOf(0);
        String tipo = "";

        int CONTAGEM = 0;

        VALOR = 0;
        try {
            if (grupraAtual.getForcal() == null || grupraAtual.getForcal().isEmpty()
                    || grupraAtual.getForcal().equals("Padrão") || grupraAtual.getForcal().equals("Padrão MIP")
                    || grupraAtual.getForcal().equals("Individual")) {
                int quapla = 1;
                Double quapon = 1d;
                for (Visfin visla : lista_vistorias) {
                    for (Grupradet gdetant : grupraAtual.getListaGrupra()) {
                        if (gdetant.getId_praga().equals(visla.getId_praga())) {
                            // A null tamanho on either side is compared as "", so a detail with no
                            // tamanho only matches records with no tamanho.
                            if ((gdetant.getId_tamanho() != null ? gdetant.getId_tamanho() : "").equals(visla.getId_tamanho() != null ? visla.getId_tamanho() : "")) {
                                double numero = 0d;
                                if (grupraAtual.getForcal() != null && grupraAtual.getForcal().equals("Individual")) {
                                    if (tipo.equals("")) {
                                        tipo = visla.getTipo();
                                    }
                                    if (tipo.equals("PLA")) {
                                        numero = visla.getValor();
                                    } else {
                                        numero = visla.getValor_double();
                                    }
                                } else {
                                    numero = visla.getValor_double();
                                }
                                VALOR_TOTAL += numero;
                                // quapla and quapon are overwritten on every match, so the last
                                // matching record's values apply to the whole sum.
                                quapla = visla.getQuapla();
                                tipo = visla.getTipo();
                                quapon = visla.getQuapon() == null ? 1d : new Double(visla.getQuapon());

                                CONTAGEM++;
                            }
                        }
                    }
                }

                if (grupraAtual.getForcal() != null && grupraAtual.getForcal().equals("Individual") && tipo.equals("PLA")) {
                    // Used only when the last matched tipo is "PLA". Example: total 6, quapla 10,
                    // 2 matches, quapon 1 gives 600 / 20 = 30. With no match tipo stays "", so
                    // this division is never reached.
                    VALOR = ((VALOR_TOTAL * 100) / (quapla * CONTAGEM * quapon));
                } else {
                    VALOR = VALOR_TOTAL;
                }

            } else if (grupraAtual.getForcal() != null && grupraAtual.getForcal().equals("Média simples")) {

                for (Grupradet grupradet : grupraAtual.getListaGrupra()) {

                    // Details without tamanho are skipped here, unlike in the first branch.
                    if (grupradet.getId_tamanho() != null) {

                        // Only records with the first record's key (getId_safxquaxvar, or
                        // getId_safxqua when that is null) and the same date string count. get(0)
                        // runs only inside the filter, so an empty list never calls it.
                        List<Visfin> listaAux = StreamSupport.stream(lista_vistorias)
                                .filter(visfin -> (visfin.getId_safxquaxvar() != null ? visfin.getId_safxquaxvar() : visfin.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                        && visfin.getDataString().equals(lista_vistorias.get(0).getDataString())
                                        && visfin.getId_tamanho() != null && visfin.getId_tamanho().equals(grupradet.getId_tamanho())).collect(Collectors.toList());

                        for (Visfin visla : listaAux) {
                            VALOR_TOTAL += visla.getValor();
                            QUAPLA_TOTAL += visla.getQuapla();
                            QUAOCO_TOTAL += visla.getQuaoco() == null ? 0 : visla.getQuaoco();
                            CONTAGEM++;
                        }
                    }
                }
                // This branch sums getValor, not getValor_double. Values 2, 4 and 6 give 4. With
                // no match this is 0.0 / 0 = NaN, which becomes 0 at the return.
                VALOR = (VALOR_TOTAL / CONTAGEM);

            } else if (grupraAtual.getForcal() != null && grupraAtual.getForcal().equals("Algodão (posições)")) {
                // The keywords are tested in this order, so a descricao that contains several of
                // them takes the first. Only the praga of the first Grupradet is used. An empty
                // getListaGrupra throws inside the filter when the list has records, and the catch
                // then returns 0.
                if (grupraAtual.getDescricao() != null && grupraAtual.getDescricao().contains("Presente")) {
                    // CONTAGEM is the number of distinct getPonto values among the matching
                    // records, not the number of records.
                    CONTAGEM = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())).collect((Collectors.groupingBy(visla -> visla.getPonto()))).values().size();

                    // VALOR_TOTAL counts the matching records whose nome_valor contains the same
                    // keyword. Several such records at one ponto can push the ratio above 1.
                    // Example: 4 pontos and 3 "Presente" records give 0.75.
                    VALOR_TOTAL = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())
                                    && g.getNome_valor() != null && g.getNome_valor().contains("Presente")).collect(Collectors.toList()).size();

                    // Skipping the division when nothing matched keeps the result at 0, even when
                    // CONTAGEM is 0.
                    if (VALOR_TOTAL > 0) {
                        VALOR = VALOR_TOTAL / CONTAGEM;
                    }

                } else if (grupraAtual.getDescricao() != null && grupraAtual.getDescricao().contains("Botão")) {
                    CONTAGEM = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())).collect((Collectors.groupingBy(visla -> visla.getPonto()))).values().size();

                    VALOR_TOTAL = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())
                                    && g.getNome_valor() != null && g.getNome_valor().contains("Botão")).collect(Collectors.toList()).size();

                    if (VALOR_TOTAL > 0) {
                        VALOR = VALOR_TOTAL / CONTAGEM;
                    }

                } else if (grupraAtual.getDescricao() != null && grupraAtual.getDescricao().contains("Flor")) {
                    CONTAGEM = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())).collect((Collectors.groupingBy(visla -> visla.getPonto()))).values().size();

                    VALOR_TOTAL = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())
                                    && g.getNome_valor() != null && g.getNome_valor().contains("Flor")).collect(Collectors.toList()).size();

                    if (VALOR_TOTAL > 0) {
                        VALOR = VALOR_TOTAL / CONTAGEM;
                    }

                } else if (grupraAtual.getDescricao() != null && grupraAtual.getDescricao().contains("Maçã")) {
                    CONTAGEM = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())).collect((Collectors.groupingBy(visla -> visla.getPonto()))).values().size();

                    VALOR_TOTAL = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())
                                    && g.getNome_valor() != null && g.getNome_valor().contains("Maçã")).collect(Collectors.toList()).size();

                    if (VALOR_TOTAL > 0) {
                        VALOR = VALOR_TOTAL / CONTAGEM;
                    }

                } else if (grupraAtual.getDescricao() != null && grupraAtual.getDescricao().contains("Capulho")) {
                    CONTAGEM = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())).collect((Collectors.groupingBy(visla -> visla.getPonto()))).values().size();

                    VALOR_TOTAL = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())
                                    && g.getNome_valor() != null && g.getNome_valor().contains("Capulho")).collect(Collectors.toList()).size();

                    if (VALOR_TOTAL > 0) {
                        VALOR = VALOR_TOTAL / CONTAGEM;
                    }

                } else if (grupraAtual.getDescricao() != null && grupraAtual.getDescricao().contains("Abortou")) {
                    CONTAGEM = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())).collect((Collectors.groupingBy(visla -> visla.getPonto()))).values().size();

                    VALOR_TOTAL = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())
                                    && g.getNome_valor() != null && g.getNome_valor().contains("Abortou")).collect(Collectors.toList()).size();

                    if (VALOR_TOTAL > 0) {
                        VALOR = VALOR_TOTAL / CONTAGEM;
                    }
                }
            }

        } catch (Exception ex) {
            // On failure the total summed so far is returned
            VALOR = VALOR_TOTAL;
        }

        // Only NaN is mapped to 0; an infinite quotient is returned as it is.
        return Double.isNaN(VALOR) ? 0.0 : VALOR;
    }

    /**
     * Compares valor with getValor_final of the first entry after position i that has the same
     * praga and tamanho, with null read as "". Returns +1 when higher, -1 when lower and 0 when
     * equal. Returns -2 when nothing matches, when visla is abertura, or when the lookup throws.
     */
    private int retornaVariacao(Visfin visla, int i, float valor) {

        int variacao = -2;
        double valorAtual, valorAnterior;

        try {
            i = i + 1;
            // When no entry matches, the loop reaches get(size), which throws, and the catch
            // yields -2.
            while (i <= lista_vistorias_todas_agrupado.size()) {
                Visfin visanterior = lista_vistorias_todas_agrupado.get(i);
                // An abertura record never matches, so for it the scan always ends in -2.
                if (!visla.isAbertura() && visla.getId_praga().equals(visanterior.getId_praga())) {
                    if ((visla.getId_tamanho() == null ? "" : visla.getId_tamanho()).equals(visanterior.getId_tamanho() == null ? "" : visanterior.getId_tamanho())) {
                        valorAtual = valor;
                        valorAnterior = visanterior.getValor_final();
                        if (valorAtual == valorAnterior) {
                            variacao = 0;
                        } else if (valorAtual > valorAnterior) {
                            variacao = +1;
                        } else if (valorAtual < valorAnterior) {
                            variacao = -1;
                        }
                        break;
                    } else {
                        i++;
                    }
                } else {
                    i++;
                }

            }
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentVisfinHisAva - retornaVariacao - Erro: " + e.getMessage());
            variacao = -2;
        }

        return variacao;
    }

    /**
     * True when any loaded photo has exactly this DataLong. An empty mListFotos gives false.
     */
    private boolean temFoto(Long DataLong) {

        boolean temFoto = false;

        Logcat.w("renviTo", "FragmentVisfinHisAva - temFoto() " + DataLong);

        for (Foto foto : mListFotos) {
            // equals compares the boxed Long values; == would compare references and miss most
            // equal timestamps.
            if (foto.getDataLong().equals(DataLong)) {
                temFoto = true;
                break;
            }
        }

        Logcat.w("renviTo", "FragmentVisfinHisAva - temFoto() final" + temFoto);

        return temFoto;
    }

    /**
     * Calcula os valores finais das vistorias e monta a lista de resumo da data informada.
     */
    private void recuperaTodasVistorias_PorData(List<Visfin> tamanhos, String dataString) {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaTodasVistorias_PorData(final long mData)");
        Visfin visfin;
        Visfin visfinClone;
        int int_variacao;

        // The ",00" strip works only where the default locale uses a comma as the decimal
        // separator. 3.0 becomes "3,00" and then "3", while 2.5 stays "2,50".
        DecimalFormat df = new DecimalFormat("#0.00");
        DecimalFormat dft = new DecimalFormat("#0");
        List<Visfin> listaFinal = new ArrayList<>();
        // Calcula o valor final de cada vistoria
        for (Visfin visfin1 : lista_vistorias_todas_agrupado) {
            // Records flagged valpre or abertura are skipped here and keep the valor_final they
            // already had. The variation pass below also skips them.
            if (!visfin1.isValpre() &&
                    !visfin1.isAbertura()) {
                // Both the formula and the tamanhos list must be present to take this path. A
                // record with a formula but a null tamanhos list falls through to the forcal/tipo
                // rules below.
                if (visfin1.getTamanho() != null
                        && visfin1.getTamanho().getFormula() != null
                        && !visfin1.getTamanho().getFormula().isEmpty()
                        && tamanhos != null) { // Todo tamanho que tenha uma formula
                    String formula = visfin1.getTamanho().getFormula();
                    // A formula without any id_tamanho reference is neither evaluated nor
                    // formatted. Such a record keeps its previous valor_final and description.
                    if (formula.contains("id_tamanho")) {
                        // substitui cada 'id_tamanho=...' pela soma dos valores desse tamanho
                        do {
                            // Each reference must appear as 'id_tamanho=<id>' wrapped in single
                            // quotes. The id runs up to the next quote, and only the whole quoted
                            // token is replaced. For example, "'id_tamanho=7'*2" with matching
                            // values 5.0 and 7.5 becomes "(12.5)*2".
                            String str = formula.substring(formula.indexOf("id_tamanho"));
                            str = str.substring(0, str.indexOf("'"));
                            String id_Tamannho = str.replace("id_tamanho=", "");
                            DoubleSummaryStatistics st = StreamSupport.stream(tamanhos)
                                    .filter(virit -> virit.getId_tamanho() != null && virit.getId_tamanho().equals(id_Tamannho))
                                    .collect(Collectors.summarizingDouble(Visfin::getValor));
                            formula = formula.replace("'" + str + "'",
                                    "(" + st.getSum() + ")");
                        } while (formula.contains("id_tamanho"));
                        // If evaluation throws, the exception is dropped and valor_final keeps
                        // whatever it held before. The description below is then built from that
                        // older value.
                        try {
                            visfin1.setValor_final(MyApp.eval(formula));
                        } catch (Exception e) { }
                        visfin1.setDescricao_valor_final(df.format(visfin1.getValor_final()).replace(",00", ""));
                        visfin1.setValor_final(visfin1.getValor_final());
                        Logcat.w("renviTo", "FragmentVisfinHisAva - adicionaVisfinAgrupadoEmData");
                    }
                } else {
                    // An empty or null forcal, or "Padrão MIP", falls back to the tipo-based rule
                    // below.
                    if (visfin1.getForcal() != null
                            && !visfin1.getForcal().isEmpty()
                            && !visfin1.getForcal().equals("Padrão MIP")) {
                        if (visfin1.getForcal().equals("Média ocorrências")) {
                            // valor is a double, so a zero count gives Infinity or NaN here
                            // instead of throwing. For example, 18 over 6 occurrences gives 3,
                            // shown as "3".
                            Double media = visfin1.getValor() / visfin1.getQuaoco();
                            visfin1.setDescricao_valor_final(df.format(media).replace(",00", ""));
                            visfin1.setValor_final(media);

                        } else if (visfin1.getForcal().equals("Média simples")
                                || visfin1.getForcal().equals("Média pontos")) {
                            // "Média simples" and "Média pontos" both average the value over the
                            // number of points.
                            Double media = visfin1.getValor() / visfin1.getQuapon();
                            visfin1.setDescricao_valor_final(df.format(media).replace(",00", ""));
                            visfin1.setValor_final(media);

                        } else {
                            // Any other forcal shows the raw value unchanged.
                            visfin1.setDescricao_valor_final(df.format(visfin1.getValor()).replace(",00", ""));
                            visfin1.setValor_final(visfin1.getValor());
                        }
                    } else {
                        // tipo must be non-null here. Only "PLA" is treated as a percentage over
                        // plants and points.
                        if (visfin1.getTipo().equals("PLA")) {
                            // The count of plants times points gives the number of samples, and
                            // the result is a percentage of them. Casting to double before
                            // multiplying avoids int overflow. For example, valor 6 with 5 plants
                            // and 4 points gives 600 / 20 = 30, shown as "30".
                            Double media = ((visfin1.getValor() * 100) / ((double) visfin1.getQuapla() * visfin1.getQuapon()));
                            visfin1.setDescricao_valor_final(df.format(media).replace(",00", ""));
                            visfin1.setValor_final(media);
                        } else {
                            // All other types average the value over the number of points.
                            Double media = visfin1.getValor() / visfin1.getQuapon();
                            visfin1.setDescricao_valor_final(df.format(media).replace(",00", ""));
                            visfin1.setValor_final(media);
                        }
                    }
                }
            }
        }
        // This counts positions across the whole grouped list, and it advances at the end of every
        // iteration whatever the record's date.
        int_variacao = 0;
        for(Visfin visfin1 : lista_vistorias_todas_agrupado) {
            if (!visfin1.isValpre() &&
                    !visfin1.isAbertura()) {
                // This runs for every record in the grouped list, not only those of the requested
                // date. That is why valor_final was computed for all of them first. intValue
                // truncates toward zero, so 2.75 is passed as 2.
                visfin1.setVariacao(retornaVariacao(visfin1, int_variacao, visfin1.getValor_final().intValue()));
            }

            // Only records of the requested date produce rows. Records of other dates are visited
            // just to set their variation.
            if (visfin1.getDataString().equals(dataString)) {

                // int_variacao is the record's position in the whole grouped list. The photo entry
                // is therefore added only when the record at position 0 has photos and belongs to
                // the requested date.
                if (visfin1.isCom_foto() && int_variacao == 0) {
                    // This entry carries no id. The click handler relies on com_foto with a null
                    // id to open the photo list.
                    visfin = new Visfin();
                    visfin.setCom_foto(true);
                    visfin.setData(visfin1.getData());
                    visfin.setNome_tamanho("Com fotos (pessione aqui para ver)");
                    listaFinal.add(visfin);
                }

                // Records with a sub-list are expanded into several rows instead of being shown
                // themselves.
                if (visfin1.lista_Sub_PLANTA != null) {// Vistorias tipo PLANTA com subregistro
                    if (!visfin1.isValpre()) {
                        // Indica se ao menos um dos itens de abertura de ponto foi adicionado
                        boolean pordadosillico = false;
                        // Each block below runs only when its count is positive. It adds a clone
                        // whose valor_double is the total divided by qtde_* when the *_pormet flag
                        // is set, and by quapla_* otherwise. For example, a stand of 40 over a
                        // qtde_stand of 4 gives 10.
                        if (visfin1.getQtde_stand() > 0) { //STAND
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("STAND"));
                            visfinClone.setNome_tamanho("STAND");
                            if (visfinClone.isStand_pormet()) {
                                visfinClone.setValor_double(visfinClone.getStand() / visfin1.getQtde_stand());
                            } else {
                                visfinClone.setValor_double(visfinClone.getStand() / visfin1.getQuapla_stand());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_altura() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Altura"));
                            visfinClone.setNome_tamanho("Altura");
                            if (visfinClone.isAltura_pormet()) {
                                visfinClone.setValor_double(visfinClone.getAltura() / visfin1.getQtde_altura());
                            } else {
                                visfinClone.setValor_double(visfinClone.getAltura() / visfin1.getQuapla_altura());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_bicudo() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Bicudo"));
                            visfinClone.setNome_tamanho("Bicudo");
                            if (visfinClone.isBicudo_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getBicudo() / visfin1.getQtde_bicudo());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getBicudo() / visfin1.getQuapla_bicudo());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quanos() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Nós"));
                            visfinClone.setNome_tamanho("Qtde Nós");
                            if (visfinClone.isQuanos_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuanos() / visfin1.getQtde_quanos());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuanos() / visfin1.getQuapla_quanos());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_disnos() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Dist. entre Nós"));
                            visfinClone.setNome_tamanho("Dist. entre Nós");
                            if (visfinClone.isDisnos_pormet()) {
                                visfinClone.setValor_double(visfinClone.getDisnos() / visfin1.getQtde_disnos());
                            } else {
                                visfinClone.setValor_double(visfinClone.getDisnos() / visfin1.getQuapla_disnos());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quaast() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Astes"));
                            visfinClone.setNome_tamanho("Qtde Astes");
                            if (visfinClone.isQuaast_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuaast() / visfin1.getQtde_quaast());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuaast() / visfin1.getQuapla_quaast());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quavag() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde de Vagem"));
                            visfinClone.setNome_tamanho("Qtde de Vagem");
                            if (visfinClone.isQuavag_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuavag() / visfin1.getQtde_quavag());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuavag() / visfin1.getQuapla_quavag());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_altprivag() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Altura primeira Vagem"));
                            visfinClone.setNome_tamanho("Altura primeira Vagem");
                            if (visfinClone.isAltprivag_pormet()) {
                                visfinClone.setValor_double(visfinClone.getAltprivag() / visfin1.getQtde_altprivag());
                            } else {
                                visfinClone.setValor_double(visfinClone.getAltprivag() / visfin1.getQuapla_altprivag());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quagravag() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Grão por Vagem"));
                            visfinClone.setNome_tamanho("Qtde Grão por Vagem");
                            if (visfinClone.isQuagravag_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuagravag() / visfin1.getQtde_quagravag());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuagravag() / visfin1.getQuapla_quagravag());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quabot() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde botões"));
                            visfinClone.setNome_tamanho("Qtde botões");
                            if (visfinClone.isQuabot_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuabot() / visfin1.getQtde_quabot());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuabot() / visfin1.getQuapla_quabot());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quamac() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Maçã"));
                            visfinClone.setNome_tamanho("Qtde Maçã");
                            if (visfinClone.isQuamac_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuamac() / visfin1.getQtde_quamac());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuamac() / visfin1.getQuapla_quamac());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quamacpeq() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Maçã Pequena"));
                            visfinClone.setNome_tamanho("Qtde Maçã Pequena");
                            if (visfinClone.isQuamacpeq_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuamacpeq() / visfin1.getQtde_quamacpeq());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuamacpeq() / visfin1.getQuapla_quamacpeq());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quamacmed() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Maçã Média"));
                            visfinClone.setNome_tamanho("Qtde Maçã Média");
                            if (visfinClone.isQuamacmed_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuamacmed() / visfin1.getQtde_quamacmed());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuamacmed() / visfin1.getQuapla_quamacmed());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quamacgra() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Maçã Grande"));
                            visfinClone.setNome_tamanho("Qtde Maçã Grande");
                            if (visfinClone.isQuamacgra_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuamacgra() / visfin1.getQtde_quamacgra());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuamacgra() / visfin1.getQuapla_quamacgra());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_altprino() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Alt. 1° nó"));
                            visfinClone.setNome_tamanho("Alt. 1° nó");
                            if (visfinClone.isAltprino_pormet()) {
                                visfinClone.setValor_double(visfinClone.getAltprino() / visfin1.getQtde_altprino());
                            } else {
                                visfinClone.setValor_double(visfinClone.getAltprino() / visfin1.getQuapla_altprino());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_altsegno() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Alt. 2° nó"));
                            visfinClone.setNome_tamanho("Alt. 2° nó");
                            if (visfinClone.isAltsegno_pormet()) {
                                visfinClone.setValor_double(visfinClone.getAltsegno() / visfin1.getQtde_altsegno());
                            } else {
                                visfinClone.setValor_double(visfinClone.getAltsegno() / visfin1.getQuapla_altsegno());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_altterno() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Alt. 3° nó"));
                            visfinClone.setNome_tamanho("Alt. 3° nó");
                            if (visfinClone.isAltterno_pormet()) {
                                visfinClone.setValor_double(visfinClone.getAltterno() / visfin1.getQtde_altterno());
                            } else {
                                visfinClone.setValor_double(visfinClone.getAltterno() / visfin1.getQuapla_altterno());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_altquano() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Alt. 4° nó"));
                            visfinClone.setNome_tamanho("Alt. 4° nó");
                            if (visfinClone.isAltquano_pormet()) {
                                visfinClone.setValor_double(visfinClone.getAltquano() / visfin1.getQtde_altquano());
                            } else {
                                visfinClone.setValor_double(visfinClone.getAltquano() / visfin1.getQuapla_altquano());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_altquino() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Alt. 5° nó"));
                            visfinClone.setNome_tamanho("Alt. 5° nó");
                            if (visfinClone.isAltquino_pormet()) {
                                visfinClone.setValor_double(visfinClone.getAltquino() / visfin1.getQtde_altquino());
                            } else {
                                visfinClone.setValor_double(visfinClone.getAltquino() / visfin1.getQuapla_altquino());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quamacposum() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Maçã Pos 1"));
                            visfinClone.setNome_tamanho("Qtde Maçã Pos 1");
                            if (visfinClone.isQuamacposum_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuamacposum() / visfin1.getQtde_quamacposum());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuamacposum() / visfin1.getQuapla_quamacposum());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quamacposdoi() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Maçã Pos. 2"));
                            visfinClone.setNome_tamanho("Qtde Maçã Pos. 2");
                            if (visfinClone.isQuamacposdoi_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuamacposdoi() / visfin1.getQtde_quamacposdoi());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuamacposdoi() / visfin1.getQuapla_quamacposdoi());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quamacpostre() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Maçã Pos. 3"));
                            visfinClone.setNome_tamanho("Qtde Maçã Pos. 3");
                            if (visfinClone.isQuamacpostre_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuamacpostre() / visfin1.getQtde_quamacpostre());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuamacpostre() / visfin1.getQuapla_quamacpostre());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quamacposqua() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Maçã Pos. 4"));
                            visfinClone.setNome_tamanho("Qtde Maçã Pos. 4");
                            if (visfinClone.isQuamacposqua_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuamacposqua() / visfin1.getQtde_quamacposqua());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuamacposqua() / visfin1.getQuapla_quamacposqua());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quamacposcin() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Maçã Pos. 5"));
                            visfinClone.setNome_tamanho("Qtde Maçã Pos. 5");
                            if (visfinClone.isQuamacposcin_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuamacposcin() / visfin1.getQtde_quamacposcin());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuamacposcin() / visfin1.getQuapla_quamacposcin());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quamacpod() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Maçã Podre"));
                            visfinClone.setNome_tamanho("Maçã Podre");
                            if (visfinClone.isQuamac_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuamacpod() / visfin1.getQtde_quamacpod());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuamacpod() / visfin1.getQuapla_quamacpod());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quacap() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Capulho"));
                            visfinClone.setNome_tamanho("Capulho");
                            if (visfinClone.isQuacap_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuacap() / visfin1.getQtde_quacap());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuacap() / visfin1.getQuapla_quacap());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }

                        if (visfin1.getQtde_plamet() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Plantas/metro"));
                            visfinClone.setNome_tamanho("Plantas/metro");
                            if (visfinClone.isPlamet_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getPlamet() / visfin1.getQtde_plamet());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getPlamet() / visfin1.getQuapla_plamet());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }

                        // If no measurement had a positive count, a single placeholder row with an
                        // empty tamanho is added instead, so the record still shows for that date.
                        // valor and valor_double are set to -1.0 on it.
                        if (!pordadosillico) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho(""));
                            visfinClone.setNome_tamanho("");
                            visfinClone.setCom_foto(false);
                            visfinClone.setValor(-1.0);
                            visfinClone.setValor_double(-1.0);
                            listaFinal.add(visfinClone);
                        }

                    } else {
                        // For records flagged valpre, one row is added per distinct nome_valor,
                        // holding the share of points where that value occurred. For example, 3
                        // occurrences out of 10 points gives 30.0.
                        Double quantidade_pontos = (double) visfin1.getQuapon();
                        Double porcentagem;

                        Map<String, Valor> map = new HashMap<String, Valor>();
                        // Counts each nome_valor in lista_Sub_PLANTA. The first sighting of a
                        // value creates its counter at 1, and later sightings add 1. A null
                        // nome_valor is counted under the null key.
                        for (Visfin o : visfin1.lista_Sub_PLANTA) {
                            // conta as ocorrências de cada valor
                            if (map.size() == 0) {
                                Valor vo = new Valor();
                                vo.setValor(1);
                                map.put(o.getNome_valor(), vo);
                            } else {
                                if (map.get(o.getNome_valor()) == null) {
                                    Valor vo = new Valor();
                                    vo.setValor(1);
                                    map.put(o.getNome_valor(), vo);

                                } else {
                                    map.get(o.getNome_valor()).setValor(map.get(o.getNome_valor()).getValor() + 1);
                                }
                            }
                        }
                        // HashMap iteration order is arbitrary. The rows only get a stable order
                        // from the sort after the loop.
                        for (Map.Entry<String, Valor> entry : map.entrySet()) {
                            // quantidade_pontos is a Double, so zero points gives Infinity or NaN
                            // rather than an exception.
                            porcentagem = (double) (entry.getValue().getValor() * 100) / quantidade_pontos;
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setNome_valor(entry.getKey());
                            visfinClone.setValor_double(porcentagem);
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                        }
                    }
                } else {
                    // Records without sub-entries are added as they are, not cloned. Clearing
                    // com_foto therefore changes the shared object in the grouped list.
                    visfin1.setCom_foto(false);
                    listaFinal.add(visfin1);
                }
            }
            // Observations are appended only on tablets. ja_utilizado makes each one appear once,
            // even though this block runs on every pass of the outer loop. If the grouped list is
            // empty, no observation is added at all.
            if (mTablet) {
                if (listaObservacao != null && listaObservacao.size() > 0) {
                    for (Observacao info_obs : listaObservacao) {
                        if (!info_obs.isJa_utilizado() &&
                                info_obs.getDataString().equals(dataString)) {
                            info_obs.setJa_utilizado(true);
                            visfin = new Visfin();
                            // "observacao" in id_praga is the marker the click handler checks to
                            // open ObservacaoActivity. id_tamanho carries the observation id,
                            // which is read back into id_observacao.
                            visfin.setId_praga("observacao");
                            visfin.setDataString(info_obs.getDataString());
                            visfin.setData(info_obs.getDataLong());
                            visfin.setDatvisfinDate(info_obs.getData());
                            visfin.setObservacao(info_obs);
                            visfin.setId_tamanho(info_obs.getId());
                            visfin.setId_usuario(info_obs.getId_usuario());
                            visfin.tipoOrdenacao = "";
                            listaFinal.add(visfin);
                        }

                    }
                }
            }

            int_variacao++;
        }

        // The display order comes from Visfin's natural ordering, not from the order entries were
        // added. This includes the photo header, the clones and the observations.
        Collections.sort(listaFinal);

        // conxemp must be set before this runs, because its flag is read to build the adapter.
        adapter_Visfin_Detalhe_Tablet = new ListAdapterVistoriaDetalheTablet(getActivity(),
                listaFinal, "RESUMO", conxemp.isExinomcie());

        recyclerview_resumo.setAdapter(adapter_Visfin_Detalhe_Tablet);

        // Each tap is routed by the kind of entry. A photo header (com_foto with no id) opens the
        // photo list. An "observacao" entry opens the observation screen. Any other entry with an
        // id opens the detail view, and entries matching none of these ignore the tap.
        adapter_Visfin_Detalhe_Tablet.SetOnItemClickListener((position) -> {

            Logcat.w("renviTo", "SetOnItemClickListener - Vistoria key " + adapter_Visfin_Detalhe_Tablet.listData.get(position).getId());
            if (adapter_Visfin_Detalhe_Tablet.listData.get(position).isCom_foto() &&
                    adapter_Visfin_Detalhe_Tablet.listData.get(position).getId() == null) {
                cancelarTodosAsk();
                Intent intent = new Intent(getActivity(), FotolistActivity.class);
                intent.putExtra("nome_quadra", Quadra.getNome());
                intent.putExtra("id_variedade", id_variedade);
                intent.putExtra("id_quadra", id_quadra);
                intent.putExtra("ponto", "");
                intent.putExtra("data", adapter_Visfin_Detalhe_Tablet.listData.get(position).getData());
                intent.putExtra("dataStr", adapter_Visfin_Detalhe_Tablet.listData.get(position).getDataString());
                startActivity(intent);
            } else if (adapter_Visfin_Detalhe_Tablet.listData
                    .get(position).getId_praga() != null
                    && adapter_Visfin_Detalhe_Tablet.listData
                    .get(position).getId_praga().equals("observacao")) {

                // Context for ObservacaoActivity goes through the "com.br.renvito" preferences,
                // not through intent extras. Every key must be written before the activity starts.
                SharedPreferences preferences = getActivity()
                        .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("id_quadra", id_quadra);
                editor.putString("id_safxqua", id_safxqua);
                editor.putString("id_safxquaxvar", id_safxquaxvar);
                editor.putString("nome_quadra", quadra.getDescricao());
                editor.putString("nome_cultura", cultura.getDescricao());
                editor.putString("img_cultura", cultura.getImg());
                editor.putString("id_observacao",
                        adapter_Visfin_Detalhe_Tablet.listData.get(position).getId_tamanho());
                editor.putString("dataString", adapter_Visfin_Detalhe_Tablet.listData.get(position).getDataString());
                // Set to true when the observation has no user, or was written by someone other
                // than the current user.
                editor.putBoolean("visualizacao",
                        adapter_Visfin_Detalhe_Tablet.listData
                                .get(position).getId_usuario() == null ||
                                !adapter_Visfin_Detalhe_Tablet.listData
                                        .get(position).getId_usuario().equals(appGeral.getId_usuario()));
                editor.putString("origem", "QuadrahisavaActivity");
                // variedade is optional, and an empty name is stored when it is absent.
                if (variedade != null) {
                    editor.putString("nome_variedade", variedade.getDescricao());
                } else {
                    editor.putString("nome_variedade", "");
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background. The activity started next therefore already sees these values.
                editor.apply();

                Intent intent = new Intent(getActivity(), ObservacaoActivity.class);
                startActivity(intent);

            } else if (adapter_Visfin_Detalhe_Tablet.listData.get(position).getId() != null) {
                abrirVistoriaDetalhe(adapter_Visfin_Detalhe_Tablet.listData.get(position));
            }
        });
    }

    // Stores the selected inspection's data in the preferences and opens its detail screen
    private void abrirVistoriaDetalhe(Visfin mVisfin) {
        Logcat.w("renviTo", "FragmentVisfinHisAva - abrirVistoriaDetalhe, key quadra: " + mVisfin.getId_praga() + " Data: " + mVisfin.getDataString());
        cancelarTodosAsk();
        // Every method here uses the same preferences file, "com.br.renvito", so keys written
        // here are visible to any screen that opens that file.
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        editor.putString("id_quadra", quadra.getId());
        editor.putString("nome_quadra", quadra.getDescricao());
        editor.putString("nome_cultura", cultura.getDescricao());
        editor.putString("dataString", mVisfin.getDataString());
        editor.putString("id_cultura", cultura.getId());
        editor.putString("id_safxqua", id_safxqua);
        editor.putString("id_usuario_ava", id_usuario);
        editor.putString("id_safxquaxvar", id_safxquaxvar);
        editor.putString("nome_cultura", cultura.getDescricao());
        editor.putString("id_variedade", id_variedade);
        editor.putString("nome_imagem", cultura.getImg());
        editor.putLong("data", mVisfin.getData());
        editor.putString("tipo", mVisfin.getTipo());
        editor.putInt("quapla", mVisfin.getQuapla());

        // Both null and empty ids are skipped. No else branch writes this key, so nome_estagio
        // keeps whatever an earlier call stored.
        if ((mVisfin.getId_estagio() != null) && (!mVisfin.getId_estagio().isEmpty()) && (listaEstagios != null)) {
            editor.putString("nome_estagio", Estagio.recuperaList(listaEstagios, mVisfin.getId_estagio()).getDescricao());
        }
        // Unlike the stage name, this key is always written, with an empty string when there is no
        // sub-stage id.
        if (mVisfin.getId_subestagio() != null && !mVisfin.getId_subestagio().isEmpty() && (listaEstagios != null)) {
            editor.putString("nome_subestagio", Subestagio.recuperaListId_padrao(listaSubestagios, mVisfin.getId_subestagio()).getDescricao());
        } else {
            editor.putString("nome_subestagio", "");
        }
        if (variedade != null) {
            editor.putString("id_variedade", variedade.getId());
            editor.putString("nome_variedade", variedade.getDescricao());
        } else {
            editor.putString("nome_variedade", "");
        }
        // apply() updates the in-memory preferences at once and writes to disk later, so the
        // activity started below can already read these values.
        editor.apply();
        Intent intent = new Intent(getActivity(), VisfindetAvaActivity.class);
        // The extras use camelCase keys (nomeQuadra, nomeCultura) that differ from the preference
        // keys, so the receiver must read each source by its own names.
        intent.putExtra("id_quadra", quadra.getId());
        intent.putExtra("nomeQuadra", quadra.getDescricao());
        intent.putExtra("nomeCultura", cultura.getDescricao());
        intent.putExtra("dataString", mVisfin.getDataString());
        intent.putExtra("id_safxqua", id_safxqua);
        intent.putExtra("id_usuario", id_usuario);
        intent.putExtra("nomeImagem", cultura.getImg());
        intent.putExtra("tipo", mVisfin.getTipo());
        intent.putExtra("quapla", mVisfin.getQuapla());
        intent.putExtra("data", mVisfin.getData());
        intent.putExtra("data_str", mVisfin.getDataString());
        // When id_safxquaxvar is null the extra is left out, so the receiver sees no such extra
        // rather than a null value.
        if (id_safxquaxvar != null) {
            intent.putExtra("id_safxquaxvar", id_safxquaxvar);
        }
        if ((mVisfin.getId_estagio() != null) && (!mVisfin.getId_estagio().isEmpty()) && (listaEstagios != null)) {
            intent.putExtra("nomeEstagio", Estagio.recuperaList(listaEstagios, mVisfin.getId_estagio()).getDescricao());
        }
        if (mVisfin.getId_subestagio() != null && !mVisfin.getId_subestagio().isEmpty() && (listaEstagios != null)) {
            intent.putExtra("nomeSubestagio", Subestagio.recuperaListId_padrao(listaSubestagios, mVisfin.getId_subestagio()).getDescricao());
        } else {
            intent.putExtra("nomeSubestagio", "");
        }
        if (variedade != null) {
            intent.putExtra("id_variedade", variedade.getId());
            intent.putExtra("nomeVariedade", variedade.getDescricao());
        } else {
            intent.putExtra("nomeVariedade", "");
        }
        // These objects go through the application object instead of the intent. They are set
        // before startActivity so they are already in place when the detail screen starts.
        appGeral.safxqua = safxqua;
        appGeral.safxquaxvar = safxquaxvar;
        appGeral.quadra = quadra;
        appGeral.listaFilialusuario = listaUsuarios;

        startActivity(intent);
    }

    /**
     * Passing null to putString removes the key, so a null list clears any variety list stored
     * earlier.
     */
    private void saveListVariedadeSharedPref(List<Variedade> mVariedadeList) {
        SharedPreferences sharedPreferencesConfig = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorConfig = sharedPreferencesConfig.edit();
        if (mVariedadeList != null) {
            editorConfig.putString("mlistaVariedadeQuadra", new Gson().toJson(mVariedadeList));
        } else {
            editorConfig.putString("mlistaVariedadeQuadra", null);
        }
        editorConfig.apply();
    }

    private void saveListEstagioSharedPref(List<Estagio> mListaEstagios) {
        try {
            SharedPreferences sharedPreferencesConfig = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorConfig = sharedPreferencesConfig.edit();
            if (mListaEstagios != null) {
                editorConfig.putString("mListaEstagios", new Gson().toJson(mListaEstagios));
            } else {
                editorConfig.putString("mListaEstagios", null);
            }
            editorConfig.apply();
        } catch (Exception e) {

        }
    }

    private void saveListSubestagioSharedPref(List<Subestagio> mListaSubestagios) {
        SharedPreferences sharedPreferencesConfig = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorConfig = sharedPreferencesConfig.edit();
        if (mListaSubestagios != null) {
            editorConfig.putString("mListaSubestagios", new Gson().toJson(mListaSubestagios));
        } else {
            editorConfig.putString("mListaSubestagios", null);
        }
        editorConfig.apply();
    }

    /**
     * Public, and the preference key comes from the caller. A null Configuracao removes that key.
     */
    public void saveConfiguracao(Configuracao mConfiguracao, String pparticular) {
        SharedPreferences sharedPreferencesConfig = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorConfig = sharedPreferencesConfig.edit();
        if (mConfiguracao != null) {
            editorConfig.putString(pparticular, new Gson().toJson(mConfiguracao));
        } else {
            editorConfig.putString(pparticular, null);
        }
        editorConfig.apply();
    }

    private void saveConxempxculShared(Conxempxcul mConxempxcul) {
        SharedPreferences sharedPreferencesConfig = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorConfig = sharedPreferencesConfig.edit();
        if (mConxempxcul != null) {
            editorConfig.putString("mConxempxcul", new Gson().toJson(mConxempxcul));
        } else {
            editorConfig.putString("mConxempxcul", null);
        }
        editorConfig.apply();
    }

    private void saveCultura(Cultura mCultura) {
        SharedPreferences sharedPreferencesConfig = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorConfig = sharedPreferencesConfig.edit();
        if (mCultura != null) {
            editorConfig.putString("mCultura", new Gson().toJson(mCultura));
        } else {
            editorConfig.putString("mCultura", null);
        }
        editorConfig.apply();
    }

    /**
     * id_caminhamento is written even when the list is null, so it can point to a walk whose list
     * was just removed.
     */
    private void saveListCamxponSharedPref(List<Camxpon> mListaCamxpon, String id_camxpon) {
        Logcat.i("renviTo", "FragmentVisfinHisAva - saveListCamxponSharedPref");
        SharedPreferences sharedPreferencesConfig = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorConfig = sharedPreferencesConfig.edit();
        if (mListaCamxpon != null) {
            editorConfig.putString("mlistaCamxponQuadra", new Gson().toJson(mListaCamxpon));
        } else {
            editorConfig.putString("mlistaCamxponQuadra", null);
        }
        editorConfig.putString("id_caminhamento", id_camxpon);
        editorConfig.apply();
    }

    private void saveListVisfinDiaAtualSharedPref(List<Visfin> mListaVisfinDiaAtual) {
        Logcat.i("renviTo", "FragmentVisfinHisAva - saveListVisfinDiaAtualSharedPref");
        SharedPreferences sharedPreferencesConfig = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorConfig = sharedPreferencesConfig.edit();
        if (mListaVisfinDiaAtual != null) {
            editorConfig.putString("listVisfinDiaAtual", new Gson().toJson(mListaVisfinDiaAtual));
        } else {
            editorConfig.putString("listVisfinDiaAtual", null);
        }
        editorConfig.apply();
    }

    private void saveListIdPragasSharedPref(List<String> mListaIdPragasUsadas) {
        Logcat.i("renviTo", "FragmentVisfinHisAva - saveListIdPragasSharedPref");
        SharedPreferences sharedPreferencesConfig = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorConfig = sharedPreferencesConfig.edit();
        if (mListaIdPragasUsadas != null) {
            editorConfig.putString("listaIdsPragasUsadas", new Gson().toJson(mListaIdPragasUsadas));
        } else {
            editorConfig.putString("listaIdsPragasUsadas", null);
        }
        editorConfig.apply();
    }

    /**
     * Reads the "mConfxemp" entry. If the entry is missing, Gson returns null for the empty
     * default, and a parse failure or missing activity is caught and also returns null, so callers
     * must handle null.
     */
    private Conxemp conxempShared() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - conxempShared()");
        try {
            SharedPreferences sharedPreferencesConfigLogin = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Conxemp mConxempnew = new Gson().fromJson(sharedPreferencesConfigLogin.getString("mConfxemp", ""), Conxemp.class);
            return mConxempnew;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - conxempShared() Erro:" + e.getMessage());
            return null;
        }
    }


}
