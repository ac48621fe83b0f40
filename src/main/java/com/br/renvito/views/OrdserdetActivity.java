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

/**
 * Detail screen for one service order (Ordser). It listens for button clicks and for the date
 * picker's result through the interfaces listed here.
 */
public class OrdserdetActivity extends AppCompatActivity implements
View.OnClickListener,
DatePickerDialog.OnDateSetListener
{

    private static final String tagClasse = "OrdserdetActivity";

    private boolean mPausou = false;

    private TextView tbLabelDataFinalizada;
    private CheckBox checkBoxPlantio;
    private CheckBox checkBoxAplagr;
    private CheckBox checkBoxAgeant;
    private CheckBox checkBoxAgedep;
    private CheckBox checkBoxColheita;
    public Ordser ordser;
    private boolean permiteExcluir = true;
    private boolean permiteEditar = true;
    private final List<String> mListStatus = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    private ProgressDialog mProgressDialogApi;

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
     * Starts at zero and stays zero until a value is assigned to it.
     */
    private double area = 0d;
    private double mPerDouble;

    private TextView tvDatpre;
    private TextView tvDatfin;

    private String id;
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
    private String id_equipe = null;

    /**
     * These lists are created empty up front, so they are never null even before any data is
     * loaded into them.
     */
    private List<Pluviometro> listaPluviometros = new ArrayList<>();
    private List<Pluxqua> listaPluxquas = new ArrayList<>();

    private List<Equipe> listaEquipes;
    private List<Bico> listaBicos;
    private List<Safxquaxvar> listaSafxquaxvars;

    private List<Safxqua> listaSafxquas;

    private List<Plucolapi> listaPlucolapis = new ArrayList<>();

    private Pluviometro pluviometroEncontrado;

    private List<Acesso> mListAcesso = new ArrayList<>();
    private Box<Acesso> acessoBox;
    private List<Produto> listaProdutos;

    private List<Ordser> listaOrdsers;
    private List<Ordser> listaOrdsersUnico;

    private List<Ordserxequ> listaOrdserxequs;
    private List<Ordserxpro> listaOrdserxprosOriginal;

    private List<Ordserxsafxqua> listaOrdserxsafxquas;

    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Safxqua> safxquaBox;

    private Box<Cultura> culturaBox;
    private List<Cultura> listaCulturas = new ArrayList<>();

    private FirebaseFirestore db;
    private DatabaseReference myRefOrdser;
    private ChildEventListener listenerOrdser;
    private ListenerRegistration listenerRegistrationEstacao;

    private List<Ordserxexe> listaOrdserxexes;
    private List<Tipati> listaTipatis;

    private boolean abertoFragment = false;
    private boolean primeiroInicioFirebase = true;

    // Records the chosen finalization date and closes the order
    private final DatePickerDialog.OnDateSetListener onDateFinalizar = (view, year, monthOfYear, dayOfMonth) -> {
        Logcat.i("renviTo", tagClasse + " - onDateFinalizar()");
        // The calendar is built from the picked year, month and day only, so it points to local
        // midnight of that day. Every saved form of the finalization date derives from this one
        // instant.
        Calendar cal = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        Logcat.d("VVV", DateFormat.getDateInstance(DateFormat.MEDIUM).format(cal.getTime()));
        // The label and the value are shown together, so a finalized order always shows its date
        // with its caption.
        tbLabelDataFinalizada.setVisibility(View.VISIBLE);
        tvDatfin.setVisibility(View.VISIBLE);
        // The picker's month starts at 0, so one is added before it is shown. The zero pad is
        // tested on the raw month: a value below 9 means the shown month is below 10. For example,
        // day 5 with monthOfYear 8 gives "05/09/" followed by the year.
        tvDatfin.setText(((dayOfMonth < 10) ? ("0" + dayOfMonth) : dayOfMonth)
                + "/" + ((monthOfYear < 9) ? ("0") : "") + (monthOfYear + 1)
                + "/" + year);
        // The same millisecond value feeds both the Date and the long field, so those two can
        // never disagree.
        Long dataFim = cal.getTimeInMillis();
        Date d = new Date(dataFim);
        mProgressDialog.setMessage(getResources().getString(R.string.salvando));
        if (mProgressDialog != null || !mProgressDialog.isShowing()) mProgressDialog.show();
        ordser.setDatfinDate(d);
        // The string is read back from the text view, so the stored text matches exactly what the
        // user sees.
        ordser.setDatfinString(tvDatfin.getText().toString());
        ordser.setDatfinLong(dataFim);

        // An order with no planned date takes the finalization date as its planned date. This
        // keeps the planned fields from staying empty once the order is finished. All three
        // planned forms are copied together so they stay consistent.
        if (ordser.getDatpreString() == null || ordser.getDatpreString().isEmpty()) {
            ordser.setDatpreDate(ordser.getDatfin());
            ordser.setDatpreString(ordser.getDatfinString());
            ordser.setDatpreLong(ordser.getDatfinLong());
        }
        // The status changes only after both date sets are filled in. The finishing user is
        // recorded next to it.
        ordser.setStatus("Finalizado");
        ordser.setId_usuario_fin(appGeral.getId_usuario());
        // Every field is set before this call, so the update starts from the fully finalized state
        // of the order.
        updateOrdser(true);
    };

}
