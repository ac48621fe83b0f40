/*
 * Shows the branch's fuel-supply records (Abastecimento) from the local ObjectBox store in a
 * RecyclerView, narrowed by a date range, a location and an equipment chosen by the user.
 * onCreateView wires the filter controls and starts a chain of background loads: products,
 * equipment, users, locations, pumps and finally the records. Each step queries on a pool thread
 * and starts the next from the UI thread, so the lookup lists are filled before setaAdapter joins
 * them to the records. Picker screens answer through onActivityResult with request codes 1
 * (period), 2 (location) and 3 (equipment), and each result restarts the whole chain, while the
 * date pickers rerun only the last step. The text of the date fields is the shared state: the
 * query reads its bounds back from tvDataInicial and tvDataFinal, and the text of tvPeriodo
 * decides whether any date bound applies.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.AbastecimentoAdapter;
import com.br.renvito.entidade.Abastecimento;
import com.br.renvito.entidade.Abastecimento_;
import com.br.renvito.entidade.Bomba;
import com.br.renvito.entidade.Bomba_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.util.DatePickerFragment;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.FirebaseDatabase;

import io.objectbox.Box;

import java.text.ParseException;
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
 * The lifecycle drives the reloads: onCreateView loads once, onPause sets mPausou, and onResume
 * reloads only after a pause.
 */
public class FragmentAbastecimento extends Fragment {

    private static final String tagClasse = "FragmentAbastecimento";
    private RecyclerView recyclerView;
    /**
     * Rebuilt on every setaAdapter call; item clicks read the record id from its lista.
     */
    private AbastecimentoAdapter adapter;

    /**
     * Raw result of queryBuscaAbastecimento, which setaAdapter fills in place with equipment,
     * location and user objects.
     */
    private List<Abastecimento> listaAbastecimento;
    /**
     * The list handed to the adapter: listaAbastecimento after the equipment and location filters.
     * When no filter applies it is the same list object, so sorting it also reorders
     * listaAbastecimento.
     */
    private List<Abastecimento> listaAbastecimentoTodos;

    /**
     * Application object that supplies the company and branch ids used by every query, and the
     * parser for the date text shown in the fields.
     */
    private MyApp appGeral;

    private Box<Equipamento> equipamentoBox;
    private Box<Locest> locestBox;
    private Box<Abastecimento> abastecimentoBox;
    private Box<Produto> produtoBox;
    private Box<Filialusuario> filialusuarioBox;
    private Box<Bomba> bombaBox;

    /**
     * Period name returned by PeriodoListActivity; setaPeriodo maps it onto the two date fields
     * and stores it in preferences, replacing null with "Hoje".
     */
    private String periodo = "";
    private TextView tvPeriodo;

    /**
     * Location id returned by LocestlistActivity; the value "externo" selects the records whose
     * id_locest is null rather than a Locest entry.
     */
    private String id_locest;
    private String id_equipamento;
    /**
     * Location resolved from listaLocests; null means no location filter unless id_locest is
     * "externo".
     */
    private Locest locest;
    /**
     * Equipment resolved from listaEquipamentos; null means no equipment filter. Inside
     * setaAdapter's loop a local variable of the same name shadows it.
     */
    private Equipamento equipamento;
    /**
     * Set only in onCreateView, so the named periods stay anchored to the day the view was built.
     */
    private String dataString;

    private TextView tvEquipamento;
    private TextView tvlocest;
    private LinearLayout lnEquipamento;

    private TextView tvDataInicial;
    private TextView tvDataFinal;

    /**
     * Starts empty rather than null; recuperaUsuario replaces it with the query result, which is
     * null after a query error.
     */
    private List<Filialusuario> listaUsuarios = new ArrayList<>();
    private List<Locest> listaLocests;
    private List<Equipamento> listaEquipamentos;
    private List<Bomba> listaBombas;
    private List<Produto> listaProdutos;
    /**
     * Set in onPause and cleared in onResume once the reload chain restarts, so the first resume
     * after creation does not load a second time.
     */
    private boolean mPausou = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for uncaught exceptions each time this
        // fragment is created, so a crash on any thread goes to ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w("renviTo", "FragmentAbastecimento - onCreate");

