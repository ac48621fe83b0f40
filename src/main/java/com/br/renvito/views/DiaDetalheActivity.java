/*
 * Shows the Ordser records of one day, chosen by day, month and year intent extras, as a list the
 * user can tap to open one. onCreate builds a day/month/year text key, restores the session ids
 * from shared preferences when any is missing, and starts a chain of background tasks. Each task
 * reads one entity type from the local ObjectBox store into a field, then starts the next task
 * from the UI thread, moving from Acesso rows through the lookup tables to the orders and their
 * child rows. finalizaOrdser then links each order to its lookups and child rows, and
 * exibeListaResumo hands the orders to a RecyclerView whose item tap opens OrdserdetActivity.
 * Cancelling the stored tasks stops the chain before its next step.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.OrdserListAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipe_;
import com.br.renvito.entidade.Filial;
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
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The fields below are filled one after another by the task chain, and finalizaOrdser reads all
 * the lookup lists together, so it can only run after the last step has stored its list.
 */
public class DiaDetalheActivity extends AppCompatActivity implements View.OnClickListener {
  /**
   * Shows one entry per Ordser found for the day; it has no adapter until exibeListaResumo creates
   * one.
   */
  private RecyclerView recyclerview;
  /**
   * Progress panel, made visible in onCreate before the chain starts. It is hidden when the list
   * is shown or when an exception escapes a step's doInBackground.
   */
  private LinearLayout lnProgresso;
  private OrdserListAdapter adapterList;

  private static final String tagClasse = "DiaDetalheActivity";
  /**
   * Application object holding the filial, safra, empresa and usuario ids that the queries filter
   * on; the ids are reread from preferences when any of them is null.
   */
  private MyApp appGeral;
  /**
   * Day, month and year taken from the intent extras "dia", "mes" and "ano", each defaulting to 1
   * when its extra is missing.
   */
  private int mDay;
  private int mMonth;
  private int mYear;
  /**
   * Day key compared for equality with Ordser datpreString and datfinString in queryBuscaOrdser,
   * so it only matches orders stored with the same text form.
   */
  String dataString;
  /**
   * Read from preferences: in onCreate only when a MyApp id is missing, and in onRestart on every
   * restart.
   */
  private String id_equipe;

  /**
   * Set in onCreate and used by mostraAlerta as the context for its dialog builder.
   */
  private Context context;
  /**
   * Starts empty and is replaced by the result of queryBuscaAcesso, which is null when that query
   * fails.
   */
  private List<Acesso> mListAcesso = new ArrayList<>();
  /**
   * Each list below is assigned by one step of the chain and stays null until that step runs;
   * finalizaOrdser treats a null order list or a null list of child rows as empty.
   */
  private List<Cultura> listaCulturas;
  private List<Funcionario> listaFuncionarios;
  private List<Produto> listaProdutos;
  private List<Equipe> listaEquipes;
  /**
   * Orders of the day as returned by queryBuscaOrdser; finalizaOrdser sorts and fills them in
   * place before the adapter shows them.
   */
  private List<Ordser> listaOrdsers;
  private List<Ordserxsafxqua> listaOrdserxsafxquas;
  private List<Ordserxequ> listaOrdserxequs;
  private List<Ordserxexe> listaOrdserxexes;
  private List<Ordserxpro> listaOrdserxpros;
  private List<Tipati> listaTipatis;
  private List<Quadra> listaQuadras;
  private List<Variedade> listaVariedades;
  private List<Safxqua> listaSafxquas;
  private List<Safxquaxvar> listaSafxquaxvars;
  private List<Tipequ> listaTipequs;
  private List<Equipamento> listaEquipamentos;

  // Firebase
  private FirebaseFirestore db;

  // ObjectBox
  private Box<Acesso> acessoBox;
  /**
   * Boxes are opened once in iniciaAzure from the shared ObjectBox store, before the first query
   * runs.
   */
  private Box<Cultura> culturaBox;
  private Box<Funcionario> funcionarioBox;
  private Box<Produto> produtoBox;
  private Box<Equipe> equipeBox;
  private Box<Ordser> ordserBox;
  private Box<Ordserxsafxqua> ordserxsafxquaBox;
  private Box<Ordserxpro> ordserxproBox;
  private Box<Ordserxexe> ordserxexeBox;
  private Box<Ordserxequ> ordserxequBox;
  private Box<Safxqua> safxquaBox;
  private Box<Equipamento> equipamentoBox;
  private Box<Tipequ> tipequBox;
  private Box<Variedade> variedadeBox;
  private Box<Tipati> tipatiBox;
  private Box<Quadra> quadraBox;
  private Box<Safxquaxvar> safxquaxvarBox;
  private Box<Usuario> usuarioBox;
  private Box<Filial> filialBox;

  // Firebase
  private FirebaseAuth mAuth;

  //Task
  private AsyncTask<Void, Void, Void> taskOrdser;
  /**
   * Handles of the chain steps, kept so cancelarTodosAsk can stop them; each recupera method
   * overwrites its own field when it creates a new task.
   */
  private AsyncTask<Void, Void, Void> taskEquipamento;
  private AsyncTask<Void, Void, Void> taskTipequ;
  private AsyncTask<Void, Void, Void> taskFilial;
  private AsyncTask<Void, Void, Void> taskVariedade;
  private AsyncTask<Void, Void, Void> taskQuadra;
  private AsyncTask<Void, Void, Void> taskSafxquaxvar;
  private AsyncTask<Void, Void, Void> taskSafxqua;
  private AsyncTask<Void, Void, Void> taskTipati;
  private AsyncTask<Void, Void, Void> taskProduto;
  private AsyncTask<Void, Void, Void> taskEquipe;
  private AsyncTask<Void, Void, Void> taskOrdserxequ;
  private AsyncTask<Void, Void, Void> taskOrdserxpro;
  private AsyncTask<Void, Void, Void> taskOrdserxsafxqua;
  private AsyncTask<Void, Void, Void> taskOrdserxexe;
  private AsyncTask<Void, Void, Void> taskAcesso;
  private AsyncTask<Void, Void, Void> taskUsuario;
  private AsyncTask<Void, Void, Void> taskCultura;
  private AsyncTask<Void, Void, Void> taskFuncionario;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Installs ExceptionHandler as the default handler for uncaught exceptions on all threads of
    // the process, replacing any default handler set before.
    Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
    setContentView(R.layout.activity_detalhe_dia);

    Logcat.i("renviTo", "DiaDetalheActivity - onCreate");
    appGeral = ((MyApp) this.getApplicationContext());

    Intent intent = getIntent();
    // With all three extras missing, the key built below is 01/01/1.
    mDay = intent.getIntExtra("dia", 1);
    mMonth = intent.getIntExtra("mes", 1);
    mYear = intent.getIntExtra("ano", 1);

    // Day and month are padded to two digits, but the year is not. Day 5, month 11, year 7 gives
    // 05/11/7, and day 12, month 3, year 7 gives 12/03/7.
    dataString = (mDay < 10 ? "0" : "") + mDay + "/" + (mMonth >= 10 ? "" : "0") + mMonth + "/" + mYear;
    Logcat.i("renviTo", "DiaDetalheActivity - onCreate dataString " + dataString);

    // The day key becomes the screen title.
    this.setTitle(dataString);

    // The ids held in MyApp are null when the process has been recreated. If any one of the four
    // is null, all four are reread from the "com.br.renvito" preferences. A key that was never
    // saved leaves its id null.
    if (
            (appGeral.getId_filial() == null ||
                    appGeral.getId_safra() == null ||
                    appGeral.getId_usuario() == null ||
                    appGeral.getId_empresa() == null)) {

      Logcat.i("renviTo", "DiaDetalheActivity - appGeral is null");
      SharedPreferences shared = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);

