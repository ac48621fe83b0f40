/*
 * Runs the field-survey history screen around the fragment lifecycle. onCreateView copies saved
 * ids from the "com.br.renvito" preferences into MyApp, wires the filter bars and FABs, and
 * records an access entry and a version listener in the Firebase Realtime Database. It then starts
 * a chain of AsyncTasks: each one queries one ObjectBox box in the background and, back on the UI
 * thread, starts the next, ending in finalizaRecuperacao, which joins the loaded lists into
 * listaSafxquasFinal for exibeQuadraResumo or exibeQuadraCard. A second chain gathers pending rows
 * per entity, and continuaGravacaoPost posts them one entity at a time, each success marking rows
 * emProcessamento before moving to the next stage. cancelarTodosAsk stops the stored tasks before
 * the screen opens another activity.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.AlertDialog;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.QuadraCardAdapter_novo;
import com.br.renvito.adapters.QuadraListAdapter_novo;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Empresa;
import com.br.renvito.entidade.Empresa_;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Filial_;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.FotoImagem;
import com.br.renvito.entidade.FotoImagem_;
import com.br.renvito.entidade.Foto_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.entidade.Observacao_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Usuario_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import io.objectbox.Box;

import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import java9.util.Comparators;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

/**
 * History screen. It loads the current filial's Safxqua entries from ObjectBox through a chain of
 * AsyncTasks and shows them as a list or as cards, filtered by setor or talhão. It also sends
 * locally changed records to the server, either by POST or through Firestore. Selections, ids and
 * access flags are kept in the "com.br.renvito" preferences so they outlive the fragment.
 */
public class FragmentHistoricoLista extends Fragment {

    // Declaração de variáveis
    private String setor;
    /**
     * Talhão filter value. verificaFiltros applies it only when both id_quadra and
     * descricao_quadra are non-empty, and then the setor filter is ignored. setaTalhao writes both
     * to the id_quadra_mip and descricao_quadra_mip preferences, and onCreateView restores them
     * from there.
     */
    private String id_quadra;
    private String descricao_quadra;
    /**
     * Application object, taken from getApplicationContext(). It carries the empresa, filial,
     * safra and usuario ids that every ObjectBox query below filters on. onResume reassigns it
     * when it is null and reloads missing ids from preferences.
     */
    private MyApp appGeral;
    private Filial filial;
    /**
     * Application context, not the activity. It is used for layout managers, adapters, the
     * connectivity check and most Intents. Dialogs use getActivity() instead, because AlertDialog
     * needs an activity window.
     */
    private Context context;
    private Conxemp conxemp;
    private ProgressBar progressBar;
    /**
     * Written by the recuperaAcesso background thread and read by fazAcesso on the UI thread once
     * the posted runnable runs. queryBuscaAcesso replaces it with null when the query throws.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();
    private List<Cultura> listaCulturas = new ArrayList<>();
    /**
     * Raw Safxqua rows for the current safra and filial. When the query fails it is null, and
     * finalizaRecuperacao then keeps the previous listaSafxquasFinal. Local variables with the
     * same name in exibeQuadraResumo and exibeQuadraCard shadow this field.
     */
    private List<Safxqua> listaSafxquas = new ArrayList<>();
    private List<Quadra> listaQuadras = new ArrayList<>();
    public List<Quadra> mListQuadrasProximasCurto = new ArrayList<>();
    public List<Quadra> mListQuadrasProximasLongo = new ArrayList<>();
    public List<Quadra> mListQuadrasVencidas = new ArrayList<>();
    /**
     * Per-variety rows. finalizaRecuperacao turns every row matching a Safxqua whose isSepvar() is
     * true into its own list entry.
     */
    private List<Safxquaxvar> listaSafxquaxvars = new ArrayList<>();
    /**
     * Lookup table for Variedade.recuperaList when per-variety entries are built. It is loaded for
     * the whole empresa, not filtered by filial.
     */
    private List<Variedade> listaVariedades = new ArrayList<>();
    /**
     * Both adapters are replaced by a new instance each time the list or cards are redrawn. Their
     * click handlers read the tapped item through the adapter's public lista field, so they always
     * see the filtered and sorted list that is on screen.
     */
    private QuadraCardAdapter_novo adapterCardNovo;
    private QuadraListAdapter_novo adapterListNovo;
    private FloatingActionMenu fab2;
    private RecyclerView recyclerview;
    private static final String tagClasse = "FragmentHistoricoLista";
    private LinearLayout lnProgresso;
    private LinearLayout lnAvisoCinza;
    private TextView tvNaoHaRegistro;
    private TextView tvSetor;
    private TextView tvTalhao;
    /**
     * Ordering chosen in FragmentHistoricoListaOrdenacao. exibeQuadraResumo reacts only to the
     * exact strings "Data crescente" and "Data decrescente". Null or any other value keeps the
     * order given by Safxqua's compareTo.
     */
    private String ordenacao_mip;
    private TextView tvMensagemProgresso;
    private TextView tvAvisoCinza;
    private LinearLayout lnAtualizarVersao;
    private TextView tvAtualizarVersao;
    private DatabaseReference mRefVersao;
    /**
     * The version listener and its reference are kept as a pair. onPause and addListenerVersao can
     * then detach the old listener before a new one is attached, so only one listener updates the
     * banner at a time.
     */
    private ValueEventListener listenerVersao;
    /**
     * Kept so exibeQuadraCard can remove the previous touch listener before adding a new one.
     * Without that, every redraw would stack another listener, and one tap would start
     * QuadrahisActivity several times.
     */
    private RecyclerView.OnItemTouchListener listenerCardToque;
    /**
     * Set by onPause. When true, onCreateView skips the showcase and the load chain, leaving it to
     * onResume, which reloads once and clears the flag.
     */
    private boolean mPausou = false;
    /**
     * Joined, display-ready list built by finalizaRecuperacao. It is null until the first load
     * finishes. setaSetor, setaTalhao and the ordering result redraw only when it is non-empty, so
     * filters picked before loading wait for finalizaRecuperacao.
     */
    private List<Safxqua> listaSafxquasFinal;
    private FirebaseFirestore db;
    /**
     * HTML fragments joined with <br> and shown in the final alert of the POST sync.
     * iniciaEnvioPostWebService resets it to a fixed first line. gravarPost appends from its
     * background thread.
     */
    private String mensagensSincronizacao = "";
    /**
     * Guard shared by mostraAlertProblema and mostraAlertProblemaSemFechar. While a dialog is
     * open, or queued to open, further alerts from either method are dropped rather than stacked.
     */
    private boolean mensagemAlertaAberta = false;
    /**
     * Pending rows gathered by the iniciaEnvio*Pendente chain. continuaGravacaoPost serializes
     * them, and gravarPost marks them emProcessamento after a successful post. Each stage
     * overwrites its own field on every sync.
     */
    private List<Visfin> listaVisfinPendentes;
    private List<Observacao> listaObsPendentes;
    private List<Foto> listaFotoPendentes;
    private List<Safxqua> listaSafxquaPendentes;
    private List<Safxquaxvar> listaSafxquaxvarPendentes;
    private List<FotoImagem> listaFotoImagensPendentes;
    /**
     * Assigned in onCreateOptionsMenu. fazAcesso checks it for null because the load chain can
     * finish before the options menu is inflated.
     */
    private MenuItem menu_historico_nova_quadra;
    /**
     * Boxes are opened once in onCreateView. Every query and put in this class, including those on
     * background threads, goes through them.
     */
    private Box<Empresa> empresaBox;
    private Box<Filial> filialBox;
    private Box<Usuario> usuarioBox;
    private Box<Cultura> culturaBox;
    private Box<Quadra> quadraBox;
    private Box<Variedade> variedadeBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Acesso> acessoBox;
    private Box<Conxemp> conxempBox;
    private Box<Observacao> observacaoBox;
    private Box<Foto> fotoBox;
    private Box<FotoImagem> fotoImagemBox;
    private Box<Visfin> visfinBox;
    /**
     * Stored so cancelarTodosAsk can cancel them. The recuperaAcesso task and the gravarPost tasks
     * are never stored, so they run to completion.
     */
    private AsyncTask<Void, Void, Void> taskEmpresa;
    private AsyncTask<Void, Void, Void> taskFilial;
    private AsyncTask<Void, Void, Void> taskUsuario;
    private AsyncTask<Void, Void, Void> taskCultura;
    private AsyncTask<Void, Void, Void> taskSafxqua;
    private AsyncTask<Void, Void, Void> taskQuadra;
    private AsyncTask<Void, Void, Void> taskSafxquaxvar;
    private AsyncTask<Void, Void, Void> taskVariedade;
    private AsyncTask<Void, Void, Void> taskConxemp;
    /**
     * Shared by verificaPendenciasSincronizacao, enviaPendenciasSincronizacao and every stage of
     * the POST chain. Each stage overwrites it, so cancelarTodosAsk reaches only the most recent
     * one.
     */
    private AsyncTask<Void, Void, Void> taskVisfinPendencias;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs ExceptionHandler as the default uncaught-exception handler for every thread in
        // the process, replacing any handler set earlier. It is re-installed each time this
        // fragment is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w("renviTo", "FragmentHistoricoLista - onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Generated layout
        View mView = inflater.inflate(R.layout.fragment_historico_lista, container, false);

        // renviTo instance generated
        appGeral = (MyApp) getActivity().getApplicationContext();
        // Reads of getActivity() from here on assume the fragment is attached. onCreateView runs
        // only while attached, so the casts to MyApp, AppCompatActivity and MainActivity hold
        // during this method.
        context = getActivity().getApplicationContext();
        // Without this call, onCreateOptionsMenu is never invoked for this fragment and the
        // history menu does not appear.
        setHasOptionsMenu(true);

        // Seta o ícone do aplicativo
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Seta para exibir o menu ícone hambúrguer
        ((MainActivity) getActivity()).setMenu(R.id.menu_drawer_levantamento_mip);

        // Implementação do Floating Button para adicionar nova quadra

        FloatingActionButton fab = (com.google.android.material.floatingactionbutton.FloatingActionButton) getActivity().findViewById(R.id.fab);
        fab.show();

        // Clicks are ignored while MainActivity's showcaseView is non-null. This keeps the guided
        // tour from being interrupted by navigation.
        fab.setOnClickListener(clique -> {

            // Se ele não estiver em modo apresentação...
            if (((MainActivity) getActivity()).showcaseView == null) {

                // Reset to 0 before QuadrahisActivity opens. Every path from this screen into that
                // activity does the same.
                MyApp.posicaoDetalheVistoria = 0;

                // Cancela todos os tasks async asks em execução.
                cancelarTodosAsk();

                Intent i = new Intent(getActivity().getApplicationContext(), QuadrahisActivity.class);
                // The "novo" extra true asks the next screen for a new survey rather than an
                // existing Safxqua.
                i.putExtra("novo", true);

                startActivity(i);
            }
        });
        // The listener is attached and the activity-wide FAB is then hidden. New surveys start
        // from the fab2 menu below, and this FAB stays hidden while this screen is shown.
        fab.hide();

        // Implementação do menu com + ao lado do ícone do FAB original

        fab2 = (FloatingActionMenu) getActivity().findViewById(R.id.fab2);
        fab2.setVisibility(View.VISIBLE);

        com.github.clans.fab.FloatingActionButton fabFloatingNovo =
                getActivity().findViewById(R.id.fab_novo_lenvatamento);

        // Same navigation as the plain FAB. It also clears the last-selection keys that
        // exibeQuadraResumo writes on a list click, so the next screen does not see the previously
        // opened talhão, cultura or variety.
        fabFloatingNovo.setOnClickListener(clique -> {
            Logcat.w("renviTo", "FragmentHistoricoLista - fab_novo_lenvatamento click");

            // Se ele não estiver em modo apresentação...
            if (((MainActivity) getActivity()).showcaseView == null) {

                MyApp.posicaoDetalheVistoria = 0;

                // Cancela todos os tasks async asks em execução.
                cancelarTodosAsk();

                Intent i = new Intent(getActivity().getApplicationContext(), QuadrahisActivity.class);
                i.putExtra("novo", true);

                // Limpa os últimos ids que foram informados

                SharedPreferences mSettingsLast = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                SharedPreferences.Editor mEditorLast = mSettingsLast.edit();

                mEditorLast.putString("id_quadra", null);
                mEditorLast.putString("id_cultura", null);
                mEditorLast.putString("id_safxqua", null);
                mEditorLast.putBoolean("novo", true);
                mEditorLast.putString("id_variedade", null);
                mEditorLast.putString("nome_variedade", null);
                mEditorLast.putString("id_safxquaxvar", null);

                // apply() updates the in-memory preferences at once and writes to disk
                // asynchronously. A getSharedPreferences reader in the same process already sees
                // the cleared keys when startActivity runs.
                mEditorLast.apply();

                startActivity(i);
            }
        });

        // Salva SharedPreferences para depois usar quando retornar do levantamento novo
        SharedPreferences mSettings = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSettings.edit();
        // Records which screen to return to. onResume writes a separate "telaAberta" key.
        mEditor.putString("tela_inicial", "FragmentHistorico");
        mEditor.apply();

        // Restores the ids when any one is missing in MyApp, for example after the process was
        // recreated. distancia_pontos defaults to 20 when never saved. iconHistorico is reset to
        // the list icon, so finalizaRecuperacao will choose list mode.
        if (appGeral.getId_filial() == null
                || appGeral.getId_safra() == null
                ||appGeral.getId_usuario() == null
                || appGeral.getId_empresa() == null) {

            Logcat.i("renviTo","FragmentHistoricoLista - appGeral is null");

            appGeral.setId_filial(mSettings.getString("id_filial", null));
            appGeral.setUsuario_nome(mSettings.getString("usuario_nome", null));
            appGeral.setId_safra(mSettings.getString("id_safra", null));
            appGeral.setId_empresa(mSettings.getString("id_empresa", null));
            appGeral.setId_usuario(mSettings.getString("id_usuario", null));
            MyApp.distancia_pontos = mSettings.getInt("distancia_pontos", 20);
            MyApp.iconHistorico = R.drawable.ic_view_agenda_white_24dp;
        }

        // Without empresa or filial none of the ObjectBox queries can match, so the user is sent
        // to login. startActivity does not return early: the rest of onCreateView, including
        // recuperaEmpresa, still runs.
        if (appGeral.getId_empresa() == null || appGeral.getId_filial() == null) {
            cancelarTodosAsk();

            startActivity(new Intent(getActivity().getApplicationContext(), LoginActivity.class));
        }

        LinearLayout lnSetor = (LinearLayout) mView.findViewById(R.id.lnSetor);
        // Opens the setor picker with request code 4. onActivityResult reads the "setor" extra and
        // calls setaSetor.
        lnSetor.setOnClickListener(clique -> {

            Intent i = new Intent(getActivity(), SetorlistActivity.class);

            i.putExtra("id_empresa", appGeral.getId_empresa());
            i.putExtra("exibirTodos", true);

            // setFlags(0) clears all Intent flags, so the picker opens as a normal activity whose
            // result can come back to this fragment.
            i.setFlags(0);
            startActivityForResult(i, 4);
        });

        tvSetor = (TextView) mView.findViewById(R.id.tvSetor);
        // The label comes from "nomset", written by saveConxempShared, with "Setor" as the
        // fallback. setaSetor, called just below, sets the text again with its own "Setor:"
        // prefix.
        tvSetor.setText(mSettings.getString("nomset", "Setor") + ":");

        // Seta o último informado para exibição
        setor = mSettings.getString("setor", null);

        setaSetor();

        LinearLayout lnTalhao = (LinearLayout) mView.findViewById(R.id.lnTalhao);
        // Opens the talhão picker with request code 5. onActivityResult reads id_quadra and
        // descricao_quadra from it.
        lnTalhao.setOnClickListener(clique -> {

            Intent i = new Intent(getActivity(), QuadralistActivity.class);

            i.putExtra("id_empresa", appGeral.getId_empresa());
            i.putExtra("exibirTodos", true);

            i.setFlags(0);
            startActivityForResult(i, 5);
        });

        tvTalhao = (TextView) mView.findViewById(R.id.tvTalhao);

        // Id da última quadra que foi informada
        id_quadra = mSettings.getString("id_quadra_mip", null);
        descricao_quadra = mSettings.getString("descricao_quadra_mip", null);

        setaTalhao();