        try {

            // Firebase accepts enabling disk persistence only before the database instance is
            // first used and throws on later calls, so after the first time this only logs and
            // goes on.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAbastecimento - ERRRO NO SET OFF FIREBASE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_abastecimento, container, false);
        setHasOptionsMenu(true);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Shared preferences file used across the app; this screen records itself under
        // tela_inicial.
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("tela_inicial", "FragmentAbastecimento");
        editor.apply();

        // Must be set before any filter click or load step, since all queries read the company and
        // branch ids from it.
        appGeral = (MyApp) getActivity().getApplicationContext();

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        tvPeriodo = (TextView) view.findViewById(R.id.tvPeriodo);
        LinearLayout lnPeriodo = (LinearLayout) view.findViewById(R.id.lnPeriodo);
        // Request code 1: PeriodoListActivity returns a period name, handled in onActivityResult.
        lnPeriodo.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), PeriodoListActivity.class);
            intent.setFlags(0);
            startActivityForResult(intent, 1);
        });

        // Both floating buttons belong to the host activity's layout, not to this fragment's view;
        // the plain fab is shown here and the menu fab2 hidden.
        FloatingActionButton fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        fab.show();
        // Stores a null id_abastecimento before opening AbastecimentoActivity; the list's item
        // click opens the same activity with the tapped record's id instead.
        fab.setOnClickListener(v -> {
            Logcat.i("renviTo", "FragmentAbastecimento - fab.setOnClickListener");
            editor.putString("id_abastecimento", null);
            editor.apply();
            startActivity(new Intent(getActivity().getApplicationContext(), AbastecimentoActivity.class));
        });

        FloatingActionMenu fab2 = (FloatingActionMenu) getActivity().findViewById(R.id.fab2);
        fab2.setVisibility(View.GONE);

        tvlocest = (TextView)  view.findViewById(R.id.tvlocest);
        // Request code 2: sends the company id and the combustivel, exibirTodos and origem extras;
        // the result carries id_locest, which onActivityResult also accepts as "externo".
        tvlocest.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), LocestlistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("combustivel", true);
            intent.putExtra("exibirTodos", true);
            intent.putExtra("origem", "abastecimento");
            intent.setFlags(0);
            startActivityForResult(intent, 2);
        });

        tvDataInicial =  view.findViewById(R.id.tvDataInicial);
        // Opens DatePickerFragment seeded with the date to show and an OK label; the chosen date
        // arrives in onDateInicial. Calendar months are zero-based, which is what the date picker
        // expects.
        tvDataInicial.setOnClickListener(v -> {
            FragmentManager fm = getFragmentManager();

            try
            {

                Logcat.w("renviTo", "FragmentAbastecimento - lnDataPlantio");
                DatePickerFragment dpFragment = new DatePickerFragment();
                Calendar cal = Calendar.getInstance();
                // A field holding its placeholder (after "Todos") opens the picker on today.
                // Otherwise it opens on the date already shown.
                if (!tvDataInicial.getText().toString().equals("Data inicial"))
                    cal.setTime(appGeral.dataStringToDateYY(tvDataInicial.getText().toString()));
                Bundle args = new Bundle();
                args.putInt("year", cal.get(Calendar.YEAR));
                args.putInt("month", cal.get(Calendar.MONTH));
                args.putInt("day", cal.get(Calendar.DAY_OF_MONTH));
                args.putString("lblOk", "OK, data inicial");
                dpFragment.setCallBack(onDateInicial);
                dpFragment.setArguments(args);
                dpFragment.show(fm, "Date dialog");

            } catch (Exception e) {
                // caso ocorra outro erro
                Logcat.w("renviTo", "FragmentAbastecimento - lnDataPlantio erro:" + e.getMessage());
            }

        });

        tvDataFinal = view.findViewById(R.id.tvDataFinal);
        // Mirror of the initial-date picker: a field still holding "Data final" opens on today,
        // and the result goes to onDateFinal.
        tvDataFinal.setOnClickListener(v -> {
            FragmentManager fm = getFragmentManager();

            try
            {

                Logcat.w("renviTo", "FragmentAbastecimento - lnDataPlantio");
                DatePickerFragment dpFragment = new DatePickerFragment();
                Calendar cal = Calendar.getInstance();
                if (!tvDataFinal.getText().toString().equals("Data final"))
                    cal.setTime(appGeral.dataStringToDateYY(tvDataFinal.getText().toString()));
                Bundle args = new Bundle();
                args.putInt("year", cal.get(Calendar.YEAR));
                args.putInt("month", cal.get(Calendar.MONTH));
                args.putInt("day", cal.get(Calendar.DAY_OF_MONTH));
                args.putString("lblOk", "OK, data final");
                dpFragment.setCallBack(onDateFinal);
                dpFragment.setArguments(args);
                dpFragment.show(fm, "Date dialog");

            } catch (Exception e) {
                // caso ocorra outro erro
                Logcat.w("renviTo", "FragmentAbastecimento - lnDataPlantio erro:" + e.getMessage());
            }

        });

        lnEquipamento = view.findViewById(R.id.lnEquipamento);
        tvEquipamento = (TextView) view.findViewById(R.id.tvEquipamento);

        // Request code 3: EquipamentolistActivity returns id_equipamento, and onActivityResult
        // treats a missing id as clearing the filter.
        lnEquipamento.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), EquipamentolistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", true);
            intent.putExtra("origem", "abastecimento");
            intent.setFlags(0);
            startActivityForResult(intent, 3);
        });

        // The boxes come from the shared ObjectBox store and must exist before recuperaProduto
        // starts the chain that queries them.
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        locestBox = ObjectBox.get().boxFor(Locest.class);
        abastecimentoBox = ObjectBox.get().boxFor(Abastecimento.class);
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        filialusuarioBox = ObjectBox.get().boxFor(Filialusuario.class);
        bombaBox = ObjectBox.get().boxFor(Bomba.class);

        Date date = new Date();

        // The default view reaches seven days back: the initial field gets today minus 7 and the
        // final field today. With today on day 10 of a month, the fields read day 3 and day 10,
        // and records from day 3 through day 10 are listed.
        periodo = "Último 7 dias";
        // Html.fromHtml with a flags argument exists only from API 24 (N), so older devices use
        // the one-argument form; the same branch recurs wherever tvPeriodo is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            tvPeriodo.setText(Html.fromHtml("Período:<b> " + periodo, Html.FROM_HTML_MODE_COMPACT));
        else
            tvPeriodo.setText(Html.fromHtml("Período:<b> " + periodo));

        // Two-digit-year format; every date in this fragment is written to the fields and read
        // back as text in this form.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy");
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, -7);
        tvDataInicial.setText(dateFormat.format(cal.getTime()));
        // dataString keeps today's formatted date. setaPeriodo counts back from it.
        dataString = dateFormat.format(date);

        // The final field shows today.
        cal = Calendar.getInstance();
        cal.setTime(new Date());
        date = cal.getTime();
        tvDataFinal.setText(dateFormat.format(date));

        // Starts the load chain; the list appears only after all five lookup steps have finished.
        recuperaProduto();

        return view;
    }

    /**
     * Runs when the user confirms the initial date. The label switches to "Período específico",
     * which keeps the query date-bounded, and only the record step reruns because the lookup lists
     * are already loaded.
     */
    private final DatePickerDialog.OnDateSetListener onDateInicial = (view, year, monthOfYear, dayOfMonth) -> {
        Logcat.i("renviTo", "FragmentAbastecimento - onDateInicial()");
        // The month arrives zero-based from the picker, as GregorianCalendar expects.
        Calendar cal = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        SimpleDateFormat formatador = new SimpleDateFormat("dd/MM/yy");
        tvDataInicial.setText(formatador.format(cal.getTime()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            tvPeriodo.setText(Html.fromHtml("Período:<b> Período específico", Html.FROM_HTML_MODE_COMPACT));
        else
            tvPeriodo.setText(Html.fromHtml("Período:<b> Período específico"));

        recuperaAbastecimento();
    };

    /**
     * Same as onDateInicial for the final date; the query adds one day to this value before using
     * it as the upper bound.
     */
    private final DatePickerDialog.OnDateSetListener onDateFinal = (view, year, monthOfYear, dayOfMonth) -> {
        Logcat.i("renviTo", "FragmentAbastecimento - onDateFinal()");
        Calendar cal = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        SimpleDateFormat formatador = new SimpleDateFormat("dd/MM/yy");
        tvDataFinal.setText(formatador.format(cal.getTime()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            tvPeriodo.setText(Html.fromHtml("Período:<b> Período específico", Html.FROM_HTML_MODE_COMPACT));
        else
            tvPeriodo.setText(Html.fromHtml("Período:<b> Período específico"));

        recuperaAbastecimento();
    };

    /**
     * Turns the chosen period into the text of both date fields. It runs no query itself, because
     * onActivityResult calls recuperaProduto right after it.
     */
    private void setaPeriodo() {

        // A null period (no extra in the result) falls back to "Hoje", with both fields set to
        // dataString.
        if (periodo != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                tvPeriodo.setText(Html.fromHtml("Período:<b> " + periodo, Html.FROM_HTML_MODE_COMPACT));
            else
                tvPeriodo.setText(Html.fromHtml("Período:<b> " + periodo));
        } else {
            periodo = "Hoje";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                tvPeriodo.setText(Html.fromHtml("Período:<b> " + periodo, Html.FROM_HTML_MODE_COMPACT));
            else
                tvPeriodo.setText(Html.fromHtml("Período:<b> " + periodo));
            tvDataInicial.setText(dataString);
            tvDataFinal.setText(dataString);
        }

        // The period name is stored under periodo_mip.
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("periodo_mip", periodo);
        editor.apply();

        switch (periodo) {
            case "Hoje":
                tvDataInicial.setText(dataString);
                tvDataFinal.setText(dataString);
                break;
            case "Todos":
                tvDataInicial.setText("Data inicial");
                tvDataFinal.setText("Data final");
                break;
            case "Últimos 7 dias":
                tvDataFinal.setText(dataString);
                SimpleDateFormat formatador = new SimpleDateFormat("dd/MM/yy");
                Calendar cal = Calendar.getInstance();
                // A parse failure only prints the trace; cal then keeps the current time, so the
                // result still falls N days before today.
                try {
                    cal.setTime(formatador.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cal.add(Calendar.DATE, -7);
                tvDataInicial.setText(formatador.format(cal.getTime()));
                break;
            case "Últimos 6 dias":
                tvDataFinal.setText(dataString);
                formatador = new SimpleDateFormat("dd/MM/yy");
                cal = Calendar.getInstance();
                try {
                    cal.setTime(formatador.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cal.add(Calendar.DATE, -6);
                tvDataInicial.setText(formatador.format(cal.getTime()));
                break;
            case "Últimos 5 dias":
                tvDataFinal.setText(dataString);
                formatador = new SimpleDateFormat("dd/MM/yy");
                cal = Calendar.getInstance();
                try {
                    cal.setTime(formatador.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cal.add(Calendar.DATE, -5);
                tvDataInicial.setText(formatador.format(cal.getTime()));
                break;
            case "Últimos 4 dias":
                tvDataFinal.setText(dataString);
                formatador = new SimpleDateFormat("dd/MM/yy");
                cal = Calendar.getInstance();
                try {
                    cal.setTime(formatador.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cal.add(Calendar.DATE, -4);
                tvDataInicial.setText(formatador.format(cal.getTime()));
                break;
            case "Últimos 3 dias":
                tvDataFinal.setText(dataString);
                formatador = new SimpleDateFormat("dd/MM/yy");
                cal = Calendar.getInstance();
                try {
                    cal.setTime(formatador.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cal.add(Calendar.DATE, -3);
                tvDataInicial.setText(formatador.format(cal.getTime()));
                break;
            case "Últimos 2 dias":
                tvDataFinal.setText(dataString);
                formatador = new SimpleDateFormat("dd/MM/yy");
                cal = Calendar.getInstance();
                try {
                    cal.setTime(formatador.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cal.add(Calendar.DATE, -2);
                tvDataInicial.setText(formatador.format(cal.getTime()));
                break;
            // "Ontem" sets the initial field to yesterday but the final field to today, so the
            // range spans two days.
            case "Ontem":
                tvDataFinal.setText(dataString);
                formatador = new SimpleDateFormat("dd/MM/yy");
                cal = Calendar.getInstance();
                try {
                    cal.setTime(formatador.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cal.add(Calendar.DATE, -1);
                tvDataInicial.setText(formatador.format(cal.getTime()));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", "FragmentAbastecimento - onResume()");

        // telaAberta marks this screen as the open one, and the host activity's setMenu receives
        // this screen's drawer item id.
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("telaAberta", "FragmentAbastecimento");
        editor.apply();

        ((MainActivity) getActivity()).setMenu(R.id.menu_drawer_abastecimento);

        // Only a resume that follows onPause reloads; the first resume after onCreateView relies
        // on the chain started there.
        if (mPausou) {
            Logcat.i("renviTo", "FragmentAbastecimento - onResume() - mPausou");
            recuperaProduto();
            mPausou = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", "FragmentAbastecimento - onPause()");

        // The host's showcaseView is hidden and cleared unless mClasseAtual is FragmentHistorico.
        if (!((MainActivity) getActivity()).mClasseAtual.equals("FragmentHistorico")) {
            Logcat.i("renviTo", "FragmentAbastecimento - não é fragmentoHistorico(), vai remover listeners");

            if (((MainActivity) getActivity()).showcaseView != null) {
                ((MainActivity) getActivity()).showcaseView.hide();
                ((MainActivity) getActivity()).showcaseView = null;
            }
        }
        mPausou = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", "FragmentAbastecimento - onDestroy()");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", "FragmentAbastecimento - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);

        // Period result: the new name goes through setaPeriodo before the reload below reads the
        // fields.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            periodo = data.getStringExtra("periodo");
            setaPeriodo();
        }else if(resultCode == Activity.RESULT_OK && requestCode == 2) {
            // Three outcomes: a real id is looked up in listaLocests, "externo" writes its own
            // label, and a missing id clears the filter.
            id_locest = data.getStringExtra("id_locest");
            if (id_locest != null && !id_locest.equals("externo"))
                locest = Locest.recuperaList(listaLocests, id_locest);
            else if (id_locest != null && id_locest.equals("externo"))
                tvlocest.setText("Local: Avulso (externo)");
            else
                locest = null;

            setaLocest();
        }else if(resultCode == Activity.RESULT_OK && requestCode == 3) {

            // A missing id clears the equipment filter; otherwise the equipment is found in
            // listaEquipamentos from the last load.
            id_equipamento = data.getStringExtra("id_equipamento");
            if (id_equipamento != null)
                equipamento = Equipamento.recuperaList(listaEquipamentos, id_equipamento);
            else
                equipamento = null;

            setaEquipamento();
        }

        // Runs for every result, including canceled ones and unknown request codes, and restarts
        // the whole load chain so the list reflects the current filters.
        recuperaProduto();
    }

    /**
     * Writes the chosen equipment's descrica_placa after "Frota: ", or leaves the bare label when
     * no equipment filter is set.
     */
    private void setaEquipamento() {
        String string;
        if (equipamento != null) {
            string = equipamento.getDescrica_placa();
            tvEquipamento.setText("Frota: " + string);
        } else
            tvEquipamento.setText("Frota: ");

    }

    /**
     * A null locest with an id of "externo" leaves the label as it was, so the "externo" text set
     * in onActivityResult stays visible.
     */
    private void setaLocest() {
        String string;
        if (locest != null) {
            string = locest.getDescricao();
            tvlocest.setText("Local: " + string);
        } else if (id_locest == null)
            tvlocest.setText("Local: ");
    }


    /**
     * From Honeycomb on, plain execute() runs tasks one at a time on a serial executor; the thread
     * pool lets these tasks run alongside other AsyncTasks. The order inside the chain does not
     * depend on this, since each step starts the next only after its own query.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            asyncTask.execute();
    }

    /**
     * First step of the chain: it queries products off the UI thread, then logs on the UI thread
     * and starts recuperaEquipamento. A null or empty result still continues the chain.
     */
    private void recuperaProduto() {
        Logcat.w("renviTo", "FragmentAbastecimento - recuperaProduto()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaProdutos = queryBuscaProduto();
                    // If the fragment has been detached, getActivity() is null here and the
                    // exception is caught below, which ends the chain at this step.
                    getActivity().runOnUiThread(() -> {
                        if (listaProdutos != null && listaProdutos.size() != 0) {
                            Logcat.w("renviTo", "FragmentAbastecimento - Produto encontrada");
                        } else {
                            Logcat.w("renviTo", "FragmentAbastecimento - Produtos NÃO encontradas");
                        }
                        recuperaEquipamento();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentAbastecimento - Erro no recuperaProduto()\n\n" + e.getMessage());

                }
                return null;
            }
        });
    }

    /**
     * Products are matched by company id, while the other lookups use the branch id. Deleted rows
     * are excluded, and any error yields null instead of throwing.
     */
    private List<Produto> queryBuscaProduto() {
        Logcat.w("renviTo", "FragmentAbastecimento - queryBuscaProduto() ");

        try {

            return produtoBox
                    .query(Produto_.id_empresa.equal(appGeral.getId_empresa()).and(Produto_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAbastecimento - queryBuscaProduto() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Second step; the branch's equipment list names each record's equipment and resolves the
     * equipment filter in onActivityResult.
     */
    public void recuperaEquipamento() {
        Logcat.w("renviTo", "FragmentAbastecimento - recuperaEquipamento()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaEquipamentos = queryBuscaEquipamento();
                    getActivity().runOnUiThread(() -> {
                        if (listaEquipamentos != null && listaEquipamentos.size() != 0) {
                            Logcat.w("renviTo", "FragmentAbastecimento - Equipamento encontrada");
                        } else {
                            Logcat.w("renviTo", "FragmentAbastecimento - Equipamentos NÃO encontradas");
                        }

                        recuperaUsuario();

                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentAbastecimento - Erro no recuperaEquipamento()\n\n" + e.getMessage());

                }
                return null;
            }
        });
    }

    private List<Equipamento> queryBuscaEquipamento() {
        Logcat.w("renviTo", "FragmentAbastecimento - queryBuscaEquipamento() - ");

        try {


                return equipamentoBox
                        .query(Equipamento_.id_filial.equal(appGeral.getId_filial()).and(Equipamento_.deleted.equal(false)))
                        .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAbastecimento - queryBuscaEquipamento() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Third step. Unlike the others, it checks on the UI thread that the task is not cancelled,
     * the activity is not destroyed and the fragment is added before continuing. It also records
     * failures through gravarErro.
     */
    private void recuperaUsuario() {
        Logcat.w("renviTo", "FragmentAbastecimento - recuperaUsuario()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaUsuarios = queryBuscaUsuario();
                    getActivity().runOnUiThread(() -> {
                        // If any check fails, the chain ends here and the list is not rebuilt.
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {

                            if (listaUsuarios != null && listaUsuarios.size() != 0) {
                                Logcat.w("renviTo", "FragmentAbastecimento - Usuario encontrada");
                            } else {
                                Logcat.w("renviTo", "FragmentAbastecimento - Usuarios NÃO encontradas");
                            }

                            recuperaLocest();

                        }
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentAbastecimento - Erro no recuperaUsuario()\n\n" + e.getMessage());
                    appGeral.gravarErro("FragmentAbastecimento - Erro no recuperaUsuario()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private List<Filialusuario> queryBuscaUsuario() {
        Logcat.w("renviTo", "FragmentAbastecimento - queryBuscaUsuario()  ");

        try {

            return filialusuarioBox
                    .query(Filialusuario_.id_filial.equal(appGeral.getId_filial()).and(Filialusuario_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAbastecimento - queryBuscaUsuario() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fourth step; listaLocests is also the list that onActivityResult searches when a location
     * comes back.
     */
    private void recuperaLocest() {
        Logcat.w("renviTo", "FragmentAbastecimento - recuperaLocest()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaLocests = queryBuscaLocest();
                    getActivity().runOnUiThread(() -> {
                        if (listaLocests != null && listaLocests.size() != 0) {
                            Logcat.w("renviTo", "FragmentAbastecimento - Locest encontrada");
                        } else {
                            Logcat.w("renviTo", "FragmentAbastecimento - Locests NÃO encontradas");
                        }

                        recuperaBomba();

                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentAbastecimento - Erro no recuperaLocest()\n\n" + e.getMessage());

                }
                return null;
            }
        });
    }

    private List<Locest> queryBuscaLocest() {
        Logcat.w("renviTo", "FragmentAbastecimento - queryBuscaLocest() ");

        try {

            return locestBox
                    .query(Locest_.id_filial.equal(appGeral.getId_filial()).and(Locest_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAbastecimento - queryBuscaLocest() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fifth step; after the pump query it starts recuperaAbastecimento, the last step.
     */
    private void recuperaBomba() {
        Logcat.w("renviTo", "FragmentAbastecimento - recuperaBomba()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaBombas = queryBuscaBomba();
                    getActivity().runOnUiThread(() -> {
                        if (listaBombas != null && listaBombas.size() != 0) {
                            Logcat.w("renviTo", "FragmentAbastecimento - Bomba encontrada");
                        } else {
                            Logcat.w("renviTo", "FragmentAbastecimento - Bombas NÃO encontradas");
                        }

                        recuperaAbastecimento();

                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentAbastecimento - Erro no recuperaBomba()\n\n" + e.getMessage());

                }
                return null;
            }
        });
    }

    private List<Bomba> queryBuscaBomba() {
        Logcat.w("renviTo", "FragmentAbastecimento - queryBuscaBomba() ");

        try {

            return bombaBox
                    .query(Bomba_.id_filial.equal(appGeral.getId_filial()).and(Bomba_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAbastecimento - queryBuscaBomba() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Last step, also called directly by the date listeners; it rebuilds the adapter on the UI
     * thread from whatever the query returned.
     */
    private void recuperaAbastecimento() {
        Logcat.w("renviTo", "FragmentAbastecimento - recuperaAbastecimento()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaAbastecimento = queryBuscaAbastecimento();
                    getActivity().runOnUiThread(() -> {
                        if (listaAbastecimento != null && listaAbastecimento.size() != 0) {
                            Logcat.w("renviTo", "FragmentAbastecimento - Abastecimento encontrada");
                        } else {
                            Logcat.w("renviTo", "FragmentAbastecimento - Abastecimentos NÃO encontradas");
                        }

                        setaAdapter();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentAbastecimento - Erro no recuperaAbastecimento()\n\n" + e.getMessage());

                }
                return null;
            }
        });
    }

    /**
     * Reads its bounds from the visible text of the fields, so it must run after setaPeriodo or a
     * date listener has written them.
     */
    private List<Abastecimento> queryBuscaAbastecimento() {
        Logcat.w("renviTo", "FragmentAbastecimento - queryBuscaAbastecimento() ");

        try {

            if (!tvPeriodo.getText().toString().equals("Período: Todos")) {
                SimpleDateFormat formatador = new SimpleDateFormat("dd/MM/yy");
                Calendar cal = Calendar.getInstance();
                // After "Todos" the user may pick only one date. The other field still holds its
                // placeholder, and that end of the range stays open, as under "Todos".
                boolean semInicial = tvDataInicial.getText().toString().equals("Data inicial");
                boolean semFinal = tvDataFinal.getText().toString().equals("Data final");
                // The upper bound is the day after the final date, reformatted as dd/MM/yy and
                // parsed again so no time of day survives. With a final date of day 10, the bound
                // is the start of day 11, and ObjectBox's between includes both ends.
                if (!semFinal)
                    cal.setTime(appGeral.dataStringToDateYY(tvDataFinal.getText().toString()));
                cal.add(Calendar.DATE, 1);

                // An open end uses the smallest or largest Date value, so one placeholder field
                // bounds the range on one side only.
                return abastecimentoBox
                        .query(Abastecimento_.data.between(semInicial ? new Date(Long.MIN_VALUE) : appGeral.dataStringToDateYY(tvDataInicial.getText().toString()), semFinal ? new Date(Long.MAX_VALUE) : appGeral.dataStringToDateYY(formatador.format(cal.getTime())))
                                .and(Abastecimento_.deleted.equal(false))
                                .and(Abastecimento_.id_filial.equal(appGeral.getId_filial())))
                        .order(Abastecimento_.dataLong).order(Abastecimento_.numero)
                        .build().find();
            } else {

                return abastecimentoBox
                        .query(Abastecimento_.id_filial.equal(appGeral.getId_filial())
                                .and(Abastecimento_.deleted.equal(false)))
                        .order(Abastecimento_.dataLong).order(Abastecimento_.numero)
                        .build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentAbastecimento - queryBuscaAbastecimento() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Joins each record to its equipment, location and user from the lookup lists, applies the
     * equipment and location filters, sorts, and installs a new adapter. A null query result
     * leaves the previous adapter in place.
     */
    private void setaAdapter() {

        if (listaAbastecimento != null) {

            for (Abastecimento a : listaAbastecimento) {

                // This local equipamento shadows the field; the field is used again for the filter
                // after the loop.
                Equipamento equipamento = Equipamento.recuperaList(listaEquipamentos, a.getId_equipamento());
                if (equipamento != null && equipamento.getId() != null) {
                    a.setEquipamento(equipamento);
                }
                if (a.getId_locest() != null && !a.getId_locest().isEmpty()) {
                    a.setLocest(Locest.recuperaList(listaLocests, a.getId_locest()));
                }
                if (a.getId_usuario() != null && !a.getId_usuario().isEmpty()) {
                    a.setFilialusuario(Filialusuario.recuperaList(listaUsuarios, a.getId_usuario()));
                }

            }

            listaAbastecimentoTodos = listaAbastecimento;

            if (equipamento != null) {
                // Keeps the records whose id_equipamento equals the chosen equipment's id.
                listaAbastecimentoTodos = StreamSupport.stream(listaAbastecimentoTodos).filter(i -> i.getId_equipamento().equals(equipamento.getId())).collect(Collectors.toList());

            }

            // A real location keeps the records with that id_locest, while "externo" keeps only
            // the records that have no id_locest.
            if (locest != null && !id_locest.equals("externo")) {
                listaAbastecimentoTodos = StreamSupport.stream(listaAbastecimentoTodos).filter(i -> (i.getId_locest() != null && i.getId_locest().equals(locest.getId()))).collect(Collectors.toList());

            }else if (id_locest != null && id_locest.equals("externo")) {
                listaAbastecimentoTodos = StreamSupport.stream(listaAbastecimentoTodos).filter(i -> (i.getId_locest() == null)).collect(Collectors.toList());

            }

            // Uses Abastecimento's own ordering, which replaces the query's dataLong and numero
            // order.
            Collections.sort(listaAbastecimentoTodos);

            adapter = new AbastecimentoAdapter(listaAbastecimentoTodos);
            recyclerView.setAdapter(adapter);

            // Stores the tapped record's id from adapter.lista under id_abastecimento, then opens
            // AbastecimentoActivity; any error is only logged.
            adapter.SetOnItemClickListener(position -> {

                try {

                    Logcat.w("renviTo", "EstoqueAdapter onItemClick");
                    SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("id_abastecimento", adapter.lista.get(position).getId());
                    editor.apply();

                    Intent intentUsuario = new Intent(getActivity().getApplicationContext(), AbastecimentoActivity.class);
                    startActivity(intentUsuario);
                } catch (Exception e) {
                    Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
                }
            });
        }

    }

}
