/*
 * Records and lists readings of type Levarm for one Safxarm in the current safra, keeping them in
 * the local ObjectBox store and in Firestore. onCreate restores session ids when MyApp has lost
 * them, shows a blocking progress dialog and starts a chain of background loads: access rules,
 * then readings, then quadras, then the Safxarm. Each link starts the next from the UI thread, and
 * a failure dismisses the dialog and ends the chain. The last link, finalizaRecuperacao, fills the
 * form, picks view or edit mode and binds the list. Menu visibility is shared state: fazAcesso
 * sets the exibir_menu_* flags, onPrepareOptionsMenu applies them and stores the item references,
 * and editar later toggles those references directly. Saving writes to the "levarm" collection and
 * the local box, then a copy to "levarmBkp", and leaves the screen.
 */
package com.br.renvito.views;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.LevarmAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Gruarm;
import com.br.renvito.entidade.Levarm;
import com.br.renvito.entidade.Levarm_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxarm;
import com.br.renvito.entidade.Safxarm_;
import com.br.renvito.util.DateFragment;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Screen for one Levarm form plus the list of existing readings. It also receives the picked date
 * through onDateSet and clicks through onClick.
 */
public class LevarmActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private TextView tvSafxarm, tvData;
    private EditText editQuantidade;
    private RadioButton radioButtonSim, radioButtonNao, radioColeta, radioColetaFeronomio;
    private LinearLayout lnQuantidade;
    private FirebaseFirestore db;
    /**
     * Epoch milliseconds of the chosen date. onCreate, onDateSet, setaForm and limpar update it
     * together with data, but salvar derives the stored long from data.
     */
    private Long dataLong;
    private DatabaseReference refSafxarm;
    private FirebaseAuth mAuth;
    /**
     * Date that salvar stores. When it is null, salvar shows the missing-date alert and writes
     * nothing, and setaForm can leave it null if the loaded record has no date.
     */
    private Date data;
    /**
     * Starts as the loading dialog built in onCreate. salvar swaps in a new saving dialog, and
     * excluirLevarm shows whichever instance is current at that moment.
     */
    private ProgressDialog mProgressDialog;
    private Box<Safxarm> safxarmBox;
    private List<Safxarm> listaSafxarms;
    private static final String tagClasse = "LevarmActivity";
    /**
     * Record bound to the form. It is null for a new entry and is set by finalizaRecuperacao
     * (matched by id_levarm), by a list click, and by addLevarm after insertion.
     */
    private Levarm levarm;
    private Box<Levarm> levarmBox;
    /**
     * Readings from queryBuscaLevarm. They feed the adapter and are searched by
     * finalizaRecuperacao for id_levarm, and the field is null when the query failed.
     */
    private List<Levarm> listaLevarms;
    private Box<Acesso> acessoBox;
    private List<Quadra> listaQuadras;
    private RadioGroup radioEncontrou;
    /**
     * Menu visibility decided by fazAcesso. All three start false, so onPrepareOptionsMenu hides
     * every action until the access rules have been evaluated.
     */
    private boolean exibir_menu_levarm_salvar, exibir_menu_levarm_editar, exibir_menu_levarm_excluir;

    private RecyclerView rv_levarm;
    private LevarmAdapter adapterLevarm;
    private MyApp appGeral;
    /**
     * Safxarm the readings belong to, taken from the "id_safxarm" intent extra. onPause saves it
     * to preferences and onRestart reloads it. Empty or null switches the queries to safra-wide
     * mode.
     */
    private String id_safxarm;
    /**
     * Reading to open, from the "id" extra. A non-null value makes finalizaRecuperacao open the
     * screen in read-only view mode.
     */
    private String id_levarm;

    private int posicaoAtual = 0;
    private ShowcaseView showcaseView;
    private boolean mInsercaoUpdate;
    /**
     * Assigned only when id_safxarm is present and its query found a row. finalizaRecuperacao
     * searches for id_levarm only when this is non-null.
     */
    private Safxarm safxarm;
    private List<Acesso> mListAcesso = new ArrayList<>();
    /**
     * Step counter for onClick. It starts at 1 and is advanced past steps 2 and 3 when the save or
     * edit action is hidden.
     */
    private int countCoach = 1;
    /**
     * Null until onPrepareOptionsMenu has run. fazAcesso guards each access with a null check,
     * while editar dereferences them directly.
     */
    private MenuItem menu_levarm_salvar, menu_levarm_editar, menu_levarm_excluir;

    private final List<Quadra> mListQuadra = new ArrayList<>();
    private Box<Quadra> quadraBox;
    private Pluxqua pluxqua;
    private Context context;
    private TabLayout tabLayout;
    private Button customButton;
    private Box<Gruarm> gruarmBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs ExceptionHandler as the default handler for uncaught exceptions on any thread
        // that has no handler of its own, not just this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_levarm);
        Logcat.i("renviTo", "LevarmActivity - onCreate");

        // MyApp carries the session ids (empresa, filial, safra, usuario) that every query and
        // save below depends on.
        appGeral = ((MyApp) getApplicationContext());

        // If any one of the four ids is missing, all four are reloaded from the "com.br.renvito"
        // preferences, and distancia_pontos falls back to 20 when no value is stored.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "LevarmActivity - appGeral is null");
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            // This preference value is overwritten shortly after by the intent extra, which wins
            // even when it is null.
            id_safxarm = prefs.getString("id_safxarm", null);
            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        mAuth = FirebaseAuth.getInstance();
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Up navigation does nothing while a showcase is displayed. With a Safxarm it returns to
        // the previous screen, otherwise it opens MainActivity instead.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "LevarmActivity - onBack pressed");
            if (showcaseView == null) {
                if (id_safxarm != null && !id_safxarm.isEmpty()) {
                    onBackPressed();
                } else {
                    Intent actMain = new Intent(getApplication(), MainActivity.class);
                    startActivity(actMain);
                }
            }
        });

        rv_levarm = findViewById(R.id.rv_levarm);
        rv_levarm.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        tvData = findViewById(R.id.tvData);
        // The date can be changed only in edit mode, because editar enables editQuantidade only
        // then. The current text goes to DateFragment as "dataSetar". Any exception while opening
        // the picker is swallowed.
        tvData.setOnClickListener(v -> {
            try {
                if (editQuantidade.isEnabled()) {
                    DateFragment newFragment = new DateFragment();
                    Bundle args = new Bundle();
                    args.putString("dataSetar", tvData.getText().toString());
                    newFragment.setArguments(args);
                    newFragment.show(getSupportFragmentManager(), "Date dialog");
                }
            } catch (Exception ignored) {

            }
        });

        radioEncontrou = findViewById(R.id.radioEncontrou);
        // Shows the quantity block only while radioButtonSim is checked. lnQuantidade is looked up
        // just below, which is early enough because this listener fires only on later check
        // changes.
        radioEncontrou.setOnCheckedChangeListener((group, checkedId) -> {
            lnQuantidade.setVisibility(group.getCheckedRadioButtonId() == R.id.radioButtonSim ? View.VISIBLE : View.GONE);
        });

        radioButtonSim = findViewById(R.id.radioButtonSim);
        radioButtonNao = findViewById(R.id.radioButtonNao);
        radioColeta = findViewById(R.id.radioColeta);
        radioColetaFeronomio = findViewById(R.id.radioColetaFeronomio);
        tvSafxarm = findViewById(R.id.tvSafxarm);
        lnQuantidade = findViewById(R.id.lnQuantidade);
        editQuantidade = findViewById(R.id.editQuantidade);
        context = this;

        // A new form defaults to today, shown as dd/MM/yyyy, with data and dataLong set from the
        // same instant.
        data = new Date();
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String dateTime = df.format(data);
        tvData.setText(df.format(data));
        dataLong = data.getTime(); // long

        // The boxes and the Firestore instance must exist before recuperaAcesso runs its first
        // query.
        inicializaAzure();

        // The loading dialog cannot be dismissed by touch. Its Cancel button leaves the screen,
        // and the dialog stays up until the load chain finishes or fails.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {

            Logcat.i("renviTo", "LevarmActivity - Cancelouuuu ");
            onBackPressed();
        });
        mProgressDialog.show();

        Intent intent = getIntent();

        // Both extras may be absent. A missing id_safxarm gives safra-wide listing, and a missing
        // "id" gives an editable new form.
        id_safxarm = intent.getStringExtra("id_safxarm");
        id_levarm = intent.getStringExtra("id");

        // Starts the load chain; everything else in the form waits for it to finish.
        recuperaAcesso();
    }

    /**
     * Focuses the quantity field and opens the soft keyboard. finalizaRecuperacao uses this when
     * no existing record was loaded.
     */
    private void mostrarTeclado() {
        Logcat.i("renviTo", "LevarmActivity - mostrarTeclado()");

        try {
            editQuantidade.requestFocus(); // coloca o foco no controle
            // The show request is posted to run 100 ms after requestFocus, on the field's message
            // queue, and is skipped if the input method service is unavailable.
            editQuantidade.postDelayed(() -> {

                InputMethodManager keyboard = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (keyboard != null) {
                    keyboard.showSoftInput(editQuantidade, 2);
                }
            }, 100);
        } catch (Exception e) {
            Logcat.i("renviTo", "LevarmActivity - mostrarTeclado() ERRO:" + e.getMessage());
        }

    }

    /**
     * Opens ObjectBox boxes for Acesso, Gruarm, Safxarm, Quadra and Levarm and gets the Firestore
     * instance. salvar calls it again right after cancelling the app's synchronisations.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", "LevarmActivity - inicializaAzure() ");

        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        gruarmBox = ObjectBox.get().boxFor(Gruarm.class);
        safxarmBox = ObjectBox.get().boxFor(Safxarm.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        levarmBox = ObjectBox.get().boxFor(Levarm.class);

        db = FirebaseFirestore.getInstance();


    }

    @Override
    public void onRestart() {
        // Unlike onCreate, this always takes id_safxarm from preferences, which is the value
        // onPause stored.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_safxarm = prefs.getString("id_safxarm", null);

        appGeral = ((MyApp) getApplicationContext());
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "LevarmActivity - appGeral is null");
            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);
        }


        // The superclass call comes after the ids are restored, so later lifecycle steps see the
        // restored values.
        super.onRestart();
    }

    @Override
    public void onResume() {

        // Keeps the keyboard hidden on entry and lets the window resize when the keyboard does
        // open.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Logcat.i("renviTo", "LevarmActivity - onResume()  - appGeral is null");

        SharedPreferences settings = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        if (appGeral == null) {
            Logcat.i("renviTo", "LevarmActivity - onResume()  - appGeral is null");
            appGeral = ((MyApp) getApplicationContext());
        }

        // Same recovery as onCreate, done on every resume because MyApp can lose its ids while the
        // screen is in the background.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "LevarmActivity - onResume()  - getId_filial, getId_safra, getId_usuario is null");
            appGeral.setId_usuario(settings.getString("id_usuario", null));
            appGeral.setId_empresa(settings.getString("id_empresa", null));
            appGeral.setId_filial(settings.getString("id_filial", null));
            appGeral.setId_safra(settings.getString("id_safra", null));
            MyApp.distancia_pontos = settings.getInt("distancia_pontos", 20);

        }

        SharedPreferences.Editor editor = settings.edit();
        // Records this screen as the open one under "telaAberta" in the shared preferences.
        editor.putString("telaAberta", "LevarmActivity");
        editor.apply();

        super.onResume();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        Logcat.i("renviTo", "LevarmActivity - onCreateOptionsMenu(Menu menu) ");

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_levarm_det, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Logcat.i("renviTo", "LevarmActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());

        // Menu actions are ignored while a showcase is displayed. The method returns true in every
        // case, so no item is passed on.
        if (showcaseView == null) {

            if (item.getItemId() == R.id.menu_levarm_salvar) {

                salvar();
            }

            if (item.getItemId() == R.id.menu_levarm_editar) {

                // editar(false) switches the form into edit mode; the actual write happens only
                // through save.
                editar(false);
            }

            if (item.getItemId() == R.id.menu_levarm_excluir) {
                // Delete needs a loaded record. Without one, only an alert is shown.
                if (levarm != null) {
                     confirmDeleteSafxarm().show();
                } else {
                    mostraAlerta(getResources().getString(R.string.nao_encontrado_coleta));
                }
            }
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        Logcat.i("renviTo", "LevarmActivity - onPrepareOptionsMenu(Menu menu) ");

        // Stores each item reference so fazAcesso and editar can toggle visibility later without
        // rebuilding the menu.
        menu_levarm_excluir = menu.findItem(R.id.menu_levarm_excluir);

        // Recolours the whole delete title black with a span covering every character.
        SpannableString s = new SpannableString(menu_levarm_excluir.getTitle());
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
        menu_levarm_excluir.setTitle(s);

        // Here items are only hidden, never shown; showing happens through the stored references
        // in fazAcesso and editar.
        if (!exibir_menu_levarm_excluir) {
            menu_levarm_excluir.setVisible(false);
        }


        menu_levarm_salvar = menu.findItem(R.id.menu_levarm_salvar);
        if (!exibir_menu_levarm_salvar) {
            menu_levarm_salvar.setVisible(false);
        }


        menu_levarm_editar = menu.findItem(R.id.menu_levarm_editar);
        if (!exibir_menu_levarm_editar) {
            menu_levarm_editar.setVisible(false);
        }


        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", "LevarmActivity - onPause()");
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stores id_safxarm, even when null, so onRestart can bring back the same Safxarm.
        editor.putString("id_safxarm", id_safxarm);
        editor.apply();


        if (mProgressDialog != null) {
            // hide keeps the dialog instance so it can be shown again, unlike dismiss in the load
            // and save paths.
            mProgressDialog.hide();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {

        Logcat.w("renviTo", "Click: " + countCoach);


        // A step 2 hidden by save visibility advances to 3, and a hidden step 3 advances to 4.
        // With both hidden, one call moves from 2 through 3 to 4.
        if (!exibir_menu_levarm_salvar) {
            if (countCoach == 2) {
                countCoach++;
            }
        }

        if (!exibir_menu_levarm_editar) {
            if (countCoach == 3) {
                countCoach++;
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", "LevarmActivity - onDestroy()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", "LevarmActivity - onStop()");
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // month is zero based, as in Calendar. The calendar is built at local midnight of the
        // picked day.
        Calendar calendar = new GregorianCalendar(year, month, day);
        Logcat.d("VVV", DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime()));
        // Text is not zero padded: day 5 with month index 2 gives "5/3/" plus the year, unlike the
        // dd/MM/yyyy used elsewhere.
        tvData.setText(day + "/" + (month + 1) + "/" + year);
        dataLong = calendar.getTimeInMillis();
        data = new Date(dataLong);
    }

    private void recuperaAcesso() {
        Logcat.w("renviTo", "LevarmActivity - recuperaAcesso()");


        // First link of the load chain. The query runs on the pool thread, and fazAcesso and
        // recuperaLevarm then run on the UI thread.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // A null result from a failed query does not stop the chain. fazAcesso then
                    // treats it as having no rules and shows every action.
                    mListAcesso = queryBuscaAcesso();

                    LevarmActivity.this.runOnUiThread(() -> {
                        if (mListAcesso != null && mListAcesso.size() != 0) {
                            Logcat.w("renviTo", "LevarmActivity - Acesso encontrada");
                        } else {
                            Logcat.w("renviTo", "LevarmActivity - Acesso N\u00c3O encontrada");
                        }
                        fazAcesso();

                        recuperaLevarm();

                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "LevarmActivity - Erro no recuperaAcesso()\n\n" + e.getMessage());
                    LevarmActivity.this.runOnUiThread(() -> {
                        // On an unexpected error the loading dialog is dismissed and the following
                        // loads never start.
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", "LevarmActivity - queryBuscaAcesso()  id_usuario: " + appGeral.getId_usuario());
        List<Acesso> query;
        try {
            // Non-deleted access rows for the current filial and user. Any exception becomes a
            // null list.
            query = acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial()).and(Acesso_.id_usuario.equal(appGeral.getId_usuario())).and(Acesso_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "LevarmActivity - queryBuscaAcesso() ERRO: " + e.getMessage());

            query = null;
        }

        return query;
    }

    /**
     * Turns access rows into the three menu flags and, when the items already exist, their
     * visibility. Only rows with the one fixed control id listed below count. A null or empty list
     * shows all three actions.
     */
    private void fazAcesso() {
        boolean edita = false, salva = false;

        if (mListAcesso != null && mListAcesso.size() > 0) {

            //possui acessoes
            for (Acesso acesso : mListAcesso) {
                // Rows without a control id are skipped. When several rows match, the last one
                // processed decides each flag.
                if (acesso.getId_controleacesso() != null) {

                    if (acesso.getId_controleacesso().equals("AFEF59A2-EBA4-44B2-B482-E5B8340418FE")) {
                        edita = true;
                        // Edit is offered if the matching row allows either editing or inclusion.
                        if (acesso.isEdicao() || acesso.isInclusao()) {
                            exibir_menu_levarm_editar = true;
                            if (menu_levarm_editar != null) {
                                menu_levarm_editar.setVisible(true);
                            }
                        } else {
                            exibir_menu_levarm_editar = false;
                            if (menu_levarm_editar != null) {
                                menu_levarm_editar.setVisible(false);
                            }
                        }
                    }

                    if (acesso.getId_controleacesso().equals("AFEF59A2-EBA4-44B2-B482-E5B8340418FE")) {

                        salva = true;

                        // For an existing Safxarm, save depends on the edit right and delete on
                        // the exclusion right. Example: edicao true and exclusao false gives save
                        // shown and delete hidden.
                        if (id_safxarm != null && !id_safxarm.isEmpty()) {
                            if (acesso.isEdicao()) {
                                exibir_menu_levarm_salvar = true;
                                if (menu_levarm_salvar != null) {
                                    menu_levarm_salvar.setVisible(true);
                                }
                            } else {
                                exibir_menu_levarm_salvar = false;
                                if (menu_levarm_salvar != null) {
                                    menu_levarm_salvar.setVisible(false);
                                }
                            }


                            if (acesso.isExclusao()) {
                                exibir_menu_levarm_excluir = true;
                                if (menu_levarm_excluir != null) {
                                    menu_levarm_excluir.setVisible(true);
                                }
                            } else {
                                exibir_menu_levarm_excluir = false;
                                if (menu_levarm_excluir != null) {
                                    menu_levarm_excluir.setVisible(false);
                                }
                            }
                        } else {

                            // Without a Safxarm, save depends on the inclusion right and the
                            // delete flag is left at its previous value, which starts false.
                            if (acesso.isInclusao()) {
                                exibir_menu_levarm_salvar = true;
                                if (menu_levarm_salvar != null) {
                                    menu_levarm_salvar.setVisible(true);
                                }
                            } else {
                                exibir_menu_levarm_salvar = false;
                                if (menu_levarm_salvar != null) {
                                    menu_levarm_salvar.setVisible(false);
                                }
                            }

                        }
                    }
                }
            }

            // If no row carries the control id, edit is hidden; the block below hides save and
            // delete for the same case.
            if (!edita) {
                exibir_menu_levarm_editar = false;
                if (menu_levarm_editar != null) {
                    menu_levarm_editar.setVisible(false);
                }
            }

            if (!salva) {
                exibir_menu_levarm_salvar = false;
                if (menu_levarm_salvar != null) {
                    menu_levarm_salvar.setVisible(false);
                }

                exibir_menu_levarm_excluir = false;
                if (menu_levarm_excluir != null) {
                    menu_levarm_excluir.setVisible(false);
                }
            }

        } else {


            // No access rows at all means no restriction, so save, delete and edit are all shown.
            exibir_menu_levarm_salvar = true;
            if (menu_levarm_salvar != null) {
                menu_levarm_salvar.setVisible(true);
            }
            exibir_menu_levarm_excluir = true;
            if (menu_levarm_excluir != null) {
                menu_levarm_excluir.setVisible(true);
            }

            exibir_menu_levarm_editar = true;
            if (menu_levarm_editar != null) {
                menu_levarm_editar.setVisible(true);
            }
        }

    }

    private void recuperaLevarm() {
        Logcat.w("renviTo", "LevarmActivity - recuperaLevarm()");


        // Second link. Runs queryBuscaLevarm on the pool thread, then starts recuperaQuadra on the
        // UI thread, and stops the chain on error.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaLevarms = queryBuscaLevarm();

                    LevarmActivity.this.runOnUiThread(() -> {
                        if (listaLevarms != null && listaLevarms.size() != 0) {
                            Logcat.w("renviTo", "LevarmActivity - Levarm encontrada");
                        } else {
                            Logcat.w("renviTo", "LevarmActivity - Levarms N\u00c3O encontradas");
                        }

                        recuperaQuadra();

                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "LevarmActivity - Erro no recuperaLevarm()\n\n" + e.getMessage());
                    LevarmActivity.this.runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Returns null on any exception, which leaves listaLevarms null and skips binding the list in
     * setaAdapter.
     */
    private List<Levarm> queryBuscaLevarm() {
        Logcat.w("renviTo", "LevarmActivity - queryBuscaLevarm() ");
        List<Levarm> query;
        try {
            // Without an id_safxarm this branch lists every non-deleted Levarm of the current
            // safra; otherwise only the readings of that trap are listed.
            if (id_safxarm == null || id_safxarm.isEmpty()) {
                query = levarmBox.query(Levarm_.id_safra.equal(appGeral.getId_safra()).and(Levarm_.deleted.equal(false))).build().find();
            } else {
                query = levarmBox.query(Levarm_.id_safxarm.equal(id_safxarm).and(Levarm_.deleted.equal(false))).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "LevarmActivity - queryBuscaLevarm() ERRO: " + e.getMessage());

            query = null;
        }

        return query;
    }

    private void recuperaQuadra() {
        Logcat.w("renviTo", "LevarmActivity - recuperaQuadra()");


        // Third link. Loads the filial's quadras on the pool thread and then starts
        // recuperaSafxarm on the UI thread.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaQuadras = queryBuscaQuadra();

                    LevarmActivity.this.runOnUiThread(() -> {

                        if (listaQuadras != null && listaQuadras.size() != 0) {
                            Logcat.w("renviTo", "LevarmActivity - Quadra encontrada");
                        } else {
                            Logcat.w("renviTo", "LevarmActivity - Quadras N\u00c3O encontradas");
                        }

                        recuperaSafxarm();

                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "LevarmActivity - Erro no recuperaQuadra()\n\n" + e.getMessage());
                    LevarmActivity.this.runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", "LevarmActivity - queryBuscaQuadra() ");
        List<Quadra> query;
        try {
            // Non-deleted quadras of the current filial; any exception becomes null.
            query = quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial()).and(Quadra_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "LevarmActivity - queryBuscaQuadra() ERRO: " + e.getMessage());

            query = null;
        }

        return query;
    }

    private void recuperaSafxarm() {
        Logcat.w("renviTo", "LevarmActivity - recuperaSafxarm()");


        // Last loading link. Resolves the Safxarm, labels it, and then hands over to
        // finalizaRecuperacao on the UI thread.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxarms = queryBuscaSafxarm();

                    LevarmActivity.this.runOnUiThread(() -> {

                        if (listaSafxarms != null && listaSafxarms.size() != 0) {
                            Logcat.w("renviTo", "LevarmActivity - Safxarm encontrada");

                            if (id_safxarm != null && !id_safxarm.isEmpty()) {
                                // The query is filtered by id_safxarm, so the first Safxarm is
                                // the chosen trap.
                                safxarm = listaSafxarms.get(0);
                            }
                            // Label is "setor - numero" when a setor is present, otherwise just
                            // the number. Example: setor "A" and numero 12 give "A - 12".
                            tvSafxarm.setText((safxarm.getSetor() != null && !safxarm.getSetor().isEmpty() ? safxarm.getSetor() + " - " : "") + safxarm.getNumero());

                        } else {
                            Logcat.w("renviTo", "LevarmActivity - Safxarms N\u00c3O encontradas");

                        }

                        finalizaRecuperacao();

                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "LevarmActivity - Erro no recuperaSafxarm()\n\n" + e.getMessage());
                    LevarmActivity.this.runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    private List<Safxarm> queryBuscaSafxarm() {
        Logcat.w("renviTo", "LevarmActivity - queryBuscaSafxarm() ");
        List<Safxarm> query;
        try {
            // The Safxarm must match the id, belong to the current safra and not be deleted.
            // Without an id the empty list makes recuperaSafxarm skip the label and leaves safxarm
            // null.
            if (id_safxarm != null && !id_safxarm.isEmpty()) {
                query = safxarmBox.query(Safxarm_.id.equal(id_safxarm).and(Safxarm_.id_safra.equal(appGeral.getId_safra())).and(Safxarm_.deleted.equal(false))).build().find();
            } else {
                query = new ArrayList<>();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "LevarmActivity - queryBuscaSafxarm() ERRO: " + e.getMessage());

            query = null;
        }

        return query;
    }


    /**
     * Runs the task on AsyncTask.THREAD_POOL_EXECUTOR from API 11 on, so tasks can run in parallel
     * instead of in the serial default order. If starting fails, the task is cancelled, the error
     * is recorded through gravarErro and null is returned.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> task) {
        AsyncTask<Void, Void, Void> v;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                v = task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                v = task.execute(new Void[0]);
            }
        } catch (Exception e) {
            v = null;
            task.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + task.toString());

        }

        return v;
    }

    /**
     * Same dispatch for tasks that return a String, but without the catch, so a start failure
     * propagates to the caller.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {
        AsyncTask<Void, Void, String> v;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            v = task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            v = task.execute(new Void[0]);
        }

        return v;
    }

    /**
     * Ends the load chain: binds the record to open, chooses view or edit mode and builds the
     * list.
     */
    private void finalizaRecuperacao() {

        if (safxarm != null) {

            mListQuadra.clear();

            // The lookup by id_levarm happens only when a Safxarm was resolved, so without
            // id_safxarm the reading is never preselected.
            if (id_levarm != null && !id_levarm.isEmpty()) {
                for (Levarm oLevarm : listaLevarms) {
                    if (oLevarm.getId().equals(id_levarm)) {
                        levarm = oLevarm;

                        break;
                    }
                }
            }
        }

        // An existing record fills the form; otherwise the empty form gets focus and the keyboard.
        if (levarm != null) { // existe levarm, seta form
            setaForm();
        } else { // novo, monta o form
            mostrarTeclado();
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        // Any id_levarm opens read-only, even if no matching reading was found; a null id opens
        // editable.
        if (id_levarm != null) { // exibindo os dados do levarm, bloqueia
            editar(true);
        } else {
            editar(false);
        }

        setaAdapter();
    }

    /**
     * Builds the list from listaLevarms. Tapping an item loads that reading into the form in
     * read-only mode.
     */
    private void setaAdapter() {

        if (listaLevarms != null) {
            adapterLevarm = new LevarmAdapter(LevarmActivity.this, listaLevarms);
            rv_levarm.setAdapter(adapterLevarm);

            adapterLevarm.SetOnItemClickListener((position) -> {


                try {

                    // Exceptions from the tap, for example a stale position, are swallowed and
                    // leave the form unchanged.
                    levarm = adapterLevarm.lista.get(position);
                    setaForm();
                    editar(true);



                } catch (Exception ignored) {

                }
            });
        }

        // hide, not dismiss, keeps the dialog instance reusable.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
    }

    private void salvar() {
        Logcat.i("renviTo", "LevarmActivity - salvar()");

        // With Sim checked an empty quantity blocks the save and only marks the field. With Não
        // the quantity is forced to "0" so the integer parse below always has a number.
        if (radioEncontrou.getCheckedRadioButtonId() == R.id.radioButtonSim && (editQuantidade.getText() == null || editQuantidade.getText().toString().equals(""))) {
            editQuantidade.setError(getResources().getString(R.string.campo_obrigatorio));
        } else {

            if (radioEncontrou.getCheckedRadioButtonId() == R.id.radioButtonNao) {
                editQuantidade.setText("0");
            }
            // A new saving dialog replaces the loading one; its Cancel leaves the screen.
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {

                Logcat.i("renviTo", "LevarmActivity - Cancelouuuu ");
                onBackPressed();
            });
            mProgressDialog.show();

            boolean mNovo;

            // New or existing is decided by whether the current levarm already has an id. An
            // existing record is updated on the same object that setaForm loaded.
            mNovo = (levarm == null || levarm.getId() == null || levarm.getId().isEmpty());

            if (mNovo) {
                Logcat.i("renviTo", "LevarmActivity - Novo - onClick");
                // A new record is created only here; an update reuses the object already bound to
                // the form.
                levarm = new Levarm();

            }

            // Session ids and id_safxarm are copied in on every save, overwriting any values the
            // loaded record had.
            levarm.setId_empresa(appGeral.getId_empresa());
            levarm.setId_filial(appGeral.getId_filial());
            levarm.setId_usuario(appGeral.getId_usuario());
            levarm.setId_safxarm(id_safxarm);
            levarm.setId_safra(appGeral.getId_safra());

            // Any state other than radioColeta checked, including radioColetaFeronomio, is stored
            // as the combined classification.
            if (radioColeta.isChecked()) {
                levarm.setClassificacao("Coleta");
            } else {
                levarm.setClassificacao("Coleta + Ferom\u00f4nio");
            }

            SharedPreferences prefs = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            // Author name comes from the "usuario_nome" preference and may be null.
            levarm.setNomusu(prefs.getString("usuario_nome", null));
            levarm.setQuantidade(Integer.parseInt(editQuantidade.getText().toString()));

            if (data != null) {
                // The Date is copied, and the dd/MM/yyyy string and millisecond value are both
                // derived from the same instant, so the three stored forms always agree.
                levarm.setDataDate(new Date(data.getTime()));
                Date mDate = new Date(levarm.getData().getTime());

                DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                String dateTime = df.format(mDate);
                levarm.setDataString(dateTime);
                levarm.setDataLong(data.getTime());

                // Pending synchronisations are cancelled and the boxes are reopened before the
                // write starts.
                appGeral.cancelarTodasSincronizacoes();
                inicializaAzure();

                if (mNovo) {
                    Logcat.i("renviTo", "LevarmActivity - Novo - onClick");
                    addLevarm();
                } else {
                    Logcat.i("renviTo", "LevarmActivity - Update - onClick");
                    updateLevarm();
                }

                SharedPreferences.Editor editor = prefs.edit();
                // The flag is set as soon as the write is started, before the background task has
                // finished.
                editor.putBoolean("salvou_levarm", true);
                editor.apply();

            } else { // if data != null

                // Without a date nothing is written, but the in-memory record already carries the
                // new field values.
                levarm.setDataDate(null);

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.hide();
                }
                mostraAlerta(getResources().getString(R.string.falta_data));
            }

        }
    }

    /**
     * true locks the inputs, hides save and shows edit and delete; false does the reverse. It
     * overrides the visibility fazAcesso chose, and relies on onPrepareOptionsMenu having already
     * stored the item references.
     */
    private void editar(boolean visualiza) {
        editQuantidade.setEnabled(!visualiza);
        radioEncontrou.setEnabled(!visualiza);
        radioButtonSim.setEnabled(!visualiza);
        radioButtonNao.setEnabled(!visualiza);

        menu_levarm_salvar.setVisible(!visualiza);
        menu_levarm_editar.setVisible(visualiza);
        menu_levarm_excluir.setVisible(visualiza);
    }

    private void setaForm() {

        // Copies the stored date string, Date and millisecond value back into the form fields.
        tvData.setText(levarm.getDataString());
        data = levarm.getData();
        dataLong = levarm.getDataLong();
        editQuantidade.setText(String.valueOf(levarm.getQuantidade()));
        // A quantity above zero checks Sim; zero or less checks Não, which hides the quantity
        // block through the group listener.
        radioEncontrou.check(levarm.getQuantidade() > 0 ? R.id.radioButtonSim : R.id.radioButtonNao);
    }

    /**
     * Resets the form to a new entry: Sim checked, blank quantity and today's date.
     */
    public void limpar() {

        radioEncontrou.check(R.id.radioButtonSim);
        editQuantidade.setText("");

        data = new Date();
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String dateTime = df.format(data);
        tvData.setText(df.format(data));
        dataLong = data.getTime(); // long

    }


    /**
     * Inserts the form record on the pool thread. On the UI thread it then adopts the returned
     * record, writes the backup copy and leaves the screen, or shows the aborted-operation alert
     * when no id was assigned.
     */
    private void addLevarm() {

        Logcat.w("renviTo", "LevarmActivity - addLevarm() ");
        mInsercaoUpdate = true;

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    final Levarm oLevarm = addLevarmInTable(levarm);

                    LevarmActivity.this.runOnUiThread(() -> {

                        levarm = oLevarm;
                        Logcat.w("renviTo", "LevarmActivity - addLevarm id " + oLevarm.getId());

                        if (mProgressDialog != null && mProgressDialog.isShowing()) {

                            mProgressDialog.dismiss();
                        }

                        if (levarm.getId() == null || levarm.getId().isEmpty()) {
                            mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.desculpe_operacao_abortada));
                        } else {

                            // The backup goes to "levarmBkp" under the same document id; its
                            // outcome is only logged.
                            FirebaseFirestore.getInstance().collection("levarmBkp")
                                    .document(levarm.getId())
                                    .set(levarm)
                                    .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "levarm bkp salvo with ID "))
                                    .addOnFailureListener(e1 -> Logcat.w("renviTo", "Error adicionar no levarm bkp", e1));

                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }
                    });
                } catch (Exception e) {
                    // Errors are recorded through gravarErro and only the dialog is closed, so the
                    // screen stays open with the form as it was.
                    appGeral.gravarErro("LevarmActivity - addLevarm ERRO " + e.getMessage());
                    Logcat.w("renviTo", "LevarmActivity - addLevarm ERRO " + e.getMessage());

                    LevarmActivity.this.runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {

                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Modifies and returns the same object it receives. document() generates the new id locally,
     * so the id exists before any network round trip.
     */
    private Levarm addLevarmInTable(Levarm levarm) {
        Logcat.w("renviTo", "LevarmActivity - addLevarmInTable() ");
        DocumentReference ref = db.collection("levarm").document();
        Levarm oLevarm = levarm;
        oLevarm.setId(ref.getId());
        oLevarm.setInseriu(true);
        // The Firestore write is asynchronous and its listeners only log; the local put below runs
        // whatever the remote outcome.
        ref.set(oLevarm)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "levarm salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no levarm ", e));
        // ObjectBox put stores the record locally, so the next queries see it even before
        // Firestore confirms.
        levarmBox.put(oLevarm);
        return oLevarm;
    }

    /**
     * Marks the record as updated and overwrites the whole Firestore document with its id, then
     * stores it locally. Both save and delete go through here.
     */
    private void updateLevarmInTable(Levarm levarm) {
        Logcat.w("renviTo", "LevarmActivity - updateGruarmInTable() ");
        levarm.setAtualizou(true);
        db.collection("levarm").document(levarm.getId())
                .set(levarm)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "levarm salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no levarm ", e));
        levarmBox.put(levarm);
    }

    /**
     * Writes the form record on the pool thread, then on the UI thread backs it up to "levarmBkp",
     * confirms with a toast and leaves the screen.
     */
    private void updateLevarm() {
        Logcat.w("renviTo", "LevarmActivity - updateLevarm() ");
        mInsercaoUpdate = true;

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    updateLevarmInTable(levarm);

                    LevarmActivity.this.runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {

                            mProgressDialog.dismiss();
                        }

                        FirebaseFirestore.getInstance().collection("levarmBkp")
                                .document(levarm.getId())
                                .set(levarm)
                                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "levarm bkp salvo with ID "))
                                .addOnFailureListener(e1 -> Logcat.w("renviTo", "Error adicionar no levarm bkp", e1));


                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.atualizado_sucesso), Toast.LENGTH_SHORT).show();

                        onBackPressed();
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("LevarmActivity - updateLevarm ERRO " + e.getMessage());
                    Logcat.w("renviTo", "LevarmActivity - updateLevarm ERRO " + e.getMessage());

                    LevarmActivity.this.runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {

                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Soft delete: the record is flagged deleted and written through updateLevarmInTable on the UI
     * thread. Every query here filters deleted false, so it drops out of the list.
     */
    private void excluirLevarm(Levarm levarm) {
        Logcat.i("renviTo", "LevarmActivity - excluirLevarm(String key) ");
        mProgressDialog.show();

        try {

            // A record without an id is not written, yet the screen still closes as after a
            // successful delete.
            if (levarm != null && levarm.getId() != null && !levarm.getId().isEmpty()) {

                levarm.setDeleted(true);
                updateLevarmInTable(levarm);


            }
            Logcat.i("renviTo", "LevarmActivitySafxarm excluida com sucesso!");

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            onBackPressed();
        } catch (Exception e) {
            mProgressDialog.hide();
            mostraAlerta(getResources().getString(R.string.erro_excluir) + "\n\n" + e.getMessage());
        }
    }

    /**
     * The positive button reads the levarm field when tapped, so it deletes whatever record is on
     * the form at that moment.
     */
    private AlertDialog confirmDeleteSafxarm() {
        return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.coleta))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir),
                        (dialog, which) -> {
                            excluirLevarm(levarm);
                            Logcat.i("renviTo", "LevarmActivity - Excluir coliteras - final");
                     })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * Simple OK alert built on the context field, which onCreate sets to this activity.
     */
    private void mostraAlerta(String texto) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(texto);

        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
        builder.create().show();
    }

    /**
     * The message is parsed as HTML, so string resources passed here can carry markup.
     */
    private void mostraAlertProblema(String assunto, String texto) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_alert_circle);
        builder.setTitle(assunto);
        builder.setMessage(Html.fromHtml(texto));
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
        builder.create().show();
    }
}
