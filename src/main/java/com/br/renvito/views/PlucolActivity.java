/*
 * Shows, creates, edits and soft-deletes one rain-gauge reading (Plucol) and keeps the local
 * ObjectBox store and Firestore in step. onCreate builds the form and starts a chain of background
 * loads: access rights, readings, gauge-block links, blocks and then the gauge. Each step starts
 * the next from the UI thread only after its own query returns, and the chain ends in
 * finalizaRecuperacao, which fills the form and picks view or edit mode. Saving validates the
 * form, writes the reading to Firestore, the local box and a backup collection, updates the
 * gauge's last-collection fields and leaves the screen. The steps share state through the MyApp
 * ids, SharedPreferences, the plucol and pluviometro fields, and the exibir_* flags that gate the
 * menu items and the save button.
 */
package com.br.renvito.views;

import android.app.DatePickerDialog;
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
import com.br.renvito.adapters.PlucolRVAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Plucol;
import com.br.renvito.entidade.Plucol_;
import com.br.renvito.entidade.Pluviometro;
import com.br.renvito.entidade.Pluviometro_;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Pluxqua_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.util.DateFragment;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * A atividade que exibe os detalhes do plucol.
 */
public class PlucolActivity extends AppCompatActivity
        implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private static final String tagClasse = "PlucolActivity";
    /**
     * Yes/no rain choice. Its listener switches the form between the millimetre and type inputs
     * and the sky classification groups.
     */
    private RadioGroup radioChoveu;
    private TextView tvPluviometro, tvData;
    private LinearLayout lnClassificacao;
    private EditText editTextMilimetros, editTemmax, editTemmin, editUmidade;
    private RadioGroup radioClassificaco;
    private RadioGroup radioClassificaco2;
    private RadioGroup radioTipo;
    private Button btnSalvar;
    /**
     * Gauge id, taken from the intent extra or from preferences. Null or empty means no gauge is
     * selected, which widens the reading queries to the whole branch, changes which access flag
     * governs saving, and sends the toolbar back arrow to MainActivity.
     */
    private String id_pluviometro;
    /**
     * Id of the reading to open, from the intent extra "id". When set, finalizaRecuperacao picks
     * that reading from the loaded list and opens it read-only. It is reset to "" after a
     * successful save.
     */
    private String id_plucol;
    /**
     * Reading currently bound to the form. Null, or a reading with no id, makes salvar create a
     * new record instead of updating.
     */
    private Plucol plucol;
    private Pluviometro pluviometro;
    private ProgressDialog mProgressDialog;
    /**
     * Collection date chosen on the form. It is kept together with dataLong, defaults to now, and
     * is replaced by onDateSet, setaForm and limpar.
     */
    private Date data;
    private Long dataLong;
    private int posicaoAtual = 0;
    /**
     * Only onClick changes this counter. It steps from 2 to 3 or from 3 to 4 when the matching
     * menu flag is off.
     */
    private int countCoach = 1;
    /**
     * Reused list, cleared and refilled in finalizaRecuperacao with the blocks linked to the gauge
     * and then handed to the gauge object.
     */
    final private List<Quadra> mListQuadra = new ArrayList<>();

    private PlucolRVAdapter adapterPlucol;
    private RecyclerView rv_plucol;
    private MenuItem menu_plucol_salvar, menu_plucol_editar, menu_plucol_excluir;
    /**
     * Access rows for the current branch and user. fazAcesso treats an empty or null list as
     * unrestricted access.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();
    /**
     * Permission flags stored apart from the menu items, because the items may not exist yet when
     * fazAcesso runs. onPrepareOptionsMenu and editar read them later.
     */
    private boolean exibir_menu_plucol_salvar, exibir_menu_plucol_editar, exibir_menu_plucol_excluir;

    private Context context;

    private FirebaseAuth mAuth;
    private MyApp appGeral;

    /**
     * ObjectBox boxes opened in inicializaAzure. The load chain and every write use them, so they
     * must be opened before recuperaAcesso runs.
     */
    private Box<Acesso> acessoBox;
    private Box<Plucol> plucolBox;
    private Box<Pluxqua> pluxquaBox;
    private Box<Quadra> quadraBox;
    private Box<Pluviometro> pluviometroBox;

    private FirebaseFirestore db;

    /**
     * Results of the background loads. Each is written on a pool thread and read on the UI thread
     * by the next step of the chain.
     */
    private List<Plucol> listaPlucols;
    private List<Pluxqua> listaPluxquas;
    private List<Quadra> listaQuadras;
    private List<Pluviometro> listaPluviometros;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs ExceptionHandler as the default handler for uncaught exceptions on every thread
        // of the process, not only for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_plucol);

        Logcat.i("renviTo", "PlucolActivity - onCreate");
        appGeral = (MyApp) getApplicationContext();
        db = FirebaseFirestore.getInstance();

        // After a process restart the ids held by MyApp can be null, so they are restored from
        // preferences. The gauge id read here is overwritten at the end of onCreate by the intent
        // extra, even when that extra is absent.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "PlucolActivity - appGeral is null");
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            id_pluviometro = prefs.getString("id_pluviometro", null);
            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
            // Falls back to 20 when no distance was ever stored.
            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        mAuth = FirebaseAuth.getInstance();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Without a gauge the back arrow starts MainActivity and does not finish this screen. With
        // a gauge it behaves like the system back.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "PlucolActivity - onBack pressed");
            if (id_pluviometro == null || id_pluviometro.isEmpty())
                startActivity(new Intent(getApplication(), (MainActivity.class)));
            else
                onBackPressed();
        });

        rv_plucol = findViewById(R.id.rv_plucol);

        rv_plucol.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        tvData = findViewById(R.id.tvData);
        tvData.setOnClickListener(view -> {
            try {
                // The millimetre field is enabled only in edit mode, so the date picker opens only
                // while editing. The current text is passed to the fragment under "dataSetar".
                if (editTextMilimetros.isEnabled()) {
                    DateFragment dateFragment = new DateFragment();
                    Bundle args = new Bundle();
                    args.putString("dataSetar", tvData.getText().toString());
                    dateFragment.setArguments(args);
                    dateFragment.show(getSupportFragmentManager(), "Date dialog");
                }
            } catch (Exception e) {
                Logcat.i("renviTo", "PlucolActivity - chamar data() " + e.getMessage());
            }
        });
        tvPluviometro = findViewById(R.id.tvPluviometro);
        editTemmax = findViewById(R.id.editTemmax);
        editTemmin = findViewById(R.id.editTemmin);
        editUmidade = findViewById(R.id.editUmidade);

        LinearLayout lnMilimetros;
        lnMilimetros = findViewById(R.id.lnMilimetros);
        lnClassificacao = findViewById(R.id.lnClassificacao);

        radioChoveu = findViewById(R.id.radioChoveu);
        radioChoveu.setOnCheckedChangeListener((group, checkedId) -> {
            // Sim shows the millimetre input and the type group and hides the classification. Não,
            // or no selection at all, does the reverse and also hides the keyboard.
            findViewById(R.id.inputTextMilimetros).setVisibility((group.getCheckedRadioButtonId() == R.id.radioButtonSim) ? View.VISIBLE : View.GONE);
            lnClassificacao.setVisibility((group.getCheckedRadioButtonId() == R.id.radioButtonSim) ? View.GONE : View.VISIBLE);
            findViewById(R.id.lnTipo).setVisibility((group.getCheckedRadioButtonId() == R.id.radioButtonSim) ? View.VISIBLE : View.GONE);
            if (group.getCheckedRadioButtonId() != R.id.radioButtonSim) {
                esconderTeclado();
            } else {
                mostrarTeclado();
            }
        });

        RadioButton radioButtonSim = findViewById(R.id.radioButtonSim);
        RadioButton radioButtonNao = findViewById(R.id.radioButtonNao);

        radioTipo = findViewById(R.id.radioTipo);
        radioClassificaco = findViewById(R.id.radioClassificaco);
        radioClassificaco2 = findViewById(R.id.radioClassificaco2);

        // The two classification groups behave as one: a pick in either group clears the other
        // (see listener1 and listener2).
        radioClassificaco.setOnCheckedChangeListener(listener1);
        radioClassificaco2.setOnCheckedChangeListener(listener2);

