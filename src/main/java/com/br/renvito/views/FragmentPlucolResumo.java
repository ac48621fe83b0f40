/*
 * Shows a rainfall summary for the current filial: three MPAndroidChart bar charts and one
 * AnyChart column chart, each with one bar per rain gauge (Pluviometro). The bars sum collected
 * millimetres (Plucol) since a chosen date, over the last 7 days and over the last 30 days. Data
 * comes from ObjectBox through a chain of AsyncTasks: each queries one box in the background, then
 * starts the next on the UI thread, in the order quadras, gauges, Plucol records, Pluxqua links,
 * then finaliza and exibeListaQuadrasResumo. The fields listaQuadras, listaPluviometros,
 * listaPlucols and listaPluxquas are shared between those steps. The chosen date and sector filter
 * are kept in SharedPreferences and re-applied without querying again.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.anychart.AnyChart;
import com.anychart.AnyChartView;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.chart.common.dataentry.ValueDataEntry;
import com.anychart.charts.Cartesian;
import com.anychart.core.cartesian.series.Column;
import com.anychart.enums.Anchor;
import com.anychart.enums.HoverMode;
import com.anychart.enums.Position;
import com.anychart.enums.TooltipPositionMode;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Plucol;
import com.br.renvito.entidade.Plucol_;
import com.br.renvito.entidade.Pluviometro;
import com.br.renvito.entidade.Pluviometro_;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Pluxqua_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.util.DatePickerFragment;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.IndexAxisValueFormatter;
import com.br.renvito.util.ObjectBox;
import com.github.clans.fab.FloatingActionMenu;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java9.util.DoubleSummaryStatistics;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class FragmentPlucolResumo extends Fragment {

    private final static String tagClasse = "FragmentPlucolResumo";

    /**
     * Set in onPause and cleared after the reload in onResume; while true, onCreateView skips
     * loading, so the reload happens only once, from onResume.
     */
    private boolean mPausou = false;
    private MyApp appGeral;
    /**
     * Selected reference date for the first chart; restored from the "dataPlucol" preference or
     * set to now, and replaced by the date picker callback.
     */
    private Date data;
    private Calendar calendarData;

    private FloatingActionButton fab;

    private Box<Quadra> quadraBox;
    private List<Quadra> listaQuadras = new ArrayList<>();

    private Box<Pluviometro> pluviometroBox;
    private List<Pluviometro> listaPluviometros = new ArrayList<>();
    /**
     * Gauges kept after the sector filter in finaliza, each with its Plucol, Pluxqua and Quadra
     * lists attached; the chart code iterates only this list, and a gauge's position in it is its
     * bar's x index.
     */
    private List<Pluviometro> listaPluviometrosFinal = new ArrayList<>();

    private Box<Pluxqua> pluxquaBox;
    private List<Pluxqua> listaPluxquas = new ArrayList<>();

    private Box<Plucol> plucolBox;
    private List<Plucol> listaPlucols = new ArrayList<>();

    private TextView tvData;
    private String setor;
    private TextView tvSetor;

    private Long dataLong;
    private BarChart chartBarra0;
    private BarChart chartBarra1;
    private BarChart chartBarra2;

    /**
     * AnyChart entries for the 7-day totals; rebuilt on each render and pushed into column with
     * column.data.
     */
    private List<DataEntry> listaData;

    /**
     * Held so cancelarTodosAsk can cancel whichever step of the load chain is running; the chain
     * stops at the isCancelled check inside each step's UI runnable.
     */
    private AsyncTask<Void, Void, Void> taskQuadra;
    private AsyncTask<Void, Void, Void> taskPluxqua;
    private AsyncTask<Void, Void, Void> taskPluviometro;
    private AsyncTask<Void, Void, Void> taskPlucol;

    private AnyChartView anyChartView;
    private Cartesian cartesian;
    private Column column;


    public FragmentPlucolResumo() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the process-wide default handler, so an uncaught exception on any thread goes
        // to ExceptionHandler, not only one from this fragment.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w("renviTo", "FragmentPlucolResumo - onCreate");

        // Firebase accepts enabling persistence only before the database instance is first used;
        // later calls throw, hence the catch that just logs.
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception ign) {
            Logcat.w("renviTo", "FragmentPlucolResumo - ERRRO NO SET OFF FIREBASE");
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        final View rootView = inflater.inflate(R.layout.fragment_plucols_resumo, container, false);

        setHasOptionsMenu(true);

        if (((AppCompatActivity) this.getActivity()).getSupportActionBar() != null){
            ((AppCompatActivity) this.getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) this.getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        appGeral = (MyApp) getActivity().getApplicationContext();

        // Records this screen under "tela_inicial" and reads the near-term day count into the
        // static MyApp.dias_proximo, keeping its current value as the default.
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("tela_inicial", "FragmentPlucol");
        editor.apply();

        MyApp.dias_proximo = preferences.getInt("dias_curto_prazo", MyApp.dias_proximo);

        // fab and fab2 belong to the host activity's layout; fab is kept so setUserVisibleHint can
        // hide it, and the floating menu is hidden at once.
        fab = getActivity().findViewById(R.id.fab);
        FloatingActionMenu fab2 = getActivity().findViewById(R.id.fab2);
        fab2.setVisibility(View.GONE);

        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        pluviometroBox = ObjectBox.get().boxFor(Pluviometro.class);
        plucolBox = ObjectBox.get().boxFor(Plucol.class);
        pluxquaBox = ObjectBox.get().boxFor(Pluxqua.class);

        // If no Firebase user is signed in, signs in with the account given here; success or
        // failure is only logged, and the access record below is written regardless of the
        // outcome.
        if (FirebaseAuth.getInstance() != null) {
            FirebaseAuth mFirebaseAuth = FirebaseAuth.getInstance();
            if (mFirebaseAuth.getCurrentUser() == null) {
                Logcat.w("renviTo", "FragmentPlucolResumo - Autenticação no firebase é nula, vai logar ");
                mFirebaseAuth.signInWithEmailAndPassword("user@mail.example", "PASSWORD_PLACEHOLDER").addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (!task.isSuccessful()) {
                            Logcat.w("renviTo", "FragmentPlucolResumosignInWithEmail:failure", task.getException());
                        } else {
                            Logcat.w("renviTo", "FragmentPlucolResumosignInWithEmail:success");
                        }

                    }
                });
            }

                // Adds one document to "useracessos" on every view creation, with the current
                // time, the user, filial and empresa ids, the screen name "plucol" and a fixed
                // number under "versao"; the write is asynchronous and its result is only logged.
                FirebaseFirestore firestoreDB = FirebaseFirestore.getInstance();
                Map<String, Object> dados = new HashMap<>();
                dados.put("data", new Date().getTime());
                dados.put("id_usuario", appGeral.getId_usuario());
                dados.put("id_filial", appGeral.getId_filial());
                dados.put("id_empresa", appGeral.getId_empresa());
                dados.put("tela", "plucol");
                dados.put("versao", 434);
                firestoreDB.collection("useracessos")
                        .add(dados)
                        .addOnSuccessListener(documentReference -> {
                            Logcat.d("renviTo", "DocumentSnapshot written with ID: " + documentReference.getId());
                        })
                        .addOnFailureListener(e -> {
                            Logcat.w("renviTo", "Error adding document", e);
                        });

        }

        tvData = rootView.findViewById(R.id.tvData);
        // Opens DatePickerFragment seeded with calendarData's year, month and day plus the shown
        // text; the chosen date comes back through ondate. Exceptions while showing it are
        // ignored.
        tvData.setOnClickListener(view -> {
            try {
                Logcat.w("renviTo", "FragmentPlucolResumo - tvData");

                DatePickerFragment datePickerFragment = new DatePickerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("year", calendarData.get(Calendar.YEAR));
                bundle.putInt("month", calendarData.get(Calendar.MONTH));
                bundle.putInt("day", calendarData.get(Calendar.DAY_OF_MONTH));
                bundle.putString("dataSetar", tvData.getText().toString());
                datePickerFragment.setCallBack(ondate);
                datePickerFragment.setArguments(bundle);
                datePickerFragment.show(getFragmentManager(), "Date dialog");
            } catch (Exception ign) {
            }
        });

        // Restaura a data salva, se houver
        if (preferences.getString("dataPlucol", null) != null && !preferences.getString("dataPlucol", null).isEmpty()) {
            // dataStringToDate turns the stored dd/MM/yyyy text back into a Date; dataLong is set
            // only in the else branch, so here it stays unset until a date is picked.
            data = appGeral.dataStringToDate(preferences.getString("dataPlucol", ""));
            calendarData = Calendar.getInstance();
            calendarData.setTime(data);
            tvData.setText(preferences.getString("dataPlucol", ""));
        } else {
            // With no saved date, the reference date is now, so the first chart's window starts at
            // today's midnight; calendarData is also now.
            data = new Date();
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            dateFormat.format(data);
            calendarData = Calendar.getInstance();
            tvData.setText(dateFormat.format(data));
            dataLong = data.getTime();
        }

        // chartBarra0 shows the selected-date window, chartBarra1 the last 7 days and chartBarra2
        // the last 30 days; all three are filled by exibeListaQuadrasResumo.
        chartBarra0 = rootView.findViewById(R.id.chartBarra0);
        chartBarra0.animateX(1000);
        chartBarra0.setBackgroundColor(Color.WHITE);

        chartBarra1 = rootView.findViewById(R.id.chartBarra1);
        chartBarra1.animateX(1000);
        chartBarra1.setBackgroundColor(Color.WHITE);

        chartBarra2 = rootView.findViewById(R.id.chartBarra2);
        chartBarra2.animateX(1000);
        chartBarra2.setBackgroundColor(Color.WHITE);

        LinearLayout lnSetor = rootView.findViewById(R.id.lnSetor);
        tvSetor = rootView.findViewById(R.id.tvSetor);
        // Opens SetorlistActivity with request code 4, the code onActivityResult checks to read
        // the chosen sector back.
        lnSetor.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), SetorlistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", true);
            intent.setFlags(0);
            startActivityForResult(intent, 4);
        });

        setor = preferences.getString("setor_pluviometro_resumo", null);
        setaSetor();

        // The load is started here only when there was no pause, because after a pause onResume
        // starts it. The chain's UI steps are posted to the UI thread, so they run only after this
        // method returns, by which time column below exists for exibeListaQuadrasResumo to use.
        if (!mPausou) {
            recuperaQuadra();
        }

        anyChartView = rootView.findViewById(R.id.any_chart_view);
        anyChartView.setProgressBar(rootView.findViewById(R.id.progress_bar));

        cartesian = AnyChart.column();
        // listaData may still be null here; exibeListaQuadrasResumo later supplies the entries
        // through column.data.
        column = cartesian.column(listaData);
        column.tooltip()
                .titleFormat("{%X}")
                .position(Position.CENTER_BOTTOM)
                .anchor(Anchor.CENTER_BOTTOM)
                .offsetX(0d)
                .offsetY(5d)
                .format("{%Value}{groupsSeparator: }");

        //cor aleatorio
        column.fill("function() {\n" +
                "    var performance = this.iterator.get('performance');\n" +
                "    return performance;\n" +
                "  }");

        column.labels().enabled(true);

        cartesian.animation(true);
        cartesian.yScale().minimum(0d);

        cartesian.yAxis(0).labels().format("{%Value}{groupsSeparator: }");

        cartesian.tooltip().positionMode(TooltipPositionMode.POINT);
        cartesian.interactivity().hoverMode(HoverMode.BY_X);

        cartesian.xAxis(0).labels().rotation(-50);

        anyChartView.setChart(cartesian);
        return rootView;
    }

    /**
     * AnyChart value entry that also carries a "performance" field holding the colour picked by
     * getMatColorString for its index, which the column fill function reads.
     */
    private class CustomDataEntry extends ValueDataEntry {

        CustomDataEntry(String x, Double value, int index) {
            super(x, value);
            setValue("performance", getMatColorString("A700", index));
        }

    }

    /**
     * Looks up the array resource named "mdcolor_" plus typeColor and returns a random colour from
     * it, or black when no such array exists; the TypedArray is recycled after reading.
     */
    private int getMatColor(String typeColor)
    {
        int returnColor = Color.BLACK;
        int arrayId = getResources().getIdentifier("mdcolor_" + typeColor, "array", getActivity().getPackageName());

        if (arrayId != 0)
        {
            TypedArray colors = getResources().obtainTypedArray(arrayId);
            int index = (int) (Math.random() * colors.length());
            returnColor = colors.getColor(index, Color.BLACK);
            colors.recycle();
        }
        return returnColor;
    }

    /**
     * Same lookup as getMatColor, but returns the entry at index as a string, and an index past
     * the array's end falls back to a random entry. For a 10-entry array, index 3 gives the fourth
     * entry and index 12 a random one.
     */
    private String getMatColorString(String typeColor, int index)
    {
        String returnColor;
        int arrayId = getResources().getIdentifier("mdcolor_" + typeColor, "array", getActivity().getPackageName());

        if (arrayId != 0)
        {
            TypedArray colors = getResources().obtainTypedArray(arrayId);
            int indexRandom = (int) (Math.random() * colors.length());
            returnColor = colors.getString((index >= colors.length() ? indexRandom : index));
            colors.recycle();
        } else {
            returnColor = "#fffff";
        }

        return returnColor;
    }

    /**
     * Receives a 0-based month. Builds calendarData and the dd/MM/yyyy text (day 5 with
     * monthOfYear 2 gives "05/03/" plus the year) and saves the text under "dataPlucol" for
     * onCreateView to restore. It then redraws the charts from the lists already loaded, without
     * querying again.
     */
    private final DatePickerDialog.OnDateSetListener ondate = (view, year, monthOfYear, dayOfMonth) -> {
        Logcat.i("renviTo", "FragmentPlucolResumo - DatePickerDialog()");
        //nedd to ajust month because of JANUARY (which is zero)
        int month = monthOfYear + 1;

        calendarData = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        Logcat.d("VVV", DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendarData.getTime()));

        tvData.setText("" + (dayOfMonth < 10 ? "0" : "") + dayOfMonth + "/" + (month < 10 ? "0" : "") + month + "/" + year);
        dataLong = calendarData.getTimeInMillis();
        data = new Date(dataLong);
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("dataPlucol", tvData.getText().toString());
        editor.apply();
        // Only the selected-date chart depends on data, but all three charts are rebuilt from
        // listaPluviometrosFinal as the last finaliza left it.
        exibeListaQuadrasResumo();
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items left by the activity or by other fragments before adding this screen's
        // menu.
        menu.clear();
        // Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_plucol, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Stops the load chain before opening PluviometroActivity for a new gauge (empty id,
        // automatico false). On return, onPause and onResume reload the data unless
        // "nao_atualizar_historico" is set.
        if (item.getItemId() == R.id.menu_plucol_novo) {
            cancelarTodosAsk();
            Intent dIntent = new Intent(getActivity().getApplicationContext(), PluviometroActivity.class);
            dIntent.putExtra("id_pluviometro", "");
            dIntent.putExtra("automatico", false);
            startActivity(dIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the host activity's fab on every visibility change, whether becoming visible or
        // not.
        if (fab != null) {
            fab.hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", "FragmentPlucolResumo - onResume()");
        MainActivity mainActivity = ((MainActivity) getActivity());

        if (((AppCompatActivity) this.getActivity()).getSupportActionBar() != null){
            ((AppCompatActivity) this.getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) this.getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Reloads only after a real pause and when the "nao_atualizar_historico" preference is not
        // true; if the reload is skipped, mPausou stays true, so a later resume tries again.
        if (mPausou && !preferences.getBoolean("nao_atualizar_historico", false)) {
            Logcat.i("renviTo", "FragmentPlucolResumo - onResume() - mPausou");
            recuperaQuadra();
            mPausou = false;
        }
    }

    @Override
    public void onPause() {
        mPausou = true;
        super.onPause();
        Logcat.i("renviTo", "FragmentPlucolResumo - onPause()");
        // Unless the activity's current screen is "FragmentHistorico", hides the activity's
        // showcaseView and drops the reference to it.
        if (!((MainActivity) getActivity()).mClasseAtual.equals("FragmentHistorico")) {
            Logcat.i("renviTo", "FragmentPlucolResumo - não é fragmentoHistorico(), vai remover listeners");
            if (((MainActivity) getActivity()).showcaseView != null) {
                ((MainActivity) getActivity()).showcaseView.hide();
                ((MainActivity) getActivity()).showcaseView = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", "FragmentPlucolResumo - onDestroy()");
        //Cancela as tasks em andamento
        cancelarTodosAsk();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logcat.i("renviTo", "FragmentPlucolResumo - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            //4 = setor
            if (requestCode == 4) {
                // The sector name chosen in SetorlistActivity; setaSetor saves it and applies the
                // filter again.
                setor = data.getStringExtra("setor");
                setaSetor();
            }
        }
    }

    private void setaSetor() {
        if (setor != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvSetor.setText(Html.fromHtml("Setor:<b> " + setor, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvSetor.setText(Html.fromHtml("Setor:<b> " + setor));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvSetor.setText(Html.fromHtml("Setor:<b> " + "Todos", Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvSetor.setText(Html.fromHtml("Setor:<b> " + "Todos"));
            }
        }

        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("setor_pluviometro_resumo", setor);
        editor.apply();
        if (listaPluviometros != null && listaPluviometros.size() > 0) {
            finaliza();
        }

    }

    /**
     * Cancels each load task that was started, and a null task was never created. A step whose
     * query is already running still finishes it, but its UI runnable sees isCancelled and does
     * not start the next step.
     */
    private void cancelarTodosAsk() {
        Logcat.i("renviTo", "FragmentPlucolResumo - cancelarTodosAsk()");
        try {
            if (taskQuadra != null) {
                taskQuadra.cancel(true);
            }
            if (taskPlucol != null) {
                taskPlucol.cancel(true);
            }
            if (taskPluxqua != null) {
                taskPluxqua.cancel(true);
            }
            if (taskPluviometro != null) {
                taskPluviometro.cancel(true);
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentPlucolResumo - cancelarTodosAsk() - Erro: " + e.getMessage());
            ;
        }
    }

    /**
     * From Honeycomb on, execute() uses a serial executor, so the thread pool is chosen
     * explicitly; the chain itself still runs one step at a time.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * First step of the load chain. The query runs on the background thread and its result is
     * stored in listaQuadras. recuperaPluviometro is then started from the UI thread only if this
     * task was not cancelled. A null or empty result is logged and the chain continues.
     */
    private void recuperaQuadra() {

        Logcat.w("renviTo", "FragmentPlucolResumo - recuperaQuadra()");
        taskQuadra = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaQuadras = queryBuscaQuadra();

                    // If the fragment has been detached, getActivity() is null; the resulting
                    // exception lands in the catch, which only logs and ends the chain.
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {

                            if (listaQuadras == null || listaQuadras.size() == 0) {
                                Logcat.w("renviTo", "FragmentPlucolResumo - Quadras NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentPlucolResumo - Quadra encontrada");
                            }

                            recuperaPluviometro();

                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentPlucolResumo - Erro no recuperaQuadra()" + "\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskQuadra);


    }

    /**
     * Non-deleted quadras of the current filial. Returns null instead of an empty list when the
     * query throws, and callers treat null like empty.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", "FragmentPlucolResumo - queryBuscaQuadra() ");
        List<Quadra> listaQuadraI = new ArrayList<>();
        try {

            Query<Quadra> slq = quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial())
                    .and(Quadra_.deleted.equal(false)))
                    .build();

            listaQuadraI = slq.find();

            return listaQuadraI;

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentPlucolResumo - queryBuscaQuadra() ERRO: " + e.getMessage());
            return null;
        }


    }

    /**
     * Second step: loads gauges into listaPluviometros in the same way, then starts
     * recuperaPlucol.
     */
    private void recuperaPluviometro() {

        Logcat.w("renviTo", "FragmentPlucolResumo - recuperaPluviometro()");
        taskPluviometro = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaPluviometros = queryBuscaPluviometro();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {

                            if (listaPluviometros == null || listaPluviometros.size() == 0) {
                                Logcat.w("renviTo", "FragmentPlucolResumo - Pluviometros NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentPlucolResumo - Pluviometro encontrada");
                            }

                            recuperaPlucol();

                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentPlucolResumo - Erro no recuperaPluviometro()" + "\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskPluviometro);


    }

    /**
     * Non-deleted gauges of the current filial, or null on failure.
     */
    private List<Pluviometro> queryBuscaPluviometro() {
        Logcat.w("renviTo", "FragmentPlucolResumo - queryBuscaPluviometro() ");
        List<Pluviometro> listaPluviometroI = new ArrayList<>();
        try {

            Query<Pluviometro> slq = pluviometroBox.query(Pluviometro_.id_filial.equal(appGeral.getId_filial())
                    .and(Pluviometro_.deleted.equal(false)))
                    .build();

            listaPluviometroI = slq.find();

            return listaPluviometroI;


        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentPlucolResumo - queryBuscaPluviometro() ERRO: " + e.getMessage());
            return null;
        }


    }

    /**
     * Third step: loads collections into listaPlucols, then starts recuperaPluxqua.
     */
    private void recuperaPlucol() {

        Logcat.w("renviTo", "FragmentPlucolResumo - recuperaPlucol()");
        taskPlucol = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaPlucols = queryBuscaPlucol();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {

                            if (listaPlucols == null || listaPlucols.size() == 0) {
                                Logcat.w("renviTo", "FragmentPlucolResumo - Plucols NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentPlucolResumo - Plucol encontrada");
                            }

                            recuperaPluxqua();

                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentPlucolResumo - Erro no recuperaPlucol()" + "\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskPlucol);


    }

    /**
     * Non-deleted Plucol records of the current filial, ordered by dataLong ascending, or null on
     * failure.
     */
    private List<Plucol> queryBuscaPlucol() {
        Logcat.w("renviTo", "FragmentPlucolResumo - queryBuscaPlucol() ");
        List<Plucol> listaPlucolI = new ArrayList<>();
        try {

            Query<Plucol> slq = plucolBox.query(Plucol_.id_filial.equal(appGeral.getId_filial())
                    .and(Plucol_.deleted.equal(false)))
                    .order(Plucol_.dataLong)
                    .build();

            listaPlucolI = slq.find();

            return listaPlucolI;


        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentPlucolResumo - queryBuscaPlucol() ERRO: " + e.getMessage());
            return null;
        }


    }

    /**
     * Last loading step: once the Pluxqua links are in listaPluxquas, it calls finaliza to
     * assemble and draw.
     */
    private void recuperaPluxqua() {

        Logcat.w("renviTo", "FragmentPlucolResumo - recuperaPluxqua()");
        taskPluxqua = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaPluxquas = queryBuscaPluxqua();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {

                            if (listaPluxquas == null || listaPluxquas.size() == 0) {
                                Logcat.w("renviTo", "FragmentPlucolResumo - Pluxquas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentPlucolResumo - Pluxqua encontrada");
                            }

                            finaliza();

                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentPlucolResumo - Erro no recuperaPluxqua()" + "\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskPluxqua);


    }

    /**
     * Non-deleted gauge-to-quadra links of the current filial, or null on failure.
     */
    private List<Pluxqua> queryBuscaPluxqua() {
        Logcat.w("renviTo", "FragmentPlucolResumo - queryBuscaPluxqua() ");
        List<Pluxqua> listaPluxquaI = new ArrayList<>();
        try {

            Query<Pluxqua> slq = pluxquaBox.query(Pluxqua_.id_filial.equal(appGeral.getId_filial())
                    .and(Pluxqua_.deleted.equal(false)))
                    .build();

            listaPluxquaI = slq.find();

            return listaPluxquaI;


        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentPlucolResumo - queryBuscaPluxqua() ERRO: " + e.getMessage());
            return null;
        }


    }

    /**
     * Rebuilds listaPluviometrosFinal from listaPluviometros, keeping only gauges that match the
     * selected sector. It attaches to each gauge its links, collections, total millimetres and
     * quadras, then draws. Nothing is drawn when listaPluviometros is null.
     */
    private void finaliza() {
        Logcat.w("renviTo", "FragmentPlucolResumo - finaliza()");

        listaPluviometrosFinal.clear();

        if (listaPluviometros != null) {
            for (Pluviometro pluviometro : listaPluviometros) {
                boolean exibe = true;

                if (setor != null && !setor.equals(getText(R.string.todos).toString())) {
                    String setorAux = pluviometro.getSetor() == null ? "" : pluviometro.getSetor();
                    if (!setor.equals(setorAux)) {
                        exibe = false;
                    }
                }

                if (exibe) {

                    //inicia variavel se houve coleta
                    double milimetrosTotal = 0d;

                    // When the shared link or collection list is empty, the matching setter is not
                    // called, so the gauge keeps whatever list it already holds.
                    if (listaPluxquas != null && listaPluxquas.size() > 0) {
                        List<Pluxqua> listPluxquaI = new ArrayList<>();
                        for (Pluxqua pluxquaI : listaPluxquas) {
                            if (pluxquaI.getId_pluviometro().equals(pluviometro.getId())) {
                                listPluxquaI.add(pluxquaI);
                            }
                        }
                        pluviometro.setListPluxquas(listPluxquaI);
                    }

                    if (listaPlucols != null && listaPlucols.size() > 0) {
                        List<Plucol> listPlucolI = new ArrayList<>();
                        for (Plucol plucolI : listaPlucols) {
                            if (plucolI.getId_pluviometro().equals(pluviometro.getId())) {
                                // Sums all of the gauge's collections regardless of date; two
                                // records of 12.5 and 7.5 give 20.0. The total stays 0 when there
                                // are no collections.
                                milimetrosTotal += plucolI.getMilimetros();
                                listPlucolI.add(plucolI);
                            }
                        }
                        pluviometro.setListPlucols(listPlucolI);
                    }

                    pluviometro.setMilimetrosTotal(milimetrosTotal);
                    Quadra quadraI;
                    List<Quadra> quadrasI = new ArrayList<>();
                    // Adds one quadra for each link that names a quadra, looked up in listaQuadras
                    // by Quadra.recuperaList and also set on the link; two links to the same
                    // quadra add it twice.
                    if (listaPluxquas != null) {
                        for (Pluxqua pluxquaI : listaPluxquas) {
                            if (pluviometro.getId().equals(pluxquaI.getId_pluviometro())) {
                                if (pluxquaI.getId_quadra() != null) {
                                    if (listaQuadras != null) {
                                        quadraI = Quadra.recuperaList(listaQuadras, pluxquaI.getId_quadra());
                                        quadrasI.add(quadraI);
                                        pluxquaI.setQuadra(quadraI);
                                    }

                                }
                            }
                        }
                    }
                    pluviometro.setListQuadras(quadrasI);

                    listaPluviometrosFinal.add(pluviometro);

                }

            }

            // Runs after the loop even when every gauge was filtered out, which draws empty
            // charts.
            exibeListaQuadrasResumo();

        }

    }

    /**
     * Builds one bar per gauge in listaPluviometrosFinal for three windows: since the selected
     * date, the last 7 days and the last 30 days. Each bar sums getMilimetros of collections whose
     * date is strictly after the window start. Index i is the x value in every chart and the
     * position in xLabel.
     */
    private void exibeListaQuadrasResumo() {
        Logcat.w("renviTo", "FragmentPlucolResumo - exibeListaQuadrasResumo()");

        chartBarra0.clear();
        chartBarra0.invalidate();

        ArrayList<BarEntry> setEntrysRealizado0 = new ArrayList<>();
        ArrayList<BarEntry> setEntrysRealizado1 = new ArrayList<>();
        ArrayList<BarEntry> setEntrysRealizado2 = new ArrayList<>();
        final ArrayList<String> xLabel = new ArrayList<>();


        Date dataAtual = new Date();
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        int i = 0;
        long diferencaDias = 0;

        listaData = new ArrayList<>();
        for (final Pluviometro pluviometro : listaPluviometrosFinal) {

            try {
                //verifica se está atrasado ou adiantado
                diferencaDias = Math.abs(dateFormat.parse(dateFormat.format(dataAtual)).getTime() - dateFormat.parse(dateFormat.format(data)).getTime()) / (86400000);

                //atrasado
                if (!data.after(new Date())) {
                    // A selected date that is not after now gives a negative offset. If today is
                    // the 10th and the 7th is selected, 3 becomes -3, so the window starts at
                    // midnight of the 7th; selecting the 12th keeps +2.
                    diferencaDias = -diferencaDias;
                }

                Date hoje = new Date();
                Calendar calendario = Calendar.getInstance();
                calendario.setTime(dateFormat.parse(dateFormat.format(hoje)));
                // The offset is added to today's midnight, so the window starts at the start of
                // the selected day.
                calendario.add(Calendar.DAY_OF_MONTH, (int) diferencaDias);
                final Date inicioPeriodo = calendario.getTime();

                //REalizado diferença de dias digitados
                Double valor;
                // A gauge without an attached collection list gets a zero bar.
                if (pluviometro.getListPlucols() == null) {
                    valor = 0d;
                } else {
                    DoubleSummaryStatistics soma = StreamSupport.stream(pluviometro.getListPlucols())
                            .filter(p -> {
                                return p.getData() != null &&
                                        p.getData().after(inicioPeriodo);
                            })
                            .collect(Collectors.summarizingDouble(Plucol::getMilimetros));
                    valor = soma.getSum();
                }

                // If any parse above throws, no entry is added for this index in the first chart,
                // while the other two charts still get one.
                setEntrysRealizado0.add(new BarEntry((float) i, valor.floatValue()));
            } catch (Exception e) {
            }

            //REalizado ultimos 7 dias
            Date hoje = new Date();

            // The 7-day window is counted back from the current time, not from midnight, and
            // ignores the selected date.
            Calendar calendario = Calendar.getInstance();
            calendario.setTime(hoje);
            calendario.add(Calendar.DAY_OF_MONTH, -7);
            final Date inicio7Dias = calendario.getTime();

            Double valor = 0d;
            if (pluviometro.getListPlucols() != null) {
                DoubleSummaryStatistics soma = StreamSupport.stream(pluviometro.getListPlucols())
                        .filter(p -> {
                            return p.getData() != null &&
                                    p.getData().after(inicio7Dias);
                        })
                        .collect(Collectors.summarizingDouble(Plucol::getMilimetros));
                valor = soma.getSum();
            }

            setEntrysRealizado1.add(new BarEntry((float) i, valor.floatValue()));

            // The AnyChart label is the description cut to 10 characters, with "..." added when it
            // has 10 or more; "Pluviometro Norte" becomes "Pluviometr...". The bar's value is the
            // 7-day total, and i picks its colour.
            int qtdVerifica = pluviometro.getDescricao().length() < 10 ? pluviometro.getDescricao().length() : 10;
            String descricao = pluviometro.getDescricao().substring(0, qtdVerifica) + (pluviometro.getDescricao().length() < 10 ? "" : "...");
            listaData.add(new CustomDataEntry(descricao, valor, i));

            //REalizado ultimos 30 dias
            hoje = new Date();

            // The 30-day window starts 30 days back from now and follows the same rules.
            calendario = Calendar.getInstance();
            calendario.setTime(hoje);
            calendario.add(Calendar.DAY_OF_MONTH, -30);
            final Date inicio30Dias = calendario.getTime();

            valor = 0d;
            if (pluviometro.getListPlucols() != null) {

                DoubleSummaryStatistics soma = StreamSupport.stream(pluviometro.getListPlucols())
                        .filter(p -> {
                            return p.getData() != null &&
                                    p.getData().after(inicio30Dias);
                        })
                        .collect(Collectors.summarizingDouble(Plucol::getMilimetros));
                valor = soma.getSum();
            }
            setEntrysRealizado2.add(new BarEntry((float) i, valor.floatValue()));

            // Bars are labelled by sector description, not by gauge name; IndexAxisValueFormatter
            // maps x value i to xLabel entry i.
            xLabel.add(pluviometro.getDescricao_setor());

            i++;
        }


        // The three charts share this empty description and the same styling, and their values are
        // plotted against the right axis.
        Description description = new Description();
        description.setText("");
        BarDataSet set1 = new BarDataSet(setEntrysRealizado0, "");
        set1.setDrawIcons(false);
        set1.setValueTextSize(7f);
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set1.setColors(ColorTemplate.MATERIAL_COLORS);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        // For the rest of the method, this local BarData hides the data field that holds the
        // selected date.
        BarData data = new BarData(dataSets);
        data.setBarWidth(0.3f);
        data.setDrawValues(true);
        XAxis xAxis = chartBarra0.getXAxis();
        xAxis.setLabelCount(xLabel.size());
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xLabel));
        xAxis.setLabelRotationAngle(-20);
        chartBarra0.setDescription(description);
        chartBarra0.setData(data);
        chartBarra0.invalidate();
        chartBarra0.setNoDataText("Não encontrado coletas para o período.");

        // Hands the rebuilt 7-day entries to the AnyChart column series created in onCreateView.
        column.data(listaData);

        BarDataSet set2 = new BarDataSet(setEntrysRealizado1, "");
        set2.setDrawIcons(false);
        set2.setValueTextSize(7f);
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set2.setColors(ColorTemplate.MATERIAL_COLORS);
        ArrayList<IBarDataSet> dataSets2 = new ArrayList<>();
        dataSets2.add(set2);
        BarData data2 = new BarData(dataSets2);
        data2.setBarWidth(0.3f);
        data2.setDrawValues(true);
        XAxis xAxis2 = chartBarra1.getXAxis();
        xAxis2.setLabelCount(xLabel.size());
        xAxis2.setValueFormatter(new IndexAxisValueFormatter(xLabel));
        xAxis2.setLabelRotationAngle(-20);
        chartBarra1.setDescription(description);
        chartBarra1.setData(data2);
        chartBarra1.invalidate();
        chartBarra1.setNoDataText("Não encontrado coletas para o período.");

        BarDataSet set3 = new BarDataSet(setEntrysRealizado2, "");
        set3.setDrawIcons(false);
        set3.setValueTextSize(7f);
        set3.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set3.setColors(ColorTemplate.MATERIAL_COLORS);
        ArrayList<IBarDataSet> dataSets3 = new ArrayList<>();
        dataSets3.add(set3);
        BarData data3 = new BarData(dataSets3);
        data3.setBarWidth(0.3f);
        data3.setDrawValues(true);
        XAxis xAxis3 = chartBarra2.getXAxis();
        xAxis3.setLabelCount(xLabel.size());
        xAxis3.setValueFormatter(new IndexAxisValueFormatter(xLabel));
        xAxis3.setLabelRotationAngle(-20);
        chartBarra2.setDescription(description);
        chartBarra2.setData(data3);
        chartBarra2.invalidate();
        chartBarra2.setNoDataText("Não encontrado coletas para o período.");

    }


}
