/*
 * Builds a filter screen (period, dates, times, users) and, when the filter is applied, loads
 * every related entity from ObjectBox in a fixed chain of background tasks. Each step runs its
 * query on the thread pool, then continues on the UI thread by starting the next step, so later
 * steps can rely on the list fields filled by earlier ones. Some steps fall back to queries for
 * empresa id "1" when the current empresa has no rows. The last step, finaliza, turns the loaded
 * records into one summary row per plot group and date, with computed sub-rows and column headers.
 * It publishes them on appGeral, binds the list adapter and asks the parent FragmentHistorico to
 * switch tabs.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.VisfinListAdapterFiltro;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Conxempxcul_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Estagio_;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Grupra;
import com.br.renvito.entidade.Grupra_;
import com.br.renvito.entidade.Grupradet;
import com.br.renvito.entidade.Grupradet_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praga_;
import com.br.renvito.entidade.Praxleg;
import com.br.renvito.entidade.Praxleg_;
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
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import java9.util.Comparators;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Boxes are opened in onCreateView through inicializaAzure, so every query method assumes
 * onCreateView has run before the apply button can start the chain.
 */
public class FragmentMipGerencialFiltro extends Fragment {

    private static final String tagApp = "renviTo";
    private static final String tagClasse = "FragmentMipGerencialFiltro";

    private RecyclerView recyclerview;
    private MyApp appGeral;
    private Box<Visfin> visfinBox;
    private Box<Filialusuario> filialusuarioBox;
    private Box<Cultura> culturaBox;
    private Box<Quadra> quadraBox;
    private Box<Variedade> variedadeBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Tamanho> tamanhoBox;
    private Box<Valpre> valpreBox;
    private Box<Praga> pragaBox;
    private Box<Praxleg> praxlegBox;
    private Box<Conxempxcul> conxempxculBox;
    private Box<Grupra> grupraBox;
    private Box<Grupradet> grupradetBox;
    private Box<Estagio> estagioBox;

    /**
     * Each list is assigned on a background thread in a doInBackground and read later on the UI
     * thread by the next step and by finaliza. A null value means the query threw, while an empty
     * list means no matching rows; the step callbacks treat both as "not found".
     */
    private List<Visfin> listaVisfinsBD;
    private List<Filialusuario> listaFilialusuario;
    private List<Cultura> listaCulturas;
    private List<Quadra> listaQuadras;
    private List<Variedade> listaVariedades;
    private List<Safxqua> listaSafxquas;
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Tamanho> listaTamanho;
    private List<Praga> listaPraga;
    private List<Valpre> listaValpre;
    private List<Estagio> listaEstagios;
    private List<Grupra> listaGrupras;
    private List<Grupradet> listaGrupradets;
    private List<Conxempxcul> listaConxempxculs;

    /**
     * A recuperaX method and its PADRAO fallback write the same field, so after a fallback the
     * field holds the fallback task. The Grupra, Grupradet, Praxleg and Filialusuario steps start
     * anonymous tasks that are not kept in any field.
     */
    private AsyncTask<Void, Void, Void> taskVisfin;
    private AsyncTask<Void, Void, Void> taskCultura;
    private AsyncTask<Void, Void, Void> taskQuadra;
    private AsyncTask<Void, Void, Void> taskSafxqua;
    private AsyncTask<Void, Void, Void> taskSafxquaxvar;
    private AsyncTask<Void, Void, Void> taskVariedade;
    private AsyncTask<Void, Void, Void> taskEstagio;
    private AsyncTask<Void, Void, Void> taskValpre;
    private AsyncTask<Void, Void, Void> taskPraga;
    private AsyncTask<Void, Void, Void> taskTamanho;
    private AsyncTask<Void, Void, Void> taskConxempxcul;

    private TextView tvDataInicial, tvDataFinal, tvHoraInicial, tvHoraFinal,
            tvUsuario, tvPeriodo, tvStatusAtualizacao;
    /**
     * periodo holds the label last chosen in PeriodoListActivity, and ids_usuario holds the user
     * ids returned by UsuariosFilialActivity. An empty ids_usuario means finaliza keeps records of
     * every user.
     */
    private String periodo = "", ids_usuario = "";
    private LinearLayout lnProgresso;
    /**
     * Today's date as "dd/MM/yy", fixed when the view is created; setaPeriodo measures every
     * relative period back from this value, not from the clock at the time of the choice.
     */
    private String dataString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default uncaught-exception handler is process-wide, so this replaces it for every
        // thread, not only this fragment's, and each new instance replaces it again with one bound
        // to its own activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w(tagApp, tagClasse + " - onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mip_gerencial_filtro, container, false);

        // The cast requires the application class to be MyApp; appGeral then supplies the current
        // filial, empresa and safra ids and the date parsers used by the queries.
        appGeral = (MyApp) getActivity().getApplicationContext();

        lnProgresso = (LinearLayout) view.findViewById(R.id.lnProgresso);
        tvStatusAtualizacao = (TextView) view.findViewById(R.id.tvMensagemProgresso);