//************************************************fim dos radio buttons****************************************************************
        editTextMilimetros = findViewById(R.id.editTextMilimetros);

        btnSalvar = findViewById(R.id.btnSalvar);
        // The button and the save menu item both go through salvar, so validation and writing have
        // one path.
        btnSalvar.setOnClickListener(v -> {
            Logcat.i("renviTo", "PlucolActivity - btnSalvar setOnClickListener");
            salvar();
        });

//************************************************fim do btnSalvar********************************************************************
        context = this;
        // The default date is the current moment, shown as dd/MM/yyyy. dataLong keeps the full
        // time of day, not midnight.
        data = new Date();
        String date;
        SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
        date = fmt.format(data);
        tvData.setText(date);
        dataLong = data.getTime();

        // The boxes must exist before recuperaAcesso, whose background query reads acessoBox.
        inicializaAzure();

        // The dialog cannot be dismissed by touch. Its cancel button leaves through onBackPressed.
        // The load chain dismisses it at its end, or on the first step that throws.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", "PlucolActivity - Cancelouuuu ");
            onBackPressed();
        });
        mProgressDialog.show();

        final Intent intent = getIntent();
        // The intent extras win over the preference value restored above. A missing extra leaves
        // the gauge id null.
        id_pluviometro = intent.getStringExtra("id_pluviometro");
        id_plucol = intent.getStringExtra("id");
        // Starts the load chain. The chain ends in finalizaRecuperacao, which needs every field
        // set above to be in place.
        recuperaAcesso();
    }

    /**
     * Opens the boxes for the five entity types and gets the Firestore instance. salvar calls it
     * again right before writing.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", "PlucolActivity - inicializaAzure() ");
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        pluviometroBox = ObjectBox.get().boxFor(Pluviometro.class);
        plucolBox = ObjectBox.get().boxFor(Plucol.class);
        pluxquaBox = ObjectBox.get().boxFor(Pluxqua.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        db = FirebaseFirestore.getInstance();
    }

    @Override
    public void onRestart() {
        // The gauge id comes from preferences, where onPause stored it, so the selected gauge
        // survives a stop and restart. This path also restores the user name, unlike onCreate.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_pluviometro = prefs.getString("id_pluviometro", null);
        appGeral = (MyApp) getApplicationContext();
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "PlucolActivity - appGeral is null");
            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setUsuario_nome(prefs.getString("usuario_nome", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);
        }
        super.onRestart();
    }

    @Override
    public void onResume() {
        // The keyboard starts hidden when the screen returns, and the window resizes when the
        // keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Logcat.i("renviTo", "PlucolActivity - onResume()  - appGeral is null");
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        if (appGeral == null) {
            Logcat.i("renviTo", "PlucolActivity - onResume()  - appGeral is null");
            appGeral = (MyApp) getApplicationContext();
        }
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "PlucolActivity - onResume()  - getId_filial, getId_safra, getId_usuario is null");
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setUsuario_nome(prefs.getString("usuario_nome", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Stores this screen as the open one under "telaAberta" on every resume.
        editor.putString("telaAberta", "PlucolActivity");
        editor.apply();
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "PlucolActivity - onCreateOptionsMenu(Menu menu) ");
        getMenuInflater().inflate(R.menu.menu_plucol_det, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "PlucolActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        // The checks are independent ifs, and the method always reports the event as handled by
        // returning true.
        if (item.getItemId() == R.id.menu_plucol_salvar) {
            salvar();
        }
        if (item.getItemId() == R.id.menu_plucol_editar) {
            editar(false);
        }
        if (item.getItemId() == R.id.menu_plucol_excluir) {
            // Deleting needs a reading loaded into the form. Otherwise only an alert is shown.
            if (plucol != null)
                confirmDeletePlucol().show();
            else {
                mostraAlerta(getResources().getString(R.string.falta_coleta));
            }
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "PlucolActivity - onPrepareOptionsMenu(Menu menu) ");
        // Keeps the menu items in fields so fazAcesso and editar can toggle them later. The delete
        // title is recoloured black by a span over its whole length.
        menu_plucol_excluir = menu.findItem(R.id.menu_plucol_excluir);
        SpannableString spanString1 = new SpannableString(menu_plucol_excluir.getTitle());
        spanString1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spanString1.length(), 0);
        menu_plucol_excluir.setTitle(spanString1);
        // This method only hides items whose flag is false. It never makes an item visible.
        if (!exibir_menu_plucol_excluir)
            menu_plucol_excluir.setVisible(false);

        menu_plucol_salvar = menu.findItem(R.id.menu_plucol_salvar);
        if (!exibir_menu_plucol_salvar)
            menu_plucol_salvar.setVisible(false);

        menu_plucol_editar = menu.findItem(R.id.menu_plucol_editar);
        if (!exibir_menu_plucol_editar)
            menu_plucol_editar.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", "PlucolActivity - onPause()");
        SharedPreferences.Editor editor;
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Saves the gauge id so onRestart can recover it after the activity is stopped.
        editor.putString("id_pluviometro", id_pluviometro);
        editor.apply();
        if (mProgressDialog != null)
            mProgressDialog.hide();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        // The counter moves only when it already stands at 2 or 3 and the matching save or edit
        // flag is off.
        Logcat.w("renviTo", "Click: " + countCoach);
        if (!exibir_menu_plucol_salvar) {
            if (countCoach == 2)
                countCoach++;
        }
        if (!exibir_menu_plucol_editar) {
            if (countCoach == 3)
                countCoach++;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", "PlucolActivity - onDestroy()");
        // Dismissing here keeps a dialog from outliving its activity's window.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", "PlucolActivity - onStop()");
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // GregorianCalendar sets the time to local midnight of the picked day. The picker's month
        // is zero-based, hence the +1. The text has no zero padding: day 5 with month index 2
        // shows as "5/3/" followed by the year.
        Calendar c = new GregorianCalendar(year, month, day);
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        Logcat.i("renviTo", "PlucolActivity - retorno data() " + df.format(c.getTime()));
        tvData.setText(new StringBuilder().append(day).append("/").append(month + 1).append("/").append(year));
        dataLong = c.getTimeInMillis();
        data = new Date(dataLong);
    }

    private void recuperaAcesso() {
        Logcat.w("renviTo", "PlucolActivity - recuperaAcesso()");
        // Runs the access query on a pool thread, then on the UI thread applies the rights and
        // starts the reading load. Code inside the posted runnable runs later on the UI thread,
        // outside this try.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    mListAcesso = queryBuscaAcesso();
                    runOnUiThread(() -> {
                        if (mListAcesso != null && mListAcesso.size() != 0) {
                            Logcat.w("renviTo", "PlucolActivity - Acesso encontrada");
                        } else
                            Logcat.w("renviTo", "PlucolActivity - Acesso N\u00c3O encontrada");
                        fazAcesso();
                        recuperaPlucol();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "PlucolActivity - Erro no recuperaAcesso()\n\n" + e.getMessage());
                    // On failure only the dialog is closed. The chain stops, so no further data is
                    // loaded.
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", "PlucolActivity - queryBuscaAcesso()  id_usuario: " + appGeral.getId_usuario());
        List<Acesso> acesso;

        try {
            // Matches rows for the current branch and user that are not deleted. A query error
            // returns null, which fazAcesso treats like no rows and so grants everything.
            Query<Acesso> query = acessoBox.query(
                    Acesso_.id_filial.equal(appGeral.getId_filial()).and(Acesso_.id_usuario.equal(appGeral.getId_usuario())).and(Acesso_.deleted.equal(false))
            ).build();

            acesso = query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "PlucolActivity - queryBuscaAcesso() ERRO: " + e.getMessage());
            acesso = null;
        }
        return acesso;
    }

    /**
     * Applies the access rows to the flags, the save button and any existing menu items. Rows with
     * the first hard-coded control id govern edit. Rows with the second govern save and delete.
     * When several rows share an id, the last one wins. Example: one row with the second id,
     * edicao false and exclusao true, with a gauge set, gives save hidden, delete shown, and edit
     * hidden because no row has the first id.
     */
    private void fazAcesso() {
        int itemPlucol = 0;
        int itemEditar = 0;
        if (mListAcesso != null && mListAcesso.size() > 0) {
            for (Acesso a :
                    mListAcesso) {
                if (a.getId_controleacesso() != null) {
                    if (a.getId_controleacesso().equals("15F0BB26-A9C8-48D7-A517-0177B044E395")) {//Editar Plucol
                        // Either the edicao or the inclusao right is enough to show edit.
                        if (a.isEdicao() || a.isInclusao()) {
                            exibir_menu_plucol_editar = true;
                            if (menu_plucol_editar != null)
                                menu_plucol_editar.setVisible(true);
                        } else {
                            exibir_menu_plucol_editar = false;
                            if (menu_plucol_editar != null)
                                menu_plucol_editar.setVisible(false);
                        }
                        itemEditar = 1;
                    }
                    if (a.getId_controleacesso().equals("7F2592F2-8334-4E74-A1F1-B9F447BF87FB")) {//Plucol
                        // With a gauge, save depends on the edicao right and delete on exclusao.
                        // Without a gauge, save depends on inclusao, and the delete flag keeps its
                        // earlier value, false unless set before.
                        if (id_pluviometro != null && !id_pluviometro.isEmpty()) {
                            if (a.isEdicao()) {
                                exibir_menu_plucol_salvar = true;
                                btnSalvar.setVisibility(View.VISIBLE);
                                if (menu_plucol_salvar != null)
                                    menu_plucol_salvar.setVisible(true);
                            } else {
                                exibir_menu_plucol_salvar = false;
                                btnSalvar.setVisibility(View.GONE);
                                if (menu_plucol_salvar != null)
                                    menu_plucol_salvar.setVisible(false);
                            }
                            if (a.isExclusao()) {
                                exibir_menu_plucol_excluir = true;
                                if (menu_plucol_excluir != null)
                                    menu_plucol_excluir.setVisible(true);
                            } else {
                                exibir_menu_plucol_excluir = false;
                                if (menu_plucol_excluir != null)
                                    menu_plucol_excluir.setVisible(false);
                            }

                        } else {
                            if (a.isInclusao()) {
                                exibir_menu_plucol_salvar = true;
                                btnSalvar.setVisibility(View.VISIBLE);
                                if (menu_plucol_salvar != null)
                                    menu_plucol_salvar.setVisible(true);
                            } else {
                                exibir_menu_plucol_salvar = false;
                                btnSalvar.setVisibility(View.GONE);
                                if (menu_plucol_salvar != null)
                                    menu_plucol_salvar.setVisible(false);
                            }
                        }
                        itemPlucol = 1;
                    }
                }
            }

            // The item counters act as found flags. A list with rows but without one of the two
            // ids switches that feature off.
            if (itemEditar == 0) {
                exibir_menu_plucol_editar = false;
                if (menu_plucol_editar != null)
                    menu_plucol_editar.setVisible(false);
            }
            if (itemPlucol == 0) {
                exibir_menu_plucol_salvar = false;
                btnSalvar.setVisibility(View.GONE);
                if (menu_plucol_salvar != null)
                    menu_plucol_salvar.setVisible(false);
                exibir_menu_plucol_excluir = false;
                if (menu_plucol_excluir != null)
                    menu_plucol_excluir.setVisible(false);
            }

        } else {// não tem acesso limitado
            // No access rows, or a failed query, means unrestricted, so all three actions are
            // enabled.
            exibir_menu_plucol_salvar = true;
            btnSalvar.setVisibility(View.VISIBLE);
            if (menu_plucol_salvar != null)
                menu_plucol_salvar.setVisible(true);
            exibir_menu_plucol_excluir = true;
            if (menu_plucol_excluir != null)
                menu_plucol_excluir.setVisible(true);
            exibir_menu_plucol_editar = true;
            if (menu_plucol_editar != null)
                menu_plucol_editar.setVisible(true);
        }
    }

    private void recuperaPlucol() {
        Logcat.w("renviTo", "PlucolActivity - recuperaPlucol()");
        // Second step of the chain. It loads the readings and, on the UI thread, starts the link
        // load whether or not anything was found.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaPlucols = queryBuscaPlucol();
                    runOnUiThread(() -> {
                        if (listaPlucols != null && listaPlucols.size() != 0) {
                            Logcat.w("renviTo", "PlucolActivity - Plucol encontrada");
                        } else
                            Logcat.w("renviTo", "PlucolActivity - Plucols N\u00c3O encontradas");
                        recuperaPluxqua();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "PlucolActivity - Erro no recuperaPlucol()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private List<Plucol> queryBuscaPlucol() {
        Logcat.w("renviTo", "PlucolActivity - queryBuscaPlucol() ");
        List<Plucol> plucol;

        try {
            Query<Plucol> query;
            // With a gauge, only its readings are loaded. Without one, all non-deleted readings of
            // the branch are loaded. Errors return null.
            if (id_pluviometro != null && !id_pluviometro.isEmpty()) {
                query = plucolBox.query(
                        Plucol_.id_pluviometro.equal(id_pluviometro)
                                .and(Plucol_.deleted.equal(false))
                ).build();
            } else {
                query = plucolBox.query(
                        Plucol_.id_filial.equal(appGeral.getId_filial())
                                .and(Plucol_.deleted.equal(false))
                ).build();
            }
            plucol = query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "PlucolActivity - queryBuscaPlucol() ERRO: " + e.getMessage());
            plucol = null;
        }
        return plucol;
    }

    private void recuperaPluxqua() {
        Logcat.w("renviTo", "PlucolActivity - recuperaPluxqua()");
        // Third step. It loads the gauge-block links, then starts the block load.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaPluxquas = queryBuscaPluxqua();
                    runOnUiThread(() -> {
                        if (listaPluxquas != null && listaPluxquas.size() != 0) {
                            Logcat.w("renviTo", "PlucolActivity - Pluxqua encontrada");
                        } else
                            Logcat.w("renviTo", "PlucolActivity - Pluxquas N\u00c3O encontradas");
                        recuperaQuadra();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "PlucolActivity - Erro no recuperaPluxqua()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private List<Pluxqua> queryBuscaPluxqua() {
        Logcat.w("renviTo", "PlucolActivity - queryBuscaPluxqua() ");
        List<Pluxqua> pluxqua;

        try {
            Query<Pluxqua> query;
            // Uses the same gauge-or-branch choice as queryBuscaPlucol, so readings and links
            // cover the same scope.
            if (id_pluviometro != null && !id_pluviometro.isEmpty()) {
                query = pluxquaBox.query(
                        Pluxqua_.id_pluviometro.equal(id_pluviometro)
                                .and(Pluxqua_.deleted.equal(false))
                ).build();
            } else {
                query = pluxquaBox.query(
                        Pluxqua_.id_filial.equal(appGeral.getId_filial())
                                .and(Pluxqua_.deleted.equal(false))
                ).build();
            }
            pluxqua = query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "PlucolActivity - queryBuscaPluxqua() ERRO: " + e.getMessage());
            pluxqua = null;
        }
        return pluxqua;
    }

    private void recuperaQuadra() {
        Logcat.w("renviTo", "PlucolActivity - recuperaQuadra()");
        // Fourth step. It loads the blocks, then starts the gauge load.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaQuadras = queryBuscaQuadra();
                    runOnUiThread(() -> {
                        if (listaQuadras != null && listaQuadras.size() != 0) {
                            Logcat.w("renviTo", "PlucolActivity - Quadra encontrada");
                        } else
                            Logcat.w("renviTo", "PlucolActivity - Quadras N\u00c3O encontradas");

                        recuperaPluviometro();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "PlucolActivity - Erro no recuperaQuadra()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", "PlucolActivity - queryBuscaQuadra() ");
        List<Quadra> quadra;

        try {
            // Always loads every non-deleted block of the branch. The blocks are matched to links
            // later by id.
            Query<Quadra> query = quadraBox.query(
                    Quadra_.id_filial.equal(appGeral.getId_filial()).and(Quadra_.deleted.equal(false))
            ).build();
            quadra = query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "PlucolActivity - queryBuscaQuadra() ERRO: " + e.getMessage());
            quadra = null;
        }
        return quadra;
    }

    private void recuperaPluviometro() {
        Logcat.w("renviTo", "PlucolActivity - recuperaPluviometro()");
        // Last query step. It sets the gauge and its label, then hands over to
        // finalizaRecuperacao.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaPluviometros = queryBuscaPluviometro();
                    runOnUiThread(() -> {
                        if (listaPluviometros != null && listaPluviometros.size() != 0) {
                            Logcat.w("renviTo", "PlucolActivity - Pluviometro encontrada");
                            // Only the first row is used, and only when a gauge id is set.
                            if (id_pluviometro != null && !id_pluviometro.isEmpty())
                                pluviometro = listaPluviometros.get(0);
                            // The label is "code - description", or the description alone when the
                            // code is empty. For example, code "P1" and description "Sede" give
                            // "P1 - Sede".
                            tvPluviometro.setText((pluviometro.getCodigo() != null && !pluviometro.getCodigo().isEmpty() ? pluviometro.getCodigo() + " - " : "") + pluviometro.getDescricao());
                        } else
                            Logcat.w("renviTo", "PlucolActivity - Pluviometros N\u00c3O encontradas");

                        finalizaRecuperacao();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "PlucolActivity - Erro no recuperaPluviometro()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private List<Pluviometro> queryBuscaPluviometro() {
        Logcat.w("renviTo", "PlucolActivity - queryBuscaPluviometro() ");
        List<Pluviometro> pluviometro;

        try {
            // Without a gauge id an empty list comes back. pluviometro then stays null, and
            // finalizaRecuperacao skips all linking.
            if (id_pluviometro != null && !id_pluviometro.isEmpty()) {
                Query<Pluviometro> query = pluviometroBox.query(
                        Pluviometro_.id.equal(id_pluviometro)
                                .and(Pluviometro_.deleted.equal(false))
                ).build();
                pluviometro = query.find();
            } else
                pluviometro = new ArrayList<>();
        } catch (Exception e) {
            Logcat.w("renviTo", "PlucolActivity - queryBuscaPluviometro() ERRO: " + e.getMessage());
            pluviometro = null;
        }
        return pluviometro;
    }

    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // THREAD_POOL_EXECUTOR lets tasks run in parallel. The load steps still run in order
            // because each one starts the next from its own result.
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            asyncTask.execute(new Void[0]);
        }
    }

    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> asyncTask) {
        // Same dispatch as runAsyncTask, but it returns the started task so a caller can read its
        // String result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            return asyncTask.execute(new Void[0]);
        }
    }

    /**
     * Runs on the UI thread once all loads are done. Only when a gauge is loaded does it attach
     * its blocks, links and readings and look up the requested reading.
     */
    private void finalizaRecuperacao() {
        if (pluviometro != null) {
            mListQuadra.clear();
            List<Pluxqua> mListPluxqua = new ArrayList<>();
            if (listaPluxquas != null)
                for (Pluxqua p :
                        listaPluxquas) {
                    // Links without a block id, or any link when the block list is null, are left
                    // out of both lists. A kept link gets its block set on it.
                    if (p.getId_quadra() != null) {
                        if (listaQuadras != null) {
                            Quadra quadra = Quadra.recuperaList(listaQuadras, p.getId_quadra());
                            mListQuadra.add(quadra);
                            p.setQuadra(quadra);
                            mListPluxqua.add(p);
                        }
                    }
                }
            pluviometro.setListQuadras(mListQuadra);
            pluviometro.setListPluxquas(mListPluxqua);
            pluviometro.setListPlucols(listaPlucols);
            // The reading is picked by document id from the loaded list. With no match, plucol
            // stays null and the form stays blank.
            if (id_plucol != null && !id_plucol.isEmpty()) {
                for (Plucol p : listaPlucols) {
                    if (p.getId().equals(id_plucol)) {
                        plucol = p;
                        break;
                    }
                }
            }
        }
        // A found reading fills the form. Otherwise focus goes to the millimetre field for a new
        // entry.
        if (plucol != null)
            setaForm();
        else
            editTextMilimetros.requestFocus();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Any non-null id, even an empty one, opens read-only. The edit-mode branch is used only
        // when no id was passed at all.
        if (id_plucol != null)
            editar(true);
        else
            editar(false);

        if (plucol == null) {
            mostrarTeclado();
        }

    }

    /**
     * Builds the list adapter over the loaded readings. Tapping a row loads that reading into the
     * form read-only, and errors from the tap are ignored.
     */
    private void setaAdapter() {
        if (listaPlucols != null) {
            adapterPlucol = new PlucolRVAdapter(this, listaPlucols);
            rv_plucol.setAdapter(adapterPlucol);

            adapterPlucol.SetOnItemClickListener(position -> {
                try {
                    plucol = adapterPlucol.lista.get(position);
                    setaForm();
                    editar(true);
                } catch (Exception ignored) {
                }
            });
        }

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // Hides, rather than dismisses, the shared progress dialog.
            mProgressDialog.hide();
        }

    }

    private void salvar() {
        Logcat.i("renviTo", "PlucolActivity - salvar()");
        // Checks run left to right and stop at the first true one. An empty field or a negative
        // value like "-2" sets the error and returns before any dialog. "NaN" parses to NaN, which
        // fails the < 0 test but is caught by isNaN. Nothing is checked when Não is selected.
        if (radioChoveu.getCheckedRadioButtonId() == R.id.radioButtonSim && (editTextMilimetros.getText() == null || editTextMilimetros.getText().toString().equals("") ||
                Double.parseDouble(editTextMilimetros.getText().toString()) < 0 ||
                Double.isNaN(Double.parseDouble(editTextMilimetros.getText().toString())))

        ) {
            // Set an error if the milimetros field is empty or invalid.
            editTextMilimetros.setError(getResources().getString(R.string.campo_obrigatorio));
            return;
        }
        // Replaces the field with a new "saving" dialog, so the dismiss calls in the write tasks
        // act on this one.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.salvando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", "PlucolActivity - Cancelouuuu ");
            onBackPressed();
        });
        mProgressDialog.show();
        // A new record is one whose current reading has no id yet; a row picked from the list is updated.
        final boolean[] novo = {(plucol == null || plucol.getId() == null || plucol.getId().isEmpty())};

        if (novo[0]) {
            Logcat.i("renviTo", "PlucolActivity - Novo - onClick");
            // Only a new reading gets a collection stamp: the current date, as Date, text and
            // millis, plus hour, minute and second. An edited reading keeps its original stamp.
            plucol = new Plucol();

            Date date = new Date();
            String d = new SimpleDateFormat("dd/MM/yyyy").format(date);

            plucol.setDatcolDate(date);
            plucol.setDatcolString(d);
            plucol.setDatcolLong(date.getTime());

            Calendar calendar = Calendar.getInstance();
            plucol.setHora(calendar.get(Calendar.HOUR_OF_DAY));
            plucol.setMinuto(calendar.get(Calendar.MINUTE));
            plucol.setSegundo(calendar.get(Calendar.SECOND));
        }
        // Company, branch, user and gauge are overwritten with the current session values on every
        // save, edits included.
        plucol.setId_empresa(appGeral.getId_empresa());
        plucol.setId_filial(appGeral.getId_filial());
        plucol.setId_usuario(appGeral.getId_usuario());
        plucol.setId_pluviometro(id_pluviometro);

        // Blank temperature or humidity fields are stored as 0.
        if (editTemmax.getText() != null && !editTemmax.getText().toString().isEmpty())
            plucol.setTemmax(Double.parseDouble(editTemmax.getText().toString()));
        else
            plucol.setTemmax((double) 0);

        if (editTemmin.getText() != null && !editTemmin.getText().toString().isEmpty())
            plucol.setTemmin(Double.parseDouble(editTemmin.getText().toString()));
        else
            plucol.setTemmin((double) 0);

        if (editUmidade.getText() != null && !editUmidade.getText().toString().isEmpty())
            plucol.setUmidade(Double.parseDouble(editUmidade.getText().toString()));
        else
            plucol.setUmidade((double) 0);

        plucol.setId_pluviometro(id_pluviometro);
        plucol.setNomusu(appGeral.getUsuario_nome());
        // A date is required. Without one, the reading's date is cleared, the dialog hidden and an
        // alert shown, and nothing is written.
        if (data != null) {
            // Copies the chosen date into a new Date, so later changes to the field do not alter
            // the reading.
            plucol.setDataDate(new Date(data.getTime()));
            Date date = new Date(plucol.getData().getTime());
            String d = new SimpleDateFormat("dd/MM/yyyy").format(date);
            plucol.setDataString(d);
            plucol.setDataLong(data.getTime());

            // Sim stores the parsed millimetres and clears the classification. The type is "Chuva"
            // only for radioButtonChuva. Any other state of radioTipo, including no selection,
            // stores the irrigation text.
            if (radioChoveu.getCheckedRadioButtonId() == R.id.radioButtonSim) {
                plucol.setMilimetros(Double.parseDouble(editTextMilimetros.getText().toString()));
                plucol.setClassificacao(null);
                if (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonChuva) {
                    plucol.setTipo("Chuva");
                } else {
                    plucol.setTipo("Irriga\u00e7\u00e3o");
                }
            } else {
                // Não stores 0 mm and no type. The classification text comes from string
                // resources, and any state of the first group other than the three checked ids,
                // including no selection, is stored as trovejando.
                plucol.setTipo(null);
                plucol.setMilimetros((double) 0);
                if (radioClassificaco.getCheckedRadioButtonId() == R.id.radioButtonSol) {
                    plucol.setClassificacao(getResources().getString(R.string.sem_nuvens));
                } else if (radioClassificaco.getCheckedRadioButtonId() == R.id.radioButtonPoucasNuvens) {
                    plucol.setClassificacao(getResources().getString(R.string.poucas_nuvens));
                } else if (radioClassificaco.getCheckedRadioButtonId() == R.id.radioButtonMuitasNuvens) {
                    plucol.setClassificacao(getResources().getString(R.string.muitas_nuvens));
                } else {
                    plucol.setClassificacao(getResources().getString(R.string.trovejando));
                }
            }
            // Runs before writing, together with reopening the boxes and Firestore.
            appGeral.cancelarTodasSincronizacoes();

            inicializaAzure();

            SharedPreferences.Editor editor;
            SharedPreferences prefs = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            editor = prefs.edit();
            // Sets both save flags in preferences. excluirPlucol sets the same flags after a
            // delete.
            editor.putBoolean("salvou_plucol", true);
            editor.putBoolean("salvou_plucol2", true);
            editor.apply();

            // The novo value captured before the reading was rebuilt decides between insert and
            // update.
            if (novo[0]) {
                Logcat.i("renviTo", "PlucolActivity - Novo - onClick");
                esconderTeclado();
                addPlucol();
            } else { // edição
                Logcat.i("renviTo", "PlucolActivity - Update - onClick");
                esconderTeclado();
                updatePlucol();
            }
        } else {
            plucol.setDataDate(null);
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.hide();
            }
            mostraAlerta(getResources().getString(R.string.falta_data));
        }
    }

    /**
     * true puts the form in read-only viewing mode, which shows edit and delete where access
     * allows. false makes it editable and shows save where access allows. Temperature, humidity
     * and the rain/irrigation choice are not
     * toggled. The menu items must already be inflated, because they are used without null checks.
     */
    private void editar(boolean b) {
        editTextMilimetros.setEnabled(!b);
        radioChoveu.setEnabled(!b);
        findViewById(R.id.radioButtonSim).setEnabled(!b);
        findViewById(R.id.radioButtonNao).setEnabled(!b);
        radioClassificaco.setEnabled(!b);
        radioClassificaco2.setEnabled(!b);
        findViewById(R.id.radioButtonSol).setEnabled(!b);
        findViewById(R.id.radioButtonPoucasNuvens).setEnabled(!b);
        findViewById(R.id.radioButtonMuitasNuvens).setEnabled(!b);
        findViewById(R.id.radioButtonTrovejando).setEnabled(!b);

        // Visibility combines mode and permission. For example, read-only mode with the edit right
        // shows edit and hides save and the button.
        menu_plucol_salvar.setVisible(!b && exibir_menu_plucol_salvar);
        menu_plucol_editar.setVisible(b && exibir_menu_plucol_editar);
        menu_plucol_excluir.setVisible(b && exibir_menu_plucol_excluir);
        btnSalvar.setVisibility(!b && exibir_menu_plucol_salvar ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies a saved reading into the form. Checking radioChoveu fires its listener, which also
     * updates the section visibility.
     */
    private void setaForm() {
        tvData.setText(plucol.getDataString());
        data = plucol.getData();
        dataLong = plucol.getDataLong();
        editTextMilimetros.setText(String.valueOf(plucol.getMilimetros()));
        editTemmin.setText(String.valueOf(plucol.getTemmin()));
        editTemmax.setText(String.valueOf(plucol.getTemmax()));
        editUmidade.setText(String.valueOf(plucol.getUmidade()));
        // The rain choice is inferred from the millimetres, so a saved reading with 0 mm reloads
        // as Não.
        radioChoveu.check(plucol.getMilimetros() > 0 ? R.id.radioButtonSim : R.id.radioButtonNao);
        // "Chuva" selects the rain button, and any other non-null type selects irrigation. A null
        // type leaves radioTipo unchanged.
        if (plucol.getTipo() != null)
            radioTipo.check(
                    plucol.getTipo().equals("Chuva") ? R.id.radioButtonChuva : R.id.radioButtonIrrigacao
            );
        // Only these four fixed texts are matched. salvar stores resource strings, so those
        // resources must equal these texts for a saved choice to reload. An unmatched value leaves
        // the group unchanged.
        if (plucol.getClassificacao() != null)
            switch (plucol.getClassificacao()) {
                case "Sem nuvens":
                    radioClassificaco.check(R.id.radioButtonSol);
                    break;
                case "Poucas nuvens":
                    radioClassificaco.check(R.id.radioButtonPoucasNuvens);
                    break;
                case "Muitas nuvens":
                    radioClassificaco.check(R.id.radioButtonMuitasNuvens);
                    break;
                case "Trovejando":
                    radioClassificaco.check(R.id.radioButtonTrovejando);
                    break;
            }
    }

    /**
     * Resets only the rain choice, the millimetres and the date, which goes back to now.
     * Temperatures, humidity and the classification keep their values.
     */
    private void limpar() {
        radioChoveu.check(R.id.radioButtonSim);
        editTextMilimetros.setText("");
        data = new Date();
        String date;
        SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
        date = fmt.format(data);
        tvData.setText(date);
        dataLong = data.getTime();
    }

    private void addPlucol() {
        Logcat.w("renviTo", "PlucolActivity - addPlucol() ");
        // Writes the new reading on a pool thread. Then, on the UI thread, it backs it up, updates
        // the gauge's last-collection fields and passes control to updatePluviometro.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Plucol mPlucol = addPlucolInTable(plucol);
                    runOnUiThread(() -> {
                        plucol = mPlucol;
                        Logcat.w("renviTo", "PlucolActivity - addPlucol id " + mPlucol.getId());
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }

                        // A reading without an id after the insert aborts with an alert, and the
                        // gauge is left unchanged.
                        if (plucol.getId() != null && !plucol.getId().isEmpty()) {
                            // A copy goes under the same document id to "plucolBkp". Success and
                            // failure are only logged.
                            FirebaseFirestore.getInstance().collection("plucolBkp").document(plucol.getId())
                                    .set(plucol)
                                    .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "Plucol bkp update with ID "))
                                    .addOnFailureListener(e -> Logcat.w("renviTo", "Error update no Plucol bkp", e));
                            // The else belongs to the inner if. Only a reading newer than the
                            // gauge's last rain date, or a gauge with none, changes anything. Rain
                            // moves the last-rain date and sets the description to "Chuva". A dry
                            // reading sets the description to its classification and leaves the
                            // rain date alone. Example: last rain on day 10, dry reading on day 12
                            // with "Poucas nuvens": the description becomes "Poucas nuvens" and
                            // the rain date stays on day 10.
                            if (pluviometro != null && (pluviometro.getDataultchu() == null || plucol.getData().after(pluviometro.getDataultchu())))
                                if (plucol.getMilimetros() > 0) {
                                    pluviometro.setDataultchuDate(plucol.getData());
                                    pluviometro.setDataultchuLong(plucol.getDataLong());
                                    pluviometro.setDataultchuString(plucol.getDataString());
                                    pluviometro.setDesultcol("Chuva");
                                } else {
                                    pluviometro.setDesultcol(plucol.getClassificacao());
                                }
                            // The last collection date moves forward only. A reading dated earlier
                            // than the stored one leaves it unchanged.
                            if (pluviometro != null && (pluviometro.getDataultcol() == null || plucol.getData().after(pluviometro.getDataultcol()))) {
                                pluviometro.setDataultcolDate(plucol.getData());
                                pluviometro.setDataultcolLong(plucol.getDataLong());
                                pluviometro.setDataultcolString(plucol.getDataString());
                                pluviometro.setDataultcolString(plucol.getDataString());
                            }

                            updatePluviometro(getResources().getString(R.string.incluido_sucesso));

                        } else {
                            mostraAlertProblema(getResources().getString(R.string.atencao),
                                    getResources().getString(R.string.desculpe_operacao_abortada));
                        }
                    });
                } catch (Exception e) {
                    // Errors are recorded through gravarErro and only close the dialog. The user
                    // gets no message, and the screen stays open.
                    appGeral.gravarErro("PlucolActivity - addPlucol ERRO " + e.getMessage());
                    Logcat.w("renviTo", "PlucolActivity - addPlucol ERRO " + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Firestore generates the document id on the client, so the id exists before any network round
     * trip. The same id is stored locally, which keeps both copies matched.
     */
    private Plucol addPlucolInTable(Plucol plucol) {
        Logcat.w("renviTo", "PlucolActivity - addPlucolInTable() ");
        DocumentReference documentReference = db.collection("plucol").document();
        plucol.setId(documentReference.getId());
        plucol.setInseriu(true);
        // The Firestore write completes asynchronously, and its outcome is only logged. The local
        // put below happens right away either way.
        documentReference.set(plucol)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "plucol salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no plucol ", e));
        plucolBox.put(plucol);
        return plucol;
    }

    private void updatePlucol() {
        Logcat.w("renviTo", "PlucolActivity - updatePlucol() ");
        // Same flow as addPlucol for an existing reading: the write, then the backup, then the
        // gauge fields, then updatePluviometro.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    updatePlucolInTable(plucol);
                    runOnUiThread(() -> {
                        FirebaseFirestore.getInstance().collection("plucolBkp").document(plucol.getId())
                                .set(plucol)
                                .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "Plucol bkp update with ID "))
                                .addOnFailureListener(e -> Logcat.w("renviTo", "Error update no Plucol bkp", e));
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        // Both blocks compare the reading with the gauge's last collection date.
                        // The first sets either the rain fields or the description, and the second
                        // moves the collection date.
                        if (pluviometro.getDataultcol() == null || plucol.getData().after(pluviometro.getDataultcol())) {
                            if (plucol.getMilimetros() > 0) {
                                pluviometro.setDataultchuDate(plucol.getData());
                                pluviometro.setDataultchuLong(plucol.getDataLong());
                                pluviometro.setDataultchuString(plucol.getDataString());
                                pluviometro.setDesultcol("Chuva");
                            } else {
                                pluviometro.setDesultcol(plucol.getClassificacao());
                            }
                        }
                        if (pluviometro.getDataultcol() == null || plucol.getData().after(pluviometro.getDataultcol())) {
                            pluviometro.setDataultcolDate(plucol.getData());
                            pluviometro.setDataultcolLong(plucol.getDataLong());
                            pluviometro.setDataultcolString(plucol.getDataString());
                            pluviometro.setDataultcolString(plucol.getDataString());
                        }

                        updatePluviometro(getResources().getString(R.string.atualizado_sucesso));
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("PlucolActivity - updatePlucol ERRO " + e.getMessage());
                    Logcat.w("renviTo", "PlucolActivity - updatePlucol ERRO " + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Flags the reading as updated, overwrites the whole Firestore document with that id, and
     * writes the local row. Both updates and soft deletes use it.
     */
    private void updatePlucolInTable(Plucol plucol) {
        Logcat.i("renviTo", "PlucolActivity - updatePlucolInTable()");
        plucol.setAtualizou(true);
        db.collection("plucol").document(plucol.getId())
                .set(plucol)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "plucol salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no plucol ", e));
        plucolBox.put(plucol);
    }

    /**
     * Flags the gauge as updated, then overwrites its Firestore document and local row in the same
     * way.
     */
    private void updatePluviometroInTable(Pluviometro pluviometro) {
        Logcat.i("renviTo", "PlucolActivity - updatePluviometroInTable()");
        pluviometro.setAtualizou(true);
        db.collection("pluviometro").document(pluviometro.getId())
                .set(pluviometro)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "pluviometro salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no pluviometro ", e));

        pluviometroBox.put(pluviometro);
    }

    private void updatePluviometro(final String mensagem) {
        Logcat.w("renviTo", "PlucolActivity - updatePluviometro() ");
        // Saves the gauge if one is loaded, then on the UI thread resets the form to edit mode,
        // clears id_plucol, shows the given message and leaves the screen.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    if (pluviometro != null)
                        updatePluviometroInTable(pluviometro);

                    runOnUiThread(() -> {
                        limpar();
                        editar(false);
                        id_plucol = "";
                        Toast.makeText(getApplicationContext(), mensagem, Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "PlucolActivity - addFilial ERRO " + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * The confirm button deletes whatever reading plucol holds at the moment of the click.
     */
    private AlertDialog confirmDeletePlucol() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.coleta))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, which) -> {
                    excluirPlucol(plucol);
                    Logcat.i("renviTo", "PlucolActivity - Excluir coliteras - final");
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> dialog.dismiss());
        return builder.create();
    }


    /**
     * A soft delete: the reading is flagged deleted and written through the normal update path.
     * Every load query filters out such rows. The gauge's last-collection fields are not
     * recalculated.
     */
    private void excluirPlucol(Plucol plucol) {
        Logcat.i("renviTo", "PlucolActivity - excluirPlucol(String key) ");
        // Reuses the current progress dialog, the loading one or the one from the last save,
        // without resetting its message.
        mProgressDialog.show();

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    plucol.setDeleted(true);
                    updatePlucolInTable(plucol);
                    runOnUiThread(() -> {
                        Logcat.w("renviTo", "PlucolActivity - deleteVisfin() finalizou ");
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        SharedPreferences.Editor editor;
                        SharedPreferences prefs = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        editor = prefs.edit();
                        editor.putBoolean("salvou_plucol", true);
                        editor.putBoolean("salvou_plucol2", true);
                        editor.apply();

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.excluido_sucesso),
                                Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "PlucolActivity - deleteVisfin ERRO " + e.getMessage());
                    appGeral.gravarErro("PlucolActivity - deleteVisfin ERRO " + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * A plain alert whose OK button just closes it.
     */
    private void mostraAlerta(String mensagem) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(mensagem);
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void mostraAlertProblema(String titulo, String item) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PlucolActivity.this);
        builder.setIcon(R.drawable.ic_alert_circle);
        builder.setTitle(titulo);


        // The message is parsed as HTML, so markup in the string resource is rendered.
        builder.setMessage(Html.fromHtml(item));
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }


    /**
     * Focus is taken right away. The keyboard is shown 100 ms later with SHOW_FORCED. Any
     * exception is only logged.
     */
    private void mostrarTeclado() {
        Logcat.i("renviTo", "PlucolActivity - mostrarTeclado()");
        try {
            editTextMilimetros.requestFocus();

            // show the keyboard shortly after the field gets focus
            editTextMilimetros.postDelayed(() -> {
                InputMethodManager imm = (InputMethodManager)
                        getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.showSoftInput(editTextMilimetros, InputMethodManager.SHOW_FORCED);
                }

            }, 100);
        } catch (Exception e) {
            Logcat.i("renviTo", "PlucolActivity - mostrarTeclado() ERRO:" + e.getMessage());
        }
    }

    private void showDialog() {
        Logcat.i("renviTo", "PlucolActivity - showDialog()");
        // Without a gauge, only an alert is shown. Otherwise the block list opens and its result
        // returns with request code 2.
        if (id_pluviometro == null || id_pluviometro.equals("")) {
            mostraAlerta(getResources().getString(R.string.falta_pluviometro));
        } else {
            Intent intent = new Intent(context, QuadralistActivity.class);
            startActivityForResult(intent, 2);
        }

    }

    private void esconderTeclado() {
        Logcat.i("renviTo", "PlucolActivity - esconderTeclado()");
        View view;
        try {
            // Uses the window token of the root view activity_plucol. When that view is missing,
            // nothing happens.
            view = findViewById(R.id.activity_plucol);
            if (view != null) {
                InputMethodManager mgr = (InputMethodManager)
                        getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                if (mgr != null) {
                    mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "PlucolActivity - esconderTeclado() ERRO:" + e.getMessage());
        }

    }

    /**
     * A pick in the first group detaches listener2, clears the second group and reattaches
     * listener2. Without the detach, listener2 would get -1 from the clear, clear the first group
     * in turn and undo the user's pick.
     */
    private final RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            Logcat.w("renviTo", "PlucolActivity - listener1");

            if (checkedId != -1) {
                radioClassificaco2.setOnCheckedChangeListener(null); // remove the listener before clearing so the two groups don't call each other endlessly
            }

            // A -1 event also lands here, for example when the first group is cleared. In that
            // case listener2 stays attached through the clear.
            radioClassificaco2.clearCheck(); // clear the second RadioGroup

            radioClassificaco2.setOnCheckedChangeListener(listener2); //reset the listener
        }
    };
    /**
     * Mirror of listener1 for picks made in the second classification group.
     */
    private final RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            Logcat.w("renviTo", "PlucolActivity - listener2");

            if (checkedId != -1) {
                radioClassificaco.setOnCheckedChangeListener(null); // remove the listener before clearing so the two groups don't call each other endlessly
            }

            radioClassificaco.clearCheck(); // clear the first RadioGroup

            radioClassificaco.setOnCheckedChangeListener(listener1); //reset the listener
        }
    };

}
