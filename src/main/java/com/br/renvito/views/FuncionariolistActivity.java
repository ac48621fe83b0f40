/*
 * Lets the user pick one or several employees of the current branch from the local ObjectBox
 * store, filter them by text, and returns the choice to the calling screen through setResult.
 * onCreate wires the views and reads the caller's extras, then starts a chain: recuperaAcesso
 * loads the user's access rows off the UI thread, fazAcesso decides whether the "new" menu item is
 * shown, and recuperaFuncionario then loads the employees and hands them to setaAdapter.
 * listaFuncionarios holds the full loaded list, while listaFuncionarioFiltrada is what the
 * RecyclerView currently shows. permiteMaisDeUm switches between returning on a single tap and
 * returning only through the confirm button.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.FuncionarioListAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Funcionario;
import com.br.renvito.entidade.Funcionario_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class FuncionariolistActivity extends AppCompatActivity  {
    private static final String tagClasse = FuncionariolistActivity.class.getSimpleName();

    private MyApp appGeral;
    private MenuItem menu_funcionario_novo;
    /**
     * Access rows for the logged user and branch, written by the background task and read by
     * fazAcesso on the UI thread.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();
    /**
     * Starts true so the "new" item is visible until fazAcesso decides otherwise;
     * onPrepareOptionsMenu applies it whenever the menu is built.
     */
    private boolean exibir_funcionario_novo = true;

    private List<Funcionario> listaFinal;
    private RadioButton radioButtonSomenteUm, radioButtonMaisDeUm;

    private RadioGroup radioTipo;

    private Box<Funcionario> funcionarioBox;
    private Box<Acesso> acessoBox;

    private FuncionarioListAdapter adapter;
    private RecyclerView recyclerView;

    private EditText editPesquisar;
    private Button btnConfirmar;

    private LinearLayout lnOnde;

    /**
     * When false, a row tap returns that employee at once; when true, taps do not return and
     * btnConfirmar collects the selection.
     */
    private boolean permiteMaisDeUm;

    private List<Funcionario> listaFuncionarios;
    private List<Funcionario> listaFuncionarioFiltrada;

    private String id_ordser;
    private String origem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler, so uncaught exceptions on any thread go to
        // ExceptionHandler from now on, not only those in this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(FuncionariolistActivity.this));
        setContentView(R.layout.activity_funcionariolist);
        Logcat.i("renviTo", tagClasse + " - onCreate");
        this.getApplicationContext();
        appGeral = (MyApp) this.getApplicationContext();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            onBackPressed();
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        CardView cardTodos = findViewById(R.id.cardTodos);
        // Returns RESULT_OK with no extras, so the caller sees neither id_funcionario nor
        // ids_func_agrupados.
        cardTodos.setOnClickListener(v -> {
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        });

        radioTipo = (RadioGroup) findViewById(R.id.radioTipo);
        // The listener reads radioButtonSomenteUm and btnConfirmar, which are assigned further
        // down; it only fires on a later check change, after onCreate has finished.
        radioTipo.setOnCheckedChangeListener((group, checkedId) -> {
            if (radioButtonSomenteUm.isChecked()){
                btnConfirmar.setVisibility(View.GONE);
                permiteMaisDeUm = false;
            } else {
                btnConfirmar.setVisibility(View.VISIBLE);
                permiteMaisDeUm = true;
            }
        });

        radioButtonSomenteUm = (RadioButton) this.findViewById(R.id.radioButtonSomenteUm);
        radioButtonMaisDeUm = (RadioButton) this.findViewById(R.id.radioButtonMaisDeUm);

        editPesquisar = (EditText) findViewById(R.id.editPesquisar);
        editPesquisar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listaFuncionarios != null) {
                    // Always filters the full listaFuncionarios rather than the current filtered
                    // list, so deleting characters widens the result again. The match is a
                    // case-insensitive substring on getCodigoNome: typing "ana" keeps "001 - ANA"
                    // because both sides are upper-cased. Rows with a null codigoNome are dropped
                    // even when the text is empty.
                    listaFuncionarioFiltrada = StreamSupport.stream(listaFuncionarios)
                            .filter(c -> c.getCodigoNome() != null && c.getCodigoNome().toUpperCase().contains(editPesquisar.getText().toString().toUpperCase()))
                            .collect(java9.util.stream.Collectors.toList());

                    // Builds a fresh adapter over the filtered list instead of updating the
                    // existing one.
                    setaAdapter();
                }
            }
        });

        btnConfirmar = (Button) findViewById(R.id.btnConfirmar);
        btnConfirmar.setOnClickListener(v -> confirmarMaisDeUm());

        lnOnde = (LinearLayout) findViewById(R.id.lnOnde);

        Intent intent = getIntent();
        id_ordser = intent.getStringExtra("id_ordser");
        origem = intent.getStringExtra("origem");
        permiteMaisDeUm = intent.getBooleanExtra("permiteMaisDeUm", false);
        // The extra only reveals the single/multiple selector; the flag is reset to false, so the
        // screen starts in single-selection mode until the user checks the "more than one" option.
        if (permiteMaisDeUm) {
            lnOnde.setVisibility(View.VISIBLE);
            permiteMaisDeUm = false;
        } else {
            lnOnde.setVisibility(View.GONE);
        }

        boolean exibirTodos = intent.getBooleanExtra("exibirTodos", false);
        if (exibirTodos) {
            cardTodos.setVisibility(View.VISIBLE);
        } else {
            cardTodos.setVisibility(View.GONE);
        }
        CardView cardNenhum = findViewById(R.id.cardNenhum);
        // Same as cardTodos: RESULT_OK with an empty intent.
        cardNenhum.setOnClickListener(v -> {
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        });
        boolean exibirNenhum = intent.getBooleanExtra("exibirNenhum", false);
        if (exibirNenhum) {
            cardNenhum.setVisibility(View.VISIBLE);
        } else {
            cardNenhum.setVisibility(View.GONE);
        }

        funcionarioBox = ObjectBox.get().boxFor(Funcionario.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);

        // Starts the load chain; the list stays empty until both background queries have finished.
        recuperaAcesso();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onCreateOptionsMenu(Menu menu) ");
        // Inflates the equipment menu resource; its menu_equipamento_novo item is reused here as
        // "new employee".
        getMenuInflater().inflate(R.menu.menu_equipamento_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        // Only the "new" item has an action; every other item, including home, still returns true
        // here, so home is handled by the toolbar navigation listener set in onCreate.
        switch (item.getItemId()) {
            case R.id.menu_equipamento_novo:
                Intent intentCliente = new Intent(FuncionariolistActivity.this, FuncionarioActivity.class);
                startActivity(intentCliente);
                break;
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onPrepareOptionsMenu(Menu menu) ");
        // Caches the item so fazAcesso can change its visibility later. If fazAcesso ran before
        // the menu existed, its decision is still applied through exibir_funcionario_novo here.
        menu_funcionario_novo = menu.findItem(R.id.menu_equipamento_novo);
        menu_funcionario_novo.setVisible(exibir_funcionario_novo);
        return super.onPrepareOptionsMenu(menu);
    }

    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        // On API 11 and above, uses the thread pool so this task does not wait behind other serial
        // AsyncTasks; older versions run tasks through plain execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
    }

    private void recuperaAcesso() {
        Logcat.w("renviTo", tagClasse + " - recuperaAcesso()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override protected Void doInBackground(Void... params) {
                try {
                    // Runs on the background thread; a failing query yields null instead of
                    // throwing, and fazAcesso treats null like an empty list.
                    mListAcesso = queryBuscaAcesso(appGeral.getId_filial());

                    runOnUiThread(() -> {
                        if (mListAcesso != null && mListAcesso.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Acesso encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Acesso NÃO encontrada");
                        }
                        // fazAcesso runs before recuperaFuncionario is started, so the menu
                        // visibility is settled before the employee list loads.
                        fazAcesso();
                        recuperaFuncionario();
                    });
                }catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaAcesso()\n\n" + ex.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);
    }

    private List<Acesso> queryBuscaAcesso(String id_filial) {
        // The id_filial parameter is only logged; the query below reads both the branch and the
        // user from appGeral.
        Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() - id_filial: " + id_filial + " id_usuario: " + appGeral.getId_usuario());
        List<Acesso> lista = null;
        try {
            // Matches rows for the current branch and user that are not flagged deleted; returns
            // null if find throws.
            Query<Acesso> query = acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial())
                            .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                            .and(Acesso_.deleted.equal(false))).build();

            lista = query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() ERRO: " + e.getMessage());
        }

        return lista;
    }

    /**
     * Decides the "new" menu visibility from the access rows. No rows, or a null list, shows it.
     * Rows exist but none carries the fixed control id: hidden. A matching row with inclusao
     * false: hidden. A matching row with inclusao true: visibility follows visualizacao. With
     * several matching rows, the last one in the list decides.
     */
    private void fazAcesso() {
        if (mListAcesso != null && mListAcesso.size() > 0) {
            boolean encontrou_acesso = false;
            for (Acesso obj : mListAcesso) {
                // Compares against one fixed access-control id; rows with a null id are skipped.
                if (obj.getId_controleacesso() != null && obj.getId_controleacesso().equals("DAA16084-0757-4740-AC09-AD30753B750A")) {
                    if (obj.isInclusao()) {
                        boolean visualiza = obj.isVisualizacao();
                        exibir_funcionario_novo = visualiza;
                        if (menu_funcionario_novo != null) {
                            menu_funcionario_novo.setVisible(visualiza);
                        }

                    } else {
                        exibir_funcionario_novo = false;
                        if (menu_funcionario_novo != null) {
                            menu_funcionario_novo.setVisible(false);
                        }
                    }
                    encontrou_acesso = true;
                }
            }

            if (!encontrou_acesso) {
                exibir_funcionario_novo = false;
                if (menu_funcionario_novo != null) {
                    menu_funcionario_novo.setVisible(false);
                }

            }
        } else {
            exibir_funcionario_novo = true;
            if (menu_funcionario_novo != null) {
                menu_funcionario_novo.setVisible(true);
            }
        }
    }

    private void recuperaFuncionario() {
        Logcat.w("renviTo", tagClasse + " - recuperaFuncionario()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override protected Void doInBackground(Void... params) {
                try {
                    // Assigned on the background thread and read inside the runOnUiThread block
                    // below; a failed query leaves it null.
                    listaFuncionarios = queryBuscaFuncionario();

                    runOnUiThread(() -> {
                        // isCancelled refers to this AsyncTask, so the UI update is skipped only
                        // if this task was cancelled.
                        if (isCancelled())
                            return;

                        if (listaFuncionarios != null && listaFuncionarios.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Funcionario encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Funcionarios NÃO encontradas");
                        }
                        // Runs even when the list is null or empty; setaAdapter then leaves the
                        // RecyclerView without an adapter for null.
                        verificaSituacoes();
                    });
                }catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaFuncionario()\n\n" + ex.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private List<Funcionario> queryBuscaFuncionario() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaFuncionario(): ");
        List<Funcionario> lista = null;
        try {
            // Every branch, whatever origem is, builds the same query: employees of the appGeral
            // branch not flagged deleted. The result therefore does not depend on origem, and any
            // exception yields null.
            if (this.origem != null && !this.origem.isEmpty()) {
                if (this.origem.equals("romcol")) {
                    Query<Funcionario> query = funcionarioBox.query(Funcionario_.id_filial.equal(appGeral.getId_filial())
                            .and(Funcionario_.deleted.equal(false)))
                            .build();
                    lista = query.find();
                } else if (this.origem.equals("romsai")) {
                    Query<Funcionario> query = funcionarioBox.query(Funcionario_.id_filial.equal(appGeral.getId_filial())
                            .and(Funcionario_.deleted.equal(false)))
                            .build();
                    lista = query.find();
                } else if (this.origem.equals("romavu")) {
                    Query<Funcionario> query = funcionarioBox.query(Funcionario_.id_filial.equal(appGeral.getId_filial())
                            .and(Funcionario_.deleted.equal(false)))
                            .build();
                    lista = query.find();
                } else if (this.origem.equals("abastecimento")) {
                    Query<Funcionario> query = funcionarioBox.query(Funcionario_.id_filial.equal(appGeral.getId_filial())
                            .and(Funcionario_.deleted.equal(false)))
                            .build();
                    lista = query.find();
                } else {
                    Query<Funcionario> query = funcionarioBox.query(Funcionario_.id_filial.equal(appGeral.getId_filial())
                            .and(Funcionario_.deleted.equal(false)))
                            .build();
                    lista = query.find();
                }
            } else  {
                Query<Funcionario> query = funcionarioBox.query(Funcionario_.id_filial.equal(appGeral.getId_filial())
                                .and(Funcionario_.deleted.equal(false)))
                        .build();
                lista = query.find();
            }

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaFuncionario() ERRO: " + e.getMessage());
        }

        return lista;
    }

    private void verificaSituacoes() {
        Logcat.i("renviTo", tagClasse + " - verificaSituacoes()");
        // Shares the same list object, so the unfiltered view shows exactly the loaded employees
        // until the search text changes.
        listaFuncionarioFiltrada = listaFuncionarios;
        setaAdapter();
    }

    private void setaAdapter() {
        Logcat.i("renviTo", tagClasse + " - setaAdapter()");
        // A null list leaves the previous adapter, if any, on screen.
        if (listaFuncionarioFiltrada != null) {
            adapter = new FuncionarioListAdapter(this, listaFuncionarioFiltrada);
            // In multiple mode a tap does nothing here and the activity stays open.
            adapter.SetOnItemClickListener(position -> {
                try {
                    Logcat.w("renviTo", "FuncionarioListAdapter onItemClick");
                    if (!permiteMaisDeUm) {
                        Intent returnIntent = new Intent();
                        // Reads through adapter.lista, the filtered list the adapter was built
                        // with, so position matches the row shown even after filtering. It returns
                        // the id and the code-and-name text.
                        returnIntent.putExtra("id_funcionario", adapter.lista.get(position).getId());
                        returnIntent.putExtra("descricao_funcionario", adapter.lista.get(position).getCodigoNome());
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                    }
                } catch (Exception e) {
                    Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
                }
            });

            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Triggered by btnConfirmar. It does nothing when no adapter exists yet or when no employee is
     * selected, so the screen stays open.
     */
    public void confirmarMaisDeUm() {
        Logcat.i("renviTo", tagClasse + " - confirmarMaisDeUm()");
        if (adapter != null) {
            // Reads isSelecionado from the full listaFuncionarios, not the filtered list, so
            // selected employees hidden by the current search text are still returned.
            List<Funcionario> itensSelecionados = StreamSupport.stream(listaFuncionarios).filter(Funcionario::isSelecionado).collect(java9.util.stream.Collectors.toList());
            if (itensSelecionados != null && itensSelecionados.size() > 0) {
                // A single selection returns the same two extras as a tap in single mode, so the
                // caller can handle both the same way.
                if (itensSelecionados.size() == 1) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("id_funcionario", itensSelecionados.get(0).getId());
                    returnIntent.putExtra("descricao_funcionario", itensSelecionados.get(0).getCodigoNome());
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                } else {
                    int contador = 0;
                    String ids_func_agrupados = "";
                    String funcionarios_agrupados = "";
                    // For ids 5 and 9 named Ana and Bruno this builds "5;9;", with a ";" after
                    // every id including the last, and "Ana, Bruno", with ", " only between names.
                    // Names come from getNome, not getCodigoNome.
                    for (Funcionario obj : itensSelecionados) {
                        if (contador != 0) {
                            funcionarios_agrupados += ", ";
                        }
                        funcionarios_agrupados += obj.getNome();
                        ids_func_agrupados += obj.getId() + ";";
                        contador += 1;
                    }

                    Intent returnIntent = new Intent();
                    // Several selections use different extra keys than one selection, so the
                    // caller must check for both sets.
                    returnIntent.putExtra("ids_func_agrupados", ids_func_agrupados);
                    returnIntent.putExtra("funcionarios_agrupados", funcionarios_agrupados);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
            }
        }
    }
}
