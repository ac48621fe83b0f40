/*
 * Scheduling screen that takes an order id, a record id and an edit flag from its launching
 * intent, fills the status spinner with two fixed labels and shows today's date as the default
 * planned date. A non-cancelable progress dialog covers onCreate and is dismissed at its end. The
 * date card opens a DateFragment seeded with the shown date, but only while the save button is
 * visible, and btnLevantamentos starts QuadrahisActivity with ids read from agevisfin. onResume
 * resets the keyboard mode and, when appGeral is null, reloads id_ordser from shared preferences.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.SituacaoItemAdapter;
import com.br.renvito.entidade.Agendamento;
import com.br.renvito.entidade.Agevisfin;
import com.br.renvito.entidade.Empxusu;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.util.DateFragment;
import com.br.renvito.util.ExceptionHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AgevisfinActivity extends AppCompatActivity {

    private static final String tagClasse = "AgendamentoActivity";
    private Button btnSalvar;
    private Button btnLevantamentos;
    private MenuItem menu_execucao_salvar;
    private MenuItem menu_execucao_excluir;

    private Spinner spQuadra;
    private Spinner spUsuario;
    private Spinner spStatus;
    private EditText editTextQuahor;
    private EditText editTextArea;

    private MyApp appGeral;
    private TextView tvData;

    private String id_ordser;
    private String id;
    private Agevisfin agevisfin;
    private Ordser ordser;

    private ProgressDialog mProgressDialog;
    /**
     * Both the planned date and its millisecond value are set near the end of onCreate from the
     * current time.
     */
    private Date dataPrevista;
    private Long dataLong;
    private boolean editar;

    private final List<Quadra> mListQuadraBruta = new ArrayList<>();
    private final List<Agendamento> mListAgendamento = new ArrayList<>();
    private List<Agevisfin> listaAgevisfins;
    private List<Usuario> listaUsuarios;
    private final List<Variedade> mListVariedade = new ArrayList<>();
    private final List<Usuario> mListUsuario = new ArrayList<>();
    private final List<String> mListStatus= new ArrayList<>();
    private List<Empxusu> listaEmpxusus;
    private List<Ordserxsafxqua> listaOrdserxsafxquas;
    private List<Safxqua> listaSafxquas;
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Variedade> listaVariedades;
    private List<Ordser> listaOrdsers;
    private List<Quadra> listaQuadras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_agendamento);
        Logcat.i("renviTo", tagClasse + " - onCreate");

        Intent intent = getIntent();
        // getStringExtra gives null for a missing extra, and editar is false unless the caller set
        // it.
        id_ordser = intent.getStringExtra("id_ordser");
        id = intent.getStringExtra("id");
        editar = intent.getBooleanExtra("editar", false);

        // Added in this order, so spinner position 0 is Agendado and 1 is Finalizado.
        mListStatus.add("Agendado");
        mListStatus.add("Finalizado");
        spStatus = (Spinner) findViewById(R.id.spStatus);
        SituacaoItemAdapter adapter = new SituacaoItemAdapter(this, mListStatus);
        spStatus.setAdapter(adapter);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // On a new instance the dialog field is always null, so the dialog shows on every create.
        // It cannot be cancelled by the user, and it is dismissed once the screen setup ends.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.carregando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.agendamento));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            // The dialog is dismissed and released before leaving, so it is not left on screen over
            // the closing activity.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            // onBackPressed then runs the normal back handling, which closes the screen.
            onBackPressed();
        });

        // Pan mode holds only during setup; onResume replaces it on every resume with resize mode
        // and an always hidden keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        appGeral = (MyApp) getApplicationContext();

        spUsuario = (Spinner) findViewById(R.id.spUsuario);
        spQuadra = (Spinner) findViewById(R.id.spQuadra);
        final Spinner spVariedade = (Spinner) findViewById(R.id.spVariedade);

        btnSalvar = (Button) findViewById(R.id.btnSalvar);
        btnLevantamentos = (Button) findViewById(R.id.btnLevantamentos);
        btnLevantamentos.setOnClickListener(v -> {
            Intent levantamentoActivity = new Intent(getApplicationContext(), QuadrahisActivity.class);
            // The extras come from agevisfin; the two variety ids are added only when the Safxqua
            // with that id is found in listaSafxquas, its isSepvar is true and agevisfin has an
            // id_safxquaxvar.
            levantamentoActivity.putExtra("id_safxqua", agevisfin.getId_safxqua());
            levantamentoActivity.putExtra("id_quadra", agevisfin.getId_quadra());
            levantamentoActivity.putExtra("id_cultura", agevisfin.getId_cultura());
            Safxqua safxqua = Safxqua.recuperaList(listaSafxquas,agevisfin.getId_safxqua());
            if (safxqua != null){
                if(safxqua.isSepvar() && agevisfin.getId_safxquaxvar() != null){
                    levantamentoActivity.putExtra("id_safxquaxvar", agevisfin.getId_safxquaxvar());
                    levantamentoActivity.putExtra("id_variedade", agevisfin.getId_variedade());
                }
            }
            levantamentoActivity.putExtra("novo", false);
            startActivity(levantamentoActivity);
        });

        tvData = (TextView) findViewById(R.id.tvData);
        final CardView cardDadosVariedade = (CardView) findViewById(R.id.cardVariedade);
        CardView cardData = (CardView) findViewById(R.id.cardData);
        cardData.setOnClickListener(v -> {
            try {
                // The save button's visibility gates the date picker: when it is hidden, tapping
                // the card does nothing. The fragment gets tvData's current text under dataSetar,
                // which starts in dd/MM/yyyy form. Any exception while opening it is swallowed.
                if (btnSalvar.getVisibility() == View.VISIBLE) {
                    DateFragment newFragment = new DateFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("dataSetar", tvData.getText().toString());
                    newFragment.setArguments(bundle);
                    newFragment.show(getSupportFragmentManager(), "Date dialog");
                }
            } catch (Exception ex) {
            }
        });

        Date currentTime = new Date();
        // The pattern uses the device's default locale and time zone and zero pads day and month,
        // so day 5 of month 3 shows as 05/03/ followed by the four-digit year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String dataHoraAtual = simpleDateFormat.format(currentTime);
        tvData.setText(dataHoraAtual);

        // dataPrevista is built from the same millisecond value that was formatted, so it matches
        // the shown date.
        dataLong = currentTime.getTime();
        dataPrevista = new Date(dataLong);

        // The dialog is dismissed but the field is kept, so on this path it stays non-null after
        // onCreate.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        // Set before super.onResume, so the resize mode and hidden keyboard apply on each return
        // to the screen, including the first.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onResume();

        // appGeral is set from getApplicationContext in onCreate; only when it is null does
        // id_ordser come from the com.br.renvito preferences, and a missing key then gives null,
        // replacing the intent value.
        if (appGeral == null) {
            SharedPreferences prefs = getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            id_ordser = prefs.getString("id_ordser", null);
        }
    }
}
