/*
 * Loads Safxqua records from the local ObjectBox store and shows them in a RecyclerView, with a
 * count and a total area, filtered by situation, setor or a list of ids that came from a
 * notification. Loading is a chain of AsyncTasks: acesso, usuario, conxemp (falling back to
 * empresa "1"), filial, safra, cultura, variedade, quadra, safxqua and safxquaxvar. Each step
 * queries on a background thread and starts the next one from the UI thread, then finalizaOrdser
 * joins the lists and exibeListaResumo filters, sums and sorts them. Filter choices are kept in
 * the "com.br.renvito" SharedPreferences, and their setters rerun the chain from recuperaCultura
 * once cultures have been loaded. A Realtime Database listener on informacoes/versao toggles an
 * update banner, and each view creation adds an access record to Firestore.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.SafxquaListCompletoAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Filial_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safra;
import com.br.renvito.entidade.Safra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Usuario_;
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
import com.google.gson.Gson;

import io.objectbox.Box;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java9.util.DoubleSummaryStatistics;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * The fields are shared state between the steps of the loading chain: each step stores its query
 * result in a list field, and finalizaOrdser and exibeListaResumo read those fields on the UI
 * thread. The lists start out null (except listaSafras and mListAcesso), so every reader checks
 * for null before using them.
 */
public class FragmentSafxquaList extends Fragment {
    private static final String tagClasse = "FragmentSafxquaList";
    private Box<Usuario> usuarioBox;
    private Box<Acesso> acessoBox;
    private Box<Conxemp> conxempBox;
    private Box<Safra> safraBox;
    private Box<Cultura> culturaBox;
    private Box<Safxqua> safxquaBox;
    private Box<Quadra> quadraBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Variedade> variedadeBox;
    private Box<Filial> filialBox;
    private MyApp appGeral;
    /**
     * Set by recuperaConxemp or recuperaConxempPadrao from the first matching row. It stays null,
     * or keeps the value from an earlier load, when neither query finds a row. exibeListaResumo
     * reads it to choose the number of decimal places.
     */
    private Conxemp conxemp;
    /**
     * Set to true in onPause. onCreateView starts the full chain only while it is false. onResume
     * uses it to reload from recuperaCultura after the screen comes back, then sets it back to
     * false.
     */
    private boolean mPausou = false;
    /**
     * Rows returned by queryBuscaAcesso. They are written on the background thread and read by
     * fazAcesso on the UI thread after runOnUiThread posts the callback.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();
    private LinearLayout lnProgresso, lnAtualizarVersao, lnFiltros, lnFiltroNotificacao;
    private TextView tvExibir, tvArea, tvAreaPendente, tvQtde, tvStatusAtualizacao, tvAtualizarVersao, tvNotificacoes, tvLimpar, tvAbriNotificao;
    private RecyclerView recyclerview;
    private SafxquaListCompletoAdapter adapterList;
    /**
     * id_ordens_filtradas is matched with String.contains in verificaFiltros, and a non-empty
     * value overrides the setor filter. ordenacao_mip only changes the order when it equals "Data
     * decrescente".
     */
    private String situacao , id_notificacao, id_ordens_filtradas, codigo_ordens_filtradas, ordenacao_mip; // função será Todos ou Finalizado ou Pendentes
    /**
     * Selects the branch in exibeListaResumo. A value of 1 keeps rows with colfin set, 2 keeps
     * rows without colfin, and any other value (0 is the default) keeps all rows.
     */
    private int situacao_posicao;
    private MainActivity activity;
    private MenuItem menu_historico_nova_quadra, menu_ordser_em_execucao;
    private FloatingActionButton fab;
    private TextView tvSetor;
    private String setor;
    private List<Safra> listaSafras = new ArrayList<>();
    private List<Cultura> listaCulturas;
    private List<Variedade> listaVariedades;
    private List<Quadra> listaQuadras;
    private List<Safxqua> listaSafxquas;
    /**
     * Built by finalizaOrdser from listaSafxquas. It can hold more entries than listaSafxquas,
     * because a sepvar record becomes one entry per matching Safxquaxvar. It is the source for
     * every redraw in exibeListaResumo.
     */
    private List<Safxqua> listaSafxquasFinal;
    private List<Safxquaxvar> listaSafxquaxvars;
    /**
     * Kept so the same listener can be removed before it is registered again in addListenerVersao
     * and when the fragment is destroyed in onDestroy.
     */
    private ValueEventListener listenerVersao;
    /**
     * Each field is reassigned on every run of its step, so it only refers to the latest task.
     * cancelarTodosAsk reads these fields to stop running steps.
     */
    private AsyncTask<Void, Void, Void> taskUsuario, taskAcesso, taskConxemp,taskSafra, taskFilial,taskQuadra,taskVariedade,taskSafxqua,taskSafxquaxvar;

