/*
 * Lets the user pick one record of the Iteras box and hands its id on, either by scanning a QR
 * code, a barcode or captured text, or by picking from a list filtered by what they type. onCreate
 * restores the app-wide ids from the "com.br.renvito" preferences when they are missing, opens the
 * ObjectBox boxes, wires the filter field and loads the Conxemp settings. It then either backs
 * out, runs the manual chain that loads Variedade, Quadra, Safxqua, Safxquaxvar and then Iteras,
 * or loads only Iteras. finaliza then either shows the list or launches a scanner, whose answer
 * comes back through onActivityResult into procurarCodigo. The preference flags voltar_lista,
 * digitar_manual and iteras_origem, plus the list fields written on background threads, are the
 * state these steps share.
 */
package com.br.renvito.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.IterasListAdapterResumido;
import com.br.renvito.entidade.Coliteras;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Iteras;
import com.br.renvito.entidade.Iteras_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.List;

public class PesquisaFardoActivity extends AppCompatActivity implements SomeInterface {

    private final static String tagClasse = "PesquisaFardoActivity";
    private MyApp appGeral;
    private EditText editCodigo;
    private RecyclerView rv_iteras;
    /**
     * Holds the value stored under "id_iteras". It is refreshed in onCreate only when an app-wide
     * id is missing, and in every onRestart.
     */
    private String id_iteras;
    private IterasListAdapterResumido adapterList;
    private RadioButton radioButtonCodigoUp;
    /**
     * Full result of queryBuscaIterasTodos, written from a pool thread. It is null until that load
     * finishes. While it is null the text filter yields an empty list and procurarCodigo reports
     * not found.
     */
    private List<Iteras> listaIterasTodos;
    private Conxemp conxemp;
    private boolean abrirCamera;
    /**
     * These four lists are filled only by the manual chain. setaAdpterIteras() resolves each
     * record's related objects from them.
     */
    private List<Quadra> listaQuadras;
    private List<Safxqua> listaSafxquas;
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Variedade> listaVariedades;
    private Box<Quadra> quadraBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Variedade> variedadeBox;
    private Box<Iteras> iterasBox;
    private List<Coliteras> listaColiteras;
    /**
     * Set in onPause and never cleared, so every onResume after the first pause backs out of this
     * screen.
     */
    private boolean mPausou = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default handler covers every thread of the process, not just this activity, and
        // keeps a reference to this instance.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(PesquisaFardoActivity.this));

        setContentView(R.layout.activity_em_branco);

        Logcat.i("renviTo", "PesquisaFardoActivity - onCreate");

