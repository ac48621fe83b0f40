/*
 * Builds a summary screen for service orders from local ObjectBox data. On view creation it
 * restores session ids and then runs a strictly sequential chain of background loads; each load
 * reads one entity set, scoped by empresa, filial or safra, with deleted rows left out. Each step
 * stores its result in a field and, back on the UI thread, starts the next step only if its own
 * task was not cancelled. After the last link table loads, finalizaOrdser joins everything onto
 * the orders and exibeListaResumo draws a pie chart and a stacked bar chart. Access flags are
 * applied first, and onDestroy cancels every stored task.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.OrdserListAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Agevisfin;
import com.br.renvito.entidade.Bico;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipe_;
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
import com.br.renvito.entidade.Ordserxproexe;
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
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.IndexAxisValueFormatter;
import com.br.renvito.util.ObjectBox;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.clans.fab.FloatingActionMenu;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.FirebaseDatabase;

import io.objectbox.Box;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class FragmentOrdsersResumo extends Fragment {

    private static final String tagClasse = "FragmentOrdsersResumo";
    /**
     * Host activity, cast in onCreateView; fazAcesso calls back into its own fazAcesso once the
     * static access flags are updated.
     */
    private MainActivity activity;
    private PieChart mChartPie;
    private FloatingActionButton fab;
    private OrdserListAdapter adapterList;
    private final List<String> mListExibir = new ArrayList<>();



    /**
     * Set true in onPause and not reset anywhere in this class, so it separates the first view
     * creation from later ones on the same fragment instance.
     */
    private boolean mPausou = false;
    private MyApp appGeral;

    private BarChart chartBarra;
    /**
     * Built in onCreateView only on the first pass. It is hidden on pause or when the charts are
     * done, and dismissed when a load fails or during teardown.
     */
    private ProgressDialog mProgressDialog;

    private Box<Usuario> usuarioBox;
    private Box<Acesso> acessoBox;
    private Box<Ordser> ordserBox;
    private Box<Tipati> tipatiBox;
    private Box<Equipe> equipeBox;
    private Box<Produto> produtoBox;
    private Box<Equipamento> equipamentoBox;
    private Box<Tipequ> tipequBox;
    private Box<Funcionario> funcionarioBox;
    private Box<Ordserxsafxqua> ordserxsafxquaBox;
    private Box<Ordserxpro> ordserxproBox;
    private Box<Ordserxequ> ordserxequBox;
    private Box<Ordserxexe> ordserxexeBox;
    private Box<Cultura> culturaBox;
    private Box<Safxqua> safxquaBox;
    private Box<Quadra> quadraBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Variedade> variedadeBox;


    /**
     * Handles of the chain's tasks, each reassigned when its link starts; cancelarTodosAsk cancels
     * whichever of them are non-null.
     */
    private AsyncTask<Void, Void, Void> taskAgevisfin;
    private AsyncTask<Void, Void, Void> taskCultura;
    private AsyncTask<Void, Void, Void> taskFuncionario;
    private AsyncTask<Void, Void, Void> taskProduto;
    private AsyncTask<Void, Void, Void> taskTipequ;
    private AsyncTask<Void, Void, Void> taskEquipamento;
    private AsyncTask<Void, Void, Void> taskQuadra;
    private AsyncTask<Void, Void, Void> taskSafxqua;
    private AsyncTask<Void, Void, Void> taskSafxquaxvar;
    private AsyncTask<Void, Void, Void> taskOrdser;
    private AsyncTask<Void, Void, Void> taskOrdserxsafxqua;
    private AsyncTask<Void, Void, Void> taskOrdserxpro;
    private AsyncTask<Void, Void, Void> taskOrdserxequ;
    private AsyncTask<Void, Void, Void> taskOrdserxexe;
    private AsyncTask<Void, Void, Void> taskTipati;
    private AsyncTask<Void, Void, Void> taskEquipe;
    private AsyncTask<Void, Void, Void> taskVariedade;
    private AsyncTask<Void, Void, Void> taskAcesso;
    private AsyncTask<Void, Void, Void> taskUsuario;



    /**
     * Results of the load chain, each null until its link runs or when its query throws.
     * finalizaOrdser replaces a null order or link list with an empty one before looping.
     */
    private List<Agevisfin> listaAgevisfins;
    private List<Cultura> listaCulturas;
    private List<Funcionario> listaFuncionarios;
    private List<Produto> listaProdutos;
    private List<Tipequ> listaTipequs;
    private List<Equipamento> listaEquipamentos;
    private List<Quadra> listaQuadras;
    private List<Safxqua> listaSafxquas;
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Ordser> listaOrdsers;
    private List<Ordserxsafxqua> listaOrdserxsafxquas;
    private List<Ordserxpro> listaOrdserxpros;
    private List<Ordserxequ> listaOrdserxequs;
    private List<Ordserxexe> listaOrdserxexes;
    private List<Tipati> listaTipatis;
    private List<Equipe> listaEquipes;
    private List<Variedade> listaVariedades;

    /**
     * Access rows for the current filial and user, overwritten by recuperaAcesso before fazAcesso
     * reads them.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs ExceptionHandler as the process-wide default for uncaught exceptions on any
        // thread without its own handler, replacing whatever default was set before.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", "FragmentOrdsersResumo - onCreate");
        // Firebase accepts this setting only before the database is first used, so a later call
        // throws; the throw is logged here and persistence stays as it was.
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentOrdsersResumo - ERRRO NO SET OFF FIREBASE");
        }

    }

    /**
     * Inflates the layout, records this screen as the start screen, restores session ids if needed
     * and prepares the empty charts. On the first creation it also builds the progress dialog and
     * starts the load chain.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_ordsers_resumo, container, false);
        // Without this flag onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);


        // The cast assumes an AppCompatActivity host; the action bar then shows only the icon
        // drawable and no title text.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        activity = (MainActivity)getActivity();

        // Six display-filter labels in a fixed order; the list is appended to on each view
        // creation.
        mListExibir.add("Todas");
        mListExibir.add("Todas não finalizadas");
        mListExibir.add("Próximas (curto prazo)");
        mListExibir.add("Próximas (longo prazo)");
        mListExibir.add("Vencidas");
        mListExibir.add("Finalizadas");

        appGeral = (MyApp)getActivity().getApplicationContext();
        // One private preferences file holds the session ids, user settings, start screen and the
        // access flag written by fazAcesso.
        SharedPreferences _Preferencias = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor _Editor = _Preferencias.edit();
        // Records this screen as the start screen; apply writes asynchronously, so nothing here
        // waits for disk.
        _Editor.putString("tela_inicial", "FragmentOrdsers");
        _Editor.apply();
        // The current static value is passed as the default, so a missing dias_curto_prazo
        // preference leaves dias_proximo unchanged.
        MyApp.dias_proximo = _Preferencias.getInt("dias_curto_prazo", MyApp.dias_proximo);


        // The FloatingActionMenu is looked up in the activity's layout, not in this fragment's
        // view, and hidden while this screen is shown.
        FloatingActionMenu fabm2 = getActivity().findViewById(R.id.fab2);
        fabm2.setVisibility(View.GONE);

        // Boxes are fetched from the shared ObjectBox store on each view creation and reused by
        // all the queryBusca methods.
        usuarioBox = ObjectBox.get().boxFor(Usuario.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        tipatiBox = ObjectBox.get().boxFor(Tipati.class);
        equipeBox = ObjectBox.get().boxFor(Equipe.class);
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        ObjectBox.get().boxFor(Bico.class);
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        tipequBox = ObjectBox.get().boxFor(Tipequ.class);
        funcionarioBox = ObjectBox.get().boxFor(Funcionario.class);
        ordserxsafxquaBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
        ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);
        ObjectBox.get().boxFor(Ordserxproexe.class);
        ordserxequBox = ObjectBox.get().boxFor(Ordserxequ.class);
        ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);

        // If any of the four session ids is missing, all four plus the user name are reloaded from
        // preferences together. A key absent from preferences sets that value to null, and the
        // later queries then filter on null.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "FragmentOrdsersResumo - appGeral is null");
            appGeral.setId_filial(_Preferencias.getString("id_filial", null));
            appGeral.setUsuario_nome(_Preferencias.getString("usuario_nome", null));
            appGeral.setId_safra(_Preferencias.getString("id_safra", null));
            appGeral.setId_empresa(_Preferencias.getString("id_empresa", null));
            appGeral.setId_usuario(_Preferencias.getString("id_usuario", null));
            // distancia_pontos falls back to 20 when unset; this value and iconHistorico are only
            // reset on this restore path.
            MyApp.distancia_pontos = _Preferencias.getInt("distancia_pontos", 20);
            MyApp.iconHistorico =  R.drawable.ic_view_agenda_white_24dp;
        }

        // Both charts animate along x for 1000 ms and get a white background before they have any
        // data.
        mChartPie = view.findViewById(R.id.chartPie);
        mChartPie.animateX(1000);
        mChartPie.setBackgroundColor(Color.WHITE);
        chartBarra = view.findViewById(R.id.chartBarra);
        chartBarra.animateX(1000);
        chartBarra.setBackgroundColor(Color.WHITE);
        // Legend text size comes from a dimension resource, which getDimension returns in pixels.
        Legend l = mChartPie.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        l.setTextSize(getActivity().getApplicationContext().getResources().getDimension(R.dimen.textsizeGrafico));
        l.setTextColor(Color.BLACK);

        // On the first creation mPausou is false, so the dialog is built and the chain starts.
        // After any onPause, a view recreated on the same instance skips both, and the charts stay
        // without data.
        if (!mPausou) {
            this.mProgressDialog = new ProgressDialog(getActivity());
            this.mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            this.mProgressDialog.setMessage(getResources().getString(R.string.carregando));
            this.mProgressDialog.setCancelable(false);
            // Starts the load chain; all further data work happens inside task callbacks.
            recuperaAcesso();
        }

        return view;

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added by the activity or other fragments before inflating this screen's own
        // menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_ordser, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ShowcaseView showcaseView = ((MainActivity)getActivity()).showcaseView;
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", "FragmentOrdsersResumo - onResume()");
    }

    /**
     * Hides the progress dialog and marks the fragment as paused. The showcase view is hidden and
     * released unless the activity reports FragmentHistorico as its current class.
     */
    @Override
    public void onPause() {
        mProgressDialog.hide();
        mPausou = true;
        super.onPause();
        Logcat.i("renviTo", "FragmentOrdsersResumo - onPause()");


        if (!((MainActivity) getActivity()).mClasseAtual.equals("FragmentHistorico")) {
            Logcat.i("renviTo", "FragmentOrdsersResumo - não é fragmentoHistorico(), vai remover listeners");
            if (((MainActivity) getActivity()).showcaseView != null) {
                ((MainActivity) getActivity()).showcaseView.hide();
                ((MainActivity) getActivity()).showcaseView = null;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", "FragmentOrdsersResumo - onDestroy()");
        // Cancelling here makes every pending UI callback see isCancelled, so no further link of
        // the chain starts after destruction.
        cancelarTodosAsk();
    }

    /**
     * Calls cancel(true) on every task field that is set, which also interrupts a running query
     * thread, then dismisses the dialog if it is showing. Any exception is logged so teardown goes
     * on.
     */
    private void cancelarTodosAsk() {
        Logcat.i("renviTo", "FragmentOrdsersResumo - cancelarTodosAsk()");
        try {
            if (taskAgevisfin != null) taskAgevisfin.cancel(true);
            if (taskCultura != null) taskCultura.cancel(true);
            if (taskFuncionario != null) taskFuncionario.cancel(true);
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
            if (taskAgevisfin != null) taskAgevisfin.cancel(true);
            if (taskTipati != null) taskTipati.cancel(true);
            if (taskEquipe != null) taskEquipe.cancel(true);
            if (taskVariedade != null) taskVariedade.cancel(true);
            if (taskAcesso != null) taskAcesso.cancel(true);
            if (taskUsuario != null) taskUsuario.cancel(true);

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }catch (Exception e) {
            Logcat.i("renviTo", "FragmentOrdsersResumo - cancelarTodosAsk() - Erro: " + e.getMessage());
        }
    }

    /**
     * Runs a task on the shared thread-pool executor where the API level allows, instead of the
     * serial default. If starting throws, as it does for a task already executed, the task is
     * cancelled, an error is recorded through gravarErro and null is returned. Callers in this
     * class ignore the return value.
     */
    @SuppressLint("NewApi")
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> task) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                return task.execute();
        } catch (Exception e) {
            task.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + task.toString());
            return null;
        }

    }

    /**
     * Same dispatch for tasks that return a String, but without a catch, so start-up exceptions
     * reach the caller.
     */
    @SuppressLint("NewApi")
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            return task.execute();

    }

    /**
     * First link: reads the user's access rows in the background, applies them through fazAcesso
     * on the UI thread, then starts recuperaCultura. The task is kept in taskAcesso so
     * cancelarTodosAsk can stop it.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaAcesso() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - recuperaAcesso()");
        taskAcesso = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The query runs on the pool thread; the UI-thread runnable posted next reads
                    // the field after the write.
                    mListAcesso = queryBuscaAcesso();
                    // getActivity() is called from the background thread and returns null once the
                    // fragment is detached; the call then throws, and the catch below ends the
                    // chain.
                    getActivity().runOnUiThread(() -> {
                        // isCancelled is checked when the runnable runs on the UI thread, so a
                        // task cancelled after its query finished still does not start the next
                        // link.
                        if (!isCancelled()) {
                            if (mListAcesso == null || mListAcesso.size() == 0 ) {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Acesso NÃO encontrada");
                            } else {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Acesso encontrada");
                            }
                            // fazAcesso runs before the next load is started, so the permission
                            // flags are set even if a later link fails.
                            fazAcesso();
                            recuperaCultura();
                        }
                    });
                } catch (Exception e) {
                    // A failure here breaks the whole chain: no later link starts. The dialog is
                    // dismissed only while the fragment is still attached.
                    Logcat.w("renviTo", "FragmentOrdsersResumo - Erro no recuperaAcesso()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskAcesso);
    }


    /**
     * Returns the access rows for the current filial and user that are not deleted. Any exception
     * becomes null, which the caller handles like an empty list.
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaAcesso()  id_usuario: " + appGeral.getId_usuario());
        try {
            return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial())
                    .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                    .and(Acesso_.deleted.equal(false)))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaAcesso() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Applies one access-control row to the order screens, stores the resulting flag in
     * preferences and lets the activity refresh its own access state.
     */
    private void fazAcesso() {

        if (mListAcesso != null && mListAcesso.size() > 0) {
            boolean entrou = false;
            for (Acesso acesso : mListAcesso) {
                // Only rows whose id_controleacesso equals this fixed id are acted on. The null
                // check avoids calling equals on a missing id, and when several rows match, the
                // last one processed decides.
                if (acesso.getId_controleacesso() != null && acesso.getId_controleacesso().equals("DD904241-F8B8-41C2-BC2C-C0FD1E84F509")) {
                    // exibir_ordser follows the row's visualizacao permission; the button, when
                    // one is set, is shown or hidden by the inclusao permission.
                    MyApp.exibir_ordser = acesso.isVisualizacao();
                    if (fab != null) {
                        if (acesso.isInclusao()) {
                            fab.show();
                        } else {
                            fab.hide();
                        }
                    }
                    entrou = true;
                }
            }
            // When rows exist but none carries the id, viewing orders is allowed by default.
            if (!entrou) {
                MyApp.exibir_ordser = true;
            }

        } else {
            // With no access rows at all, whether from an empty result or a failed query, the
            // planejamento, levantamento and ordser views are all enabled.
            MyApp.exibir_planejamento = true;
            MyApp.exibir_levantamento = true;
            MyApp.exibir_ordser = true;
        }

        // Only exibir_ordser is written to preferences; the other two flags change in memory only.
        SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        edit.putBoolean("exibir_ordser", MyApp.exibir_ordser);
        edit.apply();

        // Runs after the static flags are updated, so the activity sees the new values.
        activity.fazAcesso();
    }

    /**
     * Second link: loads the culturas of the current empresa into listaCulturas, then continues
     * with recuperaFuncionario. An empty or null result only changes the log line.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaCultura() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - recuperaCultura()");
        taskCultura = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaCulturas = queryBuscaCultura();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaCulturas == null || listaCulturas.size() == 0 ) {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Culturas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Cultura encontrada");
                            }
                            recuperaFuncionario();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentOrdsersResumo - Erro no recuperaCultura()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskCultura);
    }


    /**
     * Scoped by id_empresa rather than filial, with deleted rows excluded; errors return null.
     */
    private List<Cultura> queryBuscaCultura() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaCultura() ");
        try {
            return culturaBox.query(Cultura_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Cultura_.deleted.equal(false)))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaCultura() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Loads the empresa's funcionarios, which finalizaOrdser resolves onto execution rows, then
     * chains to recuperaProduto.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaFuncionario() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - recuperaFuncionario()");
        taskFuncionario = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaFuncionarios = queryBuscaFuncionario();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaFuncionarios == null || listaFuncionarios.size() == 0 ) {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Funcionarios NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Funcionario encontrada");
                            }
                            recuperaProduto();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentOrdsersResumo - Erro no recuperaFuncionario()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskFuncionario);
    }


    private List<Funcionario> queryBuscaFuncionario() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaFuncionario() ");
        try {
            return funcionarioBox.query(Funcionario_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Funcionario_.deleted.equal(false)))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaFuncionario() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Loads the empresa's products for the Ordserxpro rows, then chains to recuperaEquipe.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaProduto() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - recuperaProduto()");
        taskProduto = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaProdutos = queryBuscaProduto();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaProdutos == null || listaProdutos.size() == 0 ) {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Produtos NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Produto encontrada");
                            }
                            recuperaEquipe();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentOrdsersResumo - Erro no recuperaProduto()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskProduto);
    }


    private List<Produto> queryBuscaProduto() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaProduto() ");
        try {
            return produtoBox.query(Produto_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Produto_.deleted.equal(false)))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaProduto() ERRO: " + e.getMessage());
            return null;
        }
    }




    /**
     * Loads equipes for use by MyApp.AchaEquipe in finalizaOrdser; the next link is
     * recuperaTipati.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaEquipe() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - recuperaEquipe()");
        taskEquipe = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaEquipes = queryBuscaEquipe();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaEquipes == null || listaEquipes.size() == 0 ) {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Equipes NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Equipe encontrada");
                            }
                            recuperaTipati();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentOrdsersResumo - Erro no recuperaEquipe()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskEquipe);
    }


    /**
     * Equipes are scoped by filial, unlike the empresa-wide sets loaded before them.
     */
    private List<Equipe> queryBuscaEquipe() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaEquipe() ");
        try {
            return equipeBox.query(Equipe_.id_filial.equal(appGeral.getId_filial())
                    .and(Equipe_.deleted.equal(false)))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaEquipe() ERRO: " + e.getMessage());
            return null;
        }
    }




    /**
     * Loads the activity types of the current filial. The empty and the found branches both
     * continue to recuperaTipequ, so the chain never depends on finding any.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaTipati() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - recuperaTipati()");
        taskTipati = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaTipatis = queryBuscaTipati(appGeral.getId_filial());
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaTipatis == null || listaTipatis.size() == 0 ) {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Tipatis NÃO encontradas");
                                recuperaTipequ();
                            } else {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Tipati encontrada");
                                recuperaTipequ();
                            }
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentOrdsersResumo - Erro no recuperaTipati()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskTipati);
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaTipatiPadrao() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - recuperaTipatiPadrao()");
        taskTipati = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaTipatis = queryBuscaTipati("1");
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaTipatis == null || listaTipatis.size() == 0 ) {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Tipatis NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Tipati encontrada");
                            }
                            recuperaTipequ();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentOrdsersResumo - Erro no recuperaTipati()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskTipati);
    }



    /**
     * Takes the filial as an argument so the caller chooses the scope; deleted rows are excluded
     * and errors return null.
     */
    private List<Tipati> queryBuscaTipati(String id_filial) {
        Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaTipati() - id_filial: " + id_filial);
        try {
            return tipatiBox.query(Tipati_.id_filial.equal(id_filial)
                    .and(Tipati_.deleted.equal(false)))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaTipati() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Loads the empresa's equipment types, then starts recuperaEquipamento.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaTipequ() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - recuperaTipequ()");
        taskTipequ = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaTipequs = queryBuscaTipequ();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaTipequs == null || listaTipequs.size() == 0 ) {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Tipequs NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Tipequ encontrada");
                            }
                            recuperaEquipamento();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentOrdsersResumo - Erro no recuperaTipequ()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskTipequ);
    }


    private List<Tipequ> queryBuscaTipequ() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaTipequ() - id_empresa: " + appGeral.getId_empresa());
        try {
            return tipequBox.query(Tipequ_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Tipequ_.deleted.equal(false)))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaTipequ() ERRO: " + e.getMessage());
            return null;
        }
    }



    /**
     * Loads the filial's equipment; finalizaOrdser resolves both equipment and implement ids of
     * execution rows against this one list. The next link is recuperaVariedade.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaEquipamento() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - recuperaEquipamento()");
        taskEquipamento = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaEquipamentos = queryBuscaEquipamento();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaEquipamentos == null || listaEquipamentos.size() == 0 ) {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Equipamentos NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Equipamento encontrada");
                            }
                            recuperaVariedade();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentOrdsersResumo - Erro no recuperaEquipamento()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskEquipamento);
    }


    private List<Equipamento> queryBuscaEquipamento() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaEquipamento() ");
        try {
            return equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial())
                    .and(Equipamento_.deleted.equal(false)))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaEquipamento() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Loads the empresa's varieties, then starts recuperaQuadra.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaVariedade() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - recuperaVariedade()");
        taskVariedade = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaVariedades = queryBuscaVariedade();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaVariedades == null || listaVariedades.size() == 0 ) {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Variedades NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Variedade encontrada");
                            }
                            recuperaQuadra();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentOrdsersResumo - Erro no recuperaVariedade()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskVariedade);
    }


    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaVariedade() ");
        try {
            return variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Variedade_.deleted.equal(false)))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaVariedade() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Loads the filial's quadras, used for both placement and execution rows, then starts
     * recuperaSafxqua.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaQuadra() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - recuperaQuadra()");
        taskQuadra = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaQuadras = queryBuscaQuadra();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaQuadras == null || listaQuadras.size() == 0 ) {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Quadras NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Quadra encontrada");
                            }
                            recuperaSafxqua();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentOrdsersResumo - Erro no recuperaQuadra()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskQuadra);
    }


    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaQuadra() ");
        try {
            return quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial())
                    .and(Quadra_.deleted.equal(false)))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaQuadra() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Loads Safxqua rows, which, unlike the earlier sets, are scoped by safra; the next link is
     * recuperaSafxquaxvar.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaSafxqua() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - recuperaSafxqua()");
        taskSafxqua = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquas = queryBuscaSafxqua();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaSafxquas == null || listaSafxquas.size() == 0 ) {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Safxquas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Safxqua encontrada");
                            }
                            recuperaSafxquaxvar();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentOrdsersResumo - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskSafxqua);
    }


    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaSafxqua() ");
        try {
            return safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra())
                    .and(Safxqua_.deleted.equal(false)))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaSafxqua() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Loads the Safxquaxvar rows of the current safra, then starts recuperaOrdser, so every lookup
     * list is filled before the orders and their links are read.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - recuperaSafxquaxvar()");
        taskSafxquaxvar = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0 ) {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Safxquaxvars NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Safxquaxvar encontrada");
                            }
                            recuperaOrdser();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentOrdsersResumo - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskSafxquaxvar);
    }


    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaSafxquaxvar() ");
        try {
            return safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra())
                    .and(Safxquaxvar_.deleted.equal(false)))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Loads the orders themselves; after this the chain reads the four link tables before
     * assembling.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaOrdser() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - recuperaOrdser()");
        taskOrdser = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdsers = queryBuscaOrdser();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaOrdsers == null || listaOrdsers.size() == 0 ) {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Ordsers NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Ordser encontrada");
                            }
                            recuperaOrdserxsafxqua();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentOrdsersResumo - Erro no recuperaOrdser()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskOrdser);
    }


    /**
     * Orders must match both the current safra and filial and must not be deleted. The row whose
     * id is the literal emDigitacao followed by the filial, safra and user ids is left out: with
     * filial F1, safra S2 and user U3 that id is emDigitacaoF1S2U3.
     */
    private List<Ordser> queryBuscaOrdser() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaOrdser() ");
        try {
            return ordserBox.query(Ordser_.id_safra.equal(appGeral.getId_safra())
                    .and(Ordser_.id_filial.equal(appGeral.getId_filial()))
                    .and(Ordser_.deleted.equal(false))
                    .and(Ordser_.id.notEqual("emDigitacao" + appGeral.getId_filial() + appGeral.getId_safra() + appGeral.getId_usuario())))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaOrdser() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Loads the order-to-Safxqua link rows, then starts recuperaOrdserxpro.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaOrdserxsafxqua() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - recuperaOrdserxsafxqua()");
        taskOrdserxsafxqua = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxsafxquas = queryBuscaOrdserxsafxqua();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaOrdserxsafxquas == null || listaOrdserxsafxquas.size() == 0 ) {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Ordserxsafxquas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Ordserxsafxqua encontrada");
                            }
                            recuperaOrdserxpro();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentOrdsersResumo - Erro no recuperaOrdserxsafxqua()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskOrdserxsafxqua);
    }


    /**
     * Link rows are scoped only by filial, so rows for orders outside the current safra are read
     * too. finalizaOrdser keeps only those whose id_ordser matches a loaded order.
     */
    private List<Ordserxsafxqua> queryBuscaOrdserxsafxqua() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaOrdserxsafxqua() ");
        try {
            return ordserxsafxquaBox.query(Ordserxsafxqua_.id_filial.equal(appGeral.getId_filial())
                    .and(Ordserxsafxqua_.deleted.equal(false)))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaOrdserxsafxqua() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Loads the order-to-product links, then starts recuperaOrdserxequ.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaOrdserxpro() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - recuperaOrdserxpro()");
        taskOrdserxpro = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxpros = queryBuscaOrdserxpro();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaOrdserxpros == null || listaOrdserxpros.size() == 0 ) {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Ordserxpros NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Ordserxpro encontrada");
                            }
                            recuperaOrdserxequ();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentOrdsersResumo - Erro no recuperaOrdserxpro()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskOrdserxpro);
    }


    private List<Ordserxpro> queryBuscaOrdserxpro() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaOrdserxpro() ");
        try {
            return ordserxproBox.query(Ordserxpro_.id_filial.equal(appGeral.getId_filial())
                    .and(Ordserxpro_.deleted.equal(false)))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaOrdserxpro() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Loads the order-to-equipment links, then starts recuperaOrdserxexe.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaOrdserxequ() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - recuperaOrdserxequ()");
        taskOrdserxequ = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxequs = queryBuscaOrdserxequ();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaOrdserxequs == null || listaOrdserxequs.size() == 0 ) {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Ordserxequs NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Ordserxequ encontrada");
                            }
                            recuperaOrdserxexe();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentOrdsersResumo - Erro no recuperaOrdserxequ()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskOrdserxequ);
    }


    private List<Ordserxequ> queryBuscaOrdserxequ() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaOrdserxequ() ");
        try {
            return ordserxequBox.query(Ordserxequ_.id_filial.equal(appGeral.getId_filial())
                    .and(Ordserxequ_.deleted.equal(false)))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaOrdserxequ() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Final link: loads the execution rows and, if not cancelled, calls finalizaOrdser on the UI
     * thread, where assembly and drawing happen.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaOrdserxexe() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - recuperaOrdserxexe()");
        taskOrdserxexe = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxexes = queryBuscaOrdserxexe();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaOrdserxexes == null || listaOrdserxexes.size() == 0 ) {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Ordserxexes NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentOrdsersResumo - Ordserxexe encontrada");
                            }
                            finalizaOrdser();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentOrdsersResumo - Erro no recuperaOrdserxexe()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskOrdserxexe);
    }


    private List<Ordserxexe> queryBuscaOrdserxexe() {
        Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaOrdserxexe() ");
        try {
            return ordserxexeBox.query(Ordserxexe_.id_filial.equal(appGeral.getId_filial())
                    .and(Ordserxexe_.deleted.equal(false)))
                    .build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentOrdsersResumo - queryBuscaOrdserxexe() ERRO: " + e.getMessage());
            return null;
        }
    }



    /**
     * Runs on the UI thread and joins all loaded data. For each order it resolves the equipe and
     * tipati, gathers its four kinds of link rows by id_ordser, fills them with the entities they
     * refer to, computes the days to the planned date and normalises finished orders. Each link
     * list is scanned once per order, so the cost grows with orders times link rows.
     */
    private void finalizaOrdser() {
        // A null list from a failed query is swapped for an empty one, so the loop simply runs
        // zero times.
        for (Ordser aOrdser : (listaOrdsers == null ? new ArrayList<Ordser>() : listaOrdsers)) {
            aOrdser.setEquipe(MyApp.AchaEquipe(listaEquipes, aOrdser.getId_equipe()));
            aOrdser.setTipati(MyApp.AchaTipati(listaTipatis, aOrdser.getId_tipati()));
            Double area_total = 0.0;
            List<Ordserxsafxqua> listOrdserxsafxqua = new ArrayList<>();

            for (Ordserxsafxqua aOrdserxsafxqua : (listaOrdserxsafxquas == null ? new ArrayList<Ordserxsafxqua>() : listaOrdserxsafxquas)) {
                // id_ordser is checked for null first, so link rows without an order are skipped
                // instead of throwing.
                if (aOrdserxsafxqua.getId_ordser() != null && aOrdserxsafxqua.getId_ordser().equals(aOrdser.getId())) {
                    aOrdserxsafxqua.setQuadra(Quadra.recuperaList(listaQuadras, aOrdserxsafxqua.getId_quadra()));
                    aOrdserxsafxqua.setSafxqua(Safxqua.recuperaList(listaSafxquas, aOrdserxsafxqua.getId_safxqua()));
                    aOrdserxsafxqua.getSafxqua().setCultura(Cultura.recuperaList(listaCulturas, aOrdserxsafxqua.getSafxqua().getId()));
                    // The variety and the Safxquaxvar are resolved only when the row has a
                    // Safxquaxvar id; otherwise those fields are left as loaded.
                    if (aOrdserxsafxqua.getId_safxquaxvar() != null) {
                        aOrdserxsafxqua.setVariedade(Variedade.recuperaList(listaVariedades, aOrdserxsafxqua.getId_variedade()));
                        aOrdserxsafxqua.setSafxquaxvar(Safxquaxvar.recuperaList(listaSafxquaxvars, aOrdserxsafxqua.getId_safxquaxvar()));
                    }
                    area_total += (aOrdserxsafxqua.getArea() == null ? 0.0 : aOrdserxsafxqua.getArea());
                    listOrdserxsafxqua.add(aOrdserxsafxqua);
                }
            }
            aOrdser.setListOrdserxsafxqua(listOrdserxsafxqua);

            // Equipment links need only their Equipamento resolved before being attached to the
            // order.
            List<Ordserxequ> listOrdserxequ = new ArrayList<>();
            for (Ordserxequ aOrdserxequ : (listaOrdserxequs == null ? new ArrayList<Ordserxequ>() : listaOrdserxequs)) {
                if (aOrdserxequ.getId_ordser() != null && aOrdserxequ.getId_ordser().equals(aOrdser.getId())) {
                    aOrdserxequ.setEquipamento(Equipamento.recuperaList(listaEquipamentos, aOrdserxequ.getId_equipamento()));
                    listOrdserxequ.add(aOrdserxequ);
                }
            }
            aOrdser.setListOrdserxequ(listOrdserxequ);


            // Product links get their Produto from listaProdutos before being attached.
            List<Ordserxpro> listOrdserxpro = new ArrayList<>();
            for (Ordserxpro aOrdserxpro : (listaOrdserxpros == null ? new ArrayList<Ordserxpro>() : listaOrdserxpros)) {
                if (aOrdserxpro.getId_ordser() != null && aOrdserxpro.getId_ordser().equals(aOrdser.getId())) {
                    aOrdserxpro.setProduto(Produto.recuperaList(listaProdutos, aOrdserxpro.getId_produto()));
                    listOrdserxpro.add(aOrdserxpro);
                }
            }
            aOrdser.setListOrdserxpro(listOrdserxpro);

            // Execution rows get the richest resolution: quadra and Safxqua always, and the
            // remaining references only when their ids are present.
            List<Ordserxexe> listOrdserxexe = new ArrayList<>();
            for (Ordserxexe aOrdserxexe : (listaOrdserxexes == null ? new ArrayList<Ordserxexe>() : listaOrdserxexes)) {
                if (aOrdserxexe.getId_ordser() != null && aOrdserxexe.getId_ordser().equals(aOrdser.getId())) {
                    aOrdserxexe.setQuadra(Quadra.recuperaList(listaQuadras, aOrdserxexe.getId_quadra()));
                    aOrdserxexe.setSafxqua(Safxqua.recuperaList(listaSafxquas, aOrdserxexe.getId_safxqua()));
                    if (aOrdserxexe.getId_safxquaxvar() != null) {
                        aOrdserxexe.setVariedade(Variedade.recuperaList(listaVariedades, aOrdserxexe.getId_variedade()));
                        aOrdserxexe.setSafxquaxvar(Safxquaxvar.recuperaList(listaSafxquaxvars, aOrdserxexe.getId_safxquaxvar()));
                    }
                    // Equipment and implement are each looked up only when their id is set, and
                    // both come from listaEquipamentos.
                    if (aOrdserxexe.getId_equipamento() != null) {
                        aOrdserxexe.setEquipamento(Equipamento.recuperaList(listaEquipamentos, aOrdserxexe.getId_equipamento()));
                    }
                    if (aOrdserxexe.getId_implemento() != null) {
                        aOrdserxexe.setImplemento(Equipamento.recuperaList(listaEquipamentos, aOrdserxexe.getId_implemento()));
                    }
                    if (aOrdserxexe.getId_funcionario() != null) {
                        aOrdserxexe.setFuncionario(Funcionario.recuperaList(listaFuncionarios, aOrdserxexe.getId_funcionario()));
                    }
                    listOrdserxexe.add(aOrdserxexe);
                }
            }
            aOrdser.setListOrdserxexe(listOrdserxexe);

            // getDatpre serves as the null guard, while the epoch milliseconds come from
            // getDatpreLong.
            if (aOrdser.getDatpre() != null) {
                Date dataSistema = new Date();
                Date datpre = new Date(aOrdser.getDatpreLong());
                long difference = datpre.getTime() - dataSistema.getTime();
                // Integer division truncates toward zero, so 3.5 days ahead gives 3 and 2.5 days
                // behind gives -2. The 86,400,000 ms divisor fits in an int.
                long daysBetween = (difference / (1000 * 60 * 60 * 24));
                // Future or same-day values get 1 added and past values get 1 subtracted, then 1
                // more is added in every case. So 3 becomes 5, -2 becomes -2, and anything within
                // a day either way truncates to 0 and becomes 2.
                aOrdser.setDias_previsao((daysBetween < 0 ? daysBetween - 1 : daysBetween + 1) + 1);
            }

            // The constant is compared first, so a null status counts as not finished. A finished
            // order is reported as fully executed: its total area is copied into both
            // executed-area fields, which the bar chart later reads through getAreexe.
            if ("Finalizado".equals(aOrdser.getStatus())) {
                aOrdser.setAreexe(aOrdser.getAretot());
                aOrdser.setArea_total_executada(aOrdser.getAretot());
            }

        }
        // setaAdapter runs even when no orders were loaded, but the charts are built only when the
        // order list is not null.
        setaAdapter();
        if (listaOrdsers != null )  exibeListaResumo();
    }

    /**
     * Prepares Tipati and quadra data. It puts a leading null in front of the activity types,
     * attaches quadras and last-visit times to the Safxqua rows that qualify, and collects their
     * quadras into a sorted list. Nothing happens when the Safxqua list is null.
     */
    private void setaAdapter() {
        if (listaSafxquas != null) {
            // A null entry is placed at index 0 ahead of the real types, and the field now points
            // to this new list. Each order's Tipati was already resolved in finalizaOrdser before
            // this runs.
            if (listaTipatis != null && listaTipatis.size() > 0) {
                List<Tipati> listaAtualAux = new ArrayList<>();
                listaAtualAux.add(null);
                listaAtualAux.addAll(listaTipatis);
                listaTipatis = listaAtualAux;
            }

            List<Quadra> listQuadra = new ArrayList<>();
            listQuadra.add(null);
            for (Safxqua um : listaSafxquas) {
                // Rows are processed when MyApp.mosdes is set or the row is active; any other row
                // is skipped entirely.
                if (MyApp.mosdes || um.isAtivo()) {
                    um.setQuadra(MyApp.clone(Quadra.recuperaList(listaQuadras, um.getId_quadra())));
                    // For a row with isSepvar, each Safxquaxvar whose id_safxqua equals the row's
                    // id gets a clone of the row carrying that variety, the variety's own
                    // last-visit date and the link itself.
                    if (um.isSepvar()) {
                        if (listaSafxquaxvars != null && listaSafxquaxvars.size() > 0) {
                            for (Safxquaxvar umavar : listaSafxquaxvars) {
                                if (umavar.getId_safxqua().equals(um.getId())) {
                                    Safxqua umoutro = MyApp.clone(um);
                                    umoutro.setVariedade(Variedade.recuperaList(listaVariedades, umavar.getId_variedade()));

                                    umoutro.setDatultvisfinDate(null);
                                    // data_ultalt holds the last-visit time in epoch milliseconds,
                                    // or -1 when there is no date, so a missing date takes a fixed
                                    // value.
                                    if (umavar.getDatultvisfin() != null) {
                                        umoutro.setData_ultalt(umavar.getDatultvisfin().getTime());
                                        umoutro.setDatultvisfinDate(umavar.getDatultvisfin());
                                    } else {
                                        umoutro.setData_ultalt(-1);
                                    }
                                    umoutro.setSafxquaxvar(umavar);
                                }
                            }
                        }
                    } else if (um.getDatultvisfin() != null) {
                        // Without the variety split, the row's own last-visit date fills
                        // data_ultalt, again with -1 standing for none.
                        um.setData_ultalt(um.getDatultvisfin().getTime());
                    } else {
                        um.setData_ultalt(-1);
                    }
                    Quadra.setTipoOrdenacao("nome");
                    listQuadra.add(um.getQuadra());
                }
            }

            // listQuadra holds at least the leading null, so the size check passes every time. Any
            // exception raised while sorting is logged and the list is kept in its current order.
            if (listQuadra.size() > 0) {
                try {
                    Collections.sort(listQuadra);
                } catch (Exception e) {
                    Logcat.i("renviTo", "FragmentOrdsersResumo - exceção ordem:" + e.getMessage());
                }

            }
        }
    }


    /**
     * Turns the assembled orders into two charts: a pie of finished against pending orders, with
     * hectare labels and an area-based legend, and a stacked bar per activity type of executed
     * against remaining area. Everything sits in one try block, so a failure partway leaves the
     * charts as they were.
     */
    @SuppressLint("StringFormatMatches")
    private void exibeListaResumo() {

        if (listaOrdsers != null) {
            Logcat.i("renviTo", "FragmentOrdsersResumo - exibeListaResumo() - Qtde:" + listaOrdsers.size());

            try {
                // Finished means a status of exactly Finalizado; null or any other status counts
                // as pending, so the two lists split the orders with no overlap.
                List<Ordser> ordserFinalizadas = StreamSupport.stream(listaOrdsers == null ? new ArrayList<>() : listaOrdsers)
                        .filter(e -> e.getStatus() != null && e.getStatus().equals("Finalizado"))
                        .collect(Collectors.toList());
                // Finished area sums getAretot, not getAreexe, over the finished orders; after the
                // copy in finalizaOrdser the two are equal for them.
                double areaExecutadaFinalizadas = StreamSupport.stream(ordserFinalizadas)
                        .collect(Collectors.summarizingDouble(Ordser::getAretot)).getSum();

                List<Ordser> ordserPendentes = StreamSupport.stream(listaOrdsers == null ? new ArrayList<>() : listaOrdsers)
                        .filter(e -> (e.getStatus() == null || !e.getStatus().equals("Finalizado")))
                        .collect(Collectors.toList());
                // The overall total sums getAretot over every order, finished or not.
                double areaTotalGeral = StreamSupport.stream(listaOrdsers == null ? new ArrayList<>() : listaOrdsers)
                        .collect(Collectors.summarizingDouble(Ordser::getAretot)).getSum();
                double areaExecutadaPendentes = StreamSupport.stream(ordserPendentes)
                        .collect(Collectors.summarizingDouble(Ordser::getAreexe)).getSum();
                // Pending hectares are the overall total minus the finished total, which is the
                // total area of the non-finished orders, however much of it was executed. Example:
                // finished 10+5+5=20 ha and pending 30 ha give a total of 50 and pending 30.
                double areaPendentesHa = areaTotalGeral - areaExecutadaFinalizadas;

                int qteFinalizadas = ordserFinalizadas.size();
                int qtePendentes = ordserPendentes.size();
                int qteTotalGeral = qteFinalizadas + qtePendentes;
                // This equals areaTotalGeral again and is the denominator of both legend
                // percentages. Because it is double arithmetic, a zero total yields NaN rather
                // than throwing.
                double areaTotal = areaExecutadaFinalizadas + areaPendentesHa;

                ArrayList<PieEntry> vals1 = new ArrayList<>();
                // Slice sizes are order counts while the labels show hectares, so slice shares and
                // legend percentages can differ. Three finished and two pending orders give
                // 60%/40% slices, while the 20 ha / 30 ha example gives a legend of 40.00% /
                // 60.00%.
                vals1.add(new PieEntry(ordserFinalizadas.size(), MyApp.decimalFormat.format(areaExecutadaFinalizadas) + " (ha)"));
                vals1.add(new PieEntry(ordserPendentes.size(), MyApp.decimalFormat.format(areaPendentesHa) + " (ha)"));

                Legend l = mChartPie.getLegend();
                List<LegendEntry> le = l.getEntries();
                l.setYEntrySpace(10);
                l.setWordWrapEnabled(true);

                DecimalFormat df = new DecimalFormat("#0.00");
                // Both percentages use the #0.00 pattern, and each entry's colour matches its
                // slice: the dark primary colour for finished, the red colour for pending.
                LegendEntry e1 = new LegendEntry("Finalizado - " + df.format(((areaExecutadaFinalizadas * 100) / (areaTotal))) + "%", Legend.LegendForm.CIRCLE, 10f, 2f, null, getActivity().getApplicationContext().getResources().getColor(R.color.colorPrimaryDark));
                LegendEntry e2 = new LegendEntry("Pendente - " + df.format(((areaPendentesHa * 100) / (areaTotal))) + "%", Legend.LegendForm.CIRCLE, 10f, 2f, null, getActivity().getApplicationContext().getResources().getColor(R.color.colorVermelho));
                // setCustom replaces the automatically built legend with these two entries, in the
                // same order as the slices.
                l.setCustom(new LegendEntry[]{e1, e2});
                l.setEnabled(true);

                ArrayList<Integer> cores = new ArrayList<>();
                cores.add(getActivity().getApplicationContext().getResources().getColor(R.color.colorPrimaryDark));
                cores.add(getActivity().getApplicationContext().getResources().getColor(R.color.colorVermelho));

                // The slices get the same two colours in the same finished-then-pending order as
                // vals1.
                PieDataSet dataSetPie = new PieDataSet(vals1, "");
                dataSetPie.setSliceSpace(3f);
                dataSetPie.setSelectionShift(5f);
                dataSetPie.setColors(cores);
                // Slice values are not drawn; the custom legend carries the percentages instead.
                dataSetPie.setDrawValues(false);
                mChartPie.setHoleRadius(15f);
                mChartPie.setUsePercentValues(true);
                PieData data = new PieData(dataSetPie);
                data.setValueFormatter(new PercentFormatter(mChartPie));
                data.setValueTextSize(11f);
                data.setValueTextColor(Color.WHITE);
                // Data is set before invalidate so the redraw uses it; highlightValues(null)
                // clears any selection left from earlier data.
                mChartPie.setData(data);
                mChartPie.highlightValues(null);
                mChartPie.invalidate();
                mChartPie.getDescription().setEnabled(false);
                mChartPie.setNoDataText("Não encontrado ordens para exibir gráfico.");

                // Orders without a resolved Tipati are left out of the bar chart. Grouping relies
                // on Tipati equality, and bar order follows the map's iteration order, not a sort.
                final Map<Tipati, List<Ordser>> ordserBarras = StreamSupport.stream(listaOrdsers == null ? new ArrayList<>() : listaOrdsers)
                        .filter(e -> e.getTipati() != null)
                        .collect(Collectors.groupingBy(Ordser::getTipati));


                ArrayList<BarEntry> entries1 = new ArrayList<>();
                ArrayList<String> labels = new ArrayList<>();
                int conta = 0;


                // conta is both the bar's x position and its index in labels, which keeps entries1
                // and labels aligned one to one.
                for (Map.Entry<Tipati, List<Ordser>> entrada : ordserBarras.entrySet()) {
                    Double areaFinalizada = StreamSupport.stream(entrada.getValue()).collect(Collectors.summarizingDouble(Ordser::getAreexe)).getSum();
                    // Each bar stacks the executed area at the bottom and the rest of the total on
                    // top. Example: orders with aretot 10 / areexe 4 and aretot 6 / areexe 6 give
                    // 10 executed and 16−10=6 pending.
                    Double areaPendente = StreamSupport.stream(entrada.getValue()).collect(Collectors.summarizingDouble(Ordser::getAretot)).getSum() - areaFinalizada;
                    entries1.add(new BarEntry(conta, new float[]{areaFinalizada.floatValue(), areaPendente.floatValue()}));
                    labels.add(entrada.getKey().getDescricao());
                    conta++;
                }

                BarDataSet set = new BarDataSet(entries1, "");
                set.setDrawIcons(false);
                set.setValueTextSize(7f);
                // The bar values are plotted against the right-hand y axis.
                set.setAxisDependency(YAxis.AxisDependency.RIGHT);
                set.setColors(cores);
                // The stack labels follow the order of the float array and of the colour list:
                // executed first, pending second.
                set.setStackLabels(new String[]{"Finalizado", "Pendente"});


                BarData dataBarra = new BarData(set);
                // Bar width is measured in x-axis units, so each bar fills 0.3 of the gap between
                // consecutive indices.
                dataBarra.setBarWidth(0.3f); // set custom bar width
                dataBarra.setDrawValues(true);


                XAxis xAxis = chartBarra.getXAxis();
                xAxis.setLabelCount(labels.size());
                // IndexAxisValueFormatter turns each x index into the label at that position, and
                // the label count asks for one label per bar.
                xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
                xAxis.setLabelRotationAngle(-20f);

                Description desc = new Description();
                desc.setText("");
                chartBarra.setDescription(desc);

                chartBarra.setData(dataBarra);
                chartBarra.invalidate();
                chartBarra.setNoDataText("Não encontrado ordens para exibir gráfico.");
                // hide rather than dismiss keeps the dialog object, and onPause hides it again the
                // same way.
                if (mProgressDialog != null) {
                    mProgressDialog.hide();
                }
            } catch (Exception e) {
                // Any failure while building the charts is recorded through gravarErro and logged;
                // the dialog is not hidden on this path.
                appGeral.gravarErro("FragmentOrdsersResumo - ERRO: " + e.getMessage());
                Logcat.i("renviTo","FragmentOrdsersResumo - ERRO: " + e.getMessage());
            }


        }

    }


    private int[] getColors() {

        int[] colors = new int[3];

        System.arraycopy(ColorTemplate.MATERIAL_COLORS, 0, colors, 0, 3);

        return colors;
    }

    private void setData(int count, float range) {

        ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();

        for (int i = 0; i < count; i++) {
            yVals1.add(new PieEntry((float) ((Math.random() * range) + range / 5), 1));
        }
        PieDataSet dataSet = new PieDataSet(yVals1, "Election Results");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(mChartPie));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChartPie.setData(data);

        // undo all highlights
        mChartPie.highlightValues(null);

        mChartPie.invalidate();
    }


}
