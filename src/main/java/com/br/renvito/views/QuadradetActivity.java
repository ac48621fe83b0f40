/*
 * Shows and edits one quadra together with its Safxqua record for the current safra, plus the
 * varieties linked to it through Safxquaxvar records. On start a chain of AsyncTasks reads access
 * rules, cultures, varieties, the quadra, its Safxqua and the variety links from ObjectBox. Each
 * step hands the next one to the UI thread, and finalizaRecuperacao fills the form from the
 * results. Saving either inserts a new Quadra and then a new Safxqua, or updates both; each record
 * is written to a Firestore collection under the same id and also put in its local box. Pickers
 * for culture, variety and sector return through onActivityResult with request codes 1, 2 and 4.
 * While showcaseView is non-null, most clicks are ignored.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.VariedadeRVAdapter;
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
import com.br.renvito.util.DateFragment;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ItemClickSupport;
import com.br.renvito.util.ObjectBox;
import com.br.renvito.util.ToolbarActionItemTarget;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

/**
 * onClick moves the showcase tour forward one step per click, and onDateSet turns a picked date
 * into both the visible text and the dataPlantio milliseconds.
 */
public class QuadradetActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * Both tags only prefix log lines: tagprincipal is the log tag and tagClasse starts each
     * message.
     */
    private static final String tagClasse = "QuadradetActivity";
    private static final String tagprincipal = "renviTo";
    private Context context;
    private ProgressDialog mProgressDialog;
    private Toolbar toolbar;
    private EditText editCodigo, editNome, editArea, editSetor;
    private ToggleButton toggleButtonAtivo;
    /**
     * Set to true by addQuadra and updateQuadra. Once it is true, any later call to
     * finalizaRecuperacao starts MainActivity after the form is filled.
     */
    private boolean mInsercaoUpdate;
    /**
     * id_cultura is set by setCultura and from the loaded Safxqua. It is copied into every new
     * Safxqua and Safxquaxvar, and salvar refuses to save while it is null or empty.
     */
    private String id_cultura, nome_cultura, nome_img_cultura;
    /**
     * Both ids come from Intent extras in onCreate, and a null or empty id_quadra means the quadra
     * is new. addSafxqua fills both after an insert. onPause writes id_quadra to preferences, and
     * onRestart reads it back.
     */
    private String id_quadra, id_safxqua;
    private Button btnSetor, btnAddVariedade, btnRemoveVariedade;
    private ShowcaseView showcaseView;
    /**
     * Current tour step, starting at 1. onClick skips step 2 when saving is hidden and step 3 when
     * the area item is hidden, then increments once more after showing a step.
     */
    private int countCoach = 1;
    private ImageView img_cultura;
    private TextView tvCultura;
    private CheckBox checBoxSepararVariedade;
    /**
     * Desired visibility of each menu item, as decided by fazAcesso. These flags are kept apart
     * from the MenuItem fields because fazAcesso can run before onPrepareOptionsMenu has looked
     * the items up.
     */
    private boolean exibir_menu_quadra_salvar = false;
    private boolean exibir_menu_quadra_excluir = false;
    private boolean exibir_menu_quadra_def_area = false;
    /**
     * Null until onPrepareOptionsMenu runs, which is why every setVisible call in fazAcesso is
     * guarded.
     */
    private MenuItem menu_quadra_salvar;
    private MenuItem menu_quadra_excluir;
    private MenuItem menu_quadra_def_area;
    private RecyclerView rv_variedade;
    /**
     * Set by onDateSet, or from the stored planting date when the form is filled. Null means no date is set.
     */
    private Long dataPlantio;
    private LinearLayout lnDataPlantio, lnSeparar;
    private TextView tvDataPlantio;

    /**
     * Application object that holds the company, branch, safra and user ids used by every query
     * and write.
     */
    private MyApp appGeral;
    /**
     * Query results from the load chain. safxqua and quadra take the first element of their list
     * when the list is not empty.
     */
    private List<Safxqua> listaSafxquas;
    private Safxqua safxqua;
    private List<Variedade> listaVariedades;
    private List<Cultura> listaCulturas;
    private VariedadeRVAdapter adapterVariedade;
    /**
     * Filled by queryBuscaAcesso. A null or empty list makes fazAcesso enable every feature.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();
    private FirebaseAuth mAuth;
    private FirebaseFirestore db;
    private List<Quadra> listaQuadras;
    private Quadra quadra;
    /**
     * The same list instance is handed to each new VariedadeRVAdapter. finalizaRecuperacao clears
     * and refills it, and deleting a link removes from it in place before notifyDataSetChanged.
     */
    private final List<Variedade> mListVariedade = new ArrayList<>();
    private List<Safxquaxvar> listaSafxquaxvars;
    /**
     * Variety id passed to the variety picker; the add button sets it to null before opening the
     * picker.
     */
    private String id_variedade;
    /**
     * Set in inicializaAzure, which must run before any query or write uses these boxes.
     */
    private Box<Quadra> quadraBox;
    private Box<Acesso> acessoBox;
    private Box<Cultura> culturaBox;
    private Box<Variedade> variedadeBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default uncaught-exception handler for every thread of the process, not
        // only for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_quadra_det);
        Logcat.i(tagprincipal,tagClasse +" - onCreate");
        appGeral = (MyApp) getApplicationContext();

        // Application-level ids can be lost when the process is recreated, so they are restored
        // from the "com.br.renvito" preferences. distancia_pontos defaults to 20. The id_quadra
        // read here is overwritten later by the Intent extra.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa()== null) {
            Logcat.i(tagprincipal,tagClasse +" - appGeral is null");
            // Only this branch reads id_quadra from preferences, and the Intent extra read further
            // down replaces it.
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_quadra = sharedPref.getString("id_quadra", null);
            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));
            MyApp.distancia_pontos = sharedPref.getInt("distancia_pontos", 20);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mAuth = FirebaseAuth.getInstance();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Up navigation does nothing while the tour is showing. An existing quadra goes back
        // normally, while a new one opens MainActivity instead.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i(tagprincipal,tagClasse +" - onBack pressed");
            if (showcaseView == null) {
                if (id_quadra != null && !id_quadra.isEmpty())
                    onBackPressed();
                else {
                    startActivity(new Intent(getApplication(), MainActivity.class));
                }
            }
        });

        rv_variedade = (RecyclerView) findViewById(R.id.rv_variedade);
        rv_variedade.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_variedade.setItemAnimator(new DefaultItemAnimator());

        editSetor = (EditText) findViewById(R.id.editSetor);
        editArea = (EditText) findViewById(R.id.editArea);
        editCodigo = (EditText) findViewById(R.id.codigoQuadra);
        editNome = (EditText) findViewById(R.id.nomeQuadra);
        toggleButtonAtivo = (ToggleButton) findViewById(R.id.toggleButtonAtivo);

        //Seta o listener
        tvCultura = (TextView) findViewById(R.id.tvCultura);
        // The culture cannot be changed from the text once varieties are listed; the
        // variedade_existente warning is shown instead of the culture picker.
        tvCultura.setOnClickListener(v -> {
            Logcat.i(tagprincipal,tagClasse +" - tvCultura");
            if (showcaseView == null) {
                if(mListVariedade != null && mListVariedade.size() > 0){
                    String strMsg = getResources().getString(R.string.variedade_existente);
                    mostraAlerta(strMsg, false);

                }else {
                    abreCultura();
                }
            }
        });

        //Seta o listener
        img_cultura = (ImageView) findViewById(R.id.img_cultura);
        // The culture image opens the picker whenever no tour is showing, without the variety
        // check used by the text.
        img_cultura.setOnClickListener(v -> {
            Logcat.i(tagprincipal,tagClasse +" - imgCultura");
            if (showcaseView == null) {
                abreCultura();
            }
        });

        //Seta o listener
        btnAddVariedade = (Button) findViewById(R.id.btnAddVariedade);
        // id_variedade is cleared so the picker is opened for a new link. showDialog itself
        // refuses when the quadra has not been saved yet.
        btnAddVariedade.setOnClickListener(v -> {
            Logcat.i(tagprincipal,tagClasse +" - btnAddVariedade");
            if (showcaseView == null) {
                id_variedade = null;
                showDialog();
            }
        });

        //Seta o listener
        btnRemoveVariedade = (Button) findViewById(R.id.btnRemoveVariedade);
        // This button only shows a hint. Actual removal happens through a long press on a variety
        // row.
        btnRemoveVariedade.setOnClickListener(v -> {
            Logcat.i(tagprincipal,tagClasse +" - btnAddVariedade");
            if (showcaseView == null) {
                String strMsg = getResources().getString(R.string.dica_excluir_variedade);
                mostraAlerta(strMsg, false);
            }
        });

        //Seta o listener
        btnSetor = (Button) findViewById(R.id.btnSetor);
        // Opens the sector list with request code 4, and onActivityResult writes the returned
        // "setor" into editSetor. This listener has no tour guard.
        btnSetor.setOnClickListener(v -> {
            Logcat.i(tagprincipal,tagClasse +" - btnSetor");
            Intent intent = new Intent(this, SetorlistActivity.class );
            intent.putExtra("id_empresa",appGeral.getId_empresa());
            intent.putExtra("exibirTodos",false);
            intent.setFlags(0);
            startActivityForResult(intent, 4);
        });

        context = this;

        int rotation;

        // getRotation returns one of the Surface.ROTATION_* constants, 0 to 3. For a non-zero
        // rotation the lnGeral block is fixed at 400 pixels high.
        if (getSystemService(Context.WINDOW_SERVICE) != null){
            rotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

            if(rotation > 0 && rotation != 270){
                LinearLayout layout = (LinearLayout) findViewById(R.id.lnGeral);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
                params.height = 400;
                layout.setLayoutParams(params) ;
            }
        }

        checBoxSepararVariedade = (CheckBox) findViewById(R.id.checBoxSepararVariedade);

        //Seta o listener
        ImageButton btnDuvidaSeparar = (ImageButton) findViewById(R.id.imgDuvidaSeparar);
        btnDuvidaSeparar.setOnClickListener(v -> {
            Logcat.i(tagprincipal,tagClasse +" - btnDuvidaSeparar");
            if (showcaseView == null)
                mostraAlertProblema(getResources().getString(R.string.entendo_separar_titulo), getResources().getString(R.string.entendo_separar));
        });

        lnSeparar = (LinearLayout)findViewById(R.id.lnSeparar);
        // Hidden until finalizaRecuperacao finds a non-null list of variety links.
        lnSeparar.setVisibility(View.GONE);
        tvDataPlantio = (TextView) findViewById(R.id.tvDataPlantio);

        lnDataPlantio = (LinearLayout)findViewById(R.id.lnDataPlantio);
        // The date dialog only opens when saving is allowed, and it receives the current text of
        // tvDataPlantio in the "dataSetar" argument. Any exception while showing it is swallowed.
        lnDataPlantio.setOnClickListener(view -> {
            try{
                if(exibir_menu_quadra_salvar) {
                    DateFragment newFragment = new DateFragment();

                    Bundle args = new Bundle();
                    args.putString("dataSetar", tvDataPlantio.getText().toString());
                    newFragment.setArguments(args);

                    newFragment.show(getSupportFragmentManager(), "Date dialog");
                }
            }catch (Exception e){}
        });

        // The boxes and the Firestore instance have to exist before recuperaAcesso, because the
        // first query uses acessoBox.
        inicializaAzure();

        //Layout para pagina principal
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i(tagprincipal,tagClasse +" - Cancelouuuu ");
            onBackPressed();
        });
        mProgressDialog.show();

        final Intent intent = getIntent();
        // These extras replace any id_quadra read from preferences above.
        id_quadra = intent.getStringExtra("id_quadra");
        id_safxqua = intent.getStringExtra("id_safxqua");

        // Starts the load chain; each step starts the next from the UI thread. Access runs
        // fazAcesso, then cultures (the fallback list when the company has none), then varieties,
        // the quadra, the Safxqua and its variety links. Every path ends in finalizaRecuperacao,
        // which dismisses the progress dialog.
        recuperaAcesso();

        // A long press removes a variety link only when the add button is visible, that is when
        // editing is allowed. The row's variety is matched to its Safxquaxvar by id ignoring case,
        // and nothing happens if no link matches. Returning true consumes the event.
        ItemClickSupport.addTo(rv_variedade).setOnItemLongClickListener(position -> {
            if (showcaseView == null)
                if(btnAddVariedade.getVisibility() == View.VISIBLE) {
                    final Variedade variedade = mListVariedade.get(position);
                    Logcat.w(tagprincipal,"Long mto long click variedade key " + variedade.getId());
                    Safxquaxvar safxquaxvar = null;
                    if (listaSafxquaxvars != null) {
                        for (Safxquaxvar item : listaSafxquaxvars) {
                            if (item.getId_variedade().equalsIgnoreCase(variedade.getId())) {
                                safxquaxvar = item;
                                break;
                            }
                        }
                        if (safxquaxvar != null) {
                            alertConfirmacaoExcluirSafxquaxvar(safxquaxvar).show();
                        }
                    }
                }
            return true;
        });
    }

    /**
     * Looks up one ObjectBox box per entity and the Firestore instance. salvar calls this again
     * after cancelarTodasSincronizacoes, so later writes use freshly fetched references.
     */
    private void inicializaAzure(){

        Logcat.w(tagprincipal,tagClasse +" - inicializaAzure() ");
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        db = FirebaseFirestore.getInstance();
    }
    @Override
    public void onRestart() {
        // Unlike onCreate, this always takes id_quadra from preferences, so the value stored by
        // onPause is restored after the activity was stopped.
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_quadra = sharedPref.getString("id_quadra", null);

        // The app ids are refilled from the same "com.br.renvito" preferences when any one of them
        // is null; distancia_pontos again defaults to 20.
        appGeral = (MyApp) getApplicationContext();
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i(tagprincipal,tagClasse +" - appGeral is null");
            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));
            MyApp.distancia_pontos = sharedPref.getInt("distancia_pontos", 20);
        }

        super.onRestart();
    }

    @Override
    public void onResume() {
        // Keeps the soft keyboard hidden on entry and resizes the window when the keyboard does
        // appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Logcat.i(tagprincipal,tagClasse +" - onResume()  - appGeral is null");
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        if(appGeral == null) {
            Logcat.i(tagprincipal,tagClasse +" - onResume()  - appGeral is null");
            appGeral = (MyApp) getApplicationContext();
        }
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i(tagprincipal,tagClasse +" - onResume()  - getId_filial, getId_safra, getId_usuario is null");
            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));
            MyApp.distancia_pontos = sharedPref.getInt("distancia_pontos", 20);
        }

        // Records this screen as the open screen under "telaAberta", using apply so the write does
        // not block the UI thread.
        SharedPreferences.Editor sharedPrefEdt = sharedPref.edit();
        sharedPrefEdt.putString("telaAberta", "QuadradetActivity");
        sharedPrefEdt.apply();

        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i(tagprincipal,tagClasse +" - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode );
        String strId = null, strNome= null, strImg = null;

        // Each branch needs RESULT_OK and uses data without a null check. Code 1 sets the culture
        // from the extras id_cultura, nome_cultura and img.
        if ((resultCode == RESULT_OK) && (requestCode == 1)) {
            strId = data.getStringExtra("id_cultura");
            strNome = data.getStringExtra("nome_cultura");
            strImg = data.getStringExtra("img");
            setCultura(strId, strNome, strImg);

        } else if ((resultCode == RESULT_OK) && (requestCode == 2)) {

            // For code 2, a link is created only if no loaded Safxquaxvar has the same variety id,
            // compared ignoring case. For example, a returned "AB" matches an existing "ab" and
            // nothing is added.
            final String idVariedade = data.getStringExtra("id_variedade");

            if(idVariedade != null) {
                boolean existente = false;

                if (listaSafxquaxvars != null && listaSafxquaxvars.size() > 0) {

                    for (final Safxquaxvar item : listaSafxquaxvars) {
                        if (item.getId_variedade().equalsIgnoreCase(idVariedade)) {
                            existente = true;
                            break;
                        }
                    }
                }

                if (!existente) {
                    // The new link takes the current culture, quadra and Safxqua ids from the
                    // fields and the company, safra and branch ids from appGeral.
                    Safxquaxvar safxquaxvar = new Safxquaxvar();
                    safxquaxvar.setAtivo(true);
                    safxquaxvar.setId_cultura(this.id_cultura);
                    safxquaxvar.setId_empresa(this.appGeral.getId_empresa());
                    safxquaxvar.setId_safra(this.appGeral.getId_safra());
                    safxquaxvar.setId_quadra(this.id_quadra);
                    safxquaxvar.setId_safxqua(this.id_safxqua);
                    safxquaxvar.setId_variedade(idVariedade);
                    safxquaxvar.setId_filial(this.appGeral.getId_filial());

                    // addSafxquaxvar keeps this dialog up and reloads the whole chain, which
                    // refreshes the variety list.
                    mProgressDialog.show();

                    addSafxquaxvar(safxquaxvar);
                }
            }
        } else if ((resultCode == RESULT_OK) && (requestCode == 4)) {
            strNome = data.getStringExtra("setor");
            editSetor.setText(strNome);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i(tagprincipal,tagClasse +" - onCreateOptionsMenu(Menu menu) ");
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_quadra, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i(tagprincipal,tagClasse +" - onOptionsItemSelected(MenuItem item) - " + item.getItemId() );
        // All menu actions are ignored while the tour is showing. Defining the area only checks
        // that id_quadra is non-null, and it passes the name currently typed.
        if (showcaseView == null) {
            if (item.getItemId() == R.id.menu_quadra_def_area) { // Abre coordenadas
                if (id_quadra != null) {
                    Intent intent = new Intent(context, CoordenadasActivity.class);
                    intent.putExtra("id_quadra", id_quadra);
                    intent.putExtra("nomeQuadra", editNome.getText().toString());
                    startActivity(intent);
                } else {
                    String strMsg = getResources().getString(R.string.falta_quadra);
                    mostraAlerta(strMsg, false);
                }
            }

            if (item.getItemId() == R.id.menu_quadra_salvar) {
                salvar();
            }

            // Deleting needs both quadra and safxqua to be loaded and the variety list to be
            // empty; otherwise it shows excluir_variedades or falta_quadra.
            if (item.getItemId() == R.id.menu_quadra_excluir) {
                if (quadra != null && safxqua != null) {
                    if(adapterVariedade.getItemCount() > 0){
                        String strMsg = getResources().getString(R.string.excluir_variedades);
                        mostraAlerta(strMsg, false);

                    }else {
                        AlertDialog dialogo = confirmDeleteQuadra();
                        dialogo.show();
                    }
                } else {
                    String strMsg = getResources().getString(R.string.falta_quadra);
                    mostraAlerta(strMsg, false);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i(tagprincipal,tagClasse +" - onPrepareOptionsMenu(Menu menu) ");

        // Colours the whole delete title black with a span from 0 to its length. Items are only
        // hidden here when their flag is false; fazAcesso shows them later through the stored
        // MenuItem fields.
        menu_quadra_excluir = menu.findItem(R.id.menu_quadra_excluir);
        SpannableString spanString = new SpannableString(menu_quadra_excluir.getTitle());
        spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spanString.length(), 0);
        menu_quadra_excluir.setTitle(spanString);
        if (!exibir_menu_quadra_excluir)
            menu_quadra_excluir.setVisible(false);

        menu_quadra_salvar = menu.findItem(R.id.menu_quadra_salvar);
        if (!exibir_menu_quadra_salvar)
            menu_quadra_salvar.setVisible(false);

        menu_quadra_def_area = menu.findItem(R.id.menu_quadra_def_area);
        if (!exibir_menu_quadra_def_area)
            menu_quadra_def_area.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.i(tagprincipal,"QuadradetActivity - onPause()");
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPref.edit();
        // Stores id_quadra so that onRestart, or onCreate after the process is recreated, can
        // recover the quadra.
        ed.putString("id_quadra", id_quadra);
        ed.apply();

        // The dialog is hidden rather than dismissed, so the same instance can be shown again
        // later.
        if (mProgressDialog != null) {
            mProgressDialog.hide();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        // Each click on the showcase advances the tour. With saving hidden and the area item
        // shown, a count of 2 becomes 3 and shows the area step. With both hidden, 2 becomes 4 and
        // the tour closes.
        Logcat.w(tagprincipal,"Click: "+ countCoach);

        if(!exibir_menu_quadra_salvar && countCoach == 2)
            countCoach++;

        if(!exibir_menu_quadra_def_area && countCoach == 3)
            countCoach++;

        try {
            switch (countCoach) {
                case 1:
                    // Titles read as the dica string, the step number, the de string and 4, using
                    // the count after any skips.
                    showcaseView.setContentTitle(getResources().getString(R.string.dica) +  " " + countCoach + " " + getResources().getString(R.string.de) +  " 4");
                    showcaseView.setContentText(getResources().getString(R.string.coach_quadradet_nome_texto));
                    showcaseView.setShowcase(new ViewTarget(R.id.nomeQuadra, this), true);
                    break;

                case 2:
                    ToolbarActionItemTarget targetSalvar = new ToolbarActionItemTarget(toolbar, R.id.menu_quadra_salvar);
                    showcaseView.setContentTitle(getResources().getString(R.string.dica) +  " " + countCoach + " " + getResources().getString(R.string.de) +  " 4");
                    showcaseView.setContentText(getResources().getString(R.string.coach_quadradet_salvar_texto));
                    showcaseView.setShowcase(targetSalvar, true);
                    break;

                case 3:
                    ToolbarActionItemTarget targetDefArea = new ToolbarActionItemTarget(toolbar, R.id.menu_quadra_def_area);
                    showcaseView.setContentTitle(getResources().getString(R.string.dica) +  " " + countCoach + " " + getResources().getString(R.string.de) +  " 4");
                    showcaseView.setContentText(getResources().getString(R.string.coach_quadradet_area_texto));
                    showcaseView.setShowcase(targetDefArea, true);
                    break;

                // Step 4 hides the showcase and clears showcaseView, which re-enables every click
                // guarded on it.
                case 4:
                    showcaseView.hide();
                    showcaseView = null;
                    break;
            }
        } catch (Exception ex) {
            // Errors while moving the showcase are recorded through gravarErro and do not stop the
            // counter from advancing.
            if (appGeral != null)
                appGeral.gravarErro("QuadradetActivity - Erro click + showCaseView - Erro:\n" + ex.getMessage());
        }
        countCoach++;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i(tagprincipal,"QuadradetActivity - onDestroy()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.i(tagprincipal,"QuadradetActivity - onStop()");
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // GregorianCalendar months are zero-based, so month 2 is shown as 03. A day below 10 gets
        // a leading zero, so day 5 becomes "05".
        Calendar data = new GregorianCalendar(year, month, day);
        DateFormat sdf = DateFormat.getDateInstance(DateFormat.MEDIUM);
        // The formatted medium-style date is only written to the log.
        String formattedDate = sdf.format(data.getTime());

        Logcat.d("VVV", formattedDate);

        tvDataPlantio.setText((day < 10 ? "0" + day : day) + "/" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "/" + year);
        tvDataPlantio.setVisibility(View.VISIBLE);

        // The stored value is local midnight of the picked day in milliseconds, and salvar turns
        // it into a Date.
        dataPlantio = data.getTimeInMillis();
    }

    private void recuperaAcesso() {
        Logcat.w(tagprincipal,tagClasse +" - recuperaAcesso()");

        // The query runs on a pool thread, while fazAcesso and the next step run on the UI thread.
        // fazAcesso runs before the rest of the chain, so the visibility flags are set before the
        // form is filled.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    mListAcesso = queryBuscaAcesso();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (mListAcesso == null || mListAcesso.size() == 0) {
                                Logcat.w(tagprincipal,tagClasse + " - Acesso NÃO encontrada");
                            } else {
                                Logcat.w(tagprincipal,tagClasse + " - Acesso encontrada");
                            }

                            fazAcesso();
                            recuperaCultura();
                        }
                    });
                } catch (Exception ex) {
                    // Query failures are recorded through gravarErro with the exception message.
                    appGeral.gravarErro("QuadradetActivity Erro no recuperaAcesso()\n\n" + ex.getMessage());

                    if (isDestroyed())
                        runOnUiThread(() -> {
                        Logcat.w(tagprincipal,tagClasse + " - Erro no recuperaAcesso()\n\n" + ex.getMessage());

                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * Selects the Acesso rows for the current branch and user that are not marked deleted. Returns
     * null if the query throws, and fazAcesso treats that the same as no rows.
     */
    private List<Acesso> queryBuscaAcesso(){
        List<Acesso> listaAcesso = null;
        Logcat.w(tagprincipal,tagClasse +" - queryBuscaAcesso() -() id_usuario: " + appGeral.getId_usuario());
        try {
            QueryBuilder<Acesso> builder = acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial())
                .and(Acesso_.id_usuario.equal (appGeral.getId_usuario()))
                .and(Acesso_.deleted.equal(false)));

            listaAcesso = builder.build().find();
        }catch (Exception e){
            Logcat.w(tagprincipal,tagClasse +" - queryBuscaAcesso() ERRO: " + e.getMessage());
        }
        return listaAcesso;
    }

    /**
     * Maps access rows to UI: with no rows at all, every feature is enabled. Otherwise only rows
     * for the two control ids below count, and a control id without a row hides its features. If
     * several rows share a control id, the last one processed decides.
     */
    private void fazAcesso() {
        boolean perm1 = false;
        boolean perm2 = false;
        if (mListAcesso != null && mListAcesso.size() > 0) {
            for (final Acesso item : mListAcesso) { //15F0BB26-A9C8-48D7-A517-0177B044E395 -- coordenadas
                if (item.getId_controleacesso() != null) {                             //7F2592F2-8334-4E74-A1F1-B9F447BF87FB -- quadra
                    if (item.getId_controleacesso().equalsIgnoreCase("15F0BB26-A9C8-48D7-A517-0177B044E395")) {
                        perm1 = true;
                        // Defining the area needs edit or insert rights on this control.
                        if(item.isEdicao() || item.isInclusao()) {
                            exibir_menu_quadra_def_area = true;

                            if(menu_quadra_def_area != null)
                                menu_quadra_def_area.setVisible(true);

                        }else{
                            exibir_menu_quadra_def_area = false;

                            if(menu_quadra_def_area != null)
                                menu_quadra_def_area.setVisible(false);
                        }
                    }
                    if (item.getId_controleacesso().equalsIgnoreCase("7F2592F2-8334-4E74-A1F1-B9F447BF87FB")) {
                        perm2 = true;

                        // For an existing quadra, edit rights control saving and both variety
                        // buttons, and delete rights control the delete item. For a new quadra
                        // only insert rights are checked, for saving, and the delete flag is left
                        // as it was.
                        if (id_quadra != null && !id_quadra.isEmpty()) {

                            if (item.isEdicao()) {
                                exibir_menu_quadra_salvar = true;

                                if(menu_quadra_salvar != null)
                                    menu_quadra_salvar.setVisible(true);

                                if(btnAddVariedade != null)
                                    btnAddVariedade.setVisibility(View.VISIBLE);
                                if(btnRemoveVariedade != null)
                                    btnRemoveVariedade.setVisibility(View.VISIBLE);

                            } else {
                                exibir_menu_quadra_salvar = false;

                                if(menu_quadra_salvar != null)
                                    menu_quadra_salvar.setVisible(false);

                                if(btnAddVariedade != null)
                                    btnAddVariedade.setVisibility(View.GONE);
                                if(btnRemoveVariedade != null)
                                    btnRemoveVariedade.setVisibility(View.GONE);
                            }

                            if (item.isExclusao()) {
                                exibir_menu_quadra_excluir = true;

                                if(menu_quadra_excluir != null)
                                    menu_quadra_excluir.setVisible(true);

                            } else {
                                exibir_menu_quadra_excluir = false;

                                if(menu_quadra_excluir != null)
                                    menu_quadra_excluir.setVisible(false);
                            }
                        } else {
                            if (item.isInclusao()) {
                                exibir_menu_quadra_salvar = true;
                                if(menu_quadra_salvar != null)
                                    menu_quadra_salvar.setVisible(true);

                            } else {
                                exibir_menu_quadra_salvar = false;
                                if(menu_quadra_salvar != null)
                                    menu_quadra_salvar.setVisible(false);
                            }
                        }
                    }
                }
            }
            // Example: a single row for the quadra control with edit true and delete false on an
            // existing quadra shows save and the variety buttons, hides delete, and also hides the
            // area item because no coordinate row was seen.
            if(!perm1) {
                exibir_menu_quadra_def_area = false;
                if(menu_quadra_def_area != null)
                    menu_quadra_def_area.setVisible(false);
            }

            if(!perm2){
                exibir_menu_quadra_salvar = false;
                if(menu_quadra_salvar != null)
                    menu_quadra_salvar.setVisible(false);

                exibir_menu_quadra_excluir = false;
                if(menu_quadra_excluir != null)
                    menu_quadra_excluir.setVisible(false);

                if(btnAddVariedade != null)
                    btnAddVariedade.setVisibility(View.GONE);
                if(btnRemoveVariedade != null)
                    btnRemoveVariedade.setVisibility(View.GONE);
            }
        }
        else {
            // No rows means no restrictions, so all three menu items and both variety buttons are
            // shown.
            exibir_menu_quadra_salvar = true;
            if(menu_quadra_salvar != null)
                menu_quadra_salvar.setVisible(true);

            exibir_menu_quadra_excluir = true;
            if(menu_quadra_excluir != null)
                menu_quadra_excluir.setVisible(true);

            exibir_menu_quadra_def_area = true;
            if(menu_quadra_def_area != null)
                menu_quadra_def_area.setVisible(true);

            if(btnAddVariedade != null)
                btnAddVariedade.setVisibility(View.VISIBLE);
            if(btnRemoveVariedade != null)
                btnRemoveVariedade.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the cultures of the user's company. An empty or null result falls back to
     * recuperaCulturaPadrao, and otherwise the chain continues with the varieties.
     */
    private void recuperaCultura() {
        Logcat.w(tagprincipal,tagClasse +" - recuperaCultura()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaCulturas = queryBuscaCultura(appGeral.getId_empresa());
                    runOnUiThread(() -> {
                        if (!isCancelled() && !isDestroyed()) {
                            if (listaCulturas == null || listaCulturas.size() == 0) {
                                Logcat.w(tagprincipal,tagClasse + " - Culturas NÃO encontradas");
                                recuperaCulturaPadrao();
                            } else {
                                Logcat.w(tagprincipal,tagClasse + " - Cultura encontrada");
                                recuperaVariedade(appGeral.getId_empresa());
                            }
                        }
                    });
                } catch (Exception ex) {
                    appGeral.gravarErro("QuadradetActivity Erro no recuperaCultura()\n\n" + ex.getMessage());

                    if (!isDestroyed())
                        runOnUiThread(() -> {
                        Logcat.w(tagprincipal,tagClasse + " - Erro no recuperaCultura()\n\n" + ex.getMessage());

                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * Loads the cultures stored under company id "1". If there are some, the chain continues with
     * the varieties of the user's company. If there are none, it jumps to finalizaRecuperacao,
     * which skips the quadra, Safxqua and link queries.
     */
    private void recuperaCulturaPadrao() {
        Logcat.w(tagprincipal,tagClasse +" - recuperaCultura()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaCulturas = queryBuscaCultura("1");
                    runOnUiThread(() -> {
                        if (!isCancelled() && !isDestroyed()) {
                            if (listaCulturas == null || listaCulturas.size() == 0) {
                                Logcat.w(tagprincipal,tagClasse + " - Culturas NÃO encontradas");
                                finalizaRecuperacao();
                            } else {
                                Logcat.w(tagprincipal,tagClasse + " - Cultura encontrada");
                                recuperaVariedade(appGeral.getId_empresa());
                            }
                        }
                    });
                } catch (Exception ex) {
                    appGeral.gravarErro("QuadradetActivity Erro no recuperaCultura()\n\n" + ex.getMessage());

                    if (!isDestroyed())
                        runOnUiThread(() -> {
                        Logcat.w(tagprincipal,tagClasse + " - Erro no recuperaCultura()\n\n" + ex.getMessage());

                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * Selects cultures for the given company that are not marked deleted. Returns null if the
     * query throws.
     */
    private List<Cultura> queryBuscaCultura(String id_empresa){
        List<Cultura> listaCultura = null;
        Logcat.w(tagprincipal,tagClasse +" - queryBuscaCultura() - id_empresa: " + id_empresa);
        try {
            QueryBuilder<Cultura> builder = culturaBox.query(Cultura_.id_empresa.equal(id_empresa)
                    .and(Cultura_.deleted.equal(false)));

            listaCultura = builder.build().find();
        }catch (Exception e){
            Logcat.w(tagprincipal,tagClasse +" - queryBuscaCultura() ERRO: " + e.getMessage());
        }
        return listaCultura;
    }

    /**
     * The chain continues to recuperaQuadra whether or not any varieties were found.
     */
    private void recuperaVariedade(String id_empresa) {
        Logcat.w(tagprincipal,tagClasse +" - recuperaVariedade()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaVariedades = queryBuscaVariedade(id_empresa);
                    runOnUiThread(() -> {
                        if (!isCancelled() && !isDestroyed()) {
                            if (listaVariedades == null || listaVariedades.size() == 0) {
                                Logcat.w(tagprincipal,tagClasse + " - Variedades NÃO encontradas");
                            } else {
                                Logcat.w(tagprincipal,tagClasse + " - Variedade encontrada");
                            }

                            recuperaQuadra();
                        }
                    });
                } catch (Exception ex) {
                    appGeral.gravarErro("QuadradetActivity Erro no recuperaVariedade()\n\n" + ex.getMessage());

                    if (!isDestroyed())
                        runOnUiThread(() -> {
                        Logcat.w(tagprincipal,tagClasse + " - Erro no recuperaVariedade()\n\n" + ex.getMessage());

                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * Matches varieties of the company held in appGeral that are not marked deleted. Returns null
     * if the query throws.
     */
    private List<Variedade> queryBuscaVariedade(String id_empresa){
        List<Variedade> listaVariedade = null;
        Logcat.w(tagprincipal,tagClasse +" - queryBuscaVariedade() - id_empresa: " + id_empresa);
        try {
            QueryBuilder<Variedade> builder = variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Variedade_.deleted.equal(false)));

            listaVariedade = builder.build().find();
        }catch (Exception e){
            Logcat.w(tagprincipal,tagClasse +" - queryBuscaVariedade() ERRO: " + e.getMessage());
        }
        return listaVariedade;
    }

    /**
     * The first match becomes quadra. With no match the field keeps its previous value, and the
     * chain continues either way.
     */
    private void recuperaQuadra() {
        Logcat.w(tagprincipal,tagClasse +" - recuperaQuadra()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {

                    listaQuadras = queryBuscaQuadra();
                    runOnUiThread(() -> {
                        if (!isCancelled() && !isDestroyed()) {
                            if (listaQuadras == null || listaQuadras.size() == 0) {
                                Logcat.w(tagprincipal,tagClasse + " - Quadras NÃO encontradas");
                            } else {
                                Logcat.w(tagprincipal,tagClasse + " - Quadra encontrada");
                                quadra = listaQuadras.get(0);
                            }

                            recuperaSafxqua();
                        }
                    });
                } catch (Exception ex) {
                    appGeral.gravarErro("QuadradetActivity Erro no recuperaQuadra()\n\n" + ex.getMessage());

                    if (!isDestroyed())
                        runOnUiThread(() -> {
                        Logcat.w(tagprincipal,tagClasse + " - Erro no recuperaQuadra()\n\n" + ex.getMessage());

                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * With no id_quadra the result is an empty list, so a new quadra loads nothing. Otherwise it
     * matches the quadra by id among rows not marked deleted.
     */
    private List<Quadra> queryBuscaQuadra(){
        List<Quadra> listaQuadra = null;
        Logcat.w(tagprincipal,tagClasse +" - queryBuscaQuadra()  ");
        try {
            if (id_quadra != null && !id_quadra.isEmpty()) {
                QueryBuilder<Quadra> builder = quadraBox.query(Quadra_.id.equal(id_quadra)
                        .and(Quadra_.deleted.equal(false)));

                listaQuadra = builder.build().find();
            } else {
                listaQuadra = new ArrayList<>();
            }
        }catch (Exception e){
            Logcat.w(tagprincipal,tagClasse +" - queryBuscaQuadra() ERRO: " + e.getMessage());
        }
        return listaQuadra;
    }

    /**
     * The first matching row becomes safxqua, and the chain continues to the variety links either
     * way.
     */
    private void recuperaSafxqua() {
        Logcat.w(tagprincipal,tagClasse +" - recuperaSafxqua()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquas = queryBuscaSafxqua();
                    runOnUiThread(() -> {
                        if (!isCancelled() && !isDestroyed()) {
                            if (listaSafxquas == null || listaSafxquas.size() == 0) {
                                Logcat.w(tagprincipal,tagClasse + " - Safxquas NÃO encontradas");
                            } else {
                                Logcat.w(tagprincipal,tagClasse + " - Safxqua encontrada");
                                safxqua = listaSafxquas.get(0);
                            }

                            recuperaSafxquaxvar();
                        }
                    });
                } catch (Exception ex) {
                    appGeral.gravarErro("QuadradetActivity Erro no recuperaSafxqua()\n\n" + ex.getMessage());

                    if (!isDestroyed())
                        runOnUiThread(() -> {
                        Logcat.w(tagprincipal,tagClasse + " - Erro no recuperaSafxqua()\n\n" + ex.getMessage());

                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * Same pattern as the quadra query, keyed on id_safxqua.
     */
    private List<Safxqua> queryBuscaSafxqua(){
        List<Safxqua> listaSafxqua = null;
        Logcat.w(tagprincipal,tagClasse +" - queryBuscaSafxqua() ");
        try {
            if (id_safxqua != null && !id_safxqua.isEmpty()) {
                QueryBuilder<Safxqua> builder = safxquaBox.query(Safxqua_.id.equal(id_safxqua)
                        .and(Safxqua_.deleted.equal(false)));

                listaSafxqua = builder.build().find();
            } else {
                listaSafxqua = new ArrayList<>();
            }
        }catch (Exception e){
            Logcat.w(tagprincipal,tagClasse +" - queryBuscaSafxqua() ERRO: " + e.getMessage());
        }
        return listaSafxqua;
    }

    /**
     * This is the last query step, and it always hands over to finalizaRecuperacao when it
     * succeeds.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w(tagprincipal,tagClasse +" - recuperaSafxquaxvar()");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();
                    runOnUiThread(() -> {
                        if (!isCancelled() && !isDestroyed()) {
                            if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0) {
                                Logcat.w(tagprincipal,tagClasse + " - Safxquaxvars NÃO encontradas");
                            } else {
                                Logcat.w(tagprincipal,tagClasse + " - Safxquaxvar encontrada");
                            }

                            finalizaRecuperacao();
                        }
                    });
                } catch (Exception ex) {
                    appGeral.gravarErro("QuadradetActivity Erro no recuperaSafxquaxvar()\n\n" + ex.getMessage());

                    if (!isDestroyed())
                        runOnUiThread(() -> {
                        Logcat.w(tagprincipal,tagClasse + " - Erro no recuperaSafxquaxvar()\n\n" + ex.getMessage());

                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * Selects every link row of the current Safxqua that is not marked deleted. Without id_safxqua
     * it returns an empty list, so lnSeparar still becomes visible in finalizaRecuperacao.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar(){
        List<Safxquaxvar> listaSafxquaxvar = null;
        Logcat.w(tagprincipal,tagClasse +" - queryBuscaSafxquaxvar() ");
        try {
            if (id_safxqua != null && !id_safxqua.isEmpty()) {
                QueryBuilder<Safxquaxvar> builder = safxquaxvarBox.query(Safxquaxvar_.id_safxqua.equal(id_safxqua)
                        .and(Safxquaxvar_.deleted.equal(false)));

                listaSafxquaxvar = builder.build().find();
            } else {
                listaSafxquaxvar = new ArrayList<>();
            }
        }catch (Exception e){
            Logcat.w(tagprincipal,tagClasse +" - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
        }
        return listaSafxquaxvar;
    }

    /**
     * Runs the task on the shared thread pool from Honeycomb onward, so chained tasks do not queue
     * behind other tasks on the serial default executor.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)  task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else task.execute();
    }

    /**
     * Same executor choice as runAsyncTask for tasks with a String result, and it returns the
     * started task.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            return task.execute();
        }
    }

    /**
     * The form is filled only when both quadra and safxqua were loaded. The area is shown through
     * String.valueOf, so 12.5 appears as "12.5", and the culture is looked up in listaCulturas by
     * the Safxqua's culture id.
     */
    private void finalizaRecuperacao() {
        if (quadra != null && safxqua != null) {
            editCodigo.setText(quadra.getCodigo());
            editNome.setText(quadra.getDescricao());
            editArea.setText(String.valueOf(quadra.getArea()));
            toggleButtonAtivo.setChecked(safxqua.isAtivo());
            id_cultura = safxqua.getId_cultura();

            final Cultura cultura = Cultura.recuperaList(listaCulturas, safxqua.getId_cultura());
            setCultura(cultura.getId(), cultura.getDescricao(), cultura.getImg());

            // The stored datpla is shown as dd/MM/yyyy and copied into dataPlantio, so saving
            // without touching the picker keeps the same value.
            if (safxqua.getDatpla() != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String dateString = sdf.format(safxqua.getDatpla().getTime());
                tvDataPlantio.setText(dateString);
                dataPlantio = safxqua.getDatpla().getTime();

                tvDataPlantio.setVisibility(View.VISIBLE);
            }

            checBoxSepararVariedade.setChecked(safxqua.isSepvar());
            // The date row is hidden only when sepvar is set and at least one link exists. With
            // sepvar set and no links it stays visible.
            lnDataPlantio.setVisibility((safxqua.isSepvar() && listaSafxquaxvars != null && listaSafxquaxvars.size() > 0 ? View.GONE : View.VISIBLE));
            mListVariedade.clear();

            if(listaSafxquaxvars != null) {
                lnSeparar.setVisibility(View.VISIBLE);

                // Each link's variety is looked up in listaVariedades and gets the link's datpla
                // and datcol before it is listed. Links without a variety id are skipped, as is
                // every link when listaVariedades is null.
                for (Safxquaxvar item : listaSafxquaxvars) {
                    if (item.getId_variedade() != null && listaVariedades != null) {
                        final Variedade variedade = Variedade.recuperaList(listaVariedades, item.getId_variedade());
                        variedade.setDatpla(item.getDatpla());
                        variedade.setDatcol(item.getDatcol());
                        mListVariedade.add(variedade);
                    }
                }
            }
            adapterVariedade = new VariedadeRVAdapter(mListVariedade);
            rv_variedade.setAdapter(adapterVariedade);

        }

        // The dialog is dismissed whether or not the form was filled. After a save has started,
        // the load ends by opening MainActivity.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();

        if(mInsercaoUpdate) {
            Intent intent = new Intent(getApplication(), MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Checks run in order: culture, then name, then area, and the first failure shows its own
     * error. An area of "" or the text "null" is refused before any parsing.
     */
    private void salvar() {
        Logcat.i(tagprincipal,tagClasse +" - salvar()");
        if (id_cultura != null && !id_cultura.equalsIgnoreCase("")) {
            if (editNome.getText() != null && !editNome.getText().toString().equalsIgnoreCase("")) {
                if (editArea.getText() != null && !editArea.getText().toString().equalsIgnoreCase("") && !editArea.getText().toString().equalsIgnoreCase("null")) {
                    // A new dialog with the salvando message replaces the field, so later dismiss
                    // calls close this one.
                    mProgressDialog = new ProgressDialog(this);
                    mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                    mProgressDialog.setMessage(getResources().getString(R.string.salvando));
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
                        Logcat.i(tagprincipal,tagClasse +" - Cancelouuuu ");
                        onBackPressed();
                    });
                    mProgressDialog.show();

                    // The save is an insert when id_quadra is null or empty. It is also treated as
                    // an insert when the quadra could not be loaded.
                    boolean insercao = (id_quadra == null || id_quadra.equalsIgnoreCase(""));
                    appGeral.cancelarTodasSincronizacoes();
                    inicializaAzure();

                    if (insercao || quadra == null) { // Novo .incluindo
                        Logcat.i(tagprincipal,tagClasse +" - Novo - onClick");
                        quadra = new Quadra();
                        quadra.setSetor(editSetor.getText().toString());

                        try {
                            // A comma is turned into a dot before parsing, so "12,5" becomes 12.5.
                            // A value that still fails to parse stops the save with a field error.
                            quadra.setArea(Double.valueOf(editArea.getText().toString().replace(",", ".")));
                        } catch (Exception ex) {
                            quadra.setArea(0.0);
                            mProgressDialog.dismiss();
                            editArea.setError(getResources().getString(R.string.campo_obrigatorio));
                            return;
                        }

                        // codigo is written only on insert. The update path below leaves the
                        // stored codigo unchanged.
                        quadra.setDescricao(editNome.getText().toString());
                        quadra.setCodigo(editCodigo.getText().toString());
                        quadra.setId_empresa(appGeral.getId_empresa());
                        quadra.setId_filial(appGeral.getId_filial());
                        quadra.setId_usuario(appGeral.getId_usuario());
                        // A new quadra is always active and starts with coordenadas false.
                        // addQuadra then creates its Safxqua.
                        quadra.setAtivo(true);
                        quadra.setCoordenadas(false);
                        addQuadra();
                        Logcat.i(tagprincipal,tagClasse +" - Novo - final, id_quadra:" + quadra.getKey() + " key cultura:" + id_cultura);

                    } else { // Altera

                        Logcat.i(tagprincipal,tagClasse +" - Update - onClick");
                        // Quadra and Safxqua are both updated from the form, and the Safxqua area
                        // follows the parsed quadra area.
                        quadra.setDescricao(editNome.getText().toString());
                        quadra.setSetor(editSetor.getText().toString());
                        try {
                            quadra.setArea(Double.valueOf(editArea.getText().toString().replace(",", ".")));
                        } catch (Exception ex) {
                            mProgressDialog.dismiss();
                            editArea.setError(getResources().getString(R.string.campo_obrigatorio));
                            return;
                        }
                        quadra.setId_usuario(appGeral.getId_usuario());
                        quadra.setAtivo(toggleButtonAtivo.isChecked());

                        safxqua.setId_empresa(appGeral.getId_empresa());
                        safxqua.setId_filial(appGeral.getId_filial());
                        safxqua.setId_quadra(quadra.getId());
                        safxqua.setId_safra(appGeral.getId_safra());
                        safxqua.setAtivo(toggleButtonAtivo.isChecked());
                        safxqua.setSepvar(checBoxSepararVariedade.isChecked());
                        safxqua.setArea(quadra.getArea());
                        safxqua.setId_usuario(appGeral.getId_usuario());
                        safxqua.setId_cultura(this.id_cultura);
                        // No planting date set clears the stored planting date.
                        // aretotpla is set to the quadra area only when a date is set.
                        if(dataPlantio != null) {
                            safxqua.setDatplaDate(new Date(dataPlantio));
                            safxqua.setAretotpla(quadra.getArea());
                        }
                        else
                            safxqua.setDatplaDate(null);

                        updateQuadra();
                        Logcat.i(tagprincipal,tagClasse +" - Update - final key cultura:" + this.id_cultura);
                    }

                } else {
                    editArea.setError(getResources().getString(R.string.campo_obrigatorio));
                }
            } else {
                editNome.setError(getResources().getString(R.string.campo_obrigatorio));
            }
        } else {
            // Passing true makes the alert open the culture picker after OK.
            String strMsg = getResources().getString(R.string.falta_cultura);
            mostraAlerta(strMsg, true);
        }
    }

    /**
     * Writes the quadra on a pool thread, then back on the UI thread continues to addSafxqua only
     * when the stored quadra has a non-empty id. Otherwise it shows desculpe_operacao_abortada.
     */
    private void addQuadra(){
        Logcat.w(tagprincipal,tagClasse +" - addQuadra() ");
        mInsercaoUpdate = true;

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {

                    Quadra quadraAux = addQuadraInTable(quadra);

                    runOnUiThread(() -> {
                        quadra = quadraAux;
                        Logcat.w(tagprincipal,tagClasse + " - addQuadra id " + quadra.getId());

                        if(quadra.getId() != null && !quadra.getId().isEmpty()) {
                            addSafxqua();
                        }
                        else {
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();

                            mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.desculpe_operacao_abortada));
                        }
                    });
                } catch (Exception ex) {
                    appGeral.gravarErro("QuadradetActivity - addQuadra ERRO " + ex.getMessage());
                    Logcat.w(tagprincipal,tagClasse + " - addFilial ERRO " + ex.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * document() without a path creates a new Firestore id on the client. It is set on the quadra
     * before both writes, so the remote document and the local row share it. The remote set runs
     * asynchronously and its listeners only log, so the local put happens whatever the remote
     * outcome.
     */
    private Quadra addQuadraInTable(Quadra quadra){

        Logcat.w(tagprincipal,tagClasse +" - addQuadraInTable() ");

        final DocumentReference docRef = db.collection("quadra").document();// refer to the new document with the autoID.

        quadra.setId(docRef.getId());
        quadra.setInseriu(true);

        //codigo do Firestore inicio
        docRef.set(quadra)

                .addOnSuccessListener(aVoid -> Logcat.d(tagprincipal,"quadra salvo with ID "))
                .addOnFailureListener(e -> Logcat.w(tagprincipal,"Error adicionar no quadra ", e));
        //codigo do Firestore fim

        quadraBox.put(quadra);

        return quadra;
    }

    /**
     * set without merge options replaces the whole document that has the quadra's id. The local
     * row is then put with atualizou set.
     */
    private void updateQuadraInTable(Quadra quadra){
        Logcat.i(tagprincipal,tagClasse +" - updateQuadraInTable()");

        quadra.setAtualizou(true);
        //codigo do Firestore inicio
        db.collection("quadra").document(quadra.getId())
                .set(quadra)
                .addOnSuccessListener(aVoid -> Logcat.d(tagprincipal,"quadra salvo with ID "))
                .addOnFailureListener(e -> Logcat.w(tagprincipal,"Error adicionar no quadra ", e));
        //codigo do Firestore fim

        quadraBox.put(quadra);

    }

    /**
     * Runs the quadra write on a pool thread, and only after it returns starts updateSafxqua from
     * the UI thread, so the two writes happen in that order.
     */
    private void updateQuadra(){
        Logcat.w(tagprincipal,tagClasse +" - updateQuadra() ");
        mInsercaoUpdate = true;

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {

                    updateQuadraInTable(quadra);

                    runOnUiThread(() -> updateSafxqua());

                } catch (Exception ex) {
                    appGeral.gravarErro("QuadradetActivity - updateQuadra ERRO " + ex.getMessage());
                    Logcat.w(tagprincipal,tagClasse + " - updateQuadra ERRO " + ex.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(task);
    }


    /**
     * Same replace-then-put pattern as updateQuadraInTable, for the safxqua collection and box.
     */
    private void updateSafxquaInTable(Safxqua safxqua){
        Logcat.i(tagprincipal,tagClasse +" - updateSafxquaInTable()");

        safxqua.setAtualizou(true);
        //codigo do Firestore inicio
        db.collection("safxqua").document(safxqua.getId())
                .set(safxqua)
                .addOnSuccessListener(aVoid -> Logcat.d(tagprincipal,"safxqua salvo with ID "))
                .addOnFailureListener(e -> Logcat.w(tagprincipal,"Error adicionar no safxqua ", e));
        //codigo do Firestore fim

        safxquaBox.put(safxqua);
    }

    /**
     * After the Safxqua is written, the dialog is closed and MainActivity is started. This
     * activity is not finished here.
     */
    private void updateSafxqua(){
        Logcat.w(tagprincipal,tagClasse +" - updateSafxqua() ");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {

                    updateSafxquaInTable(safxqua);

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();

                        Intent intent = new Intent(getApplication(), MainActivity.class);
                        startActivity(intent);
                    });

                } catch (Exception ex) {
                    appGeral.gravarErro("QuadradetActivity - updateSafxqua ERRO " + ex.getMessage());
                    Logcat.w(tagprincipal,tagClasse + " - updateSafxqua ERRO " + ex.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * Builds the new Safxqua from the saved quadra and appGeral and marks it active. No datpla or
     * sepvar value is set here. The quadra field is read on the pool thread, so it must already
     * hold the inserted quadra.
     */
    private void addSafxqua(){
        Logcat.w(tagprincipal,tagClasse +" - addSafxqua() ");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Safxqua newSafxqua = new Safxqua();
                    newSafxqua.setId_empresa(appGeral.getId_empresa());
                    newSafxqua.setId_filial(appGeral.getId_filial());
                    newSafxqua.setId_quadra(quadra.getId());
                    newSafxqua.setArea(quadra.getArea());
                    newSafxqua.setId_safra(appGeral.getId_safra());
                    newSafxqua.setAtivo(true);
                    newSafxqua.setId_usuario(appGeral.getId_usuario());
                    newSafxqua.setId_cultura(QuadradetActivity.this.id_cultura);

                    Safxqua safxquaAux = addSafxquaInTable(newSafxqua);

                    runOnUiThread(() -> {
                        Logcat.w(tagprincipal,tagClasse + " - addSafxqua id " + safxquaAux.getId());
                        // Stores the new record and both ids before leaving, so this instance
                        // refers to the saved records if it is shown again.
                        safxqua = safxquaAux;
                        id_safxqua = safxquaAux.getId();
                        id_quadra = quadra.getId();
                        if (mProgressDialog != null)
                            mProgressDialog.dismiss();

                        Intent intent = new Intent(getApplication(), MainActivity.class);
                        startActivity(intent);
                    });

                } catch (Exception ex) {
                    appGeral.gravarErro("QuadradetActivity - addSafxqua ERRO " + ex.getMessage());
                    Logcat.w(tagprincipal,tagClasse + " - addSafxqua ERRO " + ex.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * Same id-first pattern as addQuadraInTable, for the safxqua collection and box.
     */
    private Safxqua addSafxquaInTable(Safxqua safxqua){
        Logcat.w(tagprincipal,tagClasse +" - addSafxquaInTable() ");
        final DocumentReference docRef = db.collection("safxqua").document();// refer to the new document with the autoID.

        safxqua.setId(docRef.getId());
        safxqua.setInseriu(true);

        //codigo do Firestore inicio
        docRef.set(safxqua)
                .addOnSuccessListener(aVoid -> Logcat.d(tagprincipal,"safxqua salvo with ID "))
                .addOnFailureListener(e -> Logcat.w(tagprincipal,"Error adicionar no safxqua ", e));
        //codigo do Firestore fim

        safxquaBox.put(safxqua);

        return safxqua;
    }

    /**
     * After the link is stored, the dialog is kept showing and the whole load chain runs again, so
     * the new variety appears once finalizaRecuperacao ends it.
     */
    private void addSafxquaxvar(Safxquaxvar safxquaxvar){
        Logcat.w(tagprincipal,tagClasse +" - addSafxquaxvar() ");

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {

                    Safxquaxvar safxquaxvarAux = addSafxquaxvarInTable(safxquaxvar);
                    runOnUiThread(() -> {
                        Logcat.w(tagprincipal,tagClasse + " - addSafxquaxvar id " + safxquaxvarAux.getId());
                        mProgressDialog.dismiss();
                        if (mProgressDialog != null && !mProgressDialog.isShowing())
                            mProgressDialog.show();

                        recuperaAcesso();
                    });
                } catch (Exception ex) {
                    appGeral.gravarErro("QuadradetActivity - addSafxquaxvar ERRO " + ex.getMessage());
                    Logcat.w(tagprincipal,tagClasse + " - addSafxquaxvar ERRO " + ex.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * Same id-first pattern as addQuadraInTable, for the safxquaxvar collection and box.
     */
    private Safxquaxvar addSafxquaxvarInTable(Safxquaxvar safxquaxvar){

        Logcat.w(tagprincipal,tagClasse +" - addSafxquaxvarInTable() ");
        final DocumentReference docRef = db.collection("safxquaxvar").document();// refer to the new document with the autoID.

        safxquaxvar.setId(docRef.getId());
        safxquaxvar.setInseriu(true);

        //codigo do Firestore inicio
        docRef.set(safxquaxvar)
                .addOnSuccessListener(aVoid -> Logcat.d(tagprincipal,"safxquaxvar salvo with ID "))
                .addOnFailureListener(e -> Logcat.w(tagprincipal,"Error adicionar no safxquaxvar ", e));
        //codigo do Firestore fim

        safxquaxvarBox.put(safxquaxvar);

        return safxquaxvar;
    }

    /**
     * Runs on the UI thread and deletes by flag: each record gets deleted and atualizou set and is
     * rewritten remotely and locally, the Safxqua before the Quadra. A record without an id is
     * skipped. On success the screen finishes after starting MainActivity.
     */
    private void excluirQuadra(Safxqua safxqua, Quadra quadra) {
        Logcat.i(tagprincipal,"QuadradetActivity - excluirQuadra(String key) ");
        mProgressDialog.show();
        try {
            if(safxqua != null && safxqua.getId() != null && !safxqua.getId().isEmpty()) {
                safxqua.setAtualizou(true);
                safxqua.setDeleted(true);
                //codigo do Firestore inicio
                db.collection("safxqua").document(safxqua.getId())
                    .set(safxqua)
                    .addOnSuccessListener(aVoid -> Logcat.d(tagprincipal,"safxqua salvo with ID "))
                    .addOnFailureListener(e -> Logcat.w(tagprincipal,"Error adicionar no safxqua ", e));
                //codigo do Firestore fim

                safxquaBox.put(safxqua);
            }

            if(quadra != null && quadra.getId() != null && !quadra.getId().isEmpty()) {

                quadra.setAtualizou(true);
                quadra.setDeleted(true);

                //codigo do Firestore inicio
                db.collection("quadra").document(quadra.getId())
                    .set(quadra)
                    .addOnSuccessListener(aVoid -> Logcat.d(tagprincipal,"quadra salvo with ID "))
                    .addOnFailureListener(e -> Logcat.w(tagprincipal,"Error adicionar no quadra ", e));
                //codigo do Firestore fim

                quadraBox.put(quadra);
            }

            Logcat.i(tagprincipal,"QuadradetActivityQuadra excluida com sucesso!");
            mProgressDialog.hide();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();

        }catch (Exception ex){
            mProgressDialog.hide();
            String strMsg = getResources().getString(R.string.erro_excluir);
            // The exception message is appended to erro_excluir after a blank line.
            strMsg += "\n\n"+ex.getMessage();
            mostraAlerta(strMsg, false);
        }
    }

    /**
     * The positive button reads safxqua and quadra when it is clicked, not when the dialog is
     * built.
     */
    private AlertDialog confirmDeleteQuadra() {
        AlertDialog dialogo = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.talhao))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, which) -> {
                    excluirQuadra(safxqua, quadra);
                    Logcat.i(tagprincipal,"QuadradetActivity - Excluir quadra - final");
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> dialog.dismiss())
                .create();

        return dialogo;
    }

    /**
     * Same replace-then-put pattern as the other update helpers, for the safxquaxvar collection
     * and box.
     */
    private void updateSafxquaxvarInTable(Safxquaxvar safxquaxvar){
        Logcat.i(tagprincipal,tagClasse +" - updateSafxquaxvarInTable()");

        safxquaxvar.setAtualizou(true);
        //codigo do Firestore inicio
        db.collection("safxquaxvar").document(safxquaxvar.getId())
                .set(safxquaxvar)
                .addOnSuccessListener(aVoid -> Logcat.d(tagprincipal,"safxquaxvar salvo with ID "))
                .addOnFailureListener(e -> Logcat.w(tagprincipal,"Error adicionar no safxquaxvar ", e));
        //codigo do Firestore fim

        safxquaxvarBox.put(safxquaxvar);
    }

    /**
     * Yes deletes the link by flag, removes the first listed variety with the same id, and removes
     * the link object from listaSafxquaxvars. The loop breaks right after removing by index, so
     * the list is not changed while it is still being iterated. No only closes the dialog.
     */
    private AlertDialog alertConfirmacaoExcluirSafxquaxvar(final Safxquaxvar safxquaxvar) {
        Logcat.i(tagprincipal,tagClasse +" - alertConfirmacaoOqueFazer(final Visfin visfin, final int position) ");
        AlertDialog dialogo = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.confirmacao_exclusao_variedade_talhao))
                .setPositiveButton(getResources().getString(R.string.sim), (dialog, which) -> {
                    Logcat.i(tagprincipal,tagClasse +" - alertConfirmacaoExcluirVariedade() - Sim ");

                    mProgressDialog.show();
                    if(!id_quadra.isEmpty()) {
                        safxquaxvar.setDeleted(true);

                        updateSafxquaxvarInTable(safxquaxvar);

                        int indexVariedade = 0;
                        for (Variedade item : mListVariedade) {
                            if (item.getId().equalsIgnoreCase(safxquaxvar.getId_variedade())) {
                                mListVariedade.remove(indexVariedade);
                                break;
                            }
                            indexVariedade++;
                        }

                        listaSafxquaxvars.remove(safxquaxvar);
                        adapterVariedade.notifyDataSetChanged();

                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    }
                })
                .setNeutralButton(getResources().getString(R.string.nao), (dialog, which) -> {
                    Logcat.i(tagprincipal,tagClasse +" - alertConfirmacaoExcluirVariedade() - Não  ");
                })
                .create();

        return dialogo;
    }

    /**
     * Stores the culture id, name and image name, and shows the name.
     */
    private void setCultura(String pcodigo, String pnome, String pimg){
        this.id_cultura = pcodigo;
        this.nome_cultura = pnome;
        this.nome_img_cultura = pimg;

        tvCultura.setText(pnome);

        if(pimg != null) {
            try {
                // getIdentifier returns 0 for an unknown drawable name, and getDrawable(0) then
                // throws. The empty catch keeps the previous image in that case.
                int imgId = context.getResources().getIdentifier(pimg, "drawable", context.getPackageName());
                img_cultura.setImageDrawable(context.getResources().getDrawable(imgId));
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Uses the framework AlertDialog with the activity context. When abreCentroCusto is true, OK
     * also opens the culture picker.
     */
    private void mostraAlerta(final String msg, final boolean abreCentroCusto){
        android.app.AlertDialog.Builder dlg = new android.app.AlertDialog.Builder(context);
        dlg.setTitle(getResources().getString(R.string.atencao));
        dlg.setMessage(msg);
        dlg.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
            dialog.cancel();
            if(abreCentroCusto)
                abreCultura();
        });
        dlg.create().show();
    }

    private void mostraAlertProblema(final String titulo, final String msg){
        android.app.AlertDialog.Builder dlg = new android.app.AlertDialog.Builder(this);
        dlg.setIcon(R.drawable.ic_alert_circle);
        dlg.setTitle(titulo);
        // The message is parsed as HTML, so the string resources can carry markup.
        dlg.setMessage(Html.fromHtml(msg));
        dlg.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
        dlg.create().show();
    }

    /**
     * Clears the "id_empresa_cultura" preference before opening the culture list with request code
     * 1.
     */
    private void abreCultura(){
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPref.edit();
        ed.putString("id_empresa_cultura","");
        ed.apply();

        Intent intent = new Intent(context, CulturalistActivity.class);
        startActivityForResult(intent, 1);
    }

    private void showDialog() {
        Logcat.i(tagprincipal,tagClasse +" - showDialog()");

        // Varieties can only be linked once the quadra has an id. Otherwise falta_quadra is shown.
        if (id_quadra == null || id_quadra.equals("")) {
            String strMsg = getResources().getString(R.string.falta_quadra);
            mostraAlerta(strMsg, false);
        } else {
            Intent intent = new Intent(context, VariedadelistActivity.class);

            if (!id_cultura.equals("")) {
                intent.putExtra("id_variedade", id_variedade);
                intent.putExtra("id_cultura", id_cultura);
                intent.putExtra("id_quadra", id_quadra);
                intent.putExtra("id_safxqua", id_safxqua);
                intent.putExtra("nome_cultura", nome_cultura);
                intent.putExtra("nome_img_cultura", nome_img_cultura);
                // existente is false only when id_variedade is exactly "". The add button passes
                // null, and Objects.equals(null, "") is false, so existente is true in that case.
                intent.putExtra("existente", !Objects.equals(id_variedade, ""));
                intent.putExtra("origem", "Quadradet");
            }

            // The result comes back to onActivityResult as request code 2, with an "id_variedade"
            // extra.
            startActivityForResult(intent, 2);
        }
    }
}
