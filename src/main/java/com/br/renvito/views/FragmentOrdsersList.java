/*
 * Shows the service orders of the current branch and crop season from the local ObjectBox store,
 * with filter rows, area totals and a tappable list. onCreateView restores the saved filters and
 * session ids from the shared preferences file and, on a first load, starts a chain of AsyncTasks:
 * each step queries one entity on a pool thread, then on the UI thread stores the result in a
 * field and starts the next step, from access rights through lookup tables to the orders and their
 * child rows. finalizaOrdser links those rows to each order, and exibeListaResumo filters, sorts
 * and sums the orders and binds them to the RecyclerView. Filter pickers return through
 * onActivityResult; each choice is written back to preferences and the order steps rerun once
 * cultures are loaded, while onPause and onResume use mPausou to decide whether coming back
 * reloads from the culture step. Every task is kept in a field so cancelarTodosAsk can stop the
 * chain before the screen is left.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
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
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.br.renvito.adapters.OrdserListAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipe_;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Filial_;
import com.br.renvito.entidade.Funcionario;
import com.br.renvito.entidade.Funcionario_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxequ;
import com.br.renvito.entidade.Ordserxequ_;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxexe_;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxpro_;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Ordserxsafxqua_;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipati_;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Tipequ_;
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
import io.objectbox.query.PropertyQueryCondition;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java9.util.Comparators;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * The fields below are the state shared by the chain steps: background threads assign the lista*
 * fields and the UI-thread runnables read them, so a step must not read a list before the step
 * that fills it has posted its runnable.
 */
public class FragmentOrdsersList extends Fragment {
    
    /**
     * Prefix that every log line and recorded error of this screen starts with, so its messages
     * can be told apart from other screens.
     */
    private static final String tagClasse = "FragmentOrdsersList";
    
    private RecyclerView recyclerview;
    private OrdserListAdapter adapterList;
    private FloatingActionButton fab;
    /**
     * Filter state restored from and written back to preferences. A null id or description means
     * that filter is off; for quadra, tipati, equipe and equipamento, verificaFiltros treats the
     * filter as on only when both the id and its description are non-empty. id_ordens_filtradas,
     * codigo_ordens_filtradas and id_notificacao come from a notification and replace every other
     * filter while set.
     */
    private String situacao, id_quadra, descricao_quadra, id_tipati , descricao_tipati,setor, ideres, descricao_equipe, id_equipe, id_equipamento, descricao_equipamento, aerter, id_notificacao, id_ordens_filtradas , codigo_ordens_filtradas;
    /**
     * situacao_posicao picks the status case in exibeListaResumo (0 all, 1 finished, 2 pending, 3
     * late, 4 due soon, 5 due later), and aerter_posicao picks the application or date-type case
     * (0 all, 1 ground, 2 aerial, 3 not fixed date, 4 fixed date).
     */
    private int situacao_posicao, aerter_posicao;
    /**
     * menu_historico_nova_quadra is only assigned in onCreateOptionsMenu, so it can still be null
     * when fazAcesso runs; every use checks for null first.
     */
    private MenuItem menu_ordser_em_execucao,menu_historico_nova_quadra;
    /**
     * appGeral holds the session ids (company, branch, season, user) that every query filters by;
     * activity is assigned in onResume and is used by fazAcesso to pass the access result on.
     */
    private MyApp appGeral;
    private MainActivity activity;

    private LinearLayout lnTalhao, lnEquipe, lnAtualizarVersao, lnFrota, lnProgresso, lnFiltros, lnFiltroNotificacao;
    private TextView tvAtualizarVersao, tvStatusAtualizacao, tvNotificacoes, tvLimpar, tvAbriNotificao, tvQtde, tvArea, tvAreaPendente, tvExibir, tvTalhao, tvSetor, tvTipati, tvIderes, tvEquipe, tvFrota, tvAerter;

    /**
     * Each field holds the latest task of one chain step so cancelarTodosAsk can cancel it. The
     * company-config step and its default fallback both write taskConxemp, and the tipati step and
     * its fallback both write taskTipati, so only the most recent of each pair stays cancellable.
     */
    private AsyncTask<Void, Void, Void> taskAcesso, taskUsuario, taskFilial, taskConxemp, taskProduto, taskTipequ, taskEquipamento, taskQuadra, taskSafxqua, taskSafxquaxvar,
            taskOrdser, taskOrdserxsafxqua, taskOrdserxpro, taskOrdserxequ, taskOrdserxexe, taskTipati, taskEquipe, taskVariedade, taskCultura, taskFuncionario;

    /**
     * Kept so the listener on the version node can be removed before a new one is added and again
     * in onDestroy, leaving at most one registration from this fragment.
     */
    private ValueEventListener listenerVersao;

    // OBJECTBOX
    private Box<Usuario> usuarioBox;
    /**
     * All boxes are filled by iniciaAzure in onCreateView before the first query runs; a query
     * method called earlier would fail on a null box, and its catch would return null or an empty
     * list.
     */
    private Box<Acesso> acessoBox;
    private Box<Conxemp> conxempBox;
    private Box<Filial> filialBox;
    private Box<Cultura> culturaBox;
    private Box<Funcionario> funcionarioBox;
    private Box<Produto> produtoBox;
    private Box<Equipe> equipeBox;
    private Box<Tipati> tipatiBox;
    private Box<Tipequ> tipequBox;
    private Box<Equipamento> equipamentoBox;
    private Box<Variedade> variedadeBox;
    private Box<Quadra> quadraBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Ordser> ordserBox;
    private Box<Ordserxsafxqua> ordserxsafxquaBox;
    private Box<Ordserxpro> ordserxproBox;
    private Box<Ordserxequ> ordserxequBox;
    private Box<Ordserxexe> ordserxexeBox;

    /**
     * Each list is replaced by its chain step; a query that throws leaves null here, which the
     * found/not-found checks and finalizaOrdser both tolerate.
     */
    private List<Cultura> listaCulturas;
    private List<Funcionario> listaFuncionarios;
    private List<Produto> listaProdutos;
    private List<Equipe> listaEquipes;
    private List<Tipati> listaTipatis;
    private List<Tipequ> listaTipequs;
    private List<Equipamento> listaEquipamentos;
    private List<Variedade> listaVariedades;
    private List<Quadra> listaQuadras;
    private List<Safxqua> listaSafxquas;
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Ordser> listaOrdsers;
    private List<Ordserxsafxqua> listaOrdserxsafxquas;
    private List<Ordserxpro> listaOrdserxpros;
    private List<Ordserxequ> listaOrdserxequs;
    private List<Ordserxexe> listaOrdserxexes;

    /**
     * Company configuration row, taken from the company's own row or, failing that, from the row
     * for company id "1"; it stays null when neither exists, and then the approval filter is
     * skipped and areas show two decimals.
     */
    private Conxemp conxemp;
    /**
     * Sort choice from the ordering dialog; only "Data crescente" and "Data decrescente" change
     * the order, any other value keeps the order the query returned.
     */
    private String ordenacao_mip;

