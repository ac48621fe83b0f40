/*
 * Runs a screen that lists, creates, edits and soft-deletes Estagio records for the culture whose
 * id is stored in SharedPreferences, keeping each record both in a local ObjectBox box and in the
 * Firestore "estagio" collection. Start-up restores missing session ids from preferences, shows a
 * blocking progress dialog and starts a chain: recuperaAcesso loads permission rows, fazAcesso
 * turns them into save/delete menu flags, then recuperaEstagio loads the records and
 * finalizaRecuperacao sorts and binds them to the RecyclerView and dismisses the dialog. Tapping a
 * row selects it into the shared field estagio and fills the form. Saving adds when that record
 * has no id and updates otherwise, then clears the selection and reloads the list.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.br.renvito.adapters.EstagioRVAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Estagio_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

/**
 * Single activity holding the list, the edit form and the options menu; most state is kept in
 * fields shared between lifecycle callbacks, background tasks and UI-thread callbacks.
 */
public class EstadioActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Every log line uses the first tag and is prefixed with the second.
     */
    private static final String tagNpronto = "renviTo";
    private static final String tagClasse = "EstadioActivity";
    /**
     * Written by the background task in recuperaEstagio and read on the UI thread by
     * finalizaRecuperacao and by Up navigation; null when the query threw.
     */
    private List<Estagio> listaEstagios;
    private List<Tipequ> listaTipequs;
    private List<Ordser> listaOrdsers;
    private EstagioRVAdapter adapterEstagio;
    private RecyclerView rv_estagio;
    /**
     * Record currently shown in the form; null means the form describes a new record, and salvar
     * creates one in that case.
     */
    private Estagio estagio;
    private FirebaseAuth mAuth;
    private MyApp appGeral;
    private ProgressDialog mProgressDialog;
    /**
     * id_cultura comes from the preference "id_cultura_estadio" (default empty string), filters
     * the query and is stamped on saved records; id_estagio is read from and written back to the
     * preference "id_estagio".
     */
    private String id_cultura, id_estagio;

    private EditText editCodigo, editDescricao, editOrdem;

    /**
     * Remember the visibility chosen by fazAcesso, because fazAcesso can run before the menu items
     * exist; onPrepareOptionsMenu and the form methods apply these flags later.
     */
    private boolean exibir_menu_estagio_excluir, exibir_menu_estagio_salvar;
    /**
     * Captured in onPrepareOptionsMenu, so they stay null until the menu has been prepared.
     */
    private MenuItem menu_estagio_excluir, menu_estagio_salvar;
    private Context context;
    private ToggleButton toggleButtonAtivo;

    /**
     * Permission rows for the current branch and user, filled by recuperaAcesso and read by
     * fazAcesso.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();


    /**
     * Task handles kept so cancelarTodosAsk can cancel any that are non-null when the activity is
     * destroyed.
     */
    private AsyncTask<Void, Void, Void> taskAcesso, taskTipequ, taskOrdser, taskEstagio;
    private Box<Acesso> acessoBox;
    private Box<Estagio> estagioBox;
    private FirebaseFirestore db;
    private TextView tvItensSalvos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the app's ExceptionHandler as the default handler for uncaught exceptions on
        // every thread of the process.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        setContentView(R.layout.activity_estagio);

        Logcat.i(tagNpronto, tagClasse + " - onCreate");

        appGeral = (MyApp) getApplicationContext();

        // When any of the four session ids held by the MyApp instance is null, all four are
        // reloaded from the "com.br.renvito" preferences, and distancia_pontos falls back to 20 if
        // that key was never stored.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null){
            Logcat.i(tagNpronto, tagClasse + " - appGeral is null");

            SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            // id_estagio is restored only on this branch here; onRestart restores it every time.
            id_estagio = prefs.getString("id_estagio", null);

            appGeral.setId_filial(prefs.getString("id_filial", null));
            String idSafra = prefs.getString("id_safra", null);
            appGeral.setId_safra(idSafra);
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));

            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);

        mAuth = FirebaseAuth.getInstance();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Up navigation stores how many records are loaded under "qtdeEstadio", then returns
        // RESULT_OK with an empty intent.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i(tagNpronto, tagClasse + " - onBack pressed");
            Intent returnIntent = new Intent();

            Context c = getApplicationContext();
            SharedPreferences sharedPref = c.getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("qtdeEstadio", listaEstagios.size());
            editor.apply();
            setResult(RESULT_OK, returnIntent);
            finish();
        });

        rv_estagio = (RecyclerView) findViewById(R.id.rv_estagio);
        rv_estagio.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_estagio.setItemAnimator(new DefaultItemAnimator());

        editCodigo = findViewById(R.id.editCodigo);
        editDescricao = findViewById(R.id.editDescricao);

        ImageView img_cultura = findViewById(R.id.img_cultura);
        TextView tvCultura = findViewById(R.id.tvCultura);
        editOrdem = findViewById(R.id.editOrdem);
        tvItensSalvos = findViewById(R.id.tvItensSalvos);
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        // An empty culture id makes queryBuscaEstagio return an empty list without querying.
        id_cultura = prefs.getString("id_cultura_estadio", "");
        tvCultura.setText(prefs.getString("descricao_cultura", ""));
        String img = prefs.getString("img", null);
        // The stored name is resolved as a drawable resource; getIdentifier gives 0 for an unknown
        // name, getDrawable(0) then throws, and the catch leaves the layout's default image.
        if (img != null){
            try {
                int imageResource = getApplicationContext().getResources().getIdentifier(prefs.getString("img", null), "drawable", getApplicationContext().getPackageName());
                img_cultura.setImageDrawable(getApplicationContext().getResources().getDrawable(imageResource));
            }
            catch (Exception a){}
        }

        toggleButtonAtivo = findViewById(R.id.toggleButtonAtivo);

        // Kept for mostraAlerta, which builds its dialog from this field.
        context = this;

        // The boxes and the Firestore handle must exist before recuperaAcesso queries them.
        inicializaAzure();

        // Blocks the screen until finalizaRecuperacao (or an error path) dismisses it; its cancel
        // button leaves the screen through onBackPressed.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i(tagNpronto, tagClasse + " - Cancelouuuu ");
            onBackPressed();
        });

        mProgressDialog.show();

        // The guided tour starts by itself only while "showcase_estadio" is unset;
        // setarShowCaseView sets it, so it starts automatically once, posted 500 ms after
        // onCreate.
        boolean showcase = prefs.getBoolean("showcase_estadio", false);

        if (!showcase){
            Handler handler = new Handler();
            handler.postDelayed(this::setarShowCaseView, 500);
        }

        // Starts the loading chain; the record list is loaded only after the permissions, see
        // recuperaAcesso.
        recuperaAcesso();
    }

    private void inicializaAzure(){
        Logcat.w(tagNpronto, tagClasse + " - inicializaAzure() ");
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        estagioBox = ObjectBox.get().boxFor(Estagio.class);

        db = FirebaseFirestore.getInstance();
    }

    /**
     * Restores id_estagio on every restart and, when any session id is missing, reloads the same
     * four ids and distance as onCreate does.
     */
    @Override
    public void onRestart(){

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        id_estagio = prefs.getString("id_estagio", null);

        appGeral = (MyApp) getApplicationContext();

        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null){
            Logcat.i(tagNpronto, tagClasse + " - appGeral is null");

            appGeral.setId_filial(prefs.getString("id_filial", null));
            String idSafra = prefs.getString("id_safra", null);
            appGeral.setId_safra(idSafra);
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));

            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);
        }

        super.onRestart();
    }

    @Override
    public void onResume(){
        // Keeps the soft keyboard hidden when the window gains focus and resizes the layout when
        // the keyboard does appear.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Logcat.i(tagNpronto, tagClasse + " - onResume()  - appGeral is null");

        if (appGeral == null){
            Logcat.i(tagNpronto, tagClasse + " - onResume()  - appGeral is null");
            appGeral = (MyApp) getApplicationContext();
        }
        // Same restore as onCreate, but id_estagio is not touched here.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null){

            Logcat.i(tagNpronto, tagClasse + " - onResume()  - getId_filial, getId_safra, getId_usuario is null");

            SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);

            appGeral.setId_usuario(prefs.getString("id_usuario", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_filial(prefs.getString("id_filial", null));
            String idSafra = prefs.getString("id_safra", null);
            appGeral.setId_safra(idSafra);

            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);
        }

        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logcat.i(tagNpronto, tagClasse + " - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);

        // Only request code 2 with RESULT_OK reloads the list; any other result is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case 2:
                    mProgressDialog.show();
                    recuperaEstagio();
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i(tagNpronto, tagClasse + " - onCreateOptionsMenu(Menu menu) ");

        getMenuInflater().inflate(R.menu.menu_estagio, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i(tagNpronto, tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());

        // The three checks are separate ifs; each item id matches at most one of them, and every
        // selection returns true.
        if (item.getItemId() == R.id.menu_estagio_salvar) {
            salvar();
        }

        if (item.getItemId() == R.id.menu_estagio_excluir) {
            // Deleting needs a selected record; otherwise an alert asks the user to pick one.
            if (estagio != null) {
                confirmDeleteEstagio().show();
            } else {
                mostraAlerta(getResources().getString(R.string.selecione_estadio));
            }
        }

        if (item.getItemId() == R.id.menu_estagio_ajuda) {
            setarShowCaseView();
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i(tagNpronto, tagClasse + " - onPrepareOptionsMenu(Menu menu) ");

        // Stores the items for later toggling by fazAcesso and the form methods.
        menu_estagio_excluir = menu.findItem(R.id.menu_estagio_excluir);
        menu.findItem(R.id.menu_estagio_excluir).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_estagio_excluir));
        menu.findItem(R.id.menu_estagio_ajuda).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_estagio_ajuda));

        // The flags are only used to hide here; an item whose flag is true keeps whatever
        // visibility it already has.
        if (!exibir_menu_estagio_excluir)
            menu_estagio_excluir.setVisible(false);

        menu_estagio_salvar = menu.findItem(R.id.menu_estagio_salvar);
        if (!exibir_menu_estagio_salvar)
            menu_estagio_salvar.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The restored or cleared id_estagio is saved on every pause; hide keeps the dialog for reuse,
     * unlike dismiss.
     */
    @Override
    public void onPause(){
        super.onPause();

        Logcat.i(tagNpronto, tagClasse + " - onPause()");

        Context c = getApplicationContext();
        SharedPreferences sharedPref = c.getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString("id_estagio", id_estagio);

        editor.apply();

        if (mProgressDialog != null)
            mProgressDialog.hide();
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        // Logs a click on any view this listener is attached to.
        int clickCount = 1;
        Logcat.w(tagNpronto, "Click: " + clickCount);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        Logcat.i(tagNpronto, tagClasse + " - onDestroy()");
        // Cancels pending tasks and dismisses a showing dialog once the activity is going away.
        cancelarTodosAsk();
    }

    @Override
    public void onStop(){
        super.onStop();

        Logcat.i(tagNpronto, tagClasse + " - onStop()");
    }

    /**
     * cancel(true) also interrupts a task's thread if it is running; any exception is only logged
     * so destruction continues.
     */
    private void cancelarTodosAsk(){
        Logcat.i(tagNpronto, tagClasse + " - cancelarTodosAsk()");
        try {
            if (taskAcesso != null)
                taskAcesso.cancel(true);
            if (taskTipequ != null)
                taskTipequ.cancel(true);
            if (taskOrdser != null)
                taskOrdser.cancel(true);
            if (taskEstagio != null)
                taskEstagio.cancel(true);
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
        catch (Exception a){
            Logcat.i(tagNpronto, tagClasse + " - cancelarTodosAsk() - Erro: " + a.getMessage());
        }
    }

    /**
     * Marks the tour as seen before building it, so it will not start automatically again even if
     * it is left part way; the help menu item calls this to replay it.
     */
    private void setarShowCaseView(){
        Context c = getApplicationContext();
        SharedPreferences sharedPref = c.getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putBoolean("showcase_estadio", true);
        editor.apply();

        // Shared config for the sequence: 50 ms between steps and a default rectangle, which each
        // step below replaces with its own shape.
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(50);
        config.setShape(new RectangleShape(900, 50));

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this);

        sequence.setConfig(config);

        // Each step highlights one view with the same dark green mask (alpha 220) and is dismissed
        // by touch, advancing to the next step.
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                .setTarget(tvItensSalvos)
                .setShape(new RectangleShape(150, 100))
                .setContentText("Vamos entender como funciona? \n\nAqui, logo abaixo, os itens que estão salvos.\nVocê pode pressionar em cima para editá-los.")
                .setDismissText("► Pressione aqui para seguir")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build()
        );

        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                .setTarget(editCodigo)
                .setShape(new RectangleShape(150, 100))
                .setContentText("Preencha a silga (V1 por exemplo)..")
                .setDismissText("► Pressione aqui para seguir")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build()
        );

        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                .setTarget(editDescricao)
                .setShape(new RectangleShape(150, 100))
                .setContentText("Preencha a descrição..")
                .setDismissText("► Pressione aqui para seguir")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build()
        );

        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                .setTarget(editOrdem)
                .setShape(new RectangleShape(150, 100))
                .setContentText("Preencha a ordem de exibição..")
                .setDismissText("► Pressione aqui para seguir")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build()
        );

        // The save step is added only when findViewById finds a view with the save item's id in
        // the toolbar; otherwise the tour ends at the order field.
        if (findViewById(R.id.menu_estagio_salvar) != null){
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                    .setTarget(findViewById(R.id.menu_estagio_salvar))
                    .setShape(new RectangleShape(150, 200))
                    .setContentText("Aqui em cima você salva!")
                    .setDismissText("► Pressione aqui para finalizar")
                    .setDismissOnTouch(true)
                    .setMaskColour(Color.argb(220, 46, 125, 50))
                    .build()
            );
        }
        sequence.start();
    }

    /**
     * The permission query runs on a pool thread; the UI work is posted to the main thread, where
     * fazAcesso runs before recuperaEstagio so the menu flags are set before finalizaRecuperacao
     * applies them.
     */
    private void recuperaAcesso() {
        Logcat.w(tagNpronto, tagClasse + " - recuperaAcesso()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // A null result (query error) reaches fazAcesso like an empty list does.
                    mListAcesso = queryBuscaAcesso();

                    runOnUiThread(() -> {
                        if (mListAcesso != null && mListAcesso.size() != 0) {
                            Logcat.w(tagNpronto, tagClasse + " - Acesso encontrada");
                        } else {
                            Logcat.w(tagNpronto, tagClasse + " - Acesso NÃO encontrada");
                        }
                        fazAcesso();
                        recuperaEstagio();
                    });
                } catch (final Exception e) {

                    Logcat.w(tagNpronto, tagClasse + " - Erro no recuperaAcesso()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    /**
     * Returns the non-deleted rows for the current branch and user, an empty list when none match,
     * or null when the query throws.
     */
    private List<Acesso> queryBuscaAcesso(){
        Logcat.w(tagNpronto, tagClasse + " - queryBuscaAcesso() -  id_usuario: " + appGeral.getId_usuario());

        try {
            List<Acesso> acessos = acessoBox.query(((Acesso_.id_filial.equal(appGeral.getId_filial()))
                    .and(Acesso_.id_usuario.equal(appGeral.getId_usuario())))
                    .and(Acesso_.deleted.equal(false))).build().find();

            return acessos;
        }
        catch (Exception a){
            Logcat.w(tagNpronto, tagClasse + " - queryBuscaAcesso() ERRO: " + a.getMessage());
            return null;
        }
    }

    /**
     * Decides save/delete visibility. Null or empty list: both shown. Rows but none for the fixed
     * control id: both hidden. Example with one matching row, isInclusao false, isEdicao true,
     * isExclusao false: save is shown by the second check and delete is hidden.
     */
    private void fazAcesso(){
        boolean acessoOk = false;
        if (mListAcesso != null && mListAcesso.size() > 0){
            for (Acesso acesso:mListAcesso) {
                // For a row with this fixed control id, the edit check runs after the inclusion
                // check and sets the same save flag, so the save item is shown when either
                // isInclusao or isEdicao is set. If several rows match, the last one decides.
                if (acesso.getId_controleacesso() != null && acesso.getId_controleacesso().equals("B46C909B-8C6A-4BFF-BE6F-A4795F9F29A1")){
                    // The result of this first check is always replaced by the edicao-or-inclusao
                    // check below.
                    if (acesso.isInclusao()){
                        exibir_menu_estagio_salvar = true;

                        if (menu_estagio_salvar != null) {
                            menu_estagio_salvar.setVisible(true);
                        }
                    }
                    else{
                        exibir_menu_estagio_salvar = false;

                        if (menu_estagio_salvar != null){
                            menu_estagio_salvar.setVisible(false);
                        }
                    }
                    if (acesso.isEdicao() || acesso.isInclusao()) {
                        exibir_menu_estagio_salvar = true;

                        if (menu_estagio_salvar != null) {
                            menu_estagio_salvar.setVisible(true);
                        }
                    }
                    else{
                        exibir_menu_estagio_salvar = false;

                        if (menu_estagio_salvar != null){
                            menu_estagio_salvar.setVisible(false);
                        }
                    }
                    if (acesso.isExclusao()) {
                        exibir_menu_estagio_excluir = true;

                        if (menu_estagio_excluir != null) {
                            menu_estagio_excluir.setVisible(true);
                        }
                    }
                    else{
                        exibir_menu_estagio_excluir = false;

                        if (menu_estagio_excluir != null){
                            menu_estagio_excluir.setVisible(false);
                        }
                    }
                    // Records that at least one row matched the control id.
                    acessoOk = true;
                }
            }
            // There were rows, but none for this control: both items are hidden.
            if (!acessoOk){
                exibir_menu_estagio_salvar = false;

                if (menu_estagio_salvar != null){
                    menu_estagio_salvar.setVisible(false);
                }
                exibir_menu_estagio_excluir = false;

                if (menu_estagio_excluir != null) {
                    menu_estagio_excluir.setVisible(false);
                }
            }
        }
        else{
            // Acesso é nulo quer dizer que não existe bloqueio de nenhum usuário
            exibir_menu_estagio_salvar = true;

            if (menu_estagio_salvar != null) {
                menu_estagio_salvar.setVisible(true);
            }
            exibir_menu_estagio_excluir = true;

            if (menu_estagio_excluir != null) {
                menu_estagio_excluir.setVisible(true);
            }
        }
    }

    /**
     * Stored in taskEstagio so it can be cancelled; runs after the permission load, after each
     * add, update and delete, and on result code 2.
     */
    private void recuperaEstagio() {
        Logcat.w(tagNpronto, tagClasse + " - recuperaEstagio()");

        taskEstagio = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    // The field is replaced before the UI callback reads it in
                    // finalizaRecuperacao.
                    listaEstagios = queryBuscaEstagio();

                    runOnUiThread(() -> {

                        if (listaEstagios != null && listaEstagios.size() != 0) {
                            Logcat.w(tagNpronto, tagClasse + " - Estagio encontrada");
                        } else {
                            Logcat.w(tagNpronto, tagClasse + " - Estagios NÃO encontradas");
                        }
                        finalizaRecuperacao();
                    });
                } catch (final Exception e) {
                    Logcat.w(tagNpronto, tagClasse + " - Erro no recuperaEstagio()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };
        runAsyncTask(taskEstagio);
    }

    /**
     * Returns the non-deleted records of the current culture, an empty list when no culture id is
     * set, or null when the query throws; deleted records are filtered out here, which is how a
     * soft delete disappears from the list.
     */
    private List<Estagio> queryBuscaEstagio(){
        Logcat.w(tagNpronto, tagClasse + " - queryBuscaEstagio() ");

        try {
            if (id_cultura != null && !id_cultura.isEmpty()) {
                List<Estagio> estagios = estagioBox.query(Estagio_.id_cultura.equal(id_cultura).and(Estagio_.deleted.equal(false))).build().find();
                return estagios;
            } else
                return new ArrayList<>();
        }catch (Exception a ){
            Logcat.w(tagNpronto, tagClasse + " - queryBuscaEstagio() ERRO: " + a.getMessage());
            return null;
        }
    }

    /**
     * On API 11 and above, the task runs on the shared thread pool so several tasks can run in
     * parallel; below that it uses the default execute. If starting throws, the task is cancelled,
     * the error is recorded through gravarErro and null is returned.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> async) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                return async.execute(new Void[0]);
            }
        }
        catch (Exception a){
            async.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + async.toString());
            return null;
        }
    }

    /**
     * Same executor choice for tasks with a String result, but without the try/catch, so a start
     * failure reaches the caller.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> async) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            return async.execute(new Void[0]);
        }
    }

    /**
     * Runs on the UI thread after each load: applies the menu flags, rebinds the list and closes
     * the progress dialog.
     */
    private void finalizaRecuperacao() {
        // With a selection, setaFormulario refills the form and also applies the delete flag;
        // without one, only the flag is applied.
        if (estagio != null){
            setaFormulario();
        }
        else{
            menu_estagio_excluir.setVisible(exibir_menu_estagio_excluir);
        }

        menu_estagio_salvar.setVisible(exibir_menu_estagio_salvar);

        // With a null list the adapter already on the RecyclerView is left as it is.
        if (listaEstagios != null){
            // Ordering comes from Estagio's own compareTo.
            Collections.sort(listaEstagios);

            // A new adapter is built on every reload, so the click listener is attached again each
            // time.
            adapterEstagio = new EstagioRVAdapter(listaEstagios);
            adapterEstagio.notifyDataSetChanged();
            rv_estagio.setAdapter(adapterEstagio);

            adapterEstagio.SetOnItemClickListener(position -> {
                try {
                    Logcat.w(tagNpronto, "onItemClick");
                    // The clicked record comes from the adapter's own list, which is the sorted
                    // list passed in, and becomes the selection for save and delete.
                    estagio = adapterEstagio.lista.get(position);
                    setaFormulario();
                } catch (Exception a) {
                    Logcat.w(tagNpronto, "onItemClick -  erro: " + a.getMessage());
                }
            });
        }

        mProgressDialog.dismiss();
    }

    /**
     * Validates, fills the selected or new record from the form and starts an add or update.
     * Description is checked first, then code; the first empty one gets the required-field error
     * and nothing is written.
     */
    private void salvar() {
        Logcat.i(tagNpronto, tagClasse + " - salvar()");

        esconderTeclado();

        if (editDescricao.getText() != null && !editDescricao.getText().toString().equals("")) {
            if (editCodigo.getText() != null && !editCodigo.getText().toString().equals("")) {

                // A new dialog replaces the field, so later dismiss calls act on this one.
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                mProgressDialog.setMessage(getResources().getString(R.string.salvando));
                mProgressDialog.setCancelable(false);
                mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
                    Logcat.i(tagNpronto, tagClasse + " - Cancelouuuu ");
                    onBackPressed();
                });
                mProgressDialog.show();
                if (estagio == null) {
                    Logcat.i(tagNpronto, tagClasse + " - Novo - onClick");
                    estagio = new Estagio();
                }

                estagio.setDescricao(editDescricao.getText().toString());
                estagio.setId_empresa(appGeral.getId_empresa());

                if (editCodigo.getText() != null && !editCodigo.getText().toString().isEmpty()) {
                    estagio.setCodigo(editCodigo.getText().toString());
                } else {
                    estagio.setCodigo(null);
                }

                // An empty order field stores 0; a non-number such as "2a" shows the
                // required-field error on the order field and returns before any write.
                if (editOrdem.getText() != null && !editOrdem.getText().toString().isEmpty()) {
                    try {
                        estagio.setOrdem(Integer.parseInt(editOrdem.getText().toString()));
                    } catch (NumberFormatException e) {
                        mProgressDialog.dismiss();
                        editOrdem.setError(getResources().getString(R.string.campo_obrigatorio));
                        return;
                    }
                } else {
                    estagio.setOrdem(0);
                }
                estagio.setId_cultura(id_cultura);

                estagio.setId_usuario(appGeral.getId_usuario());

                // Taken from the toggle, but a record without an id is forced to active just
                // below.
                estagio.setAtivo(toggleButtonAtivo.isChecked());

                // Running app-wide syncs are cancelled and the boxes and Firestore handle are
                // fetched again before the write.
                appGeral.cancelarTodasSincronizacoes();
                inicializaAzure();
                // A null id means the record was never stored, since ids are assigned only in
                // addEstagioInTable.
                if (estagio.getId() == null) {
                    Logcat.i(tagNpronto, tagClasse + " - Novo - onClick");
                    estagio.setAtivo(true);
                    addEstagio();
                } else {
                    Logcat.i(tagNpronto, tagClasse + " - Update - onClick");
                    updateEstagio();
                }
                Context c = getApplicationContext();
                SharedPreferences sharedPref = c.getSharedPreferences("com.br.renvito", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                // The flag is set as soon as the add or update has been started, not when it
                // finishes.
                editor.putBoolean("salvou_estagio", true);

                editor.apply();
            } else {
                editCodigo.setError(getResources().getString(R.string.campo_obrigatorio));
            }
        } else {
            editDescricao.setError(getResources().getString(R.string.campo_obrigatorio));
        }
    }

    /**
     * Writes the new record on a pool thread, then on the UI thread checks that an id was assigned
     * before clearing the form and reloading; an empty id shows the aborted-operation alert
     * instead.
     */
    private void addEstagio() {
        Logcat.w(tagNpronto, tagClasse + " - addEstagio() ");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Estagio estagio01 = addEstagioInTable(estagio);
                    runOnUiThread(() -> {
                        // Replaces the selection with the object returned from the write.
                        estagio = estagio01;
                        Logcat.w(tagNpronto, tagClasse + " - addEstagio id " + estagio.getId());
                        if (estagio.getId() != null && !estagio.getId().isEmpty()){
                            // As after an update, the selection and the form are cleared.
                            estagio = null;
                            limparFormulario();
                            Toast.makeText(getApplicationContext(), "Incluído com sucesso!", Toast.LENGTH_SHORT).show();
                            recuperaEstagio();
                        }
                        else {
                            mProgressDialog.dismiss();
                            mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.desculpe_operacao_abortada));
                        }
                    });
                } catch (final Exception e) {
                    // Errors are recorded through gravarErro as well as logged.
                    appGeral.gravarErro("EstadioActivity - addEstagio ERRO " + e.getMessage());
                    Logcat.w(tagNpronto, tagClasse + " - addEstagio ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    /**
     * document() creates a new id on the device, so the id is set on the object before the network
     * write completes. The Firestore set runs asynchronously and its listeners only log, while the
     * ObjectBox put happens at once regardless of the Firestore result; the object itself is
     * returned.
     */
    private Estagio addEstagioInTable(Estagio obj){
        Logcat.w(tagNpronto, tagClasse + " - addEstagioInTable() ");

        DocumentReference estagioDocRef = db.collection("estagio").document();
        obj.setId(estagioDocRef.getId());
        obj.setInseriu(true);
        estagioDocRef.set(obj)
                .addOnSuccessListener(documentReference -> {
                    Logcat.d(tagNpronto, "estagio salvo with ID " );
                })
                .addOnFailureListener(e -> {
                    Logcat.w(tagNpronto, "Error adicionar no estagio ", e);
                });
        estagioBox.put(obj);
        return obj;
    }

    /**
     * Overwrites the Firestore document with the record's id using set, which replaces the whole
     * document, and marks the record as updated. The local put does not wait for the remote
     * result.
     */
    private void updateEstagioInTable(Estagio obj){
        Logcat.i(tagNpronto, tagClasse + " - updateEstagioInTable()");

        obj.setAtualizou(true);
        db.collection("estagio").document(obj.getId()).set(obj)
                .addOnSuccessListener(aVoid -> {
                    Logcat.d(tagNpronto, "estagio salvo with ID " );
                })
                .addOnFailureListener(e -> {
                    Logcat.w(tagNpronto, "Error adicionar no estagio ", e);
                });
        estagioBox.put(obj);
    }


    /**
     * Runs the update on a pool thread, then on the UI thread clears the selection and the form
     * and reloads the list.
     */
    private void updateEstagio() {
        Logcat.w(tagNpronto, tagClasse + " - updateEstagio() ");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    updateEstagioInTable(estagio);
                    runOnUiThread(() -> {
                        // An update clears the selection and the form (so does an add).
                        estagio = null;
                        limparFormulario();

                        Toast.makeText(getApplicationContext(), "Alterado com sucesso!", Toast.LENGTH_SHORT).show();
                        recuperaEstagio();
                    });
                } catch (final Exception e) {
                    // Errors are recorded through gravarErro as well as logged.
                    appGeral.gravarErro("EstadioActivity - updateEstagio ERRO " + e.getMessage());
                    Logcat.w(tagNpronto, tagClasse + " - updateEstagio ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    /**
     * Copies the selected record into the form; callers must have set estagio. The order is shown
     * as text, so a stored 0 appears as "0".
     */
    private void setaFormulario(){
        Logcat.i(tagNpronto, tagClasse + " - setaFormulario()");

        menu_estagio_excluir.setVisible(exibir_menu_estagio_excluir);

        editCodigo.setText(estagio.getCodigo());
        editDescricao.setText(estagio.getDescricao());
        editOrdem.setText(String.valueOf(estagio.getOrdem()));
        toggleButtonAtivo.setChecked(estagio.isAtivo());
    }


    /**
     * Resets the form for a new record: empty text fields, toggle on, and the delete item set from
     * its flag.
     */
    private void limparFormulario(){
        Logcat.i(tagNpronto, tagClasse + " - excluirEstagio(String key) ");

        toggleButtonAtivo.setChecked(true);
        menu_estagio_excluir.setVisible(exibir_menu_estagio_excluir);

        editDescricao.setText("");
        editCodigo.setText("");
        editOrdem.setText("");
    }

    /**
     * Soft delete on the UI thread: the record gets deleted set to true and is written through
     * updateEstagioInTable, then the selection, id_estagio and the form are cleared and the list
     * is reloaded. A record without an id is only logged.
     */
    private void excluirEstagio() {
        Logcat.i(tagNpronto, tagClasse + " - excluirEstagio(String key) ");

        mProgressDialog.show();

        try {
            if (estagio != null && estagio.getId() != null && !estagio.getId().isEmpty()) {
                estagio.setDeleted(true);
                updateEstagioInTable(estagio);
                estagio = null;
                // An empty string, not null, is what onPause stores for id_estagio after a delete.
                id_estagio = "";
                limparFormulario();

                menu_estagio_excluir.setVisible(exibir_menu_estagio_excluir);

                if (mProgressDialog != null)
                    mProgressDialog.show();

                // The reload filters on deleted equal to false, so the record leaves the list.
                recuperaEstagio();
                Toast.makeText(getApplicationContext(), getText(R.string.excluido_sucesso), Toast.LENGTH_SHORT).show();
            }
            Logcat.i(tagNpronto, "EstadioActivityEstagio excluido com sucesso!");
        }catch (Exception a){
            mProgressDialog.hide();
            mostraAlerta(getResources().getString(R.string.erro_excluir) + "\n\n" + a.getMessage());
        }
    }

    /**
     * Builds the confirmation dialog; only the positive button deletes, the negative one just
     * closes it.
     */
    private AlertDialog confirmDeleteEstagio(){
        return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.estadio))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, whichButton) -> {
                            excluirEstagio();
                            Logcat.i(tagNpronto, tagClasse + " - Excluir estagio - final");
                        }
                )
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, whichButton) -> {
                    dialog.dismiss();
                })
                .create();
    }

    /**
     * Plain alert built from the context field, with a single OK button that closes it.
     */
    private void mostraAlerta(String message) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
            dialog.cancel();
        });

        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The message is parsed as HTML, so markup in the string resource is rendered in the dialog.
     */
    private void mostraAlertProblema(String title, String msg) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_alert_circle);
        builder.setTitle(title);
        builder.setMessage(Html.fromHtml(msg));
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
            dialog.cancel();
        });
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Hides the soft keyboard for the focused view; with no focused view nothing happens, and
     * errors are only logged.
     */
    private void esconderTeclado() {
        Logcat.i(tagNpronto, tagClasse + " - esconderTeclado()");

        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        catch (Exception a){
            Logcat.i(tagNpronto, tagClasse + " - esconderTeclado() ERRO:" + a.getMessage());
        }
    }

}
