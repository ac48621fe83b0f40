/*
 * Shows one Ordser and lets the user create, edit, finalize, delete and print it. Its own saves go
 * both to a local ObjectBox store and to Firestore. onCreate wires the views and then starts a
 * chain of background loads in which each query runs in an AsyncTask and its UI-thread callback
 * starts the next step: recuperaEquipe, then Conxemp, Acesso, Tipati, products, nozzles, equipment
 * types, the Ordser tables, rain gauges, quadras, culturas and varieties, and finally
 * finalizaOrdser, which joins the loaded lists and fills the screen. The list fields and the
 * current ordser are shared by the save, delete and report paths, so those paths rely on the chain
 * having finished. A Realtime Database child listener copies remote edits of the same Ordser into
 * the local box and reruns the chain, and a Firestore listener on station readings feeds the
 * weather panel. Many keys in the "com.br.renvito" SharedPreferences file carry state to and from
 * other screens.
 */
package com.br.renvito.views;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Bico;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordserxequ;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Plucolapi;
import com.br.renvito.entidade.Pluviometro;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Variedade;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import io.objectbox.Box;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import androidx.appcompat.widget.Toolbar;
import com.br.renvito.adapters.SituacaoItemAdapter;
import com.br.renvito.util.DateFragment;
import com.br.renvito.util.ExceptionHandler;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import java.text.SimpleDateFormat;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.InputType;
import android.view.Menu;
import android.widget.DatePicker;
import com.br.renvito.util.ObjectBox;
import java.text.DecimalFormat;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Bico_;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Equipe_;
import com.br.renvito.entidade.Ordserxpro_;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Tipati_;
import io.objectbox.query.Query;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxequ_;
import com.br.renvito.entidade.Ordserxexe_;
import com.br.renvito.entidade.Ordserxsafxqua_;
import com.br.renvito.entidade.Pluviometro_;
import com.br.renvito.entidade.Tipequ_;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Pluxqua_;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.adapters.TipatiSpAdapter;
import java.util.Collections;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;
import android.util.Log;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import java.text.ParseException;
import android.text.Html;
import android.view.inputmethod.InputMethodManager;
import com.br.renvito.util.DatePickerFragment;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentChange;
import java.util.Locale;
import java.util.TimeZone;
import java9.util.Comparators;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onDateSet is the callback that fills the planned-date fields tvDatpre, data and dataLong.
 * onClick only logs, because every view wired in onCreate gets its own lambda listener instead of
 * this activity.
 */
