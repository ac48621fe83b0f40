/*
 * Shows a month calendar of service orders (Ordser) for the current filial and safra, read from
 * local ObjectBox storage, with filters and a choice of label for each entry. onCreateView starts
 * a strict chain of background loads: each recupera* method queries one box on the thread pool,
 * then starts the next load from the UI thread, ending in finalizaOrdser, which links orders to
 * the loaded lists and calls exibeListaResumo to draw them. Filter pickers rerun the chain from
 * recuperaOrdser; month buttons and label radios only redraw. The loaded lists are fields shared
 * by worker and UI threads.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipe_;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Funcionario;
import com.br.renvito.entidade.Funcionario_;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxequ;
import com.br.renvito.entidade.Ordserxequ_;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxexe_;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxpro_;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Ordserxsafxqua_;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipati_;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Tipequ_;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.FirebaseDatabase;
import com.sickmartian.calendarview.CalendarView;
import com.sickmartian.calendarview.MonthView;
import com.sickmartian.calendarview.WeekView;

import io.objectbox.Box;
import io.objectbox.query.PropertyQueryCondition;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A Fragment whose lifecycle drives the load chain. onCreate sets process-wide handlers,
 * onCreateView starts the loads, onResume keeps the MainActivity that fazAcesso notifies, and
 * onDestroy cancels the task handles it holds. The month in mYear/mMonth/mDay decides which orders
 * are drawn. The filter fields decide which orders get through both the database query and
 * verificaFiltros.
 */
public class FragmentOrdserAgenda extends Fragment {
    /**
     * One ObjectBox box per entity, all filled in by iniciaAzure. onCreateView calls iniciaAzure
     * before recuperaAcesso, so every queryBusca* method finds its box already set when the chain
     * reaches it.
     */
    private Box<Usuario> usuarioBox;
    private Box<Acesso> acessoBox;
    private Box<Ordser> ordserBox;
    private Box<Tipati> tipatiBox;
    private Box<Equipe> equipeBox;
    private Box<Produto> produtoBox;
    private Box<Equipamento> equipamentoBox;
    private Box<Tipequ> tipequBox;
    private Box<Funcionario> funcionarioBox;
    private Box<Ordserxsafxqua> ordserxsafxquaBox;
    private Box<Ordserxpro> ordserxproBox;
    private Box<Ordserxequ> ordserxequBox;
    private Box<Ordserxexe> ordserxexeBox;
    private Box<Cultura> culturaBox;
    private Box<Safxqua> safxquaBox;
    private Box<Quadra> quadraBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Variedade> variedadeBox;
    private Box<Filial> filialBox;
    /**
     * Set in onResume. fazAcesso forwards the access flags to it only when it is non-null, so an
     * access result handled before onResume has run changes only the static flags and preferences.
     */
    private MainActivity activity;
    private static final String tagClasse = "FragmentOrdserCalend";
    private boolean mPausou = false;
    private MyApp appGeral;
    /**
     * Access rows for the current user and filial. The worker thread of recuperaAcesso replaces
     * this list, and fazAcesso reads it on the UI thread.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();
    /**
     * lnProgresso is shown while loading or drawing. It is hidden when exibeListaResumo finishes
     * or when any load step fails. lnFiltros is toggled by the filter menu item.
     */
    private LinearLayout lnProgresso, lnFiltros, lnTalhao;
    FloatingActionButton fab;
    CalendarView mCalendarView;
    /* Campos para a lista */
    private String situacao, id_quadra, descricao_quadra, setor, id_tipati, descricao_tipati, ideres, aerter;
    /**
     * Picker positions read by queryBuscaOrdser and exibeListaResumo, where 0 means no
     * restriction. situacao_posicao: 1 finished, 2 not finished, 3 late, 4 short term, 5 beyond
     * short term. aerter_posicao: 1 Terrestre, 2 Aérea, 3 non-fixed date, 4 fixed date.
     */
    private int situacao_posicao, aerter_posicao;
    /**
     * Holds the label style for calendar entries. Every redraw reads the checked id, and the
     * choice is stored under exibir_agenda in SharedPreferences.
     */
    private RadioGroup radioExibir;
    private RadioButton radioButtonIderes, radioButtonTipo, radioButtonTalhao, radioButtonSetor, radioButtonEquipe;
    private TextView tvAerter, tvTalhao, tvMes, tvExibir, tvTipati, tvIderes, tvSetor;
    /**
     * The displayed date. mMonth is 1-based, so it is decremented before it goes back into a
     * Calendar, and it is compared with Date.getMonth() + 1 when orders are placed on days.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Loaded rows, one list per entity. Each is written by a background task and read on the UI
     * thread by later chain steps and finalizaOrdser. A list is null when its query failed; the
     * loops in finalizaOrdser use an empty list in place of a null link list.
     */
    private List<Ordser> listaOrdsers;
    private List<Ordserxsafxqua> listaOrdserxsafxquas;
    private List<Ordserxpro> listaOrdserxpros;
    private List<Tipati> listaTipatis;
    private List<Equipe> listaEquipes;
    private List<Ordserxequ> listaOrdserxequs;
    private List<Ordserxexe> listaOrdserxexes;
    private List<Produto> listaProdutos;
    private List<Equipamento> listaEquipamentos;
    private List<Tipequ> listaTipequs;
    private List<Funcionario> listaFuncionarios;
    private List<Cultura> listaCulturas;
    private List<Safxqua> listaSafxquas;
    private List<Quadra> listaQuadras;
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Variedade> listaVariedades;
    /**
     * Task handles kept so that cancelarTodosAsk can cancel running loads in onDestroy. The
     * UI-thread half of each load checks isCancelled before it starts the next load.
     */
    private AsyncTask<Void, Void, Void> taskUsuario;
    private AsyncTask<Void, Void, Void> taskAcesso;
    private AsyncTask<Void, Void, Void> taskOrdser;
    private AsyncTask<Void, Void, Void> taskOrdserxsafxqua;
    private AsyncTask<Void, Void, Void> taskOrdserxpro;
    private AsyncTask<Void, Void, Void> taskOrdserxequ;
    private AsyncTask<Void, Void, Void> taskOrdserxexe;
    private AsyncTask<Void, Void, Void> taskTipati;
    private AsyncTask<Void, Void, Void> taskEquipe;
    private AsyncTask<Void, Void, Void> taskProduto;
    private AsyncTask<Void, Void, Void> taskEquipamento;
    private AsyncTask<Void, Void, Void> taskTipequ;
    private AsyncTask<Void, Void, Void> taskSafxqua;
    private AsyncTask<Void, Void, Void> taskSafxquaxvar;
    private AsyncTask<Void, Void, Void> taskVariedade;
    private AsyncTask<Void, Void, Void> taskQuadra;
    private AsyncTask<Void, Void, Void> taskFilial;
    private boolean fragmentVisivel = false;

    public FragmentOrdserAgenda() {
        // Required empty public constructor
    }

