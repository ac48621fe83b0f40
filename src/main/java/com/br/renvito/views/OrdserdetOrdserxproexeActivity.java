/*
 * Builds one pending execution per order product from the stored order data and suggests a tank
 * area. The user can change that area and each quantity before saving. recuperaDados loads
 * products, order products and earlier executions in the background, and finalizaRecuperacao then
 * fills the screen. salvar validates the form, stamps every pending row with the same ordem, area
 * and time, and writes each row and its product update to ObjectBox and Firestore. Afterwards the
 * activity closes. Preference values read in onCreate stay fixed for the screen's lifetime.
 */
package com.br.renvito.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.OrdserProdutoexeListAdapter;
import com.br.renvito.adapters.OrdserProdutoexeVoltarListAdapter;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxpro_;
import com.br.renvito.entidade.Ordserxproexe;
import com.br.renvito.entidade.Ordserxproexe_;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import io.objectbox.Box;

/**
 * Records one calda (tank execution) of a service order: one Ordserxproexe per product of the
 * order, all with the same ordem, and adds what was used to each product's executed quantity and
 * calda area. FragmentOrdserProduto leaves the order data in the preferences and the products in
 * MyApp.listaOrdserxpro; OrdserdetOrdserxproexeListActivity removes a calda again.
 */
public class OrdserdetOrdserxproexeActivity extends AppCompatActivity {

    /**
     * Prefix for log lines and error records.
     */
    private static final String tagClasse = "OrdserdetOrdserxproexeActivity";

    /**
     * The boxes and db are set by inicializaAzure, which must run before recuperaDados or salvar
     * use them.
     */
    private Box<Produto> produtoBox;
    private Box<Ordserxpro> ordserxproBox;
    private Box<Ordserxproexe> ordserxproexeBox;
    private FirebaseFirestore db;

    private MyApp appGeral;
    private ProgressDialog mProgressDialog;

    private String id_ordser;
    private String tipare;
    private boolean calaut;
    private int posicaoVazao;
    /**
     * aretot is the order's total area and areaacu the area already executed, both read once from
     * preferences.
     */
    private double aretot;
    private double areaacu;
    /**
     * The next calda number; it starts at 1 and is raised past every existing ordem in
     * finalizaRecuperacao.
     */
    private int ordem = 1;

    private List<Produto> listaProdutos;
    private List<Ordserxpro> listaOrdserxpros;
    private List<Ordserxproexe> listaOrdserxproexe;
    /**
     * The pending rows, one per order product. They are rebuilt on each load, changed in place by
     * the area watcher and the quantity dialog, and written by salvar.
     */
    private final List<Ordserxproexe> listaOrdserxproexeAdd = new ArrayList<>();

