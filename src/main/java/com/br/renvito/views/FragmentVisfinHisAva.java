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


}
