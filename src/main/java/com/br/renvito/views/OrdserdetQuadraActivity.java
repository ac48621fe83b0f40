/*
 * Creates, edits or deletes one Ordserxsafxqua record, which ties the order id_ordser to a
 * Quadra/Safxqua plot, optionally a Safxquaxvar variety, and an area. onCreate reads the intent
 * extras and starts a chain of background ObjectBox loads: Cultura, Variedade, Quadra, Safxqua,
 * Safxquaxvar, Ordserxsafxqua, Ordserxexe, then Ordser. Each step starts the next one from the UI
 * thread, and the chain ends in finalizaRecuperacao, which joins the lists, fills the form and
 * decides whether save and delete are shown. The plot pickers return through onActivityResult with
 * request code 2. Saving or deleting writes the record to Firestore and to the local box, adjusts
 * the order's total area, and writes the Ordser the same way. The fields carry state between these
 * asynchronous steps, so the pickers and salvar depend on the load chain having filled ordser and
 * the lists.
 */
package com.br.renvito.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Agevisfin;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxexe_;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Ordserxsafxqua_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The OnClickListener implementation only logs; every view here gets its own lambda listener.
 */
public class OrdserdetQuadraActivity extends AppCompatActivity implements View.OnClickListener {

  /**
   * Area the record had when it was loaded. salvar adds the difference (new area minus area_old)
   * to the order's aretot, so saving an edit does not count the area twice. It stays 0.0 for a new
   * link, so the whole area is added.
   */
  private Double area_old = 0.0;
  private EditText editTextArea;
  private TextView tvVariedade;
  private MenuItem menu_execucao_salvar;
  private MenuItem menu_execucao_excluir;
  private CardView cardVariedade;
  private Button btnSalvar;
  private static final String tagClasse = "OrdserdetQuadraActivity";
  public String setor;
  private String id_quadra;
  /**
   * Selection ids, filled either by onActivityResult from the picker or by finalizaRecuperacao
   * from the stored link; salvar copies them into the record.
   */
  private String id_safxqua;
  private String id_safxquaxvar;
  private String id_variedade;
  private String descricao_quadra;
  private String descricao_variedade;
  private TextView tvTalhao;
  private MyApp appGeral;
  private Ordser ordser;
  private FirebaseAuth mAuth;
  private FirebaseFirestore db;
  private String id_ordser;
  /**
   * Id of the Ordserxsafxqua to edit, taken from the intent. If no loaded link has this id,
   * ordserxsafxqua stays null and the screen treats the record as new.
   */
  private String id;
  private Ordserxsafxqua ordserxsafxqua;
  /**
   * When false, finalizaRecuperacao hides save and delete after every other visibility choice, so
   * the screen becomes read-only.
   */
  private boolean editar = true;
  private Box<Ordser> ordserBox;
  private Box<Ordserxsafxqua> ordserxsafxquaBox;
  private Box<Ordserxexe> ordserxexeBox;
  private Box<Cultura> culturaBox;
  private Box<Safxqua> safxquaBox;
  private Box<Quadra> quadraBox;
  private Box<Safxquaxvar> safxquaxvarBox;
  private Box<Variedade> variedadeBox;
  /**
   * Shown from onCreate until the load chain ends. salvar replaces it with a new "saving" dialog;
   * the toolbar back button may set it to null.
   */
  private ProgressDialog mProgressDialog;

  /**
   * These lists are filled by the load chain and read later. finalizaRecuperacao loops over
   * listaSafxquas and listaSafxquaxvars directly, so both need to be non-null when it runs.
   */
  private List<Ordserxexe> listaOrdserxexes;
  private List<Cultura> listaCulturas;
  private List<Safxqua> listaSafxquas;
  private List<Quadra> listaQuadras;
  private List<Safxquaxvar> listaSafxquaxvars;
  private List<Variedade> listaVariedades;
  private List<Ordserxsafxqua> listaOrdserxsafxquas;
  /**
   * Read only in finalizaRecuperacao: a non-empty list hides save for an existing link.
   */
  private List<Agevisfin> listaAgevisfins;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Sets the process-wide default handler, so uncaught exceptions on threads without their own
    // handler go to an ExceptionHandler tied to this activity.
    Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
    setContentView(R.layout.activity_ordserdet_quadra);

    Logcat.i("renviTo",
        tagClasse + " - onCreate");
    mAuth = FirebaseAuth.getInstance();

    Intent intent = getIntent();
    id_ordser = intent.getStringExtra("id_ordser");
    id = intent.getStringExtra("id");
    // A missing "editar" extra defaults to true, so the screen can be edited unless the caller
    // says otherwise.
    editar = intent.getBooleanExtra("editar", true);