    private TextView tvArea;
    private EditText editVazao, editArea, editTemperatura, editUmidade, editVelven, editObservacao;
    private RecyclerView recyclerview, recyclerviewExe;
    private OrdserProdutoexeVoltarListAdapter adapterExe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_ordserxproexe);
        Log.i("renviTo", tagClasse + " - onCreate");

        SharedPreferences preferences = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_ordser = preferences.getString("id_ordser", null);
        // retornaNumero turns the stored strings into numbers; a missing key falls back to "0".
        aretot = MyApp.retornaNumero(preferences.getString("aretot", "0"));
        areaacu = MyApp.retornaNumero(preferences.getString("areaacu", "0"));
        tipare = preferences.getString("tipare", "Real");
        calaut = preferences.getBoolean("calaut", false);
        // Selects which flow and tank set of each product is used: 2 or 3 pick the second or third
        // set, and any other value picks the first.
        posicaoVazao = preferences.getInt("posicao_vazao_produto", 0);
        String codigo = preferences.getString("codigo", "");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.execucao_calda));
            getSupportActionBar().setSubtitle("O.S.: " + codigo);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The loading dialog is hidden and dropped before leaving, so it is not left attached to a
        // finishing window.
        toolbar.setNavigationOnClickListener(v -> {
            if (mProgressDialog != null) {
                mProgressDialog.hide();
                mProgressDialog = null;
            }
            onBackPressed();
        });
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        appGeral = (MyApp) getApplicationContext();

        tvArea = findViewById(R.id.tvArea);
        editVazao = findViewById(R.id.editVazao);
        editArea = findViewById(R.id.editArea);
        editTemperatura = findViewById(R.id.editTemperatura);
        editUmidade = findViewById(R.id.editUmidade);
        editVelven = findViewById(R.id.editVelven);
        editObservacao = findViewById(R.id.editObservacao);
        recyclerview = findViewById(R.id.recycler_view);
        recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerviewExe = findViewById(R.id.recycler_view_exe);
        recyclerviewExe.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Readings of the weather station kept by the order screen.
        editTemperatura.setText(preferences.getString("temperatura", ""));
        editUmidade.setText(preferences.getString("umidade", ""));
        editVelven.setText(preferences.getString("velven", ""));

        // With automatic calculation the quantities follow the area typed.
        editArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Before the load finishes the watcher does nothing. With calaut off, typing an
                // area never changes the quantities.
                if (calaut && listaOrdserxpros != null) {
                    calculaQuantidades();
                }
            }
        });

        Button btnSalvar = findViewById(R.id.btnSalvar);
        btnSalvar.setOnClickListener(v -> salvar());

        inicializaAzure();

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        // Stays up until finalizaRecuperacao or the error path dismisses it.
        mProgressDialog.show();
        recuperaDados();
    }

    private void inicializaAzure() {
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);
        ordserxproexeBox = ObjectBox.get().boxFor(Ordserxproexe.class);
        db = FirebaseFirestore.getInstance();
    }

    private void runAsyncTask(AsyncTask<Void, Void, Void> async) {
        // Below Honeycomb there is no executeOnExecutor, so the plain execute is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        else
            async.execute((Void[]) null);
    }

    /**
     * Loads the company's products, the order's products (when MyApp.listaOrdserxpro holds none)
     * and the order's calda executions, whose highest ordem gives the next one.
     */
    private void recuperaDados() {
        Log.w("renviTo", tagClasse + " - recuperaDados()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaProdutos = produtoBox.query(Produto_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Produto_.deleted.equal(false))).build().find();
                    // A non-empty shared list is used as is, so setProduto in finalizaRecuperacao
                    // also changes the objects held in MyApp.listaOrdserxpro.
                    if (MyApp.listaOrdserxpro != null && MyApp.listaOrdserxpro.size() > 0) {
                        listaOrdserxpros = MyApp.listaOrdserxpro;
                    } else if (id_ordser != null) {
                        listaOrdserxpros = ordserxproBox.query(Ordserxpro_.id_ordser.equal(id_ordser)
                                .and(Ordserxpro_.deleted.equal(false))).build().find();
                    } else {
                        listaOrdserxpros = new ArrayList<>();
                    }
                    // Without an order id there are no earlier executions, so ordem stays 1.
                    listaOrdserxproexe = id_ordser == null ? new ArrayList<>() : ordserxproexeBox.query(Ordserxproexe_.id_ordser.equal(id_ordser)
                            .and(Ordserxproexe_.deleted.equal(false))).build().find();
                    // finalizaRecuperacao touches views, so it runs on the UI thread.
                    runOnUiThread(() -> finalizaRecuperacao());
                } catch (final Exception e) {
                    // On failure only the dialog is closed. listaOrdserxproexeAdd stays empty, so
                    // salvar later shows the missing-product alert.
                    Log.w("renviTo", tagClasse + " - recuperaDados() ERRO " + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }

    private void finalizaRecuperacao() {
        Log.i("renviTo", tagClasse + " - finalizaRecuperacao()");
        // Products missing on the order row are filled from the company list. recuperaList may
        // still leave them null.
        for (Ordserxpro ordserxpro : listaOrdserxpros) {
            if (ordserxpro.getProduto() == null)
                ordserxpro.setProduto(Produto.recuperaList(listaProdutos, ordserxpro.getId_produto()));
        }
        // Gives the highest existing ordem plus one. For example, ordens 1, 2 and 4 give 5, and no
        // executions keep 1.
        for (Ordserxproexe ordserxproexe : listaOrdserxproexe) {
            if (ordserxproexe.getOrdem() >= ordem)
                ordem = ordserxproexe.getOrdem() + 1;
        }

        // The calda suggested is one full tank (hectares per tank of the chosen flow), never more
        // than the area still pending.
        double pendente = Math.max(0, aretot - areaacu);
        // For example, aretot 100 and areaacu 30 give 70 pending. A first-product hectan of 25
        // suggests 25, while a hectan of 80 or null keeps 70.
        double areaSugerida = pendente;
        if (listaOrdserxpros.size() > 0) {
            // The first product's tank and flow values stand for the whole calda.
            Double hectan = hectanDaPosicao(listaOrdserxpros.get(0));
            if (hectan != null && hectan > 0 && hectan < pendente)
                areaSugerida = hectan;
            Double vazao = vazaoDaPosicao(listaOrdserxpros.get(0));
            editVazao.setText(vazao == null ? "" : MyApp.formatNumeroCasas(2).format(vazao));
        }
        tvArea.setText(getString(R.string.area_total) + ": " + MyApp.formatNumeroCasas(2).format(aretot) + " ha  "
                + getString(R.string.pend_dois_pontos) + " " + MyApp.formatNumeroCasas(2).format(pendente) + " ha");

        listaOrdserxproexeAdd.clear();
        for (Ordserxpro ordserxpro : listaOrdserxpros) {
            Ordserxproexe ordserxproexe = new Ordserxproexe();
            ordserxproexe.setOrdserxpro(ordserxpro);
            ordserxproexe.setProduto(ordserxpro.getProduto());
            ordserxproexe.setId_ordserxpro(ordserxpro.getId());
            ordserxproexe.setId_produto(ordserxpro.getId_produto());
            ordserxproexe.setAreasug(areaSugerida);
            // Suggested and current quantities start equal; only the current one changes later.
            ordserxproexe.setQuantidadesug(quantidadePorArea(ordserxpro, areaSugerida));
            ordserxproexe.setQuantidade(ordserxproexe.getQuantidadesug());
            listaOrdserxproexeAdd.add(ordserxproexe);
        }

        // The upper list shows the order products with the chosen flow position.
        recyclerview.setAdapter(new OrdserProdutoexeListAdapter(this, listaOrdserxpros, true, posicaoVazao));
        adapterExe = new OrdserProdutoexeVoltarListAdapter(this, listaOrdserxproexeAdd);
        // Tapping a pending row opens the manual quantity dialog for it.
        adapterExe.SetOnItemClickListener(this::editarQuantidade);
        recyclerviewExe.setAdapter(adapterExe);

        // With calaut on, this setText fires the watcher, which recomputes quantities from the
        // formatted area.
        editArea.setText(MyApp.formatNumeroCasas(4).format(areaSugerida));

        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    private Double vazaoDaPosicao(Ordserxpro ordserxpro) {
        if (posicaoVazao == 2) return ordserxpro.getVazao2();
        if (posicaoVazao == 3) return ordserxpro.getVazao3();
        return ordserxpro.getVazao();
    }

    private Double hectanDaPosicao(Ordserxpro ordserxpro) {
        if (posicaoVazao == 2) return ordserxpro.getHectan2();
        if (posicaoVazao == 3) return ordserxpro.getHectan3();
        return ordserxpro.getHectan();
    }

    /**
     * Quantity of the product for the area: dose (per hectare) x area.
     */
    private static Double quantidadePorArea(Ordserxpro ordserxpro, double area) {
        // For example, dose 1.5 over 25 ha gives 37.5, rounded to 4 places. A null dose counts as
        // 0.
        return MyApp.arredondarCasas(4, (ordserxpro.getDose() == null ? 0 : ordserxpro.getDose()) * area);
    }

    private void calculaQuantidades() {
        // Reads the typed area; each quantity is rebuilt from its own product's dose.
        double area = MyApp.retornaNumero(editArea.getText().toString());
        for (Ordserxproexe ordserxproexe : listaOrdserxproexeAdd) {
            ordserxproexe.setQuantidade(quantidadePorArea(ordserxproexe.getOrdserxpro(), area));
        }
        if (adapterExe != null)
            adapterExe.notifyDataSetChanged();
    }

    private void editarQuantidade(int position) {
        Ordserxproexe ordserxproexe = listaOrdserxproexeAdd.get(position);
        final EditText editQuantidade = new EditText(this);
        editQuantidade.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Prefills the dialog with the current quantity at 4 decimals.
        editQuantidade.setText(MyApp.formatNumeroCasas(4).format(ordserxproexe.getQuantidade()));
        new AlertDialog.Builder(this)
                .setTitle(ordserxproexe.getProduto() != null ? ordserxproexe.getProduto().getDescricao() : getString(R.string.produto))
                .setView(editQuantidade)
                .setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> {
                    // A manual value holds until calaut is on and the area changes, which
                    // recomputes every quantity.
                    ordserxproexe.setQuantidade(MyApp.retornaNumero(editQuantidade.getText().toString()));
                    adapterExe.notifyItemChanged(position);
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, id) -> dialog.cancel())
                .show();
    }

    /**
     * A blank optional field becomes null rather than 0, so an unread weather value stays unset.
     */
    private Double numeroOuNulo(EditText editText) {
        String texto = editText.getText().toString().trim();
        return texto.isEmpty() ? null : MyApp.retornaNumero(texto);
    }

    private void salvar() {
        Log.i("renviTo", tagClasse + " - salvar()");
        // Empty when the order has no products or the load failed.
        if (listaOrdserxproexeAdd.size() == 0) {
            mostraAlerta(getResources().getString(R.string.falta_ordser_produto));
            return;
        }
        double area = MyApp.retornaNumero(editArea.getText().toString());
        // An area that reads as zero or less stops the save with an error on the field.
        if (area <= 0) {
            editArea.setError(getResources().getString(R.string.falta_ordser_are));
            return;
        }
        // Only blankness is checked here; the flow value is parsed when stored.
        if (editVazao.getText().toString().trim().isEmpty()) {
            editVazao.setError(getResources().getString(R.string.campo_obrigatorio));
            return;
        }

        // One timestamp for all rows, so every product of the calda shares the same date and time.
        Date data = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(data);
        for (Ordserxproexe ordserxproexe : listaOrdserxproexeAdd) {
            ordserxproexe.setId_empresa(appGeral.getId_empresa());
            ordserxproexe.setId_filial(appGeral.getId_filial());
            ordserxproexe.setId_safra(appGeral.getId_safra());
            ordserxproexe.setId_usuario(appGeral.getId_usuario());
            ordserxproexe.setId_ordser(id_ordser);
            ordserxproexe.setOrdem(ordem);
            ordserxproexe.setArea(area);
            // For example, 30 ha already done plus 25 ha now gives 55. The areaacu preference
            // itself is not changed here.
            ordserxproexe.setAreaacumulada(areaacu + area);
            ordserxproexe.setVazao(MyApp.retornaNumero(editVazao.getText().toString()));
            ordserxproexe.setTemperatura(numeroOuNulo(editTemperatura));
            ordserxproexe.setUmidade(numeroOuNulo(editUmidade));
            ordserxproexe.setVelven(numeroOuNulo(editVelven));
            ordserxproexe.setObservacao(editObservacao.getText().toString());
            ordserxproexe.setCalaut(calaut);
            ordserxproexe.setTipare(tipare);
            ordserxproexe.setDataDate(data);
            ordserxproexe.setDataLong(data.getTime());
            // SimpleDateFormat uses the default locale and time zone, matching the Calendar fields
            // below.
            ordserxproexe.setDataString(new SimpleDateFormat("dd/MM/yyyy").format(data));
            ordserxproexe.setHora(calendar.get(Calendar.HOUR_OF_DAY));
            ordserxproexe.setMinuto(calendar.get(Calendar.MINUTE));
            ordserxproexe.setSegundo(calendar.get(Calendar.SECOND));
        }

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.salvando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        // Ongoing syncs are cancelled before local and remote writes begin.
        appGeral.cancelarTodasSincronizacoes();
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    for (Ordserxproexe ordserxproexe : listaOrdserxproexeAdd) {
                        addOrdserxproexeInTable(ordserxproexe);
                        // The stored product row is updated, not the copy shown on screen,
                        // whose tank values may have been recalculated for display.
                        List<Ordserxpro> lista = ordserxproBox.query(Ordserxpro_.id.equal(ordserxproexe.getId_ordserxpro())).build().find();
                        if (lista.size() > 0) {
                            Ordserxpro ordserxpro = lista.get(0);
                            // A null executed total counts as 0. For example, null plus 37.5 gives
                            // 37.5.
                            ordserxpro.setQuatotexe((ordserxpro.getQuatotexe() == null ? 0 : ordserxpro.getQuatotexe())
                                    + (ordserxproexe.getQuantidade() == null ? 0 : ordserxproexe.getQuantidade()));
                            // Adds this calda's area to the product's calda area total.
                            ordserxpro.setAretotcal(ordserxpro.getAretotcal() + area);
                            updateOrdserxproInTable(ordserxpro);
                        }
                    }
                    runOnUiThread(() -> {
                        SharedPreferences.Editor editor = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                        // The flag is written only after every row was stored; on failure it is
                        // left unchanged.
                        editor.putBoolean("salvou_ordserxpro", true);
                        editor.apply();
                        if (mProgressDialog != null)
                            mProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
                        // Leaves the screen right after a save succeeds.
                        onBackPressed();
                    });
                } catch (final Exception e) {
                    // Rows and product updates written before the failing item stay stored.
                    appGeral.gravarErro(tagClasse + " - salvar ERRO " + e.getMessage());
                    Log.w("renviTo", tagClasse + " - salvar ERRO " + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                        mostraAlerta(getResources().getString(R.string.desculpe_operacao_abortada));
                    });
                }
                return null;
            }
        });
    }

    private void addOrdserxproexeInTable(Ordserxproexe item) {
        DocumentReference document = db.collection("ordserxproexe").document();
        item.setId(document.getId());
        item.setInseriu(true);
        // The remote write is asynchronous and its listeners only log. The local put below does
        // not wait for it.
        document.set(item)
                .addOnSuccessListener(documentReference -> Log.d("renviTo", "ordserxproexe salvo with ID "))
                .addOnFailureListener(e -> Log.w("renviTo", "Error adicionar no ordserxproexe ", e));
        ordserxproexeBox.put(item);
    }

    private void updateOrdserxproInTable(Ordserxpro item) {
        // Marks the row as updated before the remote write and the local put.
        item.setAtualizou(true);
        // Writing to the existing id replaces the whole remote document with this item.
        db.collection("ordserxpro").document(item.getId()).set(item)
                .addOnSuccessListener(documentReference -> Log.d("renviTo", "ordserxpro salvo with ID "))
                .addOnFailureListener(e -> Log.w("renviTo", "Error adicionar no ordserxpro ", e));
        ordserxproBox.put(item);
    }

    /**
     * A single OK button that simply closes the dialog.
     */
    private void mostraAlerta(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.atencao));
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> dialog.cancel());
        alertDialogBuilder.create().show();
    }
}
