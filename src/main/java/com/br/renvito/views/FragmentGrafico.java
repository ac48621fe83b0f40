/*
 * Loads, in a chain of background steps, the Praga, Tamanho and Valpre records for the praga id
 * kept in shared preferences, then the Variedade, Safxqua, Safxquaxvar, Quadra and Visfin records,
 * and draws the resulting per-date values as a line chart. Each step stores its query result in a
 * field and then, on the UI thread, starts the next step, so later steps can read the lists that
 * earlier ones left. finalizaQuadra, the last step, groups the Visfin records by Safxquaxvar or
 * Safxqua id and by date string. It derives one value per tamanho or praga from the tamanho
 * formula, the forcal setting or the record tipo, and turns the dated values into chart data sets.
 * Identifiers missing from MyApp are restored from the same preferences file before any query
 * runs.
 */
package com.br.renvito.views;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.GraficoAdapter;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praga_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Tamanho_;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Valpre_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.DatePickerFragment;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.IndexAxisValueFormatter;
import com.br.renvito.util.ObjectBox;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import java9.util.stream.Collectors;

import static java9.util.stream.Collectors.groupingBy;
import static java9.util.stream.StreamSupport.stream;

/**
 * Fragment whose onCreateView starts the loading chain. The chart is filled only once
 * finalizaQuadra has run, and until then it shows the no-data text set in onCreateView.
 */
public class FragmentGrafico extends Fragment {

    private static final String tagApp = "renviTo";
    private static final String tagClasse = "FragmentGrafico";
    private List<Coordenada> listaCoordenadas;
    /**
     * Set by the ondate callback; both date callbacks call recuperaVisfin only while this is
     * non-null.
     */
    private Calendar calendarDatainicial;
    private Box<Quadra> quadraBox;
    private Box<Variedade> variedadeBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Visfin> visfinBox;
    private Box<Praga> pragaBox;
    private Box<Tamanho> tamanhoBox;
    private Box<Valpre> valpreBox;
    /**
     * Read from preferences in onCreateView; queryBuscaVisfin uses it only when id_safxquaxvar is
     * null or empty.
     */
    private String id_safxqua;
    /**
     * Read from preferences; when non-empty it takes precedence over id_safxqua in
     * queryBuscaVisfin.
     */
    private String id_safxquaxvar;
    /**
     * Read from preferences; it filters the Praga, Tamanho and Valpre queries and the per-tamanho
     * grouping in finalizaQuadra.
     */
    private String id_praga;
    /**
     * Result of queryBuscaVisfin; finalizaQuadra streams it, and runs only after recuperaVisfin
     * has set it.
     */
    private List<Visfin> listaVisfinsFinal;
    private final List<Praga> listaPragaEncontradas = new ArrayList<>();
    private List<Quadra> listaQuadras;
    private List<Variedade> listaVariedades;
    private List<Safxqua> listaSafxquas;
    private List<Safxquaxvar> listaSafxquaxvars;
    private Quadra quadra;
    private Safxqua safxqua;
    private int posicaoAtual = 0;
    private TextView lblDataInicial;
    private TextView lblDataFinal;
    /**
     * Set by recuperaPraga or recuperaPragaPADRAO. finalizaQuadra attaches tamanho and valpre
     * lists to its entries and builds a chart series for each of them.
     */
    private List<Praga> listaPraga;
    private List<Tamanho> listaTamanho;
    private List<Valpre> listaValpre;
    private MyApp appGeral;
    private RecyclerView recyclerView;
    private Spinner sp_quadra;
    private final List<Variedade> mListVariedade = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    private TextView tvNomePraga;