      // id_equipe is read only on this branch, so when all four ids are already set it stays null
      // until onRestart.
      id_equipe = shared.getString("id_equipe", null);
      appGeral.setId_filial(shared.getString("id_filial", null));
      appGeral.setId_safra(shared.getString("id_safra", null));
      appGeral.setId_empresa(shared.getString("id_empresa", null));
      appGeral.setId_usuario(shared.getString("id_usuario", null));
      // The distance setting is restored with 20 as the default when its key is absent.
      MyApp.distancia_pontos = shared.getInt("distancia_pontos", 20);
    }

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

    // Firebase
    mAuth = FirebaseAuth.getInstance();

    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // The up arrow takes the same path as the system back button.
    toolbar.setNavigationOnClickListener(view -> {
      Logcat.i("renviTo", "DiaDetalheActivity - onBack pressed");
      onBackPressed();
    });

    this.recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
    // A vertical list layout; the RecyclerView shows nothing until exibeListaResumo attaches an
    // adapter.
    this.recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    this.recyclerview.setItemAnimator(new DefaultItemAnimator());
    this.lnProgresso = (LinearLayout) findViewById(R.id.lnProgresso);

    context = DiaDetalheActivity.this;

    // The boxes must be open before recuperaAcesso, because its background task queries acessoBox
    // immediately.
    iniciaAzure();
    // The panel stays visible until exibeListaResumo hides it or a step fails; if a step is
    // cancelled first, it is left visible.
    this.lnProgresso.setVisibility(View.VISIBLE);
    recuperaAcesso();
  }

  /**
   * Opens, from the store returned by ObjectBox.get(), the Box for each entity this screen reads.
   * The query methods depend on these fields, so this must run before recuperaAcesso starts the
   * chain.
   */
  private void iniciaAzure() {

    this.usuarioBox = ObjectBox.get().boxFor(Usuario.class);
    this.acessoBox = ObjectBox.get().boxFor(Acesso.class);
    this.ordserBox = ObjectBox.get().boxFor(Ordser.class);
    this.tipatiBox = ObjectBox.get().boxFor(Tipati.class);
    this.equipeBox = ObjectBox.get().boxFor(Equipe.class);
    this.produtoBox = ObjectBox.get().boxFor(Produto.class);
    this.equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
    this.tipequBox = ObjectBox.get().boxFor(Tipequ.class);
    this.funcionarioBox = ObjectBox.get().boxFor(Funcionario.class);
    this.ordserxsafxquaBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
    this.ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);
    this.ordserxequBox = ObjectBox.get().boxFor(Ordserxequ.class);
    this.ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);
    this.culturaBox = ObjectBox.get().boxFor(Cultura.class);
    this.safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
    this.quadraBox = ObjectBox.get().boxFor(Quadra.class);
    this.safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
    this.variedadeBox = ObjectBox.get().boxFor(Variedade.class);
    this.filialBox = ObjectBox.get().boxFor(Filial.class);
  }

  @Override
  public void onRestart() {
    // Unlike onCreate, this reads id_equipe on every restart, before it checks whether the other
    // ids are missing.
    SharedPreferences shared = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
    id_equipe = shared.getString("id_equipe", null);
    appGeral = ((MyApp) this.getApplicationContext());
    if (
            (appGeral.getId_filial() == null ||
                    appGeral.getId_safra() == null ||
                    appGeral.getId_usuario() == null ||
                    appGeral.getId_empresa() == null)) {

      Logcat.i("renviTo", "DiaDetalheActivity - appGeral is null");

      // The same restore as in onCreate: a key that was never saved sets its id to null again.
      appGeral.setId_filial(shared.getString("id_filial", null));
      appGeral.setId_safra(shared.getString("id_safra", null));
      appGeral.setId_empresa(shared.getString("id_empresa", null));
      appGeral.setId_usuario(shared.getString("id_usuario", null));

      MyApp.distancia_pontos = shared.getInt("distancia_pontos", 20);

    }

    super.onRestart();
  }

  @Override
  public void onResume() {
    // Keeps the soft keyboard hidden when the window gains focus, and pans the window instead of
    // resizing it.
    getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    Logcat.i("renviTo", "DiaDetalheActivity - onResume()  - appGeral is null");
    if (appGeral == null) {
      Logcat.i("renviTo", "DiaDetalheActivity - onResume()  - appGeral is null");
      appGeral = ((MyApp) this.getApplicationContext());
    }

    // Same restore as in onCreate, without reading id_equipe; the four ids are set in a different
    // order, with the same result.
    if (
            (appGeral.getId_filial() == null ||
                    appGeral.getId_safra() == null ||
                    appGeral.getId_usuario() == null ||
                    appGeral.getId_empresa() == null)) {

      Logcat.i("renviTo", "DiaDetalheActivity - onResume()  - getId_filial, getId_safra, getId_usuario is null");
      SharedPreferences shared = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);

      appGeral.setId_usuario(shared.getString("id_usuario", null));
      appGeral.setId_empresa(shared.getString("id_empresa", null));
      appGeral.setId_filial(shared.getString("id_filial", null));
      appGeral.setId_safra(shared.getString("id_safra", null));
      MyApp.distancia_pontos = shared.getInt("distancia_pontos", 20);

    }

    super.onResume();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    Logcat.i("renviTo", "DiaDetalheActivity - onCreateOptionsMenu(Menu menu) ");

    // No menu resource is inflated, so this screen adds no option items; returning true keeps the
    // options menu enabled.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Logcat.i("renviTo", "DiaDetalheActivity - onOptionsItemSelected(MenuItem item) - " +
            String.valueOf(item.getItemId()));

    // Each selection is consumed here after logging. Up navigation goes through the toolbar
    // listener set in onCreate, not through this method.
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    Logcat.i("renviTo", "DiaDetalheActivity - onPrepareOptionsMenu(Menu menu) ");
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void onPause() {
    super.onPause();
    Logcat.i("renviTo", "DiaDetalheActivity - onPause()");
  }

  @Override
  public void onStart() {
    super.onStart();

  }

  @Override
  public void onClick(View v) {

    // Only writes a warning log line; no action is started.
    Logcat.w("renviTo", "Click: " + 1);

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Logcat.i("renviTo", "DiaDetalheActivity - onDestroy()");
    // Cancelling after super.onDestroy keeps a step that is still queued or running from starting
    // the next query once its UI callback tests isCancelled.
    cancelarTodosAsk();

  }

  @Override
  public void onStop() {
    super.onStop();
    Logcat.i("renviTo", "DiaDetalheActivity - onStop()");
  }

  /**
   * Cancels, with interruption, every task stored in a field. Any exception is logged
   * and the remaining cancels in the block are skipped.
   */
  private void cancelarTodosAsk() {
    Logcat.i("renviTo", "DiaDetalheActivity - cancelarTodosAsk()");
    // A null field belongs to a step that has not started yet and is skipped. cancel(true) also
    // interrupts the worker thread of a running task, and the UI callbacks of the chain test
    // isCancelled before they start the next step.
    try {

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

      if (taskOrdser != null) {
        taskOrdser.cancel(true);
      }
      if (taskOrdserxsafxqua != null) {
        taskOrdserxsafxqua.cancel(true);
      }
      if (taskOrdserxpro != null) {
        taskOrdserxpro.cancel(true);
      }
      if (taskOrdserxequ != null) {
        taskOrdserxequ.cancel(true);
      }
      if (taskOrdserxexe != null) {
        taskOrdserxexe.cancel(true);
      }
      if (taskTipati != null) {
        taskTipati.cancel(true);
      }
      if (taskEquipe != null) {
        taskEquipe.cancel(true);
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
      if (taskCultura != null) {
        taskCultura.cancel(true);
      }
      if (taskFuncionario != null) {
        taskFuncionario.cancel(true);
      }

    } catch (Exception e) {

      Logcat.i("renviTo", "DiaDetalheActivity - cancelarTodosAsk() - Erro: " + e.getMessage());
    }
  }

  /**
   * First step of the load chain. It queries the Acesso rows of the current user and filial on a
   * worker thread, then, on the UI thread, applies them through fazAcesso when any were found and
   * goes on to recuperaCultura in both cases. An empty or null result is only logged, so the MyApp
   * visibility flags keep their earlier values and nothing is saved.
   */
  private void recuperaAcesso() {
    Logcat.w("renviTo", "DiaDetalheActivity - recuperaAcesso()");
    taskAcesso = new AsyncTask<Void, Void, Void>() {

      @Override
      protected Void doInBackground(Void... voids) {

        try {

          // Written on the worker thread and read in the runnable posted just after, so the
          // runnable sees this assignment.
          mListAcesso = queryBuscaAcesso();
          // Hands off to the UI thread, so the task for the next step is created and executed from
          // the main thread.
          runOnUiThread(() -> {

            // isCancelled reads the enclosing task's flag, which cancelarTodosAsk sets. When it is
            // true, nothing further happens and the progress panel stays visible.
            if (!isCancelled()) {

              if (mListAcesso == null || mListAcesso.size() == 0) {
                Logcat.w("renviTo", "DiaDetalheActivity - Acesso NÃO encontrada");
              } else {
                Logcat.w("renviTo", "DiaDetalheActivity - Acesso encontrada");
                fazAcesso();
              }

              recuperaCultura();
            }

          });
        } catch (final Exception e) {

          Logcat.w("renviTo", "DiaDetalheActivity - Erro no recuperaAcesso()\n\n" + e.getMessage());
          // queryBuscaAcesso catches its own errors and returns null, which lets the chain go on.
          // Only an exception thrown elsewhere in this block ends up here; it hides the progress
          // panel and ends the chain.
          runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
        }
        return null;
      }
    };
    runAsyncTask(taskAcesso);
  }

  /**
   * Returns the Acesso rows that match both the filial and usuario ids from appGeral and are not
   * deleted; any exception is logged and turned into null.
   */
  private List<Acesso> queryBuscaAcesso() {
    Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaAcesso()  id_usuario: " + appGeral.getId_usuario());
    try {
      List<Acesso> mListAcesso = acessoBox.query(
              Acesso_.id_filial.equal(appGeral.getId_filial())
                      .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                      .and(Acesso_.deleted.equal(false)))
              .build().find();

      return mListAcesso;
    } catch (Exception e) {
      Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaAcesso() ERRO: " + e.getMessage());
      return null;
    }
  }

  /**
   * Derives the three MyApp visibility flags from mListAcesso and saves them to preferences. A row
   * whose id_controleacesso equals the first fixed id sets exibir_planejamento from its edicao
   * flag, and a row with the second fixed id sets exibir_levantamento from its visualizacao flag.
   * Without a row for the second id, exibir_levantamento is forced to true, and both branches set
   * exibir_ordser to true. For example, rows for both ids with edicao false and visualizacao false
   * give planejamento false, levantamento false and ordser true.
   */
  private void fazAcesso() {

    boolean exibir_levantamento = false;
    if (this.mListAcesso != null && this.mListAcesso.size() > 0) {

      for (Acesso acesso : mListAcesso) {

        if (acesso.getId_controleacesso() != null) {

          if (acesso.getId_controleacesso().equals("7F2592F2-8334-4E74-A1F1-B9F447BF87FB")) {
            // If several rows carry this id, the last one in list order wins; if none does, the
            // flag keeps its earlier static value.
            MyApp.exibir_planejamento = acesso.isEdicao();
          }
          if (acesso.getId_controleacesso().equals("CA23073F-0922-4010-9D18-5D583DE58F87")) {
            MyApp.exibir_levantamento = acesso.isVisualizacao();
            // Records that the second id was seen, so the default below does not overwrite the
            // row's visualizacao value.
            exibir_levantamento = true;
          }
        }

      }
      if (!exibir_levantamento) {
        MyApp.exibir_levantamento = true;
      }
      MyApp.exibir_ordser = true;
    } else {

      // With a null or empty list, all three sections are shown.
      MyApp.exibir_planejamento = true;
      MyApp.exibir_levantamento = true;
      MyApp.exibir_ordser = true;

    }
    // The flags are saved under keys named like the fields. apply updates the in-memory
    // preferences at once and writes to disk later.
    SharedPreferences shared = getSharedPreferences("com.br.renvito", MODE_PRIVATE);
    SharedPreferences.Editor editor = shared.edit();

    editor.putBoolean("exibir_planejamento", MyApp.exibir_planejamento);
    editor.putBoolean("exibir_levantamento", MyApp.exibir_levantamento);
    editor.putBoolean("exibir_ordser", MyApp.exibir_ordser);
    editor.apply();

  }

  /**
   * Loads the cultures of the company. The task is kept in taskCultura, so
   * cancelarTodosAsk can cancel it.
   */
  private void recuperaCultura() {
    Logcat.w("renviTo", "DiaDetalheActivity - recuperaCultura()");
    taskCultura = new AsyncTask<Void, Void, Void>() {

      @Override
      protected Void doInBackground(Void... voids) {

        try {

          // A null result from a failed query is only logged; the chain goes on to
          // recuperaFuncionario either way.
          listaCulturas = queryBuscaCultura();
          runOnUiThread(() -> {

            if (!isCancelled()) {

              if (listaCulturas == null || listaCulturas.size() == 0) {
                Logcat.w("renviTo", "DiaDetalheActivity - Culturas NÃO encontradas");
              } else {
                Logcat.w("renviTo", "DiaDetalheActivity - Cultura encontrada");

              }

              recuperaFuncionario();
            }

          });
        } catch (final Exception e) {

          Logcat.w("renviTo", "DiaDetalheActivity - Erro no recuperaCultura()\n\n" + e.getMessage());
          runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
        }
        return null;
      }
    };
    runAsyncTask(taskCultura);
  }

  /**
   * Returns the Cultura rows of appGeral's empresa that are not deleted, or null on any exception;
   * finalizaOrdser looks up each Safxqua's cultura in this list.
   */
  private List<Cultura> queryBuscaCultura() {
    Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaCultura() ");
    try {
      List<Cultura> mListCultura = culturaBox.query(
              Cultura_.id_empresa.equal(appGeral.getId_empresa())
                      .and(Cultura_.deleted.equal(false)))
              .build().find();

      return mListCultura;
    } catch (Exception e) {
      Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaCultura() ERRO: " + e.getMessage());
      return null;
    }
  }

  /**
   * Loads the employees of the company. The task is kept in taskFuncionario, so
   * cancelarTodosAsk can cancel it.
   */
  private void recuperaFuncionario() {
    Logcat.w("renviTo", "DiaDetalheActivity - recuperaFuncionario()");
    taskFuncionario = new AsyncTask<Void, Void, Void>() {

      @Override
      protected Void doInBackground(Void... voids) {

        try {

          // This list is used only to link the funcionario of Ordserxexe rows in finalizaOrdser.
          listaFuncionarios = queryBuscaFuncionario();
          runOnUiThread(() -> {

            if (!isCancelled()) {

              if (listaFuncionarios == null || listaFuncionarios.size() == 0) {
                Logcat.w("renviTo", "DiaDetalheActivity - Funcionarios NÃO encontradas");
              } else {
                Logcat.w("renviTo", "DiaDetalheActivity - Funcionario encontrada");

              }

              recuperaProduto();
            }

          });
        } catch (final Exception e) {

          Logcat.w("renviTo", "DiaDetalheActivity - Erro no recuperaFuncionario()\n\n" + e.getMessage());
          runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
        }
        return null;
      }
    };
    runAsyncTask(taskFuncionario);
  }

  /**
   * Returns the Funcionario rows of the empresa that are not deleted; any exception is logged and
   * gives null.
   */
  private List<Funcionario> queryBuscaFuncionario() {
    Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaFuncionario() ");
    try {
      List<Funcionario> mListFuncionario = funcionarioBox.query(
              Funcionario_.id_empresa.equal(appGeral.getId_empresa())
                      .and(Funcionario_.deleted.equal(false)))
              .build().find();

      return mListFuncionario;
    } catch (Exception e) {
      Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaFuncionario() ERRO: " + e.getMessage());
      return null;
    }
  }

  /**
   * Chain step after recuperaFuncionario. It stores the empresa's Produto rows in listaProdutos,
   * which finalizaOrdser uses for Ordserxpro rows, then starts recuperaEquipe. Cancel and error
   * handling are the same as in the other steps.
   */
  private void recuperaProduto() {
    Logcat.w("renviTo", "DiaDetalheActivity - recuperaProduto()");
    taskProduto = new AsyncTask<Void, Void, Void>() {

      @Override
      protected Void doInBackground(Void... voids) {

        try {

          listaProdutos = queryBuscaProduto();
          runOnUiThread(() -> {

            if (!isCancelled()) {

              if (listaProdutos == null || listaProdutos.size() == 0) {
                Logcat.w("renviTo", "DiaDetalheActivity - Produtos NÃO encontradas");
              } else {
                Logcat.w("renviTo", "DiaDetalheActivity - Produto encontrada");

              }

              recuperaEquipe();
            }

          });
        } catch (final Exception e) {

          Logcat.w("renviTo", "DiaDetalheActivity - Erro no recuperaProduto()\n\n" + e.getMessage());
          runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
        }
        return null;
      }
    };
    runAsyncTask(taskProduto);
  }

  /**
   * Returns the Produto rows of appGeral's empresa that are not deleted; any exception is logged
   * and gives null.
   */
  private List<Produto> queryBuscaProduto() {
    Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaProduto() ");
    try {
      List<Produto> mListProduto = produtoBox.query(
              Produto_.id_empresa.equal(appGeral.getId_empresa())
                      .and(Produto_.deleted.equal(false)))
              .build().find();

      return mListProduto;
    } catch (Exception e) {
      Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaProduto() ERRO: " + e.getMessage());
      return null;
    }
  }


  /**
   * Chain step that loads the Equipe rows of the current filial into listaEquipes, where
   * finalizaOrdser looks up each order's Equipe through MyApp.AchaEquipe, then starts
   * recuperaTipati.
   */
  private void recuperaEquipe() {
    Logcat.w("renviTo", "DiaDetalheActivity - recuperaEquipe()");
    taskEquipe = new AsyncTask<Void, Void, Void>() {

      @Override
      protected Void doInBackground(Void... voids) {

        try {

          listaEquipes = queryBuscaEquipe();
          runOnUiThread(() -> {

            if (!isCancelled()) {

              if (listaEquipes == null || listaEquipes.size() == 0) {
                Logcat.w("renviTo", "DiaDetalheActivity - Equipes NÃO encontradas");
              } else {
                Logcat.w("renviTo", "DiaDetalheActivity - Equipe encontrada");

              }

              recuperaTipati();
            }

          });
        } catch (final Exception e) {

          Logcat.w("renviTo", "DiaDetalheActivity - Erro no recuperaEquipe()\n\n" + e.getMessage());
          runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
        }
        return null;
      }
    };
    runAsyncTask(taskEquipe);
  }

  /**
   * Equipe rows are filtered by filial, not by empresa as Produto and Cultura are; deleted rows
   * are left out.
   */
  private List<Equipe> queryBuscaEquipe() {
    Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaEquipe() ");
    try {
      List<Equipe> mListEquipe = equipeBox.query(
              Equipe_.id_filial.equal(appGeral.getId_filial())
                      .and(Equipe_.deleted.equal(false)))
              .build().find();

      return mListEquipe;
    } catch (Exception e) {
      Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaEquipe() ERRO: " + e.getMessage());
      return null;
    }
  }

  /**
   * Loads the Tipati rows of the current filial. When that gives null or no rows,
   * recuperaTipatiPadrao runs a second query with the fixed filial value "1"; otherwise
   * recuperaTipequ starts directly. Both paths reach recuperaTipequ unless the task is cancelled
   * or an exception escapes.
   */
  private void recuperaTipati() {
    Logcat.w("renviTo", "DiaDetalheActivity - recuperaTipati()");
    taskTipati = new AsyncTask<Void, Void, Void>() {

      @Override
      protected Void doInBackground(Void... voids) {

        try {

          // The filial is passed in, so the same query method serves both the filial lookup and
          // the fallback.
          listaTipatis = queryBuscaTipati(appGeral.getId_filial());
          runOnUiThread(() -> {

            if (!isCancelled()) {

              if (listaTipatis == null || listaTipatis.size() == 0) {
                Logcat.w("renviTo", "DiaDetalheActivity - Tipatis NÃO encontradas");
                // An empty or failed filial query switches to the fallback step instead of moving
                // on.
                recuperaTipatiPadrao();
              } else {
                Logcat.w("renviTo", "DiaDetalheActivity - Tipati encontrada");
                recuperaTipequ();

              }

            }

          });
        } catch (final Exception e) {

          Logcat.w("renviTo", "DiaDetalheActivity - Erro no recuperaTipati()\n\n" + e.getMessage());
          runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
        }
        return null;
      }
    };
    runAsyncTask(taskTipati);
  }

  /**
   * Fallback step. It replaces listaTipatis with the Tipati rows stored under filial "1" and
   * reuses the taskTipati field, so cancelarTodosAsk stops whichever Tipati task is current. It
   * goes on to recuperaTipequ whether or not rows were found.
   */
  private void recuperaTipatiPadrao() {
    Logcat.w("renviTo", "DiaDetalheActivity - recuperaTipatiPadrao()");
    taskTipati = new AsyncTask<Void, Void, Void>() {

      @Override
      protected Void doInBackground(Void... voids) {

        try {

          listaTipatis = queryBuscaTipati("1");
          runOnUiThread(() -> {

            if (!isCancelled()) {

              if (listaTipatis == null || listaTipatis.size() == 0) {
                Logcat.w("renviTo", "DiaDetalheActivity - Tipatis NÃO encontradas");

              } else {
                Logcat.w("renviTo", "DiaDetalheActivity - Tipati encontrada");

              }

              recuperaTipequ();
            }

          });
        } catch (final Exception e) {

          Logcat.w("renviTo", "DiaDetalheActivity - Erro no recuperaTipati()\n\n" + e.getMessage());
          runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
        }
        return null;
      }
    };
    runAsyncTask(taskTipati);
  }

  /**
   * Returns the Tipati rows for the given filial id that are not deleted. It returns null on an
   * exception, and recuperaTipati treats that like an empty result.
   */
  private List<Tipati> queryBuscaTipati(String id_filial) {
    Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaTipati() - id_filial: " + id_filial);
    try {
      List<Tipati> mListTipati = tipatiBox.query(
              Tipati_.id_filial.equal(id_filial)
                      .and(Tipati_.deleted.equal(false)))
              .build().find();

      return mListTipati;
    } catch (Exception e) {
      Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaTipati() ERRO: " + e.getMessage());
      return null;
    }
  }

  /**
   * Chain step that stores the empresa's Tipequ rows in listaTipequs and then starts
   * recuperaEquipamento.
   */
  private void recuperaTipequ() {
    Logcat.w("renviTo", "DiaDetalheActivity - recuperaTipequ()");
    taskTipequ = new AsyncTask<Void, Void, Void>() {

      @Override
      protected Void doInBackground(Void... voids) {

        try {

          listaTipequs = queryBuscaTipequ();
          runOnUiThread(() -> {

            if (!isCancelled()) {

              if (listaTipequs == null || listaTipequs.size() == 0) {
                Logcat.w("renviTo", "DiaDetalheActivity - Tipequs NÃO encontradas");
              } else {
                Logcat.w("renviTo", "DiaDetalheActivity - Tipequ encontrada");

              }

              recuperaEquipamento();
            }

          });
        } catch (final Exception e) {

          Logcat.w("renviTo", "DiaDetalheActivity - Erro no recuperaTipequ()\n\n" + e.getMessage());
          runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
        }
        return null;
      }
    };
    runAsyncTask(taskTipequ);
  }

  /**
   * Returns the Tipequ rows of appGeral's empresa that are not deleted, logging the empresa id
   * first; any exception is logged and gives null.
   */
  private List<Tipequ> queryBuscaTipequ() {
    Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaTipequ() - id_empresa: " + appGeral.getId_empresa());
    try {
      List<Tipequ> mListTipequ = tipequBox.query(
              Tipequ_.id_empresa.equal(appGeral.getId_empresa())
                      .and(Tipequ_.deleted.equal(false)))
              .build().find();

      return mListTipequ;
    } catch (Exception e) {
      Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaTipequ() ERRO: " + e.getMessage());
      return null;
    }
  }

  /**
   * Loads the filial's Equipamento rows, which finalizaOrdser uses for the equipment of Ordserxequ
   * rows and for both equipamento and implemento of Ordserxexe rows, then starts
   * recuperaVariedade.
   */
  private void recuperaEquipamento() {
    Logcat.w("renviTo", "DiaDetalheActivity - recuperaEquipamento()");
    taskEquipamento = new AsyncTask<Void, Void, Void>() {

      @Override
      protected Void doInBackground(Void... voids) {

        try {

          listaEquipamentos = queryBuscaEquipamento();
          runOnUiThread(() -> {

            if (!isCancelled()) {

              if (listaEquipamentos == null || listaEquipamentos.size() == 0) {
                Logcat.w("renviTo", "DiaDetalheActivity - Equipamentos NÃO encontradas");
              } else {
                Logcat.w("renviTo", "DiaDetalheActivity - Equipamento encontrada");

              }

              recuperaVariedade();
            }

          });
        } catch (final Exception e) {

          Logcat.w("renviTo", "DiaDetalheActivity - Erro no recuperaEquipamento()\n\n" + e.getMessage());
          runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
        }
        return null;
      }
    };
    runAsyncTask(taskEquipamento);
  }

  /**
   * Returns the Equipamento rows of appGeral's filial that are not deleted; any exception is
   * logged and gives null.
   */
  private List<Equipamento> queryBuscaEquipamento() {
    Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaEquipamento() ");
    try {
      List<Equipamento> mListEquipamento = equipamentoBox.query(
              Equipamento_.id_filial.equal(appGeral.getId_filial())
                      .and(Equipamento_.deleted.equal(false)))
              .build().find();

      return mListEquipamento;
    } catch (Exception e) {
      Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaEquipamento() ERRO: " + e.getMessage());
      return null;
    }
  }

  /**
   * Loads the empresa's Variedade rows, used later for Ordserxsafxqua and Ordserxexe rows that
   * carry an id_safxquaxvar, then starts recuperaQuadra.
   */
  private void recuperaVariedade() {
    Logcat.w("renviTo", "DiaDetalheActivity - recuperaVariedade()");
    taskVariedade = new AsyncTask<Void, Void, Void>() {

      @Override
      protected Void doInBackground(Void... voids) {

        try {

          listaVariedades = queryBuscaVariedade();
          runOnUiThread(() -> {

            if (!isCancelled()) {

              if (listaVariedades == null || listaVariedades.size() == 0) {
                Logcat.w("renviTo", "DiaDetalheActivity - Variedades NÃO encontradas");
              } else {
                Logcat.w("renviTo", "DiaDetalheActivity - Variedade encontrada");

              }

              recuperaQuadra();
            }

          });
        } catch (final Exception e) {

          Logcat.w("renviTo", "DiaDetalheActivity - Erro no recuperaVariedade()\n\n" + e.getMessage());
          runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
        }
        return null;
      }
    };
    runAsyncTask(taskVariedade);
  }

  private List<Variedade> queryBuscaVariedade() {
    Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaVariedade() ");
    try {
      List<Variedade> mListVariedade = variedadeBox.query(
              Variedade_.id_empresa.equal(appGeral.getId_empresa())
                      .and(Variedade_.deleted.equal(false)))
              .build().find();

      return mListVariedade;
    } catch (Exception e) {
      Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaVariedade() ERRO: " + e.getMessage());
      return null;
    }
  }


  /**
   * Loads the filial's Quadra rows, which finalizaOrdser links to both Ordserxsafxqua and
   * Ordserxexe rows, then starts recuperaSafxqua.
   */
  private void recuperaQuadra() {
    Logcat.w("renviTo", "DiaDetalheActivity - recuperaQuadra()");
    taskQuadra = new AsyncTask<Void, Void, Void>() {

      @Override
      protected Void doInBackground(Void... voids) {

        try {

          listaQuadras = queryBuscaQuadra();
          runOnUiThread(() -> {

            if (!isCancelled()) {

              if (listaQuadras == null || listaQuadras.size() == 0) {
                Logcat.w("renviTo", "DiaDetalheActivity - Quadras NÃO encontradas");
              } else {
                Logcat.w("renviTo", "DiaDetalheActivity - Quadra encontrada");

              }

              recuperaSafxqua();
            }

          });
        } catch (final Exception e) {

          Logcat.w("renviTo", "DiaDetalheActivity - Erro no recuperaQuadra()\n\n" + e.getMessage());
          runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
        }
        return null;
      }
    };
    runAsyncTask(taskQuadra);
  }

  private List<Quadra> queryBuscaQuadra() {
    Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaQuadra() ");
    try {
      List<Quadra> mListQuadra = quadraBox.query(
              Quadra_.id_filial.equal(appGeral.getId_filial())
                      .and(Quadra_.deleted.equal(false)))
              .build().find();

      return mListQuadra;
    } catch (Exception e) {
      Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaQuadra() ERRO: " + e.getMessage());
      return null;
    }
  }

  /**
   * Loads Safxqua rows selected by safra rather than by filial, then starts recuperaSafxquaxvar.
   */
  private void recuperaSafxqua() {
    Logcat.w("renviTo", "DiaDetalheActivity - recuperaSafxqua()");
    taskSafxqua = new AsyncTask<Void, Void, Void>() {

      @Override
      protected Void doInBackground(Void... voids) {

        try {

          listaSafxquas = queryBuscaSafxqua();
          runOnUiThread(() -> {

            if (!isCancelled()) {

              if (listaSafxquas == null || listaSafxquas.size() == 0) {
                Logcat.w("renviTo", "DiaDetalheActivity - Safxquas NÃO encontradas");
              } else {
                Logcat.w("renviTo", "DiaDetalheActivity - Safxqua encontrada");

              }

              recuperaSafxquaxvar();
            }

          });
        } catch (final Exception e) {

          Logcat.w("renviTo", "DiaDetalheActivity - Erro no recuperaSafxqua()\n\n" + e.getMessage());
          runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
        }
        return null;
      }
    };
    runAsyncTask(taskSafxqua);
  }

  /**
   * Returns the Safxqua rows of appGeral's safra that are not deleted; any exception is logged and
   * gives null.
   */
  private List<Safxqua> queryBuscaSafxqua() {
    Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaSafxqua() ");
    try {
      List<Safxqua> mListSafxqua = safxquaBox.query(
              Safxqua_.id_safra.equal(appGeral.getId_safra())
                      .and(Safxqua_.deleted.equal(false)))
              .build().find();

      return mListSafxqua;
    } catch (Exception e) {
      Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaSafxqua() ERRO: " + e.getMessage());
      return null;
    }
  }

  /**
   * Loads the safra's Safxquaxvar rows, then starts recuperaOrdser, the first step that reads the
   * orders themselves.
   */
  private void recuperaSafxquaxvar() {
    Logcat.w("renviTo", "DiaDetalheActivity - recuperaSafxquaxvar()");
    taskSafxquaxvar = new AsyncTask<Void, Void, Void>() {

      @Override
      protected Void doInBackground(Void... voids) {

        try {

          listaSafxquaxvars = queryBuscaSafxquaxvar();
          runOnUiThread(() -> {

            if (!isCancelled()) {

              if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0) {
                Logcat.w("renviTo", "DiaDetalheActivity - Safxquaxvars NÃO encontradas");
              } else {
                Logcat.w("renviTo", "DiaDetalheActivity - Safxquaxvar encontrada");

              }

              recuperaOrdser();
            }

          });
        } catch (final Exception e) {

          Logcat.w("renviTo", "DiaDetalheActivity - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
          runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
        }
        return null;
      }
    };
    runAsyncTask(taskSafxquaxvar);
  }

  private List<Safxquaxvar> queryBuscaSafxquaxvar() {
    Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaSafxquaxvar() ");
    try {
      List<Safxquaxvar> mListSafxquaxvar = safxquaxvarBox.query(
              Safxquaxvar_.id_safra.equal(appGeral.getId_safra())
                      .and(Safxquaxvar_.deleted.equal(false)))
              .build().find();

      return mListSafxquaxvar;
    } catch (Exception e) {
      Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
      return null;
    }
  }

  /**
   * Stores the day's orders in listaOrdsers and then starts loading their child rows with
   * recuperaOrdserxsafxqua.
   */
  private void recuperaOrdser() {
    Logcat.w("renviTo", "DiaDetalheActivity - recuperaOrdser()");
    taskOrdser = new AsyncTask<Void, Void, Void>() {

      @Override
      protected Void doInBackground(Void... voids) {

        try {

          listaOrdsers = queryBuscaOrdser();
          runOnUiThread(() -> {

            if (!isCancelled()) {

              if (listaOrdsers == null || listaOrdsers.size() == 0) {
                Logcat.w("renviTo", "DiaDetalheActivity - Ordsers NÃO encontradas");
              } else {
                Logcat.w("renviTo", "DiaDetalheActivity - Ordser encontrada");

              }

              // Child rows are loaded after the orders, though their queries do not use
              // listaOrdsers.
              recuperaOrdserxsafxqua();
            }

          });
        } catch (final Exception e) {

          Logcat.w("renviTo", "DiaDetalheActivity - Erro no recuperaOrdser()\n\n" + e.getMessage());
          runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
        }
        return null;
      }
    };
    runAsyncTask(taskOrdser);
  }

  /**
   * Collects the ids of the day's orders with two queries over the current safra and filial, then
   * loads the objects with a single get call. An order not marked Finalizado matches when its
   * datpreString equals dataString; a Finalizado order matches on datfinString instead. Because
   * the two status tests are opposite, an order appears in at most one of the id arrays. For
   * example, ids {3, 8} from the first query and {5} from the second load orders 3, 8 and 5, which
   * finalizaOrdser later sorts.
   */
  private List<Ordser> queryBuscaOrdser() {
    Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaOrdser() ");
    try {
      long[] arrayList1 = ordserBox.query(
              Ordser_.id_safra.equal(appGeral.getId_safra())
                      .and(Ordser_.id_filial.equal(appGeral.getId_filial()))
                      .and(Ordser_.deleted.equal(false))
                      .and(Ordser_.status.notEqual("Finalizado"))
                      .and(Ordser_.datpreString.equal(dataString)))
              .build().findIds();

      long[] arrayList2 = ordserBox.query(
              Ordser_.id_safra.equal(appGeral.getId_safra())
                      .and(Ordser_.id_filial.equal(appGeral.getId_filial()))
                      .and(Ordser_.deleted.equal(false))
                      .and(Ordser_.status.equal("Finalizado"))
                      .and(Ordser_.datfinString.equal(dataString)))
              .build().findIds();

      // An exception in either query or in get is logged and gives null, which the later steps
      // treat as no orders.
      return this.ordserBox.get(combine(arrayList1, arrayList2));
    } catch (Exception e) {
      Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaOrdser() ERRO: " + e.getMessage());
      return null;
    }
  }

  /**
   * Concatenates two id arrays, a first, without removing duplicates: a = {1, 2} and b = {2, 9}
   * give {1, 2, 2, 9}, of length 4. Neither array may be null.
   */
  public static long[] combine(long[] a, long[] b) {
    int length = a.length + b.length;
    long[] result = new long[length];
    System.arraycopy(a, 0, result, 0, a.length);
    System.arraycopy(b, 0, result, a.length, b.length);
    return result;
  }

  /**
   * Loads every active Ordserxsafxqua row of the filial, not only those of the day's orders;
   * finalizaOrdser matches them to orders by id_ordser. Then it starts recuperaOrdserxpro.
   */
  private void recuperaOrdserxsafxqua() {
    Logcat.w("renviTo", "DiaDetalheActivity - recuperaOrdserxsafxqua()");
    taskOrdserxsafxqua = new AsyncTask<Void, Void, Void>() {

      @Override
      protected Void doInBackground(Void... voids) {

        try {

          listaOrdserxsafxquas = queryBuscaOrdserxsafxqua();
          runOnUiThread(() -> {

            if (!isCancelled()) {

              if (listaOrdserxsafxquas == null || listaOrdserxsafxquas.size() == 0) {
                Logcat.w("renviTo", "DiaDetalheActivity - Ordserxsafxquas NÃO encontradas");
              } else {
                Logcat.w("renviTo", "DiaDetalheActivity - Ordserxsafxqua encontrada");

              }

              recuperaOrdserxpro();
            }

          });
        } catch (final Exception e) {

          Logcat.w("renviTo", "DiaDetalheActivity - Erro no recuperaOrdserxsafxqua()\n\n" + e.getMessage());
          runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
        }
        return null;
      }
    };
    runAsyncTask(taskOrdserxsafxqua);
  }

  /**
   * Returns the filial's Ordserxsafxqua rows that are not deleted, with no date filter; any
   * exception is logged and gives null.
   */
  private List<Ordserxsafxqua> queryBuscaOrdserxsafxqua() {
    Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaOrdserxsafxqua() ");
    try {
      List<Ordserxsafxqua> mListOrdserxsafxqua = ordserxsafxquaBox.query(
              Ordserxsafxqua_.id_filial.equal(appGeral.getId_filial())
                      .and(Ordserxsafxqua_.deleted.equal(false)))
              .build().find();

      return mListOrdserxsafxqua;
    } catch (Exception e) {
      Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaOrdserxsafxqua() ERRO: " + e.getMessage());
      return null;
    }
  }

  /**
   * Loads the filial's Ordserxpro rows, matched later to orders by id_ordser, then starts
   * recuperaOrdserxequ.
   */
  private void recuperaOrdserxpro() {
    Logcat.w("renviTo", "DiaDetalheActivity - recuperaOrdserxpro()");
    taskOrdserxpro = new AsyncTask<Void, Void, Void>() {

      @Override
      protected Void doInBackground(Void... voids) {

        try {

          listaOrdserxpros = queryBuscaOrdserxpro();
          runOnUiThread(() -> {

            if (!isCancelled()) {

              if (listaOrdserxpros == null || listaOrdserxpros.size() == 0) {
                Logcat.w("renviTo", "DiaDetalheActivity - Ordserxpros NÃO encontradas");
              } else {
                Logcat.w("renviTo", "DiaDetalheActivity - Ordserxpro encontrada");

              }

              recuperaOrdserxequ();
            }

          });
        } catch (final Exception e) {

          Logcat.w("renviTo", "DiaDetalheActivity - Erro no recuperaOrdserxpro()\n\n" + e.getMessage());
          runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
        }
        return null;
      }
    };
    runAsyncTask(taskOrdserxpro);
  }

  private List<Ordserxpro> queryBuscaOrdserxpro() {
    Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaOrdserxpro() ");
    try {
      List<Ordserxpro> mListOrdserxpro = ordserxproBox.query(
              Ordserxpro_.id_filial.equal(appGeral.getId_filial())
                      .and(Ordserxpro_.deleted.equal(false)))
              .build().find();

      return mListOrdserxpro;
    } catch (Exception e) {
      Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaOrdserxpro() ERRO: " + e.getMessage());
      return null;
    }
  }

  /**
   * Loads the filial's Ordserxequ rows, matched later to orders by id_ordser, then starts
   * recuperaOrdserxexe.
   */
  private void recuperaOrdserxequ() {
    Logcat.w("renviTo", "DiaDetalheActivity - recuperaOrdserxequ()");
    taskOrdserxequ = new AsyncTask<Void, Void, Void>() {

      @Override
      protected Void doInBackground(Void... voids) {

        try {

          listaOrdserxequs = queryBuscaOrdserxequ();
          runOnUiThread(() -> {

            if (!isCancelled()) {

              if (listaOrdserxequs == null || listaOrdserxequs.size() == 0) {
                Logcat.w("renviTo", "DiaDetalheActivity - Ordserxequs NÃO encontradas");
              } else {
                Logcat.w("renviTo", "DiaDetalheActivity - Ordserxequ encontrada");

              }

              recuperaOrdserxexe();
            }

          });
        } catch (final Exception e) {

          Logcat.w("renviTo", "DiaDetalheActivity - Erro no recuperaOrdserxequ()\n\n" + e.getMessage());
          runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
        }
        return null;
      }
    };
    runAsyncTask(taskOrdserxequ);
  }

  private List<Ordserxequ> queryBuscaOrdserxequ() {
    Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaOrdserxequ() ");
    try {
      List<Ordserxequ> mListOrdserxequ = ordserxequBox.query(
              Ordserxequ_.id_filial.equal(appGeral.getId_filial())
                      .and(Ordserxequ_.deleted.equal(false)))
              .build().find();

      return mListOrdserxequ;
    } catch (Exception e) {
      Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaOrdserxequ() ERRO: " + e.getMessage());
      return null;
    }
  }

  /**
   * Last query step. It loads the filial's Ordserxexe rows and then calls finalizaOrdser from the
   * UI callback, so the linking and the list building run on the main thread.
   */
  private void recuperaOrdserxexe() {
    Logcat.w("renviTo", "DiaDetalheActivity - recuperaOrdserxexe()");
    taskOrdserxexe = new AsyncTask<Void, Void, Void>() {

      @Override
      protected Void doInBackground(Void... voids) {

        try {

          listaOrdserxexes = queryBuscaOrdserxexe();
          runOnUiThread(() -> {

            if (!isCancelled()) {

              if (listaOrdserxexes == null || listaOrdserxexes.size() == 0) {
                Logcat.w("renviTo", "DiaDetalheActivity - Ordserxexes NÃO encontradas");
              } else {
                Logcat.w("renviTo", "DiaDetalheActivity - Ordserxexe encontrada");

              }

              finalizaOrdser();
            }

          });
        } catch (final Exception e) {

          Logcat.w("renviTo", "DiaDetalheActivity - Erro no recuperaOrdserxexe()\n\n" + e.getMessage());
          runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
        }
        return null;
      }
    };
    runAsyncTask(taskOrdserxexe);
  }

  private List<Ordserxexe> queryBuscaOrdserxexe() {
    Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaOrdserxexe() ");
    try {
      List<Ordserxexe> mListOrdserxexe = ordserxexeBox.query(
              Ordserxexe_.id_filial.equal(appGeral.getId_filial())
                      .and(Ordserxexe_.deleted.equal(false)))
              .build().find();

      return mListOrdserxexe;
    } catch (Exception e) {
      Logcat.w("renviTo", "DiaDetalheActivity - queryBuscaOrdserxexe() ERRO: " + e.getMessage());
      return null;
    }
  }

  /**
   * Starts a chain step. On API 11 and above the task goes to THREAD_POOL_EXECUTOR, so it does not
   * queue behind other AsyncTasks started with execute; older versions call execute.
   */
  @SuppressLint("NewApi")
  private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
              new Void[0]);
    else
      task.execute(new Void[0]);
  }

  /**
   * Same dispatch as runAsyncTask for tasks with a String result; it returns the task so the
   * caller can keep or cancel it.
   */
  @SuppressLint("NewApi")
  private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
              new Void[0]);
    else
      return task.execute(new Void[0]);
  }

  /**
   * Joins the loaded lists into each order on the UI thread and then shows them. Orders are sorted
   * in their natural order, each gets its Equipe and Tipati, and the child rows whose id_ordser
   * equals the order's id are linked to their lookups and stored as its four child lists. Because
   * the child lists cover the whole filial, each order scans every child row, so 10 orders and 500
   * rows of each child type make 20,000 comparisons. Finally the forecast day count and, for
   * Finalizado orders, the executed area are set.
   */
  private void finalizaOrdser() {
    Logcat.w("renviTo", "DiaDetalheActivity - finalizaOrdser()");

    if (listaOrdsers != null) {
      Collections.sort(listaOrdsers);
    }
    // A null order list is replaced by an empty one, so the loop is skipped and exibeListaResumo
    // still runs.
    for (
            Ordser ordser : listaOrdsers == null ? new ArrayList<Ordser>() : listaOrdsers) {

      ordser.setEquipe(MyApp.AchaEquipe(listaEquipes, ordser.getId_equipe()));

      ordser.setTipati(MyApp.AchaTipati(listaTipatis, ordser.getId_tipati()));

      Double area = (double) 0;
      List<Ordserxsafxqua> lisa = new ArrayList<>();
      for (Ordserxsafxqua x : listaOrdserxsafxquas == null ? new ArrayList<Ordserxsafxqua>() : listaOrdserxsafxquas) {
        // getId_ordser is dereferenced here, so each child row is expected to carry a non-null
        // id_ordser.
        if (x.getId_ordser().equals(ordser.getId())) {

          x.setQuadra(Quadra.recuperaList(listaQuadras, x.getId_quadra()));

          x.setSafxqua(Safxqua.recuperaList(listaSafxquas, x.getId_safxqua()));
          // getSafxqua() is dereferenced right after it is set, so Safxqua.recuperaList must
          // return an object for each row matched here.
          x.getSafxqua().setCultura(Cultura.recuperaList(listaCulturas, x.getSafxqua().getId_cultura()));

          // Variedade and Safxquaxvar are linked only when the row has an id_safxquaxvar. The
          // Variedade is looked up by the row's id_variedade, not through the Safxquaxvar found.
          if (x.getId_safxquaxvar() != null) {

            x.setVariedade(Variedade.recuperaList(listaVariedades, x.getId_variedade()));
            x.setSafxquaxvar(Safxquaxvar.recuperaList(listaSafxquaxvars, x.getId_safxquaxvar()));
          }

          area += x.getArea();
          lisa.add(x);
        }
      }

      // An order's child rows are sorted in their own natural order before they are stored on it.
      Collections.sort(lisa);
      ordser.setListOrdserxsafxqua(lisa);

      List<Ordserxequ> lisql = new ArrayList<>();
      for (Ordserxequ x : listaOrdserxequs == null ? new ArrayList<Ordserxequ>() : listaOrdserxequs) {
        if (x.getId_ordser().equals(ordser.getId())) {

          x.setEquipamento(Equipamento.recuperaList(listaEquipamentos, x.getId_equipamento()));
          lisql.add(x);
        }
      }
      ordser.setListOrdserxequ(lisql);

      List<Ordserxpro> lisqp = new ArrayList<>();
      for (Ordserxpro x : listaOrdserxpros == null ? new ArrayList<Ordserxpro>() : listaOrdserxpros) {
        if (x.getId_ordser().equals(ordser.getId())) {

          x.setProduto(Produto.recuperaList(listaProdutos, x.getId_produto()));
          lisqp.add(x);
        }
      }
      ordser.setListOrdserxpro(lisqp);

      List<Ordserxexe> lisqe = new ArrayList<>();
      for (Ordserxexe x : listaOrdserxexes == null ? new ArrayList<Ordserxexe>() : listaOrdserxexes) {
        if (x.getId_ordser().equals(ordser.getId())) {

          x.setQuadra(Quadra.recuperaList(listaQuadras, x.getId_quadra()));
          x.setSafxqua(Safxqua.recuperaList(listaSafxquas, x.getId_safxqua()));

          if (x.getId_safxquaxvar() != null) {

            x.setVariedade(Variedade.recuperaList(listaVariedades, x.getId_variedade()));
            x.setSafxquaxvar(Safxquaxvar.recuperaList(listaSafxquaxvars, x.getId_safxquaxvar()));
          }

          // Equipamento and implemento ids are both looked up in listaEquipamentos, and each link
          // is made only when its id is present.
          if (x.getId_equipamento() != null) {
            x.setEquipamento(Equipamento.recuperaList(listaEquipamentos, x.getId_equipamento()));
          }

          if (x.getId_implemento() != null) {
            x.setImplemento(Equipamento.recuperaList(listaEquipamentos, x.getId_implemento()));
          }

          if (x.getId_funcionario() != null) {
            x.setFuncionario(Funcionario.recuperaList(listaFuncionarios, x.getId_funcionario()));
          }

          lisqe.add(x);
        }
      }
      ordser.setListOrdserxexe(lisqe);

      // The day count is computed only when datpre is set; otherwise dias_previsao keeps its
      // value.
      if (ordser.getDatpre() != null) {
        Date datpre = new Date(ordser.getDatpreLong());
        Date hoje = new Date();

        long diferenca = datpre.getTime() - hoje.getTime();
        // Integer division by 86,400,000 ms truncates toward zero, so a partial day is dropped in
        // both directions.
        long dias = diferenca / (1000 * 60 * 60 * 24);

        // The sign then moves the count one step further from zero, and setDias_previsao adds one
        // more. 2.5 days ahead gives 2, then 3, stored as 4; 0.5 days ahead gives 0, then 1,
        // stored as 2; 1.5 days behind gives -1, then -2, stored as -1.
        if (dias < 0) {
          dias--;
        } else {
          dias++;
        }

        ordser.setDias_previsao(dias + 1);
      }

      // For a Finalizado order, both executed-area fields are set to the order's total area
      // aretot.
      if ("Finalizado".equals(ordser.getStatus())) {

        ordser.setAreexe(ordser.getAretot());
        ordser.setArea_total_executada(ordser.getAretot());
      }
    }

    exibeListaResumo();
  }

  /**
   * Builds the adapter over listaOrdsers and hides the progress panel. OrdserListAdapter gets 2
   * columns unless the Conxemp saved in preferences has a non-zero quadecha. When listaOrdsers is
   * null, no adapter is attached and the panel stays visible. Tapping an item saves the order's id
   * and codigo in preferences with the other detail keys reset, cancels the chain tasks and opens
   * OrdserdetActivity.
   */
  private void exibeListaResumo() {
    Logcat.w("renviTo", "DiaDetalheActivity - exibeListaResumo()");
    if (listaOrdsers != null) {
      Logcat.i("renviTo", "DiaDetalheActivity - exibeListaResumo() - Qtde:" + String.valueOf(listaOrdsers.size()));

      Collections.sort(listaOrdsers);
      int quantidade_coluna = 2;
      Conxemp conxemp = conxempShared();
      if (conxemp != null) {
        // Zero counts as unset, so a quadecha of 0 keeps 2 columns, while 3 gives 3.
        if (conxemp.getQuadecha() != 0) {
          quantidade_coluna = conxemp.getQuadecha();
        }
      }
      adapterList = new OrdserListAdapter(getApplicationContext(), listaOrdsers, quantidade_coluna);
      recyclerview.setAdapter(adapterList);
      // position indexes adapterList.lista, the list the adapter holds. An exception thrown in
      // this block is caught and the screen stays as it is.
      adapterList.SetOnItemClickListener(position -> {
        try {
          SharedPreferences shared = getSharedPreferences("com.br.renvito", MODE_PRIVATE);
          SharedPreferences.Editor editor = shared.edit();

          // Each tap overwrites all of these keys, including the tab position, the two dinamico
          // flags and the product flow position, together with the chosen order.
          editor.putString("posicao_tab_ordser", "");
          editor.putBoolean("dinamico_produto", false);
          editor.putBoolean("dinamico", false);
          editor.putString("id_ordser", adapterList.lista.get(position).getId());
          editor.putString("codigo", adapterList.lista.get(position).getCodigo());
          editor.putBoolean("dashboard_ordser", false);
          editor.putInt("posicao_vazao_produto", 0);

          // apply updates the in-memory preferences at once, so the activity started next can read
          // the new values before the disk write finishes.
          editor.apply();

          cancelarTodosAsk();

          Intent intent = new Intent(getApplicationContext(), OrdserdetActivity.class);
          startActivity(intent);

        } catch (Exception e) {

        }

      });

      lnProgresso.setVisibility(View.GONE);
    }

  }

  /**
   * Shows a one-button dialog titled with R.string.atencao. It builds with the context field, so
   * it can only be called after onCreate has set that field.
   */
  private void mostraAlerta(String msg) {
    AlertDialog.Builder alert = new AlertDialog.Builder(context);
    alert.setTitle(getResources().getString(R.string.atencao));
    alert.setMessage(msg);
    alert.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) ->
            dialog.cancel());
    AlertDialog alertDialog = alert.create();
    alertDialog.show();
  }

  /**
   * Like mostraAlerta, but with an icon, a title given by the caller, and a message parsed by
   * Html.fromHtml, so markup such as <b> is rendered rather than shown as text.
   */
  private void mostraAlertProblema(String tituloAlerta, String msgAlerta) {

    AlertDialog.Builder alert = new AlertDialog.Builder(this);
    alert.setIcon(R.drawable.ic_alert_circle);
    alert.setTitle(tituloAlerta);
    alert.setMessage(Html.fromHtml(msgAlerta));
    alert.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) ->
            dialog.cancel());
    AlertDialog alertDialog = alert.create();
    alertDialog.show();
  }

  /**
   * Hides the soft keyboard from the focused view's window. With no focused view nothing is done,
   * and any error is only logged.
   */
  private void esconderTeclado() {
    Logcat.i("renviTo", "DiaDetalheActivity - esconderTeclado()");
    try {
      if (this.getCurrentFocus() != null) {
        //Esconde teclado
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
      }
    } catch (Exception e) {
      Logcat.i("renviTo", "DiaDetalheActivity - esconderTeclado() ERRO:" + e.getMessage());
    }
  }

  /**
   * Reads the Conxemp stored as JSON under the preference key mConfxemp and parses it with Gson. A
   * parse error is logged and gives null, which exibeListaResumo treats as no setting, keeping its
   * default column count.
   */
  private Conxemp conxempShared() {
    Logcat.w("renviTo", "DiaDetalheActivity - conxempShared()");
    try {
      SharedPreferences shared = getSharedPreferences("com.br.renvito", MODE_PRIVATE);
      Gson gson = new Gson();

      String mConfxemp_string = shared.getString("mConfxemp", "");
      Conxemp mConfxemp = gson.fromJson(mConfxemp_string, Conxemp.class);

      return mConfxemp;
    } catch (Exception e) {
      Logcat.w("renviTo", "DiaDetalheActivity - conxempShared() Erro:" + e.getMessage());
    }
    return null;
  }
}
