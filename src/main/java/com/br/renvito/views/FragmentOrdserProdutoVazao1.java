package com.br.renvito.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.OrdserProdutoListAdapterVazoes;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxpro_;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.FirebaseDatabase;

import io.objectbox.Box;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentOrdserProdutoVazao1 extends Fragment implements View.OnClickListener {
    /**
     * Tag prefixed to every Logcat message of this fragment, so one instance's log lines can be
     * found together.
     */
    private static final String tagClasse = "FragmentOrdserProdutoVazao1";
    private MyApp appGeral;

    private View myFragmentView;
    private RecyclerView recyclerview;
    private String id_ordser;
    private Ordser ordser;
    /**
     * Total area parsed from the "aretot" preference when the view is created. It is divided by
     * hecportan to give quatan, multiplied by vazao in the rounding dialog, and multiplied by dose
     * in slot 3. The default of 0 turns off the derivation in setaVazaoProduto.
     */
    private Double aretot;

    /**
     * Built once, only when an order id exists, and reused if the view is recreated; every load
     * path ends by dismissing it, on success or on failure.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Results of the three chained queries. Each is null when its query threw. listaOrdserxpros
     * keeps every non-deleted item with the stored order id, not only those that finalizaCreate
     * matches to ordser.
     */
    private List<Ordser> listaOrdsers;
    private List<Ordserxpro> listaOrdserxpros;
    private List<Produto> listaProdutos;

    // Database - ObjectBox
    private Box<Ordser> ordserBox;
    private Box<Produto> produtoBox;
    private Box<Ordserxpro> ordserxproBox;

    /**
     * Never updated in place: setaAdapter and refazAdapter build a new adapter each time and
     * reattach its item click listener.
     */
    private OrdserProdutoListAdapterVazoes adapterList;
    private TextView editSituacao;     //1
    private TextView editVazao;        // 2
    private TextView editCaptan;       // 3
    private TextView editCaptanmax;       // 4
    private TextView editQuatan;       // 5
    private TextView editHecportan;    // 6

    /**
     * Written by the editVazao watcher and used only for logging.
     */
    private int beforeCharCounter;
    private int charCounter;

    /**
     * Re-entry guard shared by every watcher and recalculation method. While it is true, setText
     * calls on the fields leave the derived values alone. Code that raises it lowers it again once
     * its own writes are done.
     */
    private boolean naoFazerCalculoQtdeTotal = false;
    /**
     * Slot number chosen by the host. It selects the preference keys, the Ordserxpro field group
     * (plain, 2 or 3) and the activity hand-off used by this instance. Other values match none of
     * the per-slot branches.
     */
    private final int vazao;

    /**
     * The slot is fixed for the lifetime of the instance.
     */
    public FragmentOrdserProdutoVazao1(int vazao) {
        this.vazao = vazao;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs ExceptionHandler as the process-wide default handler for uncaught exceptions;
        // onCreateView repeats this.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this.getActivity()));
        Logcat.w("renviTo", tagClasse + " - onCreate()");
        // Firebase accepts setPersistenceEnabled only before any other use of its database
        // instance, so on later creations the call throws and the catch just logs it.
        try {
            // habilitar dados de persistencia offline
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this.getActivity()));
        Logcat.i("renviTo", tagClasse + " - View onCreateView");
        // The inflated root also carries the id R.id.fragment_ordser_produto_vaz1, which
        // esconderTeclado looks up to get a window token.
        myFragmentView = inflater.inflate(R.layout.fragment_ordser_produto_vaz1, container, false);
        recyclerview = (RecyclerView) myFragmentView.findViewById(R.id.recycler_view);
        recyclerview.setLayoutManager(new LinearLayoutManager(this.getActivity().getApplicationContext()));
        appGeral = ((MyApp) this.getActivity().getApplicationContext());

        // Order id written elsewhere in the app; when it is null the database load below is
        // skipped and the list stays empty.
        SharedPreferences sharedpreferences = this.getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_ordser = sharedpreferences.getString("id_ordser", null);

        // Commas become dots so that a value stored with a comma decimal separator parses, e.g.
        // "150,5" becomes 150.5; a non-numeric stored value throws here.
        aretot = Double.valueOf(sharedpreferences.getString("aretot", "0").replace(",", "."));
        editSituacao = (TextView) myFragmentView.findViewById(R.id.editSituacao);
        editVazao = (TextView) myFragmentView.findViewById(R.id.editVazao);

        // Every change to vazao, typed or set by code, reruns setaVazaoProduto unless the guard is
        // up. editCaptan and the other fields used by these listeners are bound further down,
        // which is early enough because the listeners first fire during the preference prefill,
        // after every field is bound.
        editVazao.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                beforeCharCounter = before;
                charCounter = count;
                System.out.println("onTextChanged before " + before);
                System.out.println("onTextChanged count " + count);
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
                System.out.println("afterTextChanged " + s.length());
                System.out.println("afterTextChanged beforeCharCounter " + beforeCharCounter);
                System.out.println("afterTextChanged charCounter " + charCounter);
                int lengthEquals = charCounter;
                if(!naoFazerCalculoQtdeTotal) {
                    setaVazaoProduto();
                }
            }
        });

        // Enter or Next on vazao moves focus to captan; returning false lets the default editor
        // action run as well.
        editVazao.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                    editCaptan.requestFocus();
                }
                return false; // pass on to other listeners.
            }
        });
        editCaptan = (TextView) myFragmentView.findViewById(R.id.editCaptan);
        // Recomputes from the new captan, then fills an empty situation field with "Vazão " plus
        // the vazao text, e.g. "Vazão 100", so each slot gets a default label.
        editCaptan.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void afterTextChanged(Editable s) {
                if(!naoFazerCalculoQtdeTotal) {
                    setaVazaoProduto();
                    if( editSituacao.getText() == null || editSituacao.getText().toString().isEmpty() ) {
                        editSituacao.setText("Vazão "+editVazao.getText().toString());
                    }
                }
            }
        });
        editCaptan.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                    editQuatan.requestFocus();
                }
                return false; // pass on to other listeners.
            }
        });
        
        editCaptanmax = (TextView) myFragmentView.findViewById(R.id.editCaptanmax);
        // Copies captanmax into captan, so typing a captanmax also fires captan's watcher and its
        // recomputation. With the guard up, as in setaAdapter, the copy is skipped and captan
        // keeps its own stored value.
        editCaptanmax.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void afterTextChanged(Editable s) {
                if(!naoFazerCalculoQtdeTotal) {
                    editCaptan.setText(editCaptanmax.getText());
                }
            }
        });
        // Next on captanmax skips past captan straight to quatan.
        editCaptanmax.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                    editQuatan.requestFocus();
                }
                return false; // pass on to other listeners.
            }
        });

        editQuatan = (TextView) myFragmentView.findViewById(R.id.editQuatan);
        // A typed quatan is spread over the items through arredondaQtdeTanqueVazao.
        // setaVazaoProduto raises the guard before it writes quatan, so its own write does not
        // come back through here.
        editQuatan.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void afterTextChanged(Editable s) {
                if(!naoFazerCalculoQtdeTotal) {
                    arredondaQtdeTanqueVazao();
                }
            }
        });
        // Next on quatan ends the chain at the situation field.
        editQuatan.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                    editSituacao.requestFocus();
                }
                return false; // pass on to other listeners.
            }
        });

        // hecportan has no watcher; it is written by setaVazaoProduto and the prefill and is read
        // as it stands by refazListaInterna and desencadeiaInsercoes.
        editHecportan = myFragmentView.findViewById(R.id.editHecportan);

        // Opens the dialog that offers the two ways of rounding quatan.
        Button btnSalvarLivro = (Button) myFragmentView.findViewById(R.id.btnArrendondar);
        btnSalvarLivro.setOnClickListener(view-> {
            // Perguntar se quer chamar menu arredondar tanques.
            abrirPopUp();
        });

        // Inicializa box do object box
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        // All three boxes are bound before the query chain below starts, because the background
        // tasks read them.
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);

        // Pega vazão selecionada
        if(vazao == 1){
            // Slot 1 uses the unsuffixed keys, while slots 2 and 3 append their number. captan,
            // hectan and sit are read only when the slot's vazao key exists. Each setText here
            // fires the watchers with the guard down, so the prefill runs setaVazaoProduto, and
            // setting captanmax copies into captan once more.
            String vazaoGrava = sharedpreferences.getString("vazao", null);
            if(vazaoGrava != null){
                editVazao.setText(vazaoGrava);
                String captan = sharedpreferences.getString("captan", null);
                if(captan != null){
                    editCaptan.setText(captan);
                    editCaptanmax.setText(captan);
                }
                String hectan = sharedpreferences.getString("hectan", null);
                if(hectan != null){
                    editHecportan.setText(hectan);
                }
                String sit = sharedpreferences.getString("sit", null);
                if(sit != null){
                    editSituacao.setText(sit);
                }
            }
        } else if(vazao == 2){
            String vazaoGrava = sharedpreferences.getString("vazao2", null);
            if(vazaoGrava != null){
                editVazao.setText(vazaoGrava);
                String captan2 = sharedpreferences.getString("captan2", null);
                if(captan2 != null){
                    editCaptan.setText(captan2);
                    editCaptanmax.setText(captan2);
                }
                String hectan2 = sharedpreferences.getString("hectan2", null);
                if(hectan2 != null){
                    editHecportan.setText(hectan2);
                }
                String sit2 = sharedpreferences.getString("sit2", null);
                if(sit2 != null){
                    editSituacao.setText(sit2);
                }
            }
        } else if(vazao == 3){
            String vazaoGrava = sharedpreferences.getString("vazao3", null);
            if(vazaoGrava != null){
                editVazao.setText(vazaoGrava);
                String captan3 = sharedpreferences.getString("captan3", null);
                if(captan3 != null){
                    editCaptan.setText(captan3);
                    editCaptanmax.setText(captan3);
                }
                String hectan3 = sharedpreferences.getString("hectan3", null);
                if(hectan3 != null){
                    editHecportan.setText(hectan3);
                }
                String sit3 = sharedpreferences.getString("sit3", null);
                if(sit3 != null){
                    editSituacao.setText(sit3);
                }
            }
        }

        // Loading needs an order id. The dialog field survives view recreation, so the dialog is
        // built only on the first pass.
        if (id_ordser != null) {
            // CRIAR OBJETOS (Progressdialog)
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                mProgressDialog.setCancelable(false);
            }

            // REALIZA AS ASYNC TASKS PRA RECUPERAR DADOS DO BANCO
            recuperaProduto();
        }
        return myFragmentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", tagClasse + " - onActivityResult: " + requestCode + " resultCode:" + resultCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", tagClasse + " - onResume()");

        SharedPreferences sharedpreferences = this.getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // salvou_ordserxpro is set elsewhere to signal that items were saved. When it is set, only
        // the items are reloaded, and finalizaCreate then re-filters, re-sorts and reloads the
        // fields from the first item. The flag is cleared on every resume, whether or not it was
        // set.
        Boolean recuperar_csv = sharedpreferences.getBoolean("salvou_ordserxpro", false);
        if (recuperar_csv) {
            recuperaOrdserxpro();
        }
        // desliga flag de recuperar csv
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("salvou_ordserxpro", false);
        editor.apply();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // A missing input manager is turned into an exception so that the same catch logs it.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(myFragmentView.getWindowToken(), 0);
            } else throw new NullPointerException();
        } catch (Exception e) {
            Logcat.i("renviTo", tagClasse + " - InputMethodManager on pause " + e.getMessage());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        Logcat.i("renviTo", tagClasse + " - onDestroy() ");
        super.onDestroy();
    }

    // TRATA AsyncTask DE ACORDO COM PARAMETRO ENTRE Android 2.2+ e Android 3.0+
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        // From HONEYCOMB on, the thread pool executor lets tasks run in parallel instead of one
        // after another. The load chain still runs in order, because each task is started from the
        // previous task's UI-thread callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }

    // PROCEDIMENTOS DE RECUPERAÇÃO DOS DADOS

    private void recuperaProduto() {
        Logcat.w("renviTo", tagClasse + " - recuperaProduto()");
        // First link of the load chain: Produto, then Ordser, then Ordserxpro, then
        // finalizaCreate.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // queryBuscaProduto returns null instead of throwing, so a failed product
                    // query still moves on to recuperaOrdser. The catch is reached only by
                    // exceptions outside the query, such as posting to a detached fragment.
                    listaProdutos = queryBuscaProduto();
                    getActivity().runOnUiThread(() -> {
                        if (listaProdutos == null || listaProdutos.size() == 0)
                            Logcat.w("renviTo", tagClasse + " - Produtos NÃO encontradas");
                        else Logcat.w("renviTo", tagClasse + " - Produto encontrada");
                        // CHAMA RECUPERAR Ordser
                        recuperaOrdser();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaProduto()\n\n" + e.getMessage());
                    // The activity is re-read and null-checked so that the error path does not
                    // throw again when the fragment is no longer attached.
                    final android.app.Activity activity = getActivity();
                    if (activity != null) activity.runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }

    private List<Produto> queryBuscaProduto() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaProduto() ");
        try {
            // Products of the current company (appGeral's id_empresa), excluding deleted ones;
            // finalizaCreate looks up each item's product in this list.
            return produtoBox.query(Produto_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Produto_.deleted.equal(false)))
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaProduto() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaOrdser() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdser()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdsers = queryBuscaOrdser();
                    getActivity().runOnUiThread(() -> {
                        if (listaOrdsers == null || listaOrdsers.size() == 0)
                            Logcat.w("renviTo", tagClasse + " - Ordsers NÃO encontradas");
                        else Logcat.w("renviTo", tagClasse + " - Ordser encontrada");
                        // CHAMA RECUPERAR Ordserxpro
                        recuperaOrdserxpro();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdser()\n\n" + e.getMessage());
                    getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }

    private List<Ordser> queryBuscaOrdser() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ");
        try {
            // An empty or null id yields an empty list without a query, and an exception yields
            // null. In either case finalizaCreate leaves ordser as it was, which is null on the
            // first load.
            if (id_ordser != null && !id_ordser.isEmpty()) {
                // Matched by order id and by the current filial, excluding deleted rows.
                return ordserBox.query(Ordser_.id_ordser.equal(id_ordser)
                                .and(Ordser_.id_filial.equal(appGeral.getId_filial()))
                                .and(Ordser_.deleted.equal(false)))
                        .build()
                        .find();
            } else {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaOrdserxpro() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxpro()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxpros = queryBuscaOrdserxpro();
                    getActivity().runOnUiThread(() -> {
                        if (listaOrdserxpros == null || listaOrdserxpros.size() == 0)
                            Logcat.w("renviTo", tagClasse + " - Ordserxpros NÃO encontradas");
                        else Logcat.w("renviTo", tagClasse + " - Ordserxpro encontrada");
                        // FINALIZA RECUPERAÇÃO DE DADOS
                        finalizaCreate();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxpro()\n\n" + e.getMessage());
                    getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }

    private List<Ordserxpro> queryBuscaOrdserxpro() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxpro() ");
        try {
            if (id_ordser != null && !id_ordser.isEmpty()) {
                // Items are matched only by order id and the deleted flag; there is no company or
                // filial filter here.
                return ordserxproBox.query(Ordserxpro_.id_ordser.equal(id_ordser)
                                .and(Ordserxpro_.deleted.equal(false)))
                        .build()
                        .find();
            } else {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxpro() ERRO: " + e.getMessage());
            return null;
        }
    }

    // FINALIZA RECUPERAÇÃO DE DADOS
    private void finalizaCreate() {
        // Only the first matching order is used.
        if (listaOrdsers != null && listaOrdsers.size() > 0)
            ordser = listaOrdsers.get(0);

        // TRATA Ordser
        if (ordser != null) {
            List<Ordserxpro> listaLocal = new ArrayList<>();
            // Keeps the items whose id_ordser equals ordser's getId(). The kept objects are the
            // same instances held in listaOrdserxpros, so refazListaInterna (which walks
            // listaOrdserxpros) and editTottan or the adapter (which use ordser's list) change the
            // same items.
            for (Ordserxpro ord : listaOrdserxpros) {
                if (ord.getId_ordser().equals(ordser.getId())) {
                    // Produto.recuperaList picks the product with the item's id_produto out of
                    // listaProdutos; tipfor is copied from it, or set to null when no product was
                    // found.
                    ord.setProduto(Produto.recuperaList(listaProdutos, ord.getId_produto()));
                    ord.setTipfor(ord.getProduto() != null ? ord.getProduto().getTipfor() : null);
                    listaLocal.add(ord);
                }
            }
            // Uses Ordserxpro's natural ordering, which decides both the row order and which item
            // counts as "first" in setaAdapter.
            Collections.sort(listaLocal);
            ordser.setListOrdserxpro(listaLocal);
            setaAdapter();
        } else if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    // SETA ADAPTADOR COM DADOS

    private void setaAdapter() {
        Logcat.i("renviTo", tagClasse + " - setaAdapter()");
        if (ordser != null) {

            // RECUPERA DADOS DA VAZÃO DO PRIMEIRO ITEM NA TELA

            if(ordser.getListOrdserxpro() != null) {
                if(ordser.getListOrdserxpro().size() > 0){
                    // The guard goes up before any field is written, so these setText calls do not
                    // trigger setaVazaoProduto or refazListaInterna and overwrite the stored
                    // values. The slot's first item stands for all items.
                    naoFazerCalculoQtdeTotal = true;
                    if (vazao == 1) {
                        if (ordser.getListOrdserxpro().get(0).getSit1() != null && !ordser.getListOrdserxpro().get(0).getSit1().isEmpty())
                            editSituacao.setText(ordser.getListOrdserxpro().get(0).getSit1());
                        // Stored values appear only when they are greater than 0; null or 0 leaves
                        // whatever the preference prefill put in the field.
                        if(ordser.getListOrdserxpro().get(0).getVazao() != null && ordser.getListOrdserxpro().get(0).getVazao() > 0) {
                            naoFazerCalculoQtdeTotal = true;
                            editVazao.setText(String.valueOf(ordser.getListOrdserxpro().get(0).getVazao()));
                        }
                        if(ordser.getListOrdserxpro().get(0).getCaptan() != null && ordser.getListOrdserxpro().get(0).getCaptan() > 0) {
                            naoFazerCalculoQtdeTotal = true;
                            editCaptan.setText(String.valueOf(ordser.getListOrdserxpro().get(0).getCaptan()));
                        }
                        if(ordser.getListOrdserxpro().get(0).getCaptanmax() != null && ordser.getListOrdserxpro().get(0).getCaptanmax() > 0) {
                            naoFazerCalculoQtdeTotal = true;
                            editCaptanmax.setText(String.valueOf(ordser.getListOrdserxpro().get(0).getCaptanmax()));
                        }
                        if(ordser.getListOrdserxpro().get(0).getQuatan() != null && ordser.getListOrdserxpro().get(0).getQuatan() > 0) {
                            naoFazerCalculoQtdeTotal = true;
                            editQuatan.setText(String.valueOf(ordser.getListOrdserxpro().get(0).getQuatan()));
                        }
                        if(ordser.getListOrdserxpro().get(0).getHectan() != null && ordser.getListOrdserxpro().get(0).getHectan() > 0) {
                            naoFazerCalculoQtdeTotal = true;
                            editHecportan.setText(String.valueOf(ordser.getListOrdserxpro().get(0).getHectan()));
                        }
                    } else if (vazao == 2) {
                        if (ordser.getListOrdserxpro().get(0).getSit2() != null && !ordser.getListOrdserxpro().get(0).getSit2().isEmpty())
                            editSituacao.setText(ordser.getListOrdserxpro().get(0).getSit2());
                        if(ordser.getListOrdserxpro().get(0).getVazao2() != null && ordser.getListOrdserxpro().get(0).getVazao2() > 0) {
                            naoFazerCalculoQtdeTotal = true;
                            editVazao.setText(String.valueOf(ordser.getListOrdserxpro().get(0).getVazao2()));
                        }
                        if(ordser.getListOrdserxpro().get(0).getCaptan2() != null && ordser.getListOrdserxpro().get(0).getCaptan2() > 0) {
                            naoFazerCalculoQtdeTotal = true;
                            editCaptan.setText(String.valueOf(ordser.getListOrdserxpro().get(0).getCaptan2()));
                        }
                        if(ordser.getListOrdserxpro().get(0).getCaptan2max() != null && ordser.getListOrdserxpro().get(0).getCaptan2max() > 0) {
                            naoFazerCalculoQtdeTotal = true;
                            editCaptanmax.setText(String.valueOf(ordser.getListOrdserxpro().get(0).getCaptan2max()));
                        }
                        if(ordser.getListOrdserxpro().get(0).getQuatan2() != null && ordser.getListOrdserxpro().get(0).getQuatan2() > 0) {
                            naoFazerCalculoQtdeTotal = true;
                            editQuatan.setText(String.valueOf(ordser.getListOrdserxpro().get(0).getQuatan2()));
                        }
                        if(ordser.getListOrdserxpro().get(0).getHectan2() != null && ordser.getListOrdserxpro().get(0).getHectan2() > 0)
                            editHecportan.setText(String.valueOf(ordser.getListOrdserxpro().get(0).getHectan2()));
                    } else if (vazao == 3) {
                        if(ordser.getListOrdserxpro().get(0).getSit3() != null && !ordser.getListOrdserxpro().get(0).getSit3().isEmpty())
                            editSituacao.setText(ordser.getListOrdserxpro().get(0).getSit3());
                        if(ordser.getListOrdserxpro().get(0).getVazao3() != null && ordser.getListOrdserxpro().get(0).getVazao3() > 0) {
                            naoFazerCalculoQtdeTotal = true;
                            editVazao.setText(String.valueOf(ordser.getListOrdserxpro().get(0).getVazao3()));
                        }
                        if(ordser.getListOrdserxpro().get(0).getCaptan3() != null && ordser.getListOrdserxpro().get(0).getCaptan3() > 0) {
                            naoFazerCalculoQtdeTotal = true;
                            editCaptan.setText(String.valueOf(ordser.getListOrdserxpro().get(0).getCaptan3()));
                        }
                        if(ordser.getListOrdserxpro().get(0).getCaptan3max() != null && ordser.getListOrdserxpro().get(0).getCaptan3max() > 0) {
                            naoFazerCalculoQtdeTotal = true;
                            editCaptanmax.setText(String.valueOf(ordser.getListOrdserxpro().get(0).getCaptan3max()));
                        }
                        if(ordser.getListOrdserxpro().get(0).getQuatan3() != null && ordser.getListOrdserxpro().get(0).getQuatan3() > 0) {
                            naoFazerCalculoQtdeTotal = true;
                            editQuatan.setText(String.valueOf(ordser.getListOrdserxpro().get(0).getQuatan3()));
                        }
                        if(ordser.getListOrdserxpro().get(0).getHectan3() != null && ordser.getListOrdserxpro().get(0).getHectan3() > 0) {
                            naoFazerCalculoQtdeTotal = true;
                            editHecportan.setText(String.valueOf(ordser.getListOrdserxpro().get(0).getHectan3()));
                        }
                    }
                    // The guard is lowered once every field holds the stored values, so later
                    // edits by the user recompute again.
                    naoFazerCalculoQtdeTotal = false;
                }
                // The adapter gets ordser's filtered, sorted list and the slot, even when the list
                // is empty.
                adapterList = new OrdserProdutoListAdapterVazoes(getActivity().getApplicationContext(), ordser.getListOrdserxpro(), this.vazao);
                recyclerview.setAdapter(adapterList);

                // A row click opens editTottan for that row's position; any exception while
                // building the dialog is swallowed.
                adapterList.SetOnItemClickListener(position -> {
                    try {
                        editTottan(position);
                    } catch (Exception ignored) {
                    }
                });
            }
            if (ordser == null || !(ordser.getAreexe() > 0)) {
                if (ordser.getStatus() != null && ordser.getStatus().equals("Finalizado")) {
                }
            }
        }
        // AVISAR AO USUÁRIO QUE A OPERAÇÃO FINALIZOU
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    /**
     * Spreads a changed quatan over the items using the current hecportan, and holds the guard up
     * while the adapter is rebuilt.
     */
    private void arredondaQtdeTanqueVazao(){
        Logcat.i("renviTo", tagClasse + " - arredondaQtdeTanqueVazao()");
        if(!naoFazerCalculoQtdeTotal) {
            // An empty quatan, e.g. while the user clears the field, changes nothing.
            if(editQuatan.getText() != null && !editQuatan.getText().toString().isEmpty()) {
                refazListaInterna();
                naoFazerCalculoQtdeTotal = true;
                // ATUALIZA ADAPTADOR
                refazAdapter();
                naoFazerCalculoQtdeTotal = false;
            }
        }
    }
    /**
     * Derives hecportan and quatan from captan, vazao and aretot, then spreads them over the
     * items. Example: captan 2000, vazao 100 and aretot 150 give hecportan 20.00 and quatan 7.50.
     */
    private void setaVazaoProduto(){
        Logcat.i("renviTo", tagClasse + " - setaVazaoProduto()");
        if(!naoFazerCalculoQtdeTotal) {
            // Raised at once so that the hecportan and quatan writes below do not re-enter through
            // the quatan watcher.
            naoFazerCalculoQtdeTotal = true;
            try {
            // Needs non-empty vazao and captan with captan above 0; text that cannot be parsed is
            // caught below.
            if (editVazao.getText() != null && !editVazao.getText().toString().isEmpty() &&
                    editCaptan.getText() != null && !editCaptan.getText().toString().isEmpty() &&
                    Double.valueOf(editCaptan.getText().toString().replace(",", ".")) > 0) {
                // With aretot at 0 or missing, the fields and items are left unchanged.
                if (aretot != null && aretot > 0) {
                    Logcat.i("renviTo", tagClasse + " - vai setar");
                    // Encontra a quantidade de herctares por tanque
                    editHecportan.setText(String.format("%.2f", (Double.valueOf(editCaptan.getText().toString().replace(",", ".")) / Double.valueOf(editVazao.getText().toString().replace(",", ".")))));
                    // quatan is aretot divided by the rounded hecportan text rather than the exact
                    // quotient, e.g. 150 / 20.00 = 7.50.
                    editQuatan.setText(String.format("%.2f", (aretot / Double.valueOf(editHecportan.getText().toString().replace(",", ".")))));

                    // ATUALIZA LISTAS INTERNAS
                    refazListaInterna();
                    // ATUALIZA ADAPTADOR
                    refazAdapter();
                }
            }
            } catch (NumberFormatException e) {
                Logcat.i("renviTo", tagClasse + " - setaVazaoProduto ERRO() " + e.getMessage());
            }
            // Lowered on the normal path and after a NumberFormatException alike.
            naoFazerCalculoQtdeTotal = false;
        }
    }

    /**
     * Writes the slot's hecportan and quatan into every loaded item and derives its tottan (and
     * for slots 2 and 3 its quatot) from them.
     */
    private void refazListaInterna(){
        Logcat.i("renviTo", tagClasse + " - refazListaInterna()");
        DecimalFormat df = new DecimalFormat("#0.0000");
        // A null item list is treated as empty.
        List<Ordserxpro> listInternaTemp = listaOrdserxpros == null ? new ArrayList<>() : listaOrdserxpros;
        for (Ordserxpro ordTemp : listInternaTemp) {
            // Both hecportan and quatan must be filled; otherwise the item is skipped.
            if (editHecportan.getText() != null && !editHecportan.getText().toString().isEmpty() &&
                 editQuatan.getText() != null && !editQuatan.getText().toString().isEmpty()) {
                try {
                    if(vazao == 1){
                        ordTemp.setHectan(Double.valueOf(editHecportan.getText().toString().replace(",",".")));
                        ordTemp.setQuatan(Double.valueOf(editQuatan.getText().toString().replace(",",".")));
                        // tottan is quatot / quatan rounded to a whole number with HALF_DOWN.
                        // Example: quatot 31 and quatan 7.5 give 4.13, which rounds to 4; quatot
                        // 33.75 gives exactly 4.5, which also rounds to 4. A quatan of 0 gives
                        // Infinity, which BigDecimal.valueOf rejects, so tottan keeps its old
                        // value.
                        ordTemp.setTottan(Double.valueOf(String.valueOf(BigDecimal.valueOf(ordTemp.getQuatot() / ordTemp.getQuatan()).setScale(0,RoundingMode.HALF_DOWN)).replace(",",".")));
                    } else if(vazao == 2) {
                        if(ordTemp.getQuatot2() == null || ordTemp.getQuatot2() == 0.0)
                            ordTemp.setQuatot2(ordTemp.getQuatot());
                        ordTemp.setHectan2(Double.valueOf(editHecportan.getText().toString().replace(",",".")));
                        ordTemp.setQuatan2(Double.valueOf(editQuatan.getText().toString().replace(",",".")));
                        // Slot 2 divides the item's slot-1 quatot by quatan2, e.g. 30 / 8 = 3.75,
                        // which rounds to 4 tanks.
                        ordTemp.setTottan2(Double.valueOf(String.valueOf(BigDecimal.valueOf(ordTemp.getQuatot() / ordTemp.getQuatan2()).setScale(0,RoundingMode.HALF_DOWN)).replace(",",".")));
                        // quatot2 becomes tottan2 times quatan2, e.g. 4 × 8 = "32.0000", parsed
                        // back as 32.0; the comma replace covers locales that format "32,0000".
                        ordTemp.setQuatot2(Double.valueOf(String.format("%.4f",(ordTemp.getTottan2()*ordTemp.getQuatan2())).replace(",",".")));
                    } else if(vazao == 3) {
                        // Slot 3 first resets the item's quatot to dose times aretot, e.g. dose 2
                        // and aretot 150 give 300. This overwrites the quatot that slot 2 reads.
                        ordTemp.setQuatot(((ordTemp.getDose() * aretot)));
                        if(ordTemp.getQuatot3() == null || ordTemp.getQuatot3() == 0.0)
                            ordTemp.setQuatot3(ordTemp.getQuatot());
                        ordTemp.setHectan3(Double.valueOf(editHecportan.getText().toString().replace(",",".")));
                        ordTemp.setQuatan3(Double.valueOf(editQuatan.getText().toString().replace(",",".")));
                        // Same rounding and product as slot 2, applied to the freshly reset
                        // quatot.
                        ordTemp.setTottan3(Double.valueOf(String.valueOf(BigDecimal.valueOf(ordTemp.getQuatot() / ordTemp.getQuatan3()).setScale(0,RoundingMode.HALF_DOWN)).replace(",",".")));
                        ordTemp.setQuatot3(Double.valueOf(String.format("%.4f",(ordTemp.getTottan3()*ordTemp.getQuatan3())).replace(",",".")));
                    }
                } catch (Exception ex) {
                    Logcat.i("renviTo", tagClasse + " - refazListaInterna ERRO() " + ex.getMessage());
                }
            }
        }
    }
    /**
     * Same adapter rebuild as the end of setaAdapter, without reloading the fields from the first
     * item, so the edited item values show up.
     */
    private void refazAdapter(){
        Logcat.i("renviTo", tagClasse + " - refazAdapter()");
        if (ordser != null) {
            if(ordser.getListOrdserxpro() != null) {
                adapterList = new OrdserProdutoListAdapterVazoes(getActivity().getApplicationContext(), ordser.getListOrdserxpro(), this.vazao);
                recyclerview.setAdapter(adapterList);

                adapterList.SetOnItemClickListener(position -> {
                    try {
                        editTottan(position);
                    } catch (Exception ignored) {
                    }
                });
            }
            if (ordser == null || !(ordser.getAreexe() > 0)) {
                if (ordser.getStatus() != null && ordser.getStatus().equals("Finalizado")) {
                }
            }
        }
        // AVISAR AO USUÁRIO QUE A OPERAÇÃO FINALIZOU
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    private void abrirPopUp(){
        Logcat.i("renviTo", tagClasse + " - abrirPopUp()");
        // The keyboard is hidden before the dialog opens.
        esconderTeclado();
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setTitle("Arrendonda");

        Context context = getActivity().getApplicationContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        // Adicionar botoes
        final Button btnArredonda = new Button(getActivity().getApplicationContext());
        // Rounds quatan to a whole number and lets its watcher re-spread the items.
        btnArredonda.setText(" Arredonda 'Qtde de tanques', depois 'Qtde total por tanque' e 'Qtde total e Dose'");

        layout.addView(btnArredonda);
        final Button btnArredondaDivide = new Button(getActivity().getApplicationContext());
        btnArredondaDivide.setText("Arredonda 'Qtde de tanques' e dividide por tanques");

        layout.addView(btnArredondaDivide);
        alert.setView(layout);

        alert.setNegativeButton(getResources().getString(R.string.cancelar), (dialog, whichButton) -> dialog.dismiss());
        // show() returns the dialog so that each button's click can dismiss it.
        final android.app.AlertDialog alertDialog = alert.show();

        // Funcao para arredondar de acordo
        btnArredonda.setOnClickListener(v -> {
            if(editQuatan.getText() != null && !editQuatan.getText().toString().isEmpty()) {
                // ARREDONDA 'Qtde de tanques' (HALF_DOWN)
                editQuatan.setText(String.valueOf(BigDecimal.valueOf(Double.valueOf(editQuatan.getText().toString().replace(",", "."))).setScale(0, RoundingMode.HALF_DOWN)));
            }
            alertDialog.dismiss();
        });
        btnArredondaDivide.setOnClickListener(v -> {
            if(editQuatan.getText() != null && !editQuatan.getText().toString().isEmpty()) {
                // Raised so that the rounded count does not spread over the items before captan is
                // recomputed.
                naoFazerCalculoQtdeTotal = true;
                // ARREDONDA PRA CIMA 'Qtde de tanques'
                editQuatan.setText(String.valueOf(BigDecimal.valueOf(Double.valueOf(editQuatan.getText().toString().replace(",", "."))).setScale(0, RoundingMode.UP)).replace(",0000",""));
                naoFazerCalculoQtdeTotal = false;
                // RECALCULA A CAPACIDADE POR TANQUE PARA A NOVA QUANTIDADE DE TANQUES
                editCaptan.setText(String.format("%.2f", ((aretot * Double.valueOf(editVazao.getText().toString().replace(",", "."))) / Double.valueOf(editQuatan.getText().toString().replace(",", ".")))));
            }
            alertDialog.dismiss();
        });
    }

    /**
     * position indexes ordser's list, the one the adapter shows. Confirming sets tottan for the current slot and
     * recomputes that slot's quatot as tottan * quatan. In slot 1 this changes the quatot that
     * slots 2 and 3 divide in refazListaInterna.
     */
    private void editTottan(final int position) {
        // This local list shadows the field: it is ordser's filtered list, the one the adapter was
        // built from, so position matches the clicked row.
        final List<Ordserxpro> listaOrdserxpros = ordser.getListOrdserxpro();
        esconderTeclado();
        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setTitle("Quantidade por tanque");

        // Set an EditText view to get user input
        Context context = getActivity().getApplicationContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText input = new EditText(getActivity().getApplicationContext());
        // Prefilled with the slot's current tottan, e.g. "4.0"; with a slot outside 1 to 3 the box
        // stays empty.
        if(vazao == 1)
            input.setText(String.valueOf(listaOrdserxpros.get(position).getTottan()));
        else if(vazao == 2)
            input.setText(String.valueOf(listaOrdserxpros.get(position).getTottan2()));
        else if(vazao == 3)
            input.setText(String.valueOf(listaOrdserxpros.get(position).getTottan3()));

        // Shows the numeric keyboard with a decimal separator allowed.
        input.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        layout.addView(input);

        alert.setView(layout);

        alert.setPositiveButton(getResources().getString(R.string.ok), (dialog, whichButton) -> {
            // An empty box makes OK do nothing; any other text must parse as a number.
            if (input.getText() != null && !input.getText().toString().isEmpty()) {
                if(vazao == 1) {
                    listaOrdserxpros.get(position).setTottan(Double.valueOf(input.getText().toString().replace(",", ".")));
                    // Example: tottan 5 with quatan 7.5 gives quatot 37.5. Because
                    // refazListaInterna resets quatot to dose times aretot for slot 3, a slot-1
                    // quatot set here feeds only slot 2's division.
                    listaOrdserxpros.get(position).setQuatot(listaOrdserxpros.get(position).getTottan() * listaOrdserxpros.get(position).getQuatan());
                } else if(vazao == 2) {
                    listaOrdserxpros.get(position).setTottan2(Double.valueOf(input.getText().toString().replace(",", ".")));
                    listaOrdserxpros.get(position).setQuatot2(listaOrdserxpros.get(position).getTottan2() * listaOrdserxpros.get(position).getQuatan2());
                } else if(vazao == 3) {
                    listaOrdserxpros.get(position).setTottan3(Double.valueOf(input.getText().toString().replace(",", ".")));
                    listaOrdserxpros.get(position).setQuatot3((listaOrdserxpros.get(position).getTottan3() * listaOrdserxpros.get(position).getQuatan3()));
                }
                // ATUALIZA ADAPTADOR
                refazAdapter();
            }
        });
        alert.setNegativeButton(getResources().getString(R.string.cancelar), (dialog, whichButton) -> {
            // Canceled.
            dialog.dismiss();
        });
        alert.show();

    }

    private void esconderTeclado() {
        Logcat.i("renviTo", tagClasse + " - esconderTeclado()");
        try {
            // Needs the root id inside the inflated layout; if it is absent, nothing is hidden.
            final ViewGroup frm = (ViewGroup) myFragmentView.findViewById(R.id.fragment_ordser_produto_vaz1);
            if (frm != null) {
                InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (mgr != null)
                    mgr.hideSoftInputFromWindow(frm.getWindowToken(), 0);
            }
        } catch (Exception exSave) {
            Logcat.i("renviTo", tagClasse + " - esconderTeclado() ERRO:" + exSave.getMessage());
        }
    }

    /**
     * Writes the screen values into the slot's fields of every loaded item, including items that
     * finalizaCreate did not match to ordser.
     */
    public void desencadeiaInsercoes() {
        Logcat.w("renviTo", tagClasse + " - desencadeiaInsercoes() VAZÃO " + vazao);
        for (Ordserxpro ord : listaOrdserxpros) {
            if (vazao == 1) { // Tem vazão 1
                // An empty vazao marks the slot as unused and clears all of its fields to null.
                // Otherwise quatan, hecportan and captan must hold numbers, because Double.valueOf
                // throws on empty text.
                if (editVazao.getText() != null && !editVazao.getText().toString().isEmpty()) { // Grava os dados da tela
                    ord.setVazao(Double.valueOf(editVazao.getText().toString().replace(",", ".")));
                    ord.setQuatan(Double.valueOf(editQuatan.getText().toString().replace(",", ".")));
                    ord.setHectan(Double.valueOf(editHecportan.getText().toString().replace(",", ".")));
                    ord.setCaptan(Double.valueOf(editCaptan.getText().toString().replace(",", ".")));
                    // captanmax is written only when filled, so an empty field keeps the item's
                    // earlier value instead of clearing it.
                    if(!editCaptanmax.getText().toString().isEmpty()) {
                        ord.setCaptanmax(Double.valueOf(editCaptanmax.getText().toString().replace(",", ".")));
                    }
                    ord.setSit1((editSituacao.getText().toString()));
                } else { // Deixa como null
                    ord.setVazao(null);
                    ord.setQuatan(null);
                    ord.setHectan(null);
                    ord.setCaptan(null);
                    ord.setCaptanmax(null);
                    ord.setSit1(null);
                }
            } else if (vazao == 2) { // Tem vazão 2
                if (editVazao.getText() != null && !editVazao.getText().toString().isEmpty()) { // Grava os dados da tela
                    ord.setVazao2(Double.valueOf(editVazao.getText().toString().replace(",", ".")));
                    ord.setQuatan2(Double.valueOf(editQuatan.getText().toString().replace(",", ".")));
                    ord.setHectan2(Double.valueOf(editHecportan.getText().toString().replace(",", ".")));
                    ord.setCaptan2(Double.valueOf(editCaptan.getText().toString().replace(",", ".")));
                    ord.setSit2((editSituacao.getText().toString()));
                    if(!editCaptanmax.getText().toString().isEmpty()) {
                        ord.setCaptan2max(Double.valueOf(editCaptanmax.getText().toString().replace(",", ".")));
                    }
                } else { // Deixa como null
                    ord.setVazao2(null);
                    ord.setQuatan2(null);
                    ord.setHectan2(null);
                    ord.setCaptan2(null);
                    ord.setCaptan2max(null);
                    ord.setSit2(null);
                }
            } else if (vazao == 3) { // Tem vazão 3
                if (editVazao.getText() != null && !editVazao.getText().toString().isEmpty()) { // Grava os dados da tela
                    ord.setVazao3(Double.valueOf(editVazao.getText().toString().replace(",", ".")));
                    ord.setQuatan3(Double.valueOf(editQuatan.getText().toString().replace(",", ".")));
                    ord.setHectan3(Double.valueOf(editHecportan.getText().toString().replace(",", ".")));
                    ord.setCaptan3(Double.valueOf(editCaptan.getText().toString().replace(",", ".")));
                    if(!editCaptanmax.getText().toString().isEmpty()) {
                        ord.setCaptan3max(Double.valueOf(editCaptanmax.getText().toString().replace(",", ".")));
                    }
                    ord.setSit3((editSituacao.getText().toString()));
                } else { // Deixa como null
                    ord.setVazao3(null);
                    ord.setQuatan3(null);
                    ord.setHectan3(null);
                    ord.setCaptan3(null);
                    ord.setCaptan3max(null);
                    ord.setSit3(null);
                }
            }
        }
        Logcat.w("renviTo", tagClasse + " - desencadeiaInsercoes() TERMINOU:");
        // The host must be an OrdserdetProdutosVazoesActivity, or the cast throws. Slot 1 stores
        // the list in listaOrdserxpros and calls salvarVazao2, slot 2 uses listaOrdserxpros2 and
        // salvarVazao3, and slot 3 uses listaOrdserxpros3 and refazLista.
        if (vazao == 1) {
            ((OrdserdetProdutosVazoesActivity) getActivity()).listaOrdserxpros = listaOrdserxpros;
            ((OrdserdetProdutosVazoesActivity) getActivity()).salvarVazao2();
        } else if (vazao == 2) {
            ((OrdserdetProdutosVazoesActivity) getActivity()).listaOrdserxpros2 = listaOrdserxpros;
            ((OrdserdetProdutosVazoesActivity) getActivity()).salvarVazao3();
        } else if (vazao == 3) {
            ((OrdserdetProdutosVazoesActivity) getActivity()).listaOrdserxpros3 = listaOrdserxpros;
            ((OrdserdetProdutosVazoesActivity) getActivity()).refazLista();
        }
    }

    /**
     * Required by View.OnClickListener; the fragment's clicks are wired through lambdas, so
     * nothing is handled here.
     */
    @Override
    public void onClick(View v) {}
}
