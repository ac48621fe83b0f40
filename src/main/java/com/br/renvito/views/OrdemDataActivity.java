/*
 * Lets the user pick a start date and, if the work is already finished, an end date for a service
 * order being typed, then saves that order locally and opens the next step. onCreate sets today as
 * the default date, wires the pickers and buttons, and starts a chain of background tasks:
 * recuperaTipati loads the Tipati chosen on the previous screen, then recuperaOrdser loads any
 * order already being typed, then finaliza copies its dates into the screen. salvar fills an
 * Ordser from the Tipati and the date strings kept in fields, and addOrdser or updateOrdser stores
 * it before proximoPasso moves on. The order id "emDigitacao" plus filial, safra and user ids is
 * built in three places and must stay identical in each.
 */
package com.br.renvito.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipati_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrdemDataActivity extends AppCompatActivity{

    /**
     * Prefix put on every Logcat message from this screen so its entries can be filtered.
     */
    private static final String tagClasse = "OrdemDataActivity";

    private MyApp appGeral;
    private RecyclerView recyclerView;

    private LinearLayout lnStep;
    private LinearLayout lnProgresso;

    private TextView tvDataInicial;
    private TextView tvDataFinal;
    private RadioGroup radioFinalizou;
    private RadioButton radioButtonNao;
    private RadioButton radioButtonSim;

    /**
     * Tipati id received through the intent extra "id_tipati"; queryBuscaTipati filters on this
     * field, not on its own parameter.
     */
    String id_tipati;
    /**
     * Both dates are kept as "dd/MM/yyyy" strings and only parsed into Date and long values inside
     * salvar.
     */
    String dataInical;
    String dataFinal;

    private FirebaseFirestore db;
    private Box<Tipati> tipatiBox;
    private Box<Ordser> ordserBox;

    private List<Tipati>    listaTipatis;
    private List<Ordser>    listaOrdsers;

    /**
     * Stays null when no matching Tipati is found, and salvar then saves nothing.
     */
    private Tipati tipati;
    /**
     * Null means no order is being typed yet; salvar creates one in that case and later decides
     * between insert and update by its id.
     */
    public Ordser ordser;

    /**
     * Set by finaliza while it checks the "Sim" radio in code, so the change listener shows the
     * end date without popping a date picker.
     */
    boolean ignorarChamadaData;
    private boolean novaOrdem = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uncaught exceptions on any thread go to ExceptionHandler from here on, not just those on
        // this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        setContentView(R.layout.activity_ordem_data);

        Logcat.i("renviTo", tagClasse + " - onCreate");

        appGeral = (MyApp) this.getApplicationContext();

        //Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            onBackPressed();
        });

        lnStep = findViewById(R.id.lnStep);
        lnProgresso = findViewById(R.id.lnProgresso);

        // Read once, so every picker opens on the day the screen was created, not on the date
        // already chosen.
        final Calendar calendar = Calendar.getInstance();

        //ID da Tipati que foi selecionada na tela anterior.
        id_tipati   = getIntent().getStringExtra("id_tipati");

        //Abre a tela do calendario
        tvDataInicial = findViewById(R.id.tvDataInicial);
        tvDataInicial.setOnClickListener(v -> {

            DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, day) -> {
                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(Calendar.YEAR, year);
                calendar1.set(Calendar.MONTH, month);
                calendar1.set(Calendar.DAY_OF_MONTH, day);
                calendar1.set(Calendar.HOUR_OF_DAY, 00);
                calendar1.set(Calendar.MINUTE, 00);
                calendar1.set(Calendar.SECOND, 00);
                calendar1.set(Calendar.MILLISECOND, 00);

                // Day and month are zero-padded and the month index from the picker is zero-based,
                // so day 5 with month 2 gives "05/03/" followed by the year.
                dataInical = (day < 10 ? "0" + day : day) + "/" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "/" + year;

                tvDataInicial.setText((
                        (day < 10 ? "0" + day : day) + "/" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "/" + year));

                // While "Não" (not finished) is checked, the end date follows the start date, so a
                // pending order keeps both strings equal.
                if (radioFinalizou.getCheckedRadioButtonId() == R.id.radioButtonNao) {
                    dataFinal = (day < 10 ? "0" + day : day) + "/" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "/" + year;

                    tvDataFinal.setText((
                            (day < 10 ? "0" + day : day) + "/" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "/" + year));
                }

            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            dialog.show();
        });

        //Data inicial padrão
        Calendar calendarInicial = Calendar.getInstance();

        // Default start date is today, in the same "dd/MM/yyyy" form that salvar parses.
        dataInical = (calendarInicial.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendarInicial.get(Calendar.DAY_OF_MONTH) : calendarInicial.get(Calendar.DAY_OF_MONTH)) + "/" +
                ((calendarInicial.get(Calendar.MONTH) + 1) < 10 ? "0" + (calendarInicial.get(Calendar.MONTH) + 1) : (calendarInicial.get(Calendar.MONTH) + 1)) + "/" + calendarInicial.get(Calendar.YEAR);

        // Only the label gets the "hoje" prefix; dataInical keeps the bare date so parsing still
        // works.
        tvDataInicial.setText((getText(R.string.hoje).toString() + ": " + dataInical));

        tvDataFinal = findViewById(R.id.tvDataFinal);
        tvDataFinal.setOnClickListener(v -> {

            DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, day) -> {
                Calendar calendar12 = Calendar.getInstance();
                calendar12.set(Calendar.YEAR, year);
                calendar12.set(Calendar.MONTH, month);
                calendar12.set(Calendar.DAY_OF_MONTH, day);
                calendar12.set(Calendar.HOUR_OF_DAY, 00);
                calendar12.set(Calendar.MINUTE, 00);
                calendar12.set(Calendar.SECOND, 00);
                calendar12.set(Calendar.MILLISECOND, 00);

                dataFinal = (day < 10 ? "0" + day : day) + "/" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "/" + year;

                tvDataFinal.setText((
                        (day < 10 ? "0" + day : day) + "/" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "/" + year));

            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            dialog.show();
        });

        // The label shows today's date, but dataFinal stays null until a picker sets it or a new
        // start date is picked with "Não" checked.
        tvDataFinal.setText((getText(R.string.hoje).toString() + ": " + dataInical));

        //Esconder ou exibir a data final.
        radioButtonNao = findViewById(R.id.radioButtonNao);
        radioButtonSim = findViewById(R.id.radioButtonSim);

        radioFinalizou = findViewById(R.id.radioFinalizou);
        // "Não" hides the end date; "Sim" shows it and, unless the change came from finaliza, asks
        // for the end date at once.
        radioFinalizou.setOnCheckedChangeListener((group, checkedId) -> {

            if (radioFinalizou.getCheckedRadioButtonId() == R.id.radioButtonNao) {
                tvDataFinal.setVisibility(View.GONE);
            } else if (radioFinalizou.getCheckedRadioButtonId() == R.id.radioButtonSim) {
                tvDataFinal.setVisibility(View.VISIBLE);

                if (!ignorarChamadaData) {
                    DatePickerDialog datePicker = new DatePickerDialog(OrdemDataActivity.this, (view, year, month, day) -> {
                        Calendar calendar13 = Calendar.getInstance();
                        calendar13.set(Calendar.YEAR, year);
                        calendar13.set(Calendar.MONTH, month);
                        calendar13.set(Calendar.DAY_OF_MONTH, day);
                        calendar13.set(Calendar.HOUR_OF_DAY, 00);
                        calendar13.set(Calendar.MINUTE, 00);
                        calendar13.set(Calendar.SECOND, 00);
                        calendar13.set(Calendar.MILLISECOND, 00);

                        dataFinal = ((day < 10 ? "0" + day : day) + "/" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "/" + year);

                        tvDataFinal.setText((
                                (day < 10 ? "0" + day : day) + "/" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "/" + year));

                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                    datePicker.show();
                }
            }
        });

        //Botao Voltar
        Button btnVoltar = findViewById(R.id.btnVoltar);
        btnVoltar.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - btnPausar");
            onBackPressed();
        });

        //Botao Avancar
        Button btnAvancar = findViewById(R.id.btnAvancar);
        // Avançar and Próximo both lead to salvar, so both save and move to the next step.
        btnAvancar.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - btnPausar");
            salvar();
        });

        //Botao Proximo
        Button btnProximo = findViewById(R.id.btnProximo);
        btnProximo.setOnClickListener(v -> salvar());

        // The boxes must exist before recuperaTipati runs, because its background query reads
        // tipatiBox.
        db = FirebaseFirestore.getInstance();
        tipatiBox = ObjectBox.get().boxFor(Tipati.class);
        ordserBox = ObjectBox.get().boxFor(Ordser.class);

        // Starts the load chain; finaliza runs only after both lookups finish, so the user's
        // earlier input can overwrite the defaults set above.
        recuperaTipati();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onCreateOptionsMenu(Menu menu) ");
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_ordser_dinamica, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());

        // Cancel drops back to MainActivity and closes this screen; every item is reported as
        // handled.
        if (item.getItemId() == R.id.menu_cancelar) {
            startActivity(new Intent(OrdemDataActivity.this, MainActivity.class));
            finish();
        }
        return true;
    }

    /**
     * From Honeycomb on, tasks go to the shared thread pool so they can run in parallel; older
     * versions use the default execute.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * Recuperar a tipati que foi selecionada na tela anterior
     */
    private void recuperaTipati(){
        Logcat.w("renviTo", tagClasse + " - recuperaTipati()");

        // The query runs off the main thread and its result is read on the UI thread, where
        // recuperaOrdser is started so the two lookups run in order.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTipatis = queryBuscaTipati(appGeral.getId_filial());

                    runOnUiThread(() -> {
                        if (!isCancelled()){
                            // Only the first match is used; an empty or null list leaves tipati as
                            // it was.
                            if (listaTipatis != null && listaTipatis.size() != 0){
                                Logcat.w("renviTo", tagClasse + " - Tipati encontrada");
                                tipati = listaTipatis.get(0);
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Tipatis NÃO encontradas");
                            }
                            recuperaOrdser();
                        }
                    });
                } catch (Exception e) {
                    // After an exception the chain stops here, so recuperaOrdser and finaliza do
                    // not run and the saved order's dates are not shown.
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaTipati()\n\n" + e.getMessage());
                    runOnUiThread(() -> {});
                }
                return null;
            }
        });
    }

    /**
     * The id_filial argument is only logged; rows are matched on id_tipati and must not be flagged
     * deleted. Any exception becomes null, which the caller treats like "not found".
     */
    private List<Tipati> queryBuscaTipati(String id_filial) {
        Logcat.w("renviTo", tagClasse + " - queryBuscaTipati() - id_filial: " + id_filial);

        try {
            return tipatiBox
                    .query(Tipati_.id.equal(id_tipati).and(Tipati_.deleted.equal(false)))
                    .build()
                    .find();
        }catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - queryBuscaTipati() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Recuperar a ordser em digitacao do usuario
     */
    private void recuperaOrdser(){
        // Looks up the single order this user is typing for the current filial and safra, using
        // the same composite id written by addOrdserInTable.
        Logcat.w("renviTo", tagClasse + " - recuperaOrdser()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdsers = queryBuscaOrdser();

                    runOnUiThread(() -> {
                        if (!isCancelled()){
                            if (listaOrdsers != null && listaOrdsers.size() != 0){
                                Logcat.w("renviTo", tagClasse + " - Ordser encontrada");
                                ordser = listaOrdsers.get(0);
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Ordsers NÃO encontradas");
                                // Reset to null on a miss so salvar creates a new order rather
                                // than reusing an old reference.
                                ordser = null;
                            }
                            finaliza();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdser()\n\n" + e.getMessage());
                    runOnUiThread(() -> {});
                }
                return null;
            }
        });
    }

    private List<Ordser> queryBuscaOrdser() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ");

        try {
            // All four conditions must hold: matching safra and filial, the "emDigitacao"
            // composite id, and not deleted.
            return ordserBox
                    .query(Ordser_.id_safra.equal(appGeral.getId_safra())
                            .and(Ordser_.id_filial.equal(appGeral.getId_filial()))
                            .and(Ordser_.id.equal("emDigitacao" + appGeral.getId_filial() + appGeral.getId_safra() + appGeral.getId_usuario()))
                            .and(Ordser_.deleted.equal(false)))
                    .build()
                    .find();
        }catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Restores a saved order's dates on screen; without a saved order the defaults from onCreate
     * stay.
     */
    private void finaliza() {

        if (ordser != null) {
            dataInical = ordser.getDatpreString();
            tvDataInicial.setText(ordser.getDatpreString());

            // Only a "Finalizado" order brings back an end date; any other status keeps the "Não"
            // default.
            if (ordser.getStatus().equals("Finalizado")) {
                ignorarChamadaData = true;

                radioButtonNao.setChecked(false);
                // Checking "Sim" fires the radio listener right away, which is why
                // ignorarChamadaData is set before and cleared after.
                radioButtonSim.setChecked(true);

                dataFinal = ordser.getDatfinString();
                tvDataFinal.setText(ordser.getDatfinString());
                ignorarChamadaData = false;
            }
        }
    }

    private void salvar() {
        Logcat.w("renviTo", tagClasse + " - salvar() ");

        // Progress is shown first; each path that ends the save without storing hides it again,
        // except a missing start date.
        lnProgresso.setVisibility(View.VISIBLE);

        //Verificando se a ordser já é existente.
        //Novo.
        if (ordser == null) {
            // A new order records its creator; an existing one records the user who changed it.
            ordser = new Ordser();
            ordser.setId_usuario(appGeral.getId_usuario());
        } else { //Editado.
            ordser.setId_usuario_alt(appGeral.getId_usuario());
        }

        // Without the Tipati nothing is filled or stored, and only the progress view is hidden.
        if (tipati != null){

            //Associando a Tipati
            ordser.setId_tipati(id_tipati);

            //Bloqueio de Chuva
            ordser.setAplagr(tipati.isAplagr());
            // When aplagr is on, a quahorree of 0 becomes 24 hours ("24 horas"), while 12 gives
            // "12 horas" and 12; with aplagr off the block is "Nenhum" and 0.
            if (tipati.isAplagr()) {
                if (tipati.getQuahorree() == 0) {
                    ordser.setQuahorree(24);
                    ordser.setBloqueio("24 horas");
                } else {
                    ordser.setBloqueio(tipati.getQuahorree() + " horas");
                    ordser.setQuahorree(tipati.getQuahorree());
                }
            } else {
                ordser.setBloqueio("Nenhum");
                ordser.setQuahorree(0);
            }

            //Tipo de operacao
            ordser.setPlantio(tipati.isPlantio());
            ordser.setColheita(tipati.isColheita());
            ordser.setPresol(tipati.isPresol());
            ordser.setAdubacao(tipati.isAdubacao());

            //Fixos
            ordser.setId_empresa(appGeral.getId_empresa());
            ordser.setId_filial(appGeral.getId_filial());
            ordser.setId_safra(appGeral.getId_safra());
            ordser.setTipdatapre("Data fixa");
            ordser.setObservacao(null);
            ordser.setIderes(null);

            //Tratamento data inicial
            if (dataInical != null && !dataInical.isEmpty()) {
                // Parsing and then formatting again normalizes the string; the long is the same
                // instant in epoch milliseconds. A ParseException is only logged, and the save
                // goes on with whatever date fields the order already had.
                SimpleDateFormat dt = new SimpleDateFormat("dd/MM/yyyy");

                try {
                    ordser.setDatpreDate(new Date(dt.parse(dataInical).getTime()));

                    //Data como String
                    String strData = dt.format(ordser.getDatpre());
                    ordser.setDatpreString(strData);

                    //Data como Timestamp
                    ordser.setDatpreLong(ordser.getDatpre().getTime());

                } catch (ParseException eData) {
                    Logcat.w("renviTo", tagClasse + " - data inicial: " + eData.getMessage());
                    eData.printStackTrace();
                }

                //Caso o usuario tenha informado que ordser ja foi finalizada, inclui no obj ordser data final.
                if (radioFinalizou.getCheckedRadioButtonId() == R.id.radioButtonSim) {
                    if (dataFinal == null || dataFinal.isEmpty()) {
                        ordser.setDatfinDate(null);
                        lnProgresso.setVisibility(View.GONE);
                        return;
                    } else {
                        ordser.setStatus("Finalizado");
                        SimpleDateFormat dtFinal = new SimpleDateFormat("dd/MM/yyyy");

                        try {
                            ordser.setDatfinDate(new Date(dtFinal.parse(dataFinal).getTime()));

                            //Data como String
                            String strData = dtFinal.format(ordser.getDatfin());
                            ordser.setDatfinString(strData);

                            //Data como Timestamp
                            ordser.setDatfinLong(ordser.getDatfin().getTime());

                        } catch (ParseException eData) {
                            Logcat.w("renviTo", tagClasse + " - data final: " + eData.getMessage());
                            eData.printStackTrace();
                        }
                    }
                } else {
                    ordser.setDatfinDate(null);
                    ordser.setDatfinString(null);
                    ordser.setDatfinLong(null);
                    ordser.setStatus("Pendente");
                }

                //Cancelando todas as sincronizacoes.
                appGeral.cancelarTodasSincronizacoes();

                //Novo registro.
                if (ordser.getId() == null) {
                    addOrdser();
                } else { //Edicao
                    updateOrdser();
                }
            } else {  //Caso o usuário não tenha informado uma data inicial.
                ordser.setDatpreDate(null);
            }
        } else {
            lnProgresso.setVisibility(View.GONE);
        }
    }

    private void addOrdser() {
        Logcat.w("renviTo", tagClasse + " - addOrdser() ");

        appGeral.cancelarTodasSincronizacoes();

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The put runs on a background thread; the result is handed to the UI thread,
                    // which then moves to the next step.
                    final Ordser ordserFinal = addOrdserInTable(ordser);

                    runOnUiThread(() -> {
                        //Atribuindo a ordem criada.
                        ordser = ordserFinal;
                        Logcat.w("renviTo", tagClasse + " - addOrdser id " + ordserFinal.getId());

                        lnProgresso.setVisibility(View.GONE);
                        proximoPasso();
                    });
                }
                catch (Exception e) {
                    // On failure the error is recorded through gravarErro, the progress view is
                    // hidden and the user stays on this screen.
                    appGeral.gravarErro(tagClasse + " - addOrdser ERRO " + e.getMessage());
                    runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                }
                return null;
            }
        });
    }

    private Ordser addOrdserInTable(Ordser row) {
        Logcat.w("renviTo", tagClasse + " - addOrdserInTable() ");

        // Same composite id that queryBuscaOrdser looks for and proximoPasso stores, so later
        // screens and later visits here reach this order.
        row.setId("emDigitacao" + appGeral.getId_filial() + appGeral.getId_safra() + appGeral.getId_usuario());

        ordserBox.put(row);

        return row;
    }

    private void updateOrdser() {
        Logcat.w("renviTo", tagClasse + " - updateOrdser() ");

        appGeral.cancelarTodasSincronizacoes();

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The whole current order is written again, picking up every field salvar just
                    // changed.
                    updateOrdserInTable(ordser);

                    runOnUiThread(() -> {
                        lnProgresso.setVisibility(View.GONE);
                        proximoPasso();
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - updateOrdser ERRO " + e.getMessage());
                    runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                }
                return null;
            }
        });
    }

    private void updateOrdserInTable(Ordser row) {
        Logcat.i("renviTo", tagClasse + " - updateOrdserInTable()");
        ordserBox.put(row);
    }

    /**
     * Hands the next screen its context through SharedPreferences "com.br.renvito": tab "Quadra",
     * the empresa id, exibirTodos on and the composite order id. apply writes in the background,
     * then OrdemDinamSafxquaListActivity starts with request code 2.
     */
    private void proximoPasso(){
        SharedPreferences sp = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("posicao_tab_ordser", "Quadra");
        editor.putString("id_empresa", appGeral.getId_empresa());
        editor.putBoolean("exibirTodos", true);
        editor.putString("id_ordser", "emDigitacao" + appGeral.getId_filial() + appGeral.getId_safra() + appGeral.getId_usuario());
        editor.apply();

        Intent intent = new Intent(getApplicationContext(), OrdemDinamSafxquaListActivity.class);
        startActivityForResult(intent, 2);
    }

}