        LinearLayout lnData = (LinearLayout) mView.findViewById(R.id.lnData);
        // Both the date bar and the ordering bar open the same ordering dialog with request code
        // 11, and the dialog reports back through onActivityResult. Any exception while showing
        // it, for example when the fragment manager state is already saved, is dropped without a
        // message.
        lnData.setOnClickListener(clique -> {
            try {
                FragmentHistoricoListaOrdenacao mDialog = new FragmentHistoricoListaOrdenacao();

                Bundle args = new Bundle();
                args.putString("ordenacao", ordenacao_mip);
                mDialog.setArguments(args);
                mDialog.setTargetFragment(FragmentHistoricoLista.this, 11);
                mDialog.show(getFragmentManager(), "dialog");
            } catch (Exception e) {
            }
        });

        LinearLayout lnOrdenacao = (LinearLayout) mView.findViewById(R.id.lnOrdenacao);
        lnOrdenacao.setOnClickListener(clique -> {
            try {
                FragmentHistoricoListaOrdenacao mDialog = new FragmentHistoricoListaOrdenacao();
                Bundle args = new Bundle();
                args.putString("ordenacao", ordenacao_mip);
                mDialog.setArguments(args);
                mDialog.setTargetFragment(FragmentHistoricoLista.this, 11);
                mDialog.show(getFragmentManager(), "dialog");
            } catch (Exception erro) {
            }
        });

        // Read after the listeners are created. The lambdas read ordenacao_mip when clicked, not
        // when built, so they see this value.
        ordenacao_mip = mSettings.getString("ordenacao_mip", null);

        progressBar = (ProgressBar) mView.findViewById(R.id.progressBar);
        tvMensagemProgresso = (TextView) mView.findViewById(R.id.tvMensagemProgresso);
        lnProgresso = (LinearLayout) mView.findViewById(R.id.lnProgresso);
        // The progress bar doubles as a sync button. It starts the POST sync only while its text
        // carries the itens_pendentes_sincronizacao phrase set by verificaPendenciasSincronizacao.
        // During "sincronizando" messages clicks do nothing.
        lnProgresso.setOnClickListener(clique -> {

            Logcat.i("renviTo", "FragmentHistoricoLista - lnProgresso - CLICK");

            // Se estiver pendentes de sincronização, inicia a sincronização
            if (tvMensagemProgresso.getText().toString().contains(getResources().getString(R.string.itens_pendentes_sincronizacao))) {
                iniciaEnvioPostWebService();
            }
        });

        tvAvisoCinza = (TextView) mView.findViewById(R.id.tvAvisoCinza);
        lnAvisoCinza = (LinearLayout) mView.findViewById(R.id.lnAvisoCinza);
        // The grey notice starts the Firestore path instead. Its condition checks
        // tvMensagemProgresso, not tvAvisoCinza, so a click does something only while the pending
        // banner text is present.
        lnAvisoCinza.setOnClickListener(clique -> {

            Logcat.i("renviTo", "FragmentHistoricoLista - lnAvisoCinza - CLICK");

            // Se estiver pendentes de sincronização, inicia a sincronização
            if (tvMensagemProgresso != null
                    && tvMensagemProgresso.getText() != null
                    && tvMensagemProgresso.getText().toString().contains(getResources().getString(R.string.itens_pendentes_sincronizacao))) {

                iniciaEnvioViaFirebase();
            }
        });

        tvNaoHaRegistro= (TextView) mView.findViewById(R.id.tvNaoHaRegistro);
        // The "no records" text opens QuadradetActivity. The tasks are cancelled first so a late
        // load step cannot touch this fragment's views after it leaves the screen.
        tvNaoHaRegistro.setOnClickListener(clique -> {

            Logcat.i("renviTo", "FragmentHistoricoLista - tvNaoHaRegistro - CLICK");

            // Cancela todos os tasks async asks em execução.
            cancelarTodosAsk();

            Intent i = new Intent(getActivity().getApplicationContext(), QuadradetActivity.class);
            startActivity(i);
        });


        // RecyclerView das quadras
        recyclerview = (RecyclerView) mView.findViewById(R.id.recycler_view);

        // Seta no recyclerview o gerenciador
        if (mView.findViewById(R.id.tvTablet) != null) { // Se o layout for de tablet

            recyclerview.setLayoutManager(new GridLayoutManager(context, 2));

        } else {

            WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            // If the WindowManager service is null, no layout manager is set and the RecyclerView
            // shows nothing.
            if (mWindowManager != null) {

                // Recupera orientação
                int orientation = mWindowManager.getDefaultDisplay().getRotation();

                if (orientation == 0) {
                    recyclerview.setLayoutManager(new LinearLayoutManager(context));

                } else {

                    recyclerview.setLayoutManager(new GridLayoutManager(context, 2));
                }
            }
        }

        // DefaultItemAnimator animates add, remove and move changes. Since each redraw sets a new
        // adapter, it has little to animate here.
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        // Recupera Firestore FirebaseFirestore Database
        try {
            // If getInstance throws, db stays null until iniciaEnvioViaFirebase or
            // enviaPendenciasSincronizacao assign it again.
            db = FirebaseFirestore.getInstance();
        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentHistoricoLista - ERRRO FIREBASE");
        }

        // Inicializa variáveis boxes do objectBox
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
        observacaoBox = ObjectBox.get().boxFor(Observacao.class);
        fotoBox = ObjectBox.get().boxFor(Foto.class);
        fotoImagemBox = ObjectBox.get().boxFor(FotoImagem.class);
        visfinBox = ObjectBox.get().boxFor(Visfin.class);

        // Autentica no Firebase, caso ainda não esteja logado
        FirebaseAuth.getInstance();
        FirebaseAuth auth = FirebaseAuth.getInstance();

        // Signs in only when there is no current Firebase user, using the email and password
        // written into the call. The result is only logged, and nothing waits for it, so the
        // database writes below go ahead whether or not sign-in has finished.
        if (auth.getCurrentUser() == null) {

            Logcat.w("renviTo","FragmentHistoricoLista - Autenticação no firebase é nula, vai logar ");

            auth.signInWithEmailAndPassword("usuario@app.example", "SENHA_PLACEHOLDER")
                    .addOnCompleteListener(getActivity(), task -> {
                        if (task.isSuccessful()) {

                            Logcat.w("renviTo","FragmentHistoricoListasignInWithEmail:success");

                        } else {

                            Logcat.w("renviTo", "FragmentHistoricoListasignInWithEmail:failure", task.getException());
                        }
                    });
        }

        // Registra o acesso no Firebase Realtime Database
        String keyAcesso = FirebaseDatabase.getInstance()
                .getReference("informacoes_novas/" + appGeral.getId_usuario() + "/acessos/")
                .push().getKey();

        DatabaseReference myRefAcesso = FirebaseDatabase.getInstance()
                .getReference("informacoes_novas/" + appGeral.getId_usuario() + "/acessos/" + keyAcesso);

        Map<String, Object> mAcesso = new HashMap<String, Object>();
        // "data" is epoch milliseconds. "versao" is the same built-in number that
        // addListenerVersao compares with the server value.
        mAcesso.put("data", new Date().getTime());
        mAcesso.put("id_usuario", appGeral.getId_usuario());
        mAcesso.put("id_filial", appGeral.getId_filial());
        mAcesso.put("id_empresa", appGeral.getId_empresa());
        mAcesso.put("versao", 434);
        // setValue is not awaited. Offline, the Firebase client queues the write and sends it
        // later.
        myRefAcesso.setValue(mAcesso);

        // Se clicar em cima da informação de atualização
        tvAtualizarVersao = (TextView) mView.findViewById(R.id.tvAtualizarVersao);
        lnAtualizarVersao = (LinearLayout) mView.findViewById(R.id.lnAtualizarVersao);
        // The update bar opens the store only while the progress bar is hidden, so a tap does not
        // leave the screen during loading or sync.
        lnAtualizarVersao.setOnClickListener(clique -> {

            Logcat.i("renviTo", "FragmentHistoricoLista - lnAtualizarVersao - CLICK");

            if (lnProgresso.getVisibility() != View.VISIBLE) {
                chamaAtualizacaoAPP();
            }
        });

        // Adiciona o listener para ficar atualizando a versão em tempo real
        addListenerVersao();

        // On the first creation mPausou is false and everything starts here. When the view is
        // recreated after a pause, loading is left to onResume.
        if (!mPausou) {

            // setarShowCaseView sets "showcase_historico" to true itself, so the tour starts on
            // its own only once per install.
            boolean mostrarHelpInicial = mSettings.getBoolean("showcase_historico", false);

            if (!mostrarHelpInicial) {

                Handler handler = new Handler();

                // The 500 ms delay gives the views time to be laid out before the showcase
                // measures its targets.
                handler.postDelayed(this::setarShowCaseView, 500);
            }

            // recupera empresa
            recuperaEmpresa();
        }