    /**
     * Sets a process-wide uncaught exception handler bound to the hosting activity, then turns on
     * Firebase offline persistence.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Register as a default handler
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this.getActivity()));

        Logcat.w("renviTo", tagClasse+" - onCreate");
        
       // Firebase only accepts setPersistenceEnabled before the database instance is first used
       // and throws otherwise; when this fragment is created again in the same process the call
       // fails and the catch just logs it.
       try {
           FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
           Logcat.w("renviTo",tagClasse+" - ERRRO NO SET OFF FIREBASE");
        }
        
    }

    /**
     * Builds the screen: wires the activity's floating buttons, the version banner, the
     * notification bar, the filter rows and the ordering row, restores filter state, records the
     * screen visit, picks a list layout and, when the fragment has not been paused before, starts
     * the loading chain at recuperaAcesso.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ordsers_lista, container, false);
        this.setHasOptionsMenu(true);
        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        
        // Stops any synchronisation the application object is running before this screen starts
        // reading the local store, and clears the product list kept from a previously edited
        // order.
        appGeral = (MyApp) getActivity().getApplicationContext();
        appGeral.cancelarTodasSincronizacoes();

        appGeral.listaOrdserxproMexidoOriginal = null;

        
        SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // When the application object lost any session id, for example after the process was
        // restarted, all five values are reloaded together from preferences, so the queries below
        // never mix restored and in-memory ids.
        if(appGeral.getId_filial()==null||appGeral.getId_safra()==null||appGeral.getId_usuario()==null||appGeral.getId_empresa()==null){
            Logcat.i("renviTo",tagClasse+" - appGeral is null");
            appGeral.setId_filial(sharedpreferences.getString("id_filial",null));
            appGeral.setUsuario_nome(sharedpreferences.getString("usuario_nome",null));
            appGeral.setId_safra(sharedpreferences.getString("id_safra",null));
            appGeral.setId_empresa(sharedpreferences.getString("id_empresa",null));
            appGeral.setId_usuario(sharedpreferences.getString("id_usuario",null));
        }
        
        // Number of days that counts as short term for the "due soon" and "due later" cases in
        // exibeListaResumo; the preference wins and the current static value is kept only when the
        // key was never written.
        MyApp.dias_proximo = sharedpreferences.getInt("dias_curto_prazo", MyApp.dias_proximo);
        
        // The floating button belongs to the activity layout, so it is shared with other screens;
        // it is shown here and fazAcesso may hide it again when the user lacks insert rights.
        fab = (FloatingActionButton)getActivity().findViewById(R.id.fab);
        fab.show();
        // New-order button: resets the detail-screen keys so the next detail screen does not open
        // on the previous order, stops the loading chain, and lets verificaExistenciaOrdemEdicao
        // decide whether to ask about an unfinished draft.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logcat.i("renviTo",tagClasse+" - fab.setOnClickListener");
                SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sharedpreferences.edit();

                editor1.putBoolean("dinamico_produto", false);
                editor1.putBoolean("dinamico", false);
                editor1.putString("id_ordser", null);
                editor1.putString("codigo", null);

                //*********************************************************************************************
                editor1.putBoolean("dashboard_ordser", false);
                editor1.putInt("posicao_vazao_produto", 0);
                //*********************************************************************************************

                editor1.apply();

                // Cancelling before navigation keeps a running step from posting UI work to this
                // fragment while it is in the background.
                cancelarTodosAsk();
                
                Intent abrirTelaHistorico = new Intent(getActivity().getApplicationContext(), OrdserdetActivity.class);
                abrirTelaHistorico.putExtra("novaOrdem",true);
                verificaExistenciaOrdemEdicao();
            }
        });

        // The secondary floating menu of the activity has no role on this screen and is hidden.
        FloatingActionMenu fab2 = (FloatingActionMenu)getActivity().findViewById(R.id.fab2);
        fab2.setVisibility(View.GONE);
        
        lnProgresso = (LinearLayout)view.findViewById(R.id.lnProgresso);
        tvStatusAtualizacao = (TextView)view.findViewById(R.id.tvMensagemProgresso);

        //region LAYOUT TELA PRINCIPAL
        //atualização da versão
        Logcat.i("renviTo",tagClasse+" - teste - CLICK");
        lnAtualizarVersao = (LinearLayout)view.findViewById(R.id.lnAtualizarVersao);
        // Opens the store page for this package when the update banner is tapped, first through a
        // market intent and, if no app handles it, through the web address; nothing happens while
        // the activity's showcaseView is not null.
        lnAtualizarVersao.setOnClickListener(view12 -> {
            Logcat.i("renviTo",tagClasse+" - lnAtualizarVersao - CLICK");
            if (((MainActivity)getActivity()).showcaseView == null){
                try {
                    final String appPackageName = getActivity().getPackageName();
                    try {
                        Logcat.i("renviTo",tagClasse+" - lnAtualizarVersao - CLICK 1");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        Logcat.i("renviTo",tagClasse+" - lnAtualizarVersao - CLICK CATCH");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } catch (Exception e) {
                    Logcat.w("renviTo",tagClasse+" - lnAtualizarVersao setOnClickListener - Erro: "+e.getMessage());
                    if(appGeral != null) {
                        appGeral.gravarErro(tagClasse+" - lnAtualizarVersao setOnClickListener - Erro:\n"+e.getMessage());
                    }
                }
            }
        });
        tvAtualizarVersao = (TextView)view.findViewById(R.id.tvAtualizarVersao);
        //endregion


        //region FILTROS
        //filtros
        lnFiltros = (LinearLayout)view.findViewById(R.id.lnFiltros);
        lnFiltroNotificacao = (LinearLayout)view.findViewById(R.id.lnFiltroNotificacao);
        tvNotificacoes = (TextView)view.findViewById(R.id.tvNotificacoes);

        tvLimpar = (TextView)view.findViewById(R.id.tvLimpar);
        // Drops the notification filter in memory and refreshes the bars; setaOrdensFiltradas then
        // shows the normal filter rows again and reruns the order query once cultures are loaded.
        tvLimpar.setOnClickListener(view13 -> {
            id_notificacao = null;
            id_ordens_filtradas = null;
            codigo_ordens_filtradas = null;

            setaOrdensFiltradas();
        });
        tvAbriNotificao = (TextView)view.findViewById(R.id.tvAbriNotificao);
        // Removes any dialog still registered under the same tag before showing a new one, so two
        // notification dialogs are never stacked; pending transactions are executed first so the
        // lookup sees a dialog added just before.
        tvAbriNotificao.setOnClickListener(view14 -> {
            Logcat.w("renviTo", "MainActivity - onCreate ID NOTIFICACAO="+id_notificacao);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

            getActivity().getSupportFragmentManager().executePendingTransactions();

            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialogNotificacao");
            if (prev != null) {
                ft.remove(prev);
            }

            NotificacaoDialog notificacao = new NotificacaoDialog();
            Bundle dados = new Bundle();
            dados.putString("id_notificacao", id_notificacao);
            notificacao.setArguments(dados);
            notificacao.show(ft, "dialogNotificacao");
        });
        //endregion

        //region CARREGA TELA PRINCIPAL
        tvQtde = (TextView)view.findViewById(R.id.tvQtde);
        tvArea = (TextView)view.findViewById(R.id.tvArea);
        tvAreaPendente = (TextView)view.findViewById(R.id.tvAreaPendente);

        tvExibir = (TextView)view.findViewById(R.id.tvExibir);
        LinearLayout lnSituacao = (LinearLayout)view.findViewById(R.id.lnSituacao);
        // Each filter row opens a picker activity with its own request code, read back in
        // onActivityResult: 1 status, 6 application type, 2 plot, 4 sector, 3 activity type, 5
        // ideres, 7 team and 8 equipment.
        lnSituacao.setOnClickListener(view15 -> {
            Intent indiIntent = new Intent(getActivity(), SituacaoListActivity.class);
            indiIntent.setFlags(0);
            startActivityForResult(indiIntent, 1);
        });

        tvAerter = (TextView)view.findViewById(R.id.tvAerter);
        LinearLayout lnAerter = (LinearLayout)view.findViewById(R.id.lnAerter);
        lnAerter.setOnClickListener(view16 -> {
            Intent indiIntent = new Intent(getActivity(), AereaTerresteListActivity.class);
            indiIntent.setFlags(0);
            startActivityForResult(indiIntent, 6);
        });

        lnTalhao = (LinearLayout)view.findViewById(R.id.lnTalhao);
        tvTalhao = (TextView)view.findViewById(R.id.tvTalhao);
        lnTalhao.setOnClickListener(view17 -> {
            Intent indiIntent = new Intent(getActivity(), QuadralistActivity.class);
            indiIntent.putExtra("id_empresa", appGeral.getId_empresa());
            indiIntent.putExtra("exibirTodos", true);
            indiIntent.setFlags(0);
            startActivityForResult(indiIntent, 2);
        });
        
        LinearLayout lnSetor = (LinearLayout)view.findViewById(R.id.lnSetor);
        tvSetor = (TextView)view.findViewById(R.id.tvSetor);
        lnSetor.setOnClickListener(view18 -> {
            Intent indiIntent = new Intent(getActivity(), SetorlistActivity.class);
            indiIntent.putExtra("id_empresa", appGeral.getId_empresa());
            indiIntent.putExtra("exibirTodos", true);
            indiIntent.setFlags(0);
            startActivityForResult(indiIntent, 4);
        });
        
        LinearLayout lnTipati = (LinearLayout)view.findViewById(R.id.lnTipati);
        tvTipati = (TextView)view.findViewById(R.id.tvTipati);
        lnTipati.setOnClickListener(view19 -> {
            Intent indiIntent = new Intent(getActivity(), TipatilistActivity.class);
            indiIntent.putExtra("id_filial", appGeral.getId_filial());
            indiIntent.putExtra("exibirTodos", true);
            indiIntent.setFlags(0);
            startActivityForResult(indiIntent, 3);
        });

        LinearLayout lnIderes = (LinearLayout)view.findViewById(R.id.lnIderes);
        tvIderes = (TextView)view.findViewById(R.id.tvIderes);
        lnIderes.setOnClickListener(view110 -> {
            Intent indiIntent = new Intent(getActivity(), IdereslistActivity.class);
            indiIntent.putExtra("id_filial", appGeral.getId_filial());
            indiIntent.putExtra("exibirTodos", true);
            indiIntent.putExtra("origem", "Ordem");
            indiIntent.setFlags(0);
            startActivityForResult(indiIntent, 5);
        });

        lnEquipe = (LinearLayout)view.findViewById(R.id.lnEquipe);
        tvEquipe = (TextView)view.findViewById(R.id.tvEquipe);
        lnEquipe.setOnClickListener(view111 -> {
            Intent indiIntent = new Intent(getActivity(), EquipelistActivity.class);
            indiIntent.putExtra("id_filial", appGeral.getId_filial());
            indiIntent.putExtra("exibirTodos", true);
            indiIntent.setFlags(0);
            startActivityForResult(indiIntent, 7);
        });

        lnFrota = (LinearLayout)view.findViewById(R.id.lnFrota);
        tvFrota = (TextView)view.findViewById(R.id.tvFrota);
        // For the equipment filter the click listener is set on the text view, not on the
        // surrounding row as for the other filters.
        tvFrota.setOnClickListener(view112 -> {
            Intent indiIntent = new Intent(getActivity(), EquipamentolistActivity.class);
            indiIntent.putExtra("id_filial", appGeral.getId_filial());
            indiIntent.putExtra("exibirTodos", true);
            indiIntent.setFlags(0);
            startActivityForResult(indiIntent, 8);
        });

        //ORDENAÇÃO
        ordenacao_mip = sharedpreferences.getString("ordenacao_ordser", null);
        LinearLayout lnOrdenacao = (LinearLayout)view.findViewById(R.id.lnOrdenacao);
        // The ordering dialog reports back through setTargetFragment with request code 11; any
        // exception while showing it is ignored.
        lnOrdenacao.setOnClickListener(view113 -> {
            try {
                FragmentHistoricoListaOrdenacao ordenacao = new FragmentHistoricoListaOrdenacao();
                Bundle dados = new Bundle();
                dados.putString("ordenacao", ordenacao_mip);
                dados.putString("origem", "Ordem");
                ordenacao.setArguments(dados);
                ordenacao.setTargetFragment(FragmentOrdsersList.this, 11);
                ordenacao.show(getFragmentManager(), "dialog");
            } catch (Exception e) {}
        });
        //endregion

        situacao = sharedpreferences.getString("situacao_ordser", null);
        // Restores every filter saved by the seta* methods; missing keys give null or position 0,
        // which the seta* methods treat as "no filter".
        situacao_posicao = sharedpreferences.getInt("situacao_pos_ordser", 0);

        aerter = sharedpreferences.getString("aerter_ordser", null);
        aerter_posicao = sharedpreferences.getInt("aerter_pos_ordser", 0);
        
        id_quadra = sharedpreferences.getString("id_quadra_ordser", null);
        descricao_quadra = sharedpreferences.getString("descricao_quadra", null);
        
        id_tipati = sharedpreferences.getString("id_tipati", null);
        descricao_tipati = sharedpreferences.getString("descricao_tipati", null);

        setor = sharedpreferences.getString("setor", null);
        ideres = sharedpreferences.getString("ideres", null);
        
        id_equipe = sharedpreferences.getString("id_equipe_ordserList", null);
        descricao_equipe = sharedpreferences.getString("descricao_equipe_ordserList", null);

        id_equipamento = sharedpreferences.getString("id_equipamento_ordserList", null);
        descricao_equipamento = sharedpreferences.getString("descricao_equipamento_ordserList", null);

        id_notificacao = sharedpreferences.getString("id_notificacao", null);
        id_ordens_filtradas = sharedpreferences.getString("id_ordens_filtradas", null);
        codigo_ordens_filtradas = sharedpreferences.getString("codigo_ordens_filtradas", null);

        // At this point listaCulturas is still null, so these calls only draw the labels and write
        // the values back to preferences; none of them starts a query.
        setaOrdensFiltradas();

        setaSituacao();

        setaAerter();

        setaTalhao();
        
        setaSetor();

        setaTipati();

        setaIderes();
        
        setaEquipe();

        setaEquipamento();

        // The version listener is registered on every view creation; addListenerVersao removes the
        // previous one first.
        addListenerVersao();
        
        // When Firebase has no signed-in user, a sign-in is started with the credentials in the
        // call; its result is only logged and nothing on this screen waits for it.
        if(FirebaseAuth.getInstance() != null) {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            if (auth.getCurrentUser() == null) {
                Logcat.w("renviTo", tagClasse + " - Autenticação no firebase é nula, vai logar ");
                auth.signInWithEmailAndPassword("usuario@mail.example", "PASSWORD_PLACEHOLDER").addOnCompleteListener(getActivity(), task -> {
                    if (task.isSuccessful()) {
                        Logcat.w("renviTo", "FragmentOrdsersList" + "signInWithEmail:success");
                    } else {
                        Logcat.w("renviTo", "FragmentOrdsersList" + "signInWithEmail:failure", task.getException());
                    }
                });
            }

            // Registro de acesso do usuario a tela
            Map<String, Object> user = new HashMap<>();
            // Each view creation writes one visit record to the "useracessos" Firestore collection
            // with the time in milliseconds, the day as dd/MM/yyyy, session ids, the screen name
            // and build number 434; success and failure are only logged.
            user.put("data", new Date().getTime());
            user.put("dataString", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            user.put("id_usuario", appGeral.getId_usuario());
            user.put("nome_usuario", appGeral.getUsuario_nome());
            user.put("email", sharedpreferences.getString("email", null));
            user.put("filial_nomfan", sharedpreferences.getString("filial_nomfan", null));
            user.put("id_filial", appGeral.getId_filial());
            user.put("id_empresa", appGeral.getId_empresa());
            user.put("tela", "ordser");
            user.put("versao", 434);


            // Add a new document with a generated ID
            FirebaseFirestore.getInstance().collection("useracessos")
                    .add(user)
                    .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "DocumentSnapshot written FragmentOrdserList with ID: " + documentReference.getId()))
                    .addOnFailureListener(e -> Logcat.w("renviTo", "Error adding document", e));
        }
        
        //Recycler View
        recyclerview = (RecyclerView)view.findViewById(R.id.rc_quadra);
        // A layout that contains the tvTablet view gets a two-column grid; otherwise the current
        // display rotation decides, a single column at natural rotation and two columns in any
        // other.
        if (view.findViewById(R.id.tvTablet) != null){
            recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        }else {
            WindowManager wm = (WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = wm.getDefaultDisplay();
            if (defaultDisplay.getRotation() == Surface.ROTATION_0) {
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
            } else {
                recyclerview.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
            }
        }
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        //cria as box para uso em todos os locais
        iniciaAzure();

        //se ainda não passou pelo pause
        if(!mPausou) {
            // Only a first creation loads data here; after a pause the view is rebuilt without
            // starting the chain, and onResume decides whether to reload.
            lnProgresso.setVisibility(View.VISIBLE);

            // The notification filter was already copied into the fields above, so clearing the
            // keys keeps this load filtered but stops a later first load from picking up a stale
            // notification.
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("id_notificacao", null);
            editor.putString("id_ordens_filtradas", null);
            editor.putString("codigo_ordens_filtradas", null);
            editor.apply();
            
            // Start of the loading chain; every later step is started by the previous one on the
            // UI thread.
            recuperaAcesso();
        }

        return view;
    }

    /**
     * Opens one ObjectBox box per entity used by this screen; it must run before recuperaAcesso
     * and before any button that queries a box.
     */
    private void iniciaAzure() {
        usuarioBox = ObjectBox.get().boxFor(Usuario.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        conxempBox = ObjectBox.get().boxFor(Conxemp.class);
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        tipatiBox = ObjectBox.get().boxFor(Tipati.class);
        equipeBox = ObjectBox.get().boxFor(Equipe.class);
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        tipequBox = ObjectBox.get().boxFor(Tipequ.class);
        funcionarioBox = ObjectBox.get().boxFor(Funcionario.class);
        ordserxsafxquaBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
        ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);
        ordserxequBox = ObjectBox.get().boxFor(Ordserxequ.class);
        ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);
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
        Logcat.i("renviTo",tagClasse+" - onStop()");
    }

    /**
     * Set in onPause and cleared in onResume; a false value in onCreateView means the view is
     * being built for the first time and must load data itself.
     */
    private boolean mPausou = false;

    /**
     * Clears the menu before inflating so items from the activity or an earlier inflation are not
     * duplicated, recolours the sync title and keeps the new-plot item for fazAcesso.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_ordser, menu);
        SpannableString s = new SpannableString(menu.findItem(R.id.menu_ordser_sincronizar).getTitle());
        // The colour 0xFF000000 is opaque black and is applied as a span over the whole title.
        s.setSpan(new ForegroundColorSpan(0xFF000000), 0, s.length(), 0);
        menu.findItem(R.id.menu_ordser_sincronizar).setTitle(s);
        menu_historico_nova_quadra = menu.findItem(R.id.menu_ordser_nova_quadra);
    }

    /**
     * Access rows of the current user and branch, written by the access task and read by fazAcesso
     * on the UI thread.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();

    /**
     * The sync item clears the detail-screen keys, stops the chain and opens the order detail
     * screen as a new order; the new-plot item opens the plot screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.menu_ordser_sincronizar) {
            cancelarTodosAsk();
            SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = sharedpreferences.edit();

            //*********************************************************************************************
            editor1.putBoolean("dinamico_produto", false);
            editor1.putBoolean("dinamico", false);
            editor1.putString("id_ordser", null);
            editor1.putString("codigo", null);
            editor1.putBoolean("dashboard_ordser", false);
            editor1.putInt("posicao_vazao_produto", 0);
            //*********************************************************************************************

            editor1.apply();

            cancelarTodosAsk();

            Intent selector = new Intent(getActivity().getApplicationContext(), OrdserdetActivity.class);
            selector.putExtra("novaOrdem", true);
            startActivity(selector);
            
        } else if (item.getItemId() == R.id.menu_ordser_nova_quadra){
            Intent quadra = new Intent(getActivity().getApplicationContext(), QuadradetActivity.class);
            startActivity(quadra);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reapplies the action bar icon, and after a pause decides whether to reload: the
     * alterou_ordser flag forces a reload from recuperaCultura, nao_atualizar_historico skips it,
     * and otherwise the version listener is registered again and the data reloaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo",tagClasse+" - onResume()");
        // Saved here so fazAcesso, which can run later from the chain, can tell the activity about
        // the access result.
        activity = (MainActivity)getActivity();
        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // Reloading starts at recuperaCultura, so access rights, user, company config and branch
        // are not read again after a pause; only the lookup tables and orders are.
        if(mPausou) {
            Logcat.i("renviTo", tagClasse + " - retornou do pause()");
            SharedPreferences sharedPreferences1 = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            if(sharedPreferences1.getBoolean("alterou_ordser", false)){
                lnProgresso.setVisibility(View.VISIBLE);
                recuperaCultura();
            }else if(sharedpreferences.getBoolean("nao_atualizar_historico", false)){
            }else {
                Logcat.i("renviTo", tagClasse + " - onResume() - mPausou");
                addListenerVersao();

                lnProgresso.setVisibility(View.VISIBLE);
                recuperaCultura();
            }

            //marca o alterou_ordser como falso para não atualizar novamente caso não seja nenhuma edição
            //isso faz com que atualize apenas quando tenha alterado alguma coisa
            SharedPreferences.Editor editor = sharedPreferences1.edit();
            // Resetting the flag makes the next return reload only if some screen sets it to true
            // again.
            editor.putBoolean("alterou_ordser", false);
            editor.apply();
            mPausou = false;
        }
    }

    @Override
    public void onPause() {
        // Marked before the superclass call so that a view rebuilt while paused already sees the
        // fragment as paused.
        mPausou = true;
        super.onPause();
        Logcat.i("renviTo",tagClasse+" - onPause()");
    }

    /**
     * Stops every chain step and unregisters the version listener so neither touches this fragment
     * after it is destroyed.
     */
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo",tagClasse+" - onDestroy()");
        cancelarTodosAsk();
        if (listenerVersao != null)
            FirebaseDatabase.getInstance().getReference("informacoes/versao").removeEventListener(listenerVersao);
    }

    /**
     * Applies the result of a picker or of the ordering dialog; result code -1 is RESULT_OK, so a
     * cancelled picker changes nothing, while request code 11 is handled whatever the result code
     * is.
     */
    @Override
    public void onActivityResult(int origem, int resultado, Intent data) {
        super.onActivityResult(origem, resultado, data);
        Logcat.i("renviTo",tagClasse+" - Mensagem Recebida: "+origem+" resultCode:"+resultado);

        if (resultado == -1 && origem == 1){
            situacao = data.getStringExtra("situacao");
            situacao_posicao = data.getIntExtra("situacao_posicao",0);
            setaSituacao();
        }else if (resultado == -1 && origem == 2){
            id_quadra = data.getStringExtra("id_quadra");
            descricao_quadra = data.getStringExtra("descricao_quadra");
            setaTalhao();
        }else if (resultado == -1 && origem == 3){
            id_tipati = data.getStringExtra("id_tipati");
            descricao_tipati = data.getStringExtra("descricao_tipati");
            setaTipati();
        }else if (resultado == -1 && origem == 4){
            setor = data.getStringExtra("setor");
            setaSetor();
        }else if (resultado == -1 && origem == 5){
            ideres = data.getStringExtra("ideres");
            setaIderes();
        }else if (resultado == -1 && origem == 6){
            // The application-type picker returns its choice under the same "situacao" and
            // "situacao_posicao" extras as the status picker.
            aerter = data.getStringExtra("situacao");
            aerter_posicao= data.getIntExtra("situacao_posicao",0);
            setaAerter();
        }else if (resultado == -1 && origem == 7){
            id_equipe = data.getStringExtra("id_equipe");
            descricao_equipe = data.getStringExtra("descricao_equipe");
            setaEquipe();
        }else if (resultado == -1 && origem == 8){
            id_equipamento = data.getStringExtra("id_equipamento");
            descricao_equipamento = data.getStringExtra("descricao_equipamento");
            setaEquipamento();
        }else if(origem == 11){
            // The new sort choice is saved so it survives a reload of the view.
            ordenacao_mip = data.getStringExtra("ordenacao");

            SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = sharedpreferences.edit();
            editor1.putString("ordenacao_ordser", ordenacao_mip);
            editor1.apply();

            // A new sort does not change what is loaded, so only the linking and display steps
            // rerun on the lists already in memory.
            if(listaOrdsers != null && listaOrdsers.size() > 0)
                finalizaOrdser();
        }
    }

    /**
     * Draws the application-type label as HTML with the value in bold, using the flagged fromHtml
     * on API 24 and later. A null choice becomes the "todas" text with position 0, and because the
     * position is 0 the query and verificaFiltros both ignore that text.
     */
    private void setaAerter() {
        if (aerter != null){
            tvAerter.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(getString(R.string.sub_classificacao)+":<b> "+aerter, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(getString(R.string.sub_classificacao)+":<b> "+aerter));
        }else {
            aerter = getString(R.string.todas);
            aerter_posicao = 0;
            tvAerter.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(getString(R.string.sub_classificacao)+":<b> " + getString(R.string.todas), Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(getString(R.string.sub_classificacao)+":<b> " + getString(R.string.todas)));
        }

        SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedpreferences.edit();

        editor1.putString("aerter_ordser", aerter);
        editor1.putInt("aerter_pos_ordser", aerter_posicao);
        editor1.apply();

        // Like every seta* method, the order query reruns only when cultures are already loaded;
        // before the chain reaches that step, or when the company has no cultures, a filter change
        // only updates the label and preferences.
        if(listaCulturas != null && listaCulturas.size() > 0)
            recuperaOrdser();
    }

    /**
     * A non-empty list of notification orders swaps the normal filter rows for the notification
     * bar; the bar text is set only when the order codes are non-empty.
     */
    private void setaOrdensFiltradas() {
        if (id_ordens_filtradas != null && !id_ordens_filtradas.isEmpty()){
            lnFiltroNotificacao.setVisibility(View.VISIBLE);
            lnFiltros.setVisibility(View.GONE);
        } else {
            lnFiltroNotificacao.setVisibility(View.GONE);
            lnFiltros.setVisibility(View.VISIBLE);
        }

        if (codigo_ordens_filtradas != null && !codigo_ordens_filtradas.isEmpty()){
            tvNotificacoes.setText(getText(R.string.notificacao)+"/"+getText(R.string.filtros)+": "+codigo_ordens_filtradas);
        }


        if(listaCulturas != null && listaCulturas.size() > 0)
            recuperaOrdser();
    }

    /**
     * Same pattern as setaAerter: a null status becomes the "todas" text with position 0, which
     * means no status filter.
     */
    private void setaSituacao() {
        if (situacao != null){
            tvExibir.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(getString(R.string.situacao_dois_pontos)+"<b> "+situacao, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(getString(R.string.situacao_dois_pontos)+"<b> "+situacao));
        }else {
            situacao = getString(R.string.todas);
            situacao_posicao = 0;
            tvExibir.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(getString(R.string.situacao_dois_pontos)+"<b> "+getString(R.string.todas), Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(getString(R.string.situacao_dois_pontos)+"<b> "+getString(R.string.todas)));
        }

        SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedpreferences.edit();

        editor1.putString("situacao_ordser", situacao);
        editor1.putInt("situacao_pos_ordser", situacao_posicao);
        editor1.apply();

        if(listaCulturas != null && listaCulturas.size() > 0)
            recuperaOrdser();
    }

    private void setaTalhao() {

        if (descricao_quadra != null){
            tvTalhao.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(getString(R.string.talhao_dois_pontos)+"<b> "+descricao_quadra, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(getString(R.string.talhao_dois_pontos)+"<b> "+descricao_quadra));
        }else {
            tvTalhao.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(getString(R.string.talhao_dois_pontos)+"<b> "+getString(R.string.todos), Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(getString(R.string.talhao_dois_pontos)+"<b> "+getString(R.string.todos)));
        }

        SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedpreferences.edit();

        editor1.putString("id_quadra_ordser", id_quadra);
        editor1.putString("descricao_quadra", descricao_quadra);
        editor1.apply();

        if(listaCulturas != null && listaCulturas.size() > 0)
            recuperaOrdser();
    }
    
    /**
     * The sector filter has no id, only the sector text, which verificaFiltros compares with each
     * linked plot's sector.
     */
    private void setaSetor() {

        if (setor != null){
            tvSetor.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(getString(R.string.setor_dois_pontos)+"<b> "+setor, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(getString(R.string.setor_dois_pontos)+"<b> "+setor));
        }else {
            tvSetor.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(getString(R.string.setor_dois_pontos)+"<b> "+getString(R.string.todos), Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(getString(R.string.setor_dois_pontos)+"<b> "+getString(R.string.todos)));
        }

        SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedpreferences.edit();

        editor1.putString("setor", setor);
        editor1.apply();

        if(listaCulturas != null && listaCulturas.size() > 0)
            recuperaOrdser();
    }

    /**
     * Saves the activity type id and description together; queryBuscaOrdser uses the id alone,
     * while verificaFiltros also needs the description to treat the filter as on.
     */
    private void setaTipati() {
        if (descricao_tipati != null){
            tvTipati.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(getString(R.string.tipo_dois_pontos)+"<b> "+descricao_tipati, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(getString(R.string.tipo_dois_pontos)+"<b> "+descricao_tipati));
        }else {
            tvTipati.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(getString(R.string.tipo_dois_pontos)+"<b> "+getString(R.string.todos), Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(getString(R.string.tipo_dois_pontos)+"<b> "+getString(R.string.todos)));
        }

        SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedpreferences.edit();

        editor1.putString("id_tipati", id_tipati);
        editor1.putString("descricao_tipati", descricao_tipati);
        editor1.apply();

        if(listaCulturas != null && listaCulturas.size() > 0)
            recuperaOrdser();
    }

    /**
     * The ideres text is used as is by both queryBuscaOrdser and verificaFiltros.
     */
    private void setaIderes() {
        if (ideres != null){
            tvIderes.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(getString(R.string.ide_res_dois_pontos)+"<b> "+ideres, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(getString(R.string.ide_res_dois_pontos)+"<b> "+ideres));
        }else {
            tvIderes.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(getString(R.string.ide_res_dois_pontos)+"<b> "+getString(R.string.todas), Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(getString(R.string.ide_res_dois_pontos)+"<b> "+getString(R.string.todas)));
        }

        SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedpreferences.edit();

        editor1.putString("ideres", ideres);
        editor1.apply();

        if(listaCulturas != null && listaCulturas.size() > 0)
            recuperaOrdser();
    }
    
    /**
     * The team filter is applied only in memory by verificaFiltros; queryBuscaOrdser does not use
     * it.
     */
    private void setaEquipe() {

        if (descricao_equipe != null){
            tvEquipe.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(getString(R.string.equipe_dois_pontos)+"<b> "+descricao_equipe, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(getString(R.string.equipe_dois_pontos)+"<b> "+descricao_equipe));
        }else {
            tvEquipe.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(getString(R.string.equipe_dois_pontos)+"<b> "+getString(R.string.todos), Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(getString(R.string.equipe_dois_pontos)+"<b> "+getString(R.string.todos)));
        }

        SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedpreferences.edit();

        editor1.putString("id_equipe_ordserList", id_equipe);
        editor1.putString("descricao_equipe_ordserList", descricao_equipe);
        editor1.apply();

        if(listaCulturas != null && listaCulturas.size() > 0)
            recuperaOrdser();
    }

    /**
     * The equipment filter is also only applied in memory, by matching the order's linked
     * equipment rows.
     */
    private void setaEquipamento() {
        if (descricao_equipamento != null){
            tvFrota.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(getString(R.string.frota_dois_pontos)+"<b> "+descricao_equipamento, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(getString(R.string.frota_dois_pontos)+"<b> "+descricao_equipamento));
        }else {
            tvFrota.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(getString(R.string.frota_dois_pontos)+"<b> "+getString(R.string.todos), Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(getString(R.string.frota_dois_pontos)+"<b> "+getString(R.string.todos)));
        }

        SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedpreferences.edit();

        editor1.putString("id_equipamento_ordserList", id_equipamento);
        editor1.putString("descricao_equipamento_ordserList", descricao_equipamento);
        editor1.apply();

        if(listaCulturas != null && listaCulturas.size() > 0)
            recuperaOrdser();
    }

    /**
     * Cancels every chain task that was ever started here; cancel(true) may interrupt a running
     * query, and each step's runnable checks isCancelled so a cancelled step starts no further
     * step. Any exception is logged and the remaining tasks are then left as they are.
     */
    private void cancelarTodosAsk() {
        
        Logcat.i("renviTo",tagClasse+" - cancelarTodosAsk()");
        try {
            if (taskProduto != null) taskProduto.cancel(true);
            if (taskTipequ != null) taskTipequ.cancel(true);
            if (taskEquipamento != null) taskEquipamento.cancel(true);
            if (taskQuadra != null) taskQuadra.cancel(true);
            if (taskSafxqua != null) taskSafxqua.cancel(true);
            if (taskSafxquaxvar != null) taskSafxquaxvar.cancel(true);
            if (taskOrdser != null) taskOrdser.cancel(true);
            if (taskOrdserxsafxqua != null) taskOrdserxsafxqua.cancel(true);
            if (taskOrdserxpro != null) taskOrdserxpro.cancel(true);
            if (taskOrdserxequ != null) taskOrdserxequ.cancel(true);
            if (taskOrdserxexe != null) taskOrdserxexe.cancel(true);
            if (taskTipati != null) taskTipati.cancel(true);
            if (taskEquipe != null) taskEquipe.cancel(true);
            if (taskVariedade != null) taskVariedade.cancel(true);
            if (taskAcesso != null) taskAcesso.cancel(true);
            if (taskUsuario != null) taskUsuario.cancel(true);
            if (taskConxemp != null) taskConxemp.cancel(true);
            if (taskFilial != null) taskFilial.cancel(true);
            if (taskCultura != null) taskCultura.cancel(true);
            if (taskFuncionario != null) taskFuncionario.cancel(true);
        } catch (Exception e) {
            Logcat.i("renviTo",tagClasse+" - cancelarTodosAsk() - Erro: "+e.getMessage());
        }
    }

    /**
     * Executa a task no pool de threads quando disponivel
     * @param asyncTask
     */
    @SuppressLint("NewApi")
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask){
        // Runs the task on the shared thread pool rather than the serial executor, so a chain step
        // is not queued behind unrelated AsyncTasks. If starting the task throws, it is cancelled,
        // an error is recorded and null is returned; callers ignore the returned value.
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else{
                return asyncTask.execute();
            }
        }
        catch (Exception e)
        {
            asyncTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask "+asyncTask.toString());
        }
        return null;
    }

    //region -- ACESSO
    private void recuperaAcesso() {
        // First chain step: loads the access rows, applies them through fazAcesso when there are
        // any, and always goes on to the user step; a query error only hides the progress bar and
        // ends the chain.
        Logcat.w("renviTo",tagClasse+" - recuperaAcesso()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    mListAcesso = queryBuscaAcesso();

                    // Results are handed to the UI thread because fazAcesso and later steps change
                    // views; getActivity() is called from the background thread, so a fragment
                    // already detached from its activity ends the step with the catch below.
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // now on UI thread
                            if(mListAcesso !=null && mListAcesso.size() != 0) {
                                Logcat.w("renviTo",tagClasse+" - Acesso encontrada");
                                fazAcesso();
                            }else{
                                Logcat.w("renviTo",tagClasse+" - Acesso NÃO encontrada");
                            }

                            recuperaUsuario();
                        }
                    });

                } catch (final  Exception e) {
                    Logcat.w("renviTo",tagClasse+" - Erro no recuperaAcesso()\n\n"+ e.getMessage());
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };

        taskAcesso = task;
        runAsyncTask(task);
    }

    /**
     * Returns the live access rows of the current user in the current branch, or null if the query
     * throws, which the caller treats like an empty result.
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaAcesso()  id_usuario: "+appGeral.getId_usuario());

        try {
            return acessoBox
                    .query(Acesso_.id_filial.equal(appGeral.getId_filial()).and(Acesso_.id_usuario.equal(appGeral.getId_usuario())).and(Acesso_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaAcesso() ERRO: "+e.getMessage());
            return null;
        }
    }

    /**
     * Turns the access rows into three static flags and the visibility of the new-plot menu item
     * and the floating button. Three fixed control ids are recognised, each setting one flag; when
     * a control has no row a default applies, and the flags are then saved and passed to the
     * activity.
     */
    private void fazAcesso() {
        
        int planejamento = 0;
        int levantamento = 0;
        int ordser = 0;

        if(mListAcesso != null && mListAcesso.size()>0) {
            for (Acesso a : mListAcesso) {
                if(a.getId_controleacesso() != null) {
                    // First control: edit right sets the planning flag and insert right shows or
                    // hides the new-plot menu item.
                    if (a.getId_controleacesso().equalsIgnoreCase("7F2592F2-8334-4E74-A1F1-B9F447BF87FB")) {
                        MyApp.exibir_planejamento = a.isEdicao();
                        if (menu_historico_nova_quadra != null) {
                            if (a.isInclusao())
                                menu_historico_nova_quadra.setVisible(true);
                            else
                                menu_historico_nova_quadra.setVisible(false);
                        }
                        planejamento = 1;
                    }
                    
                    // Second control: view right sets the survey flag.
                    if (a.getId_controleacesso().equalsIgnoreCase("CA23073F-0922-4010-9D18-5D583DE58F87")) {
                        MyApp.exibir_levantamento = a.isVisualizacao();
                        levantamento = 1;
                    }
                    
                    // Third control: view right sets the order flag and insert right shows or
                    // hides the new-order button.
                    if (a.getId_controleacesso().equalsIgnoreCase("DD904241-F8B8-41C2-BC2C-C0FD1E84F509")) {
                        MyApp.exibir_ordser = a.isVisualizacao();
                        if(fab != null) {
                            if (a.isInclusao())
                                fab.show();
                            else
                                fab.hide();
                        }
                        ordser = 1;
                    }
                }
            }
            
            // Without a row for the first control the new-plot item is hidden, while the planning
            // flag keeps its previous value.
            if (planejamento == 0 && menu_historico_nova_quadra != null)
                menu_historico_nova_quadra.setVisible(false);

            // Without a row for the second control the survey flag becomes the opposite of whether
            // the third control was found: a user with a row only for orders gets false, a user
            // with neither row gets true.
            if (levantamento == 0)
                MyApp.exibir_levantamento = ordser == 1 ? false : true;

            // Without a row for the third control, orders stay visible.
            if (ordser == 0)
                MyApp.exibir_ordser = true;

        }else{
            // Usuario sem nenhuma permissao cadastrada: libera tudo
            MyApp.exibir_planejamento = true;
            MyApp.exibir_levantamento = true;
            MyApp.exibir_ordser = true;

            
            if (menu_historico_nova_quadra != null)
                menu_historico_nova_quadra.setVisible(true);
        }

        //set valores de exibir
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedpreferences.edit();
        // The flags are stored so other screens can read them from preferences as well as from the
        // static fields.
        editor1.putBoolean("exibir_planejamento", MyApp.exibir_planejamento);
        editor1.putBoolean("exibir_levantamento", MyApp.exibir_levantamento);
        editor1.putBoolean("exibir_ordser", MyApp.exibir_ordser);
        editor1.apply();

        if (activity != null)
            activity.fazAcesso();
    }

    //endregion

    //region -- USUARIO
    private void recuperaUsuario() {
        // Second chain step: stops with an alert leading to login when the user row exists and is
        // inactive; a missing user is recorded as an error but the chain goes on to the company
        // config.
        Logcat.w("renviTo",tagClasse+" - recuperaUsuario()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    List<Usuario> listaUsuario = queryBuscaUsuario();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // now on UI thread
                            if(listaUsuario !=null && listaUsuario.size() != 0) {
                                Logcat.w("renviTo",tagClasse+" - Usuario encontrada");
                                SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                                // Only the first matching row is checked; the query matches by id,
                                // so there is at most one per distinct id.
                                if (!listaUsuario.get(0).isAtivo()) {
                                    lnProgresso.setVisibility(View.GONE);
                                    appGeral.gravarErro(tagClasse+" - Usuário desativado "+appGeral.getId_usuario());
                                    mostraAlertProblemaELogin(getResources().getString(R.string.atencao), getResources().getString(R.string.usuario_desativado));
                                }else {
                                    recuperaConxemp();
                                }
                            }else{
                                Logcat.w("renviTo",tagClasse+" - Usuarios NÃO encontradas");
                                appGeral.gravarErro(tagClasse+" - Usuário não econtrado: "+appGeral.getId_usuario());
                                recuperaConxemp();
                            }
                        }
                    });

                } catch (final  Exception e) {

                    appGeral.gravarErro(tagClasse+" Erro no recuperaUsuario()\n\n"+ e.getMessage());
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo",tagClasse+" - Erro no recuperaUsuario()\n\n"+ e.getMessage());
                            lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };

        taskUsuario = task;
        runAsyncTask(task);
    }

    /**
     * Returns an empty list instead of null on failure, so a query error takes the "not found"
     * path and the chain goes on.
     */
    private List<Usuario> queryBuscaUsuario() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaUsuario()  ");
        try {
            return usuarioBox
                    .query(Usuario_.id.equal(appGeral.getId_usuario()).and(Usuario_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaUsuario() ERRO: "+e.getMessage());
            return new ArrayList<>();
        }
    }

    //endregion USUARIO

    //region -- CONXEMP
    private void recuperaConxemp() {
        // Third chain step: uses the company's own config row when one exists and saves it to the
        // application object and preferences, otherwise falls back to the default row.
        Logcat.w("renviTo",tagClasse+" - recuperaConxemp()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    List<Conxemp> listaConxemp = queryBuscaConxemp(appGeral.getId_empresa());

                    getActivity().runOnUiThread(() -> {
                        // Besides cancellation, the runnable also checks that the activity still
                        // exists and is not destroyed before using it.
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            // now on UI thread
                            if(listaConxemp !=null && listaConxemp.size() != 0) {
                                Logcat.w("renviTo",tagClasse+" - Conxemp encontrada");
                                // With several rows for the company, the first one returned is
                                // used.
                                conxemp = listaConxemp.get(0);

                                appGeral.setConxemp(conxemp);
                                saveConxempShared(appGeral.getConxemp());

                                recuperaFilial();
                            }else{
                                Logcat.w("renviTo",tagClasse+" - Conxemps NÃO encontradas");
                                // The fallback step continues the chain itself, so the branch step
                                // is reached through either path.
                                recuperaConxempPadrao();
                            }
                        }
                    });

                } catch (final  Exception e) {

                    appGeral.gravarErro(tagClasse+" Erro no recuperaConxemp()\n\n"+ e.getMessage());
                }
                return null;
            }
        };

        taskConxemp = task;
        runAsyncTask(task);
    }

    /**
     * Copies the config fields used by other screens into preferences and sets the static point
     * distance; the whole object is also stored as JSON under "mConfxemp" so it can be rebuilt
     * with Gson.
     */
    private void saveConxempShared(Conxemp conxemp) {
        SharedPreferences shared = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = shared.edit();
        editor1.putInt("distancia_pontos", conxemp.getDistancia_pontos());
        editor1.putString("nomqua", conxemp.getNomqua());
        editor1.putString("nomvar", conxemp.getNomvar());
        editor1.putString("nomset", conxemp.getNomset());
        editor1.putBoolean("naoenvdadaut", conxemp.isNaoenvdadaut());
        editor1.putBoolean("mododinamico", conxemp.isMododinamico());

        MyApp.distancia_pontos = conxemp.getDistancia_pontos();

        editor1.putString("mConfxemp", new Gson().toJson(conxemp));
        editor1.apply();
    }

    /**
     * Looks up the config row of company id "1"; whether or not it exists, the chain continues
     * with the branch step.
     */
    private void recuperaConxempPadrao() {
        Logcat.w("renviTo",tagClasse+" - recuperaConxempPadrao()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    List<Conxemp> listaConxemp = queryBuscaConxemp("1");

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            // now on UI thread
                            if(listaConxemp !=null && listaConxemp.size() != 0) {
                                Logcat.w("renviTo",tagClasse+" - Conxemp PADRAO encontrada");
                                conxemp = listaConxemp.get(0);
                                appGeral.setConxemp(conxemp);
                                saveConxempShared(appGeral.getConxemp());
                            }else{
                                Logcat.w("renviTo",tagClasse+" - Conxemps PADRAO NÃO encontradas");
                            }
                            recuperaFilial();
                        }

                    });

                } catch (final  Exception e) {

                    appGeral.gravarErro(tagClasse+" Erro no recuperaConxemp()\n\n"+ e.getMessage());
                }
                return null;
            }
        };

        taskConxemp = task;
        runAsyncTask(task);
    }

    /**
     * Returns the live config rows of the given company, or null if the query throws.
     */
    private List<Conxemp> queryBuscaConxemp(String id_empresa) {
        Logcat.w("renviTo",tagClasse+" - queryBuscaConxemp() ");
        try {
            return conxempBox.query(Conxemp_.id_empresa.equal(id_empresa).and(Conxemp_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaConxemp() ERRO: "+e.getMessage());
            return null;
        }
    }

    //endregion CONXEMP

    //region -- FILIAL
    private void recuperaFilial() {
        // Fourth chain step: stores whether the branch is flagged "oficial" and goes on to
        // cultures; a missing branch is recorded as an error and the flag keeps its old value.
        Logcat.w("renviTo",tagClasse+" - recuperaFilial()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    List<Filial> listaFilial = queryBuscaFilial();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            // now on UI thread
                            if(listaFilial !=null && listaFilial.size() != 0) {
                                Logcat.w("renviTo",tagClasse+" - Filial encontrada");
                                SharedPreferences shared = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor1 = shared.edit();
                                editor1.putBoolean("oficial", listaFilial.get(0).isOficial());

                                editor1.apply();
                            }else{
                                Logcat.w("renviTo",tagClasse+" - Filial NÃO encontrada");
                                appGeral.gravarErro(tagClasse+" - Filial não econtrado: "+appGeral.getId_filial());
                            }

                            recuperaCultura();
                        }
                    });

                } catch (final  Exception e) {
                    Logcat.w("renviTo",tagClasse+" - Erro no recuperaFilial()\n\n"+ e.getMessage());
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };

        taskFilial = task;
        runAsyncTask(task);
    }

    /**
     * Matches only by id and does not filter on a deleted flag; returns an empty list on failure.
     */
    private List<Filial> queryBuscaFilial() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaFilial() ");
        try {
            return filialBox
                    .query(Filial_.id.equal(appGeral.getId_filial()))
                    .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaFilial() ERRO: "+e.getMessage());
            return new ArrayList<>();
        }
    }

    //endregion FILIAL

    //region -- CULTURA
    private void recuperaCultura() {
        // Loads the company's cultures; this step is also where onResume restarts the chain, and a
        // non-empty result is what allows the seta* methods to rerun the order query.
        Logcat.w("renviTo",tagClasse+" - recuperaCultura()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    listaCulturas = queryBuscaCultura();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // now on UI thread
                            if(listaCulturas !=null && listaCulturas.size() != 0) {
                                Logcat.w("renviTo",tagClasse+" - Cultura encontrada");
                            }else{
                                Logcat.w("renviTo",tagClasse+" - Culturas NÃO encontradas");
                            }

                            recuperaFuncionario();
                        }
                    });

                } catch (final  Exception e) {
                    Logcat.w("renviTo",tagClasse+" - Erro no recuperaCultura()\n\n"+ e.getMessage());
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };

        taskCultura = task;
        runAsyncTask(task);
    }

    private List<Cultura> queryBuscaCultura() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaCultura() ");
        try {
            return culturaBox
                    .query(Cultura_.id_empresa.equal(appGeral.getId_empresa()).and(Cultura_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaCultura() ERRO: "+e.getMessage());
            return null;
        }
    }

    //endregion    CULTURA

    //region -- FUNCIONARIO
    private void recuperaFuncionario() {
        // Loads the company's employees, which finalizaOrdser links to execution rows by id.
        Logcat.w("renviTo",tagClasse+" - recuperaFuncionario()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    listaFuncionarios = queryBuscaFuncionario();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // now on UI thread
                            if(listaFuncionarios !=null && listaFuncionarios.size() != 0) {
                                Logcat.w("renviTo",tagClasse+" - Funcionario encontrada");

                            }else{
                                Logcat.w("renviTo",tagClasse+" - Funcionarios NÃO encontradas");
                            }

                            recuperaProduto();
                        }
                    });

                } catch (final  Exception e) {
                    Logcat.w("renviTo",tagClasse+" - Erro no recuperaFuncionario()\n\n"+ e.getMessage());
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };

        taskFuncionario = task;
        runAsyncTask(task);
    }

    private List<Funcionario> queryBuscaFuncionario() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaFuncionario() ");
        try {
            return funcionarioBox
                    .query(Funcionario_.id_empresa.equal(appGeral.getId_empresa()).and(Funcionario_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaFuncionario() ERRO: "+e.getMessage());
            return null;
        }
    }

    //endregion    FUNCIONARIO

    //region -- PRODUTOS
    private void recuperaProduto() {
        // Loads the company's products, which finalizaOrdser links to each order's product rows.
        Logcat.w("renviTo",tagClasse+" - recuperaProduto()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    listaProdutos = queryBuscaProduto();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // now on UI thread
                            if(listaProdutos !=null && listaProdutos.size() != 0) {
                                Logcat.w("renviTo",tagClasse+" - Produto encontrada");
                            }else{
                                Logcat.w("renviTo",tagClasse+" - Produtos NÃO encontradas");
                            }

                            recuperaEquipe();
                        }
                    });

                } catch (final  Exception e) {
                    Logcat.w("renviTo",tagClasse+" - Erro no recuperaProduto()\n\n"+ e.getMessage());
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };

        taskProduto = task;
        runAsyncTask(task);
    }

    private List<Produto> queryBuscaProduto() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaProduto() ");
        try {
            return produtoBox
                    .query(Produto_.id_empresa.equal(appGeral.getId_empresa()).and(Produto_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaProduto() ERRO: "+e.getMessage());
            return null;
        }
    }

    //endregion    Produto

    //region -- EQUIPE
    private void recuperaEquipe() {
        // Loads the branch's teams; an empty result makes finalizaOrdser hide the team filter row.
        Logcat.w("renviTo",tagClasse+" - recuperaEquipe()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    listaEquipes = queryBuscaEquipe();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // now on UI thread
                            if(listaEquipes !=null && listaEquipes.size() != 0) {
                                Logcat.w("renviTo",tagClasse+" - Equipe encontrada");
                            }else{
                                Logcat.w("renviTo",tagClasse+" - Equipes NÃO encontradas");
                            }

                            recuperaTipati();
                        }
                    });

                } catch (final  Exception e) {
                    Logcat.w("renviTo",tagClasse+" - Erro no recuperaEquipe()\n\n"+ e.getMessage());
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };

        taskEquipe = task;
        runAsyncTask(task);
    }

    private List<Equipe> queryBuscaEquipe() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaEquipe() ");
        try {
            return equipeBox
                    .query(Equipe_.id_filial.equal(appGeral.getId_filial()).and(Equipe_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaEquipe() ERRO: "+e.getMessage());
            return null;
        }
    }

    //endregion    EQUIPE

    //region -- Tipati
    private void recuperaTipati() {
        // Loads the branch's activity types; when none exist, recuperaTipatiPadrao tries company
        // id "1" instead, and either path goes on to recuperaTipequ.
        Logcat.w("renviTo",tagClasse+" - recuperaTipati()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    listaTipatis = queryBuscaTipati(appGeral.getId_filial());

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // now on UI thread
                            if(listaTipatis !=null && listaTipatis.size() != 0) {
                                Logcat.w("renviTo",tagClasse+" - Tipati encontrada");
                                recuperaTipequ();
                            }else{
                                Logcat.w("renviTo",tagClasse+" - Tipatis NÃO encontradas");
                                recuperaTipatiPadrao();
                            }
                        }
                    });

                } catch (final  Exception e) {
                    Logcat.w("renviTo",tagClasse+" - Erro no recuperaTipati()\n\n"+ e.getMessage());
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };

        taskTipati = task;
        runAsyncTask(task);
    }

    /**
     * Fallback that queries the types stored under branch id "1"; the chain continues even when
     * this also finds nothing.
     */
    private void recuperaTipatiPadrao() {
        Logcat.w("renviTo",tagClasse+" - recuperaTipatiPadrao()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    listaTipatis = queryBuscaTipati("1");

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // now on UI thread
                            if(listaTipatis !=null && listaTipatis.size() != 0) {
                                Logcat.w("renviTo",tagClasse+" - Tipati encontrada");
                            }else{
                                Logcat.w("renviTo",tagClasse+" - Tipatis NÃO encontradas");
                            }
                            recuperaTipequ();
                        }
                    });

                } catch (final  Exception e) {
                    Logcat.w("renviTo",tagClasse+" - Erro no recuperaTipati()\n\n"+ e.getMessage());
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };

        taskTipati = task;
        runAsyncTask(task);
    }

    /**
     * Returns the live activity types of the given branch id, or null if the query throws.
     */
    private List<Tipati> queryBuscaTipati(String idFilial) {
        Logcat.w("renviTo",tagClasse+" - queryBuscaTipati() - id_filial: "+idFilial);
        try {
            return tipatiBox
                    .query(Tipati_.id_filial.equal(idFilial).and(Tipati_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaTipati() ERRO: "+e.getMessage());
            return null;
        }
    }

    //endregion    Tipati

    //region -- Tipequ
    private void recuperaTipequ() {
        // Loads the company's equipment types and then starts the equipment step.
        Logcat.w("renviTo",tagClasse+" - recuperaTipequ()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    listaTipequs = queryBuscaTipequ();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // now on UI thread
                            if(listaTipequs !=null && listaTipequs.size() != 0) {
                                Logcat.w("renviTo",tagClasse+" - Tipequ encontrada");
                            }else{
                                Logcat.w("renviTo",tagClasse+" - Tipequs NÃO encontradas");
                            }

                            recuperaEquipamento();
                        }
                    });

                } catch (final  Exception e) {
                    Logcat.w("renviTo",tagClasse+" - Erro no recuperaTipequ()\n\n"+ e.getMessage());
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };

        taskTipequ = task;
        runAsyncTask(task);
    }

    private List<Tipequ> queryBuscaTipequ() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaTipequ() - id_empresa: "+appGeral.getId_empresa());
        try {
            return tipequBox
                     .query(Tipequ_.id_empresa.equal(appGeral.getId_empresa()).and(Tipequ_.deleted.equal(false)))
                     .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaTipequ() ERRO: "+e.getMessage());
            return null;
        }
    }

    //endregion    Tipequ

    //region -- EQUIPAMENTO
    private void recuperaEquipamento() {
        // Loads the branch's equipment, used for the order-equipment links and for the equipment
        // and implement of execution rows.
        Logcat.w("renviTo",tagClasse+" - recuperaEquipamento()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    listaEquipamentos = queryBuscaEquipamento();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // now on UI thread
                            if(listaEquipamentos !=null && listaEquipamentos.size() != 0) {
                                Logcat.w("renviTo",tagClasse+" - Equipamento encontrada");
                            }else{
                                Logcat.w("renviTo",tagClasse+" - Equipamentos NÃO encontradas");
                            }

                            recuperaVariedade();
                        }
                    });

                } catch (final  Exception e) {
                    Logcat.w("renviTo",tagClasse+" - Erro no recuperaEquipamento()\n\n"+ e.getMessage());
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };

        taskEquipamento = task;
        runAsyncTask(task);
    }

    private List<Equipamento> queryBuscaEquipamento() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaEquipamento() ");
        try {
            return equipamentoBox
                    .query(Equipamento_.id_filial.equal(appGeral.getId_filial()).and(Equipamento_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaEquipamento() ERRO: "+e.getMessage());
            return null;
        }
    }

    //endregion    EQUIPAMENTO

    //region -- VARIEDADE
    private void recuperaVariedade() {
        // Loads the company's varieties, used when a plot row of an order points to a plot-variety
        // record.
        Logcat.w("renviTo",tagClasse+" - recuperaVariedade()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    listaVariedades = queryBuscaVariedade();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // now on UI thread
                            if(listaVariedades !=null && listaVariedades.size() != 0) {
                                Logcat.w("renviTo",tagClasse+" - Variedade encontrada");
                            }else{
                                Logcat.w("renviTo",tagClasse+" - Variedades NÃO encontradas");
                            }

                            recuperaQuadra();
                        }
                    });

                } catch (final  Exception e) {
                    Logcat.w("renviTo",tagClasse+" - Erro no recuperaVariedade()\n\n"+ e.getMessage());
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };

        taskVariedade = task;
        runAsyncTask(task);
    }

    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaVariedade() ");
        try {
            return variedadeBox
                    .query(Variedade_.id_empresa.equal(appGeral.getId_empresa()).and(Variedade_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaVariedade() ERRO: "+e.getMessage());
            return null;
        }
    }

    //endregion    VARIEDADE

    //region -- QUADRA
    private void recuperaQuadra() {
        // Loads the branch's plots, used to link plot rows and execution rows and to build the
        // plot list in setaAdapter.
        Logcat.w("renviTo",tagClasse+" - recuperaQuadra()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    listaQuadras = queryBuscaQuadra();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // now on UI thread
                            if(listaQuadras !=null && listaQuadras.size() != 0) {
                                Logcat.w("renviTo",tagClasse+" - Quadra encontrada");
                            }else{
                                Logcat.w("renviTo",tagClasse+" - Quadras NÃO encontradas");
                            }

                            recuperaSafxqua();
                        }
                    });

                } catch (final  Exception e) {
                    Logcat.w("renviTo",tagClasse+" - Erro no recuperaQuadra()\n\n"+ e.getMessage());
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };

        taskQuadra = task;
        runAsyncTask(task);
    }

    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaQuadra() ");
        try {
            return quadraBox
                    .query(Quadra_.id_filial.equal(appGeral.getId_filial()).and(Quadra_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaQuadra() ERRO: "+e.getMessage());
            return null;
        }
    }

    //endregion    QUADRA

    //region -- SAFXQUA
    private void recuperaSafxqua() {
        // Loads the plot records of the current season; finalizaOrdser reads each one's culture
        // id, so culture lookups depend on this list.
        Logcat.w("renviTo",tagClasse+" - recuperaSafxqua()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    listaSafxquas = queryBuscaSafxqua();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // now on UI thread
                            if(listaSafxquas !=null && listaSafxquas.size() != 0) {
                                Logcat.w("renviTo",tagClasse+" - Safxqua encontrada");
                            }else{
                                Logcat.w("renviTo",tagClasse+" - Safxquas NÃO encontradas");
                            }

                            recuperaSafxquaxvar();
                        }
                    });

                } catch (final  Exception e) {
                    Logcat.w("renviTo",tagClasse+" - Erro no recuperaSafxqua()\n\n"+ e.getMessage());
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };

        taskSafxqua = task;
        runAsyncTask(task);
    }

    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaSafxqua() ");
        try {
            return safxquaBox
                    .query(Safxqua_.id_safra.equal(appGeral.getId_safra()).and(Safxqua_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaSafxqua() ERRO: "+e.getMessage());
            return null;
        }
    }

    //endregion    SAFXQUA

    //region -- SAFXQUAXVAR
    private void recuperaSafxquaxvar() {
        // Loads the season's plot-variety records, the last lookup table before the orders
        // themselves.
        Logcat.w("renviTo",tagClasse+" - recuperaSafxquaxvar()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // now on UI thread
                            if(listaSafxquaxvars !=null && listaSafxquaxvars.size() != 0) {
                                Logcat.w("renviTo",tagClasse+" - Safxquaxvar encontrada");
                            }else{
                                Logcat.w("renviTo",tagClasse+" - Safxquaxvars NÃO encontradas");
                            }

                            recuperaOrdser();
                        }
                    });

                } catch (final  Exception e) {
                    Logcat.w("renviTo",tagClasse+" - Erro no recuperaSafxquaxvar()\n\n"+ e.getMessage());
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };

        taskSafxquaxvar = task;
        runAsyncTask(task);
    }

    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaSafxquaxvar() ");
        try {
            return safxquaxvarBox
                    .query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra()).and(Safxquaxvar_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaSafxquaxvar() ERRO: "+e.getMessage());
            return null;
        }
    }

    //endregion    SAFXQUAXVAR

    //region -- ORDSER
    private void recuperaOrdser() {
        // Loads the orders and goes on through the four child-row steps to finalizaOrdser; the
        // seta* methods start the chain here, so a filter change rereads orders and child rows but
        // not the lookup tables.
        Logcat.w("renviTo",tagClasse+" - recuperaOrdser()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    listaOrdsers = queryBuscaOrdser();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // now on UI thread
                            if(listaOrdsers !=null && listaOrdsers.size() != 0) {
                                Logcat.w("renviTo",tagClasse+" - Ordser encontrada");
                            }else{
                                Logcat.w("renviTo",tagClasse+" - Ordsers NÃO encontradas");
                            }

                            recuperaOrdserxsafxqua();
                        }
                    });

                } catch (final  Exception e) {
                    Logcat.w("renviTo",tagClasse+" - Erro no recuperaOrdser()\n\n"+ e.getMessage());
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };

        taskOrdser = task;
        runAsyncTask(task);
    }

    /**
     * Builds the order query for the current season and branch, leaving out deleted orders and the
     * current user's draft, whose id is "emDigitacao" followed by the branch, season and user ids.
     */
    private List<Ordser> queryBuscaOrdser() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaOrdser() ");
        try {
            // Each optional condition starts as id.notEqual("") and is replaced only when its
            // filter is on, so the and-chain below is built the same way whatever is selected.
            PropertyQueryCondition<Ordser> status = Ordser_.id.notEqual("");
            // Status positions 1 and 2 match the status text exactly and position 3 keeps orders
            // whose planned date is before now; positions 4 and 5 add nothing here and are only
            // applied in exibeListaResumo.
            if(situacao!= null && !situacao.isEmpty() && situacao_posicao != 0){
                Log.w("renviTo",tagClasse+" - queryBuscaOrdser() situacao!=null "+situacao_posicao);
                if(situacao_posicao == 1){
                    status = Ordser_.status.equal("Finalizado");
                }else if (situacao_posicao == 2){
                    status = Ordser_.status.equal("Pendente");
                }else if (situacao_posicao == 3){
                    status = Ordser_.datpre.less(new Date());
                }
            }

            // Positions 1 and 2 match the application type text and 3 and 4 the date type text;
            // here an order with a null field matches neither equal nor, in ObjectBox, necessarily
            // notEqual, while verificaFiltros defaults those nulls.
            PropertyQueryCondition<Ordser> aerterCondition = Ordser_.id.notEqual("");
            if(aerter!= null && !aerter.isEmpty() && aerter_posicao != 0){
                Log.w("renviTo",tagClasse+" - queryBuscaOrdser() aerter!=null "+aerter_posicao);
                if(aerter_posicao == 1){
                    aerterCondition = Ordser_.tipaplagr.equal("Terrestre");
                }else if (aerter_posicao == 2){
                    aerterCondition = Ordser_.tipaplagr.equal("Aérea");
                } else if (aerter_posicao == 3){
                    aerterCondition = Ordser_.tipdatapre.notEqual("Data fixa");
                } else if (aerter_posicao == 4){
                    aerterCondition = Ordser_.tipdatapre.equal("Data fixa");
                }
            }

            // Activity type and ideres are also applied in the query when set; team, equipment,
            // plot and sector are only checked later in verificaFiltros.
            return ordserBox
                    .query(Ordser_.id_safra.equal(appGeral.getId_safra()).and(Ordser_.id_filial.equal(appGeral.getId_filial())).and(Ordser_.deleted.equal(false)).and(Ordser_.id.notEqual("emDigitacao"+appGeral.getId_filial()+appGeral.getId_safra()+appGeral.getId_usuario())).and((id_tipati != null && !id_tipati.isEmpty()) ? Ordser_.id_tipati.equal(id_tipati) : Ordser_.id.notEqual("")).and((ideres != null && !ideres.isEmpty()) ? Ordser_.ideres.equal(ideres) : Ordser_.id.notEqual("")).and(status).and(aerterCondition))
                    .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaOrdser() ERRO: "+e.getMessage());
            return null;
        }
    }

    //endregion ORDSER

    //region -- ORDSERXSAFXQUA
    private void recuperaOrdserxsafxqua() {
        // Loads the plot rows of all orders of the branch and season at once; finalizaOrdser then
        // sorts them out per order.
        Logcat.w("renviTo",tagClasse+" - recuperaOrdserxsafxqua()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    listaOrdserxsafxquas = queryBuscaOrdserxsafxqua();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // now on UI thread
                            if(listaOrdserxsafxquas !=null && listaOrdserxsafxquas.size() != 0) {
                                Logcat.w("renviTo",tagClasse+" - Ordserxsafxqua encontrada");
                            }else{
                                Logcat.w("renviTo",tagClasse+" - Ordserxsafxquas NÃO encontradas");
                            }

                            recuperaOrdserxpro();
                        }
                    });

                } catch (final  Exception e) {
                    Logcat.w("renviTo",tagClasse+" - Erro no recuperaOrdserxsafxqua()\n\n"+ e.getMessage());
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };

        taskOrdserxsafxqua = task;
        runAsyncTask(task);
    }

    /**
     * Returns the live plot rows of the branch and season, or null if the query throws.
     */
    private List<Ordserxsafxqua> queryBuscaOrdserxsafxqua() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaOrdserxsafxqua() ");
        try {
            return ordserxsafxquaBox
                     .query(Ordserxsafxqua_.id_filial.equal(appGeral.getId_filial()).and(Ordserxsafxqua_.id_safra.equal(appGeral.getId_safra())).and(Ordserxsafxqua_.deleted.equal(false)))
                     .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaOrdserxsafxqua() ERRO: "+e.getMessage());
            return null;
        }
    }

    //endregion    ORDSERXSAFXQUA

    //region -- ORDSERXPRO
    private void recuperaOrdserxpro() {
        // Loads the product rows of all orders of the branch and season at once.
        Logcat.w("renviTo",tagClasse+" - recuperaOrdserxpro()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    listaOrdserxpros = queryBuscaOrdserxpro();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // now on UI thread
                            if(listaOrdserxpros !=null && listaOrdserxpros.size() != 0) {
                                Logcat.w("renviTo",tagClasse+" - Ordserxpro encontrada");
                            }else{
                                Logcat.w("renviTo",tagClasse+" - Ordserxpros NÃO encontradas");
                            }

                            recuperaOrdserxequ();
                        }
                    });

                } catch (final  Exception e) {
                    Logcat.w("renviTo",tagClasse+" - Erro no recuperaOrdserxpro()\n\n"+ e.getMessage());
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };

        taskOrdserxpro = task;
        runAsyncTask(task);
    }

    private List<Ordserxpro> queryBuscaOrdserxpro() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaOrdserxpro() ");
        try {
            return ordserxproBox
                     .query(Ordserxpro_.id_filial.equal(appGeral.getId_filial()).and(Ordserxpro_.id_safra.equal(appGeral.getId_safra())).and(Ordserxpro_.deleted.equal(false)))
                     .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaOrdserxpro() ERRO: "+e.getMessage());
            return null;
        }
    }

    //endregion    ORDSERXPRO

    //region -- ORDSERXEQU
    private void recuperaOrdserxequ() {
        // Loads the order-equipment rows of the branch; unlike the other child queries this one is
        // not limited to the current season.
        Logcat.w("renviTo",tagClasse+" - recuperaOrdserxequ()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    listaOrdserxequs = queryBuscaOrdserxequ();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // now on UI thread
                            if(listaOrdserxequs !=null && listaOrdserxequs.size() != 0) {
                                Logcat.w("renviTo",tagClasse+" - Ordserxequ encontrada");
                            }else{
                                Logcat.w("renviTo",tagClasse+" - Ordserxequs NÃO encontradas");
                            }

                            recuperaOrdserxexe();
                        }
                    });

                } catch (final  Exception e) {
                    Logcat.w("renviTo",tagClasse+" - Erro no recuperaOrdserxequ()\n\n"+ e.getMessage());
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };

        taskOrdserxequ = task;
        runAsyncTask(task);
    }

    /**
     * Returns the live order-equipment rows of the branch, or null if the query throws.
     */
    private List<Ordserxequ> queryBuscaOrdserxequ() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaOrdserxequ() ");
        try {
            return ordserxequBox
                    .query(Ordserxequ_.id_filial.equal(appGeral.getId_filial()).and(Ordserxequ_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaOrdserxequ() ERRO: "+e.getMessage());
            return null;
        }
    }

    //endregion    ORDSERXEQU

    //region -- ORDSERXEXE
    private void recuperaOrdserxexe() {
        // Last child step; its runnable calls finalizaOrdser, which links everything and shows the
        // list.
        Logcat.w("renviTo",tagClasse+" - recuperaOrdserxexe()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    listaOrdserxexes = queryBuscaOrdserxexe();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // now on UI thread
                            if(listaOrdserxexes !=null && listaOrdserxexes.size() != 0) {
                                Logcat.w("renviTo",tagClasse+" - Ordserxexe encontrada");
                            }else{
                                Logcat.w("renviTo",tagClasse+" - Ordserxexes NÃO encontradas");
                            }

                            finalizaOrdser();
                        }
                    });

                } catch (final  Exception e) {
                    Logcat.w("renviTo",tagClasse+" - Erro no recuperaOrdserxexe()\n\n"+ e.getMessage());
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };

        taskOrdserxexe = task;
        runAsyncTask(task);
    }

    /**
     * Returns the live execution rows of the branch and season, or null if the query throws.
     */
    private List<Ordserxexe> queryBuscaOrdserxexe() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaOrdserxexe() ");
        try {
            return ordserxexeBox
                    .query(Ordserxexe_.id_filial.equal(appGeral.getId_filial()).and(Ordserxexe_.id_safra.equal(appGeral.getId_safra())).and(Ordserxexe_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaOrdserxexe() ERRO: "+e.getMessage());
            return null;
        }
    }

    //endregion    ORDSERXEXE

    private void finalizaOrdser(){
        Logcat.w("renviTo",tagClasse+" - finalizaOrdser()");

        // Attaches each order's child rows by id_ordser, scanning every child list once per order.
        // Null lists become empty ones, so a later rerun from the ordering dialog works without a
        // new query. A null status is treated as not finalized.
        for (Ordser ordser : listaOrdsers == null ? new ArrayList<Ordser>() : listaOrdsers) {
            // Team and activity type are looked up by id in the lists loaded earlier and attached
            // to the order object.
            ordser.setEquipe(MyApp.AchaEquipe(listaEquipes, ordser.getId_equipe()));

            ordser.setTipati(MyApp.AchaTipati(listaTipatis, ordser.getId_tipati()));

            List<Ordserxsafxqua> listOxs = new ArrayList<>();
            Double area = 0.0;

            if (listaOrdserxsafxquas == null)
                listaOrdserxsafxquas = new ArrayList<>();

            for (Ordserxsafxqua o : listaOrdserxsafxquas) {
                // Plot rows are matched to the order id ignoring case, whereas the equipment,
                // product and execution rows below use an exact comparison.
                if(o.getId_ordser() != null && o.getId_ordser().equalsIgnoreCase(ordser.getId())){

                    // Each plot row gets its plot, its plot record and, through that record's
                    // culture id, its culture.
                    o.setQuadra(Quadra.recuperaList(listaQuadras, o.getId_quadra()));
                    o.setSafxqua(Safxqua.recuperaList(listaSafxquas, o.getId_safxqua()));
                    o.getSafxqua().setCultura(Cultura.recuperaList(listaCulturas, o.getSafxqua().getId_cultura()));
                    

                    // Variety and plot-variety objects are attached only to rows that point to a
                    // plot-variety record.
                    if (o.getId_safxquaxvar() != null) {

                        o.setVariedade(Variedade.recuperaList(listaVariedades, o.getId_variedade()));
                        o.setSafxquaxvar(Safxquaxvar.recuperaList(listaSafxquaxvars, o.getId_safxquaxvar()));
                    }
                    area += o.getArea();
                    listOxs.add(o);
                }
            }

            // The sort uses the plot row type's own compareTo.
            Collections.sort(listOxs);
            
            ordser.setListOrdserxsafxqua(listOxs);

            List<Ordserxequ> listOxe = new ArrayList<>();

            if (listaOrdserxequs == null)
                listaOrdserxequs = new ArrayList<>();

            for (Ordserxequ oe: listaOrdserxequs) {

                if(oe.getId_ordser() != null && oe.getId_ordser().equals(ordser.getId())) {
                    oe.setEquipamento(Equipamento.recuperaList(listaEquipamentos, oe.getId_equipamento()));
                    listOxe.add(oe);
                }
            }
            ordser.setListOrdserxequ(listOxe);

            List<Ordserxpro> listOxr = new ArrayList<>();

            if (listaOrdserxpros == null)
                listaOrdserxpros = new ArrayList<>();

            for (Ordserxpro op: listaOrdserxpros) {
                if(op.getId_ordser() != null && op.getId_ordser().equals(ordser.getId())) {
                    op.setProduto(Produto.recuperaList(listaProdutos, op.getId_produto()));
                    listOxr.add(op);
                }
            }
            ordser.setListOrdserxpro(listOxr);

            // The order total is the sum of its product rows' values, skipping null values: rows
            // of 120.5, null and 30.0 give 150.5, and an order with no products gets 0.0.
            ordser.setValtot(StreamSupport.stream(ordser.getListOrdserxpro()).filter(o -> o.getValtot() != null).collect(Collectors.summarizingDouble(Ordserxpro::getValtot)).getSum());


            List<Ordserxexe> listOxex = new ArrayList<>();
            
            if (listaOrdserxexes == null)
                listaOrdserxexes = new ArrayList<>();
            
            for (Ordserxexe e: listaOrdserxexes) {

                if(e.getId_ordser() != null && e.getId_ordser().equals(ordser.getId())) {

                    e.setQuadra(Quadra.recuperaList(listaQuadras, e.getId_quadra()));
                    e.setSafxqua(Safxqua.recuperaList(listaSafxquas, e.getId_safxqua()));
                    
                    if (e.getId_safxquaxvar() != null) {

                        e.setVariedade(Variedade.recuperaList(listaVariedades, e.getId_variedade()));
                        e.setSafxquaxvar(Safxquaxvar.recuperaList(listaSafxquaxvars, e.getId_safxquaxvar()));
                    }

                    // Equipment, implement and employee are attached only when the execution row
                    // holds their id; the implement is looked up in the same equipment list.
                    if(e.getId_equipamento() != null)
                        e.setEquipamento(Equipamento.recuperaList(listaEquipamentos, e.getId_equipamento()));
                    
                    if(e.getId_implemento() != null)
                        e.setImplemento(Equipamento.recuperaList(listaEquipamentos, e.getId_implemento()));
                    
                    if(e.getId_funcionario() != null)
                        e.setFuncionario(Funcionario.recuperaList(listaFuncionarios, e.getId_funcionario()));

                    listOxex.add(e);
                }
            }

            ordser.setListOrdserxexe(listOxex);

            if (ordser.getDatpre() != null){
                // Whole days between the planned date and now, truncated toward zero by long
                // division by 86,400,000 ms.
                Long diferenca = ((new Date(ordser.getDatpreLong()).getTime()) - (new Date().getTime()))/(1000*3600*24);
                // Past dates are shifted by -1 and then +1, future ones by +1 and +1. Planned 3.5
                // days ahead gives 3 and then 5; 2.5 days ago gives -2 and stays -2; 10 hours ago
                // gives 0 and then 2. The value set here is never 0 or 1, so exibeListaResumo's
                // "late" case needs a planned date at least a full day in the past.
                ordser.setDias_previsao((diferenca < 0 ? diferenca - 1 : diferenca + 1) + 1);
            }
            // A finished order counts its whole area as executed, so it adds nothing to the
            // pending area in exibeListaResumo.
            if ("Finalizado".equals(ordser.getStatus())){
                ordser.setAreexe(ordser.getAretot());
                ordser.setArea_total_executada(ordser.getAretot());
            }
        }

        setaAdapter();
        // setaAdapter only needs the plot records, while exibeListaResumo needs the orders, so
        // only the second is skipped when the order query failed.
        if (listaOrdsers != null)
            exibeListaResumo();

        // The team and equipment filter rows are hidden when there is nothing to filter by; they
        // are never shown again within this view.
        if (listaEquipes == null || listaEquipes.size() == 0) {
            lnEquipe.setVisibility(View.GONE);
        }

        if (listaOrdserxequs == null || listaOrdserxequs.size() == 0) {
            lnFrota.setVisibility(View.GONE);
        }
    }
    
    /**
     * Prepares the plot records for later use: each active record, or every record when
     * MyApp.mosdes is set, gets a cloned copy of its plot and its last-visit time, and the plots
     * are gathered into a list sorted by name.
     */
    private void setaAdapter(){

        Logcat.w("renviTo",tagClasse+" - setaAdapter()");

        if (listaSafxquas != null){

            if (listaTipatis != null && listaTipatis.size() > 0) {
                List<Tipati> lista = new ArrayList<>();
                lista.add(null);
                lista.addAll(listaTipatis);
            }

            List<Quadra> listaQuadra = new ArrayList<>();
            listaQuadra.add(null);

            for (Safxqua s:listaSafxquas)
                if (MyApp.mosdes || s.isAtivo()) {
                    // The plot is cloned so later changes to it do not affect the shared list used
                    // by finalizaOrdser.
                    s.setQuadra(MyApp.clone(Quadra.recuperaList(listaQuadras,s.getId_quadra())));

                    // Quadras com separacao de variedades
                    if (s.isSepvar()) {
                        // For records split by variety, one clone of the record is made per
                        // matching plot-variety record, carrying that variety and its own
                        // last-visit date.
                        if (listaSafxquaxvars != null && listaSafxquaxvars.size()>0) {
                            for (Safxquaxvar a: listaSafxquaxvars)
                                if(a.getId_safxqua().equals(s.getId())){
                                    Safxqua clone = MyApp.clone(s);
                                    clone.setVariedade(Variedade.recuperaList(listaVariedades, a.getId_variedade()));
                                    clone.setDatultvisfinDate(null);
                                    // The last-visit time is stored in milliseconds, or -1 when
                                    // there was no visit, so every record has a comparable number.
                                    if (a.getDatultvisfin() != null) {
                                        clone.setData_ultalt(a.getDatultvisfin().getTime());
                                        clone.setDatultvisfinDate(a.getDatultvisfin());
                                    }
                                    else
                                        clone.setData_ultalt(-1);
                                    clone.setSafxquaxvar(a);
                                }
                        }
                    } else {
                        if (s.getDatultvisfin() != null) 
                            s.setData_ultalt(s.getDatultvisfin().getTime());
                        else 
                            s.setData_ultalt(-1);
                    }
                    // Quadra sorting is driven by a static mode, set to "nome" before the plot
                    // list is sorted.
                    Quadra.setTipoOrdenacao("nome");
                    listaQuadra.add(s.getQuadra());
                }
            
            // The list starts with a null element; any exception thrown while sorting is logged
            // and the list stays unsorted.
            if (listaQuadra.size() > 0) {
                try {
                    Collections.sort(listaQuadra);
                } catch (Exception e) {
                    Logcat.i("renviTo",tagClasse+" - exceção ordem:" + e.getMessage());
                }
            }

            getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        }
    }
    
    /**
     * Decides in memory whether an order passes the current filters. A notification filter
     * replaces all the others; otherwise plot or sector, approval, activity type, ideres, team,
     * equipment and application type must all pass, and each check runs only while the earlier
     * ones passed.
     */
    private boolean verificaFiltros(Ordser ordser) {
        boolean ok = false;
        
        // The stored notification value is a single string and the order passes when its id occurs
        // anywhere inside it.
        if (id_ordens_filtradas != null && !id_ordens_filtradas.isEmpty()){
            ok = id_ordens_filtradas.contains(ordser.getId());
        } else {
            //Quadra
            ok = (id_quadra == null || id_quadra.isEmpty() || descricao_quadra == null || descricao_quadra.isEmpty()) ? (setor != null ? false : true) : false;
            // With a plot filter (id and description both non-empty) the order passes when one of
            // its plot rows has that plot id, and the sector is not checked at all. Without a plot
            // filter but with a sector "S2", it passes when a linked plot's sector equals "S2".
            // With neither it passes straight away.
            if (!ok && id_quadra != null && !id_quadra.isEmpty() && descricao_quadra != null && !descricao_quadra.isEmpty()){
                if (ordser.getListOrdserxsafxqua() != null){
                    for (Ordserxsafxqua oxs: ordser.getListOrdserxsafxqua()) {
                        if (oxs.getId_quadra().equals(id_quadra)){
                            ok = true;
                            break;
                        }
                    }
                }
            }
            else if (!ok && setor != null) {
                if (ordser.getListOrdserxsafxqua() != null){
                    for (Ordserxsafxqua oxs: ordser.getListOrdserxsafxqua()) {
                        if (oxs.getQuadra() != null && oxs.getQuadra().getSetor() != null && oxs.getQuadra().getSetor().equals(setor)){
                            ok = true;
                            break;
                        }
                    }
                }
            }
            
            //Aprovado
            if (ok && conxemp != null && conxemp.isExiaprordser()){
                // When the company config asks for approved orders only, an order passes only with
                // approval status "Aprovado".
                ok = ordser.getStatusApr() != null && ordser.getStatusApr().equals("Aprovado") ? true : false;
            }
            
            //Tipati
            if (ok) {
                // The activity type filter counts only when both id and description are set;
                // ideres only needs to be non-null and must equal the order's value.
                ok = id_tipati == null || id_tipati.isEmpty() || descricao_tipati == null || descricao_tipati.isEmpty() ? true : ordser.getId_tipati().equals(id_tipati);
                if (ok)
                    ok = ideres == null || ordser.getIderes() != null && ordser.getIderes().equals(ideres);
            }
            
            // Equipe
            if (ok)
                ok = id_equipe == null || id_equipe.isEmpty() || descricao_equipe == null || descricao_equipe.isEmpty() ? true : ordser.getId_equipe() != null && ordser.getId_equipe().equals(id_equipe);
            
            // Equipamento
            if (ok) {
                // With an equipment filter the order passes when any of its equipment rows has
                // that equipment id.
                ok = id_equipamento == null || id_equipamento.isEmpty() || descricao_equipamento == null || descricao_equipamento.isEmpty() ? true : false;
                if (!ok)
                    if (ordser.getListOrdserxequ() != null) {
                        for (Ordserxequ o : ordser.getListOrdserxequ()) {
                            if (o.getId_equipamento() != null && o.getId_equipamento().equals(id_equipamento)) {
                                ok = true;
                                break;
                            }
                        }
                    }
            }
            
            // Aerter
            if (ok) {
                // A null application type counts as "Terrestre" and a null date type as "Data
                // fixa": with position 2, an order with no application type is treated as ground
                // and fails.
                ok = aerter_posicao == 0 ? true :
                        aerter_posicao == 2 && (ordser.getTipaplagr() == null ? "Terrestre" : ordser.getTipaplagr()).equals("Aérea") ||
                        aerter_posicao == 1 && (ordser.getTipaplagr() == null ? "Terrestre" : ordser.getTipaplagr()).equals("Terrestre") ||
                        aerter_posicao == 3 && !(ordser.getTipdatapre() == null ? "Data fixa" : ordser.getTipdatapre()).equals("Data fixa") ||
                        aerter_posicao == 4 && (ordser.getTipdatapre() == null ? "Data fixa" : ordser.getTipdatapre()).equals("Data fixa") ;
            }
        }
        
        return ok;
    }

    /**
     * Builds the visible list from the loaded orders: picks the status case by situacao_posicao,
     * applies verificaFiltros, sorts by the saved choice, shows count, total area and pending
     * area, and binds a new adapter with its click handler.
     */
    private void exibeListaResumo() {
        Logcat.w("renviTo",tagClasse+" - exibeListaResumo()");
        if(listaOrdsers != null) {
            Logcat.i("renviTo",tagClasse+" - exibeListaResumo() - Qtde:"+listaOrdsers.size());
            Logcat.i("renviTo",tagClasse+" - exibeListaResumo() - situacao:"+situacao);
            Logcat.i("renviTo",tagClasse+" - exibeListaResumo() - id_quadra:"+(id_quadra == null ? "nulo" : id_quadra));
            Logcat.i("renviTo",tagClasse+" - exibeListaResumo() - setor:"+(setor == null ? "nulo" : setor));
            Logcat.i("renviTo",tagClasse+" - exibeListaResumo() - id_tipati:"+(id_tipati == null ? "nulo" : id_tipati));

            List<Ordser> lista = new ArrayList<>();
            
            // Each kept order is cloned, so the adapter's list never shares objects with
            // listaOrdsers.
            switch (situacao_posicao) {
                //Todas
                case 0:
                // Position 0 and any value without its own case keep every order that passes the
                // filters.
                default: {
                    for (Ordser o : listaOrdsers) {
                        if (verificaFiltros(o))
                            lista.add(MyApp.clone(o));
                    }
                    break;
                }
                //Finalizadas
                case 1: {
                    // Finished means a status equal to "Finalizado".
                    for (Ordser o : listaOrdsers) {
                        boolean ok = o.getStatus() != null && o.getStatus().equals("Finalizado");
                        if (ok) {
                            ok = verificaFiltros(o);
                            if (ok)
                                lista.add(MyApp.clone(o));
                        }
                    }
                    break;
                }
                //Pendentes
                case 2: {
                    // Pending means any status other than "Finalizado", including null, so it is
                    // broader than the "Pendente" condition the query applies for the same
                    // position.
                    for (Ordser o : listaOrdsers) {
                        boolean ok = o.getStatus() == null || !o.getStatus().equals("Finalizado");
                        if (ok) {
                            ok = verificaFiltros(o);
                            if (ok)
                                lista.add(MyApp.clone(o));
                        }
                    }
                    break;
                }
                //Em atraso
                case 3: {
                    // Late means an unfinished order with a negative day count or none at all.
                    for (Ordser o : listaOrdsers) {
                        boolean ok = o.getDias_previsao() == null || o.getDias_previsao() < 0;
                        if (ok) {
                            ok = o.getStatus() == null || !o.getStatus().equals("Finalizado");
                            if (ok) {
                                ok = verificaFiltros(o);
                                if (ok)
                                    lista.add(MyApp.clone(o));
                            }
                        }
                    }
                    break;
                }
                //A vencer dentro do curto prazo
                case 4: {
                    // With dias_proximo 7, an unfinished order 5 days ahead lands here and one 9
                    // days ahead in case 5; orders without a day count pass the late, due-soon and
                    // due-later cases alike.
                    for (Ordser o : listaOrdsers) {
                        boolean ok = o.getDias_previsao() == null || o.getDias_previsao() > 0 && o.getDias_previsao() <= (MyApp.dias_proximo);
                        if (ok) {
                            ok = o.getStatus() == null || !o.getStatus().equals("Finalizado");
                            if (ok) {
                                ok = verificaFiltros(o);
                                if (ok)
                                    lista.add(MyApp.clone(o));
                            }
                        }
                    }
                    break;
                }
                //A vencer apos o curto prazo
                case 5: {
                    for (Ordser o : listaOrdsers) {
                        boolean ok = o.getDias_previsao() == null || o.getDias_previsao() > 0 && o.getDias_previsao() > (MyApp.dias_proximo);
                        if (ok) {
                            ok = o.getStatus() == null || !o.getStatus().equals("Finalizado");
                            if (ok) {
                                ok = verificaFiltros(o);
                                if (ok)
                                    lista.add(MyApp.clone(o));
                            }
                        }
                    }
                    break;
                }
            }

            // ORDENAÇÃO
            if(ordenacao_mip != null && ordenacao_mip.equals("Data crescente")){
                // The sort key is the finish date when it is set and non-zero, else the planned
                // date, else 0, so undated orders sort first in ascending order.
                lista = StreamSupport
                        .stream(lista)
                        .sorted(Comparators.comparing(o -> (o.getDatfinLong() == null || o.getDatfinLong() == 0) ? ((o.getDatpreLong() == null ? 0 : o.getDatpreLong())) : o.getDatfinLong()))
                        .collect(Collectors.toList());

            }else if(ordenacao_mip != null && ordenacao_mip.equals("Data decrescente")){
                lista = StreamSupport
                        .stream(lista)
                        .sorted(Comparators.comparing(o -> (o.getDatfinLong() == null || o.getDatfinLong() == 0) ? ((o.getDatpreLong() == null ? 0 : o.getDatpreLong())) : o.getDatfinLong()))
                        .collect(Collectors.toList());

                // For the descending choice, the date-keyed sort is followed by Collections.sort
                // with reverseOrder, which orders the list by the reverse of Ordser's own
                // compareTo.
                Collections.sort(lista,Collections.reverseOrder());
            }

            //region SET RESUMO DA TELA
            tvQtde.setText(getString(R.string.qtde_doispontos) + " "+ lista.size());
            // Total area sums aretot over the visible orders only, so it follows the filters.
            Double area = StreamSupport.stream(lista).collect(Collectors.summarizingDouble(Ordser::getAretot)).getSum();
            int decimais_area = 2;
            // Decimal places come from the company config, with 2 used when there is no config or
            // it holds 0.
            decimais_area = (conxemp == null || conxemp.getQuadecha() == 0) ? decimais_area : conxemp.getQuadecha();
            tvArea.setText(getString(R.string.total_doispontos) + " "+ MyApp.formatNumeroCasas(decimais_area).format(area)+" ha");
            // Pending area is total minus executed area: 100 ha total with 60 ha executed shows 40
            // ha.
            Double areaPendente = area - StreamSupport.stream(lista).collect(Collectors.summarizingDouble(Ordser::getAreexe)).getSum();
            tvAreaPendente.setText(getString(R.string.pend_dois_pontos) + " "+ MyApp.formatNumeroCasas(decimais_area).format(areaPendente)+" ha");
            //endregion

            // Recycler View
            adapterList = new OrdserListAdapter(getActivity().getApplicationContext(), lista, decimais_area);
            // A new adapter is built on every call, so its click handler below is attached again
            // each time.
            recyclerview.setAdapter(adapterList);

            //region ONITEMCLICK ORDEM
            //evento de clique do recyclerView
            adapterList.SetOnItemClickListener(new OrdserListAdapter.OnItemClickListener() {
                // Writes the tapped order's id and code for the detail screen, stops the chain and
                // opens the order detail; any exception, such as a detached fragment, is ignored.
                @Override
                public void onItemClick(int position) {
                    try {
                        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = sharedpreferences.edit();

                        editor1.putString("posicao_tab_ordser", "");
                        editor1.putBoolean("dinamico_produto", false);
                        editor1.putBoolean("dinamico", false);
                        // The order is read from the adapter's own list, whose positions match
                        // what is on screen.
                        editor1.putString("id_ordser", adapterList.lista.get(position).getId());
                        editor1.putString("codigo", adapterList.lista.get(position).getCodigo());
                        editor1.putBoolean("dashboard_ordser", false);

                        //*********************************************************************************************
                        editor1.putInt("posicao_vazao_produto", 0);
                        //*********************************************************************************************

                        editor1.apply();

                        cancelarTodosAsk();
                        
                        // The notification filter is written back because onCreateView clears
                        // these keys on a first load; this way a view rebuilt later still restores
                        // the same filter.
                        SharedPreferences.Editor editor8 = sharedpreferences.edit();
                        editor8.putString("id_ordens_filtradas", id_ordens_filtradas);
                        editor8.putString("id_notificacao", id_notificacao);
                        editor8.putString("codigo_ordens_filtradas", codigo_ordens_filtradas);
                        editor8.apply();

                        Intent ordserDetalhe = new Intent(getActivity().getApplicationContext(), OrdserdetActivity.class);
                        startActivity(ordserDetalhe);
                    } catch (Exception e){

                    }
                }
            });


            // The progress bar is hidden only here and on errors, so it stays visible until the
            // list is bound.
            lnProgresso.setVisibility(View.GONE);
            //endregion
        }
    }

    //region ADD LISTENER VERSAO
    private void addListenerVersao() {
        // Watches the "informacoes/versao" node and shows the update banner when its "atual"
        // number is greater than this build's 434.
        if (FirebaseDatabase.getInstance() != null) {
            // The previous listener is removed first so repeated calls from onCreateView and
            // onResume keep only one registration.
            if (listenerVersao != null)
                FirebaseDatabase.getInstance().getReference("informacoes/versao").removeEventListener(listenerVersao);
            FirebaseDatabase.getInstance().getReference("informacoes/versao").addValueEventListener(listenerVersao = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Logcat.w("renviTo",tagClasse+" - onDataChange VERSAO ");
                    try {
                        if(dataSnapshot.child("atual").getValue() != null) {
                            // A value that is not a number makes parseInt throw; the catch logs
                            // and records the error and leaves the banner as it was.
                            if (434 < Integer.parseInt(dataSnapshot.child("atual").getValue().toString())) {
                                // The banner is shown only when the running version name does not
                                // contain "beta"; it shows the running name with the new version's
                                // name and date.
                                if (dataSnapshot.child("nome").getValue().toString() != null && !"7.4.1".toLowerCase().contains("beta")) {
                                    lnAtualizarVersao.setVisibility(View.VISIBLE);
                                    tvAtualizarVersao.setText(getResources().getString(R.string.atualizar_versao, "7.4.1", dataSnapshot.child("nome").getValue().toString(), dataSnapshot.child("data").getValue().toString()));
                                }
                            } else {
                                // An equal or older published number hides the banner.
                                lnAtualizarVersao.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        Logcat.w("renviTo",tagClasse+" - onDataChange VERSAO - Erro: "+e.getMessage());
                        if(appGeral != null) {
                            appGeral.gravarErro(tagClasse+" - onDataChange VERSAO - Erro:\n"+e.getMessage());
                        }
                    }
                }

                // A cancelled listen is ignored and the banner keeps its state.
                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }
    //endregion

    /**
     * Mostra alerta de informação com botão fazer login
     * @param titulo
     * @param mensagem
     */
    private void mostraAlertProblemaELogin(String titulo, String mensagem) {
        // Shown only while the activity exists and is not destroyed; the dialog is built on the UI
        // thread because it may be called from a chain step.
        if(getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setIcon(R.drawable.ic_alert_circle);
                builder.setTitle(titulo);

                //define a mensagem
                builder.setMessage(Html.fromHtml(mensagem));

                //define um botão como positivo
                builder.setPositiveButton(getResources().getString(R.string.action_ok), (arg0, arg1) -> {
                    // Confirming closes the dialog, stops the chain and opens the login screen;
                    // this fragment is not closed here.
                    arg0.cancel();
                    //cancela as asincronicas
                    cancelarTodosAsk();

                    //abre o LoginActivity
                    Intent login = new Intent(getActivity().getApplicationContext(), LoginActivity.class);

                    startActivity(login);
                });

                //cria o AlertDialog
                AlertDialog alerta = builder.create();

                //Exibe
                alerta.show();
            });
        }
    }

    /**
     * When the current user has a draft order in this branch and season, a three-way dialog is
     * shown; otherwise a new order is started straight away.
     */
    private void verificaExistenciaOrdemEdicao() {
        List<Ordser> listProduto = queryBuscaOrdserDigitacao();

        if (listProduto.size() > 0){
            confirmacaoContinuar().show();
        } else {
            abrirNovaOrdem();
        }
    }

    /**
     * Finds the draft by its fixed id made of "emDigitacao" plus branch, season and user ids, so
     * each user has at most one draft per branch and season.
     */
    private List<Ordser> queryBuscaOrdserDigitacao() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaOrdserDigitacao() ");
        try {
            return ordserBox
                    .query(Ordser_.id_safra.equal(appGeral.getId_safra()).and(Ordser_.id_filial.equal(appGeral.getId_filial())).and(Ordser_.id.equal("emDigitacao"+appGeral.getId_filial()+appGeral.getId_safra()+appGeral.getId_usuario())).and(Ordser_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaOrdserxpro() ERRO: "+e.getMessage());
            return null;
        }
    }

    /**
     * Draft product rows are found by the same draft id in their order id field.
     */
    private List<Ordserxpro> queryBuscaOrdserxproDigitacao() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaOrdserxpro() ");
        try {
            return ordserxproBox
                    .query(Ordserxpro_.id_ordser.equal("emDigitacao"+appGeral.getId_filial()+appGeral.getId_safra()+appGeral.getId_usuario()).and(Ordserxpro_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaOrdserxpro() ERRO: "+e.getMessage());
            return null;
        }
    }

    /**
     * Draft plot rows are found the same way.
     */
    private List<Ordserxsafxqua> queryBuscaOrdserxsafxquaDigitacao() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaOrdserxsafxqua()");
        try {
            return ordserxsafxquaBox
                    .query(Ordserxsafxqua_.id_ordser.equal("emDigitacao"+appGeral.getId_filial()+appGeral.getId_safra()+appGeral.getId_usuario()).and(Ordserxsafxqua_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e){
            Logcat.w("renviTo",tagClasse+" - queryBuscaOrdserxsafxqua() ERRO: "+e.getMessage());
            return null;
        }
    }

    /**
     * The positive button discards the draft and starts a new order, the negative button starts
     * the new-order screen without deleting the draft, and the neutral button just closes the
     * dialog.
     */
    private androidx.appcompat.app.AlertDialog confirmacaoContinuar(){
        return new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.confirmacao_continuar_ordem))
                .setIcon(R.drawable.ic_alert_circle)
                .setPositiveButton(getResources().getString(R.string.descartar_nova), (dialog, whichButton) -> {
                    Logcat.i("renviTo",tagClasse+" - Descartar");
                    excluirOrdemDigitacao();

                })
                .setNegativeButton(getResources().getString(R.string.continuar_ordem), (dialog, whichButton) -> {
                    Logcat.i("renviTo",tagClasse+" - Descartar");
                    abrirNovaOrdem();

                })
                .setNeutralButton(getResources().getString(R.string.cancelar), (dialog, whichButton) -> {
                    dialog.dismiss();

                })
                .create();
    }

    /**
     * Deletes the draft's product rows and plot rows before the draft order itself, then opens the
     * new-order screen; any exception ends the method silently, without opening that screen.
     */
    private void excluirOrdemDigitacao() {
        Logcat.i("renviTo",tagClasse+" - excluirProduto(String key) ");
        try {
            List<Ordserxpro> lista = queryBuscaOrdserxproDigitacao();
            ordserxproBox.remove(lista);

            List<Ordserxsafxqua> listaOrdxqua = queryBuscaOrdserxsafxquaDigitacao();
            ordserxsafxquaBox.remove(listaOrdxqua);

            List<Ordser> listaOrd = queryBuscaOrdserDigitacao();
            ordserBox.remove(listaOrd);

            abrirNovaOrdem();

            Logcat.i("renviTo",tagClasse+"Produto excluido com sucesso!");
        }catch (Exception e){

        }
    }

    /**
     * Opens the screen that starts a new order with the novaOrdem extra set to true.
     */
    private void abrirNovaOrdem() {

        Intent novaOrdem = new Intent(getActivity().getApplicationContext(), OrdemDinamTipatilistActivity.class);
        novaOrdem.putExtra("novaOrdem", true);
        startActivity(novaOrdem);

    }
}