    /**
     * Sets the selected date.
     *
     * @param calendar Source of information.
     */
    public void setStateByCalendar(Calendar calendar) {
        // Stores the year, the 1-based month and the day of the given calendar; a Calendar whose
        // MONTH field reads 0 gives mMonth 1. Nothing is redrawn here: callers update tvMes and
        // the calendar view from the new fields afterwards.
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;  // Calendar.Month is zero based
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Installs the handler for every thread of the process, not only this fragment, and does
        // so again each time the fragment is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Log.w("renviTo", tagClasse + " - onCreate");
        // Firebase accepts this setting only before the database instance is first used, so a
        // later creation of the fragment throws here. The catch only logs, and the setting from
        // the first call stays in force.
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        }catch (Exception e){
            Log.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }
    }

    /**
     * Inflates the agenda layout and restores the session ids. It then wires the month buttons,
     * the label radios and the six filter rows, sets the calendar to the held month, and starts
     * the load chain. The returned view shows no orders until the chain reaches exibeListaResumo.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ordser_agenda, container,false);

        // Without this call onCreateOptionsMenu is not invoked, and the filter toggle item would
        // not exist.
        setHasOptionsMenu(true);

        // Shows the app icon instead of the title whenever the activity has a support action bar.
        // onResume repeats the same two calls.
        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The application object holds the filial, safra, user and company ids that every query in
        // this class filters on.
        appGeral = (MyApp) getActivity().getApplicationContext();
        appGeral.cancelarTodasSincronizacoes();

        // The same preferences file holds the label choice, the short-term window and the access
        // flags that fazAcesso writes.
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // If any of the four ids is missing, all four and the user name are reloaded from
        // preferences, overwriting the ones still held in memory. A key that was never stored
        // comes back null.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null){
            Log.i("renviTo", tagClasse + " - appGeral is null");
            appGeral.setId_filial(pref.getString("id_filial", null));
            appGeral.setUsuario_nome(pref.getString("usuario_nome", null));
            appGeral.setId_safra(pref.getString("id_safra", null));
            appGeral.setId_empresa(pref.getString("id_empresa", null));
            appGeral.setId_usuario(pref.getString("id_usuario", null));
            // 20 is the fallback when no distance was ever stored.
            MyApp.distancia_pontos = pref.getInt("distancia_pontos", 20);
            MyApp.iconHistorico = R.drawable.ic_view_agenda_white_24dp;
        }

        // Re-read each time the view is created, keeping the current static value when the key is
        // absent. exibeListaResumo uses this value as the short-term window, in days, for filters
        // 4 and 5 and for the label colours.
        MyApp.dias_proximo = pref.getInt("dias_curto_prazo", MyApp.dias_proximo);

        /* Floating Action Button */
        fab = getActivity().findViewById(R.id.fab);
        // Both floating buttons belong to the activity layout, not to this fragment. They are
        // found through the activity and hidden while the agenda is shown.
        fab.hide();

        FloatingActionMenu fab2 = getActivity().findViewById(R.id.fab2);
        fab2.setVisibility(View.GONE);

        lnFiltros = view.findViewById(R.id.lnFiltros);
        // Progress and filter panels of this fragment's own layout; other methods toggle their
        // visibility.
        lnProgresso = view.findViewById(R.id.lnProgresso);

        tvMes = view.findViewById(R.id.tvMes);

        Button btnVoltar = view.findViewById(R.id.btnVoltar);
        // Moves back one month from the held date. Calendar.add clamps the day, so day 31 moving
        // into a 30-day month becomes day 30, and that clamped day is stored back in mDay. No data
        // is reloaded, because queryBuscaOrdser has no month condition.
        btnVoltar.setOnClickListener(view1 -> {
            Calendar calendar = Calendar.getInstance();
            calendar.set(mYear, mMonth - 1, mDay);
            calendar.add(Calendar.MONTH, -1);
            setStateByCalendar(calendar);
            tvMes.setText(MyApp.retornaMes(getActivity(), mMonth) + "/" + mYear);

            mCalendarView.removeAllContent();
            setDateByStateDependingOnView();
            // setCurrentDay always receives today, not the date navigated to.
            mCalendarView.setCurrentDay(Calendar.getInstance());

            exibeListaResumo();
        });

        Button btnAvancar = view.findViewById(R.id.btnAvancar);
        // Same as btnVoltar but one month forward. From the last month of a year, Calendar.add
        // rolls into the first month of the next year, and mYear follows through
        // setStateByCalendar.
        btnAvancar.setOnClickListener(view12 -> {
            Calendar calendar = Calendar.getInstance();
            calendar.set(mYear, mMonth - 1, mDay);
            calendar.add(Calendar.MONTH, 1);
            setStateByCalendar(calendar);
            tvMes.setText(MyApp.retornaMes(getActivity(), mMonth) + "/" + mYear);

            mCalendarView.removeAllContent();
            setDateByStateDependingOnView();
            mCalendarView.setCurrentDay(Calendar.getInstance());

            exibeListaResumo();
        });

        radioButtonIderes = view.findViewById(R.id.radioButtonIderes);
        radioButtonTipo = view.findViewById(R.id.radioButtonTipo);
        radioButtonEquipe = view.findViewById(R.id.radioButtonEquipe);
        radioButtonSetor = view.findViewById(R.id.radioButtonSetor);
        radioButtonTalhao = view.findViewById(R.id.radioButtonTalhao);
        radioExibir = view.findViewById(R.id.radioCadastro);
        // Saves the chosen label style and redraws. The listener is installed before the saved
        // choice is restored below, so the restore also fires it. On first creation listaOrdsers
        // is still null, so that redraw does nothing.
        radioExibir.setOnCheckedChangeListener((radioGroup, i) -> {
            SharedPreferences.Editor editor = pref.edit();
            // Maps the checked button to ideres, tipo, talhao, setor or equipe. Any other id is
            // stored as an empty string, and the restore code below matches that to no button.
            editor.putString("exibir_agenda", (radioExibir.getCheckedRadioButtonId() == R.id.radioButtonIderes ? "ideres" : (radioExibir.getCheckedRadioButtonId() == R.id.radioButtonTipo ? "tipo" : (radioExibir.getCheckedRadioButtonId() == R.id.radioButtonTalhao ? "talhao" : (radioExibir.getCheckedRadioButtonId() == R.id.radioButtonSetor ? "setor" : (radioExibir.getCheckedRadioButtonId() == R.id.radioButtonEquipe ? "equipe" : ""))))));
            editor.apply();

            exibeListaResumo();
        });

        // Restores the label style, defaulting to ideres when nothing was stored. A stored value
        // that matches none of the five leaves every button unchecked, and exibeListaResumo then
        // shows only the order code.
        if (pref.getString("exibir_agenda", "ideres").equals("ideres")){
            radioButtonIderes.setChecked(true);
        }else if (pref.getString("exibir_agenda", "ideres").equals("tipo")){
            radioButtonTipo.setChecked(true);
        }else if (pref.getString("exibir_agenda", "ideres").equals("equipe")){
            radioButtonEquipe.setChecked(true);
        }else if (pref.getString("exibir_agenda", "ideres").equals("setor")){
            radioButtonSetor.setChecked(true);
        }else if (pref.getString("exibir_agenda", "ideres").equals("talhao")){
            radioButtonTalhao.setChecked(true);
        }

        tvExibir = view.findViewById(R.id.tvExibir);
        LinearLayout lnSituacao = view.findViewById(R.id.lnSituacao);
        // Each filter row opens a picker with its own request code, handled in onActivityResult: 1
        // situation, 6 aerial/ground, 2 talhão, 4 setor, 3 tipati, 5 ideres.
        lnSituacao.setOnClickListener(v -> {
            Intent it = new Intent(getActivity(), SituacaoListActivity.class);
            it.setFlags(0);
            startActivityForResult(it, 1);
        });

        tvAerter = view.findViewById(R.id.tvAerter);
        LinearLayout lnAerter = view.findViewById(R.id.lnAerter);
        lnAerter.setOnClickListener(v -> {
            Intent it = new Intent(getActivity(), AereaTerresteListActivity.class);
            it.setFlags(0);
            startActivityForResult(it, 6);
        });

        lnTalhao = view.findViewById(R.id.lnTalhao);
        tvTalhao = view.findViewById(R.id.tvTalhao);
        // The talhão and setor pickers receive the company id and the exibirTodos flag. The tipati
        // and ideres pickers below receive the filial id instead.
        lnTalhao.setOnClickListener(v -> {
            Intent it = new Intent(getActivity(), QuadralistActivity.class);
            it.putExtra("id_empresa", appGeral.getId_empresa());
            it.putExtra("exibirTodos", true);
            it.setFlags(0);
            startActivityForResult(it, 2);
        });

        LinearLayout lnSetor = view.findViewById(R.id.lnSetor);
        tvSetor = view.findViewById(R.id.tvSetor);
        lnSetor.setOnClickListener(v -> {
            Intent it = new Intent(getActivity(), SetorlistActivity.class);
            it.putExtra("id_empresa", appGeral.getId_empresa());
            it.putExtra("exibirTodos", true);
            it.setFlags(0);
            startActivityForResult(it, 4);
        });

        LinearLayout lnTipati = view.findViewById(R.id.lnTipati);
        tvTipati = view.findViewById(R.id.tvTipati);
        lnTipati.setOnClickListener(v -> {
            Intent it = new Intent(getActivity(), TipatilistActivity.class);
            it.putExtra("id_filial", appGeral.getId_filial());
            it.putExtra("exibirTodos", true);
            it.setFlags(0);
            startActivityForResult(it, 3);
        });

        LinearLayout lnIderes = view.findViewById(R.id.lnIderes);
        tvIderes = view.findViewById(R.id.tvIderes);
        lnIderes.setOnClickListener(v -> {
            Intent it = new Intent(getActivity(), IdereslistActivity.class);
            it.putExtra("id_filial", appGeral.getId_filial());
            it.putExtra("exibirTodos", true);
            it.setFlags(0);
            startActivityForResult(it, 5);
        });

        // The month state is taken from today when there is no saved state or no month is held.
        if (savedInstanceState == null || mMonth == 0) {
            Calendar calendar = Calendar.getInstance();
            // MONTH is 0-based, so +1 gives the same 1-based month that the month buttons pass to
            // retornaMes.
            tvMes.setText(MyApp.retornaMes(getActivity(), calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR));
            setStateByCalendar(calendar);
        }

        // setDateByStateDependingOnView handles a MonthView or a WeekView, but exibeListaResumo
        // casts this view to MonthView. The layout must therefore supply a MonthView for orders to
        // be drawn.
        mCalendarView = view.findViewById(R.id.monthView);

        setDateByStateDependingOnView();
        mCalendarView.setFirstDayOfTheWeek(0);
        // Marks today at midnight from getCalendarForState, whatever month is shown.
        mCalendarView.setCurrentDay(getCalendarForState());
        mCalendarView.setDaySelectedListener(new CalendarView.DaySelectionListener() {
            @Override
            public void onLongClick(CalendarView view, CalendarView.DayMetadata metadata) {

            }

            // Opens the day detail screen with the tapped day from metadata and the held 1-based
            // month and year.
            @Override
            public void onTapEnded(CalendarView view, CalendarView.DayMetadata metadata) {
                Intent it = new Intent(getActivity(), DiaDetalheActivity.class);
                it.putExtra("dia", metadata.getDay());
                it.putExtra("mes", mMonth);
                it.putExtra("ano", mYear);
                startActivity(it);
            }
        });

        // The boxes must exist before the first query, so this runs before recuperaAcesso.
        iniciaAzure();

        // Progress stays visible until exibeListaResumo finishes drawing or a load step fails.
        lnProgresso.setVisibility(View.VISIBLE);

        // Starts the load chain. This method returns at once, and the calendar is filled later on
        // the UI thread.
        recuperaAcesso();

        return view;
    }

    /**
     * Looks up one box per entity from the shared ObjectBox store. No data is read here.
     */
    private void iniciaAzure() {
        usuarioBox = ObjectBox.get().boxFor(Usuario.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        tipatiBox = ObjectBox.get().boxFor(Tipati.class);
        equipeBox = ObjectBox.get().boxFor(Equipe.class);
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        tipequBox = ObjectBox.get().boxFor(Tipequ.class);
        funcionarioBox = ObjectBox.get().boxFor(Funcionario.class);
        ordserxsafxquaBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
        ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);
        ordserxequBox = ObjectBox.get().boxFor(Ordserxequ.class);
        ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        filialBox = ObjectBox.get().boxFor(Filial.class);
    }

    /**
     * Builds today's date at midnight from the system clock, with weeks starting on Sunday and a
     * first week of at least one day. The held mYear, mMonth and mDay are not read, so the result
     * stays today even after the user changes months.
     */
    private Calendar getCalendarForState() {
        // Get a localized calendar
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayFINAL = calendar.get(Calendar.DATE);

        // Today at midnight, with weeks starting on Sunday
        calendar = Calendar.getInstance();
        calendar.setMinimalDaysInFirstWeek(1);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayFINAL);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar;
    }

    /**
     * Pushes the held date into the calendar view. A MonthView gets the month and year; any other
     * view is cast to WeekView and gets the full day. mMonth is passed unchanged, 1-based.
     */
    private void setDateByStateDependingOnView() {
        if (mCalendarView instanceof MonthView) {
            ((MonthView) mCalendarView).setDate(mMonth, mYear);
        } else {
            ((WeekView) mCalendarView).setDate(new CalendarView.DayMetadata(mYear, mMonth, mDay));
        }
    }

    /**
     * Places sample layouts into calendar cells: cells 0 to 3 of a WeekView, or day 10 of the
     * shown month of a MonthView.
     */
    private void inputTestData() {
        Log.i("renviTo", tagClasse + " - inputTestData()");
        if (mCalendarView instanceof WeekView) {
            Log.i("renviTo", tagClasse + " - WeekView()");

            WeekView weekView = (WeekView) mCalendarView;
            weekView.addViewToCell(0, getLayoutInflater().inflate(R.layout.test_view1, null));
            weekView.addViewToCell(1, getLayoutInflater().inflate(R.layout.test_view1, null));
            weekView.addViewToCell(1, getLayoutInflater().inflate(R.layout.test_view2, null));
            weekView.addViewToCell(1, getLayoutInflater().inflate(R.layout.test_view2, null));
            weekView.addViewToCell(2, getLayoutInflater().inflate(R.layout.test_view2, null));
            weekView.addViewToCell(3, getLayoutInflater().inflate(R.layout.test_view2, null));

        } else {
            Log.i("renviTo", tagClasse + " - MonthView()");

            MonthView monthView = (MonthView) mCalendarView;
            monthView.addViewToDayInCurrentMonth(10, getLayoutInflater().inflate(R.layout.test_view1, null));
            for (int i = 0; i < monthView.getFirstCellOfMonth(); i++) {
            }

            for (int i = monthView.getLastCellOfMonth(); i < 42; ++i) {
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("renviTo", tagClasse + " - onStop()");
    }

    /**
     * Clears items left by other menus before inflating the agenda menu, so each agenda item
     * appears once.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_agenda, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.menu_filtro) {
            // The filter item toggles the filter panel. Every item is still passed on to the
            // superclass.
            lnFiltros.setVisibility(lnFiltros.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("renviTo", tagClasse + " - onResume()");
        // Keeps the hosting MainActivity for fazAcesso. The cast assumes this fragment is hosted
        // only by MainActivity.
        activity = (MainActivity) getActivity();

        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }
    @Override
    public void onPause() {
        mPausou = true;
        super.onPause();
        Log.i("renviTo", tagClasse + " - onPause()");
    }

    /**
     * Cancels the load tasks. A UI step that runs later sees isCancelled and does not start the
     * next load.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.i("renviTo", tagClasse + " - onDestroy()");
        cancelarTodosAsk();
    }

    /**
     * Records whether the fragment is visible; in this class only the log reacts to it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fragmentVisivel = isVisibleToUser;

        if (isVisibleToUser) {
            Log.d(tagClasse, "Fragment is visible.");
        }
    }

    /**
     * Define o que deve acontecer quando retorna uma activity visivel ao usuário
     *
     * @param requestCode Número do Comando
     * @param resultCode Código de resultado da activity
     * @param data Mensagem
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("renviTo", tagClasse + " - Mensagem Recebida: "+requestCode + " resultCode:" + resultCode);

        // Only RESULT_OK results are used; any other result keeps the previous filter. Each branch
        // stores the returned values and calls its seta* method, which updates the label and
        // reloads the orders with the new filter.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            situacao = data.getStringExtra("situacao");
            // A missing position extra becomes 0, which the query and verificaFiltros treat as no
            // restriction.
            situacao_posicao = data.getIntExtra("situacao_posicao", 0);
            setaSituacao();
        }else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            id_quadra = data.getStringExtra("id_quadra");
            descricao_quadra = data.getStringExtra("descricao_quadra");
            setaTalhao();
        }else if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            id_tipati = data.getStringExtra("id_tipati");
            descricao_tipati = data.getStringExtra("descricao_tipati");
            setaTipati();
        }else if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            setor = data.getStringExtra("setor");
            setaSetor();
        }else if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            ideres = data.getStringExtra("ideres");
            setaIderes();
        }else if (resultCode == Activity.RESULT_OK && requestCode == 6) {
            // The aerial/ground picker returns its choice under the same situacao keys as the
            // situation picker, so only the request code tells the two apart.
            aerter = data.getStringExtra("situacao");
            aerter_posicao = data.getIntExtra("situacao_posicao", 0);
            setaAerter();
        }
    }

    /**
     * Updates the aerial/ground label and reloads the orders with the new aerter_posicao. A null
     * choice becomes the 'all' text with position 0.
     */
    private void setaAerter() {
        if (aerter!=null){
            // FROM_HTML_MODE_COMPACT needs API 24, so older devices use the single-argument
            // fromHtml. Every HTML label in this class uses the same split.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                tvAerter.setText(Html.fromHtml(getString(R.string.sub_classificacao) + ":<b> "+aerter, Html.FROM_HTML_MODE_COMPACT ));
            }else{
                tvAerter.setText(Html.fromHtml(getString(R.string.sub_classificacao) + ":<b> "+aerter));
            }
        }else{
            // Resetting the position to 0 makes the filler condition in queryBuscaOrdser and the
            // first test in verificaFiltros let every order through.
            aerter = getString(R.string.todas);
            aerter_posicao = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                tvAerter.setText(Html.fromHtml(getString(R.string.sub_classificacao) + ":<b> "+getString(R.string.todas), Html.FROM_HTML_MODE_COMPACT ));
            }else{
                tvAerter.setText(Html.fromHtml(getString(R.string.sub_classificacao) + ":<b> "+getString(R.string.todas)));

            }
        }

        recuperaOrdser();
    }

    /**
     * Same pattern as setaAerter, for the situation filter: null becomes 'all' with position 0.
     * Otherwise the position stored by onActivityResult is kept, and the reload applies it both in
     * the query and in exibeListaResumo.
     */
    private void setaSituacao() {
        if (situacao!=null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                tvExibir.setText(Html.fromHtml(getString(R.string.situacao_dois_pontos)+"<b> "+situacao, Html.FROM_HTML_MODE_COMPACT ));
            }else{
                tvExibir.setText(Html.fromHtml(getString(R.string.situacao_dois_pontos)+"<b> "+situacao));
            }
        }else{
            situacao = getString(R.string.todas);
            situacao_posicao = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                tvExibir.setText(Html.fromHtml(getString(R.string.situacao_dois_pontos)+"<b> "+getString(R.string.todas), Html.FROM_HTML_MODE_COMPACT ));
            }else{
                tvExibir.setText(Html.fromHtml(getString(R.string.situacao_dois_pontos)+"<b> "+getString(R.string.todas)));
            }
        }

        recuperaOrdser();
    }

    private void setaTalhao() {
        if (descricao_quadra!=null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                tvTalhao.setText(Html.fromHtml("Talhão:<b> "+descricao_quadra, Html.FROM_HTML_MODE_COMPACT ));
            }else{
                tvTalhao.setText(Html.fromHtml("Talhão:<b> "+descricao_quadra));
            }
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                tvTalhao.setText(Html.fromHtml("Talhão:<b> Todos", Html.FROM_HTML_MODE_COMPACT ));
            }else{
                tvTalhao.setText(Html.fromHtml("Talhão:<b> Todos"));
            }
        }
        // The calendar is not cleared here before the reload. exibeListaResumo clears it when the
        // reload reaches it with a non-null order list.
        recuperaOrdser();
    }

    /**
     * Updates the setor label, clears the calendar at once and reloads. setor is not part of the
     * database query: verificaFiltros applies it afterwards, and only when no quadra filter is
     * set.
     */
    private void setaSetor() {
        if (setor!=null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                tvSetor.setText(Html.fromHtml("Setor:<b> "+setor, Html.FROM_HTML_MODE_COMPACT ));
            }else{
                tvSetor.setText(Html.fromHtml("Setor:<b> "+setor));
            }
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                tvSetor.setText(Html.fromHtml("Setor:<b> Todos", Html.FROM_HTML_MODE_COMPACT ));
            }else{
                tvSetor.setText(Html.fromHtml("Setor:<b> Todos"));
            }
        }
        // Clearing now removes stale entries from the screen while the reload runs on the worker
        // threads.
        mCalendarView.removeAllContent();
        setDateByStateDependingOnView();
        mCalendarView.setCurrentDay(Calendar.getInstance());

        recuperaOrdser();
    }

    /**
     * Updates the tipati label, clears the calendar and reloads. id_tipati also narrows the
     * database query in queryBuscaOrdser, and verificaFiltros checks it again.
     */
    private void setaTipati() {
        if (descricao_tipati!=null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                tvTipati.setText(Html.fromHtml("Tipo:<b> "+descricao_tipati, Html.FROM_HTML_MODE_COMPACT ));
            }else{
                tvTipati.setText(Html.fromHtml("Tipo:<b> "+descricao_tipati));
            }
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                tvTipati.setText(Html.fromHtml("Tipo:<b> Todos", Html.FROM_HTML_MODE_COMPACT ));
            }else{
                tvTipati.setText(Html.fromHtml("Tipo:<b> Todos"));
            }
        }
        mCalendarView.removeAllContent();
        setDateByStateDependingOnView();
        mCalendarView.setCurrentDay(Calendar.getInstance());
        recuperaOrdser();
    }

    /**
     * Updates the ideres label, clears the calendar and reloads. ideres narrows both the database
     * query and verificaFiltros.
     */
    private void setaIderes() {
        if (ideres!=null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                tvIderes.setText(Html.fromHtml("Ide. Res.:<b> "+ideres, Html.FROM_HTML_MODE_COMPACT ));
            }else{
                tvIderes.setText(Html.fromHtml("Ide. Res.:<b> "+ideres));
            }
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                tvIderes.setText(Html.fromHtml("Ide. Res.:<b> Todos", Html.FROM_HTML_MODE_COMPACT ));
            }else{
                tvIderes.setText(Html.fromHtml("Ide. Res.:<b> Todos"));
            }
        }
        mCalendarView.removeAllContent();
        setDateByStateDependingOnView();
        mCalendarView.setCurrentDay(Calendar.getInstance());

        recuperaOrdser();
    }

    /**
     * Cancels each stored task with interruption. A UI step already posted still runs, but it
     * checks isCancelled and starts no further load. A single try covers all the calls, so an
     * exception skips the cancels that follow it.
     */
    private void cancelarTodosAsk() {
        Log.i("renviTo", tagClasse + " - cancelarTodosAsk()");

        try {
            if (taskProduto!=null) {
                taskProduto.cancel(true);
            }
            if (taskTipequ!=null) {
                taskTipequ.cancel(true);
            }
            if (taskEquipamento!=null) {
                taskEquipamento.cancel(true);
            }
            if (taskQuadra!=null) {
                taskQuadra.cancel(true);
            }
            if (taskSafxqua!=null) {
                taskSafxqua.cancel(true);
            }
            if (taskSafxquaxvar!=null) {
                taskSafxquaxvar.cancel(true);
            }
            if (taskOrdser!=null) {
                taskOrdser.cancel(true);
            }
            if (taskOrdserxsafxqua!=null) {
                taskOrdserxsafxqua.cancel(true);
            }
            if (taskOrdserxpro!=null) {
                taskOrdserxpro.cancel(true);
            }
            if (taskOrdserxequ!=null) {
                taskOrdserxequ.cancel(true);
            }
            if (taskOrdserxexe!=null) {
                taskOrdserxexe.cancel(true);
            }
            if (taskTipati!=null) {
                taskTipati.cancel(true);
            }
            if (taskEquipe!=null) {
                taskEquipe.cancel(true);
            }
            if (taskVariedade!=null) {
                taskVariedade.cancel(true);
            }
            if (taskAcesso!=null) {
                taskAcesso.cancel(true);
            }
            if (taskUsuario!=null) {
                taskUsuario.cancel(true);
            }
        }catch (Exception e){
            Log.i("renviTo", tagClasse + " - cancelarTodosAsk() - Erro: "+e.getMessage());
        }
    }

    /**
     * On API 11 and up, executeOnExecutor with THREAD_POOL_EXECUTOR runs the task on the shared
     * pool instead of the default serial executor; older devices use execute. If starting throws,
     * for example because the task was already started, it is cancelled, the error is recorded,
     * and null is returned. Callers ignore the return value.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                return asyncTask.execute();
        } catch (Exception e) {
            // Cancelling marks the task, so any UI step it posted will not continue the chain.
            asyncTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
            return null;
        }
    }

    /**
     * Head of the load chain. Each recupera* method has the same shape: a query on a worker
     * thread, then a UI-thread step that logs the outcome and starts the next load unless
     * cancelled. Order: Acesso, Cultura, Funcionario, Produto, Equipe, Tipati, Tipequ,
     * Equipamento, Variedade, Quadra, Safxqua, Safxquaxvar, Ordser, Ordserxsafxqua, Ordserxpro,
     * Ordserxequ, Ordserxexe, then finalizaOrdser.
     */
    private void recuperaAcesso() {
        Log.w("renviTo", tagClasse + " - recuperaAcesso()");

        runAsyncTask(taskAcesso = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Runs on the worker thread. The field is replaced, not merged, and is null if
                    // the query failed.
                    mListAcesso = queryBuscaAcesso();

                    // getActivity() is null once the fragment is detached. The call then throws,
                    // the catch below logs it, and the chain ends; progress stays visible because
                    // the catch also needs the activity to hide it.
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()){
                            if(mListAcesso != null && mListAcesso.size() != 0){
                                Log.w("renviTo", tagClasse + " - Acesso encontrada");
                                // Access flags are applied only when rows exist. With none, the
                                // static flags and stored preferences keep their previous values.
                                fazAcesso();
                            }
                            else {
                                Log.w("renviTo", tagClasse + " - Acesso NÃO encontrada");
                            }

                            // The chain continues whether or not access rows were found.
                            recuperaCultura();
                        }
                    });
                }catch(Exception e){
                    // Any failure ends the chain here. Progress is hidden, and no later list,
                    // including the orders, is loaded.
                    Log.w("renviTo", tagClasse + " - Erro no recuperaAcesso()\n\n" + e.getMessage());
                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                    }
                }

                return null;
            }
        });
    }

    /**
     * Returns the current user's rows in the current filial that are not deleted. Returns null,
     * not an empty list, when the query throws.
     */
    private List<Acesso> queryBuscaAcesso() {
        Log.w("renviTo", tagClasse + " - queryBuscaAcesso()" + "  id_usuario: " + appGeral.getId_usuario());

        List<Acesso> lstAcessoQuery = null;

        try {
            lstAcessoQuery = acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial()).and(Acesso_.id_usuario.equal(appGeral.getId_usuario())).and(Acesso_.deleted.equal(false))).build().find();
        }catch(Exception ex){
            Log.w("renviTo", tagClasse + " - queryBuscaAcesso() ERRO: " + ex.getMessage());
        }

        return lstAcessoQuery;
    }

    /**
     * Sets the three static menu flags from the access rows, stores them and tells the activity. A
     * row with the first fixed control id sets exibir_planejamento from its edit right; a row with
     * the second sets exibir_levantamento from its view right. If several rows share an id, the
     * last in list order wins.
     */
    private void fazAcesso() {
        boolean buscar = false;

        if (mListAcesso != null && mListAcesso.size() > 0) {

            for (Acesso obj : mListAcesso) {

                // Rows without a control id are skipped and do not affect any flag.
                if (obj.getId_controleacesso() != null) {

                    //Menu Planejar
                    if (obj.getId_controleacesso().equals("7F2592F2-8334-4E74-A1F1-B9F447BF87FB")) {
                        MyApp.exibir_planejamento = obj.isEdicao();
                    }
                    //Menu Levantamento
                    if (obj.getId_controleacesso().equals("CA23073F-0922-4010-9D18-5D583DE58F87")) {
                        MyApp.exibir_levantamento = obj.isVisualizacao();
                        buscar = true;
                    }
                }

            }

            // Without a row for the second control id, exibir_levantamento defaults to true, and
            // exibir_ordser is always true. exibir_planejamento has no such default and keeps its
            // previous value when no row carries its id.
            if (!buscar) {
                //Menu Levantamento - padrão exibe pro usuario
                MyApp.exibir_levantamento = true;
            }

            //Menu Ordem de Serviço
            MyApp.exibir_ordser = true;

        } else {
            //Menu Planejar
            MyApp.exibir_planejamento = true;
            //Menu Levantamento
            MyApp.exibir_levantamento = true;
            //Menu Ordem de Serviço
            MyApp.exibir_ordser = true;
        }

        // Stored with apply, which returns before the write reaches disk, under the same keys as
        // the static fields.
        SharedPreferences pref = (this.getActivity().getSharedPreferences("com.br.renvito",Context.MODE_PRIVATE));
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("exibir_planejamento", MyApp.exibir_planejamento);
        editor.putBoolean("exibir_levantamento", MyApp.exibir_levantamento);
        editor.putBoolean("exibir_ordser", MyApp.exibir_ordser);
        editor.apply();

        // activity is set in onResume; before that, the activity is not told about the new flags.
        if (activity != null){
            activity.fazAcesso();
        }
    }

    /* INICO CULTURA */
    private void recuperaCultura() {
        // Loads the cultures of the current company. finalizaOrdser reads them later, when it
        // resolves the culture of each plot link's Safxqua.
        Log.w("renviTo", tagClasse + " - recuperaCultura()");

        runAsyncTask(taskAcesso = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaCulturas = queryBuscaCultura();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()){
                            if(listaCulturas != null && listaCulturas.size() != 0){
                                Log.w("renviTo", tagClasse + " - Cultura encontrada");
                            }
                            else {
                                Log.w("renviTo", tagClasse + " - Culturas NÃO encontradas");
                            }

                            // Continues with the employees. The cultures are only logged here, not
                            // checked.
                            recuperaFuncionario();
                        }
                    });
                }catch(Exception e){
                    Log.w("renviTo", tagClasse + " - Erro no recuperaCultura()\n\n" + e.getMessage());
                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                    }
                }

                return null;
            }
        });
    }

    /**
     * Scoped by company and not deleted. Returns null on failure, and finalizaOrdser then passes
     * that null to Cultura.recuperaList.
     */
    private List<Cultura> queryBuscaCultura() {
        Log.w("renviTo", tagClasse + " - queryBuscaCultura() ");

        List<Cultura> lstCulturaQuery = null;
        try {
            lstCulturaQuery = culturaBox.query(Cultura_.id_empresa.equal(appGeral.getId_empresa()).and(Cultura_.deleted.equal(false))).build().find();
        }catch(Exception ex){
            Log.w("renviTo", tagClasse + " - queryBuscaCultura() ERRO: " + ex.getMessage());
        }

        return lstCulturaQuery;
    }
    /* FIM */

    /* INICIO FUNCIONÁRIO */
    private void recuperaFuncionario() {
        // Loads the employees of the current company. finalizaOrdser matches them to execution
        // rows by id_funcionario.
        Log.w("renviTo", tagClasse + " - recuperaFuncionario()");

        runAsyncTask(taskAcesso = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaFuncionarios = queryBuscaFuncionario();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()){
                            if(listaFuncionarios != null && listaFuncionarios.size() != 0){
                                Log.w("renviTo", tagClasse + " - Funcionario encontrada");
                            }
                            else {
                                Log.w("renviTo", tagClasse + " - Funcionarios NÃO encontradas");
                            }

                            recuperaProduto();
                        }
                    });
                }catch(Exception e){
                    Log.w("renviTo", tagClasse + " - Erro no recuperaFuncionario()\n\n" + e.getMessage());
                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                    }
                }

                return null;
            }
        });
    }

    private List<Funcionario> queryBuscaFuncionario() {
        Log.w("renviTo", tagClasse + " - queryBuscaFuncionario() ");

        List<Funcionario> lstFuncionarioQuery = null;
        try {
            lstFuncionarioQuery = funcionarioBox.query(Funcionario_.id_empresa.equal(appGeral.getId_empresa()).and(Funcionario_.deleted.equal(false))).build().find();
        }catch(Exception ex){
            Log.w("renviTo", tagClasse + " - queryBuscaFuncionario() ERRO: " + ex.getMessage());
        }

        return lstFuncionarioQuery;
    }
    /* FIM */

    /* INÍCIO PRODUTO */
    private void recuperaProduto() {
        // Loads the products of the current company, which finalizaOrdser attaches to each order's
        // product links.
        Log.w("renviTo", tagClasse + " - recuperaProduto()");

        runAsyncTask(taskProduto = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaProdutos = queryBuscaProduto();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()){
                            if(listaProdutos != null && listaProdutos.size() != 0){
                                Log.w("renviTo", tagClasse + " - Produto encontrada");
                            }
                            else {
                                Log.w("renviTo", tagClasse + " - Produtos NÃO encontradas");
                            }

                            recuperaEquipe();
                        }
                    });
                }catch(Exception e){
                    Log.w("renviTo", tagClasse + " - Erro no recuperaProduto()\n\n" + e.getMessage());
                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                    }
                }

                return null;
            }
        });
    }

    private List<Produto> queryBuscaProduto() {
        Log.w("renviTo", tagClasse + " - queryBuscaProduto() ");

        List<Produto> lstProdutoQuery = null;
        try {
            lstProdutoQuery = produtoBox.query(Produto_.id_empresa.equal(appGeral.getId_empresa()).and(Produto_.deleted.equal(false))).build().find();
        }catch(Exception ex){
            Log.w("renviTo", tagClasse + " - queryBuscaProduto() ERRO: " + ex.getMessage());
        }

        return lstProdutoQuery;
    }
    /* FIM */

    /* INÍCIO EQUIPE */
    private void recuperaEquipe() {
        // Loads the teams of the current filial, not the company. They resolve each order's
        // id_equipe for the equipe label style.
        Log.w("renviTo", tagClasse + " - recuperaEquipe()");

        runAsyncTask(taskEquipe = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaEquipes = queryBuscaEquipe();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()){
                            if(listaEquipes != null && listaEquipes.size() != 0){
                                Log.w("renviTo", tagClasse + " - Equipe encontrada");
                            }
                            else {
                                Log.w("renviTo", tagClasse + " - Equipes NÃO encontradas");
                            }

                            recuperaTipati();
                        }
                    });
                }catch(Exception e){
                    Log.w("renviTo", tagClasse + " - Erro no recuperaEquipe()\n\n" + e.getMessage());
                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                    }
                }

                return null;
            }
        });
    }

    private List<Equipe> queryBuscaEquipe() {
        Log.w("renviTo", tagClasse + " - queryBuscaEquipe() ");

        List<Equipe> lstEquipeQuery = null;
        try {
            lstEquipeQuery = equipeBox.query(Equipe_.id_filial.equal(appGeral.getId_filial()).and(Equipe_.deleted.equal(false))).build().find();
        }catch(Exception ex){
            Log.w("renviTo", tagClasse + " - queryBuscaEquipe() ERRO: " + ex.getMessage());
        }

        return lstEquipeQuery;
    }
    /* FIM */

    /* INÍCIO TIPATI */
    private void recuperaTipati() {
        // Loads the activity types of the current filial. When none exist, recuperaTipatiPadrao
        // replaces this step; either way the chain continues with recuperaTipequ.
        Log.w("renviTo", tagClasse + " - recuperaTipati()");

        runAsyncTask(taskTipati = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The id is read on the worker thread from the application object when the
                    // task runs.
                    listaTipatis = queryBuscaTipati(appGeral.getId_filial());

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()){
                            // A non-empty result goes straight to the next step. An empty list, or
                            // null after a failed query, tries the fallback list first.
                            if(listaTipatis != null && listaTipatis.size() != 0){
                                Log.w("renviTo", tagClasse + " - Tipati encontrada");
                                recuperaTipequ();
                            }
                            else {
                                Log.w("renviTo", tagClasse + " - Tipatis NÃO encontradas");
                                recuperaTipatiPadrao();
                            }
                        }
                    });
                }catch(Exception e){
                    Log.w("renviTo", tagClasse + " - Erro no recuperaTipati()\n\n" + e.getMessage());
                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                    }
                }

                return null;
            }
        });
    }

    /**
     * Fallback that loads the types stored under the fixed filial id "1". It continues the chain
     * even if that list is empty too.
     */
    private void recuperaTipatiPadrao() {
        Log.w("renviTo", tagClasse + " - recuperaTipatiPadrao()");

        runAsyncTask(taskTipati = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaTipatis = queryBuscaTipati("1");

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()){
                            if(listaTipatis != null && listaTipatis.size() != 0){
                                Log.w("renviTo", tagClasse + " - Tipati encontrada");
                            }
                            else {
                                Log.w("renviTo", tagClasse + " - Tipatis NÃO encontradas");
                            }

                            recuperaTipequ();
                        }
                    });
                }catch(Exception e){
                    Log.w("renviTo", tagClasse + " - Erro no recuperaTipati()\n\n" + e.getMessage());
                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                    }
                }

                return null;
            }
        });
    }

    /**
     * Types of the given filial that are not deleted. The parameter lets the fallback pass a fixed
     * id instead of the current filial.
     */
    private List<Tipati> queryBuscaTipati(String id_filial) {
        Log.w("renviTo", tagClasse + " - queryBuscaTipati() - id_filial: " + id_filial);

        List<Tipati> lstTipatiQuery = null;
        try {
            lstTipatiQuery = tipatiBox.query(Tipati_.id_filial.equal(id_filial).and(Tipati_.deleted.equal(false))).build().find();
        }catch(Exception ex){
            Log.w("renviTo", tagClasse + " - queryBuscaTipati() ERRO: " + ex.getMessage());
        }

        return lstTipatiQuery;
    }
    /* FIM */

    /* INÍCIO TIPEQU */
    private void recuperaTipequ() {
        // Loads the equipment types of the current company before the equipment itself.
        Log.w("renviTo", tagClasse + " - recuperaTipequ()");

        runAsyncTask(taskTipequ = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaTipequs = queryBuscaTipequ();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()){
                            if(listaTipequs != null && listaTipequs.size() != 0){
                                Log.w("renviTo", tagClasse + " - Tipequ encontrada");
                            }
                            else {
                                Log.w("renviTo", tagClasse + " - Tipequs NÃO encontradas");
                            }

                            recuperaEquipamento();
                        }
                    });
                }catch(Exception e){
                    Log.w("renviTo", tagClasse + " - Erro no recuperaTipequ()\n\n" + e.getMessage());
                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                    }
                }

                return null;
            }
        });
    }

    private List<Tipequ> queryBuscaTipequ() {
        Log.w("renviTo", tagClasse + " - queryBuscaTipequ() - id_empresa: " + appGeral.getId_empresa());

        List<Tipequ> lstTipequQuery = null;
        try {
            lstTipequQuery = tipequBox.query(Tipequ_.id_empresa.equal(appGeral.getId_empresa()).and(Tipequ_.deleted.equal(false))).build().find();
        }catch(Exception ex){
            Log.w("renviTo", tagClasse + " - queryBuscaTipequ() ERRO: " + ex.getMessage());
        }

        return lstTipequQuery;
    }
    /* FIM */

    /* INÍCIO EQUIPAMENTO */
    private void recuperaEquipamento() {
        // Loads the equipment of the current filial. finalizaOrdser resolves both equipamento and
        // implemento ids against this one list.
        Log.w("renviTo", tagClasse + " - recuperaEquipamento()");

        runAsyncTask(taskEquipamento = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaEquipamentos = queryBuscaEquipamento();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()){
                            if(listaEquipamentos != null && listaEquipamentos.size() != 0){
                                Log.w("renviTo", tagClasse + " - Equipamento encontrada");
                            }
                            else {
                                Log.w("renviTo", tagClasse + " - Equipamentos NÃO encontradas");
                            }

                            recuperaVariedade();
                        }
                    });
                }catch(Exception e){
                    Log.w("renviTo", tagClasse + " - Erro no recuperaEquipamento()\n\n" + e.getMessage());
                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                    }
                }

                return null;
            }
        });
    }

    private List<Equipamento> queryBuscaEquipamento() {
        Log.w("renviTo", tagClasse + " - queryBuscaEquipamento() ");

        List<Equipamento> lstEquipamentoQuery = null;
        try {
            lstEquipamentoQuery = equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial()).and(Equipamento_.deleted.equal(false))).build().find();
        }catch(Exception ex){
            Log.w("renviTo", tagClasse + " - queryBuscaEquipamento() ERRO: " + ex.getMessage());
        }

        return lstEquipamentoQuery;
    }
    /* FIM */

    /* INÍCIO VARIEDADE */
    private void recuperaVariedade() {
        // Loads the varieties of the current company. They are used for plot links and execution
        // rows that carry a Safxquaxvar id, and by setaAdapter for split Safxqua rows.
        Log.w("renviTo", tagClasse + " - recuperaVariedade()");

        runAsyncTask(taskVariedade = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaVariedades = queryBuscaVariedade();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()){
                            if(listaVariedades != null && listaVariedades.size() != 0){
                                Log.w("renviTo", tagClasse + " - Variedade encontrada");
                            }
                            else {
                                Log.w("renviTo", tagClasse + " - Variedades NÃO encontradas");
                            }

                            recuperaQuadra();
                        }
                    });
                }catch(Exception e){
                    Log.w("renviTo", tagClasse + " - Erro no recuperaVariedade()\n\n" + e.getMessage());
                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                    }
                }

                return null;
            }
        });
    }

    private List<Variedade> queryBuscaVariedade() {
        Log.w("renviTo", tagClasse + " - queryBuscaVariedade() ");

        List<Variedade> lstVariedadeQuery = null;
        try {
            lstVariedadeQuery = variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa()).and(Variedade_.deleted.equal(false))).build().find();
        }catch(Exception ex){
            Log.w("renviTo", tagClasse + " - queryBuscaVariedade() ERRO: " + ex.getMessage());
        }

        return lstVariedadeQuery;
    }
    /* FIM */

    /* INÍCIO QUADRA */
    private void recuperaQuadra() {
        // Loads the quadras of the current filial. They give each plot link its description and
        // setor, which the talhão and setor label styles and the setor filter depend on.
        Log.w("renviTo", tagClasse + " - recuperaQuadra()");

        runAsyncTask(taskQuadra = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaQuadras = queryBuscaQuadra();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()){
                            if(listaQuadras != null && listaQuadras.size() != 0){
                                Log.w("renviTo", tagClasse + " - Quadra encontrada");
                            }
                            else {
                                Log.w("renviTo", tagClasse + " - Quadras NÃO encontradas");
                            }

                            recuperaSafxqua();
                        }
                    });
                }catch(Exception e){
                    Log.w("renviTo", tagClasse + " - Erro no recuperaQuadra()\n\n" + e.getMessage());
                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                    }
                }

                return null;
            }
        });
    }

    private List<Quadra> queryBuscaQuadra() {
        Log.w("renviTo", tagClasse + " - queryBuscaQuadra() ");

        List<Quadra> lstQuadraQuery = null;
        try {
            lstQuadraQuery = quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial()).and(Quadra_.deleted.equal(false))).build().find();
        }catch(Exception ex){
            Log.w("renviTo", tagClasse + " - queryBuscaQuadra() ERRO: " + ex.getMessage());
        }

        return lstQuadraQuery;
    }
    /* FIM */

    /* INÍCIO SAFXQUA */
    private void recuperaSafxqua() {
        // Loads the Safxqua rows of the current safra. setaAdapter does its work only when this
        // list is non-null.
        Log.w("renviTo", tagClasse + " - recuperaSafxqua()");

        runAsyncTask(taskSafxqua = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquas = queryBuscaSafxqua();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()){
                            if(listaSafxquas != null && listaSafxquas.size() != 0){
                                Log.w("renviTo", tagClasse + " - Safxqua encontrada");
                            }
                            else {
                                Log.w("renviTo", tagClasse + " - Safxquas NÃO encontradas");
                            }

                            recuperaSafxquaxvar();
                        }
                    });
                }catch(Exception e){
                    Log.w("renviTo", tagClasse + " - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                    }
                }

                return null;
            }
        });
    }

    private List<Safxqua> queryBuscaSafxqua() {
        Log.w("renviTo", tagClasse + " - queryBuscaSafxqua() ");

        List<Safxqua> lstSafxquaQuery = null;
        try {
            lstSafxquaQuery = safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra()).and(Safxqua_.deleted.equal(false))).build().find();
        }catch(Exception ex){
            Log.w("renviTo", tagClasse + " - queryBuscaSafxqua() ERRO: " + ex.getMessage());
        }

        return lstSafxquaQuery;
    }
    /* FIM */

    /* INÍCIO SAFXQUAXVAR */
    private void recuperaSafxquaxvar() {
        // Loads the Safxquaxvar rows of the current safra, then hands over to the order loads.
        Log.w("renviTo", tagClasse + " - recuperaSafxquaxvar()");

        runAsyncTask(taskSafxquaxvar = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()){
                            if(listaSafxquaxvars != null && listaSafxquaxvars.size() != 0){
                                Log.w("renviTo", tagClasse + " - Safxquaxvar encontrada");
                            }
                            else {
                                Log.w("renviTo", tagClasse + " - Safxquaxvars NÃO encontradas");
                            }

                            // The reference data is complete here. recuperaOrdser is also the
                            // entry point for every filter change, which reloads only the
                            // order-side lists.
                            recuperaOrdser();
                        }
                    });
                }catch(Exception e){
                    Log.w("renviTo", tagClasse + " - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                    }
                }

                return null;
            }
        });
    }

    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Log.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ");

        List<Safxquaxvar> lstSafxquaxvarQuery = null;
        try {
            lstSafxquaxvarQuery = safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra()).and(Safxquaxvar_.deleted.equal(false))).build().find();
        }catch(Exception ex){
            Log.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ERRO: " + ex.getMessage());
        }

        return lstSafxquaxvarQuery;
    }
    /* FIM */

    /* INÍCIO ORDSER */
    private void recuperaOrdser() {
        // Reloads the orders with the current filters. It is called at the end of the reference
        // chain and by each seta* method, so a filter change reruns Ordser, its four link lists
        // and finalizaOrdser while the reference lists stay as loaded.
        Log.w("renviTo", tagClasse + " - recuperaOrdser()");

        runAsyncTask(taskOrdser = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdsers = queryBuscaOrdser();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()){
                            if(listaOrdsers != null && !listaOrdsers.isEmpty()){
                                Log.w("renviTo", tagClasse + " - Ordser encontrada");
                            }
                            else {
                                Log.w("renviTo", tagClasse + " - Ordsers NÃO encontradas");
                            }

                            recuperaOrdserxsafxqua();
                        }
                    });
                }catch(Exception e){
                    Log.w("renviTo", tagClasse + " - Erro no recuperaOrdser()\n\n" + e.getMessage());
                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                    }
                }

                return null;
            }
        });
    }

    /**
     * Builds one query from a fixed scope plus optional filters. The scope is: current safra and
     * filial, not deleted, and not the id formed from the prefix emDigitacao plus the filial,
     * safra and user ids. The optional filters are tipati, ideres, situation and aerial/ground. A
     * filter not chosen is replaced by a filler condition on id in the and-chain. Talhão and setor
     * are applied later by verificaFiltros.
     */
    private List<Ordser> queryBuscaOrdser() {
        Log.w("renviTo", tagClasse + " - queryBuscaOrdser() ");

        List<Ordser> lstOrdserQuery = null;
        try {

            PropertyQueryCondition<Ordser> cond = Ordser_.id.notEqual("");
            // An empty situation or position 0 keeps the filler. Positions 4 and 5 also keep it
            // here and are applied only in exibeListaResumo.
            if (situacao!=null && !situacao.isEmpty() && situacao_posicao != 0){
                Log.w("renviTo", tagClasse + " - queryBuscaOrdser() situacao!=null "+situacao_posicao);
                if (situacao_posicao == 1) {//Finalizadas
                    cond = Ordser_.status.equal("Finalizado");

                }else if (situacao_posicao == 2) {//Não finalizados
                    // This matches status Pendente exactly, while case 2 in exibeListaResumo keeps
                    // anything not Finalizado. With this position, only Pendente orders reach that
                    // case.
                    cond = Ordser_.status.equal("Pendente");

                }else if (situacao_posicao == 3) {//Atrasados
                    // Late means a forecast date before the moment of the query. Status is not
                    // checked here; case 3 of exibeListaResumo drops finished orders.
                    cond = Ordser_.datpre.less(new Date());
                }
            }

            PropertyQueryCondition<Ordser> cond2 = Ordser_.id.notEqual("");
            // Positions 1 and 2 pick the application kind (Terrestre, Aérea); positions 3 and 4
            // pick the date kind (anything but Data fixa, Data fixa). verificaFiltros repeats the
            // same test in memory with defaults for missing values.
            if (aerter != null && !aerter.isEmpty() && aerter_posicao != 0) {
                Log.w("renviTo", tagClasse + " - queryBuscaOrdser() aerter!=null " + aerter_posicao);
                if (aerter_posicao == 1) {//Terrestre
                    cond2 = Ordser_.tipaplagr.equal("Terrestre");

                } else if (aerter_posicao == 2) {//Aérea
                    cond2 = Ordser_.tipaplagr.equal("Aérea");

                } else if (aerter_posicao == 3) {//Data flutuante
                    // Position 3 keeps every date kind except the exact text Data fixa.
                    cond2 = Ordser_.tipdatapre.notEqual("Data fixa");

                } else if (aerter_posicao == 4) {//Data fixa
                    cond2 = Ordser_.tipdatapre.equal("Data fixa");
                }
            }

            // Each ternary puts the filler condition in place of its filter when the value is null
            // or empty, so an empty id_tipati or ideres restricts nothing.
            lstOrdserQuery = ordserBox.query(Ordser_.id_safra.equal(appGeral.getId_safra()).and(Ordser_.id_filial.equal(appGeral.getId_filial())).and(Ordser_.deleted.equal(false)).and(Ordser_.id.notEqual("emDigitacao" + appGeral.getId_filial() + appGeral.getId_safra() + appGeral.getId_usuario())).and(id_tipati!=null && !id_tipati.isEmpty() ? Ordser_.id_tipati.equal(id_tipati) : Ordser_.id.notEqual("")).and(ideres!=null && !ideres.isEmpty() ? Ordser_.ideres.equal(ideres) : Ordser_.id.notEqual("")).and(cond).and(cond2)).build().find();

        }catch(Exception ex){
            Log.w("renviTo", tagClasse + " - queryBuscaOrdser() ERRO: " + ex.getMessage());
        }

        // Null on failure. finalizaOrdser then skips the order loop, and exibeListaResumo leaves
        // the calendar and the progress view untouched.
        return lstOrdserQuery;
    }
    /* FIM */

    /* INICIO ORDSERXSAFXQUA */
    private void recuperaOrdserxsafxqua() {
        // Loads every plot link of the current filial for all orders at once. finalizaOrdser later
        // picks each order's links by id_ordser.
        Log.w("renviTo", tagClasse + " - recuperaOrdserxsafxqua()");

        runAsyncTask(taskOrdserxsafxqua = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxsafxquas = queryBuscaOrdserxsafxqua();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()){
                            if(listaOrdserxsafxquas != null && listaOrdserxsafxquas.size() != 0){
                                Log.w("renviTo", tagClasse + " - Ordserxsafxqua encontrada");
                            }
                            else {
                                Log.w("renviTo", tagClasse + " - Ordserxsafxquas NÃO encontradas");
                            }

                            recuperaOrdserxpro();
                        }
                    });
                }catch(Exception e){
                    Log.w("renviTo", tagClasse + " - Erro no recuperaOrdserxsafxqua()\n\n" + e.getMessage());
                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                    }
                }

                return null;
            }
        });
    }

    private List<Ordserxsafxqua> queryBuscaOrdserxsafxqua() {
        Log.w("renviTo", tagClasse + " - queryBuscaOrdserxsafxqua() ");

        List<Ordserxsafxqua> lstOrdserxsafxquaQuery = null;
        try {
            // Not scoped by safra or by order; the per-order split happens in finalizaOrdser.
            lstOrdserxsafxquaQuery = ordserxsafxquaBox.query(Ordserxsafxqua_.id_filial.equal(appGeral.getId_filial()).and(Ordserxsafxqua_.deleted.equal(false))).build().find();
        }catch(Exception ex){
            Log.w("renviTo", tagClasse + " - queryBuscaOrdserxsafxqua() ERRO: " + ex.getMessage());
        }

        return lstOrdserxsafxquaQuery;
    }
    /* FIM */

    /* INÍCIO ORDSERXPRO */
    private void recuperaOrdserxpro() {
        // Loads the product links of the current filial; finalizaOrdser filters them per order.
        Log.w("renviTo", tagClasse + " - recuperaOrdserxpro()");

        runAsyncTask(taskOrdserxpro = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxpros = queryBuscaOrdserxpro();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()){
                            if(listaOrdserxpros != null && listaOrdserxpros.size() != 0){
                                Log.w("renviTo", tagClasse + " - Ordserxpro encontrada");
                            }
                            else {
                                Log.w("renviTo", tagClasse + " - Ordserxpros NÃO encontradas");
                            }

                            recuperaOrdserxequ();
                        }
                    });
                }catch(Exception e){
                    Log.w("renviTo", tagClasse + " - Erro no recuperaOrdserxpro()\n\n" + e.getMessage());
                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                    }
                }

                return null;
            }
        });
    }

    private List<Ordserxpro> queryBuscaOrdserxpro() {
        Log.w("renviTo", tagClasse + " - queryBuscaOrdserxpro() ");

        List<Ordserxpro> lstOrdserxproQuery = null;
        try {
            lstOrdserxproQuery = ordserxproBox.query(Ordserxpro_.id_filial.equal(appGeral.getId_filial()).and(Ordserxpro_.deleted.equal(false))).build().find();
        }catch(Exception ex){
            Log.w("renviTo", tagClasse + " - queryBuscaOrdserxpro() ERRO: " + ex.getMessage());
        }

        return lstOrdserxproQuery;
    }
    /* FIM */

    /* INÍCIO ORDSERXEQU */
    private void recuperaOrdserxequ() {
        // Loads the equipment links of the current filial; finalizaOrdser filters them per order.
        Log.w("renviTo", tagClasse + " - recuperaOrdserxequ()");

        runAsyncTask(taskOrdserxequ = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxequs = queryBuscaOrdserxequ();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()){
                            if(listaOrdserxequs != null && listaOrdserxequs.size() != 0){
                                Log.w("renviTo", tagClasse + " - Ordserxequ encontrada");
                            }
                            else {
                                Log.w("renviTo", tagClasse + " - Ordserxequs NÃO encontradas");
                            }

                            recuperaOrdserxexe();
                        }
                    });
                }catch(Exception e){
                    Log.w("renviTo", tagClasse + " - Erro no recuperaOrdserxequ()\n\n" + e.getMessage());
                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                    }
                }

                return null;
            }
        });
    }

    private List<Ordserxequ> queryBuscaOrdserxequ() {
        Log.w("renviTo", tagClasse + " - queryBuscaOrdserxequ() ");

        List<Ordserxequ> lstOrdserxequQuery = null;
        try {
            lstOrdserxequQuery = ordserxequBox.query(Ordserxequ_.id_filial.equal(appGeral.getId_filial()).and(Ordserxequ_.deleted.equal(false))).build().find();
        }catch(Exception ex){
            Log.w("renviTo", tagClasse + " - queryBuscaOrdserxequ() ERRO: " + ex.getMessage());
        }

        return lstOrdserxequQuery;
    }
    /* FIM */

    /* INÍCIO ORDSERXEXE */
    private void recuperaOrdserxexe() {
        // Loads the execution rows of the current filial. This is the last load before
        // finalizaOrdser.
        Log.w("renviTo", tagClasse + " - recuperaOrdserxexe()");

        runAsyncTask(taskOrdserxexe = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxexes = queryBuscaOrdserxexe();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()){
                            if(listaOrdserxexes != null && listaOrdserxexes.size() != 0){
                                Log.w("renviTo", tagClasse + " - Ordserxexe encontrada");
                            }
                            else {
                                Log.w("renviTo", tagClasse + " - Ordserxexes NÃO encontradas");
                            }

                            // This step runs on the UI thread, so finalizaOrdser and the drawing
                            // it triggers can update views directly.
                            finalizaOrdser();
                        }
                    });
                }catch(Exception e){
                    Log.w("renviTo", tagClasse + " - Erro no recuperaOrdserxexe()\n\n" + e.getMessage());
                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                    }
                }

                return null;
            }
        });
    }

    private List<Ordserxexe> queryBuscaOrdserxexe() {
        Log.w("renviTo", tagClasse + " - queryBuscaOrdserxexe() ");

        List<Ordserxexe> lstOrdserxexeQuery = null;
        try {
            lstOrdserxexeQuery = ordserxexeBox.query(Ordserxexe_.id_filial.equal(appGeral.getId_filial()).and(Ordserxexe_.deleted.equal(false))).build().find();
        }catch(Exception ex){
            Log.w("renviTo", tagClasse + " - queryBuscaOrdserxexe() ERRO: " + ex.getMessage());
        }

        return lstOrdserxexeQuery;
    }
    /* FIM */

    private void finalizaOrdser() {
        Log.w("renviTo", tagClasse + " - finalizaOrdser()");

        // Orders are sorted by their own Comparable order. exibeListaResumo keeps this order when
        // it adds entries to each day.
        if (listaOrdsers != null) {
            Collections.sort(listaOrdsers);
        }

        // Resolves each order's references (equipe, tipati, and the link rows with their quadra,
        // safxqua, variedade, equipamento, produto and funcionario) by id from the lists loaded
        // earlier. Each link list is scanned once per order. After a first run, listaTipatis
        // starts with the null that setaAdapter put there, which the tipati lookup skips.
        List<Tipati> tipatis = listaTipatis != null && listaTipatis.size() > 0 && listaTipatis.get(0) == null ? listaTipatis.subList(1, listaTipatis.size()) : listaTipatis;
        // A null order list is replaced by an empty one, so the loop is skipped and setaAdapter
        // and exibeListaResumo still run.
        for (Ordser obj : (listaOrdsers == null ? new ArrayList<Ordser>() : listaOrdsers)) {
            // Equipe and tipati are looked up by id through MyApp helpers. tipatis leaves out the
            // leading null that setaAdapter inserts.
            obj.setEquipe(MyApp.AchaEquipe(listaEquipes, obj.getId_equipe()));
            obj.setTipati(MyApp.AchaTipati(tipatis, obj.getId_tipati()));

            Double aretot = 0.0;
            List<Ordserxsafxqua> listSafxquaDaOS = new ArrayList<>();
            Quadra quadra;
            Safxqua safxqua;

            //Popula a Quadra/Safxqua/Safxquaxvar
            for (Ordserxsafxqua ordserxsafxqua : (listaOrdserxsafxquas == null ? new ArrayList<Ordserxsafxqua>() : listaOrdserxsafxquas)) {
                // Matching compares id_ordser across the whole filial list, so the work grows with
                // orders times links. getId_ordser() must be non-null on every link row.
                if (ordserxsafxqua.getId_ordser().equals(obj.getId())) {
                    // Recupera a quadra da ordemxsetor
                    quadra = Quadra.recuperaList(listaQuadras, ordserxsafxqua.getId_quadra());
                    ordserxsafxqua.setQuadra(quadra);

                    // Recupera a safxqua
                    safxqua = Safxqua.recuperaList(listaSafxquas, ordserxsafxqua.getId_safxqua());
                    // The link row itself is changed, so the objects in listaOrdserxsafxquas keep
                    // these references across later runs. The culture lookup below needs the
                    // Safxqua to have been found.
                    ordserxsafxqua.setSafxqua(safxqua);

                    // Recupera a cultura
                    ordserxsafxqua.getSafxqua().setCultura(Cultura.recuperaList(listaCulturas, ordserxsafxqua.getSafxqua().getId_cultura()));

                    // Recupera a variedade e a Safxquaxvar
                    if (ordserxsafxqua.getId_safxquaxvar() != null) {
                        // Recupera a variedade da Safxquaxvar
                        ordserxsafxqua.setVariedade(Variedade.recuperaList(listaVariedades, ordserxsafxqua.getId_variedade()));

                        // Recupera a Safxquaxvar
                        ordserxsafxqua.setSafxquaxvar(Safxquaxvar.recuperaList(listaSafxquaxvars, ordserxsafxqua.getId_safxquaxvar()));
                    }

                    aretot += ordserxsafxqua.getArea();

                    listSafxquaDaOS.add(ordserxsafxqua);
                }
            }
            // Each order's plot links are sorted by their own Comparable order, which is the order
            // the talhão and setor labels list them in.
            Collections.sort(listSafxquaDaOS);
            obj.setListOrdserxsafxqua(listSafxquaDaOS);

            //Popula o Equipamento dentro do listOrdserxequ
            List<Ordserxequ> listOrdserxequAux = new ArrayList<>();
            Equipamento equipamento;
            // Each equipment link whose id_ordser matches gets its Equipamento, looked up by
            // id_equipamento.
            for (Ordserxequ i : (listaOrdserxequs == null ? new ArrayList<Ordserxequ>() : listaOrdserxequs)) {
                if (i.getId_ordser().equals(obj.getId())) {
                    equipamento = Equipamento.recuperaList(listaEquipamentos, i.getId_equipamento());
                    i.setEquipamento(equipamento);

                    listOrdserxequAux.add(i);
                }
            }
            obj.setListOrdserxequ(listOrdserxequAux);

            //Popula o listOrdserxpro
            List<Ordserxpro> listOrdserxproAux = new ArrayList<>();
            Produto produto;
            // Each product link whose id_ordser matches gets its Produto, looked up by id_produto.
            for (Ordserxpro i : (listaOrdserxpros == null ? new ArrayList<Ordserxpro>() : listaOrdserxpros)) {
                if (i.getId_ordser().equals(obj.getId())) {
                    produto = Produto.recuperaList(listaProdutos, i.getId_produto());
                    i.setProduto(produto);

                    listOrdserxproAux.add(i);
                }
            }
            obj.setListOrdserxpro(listOrdserxproAux);

            //Popula o listOrdserxexe
            List<Ordserxexe> listOrdserxexeAux = new ArrayList<>();
            Funcionario funcionario;
            Equipamento implemento;
            // Execution rows always get a quadra and a safxqua. Variety and Safxquaxvar,
            // equipment, implement and employee are set only when the matching id is present, so
            // an unset id leaves that reference as it was.
            for (Ordserxexe i : (listaOrdserxexes == null ? new ArrayList<Ordserxexe>() : listaOrdserxexes)) {
                if (i.getId_ordser().equals(obj.getId())) {
                    quadra = Quadra.recuperaList(listaQuadras, i.getId_quadra());
                    i.setQuadra(quadra);

                    safxqua = Safxqua.recuperaList(listaSafxquas, i.getId_safxqua());
                    i.setSafxqua(safxqua);

                    //Popula a Safxquaxvar
                    if (i.getId_safxquaxvar() != null) {
                        i.setVariedade(Variedade.recuperaList(listaVariedades, i.getId_variedade()));
                        i.setSafxquaxvar(Safxquaxvar.recuperaList(listaSafxquaxvars, i.getId_safxquaxvar()));
                    }

                    // The equipment and implement ids both resolve against listaEquipamentos.
                    if (i.getId_equipamento() != null) {
                        equipamento = Equipamento.recuperaList(listaEquipamentos, i.getId_equipamento());
                        i.setEquipamento(equipamento);
                    }

                    if (i.getId_implemento() != null) {
                        implemento = Equipamento.recuperaList(listaEquipamentos, i.getId_implemento());
                        i.setImplemento(implemento);
                    }

                    if (i.getId_funcionario() != null) {
                        funcionario = Funcionario.recuperaList(listaFuncionarios, i.getId_funcionario());
                        i.setFuncionario(funcionario);
                    }

                    listOrdserxexeAux.add(i);
                }
            }
            obj.setListOrdserxexe(listOrdserxexeAux);

            //Seta a qtde de dias de previsão começando a conta depois do dia atual
            if (obj.getDatpre() != null) {
                Date atual = new Date();
                Date previsao = new Date(obj.getDatpreLong());
                // Integer division truncates toward zero. Then one day is added away from zero,
                // and one more is added. Examples: 2.5 days ahead gives 2, then 3, then 4; 1.5
                // days past gives -1, then -2, then -1; 0.5 days past gives 0, then 1, then 2.
                long diferenca = (previsao.getTime() - atual.getTime()) / 86400000L;

                if (diferenca < 0) {
                    diferenca = diferenca - 1;
                }else{
                    diferenca = diferenca + 1;
                }

                // After the steps above, dias_previsao is never 0 or 1. A future or same-day
                // forecast gives at least 2, and a forecast a full day or more past gives at most
                // -1.
                obj.setDias_previsao(diferenca + 1);
            }

            // A finished order reports its whole stored area as executed, in both area fields.
            if ("Finalizado".equals(obj.getStatus())) {
                obj.setAreexe(obj.getAretot());
                obj.setArea_total_executada(obj.getAretot());
            }
        }

        // setaAdapter prepares the quadra list and the tipati list. exibeListaResumo then draws
        // the orders linked above.
        setaAdapter();
        exibeListaResumo();
    }

    /**
     * Runs only when the Safxqua rows loaded. It inserts a null at the head of listaTipatis,
     * builds a list of the quadras of the shown Safxqua rows starting with a null, sets last-visit
     * timestamps, and sorts that list.
     */
    private void setaAdapter() {
        Log.w("renviTo", tagClasse + " - setaAdapter()");

        if (listaSafxquas!=null) {
            // The get(0) != null guard inserts the null only once, even though every reload runs
            // this again. finalizaOrdser skips the null through its subList.
            if (listaTipatis!=null && listaTipatis.size()>0 && listaTipatis.get(0)!=null){
                List<Tipati> listtipati = new ArrayList<>();
                listtipati.add(null);
                listtipati.addAll(listaTipatis);

                listaTipatis = listtipati;
            }

            List list = new ArrayList();
            list.add(null);
            for (Safxqua safxqua : listaSafxquas) {
                // Inactive Safxqua rows are included only when MyApp.mosdes is set.
                if (MyApp.mosdes || !MyApp.mosdes && safxqua.isAtivo()) {
                    safxqua.setQuadra(MyApp.clone(Quadra.recuperaList(listaQuadras, safxqua.getId_quadra())));

                    // For rows split by variety, each matching Safxquaxvar produces a clone with
                    // that variety, its last-visit date and timestamp, or -1 when the date is
                    // missing. The Safxqua row itself keeps the values it already had.
                    if (safxqua.isSepvar()){
                        if (listaSafxquaxvars!=null && listaSafxquaxvars.size()>0){
                            for (Safxquaxvar aux: listaSafxquaxvars){
                                if (aux.getId_safxqua().equals(safxqua.getId())){
                                    Safxqua clone = MyApp.clone(safxqua);
                                    clone.setVariedade(Variedade.recuperaList(listaVariedades, aux.getId_variedade()));

                                    clone.setDatultvisfinDate(null);

                                    if (aux.getDatultvisfin() != null) {
                                        clone.setData_ultalt(aux.getDatultvisfin().getTime());
                                        clone.setDatultvisfinDate(aux.getDatultvisfin());
                                    } else {
                                        // -1 marks a row without a last-visit date, as it does for
                                        // unsplit rows below.
                                        clone.setData_ultalt(-1L);
                                    }

                                    clone.setSafxquaxvar(aux);
                                }
                            }
                        } //Sem else, pois não tendo Safxquaxvar, mantém como teve na inclusão da linha
                    } else if (safxqua.getDatultvisfin()!=null){
                        // An unsplit row takes its own last-visit time in milliseconds, or -1 when
                        // it has none.
                        safxqua.setData_ultalt(safxqua.getDatultvisfin().getTime());
                    }else{
                        safxqua.setData_ultalt(-1L);
                    }

                    // Quadra's sort mode is static. It is set to nome here, before the sort below
                    // compares the quadras.
                    Quadra.setTipoOrdenacao("nome");
                    list.add(safxqua.getQuadra());
                }
            }

            if (list.size()>0) {
                try {
                    // Sort failures are logged and ignored. The list starts with a null entry.
                    Collections.sort(list);
                } catch (Exception e) {
                    Log.i("renviTo", tagClasse + " - exceção ordem:" + e.getMessage());
                }
            }

            getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        }
    }

    /**
     * Redraws the shown month from listaOrdsers without reloading. It clears the calendar, filters
     * by situation position and verificaFiltros, and adds one label view per order on the day of
     * its date. It does nothing while listaOrdsers is null, which is the case until the first load
     * finishes.
     */
    private void exibeListaResumo() {
        Log.w("renviTo", tagClasse + " - exibeListaResumo()");

        if (listaOrdsers != null) {
            Log.i("renviTo", tagClasse + " - exibeListaResumo() - Qtde:" + listaOrdsers.size());

            // Hidden again at the end of this method, so progress shows only while the entries are
            // built.
            lnProgresso.setVisibility(View.VISIBLE);

            // Entries from the previous draw are removed first, so the same order is not drawn
            // twice on one day.
            mCalendarView.removeAllContent();
            setDateByStateDependingOnView();
            mCalendarView.setCurrentDay(Calendar.getInstance());

            // The cast needs a MonthView. addViewToDayInCurrentMonth places each view by day
            // number in the month set just above.
            MonthView monthView = ((MonthView) mCalendarView);

            List<Ordser> lista = new ArrayList<>();

            //Filtros
            Log.i("renviTo", tagClasse + " - exibeListaResumo() - situacao:"+ situacao);
            Log.i("renviTo", tagClasse + " - exibeListaResumo() - id_quadra:"+ (id_quadra==null?"nulo":id_quadra));
            Log.i("renviTo", tagClasse + " - exibeListaResumo() - setor:"+ (setor==null?"nulo":setor));
            Log.i("renviTo", tagClasse + " - exibeListaResumo() - id_tipati:"+ (id_tipati==null?"nulo":id_tipati));

            // Second pass of the situation filter, using dias_previsao from finalizaOrdser. Orders
            // that pass both it and verificaFiltros are cloned into lista.
            switch (situacao_posicao) {
                case 0: {//0-Todas
                    for (Ordser os : listaOrdsers) {
                        if (verificaFiltros(os)) {
                            lista.add(MyApp.clone(os));
                        }
                    }
                    break;
                }
                case 1: { //1-Finalizadas
                    for (Ordser os : listaOrdsers) {
                        // Finished means status is exactly Finalizado. A null status never counts
                        // as finished, here or in the cases below.
                        if (os.getStatus() != null && os.getStatus().equals("Finalizado")&&  verificaFiltros(os)) {
                            lista.add(MyApp.clone(os));
                        }
                    }
                    break;
                }
                case 2: { //2-Não finalizados
                    for (Ordser os : listaOrdsers) {
                        // Exibindo tudo que NÃO foi finalizado
                        if ((os.getStatus() == null || !os.getStatus().equals("Finalizado"))  && verificaFiltros(os) ) {
                            lista.add(MyApp.clone(os));
                        }
                    }
                    break;
                }
                // Overdue means dias_previsao is missing or negative and the order is not
                // finished. Because the formula never yields 0 or 1, a forecast half a day past
                // gives 2 and is not treated as overdue here.
                case 3: { //3-Atrasadas
                    for (Ordser os : listaOrdsers) {
                        // Exibindo tudo que está atrasado e sem finalizar
                        if ((!(os.getDias_previsao() != null && os.getDias_previsao() >= 0) && (os.getStatus() == null || !os.getStatus().equals("Finalizado")))  && verificaFiltros(os) ) {
                            lista.add(MyApp.clone(os));
                        }
                    }
                    break;
                }
                case 4: {//4-Próximo prazo
                    for (Ordser os : listaOrdsers) {
                        // Short term means no forecast, or 1 to MyApp.dias_proximo days, and not
                        // finished. An order without a forecast passes both this case and case 5.
                        if ((os.getDias_previsao() == null || os.getDias_previsao() > 0 && os.getDias_previsao() <= MyApp.dias_proximo) && (os.getStatus() == null || !os.getStatus().equals("Finalizado")) && verificaFiltros(os) ) {
                            lista.add(MyApp.clone(os));
                        }
                    }
                    break;
                }
                case 5: {//5-Após o curto prazo
                    for (Ordser os : listaOrdsers) {
                        // Beyond short term means no forecast, or more than MyApp.dias_proximo
                        // days, and not finished.
                        if ((os.getDias_previsao() == null || os.getDias_previsao() > 0 && os.getDias_previsao() > MyApp.dias_proximo) && (os.getStatus() == null || !os.getStatus().equals("Finalizado")) && verificaFiltros(os)) {
                            lista.add(MyApp.clone(os));
                        }
                    }
                    break;
                }
                // Any other position shows every order that passes verificaFiltros, as position 0
                // does.
                default: {
                    for (Ordser os : listaOrdsers) {
                        if (verificaFiltros(os)) {
                            lista.add(MyApp.clone(os));
                        }
                    }
                    break;
                }
            }

            // Finished orders are placed on their datfin and the rest on their datpre. An order
            // without that date, or whose date falls outside mMonth/mYear, is skipped.
            // Date.getMonth() is zero-based, hence the +1; Date.getYear() counts from 1900.
            for (Ordser os : lista) {
                if ("Finalizado".equals(os.getStatus())) {
                    if (os.getDatfin() == null || os.getDatfin().getMonth() + 1 != mMonth || os.getDatfin().getYear() + 1900 != mYear) {
                        continue;
                    }
                    View test_view1 = getLayoutInflater().inflate(R.layout.test_view1, null);
                    TextView title = (TextView) test_view1.findViewById(R.id.tvTitulo);
                    String texto = os.getCodigo();
                    // Ideres style: the code plus the ideres, or, when ideres is empty, a fallback
                    // through tipati. For example, code 15 with no ideres and tipati Poda gives
                    // '15 -  - Poda'; with no tipati either it gives '15 - '.
                    if (radioExibir.getCheckedRadioButtonId() == R.id.radioButtonIderes) {
                        texto += (os.getIderes() != null && !os.getIderes().isEmpty() ? " - " + os.getIderes() : " - " + (os.getTipati() != null && os.getTipati().getDescricao() != null ? " - " + os.getTipati().getDescricao() : ""));
                    } else if (radioExibir.getCheckedRadioButtonId() == R.id.radioButtonTipo) {
                        texto += (os.getTipati() != null && os.getTipati().getDescricao() != null ? " - " + os.getTipati().getDescricao() : "");
                    } else if (radioExibir.getCheckedRadioButtonId() == R.id.radioButtonTalhao) {
                        // Talhão style lists each linked quadra's description and writes a setor
                        // name only when it differs from the previous quadra's. With A and B in
                        // setor S1 and C in S2: 'A', then ', B', then ' S2 : C', giving 'A, B S2 :
                        // C'. The first quadra's setor is not written.
                        StringBuilder talhoes = new StringBuilder();
                        String setorNomeAnterior = "";
                        String setor = "";

                        if (os.getListOrdserxsafxqua() != null) {
                            for (Ordserxsafxqua ordSaf : os.getListOrdserxsafxqua()) {
                                if (ordSaf.getQuadra() != null) {
                                    if (talhoes.length() > 0) {
                                        if (ordSaf.getQuadra() != null && ordSaf.getQuadra().getDescricao() != null) {
                                            setor = "";
                                            if (setorNomeAnterior!=null && ordSaf.getQuadra().getSetor() != null && !ordSaf.getQuadra().getSetor().isEmpty()) {
                                                if (!setorNomeAnterior.equals((ordSaf.getQuadra().getSetor() != null && !ordSaf.getQuadra().getSetor().isEmpty() ? ordSaf.getQuadra().getSetor() + " " : ""))) {
                                                    if (ordSaf.getQuadra().getSetor() != null && !ordSaf.getQuadra().getSetor().isEmpty()) {
                                                        setor = ordSaf.getQuadra().getSetor() + " ";
                                                    }
                                                }
                                            }

                                            if (ordSaf.getQuadra().getSetor() != null && !ordSaf.getQuadra().getSetor().isEmpty()) {
                                                setorNomeAnterior = ordSaf.getQuadra().getSetor() + " ";
                                            } else {
                                                setorNomeAnterior = "";
                                            }

                                            talhoes.append(new StringBuilder((setor.isEmpty() ? ", " : " " + setor + ": ") + ordSaf.getQuadra().getDescricao()));
                                        }
                                    } else {
                                        if (ordSaf.getQuadra() != null && ordSaf.getQuadra().getDescricao() != null) {
                                            if (ordSaf.getQuadra().getSetor() != null && !ordSaf.getQuadra().getSetor().isEmpty()) {
                                                setorNomeAnterior = ordSaf.getQuadra().getSetor() + " ";
                                            } else {
                                                setorNomeAnterior = "";
                                            }

                                            talhoes.append(new StringBuilder(ordSaf.getQuadra().getDescricao()));
                                        }
                                    }
                                }
                            }
                        }
                        // The joined list follows the code after ' - '. With no linked quadras the
                        // label ends in ' - '.
                        texto += " - " + talhoes;
                    }else if (radioExibir.getCheckedRadioButtonId() == R.id.radioButtonSetor){
                        // Setor style uses the same walk, but the first quadra adds its setor name
                        // with a trailing space instead of its description. With the same A, B, C
                        // example the text becomes 'S1 , B S2 : C'. A first quadra without a setor
                        // adds nothing, so the next quadra is treated as the first.
                        StringBuilder talhoes = new StringBuilder();
                        String setorNomeAnterior = "";
                        String setor = "";

                        if (os.getListOrdserxsafxqua() != null) {
                            for (Ordserxsafxqua ordSaf : os.getListOrdserxsafxqua()) {
                                if (ordSaf.getQuadra() != null) {
                                    if (talhoes.length() > 0) {
                                        if (ordSaf.getQuadra() != null && ordSaf.getQuadra().getDescricao() != null) {
                                            setor = "";
                                            if (setorNomeAnterior!=null && ordSaf.getQuadra().getSetor() != null && !ordSaf.getQuadra().getSetor().isEmpty() && !setorNomeAnterior.equals((ordSaf.getQuadra().getSetor() != null && !ordSaf.getQuadra().getSetor().isEmpty() ? ordSaf.getQuadra().getSetor() + " " : ""))) {
                                                if (ordSaf.getQuadra().getSetor() != null && !ordSaf.getQuadra().getSetor().isEmpty()) {
                                                    setor = ordSaf.getQuadra().getSetor() + " ";
                                                }
                                            }
                                            if (ordSaf.getQuadra().getSetor() != null && !ordSaf.getQuadra().getSetor().isEmpty()) {
                                                setorNomeAnterior = ordSaf.getQuadra().getSetor() + " ";
                                            } else {
                                                setorNomeAnterior = "";
                                            }

                                            talhoes.append(new StringBuilder((setor.isEmpty() ? ", " : " " + setor + ": ") + ordSaf.getQuadra().getDescricao()));
                                        }
                                    } else {
                                        if (ordSaf.getQuadra() != null && ordSaf.getQuadra().getDescricao() != null) {
                                            if (ordSaf.getQuadra().getSetor() != null && !ordSaf.getQuadra().getSetor().isEmpty()) {
                                                setorNomeAnterior = ordSaf.getQuadra().getSetor() + " ";
                                            } else {
                                                setorNomeAnterior = "";
                                            }

                                            // Only the setor name goes in here; later quadras add
                                            // their descriptions through the branch above.
                                            talhoes.append(new StringBuilder(setorNomeAnterior));
                                        }
                                    }
                                }
                            }
                        }
                        texto += " - " + talhoes;
                    }else if(radioExibir.getCheckedRadioButtonId()==R.id.radioButtonEquipe) {
                        texto += (os.getEquipe() != null && os.getEquipe().getDescricao() != null ? " - " + os.getEquipe().getDescricao() : "");
                    }

                    // Every finished order uses one fixed colour pair, without the forecast-based
                    // colours applied to the other orders below.
                    String html = "<p><span style=\"background-color: #2E7D32; color: #ffffff;\">"+texto+"</span></p>";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        title.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT ));
                    }else{
                        title.setText(Html.fromHtml(html));
                    }

                    // The day of month of the finish date picks the cell. The month and year were
                    // already checked against the shown month.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(os.getDatfin());
                    monthView.addViewToDayInCurrentMonth(calendar.get(Calendar.DAY_OF_MONTH), test_view1);
                } else {
                    // An order that is not finished is placed on its datpre. It is skipped when
                    // datpre is missing or falls in another month or year.
                    if (os.getDatpre() == null || os.getDatpre().getMonth() + 1 != mMonth || os.getDatpre().getYear() + 1900 != mYear) {
                        continue;
                    }
                    View test_view1 = getLayoutInflater().inflate(R.layout.test_view1, null);
                    TextView title = (TextView) test_view1.findViewById(R.id.tvTitulo);
                    String texto = os.getCodigo();
                    if (radioExibir.getCheckedRadioButtonId() == R.id.radioButtonIderes) {
                        texto += (os.getIderes() != null && !os.getIderes().isEmpty() ? " - " + os.getIderes() : " - " + (os.getTipati() != null && os.getTipati().getDescricao() != null ? " - " + os.getTipati().getDescricao() : ""));
                    }else if (radioExibir.getCheckedRadioButtonId() == R.id.radioButtonTipo) {
                        texto += (os.getTipati() != null && os.getTipati().getDescricao()!=null ? " - " + os.getTipati().getDescricao() : "");
                    }else if(radioExibir.getCheckedRadioButtonId()==R.id.radioButtonTalhao) {
                        StringBuilder talhoes = new StringBuilder();
                        String setorNomeAnterior = "";
                        String setor = "";

                        if (os.getListOrdserxsafxqua()!=null) {
                            for (Ordserxsafxqua ordSaf : os.getListOrdserxsafxqua()) {
                                if (ordSaf.getQuadra() != null) {
                                    if (talhoes.length() > 0) {
                                        if (ordSaf.getQuadra()!=null && ordSaf.getQuadra().getDescricao()!=null) {
                                            setor = "";
                                            if (setorNomeAnterior!=null && ordSaf.getQuadra().getSetor() != null && !ordSaf.getQuadra().getSetor().isEmpty() && !setorNomeAnterior.equals((ordSaf.getQuadra().getSetor() != null && !ordSaf.getQuadra().getSetor().isEmpty() ? ordSaf.getQuadra().getSetor() + " " : ""))) {
                                                if (ordSaf.getQuadra().getSetor() != null && !ordSaf.getQuadra().getSetor().isEmpty()) {
                                                    setor = ordSaf.getQuadra().getSetor() + " ";
                                                }
                                            }
                                            if (ordSaf.getQuadra().getSetor() != null && !ordSaf.getQuadra().getSetor().isEmpty()) {
                                                setorNomeAnterior = ordSaf.getQuadra().getSetor() + " ";
                                            } else {
                                                setorNomeAnterior = "";
                                            }
                                            talhoes.append(new StringBuilder((setor.isEmpty() ? ", " : " " + setor + ": ") + ordSaf.getQuadra().getDescricao()));
                                        }
                                    } else {
                                        if (ordSaf.getQuadra()!=null && ordSaf.getQuadra().getDescricao()!=null) {
                                            if (ordSaf.getQuadra().getSetor() != null && !ordSaf.getQuadra().getSetor().isEmpty()) {
                                                setorNomeAnterior = ordSaf.getQuadra().getSetor() + " ";
                                            } else {
                                                setorNomeAnterior = "";
                                            }

                                            talhoes.append(new StringBuilder(ordSaf.getQuadra().getDescricao()));
                                        }
                                    }
                                }
                            }
                        }
                        texto += " - "+talhoes;
                    }else if(radioExibir.getCheckedRadioButtonId()==R.id.radioButtonSetor) {
                        StringBuilder talhoes = new StringBuilder();
                        String setorNomeAnterior = "";
                        String setor = "";

                        if (os.getListOrdserxsafxqua()!=null) {
                            for (Ordserxsafxqua ordSaf : os.getListOrdserxsafxqua()) {
                                if (ordSaf.getQuadra() != null) {
                                    if (talhoes.length() > 0) {
                                        if (ordSaf.getQuadra()!=null && ordSaf.getQuadra().getDescricao()!=null) {
                                            setor = "";
                                            if (setorNomeAnterior!=null && ordSaf.getQuadra().getSetor() != null && !ordSaf.getQuadra().getSetor().isEmpty() && !setorNomeAnterior.equals((ordSaf.getQuadra().getSetor() != null && !ordSaf.getQuadra().getSetor().isEmpty() ? ordSaf.getQuadra().getSetor() + " " : ""))) {
                                                if (ordSaf.getQuadra().getSetor() != null && !ordSaf.getQuadra().getSetor().isEmpty()) {
                                                    setor = ordSaf.getQuadra().getSetor() + " ";
                                                }
                                            }
                                            if (ordSaf.getQuadra().getSetor() != null && !ordSaf.getQuadra().getSetor().isEmpty()) {
                                                setorNomeAnterior = ordSaf.getQuadra().getSetor() + " ";
                                            } else {
                                                setorNomeAnterior = "";
                                            }
                                            talhoes.append(new StringBuilder((setor.isEmpty() ? ", " : " " + setor + ": ") + ordSaf.getQuadra().getDescricao()));
                                        }
                                    } else {
                                        if (ordSaf.getQuadra()!=null && ordSaf.getQuadra().getDescricao()!=null) {
                                            if (ordSaf.getQuadra().getSetor() != null && !ordSaf.getQuadra().getSetor().isEmpty()) {
                                                setorNomeAnterior = ordSaf.getQuadra().getSetor() + " ";
                                            } else {
                                                setorNomeAnterior = "";
                                            }
                                            talhoes.append(new StringBuilder(setorNomeAnterior));
                                        }
                                    }
                                }
                            }
                        }
                        texto += " - "+talhoes;
                    } else if(radioExibir.getCheckedRadioButtonId()==R.id.radioButtonEquipe) {
                        texto += (os.getEquipe() != null && os.getEquipe().getDescricao()!=null ? " - " + os.getEquipe().getDescricao() : "");
                    }

                    if (os.getDatpre() != null) {
                        Date atual = new Date();
                        Date previsao = new Date(os.getDatpreLong());
                        // Same formula as finalizaOrdser, run again on the clone so that the
                        // colour reflects the time of this redraw.
                        long diferenca = (previsao.getTime() - atual.getTime()) / 86400000L;

                        if (diferenca < 0) {
                            diferenca = diferenca - 1;
                        }else{
                            diferenca = diferenca + 1;
                        }

                        os.setDias_previsao(diferenca + 1);
                    }

                    String cor1, cor2;
                    // Overdue orders, with negative days, get the first colour pair. Orders due
                    // within MyApp.dias_proximo days get the second pair, and all remaining orders
                    // get the third.
                    if (os.getDias_previsao()!=null && os.getDias_previsao() < 0) {
                        cor1 = "#ff0500";
                        cor2 = "#ffffff";
                    } else if (os.getDias_previsao()!=null && os.getDias_previsao() > 0 && os.getDias_previsao() <= MyApp.dias_proximo){
                        cor1 = "#FFFF00";
                        cor2 = "#ffffff";
                    }else{
                        cor1 = "#ffffff";
                        cor2 = "#2E7D32";
                    }

                    String html = "<p><span style=\"background-color: "+cor1+"; color: "+cor2+";\">"+texto+"</span></p>";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        title.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT ));
                    }else{
                        title.setText(Html.fromHtml(html));
                    }

                    // Placed on the day of the forecast date within the shown month.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(os.getDatpre());
                    monthView.addViewToDayInCurrentMonth(calendar.get(Calendar.DAY_OF_MONTH), test_view1);
                }
            }

            // Progress is hidden only on this path; when listaOrdsers is null, the progress view
            // keeps its current state.
            lnProgresso.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the filters the database query cannot: quadra or setor through the order's plot
     * links. It then checks tipati, ideres and aerial/ground again. It returns true only if every
     * active filter passes.
     */
    private boolean verificaFiltros(Ordser os) {
        boolean passou;

        //Quadra
        if (id_quadra!=null && !id_quadra.isEmpty() && descricao_quadra!=null && !descricao_quadra.isEmpty()) {
            // A quadra filter needs both id and description non-empty, and it takes precedence
            // over setor: with both set, only the quadra is checked. An order with no plot links
            // fails the filter.
            passou = false;
            if (os.getListOrdserxsafxqua()!=null) {
                for (Ordserxsafxqua aux : os.getListOrdserxsafxqua()) {
                    if (aux.getId_quadra().equals(id_quadra)) {
                        passou = true;
                        break;
                    }
                }
            }
        } else if (setor!=null) {
            // Any non-null setor, even an empty one, filters. A link's quadra setor must equal it
            // exactly, and links without a quadra or setor never match.
            passou = false;
            if (os.getListOrdserxsafxqua()!=null) {
                for (Ordserxsafxqua aux : os.getListOrdserxsafxqua()) {
                    if (aux.getQuadra() != null && aux.getQuadra().getSetor() != null && aux.getQuadra().getSetor().equals(setor)) {
                        passou = true;
                        break;
                    }
                }
            }
        } else {
            passou = true;
        }

        //Tipati
        if (passou) {
            if (id_tipati!=null && !id_tipati.isEmpty() && descricao_tipati!=null && !descricao_tipati.isEmpty()) {
                // equals is called on the order's id_tipati, so that value must be non-null
                // whenever a tipati filter is active.
                passou = os.getId_tipati().equals(id_tipati);
            } else {
                passou = true;
            }

            //Iderés
            if (passou) {
                // A set ideres filter rejects orders with no ideres or a different one.
                if (ideres!=null && (os.getIderes() == null || !os.getIderes().equals(ideres))) {
                    passou = false;
                } else {
                    passou = true;
                }
            }
        }

        //Aérea Terrestre
        if (passou) {
            // Missing values take defaults: a null application kind counts as Terrestre, and a
            // null date kind counts as Data fixa. For example, position 1 keeps an order whose
            // tipaplagr is null, and position 3 rejects an order whose tipdatapre is null.
            if (aerter_posicao != 0 && !((aerter_posicao == 2 && (os.getTipaplagr() == null ? "Terrestre" : os.getTipaplagr()).equals("Aérea")) || (aerter_posicao == 1 && (os.getTipaplagr() == null ? "Terrestre" : os.getTipaplagr()).equals("Terrestre")) || (aerter_posicao == 3 && !(os.getTipdatapre() == null ? "Data fixa" : os.getTipdatapre()).equals("Data fixa")) || (aerter_posicao == 4 && (os.getTipdatapre() == null ? "Data fixa" : os.getTipdatapre()).equals("Data fixa")))) {
                passou = false;
            } else {
                passou = true;
            }
        }

        return passou;
    }
}