        return mView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items the activity or an earlier inflation added, so the history
        // menu is not duplicated.
        menu.clear();

        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_historico, menu);

        MenuItem it = menu.findItem(R.id.menu_historico_sincronizar);
        // The titles of the sync and help items are replaced with what MyApp.retornaMenuBlack
        // returns for them.
        it.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_historico_sincronizar));

        it = menu.findItem(R.id.menu_historico_ajuda);
        it.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_historico_ajuda));

        // Kept so fazAcesso can show or hide this item according to the access rules.
        menu_historico_nova_quadra = menu.findItem(R.id.menu_historico_nova_quadra);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Se clicou no Menu e não está em uma apresentação showcaseView
        if (((MainActivity) getActivity()).showcaseView == null) {

            // Se o item clicado foi o adicionar quadra
            if (item.getItemId() == R.id.menu_historico_nova_quadra) {

                // Cancela todos os tasks async asks em execução.
                cancelarTodosAsk();

                // Both the menu item and tvNaoHaRegistro open QuadradetActivity after cancelling
                // the tasks.
                Intent i = new Intent(getActivity().getApplicationContext(), QuadradetActivity.class);
                startActivity(i);
            }

            // Se o item clicado foi visitas de Hoje
            if (item.getItemId() == R.id.menu_historico_iniciado_hoje) {
                Intent iVisfinHoje = new Intent(getActivity().getApplicationContext(), VisfinHojeActivity.class);
                startActivity(iVisfinHoje);
            }

            // Se o item clicado foi sincronizar
            if (item.getItemId() == R.id.menu_historico_sincronizar) {
                // The menu's sync entry always uses the POST path. Unlike the progress-bar click,
                // it does not require the pending banner text.
                iniciaEnvioPostWebService();
            }

            // Se o item clicado foi AJUDA/TOUR
            if (item.getItemId() == R.id.menu_historico_ajuda) {
                setarShowCaseView();
            }
        }

        // The super call returns false for a plain Fragment, so the activity may still handle the
        // same item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", "FragmentHistoricoLista - onResume()");

        // Seta para exibir o menu ícone hambúrguer
        ((MainActivity) getActivity()).setMenu(R.id.menu_drawer_levantamento_mip);

        // Seta o ícone do aplicativo
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // renviTo instance generated
        if (appGeral == null) {
            Logcat.i("renviTo", "FragmentHistoricoLista - onResume()  - appGeral is null");
            appGeral = (MyApp) getActivity().getApplicationContext();
        }

        // Same restore as in onCreateView, except that usuario_nome and iconHistorico are not
        // touched here.
        if (appGeral.getId_filial() == null
                || appGeral.getId_safra() == null
                || appGeral.getId_usuario() == null
                || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "FragmentHistoricoLista - onResume()  - getId_filial, getId_safra, getId_usuario is null");
            SharedPreferences mSettings = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            appGeral.setId_usuario(mSettings.getString("id_usuario", null));
            appGeral.setId_empresa(mSettings.getString("id_empresa", null));
            appGeral.setId_filial(mSettings.getString("id_filial", null));
            appGeral.setId_safra(mSettings.getString("id_safra", null));
            MyApp.distancia_pontos = mSettings.getInt("distancia_pontos", 20);
        }

        // Salva SharedPreferences para depois usar quando retornar do levantamento novo
        SharedPreferences mSettings = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSettings.edit();
        // "telaAberta" marks this screen as the open one, separately from "tela_inicial" written
        // in onCreateView.
        mEditor.putString("telaAberta", "FragmentHistorico");
        mEditor.apply();

        // Reloads only after a pause and only when "nao_atualizar_historico" is not true. If that
        // preference blocks the reload, mPausou stays true and the next onResume checks again.
        // Example: returning from QuadrahisActivity with the flag false reruns the whole chain and
        // rebuilds the list.
        if (mPausou && !mSettings.getBoolean("nao_atualizar_historico", false)) {
            Logcat.i("renviTo", "FragmentHistoricoLista - onResume() - mPausou");
            // Adiciona o listener para ficar atualizando a versão em tempo real
            addListenerVersao();

            // recupera empresa
            recuperaEmpresa();

            // Seta false para mPausou, garantir que o recupera empresa será usado apenas uma vez
            mPausou = false;
        }
    }

    @Override
    public void onPause() {
        Logcat.i("renviTo", "FragmentHistoricoLista - onPause()");

        try {
            // Detaches the version listener so it cannot update the banner views while the screen
            // is paused.
            if (listenerVersao != null && mRefVersao != null) {
                mRefVersao.removeEventListener(listenerVersao);
            }

            // Set before the rest of the try, so an exception further down still leaves the flag
            // that triggers the reload in onResume.
            mPausou = true;

            super.onPause();

            // Se a tela atual não for o histórico, esconde a apresentação
            if (!((MainActivity) getActivity()).mClasseAtual.equals("FragmentHistorico")) {
                Logcat.i("renviTo", "FragmentHistoricoLista - não é fragmentoHistorico(), vai remover listeners");

                if (((MainActivity) getActivity()).showcaseView != null) {
                    ((MainActivity) getActivity()).showcaseView.hide();
                    ((MainActivity) getActivity()).showcaseView = null;
                }
            }
        } catch (Exception e) {
            // Any failure in the try, including a null mClasseAtual, is logged and recorded
            // through gravarErro, and onPause continues.
            Logcat.i("renviTo", "FragmentHistoricoLista - onPause() ERRO: " + e.getMessage());
            appGeral.gravarErro("FragmentHistoricoLista - onPause() ERRO: " + e.getMessage());
        }

        // Salva SharedPreferences para depois usar quando retornar do levantamento novo
        SharedPreferences mSettings = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSettings.edit();
        mEditor.putString("id_empresa", appGeral.getId_empresa());
        mEditor.putString("id_filial", appGeral.getId_filial());
        mEditor.putString("id_safra", appGeral.getId_safra());
        mEditor.apply();
    }

    @Override
    public void onDestroy() {
        Logcat.i("renviTo", "FragmentHistoricoLista - onDestroy()");

        super.onDestroy();

        // Cancela todos os tasks async asks em execução.
        cancelarTodosAsk();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", "FragmentHistoricoLista - onStop()");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", "FragmentHistoricoLista - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);

        // Se clicou no SetorListActivity
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            setor = data.getStringExtra("setor");

            setaSetor();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            id_quadra = data.getStringExtra("id_quadra");
            descricao_quadra = data.getStringExtra("descricao_quadra");

            setaTalhao();

            // Se clicou no FragmentHistoricoListaOrdenacao
        } else if (requestCode == 11) {

            ordenacao_mip = data.getStringExtra("ordenacao");

            SharedPreferences mSettings = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mSettings.edit();
            mEditor.putString("ordenacao_mip", ordenacao_mip);
            mEditor.apply();

            // The list is redrawn with exibeQuadraResumo only, which sets the list adapter even
            // when the screen was in card mode.
            if (listaSafxquasFinal != null && listaSafxquasFinal.size() > 0) {
                exibeQuadraResumo();
            }
        }
    }

    private void setaSetor() {

        if (setor != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvSetor.setText(Html.fromHtml("Setor:<b> " + setor, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvSetor.setText(Html.fromHtml("Setor:<b> " + setor));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvSetor.setText(Html.fromHtml("Setor:<b> " + "Todos", Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvSetor.setText(Html.fromHtml("Setor:<b> " + "Todos"));
            }
        }

        // Salva SharedPreferences para depois usar quando retornar do levantamento novo
        SharedPreferences mSettings = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSettings.edit();
        // putString with null removes the key, so choosing "all" clears the saved setor and the
        // next onCreateView reads null again.
        mEditor.putString("setor", setor);
        mEditor.apply();


        // Redraws only once data has loaded. During the initial call from onCreateView the list is
        // still null, and finalizaRecuperacao applies the filter later.
        if (listaSafxquasFinal != null && listaSafxquasFinal.size() > 0) {
            exibeQuadraResumo();
        }
    }

    private void setaTalhao() {
        if (descricao_quadra != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvTalhao.setText(Html.fromHtml(getString(R.string.talhao_dois_pontos) + "<b> " + descricao_quadra, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvTalhao.setText(Html.fromHtml(getString(R.string.talhao_dois_pontos) + "<b> " + descricao_quadra));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvTalhao.setText(Html.fromHtml(getString(R.string.talhao_dois_pontos) + "<b> " + getString(R.string.todos), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvTalhao.setText(Html.fromHtml(getString(R.string.talhao_dois_pontos) + "<b> " + getString(R.string.todos)));
            }
        }
        // Salva SharedPreferences para depois usar quando retornar do levantamento novo
        SharedPreferences mSettings = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSettings.edit();
        // Both keys are written even when null, which removes them. onCreateView then restores an
        // unfiltered state.
        mEditor.putString("id_quadra_mip", id_quadra);
        mEditor.putString("descricao_quadra_mip", descricao_quadra);
        mEditor.apply();

        // Like setaSetor, it redraws only after the first load has built listaSafxquasFinal.
        if (listaSafxquasFinal != null && listaSafxquasFinal.size() > 0) {
            exibeQuadraResumo();
        }
    }

    private void setarShowCaseView() {

        // Salva para NÃO mostrar novamente a mensagem
        SharedPreferences mSettingsLocal = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditorLocal = mSettingsLocal.edit();
        mEditorLocal.putBoolean("showcase_historico", true);
        mEditorLocal.apply();

        ShowcaseConfig config = new ShowcaseConfig();
        // 50 ms delay between showcase items of the sequence.
        config.setDelay(50);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity());

        sequence.setConfig(config);
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder((Activity) getActivity())
                        .setTarget(tvTalhao)
                        .setShape(new RectangleShape(150, 100))
                        .setContentText("Vamos entender como funciona? \n\nAbaixo daqui são listados todos seus talhões disponíveis.\nPara fazer um levantamento ou ver todos os realizados, basta pressionar em cima!")
                        .setDismissText("► Pressione aqui para seguir")
                        .setDismissOnTouch(true)
                        .setMaskColour(Color.argb(220, 46, 125, 50))
                        .build());
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder((Activity) getActivity())
                        .setTarget(tvSetor)
                        .setShape(new RectangleShape(150, 200))
                        .setContentText("Se a sua fazenda têm divisões por 'setor', é aqui que você pode 'filtrar' a exibição dos talhões.")
                        .setDismissText("► Pressione aqui para seguir")
                        .setDismissOnTouch(true)
                        .setMaskColour(Color.argb(220, 46, 125, 50))
                        .build());
        // The action-bar item has a view to point at only when it is shown on the bar. When it
        // sits in the overflow menu or is hidden, findViewById returns null and that step is left
        // out.
        if (getActivity().findViewById(R.id.menu_historico_nova_quadra) != null) {
            sequence.addSequenceItem(
                    new MaterialShowcaseView.Builder((Activity) getActivity())
                            .setTarget(getActivity().findViewById(R.id.menu_historico_nova_quadra))
                            .setShape(new RectangleShape(150, 100))
                            .setContentText("Pressionando aqui você pode inserir novos talhões!" +
                                    " A mesma opção está no menu do canto superior esquerdo (aquele com 3 traços),na opção Cadastro.")
                            .setDismissText("► Pressione aqui para seguir")
                            .setDismissOnTouch(true)
                            .setMaskColour(Color.argb(220, 46, 125, 50))
                            .build());
        }
        // fab2 is the final step. Its dismiss text differs because it ends the sequence.
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder((Activity) getActivity())
                        .setTarget(fab2)
                        .setShape(new RectangleShape(150, 50))
                        .setContentText("A partir deste botão (+) o APP faz identificação automática do talhão através da sua localização atual." +
                                "\nPara isso é necessário que os talhões estejam com o mapa...")
                        .setDismissText("► Pressione aqui para finalizar")
                        .setDismissOnTouch(true)
                        .setMaskColour(Color.argb(220, 46, 125, 50))
                        .build());

        // Blinks tvNaoHaRegistro: alpha 0 to 1 in 300 ms, then reversed, repeating forever.
        // Nothing in this class clears the animation, so it runs for the life of that view.
        Animation mZoomInAnimation = new AlphaAnimation(0.0f, 1.0f);
        mZoomInAnimation.setDuration(300);
        mZoomInAnimation.setStartOffset(20);
        mZoomInAnimation.setRepeatMode(Animation.REVERSE);
        mZoomInAnimation.setRepeatCount(Animation.INFINITE);
        tvNaoHaRegistro.startAnimation(mZoomInAnimation);

        // The sequence shows the talhão, setor, optional menu item and fab2 targets in the order
        // they were added.
        sequence.start();
    }

    /**
     * Cancels every stored task with interruption. A cancelled task's UI runnable sees
     * isCancelled() and neither updates views nor starts the next step, so the chain stops at the
     * step that was running. Tasks not stored in fields are not reached.
     */
    private void cancelarTodosAsk() {
        Logcat.i("renviTo", "FragmentHistoricoLista - cancelarTodosAsk()");

        try {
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

            if (taskSafxqua != null) {
                taskSafxqua.cancel(true);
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

            if (taskVisfinPendencias != null) {
                taskVisfinPendencias.cancel(true);
            }

        } catch (Exception erro) {
            Logcat.i("renviTo", "FragmentHistoricoLista - cancelarTodosAsk() - Erro: " + erro.getMessage());
        }
    }


    // Executa a AsyncTask no pool de threads; em caso de erro, cancela e registra o erro
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        try {

            // The pool executor lets load and sync tasks run in parallel instead of queuing on
            // AsyncTask's serial default executor. The else branch covers only pre-API-11 devices.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                return asyncTask.execute(new Void[0]);
            }
        } catch (Exception erro) {
            // If execution throws, for example when the same task object is started twice, the
            // task is cancelled and logged. null is returned, and the callers ignore the return
            // value.
            asyncTask.cancel(true);

            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());

            return null;
        }
    }

    private void recuperaEmpresa() {
        Logcat.w("renviTo", "FragmentHistoricoLista - recuperaEmpresa()");

        // Every load step follows the same pattern. doInBackground runs the ObjectBox query, then
        // posts a runnable to the UI thread. The runnable checks that the task was not cancelled
        // and that the activity is alive before it starts the next step. If the fragment is
        // already detached, getActivity() is null here, the exception lands in the catch and the
        // chain ends.
        taskEmpresa = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {

                    List<Empresa> listaWrapper = queryBuscaEmpresa();

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // Se não estiver cancelado
                        if (!isCancelled()) {

                            // Se o Activity ainda está ativo, e não está no fim do processo (Destroyed())
                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                // A missing Empresa is only logged and recorded. The chain
                                // continues, because the later queries filter by the id in MyApp,
                                // not by this row.
                                if (listaWrapper != null && listaWrapper.size() != 0) {

                                    Logcat.w("renviTo", "FragmentHistoricoLista - Empresa encontrada");

                                } else {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - Empresa NÃO encontrada");

                                    appGeral.gravarErro("FragmentHistoricoLista - Empresa não econtrado: " + appGeral.getId_filial());
                                }

                                // Recupera List Filial
                                recuperaFilial();
                            }
                        }
                    });

                } catch (Exception erro) {
                    Logcat.w("renviTo", "FragmentHistoricoLista - Erro no recuperaEmpresa()" + "\n\n" + erro.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(taskEmpresa);
    }

    private List<Empresa> queryBuscaEmpresa() {
        Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaEmpresa() ");

        try {
            // Returns an empty list, never null, on failure. Some of the later query helpers
            // return null instead, which is why every caller checks both.
            return  empresaBox.query(Empresa_.id.equal(appGeral.getId_empresa())).build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaEmpresa() ERRO: " + erro.getMessage());

            return new ArrayList<>();
        }
    }

    private void recuperaFilial() {
        Logcat.w("renviTo", "FragmentHistoricoLista - recuperaFilial()");

        taskFilial = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {

                    List<Filial> listaWrapper = queryBuscaFilial();

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // Se não estiver cancelado
                        if (!isCancelled()) {

                            // Se o Activity ainda está ativo, e não está no fim do processo (Destroyed())
                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                if (listaWrapper != null && listaWrapper.size() != 0) {

                                    Logcat.w("renviTo", "FragmentHistoricoLista - Filial encontrada");

                                    // Only the first match is used. Several rows with the same id
                                    // have no further effect.
                                    filial = listaWrapper.get(0);

                                    SharedPreferences mSettings = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor mEditor = mSettings.edit();
                                    // Stores the filial's isOficial() value as "oficial" for other
                                    // screens that read the preferences.
                                    mEditor.putBoolean("oficial", filial.isOficial());
                                    mEditor.apply();

                                } else {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - Filial NÃO encontrada");

                                    // A missing filial leaves the filial field as it was and
                                    // continues the chain.
                                    appGeral.gravarErro("FragmentHistoricoLista - Filial não econtrado: " + appGeral.getId_filial());
                                }

                                // Recupera os acessos
                                recuperaAcesso();
                            }
                        }
                    });

                } catch (Exception erro) {
                    Logcat.w("renviTo", "FragmentHistoricoLista - Erro no recuperaFilial()" + "\n\n" + erro.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(taskFilial);
    }

    private List<Filial> queryBuscaFilial() {
        Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaFilial() ");

        try {
            return filialBox.query(Filial_.id.equal(appGeral.getId_filial())).build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaFilial() ERRO: " + erro.getMessage());

            return new ArrayList<>();
        }
    }

    private void recuperaAcesso() {
        Logcat.w("renviTo", "FragmentHistoricoLista - recuperaAcesso()");

        // This task is passed straight to runAsyncTask and never stored, so cancelarTodosAsk
        // cannot stop it. Its isCancelled() check is always false unless the system cancels it.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {

                try {

                    mListAcesso = queryBuscaAcesso();

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // Se não estiver cancelado
                        if (!isCancelled()) {

                            // Se o Activity ainda está ativo, e não está no fim do processo (Destroyed())
                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                // fazAcesso is called only with a non-empty list here. When no
                                // Acesso row exists, the MyApp flags and the saved preferences
                                // keep whatever values they had before.
                                if (mListAcesso != null && mListAcesso.size() != 0) {

                                    Logcat.w("renviTo", "FragmentHistoricoLista - Acesso encontrada");

                                    fazAcesso();
                                } else {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - Acesso NÃO encontrada");
                                }

                                // Recupera o usuário
                                recuperaUsuario();
                            }
                        }
                    });

                } catch (Exception erro) {
                    // Unlike the empresa and filial steps, a failure here is recorded through
                    // gravarErro, and the chain stops because recuperaUsuario is never called.
                    appGeral.gravarErro("FragmentHistoricoLista Erro no recuperaAcesso()" + "\n\n" + erro.getMessage());
                }
                return null;
            }
        });
    }

    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaAcesso() -  id_usuario: " + appGeral.getId_usuario());

        try {
            // Only access rows of this user in this filial that are not deleted. A null result
            // signals a query error.
            return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial())
                    .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                    .and(Acesso_.deleted.equal(false))).build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaAcesso() ERRO: " + erro.getMessage());

            return null;
        }
    }

    /*
    Gera os acessos baseados nos acessos do usuário geral
     */
    private void fazAcesso() {
        if (mListAcesso != null && mListAcesso.size() > 0) {

            boolean bPlanejamento = false;
            boolean bLevantamento = false;
            boolean bOrdSer = false;

            // The loop checks each Acesso against three fixed control ids. A repeated id lets the
            // later row override the earlier one. Rows with a null control id are skipped.
            for (Acesso mAcesso : mListAcesso) {

                if (mAcesso.getId_controleacesso() != null) {

                    // For this control, inclusion rights decide both MyApp.exibir_planejamento and
                    // whether the "new talhão" menu item is visible.
                    if (mAcesso.getId_controleacesso().equals("7F2592F2-8334-4E74-A1F1-B9F447BF87FB")) {
                        MyApp.exibir_planejamento = mAcesso.isInclusao();

                        if (menu_historico_nova_quadra != null) {
                            if (mAcesso.isInclusao()) {
                                menu_historico_nova_quadra.setVisible(true);
                            } else {
                                menu_historico_nova_quadra.setVisible(false);
                            }
                        }

                        bPlanejamento = true;
                    }

                    // For this control, the visualization right sets MyApp.exibir_levantamento,
                    // while the inclusion right decides whether fab2 is shown.
                    if (mAcesso.getId_controleacesso().equals("CA23073F-0922-4010-9D18-5D583DE58F87")) {

                        MyApp.exibir_levantamento = mAcesso.isVisualizacao();

                        if (fab2 != null) {
                            if (mAcesso.isInclusao()) {
                                fab2.setVisibility(View.VISIBLE);
                            } else {
                                fab2.setVisibility(View.GONE);
                            }
                        }

                        bLevantamento = true;
                    }

                    // For this control, only the visualization right is used, stored in
                    // MyApp.exibir_ordser.
                    if (mAcesso.getId_controleacesso().equals("DD904241-F8B8-41C2-BC2C-C0FD1E84F509")) {
                        MyApp.exibir_ordser = mAcesso.isVisualizacao();

                        bOrdSer = true;
                    }
                }
            }

            // When the first control is absent, the menu item is hidden but exibir_planejamento
            // keeps its earlier value.
            if (!bPlanejamento) {
                if (menu_historico_nova_quadra != null) {
                    menu_historico_nova_quadra.setVisible(false);
                }
            }

            // With bLevantamento false, !bLevantamento is true. An absent second control therefore
            // enables levantamento and shows fab2.
            if (!bLevantamento) {
                MyApp.exibir_levantamento = !bLevantamento;

                if (fab2 != null) {
                    fab2.setVisibility(View.VISIBLE);
                }
            }

            // An absent third control enables ordser.
            if (!bOrdSer) {
                MyApp.exibir_ordser = true;
            }
        } else {
            MyApp.exibir_planejamento = true;
            MyApp.exibir_levantamento = true;
            MyApp.exibir_ordser = true;

            if (menu_historico_nova_quadra != null) {
                menu_historico_nova_quadra.setVisible(true);
            }

            if (fab2 != null) {
                fab2.setVisibility(View.VISIBLE);
            }
        }

        // Salva SharedPreferences para depois usar quando retornar do levantamento novo
        SharedPreferences mSettings = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSettings.edit();
        mEditor.putBoolean("exibir_planejamento", MyApp.exibir_planejamento);
        mEditor.putBoolean("exibir_levantamento", MyApp.exibir_levantamento);
        mEditor.putBoolean("exibir_ordser", MyApp.exibir_ordser);
        mEditor.apply();
    }

    private void recuperaUsuario() {
        Logcat.w("renviTo", "FragmentHistoricoLista - recuperaUsuario()");

        taskUsuario = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    List<Usuario> listaWrapper = queryBuscaUsuario();

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // Se não estiver cancelado
                        if (!isCancelled()) {

                            // Se o Activity ainda está ativo, e não está no fim do processo (Destroyed())
                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                // The user's display names are saved before the checks. They stay
                                // stored even when the user is then sent to login.
                                if (listaWrapper != null && listaWrapper.size() != 0) {

                                    Logcat.w("renviTo", "FragmentHistoricoLista - Usuario encontrada");

                                    SharedPreferences mSettings = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

                                    Usuario mUsuario = listaWrapper.get(0);

                                    SharedPreferences.Editor mEditor = mSettings.edit();
                                    mEditor.putString("usuario_nome", mUsuario.getNome());
                                    mEditor.putString("usuario_prinom", mUsuario.getPrinom());
                                    mEditor.apply();

                                    // Se o usuário está desativado
                                    if (!mUsuario.isAtivo()) {

                                        appGeral.gravarErro("FragmentHistoricoLista - Usuário desativado " + appGeral.getId_usuario());

                                        mostraAlertProblemaELogin(getResources().getString(R.string.atencao),
                                                getResources().getString(R.string.usuario_desativado));

                                    // Ou se a senha informada local está diferente da senha da base, obriga a fazer login novamente
                                    } else if (!mUsuario.getSenha().equals(mSettings.getString("senha", ""))) {

                                        appGeral.gravarErro("FragmentHistoricoLista - Usuário com senha invalida: " + appGeral.getId_usuario());

                                        mostraAlertProblemaELogin(getResources().getString(R.string.atencao),
                                                getResources().getString(R.string.usuario_senha_atual_nao_confere));
                                    } else {

                                        // Recupera cultura
                                        recuperaCultura();
                                    }
                                } else {
                                    // A missing Usuario row does not block the screen. It is
                                    // recorded and loading continues.
                                    Logcat.w("renviTo", "FragmentHistoricoLista - Usuarios NÃO encontradas");

                                    appGeral.gravarErro("FragmentHistoricoLista - Usuário não econtrado: " + appGeral.getId_usuario());

                                    // Recupera cultura
                                    recuperaCultura();
                                }
                            }
                        }
                    });
                } catch (Exception erro) {
                    appGeral.gravarErro("FragmentHistoricoLista Erro no recuperaUsuario()" + "\n\n" + erro.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(taskUsuario);
    }

    private List<Usuario> queryBuscaUsuario() {
        Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaUsuario()  ");

        try {
            return usuarioBox.query(Usuario_.id.equal(appGeral.getId_usuario())
                    .and(Usuario_.deleted.equal(false))).build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaUsuario() ERRO: " + erro.getMessage());

            return new ArrayList<>();
        }
    }

    private void recuperaCultura() {
        Logcat.w("renviTo", "FragmentHistoricoLista - recuperaCultura()");

        taskCultura = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // Culturas of the current empresa. When there are none, recuperaCulturaPadrao
                    // retries with the literal empresa id "1".
                    listaCulturas = queryBuscaCultura(appGeral.getId_empresa());

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // Se não estiver cancelado
                        if (!isCancelled()) {

                            // Se o Activity ainda está ativo, e não está no fim do processo (Destroyed())
                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                if (listaCulturas != null && listaCulturas.size() != 0) {

                                    Logcat.w("renviTo", "FragmentHistoricoLista - Cultura encontrada");

                                    recuperaSafxqua();
                                } else {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - Culturas NÃO encontradas");

                                    // Fallback to the cultures under empresa id "1". If those are
                                    // also missing, the chain skips straight to
                                    // finalizaRecuperacao.
                                    recuperaCulturaPadrao();
                                }
                            }
                        }
                    });
                } catch (Exception erro) {
                    appGeral.gravarErro("FragmentHistoricoLista Erro no recuperaCultura()" + "\n\n" + erro.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(taskCultura);
    }

    private void recuperaCulturaPadrao() {
        Logcat.w("renviTo", "FragmentHistoricoLista - recuperaCultura()");

        taskCultura = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaCulturas = queryBuscaCultura("1");

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // Se não estiver cancelado
                        if (!isCancelled()) {

                            // Se o Activity ainda está ativo, e não está no fim do processo (Destroyed())
                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                if (listaCulturas != null && listaCulturas.size() != 0) {

                                    Logcat.w("renviTo", "FragmentHistoricoLista - Cultura encontrada");

                                    recuperaSafxqua();
                                } else {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - Culturas NÃO encontradas");

                                    // This branch skips safxqua, quadra, variety, conxemp and the
                                    // pending check. finalizaRecuperacao then works with whatever
                                    // listaSafxquas already holds: the initial empty list on first
                                    // load, so the "no records" text appears.
                                    finalizaRecuperacao();
                                }
                            }
                        }
                    });
                } catch (Exception erro) {
                    appGeral.gravarErro("FragmentHistoricoLista Erro no recuperaCultura()" + "\n\n" + erro.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(taskCultura);
    }


    private List<Cultura> queryBuscaCultura(String id_empresa) {
        Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaCultura() ");

        try {
            // Only non-deleted culturas of the given empresa. null signals an error, and both
            // callers then take the "not found" branch.
            return culturaBox.query(
                    Cultura_.id_empresa.equal(id_empresa)
                            .and(Cultura_.deleted.equal(false))).build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaCultura() ERRO: " + erro.getMessage());

            return null;
        }
    }

    private void recuperaSafxqua() {
        Logcat.w("renviTo", "FragmentHistoricoLista - recuperaSafxqua()");

        taskSafxqua = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // A failed or empty result still continues the chain. finalizaRecuperacao
                    // treats null as "keep the previous final list" and an empty list as "nothing
                    // to show".
                    listaSafxquas = queryBuscaSafxqua();

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // Se não estiver cancelado
                        if (!isCancelled()) {

                            // Se o Activity ainda está ativo, e não está no fim do processo (Destroyed())
                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                if (listaSafxquas != null && listaSafxquas.size() != 0) {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - Safxqua encontrada");
                                } else {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - Safxquas NÃO encontradas");
                                }

                                // Recupera quadras
                                recuperaQuadra();
                            }
                        }
                    });
                } catch (Exception erro) {
                    appGeral.gravarErro("FragmentHistoricoLista Erro no recuperaSafxqua()" + "\n\n" + erro.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(taskSafxqua);
    }

    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaSafxqua() ");

        try {
            // Filters by safra, filial and not deleted. Changing the safra in MyApp changes which
            // entries the screen lists.
            return safxquaBox.query(
                    Safxqua_.id_safra.equal(appGeral.getId_safra())
                            .and(Safxqua_.id_filial.equal(appGeral.getId_filial()))
                            .and(Safxqua_.deleted.equal(false))).build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaSafxqua() ERRO: " + erro.getMessage());

            return null;
        }
    }

    private void recuperaQuadra() {
        Logcat.w("renviTo", "FragmentHistoricoLista - recuperaQuadra()");

        taskQuadra = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // The quadras are needed before finalizaRecuperacao, which attaches one to
                    // each Safxqua by id.
                    listaQuadras = queryBuscaQuadra();

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // Se não estiver cancelado
                        if (!isCancelled()) {

                            // Se o Activity ainda está ativo, e não está no fim do processo (Destroyed())
                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                if (listaQuadras != null && listaQuadras.size() != 0) {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - Quadra encontrada");
                                } else {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - Quadras NÃO encontradas");
                                }

                                // Recupera Safxquaxvar
                                recuperaSafxquaxvar();
                            }
                        }
                    });
                } catch (Exception erro) {
                    appGeral.gravarErro("FragmentHistoricoLista Erro no recuperaQuadra()" + "\n\n" + erro.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(taskQuadra);
    }

    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaQuadra()  ");

        try {
            // Filtered by filial only, not by safra. One Quadra can serve Safxqua entries of
            // different safras.
            return quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial())
                    .and(Quadra_.deleted.equal(false))).build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaQuadra() ERRO: " + erro.getMessage());

            return null;
        }
    }

    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", "FragmentHistoricoLista - recuperaSafxquaxvar()");

        taskSafxquaxvar = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // The variety rows for the same safra and filial as the Safxqua query, used to
                    // expand entries whose isSepvar() is true.
                    listaSafxquaxvars = queryBuscaSafxquaxvar();

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // Se não estiver cancelado
                        if (!isCancelled()) {

                            // Se o Activity ainda está ativo, e não está no fim do processo (Destroyed())
                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                if (listaSafxquaxvars != null && listaSafxquaxvars.size() != 0) {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - Safxquaxvar encontrada");
                                } else {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - Safxquaxvars NÃO encontradas");
                                }

                                // Recupera Varidades
                                recuperaVariedade();
                            }
                        }
                    });
                } catch (Exception erro) {
                    appGeral.gravarErro("FragmentHistoricoLista Erro no recuperaSafxquaxvar()" + "\n\n" + erro.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(taskSafxquaxvar);
    }

    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaSafxquaxvar()  ");

        try {
            return safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra())
                    .and(Safxquaxvar_.id_filial.equal(appGeral.getId_filial()))
                    .and(Safxquaxvar_.deleted.equal(false))).build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaSafxquaxvar() ERRO: " + erro.getMessage());

            return null;
        }
    }

    private void recuperaVariedade() {
        Logcat.w("renviTo", "FragmentHistoricoLista - recuperaVariedade()");

        taskVariedade = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // Loaded only as a lookup for per-variety entries. An empty result still lets
                    // the chain continue to conxemp.
                    listaVariedades = queryBuscaVariedade();

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // Se não estiver cancelado
                        if (!isCancelled()) {

                            // Se o Activity ainda está ativo, e não está no fim do processo (Destroyed())
                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                if (listaVariedades != null && listaVariedades.size() != 0) {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - Variedade encontrada");
                                } else {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - Variedades NÃO encontradas");
                                }

                                // Recupera conxemp
                                recuperaConxemp();
                            }
                        }
                    });
                } catch (Exception erro) {
                    appGeral.gravarErro("FragmentHistoricoLista Erro no recuperaVariedade()" + "\n\n" + erro.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(taskVariedade);
    }

    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaVariedade() ");

        try {
            return variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa())
                        .and(Variedade_.deleted.equal(false))).build().find();

        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaVariedade() ERRO: " + erro.getMessage());

            return null;
        }
    }

    private void recuperaConxemp() {
        Logcat.w("renviTo", "FragmentHistoricoLista - recuperaConxemp()");

        taskConxemp = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // The first non-deleted Conxemp of the empresa becomes the app-wide
                    // configuration. saveConxempShared copies its fields into preferences and
                    // MyApp.distancia_pontos.
                    List<Conxemp> listaWrapper = queryBuscaConxemp(appGeral.getId_empresa());

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // Se não estiver cancelado
                        if (!isCancelled()) {

                            // Se o Activity ainda está ativo, e não está no fim do processo (Destroyed())
                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                if (listaWrapper != null && listaWrapper.size() != 0) {

                                    Logcat.w("renviTo", "FragmentHistoricoLista - Conxemp encontrada");

                                    conxemp = listaWrapper.get(0);

                                    appGeral.setConxemp(conxemp);

                                    // Salva o item no getSharedPreference
                                    saveConxempShared(appGeral.getConxemp());

                                    // Verifica as pendências de sincronização
                                    verificaPendenciasSincronizacao();
                                } else {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - Conxemps NÃO encontradas");

                                    // Busca conxemp padrão
                                    recuperaConxempPadrao();
                                }
                            }
                        }
                    });
                } catch (Exception erro) {
                    appGeral.gravarErro("FragmentHistoricoLista Erro no recuperaConxemp()" + "\n\n" + erro.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(taskConxemp);
    }


    private void recuperaConxempPadrao() {
        Logcat.w("renviTo", "FragmentHistoricoLista - recuperaConxempPadrao()");

        taskConxemp = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    List<Conxemp> listaWrapper = queryBuscaConxemp("1");

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // Se não estiver cancelado
                        if (!isCancelled()) {

                            // Se o Activity ainda está ativo, e não está no fim do processo (Destroyed())
                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                if (listaWrapper != null && listaWrapper.size() != 0) {

                                    Logcat.w("renviTo", "FragmentHistoricoLista - Conxemp PADRAO encontrada");

                                    conxemp = listaWrapper.get(0);

                                    appGeral.setConxemp(conxemp);

                                    // Salva o item no getSharedPreference
                                    saveConxempShared(appGeral.getConxemp());
                                } else {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - Conxemps PADRAO NÃO encontradas");
                                }

                                // Verifica as pendências de sincronização
                                verificaPendenciasSincronizacao();
                            }
                        }
                    });
                } catch (Exception erro) {
                    appGeral.gravarErro("FragmentHistoricoLista Erro no recuperaConxemp()" + "\n\n" + erro.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(taskConxemp);
    }

    private List<Conxemp> queryBuscaConxemp(String id_empresa) {
        Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaConxemp() ");

        try {
            // Only non-deleted rows. null signals an error, and both callers then take the "not
            // found" branch.
            return conxempBox.query(Conxemp_.id_empresa.equal(id_empresa)
                        .and(Conxemp_.deleted.equal(false))).build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaConxemp() ERRO: " + erro.getMessage());

            return null;
        }
    }

    private void iniciaEnvioViaFirebase() {
        Logcat.w("renviTo", "FragmentHistoricoLista - iniciaEnvio()");

        // Offline, only an alert is shown. mostraAlertProblemaSemFechar leaves the pending banner
        // visible so the user can try again.
        boolean isOnline = appGeral.isOnline(context);
        if (!isOnline) {

            mostraAlertProblemaSemFechar(
                    getResources().getString(R.string.atencao),
                    getResources().getString(R.string.internet_necessaria));

        } else {

            // Salva data da última sincronização
            SharedPreferences mSettings = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mSettings.edit();
            // Stored as epoch milliseconds under "dataUltimaSincronizacaoLong" before anything is
            // sent, so the date is updated even when the sync later fails.
            mEditor.putLong("dataUltimaSincronizacaoLong", new Date().getTime());
            mEditor.apply();

            tvMensagemProgresso.setText(getText(R.string.sincronizando) + " Etapa 0");
            progressBar.setVisibility(View.VISIBLE);

            // Recupera Firestore FirebaseFirestore Database
            try {
                // Any exception here is only logged, and db keeps the instance it already had.
                FirebaseDatabase mFirebaseDatabase = FirebaseDatabase.getInstance();
                mFirebaseDatabase.setPersistenceEnabled(true);

                db = FirebaseFirestore.getInstance();
            } catch (Exception erro) {
                Logcat.w("renviTo", "FragmentHistoricoLista - ERRRO NO SET OFF FIREBASE");
            }

            try {
                // waitForPendingWrites completes once every write already queued in Firestore's
                // local cache has been acknowledged by the server. Only then does stage 1 start
                // sending the pending Visfin rows. Failure, or a null db reaching the catch below,
                // hides the progress bar.
                db.waitForPendingWrites().addOnSuccessListener(resultado -> {

                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {

                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                tvMensagemProgresso.setText(getText(R.string.sincronizando) + " Etapa 1");

                                // Inicia o envio das pendências
                                enviaPendenciasSincronizacao();
                            }
                        });
                    }
                }).addOnFailureListener(erro -> {

                    appGeral.gravarErro("FragmentHistoricoLista Erro no sincronizar1()" + "\n\n");

                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {

                            Logcat.w("renviTo", "FragmentHistoricoLista - Erro no sincronizar1()" + "\n\n");

                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            } catch (Exception erro) {

                appGeral.gravarErro("FragmentHistoricoLista Erro no sincronizar()" + "\n\n" + erro.getMessage());

                if (getActivity() != null && !getActivity().isDestroyed()) {
                    getActivity().runOnUiThread(() -> {

                        Logcat.w("renviTo", "FragmentHistoricoLista - Erro no sincronizar()" + "\n\n" + erro.getMessage());

                        if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                            lnProgresso.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    }

    private void verificaPendenciasSincronizacao() {
        Logcat.w("renviTo", "FragmentHistoricoLista - verificaPendenciasSincronizacao()");

        taskVisfinPendencias = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // Counts Visfin rows of this safra and user that were inserted or updated
                    // locally, including rows already marked emProcessamento. The banner can
                    // therefore show both kinds.
                    List<Visfin> listaWrapper = queryBuscaVisfin();

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // Se não estiver cancelado
                        if (!isCancelled()) {

                            // Se o Activity ainda está ativo, e não está no fim do processo (Destroyed())
                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                if (listaWrapper != null && listaWrapper.size() != 0) {

                                    Logcat.w("renviTo", "FragmentHistoricoLista - " +
                                            "verificaPendenciasSincronizacao pendente encontrada" +
                                            " qtde: " + listaWrapper.size());

                                    List<Visfin> listaNaoEstaProcessado = new ArrayList<>();
                                    List<Visfin> listaEstaProcessado = new ArrayList<>();

                                    for (Visfin mVisfin : listaWrapper) {
                                        try {
                                            Logcat.w("renviTo", "FragmentHistoricoLista - Visfin pendente id= "
                                                    + mVisfin.getId() + " " + mVisfin.getDataString() + " inseriu="
                                                    + mVisfin.isInseriu() + " atualizou=" + mVisfin.isAtualizou());

                                            if (mVisfin.getEmProcessamento()) {
                                                listaEstaProcessado.add(mVisfin);
                                            } else {
                                                listaNaoEstaProcessado.add(mVisfin);
                                            }
                                        } catch (Exception erro) {
                                            Logcat.w("renviTo", "FragmentHistoricoLista - Visfin pendente erro: " + erro.getMessage());
                                        }
                                    }

                                    // The banner counts every pending row and names the processing
                                    // share separately. Example: 5 rows, 2 of them
                                    // emProcessamento, gives the pending phrase, "5", the pendente
                                    // word, then "2" and the emprocessamento word. That phrase is
                                    // what the click listeners and finalizaRecuperacao look for.
                                    if (listaNaoEstaProcessado.size() > 0) {
                                        String stEmProcessamento = "";

                                        if (listaEstaProcessado.size() > 0) {
                                            stEmProcessamento = " " + listaEstaProcessado.size() + " " + getString(R.string.emprocessamento) + ".";
                                        }

                                        tvMensagemProgresso.setText(getResources().getString(R.string.itens_pendentes_sincronizacao) + " "
                                                + listaWrapper.size() + " " + getString(R.string.pendente) + "." + stEmProcessamento);

                                        lnProgresso.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);
                                        lnAvisoCinza.setVisibility(View.GONE);
                                    } else if (listaEstaProcessado.size() > 0) {
                                        tvAvisoCinza.setText(listaEstaProcessado.size() + " " + getString(R.string.emprocessamento) + "." );
                                        lnAvisoCinza.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - verificaPendenciasSincronizacao NÃO encontradas");

                                    lnProgresso.setVisibility(View.GONE);
                                }

                                // Em qualquer caso a finaliza recuperacao é executada
                                finalizaRecuperacao();
                            }
                        }
                    });

                } catch (Exception erro) {
                    appGeral.gravarErro("FragmentHistoricoLista Erro no verificaPendenciasSincronizacao()" + "\n\n" + erro.getMessage());

                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {

                            Logcat.w("renviTo", "FragmentHistoricoLista - Erro no verificaPendenciasSincronizacao()" + "\n\n" + erro.getMessage());

                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskVisfinPendencias);
    }


    private List<Visfin> queryBuscaVisfin() {
        Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaVisfin() ");

        try {

            getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaVisfin()  Sem Setor ");

            return visfinBox.query(Visfin_.id_safra
                    .equal(appGeral.getId_safra())
                    .and(Visfin_.id_usuario.equal(appGeral.getId_usuario()))
                    .and(Visfin_.inseriu.equal(true).or(Visfin_.atualizou.equal(true)))).build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaVisfin() ERRO: " + erro.getMessage());

            return null;
        }
    }

    private void enviaPendenciasSincronizacao() {
        Logcat.w("renviTo", "FragmentHistoricoLista - enviaPendenciasSincronizacao()");

        taskVisfinPendencias = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // The query already excludes emProcessamento rows, so the split below normally
                    // puts every row in listaNaoEstaProcessado.
                    List<Visfin> listaWrapper = queryBuscaVisfinPendente();

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // Se não estiver cancelado
                        if (!isCancelled()) {

                            // Se o Activity ainda está ativo, e não está no fim do processo (Destroyed())
                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                if (listaWrapper != null && listaWrapper.size() != 0) {

                                    Logcat.w("renviTo", "FragmentHistoricoLista - " +
                                            "enviaPendenciasSincronizacao pendente encontrada" +
                                            " qtde: " + listaWrapper.size());

                                    tvMensagemProgresso.setText(getText(R.string.sincronizando) + " Etapa 2");

                                    List<Visfin> listaNaoEstaProcessado = new ArrayList<>();
                                    List<Visfin> listaEstaProcessado = new ArrayList<>();

                                    // Recupera Firestore FirebaseFirestore Database
                                    try {
                                        FirebaseDatabase mFirebaseDatabase = FirebaseDatabase.getInstance();
                                        mFirebaseDatabase.setPersistenceEnabled(true);

                                        db = FirebaseFirestore.getInstance();
                                    } catch (Exception erro) {
                                        Logcat.w("renviTo", "FragmentHistoricoLista - ERRRO NO SET OFF FIREBASE");
                                    }

                                    for (Visfin mVisfin : listaWrapper) {
                                        try {
                                            Logcat.w("renviTo", "FragmentHistoricoLista - Visfin pendente id= "
                                                    + mVisfin.getId() + " " + mVisfin.getDataString() + " inseriu="
                                                    + mVisfin.isInseriu() + " atualizou=" + mVisfin.isAtualizou());

                                            if (mVisfin.getEmProcessamento()) {
                                                listaEstaProcessado.add(mVisfin);
                                            } else {
                                                listaNaoEstaProcessado.add(mVisfin);
                                            }
                                        } catch (Exception erro) {
                                            Logcat.w("renviTo", "FragmentHistoricoLista - Visfin pendente erro: " + erro.getMessage());
                                        }
                                    }

                                    if (listaNaoEstaProcessado.size() > 0) {
                                        for (Visfin mVisfin : listaNaoEstaProcessado) {
                                            Logcat.w("renviTo", "FragmentHistoricoLista - Visfin pendente id= "
                                                    + mVisfin.getId() + " " + mVisfin.getDataString() + " inseriu="
                                                    + mVisfin.isInseriu() + " atualizou=" + mVisfin.isAtualizou());

                                            FirebaseFirestore.setLoggingEnabled(true);

                                            // Each Visfin becomes a Firestore document in "visfin"
                                            // keyed by its own id. set overwrites an existing
                                            // document with that id, so sending the same row twice
                                            // leaves one document.
                                            db.collection("visfin").document(mVisfin.getId())
                                                    .set(mVisfin)
                                                    .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "Visfin salvo with ID "))
                                                    .addOnFailureListener(new OnFailureListener() {
                                                        @Override
                                                        public void onFailure(Exception e) {

                                                            Logcat.w("renviTo", "ERRO adicionar no Visfin ", e);

                                                            appGeral.gravarErro("FragmentHistoricoLista Erro1 ao enviar Visfin()" + "\n\n" + e.getMessage());
                                                        }
                                                    }).addOnCompleteListener(task -> {

                                                        if (task.getException() != null) {
                                                            Logcat.w("renviTo", "ERRO 2 adicionar no Visfin ", task.getException());

                                                            appGeral.gravarErro("FragmentHistoricoLista Erro2 ao enviar Visfin()" + "\n\n" + task.getException());
                                                        }

                                                        // After a successful write the row is looked up
                                                        // again by id. It is marked emProcessamento and put
                                                        // back only if it still exists, so a row deleted
                                                        // locally in the meantime is not recreated by put.
                                                        if (task.isSuccessful()) {
                                                            Logcat.w("renviTo", "Completou completou com sucesso adicionar no Visfin " + mVisfin.getId());

                                                            // Marca como em processamento se o visfin ainda existe na base de dados
                                                            List<Visfin> listaRegistro = visfinBox.query(Visfin_.id.equal(mVisfin.getId())).build().find();
                                                            if (listaRegistro.size() > 0) {
                                                                mVisfin.setEmProcessamento(true);

                                                                visfinBox.put(mVisfin);
                                                            }
                                                        }
                                                    });
                                        }
                                    }

                                    // The progress bar is hidden and the "sincronizado" alert is
                                    // shown as soon as the writes are queued, before their
                                    // completion listeners have run.
                                    lnProgresso.setVisibility(View.GONE);

                                    mostraAlertProblema(
                                            getResources().getString(R.string.atencao),
                                            getResources().getString(R.string.sincronizado));

                                } else {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - verificaPendenciasSincronizacao NÃO encontradas");

                                    lnProgresso.setVisibility(View.GONE);
                                }
                            }
                        }
                    });

                } catch (Exception erro) {
                    appGeral.gravarErro("FragmentHistoricoLista Erro no verificaPendenciasSincronizacao()" + "\n\n" + erro.getMessage());

                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {

                            Logcat.w("renviTo", "FragmentHistoricoLista - Erro no verificaPendenciasSincronizacao()" + "\n\n" + erro.getMessage());

                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskVisfinPendencias);
    }


    /**
     * Inicia o envio das pendências via POST ao servidor
     */
    private void iniciaEnvioPostWebService() {
        Logcat.w("renviTo", "FragmentHistoricoLista - iniciaEnvioPostWebService()");

        // Same offline handling as the Firestore path. Nothing is sent and the banner remains
        // clickable.
        boolean isOnline = appGeral.isOnline(context);
        if (!isOnline) {

            mostraAlertProblemaSemFechar(
                    getResources().getString(R.string.atencao),
                    getResources().getString(R.string.internet_necessaria));

        } else {

            // Salva data da última sincronização
            SharedPreferences mSettings = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mSettings.edit();
            mEditor.putLong("dataUltimaSincronizacaoLong", new Date().getTime());
            mEditor.apply();

            // Starts a fresh summary. Every later stage appends to this string, and the final
            // alert shows it with the "sincronizado" text.
            mensagensSincronizacao = "Iniciando, está com internet.";

            tvMensagemProgresso.setText(getText(R.string.sincronizando) + " Etapa 0 - Novo");
            progressBar.setVisibility(View.VISIBLE);

            // The gathering chain runs Visfin, Observacao, Foto (and FotoImagem when photos
            // exist), Safxqua, Safxquaxvar, and then hands over to continuaGravacaoPost("visfin")
            // to start posting.
            iniciaEnvioVisfinPendente();
        }
    }

    private List<Visfin> queryBuscaVisfinPendente() {
        Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaVisfin() ");

        try {

            getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaVisfin()");

            // Pending Visfin rows: this safra and user, not yet in processing, and marked inserted
            // or updated. gravarPost sets emProcessamento after a successful post, so those rows
            // drop out of the next sync.
            return visfinBox.query(Visfin_.id_safra
                    .equal(appGeral.getId_safra())
                    .and(Visfin_.id_usuario.equal(appGeral.getId_usuario()))
                    .and(Visfin_.emProcessamento.equal(false))
                    .and(Visfin_.inseriu.equal(true).or(Visfin_.atualizou.equal(true)))).build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaVisfin() ERRO: " + erro.getMessage());

            return null;
        }
    }

    private List<Observacao> queryBuscaObservacaoPendente() {
        Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaObservacaoPendente() ");

        try {

            getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaObservacaoPendente()");

            // Same selection rules as the Visfin query, applied to Observacao.
            return observacaoBox.query(Observacao_.id_safra
                    .equal(appGeral.getId_safra())
                    .and(Observacao_.id_usuario.equal(appGeral.getId_usuario()))
                    .and(Observacao_.emProcessamento.equal(false))
                    .and(Observacao_.inseriu.equal(true).or(Observacao_.atualizou.equal(true)))).build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaVisfin() ERRO: " + erro.getMessage());

            return null;
        }
    }

    private List<Foto> queryBuscaFotoPendente() {
        Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaFotoPendente() ");

        try {

            getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaFotoPendente()");

            // Same selection rules, applied to Foto rows.
            return fotoBox.query(Foto_.id_safra
                    .equal(appGeral.getId_safra())
                    .and(Foto_.id_usuario.equal(appGeral.getId_usuario()))
                    .and(Foto_.emProcessamento.equal(false))
                    .and(Foto_.inseriu.equal(true).or(Foto_.atualizou.equal(true)))).build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaFotoPendente() ERRO: " + erro.getMessage());

            return null;
        }
    }

    private List<FotoImagem> queryBuscaFotoImagemPendente(List<String> listaIdsFotos) {
        Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaFotoImagemPendente() ");

        try {

            getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaFotoImagemPendente()");

            // FotoImagem rows are matched by the ids of the pending Foto rows, so an image shares
            // its id with its Foto. iniciaEnvioFotoPendente calls this only when it has at least
            // one photo id.
            return fotoImagemBox.query(
                    FotoImagem_.id.oneOf(listaIdsFotos.toArray(new String[0]))
            ).build().find();
        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaFotoImagemPendente() ERRO: " + erro.getMessage());

            return null;
        }
    }

    private List<Safxqua> queryBuscaSafxquaPendente() {
        Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaSafxquaPendente() ");

        try {

            getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaSafxquaPendente()");

            // Unlike the other pending queries, it filters neither by id_usuario nor by
            // emProcessamento. Safxqua rows stay selected as long as atualizou is true.
            return safxquaBox.query(Safxqua_.id_safra
                    .equal(appGeral.getId_safra())
                    .and(Safxqua_.atualizou.equal(true))).build().find();

        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaSafxquaPendente() ERRO: " + erro.getMessage());

            return null;
        }
    }

    private List<Safxquaxvar> queryBuscaSafxquaxvarPendente() {
        Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaSafxquaxvarPendente() ");

        try {

            getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaSafxquaxvarPendente()");

            // Pending Safxquaxvar rows: this safra and user, not in processing, with atualizou
            // true. Unlike Visfin, the inseriu flag is not considered.
            return safxquaxvarBox.query(Safxquaxvar_.id_safra
                    .equal(appGeral.getId_safra())
                    .and(Safxquaxvar_.id_usuario.equal(appGeral.getId_usuario()))
                    .and(Safxquaxvar_.emProcessamento.equal(false))
                    .and(Safxquaxvar_.atualizou.equal(true))).build().find();

        } catch (Exception erro) {
            Logcat.w("renviTo", "FragmentHistoricoLista - queryBuscaSafxquaxvarPendente() ERRO: " + erro.getMessage());

            return null;
        }
    }



    private void iniciaEnvioVisfinPendente() {
        Logcat.w("renviTo", "FragmentHistoricoLista - iniciaEnvioVisfinPendente()");

        taskVisfinPendencias = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // The field keeps the list for continuaGravacaoPost, which runs later on the
                    // UI thread and serializes it.
                    listaVisfinPendentes = queryBuscaVisfinPendente();

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // Se não estiver cancelado
                        if (!isCancelled()) {

                            // Se o Activity ainda está ativo, e não está no fim do processo (Destroyed())
                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                if (listaVisfinPendentes != null && listaVisfinPendentes.size() != 0) {

                                    Logcat.w("renviTo", "FragmentHistoricoLista - " +
                                            "iniciaEnvioVisfinPendente pendente encontrada" +
                                            " qtde: " + listaVisfinPendentes.size());

                                    tvMensagemProgresso.setText(getText(R.string.sincronizando) + "  - Levantamentos Encontrados");

                                    mensagensSincronizacao += "<br>Levantamentos pendentes" +
                                            ": " + listaVisfinPendentes.size() + ".";
                                } else {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - iniciaEnvioVisfinPendente NÃO encontradas");

                                    tvMensagemProgresso.setText(getText(R.string.sincronizando) + "  - Levantamentos não encontrados");
                                }

                                // Em qualquer caso segue para as observações
                                iniciaEnvioObservacaoPendente();
                            }
                        }
                    });

                } catch (Exception erro) {
                    appGeral.gravarErro("FragmentHistoricoLista Erro no iniciaEnvioVisfinPendente()"
                            + "<br><br>" + erro.getMessage());

                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {

                            Logcat.w("renviTo", "FragmentHistoricoLista - Erro no iniciaEnvioVisfinPendente()"
                                    + "<br><br>" + erro.getMessage());

                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskVisfinPendencias);
    }

    private void iniciaEnvioObservacaoPendente() {
        Logcat.w("renviTo", "FragmentHistoricoLista - iniciaEnvioObservacaoPendente()");

        taskVisfinPendencias = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaObsPendentes = queryBuscaObservacaoPendente();

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // Se não estiver cancelado
                        if (!isCancelled()) {

                            // Se o Activity ainda está ativo, e não está no fim do processo (Destroyed())
                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                if (listaObsPendentes != null && listaObsPendentes.size() != 0) {

                                    Logcat.w("renviTo", "FragmentHistoricoLista - " +
                                            "iniciaEnvioObservacaoPendente pendente encontrada" +
                                            " qtde: " + listaObsPendentes.size());

                                    tvMensagemProgresso.setText(getText(R.string.sincronizando) + "  - Observações Encontrados");
                                } else {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - iniciaEnvioObservacaoPendente NÃO encontradas");

                                    tvMensagemProgresso.setText(getText(R.string.sincronizando) + "  - Observações não encontrados");
                                }

                                // Unlike the other stages, this count is appended outside the
                                // if/else, so it also runs when listaObsPendentes is empty.
                                mensagensSincronizacao += "<br>Observações pendentes" +
                                        ": " + listaObsPendentes.size() + ".";

                                // Em qualquer caso segue para as fotos
                                iniciaEnvioFotoPendente();
                            }
                        }
                    });

                } catch (Exception erro) {
                    appGeral.gravarErro("FragmentHistoricoLista Erro no iniciaEnvioObservacaoPendente()" + "<br><br>" + erro.getMessage());

                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {

                            Logcat.w("renviTo", "FragmentHistoricoLista - Erro no iniciaEnvioObservacaoPendente()" + "<br><br>" + erro.getMessage());

                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskVisfinPendencias);
    }

    private void iniciaEnvioFotoPendente() {
        Logcat.w("renviTo", "FragmentHistoricoLista - iniciaEnvioFotoPendente()");

        taskVisfinPendencias = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaFotoPendentes = queryBuscaFotoPendente();

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // Se não estiver cancelado
                        if (!isCancelled()) {

                            // Se o Activity ainda está ativo, e não está no fim do processo (Destroyed())
                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                if (listaFotoPendentes != null && listaFotoPendentes.size() != 0) {

                                    Logcat.w("renviTo", "FragmentHistoricoLista - " +
                                            "iniciaEnvioFotoPendente pendente encontrada" +
                                            " qtde: " + listaFotoPendentes.size());

                                    tvMensagemProgresso.setText(getText(R.string.sincronizando) + "  - Observações Encontrados");

                                    mensagensSincronizacao += "<br>Fotos pendentes" +
                                            ": " + listaFotoPendentes.size() + ".";

                                    // Monta a lista de ids das fotos para buscar as imagens
                                    List<String> listaIdsFotos = new ArrayList<>();
                                    for (Foto foto : listaFotoPendentes) {
                                        listaIdsFotos.add(foto.getId());
                                    }

                                    // With photos present, the image stage runs next and then
                                    // calls iniciaEnvioSafxquaPendente. Without photos the else
                                    // branch calls it directly, so the Safxqua stage runs once
                                    // either way.
                                    iniciaEnvioFotoImagemPendente(listaIdsFotos);
                                } else {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - iniciaEnvioFotoPendente NÃO encontradas");

                                    tvMensagemProgresso.setText(getText(R.string.sincronizando) + "  - Fotos não encontrados");

                                    mensagensSincronizacao += "<br>Fotos pendentes" +
                                            ": " + listaFotoPendentes.size() + ".";

                                    // Segue para a próxima etapa
                                    iniciaEnvioSafxquaPendente();
                                }
                            }
                        }
                    });

                } catch (Exception erro) {
                    appGeral.gravarErro("FragmentHistoricoLista Erro no iniciaEnvioFotoPendente()" + "<br><br>" + erro.getMessage());

                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {

                            Logcat.w("renviTo", "FragmentHistoricoLista - Erro no iniciaEnvioFotoPendente()" + "<br><br>" + erro.getMessage());

                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskVisfinPendencias);
    }

    private void iniciaEnvioFotoImagemPendente(List<String> listaIdsFotos) {
        Logcat.w("renviTo", "FragmentHistoricoLista - iniciaEnvioFotoImagemPendente()");

        taskVisfinPendencias = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaFotoImagensPendentes = queryBuscaFotoImagemPendente(listaIdsFotos);

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // Se não estiver cancelado
                        if (!isCancelled()) {

                            // Se o Activity ainda está ativo, e não está no fim do processo (Destroyed())
                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                if (listaFotoImagensPendentes != null && listaFotoImagensPendentes.size() != 0) {

                                    Logcat.w("renviTo", "FragmentHistoricoLista - " +
                                            "iniciaEnvioFotoImagemPendente pendente encontrada" +
                                            " qtde: " + listaFotoImagensPendentes.size());

                                    tvMensagemProgresso.setText(getText(R.string.sincronizando) + "  - Fotos Imagens Encontrados");
                                } else {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - iniciaEnvioFotoImagemPendente NÃO encontradas");

                                    tvMensagemProgresso.setText(getText(R.string.sincronizando) + "  - Fotos Imagem não encontrados");
                                }

                                // The null check keeps the summary at 0 when the image query
                                // failed and returned null.
                                mensagensSincronizacao += "<br>Fotos Imagens pendentes" +
                                        ": " + (listaFotoImagensPendentes != null ? listaFotoImagensPendentes.size() : 0) + ".";

                                // Em qualquer caso a geração da próxima etapa é executada
                                iniciaEnvioSafxquaPendente();
                            }
                        }
                    });

                } catch (Exception erro) {
                    appGeral.gravarErro("FragmentHistoricoLista Erro no iniciaEnvioFotoPendente()" + "<br><br>" + erro.getMessage());

                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {

                            Logcat.w("renviTo", "FragmentHistoricoLista - Erro no iniciaEnvioFotoPendente()" + "<br><br>" + erro.getMessage());

                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskVisfinPendencias);
    }


    private void iniciaEnvioSafxquaPendente() {
        Logcat.w("renviTo", "FragmentHistoricoLista - iniciaEnvioSafxquaPendente()");

        taskVisfinPendencias = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaSafxquaPendentes = queryBuscaSafxquaPendente();

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // Se não estiver cancelado
                        if (!isCancelled()) {

                            // Se o Activity ainda está ativo, e não está no fim do processo (Destroyed())
                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                if (listaSafxquaPendentes != null && listaSafxquaPendentes.size() != 0) {

                                    Logcat.w("renviTo", "FragmentHistoricoLista - " +
                                            "iniciaEnvioSafxquaPendente pendente encontrada" +
                                            " qtde: " + listaSafxquaPendentes.size());

                                    tvMensagemProgresso.setText(getText(R.string.sincronizando) + "  - Datas Talhão Encontrados");
                                } else {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - iniciaEnvioSafxquaPendente NÃO encontradas");

                                    tvMensagemProgresso.setText(getText(R.string.sincronizando) + "  - Datas Talhão não encontrados");
                                }

                                mensagensSincronizacao += "<br>Datas Talhões pendentes" +
                                        ": " + listaSafxquaPendentes.size() + ".";

                                // Em qualquer caso a geração da próxima etapa é executada
                                iniciaEnvioSafxquaxvarPendente();
                            }
                        }
                    });

                } catch (Exception erro) {
                    appGeral.gravarErro("FragmentHistoricoLista Erro no iniciaEnvioSafxquaPendente()" + "<br><br>" + erro.getMessage());

                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {

                            Logcat.w("renviTo", "FragmentHistoricoLista - Erro no iniciaEnvioSafxquaPendente()" + "<br><br>" + erro.getMessage());

                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskVisfinPendencias);
    }

    private void iniciaEnvioSafxquaxvarPendente() {
        Logcat.w("renviTo", "FragmentHistoricoLista - iniciaEnvioSafxquaxvarPendente()");

        taskVisfinPendencias = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaSafxquaxvarPendentes = queryBuscaSafxquaxvarPendente();

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // Se não estiver cancelado
                        if (!isCancelled()) {

                            // Se o Activity ainda está ativo, e não está no fim do processo (Destroyed())
                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                if (listaSafxquaxvarPendentes != null && listaSafxquaxvarPendentes.size() != 0) {

                                    Logcat.w("renviTo", "FragmentHistoricoLista - " +
                                            "iniciaEnvioSafxquaxvarPendente pendente encontrada" +
                                            " qtde: " + listaSafxquaxvarPendentes.size());

                                    tvMensagemProgresso.setText(getText(R.string.sincronizando) + "  - Datas Talhão/Variedade Encontrados");
                                } else {
                                    Logcat.w("renviTo", "FragmentHistoricoLista - iniciaEnvioSafxquaxvarPendente NÃO encontradas");

                                    tvMensagemProgresso.setText(getText(R.string.sincronizando) + "  - Datas Talhão/Variedade não encontrados");
                                }

                                mensagensSincronizacao += "<br>Datas de Variedade pendentes" +
                                        ": " + listaSafxquaxvarPendentes.size() + ".";

                                // Em qualquer caso a geração da próxima etapa é executada
                                continuaGravacaoPost("visfin");
                            }
                        }
                    });

                } catch (Exception erro) {
                    appGeral.gravarErro("FragmentHistoricoLista Erro no iniciaEnvioSafxquaxvarPendente()" + "<br><br>" + erro.getMessage());

                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {

                            Logcat.w("renviTo", "FragmentHistoricoLista - Erro no iniciaEnvioSafxquaxvarPendente()" + "<br><br>" + erro.getMessage());

                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskVisfinPendencias);
    }



    /**
     * Small state machine keyed by stage name: visfin, observacao, foto, fotoImagem, safxqua,
     * safxquaxvar, finalizacao. A stage with rows calls gravarPost, whose success on the UI thread
     * calls the next stage. A stage without rows calls the next stage directly. Example: visfin
     * empty, 3 observacoes: "visfin" recurses into "observacao", which posts, and the post's
     * success later continues with "foto".
     */
    private void continuaGravacaoPost(String proximaEtapa) {
        Logcat.w("renviTo",
                "FragmentHistoricoLista - continuaGravacaoPost() ");

        // Failures arrive as "falha" plus a label, for example "falhaObservação". That adds
        // "FALLHOU no Observação." to the summary, shows an alert with the label, and ends the
        // sync by refreshing the pending banner and the list.
        if (proximaEtapa.contains("falha")) {

            mensagensSincronizacao += "<br>FALHOU no " +
                    "" + proximaEtapa.replace("falha", "") + ".";

            mostraAlertProblema(
                    getResources().getString(R.string.atencao),
                    getResources().getString(R.string.aconteceu_problema_codigo) + " "
                            + proximaEtapa.replace("falha", ""));

            verificaPendenciasSincronizacao();
        } else {
            // Quando uma etapa foi enviada ou repassada adiante, a finalização fica a cargo dela
            boolean alguemGerado = false;

            if (proximaEtapa.equals("visfin")) {
                if (listaVisfinPendentes != null && listaVisfinPendentes.size() > 0) {
                    try {
                        // Gson serializes the whole list as one JSON array. If toJson throws, the
                        // error is logged and no next stage is started, so the chain ends here
                        // with the progress bar still visible.
                        String jsonVisfin = new Gson().toJson(listaVisfinPendentes);

                        Logcat.w("renviTo", "FragmentHistoricoLista - listaVisfinPendentes visfin gerado json ");

                        gravarPost("visfin", "Levantamento", jsonVisfin);

                    } catch (Exception erro) {
                        Logcat.w("renviTo", "FragmentHistoricoLista - listaVisfinPendentes visfin gerado ERRO json\n" + erro.getMessage());

                        appGeral.gravarErro("FragmentHistoricoLista - listaVisfinPendentes visfin gerado ERRO json\n"
                                + erro.getMessage());
                    }
                    alguemGerado = true;
                } else {
                    continuaGravacaoPost("observacao");
                    alguemGerado = true;
                }
            }

            if (proximaEtapa.equals("observacao")) {
                if (listaObsPendentes != null && listaObsPendentes.size() > 0) {
                    try {
                        String jsonObservacao = new Gson().toJson(listaObsPendentes);

                        Logcat.w("renviTo", "FragmentHistoricoLista - listaVisfinPendentes observacao gerado json ");

                        // Observacao rows go to the same endpoint, with "observacao" as the tabela
                        // parameter.
                        gravarPost("observacao", "Observação", jsonObservacao);

                    } catch (Exception erro) {
                        Logcat.w("renviTo", "FragmentHistoricoLista - listaVisfinPendentes observacao gerado ERRO json\n" + erro.getMessage());

                        appGeral.gravarErro("FragmentHistoricoLista - listaVisfinPendentes observacao gerado ERRO json\n"
                                + erro.getMessage());
                    }
                    alguemGerado = true;
                } else {
                    continuaGravacaoPost("foto");
                    alguemGerado = true;
                }
            }

            if (proximaEtapa.equals("foto")) {
                if (listaFotoPendentes != null && listaFotoPendentes.size() > 0) {
                    try {
                        String jsonFoto = new Gson().toJson(listaFotoPendentes);

                        Logcat.w("renviTo", "FragmentHistoricoLista - listaVisfinPendentes foto gerado json ");

                        gravarPost("foto", "Foto", jsonFoto);

                    } catch (Exception erro) {
                        Logcat.w("renviTo", "FragmentHistoricoLista - listaVisfinPendentes foto gerado ERRO json\n" + erro.getMessage());

                        appGeral.gravarErro("FragmentHistoricoLista - listaVisfinPendentes foto gerado ERRO json\n"
                                + erro.getMessage());
                    }
                    alguemGerado = true;
                } else {
                    continuaGravacaoPost("fotoImagem");
                    alguemGerado = true;
                }
            }

            if (proximaEtapa.equals("fotoImagem")) {
                if (listaFotoImagensPendentes != null && listaFotoImagensPendentes.size() > 0) {
                    try {
                        String jsonFotoImagem = new Gson().toJson(listaFotoImagensPendentes);

                        Logcat.w("renviTo", "FragmentHistoricoLista - listaVisfinPendentes foto imagem gerado json ");

                        // Images use gravarPostImagem, which posts to a separate endpoint with
                        // tabela "foto" and on success continues with "safxqua".
                        gravarPostImagem("foto", "Foto Imagem", jsonFotoImagem);

                    } catch (Exception erro) {
                        Logcat.w("renviTo", "FragmentHistoricoLista - listaVisfinPendentes foto gerado ERRO json\n" + erro.getMessage());

                        appGeral.gravarErro("FragmentHistoricoLista - listaVisfinPendentes foto gerado ERRO json\n"
                                + erro.getMessage());
                    }

                    alguemGerado = true;
                } else {
                    // passa para frente a próxima etapa
                    continuaGravacaoPost("safxqua");
                    alguemGerado = true;
                }
            }

            if (proximaEtapa.equals("safxqua")) {
                if (listaSafxquaPendentes != null && listaSafxquaPendentes.size() > 0) {
                    try {
                        String jsonSafxqua = new Gson().toJson(listaSafxquaPendentes);

                        Logcat.w("renviTo", "FragmentHistoricoLista - listaVisfinPendentes safxqua gerado json ");

                        gravarPost("safxqua", "Data Talhão", jsonSafxqua);

                    } catch (Exception erro) {
                        Logcat.w("renviTo", "FragmentHistoricoLista - listaVisfinPendentes safxqua gerado ERRO json\n" + erro.getMessage());

                        appGeral.gravarErro("FragmentHistoricoLista - listaVisfinPendentes safxqua gerado ERRO json\n"
                                + erro.getMessage());
                    }
                    alguemGerado = true;
                } else {
                    // passa para frente a próxima etapa
                    continuaGravacaoPost("safxquaxvar");
                    alguemGerado = true;
                }
            }

            if (proximaEtapa.equals("safxquaxvar")) {
                if (listaSafxquaxvarPendentes != null && listaSafxquaxvarPendentes.size() > 0) {
                    try {
                        String jsonSafxquaxvar = new Gson().toJson(listaSafxquaxvarPendentes);

                        Logcat.w("renviTo", "FragmentHistoricoLista - listaVisfinPendentes safxquaxvar gerado json ");

                        gravarPost("safxquaxvar", "Data Variedade", jsonSafxquaxvar);

                    } catch (Exception erro) {
                        Logcat.w("renviTo", "FragmentHistoricoLista - listaVisfinPendentes safxquaxvar gerado ERRO json\n" + erro.getMessage());

                        appGeral.gravarErro("FragmentHistoricoLista - listaVisfinPendentes safxquaxvar gerado ERRO json\n"
                                + erro.getMessage());
                    }
                    alguemGerado = true;
                } else {
                    // passa para frente a próxima etapa
                    continuaGravacaoPost("finalizacao");
                    alguemGerado = true;
                }
            }

            // Reached only on the "finalizacao" call. It hides the progress bar, shows the joined
            // summary, and reloads the pending state, which also redraws the list through
            // finalizaRecuperacao.
            if (!alguemGerado) {

                lnProgresso.setVisibility(View.GONE);

                mostraAlertProblema(
                        getResources().getString(R.string.atencao),
                        getResources().getString(R.string.sincronizado) + "<br><br>" + mensagensSincronizacao);

                verificaPendenciasSincronizacao();
            }
        }
    }

    public void gravarPost(String nomeTabela, String nomeTabelaMsg, String jsonContent) {
        Logcat.w("renviTo", "FragmentHistoricoLista - gravarPost() ");

        // Each post runs in its own unstored task, so cancelarTodosAsk does not stop a post
        // already in progress.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {

                HttpURLConnection jsonConn = null;
                try {
                    URL url = null;
                    // POST VAI GRAVAR
                    try {
                        // The entity name goes into the tabela query parameter, and the server
                        // decides where the JSON array is stored.
                        url = new URL("https://relatorio.servidor.example/postvalorfirestore?tabela=" + nomeTabela);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                    // If the URL could not be built, url is null here, and the exception reaches
                    // the outer catch as a failed stage.
                    jsonConn = (HttpURLConnection) url.openConnection();
                    jsonConn.setRequestMethod("POST");
                    jsonConn.setRequestProperty("Content-type", "application/json");
                    jsonConn.setDoOutput(true);

                    // println writes the JSON followed by a line separator. close() flushes it
                    // into the request body.
                    PrintStream ps = new PrintStream(jsonConn.getOutputStream());
                    ps.println(jsonContent);
                    ps.close();

                    // Send POST request
                    jsonConn.connect();

                    // ler a resposta
                    Scanner inStream = new Scanner(jsonConn.getInputStream());
                    String jsonDeResposta = inStream.next();
                    inStream.close();

                    Logcat.w("renviTo", "FragmentHistoricoLista - jsonDeResposta() " + jsonDeResposta);

                    // Appended from the background thread with "\n". When the summary is shown
                    // through Html.fromHtml, that newline renders as a space, not a line break.
                    mensagensSincronizacao += "\nGravou no servidor sucesso: " + nomeTabelaMsg + ".";

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // Se não estiver cancelado
                        if (!isCancelled()) {

                            // Se o Activity ainda está ativo, e não está no fim do processo (Destroyed())
                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                Logcat.w("renviTo", "FragmentHistoricoLista - TERMINOUU ");

                                // On success, every row of that entity is marked emProcessamento
                                // and stored in one put call. The next stage is then started.
                                // "foto" continues with "fotoImagem", and "safxquaxvar" ends with
                                // "finalizacao".
                                if (nomeTabela.equals("visfin")) {

                                    StreamSupport.stream(listaVisfinPendentes).forEach(mVisfin -> {
                                        mVisfin.setEmProcessamento(true);
                                    });

                                    visfinBox.put(listaVisfinPendentes);

                                    continuaGravacaoPost("observacao");
                                } else if (nomeTabela.equals("observacao")) {

                                    StreamSupport.stream(listaObsPendentes).forEach(mObservacao -> {
                                        mObservacao.setEmProcessamento(true);
                                    });

                                    observacaoBox.put(listaObsPendentes);

                                    continuaGravacaoPost("foto");
                                } else if (nomeTabela.equals("foto")) {

                                    StreamSupport.stream(listaFotoPendentes).forEach(mFoto -> {
                                        mFoto.setEmProcessamento(true);
                                    });

                                    fotoBox.put(listaFotoPendentes);

                                    continuaGravacaoPost("fotoImagem");
                                } else if (nomeTabela.equals("safxqua")) {

                                    StreamSupport.stream(listaSafxquaPendentes).forEach(mSafxqua -> {
                                        mSafxqua.setEmProcessamento(true);
                                    });

                                    safxquaBox.put(listaSafxquaPendentes);

                                    continuaGravacaoPost("safxquaxvar");
                                } else if (nomeTabela.equals("safxquaxvar")) {

                                    StreamSupport.stream(listaSafxquaxvarPendentes).forEach(mSafxquaxvar -> {
                                        mSafxquaxvar.setEmProcessamento(true);
                                    });

                                    safxquaxvarBox.put(listaSafxquaxvarPendentes);

                                    continuaGravacaoPost("finalizacao");
                                }
                            }
                        }
                    });

                } catch (Exception e) {

                    // Any failure adds a line to the summary, records it through gravarErro, and
                    // passes the label on. Rows keep emProcessamento false, so the next sync
                    // selects them again.
                    Logcat.w("renviTo", "FragmentHistoricoLista - ERRO " + e.getMessage());

                    mensagensSincronizacao += "\nFalhou no servidor: " + nomeTabelaMsg + ".";

                    appGeral.gravarErro("Erro ao gravar post manual: " + nomeTabelaMsg + e.getMessage());

                    // Passa para frente o código de erro
                    continuaGravacaoPost("falha" + nomeTabelaMsg);
                } finally {
                    // disconnect() in finally releases the connection whether the post succeeded
                    // or failed.
                    if (jsonConn != null) {
                        jsonConn.disconnect();
                    }
                }

                return null;
            }
        });
    }

    /**
     * Same request as gravarPost, but to the postimagemfirestore endpoint. The inner try keeps a
     * send failure away from the outer catch; it passes the failure code on the UI thread and
     * returns. After a successful send, the UI step that follows moves on to safxqua. FotoImagem
     * rows are not marked emProcessamento here.
     */
    public void gravarPostImagem(String nomeTabela, String nomeTabelaMsg, String jsonContent) {
        Logcat.w("renviTo", "FragmentHistoricoLista - gravarPostImagem() ");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {

                try {
                    URL url = null;
                    // POST VAI GRAVAR
                    try {
                        // Same request as gravarPost but to the image endpoint. The caller passes
                        // "foto" as tabela.
                        url = new URL("https://relatorio.servidor.example/postimagemfirestore?tabela=" + nomeTabela);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                    HttpURLConnection jsonConn = null;
                    try {
                        jsonConn = (HttpURLConnection) url.openConnection();

                        jsonConn.setRequestMethod("POST");
                        jsonConn.setRequestProperty("Content-type", "application/json");
                        jsonConn.setDoOutput(true);

                        PrintStream ps = new PrintStream(jsonConn.getOutputStream());
                        ps.println(jsonContent);
                        ps.close();

                        // Send POST request
                        jsonConn.connect();

                        // ler a resposta
                        Scanner inStream = new Scanner(jsonConn.getInputStream());
                        String jsonDeResposta = inStream.next();
                        inStream.close();

                        Logcat.w("renviTo", "FragmentHistoricoLista - jsonDeResposta() " + jsonDeResposta);

                        mensagensSincronizacao += "\nGravou no servidor sucesso: " + nomeTabelaMsg + ".";

                    } catch (Exception e) {

                        Logcat.w("renviTo", "FragmentHistoricoLista - ERRO " + e.getMessage());

                        mensagensSincronizacao += "\nFalhou no servidor: " + nomeTabelaMsg + ".";

                        // Passa para frente o código de erro
                        getActivity().runOnUiThread(() -> continuaGravacaoPost("falha" + nomeTabelaMsg));
                        return null;
                    } finally {
                        if (jsonConn != null) {
                            jsonConn.disconnect();
                        }
                    }

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // Se não estiver cancelado
                        if (!isCancelled()) {

                            // Se o Activity ainda está ativo, e não está no fim do processo (Destroyed())
                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                Logcat.w("renviTo", "FragmentHistoricoLista - TERMINOUU ");

                                // After the images, the chain continues at the Safxqua stage.
                                continuaGravacaoPost("safxqua");
                            }
                        }
                    });

                } catch (Exception e) {

                    Logcat.w("renviTo", "FragmentHistoricoLista - Erro no gravarPost()" + "\n\n" + e.getMessage());

                    // Atualiza o UI
                    getActivity().runOnUiThread(() -> {

                        // The outer catch uses the table name, not the display label, so its
                        // failure label reads "foto".
                        continuaGravacaoPost("falha" + nomeTabela);
                    });
                }

                return null;
            }
        });
    }



    private void saveConxempShared(Conxemp item) {

        SharedPreferences mSettings = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSettings.edit();

        // Copies the Conxemp settings into separate preference keys. "nomset" later becomes the
        // setor label prefix in onCreateView, and "distancia_pontos" is restored into MyApp when
        // MyApp loses it.
        mEditor.putInt("distancia_pontos", item.getDistancia_pontos());
        mEditor.putString("nomqua", item.getNomqua());
        mEditor.putString("nomvar", item.getNomvar());
        mEditor.putString("nomset", item.getNomset());
        mEditor.putBoolean("naoenvdadaut", item.isNaoenvdadaut());
        mEditor.putBoolean("mododinamico", item.isMododinamico());

        // Atualiza a variável global
        MyApp.distancia_pontos = item.getDistancia_pontos();

        // Conxemp
        mEditor.putString("mConfxemp", new Gson().toJson(item));

        mEditor.apply();
    }

    private void finalizaRecuperacao() {
        Logcat.w("renviTo", "FragmentHistoricoLista - finalizaRecuperacao()");

        // Se deu tudo certo, agora vamos unir tudo...
        if (listaSafxquas != null) {
            // A new list on every call, so repeated loads replace earlier entries instead of
            // adding duplicates.
            listaSafxquasFinal = new ArrayList<>();

            for (Safxqua mSafxqua : listaSafxquas) {

                // Recuperar as quadras do Safxqua
                if (mSafxqua.getId_quadra() != null && listaQuadras != null) {
                    // Each Safxqua gets a new Quadra built from the one that Quadra.recuperaList
                    // returns for its id_quadra. The setor filter and the descriptions read this
                    // object.
                    mSafxqua.setQuadra(new Quadra(Quadra.recuperaList(listaQuadras, mSafxqua.getId_quadra())));
                }

                if (mSafxqua.getId_cultura() != null && listaCulturas != null) {
                    // The Cultura is attached through MyApp.clone of the lookup result.
                    mSafxqua.setCultura(MyApp.clone(Cultura.recuperaList(listaCulturas, mSafxqua.getId_cultura())));
                }

                // For an isSepvar() entry, each matching Safxquaxvar produces a separate clone
                // carrying that variety's name, culture and last-visit date. Example: one Safxqua
                // with two variety rows gives two entries; one with no variety rows gives the
                // Safxqua itself.
                if (mSafxqua.isSepvar()) {
                    boolean adicionado = false;

                    List<Safxqua> listaTemp = new ArrayList<>();

                    if (listaSafxquaxvars != null) {

                        for (Safxquaxvar mSafxquaxvar : listaSafxquaxvars) {

                            // Matching relies on id_safxqua being non-null. A variety row without
                            // it throws here.
                            if (mSafxquaxvar.getId_safxqua().equals(mSafxqua.getId())) {
                                adicionado = true;

                                Safxqua mCloneSafxqua = MyApp.clone(mSafxqua);

                                mCloneSafxqua.setVariedade(Variedade.recuperaList(listaVariedades, mSafxquaxvar.getId_variedade()));
                                mCloneSafxqua.setNomexi(mSafxquaxvar.getNomexi());

                                // The variety's own culture overrides the parent's only when its
                                // id is non-empty.
                                if (mSafxquaxvar.getId_cultura() != null &&
                                        !mSafxquaxvar.getId_cultura().isEmpty()) {
                                    mCloneSafxqua.setCultura(Cultura.recuperaList(listaCulturas, mSafxquaxvar.getId_cultura()));

                                    mCloneSafxqua.setId_cultura(mSafxquaxvar.getId_cultura());
                                }

                                mCloneSafxqua.setNomexi(mSafxquaxvar.getNomexi());

                                // The date is cleared first so a clone never keeps the parent's
                                // date. data_ultalt is then the variety's last-visit time in
                                // milliseconds, or -1 when it has none.
                                mCloneSafxqua.setDatultvisfinDate(null);

                                if (mSafxquaxvar.getDatultvisfin() != null) {
                                    mCloneSafxqua.setData_ultalt(mSafxquaxvar.getDatultvisfin().getTime());

                                    mCloneSafxqua.setDatultvisfinDate(mSafxquaxvar.getDatultvisfin());
                                } else {

                                    mCloneSafxqua.setData_ultalt(-1L);
                                }

                                // Days since the last survey, counted in whole calendar days.
                                // Formatting and parsing with "dd/MM/yyyy" cuts both dates to
                                // midnight in the default time zone before subtracting. Example:
                                // last visit three days ago at 18:00, now 09:00: the raw gap of
                                // 2.6 days would truncate to 2, but the midnight dates give
                                // 259,200,000 ms / 86,400,000 = 3.
                                if (mSafxquaxvar.getDatultvisfin() != null) {
                                    try {
                                        DateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
                                        Date dataHoje = new Date();
                                        Date dataSafxqua = mCloneSafxqua.getDatultvisfin();

                                        String stDataHoje = formatDate.format(dataHoje);
                                        dataHoje = formatDate.parse(stDataHoje);

                                        String stDatasafxqua = formatDate.format(dataSafxqua);
                                        dataSafxqua = formatDate.parse(stDatasafxqua);

                                        // Retorna os dias desde o último levantamento
                                        mCloneSafxqua.setDias_levantamento(Math.
                                                abs(dataHoje.getTime() - dataSafxqua.getTime()) / (1000 * 60 * 60 * 24));
                                    } catch (Exception erro) {
                                        Logcat.w("renviTo", "FragmentHistoricoLista - finalizaRecuperacao() erro dias levantamento");
                                    }
                                }

                                // Kept on the clone so the list click can pass the Safxquaxvar id
                                // to QuadrahisActivity.
                                mCloneSafxqua.setSafxquaxvar(mSafxquaxvar);

                                listaSafxquasFinal.add(mCloneSafxqua);
                            }
                        }
                    }

                    // Se não há variedade vinculada, adiciona o próprio safxqua
                    if (!adicionado) {
                        // An isSepvar() entry with no variety rows is still listed once, as a
                        // plain entry.
                        adicionaSafxquaNaLista(mSafxqua);
                    }
                } else {

                    // Same calendar-day count as for varieties, using the Safxqua's own last-visit
                    // date. Entries without a date keep their existing dias_levantamento.
                    if (mSafxqua.getDatultvisfin() != null) {
                        try {
                            DateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
                            Date dataHoje = new Date();
                            Date dataSafxqua = mSafxqua.getDatultvisfin();

                            String stDataHoje = formatDate.format(dataHoje);
                            dataHoje = formatDate.parse(stDataHoje);

                            String stDatasafxqua = formatDate.format(dataSafxqua);
                            dataSafxqua = formatDate.parse(stDatasafxqua);

                            // Retorna os dias desde o último levantamento
                            mSafxqua.setDias_levantamento(Math.
                                    abs(dataHoje.getTime() - dataSafxqua.getTime()) / (1000 * 60 * 60 * 24));
                        } catch (Exception erro) {
                            Logcat.w("renviTo", "FragmentHistoricoLista - finalizaRecuperacao() erro dias levantamento");
                        }
                    }

                    // criar lista sem variedades
                    adicionaSafxquaNaLista(mSafxqua);
                }
            }

            // Ordenação baseada na classe Safxqua
            Collections.sort(listaSafxquasFinal);

            // Se a exibição escolhida for a LISTA
            if (MyApp.iconHistorico == R.drawable.ic_view_agenda_white_24dp) {

                Logcat.i("renviTo", "FragmentHistoricoLista - Menu no geral é: ic_view_agenda_white_24dp - é LISTA - " + MyApp.iconHistorico);

                exibeQuadraResumo();
            } else {

                Logcat.i("renviTo", "FragmentHistoricoLista - Menu no geral NÃO é: ic_view_agenda_white_24dp - é CARD - " + MyApp.iconHistorico);

                exibeQuadraCard();
            }
        }

        // Se não possui registro, exibe o TextView de não há cadastro
        if (listaSafxquas != null && listaSafxquas.size() > 0) {
            tvNaoHaRegistro.setVisibility(View.GONE);
        } else {
            tvNaoHaRegistro.setVisibility(View.VISIBLE);
        }

        // Se a mensagem não for de pendências, vamos remover o progresso...
        if (!tvMensagemProgresso.getText().toString().contains(getResources().getString(R.string.itens_pendentes_sincronizacao))) {
            lnProgresso.setVisibility(View.GONE);
        }
    }

    // Adiciona uma cópia do safxqua na lista listaSafxquasFinal
    private void adicionaSafxquaNaLista(Safxqua mSafxqua) {
        // data_ultalt decides where an entry sorts. An entry with no last visit, or a favourite
        // with one, gets -1. Otherwise it gets the last-visit time in milliseconds. A favourite's
        // quadra description also gains a leading space.
        if (mSafxqua.getDatultvisfin() != null) {
            if (mSafxqua.isFavorito()) { // Se a quadra possuí levantamento e pressionou favorito
                mSafxqua.setData_ultalt(-1L); // Define o tempo para poder ser exibida no TOPO
                mSafxqua.getQuadra().setDescricao(" " + mSafxqua.getQuadra().getDescricao()); // Dá espaçamento na descrição para ficar no TOPO da lista
            } else {
                mSafxqua.setData_ultalt(mSafxqua.getDatultvisfin().getTime());
            }
        } else { // Sem data do último levantamento
            mSafxqua.setData_ultalt(-1L); // Define o tempo para poder ser exibida NO TOPO
        }

        // The final list holds a MyApp.clone of the entry, not the object from listaSafxquas.
        listaSafxquasFinal.add(MyApp.clone(mSafxqua));
    }

    /*
    Listener da versão atual do aplicativo no servidor
     */
    private void addListenerVersao() {

        if (FirebaseAuth.getInstance() != null) {
            // The old listener is removed before the reference is replaced, so a repeat call from
            // onResume does not leave two listeners updating the banner.
            if (listenerVersao != null && mRefVersao != null) {
                mRefVersao.removeEventListener(listenerVersao);
            }

            // Recupera o path para pegar a versão atual do servidor
            mRefVersao = FirebaseDatabase.getInstance().getReference("informacoes/versao");

            listenerVersao = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Logcat.w("renviTo", "FragmentHistoricoLista - onDataChange VERSAO ");

                    // Exibe o botão de atualização se houver versão mais nova
                    try {
                        // The banner appears only when the server's "atual" number is greater than
                        // the built-in number. A non-numeric value makes parseInt throw, and the
                        // catch only records it.
                        if (dataSnapshot.child("atual").getValue() != null) {

                            // Versão atual do aplicativo
                            int versao = 434;

                            if (versao < Integer.parseInt(dataSnapshot.child("atual").getValue().toString())) {

                                if (dataSnapshot.child("nome").getValue().toString() != null) {

                                    // The bar is never shown when the built-in version name
                                    // contains "beta". It then displays the built-in name together
                                    // with the server's "nome" and "data".
                                    if (!"7.4.1".toLowerCase().contains("beta")) {

                                        lnAtualizarVersao.setVisibility(View.VISIBLE);

                                        tvAtualizarVersao.setText(getResources().getString(R.string.atualizar_versao,
                                                "7.4.1",
                                                dataSnapshot.child("nome").getValue().toString(),
                                                dataSnapshot.child("data").getValue().toString()));
                                    }
                                }
                            } else {
                                // Hidden when the app's number is equal to or above the server's.
                                lnAtualizarVersao.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception erro) {
                        Logcat.w("renviTo", "FragmentHistoricoLista - onDataChange VERSAO - Erro: " + erro.getMessage());

                        if (appGeral != null) {
                            appGeral.gravarErro("FragmentHistoricoLista - onDataChange VERSAO - Erro:\n" + erro.getMessage());
                        }
                    }
                }

                // A cancelled read, such as a permission error, leaves the banner as it was.
                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };

            // Coloca um listener para ficar escutando esta tabela
            mRefVersao.addValueEventListener(listenerVersao);
        }
    }

    /*
    Verifica se o setor ou o Talhão devem ser exibidos na tela
     */
    private boolean verificaFiltros(Safxqua mSafxqua) {
        // The talhão filter takes precedence: with both its id and description set, only entries
        // of that quadra pass and the setor is ignored. Otherwise a non-null setor keeps only
        // entries whose attached Quadra has exactly that setor. With neither set, everything
        // passes.
        boolean exibir = true;

        // Se tem um talhão informado
        if (id_quadra != null && !id_quadra.isEmpty() && (descricao_quadra != null && !descricao_quadra.isEmpty())) {

            // Se o talhão do safxqua não for o selecionado, ignora
            if (mSafxqua == null || !mSafxqua.getId_quadra().equals(id_quadra)) {
                exibir = false;
            }
        } else { // Não tem quadra informada, usa o filtro do setor

            // Se tem um setor informado
            if (setor != null) {

                // O safxqua e a quadra precisam existir e o setor da quadra ser igual ao informado
                if (mSafxqua == null || mSafxqua.getQuadra() == null
                        || mSafxqua.getQuadra().getSetor() == null || !mSafxqua.getQuadra().getSetor().equals(setor)) {
                    exibir = false;
                }
            }
        }
        return exibir;
    }

    /*
    Método para exibir as quadras em formato de LISTA
    */
    private void exibeQuadraResumo() {

        if (listaSafxquasFinal != null) {

            // Sorts the shared final list in place with Safxqua's natural order, then copies the
            // entries that pass the filters into a new list.
            Collections.sort(listaSafxquasFinal);

            // Lista apenas com os itens que estão de acordo com o filtro
            List<Safxqua> listaSafxquas = new ArrayList<Safxqua>();

            for (Safxqua mSafxqua : listaSafxquasFinal) {

                if (verificaFiltros(mSafxqua)) {
                    listaSafxquas.add(mSafxqua);
                }
            }

            // Optional date order by data_ultalt. "Data crescente" puts the -1 entries (no visit,
            // or favourites) first, and "Data decrescente" reverses that. Example: values [100,
            // -1, 50] give [-1, 50, 100] ascending and [100, 50, -1] descending. The sort is
            // stable, so ties keep the natural order before being reversed.
            if (ordenacao_mip != null && ordenacao_mip.equals("Data crescente")) {
                List<Safxqua> listaFinalOrdenada = StreamSupport.stream(listaSafxquas)
                        .sorted(Comparators.comparing(value -> value.getData_ultalt()))
                        .collect(Collectors.toList());

                listaSafxquas = listaFinalOrdenada;
            } else if (ordenacao_mip != null && ordenacao_mip.equals("Data decrescente")) {
                List<Safxqua> listaFinalOrdenada = StreamSupport.stream(listaSafxquas)
                        .sorted(Comparators.comparing(value -> value.getData_ultalt()))
                        .collect(Collectors.toList());

                Collections.reverse(listaFinalOrdenada);

                listaSafxquas = listaFinalOrdenada;
            }

            // A new adapter each time, so the click handler below always works on the filtered and
            // ordered list that is on screen.
            adapterListNovo = new QuadraListAdapter_novo(context, listaSafxquas, "Data atual");
            recyclerview.setAdapter(adapterListNovo);

            // Trata o clique no item da lista
            adapterListNovo.SetOnItemClickListener(posicao -> {
                try {
                    if (adapterListNovo.lista != null && adapterListNovo.lista.size() > 0) {
                        // Usa a posição guardada em Safxqua, se houver; senão a posição do clique
                        int posicaoFinal;

                        if (Safxqua.getPosicao() == null) {
                            posicaoFinal = posicao;
                        } else {
                            posicaoFinal = Safxqua.getPosicao();
                        }

                        if (adapterListNovo.lista.size() >= posicaoFinal) {
                            Logcat.i("renviTo", "FragmentHistoricoLista - keyAntes de passar:" + adapterListNovo.lista.get(posicaoFinal).getId());

                            MyApp.posicaoDetalheVistoria = 0;

                            // Cancela todos os tasks async asks em execução.
                            cancelarTodosAsk();

                            // Salva os últimos ids que foram informados

                            SharedPreferences mSettingsLast = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                            SharedPreferences.Editor mEditorLast = mSettingsLast.edit();

                            mEditorLast.putString("id_quadra", adapterListNovo.lista.get(posicaoFinal).getId_quadra());
                            mEditorLast.putString("id_cultura", adapterListNovo.lista.get(posicaoFinal).getId_cultura());
                            mEditorLast.putString("id_safxqua", adapterListNovo.lista.get(posicaoFinal).getId());
                            mEditorLast.putBoolean("novo", false);

                            // Per-variety entries carry a Variedade. In finalizaRecuperacao,
                            // setVariedade and setSafxquaxvar are called together on those clones.
                            // The shown variety name is nomexi when non-empty, otherwise the
                            // Variedade description.
                            if (adapterListNovo.lista.get(posicaoFinal).getVariedade() != null) {
                                mEditorLast.putString("id_variedade", adapterListNovo.lista.get(posicaoFinal).getVariedade().getId());
                                mEditorLast.putString("nome_variedade",
                                        (adapterListNovo.lista.get(posicaoFinal).getNomexi() != null &&
                                                !adapterListNovo.lista.get(posicaoFinal).getNomexi().isEmpty() ?
                                                adapterListNovo.lista.get(posicaoFinal).getNomexi() :
                                                adapterListNovo.lista.get(posicaoFinal).getVariedade().getDescricao()));

                                mEditorLast.putString("id_safxquaxvar", adapterListNovo.lista.get(posicaoFinal).getSafxquaxvar().getId());
                            } else {
                                mEditorLast.putString("id_variedade", null);
                                mEditorLast.putString("nome_variedade", null);
                                mEditorLast.putString("id_safxquaxvar", null);
                            }

                            mEditorLast.apply();

                            Intent i = new Intent(getActivity().getApplicationContext(), QuadrahisActivity.class);
                            i.putExtra("id_quadra", adapterListNovo.lista.get(posicaoFinal).getId_quadra());
                            i.putExtra("id_cultura", adapterListNovo.lista.get(posicaoFinal).getId_cultura());
                            i.putExtra("id_safxqua", adapterListNovo.lista.get(posicaoFinal).getId());
                            i.putExtra("novo", false);

                            if (adapterListNovo.lista.get(posicaoFinal).getVariedade() != null) {
                                i.putExtra("id_variedade", adapterListNovo.lista.get(posicaoFinal).getVariedade().getId());
                                i.putExtra("nome_variedade",
                                        (adapterListNovo.lista.get(posicaoFinal).getNomexi() != null &&
                                                !adapterListNovo.lista.get(posicaoFinal).getNomexi().isEmpty() ?
                                                adapterListNovo.lista.get(posicaoFinal).getNomexi() :
                                                adapterListNovo.lista.get(posicaoFinal).getVariedade().getDescricao()));
                                i.putExtra("id_safxquaxvar", adapterListNovo.lista.get(posicaoFinal).getSafxquaxvar().getId());
                            } else {
                                // Without a variety the extras are empty strings, while the
                                // preferences above store null for the same keys.
                                i.putExtra("id_variedade", "");
                                i.putExtra("nome_variedade", "");
                                i.putExtra("id_safxquaxvar", "");
                            }

                            startActivity(i);
                        } else {
                            Log.e("renviTo", "FragmentHistoricoLista - PROBLEMA NA LISTA DE QUADRAS, CLIQUE LIST, Size: Posicao: "
                                    + posicaoFinal);
                        }
                    }
                } catch (Exception erro) {
                    if (appGeral != null) {
                        appGeral.gravarErro("FragmentHistoricoLista" +
                                "PROBLEMA NA LISTA DE QUADRAS RESUMO, CLIQUE LIST, " +
                                "Size: - Posicao: " + posicao);
                    }
                }
            });
        }
    }

    private void exibeQuadraCard() {
        // Cards apply the same filters but neither re-sort nor use ordenacao_mip. They keep the
        // order finalizaRecuperacao left.
        if (listaSafxquasFinal != null) {

            // Lista apenas com os itens que estão de acordo com o filtro
            List<Safxqua> listaSafxquas = new ArrayList<>();

            for (Safxqua mSafxqua : listaSafxquasFinal) {

                if (verificaFiltros(mSafxqua)) {
                    listaSafxquas.add(mSafxqua);
                }
            }

            adapterCardNovo = new QuadraCardAdapter_novo(getActivity().getApplicationContext(), listaSafxquas);
            recyclerview.setAdapter(adapterCardNovo);

            if (adapterCardNovo != null) {
                // The previous touch listener is detached first, so one tap fires exactly one
                // listener.
                if (listenerCardToque != null) {
                    recyclerview.removeOnItemTouchListener(listenerCardToque);
                }
                // Clicks come through a RecyclerItemClickListener on the RecyclerView instead of
                // through the adapter. Unlike list clicks, they write no preferences and leave out
                // the variety extras for entries without a Variedade.
                recyclerview.addOnItemTouchListener(listenerCardToque = new RecyclerItemClickListener(getActivity().getApplicationContext(), posicao -> {

                    Logcat.w("renviTo", "Clicou");

                    try {

                        if (adapterCardNovo.lista != null && adapterCardNovo.lista.size() > 0) {
                            // Usa a posição guardada em Safxqua, se houver; senão a posição do clique
                            int posicaoFinal;

                            if (Safxqua.getPosicao() == null) {
                                posicaoFinal = posicao;
                            } else {
                                posicaoFinal = Safxqua.getPosicao();
                            }

                            if (adapterCardNovo.lista.size() >= posicaoFinal) {
                                MyApp.posicaoDetalheVistoria = 0;

                                // Cancela todos os tasks async asks em execução.
                                cancelarTodosAsk();

                                Intent i = new Intent(getActivity().getApplicationContext(), QuadrahisActivity.class);
                                i.putExtra("id_quadra", adapterCardNovo.lista.get(posicaoFinal).getId_quadra());
                                i.putExtra("id_cultura", adapterCardNovo.lista.get(posicaoFinal).getId_cultura());
                                i.putExtra("id_safxqua", adapterCardNovo.lista.get(posicaoFinal).getId());
                                i.putExtra("novo", false);

                                if (adapterCardNovo.lista.get(posicaoFinal).getVariedade() != null) {
                                    i.putExtra("id_variedade", adapterCardNovo.lista.get(posicaoFinal).getVariedade().getId());
                                    i.putExtra("nome_variedade",
                                            (adapterCardNovo.lista.get(posicaoFinal).getNomexi() != null &&
                                                    !adapterCardNovo.lista.get(posicaoFinal).getNomexi().isEmpty() ?
                                                    adapterCardNovo.lista.get(posicaoFinal).getNomexi() :
                                                    adapterCardNovo.lista.get(posicaoFinal).getVariedade().getDescricao()));
                                    i.putExtra("id_safxquaxvar", adapterCardNovo.lista.get(posicaoFinal).getSafxquaxvar().getId());
                                }

                                startActivity(i);

                            } else {
                                Log.e("renviTo", "FragmentHistoricoLista - PROBLEMA NA LISTA DE QUADRAS CARD, CLIQUE LIST, " +
                                        "Size: - Posicao: " + posicaoFinal);
                            }
                        }
                    } catch (Exception erro) {
                        if (appGeral != null) {
                            appGeral.gravarErro("FragmentHistoricoLista" +
                                    "PROBLEMA NA LISTA DE QUADRAS CARD, CLIQUE LIST, " +
                                    "Size: - Posicao: " + posicao);
                        }
                    }
                }));
            }
        }
    }

    /*
    Abre a página para atualizar o APP Renvito
    */
    private void chamaAtualizacaoAPP() {

        // Se ele não estiver em modo apresentação...
        if (((MainActivity) getActivity()).showcaseView == null) {

            try {
                // The market: Intent opens the installed store app on this package's page. If no
                // app handles it, ActivityNotFoundException triggers the browser fallback below.
                final String appPackageName = getActivity().getPackageName();

                try {

                    Logcat.i("renviTo", "FragmentHistoricoLista - lnAtualizarVersao - CLICK 1");
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    Logcat.i("renviTo", "FragmentHistoricoLista - lnAtualizarVersao - CLICK CATCH");
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            } catch (Exception erro) {
                Logcat.w("renviTo", "FragmentHistoricoLista - lnAtualizarVersao setOnClickListener - Erro: " + erro.getMessage());

                if (appGeral != null) {
                    appGeral.gravarErro("FragmentHistoricoLista - lnAtualizarVersao setOnClickListener - Erro:\n"
                            + erro.getMessage());
                }
            }
        }
    }

    // Cria o alerta e exibe para o usuário com uma mensagem de erro
    private void mostraAlertProblema(String titulo, String mensagem) {

        if (getActivity() != null && !getActivity().isDestroyed()) {

            // The flag is set before the dialog is posted, so a second call arriving before the
            // dialog appears is dropped. While it is open, later alerts are dropped too, for
            // example a sync summary that arrives while a failure alert is showing.
            if (!mensagemAlertaAberta) {

                try {
                    mensagemAlertaAberta = true;

                    getActivity().runOnUiThread(() -> {

                        mensagemAlertaAberta = true;

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setIcon(R.drawable.ic_alert_circle);
                        builder.setTitle(titulo);
                        // Messages go through Html.fromHtml, so the "<br>" separators used by the
                        // sync summary render as line breaks.
                        builder.setMessage(Html.fromHtml(mensagem));
                        builder.setPositiveButton(getResources().getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // dialog.cancel() also fires the cancel listener. The flag is
                                // cleared whether the user taps OK or dismisses the dialog. Only
                                // OK also hides the progress bar.
                                dialog.cancel();
                                mensagemAlertaAberta = false;

                                // Esconde o progresso
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                        builder.setOnCancelListener(dialog -> mensagemAlertaAberta = false);

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    });
                } catch (Exception erro) {

                }
            }

        }
    }

    // Cria o alerta e exibe para o usuário com uma mensagem de erro
    private void mostraAlertProblemaSemFechar(String titulo, String mensagem) {

        // Same single-alert guard, but neither OK nor dismissing touches lnProgresso. The offline
        // alert uses this variant so the pending banner stays usable.
        if (getActivity() != null && !getActivity().isDestroyed()) {

            if (!mensagemAlertaAberta) {

                try {
                    mensagemAlertaAberta = true;

                    getActivity().runOnUiThread(() -> {

                        mensagemAlertaAberta = true;

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setIcon(R.drawable.ic_alert_circle);
                        builder.setTitle(titulo);
                        builder.setMessage(Html.fromHtml(mensagem));
                        builder.setPositiveButton(getResources().getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                mensagemAlertaAberta = false;
                            }
                        });
                        builder.setOnCancelListener(dialog -> mensagemAlertaAberta = false);

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    });
                } catch (Exception erro) {

                }
            }

        }
    }

    /**
     * No single-alert guard here. Since setCancelable is never called, the back button can dismiss
     * this dialog without opening LoginActivity, and the load chain stays stopped.
     */
    private void mostraAlertProblemaELogin(String titulo, String mensagem) {

        if (getActivity() != null && !getActivity().isDestroyed()) {

            getActivity().runOnUiThread(() -> {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setIcon(R.drawable.ic_alert_circle);
                builder.setTitle(titulo);
                builder.setMessage(Html.fromHtml(mensagem));
                builder.setPositiveButton(getResources().getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                        // Cancela todos os asks abertos até o momento
                        cancelarTodosAsk();

                        startActivity(new Intent(getActivity().getApplicationContext(), LoginActivity.class));
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            });
        }
    }
}