    /**
     * Sets ExceptionHandler as the default handler for uncaught exceptions on all threads, then
     * turns on Realtime Database disk persistence. Firebase throws if persistence is set after the
     * database instance has already been used, for example when the fragment is created a second
     * time. The catch logs that case and creation goes on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", tagClasse + " - onCreate");
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        }catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }
    }

    /**
     * Inflates the list, restores the session ids and the saved filters, wires the click handlers
     * and starts the version listener. It then signs in to Firebase if needed, records the access,
     * picks the layout manager and opens the boxes. On a first creation it also starts the loading
     * chain. iniciaAzure has to run before recuperaAcesso because every query step uses the boxes
     * it sets.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_safxqua_lista, container, false);
        setHasOptionsMenu(true);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) { // define logo como título da actionbar
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Cast to MyApp, so the application class in the manifest must be MyApp. appGeral holds
        // the filial, safra, usuario and empresa ids that every query filters on.
        appGeral = ((MyApp) getActivity().getApplicationContext());
        appGeral.cancelarTodasSincronizacoes();
        MyApp.listaOrdserxproMexidoOriginal = null;
        SharedPreferences prefsGeral = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // If any one of the four ids is missing, all five values are reloaded from preferences,
        // usuario_nome included. An id already set in memory is then replaced by the stored value,
        // or by null if the key is absent.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null ||  appGeral.getId_usuario() == null || appGeral.getId_empresa() == null){
            Logcat.i("renviTo", tagClasse +" - appGeral is null");
            appGeral.setId_filial(prefsGeral.getString("id_filial", null));
            appGeral.setUsuario_nome(prefsGeral.getString("usuario_nome", null));
            appGeral.setId_safra(prefsGeral.getString("id_safra", null));
            appGeral.setId_empresa(prefsGeral.getString("id_empresa", null));
            appGeral.setId_usuario(prefsGeral.getString("id_usuario", null));
        }
        // Uses the current static value as the default, so MyApp.dias_proximo is left unchanged
        // when dias_curto_prazo was never saved.
        MyApp.dias_proximo = prefsGeral.getInt("dias_curto_prazo", MyApp.dias_proximo);
        // The buttons are looked up on the host activity, not on rootView, so the activity layout
        // must contain R.id.fab and R.id.fab2. If it does not, the following calls throw
        // NullPointerException.
        fab = getActivity().findViewById(R.id.fab);
        fab.hide();
        fab.setVisibility(View.GONE);
        FloatingActionMenu fabMenu = getActivity().findViewById(R.id.fab2);
        fabMenu.setVisibility(View.GONE);
        // Inicia controles da tela
        lnProgresso = (LinearLayout) rootView.findViewById(R.id.lnProgresso);
        tvStatusAtualizacao = (TextView) rootView.findViewById(R.id.tvMensagemProgresso);
        Logcat.i("renviTo", tagClasse + " - teste - CLICK");
        lnAtualizarVersao = (LinearLayout) rootView.findViewById(R.id.lnAtualizarVersao);
        //// CLICK NATUALIZAR
        lnAtualizarVersao.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse +" - lnAtualizarVersao - CLICK");
            if (((MainActivity) getActivity()).showcaseView == null){ // se o showcase não estiver ativado
                try {
                    String packageName = getActivity().getPackageName(); // pega o caminho do aplicativo para fazer o downalod
                    try {
                        Logcat.i("renviTo", tagClasse +" - lnAtualizarVersao - CLICK 1");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName)));
                    } catch (ActivityNotFoundException anfe) {
                        Logcat.i("renviTo", tagClasse +" - lnAtualizarVersao - CLICK CATCH");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+packageName)));
                    }
                }catch (Exception e){
                    Logcat.w("renviTo", tagClasse +" - lnAtualizarVersao setOnClickListener - Erro: " + e.getMessage());
                    if (appGeral != null)
                        appGeral.gravarErro(tagClasse +" - lnAtualizarVersao setOnClickListener - Erro:\n" + e.getMessage());
                }
            }
        });
        tvAtualizarVersao = (TextView) rootView.findViewById(R.id.tvAtualizarVersao);
        lnFiltros = (LinearLayout) rootView.findViewById(R.id.lnFiltros);
        lnFiltroNotificacao = (LinearLayout)  rootView.findViewById(R.id.lnFiltroNotificacao);
        tvNotificacoes = (TextView) rootView.findViewById(R.id.tvNotificacoes);
        tvLimpar = (TextView) rootView.findViewById(R.id.tvLimpar);
        // Clearing resets all three notification values in memory, and setaOrdensFiltradas then
        // shows the normal filter bar again. The list is redrawn only if cultures have already
        // been loaded.
        tvLimpar.setOnClickListener(v -> {
            id_notificacao = null;
            id_ordens_filtradas = null;
            codigo_ordens_filtradas = null;
            setaOrdensFiltradas();
        });
        tvAbriNotificao = (TextView) rootView.findViewById(R.id.tvAbriNotificao);
        // executePendingTransactions runs before findFragmentByTag, so a notification dialog that
        // is still being added is found and removed. This avoids showing two copies. The dialog
        // receives the current id_notificacao.
        tvAbriNotificao.setOnClickListener(v -> {
            Logcat.w("renviTo", "MainActivity - onCreate ID NOTIFICACAO=" +id_notificacao);
            FragmentTransaction transactionNavegacao = getActivity().getSupportFragmentManager().beginTransaction();
            getActivity().getSupportFragmentManager().executePendingTransactions();
            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialogNotificacao");
            if (prev != null) {
                transactionNavegacao.remove(prev);
            }
            NotificacaoDialog newFragment = new NotificacaoDialog();
            Bundle itemBundle = new Bundle();
            itemBundle.putString("id_notificacao", id_notificacao);
            newFragment.setArguments(itemBundle);
            newFragment.show(transactionNavegacao, "dialogNotificacao");
        });
        tvQtde = (TextView) rootView.findViewById(R.id.tvQtde);
        tvArea = (TextView) rootView.findViewById(R.id.tvArea);
        tvAreaPendente  = (TextView) rootView.findViewById(R.id.tvAreaPendente);
        tvExibir = (TextView) rootView.findViewById(R.id.tvExibir);
        LinearLayout lnSituacao = (LinearLayout) rootView.findViewById(R.id.lnSituacao);
        // The chosen situation comes back through onActivityResult with request code 1 and
        // RESULT_OK.
        lnSituacao.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SituacaoListActivity.class);
            intent.setFlags(0);
            startActivityForResult(intent, 1);
        });

        LinearLayout lnSetor = (LinearLayout) rootView.findViewById(R.id.lnSetor);
        tvSetor = (TextView) rootView.findViewById(R.id.tvSetor);
        // Request code 4 returns the chosen setor. exibirTodos asks the picker to offer an entry
        // for all setores, and a null setor then means no setor filter.
        lnSetor.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SetorlistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", true);
            intent.setFlags(0);
            startActivityForResult(intent, 4);
        });
        ordenacao_mip = prefsGeral.getString("ordenacao_safxqua", null);
        LinearLayout lnOrdenacao = (LinearLayout) rootView.findViewById(R.id.lnOrdenacao);
        // The ordering dialog reports back to this fragment with request code 11 through
        // setTargetFragment. Errors while showing it are ignored.
        lnOrdenacao.setOnClickListener(v -> {
            try {
                FragmentHistoricoListaOrdenacao dialog = new FragmentHistoricoListaOrdenacao();
                Bundle bundle = new Bundle();
                bundle.putString("ordenacao", ordenacao_mip);
                bundle.putString("origem", "Ordem");
                dialog.setArguments(bundle);
                dialog.setTargetFragment(this, 11);
                dialog.show(getFragmentManager(), "dialog");
            }catch (Exception ignored){}
        });
        // These values are restored before anything is loaded. At this point listaCulturas is
        // still null on a first creation, so the setters called next only update labels and
        // preferences. They do not start a load; recuperaAcesso does that further down.
        setor = prefsGeral.getString("setor", null);
        situacao= prefsGeral.getString("situacao_safxqua", null);
        situacao_posicao = prefsGeral.getInt("situacao_pos_safxqua", 0);
        id_notificacao = prefsGeral.getString("id_notificacao", null);
        id_ordens_filtradas = prefsGeral.getString("id_ordens_filtradas", null);
        codigo_ordens_filtradas = prefsGeral.getString("codigo_ordens_filtradas", null);
        setaOrdensFiltradas();
        setaSituacao();
        setaSetor();
        // Registers the version listener. Calling it again later replaces the listener instead of
        // adding a second one.
        addListenerVersao();

        //////FIREBASE
        if (FirebaseAuth.getInstance() != null){ // preciso verificar a autenticação
            FirebaseAuth mAuth = FirebaseAuth.getInstance();
            // Signs in only when there is no current user, and the result is only logged. The
            // Firestore write below does not wait for the sign-in to finish.
            if (mAuth.getCurrentUser() == null) {
                Logcat.w("renviTo", tagClasse + " - Autenticação no firebase é nula, vai logar ");
                mAuth.signInWithEmailAndPassword("usuario@mail.example", "PASSWORD_PLACEHOLDER")
                        .addOnCompleteListener(getActivity(), task -> {
                            if (task.isSuccessful()) {
                                Logcat.w("renviTo", tagClasse + "signInWithEmail:success");
                            } else {
                                Logcat.w("renviTo", tagClasse + "signInWithEmail:failure", task.getException());
                            }
                        });
            }
            // grava os dados de acesso
            Map<String, Object> mapUserAcesso = new HashMap<>();
            // The date is stored twice: as epoch milliseconds, and as a dd/MM/yyyy string
            // formatted in the device's default locale and time zone. The versao value is the same
            // 434 literal that addListenerVersao compares against.
            mapUserAcesso.put("data", new Date().getTime());
            mapUserAcesso.put("dataString", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            mapUserAcesso.put("id_usuario", appGeral.getId_usuario());
            mapUserAcesso.put("nome_usuario", appGeral.getUsuario_nome());
            mapUserAcesso.put("email", prefsGeral.getString("email", null));
            mapUserAcesso.put("filial_nomfan", prefsGeral.getString("filial_nomfan", null));
            mapUserAcesso.put("id_filial", appGeral.getId_filial());
            mapUserAcesso.put("id_empresa", appGeral.getId_empresa());
            mapUserAcesso.put("tela", "ordser");
            mapUserAcesso.put("versao", 434);
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            // add creates a document with an automatic id in useracessos. Success and failure are
            // only logged, so a failed write does not affect the screen.
            db.collection("useracessos")
                    .add(mapUserAcesso)
                    .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "DocumentSnapshot written FragmentOrdserList with ID: " + documentReference.getId()))
                    .addOnFailureListener(e -> Logcat.w("renviTo", "Error adding document", e));
        }
        //// Finaliza FIREBASE




        recyclerview = (RecyclerView) rootView.findViewById(R.id.rc_quadra);
        // Verifica se é tablet ou celular
        if (rootView.findViewById(R.id.tvTablet) != null) {
            // A tvTablet view that exists only in some layout variants marks a tablet, which gets
            // a two-column grid.
            recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        } else {

            // On phones the rotation is read once, when the view is created. ROTATION_0 gives a
            // single column, and any other rotation gives the same two-column grid as a tablet.
            Display mDisplay = ((WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            if (mDisplay.getRotation() == Surface.ROTATION_0) {
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
            } else { // se estiver na horizontal é como se fosse um tablet
                recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
            }
        }
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Opens the boxes. This must come before recuperaAcesso, because every query method reads
        // these Box fields.
        iniciaAzure();

        // The full chain runs only when the fragment has not been paused; after a pause, onResume
        // reloads instead. The notification filter keys are cleared in preferences but stay in the
        // fields read above, so they apply to this load only and are not restored the next time.
        if (!mPausou) {
            lnProgresso.setVisibility(View.VISIBLE);
            SharedPreferences.Editor editor = prefsGeral.edit();
            editor.putString("id_notificacao", null);
            editor.putString("id_ordens_filtradas", null);
            editor.putString("codigo_ordens_filtradas", null);
            editor.apply();
            recuperaAcesso();
        }

        return rootView;
    }

    /**
     * Gets a Box for each entity from the shared ObjectBox store. It runs no queries itself, and
     * each query* method builds its own query on these boxes.
     */
    private void iniciaAzure(){
        usuarioBox = ObjectBox.get().boxFor(Usuario.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        conxempBox = ObjectBox.get().boxFor(Conxemp.class);
        safraBox = ObjectBox.get().boxFor(Safra.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        filialBox = ObjectBox.get().boxFor(Filial.class);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", tagClasse +" - onStop()");

    }

    /**
     * Refreshes activity, which fazAcesso calls back into, and the action bar logo. After a pause,
     * the reload starts at recuperaCultura, so access, user, conxemp, filial and safra are not
     * checked again. It reloads when alterou_ordser is true, or when nao_atualizar_historico is
     * false. For example, alterou_ordser false with nao_atualizar_historico true leaves the list
     * as it was. Only the second path re-registers the version listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", tagClasse +" - onResume()");
        activity = (MainActivity) getActivity();

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) { /// define logo como título da actionbar
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);// Set the bar icon.
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false); // Disable the bar title.
        }

        final SharedPreferences prefsGeral = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        //// recuperar dados novamente se retornar do onPause (tela bloqueada ou para outra tela
        if (mPausou) {
            Logcat.i("renviTo", tagClasse +" - retornou do pause()");
            SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            if (prefs.getBoolean("alterou_ordser", false)){
                lnProgresso.setVisibility(View.VISIBLE);
                recuperaCultura();
            } else{
                boolean naoAtualizarHistorico = prefsGeral.getBoolean("nao_atualizar_historico", false); /// verifica se deve atualizar o historico ou não
                if (!naoAtualizarHistorico){
                    Logcat.i("renviTo", tagClasse +" - onResume() - mPausou");
                    addListenerVersao();
                    lnProgresso.setVisibility(View.VISIBLE);
                    recuperaCultura();
                }
            }
            // alterou_ordser is reset after every check, whichever branch ran, so a change
            // reported by another screen triggers only one reload.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("alterou_ordser", false); /// volta sempre para false depois que verificar
            editor.apply();
            mPausou = false;
        }
    }

    @Override
    public void onPause() {
        // mPausou is set before super.onPause, so it is already true when onResume or a recreated
        // onCreateView looks at it.
        mPausou = true;
        super.onPause();
        Logcat.i("renviTo", tagClasse +" - onPause()");
    }


    /**
     * Stops the running chain steps and detaches the version listener from informacoes/versao, so
     * neither calls back into this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", tagClasse +" - onDestroy()");
        cancelarTodosAsk();
        if (listenerVersao != null)
            FirebaseDatabase.getInstance().getReference("informacoes/versao").removeEventListener(listenerVersao);
    }

    /**
     * Code 1 (situation) and code 4 (setor) are only handled with RESULT_OK, and their setters
     * persist the choice and reload from recuperaCultura. Code 11 is handled whatever the result
     * code. The new order is saved under ordenacao_safxqua and the current listaSafxquasFinal is
     * only re-sorted and redrawn, without querying again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { // retornos de dialogs e outras activitys
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", tagClasse + " - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            situacao = data.getStringExtra("situacao");
            situacao_posicao = data.getIntExtra("situacao_posicao", 0);
            setaSituacao();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            setor = data.getStringExtra("setor");
            setaSetor();
        } else if (requestCode == 11) {
            // The ordering dialog answers with result code 11, not RESULT_OK.
            ordenacao_mip = data.getStringExtra("ordenacao");
            SharedPreferences prefsGeral = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefsGeral.edit();
            editor.putString("ordenacao_safxqua", ordenacao_mip);
            editor.apply();
            if (listaSafxquasFinal != null)
                exibeListaResumo();
        }
    }

    /**
     * A non-empty id list shows the notification bar and hides the normal filters; otherwise the
     * reverse. The label is rewritten only when codigo_ordens_filtradas is non-empty, so otherwise
     * it keeps its earlier text.
     */
    private void setaOrdensFiltradas(){
        if (id_ordens_filtradas != null && !id_ordens_filtradas.isEmpty()){
            lnFiltroNotificacao.setVisibility(View.VISIBLE);
            lnFiltros.setVisibility(View.GONE);
        }else{
            lnFiltroNotificacao.setVisibility(View.GONE);
            lnFiltros.setVisibility(View.VISIBLE);
        }
        if (codigo_ordens_filtradas != null && !codigo_ordens_filtradas.isEmpty()){
            tvNotificacoes.setText(getText(R.string.notificacao) + "/"+ getText(R.string.filtros) + ": " + codigo_ordens_filtradas);
        }
        // listaCulturas is non-empty only after at least one load, so the initial calls from
        // onCreateView do not start a second chain alongside recuperaAcesso.
        if (listaCulturas != null && listaCulturas.size() > 0) { // somente chamada quando redesenha a lista e não quando e chamada pela primeira vez, pois uma thread irá chamar e não seta o situacao_posicao
            recuperaCultura();
        }
    }

    /**
     * A null situation becomes the "todas" string with position 0. The text is rendered as HTML,
     * using the FROM_HTML_MODE_COMPACT overload from API 24 (N) onward. The resolved pair is saved
     * under situacao_safxqua and situacao_pos_safxqua, and onCreateView reads them back.
     */
    private void setaSituacao(){
        if (situacao != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                tvExibir.setText(Html.fromHtml(getString(R.string.situacao_dois_pontos) + "<b> " + situacao,Html.FROM_HTML_MODE_COMPACT));
            else
                tvExibir.setText(Html.fromHtml(getString(R.string.situacao_dois_pontos) + "<b> " + situacao));
        }else{
            situacao = getString(R.string.todas);
            situacao_posicao = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                tvExibir.setText(Html.fromHtml(getString(R.string.situacao_dois_pontos) + "<b> " + getString(R.string.todas),Html.FROM_HTML_MODE_COMPACT));
            else
                tvExibir.setText(Html.fromHtml(getString(R.string.situacao_dois_pontos) + "<b> " + getString(R.string.todas)));
        }
        SharedPreferences prefsGeral = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefsGeral.edit();
        editor.putString("situacao_safxqua", situacao);
        editor.putInt("situacao_pos_safxqua", situacao_posicao);
        editor.apply();
        if (listaCulturas != null && listaCulturas.size() > 0) { // somente chamada quando redesenha a lista e não quando e chamada pela primeira vez, pois uma thread irá chamar e não seta o situacao_posicao
            recuperaCultura();
        }
    }

    private void setaSetor(){
        if (setor != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos) + "<b> " + setor,Html.FROM_HTML_MODE_COMPACT));
            else
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos) + "<b> " + setor));
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos) + "<b> " + getString(R.string.todos),Html.FROM_HTML_MODE_COMPACT));
            else
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos) + "<b> " + getString(R.string.todos)));
        }
        SharedPreferences prefsGeral = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefsGeral.edit();
        editor.putString("setor", setor);
        editor.apply();

        if (listaCulturas != null && listaCulturas.size() > 0) { // somente chamada quando redesenha a lista e não quando e chamada pela primeira vez, pois uma thread irá chamar e não seta o situacao_posicao
            recuperaCultura();
        }
    }

    /**
     * Cancels the quadra, safxqua, safxquaxvar, variedade, acesso and usuario tasks when they are
     * set. cancel(true) may interrupt the background thread. Each step checks isCancelled in its
     * UI callback, so a cancelled step does not start the next one.
     */
    private void cancelarTodosAsk() { // método para cancelar todos as threads
        Logcat.i("renviTo", tagClasse +" - cancelarTodosAsk()");
        try {
            if (taskQuadra != null) {
                taskQuadra.cancel(true);
            }
            if (taskSafxqua != null) {
                taskSafxqua.cancel(true);
            }
            if (taskSafxquaxvar != null) {
                taskSafxquaxvar.cancel(true);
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
        }catch (Exception e){
            Logcat.i("renviTo", tagClasse +" - cancelarTodosAsk() - Erro: " + e.getMessage());
        }
    }

    /**
     * From HONEYCOMB onward, tasks go to THREAD_POOL_EXECUTOR instead of the default serial
     * executor, so one slow task does not hold up unrelated ones. If starting fails, for example
     * because the same task instance was already executed, the task is cancelled, the error is
     * recorded and null is returned. Callers ignore the return value.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> task){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            return task.execute();
        }
        catch (Exception e){
            task.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + task.toString());
            return null;
        }
    }

    //// RECUPERA DADOS
    private void recuperaAcesso(){ //// recupera as acessos para a filial e usuario
        // First step of the full chain. The query runs on the background thread, and the result is
        // handled on the UI thread. If the fragment is detached, getActivity() is null and the
        // call throws. The catch then only hides the progress bar if an activity is still
        // attached.
        Logcat.w("renviTo", tagClasse + " - recuperaAcesso()");
        taskAcesso = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    mListAcesso = queryBuscaAcesso();
                    getActivity().runOnUiThread(() -> {
                        // recuperaUsuario runs whether or not access rows were found, so missing
                        // permissions never stop the load. fazAcesso runs only when the list is
                        // non-empty.
                        if (!isCancelled()) {
                            if (mListAcesso != null && mListAcesso.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Acesso encontrada");
                                fazAcesso();
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Acesso NÃO encontrada");
                            }
                            recuperaUsuario();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaAcesso()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                }
                return null;
            }
        };
        runAsyncTask(taskAcesso);
    }

    /**
     * Matches the current filial and usuario and skips deleted rows. It returns null on error, and
     * recuperaAcesso treats null the same as an empty list.
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso()  id_usuario: " + appGeral.getId_usuario());
        try {
            return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial()).and(Acesso_.id_usuario.equal(appGeral.getId_usuario())).and(Acesso_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() ERRO: "+ e.getMessage());
            return null;
        }
    }

    /**
     * Turns access rows into three static flags. A planejamento row sets exibir_planejamento from
     * its edicao flag; otherwise the previous value is kept. An ordser row sets exibir_ordser from
     * visualizacao, and with no such row it becomes true. Levantamento comes from its row, or
     * without one it is true only when no ordser row exists. Example: only an ordser row with
     * visualizacao false gives exibir_ordser false and exibir_levantamento false. The flags are
     * saved to preferences and MainActivity.fazAcesso is notified.
     */
    private void fazAcesso() {
        boolean exibir_historico_plan = false, exibir_levantamento = false, exibir_ordser = false;
        //verificar as permissoes
        if (mListAcesso != null && mListAcesso.size() > 0) {
            for (Acesso entity : mListAcesso) {
                if (entity.getId_controleacesso() != null) {
                    if (entity.getId_controleacesso().equalsIgnoreCase("7F2592F2-8334-4E74-A1F1-B9F447BF87FB")) { //HITORICO PLANEJAMENTO
                        exibir_historico_plan = true;
                        MyApp.exibir_planejamento = entity.isEdicao(); // guarda se exibe planejamento
                        if (menu_historico_nova_quadra != null) {
                            if (entity.isInclusao())
                                menu_historico_nova_quadra.setVisible(true);
                            else
                                menu_historico_nova_quadra.setVisible(false);
                        }
                    }
                    if (entity.getId_controleacesso().equalsIgnoreCase("CA23073F-0922-4010-9D18-5D583DE58F87")) { //levantamento
                        exibir_levantamento = true;
                        MyApp.exibir_levantamento = entity.isVisualizacao(); // guarda se exibe levantamento
                    }
                    if (entity.getId_controleacesso().equalsIgnoreCase("DD904241-F8B8-41C2-BC2C-C0FD1E84F509")) { //ORDEM SERVIÇO
                        exibir_ordser = true;
                        MyApp.exibir_ordser = entity.isVisualizacao(); // guarda se exibe ordem de serviço
                    }
                }
            }
            if (!exibir_historico_plan) {
                if (menu_historico_nova_quadra != null) {
                    menu_historico_nova_quadra.setVisible(false);
                }
            }
            if (!exibir_levantamento) { // sem acesso de levantamento, exibe somente se não houver acesso de ORDSER
                MyApp.exibir_levantamento = !exibir_ordser;
            }
            if (!exibir_ordser) {// se ORDSER não foi encontrado, vai colocar como VERDADEIRO
                    MyApp.exibir_ordser= true;
            }
        } else { // se for nulo ou menos que zero
            MyApp.exibir_planejamento = true;
            MyApp.exibir_levantamento = true;
            MyApp.exibir_ordser = true;
            if (menu_historico_nova_quadra != null) {
                menu_historico_nova_quadra.setVisible(true);
            }
        }
        final SharedPreferences prefsGeral = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefsGeral.edit();
        editor.putBoolean("exibir_planejamento", MyApp.exibir_planejamento);
        editor.putBoolean("exibir_levantamento",MyApp.exibir_levantamento);
        editor.putBoolean("exibir_ordser", MyApp.exibir_ordser);
        editor.apply();

        // activity is set in onResume, so the activity callback is skipped if this runs before the
        // first onResume.
        if (activity != null)
            activity.fazAcesso();
    }

    /**
     * Checks only the first matching user. An inactive user hides the progress bar, records the
     * event and shows an alert that leads to login, and the chain stops there. A missing user is
     * recorded but the chain still goes on to recuperaConxemp.
     */
    private void recuperaUsuario(){ //// recupera as usuarios para a filial e usuario
        Logcat.w("renviTo", tagClasse + " - recuperaUsuario()");
        taskUsuario = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Usuario> listaUsuarios = queryBuscaUsuario();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaUsuarios == null || listaUsuarios.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Usuarios NÃO encontradas");
                                appGeral.gravarErro(tagClasse + " - Usuário não econtrado: "+appGeral.getId_usuario());
                                recuperaConxemp();
                            } else { /// encontrou usuario no array local
                                Logcat.w("renviTo", tagClasse + " - Usuario encontrada");
                                final SharedPreferences prefsGeral = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                                if (!listaUsuarios.get(0).isAtivo()){ /// se estiver desativado
                                    lnProgresso.setVisibility(View.GONE);
                                    appGeral.gravarErro(tagClasse + " - Usuário desativado " +appGeral.getId_usuario());
                                    mostraAlertProblemaELogin(getResources().getString(R.string.atencao), getResources().getString(R.string.usuario_desativado));
                                }else{
                                    recuperaConxemp();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " Erro no recuperaUsuario()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", tagClasse + " - Erro no recuperaUsuario()\n\n" + e.getMessage());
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
     * Returns an empty list on error, which recuperaUsuario treats like "user not found": it
     * records it and continues.
     */
    private List<Usuario> queryBuscaUsuario() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaUsuario()  ");
        try {
            return usuarioBox.query(Usuario_.id.equal(appGeral.getId_usuario()).and(Usuario_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaUsuario() ERRO: "+ e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Looks up conxemp for the user's empresa. The first match is stored in appGeral and in
     * preferences before going on to recuperaFilial. When there is no match, it tries the default
     * conxemp of empresa "1" instead.
     */
    private void recuperaConxemp(){ //// recupera as conxemps para a empresa do usuário
        Logcat.w("renviTo", tagClasse + " - recuperaConxemp()");
        taskConxemp = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Conxemp> listaConxemps = queryBuscaConxemp(appGeral.getId_empresa());
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            if (listaConxemps == null || listaConxemps.size() == 0) { // conxemp é nula ou não encontrou
                                Logcat.w("renviTo", tagClasse + " - Conxemps NÃO encontradas");
                                recuperaConxempPadrao();
                            } else { /// encontrou conxemp araray local
                                Logcat.w("renviTo", tagClasse + " - Conxemp encontrada");
                                conxemp = listaConxemps.get(0);
                                appGeral.setConxemp(conxemp); /// guarda conxemp preenchida
                                saveConxempShared(appGeral.getConxemp()); /// salva shared
                                recuperaFilial();
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " Erro no recuperaConxemp()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(taskConxemp);
    }

    /**
     * Same as recuperaConxemp, but always queries empresa "1". It continues to recuperaFilial even
     * when nothing is found, and conxemp then keeps its previous value.
     */
    private void recuperaConxempPadrao(){ //// recupera a conxemp padrão
        Logcat.w("renviTo", tagClasse + " - recuperaConxempPadrao()");
        taskConxemp = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Conxemp> listaConxemps = queryBuscaConxemp("1");
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            if (listaConxemps == null || listaConxemps.size() == 0) { // conxemp é nula ou não encontrou
                                Logcat.w("renviTo", tagClasse + " - Conxemps PADRAO NÃO encontradas");
                            } else { /// encontrou conxemp araray local
                                Logcat.w("renviTo", tagClasse + " - Conxemp PADRAO encontrada");
                                conxemp = listaConxemps.get(0);
                                appGeral.setConxemp(conxemp); /// guarda conxemp preenchida
                                saveConxempShared(appGeral.getConxemp()); /// salva shared
                            }
                            recuperaFilial();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " Erro no recuperaConxemp()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(taskConxemp);
    }

    /**
     * Matches id_empresa and skips deleted rows. It returns null on error, which both callers
     * treat like "not found".
     */
    private List<Conxemp> queryBuscaConxemp(String id_empresa) {
        Logcat.w("renviTo", tagClasse + " - queryBuscaConxemp() ");
        try {
            return conxempBox.query(Conxemp_.id_empresa.equal(id_empresa).and(Conxemp_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaConxemp() ERRO: "+ e.getMessage());
            return null;
        }
    }

    /**
     * Saves the oficial flag of the first matching filial to preferences, to be read elsewhere. A
     * missing filial is recorded, and the chain goes on to recuperaSafra either way.
     */
    private void recuperaFilial(){ //// recupera a filial do usuário
        Logcat.w("renviTo", tagClasse + " - recuperaFilial()");
        taskFilial = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Filial> listaFiliais = queryBuscaFilial();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            if (listaFiliais == null || listaFiliais.size() == 0) { // filiais é nula ou não encontrou
                                Logcat.w("renviTo", tagClasse + " - Filial NÃO encontrada");
                                appGeral.gravarErro(tagClasse + " - Filial não econtrado: "+appGeral.getId_filial());
                            } else { /// encontrou filial no array local
                                Logcat.w("renviTo", tagClasse + " - Filial encontrada");
                                SharedPreferences prefsGeral = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefsGeral.edit();
                                editor.putBoolean("oficial", listaFiliais.get(0).isOficial());
                                editor.apply();
                            }
                            recuperaSafra();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaFilial()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed())
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                }
                return null;
            }
        };
        runAsyncTask(taskFilial);
    }

    /**
     * The only condition is the filial id. It returns an empty list on error.
     */
    private List<Filial> queryBuscaFilial() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaFilial() ");
        try {
            return filialBox.query(Filial_.id.equal(appGeral.getId_filial())).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaFilial() ERRO: "+ e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Loads the empresa's safras into listaSafras, which finalizaOrdser uses to attach a Safra to
     * each record. The chain goes on to recuperaCultura whether or not any were found.
     */
    private void recuperaSafra() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafra()");
        taskSafra = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafras = queryBuscaSafra();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            if (listaSafras == null || listaSafras.size() == 0) { // safra é nula ou não encontrou
                                Logcat.w("renviTo", tagClasse + " - Safra NÃO encontrada");
                                appGeral.gravarErro(tagClasse + " - Safra não econtrado: "+appGeral.getId_filial());
                            } else { /// encontrou safra no array local
                                Logcat.w("renviTo", tagClasse + " - Safra encontrada");
                            }
                            recuperaCultura();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafra()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed())
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                }
                return null;
            }
        };
        runAsyncTask(taskSafra);
    }

    /**
     * The only condition is id_empresa. It returns an empty list on error.
     */
    private List<Safra> queryBuscaSafra() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafra() ");
        try {
            return safraBox.query(Safra_.id_empresa.equal(appGeral.getId_empresa())).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafra() ERRO: "+ e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Entry point for every reload: from the setters, from onResume, and as the next step after
     * recuperaSafra. From here the chain is cultura, variedade, quadra, safxqua, safxquaxvar, and
     * then finalizaOrdser.
     */
    private void recuperaCultura() {
        Logcat.w("renviTo", tagClasse + " - recuperaCultura()");
        AsyncTask<Void, Void, Void> taskCultura = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaCulturas = queryBuscaCultura();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaCulturas == null || listaCulturas.size() == 0) { // cultura é nula ou não encontrou
                                Logcat.w("renviTo", tagClasse + " - Culturas NÃO encontradas");
                            } else { /// encontrou cultura no array local
                                Logcat.w("renviTo", tagClasse + " - Cultura encontrada");
                            }
                            recuperaVariedade();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaCultura()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                }
                return null;
            }
        };
        runAsyncTask(taskCultura);
    }

    /**
     * The or is nested inside the and, so the query is: not deleted AND (the user's empresa OR
     * empresa "1"). Cultures stored under empresa "1" are therefore available to every empresa.
     */
    private List<Cultura> queryBuscaCultura() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaCultura() ");
        try {
            return culturaBox.query(Cultura_.deleted.equal(false).and(Cultura_.id_empresa.equal(appGeral.getId_empresa()).or(Cultura_.id_empresa.equal("1")))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaCultura() ERRO: "+ e.getMessage());
            return null;
        }
    }

    /**
     * Loads the varieties, which are used both to attach a variety to each record and for the
     * per-variety split in finalizaOrdser.
     */
    private void recuperaVariedade() {
        Logcat.w("renviTo", tagClasse + " - recuperaVariedade()");
        taskVariedade = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaVariedades = queryBuscaVariedade();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaVariedades == null || listaVariedades.size() == 0) { // variedade é nula ou não encontrou
                                Logcat.w("renviTo", tagClasse + " - Variedades NÃO encontradas");
                            } else { /// encontrou variedade no array local
                                Logcat.w("renviTo", tagClasse + " - Variedade encontrada");
                            }
                            recuperaQuadra();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaVariedade()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                }
                return null;
            }
        };
        runAsyncTask(taskVariedade);
    }

    /**
     * Only the user's empresa, without the empresa "1" rows that cultures include. It returns null
     * on error.
     */
    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade() ");
        try {
            return variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa()).and(Variedade_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade() ERRO: "+ e.getMessage());
            return null;
        }
    }

    /**
     * Loads the filial's quadras. finalizaOrdser attaches them, and the setor filter reads the
     * setor from the attached quadra.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo", tagClasse + " - recuperaQuadra()");
        taskQuadra = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaQuadras = queryBuscaQuadra();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaQuadras == null || listaQuadras.size() == 0) { // quadra é nula ou não encontrou
                                Logcat.w("renviTo", tagClasse + " - Quadras NÃO encontradas");
                            } else { /// encontrou quadra no array local
                                Logcat.w("renviTo", tagClasse + " - Quadra encontrada");
                            }
                            recuperaSafxqua();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaQuadra()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                }
                return null;
            }
        };
        runAsyncTask(taskQuadra);
    }

    /**
     * Current filial, without deleted rows. It returns null on error.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ");
        try {
            return quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial()).and(Quadra_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ERRO: "+ e.getMessage());
            return null;
        }
    }

    /**
     * Loads the Safxqua records that finalizaOrdser expands and that the list shows.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxqua()");
        taskSafxqua = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquas = queryBuscaSafxqua();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaSafxquas == null || listaSafxquas.size() == 0) { // safxqua é nula ou não encontrou
                                Logcat.w("renviTo", tagClasse + " - Safxquas NÃO encontradas");
                            } else { /// encontrou safxqua no array local
                                Logcat.w("renviTo", tagClasse + " - Safxqua encontrada");
                            }
                            recuperaSafxquaxvar();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                }
                return null;
            }
        };
        runAsyncTask(taskSafxqua);
    }

    /**
     * Matches the current safra and filial and skips deleted rows. It returns null on error, and
     * finalizaOrdser then iterates an empty list.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ");
        try {
            return safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra()).and(Safxqua_.deleted.equal(false))
                    .and(Safxqua_.id_filial.equal(appGeral.getId_filial()))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ERRO: "+ e.getMessage());
            return null;
        }
    }

    /**
     * Last query step of the chain. It runs finalizaOrdser even when nothing is found, so the list
     * is still built.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxquaxvar()");
        taskSafxquaxvar = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0) { // saxfxquaxvar é nula ou não encontrou
                                Logcat.w("renviTo", tagClasse + " - Safxquaxvars NÃO encontradas");
                            } else { /// encontrou safxquaxvar no array local
                                Logcat.w("renviTo", tagClasse + " - Safxquaxvar encontrada");
                            }
                            finalizaOrdser();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                }
                return null;
            }
        };
        runAsyncTask(taskSafxquaxvar);
    }

    /**
     * Filters by safra only, not by filial. finalizaOrdser keeps just the rows whose id_safxqua
     * matches a loaded record.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ");
        try {
            return safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra()).and(Safxquaxvar_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ERRO: "+ e.getMessage());
            return null;
        }
    }
    ////// FINALIZA OS DADOS
    private void finalizaOrdser() { /// Monta a lista final de safxquas, separando por variedade quando necessário
        Logcat.w("renviTo", tagClasse + " - finalizaOrdser()");
        // A new list on every run, so reloading replaces the entries instead of adding duplicates.
        listaSafxquasFinal = new ArrayList<>();
        // A null query result is replaced by an empty list, so the screen then shows a count of
        // zero instead of failing.
        for (Safxqua entity : listaSafxquas == null ? new ArrayList<Safxqua>() : listaSafxquas) {
            // The quadra, safra, culture and variety are set on the original entity from
            // listaSafxquas before it is cloned. exibeListaResumo reads the clones in
            // listaSafxquasFinal, and the setor filter there depends on the quadra set here.
            if (entity.getId_quadra() != null && listaQuadras != null)
                entity.setQuadra(new Quadra(Quadra.recuperaList(listaQuadras, entity.getId_quadra())));
            if (entity.getId_safra() != null && listaSafras != null)
              entity.setSafra(MyApp.clone(Safra.recuperaList(listaSafras, entity.getId_safra())));
            if (entity.getId_cultura() != null && listaCulturas != null)
                entity.setCultura(MyApp.clone(Cultura.recuperaList(listaCulturas, entity.getId_cultura())));
            if (entity.getId_variedade() != null && listaVariedades != null)
                 entity.setVariedade(MyApp.clone(Variedade.recuperaList(listaVariedades, entity.getId_variedade())));
            if (entity.isSepvar()){
                boolean achou = false;
                List<Safxqua> retorno = new ArrayList<>();
                if (listaSafxquaxvars != null){
                    for (Safxquaxvar item: listaSafxquaxvars) {
                        // Each match gets its own clone, so setting the variety, culture and dates
                        // on one entry does not change the parent record or the other entries.
                        if (item.getId_safxqua().equals(entity.getId())){
                            achou = true;
                            Safxqua entAux = MyApp.clone(entity);
                            entAux.setVariedade(Variedade.recuperaList(listaVariedades, item.getId_variedade()));
                            entAux.setNomexi(item.getNomexi());
                            // The culture is replaced only when the Safxquaxvar row has a
                            // non-empty id_cultura; otherwise the entry keeps the parent's
                            // culture.
                            if (item.getId_cultura() != null && !item.getId_cultura().isEmpty()){
                                entAux.setCultura(Cultura.recuperaList(listaCulturas, item.getId_cultura()));
                                entAux.setId_cultura(item.getId_cultura());
                            }
                            entAux.setNomexi(item.getNomexi());
                            // The date is cleared first, so an entry whose row has no datultvisfin
                            // does not keep the parent's date. data_ultalt is then set to -1 in
                            // that case.
                            entAux.setDatultvisfinDate(null);
                            if (item.getDatultvisfin() != null) {
                                entAux.setData_ultalt(item.getDatultvisfin().getTime());
                                entAux.setDatultvisfinDate(item.getDatultvisfin());
                            }else{
                                entAux.setData_ultalt(-1);
                            }
                            entAux.setSafxquaxvar(item);
                            listaSafxquasFinal.add(entAux);
                        }
                    }
                }
                if (!achou){ // caso seja variea mas nao tenha o registro na safxquaxvar
                    listaSafxquasFinal.add(MyApp.clone(entity));
                }
            }else{
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    Date datAtual = new Date();
                    Date datAux = entity.getDatultvisfin();
                    // Both dates are formatted to dd/MM/yyyy and parsed back, which moves them to
                    // midnight and drops the time of day. The absolute difference is divided by
                    // 86,400,000 ms. Example: today 10/03 at 15:00 and a last visit on 07/03 at
                    // 09:00 give 3. A null datultvisfin makes format throw; the catch keeps the
                    // old dias value and the record is still added.
                    long diferencaData = Math.abs(dateFormat.parse(dateFormat.format(datAtual)).getTime() -  dateFormat.parse(dateFormat.format(datAux)).getTime());
                    entity.setDias_levantamento(diferencaData / (1000 * 60 * 60 * 24));
                }catch (Exception ignored){
                    Logcat.w("renviTo", tagClasse + " - finalizaRecuperacao() erro dias levantamento");
                }
                listaSafxquasFinal.add(MyApp.clone(entity));
            }

        }
        // Only logs. The adapter is actually created in exibeListaResumo.
        setaAdapter();

        /// Exibe a lista e os resumos
        if (listaSafxquasFinal != null)
            exibeListaResumo();
    }

    private void setaAdapter(){
        Logcat.w("renviTo", tagClasse + " - setaAdapter()");
    }


    /**
     * A non-empty notification id list takes priority and the setor is then ignored. The check is
     * a substring test on the stored string, so any id that appears inside it passes. Otherwise,
     * with a setor set, the record passes only if its attached quadra has that exact setor; with
     * no setor, every record passes.
     */
    private boolean verificaFiltros(Safxqua safxqua){
        boolean resultado = true;
        if (id_ordens_filtradas != null && !id_ordens_filtradas.isEmpty()) { // filtra somente pelo que vier da notificacao
            resultado = id_ordens_filtradas.contains(safxqua.getId());
        } else { // filtra pelos filtros que estão setados
            if (setor != null){
                if (safxqua.getQuadra() == null || safxqua.getQuadra().getSetor() == null || !safxqua.getQuadra().getSetor().equals(setor)) // se quadra setor nulo ou setor for diferente do setado
                    resultado = false;
            }
        }
        return resultado;
    }

    /**
     * Builds the visible list from listaSafxquasFinal. situacao_posicao 1 keeps rows with colfin set, 2
     * keeps rows without colfin, and any other value keeps all rows. verificaFiltros is applied in
     * every case.
     */
    private void exibeListaResumo() {
        Logcat.w("renviTo", tagClasse + " - exibeListaResumo()");
        if (listaSafxquasFinal != null){ // lista pode ser nula quando a consulta falhou
            Logcat.i("renviTo", tagClasse +" - exibeListaResumo() - Qtde:" + listaSafxquasFinal.size());
            Logcat.i("renviTo", tagClasse +" - exibeListaResumo() - situacao:" + situacao);
            Logcat.i("renviTo", tagClasse +" - exibeListaResumo() - setor:" + (setor == null?"nulo":setor));
            List<Safxqua> listaExibida;
            // The situation filter is applied here and the id/setor filters in verificaFiltros.
            // Example: situacao_posicao 2 with setor "A" keeps records that are not colfin and
            // whose quadra setor equals "A".
            switch(situacao_posicao){
                case 1: // finalizado
                    listaExibida = new ArrayList<>();
                    for (Safxqua safxqua: listaSafxquasFinal){
                        if (safxqua.isColfin() && verificaFiltros(safxqua))
                            listaExibida.add(MyApp.clone(safxqua));
                    }
                    break;
                case 2: // pendentes
                    listaExibida = new ArrayList<>();
                    for (Safxqua safxqua: listaSafxquasFinal){
                        if (!safxqua.isColfin() && verificaFiltros(safxqua)){
                            listaExibida.add(MyApp.clone(safxqua));
                        }
                    }
                    break;
                default:
                    listaExibida = new ArrayList<>();
                    for (Safxqua safxqua: listaSafxquasFinal){
                        if (verificaFiltros(safxqua))
                            listaExibida.add(MyApp.clone(safxqua));
                    }
                    break;
            }

            tvQtde.setText(getString(R.string.qtde_doispontos) + " " + listaExibida.size());
            // Sums getArea over the shown rows through the java9 stream backport. An empty list
            // gives 0.
            DoubleSummaryStatistics totais = StreamSupport.stream(listaExibida).collect(Collectors.summarizingDouble(Safxqua::getArea));
            double area_total = totais.getSum();
            // Uses 2 decimal places unless conxemp exists and its quadecha is non-zero. Example:
            // quadecha 3 and areas 1.25 and 2.5 give a sum of 3.75, printed by the formatter set
            // up for three decimals.
            int casasDecimais = 2;
            if(conxemp != null && conxemp.getQuadecha() != 0)
                casasDecimais = conxemp.getQuadecha();

            DecimalFormat formatCacasDecimais = MyApp.formatNumeroCasas(casasDecimais); // seta o formato para a quantidade de casas decimais do parametro
            tvArea.setText(getString(R.string.total_doispontos) + " " + formatCacasDecimais.format(area_total) + " ha");

            // Needs Safxqua to be Comparable, and the order it defines is the order shown; "Data
            // decrescente" shows it reversed.
            Collections.sort(listaExibida); // ordena a lista
            if (ordenacao_mip != null && ordenacao_mip.equals("Data decrescente"))
                Collections.reverse(listaExibida);
            // A new adapter is built on every redraw from listaExibida. That list is also what the
            // click handler indexes into, so a position always refers to the rows currently shown.
            adapterList = new SafxquaListCompletoAdapter(getActivity().getApplicationContext(), listaExibida, "Data atual");
            recyclerview.setAdapter(adapterList);
            // Passes the chosen record to SafxquaActivity through preferences instead of intent
            // extras: id_safxqua is set and id_safra_talhao is cleared before the activity starts.
            // Errors are ignored.
            adapterList.SetOnItemClickListener(position -> {
                try {
                    Intent intent = new Intent(getActivity().getApplicationContext(), SafxquaActivity.class);
                    SharedPreferences prefsGeral = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefsGeral.edit();
                    editor.putString("id_safra_talhao", null);
                    editor.putString("id_safxqua", listaExibida.get(position).getId()); /// passa o id da safxqua
                    editor.apply();
                    startActivity(intent);
                }catch (Exception ignored){
                }
            });
            // The progress bar is hidden here or in a step's error path. If a step is cancelled,
            // the chain stops and nothing hides it.
            lnProgresso.setVisibility(View.GONE);
        }
    }

    ////// TRATATIVA DE VERSÕES
    private void addListenerVersao() { // adiciona listener para o firebase
        // informa versao caso seja diferente do atual
        if (FirebaseDatabase.getInstance() != null) {
            // The previous listener is removed before a new one is added, because onResume can
            // call this again and listeners would otherwise stack up. addValueEventListener
            // returns the listener, and it is kept for onDestroy.
            if (listenerVersao != null)
                FirebaseDatabase.getInstance().getReference("informacoes/versao").removeEventListener(listenerVersao);
            listenerVersao = FirebaseDatabase.getInstance().getReference("informacoes/versao").addValueEventListener(new ValueEventListener() { // versao usada para avisar que é necessário atualizar
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) { /// vai ser lido sempre que alterar informacoes/versao
                    Logcat.w("renviTo", tagClasse + " - onDataChange VERSAO ");
                    try {
                        if (dataSnapshot.child("atual").getValue() != null) {
                            // The banner is shown when atual is greater than 434 and hidden
                            // otherwise. Example: atual "435" shows it with nome and data, and
                            // "434" hides it. A non-numeric atual, or a missing nome or data,
                            // throws; the error is logged and the banner is left as it was.
                            if (434 < Integer.parseInt(dataSnapshot.child("atual").getValue().toString())){
                                if (dataSnapshot.child("nome").getValue().toString() != null && !"7.4.1".toLowerCase().contains("beta")){
                                    lnAtualizarVersao.setVisibility(View.VISIBLE);
                                    tvAtualizarVersao.setText(getResources().getString(R.string.atualizar_versao, "7.4.1", dataSnapshot.child("nome").getValue().toString(), dataSnapshot.child("data").getValue().toString()));
                                }
                            }else
                                lnAtualizarVersao.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        Logcat.w("renviTo", tagClasse + " - onDataChange VERSAO - Erro: " + e.getMessage());
                        if (appGeral != null)
                            appGeral.gravarErro(tagClasse + " - onDataChange VERSAO - Erro:\n" + e.getMessage());
                    }
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {}
            });
        }
    }

    /**
     * Posts the alert to the UI thread and does nothing if the activity is gone. OK cancels the
     * running steps and opens LoginActivity. Dismissing the dialog another way, such as with the
     * back key, leaves the user on this screen.
     */
    private void mostraAlertProblemaELogin(final String titulo, final String mensagem){
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setIcon(R.drawable.ic_alert_circle);

                //define o titulo
                builder.setTitle(titulo);
                //define a mensagem
                builder.setMessage(Html.fromHtml(mensagem));
                //define um botão OK que volta para o login
                builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
                    dialog.cancel();
                    cancelarTodosAsk();
                    startActivity(new Intent(getActivity().getApplicationContext(), LoginActivity.class));
                });
                AlertDialog alert = builder.create();
                //Exibe o alert
                alert.show();
            });
        }
    }

    //// SHARED
    private void saveConxempShared(Conxemp conxemp) {
        // Copies the conxemp fields that are read elsewhere into preferences, together with the
        // whole object as Gson JSON under mConfxemp. It also updates the static
        // MyApp.distancia_pontos. The conxemp passed in must not be null; both callers pass one
        // that was just found.
        SharedPreferences prefsGeral = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefsGeral.edit();
        editor.putInt("distancia_pontos", conxemp.getDistancia_pontos());
        editor.putString("nomqua", conxemp.getNomqua());
        editor.putString("nomvar", conxemp.getNomvar());
        editor.putString("nomset", conxemp.getNomset());
        editor.putBoolean("naoenvdadaut", conxemp.isNaoenvdadaut());
        editor.putBoolean("mododinamico", conxemp.isMododinamico());
        MyApp.distancia_pontos = conxemp.getDistancia_pontos();
        Gson gson = new Gson();
        String json = gson.toJson(conxemp);
        editor.putString("mConfxemp", json);
        editor.apply();
    }
}
