/*
 * Shows and edits the planting details of one plot record inside a fragment. The record is a
 * Safxqua, or one of its Safxquaxvar sub-records when that id is stored. On view creation it reads
 * stored ids from shared preferences and starts a chain of background ObjectBox queries: cultures,
 * then varieties, then Safxqua, then Safxquaxvar. Each step stores its result in a field, posts
 * back to the UI thread and starts the next, ending in finalizar, which fills the views. An
 * Editar/Cancelar/Salvar toggle switches between read-only text and edit fields, and saving writes
 * the entity to Firestore and the local box. When the fragment becomes visible it also lists
 * measurements from a survey held in MyApp.todasVistoriasQuadraPorData.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.util.DatePickerFragment;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The fragment keeps its state in fields shared by the click handlers, the date-picker callbacks
 * and the background tasks. The tasks assign the list fields on pool threads and read them back
 * inside runOnUiThread blocks, so a field is only meaningful once the step that fills it has
 * finished.
 */
public class FragmentSafxquaDetalhe extends Fragment {
    /**
     * Prefix for every log line and every gravarErro message written here; tagApp is the log tag
     * used by most Logcat calls.
     */
    private final static String tagClasse = "FragmentSafxquaDetalhe";
    private final static String tagApp = "renviTo";
    /**
     * One calendar is shared by both date pickers. Each click handler reseeds it from the text of
     * the field being edited, and each onDateSet callback replaces it. A picker opened on an empty
     * or placeholder field therefore starts from whichever date was used last, or from the moment
     * the view was created.
     */
    private Calendar calendarData;
    /**
     * Millis and Date of the last planting date picked. data is also overwritten by either click
     * handler when it reseeds the calendar from a filled field.
     */
    private Long dataLong;
    private Date data;
    /**
     * Millis and Date of the last emergence date picked, set only by the ondateEmergencia
     * callback.
     */
    private Long dataLongEmergencia;
    private Date dataEmergencia;
    private LinearLayout lnProgresso;
    private TextView tvMensagem;
    private Button btnEditar;
    private Button btnSalvar;
    private Button btnCancelar;
    private TextView tvDataPlantio;
    private TextView tvDataEmergencia;
    private TextView tvArea;
    private TextView tvDataPlantioAtual;
    private TextView tvDataEmergenciaAtual;
    private GridLayout gridClasse;
    private LinearLayout lnQuaplahec;
    private LinearLayout lnQuaplatot;
    private LinearLayout lnEsprua;
    private LinearLayout lnEsppla;
    private LinearLayout lnDaeAtual;
    private LinearLayout lnDataEmergencia;
    private TextView tvQuaplatot;
    private TextView tvQuaplahec;
    private TextView tvEsprua;
    private TextView tvEsppla;
    private EditText editQuaplatot;
    private EditText editQuaplahec;
    private EditText editEsprua;
    private EditText editEsppla;
    /**
     * Record currently shown. finalizar sets it to the first element of listaSafxquas, and Salvar
     * mutates it in place before handing it to the save task.
     */
    private Safxqua mSafxqua;
    /**
     * Set by finalizar only when id_safxquaxvar is stored and the sub-record query returned rows.
     * When it is set, Salvar edits this object instead of mSafxqua.
     */
    private Safxquaxvar mSafxquaxvar;
    /**
     * Created on the first save and reused afterwards. It is dismissed by the save tasks, or
     * directly by Salvar when no entity is loaded.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Query results assigned on worker threads by the loading chain and read on the UI thread by
     * finalizar, by the variety lookups and by the culture-type visibility rules.
     */
    private List<Safxqua> listaSafxquas;
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Cultura> listaCulturas;
    private MyApp appGeral;
    private FirebaseFirestore db;
    private Box<Cultura> culturaBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    /**
     * Ids read from shared preferences in onCreateView; each is null when its key is absent. They
     * decide which query branch runs and which entity Salvar edits.
     */
    private String id_safxqua;
    private String id_safxquaxvar;
    private String id_cultura;
    private LinearLayout lnVariedade;
    private TextView tvVariedade;
    private GridLayout gridVariedades;
    private Box<Variedade> variedadeBox;
    private List<Variedade> listaVariedades;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Thread.setDefaultUncaughtExceptionHandler replaces the handler for every thread in the
        // process, not just this fragment, and it is installed again each time the fragment is
        // created.
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w(tagApp, tagClasse + " - onCreate");
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_safxqua_detalhe, container, false);
        // The application context is cast to MyApp, which supplies date parsing, error recording
        // and the company, branch and season ids used by the queries.
        appGeral = (MyApp) getActivity().getApplicationContext();

        lnProgresso = (LinearLayout) view.findViewById(R.id.lnProgresso);
        tvMensagem = (TextView) view.findViewById(R.id.tvMensagemProgresso);

        // Edit mode starts off, with only Editar showing. Whether Cancelar is visible doubles as
        // the edit-mode flag that both date click handlers test.
        btnEditar = view.findViewById(R.id.btnEditar);
        btnEditar.setVisibility(View.VISIBLE);
        btnEditar.setOnClickListener(v -> editar());

        btnCancelar = view.findViewById(R.id.btnCancelar);
        btnCancelar.setVisibility(View.GONE);
        btnCancelar.setOnClickListener(v -> cancelar());

        btnSalvar = view.findViewById(R.id.btnSalvar);
        btnSalvar.setVisibility(View.GONE);
        btnSalvar.setOnClickListener(v -> Salvar());

        tvArea = (TextView) view.findViewById(R.id.tvArea);
        tvDataPlantio = (TextView) view.findViewById(R.id.tvDataPlantio);
        tvDataEmergencia = (TextView) view.findViewById(R.id.tvDataEmergencia);
        tvDataPlantioAtual = (TextView) view.findViewById(R.id.tvDapAtual);
        tvDataEmergenciaAtual = (TextView) view.findViewById(R.id.tvDaeAtual);
        gridClasse = (GridLayout) view.findViewById(R.id.gridClasse);

        // Default picker date is the current moment, used until a field with a real date is tapped
        // or a date is picked.
        calendarData = Calendar.getInstance();

        lnQuaplahec = (LinearLayout) view.findViewById(R.id.lnQuaplahec);
        lnQuaplatot = (LinearLayout) view.findViewById(R.id.lnQuaplatot);
        lnEsprua = (LinearLayout) view.findViewById(R.id.lnEsprua);
        lnEsppla = (LinearLayout) view.findViewById(R.id.lnEsppla);
        LinearLayout lnDapAtual = (LinearLayout) view.findViewById(R.id.lnDapAtual);
        lnDaeAtual = (LinearLayout) view.findViewById(R.id.lnDaeAtual);

        tvQuaplatot = (TextView) view.findViewById(R.id.tvQuaplatot);
        tvQuaplahec = (TextView) view.findViewById(R.id.tvQuaplahec);
        tvEsprua = (TextView) view.findViewById(R.id.tvEsprua);
        tvEsppla = (TextView) view.findViewById(R.id.tvEsppla);

        editQuaplatot = (EditText) view.findViewById(R.id.editQuaplatot);
        editQuaplahec = (EditText) view.findViewById(R.id.editQuaplahec);
        editEsprua = (EditText) view.findViewById(R.id.editEsprua);
        editEsppla = (EditText) view.findViewById(R.id.editEsppla);

        //Data Plantio
        LinearLayout lnBotaoDataPlantio = (LinearLayout) view.findViewById(R.id.lnDataPlantio);
        // The planting date picker opens only in edit mode, when Cancelar is visible; in read-only
        // mode the click does nothing.
        lnBotaoDataPlantio.setOnClickListener(v -> {
            if (btnCancelar.getVisibility() == View.VISIBLE) {
                try {
                    Logcat.w(tagApp, tagClasse + " - lnDataPlantio");

                    // When the field holds a real date rather than empty text or the 'Selecione
                    // aqui' placeholder, the calendar is reseeded from it so the picker opens on
                    // that date. Otherwise the previous calendarData value is kept.
                    if ((tvDataPlantio.getText().toString() == null || tvDataPlantio.getText().toString().isEmpty()) == false) {

                        if (tvDataPlantio.getText().toString().equals("Selecione aqui") == false) {

                            data = appGeral.dataStringToDate(tvDataPlantio.getText().toString());
                            calendarData = Calendar.getInstance();
                            calendarData.setTime(data);

                        }
                    }

                    DatePickerFragment dataPlantio = new DatePickerFragment();

                    // The picker receives the year, the zero-based month and the day of
                    // calendarData, plus the raw field text under dataSetar. The chosen date comes
                    // back through ondate.
                    Bundle dataPadrao = new Bundle();
                    dataPadrao.putInt("year", calendarData.get(Calendar.YEAR));
                    dataPadrao.putInt("month", calendarData.get(Calendar.MONTH));
                    dataPadrao.putInt("day", calendarData.get(Calendar.DAY_OF_MONTH));
                    dataPadrao.putString("dataSetar", tvDataPlantio.getText().toString());

                    dataPlantio.setCallBack(ondate);
                    dataPlantio.setArguments(dataPadrao);
                    dataPlantio.show(getFragmentManager(), "Date dialog");

                } catch (Exception e) {
                    // Exceptions raised while parsing the field text or showing the picker are
                    // only logged and swallowed, so a failure before show leaves the field and the
                    // dialog untouched.
                    Logcat.w(tagApp, tagClasse + " - lnDataPlantio erro:" + e.getMessage());
                }
            }
        });

        //Data Emergencia
        lnDataEmergencia = (LinearLayout) view.findViewById(R.id.lnDataEmergencia);
        // Same flow as the planting handler, but for the emergence field and the ondateEmergencia
        // callback. The reseeding here also overwrites data, the same field the planting handler
        // writes.
        lnDataEmergencia.setOnClickListener(v -> {
            if (btnCancelar.getVisibility() == View.VISIBLE) {
                try {
                    Logcat.w(tagApp, tagClasse + " - lnDataEmergencia");

                    // As for planting, only a non-empty, non-placeholder text reseeds the shared
                    // calendar.
                    if ((tvDataEmergencia.getText().toString() == null || tvDataEmergencia.getText().toString().isEmpty()) == false) {

                        if (tvDataEmergencia.getText().toString().equals("Selecione aqui") == false) {

                            data = appGeral.dataStringToDate(tvDataEmergencia.getText().toString());
                            calendarData = Calendar.getInstance();
                            calendarData.setTime(data);

                        }
                    }

                    DatePickerFragment dataEmergencia = new DatePickerFragment();

                    Bundle dataPadrao = new Bundle();
                    dataPadrao.putInt("year", calendarData.get(Calendar.YEAR));
                    dataPadrao.putInt("month", calendarData.get(Calendar.MONTH));
                    dataPadrao.putInt("day", calendarData.get(Calendar.DAY_OF_MONTH));
                    dataPadrao.putString("dataSetar", tvDataEmergencia.getText().toString());

                    // The emergence result goes to a separate callback so the picked date lands in
                    // tvDataEmergencia, not in the planting field.
                    dataEmergencia.setCallBack(ondateEmergencia);
                    dataEmergencia.setArguments(dataPadrao);
                    dataEmergencia.show(getFragmentManager(), "Date dialog");

                } catch (Exception e) {
                    Logcat.w(tagApp, tagClasse + " - lnDataEmergencia erro:" + e.getMessage());
                }
            }
        });

        lnVariedade = (LinearLayout) view.findViewById(R.id.lnVariedade);
        tvVariedade = (TextView) view.findViewById(R.id.tvVariedade);
        gridVariedades = (GridLayout) view.findViewById(R.id.gridVariedades);

        // The ids are read once per view creation. Later changes to these preferences are not seen
        // until the view is recreated.
        SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_safxqua = prefs.getString("id_safxqua", null);
        id_safxquaxvar = prefs.getString("id_safxquaxvar", null);
        id_cultura = prefs.getString("id_cultura", null);

        // The boxes must exist before recuperaCultura starts, because its background chain queries
        // them straight away.
        inicializaAzure();
        recuperaCultura();

        return view;
    }

    /**
     * Obtains the Firestore client used by the save methods and the ObjectBox boxes used by the
     * queries and the local saves, all from shared singletons.
     */
    private void inicializaAzure() {
        Logcat.w(tagApp, tagClasse + " - inicializaAzure() ");
        db = FirebaseFirestore.getInstance();
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        Box<Quadra> quadraBox = ObjectBox.get().boxFor(Quadra.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Logcat.d(tagClasse, "Fragment is visible.");

            // Clearing first keeps repeated visibility changes from stacking duplicate rows in the
            // grid.
            gridClasse.removeAllViews();
            // The pattern gives two decimals and at least one integer digit, with the separator
            // taken from the default locale. The later replace(",00", "") therefore strips
            // whole-number decimals only in comma locales: 12.0 becomes '12,00' and then '12',
            // while 12.5 stays '12,50'.
            DecimalFormat df = new DecimalFormat("#0.00");

            if (MyApp.todasVistoriasQuadraPorData != null && MyApp.todasVistoriasQuadraPorData.size() > 0) {

                for (Visfin br_visfin : MyApp.todasVistoriasQuadraPorData) {
                    if (br_visfin != null && br_visfin.lista_Sub_PLANTA != null && br_visfin.lista_Sub_PLANTA.size() > 0) {

                        Visfin visfinUltima = br_visfin;

                        //Adiciona Data Da Ultima Vistoria
                        TextView textView = new TextView(getActivity());
                        textView.setId(0);
                        textView.setText("Último levantamento em " + visfinUltima.getDataString() + ".");
                        textView.setPadding(10, 10, 10, 10);
                        gridClasse.addView(textView);

                        //Adiciona Plantas, Pragas das Vistorias da Última Data
                        for (Visfin br_visfinUltima : visfinUltima.lista_Sub_PLANTA) {

                            // isExires returns an object here; a null counts as false and the
                            // entry is skipped.
                            if (br_visfinUltima.isExires() != null && br_visfinUltima.isExires()) {
                                try {
                                    String stValor = "";

                                    // A null value counts as zero, which formats as '0,00' and
                                    // shows as '0' in comma locales.
                                    Double decimal = 0.0;
                                    if (br_visfinUltima.getValor() != null) decimal = br_visfinUltima.getValor();
                                    stValor = df.format(decimal).replace(",00", "");

                                    String tv1 = "";

                                    // For entries flagged isAbertura the label is the size
                                    // description, or the pest name when there is none. The value
                                    // is replaced by an average when the description matches one
                                    // of the measurement names below. Descriptions that match none
                                    // keep the value formatted from getValor.
                                    if (br_visfinUltima.isAbertura()) {
                                        tv1 = br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null ? br_visfinUltima.getTamanho().getDescricao() : br_visfinUltima.getNome_praga();

                                        // Each measurement block follows one pattern. When the
                                        // entry's *_pormet flag is set, the raw total is divided
                                        // by the matching qtde_* count; otherwise it is divided by
                                        // the quapla_* count. A zero count is replaced by 1 so the
                                        // division always has a divisor. Example: a stand total of
                                        // 45 with qtde_stand 3 gives 15.00, shown as 15 after the
                                        // ',00' strip.
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("STAND")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isStand_pormet()) {
                                                dblValor = br_visfinUltima.getStand();
                                                qtde = br_visfinUltima.getQtde_stand() != 0 ? br_visfinUltima.getQtde_stand() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getStand();
                                                qtde = br_visfinUltima.getQuapla_stand() != 0 ? br_visfinUltima.getQuapla_stand() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        // Height uses the same average: getAltura over qtde_altura
                                        // or quapla_altura. A height of 120 with a zero
                                        // quapla_altura is divided by 1 and shows 120.
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Altura")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isAltura_pormet()) {
                                                dblValor = br_visfinUltima.getAltura();
                                                qtde = br_visfinUltima.getQtde_altura() != 0 ? br_visfinUltima.getQtde_altura() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getAltura();
                                                qtde = br_visfinUltima.getQuapla_altura() != 0 ? br_visfinUltima.getQuapla_altura() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        // The description is compared with equals, so a match
                                        // needs the exact text and case.
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Bicudo")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isBicudo_pormet()) {
                                                dblValor = br_visfinUltima.getBicudo();
                                                qtde = br_visfinUltima.getQtde_bicudo() != 0 ? br_visfinUltima.getQtde_bicudo() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getBicudo();
                                                qtde = br_visfinUltima.getQuapla_bicudo() != 0 ? br_visfinUltima.getQuapla_bicudo() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        // Node count follows the same average over qtde_quanos or
                                        // quapla_quanos; the accented description must match
                                        // exactly.
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Qtde Nós")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isQuanos_pormet()) {
                                                dblValor = br_visfinUltima.getQuanos();
                                                qtde = br_visfinUltima.getQtde_quanos() != 0 ? br_visfinUltima.getQtde_quanos() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getQuanos();
                                                qtde = br_visfinUltima.getQuapla_quanos() != 0 ? br_visfinUltima.getQuapla_quanos() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Dis. entre nós")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isDisnos_pormet()) {
                                                dblValor = br_visfinUltima.getDisnos();
                                                qtde = br_visfinUltima.getQtde_disnos() != 0 ? br_visfinUltima.getQtde_disnos() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getDisnos();
                                                qtde = br_visfinUltima.getQuapla_disnos() != 0 ? br_visfinUltima.getQuapla_disnos() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Qtde Astes")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isQuaast_pormet()) {
                                                dblValor = br_visfinUltima.getQuaast();
                                                qtde = br_visfinUltima.getQtde_quaast() != 0 ? br_visfinUltima.getQtde_quaast() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getQuaast();
                                                qtde = br_visfinUltima.getQuapla_quaast() != 0 ? br_visfinUltima.getQuapla_quaast() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Qtde de Vagem")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isQuavag_pormet()) {
                                                dblValor = br_visfinUltima.getQuavag();
                                                qtde = br_visfinUltima.getQtde_quavag() != 0 ? br_visfinUltima.getQtde_quavag() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getQuavag();
                                                qtde = br_visfinUltima.getQuapla_quavag() != 0 ? br_visfinUltima.getQuapla_quavag() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        // First-pod height uses the altprivag fields with the same
                                        // pormet choice of divisor.
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Altura primeira vagem")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isAltprivag_pormet()) {
                                                dblValor = br_visfinUltima.getAltprivag();
                                                qtde = br_visfinUltima.getQtde_altprivag() != 0 ? br_visfinUltima.getQtde_altprivag() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getAltprivag();
                                                qtde = br_visfinUltima.getQuapla_altprivag() != 0 ? br_visfinUltima.getQuapla_altprivag() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Qtde grão por vagem")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isQuagravag_pormet()) {
                                                dblValor = br_visfinUltima.getQuagravag();
                                                qtde = br_visfinUltima.getQtde_quagravag() != 0 ? br_visfinUltima.getQtde_quagravag() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getQuagravag();
                                                qtde = br_visfinUltima.getQuapla_quagravag() != 0 ? br_visfinUltima.getQuapla_quagravag() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Qtde botões")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isQuabot_pormet()) {
                                                dblValor = br_visfinUltima.getQuabot();
                                                qtde = br_visfinUltima.getQtde_quabot() != 0 ? br_visfinUltima.getQtde_quabot() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getQuabot();
                                                qtde = br_visfinUltima.getQuapla_quabot() != 0 ? br_visfinUltima.getQuapla_quabot() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        // The boll counts (total, small, medium, large and by
                                        // position) each use their own value, count and pormet
                                        // fields with the same division rule.
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Qtde Maçã")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isQuamac_pormet()) {
                                                dblValor = br_visfinUltima.getQuamac();
                                                qtde = br_visfinUltima.getQtde_quamac() != 0 ? br_visfinUltima.getQtde_quamac() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getQuamac();
                                                qtde = br_visfinUltima.getQuapla_quamac() != 0 ? br_visfinUltima.getQuapla_quamac() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Qtde Maçã Pequena")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isQuamacpeq_pormet()) {
                                                dblValor = br_visfinUltima.getQuamacpeq();
                                                qtde = br_visfinUltima.getQtde_quamacpeq() != 0 ? br_visfinUltima.getQtde_quamacpeq() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getQuamacpeq();
                                                qtde = br_visfinUltima.getQuapla_quamacpeq() != 0 ? br_visfinUltima.getQuapla_quamacpeq() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Qtde Maçã Média")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isQuamacmed_pormet()) {
                                                dblValor = br_visfinUltima.getQuamacmed();
                                                qtde = br_visfinUltima.getQtde_quamacmed() != 0 ? br_visfinUltima.getQtde_quamacmed() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getQuamacmed();
                                                qtde = br_visfinUltima.getQuapla_quamacmed() != 0 ? br_visfinUltima.getQuapla_quamacmed() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Qtde Maçã Grande")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isQuamacgra_pormet()) {
                                                dblValor = br_visfinUltima.getQuamacgra();
                                                qtde = br_visfinUltima.getQtde_quamacgra() != 0 ? br_visfinUltima.getQtde_quamacgra() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getQuamacgra();
                                                qtde = br_visfinUltima.getQuapla_quamacgra() != 0 ? br_visfinUltima.getQuapla_quamacgra() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        // These node-height descriptions contain the degree sign
                                        // written as a unicode escape, so the stored description
                                        // must contain that exact character.
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Alt. 1\u00b0 nó")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isAltprino_pormet()) {
                                                dblValor = br_visfinUltima.getAltprino();
                                                qtde = br_visfinUltima.getQtde_altprino() != 0 ? br_visfinUltima.getQtde_altprino() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getAltprino();
                                                qtde = br_visfinUltima.getQuapla_altprino() != 0 ? br_visfinUltima.getQuapla_altprino() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Alt. 2\u00b0 nó")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isAltsegno_pormet()) {
                                                dblValor = br_visfinUltima.getAltsegno();
                                                qtde = br_visfinUltima.getQtde_altsegno() != 0 ? br_visfinUltima.getQtde_altsegno() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getAltsegno();
                                                qtde = br_visfinUltima.getQuapla_altsegno() != 0 ? br_visfinUltima.getQuapla_altsegno() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Alt. 3\u00b0 nó")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isAltterno_pormet()) {
                                                dblValor = br_visfinUltima.getAltterno();
                                                qtde = br_visfinUltima.getQtde_altterno() != 0 ? br_visfinUltima.getQtde_altterno() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getAltterno();
                                                qtde = br_visfinUltima.getQuapla_altterno() != 0 ? br_visfinUltima.getQuapla_altterno() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Alt. 4\u00b0 nó")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isAltquano_pormet()) {
                                                dblValor = br_visfinUltima.getAltquano();
                                                qtde = br_visfinUltima.getQtde_altquano() != 0 ? br_visfinUltima.getQtde_altquano() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getAltquano();
                                                qtde = br_visfinUltima.getQuapla_altquano() != 0 ? br_visfinUltima.getQuapla_altquano() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Alt. 5\u00b0 nó")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isAltquino_pormet()) {
                                                dblValor = br_visfinUltima.getAltquino();
                                                qtde = br_visfinUltima.getQtde_altquino() != 0 ? br_visfinUltima.getQtde_altquino() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getAltquino();
                                                qtde = br_visfinUltima.getQuapla_altquino() != 0 ? br_visfinUltima.getQuapla_altquino() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        // Position 1 is matched as 'Qtde Maçã Pos 1' without a
                                        // dot, unlike positions 2 to 5, so each description must
                                        // match its own spelling.
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Qtde Maçã Pos 1")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isQuamacposum_pormet()) {
                                                dblValor = br_visfinUltima.getQuamacposum();
                                                qtde = br_visfinUltima.getQtde_quamacposum() != 0 ? br_visfinUltima.getQtde_quamacposum() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getQuamacposum();
                                                qtde = br_visfinUltima.getQuapla_quamacposum() != 0 ? br_visfinUltima.getQuapla_quamacposum() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Qtde Maçã Pos. 2")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isQuamacposdoi_pormet()) {
                                                dblValor = br_visfinUltima.getQuamacposdoi();
                                                qtde = br_visfinUltima.getQtde_quamacposdoi() != 0 ? br_visfinUltima.getQtde_quamacposdoi() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getQuamacposdoi();
                                                qtde = br_visfinUltima.getQuapla_quamacposdoi() != 0 ? br_visfinUltima.getQuapla_quamacposdoi() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Qtde Maçã Pos. 3")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isQuamacpostre_pormet()) {
                                                dblValor = br_visfinUltima.getQuamacpostre();
                                                qtde = br_visfinUltima.getQtde_quamacpostre() != 0 ? br_visfinUltima.getQtde_quamacpostre() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getQuamacpostre();
                                                qtde = br_visfinUltima.getQuapla_quamacpostre() != 0 ? br_visfinUltima.getQuapla_quamacpostre() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Qtde Maçã Pos. 4")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isQuamacposqua_pormet()) {
                                                dblValor = br_visfinUltima.getQuamacposqua();
                                                qtde = br_visfinUltima.getQtde_quamacposqua() != 0 ? br_visfinUltima.getQtde_quamacposqua() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getQuamacposqua();
                                                qtde = br_visfinUltima.getQuapla_quamacposqua() != 0 ? br_visfinUltima.getQuapla_quamacposqua() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Qtde Maçã Pos. 5")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isQuamacposcin_pormet()) {
                                                dblValor = br_visfinUltima.getQuamacposcin();
                                                qtde = br_visfinUltima.getQtde_quamacposcin() != 0 ? br_visfinUltima.getQtde_quamacposcin() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getQuamacposcin();
                                                qtde = br_visfinUltima.getQuapla_quamacposcin() != 0 ? br_visfinUltima.getQuapla_quamacposcin() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        // Rotten bolls, open bolls and plants per metre end the
                                        // list, using the same division rule.
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Maçã Podre")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isQuamacpod_pormet()) {
                                                dblValor = br_visfinUltima.getQuamacpod();
                                                qtde = br_visfinUltima.getQtde_quamacpod() != 0 ? br_visfinUltima.getQtde_quamacpod() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getQuamacpod();
                                                qtde = br_visfinUltima.getQuapla_quamacpod() != 0 ? br_visfinUltima.getQuapla_quamacpod() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Capulho")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isQuacap_pormet()) {
                                                dblValor = br_visfinUltima.getQuacap();
                                                qtde = br_visfinUltima.getQtde_quacap() != 0 ? br_visfinUltima.getQtde_quacap() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getQuacap();
                                                qtde = br_visfinUltima.getQuapla_quacap() != 0 ? br_visfinUltima.getQuapla_quacap() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        if (br_visfinUltima.getTamanho() != null && br_visfinUltima.getTamanho().getDescricao() != null && br_visfinUltima.getTamanho().getDescricao().equals("Plantas/metro")) {

                                            double dblValor = 0.0;
                                            int qtde = 1;

                                            if (br_visfinUltima.isPlamet_pormet()) {
                                                dblValor = br_visfinUltima.getPlamet();
                                                qtde = br_visfinUltima.getQtde_plamet() != 0 ? br_visfinUltima.getQtde_plamet() : 1;

                                            } else {
                                                dblValor = br_visfinUltima.getPlamet();
                                                qtde = br_visfinUltima.getQuapla_plamet() != 0 ? br_visfinUltima.getQuapla_plamet() : 1;
                                            }
                                            stValor = df.format(dblValor / qtde);
                                        }
                                        // Only this branch needs a second strip, because the
                                        // averages computed above replace the value that was
                                        // stripped earlier.
                                        stValor = stValor.replace(",00", "");
                                    } else {
                                        // Entries that are not aperture measurements show just the
                                        // pest name when they belong to a pest group. Otherwise
                                        // the size name is appended after ' - ', but only when it
                                        // is present and non-empty.
                                        if (br_visfinUltima.getId_grupra() != null) {
                                            tv1 = br_visfinUltima.getNome_praga();
                                        } else {
                                            //Adiciona Tamanho Subplanta
                                            tv1 = br_visfinUltima.getNome_praga() + (br_visfinUltima.getNome_tamanho() != null && !br_visfinUltima.getNome_tamanho().isEmpty() ? " - " + br_visfinUltima.getNome_tamanho() : "");
                                        }
                                    }

                                    TextView textView1 = new TextView(getActivity());
                                    textView1.setId(0);
                                    // Each line reads as the label, a colon, two spaces and the
                                    // formatted value.
                                    textView1.setText(tv1 + ":  " + stValor);
                                    textView1.setPadding(10, 10, 10, 10);
                                    gridClasse.addView(textView1);

                                } catch (Exception ex) {
                                    // A failure on one entry is recorded through gravarErro and
                                    // that entry is skipped, so the remaining entries still
                                    // render.
                                    appGeral.gravarErro(tagClasse + " ex: " + ex.getMessage());
                                }
                            }
                        }
                        // Only the first vistoria with sub-plants is shown
                        break;
                    }
                }
            }
        }
    }

    /**
     * First step of the loading chain. It runs queryBuscaCultura on a pool thread, then on the UI
     * thread stores culture labels in preferences and moves on to recuperaVariedade. When no
     * culture is found the chain stops here, and the later steps and finalizar do not run.
     */
    private void recuperaCultura() {
        Logcat.w(tagApp, tagClasse + " - recuperaCultura()");
        runAsyncTask(
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {

                            listaCulturas = queryBuscaCultura();

                            // getActivity is called from the worker thread. If the fragment has
                            // detached by then it returns null, and the resulting exception lands
                            // in the catch below, which records it. Inside the posted block, the
                            // cancellation, activity and isAdded checks skip all view work once
                            // the fragment is gone.
                            getActivity().runOnUiThread(() -> {
                                if ((isCancelled()) || getActivity() == null ||
                                        getActivity().isDestroyed() || !isAdded()) {
                                } else {
                                    if ((listaCulturas == null) || (listaCulturas.size() == 0)) {
                                        Logcat.w(tagApp, tagClasse + " - Culturas NÃO encontradas");
                                    } else {
                                        Logcat.w(tagApp, tagClasse + " - Cultura encontrada");

                                        // Preferences are written only when a specific culture id
                                        // was stored, and always from the first culture in the
                                        // result. Each label falls back to a default when the
                                        // culture field is null or empty; for example a missing
                                        // tipo is stored as 'Anual'.
                                        if (id_cultura != null) {
                                            SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = prefs.edit();

                                            String tipo = (listaCulturas.get(0).getTipo() != null && !listaCulturas.get(0).getTipo().isEmpty() ? listaCulturas.get(0).getTipo() : "Anual");
                                            editor.putString("tipoCultura", tipo);

                                            //Seta salvando os pontos de acordo com a cultura

                                            String nompon = (listaCulturas.get(0).getNompon() != null && !listaCulturas.get(0).getNompon().isEmpty() ? listaCulturas.get(0).getNompon() : "Ponto");
                                            editor.putString("nompon", nompon);

                                            String nompla = (listaCulturas.get(0).getNompla() != null && !listaCulturas.get(0).getNompla().isEmpty() ? listaCulturas.get(0).getNompla() : "Planta");
                                            editor.putString("nompla", nompla);

                                            String nomest = (listaCulturas.get(0).getNomest() != null && !listaCulturas.get(0).getNomest().isEmpty() ? listaCulturas.get(0).getNomest() : "Estágio");
                                            editor.putString("nomest", nomest);

                                            String nomsubest = (listaCulturas.get(0).getNomsubest() != null && !listaCulturas.get(0).getNomsubest().isEmpty() ? listaCulturas.get(0).getNomsubest() : "Sub-estágio");
                                            editor.putString("nomsubest", nomsubest);

                                            // apply writes the preferences asynchronously, so
                                            // readers in the same process see the new values at
                                            // once while the disk write finishes later.
                                            editor.apply();

                                        }

                                        // The progress message is updated only while the progress
                                        // layout is showing.
                                        if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                            tvMensagem.setText(getResources().getString(R.string.atualizando_estadios));

                                        recuperaVariedade();

                                    }
                                }
                            });
                        } catch (Exception e) {
                            // The error is recorded from the worker thread; hiding the progress
                            // layout is posted to the UI thread, and only while an activity is
                            // still attached.
                            appGeral.gravarErro(tagClasse + " - Erro no recuperaCultura()\n\n" + e.getMessage());
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> {
                                    Logcat.w(tagApp, tagClasse + " - Erro no recuperaCultura()\n\n" + e.getMessage());

                                    if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                        lnProgresso.setVisibility(View.GONE);
                                });
                            }
                        }
                        return null;
                    }
                });
    }

    /**
     * Returns the non-deleted culture with the stored id. When no id is stored (null or empty) it
     * returns every non-deleted culture of the current company instead. Any query exception is
     * logged and turned into null, which the caller treats the same as an empty result.
     */
    private List<Cultura> queryBuscaCultura() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaCultura() ");
        List<Cultura> listaCulturas = null;
        try {
            if (id_cultura != null && !id_cultura.isEmpty()) {
                listaCulturas = culturaBox.query(Cultura_.id.equal(id_cultura)
                        .and(Cultura_.deleted.equal(false)))
                        .build().find();
            } else {
                listaCulturas = culturaBox.query(Cultura_.id_empresa.equal(appGeral.getId_empresa())
                        .and(Cultura_.deleted.equal(false)))
                        .build().find();
            }
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaCultura() ERRO: " + e.getMessage());
            listaCulturas = null;
        }
        return listaCulturas;
    }

    /**
     * Second step. It loads the varieties and continues to recuperaSafxqua whether or not any were
     * found, since varieties only supply display names. The branch id passed on is read from MyApp
     * at that moment.
     */
    private void recuperaVariedade() {
        Logcat.w(tagApp, tagClasse + " - recuperaVariedade()");
        runAsyncTask(
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {

                            listaVariedades = queryBuscaVariedade();

                            getActivity().runOnUiThread(() -> {
                                if ((isCancelled()) || getActivity() == null ||
                                        getActivity().isDestroyed() || !isAdded()) {
                                } else {
                                    if ((listaVariedades == null) || (listaVariedades.size() == 0)) {
                                        Logcat.w(tagApp, tagClasse + " - Variedades NÃO encontradas");
                                    } else {
                                        Logcat.w(tagApp, tagClasse + " - Variedade encontrada");
                                    }
                                    if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                        tvMensagem.setText(getResources().getString(R.string.atualizando_talhao));

                                    // Starting the next step from inside the UI block keeps the
                                    // steps strictly ordered: each query begins only after the
                                    // previous result has been stored.
                                    recuperaSafxqua(appGeral.getId_filial());

                                }
                            });
                        } catch (Exception e) {
                            Logcat.w(tagApp, tagClasse + " - Erro no recuperaVariedade()\n\n" + e.getMessage());
                            appGeral.gravarErro(tagClasse + " - Erro no recuperaVariedade()\n\n" + e.getMessage());
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> {
                                    if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                        lnProgresso.setVisibility(View.GONE);
                                });
                            }
                        }
                        return null;
                    }
                });
    }

    /**
     * Returns every non-deleted variety of the current company, or null when the query throws.
     */
    private List<Variedade> queryBuscaVariedade() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaVariedade()  ");
        List<Variedade> listaVariedade = null;
        try {
            listaVariedade = variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Variedade_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaVariedade() ERRO: " + e.getMessage());
            listaVariedade = null;
        }
        return listaVariedade;
    }

    /**
     * Third step. It continues to recuperaSafxquaxvar only when at least one record exists, so on
     * this path finalizar, which takes element 0 of listaSafxquas, runs with a non-empty list.
     */
    private void recuperaSafxqua(String id_filial) {
        Logcat.w(tagApp, tagClasse + " - recuperaSafxqua()");
        runAsyncTask(
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {

                            listaSafxquas = queryBuscaSafxqua(id_filial);

                            getActivity().runOnUiThread(() -> {
                                // Only cancellation and isAdded are checked in this step, not the
                                // activity state.
                                if ((isCancelled()) || !isAdded()) {
                                } else {
                                    if ((listaSafxquas == null) || (listaSafxquas.size() == 0)) {
                                        Logcat.w(tagApp, tagClasse + " - Safxquas NÃO encontradas");
                                    } else {
                                        Logcat.w(tagApp, tagClasse + " - Safxqua encontrada");
                                        recuperaSafxquaxvar();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            appGeral.gravarErro(tagClasse + " - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                getActivity().runOnUiThread(() -> {
                                    Logcat.w(tagApp, tagClasse + " - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                                    if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                        lnProgresso.setVisibility(View.GONE);
                                });
                            }
                        }
                        return null;
                    }
                });
    }

    /**
     * Picks the record by the stored id when one is present. Otherwise it returns all non-deleted
     * records of the current season from getId_safra. The parameter appears only in the log text.
     */
    private List<Safxqua> queryBuscaSafxqua(String id_filial) {
        Logcat.w(tagApp, tagClasse + " - queryBuscaSafxqua() - id_empresa: " + id_filial);
        List<Safxqua> listaSafxqua = null;
        try {
            if (id_safxqua != null && !id_safxqua.isEmpty()) {
                listaSafxqua = safxquaBox.query(Safxqua_.id.equal(id_safxqua)
                        .and(Safxqua_.deleted.equal(false)))
                        .build().find();
            } else {
                listaSafxqua = safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra())
                        .and(Safxqua_.deleted.equal(false)))
                        .build().find();
            }
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaSafxqua() ERRO: " + e.getMessage());
            listaSafxqua = null;
        }
        return listaSafxqua;
    }

    /**
     * Last step. It calls finalizar to fill the views; then, when a sub-record id is stored and
     * finalizar selected one, it sets the area, dates, day counts and variety again from
     * mSafxquaxvar. Finally it hides the progress layout.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w(tagApp, tagClasse + " - recuperaSafxquaxvar()");
        runAsyncTask(
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {

                            listaSafxquaxvars = queryBuscaSafxquaxvar();

                            getActivity().runOnUiThread(() -> {
                                if ((isCancelled()) || !isAdded()) {
                                } else {
                                    if ((listaSafxquaxvars == null) || (listaSafxquaxvars.size() == 0)) {
                                        Logcat.w(tagApp, tagClasse + " - Safxquaxvars NÃO encontradas");
                                    } else {
                                        Logcat.w(tagApp, tagClasse + " - Safxquaxvar encontrada");
                                    }

                                    // finalizar has to run before the block below, because it is
                                    // what assigns mSafxquaxvar.
                                    finalizar();

                                    if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty() && mSafxquaxvar != null) {

                                        // Area is shown only when it is present and positive;
                                        // otherwise the text view keeps its previous text.
                                        if (mSafxquaxvar.getArea() != null && mSafxquaxvar.getArea() > 0)
                                            tvArea.setText(String.valueOf(mSafxquaxvar.getArea()));

                                        if (mSafxquaxvar.getDatpla() != null) {
                                            // getTimeZone returns GMT for an ID it cannot parse,
                                            // and custom IDs need the 'GMT' prefix. Formatting and
                                            // parsing here therefore run in GMT.
                                            TimeZone tz = TimeZone.getTimeZone("+5");
                                            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                                            df.setTimeZone(tz);

                                            String nowAsString2 = df.format(mSafxquaxvar.getDatpla());
                                            tvDataPlantio.setText(nowAsString2);
                                            tvDataPlantio.setVisibility(View.VISIBLE);

                                            Date nowDate = null;
                                            try {
                                                // The text just formatted is parsed back, so the
                                                // count is measured from midnight of that day in the
                                                // formatter's zone rather than from the stored
                                                // instant.
                                                nowDate = df.parse(tvDataPlantio.getText().toString());
                                                long diff = new Date().getTime() - nowDate.getTime();
                                                // Whole days elapsed up to now, truncated toward
                                                // zero by integer division by the milliseconds in a
                                                // day. Thirty-six hours gives 1, and a future date
                                                // gives a negative count.
                                                long dias = diff / 86400000;
                                                tvDataPlantioAtual.setText(String.valueOf((int) dias));
                                                tvDataPlantioAtual.setVisibility(View.VISIBLE);
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (mSafxquaxvar.getDateme() != null) {
                                            TimeZone tz = TimeZone.getTimeZone("+5");
                                            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                                            df.setTimeZone(tz);

                                            String nowAsString2 = df.format(mSafxquaxvar.getDateme());
                                            tvDataEmergencia.setText(nowAsString2);
                                            tvDataEmergencia.setVisibility(View.VISIBLE);

                                            Date nowDate = null;
                                            try {
                                                nowDate = df.parse(tvDataEmergencia.getText().toString());
                                                long diff = new Date().getTime() - nowDate.getTime();
                                                long dias = diff / 86400000;
                                                tvDataEmergenciaAtual.setText(String.valueOf((int) dias));
                                                tvDataEmergenciaAtual.setVisibility(View.VISIBLE);
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        if (mSafxquaxvar.getId_variedade() != null) {
                                            // The variety row is shown only when recuperaList
                                            // returns a variety with a description; otherwise the
                                            // row keeps its current visibility.
                                            Variedade mVariedade = Variedade.recuperaList(listaVariedades, mSafxquaxvar.getId_variedade());
                                            if (mVariedade != null && mVariedade.getDescricao() != null) {
                                                lnVariedade.setVisibility(View.VISIBLE);
                                                tvVariedade.setText(mVariedade.getDescricao());
                                            }
                                        }

                                    }
                                    // The progress layout is hidden after every successful pass of
                                    // this step, whether or not a sub-record was found.
                                    lnProgresso.setVisibility(View.GONE);
                                }
                            });
                        } catch (Exception e) {
                            // Errors are recorded; the progress layout is hidden only while the
                            // activity is alive and not destroyed.
                            appGeral.gravarErro(tagClasse + " - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                getActivity().runOnUiThread(() -> {
                                    Logcat.w(tagApp, tagClasse + " - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                                    if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                        lnProgresso.setVisibility(View.GONE);
                                });
                            }
                        }
                        return null;
                    }
                });
    }

    /**
     * Selects by the stored sub-record id when present. Otherwise it returns all non-deleted
     * sub-records whose id_safxqua equals the stored id_safxqua, which may itself be null.
     * Exceptions give null.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaSafxquaxvar() - id_filial: ");
        List<Safxquaxvar> listaSafxquaxvar = null;
        try {
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                listaSafxquaxvar = safxquaxvarBox.query(Safxquaxvar_.id.equal(id_safxquaxvar)
                        .and(Safxquaxvar_.deleted.equal(false)))
                        .build().find();
            } else {
                listaSafxquaxvar = safxquaxvarBox.query(Safxquaxvar_.id_safxqua.equal(id_safxqua)
                        .and(Safxquaxvar_.deleted.equal(false)))
                        .build().find();
            }
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
            listaSafxquaxvar = null;
        }
        return listaSafxquaxvar;
    }

    /**
     * Runs tasks on the shared thread pool, so chained and save tasks can run in parallel instead
     * of queueing on the default serial executor; versions before Honeycomb use execute().
     */
    @SuppressLint("NewApi")
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            task.execute(new Void[0]);
        }
    }

    /**
     * Fills the views from the loaded lists. With a stored sub-record id it shows the first
     * Safxquaxvar's area, dates, day counts and variety. Without one it shows the first Safxqua's
     * fields and editable values plus a list of varieties, and hides the progress layout. Both
     * branches then set row visibility by culture type. It is called at the end of the loading
     * chain and after a Safxqua save.
     */
    private void finalizar() {
        // Element 0 becomes the current record. The loading path reaches this point only with a
        // non-empty listaSafxquas, and the save path only after mSafxqua was taken from it.
        mSafxqua = listaSafxquas.get(0);
        Logcat.w(tagApp, tagClasse + " - Safxqua encontrada ID: " + mSafxqua.getId());
        // With a sub-record id, the first sub-record's values fill the shared fields. In this
        // branch the counts run to the current time and ignore any harvest date.
        if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
            if (listaSafxquaxvars.size() > 0) {
                mSafxquaxvar = listaSafxquaxvars.get(0);

                if (mSafxquaxvar.getArea() != null && mSafxquaxvar.getArea() > 0)
                    tvArea.setText(String.valueOf(mSafxquaxvar.getArea()));

                if (mSafxquaxvar.getDatpla() != null) {
                    TimeZone tz = TimeZone.getTimeZone("+5");
                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                    df.setTimeZone(tz);

                    String nowAsString2 = df.format(mSafxquaxvar.getDatpla());
                    tvDataPlantio.setText(nowAsString2);
                    tvDataPlantio.setVisibility(View.VISIBLE);

                    Date nowDate = null;
                    try {
                        nowDate = df.parse(tvDataPlantio.getText().toString());
                        long diff = new Date().getTime() - nowDate.getTime();
                        long dias = diff / 86400000;
                        tvDataPlantioAtual.setText(String.valueOf((int) dias));
                        tvDataPlantioAtual.setVisibility(View.VISIBLE);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (mSafxquaxvar.getDateme() != null) {
                    TimeZone tz = TimeZone.getTimeZone("+5");
                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                    df.setTimeZone(tz);

                    String nowAsString2 = df.format(mSafxquaxvar.getDateme());
                    tvDataEmergencia.setText(nowAsString2);
                    tvDataEmergencia.setVisibility(View.VISIBLE);

                    Date nowDate = null;
                    try {
                        nowDate = df.parse(tvDataEmergencia.getText().toString());
                        long diff = new Date().getTime() - nowDate.getTime();
                        long dias = diff / 86400000;
                        tvDataEmergenciaAtual.setText(String.valueOf((int) dias));
                        tvDataEmergenciaAtual.setVisibility(View.VISIBLE);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                if (mSafxquaxvar.getId_variedade() != null) {
                    Variedade mVariedade = Variedade.recuperaList(listaVariedades, mSafxquaxvar.getId_variedade());
                    if (mVariedade != null && mVariedade.getDescricao() != null) {
                        lnVariedade.setVisibility(View.VISIBLE);
                        tvVariedade.setText(mVariedade.getDescricao());
                    }
                }
            }
        } else {
            // Without a sub-record the progress layout is hidden here; with one,
            // recuperaSafxquaxvar hides it after this method returns.
            lnProgresso.setVisibility(View.GONE);
            if (listaSafxquas.size() > 0) {
                mSafxqua = listaSafxquas.get(0);

                // Area is shown only when present and positive, as in the sub-record branch.
                if (mSafxqua.getArea() != null && mSafxqua.getArea() > 0)
                    tvArea.setText(String.valueOf(mSafxqua.getArea()));

                if (mSafxqua.getDatpla() != null) {
                    TimeZone tz = TimeZone.getTimeZone("+5");
                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                    df.setTimeZone(tz);

                    String nowAsString2 = df.format(mSafxqua.getDatpla());
                    tvDataPlantio.setText(nowAsString2);
                    tvDataPlantio.setVisibility(View.VISIBLE);

                    // Annual or untyped cultures show days from planting to the harvest date from
                    // getDatcol, or to now when none is set. Other culture types show years and
                    // months from planting to now instead.
                    if (listaCulturas != null && (listaCulturas.get(0).getTipo() == null || listaCulturas.get(0).getTipo().equals("Anual"))) {
                        Date nowDate = null;
                        try {
                            nowDate = df.parse(tvDataPlantio.getText().toString());
                            Date nowData = new Date();
                            Date data = (mSafxqua.getDatcol() != null ? mSafxqua.getDatcol() : nowData);
                            long diff = data.getTime() - nowDate.getTime();
                            long dias = diff / 86400000;
                            tvDataPlantioAtual.setText(String.valueOf((int) dias));
                            tvDataPlantioAtual.setVisibility(View.VISIBLE);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Date nowDate = null;
                        try {
                            nowDate = df.parse(tvDataPlantio.getText().toString());

                            // Months are counted inclusively by getMonthsDifference; for example
                            // 35 for a span that crosses 34 month boundaries.
                            int meses = getMonthsDifference(nowDate, new Date());

                            double parteDecimal = 0;
                            double parteInteira = 0;

                            // Integer division happens before widening to double: 35 months gives
                            // 2, stored as 2.0.
                            parteInteira = meses / 12;

                            System.out.println("Double Number: " + getMonthsDifference(nowDate, new Date()) / 12.0);

                            System.out.println("Integer Part: " + (int) parteInteira);

                            System.out.println("Decimal Part: " + (getMonthsDifference(nowDate, new Date()) / 12.0 - parteInteira));

                            DecimalFormat df1 = new DecimalFormat("#0.0");
                            parteDecimal = (getMonthsDifference(nowDate, new Date()) / 12.0 - parteInteira);
                            df1.format(parteDecimal);

                            // For 35 months the whole part is (int)(2.916...) = 2. The remainder
                            // 0.916... is formatted with '#0.0' as '0.9' or '0,9' depending on
                            // locale, and stripping the leading '0.' or '0,' leaves '9', giving '2
                            // anos e 9 meses'. The figure after 'e' is the first decimal digit of
                            // the fraction of a year; 12 months shows '1 anos e 0 meses'.
                            tvDataPlantioAtual.setText(String.valueOf((int) (getMonthsDifference(nowDate, new Date()) / 12.0)).replace(".0", "") + " anos e " +
                                    df1.format(getMonthsDifference(nowDate, new Date()) / 12.0 - parteInteira).replace("0.", "").replace("0,", "") + " meses");

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }


                }
                // Days from emergence run to the harvest date, or to now, for every culture type.
                // The row holding this value is hidden for non-annual types further down.
                if (mSafxqua.getDateme() != null) {
                    TimeZone tz = TimeZone.getTimeZone("+5");
                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                    df.setTimeZone(tz);

                    String nowAsString2 = df.format(mSafxqua.getDateme());
                    tvDataEmergencia.setText(nowAsString2);
                    tvDataEmergencia.setVisibility(View.VISIBLE);

                    Date nowDate = null;
                    try {
                        nowDate = df.parse(tvDataEmergencia.getText().toString());
                        Date nowData = new Date();
                        Date data = (mSafxqua.getDatcol() != null ? mSafxqua.getDatcol() : nowData);
                        long diff = data.getTime() - nowDate.getTime();
                        long dias = diff / 86400000;
                        tvDataEmergenciaAtual.setText(String.valueOf((int) dias));
                        tvDataEmergenciaAtual.setVisibility(View.VISIBLE);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // Each stored value is copied to both its read-only text and its edit field, so
                // entering edit mode starts from the saved value. A null value leaves both views
                // with whatever text they already had.
                if (mSafxqua.getQuaplatot() != null) {
                    tvQuaplatot.setText(String.valueOf(mSafxqua.getQuaplatot()));
                    editQuaplatot.setText(String.valueOf(mSafxqua.getQuaplatot()));
                }
                if (mSafxqua.getQuaplahec() != null) {
                    tvQuaplahec.setText(String.valueOf(mSafxqua.getQuaplahec()));
                    editQuaplahec.setText(String.valueOf(mSafxqua.getQuaplahec()));
                }
                if (mSafxqua.getEsprua() != null) {
                    tvEsprua.setText(String.valueOf(mSafxqua.getEsprua()));
                    editEsprua.setText(String.valueOf(mSafxqua.getEsprua()));
                }
                if (mSafxqua.getEsppla() != null) {
                    tvEsppla.setText(String.valueOf(mSafxqua.getEsppla()));
                    editEsppla.setText(String.valueOf(mSafxqua.getEsppla()));
                }

                // The variety lookup here requires a non-null listaVariedades before calling
                // recuperaList.
                if (mSafxqua.getId_variedade() != null) {
                    if (listaVariedades != null) {
                        Variedade mVariedade = Variedade.recuperaList(listaVariedades, mSafxqua.getId_variedade());
                        if (mVariedade != null && mVariedade.getDescricao() != null) {
                            lnVariedade.setVisibility(View.VISIBLE);
                            tvVariedade.setText(mVariedade.getDescricao());
                        }
                    }
                }

                // Builds one vertical block per sub-record with a matching variety: a line with
                // the description and area in hectares (trailing ',00' removed), then the planting
                // and emergence dates when present, then an empty spacer line. Sub-records without
                // a variety match add nothing.
                if (listaSafxquaxvars != null && listaSafxquaxvars.size() > 0) {

                    LinearLayout lnv = new LinearLayout(getActivity());
                    lnv.setOrientation(LinearLayout.VERTICAL);

                    for (Safxquaxvar av : listaSafxquaxvars) {

                        if (av.getId_variedade() != null) {
                            Variedade v = Variedade.recuperaList(listaVariedades, av.getId_variedade());
                            if (v != null && v.getDescricao() != null) {
                                TextView tvVariedade = new TextView(getActivity());
                                tvVariedade.setText(v.getDescricao() + " - " + MyApp.decimalFormat.format(av.getArea()).replace(",00", "") + " ha");
                                tvVariedade.setPadding(50, 2, 2, 8);
                                tvVariedade.setTextSize(17);
                                tvVariedade.setTextColor(getResources().getColor(R.color.colorPreto));
                                lnv.addView(tvVariedade);

                                if (av.getDatpla() != null) {
                                    TimeZone tz = TimeZone.getTimeZone("+5");
                                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                                    df.setTimeZone(tz);

                                    LinearLayout lnH = new LinearLayout(getActivity());
                                    lnH.setOrientation(LinearLayout.HORIZONTAL);

                                    TextView tvTitulo = new TextView(getActivity());
                                    tvTitulo.setText(getText(R.string.data_plantio));
                                    tvTitulo.setPadding(50, 8, 2, 8);
                                    tvTitulo.setTextSize(17);
                                    lnH.addView(tvTitulo);

                                    String nowAsString2 = df.format(av.getDatpla());
                                    TextView tvDataPl = new TextView(getActivity());
                                    tvDataPl.setText(nowAsString2);
                                    tvDataPl.setPadding(50, 8, 2, 8);
                                    tvDataPl.setTextSize(17);
                                    tvDataPl.setTextColor(getResources().getColor(R.color.colorPreto));
                                    lnH.addView(tvDataPl);

                                    lnv.addView(lnH);
                                }
                                if (av.getDateme() != null) {
                                    TimeZone tz = TimeZone.getTimeZone("+5");
                                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                                    df.setTimeZone(tz);

                                    LinearLayout lnH = new LinearLayout(getActivity());
                                    lnH.setOrientation(LinearLayout.HORIZONTAL);

                                    TextView tvTitulo = new TextView(getActivity());
                                    tvTitulo.setText(getText(R.string.data_emergencia));
                                    tvTitulo.setPadding(50, 8, 2, 8);
                                    tvTitulo.setTextSize(17);
                                    lnH.addView(tvTitulo);

                                    String nowAsString2 = df.format(av.getDateme());
                                    TextView tvDataEm = new TextView(getActivity());
                                    tvDataEm.setText(nowAsString2);
                                    tvDataEm.setPadding(50, 8, 2, 8);
                                    tvDataEm.setTextColor(getResources().getColor(R.color.colorPreto));
                                    tvDataEm.setTextSize(17);
                                    lnH.addView(tvDataEm);

                                    lnv.addView(lnH);
                                }

                                TextView tv = new TextView(getActivity());
                                tv.setText("");
                                tv.setPadding(50, 8, 2, 18);
                                lnv.addView(tv);
                            }
                        }
                    }

                    // The whole list goes into gridVariedades as one child, and the grid is made
                    // visible.
                    gridVariedades.addView(lnv);
                    gridVariedades.setVisibility(View.VISIBLE);
                }
            }
        }

        // Row visibility follows the first culture's tipo. Emergence rows are hidden only for a
        // non-null type other than 'Anual'. The four plant-count and spacing rows are shown only
        // for exactly 'Perene'. Example: tipo 'Perene' hides emergence and shows the four rows,
        // while a null tipo shows emergence and hides them.
        if (listaCulturas != null && listaCulturas.size() > 0) {
            lnDataEmergencia.setVisibility((listaCulturas.get(0).getTipo() != null && listaCulturas.get(0).getTipo().equals("Anual") == false ? View.GONE : View.VISIBLE));
            lnDaeAtual.setVisibility((listaCulturas.get(0).getTipo() != null && listaCulturas.get(0).getTipo().equals("Anual") == false ? View.GONE : View.VISIBLE));
            lnQuaplahec.setVisibility((listaCulturas.get(0).getTipo() != null && listaCulturas.get(0).getTipo().equals("Perene") == true ? View.VISIBLE : View.GONE));
            lnQuaplatot.setVisibility((listaCulturas.get(0).getTipo() != null && listaCulturas.get(0).getTipo().equals("Perene") == true ? View.VISIBLE : View.GONE));
            lnEsppla.setVisibility((listaCulturas.get(0).getTipo() != null && listaCulturas.get(0).getTipo().equals("Perene") == true ? View.VISIBLE : View.GONE));
            lnEsprua.setVisibility((listaCulturas.get(0).getTipo() != null && listaCulturas.get(0).getTipo().equals("Perene") == true ? View.VISIBLE : View.GONE));
        }
    }

    /**
     * Shows a non-cancellable progress dialog, copies the edited values into whichever entity is
     * being shown and starts its save task. That entity is the Safxqua when no sub-record id is
     * stored, and the Safxquaxvar otherwise. When the needed entity is not loaded, the dialog is
     * dismissed at once.
     */
    private void Salvar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.salvando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        if ((id_safxquaxvar == null || id_safxquaxvar.isEmpty()) && mSafxqua != null) {

            // A date is taken from the field only when the text is neither empty nor the
            // placeholder. Both the Date and its millisecond form come from the same text, parsed
            // twice by dataStringToDate.
            if (tvDataPlantio.getText().toString().equals("Selecione aqui") == false && (tvDataPlantio.getText().toString() == null || tvDataPlantio.getText().toString().isEmpty()) == false) {
                mSafxqua.setDatplaDate(appGeral.dataStringToDate(tvDataPlantio.getText().toString()));
                mSafxqua.setDatplaLong(appGeral.dataStringToDate(tvDataPlantio.getText().toString()).getTime());
            }

            if (tvDataEmergencia.getText().toString().equals("Selecione aqui") == false && (tvDataEmergencia.getText().toString() == null || tvDataEmergencia.getText().toString().isEmpty()) == false) {
                mSafxqua.setDatemeDate(appGeral.dataStringToDate(tvDataEmergencia.getText().toString()));
                mSafxqua.setDatemeLong(appGeral.dataStringToDate(tvDataEmergencia.getText().toString()).getTime());
            }

            // An empty field clears the stored value to null. Otherwise the text must be something
            // Double.parseDouble accepts: '2.5' is accepted, while a comma decimal such as '2,5'
            // makes it throw NumberFormatException.
            if (editQuaplatot.getText().toString() != null && !editQuaplatot.getText().toString().isEmpty()) {
                double data = Double.parseDouble(editQuaplatot.getText().toString());
                mSafxqua.setQuaplatot(data);
            } else {
                mSafxqua.setQuaplatot(null);
            }

            if (editQuaplahec.getText().toString() != null && !editQuaplahec.getText().toString().isEmpty()) {
                double data = Double.parseDouble(editQuaplahec.getText().toString());
                mSafxqua.setQuaplahec(data);
            } else {
                mSafxqua.setQuaplahec(null);
            }

            if (editEsprua.getText().toString() != null && !editEsprua.getText().toString().isEmpty()) {
                double data = Double.parseDouble(editEsprua.getText().toString());
                mSafxqua.setEsprua(data);
            } else {
                mSafxqua.setEsprua(null);
            }

            if (editEsppla.getText().toString() != null && !editEsppla.getText().toString().isEmpty()) {
                double data = Double.parseDouble(editEsppla.getText().toString());
                mSafxqua.setEsppla(data);
            } else {
                mSafxqua.setEsppla(null);
            }

            // Saving runs in the background; the dialog stays up until the task posts its result.
            updateSafxquaBD();
        } else {
            // For a sub-record only the two dates are copied; the four numeric fields are not
            // saved on this path.
            if ((id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) && mSafxquaxvar != null) {

                if (tvDataPlantio.getText().toString().equals("Selecione aqui") == false && (tvDataPlantio.getText().toString() == null || tvDataPlantio.getText().toString().isEmpty()) == false) {
                    mSafxquaxvar.setDatplaDate(appGeral.dataStringToDate(tvDataPlantio.getText().toString()));
                    mSafxquaxvar.setDatplaLong(appGeral.dataStringToDate(tvDataPlantio.getText().toString()).getTime());
                }

                if (tvDataEmergencia.getText().toString().equals("Selecione aqui") == false && (tvDataEmergencia.getText().toString() == null || tvDataEmergencia.getText().toString().isEmpty()) == false) {
                    mSafxquaxvar.setDatemeDate(appGeral.dataStringToDate(tvDataEmergencia.getText().toString()));
                    mSafxquaxvar.setDatemeLong(appGeral.dataStringToDate(tvDataEmergencia.getText().toString()).getTime());
                }

                updateSafxquaxvarBD();
            } else {
                // Nothing is loaded to save, so the dialog is closed immediately and edit mode
                // stays on.
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Receives the chosen planting date, replaces calendarData and writes the date to the field as
     * dd/MM/yyyy. The day is zero-padded and the zero-based month converted, so day 5 with month 0
     * gives '05/01/' followed by the year. Salvar reads this text, not dataLong or data.
     */
    private final DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @SuppressLint("SimpleDateFormat")
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Logcat.i(tagApp, tagClasse + " - DatePickerDialog()");

            // GregorianCalendar built from year, month and day uses the default time zone at
            // midnight, so dataLong is local midnight of the chosen day.
            calendarData = new GregorianCalendar(year, month, day);

            Logcat.d("VVV", DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendarData.getTime()));

            tvDataPlantio.setText(new StringBuilder()
                    .append((day < 10) ? "0" + day : day).append("/")
                    .append((month + 1) < 10 ? "0" + (month + 1) : (month + 1)).append("/")
                    .append(year));

            dataLong = calendarData.getTimeInMillis();
            data = new Date(dataLong);
        }
    };

    /**
     * Same conversion as ondate, writing the emergence field and the emergence millis and Date
     * instead. Both callbacks replace the shared calendarData.
     */
    private final DatePickerDialog.OnDateSetListener ondateEmergencia = new DatePickerDialog.OnDateSetListener() {
        @SuppressLint("SimpleDateFormat")
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Logcat.i(tagApp, tagClasse + " - DatePickerDialog()");

            calendarData = new GregorianCalendar(year, month, day);

            Logcat.d("VVV", DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendarData.getTime()));

            tvDataEmergencia.setText(new StringBuilder()
                    .append((day < 10) ? "0" + day : day).append("/")
                    .append((month + 1) < 10 ? "0" + (month + 1) : (month + 1)).append("/")
                    .append(year));

            dataLongEmergencia = calendarData.getTimeInMillis();
            dataEmergencia = new Date(dataLongEmergencia);
        }
    };

    /**
     * Switches to edit mode. Making Cancelar visible is what enables the date click handlers. Both
     * date texts are made visible even when empty, and each numeric text view is swapped for its
     * edit field.
     */
    private void editar() {

        btnEditar.setVisibility(View.GONE);
        btnCancelar.setVisibility(View.VISIBLE);
        btnSalvar.setVisibility(View.VISIBLE);

        tvDataPlantio.setVisibility(View.VISIBLE);
        tvDataEmergencia.setVisibility(View.VISIBLE);

        editQuaplatot.setVisibility(View.VISIBLE);
        editQuaplahec.setVisibility(View.VISIBLE);
        editEsprua.setVisibility(View.VISIBLE);
        editEsppla.setVisibility(View.VISIBLE);

        tvQuaplatot.setVisibility(View.GONE);
        tvQuaplahec.setVisibility(View.GONE);
        tvEsprua.setVisibility(View.GONE);
        tvEsppla.setVisibility(View.GONE);
    }

    /**
     * Leaves edit mode and reloads everything through recuperaCultura. Once the chain reaches
     * finalizar, each field with a stored value is reset to it, discarding unsaved edits. The view
     * swap below happens immediately, before that reload finishes.
     */
    private void cancelar() {

        btnEditar.setVisibility(View.VISIBLE);
        btnCancelar.setVisibility(View.GONE);
        btnSalvar.setVisibility(View.GONE);

        recuperaCultura();

        editQuaplatot.setVisibility(View.GONE);
        editQuaplahec.setVisibility(View.GONE);
        editEsprua.setVisibility(View.GONE);
        editEsppla.setVisibility(View.GONE);

        tvQuaplatot.setVisibility(View.VISIBLE);
        tvQuaplahec.setVisibility(View.VISIBLE);
        tvEsprua.setVisibility(View.VISIBLE);
        tvEsppla.setVisibility(View.VISIBLE);
    }

    /**
     * Counts calendar months between two dates inclusively, using the deprecated Date getters
     * (years since 1900 and zero-based months); the days are ignored. Example: from month index 2
     * of one year to month index 0 three years later gives (36 + 0) - 2 = 34, plus 1 = 35. The
     * same month in both dates returns 1.
     */
    private static int getMonthsDifference(Date date1, Date date2) {

        int m1 = date1.getYear() * 12 + date1.getMonth();
        int m2 = date2.getYear() * 12 + date2.getMonth();

        return m2 - m1 + 1;
    }

    /**
     * Saves mSafxqua on a pool thread. Then, on the UI thread, it leaves edit mode, dismisses the
     * dialog, shows a toast, recomputes the day counts and reruns finalizar to refresh every view.
     */
    private void updateSafxquaBD() {
        Logcat.i(tagApp, tagClasse + " - updateSafxquaBD()");
        runAsyncTask(
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {

                            // The local put has returned by the time the toast appears, but the
                            // Firestore write may still be pending, because its outcome is only
                            // logged by its listeners.
                            updateSafxquaInTable(mSafxqua);

                            getActivity().runOnUiThread(() -> {
                                if (mSafxqua != null) {

                                    btnEditar.setVisibility(View.VISIBLE);
                                    btnCancelar.setVisibility(View.GONE);
                                    btnSalvar.setVisibility(View.GONE);

                                    mProgressDialog.dismiss();
                                    Toast.makeText(getActivity(), "Salvo com sucesso!", Toast.LENGTH_SHORT).show();

                                    // These counts use the stored Date fields directly, with no
                                    // format-and-parse step. On the Safxqua path, finalizar,
                                    // called next, recomputes and overwrites them.
                                    if (mSafxqua.getDatpla() != null) {
                                        Date nowDate = mSafxqua.getDatpla();
                                        Date nowData = new Date();
                                        Date data = (mSafxqua.getDatcol() != null ? mSafxqua.getDatcol() : nowData);
                                        long diff = data.getTime() - nowDate.getTime();
                                        long dias = diff / 86400000;
                                        tvDataPlantioAtual.setText(String.valueOf((int) dias));
                                        tvDataPlantioAtual.setVisibility(View.VISIBLE);
                                    }
                                    if (mSafxqua.getDateme() != null) {
                                        Date nowDate = mSafxqua.getDateme();
                                        Date nowData = new Date();
                                        Date data = (mSafxqua.getDatcol() != null ? mSafxqua.getDatcol() : nowData);
                                        long diff = data.getTime() - nowDate.getTime();
                                        long dias = diff / 86400000;
                                        tvDataEmergenciaAtual.setText(String.valueOf((int) dias));
                                        tvDataEmergenciaAtual.setVisibility(View.VISIBLE);
                                    }

                                    finalizar();
                                }
                            });
                        } catch (Exception e) {
                            // Failures are recorded and, while the activity is alive, the dialog
                            // is dismissed. The edit buttons are left as they were.
                            appGeral.gravarErro(tagClasse + " - addSafxquaBD ERRO " + e.getMessage());
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                Logcat.w(tagApp, tagClasse + " - addSafxquaBD ERRO " + e.getMessage());
                                mProgressDialog.dismiss();
                            }
                        }
                        return null;
                    }
                });
    }

    /**
     * Marks the record as updated, then writes the same object to the Firestore collection
     * 'safxqua' under its id with set(), which replaces the whole document. It also stores the
     * object in the local box. The Firestore call returns immediately, and the local put happens
     * whatever its outcome.
     */
    private void updateSafxquaInTable(Safxqua o) {
        Logcat.w(tagApp, tagClasse + " - updateSafxquaInTable() ");

        o.setAtualizou(true);

        db.collection("safxqua")
                .document(o.getId())
                .set(o)
                .addOnSuccessListener(aVoid -> Logcat.d(tagApp, "safxqua salvo with ID "))
                .addOnFailureListener(e -> Logcat.w(tagApp, "Error adicionar no safxqua ", e));

        safxquaBox.put(o);
    }

    /**
     * Same flow as updateSafxquaBD, for mSafxquaxvar. finalizar is not rerun afterwards, so only
     * the buttons and the two day counts are refreshed.
     */
    private void updateSafxquaxvarBD() {
        Logcat.i(tagApp, tagClasse + " - updateSafxquaxvarBD()");
        runAsyncTask(
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {

                            updateSafxquaxvarInTable(mSafxquaxvar);

                            getActivity().runOnUiThread(() -> {
                                if (mSafxquaxvar != null) {

                                    btnEditar.setVisibility(View.VISIBLE);
                                    btnCancelar.setVisibility(View.GONE);
                                    btnSalvar.setVisibility(View.GONE);

                                    mProgressDialog.dismiss();
                                    Toast.makeText(getActivity(), "Salvo com sucesso!", Toast.LENGTH_SHORT).show();

                                    // Day counts run to the sub-record's harvest date when set,
                                    // otherwise to now, truncated to whole days.
                                    if (mSafxquaxvar.getDatpla() != null) {
                                        Date nowDate = mSafxquaxvar.getDatpla();
                                        Date nowData = new Date();
                                        Date data = (mSafxquaxvar.getDatcol() != null ? mSafxquaxvar.getDatcol() : nowData);
                                        long diff = data.getTime() - nowDate.getTime();
                                        long dias = diff / 86400000;
                                        tvDataPlantioAtual.setText(String.valueOf((int) dias));
                                        tvDataPlantioAtual.setVisibility(View.VISIBLE);
                                    }
                                    if (mSafxquaxvar.getDateme() != null) {
                                        Date nowDate = mSafxquaxvar.getDateme();
                                        Date nowData = new Date();
                                        Date data = (mSafxquaxvar.getDatcol() != null ? mSafxquaxvar.getDatcol() : nowData);
                                        long diff = data.getTime() - nowDate.getTime();
                                        long dias = diff / 86400000;
                                        tvDataEmergenciaAtual.setText(String.valueOf((int) dias));
                                        tvDataEmergenciaAtual.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Failures are recorded and the dialog dismissed while the activity is
                            // alive; edit mode stays on.
                            appGeral.gravarErro(tagClasse + " - addSafxquaxvarBD ERRO " + e.getMessage());
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                Logcat.w(tagApp, tagClasse + " - addSafxquaxvarBD ERRO " + e.getMessage());
                                mProgressDialog.dismiss();
                            }
                        }
                        return null;
                    }
                });
    }

    /**
     * Marks the sub-record as updated, replaces its document in the Firestore collection
     * 'safxquaxvar' with set(), and stores it in the local box. The Firestore outcome is only
     * logged and does not affect the local put.
     */
    private void updateSafxquaxvarInTable(Safxquaxvar o) {
        Logcat.w(tagApp, tagClasse + " - updateSafxquaxvarInTable() ");

        o.setAtualizou(true);

        db.collection("safxquaxvar")
                .document(o.getId())
                .set(o)
                .addOnSuccessListener(aVoid -> Logcat.d(tagApp, "safxquaxvar salvo with ID "))
                .addOnFailureListener(e -> Logcat.w(tagApp, "Error adicionar no safxquaxvar ", e));

        safxquaxvarBox.put(o);
    }

}