        appGeral = (MyApp) getApplicationContext();
        // If any of the four ids was lost from MyApp, all four are reloaded together with
        // distancia_pontos. A key absent from preferences leaves its id null, and the distance
        // falls back to 20.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null
                || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "PesquisaFardoActivity - appGeral is null");
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_iteras = prefs.getString("id_iteras", null);
            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);
        }

        // The boxes must exist before any query helper runs, because each helper reads its box
        // field directly.
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        iterasBox = ObjectBox.get().boxFor(Iteras.class);


        editCodigo = (EditText) findViewById(R.id.editCodigo);
        radioButtonCodigoUp = findViewById(R.id.radioButtonCodigoUp);
        RadioButton radioButtonQrCode;
        radioButtonQrCode = findViewById(R.id.radioButtonQrCode);
        RadioGroup radioGroup;
        radioGroup = findViewById(R.id.radioGroup);

        // Any change of search mode moves focus to the field. toggleSoftInput flips the keyboard,
        // so it appears if hidden and hides if already shown.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            editCodigo.requestFocus();
            InputMethodManager imm = (InputMethodManager) PesquisaFardoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
            }
        });

        rv_iteras = (RecyclerView) findViewById(R.id.rv_iteras);
        rv_iteras.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        rv_iteras.setItemAnimator(new DefaultItemAnimator());
        // This replaces the linear manager set just above. A one-column grid lays items out as a
        // vertical list.
        rv_iteras.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 1));


        editCodigo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                List<Iteras> lis = new ArrayList<>();
                if (radioButtonCodigoUp.isChecked()) {
                    if (listaIterasTodos != null) {
                        for (Iteras iteras : listaIterasTodos) {
                            if (iteras.getCodigo() != null && !iteras.getCodigo().isEmpty()) {
                                if (iteras.getCodigo().contains(editCodigo.getText().toString())) {
                                    lis.add(iteras);
                                }
                            }
                        }
                    }
                } else {
                    if (listaIterasTodos != null) {
                        for (Iteras iteras : listaIterasTodos) {
                            if (iteras.getQrcode() != null && !iteras.getQrcode().isEmpty()) {
                                if (iteras.getQrcode().contains(editCodigo.getText().toString())) {
                                    lis.add(iteras);
                                }
                            }
                        }
                    }
                }
                setaAdpterIteras(lis);
            }
        });

        // Falls back to a default Conxemp (ponman true, distance 20, current empresa) when no
        // settings can be read from preferences. Whichever object results is published to MyApp.
        conxemp = conxempShared();

        if (conxemp == null) {
            conxemp = new Conxemp();
            conxemp.setPonman(true);
            conxemp.setDistancia_pontos(20);
            conxemp.setId_empresa(appGeral.getId_empresa());
            appGeral.setConxemp(conxemp);
        } else {
            MyApp.distancia_pontos = conxemp.getDistancia_pontos();
            appGeral.setConxemp(conxemp);
        }

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // procurarCodigo sets voltar_lista before opening FardoActivity. When this screen is
        // created again with the flag on, it clears the flag first so the next opening behaves
        // normally, then backs out without loading or scanning.
        if (prefs.getBoolean("voltar_lista", false)) {
            prefs.edit().putBoolean("voltar_lista", false).apply();
            onBackPressed();
        } else {
            // digitar_manual selects the manual chain, which loads the related tables before
            // Iteras. Otherwise only Iteras is loaded, and finaliza goes straight to a scanner.
            if (prefs.getBoolean("digitar_manual", false)) {
                recuperaVariedade();
            } else {
                recuperaIterasTodos();
            }
        }
    }

    @Override
    public void onRestart() {
        // Unlike onCreate, this reloads id_iteras unconditionally. The four app ids are refilled
        // only when one of them is missing.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_iteras = prefs.getString("id_iteras", null);
        appGeral = (MyApp) getApplicationContext();
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null
                || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "PesquisaFardoActivity - appGeral is null");
            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);
        }
        super.onRestart();
    }

    @Override
    public void onResume() {
        // Together with mPausou, any return to this screen after a pause closes it. That includes
        // the return from a scanner, where onActivityResult has already run, because results are
        // delivered before onResume.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (mPausou) {
            onBackPressed();
        }

        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logcat.i("renviTo", "PesquisaFardoActivity - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
        // Request code 2 is the CapturaCamera launch in finaliza, which answers with
        // "codigo_capturado". Every other code goes to IntentIntegrator, which returns null for
        // requests it did not start.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                procurarCodigo(intent.getStringExtra("codigo_capturado"));
            } else {
                Toast.makeText(this.getApplicationContext(), "Cancelado", Toast.LENGTH_LONG).show();
            }
        } else {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null) {
                // Null contents means the user left the scanner without a reading.
                if (result.getContents() == null) {
                    Toast.makeText(this.getApplicationContext(), "Cancelado", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this.getApplicationContext(), "Scaneado: " + result.getContents(), Toast.LENGTH_LONG).show();
                    procurarCodigo(result.getContents());
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", "PesquisaFardoActivity - onPause()");
        mPausou = true;
    }


    /**
     * Looks for an exact qrcode match, unlike the substring filter, and the first match wins.
     * Barcode and text readings are compared against qrcode too. Before branching it stores the
     * id, sets voltar_lista and turns off mostrar_excluir_coleta. A missing iteras_origem counts
     * as "FardoActivity".
     */
    private void procurarCodigo(String qrcode) {
        Logcat.i("renviTo", "PesquisaFardoActivity - procurarCodigo()");
        boolean achou = false;
        if (listaIterasTodos != null) {
            for (Iteras iteras : listaIterasTodos) {
                if (iteras.getQrcode() != null && !iteras.getQrcode().isEmpty()) {
                    if (iteras.getQrcode().equals(qrcode)) {
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putBoolean("voltar_lista", true);
                        edit.putString("id_iteras", iteras.getId());
                        edit.putBoolean("mostrar_excluir_coleta", false);
                        edit.apply();
                        // The FardoActivity branch leaves voltar_lista true, so a recreated
                        // instance of this screen backs out at once.
                        if (prefs.getString("iteras_origem", "FardoActivity").equals("FardoActivity")) {
                            final Intent intent = new Intent(getApplicationContext().getApplicationContext(), FardoActivity.class);
                            intent.putExtra("id_iteras", iteras.getId());
                            intent.putExtra("automatico", false);
                            startActivity(intent);
                        } else if (prefs.getString("iteras_origem", "FardoActivity").equals("ColiterasActivity")) {
                            prefs.edit().putBoolean("voltar_lista", false).apply();
                            final Intent intent = new Intent();
                            intent.putExtra("id_iteras", iteras.getId());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        achou = true;
                        break;
                    }
                }
            }
        }
        // Also reached when listaIterasTodos is null, because the load has not finished or found
        // nothing.
        if (!achou) {
            Logcat.i("renviTo", "PesquisaFardoActivity - procurarCodigo() NAO ACHOU ");
            Toast.makeText(getApplicationContext(), "Não encontrado este QR Code/Código de barras.", Toast.LENGTH_LONG).show();
            onBackPressed();
        }
    }

    /**
     * First step of the manual chain. Each step queries on a pool thread, then posts to the UI
     * thread and starts the next step there, so the steps run one after another: Variedade,
     * Quadra, Safxqua, Safxquaxvar, Iteras. A null or empty result only logs and the chain
     * continues.
     */
    private void recuperaVariedade() {
        Logcat.w("renviTo", "PesquisaFardoActivity - recuperaVariedade()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaVariedades = queryBuscaVariedade();
                    runOnUiThread(() -> {
                        if (listaVariedades == null || listaVariedades.size() == 0) {
                            Logcat.w("renviTo", "PesquisaFardoActivity - Variedades NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "PesquisaFardoActivity - Variedade encontrada");
                        }
                        recuperaQuadra();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", "PesquisaFardoActivity - Erro no recuperaVariedade()\n\n" + ex.getMessage());
                    runOnUiThread(() -> {
                    });
                }
                return null;
            }
        });
    }

    /**
     * Returns the variedades of the current empresa not marked deleted. Returns null if the query
     * throws, so callers must treat null like an empty result.
     */
    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo", "PesquisaFardoActivity - queryBuscaVariedade() ");
        List<Variedade> varie = null;
        try {
            Query<Variedade> queryVariedade;
            queryVariedade = variedadeBox
                    .query(Variedade_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Variedade_.deleted.equal(false))).build();
            varie = queryVariedade.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", "PesquisaFardoActivity - queryBuscaVariedade() ERRO: " + ex.getMessage());
        }
        return varie;
    }

    /**
     * Second step. It has the same shape as recuperaVariedade, and only its success path leads on
     * to recuperaSafxqua.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo", "PesquisaFardoActivity - recuperaQuadra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaQuadras = queryBuscaQuadra();
                    runOnUiThread(() -> {
                        if (listaQuadras == null || listaQuadras.size() == 0) {
                            Logcat.w("renviTo", "PesquisaFardoActivity - Quadras NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "PesquisaFardoActivity - Quadra encontrada");
                        }
                        recuperaSafxqua();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", "PesquisaFardoActivity - Erro no recuperaQuadra()\n\n" + ex.getMessage());
                    runOnUiThread(() -> {
                    });
                }
                return null;
            }
        });
    }

    /**
     * Quadras are filtered by the current filial, not the safra, and deleted ones are excluded.
     * Returns null on error.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", "PesquisaFardoActivity - queryBuscaQuadra() ");
        List<Quadra> quad = null;
        try {
            Query<Quadra> queryQuadra;
            queryQuadra = quadraBox
                    .query(Quadra_.id_filial.equal(appGeral.getId_filial())
                            .and(Quadra_.deleted.equal(false))).build();
            quad = queryQuadra.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", "PesquisaFardoActivity - queryBuscaQuadra() ERRO: " + ex.getMessage());
        }
        return quad;
    }

    /**
     * Third step. It continues to recuperaSafxquaxvar from the UI thread.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", "PesquisaFardoActivity - recuperaSafxqua()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaSafxquas = queryBuscaSafxqua();
                    runOnUiThread(() -> {
                        if (listaSafxquas == null || listaSafxquas.size() == 0) {
                            Logcat.w("renviTo", "PesquisaFardoActivity - Safxquas NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "PesquisaFardoActivity - Safxqua encontrada");
                        }
                        recuperaSafxquaxvar();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", "PesquisaFardoActivity - Erro no recuperaSafxqua()\n\n" + ex.getMessage());
                    runOnUiThread(() -> {
                    });
                }
                return null;
            }
        });
    }

    /**
     * Filters by the current safra and excludes deleted rows. Returns null if the query throws.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", "PesquisaFardoActivity - queryBuscaSafxqua() ");
        List<Safxqua> safxq = null;
        try {
            Query<Safxqua> querySafxqua;
            querySafxqua = safxquaBox
                    .query(Safxqua_.id_safra.equal(appGeral.getId_safra())
                            .and(Safxqua_.deleted.equal(false))).build();
            safxq = querySafxqua.find();

        } catch (Exception ex) {
            Logcat.w("renviTo", "PesquisaFardoActivity - queryBuscaSafxqua() ERRO: " + ex.getMessage());
        }
        return safxq;
    }

    /**
     * Fourth step. It hands over to recuperaIterasTodos, the step that the non-manual path starts
     * with directly.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", "PesquisaFardoActivity - recuperaSafxquaxvar()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();
                    runOnUiThread(() -> {
                        if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0) {
                            Logcat.w("renviTo", "PesquisaFardoActivity - Safxquaxvars NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "PesquisaFardoActivity - Safxquaxvar encontrada");
                        }
                        recuperaIterasTodos();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", "PesquisaFardoActivity - Erro no recuperaSafxquaxvar()\n\n" + ex.getMessage());
                    runOnUiThread(() -> {
                    });
                }
                return null;
            }
        });
    }

    /**
     * Same filter as queryBuscaSafxqua: current safra, not deleted. Returns null on error.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", "PesquisaFardoActivity - queryBuscaSafxquaxvar() ");
        List<Safxquaxvar> safatuTr = null;
        try {
            Query<Safxquaxvar> queryQuber;
            queryQuber = safxquaxvarBox
                    .query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra())
                            .and(Safxquaxvar_.deleted.equal(false))).build();
            safatuTr = queryQuber.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", "PesquisaFardoActivity - queryBuscaSafxquaxvar() ERRO: " + ex.getMessage());
        }

        return safatuTr;
    }

    /**
     * Last step on both paths. Unlike the other steps, its failure backs out of the screen instead
     * of leaving it idle.
     */
    private void recuperaIterasTodos() {
        Logcat.w("renviTo", "PesquisaFardoActivity - recuperaIteras()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaIterasTodos = queryBuscaIterasTodos();
                    runOnUiThread(() -> {
                        if (listaIterasTodos == null || listaIterasTodos.size() == 0) {
                            Logcat.w("renviTo", "PesquisaFardoActivity - Iteras NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "PesquisaFardoActivity - Iteras encontrada");
                        }

                        // Runs on the UI thread only after listaIterasTodos has been assigned, so
                        // finaliza and any later scan see the loaded list.
                        finaliza();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", "PesquisaFardoActivity - Erro no recuperaIteras()\n\n" + ex.getMessage());
                    runOnUiThread(() -> {
                        onBackPressed();
                    });
                }
                return null;
            }
        });
    }

    /**
     * Loads every non-deleted Iteras of the current safra. Both the filter and procurarCodigo
     * search this in-memory result rather than querying again.
     */
    private List<Iteras> queryBuscaIterasTodos() {
        Logcat.w("renviTo", "PesquisaFardoActivity - queryBuscaIteras() ");
        List<Iteras> iter = null;
        try {
            Query<Iteras> queryIter;
            queryIter = iterasBox
                    .query(Iteras_.id_safra.equal(appGeral.getId_safra())
                            .and(Iteras_.deleted.equal(false))).build();
            iter = queryIter.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", "PesquisaFardoActivity - queryBuscaIteras() ERRO: " + ex.getMessage());
        }
        return iter;
    }


    /**
     * On API 11 and above, tasks share the parallel pool. Ordering between steps comes from each
     * step starting the next, not from the executor.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
    }

    /**
     * Same dispatch as runAsyncTask, but for tasks with a String result, and returns the started
     * task to the caller.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            return asyncTask.execute();
        }
    }

    /**
     * Left empty. The activity is passed to both adapters as the implemented interface.
     */
    @Override
    public void retornaQtde() {
    }

    /**
     * In manual mode it clears digitar_manual, so the next opening scans, and then shows the whole
     * list. Otherwise conxemp.getForcapras() selects the capture: null or "QR Code" opens the
     * portrait scanner, "Código de barras" the landscape scanner, and "Texto" CapturaCamera with
     * request code 2. Any other value launches nothing.
     */
    private void finaliza() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        if (prefs.getBoolean("digitar_manual", false)) {
            prefs.edit().putBoolean("digitar_manual", false).apply();
            setaAdpterIteras();
        } else {
            if (conxemp.getForcapras() == null || conxemp.getForcapras().equals("QR Code")) {
                IntentIntegrator integrator = new IntentIntegrator(PesquisaFardoActivity.this);
                integrator.setCaptureActivity(LeitorActivityPortrait.class);
                integrator.setPrompt("Alinhe no QR Code, pressione para obter foco caso precise.");
                integrator.initiateScan();
            } else
            if (conxemp.getForcapras().equals("Código de barras")) {
                IntentIntegrator integrator =  new IntentIntegrator(PesquisaFardoActivity.this);
                integrator.setCaptureActivity(LeitorActivityLandscape.class);
                integrator.setPrompt("Alinhe no código de barras. Será lido automaticamente.");
                integrator.initiateScan();
            } else
            if (conxemp.getForcapras().equals("Texto")) {
                final Intent intent = new Intent(getApplicationContext(), CapturaCamera.class);
                startActivityForResult(intent, 2);
            }

        }

    }

    /**
     * Attaches related objects to each record by looking up its ids in the lists from the manual
     * chain. Variedade and Safxquaxvar are resolved only when id_safxquaxvar is non-null. A null
     * list becomes empty, so the adapter always gets a list. The filtered version below reuses
     * these same record instances, so they keep what was attached here.
     */
    private void setaAdpterIteras() {
        if (listaIterasTodos == null) {
            listaIterasTodos = new ArrayList<>();
        }
        if (listaIterasTodos != null) {
            for (Iteras iteras : listaIterasTodos) {
                iteras.setQuadra(Quadra.recuperaList(listaQuadras, iteras.getId_quadra()));
                iteras.setSafxqua(Safxqua.recuperaList(listaSafxquas, iteras.getId_safxqua()));
                if (iteras.getId_safxquaxvar() != null) {
                    iteras.setVariedade(Variedade.recuperaList(listaVariedades, iteras.getId_variedade()));
                    iteras.setSafxquaxvar(Safxquaxvar.recuperaList(listaSafxquaxvars, iteras.getId_safxquaxvar()));
                }
            }
        }
        adapterList = new IterasListAdapterResumido(getApplicationContext(), listaIterasTodos, PesquisaFardoActivity.this);
        rv_iteras.setAdapter(adapterList);
        adapterList.notifyDataSetChanged();
        // A tap returns the tapped record's id as the result and closes the screen. Any exception
        // raised while doing so is ignored.
        adapterList.SetOnItemClickListener(position -> {
            try {
                final Intent intent = new Intent();
                intent.putExtra("id_iteras", adapterList.lista.get(position).getId());
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception ex) {
            }
        });
    }

    /**
     * Shows a subset produced by the text filter. The tap handling is the same, and positions
     * index into this subset through adapterList.lista.
     */
    private void setaAdpterIteras(List<Iteras> iteras) {
        adapterList = new IterasListAdapterResumido(getApplicationContext(), iteras, PesquisaFardoActivity.this);
        rv_iteras.setAdapter(adapterList);
        adapterList.notifyDataSetChanged();
        adapterList.SetOnItemClickListener(position -> {
            try {
                final Intent intent = new Intent();
                intent.putExtra("id_iteras", adapterList.lista.get(position).getId());
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception ex) {
            }
        });
    }

    /**
     * Parses the Conxemp JSON stored under "mConfxemp". Any exception during reading or parsing
     * yields null, which onCreate replaces with defaults.
     */
    private Conxemp conxempShared() {
        Logcat.w("renviTo", "PesquisaFardoActivity - conxempShared()");
        SharedPreferences prefs;
        try {
            prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gsonGet = new Gson();
            return gsonGet.fromJson(prefs.getString("mConfxemp", ""), Conxemp.class);
        } catch (Exception ex) {
            Logcat.w("renviTo", "PesquisaFardoActivity - conxempShared() Erro:" + ex.getMessage());
            return null;
        }
    }
}
