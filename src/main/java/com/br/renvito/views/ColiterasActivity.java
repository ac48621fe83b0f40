/*
 * Edits one Coliteras header and links scanned Iteras records to it, keeping both in a local
 * ObjectBox store and in Firestore. onCreate restores ids, reads the Conxemp settings from
 * preferences and starts a chain of background queries. Each step stores its list in a field and,
 * back on the UI thread, launches the next: Acesso, Variedade, Funcionario, Entidade, Quadra,
 * Safxqua, Safxquaxvar, Coliteras, linked Iteras, all Iteras of the safra, all Coliteras,
 * Filialusuario and Equipamento. finalizaRecuperacao then fills the form and the list from those
 * fields, so it depends on every earlier step having run. Saving writes the header; a scanned or
 * typed code finds an Iteras in the safra list, stamps it with the header id and the collection
 * time, and writes it the same way.
 */
package com.br.renvito.views;

import android.Manifest;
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
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.FuncionarioSpAdapter;
import com.br.renvito.adapters.IterasListAdapterResumido;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Coliteras;
import com.br.renvito.entidade.Coliteras_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Entidade;
import com.br.renvito.entidade.Entidade_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Funcionario;
import com.br.renvito.entidade.Funcionario_;
import com.br.renvito.entidade.Iteras;
import com.br.renvito.entidade.Iteras_;
import com.br.renvito.entidade.Logcat;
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
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import io.objectbox.Box;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * retornaQtde is the method this class overrides for SomeInterface, and setaAdpterIteras passes
 * the activity itself to the adapter as its third argument. Map callbacks come through onMapReady.
 */
public class ColiterasActivity extends AppCompatActivity implements OnMapReadyCallback,SomeInterface {