    private LineChart mChart;
    /**
     * Reused across finalizaQuadra runs: it is cleared rather than replaced, then refilled with
     * each praga that has at least one matching value.
     */
    private List<Praga> listaPragaParaAdapter;
    private GraficoAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the handler for the whole process, so any thread without its own handler
        // reports uncaught exceptions through ExceptionHandler, not only this fragment's threads.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w(tagApp, tagClasse + " - onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logcat.i(tagApp, tagClasse + " - onCreateView()");
        View v = inflater.inflate(R.layout.fragment_grafico, container, false);
        appGeral = (MyApp) getActivity().getApplicationContext();
        // If any one of the four identifiers is missing from MyApp, all four are reloaded from
        // preferences, so a partly filled MyApp is overwritten too. distancia_pontos falls back to
        // 20 when it is not stored.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i(tagApp, tagClasse + " - appGeral is null");
            SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);
        }
        setHasOptionsMenu(true);
        recyclerView = v.findViewById(R.id.rv_grafico);
        // A fixed size lets the RecyclerView skip relaying out itself when the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        mChart = v.findViewById(R.id.chart1);
        // Animates the x axis over 1000 milliseconds when data is drawn.
        mChart.animateX(1000);
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setGridBackgroundColor(Color.WHITE);
        // Shown until setData is called in finalizaQuadra, which happens only when some praga had
        // a matching value.
        mChart.setNoDataText("Não encontrado dados da praga.");

        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        l.setTextSize(getActivity().getResources().getDimension(R.dimen.textsizeGrafico));
        l.setTextColor(Color.BLACK);


        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        // With both y axes disabled, the values are read from the value labels drawn on each data
        // set.
        mChart.getAxisLeft().setEnabled(false);
        mChart.getAxisRight().setEnabled(false);

        // Not cancelable by the back key or an outside touch; the negative button instead leaves
        // the screen through the activity's back handling. finalizaQuadra and onPause hide it, and
        // failures from recuperaVariedade onward dismiss it.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i(tagApp, tagClasse + " - Cancelouuuu ");
            getActivity().onBackPressed();

        });
        // The ids read here decide what every later query returns, so they must be in place before
        // recuperaPraga is called below.
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_safxqua = prefs.getString("id_safxqua", null);
        id_safxquaxvar = prefs.getString("id_safxquaxvar", null);
        String dataString = prefs.getString("dataString", "");
        id_praga = prefs.getString("id_praga", null);
        prefs.getString("id_tamanho", null);
        prefs.getString("id_valpre", null);
        String valorString = prefs.getString("valorString", null);
        String nome_praga = prefs.getString("nome_praga", "");
        String nome_talhao = prefs.getString("nome_talhao", "");

        TextView tvTalhao = v.findViewById(R.id.tvTalhao);
        TextView tvPraga = v.findViewById(R.id.tvPraga);
        TextView tvDataString = v.findViewById(R.id.tvDataString);
        TextView tvValor = v.findViewById(R.id.tvValor);
        tvNomePraga = v.findViewById(R.id.tvNomePraga);
        // The talhao, praga and valor strings are rendered as HTML markup; dataString is shown as
        // plain text.
        tvTalhao.setText(Html.fromHtml(nome_talhao));
        tvPraga.setText(Html.fromHtml(nome_praga));
        tvDataString.setText(dataString);
        tvValor.setText(Html.fromHtml(valorString));
        // The boxes must be assigned before recuperaPraga, because every query method reads them
        // from the background threads that the chain starts.
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        visfinBox = ObjectBox.get().boxFor(Visfin.class);
        pragaBox = ObjectBox.get().boxFor(Praga.class);
        tamanhoBox = ObjectBox.get().boxFor(Tamanho.class);
        valpreBox = ObjectBox.get().boxFor(Valpre.class);
        // Starts the chain; onCreateView returns before any query finishes.
        recuperaPraga();
        Logcat.i(tagApp, tagClasse + " - showDialog()");
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.i(tagApp, tagClasse + " - onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides rather than dismisses, so the same dialog object stays usable for this fragment
        // instance.
        mProgressDialog.hide();
        Logcat.i(tagApp, tagClasse + " - onPause()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i(tagApp, tagClasse + " - onDestroy()");
    }

    /**
     * Opens a DatePickerFragment seeded with today's year, month and day; the chosen date comes
     * back through ondate.
     */
    private void showDatePickerDataInicial() {
        DatePickerFragment date = new DatePickerFragment();
        /**
         * Set Up Current Date Into dialog
         */
        Calendar calendar = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calendar.get(Calendar.YEAR));
        args.putInt("month", calendar.get(Calendar.MONTH));
        args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        /**
         * Set Call back to capture selected date
         */
        date.setCallBack(ondate);
        date.show(getFragmentManager(), "Date Picker");
    }

    /**
     * Same as showDatePickerDataInicial, but the result goes to ondate2.
     */
    private void showDatePickerDataFinal() {
        DatePickerFragment date = new DatePickerFragment();
        /**
         * Set Up Current Date Into dialog
         */
        Calendar calendar = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calendar.get(Calendar.YEAR));
        args.putInt("month", calendar.get(Calendar.MONTH));
        args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        /**
         * Set Call back to capture selected date
         */
        date.setCallBack(ondate2);
        date.show(getFragmentManager(), "Date Picker");
    }

    /**
     * Stores the chosen start date and shows it on lblDataInicial as dd/MM/yyyy before reloading
     * the Visfin records.
     */
    private final DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendarDatainicial = new GregorianCalendar(year, monthOfYear, dayOfMonth);
            // monthOfYear is zero-based, hence the +1. Day and month get a leading zero below 10,
            // so day 5 with monthOfYear 2 gives "05/03/" followed by the year.
            lblDataInicial.setText(new StringBuilder().append((dayOfMonth < 10 ? "0" : "")).append(dayOfMonth)
                    .append("/").append((monthOfYear + 1 >= 10 ? "" : "0")).append(monthOfYear + 1).append("/").append(year)
                    .append(""));
            // Reloading goes through recuperaVisfin and therefore through finalizaQuadra, which
            // rebuilds the chart.
            if (calendarDatainicial != null && calendarDatainicial != null) {
                recuperaVisfin();
            }
        }
    };
    /**
     * Shows the chosen end date on lblDataFinal in the same dd/MM/yyyy form as ondate.
     */
    private final DatePickerDialog.OnDateSetListener ondate2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            new GregorianCalendar(year, monthOfYear, dayOfMonth);
            lblDataFinal.setText(new StringBuilder().append((dayOfMonth < 10 ? "0" : "")).append(dayOfMonth).append("/")
                    .append((monthOfYear + 1 >= 10 ? "" : "0")).append(monthOfYear + 1).append("/").append(year).append(""));
            if (calendarDatainicial != null && calendarDatainicial != null) {
                recuperaVisfin();
            }
        }
    };

    /**
     * First step of the chain: loads listaPraga in the background, then on the UI thread calls
     * recuperaTamanho whether or not any praga was found.
     */
    private void recuperaPraga() {
        Logcat.w(tagApp, tagClasse + " - recuperaList()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Runs on the pool thread. The field is written here and read on the UI thread
                    // inside the posted callback.
                    listaPraga = queryBuscaPraga(appGeral.getId_empresa());
                    // UI work is posted to the main thread. Nothing further happens if the task
                    // was cancelled or the fragment is no longer attached, which stops the chain
                    // at this step.
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled()) {
                        } else if (getActivity() == null || getActivity().isDestroyed() || !isAdded()) {
                        } else {
                            if (listaPraga == null || listaPraga.size() == 0) {
                                Logcat.w(tagApp, tagClasse + " - Pragas NÃO encontradas");
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Praga encontrada");
                            }
                            recuperaTamanho();
                        }
                    });
                } catch (Exception e) {
                    // On failure the error is recorded through gravarErro and the chain stops,
                    // since recuperaTamanho is never reached.
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaPraga()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> Logcat.w(tagApp, tagClasse + " - Erro no recuperaPraga()\n\n" + e.getMessage()));
                    }
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Returns the non-deleted Praga records whose id equals the id_praga field; the id_empresa
     * argument does not enter the query. Returns null on any query error, which the callers treat
     * the same way as an empty result.
     */
    private List<Praga> queryBuscaPraga(String id_empresa) {
        Logcat.w(tagApp, tagClasse + " - queryBuscaPraga() ");
        try {
            Query<Praga> query = pragaBox.query(Praga_.id.equal(id_praga).and((Praga_.deleted.equal(false))))
                    .build();
            return query.find();
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaPraga() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Second step: loads listaTamanho and then calls recuperaValpre, with the same cancellation
     * and attachment checks as recuperaPraga.
     */
    private void recuperaTamanho() {
        Logcat.w(tagApp, tagClasse + " - recuperaTamanho()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTamanho = queryBuscaTamanho(appGeral.getId_empresa());
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled()) {
                        } else if (getActivity() == null || getActivity().isDestroyed() || !isAdded()) {
                        } else {
                            if (listaTamanho == null || listaTamanho.size() == 0) {
                                Logcat.w(tagApp, tagClasse + " - Tamanhos NÃO encontradas");
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Tamanho encontrada");
                            }
                            recuperaValpre();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaTamanho()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> Logcat.w(tagApp, tagClasse + " - Erro no recuperaTamanho()\n\n" + e.getMessage()));
                    }
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Non-deleted Tamanho records whose id_praga equals the id_praga field; null on error.
     */
    private List<Tamanho> queryBuscaTamanho(String id_empresa) {
        Logcat.w(tagApp, tagClasse + " - queryBuscaTamanho() ");
        try {
            Query<Tamanho> query = tamanhoBox.query(Tamanho_.id_praga
                    .equal(id_praga).and((Tamanho_.deleted.equal(false))))
                    .build();
            return query.find();
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaTamanho() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Third step: after loading listaValpre it picks a branch. With no Praga found it runs the
     * PADRAO sequence, otherwise it goes straight to recuperaVariedade.
     */
    private void recuperaValpre() {
        Logcat.w(tagApp, tagClasse + " - recuperaValpre()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaValpre = queryBuscaValpre(appGeral.getId_empresa());
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled()) {
                        } else if (getActivity() == null || getActivity().isDestroyed() || !isAdded()) {
                        } else {
                            if (listaValpre == null || listaValpre.size() == 0) {
                                Logcat.w(tagApp, tagClasse + " - Valpres NÃO encontradas");
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Valpre encontrada");
                            }

                            // Both branches end in recuperaVariedade; the PADRAO branch first
                            // reloads Praga, Tamanho and Valpre through the same query methods.
                            if (listaPraga == null || listaPraga.size() == 0) {
                                recuperaPragaPADRAO();
                            } else {
                                recuperaVariedade();
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaValpre()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> Logcat.w(tagApp, tagClasse + " - Erro no recuperaValpre()\n\n" + e.getMessage()));
                    }
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Non-deleted Valpre records whose id_praga equals the id_praga field; null on error.
     */
    private List<Valpre> queryBuscaValpre(String id_empresa) {
        Logcat.w(tagApp, tagClasse + " - queryBuscaValpre() ");
        try {
            Query<Valpre> query = valpreBox.query(Valpre_.id_praga
                    .equal(id_praga).and((Valpre_.deleted.equal(false))))
                    .build();
            return query.find();
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaValpre() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Alternate first step, reached only from recuperaValpre when listaPraga came back null or
     * empty. It overwrites listaPraga and continues with recuperaTamanhoPADRAO.
     */
    private void recuperaPragaPADRAO() {
        Logcat.w(tagApp, tagClasse + " - recuperaPragaPADRAO()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // queryBuscaPraga filters on the id_praga field, so this call runs the same
                    // query as recuperaPraga.
                    listaPraga = queryBuscaPraga("1");
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled()) {
                        } else if (getActivity() == null || getActivity().isDestroyed() || !isAdded()) {
                        } else {
                            if (listaPraga == null || listaPraga.size() == 0) {
                                Logcat.w(tagApp, tagClasse + " - Pragas NÃO encontradas");
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Praga encontrada");
                            }
                            recuperaTamanhoPADRAO();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaPraga()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> Logcat.w(tagApp, tagClasse + " - Erro no recuperaPraga()\n\n" + e.getMessage()));
                    }
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Overwrites listaTamanho and continues with recuperaValprePADRAO.
     */
    private void recuperaTamanhoPADRAO() {
        Logcat.w(tagApp, tagClasse + " - recuperaTamanhoPADRAO()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTamanho = queryBuscaTamanho("1");
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled()) {
                        } else if (getActivity() == null || getActivity().isDestroyed() || !isAdded()) {
                        } else {
                            if (listaTamanho == null || listaTamanho.size() == 0) {
                                Logcat.w(tagApp, tagClasse + " - Tamanhos NÃO encontradas");
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Tamanho encontrada");
                            }
                            recuperaValprePADRAO();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaTamanho()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> Logcat.w(tagApp, tagClasse + " - Erro no recuperaTamanho()\n\n" + e.getMessage()));
                    }
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Overwrites listaValpre and joins the main sequence at recuperaVariedade; unlike
     * recuperaValpre, it does not branch on listaPraga.
     */
    private void recuperaValprePADRAO() {
        Logcat.w(tagApp, tagClasse + " - recuperaValprePADRAO()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaValpre = queryBuscaValpre("1");
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled()) {
                        } else if (getActivity() == null || getActivity().isDestroyed() || !isAdded()) {
                        } else {
                            if (listaValpre == null || listaValpre.size() == 0) {
                                Logcat.w(tagApp, tagClasse + " - Valpres NÃO encontradas");
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Valpre encontrada");
                            }
                            recuperaVariedade();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaValpre()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> Logcat.w(tagApp, tagClasse + " - Erro no recuperaValpre()\n\n" + e.getMessage()));
                    }
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * From this step on, the UI callbacks continue without the cancellation check, and only
     * recuperaVisfin checks attachment, before finalizaQuadra. On failure the progress dialog is
     * dismissed instead of the error going to gravarErro.
     */
    private void recuperaVariedade() {
        Logcat.w(tagApp, tagClasse + " - recuperaVariedade()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaVariedades = queryBuscaVariedade();
                    // Continues with recuperaSafxqua even when listaVariedades is null or empty.
                    getActivity().runOnUiThread(() -> {
                        if (listaVariedades == null || listaVariedades.size() == 0) {
                            Logcat.w(tagApp, tagClasse + " - Variedades NÃO encontradas");
                        } else {
                            Logcat.w(tagApp, tagClasse + " - Variedade encontrada");
                        }
                        recuperaSafxqua();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp, tagClasse + " - Erro no recuperaVariedade()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Non-deleted Variedade records whose id_empresa equals MyApp's id_empresa; null on error.
     */
    private List<Variedade> queryBuscaVariedade() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaVariedade() ");
        try {
            Query<Variedade> query = variedadeBox.query(Variedade_.id_empresa
                    .equal(appGeral.getId_empresa()).and((Variedade_.deleted.equal(false))))
                    .build();
            return query.find();
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaVariedade() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads listaSafxquas and continues with recuperaSafxquaxvar whatever the result. On failure
     * the chain stops and the progress dialog is dismissed.
     */
    private void recuperaSafxqua() {
        Logcat.w(tagApp, tagClasse + " - recuperaSafxqua()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquas = queryBuscaSafxqua();
                    getActivity().runOnUiThread(() -> {
                        if (listaSafxquas == null || listaSafxquas.size() == 0) {
                            Logcat.w(tagApp, tagClasse + " - Safxquas NÃO encontradas");
                        } else {
                            Logcat.w(tagApp, tagClasse + " - Safxqua encontrada");
                        }
                        recuperaSafxquaxvar();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp, tagClasse + " - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Non-deleted Safxqua records whose id_safra equals MyApp's id_safra; null on error.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaSafxqua() ");
        try {
            Query<Safxqua> query = safxquaBox.query(Safxqua_.id_safra
                    .equal(appGeral.getId_safra()).and((Safxqua_.deleted.equal(false))))
                    .build();
            return query.find();
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaSafxqua() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads listaSafxquaxvars and continues with recuperaQuadra.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w(tagApp, tagClasse + " - recuperaSafxquaxvar()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();
                    getActivity().runOnUiThread(() -> {
                        if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0) {
                            Logcat.w(tagApp, tagClasse + " - Safxquaxvars NÃO encontradas");
                        } else {
                            Logcat.w(tagApp, tagClasse + " - Safxquaxvar encontrada");
                        }
                        recuperaQuadra();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp, tagClasse + " - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Non-deleted Safxquaxvar records for MyApp's id_safra; null on error.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaSafxquaxvar()  ");
        try {
            Query<Safxquaxvar> query = safxquaxvarBox.query(Safxquaxvar_.id_safra
                    .equal(appGeral.getId_safra()).and((Safxquaxvar_.deleted.equal(false))))
                    .build();
            return query.find();
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads listaQuadras. The Visfin load, and therefore the chart, depends on at least one Quadra
     * being found.
     */
    private void recuperaQuadra() {
        Logcat.w(tagApp, tagClasse + " - recuperaQuadra()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaQuadras = queryBuscaQuadra();
                    getActivity().runOnUiThread(() -> {
                        // With no Quadra, recuperaVisfin is skipped, finalizaQuadra never runs and
                        // the progress dialog is left as it is.
                        if (listaQuadras == null || listaQuadras.size() == 0) {
                            Logcat.w(tagApp, tagClasse + " - Quadras NÃO encontradas");
                        } else {
                            Logcat.w(tagApp, tagClasse + " - Quadra encontrada");
                            recuperaVisfin();
                        }
                        // setaAdapter runs right after recuperaVisfin is started, not after it
                        // finishes, since recuperaVisfin only schedules a background task.
                        setaAdapter();
                    });

                } catch (Exception e) {
                    Logcat.w(tagApp, tagClasse + " - Erro no recuperaQuadra()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Non-deleted Quadra records whose id_filial equals MyApp's id_filial; null on error.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaQuadra()  ");
        try {
            Query<Quadra> query = quadraBox.query(Quadra_.id_filial
                    .equal(appGeral.getId_filial()).and((Quadra_.deleted.equal(false))))
                    .build();
            return query.find();
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaQuadra() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * From Honeycomb on, starts the task on the shared thread pool, so this screen's tasks do not
     * wait behind others on the default serial executor; older versions use execute. If starting
     * throws, the task is cancelled, the failure is recorded and null is returned. The callers
     * here ignore the return value.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return (asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
            } else {
                return (asyncTask.execute());
            }
        } catch (Exception e) {
            asyncTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
        }
        return null;

    }

    /**
     * Loads listaVisfinsFinal and, if the fragment is still attached, runs finalizaQuadra, even
     * when no record was found.
     */
    private void recuperaVisfin() {
        Logcat.w(tagApp, tagClasse + " - recuperaVisfin()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaVisfinsFinal = queryBuscaVisfin();
                    getActivity().runOnUiThread(() -> {
                        // The attachment check matters here because finalizaQuadra reads resources
                        // and updates views.
                        if (!isAdded()) {
                            return;
                        }
                        if (listaVisfinsFinal == null || listaVisfinsFinal.size() == 0) {
                            Logcat.w(tagApp, tagClasse + " - Visfins NÃO encontradas");
                        } else {
                            Logcat.w(tagApp, tagClasse + " - Visfin encontrada");
                        }
                        finalizaQuadra();
                    });

                } catch (Exception e) {
                    Logcat.w(tagApp, tagClasse + " - Erro no recuperaVisfin()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Chooses the filter by precedence: a non-empty id_safxquaxvar, else a non-empty id_safxqua,
     * else an empty list returned without querying. Both query cases leave out records that are
     * deleted or whose tipo is "AVA". Null is returned on error.
     */
    private List<Visfin> queryBuscaVisfin() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaVisfin() ");
        try {
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                Logcat.w(tagApp, tagClasse + " - queryBuscaVisfin() - id_safxquaxvar: " + id_safxquaxvar);
                // The order calls sort by data first, then by ponto, id_praga, id_tamanho and
                // nome_valor as successive tie-breakers.
                Query<Visfin> query = visfinBox.query(Visfin_.id_safxquaxvar
                        .equal(id_safxquaxvar).and((Visfin_.deleted.equal(false))).and(Visfin_.tipo.notEqual("AVA")))
                        .order(Visfin_.data)
                        .order(Visfin_.ponto)
                        .order(Visfin_.id_praga)
                        .order(Visfin_.id_tamanho)
                        .order(Visfin_.nome_valor)
                        .build();
                return query.find();
            } else if (id_safxqua != null && !id_safxqua.isEmpty()) {
                Logcat.w(tagApp, tagClasse + " - queryBuscaVisfin() - id_safxqua: " + id_safxqua);
                Query<Visfin> query = visfinBox.query(Visfin_.id_safxqua
                        .equal(id_safxqua).and((Visfin_.deleted.equal(false))).and(Visfin_.tipo.notEqual("AVA")))
                        .order(Visfin_.data)
                        .order(Visfin_.ponto)
                        .order(Visfin_.id_praga)
                        .order(Visfin_.id_tamanho)
                        .order(Visfin_.nome_valor)
                        .build();
                return query.find();
            } else {
                // An empty list lets finalizaQuadra run with no groups, so no praga is found and
                // the chart keeps its no-data text.
                return new ArrayList<>();
            }

        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaVisfin() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Builds a list of Safxqua entries that begins with a null element. Inactive entries are
     * skipped unless MyApp.mosdes is set, and each kept entry is given its Quadra. An entry with
     * sepvar set expands into one clone per Safxquaxvar whose id_safxqua matches, carrying that
     * link's Variedade and last visit date; other entries are cloned once with their own date.
     * data_ultalt holds the date in milliseconds, or -1 when there is none.
     */
    private void setaAdapter() {


        List<Safxqua> listaSafxquasAdapter;
        listaSafxquasAdapter = new ArrayList<>();
        Safxqua safxquaTODOS = null;
        // The null first element sits at index 0, ahead of every real entry.
        listaSafxquasAdapter.add(safxquaTODOS);
        if (listaSafxquas != null) {
            for (Safxqua safxqua : listaSafxquas) {
                if (!MyApp.mosdes) {
                    if (!safxqua.isAtivo()) {
                        continue;
                    }
                }
                safxqua.setQuadra(MyApp.clone(Quadra.recuperaList(listaQuadras, safxqua.getId_quadra())));
                if (safxqua.isSepvar()) {
                    if (listaSafxquaxvars != null && listaSafxquaxvars.size() > 0) {
                        for (Safxquaxvar safxquaxvar : listaSafxquaxvars) {
                            // A sepvar entry with no matching Safxquaxvar adds nothing to the
                            // list.
                            if (safxquaxvar.getId_safxqua().equals(safxqua.getId())) {
                                Safxqua s = MyApp.clone(safxqua);
                                s.setVariedade(Variedade.recuperaList(listaVariedades, safxquaxvar.getId_variedade()));
                                s.setDatultvisfinDate(null);
                                if (safxquaxvar.getDatultvisfin() != null) {
                                    s.setData_ultalt(safxquaxvar.getDatultvisfin().getTime());
                                    s.setDatultvisfinDate(safxquaxvar.getDatultvisfin());
                                } else {
                                    s.setData_ultalt(-1L);
                                }
                                s.setSafxquaxvar(safxquaxvar);
                                listaSafxquasAdapter.add(s);
                            }
                        }
                    }
                } else {
                    if (safxqua.getDatultvisfin() != null) {
                        safxqua.setData_ultalt(safxqua.getDatultvisfin().getTime());
                    } else {
                        safxqua.setData_ultalt(-1L);
                    }
                    listaSafxquasAdapter.add(MyApp.clone(safxqua));
                }

            }
        }

    }

    /**
     * Turns the loaded lists into chart data. It first attaches sorted, active Tamanho and Valpre
     * lists to each Praga. It then computes one value per tamanho and per praga for every date of
     * every Safxquaxvar or Safxqua group, collects them under a per-date Visfin, and sorts those
     * by date. Finally it builds one series per tamanho, or a single series for a praga without
     * tamanhos. The last praga with a matching value is the one drawn.
     */
    private void finalizaQuadra() {
        Logcat.w(tagApp, tagClasse + " - finalizaQuadra() ");
        List<Visfin> listaVisfinsAgrupados = new ArrayList<>();
        List<Visfin> listaVisfinsPorData = new ArrayList<>();
        // A local copy that shadows the field and is empty when nothing was loaded, so the loops
        // below run zero times instead of failing.
        List<Praga> listaPraga = this.listaPraga != null ? this.listaPraga : new ArrayList<>();
        for (Praga praga : listaPraga) {
            // Only pragas with postam set get a tamanho list. Only active tamanhos whose id_praga
            // matches are kept, sorted by Tamanho's natural order.
            if (praga.isPostam() && listaTamanho != null) {
                ArrayList<Tamanho> tamanhosNovoList = new ArrayList<>();
                for (Tamanho tamanho : listaTamanho) {
                    if (tamanho.getId_praga().equals(praga.getId())) {
                        if (tamanho.isAtivo()) {
                            // A tamanho with valpre set receives its own active Valpre entries,
                            // matched by id_tamanho and sorted by Valpre's natural order.
                            if (tamanho.isValpre() && listaValpre != null) {
                                ArrayList<Valpre> listaValpreTamanhos = new ArrayList<>();
                                for (Valpre valpre : listaValpre) {
                                    if (valpre.getId_tamanho() != null && valpre.getId_tamanho().equals(tamanho.getId())) {
                                        if (valpre.isAtivo()) {
                                            listaValpreTamanhos.add(valpre);
                                        }
                                    }
                                }
                                Collections.sort(listaValpreTamanhos);
                                tamanho.setValpreList(listaValpreTamanhos);
                            }
                            tamanhosNovoList.add(tamanho);
                        }
                    }
                }
                Collections.sort(tamanhosNovoList);
                praga.setTamanhoList(tamanhosNovoList);
            }
            // The praga's own Valpre entries are those with no id_tamanho and a matching id_praga.
            if (praga.isValpre()) {
                ArrayList<Valpre> listaValpresPraga = new ArrayList<>();
                for (Valpre valpre : listaValpre) {
                    if (valpre.getId_tamanho() == null && valpre.getId_praga() != null) {
                        if (valpre.getId_praga().equals(praga.getId())) {
                            if (valpre.isAtivo()) {
                                listaValpresPraga.add(valpre);
                            }
                        }
                    }
                }
                Collections.sort(listaValpresPraga);
                praga.setValpreList(listaValpresPraga);
            }
        }
        final List<Safxqua> finalListaSafxqua = listaSafxquas;
        // Groups by id_safxquaxvar when present, otherwise by id_safxqua, so records split by
        // Safxquaxvar stay apart from records tied only to a Safxqua.
        Map<String, List<Visfin>> collect = stream(listaVisfinsFinal)
                .collect(groupingBy(visfin -> visfin.getId_safxquaxvar() != null ? visfin.getId_safxquaxvar() : visfin.getId_safxqua()));
        for (Map.Entry<String, List<Visfin>> entry : collect.entrySet()) {
            new Conxempxcul();
            Map<String, List<Visfin>> visfinsPorDatComPragas;
            // The group's first record is the template: it receives the Quadra here and is cloned
            // for each date's summary below.
            Visfin visfinPrimeiro = entry.getValue().get(0);
            // The Safxqua is looked up by the first record's id_safxqua, and its id_quadra then
            // finds the Quadra.
            Safxqua safxqua = Safxqua.recuperaList(finalListaSafxqua, entry.getValue().get(0).getId_safxqua());
            Quadra quadra = Quadra.recuperaList(listaQuadras, safxqua.getId_quadra());
            Map<String, List<Visfin>> visfinsPorUsuario = stream(entry.getValue()).collect(groupingBy(Visfin::getId_usuario));
            visfinPrimeiro.setQuadra(quadra);
            // Dates are compared in their string form, so each distinct dataString becomes one
            // chart point.
            visfinsPorDatComPragas = stream(entry.getValue()).collect(groupingBy(Visfin::getDataString));
            for (Map.Entry<String, List<Visfin>> entrada : visfinsPorDatComPragas.entrySet()) {
                List<Visfin> listaSub = new ArrayList<>();
                // Counts the distinct ponto values of each user and adds them up. For example, if
                // one user recorded points 1, 2 and 3 and another recorded points 1 and 2 on the
                // same date, quantidadePontos is 3 + 2 = 5.
                int quantidadePontos = 0;
                Map<String, List<Visfin>> visfinsPorUsuarioEData;
                visfinsPorUsuarioEData = stream(entrada.getValue()).collect(groupingBy(Visfin::getId_usuario));
                for (Map.Entry<String, List<Visfin>> stringListEntry : visfinsPorUsuarioEData.entrySet()) {
                    Map<Integer, List<Visfin>> stringListMap = stream(entrada.getValue())
                            .filter(verifica -> verifica.getId_usuario() != null && verifica.getId_usuario().equals(stringListEntry.getKey()))
                            .collect(groupingBy(Visfin::getPonto));
                    quantidadePontos += stringListMap.values().size();
                }
                Map<String, List<Visfin>> agrupamentoPredominante;
                // Only records of the selected praga (the id_praga field) that have a non-empty
                // id_tamanho and abertura unset are grouped by tamanho.
                agrupamentoPredominante = stream(entrada.getValue())
                        .filter(visfinEntrada -> visfinEntrada.getId_tamanho() != null && visfinEntrada.getId_praga().equals(id_praga) && !visfinEntrada.getId_tamanho().isEmpty())
                        .filter(visfinEntrada -> !visfinEntrada.isAbertura())
                        .collect(groupingBy(Visfin::getId_tamanho));
                if (agrupamentoPredominante.values().size() > 0) {
                    for (Map.Entry<String, List<Visfin>> stringListEntry : agrupamentoPredominante.entrySet()) {
                        Visfin visfinTamanho = MyApp.clone(stringListEntry.getValue().get(0));
                        visfinTamanho.setPraga(Praga.recuperaList(listaPraga, visfinTamanho.getId_praga()));
                        visfinTamanho.setTamanho(Tamanho.recuperaList(listaTamanho, visfinTamanho.getId_tamanho()));
                        // Records tied to a Valpre are left out of the sum; a tamanho group with
                        // none left adds no row.
                        List<Visfin> listaVerificacao = stream(stringListEntry.getValue()).filter(visfinEntrada -> visfinEntrada.getId_valpre() == null).collect(Collectors.toList());
                        if (listaVerificacao.size() > 0) {
                            Double valor = stream(listaVerificacao).collect(Collectors.summarizingDouble(Visfin::getValor)).getSum();
                            // quapla comes from the cloned template record and is truncated to an
                            // int before multiplying. For quapla 2 and 5 points the divisor is 10.
                            Double acumuladorQuapla = (double) (visfinTamanho.getQuapla().intValue() * quantidadePontos);
                            Double acumulador = (double) listaVerificacao.size();
                            // Precedence: a non-empty tamanho formula wins, then a forcal other
                            // than "Padrão MIP", then the record tipo "PLA" or "MLI", and
                            // otherwise the per-point average.
                            if (visfinTamanho.getTamanho() != null && visfinTamanho.getTamanho().getFormula() != null && !visfinTamanho.getTamanho().getFormula().isEmpty()) {
                                if (entrada.getValue() != null) {
                                    double resultadoCalculoAvancado;
                                    String formula = visfinTamanho.getTamanho().getFormula();
                                    // Each reference is written as 'id_tamanho=<id>' in single
                                    // quotes. For the formula 'id_tamanho=7'*2, the slice from
                                    // "id_tamanho" up to the next quote is id_tamanho=7 and the id
                                    // is 7. If the date's records with tamanho 7 sum to 4.0, the
                                    // formula becomes (4.0)*2, which evaluates to 8.0.
                                    if (formula.contains("id_tamanho")) {
                                        // replaces each 'id_tamanho=...' reference with the sum of its values
                                        do {
                                            String andamento;
                                            andamento = formula.substring(formula.indexOf("id_tamanho"));
                                            String trechoTamanho = andamento.substring(0, andamento.indexOf("'"));
                                            String tamanhoIdentificao = trechoTamanho.replace("id_tamanho=", "");
                                            // The sum here covers every record of the date with
                                            // that tamanho id, without the praga, abertura or
                                            // valpre filters applied above.
                                            valor = stream(entrada.getValue())
                                                    .filter(visfinEntrada -> visfinEntrada.getId_tamanho() != null && visfinEntrada.getId_tamanho().equals(tamanhoIdentificao))
                                                    .collect(Collectors.summarizingDouble(Visfin::getValor)).getSum();
                                            formula = formula.replace("'" + trechoTamanho + "'", "(" + valor + ")");
                                        } while (formula.contains("id_tamanho"));
                                        // If evaluation throws, the error is logged and no row is
                                        // added for this tamanho.
                                        try {
                                            resultadoCalculoAvancado = MyApp.eval(formula);
                                            visfinTamanho.setValor_final(resultadoCalculoAvancado);
                                        } catch (Exception e) {
                                            Logcat.w(tagApp, tagClasse + " - finalizaQuadra() ERRO: " + e.getMessage());
                                            continue;
                                        }
                                        Logcat.w(tagApp, tagClasse + " - adicionaVisfinAgrupadoEmData");
                                    }
                                }
                            } else if (visfinTamanho.getForcal() != null && !visfinTamanho.getForcal().isEmpty() && !visfinTamanho.getForcal().equals("Padrão MIP")) {
                                if (visfinTamanho.getForcal().equals("Média ocorrências")) {
                                    // Average per occurrence: valor divided by the number of
                                    // records summed, with a zero count treated as 1. A sum of 6
                                    // over 3 records gives 2.
                                    visfinTamanho.setValor_final(valor / (acumulador == 0 ? 1 : acumulador));
                                } else if (visfinTamanho.getForcal().equals("Média simples") || visfinTamanho.getForcal().equals("Média pontos")) {
                                    // Average per point: a sum of 6 over 5 points gives 1.2.
                                    visfinTamanho.setValor_final(valor / quantidadePontos);
                                } else {
                                    // Any other forcal keeps the plain sum.
                                    visfinTamanho.setValor_final(valor * 1.0);
                                }
                            } else if (visfinTamanho.getTipo().equals("PLA")) {
                                // Percentage of the quapla-weighted points: a sum of 6 with quapla
                                // 2 and 5 points gives 6 × 100 / 10 = 60.
                                visfinTamanho.setValor_final((valor * 100.0) / acumuladorQuapla);
                            } else if (visfinTamanho.getTipo().equals("MLI")) {
                                // Same divisor without the percentage: 6 / 10 = 0.6.
                                visfinTamanho.setValor_final(valor / acumuladorQuapla);
                            } else {
                                // Default per-point average: 6 / 5 = 1.2.
                                visfinTamanho.setValor_final(valor / quantidadePontos);
                            }
                            listaSub.add(visfinTamanho);
                            listaVisfinsAgrupados.add(visfinTamanho);
                        }
                    }
                }
                Map<String, List<Visfin>> agrupamentoPraga;
                // Records that have no tamanho, are not abertura and are not tied to a Valpre are
                // grouped by praga. Unlike the tamanho grouping, this one is not limited to the
                // id_praga field.
                agrupamentoPraga = stream(entrada.getValue())
                        .filter(visfinEntrada -> visfinEntrada.getId_tamanho() == null || visfinEntrada.getId_tamanho().isEmpty())
                        .filter(visfinEntrada -> !visfinEntrada.isAbertura() && visfinEntrada.getId_valpre() == null)
                        .collect(groupingBy(Visfin::getId_praga));
                if (agrupamentoPraga.values().size() > 0) {
                    for (Map.Entry<String, List<Visfin>> stringListEntry : agrupamentoPraga.entrySet()) {
                        Visfin visfinPraga = MyApp.clone(stringListEntry.getValue().get(0));
                        visfinPraga.setPraga(Praga.recuperaList(listaPraga, visfinPraga.getId_praga()));
                        Double valor = stream(stringListEntry.getValue()).collect(Collectors.summarizingDouble(Visfin::getValor)).getSum();
                        // Same divisor rule as for tamanhos: quapla of the template record times
                        // quantidadePontos.
                        Double acumuladorQuapla = (double) (visfinPraga.getQuapla().intValue() * quantidadePontos);
                        // Here the occurrence count is the number of this praga's records on this
                        // date.
                        Double acumulador = (double) stringListEntry.getValue().size();
                        // Same precedence as the tamanho branch, without the formula step.
                        if (visfinPraga.getForcal() != null && !visfinPraga.getForcal().isEmpty() && !visfinPraga.getForcal().equals("Padrão MIP")) {
                            if (visfinPraga.getForcal().equals("Média ocorrências")) {
                                visfinPraga.setValor_final(valor / (acumulador == 0 ? 1 : acumulador));
                            } else if (visfinPraga.getForcal().equals("Média simples") || visfinPraga.getForcal().equals("Média pontos")) {
                                visfinPraga.setValor_final(valor / quantidadePontos);
                            } else {
                                visfinPraga.setValor_final(valor * 1.0);
                            }
                        } else if (visfinPraga.getTipo().equals("PLA")) {
                            visfinPraga.setValor_final((valor * 100.0) / acumuladorQuapla);
                        } else if (visfinPraga.getTipo().equals("MLI")) {
                            visfinPraga.setValor_final(valor / acumuladorQuapla);
                        } else {
                            visfinPraga.setValor_final(valor / quantidadePontos);
                        }
                        listaSub.add(visfinPraga);
                        listaVisfinsAgrupados.add(visfinPraga);
                    }
                }
                // One summary per date: a clone of the group's first record carrying the point
                // count, the date string, its parsed date, and the rows computed above as
                // listaSub.
                Visfin visfinNovo = MyApp.clone(visfinPrimeiro);
                visfinNovo.setQuapon((long) quantidadePontos);
                visfinNovo.setDataString(entrada.getKey());
                // Set before Collections.sort below, which compares the summaries through Visfin's
                // natural ordering.
                visfinNovo.tipoOrdenacao = "datanormal";
                visfinNovo.setDatvisfinDate(appGeral.dataStringToDate(entrada.getKey()));
                visfinNovo.setListaSub(listaSub);
                listaVisfinsPorData.add(visfinNovo);
            }

        }
        // The sorted order fixes the x index of each date in every series built below.
        Collections.sort(listaVisfinsPorData);
        if (listaPragaParaAdapter == null) {
            listaPragaParaAdapter = new ArrayList<>();
        } else {
            listaPragaParaAdapter.clear();
        }
        Praga pragaGrafico = null;
        // Each praga gets its own series list and labels; only pragas with at least one matching
        // value are kept.
        for (Praga praga : listaPraga) {
            ArrayList<LineDataSet> linesDatasets = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();
            boolean achouPraga = false;
            // With tamanhos attached there is one series per tamanho; otherwise there is a single
            // series for the praga.
            if (praga.isPostam() && praga.getTamanhoList() != null) {
                int count = 0;
                for (Tamanho tamanho : praga.getTamanhoList()) {
                    List<Entry> yValues = new ArrayList<>();
                    int contador = 0;
                    for (Visfin visfinPorData : listaVisfinsPorData) {
                        boolean achouTamanho = false;
                        for (Visfin visfinTamanho : visfinPorData.getListaSub()) {
                            // At most one row per date is used for a tamanho, because the first
                            // match ends the search.
                            if (visfinTamanho.getId_tamanho() != null && visfinTamanho.getId_praga().equals(praga.getId())) {
                                if (visfinTamanho.getId_tamanho().equals(tamanho.getId()) && visfinTamanho.getId_valpre() == null) {
                                    yValues.add(new Entry(contador, visfinTamanho.getValor_final().floatValue()));
                                    achouTamanho = true;
                                    achouPraga = true;
                                    break;
                                }
                            }
                        }
                        // Labels are collected only while building the first tamanho's series,
                        // giving one label per date.
                        if (count == 0) {
                            labels.add(visfinPorData.getDataString());
                        }
                        // Dates without a value get 0, so every series has one entry per date
                        // index. With three dates and values only on the first and third, the
                        // entries are (0, v0), (1, 0), (2, v2).
                        if (!achouTamanho) {
                            yValues.add(new Entry(contador, 0));
                        }
                        contador++;
                    }
                    LineDataSet set = new LineDataSet(yValues, tamanho.getDescricao());
                    // Colors go by position for the first seven tamanhos; later ones keep the data
                    // set's default color.
                    if (count == 0) {
                        set.setColor(Color.GREEN);
                    }
                    if (count == 1) {
                        set.setColor(Color.BLUE);
                    }
                    if (count == 2) {
                        set.setColor(Color.RED);
                    }
                    if (count == 3) {
                        set.setColor(Color.CYAN);
                    }
                    if (count == 4) {
                        set.setColor(Color.YELLOW);
                    }
                    if (count == 5) {
                        set.setColor(Color.MAGENTA);
                    }
                    if (count == 6) {
                        set.setColor(Color.BLACK);
                    }
                    set.setCircleRadius(2.0f);
                    set.setValueTextSize(getResources().getDimension(R.dimen.textsizeGrafico));
                    set.setLineWidth(2.0f);
                    set.setDrawFilled(true);
                    set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    linesDatasets.add(set);
                    count++;
                }
            } else {
                List<Entry> yValues = new ArrayList<>();
                int contador = 0;

                for (Visfin visfinPorData : listaVisfinsPorData) {
                    boolean achouPragaData = false;
                    for (Visfin visfinTamanho : visfinPorData.getListaSub()) {
                        // The first row of this praga without a Valpre on that date is taken; rows
                        // that have a tamanho also match here.
                        if (visfinTamanho.getId_praga().equals(praga.getId()) && visfinTamanho.getId_valpre() == null) {
                            yValues.add(new Entry(contador, visfinTamanho.getValor_final().floatValue()));
                            achouPragaData = true;
                            achouPraga = true;
                            break;
                        }
                    }
                    // Unlike the tamanho branch, labels are added for every date here, because
                    // there is a single series.
                    labels.add(visfinPorData.getDataString());
                    if (!achouPragaData) {
                        yValues.add(new Entry(contador, 0));
                    }
                    contador++;
                }
                LineDataSet set = new LineDataSet(yValues, praga.getDescricao());
                set.setColor(Color.GREEN);
                set.setCircleRadius(2.0f);
                set.setValueTextSize(getResources().getDimension(R.dimen.textsizeGrafico));


                set.setLineWidth(2.0f);
                set.setDrawFilled(true);
                set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                linesDatasets.add(set);
            }
            // A praga with no matching row on any date is neither listed nor drawn.
            if (achouPraga) {
                praga.setLinesDatasets(linesDatasets);
                praga.setLabels(labels);
                listaPragaParaAdapter.add(praga);
                // Later pragas replace earlier ones, so the chart shows the last praga in
                // listaPraga that had data.
                pragaGrafico = praga;
            }
        }
        if (pragaGrafico != null) {
            tvNomePraga.setText(pragaGrafico.getDescricao());

            mChart.setViewPortOffsets(35.0f, 10.0f, 35.0f, 170.0f);
            // Copied into a list of the interface type that LineData takes.
            List<ILineDataSet> dataSets = new ArrayList<>(pragaGrafico.getLinesDatasets());
            // A single series needs no legend; with more than one, the legend set up in
            // onCreateView names each tamanho by its description.
            if (dataSets.size() == 1) {
                mChart.getLegend().setEnabled(false);
            }
            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            XAxis xAxis = mChart.getXAxis();
            // One label per date, and the formatter maps each x index to the date string at that
            // position.
            xAxis.setLabelCount(pragaGrafico.getLabels().size());
            xAxis.setValueFormatter(new IndexAxisValueFormatter(pragaGrafico.getLabels()));
            xAxis.setLabelRotationAngle(-60);
            // set data
            mChart.setData(data);
            mChart.invalidate();
        }
        // Hidden whether or not a chart was drawn, which ends the load.
        mProgressDialog.hide();
    }
}