    // Seta a toolbar
    Toolbar toolbar = findViewById(R.id.toolbar);
    // The field is null on a fresh create, so the loading dialog is always shown here. Because it
    // is not cancelable, the user cannot close it with the back key; only the end of the load
    // chain or a failed step removes it.
    if (mProgressDialog == null) {
      mProgressDialog = new ProgressDialog(this);
      mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
      mProgressDialog.setMessage(getResources().getString(R.string.carregando));
      mProgressDialog.setCancelable(false);
      mProgressDialog.show();
    }
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(getResources().getString(R.string.talhao));
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    // The dialog is hidden and the field cleared before leaving. Later callbacks check for null,
    // so they skip it once it is gone.
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Logcat.i("renviTo", tagClasse + " - onBack pressed");
        if (mProgressDialog != null) {
          mProgressDialog.hide();
          mProgressDialog = null;
        }
        onBackPressed();
      }
    });
    // Pan mode is used while the screen is built; onResume switches to resize with the keyboard
    // hidden.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    appGeral = (MyApp) this.getApplicationContext();

    cardVariedade = findViewById(R.id.cardVariedade);

    editTextArea = findViewById(R.id.editTextArea);
    // Any editor action hides the keyboard. Returning true consumes the event, so the field's
    // default action does not also run.
    editTextArea.setOnEditorActionListener((v, actionId, even) -> {
      esconderTeclado();
      return true;
    });

    /** Monta tela Talhão */
    LinearLayout lnTalhao = findViewById(R.id.lnTalhao);
    tvTalhao = findViewById(R.id.tvTalhao);
    // Opens the plot picker with exibirTodos false, passing the order's operation flags and
    // tipaplagr. It reads ordser, so it relies on recuperaOrdser having set it. Both rows use
    // request code 2.
    lnTalhao.setOnClickListener(v -> {
      Intent intentLista = new Intent(OrdserdetQuadraActivity.this, QuadralistSafxquaActivity.class);
      intentLista.putExtra("id_empresa", appGeral.getId_empresa());
      intentLista.putExtra("exibirTodos", false);
      intentLista.putExtra("adubacao", ordser.isAdubacao());
      intentLista.putExtra("aplagr", ordser.isAplagr());
      intentLista.putExtra("colheita", ordser.isColheita());
      intentLista.putExtra("tipaplagr", ordser.getTipaplagr());
      intentLista.putExtra("plantio", ordser.isPlantio());
      intentLista.putExtra("presol", ordser.isPresol());
      intentLista.setFlags(0);
      startActivityForResult(intentLista, 2);
    });

    /** Monta tela Variedade */
    LinearLayout lnVariedade = findViewById(R.id.lnVariedade);
    tvVariedade = findViewById(R.id.tvVariedade);
    // Same picker with exibirTodos true. The result goes through the same onActivityResult branch,
    // and which row was tapped is not recorded.
    lnVariedade.setOnClickListener(v -> {
      Intent intentLista = new Intent(OrdserdetQuadraActivity.this, QuadralistSafxquaActivity.class);
      intentLista.putExtra("id_empresa", appGeral.getId_empresa());
      intentLista.putExtra("exibirTodos", true);
      intentLista.putExtra("adubacao", ordser.isAdubacao());
      intentLista.putExtra("aplagr", ordser.isAplagr());
      intentLista.putExtra("colheita", ordser.isColheita());
      intentLista.putExtra("plantio", ordser.isPlantio());
      intentLista.putExtra("tipaplagr", ordser.getTipaplagr());
      intentLista.putExtra("presol", ordser.isPresol());
      intentLista.setFlags(0);
      startActivityForResult(intentLista, 2);
    });

    btnSalvar = findViewById(R.id.btnSalvar);
    btnSalvar.setOnClickListener(view -> salvar());
    // The boxes and Firestore handle must exist before recuperaCultura starts, because every query
    // in the chain uses them.
    inicializaAzure();
    recuperaCultura();
  }

  /**
   * Opens an ObjectBox box for each entity used here and gets the Firestore instance. salvar and
   * deleteOrdserxsafxquaBD call it again right after appGeral.cancelarTodasSincronizacoes(), so
   * their writes use freshly obtained handles.
   */
  private void inicializaAzure() {
    Logcat.w("renviTo",
        tagClasse + " - inicializaAzure() ");

    ordserBox = ObjectBox.get().boxFor(Ordser.class);
    ordserxsafxquaBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
    ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);
    culturaBox = ObjectBox.get().boxFor(Cultura.class);
    safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
    quadraBox = ObjectBox.get().boxFor(Quadra.class);
    safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
    variedadeBox = ObjectBox.get().boxFor(Variedade.class);
    db = FirebaseFirestore.getInstance();
  }

  @Override
  public void onResume() {
    // Resize mode with the keyboard always hidden replaces the pan mode set in onCreate each time
    // the screen comes back.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    super.onResume();

    // id_ordser is read back from the preferences written by onPause only when appGeral is still
    // null; a missing key gives null.
    if (appGeral == null) {
      SharedPreferences prefs = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
      id_ordser = prefs.getString("id_ordser", null);
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    // Saves id_ordser under the key "id_ordser" on every pause. apply() writes asynchronously and
    // does not block the UI thread.
    SharedPreferences.Editor editor = getApplicationContext()
        .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
    editor.putString("id_ordser", id_ordser);
    editor.apply();
  }

  @Override
  public void onStart() {
    super.onStart();

  }

  @Override
  public void onClick(View v) {
    Logcat.w("renviTo", "Click: ");
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    Logcat.i("renviTo",
        tagClasse + " - onCreateOptionsMenu(Menu menu) ");
    // Inflates the save and delete items; onPrepareOptionsMenu stores references to both.
    getMenuInflater().inflate(R.menu.menu_execucao, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Logcat.i("renviTo",
        tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());

    if (item.getItemId() == R.id.menu_execucao_salvar) {
      salvar();
    }
    if (item.getItemId() == R.id.menu_execucao_excluir) {
      confirmDelete().show();
    }
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    Logcat.i("renviTo",
        tagClasse + " - onPrepareOptionsMenu(Menu menu) ");
    // finalizaRecuperacao calls setVisible on these two references, so it needs this method to
    // have run first.
    menu_execucao_salvar = menu.findItem(R.id.menu_execucao_salvar);
    menu_execucao_excluir = menu.findItem(R.id.menu_execucao_excluir);

    // Paints the delete item's title black over its whole length with a color span.
    SpannableString s = new SpannableString(menu_execucao_excluir.getTitle());
    s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
    menu_execucao_excluir.setTitle(s);

    return super.onPrepareOptionsMenu(menu);
  }

  /**
   * Shows the plot and variety labels, with the description in bold through an HTML tag. On API 24
   * and above it uses the fromHtml overload with compact mode; older versions use the
   * single-argument form. Card visibility is also state: salvar stores the variety ids only while
   * the card is visible.
   */
  private void setaTalhao() {
    if (descricao_quadra != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        tvTalhao.setText(Html.fromHtml("Talhão:<b> " + descricao_quadra, Html.FROM_HTML_MODE_COMPACT));
      } else {
        tvTalhao.setText(Html.fromHtml("Talhão:<b> " + descricao_quadra));
      }
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        tvTalhao.setText(Html.fromHtml("Talhão:", Html.FROM_HTML_MODE_COMPACT));
      } else {
        tvTalhao.setText(Html.fromHtml("Talhão:"));
      }
    }

    // Example: a plot picked without a variety comes back with id_safxquaxvar null, so the label
    // shows "Variedade:" alone and the card is hidden.
    if (id_safxquaxvar == null || descricao_variedade == null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        tvVariedade.setText(Html.fromHtml("Variedade:", Html.FROM_HTML_MODE_COMPACT));
      } else {
        tvVariedade.setText(Html.fromHtml("Variedade:"));
      }
      cardVariedade.setVisibility(View.GONE);
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        tvVariedade.setText(Html.fromHtml("Variedade:<b> " + descricao_variedade, Html.FROM_HTML_MODE_COMPACT));
      } else {
        tvVariedade.setText(Html.fromHtml("Variedade:<b> " + descricao_variedade));
      }
      cardVariedade.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    Logcat.i("renviTo",
        tagClasse + " - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
    // A cancelled picker returns something other than RESULT_OK, so the previous selection and
    // area stay as they were.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 2:
          // All six values are overwritten from the result; an extra the picker did not send
          // becomes null.
          id_quadra = data.getStringExtra("id_quadra");
          descricao_quadra = data.getStringExtra("descricao_quadra");
          id_safxqua = data.getStringExtra("id_safxqua");
          descricao_variedade = data.getStringExtra("descricao_variedade");
          id_variedade = data.getStringExtra("id_variedade");
          id_safxquaxvar = data.getStringExtra("id_safxquaxvar");
          Safxqua safxqua;
          safxqua = Safxqua.recuperaList(listaSafxquas, id_safxqua);
          editTextArea.setText(String.valueOf(safxqua.getArea()));

          if (id_safxquaxvar != null) {
            Safxquaxvar safxquaxvar = Safxquaxvar.recuperaList(listaSafxquaxvars, id_safxquaxvar);
            editTextArea.setText(String.valueOf(safxquaxvar.getArea()));
          }
          setaTalhao();
          break;
      }
    }
  }

  /**
   * From API 11 on, the task runs on the shared thread pool, where tasks can overlap. Older
   * versions use execute(). The load chain stays in order because each step starts the next only
   * after its own query returns.
   */
  private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    else
      asyncTask.execute(new Void[0]);
  }

  /**
   * Same dispatch as runAsyncTask, but it returns the task: both executeOnExecutor and execute
   * return the task itself.
   */
  private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> asyncTask) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      return asyncTask.executeOnExecutor(
          AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    else
      return asyncTask.execute(new Void[0]);
  }

  /**
   * First link of the load chain. The background thread runs the query, then the UI thread logs
   * and calls recuperaVariedade. The query methods catch their own errors and return null, so a
   * failed query still moves the chain on. The catch here handles other exceptions: it dismisses
   * the dialog and stops the chain.
   */
  private void recuperaCultura() {
    Logcat.w("renviTo",
        tagClasse + " - recuperaCultura()");
    AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        try {
          listaCulturas = queryBuscaCultura();
          runOnUiThread(() -> {
            if (listaCulturas == null || listaCulturas.size() == 0) {
              Logcat.w("renviTo",
                  tagClasse + " - Culturas NÃO encontradas");
            } else {
              Logcat.w("renviTo",
                  tagClasse + " - Cultura encontrada");
            }

            recuperaVariedade();

          });

        } catch (Exception ex) {
          Logcat.w("renviTo",
              tagClasse + " - Erro no recuperaCultura()" + "\n\n" + ex.getMessage());
          runOnUiThread(() -> {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
              mProgressDialog.dismiss();
            }
          });
        }

        return null;
      }
    };
    runAsyncTask(task);
  }

  /**
   * Undeleted Cultura rows of the current company; returns null if the query throws.
   */
  private List<Cultura> queryBuscaCultura() {
    Logcat.w("renviTo",
        tagClasse + " - queryBuscaCultura() ");
    List<Cultura> listaRetorno = null;

    try {
      listaRetorno = culturaBox.query(Cultura_.id_empresa.equal(appGeral.getId_empresa())
              .and(Cultura_.deleted.equal(false)))
          .build()
          .find();
    } catch (Exception ex) {
      Logcat.w("renviTo",
          tagClasse + " - queryBuscaCultura() ERRO: " + ex.getMessage());
    }

    return listaRetorno;
  }


  /**
   * Second step: loads varieties, then starts recuperaQuadra. Failures follow the same pattern as
   * recuperaCultura.
   */
  private void recuperaVariedade() {
    Logcat.w("renviTo",
        tagClasse + " - recuperaVariedade()");
    AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        try {
          listaVariedades = queryBuscaVariedade();
          runOnUiThread(() -> {
            if (listaVariedades == null || listaVariedades.size() == 0) {
              Logcat.w("renviTo",
                  tagClasse + " - Variedades NÃO encontradas");
            } else {
              Logcat.w("renviTo",
                  tagClasse + " - Variedade encontrada");
            }

            recuperaQuadra();
          });

        } catch (Exception ex) {
          Logcat.w("renviTo",
              tagClasse + " - Erro no recuperaVariedade()" + "\n\n" + ex.getMessage());
          runOnUiThread(() -> {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
              mProgressDialog.dismiss();
            }
          });
        }

        return null;
      }
    };
    runAsyncTask(task);
  }

  /**
   * Undeleted Variedade rows of the current company; returns null on error.
   */
  private List<Variedade> queryBuscaVariedade() {
    Logcat.w("renviTo",
        tagClasse + " - queryBuscaVariedade() ");
    List<Variedade> listaRetorno = null;

    try {
      listaRetorno = variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa())
              .and(Variedade_.deleted.equal(false)))
          .build()
          .find();
    } catch (Exception ex) {
      Logcat.w("renviTo",
          tagClasse + " - queryBuscaVariedade() ERRO: " + ex.getMessage());
    }

    return listaRetorno;
  }

  /**
   * Third step: loads plots, then starts recuperaSafxqua.
   */
  private void recuperaQuadra() {
    Logcat.w("renviTo",
        tagClasse + " - recuperaQuadra()");
    AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        try {
          listaQuadras = queryBuscaQuadra();
          runOnUiThread(() -> {
            if (listaQuadras == null || listaQuadras.size() == 0) {
              Logcat.w("renviTo",
                  tagClasse + " - Quadras NÃO encontradas");
            } else {
              Logcat.w("renviTo",
                  tagClasse + " - Quadra encontrada");
            }

            recuperaSafxqua();
          });

        } catch (Exception ex) {
          Logcat.w("renviTo",
              tagClasse + " - Erro no recuperaQuadra()" + "\n\n" + ex.getMessage());
          runOnUiThread(() -> {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
              mProgressDialog.dismiss();
            }
          });
        }

        return null;
      }
    };
    runAsyncTask(task);
  }

  /**
   * Plots are filtered by branch (id_filial), not by company like cultures and varieties.
   */
  private List<Quadra> queryBuscaQuadra() {
    Logcat.w("renviTo",
        tagClasse + " - queryBuscaQuadra() ");
    List<Quadra> listaRetorno = null;

    try {
      listaRetorno = quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial())
              .and(Quadra_.deleted.equal(false)))
          .build()
          .find();
    } catch (Exception ex) {
      Logcat.w("renviTo",
          tagClasse + " - queryBuscaQuadra() ERRO: " + ex.getMessage());
    }

    return listaRetorno;
  }

  /**
   * Fourth step: loads the season's plot records, then starts recuperaSafxquaxvar.
   */
  private void recuperaSafxqua() {
    Logcat.w("renviTo",
        tagClasse + " - recuperaSafxqua()");
    AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        try {
          listaSafxquas = queryBuscaSafxqua();
          runOnUiThread(() -> {
            if (listaSafxquas == null || listaSafxquas.size() == 0) {
              Logcat.w("renviTo",
                  tagClasse + " - Safxquas NÃO encontradas");
            } else {
              Logcat.w("renviTo",
                  tagClasse + " - Safxqua encontrada");
            }

            recuperaSafxquaxvar();
          });

        } catch (Exception ex) {
          Logcat.w("renviTo",
              tagClasse + " - Erro no recuperaSafxqua()" + "\n\n" + ex.getMessage());
          runOnUiThread(() -> {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
              mProgressDialog.dismiss();
            }
          });
        }

        return null;
      }
    };
    runAsyncTask(task);
  }

  /**
   * Undeleted Safxqua rows of the current season (id_safra); returns null on error.
   */
  private List<Safxqua> queryBuscaSafxqua() {
    Logcat.w("renviTo",
        tagClasse + " - queryBuscaSafxqua() ");
    List<Safxqua> listaRetorno = null;

    try {
      listaRetorno = safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra())
              .and(Safxqua_.deleted.equal(false)))
          .build().find();
    } catch (Exception ex) {
      Logcat.w("renviTo",
          tagClasse + " - queryBuscaSafxqua() ERRO: " + ex.getMessage());
    }

    return listaRetorno;
  }


  /**
   * Fifth step: loads the variety rows of the season, then starts recuperaOrdserxsafxqua.
   */
  private void recuperaSafxquaxvar() {
    Logcat.w("renviTo",
        tagClasse + " - recuperaSafxquaxvar()");
    AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        try {
          listaSafxquaxvars = queryBuscaSafxquaxvar();
          runOnUiThread(() -> {
            if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0) {
              Logcat.w("renviTo",
                  tagClasse + " - Safxquaxvars NÃO encontradas");
            } else {
              Logcat.w("renviTo",
                  tagClasse + " - Safxquaxvar encontrada");
            }

            recuperaOrdserxsafxqua();
          });

        } catch (Exception ex) {
          Logcat.w("renviTo",
              tagClasse + " - Erro no recuperaSafxquaxvar()" + "\n\n" + ex.getMessage());
          runOnUiThread(() -> {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
              mProgressDialog.dismiss();
            }
          });
        }

        return null;
      }
    };
    runAsyncTask(task);
  }

  /**
   * Undeleted Safxquaxvar rows of the current season; returns null on error.
   */
  private List<Safxquaxvar> queryBuscaSafxquaxvar() {
    Logcat.w("renviTo",
        tagClasse + " - queryBuscaSafxquaxvar() ");
    List<Safxquaxvar> listaRetorno = null;

    try {
      listaRetorno = safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra())
              .and(Safxquaxvar_.deleted.equal(false)))
          .build()
          .find();
    } catch (Exception ex) {
      Logcat.w("renviTo",
          tagClasse + " - queryBuscaSafxquaxvar() ERRO: " + ex.getMessage());
    }

    return listaRetorno;
  }

  /**
   * Sixth step: loads the branch's links, then starts recuperaOrdserxexe.
   */
  private void recuperaOrdserxsafxqua() {
    Logcat.w("renviTo",
        tagClasse + " - recuperaOrdserxsafxqua()");
    AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        try {
          listaOrdserxsafxquas = queryBuscaOrdserxsafxqua();
          runOnUiThread(() -> {
            if (listaOrdserxsafxquas == null || listaOrdserxsafxquas.size() == 0) {
              Logcat.w("renviTo",
                  tagClasse + " - Ordserxsafxquas NÃO encontradas");
            } else {
              Logcat.w("renviTo",
                  tagClasse + " - Ordserxsafxqua encontrada");
            }

            recuperaOrdserxexe();
          });

        } catch (Exception ex) {
          Logcat.w("renviTo",
              tagClasse + " - Erro no recuperaOrdserxsafxqua()" + "\n\n" + ex.getMessage());
          runOnUiThread(() -> {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
              mProgressDialog.dismiss();
            }
          });
        }

        return null;
      }
    };
    runAsyncTask(task);
  }


  /**
   * Loads every undeleted link of the branch, not only those of this order; finalizaRecuperacao
   * then picks the one whose id equals id.
   */
  private List<Ordserxsafxqua> queryBuscaOrdserxsafxqua() {
    Logcat.w("renviTo",
        tagClasse + " - queryBuscaOrdserxsafxqua() ");
    List<Ordserxsafxqua> listaRetorno = null;

    try {
      listaRetorno = ordserxsafxquaBox.query(Ordserxsafxqua_.id_filial.equal(appGeral.getId_filial())
              .and(Ordserxsafxqua_.deleted.equal(false)))
          .build().find();
    } catch (Exception ex) {
      Logcat.w("renviTo",
          tagClasse + " - queryBuscaOrdserxsafxqua() ERRO: " + ex.getMessage());
    }
    return listaRetorno;
  }

  /**
   * Seventh step: loads this order's execution rows, then starts recuperaOrdser.
   */
  private void recuperaOrdserxexe() {
    Logcat.w("renviTo",
        tagClasse + " - recuperaOrdserxexe()");
    AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        try {
          listaOrdserxexes = queryBuscaOrdserxexe();
          runOnUiThread(() -> {
            if (listaOrdserxexes == null || listaOrdserxexes.size() == 0) {
              Logcat.w("renviTo",
                  tagClasse + " - Ordserxexes NÃO encontradas");
            } else {
              Logcat.w("renviTo",
                  tagClasse + " - Ordserxexe encontrada");
            }

            recuperaOrdser();
          });

        } catch (Exception ex) {
          Logcat.w("renviTo",
              tagClasse + " - Erro no recuperaOrdserxexe()" + "\n\n" + ex.getMessage());
          runOnUiThread(() -> {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
              mProgressDialog.dismiss();
            }
          });
        }

        return null;
      }
    };
    runAsyncTask(task);
  }

  /**
   * Filtered by branch, by this id_ordser and by deleted false. A non-empty result hides both save
   * and delete in finalizaRecuperacao.
   */
  private List<Ordserxexe> queryBuscaOrdserxexe() {
    Logcat.w("renviTo",
        tagClasse + " - queryBuscaOrdserxexe() ");
    List<Ordserxexe> listaRetorno = null;

    try {
      listaRetorno = ordserxexeBox.query(Ordserxexe_.id_filial.equal(appGeral.getId_filial())
              .and(Ordserxexe_.id_ordser.equal(id_ordser))
              .and(Ordserxexe_.deleted.equal(false)))
          .build().find();
    } catch (Exception ex) {
      Logcat.w("renviTo",
          tagClasse + " - queryBuscaOrdserxexe() ERRO: " + ex.getMessage());
    }
    return listaRetorno;
  }

  /**
   * Last loading step: picks this screen's order, then runs finalizaRecuperacao on the UI thread.
   */
  private void recuperaOrdser() {
    Logcat.w("renviTo", tagClasse + " - recuperaOrdser()");
    AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        try {
          List<Ordser> listaOrdser = queryBuscaOrdser();
          runOnUiThread(() -> {
            // The result with id_ordser becomes ordser. An empty or null list keeps the current value.
            if (listaOrdser != null && listaOrdser.size() > 0) {
              for (Ordser o : listaOrdser) {
                if (id_ordser.equals(o.getId())) {
                  ordser = o;
                }
              }
            }
            // A null ordser still reaches finalizaRecuperacao; the picker rows and salvar read it
            // later.
            if (ordser == null) {
              Logcat.w("renviTo", tagClasse + " - Ordser NÃO encontradas");
            } else {
              Logcat.w("renviTo", tagClasse + " - Ordser encontrada");
            }
            finalizaRecuperacao();
          });

        } catch (Exception ex) {
          Logcat.w("renviTo",
              tagClasse + " - Erro no recuperaOrdserxexe()" + "\n\n" + ex.getMessage());
          runOnUiThread(() -> {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
              mProgressDialog.dismiss();
            }
          });
        }

        return null;
      }
    };
    runAsyncTask(task);
  }

  /**
   * Loads all undeleted orders of the current season and branch; recuperaOrdser does the match by
   * id. Example: id_ordser null or "" gives an empty list, so ordser keeps its value.
   */
  private List<Ordser> queryBuscaOrdser() {
    Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ");
    List<Ordser> listaRetorno = null;

    try {
      if (id_ordser != null && !id_ordser.isEmpty()) {
        listaRetorno = ordserBox
            .query(Ordser_.id_safra.equal(appGeral.getId_safra())
                .and(Ordser_.id_filial.equal(appGeral.getId_filial()))
                .and(Ordser_.deleted.equal(false)))
            .build()
            .find();
      } else {
        listaRetorno = new ArrayList<Ordser>();
      }
    } catch (Exception ex) {
      Logcat.w("renviTo",
          tagClasse + " - queryBuscaOrdser() ERRO: " + ex.getMessage());
    }
    return listaRetorno;
  }

  /**
   * Runs on the UI thread at the end of the load chain. It joins the lists, fills the form for an
   * existing link and sets the save and delete visibility.
   */
  private void finalizaRecuperacao() {
    Logcat.i("renviTo",
        tagClasse + " - finalizaOrdser()");

    // If several loaded links share the id, the last one wins. If none matches, ordserxsafxqua
    // stays null and the screen is in create mode.
    if (listaOrdserxsafxquas != null && listaOrdserxsafxquas.size() > 0) {
      for (Ordserxsafxqua af : listaOrdserxsafxquas) {
        if (af.getId().equals((id))) {
          ordserxsafxqua = af;
        }
      }
    }

    // Each Safxqua gets its Quadra, its Cultura and a fresh list of its variety rows. Each row
    // goes through MyApp.clone, gets its Variedade set, and is added only when its id_safxqua
    // matches. The cost is plots times variety rows: 3 plots and 10 rows make 30 clone calls.
    for (Safxqua sf : listaSafxquas) {
      sf.setQuadra(Quadra.recuperaList(listaQuadras, sf.getId_quadra()));
      sf.setCultura(Cultura.recuperaList(listaCulturas, sf.getId_cultura()));
      List<Safxquaxvar> listaSfvar = new ArrayList<>();
      for (Safxquaxvar sfa : listaSafxquaxvars) {
        Safxquaxvar sfaClone = MyApp.clone(sfa);
        if (sfaClone.getId_safxqua().equals(sf.getId())) {
          sfaClone.setVariedade(Variedade.recuperaList(listaVariedades, sfaClone.getId_variedade()));
          listaSfvar.add(sfaClone);
        }
      }
      sf.setSafxquaxvarList(listaSfvar);
    }

    // Edit mode: the plot id, its setor description and the Safxqua come from the stored link, and
    // the related objects are attached to it.
    if (ordserxsafxqua != null) {
      id_quadra = ordserxsafxqua.getId_quadra();
      Quadra quadra = Quadra.recuperaList(listaQuadras, ordserxsafxqua.getId_quadra());
      descricao_quadra = quadra.getDescricao_setor();

      id_safxqua = ordserxsafxqua.getId_safxqua();
      ordserxsafxqua.setQuadra(quadra);
      Safxqua safxqua = Safxqua.recuperaList(listaSafxquas, ordserxsafxqua.getId_safxqua());
      ordserxsafxqua.setSafxqua(safxqua);

      // The variety part runs only when the stored link has a Safxquaxvar id. Otherwise
      // id_safxquaxvar stays null and setaTalhao hides the variety card.
      if (ordserxsafxqua.getId_safxquaxvar() != null) {
        Variedade variedade = Variedade.recuperaList(listaVariedades, ordserxsafxqua.getId_variedade());
        ordserxsafxqua.setVariedade(variedade);
        descricao_variedade = variedade.getDescricao();

        id_safxquaxvar = ordserxsafxqua.getId_safxquaxvar();
        ordserxsafxqua
                .setSafxquaxvar(Safxquaxvar.recuperaList(listaSafxquaxvars, ordserxsafxqua.getId_safxquaxvar()));
        id_variedade = ordserxsafxqua.getId_variedade();
      }

      setaTalhao();

      // The stored area is shown and also kept in area_old, so salvar adds only the change to the
      // order total.
      editTextArea.setText(String.valueOf(ordserxsafxqua.getArea()));

      area_old = ordserxsafxqua.getArea();
    }

    // For an existing link, save is hidden when there are agevisfins or any undeleted ordserxexe
    // of the order. Delete is hidden whenever such an ordserxexe exists. A new link can always be
    // saved and can never be deleted.
    if (ordserxsafxqua != null) {
      if (listaAgevisfins != null && listaAgevisfins.size() > 0) {
        btnSalvar.setVisibility(View.GONE);
        menu_execucao_salvar.setVisible(false);
      } else {
        if (listaOrdserxexes != null && listaOrdserxexes.size() > 0) {
          btnSalvar.setVisibility(View.GONE);
          menu_execucao_salvar.setVisible(false);
        } else {
          btnSalvar.setVisibility(View.VISIBLE);
          menu_execucao_salvar.setVisible(true);
        }
      }
      menu_execucao_excluir.setVisible((listaOrdserxexes != null && listaOrdserxexes.size() > 0) ? false : true);
    } else {
      btnSalvar.setVisibility(View.VISIBLE);
      menu_execucao_salvar.setVisible(true);
      menu_execucao_excluir.setVisible(false);
    }

    // Runs after every visibility choice above, so editar false always wins.
    if (!editar) {
      btnSalvar.setVisibility(View.GONE);
      menu_execucao_salvar.setVisible(false);
      menu_execucao_excluir.setVisible(false);
    }
    // hide keeps the dialog object, so later null checks still find it. Toolbar back may already
    // have dropped it.
    if (mProgressDialog != null) {
      mProgressDialog.hide();
    }
  }

  /**
   * Saves the link. A new record gets company, branch, season and user; an existing one gets
   * id_usuario_alt. The checks then run in order: order, plot, area. The first failing check shows
   * an alert and returns.
   */
  private void salvar() {
    Logcat.i("renviTo",
        tagClasse + " - salvar()");
    esconderTeclado();

    // The new object is stored in the field before validation. If a check then fails, a retry
    // finds it non-null and takes the else branch.
    if (ordserxsafxqua == null) {
      ordserxsafxqua = new Ordserxsafxqua();
      ordserxsafxqua.setId_empresa(appGeral.getId_empresa());
      ordserxsafxqua.setId_filial(appGeral.getId_filial());
      ordserxsafxqua.setId_safra(appGeral.getId_safra());
      ordserxsafxqua.setId_usuario(appGeral.getId_usuario());
    } else {
      ordserxsafxqua.setId_usuario_alt(appGeral.getId_usuario());
    }

    if (id_ordser == null || id_ordser.equals("")) {
      mostraAlerta(getResources().getString(R.string.falta_ordser), false);
      return;
    }

    ordserxsafxqua.setId_ordser(id_ordser);

    if (id_quadra == null || id_safxqua == null) {
      mostraAlerta(getResources().getString(R.string.falta_ordser_quadra), false);
      return;
    }

    ordserxsafxqua.setId_quadra(id_quadra);
    ordserxsafxqua.setId_safxqua(id_safxqua);

    // Variety ids are copied only while the card is visible. When it is hidden, the record keeps
    // whatever variety ids it already had.
    if (cardVariedade.getVisibility() == View.VISIBLE) {
      ordserxsafxqua.setId_safxquaxvar(id_safxquaxvar);
      ordserxsafxqua.setId_variedade(id_variedade);
    }

    if (editTextArea.getText() == null | editTextArea.getText().toString().isEmpty()) {
      mostraAlerta(getResources().getString(R.string.falta_ordser_are), false);
      return;
    }
    // A decimal comma is read as a point. Other text that is not a Java double literal throws
    // NumberFormatException, and salvar does not catch it.
    ordserxsafxqua.setArea(Double.valueOf(editTextArea.getText().toString().replace(',', '.')));

    if (id_ordser == null || id_ordser.equals("")) {
      mostraAlerta(getResources().getString(R.string.falta_ordser), false);
      return;
    }
    ordserxsafxqua.setId_ordser(id_ordser);

    // A fresh dialog replaces the field. Its Cancel button leaves the screen through
    // onBackPressed; tasks already started keep running.
    mProgressDialog = new ProgressDialog(this);
    mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
    mProgressDialog.setMessage(getResources().getString(R.string.salvando));
    mProgressDialog.setCancelable(false);
    mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            Logcat.i("renviTo",
                tagClasse + " - Cancelouuuu ");
            onBackPressed();
          }
        });
    mProgressDialog.show();

    // A null aretot counts as 0. Example: a new link of 3.2 with area_old 0.0 adds 3.2; editing a
    // link from 3.2 to 2.0 adds -1.2.
    ordser.setAretot((ordser.getAretot() == null ? 0.0 : ordser.getAretot()) + (ordserxsafxqua.getArea() - area_old));

    // Pending synchronizations are cancelled and the handles reopened before either write path
    // runs.
    appGeral.cancelarTodasSincronizacoes();
    inicializaAzure();
    // A record without an id has never been written, so it is inserted, and Firestore generates
    // its id. Otherwise its document is overwritten.
    if (ordserxsafxqua.getId() == null) {
      addOrdserxsafxqua();
    } else {
      updateOrdserxsafxqua();
    }

    // The flag is set as soon as the background task has been started, not when the write finishes
    // or succeeds.
    SharedPreferences prefs = getApplicationContext()
        .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("salvou_ordserxsafxqua", true);
    editor.apply();
  }

  /**
   * Inserts the link in the background. On success the UI thread puts the returned object in the
   * field and updates the order as an inclusion. On failure it records the error, dismisses the
   * dialog and shows an alert; the order is not written.
   */
  private void addOrdserxsafxqua() {
    Logcat.w("renviTo",
        tagClasse + " - addOrdserxsafxqua() ");
    /** Executa a inserção no Bd */
    AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        try {
          Ordserxsafxqua ordserxsafxqua_ = addOrdserxsafxquaInTable(ordserxsafxqua);
          runOnUiThread(() -> {
            ordserxsafxqua = ordserxsafxqua_;
            Logcat.w("renviTo",
                tagClasse + " - addOrdserxsafxqua id " + ordserxsafxqua_.getId());
            updateOrdser("Inclusao");
          });
        } catch (Exception ex) {
          appGeral.gravarErro(tagClasse + " - addOrdserxsafxqua ERRO " + ex.getMessage());
          Logcat.w("renviTo",
              tagClasse + " - addOrdserxsafxqua ERRO " + ex.getMessage());
          runOnUiThread(() -> {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
              mProgressDialog.dismiss();
            }
          });
          runOnUiThread(() -> mostraAlerta(getResources().getString(R.string.desculpe_operacao_abortada), false));
        }
        return null;
      }
    };
    runAsyncTask(task);
  }

  /**
   * The id comes from a new Firestore document reference before any write, so the local row and
   * the remote document share it. set() runs asynchronously and its listeners only log. The local
   * put happens right away, so a failed remote write leaves the local row in place. The same
   * object is returned.
   */
  private Ordserxsafxqua addOrdserxsafxquaInTable(Ordserxsafxqua ordserxsafxqua) {
    Logcat.w("renviTo",
        tagClasse + " - addOrdserxsafxquaInTable() ");
    DocumentReference documentReference = db.collection("ordserxsafxqua").document();

    ordserxsafxqua.setId(documentReference.getId());
    ordserxsafxqua.setInseriu(true);
    documentReference.set(ordserxsafxqua)
        .addOnSuccessListener(new OnSuccessListener<Void>() {
          @Override
          public void onSuccess(Void unused) {
            Logcat.d("renviTo",
                "ordserxsafxqua salvo with ID ");
          }
        })
        .addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(@NonNull Exception e) {
            Logcat.w("renviTo",
                "Error adicionar no ordserxsafxqua ", e);
          }
        });

    ordserxsafxquaBox.put(ordserxsafxqua);

    return ordserxsafxqua;
  }

  /**
   * Update path: writes the existing link in the background, then updates the order as
   * "Atualizacao". A failure is reported as in addOrdserxsafxqua.
   */
  private void updateOrdserxsafxqua() {
    Logcat.w("renviTo",
        tagClasse + " - updateOrdserxsafxqua() ");
    /** Executa a atualização no Bd */
    AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        try {
          updateOrdserxsafxquaInTable(ordserxsafxqua);
          runOnUiThread(() -> updateOrdser("Atualizacao"));
        } catch (Exception ex) {
          appGeral.gravarErro(tagClasse + " - updateOrdserxsafxqua ERRO " + ex.getMessage());
          Logcat.w("renviTo",
              tagClasse + " - updateOrdserxsafxqua ERRO " + ex.getMessage());
          runOnUiThread(() -> {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
              mProgressDialog.dismiss();
            }
          });
          runOnUiThread(() -> mostraAlerta(getResources().getString(R.string.desculpe_operacao_abortada), false));
        }
        return null;
      }
    };
    runAsyncTask(task);

  }

  /**
   * Marks the record as updated, then replaces the whole document with set (no merge option), then
   * writes the local row. Remote failures are only logged.
   */
  private void updateOrdserxsafxquaInTable(Ordserxsafxqua ordserxsafxqua) {
    Logcat.w("renviTo",
        tagClasse + " - updateOrdserxsafxquaInTable() ");
    ordserxsafxqua.setAtualizou(true);
    db.collection("ordserxsafxqua").document(ordserxsafxqua.getId()).set(ordserxsafxqua)
        .addOnSuccessListener(new OnSuccessListener<Void>() {
          @Override
          public void onSuccess(Void unused) {
            Logcat.d("renviTo",
                "ordserxsafxqua salvo with ID ");
          }
        })
        .addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(@NonNull Exception e) {
            Logcat.w("renviTo",
                "Error adicionar no ordserxsafxqua ", e);
          }
        });
    ordserxsafxquaBox.put(ordserxsafxqua);
  }

  /**
   * Writes ordser, then branches on the operation text. "Atualizacao" and "Inclusao" dismiss the
   * dialog and show a success alert whose OK closes the screen. Any other text, as "Exclusao" from
   * the delete path, hides the dialog and goes back at once.
   */
  private void updateOrdser(String operacao) {
    Logcat.w("renviTo",
        tagClasse + " - updateOrdser() ");
    /** Executa a atualização no Bd */
    AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        try {
          updateOrdseraInTable(ordser);
          runOnUiThread(() -> {
            if (operacao.equals("Atualizacao")) {
              if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
              }
              mostraAlerta(getResources().getString(R.string.atualizado_sucesso), true);
            } else if (operacao.equals("Inclusao")) {
              // retornaAgendamentoObj gets negative days for ageant. Example: diaageant 5 gives a
              // date 5 days before datpre; the agedep branch passes the same number unchanged.
              if (ordser.isAgeant()) {
                retornaAgendamentoObj(ordser.getDiaageant() * -1);
              }
              if (ordser.isAgedep()) {
                retornaAgendamentoObj(ordser.getDiaageant());
              }
              if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
              }
              mostraAlerta(getResources().getString(R.string.incluido_sucesso), true);
            } else {
              mProgressDialog.hide();
              onBackPressed();
            }

          });
        } catch (Exception ex) {
          appGeral.gravarErro(tagClasse + " - updateOrdser ERRO " + ex.getMessage());
          Logcat.w("renviTo",
              tagClasse + " - updateOrdser ERRO " + ex.getMessage());
          runOnUiThread(() -> {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
              mProgressDialog.dismiss();
            }
          });
          runOnUiThread(() -> mostraAlerta(getResources().getString(R.string.desculpe_operacao_abortada), false));
        }
        return null;
      }
    };
    runAsyncTask(task);

  }

  /**
   * Marks the order as updated, replaces its Firestore document and writes the local row; the
   * remote result is only logged.
   */
  private void updateOrdseraInTable(Ordser ordser) {
    Logcat.w("renviTo",
        tagClasse + " - updateOrdseraInTable() ");
    ordser.setAtualizou(true);
    db.collection("ordser").document(ordser.getId()).set(ordser)
        .addOnSuccessListener(new OnSuccessListener<Void>() {
          @Override
          public void onSuccess(Void unused) {
            Logcat.d("renviTo",
                "ordser salvo with ID ");
          }
        })
        .addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(@NonNull Exception e) {
            Logcat.w("renviTo",
                "Error adicionar no ordser ", e);
          }
        });
    ordserBox.put(ordser);
  }


  /**
   * Builds an Agevisfin with the company, branch, user, order and link ids. Its datpre is the
   * order's datpreLong moved by dias calendar days. The object is only returned; nothing is
   * written here.
   */
  private Agevisfin retornaAgendamentoObj(int dias) {
    Agevisfin agevisfin_ = new Agevisfin();
    agevisfin_.setId_empresa(appGeral.getId_empresa());
    agevisfin_.setId_filial(appGeral.getId_filial());
    agevisfin_.setId_usuario(appGeral.getId_usuario());
    agevisfin_.setId_ordser(id_ordser);
    agevisfin_.setId_ordserxsafxqua(ordserxsafxqua.getId());
    agevisfin_.setId_quadra(ordserxsafxqua.getId_quadra());
    agevisfin_.setId_safxqua(ordserxsafxqua.getId_safxqua());
    agevisfin_.setId_variedade(ordserxsafxqua.getId_variedade());
    agevisfin_.setId_safxquaxvar(ordserxsafxqua.getId_safxquaxvar());

    final Calendar cal = Calendar.getInstance();
    // Calendar.add carries across months. Example: datpre on the 2nd with dias -3 gives the 30th
    // of the month before, when that month has 31 days.
    cal.setTime(new Date(ordser.getDatpreLong()));
    cal.add(Calendar.DATE, dias);
    agevisfin_.setDatpre(cal.getTime());

    return agevisfin_;
  }

  /**
   * With finaliza true, OK also closes the screen through onBackPressed. With false it only closes
   * the dialog. Dismissing the dialog with back does not run the OK handler.
   */
  private void mostraAlerta(String msg, boolean finaliza) {
    AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
    dialogo.setTitle(getResources().getString(R.string.atencao));
    dialogo.setMessage(msg);
    dialogo.setPositiveButton(getResources().getString(R.string.action_ok), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        if (finaliza) {
          onBackPressed();
        }
      }
    });
    dialogo.create().show();
  }


  /**
   * Deletes the loaded link. Without a saved id it only shows an alert. Otherwise it starts the
   * soft-delete task, takes the link's area off aretot and starts the order update as "Exclusao".
   * These two tasks run on the pool with no order between them, and both end by calling
   * onBackPressed.
   */
  private void excluirOrdserxsafxqua() {
    Logcat.i("renviTo",
        tagClasse + " - excluirQuadra(String id) ");
    mProgressDialog.show();
    try {
      if (ordserxsafxqua == null || ordserxsafxqua.getId() == null || ordserxsafxqua.getId().isEmpty()) {
        mostraAlerta(getResources().getString(R.string.falta_agendamento), false);
      } else {
        deleteOrdserxsafxquaBD(ordserxsafxqua);

        // Uses the area stored on the record, not the text field. Example: aretot 10.0 and a link
        // area of 2.5 leave 7.5.
        ordser.setAretot(
            (ordser.getAretot() == null ? 0.0 : ordser.getAretot()) - ordserxsafxqua.getArea());

        updateOrdser("Exclusao");
      }
      Logcat.i("renviTo",
          tagClasse + "Agendamento excluido com sucesso!");
      // The dialog is hidden and success is logged as soon as the tasks are started, before the
      // background writes finish.
      mProgressDialog.hide();
    } catch (Exception e) {
      mProgressDialog.hide();
      mostraAlerta(getResources().getString(R.string.erro_excluir) + "\n\n" + e.getMessage(), false);
    }
  }

  /**
   * With no focused view there is no window token to use, so nothing happens. Errors are only
   * logged.
   */
  private void esconderTeclado() {
    Logcat.i("renviTo",
        tagClasse + " - esconderTeclado()");
    try {
      if (getCurrentFocus() != null) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
      }
    } catch (Exception ex) {
      Logcat.i("renviTo",
          tagClasse + " - esconderTeclado() ERRO:" + ex.getMessage());
    }
  }

  /**
   * Builds the delete confirmation. Excluir runs excluirOrdserxsafxqua; Cancelar only closes the
   * dialog.
   */
  private androidx.appcompat.app.AlertDialog confirmDelete() {
    return new androidx.appcompat.app.AlertDialog.Builder(this)
        .setTitle(getResources().getString(R.string.talhao))
        .setMessage(getResources().getString(R.string.confirmacao_excluir))
        .setIcon(R.drawable.delete)
        .setPositiveButton(getResources().getString(R.string.excluir), (dialog, which) -> {
          excluirOrdserxsafxqua();
          Logcat.i("renviTo", tagClasse + " - Excluir agevisfin - final");
        })
        .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> dialog.dismiss())
        .create();
  }

  /**
   * Cancels synchronizations and reopens the handles, then soft-deletes in the background and
   * leaves the screen on the UI thread. On failure it records the error and dismisses the dialog;
   * no alert is shown.
   */
  private void deleteOrdserxsafxquaBD(Ordserxsafxqua visfin) {
    Logcat.i("renviTo", tagClasse + " - deleteOrdserxsafxquaBD()");
    appGeral.cancelarTodasSincronizacoes();
    inicializaAzure();
    AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        try {
          deletarInTable(visfin);
          runOnUiThread(() -> {
            Logcat.i("renviTo", tagClasse + " - deleteOrdserxsafxquaBD() run");
            onBackPressed();
          });
        } catch (Exception ex) {
          appGeral.gravarErro(tagClasse + " - deleteOrdserxsafxquaBD ERRO " + ex.getMessage());
          Logcat.w("renviTo",
              tagClasse + " - deleteOrdserxsafxquaBD ERRO " + ex.getMessage());
          mProgressDialog.dismiss();
        }
        return null;
      }
    };
    runAsyncTask(task);
  }

  /**
   * Soft delete: the row is kept with deleted set to true and marked as updated. Every query on
   * this screen filters deleted false, so the link no longer appears. The remote document is
   * replaced before the local write; the remote result is only logged.
   */
  private void deletarInTable(Ordserxsafxqua ordserxsafxqua) {
    Logcat.w("renviTo",
        tagClasse + " - deletarInTable() ");
    ordserxsafxqua.setDeleted(true);
    ordserxsafxqua.setAtualizou(true);
    db.collection("ordserxsafxqua").document(ordserxsafxqua.getId()).set(ordserxsafxqua)
        .addOnSuccessListener(new OnSuccessListener<Void>() {
          @Override
          public void onSuccess(Void unused) {
            Logcat.d("renviTo",
                "ordserxsafxqua salvo with ID ");
          }
        })
        .addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(@NonNull Exception e) {
            Logcat.w("renviTo",
                "Error adicionar no ordserxsafxqua ", e);
          }
        });
    ordserxsafxquaBox.put(ordserxsafxqua);
  }
}
