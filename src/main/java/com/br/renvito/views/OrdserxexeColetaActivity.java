/*
 * Builds a list of identifiers for one execution and returns it to the calling screen. Each
 * identifier is typed or read with a camera scanner, shown in a RecyclerView, and kept as a
 * semicolon-joined string in the "com.br.renvito" SharedPreferences, so an unsaved list comes back
 * after a restart. onCreate loads the capture settings, rebuilds the list from that string, and
 * reads the execution id and five type flags that the inclusion checks use. Tapping a row puts the
 * screen in edit mode through posicao, so Incluir then replaces that row and Excluir removes it.
 * The save menu item returns the string and the row count with RESULT_OK.
 */
package com.br.renvito.views;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.OrdserxexeColetaListAdapter;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.OrdserxexeColeta;
import com.br.renvito.entidade.Ordserxexe_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class OrdserxexeColetaActivity extends AppCompatActivity {

    private static final String tagClasse = "OrdserxexeColetaActivity";
    private MyApp appGeral;
    private Conxemp conxemp;
    /**
     * 1-based position of the row picked in the list, or -1 when Incluir should append a new row.
     * It is set by the adapter click handler and reset after every change.
     */
    private int posicao = -1;
    private RecyclerView recyclerView;
    private OrdserxexeColetaListAdapter adapter;
    private List<OrdserxexeColeta> listaOrdserxexeColeta;
    private List<Ordserxexe> listaOrdserxexes;
    /**
     * Each identifier is followed by ";", so rows A and B give "A;B;". It is rebuilt from the list
     * after each change and written to preferences under the same key.
     */
    private String identificadoresProntos = "";
    /**
     * Id of the current execution, read from preferences. The duplicate query leaves this record
     * out so the execution does not conflict with itself.
     */
    private String id_ordserxexe = "";
    private Box<Ordserxexe> ordserxexeBox;
    private Box<Ordser> ordserBox;
    /**
     * These five flags are read from preferences in onCreate and compared with the matching flags
     * of other orders when an identifier is included.
     */
    private boolean presol = false;
    private boolean adubacao = false;
    private boolean plantio = false;
    private boolean aplagr = false;
    private boolean colheita = false;
    private EditText editQrcode;
    private Button btnCapturar, btnIncluir, btnExcluir, btnCancelar;
    /**
     * The previous default handler is kept here so onDestroy can put it back.
     */
    private Thread.UncaughtExceptionHandler handlerAnterior;
    private Thread.UncaughtExceptionHandler handlerTela;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs ExceptionHandler as the process-wide default for as long as this screen lives,
        // and saves the handler it replaces.
        handlerAnterior = Thread.getDefaultUncaughtExceptionHandler();
        handlerTela = new ExceptionHandler(this);
        Thread.setDefaultUncaughtExceptionHandler(handlerTela);
        setContentView(R.layout.activity_ordserxexe_coleta);
        Logcat.i("renviTo", "OrdserxexeColetaActivity - onCreate");
        getApplicationContext();
        appGeral = (MyApp) getApplicationContext();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "OrdserxexeColetaActivity - onBack pressed");
            onBackPressed();
        });

        editQrcode = findViewById(R.id.editQrcode);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        btnCapturar = findViewById(R.id.btnCapturar);
        btnCapturar.setOnClickListener(view -> {
            Logcat.w("renviTo", "OrdserxexeColetaActivity - btnCapturar");
            chamarCaptura();
        });

        btnIncluir = findViewById(R.id.btnIncluir);
        btnIncluir.setOnClickListener(view -> {
            Logcat.w("renviTo", "OrdserxexeColetaActivity - btnIncluir");
            incluirItem();
        });

        btnCancelar = findViewById(R.id.btnCancelar);
        btnCancelar.setOnClickListener(view -> {
            Logcat.w("renviTo", "OrdserxexeColetaActivity - btnIncluir");
            cancelarItem();
        });

        btnExcluir = findViewById(R.id.btnExcluir);
        btnExcluir.setOnClickListener(view -> {
            Logcat.w("renviTo", "OrdserxexeColetaActivity - btnExcluir");
            excluirItem();
        });
        // Excluir stays hidden until a row is tapped, because it acts on the selected posicao.
        btnExcluir.setVisibility(View.GONE);

        ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        // When conxempShared yields null, defaults are built: capture mode "QR Code", a point
        // distance of 20 and the app's company id. Otherwise the stored distance is also copied to
        // the static MyApp.distancia_pontos.
        this.conxemp = conxempShared();
        if (this.conxemp == null) {
            this.conxemp = new Conxemp();
            this.conxemp.setPonman(true);
            this.conxemp.setDistancia_pontos(20);
            this.conxemp.setId_empresa(appGeral.getId_empresa());
            this.conxemp.setForcapras("QR Code");

            appGeral.setConxemp(this.conxemp);
        } else {
            MyApp.distancia_pontos = this.conxemp.getDistancia_pontos();
            appGeral.setConxemp(this.conxemp);
        }
        // Always leaves listaOrdserxexeColeta non-null, which the save menu relies on when it
        // reads the list size.
        verificaExistenciaListaNaoSalva();

        // Values written by another screen. With the defaults "" and false, no type flag can
        // conflict, and only records with an empty id are left out of the query.
        SharedPreferences sharedPref = this.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        this.id_ordserxexe = sharedPref.getString("id_ordserxexe", "");
        this.presol = sharedPref.getBoolean("presol", false);
        this.adubacao = sharedPref.getBoolean("adubacao", false);
        this.plantio = sharedPref.getBoolean("plantio", false);
        this.aplagr = sharedPref.getBoolean("aplagr", false);
        this.colheita = sharedPref.getBoolean("colheita", false);

        this.identificadoresProntos = sharedPref.getString("identificadoresProntos", "");
    }

    @Override
    protected void onDestroy() {
        // The handler is restored only if it is still this screen's own, so a handler installed
        // later by another screen is not overwritten.
        if (Thread.getDefaultUncaughtExceptionHandler() == handlerTela) {
            Thread.setDefaultUncaughtExceptionHandler(handlerAnterior);
        }
        super.onDestroy();
    }

    /**
     * Leaves edit mode without touching the list or the stored string.
     */
    private void cancelarItem() {
        this.posicao = -1;
        this.editQrcode.setText("");
        this.btnExcluir.setVisibility(View.GONE);
        this.btnCancelar.setVisibility(View.GONE);
        this.btnIncluir.setVisibility(View.VISIBLE);
    }

    private void excluirItem() {

        // Copies every row except the selected one and renumbers the rest from 1. For example,
        // deleting position 2 of A1, B2, C3 gives A1, C2. If posicao is -1, no row matches and the
        // list is only renumbered.
        List<OrdserxexeColeta> listaShorted = new ArrayList<>();
        int contador = 1;
        for (OrdserxexeColeta ordserxexeColeta : this.listaOrdserxexeColeta) {
            if (ordserxexeColeta.getPosicao() != this.posicao) {
                ordserxexeColeta.setPosicao(contador);
                listaShorted.add(ordserxexeColeta);
                contador++;
            }
        }
        this.listaOrdserxexeColeta = listaShorted;
        this.btnExcluir.setVisibility(View.GONE);
        this.editQrcode.setText("");
        this.posicao = -1;
        // The string is rebuilt from the renumbered list so it keeps the same order as the rows.
        this.identificadoresProntos = "";
        for (OrdserxexeColeta os : listaOrdserxexeColeta) {
            identificadoresProntos = identificadoresProntos + os.getIdentificador() + ";";
        }

        // Stored at once so the shorter list survives a restart before saving.
        SharedPreferences preferences = this.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putString("identificadoresProntos", this.identificadoresProntos);
        e.apply();

        this.btnExcluir.setVisibility(View.GONE);
        this.btnCancelar.setVisibility(View.GONE);
        this.btnIncluir.setVisibility(View.VISIBLE);
        setaAdapter();

    }

    private void incluirItem() {
        // An empty field only shows the required-field alert.
        if (this.editQrcode.getText() != null && !this.editQrcode.getText().toString().isEmpty()) {
            if (this.listaOrdserxexeColeta == null)
                this.listaOrdserxexeColeta = new ArrayList<>();
            // posicao -1 means append with duplicate checks; any other value replaces the selected
            // row.
            if (posicao == -1) {

                boolean pendencia = false;
                // Uses contains, not equality, so typing "12" also matches an identifier "123".
                // Deleted records and the current execution are left out.
                this.listaOrdserxexes = this.ordserxexeBox
                        .query(Ordserxexe_.identificador.notNull().and(Ordserxexe_.identificador.contains(this.editQrcode.getText().toString()))
                                .and(Ordserxexe_.deleted.equal(false)).and(Ordserxexe_.id.notEqual(this.id_ordserxexe))).build().find();
                if (this.listaOrdserxexes.size() > 0) {
                    for (Ordserxexe ox : this.listaOrdserxexes) {
                        // Raises one confirmation for the first matching order that shares an
                        // active type flag with this execution. A confirmed dialog appends the item.
                        Ordser ordser = this.ordserBox.query(Ordser_.id.equal(ox.getId_ordser()).and(Ordser_.deleted.equal(false))).build().findFirst();

                        // Only orders found and not deleted count. The flags are checked in the
                        // order presol, adubacao, plantio, aplagr, colheita, and one shared flag
                        // is enough.
                        if (ordser != null && ordser.isPresol() && this.presol) {
                            confirmaDuplicar(ordser.getCodigo()).show();
                            pendencia = true;
                        } else if (ordser != null && ordser.isAdubacao() && this.adubacao) {
                            confirmaDuplicar(ordser.getCodigo()).show();
                            pendencia = true;
                        } else if (ordser != null && ordser.isPlantio() && this.plantio) {
                            confirmaDuplicar(ordser.getCodigo()).show();
                            pendencia = true;
                        } else if (ordser != null && ordser.isAplagr() && this.aplagr) {
                            confirmaDuplicar(ordser.getCodigo()).show();
                            pendencia = true;
                        }  else if (ordser != null && ordser.isColheita() && this.colheita) {
                            confirmaDuplicar(ordser.getCodigo()).show();
                            pendencia = true;
                        }
                        // show() does not block. The loop stops after the first dialog, and any
                        // append is left to that dialog's positive button.
                        if (pendencia)
                            break;
                    }
                }
                // Wrapping both sides in ";" matches whole entries only. Stored "A1;B;" becomes
                // ";A1;B;;", so "B" is found but "A" is not. This check runs only when no order
                // conflict was found, so at most one dialog opens.
                if (!pendencia && (";" + this.identificadoresProntos + ";").contains(";" + this.editQrcode.getText().toString() + ";")) {
                    pendencia = true;
                    confirmaDuplicar("Nesta execução.").show();
                }
                if(!pendencia) {
                    // The new row takes the next position, so a list of two rows gets position 3.
                    this.listaOrdserxexeColeta.add(new OrdserxexeColeta(this.listaOrdserxexeColeta.size() + 1, this.editQrcode.getText().toString()));
                    finalizaInsercaoAtualizacao();
                }
            } else {
                // posicao começa em 1; o índice da lista começa em 0
                this.listaOrdserxexeColeta.set(posicao - 1, new OrdserxexeColeta(posicao, editQrcode.getText().toString()));
                // This replacement path skips the order and in-list checks that the append path
                // runs.
                finalizaInsercaoAtualizacao();
            }

        } else {
            mostraAlerta();
        }
    }

    /**
     * Shared last step for append, replace and a confirmed duplicate. It redraws the list, leaves
     * edit mode and rebuilds the string.
     */
    private void finalizaInsercaoAtualizacao() {
        setaAdapter();
        this.posicao = -1;
        this.editQrcode.setText("");
        // Rebuilt from scratch in list order, so rows A and B give "A;B;".
        this.identificadoresProntos = "";
        for (OrdserxexeColeta os : listaOrdserxexeColeta) {
            identificadoresProntos = identificadoresProntos + os.getIdentificador() + ";";
        }

        // Saved now so the current list is restored if the screen is recreated before the user
        // saves.
        SharedPreferences preferences = this.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putString("identificadoresProntos", this.identificadoresProntos);
        e.apply();
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.atualizado_sucesso), Toast.LENGTH_SHORT).show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "OrdserxexeColetaActivity - onCreateOptionsMenu(Menu menu) ");
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_ordserxexe_coleta, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        Logcat.i("renviTo", "OrdserxexeColetaActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        // Returns the joined string and the row count. The count is taken from the list, not by
        // splitting the string.
        if (item.getItemId() == R.id.menu_ordserxexe_salvar) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("identificadoresProntos", this.identificadoresProntos);
            returnIntent.putExtra("qtdeIdentificadores", this.listaOrdserxexeColeta.size());
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } else if (item.getItemId() == R.id.menu_ordserxexe_limpar) {
            limpar();
        }
        return true;
    }

    private void limpar() {
        this.identificadoresProntos = "";
        this.listaOrdserxexeColeta = new ArrayList<>();
        this.editQrcode.setText("");
        SharedPreferences preferences = this.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        // Per the SharedPreferences contract, putting null removes the key, so
        // verificaExistenciaListaNaoSalva finds nothing and starts with an empty list.
        e.putString("identificadoresProntos", null);
        e.apply();
        setaAdapter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logcat.w("renviTo", "OrdserxexeColetaActivity - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
        // parseActivityResult returns null for request codes the scanner integration did not
        // start, and those results go to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // No contents means the scan was cancelled. The field is left unchanged.
            if (result.getContents() == null) {
                Toast.makeText(getApplicationContext(), "Cancelado", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Scaneado: " + result.getContents(), Toast.LENGTH_LONG).show();
                this.editQrcode.setText(result.getContents());
                // Moves the cursor to the end of the scanned text.
                int position = this.editQrcode.getText().length();
                this.editQrcode.setSelection(position);
                Logcat.w("renviTo", "OrdserxexeColetaActivity - QR CODE Digitalizado: " + result.getContents());

                // Leitura com 24 caracteres: converte os 9 últimos dígitos hexadecimais para decimal
                if(result.getContents().length() == 24){
                    try {
                        // Takes the last 9 characters and parses them as base 16. For example, a
                        // tail of "00000001F" becomes "31". Nine hex digits fit in a long.
                        String valorHex = result.getContents().substring(result.getContents().length() - 9);
                        Logcat.w("renviTo", "OrdserxexeColetaActivity - valorHex = " + valorHex);
                        String valorConvertido = String.valueOf(Long.parseLong(valorHex, 16));
                        Logcat.w("renviTo", "OrdserxexeColetaActivity - valorConvertido = " + valorConvertido);
                        this.editQrcode.setText(valorConvertido);
                    }catch (Exception e){
                        Logcat.w("renviTo", "OrdserxexeColetaActivity - erro conversao QR via camera = "+e.getMessage());
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Parses the JSON stored under "mConfxemp" with Gson. Any exception gives null, and onCreate
     * then builds the default settings.
     */
    private Conxemp conxempShared() {
        Logcat.w("renviTo", "OrdserxexeColetaActivity - conxempShared()");
        try {
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            String jsonConf = preferences.getString("mConfxemp", "");
            return new Gson().fromJson(jsonConf, Conxemp.class);
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserxexeColetaActivity - conxempShared() Erro:" + e.getMessage());
            return null;
        }
    }

    /**
     * On API 11 and later, the task runs on the shared thread pool so it can run alongside other
     * tasks, not on the serial executor.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    private void chamarCaptura() {

        // Without the camera permission, this only asks for it with request code 5. Capture is not
        // restarted after the grant, so the button has to be tapped again.
        if (!checkPermissionsCamera()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 5);
        } else {
            // The stored capture mode picks the capture path. "Texto" opens CapturaCamera with
            // request code 2, "Código de barras" opens the landscape scanner, and "QR Code" or any
            // other value opens the portrait scanner.
            switch (this.conxemp.getForcapras()) {
                case "Texto":
                    Intent intent = new Intent(getApplicationContext(), CapturaCamera.class);
                    startActivityForResult(intent, 2);
                    break;
                case "QR Code": {
                    IntentIntegrator integrator = new IntentIntegrator(this);
                    integrator.setCaptureActivity(LeitorActivityPortrait.class);
                    integrator.setPrompt("Alinhe no QR Code, pressione para obter foco caso precise.");
                    integrator.initiateScan();
                }
                break;
                case "Código de barras": {
                    IntentIntegrator integrator = new IntentIntegrator(this);
                    integrator.setCaptureActivity(LeitorActivityLandscape.class);
                    integrator.setPrompt("Alinhe no código de barras. Será lido automaticamente.");
                    integrator.initiateScan();
                }
                break;
                default: {
                    IntentIntegrator integrator = new IntentIntegrator(this);
                    integrator.setCaptureActivity(LeitorActivityPortrait.class);
                    integrator.setPrompt("Alinhe no QR Code, pressione para obter foco caso precise.");
                    integrator.initiateScan();
                }
            }
        }
    }

    private boolean checkPermissionsCamera() {
        Logcat.w("renviTo", "OrdserxexeColetaActivity - checkPermissionsCamera()");
        // Checked against the application context, so the check follows the app's permission
        // state.
        int result = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void setaAdapter() {

        // A new adapter is built over the current list after every change instead of notifying the
        // old one.
        adapter = new OrdserxexeColetaListAdapter(this, this.listaOrdserxexeColeta);
        adapter.SetOnItemClickListener(position -> {
            try {
                Logcat.w("renviTo", "EstoqueAdapter onItemClick");
                // The row's own stored posicao is used, not the adapter index, so the 1-based
                // value matches what incluirItem and excluirItem expect.
                editQrcode.setText(adapter.lista.get(position).getIdentificador());
                posicao = adapter.lista.get(position).getPosicao();
                btnExcluir.setVisibility(View.VISIBLE);
                btnCancelar.setVisibility(View.VISIBLE);
                // Incluir stays visible during edit mode and then acts as "replace selected row".
                btnIncluir.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                Logcat.w("renviTo", "onItemClick -  erro: " + ex.getMessage());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void verificaExistenciaListaNaoSalva() {
        SharedPreferences sharedPref = this.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // The list is always reset first, so an empty or missing stored string still gives an
        // empty, non-null list.
        this.listaOrdserxexeColeta = new ArrayList<>();
        if (sharedPref.getString("identificadoresProntos", null) != null && !sharedPref.getString("identificadoresProntos", "").isEmpty()) {
            // split drops the trailing empty piece, so "A;B;" gives two rows. A stored empty
            // string gives no rows.
            String[] dados = sharedPref.getString("identificadoresProntos", null).split(";");
            int contador = 1;
            for (String identificador : dados) {
                this.listaOrdserxexeColeta.add(new OrdserxexeColeta(contador, identificador));
                contador++;
            }
        }
        // Binds the rebuilt list to the RecyclerView.
        setaAdapter();
    }

    private void mostraAlerta() {
        // Skipped once the activity is destroyed, because a dialog cannot be attached to a dead
        // window.
        if (!this.isDestroyed()) {
            this.runOnUiThread(() -> {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getResources().getString(R.string.atencao));
                    builder.setMessage(getText(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.qrcode));

                    builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
                    builder.create().show();
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserxexeColetaActivity - mostraAlerta() " + e.getMessage());
                }
            });
        }
    }

    /**
     * Returns the dialog without showing it; the caller shows it. The message ends with " OS: "
     * and the conflicting order's code, or with "Nesta execução." for a duplicate inside this
     * list.
     */
    private androidx.appcompat.app.AlertDialog confirmaDuplicar(String codigo) {
        return new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.item_ja_adicionado) + " OS: " + codigo)
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.sim), (dialog, whichButton) -> {
                    // The field text is read when the button is clicked. The row is appended at
                    // the end exactly as on the no-conflict path, while Cancelar leaves the text
                    // in the field.
                    this.listaOrdserxexeColeta.add(new OrdserxexeColeta(this.listaOrdserxexeColeta.size() + 1, this.editQrcode.getText().toString()));
                    finalizaInsercaoAtualizacao();
                    Logcat.i("renviTo", "OrdserxexeColetaActivity - Excluir agevisfin - final");
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> dialog.dismiss())
                .create();
    }

}
