package com.br.renvito.views;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.SituacaoItemAdapter;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.util.DateFragment;
import com.br.renvito.util.ExceptionHandler;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Detail screen for one service order (Ordser): it loads the order, its activity types and team,
 * and lets the user edit them; dates picked in DateFragment come back through the DatePickerDialog
 * listener.
 */
public class OrdserdetActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    public Ordser ordser;
    private Tipati tipati;
    private final List<String> mListStatus = new ArrayList<>();
    private Spinner spStatus;
    private LinearLayout lnAge;
    private LinearLayout lnFragmento;
    private CardView cardViewEquipe;

    private EditText editCodigo;
    private Spinner spTipati;

    private LinearLayout lnCima;
    private LinearLayout lnTabs;
    private ViewPager viewPager;

    private Button btnProximo;
    private Button btnVoltar;
    private Button btnFinalizar;
    private Button btnImprimir;
    private Button btnNovoTipati;
    private Button btnIderes;
    private Button btnNovoEquipe;
    private CheckBox checkBoxAgeant;
    private CheckBox checkBoxAgedep;
    private CheckBox checkBoxAplagr;
    private CheckBox checkBoxPlantio;
    private CheckBox checkBoxColheita;
    private TextView tvDatfin;
    private TextView tbLabelDataFinalizada;
    private LinearLayout lnHoraAreaExe;
    private TextView tvEquipe;
    private TextView tvEquipe2;
    private LinearLayout lnEquipe;
    private LinearLayout lnEquipe2;

    private MyApp appGeral;
    private Date data;
    private Long dataLong;
    private String id;
    private double area = 0.0;
    private LinearLayout lnAplPlaCol;

    private ProgressDialog mProgressDialog;
    private ProgressDialog mProgressDialogApi;

    // Cardview e EditText = Dados da Ordem
    private CardView cardDiasPlantio;
    private CardView cardTipequ;
    private CardView cardDiasOrdem;
    private CardView cardBico_vaz1;
    private CardView cardBico_vaz2;
    private CardView cardBico_vaz3;
    private CardView cardTemperatura;
    private CardView cardUmidade;
    private CardView cardPhcal;
    private CardView cardVelven;
    private CardView cardPretra;
    private CardView cardAerter;
    private EditText editTextDiaFixPla;
    private EditText editTextDiaOrd;
    private EditText editTextIderes;
    private TextView tvTipequ;
    private TextView editVazao;
    private TextView editUmidade;
    private TextView editPhcal;
    private TextView editVelven;
    private TextView editTemperatura;
    private TextView editPretra;
    private TextView tvDiaageant;
    private TextView tvDiaagedep;
    private TextView tvValtot;
    private TextView tvValha;
    private EditText editTextObs;

    // Aviso tempo real API
    private LinearLayout lnRealTime;
    private TextView tvObservacaoApi;

    private TextView tvBico_vaz1;
    private TextView tvBico_vaz2;
    private TextView tvBico_vaz3;
    private TextView tvVelven;
    private TextView tvTemperatura;
    private TextView tvUmidade;

    private LinearLayout lnAplAgro1;
    private LinearLayout lnAplAgro2;

    private RadioGroup radioTipaplagr;
    private RadioButton radioButtonTerrestre;
    private RadioButton radioButtonAerea;

    private LinearLayout lnBicos;
    private TextView tvDatpre;
    private TextView tvHoras_trabalhadas;
    private TextView tvArea_total;
    private TextView tvArea_executada;
    private TextView tvArea_pendente;
    // Listas
    private List<Tipati> listaTipatis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler each time this screen is created, so uncaught
        // errors on any thread go to ExceptionHandler bound to this instance.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_ordserdet);

        Logcat.i("renviTo", "OrdserdetActivity - onCreate");

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Spinner positions follow this insertion order: 0 is "Pendente", 1 is "Finalizado".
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
        // The API dialog is built on the first tap and reused afterwards; the isShowing check
        // keeps repeated taps from showing it twice. It cannot be cancelled by the user, so it
        // stays up until code hides it.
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
        btnProximo.setOnClickListener(v -> salvar());
        btnVoltar = findViewById(R.id.btnVoltar);
        // Undoes the step forward: shows the top form again and hides the tabs and this button.
        btnVoltar.setOnClickListener(v -> {
            lnCima.setVisibility(View.VISIBLE);
            lnTabs.setVisibility(View.GONE);
            btnProximo.setVisibility(View.VISIBLE);
            btnVoltar.setVisibility(View.GONE);
        });

        btnImprimir = findViewById(R.id.btnImprimir);
        btnImprimir.setOnClickListener(v -> {
            if (ordser != null) {
                gerarRelatorio();
            }
        });

        btnFinalizar = findViewById(R.id.btnFinalizar);
        btnFinalizar.setOnClickListener(v -> {
            // Opens finalization only once an order with a status is loaded; no extras are passed,
            // so the next screen gets nothing through the intent.
            if (ordser != null && ordser.getStatus() != null) {
                Intent ordserdetFinalizarActivity = new Intent(getApplicationContext(), OrdserdetFinalizarActivity.class);
                startActivity(ordserdetFinalizarActivity);
            }
        });

        // The editor is created once and also used by the toolbar navigation listener below.
        final SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();

        // The "dinamico" flag controls both whether "Próximo" is shown and whether a stored area
        // is read; otherwise area stays 0.0.
        if (preferences.getBoolean("dinamico", false)) {
            btnProximo.setVisibility(View.VISIBLE);
            // Area is stored as text. The literal "null" becomes "0", so "null" gives 0.0 and
            // "12.5" gives 12.5. Any other text must parse with Double.parseDouble, because
            // nothing here catches the parse.
            area = Double.parseDouble(preferences.getString("area", "0.0").replace("null", "0"));
        } else {
            btnProximo.setVisibility(View.GONE);
        }

        // May be null when no order id was stored.
        id = preferences.getString("id_ordser", null);
        String codigo = preferences.getString("codigo", "");

        // Written on every creation, including the recreation caused by rotating the device.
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
        // Switching between aerial and ground application saves the flow values again.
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
        btnNovoTipati.setOnClickListener(v -> {
            Intent tipatiActivity = new Intent(OrdserdetActivity.this, TipatiActivity.class);
            startActivity(tipatiActivity);
        });

        btnIderes = findViewById(R.id.btnIderes);
        btnIderes.setOnClickListener(v -> {
            Intent idereslistActivity = new Intent(OrdserdetActivity.this, IdereslistActivity.class);
            // appGeral is assigned later in onCreate, but this click can only run after onCreate
            // returns, so it is set by then.
            idereslistActivity.putExtra("id_filial", appGeral.getId_filial());
            idereslistActivity.putExtra("exibirTodos", false);
            idereslistActivity.putExtra("origem", "cadastro");
            idereslistActivity.setFlags(0);
            // Request code 5 identifies the result from this list; onActivityResult must use the
            // same value.
            startActivityForResult(idereslistActivity, 5);
        });

        // Equipe
        btnNovoEquipe = findViewById(R.id.btnNovoEquipe);
        btnNovoEquipe.setOnClickListener(v -> {
            Intent equipeActivity = new Intent(OrdserdetActivity.this, EquipeActivity.class);
            startActivity(equipeActivity);
        });

        cardViewEquipe = findViewById(R.id.cardViewEquipe);
        lnEquipe = findViewById(R.id.lnEquipe);
        lnEquipe2 = findViewById(R.id.lnEquipe2);

        tvEquipe = findViewById(R.id.tvEquipe);
        tvEquipe2 = findViewById(R.id.tvEquipe2);

        // editCodigo being enabled marks the screen as editable; team selection is blocked
        // otherwise. The card and both rows open the same list with request code 4.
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

        // Hides the loading dialog before leaving and stores "FragmentOrdsers" under
        // "tela_inicial" before going back.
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

        // The window pans to keep the focused field above the keyboard instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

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
        // The date can change only in edit mode, and only while the order has no executions and no
        // schedules. The execution check runs first, so its message wins when both apply.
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
                        // Sends the date currently shown, in dd/MM/yyyy, so the picker opens on
                        // it.
                        args.putString("dataSetar", tvDatpre.getText().toString());
                        datePickerFragment.setArguments(args);
                        datePickerFragment.show(getSupportFragmentManager(), "Date dialog");
                    }
                }
            } catch (Exception e) {
            }
        });

        // Defaults to the current date; tvDatpre shows it as dd/MM/yyyy, and dataLong holds the
        // same instant in epoch milliseconds.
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

        // Android also fires this listener for the spinner's first selection and for selections
        // made in code, not only for user taps.
        spTipati.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long arg3) {
                try {
                    // position indexes listaTipatis directly, so the spinner's items must be in
                    // the same order as that list. While the spinner is disabled, the order's
                    // flags are left unchanged.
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
                    // Runs on every selection, even when the spinner is disabled or the list is
                    // empty.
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
        // Tabs are built from whatever adapter the pager gets later, and they follow it when it
        // changes.
        tabLayout.setupWithViewPager(viewPager);

        // Inicializando Azure
        inicializaAzure();

        // Runs last, after all views and the ids in appGeral are set; the syncs cancelled above
        // are started again from here.
        iniciaSincronizacao();
        recuperaEquipe();
    }
}