        //Dados do período
        tvPeriodo = (TextView) view.findViewById(R.id.tvPeriodo);
        LinearLayout lnPeriodo = (LinearLayout) view.findViewById(R.id.lnPeriodo);
        // Request code 1 marks the period picker; onActivityResult matches it and passes the
        // returned label to setaPeriodo. setFlags(0) clears any flags on the new intent.
        lnPeriodo.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), PeriodoListActivity.class);
            intent.setFlags(0);
            startActivityForResult(intent, 1);
        });

        //Data inicial
        tvDataInicial = (TextView) view.findViewById(R.id.tvDataInicial);
        tvDataInicial.setOnClickListener(v -> {
            try {
                Logcat.w(tagApp, tagClasse + " - lnDataPlantio");

                // The picker opens on today unless the field already holds text, in which case it
                // opens on that date. Any exception while parsing or showing the dialog is caught
                // and logged below, and no dialog appears.
                Calendar c = Calendar.getInstance();

                if (!tvDataInicial.getText().toString().isEmpty()) {
                    c.setTime(appGeral.dataStringToDateYY(tvDataInicial.getText().toString()));
                }

                DatePickerFragment dateFragment = new DatePickerFragment();
                Bundle dateparam = new Bundle();
                // Calendar.MONTH is zero-based, as the date picker expects, so the value is passed
                // through unchanged; onDateInicial receives the chosen date back through
                // setCallBack.
                dateparam.putInt("year", c.get(Calendar.YEAR));
                dateparam.putInt("month", c.get(Calendar.MONTH));
                dateparam.putInt("day", c.get(Calendar.DAY_OF_MONTH));
                dateparam.putString("lblOk", "OK, data inicial");
                dateFragment.setCallBack(onDateInicial);
                dateFragment.setArguments(dateparam);
                dateFragment.show(getFragmentManager(), "Date dialog");
            } catch (Exception e) {
                Logcat.w(tagApp, tagClasse + " - lnDataPlantio erro:" + e.getMessage());
            }
        });

        //Data final
        tvDataFinal = (TextView) view.findViewById(R.id.tvDataFinal);
        tvDataFinal.setOnClickListener(v -> {
            try {
                Logcat.w(tagApp, tagClasse + " - lnDataPlantio");

                Calendar c = Calendar.getInstance();

                if (!tvDataFinal.getText().toString().isEmpty()) {
                    c.setTime(appGeral.dataStringToDateYY(tvDataFinal.getText().toString()));
                }

                DatePickerFragment dateFragment = new DatePickerFragment();
                Bundle dateparam = new Bundle();
                dateparam.putInt("year", c.get(Calendar.YEAR));
                dateparam.putInt("month", c.get(Calendar.MONTH));
                dateparam.putInt("day", c.get(Calendar.DAY_OF_MONTH));
                dateparam.putString("lblOk", "OK, data final");
                dateFragment.setCallBack(onDateFinal);
                dateFragment.setArguments(dateparam);
                dateFragment.show(getFragmentManager(), "Date dialog");
            } catch (Exception e) {
                Logcat.w(tagApp, tagClasse + " - lnDataPlantio erro:" + e.getMessage());
            }
        });

        //Hora inicial
        tvHoraInicial = (TextView) view.findViewById(R.id.tvHoraInicial);
        tvHoraInicial.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            int mHour = c.get(Calendar.HOUR_OF_DAY);
            int mMinute = c.get(Calendar.MINUTE);

            // The time picker opens at the current time regardless of the field's text, in 24-hour
            // mode. The chosen value is shown zero-padded, so hour 9 and minute 5 become "09:05".
            TimePickerDialog dialog = new TimePickerDialog(getActivity(),
                    (view1, hourOfDay, minute) -> tvHoraInicial.setText((hourOfDay < 10 ? "0" : "") + hourOfDay + ":" + (minute < 10 ? "0" : "") + minute), mHour, mMinute, true);
            dialog.setTitle("Informe a hora inicial");
            dialog.show();
        });

        //Hora final
        tvHoraFinal = (TextView) view.findViewById(R.id.tvHoraFinal);
        tvHoraFinal.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            int mHour = c.get(Calendar.HOUR_OF_DAY);
            int mMinute = c.get(Calendar.MINUTE);

            TimePickerDialog dialog = new TimePickerDialog(getActivity(),
                    (view1, hourOfDay, minute) -> tvHoraFinal.setText((hourOfDay < 10 ? "0" : "") + hourOfDay + ":" + (minute < 10 ? "0" : "") + minute), mHour, mMinute, true);
            dialog.setTitle("Informe a hora final");
            dialog.show();
        });

        //Seleção da usuários
        tvUsuario = (TextView) view.findViewById(R.id.tvUsuario);
        LinearLayout lnUsuario = (LinearLayout) view.findViewById(R.id.lnUsuario);
        // Request code 2 marks the user picker; onActivityResult stores the returned ids on
        // RESULT_OK and clears them on RESULT_CANCELED.
        lnUsuario.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), UsuariosFilialActivity.class);
            intent.setFlags(0);
            startActivityForResult(intent, 2);
        });

        //Lista
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        Button btnAplicarFiltro = (Button) view.findViewById(R.id.btnAplicarFiltro);
        // The chain always starts at recuperaFilialusuario; the progress panel stays visible until
        // finaliza, an error handler, or the "not found" dialog hides it.
        btnAplicarFiltro.setOnClickListener(v -> {
            //Mostra o progresso
            lnProgresso.setVisibility(View.VISIBLE);
            recuperaFilialusuario();
        });

        //Seta a DATA DE HOJE como padrão
        Date date = new Date();
        // The initial state is period "Hoje" with both date fields set to today, so an unchanged
        // filter loads only today's records.
        SimpleDateFormat formaData = new SimpleDateFormat("dd/MM/yy");
        dataString = formaData.format(date);
        periodo = "Hoje";

        // FROM_HTML_MODE_COMPACT needs API 24; older devices use the one-argument overload. The
        // unclosed "<b>" makes the rest of the text bold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvPeriodo.setText(Html.fromHtml("Período:<b> Hoje", Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvPeriodo.setText(Html.fromHtml("Período:<b> Hoje"));
        }

        tvDataInicial.setText(dataString);
        tvDataFinal.setText(dataString);

        // The boxes have to exist before any query runs, so they are opened here, before the view
        // is returned and the apply button can be clicked.
        inicializaAzure();
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Each box comes from the shared store returned by ObjectBox.get(); the queryBusca methods use
     * them directly and fail into their catch blocks if this has not run.
     */
    private void inicializaAzure() {
        Logcat.w(tagApp, tagClasse + " - inicializaAzure() ");

        filialusuarioBox = ObjectBox.get().boxFor(Filialusuario.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        visfinBox = ObjectBox.get().boxFor(Visfin.class);
        pragaBox = ObjectBox.get().boxFor(Praga.class);
        tamanhoBox = ObjectBox.get().boxFor(Tamanho.class);
        valpreBox = ObjectBox.get().boxFor(Valpre.class);
        praxlegBox = ObjectBox.get().boxFor(Praxleg.class);
        conxempxculBox = ObjectBox.get().boxFor(Conxempxcul.class);
        grupraBox = ObjectBox.get().boxFor(Grupra.class);
        grupradetBox = ObjectBox.get().boxFor(Grupradet.class);
        estagioBox = ObjectBox.get().boxFor(Estagio.class);
    }

    /**
     * First step of the chain. It continues to recuperaCultura whether or not any Filialusuario
     * rows were found; only an exception stops it. This step does not check isCancelled or whether
     * the activity is destroyed, unlike the steps after it.
     */
    private void recuperaFilialusuario() {
        Logcat.w(tagApp, tagClasse + " - recuperaFilialusuario()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaFilialusuario = queryBuscaUsuario();

                    // If the fragment has been detached, getActivity() returns null here, and the
                    // exception is caught below, which ends the chain with the progress panel
                    // still showing.
                    getActivity().runOnUiThread(() -> {
                        if (listaFilialusuario != null && listaFilialusuario.size() != 0) {
                            Logcat.w(tagApp, tagClasse + " - Filialusuario encontrada");
                        } else {
                            Logcat.w(tagApp, tagClasse + " - Filialusuario NÃO encontrada");
                        }
                        recuperaCultura();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp, tagClasse + " - Erro no recuperaFilialusuario()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns rows of the current filial that are not marked deleted, or null if the query throws;
     * finaliza later looks up user names in this list.
     */
    private List<Filialusuario> queryBuscaUsuario() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaUsuario()  ");
        try {
            QueryBuilder<Filialusuario> builder1 = filialusuarioBox.query(Filialusuario_.id_filial.equal(appGeral.getId_filial()).and(Filialusuario_.deleted.equal(false)));
            return builder1.build().find();
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaUsuario() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * If the current empresa has no Cultura rows, the chain switches to recuperaCulturaPadrao,
     * which continues to recuperaSafxqua itself. The return after that call keeps this callback
     * from starting recuperaSafxqua a second time.
     */
    private void recuperaCultura() {
        Logcat.w(tagApp, tagClasse + " - recuperaCultura()");

        taskCultura = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCulturas = queryBuscaCultura(appGeral.getId_empresa());

                    getActivity().runOnUiThread(() -> {
                        // The continuation runs on the UI thread after doInBackground has already
                        // finished, so this check stops the chain if the task was cancelled or the
                        // activity is gone. When it fails, no later step runs.
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            if (listaCulturas != null && listaCulturas.size() != 0) {
                                Logcat.w(tagApp, tagClasse + " - Cultura encontrada");
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Culturas NÃO encontradas");
                                recuperaCulturaPadrao();
                                return;
                            }
                            recuperaSafxqua();
                        }
                    });
                } catch (Exception e) {
                    // The exception is recorded through appGeral and the chain ends; this handler,
                    // unlike those from recuperaEstagio on, leaves the progress panel as it is.
                    appGeral.gravarErro("FragmentMipGerencialFiltro Erro no recuperaCultura()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(taskCultura);
    }

    /**
     * Fallback for Cultura that queries empresa id "1". It continues to recuperaSafxqua even when
     * that query also finds nothing, so an empty listaCulturas can reach finaliza.
     */
    private void recuperaCulturaPadrao() {
        Logcat.w(tagApp, tagClasse + " - recuperaCultura()");

        taskCultura = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCulturas = queryBuscaCultura("1");

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            if (listaCulturas != null && listaCulturas.size() != 0) {
                                Logcat.w(tagApp, tagClasse + " - Cultura encontrada");
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Culturas NÃO encontradas");
                            }
                            recuperaSafxqua();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentMipGerencialFiltro Erro no recuperaCultura()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(taskCultura);
    }

    /**
     * Takes the empresa id as a parameter so recuperaCultura and recuperaCulturaPadrao can share
     * it; returns null on any exception.
     */
    private List<Cultura> queryBuscaCultura(String id_empresa) {
        Logcat.w(tagApp, tagClasse + " - queryBuscaCultura() ");
        try {
            QueryBuilder<Cultura> builder1 = culturaBox.query(Cultura_.id_empresa.equal(id_empresa).and(Cultura_.deleted.equal(false)));
            return builder1.build().find();
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaCultura() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Safxqua rows map record groups to quadra and cultura in finaliza; the chain continues to
     * recuperaQuadra even when none are found.
     */
    private void recuperaSafxqua() {
        Logcat.w(tagApp, tagClasse + " - recuperaSafxqua()");

        taskSafxqua = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquas = queryBuscaSafxqua();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            if (listaSafxquas != null && listaSafxquas.size() != 0) {
                                Logcat.w(tagApp, tagClasse + " - Safxqua encontrada");
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Safxquas NÃO encontradas");
                            }
                            recuperaQuadra();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentMipGerencialFiltro Erro no recuperaSafxqua()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(taskSafxqua);
    }

    /**
     * Filters by the current safra from appGeral and excludes rows marked deleted.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaSafxqua() ");
        try {
            QueryBuilder<Safxqua> builder1 = safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra()).and(Safxqua_.deleted.equal(false)));
            return builder1.build().find();
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaSafxqua() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads the quadras of the current filial; finaliza resolves each record group's quadra
     * through Safxqua.id_quadra against this list.
     */
    private void recuperaQuadra() {
        Logcat.w(tagApp, tagClasse + " - recuperaQuadra()");

        taskQuadra = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaQuadras = queryBuscaQuadra();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            if (listaQuadras != null && listaQuadras.size() != 0) {
                                Logcat.w(tagApp, tagClasse + " - Quadra encontrada");
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Quadras NÃO encontradas");
                            }
                            recuperaSafxquaxvar();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentMipGerencialFiltro Erro no recuperaQuadra()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(taskQuadra);
    }

    /**
     * Filters by filial, not by safra, so every non-deleted quadra of the filial is loaded.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaQuadra()  ");
        try {
            QueryBuilder<Quadra> builder1 = quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial()).and(Quadra_.deleted.equal(false)));
            return builder1.build().find();
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaQuadra() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Safxquaxvar rows supply the cultura and variedade for groups whose records carry an
     * id_safxquaxvar.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w(tagApp, tagClasse + " - recuperaSafxquaxvar()");

        taskSafxquaxvar = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            if (listaSafxquaxvars != null && listaSafxquaxvars.size() != 0) {
                                Logcat.w(tagApp, tagClasse + " - Safxquaxvar encontrada");
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Safxquaxvars NÃO encontradas");
                            }
                            recuperaVariedade();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentMipGerencialFiltro Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(taskSafxquaxvar);
    }

    /**
     * Filters by the current safra and excludes deleted rows, the same filter as
     * queryBuscaSafxqua.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaSafxquaxvar()  ");
        try {
            QueryBuilder<Safxquaxvar> builder1 = safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra()).and(Safxquaxvar_.deleted.equal(false)));
            return builder1.build().find();
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads variedades of the current empresa, used in finaliza for groups keyed by
     * id_safxquaxvar.
     */
    private void recuperaVariedade() {
        Logcat.w(tagApp, tagClasse + " - recuperaVariedade()");

        taskVariedade = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaVariedades = queryBuscaVariedade();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            if (listaVariedades != null && listaVariedades.size() != 0) {
                                Logcat.w(tagApp, tagClasse + " - Variedade encontrada");
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Variedades NÃO encontradas");
                            }
                            recuperaEstagio();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentMipGerencialFiltro Erro no recuperaVariedade()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(taskVariedade);
    }

    /**
     * Returns non-deleted rows of the current empresa, or null if the query throws; there is no
     * fallback to empresa "1" for this entity.
     */
    private List<Variedade> queryBuscaVariedade() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaVariedade() ");
        try {
            QueryBuilder<Variedade> builder = variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa()).and(Variedade_.deleted.equal(false)));
            List<Variedade> lista = builder.build().find();
            return lista;
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaVariedade() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * From this step on, the continuation also requires isAdded(), and the error handler hides the
     * progress panel. The empresa "1" fallback for Estagio runs inline in the UI callback instead
     * of in a separate task.
     */
    private void recuperaEstagio() {
        Logcat.w(tagApp, tagClasse + " - recuperaEstagio()");

        taskEstagio = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaEstagios = queryBuscaEstagio(appGeral.getId_empresa());

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaEstagios != null && listaEstagios.size() != 0) {
                                Logcat.w(tagApp, tagClasse + " - Estagio encontrada");
                            } else {
                                // This fallback query runs on the UI thread, and the chain
                                // continues to recuperaGrupra whatever it returns.
                                listaEstagios = queryBuscaEstagio("1");
                                Logcat.w(tagApp, tagClasse + " - Estagios NÃO encontradas");
                            }
                            recuperaGrupra();
                        }
                    });
                } catch (Exception e) {
                    // The exception e is effectively final, so the UI-thread lambda can log its
                    // message; the panel is hidden only if the activity still exists.
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaEstagio()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w(tagApp, tagClasse + " - Erro no recuperaEstagio()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskEstagio);
    }

    /**
     * Takes the empresa id so the same query serves both the current empresa and the "1" fallback.
     */
    private List<Estagio> queryBuscaEstagio(String id_empresa) {
        Logcat.w(tagApp, tagClasse + " - queryBuscaEstagio() ");
        try {
            QueryBuilder<Estagio> builder = estagioBox.query(Estagio_.id_empresa.equal(id_empresa).and(Estagio_.deleted.equal(false)));
            List<Estagio> lista = builder.build().find();
            return lista;
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaEstagio() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Grupra rows define the grouped columns that finaliza builds from several praga and tamanho
     * rows.
     */
    private void recuperaGrupra() {
        Logcat.w(tagApp, tagClasse + " - recuperaList()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaGrupras = queryBuscaGrupra();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaGrupras != null && listaGrupras.size() != 0) {
                                Logcat.w(tagApp, tagClasse + " - Grupra encontrada");
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Grupras NÃO encontradas");
                            }
                            recuperaGrupradet();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaGrupra()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w(tagApp, tagClasse + " - Erro no recuperaGrupra()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                return null;
            }
        });
    }

    private List<Grupra> queryBuscaGrupra() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaGrupra() ");
        try {
            QueryBuilder<Grupra> builder = grupraBox.query(Grupra_.id_empresa.equal(appGeral.getId_empresa()).and(Grupra_.deleted.equal(false)));
            List<Grupra> lista = builder.build().find();
            return lista;
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaGrupra() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Grupradet rows are later attached to their Grupra by id_grupra in finaliza; the chain
     * continues to recuperaPraxleg.
     */
    private void recuperaGrupradet() {
        Logcat.w(tagApp, tagClasse + " - recuperaList()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaGrupradets = queryBuscaGrupradet();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaGrupradets != null && listaGrupradets.size() != 0) {
                                Logcat.w(tagApp, tagClasse + " - Grupradet encontrada");
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Grupradets NÃO encontradas");
                            }
                            recuperaPraxleg();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaGrupradet()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w(tagApp, tagClasse + " - Erro no recuperaGrupradet()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    private List<Grupradet> queryBuscaGrupradet() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaGrupradet() ");
        try {
            QueryBuilder<Grupradet> builder = grupradetBox.query(Grupradet_.id_empresa.equal(appGeral.getId_empresa()).and(Grupradet_.deleted.equal(false)));
            List<Grupradet> lista = builder.build().find();
            return lista;
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaGrupradet() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * The Praxleg result is kept only in a local variable for the callback; the chain then
     * continues to recuperaPraga.
     */
    private void recuperaPraxleg() {
        Logcat.w(tagApp, tagClasse + " - recuperaList()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Praxleg> praxlegs = queryBuscaPraxleg();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (praxlegs != null && praxlegs.size() != 0) {
                                Logcat.w(tagApp, tagClasse + " - Praxleg encontrada");
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Praxlegs NÃO encontradas");
                            }
                            recuperaPraga();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaPraxleg()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w(tagApp, tagClasse + " - Erro no recuperaPraxleg()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Filters by the current empresa and excludes deleted rows; returns null on exception.
     */
    private List<Praxleg> queryBuscaPraxleg() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaPraxleg() ");
        try {
            QueryBuilder<Praxleg> builder = praxlegBox.query(Praxleg_.id_empresa.equal(appGeral.getId_empresa()).and(Praxleg_.deleted.equal(false)));
            List<Praxleg> lista = builder.build().find();
            return lista;
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaPraxleg() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads pragas of the current empresa. Whether the empresa "1" fallback runs is decided later,
     * in recuperaValpre, after Tamanho and Valpre have also been loaded for the current empresa.
     */
    private void recuperaPraga() {
        Logcat.w(tagApp, tagClasse + " - recuperaList()");

        taskPraga = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaPraga = queryBuscaPraga(appGeral.getId_empresa());

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaPraga != null && listaPraga.size() != 0) {
                                Logcat.w(tagApp, tagClasse + " - Praga encontrada");
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Pragas NÃO encontradas");
                            }
                            recuperaTamanho();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaPraga()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w(tagApp, tagClasse + " - Erro no recuperaPraga()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskPraga);
    }

    /**
     * Shared by recuperaPraga and recuperaPragaPADRAO, which differ only in the empresa id passed.
     */
    private List<Praga> queryBuscaPraga(String id_empresa) {
        Logcat.w(tagApp, tagClasse + " - queryBuscaPraga() ");
        try {
            QueryBuilder<Praga> builder = pragaBox.query(Praga_.id_empresa.equal(id_empresa).and(Praga_.deleted.equal(false)));
            List<Praga> lista = builder.build().find();
            return lista;
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaPraga() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * The Tamanho list is used by finaliza both to nest tamanhos under pragas and to resolve each
     * record's tamanho.
     */
    private void recuperaTamanho() {
        Logcat.w(tagApp, tagClasse + " - recuperaTamanho()");

        taskTamanho = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTamanho = queryBuscaTamanho(appGeral.getId_empresa());

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaTamanho != null && listaTamanho.size() != 0) {
                                Logcat.w(tagApp, tagClasse + " - Tamanho encontrada");
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Tamanhos NÃO encontradas");
                            }
                            recuperaValpre();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaTamanho()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w(tagApp, tagClasse + " - Erro no recuperaTamanho()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskTamanho);
    }

    /**
     * Takes the empresa id so recuperaTamanhoPADRAO can query id "1" with the same filter.
     */
    private List<Tamanho> queryBuscaTamanho(String id_empresa) {
        Logcat.w(tagApp, tagClasse + " - queryBuscaTamanho() ");
        try {
            QueryBuilder<Tamanho> builder = tamanhoBox.query(Tamanho_.id_empresa.equal(id_empresa).and(Tamanho_.deleted.equal(false)));
            List<Tamanho> lista = builder.build().find();
            return lista;
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaTamanho() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * This step chooses between the two paths: with pragas for the current empresa it continues to
     * recuperaConxempxcul, otherwise it runs the PADRAO chain, which replaces listaPraga,
     * listaTamanho and listaValpre with empresa "1" data.
     */
    private void recuperaValpre() {
        Logcat.w(tagApp, tagClasse + " - recuperaValpre()");

        taskValpre = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaValpre = queryBuscaValpre(appGeral.getId_empresa());

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaValpre != null && listaValpre.size() != 0) {
                                Logcat.w(tagApp, tagClasse + " - Valpre encontrada");
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Valpres NÃO encontradas");
                            }

                            // A null or empty listaPraga triggers the fallback, even if Tamanho or
                            // Valpre rows were found for the current empresa; those lists are then
                            // overwritten.
                            if (listaPraga != null && listaPraga.size() != 0) {
                                if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                    tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_conxempxcul));
                                }
                                recuperaConxempxcul();
                            } else {
                                recuperaPragaPADRAO();
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaValpre()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w(tagApp, tagClasse + " - Erro no recuperaValpre()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskValpre);
    }

    /**
     * Returns non-deleted Valpre rows of the given empresa, or null on exception.
     */
    private List<Valpre> queryBuscaValpre(String id_empresa) {
        Logcat.w(tagApp, tagClasse + " - queryBuscaValpre() ");
        try {
            QueryBuilder<Valpre> builder = valpreBox.query(Valpre_.id_empresa.equal(id_empresa).and(Valpre_.deleted.equal(false)));
            List<Valpre> lista = builder.build().find();
            return lista;
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaValpre() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * First step of the fallback path: Praga, then Tamanho, then Valpre, each for empresa "1",
     * ending at recuperaConxempxcul like the main path.
     */
    private void recuperaPragaPADRAO() {
        Logcat.w(tagApp, tagClasse + " - recuperaPragaPADRAO()");

        taskPraga = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaPraga = queryBuscaPraga("1");

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaPraga != null && listaPraga.size() != 0) {
                                Logcat.w(tagApp, tagClasse + " - Praga encontrada");
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Pragas NÃO encontradas");
                            }

                            recuperaTamanhoPADRAO();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaPraga()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w(tagApp, tagClasse + " - Erro no recuperaPraga()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskPraga);
    }

    /**
     * Continues to recuperaValprePADRAO whether or not any tamanhos were found.
     */
    private void recuperaTamanhoPADRAO() {
        Logcat.w(tagApp, tagClasse + " - recuperaTamanhoPADRAO()");

        taskTamanho = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTamanho = queryBuscaTamanho("1");

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaTamanho != null && listaTamanho.size() != 0) {
                                Logcat.w(tagApp, tagClasse + " - Tamanho encontrada");
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Tamanhos NÃO encontradas");
                            }

                            recuperaValprePADRAO();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaTamanho()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w(tagApp, tagClasse + " - Erro no recuperaTamanho()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskTamanho);
    }

    /**
     * Unlike recuperaValpre, this step does not check listaPraga again, so the fallback runs once
     * and the chain always continues to recuperaConxempxcul.
     */
    private void recuperaValprePADRAO() {
        Logcat.w(tagApp, tagClasse + " - recuperaValprePADRAO()");

        taskValpre = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaValpre = queryBuscaValpre("1");

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaValpre != null && listaValpre.size() != 0) {
                                Logcat.w(tagApp, tagClasse + " - Valpre encontrada");
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Valpres NÃO encontradas");
                            }

                            // The status text changes only while the progress panel is showing, so
                            // a chain whose panel was already hidden leaves the text alone.
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_conxempxcul));
                            }
                            recuperaConxempxcul();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaValpre()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w(tagApp, tagClasse + " - Erro no recuperaValpre()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskValpre);
    }

    /**
     * Loads Conxempxcul rows of the current empresa, then updates the status text and continues to
     * recuperaVisfin.
     */
    private void recuperaConxempxcul() {
        Logcat.w(tagApp, tagClasse + " - recuperaConxempxcul()");

        taskConxempxcul = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaConxempxculs = queryBuscaConxempxcul();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaConxempxculs != null && listaConxempxculs.size() != 0) {
                                Logcat.w(tagApp, tagClasse + " - Conxempxcul encontrada");
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Conxempxculs NÃO encontradas");
                            }

                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_levantamentos));
                            }

                            recuperaVisfin();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaConxempxcul()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w(tagApp, tagClasse + " - Erro no recuperaConxempxcul()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskConxempxcul);
    }

    /**
     * Filters by the current empresa and excludes deleted rows; returns null on exception.
     */
    private List<Conxempxcul> queryBuscaConxempxcul() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaConxempxcul() ");
        try {
            QueryBuilder<Conxempxcul> builder = conxempxculBox.query(Conxempxcul_.id_empresa.equal(appGeral.getId_empresa()).and(Conxempxcul_.deleted.equal(false)));
            List<Conxempxcul> lista = builder.build().find();
            return lista;
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaConxempxcul() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Last loading step; it also runs on its own from the "not found" dialog, which then reuses
     * the lists already loaded by the earlier steps.
     */
    private void recuperaVisfin() {
        Logcat.w(tagApp, tagClasse + " - recuperaVisfin()");

        taskVisfin = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaVisfinsBD = queryBuscaVisfin();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaVisfinsBD != null && listaVisfinsBD.size() != 0) {
                                Logcat.w(tagApp, tagClasse + " - Visfin encontrada " + listaVisfinsBD.size());
                            } else {
                                Logcat.w(tagApp, tagClasse + " - Visfins NÃO encontradas");
                            }

                            finaliza();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaVisfin()\n\n" + e.getMessage());

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w(tagApp, tagClasse + " - Erro no recuperaVisfin()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskVisfin);
    }

    /**
     * The date fields are read here on the background thread. A null result (exception) and an
     * empty result both lead finaliza to the "not found" dialog.
     */
    private List<Visfin> queryBuscaVisfin() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaVisfin() ");
        try {
            if (!tvPeriodo.getText().toString().equalsIgnoreCase("Período: Todos")) {
                // Only records of the current safra are loaded, excluding deleted ones and tipo
                // "AVA". They are ordered by data, ponto, id_praga, id_tamanho and nome_valor.
                // Then only those dated within the chosen dates are kept; a date not set leaves
                // that end open.
                QueryBuilder<Visfin> builder = visfinBox.query(Visfin_.id_safra.equal(appGeral.getId_safra()).and(Visfin_.deleted.equal(false)).and(Visfin_.tipo.notEqual("AVA"))).
                        order(Visfin_.data).order(Visfin_.ponto).order(Visfin_.id_praga).order(Visfin_.id_tamanho).order(Visfin_.nome_valor);
                List<Visfin> lista = builder.build().find();
                Date dataInicial = appGeral.dataStringToDateYY(tvDataInicial.getText().toString());
                Date dataFinal = appGeral.dataStringToDateYY(tvDataFinal.getText().toString());
                List<Visfin> listaPeriodo = new ArrayList<>();
                for (Visfin visfin : lista) {
                    Date dataVisfin = appGeral.dataStringToDate(visfin.getDataString());
                    // Both ends are inclusive. A record on the start day is kept because before()
                    // is false for an equal date, and a record on the end day is kept because
                    // after() is false.
                    if ((dataInicial == null || !dataVisfin.before(dataInicial)) && (dataFinal == null || !dataVisfin.after(dataFinal))) {
                        listaPeriodo.add(visfin);
                    }
                }
                return listaPeriodo;
            } else {
                QueryBuilder<Visfin> builder = visfinBox.query(Visfin_.id_safra.equal(appGeral.getId_safra()).and(Visfin_.deleted.equal(false)).and(Visfin_.tipo.notEqual("AVA"))).
                        order(Visfin_.data).order(Visfin_.ponto).order(Visfin_.id_praga).order(Visfin_.id_tamanho).order(Visfin_.nome_valor);
                List<Visfin> lista = builder.build().find();
                return lista;
            }
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaVisfin() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * GregorianCalendar takes the zero-based month the picker delivers. The label switches to
     * "Período específico", but the periodo field keeps its old value and is not saved to
     * preferences.
     */
    private final DatePickerDialog.OnDateSetListener onDateInicial = (view, year, month, day) -> {
        Logcat.i(tagApp, tagClasse + " - onDateInicial()");

        Calendar c = new GregorianCalendar(year, month, day);
        SimpleDateFormat s = new SimpleDateFormat("dd/MM/yy");
        String data = s.format(c.getTime());
        tvDataInicial.setText(data);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvPeriodo.setText(Html.fromHtml("Período:<b> Período específico", Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvPeriodo.setText(Html.fromHtml("Período:<b> Período específico"));
        }

    };

    /**
     * Same as onDateInicial for the end date. queryBuscaVisfin reads the field text at query time,
     * so a change takes effect on the next apply.
     */
    private final DatePickerDialog.OnDateSetListener onDateFinal = (view, year, month, day) -> {
        Logcat.i(tagApp, tagClasse + " - onDateFinal()");

        Calendar c = new GregorianCalendar(year, month, day);
        SimpleDateFormat s = new SimpleDateFormat("dd/MM/yy");
        String data = s.format(c.getTime());
        tvDataFinal.setText(data);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvPeriodo.setText(Html.fromHtml("Período:<b> Período específico", Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvPeriodo.setText(Html.fromHtml("Período:<b> Período específico"));
        }
    };

    /**
     * On HONEYCOMB and later, execute() would queue the task on the shared serial executor behind
     * any other AsyncTask, so THREAD_POOL_EXECUTOR is used to run it at once. Within one run,
     * steps still follow one another because each starts the next from its UI callback.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                return asyncTask.execute();
            }
        } catch (Exception e) {
            // executeOnExecutor throws IllegalStateException if the task is already running or
            // finished; the task is cancelled and the error recorded, and the caller gets null.
            // Callers here ignore that result, so the chain simply stops.
            asyncTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
            return null;
        }
    }

    /**
     * Handles the results of both pickers started in onCreateView. Any other combination of
     * request code and result, such as a cancelled period picker, leaves the filter as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i(tagApp,
                tagClasse + " - Mensagem Recebida: " +
                        requestCode + " resultCode:" +
                        resultCode);


        // The period label comes from the "periodo" extra; setaPeriodo handles a missing extra by
        // returning to "Hoje".
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {

            periodo = data.getStringExtra("periodo");
            setaPeriodo();

        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {

            //Pega os ids dos usuários selecionados
            ids_usuario = data.getStringExtra("ids_usuario");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvUsuario.setText(Html.fromHtml("Usuário:<b> " + data.getStringExtra("nomes_usuario"), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvUsuario.setText(Html.fromHtml("Usuário:<b> " + data.getStringExtra("nomes_usuario")));
            }

        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 2) {

            // Cancelling the user picker clears the user filter, so finaliza again keeps records
            // of every user.
            tvUsuario.setText(Html.fromHtml("Usuário:"));
            ids_usuario = "";

        }
    }

    /**
     * Updates the label, saves the period, then moves both date fields relative to dataString.
     * Example: with "Últimos 7 dias" and today as day D, the start becomes D minus 7 and the end
     * D, and the inclusive filter covers 8 calendar days.
     */
    private void setaPeriodo() {

        // A null periodo falls back to "Hoje" before the switch, so the switch never sees null.
        if (periodo != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvPeriodo.setText(Html.fromHtml("Período:<b> " + periodo, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvPeriodo.setText(Html.fromHtml("Período:<b> " + periodo));
            }
        } else {
            periodo = "Hoje";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvPeriodo.setText(Html.fromHtml("Período:<b> Hoje", Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvPeriodo.setText(Html.fromHtml("Período:<b> Hoje"));
            }

            tvDataInicial.setText(dataString);
            tvDataFinal.setText(dataString);
        }

        // The chosen period is saved under "periodo_mip" in the "com.br.renvito" preferences
        // file.
        SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("periodo_mip", periodo);
        editor.apply();

        // Labels not listed here leave both date fields unchanged. "Ontem" sets the start to the
        // day before and the end to today, so it also includes today.
        switch (periodo) {
            case "Hoje":
                tvDataInicial.setText(dataString);
                tvDataFinal.setText(dataString);
                break;
            case "Ontem":
                tvDataFinal.setText(dataString);

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
                Calendar date = Calendar.getInstance();

                try {
                    // The calendar starts from the parsed dataString, so offsets count back from
                    // the day the view was created. If parsing fails, the calendar keeps the
                    // current time.
                    date.setTime(sdf.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Calendar.add rolls across month and year boundaries, so subtracting one day from
                // the first of a month gives the last day of the previous month.
                date.add(Calendar.DATE, -1);
                tvDataInicial.setText(sdf.format(date.getTime()));

                break;
            case "Últimos 2 dias":
                tvDataFinal.setText(dataString);

                sdf = new SimpleDateFormat("dd/MM/yy");
                date = Calendar.getInstance();

                try {
                    date.setTime(sdf.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                date.add(Calendar.DATE, -2);
                tvDataInicial.setText(sdf.format(date.getTime()));
                break;
            case "Últimos 3 dias":
                tvDataFinal.setText(dataString);

                sdf = new SimpleDateFormat("dd/MM/yy");
                date = Calendar.getInstance();

                try {
                    date.setTime(sdf.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                date.add(Calendar.DATE, -3);
                tvDataInicial.setText(sdf.format(date.getTime()));
                break;
            case "Últimos 4 dias":
                tvDataFinal.setText(dataString);

                sdf = new SimpleDateFormat("dd/MM/yy");
                date = Calendar.getInstance();

                try {
                    date.setTime(sdf.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                date.add(Calendar.DATE, -4);
                tvDataInicial.setText(sdf.format(date.getTime()));
                break;
            case "Últimos 5 dias":
                tvDataFinal.setText(dataString);

                sdf = new SimpleDateFormat("dd/MM/yy");
                date = Calendar.getInstance();

                try {
                    date.setTime(sdf.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                date.add(Calendar.DATE, -5);
                tvDataInicial.setText(sdf.format(date.getTime()));
                break;
            case "Últimos 6 dias":
                tvDataFinal.setText(dataString);

                sdf = new SimpleDateFormat("dd/MM/yy");
                date = Calendar.getInstance();

                try {
                    date.setTime(sdf.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                date.add(Calendar.DATE, -6);
                tvDataInicial.setText(sdf.format(date.getTime()));
                break;
            case "Últimos 7 dias":
                tvDataFinal.setText(dataString);

                sdf = new SimpleDateFormat("dd/MM/yy");
                date = Calendar.getInstance();

                try {
                    date.setTime(sdf.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                date.add(Calendar.DATE, -7);
                tvDataInicial.setText(sdf.format(date.getTime()));
                break;
            case "Últimos 15 dias":
                tvDataFinal.setText(dataString);

                sdf = new SimpleDateFormat("dd/MM/yy");
                date = Calendar.getInstance();

                try {
                    date.setTime(sdf.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                date.add(Calendar.DATE, -15);
                tvDataInicial.setText(sdf.format(date.getTime()));
                break;
            case "Últimos 30 dias":
                tvDataFinal.setText(dataString);

                sdf = new SimpleDateFormat("dd/MM/yy");
                date = Calendar.getInstance();

                try {
                    date.setTime(sdf.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                date.add(Calendar.DATE, -30);
                tvDataInicial.setText(sdf.format(date.getTime()));
                break;
            case "Todos":
                tvDataInicial.setText("Data inicial");
                tvDataFinal.setText("Data final");
                break;
        }
    }

    /**
     * Runs on the UI thread at the end of the chain. It builds MyApp.listaPraga, filters records
     * by user, groups them by plot group and then by date, computes detail rows and grouped rows
     * for each date, and collects the column headers.
     */
    private void finaliza() {
        // Both a failed query (null) and no matching records show the dialog; the progress panel
        // stays visible until the user answers it.
        if (listaVisfinsBD == null || listaVisfinsBD.size() == 0) {
            alertaNaoEncontrado();
        } else {

            // MyApp.listaPraga is cleared and refilled from listaPraga, so it reflects only the
            // latest run. Each praga gets its own sorted tamanho and valpre lists attached.
            if (listaPraga != null) {
                MyApp.listaPraga.clear();
                for (Praga praga : (listaPraga == null ? new ArrayList<Praga>() : listaPraga)) {
                    // Tamanhos are attached only to pragas with postam set, matched by id_praga
                    // ignoring case; Collections.sort uses the entities' own ordering.
                    if (praga.isPostam() && listaTamanho != null) {
                        ArrayList<Tamanho> listaTamanho2 = new ArrayList<>();
                        for (Tamanho tamanho : listaTamanho) {
                            if (tamanho.getId_praga().equalsIgnoreCase(praga.getId())) {
                                if (tamanho.isValpre() && listaValpre != null) {
                                    ArrayList<Valpre> listaValpres = new ArrayList<>();
                                    for (Valpre valpre : listaValpre) {
                                        // A Valpre is matched to a tamanho by id_tamanho, and only
                                        // while that tamanho is active. The valpre's own active
                                        // flag is not checked here, unlike the praga-level valpres
                                        // below.
                                        if (valpre.getId_tamanho() != null && valpre.getId_tamanho().equalsIgnoreCase(tamanho.getId()) && tamanho.isAtivo()) {
                                            listaValpres.add(valpre);
                                        }
                                    }
                                    Collections.sort(listaValpres);
                                    tamanho.setValpreList(listaValpres);
                                }
                                listaTamanho2.add(tamanho);
                            }
                        }
                        Collections.sort(listaTamanho2);
                        praga.setTamanhoList(listaTamanho2);
                    }
                    // Praga-level valpres are those with no id_tamanho, the praga's id, and the
                    // active flag set.
                    if (praga.isValpre()) {
                        ArrayList<Valpre> listaValpres = new ArrayList<>();
                        for (Valpre valpre : listaValpre) {
                            if (valpre.getId_tamanho() == null && valpre.getId_praga() != null && valpre.getId_praga().equalsIgnoreCase(praga.getId()) && valpre.isAtivo()) {
                                listaValpres.add(valpre);
                            }
                        }
                        Collections.sort(listaValpres);
                        praga.setValpreList(listaValpres);
                    }
                    MyApp.listaPraga.add(praga);
                }
            }

            Visfin visfinFirst;
            List<Visfin> visfinFiltro = new ArrayList<>();
            List<Visfin> visfinList = new ArrayList<>();
            // With a user selection, a record is kept only if its id_usuario occurs within the
            // ids_usuario string; with no selection every record passes.
            for (Visfin visfin : listaVisfinsBD) {
                //Verifica se o visfin é do usuário selecionado
                if (!ids_usuario.isEmpty()) {
                    if (!ids_usuario.contains(visfin.getId_usuario())) {
                        continue;
                    }
                }

                visfinFiltro.add(visfin);
            }

            // Attaches to each Grupra the Grupradet rows with its id, and resolves each detail's
            // tamanho and praga. The grupra's id_praga ends up as that of its last detail having a
            // praga.
            if (listaGrupras != null && listaGrupradets != null) {
                for (Grupra grupra : listaGrupras) {
                    List<Grupradet> listaGrupradet = StreamSupport.stream(listaGrupradets).filter(grupradet -> grupradet.getId_grupra().equalsIgnoreCase(grupra.getId())).collect(Collectors.toList());
                    grupra.setListaGrupra(listaGrupradet);

                    for (Grupradet grupradet : grupra.getListaGrupra()) {
                        if (grupradet.getId_tamanho() != null) {
                            grupradet.setTamanho(Tamanho.recuperaList(listaTamanho, grupradet.getId_tamanho()));
                        }
                        if (grupradet.getId_praga() != null) {
                            grupradet.setPraga(Praga.recuperaList(listaPraga, grupradet.getId_praga()));
                            grupra.setId_praga(grupradet.getId_praga());
                        }
                    }
                }
            }

            List<Praga> pragasTamanho = new ArrayList<>();
            List<Visfin> visfinAIP = new ArrayList<>();
            // Records are grouped by id_safxquaxvar when present, otherwise by id_safxqua, so a
            // quadra with varieties yields one group per variety.
            Map<String, List<Visfin>> mcListaVisfinData1 = StreamSupport.stream(visfinFiltro).
                    collect(Collectors.groupingBy(visfin -> visfin.getId_safxquaxvar() == null ? visfin.getId_safxqua() : visfin.getId_safxquaxvar()));

            for (Map.Entry<String, List<Visfin>> entry : mcListaVisfinData1.entrySet()) {
                // The first record of each group serves as the template for that group's per-date
                // summary rows. The setters below change that in-memory entity, which is also in
                // listaVisfinsBD.
                visfinFirst = entry.getValue().get(0);
                new Conxempxcul();

                // The quadra comes from the Safxqua of the group's first record. The cultura comes
                // from the Safxquaxvar when the group is keyed by one, otherwise from the Safxqua
                // itself.
                Safxqua safxqua = Safxqua.recuperaList(listaSafxquas, entry.getValue().get(0).getId_safxqua());
                Quadra quadra = Quadra.recuperaList(listaQuadras, safxqua.getId_quadra());

                Cultura cultura;
                if (entry.getValue().get(0).getId_safxquaxvar() != null) {
                    Safxquaxvar safxquaxvar = Safxquaxvar.recuperaList(listaSafxquaxvars, entry.getValue().get(0).getId_safxquaxvar());
                    cultura = Cultura.recuperaList(listaCulturas, safxquaxvar.getId_cultura());
                    visfinFirst.setVariedade(Variedade.recuperaList(listaVariedades, safxquaxvar.getId_variedade()));
                    visfinFirst.setSafxquaxvar(safxquaxvar);
                } else {
                    cultura = Cultura.recuperaList(listaCulturas, safxqua.getId_cultura());
                }

                // The names of the users who recorded in this group are joined with ", ",
                // preferring prinom over nome. Users not found in listaFilialusuario contribute no
                // name.
                Map<String, List<Visfin>> mcListaVisfinUsuario = StreamSupport.stream(entry.getValue()).collect(Collectors.groupingBy(Visfin::getId_usuario));
                if (listaFilialusuario != null && listaFilialusuario.size() > 0 && mcListaVisfinUsuario.size() > 0) {
                    StringBuilder textoNome = new StringBuilder();
                    for (Map.Entry<String, List<Visfin>> entryUser : mcListaVisfinUsuario.entrySet()) {
                        if (textoNome.length() > 0) {
                            textoNome.append(", ");
                        }

                        Filialusuario usuario = Filialusuario.recuperaList(listaFilialusuario, entryUser.getKey());
                        if (usuario != null && usuario.getNome() != null) {
                            textoNome.append(usuario.getPrinom() != null ? usuario.getPrinom() : usuario.getNome());
                        }
                    }
                    visfinFirst.setNomusu(textoNome.toString());
                }

                //Seta dados do talhão
                visfinFirst.setCultura(cultura);
                visfinFirst.setQuadra(quadra);

                // Each distinct date string of the group becomes one summary row, and pontoCount
                // is computed per date.
                Map<String, List<Visfin>> mcListaVisfinData = StreamSupport.stream(entry.getValue()).collect(Collectors.groupingBy(visfin -> visfin.getDataString()));
                for (Map.Entry<String, List<Visfin>> entrySub : mcListaVisfinData.entrySet()) {
                    //Visfins a serem colocados na lista principal
                    List<Visfin> visfinSub = new ArrayList<>();
                    // pontoCount is the sum, over users, of each user's distinct ponto values on
                    // that date. Example: user A with pontos 1, 2 and 3 and user B with pontos 1
                    // and 2 gives 5.
                    int pontoCount = 0;

                    //Conta os pontos distintos de cada usuário na data
                    for (Map.Entry<String, List<Visfin>> entryPonto : StreamSupport.stream(entrySub.getValue()).collect(Collectors.groupingBy(Visfin::getId_usuario)).entrySet()) {
                        pontoCount += new ArrayList<>(
                                StreamSupport.stream(entrySub.getValue())
                                        .filter(visfin -> visfin.getId_usuario() != null && visfin.getId_usuario().equalsIgnoreCase(entryPonto.getKey()))
                                        .collect(Collectors.groupingBy(Visfin::getPonto)).values()).size();
                    }

                    // Abertura records and records with no id_tamanho are left out here; the later
                    // praga and valpre maps handle records with no tamanho.
                    Map<String, List<Visfin>> mcListaVisfinTamanho = StreamSupport.stream(entrySub.getValue()).
                            filter(visfin -> visfin.getId_tamanho() != null && !visfin.getId_tamanho().isEmpty() &&
                                    !visfin.isAbertura()).
                            collect(Collectors.groupingBy(Visfin::getId_tamanho));

                    //Se tem Tamanho, agrupa por TAMANHO
                    if (new ArrayList<>(mcListaVisfinTamanho.values()).size() > 0) {
                        for (Map.Entry<String, List<Visfin>> item : mcListaVisfinTamanho.entrySet()) {
                            // The clone of the group's first record takes forcal from the praga,
                            // then from the tamanho if set, so a tamanho's forcal overrides the
                            // praga's.
                            Visfin visfinClone = MyApp.clone(item.getValue().get(0));
                            visfinClone.setPraga(Praga.recuperaList(listaPraga, visfinClone.getId_praga()));
                            if (visfinClone.getPraga() != null && visfinClone.getPraga().getForcal() != null && !visfinClone.getPraga().getForcal().isEmpty()) {
                                visfinClone.setForcal(visfinClone.getPraga().getForcal());
                            }

                            // listaTamanho here is the list loaded by the chain, from the current
                            // empresa or from the "1" fallback.
                            visfinClone.setTamanho(Tamanho.recuperaList(listaTamanho, visfinClone.getId_tamanho()));

                            if (visfinClone.getTamanho() != null && visfinClone.getTamanho().getForcal() != null && !visfinClone.getTamanho().getForcal().isEmpty()) {
                                visfinClone.setForcal(visfinClone.getTamanho().getForcal());
                            }

                            //Insere tamanho "TAMANHO" sem Valpre vinculado
                            List<Visfin> visfinsSemValpre = StreamSupport.stream(item.getValue()).filter(c -> c.getId_valpre() == null).collect(Collectors.toList());
                            // Records with an id_valpre are counted separately below as
                            // percentages of points; these records without one are summed by
                            // valor.
                            if (visfinsSemValpre.size() > 0) {
                                // somaDouble is the sum of valor over this tamanho's records that
                                // have no valpre on this date.
                                Double somaDouble = StreamSupport.stream(visfinsSemValpre).collect(Collectors.summarizingDouble(Visfin::getValor)).getSum();

                                // quaplaDouble scales the first record's quapla by the points
                                // counted that day. Example: quapla 10 and pontoCount 5 give 50,
                                // so a "Por folha" sum of 12 yields 12 * 100 / 50 = 24.
                                Double quaplaDouble = (double) (visfinClone.getQuapla().intValue() * pontoCount);
                                Double quaponLong = (double) visfinsSemValpre.size();

                                if (visfinClone.getTamanho() != null && visfinClone.getTamanho().getFormula() != null && !visfinClone.getTamanho().getFormula().isEmpty()
                                        && entrySub.getValue() != null) {

                                   // A formula takes precedence over forcal and tipo. Without any
                                   // "id_tamanho" text it leaves valor_final as copied from the
                                   // first record.
                                   String formula = visfinClone.getTamanho().getFormula();
                                    if (formula.contains("id_tamanho")) {
                                        do {
                                            // Each quoted reference such as 'id_tamanho=A' is
                                            // replaced by the day's valor sum for tamanho A.
                                            // Example: with sums 3.0 and 4.0,
                                            // "'id_tamanho=A'+'id_tamanho=B'" becomes
                                            // "(3.0)+(4.0)" before MyApp.eval.
                                            int nextIndex = formula.indexOf("id_tamanho");
                                            String simple = formula.substring(nextIndex);
                                            nextIndex = simple.indexOf("'");
                                            simple = simple.substring(0, nextIndex);
                                            String id_tamanho = simple.replace("id_tamanho=", "");

                                            Double sumValue = StreamSupport.stream(entrySub.getValue())
                                                    .filter(visfin -> visfin.getId_tamanho() != null && visfin.getId_tamanho().equalsIgnoreCase(id_tamanho))
                                                    .collect(Collectors.summarizingDouble(Visfin::getValor)).getSum();

                                            formula = formula.replace("'" + simple + "'", "(" + sumValue + ")");
                                        } while (formula.contains("id_tamanho"));
                                        // If MyApp.eval throws, the exception is ignored and
                                        // valor_final keeps the value copied from the first
                                        // record.
                                        try {
                                            visfinClone.setValor_final(MyApp.eval(formula));
                                        } catch (Exception ignore) {
                                        }

                                        Logcat.w(tagApp, tagClasse + " - adicionaVisfinAgrupadoEmData");
                                    }
                                } else if (visfinClone.getForcal() != null && !visfinClone.getForcal().isEmpty() && !visfinClone.getForcal().equalsIgnoreCase("Padrão MIP")) {
                                    // "Média ocorrências" divides by the number of records instead
                                    // of by points, with 1 as the divisor when there are none.
                                    // Example: sum 6 over 3 records gives 2.
                                    if (visfinClone.getForcal().equalsIgnoreCase("Média ocorrências")) {
                                        visfinClone.setValor_final(somaDouble / (quaponLong == 0 ? 1.0 : quaponLong));
                                    } else if (visfinClone.getForcal().equalsIgnoreCase("Média simples") || visfinClone.getForcal().equals("Média pontos")) {
                                        // "Média simples" and "Média pontos" divide by pontoCount:
                                        // a sum of 6 over 4 points gives 1.5.
                                        visfinClone.setValor_final(somaDouble / pontoCount);
                                    } else if (visfinClone.getForcal().equals("Por planta")) {
                                        visfinClone.setValor(somaDouble);
                                        visfinClone.setQuapla(visfinClone.getQuapla());
                                        visfinClone.setQuapon((long) pontoCount);
                                        // These forms also store the raw sum in valor and
                                        // pontoCount in quapon, which the "Individual" group rows
                                        // read later.
                                        visfinClone.setValor_final(somaDouble / quaplaDouble);
                                    } else if (visfinClone.getForcal().equals("Por folha") || visfinClone.getForcal().equals("Por fruto")) {
                                        visfinClone.setValor(somaDouble);
                                        visfinClone.setQuapla(visfinClone.getQuapla());
                                        visfinClone.setQuapon((long) pontoCount);
                                        // "Por folha", "Por fruto" and "Por plantas totais do
                                        // talhão" share one formula: sum * 100 / (quapla *
                                        // pontoCount).
                                        visfinClone.setValor_final(somaDouble * 100 / quaplaDouble);
                                    } else if (visfinClone.getForcal().equals("Por plantas totais do talhão")) {
                                        visfinClone.setValor(somaDouble);
                                        visfinClone.setQuapla(visfinClone.getQuapla());
                                        visfinClone.setQuapon((long) pontoCount);
                                        visfinClone.setValor_final(somaDouble * 100 / quaplaDouble);
                                    } else if (visfinClone.getForcal().equals("Por metro")) {
                                        visfinClone.setValor(somaDouble);
                                        visfinClone.setQuapla(visfinClone.getQuapla());
                                        visfinClone.setQuapon((long) pontoCount);
                                        visfinClone.setValor_final(somaDouble / quaplaDouble);
                                    } else {
                                        visfinClone.setValor_final(somaDouble * 1.0);
                                    }
                                } else {
                                    // An empty forcal or "Padrão MIP" falls back to tipo. PLA
                                    // gives a percentage of quapla * pontoCount, MLI a ratio to
                                    // it, and any other tipo the mean per point.
                                    if (visfinClone.getTipo().equalsIgnoreCase("PLA")) {
                                        visfinClone.setValor(somaDouble);
                                        visfinClone.setQuapla(visfinClone.getQuapla());
                                        visfinClone.setQuapon((long) pontoCount);
                                        visfinClone.setValor_final(somaDouble * 100 / quaplaDouble);
                                    } else if (visfinClone.getTipo().equalsIgnoreCase("MLI")) {
                                        visfinClone.setValor(somaDouble);
                                        visfinClone.setQuapla(visfinClone.getQuapla());
                                        visfinClone.setQuapon((long) pontoCount);
                                        visfinClone.setValor_final(somaDouble / quaplaDouble);
                                    } else {
                                        visfinClone.setValor_final(somaDouble / pontoCount);
                                    }
                                }

                                visfinSub.add(visfinClone);
                                visfinAIP.add(visfinClone);
                            }

                            //Filtro por VALPRE
                            List<Visfin> mcListaVisfinGroupByValpre = StreamSupport.stream(item.getValue()).filter(c -> c.getId_valpre() != null).collect(Collectors.toList());
                            // Each valpre in this tamanho gives one row whose valor_final is its
                            // record count over pontoCount as a percentage. Example: 2 records
                            // over 5 points give 40.
                            if (mcListaVisfinGroupByValpre.size() > 0) {
                                for (Map.Entry<String, List<Visfin>> itemValpre : StreamSupport.stream(mcListaVisfinGroupByValpre).filter(c -> c.getId_valpre() != null && !c.isAbertura()).
                                        collect(Collectors.groupingBy(Visfin::getId_valpre)).entrySet()) {

                                    //Conta a quantidade de visfins vinculados ao VALPRE
                                    Double quaponLong = (double) itemValpre.getValue().size();

                                    Visfin visfinValpre = MyApp.clone(visfinClone);
                                    // The clone keeps the tamanho row's praga, tamanho and forcal,
                                    // and then takes the valpre's id, nome_valor and Valpre
                                    // object.
                                    visfinValpre.setValor_final((quaponLong * 100 / pontoCount));
                                    visfinValpre.setNome_valor(itemValpre.getValue().get(0).getNome_valor());
                                    visfinValpre.setId_valpre(itemValpre.getKey());
                                    visfinValpre.setObjValpre(Valpre.recuperaList(listaValpre, itemValpre.getKey()));

                                    visfinSub.add(visfinValpre);
                                    visfinAIP.add(visfinValpre);
                                }
                            }
                        }
                    }


                    //Filtrar todos que não possuem tamanho e não tem valpre
                    //Filtrar por PRAGA
                    Map<String, List<Visfin>> mcListaVisfinGroupByPraga = StreamSupport.stream(entrySub.getValue()).filter(c -> (c.getId_tamanho() == null || c.getId_tamanho().isEmpty()) && !c.isAbertura() && c.getId_valpre() == null).
                            collect(Collectors.groupingBy(Visfin::getId_praga));

                    // Records with no tamanho and no valpre are summed by praga; the divisor rules
                    // mirror the tamanho branch, without the formula option.
                    if (new ArrayList<>(mcListaVisfinGroupByPraga.values()).size() > 0) {
                        for (Map.Entry<String, List<Visfin>> item : mcListaVisfinGroupByPraga.entrySet()) {
                            Visfin visfinClone = MyApp.clone(item.getValue().get(0));
                            visfinClone.setPraga(Praga.recuperaList(listaPraga, visfinClone.getId_praga()));

                            double somaValor = StreamSupport.stream(item.getValue()).
                                    collect(Collectors.summarizingDouble(Visfin::getValor)).getSum();

                            Double quaplaDouble = (double) (visfinClone.getQuapla().intValue() * pontoCount);
                            // As in the tamanho branch, the "Média ocorrências" divisor is the
                            // number of records in this group.
                            Double quaponLong = (double) item.getValue().size();

                            // Only the PLA and MLI forms below store the raw sum in valor and
                            // pontoCount in quapon, which "Individual" group rows read. The other
                            // forms keep the first record's valor.
                            if (visfinClone.getForcal() != null && !visfinClone.getForcal().isEmpty() && !visfinClone.getForcal().equals("Padrão MIP")) {
                                if (visfinClone.getForcal().equals("Média ocorrências")) {
                                    visfinClone.setValor_final(somaValor / (quaponLong == 0 ? 1.0 : quaponLong));
                                } else if (visfinClone.getForcal().equals("Média simples") || visfinClone.getForcal().equals("Média pontos")) {
                                    visfinClone.setValor_final(somaValor / pontoCount);
                                } else if (visfinClone.getForcal().equals("Por planta")) {
                                    visfinClone.setValor_final(somaValor / quaplaDouble);
                                } else if (visfinClone.getForcal().equals("Por folha") || visfinClone.getForcal().equals("Por fruto")) {
                                    visfinClone.setValor_final((somaValor * 100 / quaplaDouble));
                                } else if (visfinClone.getForcal().equals("Por plantas totais do talhão")) {
                                    visfinClone.setValor_final((somaValor * 100 / quaplaDouble));
                                } else if (visfinClone.getForcal().equals("Por metro")) {
                                    visfinClone.setValor_final(somaValor / quaplaDouble);
                                } else {
                                    visfinClone.setValor_final((somaValor * 1.0));
                                }
                            } else {
                                // Example for PLA: a sum of 3 with quapla 10 and pontoCount 2
                                // gives 3 * 100 / 20 = 15.
                                if (visfinClone.getTipo().equals("PLA")) {
                                    visfinClone.setValor(somaValor);
                                    visfinClone.setQuapon((long) pontoCount);
                                    visfinClone.setValor_final((somaValor * 100) / quaplaDouble);
                                } else if (visfinClone.getTipo().equals("MLI")) {
                                    visfinClone.setValor(somaValor);
                                    visfinClone.setQuapon((long) pontoCount);
                                    visfinClone.setValor_final(somaValor / quaplaDouble);
                                } else {
                                    visfinClone.setValor_final(somaValor / pontoCount);
                                }
                            }

                            visfinSub.add(visfinClone);
                            visfinAIP.add(visfinClone);
                        }
                    }

                    //Filtrar grupo de valpre
                    Map<String, List<Visfin>> mcListaVisfinGroupByValpreSemTamanho = StreamSupport.stream(entrySub.getValue()).filter(c -> (c.getId_tamanho() == null || c.getId_tamanho().isEmpty()) && !c.isAbertura() && c.getId_valpre() != null).
                            collect(Collectors.groupingBy(Visfin::getId_valpre));
                    // Valpre records with no tamanho give one row per valpre with its record count
                    // as a percentage of points. Example: 3 records over 6 points give 50.
                    if (new ArrayList<>(mcListaVisfinGroupByValpreSemTamanho.values()).size() > 0) {
                        for (Map.Entry<String, List<Visfin>> itemSemTamanho : mcListaVisfinGroupByValpreSemTamanho.entrySet()) {
                            Visfin visfinClone = MyApp.clone(itemSemTamanho.getValue().get(0));
                            visfinClone.setPraga(Praga.recuperaList(listaPraga, visfinClone.getId_praga()));
                            visfinClone.setObjValpre(Valpre.recuperaList(listaValpre, visfinClone.getId_valpre()));
                            // The 100.0 literal forces floating-point division; integer division
                            // would truncate 3 * 100 / 7 to 42 instead of about 42.86.
                            visfinClone.setValor_final((itemSemTamanho.getValue().size() * 100.0) / pontoCount);
                            visfinClone.setNome_valor(itemSemTamanho.getValue().get(0).getNome_valor());
                            visfinSub.add(visfinClone);
                            visfinAIP.add(visfinClone);
                        }
                    }

                    //Insere grupo
                    List<Grupra> grupras = listaGrupras;
                    // For each Grupra, the rows already built for this date that match its details
                    // are summed into one extra sub-row, which is added to visfinSub but not to
                    // visfinAIP.
                    if (grupras != null && listaGrupradets != null) {
                        for (Grupra grupra : grupras) {
                            Visfin visfinSubClone = null;
                            double valMedia = 0.0;
                            String tipoAnterior = "";
                            double quapla = 1;
                            double quaponLong = 1;
                            int contAux = 0;

                            for (Grupradet grupradet : grupra.getListaGrupra()) {
                                if (grupradet.getId_praga() == null) {
                                    continue;
                                }

                                // A row matches a detail when the praga ids are equal and the
                                // tamanho ids are equal, with a null or empty tamanho on either
                                // side treated as "".
                                List<Visfin> listaVisfin = StreamSupport.stream(visfinSub).filter(item -> item.getId_praga().equals(grupradet.getId_praga()) && (item.getId_tamanho() != null && !item.getId_tamanho().isEmpty() ? item.getId_tamanho() : "").equals(grupradet.getId_tamanho() != null && !grupradet.getId_tamanho().isEmpty() ? grupradet.getId_tamanho() : "")).collect(Collectors.toList());
                                // Each grupra adds one header to pragasTamanho across the whole
                                // run, using the first matching row's praga, renamed to the
                                // grupra's description, with a tamanho of ordem 9.
                                if (listaVisfin.size() > 0 && StreamSupport.stream(pragasTamanho).filter(grupraRow -> grupraRow.getId_grupra() != null && grupraRow.getId_grupra().equals(grupra.getId())).collect(Collectors.toList()).size() == 0) {
                                    Praga pragaGrupra = MyApp.clone(listaVisfin.get(0).getPraga());
                                    pragaGrupra.setDescricao(grupra.getDescricao());
                                    if (listaVisfin.get(0).getTamanho() != null) {
                                        Tamanho tamanho = MyApp.clone(listaVisfin.get(0).getTamanho());
                                        tamanho.setDescricao(grupra.getDescricao());
                                        tamanho.setOrdem(9);
                                        pragaGrupra.setTamanhoObj(tamanho);
                                    } else {
                                        Tamanho tamanho = new Tamanho();
                                        tamanho.setDescricao(grupra.getDescricao());
                                        tamanho.setOrdem(9);
                                        pragaGrupra.setTamanhoObj(tamanho);
                                    }

                                    pragaGrupra.setId_grupra(grupra.getId());
                                    pragasTamanho.add(pragaGrupra);
                                }

                                for (Visfin itemVisfin : listaVisfin) {
                                    double valorFinal;
                                    // For "Individual", each row's choice uses the tipo of the row
                                    // before it, or its own tipo for the first row. PLA and MLI
                                    // take the raw valor sum, and other tipos take valor_final.
                                    if (grupra.getForcal() != null && grupra.getForcal().equals("Individual")) {
                                        if ((tipoAnterior.equals("") ? itemVisfin.getTipo() : tipoAnterior).equals("PLA")) {
                                            valorFinal = itemVisfin.getValor();
                                        } else {
                                            if (tipoAnterior.equals("")) {
                                                tipoAnterior = itemVisfin.getTipo();
                                            }
                                            valorFinal = tipoAnterior.equals("MLI") ? itemVisfin.getValor() : itemVisfin.getValor_final();
                                        }
                                    } else {
                                        valorFinal = itemVisfin.getValor_final();
                                    }

                                    // quapla and quapon are overwritten by each matched row, so
                                    // the final division uses the last row's values.
                                    valMedia += valorFinal;
                                    quapla = itemVisfin.getQuapla().intValue();
                                    tipoAnterior = itemVisfin.getTipo();
                                    quaponLong = itemVisfin.getQuapon() == null ? 1 : itemVisfin.getQuapon();
                                    contAux++;

                                    if (visfinSubClone == null) {
                                        visfinSubClone = MyApp.clone(itemVisfin);
                                    }
                                }
                            }

                            // Example for "Individual" PLA: rows with valor 3 and 5, last quapla
                            // 10, quapon 4 and two rows give 8 * 100 / (10 * 2 * 4) = 10. Any
                            // other forcal keeps the plain sum.
                            if (visfinSubClone != null) {
                                visfinSubClone.setValor(valMedia);
                                visfinSubClone.setValor_final(visfinSubClone.getValor());
                                if (grupra.getForcal() != null && grupra.getForcal().equals("Individual") && tipoAnterior.equals("PLA")) {
                                    visfinSubClone.setValor((valMedia * 100) / (quapla * contAux * quaponLong));
                                    visfinSubClone.setValor_final(visfinSubClone.getValor());
                                } else if (grupra.getForcal() != null && grupra.getForcal().equals("Individual") && tipoAnterior.equals("MLI")) {
                                    visfinSubClone.setValor(valMedia / (quapla * contAux * quaponLong));
                                    visfinSubClone.setValor_final(visfinSubClone.getValor());
                                }
                                visfinSubClone.setId_grupra(grupra.getId());
                                visfinSub.add(visfinSubClone);
                            }
                        }
                    }

                    // Each date's summary row is a clone of the group template, carrying the date,
                    // pontoCount as quapon, and the date's detail rows in listaSub.
                    Visfin visfin = MyApp.clone(visfinFirst);
                    visfin.setQuapon((long) pontoCount);
                    visfin.setDataString(entrySub.getKey());
                    visfin.tipoOrdenacao = "data";
                    visfin.setDatvisfinDate(appGeral.dataStringToDate(entrySub.getKey()));
                    visfin.setListaSub(visfinSub);
                    visfinList.add(visfin);
                }
            }

            // finaliza runs on the UI thread, so the panel can be hidden directly.
            lnProgresso.setVisibility(View.GONE);

            // The order comes from Visfin's own comparison; tipoOrdenacao is set to "data" on
            // every row added to this list.
            Collections.sort(visfinList);

            // Headers are built from the detail rows of every group and date: one per tamanho
            // without valpre, keyed by id_tamanho, so a tamanho that occurs on several dates adds
            // one header.
            Map<String, List<Visfin>> mcListaVisfinGroupByTamanho = StreamSupport.stream(visfinAIP).filter(c -> c.getId_tamanho() != null && !c.getId_tamanho().isEmpty() && (c.getId_valpre() == null || c.getId_valpre().isEmpty()) && !c.isAbertura()).collect(Collectors.groupingBy(Visfin::getId_tamanho));
            if (new ArrayList<>(mcListaVisfinGroupByTamanho.values()).size() > 0) {
                for (Map.Entry<String, List<Visfin>> item : mcListaVisfinGroupByTamanho.entrySet()) {
                    Visfin visfin = MyApp.clone(item.getValue().get(0));
                    Praga praga = MyApp.clone(visfin.getPraga());
                    praga.setTamanhoObj(visfin.getTamanho());
                    pragasTamanho.add(praga);
                }
            }

            // One header per valpre found within a tamanho, carrying both the tamanho and the
            // Valpre object.
            Map<String, List<Visfin>> mcListaVisfinGroupByValpre = StreamSupport.stream(visfinAIP).filter(c -> c.getId_tamanho() != null && !c.getId_tamanho().isEmpty() && c.getId_valpre() != null && !c.getId_valpre().isEmpty() && !c.isAbertura()).collect(Collectors.groupingBy(Visfin::getId_valpre));
            if (new ArrayList<>(mcListaVisfinGroupByValpre.values()).size() > 0) {
                for (Map.Entry<String, List<Visfin>> item : mcListaVisfinGroupByValpre.entrySet()) {
                    Visfin visfin = MyApp.clone(item.getValue().get(0));
                    Praga praga = MyApp.clone(visfin.getPraga());
                    praga.setTamanhoObj(visfin.getTamanho());
                    praga.setObjValpre(visfin.getObjValpre());
                    pragasTamanho.add(praga);
                }
            }

            //Filtrar por PRAGA
            Map<String, List<Visfin>> mcListaVisfinGroupByPraga = StreamSupport.stream(visfinAIP).filter(c -> (c.getId_tamanho() == null || c.getId_tamanho().isEmpty()) && !c.isAbertura() && c.getId_valpre() == null).
                    collect(Collectors.groupingBy(Visfin::getId_praga));
            // One header per praga for rows with no tamanho and no valpre.
            if (new ArrayList<>(mcListaVisfinGroupByPraga.values()).size() > 0) {
                for (Map.Entry<String, List<Visfin>> item : mcListaVisfinGroupByPraga.entrySet()) {
                    Visfin visfin = MyApp.clone(item.getValue().get(0));
                    Praga praga = MyApp.clone(visfin.getPraga());
                    praga.setTamanhoObj(visfin.getTamanho());
                    pragasTamanho.add(praga);
                }
            }

            Map<String, List<Visfin>> mcListaVisfinGroupByValpreSemTamanho = StreamSupport.stream(visfinAIP).filter(c -> (c.getId_tamanho() == null || c.getId_tamanho().isEmpty()) && !c.isAbertura() && c.getId_valpre() != null).
                    collect(Collectors.groupingBy(Visfin::getId_valpre));
            // One header per valpre without tamanho; these rows have a null tamanho, so the
            // header's tamanhoObj is null too.
            if (new ArrayList<>(mcListaVisfinGroupByValpreSemTamanho.values()).size() > 0) {
                for (Map.Entry<String, List<Visfin>> item : mcListaVisfinGroupByValpreSemTamanho.entrySet()) {
                    Visfin visfin = MyApp.clone(item.getValue().get(0));
                    Praga praga = MyApp.clone(visfin.getPraga());
                    praga.setTamanhoObj(visfin.getTamanho());
                    praga.setObjValpre(visfin.getObjValpre());
                    pragasTamanho.add(praga);
                }
            }

            // The results are published on appGeral, where the table screen reads them.
            appGeral.listaVisfinMipTable = visfinList;
            // The sort key is a string concatenation of description, tamanho ordem and valpre
            // ordem, each ordem left-padded with zeros, so ordem values compare in numeric order:
            // "Praga A" + "0000000009" sorts before "Praga A" + "0000000010".
            appGeral.listaPragaMipTable = StreamSupport.stream(pragasTamanho).sorted(Comparators.comparing(praga ->
                    praga.getDescricao() +
                            (praga.getTamanhoObj() != null && praga.getTamanhoObj().getId() != null ? ordemTexto(praga.getTamanhoObj().getOrdem()) : "") +
                                    (praga.getObjValpre() != null && praga.getObjValpre().getId() != null ? ordemTexto(praga.getObjValpre().getOrdem()) : ""))).
                    collect(Collectors.toList());

            // The adapter receives the sorted summary rows and the label "Data atual".
            VisfinListAdapterFiltro adapter = new VisfinListAdapterFiltro(getActivity(), visfinList, "Data atual");
            recyclerview.setAdapter(adapter);


            // The cast requires this fragment to be nested in a FragmentHistorico; setarTab2 is
            // called only when records were found.
            FragmentHistorico fragPai = (FragmentHistorico) getParentFragment();
            fragPai.setarTab2();
        }
    }

    /**
     * Left-pads an ordem with zeros to the ten digits of the largest int, so ordem values compare
     * in numeric order as text.
     */
    private static String ordemTexto(Object ordem) {
        // The loop adds zeros at the front until the text has ten characters, so 9 becomes
        // "0000000009". A null ordem becomes the text "null", padded to "000000null".
        StringBuilder texto = new StringBuilder(String.valueOf(ordem));
        while (texto.length() < 10) {
            texto.insert(0, '0');
        }
        return texto.toString();
    }

    /**
     * The dialog cannot be dismissed without a choice. The positive button reruns only
     * recuperaVisfin, reusing the lists already loaded, and the negative button hides the progress
     * panel.
     */
    private void alertaNaoEncontrado() {
        Logcat.i(tagApp, tagClasse + " - confirmacaoJaExistente()");

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(getResources().getString(R.string.atencao));
        SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE);
        dialog.setMessage(getResources().getString(R.string.nao_encontrado_levantamentos));
        dialog.setIcon(R.drawable.ic_alert_circle);
        // Pressing it changes the status text and runs recuperaVisfin again, which ends in
        // finaliza and so can show this dialog again.
        dialog.setPositiveButton(getResources().getString(R.string.sincronizar_com_servidor),
                (dialog1, which) -> {
                    tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_levantamentos));
                    recuperaVisfin();
                });
        // Only this button hides the progress panel; the chain is not rerun.
        dialog.setNegativeButton(getResources().getString(R.string.ok),
                (dialog12, which) -> lnProgresso.setVisibility(View.GONE));
        dialog.setCancelable(false);
        dialog.create().show();
    }
}
