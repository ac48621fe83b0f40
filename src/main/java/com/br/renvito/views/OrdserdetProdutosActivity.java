/*
 * Android screen that adds, edits or soft-deletes one Ordserxpro row, the product line of a
 * service order, reading its context (id_ordser, id, aretot, editar, plantio) from the shared
 * preferences file "com.br.renvito". onCreate binds the fields and starts a chain of background
 * ObjectBox queries, each stage starting the next from the UI thread, and finalizaRecuperacao
 * fills the form once every list is loaded. TextWatchers keep dose, quantity, unit value, total
 * value, the three vazao rows and the planting fields consistent, using shared boolean flags so
 * that a field written by code does not recompute the field that triggered it. salvar checks the
 * form and hands the row to addOrdserxpro or updateOrdserxpro, which write it to Firestore and
 * ObjectBox and move the saldo of the chosen Estoque row.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Estoque;
import com.br.renvito.entidade.Estoque_;
import com.br.renvito.entidade.Filxusu;
import com.br.renvito.entidade.Filxusu_;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxpro_;
import com.br.renvito.entidade.Ordserxproexe;
import com.br.renvito.entidade.Ordserxproexe_;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrdserdetProdutosActivity extends AppCompatActivity implements View.OnClickListener {

    private MyApp appGeral;

    private static final String tagClasse = "OrdserdetProdutosActivity";

    /**
     * The row being edited. finalizaRecuperacao takes it from the loaded list, salvar creates it
     * when null, addOrdserxpro replaces it with the saved object, and limpar sets it to null so
     * that the next save inserts a new row instead of updating this one.
     */
    private Ordserxpro ordserxpro ;
    /**
     * Stock row for the current product at id_locest, found again by setaSaldo after every product
     * or location change. salvar requires it whenever a location is set, and both table writers
     * subtract the saved quantity from its saldo.
     */
    private Estoque estoque;
    /**
     * Captured once by finalizaRecuperacao from the stored row, together with quatotAnterior.
     * updateOrdserxproInTable adds quatotAnterior back to this row before it subtracts the new
     * quantity from estoque, so an edit or a delete does not take the same stock twice.
     */
    private Estoque estoqueAnterior;
    private Double quatotAnterior;
    /**
     * Read from preferences, default true. When false, finalizaRecuperacao hides every save and
     * delete control and salvar only shows an alert, so the form can be viewed but not stored.
     */
    private boolean editar                  = true;
    /**
     * True only while finalizaRecuperacao copies a stored row into the fields. The esprua,
     * quaplamet, perger, quasemmet, pms and dostrasem watchers and setaVazao1 to setaVazao3 skip
     * their computations while it is set, so stored values are not replaced by derived ones during
     * the fill.
     */
    private boolean onChangeAbertura        = false;
    /**
     * Paired guards that break watcher loops. Before code writes a field, it raises the flag read
     * by that field's watcher: setaQuatot raises naoFazerCalculoQtdeTotal before it writes the
     * quantity, so the quantity watcher does not call setaDose and rewrite the dose. Touch
     * listeners set each pair to match the field the user is about to edit.
     */
    private boolean naoFazerCalculoValorUnitario= false, naoFazerCalculoValorTotal = false , naoFazerCalculoQtdeTotal = false,   naoFazerCalculoDose = false, naoFazerCalculoVazao = false;
    private MenuItem menu_execucao_salvar, menu_execucao_excluir;

    /**
     * Filled by the load chain. Picks from the list screens and the defaults in
     * finalizaRecuperacao are resolved against these lists through the recuperaList helpers of
     * each entity, so a reload is needed before newly created items can be found.
     */
    private List<Estoque> listaEstoques;
    private List<Locest> listaLocests; private List<Acesso> mListAcesso=new ArrayList<>();
    private List<Produto> listaProdutos;
    private List<Ordser> listaOrdsers;
    private List<Ordserxpro> listaOrdserxpros;
    private List<Ordserxproexe> listaOrdserxproexe;
    private List<Filxusu> listaFilxusu;

    /**
     * id_ordser and id come from preferences and select the order and the product line to load.
     * id_locest and id_produto hold the current picks, and salvar stores these ids, not the locest
     * and produto objects.
     */
    private String id_ordser, id_locest, id_produto, id;
    private Produto produto; private Ordser ordser; private Locest locest;
    /**
     * plantio comes from preferences, default true, and decides whether the planting panel is
     * shown, filled and saved. Each ignora/ignorar flag suppresses the computation of one planting
     * watcher while set and is cleared at the end of that watcher's run.
     */
    private boolean plantio =false, ignorarQuasemmet, ignoraQuaplatotProduto, ignorarPerger, ignoraQuaplametProduto, ignoraEspruaProduto, ignoraPms;
    /**
     * Default area from preferences. It fills editAreaTotal on open, replaces a stored area that
     * is missing or not positive, and is saved when the area field is empty.
     */
    private Double aretot;
    private Button btnNovoProduto, btnSalvar, btnSalvarAddNovo;

    private LinearLayout lnProgresso, lnCadastro, lnBotaoSalvar, lnLocest, lnSaldo, lnProduto, lnPlantio, lnVazao, lnVazao2, lnVazao3;
    private TextView tvlocest, tvTituloLocest, tvTituloSaldo, tvProduto, tvTituloProduto, tvSaldo;
    private EditText editDose, editAreaTotal, editQuantidadeTotal, editValuni, editValtot,
            editCaptan, editHecportan, editTottan, editQuatan, editVazao,
            editCaptan2, editHecportan2, editTottan2, editQuatan2, editVazao2,
            editCaptan3, editHecportan3, editTottan3, editQuatan3, editVazao3,
            editQuaplahec, editQuaplatot,   editEsprua, editQuaplamet,
            editPerger, editQuasemmet, editQuasemhec, editPms, editDostrasem, editQuatotsem ;
    private EditText editSit1, editSit2, editSit3;
    private CardView cardQuaplahec, cardQuaplamet, cardEsprua, cardPerger, cardQuasemmet, cardQuasemhec, cardPms, cardDostrasem, cardQuatotsem ;

    private CheckBox checkBoxSemente, checkBoxMostrarVazao;
    /**
     * Shown while loading and saving. salvar replaces it with a new dialog that has a cancel
     * button, and the toolbar back handler sets it to null, so most callbacks check it for null
     * before they hide or dismiss it.
     */
    private ProgressDialog mProgressDialog;

    /**
     * ObjectBox boxes fetched by inicializaAzure. Every local read and write of this screen goes
     * through them.
     */
    private Box<Acesso> acessoBox;
    private Box<Ordser> ordserBox;
    private Box<Produto> produtoBox;
    private Box<Locest> locestBox;
    private Box<Estoque> estoqueBox;
    private Box<Ordserxpro> ordserxproBox;
    private Box<Filxusu> filxusuBox;
    private Box<Ordserxproexe> ordserxproexeBox;

    /**
     * Firestore handle. Writes made through it here run asynchronously, and their listeners only
     * log the outcome.
     */
    private FirebaseFirestore db;
    private FirebaseAuth mAuth;


    /**
     * Reads the context from preferences, shows the loading dialog, binds every view and watcher,
     * restores the last vazao settings and finally starts the load chain. inicializaAzure must run
     * before recuperaAcesso because the first background query uses acessoBox.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Thread.setDefaultUncaughtExceptionHandler is process-wide, so this handler also receives
        // uncaught exceptions from the background query threads started later.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(OrdserdetProdutosActivity.this));

        setContentView(R.layout.activity_ordserdet_produto);

        Logcat.i("renviTo", tagClasse + " - onCreate");

        mAuth = FirebaseAuth.getInstance();

        //flags variaveis vindas de outras telas
        SharedPreferences sp = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // id_ordser and id may be null or empty. queryBuscaOrdser and queryBuscaOrdserxpro then
        // return empty lists instead of querying, the screen opens for a new row, and salvar stops
        // with falta_ordser when no order id is known.
        id_ordser   = sp.getString("id_ordser", null);
        id          = sp.getString("id", null);
        // Stored as text with a comma or a dot as decimal separator: "12,5" becomes 12.5. A
        // missing key gives 0, which later counts as no area in every check that requires a
        // positive area.
        aretot      = Double.valueOf(sp.getString("aretot", "0").replace(",", "."));
        // Both flags default to true when no value was stored.
        editar      = sp.getBoolean("editar", true) ;
        plantio     = sp.getBoolean("plantio", true);
        sp.getString("codigo", "") ;

        Toolbar toolbar         = findViewById(R.id.toolbar);
        // The dialog stays up until finalizaRecuperacao hides it, or until an error path of the
        // chain dismisses it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.carregando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.produtos));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The dialog is hidden and dropped before leaving, so the loading dialog does not outlive
        // the finishing activity.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            if(mProgressDialog!=null){mProgressDialog.hide();mProgressDialog=null;}
            onBackPressed();
        });

        // onResume replaces this mode with ADJUST_RESIZE and an always hidden keyboard each time
        // the screen resumes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        appGeral = (MyApp) getApplicationContext();//Variavel Geral do sistema
        db = FirebaseFirestore.getInstance();//recuperando o firebase

        lnLocest                = findViewById(R.id.lnLocest);
        tvlocest                = findViewById(R.id.tvLocest);
        tvTituloLocest          = findViewById(R.id.tvTituloLocest );
        // Opens the location list with request code 2, filtered by the order's sector. ordser is
        // set only after recuperaOrdser has run, and the picked id comes back through
        // onActivityResult.
        lnLocest.setOnClickListener(v -> {
            Intent intent = new Intent(OrdserdetProdutosActivity.this, LocestlistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", false);
            intent.putExtra("setor", ordser.getSetor());
            intent.putExtra("origem", "ordemServico");
            intent.putExtra("exibirSomenteCombustivel", false);
            intent.setFlags(0);
            startActivityForResult(intent,2);
        });

        lnSaldo             = findViewById(R.id.lnSaldo);
        tvSaldo             = findViewById(R.id.tvSaldo);
        tvTituloSaldo       = findViewById(R.id.tvTituloSaldo );

        lnProduto           = findViewById(R.id.lnProduto);
        tvProduto           = findViewById(R.id.tvProduto);
        tvTituloProduto     = findViewById(R.id.tvTituloProduto);
        // Opens the product list with request code 3, passing the company id and the current
        // id_locest. The picked id comes back through onActivityResult.
        lnProduto.setOnClickListener(v -> {
            Intent intent = new Intent(OrdserdetProdutosActivity.this, ProdutolistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", false);
            intent.putExtra("exibirSomenteCombustivel", false);
            intent.putExtra("id_locest",id_locest);
            intent.setFlags(0);
            startActivityForResult(intent,3);
        });

        editDose = findViewById(R.id.editDose);
        // A touch on the dose marks it as the source: its own watcher may compute the quantity,
        // while the quantity watcher may not compute the dose. Returning false lets the EditText
        // handle the touch normally.
        editDose.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logcat.i("renviTo", "OrdserdetProdutosActivity - clicou valor total" );
                naoFazerCalculoDose     = false;
                naoFazerCalculoQtdeTotal= true;
                return false;
            }
        });
        editDose.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Raising naoFazerCalculoQtdeTotal around setaQuatot stops the quantity watcher
                // from calling setaDose, which would write back into this field while the user is
                // typing. Example: dose 2.5 with area 40 writes quantity 100.
                if(!naoFazerCalculoDose) {
                    naoFazerCalculoQtdeTotal = true;
                    setaQuatot();
                    naoFazerCalculoQtdeTotal =false;
                }
                // Cleared after every change, so a skip requested by setaDose applies to a single
                // write only.
                naoFazerCalculoDose = false;
            }
        });
        // The keyboard action only hides the keyboard; returning true marks the action as handled.
        editDose.setOnEditorActionListener((v, actionId, event) -> {
            esconderTeclado();
            return true;
        });

        editAreaTotal = findViewById(R.id.editAreaTotal);
        // Same roles as the dose touch: after a touch on the area, an area change recomputes the
        // quantity from the dose, not the dose from the quantity.
        editAreaTotal.setOnTouchListener((v, event) -> {
            Logcat.i("renviTo", "OrdserdetProdutosActivity - clicou editAreaTotal" );
            naoFazerCalculoDose      = false;
            naoFazerCalculoQtdeTotal = true;
            return false;
        });
        editAreaTotal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipped while naoFazerCalculoDose is true, which a touch on the quantity sets;
                // in that state an area change leaves a typed quantity as it is. Otherwise
                // quantity = dose × area, e.g. 2.5 × 40 = 100.
                if(!naoFazerCalculoDose) {
                        setaQuatot();
                }else{
                    Logcat.i("renviTo", "OrdserdetProdutosActivity - editAreaTotal desabilitado onchange" );
                }
            }
        });
        // Prefills the area from aretot, e.g. "40.0". This fires the watcher above, which does
        // nothing while the dose is still empty.
        editAreaTotal.setText(String.valueOf(aretot).replace(",00", ""));

        editQuantidadeTotal = findViewById(R.id.editQuantidadeTotal);
        // Marks the quantity as the source, so its watcher derives dose and total value and the
        // dose watcher does not write back.
        editQuantidadeTotal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logcat.i("renviTo", "OrdserdetProdutosActivity - clicou valor total" );
                naoFazerCalculoDose     = true;
                naoFazerCalculoQtdeTotal= false;
                return false;
            }
        });
        editQuantidadeTotal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs only when the quantity was typed or written by a path that left
                // naoFazerCalculoQtdeTotal down. From quantity 100 and area 40, setaDose writes
                // dose 2.5, then setaValorTotal recomputes the total from the unit value.
                if(!naoFazerCalculoQtdeTotal) {
                    setaDose();
                    setaValorTotal();
                }else{
                    Logcat.i("renviTo", "OrdserdetProdutosActivity - editTextQuantidadeTotal desabilitado onchange" );
                }
            }
        });

        editValuni = findViewById(R.id.editTextValuni);
        // Unit value becomes the source: its watcher computes the total and the total watcher
        // stays quiet.
        editValuni.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logcat.i("renviTo", "OrdserdetProdutosActivity - clicou valor unitario" );
                naoFazerCalculoValorUnitario = false;
                naoFazerCalculoValorTotal = true;
                return false;
            }
        });
        editValuni.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: unit 3.25 with quantity 100 gives total 325. setaValorTotal raises
                // naoFazerCalculoValorTotal before it writes, so the total watcher does not
                // recompute the unit value.
                if(!naoFazerCalculoValorUnitario) {
                    setaValorTotal();
                }else{
                    Logcat.i("renviTo", "OrdserdetProdutosActivity - editTextValuni desabilitado onchange" );
                }
            }
        });

        editValtot = findViewById(R.id.editTextValtot);
        // Total becomes the source, so a typed total derives the unit value.
        editValtot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logcat.i("renviTo", "OrdserdetProdutosActivity - clicou valor total" );
                naoFazerCalculoValorUnitario = true;
                naoFazerCalculoValorTotal = false;
                return false;
            }
        });
        editValtot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: total 330 over quantity 100 writes unit 3.3. setaValorUnitario raises
                // naoFazerCalculoValorUnitario before its write, so the unit watcher does not
                // recompute the total. The flags keep their values until the next touch or
                // computation, so later code writes into the guarded field are skipped as well.
                if(!naoFazerCalculoValorTotal) {
                    setaValorUnitario();
                }else{
                    Logcat.i("renviTo", "OrdserdetProdutosActivity - editTextValtot desabilitado onchange" );
                }
            }
        });

        checkBoxMostrarVazao = findViewById(R.id.checkBoxMostrarVazao);
        // Stores the choice under "mostrarVazoes" so onCreate can restore it, then shows or hides
        // all three vazao rows together.
        checkBoxMostrarVazao.setOnClickListener(v -> {

            SharedPreferences sp2 = OrdserdetProdutosActivity.this.getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp2.edit();
            editor.putBoolean("mostrarVazoes", checkBoxMostrarVazao.isChecked());
            editor.apply();
            mostrarVazao();
        });
        lnVazao             = findViewById(R.id.lnVazao);
        editSit1            = findViewById(R.id.editSit1);
        editVazao           = findViewById(R.id.editVazao);
        // Vazao and captan of row 1 both feed setaVazao1, which derives hecportan, quatan and
        // tottan of that row. The three derived fields have no watchers, so editing them by hand
        // triggers nothing until a rounding action uses them.
        editVazao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setaVazao1();
            }
        });
        editCaptan          = findViewById(R.id.editCaptan);
        editCaptan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setaVazao1();
            }
        });
        editHecportan       = findViewById(R.id.editHecportan);
        editTottan          = findViewById(R.id.editTottan);
        editQuatan          = findViewById(R.id.editQuatan);
        // Offers the two rounding actions, arredonda and arredonda2, in a dialog.
        Button btnArredondar = findViewById(R.id.btnArrendondar);
        btnArredondar.setOnClickListener(v -> {
           abrirPopUp();
        });
        // Shows row 2 under row 1; mostrarVazao2 also copies captan into an empty captan2.
        Button btnMostrarVazao1 = findViewById(R.id.btnMaisVazao1);
        btnMostrarVazao1.setOnClickListener(v -> {
            mostrarVazao2();
        });

        lnVazao2            = findViewById(R.id.lnVazao2);
        editSit2            = findViewById(R.id.editSit2);
        editVazao2          = findViewById(R.id.editVazao2);
        // Row 2 mirrors row 1: both vazao2 and captan2 feed setaVazao2.
        editVazao2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setaVazao2();
            }
        });
        editCaptan2          = findViewById(R.id.editCaptan2);
        editCaptan2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setaVazao2();
            }
        });
        editHecportan2       = findViewById(R.id.editHecportan2);
        editTottan2          = findViewById(R.id.editTottan2);
        editQuatan2          = findViewById(R.id.editQuatan2);
        Button btnMostrarVazao2 = findViewById(R.id.btnMaisVazao2);
        btnMostrarVazao2.setOnClickListener(v -> {
            mostrarVazao3();
        });
        // Hiding row 2 also hides row 3. salvar reads only visible rows, so the values of a hidden
        // row are neither read nor cleared in the stored Ordserxpro.
        Button btnMenosVazao = findViewById(R.id.btnMenosVaz2);
        btnMenosVazao.setOnClickListener(v -> {
            lnVazao2.setVisibility(View.GONE);
            lnVazao3.setVisibility(View.GONE);
        });

        lnVazao3            = findViewById(R.id.lnVazao3);
        editSit3            = findViewById(R.id.editSit3);
        editCaptan3          = findViewById(R.id.editCaptan3);
        editCaptan3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                setaVazao3();
            }
        });
        editVazao3          = findViewById(R.id.editVazao3);
        editVazao3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                setaVazao3();
            }
        });
        editHecportan3      = findViewById(R.id.editHecportan3);
        editTottan3         = findViewById(R.id.editTottan3);
        editQuatan3         = findViewById(R.id.editQuatan3);
        Button btnMenosVazao3 = findViewById(R.id.btnMenosVaz3);
        // Hides only row 3; row 2 stays as it is.
        btnMenosVazao3.setOnClickListener(v -> {
            lnVazao3.setVisibility(View.GONE);
        });
        lnPlantio           = findViewById(R.id.lnPlantio);
        checkBoxSemente     = findViewById(R.id.checkBoxSemente);
        // Checked shows the seven seed cards and hides the editDostrasem and editQuatotsem cards;
        // unchecked does the reverse. The cards are looked up after this listener is set, which
        // works because the lambda reads the fields only on click. setChecked calls from code do
        // not run this listener, so card visibility follows user clicks only.
        checkBoxSemente.setOnClickListener(v -> {
            cardQuaplahec.setVisibility( ((CheckBox) v).isChecked()? View.VISIBLE:View.GONE);
            cardEsprua.setVisibility( ((CheckBox) v).isChecked()? View.VISIBLE:View.GONE);
            cardQuaplamet.setVisibility( ((CheckBox) v).isChecked()? View.VISIBLE:View.GONE);
            cardQuasemhec.setVisibility( ((CheckBox) v).isChecked()? View.VISIBLE:View.GONE);
            cardQuasemmet.setVisibility( ((CheckBox) v).isChecked()? View.VISIBLE:View.GONE);
            cardPms.setVisibility( ((CheckBox) v).isChecked()? View.VISIBLE:View.GONE);
            cardPerger.setVisibility( ((CheckBox) v).isChecked()? View.VISIBLE:View.GONE);
            cardDostrasem.setVisibility( ((CheckBox) v).isChecked()? View.GONE:View.VISIBLE);
            cardQuatotsem.setVisibility( ((CheckBox) v).isChecked()? View.GONE:View.VISIBLE);
        });
        cardQuaplahec       = findViewById(R.id.cardQuaplahec);
        cardEsprua          = findViewById(R.id.cardEsprua);
        cardQuaplamet       = findViewById(R.id.cardQuaplamet);
        cardPerger          = findViewById(R.id.cardPerger);
        cardQuasemmet       = findViewById(R.id.cardQuasemmet);
        cardQuasemhec       = findViewById(R.id.cardQuasemhec);
        cardPms             = findViewById(R.id.cardPms);
        cardDostrasem       = findViewById(R.id.cardDostrasem);
        cardQuatotsem       = findViewById(R.id.cardQuatotsem);
        // With plantio, the planting panel is shown and all vazao rows hidden; without it, the
        // panel and row 1 are hidden while rows 2 and 3 are left as they are. The mostrarVazoes
        // restore below can still show the rows.
        if(plantio){
            lnPlantio.setVisibility(View.VISIBLE);
            lnVazao.setVisibility(View.GONE);
            lnVazao2.setVisibility(View.GONE);
            lnVazao3.setVisibility(View.GONE);
        }else{
            lnPlantio.setVisibility(View.GONE);
            lnVazao.setVisibility(View.GONE);
        }
        editQuaplahec       = findViewById(R.id.editQuaplahec);
        editQuaplahec.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editQuaplatot       = findViewById(R.id.editQuaplatot);
        editQuaplatot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Derives editQuaplahec = editQuaplatot / area with two decimals: 400000 over area
                // 40 gives "10000.00". Nothing is written when the area is empty or not positive,
                // when the total is empty, or while naoFazerCalculoQtdeTotal is set.
                if(!ignoraQuaplatotProduto) {
                    if (!naoFazerCalculoQtdeTotal) {
                        if (editAreaTotal.getText().toString().isEmpty()) {
                        } else if (Double.valueOf(editAreaTotal.getText().toString().replace(",", ".")) <= 0) {
                        }else if (editQuaplatot.getText() == null || editQuaplatot.getText().toString().isEmpty()) {
                        } else {
                            DecimalFormat df = new DecimalFormat("#0.00");
                            editQuaplahec.setText(df.format(Double.valueOf(editQuaplatot.getText().toString().replace(",", ".")) / Double.valueOf(editAreaTotal.getText().toString().replace(",", "."))));
                        }
                    }
                }
                ignoraQuaplatotProduto =false;
            }
        });
        editEsprua          = findViewById(R.id.editEsprua);
        editEsprua.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Raising ignoraQuaplametProduto first keeps the quaplamet watcher from rewriting
                // editQuaplahec when this watcher writes editQuaplamet below. When nothing is
                // written, the flag stays up until the quaplamet watcher next runs and clears it.
                if(!ignoraEspruaProduto) ignoraQuaplametProduto =true;
                if(!ignoraEspruaProduto){
                if(!onChangeAbertura) {
                    // editQuaplamet = editQuaplahec × editEsprua / 10000, e.g. 250000 × 0.5 /
                    // 10000 = "12.50". This needs a positive editQuaplahec and a non-empty
                    // spacing.
                    if (editQuaplahec.getText().toString().isEmpty()) {
                    } else if (Double.valueOf(editQuaplahec.getText().toString().replace(",", ".")) <= 0) {
                        } else if (editEsprua.getText() == null || editEsprua.getText().toString().isEmpty()) {
                        } else {
                            DecimalFormat df = new DecimalFormat("#0.00");
                            Double area = Double.valueOf(Double.valueOf(editQuaplahec.getText().toString().replace(",", ".")) * Double.valueOf(editEsprua.getText().toString().replace(",", ".")) / 10000);
                            editQuaplamet.setText(df.format(area));
                        }
                    }

                    // Reverse direction, used only when editQuaplahec is empty or zero:
                    // editQuaplahec = editQuaplamet × (10000 / editEsprua), e.g. 12.5 × 20000 =
                    // "250000.00". Both inputs must be positive.
                    if (!onChangeAbertura) {
                        if (editQuaplahec.getText().toString().isEmpty() || Double.valueOf(editQuaplahec.getText().toString().replace(",",".")) == 0) {
                            if (editQuaplamet.getText().toString().isEmpty()) {
                            } else if (Double.valueOf(editQuaplamet.getText().toString().replace(",", ".")) <= 0) {
                            } else if (editEsprua.getText() == null || editEsprua.getText().toString().isEmpty()) {
                            } else if (Double.valueOf(editEsprua.getText().toString().replace(",", ".")) <= 0) {
                            } else {
                                DecimalFormat df = new DecimalFormat("#0.00");
                                Double area = Double.valueOf(Double.valueOf(editQuaplamet.getText().toString().replace(",", ".")) * (10000 / Double.valueOf(editEsprua.getText().toString().replace(",", "."))));
                                editQuaplahec.setText(df.format(area));
                            }
                        }
                    }
                }
                ignoraEspruaProduto =false;
            }
        });
        editQuaplamet       = findViewById(R.id.editQuaplamet);
        editQuaplamet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipped once after the spacing watcher writes this field. Otherwise, and only
                // while editQuaplahec is empty or zero, it derives editQuaplahec = editQuaplamet ×
                // 10000 / editEsprua, e.g. 12 and 0.5 give "240000.00". A filled editQuaplahec is
                // never overwritten from here.
                if(!ignoraQuaplametProduto) {
                    if (!onChangeAbertura) {
                        if (editQuaplahec.getText().toString().isEmpty() || Double.valueOf(editQuaplahec.getText().toString().replace(",", ".")) == 0) {
                            if (editQuaplamet.getText().toString().isEmpty()) {
                            } else if (Double.valueOf(editQuaplamet.getText().toString().replace(",", ".")) <= 0) {
                            } else if (editEsprua.getText() == null || editEsprua.getText().toString().isEmpty()) {
                            } else if (Double.valueOf(editEsprua.getText().toString().replace(",", ".")) <= 0) {
                            } else {
                                DecimalFormat df = new DecimalFormat("#0.00");
                                Double area = Double.valueOf(Double.valueOf(editQuaplamet.getText().toString().replace(",", ".")) * (10000 / Double.valueOf(editEsprua.getText().toString().replace(",", "."))));
                                editQuaplahec.setText(df.format(area));
                            }
                        }
                    }
                }
                ignoraQuaplametProduto =false;
            }
        });
        editPerger          = findViewById(R.id.editPerger);
        editPerger.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // editQuasemmet = editQuaplamet × 100 / editPerger, e.g. 12 and 80 give "15.00".
                // Writing editQuasemmet runs its watcher, which goes on to derive editQuasemhec.
                // The flag is raised while the computation runs and cleared on both exits.
                if(!ignorarPerger) {
                    ignorarPerger = true;
                    if (!onChangeAbertura) {
                        if (editQuaplamet.getText().toString().isEmpty()) {
                        } else if (editPerger.getText() == null || editPerger.getText().toString().isEmpty()) {
                        } else {
                            DecimalFormat df = new DecimalFormat("#0.00");
                            Double area = Double.valueOf(Double.valueOf(editQuaplamet.getText().toString().replace(",", ".")) * 100 / (Double.valueOf(editPerger.getText().toString().replace(",", "."))));
                            editQuasemmet.setText(df.format(area));
                        }
                    }
                    ignorarPerger = false;
                }
                ignorarPerger = false;
            }
        });
        editQuasemmet       = findViewById(R.id.editQuasemmet);
        editQuasemmet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // editQuasemhec = 10000 / editEsprua × editQuasemmet, rounded to whole units by
                // the "#0" pattern: spacing 0.5 and 15 give "300000". editQuasemhec has no
                // watcher, so the chain stops here until editPms changes.
                if(!ignorarQuasemmet) {
                    ignorarQuasemmet = true;
                    if (!onChangeAbertura) {
                        if (editQuasemmet.getText().toString().isEmpty()) {
                        } else if (editEsprua.getText() == null || editEsprua.getText().toString().isEmpty()) {
                        } else {
                            DecimalFormat df = new DecimalFormat("#0");
                            Double area = Double.valueOf(10000 / (Double.valueOf(editEsprua.getText().toString().replace(",", ".")))* Double.valueOf(editQuasemmet.getText().toString().replace(",", ".")));
                            editQuasemhec.setText(df.format(area));
                        }
                    }
                    ignorarQuasemmet = false;
                }
                ignorarQuasemmet = false;
            }
        });
        editQuasemhec       = findViewById(R.id.editQuasemhec);
        editPms             = findViewById(R.id.editPms);
        editPms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Quantity = (editPms / 1000) × (editQuasemhec / 1000) × area, e.g. pms 200,
                // 300000 and area 40 give 0.2 × 300 × 40 = "2400.00". Writing editQuantidadeTotal
                // fires its watcher, which derives the dose unless naoFazerCalculoQtdeTotal is
                // set. All three inputs must be positive.
                if(!ignoraPms) {
                    ignoraPms = true;
                    if (!onChangeAbertura) {
                        if (editQuasemhec.getText().toString().isEmpty()) {
                        } else if (Double.valueOf(editQuasemhec.getText().toString().replace(",", ".")) <= 0) {
                        } else if (editPms.getText() == null || editPms.getText().toString().isEmpty()) {
                        } else if (Double.valueOf(editPms.getText().toString().replace(",", ".")) <= 0) {
                        } else if (editAreaTotal.getText().toString().isEmpty()) {
                        } else if (Double.valueOf(editAreaTotal.getText().toString().replace(",", ".")) <= 0) {
                        } else {
                            DecimalFormat df = new DecimalFormat("#0.00");
                            Double area = Double.valueOf((Double.valueOf(editPms.getText().toString().replace(",", ".")) / 1000) * (Double.valueOf(editQuasemhec.getText().toString().replace(",", ".")) / 1000) * Double.valueOf(editAreaTotal.getText().toString().replace(",", ".")));
                            editQuantidadeTotal.setText(df.format(area));

                            df = new DecimalFormat("#0.0000");
                        }
                    }
                    ignoraPms = false;
                }
                ignoraPms = false;
            }
        });
        editDostrasem       = findViewById(R.id.editDostrasem);
        editDostrasem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Example: editQuatotsem 2400 and 25 give "600.00" as the quantity. Both fields
                // must be non-empty, and nothing is computed while a stored row is being loaded.
                if(!onChangeAbertura) {
                    if(!onChangeAbertura) {
                        if (!editQuatotsem.getText().toString().isEmpty() && !editDostrasem.getText().toString().isEmpty()) {
                            // quantidade total = total de sementes * percentual a distribuir (editDostrasem) / 100
                            DecimalFormat df = new DecimalFormat("#0.00");
                            Double area = Double.valueOf((Double.valueOf(editQuatotsem.getText().toString().replace(",", ".")) / 100) *  Double.valueOf(editDostrasem.getText().toString().replace(",", ".")));
                            editQuantidadeTotal.setText(df.format(area));
                            // Raised only after the write, when the quantity watcher has already
                            // run and derived the dose. From here on, code writes into the
                            // quantity are not answered by setaDose until a touch on the quantity
                            // or one of setaVazao1 to setaVazao3 clears the flag.
                            naoFazerCalculoQtdeTotal =true;

                            df = new DecimalFormat("#0.0000");
                        }
                    }
                }
            }
        });
        editQuatotsem       = findViewById(R.id.editQuatotsem);

        // Restores the row settings that salvar stored at the end of the last save, with dots as
        // decimal separators. Writing vazao and captan fires setaVazao1, which does nothing yet
        // because dose and quantity are still empty. Without a stored label, the default is "Vazão
        // " plus the vazao text, e.g. "Vazão 100".
        String vazao    = sp.getString("vazao", null) ;
        if(vazao!= null){
            editVazao.setText(vazao);
            if(editSit1.getText() == null || editSit1.getText().toString().isEmpty()){
                editSit1.setText("Vazão "+editVazao.getText().toString());
            }

            String captan    = sp.getString("captan", null) ;
            if(captan!= null){
                editCaptan.setText(captan);
            }
            String hectan    = sp.getString("hectan", null) ;
            if(hectan!= null){
                editHecportan.setText(hectan);
            }
            String sit1    = sp.getString("sit", null) ;
            if(sit1!= null){
                editSit1.setText(sit1);
            }
        }
        // Rows 2 and 3 are restored only when their vazao key holds text; salvar writes those keys
        // only for positive values.
        String vazao2    = sp.getString("vazao2", null) ;
        if(vazao2!= null){
            editVazao2.setText(vazao2);
            String captan2    = sp.getString("captan2", null) ;
            if(captan2!= null){
                editCaptan2.setText(captan2);
            }
            String hectan2    = sp.getString("hectan2", null) ;
            if(hectan2!= null){
                editHecportan2.setText(hectan2);
            }
            String sit2    = sp.getString("sit2", null) ;
            if(sit2!= null){
                editSit2.setText(sit2);
            }
        }
        String vazao3    = sp.getString("vazao3", null) ;
        if(vazao3!= null){
            editVazao3.setText(vazao3);
            String captan3    = sp.getString("captan3", null) ;
            if(captan3!= null){
                editCaptan3.setText(captan3);
            }
            String hectan3    = sp.getString("hectan3", null) ;
            if(hectan3!= null){
                editHecportan3.setText(hectan3);
            }
            String sit3    = sp.getString("sit3", null) ;
            if(sit3!= null){
                editSit3.setText(sit3);
            }
        }
        // The stored checkbox state opens the rows only when true; the checkbox then shows all
        // three rows together.
        boolean mostarVazao    = sp.getBoolean("mostrarVazoes", false) ;
        if(mostarVazao){
            checkBoxMostrarVazao.setChecked(sp.getBoolean("mostrarVazoes", false) );
            mostrarVazao();
            if(vazao2!= null){
                mostrarVazao2();
            }
            if(vazao3!= null){
                mostrarVazao3();
            }
        }

        // Starts unchecked; setaProduto later sets the box from the product's isSemente.
        checkBoxSemente.setChecked(false);

        // Opens the product form without expecting a result; onResume reloads the lists when the
        // preference "salvou_produto" is true.
        btnNovoProduto          = findViewById(R.id.btnNovoProduto);
        btnNovoProduto.setOnClickListener(v -> {
            Intent i = new Intent(OrdserdetProdutosActivity.this, ProdutoActivity.class);
            startActivity(i);
        });
        // salvar(false) leaves the screen after a successful save; salvar(true) clears product,
        // dose and quantity and stays open for the next product.
        btnSalvar               = findViewById(R.id.btnSalvar);
        btnSalvar.setOnClickListener(v -> {
            this.salvar(false);
        });
        btnSalvarAddNovo        = findViewById(R.id.btnSalvarAddNovo);
        btnSalvarAddNovo.setOnClickListener(v -> {
            this.salvar(true);
        });

        // inicializaAzure runs first because recuperaAcesso's background query uses acessoBox.
        inicializaAzure();
        recuperaAcesso();
        // Runs before any UI callback of the chain, since those callbacks are posted to the main
        // thread and wait until onCreate returns.
        checkBoxSemente.setChecked(false);
    }

    /**
     * Fetches one ObjectBox box per entity and the Firestore instance. Saves and deletes call it
     * again, so those paths get fresh boxes instead of relying on the ones set in onCreate.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo" , tagClasse + " - inicializaAzure() ");

        acessoBox               = ObjectBox.get().boxFor(Acesso.class);
        ordserBox               = ObjectBox.get().boxFor(Ordser.class);
        produtoBox              = ObjectBox.get().boxFor(Produto.class);
        locestBox               = ObjectBox.get().boxFor(Locest.class);
        estoqueBox              = ObjectBox.get().boxFor(Estoque.class);
        ordserxproBox          = ObjectBox.get().boxFor(Ordserxpro.class);
        filxusuBox              = ObjectBox.get().boxFor(Filxusu.class);
        ordserxproexeBox       = ObjectBox.get().boxFor(Ordserxproexe.class);
        db                      = FirebaseFirestore.getInstance();
    }

    /**
     * The soft input mode is set before super.onResume so the keyboard stays hidden when the
     * screen returns.
     */
    @Override
    public void onResume() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onResume();
        if (appGeral == null) {
            SharedPreferences sp = this.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_ordser = sp.getString("id_ordser", null) ;
        }
        SharedPreferences sp = OrdserdetProdutosActivity.this.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Reruns the whole load chain only when "salvou_produto" is true, so a newly created
        // product appears in listaProdutos. The flag is then always cleared, so later resumes do
        // not reload.
        if (sp.getBoolean("salvou_produto", false)) {
            recuperaAcesso();
        }
        // descarta variaveis
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("salvou_produto", false);
        editor.apply();
    }

    /**
     * Writes id_ordser back to preferences so a recreated activity, or onResume with no appGeral,
     * can read the current order again.
     */
    @Override
    public void onPause() {
        super.onPause();
        // guarda variaveis
        SharedPreferences sp        = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("id_ordser", id_ordser);
        editor.apply();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        Logcat.w("renviTo", "Click: ");
    }

    /**
     * Request 1 returns from the product form opened by finalizaRecuperacao: it clears
     * "dinamico_produto" so the form is not reopened, takes the new id and reruns the whole chain,
     * whose finalizaRecuperacao then selects that product. Requests 2 and 3 only look the pick up
     * in the lists already loaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logcat.i("renviTo", tagClasse + " - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
        if(resultCode==RESULT_OK && requestCode==1) {
            SharedPreferences sp        = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("dinamico_produto", false);
            editor.apply();

            mProgressDialog.show();

            id_produto = intent.getStringExtra("id_produto");
            recuperaAcesso();
        }else if(resultCode==RESULT_OK && requestCode==2){
            // The id "externo" clears the location just like an empty pick; setaLocest then shows
            // the placeholder text and setaSaldo drops the stock row.
            id_locest = intent.getStringExtra("id_locest");
            if(id_locest!= null && !id_locest.equals("externo")){
                locest = Locest.recuperaList(listaLocests, id_locest);
            }else{
                locest = null;
            }
            setaLocest();
        }else if(resultCode==RESULT_OK && requestCode==3){
            id_produto  = intent.getStringExtra("id_produto");
            if(id_produto!= null){
                produto = Produto.recuperaList(listaProdutos, id_produto);
            }else{
                produto = null;
            }
            setaProduto();
        }
    }

    /**
     * Shows the location's description with its title, or the placeholder text when there is no
     * location. It then recomputes the stock row, because that row depends on both the location
     * and the product.
     */
    private void setaLocest(){
        if(locest!=null && locest.getId() != null){
            String tvSitPro = locest.getDescricao();
            tvTituloLocest.setVisibility(View.VISIBLE);
            tvlocest.setText(tvSitPro);
        }else {
            tvTituloLocest.setVisibility(View.GONE);
            tvlocest.setText(getResources().getString(R.string.local_estoque));
        }
        setaSaldo();
    }

    /**
     * Fills the product label and the semente box and, from the product, the unit value and the
     * dose when they are positive; without a dose, editDose gets focus. Writing the dose runs its
     * watcher, which derives the quantity from the area. setaSaldo runs last, so a matching stock
     * row's ultcus replaces the product's unit value in editValuni.
     */
    private void setaProduto(){
        if(produto!=null){
            String tvSitPro = produto.getDescricao();
            tvTituloProduto.setVisibility(View.VISIBLE);
            tvProduto.setText(tvSitPro);
            checkBoxSemente.setChecked( produto.isSemente());

            if(produto.getValuni()!=null && produto.getValuni()>0){
                editValuni.setText(String.valueOf(produto.getValuni()));
            }
            if(produto.getDose()!=null && produto.getDose()>0){
                editDose.setText(String.valueOf(produto.getDose()));
            }else{
                editDose.requestFocus();
            }
        }else{
            tvTituloProduto.setVisibility(View.GONE);
            tvProduto.setText(getResources().getString(R.string.produto));
            checkBoxSemente.setChecked( false);
        }
        setaSaldo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onCreateOptionsMenu(Menu menu) ");
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_execucao, menu);
        return true;
    }

    /**
     * A save from the menu always uses salvar(false); a delete asks for confirmation first. Every
     * item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - "+ item.getItemId());
        if (item.getItemId() == R.id.menu_execucao_salvar) {
            salvar(false);
        }
        if (item.getItemId() == R.id.menu_execucao_excluir) {
            confirmDelete().show();
        }
        return true;
    }

    /**
     * Both items are kept in fields so fazAcesso and finalizaRecuperacao can change their
     * visibility later. The delete title gets a black colour span.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onPrepareOptionsMenu(Menu menu) ");
        menu_execucao_salvar                 = menu.findItem(R.id.menu_execucao_salvar);
        menu_execucao_excluir                = menu.findItem(R.id.menu_execucao_excluir);

        SpannableString s = new SpannableString(menu_execucao_excluir.getTitle());
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
        menu_execucao_excluir.setTitle(s);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * On API 11 and later, tasks go to the thread pool instead of queuing on the serial executor.
     * The load stages still run one after another, because each stage starts the next one from its
     * UI callback.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * RECUPERA CONTROLE ACESSO
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaAcesso() {
        Logcat.w("renviTo", tagClasse + " - recuperaAcesso()");

        // First stage of the chain recuperaAcesso, recuperaProduto, recuperaFilxusu,
        // recuperaOrdser, recuperaLocest, recuperaEstoque, recuperaOrdserxpro,
        // recuperaOrdserxproexe and finalizaRecuperacao. Each stage queries ObjectBox in
        // doInBackground and starts the next stage inside runOnUiThread.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The query methods catch their own errors and return null, so a failing query
                    // is logged and the chain continues with a null list. The catch below only
                    // sees exceptions raised outside the query.
                    mListAcesso = queryBuscaAcesso();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (mListAcesso != null && mListAcesso.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Acesso encontrada");
                                fazAcesso();
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Acesso NÃO encontrada");
                            }
                            recuperaProduto();
                        }
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaAcesso()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Returns the non-deleted access entries of the current user in the current filial, both ids
     * taken from appGeral.
     */
    private List< Acesso > queryBuscaAcesso() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso()  id_usuario: " + appGeral.getId_usuario());
        try {
            return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial())
                    .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                    .and(Acesso_.deleted.equal(false))
            ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Walks every access entry. An entry for the first fixed id without the inclusao right hides
     * btnNovoProduto. Entries without an id are skipped, and nothing here makes a hidden control
     * visible again.
     */
    private void fazAcesso() {
        if(mListAcesso!=null && mListAcesso.size()>0) {
            for (Acesso a : mListAcesso) {
                if(a.getId_controleacesso()!=null){
                    if(a.getId_controleacesso().equals("BA2368F8-7B3C-45E3-9B77-5AA764695A41")) if(!a.isInclusao()) this.btnNovoProduto.setVisibility(View.INVISIBLE);
                    // For the access entry with this id, a user without the exclusion right loses
                    // the delete menu item. This is skipped when onPrepareOptionsMenu has not yet
                    // captured the item. finalizaRecuperacao applies this again after it shows
                    // the item for a stored row.
                    if(a.getId_controleacesso().equals("ABD9F7E3-83AA-4E38-B671-646F7C18DE0C")) if(menu_execucao_excluir != null) if(!a.isExclusao()) this.menu_execucao_excluir.setVisible(false);
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaProduto() {
        Logcat.w("renviTo", tagClasse + " - recuperaProduto()");

        // Second stage. An empty or null product list is only logged, and the chain goes on to the
        // Filxusu stage either way.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaProdutos = queryBuscaProduto();
                    runOnUiThread(() -> {
                        if (listaProdutos != null && listaProdutos.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Produto encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Produtos NÃO encontradas");
                        }
                        recuperaFilxusu();
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaProduto()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if(mProgressDialog!=null&&mProgressDialog.isShowing())mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Returns the products of one shared company id plus those of the user's company: "1" when the
     * preference "pais" is "Brasil", which is also its default, and "3" otherwise. No deleted
     * filter is applied here.
     */
    private List<Produto> queryBuscaProduto() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaProduto()  ");
        try {
            SharedPreferences sp        = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            String onde                 = sp.getString("pais", "Brasil");

            return produtoBox.query(Produto_.id_empresa.equal(onde.equals("Brasil")? "1":"3")
                    .or(Produto_.id_empresa.equal(appGeral.getId_empresa()))
            ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaProduto() ERRO: " + e.getMessage());
        }
        return null;
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaFilxusu() {
        Logcat.w("renviTo", tagClasse + " - recuperaFilxusu()");

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The first Filxusu entry drives two rules: finalizaRecuperacao uses its
                    // id_locest as the default location for a new row, and salvar refuses a save
                    // without a location when its isOrdser_locest is true.
                    listaFilxusu = queryBuscaFilxusu();
                    runOnUiThread(() -> {
                        if (listaFilxusu != null && listaFilxusu.size() != 0) {
                            Logcat.w("renviTo", "OrdserdetFinalizarActivity - Filxusu encontrada");
                        } else {
                            Logcat.w("renviTo", "OrdserdetFinalizarActivity - Filxusu NÃO encontradas");
                        }
                        recuperaOrdser();
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", "OrdserdetFinalizarActivity - Erro no recuperaLocest()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Returns the non-deleted Filxusu entries of the current user and filial; only the first one
     * is read later.
     */
    private List<Filxusu> queryBuscaFilxusu() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaLocest() ");
        try {
            return filxusuBox.query(Filxusu_.id_filial.equal(appGeral.getId_filial())
                    .and(Filxusu_.id_usuario.equal(appGeral.getId_usuario()))
                    .and(Filxusu_.deleted.equal(false))
            ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetFinalizarActivity - queryBuscaFilxusu() ERRO: " + e.getMessage());
        }
        return null;
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaOrdser() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdser()");

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Only the first match is kept. With no match ordser keeps its previous value,
                    // which is null on the first load.
                    final List<Ordser> lista  = queryBuscaOrdser();

                    runOnUiThread(() -> {
                        if (lista != null && lista.size() > 0) {
                            ordser                  = lista.get(0);
                            Logcat.w("renviTo", tagClasse + " - Ordser  encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordser NAO encontrada");
                        }
                        recuperaLocest();
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxexe()\n\n" + e.getMessage());
                    runOnUiThread(() -> {if(mProgressDialog!=null&&mProgressDialog.isShowing()){mProgressDialog.dismiss();}});
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private List<Ordser> queryBuscaOrdser() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() - id_empresa: ");
        try {
            // An empty id_ordser gives an empty list instead of a query, so ordser stays null and
            // salvar later stops with falta_ordser.
            if(id_ordser != null && !id_ordser.isEmpty() ){
                return ordserBox.query(Ordser_.id.equal(id_ordser)
                        .and(Ordser_.id_filial.equal(appGeral.getId_filial()))
                        .and(Ordser_.deleted.equal(false))
                ).build().find();
            }else{
                return new ArrayList<>();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ERRO: " + e.getMessage());
        }
        return null;
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaLocest() {
        Logcat.w("renviTo", tagClasse + " - recuperaLocest()");

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Fifth stage. The locations loaded here back every location pick and default
                    // on this screen.
                    listaLocests = queryBuscaLocest();
                    runOnUiThread(() -> {
                        if (listaLocests != null && listaLocests.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Locest encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Locests NÃO encontradas");
                        }
                        recuperaEstoque();
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaLocest()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private List<Locest> queryBuscaLocest() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaLocest() ");
        try {
           // Returns all non-deleted locations of the filial, not only those of the order's
           // sector.
           return locestBox.query(Locest_.id_filial.equal(appGeral.getId_filial())
                    .and(Locest_.deleted.equal(false))
            ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaLocest() ERRO: " + e.getMessage());
        }
        return null;
    }

    @SuppressLint("StaticFieldLeak")
    public void recuperaEstoque() {
        Logcat.w("renviTo", tagClasse + " - recuperaEstoque()");

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Sixth stage. setaSaldo later matches rows of this list on location and
                    // product.
                    listaEstoques = queryBuscaEstoque();
                    runOnUiThread(() -> {
                        if (listaEstoques != null && listaEstoques.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Estoque encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Estoques NÃO encontradas");
                        }
                        recuperaOrdserxpro();
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaEstoque()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private List<Estoque> queryBuscaEstoque() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEstoque() - ");
        try {
           // Returns all non-deleted stock rows of the filial.
           return estoqueBox.query(Estoque_.id_filial.equal(appGeral.getId_filial())
                    .and(Estoque_.deleted.equal(false))
            ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEstoque() ERRO: " + e.getMessage());
        }
        return null;
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaOrdserxpro() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxpro()");

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Seventh stage. The first row of this list, if any, becomes the row being
                    // edited in finalizaRecuperacao.
                    listaOrdserxpros  = queryBuscaOrdserxpro();

                    runOnUiThread(() -> {
                        if (listaOrdserxpros != null && listaOrdserxpros.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Ordserxpro encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordserxpros NÃO encontradas");
                        }
                        recuperaOrdserxproexe();
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxpro()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if(mProgressDialog!=null&&mProgressDialog.isShowing()){mProgressDialog.dismiss();}
                    });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private List<Ordserxpro> queryBuscaOrdserxpro() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxpro() ");
        try {
            // With no id from preferences the screen works on a new row: the empty list leaves
            // ordserxpro null in finalizaRecuperacao.
            if(id != null && !id.isEmpty()){
                return ordserxproBox.query(Ordserxpro_.id.equal(id)
                        .and(Ordserxpro_.deleted.equal(false))
                ).build().find();
            }else{
                return new ArrayList<>();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxpro() ERRO: " + e.getMessage());
        }
        return null;
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaOrdserxproexe() {
        Log.w("renviTo", tagClasse + " - recuperaOrdserxpro()");

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Last query stage; execution rows are kept so excluirOrdserxpro can
                    // soft-delete them together with the product line.
                    listaOrdserxproexe  = queryBuscaOrdserxproexe();

                    runOnUiThread(() -> {
                        if (listaOrdserxproexe != null && listaOrdserxproexe.size() != 0) {
                            Log.w("renviTo", tagClasse + " - Ordserxpro encontrada");
                        } else {
                            Log.w("renviTo", tagClasse + " - Ordserxpros NÃO encontradas");
                        }
                        finalizaRecuperacao();
                    });
                } catch (final Exception e) {
                    Log.w("renviTo", tagClasse + " - Erro no recuperaOrdserxpro()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if(mProgressDialog!=null&&mProgressDialog.isShowing()){mProgressDialog.dismiss();}
                    });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private List<Ordserxproexe> queryBuscaOrdserxproexe() {
        Log.w("renviTo", tagClasse + " - queryBuscaOrdserxproexe() ");
        try {
            // Execution rows are matched on the same id as the product line itself.
            if(id != null && !id.isEmpty()){
                return ordserxproexeBox.query(Ordserxproexe_.id.equal(id)
                        .and(Ordserxproexe_.deleted.equal(false))
                ).build().find();
            }else{
                return new ArrayList<>();
            }
        } catch (Exception e) {
            Log.w("renviTo", tagClasse + " - queryBuscaOrdserxpro() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Last stage of the load chain, run on the UI thread. It restores a stored row into the form,
     * or prepares a new one with defaults, then decides which save and delete controls are
     * visible.
     */
    private void finalizaRecuperacao() {
        Logcat.i("renviTo", tagClasse + " - finalizaAgendamento()");
        if(listaOrdserxpros!= null && listaOrdserxpros.size()>0){
            ordserxpro = listaOrdserxpros.get(0);
        }

        // An id returned by the product form (request 1) is selected first; a stored row then
        // replaces it with the row's own product.
        if(id_produto != null && !id_produto.isEmpty()){
            produto = Produto.recuperaList(listaProdutos, id_produto);
            setaProduto();
        }

        if(ordserxpro!=null){
            // Raised while the stored values are copied, so the derived-value watchers that test
            // it do not overwrite them.
            onChangeAbertura = true;
            if(ordserxpro.getId_produto() != null){
                id_produto = ordserxpro.getId_produto();
                if(id_produto!= null && !id_produto.isEmpty()){
                    produto = Produto.recuperaList(listaProdutos, id_produto);
                    setaProduto();
                }
            }
            if(ordserxpro.getId_locest() != null){
                id_locest = ordserxpro.getId_locest();
                if(id_locest!= null && !id_locest.isEmpty()) {
                    locest = Locest.recuperaList(listaLocests, id_locest);
                    setaLocest();
                }
            }
            // The stock row and quantity already taken by this item, given back when it is saved again or deleted.
            estoqueAnterior = (ordserxpro.getId_locest() != null) ? estoque : null;
            // Used with estoqueAnterior by updateOrdserxproInTable, which returns this quantity to
            // stock before it takes the new one.
            quatotAnterior = ordserxpro.getQuatot();
            // The dose is written before area and quantity: its watcher derives a quantity, which
            // the stored quantity written just after then replaces. Values go through
            // String.valueOf, so 2.5 shows as "2.5" and 100 as "100.0".
            if(ordserxpro.getDose() != null) editDose.setText(String.valueOf(ordserxpro.getDose()));
            // A missing or non-positive stored area falls back to aretot.
            if(ordserxpro.getAretot() == null || !(ordserxpro.getAretot()>0)){
                editAreaTotal.setText(String.valueOf(aretot).replace(",00", ""));
            }else{
                editAreaTotal.setText(String.valueOf(ordserxpro.getAretot()).replace(",00", ""));
            }
            if(ordserxpro.getQuatot() != null) editQuantidadeTotal.setText(String.valueOf(ordserxpro.getQuatot()).replace(",00", ""));
            if(ordserxpro.getValuni() != null) editValuni.setText(String.valueOf(ordserxpro.getValuni()).replace(",00", ""));
            if(ordserxpro.getValtot() != null) editValtot.setText(String.valueOf(ordserxpro.getValtot()).replace(",00", ""));

            // Row values are written only when positive, except captan3, which is written whenever
            // it is not null.
            if(ordserxpro.getCaptan() != null && ordserxpro.getCaptan()>0) editCaptan.setText(String.valueOf(ordserxpro.getCaptan()));
            if(ordserxpro.getVazao() != null && ordserxpro.getVazao()>0) editVazao.setText(String.valueOf(ordserxpro.getVazao()));
            if(ordserxpro.getHectan() != null && ordserxpro.getHectan()>0) editHecportan.setText(String.valueOf(ordserxpro.getHectan()));
            if(ordserxpro.getTottan() != null && ordserxpro.getTottan()>0) editTottan.setText(String.valueOf(ordserxpro.getTottan()));
            if(ordserxpro.getQuatan() != null && ordserxpro.getQuatan()>0) editQuatan.setText(String.valueOf(ordserxpro.getQuatan()));
            if(ordserxpro.getSit1() != null) editSit1.setText(ordserxpro.getSit1());

            if(ordserxpro.getCaptan2() != null && ordserxpro.getCaptan2()>0) editCaptan2.setText(String.valueOf(ordserxpro.getCaptan2()));
            if(ordserxpro.getSit2() != null) editSit2.setText(ordserxpro.getSit2());
            if(ordserxpro.getVazao2() != null && ordserxpro.getVazao2()>0) editVazao2.setText(String.valueOf(ordserxpro.getVazao2()));
            if(ordserxpro.getHectan2() != null && ordserxpro.getHectan2()>0) editHecportan2.setText(String.valueOf(ordserxpro.getHectan2()));
            if(ordserxpro.getTottan2() != null && ordserxpro.getTottan2()>0) editTottan2.setText(String.valueOf(ordserxpro.getTottan2()));
            if(ordserxpro.getQuatan2() != null && ordserxpro.getQuatan2()>0) editQuatan2.setText(String.valueOf(ordserxpro.getQuatan2()));
            // A row 2 with a positive vazao2 is made visible so that salvar reads and keeps it;
            // the same holds for row 3 below.
            if(ordserxpro.getVazao2() != null && ordserxpro.getVazao2()>0) {
                lnVazao2.setVisibility(View.VISIBLE);
                editSit1.setVisibility(View.VISIBLE);
            }

            if(ordserxpro.getCaptan3() != null) editCaptan3.setText(String.valueOf(ordserxpro.getCaptan3()));
            if(ordserxpro.getSit3() != null) editSit3.setText(ordserxpro.getSit3());
            if(ordserxpro.getVazao3() != null && ordserxpro.getVazao3()>0) editVazao3.setText(String.valueOf(ordserxpro.getVazao3()));
            if(ordserxpro.getHectan3() != null && ordserxpro.getHectan3()>0) editHecportan3.setText(String.valueOf(ordserxpro.getHectan3()));
            if(ordserxpro.getTottan3() != null && ordserxpro.getTottan3()>0) editTottan3.setText(String.valueOf(ordserxpro.getTottan3()));
            if(ordserxpro.getQuatan3() != null && ordserxpro.getQuatan3()>0) editQuatan3.setText(String.valueOf(ordserxpro.getQuatan3()));
            if(ordserxpro.getVazao3() != null && ordserxpro.getVazao3()>0) {
                lnVazao3.setVisibility(View.VISIBLE);
            }

            // Planting values are loaded only when plantio is set. Each positive value written
            // fires its watcher, but those watchers skip their work while onChangeAbertura is set.
            if(plantio){
                if(ordserxpro.getQuaplahec() != null && ordserxpro.getQuaplahec()>0) editQuaplahec.setText(String.valueOf(ordserxpro.getQuaplahec()));
                if(ordserxpro.getEsprua() != null && ordserxpro.getEsprua()>0) editEsprua.setText(String.valueOf(ordserxpro.getEsprua()));
                if(ordserxpro.getQuaplamet() != null && ordserxpro.getQuaplamet()>0) editQuaplamet.setText(String.valueOf(ordserxpro.getQuaplamet()));
                if(ordserxpro.getPerger() != null && ordserxpro.getPerger()>0) editPerger.setText(String.valueOf(ordserxpro.getPerger()));
                if(ordserxpro.getQuasemmet() != null && ordserxpro.getQuasemmet()>0) editQuasemmet.setText(String.valueOf(ordserxpro.getQuasemmet()));

                if(ordserxpro.getQuasemhec() != null && ordserxpro.getQuasemhec()>0) editQuasemhec.setText(String.valueOf(ordserxpro.getQuasemhec()));
                if(ordserxpro.getPms() != null && ordserxpro.getPms()>0) editPms.setText(String.valueOf(ordserxpro.getPms()));
                if(ordserxpro.getDostrasem() != null && ordserxpro.getDostrasem()>0) editDostrasem.setText(String.valueOf(ordserxpro.getDostrasem()));
                if(ordserxpro.getQuatotsem()!= null && ordserxpro.getQuatotsem()>0) editQuatotsem.setText(String.valueOf(ordserxpro.getQuatotsem()));
            }
            onChangeAbertura = false;
        }else{
            // A new row on a planting order starts with the order's Quatotsem, which the add and
            // update paths set to the quantity of the seed line.
            if(plantio && ordser != null){
                if(ordser.getQuatotsem() != null && ordser.getQuatotsem()>0) editQuatotsem.setText(String.valueOf(ordser.getQuatotsem()));
            }

            // The first Filxusu entry's location becomes the default when it exists in
            // listaLocests; the saved "id_locest" preference below may replace it.
            if(listaFilxusu != null && listaFilxusu.size()>0 && listaFilxusu.get(0).getId_locest()!= null && !listaFilxusu.get(0).getId_locest().isEmpty() ){
                Locest loc = Locest.recuperaList(listaLocests, listaFilxusu.get(0).getId_locest());
                if(loc!= null && loc.getId() != null && !loc.getId().isEmpty()){
                    locest = loc;
                    id_locest = locest.getId();
                    setaLocest();
                }
            }
        }

        // hide keeps the dialog object, so onActivityResult and excluirOrdserxpro can show it
        // again.
        if (mProgressDialog != null) mProgressDialog.hide();
        // A stored row gets save and delete, after which fazAcesso may hide delete again; a new
        // row gets save only.
        if(ordserxpro != null){
            btnSalvar.setVisibility(View.VISIBLE);
            btnSalvarAddNovo.setVisibility(View.VISIBLE);
            menu_execucao_salvar.setVisible(true);
            menu_execucao_excluir.setVisible(true);
            fazAcesso();
        }else{
            btnSalvar.setVisibility(View.VISIBLE);
            btnSalvarAddNovo.setVisibility(View.VISIBLE);
            menu_execucao_salvar.setVisible(true);
            menu_execucao_excluir.setVisible(false);

            SharedPreferences sp = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            // With "dinamico_produto" set, a new row opens the product form at once; request code
            // 1 brings the created id back.
            if (sp.getBoolean("dinamico_produto", false)){ //dinamico
                Intent i = new Intent(OrdserdetProdutosActivity.this, ProdutoActivity.class);
                startActivityForResult(i, 1);
            }

            // The location of the last save, which salvar writes under "id_locest", is preselected
            // for a new row when it is still in listaLocests.
            if(sp.getString("id_locest", null) != null && !sp.getString("id_locest", null).isEmpty()){
                if(listaLocests!= null ) {
                    locest = Locest.recuperaList(listaLocests, sp.getString("id_locest", null));
                    if (locest != null && locest.getId() != null && !locest.getId().isEmpty()) {
                        id_locest = locest.getId();
                        setaLocest();
                    }
                }
            }
        }

        // editar false overrides every visibility set above.
        if(!editar){
            btnSalvar.setVisibility(View.GONE);
            btnSalvarAddNovo.setVisibility(View.GONE);
            menu_execucao_salvar.setVisible(false);
            menu_execucao_excluir.setVisible(false);
        }
    }

    /**
     * Copies the form into ordserxpro and stops with an alert at the first failed rule, then
     * starts addOrdserxpro or updateOrdserxpro depending on whether the row has an id. novo is
     * passed through and decides between leaving the screen and clearing the form.
     */
    private void salvar(boolean novo) {
        Logcat.i("renviTo", tagClasse + " - salvar()");
        esconderTeclado();

        if(!editar){
            mostraAlerta("A ordem já está finalizada ou possui execuções.");
        }else{
            // The row is created before the checks. If a check returns early it stays in the field
            // without an id, and the next attempt still takes the add branch because that branch
            // is chosen by getId().
            if(ordserxpro==null){
                ordserxpro= new Ordserxpro();
                ordserxpro.setId_empresa(appGeral.getId_empresa());
                ordserxpro.setId_filial(appGeral.getId_filial());
                ordserxpro.setId_safra(appGeral.getId_safra());
                ordserxpro.setId_usuario(appGeral.getId_usuario());
            }else{
                ordserxpro.setId_usuario_alt(appGeral.getId_usuario());
            }

            // The order id and the product id are the first required values; each check returns
            // before anything is written.
            if(id_ordser== null || id_ordser.isEmpty()) {
                mostraAlerta(getResources().getString(R.string.falta_ordser));
                return;
            }else{
                ordserxpro.setId_ordser(id_ordser);
            }
            if(id_produto== null || id_produto.isEmpty()) {
                mostraAlerta(getResources().getString(R.string.falta_ordser_produto));
                return;
            }else{
                ordserxpro.setId_produto(id_produto);
            }
            // The text "∞", DecimalFormat's infinity, and "null" are rejected as a dose. Unit and
            // total values taken from the product here are overwritten below by the edit fields,
            // and again by the stock cost when a location is set: product 3.0, field 3.25 and
            // ultcus 3.4 save 3.4.
            if(editDose.getText() != null && !editDose.getText().toString().isEmpty() && !editDose.getText().toString().equals("∞") && !editDose.getText().toString().equals("null")){
                ordserxpro.setDose(Double.valueOf(editDose.getText().toString().replace(",", ".")));
                if(!editQuantidadeTotal.getText().toString().isEmpty()) ordserxpro.setQuatot(Double.valueOf(editQuantidadeTotal.getText().toString().replace(",", ".")));
                if(ordserxpro.getQuatot()!=null && produto!=null && produto.getValuni()!= null && produto.getValuni()>0){
                    ordserxpro.setValuni(Double.valueOf(produto.getValuni()));
                    ordserxpro.setValtot(ordserxpro.getQuatot() * produto.getValuni());
                }
            }

            // An empty area field saves aretot instead.
            if(editAreaTotal.getText() != null && !editAreaTotal.getText().toString().isEmpty()){
                ordserxpro.setAretot(Double.valueOf(editAreaTotal.getText().toString().replace(",", ".")));
            }else{
                ordserxpro.setAretot(aretot);
            }

            // Empty unit and total fields store null, even when the product supplied values above.
            if(editValuni.getText() != null && !editValuni.getText().toString().isEmpty()){
                ordserxpro.setValuni(Double.valueOf(editValuni.getText().toString().replace(",", ".")));
            }else{
                ordserxpro.setValuni(null);
            }
            if(editValtot.getText() != null && !editValtot.getText().toString().isEmpty()){
                ordserxpro.setValtot(Double.valueOf(editValtot.getText().toString().replace(",", ".")));
            }else{
                ordserxpro.setValtot(null);
            }

            // Without a location the remembered "id_locest" preference is cleared. The save is
            // refused only when the first Filxusu entry has isOrdser_locest.
            if(id_locest== null || id_locest.isEmpty()) {
                ordserxpro.setId_locest(null);
                SharedPreferences sp = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("id_locest", null);
                editor.apply();

                if(listaFilxusu != null && listaFilxusu.size()>0 && listaFilxusu.get(0).isOrdser_locest()){
                    if(listaFilxusu.get(0).isOrdser_locest()){
                        mostraAlerta(getResources().getString(R.string.locest_obrigatorio));
                        return;
                    }
                }
            }else{
                ordserxpro.setId_locest(id_locest);

                // With a location, a stock row and a quantity are required, and the quantity may
                // not exceed the balance: saldo 50 and quantity 60 give -10 and stop the save.
                if(estoque == null || estoque.getId() == null || ordserxpro.getQuatot() == null){
                    mostraAlerta(getResources().getString(R.string.nao_encontrado_estoque));
                    return;
                }else if(estoque.getSaldo() - ordserxpro.getQuatot() < 0){
                    mostraAlerta(getResources().getString(R.string.saldo_negativo));
                    return;
                }else{
                    // The unit value becomes the stock's ultcus, and total = quantity × ultcus
                    // with at most four decimals: 100 × 3.25 gives 325. The formatted text may use
                    // a comma, hence the replace before parsing.
                    DecimalFormat df = new DecimalFormat("#.####");
                    ordserxpro.setValuni(this.estoque.getUltcus());
                    ordserxpro.setValtot(Double.valueOf(df.format(ordserxpro.getQuatot()*ordserxpro.getValuni()).replace(",",".")));
                }

                // Remembered so that finalizaRecuperacao preselects this location for the next new
                // row.
                SharedPreferences.Editor spe = getApplicationContext().getSharedPreferences("com.br.renvito",Context.MODE_PRIVATE).edit();
                spe.putString("id_locest", id_locest);
                spe.apply();
            }
            // Row 1 is read only when visible. Empty fields store null, and an empty label is
            // built from the vazao string resource and the value, e.g. the resource text followed
            // by "100.0".
            if(lnVazao.getVisibility()== View.VISIBLE){
                if(editVazao.getText() != null && !editVazao.getText().toString().isEmpty()){
                    ordserxpro.setVazao(Double.valueOf(editVazao.getText().toString().replace(",",".")));
                }else{ordserxpro.setVazao(null);}

                if(editCaptan.getText() != null && !editCaptan.getText().toString().isEmpty()){
                    ordserxpro.setCaptan(Double.valueOf(editCaptan.getText().toString().replace(",",".")));
                }else{ordserxpro.setCaptan(null);}

                if(editHecportan.getText() != null && !editHecportan.getText().toString().isEmpty()){
                    ordserxpro.setHectan(Double.valueOf(editHecportan.getText().toString().replace(",",".")));
                }else{ordserxpro.setHectan(null);}

                if(editTottan.getText() != null && !editTottan.getText().toString().isEmpty()){
                    ordserxpro.setTottan(Double.valueOf(editTottan.getText().toString().replace(",",".")));
                }else{ordserxpro.setTottan(null);}

                if(editQuatan.getText() != null && !editQuatan.getText().toString().isEmpty()){
                    ordserxpro.setQuatan(Double.valueOf(editQuatan.getText().toString().replace(",",".")));
                }else{ordserxpro.setQuatan(null);}

                if(editSit1.getText() != null && !editSit1.getText().toString().isEmpty()){
                    ordserxpro.setSit1(editSit1.getText().toString());
                }else{ordserxpro.setSit1(getText(R.string.vazao).toString()+" "+ordserxpro.getVazao());}

                // A positive vazao makes captan, hectan, tottan and quatan of the same row
                // mandatory and nonzero; the alert names the missing field and the row number.
                if(ordserxpro.getVazao()!= null && ordserxpro.getVazao()>0) {
                    if(ordserxpro.getCaptan()== null || ordserxpro.getCaptan()== 0){
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " "+getText(R.string.captan).toString()+" "+getText(R.string.vazao).toString()+" "+"1");
                        return;
                    }
                    if(ordserxpro.getHectan()== null || ordserxpro.getHectan()== 0){
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " "+getText(R.string.hectan).toString()+" "+getText(R.string.vazao).toString()+" "+"1");
                        return;
                    }
                    if(ordserxpro.getTottan()== null || ordserxpro.getTottan()== 0){
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " "+getText(R.string.tottan).toString()+" "+getText(R.string.vazao).toString()+" "+"1");
                        return;
                    }
                    if(ordserxpro.getQuatan()== null || ordserxpro.getQuatan()== 0){
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " "+getText(R.string.quatan).toString()+" "+getText(R.string.vazao).toString()+" "+"1");
                        return;
                    }
                }
            }

            // Row 2 follows the same reading and checks as row 1, and also stores quatot2.
            if(lnVazao2.getVisibility()== View.VISIBLE){
                if(editCaptan2.getText() != null && !editCaptan2.getText().toString().isEmpty()){
                    ordserxpro.setCaptan2(Double.valueOf(editCaptan2.getText().toString().replace(",",".")));
                }else{ordserxpro.setCaptan2(null);}

                if(editVazao2.getText() != null && !editVazao2.getText().toString().isEmpty()){
                    ordserxpro.setVazao2(Double.valueOf(editVazao2.getText().toString().replace(",",".")));
                }else{ordserxpro.setVazao2(null);}

                if(editHecportan2.getText() != null && !editHecportan2.getText().toString().isEmpty()){
                    ordserxpro.setHectan2(Double.valueOf(editHecportan2.getText().toString().replace(",",".")));
                }else{ordserxpro.setHectan2(null);}

                if(editTottan2.getText() != null && !editTottan2.getText().toString().isEmpty()){
                    ordserxpro.setTottan2(Double.valueOf(editTottan2.getText().toString().replace(",",".")));
                }else{ordserxpro.setTottan2(null);}

                if(editQuatan2.getText() != null && !editQuatan2.getText().toString().isEmpty()){
                    ordserxpro.setQuatan2(Double.valueOf(editQuatan2.getText().toString().replace(",",".")));
                }else{ordserxpro.setQuatan2(null);}

                if(editSit2.getText() != null & !editSit2.getText().toString().isEmpty()){
                    ordserxpro.setSit2(editSit2.getText().toString());
                }else{ordserxpro.setSit2(getText(R.string.vazao).toString()+" "+ordserxpro.getVazao2());}

                // quatot2 = tottan2 × quatan2, rounded to four decimals through String.format,
                // e.g. 50 × 2 gives 100.0. String.format follows the device locale, so a comma is
                // replaced before parsing.
                if(ordserxpro.getTottan2() != null && ordserxpro.getQuatan2() != null && ordserxpro.getTottan2()>0 && ordserxpro.getQuatan2()>0){
                    ordserxpro.setQuatot2(Double.valueOf(String.format("%.4f", ordserxpro.getTottan2()*ordserxpro.getQuatan2()).replace(",",".")));
                }

                if(ordserxpro.getVazao2()!= null && ordserxpro.getVazao2()>0) {
                    if(ordserxpro.getCaptan2()== null || ordserxpro.getCaptan2()== 0){
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " "+getText(R.string.captan).toString()+" "+getText(R.string.vazao).toString()+" "+"2");
                        return;
                    }
                    if(ordserxpro.getHectan2()== null || ordserxpro.getHectan2()== 0){
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " "+getText(R.string.hectan).toString()+" "+getText(R.string.vazao).toString()+" "+"2");
                        return;
                    }
                    if(ordserxpro.getTottan2()== null || ordserxpro.getTottan2()== 0){
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " "+getText(R.string.tottan).toString()+" "+getText(R.string.vazao).toString()+" "+"2");
                        return;
                    }
                    if(ordserxpro.getQuatan2()== null || ordserxpro.getQuatan2()== 0){
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " "+getText(R.string.quatan).toString()+" "+getText(R.string.vazao).toString()+" "+"2");
                        return;
                    }
                }
            }

            if(lnVazao3.getVisibility()== View.VISIBLE){
                if(editCaptan3.getText() != null && !editCaptan3.getText().toString().isEmpty()){
                    ordserxpro.setCaptan3(Double.valueOf(editCaptan3.getText().toString().replace(",",".")));
                }else{ordserxpro.setCaptan3(null);}

                if(editVazao3.getText() != null & !editVazao3.getText().toString().isEmpty()){
                    ordserxpro.setVazao3(Double.valueOf(editVazao3.getText().toString().replace(",",".")));
                }else{ordserxpro.setVazao3(null);}

                if(editHecportan3.getText() != null & !editHecportan3.getText().toString().isEmpty()){
                    ordserxpro.setHectan3(Double.valueOf(editHecportan3.getText().toString().replace(",",".")));
                }else{ordserxpro.setHectan3(null);}

                if(editTottan3.getText() != null & !editTottan3.getText().toString().isEmpty()){
                    ordserxpro.setTottan3(Double.valueOf(editTottan3.getText().toString().replace(",",".")));
                }else{ordserxpro.setTottan3(null);}

                if(editQuatan3.getText() != null & !editQuatan3.getText().toString().isEmpty()){
                    ordserxpro.setQuatan3(Double.valueOf(editQuatan3.getText().toString().replace(",",".")));
                }else{ordserxpro.setQuatan3(null);}

                if(editSit3.getText() != null & !editSit3.getText().toString().isEmpty()){
                    ordserxpro.setSit3(editSit3.getText().toString());
                }else{ordserxpro.setSit3(getText(R.string.vazao).toString()+" "+ordserxpro.getVazao3());}

                // Same derivation for row 3: tottan3 45 and quatan3 2 store quatot3 90.0.
                if(ordserxpro.getTottan3() != null && ordserxpro.getQuatan3() != null && ordserxpro.getTottan3()>0 && ordserxpro.getQuatan3()>0){
                    ordserxpro.setQuatot3(Double.valueOf(String.format("%.4f", ordserxpro.getTottan3()*ordserxpro.getQuatan3()).replace(",",".")));

                }

                if(ordserxpro.getVazao3()!= null && ordserxpro.getVazao3()>0) {
                    if(ordserxpro.getCaptan3()== null || ordserxpro.getCaptan3()== 0){
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " "+getText(R.string.captan).toString()+" "+getText(R.string.vazao).toString()+" "+"3");
                        return;
                    }
                    if(ordserxpro.getHectan3()== null || ordserxpro.getHectan3()== 0){
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " "+getText(R.string.hectan).toString()+" "+getText(R.string.vazao).toString()+" "+"3");
                        return;
                    }
                    if(ordserxpro.getTottan3()== null || ordserxpro.getTottan3()== 0){
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " "+getText(R.string.tottan).toString()+" "+getText(R.string.vazao).toString()+" "+"3");
                        return;
                    }
                    if(ordserxpro.getQuatan3()== null || ordserxpro.getQuatan3()== 0){
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " "+getText(R.string.quatan).toString()+" "+getText(R.string.vazao).toString()+" "+"3");
                        return;
                    }
                }
            }

            // Planting fields are set only when non-empty, so a cleared field keeps the value
            // already in the row. For a seed product, the quantity is also stored as quatottrasem.
            if(plantio){
                if(editQuaplahec.getText() != null && !editQuaplahec.getText().toString().isEmpty()){
                    ordserxpro.setQuaplahec(Double.valueOf(editQuaplahec.getText().toString().replace(",",".")));
                }
                if(editEsprua.getText() != null && !editEsprua.getText().toString().isEmpty()){
                    ordserxpro.setEsprua(Double.valueOf(editEsprua.getText().toString().replace(",",".")));
                }
                if(editQuaplamet.getText() != null && !editQuaplamet.getText().toString().isEmpty()){
                    ordserxpro.setQuaplamet(Double.valueOf(editQuaplamet.getText().toString().replace(",",".")));
                }
                if(editPerger.getText() != null && !editPerger.getText().toString().isEmpty()){
                    ordserxpro.setPerger(Double.valueOf(editPerger.getText().toString().replace(",",".")));
                }
                if(editQuasemmet.getText() != null && !editQuasemmet.getText().toString().isEmpty()){
                    ordserxpro.setQuasemmet(Double.valueOf(editQuasemmet.getText().toString().replace(",",".")));
                }
                if(editQuaplahec.getText() != null && !editQuaplahec.getText().toString().isEmpty()){
                    ordserxpro.setQuaplahec(Double.valueOf(editQuaplahec.getText().toString().replace(",",".")));
                }
                if(editQuasemhec.getText() != null && !editQuasemhec.getText().toString().isEmpty()){
                    ordserxpro.setQuasemhec(Double.valueOf(editQuasemhec.getText().toString().replace(",",".")));
                }
                if(editPms.getText() != null && !editPms.getText().toString().isEmpty()){
                    ordserxpro.setPms(Double.valueOf(editPms.getText().toString().replace(",",".")));
                }
                if(editDostrasem.getText() != null && !editDostrasem.getText().toString().isEmpty()){
                    ordserxpro.setDostrasem(Double.valueOf(editDostrasem.getText().toString().replace(",",".")));
                }
                if(editQuatotsem.getText() != null && !editQuatotsem.getText().toString().isEmpty()){
                    ordserxpro.setQuatotsem(Double.valueOf(editQuatotsem.getText().toString().replace(",",".")));
                }
                ordserxpro.setSemente(checkBoxSemente.isChecked());
                if(checkBoxSemente.isChecked()){
                    ordserxpro.setQuatottrasem(ordserxpro.getQuatot());
                }
            }

            // A new dialog with a cancel button. Cancel only leaves the screen; it does not stop
            // the save task started below.
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
                Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
                onBackPressed();
            });
            mProgressDialog.show();
            appGeral.cancelarTodasSincronizacoes();

            inicializaAzure();
            // No id means a row that was never written, including one created by salvar before a
            // failed check.
            if(ordserxpro.getId() == null){
                addOrdserxpro(novo);
            }else{
                updateOrdserxpro(novo);
            }

            //flag que salvou variaveis transparentes
            SharedPreferences sp = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("salvou_ordserxpro", true);
            if(editCaptan.getText() != null & !editCaptan.getText().toString().isEmpty()){
                editor.putString("captan", editCaptan.getText().toString().replace(",","."));
            }else{editor.putString("captan", null);}
            if(editVazao.getText() != null & !editVazao.getText().toString().isEmpty()){
                editor.putString("vazao", editVazao.getText().toString().replace(",","."));
            }else{editor.putString("vazao", null);}
            if(editCaptan2.getText() != null & !editCaptan2.getText().toString().isEmpty()){
                editor.putString("captan2", editCaptan2.getText().toString().replace(",","."));
            }else{editor.putString("captan2", null);}
            // vazao2 and vazao3 are stored only when positive, so onCreate reopens rows 2 and 3
            // only for real values: "0" stores null.
            if(editVazao2.getText() != null & !editVazao2.getText().toString().isEmpty()){
                if(Double.valueOf(editVazao2.getText().toString().replace(",","."))>0) {
                    editor.putString("vazao2", editVazao2.getText().toString().replace(",", "."));
                }else{
                    editor.putString("vazao2", null);
                }
            }else{editor.putString("vazao2", null);}
            if(editCaptan3.getText() != null & !editCaptan3.getText().toString().isEmpty()){
                editor.putString("captan3", editCaptan3.getText().toString().replace(",","."));
            }else{editor.putString("captan3", null);}
            if(editVazao3.getText() != null & !editVazao3.getText().toString().isEmpty()){

                if(Double.valueOf(editVazao3.getText().toString().replace(",","."))>0) {
                    editor.putString("vazao3", editVazao3.getText().toString().replace(",", "."));
                }else{
                    editor.putString("vazao3", null);
                }
            }else{editor.putString("vazao3", null);}
            editor.apply();
        }
    }

    /**
     * Inserts in the background. On success, novo false leaves the screen and novo true hides the
     * dialog and clears the form for the next product. Errors are recorded with gravarErro and
     * reported with desculpe_operacao_abortada.
     */
    @SuppressLint("StaticFieldLeak")
    private void addOrdserxpro(boolean novo) {
        Logcat.w("renviTo", tagClasse + " - addOrdserxpro() ");
        appGeral.cancelarTodasSincronizacoes();
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Ordserxpro ct = addOrdserxproInTable(ordserxpro);
                    runOnUiThread(() -> {
                        // Reassigned on the UI thread; with novo true, limpar sets it to null
                        // right after, so the next product is inserted as a new row.
                        ordserxpro = ct;
                        Logcat.w("renviTo", tagClasse + " -5 addOrdserxpro id " + ordserxpro.getId());

                        Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();

                        if(!novo){
                            onBackPressed();
                        }else{
                            if (mProgressDialog != null) mProgressDialog.hide();

                            limpar();
                        }
                    });
                } catch (final Exception e) {
                    appGeral.gravarErro(tagClasse + " - addOrdserxpro ERRO " + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - addOrdserxpro ERRO " + e.getMessage());
                    runOnUiThread(() -> {if(mProgressDialog!=null&& mProgressDialog.isShowing()){mProgressDialog.dismiss();}});
                    runOnUiThread(() -> mostraAlerta(getResources().getString(R.string.desculpe_operacao_abortada)));
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Gives the row its id, sends it to Firestore and ObjectBox and takes its quantity from stock.
     * The Firestore write runs asynchronously and its listeners only log, so the local put and the
     * stock change happen whatever the remote outcome.
     */
    private Ordserxpro addOrdserxproInTable(Ordserxpro ordserxpro) {
        Logcat.w("renviTo", tagClasse + " - addOrdserxproInTable() ");
        // A new document reference supplies the id before any write, so both stores hold the row
        // under the same id.
        DocumentReference contatoDoc = db.collection("ordserxpro").document();
        ordserxpro.setId(contatoDoc.getId());
        ordserxpro.setInseriu(true);
        ordserxpro.setPhone(true);
        contatoDoc.set(ordserxpro)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "ordserxpro salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no ordserxpro ", e));

        ordserxproBox.put(ordserxpro);

        // Example: saldo 500 and quatot 100 leave 400 in the stock row.
        if(this.estoque!=null){
            estoque.setSaldo(estoque.getSaldo() - ordserxpro.getQuatot());
            estoqueBox.put(estoque);
        }

        // For a seed line on a planting order, the order's Quatotsem becomes this quantity and the
        // order is rewritten in both stores; finalizaRecuperacao reads it back as the default for
        // the next new row.
        if(plantio && ordserxpro.isSemente() ){
            ordser.setAtualizou(true);
            ordser.setQuatotsem(ordserxpro.getQuatot());
            db.collection("ordser").document(ordser.getId())
                    .set(ordser)
                    .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "ordser salvo with ID "))
                    .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no ordser ", e));

            ordserBox.put(ordser);
        }

        return ordserxpro;
    }

    /**
     * Like addOrdserxpro, but with novo it carries the seed quantity over into the cleared form.
     */
    @SuppressLint("StaticFieldLeak")
    private void updateOrdserxpro(boolean novo) {
        Logcat.w("renviTo", tagClasse + " - updateSafxqua() ");
        appGeral.cancelarTodasSincronizacoes();
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    updateOrdserxproInTable(ordserxpro);
                    runOnUiThread(() -> {
                        if (mProgressDialog != null) mProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();

                        if(!novo){
                            onBackPressed();
                        }else{
                            if (mProgressDialog != null) mProgressDialog.hide();

                            // On a planting order with a seed line, editQuatotsem of the cleared
                            // form gets this line's quantity, e.g. "2400.0"; otherwise it shows
                            // "0.0".
                            double quatotsem = 0;
                            if(ordser.isPlantio() && ordserxpro.isSemente()){
                                quatotsem = ordserxpro.getQuatot();
                            }
                            limpar();
                            editQuatotsem.setText(String.valueOf(quatotsem));
                        }
                    });
                } catch (final Exception e) {
                    appGeral.gravarErro(tagClasse + " - updateOrdserxpro ERRO " + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - updateOrdserxpro ERRO " + e.getMessage());
                    runOnUiThread(() -> {if(mProgressDialog!=null&& mProgressDialog.isShowing()){mProgressDialog.dismiss();}});
                    runOnUiThread(() -> mostraAlerta(getResources().getString(R.string.desculpe_operacao_abortada)));
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Also used for the soft delete, with deleted already set by the caller. It gives back the
     * stock taken by the previous save and takes the current quantity, except on delete.
     */
    private void updateOrdserxproInTable(Ordserxpro ordserxpro) {
        Logcat.w("renviTo", tagClasse + " - updateOrdserxproInTable() ");
        ordserxpro.setAtualizou(true);
        ordserxpro.setPhone(true);
        db.collection("ordserxpro").document(ordserxpro.getId())
                .set(ordserxpro)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "ordserxpro salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no ordserxpro ", e));
        ordserxproBox.put(ordserxpro);

        // When the previous and current stock rows are the same object, both changes land on it:
        // saldo 400, previous 100 and new 120 give 380. On delete, estoque is null, so only the
        // return happens and 400 becomes 500.
        if(estoqueAnterior!=null && quatotAnterior!=null){
            estoqueAnterior.setSaldo(estoqueAnterior.getSaldo() + quatotAnterior);
            estoqueBox.put(estoqueAnterior);
        }
        if(this.estoque!=null){
            estoque.setSaldo(estoque.getSaldo() - ordserxpro.getQuatot());
            estoqueBox.put(estoque);
        }

        // Same order update as the insert path, so the order's Quatotsem follows every save of a
        // seed line.
        if(plantio && ordserxpro.isSemente()){
            ordser.setAtualizou(true);
            ordser.setQuatotsem(ordserxpro.getQuatot());
            db.collection("ordser").document(ordser.getId())
                    .set(ordser)
                    .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "ordser salvo with ID "))
                    .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no ordser ", e));

            ordserBox.put(ordser);
        }
    }

    /**
     * Modal message with a single OK button that cancels the dialog; salvar returns right after
     * each call, so this is the only feedback of a refused save.
     */
    private void mostraAlerta(String mensagem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //define o titulo
        builder.setTitle(getResources().getString(R.string.atencao));
        //define a mensagem
        builder.setMessage(mensagem);
        //define um botão como positivo
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (arg0, arg1) -> arg0.cancel());

        builder.create().show();
    }

    /**
     * Dose = quantity / area, to at most four decimals: 100 over 40 gives "2.5". It then
     * recomputes the total value and the three vazao rows from the new numbers.
     */
    private void setaDose(){
        Logcat.i("renviTo", tagClasse + " - setaDose()");
        if(editQuantidadeTotal.getText()!= null && !editQuantidadeTotal.getText().toString().isEmpty() && !editAreaTotal.getText().toString().isEmpty() && !editAreaTotal.getText().toString().equals("null") && Double.valueOf(editAreaTotal.getText().toString().replace(",", ".")) > 0) {
            Logcat.i("renviTo", tagClasse + " - setaDose() vai fazer");
            naoFazerCalculoQtdeTotal   = false;
            // Raised before the write, so the dose watcher skips setaQuatot and clears the flag
            // again.
            naoFazerCalculoDose        = true;

            // DecimalFormat follows the device locale, so "2,5" is possible; every reader replaces
            // the comma before parsing.
            DecimalFormat df = new DecimalFormat("#.####");
            Double area = Double.valueOf(Double.valueOf(editQuantidadeTotal.getText().toString().replace(",", ".")) / Double.valueOf(editAreaTotal.getText().toString().replace(",", ".")));
            editDose.setText(df.format(area));


            setaValorTotal();
            setaVazao1();
            setaVazao2();
            setaVazao3();
        }
    }

    /**
     * Quantity = dose × area, to at most four decimals: 2.5 × 40 gives "100". A dose that does not
     * parse leaves the quantity unchanged, while the total and the vazao rows are still
     * recomputed.
     */
    private void setaQuatot(){
        Logcat.i("renviTo", tagClasse + " - setaQtdeTotal()");
        if(editDose.getText()!= null && !editDose.getText().toString().isEmpty() && !editAreaTotal.getText().toString().isEmpty() && !editAreaTotal.getText().toString().equals("null") && Double.valueOf(editAreaTotal.getText().toString().replace(",", ".")) > 0) {
            Logcat.i("renviTo", tagClasse + " - setaQtdeTotal() vai fazer");
            naoFazerCalculoDose         = false;
            naoFazerCalculoQtdeTotal    = true;

            DecimalFormat df = new DecimalFormat("#.####");
            try{
                Double area = Double.valueOf(Double.valueOf(editDose.getText().toString().replace(",", ".")) *  Double.valueOf(editAreaTotal.getText().toString().replace(",", ".")));
                editQuantidadeTotal.setText(df.format(area));
            }catch (Exception e){
            }

            setaValorTotal();
            setaVazao1();
            setaVazao2();
            setaVazao3();
        }
    }

    /**
     * Clears the stock row first, so a missing product, location or match leaves estoque null and
     * salvar refuses a save with a location. The match uses id_locest and the product id.
     */
    private void setaSaldo(){
        Logcat.i("renviTo", tagClasse + " - setaSaldo()");
        estoque = null;
        if(produto != null && locest != null){
            estoque = Estoque.recuperaList(listaEstoques, id_locest, produto.getId() );

            if(estoque != null && estoque.getId() != null){
                // The balance is formatted with MyApp.decimalFormat and followed by the product
                // unit when there is one.
                String saldoProduto = MyApp.decimalFormat.format(estoque.getSaldo())+ ((produto.getUnidade()!=null)?" "+produto.getUnidade():"");
                tvTituloSaldo.setVisibility(View.VISIBLE);
                tvSaldo.setText(saldoProduto);
                // Writing the cost fires the unit watcher, which recomputes the total unless
                // naoFazerCalculoValorUnitario is set.
                editValuni.setText(String.valueOf(estoque.getUltcus()));
            }else{
                tvTituloSaldo.setVisibility(View.GONE);
                tvSaldo.setText(getResources().getString(R.string.saldo));
            }
        }else{
            tvTituloSaldo.setVisibility(View.GONE);
            tvSaldo.setText(getResources().getString(R.string.saldo));
        }
    }

    /**
     * Total = unit × quantity, to at most two decimals: 3.25 × 100 gives "325". A positive unit
     * value is required, and parse errors are swallowed, leaving the total unchanged.
     */
    private void setaValorTotal(){
        Logcat.i("renviTo", tagClasse + " - setaValorTotal()");
        if(editQuantidadeTotal.getText()!= null && !editQuantidadeTotal.getText().toString().isEmpty() &&  !editValuni.getText().toString().isEmpty() && !editValuni.getText().toString().equals("null") && Double.valueOf(editValuni.getText().toString().replace(",", ".")) > 0) {
            Logcat.i("renviTo", tagClasse + " - setaValorTotal() vai fazer");
            naoFazerCalculoValorUnitario = false;
            naoFazerCalculoValorTotal    = true;

            // Raising naoFazerCalculoValorTotal beforehand keeps the total watcher from
            // recomputing the unit value from this write.
            DecimalFormat df = new DecimalFormat("#.##");
            try {
                Double area = Double.valueOf(Double.valueOf(editValuni.getText().toString().replace(",", ".")) * Double.valueOf(editQuantidadeTotal.getText().toString().replace(",", ".")));
                editValtot.setText(df.format(area));
            }catch (Exception e){
            }
        }
    }

    /**
     * Unit = total / quantity, to at most four decimals: 330 / 100 gives "3.3". A positive total
     * is required, and parse errors leave the unit value unchanged.
     */
    private void setaValorUnitario(){
        Logcat.i("renviTo", tagClasse + " - setaValorUnitario()");
        if(editQuantidadeTotal.getText()!= null && !editQuantidadeTotal.getText().toString().isEmpty() &&  !editValtot.getText().toString().isEmpty() && !editValtot.getText().toString().equals("null") && Double.valueOf(editValtot.getText().toString().replace(",", ".")) > 0 ) {
            Logcat.i("renviTo", tagClasse + " - setaValorUnitario() vai fazer");
            naoFazerCalculoValorUnitario = true;
            naoFazerCalculoValorTotal    = false;

            DecimalFormat df = new DecimalFormat("#.####");
            try {
                Double area = Double.valueOf(Double.valueOf(editValtot.getText().toString().replace(",", ".")) / Double.valueOf(editQuantidadeTotal.getText().toString().replace(",", ".")));
                editValuni.setText(df.format(area));
            }catch (Exception e){
            }

        }
    }

    /**
     * Shows or hides all three rows together from the checkbox state; the plus and minus buttons
     * control single rows.
     */
    private void mostrarVazao(){
        Logcat.w("renviTo", tagClasse + " - mostrarVazao()");
        this.lnVazao.setVisibility(checkBoxMostrarVazao.isChecked() ? View.VISIBLE :View.GONE);
        this.lnVazao2.setVisibility(checkBoxMostrarVazao.isChecked() ? View.VISIBLE:View.GONE);
        this.lnVazao3.setVisibility(checkBoxMostrarVazao.isChecked() ? View.VISIBLE:View.GONE);

    }

    /**
     * Acts only when row 2 is hidden: it shows the row and editSit1 and copies a positive captan
     * into an empty captan2, e.g. "2000". That write fires setaVazao2.
     */
    private void mostrarVazao2(){
        Logcat.w("renviTo", tagClasse + " - mostrarVazao2()");
        if(lnVazao2.getVisibility()== View.GONE){
            lnVazao2.setVisibility(View.VISIBLE);
            editSit1.setVisibility(View.VISIBLE);

            if(editCaptan.getText() != null && !editCaptan.getText().toString().isEmpty() && Double.valueOf(editCaptan.getText().toString().replace(",", ".")) > 0){
                if(editCaptan2.getText() == null ||  editCaptan2.getText().toString().isEmpty()){
                    editCaptan2.setText(editCaptan.getText());
                }
            }
        }

    }
    /**
     * Same for row 3, copying a positive captan2 into an empty captan3.
     */
    private void mostrarVazao3(){
        Logcat.w("renviTo", tagClasse + " - mostrarVazao3()");
        if(lnVazao3.getVisibility()== View.GONE){
            lnVazao3.setVisibility(View.VISIBLE);
            if(editCaptan2.getText() != null && !editCaptan2.getText().toString().isEmpty() && Double.valueOf(editCaptan2.getText().toString().replace(",",".")) > 0){
                if(editCaptan3.getText() == null ||  editCaptan3.getText().toString().isEmpty()) {
                    editCaptan3.setText(editCaptan2.getText());
                }
            }
        }
    }

    /**
     * Derives row 1: hecportan = captan / vazao, quatan = area / hecportan, tottan = quantity /
     * quatan. Example: captan 2000, vazao 100, area 40 and quantity 100 give 20.0000, 2.0000 and
     * 50.0000. Dose, quantity, vazao, captan and area must be filled, and quantity, captan and
     * area positive.
     */
    private void setaVazao1(){
        Logcat.w("renviTo", tagClasse + " - setaVazao1()");
        // Cleared on every call, even when the guard below fails, so a later code write into the
        // quantity is again answered by setaDose.
        naoFazerCalculoQtdeTotal   = false;

        if(!this.naoFazerCalculoVazao &&
                !onChangeAbertura &&
                editDose.getText()!= null &&
                !editDose.getText().toString().isEmpty() &&
                !editDose.getText().toString().equals("null") &&
                editQuantidadeTotal.getText() != null &&
                !editQuantidadeTotal.getText().toString().isEmpty() &&
                !editQuantidadeTotal.getText().toString().equals("null") &&
                !editQuantidadeTotal.getText().toString().equals("null") &&
                Double.valueOf(editQuantidadeTotal.getText().toString().replace("Qtde total: ","").replace("Qtde total","").replace(",", ".")) > 0
                && editVazao.getText()!= null
                && !editVazao.getText().toString().isEmpty()
                && !editVazao.getText().toString().equals("null")
                && editCaptan.getText()!= null
                && !editCaptan.getText().toString().isEmpty()
                && !editCaptan.getText().toString().equals("null")
                && Double.valueOf(editCaptan.getText().toString().replace(",", ".")) > 0
                && editAreaTotal.getText() != null
                && !editAreaTotal.getText().toString().isEmpty()
                && !editAreaTotal.getText().toString().equals("null")
                && Double.valueOf(editAreaTotal.getText().toString().replace("Área total: ","").replace(",", ".")) > 0
        ) {
            DecimalFormat df = new DecimalFormat("#0.00");
            // String.format follows the device locale, so the result may hold a comma; each next
            // step reads it back from the field and replaces the comma first.
            String aux = String.format("%.4f",Double.valueOf(Double.valueOf(editCaptan.getText().toString().replace(",", ".")) /  Double.valueOf(editVazao.getText().toString().replace(",", ".")))) ;
            editHecportan.setText(aux);
            // Labels such as "Área total: " and "Qtde total: " are stripped before parsing, so a
            // field holding a labelled value still parses.
            aux = String.format("%.4f",Double.valueOf(Double.valueOf(editAreaTotal.getText().toString().replace("Área total: ","").replace(",", ".")) /  Double.valueOf(editHecportan.getText().toString().replace(",", ".")))) ;
            editQuatan.setText(aux);
            // Each step divides by the value just written, so quatan and tottan build on the
            // rounded four-decimal text, not on the raw quotient.
            aux = String.format("%.4f",Double.valueOf(Double.valueOf(editQuantidadeTotal.getText().toString().replace("Qtde total: ","").replace(",", ".")) /  Double.valueOf(editQuatan.getText().toString().replace(",", ".")))) ;
            editTottan.setText(aux);
        }
    }

    /**
     * Row 2 version of setaVazao1; vazao2 and captan2 must both be positive. Example: captan2
     * 2000, vazao2 80, area 40 and quantity 100 give 25.0000, 1.6000 and 62.5000.
     */
    private void setaVazao2(){
        Logcat.w("renviTo", tagClasse + " - setaVazao2()");
        naoFazerCalculoQtdeTotal   = false;

        if(!onChangeAbertura && editDose.getText()!= null
                && !editDose.getText().toString().isEmpty()
                && !editDose.getText().toString().equals("null")
                &&        editQuantidadeTotal.getText() != null
                && !editQuantidadeTotal.getText().toString().isEmpty()
                && !editQuantidadeTotal.getText().toString().equals("null")
                && Double.valueOf(editQuantidadeTotal.getText().toString().replace("Qtde total: ","").replace("Qtde total","").replace(",", ".")) > 0
                && editVazao2.getText()!= null
                && !editVazao2.getText().toString().isEmpty()
                && !editVazao2.getText().toString().equals("null")
                && Double.valueOf(editVazao2.getText().toString().replace(",", ".")) > 0
                && editCaptan2.getText()!= null && !editCaptan2.getText().toString().isEmpty()
                && !editCaptan2.getText().toString().equals("null")
                && Double.valueOf(editCaptan2.getText().toString().replace(",", ".")) > 0
                && editAreaTotal.getText() != null
                && !editAreaTotal.getText().toString().isEmpty()
                && !editAreaTotal.getText().toString().equals("null")
                && Double.valueOf(editAreaTotal.getText().toString().replace("Área total: ","").replace(",", ".")) > 0 ){
            DecimalFormat df = new DecimalFormat("#0.00");
            String aux = String.format("%.4f",Double.valueOf(Double.valueOf(editCaptan2.getText().toString().replace(",", ".")) /  Double.valueOf(editVazao2.getText().toString().replace(",", ".")))) ;
            editHecportan2.setText(aux);
            aux = String.format("%.4f",Double.valueOf(Double.valueOf(editAreaTotal.getText().toString().replace("Área total: ","").replace(",", ".")) /  Double.valueOf(editHecportan2.getText().toString().replace(",", ".")))) ;
            editQuatan2.setText(aux);

            aux = String.format("%.4f",Double.valueOf(Double.valueOf(editQuantidadeTotal.getText().toString().replace("Qtde total: ","").replace(",", ".")) /  Double.valueOf(editQuatan2.getText().toString().replace(",", ".")))) ;
            editTottan2.setText(aux);
        }
    }
    /**
     * Row 3 version with the same guards as row 2. Example: captan3 1500 and vazao3 100 give
     * hecportan3 15.0000; with area 30 and quantity 90, quatan3 is 2.0000 and tottan3 45.0000.
     */
    private void setaVazao3(){
        Logcat.w("renviTo", tagClasse + " - setaVazao3()");
        naoFazerCalculoQtdeTotal   = false;

        if(!onChangeAbertura && editDose.getText()!= null
                && !editDose.getText().toString().isEmpty()
                && !editDose.getText().toString().equals("null")
                &&        editQuantidadeTotal.getText() != null
                && !editQuantidadeTotal.getText().toString().isEmpty()
                && !editQuantidadeTotal.getText().toString().equals("null")
                && Double.valueOf(editQuantidadeTotal.getText().toString().replace("Qtde total: ","").replace("Qtde total","").replace(",", ".")) > 0
                && editVazao3.getText()!= null
                && !editVazao3.getText().toString().isEmpty()
                && !editVazao3.getText().toString().equals("null") && Double.valueOf(editVazao3.getText().toString().replace(",", ".")) > 0
                && editCaptan3.getText()!= null && !editCaptan3.getText().toString().isEmpty()
                && !editCaptan3.getText().toString().equals("null")
                && Double.valueOf(editCaptan3.getText().toString().replace(",", ".")) > 0
                && editAreaTotal.getText() != null && !editAreaTotal.getText().toString().isEmpty()
                && !editAreaTotal.getText().toString().equals("null")
                && Double.valueOf(editAreaTotal.getText().toString().replace("Área total: ","").replace(",", ".")) > 0
        ){
            String aux;
            DecimalFormat df = new DecimalFormat("#0.00");
            aux = String.format("%.4f",Double.valueOf(Double.valueOf(editCaptan3.getText().toString().replace(",", ".")) /  Double.valueOf(editVazao3.getText().toString().replace(",", ".")))) ;
            editHecportan3.setText(aux);

            aux = String.format("%.4f",Double.valueOf(Double.valueOf(editAreaTotal.getText().toString().replace("Área total: ","").replace(",", ".")) /  Double.valueOf(editHecportan3.getText().toString().replace(",", ".")))) ;
            editQuatan3.setText(aux);

            aux = String.format("%.4f",Double.valueOf(Double.valueOf(editQuantidadeTotal.getText().toString().replace("Qtde total: ","").replace(",", ".")) / Double.valueOf(editQuatan3.getText().toString().replace(",", ".")) )) ;
            editTottan3.setText(aux);
        }
    }

    /**
     * Builds a dialog with three buttons in a vertical layout: arredonda, arredonda2 and cancel.
     * Each button dismisses the dialog before its action and ignores dismissal errors.
     */
    private void abrirPopUp(){
        Logcat.w("renviTo", tagClasse + " - abrirPopUp() ");
        esconderTeclado();
        // Construção de um Dialog
        AlertDialog alerta = new AlertDialog.Builder(this).create();
        alerta.setTitle("Arrendonda");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        // Item 1 da lista
        Button btn1 = new Button(this);
        btn1.setText( getText(R.string.arredondar_um).toString());
        btn1.setOnClickListener(v -> {
            try {
                alerta.dismiss();
            }catch (Exception e){

            }
            arredonda();
        });
        root.addView(btn1);

        // Item 2 da lista
        Button btn2 = new Button(this);
        btn2.setText( getText(R.string.arredondar_dois).toString());
        btn2.setOnClickListener(v -> {
            try {
                alerta.dismiss();
            }catch (Exception e){

            }
            arredonda2();
        });
        root.addView(btn2);

        // Item 3 da lista: cancelar
        Button btn3 = new Button(this);
        btn3.setText(getText(R.string.cancelar).toString());
        btn3.setOnClickListener(v -> {
            try {alerta.dismiss();} catch (Exception e){}
        });

        root.addView(btn3);

        alerta.setView(root);
        alerta.show();
    }

    /**
     * Rounds quatan and tottan of row 1 to whole numbers with HALF_DOWN, then sets quantity =
     * tottan × quatan and dose = quantity / area. Example: quatan 2.4 and tottan 41.67 become 2
     * and 42, giving quantity 84 and, with area 40, dose 2.1000. Exact halves go down, so 2.5
     * becomes 2.
     */
    private void arredonda(){
        Logcat.i("renviTo", tagClasse + " - arredonda()");

        naoFazerCalculoQtdeTotal   = false;

        DecimalFormat df = new DecimalFormat("#.####");
        // CEILING applies to the fourth decimal of the quantity: 83.33331 prints as 83.3334.
        df.setRoundingMode(RoundingMode.CEILING);
        if(editQuatan.getText()!= null && !editQuatan.getText().toString().isEmpty() && !editQuatan.getText().toString().equals("null")) {
            editQuatan.setText(String.valueOf(BigDecimal.valueOf(Double.valueOf(editQuatan.getText().toString().replace(",", "."))).setScale(0, RoundingMode.HALF_DOWN)));
        }
        if(editTottan.getText()!= null && !editTottan.getText().toString().isEmpty() && !editTottan.getText().toString().equals("null")) {
            editTottan.setText(String.valueOf(BigDecimal.valueOf(Double.valueOf(editTottan.getText().toString().replace(",", "."))).setScale(0, RoundingMode.HALF_DOWN)));
        }
        if(editTottan.getText()!= null && !editTottan.getText().toString().isEmpty() && !editTottan.getText().toString().equals("null") && editQuatan.getText() != null && !editQuatan.getText().toString().isEmpty() && !editQuatan.getText().toString().equals("null")) {
            editQuantidadeTotal.setText(df.format(Double.valueOf(Double.valueOf(editTottan.getText().toString().replace(",", ".")) * Double.valueOf(editQuatan.getText().toString().replace(",", ".")))));
            // Raised after the quantity write, whose watcher has already derived the dose and the
            // vazao rows. The dose written next fires its own watcher, which recomputes the
            // quantity from dose and area without another setaDose.
            naoFazerCalculoQtdeTotal =true;
            editDose.setText(String.format("%.4f", Double.valueOf(Double.valueOf(editQuantidadeTotal.getText().toString().replace(",", ".")) / Double.valueOf(editAreaTotal.getText().toString().replace(",", ".")))));
        }else{
            mostraAlerta("Os campos 'Qtde total por tanque' e 'Qtde de tanques' precisam estar preenchidos!");
        }
    }
    /**
     * Same as arredonda, but without rounding the tank numbers: quantity = tottan × quatan as they
     * stand, e.g. 41.6667 × 2.4 gives 100.0001, and the dose then follows from the area.
     */
    private void arredonda2(){
        Logcat.i("renviTo", tagClasse + " - arredonda2()");

        naoFazerCalculoQtdeTotal   = false;

        DecimalFormat df = new DecimalFormat("#.####");
        df.setRoundingMode(RoundingMode.CEILING);

        if(editTottan.getText()!= null && !editTottan.getText().toString().isEmpty() && !editTottan.getText().toString().equals("null") && editQuatan.getText() != null && !editQuatan.getText().toString().isEmpty() && !editQuatan.getText().toString().equals("null")) {
            editQuantidadeTotal.setText(df.format(Double.valueOf(Double.valueOf(editTottan.getText().toString().replace(",", ".")) * Double.valueOf(editQuatan.getText().toString().replace(",", ".")))));
            naoFazerCalculoQtdeTotal =true;
            editDose.setText(String.format("%.4f", Double.valueOf(Double.valueOf(editQuantidadeTotal.getText().toString().replace(",", ".")) / Double.valueOf(editAreaTotal.getText().toString().replace(",", ".")))));
        }else{
            mostraAlerta("Os campos 'Qtde total por tanque' e 'Qtde de tanques' precisam estar preenchidos!");
        }
    }

    /**
     * Hides the keyboard for the focused view only; with nothing focused it does nothing, and
     * errors are only logged.
     */
    private void esconderTeclado(){
        Logcat.i("renviTo", tagClasse + " - esconderTeclado()");
        try {
            if (OrdserdetProdutosActivity.this.getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager) OrdserdetProdutosActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(OrdserdetProdutosActivity.this.getCurrentFocus().getWindowToken(), 0);
            }
        }catch (Exception e){
            Logcat.i("renviTo", tagClasse + " - esconderTeclado() ERRO:"+e.getMessage());
        }
    }

    /**
     * Resets only the product, dose and quantity, and drops ordserxpro so that the next save
     * inserts a new row. Location, area, unit and total values and the vazao rows stay for the
     * next product. setaProduto with no product also clears estoque through setaSaldo.
     */
    private void limpar() {
        id_produto   = null;
        produto = null;
        setaProduto();
        editDose.setText("");
        editQuantidadeTotal.setText("");
        ordserxpro = null;
    }

    /**
     * Builds the confirmation dialog without showing it; the positive button starts
     * excluirOrdserxpro.
     */
    private androidx.appcompat.app.AlertDialog confirmDelete() {
        return new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.produtos))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(

                        getResources().getString(R.string.excluir), (dialog, whichButton) -> {
                            excluirOrdserxpro();
                            Logcat.i("renviTo", tagClasse + " - Excluir agevisfin - final");
                        }
                )
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, whichButton) -> dialog.dismiss())
                .create();
    }
    /**
     * Runs on the UI thread from the confirmation dialog. A row without an id only gets an alert.
     * Otherwise its executions are soft-deleted first, synchronously, and then deleteOrdserxproBD
     * soft-deletes the row in the background.
     */
    private void excluirOrdserxpro() {
        Logcat.i("renviTo", tagClasse + " - excluirQuadra(String key) ");
        mProgressDialog.show();
        try {
            if (ordserxpro == null || ordserxpro.getId() == null || ordserxpro.getId().isEmpty()) {
                mostraAlerta(getResources().getString(R.string.falta_item));
            } else {
                // Executions are deleted only when the load chain found some for this id.
                if(listaOrdserxproexe != null && listaOrdserxproexe.size()>0) {
                    excluirExecucoesCalda();
                }
                deleteOrdserxproBD(ordserxpro);
            }
        } catch (Exception e) {
            mProgressDialog.hide();
            mostraAlerta(getResources().getString(R.string.erro_excluir) + "\n\n" + e.getMessage());
        }
    }
    /**
     * Marks the row deleted, records the deleting user and rewrites the row through
     * updateOrdserxproInTable, which also returns its previous quantity to stock. On success it
     * raises "salvou_ordserxpro" and leaves the screen.
     */
    @SuppressLint("StaticFieldLeak")
    private void deleteOrdserxproBD(Ordserxpro ordserxpro) {
        Logcat.i("renviTo", tagClasse + " - deleteOrdserxproBD()");
        appGeral.cancelarTodasSincronizacoes();
        inicializaAzure();

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    ordserxpro.setDeleted(true);
                    ordserxpro.setId_usuario_exc(appGeral.getId_usuario());
                    // A deleted item takes nothing from stock; only the previous quantity is given back.
                    estoque = null;
                    updateOrdserxproInTable(ordserxpro);

                    runOnUiThread(() -> {
                        Logcat.i("renviTo", tagClasse + " - deleteOrdserxproBD() run");
                        if(mProgressDialog!=null)mProgressDialog.dismiss();

                        // The same flag as a save, so the rest of the app treats a delete like a
                        // save.
                        SharedPreferences sp = OrdserdetProdutosActivity.this.getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("salvou_ordserxpro", true);
                        editor.apply();
                        Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    });

                } catch (final Exception e) {
                    appGeral.gravarErro(tagClasse + " - deleteOrdserxproBD ERRO " + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - deleteOrdserxproBD ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Soft-deletes every loaded execution: each is flagged atualizou and deleted, sent to
     * Firestore asynchronously and put in ObjectBox at once. Nothing here waits for Firestore.
     */
    private void excluirExecucoesCalda() {
        Logcat.i("renviTo", tagClasse + " - excluirExecucoesCalda()");

        for(Ordserxproexe ordserxproexe : listaOrdserxproexe){
            ordserxproexe.setAtualizou(true);
            ordserxproexe.setDeleted(true);
            db.collection("ordserxproexe").document(ordserxproexe.getId())
                    .set(ordserxproexe)
                    .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "ordserxpro salvo with ID "))
                    .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no ordserxpro ", e));
            ordserxproexeBox.put(ordserxproexe);
        }
    }
}