public class OrdserdetActivity extends AppCompatActivity implements
View.OnClickListener,
DatePickerDialog.OnDateSetListener
{

    private static final String tagClasse = "OrdserdetActivity";

    /**
     * Set to true by onPause. onResume reloads the whole data chain only when this is true and
     * editCodigo is disabled, which is the read-only view of a stored Ordser that finalizaOrdser
     * leaves. A screen still in edit mode is not reloaded, so the user's unsaved input is kept.
     */
    private boolean mPausou = false;

    private TextView tbLabelDataFinalizada;
    /**
     * These checkboxes mirror the flags of the selected Tipati (set in the spinner listener) or of
     * the loaded Ordser (set in finalizaOrdser). salvar reads Plantio, Colheita, Aplagr, Ageant
     * and Agedep back from them, so what is shown here is what gets stored.
     */
    private CheckBox checkBoxPlantio;
    private CheckBox checkBoxAplagr;
    private CheckBox checkBoxAgeant;
    private CheckBox checkBoxAgedep;
    private CheckBox checkBoxColheita;
    /**
     * The Ordser on screen. It stays null until finalizaOrdser finds the stored Ordser whose id
     * equals the id field. For a new entry it stays null until salvar creates one. Most handlers
     * check it for null before use.
     */
    public Ordser ordser;
    /**
     * Both flags start as true and are narrowed by fazAcesso from the user's Acesso rows.
     * finalizaOrdser, addOrdser, updateOrdser and salvar consult them again when showing the edit,
     * save and delete menu items.
     */
    private boolean permiteExcluir = true;
    private boolean permiteEditar = true;
    /**
     * The order of this list is the order of the status spinner. salvar stores
     * mListStatus.get(selected position), so position 0 stores "Pendente" and position 1 stores
     * "Finalizado". finalizaOrdser maps the stored string back to its position.
     */
    private final List<String> mListStatus = new ArrayList<>();
    /**
     * mProgressDialog covers loading and saving and is created in onCreate. mProgressDialogApi
     * only covers the station refresh started by tapping lnRealTime, and it is dismissed at the
     * end of recuperaEstacaoAPI.
     */
    private ProgressDialog mProgressDialog;
    private ProgressDialog mProgressDialogApi;

    /**
     * Its enabled state doubles as the screen's edit-mode flag. editar enables it and the
     * read-only branch of finalizaOrdser disables it. The team pickers, the planned-date card and
     * onResume all check it before acting.
     */
    private EditText editCodigo ;

    private Spinner spStatus;

    private Spinner spTipati;
    private TextView tvDiaageant;
    private TextView tvDiaagedep;
    private TextView tvArea_pendente;
    private TextView tvArea_executada;
    private TextView tvArea_total;
    private TextView tvObservacaoApi;
    private TextView tvValtot;
    private TextView tvValha;
    private TextView tvTipequ;
    private TextView tvEquipe;
    private TextView tvEquipe2;
    private TextView editUmidade;
    private TextView editTemperatura;
    private TextView editPhcal;
    private TextView editPretra;
    private TextView editVelven;
    private TextView editVazao;
    private TextView tvHoras_trabalhadas;
    private TextView tvUmidade;
    private TextView tvVelven;
    private TextView tvTemperatura;
    private TextView tvBico_vaz1;
    private TextView tvBico_vaz2;
    private TextView tvBico_vaz3;

    private LinearLayout lnCima;
    private LinearLayout lnEquipe;
    private LinearLayout lnEquipe2;
    private LinearLayout lnAplAgro1;
    private LinearLayout lnAplAgro2;
    private LinearLayout lnAplPlaCol;
    private LinearLayout lnAge;
    private LinearLayout lnTabs;
    private LinearLayout lnRealTime;
    private LinearLayout lnFragmento;
    private LinearLayout lnHoraAreaExe;
    private LinearLayout lnBicos;
    private CardView cardViewEquipe;
    private CardView cardVelven;
    private CardView cardUmidade;
    private CardView cardTemperatura;
    private CardView cardPhcal;
    private CardView cardPretra;
    private CardView cardBico_vaz1;
    private CardView cardBico_vaz2;
    private CardView cardBico_vaz3;
    private CardView cardDiasPlantio;
    private CardView cardTipequ;
    private CardView cardAerter;
    private CardView cardDiasOrdem;

    private EditText editTextIderes;
    private EditText editTextObs;
    private EditText editTextDiaOrd;
    private EditText editTextDiaFixPla;
    private RadioGroup radioTipaplagr;
    private RadioButton radioButtonAerea;
    private RadioButton radioButtonTerrestre;

    private ViewPager viewPager;
    private FragmentOrdserExecucao fragmentOrdserExecucao;
    private FragmentOrdserProduto fragmentOrdserProduto;
    private Button btnVoltar;
    private Button btnProximo;
    private Button btnImprimir;
    private Button btnIderes;
    private Button btnNovoEquipe;
    private Button btnNovoTipati;
    private Button btnFinalizar;
    private MenuItem menu_ordserdet_salvar;
    private MenuItem menu_ordserdet_editar;
    private MenuItem menu_ordserdet_excluir;
    private MenuItem menu_ordserdet_add_produto;

    /**
     * Area in hectares read from the "area" preference, only in dinamico mode. salvar copies it to
     * aretot, and addOrdser uses it as the area of the Ordserxsafxqua it creates.
     */
    private double area = 0d;
    /**
     * Percentage of aretot already executed. It is recomputed by editAreexe, recuperaOrdserUnico
     * and finalizaOrdser, and it is 0 whenever either area is null or not positive.
     */
    private double mPerDouble;

    private TextView tvDatpre;
    private TextView tvDatfin;

    /**
     * Id of the Ordser being shown, read from the "id_ordser" preference in onCreate. It is
     * replaced after a successful add or update, and onPause writes it back to the same key. Every
     * child query and the Realtime Database listener filter by it.
     */
    private String id;
    /**
     * The planned date starts as today and is replaced by onDateSet. salvar only checks data for
     * null; the value it saves is parsed again from the text of tvDatpre.
     */
    private Date data;
    private Long dataLong;
    private Long datPrLong;

    private Box<Variedade> variedadeBox;
    private Box<Quadra> quadraBox;
    private Box<Equipe> equipeBox;
    private Box<Tipati> tipatiBox;
    private Box<Produto> produtoBox;
    private Box<Tipequ> tipequBox;
    private Box<Ordser> ordserBox;
    private Box<Ordserxequ> ordserxequBox;

    private Box<Pluviometro> pluviometroBox;
    private Box<Pluxqua> pluxquaBox;

    private Box<Bico> bicoBox;

    private Box<Ordserxpro> ordserxproBox;
    private Box<Ordserxsafxqua> ordserxsafxquaBox;

    /**
     * equipe and tipati are the current selections. equipe comes from the team picker result or
     * from the loaded Ordser. tipati comes from the spinner or from the loaded Ordser, and
     * salvarVazoes copies its flow settings from it.
     */
    private Equipe equipe;
    private Tipati tipati;

    private Box<Ordserxexe> ordserxexeBox;

    private Box<Conxemp> conxempBox;
    private Conxemp conxemp;

    private MyApp appGeral;

    private List<Tipequ> listaTipequ;
    private boolean permiteIncluirTipati = true;
    private boolean permiteIncluirEquipe;
    private List<Variedade> listaVariedades;
    private List<Quadra> listaQuadras;
    /**
     * Team id picked in EquipelistActivity or taken from the loaded Ordser. salvar copies it to
     * the Ordser and stores null when it is empty.
     */
    private String id_equipe = null;

    /**
     * These two lists start empty rather than null. finalizaOrdser can then walk them, attaching
     * to each Pluviometro the Pluxqua rows whose id_pluviometro matches it.
     */
    private List<Pluviometro> listaPluviometros = new ArrayList<>();
    private List<Pluxqua> listaPluxquas = new ArrayList<>();

    private List<Equipe> listaEquipes;
    private List<Bico> listaBicos;
    private List<Safxquaxvar> listaSafxquaxvars;

    private List<Safxqua> listaSafxquas;

    /**
     * Collects the station readings delivered as ADDED by the Firestore listener in
     * iniciaApiEstacao. recuperaEstacaoAPI replaces it with a filtered and sorted copy and reads
     * its last element.
     */
    private List<Plucolapi> listaPlucolapis = new ArrayList<>();

    /**
     * The first Pluviometro whose Pluxqua list contains a quadra of this Ordser, found in
     * finalizaOrdser. While it is null the station listener and the weather panel do nothing.
     */
    private Pluviometro pluviometroEncontrado;

    private List<Acesso> mListAcesso = new ArrayList<>();
    private Box<Acesso> acessoBox;
    private List<Produto> listaProdutos;

    private List<Ordser> listaOrdsers;
    private List<Ordser> listaOrdsersUnico;

    private List<Ordserxequ> listaOrdserxequs;
    /**
     * The non-deleted Ordserxpro rows of this Ordser. The delete guard uses it to refuse deletion
     * while products exist, finalizaOrdser uses it for the value totals, and gerarRelatorio builds
     * one report row per product from it.
     */
    private List<Ordserxpro> listaOrdserxprosOriginal;

    private List<Ordserxsafxqua> listaOrdserxsafxquas;

    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Safxqua> safxquaBox;

    private Box<Cultura> culturaBox;
    private List<Cultura> listaCulturas = new ArrayList<>();

    /**
     * db is the Firestore instance used by every write. myRefOrdser and listenerOrdser form the
     * Realtime Database subscription made in iniciaSincronizacao. listenerRegistrationEstacao is
     * the station listener. onDestroy detaches the two listeners.
     */
    private FirebaseFirestore db;
    private DatabaseReference myRefOrdser;
    private ChildEventListener listenerOrdser;
    private ListenerRegistration listenerRegistrationEstacao;

    private List<Ordserxexe> listaOrdserxexes;
    private List<Tipati> listaTipatis;

    /**
     * Set by gerarFragments. finalizaOrdser checks it so that a rerun of the load chain does not
     * rebuild the dashboard fragments a second time.
     */
    private boolean abertoFragment = false;
    /**
     * Cleared on the first station refresh.
     */
    private boolean primeiroInicioFirebase = true;

    // Records the chosen finalization date and closes the order
    private final DatePickerDialog.OnDateSetListener onDateFinalizar = (view, year, monthOfYear, dayOfMonth) -> {
        Logcat.i("renviTo", tagClasse + " - onDateFinalizar()");
        // GregorianCalendar takes the same zero-based month as the picker, so the instant stored
        // below is local midnight of the chosen day.
        Calendar cal = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        Logcat.d("VVV", DateFormat.getDateInstance(DateFormat.MEDIUM).format(cal.getTime()));
        tbLabelDataFinalizada.setVisibility(View.VISIBLE);
        tvDatfin.setVisibility(View.VISIBLE);
        // Builds dd/MM/yyyy with zero padding. The day is padded below 10. The month is padded
        // when its zero-based index is below 9, because it is shown plus one: index 8 prints "09"
        // and index 9 prints "10".
        tvDatfin.setText(((dayOfMonth < 10) ? ("0" + dayOfMonth) : dayOfMonth)
                + "/" + ((monthOfYear < 9) ? ("0") : "") + (monthOfYear + 1)
                + "/" + year);
        // The same instant is kept in three forms, Date, text and millis, because the Ordser
        // stores each of its dates all three ways.
        Long dataFim = cal.getTimeInMillis();
        Date d = new Date(dataFim);
        mProgressDialog.setMessage(getResources().getString(R.string.salvando));
        if (mProgressDialog != null || !mProgressDialog.isShowing()) mProgressDialog.show();
        ordser.setDatfinDate(d);
        ordser.setDatfinString(tvDatfin.getText().toString());
        ordser.setDatfinLong(dataFim);

        // An Ordser with no planned date also takes the finalization date as its planned date, so
        // a finished Ordser always has both date fields filled.
        if (ordser.getDatpreString() == null || ordser.getDatpreString().isEmpty()) {
            ordser.setDatpreDate(ordser.getDatfin());
            ordser.setDatpreString(ordser.getDatfinString());
            ordser.setDatpreLong(ordser.getDatfinLong());
        }
        // Marks the Ordser finished by the current user. updateOrdser(true) then writes it to
        // Firestore and the box, and leaves the screen through onBackPressed once the write has
        // been queued.
        ordser.setStatus("Finalizado");
        ordser.setId_usuario_fin(appGeral.getId_usuario());
        updateOrdser(true);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This replaces the process-wide default handler, so from here on every uncaught exception
        // on any thread reaches ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_ordserdet);

        Logcat.i("renviTo", "OrdserdetActivity - onCreate");

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The status list is filled before the adapter is built. Its index order is the mapping
        // used by salvar and finalizaOrdser.
        mListStatus.add("Pendente");
        mListStatus.add("Finalizado");
        spStatus = findViewById(R.id.spStatus);
        SituacaoItemAdapter adapterStatus = new SituacaoItemAdapter(OrdserdetActivity.this, mListStatus);
        spStatus.setAdapter(adapterStatus);

        // Status Ageant e Agedep (Reaplicação e Resemeadura)
        lnFragmento = findViewById(R.id.lnFragmento);
        lnAge = findViewById(R.id.lnAge);
        lnAplPlaCol = findViewById(R.id.lnAplPlaCol);
        checkBoxAgeant = findViewById(R.id.checkBoxAgeant);
        checkBoxAgedep = findViewById(R.id.checkBoxAgedep);
        checkBoxAplagr = findViewById(R.id.checkBoxAplagr);
        checkBoxPlantio = findViewById(R.id.checkBoxPlantio);
        checkBoxColheita = findViewById(R.id.checkBoxColheita);
        tbLabelDataFinalizada = findViewById(R.id.tbLabelDataFinalizada);

        cardTipequ = findViewById(R.id.cardTipequ);
        tvTipequ = findViewById(R.id.tvTipequ);
        tvValtot = findViewById(R.id.tvValtot);
        tvValha = findViewById(R.id.tvValha);

        tvDatfin = findViewById(R.id.tvDatfin);
        lnHoraAreaExe = findViewById(R.id.lnHoraAreaExe);

        // Aviso real time API
        lnCima = findViewById(R.id.lnCima);
        lnRealTime = findViewById(R.id.lnRealTime);
        // Tapping the real-time banner shows a non-cancelable dialog and refreshes the station
        // panel from readings already received. recuperaEstacaoAPI dismisses the dialog only when
        // pluviometroEncontrado is set.
        lnRealTime.setOnClickListener(v -> {
            if (mProgressDialogApi == null) {
                mProgressDialogApi = new ProgressDialog(OrdserdetActivity.this);
                mProgressDialogApi.setTitle(getResources().getString(R.string.aguarde));
                mProgressDialogApi.setMessage(getResources().getString(R.string.sincronizando) + " com a estação...");
                mProgressDialogApi.setCancelable(false);
            }
            if (mProgressDialogApi != null && !mProgressDialogApi.isShowing()) mProgressDialogApi.show();

            recuperaEstacaoAPI();
        });

        btnProximo = findViewById(R.id.btnProximo);
        // btnProximo is only visible in dinamico mode (see below) and goes straight to salvar.
        // btnVoltar undoes the layout switch that addOrdserxsafxqua makes.
        btnProximo.setOnClickListener(v -> salvar());
        btnVoltar = findViewById(R.id.btnVoltar);
        btnVoltar.setOnClickListener(v -> {
            lnCima.setVisibility(View.VISIBLE);
            lnTabs.setVisibility(View.GONE);
            btnProximo.setVisibility(View.VISIBLE);
            btnVoltar.setVisibility(View.GONE);
        });

        btnImprimir = findViewById(R.id.btnImprimir);
        // The report needs a loaded Ordser. gerarRelatorio also walks listaOrdserxsafxquas and
        // listaOrdserxprosOriginal, which the load chain fills.
        btnImprimir.setOnClickListener(v -> {
            if (ordser != null) {
                gerarRelatorio();
            }
        });

        btnFinalizar = findViewById(R.id.btnFinalizar);
        // The Intent carries no extras. Only a loaded Ordser that has a status opens the finishing
        // screen.
        btnFinalizar.setOnClickListener(v -> {
            if (ordser != null && ordser.getStatus() != null) {
                Intent ordserdetFinalizarActivity = new Intent(getApplicationContext(), OrdserdetFinalizarActivity.class);
                startActivity(ordserdetFinalizarActivity);
            }
        });

        // Shared file for all the keys in this class. The editor created here is reused later by
        // the toolbar back handler.
        final SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();

        // Dinamico mode shows btnProximo and reads the area as text. Any literal "null" in the
        // text is replaced by "0" before parsing, so "null" gives 0.0 and "12.5" gives 12.5; other
        // non-numeric text would throw here.
        if (preferences.getBoolean("dinamico", false)) {
            btnProximo.setVisibility(View.VISIBLE);
            area = Double.parseDouble(preferences.getString("area", "0.0").replace("null", "0"));
        } else {
            btnProximo.setVisibility(View.GONE);
        }

        // The id selects which Ordser the chain looks for, and it may be null for a new one.
        // codigo only appears in the toolbar title.
        id = preferences.getString("id_ordser", null);
        String codigo = preferences.getString("codigo", "");

        // Records the current orientation under "ultima_orientacao" on every creation, including
        // recreation after rotation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            editor.putString("ultima_orientacao", "LANDSCAPE");
        } else {
            editor.putString("ultima_orientacao", "PORTRAIT");
        }
        editor.apply();

        // Cardview e Edittext da Ordem
        cardDiasPlantio = findViewById(R.id.cardDiasPlantio);
        editTextDiaFixPla = findViewById(R.id.editTextDiaFixPla);
        cardDiasOrdem = findViewById(R.id.cardDiasOrdem);
        editTextDiaOrd = findViewById(R.id.editTextDiaOrd);
        editTextIderes = findViewById(R.id.editTextIderes);
        tvDiaageant = findViewById(R.id.tvDiaant);
        tvDiaagedep = findViewById(R.id.tvDiadep);
        TextView tvOrdem = findViewById(R.id.tvOrdem);

        // Agronômico Aereo / Terrestre
        radioTipaplagr = findViewById(R.id.radioTipaplagr);
        radioButtonTerrestre = findViewById(R.id.radioButtonTerrestre);
        radioButtonAerea = findViewById(R.id.radioButtonAerea);
        // Switching between aerial and ground application copies the other set of Tipati flow
        // settings into preferences through salvarVazoes.
        radioTipaplagr.setOnCheckedChangeListener((group, checkedId) -> salvarVazoes());

        // Bicos – Campos de vazão
        lnBicos = findViewById(R.id.lnBicos);
        cardBico_vaz1 = findViewById(R.id.cardBico_vaz1);
        tvBico_vaz1 = findViewById(R.id.tvBico_vaz1);
        cardBico_vaz2 = findViewById(R.id.cardBico_vaz2);
        tvBico_vaz2 = findViewById(R.id.tvBico_vaz2);
        cardBico_vaz3 = findViewById(R.id.cardBico_vaz3);
        tvBico_vaz3 = findViewById(R.id.tvBico_vaz3);

        cardTemperatura = findViewById(R.id.cardTemperatura);
        tvTemperatura = findViewById(R.id.tvTemperatura);
        cardVelven = findViewById(R.id.cardVelven);
        tvVelven = findViewById(R.id.tvVelven);
        tvObservacaoApi = findViewById(R.id.tvObservacaoApi);

        editVazao = findViewById(R.id.editVazao);

        cardUmidade = findViewById(R.id.cardUmidade);
        tvUmidade = findViewById(R.id.tvUmidade);
        editUmidade = findViewById(R.id.editUmidade);

        cardVelven = findViewById(R.id.cardVelven);
        editVelven = findViewById(R.id.editVelven);

        cardTemperatura = findViewById(R.id.cardTemperatura);
        editTemperatura = findViewById(R.id.editTemperatura);

        cardPhcal = findViewById(R.id.cardPhcal);
        editPhcal = findViewById(R.id.editPhcal);

        cardPretra = findViewById(R.id.cardPretra);
        editPretra = findViewById(R.id.editPretra);

        cardAerter = findViewById(R.id.cardAerter);

        lnAplAgro1 = findViewById(R.id.lnAplAgro1);
        lnAplAgro2 = findViewById(R.id.lnAplAgro2);

        btnNovoTipati = findViewById(R.id.btnNovoTipati);
        // Opens the Tipati form. onResume reloads the Tipati list when the "salvou_tipati" flag is
        // set.
        btnNovoTipati.setOnClickListener(v -> {
            Intent tipatiActivity = new Intent(OrdserdetActivity.this, TipatiActivity.class);
            startActivity(tipatiActivity);
        });

        btnIderes = findViewById(R.id.btnIderes);
        // Opens the picker with request code 5, and onActivityResult puts its "ideres" extra into
        // editTextIderes. id_filial limits the list to the current branch.
        btnIderes.setOnClickListener(v -> {
            Intent idereslistActivity = new Intent(OrdserdetActivity.this, IdereslistActivity.class);
            idereslistActivity.putExtra("id_filial", appGeral.getId_filial());
            idereslistActivity.putExtra("exibirTodos", false);
            idereslistActivity.putExtra("origem", "cadastro");
            idereslistActivity.setFlags(0);
            startActivityForResult(idereslistActivity, 5);
        });

        // Equipe
        btnNovoEquipe = findViewById(R.id.btnNovoEquipe);
        // Opens the team form. onResume reloads from recuperaEquipe when "salvou_equipe" is set.
        btnNovoEquipe.setOnClickListener(v -> {
            Intent equipeActivity = new Intent(OrdserdetActivity.this, EquipeActivity.class);
            startActivity(equipeActivity);
        });

        cardViewEquipe = findViewById(R.id.cardViewEquipe);
        lnEquipe = findViewById(R.id.lnEquipe);
        lnEquipe2 = findViewById(R.id.lnEquipe2);

        tvEquipe = findViewById(R.id.tvEquipe);
        tvEquipe2 = findViewById(R.id.tvEquipe2);

        // cardViewEquipe, lnEquipe and lnEquipe2 all open the same picker with request code 4, but
        // only in edit mode (editCodigo enabled). The picked id comes back through
        // onActivityResult.
        cardViewEquipe.setOnClickListener(v -> {
            if (editCodigo.isEnabled()) {
                Intent equipelistActivity = new Intent(OrdserdetActivity.this, EquipelistActivity.class);
                equipelistActivity.putExtra("exibirTodos", false);
                equipelistActivity.setFlags(0);
                startActivityForResult(equipelistActivity, 4);
            }
        });
        lnEquipe.setOnClickListener(v -> {
            if (editCodigo.isEnabled()) {
                Intent equipelistActivity = new Intent(OrdserdetActivity.this, EquipelistActivity.class);
                equipelistActivity.putExtra("exibirTodos", false);
                equipelistActivity.setFlags(0);
                startActivityForResult(equipelistActivity, 4);
            }
        });
        lnEquipe2.setOnClickListener(v -> {
            if (editCodigo.isEnabled()) {
                Intent equipelistActivity = new Intent(OrdserdetActivity.this, EquipelistActivity.class);
                equipelistActivity.putExtra("exibirTodos", false);
                equipelistActivity.setFlags(0);
                startActivityForResult(equipelistActivity, 4);
            }
        });

        final CardView cardTipoData = findViewById(R.id.cardTipoData);
        final CardView cardOrdem = findViewById(R.id.cardOrdem);
        LinearLayout lnData = findViewById(R.id.lnData);

        // ProgressDialog
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(OrdserdetActivity.this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.carregando) + " ordem...");
            mProgressDialog.setCancelable(false);
        }
        if (mProgressDialog != null && !mProgressDialog.isShowing()) mProgressDialog.show();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.ordem_servico_aplic) + " " + (codigo != null ? codigo : ""));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Before going back, "tela_inicial" is set to "FragmentOrdsers". The dialog is hidden and
        // the field set to null.
        toolbar.setNavigationOnClickListener(view -> {
            Logcat.i("renviTo", "OrdserdetActivity - onBack pressed");
            if (mProgressDialog != null) {
                mProgressDialog.hide();
                mProgressDialog = null;
            }

            editor.putString("tela_inicial", "FragmentOrdsers");
            editor.apply();
            onBackPressed();
        });

        final AppBarLayout mAppBarLayout = findViewById(R.id.appbarlayout);

        // Pans the window instead of resizing while the keyboard is up. onResume later switches
        // this to resize with the keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Sync is cancelled before loading, and again before each write below, so other sync work
        // does not overlap these local reads and writes.
        appGeral = ((MyApp) getApplicationContext());
        // Cancelando todas as sincronizações
        appGeral.cancelarTodasSincronizacoes();

        // Se não tiver inicializada
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "OrdserdetActivity - appGeral is null");
            appGeral.setId_filial(preferences.getString("id_filial", null));
            appGeral.setUsuario_nome(preferences.getString("usuario_nome", null));
            appGeral.setId_safra(preferences.getString("id_safra", null));
            appGeral.setId_empresa(preferences.getString("id_empresa", null));
            appGeral.setId_usuario(preferences.getString("id_usuario", null));
        }

        editCodigo = findViewById(R.id.editCodigo);
        spTipati = findViewById(R.id.spTipati);
        TextView tvSituacao = findViewById(R.id.tvSituacao);
        tvDatpre = findViewById(R.id.tvDatpre);

        // Cardview Data e Ordserxsafxqua
        CardView cardData = findViewById(R.id.cardData);
        // The planned date can only change in edit mode, and not once the Ordser has executions or
        // Agevisfin entries; in those cases an alert explains why. The date fragment receives the
        // current text of tvDatpre as "dataSetar". Any exception in this handler is swallowed.
        cardData.setOnClickListener(v -> {
            try {
                if (editCodigo.isEnabled()) {
                    if (ordser != null && ordser.getListOrdserxexe() != null && ordser.getListOrdserxexe().size() > 0) {
                        mostraAlertProblema(getResources().getString(R.string.ordem_tem_execucoes));
                    } else if (ordser != null && ordser.getListAgevisfin() != null && ordser.getListAgevisfin().size() > 0) {
                        mostraAlertProblema(getResources().getString(R.string.possui_agendamento));
                    } else {
                        if (ordser != null && ordser.getListOrdserxsafxqua() != null) {
                            ordser.getListOrdserxsafxqua().size();
                        }
                        DateFragment datePickerFragment = new DateFragment();
                        Bundle args = new Bundle();
                        args.putString("dataSetar", tvDatpre.getText().toString());
                        datePickerFragment.setArguments(args);
                        datePickerFragment.show(getSupportFragmentManager(), "Date dialog");
                    }
                }
            } catch (Exception e) {
            }
        });

        // Default planned date is today, shown as dd/MM/yyyy. salvar parses it back with the same
        // pattern.
        data = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf.format(data);
        tvDatpre.setText(sdf.format(data));
        dataLong = data.getTime();

        tvHoras_trabalhadas = findViewById(R.id.tvHoras_trabalhadas);
        tvArea_total = findViewById(R.id.tvArea_total);
        tvArea_executada = findViewById(R.id.tvArea_executada);
        tvArea_pendente = findViewById(R.id.tvArea_pendente);

        editTextObs = findViewById(R.id.editTextObs);

        tvEquipe2 = findViewById(R.id.tvEquipe2);

        // Changing the activity type copies its flags into the checkboxes, the day counters and,
        // when loaded, the Ordser. salvarVazoes runs on every selection.
        spTipati.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long arg3) {
                try {
                    // The enabled check means a selection made while the spinner is disabled, as
                    // in the read-only view, only refreshes the flow preferences. The position
                    // indexes listaTipatis directly because the adapter is built from that same
                    // list after sorting.
                    if (spTipati.isEnabled() && listaTipatis != null && listaTipatis.size() > 0 && listaTipatis.get(position) != null) {
                        checkBoxAgeant.setChecked(listaTipatis.get(position).isAgeant());
                        checkBoxAgedep.setChecked(listaTipatis.get(position).isAgedep());
                        tvDiaageant.setText(String.valueOf(listaTipatis.get(position).getDiaant()));
                        tvDiaagedep.setText(String.valueOf(listaTipatis.get(position).getDiadep()));
                        checkBoxAplagr.setChecked(listaTipatis.get(position).isAplagr());
                        checkBoxPlantio.setChecked(listaTipatis.get(position).isPlantio());
                        checkBoxColheita.setChecked(listaTipatis.get(position).isColheita());

                        // Tipati
                        tipati = listaTipatis.get(position);

                        // Alterando Ordser
                        if (ordser != null) {
                            ordser.setAgeant(listaTipatis.get(position).isAgeant());
                            ordser.setAgedep(listaTipatis.get(position).isAgedep());
                            ordser.setDiaageant(listaTipatis.get(position).getDiaant());
                            ordser.setDiaagedep(listaTipatis.get(position).getDiadep());
                            ordser.setAplagr(listaTipatis.get(position).isAplagr());
                            ordser.setPlantio(listaTipatis.get(position).isPlantio());
                            ordser.setColheita(listaTipatis.get(position).isColheita());
                        }
                    }
                    salvarVazoes();
                } catch (Exception e) {
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Iniciando view pager
        viewPager = findViewById(R.id.viewpager);

        // ViewPager e TabLayout para as abas
        lnTabs = findViewById(R.id.lnTabs);
        ViewGroup.LayoutParams rlpBaixo = lnTabs.getLayoutParams();

        final TabLayout tabLayout = findViewById(R.id.tabs);
        // The tabs follow whichever adapter setupViewPager or setupViewPagerProdutos later sets on
        // the pager.
        tabLayout.setupWithViewPager(viewPager);

        // Inicializando Azure
        inicializaAzure();

        // Both calls rely on inicializaAzure having filled the boxes. iniciaSincronizacao only
        // subscribes when id is not empty. recuperaEquipe starts the load chain that ends in
        // finalizaOrdser.
        iniciaSincronizacao();
        recuperaEquipe();
    }



    /**
     * Copies the flow settings of the selected Tipati into preferences under sit1..sit3,
     * vazao..vazao3, captan..captan3 and hectan..hectan3. Null values are skipped, so a key keeps
     * whatever an earlier Tipati wrote. Nothing happens while no Tipati is selected.
     */
    private void salvarVazoes() {
        if (this.tipati != null){
            SharedPreferences settings = getSharedPreferences("com.br.renvito", android.content.Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // The Ter_ set is used only when the ground button is checked. Any other state,
            // including no button checked (id -1), uses the Aer_ set.
            if(radioTipaplagr.getCheckedRadioButtonId() == R.id.radioButtonTerrestre) {
                if (this.tipati.getTer_sit1() != null) {
                    editor.putString("sit1", this.tipati.getTer_sit1());
                }
                if (this.tipati.getTer_sit2() != null) {
                    editor.putString("sit2", this.tipati.getTer_sit2());
                }
                if (this.tipati.getTer_sit3() != null) {
                    editor.putString("sit3", this.tipati.getTer_sit3());
                }
                if (this.tipati.getTer_vazao() != null) {
                    editor.putString("vazao", String.valueOf(this.tipati.getTer_vazao()));
                }
                if (this.tipati.getTer_vazao2() != null) {
                    editor.putString("vazao2", String.valueOf(this.tipati.getTer_vazao2()));
                }
                if (this.tipati.getTer_vazao3() != null) {
                    editor.putString("vazao3", String.valueOf(this.tipati.getTer_vazao3()));
                }
                if (this.tipati.getTer_captan() != null) {
                    editor.putString("captan", String.valueOf(this.tipati.getTer_captan()));
                }
                if (this.tipati.getTer_captan2() != null) {
                    editor.putString("captan2", String.valueOf(this.tipati.getTer_captan2()));
                }
                if (this.tipati.getTer_captan3() != null) {
                    editor.putString("captan3", String.valueOf(this.tipati.getTer_captan3()));
                }
                if (this.tipati.getTer_hectan() != null) {
                    editor.putString("hectan", String.valueOf(this.tipati.getTer_hectan()));
                }
                if (this.tipati.getTer_hectan2() != null) {
                    editor.putString("hectan2", String.valueOf(this.tipati.getTer_hectan2()));
                }
                if (this.tipati.getTer_hectan3() != null) {
                    editor.putString("hectan3", String.valueOf(this.tipati.getTer_hectan3()));
                }
            }
            else{
                if (this.tipati.getAer_sit1() != null) {
                    editor.putString("sit1", this.tipati.getAer_sit1());
                }
                if (this.tipati.getAer_sit2() != null) {
                    editor.putString("sit2", this.tipati.getAer_sit2());
                }
                if (this.tipati.getAer_sit3() != null) {
                    editor.putString("sit3", this.tipati.getAer_sit3());
                }
                if (this.tipati.getAer_vazao() != null) {
                    editor.putString("vazao", String.valueOf(this.tipati.getAer_vazao()));
                }
                if (this.tipati.getAer_vazao2() != null) {
                    editor.putString("vazao2", String.valueOf(this.tipati.getAer_vazao2()));
                }
                if (this.tipati.getAer_vazao3() != null) {
                    editor.putString("vazao3", String.valueOf(this.tipati.getAer_vazao3()));
                }
                if (this.tipati.getAer_captan() != null) {
                    editor.putString("captan", String.valueOf(this.tipati.getAer_captan()));
                }
                if (this.tipati.getAer_captan2() != null) {
                    editor.putString("captan2", String.valueOf(this.tipati.getAer_captan2()));
                }
                if (this.tipati.getAer_captan3() != null) {
                    editor.putString("captan3", String.valueOf(this.tipati.getAer_captan3()));
                }
                if (this.tipati.getAer_hectan() != null) {
                    editor.putString("hectan", String.valueOf(this.tipati.getAer_hectan()));
                }
                if (this.tipati.getAer_hectan2() != null) {
                    editor.putString("hectan2", String.valueOf(this.tipati.getAer_hectan2()));
                }
                if (this.tipati.getAer_hectan3() != null) {
                    editor.putString("hectan3", String.valueOf(this.tipati.getAer_hectan3()));
                }
            }
            // Writes all keys in one asynchronous apply; each key overwrites the value left by the
            // previous Tipati or mode.
            editor.apply();
        }
    }

    /**
     * Fills every ObjectBox box used by the queries and writes, and takes the Firestore instance.
     * salvar, updateOrdser and deleteOrdserBD call it again before writing.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", "OrdserdetActivity - inicializaAzure() ");
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        tipatiBox = ObjectBox.get().boxFor(Tipati.class);
        equipeBox = ObjectBox.get().boxFor(Equipe.class);
        ordserxsafxquaBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
        ordserxequBox = ObjectBox.get().boxFor(Ordserxequ.class);
        tipequBox = ObjectBox.get().boxFor(Tipequ.class);
        ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);
        pluviometroBox = ObjectBox.get().boxFor(Pluviometro.class);
        pluxquaBox = ObjectBox.get().boxFor(Pluxqua.class);
        ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        bicoBox = ObjectBox.get().boxFor(Bico.class);
        conxempBox = ObjectBox.get().boxFor(Conxemp.class);
        db = FirebaseFirestore.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", "OrdserdetActivity - onDestroy()");
        // *** GLOBAL
        MyApp.listaOrdserxproMexidoOriginal = null;
        try {
            if(listenerRegistrationEstacao != null){
                listenerRegistrationEstacao.remove();
            }
            // The inner try covers the case where iniciaSincronizacao never subscribed and
            // myRefOrdser is still null; the failure is only logged.
            try{
                myRefOrdser.removeEventListener(listenerOrdser);
            }catch (Exception e){
                Logcat.w("renviTo", "OrdserdetActivity - erro cancelar listener ordser " + e.getMessage());
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onResume() {
        Logcat.i("renviTo", "OrdserdetActivity - onResume()");
        // Hides the keyboard on entry and resizes the window for it, replacing the pan mode set in
        // onCreate.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onResume();

        // appGeral is assigned in onCreate. Only when it is missing is the id read from
        // "key_ordser" instead.
        if (appGeral == null) {
            id = getSharedPreferences("com.br.renvito", android.content.Context.MODE_PRIVATE).getString("key_ordser", null);
        }

        // Coming back to a read-only Ordser reruns the whole chain. The Ordser may have been
        // changed by the finishing or product screens opened from here.
        if(mPausou && !editCodigo.isEnabled()) {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                mProgressDialog.setCancelable(false);
            }

            if (mProgressDialog != null || !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
            recuperaEquipe();
        }

        // Other screens raise these flags after saving. Each one triggers only the reload it
        // needs, and recuperaOrdserUnico only refreshes the area and hour labels.
        SharedPreferences settings = getApplicationContext().getSharedPreferences("com.br.renvito", android.content.Context.MODE_PRIVATE);
        if(settings.getBoolean("salvou_tipati", false)) {
            recuperaTipati();
        }
        if(settings.getBoolean("salvou_equipe", false)) {
            recuperaEquipe();
        }
        if(settings.getBoolean("salvou_ordserxsafxqua_ordser", false)) {
            recuperaOrdserUnico();
        }
        // All three flags are cleared after reading, so each flag set causes a single reload.
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("salvou_tipati", false);
        editor.putBoolean("salvou_equipe", false);
        editor.putBoolean("salvou_ordserxsafxqua_ordser", false);
        editor.apply();

    }

    @Override
    public void onPause() {
        Logcat.i("renviTo", "OrdserdetActivity - onPause()");
        super.onPause();
        mPausou = true;
        SharedPreferences settings = getApplicationContext().getSharedPreferences("com.br.renvito", android.content.Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        // Keeps the current id under "id_ordser" so the next creation of this screen opens the
        // same Ordser, including one created here.
        editor.putString("id_ordser", id);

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
        Logcat.i("renviTo", "OrdserdetActivity - onCreateOptionsMenu(Menu menu) ");
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ordserdet, menu);

        menu_ordserdet_editar = menu.findItem(R.id.menu_ordserdet_editar);
        menu_ordserdet_salvar = menu.findItem(R.id.menu_ordserdet_salvar);
        menu_ordserdet_excluir = menu.findItem(R.id.menu_ordserdet_excluir);
        menu_ordserdet_add_produto = menu.findItem(R.id.menu_ordserdet_add_pro);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "OrdserdetActivity - onOptionsItemSelected(MenuItem item) - " +  item.getItemId());

        // This local id shadows the Ordser id field for the rest of the method.
        int id = item.getItemId();
        if (id == R.id.menu_ordserdet_editar){
            editar();
        }
        if (id == R.id.menu_ordserdet_salvar){
            salvar();
        }
        // Deletion is refused for a finished Ordser, and then in this order while it has products,
        // executions, talhões or equipment. Only an Ordser with none of these reaches the
        // confirmation dialog.
        if (id == R.id.menu_ordserdet_excluir){
            if(ordser != null) {
                if(ordser.getStatus() != null && ordser.getStatus().equals("Finalizado")) {
                    mostraAlertProblema(getResources().getString(R.string.ordem_finalizada));
                }
                else{
                    if(listaOrdserxprosOriginal != null && listaOrdserxprosOriginal.size() > 0) {
                        mostraAlertProblema(getResources().getString(R.string.ordser_possui_produtos));
                    }
                    else if(listaOrdserxexes != null && listaOrdserxexes.size() > 0) {
                        mostraAlertProblema(getResources().getString(R.string.ordser_possui_execucoes));
                    }
                    else if(listaOrdserxsafxquas != null && listaOrdserxsafxquas.size() > 0) {
                        mostraAlertProblema(getResources().getString(R.string.ordser_possui_talhoes));
                    }
                    else if(listaOrdserxequs != null && listaOrdserxequs.size() > 0) {
                        mostraAlertProblema(getResources().getString(R.string.ordser_possui_equipamentos));
                    }
                    else {
                        confirmDelete().show();
                    }
                }
            }
        }

        // Adding products hands the Ordser over through preferences: the tab to reopen, id,
        // aretot, codigo and edit mode. The "id" key is cleared so the product form starts empty.
        // In dinamico mode "dinamico_produto" is set as well.
        if (id == R.id.menu_ordserdet_add_pro){
            if(ordser != null && ordser.getStatus() != null) {
                if (ordser.getStatus().equals("Finalizado")) {
                    mostraAlertProblema(getResources().getString(R.string.ordem_finalizada));
                } else {
                    try{
                        SharedPreferences settings = getSharedPreferences("com.br.renvito", android.content.Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("posicao_tab_ordser", "Produto");
                        editor.putString("id_ordser", ordser.getId());
                        editor.putString("aretot", String.valueOf(ordser.getAretot()));

                        editor.putString("codigo", ordser.getCodigo());
                        editor.putString("id", null);
                        editor.putBoolean("editar", true);
                        editor.putBoolean("plantio", ordser.isPlantio());
                        if(settings.getBoolean("dinamico", false))
                            editor.putBoolean("dinamico_produto", true);
                        editor.apply();
                        startActivity(new Intent(this.getApplicationContext(), OrdserdetProdutosActivity.class));
                    }catch (Exception e){

                    }
                }
            }
        }
        // Switches to the dashboard layout and refreshes the station panel at once.
        if (id == R.id.menu_ordserdet_dashobard){
            gerarFragments();
            recuperaEstacaoAPI();

        }

        return true;
    }

    /**
     * This method is passed the selected date from the date fragments. This method then sets the
     * TextView with the date.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        Calendar selectedDate = new GregorianCalendar(year, month, day);
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        Logcat.d( "VVV",dateFormat.format(selectedDate.getTime()));
        tvDatpre.setText(day + "/" + (month + 1) + "/" + year);
        dataLong = selectedDate.getTimeInMillis();
        data = new Date(dataLong);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logcat.i("renviTo", "OrdserdetActivity - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
        // Request 5 is the ideres picker and request 4 the team picker. Any other code, or a
        // result other than RESULT_OK, is ignored.
        if (resultCode == RESULT_OK && requestCode == 5) {
            String mensagem = data.getStringExtra("ideres");
            editTextIderes.setText(mensagem);
        }
        else if (resultCode == RESULT_OK && requestCode == 4) {
            id_equipe = data.getStringExtra("id_equipe");
            if(id_equipe != null && !id_equipe.isEmpty()) {
                // An empty or missing id clears the team. setaEquipe then blanks both team labels,
                // and salvar will store a null team.
                equipe = Equipe.recuperaList(listaEquipes, id_equipe);
            }
            else{
                equipe = null;
            }

            setaEquipe();
        }
    }

    /**
     * Lets the user type the executed area. The dialog only changes ordser and the labels; the
     * value reaches storage on the next salvar, which writes the whole Ordser.
     */
    private void editAreexe() {
            esconderTeclado();
            android.app.AlertDialog.Builder alert = new AlertDialog.Builder(OrdserdetActivity.this);
            alert.setTitle("Área executada");

            final Context context = getApplicationContext();

            final EditText titleBox = new EditText(getApplicationContext());
            titleBox.setText(String.valueOf(ordser.getAreexe()));
            titleBox.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            LinearLayout ll_alert = new LinearLayout(context);
            ll_alert.setOrientation(LinearLayout.VERTICAL);
            ll_alert.addView(titleBox);
            alert.setView(ll_alert);
            alert.setPositiveButton(getResources().getString(R.string.ok), (dialog, whichButton) -> {
                // A comma is accepted as the decimal separator, so "12,5" becomes 12.5. Other
                // non-numeric text throws NumberFormatException here.
                ordser.setAreexe(Double.valueOf(titleBox.getText().toString().replace(",", ".")));
                // Example: areexe 12.5 of aretot 50 gives 12.5 * 100 / 50 = 25.00 %, and the
                // pending label shows 37.50 ha. A null or non-positive area gives 0 %.
                if(ordser.getAretot() == null || ordser.getAreexe() == null || ordser.getAretot() <= 0 || ordser.getAreexe() <= 0){
                    mPerDouble = 0;
                }
                else{
                    mPerDouble = ordser.getAreexe() * 100 / ordser.getAretot();
                }
                DecimalFormat formarPer = new DecimalFormat("#0.00");
                String per = " / " + formarPer.format(mPerDouble) + " %";
                if(ordser.getAreexe() != null){
                    tvArea_executada.setText(formarPer.format(ordser.getAreexe()) + " " + getResources().getString(R.string.ha) + per);
                }
                if(ordser.getAreexe() != null && ordser.getAretot() != null){
                    tvArea_pendente.setText(formarPer.format(ordser.getAretot() - ordser.getAreexe()) + " " + getResources().getString(R.string.ha));
                }
                mostraAlertProblema(getResources().getString(R.string.ordser_pronto_areexe));
            });
            alert.setNegativeButton(getResources().getString(R.string.cancelar), (dialog, whichButton) -> dialog.dismiss() );
            alert.show();
    }

    /**
     * Shows the team description in both team labels, the one on the read-only card and the one in
     * the edit row. Without a team or team id both are blank.
     */
    private void setaEquipe() {
        if(equipe != null && equipe.getId() != null){
            String mensagem = equipe.getDescricao();
            tvEquipe.setText(mensagem);
            tvEquipe2.setText(mensagem);
        }
        else{
            tvEquipe.setText("");
            tvEquipe2.setText("");
        }
    }

    /**
     * THREAD_POOL_EXECUTOR lets tasks run in parallel. The load chain is still sequential, because
     * each step starts the next only from its UI callback.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * First step of the load chain. It is started from onCreate, from onResume and after remote
     * updates, and every call reruns all steps down to finalizaOrdser.
     */
    private void recuperaEquipe() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaEquipe()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The field is written on the background thread and read by the runnable
                    // posted to the UI thread right after. A null or empty list is only logged and
                    // the chain goes on.
                    listaEquipes = queryBuscaEquipe();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaEquipes != null && (listaEquipes.size() != 0)) {
                                Logcat.w("renviTo", "OrdserdetActivity - Equipe encontrada");
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Equipes NÃO encontradas");
                            }

                            recuperaConxemp();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaEquipe()\n\n" + e.getMessage());
                    // On failure the dialog is dismissed and the chain stops at this step, so
                    // finalizaOrdser does not run.
                    runOnUiThread(() -> {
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
     * Non-deleted teams of the current branch. Errors are logged and returned as null, which
     * callers treat like an empty result.
     */
    private List<Equipe> queryBuscaEquipe() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaEquipe() ");
        List<Equipe> l;
        try {
            Query<Equipe> query = equipeBox.query(Equipe_.id_filial.equal(appGeral.getId_filial()).and(Equipe_.deleted.equal(false))).build();
            l = query.find();
        } catch (Exception e) {
            l = null;
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaEquipe() ERRO: " + e.getMessage());
        }
        return l;
    }

    /**
     * The first matching Conxemp becomes both this screen's and MyApp's. On failure the error is
     * recorded and the chain stops here.
     */
    private void recuperaConxemp() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaConxemp()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Conxemp> list = queryBuscaConxemp(appGeral.getId_empresa());
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (list != null && (list.size() != 0)) {
                                Logcat.w("renviTo", "OrdserdetActivity - Conxemp encontrada");
                                conxemp = list.get(0);
                                appGeral.setConxemp(conxemp);
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Conxemps NÃO encontradas");
                            }

                            recuperaAcesso();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("OrdserdetActivity Erro no recuperaConxemp()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Non-deleted Conxemp rows of the given company; null on error.
     */
    private List<Conxemp> queryBuscaConxemp(String id_empresa) {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaConxemp() ");
        List<Conxemp> l;
        try {
            Query<Conxemp> query = conxempBox.query(Conxemp_.id_empresa.equal(id_empresa).and(Conxemp_.deleted.equal(false))).build();
            l = query.find();
        } catch (Exception e) {
            l = null;
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaConxemp() ERRO: " + e.getMessage());
        }
        return l;
    }

    /**
     * Access rows of the current user in the current branch, excluding deleted ones; null on
     * error.
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaAcesso()  id_usuario: " + appGeral.getId_usuario());
        List<Acesso> l;
        try {
            Query<Acesso> query = acessoBox.query(
                    (Acesso_.id_filial.equal(appGeral.getId_filial()))
                            .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                            .and(Acesso_.deleted.equal(false))).build();
            l = query.find();
        } catch (Exception e) {
            l = null;
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaAcesso() ERRO: " + e.getMessage());
        }
        return l;
    }

    /**
     * Applies the access rights when any row is found. The chain continues to recuperaTipati
     * either way.
     */
    private void recuperaAcesso() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaAcesso()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    mListAcesso = queryBuscaAcesso();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (mListAcesso != null && (mListAcesso.size() != 0)) {
                                Logcat.w("renviTo", "OrdserdetActivity - Acesso encontrada");
                                fazAcesso();
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Acesso NÃO encontrada");
                            }
                            recuperaTipati();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaAcesso()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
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
     * Each Acesso row whose control id equals one of five fixed ids sets one group of rights; rows
     * with other ids are ignored. If several rows share an id, the last one processed wins.
     */
    private void fazAcesso() {
        if (mListAcesso != null && (mListAcesso.size() > 0)) {
            for (Acesso acesso : mListAcesso) {
                if (acesso.getId_controleacesso() != null) {
                    if (acesso.getId_controleacesso().equals("DD904241-F8B8-41C2-BC2C-C0FD1E84F509")) {
                        // Edit and delete rights are kept in permiteEditar and permiteExcluir,
                        // because the menu items may not exist yet; finalizaOrdser applies the
                        // flags to them later.
                        permiteEditar = acesso.isEdicao();
                        if (menu_ordserdet_editar != null) {
                            if (acesso.isEdicao()) {
                                menu_ordserdet_editar.setVisible(true);
                            } else {
                                menu_ordserdet_editar.setVisible(false);
                            }
                        }
                        permiteExcluir = acesso.isExclusao();
                        if (menu_ordserdet_excluir != null) {
                            if (acesso.isExclusao()) {
                                menu_ordserdet_excluir.setVisible(true);
                            } else {
                                menu_ordserdet_excluir.setVisible(false);
                            }
                        }
                    }
                    if (acesso.getId_controleacesso().equals("7D6FB891-C287-4232-877A-F4C3B7EDA752")) {
                        // Without the edit right for this control, btnFinalizar turns invisible
                        // but keeps its layout space.
                        if (!acesso.isEdicao()) {
                            btnFinalizar.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (acesso.getId_controleacesso().equals("ABD9F7E3-83AA-4E38-B671-646F7C18DE0C")) {
                        // The add-product menu item follows the inclusion right. If the menu is
                        // not yet created, nothing records the right for later.
                        if (menu_ordserdet_add_produto != null) {
                            if (acesso.isInclusao()) {
                                menu_ordserdet_add_produto.setVisible(true);
                            } else {
                                menu_ordserdet_add_produto.setVisible(false);
                            }
                        }
                    }
                    if (acesso.getId_controleacesso().equals("B46C909B-8C6A-4BFF-BE6F-A4795F9F29A1")) {
                        // permiteIncluirEquipe is stored, and btnNovoEquipe disappears without
                        // keeping its space when inclusion is denied.
                        permiteIncluirEquipe = acesso.isInclusao();
                        if (!acesso.isInclusao()) {
                            btnNovoEquipe.setVisibility(View.GONE);
                        }
                    }
                    if (acesso.getId_controleacesso().equals("CB68417E-6BB2-44E2-B55E-143A4A210F57")) {
                        // permiteIncluirTipati is read again by editar, which shows btnNovoTipati
                        // only while it is true.
                        permiteIncluirTipati = acesso.isInclusao();
                        if (!acesso.isInclusao()) {
                            btnNovoTipati.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the branch's activity types. When none are found it falls back to
     * recuperaTipatiPadrao; otherwise it goes to the Ordser products.
     */
    private void recuperaTipati() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaTipati()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaTipatis = queryBuscaTipati(appGeral.getId_filial());

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaTipatis != null && (listaTipatis.size() != 0)) {
                                Logcat.w("renviTo", "OrdserdetActivity - Tipati encontrada");
                                recuperaOrdserxpro();
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Tipatis NÃO encontradas");
                                recuperaTipatiPadrao();
                            }
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaTipati()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    // Falls back to the default Tipati list (id_filial "1")
    private void recuperaTipatiPadrao() {
        // Unlike recuperaTipati, this continues to the products even when the fallback list is
        // empty.
        Logcat.w("renviTo", "OrdserdetActivity - recuperaTipatiPadrao()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaTipatis = queryBuscaTipati("1");

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaTipatis != null && (listaTipatis.size() != 0)) {
                                Logcat.w("renviTo", "OrdserdetActivity - Tipati encontrada");
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Tipatis NÃO encontradas");
                            }
                            recuperaOrdserxpro();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaTipati()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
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
     * Non-deleted Tipati rows of the given branch id; null on error.
     */
    private List<Tipati> queryBuscaTipati(String id_filial) {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaTipati() - id_filial: " + id_filial);
        List<Tipati> l;
        try {
            Query<Tipati> query = tipatiBox.query(
                    Tipati_.id_filial.equal(id_filial).and(Tipati_.deleted.equal(false)))
                    .build();

            l = query.find();

        } catch (Exception e) {
            l = null;
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaTipati() ERRO: " + e.getMessage());
        }
        return l;
    }

    /**
     * Loads the products of this Ordser. A failure is only logged, so the chain stops and the
     * progress dialog stays up.
     */
    private void recuperaOrdserxpro() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaOrdserxpro()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxprosOriginal = queryBuscaOrdserxpro();
                    runOnUiThread(() -> {
                        if (listaOrdserxprosOriginal != null && (listaOrdserxprosOriginal.size() != 0)) {
                            Logcat.w("renviTo", "OrdserdetActivity - Ordserxpro encontrada");
                        } else {
                            Logcat.w("renviTo", "OrdserdetActivity - Ordserxpros NÃO encontradas");
                        }

                        recuperaProduto();
                    });
                } catch (Exception e) {
                    String msgTemp = "OrdserdetActivity - Erro no recuperaOrdserxpro()\n\n" + e.getMessage();
                    Logcat.w("renviTo", msgTemp);
                }

                return null;
            }
        });
    }

    /**
     * A null id is passed as an empty string so the query builder never gets null. The result
     * covers only non-deleted rows of this Ordser.
     */
    private List<Ordserxpro> queryBuscaOrdserxpro() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdserxpro() ");
        List<Ordserxpro> l;
        try {
            Query<Ordserxpro> query = ordserxproBox.query(
                    Ordserxpro_.id_ordser.equal((id == null) ? "" : id).and(Ordserxpro_.deleted.equal(false)))
                    .build();

            l = query.find();
        } catch (Exception e) {
            l = null;
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdserxpro() ERRO: " + e.getMessage());
        }
        return l;
    }

    /**
     * Loads the product catalogue that finalizaOrdser uses to attach a Produto to each Ordserxpro.
     */
    private void recuperaProduto() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaProduto()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaProdutos = queryBuscaProduto();
                    runOnUiThread(() -> {
                        if (listaProdutos != null && (listaProdutos.size() != 0)) {
                            Logcat.w("renviTo", "OrdserdetActivity - Produto encontrada");
                        } else {
                            Logcat.w("renviTo", "OrdserdetActivity - Produtos NÃO encontradas");
                        }

                        recuperaBico();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaProduto()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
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
     * The catalogue is the base catalogue chosen by the "pais" preference ("1" for the default
     * "Brasil", "3" otherwise) together with the current company's own products. Deleted rows are
     * not filtered here.
     */
    private List<Produto> queryBuscaProduto() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaProduto() ");
        List<Produto> listaFiltrada;

        try {
            SharedPreferences temp = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            String pais = temp.getString("pais", "Brasil");

            String idEmpresaBase = "1";
            if (pais.equals("Brasil")) {
                idEmpresaBase = "1";
            } else {
                idEmpresaBase = "3";
            }

            Query<Produto> query = produtoBox.query(
                    Produto_.id_empresa.equal(idEmpresaBase)
                            .or(Produto_.id_empresa.equal(appGeral.getId_empresa())))
                    .build();

            listaFiltrada = query.find();

        } catch (Exception e) {
            listaFiltrada = null;
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaProduto() ERRO: " + e.getMessage());
        }
        return listaFiltrada;
    }

    /**
     * Loads the nozzle list used to resolve the three nozzle ids of the Ordser.
     */
    private void recuperaBico() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaBico()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaBicos = queryBuscaBico();

                    runOnUiThread(() -> {
                        if (listaProdutos != null && (listaProdutos.size() != 0)) {
                            Logcat.w("renviTo", "OrdserdetActivity - Produto encontrada");
                        } else {
                            Logcat.w("renviTo", "OrdserdetActivity - Produtos NÃO encontradas");
                        }

                        recuperaTipequ();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaProduto()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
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
     * Non-deleted Bico rows of the current company; null on error.
     */
    private List<Bico> queryBuscaBico() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaProduto() ");
        List<Bico> l;
        try {
            Query<Bico> query = bicoBox.query(Bico_.id_empresa.equal(appGeral.getId_empresa()).and(Bico_.deleted.equal(false))).build();
            l = query.find();
        } catch (Exception e) {
            l = null;
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaProduto() ERRO: " + e.getMessage());
        }
        return l;
    }

    /**
     * Loads the equipment types used to resolve and show the Ordser's id_tipequ.
     */
    private void recuperaTipequ() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaTipequ()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaTipequ = queryBuscaTipequ();
                    runOnUiThread(() -> {
                        if (listaTipequ == null || listaTipequ.size() == 0) {
                            Logcat.w("renviTo", "OrdserdetActivity - Tipequ NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "OrdserdetActivity - Tipequ encontrada");
                        }
                        recuperaOrdser();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaTipequ()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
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
     * Non-deleted Tipequ rows of the current company; null on error.
     */
    private List<Tipequ> queryBuscaTipequ() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaTipequ() ");
        try {
            Query<Tipequ> Tipequ = tipequBox.query(Tipequ_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Tipequ_.deleted.equal(false))).build();
            return Tipequ.find();

        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaProduto() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads every Ordser of the safra and branch, not only this one. finalizaOrdser needs all of
     * them to suggest the next code.
     */
    private void recuperaOrdser() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaOrdser()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdsers = queryBuscaOrdser();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaOrdsers == null || listaOrdsers.size() == 0) {
                                Logcat.w("renviTo", "OrdserdetActivity - Ordsers NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Ordser encontrada");
                            }
                            recuperaOrdserxsafxqua();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaOrdser()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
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
     * Matches by id_safra, id_filial and not deleted; null on error.
     */
    private List<Ordser> queryBuscaOrdser() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdser() ");
        try {
            Query<Ordser> Ordser = ordserBox.query(Ordser_.id_safra.equal(appGeral.getId_safra())
                    .and(Ordser_.id_filial.equal(appGeral.getId_filial()))
                    .and(Ordser_.deleted.equal(false))).build();
            return Ordser.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdser() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Talhão links of this Ordser in the current branch. A null id is passed as an empty string.
     */
    private List<Ordserxsafxqua> queryBuscaOrdserxsafxqua() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdserxsafxqua() ");
        try {
            Query<Ordserxsafxqua> Ordserxsafxqua = ordserxsafxquaBox.query(Ordserxsafxqua_.id_ordser.equal((id == null ? "" : id))
                    .and(Ordserxsafxqua_.id_filial.equal(appGeral.getId_filial()))
                    .and(Ordserxsafxqua_.deleted.equal(false))).build();
            return Ordserxsafxqua.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdserxsafxqua() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Feeds the delete guard, the tipati lock, the pluviometro search and the report.
     */
    private void recuperaOrdserxsafxqua() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaOrdserxsafxqua()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxsafxquas = queryBuscaOrdserxsafxqua();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaOrdserxsafxquas == null || listaOrdserxsafxquas.size() == 0) {
                                Logcat.w("renviTo", "OrdserdetActivity - Ordserxsafxquas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Ordserxsafxqua encontrada");
                            }
                            recuperaOrdserxequ();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaOrdserxsafxqua()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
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
     * Equipment links of this Ordser, used only by the delete guard in this class.
     */
    private List<Ordserxequ> queryBuscaOrdserxequ() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdserxequ() ");
        try {
            Query<Ordserxequ> Ordserxequ = ordserxequBox.query(Ordserxequ_.id_ordser.equal((id == null ? "" : id))
                    .and(Ordserxequ_.id_filial.equal(appGeral.getId_filial()))
                    .and(Ordserxequ_.deleted.equal(false))).build();
            return Ordserxequ.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdserxequ() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Continues to the executions whatever it finds.
     */
    private void recuperaOrdserxequ() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaOrdserxsafxqua()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxequs = queryBuscaOrdserxequ();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {

                            if (listaOrdserxequs == null || listaOrdserxequs.size() == 0) {
                                Logcat.w("renviTo", "OrdserdetActivity - Ordserxequ NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Ordserxequ encontrada");
                            }
                            recuperaOrdserxexe();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaOrdserxsafxqua()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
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
     * Executions of this Ordser. finalizaOrdser attaches them, and cardData refuses a date change
     * while any exist.
     */
    private List<Ordserxexe> queryBuscaOrdserxexe() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdserxexe() ");
        try {
            Query<Ordserxexe> Ordserxexe = ordserxexeBox.query(Ordserxexe_.id_ordser.equal((id == null ? "" : id))
                    .and(Ordserxexe_.id_filial.equal(appGeral.getId_filial()))
                    .and(Ordserxexe_.deleted.equal(false))).build();
            return Ordserxexe.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdserxexe() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Last Ordser-specific step; the chain then moves to the branch-wide rain gauge data.
     */
    private void recuperaOrdserxexe() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaOrdserxexe()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxexes = queryBuscaOrdserxexe();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaOrdserxexes == null || listaOrdserxexes.size() == 0) {
                                Logcat.w("renviTo", "OrdserdetActivity - Ordserxexes NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Ordserxexe encontrada");
                            }

                            recuperaPluviometro();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaOrdserxexe()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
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
     * Reloads only the current Ordser by id and branch.
     */
    private List<Ordser> queryBuscaOrdserUnico() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdser() - id_filial: ");
        try {
            Query<Ordser> Ordser = ordserBox.query(Ordser_.id.equal(id)
                    .and(Ordser_.id_filial.equal(appGeral.getId_filial()))
                    .and(Ordser_.deleted.equal(false))).build();
            return Ordser.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdser() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Used by onResume after another screen saved talhões for this Ordser. It refreshes the area
     * and hour labels and does not continue the chain.
     */
    private void recuperaOrdserUnico() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaOrdserUnico()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdsersUnico = queryBuscaOrdserUnico();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaOrdsersUnico == null || listaOrdsersUnico.size() == 0) {
                                Logcat.w("renviTo", "OrdserdetActivity - Ordsers UNICO NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Ordser UNICO encontrada");
                                DecimalFormat df = new DecimalFormat("#0.00");
                                // Percentage of the total area already executed
                                if (listaOrdsersUnico.get(0).getAretot() != null && listaOrdsersUnico.get(0).getAreexe() != null && listaOrdsersUnico.get(0).getAretot() > 0 && listaOrdsersUnico.get(0).getAreexe() > 0) {
                                    // Example: 12.5 ha executed of 50 ha gives 25.00 %. The text
                                    // appended to the executed label is " / 25.00 %".
                                    mPerDouble = (Double.valueOf(listaOrdsersUnico.get(0).getAreexe())*100) / Double.valueOf(listaOrdsersUnico.get(0).getAretot());
                                } else {
                                    mPerDouble = 0.0;
                                }

                                String st = "";
                                st = " / " + df.format(mPerDouble);
                                st += " %";

                                if (listaOrdsersUnico.get(0).getAreexe() != null) {
                                    tvArea_executada.setText(df.format(listaOrdsersUnico.get(0).getAreexe()) + " " + getResources().getString(R.string.ha) + st);
                                }

                                if (listaOrdsersUnico.get(0).getAretot() != null) {
                                    tvArea_total.setText(MyApp.decimalFormat.format(listaOrdsersUnico.get(0).getAretot()) + " " + getResources().getString(R.string.ha));
                                }
                                if ((listaOrdsersUnico.get(0).getAreexe() != null) && (listaOrdsersUnico.get(0).getAretot() != null)) {
                                    tvArea_pendente.setText(MyApp.decimalFormat.format(listaOrdsersUnico.get(0).getAretot() - listaOrdsersUnico.get(0).getAreexe()) + " " + getResources().getString(R.string.ha));
                                }
                                if (listaOrdsersUnico.get(0).getHorexe() != null) {
                                    tvHoras_trabalhadas.setText(df.format(listaOrdsersUnico.get(0).getHorexe()));
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaOrdserUnico()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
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
     * Loads the branch's rain gauges for the weather-station lookup in finalizaOrdser. On failure
     * the dialog is hidden and the chain stops.
     */
    private void recuperaPluviometro() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaPluviometro()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaPluviometros = queryBuscaPluviometro();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaPluviometros == null || listaPluviometros.size() == 0) {
                                Logcat.w("renviTo", "OrdserdetActivity - Pluviometros NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Pluviometro encontrada");
                            }
                            recuperaPluxqua();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaPluviometro()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
                            mProgressDialog.hide();
                        }
                    });
                }
                return null;
            }

        };
        runAsyncTask(task);
    }

    private List<Pluviometro> queryBuscaPluviometro() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaPluviometro() ");
        try {
            Query<Pluviometro> Pluviometro = pluviometroBox.query(Pluviometro_.id_filial.equal(appGeral.getId_filial())
                    .and(Pluviometro_.deleted.equal(false))).build();
            return Pluviometro.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaPluviometro() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads the gauge-to-quadra links that finalizaOrdser groups per Pluviometro.
     */
    private void recuperaPluxqua() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaPluxqua()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaPluxquas = queryBuscaPluxqua();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaPluxquas == null || listaPluxquas.size() == 0) {
                                Logcat.w("renviTo", "OrdserdetActivity - Pluxquas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Pluxqua encontrada");
                            }
                            recuperaQuadra();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaPluxqua()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.hide();
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Non-deleted Pluxqua rows of the branch; null on error.
     */
    private List<Pluxqua> queryBuscaPluxqua() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaPluxqua() ");
        List<Pluxqua> pluxquas = null;

        try {
            pluxquas = pluxquaBox.query(
                            Pluxqua_.id_filial.equal(appGeral.getId_filial()).and(
                                    Pluxqua_.deleted.equal(false)
                            )
                    )
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaPluxqua() ERRO: " + e.getMessage());
        }

        return pluxquas;
    }

    /**
     * Loads the branch's quadras for resolving each Ordserxsafxqua's id_quadra. On failure nothing
     * is shown and the chain stops.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaQuadra()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaQuadras = queryBuscaQuadra();
                    runOnUiThread(() -> {
                        if (listaQuadras == null || listaQuadras.size() == 0) {
                            Logcat.w("renviTo", "OrdserdetActivity - Quadras NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "OrdserdetActivity - Quadra encontrada");
                        }
                        recuperaCultura();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaQuadra()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                    });
                }
                return null;
            }
        });
    }

    /**
     * Non-deleted Quadra rows of the branch; null on error.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaQuadra() : ");
        List<Quadra> quadras = null;

        try {
            quadras = quadraBox.query(
                            Quadra_.id_filial.equal(appGeral.getId_filial()).and(
                                    Quadra_.deleted.equal(false)
                            )
                    )
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaQuadra() ERRO: " + e.getMessage());
        }

        return quadras;
    }

    /**
     * Uses the company's culturas, or the base list from recuperaCulturaPadrao when none exist. It
     * skips the next step if the activity was destroyed meanwhile.
     */
    private void recuperaCultura() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaCultura()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCulturas = queryBuscaCultura(appGeral.getId_empresa());
                    runOnUiThread(() -> {
                        if (!isCancelled() && !isDestroyed()) {
                            if (listaCulturas == null || listaCulturas.size() == 0) {
                                Logcat.w("renviTo", "OrdserdetActivity - Culturas NÃO encontradas");
                                recuperaCulturaPadrao();
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Cultura encontrada");
                                recuperaVariedade();
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("OrdserdetActivity Erro no recuperaCultura()\n\n" + e.getMessage());
                }

                return null;
            }
        });
    }

    /**
     * Fallback with the base company id "1"; it continues to the varieties even when this list is
     * empty too.
     */
    private void recuperaCulturaPadrao() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaCultura()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCulturas = queryBuscaCultura("1");
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaCulturas == null || listaCulturas.size() == 0) {
                                Logcat.w("renviTo", "OrdserdetActivity - Culturas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Cultura encontrada");
                            }
                            recuperaVariedade();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("OrdserdetActivity Erro no recuperaCultura()\n\n" + e.getMessage());
                }

                return null;
            }
        });
    }

    /**
     * Non-deleted Cultura rows of the given company id; null on error.
     */
    private List<Cultura> queryBuscaCultura(String id_empresa) {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaCultura() ");
        List<Cultura> culturas = null;

        try {
            culturas = culturaBox.query(
                            Cultura_.id_empresa.equal(id_empresa).and(
                                    Cultura_.deleted.equal(false)
                            )
                    )
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaCultura() ERRO: " + e.getMessage());
        }

        return culturas;
    }

    /**
     * Loads the company's varieties for resolving id_variedade on the talhão links.
     */
    private void recuperaVariedade() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaVariedade()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaVariedades = queryBuscaVariedade();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaVariedades == null || listaVariedades.size() == 0) {
                                Logcat.w("renviTo", "OrdserdetActivity - Variedades NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Variedade encontrada");
                            }
                            recuperaSafxqua();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("OrdserdetActivity Erro no recuperaVariedade()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaVariedade()\n\n" + e.getMessage());
                    });
                }
                return null;
            }
        });
    }

    /**
     * Non-deleted Variedade rows of the current company; null on error.
     */
    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaVariedade() ");
        List<Variedade> variedades = null;

        try {
            variedades = variedadeBox.query(
                            Variedade_.id_empresa.equal(appGeral.getId_empresa()).and(
                                    Variedade_.deleted.equal(false)
                            )
                    )
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaVariedade() ERRO: " + e.getMessage());
        }

        return variedades;
    }

    /**
     * Loads the safra's Safxqua rows, which link each talhão to its cultura.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaSafxqua()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquas = queryBuscaSafxqua();
                    runOnUiThread(() -> {
                        if (listaSafxquas == null || listaSafxquas.size() == 0) {
                            Logcat.w("renviTo", "OrdserdetActivity - Safxquas NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "OrdserdetActivity - Safxqua encontrada");
                        }
                        recuperaSafxquaxvar();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                    });
                }
                return null;
            }
        });
    }

    /**
     * Filtered by safra only, not by branch; null on error.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaSafxqua()  ");
        List<Safxqua> safxquas = null;

        try {
            safxquas = safxquaBox.query(
                            Safxqua_.id_safra.equal(appGeral.getId_safra()).and(
                                    Safxqua_.deleted.equal(false)
                            )
                    )
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaSafxqua() ERRO: " + e.getMessage());
        }

        return safxquas;
    }

    /**
     * Last load step; it hands over to finalizaOrdser even when nothing is found.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaSafxquaxvar()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();
                    runOnUiThread(() -> {
                        if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0) {
                            Logcat.w("renviTo", "OrdserdetActivity - Safxquaxvars NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "OrdserdetActivity - Safxquaxvar encontrada");
                        }
                        finalizaOrdser();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                    });
                }
                return null;
            }
        });
    }

    /**
     * Non-deleted Safxquaxvar rows of the safra; null on error.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaSafxquaxvar() ");
        List<Safxquaxvar> safxquaxvars = null;

        try {
            safxquaxvars = safxquaxvarBox.query(
                            Safxquaxvar_.id_safra.equal(appGeral.getId_safra()).and(
                                    Safxquaxvar_.deleted.equal(false)
                            )
                    )
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
        }

        return safxquaxvars;
    } // Controla se os fragments já foram abertos

    /*
        Finaliza a ordem de serviço, recuperando bicos, equipamentos e equipe.
     */
    private void finalizaOrdser(){
        // Joins everything the chain loaded, then sets up the screen either as the read-only view
        // of the Ordser found by id or as an empty form for a new one.
        Logcat.w("renviTo","OrdserdetActivity - finalizaOrdser()");

        // Conxemp can forbid editing the ideres field. It is disabled here only when the flag is
        // explicitly false.
        if(conxemp != null && conxemp.getPeraltideres() != null && !conxemp.getPeraltideres()){
            editTextIderes.setEnabled(false);
        }
        // Groups the Pluxqua rows under their Pluviometro. The gauge lists stay unset when no
        // Pluxqua exists at all.
        if(listaPluviometros != null) {
            for (Pluviometro pluviometro : listaPluviometros) {
                if (listaPluxquas != null && listaPluxquas.size() > 0) {
                    List<Pluxqua> listAux = new ArrayList<>();
                    for (Pluxqua itemPesqPluxqua : listaPluxquas) {
                        if (itemPesqPluxqua.getId_pluviometro().equals(pluviometro.getId())) {
                            listAux.add(itemPesqPluxqua);
                        }
                    }
                    pluviometro.setListPluxquas(listAux);
                }
            }
        }

        // Applies the edit right now that the menu most likely exists; fazAcesso may have run
        // before onCreateOptionsMenu.
        if(menu_ordserdet_editar != null && this.permiteEditar) menu_ordserdet_editar.setVisible(true);
        else if(menu_ordserdet_editar != null) menu_ordserdet_editar.setVisible(false);

        // Tracks the highest purely numeric code among all Ordsers of the safra and branch. The
        // new-Ordser branch suggests that value plus one; non-numeric codes are ignored.
        int count = 0;
        for(Ordser item : (listaOrdsers != null ? listaOrdsers : new ArrayList<Ordser>())){
            if(item.getCodigo() != null && MyApp.isNumber(item.getCodigo())){
                final int codigo = Integer.parseInt(item.getCodigo());
                if(codigo > count){
                    count = codigo;
                }
            }
            // The loop also picks the current Ordser by id and resolves its team and activity type
            // from the loaded lists.
            if(this.id != null && !this.id.isEmpty() && item.getId().equals(this.id)){
                this.ordser = item;
                this.ordser.setEquipe(MyApp.AchaEquipe(listaEquipes, item.getId_equipe()));
                this.ordser.setTipati(MyApp.AchaTipati(listaTipatis, item.getId_tipati()));
            }

            Double areaTotalOrdser = 0.0;
            // The talhão and execution lists were queried for the current id only, so every other
            // Ordser in the loop gets empty lists here.
            final List<Ordserxsafxqua> listaOrdserxsafx = new ArrayList<>();
            List<Ordserxsafxqua> listAux = this.listaOrdserxsafxquas;
            if(listAux == null){
                listAux = new ArrayList<>();
            }
            for(Ordserxsafxqua itemOsp: listAux){
                if(itemOsp.getId_ordser().equals(item.getId())){
                    areaTotalOrdser += itemOsp.getArea();
                    listaOrdserxsafx.add(itemOsp);
                }
            }
            item.setListOrdserxsafxqua(listaOrdserxsafx);

            final List<Ordserxexe> listaOrdserxexe = new ArrayList<>();
            List<Ordserxexe> listAuxExe = this.listaOrdserxexes;
            if(listAuxExe == null){
                listAuxExe = new ArrayList<>();
            }
            for(Ordserxexe itemOsx: listAuxExe){
                if(itemOsx.getId_ordser().equals(item.getId())){
                    listaOrdserxexe.add(itemOsx);
                }
            }
            item.setListOrdserxexe(listaOrdserxexe);

            // Recupera dias previsão
            if(item.getDatpre() != null) {
                // Days until the planned date. Example: 3.5 days ahead truncates to 3, the sign
                // step makes it 4, and the final +1 stores 5. For 2.5 days past, -2 becomes -3 and
                // then -2.
                Date datpre = new Date(item.getDatpreLong());
                Date dateActual = new Date();
                long diff = datpre.getTime() - dateActual.getTime();
                long nDays = diff / (1000 * 60 * 60 * 24);
                item.setDias_previsao((nDays < 0 ? nDays - 1 : nDays + 1) + 1);
            }
        }
        // Sorting puts listaTipatis in Tipati's natural order before the adapter is built from it.
        // Spinner positions then equal list indexes, which the listener and salvar rely on.
        if(listaTipatis != null && listaTipatis.size()>0) {
            Collections.sort(listaTipatis);
            TipatiSpAdapter adapterTipati = new TipatiSpAdapter(this, listaTipatis);
            spTipati.setAdapter(adapterTipati);
        }

        // Read-only view of an existing Ordser: menus follow the rights, the finalization date
        // shows only for "Finalizado", and agronomic cards show only when aplagr is set.
        if(ordser != null) {
            final DecimalFormat duasCasas = new DecimalFormat("#0.00");

            if(menu_ordserdet_excluir != null && this.permiteExcluir) menu_ordserdet_excluir.setVisible(true);
            if(menu_ordserdet_editar != null && this.permiteEditar) menu_ordserdet_editar.setVisible(true);
            else if(menu_ordserdet_editar != null) menu_ordserdet_editar.setVisible(false);

            if (menu_ordserdet_salvar != null) menu_ordserdet_salvar.setVisible(false);
            tbLabelDataFinalizada.setVisibility(this.ordser != null && this.ordser.getStatus() != null && this.ordser.getStatus().equals("Finalizado")?View.VISIBLE:View.GONE);
            tvDatfin.setVisibility(this.ordser != null && this.ordser.getStatus() != null && this.ordser.getStatus().equals("Finalizado")?View.VISIBLE:View.GONE);
            lnHoraAreaExe.setVisibility(View.VISIBLE);
            if(ordser.getDatfinString() != null) tvDatfin.setText(ordser.getDatfinString());
            cardAerter.setVisibility(this.ordser != null && this.ordser.isAplagr()?View.VISIBLE:View.GONE);
            lnAplAgro2.setVisibility(this.ordser != null && this.ordser.isAplagr()?View.VISIBLE:View.GONE);
            // Resolves each talhão link to its Safxqua (and its Cultura), Quadra and Variedade, so
            // gerarRelatorio can read descriptions without further queries.
            if(listaOrdserxsafxquas != null && listaOrdserxsafxquas.size()>0){
                for(Ordserxsafxqua itemPesq : listaOrdserxsafxquas){
                    itemPesq.setSafxqua(Safxqua.recuperaList(listaSafxquas, itemPesq.getId_safxqua()));
                    if(itemPesq.getSafxqua() != null && itemPesq.getSafxqua().getId() != null){
                        Cultura ctr = Cultura.recuperaList(listaCulturas, itemPesq.getSafxqua().getId_cultura());
                        itemPesq.getSafxqua().setCultura(ctr);
                    }
                    itemPesq.setQuadra(Quadra.recuperaList(listaQuadras, itemPesq.getId_quadra()));
                    if(itemPesq.getId_variedade() != null ) itemPesq.setVariedade(Variedade.recuperaList(listaVariedades, itemPesq.getId_variedade()));
                }
            }
            //Quantidade Total/Ha
            if(listaOrdserxprosOriginal != null){
                // recupera valor sumarizado pro produto
                Double sumReduce = StreamSupport.stream(listaOrdserxprosOriginal).filter(item -> item.getValtot() != null).collect(Collectors.summarizingDouble(Ordserxpro::getValtot)).getSum();

                // Attaches to each product line the first catalogue Produto with the same id.
                // Lines without a match keep whatever Produto they had.
                for(Ordserxpro itemOsp : listaOrdserxprosOriginal){
                    if(itemOsp.getId_produto() != null && listaProdutos != null){
                        List<Produto> listaProdutosPesq = StreamSupport.stream(listaProdutos).filter(item -> item.getId().equals(itemOsp.getId_produto())).collect(Collectors.toList());
                        if(listaProdutosPesq.size() > 0) itemOsp.setProduto(listaProdutosPesq.get(0));
                    }
                }

                // Example: values 300 and 200 (null values are left out) sum to 500. With aretot
                // 25, tvValtot shows 500 and tvValha 20. The labels are set only when the sum and
                // aretot are both positive.
                if(sumReduce > 0 && this.ordser.getAretot() != null && this.ordser.getAretot() > 0)  {
                    tvValtot.setText(MyApp.decimalFormat.format(sumReduce));
                    tvValha.setText(MyApp.decimalFormat.format(sumReduce / this.ordser.getAretot()));
                }
            }

            final DecimalFormat df = new DecimalFormat("#0.00");

            // Each reading is shown with two decimals only when positive. Otherwise the card is
            // hidden, except for flow, where only editVazao itself is hidden.
            if(this.ordser.getVazao() != null && this.ordser.getVazao() > 0){
                editVazao.setText(df.format(this.ordser.getVazao()));
            }else{
                editVazao.setVisibility(View.GONE);
            }
            if(this.ordser.getVelven() != null && this.ordser.getVelven() > 0){
                editVelven.setText(df.format(this.ordser.getVelven()));
            }else{
                cardVelven.setVisibility(View.GONE);
            }
            if(this.ordser.getUmidade() != null && this.ordser.getUmidade() > 0){
                editUmidade.setText(df.format(this.ordser.getUmidade()));
            }else{
                cardUmidade.setVisibility(View.GONE);
            }
            if(this.ordser.getTemperatura() != null && this.ordser.getTemperatura() > 0){
                editTemperatura.setText(df.format(this.ordser.getTemperatura()));
            }else{
                cardTemperatura.setVisibility(View.GONE);
            }
            if(this.ordser.getPhcal() != null && this.ordser.getPhcal() > 0){
                editPhcal.setText(df.format(this.ordser.getPhcal()));
            }else{
                cardPhcal.setVisibility(View.GONE);
            }
            if(this.ordser.getPretra() != null && this.ordser.getPretra() > 0){
                editPretra.setText(df.format(this.ordser.getPretra()));
            }else{
                cardPretra.setVisibility(View.GONE);
            }
            // The activity type stays selectable only while the Ordser has no talhões; the
            // read-only setup below disables it again anyway.
            spTipati.setEnabled(this.ordser == null || this.ordser.getListOrdserxsafxqua() == null || this.ordser.getListOrdserxsafxqua().size() <= 0);
            // Finds the stored status in mListStatus. An unknown or null status leaves the spinner
            // at its current position.
            int indice = 0;
            for(String itemStatus : mListStatus){
                if(itemStatus.equals(this.ordser.getStatus())){
                    spStatus.setSelection(indice);
                    break;
                }
                indice++;
            }

            checkBoxAgeant.setChecked(this.ordser.isAgeant());
            checkBoxAgedep.setChecked(this.ordser.isAgedep());
            checkBoxAplagr.setChecked(this.ordser.isAplagr());
            checkBoxPlantio.setChecked(this.ordser.isPlantio());
            checkBoxColheita.setChecked(this.ordser.isColheita());
            if(this.ordser.isAgeant()) tvDiaageant.setText(String.valueOf(this.ordser.getDiaageant()));
            if(this.ordser.isAgedep()) tvDiaagedep.setText(String.valueOf(this.ordser.getDiaagedep()));
            checkBoxAplagr.setChecked(this.ordser.isAplagr());
            // The fixed planting-days card appears only for fixpla Ordsers, and a stored 0 leaves
            // the field empty.
            if(this.ordser.isFixpla()) {
                cardDiasPlantio.setVisibility(View.VISIBLE);
                if(this.ordser.getDiafixpla() != 0) editTextDiaFixPla.setText(String.valueOf(this.ordser.getDiafixpla()));
            }
            // The team is resolved again here and copied into id_equipe and equipe, so a later
            // salvar keeps it unless the user picks another.
            if(listaEquipes != null && listaEquipes.size() > 0){
                if(this.ordser.getId_equipe() != null && !this.ordser.getId_equipe().isEmpty()){
                    this.ordser.setEquipe(MyApp.AchaEquipe(listaEquipes, this.ordser.getId_equipe()));
                    if(this.ordser.getEquipe() != null && this.ordser.getEquipe().getId() != null && !this.ordser.getEquipe().getId().isEmpty() ){
                        this.id_equipe = this.ordser.getEquipe().getId();
                        this.equipe =  this.ordser.getEquipe();
                        setaEquipe();
                    }
                }
            }
            // Each non-empty nozzle id shows its card with the description of the resolved Bico.
            // lnBicos appears if at least one was set.
            boolean existeBico = false;
            if(listaBicos != null && listaBicos.size() > 0){
                if(this.ordser.getId_bico() != null && !this.ordser.getId_bico().isEmpty()){
                    this.ordser.setBico(Bico.recuperaList(listaBicos, this.ordser.getId_bico()));
                    cardBico_vaz1.setVisibility(View.VISIBLE);
                    tvBico_vaz1.setText(this.ordser.getBico().getDescricao());
                    existeBico = true;
                }
            }
            if(listaBicos != null && listaBicos.size() > 0){
                if(this.ordser.getId_bico_vaz2() != null && !this.ordser.getId_bico_vaz2().isEmpty()){
                    this.ordser.setBico2(Bico.recuperaList(listaBicos, this.ordser.getId_bico_vaz2()));
                    cardBico_vaz2.setVisibility(View.VISIBLE);
                    tvBico_vaz2.setText(this.ordser.getBico2().getDescricao());
                    existeBico = true;
                }
            }
            if(listaBicos != null && listaBicos.size() > 0){
                if(this.ordser.getId_bico_vaz3() != null && !this.ordser.getId_bico_vaz3().isEmpty()){
                    this.ordser.setBico3(Bico.recuperaList(listaBicos, this.ordser.getId_bico_vaz3()));
                    cardBico_vaz3.setVisibility(View.VISIBLE);
                    tvBico_vaz3.setText(this.ordser.getBico3().getDescricao());
                    existeBico = true;
                }
            }
            if(existeBico) lnBicos.setVisibility(View.VISIBLE);

            // The equipment type card shows only when the id resolves against a non-empty list;
            // otherwise it is hidden.
            if(listaTipequ != null && listaTipequ.size() > 0 && this.ordser.getId_tipequ() != null && !this.ordser.getId_tipequ().isEmpty()){
                this.ordser.setTipequ(Tipequ.recuperaList(listaTipequ, this.ordser.getId_tipequ()));
                cardTipequ.setVisibility(View.VISIBLE);
                if(this.ordser.getTipequ().getDescricao() != null) tvTipequ.setText(this.ordser.getTipequ().getDescricao());
            }else{
                cardTipequ.setVisibility(View.GONE);
            }
            // Selects the Ordser's activity type in the spinner through MyApp.AchaTipatiPosicao
            // and refreshes the flow preferences for it. Errors here are ignored.
            if(listaTipatis != null && listaTipatis.size() > 0 ){
                if(this.ordser.getId_tipati() != null && !this.ordser.getId_tipati().isEmpty()){
                    this.ordser.setTipati(MyApp.AchaTipati(this.listaTipatis, this.ordser.getId_tipati()));
                    this.tipati = this.ordser.getTipati();
                    try{
                        spTipati.setSelection(MyApp.AchaTipatiPosicao(this.listaTipatis, this.ordser.getId_tipati()));
                        this.salvarVazoes();
                    }catch (Exception ex){

                    }
                }
            }
            // Only the exact text "Aérea" selects the aerial button; any other non-null value
            // selects ground. A null value leaves the radio group as it is.
            if(this.ordser.getTipaplagr() != null){
                if(this.ordser.getTipaplagr().equals("Aérea")){
                    radioButtonAerea.setChecked(true);
                    radioButtonTerrestre.setChecked(false);
                }else{
                    radioButtonAerea.setChecked(false);
                    radioButtonTerrestre.setChecked(true);
                }
            }

            // Recupera dias previsão
            if(this.ordser.getDatpreLong() != null) {
                // Same day count as in the loop above, recomputed for the current Ordser from its
                // millis field.
                Date datpre = new Date(this.ordser.getDatpreLong());
                Date dateActual = new Date();
                long diff = datpre.getTime() - dateActual.getTime();
                long nDays = diff / (1000 * 60 * 60 * 24);
                nDays = nDays < 0 ? nDays - 1 : nDays + 1;
                this.ordser.setDias_previsao(nDays + 1);
                Date date = new Date(this.ordser.getDatpreLong());
                // Instancia o SimpleDateFormat e define o formato da data
                SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
                // Formata
                String d = formato.format(date);
            }
            // Fills the text fields from the stored Ordser. tvDatpre gets the stored string, which
            // salvar parses again.
            editCodigo.setText(this.ordser.getCodigo());
            tvDatpre.setText(ordser.getDatpreString());
            editTextObs.setText(ordser.getObservacao());
            editTextIderes.setText(ordser.getIderes());

            // Decimal places for areas come from Conxemp when it gives a non-zero value, else 2.
            // The value is saved as "numeroCasas" in preferences.
            int numeroCasas = 2;

            if(conxemp != null && conxemp.getQuadecha() != 0){
                numeroCasas = conxemp.getQuadecha();
            }else{
                numeroCasas = 2;
            }

            //Guarda o numero de casas usando SharedPreferences
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            final SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putInt("numeroCasas", numeroCasas);
            editor.apply();

            // Area labels use the configured decimal places through MyApp.formatNumeroCasas, while
            // the percentage always uses two places.
            if(this.ordser.getAretot() != null) tvArea_total.setText(String.valueOf(MyApp.formatNumeroCasas(numeroCasas).format(this.ordser.getAretot())+ " " +getResources().getString(R.string.ha)));
            // Example: 12.5 of 50 ha gives 25.00 %. Null or non-positive areas give 0 %.
            if(this.ordser.getAretot() != null && this.ordser.getAreexe() != null && this.ordser.getAretot() > 0 && this.ordser.getAreexe() > 0){
                mPerDouble =  this.ordser.getAreexe() * 100 / this.ordser.getAretot();
            }else{
                mPerDouble =  0;
            }

            String str = " / "+duasCasas.format(mPerDouble)+ " %";
            if(this.ordser.getAreexe() != null) tvArea_executada.setText(MyApp.formatNumeroCasas(numeroCasas).format(this.ordser.getAreexe()) + " " +getResources().getString(R.string.ha) + str);

            if(this.ordser.getAreexe() != null && this.ordser.getAretot() != null) tvArea_pendente.setText(MyApp.formatNumeroCasas(numeroCasas).format((this.ordser.getAretot() - this.ordser.getAreexe())) + " " +getResources().getString(R.string.ha));
            if(this.ordser.getHorexe() != null) tvHoras_trabalhadas.setText(duasCasas.format(this.ordser.getHorexe()));
            // Searches the Ordser's talhões for the first rain gauge linked to one of its quadras.
            // Both loops stop at the first hit, which becomes pluviometroEncontrado and turns on
            // the station listener.
            boolean exibicaoPlu = false;
            if(listaOrdserxsafxquas != null && listaOrdserxsafxquas.size() > 0){
                final List<Ordserxsafxqua> listaOrdserxsafxquasFiltrados = StreamSupport.stream((this.listaOrdserxsafxquas != null? this.listaOrdserxsafxquas: new ArrayList<Ordserxsafxqua>())).filter(value -> value.getId_ordser() != null && value.getId_ordser() != null && value.getId_ordser().equals(this.ordser.getId())).collect(Collectors.toList());
                for(Ordserxsafxqua itemPesquisa : listaOrdserxsafxquasFiltrados){
                    for(Pluviometro itemPesqPluviometro : (this.listaPluviometros != null? this.listaPluviometros: new ArrayList<Pluviometro>())){
                        if (itemPesqPluviometro.getListPluxquas() != null && itemPesquisa.getId_quadra() != null) {
                            List<Pluxqua> listAux = StreamSupport.stream(itemPesqPluviometro.getListPluxquas()).filter(pluxqua -> pluxqua.getId_quadra() != null && pluxqua.getId_quadra().equals(itemPesquisa.getId_quadra()) && pluxqua.getId_pluviometro() != null && pluxqua.getId_pluviometro().equals(itemPesqPluviometro.getId())).collect(Collectors.toList());
                            if (listAux.size() > 0) {
                                pluviometroEncontrado = itemPesqPluviometro;
                                exibicaoPlu = true;
                                break;
                            }
                        }
                    }
                    if(exibicaoPlu) break;
                }
            }
            if(exibicaoPlu) iniciaApiEstacao();
            // "dashboard_ordser", set by gerarFragments, selects the dashboard fragments;
            // otherwise the tabbed pager is used. The pager adapter is created only once per
            // activity.
            final boolean useTab = sharedPreferences.getBoolean("dashboard_ordser", false);
            if(!useTab) {
                if(viewPager.getAdapter() == null) setupViewPager(viewPager);
                lnTabs.setVisibility(View.VISIBLE);
            }else{
                lnAplPlaCol.setVisibility(View.GONE); lnAplAgro1.setVisibility(View.GONE); lnAplAgro2.setVisibility(View.GONE);
                if(!abertoFragment) this.gerarFragments();
                recuperaEstacaoAPI();
            }
            // Locks the form into read-only mode. Since editCodigo is now disabled, the team and
            // date handlers and onResume treat the screen as read-only.
            cardViewEquipe.setVisibility(View.VISIBLE);
            lnEquipe2.setVisibility(View.GONE);
            btnNovoTipati.setVisibility(View.GONE);
            btnIderes.setVisibility(View.GONE);
            lnAge.setVisibility(View.GONE); lnAplPlaCol.setVisibility(View.GONE);
            spTipati.setEnabled(false);
            editCodigo.setEnabled(false);
            editVazao.setEnabled(false);
            editPretra.setEnabled(false);
            editPhcal.setEnabled(false);
            radioTipaplagr.setEnabled(false);
            editTemperatura.setEnabled(false);
            editUmidade.setEnabled(false);
            editVelven.setEnabled(false);
            spStatus.setEnabled(false);

            // Salva a ordem de serviço no sharedPreferences
            editor.putString("id_ordser", this.ordser.getId());
            // String.valueOf turns a null area into the text "null".
            editor.putString("aretot", String.valueOf(this.ordser.getAretot()));
            editor.putString("areexe", String.valueOf(this.ordser.getAreexe()));
            editor.apply();

        }else{
            // New Ordser: no delete, no finalization date or execution row, and the form opens in
            // edit mode.
            if(menu_ordserdet_excluir != null) menu_ordserdet_excluir.setVisible(false);
            // count + 1 is passed to MyApp.leftPad with width 4 and fill '0'. The highest numeric
            // code 12 thus yields "13" padded to four places.
            editCodigo.setText(String.valueOf(MyApp.leftPad(String.valueOf(Integer.parseInt(String.valueOf(count)) + 1), 4, '0')));
            tbLabelDataFinalizada.setVisibility(View.GONE);
            tvDatfin.setVisibility(View.GONE);
            lnHoraAreaExe.setVisibility(View.GONE);
            this.editar();

            // Limpa a última ordem de serviço no sharedPreferences
            Context context = getApplicationContext();
            // Clears the keys another screen could use to reach a previous Ordser, so nothing from
            // it is reused for this one.
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            final SharedPreferences.Editor editorOrder = sharedPreferences.edit();
            editorOrder.putString("id_ordser", null);
            editorOrder.putString("aretot", null);
            editorOrder.putString("areexe", null);
            editorOrder.apply();

        }
        // End of the chain: the loading dialog opened in onCreate or onResume is hidden here.
        if(mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.hide() ;
    }

    /**
     * Keeps fragments and tab titles in two parallel lists. addFragment appends to both, so
     * position n of one matches position n of the other.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Tab order is Execução 0, Talhão 1, Produtos 2, Equipamento 3. The "posicao_tab_ordser"
     * preference picks the opening tab; any other value stays on 0.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new FragmentOrdserExecucao(), getResources().getString(R.string.execucao));
        adapter.addFragment(new FragmentOrdserQuadra(), getResources().getString(R.string.talhao));
        adapter.addFragment(new FragmentOrdserProduto(), getResources().getString(R.string.produtos));
        adapter.addFragment(new FragmentOrdserEquipamento(), getResources().getString(R.string.equipamento_abr));
        viewPager.setAdapter(adapter);
        SharedPreferences prefs = getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        String posicao = prefs.getString("posicao_tab_ordser", "");
        if (posicao.equals("Quadra")){
            viewPager.setCurrentItem(1);
        }
        if (posicao.equals("Produto")){
            viewPager.setCurrentItem(2);}
        if (posicao.equals("Equipamento")){
            viewPager.setCurrentItem(3);
        }

    }
    /**
     * Single-tab pager used in dinamico mode right after the talhão link is saved.
     */
    private void setupViewPagerProdutos(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new FragmentOrdserProduto(), getResources().getString(R.string.produtos));
        viewPager.setAdapter(adapter);


    }

    /**
     * Switches to the dashboard layout: it hides the top form and the tabs and shows the execution
     * and product fragments in two containers.
     */
    private void gerarFragments(){
        Logcat.w("renviTo",  "OrdserdetActivity - gerarFragments()");
        try {


            // The flag and the preference are both set first. Later passes through finalizaOrdser
            // then take the dashboard path and do not rebuild the fragments.
            abertoFragment=true;
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("dashboard_ordser", true);
            editor.apply();


            lnCima.setVisibility(View.GONE);

            lnTabs.setVisibility(View.GONE);
            lnFragmento.setVisibility(View.VISIBLE);

            lnAplAgro1.setVisibility(View.GONE);
            lnAplAgro2.setVisibility(View.GONE);
            // Removes every fragment the manager holds, including any left by the pager, before
            // adding the two dashboard fragments.
            List<Fragment> lista = getSupportFragmentManager().getFragments();
            for (Fragment f : lista){
                getSupportFragmentManager().beginTransaction().remove(f).commit();
            }




            fragmentOrdserExecucao = new FragmentOrdserExecucao();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container1, fragmentOrdserExecucao).commit();

            fragmentOrdserProduto = new FragmentOrdserProduto();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container2, fragmentOrdserProduto).commit();

        }
        catch (Exception e){
            Logcat.w("renviTo",  "OrdserdetActivity - gerarFragments() ERRO "+e.getMessage());
        }

        // Only subscribes if no listener exists yet and the id is known.
        iniciaSincronizacao();



    }

    /**
     * Subscribes once per activity to remote Ordser changes of this safra and branch, starting at
     * the newest local modification time, and keeps the matching Ordser in the local box.
     */
    private void iniciaSincronizacao() {
        Logcat.w("renviTo",  "OrdserdetActivity - iniciaSincronizacao()");
        // Skipped for a new Ordser without an id, and when a listener is already attached.
        if (!(id==null || id.isEmpty()) && listenerOrdser == null){
            Logcat.w("renviTo",  "OrdserdetActivity - iniciaSincronizacao() estava nulo");
            ordserBox = ObjectBox.get().boxFor(Ordser.class);
            // The order flag 1 is ObjectBox's descending order, so find(0, 1) returns the row with
            // the latest data_modificacao. Without a local row the start stays at 0.
            Query<Ordser> query = ordserBox.query(Ordser_.id.equal(id))
                    .order(Ordser_.data_modificacao, 1)
                    .build();
            List<Ordser> ordsers = query.find(0, 1);
            long ultimamodificacao = 0;
            if (ordsers.size()>0)
                ultimamodificacao = ordsers.get(0).getData_modificacao();

            // The database reference lives in MyApp and is shared across screens; it is created
            // only when missing.
            if (appGeral.secondaryFirebase == null){
                try {
                    Logcat.w("renviTo",  "OrdserdetActivity - appGeral.secondaryFirebase NULO");
                    appGeral.secondaryFirebase = FirebaseDatabase.getInstance("https://sample-project.example" ).getReference();
                }
                catch (Exception e){
                    Log.w("renviTo", "OrdserdetActivity - ERRRO INICIALIZAR FIREBASE " + e.getMessage());
                }
            }

            // The listener covers all Ordsers of the safra and branch; the callbacks drop every
            // child whose id differs from this one.
            myRefOrdser = appGeral.secondaryFirebase.getDatabase().getReference("ordserFirebase/"+ appGeral.getId_safra() + "/"+ appGeral.getId_filial());
            // Mirrors remote changes to this order into the local box
            listenerOrdser = new ChildEventListener(){
                @Override
                public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildKey) {
                    try {
                        // A snapshot that cannot be mapped to Ordser, or has no id, lands in the
                        // catch and is recorded as an error.
                        Ordser ordser = snapshot.getValue(Ordser.class);
                        if (ordser.getId().equals(id)){
                            Logcat.d("renviTo", "OrdserdetActivity Ordser id " + ordser.getId());
                            adicionaBDOrdser(ordser);
                        }
                    }
                    catch (Exception e){
                        Logcat.d("renviTo", "OrdserdetActivity Erro ao converter Ordser  id " + snapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("OrdserdetActivity Erro ao converter Ordser  id "+ snapshot.getKey() + e.getMessage());
                    }
                }

                @Override
                public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildKey) {
                    try {
                        Ordser map = snapshot.getValue(Ordser.class);
                        if (map.getId().equals(id)){
                            Logcat.d("renviTo", "OrdserdetActivity Ordser id " + map.getId());
                            adicionaBDOrdser(map);
                        }
                    }
                    catch (Exception e){
                        Logcat.d("renviTo", "OrdserdetActivity Erro ao converter Ordser  id " + snapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("OrdserdetActivity Erro ao converter Ordser  id "+ snapshot.getKey() + e.getMessage());
                    }
                }

                // Remote removals and moves are ignored; deletion is carried by the deleted flag
                // in a changed child.
                @Override
                public void onChildRemoved(@NonNull DataSnapshot snapshot) {
                }

                @Override
                public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildKey) {

                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Logcat.w("renviTo", "Failed to read ordser value.", error.toException());

                }
            };
            // startAt on data_modificacao delivers existing children modified at or after the
            // newest local time, then later changes.
            myRefOrdser.orderByChild("data_modificacao").startAt(ultimamodificacao).addChildEventListener(listenerOrdser);
        }
        else {
            Logcat.w("renviTo",  "OrdserdetActivity - iniciaSincronizacao() não estava nulo ou ordem vazia");
        }

    }

    /**
     * Stores a remote Ordser locally. Copying idbox from the existing row makes put replace that
     * row instead of adding a second one with the same id.
     */
    private void adicionaBDOrdser(Ordser ordser){
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... avoid) {
                try {
                    Logcat.w("renviTo",  "OrdserdetActivity -adicionaBDOrdser()");
                    List<Ordser> listaordser = ordserBox.query(Ordser_.id.equal(ordser.getId())).build().find();
                    if (listaordser.size()>0){
                        ordser.idbox=listaordser.get(0).idbox;
                        ordserBox.put(ordser);
                    }
                    else {
                        ordserBox.put(ordser);
                    }
                }
                catch (Exception e){
                    appGeral.gravarErro("OrdserdetActivity - Erro no adicionaBDOrdser()\n\n"+ e.getMessage());
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no adicionaBDOrdser()\n\n" + e.getMessage());
                }
                // The notice appears even when the local write failed. The chain then reruns from
                // recuperaEquipe, so the screen shows the new data.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Recebido uma atualização nos dados!", Toast.LENGTH_SHORT).show());
                recuperaEquipe();
                return null;
            }
        });
    }

    /**
     * Validates the form, copies it into ordser (creating one when none is loaded), then hands off
     * to addOrdser or updateOrdser. Each failed check hides the dialog, shows an alert and
     * returns.
     */
    private void salvar(){
        esconderTeclado();
        appGeral.cancelarTodasSincronizacoes();

        mProgressDialog.setMessage(getResources().getString(R.string.salvando));
        if (mProgressDialog != null || ! mProgressDialog.isShowing())
            mProgressDialog.show();

        // A new Ordser records its creator and the "Data fixa" date type; an existing one records
        // the user who changed it.
        if (ordser==null){
            ordser= new Ordser();
            ordser.setId_usuario(appGeral.getId_usuario());
            ordser.setTipdatapre("Data fixa");
        }
        else {
            ordser.setId_usuario_alt(appGeral.getId_usuario());
        }
        // Requires a selected activity type. Its flags are copied first, and the checkbox values
        // read further down overwrite aplagr, plantio and colheita.
        if (spTipati.getSelectedItemPosition()>=0 && listaTipatis.size()>0){

            ordser.setId_tipati(listaTipatis.get(spTipati.getSelectedItemPosition()).getId());
            ordser.setAplagr(listaTipatis.get(spTipati.getSelectedItemPosition()).isAplagr());
            ordser.setPlantio(listaTipatis.get(spTipati.getSelectedItemPosition()).isPlantio());
            ordser.setColheita(listaTipatis.get(spTipati.getSelectedItemPosition()).isColheita());
            ordser.setPresol(listaTipatis.get(spTipati.getSelectedItemPosition()).isPresol());
            ordser.setAdubacao(listaTipatis.get(spTipati.getSelectedItemPosition()).isAdubacao());
            salvarVazoes();
            if (id_equipe!=null && !id_equipe.isEmpty()){
                ordser.setId_equipe(id_equipe);
            }else {
                ordser.setId_equipe(null);
            }
            // A blank code stops the save with an alert. Nothing has been written at this point.
            if (editCodigo.getText()==null || editCodigo.getText().toString().isEmpty()){
                if (mProgressDialog!=null){
                    if (mProgressDialog.isShowing())
                        mProgressDialog.hide();
                }
                mostraAlertProblema(getResources().getString(R.string.falta_codigo));
                return;
            }
            ordser.setId_empresa(appGeral.getId_empresa());
            ordser.setId_filial(appGeral.getId_filial());
            ordser.setId_safra(appGeral.getId_safra());
            ordser.setCodigo(editCodigo.getText().toString());
            ordser.setAgeant(checkBoxAgeant.isChecked());
            ordser.setAgedep(checkBoxAgedep.isChecked());


            // Fixed order days are required while their card is visible. Digits only ([0-9]+) are
            // parsed: "15" stores 15, while "1.5" or "-3" only marks the field with an error.
            if (cardDiasOrdem.getVisibility() == View.VISIBLE){
                if (editTextDiaOrd.getText()==null || editTextDiaOrd.getText().toString().isEmpty()){
                    if (mProgressDialog!=null){
                        if (mProgressDialog.isShowing())
                            mProgressDialog.hide();
                    }
                    mostraAlertProblema(getResources().getString(R.string.dias_ordem_necessarios));
                    return;
                }
                if (!editTextDiaOrd.getText().toString().matches("[0-9]+")){
                    if (mProgressDialog!=null){
                        if (mProgressDialog.isShowing())
                            mProgressDialog.hide();
                    }
                    editTextDiaOrd.setError(getResources().getString(R.string.somente_numero));
                }
                else{
                    ordser.setDiafixord(Integer.parseInt(editTextDiaOrd.getText().toString()));
                }
            }
            // Same rule for fixed planting days. With the card hidden, fixpla is cleared and the
            // days set to 0.
            if (cardDiasPlantio.getVisibility() == View.VISIBLE){
                if (editTextDiaFixPla.getText()==null || editTextDiaFixPla.getText().toString().isEmpty()){
                    if (mProgressDialog!=null){
                        if (mProgressDialog.isShowing())
                            mProgressDialog.hide();
                    }
                    mostraAlertProblema(getResources().getString(R.string.dias_plantio_necessarios));
                    return;
                }
                if (!editTextDiaFixPla.getText().toString().matches("[0-9]+")){
                    if (mProgressDialog!=null){
                        if (mProgressDialog.isShowing())
                            mProgressDialog.hide();
                    }
                    editTextDiaFixPla.setError(getResources().getString(R.string.somente_numero));
                }
                else {
                    ordser.setDiafixpla(Integer.parseInt(editTextDiaFixPla.getText().toString()));
                }
            }
            else {
                ordser.setFixpla(false);
                ordser.setDiafixpla(0);
            }

            SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            // In dinamico mode the total area comes from the preference read in onCreate, not from
            // the form.
            if (prefs.getBoolean("dinamico", false)){
                ordser.setAretot(area);
            }
            ordser.setPlantio(checkBoxPlantio.isChecked());
            ordser.setColheita(checkBoxColheita.isChecked());
            ordser.setAplagr(checkBoxAplagr.isChecked());
            // The status string is taken by spinner position from mListStatus.
            ordser.setStatus(mListStatus.get(spStatus.getSelectedItemPosition()));
            ordser.setObservacao(editTextObs.getText().toString());
            ordser.setIderes(editTextIderes.getText().toString());
            // Without a planned date the save stops with an alert.
            if (data==null || tvDatpre.getText()==null){
                ordser.setDatpreDate(null);
                if (mProgressDialog!=null){
                    if (mProgressDialog.isShowing())
                        mProgressDialog.hide();
                }
                mostraAlertProblema(getResources().getString(R.string.falta_datpre));
                return;
            }
            // Parses the label as dd/MM/yyyy and stores Date, text and millis. A parse failure is
            // only printed and leaves the previous date values in place.
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date date1 = df.parse(tvDatpre.getText().toString());
                ordser.setDatpreDate(new Date(date1.getTime()));
                String mDate2=df.format(ordser.getDatpre());
                ordser.setDatpreString(mDate2);
                ordser.setDatpreLong(ordser.getDatpre().getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // These readings are assigned to the object before addOrdser or updateOrdser is
            // called. A comma is accepted as the decimal separator, so "12,5" becomes 12.5. Other
            // non-numeric text throws NumberFormatException, which is not caught here. Empty
            // fields are stored as null.
            if(!(editVelven.getText()==null) && !editVelven.getText().toString().isEmpty()){
                ordser.setVelven(Double.valueOf(editVelven.getText().toString().replace(",", ".")));
            }else {
                ordser.setVelven(null);
            }
            if(!(editUmidade.getText()==null) && !editUmidade.getText().toString().isEmpty()){
                ordser.setUmidade(Double.valueOf(editUmidade.getText().toString().replace(",", ".")));
            }else {
                ordser.setUmidade(null);
            }
            if(!(editPhcal.getText()==null) && !editPhcal.getText().toString().isEmpty()){
                ordser.setPhcal(Double.valueOf(editPhcal.getText().toString().replace(",", ".")));
            }else {
                ordser.setPhcal(null);
            }

            // The aerial value is stored whenever the ground button is not checked.
            ordser.setTipaplagr(radioTipaplagr.getCheckedRadioButtonId() == R.id.radioButtonTerrestre ? "Terrestre" : "Aérea");
            if(!(editTemperatura.getText()==null) && !editTemperatura.getText().toString().isEmpty()){
                ordser.setTemperatura(Double.valueOf(editTemperatura.getText().toString().replace(",", ".")));
            }else {
                ordser.setTemperatura(null);
            }
            if(!(editVazao.getText()==null) && !editVazao.getText().toString().isEmpty()){
                ordser.setVazao(Double.valueOf(editVazao.getText().toString().replace(",", ".")));
            }else {
                ordser.setVazao(null);
            }
            if(!(editPretra.getText()==null) && !editPretra.getText().toString().isEmpty()){
                ordser.setPretra(Double.valueOf(editPretra.getText().toString().replace(",", ".")));
            }else {
                ordser.setPretra(null);
            }

            appGeral.cancelarTodasSincronizacoes();
            inicializaAzure();

            // The Ordser id is assigned in addOrdserInTable, so a null id means it has never been
            // stored.
            if (ordser.getId() == null){

                Logcat.i("renviTo", "OrdserdetActivity - Novo - onClick");
                addOrdser();
            }
            else {

                Logcat.i("renviTo", "OrdserdetActivity - Update - onClick");
                updateOrdser(false);

            }
            // The delete item is shown after a save, but only with the delete right.
            if (menu_ordserdet_excluir != null){
                if (permiteExcluir){
                    menu_ordserdet_excluir.setVisible(true);
                }

            }
        }
        else {

            // No activity type is selected, or listaTipatis is empty.
            if (mProgressDialog!=null){
                if (mProgressDialog.isShowing())
                    mProgressDialog.hide();
            }

            mostraAlertProblema(getResources().getString(R.string.tipati_necessario));
        }
    }

    /**
     * Writes a new Ordser in the background. On the UI thread it then records the new id and
     * either creates the dinamico talhão link or shows the tabs on Talhão.
     */
    private void addOrdser() {
        Logcat.w("renviTo", "OrdserdetActivity - addOrdser() ");
        appGeral.cancelarTodasSincronizacoes();
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The returned object is the same one passed in, now carrying the id generated
                    // locally for its Firestore document.
                    final Ordser ordserix = addOrdserInTable(ordser);

                    runOnUiThread(() -> {
                        ordser = ordserix;

                        Logcat.w("renviTo", "OrdserdetActivity - addOrdser id " + ordser.getId());

                        if (ordser.getId() != null && !ordser.getId().isEmpty()) {

                            // The new id becomes current and is saved under "id_ordser".
                            // "alterou_ordser" is raised in the same preferences.
                            id = ordser.getId();

                            SharedPreferences sharedPrefs = getApplication().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPrefs.edit();
                            editor.putBoolean("alterou_ordser", true);
                            editor.putString("id_ordser", ordser.getId());
                            editor.apply();

                            // Dinamico mode links the new Ordser at once to the quadra, safxqua,
                            // safxquaxvar and variety saved in preferences, using the area as the
                            // link area.
                            if(sharedPrefs.getBoolean("dinamico",false) )
                            {
                                Ordserxsafxqua ordserxsafxqua = new Ordserxsafxqua();
                                ordserxsafxqua.setId_empresa(appGeral.getId_empresa());
                                ordserxsafxqua.setId_filial(appGeral.getId_filial());
                                ordserxsafxqua.setId_usuario(appGeral.getId_usuario());

                                ordserxsafxqua.setId_ordser(ordser.getId());
                                ordserxsafxqua.setId_quadra(sharedPrefs.getString("id_quadra",null));
                                ordserxsafxqua.setId_safxqua(sharedPrefs.getString("id_safxqua",null));
                                ordserxsafxqua.setId_safra(appGeral.getId_safra());
                                ordserxsafxqua.setId_safxquaxvar(sharedPrefs.getString("id_safxquaxvar",null));
                                ordserxsafxqua.setId_variedade(sharedPrefs.getString("id_variedade",null));
                                ordserxsafxqua.setArea(area);

                                addOrdserxsafxqua(ordserxsafxqua);

                            }else {

                                if (menu_ordserdet_editar != null && permiteEditar) {
                                    menu_ordserdet_editar.setVisible(true);
                                } else if (menu_ordserdet_editar != null) {
                                    menu_ordserdet_editar.setVisible(false);
                                }
                                if (menu_ordserdet_salvar != null) {
                                    menu_ordserdet_salvar.setVisible(false);
                                }

                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                }

                                Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso),
                                        Toast.LENGTH_SHORT).show();

                                // The full tab pager is built and moved to tab 1, Talhão, as the
                                // next step for a new Ordser.
                                setupViewPager(viewPager);
                                lnTabs.setVisibility(View.VISIBLE);

                                lnHoraAreaExe.setVisibility(View.VISIBLE);

                                viewPager.setCurrentItem(1);
                            }

                        } else {
                            // Reached when the stored Ordser came back without an id; the user is
                            // told the operation was aborted.
                            mProgressDialog.dismiss();
                            mostraAlertProblema(getResources().getString(R.string.desculpe_operacao_abortada));
                        }

                    });

                } catch (final Exception e) {
                    appGeral.gravarErro("OrdserdetActivity - addOrdser ERRO " + e.getMessage());
                    Logcat.w("renviTo", "OrdserdetActivity - addOrdser ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                    return null;
                }
                return null;
            }
        });

    }

    /**
     * Gets a new Firestore document reference to obtain an id before writing, marks the entity
     * inserted and starts the remote write. The write's outcome is only logged by its listeners.
     */
    private Ordser addOrdserInTable(Ordser entity) {

        Logcat.w("renviTo", "OrdserdetActivity - addOrdserInTable() ");

        DocumentReference docRef = db.collection("ordser").document();
        entity.setId(docRef.getId());
        entity.setInseriu(true);
        docRef.set(entity)
                .addOnSuccessListener(m -> {
                    Logcat.d("renviTo", "ordser salvo with ID ");
                })
                .addOnFailureListener(e -> {
                    Logcat.w("renviTo", "Error adicionar no ordser ", e);
                });

        // The local copy is stored at once and does not wait for Firestore, so the id is usable
        // right after this call.
        ordserBox.put(entity);

        return entity;
    }

    /**
     * Writes the dinamico talhão link and then shows only the products page, so the user goes
     * straight from the form to adding products.
     */
    private void addOrdserxsafxqua(Ordserxsafxqua entity){
        Logcat.w("renviTo", "OrdserdetActivity - addOrdserxsafxqua() ");
        appGeral.cancelarTodasSincronizacoes();
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    final Ordserxsafxqua ordserxsafxquai = addOrdserxsafxquaInTable(entity);

                    runOnUiThread(() -> {

                        Logcat.w("renviTo", "OrdserdetActivity - addOrdserxsafxqua id " + ordserxsafxquai.getId());

                        // Hides the top form and btnProximo; btnVoltar can bring the form back.
                        lnCima.setVisibility(View.GONE);
                        setupViewPagerProdutos(viewPager);
                        lnTabs.setVisibility(View.VISIBLE);

                        btnProximo.setVisibility(View.GONE);

                        if(mProgressDialog != null && mProgressDialog.isShowing()){
                            mProgressDialog.dismiss();
                        }

                        Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso),
                                Toast.LENGTH_SHORT).show();
                        lnTabs.setVisibility(View.VISIBLE);

                    } );

                } catch (final Exception e) {
                    appGeral.gravarErro("OrdserdetActivity - addOrdserxsafxqua ERRO " + e.getMessage());
                    Logcat.w("renviTo", "OrdserdetActivity - addOrdserxsafxqua ERRO " + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                    runOnUiThread(() -> {
                        mostraAlertProblema(getResources().getString(R.string.desculpe_operacao_abortada));
                    });
                    return null;
                }
                return null;
            }
        });
    }

    /**
     * Same pattern as addOrdserInTable: id from a new document reference, inserted flag set,
     * remote write logged only, local put right away.
     */
    private Ordserxsafxqua addOrdserxsafxquaInTable(Ordserxsafxqua entity) {

        Logcat.w("renviTo", "OrdserdetActivity - addOrdserxsafxquaInTable() ");

        DocumentReference docRef = db.collection("ordserxsafxqua").document();
        entity.setId(docRef.getId());
        entity.setInseriu(true);
        docRef.set(entity)
                .addOnSuccessListener(m -> {
                    Logcat.d("renviTo", "ordserxsafxqua salvo with ID ");
                })
                .addOnFailureListener(e -> {
                    Logcat.w("renviTo", "Error adicionar no ordserxsafxqua ", e);
                });

        ordserxsafxquaBox.put(entity);

        return entity;

    }

    /**
     * Writes the current ordser in the background. fechar = true, used after finalizing, leaves
     * the screen once done; false keeps it open.
     */
    private void updateOrdser(boolean fechar) {
        Logcat.w("renviTo", "OrdserdetActivity - updateOrdser() ");

        appGeral.cancelarTodasSincronizacoes();
        inicializaAzure();

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // updateOrdserInTable does not wait for Firestore, so the success branch runs
                    // as soon as the local put returns.
                    updateOrdserInTable(ordser);

                    runOnUiThread(() -> {

                        id = ordser.getId();

                        SharedPreferences sharedPrefs = getApplication().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putBoolean("alterou_ordser", true);
                        editor.apply();

                        if (menu_ordserdet_editar != null && permiteEditar) {
                            menu_ordserdet_editar.setVisible(true);
                        } else if (menu_ordserdet_editar != null) {
                            menu_ordserdet_editar.setVisible(false);
                        }
                        if (menu_ordserdet_salvar != null) {
                            menu_ordserdet_salvar.setVisible(false);
                        }

                        // Both branches dismiss the dialog and show the same notice; only fechar
                        // leaves the screen.
                        if (fechar) {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso),
                                    Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        } else {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso),
                                    Toast.LENGTH_SHORT).show();

                        }

                    });

                } catch (final Exception e) {
                    appGeral.gravarErro("OrdserdetActivity - updateOrdser ERRO " + e.getMessage());
                    Logcat.w("renviTo", "OrdserdetActivity - updateOrdser ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                    return null;
                }
                return null;
            }
        });

    }

    /**
     * Marks the entity updated, overwrites its Firestore document by id and stores it locally. The
     * remote outcome is only logged.
     */
    private void updateOrdserInTable(Ordser entity) {

        Logcat.i("renviTo", "OrdserdetActivity - updateOrdserInTable()");

        entity.setAtualizou(true);

        db.collection("ordser").document(entity.getId())
                .set(entity)
                .addOnSuccessListener(m -> {
                    Logcat.d("renviTo", "ordser salvo with ID ");
                })
                .addOnFailureListener(e -> {
                    Logcat.w("renviTo", "Error adicionar no ordser ", e);
                });

        ordserBox.put(entity);
    }

    /**
     * Soft-deletes the given Ordser in the background and, on success, raises "alterou_ordser" and
     * leaves the screen.
     */
    private void deleteOrdserBD(final Ordser visfin) {
        Logcat.i("renviTo", "OrdserdetActivity - deleteOrdserBD()");
        appGeral.cancelarTodasSincronizacoes();

        inicializaAzure();

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    deletarInTable(visfin);

                    runOnUiThread(() -> {
                        Logcat.i("renviTo", "OrdserdetActivity - deleteOrdserBD() run");

                        SharedPreferences sharedPrefs = getApplication().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putBoolean("alterou_ordser", true);
                        editor.apply();
                        onBackPressed();

                    });

                } catch (final Exception e) {
                    appGeral.gravarErro("OrdserdetActivity - deleteOrdserBD ERRO " + e.getMessage());
                    if (OrdserdetActivity.this != null && !OrdserdetActivity.this.isDestroyed()) {
                        Logcat.w("renviTo", "OrdserdetActivity - deleteOrdserBD ERRO " + e.getMessage());
                        mProgressDialog.dismiss();
                    }
                    return null;

                }
                return null;
            }
        });
    }

    /**
     * Nothing is removed: the deleted flag is set and the full document rewritten. Every query in
     * this class filters deleted = false, so the Ordser drops out of them.
     */
    private void deletarInTable(final Ordser ordser) {

        Logcat.w("renviTo", "OrdserdetActivity - deletarInTable() ");

        ordser.setAtualizou(true);
        ordser.setDeleted(true);

        ordser.setId_usuario_exc(appGeral.getId_usuario());

        db.collection("ordser").document(ordser.getId())
                .set(ordser)
                .addOnSuccessListener(m -> {
                    Logcat.d("renviTo", "ordser salvo with ID ");
                })
                .addOnFailureListener(e -> {
                    Logcat.w("renviTo", "Error adicionar no ordser ", e);
                });

        ordserBox.put(ordser);
    }

    /**
     * Thin wrapper around MyApp.isOnline for this activity.
     */
    private boolean estaOnLine() {

        Logcat.w("renviTo", "OrdserdetActivity - estaOnLine() ");
        boolean retorno = true;
        retorno = appGeral.isOnline(OrdserdetActivity.this);
        return retorno;

    }

    /**
     * Switches the form to edit mode. A finished Ordser stays locked with an alert. The menu swaps
     * edit for save (save needs the edit right), the tabs are hidden and the team row replaces the
     * team card.
     */
    private void editar() {
        if (ordser != null) {
            if (ordser.getStatus() != null ) {
                if ( ordser.getStatus().equals("Finalizado") ) {
                    mostraAlertProblema(getResources().getString(R.string.ordem_finalizada));
                    return;
                }
            }
            // o tipo de atividade so pode mudar enquanto nao houver quadras na ordem
            if (ordser.getListOrdserxsafxqua() == null ||
                    ordser.getListOrdserxsafxqua().size() == 0) {
                spTipati.setEnabled(true);
            }
        }

        // Enables every field the read-only setup disabled, plus the observation and ideres
        // fields.
        radioTipaplagr.setEnabled(true);
        editCodigo.setEnabled(true);
        editVazao.setEnabled(true);
        editPretra.setEnabled(true);
        editPhcal.setEnabled(true);
        editTemperatura.setEnabled(true);
        editUmidade.setEnabled(true);
        editVelven.setEnabled(true);
        spStatus.setEnabled(true);
        editTextObs.setEnabled(true);
        editTextIderes.setEnabled(true);

        if (menu_ordserdet_editar != null) {
            menu_ordserdet_editar.setVisible(false);
        }
        if (menu_ordserdet_salvar != null && permiteEditar) {
            menu_ordserdet_salvar.setVisible(true);
        }

        lnTabs.setVisibility(View.GONE);

        editTextDiaFixPla.setEnabled(true);

        if (permiteIncluirTipati) {
            btnNovoTipati.setVisibility(View.VISIBLE);
        }

        btnIderes.setVisibility(View.VISIBLE);

        cardViewEquipe.setVisibility(View.GONE);
        lnEquipe2.setVisibility(View.VISIBLE);

    }

    /**
     * Opens a date picker labelled "Finalizar", starting at the planned date or today if there is
     * none. The chosen date goes to onDateFinalizar.
     */
    private void alertConfirmacaoFinalizar() {
        Logcat.i("renviTo", "OrdserdetActivity - alertConfirmacaoFinalizar() ");

        try {
            Logcat.w("renviTo", "OrdserdetActivity - lnDataPlantio");
            Calendar c = Calendar.getInstance();
            if (!tvDatpre.getText().toString().isEmpty()) {

                // The planned date text is converted through MyApp.dataStringToDate; a failure is
                // logged and no picker opens.
                c.setTime(appGeral.dataStringToDate(tvDatpre.getText().toString()));
            }
            DatePickerFragment newFragment = new DatePickerFragment();
            Bundle args = new Bundle();
            args.putInt("year", c.get(Calendar.YEAR));
            args.putInt("month", c.get(Calendar.MONTH));
            args.putInt("day", c.get(Calendar.DAY_OF_MONTH));
            args.putString("lblOk", "Finalizar");
            newFragment.setCallBack(onDateFinalizar);
            newFragment.setArguments(args);
            newFragment.show(getSupportFragmentManager(), "Date dialog");
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - lnDataPlantio erro:" + e.getMessage());
        }

    }

    /**
     * The message goes through Html.fromHtml, so markup in the string resources is rendered, not
     * shown as text.
     */
    private void mostraAlertProblema(final String mensagem) {
        AlertDialog.Builder alert = new AlertDialog.Builder(OrdserdetActivity.this);
        alert.setIcon(R.drawable.ic_alert_circle);
        alert.setTitle(getResources().getString(R.string.atencao));
        alert.setMessage(Html.fromHtml(mensagem));
        alert.setPositiveButton(getResources().getString(R.string.action_ok),
                (dialog, which) -> dialog.cancel());
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Hides the keyboard of the focused view. Without focus nothing happens.
     */
    private void esconderTeclado() {
        Logcat.i("renviTo", "OrdserdetActivity - esconderTeclado()");

        try {

            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }

        } catch (Exception e) {
            Logcat.i("renviTo", "OrdserdetActivity - esconderTeclado() ERRO:" + e.getMessage());
        }
    }
   /**
    * Builds the delete confirmation. Confirming shows the progress dialog and soft-deletes the
    * current ordser through deleteOrdserBD.
    */
   private androidx.appcompat.app.AlertDialog confirmDelete() {

      return new androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle(getResources().getString(R.string.ordem_servico_aplic))
            .setMessage(getResources().getString(R.string.confirmacao_excluir))
            .setIcon(R.drawable.delete)
            .setPositiveButton(getResources().getString(R.string.excluir),
                  (dialog, which) -> {

                     if (mProgressDialog!=null) {
                        mProgressDialog.show();
                     }

                     deleteOrdserBD(ordser);
                     Logcat.i("renviTo", "OrdserdetActivity - Excluir agevisfin - final");
                  })
            .setNegativeButton(getResources().getString(R.string.cancelar),
                  (dialog, which) -> dialog.dismiss())
            .create();
   }

   /**
    * Listens to the ten newest non-deleted readings of pluviometroEncontrado, ordered by
    * createdAt. It registers only once and does nothing while no gauge was found.
    */
   private void iniciaApiEstacao() {
      Logcat.i("renviTo","iniciaApiEstacao ");
      if (pluviometroEncontrado!=null) {
         FirebaseFirestore db = FirebaseFirestore.getInstance();
         if (listenerRegistrationEstacao == null) {
            listenerRegistrationEstacao = db.collection("plucolapi")
                  .whereEqualTo("id_pluviometro",pluviometroEncontrado.getId())
                  .whereEqualTo("deleted", false)
                  .orderBy("createdAt", com.google.firebase.firestore.Query.Direction.DESCENDING).limit(10)
                  .addSnapshotListener((snapshots, e) -> {
                     // On a listen error the snapshot is skipped and the listener stays
                     // registered.
                     if (e != null) {
                        Logcat.w("renviTo", "OrdserdetActivity - Listen failed.", e);
                        return;
                     }
                     // On the first snapshot every matching document arrives as ADDED. Only ADDED
                     // documents are appended; changes and removals are just logged.
                     for (DocumentChange dc : snapshots.getDocumentChanges()) {

                        Logcat.i("renviTo", "Recebeu " + dc.getDocument().getData());
                        Logcat.i("renviTo", "Recebeu ID" + dc.getDocument().getData().get("id"));
                        switch (dc.getType()) {
                           case ADDED:
                              Logcat.i("renviTo", "Add : " + dc.getDocument().getData());
                              try {
                                 Plucolapi plucolapi = dc.getDocument().toObject(Plucolapi.class);
                                 listaPlucolapis.add(plucolapi);
                              } catch (Exception eu) {
                                 Logcat.i("renviTo", "Erro : " + eu.getMessage());
                              }
                              break;
                           case MODIFIED:
                              Logcat.i("renviTo", "Modified : " + dc.getDocument().getData());
                              break;
                           case REMOVED:
                              Logcat.i("renviTo", "Removed : " + dc.getDocument().getData());
                              break;
                        }
                     }

                     // Every snapshot, even one without ADDED documents, refreshes the panel from
                     // the collected list.
                     recuperaEstacaoAPI();

                  });
         }
      }

   }

   /**
    * Same refresh as recuperaEstacaoAPI, except that the readings are sorted by createdAt instead
    * of getDataOrdem.
    */
   private void recuperaEstacaoAPI1() {
      Logcat.i("renviTo","recuperaEstacaoAPI ");
      if (pluviometroEncontrado!=null) {
         Logcat.i("renviTo","pluviometroEncontrado!=null ");
         listaPlucolapis = StreamSupport.stream(listaPlucolapis)
               .filter(t->t.getDatcolLong()!=null)
               .sorted(Comparators.comparing(Plucolapi::getCreatedAt))
               .collect(Collectors.toList());
         if (primeiroInicioFirebase) {
            primeiroInicioFirebase=false;
         }

         if (listaPlucolapis!=null && listaPlucolapis.size() - 1 > 0) {
            try {
               SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                     "com.br.renvito", Context.MODE_PRIVATE);
               SharedPreferences.Editor ed = prefs.edit();
               ed.putString("temperatura", listaPlucolapis.get(listaPlucolapis.size() - 1).getTemperatura().toString());
               ed.putString("velven", listaPlucolapis.get(listaPlucolapis.size() - 1).getVelvenmed().toString());
               ed.putString("umidade", listaPlucolapis.get(listaPlucolapis.size() - 1).getUmidade().toString());
               ed.apply();
            } catch (Exception ex) {
               Logcat.i("renviTo", "Erro gravar plucolapi" + listaPlucolapis.get(listaPlucolapis.size() - 1).getId());
            }
         }

         if (listaPlucolapis!=null && listaPlucolapis.size() - 1 > 0 && lnFragmento.getVisibility()==View.VISIBLE) {
            Logcat.i("renviTo", "ID ja na lista=" + listaPlucolapis.get(listaPlucolapis.size()-1).getId());
            Toast.makeText(getApplicationContext(), "Recebeu atualização da estação!", Toast.LENGTH_SHORT).show();
            lnRealTime.setVisibility(View.VISIBLE);
            DecimalFormat df = new DecimalFormat("#0.00");
            tvTemperatura.setText(listaPlucolapis.get(listaPlucolapis.size() - 1).getTemperatura() + "°");
            tvUmidade.setText(listaPlucolapis.get(listaPlucolapis.size() - 1).getUmidade() + " %");
            // wind speed converted from mph to km/h
            tvVelven.setText(df.format(listaPlucolapis.get(listaPlucolapis.size() - 1).getVelvenmed() * 1.609) + " km/h");

            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            Calendar calendar = Calendar.getInstance();
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

            try {
               Date datObs = MyApp.dataStringToRFC(listaPlucolapis.get(listaPlucolapis.size() - 1).getObservacao());
               SimpleDateFormat sdf;
               sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
               String dt = sdf.format(datObs);
               tvObservacaoApi.setText("Última atualização.: " + dt + " - " + pluviometroEncontrado.getDescricao());
            } catch (Exception observ) {
               Logcat.i("renviTo", "OrdserdetActivity - Erro conversao data: " + observ.getMessage());
            }
         } else {
            lnRealTime.setVisibility(View.GONE);
         }
         if (mProgressDialogApi!=null) {
            if (mProgressDialogApi.isShowing()) {
               mProgressDialogApi.dismiss();
            }
         }
      }
   }

   /**
    * Refreshes the weather panel from the collected station readings, using the last element after
    * sorting, and dismisses the station dialog.
    */
   private void recuperaEstacaoAPI() {
      Log.i("renviTo","recuperaEstacaoAPI ");
      if (pluviometroEncontrado!=null) {
         Log.i("renviTo","pluviometroEncontrado!=null ");
         // Readings without a collection time are dropped. Sorting ascending by getDataOrdem
         // leaves the newest reading by that key last.
         listaPlucolapis = StreamSupport.stream(listaPlucolapis)
               .filter(t->t.getDatcolLong()!=null)
               .sorted(Comparators.comparing(Plucolapi::getDataOrdem))
               .collect(Collectors.toList());
         if (primeiroInicioFirebase) {
            primeiroInicioFirebase=false;
         }

         // Saves the latest temperature, average wind speed and humidity as text under
         // "temperatura", "velven" and "umidade". A null value throws and is logged by id.
         if (listaPlucolapis!=null && listaPlucolapis.size() - 1 > 0) {
            try {
               SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                     "com.br.renvito", Context.MODE_PRIVATE);
               SharedPreferences.Editor ed = prefs.edit();
               ed.putString("temperatura", listaPlucolapis.get(listaPlucolapis.size() - 1).getTemperatura().toString());
               ed.putString("velven", listaPlucolapis.get(listaPlucolapis.size() - 1).getVelvenmed().toString());
               ed.putString("umidade", listaPlucolapis.get(listaPlucolapis.size() - 1).getUmidade().toString());
               ed.apply();
            } catch (Exception ex) {
               Logcat.i("renviTo", "Erro gravar plucolapi" + listaPlucolapis.get(listaPlucolapis.size() - 1).getId());
            }
         }

         // The panel is filled only in dashboard mode (lnFragmento visible); otherwise it is
         // hidden.
         if (listaPlucolapis!=null && listaPlucolapis.size() - 1 > 0 && lnFragmento.getVisibility()==View.VISIBLE) {
            Log.i("renviTo", "ID ja na lista=" + listaPlucolapis.get(listaPlucolapis.size()-1).getId());
            Toast.makeText(getApplicationContext(), "Recebeu atualização da estação!", Toast.LENGTH_SHORT).show();
            lnRealTime.setVisibility(View.VISIBLE);
            DecimalFormat df = new DecimalFormat("#0.00");
            tvTemperatura.setText(listaPlucolapis.get(listaPlucolapis.size() - 1).getTemperatura() + "°");
            tvUmidade.setText(listaPlucolapis.get(listaPlucolapis.size() - 1).getUmidade() + " %");
            // wind speed converted from mph to km/h
            tvVelven.setText(df.format(listaPlucolapis.get(listaPlucolapis.size() - 1).getVelvenmed() * 1.609) + " km/h");

            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            Calendar calendar = Calendar.getInstance();
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

            try {
               // The observation text is parsed by MyApp.dataStringToRFC and shown as dd/MM/yyyy
               // HH:mm with the gauge description. Parse errors are only logged.
               Date datObs = MyApp.dataStringToRFC(listaPlucolapis.get(listaPlucolapis.size() - 1).getObservacao());
               SimpleDateFormat sdf;
               sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
               String dt = sdf.format(datObs);
               tvObservacaoApi.setText("Última atualização.: " + dt + " - " + pluviometroEncontrado.getDescricao());
            } catch (Exception observ) {
               Log.i("renviTo", "OrdserdetActivity - Erro conversao data: " + observ.getMessage());
            }
         } else {
            lnRealTime.setVisibility(View.GONE);
         }
         if (mProgressDialogApi!=null) {
            if (mProgressDialogApi.isShowing()) {
               mProgressDialogApi.dismiss();
            }
         }
      }
   }

    /**
     * Builds the report data as one JSON object with DataSource, DataSourcePorTanque,
     * DataSourceAviacao and DataSourceTalhoes, saves it under "conteudo_relatorio", opens
     * RelatorioActivity and closes this screen.
     */
    private void gerarRelatorio() {
        //Mostra o relatório da ordem de serviço

        try {
            SharedPreferences sharedPref = getApplication().getSharedPreferences ("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();

            String quadras_semsetor = "";
            String quadras = "";
            String culturas = "";
            String setores = "";
            // Builds shared text for all rows: talhão names with and without sector, plus distinct
            // culturas and sectors. Each name is followed by its variety when present.
            for ( Ordserxsafxqua ordserxsafxqua : listaOrdserxsafxquas) {
                quadras_semsetor = quadras_semsetor + ordserxsafxqua.getQuadra ().getDescricao () + (ordserxsafxqua.getVariedade () != null ? " - "+ordserxsafxqua.getVariedade ().getDescricao () : "") + ", ";
                quadras = quadras + ordserxsafxqua.getQuadra ().getDescricao_setor () + (ordserxsafxqua.getVariedade () != null ? " - "+ordserxsafxqua.getVariedade ().getDescricao () : "") + ", ";

                // Duplicates are caught by a substring test on the text built so far, so a name
                // already contained in it is not added again.
                if (ordserxsafxqua.getSafxqua ().getCultura ().getDescricao () != null && culturas.indexOf ( ordserxsafxqua.getSafxqua ().getCultura ().getDescricao ()) < 0)
                    culturas = culturas + (ordserxsafxqua.getSafxqua ().getCultura ().getDescricao ()) + "; ";

                if (ordserxsafxqua.getQuadra ().getSetor ()!= null && setores.indexOf ( ordserxsafxqua.getQuadra ().getSetor ()) < 0)
                    setores = setores + (ordserxsafxqua.getQuadra ().getSetor ()) + "; ";
            }

            JSONObject jsonObject = new JSONObject();

            JSONArray DataSource = new JSONArray();
            // DataSource gets one row per product line, repeating the Ordser header, the shared
            // texts and the three sets of readings.
            for (Ordserxpro obj : listaOrdserxprosOriginal) {
                JSONObject json = new JSONObject();
                try {
                    json.put("CODIGO", ordser.getCodigo());
                    json.put("ID", ordser.getId());
                    json.put("IDERES", ordser.getIderes());
                    json.put("DATPRE", ordser.getDatpre());
                    json.put("DATPRESTRING", ordser.getDatpreString ());
                    json.put("TIPAPLAGR", ordser.getTipaplagr());
                    json.put("OBSERVACAO", ordser.getObservacao ());
                    json.put("BICO",(ordser.getBico () != null && ordser.getBico ().getDescricao () != null ? ordser.getBico ().getDescricao () : ""));
                    json.put("TIPATI",(ordser.getTipati () != null && ordser.getTipati ().getDescricao () != null ? ordser.getTipati ().getDescricao () : ""));
                    json.put("EQUIPE",(ordser.getEquipe () != null && ordser.getEquipe ().getDescricao () != null ? ordser.getEquipe ().getDescricao () : ""));
                    json.put("ARETOT", ordser.getAretot());
                    json.put("AREEXE", ordser.getAreexe());
                    json.put("NOMFAN", sharedPref.getString ("filial_nomfan",null));
                    json.put("RAZSOC", sharedPref.getString ("filial_razsoc",null));

                    json.put("DOSE", obj.getDose ());
                    json.put("QUATOT", obj.getQuatot ());
                    json.put("CAPTAN", obj.getCaptan ());
                    json.put("HECTAN", obj.getHectan ());
                    json.put("QUATAN", obj.getQuatan ());
                    json.put("TOTTAN", obj.getTottan ());
                    json.put("PRODUTO", obj.getProduto ().getDescricao ());
                    json.put("TIPFOR", obj.getProduto ().getTipfor ());
                    json.put("MARCA", obj.getProduto ().getMarca ());
                    json.put("QUADRAS", quadras);
                    json.put("QUADRAS_SEMSETOR", quadras_semsetor);
                    json.put("CULTURAS",culturas);
                    json.put("SETORES",setores);
                    json.put("VAZAO", obj.getVazao ());

                    json.put("VELVEN", ordser.getVelven ());
                    json.put("UMIDADE", ordser.getUmidade ());
                    json.put("TEMPERATURA", ordser.getTemperatura ());
                    json.put("PHCAL", ordser.getPhcal ());
                    json.put("PRETRA", ordser.getPretra ());

                    json.put("VELVEN_VAZ2", ordser.getVelven_vaz2 ());
                    json.put("UMIDADE_VAZ2", ordser.getUmidade_vaz2 ());
                    json.put("TEMPERATURA_VAZ2", ordser.getTemperatura_vaz2 ());
                    json.put("PHCAL_VAZ2", ordser.getPhcal_vaz2 ());
                    json.put("PRETRA_VAZ2", ordser.getPretra_vaz2 ());

                    json.put("VELVEN_VAZ3", ordser.getVelven_vaz3 ());
                    json.put("UMIDADE_VAZ3", ordser.getUmidade_vaz3 ());
                    json.put("TEMPERATURA_VAZ3", ordser.getTemperatura_vaz3 ());
                    json.put("PHCAL_VAZ3", ordser.getPhcal_vaz3 ());
                    json.put("PRETRA_VAZ3", ordser.getPretra_vaz3 ());

                    DataSource.put(json);

                } catch (JSONException e) {
                    e.printStackTrace ();
                }
            }
            jsonObject.put("DataSource",DataSource);

            DataSource = new JSONArray();
            for (Ordserxpro obj : listaOrdserxprosOriginal) {

                if (obj.getQuatan () != null) {
                    JSONObject json = new JSONObject();
                    try {
                        // QUATAN_PRONTO is the number of full tanks. For quatan 3.4 it is 3.4 -
                        // 0.4 = 3.0.
                        json.put("QUATAN_PRONTO", obj.getQuatan ().doubleValue () - (obj.getQuatan().doubleValue() % 1));

                        DecimalFormat format = new DecimalFormat("#0");
                        DecimalFormat format2 = new DecimalFormat("#0.00");

                        // With hectan 20, quatan 3.4 gives "3 - 20.00 ha". With fewer than one
                        // full tank, as in 0.6, the text is empty.
                        if (Double.valueOf (format.format(obj.getQuatan().doubleValue() - (obj.getQuatan().doubleValue() % 1))) > 0)
                            json.put("QUATAN_RES1", format.format(obj.getQuatan().doubleValue() - (obj.getQuatan().doubleValue() % 1)) + " - " + format2.format(obj.getHectan ()) + " ha");
                        else
                            json.put("QUATAN_RES1", "");
                        // The leftover tank covers the fraction of hectan. For 3.4 and 20 that is
                        // 0.4 * 20, shown as "1 - 8.00 ha".
                        json.put("QUATAN_RES2", (obj.getQuatan () % 1 * obj.getHectan () > 0 ? "1 - " + format2.format((obj.getQuatan () % 1)*obj.getHectan ()) + " ha" : ""));
                        json.put("CODIGO", ordser.getCodigo());
                        json.put("ID", ordser.getId());
                        json.put("IDERES", ordser.getIderes());
                        json.put("DATPRE", ordser.getDatpre());
                        json.put("DATPRESTRING", ordser.getDatpreString ());
                        json.put("TIPAPLAGR", ordser.getTipaplagr());
                        json.put("OBSERVACAO", ordser.getObservacao ());
                        json.put("BICO",(ordser.getBico () != null && ordser.getBico ().getDescricao () != null ? ordser.getBico ().getDescricao () : ""));
                        json.put("TIPATI",(ordser.getTipati () != null && ordser.getTipati ().getDescricao () != null ? ordser.getTipati ().getDescricao () : ""));
                        json.put("EQUIPE",(ordser.getEquipe () != null && ordser.getEquipe ().getDescricao () != null ? ordser.getEquipe ().getDescricao () : ""));
                        json.put("ARETOT", ordser.getAretot());
                        json.put("AREEXE", ordser.getAreexe());
                        json.put("NOMFAN", sharedPref.getString ("filial_nomfan",null));
                        json.put("RAZSOC", sharedPref.getString ("filial_razsoc",null));

                        json.put("DOSE", obj.getDose ());
                        json.put("QUATOT", obj.getQuatot ());
                        json.put("PRODUTO", obj.getProduto ().getDescricao ());
                        json.put("TIPFOR", obj.getProduto ().getTipfor ());
                        json.put("MARCA", obj.getProduto ().getMarca ());
                        json.put("QUADRAS", quadras);
                        json.put("QUADRAS_SEMSETOR",quadras_semsetor);
                        json.put("SETORES",setores);
                        json.put("CULTURAS", culturas);
                        json.put("VAZAO_SELECIONADA", sharedPref.getInt("posicao_vazao_produto", 0));
                        json.put("VAZAO", obj.getVazao ());

                        json.put("CAPTAN", obj.getCaptan ());
                        json.put("HECTAN", obj.getHectan ());
                        json.put("CAPTAN", obj.getCaptan ());
                        json.put("QUATAN", obj.getQuatan ());
                        json.put("TOTTAN", obj.getTottan ());

                        json.put("VELVEN", ordser.getVelven ());
                        json.put("UMIDADE", ordser.getUmidade ());
                        json.put("TEMPERATURA", ordser.getTemperatura ());
                        json.put("PHCAL", ordser.getPhcal ());
                        json.put("PRETRA", ordser.getPretra ());

                        json.put("VELVEN_VAZ2", ordser.getVelven_vaz2 ());
                        json.put("UMIDADE_VAZ2", ordser.getUmidade_vaz2 ());
                        json.put("TEMPERATURA_VAZ2", ordser.getTemperatura_vaz2 ());
                        json.put("PHCAL_VAZ2", ordser.getPhcal_vaz2 ());
                        json.put("PRETRA_VAZ2", ordser.getPretra_vaz2 ());

                        json.put("VELVEN_VAZ3", ordser.getVelven_vaz3 ());
                        json.put("UMIDADE_VAZ3", ordser.getUmidade_vaz3 ());
                        json.put("TEMPERATURA_VAZ3", ordser.getTemperatura_vaz3 ());
                        json.put("PHCAL_VAZ3", ordser.getPhcal_vaz3 ());
                        json.put("PRETRA_VAZ3", ordser.getPretra_vaz3 ());

                        // The full-tank row is added only when there is at least one full tank;
                        // the fraction gets its own row below.
                        if (obj.getQuatan ()- (obj.getQuatan ()% 1) > 0)
                            DataSource.put(json);

                    } catch (JSONException e) {
                        e.printStackTrace ();
                    }

                    //inclui as quantidades do tanque fracionado caso exista
                    if (obj.getQuatan () != null && obj.getQuatan () % 1 > 0) {
                        // The partial-tank row counts as one tank. Its hectares and totals are
                        // scaled by the fraction: with dose 2, quatan 3.4 and hectan 20, HECTAN is
                        // 8.0000 and QUATOT 16.0000.
                        JSONObject json2 = new JSONObject();
                        try {
                            json2.put("QUATAN_PRONTO", 1);

                            DecimalFormat format = new DecimalFormat("#0");
                            DecimalFormat format2 = new DecimalFormat("#0.00");
                            DecimalFormat format4 = new DecimalFormat("#0.0000");

                            if (Double.valueOf (format.format(obj.getQuatan().doubleValue() - (obj.getQuatan().doubleValue() % 1))) > 0)
                                json2.put("QUATAN_RES1", format.format(obj.getQuatan().doubleValue() - (obj.getQuatan().doubleValue() % 1)) + " - " + format2.format(obj.getHectan ()) + " ha");
                            else
                                json2.put("QUATAN_RES1", "");
                            json2.put("QUATAN_RES2", (obj.getQuatan () % 1 * obj.getHectan () > 0 ? "1 - " +format2.format((obj.getQuatan () % 1)*obj.getHectan ())+ " ha" : ""));
                            json2.put("CODIGO", ordser.getCodigo());
                            json2.put("ID", ordser.getId());
                            json2.put("IDERES", ordser.getIderes());
                            json2.put("DATPRE", ordser.getDatpre());
                            json2.put("DATPRESTRING", ordser.getDatpreString ());
                            json2.put("TIPAPLAGR", ordser.getTipaplagr());
                            json2.put("OBSERVACAO", ordser.getObservacao ());
                            json2.put("BICO",(ordser.getBico () != null && ordser.getBico ().getDescricao () != null ? ordser.getBico ().getDescricao () : ""));
                            json2.put("TIPATI",(ordser.getTipati () != null && ordser.getTipati ().getDescricao () != null ? ordser.getTipati ().getDescricao () : ""));
                            json2.put("EQUIPE",(ordser.getEquipe () != null && ordser.getEquipe ().getDescricao () != null ? ordser.getEquipe ().getDescricao () : ""));
                            json2.put("ARETOT", ordser.getAretot());
                            json2.put("AREEXE", ordser.getAreexe());
                            json2.put("NOMFAN", sharedPref.getString ("filial_nomfan",null));
                            json2.put("RAZSOC", sharedPref.getString ("filial_razsoc",null));

                            json2.put("DOSE", obj.getDose ());
                            json2.put("QUATOT", format4.format((obj.getDose () * ((obj.getQuatan ()) % 1 * obj.getHectan ()))));
                            json2.put("CAPTAN", obj.getCaptan ());
                            json2.put("HECTAN", format4.format((obj.getQuatan ()) % 1 * obj.getHectan ()));
                            json2.put("QUATAN", obj.getQuatan ());
                            json2.put("TOTTAN", (obj.getDose () * ((obj.getQuatan ()) % 1) * obj.getHectan ()));
                            json2.put("PRODUTO", obj.getProduto ().getDescricao ());
                            json2.put("TIPFOR", obj.getProduto ().getTipfor ());
                            json2.put("MARCA", obj.getProduto ().getMarca ());
                            json2.put("QUADRAS", quadras);
                            json2.put("QUADRAS_SEMSETOR",quadras_semsetor);
                            json2.put("SETORES",setores);
                            json2.put("CULTURAS",culturas);
                            json2.put("VAZAO_SELECIONADA", sharedPref.getInt("posicao_vazao_produto", 0));
                            json2.put("VAZAO", obj.getVazao ());

                            json2.put("VELVEN", ordser.getVelven ());
                            json2.put("UMIDADE", ordser.getUmidade ());
                            json2.put("TEMPERATURA", ordser.getTemperatura ());
                            json2.put("PHCAL", ordser.getPhcal ());
                            json2.put("PRETRA", ordser.getPretra ());

                            json2.put("VELVEN_VAZ2", ordser.getVelven_vaz2 ());
                            json2.put("UMIDADE_VAZ2", ordser.getUmidade_vaz2 ());
                            json2.put("TEMPERATURA_VAZ2", ordser.getTemperatura_vaz2 ());
                            json2.put("PHCAL_VAZ2", ordser.getPhcal_vaz2 ());
                            json2.put("PRETRA_VAZ2", ordser.getPretra_vaz2 ());

                            json2.put("VELVEN_VAZ3", ordser.getVelven_vaz3 ());
                            json2.put("UMIDADE_VAZ3", ordser.getUmidade_vaz3 ());
                            json2.put("TEMPERATURA_VAZ3", ordser.getTemperatura_vaz3 ());
                            json2.put("PHCAL_VAZ3", ordser.getPhcal_vaz3 ());
                            json2.put("PRETRA_VAZ3", ordser.getPretra_vaz3 ());

                            DataSource.put(json2);

                        } catch (JSONException e) {
                            e.printStackTrace ();
                        }
                    }

                }
            }
            jsonObject.put("DataSourcePorTanque",DataSource);

            JSONArray DataSourceAviacao = new JSONArray();
            // DataSourceAviacao prefers MyApp.listaOrdserxproMexidoOriginal when it is non-empty,
            // otherwise the local product lines.
            if (MyApp.listaOrdserxproMexidoOriginal != null || listaOrdserxprosOriginal != null) {
                List<Ordserxpro> listaOrdserxprosOriginal_temp = (MyApp.listaOrdserxproMexidoOriginal != null && MyApp.listaOrdserxproMexidoOriginal.size () != 0 ? MyApp.listaOrdserxproMexidoOriginal : listaOrdserxprosOriginal);
                for (Ordserxpro obj : listaOrdserxprosOriginal_temp) {
                    if (obj.getQuatan () != null) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("QUATAN_PRONTO", obj.getQuatan () - (obj.getQuatan ()% 1));

                            DecimalFormat format = new DecimalFormat("#0");

                            json.put("CODIGO", ordser.getCodigo ());
                            json.put("ID", ordser.getId ());
                            json.put("IDERES", ordser.getIderes ());
                            json.put("DATPRE", ordser.getDatpre ());
                            json.put("DATPRESTRING", ordser.getDatpreString ());
                            json.put("TIPAPLAGR", ordser.getTipaplagr ());
                            json.put("OBSERVACAO", ordser.getObservacao ());
                            json.put("BICO", (ordser.getBico () != null && ordser.getBico ().getDescricao () != null ? ordser.getBico ().getDescricao () : ""));
                            json.put("TIPATI", (ordser.getTipati () != null && ordser.getTipati ().getDescricao () != null ? ordser.getTipati ().getDescricao () : ""));
                            json.put("EQUIPE", (ordser.getEquipe () != null && ordser.getEquipe ().getDescricao () != null ? ordser.getEquipe ().getDescricao () : ""));
                            json.put("ARETOT", ordser.getAretot ());
                            json.put("AREEXE", ordser.getAreexe ());
                            json.put("NOMFAN", sharedPref.getString ("filial_nomfan", null));
                            json.put("RAZSOC", sharedPref.getString ("filial_razsoc", null));

                            json.put("DOSE", obj.getDose ());
                            json.put("QUATOT", obj.getQuatot ());
                            json.put("VAZAO_SELECIONADA", sharedPref.getInt("posicao_vazao_produto", 0));

                            json.put("VELVEN", ordser.getVelven ());
                            json.put("UMIDADE", ordser.getUmidade ());
                            json.put("TEMPERATURA", ordser.getTemperatura ());
                            json.put("PHCAL", ordser.getPhcal ());
                            json.put("PRETRA", ordser.getPretra ());

                            json.put("VELVEN_VAZ2", ordser.getVelven_vaz2 ());
                            json.put("UMIDADE_VAZ2", ordser.getUmidade_vaz2 ());
                            json.put("TEMPERATURA_VAZ2", ordser.getTemperatura_vaz2 ());
                            json.put("PHCAL_VAZ2", ordser.getPhcal_vaz2 ());
                            json.put("PRETRA_VAZ2", ordser.getPretra_vaz2 ());

                            json.put("VELVEN_VAZ3", ordser.getVelven_vaz3 ());
                            json.put("UMIDADE_VAZ3", ordser.getUmidade_vaz3 ());
                            json.put("TEMPERATURA_VAZ3", ordser.getTemperatura_vaz3 ());
                            json.put("PHCAL_VAZ3", ordser.getPhcal_vaz3 ());
                            json.put("PRETRA_VAZ3", ordser.getPretra_vaz3 ());

                            // "posicao_vazao_produto" chooses which flow slot fills the nozzle,
                            // flow and tank fields: 1, 2 or 3. Any other value, including the
                            // default 0, leaves them unset apart from the BICO text set above.
                            if (sharedPref.getInt("posicao_vazao_produto", 0) == 1) {
                                json.put("BICO", (ordser.getBico () != null && ordser.getBico ().getDescricao () != null ? ordser.getBico ().getDescricao () : ""));
                                json.put("VAZAO", obj.getVazao ());
                                json.put("CAPTAN", obj.getCaptan ());
                                json.put("HECTAN", obj.getHectan ());
                                json.put("QUATAN", obj.getQuatan ());
                                json.put("TOTTAN", obj.getTottan ());
                            } else
                            if (sharedPref.getInt("posicao_vazao_produto", 0) == 2) {
                                json.put("BICO",(ordser.getBico2 () != null && ordser.getBico2 ().getDescricao () != null ? ordser.getBico2 ().getDescricao () : ""));
                                json.put("VAZAO", obj.getVazao2 ());
                                json.put("CAPTAN", obj.getCaptan2 ());
                                json.put("HECTAN", obj.getHectan2 ());
                                json.put("QUATAN", obj.getQuatan2 ());
                                json.put("TOTTAN", obj.getTottan2 ());
                            } else
                            if (sharedPref.getInt("posicao_vazao_produto", 0) == 3) {
                                json.put("BICO",(ordser.getBico3 () != null && ordser.getBico3 ().getDescricao () != null ? ordser.getBico3 ().getDescricao () : ""));
                                json.put("VAZAO", obj.getVazao3 ());
                                json.put("CAPTAN", obj.getCaptan3 ());
                                json.put("HECTAN", obj.getHectan3 ());
                                json.put("QUATAN", obj.getQuatan3 ());
                                json.put("TOTTAN", obj.getTottan3 ());
                            }

                            json.put("PRODUTO", obj.getProduto ().getDescricao ());
                            json.put("TIPFOR", obj.getProduto ().getTipfor ());
                            json.put("MARCA", obj.getProduto ().getMarca ());
                            json.put("QUADRAS", quadras);
                            json.put("QUADRAS_SEMSETOR",quadras_semsetor);
                            json.put("SETORES",setores);
                            json.put("CULTURAS",culturas);

                            DataSourceAviacao.put(json);

                        } catch (JSONException e) {
                            e.printStackTrace ();
                        }

                    }
                }
                jsonObject.put("DataSourceAviacao",DataSourceAviacao);
            }

            // DataSourceTalhoes gets one row per talhão link with its name, sector, variety and
            // area. The two shared strings are extended again in this loop.
            DataSource = new JSONArray();
            for (Ordserxsafxqua obj : listaOrdserxsafxquas) {
                quadras_semsetor = (quadras_semsetor+"").isEmpty()?"": quadras_semsetor+ ", ";
                quadras_semsetor = quadras_semsetor+obj.getQuadra ().getDescricao_setor ()+ (obj.getVariedade () != null ? " - "+obj.getVariedade ().getDescricao () : "");
                culturas = (culturas+"").isEmpty()?"": culturas+ ", ";
                if (obj.getSafxqua ().getCultura ().getDescricao () != null && culturas.indexOf ( obj.getSafxqua ().getCultura ().getDescricao ()) < 0)
                    culturas = culturas + obj.getSafxqua ().getCultura ().getDescricao ();

                JSONObject json = new JSONObject();
                try {
                    json.put("CODIGO", ordser.getCodigo());
                    json.put("ID", ordser.getId());

                    json.put("TALHAO", obj.getQuadra ().getDescricao ());
                    json.put("TALHAO_PRONTO",obj.getQuadra ().getDescricao ()+ (obj.getVariedade () != null ? " - "+obj.getVariedade ().getDescricao () : ""));
                    json.put("SETOR",(obj.getQuadra ().getSetor () == null ? "" : obj.getQuadra ().getSetor ()));
                    json.put("VARIEDADE",  ((obj.getVariedade () != null ? "" + (obj.getVariedade ().getDescricao ()) : "")));
                    json.put("AREA", obj.getArea());

                    DataSource.put(json);

                } catch (JSONException e) {
                    e.printStackTrace ();
                }

            }
            jsonObject.put("DataSourceTalhoes",DataSource);

            // The report travels as one JSON string in preferences, not as an Intent extra.
            editor.putString("conteudo_relatorio", jsonObject.toString());
            editor.apply();

            //abre a tela do relatório
            Intent myIntent = new Intent(this, RelatorioActivity.class);
            // The report layout id comes from Conxemp, or a fixed id when none is set.
            if (conxemp != null && conxemp.getId_relatorio_ordser () != null)
                myIntent.putExtra("id_relatorio", conxemp.getId_relatorio_ordser ());
            else
                myIntent.putExtra("id_relatorio","4109B7D7-BF61-49EF-A4B8-93FBBEB7203D");
            myIntent.putExtra("telaOrigem","Ordem");
            startActivity(myIntent);

            // This screen closes after starting the report, so going back from the report does not
            // return here.
            finish();

        } catch (Exception e) {
            Logcat.i ("renviTo", "OrdserdetActivityErro json " + e.getMessage ());
        }

    }

}