    /**
     * Prefix placed in front of most log messages of this class, paired with the "renviTo" tag.
     */
    private static final String tagClasse = "ColiterasActivity";
    /**
     * Shared progress dialog. onCreate creates it and it stays up until the load chain ends or a
     * step fails. procurarCodigo and excluirColiteras reuse it, while salvar replaces it with a
     * fresh instance titled for saving.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set in onPause and read once in onResume. When it is true, the screen reloads its Iteras
     * lists, so items changed on a scanner, typing or detail screen show up on return.
     */
    private boolean mPausou=false;
    private FirebaseFirestore db;
    private FirebaseAuth mAuth;
    /**
     * The boxes are opened by inicializaAzure, which must run before any queryBusca method, or
     * these fields are still null.
     */
    private Box<Quadra> quadraBox;
    private Box<Variedade> variedadeBox;
    private Box<Iteras> iterasBox;
    private Box<Funcionario> funcionarioBox;
    private Box<Equipamento> equipamentoBox;
    private Box<Entidade> entidadeBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Filialusuario> filialusuarioBox;
    private Box<Coliteras> coliterasBox;
    private Box<Acesso> acessoBox;
    private MyApp appGeral;
    /**
     * Result of the lookup by id_coliteras. It holds the matching non-deleted header, and its
     * first element becomes coliteras.
     */
    private List<Coliteras> listaColiteras;
    /**
     * Headers used only to pick the next free numeric code for a new header. Their scope depends
     * on Conxemp.isGercodrasusu.
     */
    private List<Coliteras> listaColiterasTodos;
    private List<Quadra> listaQuadras;
    private List<Safxqua> listaSafxquas;
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Filialusuario> listaUsuarios;
    private List<Funcionario> listaFuncionarios;
    /**
     * Iteras already linked to the current header. The recycler shows this list, and deletion of
     * the header is refused while it is non-empty.
     */
    private List<Iteras> listaIteras;
    /**
     * All non-deleted Iteras of the current safra. procurarCodigo searches this list rather than
     * the box, so it has to be loaded before a scan result is handled.
     */
    private List<Iteras> listaIterasTodos;
    private List<Equipamento> listaEquipamentos;
    private List<Variedade> listaVariedades;
    /**
     * Starts empty rather than null, so Entidade.recuperaList gets a list even before the chain
     * runs. The chain replaces it with the query result, which is null when that query throws.
     */
    private List<Entidade> listaEntidade = new ArrayList<>();
    /**
     * equipamento and entidade hold the picked records only for display; salvar copies the ids,
     * not these objects.
     */
    private Equipamento equipamento;
    private Entidade entidade;
    /**
     * A null or empty value means the header is new: salvar inserts instead of updating, and the
     * Iteras queries return empty lists. The value comes from the Intent, then from the insert
     * result; onPause saves it and onRestart reads it back.
     */
    private String id_coliteras;
    /**
     * Ids come from the list screens (request codes 1 and 3) or are copied from a loaded header.
     * salvar stores them on the header and refuses to save without id_equipamento.
     */
    private String id_equipamento;
    private String id_entidade;
    /**
     * The header being edited. It is null until recuperaColiteras finds one or salvar creates one,
     * and both capture buttons stay blocked while it has no id.
     */
    private Coliteras coliteras;
    private IterasListAdapterResumido adapterList;
    private RecyclerView recyclerview;
    private EditText editCodigo,editObservacao;
    private TextView tvData,tvEquipamento;
    private TextView tvEntidade,tvTituloEntidade,tvQtde,tvTituloEquipamento;
    private Spinner spFuncionario;
    /**
     * Menu items captured in onPrepareOptionsMenu. They stay null until the menu has been
     * prepared, and fazAcesso checks them for null before use.
     */
    private MenuItem menu_iteras_salvar,menu_iteras_editar,menu_iteras_excluir;
    private Conxemp conxemp;
    /**
     * Wanted visibility of the menu items, kept apart from the items because fazAcesso may run
     * before the menu exists. onPrepareOptionsMenu applies them by hiding each item whose flag is
     * false.
     */
    private boolean exibir_menu_iteras_salvar;
    private boolean exibir_menu_iteras_editar;
    private boolean exibir_menu_iteras_excluir;
    private boolean exibir_menu_iteras_localizacao;
    /**
     * Set by the insert, update, delete and item-update paths. When finalizaRecuperacao runs with
     * it true, the screen leaves through onBackPressed.
     */
    private boolean mInsercaoUpdate;
    /**
     * Moment the screen was created. It becomes the header's DataDate and each stamped item's
     * DatcolDate, while the Long and String variants come from the text in tvData.
     */
    private Date data;
    /**
     * Access rows of the current user in the current filial, filled by recuperaAcesso and read by
     * fazAcesso.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();

    /**
     * Builds the screen and starts loading, and the order matters. The boxes are opened by
     * inicializaAzure before recuperaAcesso starts the query chain. conxemp is set before the
     * chain too, because queryBuscaColiterasTodos reads it near the end of that chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs ExceptionHandler as the default handler for uncaught exceptions on threads that
        // have no handler of their own.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_coliteras);
        Logcat.i("renviTo", tagClasse+" - onCreate");
        appGeral = (MyApp) getApplicationContext();
        db = FirebaseFirestore.getInstance();
        // If the app object lost any of the four ids, all four are reloaded from the
        // "com.br.renvito" preferences, along with distancia_pontos, which defaults to 20. The
        // id_coliteras read here is replaced a few steps later by the Intent extra.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa()==null) {
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_coliteras = sharedPreferences.getString("id_coliteras", null);
            appGeral.setId_filial(sharedPreferences.getString("id_filial", null));
            appGeral.setId_safra(sharedPreferences.getString("id_safra", null));
            appGeral.setId_empresa(sharedPreferences.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPreferences.getString("id_usuario", null));
            MyApp.distancia_pontos = sharedPreferences.getInt("distancia_pontos", 20);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvQtde = (TextView) findViewById(R.id.tvQtde);
        mAuth= FirebaseAuth.getInstance();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar arrow goes through onBackPressed, so the voltar_lista flag is written the
        // same way as for the system back key.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse+" - onBack pressed");
            onBackPressed();
        });
        editCodigo=(EditText)findViewById(R.id.editCodigo);
        editObservacao=(EditText)findViewById(R.id.editObservacao);
        tvData=(TextView) findViewById(R.id.tvData);
        TextView tvSituacao=(TextView) findViewById(R.id.tvSituacao);
        spFuncionario=(Spinner)findViewById(R.id.spFuncionario);
        tvTituloEquipamento=(TextView) findViewById(R.id.tvTituloEquipamento);
        tvEquipamento=(TextView) findViewById(R.id.tvEquipamento);
        LinearLayout lnEquipamento=(LinearLayout) findViewById(R.id.lnEquipamento);
        // Opens the equipment list with request code 1 and exibirTodos false; onActivityResult
        // reads id_equipamento from the returned Intent.
        lnEquipamento.setOnClickListener(v -> {
            Intent i = new Intent(this, EquipamentolistActivity.class);
            i.putExtra("id_empresa",appGeral.getId_empresa());
            i.putExtra("exibirTodos",false);
            i.setFlags(0);
            startActivityForResult(i, 1);
        });
        LinearLayout lnEntidade=(LinearLayout) findViewById(R.id.lnEntidade);
        tvEntidade=(TextView) findViewById(R.id.tvEntidade);
        tvTituloEntidade=(TextView) findViewById(R.id.tvTituloEntidade);
        // Opens the entity list with request code 3; onActivityResult reads id_entidade from the
        // returned Intent.
        lnEntidade.setOnClickListener(v -> {
            Intent i = new Intent(this, EntidadelistActivity.class);
            i.putExtra("id_empresa",appGeral.getId_empresa());
            i.putExtra("exibirTodos",false);
            i.setFlags(0);
            startActivityForResult(i, 3);
        });
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // Sets the grid width. A layout that contains tvTablet gets 8 columns; otherwise a display
        // at ROTATION_0 gets 2 and any other rotation gets 4. If the window service is missing, no
        // layout manager is set.
        if(findViewById(R.id.tvTablet)!=null){
            recyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 8));
        }else{
            if ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE) != null) {
                int currentOrientation = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
                if(currentOrientation== Surface.ROTATION_0){
                    recyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                }else {
                    recyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
                }
            }
        }
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        Button btnCapturar=(Button) findViewById(R.id.btnCapturar);
        // Capture needs a saved header, because a stamped item receives coliteras.getId(). The
        // capture method comes from Conxemp.getForcapras: bar code opens the ZXing scanner in
        // landscape, QR Code opens it in portrait, and Texto opens CapturaCamera with request code
        // 2. Both scanners answer through IntentIntegrator.parseActivityResult. Any other
        // non-empty value does nothing.
        btnCapturar.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse+" - btnCapturar");
            if(coliteras!=null && coliteras.getId()!=null){
                Context context=getApplicationContext();
                SharedPreferences sharedPreferences =context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                if(conxemp!=null && conxemp.getForcapras()!=null && !conxemp.getForcapras().isEmpty()){
                    String tipoForcapras=conxemp.getForcapras();
                    switch (tipoForcapras){
                        case "Código de barras":
                            IntentIntegrator scanIntegratorCodigoBarras = new IntentIntegrator(this);
                            scanIntegratorCodigoBarras.setCaptureActivity(LeitorActivityLandscape.class);
                            scanIntegratorCodigoBarras.setPrompt("Alinhe no código de barras. Será lido automaticamente.");
                            scanIntegratorCodigoBarras.initiateScan();
                            break;
                        case "QR Code":
                            IntentIntegrator scanIntegratorQrCode = new IntentIntegrator(this);
                            scanIntegratorQrCode.setCaptureActivity(LeitorActivityPortrait.class);
                            scanIntegratorQrCode.setPrompt("Alinhe no QR Code, pressione para obter foco caso precise.");
                            scanIntegratorQrCode.initiateScan();
                            break;
                        case "Texto":
                            Intent intentTexto = new Intent(getApplicationContext(), CapturaCamera.class);
                            startActivityForResult(intentTexto, 2);
                            break;
                        default:
                            break;
                    }
                }else {
                    // When Conxemp has no capture method set, the bar code scanner is used,
                    // configured exactly as in the bar code case above.
                    IntentIntegrator scanIntegratorCodigoBarras = new IntentIntegrator(this);
                    scanIntegratorCodigoBarras.setCaptureActivity(LeitorActivityLandscape.class);
                    scanIntegratorCodigoBarras.setPrompt("Alinhe no código de barras. Será lido automaticamente.");
                    scanIntegratorCodigoBarras.initiateScan();
                }
            }else {
                // Shown while the header has no id, that is, before its first successful save.
                mostraAlertProblema(getResources().getString(R.string.atencao), "Salve primeiro o cabeçalho antes de adicionar fardos.");
            }
        });
        Button btnCapturarDigitado=(Button) findViewById(R.id.btnCapturarDigitado);
        // Manual entry. The two preference flags are written before PesquisaFardoActivity starts.
        // Its result comes back under request code 2 with an id_iteras extra, the same path
        // CapturaCamera uses.
        btnCapturarDigitado.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse+" - btnCapturarDigitado");
            if(coliteras!=null && coliteras.getId()!=null){
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("voltar_lista", false);
                edit.putBoolean("digitar_manual", true);
                edit.apply();
                Intent i = new Intent(getApplicationContext(), PesquisaFardoActivity.class);
                i.putExtra("id_pluviometro", "");
                i.putExtra("automatico", false);
                startActivityForResult(i, 2);
            }else {
                mostraAlertProblema(getResources().getString(R.string.atencao), "Salve primeiro o cabeçalho antes de adicionar fardos.");
            }
        });
        // Must run before recuperaAcesso, whose queries use these boxes.
        inicializaAzure();
        data=new Date();
        // Screen date format: day, month and four-digit year. The tvData text is later turned back
        // into a Date by appGeral.dataStringToDate for the Long date fields.
        DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String agora = sdf.format(data);
        tvSituacao.setText("No campo");
        // Each creation resets voltar_lista to true and digitar_manual to false, undoing what
        // btnCapturarDigitado wrote on an earlier visit.
        SharedPreferences.Editor edit = getApplication().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        edit.putBoolean("voltar_lista",true);
        edit.putBoolean("digitar_manual", false);
        edit.apply();
        Button btnNovo=(Button) findViewById(R.id.btnNovo);
        btnNovo.setOnClickListener(v -> {
            startActivity(new Intent(this, EquipamentoActivity.class));
        });
        Button btnNovoFuncionario=(Button) findViewById(R.id.btnNovoFuncionario);
        btnNovoFuncionario.setOnClickListener(v -> {
            startActivity(new Intent(this, FuncionarioActivity.class));
        });
        tvData.setText(sdf.format(data));
        Long ansLong = data.getTime();
        // Created only once per activity instance. Its only button leaves the screen through
        // onBackPressed.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.carregando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
                Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
                onBackPressed();
            });
        }
        // Stays up until finalizaRecuperacao or a failing chain step dismisses it.
        mProgressDialog.show();
        Intent intent=getIntent();
        // Header id passed by the caller. A missing extra leaves it null, and the screen opens in
        // new-header mode.
        id_coliteras=intent.getStringExtra("id_coliteras");

        boolean automatico=intent.getBooleanExtra("automatico",false);
        // Conxemp settings come from JSON in preferences. When nothing usable comes back, a
        // default is built with ponman true, distancia_pontos 20 and the current company.
        // Otherwise the stored distancia_pontos is copied into MyApp. Either way appGeral holds
        // the instance.
        conxemp=conxempShared();
        if(conxemp==null){
            conxemp=new Conxemp();
            conxemp.setPonman(true);
            conxemp.setDistancia_pontos(20);
            conxemp.setId_empresa(appGeral.getId_empresa());
            appGeral.setConxemp(conxemp);
        }else {
            MyApp.distancia_pontos = conxemp.getDistancia_pontos();
            appGeral.setConxemp(conxemp);
        }
        // Starts the load chain. Each step starts the next from its UI-thread callback, ending in
        // finalizaRecuperacao.
        recuperaAcesso();
        LocationServices.getFusedLocationProviderClient(this);
    }
    /**
     * Opens one ObjectBox box per entity this screen reads or writes. It runs in onCreate, and
     * again in salvar right after appGeral.cancelarTodasSincronizacoes, so the write uses freshly
     * obtained boxes.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", tagClasse+" - inicializaAzure() ");
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        coliterasBox = ObjectBox.get().boxFor(Coliteras.class);
        iterasBox = ObjectBox.get().boxFor(Iteras.class);
        filialusuarioBox = ObjectBox.get().boxFor(Filialusuario.class);
        funcionarioBox = ObjectBox.get().boxFor(Funcionario.class);
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        entidadeBox = ObjectBox.get().boxFor(Entidade.class);
    }
    /**
     * Reads back the id_coliteras that onPause saved, so a header inserted during this visit is
     * treated as existing when the screen returns. The four app ids get the same restore as in
     * onCreate.
     */
    @Override
    public void onRestart() {
        SharedPreferences sharedPreferences =getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_coliteras = sharedPreferences.getString("id_coliteras", null);
        appGeral =(MyApp) getApplicationContext();
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa()==null) {
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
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
        // Keeps the keyboard hidden on entry and lets the window shrink when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Logcat.i("renviTo", tagClasse+" - onResume()  - appGeral is null");
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        if(appGeral==null){
            Logcat.i("renviTo", tagClasse+" - onResume()  - appGeral is null");
            appGeral = (MyApp) getApplicationContext();
        }
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa()==null) {
            Logcat.i("renviTo", tagClasse+" - onResume()  - getId_filial, getId_safra, getId_usuario is null");
            appGeral.setId_usuario(sharedPreferences.getString("id_usuario", null));
            appGeral.setId_empresa(sharedPreferences.getString("id_empresa", null));
            appGeral.setId_filial(sharedPreferences.getString("id_filial", null));
            appGeral.setId_safra(sharedPreferences.getString("id_safra", null));
            MyApp.distancia_pontos = sharedPreferences.getInt("distancia_pontos", 20);
        }
        // After a pause, only the linked and safra Iteras lists are reloaded and the adapter
        // rebuilt. The rest of the chain is not repeated, so the other lists keep the values from
        // the first load.
        if(mPausou==true) {
            recuperaIterasAfter();
        }
        mPausou=false;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Records this screen as the one open, under the telaAberta key.
        edit.putString("telaAberta", "ColiterasActivity");
        edit.apply();
        super.onResume();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse+" - onCreateOptionsMenu(Menu menu) ");
        getMenuInflater().inflate(R.menu.menu_iteras, menu);
        return true;
    }
    /**
     * Each item id is tested separately. Save runs salvar, edit unlocks the form through
     * editar(false), and delete passes through checks first.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", tagClasse+" - onOptionsItemSelected(MenuItem item) - "+item.getItemId());
        if (item.getItemId()==R.id.menu_iteras_salvar) {
            salvar();
        }
        if (item.getItemId()==R.id.menu_iteras_editar) {
            editar(false);
        }
        if (item.getItemId()==R.id.menu_iteras_excluir) {
            // A header with linked items cannot be deleted and only gets a message. A header
            // without items asks for confirmation. With no header loaded, the falta_coliteras
            // message is shown.
            if(coliteras!=null && listaIteras!=null && listaIteras.size()>0){
                mostraAlerta("Existem fardos associados.");
            }else if(coliteras!=null){
                AlertDialog confirmDelete=confirmDeleteIteras();
                confirmDelete.show();
            }else {
                mostraAlerta(getResources().getString(R.string.falta_coliteras));
            }
        }
        return true;
    }
    /**
     * Captures the three menu items into fields so fazAcesso and editar can change them later. The
     * delete title is recoloured black with a span across its whole text. The flags can only hide
     * items here; an item whose flag is true keeps whatever visibility it already had.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse+" - onPrepareOptionsMenu(Menu menu) ");
        menu_iteras_excluir = menu.findItem(R.id.menu_iteras_excluir);
        SpannableString s = new SpannableString(menu_iteras_excluir.getTitle());
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
        menu_iteras_excluir.setTitle(s);
        if(!exibir_menu_iteras_excluir){
            menu_iteras_excluir.setVisible(false);
        }
        menu_iteras_salvar = menu.findItem(R.id.menu_iteras_salvar);
        if(!exibir_menu_iteras_salvar){
            menu_iteras_salvar.setVisible(false);
        }
        menu_iteras_editar = menu.findItem(R.id.menu_iteras_editar);
        if(!exibir_menu_iteras_editar){
            menu_iteras_editar.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Saves id_coliteras so onRestart can restore it, and marks the pause for onResume. The dialog
     * is hidden rather than dismissed, so the same instance can be shown again.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", tagClasse+" - onPause()");
        SharedPreferences sharedPreferences =getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("id_coliteras",id_coliteras);
        edit.apply();
        mPausou=true;
        if (mProgressDialog != null ) {
            mProgressDialog.hide();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", tagClasse+" - onDestroy()");
    }
    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", tagClasse+" - onStop()");
    }
    /**
     * When the map is ready, sets hybrid imagery and enables the zoom controls, compass and
     * my-location button.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        UiSettings mapSettings;
        mapSettings = googleMap.getUiSettings();
        mapSettings.setZoomControlsEnabled(true);
        mapSettings.setCompassEnabled(true);
        mapSettings.setMyLocationButtonEnabled(true);
    }
    /**
     * Writes voltar_lista true before the normal back handling. The toolbar arrow, the progress
     * dialog's cancel button, the delete success path and finalizaRecuperacao all leave through
     * here.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        edit.putBoolean("voltar_lista",true);
        edit.apply();
        super.onBackPressed();
    }
    /**
     * Routes results by request code: 1 is the equipment picker, 2 is a typed or camera-read item
     * id, and 3 is the entity picker. Anything else, including canceled picker results for 1 and
     * 3, goes to the ZXing parser. For code 2, a canceled result shows a toast, while an OK result
     * without id_iteras does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String mensagemRecebida="Mensagem Recebida: "+requestCode+" resultCode:"+resultCode;
        Logcat.i("renviTo",tagClasse+" - "+mensagemRecebida);
        // The chosen id is resolved against listaEquipamentos from the load chain, and
        // setaEquipamento shows the result.
        if(resultCode == RESULT_OK && requestCode==1) {
            ///////////////////EQUIPAMENTO ////////////////
            id_equipamento=intent.getStringExtra("id_equipamento");
            equipamento = Equipamento.recuperaList(listaEquipamentos, id_equipamento);
            setaEquipamento();
        }else if (requestCode == 2) {
            // Searches by record id rather than by QR code content.
            if (resultCode == RESULT_OK) {
                if (intent.getStringExtra("id_iteras") != null) {
                    procurarCodigo("id_iteras",intent.getStringExtra("id_iteras"));
                }
            } else {
                Toast.makeText(getApplicationContext(), "Cancelado", Toast.LENGTH_LONG).show();
            }
        }else if(resultCode == RESULT_OK && requestCode==3) {
            ///////////////////ENTIDADE////////////////////
            id_entidade=intent.getStringExtra("id_entidade");
            // Resolved against listaEntidade, which only holds non-deleted algodoeira entities of
            // the company.
            entidade = Entidade.recuperaList(listaEntidade, id_entidade);
            setaEntidade();
        }else {
            // parseActivityResult returns null for request codes that are not its own, so
            // unrelated results end here with no effect. A non-null result with null contents
            // means the scan was canceled. Scanned text is matched against the Iteras QR codes.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null){
                if (result.getContents() == null) {
                    Toast.makeText(getApplicationContext(), "Cancelado", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Scaneado: " + result.getContents(), Toast.LENGTH_LONG).show();
                    procurarCodigo("QR Code",result.getContents());
                }
            }
        }
    }
    /**
     * Shows the entity's razsoc and reveals its title. A null entity, such as an id not found in
     * the list, leaves the previous text in place.
     */
    private void setaEntidade() {
        if(entidade!=null){
            String nome = "";
            String razaoSocial = entidade.getRazsoc();
            nome = razaoSocial;
            tvTituloEntidade.setVisibility(View.VISIBLE);
            tvEntidade.setText(nome);
        }
    }
    /**
     * Shows the plate description, or an empty string when it is null or empty. A null equipamento
     * leaves the view unchanged.
     */
    private void setaEquipamento() {
        if (equipamento != null) {
            String nome = "";
            if (equipamento.getDescrica_placa() != null && !equipamento.getDescrica_placa().equals("")) {
                nome = equipamento.getDescrica_placa();
            }
            tvTituloEquipamento.setVisibility(View.VISIBLE);
            tvEquipamento.setText(nome);
        }
    }
    /**
     * Looks up an item according to campo: "id_iteras" compares record ids, and any other value
     * compares QR codes, both against listaIterasTodos. The first match ends the search. A match
     * already linked to a header only produces a toast but still counts as found, so "not found"
     * appears only when nothing matches. For example, scanning content equal to an item's qrcode,
     * when that item's id_coliteras is null, stamps the item and saves it through updateIteras.
     */
    private void procurarCodigo(String campo,String valor) {
        Logcat.i("renviTo", tagClasse+" - procurarCodigo()");
        // Reuses the shared dialog only when it is not already visible.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.carregando));
            mProgressDialog.show();
        }
        boolean achou=false;
        Iteras iterasAchei=null;
        for(Iteras iteras:listaIterasTodos){
            if(campo.equals("id_iteras")){
                if(iteras.getId()!=null && !iteras.getId().isEmpty() && iteras.getId().equals(valor)){
                    if(iteras.getId_coliteras()!=null){
                        Toast.makeText(getApplicationContext(),"Fardo já está RECOLHIDO.",Toast.LENGTH_LONG).show();
                    }else {
                        iterasAchei = iteras;
                    }
                    achou = true;
                    break;
                }
            }else {
                if(iteras.getQrcode()!=null && !iteras.getQrcode().isEmpty() && iteras.getQrcode().equals(valor)){
                    if(iteras.getId_coliteras()!=null){
                        Toast.makeText(getApplicationContext(),"Fardo já está RECOLHIDO.",Toast.LENGTH_LONG).show();
                    }else {
                        iterasAchei = iteras;
                    }
                    achou = true;
                    break;
                }
            }
        }
        if(iterasAchei!=null){
            // Links the item to the current header. The capture buttons only start a scan when
            // coliteras has an id.
            iterasAchei.setId_coliteras(coliteras.getId());
            iterasAchei.setStatus("Recolhido");
            iterasAchei.setDatcolDate(data);
            // The Long date comes from the text in tvData, which for a loaded header is its stored
            // date string. DatcolDate gets the activity's creation time instead.
            iterasAchei.setDatcolLong(appGeral.dataStringToDate(tvData.getText().toString()).getTime());
            iterasAchei.setDatcolString(tvData.getText().toString());
            // Hour, minute and second come from the clock at the moment of the scan, separately
            // from the date.
            Calendar c = Calendar.getInstance();
            int hora = c.get(Calendar.HOUR_OF_DAY);
            int minuto = c.get(Calendar.MINUTE);
            int segundo = c.get(Calendar.SECOND);
            iterasAchei.setHorcol(hora);
            iterasAchei.setMincol(minuto);
            iterasAchei.setSegcol(segundo);
            iterasAchei.setNomusucol(appGeral.getUsuario_nome());
            // updateIteras dismisses the dialog and reloads the lists once the write finishes.
            updateIteras(iterasAchei);
        } else if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
        if(!achou){
            Logcat.i("renviTo", tagClasse+" - procurarCodigo() NAO ACHOU ");
            Toast.makeText(getApplicationContext(),"Não encontrado este QR Code/Código de barras.",Toast.LENGTH_LONG).show();
        }
    }
    /**
     * First step of the load chain. The query runs on a worker thread; fazAcesso and the next step
     * then run on the UI thread because they touch views. An exception closes the dialog and stops
     * the chain at this step.
     */
    private void recuperaAcesso(){
        Logcat.w("renviTo", tagClasse+" - recuperaAcesso()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    mListAcesso = queryBuscaAcesso();
                    runOnUiThread(() -> {
                        if (mListAcesso != null && mListAcesso.size() != 0) {
                            Logcat.w("renviTo", tagClasse+" - Acesso encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse+" - Acesso NÃO encontrada");
                        }
                        fazAcesso();
                        recuperaVariedade(appGeral.getId_empresa());
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaAcesso()\n\n"+e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }
    /**
     * Returns the non-deleted access rows for the current filial and user. If the query throws it
     * returns null, which fazAcesso treats like an empty list.
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", tagClasse+" - queryBuscaAcesso()  id_usuario: "+appGeral.getId_usuario());
        try {
            return   acessoBox.query(
                    Acesso_.id_filial.equal(appGeral.getId_filial())
                            .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                            .and(Acesso_.deleted.equal(false))
            ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse+" - queryBuscaAcesso() ERRO: " + e.getMessage());
            return null;
        }
    }
    /**
     * Sets save and delete visibility from the access rows. With no rows at all, both are shown.
     * Otherwise only rows carrying the fixed control id in the comparison count. For an existing
     * header, edicao decides save and exclusao decides delete. For a new header, inclusao decides
     * save and delete keeps its state. If rows exist but none has that id, both are hidden. With
     * several matching rows, the last one wins. For example, one matching row with edicao true and
     * exclusao false on an existing header shows save and hides delete.
     */
    private  void fazAcesso() {
        boolean existe=false;
        if(mListAcesso!=null && mListAcesso.size()>0){
            for(Acesso acesso:mListAcesso){
                if(acesso.getId_controleacesso()!=null && acesso.getId_controleacesso().equals("7F2592F2-8334-4E74-A1F1-B9F447BF87FB")){
                    if(id_coliteras!=null && !id_coliteras.isEmpty()){
                        if(acesso.isEdicao()==true){
                            exibir_menu_iteras_salvar=true;
                            if(menu_iteras_salvar!=null) menu_iteras_salvar.setVisible(true);
                        }else {
                            exibir_menu_iteras_salvar=false;
                            if(menu_iteras_salvar!=null) menu_iteras_salvar.setVisible(false);
                        }
                        if(acesso.isExclusao()==true){
                            exibir_menu_iteras_excluir=true;
                            if(menu_iteras_excluir!=null) menu_iteras_excluir.setVisible(true);
                        }else {
                            exibir_menu_iteras_excluir=false;
                            if(menu_iteras_excluir!=null) menu_iteras_excluir.setVisible(false);
                        }
                    }else {
                        if(acesso.isInclusao()==true){
                            exibir_menu_iteras_salvar=true;
                            if(menu_iteras_salvar!=null) menu_iteras_salvar.setVisible(true);
                        }else {
                            exibir_menu_iteras_salvar=false;
                            if(menu_iteras_salvar!=null) menu_iteras_salvar.setVisible(false);
                        }
                    }
                    existe=true;
                }
            }
            if(existe==false){
                exibir_menu_iteras_salvar=false;
                if(menu_iteras_salvar!=null) menu_iteras_salvar.setVisible(false);
                exibir_menu_iteras_excluir=false;
                if(menu_iteras_excluir!=null) menu_iteras_excluir.setVisible(false);
            }
        }else{
            exibir_menu_iteras_salvar=true;
            if(menu_iteras_salvar!=null) menu_iteras_salvar.setVisible(true);
            exibir_menu_iteras_excluir=true;
            if(menu_iteras_excluir!=null) menu_iteras_excluir.setVisible(true);
        }
    }
    /**
     * Second step: loads the company's non-deleted varieties, used later to decorate items, then
     * starts recuperaFuncionario.
     */
    private void recuperaVariedade(String id_empresa) {
        Logcat.w("renviTo", tagClasse+" - recuperaVariedade()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaVariedades = queryBuscaVariedade();
                    runOnUiThread(() -> {
                        if (listaVariedades != null && listaVariedades.size() != 0) {
                            Logcat.w("renviTo", tagClasse+" - Variedade encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse+" - Variedades NÃO encontradas");
                        }
                        recuperaFuncionario(appGeral.getId_empresa());
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaVariedade()\n\n"+e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }
    /**
     * The company comes from appGeral. Returns null if the query throws.
     */
    private List<Variedade> queryBuscaVariedade(){
        Logcat.w("renviTo", tagClasse+" - queryBuscaVariedade() ");
        try {
            return variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa()).and(Variedade_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse+" - queryBuscaVariedade() ERRO: " + e.getMessage());
            return null;
        }
    }
    /**
     * Third step: loads the filial's non-deleted employees for the spinner, then starts
     * recuperaFuncionario's successor, recuperaEntidade.
     */
    private void recuperaFuncionario(String id_empresa) {
        Logcat.w("renviTo", tagClasse+" - recuperaFuncionario()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaFuncionarios = queryBuscaFuncionario();
                    runOnUiThread(() -> {
                        if (listaFuncionarios != null && listaFuncionarios.size() != 0) {
                            Logcat.w("renviTo", tagClasse+" - Funcionario encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse+" - Funcionarios NÃO encontradas");
                        }
                        recuperaEntidade();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaFuncionario()\n\n"+e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }
    /**
     * Filtered by filial rather than company; finalizaRecuperacao builds the spinner from this
     * list.
     */
    private List<Funcionario> queryBuscaFuncionario(){
        Logcat.w("renviTo", tagClasse+" - queryBuscaFuncionario() ");
        try {
            return funcionarioBox.query(Funcionario_.id_filial.equal(appGeral.getId_filial()).and(Funcionario_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse+" - queryBuscaFuncionario() ERRO: " + e.getMessage());
            return null;
        }
    }
    /**
     * Fourth step: loads the destination entities, then starts recuperaQuadra unless the task
     * reports itself cancelled. On an exception this step only writes a log.
     */
    private void recuperaEntidade() {
        Logcat.w("renviTo", tagClasse+" - recuperaEntidade()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaEntidade = queryBuscaEntidade();
                    runOnUiThread(() -> {
                        if(!isCancelled()){
                            if (listaEntidade != null && listaEntidade.size() != 0) {
                                Logcat.w("renviTo", tagClasse+" - Entidade encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse+" - Entidades NÃO encontradas");
                            }
                            recuperaQuadra();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaEntidade()\n\n"+e.getMessage());
                }
                return null;
            }
        });
    }
    /**
     * Only non-deleted entities of the company that are flagged algodoeira. An entity picked in
     * the list screen is displayed only if it appears here.
     */
    private List<Entidade> queryBuscaEntidade(){
        Logcat.w("renviTo", tagClasse+" - queryBuscaEntidade(): ");
        try {
            return entidadeBox.query(
                    Entidade_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Entidade_.algodoeira.equal(true))
                            .and(Entidade_.deleted.equal(false))
            ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse+" - queryBuscaEntidade() ERRO: " + e.getMessage());
            return null;
        }
    }
    /**
     * Fifth step: loads the filial's quadras, then starts recuperaSafxqua.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo", tagClasse+" - recuperaQuadra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaQuadras = queryBuscaQuadra();
                    runOnUiThread(() -> {
                        if (listaQuadras != null && listaQuadras.size() != 0) {
                            Logcat.w("renviTo", tagClasse+" - Quadra encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse+" - Quadras NÃO encontradas");
                        }
                        recuperaSafxqua();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaQuadra()\n\n"+e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }
    /**
     * setaAdpterIteras matches these quadras to items by id_quadra.
     */
    private List<Quadra> queryBuscaQuadra(){
        Logcat.w("renviTo", tagClasse+" - queryBuscaQuadra() ");
        try {
            return quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial()).and(Quadra_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse+" - queryBuscaQuadra() ERRO: " + e.getMessage());
            return null;
        }
    }
    /**
     * Sixth step: loads the Safxqua rows of the current safra, then starts recuperaSafxquaxvar.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", tagClasse+" - recuperaSafxqua()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquas = queryBuscaSafxqua();
                    runOnUiThread(() -> {
                        if (listaSafxquas != null && listaSafxquas.size() != 0) {
                            Logcat.w("renviTo", tagClasse+" - Safxqua encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse+" - Safxquas NÃO encontradas");
                        }
                        recuperaSafxquaxvar();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaSafxqua()\n\n"+e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }
    private List<Safxqua> queryBuscaSafxqua(){
        Logcat.w("renviTo", tagClasse+" - queryBuscaSafxqua() ");
        try {
            return safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra()).and(Safxqua_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse+" - queryBuscaSafxqua() ERRO: " + e.getMessage());
            return null;
        }
    }
    /**
     * Seventh step: loads the Safxquaxvar rows of the current safra, then starts
     * recuperaColiteras.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", tagClasse+" - recuperaSafxquaxvar()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();
                    runOnUiThread(() -> {
                        if (listaSafxquaxvars != null && listaSafxquaxvars.size() != 0) {
                            Logcat.w("renviTo", tagClasse+" - Safxquaxvar encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse+" - Safxquaxvars NÃO encontradas");
                        }
                        recuperaColiteras();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaSafxquaxvar()\n\n"+e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }
    private List<Safxquaxvar> queryBuscaSafxquaxvar(){
        Logcat.w("renviTo", tagClasse+" - queryBuscaSafxquaxvar() ");
        try {
            return safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra()).and(Safxquaxvar_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse+" - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
            return null;
        }
    }
    /**
     * Eighth step: finds the header named by id_coliteras and keeps the first match in coliteras.
     * When none is found, coliteras keeps its current value, which is null on a fresh screen, and
     * the form later opens in new-header mode.
     */
    private void recuperaColiteras() {
        Logcat.w("renviTo", tagClasse+" - recuperaColiteras()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaColiteras = queryBuscaColiteras();
                    runOnUiThread(() -> {
                        if (listaColiteras != null && listaColiteras.size() != 0) {
                            Logcat.w("renviTo", tagClasse+" - Coliteras encontrada");
                            coliteras=listaColiteras.get(0);
                        } else {
                            Logcat.w("renviTo", tagClasse+" - Coliteras NÃO encontradas");
                        }
                        recuperaIteras();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaColiteras()\n\n"+e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }
    /**
     * With no id, skips the query and returns an empty list, so a new header triggers no lookup.
     * Deleted headers are excluded, so a soft-deleted id loads nothing.
     */
    private List<Coliteras> queryBuscaColiteras(){
        Logcat.w("renviTo", tagClasse+" - queryBuscaColiteras() ");
        try {
            if(id_coliteras!=null && !id_coliteras.isEmpty()){
                return coliterasBox.query(Coliteras_.id.equal(id_coliteras).and(Coliteras_.deleted.equal(false))).build().find();
            }else {
                return new ArrayList<Coliteras>();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse+" - queryBuscaColiteras() ERRO: " + e.getMessage());
            return null;
        }
    }
    /**
     * Ninth step: loads the items linked to the header, then starts recuperaIterasTodos.
     */
    private void recuperaIteras() {
        Logcat.w("renviTo", tagClasse+" - recuperaIteras()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaIteras = queryBuscaIteras();
                    runOnUiThread(() -> {
                        if (listaIteras != null && listaIteras.size() != 0) {
                            Logcat.w("renviTo", tagClasse+" - Iteras encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse+" - Iteras NÃO encontradas");
                        }
                        recuperaIterasTodos();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaIteras()\n\n"+e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }
    /**
     * Returns non-deleted items linked by id_coliteras. Without an id it returns an empty list, so
     * a new header starts with no items.
     */
    private List<Iteras> queryBuscaIteras(){
        Logcat.w("renviTo", tagClasse+" - queryBuscaIteras() ");
        try {
            if(id_coliteras!=null && !id_coliteras.isEmpty()){
                return iterasBox.query(Iteras_.id_coliteras.equal(id_coliteras).and(Iteras_.deleted.equal(false))).build().find();
            }else {
                return new ArrayList<Iteras>();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse+" - queryBuscaIteras() ERRO: " + e.getMessage());
            return null;
        }
    }
    /**
     * Tenth step: loads all non-deleted items of the safra into listaIterasTodos for scan lookups,
     * then starts recuperaColiterasTodos.
     */
    private void recuperaIterasTodos() {
        Logcat.w("renviTo", tagClasse+" - recuperaIteras()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaIterasTodos = queryBuscaIterasTodos();
                    runOnUiThread(() -> {
                        if (listaIteras != null && listaIteras.size() != 0) {
                            Logcat.w("renviTo", tagClasse+" - Iteras encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse+" - Iteras NÃO encontradas");
                        }
                        recuperaColiterasTodos();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaIteras()\n\n"+e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }
    /**
     * Safra-wide, so it includes items of any header or of none. procurarCodigo uses id_coliteras
     * to decide whether an item is still free.
     */
    private List<Iteras> queryBuscaIterasTodos(){
        Logcat.w("renviTo", tagClasse+" - queryBuscaIteras() ");
        try {
            return iterasBox.query(Iteras_.id_safra.equal(appGeral.getId_safra()).and(Iteras_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse+" - queryBuscaIteras() ERRO: " + e.getMessage());
            return null;
        }
    }
    /**
     * Eleventh step: loads the headers used for the next code, then starts recuperaUsuario.
     */
    private void recuperaColiterasTodos() {
        Logcat.w("renviTo", tagClasse+" - recuperaColiterasTodos()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaColiterasTodos = queryBuscaColiterasTodos();
                    runOnUiThread(() -> {
                        if (listaColiterasTodos != null && listaColiterasTodos.size() != 0) {
                            Logcat.w("renviTo", tagClasse+" - listaColiterasTodos encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse+" - listaColiterasTodos NÃO encontradas");
                        }
                        recuperaUsuario();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaIteras()\n\n"+e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }
    /**
     * When gercodrasusu is false, returns all non-deleted headers of the safra; when true, all
     * non-deleted headers of the user whatever the safra. finalizaRecuperacao derives the next
     * code from whichever set comes back. conxemp is non-null here because onCreate builds a
     * default when none was stored.
     */
    private List<Coliteras> queryBuscaColiterasTodos(){
        Logcat.w("renviTo", tagClasse+" - queryBuscaColiterasTodos() ");
        try {
            if(conxemp.isGercodrasusu()==false){
                return coliterasBox.query(Coliteras_.id_safra.equal(appGeral.getId_safra()).and(Coliteras_.deleted.equal(false))).build().find();
            }else {
                return coliterasBox.query(Coliteras_.id_usuario.equal(appGeral.getId_usuario()).and(Coliteras_.deleted.equal(false))).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse+" - queryBuscaIteras() ERRO: " + e.getMessage());
            return null;
        }
    }
    /**
     * Twelfth step: loads the filial's users into listaUsuarios, then starts recuperaEquipamento.
     */
    private void recuperaUsuario() {
        Logcat.w("renviTo", tagClasse+" - recuperaUsuario()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaUsuarios = queryBuscaUsuario();
                    runOnUiThread(() -> {
                        if (listaUsuarios != null && listaUsuarios.size() != 0) {
                            Logcat.w("renviTo", tagClasse+" - Usuario encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse+" - Usuarios NÃO encontradas");
                        }
                        recuperaEquipamento(appGeral.getId_empresa());
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaUsuario()\n\n"+e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }
    private List<Filialusuario> queryBuscaUsuario(){
        Logcat.w("renviTo", tagClasse+" - queryBuscaUsuario()  ");
        try {
            return filialusuarioBox.query(Filialusuario_.id_filial.equal(appGeral.getId_filial()).and(Filialusuario_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse+" - queryBuscaUsuario() ERRO: " + e.getMessage());
            return null;
        }
    }
    /**
     * Last query step: loads the filial's equipment, then hands control to finalizaRecuperacao.
     */
    private void recuperaEquipamento(String id_empresa) {
        Logcat.w("renviTo", tagClasse+" - recuperaEquipamento()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaEquipamentos = queryBuscaEquipamento();

                    runOnUiThread(() -> {
                        if (listaEquipamentos != null && listaEquipamentos.size() != 0) {
                            Logcat.w("renviTo", tagClasse+" - Equipamento encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse+" - Equipamentos NÃO encontradas");
                        }
                        finalizaRecuperacao();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaEquipamento()\n\n"+e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }
    /**
     * Both the equipment picker result and a loaded header's id_equipamento are resolved against
     * this list.
     */
    private List<Equipamento> queryBuscaEquipamento(){
        Logcat.w("renviTo", tagClasse+" - queryBuscaEquipamento() ");
        try {
            return equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial()).and(Equipamento_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse+" - queryBuscaEquipamento() ERRO: " + e.getMessage());
            return null;
        }
    }
    /**
     * On API 11 and above, tasks go to THREAD_POOL_EXECUTOR and may run in parallel instead of on
     * the serial default executor. The chain still runs in order, because each step is started
     * only from the previous step's callback.
     */
    private void runAsyncTask(AsyncTask<Void,Void,Void> task){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            task.execute(new Void[0]);
        }
    }
    /**
     * Same executor choice for tasks that return a String, handing the started task back to the
     * caller.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            return task.execute(new Void[0]);
        }
    }
    /**
     * Shortened reload used after a pause and after an item update: linked items first, then the
     * safra list, then the adapter is rebuilt. It relies on the quadra, safxqua and variety lists
     * from the first chain to decorate items.
     */
    private void recuperaIterasAfter() {
        Logcat.w("renviTo", tagClasse+" - recuperaIteras()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaIteras = queryBuscaIteras();
                    runOnUiThread(() -> {
                        if (listaIteras != null && listaIteras.size() != 0) {
                            Logcat.w("renviTo",tagClasse+" - Iteras encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse+" - Iteras NÃO encontradas");
                        }
                        recuperaIterasTodosAfter();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaIteras()\n\n"+e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }
    /**
     * Second half of the shortened reload. It ends in setaAdpterIteras instead of continuing the
     * chain.
     */
    private void recuperaIterasTodosAfter() {
        Logcat.w("renviTo", tagClasse+" - recuperaIteras()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaIterasTodos = queryBuscaIterasTodos();
                    runOnUiThread(() -> {
                        if (listaIteras != null && listaIteras.size() != 0) {
                            Logcat.w("renviTo", tagClasse+" - Iteras encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse+" - Iteras NÃO encontradas");
                        }
                        setaAdpterIteras();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaIteras()\n\n"+e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }
    /**
     * Closes the load chain. It fills the spinner and copies a loaded header into the form and
     * pickers, then closes the dialog. It leaves the screen if a write was just made. Otherwise it
     * either shows the linked items in read-only mode or prepares a new code in edit mode.
     */
    private void finalizaRecuperacao() {
        int i;
        if(listaFuncionarios!=null){
            // A blank employee with id "" is placed at index 0, so spinner positions match
            // listaFuncionarios indexes and position 0 means no employee.
            List<Funcionario> listaFuncionariosTemp=new ArrayList<Funcionario>();
            Funcionario funcionarioSelect=new Funcionario();
            funcionarioSelect.setId("");
            funcionarioSelect.setNome("");
            listaFuncionariosTemp.add(funcionarioSelect);
            listaFuncionariosTemp.addAll(listaFuncionarios);
            listaFuncionarios=listaFuncionariosTemp;
            FuncionarioSpAdapter objAdapterFuncionario = new FuncionarioSpAdapter(ColiterasActivity.this, listaFuncionarios);
            spFuncionario.setAdapter(objAdapterFuncionario);
        }
        // For a loaded header, its code, note and date string go into the fields. The equipment,
        // employee and entity it references are looked up in the lists from the chain.
        if(coliteras!=null){
            editCodigo.setText(coliteras.getCodigo());
            editObservacao.setText(coliteras.getObservacao());
            tvData.setText(coliteras.getDataString());
            if(listaEquipamentos!=null){
                if(coliteras.getId_equipamento()!=null){
                    equipamento = Equipamento.recuperaList(listaEquipamentos, coliteras.getId_equipamento());
                    id_equipamento=coliteras.getId_equipamento();
                    setaEquipamento();
                }
            }
            if(listaFuncionarios!=null){
                if(coliteras.getId_funcionario()!=null){
                    // The counter starts at the blank entry, so it matches the spinner position.
                    // For example, if the header's employee is the second loaded employee, the
                    // loop selects position 2. With no match, the spinner stays on position 0.
                    i=0;
                    for(Funcionario funcionario:listaFuncionarios){
                        if(funcionario.getId().equals(coliteras.getId_funcionario())){
                            spFuncionario.setSelection(i);
                            break;
                        }
                        i++;
                    }
                }
            }
            if(listaEntidade!=null){
                if(coliteras.getId_entidade_des()!=null){
                    entidade = Entidade.recuperaList(listaEntidade, coliteras.getId_entidade_des());
                    id_entidade=coliteras.getId_entidade_des();
                    setaEntidade();
                }
            }
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
        // When a write has set mInsercaoUpdate before this point, the screen closes once the form
        // is filled.
        if(mInsercaoUpdate==true){
            onBackPressed();
        }
        // The next code is the highest numeric code in listaColiterasTodos plus one, passed to
        // MyApp.leftPad with width 5 and '0'. Codes that MyApp.isNumber rejects are skipped. For
        // example, codes 7 and 12 give 12, so 13 is padded. With no headers the value is 1.
        int novoCodigo=0;
        if(coliteras!=null){
            setaAdpterIteras();
            // An existing header opens read-only, with the edit and delete items visible.
            editar(true);
        }else {
            // A new header opens with the form unlocked and save visible.
            editar(false);
            if(listaColiterasTodos!=null){
                for(Coliteras coliteras:listaColiterasTodos){
                    if(MyApp.isNumber(coliteras.getCodigo()) && Integer.parseInt(coliteras.getCodigo())>novoCodigo){
                        novoCodigo=Integer.parseInt(coliteras.getCodigo());
                    }
                }
            }
            editCodigo.setText(String.valueOf(MyApp.leftPad(String.valueOf(Integer.parseInt(String.valueOf(novoCodigo))+1),5,'0')));
        }
    }
    /**
     * true locks the code, note and employee fields, shows edit and delete, and hides save; false
     * does the reverse. Only the edit flag is stored. The save and delete flags set by fazAcesso
     * stay as they were, so a later onPrepareOptionsMenu can hide items shown here. The menu items
     * must already have been captured by onPrepareOptionsMenu.
     */
    private void editar(boolean diferencaEus) {
        editCodigo.setEnabled(!diferencaEus);
        editObservacao.setEnabled(!diferencaEus);
        spFuncionario.setEnabled(!diferencaEus);
        exibir_menu_iteras_editar=diferencaEus;
        menu_iteras_salvar.setVisible(!diferencaEus);
        menu_iteras_editar.setVisible(diferencaEus);
        menu_iteras_excluir.setVisible(diferencaEus);
    }
    /**
     * Decorates each linked item from the lists loaded by the chain: quadra and safxqua always,
     * and variety and Safxquaxvar only when id_safxquaxvar is set. It then builds a new adapter,
     * updates the count text and attaches the click handler. A null listaIteras becomes an empty
     * list, so the adapter and count still work.
     */
    private void setaAdpterIteras() {
        if(listaIteras==null) listaIteras=new ArrayList<Iteras>();
        if(listaIteras!=null){
            for(Iteras iteras:listaIteras){
                iteras.setQuadra(Quadra.recuperaList(listaQuadras,iteras.getId_quadra()));
                iteras.setSafxqua(Safxqua.recuperaList(listaSafxquas,iteras.getId_safxqua()));
                if(iteras.getId_safxquaxvar()!=null){
                    iteras.setVariedade(Variedade.recuperaList(listaVariedades,iteras.getId_variedade()));
                    iteras.setSafxquaxvar(Safxquaxvar.recuperaList(listaSafxquaxvars,iteras.getId_safxquaxvar()));
                }
            }
        }
        // Each call replaces the previous adapter with a new one built on listaIteras.
        adapterList = new IterasListAdapterResumido(getApplicationContext(), listaIteras,this);
        tvQtde.setText("Lista de fardos (total de itens: "+adapterList.lista.size()+")");
        recyclerview.setAdapter(adapterList);
        adapterList.notifyDataSetChanged();
        // Clicking an item opens FardoActivity for that item. The id and mostrar_excluir_coleta
        // are written both to preferences and to the Intent extras. Any exception in the handler
        // is swallowed.
        adapterList.SetOnItemClickListener(position -> {
            try{
                SharedPreferences sharedPreferences = getSharedPreferences("com.br.renvito",Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("id_iteras",adapterList.lista.get(position).getId());
                edit.putBoolean("mostrar_excluir_coleta",true);
                edit.apply();
                Intent i=new Intent(getApplicationContext(),FardoActivity.class);
                i.putExtra("id_iteras",adapterList.lista.get(position).getId());
                i.putExtra("mostrar_excluir_coleta",true);
                i.putExtra("automatico",false);
                startActivity(i);
            }catch (Exception e){
            }
        });
    }
    /**
     * Requires a non-empty code, then builds the header from the form, with id_coliteras deciding
     * between insert and update. Equipment is mandatory: without it, the dialog closes, an alert
     * is shown and nothing is written. The employee is set only when the selected entry has a
     * non-empty id, so choosing the blank entry leaves an existing employee id on the header.
     */
    private void salvar() {
        Logcat.i("renviTo", tagClasse+" - salvar()");
        if (editCodigo.getText() == null || editCodigo.getText().toString().equals("")) {
            editCodigo.setError(getResources().getString(R.string.campo_obrigatorio));
        }else {
            // A new dialog instance, titled for saving, replaces the shared one. Its cancel button
            // leaves the screen.
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
                Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
                onBackPressed();
            });
            mProgressDialog.show();
            boolean novo;
            if(id_coliteras==null || id_coliteras.equals("")){
                novo= true;
            }else {
                novo=false;
            }
            if(novo==true) {
                Logcat.i("renviTo", tagClasse + " - Novo - onClick");
                coliteras=new Coliteras();
            }
            coliteras.setCodigo(editCodigo.getText().toString());
            // CodigoInt holds the numeric value of the code text alongside it; for example "00013"
            // gives 13.
            coliteras.setCodigoInt(Integer.parseInt(editCodigo.getText().toString()));
            coliteras.setId_empresa(appGeral.getId_empresa());
            coliteras.setId_filial(appGeral.getId_filial());
            coliteras.setId_usuario(appGeral.getId_usuario());
            coliteras.setId_safra(appGeral.getId_safra());
            coliteras.setDataDate(data);
            // DataDate is the screen's creation time, while DataLong and DataString come from the
            // text shown in tvData.
            coliteras.setDataLong(appGeral.dataStringToDate(tvData.getText().toString()).getTime());
            coliteras.setDataString(tvData.getText().toString());
            // Hour, minute and second come from the clock at save time.
            Calendar c = Calendar.getInstance();
            int hora = c.get(Calendar.HOUR_OF_DAY);
            int minuto = c.get(Calendar.MINUTE);
            int segundo = c.get(Calendar.SECOND);
            coliteras.setHora(hora);
            coliteras.setMinuto(minuto);
            coliteras.setSegundo(segundo);
            coliteras.setObservacao(editObservacao.getText().toString());
            coliteras.setId_equipamento(id_equipamento);
            // Checked after the other fields are set; the return happens before any write and
            // before id_coliteras changes.
            if(coliteras.getId_equipamento() == null || coliteras.getId_equipamento().isEmpty()){
                mProgressDialog.dismiss();
                mostraAlerta(getText(R.string.frota_obrigatorio).toString());
                tvTituloEquipamento.requestFocus();
                return;
            }
            coliteras.setId_entidade_des(id_entidade);
            // Position 0 is the blank employee with id "", so it passes this check but fails the
            // id test below.
            if(spFuncionario.getSelectedItemPosition()>=0){
                if(listaFuncionarios.size()>0){
                    if(listaFuncionarios.get(spFuncionario.getSelectedItemPosition()).getId()!=null &&  !listaFuncionarios.get(spFuncionario.getSelectedItemPosition()).getId().isEmpty()){
                        coliteras.setId_funcionario(listaFuncionarios.get(spFuncionario.getSelectedItemPosition()).getId());
                    }
                }
            }
            // Ongoing synchronizations are cancelled and the boxes reopened before the write
            // starts.
            appGeral.cancelarTodasSincronizacoes();
            inicializaAzure();
            if(novo==true){
                addIteras();
            }else {
                updateColiteras();
            }
        }
    }
    /**
     * Inserts the header in the background. On the UI thread, coliteras takes the returned object.
     * A non-empty id is copied into id_coliteras, so later scans, onPause and later saves treat
     * the header as existing. An empty id shows the abort message.
     */
    private void addIteras() {
        Logcat.w("renviTo", tagClasse+" - addIteras() ");
        mInsercaoUpdate=true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Coliteras resultadoColiteras=addColiterasInTable(coliteras);

                    runOnUiThread(() -> {
                        coliteras=resultadoColiteras;
                        Logcat.w("renviTo",tagClasse+" - addIteras id "+coliteras.getId());
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                        if(coliteras.getId()!=null && !coliteras.getId().isEmpty()){
                            id_coliteras = coliteras.getId();
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
                        }else {
                            mostraAlertProblema(getResources().getString(R.string.atencao),getResources().getString(R.string.desculpe_operacao_abortada));
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse+" - addFilial ERRO " + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }
    /**
     * document() on the collection creates a reference with a generated id before anything is
     * sent, so the same id goes to Firestore and to the local box. set() runs asynchronously and
     * its listeners only log, so the local put does not wait for the server.
     */
    private Coliteras addColiterasInTable(Coliteras coliteras) {
        Logcat.w("renviTo", tagClasse+" - addColiterasInTable() ");
        DocumentReference novoColiteras = db.collection("coliteras").document();
        coliteras.setId(novoColiteras.getId());
        coliteras.setInseriu(true);
        novoColiteras.set(coliteras).addOnSuccessListener(documentReference -> Logcat.d("renviTo", "coliteras salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no coliteras ", e));
        coliterasBox.put(coliteras);
        return coliteras;
    }
    /**
     * Runs the update in the background, then locks the form again with editar(true). Failures are
     * logged and recorded with appGeral.gravarErro.
     */
    private void updateColiteras() {
        Logcat.w("renviTo", tagClasse+" - updateColiteras() ");
        mInsercaoUpdate=true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    updateColiterasInTable(coliteras);
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.atualizado_sucesso), Toast.LENGTH_SHORT).show();
                        editar(true);
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo",tagClasse+ " - updateColiteras ERRO " + e.getMessage());
                    appGeral.gravarErro(tagClasse+" - updateColiteras ERRO " + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }
    /**
     * Marks the header atualizou and overwrites the whole Firestore document whose id is the
     * header's id. It then stores the header locally without waiting for the server.
     */
    private void updateColiterasInTable(Coliteras coliteras) {
        Logcat.w("renviTo", tagClasse+" - updateColiterasInTable() ");
        coliteras.setAtualizou(true);
        db.collection("coliteras").document(coliteras.getId()).set(coliteras)
                .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "coliteras salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no coliteras ", e));
        coliterasBox.put(coliteras);
    }
    /**
     * Soft delete: deleted is set and the record goes through the normal update path, so queries
     * that filter on deleted false stop returning it. On success the screen closes.
     */
    private void deleteColiteras(Coliteras coliteras) {
        Logcat.w("renviTo", tagClasse+" - updateColiteras() ");
        mInsercaoUpdate=true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    coliteras.setDeleted(true);
                    updateColiterasInTable(coliteras);
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.excluido_sucesso), Toast.LENGTH_SHORT).show();
                        Logcat.i("renviTo","ColiterasActivityFardo excluida com sucesso!");
                        onBackPressed();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo",tagClasse+ " - updateColiteras ERRO " + e.getMessage());
                    appGeral.gravarErro(tagClasse+" - updateColiteras ERRO " + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }
    /**
     * Writes a stamped item in the background. Whether the write succeeds or throws,
     * recuperaIterasAfter reloads the linked and safra item lists so the list on screen matches
     * the box.
     */
    private void updateIteras(Iteras iteras) {
        Logcat.w("renviTo", tagClasse+" - updateIteras() ");
        mInsercaoUpdate=true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    updateIterasInTable(iteras);

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                        recuperaIterasAfter();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo",tagClasse+ " - updatePluviometro ERRO " + e.getMessage());
                    appGeral.gravarErro(tagClasse+" - updatePluviometro ERRO " + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                        recuperaIterasAfter();
                    });
                }
                return null;
            }
        });
    }
    /**
     * Same pattern as the header update, on the iteras collection: atualizou is set, the Firestore
     * document is overwritten and the local box is updated.
     */
    private void updateIterasInTable(Iteras iteras) {
        Logcat.w("renviTo", tagClasse+" - updateIterasInTable() ");
        iteras.setAtualizou(true);
        db.collection("iteras").document(iteras.getId()).set(iteras)
                .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "iteras salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no iteras ", e));
        iterasBox.put(iteras);
    }
    /**
     * Shows the shared dialog and starts the soft delete. The catch only sees errors raised while
     * starting the task; failures inside the background work are handled in deleteColiteras.
     */
    private void excluirColiteras(Coliteras coliteras) {
        Logcat.i("renviTo", tagClasse+" - excluirPluviometro(String key) ");
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.carregando));
            mProgressDialog.show();
        }
        try {
            deleteColiteras(coliteras);
        }catch (Exception e){
            mProgressDialog.hide();
            mostraAlerta(getResources().getString(R.string.erro_excluir)+"\n\n"+e.getMessage());
        }
    }
    /**
     * Confirmation dialog for deleting the header. The positive button deletes the coliteras held
     * at the time of the click.
     */
    private AlertDialog confirmDeleteIteras() {
        return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.coleta_fardos))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, whichButton) -> {
                    excluirColiteras(coliteras);
                    Logcat.i("renviTo", tagClasse+" - Excluir coliteras - final");
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, whichButton) -> dialog.dismiss())
                .create();
    }
    /**
     * Plain alert with the fixed attention title and an OK button that closes it.
     */
    private void mostraAlerta(String msg) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(msg);
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
        android.app.AlertDialog alerta = builder.create();
        alerta.show();
    }
    /**
     * Alert with an icon and a caller-supplied title. The message is parsed with Html.fromHtml, so
     * markup in it is rendered.
     */
    private void mostraAlertProblema(String title,String msg) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_alert_circle);
        builder.setTitle(title);
        builder.setMessage(Html.fromHtml(msg));
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
        android.app.AlertDialog alerta = builder.create();
        alerta.show();
    }

    /**
     * Refreshes the count label from the adapter's list. adapterList must already exist, which
     * setaAdpterIteras ensures.
     */
    @Override
    public void retornaQtde() {
        tvQtde.setText("Lista de fardos (total de itens: "+adapterList.lista.size()+")");
    }

    /**
     * Requests fine location permission, passing the caller's request code through to the
     * permission result.
     */
    private void startLocationPermissionRequest(int requestCode) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
    }
    /**
     * Reads Conxemp from the JSON stored under mConfxemp. A parse error is caught and logged,
     * leaving null, and onCreate builds defaults when null comes back.
     */
    private Conxemp conxempShared(){
        Logcat.w("renviTo", tagClasse+" - conxempShared()");
        Conxemp conxemp=null;
        try {
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sharedPreferences.getString("mConfxemp", "");
            conxemp = gson.fromJson(json, Conxemp.class);
        }catch (Exception e){
            Logcat.w("renviTo", tagClasse+" - conxempShared() Erro:"+e.getMessage());
        }
        return conxemp;
    }
}
