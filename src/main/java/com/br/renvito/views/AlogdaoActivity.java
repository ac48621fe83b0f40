/*
 * Records one cotton-plant inspection at the current sampling point. It captures plant height,
 * vegetative node and bud counts, reproductive node count, and a grid giving the state of
 * positions 1 to 5 on each reproductive node. onCreate restores session values from preferences
 * and starts a chain of background ObjectBox reads (sizes, preset values, the pest, then records
 * already saved here); each step starts the next from its UI callback, and finalizaRecuperacao
 * fills the fields and grid. Saving builds Visfin records from the fields and grid, soft-deletes
 * the loaded records one by one, then inserts the new ones one by one. The flat list myObjects,
 * laid out in six-cell node blocks, is shared by the grid adapter, the plus/minus buttons and
 * salvar.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ExpandableListAdapterPragaDinamico;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.entidade.Clapra;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Culxpra;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praga_;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Tamanho_;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Valpre_;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.GridObject;
import com.br.renvito.util.ObjectBox;
import com.google.common.reflect.TypeToken;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

/**
 * Implements OnQueryTextListener so the toolbar SearchView bound in onPrepareOptionsMenu sends its
 * text to the pest list filter through onQueryTextSubmit and onQueryTextChange.
 */
public class AlogdaoActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    private static final String tagClasse = "AlogdaoActivity";

    private final List<Praga> listaPragaDoencaGeral = new ArrayList<>();
    /**
     * Per-type pest lists read by setaQtdePraga and setaAdapter according to the checked type
     * radio; setaAdapter sorts each one in place with Collections.sort before building list items
     * from it.
     */
    private final List<Praga> listaPraga = new ArrayList<>();
    private final List<Praga> listDoenca = new ArrayList<>();
    private final List<Praga> listErva = new ArrayList<>();
    /**
     * Classes shown as radios for the current type, in display order; entry i - 1 belongs to radio
     * i in listaRadion, because radio 0 is the "all" option.
     */
    private final List<Clapra> listClapraAtual = new ArrayList<>();
    /**
     * Class radios in display order, index 0 being the "all" radio; refazVisualizacaoClasses keeps
     * it in step with listClapraAtual so the click listener can map a radio index to a class.
     */
    private final List<RadioButton> listaRadion = new ArrayList<>();
    private ExpandableListAdapterPragaDinamico ExpandableListAdapterPragaDinamico;
    private MyApp appGeral;
    /**
     * Result of queryBuscaPraga; element 0 supplies the toolbar title, and salvar copies its
     * description and forcal into every saved record.
     */
    private List<Praga> listaTodasPragas = new ArrayList<>();
    /**
     * Records already stored for this point, date, user and pest. When non-empty, a save
     * soft-deletes them first. addVisfinBD appends each new insert here, so a second save in the
     * same session also removes what the first one stored.
     */
    private List<Visfin> listaVisfin;
    private List<Culxpra> listaCulxpras;
    /**
     * Active, non-deleted sizes of this pest ordered by ordem; fields and node blocks are matched
     * to entries by a substring of their description.
     */
    private List<Tamanho> listaTamanho;
    /**
     * Preset values of this pest, ordered by ordem; salvar looks one up per grid cell by size id
     * and exact description. While it is null, addNo adds no node blocks.
     */
    private List<Valpre> listaValpre;
    /**
     * Records built by the latest salvar call; desencadeiaInsercoes inserts them in index order.
     */
    private List<Visfin> listaSalvar;
    private final List<Clapra> listClapra = new ArrayList<>();
    /**
     * Selected class filter used by setaAdapter; an empty string lets every pest of the current
     * type through.
     */
    private String id_clapro = "";
    private String id_cultura = "";
    private String id_safxqua;
    private String id_safxquaxvar;
    private String id_quadra;
    private String id_estagio;
    private String LatitudeAtual;
    private String LongitudeAtual;
    private RecyclerView recyclerview;
    /**
     * Current type name; setaFiltro also writes it to "ultimo_tipo", and a declined type switch
     * restores the radio from that key.
     */
    private String mTipoPause = "Praga";
    private Box<Visfin> visfinBox;
    private Box<Praga> pragaBox;
    private Box<Tamanho> tamanhoBox;
    private Box<Valpre> valpreBox;
    private MyCustomAdapterLegenda myAdapterLegenda;
    private FirebaseFirestore db;
    private boolean mTablet = false;
    /**
     * Shared by the load chain, the pest list and the save chain; several paths dismiss or hide it
     * and set it to null, so every use checks for null first.
     */
    private ProgressDialog mProgressDialog;

    private RadioGroup radioTipo;
    /**
     * Grid model in blocks of six: a node header whose name contains "Nó", then positions "1" to
     * "5". salvar walks it in steps of six and removeNo drops six cells at a time, so every change
     * must keep whole blocks.
     */
    private ArrayList<GridObject> myObjects;
    /**
     * Fixed legend entries, one per cell state 1 to 6, shown in a second grid so the user can see
     * which color means which stage.
     */
    private ArrayList<GridObject> myObjectsLegenda;
    private GridView gridView;
    private GridView gridView2;
    private MyCustomAdapter myAdapter;
    private TextView tvPonto, tvTipoLevantamento, tvLabelTipo;
    private LinearLayout lnTipo, lnQuapla;
    /**
     * tipo and quapla come from preferences and are copied into every record salvar builds.
     */
    private String tipo;
    private int quapla;

    /**
     * Records last built by salvar for the five numeric fields; each is a clone of the shared
     * template with its own size and value.
     */
    private Visfin visfinAltura;
    private Visfin visfinQuanosVegetativo;
    private Visfin visfinQuabotVegetativo;
    private Visfin visfinQuanoreprodutivo;
    private Visfin visfinQuanototal;
    /**
     * Twenty-four labels: four node headers, each followed by positions 1 to 5, the same six-cell
     * layout used by myObjects.
     */
    private String[] numbers = new String[]{"Nó 4", "1", "2", "3", "4", "5", "Nó 5", "1", "2", "3", "4", "5", "Nó 6", "1", "2", "3", "4", "5", "Nó 7", "1", "2", "3", "4", "5"};

    /**
     * Height and count inputs; grid code parses the counts with Integer.parseInt, and salvar
     * parses all of them with Double.parseDouble.
     */
    private EditText editAltura;
    private EditText editQuanoveg;
    private EditText editQuabotveg;
    private EditText editQuanorep;
    private EditText editQuanotot;

    private String nome_cultura;
    private String nome_quadra;
    private String setor;
    private String nome_variedade;
    /**
     * Pest id from preferences; every ObjectBox query in this class filters on it, and salvar
     * stores it on each record.
     */
    private String id_praga_algodao;
    private String id_variedade;
    /**
     * dataString and ponto identify the inspection date and sampling point; queryBuscaVisfin
     * filters on both, and salvar writes both into each record.
     */
    private String dataString;
    private int ponto;
    private GridLayout gridClasse;
    private String id_tamanho;
    private String id_valpre;
    private String nome_estagio;
    private String img_cultura;
    private String nome_tamanho;
    private String nome_valor;
    /**
     * Class id read only in salvar and copied into the saved records.
     */
    private String id_clapra;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        // The theme must be set before super.onCreate and setContentView so the inflated views use
        // it; a missing key means dark, and any value other than "escuro" selects the light theme.
        SharedPreferences sharedPreferencesGeral = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        if ( sharedPreferencesGeral.getString("temaLevantamento", "escuro").equals("escuro") ) {
            setTheme(R.style.modoEscuro);
        } else {
            setTheme(R.style.modoClaro);
        }
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler, so from here on uncaught exceptions on any
        // thread go to ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_algodao);

        Logcat.i("renviTo", tagClasse + " - onCreate");
        // Forces night mode on this activity's delegate whatever theme was chosen above.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        Toolbar toolbar = findViewById(R.id.toolbar);

        // Restores the orientation last stored in preferences; a missing key means portrait, and
        // any other value means landscape.
        if ( sharedPreferencesGeral.getString("ultima_orientacao", "PORTRAIT").equals("PORTRAIT") ) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setSupportActionBar(toolbar);
        if ( getSupportActionBar() != null ) {
            getSupportActionBar().setTitle(getResources().getString(R.string.praga_e_tamanho));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Up arrow handler: drops any progress dialog, then either asks for confirmation or
        // leaves.
        toolbar.setNavigationOnClickListener(v -> {

            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            if ( mProgressDialog != null ) {
                mProgressDialog.hide();
                mProgressDialog = null;
            }
            // Any adapter item with exibirSalvar set opens the "sair" confirmation instead of
            // leaving at once. With no adapter or no list, the screen closes directly.
            if ( ExpandableListAdapterPragaDinamico != null && ExpandableListAdapterPragaDinamico.lista != null ) if ( java9.util.stream.StreamSupport.stream(ExpandableListAdapterPragaDinamico.lista).filter(items -> items.exibirSalvar).collect(java9.util.stream.Collectors.toList()).size() > 0 ) {
                confirmacaoExistencia(0, "sair");
            } else {
                onBackPressed();
            }
            else {
                onBackPressed();
            }
        });

        appGeral = ((MyApp) getApplicationContext());

        // If the application object has lost any of its four session ids, all of them are reloaded
        // from preferences together with the user name and point distance; a missing key leaves
        // the id null and the distance at 20.
        if ( appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null ) {
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            SharedPreferences sharedPreferencesGeralApp = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_filial(sharedPreferencesGeralApp.getString("id_filial", null));
            appGeral.setUsuario_nome(sharedPreferencesGeralApp.getString("usuario_nome", null));
            appGeral.setId_safra(sharedPreferencesGeralApp.getString("id_safra", null));
            appGeral.setId_empresa(sharedPreferencesGeralApp.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPreferencesGeralApp.getString("id_usuario", null));
            MyApp.distancia_pontos = sharedPreferencesGeralApp.getInt("distancia_pontos", 20);
        }

        // Resets the shared pest list kept statically in MyApp each time this screen opens.
        MyApp.listaPraga = new ArrayList<>();
        // Uses the stored company config when it can be read; otherwise builds a default with
        // ponman false and distance 20 for the current company, so appGeral always ends up with a
        // non-null Conxemp.
        Conxemp conxemp = conxempShared();
        if ( conxemp == null ) {
            conxemp = new Conxemp();
            conxemp.setPonman(false);
            conxemp.setDistancia_pontos(20);
            conxemp.setId_empresa(appGeral.getId_empresa());
            appGeral.setConxemp(conxemp);
        } else {
            MyApp.distancia_pontos = conxemp.getDistancia_pontos();
            appGeral.setConxemp(conxemp);
        }

        // Session context written to preferences by earlier screens; ponto defaults to 1 and both
        // coordinates to "0", which salvar parses to 0.0.
        id_praga_algodao = sharedPreferencesGeral.getString("id_praga_algodao", "");
        id_quadra = sharedPreferencesGeral.getString("id_quadra",null);
        id_safxqua = sharedPreferencesGeral.getString("id_safxqua",null);
        id_safxquaxvar = sharedPreferencesGeral.getString("id_safxquaxvar",null);
        id_cultura = sharedPreferencesGeral.getString("id_cultura",null);
        nome_quadra = sharedPreferencesGeral.getString("nome_quadra",null);
        nome_cultura = sharedPreferencesGeral.getString("nome_cultura",null);
        id_variedade = sharedPreferencesGeral.getString("id_variedade", "" );
        nome_variedade = sharedPreferencesGeral.getString("nome_variedade",null);
        dataString = sharedPreferencesGeral.getString("dataString",null);
        ponto = sharedPreferencesGeral.getInt("ponto",1);
        LatitudeAtual = sharedPreferencesGeral.getString("latitude", "0");
        LongitudeAtual = sharedPreferencesGeral.getString("longitude", "0");
        id_estagio = sharedPreferencesGeral.getString("id_estagio", "");

        nome_estagio = sharedPreferencesGeral.getString("nome_variedade",null);
        tipo = sharedPreferencesGeral.getString("tipo",null);
        quapla = sharedPreferencesGeral.getInt("quapla",1);


        // Starts empty; finalizaRecuperacao fills it once the load chain ends, and the plus/minus
        // buttons change it later.
        myObjects = new ArrayList<>();

        gridView = (GridView) findViewById(R.id.gridView1);
        myAdapter = new MyCustomAdapter(this);
        gridView.setAdapter(myAdapter);

        // Tapping a cell cycles its state and redraws the grid.
        gridView.setOnItemClickListener((parent, v, position, id) -> {
            // Header cells, whose names contain "Nó", do not cycle; only position cells change.
            if(!myObjects.get(position).getName().contains("Nó")){
                int state = myObjects.get(position).getState();
                // Cycles 1→2→…→6→1, following the legend order Aus., Botão, Flor, Maçã, Cap.,
                // Abor. For example, a cell in state 4 (Maçã) becomes 5, and one in state 6 goes
                // back to 1.
                if (state == 6)
                    myObjects.get(position).setState(1);
                else
                    myObjects.get(position).setState(state +1);
                myAdapter.notifyDataSetChanged();
            }
        });

        myObjectsLegenda = new ArrayList<>();


        // Legend states 1 to 6 match the states salvar turns into preset values: 2 Botão, 3 Flor,
        // 4 Maçã, 5 Capulho, 6 Abortou, with 1 saving nothing.
        myObjectsLegenda.add(new GridObject(null, "Aus.", 1));
        myObjectsLegenda.add(new GridObject(null, "Botão", 2));
        myObjectsLegenda.add(new GridObject(null, "Flor", 3));
        myObjectsLegenda.add(new GridObject(null, "Maçã", 4));
        myObjectsLegenda.add(new GridObject(null, "Cap.", 5));
        myObjectsLegenda.add(new GridObject(null, "Abor.", 6));

        gridView2 = (GridView) findViewById(R.id.gridLegenda);
        myAdapterLegenda = new MyCustomAdapterLegenda(this);
        gridView2.setAdapter(myAdapterLegenda);

        Button btnMais = findViewById(R.id.btnMais);
        Button btnMenos = findViewById(R.id.btnMenos);

        editQuanorep = findViewById(R.id.editQuanorep);
        editAltura = findViewById(R.id.editAltura);
        editQuanotot   = findViewById(R.id.editQuanotot);
        editQuanoveg   = findViewById(R.id.editQuanoveg);
        editQuabotveg = findViewById(R.id.editQuabotveg);

        btnMais.setOnClickListener(view -> {
            // A reproductive node can only be added once the vegetative count is filled, because
            // addNo skips that many node sizes before adding blocks.
            if(!editQuanoveg.getText().toString().isEmpty()) {
                // An empty field counts as 0, so the first press writes 1; non-numeric text throws
                // NumberFormatException from parseInt.
                int aux = Integer.parseInt(editQuanorep.getText() != null && !editQuanorep.getText().toString().isEmpty() ? editQuanorep.getText().toString() : "0");
                aux = aux + 1;
                if (aux < 0) aux = 0;
                editQuanorep.setText(aux + "");

                // addNo appends the block for the new node, sorts the cells and recomputes the
                // total from the two counts.
                addNo();
            } else mostraAlertProblema("Qtde nó Vegetativo precisa estar preenchido!");
        });
        // An empty field is read as 1, so one press writes 0; the count never drops below 0.
        // removeNo still removes the last six cells whenever the grid is not empty.
        btnMenos.setOnClickListener(view -> {
            int aux = Integer.parseInt(editQuanorep.getText() != null && !editQuanorep.getText().toString().isEmpty() ? editQuanorep.getText().toString() : "1");
            aux = aux - 1;
            if (aux < 0) aux = 0;
            editQuanorep.setText(aux + "");
            removeNo();
        });

        // The boxes and the Firestore instance must exist before the load chain below runs its
        // queries.
        db = FirebaseFirestore.getInstance();
        visfinBox = ObjectBox.get().boxFor(Visfin.class);
        pragaBox = ObjectBox.get().boxFor(Praga.class);
        tamanhoBox = ObjectBox.get().boxFor(Tamanho.class);
        valpreBox = ObjectBox.get().boxFor(Valpre.class);

        // Starts the load chain tamanho → valpre → praga → visfin; each step starts only from the
        // previous step's UI callback, so finalizaRecuperacao can rely on all four lists being
        // assigned.
        recuperaTamanho(appGeral.getId_empresa());

    }


    /**
     * Switches the pest list to the type of the given radio id. Unless forced, it first looks for
     * items flagged exibirSalvar; if any exist, it only opens the confirmation dialog, whose "yes"
     * calls back with mForcarTroca true, and nothing changes in this pass.
     */
    private void setaFiltro(int mId, boolean mForcarTroca) {
        Logcat.i("renviTo", tagClasse + " - setaFiltro");
        SharedPreferences sharedPreferences = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        if ( !mForcarTroca ) {
            if ( ExpandableListAdapterPragaDinamico != null && ExpandableListAdapterPragaDinamico.lista != null ) if ( java9.util.stream.StreamSupport.stream(ExpandableListAdapterPragaDinamico.lista).filter(items -> items.exibirSalvar).collect(java9.util.stream.Collectors.toList()).size() > 0 ) {
                confirmacaoExistencia(mId, "troca");
            } else {
                mForcarTroca = true;
            }
        }

        if ( mForcarTroca ) {
            // Every type clears the class filter, rebuilds the class radios and pest list, and
            // stores the type as "ultimo_tipo" so a later declined switch can restore it.
            switch ( mId ) {
                case R.id.radioButtonDoenca:
                    mTipoPause = "Doença";
                    id_clapro = "";

                    refazVisualizacaoClasses(mTipoPause);
                    setaAdapter();
                    SharedPreferences.Editor editor2 = sharedPreferences.edit();
                    editor2.putString("ultimo_tipo", mTipoPause);
                    editor2.apply();
                    break;
                case R.id.radioButtonErva:
                    mTipoPause = "Erva daninha";
                    id_clapro = "";

                    refazVisualizacaoClasses(mTipoPause);
                    setaAdapter();
                    SharedPreferences.Editor editor3 = sharedPreferences.edit();
                    editor3.putString("ultimo_tipo", mTipoPause);
                    editor3.apply();
                    break;
                case R.id.radioButtonPraga:
                    mTipoPause = "Praga";
                    id_clapro = "";

                    refazVisualizacaoClasses(mTipoPause);
                    setaAdapter();
                    SharedPreferences.Editor editor4 = sharedPreferences.edit();
                    editor4.putString("ultimo_tipo", mTipoPause);
                    editor4.apply();
                    break;
            }
        }
    }

    /**
     * Hides and drops the progress dialog so no window stays attached while paused; the save chain
     * creates a new one if it needs it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", tagClasse + " - onPause()");

        try {
            if ( mProgressDialog != null ) {
                mProgressDialog.hide();
                mProgressDialog = null;
            }

        } catch ( Exception e ) {
            Logcat.i("renviTo", tagClasse + " - onPause() Erro:" + e.getMessage());
        }
    }

    /**
     * Same dialog cleanup as onPause, with any exception only logged so destruction is never
     * interrupted.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", tagClasse + " - onDestroy()");

        try {
            if ( mProgressDialog != null ) {
                mProgressDialog.hide();
                mProgressDialog = null;
            }

        } catch ( Exception e ) {
            Logcat.i("renviTo", tagClasse + " - onDestroy() Erro:" + e.getMessage());

        }

    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        // Inflar menu; isso adiciona itens à barra de ação, se estiver presente.
        getMenuInflater().inflate(R.menu.menu_alogdao, menu);
        return true;
    }

    /**
     * Runs before each menu display, so the SearchView hint and listener are bound again every
     * time; a missing item or action view is caught and only logged.
     */
    @Override
    public boolean onPrepareOptionsMenu( Menu menu ) {
        Logcat.i("renviTo", tagClasse + " - onPrepareOptionsMenu(Menu menu) ");
        super.onPrepareOptionsMenu(menu);
        try {
            SearchView searchView = (SearchView) menu.findItem(R.id.menu_praga_search).getActionView();
            searchView.setQueryHint(getResources().getString(R.string.nome_praga));
            searchView.setOnQueryTextListener(this);
        } catch ( Exception e ) {
            Logcat.i("renviTo", tagClasse + " - onPrepareOptionsMenu - erro: " + e.getMessage());
        }

        return true;
    }


    /**
     * Only the save item triggers work. Returning true for every id marks all items handled, which
     * is why the Up arrow is served by the toolbar navigation listener set in onCreate.
     */
    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());

        if (item.getItemId() ==  R.id.menu_algodao_salvar) {
            salvar();
        }

        return true;
    }

    /**
     * Submitting filters the pest list with the query, and an empty query filters with an empty
     * string. Any exception, including one from a null adapter, is recorded through gravarErro
     * instead of crashing.
     */
    @Override
    public boolean onQueryTextSubmit( String query ) {
        Logcat.i("renviTo", tagClasse + " - onQueryTextSubmit(String query) ");
        try {
            if ( TextUtils.isEmpty(query) ) {

                ExpandableListAdapterPragaDinamico.getFilter().filter("");
            } else {
                ExpandableListAdapterPragaDinamico.getFilter().filter(query);

            }
        } catch ( Exception e ) {
            if ( appGeral != null ) appGeral.gravarErro("AlogdaoActivity - onQueryTextSubmit() - erro:\n" + e.getMessage());
        }
        return true;
    }

    /**
     * Same filtering on every keystroke, so the list narrows as the user types without waiting for
     * submit.
     */
    @Override
    public boolean onQueryTextChange( String newText ) {
        Logcat.i("renviTo", tagClasse + " - onQueryTextChange(String newText) ");
        try {
            if ( TextUtils.isEmpty(newText) ) {
                ExpandableListAdapterPragaDinamico.getFilter().filter("");
            } else {
                ExpandableListAdapterPragaDinamico.getFilter().filter(newText);

            }
        } catch ( Exception e ) {
            if ( appGeral != null ) appGeral.gravarErro("AlogdaoActivity - onQueryTextChange() - erro:\n" + e.getMessage());
        }
        return true;
    }


    /**
     * Marks the tutorial as shown in preferences before starting it, then runs three steps in
     * order over the type radios, the class grid and the pest list, each dismissed by touch.
     */
    public void setarShowCaseView() {
        SharedPreferences sharedPreferencesGeral = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferencesGeral.edit();
        editor.putBoolean("showcase_selecao_praga", true);
        editor.apply();

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(50);
        config.setShape(new RectangleShape(900, 80));
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this);

        sequence.setConfig(config);
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(radioTipo).setShape(new RectangleShape(150, 100)).setContentText("Aqui em cima há um filtro, pra você escolher o tipo.").setDismissText("► Pressione aqui para seguir").setDismissOnTouch(true).setMaskColour(Color.argb(220, 46, 125, 50)).build());
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(gridClasse).setShape(new RectangleShape(150, 100)).setContentText("Logo mais na sequência há a classe. Também é um filtro. Isso pode ser personalizado através do nosso portal (criar, editar as classes e as pragas dela).").setDismissText("► Pressione aqui para seguir").setDismissOnTouch(true).setMaskColour(Color.argb(220, 46, 125, 50)).build());
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(recyclerview).setShape(new RectangleShape(150, 100)).setContentText("Abaixo, as pragas de acordo com o filtro. Basta pressionar em cima. Caso esteja faltando alguma, entre em contato conosco!").setDismissText("► Pressione aqui para finalizar").setDismissOnTouch(true).setMaskColour(Color.argb(220, 46, 125, 50)).build());
        sequence.start();
    }



    /**
     * Adapter for the node grid. It reads the myObjects field on every call, so it follows the
     * field even after the list is replaced, and each rebuild in this class sets a new instance.
     */
    private class MyCustomAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;//Layout Inflater

        MyCustomAdapter( Context context ) {
            mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return myObjects.size();//Retorna o tamanho da lista com GridObjects
        }

        /**
         * Returns the position itself, not the GridObject; click handling indexes myObjects
         * directly.
         */
        public Object getItem( int position ) {
            return position;
        }

        public long getItemId( int position ) {
            return position;
        }

        /**
         * Binds one cell: recycles convertView with its ViewHolder, sets the cell name and colors
         * it by state.
         */
        public View getView( int position, View convertView, ViewGroup parent ) {
            GridObject curText = myObjects.get(position);
            // ViewHolder irá buscar o text.
            ViewHolder holder;
            //convertir a view e manter o layout na propiedade.
            if ( convertView == null ) {
                // Inflated without a parent, so layout parameters from the item layout's root are
                // not applied.
                convertView = mInflater.inflate(R.layout.list_item_icon_text, null);
                holder = new ViewHolder();

                // Instancia o text
                holder.text = (TextView) convertView.findViewById(R.id.text);
                // guarda o holder na view
                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextView.
                holder = (ViewHolder) convertView.getTag();
            }
            //atualiza o text
            holder.text.setText(curText.getName());

            // State 1 is black with white text, 2 light accent, 3 white with black text, 4 dark
            // primary, 5 blue, 6 red. Headers are created in state 1 and never cycled, so they
            // always show black.
            if (curText.getState() == 1) {
                holder.text.setBackgroundColor(getResources().getColor(R.color.colorPreto));
                holder.text.setTextColor(getResources().getColor(R.color.colorBranco));
            } else if (curText.getState() == 2) {
                holder.text.setBackgroundColor(getResources().getColor(R.color.colorAccentClaro));
                holder.text.setTextColor(getResources().getColor(R.color.colorPreto));
            } else if (curText.getState() == 3) {
                holder.text.setBackgroundColor(getResources().getColor(R.color.colorBranco));
                holder.text.setTextColor(getResources().getColor(R.color.colorPreto));
            } else if (curText.getState() == 4) {
                holder.text.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            } else if (curText.getState() == 5) {
                holder.text.setBackgroundColor(getResources().getColor(R.color.colorAzul));
            }else if (curText.getState() == 6) {
                holder.text.setBackgroundColor(getResources().getColor(R.color.colorVermelho));
            }
            return convertView;
        }

        class ViewHolder {
            TextView text;
        }

    }

    /**
     * Same binding as the node grid, fed from the six fixed legend entries so each label shows the
     * background its state gets in the grid.
     */
    private class MyCustomAdapterLegenda extends BaseAdapter {

        private final LayoutInflater mInflater;//Layout Inflater

        MyCustomAdapterLegenda( Context context ) {
            mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return myObjectsLegenda.size();//Retorna o tamanho da lista com GridObjects
        }

        public Object getItem( int position ) {
            return position;
        }

        public long getItemId( int position ) {
            return position;
        }

        public View getView( int position, View convertView, ViewGroup parent ) {
            GridObject curText = myObjectsLegenda.get(position);
            // ViewHolder irá buscar o text.
            ViewHolder holder;
            //convertir a view e manter o layout na propiedade.
            if ( convertView == null ) {
                convertView = mInflater.inflate(R.layout.list_item_icon_text, null);
                holder = new ViewHolder();

                // Instancia o text
                holder.text = (TextView) convertView.findViewById(R.id.text);
                // guarda o holder na view
                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextView.
                holder = (ViewHolder) convertView.getTag();
            }
            //atualiza o text
            holder.text.setText(curText.getName());

            if (curText.getState() == 1) {
                holder.text.setBackgroundColor(getResources().getColor(R.color.colorPreto));
                holder.text.setTextColor(getResources().getColor(R.color.colorBranco));
            } else if (curText.getState() == 2) {
                holder.text.setBackgroundColor(getResources().getColor(R.color.colorAccentClaro));
            } else if (curText.getState() == 3) {
                holder.text.setBackgroundColor(getResources().getColor(R.color.colorBranco));
            } else if (curText.getState() == 4) {
                holder.text.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            } else if (curText.getState() == 5) {
                holder.text.setBackgroundColor(getResources().getColor(R.color.colorAzul));
            }else if (curText.getState() == 6) {
                holder.text.setBackgroundColor(getResources().getColor(R.color.colorVermelho));
            }
            return convertView;
        }

        class ViewHolder {
            TextView text;
        }

    }

    /**
     * First load step: reads sizes off the UI thread, then on the UI thread continues with
     * recuperaValpre unless the task was cancelled or the activity destroyed. The query turns
     * failures into null, so the chain still continues with a null list.
     */
    private void recuperaTamanho(String id_empresa) {
        Logcat.w("renviTo", tagClasse + " - recuperaTamanho()");

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground( Void... aVoid ) {
                try {
                    listaTamanho = queryBuscaTamanho(id_empresa);

                    // The continuation is posted to the UI thread because the next steps touch
                    // views and start further tasks from there.
                    runOnUiThread(() -> {
                        if ( !isCancelled() ) {
                            if ( isDestroyed() ) return;
                        } else {
                            return;
                        }

                        if ( listaTamanho != null && listaTamanho.size() != 0 ) {
                            Logcat.w("renviTo", tagClasse + " - Tamanho encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Tamanhos NÃO encontradas");
                        }

                         recuperaValpre(id_empresa);

                    });

                } catch ( Exception e ) {

                    appGeral.gravarErro(tagClasse + " Erro no recuperaTamanho()\n\n" + e.getMessage());
                    // The error cleanup is posted only while the activity still exists, and the
                    // chain does not continue after an exception.
                    if ( !isDestroyed() )
                        runOnUiThread(() -> {
                            Logcat.w("renviTo", tagClasse + " - Erro no recuperaTamanho()\n\n" + e.getMessage());
                            if ( mProgressDialog != null && mProgressDialog.isShowing() ) mProgressDialog.dismiss();
                        });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * ObjectBox query for sizes of id_praga_algodao that are active and not deleted, ordered
     * ascending by ordem; any exception is logged and returned as null.
     */
    private List<Tamanho> queryBuscaTamanho(String id_empresa) {
        Logcat.w("renviTo", tagClasse + " - queryBuscaTamanho() - id_empresa: " + id_empresa);
        try {
            QueryBuilder<Tamanho> query = tamanhoBox.query(Tamanho_.id_praga.equal(id_praga_algodao).and(Tamanho_.deleted.equal(false)).and(Tamanho_.ativo.equal(true)));

            query.order(Tamanho_.ordem);

            return query.build().find();


        } catch ( Exception e ) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaTamanho() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Second load step, same pattern as recuperaTamanho: loads preset values, then starts
     * recuperaPraga on the UI thread.
     */
    private void recuperaValpre(String id_empresa) {
        Logcat.w("renviTo", tagClasse + " - recuperaValpre()");

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground( Void... aVoid ) {
                try {
                    listaValpre = queryBuscaValpre(id_empresa);

                    runOnUiThread(() -> {
                        if ( !isCancelled() ) {
                            if ( isDestroyed() ) return;
                        } else {
                            return;
                        }

                        if ( listaValpre != null && listaValpre.size() != 0 ) {
                            Logcat.w("renviTo", tagClasse + " - Valpre encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Valpres NÃO encontradas");
                        }

                       recuperaPraga(id_empresa);

                    });

                } catch ( Exception e ) {

                    appGeral.gravarErro(tagClasse + " Erro no recuperaValpre()\n\n" + e.getMessage());
                    if ( !isDestroyed() )
                        runOnUiThread(() -> {
                            Logcat.w("renviTo", tagClasse + " - Erro no recuperaValpre()\n\n" + e.getMessage());
                            if ( mProgressDialog != null && mProgressDialog.isShowing() ) mProgressDialog.dismiss();
                        });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Preset values of this pest that are active and not deleted, ordered by ordem; null on
     * exception.
     */
    private List<Valpre> queryBuscaValpre(String id_empresa) {
        Logcat.w("renviTo", tagClasse + " - queryBuscaValpre() - id_empresa: " + id_empresa);
        try {
            QueryBuilder<Valpre> query = valpreBox.query(Valpre_.id_praga.equal(id_praga_algodao).and(Valpre_.deleted.equal(false)).and(Valpre_.ativo.equal(true)));

            query.order(Valpre_.ordem);

            return query.build().find();


        } catch ( Exception e ) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaValpre() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Third load step: loads the pest record, then starts recuperaVisfin on the UI thread.
     */
    private void recuperaPraga(String id_empresa) {
        Logcat.w("renviTo", tagClasse + " - recuperaList()");

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground( Void... aVoid ) {
                try {
                    listaTodasPragas = queryBuscaPraga(id_empresa);

                    runOnUiThread(() -> {
                        if ( !isCancelled() ) {
                            if ( isDestroyed() ) return;
                        } else {
                            return;
                        }

                        if ( listaTodasPragas != null && listaTodasPragas.size() != 0 ) {
                            Logcat.w("renviTo", tagClasse + " - Praga encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Pragas NÃO encontradas");
                        }

                        recuperaVisfin();

                    });

                } catch ( Exception e ) {

                    appGeral.gravarErro(tagClasse + " Erro no recuperaPraga()\n\n" + e.getMessage());
                    if ( !isDestroyed() )
                        runOnUiThread(() -> {
                            Logcat.w("renviTo", tagClasse + " - Erro no recuperaPraga()\n\n" + e.getMessage());
                            if ( mProgressDialog != null && mProgressDialog.isShowing() ) mProgressDialog.dismiss();
                        });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);

    }

    /**
     * Matches the pest by its own id rather than by a foreign key, plus active and not deleted;
     * callers use only element 0.
     */
    private List<Praga> queryBuscaPraga(String id_empresa) {
        Logcat.w("renviTo", tagClasse + " - queryBuscaPraga() - id_empresa: " + id_empresa);

        try {
            QueryBuilder<Praga> query = pragaBox.query(Praga_.id.equal(id_praga_algodao).and(Praga_.deleted.equal(false)).and(Praga_.ativo.equal(true)));


            return query.build().find();

        } catch ( Exception e ) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaPraga() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Last load step. Its UI callback checks only for cancellation before calling
     * finalizaRecuperacao; on exception it dismisses any showing progress dialog.
     */
    private void recuperaVisfin() {
        Logcat.w("renviTo", tagClasse + " - recuperaVisfin()");

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground( Void... aVoid ) {
                try {
                    listaVisfin = queryBuscaVisfin();

                    runOnUiThread(() -> {
                        if ( !isCancelled() ) {
                            if ( listaVisfin != null && listaVisfin.size() != 0 ) {
                                Logcat.w("renviTo", tagClasse + " - Visfin encontrada");

                            } else {
                                Logcat.w("renviTo", tagClasse + " - Visfin NÃO encontradas");
                            }

                            finalizaRecuperacao();
                        }
                    });

                } catch ( Exception e ) {
                    runOnUiThread(() -> {
                        if ( mProgressDialog != null && mProgressDialog.isShowing() ) mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Scopes existing records to the most specific plot key available: id_safxquaxvar when set,
     * otherwise id_safxqua, otherwise no query and an empty list. Both queries also require the
     * session date, current user, this pest, this point and deleted false, and sort by idbox.
     */
    private List<Visfin> queryBuscaVisfin() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() ");

        try {
            QueryBuilder<Visfin> query;
            if ( id_safxquaxvar != null && !id_safxquaxvar.isEmpty() ) {

                Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() - id_safxquaxvar: " + id_safxquaxvar);
                query = visfinBox.query(Visfin_.id_safxquaxvar.equal(id_safxquaxvar).and(Visfin_.dataString.equal(dataString)).and(Visfin_.id_usuario.equal(appGeral.getId_usuario())).and(Visfin_.id_praga.equal( id_praga_algodao)).and(Visfin_.ponto.equal(ponto)).and(Visfin_.deleted.equal(false)));


                query.order(Visfin_.idbox);


                return query.build().find();

            } else if ( id_safxqua != null && !id_safxqua.isEmpty() ) {
                Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() - id_safxqua: " + id_safxqua);


                query = visfinBox.query(Visfin_.id_safxqua.equal(id_safxqua).and(Visfin_.dataString.equal(dataString)).and(Visfin_.id_usuario.equal(appGeral.getId_usuario())).and(Visfin_.id_praga.equal( id_praga_algodao)).and(Visfin_.ponto.equal(ponto)).and(Visfin_.deleted.equal(false)));
                query.order(Visfin_.idbox);
                return query.build().find();

            } else {


                return new ArrayList<Visfin>();
            }
        } catch ( Exception e ) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * From Honeycomb on, tasks run on the shared thread pool and may run in parallel. The load and
     * save chains stay ordered because each task starts the next only from its UI callback.
     */
    @SuppressLint( "NewApi" )
    private void runAsyncTask( AsyncTask<Void, Void, Void> asyncTask ) {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            asyncTask.execute(new Void[0]);
        }
    }

    /**
     * Puts loaded data on screen: the pest name as title, the numeric fields and the node grid,
     * taken from this point's records or, when there are none, from the plot-wide records in
     * MyApp.todasVistoriasQuadra.
     */
    private void finalizaRecuperacao() {
        Logcat.i("renviTo", tagClasse + " - finalizaRecuperacao() ");

        if(listaTodasPragas != null && listaTodasPragas.size() > 0 && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(listaTodasPragas.get(0).getDescricao());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        // Records already saved for this point take priority; the else branch falls back to the
        // plot-wide list.
        if(listaVisfin != null && listaVisfin.size() > 0) {
            Logcat.i("renviTo", tagClasse + " - listaVisfin > 0 ");

            // Attaches the Tamanho object to records that carry only its id, copying its
            // description and ordem, so the grid code below can compare y.getTamanho().getId().
            for (Visfin x : listaVisfin) {
                if(x.getTamanho() == null && x.getId_tamanho() != null && !x.getId_tamanho().isEmpty()){
                    if(listaTamanho != null) {
                        Tamanho tam = Tamanho.recuperaList(listaTamanho, x.getId_tamanho());
                        x.setTamanho(tam);
                        x.setNome_tamanho(tam.getDescricao());
                        x.setOrdem_tamanho(tam.getOrdem());
                    }
                }
            }

            // Each field takes the first size whose description contains a fixed text, then the
            // first record with that size id supplies the value.
            List<Tamanho> listaAltura = java9.util.stream.StreamSupport.stream(listaTamanho).filter(x -> x.getDescricao().contains("Altura")).collect(java9.util.stream.Collectors.toList());
            if(listaAltura.size() > 0){
                List<Visfin> listaVisfinAltura = java9.util.stream.StreamSupport.stream(listaVisfin).filter(x -> x.getId_tamanho() != null && x.getId_tamanho().equals(listaAltura.get(0).getId())).collect(java9.util.stream.Collectors.toList());
                if(listaVisfinAltura.size() > 0){
                    // The double is shown as an integer by removing ".0": valor 12.0 prints as
                    // "12.0" and becomes "12".
                    editAltura.setText(String.valueOf(listaVisfinAltura.get(0).getValor()).replace(",", ".").replace(".0", "").replace(".0", ""));
                }
            }

            List<Tamanho> listaQtde = java9.util.stream.StreamSupport.stream(listaTamanho).filter(x -> x.getDescricao().contains("Qtde Nós Vegetativo")).collect(java9.util.stream.Collectors.toList());
            if(listaQtde.size() > 0){
                List<Visfin> listaVisfinAltura = java9.util.stream.StreamSupport.stream(listaVisfin).filter(x -> x.getId_tamanho() != null && x.getId_tamanho().equals(listaQtde.get(0).getId())).collect(java9.util.stream.Collectors.toList());
                if(listaVisfinAltura.size() > 0){
                    editQuanoveg.setText(String.valueOf(listaVisfinAltura.get(0).getValor()).replace(",", ".").replace(".0", "").replace(".0", ""));
                }
            }

            List<Tamanho> listaBot = java9.util.stream.StreamSupport.stream(listaTamanho).filter(x -> x.getDescricao().contains("Qtde Botões Vegetativo")).collect(java9.util.stream.Collectors.toList());
            if(listaBot.size() > 0){
                List<Visfin> listaVisfinBot = java9.util.stream.StreamSupport.stream(listaVisfin).filter(x -> x.getId_tamanho() != null && x.getId_tamanho().equals(listaBot.get(0).getId())).collect(java9.util.stream.Collectors.toList());
                if(listaVisfinBot.size() > 0){
                    editQuabotveg.setText(String.valueOf(listaVisfinBot.get(0).getValor()).replace(",", ".").replace(".0", "").replace(".0", ""));
                }
            }

            List<Tamanho> listaNo = java9.util.stream.StreamSupport.stream(listaTamanho).filter(x -> x.getDescricao().contains("Qtde Nós Reprodutivo")).collect(java9.util.stream.Collectors.toList());
            if(listaNo.size() > 0){
                List<Visfin> listaVisfinNo = java9.util.stream.StreamSupport.stream(listaVisfin).filter(x -> x.getId_tamanho() != null && x.getId_tamanho().equals(listaNo.get(0).getId())).collect(java9.util.stream.Collectors.toList());
                if(listaVisfinNo.size() > 0){
                    editQuanorep.setText(String.valueOf(listaVisfinNo.get(0).getValor()).replace(",", ".").replace(".0", "").replace(".0", ""));
                }
            }

            List<Tamanho> listaTotal = java9.util.stream.StreamSupport.stream(listaTamanho).filter(x -> x.getDescricao().contains("Qtde Nós Total")).collect(java9.util.stream.Collectors.toList());
            if(listaTotal.size() > 0){
                List<Visfin> listaVisfinTotal = java9.util.stream.StreamSupport.stream(listaVisfin).filter(x -> x.getId_tamanho() != null && x.getId_tamanho().equals(listaTotal.get(0).getId())).collect(java9.util.stream.Collectors.toList());
                if(listaVisfinTotal.size() > 0){
                    editQuanotot.setText(String.valueOf(listaVisfinTotal.get(0).getValor()).replace(",", ".").replace(".0", "").replace(".0", ""));
                }
            }

            // Node sizes are those whose description contains "Nó " with a trailing space, which
            // leaves out the "Qtde Nós ..." count sizes, since "Nós" has an "s" after "Nó".
            List<Tamanho> listaAux = java9.util.stream.StreamSupport.stream(listaTamanho).filter(x -> x.getDescricao().contains("Nó ")).collect(java9.util.stream.Collectors.toList());

            // countNo counts every node size; contadortotal counts only those past the vegetative
            // count. With vegetative 3 and reproductive 2, sizes 1 to 3 are skipped, sizes 4 and 5
            // get blocks, and size 6 reaches the break.
            int countNo = 1;
            int contadortotal = 1;
            for (Tamanho x : listaAux) {

                // While the vegetative field is empty the whole condition is false, so no node
                // blocks are added in this branch.
                if(!editQuanoveg.getText().toString().isEmpty() && countNo > Integer.parseInt(editQuanoveg.getText().toString().isEmpty() ? "0" : editQuanoveg.getText().toString().replace(",", ".").replace(".0", "").replace(".0", ""))){
                    // An empty reproductive field, or having counted as many nodes as it holds,
                    // ends the loop.
                    if (editQuanorep.getText().toString().isEmpty() || contadortotal > Integer.parseInt(editQuanorep.getText().toString().replace(",", ".").replace(".0", ""))) break;

                    // A node size already in the grid is not added again, but it still counts
                    // toward contadortotal.
                    if(java9.util.stream.StreamSupport.stream(myObjects).filter(y -> y.getTamanho() != null && y.getTamanho().getId() != null && y.getTamanho().getId().equals(x.getId())).collect(java9.util.stream.Collectors.toList()).size() == 0){
                        myObjects.add(new GridObject(x, x.getDescricao(), 1));

                        // This node's stored records; they match only if the attachment loop above
                        // set their Tamanho.
                        List<Visfin> listaAux1 = java9.util.stream.StreamSupport.stream(listaVisfin).filter(y -> y.getTamanho() != null && y.getTamanho().getId().equals(x.getId())).collect(java9.util.stream.Collectors.toList());

                        if(listaAux1.size() > 0) {
                            // For each position n from 1 to 5, the first record whose nome_valor
                            // contains "Pos n" sets the state by the label it also holds: Botão 2,
                            // Flor 3, Maçã 4, Capulho 5, Abortou 6, any other label 3. With no
                            // record the cell stays 1; for example "Pos 2 - Maçã" makes cell 2
                            // state 4.
                            for (int i = 1; i <= 5; i++) {

                                int finalI = i;
                                List<Visfin> listaAux2 = java9.util.stream.StreamSupport.stream(listaAux1).filter(y -> y.getNome_valor().contains("Pos " + finalI)).collect(java9.util.stream.Collectors.toList());

                                if (listaAux2.size() > 0) {
                                    if (listaAux2.get(0).getNome_valor().contains("Botão")) {
                                        myObjects.add(new GridObject(x, String.valueOf(i), 2));
                                    } else if (listaAux2.get(0).getNome_valor().contains("Flor")) {
                                        myObjects.add(new GridObject(x, String.valueOf(i), 3));
                                    } else if (listaAux2.get(0).getNome_valor().contains("Maçã")) {
                                        myObjects.add(new GridObject(x, String.valueOf(i), 4));
                                    } else if (listaAux2.get(0).getNome_valor().contains("Capulho")) {
                                        myObjects.add(new GridObject(x, String.valueOf(i), 5));
                                    } else if (listaAux2.get(0).getNome_valor().contains("Abortou")) {
                                        myObjects.add(new GridObject(x, String.valueOf(i), 6));
                                    } else {
                                        myObjects.add(new GridObject(x, String.valueOf(i), 3));
                                    }
                                } else {
                                    myObjects.add(new GridObject(x, String.valueOf(i), 1));
                                }
                            }
                        } else {
                            // A node without stored records gets five blank cells in state 1.
                            myObjects.add(new GridObject(x, String.valueOf(1), 1));
                            myObjects.add(new GridObject(x, String.valueOf(2), 1));
                            myObjects.add(new GridObject(x, String.valueOf(3), 1));
                            myObjects.add(new GridObject(x, String.valueOf(4), 1));
                            myObjects.add(new GridObject(x, String.valueOf(5), 1));
                        }

                    }
                contadortotal = contadortotal +1;
                }
                countNo = countNo + 1;
            }

            // A new adapter makes the grid redraw from the rebuilt myObjects.
            myAdapter = new MyCustomAdapter(this);
            gridView.setAdapter(myAdapter);

        } else {
            // Prefills the counts from the plot's other records; without any, the fields and grid
            // stay empty.
            if (MyApp.todasVistoriasQuadra != null && MyApp.todasVistoriasQuadra.size() > 0) {
                // Height is not prefilled in this branch; only the four count fields are.
                List<Tamanho> listaQtde = java9.util.stream.StreamSupport.stream(listaTamanho).filter(x -> x.getDescricao().contains("Qtde Nós Vegetativo")).collect(java9.util.stream.Collectors.toList());
                if (listaQtde.size() > 0) {
                    List<Visfin> listaVisfinAltura = java9.util.stream.StreamSupport.stream(MyApp.todasVistoriasQuadra).filter(x -> x.getId_tamanho() != null && x.getId_tamanho().equals(listaQtde.get(0).getId())).collect(java9.util.stream.Collectors.toList());
                    if (listaVisfinAltura.size() > 0) {
                        editQuanoveg.setText(String.valueOf(listaVisfinAltura.get(0).getValor()).replace(",", ".").replace(".0", "").replace(".0", ""));
                    }
                }

                List<Tamanho> listaBot = java9.util.stream.StreamSupport.stream(listaTamanho).filter(x -> x.getDescricao().contains("Qtde Botões Vegetativo")).collect(java9.util.stream.Collectors.toList());
                if (listaBot.size() > 0) {
                    List<Visfin> listaVisfinBot = java9.util.stream.StreamSupport.stream(MyApp.todasVistoriasQuadra).filter(x -> x.getId_tamanho() != null && x.getId_tamanho().equals(listaBot.get(0).getId())).collect(java9.util.stream.Collectors.toList());
                    if (listaVisfinBot.size() > 0) {
                        editQuabotveg.setText(String.valueOf(listaVisfinBot.get(0).getValor()).replace(",", ".").replace(".0", "").replace(".0", ""));
                    }
                }

                List<Tamanho> listaNo = java9.util.stream.StreamSupport.stream(listaTamanho).filter(x -> x.getDescricao().contains("Qtde Nós Reprodutivo")).collect(java9.util.stream.Collectors.toList());
                if (listaNo.size() > 0) {
                    List<Visfin> listaVisfinNo = java9.util.stream.StreamSupport.stream(MyApp.todasVistoriasQuadra).filter(x -> x.getId_tamanho() != null && x.getId_tamanho().equals(listaNo.get(0).getId())).collect(java9.util.stream.Collectors.toList());
                    if (listaVisfinNo.size() > 0) {
                        editQuanorep.setText(String.valueOf(listaVisfinNo.get(0).getValor()).replace(",", ".").replace(".0", "").replace(".0", ""));
                    }
                }

                List<Tamanho> listaTotal = java9.util.stream.StreamSupport.stream(listaTamanho).filter(x -> x.getDescricao().contains("Qtde Nós Total")).collect(java9.util.stream.Collectors.toList());
                if (listaTotal.size() > 0) {
                    List<Visfin> listaVisfinTotal = java9.util.stream.StreamSupport.stream(MyApp.todasVistoriasQuadra).filter(x -> x.getId_tamanho() != null && x.getId_tamanho().equals(listaTotal.get(0).getId())).collect(java9.util.stream.Collectors.toList());
                    if (listaVisfinTotal.size() > 0) {
                        editQuanotot.setText(String.valueOf(listaVisfinTotal.get(0).getValor()).replace(",", ".").replace(".0", "").replace(".0", ""));
                    }
                }

                // The node sizes are sorted by ordem again here, and the loop below follows the
                // same skip and count rules as above but only when preset values are loaded,
                // leaving all cells in state 1.
                List<Tamanho> listaAux = java9.util.stream.StreamSupport.stream(listaTamanho).filter(x -> x.getDescricao().contains("Nó ")).sorted(java9.util.Comparators.comparing(Tamanho::getOrdem)).collect(java9.util.stream.Collectors.toList());

                if (listaValpre != null) {
                    int countNo = 1;
                    int contadortotal = 1;
                    for (Tamanho x : listaAux) {

                        // Here an empty vegetative field counts as 0, so node sizes are used from
                        // the first one on.
                        if(countNo > Integer.parseInt(editQuanoveg.getText().toString().isEmpty() ? "0" : editQuanoveg.getText().toString())) {
                            if (contadortotal > Integer.parseInt(editQuanorep.getText().toString().isEmpty() ? "0" : editQuanorep.getText().toString())) break;

                            if(java9.util.stream.StreamSupport.stream(myObjects).filter(y -> y.getTamanho() != null && y.getTamanho().getId() != null && y.getTamanho().getId().equals(x.getId())).collect(java9.util.stream.Collectors.toList()).size() == 0){
                                myObjects.add(new GridObject(x, x.getDescricao(), 1));

                                myObjects.add(new GridObject(x, String.valueOf(1), 1));
                                myObjects.add(new GridObject(x, String.valueOf(2), 1));
                                myObjects.add(new GridObject(x, String.valueOf(3), 1));
                                myObjects.add(new GridObject(x, String.valueOf(4), 1));
                                myObjects.add(new GridObject(x, String.valueOf(5), 1));
                            }

                            contadortotal = contadortotal + 1;
                        }
                        countNo = countNo + 1;
                    }
                }
                myAdapter = new MyCustomAdapter(this);
                gridView.setAdapter(myAdapter);
            }
        }
        // Dismisses any progress dialog still showing once the screen is filled.
        if ( mProgressDialog != null && mProgressDialog.isShowing() ) mProgressDialog.dismiss();
    }



    /**
     * Rebuilds the class radios for a type, then the pest list. The radios sit in a GridLayout,
     * not a RadioGroup, so the shared listener below enforces single selection itself.
     */
    private void refazVisualizacaoClasses( String mTipo ) {
        Logcat.i("renviTo", tagClasse + " - refazVisualizacaoClasses(String mTipo)) - " + mTipo);

        gridClasse.removeAllViews();
        listaRadion.clear();

        // Finds the clicked radio by its text, checks it and unchecks the rest; if two texts are
        // equal, the last match wins. Index 0 clears id_clapro, and index i selects
        // listClapraAtual.get(i - 1).
        final View.OnClickListener radio_listener = v -> {
            Logcat.i("renviTo", tagClasse + " - ciclou sem erro no RADION");
            int idz = 0;
            for (int i = 0; i < listaRadion.size(); i++) {

                if ( listaRadion.get(i) != null && listaRadion.get(i).getText().equals(((RadioButton) v).getText()) ) {
                    listaRadion.get(i).setChecked(true);
                    idz = i;
                } else listaRadion.get(i).setChecked(false);
            }

            if ( idz != 0 ) {
                id_clapro = listClapraAtual.get(idz - 1).getId();
                Logcat.i("renviTo", tagClasse + " - id_clapro = " + id_clapro);
            } else {
                id_clapro = "";
                Logcat.i("renviTo", tagClasse + " - id_clapro vazio");
            }

            setaAdapter();
        };

        // pegar as cores do tema atual
        TypedValue typedValue = new TypedValue();
        // Text and accent colors come from the current theme's attributes, so the radios follow
        // the dark or light theme chosen in onCreate.
        Resources.Theme theme = this.getTheme();
        theme.resolveAttribute(R.attr.textSecundarioColor, typedValue, true);
        int colorTextoSecundario = typedValue.data;
        theme.resolveAttribute(R.attr.colorAccent, typedValue, true);
        int colorAccent = typedValue.data;

        AppCompatRadioButton radionButtonTodos = new AppCompatRadioButton(this);
        // Id 0 marks the "all" radio, which starts checked. Class radios get ids i + 1 from their
        // index in listClapra, but the listener resolves selection by text, not by id.
        radionButtonTodos.setId(0);
        radionButtonTodos.setText(getString(R.string.todas));
        radionButtonTodos.setChecked(true);
        radionButtonTodos.setTextColor(colorTextoSecundario);
        radionButtonTodos.setOnClickListener(radio_listener);
        radionButtonTodos.setPadding(10, 10, 10, 10);

        listaRadion.add(radionButtonTodos);
        gridClasse.addView(radionButtonTodos);

        // Sorting by Clapra's own ordering fixes the radio order and therefore the index mapping
        // the listener depends on.
        java.util.Collections.sort(listClapra);
        listClapraAtual.clear();

        for (int i = 0; i < listClapra.size(); i++) {

            // Only classes whose tipo equals the chosen type become radios; a class with a null
            // tipo never does.
            if(mTipo.equals("Praga")) {
                if (listClapra.get(i).getTipo() != null && listClapra.get(i).getTipo().equals("Praga")) {

                    AppCompatRadioButton radioButtonTemp = new AppCompatRadioButton(this);
                    radioButtonTemp.setId(i + 1);
                    radioButtonTemp.setText(listClapra.get(i).getDescricao());
                    radioButtonTemp.setTextColor(colorTextoSecundario);
                    // Tint lists exist from Lollipop on; only pest classes get the accent tint and
                    // highlight.
                    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
                        radioButtonTemp.setButtonTintList(ColorStateList.valueOf(colorAccent));
                    }
                    radioButtonTemp.setHighlightColor(colorAccent);
                    radioButtonTemp.setOnClickListener(radio_listener);
                    radioButtonTemp.setPadding(10, 15, 10, 15);

                    // Half of the grid's current width; before the grid is laid out, getWidth()
                    // returns 0 and so does this width.
                    radioButtonTemp.setWidth((int) (gridClasse.getWidth() * 0.5));
                    listaRadion.add(radioButtonTemp);
                    gridClasse.addView(radioButtonTemp);
                    listClapraAtual.add(listClapra.get(i));
                }
            } else if(mTipo.equals("Doença")){
                if (listClapra.get(i).getTipo() != null && listClapra.get(i).getTipo().equals("Doença")) {

                    AppCompatRadioButton radioButtonTemp = new AppCompatRadioButton(this);
                    radioButtonTemp.setId(i + 1);
                    radioButtonTemp.setText(listClapra.get(i).getDescricao());
                    radioButtonTemp.setTextColor(colorTextoSecundario);
                    radioButtonTemp.setOnClickListener(radio_listener);
                    radioButtonTemp.setPadding(10, 15, 10, 15);

                    radioButtonTemp.setWidth((int) (gridClasse.getWidth() * 0.5));
                    listaRadion.add(radioButtonTemp);
                    gridClasse.addView(radioButtonTemp);
                    listClapraAtual.add(listClapra.get(i));
                }
            } else {
                // Weeds are compared case-insensitively on both sides, unlike the other two types.
                if (mTipo.toUpperCase().equals("Erva daninha".toUpperCase()) && listClapra.get(i).getTipo() != null && listClapra.get(i).getTipo().toUpperCase().equals("Erva daninha".toUpperCase())) {

                    AppCompatRadioButton radioButtonTemp = new AppCompatRadioButton(this);
                    radioButtonTemp.setId(i + 1);
                    radioButtonTemp.setText(listClapra.get(i).getDescricao());
                    radioButtonTemp.setTextColor(colorTextoSecundario);
                    radioButtonTemp.setOnClickListener(radio_listener);
                    radioButtonTemp.setPadding(10, 15, 10, 15);

                    radioButtonTemp.setWidth((int) (gridClasse.getWidth() * 0.5));
                    listaRadion.add(radioButtonTemp);
                    gridClasse.addView(radioButtonTemp);
                    listClapraAtual.add(listClapra.get(i));
                }
            }
        }

        setaAdapter();

    }

    /**
     * Refreshes counts and record links, then builds one header item per pest of the checked type,
     * keeping all pests when id_clapro is empty and otherwise only pests of that class. Item
     * clicks open PragdetActivity with the pest id.
     */
    private void setaAdapter() {
        Logcat.i("renviTo", tagClasse + " - setaAdapter() id_clapro " + id_clapro);
        // Must run before items are built, because it attaches the visfin records the child items
        // carry.
        setaQtdePraga();


        if ( mProgressDialog != null && mProgressDialog.isShowing() ) mProgressDialog.dismiss();

        List<ExpandableListAdapterPragaDinamico.Item> list = new ArrayList<>();


        // The checked type radio decides which of the three lists is used; any other id builds no
        // items.
        switch ( radioTipo.getCheckedRadioButtonId() ) {
            case R.id.radioButtonDoenca:

                java.util.Collections.sort(listDoenca);
                for (Praga praga : listDoenca) {

                    // filtrar as pragas de acordo com a classe escolhida
                    if ( id_clapro.equals("") || id_clapro.equals(praga.getId_clapra()) ) {
                        String titulo = praga.getDescricao();
                        String id_praga = praga.getId();

                        ExpandableListAdapterPragaDinamico.Item item = new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.HEADER, titulo, "", id_praga, "", 1, praga, null, null);
                        item.invisibleChildren = new ArrayList<>();
                        try {

                            // Child precedence: one child per size when postam is set and at least
                            // one size exists, else one preset-value child when valpre is set,
                            // else one plain child.
                            if ( praga.isPostam() && ( praga.getTamanhoList() != null && praga.getTamanhoList().size() > 0 ) ) {

                                for (Tamanho tamanho : praga.getTamanhoList()) {
                                    item.filhos = 1;
                                    item.invisibleChildren.add(new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.CHILD, praga.getDescricao(), tamanho.getDescricao(), praga.getId(), tamanho.getId(), 0, praga, tamanho, null));
                                }

                            } else if ( praga.isValpre() ) {

                                item.filhos = 1;
                                item.invisibleChildren.add(new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.CHILD_VALPRE, praga.getDescricao(), "", praga.getId(), "", 0, praga, null, praga.visfin));

                            } else {

                                item.filhos = 1;
                                item.invisibleChildren.add(new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.CHILD_ONLY, praga.getDescricao(), "", praga.getId(), "", 0, praga, null, praga.visfin));

                            }

                        } catch ( Exception e ) {
                            // A failure while building children is recorded with the pest id; the
                            // header is still added, with whatever children were built.
                            if ( appGeral != null ) {
                                appGeral.gravarErro("AlogdaoActivity - " + "getTamanho praga\n" + "Praga ID:\n" + praga.getId() + "\n" + e.getMessage());
                            }
                        }
                        list.add(item);
                    }
                }

                break;
            case R.id.radioButtonErva:

                java.util.Collections.sort(listErva);
                for (Praga praga : listErva) {

                    // filtrar as pragas de acordo com a classe escolhida
                    if ( id_clapro.equals("") || id_clapro.equals(praga.getId_clapra()) ) {

                        String titulo = praga.getDescricao();
                        String id_praga = praga.getId();

                        ExpandableListAdapterPragaDinamico.Item item = new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.HEADER, titulo, "", id_praga, "", 1, praga, null, null);
                        item.invisibleChildren = new ArrayList<>();
                        try {

                            if ( praga.isPostam() && ( praga.getTamanhoList() != null && praga.getTamanhoList().size() > 0 ) ) {

                                for (Tamanho tamanho : praga.getTamanhoList()) {
                                    item.filhos = 1;
                                    item.invisibleChildren.add(new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.CHILD, praga.getDescricao(), tamanho.getDescricao(), praga.getId(), tamanho.getId(), 0, praga, tamanho, null));
                                }

                            } else if ( praga.isValpre() ) {

                                item.filhos = 1;
                                item.invisibleChildren.add(new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.CHILD_VALPRE, praga.getDescricao(), "", praga.getId(), "", 0, praga, null, praga.visfin));

                            } else {

                                item.filhos = 1;
                                item.invisibleChildren.add(new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.CHILD_ONLY, praga.getDescricao(), "", praga.getId(), "", 0, praga, null, praga.visfin));

                            }

                        } catch ( Exception e ) {
                            if ( appGeral != null ) {
                                appGeral.gravarErro("AlogdaoActivity - " + "getTamanho praga\n" + "Praga ID:\n" + praga.getId() + "\n" + e.getMessage());
                            }
                        }
                        list.add(item);
                    }
                }

                break;
            case R.id.radioButtonPraga:
                java.util.Collections.sort(listaPraga);
                for (Praga praga : listaPraga) {

                    Logcat.i("renviTo", tagClasse + " - praga id " + praga.getId() + " id_clapra " + praga.getId_clapra());
                    // filtrar as pragas de acordo com a classe escolhida
                    if ( id_clapro.equals("") || id_clapro.equals(praga.getId_clapra()) ) {

                        String titulo = praga.getDescricao();
                        String id_praga = praga.getId();


                        ExpandableListAdapterPragaDinamico.Item item = new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.HEADER, titulo, "", id_praga, "", 1, praga, null, null);
                        item.invisibleChildren = new ArrayList<>();
                        try {

                            if ( praga.isPostam() && ( praga.getTamanhoList() != null && praga.getTamanhoList().size() > 0 ) ) {

                                for (Tamanho tamanho : praga.getTamanhoList()) {
                                    item.filhos = 1;
                                    // Only pest-type size children receive the size's linked
                                    // visfin; size children of the other two types get null there.
                                    item.invisibleChildren.add(new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.CHILD, praga.getDescricao(), tamanho.getDescricao(), praga.getId(), tamanho.getId(), 0, praga, tamanho, tamanho.visfin));
                                }

                            } else if ( praga.isValpre() ) {

                                item.filhos = 1;
                                item.invisibleChildren.add(new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.CHILD_VALPRE, praga.getDescricao(), "", praga.getId(), "", 0, praga, null, praga.visfin));

                            } else {

                                item.filhos = 1;
                                item.invisibleChildren.add(new ExpandableListAdapterPragaDinamico.Item(ExpandableListAdapterPragaDinamico.CHILD_ONLY, praga.getDescricao(), "", praga.getId(), "", 0, praga, null, praga.visfin));

                            }

                        } catch ( Exception e ) {
                            if ( appGeral != null ) {
                                appGeral.gravarErro("AlogdaoActivity - " + "getTamanho praga\n" + "Praga ID:\n" + praga.getId() + "\n" + e.getMessage());
                            }
                        }
                        list.add(item);
                    }
                }

                break;
        }

        getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        recyclerview.setAdapter(ExpandableListAdapterPragaDinamico);
        // Logs the touched item's pest and size for tracing and dismisses any showing progress
        // dialog; a bad position is caught and recorded.
        recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(this, i1 -> {
            Logcat.i("renviTo", tagClasse + " - click adapter ");
            try {
                if ( mProgressDialog != null && mProgressDialog.isShowing() ) {
                    mProgressDialog.dismiss();
                }
                Logcat.w("renviTo", "Clicou na praga: " + ExpandableListAdapterPragaDinamico.lista.get(i1).nome_praga + ", ID praga: " + ExpandableListAdapterPragaDinamico.lista.get(i1).id_praga + " - Filhos: " + ExpandableListAdapterPragaDinamico.lista.get(i1).filhos + " - nome tamanho: " + ExpandableListAdapterPragaDinamico.lista.get(i1).nome_tamanho + " -  key tamanho: " + ExpandableListAdapterPragaDinamico.lista.get(i1).id_tamanho);
            } catch ( Exception e ) {
                Log.e("renviTo", tagClasse + " - Erro no clic da lista, posicao: " + i1 + " erro: " + e.getMessage());
                appGeral.gravarErro(tagClasse + " - Erro no clic da lista, posicao: " + i1 + " erro: " + e.getMessage());
            }
        }));

        // Opening a pest passes its id to PragdetActivity.
        ExpandableListAdapterPragaDinamico.SetOnItemClickListener(item_id -> {

            Logcat.w("renviTo", "onItemClick -  Praga ID " + item_id);
            Intent intent = new Intent(getApplication(), PragdetActivity.class);
            intent.putExtra("id_praga", item_id);
            startActivity(intent);


        });

        // The progress dialog is hidden and dropped once the list is in place.
        if ( mProgressDialog != null ) {
            mProgressDialog.hide();
            mProgressDialog = null;
        }

    }


    /**
     * Raises counters on the pest objects and links them to records of the current point. In all
     * four lists, qtdeGeral rises by one when the pest id is among the stored used ids; in
     * listaPraga, qtde also rises for pests in MyApp.listaPragaEncontradas. Values are added to
     * existing counts, not reset.
     */
    private void setaQtdePraga() {
        Logcat.i("renviTo", tagClasse + " - setaQtdePraga()");
        int count = 0;
        // count follows the loop position, so get(count) is the current element x.
        for (Praga x : (listaTodasPragas != null ? listaTodasPragas : new ArrayList<Praga>())) {

            // The id list is read and parsed from preferences again for every pest; a null result
            // adds nothing.
            List<String> listaIds = getlistIdPragasUsadas();
            if (listaIds != null) {
                for (String id : listaIds) {
                    if (id.equals(x.getId())) {
                        listaTodasPragas.get(count).setQtdeGeral(listaTodasPragas.get(count).getQtdeGeral() + 1);
                        break;
                    }
                }
            }

            count = count + 1;
        }

        int count2 = 0;
        for (Praga x : (listaPraga != null ? listaPraga : new ArrayList<Praga>())) {
            for (Praga y : MyApp.listaPragaEncontradas) {
                if (y.getId() != null && y.getId().equals(x.getId())) {
                    listaPraga.get(count2).setQtde(listaPraga.get(count2).getQtde() + 1);
                    break;
                }
            }

            List<String> listaIds = getlistIdPragasUsadas();
            if (listaIds != null) {
                for (String id : listaIds) {
                    if (id.equals(x.getId())) {
                        listaPraga.get(count2).setQtdeGeral(listaPraga.get(count2).getQtdeGeral() + 1);
                        break;
                    }
                }
            }

            // Links records from MyApp.listVisfinPontoAtual_app that belong to this pest. A pest
            // with a size list gets, per size, the first record with that size id; otherwise one
            // with a preset list gets the first record flagged valpre; otherwise the pest gets its
            // first record. Anything without a match keeps its previous link.
            if(MyApp.listVisfinPontoAtual_app != null && MyApp.listVisfinPontoAtual_app.size() > 0) {
                List<Visfin> listaAux = java9.util.stream.StreamSupport.stream(MyApp.listVisfinPontoAtual_app).filter(y -> y.getId_praga() != null && y.getId_praga().equals(x.getId())).collect(java9.util.stream.Collectors.toList());
                if(listaAux.size() > 0) {
                    if(x.getTamanhoList() != null) {
                        for (Tamanho t: x.getTamanhoList()) {
                            // The filter runs twice, once for isPresent and once for get, both
                            // taking the first match in list order.
                            if (java9.util.stream.StreamSupport.stream(listaAux).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(t.getId())).findFirst().isPresent()){
                                Visfin aux = java9.util.stream.StreamSupport.stream(listaAux).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(t.getId())).findFirst().get();
                                if (aux != null) {
                                    t.visfin = aux;
                                } else t.visfin = null;
                            }
                        }
                    }  else if(x.getValpreList() != null) {
                        if (java9.util.stream.StreamSupport.stream(listaAux).filter(Visfin::isValpre).findFirst().isPresent()){
                            Visfin aux = java9.util.stream.StreamSupport.stream(listaAux).filter(Visfin::isValpre).findFirst().get();
                            if (aux != null) {
                                x.visfin = aux;
                            } else x.visfin = null;
                        }
                    } else {
                        if(listaAux != null && listaAux.size() > 0) {
                            x.visfin = listaAux.get(0);
                        } else x.visfin = null;
                    }
                }
            }

            count2 = count2 + 1;
        }

        int count3 = 0;
        // Diseases get the used-ids count and record links, but not the found-pests count.
        for (Praga x : (listDoenca != null ? listDoenca : new ArrayList<Praga>())) {
            List<String> listaIds = getlistIdPragasUsadas();
            if (listaIds != null) {
                for (String id : listaIds) {
                    if (id.equals(x.getId())) {
                        listDoenca.get(count3).setQtdeGeral(listDoenca.get(count3).getQtdeGeral() + 1);
                        break;
                    }
                }
            }

            // Same linking rules as for listaPraga.
            if(MyApp.listVisfinPontoAtual_app != null && MyApp.listVisfinPontoAtual_app.size() > 0) {
                List<Visfin> listaAux = java9.util.stream.StreamSupport.stream(MyApp.listVisfinPontoAtual_app).filter(y -> y.getId_praga() != null && y.getId_praga().equals(x.getId())).collect(java9.util.stream.Collectors.toList());
                if(listaAux.size() > 0) {
                    if(x.getTamanhoList() != null) {
                        for (Tamanho t: x.getTamanhoList()) {
                            if (java9.util.stream.StreamSupport.stream(listaAux).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(t.getId())).findFirst().isPresent()){
                                Visfin aux = java9.util.stream.StreamSupport.stream(listaAux).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(t.getId())).findFirst().get();
                                if (aux != null) {
                                    t.visfin = aux;
                                } else t.visfin = null;
                            }
                        }
                    }  else if(x.getValpreList() != null) {
                        if (java9.util.stream.StreamSupport.stream(listaAux).filter(Visfin::isValpre).findFirst().isPresent()){
                            Visfin aux = java9.util.stream.StreamSupport.stream(listaAux).filter(Visfin::isValpre).findFirst().get();
                            if (aux != null) {
                                x.visfin = aux;
                            } else x.visfin = null;
                        }
                    } else {
                        if(listaAux != null && listaAux.size() > 0) {
                            x.visfin = listaAux.get(0);
                        } else x.visfin = null;
                    }
                }
            }

            count3 = count3 + 1;
        }

        int count4 = 0;
        // Weeds follow the same counting and linking rules as diseases.
        for (Praga x : (listErva != null ? listErva : new ArrayList<Praga>())) {
            List<String> listaIds = getlistIdPragasUsadas();
            if (listaIds != null) {
                for (String id : listaIds) {
                    if (id.equals(x.getId())) {
                        listErva.get(count4).setQtdeGeral(listErva.get(count4).getQtdeGeral() + 1);
                        break;
                    }
                }
            }

            // Same linking rules as for listaPraga.
            if(MyApp.listVisfinPontoAtual_app != null && MyApp.listVisfinPontoAtual_app.size() > 0) {
                List<Visfin> listaAux = java9.util.stream.StreamSupport.stream(MyApp.listVisfinPontoAtual_app).filter(y -> y.getId_praga() != null && y.getId_praga().equals(x.getId())).collect(java9.util.stream.Collectors.toList());
                if(listaAux.size() > 0) {
                    if(x.getTamanhoList() != null) {
                        for (Tamanho t: x.getTamanhoList()) {
                            if (java9.util.stream.StreamSupport.stream(listaAux).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(t.getId())).findFirst().isPresent()){
                                Visfin aux = java9.util.stream.StreamSupport.stream(listaAux).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(t.getId())).findFirst().get();
                                if (aux != null) {
                                    t.visfin = aux;
                                } else t.visfin = null;
                            }
                        }
                    }  else if(x.getValpreList() != null) {
                        if (java9.util.stream.StreamSupport.stream(listaAux).filter(Visfin::isValpre).findFirst().isPresent()){
                            Visfin aux = java9.util.stream.StreamSupport.stream(listaAux).filter(Visfin::isValpre).findFirst().get();
                            if (aux != null) {
                                x.visfin = aux;
                            } else x.visfin = null;
                        }
                    } else {
                        if(listaAux != null && listaAux.size() > 0) {
                            x.visfin = listaAux.get(0);
                        } else x.visfin = null;
                    }
                }
            }

            count4 = count4 + 1;
        }

    }


    /**
     * Reads the company config stored as JSON under "mConfxemp"; a parse error is caught and
     * logged, giving null, which onCreate replaces with defaults.
     */
    private Conxemp conxempShared() {
        Logcat.w("renviTo", tagClasse + " - conxempShared()");

        try {
            SharedPreferences sharedPreferences = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sharedPreferences.getString("mConfxemp", "");
            return gson.fromJson(json, Conxemp.class);
        } catch ( Exception e ) {
            Logcat.w("renviTo", tagClasse + " - conxempShared() Erro:" + e.getMessage());
            return null;
        }
    }


    /**
     * Parses the JSON array under "listaIdsPragasUsadas" into a List<String> using a type token;
     * the result is null when the key is absent, and a parse error is caught and also gives null.
     */
    private List<String> getlistIdPragasUsadas() {
        Logcat.w("renviTo", tagClasse + " - getlistIdPragasUsadas()");

        try {
            SharedPreferences sharedPreferencesGeral = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();

            String jsonTarefas = sharedPreferencesGeral.getString("listaIdsPragasUsadas", null);
            Type type = new TypeToken<List<String>>() {
            }.getType();
            return gson.fromJson(jsonTarefas, type);

        } catch ( Exception e ) {
            Logcat.w("renviTo", tagClasse + " - getlistIdPragasUsadas() Erro:" + e.getMessage());
            return null;
        }
    }

    /**
     * Rebuilds the grid from scratch with the first N node sizes, N being the reproductive count,
     * all cells in state 1. Unlike addNo, it does not skip the vegetative nodes, and it needs a
     * numeric reproductive field.
     */
    private void setaAdapterGrid(){
        if(listaValpre != null) {

            myObjects = new ArrayList<>();

            int countNo = 0;
            for(Tamanho x : StreamSupport.stream(listaTamanho).filter(a -> a.getDescricao().contains("Nó ")).collect(Collectors.toList())){
                if(countNo < Integer.parseInt(editQuanorep.getText().toString())) {
                    myObjects.add(new GridObject(x, x.getDescricao(), 1));
                    myObjects.add(new GridObject(x, String.valueOf(1), 1));
                    myObjects.add(new GridObject(x, String.valueOf(2), 1));
                    myObjects.add(new GridObject(x, String.valueOf(3), 1));
                    myObjects.add(new GridObject(x, String.valueOf(4), 1));
                    myObjects.add(new GridObject(x, String.valueOf(5), 1));
                    countNo = countNo + 1;

                } else break;
            }
        }
        // The grid adapter is reset even when preset values are missing, so it shows whatever
        // myObjects holds.
        myAdapter = new MyCustomAdapter(this);
        gridView.setAdapter(myAdapter);
    }

    /**
     * Adds blocks for the reproductive nodes that follow the vegetative ones. Example: vegetative
     * 4, reproductive 2, with the 5th node size already present: sizes 1 to 4 are skipped, the 5th
     * counts but is not duplicated, the 6th gets a block, and the 7th hits the break.
     */
    private void addNo(){
        if(listaValpre != null) {
            int countNo = 1;
            int contadortotal = 1;
            for(Tamanho x : StreamSupport.stream(listaTamanho).filter(a -> a.getDescricao().contains("Nó ")).collect(Collectors.toList())) {
                // An empty vegetative field counts as 0 here; an empty reproductive field cannot
                // reach this point, because the plus button writes it first.
                if(countNo > Integer.parseInt(editQuanoveg.getText().toString().isEmpty() ? "0" : editQuanoveg.getText().toString())) {
                    if (contadortotal > Integer.parseInt(editQuanorep.getText().toString()))
                        break;

                    if(StreamSupport.stream(myObjects).filter(y -> y.getTamanho() != null && y.getTamanho().getId() != null && y.getTamanho().getId().equals(x.getId())).collect(Collectors.toList()).size() == 0){
                        myObjects.add(new GridObject(x, x.getDescricao(), 1));
                        myObjects.add(new GridObject(x, String.valueOf(1), 1));
                        myObjects.add(new GridObject(x, String.valueOf(2), 1));
                        myObjects.add(new GridObject(x, String.valueOf(3), 1));
                        myObjects.add(new GridObject(x, String.valueOf(4), 1));
                        myObjects.add(new GridObject(x, String.valueOf(5), 1));
                    }

                    contadortotal = contadortotal + 1;
                }
                countNo = countNo +1;
            }
        }

        // Sorts the cells by GridObject's own ordering before the grid is rebuilt.
        java.util.Collections.sort(myObjects);

        // Total equals vegetative (empty as 0) plus reproductive; for example 4 + 2 shows 6.
        editQuanotot.setText(String.valueOf(Integer.parseInt(!editQuanoveg.getText().toString().isEmpty() ? editQuanoveg.getText().toString() : "0") + Integer.parseInt(editQuanorep.getText().toString())));
        myAdapter = new MyCustomAdapter(this);
        gridView.setAdapter(myAdapter);
    }

    /**
     * Removes the last six cells, one node block, when the grid is not empty; it relies on the
     * list holding whole six-cell blocks.
     */
    private void removeNo(){
        if(myObjects.size() != 0){
            for(int i = 0; i < 6; i++)  myObjects.remove(myObjects.size() -1);
        }
        java.util.Collections.sort(myObjects);

        // Recomputes the total after the removal, in the same way as addNo.
        editQuanotot.setText(String.valueOf(Integer.parseInt(!editQuanoveg.getText().toString().isEmpty() ? editQuanoveg.getText().toString() : "0") + Integer.parseInt(editQuanorep.getText().toString())));
        myAdapter = new MyCustomAdapter(this);
        gridView.setAdapter(myAdapter);
    }

    /**
     * Builds this point's records and stores them. Session values are read again, a template
     * record gets the shared fields, and height, vegetative nodes and vegetative buds must all be
     * filled before anything is saved.
     */
    private void salvar(){

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Re-read so the records carry the values stored in preferences at save time, plus
        // id_clapra and setor, which onCreate does not read.
        id_quadra = sharedPreferences.getString("id_quadra",null);
        id_safxqua = sharedPreferences.getString("id_safxqua",null);
        id_safxquaxvar = sharedPreferences.getString("id_safxquaxvar",null);
        id_cultura = sharedPreferences.getString("id_cultura",null);
        nome_quadra = sharedPreferences.getString("nome_quadra",null);
        nome_cultura = sharedPreferences.getString("nome_cultura",null);
        id_variedade = sharedPreferences.getString("id_variedade", "" );
        nome_variedade = sharedPreferences.getString("nome_variedade",null);
        dataString = sharedPreferences.getString("dataString",null);
        ponto = sharedPreferences.getInt("ponto",1);
        LatitudeAtual = sharedPreferences.getString("latitude", "0");
        LongitudeAtual = sharedPreferences.getString("longitude", "0");
        id_estagio = sharedPreferences.getString("id_estagio", "");
        id_clapra = sharedPreferences.getString("id_clapra", "");
        setor = sharedPreferences.getString("setor", "");
        nome_estagio = sharedPreferences.getString("nome_variedade",null);
        tipo = sharedPreferences.getString("tipo",null);
        quapla = sharedPreferences.getInt("quapla",1);

        listaSalvar = new ArrayList<>();
        Visfin item = new Visfin();
        // Only the time of day comes from the clock; the date comes from the session dataString
        // through appGeral.dataStringToDate.
        Calendar mCalendar = Calendar.getInstance();
        item.setHora(mCalendar.get(Calendar.HOUR_OF_DAY));
        item.setMinuto(mCalendar.get(Calendar.MINUTE));
        item.setSegundo(mCalendar.get(Calendar.SECOND));
        item.setData( appGeral.dataStringToDate(dataString).getTime());
        item.setDataString(dataString);
        item.setDatvisfinDate(appGeral.dataStringToDate(dataString));
        item.setAbertura(false);
        item.setId_estagio(id_estagio);
        item.setNome_estagio(nome_estagio);
        item.setTipo(tipo);
        item.setQuapla(quapla);
        item.setId_clapra(id_clapra);
        item.setId_empresa(appGeral.getId_empresa());
        item.setId_filial(appGeral.getId_filial());
        item.setId_safra(appGeral.getId_safra());
        item.setId_quadra(id_quadra);
        item.setId_safxqua(id_safxqua);
        item.setId_safxquaxvar(id_safxquaxvar);
        item.setId_cultura(id_cultura);
        item.setNome_cultura(nome_cultura);
        item.setId_usuario(appGeral.getId_usuario());
        item.setNomusu(appGeral.getUsuario_nome());
        item.setPonto(ponto);
        item.setSetor(setor);

        // Coordinates are set only while the template has no id; Double.parseDouble throws on
        // non-numeric text.
        if ( item.getId() == null ) {
            item.setLatitude(Double.parseDouble(LatitudeAtual));
            item.setLongitude(Double.parseDouble(LongitudeAtual));
            item.setLatitudeString(LatitudeAtual);
            item.setLongitudeString(LongitudeAtual);
        }
        // Every teve_* flag is set false on the template, so each clone starts with them cleared.
        item.setTeve_stand(false);
        item.setTeve_altura(false);
        item.setTeve_quanos(false);
        item.setTeve_disnos(false);
        item.setTeve_quaast(false);
        item.setTeve_quavag(false);
        item.setTeve_altprivag(false);
        item.setTeve_quagravag(false);
        item.setTeve_bicudo(false);
        item.setTeve_quabot(false);
        item.setTeve_quamac(false);
        item.setTeve_quamacpeq(false);
        item.setTeve_quamacmed(false);
        item.setTeve_quamacgra(false);
        item.setTeve_altprino(false);
        item.setTeve_altsegno(false);
        item.setTeve_altterno(false);
        item.setTeve_altquano(false);
        item.setTeve_altquino(false);
        item.setTeve_quamacposum(false);
        item.setTeve_quamacposdoi(false);
        item.setTeve_quamacposqua(false);
        item.setTeve_quamacposcin(false);
        item.setTeve_quamacpod(false);
        item.setTeve_quacap(false);
        item.setTeve_plamet(false);
        // Needs at least one loaded pest, because its name and forcal come from
        // listaTodasPragas.get(0).
        item.setId_praga(id_praga_algodao);
        item.setNome_praga(listaTodasPragas.get(0).getDescricao());
        item.setForcal(listaTodasPragas.get(0).getForcal());

        // Checks run in this order: height, vegetative nodes, vegetative buds; the first empty one
        // decides which alert is shown.
        if(editAltura.getText().toString() != null && !editAltura.getText().toString().isEmpty()) {
            if(editQuanoveg.getText().toString() != null && !editQuanoveg.getText().toString().isEmpty()) {
                if(editQuabotveg.getText().toString() != null && !editQuabotveg.getText().toString().isEmpty()) {
                    if (!editAltura.getText().toString().isEmpty()) {
                        visfinAltura = MyApp.clone(item);

                        List<Tamanho> listaAux = java9.util.stream.StreamSupport.stream(listaTamanho).filter(x -> x.getDescricao().contains("Altura")).collect(java9.util.stream.Collectors.toList());

                        // Size and value are set only when a matching size exists, but the clone
                        // is added to listaSalvar either way.
                        if (listaAux.size() > 0) {
                            visfinAltura.setId_tamanho(listaAux.get(0).getId());
                            visfinAltura.setNome_tamanho(listaAux.get(0).getDescricao());
                            visfinAltura.setPostam(true);

                            // Height accepts a comma as decimal separator, so "1,25" is stored as
                            // 1.25; the count fields below are parsed without that replacement.
                            visfinAltura.setValor(Double.parseDouble(editAltura.getText().toString().replace(",", ".")));
                        }
                        listaSalvar.add(visfinAltura);
                    }

                    if (!editQuanoveg.getText().toString().isEmpty()) {
                        visfinQuanosVegetativo = MyApp.clone(item);
                        List<Tamanho> listaAux = java9.util.stream.StreamSupport.stream(listaTamanho).filter(x -> x.getDescricao().contains("Qtde Nós Vegetativo")).collect(java9.util.stream.Collectors.toList());

                        if (listaAux.size() > 0) {
                            visfinQuanosVegetativo.setId_tamanho(listaAux.get(0).getId());
                            visfinQuanosVegetativo.setNome_tamanho(listaAux.get(0).getDescricao());
                            visfinQuanosVegetativo.setPostam(true);
                            visfinQuanosVegetativo.setValor(Double.parseDouble(editQuanoveg.getText().toString()));
                        }
                        listaSalvar.add(visfinQuanosVegetativo);
                    }

                    if (!editQuabotveg.getText().toString().isEmpty()) {
                        visfinQuabotVegetativo = MyApp.clone(item);
                        List<Tamanho> listaAux = java9.util.stream.StreamSupport.stream(listaTamanho).filter(x -> x.getDescricao().contains("Qtde Botões Vegetativo")).collect(java9.util.stream.Collectors.toList());

                        if (listaAux.size() > 0) {
                            visfinQuabotVegetativo.setId_tamanho(listaAux.get(0).getId());
                            visfinQuabotVegetativo.setNome_tamanho(listaAux.get(0).getDescricao());
                            visfinQuabotVegetativo.setPostam(true);
                            visfinQuabotVegetativo.setValor(Double.parseDouble(editQuabotveg.getText().toString()));
                        }
                        listaSalvar.add(visfinQuabotVegetativo);
                    }

                    if (!editQuanorep.getText().toString().isEmpty()) {
                        visfinQuanoreprodutivo = MyApp.clone(item);
                        List<Tamanho> listaAux = java9.util.stream.StreamSupport.stream(listaTamanho).filter(x -> x.getDescricao().contains("Qtde Nós Reprodutivo")).collect(java9.util.stream.Collectors.toList());

                        if (listaAux.size() > 0) {
                            visfinQuanoreprodutivo.setId_tamanho(listaAux.get(0).getId());
                            visfinQuanoreprodutivo.setNome_tamanho(listaAux.get(0).getDescricao());
                            visfinQuanoreprodutivo.setPostam(true);
                            visfinQuanoreprodutivo.setValor(Double.parseDouble(editQuanorep.getText().toString()));
                        }
                        listaSalvar.add(visfinQuanoreprodutivo);
                    }

                    if (!editQuanotot.getText().toString().isEmpty()) {
                        visfinQuanototal = MyApp.clone(item);

                        List<Tamanho> listaAux = java9.util.stream.StreamSupport.stream(listaTamanho).filter(x -> x.getDescricao().contains("Qtde Nós Total")).collect(java9.util.stream.Collectors.toList());


                        if (listaAux.size() > 0) {

                            visfinQuanototal.setId_tamanho(listaAux.get(0).getId());
                            visfinQuanototal.setNome_tamanho(listaAux.get(0).getDescricao());
                            visfinQuanototal.setPostam(true);
                            visfinQuanototal.setValor(Double.parseDouble(editQuanotot.getText().toString()));
                        }
                        listaSalvar.add(visfinQuanototal);
                    }

                    // Walks myObjects one block at a time: index i is the node header, and i + 1
                    // to i + 5 are positions 1 to 5.
                    for (int i = 0; i < myObjects.size(); i += 6) {
                        Visfin cur = MyApp.clone(item);

                        int finalI = i;
                        // The node's size is the first whose description contains the header text;
                        // for example, header "Nó 5" matches a size described "Nó 5".
                        List<Tamanho> listaAux = java9.util.stream.StreamSupport.stream(listaTamanho).filter(x -> x.getDescricao().contains(myObjects.get(finalI).getName())).collect(java9.util.stream.Collectors.toList());

                        if (listaAux.size() > 0) {
                            cur.setId_tamanho(listaAux.get(0).getId());
                            cur.setNome_tamanho(listaAux.get(0).getDescricao());
                            cur.setPostam(true);
                            // Each position becomes its own record cloned from the node record.
                            // State 1 saves nothing; states 2 to 6 need a preset with this size id
                            // and the exact description "Pos <n> - <label>".
                            for(int k = i + 1; k < i + 6; k++){

                                Visfin curValue = MyApp.clone(cur);
                                curValue.setValpre(true);

                                int finalK = k;
                                // Example: position 3 in state 2 looks for "Pos 3 - Botão"; with
                                // no such preset the cell is not saved.
                                if (myObjects.get(k).getState() == 2) {//botão
                                    List<Valpre> listaAux1 = StreamSupport.stream(listaValpre).filter(x -> x.getId_tamanho() != null && x.getId_tamanho().equals(listaAux.get(0).getId()) && x.getDescricao().equals("Pos " + myObjects.get(finalK).getName() + " - Botão")).collect(Collectors.toList());
                                    if(listaAux1.size() > 0) {
                                        curValue.setNome_valor(listaAux1.get(0).getDescricao());
                                        curValue.setId_valpre(listaAux1.get(0).getId());
                                        // The preset value is truncated to an integer before
                                        // storing, so 2.7 is saved as 2.0.
                                        curValue.setValor((double) listaAux1.get(0).getValor().intValue());
                                        listaSalvar.add(curValue);
                                    }
                                } else if (myObjects.get(k).getState() == 3) {//flor
                                    List<Valpre> listaAux1 = StreamSupport.stream(listaValpre).filter(x -> x.getId_tamanho() != null && x.getId_tamanho().equals(listaAux.get(0).getId()) && x.getDescricao().equals("Pos " + myObjects.get(finalK).getName() + " - Flor")).collect(Collectors.toList());
                                    if(listaAux1.size() > 0) {
                                        curValue.setNome_valor(listaAux1.get(0).getDescricao());
                                        curValue.setId_valpre(listaAux1.get(0).getId());
                                        curValue.setValor((double) listaAux1.get(0).getValor().intValue());
                                        listaSalvar.add(curValue);
                                    }
                                } else if (myObjects.get(k).getState() == 4) {//maca
                                    List<Valpre> listaAux1 = StreamSupport.stream(listaValpre).filter(x -> x.getId_tamanho() != null && x.getId_tamanho().equals(listaAux.get(0).getId()) && x.getDescricao().equals("Pos " + myObjects.get(finalK).getName() + " - Maçã")).collect(Collectors.toList());
                                    if(listaAux1.size() > 0) {
                                        curValue.setNome_valor(listaAux1.get(0).getDescricao());
                                        curValue.setId_valpre(listaAux1.get(0).getId());
                                        curValue.setValor((double) listaAux1.get(0).getValor().intValue());
                                        listaSalvar.add(curValue);
                                    }
                                } else if (myObjects.get(k).getState() == 5) {//capulho
                                    List<Valpre> listaAux1 = StreamSupport.stream(listaValpre).filter(x -> x.getId_tamanho() != null && x.getId_tamanho().equals(listaAux.get(0).getId()) && x.getDescricao().equals("Pos " + myObjects.get(finalK).getName() + " - Capulho")).collect(Collectors.toList());
                                    if(listaAux1.size() > 0) {
                                        curValue.setNome_valor(listaAux1.get(0).getDescricao());
                                        curValue.setId_valpre(listaAux1.get(0).getId());
                                        curValue.setValor((double) listaAux1.get(0).getValor().intValue());
                                        listaSalvar.add(curValue);
                                    }
                                } else if(myObjects.get(k).getState() == 6){//abortou
                                    List<Valpre> listaAux1 = StreamSupport.stream(listaValpre).filter(x -> x.getId_tamanho() != null && x.getId_tamanho().equals(listaAux.get(0).getId()) && x.getDescricao().equals("Pos " + myObjects.get(finalK).getName() + " - Abortou")).collect(Collectors.toList());
                                    if(listaAux1.size() > 0) {
                                        curValue.setNome_valor(listaAux1.get(0).getDescricao());
                                        curValue.setId_valpre(listaAux1.get(0).getId());
                                        curValue.setValor((double) listaAux1.get(0).getValor().intValue());
                                        listaSalvar.add(curValue);
                                    }
                                }
                            }
                        }
                    }

                    // Loaded records force a delete-then-insert chain; otherwise inserts start at
                    // once. Both chains run asynchronously, so the log line reports the list size
                    // before anything is stored.
                    if(listaVisfin != null && listaVisfin.size() > 0){
                        desencadeiaDeletes(0);
                    } else desencadeiaInsercoes(0);
                    Logcat.i("renviTo", "ExpandableListAdapterPragaDinamico - tamanho lista: " + listaSalvar.size());
                } else {
                    mostraAlertProblema("A Qtde de botões vegetativo deve ser preechida!");
                }
            } else {
                mostraAlertProblema("A Qtde nó vegetativa deve ser preechida!");
            }
        } else {
            mostraAlertProblema("A altura deve ser preechida!");
        }


    }

    /**
     * Modal alert with an icon; the message goes through Html.fromHtml, so any markup in it is
     * rendered.
     */
    private void mostraAlertProblema( String Msg ) {

        android.app.AlertDialog.Builder alerta = new android.app.AlertDialog.Builder(AlogdaoActivity.this);

        alerta.setIcon(R.drawable.ic_alert_circle);
        alerta.setTitle("Atenção");
        alerta.setMessage(Html.fromHtml(Msg));

        alerta.setPositiveButton(getResources().getString(R.string.action_ok), ( dialog, which ) -> dialog.cancel());
        alerta.create().show();
    }

    /**
     * Soft-deletes listaVisfin one record at a time: deletarVisfin calls back with the next index,
     * and once past the end the insert chain starts at 0.
     */
    private void desencadeiaDeletes(int posicaoAtual) {
        Logcat.w("renviTo", tagClasse + " - desencadeiaInsercoes() posicaoAtual:" + posicaoAtual + " qtde total:" + listaVisfin.size());

        // A dialog is created only when none is showing, so a single dialog spans both chains.
        if(mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = new ProgressDialog(AlogdaoActivity.this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        if ( listaVisfin != null && listaVisfin.size() > 0 && posicaoAtual < listaVisfin.size() ) {

            deletarVisfin(listaVisfin.get(posicaoAtual), posicaoAtual);

        } else {

            Logcat.w("renviTo", tagClasse + " - desencadeiaInsercoes() TERMINOU:");

            desencadeiaInsercoes(0);
        }

    }

    /**
     * Inserts listaSalvar in index order through addVisfinBD, which calls back with the next
     * index. Once past the end, it dismisses the dialog and shows the success toast.
     */
    private void desencadeiaInsercoes(int posicaoAtual) {

        Logcat.w("renviTo", tagClasse + " - desencadeiaInsercoes() posicaoAtual:" + posicaoAtual + " qtde total:" + listaSalvar.size());

        if(mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = new ProgressDialog(AlogdaoActivity.this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        if ( listaSalvar != null && listaSalvar.size() > 0 && posicaoAtual < listaSalvar.size() ) {

            // Only records without an id are sent to addVisfinBD.
            if (listaSalvar.get(posicaoAtual).getId() == null) {

                addVisfinBD(listaSalvar.get(posicaoAtual), posicaoAtual);

            }

        } else {

            Logcat.w("renviTo", tagClasse + " - desencadeiaInsercoes() TERMINOU:");
            if ( mProgressDialog != null ) mProgressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Salvo com sucesso!", Toast.LENGTH_SHORT).show();
        }


    }


     /**
      * Stores one record in the background, then on the UI thread copies its id, updates
      * preferences, writes two backups, refreshes the shared MyApp lists and continues with the
      * next index.
      */
     private void addVisfinBD(Visfin item, int posicaoAtual) {
        Logcat.i("renviTo", tagClasse + " - addVisfinBD()");

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground( Void... aVoid ) {
                try {
                    // Gets the id and stores the record locally off the UI thread; everything in
                    // the runnable runs on the UI thread.
                    Visfin cur = addVisfinInTable(item);

                    runOnUiThread(() -> {

                        Logcat.i("renviTo", tagClasse + " - addVisfinBD() run");

                        item.setId(cur.getId());

                        // Appending here means a second save on this screen will soft-delete these
                        // new records before inserting again.
                        listaVisfin.add(item);

                        // Clears the stored found point and keeps the coordinates of the last
                        // saved record. apply writes asynchronously, and the second call adds no
                        // new values.
                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                        editor.putInt("ponto_encontrado", -1);
                        editor.putString("latitude_encontrada", null);
                        editor.putString("longitude_encontrada", null);
                        editor.putString("LatitudeAtual_ultimo_salvo", item.getLatitudeString());
                        editor.putString("LongitudeAtual_ultimo_salvo", item.getLongitudeString());
                        editor.apply();
                        editor.apply();

                        // When no user is signed in, a sign-in is started and only its outcome
                        // logged; the backup write below does not wait for it.
                        if ( FirebaseAuth.getInstance() != null ) {
                            FirebaseAuth mAuth = FirebaseAuth.getInstance();
                            if(mAuth.getCurrentUser() == null) {
                                Logcat.w("renviTo", tagClasse + " - Autenticação no firebase é nula, vai logar ");
                                mAuth.signInWithEmailAndPassword("conta@servidor.example", "YOUR_FIREBASE_PASSWORD")
                                        .addOnCompleteListener(AlogdaoActivity.this, task -> {
                                            if ( task.isSuccessful() ) {
                                                // Sign in success
                                                Logcat.w("renviTo", tagClasse + "signInWithEmail:success");
                                            } else {
                                                // Sign in failure
                                                Logcat.w("renviTo", tagClasse + "signInWithEmail:failure", task.getException());
                                            }
                                        });
                            }

                            // The plot-variety segment is added only when set, giving
                            // visfin_bkp/<filial>/<date with "/" as
                            // "_">/<safxqua>/[<safxquaxvar>/]<id>.
                            String safra = "";
                            if(item.getId_safxquaxvar() != null && !item.getId_safxquaxvar().isEmpty()) safra = item.getId_safxquaxvar() + "/";

                            FirebaseDatabase.getInstance().getReference(
                                    "visfin_bkp/" + item.getId_filial() + "/" + item.getDataString().replace("/", "_") + "/" + item.getId_safxqua() + "/" + safra + item.getId()
                            ).setValue(item);

                        } else
                            appGeral.gravarErro("Não inseriu no bkp pq firebase instance é nulo");

                        // A second backup in Firestore, keyed by the same id as the main document;
                        // success and failure are only logged.
                        FirebaseFirestore.getInstance().collection("visfinBkp").document(item.getId())
                                .set(item)
                                .addOnSuccessListener(taskSnapshot -> Logcat.d("renviTo", "Visfin bkp salvo with ID "))
                                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Visfin bkp", e));


                        // Each insert replaces these shared lists with a new list holding only
                        // this record, and only when they were non-null, so after the chain they
                        // hold the last inserted record.
                        if ( MyApp.listVisfinAvaPontoAtual_app != null ) {

                            MyApp.listVisfinAvaPontoAtual_app = new ArrayList<>();
                            if(item != null)
                                MyApp.listVisfinAvaPontoAtual_app.add(item);

                        }

                        if ( MyApp.todasVistoriasQuadra != null ) {
                            MyApp.todasVistoriasQuadra = new ArrayList<>();
                            if(item != null)
                                MyApp.todasVistoriasQuadra.add(item);

                        }

                        // Moves to the next index only after this record's UI work is done.
                        desencadeiaInsercoes(posicaoAtual + 1);

                    });
                } catch ( Exception e ) {

                    // On failure the error is recorded; the next index is started only from the
                    // success path above.
                    appGeral.gravarErro(tagClasse + " - addVisfinBD ERRO " + e.getMessage());

                }

                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Gets a new Firestore document id before writing, sets it on the record and starts the remote
     * write without waiting, with the listeners only logging. The record is then put in ObjectBox
     * with that id, and the same object is returned; null on exception.
     */
    private Visfin addVisfinInTable( Visfin item ) {
        Logcat.i("renviTo", tagClasse + " - addVisfinInTable()");
        try {

              item.setInseriu(true);

            final DocumentReference document = db.collection("visfin").document();

            item.setId(document.getId());

            document.set(item).addOnSuccessListener(taskSnapshot -> Logcat.d("renviTo", "Visfin salvo with ID "))
                    .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Visfin ", e));

            visfinBox.put(item);
            return item;

        } catch ( Exception e ) {
            appGeral.gravarErro(tagClasse + " - addVisfinInTable ERRO " + e.getMessage());

            Logcat.w("renviTo", tagClasse + " - addVisfinInTable(Visfin item) ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Cancels all pending syncs before soft-deleting. Then, on the UI thread, it sets "alterou",
     * removes the record by id from the two shared lists and continues with the next index.
     */
    private void deletarVisfin(Visfin item, int posicaoAtual) {
        Logcat.i("renviTo", tagClasse + " - deletarVisfin()");

        appGeral.cancelarTodasSincronizacoes();

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground( Void... aVoid ) {
                try {

                    deletarInTable(item);

                    runOnUiThread(() -> {

                        Logcat.i("renviTo", tagClasse + " - deletarVisfin() run");

                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("alterou", true);
                        editor.apply();

                        if(MyApp.listVisfinPontoAtual_app != null) {
                            if (item != null) {
                                boolean achou = false;
                                int cont = 0;
                                for (Visfin x : MyApp.listVisfinPontoAtual_app) {
                                    // Only the first entry with the same id is removed; cont holds
                                    // its index when the loop breaks.
                                    if (x.getId() != null && x.getId().equals(item.getId())) {
                                        achou = true;
                                        break;
                                    }
                                    cont = cont + 1;
                                }
                                if (achou) {
                                    MyApp.listVisfinPontoAtual_app.remove(cont);
                                }
                            }
                        }

                        if ( MyApp.todasVistoriasQuadra != null ) {
                            if(item != null) {
                                boolean achou = false;
                                int cont = 0;
                                for ( Visfin x : MyApp.todasVistoriasQuadra ) {
                                    if(x.getId() != null && x.getId().equals(item.getId())) {
                                        achou = true;
                                        break;
                                    }
                                    cont = cont + 1;
                                }
                                if(achou) {
                                    MyApp.todasVistoriasQuadra.remove(cont);
                                }
                            }
                        }

                        desencadeiaDeletes(posicaoAtual + 1);
                    });
                } catch ( Exception e ) {

                    appGeral.gravarErro(tagClasse + " - deletarVisfin ERRO " + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - deletarVisfin ERRO " + e.getMessage());

                    mProgressDialog.dismiss();
                }

                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Soft delete: the record is kept but flagged deleted and updated, overwritten in Firestore
     * under its own id and put again in ObjectBox; it needs a non-null id.
     */
    private void deletarInTable( Visfin item ) {
        Logcat.w("renviTo", tagClasse + " - deletarInTable() ");

        item.setAtualizou(true);
        item.setDeleted(true);

        db.collection("visfin").document(item.getId()).set(item)
                .addOnSuccessListener(taskSnapshot -> Logcat.d("renviTo", "Visfin salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Visfin ", e));

        visfinBox.put(item);
    }

    /**
     * Plain-text alert with a single OK button that only closes it.
     */
    public void mostraAlerta( String Msg ) {

        android.app.AlertDialog.Builder alerta = new android.app.AlertDialog.Builder(AlogdaoActivity.this);
        alerta.setTitle(getResources().getString(R.string.atencao));
        alerta.setMessage(Msg);

        alerta.setPositiveButton(getResources().getString(R.string.action_ok), ( dialog, which ) -> dialog.cancel());
        alerta.create().show();
    }

    // acao "sair" vem do botão voltar
    // acao "troca" vem da mudança do radio de tipo
    private void confirmacaoExistencia(int idRadionNovo, String acao) {
        // On "yes", "sair" leaves through onBackPressed and "troca" re-enters setaFiltro forced.
        // On "no", "troca" resets the type radio from "ultimo_tipo", while "sair" just closes the
        // dialog.
        Logcat.i("renviTo", tagClasse + " - confirmacaoExistencia()");

        AlertDialog.Builder builder = new AlertDialog.Builder(AlogdaoActivity.this);

        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(getResources().getString(R.string.existe_itens_salvar));
        builder.setIcon(R.drawable.ic_alert_circle);

        builder.setPositiveButton(getResources().getString(R.string.sim), ( dialog, id ) -> {
            if (acao.equals("sair")) {
                onBackPressed();

            } else if (acao.equals("troca")) {
                setaFiltro(idRadionNovo, true);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.nao), ( dialog, id ) -> {
            if (acao.equals("troca")) {

                SharedPreferences sharedPreferencesGeral = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

                mTipoPause = sharedPreferencesGeral.getString("ultimo_tipo", "Praga");
                // The stored type is mapped back to its radio, with weeds matched
                // case-insensitively; checking the radio happens after mTipoPause has been
                // restored.
                if (mTipoPause.equals("Praga"))
                    radioTipo.check(R.id.radioButtonPraga);
                else if (mTipoPause.equals("Doença"))
                    radioTipo.check(R.id.radioButtonDoenca);
                else if (mTipoPause.toUpperCase().equals("Erva daninha".toUpperCase()))
                    radioTipo.check(R.id.radioButtonErva);
            }

        });

        builder.create().show();

    }

    /**
     * The argument goes straight to setEnabled, so true enables the type radios, class radios and
     * class grid, and false disables them.
     */
    public void setarDesativado(boolean desabilitar) {
        for (int i = 0; i < radioTipo.getChildCount(); i++) {
            radioTipo.getChildAt(i).setEnabled(desabilitar);
        }

        for (int j = 0; j < listaRadion.size(); j++) {
            listaRadion.get(j).setEnabled(desabilitar);
        }

        gridClasse.setEnabled(desabilitar);
    }

}
