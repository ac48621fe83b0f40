/*
 * Edits the farm activity types stored as Tipati records for the current filial: a form, plus a
 * RecyclerView list of existing records that loads a row into the form when tapped. On start it
 * restores the session ids from SharedPreferences if the application object lost them, shows a
 * blocking progress dialog and runs a chain of background loads. Each load posts to the UI thread,
 * which starts the next: permissions (recuperaAcesso), then orders using the selected record
 * (recuperaOrdser), then the record list (recuperaTipati), ending in finalizaRecuperacao. Saving
 * writes the record both to the Firestore collection "tipati" and to the local ObjectBox store.
 * Deleting sets the deleted flag and rewrites the record, after which the list reloads through the
 * same chain. The field tipati is the shared "current record": null means the form describes a new
 * one.
 */
package com.br.renvito.views;

import android.app.Activity;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.adapters.TipatiListAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipati_;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener, but onClick only logs; every widget here gets its own lambda
 * listener instead.
 */
public class TipatiActivity extends AppCompatActivity implements View.OnClickListener {
    private FirebaseFirestore db;
    private FirebaseAuth mAuth;
    private static final String tagClasse = "TipatidetActivity";
    /**
     * Record loaded in the form; null means the next save inserts a new record. Set by a list tap,
     * cleared after each successful save or delete.
     */
    private Tipati tipati;
    /**
     * Rows shown by the adapter; the click listener indexes this list by adapter position, so it
     * must be the same list passed to the adapter.
     */
    private List<Tipati> listaTipatis;
    private ProgressDialog mProgressDialog;
    /**
     * Kept so cancelarTodosAsk can cancel loads still running when the activity is destroyed; the
     * add and update tasks are not stored here.
     */
    private AsyncTask<Void, Void, Void> taskAcesso, taskTipequ, taskOrdser, taskTipati;
    /**
     * Kept so each reload can remove the previous touch listener before adding a new one; without
     * that, one tap would fire once per reload.
     */
    private RecyclerView.OnItemTouchListener mItemClickListener;
    private Box<Tipati> tipatiBox;
    private Box<Acesso> acessoBox;
    private Box<Ordser> ordserBox;
    private Context context;
    private EditText editDescricao, editCodigo, editDiaageant, editDiaagedep;
    private CheckBox checkBoxAgeant, checkBoxAgedep, checkBoxPlantio, checkBoxColheita, checkBoxAplagr, checkBoxAdubacao, checkBoxPresol;
    private MenuItem menu_tipati_excluir, menu_tipati_salvar;
    private ToggleButton toggleButtonAtivo;
    /**
     * id_tipati is saved in onPause and reread on restart; id_tipatiCategoria and corCategoria
     * come from the category picker or from the loaded record, and salvar copies them into the
     * saved record.
     */
    private String id_tipati, id_tipatiCategoria, corCategoria;
    private  RecyclerView rv_tipati;
    private MyApp appGeral;
    /**
     * Menu visibility computed by fazAcesso, remembered because the menu items may not exist yet
     * when permissions finish loading; onPrepareOptionsMenu and later steps apply these flags.
     */
    private boolean exibir_menu_tipati_excluir, exibir_menu_tipati_salvar;
    /**
     * Starts empty but is replaced by the query result, which is null if the query threw.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();
    private List<Tipequ> listaTipequs;
    private List<Ordser> listaOrdsers;
    private TextView tvCategoria;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default handler for uncaught exceptions on every thread in the process, not
        // just this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_tipati);
        Logcat.i( "renviTo", "TipatidetActivity - onCreate" );

        appGeral = (MyApp) getApplicationContext();

        // If any of the four session ids is null, all four are reread from preferences, and
        // distancia_pontos falls back to 20 when the key is absent.
        if (appGeral.getId_filial()==null || appGeral.getId_safra()==null || appGeral.getId_usuario()==null || appGeral.getId_empresa()==null) {
            Logcat.i( "renviTo", "TipatidetActivity - appGeral is null");
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            // In onCreate, id_tipati is only restored inside this branch, i.e. when the session
            // ids were missing.
            id_tipati = sharedPreferences.getString("id_tipati", null);
            appGeral.setId_filial(sharedPreferences.getString("id_filial", null));
            appGeral.setId_safra(sharedPreferences.getString("id_safra", null));
            appGeral.setId_empresa(sharedPreferences.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPreferences.getString("id_usuario", null));
            MyApp.distancia_pontos = sharedPreferences.getInt("distancia_pontos", 20);
        }

        Toolbar tb = findViewById(R.id.toolbar);
        mAuth = FirebaseAuth.getInstance();
        setSupportActionBar(tb);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar arrow behaves exactly like the system back button.
        tb.setNavigationOnClickListener(v -> {
            Logcat.i( "renviTo", "TipatidetActivity - onBack pressed");
            onBackPressed();
        });

        rv_tipati = findViewById(R.id.rv_tipati);
        rv_tipati.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_tipati.setItemAnimator(new DefaultItemAnimator());

        editCodigo = findViewById(R.id.editCodigo);
        editDescricao  = findViewById(R.id.editDescricao);
        checkBoxAgeant = findViewById(R.id.checkBoxAgeant);
        editDiaageant  = findViewById(R.id.editDiaageant);
        checkBoxAgedep = findViewById(R.id.checkBoxAgedep);
        checkBoxPresol  = findViewById(R.id.checkBoxPresol);
        checkBoxAdubacao = findViewById(R.id.checkBoxAdubacao);
        editDiaagedep  = findViewById(R.id.editDiaagedep);
        LinearLayout lnCategoria = findViewById(R.id.lnCategoria);
        tvCategoria = findViewById(R.id.tvCategoria);

        // Opens the category picker with request code 1; onActivityResult copies its chosen
        // category into the form. The filial extra is always the constant "1".
        lnCategoria.setOnClickListener(v -> {
            Intent i = new Intent(getApplicationContext(), TipatilistActivity.class);
            i.putExtra("id_filial", "1");
            i.setFlags(0);
            startActivityForResult(i, 1);
        });

        // The day-count field is shown only while its checkbox is ticked, and salvar demands a
        // value only in that case.
        checkBoxAgeant.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                editDiaageant.setVisibility(View.VISIBLE);
            }else{
                editDiaageant.setVisibility(View.GONE);
            }
            esconderTeclado();
        });

        checkBoxAgedep.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                editDiaagedep.setVisibility(View.VISIBLE);
            }else{
                editDiaagedep.setVisibility(View.GONE);
            }
            esconderTeclado();
        });

        checkBoxPlantio = findViewById(R.id.checkBoxPlantio);
        checkBoxColheita = findViewById(R.id.checkBoxColheita);
        checkBoxAplagr  = findViewById(R.id.checkBoxAplagr);

        // Plantio, Colheita and Aplagr are mutually exclusive. Ticking one unticks the other two,
        // while unticking changes nothing, so all three may be off. The setChecked(false) calls
        // re-enter the sibling listeners with isChecked false, which do nothing, so there is no
        // loop.
        checkBoxPlantio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                esconderTeclado();
                checkBoxColheita.setChecked(false);
                checkBoxAplagr.setChecked(false);
            }
        });

        checkBoxColheita.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                esconderTeclado();
                checkBoxPlantio.setChecked(false);
                checkBoxAplagr.setChecked(false);
            }
        });

        checkBoxAplagr.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                esconderTeclado();
                checkBoxPlantio.setChecked(false);
                checkBoxColheita.setChecked(false);
            }
        });
        toggleButtonAtivo = findViewById(R.id.toggleButtonAtivo);

        // Used by mostraAlerta to build its dialogs.
        context = TipatiActivity.this;
        // Must run before recuperaAcesso, because the queries read from the boxes opened there.
        inicializaAzure();

        // Not cancelable by back or an outside touch; its Cancel button leaves the screen.
        // finalizaRecuperacao, or a failed load, dismisses it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getResources().getString(R.string.cancelar), (dialog, which) -> {
                    Logcat.i( "renviTo", "TipatidetActivity - Cancelouuuu ");
                    onBackPressed();
                });
        mProgressDialog.show();

        // Starts the load chain that ends by filling the list and dismissing the dialog.
        recuperaAcesso();
    } //onCreate

    /**
     * Opens the three ObjectBox boxes and the Firestore instance. salvar calls it again after
     * cancelling the app's synchronisations.
     */
    private void inicializaAzure() {
        Logcat.w( "renviTo", "TipatidetActivity - inicializaAzure() ");
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        tipatiBox = ObjectBox.get().boxFor(Tipati.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        db = FirebaseFirestore.getInstance();
    }

    @Override
    public void onRestart() {
        // Unlike onCreate, onRestart rereads id_tipati every time, not only when the session ids
        // are missing.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_tipati = sharedPreferences.getString("id_tipati", null);

        appGeral = (MyApp) getApplicationContext();
        if (appGeral.getId_filial()==null || appGeral.getId_safra()==null || appGeral.getId_usuario()==null || appGeral.getId_empresa()==null) {
            Logcat.i( "renviTo", "TipatidetActivity - appGeral is null");
            appGeral.setId_filial(sharedPreferences.getString("id_filial", null));
            appGeral.setId_safra(sharedPreferences.getString("id_safra", null));
            appGeral.setId_empresa(sharedPreferences.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPreferences.getString("id_usuario", null));
            MyApp.distancia_pontos = sharedPreferences.getInt("distancia_pontos", 20);
        }

        super.onRestart();
    }

    @Override
    public void onResume() {
        // Keeps the keyboard hidden when the screen returns and resizes the layout when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Logcat.i( "renviTo", "TipatidetActivity - onResume()  - appGeral is null");

        // appGeral is normally set in onCreate; this guard rebuilds the reference if it is null.
        if (appGeral==null ) {
            Logcat.i( "renviTo", "TipatidetActivity - onResume()  - appGeral is null");
            appGeral = (MyApp) getApplicationContext();
        }

        if (appGeral.getId_filial()==null || appGeral.getId_safra()==null || appGeral.getId_usuario()==null || appGeral.getId_empresa()==null) {
            Logcat.i( "renviTo", "TipatidetActivity - onResume()  - getId_filial, getId_safra, getId_usuario is null");
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_usuario(sharedPreferences.getString("id_usuario", null));
            appGeral.setId_empresa(sharedPreferences.getString("id_empresa", null));
            appGeral.setId_filial(sharedPreferences.getString("id_filial", null));
            appGeral.setId_safra(sharedPreferences.getString("id_safra", null));
            MyApp.distancia_pontos = sharedPreferences.getInt("distancia_pontos", 20);
        }

        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logcat.i( "renviTo", "TipatidetActivity - Mensagem Recebida: "+ requestCode+ " resultCode:"+ resultCode);

        // Category picker result. The description is overwritten with the category name. The flags
        // are applied in the order aplagr, colheita, plantio, so the mutual-exclusion listeners
        // let the last ticked one win. Example: if both aplagr and plantio are true, ticking
        // plantio last unticks aplagr.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 ) {
            tvCategoria.setText(data.getStringExtra("tipati"));
            id_tipatiCategoria = data.getStringExtra("id_tipati");
            corCategoria = data.getStringExtra("cor");
            editDescricao.setText(tvCategoria.getText());

            checkBoxAplagr.setChecked(data.getBooleanExtra("aplagr", false));
            checkBoxColheita.setChecked(data.getBooleanExtra("colheita", false));
            checkBoxPlantio.setChecked(data.getBooleanExtra("plantio", false));
            checkBoxAdubacao.setChecked(data.getBooleanExtra("adubacao", false));
            checkBoxPresol.setChecked(data.getBooleanExtra("presol", false));
        }

        // For request code 2 only the record list is reloaded, without permissions or orders;
        // finalizaRecuperacao dismisses the dialog shown here.
        if (resultCode == Activity.RESULT_OK && requestCode == 2 ) {
            mProgressDialog.show();
            //Buscar as  novas Tipatis
            recuperaTipati();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i( "renviTo", "TipatidetActivity - onCreateOptionsMenu(Menu menu) ");
        getMenuInflater().inflate(R.menu.menu_tipati , menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Logcat.i( "renviTo", "TipatidetActivity - onOptionsItemSelected(MenuItem item) - "+ item.getItemId());
        //Salvar
        if ( item.getItemId() == R.id.menu_tipati_salvar) {
            salvar();
        }

        if ( item.getItemId() == R.id.menu_tipati_excluir) {

            // The usage count is refreshed from a fresh query before deciding. If the query fails
            // and returns null, the previously stored qtdeusada is used.
            if (tipati !=null) {
                List<Ordser> ordsersUsando = queryBuscaOrdser();
                if (ordsersUsando != null) {
                    tipati.setQtdeusada(ordsersUsando.size());
                }
                // Delete is refused while any order still uses this tipati, per the count of
                // orders that reference it.
                if (tipati.getQtdeusada() > 0) {
                    mostraAlerta(getResources().getString(R.string.tipati_usada));
                }else {
                    confirmDeleteTipati().show();
                }
            } else {
                mostraAlerta(getResources().getString(R.string.tipo_ordem_nao_encontrado));
            }
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i( "renviTo", "TipatidetActivity - onPrepareOptionsMenu(Menu menu) ");
        // Stores the item references so fazAcesso, finalizaRecuperacao and the form methods can
        // toggle them later. This method only hides items; showing them again relies on the flags
        // elsewhere.
        menu_tipati_excluir = menu.findItem(R.id.menu_tipati_excluir);

        // Tints the Delete title black by wrapping it in a span that covers every character.
        SpannableString s = new SpannableString(menu_tipati_excluir.getTitle());
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
        menu_tipati_excluir.setTitle(s);

        if (!exibir_menu_tipati_excluir) {
            menu_tipati_excluir.setVisible(false);
        }

        menu_tipati_salvar = menu.findItem(R.id.menu_tipati_salvar);
        if (!exibir_menu_tipati_salvar) {
            menu_tipati_salvar.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public void onPause() {
        super.onPause();
        Logcat.i( "renviTo", "TipatidetActivity - onPause()");
        // Persists the current id_tipati. The dialog is hidden rather than dismissed, so the same
        // instance can be shown again.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("id_tipati", id_tipati);
        editor.apply();
        if (mProgressDialog!=null) {
            mProgressDialog.hide();
        }}
    @Override
    public void onStart() {
        super.onStart();
    }    @Override
    public void onClick(View view) {
        Logcat.w( "renviTo", "Click: " + 1);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i( "renviTo", "TipatidetActivity - onDestroy()");
        cancelarTodosAsk();
    }
    @Override
    public void onStop() {
        super.onStop();
        Logcat.i( "renviTo", "TipatidetActivity - onStop()");
    }

    /**
     * cancel(true) also interrupts a running background thread. Any exception, including one from
     * a dialog whose window is already gone, is logged and swallowed.
     */
    private void cancelarTodosAsk(){
        Logcat.i( "renviTo", "TipatidetActivity - cancelarTodosAsk()");
        try {
            if (taskAcesso != null) {
                taskAcesso.cancel(true);
            }

            if (taskTipequ != null) {
                taskTipequ.cancel(true);
            }

            if (taskOrdser != null) {
                taskOrdser.cancel(true);
            }

            if (taskTipati != null) {
                taskTipati.cancel(true);
            }

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }catch (Exception e) {
            Logcat.i( "renviTo", "TipatidetActivity - cancelarTodosAsk() - Erro: "+ e.getMessage());
        }

    }

    private void recuperaAcesso() {
        Logcat.w( "renviTo", "TipatidetActivity - recuperaAcesso()");

        // The query runs on a worker thread, then the result is handled on the UI thread, where
        // the next step starts. This is what keeps the steps in order: acesso, then ordser, then
        // tipati. If the query throws, the chain stops there.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    mListAcesso = queryBuscaAcesso();
                    runOnUiThread(() -> {
                        if ( mListAcesso != null && mListAcesso.size() != 0 ) {
                            Logcat.w( "renviTo", "TipatidetActivity - Acesso encontrada" );
                        } else {
                            Logcat.w( "renviTo", "TipatidetActivity - Acesso NÃO encontrada" );
                        }
                        fazAcesso();
                        recuperaOrdser();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "TipatidetActivity - Erro no recuperaAcesso()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };
        taskAcesso = task;
        runAsyncTask(task);
    }

    /**
     * Permission rows for the current filial and user that are not deleted. Returns null on error,
     * which fazAcesso treats like "no rows".
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w( "renviTo", "TipatidetActivity - queryBuscaAcesso() " + " id_usuario: "+ appGeral.getId_usuario());
        try {
            List<Acesso> acessoList = acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial())
                    .and(Acesso_.id_usuario.equal(appGeral.getId_usuario())).and(Acesso_.deleted.equal(false)))
                    .build().find();
            return acessoList;
        } catch (Exception e) {
            Logcat.w( "renviTo", "TipatidetActivity - queryBuscaAcesso() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Sets both flags and, if the menu exists, the items. A null or empty list shows both actions.
     * A non-empty list with no row for this screen hides both. For a matching row, Save shows if
     * inclusao or edicao is set, and Delete shows if exclusao is set. Each matching row overwrites
     * the flags, so the last one wins. Example: inclusao=false, edicao=true, exclusao=false shows
     * Save and hides Delete.
     */
    private void fazAcesso(){
        if (mListAcesso != null && mListAcesso.size() > 0) {
            boolean tem_acesso_tipatis = false;
            for (Acesso acesso : mListAcesso) {
                // Only rows whose control id equals this fixed identifier, compared ignoring case,
                // govern this screen; all other rows are skipped.
                if (acesso.getId_controleacesso() != null && acesso.getId_controleacesso().equalsIgnoreCase("CB68417E-6BB2-44E2-B55E-143A4A210F57")) {
                    tem_acesso_tipatis = true;
                    if (acesso.isInclusao()) {
                        exibir_menu_tipati_salvar = true;
                        if (menu_tipati_salvar != null) {
                            menu_tipati_salvar.setVisible(true);
                        }
                    } else {
                        exibir_menu_tipati_salvar = false;
                        if (menu_tipati_salvar != null) {
                            menu_tipati_salvar.setVisible(false);
                        }
                    }

                    // This check runs after the inclusao check and writes the same
                    // exibir_menu_tipati_salvar, so Save is shown when either inclusao or edicao
                    // is set.
                    if (acesso.isEdicao()) {
                        exibir_menu_tipati_salvar = true;
                        if (menu_tipati_salvar != null) {
                            menu_tipati_salvar.setVisible(true);
                        }
                    } else if (!acesso.isInclusao()) {
                        exibir_menu_tipati_salvar = false;
                        if (menu_tipati_salvar != null) {
                            menu_tipati_salvar.setVisible(false);
                        }
                    }

                    if (acesso.isExclusao()) {
                        exibir_menu_tipati_excluir = true;
                        if (menu_tipati_excluir != null) {
                            menu_tipati_excluir.setVisible(true);
                        }
                    } else {
                        exibir_menu_tipati_excluir = false;
                        if (menu_tipati_excluir != null) {
                            menu_tipati_excluir.setVisible(false);
                        }
                    }
                }
            }

            if (!tem_acesso_tipatis) {
                exibir_menu_tipati_salvar = false;
                if (menu_tipati_salvar != null) {
                    menu_tipati_salvar.setVisible(false);
                }
                exibir_menu_tipati_excluir = false;
                if (menu_tipati_excluir != null) {
                    menu_tipati_excluir.setVisible(false);
                }
            }
        }else{
            // No permission rows at all means nothing restricts the user, so both actions are
            // offered.
            exibir_menu_tipati_salvar = true;
            if (menu_tipati_salvar != null) {
                menu_tipati_salvar.setVisible(true);
            }
            exibir_menu_tipati_excluir = true;
            if (menu_tipati_excluir != null) {
                menu_tipati_excluir.setVisible(true);
            }
        }
    }

    /**
     * Counts the non-deleted orders that reference the selected record and stores the count in
     * qtdeusada. With no record selected the query returns an empty list, and the chain still
     * moves on to the list load.
     */
    private void recuperaOrdser() {
        Logcat.w( "renviTo", "TipatidetActivity - recuperaOrdser()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdsers = queryBuscaOrdser();
                    runOnUiThread(() -> {

                        // An empty or failed result leaves qtdeusada unchanged instead of setting
                        // it to zero.
                        if (listaOrdsers != null && listaOrdsers.size() != 0) {
                            Logcat.w("renviTo", "TipatidetActivity - Ordser encontrada");
                            if (tipati != null) {
                                tipati.setQtdeusada(listaOrdsers.size());
                            }

                        } else {
                            Logcat.w("renviTo", "TipatidetActivity - Ordsers NÃO encontradas");
                        }
                        recuperaTipati();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "TipatidetActivity - Erro no recuperaOrdser()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };
        taskOrdser = task;
        runAsyncTask(task);

    }

    /**
     * Returns an empty list when no record is selected and null when the query throws; callers
     * check for null before using the size.
     */
    private List<Ordser> queryBuscaOrdser() {
        Logcat.w( "renviTo", "TipatidetActivity - queryBuscaOrdser() ");
        try {
            List<Ordser> ordserList = new ArrayList<>();
            if (tipati !=null) {
                ordserList = ordserBox.query(Ordser_.id_tipati.equal(tipati.getId()).and(Ordser_.deleted.equal(false)))
                        .build().find();
            }
            return ordserList;
        } catch (Exception e) {
            Logcat.w( "renviTo", "TipatidetActivity - queryBuscaOrdser() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaTipati() {
        Logcat.w( "renviTo", "TipatidetActivity - recuperaTipati()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTipatis = queryBuscaTipati();
                    runOnUiThread(() -> {

                        if (listaTipatis != null && listaTipatis.size() != 0) {
                            Logcat.w("renviTo", "TipatidetActivity - Tipati encontrada");
                        } else {
                            Logcat.w("renviTo", "TipatidetActivity - Tipatis NÃO encontradas");
                        }
                        finalizaRecuperacao();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "TipatidetActivity - Erro no recuperaTipati()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };
        taskTipati = task;
        runAsyncTask(task);

    }

    /**
     * All non-deleted records of the current filial, inactive ones included, since no filter on
     * ativo is applied.
     */
    private List<Tipati> queryBuscaTipati() {
        Logcat.w( "renviTo", "TipatidetActivity - queryBuscaTipati() - id_filial: "+ appGeral.getId_filial());
        try {
            List<Tipati> tipatiList = tipatiBox.query(Tipati_.id_filial.equal(appGeral.getId_filial())
                    .and(Tipati_.deleted.equal(false))).build().find();
            return tipatiList;
        } catch (Exception e) {
            Logcat.w( "renviTo", "TipatidetActivity - queryBuscaTipati() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * On API 11 and later, the task runs on the shared thread pool instead of the serial default.
     * The chain stays ordered only because each step starts the next after it finishes.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * Needs the menu items from onPrepareOptionsMenu to exist. When a record is selected,
     * setaFormulario refills the form and applies the Delete flag; otherwise the flag is applied
     * directly.
     */
    private void finalizaRecuperacao(){

        if (tipati!=null) {
            setaFormulario();
        }else{
            menu_tipati_excluir.setVisible(exibir_menu_tipati_excluir);
        }
        menu_tipati_salvar.setVisible(exibir_menu_tipati_salvar);

        // A failed query leaves null; an empty list lets the adapter show no rows instead of
        // receiving null.
        if (listaTipatis==null) {
            listaTipatis = new ArrayList<>();
        }

        // A new adapter is built on every reload, so the list always reflects the latest query.
        TipatiListAdapter adapter = new TipatiListAdapter(TipatiActivity.this, listaTipatis);
        rv_tipati.setAdapter(adapter);
        if (mItemClickListener != null)
            rv_tipati.removeOnItemTouchListener(mItemClickListener);
        // A tap makes that row the current record and fills the form. qtdeusada is not recounted
        // here, which is why the Delete menu recounts before acting.
        rv_tipati.addOnItemTouchListener(mItemClickListener = new RecyclerItemClickListener(TipatiActivity.this, position -> {
            try {
                Logcat.w("renviTo", "onItemClick");
                tipati = listaTipatis.get(position);
                setaFormulario();
            }catch (Exception e) {
                Logcat.w("renviTo", "onItemClick -  erro: "+ e.getMessage());
            }
        }));

        // End of the chain: dismisses whichever progress dialog is current, from onCreate, salvar
        // or onActivityResult.
        mProgressDialog.dismiss();
    }

    /**
     * Checks the category, then the description, then each day count only if its checkbox is
     * ticked. The first failure marks the field and returns before any dialog or write.
     */
    private void salvar(){
        Logcat.i( "renviTo", "TipatidetActivity - salvar()");

        esconderTeclado();
        if (id_tipatiCategoria==null || id_tipatiCategoria.isEmpty()) {
            tvCategoria.setError(getResources().getString(R.string.campo_obrigatorio));
            return;
        }

        if (editDescricao.getText()==null || editDescricao.getText().toString().equalsIgnoreCase("")) {
            editDescricao.setError(getResources().getString(R.string.campo_obrigatorio));
            return;
        }

        if(checkBoxAgeant.isChecked()) {
            if (editDiaageant.getText()==null || editDiaageant.getText().toString().equalsIgnoreCase("")) {
                editDiaageant.setError(getResources().getString(R.string.campo_obrigatorio));
                return;
            }
        }

        if(checkBoxAgedep.isChecked()) {
            if (editDiaagedep.getText()==null || editDiaagedep.getText().toString().equalsIgnoreCase("")) {
                editDiaagedep.setError(getResources().getString(R.string.campo_obrigatorio));
                return;
            }
        }

        // Replaces the field with a new "saving" dialog; the dismissals later in the chain act on
        // this instance.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.salvando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i( "renviTo", "TipatidetActivity - Cancelouuuu ");
            onBackPressed();
        });
        mProgressDialog.show();


        // No selection means a new record; an existing selection is edited in place.
        if ( tipati==null ) {
            Logcat.i( "renviTo", "TipatidetActivity - Novo - onClick" );
            tipati = new Tipati();
        }
        // The record's id_tipati holds the chosen category id; the record's own key is getId,
        // which decides insert or update below.
        tipati.setId_tipati(id_tipatiCategoria);
        tipati.setTipati(tvCategoria.getText().toString());
        tipati.setCor(corCategoria);

        tipati.setDescricao(editDescricao.getText().toString());
        tipati.setCodigo(editCodigo.getText().toString());
        tipati.setId_empresa(appGeral.getId_empresa());
        //obtem ageant
        tipati.setAgeant(checkBoxAgeant.isChecked());
        //obtem agedep
        tipati.setAgedep(checkBoxAgedep.isChecked());
        // When the box is unticked, diaant keeps whatever value the record already had.
        if (tipati.isAgeant()) {
            tipati.setDiaant(Integer.parseInt(editDiaageant.getText().toString()));
        }

        if (tipati.isAgedep()) {
            tipati.setDiadep(Integer.parseInt(editDiaagedep.getText().toString()));
        }

        tipati.setPlantio(checkBoxPlantio.isChecked());
        tipati.setColheita(checkBoxColheita.isChecked());
        tipati.setAplagr(checkBoxAplagr.isChecked());
        tipati.setAdubacao(checkBoxAdubacao.isChecked());
        tipati.setPresol(checkBoxPresol.isChecked());

        // Filial, user and empresa are stamped from the current session on every save, including
        // updates.
        tipati.setId_filial(appGeral.getId_filial());
        tipati.setId_usuario(appGeral.getId_usuario());
        //obtem ativo
        tipati.setAtivo(toggleButtonAtivo.isChecked());

        // Other synchronisations are cancelled and the stores are reopened before this write.
        appGeral.cancelarTodasSincronizacoes();
        inicializaAzure();

        // A record with no id has never been stored, so it is inserted and forced active whatever
        // the toggle shows.
        if ( tipati.getId() == null ) {
            Logcat.i( "renviTo" ,"TipatidetActivity - Novo - onClick");
            tipati.setAtivo(true);
            addTipati();
        } else {
            Logcat.i( "renviTo" , "TipatidetActivity - Update - onClick");
            updateTipati();
        }

        // Marca nas preferências que um tipati foi salvo
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("salvou_tipati", true);
        editor.apply();
    }

    private void addTipati() {
        Logcat.w( "renviTo", "TipatidetActivity - addTipati() ");

        // After a successful insert the selection and form are cleared, as after an update, and the
        // lists are reloaded. An empty or null id is reported as an aborted operation.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The insert runs on the worker thread; the returned record is applied on the
                    // UI thread.
                    Tipati mtipati = addTipatiInTable(tipati);
                    runOnUiThread(() -> {
                        tipati = mtipati;
                        Logcat.w( "renviTo", "TipatidetActivity - addTipati id " + mtipati.getId());

                        if (tipati.getId() != null && !tipati.getId().isEmpty()) {
                            tipati = null;
                            limparFormulario();
                            Toast.makeText(getApplicationContext(), "Incluído com sucesso!", Toast.LENGTH_SHORT).show();
                            recuperaOrdser();
                        } else {
                            mProgressDialog.dismiss();
                            mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.desculpe_operacao_abortada));
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("TipatidetActivity - addTipati ERRO " + e.getMessage());
                    Logcat.w( "renviTo", "TipatidetActivity - addTipati ERRO " + e.getMessage());
                    mProgressDialog.dismiss();

                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * The document id is generated locally by document(), before any network call, and becomes the
     * record id. The Firestore write is asynchronous and its listeners only log, while the
     * ObjectBox put happens at once. The local store therefore holds the record whatever the
     * remote outcome. The same object is returned.
     */
    private Tipati addTipatiInTable(Tipati tipati) {
        Logcat.w( "renviTo", "TipatidetActivity - addTipatiInTable() ");

            //set the new Id
            DocumentReference newTipati = db.collection("tipati").document();
            //Set firestoreId with id from document
            tipati.setId(newTipati.getId());
            // Marks the record as inserted.
            tipati.setInseriu(true);
            //Insert on collection
            newTipati.set(tipati).addOnSuccessListener(documentReference -> Logcat.d("renviTo", "tipati salvo with ID ")).addOnFailureListener(e -> Logcat.w( "renviTo", "Error adicionar no tipati ", e));

            // Grava também no objectbox
            tipatiBox.put(tipati);

       return tipati;
    }

    /**
     * On success the selection and form are cleared and the chain restarts at the order step,
     * which ends by reloading the list and dismissing the dialog.
     */
    private void updateTipati() {
        Logcat.w( "renviTo", "TipatidetActivity - updateTipati() ");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    updateTipatiInTable(tipati);
                    runOnUiThread(() -> {
                        tipati = null;
                        limparFormulario();
                        Toast.makeText(getApplicationContext(), "Alterado com sucesso!", Toast.LENGTH_SHORT).show();
                        recuperaOrdser();
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("TipatidetActivity - updateTipati ERRO " + e.getMessage());
                    Logcat.w( "renviTo", "TipatidetActivity - updateTipati ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * Writes to the document named by the record's existing id; set replaces the whole document.
     * The atualizou flag is set first. Also used by excluirTipati to store a soft delete.
     */
    private void updateTipatiInTable(Tipati tipati) {
        Logcat.i( "renviTo", "TipatidetActivity - updateTipatiInTable()");
            tipati.setAtualizou(true);
            //Update the firestore
            db.collection("tipati").document(tipati.getId()).set(tipati).addOnSuccessListener(documentReference -> Logcat.d("renviTo", "tipati salvo with ID ")).addOnFailureListener(e -> Logcat.w( "renviTo", "Error adicionar no tipati ", e));
            //Update the objectbox
            tipatiBox.put(tipati);
    }

    /**
     * Needs a non-null tipati. The day fields are filled only when their flag is true, so
     * otherwise the old text stays, hidden by the checkbox listener. A record with no category
     * name shows the placeholder label.
     */
    private void setaFormulario(){
        Logcat.i( "renviTo", "TipatidetActivity - setaFormulario()");

         menu_tipati_excluir.setVisible(exibir_menu_tipati_excluir);

         editDescricao.setText(tipati.getDescricao());
         editCodigo.setText(tipati.getCodigo());
         toggleButtonAtivo.setChecked(tipati.isAtivo());
         checkBoxAgeant.setChecked(tipati.isAgeant());
         checkBoxAgedep.setChecked(tipati.isAgedep());
         if(tipati.isAgeant()) {
             editDiaageant.setText(String.valueOf(tipati.getDiaant()));
         }

        if(tipati.isAgedep()) {
            editDiaagedep.setText(String.valueOf(tipati.getDiadep()));
        }

         checkBoxPlantio.setChecked(tipati.isPlantio());
         checkBoxColheita.setChecked(tipati.isColheita());
         checkBoxAplagr.setChecked(tipati.isAplagr());
         checkBoxAdubacao.setChecked(tipati.isAdubacao());
         checkBoxPresol.setChecked(tipati.isPresol());
         if (tipati.getTipati()!=null) {
             tvCategoria.setText(tipati.getTipati());
         } else {
             tvCategoria.setText("Selecione aqui");
         }
        // Restores the category id and colour so a save without picking again keeps them.
        id_tipatiCategoria = tipati.getId_tipati();
        corCategoria = tipati.getCor();
    }

    /**
     * Resets only the toggle, description and code. Checkboxes, day counts and the chosen category
     * stay, so the next new record starts with those values.
     */
    private void limparFormulario(){
        Logcat.i( "renviTo", "TipatidetActivity - excluirTipati(String key) ");

        toggleButtonAtivo.setChecked(true);
        menu_tipati_excluir.setVisible(exibir_menu_tipati_excluir);
        editDescricao.setText("");
        editCodigo.setText("");

    }

    /**
     * Soft delete: deleted=true is written through updateTipatiInTable to both stores. Every query
     * here filters deleted=false, so the row leaves the list on reload. The dialog shown here is
     * dismissed when the restarted chain finishes.
     */
    private void excluirTipati() {
        Logcat.i( "renviTo", "TipatidetActivity - excluirTipati(String key) ");
        mProgressDialog.show();

            try {
                // Rechecks the usage count, in case this is reached without the check in
                // onOptionsItemSelected.
                if (tipati !=null && tipati.getQtdeusada() > 0) {
                    mostraAlerta(getResources().getString(R.string.tipati_usada));
                } else {

                    if (tipati !=null && tipati.getId() != null && !tipati.getId().isEmpty()) {
                        tipati.setDeleted(true);
                        updateTipatiInTable(tipati);
                        tipati = null;
                        id_tipati = "";
                        limparFormulario();
                        menu_tipati_excluir.setVisible(exibir_menu_tipati_excluir);
                        recuperaOrdser();
                        Toast.makeText(getApplicationContext(), getText(R.string.excluido_sucesso), Toast.LENGTH_SHORT).show();
                  }
                    Logcat.i( "renviTo", "TipatidetActivityTipati excluido com sucesso!");

                }
            } catch (Exception e) {
                mProgressDialog.hide();
                mostraAlerta(getResources().getString(R.string.erro_excluir) + "\n\n" + e.getMessage());
            }
    }

    /**
     * Builds the confirmation; only the positive button runs excluirTipati, and the negative one
     * just closes the dialog.
     */
    private AlertDialog confirmDeleteTipati() {
        return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.title_tipati))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, whichButton) -> {
                    excluirTipati();
                    Logcat.i( "renviTo", "TipatidetActivity - Excluir tipati - final");
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * Uses the context field set in onCreate, so it must not run before that assignment.
     */
    private void mostraAlerta(String msg) {
        android.app.AlertDialog.Builder dialogo = new android.app.AlertDialog.Builder( context );
        dialogo.setTitle( getResources().getString(R.string.atencao));
        dialogo.setMessage( msg );
        dialogo.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> dialog.cancel() );
        dialogo.create().show();
    }

    private void mostraAlertProblema(String titulo, String msg) {
        android.app.AlertDialog.Builder dialogo = new android.app.AlertDialog.Builder( TipatiActivity.this );
        dialogo.setIcon(R.drawable.ic_alert_circle);
        dialogo.setTitle( titulo);
        // The message is parsed as HTML, so resource strings may carry markup.
        dialogo.setMessage(Html.fromHtml(msg));
        dialogo.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> dialog.cancel() );
        dialogo.create().show();
    }

    /**
     * Does nothing when no view has focus, since the keyboard needs a focused window token to
     * close.
     */
    private void esconderTeclado(){
        Logcat.i( "renviTo", "TipatidetActivity - esconderTeclado()");
        try {
            if(getCurrentFocus()!=null) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }catch (Exception e) {
            Logcat.i( "renviTo", "TipatidetActivity - esconderTeclado() ERRO:" + e.getMessage());

        }
    }
}
