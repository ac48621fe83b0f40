/*
 * Manages Safxqua records, each linking a quadra and a cultura to a safra of the current filial,
 * kept in the local ObjectBox store and mirrored to the Firestore collection "safxqua". Loading
 * runs as a chain of background queries, each step posting to the UI thread to start the next:
 * access rights, culturas, variedades, quadras, Safxqua, Safxquaxvar and Visfin rows. The chain
 * ends in finalizaRecuperacao, which builds the displayed list. Tapping a row fills the form;
 * saving validates, writes through addSafxqua or updateSafxqua and reruns the chain from the
 * quadra step. The list, id and date fields are the state these steps share.
 */
package com.br.renvito.views;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.SafxquaListAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.DateFragment;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * onDateSet and sendInput are the callbacks of the two implemented interfaces: onDateSet writes
 * into whichever date field dataProcurar names, and sendInput closes the screen when it receives
 * "novo".
 */
public class SafxquaActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, SafxquaFinalizarDialog.OnInputListener {

    private static final String tagClasse = "SafxquaActivity";
    private Context context;
    private SafxquaListAdapter adapterListNovo;
    private LinearLayout lnGeral, lnTituloTalhaoSafra;
    private TextView textViewTalhao, tvCultura, tvQuadra, tvDataPlantio, tvDataEmergencia;
    private Button btnFinalizar;
    private MyApp appGeral;
    private RecyclerView rv_safxqua;
    /**
     * The Box fields are assigned in inicializaAzure and must be set before any queryBusca method
     * runs; onCreate ensures this by calling inicializaAzure before recuperaAcesso.
     */
    private Box<Cultura> culturaBox;
    private Box<Quadra> quadraBox;
    private Box<Variedade> variedadeBox;
    private Box<Acesso> acessoBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Visfin> visfinBox;
    private MenuItem menu_quadra_salvar, menu_quadra_excluir;
    private FirebaseFirestore db;
    /**
     * id_safra and id_safxqua come from SharedPreferences in onCreate, with an empty string when
     * the key is absent. id_quadra and id_cultura are the form's current picks, set by the picker
     * results or by setaFormulario, and they are what salvar validates.
     */
    private String id_quadra, id_cultura, id_safxqua, id_safra;
    private EditText editArea;
    private ToggleButton toggleButtonAtivo;
    private ImageView img_cultura;
    private int posicaoAtual=0;
    /**
     * The picked dates are epoch milliseconds at local midnight, or null when no date is set;
     * salvar turns them into Date values on the record.
     */
    private Long dataPlantio, dataEmergencia;
    private FirebaseAuth mAuth;
    /**
     * Visfin rows of the safra; the delete menu item uses them to refuse deleting a record that
     * already has any.
     */
    private List<Visfin> listaVisfin;
    private List<Acesso> mListAcesso = new ArrayList<>();
    /**
     * Visibility flags computed by fazAcesso. onPrepareOptionsMenu reads them to hide menu items,
     * and the save flag also gates the two date pickers.
     */
    private boolean exibir_menu_quadra_salvar;
    private boolean exibir_menu_quadra_excluir;
    /**
     * The record currently loaded in the form; null means the next save inserts a new record.
     */
    private Safxqua safxqua;
    private List<Cultura> listaCulturas;
    private List<Variedade> listaVariedades;
    private List<Quadra> listaQuadras;
    /**
     * listaSafxquas holds the rows as queried. listaSafxquasFinal is the expanded, sorted copy
     * shown in the list, where a record with separate varieties may appear once per Safxquaxvar
     * row.
     */
    private List<Safxqua> listaSafxquas, listaSafxquasFinal;
    private List<Safxquaxvar> listaSafxquaxvars;
    /**
     * Shared by the loading and saving flows. salvar replaces it with a "salvando" dialog, and
     * finalizaRecuperacao dismisses whichever dialog it holds when the chain ends.
     */
    private ProgressDialog mProgressDialog;
    private int countCoach = 1;
    /**
     * Names the TextView that the next onDateSet call fills; it is set just before the date dialog
     * is shown.
     */
    private String dataProcurar = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs ExceptionHandler as the default handler for uncaught exceptions on every thread
        // of the process.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_safxqua);
        Logcat.i("renviTo", "SafxquaActivity - onCreate");
        appGeral = (MyApp) getApplicationContext();
        // When MyApp has lost any of the four ids, all four are reloaded from SharedPreferences,
        // along with distancia_pontos (default 20). The same restore is repeated in onRestart and
        // onResume.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null|| appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "SafxquaActivity - appGeral is null");
            SharedPreferences SP = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            appGeral.setId_filial(SP.getString("id_filial", null));
            appGeral.setId_safra(SP.getString("id_safra", null));
            appGeral.setId_empresa(SP.getString("id_empresa", null));
            appGeral.setId_usuario(SP.getString("id_usuario", null));
            MyApp.distancia_pontos = SP.getInt("distancia_pontos", 20);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        mAuth = FirebaseAuth.getInstance();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar's navigation arrow behaves like the back key.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "SafxquaActivity - onBack pressed");
            onBackPressed();
        });

        lnTituloTalhaoSafra = findViewById(R.id.lnTituloTalhaoSafra);
        lnGeral = findViewById(R.id.lnGeral);
        rv_safxqua = findViewById(R.id.rv_safxqua);
        rv_safxqua.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_safxqua.setItemAnimator(new DefaultItemAnimator());
        LinearLayout lnTalhao = findViewById(R.id.lnTalhao);
        textViewTalhao = findViewById(R.id.textViewTalhao);
        editArea = findViewById(R.id.editArea);
        toggleButtonAtivo = findViewById(R.id.toggleButtonAtivo);
        tvCultura = findViewById(R.id.tvCultura);
        tvCultura.setOnClickListener(v -> {
            Logcat.i("renviTo", "SafxquaActivity - tvCultura");
            abreCultura();
        });

        btnFinalizar = findViewById(R.id.btnFinalizar);
        btnFinalizar.setOnClickListener(v -> {
            Logcat.i("renviTo", "SafxquaActivity - btnFinalizar");
            abreFinalizacao();
        });


        tvQuadra = findViewById(R.id.tvQuadra);
        tvQuadra.setOnClickListener(v -> {
            Logcat.i("renviTo", "SafxquaActivity - tvQuadra");
            abreTalhao();
        });
        img_cultura = findViewById(R.id.img_cultura);
        img_cultura.setOnClickListener(view -> {
            Logcat.i("renviTo", "SafxquaActivity - imgCultura");
            abreCultura();
        });

        context = this;
        // getRotation returns one of the Surface rotation constants, 0 to 3. For any non-zero
        // value, lnGeral's height is set to 400 pixels in place of its layout height.
        int angle = 0;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            angle = wm.getDefaultDisplay().getRotation();
            if (angle > 0 && angle != 270) {
                LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) lnGeral.getLayoutParams();
                layoutparams.height = 400;
                lnGeral.setLayoutParams(layoutparams);
            }
        }

        tvDataPlantio = findViewById(R.id.tvDataPlantio);
        tvDataEmergencia = findViewById(R.id.tvDataEmergencia);

        LinearLayout lnDataPlantio = findViewById(R.id.lnDataPlantio);
        // The date rows react only while exibir_menu_quadra_salvar is true, and that flag stays
        // false until fazAcesso has run. The current text goes to the dialog as "dataSetar", and
        // any exception while showing the dialog is swallowed.
        lnDataPlantio.setOnClickListener(v -> {
            try {
                if (exibir_menu_quadra_salvar) {

                    dataProcurar = "tvDataPlantio";
                    DateFragment newFragment = new DateFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("dataSetar", tvDataPlantio.getText().toString());
                    newFragment.setArguments(bundle);
                    newFragment.show(getSupportFragmentManager(), "Date dialog");
                }
            } catch (Exception e) {

            }
        });

        // Works the same way as the plantio row, but dataProcurar targets tvDataEmergencia.
        LinearLayout lnDataEmergencia = findViewById(R.id.lnDataEmergencia);
        lnDataEmergencia.setOnClickListener(v -> {
            try {
                if (exibir_menu_quadra_salvar) {
                    dataProcurar = "tvDataEmergencia";
                    DateFragment newFragment = new DateFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("dataSetar", tvDataEmergencia.getText().toString());
                    newFragment.setArguments(bundle);
                    newFragment.show(getSupportFragmentManager(), "Date dialog");
                }
            } catch (Exception e) {

            }
        });


        // The boxes and the Firestore instance must exist before recuperaAcesso starts the query
        // chain below.
        inicializaAzure();

        // The dialog cannot be dismissed by touch. It stays up until finalizaRecuperacao or a
        // failing chain step dismisses it, and its cancel button leaves the screen.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", "SafxquaActivity - Cancelouuuu ");
            onBackPressed();

        });
        mProgressDialog.show();
        SharedPreferences SP = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        // The safra comes from the "id_safra_talhao" key, not from MyApp's id_safra. A non-empty
        // id_safxqua switches the screen to single-record mode, handled in queryBuscaSafxqua and
        // finalizaRecuperacao.
        id_safra = SP.getString("id_safra_talhao", "");
        id_safxqua = SP.getString("id_safxqua", "");


        // Starts the loading chain; every later list is loaded only after the step before it has
        // finished.
        recuperaAcesso();

    }

    /**
     * Opens one ObjectBox Box per entity and takes the Firestore instance. salvar calls this again
     * before each write, which reassigns the same fields.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", "SafxquaActivity - inicializaAzure() ");

        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        visfinBox = ObjectBox.get().boxFor(Visfin.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);

        db = FirebaseFirestore.getInstance();

    }

    @Override
    public void sendInput(String input) {
        Logcat.w("renviTo", "SafxquaActivity - sendInput() ");
        // An input of "novo" closes the screen through onBackPressed; any other value is ignored.
        if (input.equals("novo"))
            onBackPressed();
    }

    @Override
    public void onRestart() {
        // The restore runs before super.onRestart, so the following lifecycle calls already see
        // the ids.
        SharedPreferences SP = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);

        appGeral = (MyApp) getApplicationContext();
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null|| appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "SafxquaActivity - appGeral is null");
            appGeral.setId_filial(SP.getString("id_filial", null));
            appGeral.setId_safra(SP.getString("id_safra", null));
            appGeral.setId_empresa(SP.getString("id_empresa", null));
            appGeral.setId_usuario(SP.getString("id_usuario", null));
            MyApp.distancia_pontos = SP.getInt("distancia_pontos", 20);
        }

        super.onRestart();
    }

    @Override
    public void onResume() {
        // Keeps the soft keyboard hidden on entry and lets the window resize when the keyboard
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Logcat.i("renviTo", "SafxquaActivity - onResume()  - appGeral is null");
        SharedPreferences SP = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);

        if (appGeral == null) {
            Logcat.i("renviTo", "SafxquaActivity - onResume()  - appGeral is null");
            appGeral = (MyApp) getApplicationContext();
        }

        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null|| appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "SafxquaActivity - onResume()  - getId_filial, getId_safra, getId_usuario is null");
            appGeral.setId_usuario(SP.getString("id_usuario", null));
            appGeral.setId_empresa(SP.getString("id_empresa", null));
            appGeral.setId_filial(SP.getString("id_filial", null));
            appGeral.setId_safra(SP.getString("id_safra", null));
            MyApp.distancia_pontos = SP.getInt("distancia_pontos", 20);
        }

        // Each resume stores "QuadradetActivity" under "telaAberta"; apply writes the value
        // asynchronously.
        SharedPreferences.Editor editor = SP.edit();
        editor.putString("telaAberta", "QuadradetActivity");
        editor.apply();
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", "SafxquaActivity - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
        // Request code 1 is the culture list opened by abreCultura, and 2 is the quadra list
        // opened by abreTalhao. A result other than RESULT_OK, such as a back press in the list,
        // leaves the form unchanged.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setCultura(data.getStringExtra("id_cultura"), data.getStringExtra("nome_cultura"), data.getStringExtra("img"));
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            // Only id_quadra and the label change; the picked id feeds salvar's validation and
            // duplicate check.
            id_quadra = data.getStringExtra("id_quadra");
            textViewTalhao.setVisibility(View.VISIBLE);
            tvQuadra.setText(data.getStringExtra("descricao_quadra"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "SafxquaActivity - onCreateOptionsMenu(Menu menu) ");
        getMenuInflater().inflate(R.menu.menu_safxqua, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "SafxquaActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        // Save, cancel and delete are checked independently. Cancel only clears the form and does
        // not touch stored data.
        if (item.getItemId() == R.id.menu_safxqua_salvar) {
            salvar();
        }
        if (item.getItemId() == R.id.menu_safxqua_cancelar) {
            limparFormulario();
        }

        if (item.getItemId() == R.id.menu_safxqua_excluir) {

            if (safxqua != null) {
                // Deletion is refused while any loaded Visfin row points at this record's id;
                // otherwise a confirmation dialog leads to excluirQuadra.
                List<Visfin> lista = StreamSupport.stream(listaVisfin).filter(p -> p.getId_safxqua().equals(safxqua.getId())).collect(Collectors.toList());
                if (lista.size() > 0)
                    mostraAlerta("Planejamento já possui levantamento realizados.", false);
                else
                    confirmDeleteQuadra().show();
            } else
                mostraAlerta(getResources().getString(R.string.falta_quadra), false);
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "SafxquaActivity - onPrepareOptionsMenu(Menu menu) ");
        // The item references are kept so fazAcesso, which may finish after the menu is built, can
        // show or hide the items directly. In this method the flags can only hide items.
        menu_quadra_excluir = menu.findItem(R.id.menu_safxqua_excluir);
        menu.findItem(R.id.menu_safxqua_excluir).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_safxqua_excluir));
        menu.findItem(R.id.menu_safxqua_ajuda).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_safxqua_ajuda));
        if (!exibir_menu_quadra_excluir)
            menu_quadra_excluir.setVisible(false);

        menu_quadra_salvar = menu.findItem(R.id.menu_safxqua_salvar); // recuperando a instancia

        if (!exibir_menu_quadra_salvar) {
            menu_quadra_salvar.setVisible(false); // definindo a visibilidade do item
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", "SafxquaActivity - onPause()");
        // hide keeps the dialog attached, so a later show or dismiss can still use the same
        // instance.
        if (mProgressDialog != null)
            mProgressDialog.hide();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", "SafxquaActivity - onDestroy()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", "SafxquaActivity - onStop()");
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar co = new GregorianCalendar(year, month, dayOfMonth);
        Logcat.d("VVV", DateFormat.getDateInstance(DateFormat.MEDIUM).format(co.getTime()));
        if (dataProcurar.equals("tvDataPlantio")) {
            // month is zero-based, so dayOfMonth 5 and month 2 give "05/03/" followed by the year;
            // day and month values under 10 get a leading zero.
            tvDataPlantio.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "/" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "/" + year);
            tvDataPlantio.setVisibility(View.VISIBLE);
            // A GregorianCalendar built from year, month and day sits at local midnight, so the
            // stored millis carry no time of day.
            dataPlantio = co.getTimeInMillis();
        } else if (dataProcurar.equals("tvDataEmergencia")) {
            tvDataEmergencia.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "/" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "/" + year);
            tvDataEmergencia.setVisibility(View.VISIBLE);
            dataEmergencia = co.getTimeInMillis();
        }
    }

    /**
     * On API 11 and above, tasks run on THREAD_POOL_EXECUTOR, which allows several at once; older
     * versions use execute. If starting the task throws, the task is cancelled, the failure is
     * recorded through gravarErro and null is returned. Callers ignore the returned task.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> task) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            else
                return task.execute(new Void[0]);
        } catch (Exception ex) {
            task.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + task.toString());
        }
        return null;
    }

    private void recuperaAcesso() {
        Logcat.w("renviTo", "SafxquaActivity - recuperaAcesso()");

        // The query runs off the UI thread. fazAcesso and the next step then run on the UI thread,
        // because they touch menu items and views.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    mListAcesso = queryBuscaAcesso();
                    runOnUiThread(() -> {
                        if (mListAcesso != null && mListAcesso.size() != 0) {
                            Logcat.w("renviTo", "SafxquaActivity - Acesso encontrada");
                        } else {
                            Logcat.w("renviTo", "SafxquaActivity - Acesso NÃO encontrada");
                        }

                        fazAcesso();
                        recuperaCultura();
                    });
                } catch (Exception e) {
                    // Only exceptions that escape the task body land here, and they stop the
                    // chain. queryBuscaAcesso catches its own errors and returns null; the chain
                    // then continues, and fazAcesso treats the null list as having no access
                    // control.
                    Logcat.w("renviTo", "SafxquaActivity - Erro no recuperaAcesso()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", "SafxquaActivity - queryBuscaAcesso()  id_usuario: " + appGeral.getId_usuario());
        try {
            // Loads the access rows for this filial and user that are not marked deleted.
            return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial()).and(Acesso_.id_usuario.equal(appGeral.getId_usuario())).and(Acesso_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "SafxquaActivity - queryBuscaAcesso() ERRO: " + e.getMessage());
        }
        return null;
    }

    private void fazAcesso() {

        // foi records whether any row matched the control id. When several rows match, the last
        // one decides both flags.
        boolean foi = false;
        if (mListAcesso != null && mListAcesso.size() > 0) {
            for (Acesso ac : mListAcesso
            ) {
                // Compares against a fixed control id string; only rows carrying that id affect
                // this screen.
                if (ac.getId_controleacesso() != null && ac.getId_controleacesso().equals("7F2592F2-8334-4E74-A1F1-B9F447BF87FB")) {
                    foi = true;
                    // isInclusao grants saving and the date pickers; isExclusao grants deleting.
                    // Menu items already created are updated at once, otherwise
                    // onPrepareOptionsMenu applies the flags later.
                    if (ac.isInclusao()) {
                        exibir_menu_quadra_salvar = true;
                        if (menu_quadra_salvar != null)
                            menu_quadra_salvar.setVisible(true);

                    } else {
                        exibir_menu_quadra_salvar = false;
                        if (menu_quadra_salvar != null)
                            menu_quadra_salvar.setVisible(false);

                    }

                    if (ac.isExclusao()) {
                        exibir_menu_quadra_excluir = true;
                        if (menu_quadra_excluir != null)
                            menu_quadra_excluir.setVisible(true);

                    } else {
                        exibir_menu_quadra_excluir = false;
                        if (menu_quadra_excluir != null)
                            menu_quadra_excluir.setVisible(false);
                    }
                }
            }

            if (!foi) {  // Sem registro de acesso para esta tela, bloqueia tudo
                exibir_menu_quadra_salvar = false;
                if (menu_quadra_salvar != null)
                    menu_quadra_salvar.setVisible(false);
                exibir_menu_quadra_excluir = false;
                if (menu_quadra_excluir != null)
                    menu_quadra_excluir.setVisible(false);
            }
        } else {  // Se não tem controle de acesso, libera tudo
            exibir_menu_quadra_salvar = true;
            if (menu_quadra_salvar != null)
                menu_quadra_salvar.setVisible(true);

            exibir_menu_quadra_excluir = true;
            if (menu_quadra_excluir != null)
                menu_quadra_excluir.setVisible(true);

        }
    }


    private void recuperaCultura() {
        Logcat.w("renviTo", "SafxquaActivity - recuperaCultura()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Follows the same pattern as recuperaAcesso: the result goes into the field,
                    // then recuperaVariedade starts on the UI thread. An empty or null result does
                    // not stop the chain.
                    listaCulturas = queryBuscaCultura();
                    runOnUiThread(() -> {
                        if (listaCulturas != null && listaCulturas.size() != 0) {
                            Logcat.w("renviTo", "SafxquaActivity - Cultura encontrada");
                        } else {
                            Logcat.w("renviTo", "SafxquaActivity - Culturas NÃO encontradas");
                        }
                        recuperaVariedade();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "SafxquaActivity - Erro no recuperaCultura()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }


    private List<Cultura> queryBuscaCultura() {
        Logcat.w("renviTo", "SafxquaActivity - queryBuscaCultura() ");
        try {
            // Loads non-deleted cultures whose id_empresa is either the current company or the
            // literal "1". The or is nested inside the and, so the deleted filter applies to both
            // cases.
            return culturaBox.query(Cultura_.deleted.equal(false).and(Cultura_.id_empresa.equal(appGeral.getId_empresa()).or(Cultura_.id_empresa.equal("1")))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "SafxquaActivity - queryBuscaCultura() ERRO: " + e.getMessage());
        }

        return null;
    }


    private void recuperaVariedade() {
        Logcat.w("renviTo", "SafxquaActivity - recuperaVariedade()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaVariedades = queryBuscaVariedade();
                    runOnUiThread(() -> {
                        if (listaVariedades != null && listaVariedades.size() != 0) {
                            Logcat.w("renviTo", "SafxquaActivity - Variedade encontrada");
                        } else {
                            Logcat.w("renviTo", "SafxquaActivity - Variedades NÃO encontradas");
                        }
                        recuperaQuadra();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "SafxquaActivity - Erro no recuperaVariedade()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }


    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo", "SafxquaActivity - queryBuscaVariedade() ");
        try {
            // Loads only the current company's non-deleted varieties; unlike the culture query,
            // there is no "1" alternative here.
            return variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa()).and(Variedade_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "SafxquaActivity - queryBuscaVariedade() ERRO: " + e.getMessage());
        }
        return null;
    }


    private void recuperaQuadra() {
        Logcat.w("renviTo", "SafxquaActivity - recuperaQuadra()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaQuadras = queryBuscaQuadra();
                    runOnUiThread(() -> {
                        if (listaQuadras != null && listaQuadras.size() != 0) {
                            Logcat.w("renviTo", "SafxquaActivity - Quadra encontrada");
                        } else {
                            Logcat.w("renviTo", "SafxquaActivity - Quadras NÃO encontradas");
                        }
                        recuperaSafxqua();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "SafxquaActivity - Erro no recuperaQuadra()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    private List<Quadra> queryBuscaQuadra() {


        Logcat.w("renviTo", "SafxquaActivity - queryBuscaQuadra() ");
        try {
            // With id_quadra set, only that one quadra is loaded, if it is not deleted. With
            // id_quadra null or empty, every non-deleted quadra of the filial is loaded.
            if (id_quadra != null && !id_quadra.isEmpty()) {
                return quadraBox.query(Quadra_.id.equal(id_quadra).and(Quadra_.deleted.equal(false))).build().find();
            } else {
                return quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial()).and(Quadra_.deleted.equal(false))).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "SafxquaActivity - queryBuscaQuadra() ERRO: " + e.getMessage());
        }
        return null;
    }

    private void recuperaSafxqua() {
        Logcat.w("renviTo", "SafxquaActivity - recuperaSafxqua()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquas = queryBuscaSafxqua();
                    runOnUiThread(() -> {
                        if (listaSafxquas != null && listaSafxquas.size() != 0) {
                            Logcat.w("renviTo", "SafxquaActivity - Safxqua encontrada");
                        } else {
                            Logcat.w("renviTo", "SafxquaActivity - Safxquas NÃO encontradas");
                        }
                        recuperaSafxquaxvar();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "SafxquaActivity - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }


    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", "SafxquaActivity - queryBuscaSafxqua() ");
        try {
            // In single-record mode the row with id_safxqua is loaded even if deleted, since no
            // deleted filter applies. Otherwise all non-deleted rows of the safra in this filial
            // are loaded. With neither id, an empty list lets finalizaRecuperacao show an empty
            // screen.
            if (id_safxqua != null && !id_safxqua.isEmpty()) {
                return safxquaBox.query(Safxqua_.id.equal(id_safxqua)).build().find();
            } else if (id_safra != null && !id_safra.isEmpty()) {
                return safxquaBox.query(Safxqua_.id_safra.equal(id_safra).and(Safxqua_.deleted.equal(false)).and(Safxqua_.id_filial.equal(appGeral.getId_filial()))).build().find();
            } else {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "SafxquaActivity - queryBuscaSafxqua() ERRO: " + e.getMessage());
            // Unlike the other queries, null is returned inside the catch. finalizaRecuperacao
            // skips building the list when listaSafxquas is null.
            return null;
        }
    }


    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", "SafxquaActivity - recuperaSafxquaxvar()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();
                    runOnUiThread(() -> {
                        if (listaSafxquaxvars != null && listaSafxquaxvars.size() != 0) {
                            Logcat.w("renviTo", "SafxquaActivity - Safxquaxvar encontrada");
                        } else {
                            Logcat.w("renviTo", "SafxquaActivity - Safxquaxvars NÃO encontradas");
                        }
                        recuperaVisfin();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "SafxquaActivity - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    private List<Safxquaxvar> queryBuscaSafxquaxvar() {

        Logcat.w("renviTo", "SafxquaActivity - queryBuscaSafxquaxvar() ");
        try {
            // Loads the variety rows of the whole safra, not only those of the loaded records;
            // finalizaRecuperacao matches them to records by id_safxqua.
            return safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(id_safra).and(Safxquaxvar_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "SafxquaActivity - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
        }
        return null;
    }


    private void recuperaVisfin() {
        Logcat.w("renviTo", "SafxquaActivity - recuperaSafxquaxvar()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaVisfin = queryBuscaVisfin();
                    runOnUiThread(() -> {
                        if (listaVisfin != null && listaVisfin.size() != 0) {
                            Logcat.w("renviTo", "SafxquaActivity - Visfin encontrada");
                        } else {
                            Logcat.w("renviTo", "SafxquaActivity - Visfin NÃO encontradas");
                        }
                        finalizaRecuperacao();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "SafxquaActivity - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    private List<Visfin> queryBuscaVisfin() {
        Logcat.w("renviTo", "SafxquaActivity - queryBuscaVisfin() ");
        try {
            // Without a safra, an empty list is returned instead of null, so the delete check can
            // still stream it.
            if (id_safra != null && !id_safra.isEmpty()) {
                Logcat.w("renviTo", "SafxquaActivity - queryBuscaVisfin() -  ");
                return visfinBox.query(Visfin_.id_safra.equal(id_safra).and(Visfin_.deleted.equal(false))).build().find();
            } else {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "SafxquaActivity - queryBuscaVisfin() ERRO: " + e.getMessage());
        }
        return null;
    }


    private void finalizaRecuperacao() {
        // In single-record mode, the title row and lnGeral are hidden.
        if (id_safxqua != null && !id_safxqua.isEmpty()) {
            lnTituloTalhaoSafra.setVisibility(View.GONE);
            lnGeral.setVisibility(View.GONE);
        }

        if (listaSafxquas != null) {
            listaSafxquasFinal = new ArrayList<>();
            // The loop variable shadows the field safxqua. The field itself is set only near the
            // end of this method.
            for (Safxqua safxqua : listaSafxquas
            ) {
                if (safxqua.getId_quadra() != null && listaQuadras != null) {
                    // Attaches a copy of the matching quadra and culture to each record, so the
                    // adapter and setaFormulario can show descriptions without further queries.
                    Quadra listQuadra = Quadra.recuperaList(listaQuadras, safxqua.getId_quadra());
                    safxqua.setQuadra(new Quadra(listQuadra));
                }
                if (safxqua.getId_cultura() != null && listaCulturas != null) {
                    Cultura listCulturas = Cultura.recuperaList(listaCulturas, safxqua.getId_cultura());
                    safxqua.setCultura(MyApp.clone(listCulturas));
                }
                // When isSepvar is true, the record expands into one clone per linked Safxquaxvar
                // row. Each clone carries that row's variety, nomexi and last visit date, and
                // takes the row's own culture when the row has an id_cultura. With no linked row,
                // the record appears once, cloned as it is.
                if (safxqua.isSepvar()) {
                    List<Safxquaxvar> listvar = new ArrayList<>();
                    boolean foi = false;
                    if (listaSafxquaxvars != null) {
                        for (Safxquaxvar sq : listaSafxquaxvars
                        ) {
                            if (sq.getId_safxqua().equals(safxqua.getId())) {
                                foi = true;
                                Safxqua clone = MyApp.clone(safxqua);
                                Variedade listvar1 = Variedade.recuperaList(listaVariedades, sq.getId_variedade());
                                clone.setVariedade(listvar1);
                                clone.setNomexi(sq.getNomexi());
                                if (sq.getId_cultura() != null && !sq.getId_cultura().isEmpty()) {
                                    Cultura listCulturas1 = Cultura.recuperaList(listaCulturas, sq.getId_cultura());
                                    clone.setCultura(listCulturas1);
                                    clone.setId_cultura(sq.getId_cultura());
                                }
                                clone.setNomexi(sq.getNomexi());
                                clone.setDatultvisfinDate(null);

                                // data_ultalt takes the row's last visit in millis, or -1 when the
                                // row has none.
                                if (sq.getDatultvisfin() != null) {
                                    clone.setData_ultalt(sq.getDatultvisfin().getTime());
                                    clone.setDatultvisfinDate(sq.getDatultvisfin());
                                } else
                                    clone.setData_ultalt(-1L);

                                // Both dates are formatted to dd/MM/yyyy and parsed back, which
                                // drops the time of day. Example: today and a visit three days
                                // earlier give 259,200,000 ms divided by 86,400,000, which is 3.
                                // Rounding absorbs a daylight-saving hour, and abs makes future
                                // dates positive. When the visit date is null, format throws, the
                                // exception is swallowed and no day count is set.
                                try {
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                    Date date1 = new Date();
                                    Date date2 = clone.getDatultvisfin();


                                    String data1 = dateFormat.format(date1);
                                    String data2 = dateFormat.format(date2);

                                    Date d1 = dateFormat.parse(data1);
                                    Date d2 = dateFormat.parse(data2);

                                    long diferenca = Math.abs(d1.getTime() - d2.getTime());
                                    long dias = Math.round(diferenca / (24d * (60 * 60 * 1000))); // milissegundos de um dia

                                    clone.setDias_levantamento(dias);
                                } catch (Exception e) {

                                }

                                clone.setSafxquaxvar(sq);
                                listaSafxquasFinal.add(clone);
                            }
                        }
                    }
                    if (!foi) {
                        listaSafxquasFinal.add(MyApp.clone(safxqua));
                    }
                } else {
                    // Applies the same day count to records without separate varieties, set on the
                    // record before it is cloned into the list.
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        Date date1 = new Date();
                        Date date2 = safxqua.getDatultvisfin();


                        String data1 = dateFormat.format(date1);
                        String data2 = dateFormat.format(date2);

                        Date d1 = dateFormat.parse(data1);
                        Date d2 = dateFormat.parse(data2);

                        long diferenca = Math.abs(d1.getTime() - d2.getTime());
                        long dias = Math.round(diferenca / (24d * (60 * 60 * 1000))); // milissegundos de um dia

                        safxqua.setDias_levantamento(dias);
                    } catch (Exception e) {

                    }
                    listaSafxquasFinal.add(MyApp.clone(safxqua));
                }
            }
            // Sorts by Safxqua's natural ordering, so Safxqua must remain Comparable.
            Collections.sort(listaSafxquasFinal);
            Logcat.i("renviTo", "SafxquaActivity - Menu no geral é: ic_view_agenda_white_24dp - é LISTA - " + MyApp.iconHistorico);
            exibeQuadraResumo();

            // In single-record mode, the loaded record goes straight into the form. The value
            // comes from listaSafxquas, not the expanded list, so a record with varieties is
            // loaded once.
            if (id_safxqua != null && !id_safxqua.isEmpty() && !listaSafxquas.isEmpty()) {
                safxqua = listaSafxquas.get(0);
                setaFormulario();
            }
        }
        // Ends both the initial load and the rerun after a save, closing whichever dialog
        // mProgressDialog holds at that point.
        if (mProgressDialog != null)
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();

    }

    private void exibeQuadraResumo() {
        Logcat.i("renviTo", "SafxquaActivity - exibeQuadraResumo()");
        if (listaSafxquasFinal != null) {
            Logcat.i("renviTo", "SafxquaActivity - exibeQuadraResumo() - listaSafxquasFinal != null");

            // A new adapter is built each time the list is rebuilt, so the click listener is
            // attached again here.
            adapterListNovo = new SafxquaListAdapter(context, listaSafxquasFinal, "Data atual");
            rv_safxqua.setAdapter(adapterListNovo);
            adapterListNovo.SetOnItemClickListener(position -> {
                try {
                    if (adapterListNovo.lista != null && adapterListNovo.lista.size() > 0) {

                        int posicao;
                        // A non-null static Safxqua.getPosicao() takes precedence over the clicked
                        // position; the item at the chosen index of the adapter's list is loaded
                        // into the form.
                        if (Safxqua.getPosicao() == null)
                            posicao = position;
                        else
                            posicao = Safxqua.getPosicao();

                        if (adapterListNovo.lista.size() >= posicao) {
                            safxqua = adapterListNovo.lista.get(posicao);
                            setaFormulario();

                        } else {
                            Log.e("renviTo", "SafxquaActivity - PROBLEMA NA LISTA DE QUADRAS, CLIQUE LIST, Size: - Posicao: " + posicao);
                        }
                    }
                } catch (Exception e) {
                    // Errors raised by the click are recorded through gravarErro together with the
                    // clicked position, instead of propagating.
                    if (appGeral != null)
                        appGeral.gravarErro("SafxquaActivityPROBLEMA NA LISTA DE QUADRAS RESUMO, CLIQUE LIST, Size: - Posicao: " + position);
                }
            });
        }

    }


    private void setaFormulario() {
        if (safxqua != null) {
            // Copying the ids here lets salvar pass its culture and quadra checks without the user
            // picking them again.
            id_quadra = safxqua.getId_quadra();
            id_cultura = safxqua.getId_cultura();

            if (safxqua.getQuadra() != null) {
                textViewTalhao.setVisibility(View.VISIBLE);
                tvQuadra.setText(safxqua.getQuadra().getDescricao_setor());
            }
            if (safxqua.getCultura() != null) {
                tvCultura.setText(safxqua.getCultura().getDescricao());

                // Coloca a imagem da cultura
                if (safxqua.getCultura().getImg() != null) {
                    try {
                        // getIdentifier looks up a drawable by the name stored in the culture and
                        // returns 0 when none exists. getDrawable(0) then throws, and the catch
                        // leaves the current image in place.
                        int imgId = getApplicationContext().getResources().getIdentifier(safxqua.getCultura().getImg(), "drawable", getApplicationContext().getPackageName());

                        img_cultura.setImageDrawable(getApplicationContext().getResources().getDrawable(imgId));
                    } catch (Exception e) {

                    }
                }
            }
            editArea.setText(String.valueOf(safxqua.getArea()));

            //Data do plantio
            if (safxqua.getDatpla() != null) {
                // The date fields are resynced from the record, including null when it has no
                // date, so a later save writes back what the form shows.
                dataPlantio = safxqua.getDatpla().getTime();
                DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                tvDataPlantio.setText(df.format(safxqua.getDatpla().getTime()));
                tvDataPlantio.setVisibility(View.VISIBLE);
            } else {
                tvDataPlantio.setVisibility(View.GONE);
                dataPlantio=null;
            }

            //Data emergencia
            if (safxqua.getDateme() != null) {
                dataEmergencia = safxqua.getDateme().getTime();
                DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                tvDataEmergencia.setText(df.format(safxqua.getDateme().getTime()));
                tvDataEmergencia.setVisibility(View.VISIBLE);
            } else {
                dataEmergencia=null;
                tvDataEmergencia.setVisibility(View.GONE);
            }
        }
    }

    private void limparFormulario() {
        // Setting safxqua to null makes the next salvar insert instead of update. The placeholder
        // image is looked up by name, the same way as culture images.
        safxqua = null;
        tvCultura.setText("Cultura");
        tvQuadra.setText("Talhão");
        textViewTalhao.setVisibility(View.GONE);

        tvDataPlantio.setVisibility(View.GONE);
        tvDataEmergencia.setVisibility(View.GONE);
        toggleButtonAtivo.setChecked(true);
        editArea.setText("");
        try {
            int imgId = getApplicationContext().getResources().getIdentifier("img_placeholder_circulo", "drawable", getApplicationContext().getPackageName());
            img_cultura.setImageDrawable(getApplicationContext().getResources().getDrawable(imgId));
        } catch (Exception e) {

        }
    }

    private void salvar() {
        Logcat.i("renviTo", "SafxquaActivity - salvar()");
        // A record counts as existing only when it has an id; a form filled from a record without
        // an id is saved as a new record.
        boolean novo = true;
        if (safxqua != null && safxqua.getId() != null)
            novo = false;

        // The culture is checked before the quadra, and each alert's OK button opens the matching
        // picker.
        if (id_cultura == null || id_cultura.equals("")) {
            mostraAlerta(getResources().getString(R.string.falta_cultura), true);
        } else if (id_quadra == null || id_quadra.equals("")) {
            mostraAlertaQuadra(getResources().getString(R.string.talhao_necessario), true);
        } else {

            // Duplicate check over the loaded rows: same quadra, same safra as id_safra, and a
            // different id from the record being edited. Example: editing record A on quadra Q
            // passes unless another record B is also on Q. For a new record the id compared is "",
            // so any record on Q in this safra blocks the save.
            List<Safxqua> lista = StreamSupport.stream(listaSafxquas == null ? new ArrayList<Safxqua>() : listaSafxquas).filter(x -> id_quadra.equals(x.getId_quadra()) && x.getId_safra().equals(id_safra != null ? id_safra : "") && !x.getId().equals(safxqua != null && safxqua.getId() != null ? safxqua.getId() : "")).collect(Collectors.toList());
            if (lista.size() > 0) {
                mostraAlertaQuadra("Talhão já está presente nesta safra.", false);
                return;
            }
            // A fresh dialog replaces mProgressDialog. It stays up until the rerun chain reaches
            // finalizaRecuperacao or a failure dismisses it.
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
                Logcat.i("renviTo", "SafxquaActivity - Cancelouuuu ");
                onBackPressed();
            });
            mProgressDialog.show();
            // Running synchronizations are cancelled through MyApp before the write, and the boxes
            // are reopened.
            appGeral.cancelarTodasSincronizacoes();
            inicializaAzure();
            if (novo) {
                Logcat.i("renviTo", "SafxquaActivity - Novo - onClick");
                safxqua = new Safxqua();
                safxqua.setId_empresa(appGeral.getId_empresa());
                safxqua.setId_filial(appGeral.getId_filial());
                safxqua.setId_usuario(appGeral.getId_usuario());
                safxqua.setAtivo(toggleButtonAtivo.isChecked());

                // An empty area is saved as 0.0 for a new record but as null on update.
                // Non-numeric text makes Double.parseDouble throw NumberFormatException.
                if (editArea.getText().toString() != null && !editArea.getText().toString().isEmpty())
                    safxqua.setArea(Double.parseDouble(editArea.getText().toString()));
                else
                    safxqua.setArea(0.0);

                safxqua.setId_cultura(id_cultura);
                safxqua.setId_quadra(id_quadra);
                safxqua.setId_safra(id_safra);

                // With a plantio date set, Aretotpla receives the same area as the record; without
                // one, Aretotpla is left as it was.
                if (dataPlantio != null) {
                    safxqua.setDatplaDate(new Date(dataPlantio));
                    safxqua.setAretotpla(safxqua.getArea());
                } else
                    safxqua.setDatplaDate(null);

                if (dataEmergencia != null)
                    safxqua.setDatemeDate(new Date(dataEmergencia));
                else
                    safxqua.setDatemeDate(null);

                addSafxqua();
            } else {
                Logcat.i("renviTo", "SafxquaActivity - Update - onClick");
                safxqua.setId_empresa(appGeral.getId_empresa());
                safxqua.setId_filial(appGeral.getId_filial());
                safxqua.setId_usuario(appGeral.getId_usuario());
                safxqua.setAtivo(toggleButtonAtivo.isChecked());

                if (editArea.getText().toString() != null && !editArea.getText().toString().isEmpty())
                    safxqua.setArea(Double.parseDouble(editArea.getText().toString()));
                else
                    safxqua.setArea(null);

                safxqua.setId_cultura(id_cultura);
                safxqua.setId_quadra(id_quadra);
                safxqua.setId_safra(id_safra);

                if (dataPlantio != null) {
                    safxqua.setDatplaDate(new Date(dataPlantio));
                    safxqua.setAretotpla(safxqua.getArea());
                } else
                    safxqua.setDatplaDate(null);

                if (dataEmergencia != null)
                    safxqua.setDatemeDate(new Date(dataEmergencia));
                else
                    safxqua.setDatemeDate(null);

                updateSafxqua();
            }
        }
    }


    /**
     * Both writes start here, after atualizou is set to true. The Firestore set is asynchronous
     * and its listeners only log, so the ObjectBox put happens whatever the remote outcome.
     */
    private void updateSafxquaInTable(Safxqua safxqua) {
        Logcat.i("renviTo", "SafxquaActivity - updateSafxquaInTable()");
        safxqua.setAtualizou(true);
        // set on a known document id overwrites the whole document with the object's fields.
        db.collection("safxqua").document(safxqua.getId()).set(safxqua).addOnSuccessListener(aVoid -> Logcat.d("renviTo", "safxqua salvo with ID ")).addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no safxqua ", e));
        safxquaBox.put(safxqua);
    }

    private void updateSafxqua() {
        Logcat.w("renviTo", "SafxquaActivity - updateSafxqua() ");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Runs on a pool thread; the ObjectBox put completes here, while the Firestore
                    // set is not awaited.
                    updateSafxquaInTable(safxqua);
                    runOnUiThread(() -> {

                        if (mProgressDialog != null)
                            if (mProgressDialog.isShowing())
                                mProgressDialog.dismiss();

                        Toast.makeText(getApplicationContext(), "Alterado com sucesso!", Toast.LENGTH_SHORT).show();

                        limparFormulario();
                        // After a save, the chain is rerun from the quadra step, so access,
                        // cultures and varieties keep their loaded values. id_quadra is
                        // cleared first so the quadra query loads every quadra of the filial.
                        id_quadra = null;
                        recuperaQuadra();
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("SafxquaActivity - updateSafxqua ERRO " + e.getMessage());
                    Logcat.w("renviTo", "SafxquaActivity - updateSafxqua ERRO " + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null)
                            if (mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }

    private void addSafxqua() {
        Logcat.w("renviTo", "SafxquaActivity - addSafxqua() ");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The field is reassigned to the returned record, which now carries the
                    // generated id.
                    safxqua = addSafxquaInTable(safxqua);
                    runOnUiThread(() -> {
                        Logcat.w("renviTo", "SafxquaActivity - addSafxqua id " + safxqua.getId());
                        // The id is assigned locally from the new document reference before either
                        // write, so this branch is taken even if the remote write later fails. The
                        // else branch runs only for an empty id.
                        if (safxqua.getId() != null && !safxqua.getId().isEmpty()) {
                            Toast.makeText(getApplicationContext(), "Incluído com sucesso!", Toast.LENGTH_SHORT).show();
                            limparFormulario();
                            id_quadra = null;
                            // Reruns the chain as after an update, reloading all quadras and
                            // records and rebuilding the list.
                            recuperaQuadra();
                        } else {
                            mProgressDialog.dismiss();
                            mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.desculpe_operacao_abortada));
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("SafxquaActivity - addSafxqua ERRO " + e.getMessage());
                    Logcat.w("renviTo", "SafxquaActivity - addSafxqua ERRO " + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }


    private Safxqua addSafxquaInTable(Safxqua safxqua) {
        Logcat.w("renviTo", "SafxquaActivity - addSafxquaInTable() ");

        // Save a document with a generated ID
        DocumentReference documentReference = db.collection("safxqua").document();
        // document() without a path creates the id locally, so the id is known before the write
        // and the same id goes into both stores.
        safxqua.setId(documentReference.getId());
        safxqua.setInseriu(true);
        documentReference.set(safxqua).addOnSuccessListener(aVoid -> Logcat.d("renviTo", "safxqua salvo with ID ")).addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no safxqua ", e));
        safxquaBox.put(safxqua);
        return safxqua;
    }


    /**
     * Soft delete: the record is flagged deleted and written like an update, then the screen opens
     * MainActivity and finishes. Unlike the save flows, the write is started on the UI thread.
     */
    private void excluirQuadra(Safxqua safxqua) {
        Logcat.i("renviTo", "SafxquaActivity - excluirQuadra(String key) ");
        mProgressDialog.show();
        try {
            if (safxqua != null) {
                if (safxqua.getId() != null && !safxqua.getId().isEmpty()) {
                    safxqua.setDeleted(true);
                    updateSafxquaInTable(safxqua);
                }
            }

            Logcat.i("renviTo", "SafxquaActivityQuadra excluida com sucesso!");
            mProgressDialog.hide();
            startActivity(new Intent(this, MainActivity.class));
            // finish removes this screen, so back does not return to the deleted record.
            finish();
        } catch (Exception e) {
            mProgressDialog.hide();
            mostraAlerta(getResources().getString(R.string.erro_excluir) + "\n\n" + e.getMessage(), false);
        }
    }

    /**
     * A new dialog is built for each request. Its positive button deletes whatever safxqua holds
     * at the moment it is pressed.
     */
    private AlertDialog confirmDeleteQuadra() {

        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(this)
                //set message, title, and icon
                .setTitle(getResources().getString(R.string.talhao))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, whichButton) -> {
                    excluirQuadra(safxqua);
                    Logcat.i("renviTo", "SafxquaActivity - Excluir quadra - final");
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, whichButton) -> dialog.dismiss())
                .create();

        return myQuittingDialogBox;

    }


    /**
     * Receives the culture list's result extras. The image name is resolved as in setaFormulario,
     * and an unknown name leaves the image unchanged.
     */
    private void setCultura(String id_cultura, String nome_cultura, String img_cultura) {
        this.id_cultura = id_cultura;
        tvCultura.setText(nome_cultura);
        if (img_cultura != null) {
            try {
                int imgId = context.getResources().getIdentifier(img_cultura, "drawable", context.getPackageName());
                this.img_cultura.setImageDrawable(context.getResources().getDrawable(imgId));
            } catch (Exception e) {

            }
        }
    }


    /**
     * When abreCulturaAoOk is true, OK opens the culture list so the user can fill in the missing
     * field.
     */
    private void mostraAlerta(String texto, final boolean abreCulturaAoOk) {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(context);
        dialog.setTitle(getResources().getString(R.string.atencao));
        dialog.setMessage(texto);
        dialog.setPositiveButton(getResources().getString(R.string.action_ok), (dialog12, which) -> {
            dialog12.cancel();
            if (abreCulturaAoOk)
                abreCultura();
        });
        dialog.create().show();
    }

    private void mostraAlertaQuadra(String texto, final boolean abreTalhaoAoOk) {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(context);
        dialog.setTitle(getResources().getString(R.string.atencao));
        dialog.setMessage(texto);
        dialog.setPositiveButton(getResources().getString(R.string.action_ok), (dialog1, which) -> {
            dialog1.cancel();
            if (abreTalhaoAoOk)
                abreTalhao();
        });
        dialog.create().show();
    }

    /**
     * texto is rendered as HTML through Html.fromHtml, so markup in the string resource shows as
     * formatting.
     */
    private void mostraAlertProblema(String titulo, String texto) {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
        dialog.setIcon(R.drawable.ic_alert_circle);
        dialog.setTitle(titulo);
        dialog.setMessage(Html.fromHtml(texto));
        dialog.setPositiveButton(getResources().getString(R.string.action_ok), (dialog12, which) -> dialog12.cancel());
        dialog.create().show();
    }

    /**
     * Clears "id_empresa_cultura" in preferences, then opens CulturalistActivity with request code
     * 1, the code onActivityResult expects for a culture.
     */
    private void abreCultura() {
        SharedPreferences SP = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        SharedPreferences.Editor editor = SP.edit();
        editor.putString("id_empresa_cultura", "");
        editor.apply();
        Intent intent = new Intent(context, CulturalistActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Applies the same preference reset, then opens QuadralistActivity with request code 2, the
     * code onActivityResult expects for a quadra.
     */
    private void abreTalhao() {
        SharedPreferences SP = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        SharedPreferences.Editor editor = SP.edit();
        editor.putString("id_empresa_cultura", "");
        editor.apply();
        Intent intent = new Intent(context, QuadralistActivity.class);
        startActivityForResult(intent, 2);
    }


    /**
     * Requires a record in the form. Any earlier fragment tagged "dialog" is removed in the same
     * transaction that shows the new one, so only one finalize dialog is attached.
     */
    private void abreFinalizacao() {
        if (safxqua == null) {
            mostraAlerta(getResources().getString(R.string.falta_quadra), false);
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Pending transactions run first, so findFragmentByTag also sees a dialog whose
        // transaction had not yet run.
        getSupportFragmentManager().executePendingTransactions();
        Fragment frag = getSupportFragmentManager().findFragmentByTag("dialog");
        if (frag != null)
            ft.remove(frag);

        // Create and show the dialog.
        SafxquaFinalizarDialog fragment = new SafxquaFinalizarDialog();
        Bundle args = new Bundle();
        // The dialog receives only the record id, through its arguments.
        args.putString("id", safxqua.getId());
        fragment.setArguments(args);
        fragment.show(ft, "dialog");
    }


}
