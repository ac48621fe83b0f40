/*
 * Shows and edits the app's settings screen for the current company. onCreateView builds the
 * spinners and checkboxes and fills them from the SharedPreferences file "com.br.renvito" and
 * static MyApp fields. It then loads the company's Conxemp record from the ObjectBox store on a
 * background thread, and finalizaRecuperacao overlays that record's values on the UI thread. The
 * Save menu item copies the form back into that record and inserts or overwrites it in the
 * Firestore collection "conxemp" and in the local box; it also writes several plain values to
 * SharedPreferences, including a Gson JSON copy of the record. One progress dialog is shown while
 * loading and again while saving, and each path ends by dismissing it. onCreate must restore the
 * company id before onCreateView runs, because the Conxemp query filters on it.
 */
package com.br.renvito.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.SituacaoItemAdapter;
import com.br.renvito.entidade.Configuracao;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Fragment holding both the form views and the loaded Conxemp. Background tasks write the conxemp
 * field and post results back to the UI thread through getActivity().runOnUiThread.
 */
public class FragmentConfiguracoesDetalhe extends Fragment {
    /**
     * Prefix added to every log and error message from this class.
     */
    private static final String tagClasse = "FragmentConfiguracoesDetalhe";
    /**
     * Assigned in onCreateView, before any save can run; used by both the insert and update
     * writes.
     */
    private FirebaseFirestore db;
    private EditText editDistanciaPonto, editDiasCurtoPrazo;
    private CheckBox checkBoxModoDinamico, checkBoxPonman, checkBoxExinomcie, checkBoxMostrarResumoEncolhido, checkBoxNaoAtualizarHistorico;
    private CheckBox checkBoxLembrete, checkBoxVariacao, checkBoxCodigoPorUsuario, checkBoxMosdes;
    private Spinner sp_exipra, sp_formato_captura_rastreamento, sp_forcaparm, sp_forcapplu, sp_fonte_localizacao;
    private TextView tvHora, tvTextQtde;
    private LinearLayout lnAlerta, lnDiasCurtoPrazo;
    private EditText editQtdDias;
    private MyApp appGeral;
    private View myFragmentView;
    private Configuracao configuracao;
    /**
     * Record for the current company, or null until recuperaConxemp finds one. salvarConfiguracoes
     * inserts a new record when this is null and updates it otherwise.
     */
    private Conxemp conxemp;
    private FirebaseAuth mAuth;
    private ProgressDialog mProgressDialog;
    private List<Conxemp> listaConxemp;
    /**
     * ObjectBox box that is queried on load and receives every put on save.
     */
    private Box<Conxemp> conxempBox;
    /**
     * Sync options. The restore logic maps the stored value "Wifi" to position 0 and any other
     * value to position 1, so this order must be kept.
     */
    private final List<String> preatu = new ArrayList<>();
    /**
     * Spinner entries are saved and restored as these exact strings, matched by equals(). If an
     * entry is renamed, older stored values stop matching and the spinner keeps its default
     * position.
     */
    private final List<String> mlistaPragaExibir = new ArrayList<>();
    private final List<String> mFormato = new ArrayList<>();
    /**
     * Backs two spinners, sp_forcaparm and sp_forcapplu, through two separate adapters.
     */
    private final List<String> mIdentificar = new ArrayList<>();
    private final List<String> mFonLoca = new ArrayList<>();
    //Consultas
    private DatabaseReference ref;
    private ValueEventListener listenerConfiguracoes;
    private ValueEventListener listenerRecuperarTodosAceemp;
    private ValueEventListener listenerRecuperarTodosAgendamento;

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the fragment.
     */
    public FragmentConfiguracoesDetalhe() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler, so uncaught exceptions on any thread go to
        // ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", tagClasse + " - onCreate");
        mAuth = FirebaseAuth.getInstance();
        // The cast works only if the application class is MyApp.
        appGeral = (MyApp) getActivity().getApplicationContext();
        // If any one of the four ids is null, all five session values and the static distance are
        // reloaded from SharedPreferences, which overwrites the ids that were already set. The
        // distance defaults to 20 when it was never stored.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setUsuario_nome(prefs.getString("usuario_nome", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);
        }
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logcat.w("renviTo", tagClasse + " - onCreateView");
        myFragmentView = inflater.inflate(R.layout.fragment_configuracoes_detalhe, container, false);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.configuracoes));
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(null);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        preatu.add("Wifi");
        preatu.add("Wifi e Dados");
        checkBoxModoDinamico = myFragmentView.findViewById(R.id.checkBoxModoDinamico);
        checkBoxMosdes = myFragmentView.findViewById(R.id.checkBoxMosdes);
        CheckBox checkBoxOcuPra = myFragmentView.findViewById(R.id.checkBoxOcuPra);
        checkBoxPonman = myFragmentView.findViewById(R.id.checkBoxPonman);
        checkBoxExinomcie = myFragmentView.findViewById(R.id.checkBoxExinomcie);
        checkBoxCodigoPorUsuario = myFragmentView.findViewById(R.id.checkBoxCodigoPorUsuario);
        checkBoxMostrarResumoEncolhido = myFragmentView.findViewById(R.id.checkBoxMostrarResumoEncolhido);
        checkBoxNaoAtualizarHistorico = myFragmentView.findViewById(R.id.checkBoxNaoAtualizarHistorico);
        sp_forcapplu = myFragmentView.findViewById(R.id.sp_forcapplu);
        sp_forcaparm = myFragmentView.findViewById(R.id.sp_forcaparm);
        sp_fonte_localizacao = myFragmentView.findViewById(R.id.sp_fonte_localizacao);
        editDistanciaPonto = myFragmentView.findViewById(R.id.editDistanciaPonto);
        // Prefilled from the static value; finalizaRecuperacao overwrites it with the record's
        // distance once the load finishes.
        editDistanciaPonto.setText("" + MyApp.distancia_pontos);
        editDiasCurtoPrazo = myFragmentView.findViewById(R.id.editDiasCurtoPrazo);
        checkBoxMosdes.setChecked(MyApp.mosdes);
        // The host activity must contain R.id.fab and R.id.fab2. findViewById returns null
        // otherwise, and hide() or setVisibility would throw.
        FloatingActionButton fab = getActivity().findViewById(R.id.fab);
        fab.hide();
        FloatingActionMenu fabMenu2 = getActivity().findViewById(R.id.fab2);
        fabMenu2.setVisibility(View.GONE);
        checkBoxLembrete = myFragmentView.findViewById(R.id.checkBoxLembrete);
        // Turning the reminder on shows the day-count field, the time text and its label; turning
        // it off removes them from the layout.
        checkBoxLembrete.setOnClickListener(v -> {
            boolean checked = ((CheckBox) v).isChecked();
            if (checked)
                mostrarCamposAlarme(true);
            else
                mostrarCamposAlarme(false);
        });
        // Reflects only the static MyApp.ocupra flag. The save path never reads this checkbox.
        checkBoxOcuPra.setChecked(MyApp.ocupra);
        editQtdDias = myFragmentView.findViewById(R.id.editQtdDias);
        editDiasCurtoPrazo = myFragmentView.findViewById(R.id.editDiasCurtoPrazo);

        tvHora = myFragmentView.findViewById(R.id.tvHora);
        tvTextQtde = myFragmentView.findViewById(R.id.tvTextQtde);
        // Reads the current "HH:MM" text as the picker's start time. For example, "07:30" gives
        // indexOf(":") = 2, so the hour is 7 and the minute is 30. The text must contain a colon
        // with digits on both sides, or parseInt or substring throws.
        tvHora.setOnClickListener(v -> {
            int horaInicial = Integer.parseInt(tvHora.getText().toString().substring(0, tvHora.getText().toString().indexOf(":")));
            int minutoInicial = Integer.parseInt(tvHora.getText().toString().substring(tvHora.getText().toString().indexOf(":") + 1, tvHora.getText().toString().length()));
            TimePickerDialog mTimePicker;
            // Zero-pads each part of the chosen time. Choosing 7 and 5 gives "07:05", which keeps
            // the text in the format the parser above and ativarAlarme expect.
            mTimePicker = new TimePickerDialog(getActivity(), (timePicker, selectedHour, selectedMinute) -> tvHora.setText((selectedHour < 10 ? "0" + selectedHour : selectedHour) + ":" + (selectedMinute < 10 ? "0" + selectedMinute : selectedMinute)), horaInicial, minutoInicial, true);//Yes 24 hour time
            mTimePicker.setTitle("Selecione a hora");
            mTimePicker.show();
        });
        Spinner sp_sincronizacao = myFragmentView.findViewById(R.id.sp_sincronizacao);
        mlistaPragaExibir.add("De todas as culturas");
        mlistaPragaExibir.add("Específicas cultura corrente");
        sp_exipra = myFragmentView.findViewById(R.id.sp_exipra);
        // Each spinner gets its own SituacaoItemAdapter instance, even where two spinners share
        // one list.
        SituacaoItemAdapter adap2 = new SituacaoItemAdapter(getActivity(), mlistaPragaExibir);
        sp_exipra.setAdapter(adap2);
        mFormato.add("QR Code");
        mFormato.add("Código de barras");
        mFormato.add("Texto");
        sp_formato_captura_rastreamento = myFragmentView.findViewById(R.id.sp_formato_captura_rastreamento);
        SituacaoItemAdapter adapFormato = new SituacaoItemAdapter(getActivity(), mFormato);
        sp_formato_captura_rastreamento.setAdapter(adapFormato);

        mIdentificar.add("Localização GPS");
        mIdentificar.add("QR Code");
        sp_forcaparm = myFragmentView.findViewById(R.id.sp_forcaparm);
        SituacaoItemAdapter adapIdentificar = new SituacaoItemAdapter(getActivity(), mIdentificar);
        sp_forcaparm.setAdapter(adapIdentificar);

        sp_forcapplu = myFragmentView.findViewById(R.id.sp_forcapplu);
        SituacaoItemAdapter adapIdentificar2 = new SituacaoItemAdapter(getActivity(), mIdentificar);
        sp_forcapplu.setAdapter(adapIdentificar2);

        mFonLoca.add("Automático");
        mFonLoca.add("GPS");
        mFonLoca.add("Rede");
        SituacaoItemAdapter adapFonLoca = new SituacaoItemAdapter(getActivity(), mFonLoca);
        sp_fonte_localizacao.setAdapter(adapFonLoca);

        // The closed spinner uses the dropdown-item layout, and the open list uses the simple item
        // layout.
        ArrayAdapter<String> prestatuComboAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, preatu);
        prestatuComboAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        sp_sincronizacao.setAdapter(prestatuComboAdapter);
        // Each selection is written to "preatu" at once, with no Save needed. Android also fires
        // this after the initial setSelection below, which rewrites the restored value.
        sp_sincronizacao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Context context = getActivity().getApplicationContext();
                SharedPreferences.Editor editor = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                editor.putString("preatu", parent.getItemAtPosition(position).toString());
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //region ----------- RECUPERA CONFIGURAÇÕES SALVAS -----------
        Context context = getActivity().getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // Starts as true when nothing is stored. finalizaRecuperacao later replaces it with the
        // record's value.
        checkBoxModoDinamico.setChecked(prefs.getBoolean("mododinamico", true));
        // "Wifi" or no stored value gives 0; any other string, such as "Wifi e Dados", gives 1.
        int sincPosition = (prefs.getString("preatu", "Wifi").equals("Wifi")) ? 0 : 1;
        sp_sincronizacao.setSelection(sincPosition);
        checkBoxMostrarResumoEncolhido.setChecked(prefs.getBoolean("resumo_recolhido", false));
        checkBoxNaoAtualizarHistorico.setChecked(prefs.getBoolean("nao_atualizar_historico", false));
        // Falls back to MyApp.dias_proximo when "dias_curto_prazo" was never saved.
        editDiasCurtoPrazo.setText((Integer.toString(prefs.getInt("dias_curto_prazo", MyApp.dias_proximo))));
        checkBoxVariacao = myFragmentView.findViewById(R.id.checkBoxVariacao);
        checkBoxVariacao.setChecked(MyApp.checar_variacao);
        EditText editVariacao = myFragmentView.findViewById(R.id.editVariacao);
        // Set to "50" each time the view is built; no stored value is read for it.
        editVariacao.setText("50");
        // Shows 4 days when "qtde_dias" is absent.
        editQtdDias.setText(Integer.valueOf(prefs.getInt("qtde_dias", 4)).toString());
        lnAlerta = myFragmentView.findViewById(R.id.lnAlerta);
        lnDiasCurtoPrazo = myFragmentView.findViewById(R.id.lnDiasCurtoPrazo);
        // INVISIBLE keeps the block's space in the layout, unlike the GONE used by the alarm
        // fields.
        mostrarCamposVariacao(MyApp.checar_variacao);
        checkBoxVariacao.setOnClickListener(v -> {
            boolean checked = ((CheckBox) v).isChecked();
            if (checked)
                mostrarCamposVariacao(true);
            else
                mostrarCamposVariacao(false);
        });
        //endregion
        //region ----------- PROGRESS DIALOG -----------
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getResources().getString(R.string.obtendo_configuracoes));
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialogInterface, i) -> {
            Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
            getActivity().onBackPressed();
        });
        mProgressDialog.show();
        //endregion

        inicializaAzure();
        db = FirebaseFirestore.getInstance();
        conxempBox = ObjectBox.get().boxFor(Conxemp.class);
        // Only starts the background load. Its UI callback runs after onCreateView has returned,
        // so the code below runs before the record's values arrive.
        recuperaConxemp();
        // Restores the capture format from SharedPreferences. For example, a stored "Texto" stops
        // the loop at index 2. A loaded record's forcapras later overrides this choice, because
        // finalizaRecuperacao runs afterwards.
        String forcaPrasRecuperado = prefs.getString("forcapras", null);
        if (forcaPrasRecuperado != null) {
            int i = 0;
            for (String myTexto : mFormato) {
                if (prefs.getString("forcapras", "QR Code").equals(myTexto)) {
                    sp_formato_captura_rastreamento.setSelection(i);
                    break;
                } else {
                    i++;
                }
            }
        }
        return myFragmentView;
    }

    /**
     * Reassigns conxempBox from the ObjectBox store. addConxemp calls it again before its
     * background insert.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", tagClasse + " - inicializaAzure() ");
        conxempBox = ObjectBox.get().boxFor(Conxemp.class);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes the items already in the menu, so only menu_configuracao is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_configuracao, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_configuracao_reesibir_dicas:
                zerarDicas();
                return true;

            case R.id.menu_configuracao_salvar:
                salvarConfiguracoes();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Wraps the whole title of the "show tips again" item, from 0 to its length, in a black
        // ForegroundColorSpan.
        MenuItem m1 = menu.findItem(R.id.menu_configuracao_reesibir_dicas);
        if (m1 != null) {
            SpannableString spanString = new SpannableString(m1.getTitle());
            int end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, end, 0);
            m1.setTitle(spanString);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", tagClasse + " - onDestroy()");
        // Listeners are detached only while the activity is still alive, and any exception from
        // removal is ignored.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            try {
                if (ref != null) {
                    if (listenerConfiguracoes != null)
                        ref.removeEventListener(listenerConfiguracoes);
                    if (listenerRecuperarTodosAceemp != null)
                        ref.removeEventListener(listenerRecuperarTodosAceemp);
                    if (listenerRecuperarTodosAgendamento != null)
                        ref.removeEventListener(listenerRecuperarTodosAgendamento);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs queryBuscaConxemp off the UI thread and hands the result to finalizaRecuperacao on the
     * UI thread. If the activity is gone, the UI step is skipped. If an exception escapes, only
     * the progress dialog is closed, and the form keeps the values it got from SharedPreferences.
     */
    private void recuperaConxemp() {
        Logcat.w("renviTo", tagClasse + " - recuperaConxemp()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                try {
                    List<Conxemp> listaRetorno = queryBuscaConxemp();
                    FragmentActivity activity = getActivity();
                    if (activity == null)
                        return null;
                    activity.runOnUiThread(() -> {
                        // Treats null, returned by the query on error, the same as an empty list:
                        // conxemp stays as it was, and finalizaRecuperacao still runs to close the
                        // dialog.
                        if (listaRetorno == null || listaRetorno.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Conxemps NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Conxemp encontrada");
                            // When several records match, only the first element of the result
                            // list is used.
                            conxemp = listaRetorno.get(0);
                        }
                        finalizaRecuperacao();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaConxemp()\n\n" + e.getMessage());
                    FragmentActivity activity = getActivity();
                    if (activity == null)
                        return null;
                    activity.runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }

    /**
     * Finds records whose id_empresa equals the session's company id and whose deleted flag is
     * false. Any exception is logged, and the method returns null instead of throwing.
     */
    private List<Conxemp> queryBuscaConxemp() {
        List<Conxemp> lista = null;
        Logcat.w("renviTo", tagClasse + " - queryBuscaConxemp()  ");
        try {
            Query<Conxemp> query = conxempBox.query(Conxemp_.id_empresa.equal(appGeral.getId_empresa()).and(Conxemp_.deleted.equal(false)))
                    .build();
            lista = query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaConxemp() ERRO: " + e.getMessage());
        }
        return lista;
    }

    /**
     * From API level 11 (HONEYCOMB) the task runs on the shared thread pool, so it does not queue
     * behind other AsyncTasks on the serial default executor. If starting the task throws, the
     * task is cancelled, the error is recorded through gravarErro, and null is returned. Callers
     * ignore the return value.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> updateTask) {
        try {
            AsyncTask<Void, Void, Void> ret;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ret = updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                ret = updateTask.execute(new Void[0]);
            }
            return ret;
        } catch (Exception ex) {
            updateTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + updateTask.toString());
            return null;
        }
    }

    /**
     * Runs on the UI thread. When a record exists, its values replace the checkboxes, the distance
     * field and the spinner choices, and "mododinamico" is written back so SharedPreferences
     * matches the record. Any exception in the spinner restore is ignored. The dialog is dismissed
     * whether or not a record was found.
     */
    private void finalizaRecuperacao() {
        if (conxemp != null) {
            editDistanciaPonto.setText(String.valueOf(conxemp.getDistancia_pontos()));
            checkBoxMosdes.setChecked(conxemp.isMosdes());
            checkBoxCodigoPorUsuario.setChecked(conxemp.isGercodrasusu());
            checkBoxPonman.setChecked(conxemp.isPonman());
            checkBoxExinomcie.setChecked(conxemp.isExinomcie());
            checkBoxModoDinamico.setChecked(conxemp.isMododinamico());
            try {
                FragmentActivity activity = getActivity();
                SharedPreferences prefs = activity.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("mododinamico", checkBoxModoDinamico.isChecked());
                editor.apply();

                // This restore sits inside the record check. With no record, the location-source
                // spinner stays at position 0, "Automático".
                String forcaLocRecuperado = prefs.getString("FONLOC", null);
                if (forcaLocRecuperado != null) {
                    int i = 0;
                    for (String myTexto : mFonLoca) {
                        if (prefs.getString("FONLOC", "").equals(myTexto)) {
                            sp_fonte_localizacao.setSelection(i);
                            break;
                        } else {
                            i++;
                        }
                    }
                }

                // Each loop selects the index of the matching string. If no list entry matches,
                // the loop ends without calling setSelection, and the spinner keeps its earlier
                // position.
                if (conxemp.getExipra() != null) {
                    int i = 0;
                    for (String myTexto : mlistaPragaExibir) {
                        if (conxemp.getExipra().equals(myTexto)) {
                            sp_exipra.setSelection(i);
                            break;
                        } else {
                            i++;
                        }
                    }
                }
                if (conxemp.getForcaparm() != null) {
                    int i = 0;
                    for (String myTexto : mIdentificar) {
                        if (conxemp.getForcaparm().equals(myTexto)) {
                            sp_forcaparm.setSelection(i);
                            break;
                        } else {
                            i++;
                        }
                    }
                }
                if (conxemp.getForcapplu() != null) {
                    int i = 0;
                    for (String myTexto : mIdentificar) {
                        if (conxemp.getForcapplu().equals(myTexto)) {
                            sp_forcapplu.setSelection(i);
                            break;
                        } else {
                            i++;
                        }
                    }
                }
                if (conxemp.getForcapras() != null) {
                    int i = 0;
                    for (String myTexto : mFormato) {
                        if (conxemp.getForcapras().equals(myTexto)) {
                            sp_formato_captura_rastreamento.setSelection(i);
                            break;
                        } else {
                            i++;
                        }
                    }
                }
            } catch (Exception err) {
            }
        }
        if (mProgressDialog != null)
            mProgressDialog.dismiss();

    }

    /**
     * GONE removes the three views from the layout, so the views after them move up.
     */
    private void mostrarCamposAlarme(boolean mostar) {
        editQtdDias.setVisibility(mostar ? View.VISIBLE : View.GONE);
        tvHora.setVisibility(mostar ? View.VISIBLE : View.GONE);
        tvTextQtde.setVisibility((mostar ? View.VISIBLE : View.GONE));
    }

    private void mostrarCamposVariacao(boolean mostar) {
        lnAlerta.setVisibility((mostar ? View.VISIBLE : View.INVISIBLE));
    }

    /**
     * Save sequence: show the dialog, hide the keyboard, set or cancel the alarm, then save the
     * record only if the distance field is enabled and non-empty. After that it stores the
     * short-term days, the location source and the alarm preferences. The record write finishes
     * asynchronously; its task closes the dialog and shows the result.
     */
    private void salvarConfiguracoes() {
        Logcat.w("renviTo", tagClasse + " - salvarConfiguracoes");
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();

        // Uses the fragment root's window token to close the soft keyboard before dialogs appear.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(myFragmentView.getWindowToken(), 0);
        }

        if (checkBoxLembrete.isChecked())
            ativarAlarme();
        else
            appGeral.cancelarAlarme(getActivity());

        // The distance is parsed with Integer.parseInt, so the text must be a whole number. For
        // example, "15" is accepted, while "15.5" throws NumberFormatException. With an empty
        // field, no record is written and the dialog is closed here.
        if (editDistanciaPonto.isEnabled() && !editDistanciaPonto.getText().toString().equals("")) {
            Logcat.w("renviTo", tagClasse + " - salvarConfiguracoes - salvar distancia ponto");
            // A new record gets id_empresa from the session; an existing record keeps its loaded
            // company. Both branches set id_usuario to the current user.
            if (conxemp == null) {
                conxemp = new Conxemp();
                conxemp.setPonman(checkBoxPonman.isChecked());
                conxemp.setMosdes(checkBoxMosdes.isChecked());
                conxemp.setGercodrasusu(checkBoxCodigoPorUsuario.isChecked());
                conxemp.setExinomcie(checkBoxExinomcie.isChecked());
                conxemp.setDistancia_pontos(Integer.parseInt(editDistanciaPonto.getText().toString()));
                conxemp.setId_empresa(appGeral.getId_empresa());
                conxemp.setId_usuario(appGeral.getId_usuario());
                conxemp.setExipra(mlistaPragaExibir.get(sp_exipra.getSelectedItemPosition()));
                conxemp.setForcapras(mFormato.get(sp_formato_captura_rastreamento.getSelectedItemPosition()));
                conxemp.setForcaparm(mIdentificar.get(sp_forcaparm.getSelectedItemPosition()));
                conxemp.setForcapplu(mIdentificar.get(sp_forcapplu.getSelectedItemPosition()));
                conxemp.setMododinamico(checkBoxModoDinamico.isChecked());
                addConxemp();
            } else {
                conxemp.setPonman(checkBoxPonman.isChecked());
                conxemp.setMosdes(checkBoxMosdes.isChecked());
                conxemp.setGercodrasusu(checkBoxCodigoPorUsuario.isChecked());
                conxemp.setExinomcie(checkBoxExinomcie.isChecked());
                conxemp.setDistancia_pontos(Integer.parseInt(editDistanciaPonto.getText().toString()));
                conxemp.setId_usuario(appGeral.getId_usuario());
                conxemp.setExipra(mlistaPragaExibir.get(sp_exipra.getSelectedItemPosition()));
                conxemp.setForcapras(mFormato.get(sp_formato_captura_rastreamento.getSelectedItemPosition()));
                conxemp.setForcaparm(mIdentificar.get(sp_forcaparm.getSelectedItemPosition()));
                conxemp.setForcapplu(mIdentificar.get(sp_forcapplu.getSelectedItemPosition()));
                conxemp.setMododinamico(checkBoxModoDinamico.isChecked());
                updateConxemp();
            }
            // Runs right after the background write has been scheduled, without waiting for it to
            // finish.
            saveConxempShared(conxemp);
        } else if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        // The short-term days are saved only when the field has text, and that text must parse as
        // an int.
        String dd = editDiasCurtoPrazo.getText().toString();
        if (!Objects.equals(dd, "")) {
            Context context = getActivity().getApplicationContext();
            SharedPreferences.Editor editor = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
            editor.putInt("dias_curto_prazo", Integer.parseInt(editDiasCurtoPrazo.getText().toString()));
            editor.apply();
        }

        Context context = getActivity().getApplicationContext();
        SharedPreferences.Editor editor = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        // Stores the selected location source as its display string, which finalizaRecuperacao
        // matches against mFonLoca.
        editor.putString("FONLOC", mFonLoca.get(sp_fonte_localizacao.getSelectedItemPosition()));
        editor.apply();
        salvarPreferencesAlarme();
    }

    /**
     * Calls cancelarTodasSincronizacoes first, then inserts in the background. On success, the UI
     * step updates MyApp.distancia_pontos, MyApp.mosdes and appGeral's record, and shows a success
     * alert. On failure, it records the error and shows the exception message.
     */
    private void addConxemp() {
        Logcat.w("renviTo", tagClasse + " - addConxemp() ");
        appGeral.cancelarTodasSincronizacoes();
        inicializaAzure();
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                try {
                    conxemp = addConxempInTable(conxemp);
                    getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", tagClasse + " - addConxemp id " + conxemp.getId());
                        if (mProgressDialog != null)
                            mProgressDialog.dismiss();
                        MyApp.distancia_pontos = Integer.parseInt(editDistanciaPonto.getText().toString());
                        MyApp.mosdes = checkBoxMosdes.isChecked();
                        appGeral.setConxemp(conxemp);
                        mostrarAlerta(getResources().getString(R.string.operacao_sucesso));
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - addConxemp ERRO " + e.getMessage());
                    if (mProgressDialog != null)
                        mProgressDialog.dismiss();
                    appGeral.gravarErro(tagClasse + " - addConxemp ERRO " + e.getMessage());
                    getActivity().runOnUiThread(() -> {
                        mProgressDialog.dismiss();
                        mostrarAlerta(getResources().getString(R.string.desculpe_operacao_abortada) + "\n\n" + e.getMessage());
                    });
                }
                return null;
            }
        });
    }

    /**
     * document() with no arguments creates a new Firestore document id locally. That id is set on
     * the record before both writes, so the remote and local copies share it. The Firestore set is
     * not awaited; its result is only logged. The method returns once the ObjectBox put completes.
     */
    private Conxemp addConxempInTable(Conxemp conxemp) {
        DocumentReference dr = db.collection("conxemp").document();
        conxemp.setId(dr.getId());
        conxemp.setInseriu(true);
        dr.set(conxemp)
                .addOnSuccessListener(documentReference -> {
                    Logcat.d("renviTo", "conxemp salvo with ID ");
                })
                .addOnFailureListener(e -> {
                    Logcat.w("renviTo", "Error adicionar no conxemp ", e);
                });

        conxempBox.put(conxemp);
        return conxemp;
    }

    /**
     * Same flow as addConxemp, without cancelling syncs first, and using an overwrite of the
     * existing document.
     */
    private void updateConxemp() {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                try {
                    updateConxempInTable(conxemp);
                    getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null)
                            mProgressDialog.dismiss();
                        MyApp.distancia_pontos = Integer.parseInt(editDistanciaPonto.getText().toString());
                        MyApp.mosdes = checkBoxMosdes.isChecked();
                        appGeral.setConxemp(conxemp);
                        mostrarAlerta(getResources().getString(R.string.operacao_sucesso));
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - updateConxemp ERRO " + e.getMessage());
                    appGeral.gravarErro(tagClasse + " - updateConxemp ERRO " + e.getMessage());
                    getActivity().runOnUiThread(() -> {
                        mProgressDialog.dismiss();
                        mostrarAlerta(getResources().getString(R.string.desculpe_operacao_abortada) + "\n\n" + e.getMessage());
                    });
                }
                return null;
            }
        });
    }

    /**
     * Uses the id given at insert as the document id. set() replaces the whole document with the
     * record. The Firestore result is only logged, and the local put runs without waiting for it.
     */
    private void updateConxempInTable(Conxemp conxemp) {
        Logcat.w("renviTo", tagClasse + " - updateConxempInTable() ");
        conxemp.setAtualizou(true);
        db.collection("conxemp").document(conxemp.getId())
                .set(conxemp).addOnSuccessListener(documentReference -> {
            Logcat.d("renviTo", "conxemp salvo with ID ");
        })
                .addOnFailureListener(e -> {
                    Logcat.w("renviTo", "Error adicionar no conxemp ", e);
                });
        conxempBox.put(conxemp);
    }

    /**
     * Stores the distance, the three spinner strings, the dynamic-mode flag, and the full record
     * as Gson JSON under "mConfxemp". The spinner values are read from the spinners, which the
     * caller has just copied into the record. It also updates the static MyApp.distancia_pontos.
     */
    private void saveConxempShared(Conxemp conxemp) {
        Context context = getActivity().getApplicationContext();
        SharedPreferences.Editor editor = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        editor.putInt("distancia_pontos", conxemp.getDistancia_pontos());
        editor.putString("forcapras", mFormato.get(sp_formato_captura_rastreamento.getSelectedItemPosition()));
        editor.putString("forcapplu", mIdentificar.get(sp_forcapplu.getSelectedItemPosition()));
        editor.putString("forcaparm", mIdentificar.get(sp_forcaparm.getSelectedItemPosition()));
        editor.putBoolean("mododinamico", checkBoxModoDinamico.isChecked());
        MyApp.distancia_pontos = conxemp.getDistancia_pontos();
        Gson gson = new Gson();
        String mGson = gson.toJson(conxemp);
        editor.putString("mConfxemp", mGson);
        editor.apply();
    }

    /**
     * Builds a modal alert with the given message; its OK button only closes the alert.
     */
    private void mostrarAlerta(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setIcon(R.drawable.ic_alert_circle);
        alertDialogBuilder.setTitle(getResources().getString(R.string.atencao));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.action_ok),
                (arg0, arg1) -> arg0.cancel());
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Splits the "HH:MM" time text into hour and minutes, in the same way as the time picker's
     * click handler.
     */
    private void ativarAlarme() {
        Logcat.w("renviTo", tagClasse + " - ativarAlarme()");
        int hora = Integer.parseInt(tvHora.getText().toString().substring(0, tvHora.getText().toString().indexOf(":")));
        int minutos = Integer.parseInt(tvHora.getText().toString().substring(tvHora.getText().toString().indexOf(":") + 1));
    }

    /**
     * Saves the reminder time text, day count, variation flag, collapsed-summary flag and
     * no-history-update flag. "qtde_dias" uses Integer.parseInt, so the day field must hold a
     * whole number when saving.
     */
    private void salvarPreferencesAlarme() {
        Context context = getActivity().getApplicationContext();
        SharedPreferences.Editor editor = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        editor.putString("hora", tvHora.getText().toString());
        editor.putInt("qtde_dias", Integer.parseInt(editQtdDias.getText().toString()));
        editor.putBoolean("checar_variacao", checkBoxVariacao.isChecked());
        editor.putBoolean("resumo_recolhido", checkBoxMostrarResumoEncolhido.isChecked());
        editor.putBoolean("nao_atualizar_historico", checkBoxNaoAtualizarHistorico.isChecked());
        editor.apply();
    }

    /**
     * Resets the stored tip ("coach") preferences for the current user through
     * MyApp.zerarPreferencesCoach, then shows a confirmation dialog with a single OK button.
     */
    private void zerarDicas() {
        Logcat.w("renviTo", tagClasse + " - zerarDicas()");
        MyApp.zerarPreferencesCoach(getActivity().getApplicationContext(), appGeral.getId_usuario());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.ok_dicas_reexibidas));
        builder.setPositiveButton(getResources().getString(R.string.action_ok),
                (arg0, arg1) -> arg0.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }
}
