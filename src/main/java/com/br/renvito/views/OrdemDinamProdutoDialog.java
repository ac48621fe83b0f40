package com.br.renvito.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.LocestListAdapter;
import com.br.renvito.adapters.ProdutoListAdapter;
import com.br.renvito.entidade.Clapro;
import com.br.renvito.entidade.Clapro_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Estoque;
import com.br.renvito.entidade.Estoque_;
import com.br.renvito.entidade.Filxusu;
import com.br.renvito.entidade.Filxusu_;
import com.br.renvito.entidade.Filxusuxlocest;
import com.br.renvito.entidade.Filxusuxlocest_;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxpro_;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Expects the hosting activity to implement OnInputListener and the arguments to carry
 * area_temporaria, a numeric area string with comma or dot decimals. The arguments may also carry
 * id_ordserxpro, to edit an existing line, and setor, to narrow the Locest list. All state lives
 * in instance fields shared between the UI-thread listeners and the AsyncTask callbacks; each
 * callback posts back to the UI thread before it touches those fields or the views.
 */
public class OrdemDinamProdutoDialog extends DialogFragment {

    private static final String tagClasse = "OrdemDinamProdutoDialog";
    private View myFragment;
    /**
     * Set in onAttach from the hosting activity and left null when the activity does not implement
     * OnInputListener. addOrdserxpro and updateOrdserxpro call it once a save has succeeded, just
     * before dismissing.
     */
    public OnInputListener onInputListener;
    private MyApp appGeral;
    private Context context;
    /**
     * Tells setaLocest where to return after a Locest is picked. It is true when the picker was
     * opened from the form's lnLocest row, which sends the user back to the form. It is false when
     * the picker was opened from lnLocestProduto on the product list, which sends the user back to
     * the list, refiltered by that Locest's stock.
     */
    private boolean aPartirCadastroProduto = true;
    /**
     * True until the first load of the company's own products finishes. While it is true, an empty
     * company list makes recuperaProdutoInicial and recuperaProduto switch to the padrao list
     * instead of showing nothing. Both set it to false after their first callback, so later empty
     * results are shown as they are.
     */
    private boolean primeiraExibicao = true;
    /**
     * Re-entry guards for the watchers. ignorarOnChange silences the radioCadastro listener while
     * code changes the checked button. ignorarQuasemmet, ignorarPerger and ignoraPms are raised
     * while their own watcher runs. ignoraQuaplametProduto is raised by the editEsprua watcher so
     * that its write into editQuaplamet does not run that field's watcher. The field guards are
     * cleared at the end of the watcher that checks them.
     */
    private boolean ignorarOnChange, ignorarQuasemmet, ignorarPerger, ignoraEspruaProduto = false, ignoraQuaplametProduto = false, ignoraQuaplatotProduto, ignoraPms;
    /**
     * Raised by setaOrdserxpro while it copies a stored line into the form. While it is raised,
     * the setaVazao helpers and the plantio watchers other than editQuaplatot's skip their
     * calculations, so loaded values are not replaced by derived ones.
     */
    private boolean onChangeAbertura = false;
    /**
     * Read from the plantio preference, which defaults to true. It decides whether the seeding
     * block is shown and whether salvar and setaOrdserxpro handle the seeding fields.
     */
    private boolean plantio = false;
    /**
     * id_produto holds the product id read back from an existing line in setaOrdserxpro. id_ordser
     * is the composite key built in onCreateView, which salvar writes onto every line it saves.
     */
    private String id_produto, id_ordser;
    /**
     * Id of the chosen Locest, or null for none. It drives the stock filter in finaliza and
     * verificaSituacoes, picks the Estoque row in setaSaldo, and decides in salvar whether the
     * stock checks run.
     */
    private String id_locest;
    /**
     * Argument naming an existing Ordserxpro to edit; it is null when the dialog creates a new
     * line.
     */
    private String id_ordserxpro;
    /**
     * Optional argument. When it is non-empty, finaliza keeps only the Locests whose exiset is
     * empty, null or equal to it.
     */
    private String setor;
    private Produto produto;
    /**
     * Estoque row for the current produto and id_locest, found by setaSaldo. salvar checks its
     * saldo and takes its ultcus as the unit value, and addOrdserxproInTable subtracts the saved
     * quatot from its saldo.
     */
    private Estoque estoque;
    private Locest locest;
    /**
     * Area parsed from the area_temporaria argument; salvar falls back to it only when
     * editAreaTotal is empty.
     */
    private Double aretot;
    /**
     * Line being edited. finaliza loads it for an existing id, salvar creates it otherwise, and
     * addOrdserxpro replaces it with the stored object. Its id being null is what sends salvar to
     * the add path instead of the update path.
     */
    private Ordserxpro ordserxpro;


    private RadioGroup radioTipo;
    private RadioGroup radioCadastro;
    private RadioButton radioButtonFazenda, radioButtonUpCampo, radioButtonTodos;
    private TextView tvProduto, tvTituloProduto, tvLocest, tvTituloLocest, tvLocestProduto, tvMensagem, tvSaldo, tvTituloSaldo;
    private RecyclerView recyclerView, recyclerViewLocest;
    /**
     * Latest product query result, replaced by each product load. finaliza and verificaSituacoes
     * build listaProdutosFinal from it, and addProdutoInTable appends newly created products to
     * it.
     */
    private List<Produto> listaProdutos;
    private Box<Produto> produtoBox;
    private List<Estoque> listaEstoques;
    /**
     * Clapro rows used to attach a Clapro to each product before the product is listed.
     */
    private List<Clapro> listaClapros;
    /**
     * Conxemp rows of the current company. finaliza reads only the first one, whose escpropad flag
     * hides lnOnde.
     */
    private List<Conxemp> listaConxemps;
    /**
     * Products of the current company together with those of the fixed id chosen from the pais
     * preference, loaded once in the chain. They are not shown; finaliza resolves an existing
     * line's produto from this list, so the product is found whichever list the radio group shows.
     */
    private List<Produto> listaProdutosTodos;
    /**
     * What the product RecyclerView shows. After finaliza or verificaSituacoes it is the same list
     * object as listaProdutosFinal; after a search it is a new filtered list. Because the two
     * share one object after a load, the NOVO entry appended here is also in listaProdutosFinal
     * and can match a search.
     */
    private List<Produto> listaProdutoFiltrada;
    /**
     * Source list for the search box: the loaded products after the stock filter for id_locest,
     * plus the NOVO entry.
     */
    private List<Produto> listaProdutosFinal;
    /**
     * Set only when recuperaProdutoInicial finds company products; finaliza hides lnOnde when it
     * is null or empty.
     */
    private List<Produto> listaProdutosFazenda;
    private List<Locest> listaLocests;
    /**
     * Filxusu rows for this filial and user. finaliza takes the first row's id_locest as the
     * default Locest, and salvar refuses to save without a Locest when the first row has
     * ordser_locest set.
     */
    private List<Filxusu> listaFilxusu;
    /**
     * Filxusuxlocest rows for this filial and user. When there are any, only the Locests they name
     * reach listaLocestsFinal.
     */
    private List<Filxusuxlocest> listaFilxusuxlocest;
    /**
     * Locests shown in the picker after the Filxusuxlocest and setor filters, sorted. The picker's
     * click positions index into this list.
     */
    private List<Locest> listaLocestsFinal;
    /**
     * Result of the Ordserxpro query; finaliza loads its first element into the form.
     */
    private List<Ordserxpro> listaOrdserxprosOriginal;
    private ImageView imageViewFechar;
    private Button btnSalvar;
    private EditText editPesquisar;
    private EditText editDescricao, editDoseCadastro, editValuniCadastro;
    private EditText editDose, editValuni, editValtot, editAreaTotal, editQuantidadeTotal;
    private EditText editCaptan, editCaptan2, editCaptan3;
    private EditText editVazao, editVazao2, editVazao3;
    private EditText editTottan, editTottan2, editTottan3;
    private EditText editHecportan, editHecportan2, editHecportan3;
    private EditText editQuatan, editQuatan2, editQuatan3;
    private EditText editSit1, editSit2, editSit3;
    //Plantio
    private EditText editQuatotsem;
    private EditText editQuaplamet, editEsprua, editQuasemmet;
    private EditText editQuaplahec, editQuaplatot, editQuasemhec;
    private EditText  editPerger, editPms, editDostrasem;
    private CheckBox checkBoxMostrarVazao, checkBoxSemente;
    private LinearLayout lnNovo, lnPlantio, lnSelecaoProduto, lnSelecaoLocal, lnProgresso, lnMensagem, lnCadastro,lnLocest, lnLocestProduto, lnProduto, lnOnde, lnSaldo, lnBotaoSalvar, lnVazao, lnVazao2, lnVazao3;
    private CardView cardEsprua, cardPerger, cardQuasemmet, cardQuaplahec, cardQuaplamet, cardQuasemhec, cardPms, cardDostrasem, cardQuatotsem;
    private LocestListAdapter adapterLocest;
    private ProdutoListAdapter adapter;
    private FirebaseFirestore db;
    private Box<Filxusu> filxusuBox;
    private Box<Locest> locestBox;
    private Box<Filxusuxlocest> filxusuxlocestBox;
    private Box<Estoque> estoqueBox;
    private Box<Conxemp> conxempBox;
    private Box<Ordserxpro> ordserxproBox;
    private Box<Clapro> claproBox;
    /**
     * Direction flags for the linked fields. naoFazerCalculoDose true means a dose or area change
     * must not recompute the total quantity. naoFazerCalculoQtdeTotal true means a total quantity
     * change must not recompute the dose. naoFazerCalculoValorUnitario and
     * naoFazerCalculoValorTotal do the same for unit and total value. Touch listeners set them for
     * the field the user is about to type in, and the seta helpers set them before writing a field
     * so that the write does not run the opposite calculation.
     */
    private boolean naoFazerCalculoValorUnitario = false,naoFazerCalculoValorTotal = false,naoFazerCalculoQtdeTotal = false,naoFazerCalculoDose = false, naoFazerCalculoVazao = false;


    //Inicializa
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logcat.i("renviTo", "OrdemDinamProdutoDialog - View onCreateView");
        // Thread.setDefaultUncaughtExceptionHandler is process-wide. From here on, every thread
        // without its own handler reports to this ExceptionHandler, not only this dialog.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        //título do diálogo
        getDialog().setTitle(getResources().getString(R.string.tipequ));


        //infla o layout para o fragment
        myFragment = inflater.inflate(R.layout.activity_produto_dialog, container, false);

        // Used only to generate document ids for new Produto and Ordserxpro rows. Nothing in this
        // dialog reads from or writes to Firestore.
        db = FirebaseFirestore.getInstance();

        // The application object supplies the company, filial, safra and user ids used by every
        // query and by salvar.
        appGeral = ((MyApp) getActivity().getApplicationContext());

        // Application context, used to build the rounding popup's layout and buttons.
        context = getActivity().getApplicationContext();

        // Every Ordserxpro saved here gets this composite id_ordser. Lines saved by the same user
        // under the same filial and safra therefore share one id_ordser.
        id_ordser = "emDigitacao" + appGeral.getId_filial() + appGeral.getId_safra() + appGeral.getId_usuario();


        //Mensagem de Alerta...
        lnMensagem = (LinearLayout) myFragment.findViewById(R.id.lnMensagem);
        // Tapping the message bar hides it again; mostraAlerta and the error paths are what show
        // it.
        lnMensagem.setOnClickListener((view) -> {
            lnMensagem.setVisibility(View.GONE);
            esconderTeclado();

        });

        tvMensagem = (TextView) myFragment.findViewById(R.id.tvMensagem);
        lnMensagem.setVisibility(View.GONE);

        lnOnde = (LinearLayout) myFragment.findViewById(R.id.lnOnde);
        lnProgresso = (LinearLayout) myFragment.findViewById(R.id.lnProgresso);
        lnSelecaoLocal = (LinearLayout) myFragment.findViewById(R.id.lnSelecaoLocal);


        imageViewFechar = (ImageView) myFragment.findViewById(R.id.imageViewFechar);
        // Closes without saving. Nothing is stored unless salvar or salvarProduto ran before.
        imageViewFechar.setOnClickListener(v -> dismiss());
        lnNovo = (LinearLayout) myFragment.findViewById(R.id.lnNovo);
        lnNovo.setVisibility(View.GONE);
        radioTipo = (RadioGroup) myFragment.findViewById(R.id.radioTipo);
        editDescricao = (EditText) myFragment.findViewById(R.id.editDescricao);
        editDoseCadastro = (EditText) myFragment.findViewById(R.id.editDospad);
        editValuniCadastro = (EditText) myFragment.findViewById(R.id.editValuniCadastro);
        Button btnCancelar = (Button) myFragment.findViewById(R.id.btnCancelar);
        // Leaves the new-product form without saving and returns to the product list.
        btnCancelar.setOnClickListener(v -> {
            mostrarListaProduto();
            esconderTeclado();

        });

        Button btnSalvarCadastro = (Button) myFragment.findViewById(R.id.btnSalvarCadastro);
        // Saves the new-product form through salvarProduto; the form's description is required.
        btnSalvarCadastro.setOnClickListener(v -> salvarProduto());

        Button btnSalvarAddNovo = (Button) myFragment.findViewById(R.id.btnSalvarAddNovo);
        // This listener does not last: later in onCreateView the same button is bound again to
        // salvar(true), which replaces it.
        btnSalvarAddNovo.setOnClickListener(v -> salvarProduto());

        //Aba de Selecao
        lnSelecaoProduto = (LinearLayout) myFragment.findViewById(R.id.lnSelecaoProduto);


        radioButtonFazenda = (RadioButton) myFragment.findViewById(R.id.radioButtonFazenda);
        radioButtonUpCampo = (RadioButton) myFragment.findViewById(R.id.radioButtonUpCampo);
        radioButtonTodos = (RadioButton) myFragment.findViewById(R.id.radioButtonTodos);
        radioCadastro = (RadioGroup) myFragment.findViewById(R.id.radioCadastro);

        // Switches the product source. Fazenda loads the company's own products, UpCampo loads the
        // products of the fixed id chosen from the pais preference ("1" for Brasil, "3"
        // otherwise), and any other button loads both together. The search box is cleared first so
        // the new list is not filtered by old text. Code that changes the checked button raises
        // ignorarOnChange so that no reload starts.
        radioCadastro.setOnCheckedChangeListener((radioButton, i) -> {

            if (!ignorarOnChange) {

                esconderTeclado();
                editPesquisar.setText("");

                if (i == R.id.radioButtonFazenda) {
                    recuperaProduto();

                } else if (i == R.id.radioButtonUpCampo) {
                    recuperaProdutoPadrao();

                } else {
                    recuperaSetaProdutoTodos();
                }
            }
        });


        editPesquisar = (EditText) myFragment.findViewById(R.id.editPesquisar);
        editPesquisar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                //pesquisa a cada novo caractere digitado
                if (listaProdutos != null) {
                    listaProdutoFiltrada = StreamSupport.stream(listaProdutosFinal)
                            .filter(p -> (p.getDescricao() != null && p.getDescricao().toUpperCase().contains(editPesquisar.getText().toString().toUpperCase())) ||
                                    (p.getPriati() != null && p.getPriati().toUpperCase().contains(editPesquisar.getText().toString().toUpperCase())))
                            .collect(Collectors.toList());

                    setaAdapterProduto();
                }
            }
        });


        recyclerView = (RecyclerView) myFragment.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity().getApplicationContext());

        recyclerView.setLayoutManager(manager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        CardView cardNovo = (CardView) myFragment.findViewById(R.id.cardNovo);
        // Hidden at start; the NOVO entry appended to the product list opens the same new-product
        // form.
        cardNovo.setVisibility(View.GONE);
        cardNovo.setOnClickListener(v -> {

            mostrarNovoProduto();
            editDescricao.requestFocus();
            mostrarTeclado(editDescricao);
        });

        lnLocestProduto = (LinearLayout) myFragment.findViewById(R.id.lnLocestProduto);
        // Opens the Locest picker from the product list. setaLocest then returns to the list and
        // refilters it by the chosen Locest's stock.
        lnLocestProduto.setOnClickListener(v -> {

            mostrarListaLocest();
            aPartirCadastroProduto = false;
        });

        tvLocestProduto = (TextView) myFragment.findViewById(R.id.tvLocestProduto);

        //busca informações na sharedpreferences
        SharedPreferences p = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // Default true: without a stored preference the seeding block is shown.
        plantio = p.getBoolean("plantio", true);

        //Aba de Cadastro
        lnCadastro = (LinearLayout) myFragment.findViewById(R.id.lnCadastro);
        lnCadastro.setVisibility(View.GONE);
        lnProduto = (LinearLayout) myFragment.findViewById(R.id.lnProduto);
        tvProduto = (TextView) myFragment.findViewById(R.id.tvProduto);
        tvTituloProduto = (TextView) myFragment.findViewById(R.id.tvTituloProduto);
        // Tapping the chosen product goes back to the list to pick another one; the form values
        // stay as they are.
        lnProduto.setOnClickListener(v -> {

            mostrarListaProduto();
            esconderTeclado();
        });
        lnLocest = (LinearLayout) myFragment.findViewById(R.id.lnLocest);
        // Opens the Locest picker from the form. setaLocest then returns to the form and refreshes
        // the saldo.
        lnLocest.setOnClickListener(v -> {

            mostrarListaLocest();
            aPartirCadastroProduto = true;
        });
        tvLocest = (TextView) myFragment.findViewById(R.id.tvLocest);
        tvTituloLocest = (TextView) myFragment.findViewById(R.id.tvTituloLocest);

        lnSaldo = (LinearLayout) myFragment.findViewById(R.id.lnSaldo);
        tvSaldo = (TextView) myFragment.findViewById(R.id.tvSaldo);
        tvTituloSaldo = (TextView) myFragment.findViewById(R.id.tvTituloSaldo);

        //LISTENER
        editDose = (EditText) myFragment.findViewById(R.id.editDose);

        // Touching the dose field makes dose the driving value: a dose edit will recompute the
        // total quantity, and the quantity watcher is told to leave the dose alone. The listener
        // returns false so the touch still reaches the EditText for focus and cursor handling.
        editDose.setOnTouchListener((view, event) -> {

            Logcat.i("renviTo", "OrdemDinamProdutoDialog - clicou valor total");
            naoFazerCalculoDose = false;
            naoFazerCalculoQtdeTotal = true;
            lnMensagem.setVisibility(View.GONE);

            return false;
        });

        editDose.addTextChangedListener(new TextWatcher() {

            // When the dose changed on its own rather than being written by setaDose, the total
            // quantity is recomputed as dose × area. naoFazerCalculoQtdeTotal is raised around
            // setaQuatot so that the quantity write does not run setaDose back.
            // naoFazerCalculoDose is cleared afterwards in every case, which consumes the one-shot
            // skip that setaDose raises before it writes the dose.
            public void afterTextChanged(Editable s) {

                if (!naoFazerCalculoDose) {
                    naoFazerCalculoQtdeTotal = true;
                    setaQuatot();
                    naoFazerCalculoQtdeTotal = false;
                }

                naoFazerCalculoDose = false;

            }

            public void beforeTextChanged(CharSequence s, int start,int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });


        // The keyboard's action key only hides the keyboard; returning true consumes the action,
        // so focus does not move on.
        editDose.setOnEditorActionListener((view, i, keyEvent) -> {
            esconderTeclado();
            return true;
        });

        editAreaTotal = (EditText) myFragment.findViewById(R.id.editAreaTotal);

        // Touching the area field, like the dose field, makes dose × area the driving calculation
        // for the total quantity.
        editAreaTotal.setOnTouchListener((view, event) -> {

            Logcat.i("renviTo", "OrdemDinamProdutoDialog - clicou editAreaTotal");
            naoFazerCalculoDose = false;
            naoFazerCalculoQtdeTotal = true;
            lnMensagem.setVisibility(View.GONE);


            return false;
        });

        editAreaTotal.addTextChangedListener(new TextWatcher() {

            // A new area recomputes the total quantity from the dose. When naoFazerCalculoDose is
            // raised, because the dose is being derived from the quantity, the area change is only
            // logged.
            public void afterTextChanged(Editable s) {

                if (!naoFazerCalculoDose) {
                    setaQuatot();
                } else {
                    Logcat.i("renviTo", "OrdemDinamProdutoDialog - editAreaTotal desabilitado onchange");

                }
            }

            public void beforeTextChanged(CharSequence s,int start,int count,int after) {


            }

            public void onTextChanged(CharSequence s,int start,int before,int count) {

            }

        });

        editQuantidadeTotal = (EditText) myFragment.findViewById(R.id.editQuantidadeTotal);

        // Touching the total quantity makes it the driving value. Edits will then recompute the
        // dose, and a dose write coming back from that calculation will not recompute the
        // quantity.
        editQuantidadeTotal.setOnTouchListener((view, event) -> {

            Logcat.i("renviTo", "OrdemDinamProdutoDialog - clicou valor total");
            naoFazerCalculoDose = true;
            naoFazerCalculoQtdeTotal = false;
            lnMensagem.setVisibility(View.GONE);

            return false;
        });


        editQuantidadeTotal.addTextChangedListener(new TextWatcher() {

            // A typed quantity recomputes dose = quantity ÷ area and then the total value.
            // Quantity writes made by setaQuatot and by the dose watcher arrive while
            // naoFazerCalculoQtdeTotal is raised and are skipped.
            public void afterTextChanged(Editable s) {
                if(!naoFazerCalculoQtdeTotal) {

                        setaDose();
                        setaValorTotal();


                } else {
                    Logcat.i("renviTo", "OrdemDinamProdutoDialog - editTextQuantidadeTotal desabilitado onchange");
                }
            }

            public void beforeTextChanged(CharSequence s,int start,int count,int after) {

            }

            public void onTextChanged(CharSequence s,int start,int before,int count) {

            }

        });


        editValuni = (EditText) myFragment.findViewById(R.id.editTextValuni);

        // Touching the unit value makes it the driving value, so its edits recompute the total
        // value, and the total value watcher is told not to recompute the unit value back.
        editValuni.setOnTouchListener((view, event) -> {

                Logcat.i("renviTo", "OrdemDinamProdutoDialog - clicou valor unitario");
                naoFazerCalculoValorUnitario = false;
                naoFazerCalculoValorTotal = true;
                lnMensagem.setVisibility(View.GONE);


            return false;
        });

        editValuni.addTextChangedListener(new TextWatcher() {

            // A unit value change recomputes total value = unit × quantity. It is skipped when the
            // unit value was just written by setaValorUnitario, which raises
            // naoFazerCalculoValorUnitario first.
            public void afterTextChanged(Editable s) {

                    if (!naoFazerCalculoValorUnitario) {
                        setaValorTotal();
                    } else {
                        Logcat.i("renviTo", "OrdemDinamProdutoDialog - editTextValuni desabilitado onchange");
                    }

            }

            public void beforeTextChanged(CharSequence s,int start,int count,int after) {

            }

            public void onTextChanged(CharSequence s,int start,int before,int count) {

            }

        });

        editValtot = (EditText) myFragment.findViewById(R.id.editTextValtot);

        // Touching the total value makes it the driving value, so its edits recompute the unit
        // value instead.
        editValtot.setOnTouchListener((view, event) -> {

            Logcat.i("renviTo", "OrdemDinamProdutoDialog - clicou valor total");
            naoFazerCalculoValorUnitario = true;
            naoFazerCalculoValorTotal = false;
            lnMensagem.setVisibility(View.GONE);


            return false;
        });

        editValtot.addTextChangedListener(new TextWatcher() {

            // A total value change recomputes unit value = total ÷ quantity. It is skipped when
            // the change came from setaValorTotal, which raises naoFazerCalculoValorTotal before
            // writing.
            public void afterTextChanged(Editable s) {

                if (!naoFazerCalculoValorTotal) {
                    setaValorUnitario();
                } else {
                    Logcat.i("renviTo", "OrdemDinamProdutoDialog - editTextValtot desabilitado onchange");
                }
            }

            public void beforeTextChanged(CharSequence s,int start,int count,int after) {

            }

            public void onTextChanged(CharSequence s,int start,int before,int count) {

            }

        });


        checkBoxMostrarVazao = (CheckBox) myFragment.findViewById(R.id.checkBoxMostrarVazao);
        // The choice is saved as the mostrarVazoes preference so the next dialog opens the same
        // way. salvar copies the flow rows only while this box is checked.
        checkBoxMostrarVazao.setOnClickListener((view) -> {

            SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            SharedPreferences.Editor e = preferences.edit();
            e.putBoolean("mostrarVazoes", checkBoxMostrarVazao.isChecked());
            e.apply();

            mostrarVazao();
        });
        lnVazao = (LinearLayout) myFragment.findViewById(R.id.lnVazao);
        editSit1 = (EditText) myFragment.findViewById(R.id.editSit1);

        editVazao = (EditText) myFragment.findViewById(R.id.editVazao);
        editVazao.addTextChangedListener(new TextWatcher() {

            // Changing the first row's vazao recomputes that row's tank figures. setaVazao1 does
            // nothing until dose, total quantity, captan and area are also filled.
            public void afterTextChanged(Editable s) {
                setaVazao1();

            }

            public void beforeTextChanged(CharSequence s,int start,int count,int after) {

            }

            public void onTextChanged(CharSequence s,int start,int before,int count) {

            }

        });

        editCaptan = (EditText) myFragment.findViewById(R.id.editCaptan);
        editCaptan.addTextChangedListener(new TextWatcher() {

            // captan is the other input of the first row: hecportan = captan ÷ vazao, so a change
            // here also recomputes the row.
            public void afterTextChanged(Editable s) {
                setaVazao1();

            }

            public void beforeTextChanged(CharSequence s,int start,int count,int after) {

            }

            public void onTextChanged(CharSequence s,int start,int before,int count) {

            }

        });
        editHecportan = (EditText) myFragment.findViewById(R.id.editHecportan);
        editTottan = (EditText) myFragment.findViewById(R.id.editTottan);
        editQuatan = (EditText) myFragment.findViewById(R.id.editQuatan);
        Button btnArredondar = (Button) myFragment.findViewById(R.id.btnArrendondar);


        // Offers the two rounding actions and a cancel button in a separate AlertDialog.
        btnArredondar.setOnClickListener((v) -> {
                abrirPopUp();

        });
        Button btnMaisVazao1 = (Button) myFragment.findViewById(R.id.btnMaisVazao1);


        // Opens the second flow row, prefilling its captan from the first row when that is empty.
        btnMaisVazao1.setOnClickListener((v) -> {

            mostrarVazao2();

        });

        lnVazao2 = (LinearLayout) myFragment.findViewById(R.id.lnVazao2);
        editSit2 = (EditText) myFragment.findViewById(R.id.editSit2);

        editVazao2 = (EditText) myFragment.findViewById(R.id.editVazao2);
        editVazao2.addTextChangedListener(new TextWatcher() {

            // Same recalculation as the first row, applied to the second row's fields.
            public void afterTextChanged(Editable s) {
                    setaVazao2();

            }

            public void beforeTextChanged(CharSequence s,int start,int count,int after) {

            }

            public void onTextChanged(CharSequence s,int start,int before,int count) {

            }

        });

        editCaptan2 = (EditText) myFragment.findViewById(R.id.editCaptan2);
        editCaptan2.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                    setaVazao2();

            }

            public void beforeTextChanged(CharSequence s,int start,int count,int after) {

            }

            public void onTextChanged(CharSequence s,int start,int before,int count) {

            }

        });
        editHecportan2 = (EditText) myFragment.findViewById(R.id.editHecportan2);
        editTottan2 = (EditText) myFragment.findViewById(R.id.editTottan2);
        editQuatan2 = (EditText) myFragment.findViewById(R.id.editQuatan2);

        Button btnMaisVazao2 = (Button) myFragment.findViewById(R.id.btnMaisVazao2);


        btnMaisVazao2.setOnClickListener((v) -> {

            // Opens the third flow row, prefilling its captan from the second row when that is
            // empty.
            mostrarVazao3();

        });

        Button btnMenosVaz2 = (Button) myFragment.findViewById(R.id.btnMenosVaz2);
        // Hides rows 2 and 3 together. salvar copies those rows only while their layout is
        // visible, so values that ordserxpro already holds for a hidden row are left as they were.
        btnMenosVaz2.setOnClickListener((v) -> {

            lnVazao2.setVisibility(View.GONE);
            lnVazao3.setVisibility(View.GONE);

        });


        lnVazao3 = (LinearLayout) myFragment.findViewById(R.id.lnVazao3);
        editSit3 = (EditText) myFragment.findViewById(R.id.editSit3);

        editCaptan3 = (EditText) myFragment.findViewById(R.id.editCaptan3);
        editCaptan3.addTextChangedListener(new TextWatcher() {

            // Same recalculation as the first row, applied to the third row's fields.
            public void afterTextChanged(Editable s) {
                    setaVazao3();

            }

            public void beforeTextChanged(CharSequence s,int start,int count,int after) {

            }

            public void onTextChanged(CharSequence s,int start,int before,int count) {

            }

        });

        editVazao3 = (EditText) myFragment.findViewById(R.id.editVazao3);
        editVazao3.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                    setaVazao3();

            }

            public void beforeTextChanged(CharSequence s,int start,int count,int after) {

            }

            public void onTextChanged(CharSequence s,int start,int before,int count) {

            }

        });

        editHecportan3 = (EditText) myFragment.findViewById(R.id.editHecportan3);
        editTottan3 = (EditText) myFragment.findViewById(R.id.editTottan3);
        editQuatan3 = (EditText) myFragment.findViewById(R.id.editQuatan3);

        Button btnMenosVaz3 = (Button) myFragment.findViewById(R.id.btnMenosVaz3);


        // Hides only the third row; the second row stays as it is.
        btnMenosVaz3.setOnClickListener((v) -> {

            lnVazao3.setVisibility(View.GONE);

        });

        lnPlantio = (LinearLayout) myFragment.findViewById(R.id.lnPlantio);

        checkBoxSemente = (CheckBox) myFragment.findViewById(R.id.checkBoxSemente);
        // Switches the seeding block between two input sets. When the box is checked, the cards
        // for quaplahec, esprua, quaplamet, quasemhec, quasemmet, pms and perger are shown and
        // those for dostrasem and quatotsem are hidden; unchecked shows the opposite. Only a user
        // click runs this, because setChecked does not fire an OnClickListener. The cards are
        // looked up further down in onCreateView, before any click can arrive.
        checkBoxSemente.setOnClickListener((view) -> {

            cardQuaplahec.setVisibility(((CheckBox) view).isChecked() ? View.VISIBLE : View.GONE);
            cardEsprua.setVisibility(((CheckBox) view).isChecked() ? View.VISIBLE : View.GONE);
            cardQuaplamet.setVisibility(((CheckBox) view).isChecked() ? View.VISIBLE : View.GONE);
            cardQuasemhec.setVisibility(((CheckBox) view).isChecked() ? View.VISIBLE : View.GONE);
            cardQuasemmet.setVisibility(((CheckBox) view).isChecked() ? View.VISIBLE : View.GONE);
            cardPms.setVisibility(((CheckBox) view).isChecked() ? View.VISIBLE : View.GONE);
            cardPerger.setVisibility(((CheckBox) view).isChecked() ? View.VISIBLE : View.GONE);
            cardDostrasem.setVisibility(((CheckBox) view).isChecked() ? View.GONE : View.VISIBLE);
            cardQuatotsem.setVisibility(((CheckBox) view).isChecked() ? View.GONE : View.VISIBLE);

            if (((CheckBox) view).isChecked()) {
            }
        });
        cardQuaplahec = (CardView) myFragment.findViewById(R.id.cardQuaplahec);
        cardEsprua = (CardView) myFragment.findViewById(R.id.cardEsprua);
        cardQuaplamet = (CardView) myFragment.findViewById(R.id.cardQuaplamet);
        cardPerger = (CardView) myFragment.findViewById(R.id.cardPerger);
        cardQuasemmet = (CardView) myFragment.findViewById(R.id.cardQuasemmet);
        cardQuasemhec = (CardView) myFragment.findViewById(R.id.cardQuasemhec);
        cardPms = (CardView) myFragment.findViewById(R.id.cardPms);
        cardDostrasem = (CardView) myFragment.findViewById(R.id.cardDostrasem);
        cardQuatotsem = (CardView) myFragment.findViewById(R.id.cardQuatotsem);

        // Runs before the saved flow preferences are restored. With mostrarVazoes set, the later
        // mostrarVazao call can therefore show the flow rows again even in plantio mode.
        if (plantio) {
            lnPlantio.setVisibility(View.VISIBLE);
            lnVazao.setVisibility(View.GONE);
            lnVazao2.setVisibility(View.GONE);
            lnVazao3.setVisibility(View.GONE);
        } else {
            lnPlantio.setVisibility(View.GONE);
            lnVazao.setVisibility(View.GONE);
        }
        editQuaplahec = (EditText) myFragment.findViewById(R.id.editQuaplahec);
        editQuaplahec.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s,int start,int count,int after) {
            }

            public void onTextChanged(CharSequence s,int start,int before,int count) {

            }

        });

        editQuaplatot = (EditText) myFragment.findViewById(R.id.editQuaplatot);
        editQuaplatot.addTextChangedListener(new TextWatcher() {
            // Derives quaplahec = quaplatot ÷ area with two decimals, so 5000 over an area of 20
            // gives 250.00. It is skipped while naoFazerCalculoQtdeTotal is raised, and the area
            // must be positive. As everywhere here, the formatted text follows the default locale
            // and may use a comma, which later parses replace with a dot.
            public void afterTextChanged(Editable s) {

                if (!ignoraQuaplatotProduto && !naoFazerCalculoQtdeTotal) {
                    if (!editAreaTotal.getText().toString().isEmpty() && !editAreaTotal.getText().toString().equals("null") && Double.valueOf(editAreaTotal.getText().toString().replace(",", ".")) > 0) {
                        if (editQuaplatot.getText() != null && !editQuaplatot.getText().toString().isEmpty()) {
                            DecimalFormat df = new DecimalFormat("#0.00");
                            editQuaplahec.setText(df.format(Double.valueOf(editQuaplatot.getText().toString().replace(",", ".")) / Double.valueOf(editAreaTotal.getText().toString().replace(",", "."))));
                        }
                    }
                }
                ignoraQuaplatotProduto = false;
            }

            public void beforeTextChanged(CharSequence s,int start,int count,int after) {

            }

            public void onTextChanged(CharSequence s,int start,int before,int count) {

            }

        });

        editEsprua = (EditText) myFragment.findViewById(R.id.editEsprua);
        editEsprua.addTextChangedListener(new TextWatcher() {
            // With quaplahec known, quaplamet = quaplahec × esprua ÷ 10000, so quaplahec 250000
            // and esprua 0.5 give 12.50. ignoraQuaplametProduto is raised first so that this write
            // does not run the editQuaplamet watcher.
            public void afterTextChanged(Editable s) {

                if (!ignoraEspruaProduto) {
                    ignoraQuaplametProduto = true;

                    if (!onChangeAbertura) {
                        if (!editQuaplahec.getText().toString().isEmpty() && !editQuaplahec.getText().toString().equals("null") && Double.valueOf(editQuaplahec.getText().toString().replace(",", ".")) > 0) {
                            if (!editEsprua.getText().toString().isEmpty()) {
                                DecimalFormat df = new DecimalFormat("#0.00");
                                editQuaplamet.setText(df.format(Double.valueOf(editQuaplahec.getText().toString().replace(",", ".")) * Double.valueOf(editEsprua.getText().toString().replace(",", ".")) / 10000));
                            }
                        }
                    }

                    // The reverse direction fills quaplahec only when it is empty or zero:
                    // quaplahec = quaplamet × (10000 ÷ esprua), so quaplamet 12.5 with esprua 0.5
                    // gives 250000.00. esprua must be positive, which avoids a division by zero.
                    if (!onChangeAbertura) {
                        if ((editQuaplahec.getText().toString().isEmpty()) || Double.valueOf(editQuaplahec.getText().toString().replace(",", ".")) == 0) {
                            if (!editQuaplamet.getText().toString().isEmpty() && !editQuaplamet.getText().toString().equals("null") && Double.valueOf(editQuaplamet.getText().toString().replace(",", ".")) > 0) {

                                if (!editEsprua.getText().toString().isEmpty() && Double.valueOf(editEsprua.getText().toString().replace(",", ".")) > 0) {
                                    DecimalFormat df = new DecimalFormat("#0.00");
                                    editQuaplahec.setText(df.format((Double.valueOf(editQuaplamet.getText().toString().replace(",", "."))) * (10000 / Double.valueOf(editEsprua.getText().toString().replace(",", ".")))));
                                }
                            }
                        }
                    }
                }
                ignoraEspruaProduto = false;

            }

            public void beforeTextChanged(CharSequence s,int start,int count,int after) {
            }

            public void onTextChanged(CharSequence s,int start,int before,int count) {

            }

        });


        editQuaplamet = (EditText) myFragment.findViewById(R.id.editQuaplamet);
        editQuaplamet.addTextChangedListener(new TextWatcher() {
            // Typing quaplamet fills an empty or zero quaplahec with the same formula the
            // editEsprua watcher uses for that direction. A non-zero quaplahec is kept as it is.
            public void afterTextChanged(Editable s) {

                if (!ignoraQuaplametProduto) {


                    if (!onChangeAbertura) {
                        if ((editQuaplahec.getText().toString().isEmpty()) || Double.valueOf(editQuaplahec.getText().toString().replace(",", ".")) == 0) {
                            if (!editQuaplamet.getText().toString().isEmpty() && !editQuaplamet.getText().toString().equals("null") && Double.valueOf(editQuaplamet.getText().toString().replace(",", ".")) > 0) {

                                if (!editEsprua.getText().toString().isEmpty() && Double.valueOf(editEsprua.getText().toString().replace(",", ".")) > 0) {
                                    DecimalFormat df = new DecimalFormat("#0.00");
                                    editQuaplahec.setText(df.format((Double.valueOf(editQuaplamet.getText().toString().replace(",", "."))) * (10000 / Double.valueOf(editEsprua.getText().toString().replace(",", ".")))));
                                }
                            }
                        }
                    }
                }
                ignoraQuaplametProduto = false;
            }

            public void beforeTextChanged(CharSequence s,int start,int count,int after) {
            }

            public void onTextChanged(CharSequence s,int start,int before,int count) {

            }

        });

        editPerger = (EditText) myFragment.findViewById(R.id.editPerger);
        editPerger.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {


                    // quasemmet = quaplamet × 100 ÷ perger with two decimals, so quaplamet 12 and
                    // perger 80 give 15.00. Writing editQuasemmet then runs that field's watcher,
                    // which derives quasemhec in turn.
                    if (!ignorarPerger) {
                        ignorarPerger = true;

                        if (!onChangeAbertura) {
                            if (!editQuaplamet.getText().toString().isEmpty() && !editPerger.getText().toString().isEmpty() && !editQuaplamet.getText().toString().equals("null") && !editPerger.getText().toString().equals("null")) {
                                DecimalFormat df = new DecimalFormat("#0.00");
                                editQuasemmet.setText(df.format(Double.valueOf(editQuaplamet.getText().toString().replace(",", ".")) * 100 / Double.valueOf(editPerger.getText().toString().replace(",", "."))));

                            }
                        }
                        ignorarPerger = false;
                    }
                ignorarPerger = false;

            }

            public void beforeTextChanged(CharSequence s,int start,int count,int after) {
            }

            public void onTextChanged(CharSequence s,int start,int before,int count) {

            }

        });

        editQuasemmet = (EditText) myFragment.findViewById(R.id.editQuasemmet);
        editQuasemmet.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                    // quasemhec = (10000 ÷ esprua) × quasemmet, formatted with no decimals, so
                    // esprua 0.5 and quasemmet 15 give 300000. ignorarQuasemmet is raised while
                    // this runs and cleared on the way out.
                    if (!ignorarQuasemmet) {
                        ignorarQuasemmet = true;

                        if (!onChangeAbertura && !editQuasemmet.getText().toString().isEmpty() && !editEsprua.getText().toString().isEmpty() && !editQuasemmet.getText().toString().equals("null") && !editEsprua.getText().toString().equals("null")) {

                            DecimalFormat df = new DecimalFormat("#0");
                            editQuasemhec.setText(df.format((10000 / Double.valueOf(editEsprua.getText().toString().replace(",", "."))) * Double.valueOf(editQuasemmet.getText().toString().replace(",", "."))));

                        }
                        ignorarQuasemmet = false;
                    }
                    ignorarQuasemmet = false;

            }


            public void beforeTextChanged(CharSequence s,int start,int count,int after) {
            }

            public void onTextChanged(CharSequence s,int start,int before,int count) {

            }

        });

        editPms = (EditText) myFragment.findViewById(R.id.editPms);
        editPms.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                    // Total quantity from seed figures: quatot = pms ÷ 1000 × quasemhec ÷ 1000 ×
                    // area, with two decimals. pms 200, quasemhec 300000 and area 10 give 600.00.
                    // All three inputs must be positive. The write to editQuantidadeTotal runs
                    // that field's watcher, which recomputes the dose unless
                    // naoFazerCalculoQtdeTotal is raised.
                    if (!ignoraPms) {
                        ignoraPms = true;


                        if (!onChangeAbertura) {
                            if (!editQuasemhec.getText().toString().isEmpty() && !editQuasemhec.getText().toString().equals("null") && Double.valueOf(editQuasemhec.getText().toString().replace(",", ".")) > 0) {

                                if (!editPms.getText().toString().isEmpty() && !editPms.getText().toString().equals("null") && Double.valueOf(editPms.getText().toString().replace(",", ".")) > 0) {
                                    if (!editAreaTotal.getText().toString().isEmpty() && !editAreaTotal.getText().toString().equals("null") && Double.valueOf(editAreaTotal.getText().toString().replace(",", ".")) > 0) {

                                        DecimalFormat df = new DecimalFormat("#0.00");
                                        editQuantidadeTotal.setText(df.format(Double.valueOf(editPms.getText().toString().replace(",", ".")) / 1000 * Double.valueOf(editQuasemhec.getText().toString().replace(",", ".")) / 1000 * Double.valueOf(editAreaTotal.getText().toString().replace(",", "."))));

                                        DecimalFormat df4 = new DecimalFormat("#0.0000");
                                    }
                                }
                            }
                        }
                        ignoraPms = false;
                    }
                    ignoraPms = false;

            }

            public void beforeTextChanged(CharSequence s,int start,int count,int after) {
            }

            public void onTextChanged(CharSequence s,int start,int before,int count) {

            }

        });

        editQuasemhec = (EditText) myFragment.findViewById(R.id.editQuasemhec);

        editDostrasem = (EditText) myFragment.findViewById(R.id.editDostrasem);
        editDostrasem.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                    // quatot = quatotsem ÷ 100 × dostrasem with two decimals, so quatotsem 500 and
                    // dostrasem 2 give 10.00. naoFazerCalculoQtdeTotal is raised only after the
                    // write, so the quantity watcher has already recomputed the dose from the new
                    // total. The raised flag then stays set until another handler clears it.
                    if (!onChangeAbertura) {
                        if (!onChangeAbertura) {
                            if (!editQuatotsem.getText().toString().isEmpty() && !editDostrasem.getText().toString().isEmpty() && !editQuatotsem.getText().toString().equals("null") && !editDostrasem.getText().toString().equals("null")) {

                                DecimalFormat df1 = new DecimalFormat("#0.00");
                                editQuantidadeTotal.setText(df1.format(Double.valueOf(editQuatotsem.getText().toString().replace(",", ".")) / 100 * Double.valueOf(editDostrasem.getText().toString().replace(",", "."))));
                                naoFazerCalculoQtdeTotal = true;
                                DecimalFormat df4 = new DecimalFormat("#0.0000");
                            }
                        }
                    }

            }

            public void beforeTextChanged(CharSequence s,int start,int count,int after) {
            }

            public void onTextChanged(CharSequence s,int start,int before,int count) {

            }

        });

        editQuatotsem = (EditText) myFragment.findViewById(R.id.editQuatotsem);

        // Restores the first flow row as salvar stored it. Writing editVazao and editCaptan runs
        // setaVazao1, which does nothing yet because dose and total quantity are still empty. When
        // the sit preference is present, it replaces the default label built from the vazao.
        String vazao = p.getString("vazao", null);
        if (vazao != null) {

            editVazao.setText(vazao);
            if (editSit1.getText() == null || editSit1.getText().toString().isEmpty()) {
                editSit1.setText("Vazão " + editVazao.getText().toString());
            }

            String captan = p.getString("captan", null);
            if (captan != null) {

                editCaptan.setText(captan);
            }

            String hectan = p.getString("hectan", null);

            if (hectan != null) {

                editHecportan.setText(hectan);
            }

            String sit = p.getString("sit", null);
            if (sit != null) {

                editSit1.setText(sit);
            }
        }

        // Restores the second row in the same way, under the keys with suffix 2; its visibility is
        // decided separately below.
        String vazao2 = p.getString("vazao2", null);
        if (vazao2 != null) {

            editVazao2.setText(vazao2);

            String captan2 = p.getString("captan2", null);
            if (captan2 != null) {

                editCaptan2.setText(captan2);
            }

            String hectan2 = p.getString("hectan2", null);

            if (hectan2 != null) {

                editHecportan2.setText(hectan2);
            }

            String sit1 = p.getString("sit2", null);
            if (sit1 != null) {

                editSit2.setText(sit1);
            }
        }

        // Restores the third row under the keys with suffix 3.
        String vazao3 = p.getString("vazao3", null);
        if (vazao3 != null) {

            editVazao3.setText(vazao3);

            String captan3 = p.getString("captan3", null);
            if (captan3 != null) {

                editCaptan3.setText(captan3);
            }

            String hectan3 = p.getString("hectan3", null);

            if (hectan3 != null) {

                editHecportan3.setText(hectan3);
            }

            String sit1 = p.getString("sit3", null);
            if (sit1 != null) {

                editSit3.setText(sit1);
            }
        }


        boolean mostrarVazoes = p.getBoolean("mostrarVazoes", false);

        // Rows 2 and 3 reopen only when their restored vazao parses as a positive number. salvar
        // stores these keys with dots, which Double.parseDouble accepts; it stores null for a zero
        // row, so such a row is skipped here.
        if (mostrarVazoes) {
            checkBoxMostrarVazao.setChecked(p.getBoolean("mostrarVazoes", false));
            mostrarVazao();

            if (vazao2 != null && !vazao2.isEmpty() && !vazao2.contains("nul") && Double.parseDouble(vazao2) > 0) {

                mostrarVazao2();
            }

            if (vazao3 != null && !vazao3.isEmpty() && !vazao3.contains("nul") && Double.parseDouble(vazao3) > 0) {

                mostrarVazao3();
            }

        }

        // Starts unchecked. Because setChecked does not fire the click listener, the seed cards
        // keep their layout visibility until the user taps the box.
        checkBoxSemente.setChecked(false);


        // Writing the area runs the area watcher, which does nothing yet because the dose is still
        // empty.
        editAreaTotal.setText(getArguments().getString("area_temporaria"));
        // area_temporaria must be present and numeric after the comma-to-dot replacement;
        // otherwise parseDouble throws and onCreateView fails.
        aretot = Double.parseDouble(getArguments().getString("area_temporaria").replace(",", "."));
        id_ordserxpro = getArguments().getString("id_ordserxpro");
        setor = getArguments().getString("setor");
        lnBotaoSalvar = myFragment.findViewById(R.id.lnBotaoSalvar);
        lnBotaoSalvar.setVisibility(View.GONE);
        btnSalvar = myFragment.findViewById(R.id.btnSalvar);
        // Saves the line and closes; the host receives "" on success.
        btnSalvar.setOnClickListener((v) -> salvar(false));

        // Rebinds the local button variable to the same view id and replaces its earlier listener.
        // From now on the button saves the line with addnovo true, so a successful add reports
        // "novo" to the host.
        btnSalvarAddNovo = myFragment.findViewById(R.id.btnSalvarAddNovo);
        btnSalvarAddNovo.setOnClickListener((v) -> salvar(true));

        CardView cardNenhumLocest = myFragment.findViewById(R.id.cardNenhumLocest);

        // Choosing no Locest clears locest and id_locest. setaLocest(true) then resets the labels
        // and saldo and returns to the screen that aPartirCadastroProduto names.
        cardNenhumLocest.setOnClickListener((v) -> {
            locest = null;
            id_locest = null;
            setaLocest(true);
        });

        recyclerViewLocest = (RecyclerView) myFragment.findViewById(R.id.recyclerViewLocest);

        recyclerViewLocest.setHasFixedSize(true);
        RecyclerView.LayoutManager manager1 = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerViewLocest.setLayoutManager(manager1);
        recyclerViewLocest.setItemAnimator(new DefaultItemAnimator());

        // The boxes must exist before recuperaConxemp starts the load chain, because every query
        // in it uses them.
        iniciaBD();

        if (id_ordserxpro == null) {

            // Only takes effect when listaLocests already holds data from an earlier load on this
            // instance. The usual restore of the saved Locest happens in recuperaLocest once the
            // list is loaded.
            if (id_ordserxpro == null && p.getString("id_locest", null) != null && !p.getString("id_locest", null).isEmpty()) {

                if (listaLocests != null) {
                    locest = Locest.recuperaList(listaLocests, p.getString("id_locest", null));
                    if (locest != null && locest.getId() != null && !locest.getId().isEmpty()) {
                        id_locest = locest.getId();
                        setaLocest(false);

                    }
                }
            }
            // A new line starts on the product list. For an existing line, finaliza opens the form
            // through setaProduto instead.
            lnSelecaoProduto.setVisibility(View.VISIBLE);

            // Prefills quatotsem with the total quantity that salvar stored for the last seed
            // line.
            if (!p.getString("quasem_ordser", "").equals("")) {
                editQuatotsem.setText(p.getString("quasem_ordser", ""));
            }

        } else {
            // If the button was not already checked, the radio listener also runs here, because
            // ignorarOnChange is false: it clears the search and starts recuperaSetaProdutoTodos
            // alongside the load chain. recuperaOrdserxpro later sees this button checked and
            // takes the all-products path.
            radioButtonTodos.setChecked(true);

        }

        // Starts the load chain. Each step's UI-thread callback starts the next, so the lists are
        // filled in this order: Conxemp, Clapro, Filxusu, Locest, Filxusuxlocest, Estoque, all
        // products, Ordserxpro, then the shown product list, ending in finaliza.
        recuperaConxemp();


        return myFragment;
    }

    /**
     * Looks up one ObjectBox Box per entity used here. Every query and put in the dialog goes
     * through these fields.
     */
    private void iniciaBD() {
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        claproBox = ObjectBox.get().boxFor(Clapro.class);
        ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);
        locestBox = ObjectBox.get().boxFor(Locest.class);
        estoqueBox = ObjectBox.get().boxFor(Estoque.class);

        filxusuBox = ObjectBox.get().boxFor(Filxusu.class);
        filxusuxlocestBox = ObjectBox.get().boxFor(Filxusuxlocest.class);
        conxempBox = ObjectBox.get().boxFor(Conxemp.class);

    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog window resizes when the soft keyboard opens, so the lower fields and the save
        // button stay reachable.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);

    }

    @Override
    public void onAttach(Context ctx) {
        // A host that does not implement OnInputListener only produces a log entry here;
        // onInputListener stays null.
        super.onAttach(ctx);

        try {
            onInputListener = (OnInputListener) getActivity();
        } catch (ClassCastException e) {
            Log.e("OrdemDinamProdutoDialog", "onAttach: " + e.getMessage());
        }
    }


    /**
     * From API 11 on, the task goes to the shared thread pool, so separate tasks may run in
     * parallel. The load chain stays ordered only because each task starts the next from its
     * UI-thread callback, not because of the executor.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
    }

    /**
     * First link of the load chain. It queries Conxemp in the background, then on the UI thread
     * logs whether rows were found and starts recuperaClapro whatever the result. The query
     * returns null on its own errors; any other exception here is logged and ends the chain,
     * leaving the later lists null.
     */
    public void recuperaConxemp() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - recuperaConxemp()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaConxemps = queryBuscaConxemp();

                    getActivity().runOnUiThread(() -> {
                        if (listaConxemps != null && listaConxemps.size() != 0) {
                            Logcat.w("renviTo", "OrdemDinamProdutoDialog - Conxemp encontrada");
                        } else {
                            Logcat.w("renviTo", "OrdemDinamProdutoDialog - Conxemps NÃO encontradas");
                        }
                        recuperaClapro();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdemDinamProdutoDialog - Erro no recuperaConxemp()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Active Conxemp rows of the current company. On a query error it returns null instead of
     * throwing, and callers treat null like an empty result.
     */
    private List<Conxemp> queryBuscaConxemp() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - queryBuscaConxemp() - ");

        try {
            return conxempBox.query(Conxemp_.id_empresa.equal(appGeral.getId_empresa()).and(Conxemp_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdemDinamProdutoDialog - queryBuscaConxemp() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Second link: loads Clapro rows, then starts recuperaFilxusu.
     */
    private void recuperaClapro() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - recuperaClapro()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaClapros = queryBuscaClapro();

                    getActivity().runOnUiThread(() -> {
                        if (listaClapros != null && listaClapros.size() != 0) {
                            Logcat.w("renviTo", "OrdemDinamProdutoDialog - Clapro encontrada");
                        } else {
                            Logcat.w("renviTo", "OrdemDinamProdutoDialog - Clapros NÃO encontradas");
                        }
                        recuperaFilxusu();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdemDinamProdutoDialog - Erro no recuperaClapro()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Clapro rows whose id_empresa is "1", "3" or the current company: the two fixed ids that the
     * pais preference selects between elsewhere, plus the user's own.
     */
    private List<Clapro> queryBuscaClapro() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - queryBuscaClapro() ");
        try {

            return claproBox.query(Clapro_.id_empresa.equal("1").or(Clapro_.id_empresa.equal("3")).or(Clapro_.id_empresa.equal(appGeral.getId_empresa()))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdemDinamProdutoDialog - queryBuscaClapro() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Third link: loads Filxusu rows, then starts recuperaLocest.
     */
    private void recuperaFilxusu() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - recuperaFilxusu()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaFilxusu = queryBuscaFilxusu();

                    getActivity().runOnUiThread(() -> {
                        if (listaFilxusu != null && listaFilxusu.size() != 0) {
                            Logcat.w("renviTo", "OrdserdetFinalizarActivity - Filxusu encontrada");
                        } else {
                            Logcat.w("renviTo", "OrdserdetFinalizarActivity - Filxusu NÃO encontradas");
                        }
                        recuperaLocest();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetFinalizarActivity - Erro no recuperaLocest()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Active Filxusu rows matching both the current filial and the current user.
     */
    private List<Filxusu> queryBuscaFilxusu() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - queryBuscaLocest() ");
        try {

            return filxusuBox.query(Filxusu_.id_filial.equal(appGeral.getId_filial())
                    .and(Filxusu_.id_usuario.equal(appGeral.getId_usuario()))
                    .and(Filxusu_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetFinalizarActivity - queryBuscaFilxusu() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fourth link. Besides loading Locests, it preselects the Locest saved in the id_locest
     * preference for a new line, so the Locest used last time is chosen again. setaLocest(false)
     * updates the labels and saldo without switching screens. It then starts
     * recuperaFilxusuxlocest.
     */
    private void recuperaLocest() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - recuperaLocest()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaLocests = queryBuscaLocest();

                    getActivity().runOnUiThread(() -> {
                        if (listaLocests != null && listaLocests.size() != 0) {
                            Logcat.w("renviTo", "OrdemDinamProdutoDialog - Locest encontrada");
                        } else {
                            Logcat.w("renviTo", "OrdemDinamProdutoDialog - Locests NÃO encontradas");
                        }

                        //busca informações na sharedpreferences
                        SharedPreferences p = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

                        if (id_ordserxpro == null && p.getString("id_locest", null) != null && !p.getString("id_locest", null).isEmpty()) {

                            locest = Locest.recuperaList(listaLocests, p.getString("id_locest", null));
                            if (locest != null && locest.getId() != null && !locest.getId().isEmpty()) {
                                id_locest = locest.getId();
                                setaLocest(false);

                            }
                        }
                        recuperaFilxusuxlocest();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdemDinamProdutoDialog - Erro no recuperaLocest()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Active Locests of the current filial; the Filxusuxlocest and setor filters are applied later
     * in finaliza.
     */
    private List<Locest> queryBuscaLocest() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - queryBuscaLocest() ");
        try {

            return locestBox.query(Locest_.id_filial.equal(appGeral.getId_filial()).and(Locest_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdemDinamProdutoDialog - queryBuscaLocest() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fifth link: loads the user's Filxusuxlocest rows, then starts recuperaEstoque.
     */
    public void recuperaFilxusuxlocest() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - recuperaFilxusuxlocest()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaFilxusuxlocest = queryBuscaFilxusuxlocest();

                    getActivity().runOnUiThread(() -> {
                        if (listaFilxusuxlocest != null && listaFilxusuxlocest.size() != 0) {
                            Logcat.w("renviTo", "OrdemDinamProdutoDialog - Filxusuxlocest encontrada");
                        } else {
                            Logcat.w("renviTo", "OrdemDinamProdutoDialog - Filxusuxlocest NÃO encontradas");
                        }

                        recuperaEstoque();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdemDinamProdutoDialog - Erro no recuperaEstoque()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Active Filxusuxlocest rows matching both the current filial and the current user.
     */
    private List<Filxusuxlocest> queryBuscaFilxusuxlocest() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - queryBuscaFilxusuxlocest() - ");
        try {
            return filxusuxlocestBox.query(Filxusuxlocest_.id_filial.equal(appGeral.getId_filial())
                    .and(Filxusuxlocest_.id_usuario.equal(appGeral.getId_usuario()))
                    .and(Filxusuxlocest_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdemDinamProdutoDialog - queryBuscaFilxusuxlocest() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Sixth link: loads Estoque rows, then starts recuperaProdutoTodos.
     */
    public void recuperaEstoque() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - recuperaEstoque()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaEstoques = queryBuscaEstoque();

                    getActivity().runOnUiThread(() -> {
                        if (listaEstoques != null && listaEstoques.size() != 0) {
                            Logcat.w("renviTo", "OrdemDinamProdutoDialog - Estoque encontrada");
                        } else {
                            Logcat.w("renviTo", "OrdemDinamProdutoDialog - Estoques NÃO encontradas");
                        }

                        recuperaProdutoTodos();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdemDinamProdutoDialog - Erro no recuperaEstoque()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * All active Estoque rows of the filial. Estoque.recuperaList later picks the row for a given
     * Locest and product from this in-memory list rather than querying again.
     */
    private List<Estoque> queryBuscaEstoque() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - queryBuscaEstoque() - ");
        try {
            return estoqueBox.query(Estoque_.id_filial.equal(appGeral.getId_filial()).and(Estoque_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdemDinamProdutoDialog - queryBuscaEstoque() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Seventh link. It loads the company's products together with those of the fixed id chosen
     * from pais (default "Brasil", which selects "1") into listaProdutosTodos. This list is never
     * shown; it is used to resolve an existing line's product. It then starts recuperaOrdserxpro.
     */
    private void recuperaProdutoTodos() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - recuperaProdutoTodos()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    SharedPreferences p = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                    listaProdutosTodos = queryBuscaProduto(p.getString("pais", "Brasil").equals("Brasil") ? "1" : "3", true);

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {

                            if (listaProdutosTodos != null && listaProdutosTodos.size() != 0) {
                                Logcat.w("renviTo", "OrdemDinamProdutoDialog - Produto TODOS encontrada");
                            } else {
                                Logcat.w("renviTo", "OrdemDinamProdutoDialog - Produtos TODOS NÃO encontradas");
                            }
                            recuperaOrdserxpro();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdemDinamProdutoDialog - Erro no recuperaProduto()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Eighth link. It loads the line to edit, then picks the first product list: the company's own
     * products, unless radioButtonTodos is checked, which onCreateView does when an id_ordserxpro
     * was passed.
     */
    private void recuperaOrdserxpro() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - recuperaOrdserxpro()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaOrdserxprosOriginal = queryBuscaOrdserxpro();

                    getActivity().runOnUiThread(() -> {
                        if (listaOrdserxprosOriginal != null && listaOrdserxprosOriginal.size() != 0) {
                            Logcat.w("renviTo", "OrdemDinamProdutoDialog - Ordserxpro encontrada");
                        } else {
                            Logcat.w("renviTo", "OrdemDinamProdutoDialog - Ordserxpros NÃO encontradas");
                        }

                        if (!radioButtonTodos.isChecked()) {
                            recuperaProdutoInicial();
                        } else {
                            recuperaSetaProdutoTodosInicial();
                        }

                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdemDinamProdutoDialog - Erro no recuperaOrdserxpro()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns the requested line when id_ordserxpro is given. Without it, it still runs a query
     * using the fixed id "-1", and finaliza loads a line only when the result is non-empty.
     */
    private List<Ordserxpro> queryBuscaOrdserxpro() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - queryBuscaOrdserxpro() ");
        try {


            if (id_ordserxpro != null && !id_ordserxpro.isEmpty()) {
                return ordserxproBox.query(Ordserxpro_.id.equal(id_ordserxpro).and(Ordserxpro_.deleted.equal(false))).build().find();
            } else {
                return ordserxproBox.query(Ordserxpro_.id.equal("-1").and(Ordserxpro_.deleted.equal(false))).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdemDinamProdutoDialog - queryBuscaOrdserxpro() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns non-deleted products with combustivel false. With incluirPadrao, id_empresa may be
     * either the given id or the current company; without it, only the given id. For pais "Brasil"
     * and company "7", passing true returns products of "1" and "7", while passing "1" with false
     * returns products of "1" only.
     */
    private List<Produto> queryBuscaProduto(String id_empresa, boolean incluirPadrao) {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - queryBuscaProduto(): ");
        try {

            if (incluirPadrao) {

                String[] empresas = {id_empresa, appGeral.getId_empresa()};
                return produtoBox.query(Produto_.id_empresa.oneOf(empresas).and(Produto_.combustivel.equal(false))
                        .and(Produto_.deleted.equal(false))).build().find();
            } else {
                return produtoBox.query(Produto_.id_empresa.equal(id_empresa).and(Produto_.combustivel.equal(false))
                        .and(Produto_.deleted.equal(false))).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdemDinamProdutoDialog - queryBuscaProduto() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Last load of the chain for a new line: the company's own products. If none are found on the
     * first display, the radio group is moved to UpCampo with ignorarOnChange raised, so its
     * listener starts no second load, and recuperaProdutoPadraoInicial loads the padrao list
     * instead. On later loads an empty list is shown as it is.
     */
    private void recuperaProdutoInicial() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - recuperaProdutoInicial()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaProdutos = queryBuscaProduto(appGeral.getId_empresa(), false);

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {

                            if (listaProdutos != null && (listaProdutos.size() != 0|| !primeiraExibicao)) {
                                Logcat.w("renviTo", "OrdemDinamProdutoDialog - Produto encontrada");

                                // Remembered so finaliza knows company products exist and keeps
                                // lnOnde visible.
                                listaProdutosFazenda = listaProdutos;
                                finaliza();
                            } else {
                                Logcat.w("renviTo", "OrdemDinamProdutoDialog - Produtos NÃO encontradas");

                                ignorarOnChange = true;
                                radioButtonUpCampo.setChecked(true);
                                radioButtonFazenda.setChecked(false);
                                ignorarOnChange = false;
                                recuperaProdutoPadraoInicial();

                            }
                            primeiraExibicao = false;

                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdemDinamProdutoDialog - Erro no recuperaProduto()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Fallback for the first display: loads only the products of the fixed id chosen from pais,
     * then hands over to finaliza whether or not any were found.
     */
    private void recuperaProdutoPadraoInicial() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - recuperaProdutoPadraoInicial()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    SharedPreferences p = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                    listaProdutos = queryBuscaProduto(p.getString("pais", "Brasil").equals("Brasil") ? "1" : "3", false);

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaProdutos != null && listaProdutos.size() != 0) {
                                Logcat.w("renviTo", "OrdemDinamProdutoDialog - Produto encontrada");
                            } else {
                                Logcat.w("renviTo", "OrdemDinamProdutoDialog - Produtos NÃO encontradas");
                            }
                            finaliza();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdemDinamProdutoDialog - Erro no recuperaProduto()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Taken when radioButtonTodos is checked at the end of the chain: loads the company's products
     * and those of the pais id together, then runs finaliza.
     */
    private void recuperaSetaProdutoTodosInicial() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - recuperaSetaProdutoTodosInicial()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    SharedPreferences p = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                    listaProdutos = queryBuscaProduto(p.getString("pais", "Brasil").equals("Brasil") ? "1" : "3", true);

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {

                            if (listaProdutos != null && listaProdutos.size() != 0) {
                                Logcat.w("renviTo", "OrdemDinamProdutoDialog - Produto encontrada");
                            } else {
                                Logcat.w("renviTo", "OrdemDinamProdutoDialog - Produtos NÃO encontradas");
                            }
                            finaliza();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdemDinamProdutoDialog - Erro no recuperaProduto()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Runs on the UI thread at the end of the load chain and needs every list the chain loads. It
     * builds the Locest picker, filters the products by stock for the chosen Locest, decides
     * whether lnOnde stays visible, and binds both adapters. It then either loads an existing line
     * into the form or applies the user's default Locest from Filxusu.
     */
    private void finaliza() {

        if (listaLocests != null && listaLocests.size() > 0) {
            lnLocest.setVisibility(View.VISIBLE);
        } else {
            lnLocest.setVisibility(View.GONE);
        }

        listaLocestsFinal = new ArrayList<>();
        // A Locest is kept when any Filxusuxlocest row carries its id; with no Filxusuxlocest rows
        // at all, every Locest is kept. For Locests A, B and C with links to A and C, the result
        // is A and C.
        for (Locest locest : listaLocests == null ? new ArrayList<Locest>() : listaLocests) {
            if (listaFilxusuxlocest != null && listaFilxusuxlocest.size() != 0) {
                if (StreamSupport.stream(listaFilxusuxlocest).filter(fl -> fl.getId_locest().equals(locest.getId())).collect(Collectors.toList()).size() > 0) {
                    listaLocestsFinal.add(locest);
                }
            } else {
                listaLocestsFinal.add(locest);
            }
        }

        // Keeps Locests with no exiset and those whose exiset equals setor. With setor "S1",
        // Locests with exiset "S1", "" or null stay, and one with "S2" is dropped.
        if (setor != null && !setor.isEmpty()) {

            List<Locest> listComSetor = new ArrayList<>();

            for (Locest locest : listaLocestsFinal) {

                if (locest.getExiset() == null || locest.getExiset().isEmpty() || locest.getExiset().equals(setor)) {
                    listComSetor.add(locest);
                }
            }

            listaLocestsFinal = listComSetor;
        }

        Collections.sort(listaLocestsFinal);


        List<Produto> listaProdutosEstoque = new ArrayList<>();
        for (Produto produto : listaProdutos == null ? new ArrayList<Produto>() : listaProdutos) {

            // Attaches the matching Clapro when the product has an id_clapro. This sets it on the
            // loaded Produto objects themselves.
            if (produto.getId_clapro() != null) {
                if (listaClapros != null) {
                    produto.setClapro(Clapro.recuperaList(listaClapros, produto.getId_clapro()));
                }
            }

            // With a Locest chosen and Locests and Estoques loaded, each product goes through
            // MyApp.clone, the result receives its Estoque row for that Locest, and it is kept
            // only when such a row exists. Without a Locest, every product is kept as it is.
            if (id_locest != null && listaLocests != null && listaEstoques != null) {
                Produto produtoClone = MyApp.clone(produto);
                produtoClone.setEstoque(Estoque.recuperaList(listaEstoques, id_locest, produto.getId()));

                if (produtoClone.getEstoque() != null && produtoClone.getEstoque().getId() != null) {
                    listaProdutosEstoque.add(produtoClone);
                }
            } else {
                listaProdutosEstoque.add(produto);
            }
        }

        listaProdutosFinal = listaProdutosEstoque;
        listaProdutoFiltrada = listaProdutosEstoque;

        // lnOnde is hidden when the first Conxemp has escpropad true, or when no company products
        // were found. Otherwise its visibility is left as the layout set it.
        if (listaConxemps != null && listaConxemps.size() > 0) {

            Conxemp conxemp = listaConxemps.get(0);

            if (conxemp.isEscpropad() != null && conxemp.isEscpropad()) {

                lnOnde.setVisibility(View.GONE);
            } else {
                if (listaProdutosFazenda == null || listaProdutosFazenda.size() == 0) {
                    lnOnde.setVisibility(View.GONE);
                }
            }
        } else {
            if (listaProdutosFazenda == null || listaProdutosFazenda.size() == 0) {
                lnOnde.setVisibility(View.GONE);
            }
        }
        // Sorting happens before the NOVO entry is appended, so here NOVO stays last;
        // verificaSituacoes sorts after appending, which leaves its place to Produto's ordering.
        // The "NOVO" id is what the item click handler checks to open the new-product form.
        Collections.sort(listaProdutoFiltrada);

        Produto produtoNovo = new Produto();
        produtoNovo.setId("NOVO");
        produtoNovo.setDescricao("  " + getText(R.string.novo_mais));
        listaProdutoFiltrada.add(produtoNovo);

        setaAdapterProduto();
        setaAdapterLocest();

        // An existing line takes precedence over the default Locest. Its product is resolved from
        // listaProdutosTodos, setaProduto opens the form, and setaOrdserxpro copies the stored
        // values in; setaOrdserxpro resolves the product again, this time from listaProdutos.
        if (listaOrdserxprosOriginal != null && listaOrdserxprosOriginal.size() > 0) {
            ordserxpro =  listaOrdserxprosOriginal.get(0);
            produto = Produto.recuperaList(listaProdutosTodos, ordserxpro.getId_produto());
            setaProduto();
            setaOrdserxpro();

        }else if(listaFilxusu != null && listaFilxusu.size() > 0 && listaFilxusu.get(0).getId_locest() != null && !listaFilxusu.get(0).getId_locest().isEmpty()){

           // For a new line, the first Filxusu row's id_locest becomes the selected Locest when
           // listaLocests contains it. recuperaProduto then reloads the company products so that
           // verificaSituacoes can filter them by that Locest's stock. This replaces a Locest
           // restored from preferences earlier in the chain.
           Locest locestPadrao = Locest.recuperaList(listaLocests, listaFilxusu.get(0).getId_locest());
           if (locestPadrao != null && locestPadrao.getId() != null && !locestPadrao.getId().isEmpty()) {
                locest = locestPadrao;
                id_locest = locest.getId();
                setaLocest(false);
                recuperaProduto();
            }
        }
    }




    //Busca os produtos da empresa no banco local
    private void recuperaProduto() {

        // Reloads the company's own products after the Fazenda button or a default Locest is
        // chosen. Like recuperaProdutoInicial, it falls back to the padrao list when nothing is
        // found on the first display. It ends in verificaSituacoes rather than finaliza, so the
        // Locest list and the form are left alone.
        Logcat.w("renviTo", "OrdemDinamProdutoDialog - recuperaProduto()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaProdutos = queryBuscaProduto(appGeral.getId_empresa(), false);

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaProdutos != null && (listaProdutos.size() != 0 || !primeiraExibicao)) {
                                Logcat.w("renviTo", "OrdemDinamProdutoDialog - Produto encontrada");

                                verificaSituacoes();
                            } else {
                                Logcat.w("renviTo", "OrdemDinamProdutoDialog - Produtos NÃO encontradas");
                                ignorarOnChange = true;
                                radioButtonUpCampo.setChecked(true);
                                radioButtonFazenda.setChecked(false);
                                ignorarOnChange = false;
                                recuperaProdutoPadrao();

                            }
                            primeiraExibicao = false;
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdemDinamProdutoDialog - Erro no recuperaProduto()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private void recuperaProdutoPadrao() {

        // Loads only the products of the fixed id chosen from pais and rebuilds the list through
        // verificaSituacoes, whether or not any were found.
        Logcat.w("renviTo", "OrdemDinamProdutoDialog - recuperaProduto()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    SharedPreferences p = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                    listaProdutos = queryBuscaProduto(p.getString("pais", "Brasil").equals("Brasil") ? "1" : "3", false);

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {

                            if (listaProdutos != null && listaProdutos.size() != 0) {
                                Logcat.w("renviTo", "OrdemDinamProdutoDialog - Produto encontrada");
                            } else {
                                Logcat.w("renviTo", "OrdemDinamProdutoDialog - Produtos NÃO encontradas");
                            }
                            verificaSituacoes();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdemDinamProdutoDialog - Erro no recuperaProduto()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private void recuperaSetaProdutoTodos() {

        // Loads the company's products and those of the pais id together and rebuilds the list
        // through verificaSituacoes.
        Logcat.w("renviTo", "OrdemDinamProdutoDialog - recuperaProdutoTodos()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    SharedPreferences p = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                    listaProdutos = queryBuscaProduto(p.getString("pais", "Brasil").equals("Brasil") ? "1" : "3", true);

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {

                            if (listaProdutos != null && listaProdutos.size() != 0) {
                                Logcat.w("renviTo", "OrdemDinamProdutoDialog - Produto encontrada");
                            } else {
                                Logcat.w("renviTo", "OrdemDinamProdutoDialog - Produtos NÃO encontradas");
                            }
                            verificaSituacoes();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdemDinamProdutoDialog - Erro no recuperaProduto()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Rebuilds the product list for the current id_locest without touching the Locests or the
     * form. It applies the same Clapro attachment and stock filter as finaliza, appends the NOVO
     * entry, sorts, and binds a new adapter. setaLocest calls it when a Locest is picked from the
     * product list screen.
     */
    private void verificaSituacoes() {

        Logcat.i("renviTo", "OrdemDinamProdutoDialog - verificaSituacoes()");

        List<Produto> listaProdutosEstoque = new ArrayList<>();
        for (Produto produto : listaProdutos == null ? new ArrayList<Produto>() : listaProdutos) {

            if (produto.getId_clapro() != null) {
                if (listaClapros != null) {
                    produto.setClapro(Clapro.recuperaList(listaClapros, produto.getId_clapro()));
                }
            }

            if (id_locest != null && listaLocests != null && listaEstoques != null) {
                Produto produtoClone = MyApp.clone(produto);
                produtoClone.setEstoque(Estoque.recuperaList(listaEstoques, id_locest, produto.getId()));

                if (produtoClone.getEstoque() != null && produtoClone.getEstoque().getId() != null) {
                    listaProdutosEstoque.add(produtoClone);
                }
            } else {
                listaProdutosEstoque.add(produto);
            }
        }

        listaProdutosFinal = listaProdutosEstoque;
        listaProdutoFiltrada = listaProdutosEstoque;

        Produto produtoNovo = new Produto();
        produtoNovo.setId("NOVO");
        produtoNovo.setDescricao("  " + getText(R.string.novo_mais));
        listaProdutoFiltrada.add(produtoNovo);

        Collections.sort(listaProdutoFiltrada);
        setaAdapterProduto();
    }

    /**
     * Creates a new adapter over listaProdutoFiltrada on every call instead of updating the old
     * one. A click on the NOVO entry opens the new-product form; any other entry becomes produto
     * and opens the form through setaProduto.
     */
    private void setaAdapterProduto() {

        Logcat.i("renviTo", "OrdemDinamProdutoDialog - setaAdapterProduto()");

        if (listaProdutoFiltrada != null) {

            adapter = new ProdutoListAdapter(getActivity(), listaProdutoFiltrada);
            adapter.SetOnItemClickListener(position -> {
                try {

                    Logcat.w("renviTo", "EstoqueAdapter onItemClick");

                    // Positions index into the adapter's own lista, so a click still maps to the
                    // right product after a search has replaced listaProdutoFiltrada.
                    if (adapter.lista.get(position).getId().equals("NOVO")) {
                        mostrarNovoProduto();
                        editDescricao.requestFocus();
                        mostrarTeclado(editDescricao);
                    } else {

                        produto = adapter.lista.get(position);
                        setaProduto();
                    }
                } catch (Exception e) {
                    Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
                }
            });

            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Binds the Locest picker to listaLocestsFinal. A click makes that Locest the current one and
     * returns through setaLocest(true) to the screen given by aPartirCadastroProduto.
     */
    private void setaAdapterLocest() {

        Logcat.i("renviTo", "OrdemDinamProdutoDialog - setaAdapterLocest()");

        adapterLocest = new LocestListAdapter(getActivity(), listaLocestsFinal);
        adapterLocest.SetOnItemClickListener(position -> {
            try {

                Logcat.w("renviTo", "EstoqueAdapter onItemClick");

                locest = listaLocestsFinal.get(position);

                setaLocest(true);
            } catch (Exception e) {
                Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
            }
        });

        recyclerViewLocest.setAdapter(adapterLocest);
    }

    /**
     * Copies the form onto ordserxpro, checking in order that a product is chosen, that the chosen
     * Locest has stock, that a mandatory Locest is present, and that the flow rows are complete. A
     * failed check shows an alert and returns before anything is stored, but the fields already
     * copied stay on ordserxpro until the next attempt overwrites them. The store itself runs
     * asynchronously, while the preferences below are written at once.
     */
    private void salvar(boolean addnovo) {

        Logcat.i("renviTo", "OrdemDinamProdutoDialog - salvar()");
        esconderTeclado();

        // A new line takes the company, filial, safra and user from appGeral; an existing line
        // only records the user who changed it.
        if (ordserxpro == null) {
            ordserxpro = new Ordserxpro();
            ordserxpro.setId_empresa(appGeral.getId_empresa());
            ordserxpro.setId_filial(appGeral.getId_filial());
            ordserxpro.setId_safra(appGeral.getId_safra());
            ordserxpro.setId_usuario(appGeral.getId_usuario());
        } else {
            ordserxpro.setId_usuario_alt(appGeral.getId_usuario());
        }

        if (id_ordser != null && !id_ordser.isEmpty()) {
            ordserxpro.setId_ordser(id_ordser);

        } else {
            mostraAlerta(getResources().getString(R.string.falta_ordser));
            return;
        }

        if (produto != null) {
            ordserxpro.setId_produto(produto.getId());
        } else {
            mostraAlerta(getResources().getString(R.string.falta_ordser_produto));
            return;
        }

        // The form's area wins; the argument area is used only when the field has been emptied.
        if (editAreaTotal.getText() != null && !editAreaTotal.getText().toString().isEmpty()) {
            ordserxpro.setAretot(Double.valueOf(editAreaTotal.getText().toString().replace(",", ".")));
        } else {
            ordserxpro.setAretot(aretot);
        }


        // Dose, quantity and both values are copied only when the dose is a real number. "∞" is
        // what DecimalFormat prints for an infinite result, and "null" is what String.valueOf
        // gives for a null Double. With an unusable dose, those four fields keep whatever
        // ordserxpro already held.
        if (editDose.getText() != null && !editDose.getText().toString().isEmpty() && !editDose.getText().toString().equals("∞") && !editDose.getText().toString().equals("null")) {
            ordserxpro.setDose(Double.valueOf(editDose.getText().toString().replace(",", ".")));


            if (editQuantidadeTotal.getText() != null && !editQuantidadeTotal.getText().toString().isEmpty()) {
                ordserxpro.setQuatot(Double.valueOf(editQuantidadeTotal.getText().toString().replace(",", ".")));
            } else {
                ordserxpro.setQuatot(null);
            }

            if (editValuni.getText() != null && !editValuni.getText().toString().isEmpty() && !editValuni.getText().equals("null")) {

                ordserxpro.setValuni(Double.valueOf(editValuni.getText().toString().replace(",", ".")));

            } else {
                ordserxpro.setValuni(null);
            }

            if (editValtot.getText() != null && !editValtot.getText().toString().isEmpty()) {

                ordserxpro.setValtot(Double.valueOf(editValtot.getText().toString().replace(",", ".")));
            } else {
                ordserxpro.setValtot(null);
            }
        }
        // With a Locest, the line needs an Estoque row found by setaSaldo and a quantity; saldo
        // 100 and quatot 120 give −20 and stop the save. When the check passes, the unit value is
        // set to the Estoque ultcus and the total recomputed with up to four decimals, so quatot
        // 25 and ultcus 12.3456 give 308.64. The Locest is saved for preselection next time.
        if (id_locest != null && !id_locest.isEmpty()) {
            ordserxpro.setId_locest(id_locest);
            if (estoque != null && estoque.getId() != null && ordserxpro.getQuatot() != null) {

                if (estoque.getSaldo() - ordserxpro.getQuatot() < 0) {
                    mostraAlerta(getResources().getString(R.string.saldo_negativo));
                    return;
                }

                DecimalFormat df = new DecimalFormat("#.####");

                ordserxpro.setValuni(estoque.getUltcus());
                ordserxpro.setValtot(Double.valueOf(df.format(ordserxpro.getQuatot() * ordserxpro.getValuni()).replace(",", ".")));

                SharedPreferences p = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                SharedPreferences.Editor e = p.edit();
                e.putString("id_locest", id_locest);
                e.apply();
            } else {
                mostraAlerta(getResources().getString(R.string.nao_encontrado_estoque));
                return;

            }
        } else {
            // Without a Locest the saved preselection is cleared. The save is refused when the
            // first Filxusu row has ordser_locest set.
            SharedPreferences p = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor e = p.edit();
            e.putString("id_locest", null);
            e.apply();
            ordserxpro.setId_locest(null);

            if (listaFilxusu != null && listaFilxusu.size() > 0 && listaFilxusu.get(0).isOrdser_locest() && listaFilxusu.get(0).isOrdser_locest()) {
                mostraAlerta(getResources().getString(R.string.locest_obrigatorio));
                return;
            }
        }

        // Flow rows are copied only while the box is checked, and each row only while its layout
        // is visible. A row that is not copied keeps the values ordserxpro already had.
        if (checkBoxMostrarVazao.isChecked()) {

            if (lnVazao.getVisibility() == View.VISIBLE) {

                if (editVazao.getText() != null && !editVazao.getText().toString().isEmpty()) {
                    ordserxpro.setVazao(Double.valueOf(editVazao.getText().toString().replace(",", ".")));
                } else {
                    ordserxpro.setVazao(null);
                }

                if (editHecportan.getText() != null && !editHecportan.getText().toString().isEmpty()) {

                    ordserxpro.setHectan(Double.valueOf(editHecportan.getText().toString().replace(",", ".")));
                } else {
                    ordserxpro.setHectan(null);
                }

                if (editTottan.getText() != null && !editTottan.getText().toString().isEmpty()) {
                    ordserxpro.setTottan(Double.valueOf(editTottan.getText().toString().replace(",", ".")));
                } else {
                    ordserxpro.setTottan(null);
                }

                if (editQuatan.getText() != null && !editQuatan.getText().toString().isEmpty()) {
                    ordserxpro.setQuatan(Double.valueOf(editQuatan.getText().toString().replace(",", ".")));
                } else {
                    ordserxpro.setQuatan(null);
                }

                if (editCaptan.getText() != null && !editCaptan.getText().toString().isEmpty()) {

                    ordserxpro.setCaptan(Double.valueOf(editCaptan.getText().toString().replace(",", ".")));

                } else {
                    ordserxpro.setCaptan(null);
                }
                // An empty label falls back to the localized vazao word followed by the stored
                // value, for example the word and then "100.0".
                if (editSit1.getText() != null && !editSit1.getText().toString().isEmpty()) {

                    ordserxpro.setSit1(editSit1.getText().toString());
                } else {
                    ordserxpro.setSit1(getText(R.string.vazao).toString() + " " + ordserxpro.getVazao());
                }
                // A positive vazao requires captan, hectan, tottan and quatan to be non-zero,
                // checked in that order; only the first missing one is reported.
                if (ordserxpro.getVazao() != null && ordserxpro.getVazao() > 0) {
                    if (ordserxpro.getCaptan() == null || ordserxpro.getCaptan() == 0) {
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " " + getText(R.string.captan).toString() + " " + getText(R.string.vazao).toString() + " 1");
                        return;
                    } else if (ordserxpro.getHectan() == null || ordserxpro.getHectan() == 0) {
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " " + getText(R.string.hectan).toString() + " " + getText(R.string.vazao).toString() + " 1");
                        return;
                    } else if (ordserxpro.getTottan() == null || ordserxpro.getTottan() == 0) {
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " " + getText(R.string.tottan).toString() + " " + getText(R.string.vazao).toString() + " 1");
                        return;
                    } else if (ordserxpro.getQuatan() == null || ordserxpro.getQuatan() == 0) {
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " " + getText(R.string.quatan).toString() + " " + getText(R.string.vazao).toString() + " 1");
                        return;
                    }
                }
            }

            if (lnVazao2.getVisibility() == View.VISIBLE) {

                if (editCaptan2.getText() != null && !editCaptan2.getText().toString().isEmpty()) {
                    ordserxpro.setCaptan2(Double.valueOf(editCaptan2.getText().toString().replace(",", ".")));
                } else {
                    ordserxpro.setCaptan2(null);
                }

                if (editVazao2.getText() != null && !editVazao2.getText().toString().isEmpty()) {

                    ordserxpro.setVazao2(Double.valueOf(editVazao2.getText().toString().replace(",", ".")));
                } else {
                    ordserxpro.setVazao2(null);
                }

                if (editHecportan2.getText() != null && !editHecportan2.getText().toString().isEmpty()) {
                    ordserxpro.setHectan2(Double.valueOf(editHecportan2.getText().toString().replace(",", ".")));
                } else {
                    ordserxpro.setHectan2(null);
                }

                if (editTottan2.getText() != null && !editTottan2.getText().toString().isEmpty()) {

                    ordserxpro.setTottan2(Double.valueOf(editTottan2.getText().toString().replace(",", ".")));
                } else {
                    ordserxpro.setTottan2(null);
                }
                if (editQuatan2.getText() != null && !editQuatan2.getText().toString().isEmpty()) {

                    ordserxpro.setQuatan2(Double.valueOf(editQuatan2.getText().toString().replace(",", ".")));
                } else {
                    ordserxpro.setQuatan2(null);
                }

                if (editSit2.getText() != null & !editSit2.getText().toString().isEmpty()) {
                    ordserxpro.setSit2(editSit2.getText().toString());
                } else {
                    ordserxpro.setSit2(getText(R.string.vazao).toString() + " " + ordserxpro.getVazao2());
                }

                // quatot2 = tottan2 × quatan2 with four decimals, so 8 and 2.5 give 20.0.
                // String.format follows the default locale, hence the comma-to-dot replacement
                // before parsing.
                if (ordserxpro.getTottan2() != null && ordserxpro.getQuatan2() != null && (ordserxpro.getTottan2() > 0 && ordserxpro.getQuatan2() > 0)) {
                    ordserxpro.setQuatot2(Double.valueOf(String.format("%.4f", ordserxpro.getTottan2() * ordserxpro.getQuatan2()).replace(",", ".")));
                }

                // Same completeness rule as the first row, reported with the suffix 2.
                if (ordserxpro.getVazao2() != null && ordserxpro.getVazao2() > 0) {
                    if (ordserxpro.getCaptan2() == null || ordserxpro.getCaptan2() == 0) {
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " " + getText(R.string.captan).toString() + " " + getText(R.string.vazao).toString() + " 2");
                        return;
                    } else if (ordserxpro.getHectan2() == null || ordserxpro.getHectan2() == 0) {
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " " + getText(R.string.hectan).toString() + " " + getText(R.string.vazao).toString() + " 2");
                        return;
                    } else if (ordserxpro.getTottan2() == null || ordserxpro.getTottan2() == 0) {
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " " + getText(R.string.tottan).toString() + " " + getText(R.string.vazao).toString() + " 2");
                        return;
                    } else if (ordserxpro.getQuatan2() == null || ordserxpro.getQuatan2() == 0) {
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " " + getText(R.string.quatan).toString() + " " + getText(R.string.vazao).toString() + " 2");
                        return;
                    }
                }
            }
            if (lnVazao3.getVisibility() == View.VISIBLE) {

                if (editCaptan3.getText() != null && !editCaptan3.getText().toString().isEmpty()) {
                    ordserxpro.setCaptan3(Double.valueOf(editCaptan3.getText().toString().replace(",", ".")));
                } else {
                    ordserxpro.setCaptan3(null);
                }

                if (editVazao3.getText() != null & !editVazao3.getText().toString().isEmpty()) {

                    ordserxpro.setVazao3(Double.valueOf(editVazao3.getText().toString().replace(",", ".")));
                } else {
                    ordserxpro.setVazao3(null);
                }
                if (editHecportan3.getText() != null & !editHecportan3.getText().toString().isEmpty()) {

                    ordserxpro.setHectan3(Double.valueOf(editHecportan3.getText().toString().replace(",", ".")));
                } else {
                    ordserxpro.setHectan3(null);
                }
                if (editTottan3.getText() != null & !editTottan3.getText().toString().isEmpty()) {

                    ordserxpro.setTottan3(Double.valueOf(editTottan3.getText().toString().replace(",", ".")));
                } else {
                    ordserxpro.setTottan3(null);
                }
                if (editQuatan3.getText() != null & !editQuatan3.getText().toString().isEmpty()) {

                    ordserxpro.setQuatan3(Double.valueOf(editQuatan3.getText().toString().replace(",", ".")));
                } else {
                    ordserxpro.setQuatan3(null);
                }

                if (editSit3.getText() != null & !editSit3.getText().toString().isEmpty()) {
                    ordserxpro.setSit3(editSit3.getText().toString());
                } else {
                    ordserxpro.setSit3(getText(R.string.vazao).toString() + " " + ordserxpro.getVazao3());
                }

                // quatot3 is derived from tottan3 × quatan3 exactly as quatot2 is for the second
                // row.
                if (ordserxpro.getTottan3() != null && ordserxpro.getQuatan3() != null && (ordserxpro.getTottan3() > 0 && ordserxpro.getQuatan3() > 0)) {
                    ordserxpro.setQuatot3(Double.valueOf(String.format("%.4f", ordserxpro.getTottan3() * ordserxpro.getQuatan3()).replace(",", ".")));
                }


                // Same completeness rule as the first row, reported with the suffix 3.
                if (ordserxpro.getVazao3() != null && ordserxpro.getVazao3() > 0) {
                    if (ordserxpro.getCaptan3() == null || ordserxpro.getCaptan3() == 0) {
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " " + getText(R.string.captan).toString() + " " + getText(R.string.vazao).toString() + " 3");
                        return;
                    } else if (ordserxpro.getHectan3() == null || ordserxpro.getHectan3() == 0) {
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " " + getText(R.string.hectan).toString() + " " + getText(R.string.vazao).toString() + " 3");
                        return;
                    } else if (ordserxpro.getTottan3() == null || ordserxpro.getTottan3() == 0) {
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " " + getText(R.string.tottan).toString() + " " + getText(R.string.vazao).toString() + " 3");
                        return;
                    } else if (ordserxpro.getQuatan3() == null || ordserxpro.getQuatan3() == 0) {
                        mostraAlerta(getText(R.string.campo_obrigatorio_dois_pontos).toString() + " " + getText(R.string.quatan).toString() + " " + getText(R.string.vazao).toString() + " 3");
                        return;
                    }
                }
            }
        }

        // Only non-empty seeding fields are copied, so emptying a field does not clear the stored
        // value. For a seed line, quatottrasem takes the line's total quantity.
        if (plantio) {
            if (editQuaplahec.getText() != null && !editQuaplahec.getText().toString().isEmpty()) {
                ordserxpro.setQuaplahec(Double.valueOf(editQuaplahec.getText().toString().replace(",", ".")));
            }

            if (editEsprua.getText() != null && !editEsprua.getText().toString().isEmpty()) {

                ordserxpro.setEsprua(Double.valueOf(editEsprua.getText().toString().replace(",", ".")));
            }

            if (editQuaplamet.getText() != null && !editQuaplamet.getText().toString().isEmpty()) {

                ordserxpro.setQuaplamet(Double.valueOf(editQuaplamet.getText().toString().replace(",", ".")));
            }

            if (editPerger.getText() != null && !editPerger.getText().toString().isEmpty()) {

                ordserxpro.setPerger(Double.valueOf(editPerger.getText().toString().replace(",", ".")));
            }

            if (editQuasemmet.getText() != null && !editQuasemmet.getText().toString().isEmpty()) {

                ordserxpro.setQuasemmet(Double.valueOf(editQuasemmet.getText().toString().replace(",", ".")));
            }
            if (editQuaplahec.getText() != null && !editQuaplahec.getText().toString().isEmpty()) {

                ordserxpro.setQuaplahec(Double.valueOf(editQuaplahec.getText().toString().replace(",", ".")));
            }
            if (editQuasemhec.getText() != null && !editQuasemhec.getText().toString().isEmpty()) {

                ordserxpro.setQuasemhec(Double.valueOf(editQuasemhec.getText().toString().replace(",", ".")));
            }
            if (editPms.getText() != null && !editPms.getText().toString().isEmpty()) {

                ordserxpro.setPms(Double.valueOf(editPms.getText().toString().replace(",", ".")));
            }
            if (editDostrasem.getText() != null && !editDostrasem.getText().toString().isEmpty()) {

                ordserxpro.setDostrasem(Double.valueOf(editDostrasem.getText().toString().replace(",", ".")));
            }
            if (editQuatotsem.getText() != null && !editQuatotsem.getText().toString().isEmpty()) {

                ordserxpro.setQuatotsem(Double.valueOf(editQuatotsem.getText().toString().replace(",", ".")));
            }
            ordserxpro.setSemente(checkBoxSemente.isChecked());

            if (checkBoxSemente.isChecked()) {
                ordserxpro.setQuatottrasem(ordserxpro.getQuatot());

            }

        }

        appGeral.cancelarTodasSincronizacoes();

        // A null id means the line has never been stored: add assigns an id and adjusts the stock,
        // and update only overwrites the row.
        if (ordserxpro.getId() == null) {
            addOrdserxpro(addnovo);
        } else {
            updateOrdserxpro(addnovo);
        }



        // Written right after scheduling the store, without waiting for its result:
        // salvou_ordserxpro, the Locest to preselect next time, and, for seed lines, the quantity
        // that onCreateView copies into quatotsem.
        SharedPreferences p = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        e.putBoolean("salvou_ordserxpro", true);
        e.putString("id_locest", ordserxpro.getId_locest());

        if (ordserxpro.isSemente()) {
            e.putString("quasem_ordser", String.valueOf(ordserxpro.getQuatot()));
        }
        e.apply();

        // The same editor is applied a second time for the flow keys. vazao2 and vazao3 are kept
        // only when positive, so a zero row is not reopened. Values are stored with dots, so
        // onCreateView's Double.parseDouble can read them.
        if (checkBoxMostrarVazao.isChecked()) {

            if (editCaptan.getText() != null & !editCaptan.getText().toString().isEmpty()) {

                e.putString("captan", editCaptan.getText().toString().replace(",", "."));

            } else {
                e.putString("captan", null);

            }

            if (editVazao.getText() != null & !editVazao.getText().toString().isEmpty()) {

                e.putString("vazao", editVazao.getText().toString().replace(",", "."));

            } else {
                e.putString("vazao", null);

            }

            if (editCaptan2.getText() != null & !editCaptan2.getText().toString().isEmpty()) {

                e.putString("captan2", editCaptan2.getText().toString().replace(",", "."));

            } else {
                e.putString("captan2", null);

            }

            if (editVazao2.getText() != null & !editVazao2.getText().toString().isEmpty() && Double.valueOf(editVazao2.getText().toString().replace(",", ".")) > 0) {

                e.putString("vazao2", editVazao2.getText().toString().replace(",", "."));

            } else {
                e.putString("vazao2", null);

            }

            if (editCaptan3.getText() != null & !editCaptan3.getText().toString().isEmpty()) {

                e.putString("captan3", editCaptan3.getText().toString().replace(",", "."));

            } else {
                e.putString("captan3", null);

            }

            if (editVazao3.getText() != null & !editVazao3.getText().toString().isEmpty() && Double.valueOf(editVazao3.getText().toString().replace(",", ".")) > 0) {

                e.putString("vazao3", editVazao3.getText().toString().replace(",", "."));

            } else {
                e.putString("vazao3", null);

            }
            e.apply();
        }

    }

    /**
     * Stores the new line on a background thread. On the UI thread it then replaces ordserxpro
     * with the stored object, reports "novo" to the host when addnovo is set ("" otherwise) and
     * dismisses. On failure the error is recorded through gravarErro and the dialog stays open
     * without an alert.
     */
    private void addOrdserxpro(boolean addnovo) {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - addOrdserxpro() ");
        lnMensagem.setVisibility(View.GONE);

        appGeral.cancelarTodasSincronizacoes();
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    Ordserxpro ordserxproNovo = addOrdserxproInTable(ordserxpro);

                    getActivity().runOnUiThread(() -> {
                        ordserxpro = ordserxproNovo;

                        Logcat.w("renviTo", "OrdemDinamProdutoDialog -5 addOrdserxpro id " + ordserxpro.getId());

                        Toast.makeText(getActivity().getApplicationContext(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();

                        onInputListener.sendInput(addnovo ? "novo" : "");
                        dismiss();
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("OrdemDinamProdutoDialog - addOrdserxpro ERRO " + e.getMessage());
                    Logcat.w("renviTo", "OrdemDinamProdutoDialog - addOrdserxpro ERRO " + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Gives the line a Firestore auto-id, which document() generates locally without a server
     * call, marks it with phone true and puts it into ObjectBox. When the line has a Locest and a
     * quantity and estoque is known, the quantity is subtracted from the saldo and the Estoque row
     * stored, so saldo 100 and quatot 25 leave 75. this.ordserxpro is the same object
     * addOrdserxpro passes in.
     */
    private Ordserxpro addOrdserxproInTable(Ordserxpro ordserxpro) {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - addOrdserxproInTable() ");

        ordserxpro.setId(db.collection("ordserxpro").document().getId());
        ordserxpro.setPhone(true);


        ordserxproBox.put(ordserxpro);

        if(estoque != null && ordserxpro.getId_locest() != null && ordserxpro.getQuatot() != null){
            estoque.setSaldo(estoque.getSaldo() - this.ordserxpro.getQuatot());
            estoqueBox.put(estoque);
        }
        return ordserxpro;
    }

    /**
     * Update path: stores the edited line, reports "" to the host whatever addnovo is, and
     * dismisses. Unlike the add path, it leaves the Estoque saldo untouched. On failure an alert
     * is shown and the dialog stays open.
     */
    private void updateOrdserxpro(boolean addnovo) {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - updateSafxqua() ");

        appGeral.cancelarTodasSincronizacoes();
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    updateOrdserxproInTable(ordserxpro);

                    getActivity().runOnUiThread(() -> {
                        Toast.makeText(getActivity().getApplicationContext(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
                        onInputListener.sendInput("");
                        dismiss();

                    });
                } catch (Exception e) {
                    appGeral.gravarErro("OrdemDinamProdutoDialog - updateOrdserxpro ERRO " + e.getMessage());
                    Logcat.w("renviTo", "OrdemDinamProdutoDialog - updateOrdserxpro ERRO " + e.getMessage());

                    getActivity().runOnUiThread(() -> {

                    });
                    getActivity().runOnUiThread(() -> mostraAlerta(getResources().getString(R.string.desculpe_operacao_abortada)));
                }
                return null;
            }
        });
    }

    private void updateOrdserxproInTable(Ordserxpro ordserxpro) {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - updateOrdserxproInTable() ");

        ordserxpro.setPhone(true);


        ordserxproBox.put(ordserxpro);

    }

    /**
     * Posts to the UI thread, so it can be called from background code as well. The bar stays
     * until it is tapped or a field's touch listener hides it.
     */
    private void mostraAlerta(String mensagem) {

        getActivity().runOnUiThread(()-> {
            lnMensagem.setVisibility(View.VISIBLE);
            tvMensagem.setText(mensagem);
        });

    }

    /**
     * Copies a stored line into the form with onChangeAbertura raised, so the flow and seeding
     * helpers that check it keep the loaded values. The dose, quantity and value watchers do not
     * check that flag and still run on these setText calls.
     */
    private void setaOrdserxpro() {
        Logcat.i("renviTo", "OrdemDinamProdutoDialog - setaOrdserxpro()");
        if (ordserxpro != null) {
            onChangeAbertura = true;


            if (ordserxpro.getId_produto() != null) {
                id_produto = ordserxpro.getId_produto();
                if (id_produto != null && !id_produto.isEmpty()) {
                    produto = Produto.recuperaList(listaProdutos, id_produto);
                    setaProduto();
                }
            }

            if (ordserxpro.getId_locest() != null) {
                id_locest = ordserxpro.getId_locest();
                if (id_locest != null && !id_locest.isEmpty()) {
                    locest = Locest.recuperaList(listaLocests, id_locest);
                    setaLocest(false);
                }
            }

            if (ordserxpro.getDose() != null) {
                editDose.setText(String.valueOf(ordserxpro.getDose()));
            }


            // A null quatot is written as the text "null", which is why the calculation helpers
            // treat the text "null" like an empty field.
            editQuantidadeTotal.setText(String.valueOf(ordserxpro.getQuatot()).replace(",00", ""));

            if (ordserxpro.getValuni() != null && ordserxpro.getValuni() > 0)
                editValuni.setText(String.valueOf(ordserxpro.getValuni()));
            if (ordserxpro.getValtot() != null && ordserxpro.getValtot() > 0) {
                editValtot.setText(String.valueOf(ordserxpro.getValtot()));
            }
            if (ordserxpro.getCaptan() != null && ordserxpro.getCaptan() > 0) {
                editCaptan.setText(String.valueOf(ordserxpro.getCaptan()));
            }
            if (ordserxpro.getVazao() != null && ordserxpro.getVazao() > 0) {
                editVazao.setText(String.valueOf(ordserxpro.getVazao()));
                checkBoxMostrarVazao.setChecked(true);
                mostrarVazao();
            }
            if (ordserxpro.getHectan() != null && ordserxpro.getHectan() > 0) {
                editHecportan.setText(String.valueOf(ordserxpro.getHectan()));
            }
            if (ordserxpro.getTottan() != null && ordserxpro.getTottan() > 0) {
                editTottan.setText(String.valueOf(ordserxpro.getTottan()));
            }
            if (ordserxpro.getQuatan() != null && ordserxpro.getQuatan() > 0) {
                editQuatan.setText(String.valueOf(ordserxpro.getQuatan()));
            }

            if (ordserxpro.getSit1() != null) {
                editSit1.setText(ordserxpro.getSit1());
            }

            if (ordserxpro.getCaptan2() != null && ordserxpro.getCaptan2() > 0) {
                editCaptan2.setText(String.valueOf(ordserxpro.getCaptan2()));
            }
            if (ordserxpro.getSit2() != null) {
                editSit2.setText(ordserxpro.getSit2());
            }
            if (ordserxpro.getVazao2() != null && ordserxpro.getVazao2() > 0) {
                editVazao2.setText(String.valueOf(ordserxpro.getVazao2()));
            }
            if (ordserxpro.getHectan2() != null && ordserxpro.getHectan2() > 0) {
                editHecportan2.setText(String.valueOf(ordserxpro.getHectan2()));
            }
            if (ordserxpro.getTottan2() != null && ordserxpro.getTottan2() > 0) {
                editTottan2.setText(String.valueOf(ordserxpro.getTottan2()));
            }
            if (ordserxpro.getQuatan2() != null && ordserxpro.getQuatan2() > 0) {
                editQuatan2.setText(String.valueOf(ordserxpro.getQuatan2()));
            }

            // A positive second vazao reopens row 2, because salvar reads the row only while it is
            // visible.
            if (ordserxpro.getVazao2() != null && ordserxpro.getVazao2() > 0) {
                lnVazao2.setVisibility(View.VISIBLE);
                editSit1.setVisibility(View.VISIBLE);
            }

            if (ordserxpro.getCaptan3() != null) {
                editCaptan3.setText(String.valueOf(ordserxpro.getCaptan3()));
            }
            if (ordserxpro.getSit3() != null) {
                editSit3.setText(ordserxpro.getSit3());
            }
            if (ordserxpro.getVazao3() != null && ordserxpro.getVazao3() > 0) {
                editVazao3.setText(String.valueOf(ordserxpro.getVazao3()));
            }
            if (ordserxpro.getHectan3() != null && ordserxpro.getHectan3() > 0) {
                editHecportan3.setText(String.valueOf(ordserxpro.getHectan3()));
            }
            if (ordserxpro.getTottan3() != null && ordserxpro.getTottan3() > 0) {
                editTottan3.setText(String.valueOf(ordserxpro.getTottan3()));
            }
            if (ordserxpro.getQuatan3() != null && ordserxpro.getQuatan3() > 0) {
                editQuatan3.setText(String.valueOf(ordserxpro.getQuatan3()));
            }

            // Likewise, a positive third vazao reopens row 3.
            if (ordserxpro.getVazao3() != null && ordserxpro.getVazao3() > 0) {
                lnVazao3.setVisibility(View.VISIBLE);
            }

            if (plantio) {
                // Boolean.TRUE.equals turns a null semente into false. setChecked does not fire
                // the click listener, so the seed cards keep their current visibility.
                checkBoxSemente.setChecked(Boolean.TRUE.equals(ordserxpro.isSemente()));
                if (ordserxpro.getQuaplahec() != null && ordserxpro.getQuaplahec() > 0) {

                    editQuaplahec.setText(String.valueOf(ordserxpro.getQuaplahec()));
                }

                if (ordserxpro.getEsprua() != null && ordserxpro.getEsprua() > 0) {

                    editEsprua.setText(String.valueOf(ordserxpro.getEsprua()));
                }

                if (ordserxpro.getQuaplamet() != null && ordserxpro.getQuaplamet() > 0) {

                    editQuaplamet.setText(String.valueOf(ordserxpro.getQuaplamet()));
                }

                if (ordserxpro.getPerger() != null && ordserxpro.getPerger() > 0) {

                    editPerger.setText(String.valueOf(ordserxpro.getPerger()));
                }

                if (ordserxpro.getQuasemmet() != null && ordserxpro.getQuasemmet() > 0) {

                    editQuasemmet.setText(String.valueOf(ordserxpro.getQuasemmet()));
                }
                if (ordserxpro.getQuasemhec() != null && ordserxpro.getQuasemhec() > 0) {

                    editQuasemhec.setText(String.valueOf(ordserxpro.getQuasemhec()));
                }
                if (ordserxpro.getPms() != null && ordserxpro.getPms() > 0) {

                    editPms.setText(String.valueOf(ordserxpro.getPms()));
                }
                if (ordserxpro.getDostrasem() != null && ordserxpro.getDostrasem() > 0) {

                    editDostrasem.setText(String.valueOf(ordserxpro.getDostrasem()));
                }
                if (ordserxpro.getQuatotsem() != null && ordserxpro.getQuatotsem() > 0) {

                    editQuatotsem.setText(String.valueOf(ordserxpro.getQuatotsem()));
                }
            }
            // Lowered at the end, so later edits recompute the flow and seeding fields again.
            onChangeAbertura = false;
        }
    }

    /**
     * Shows only the new-product form and hides both lists, the form and the message bar.
     */
    private void mostrarNovoProduto() {
        Logcat.w("renviTo", "OrdemDinamProdutoDialog - mostrarNovoProduto()");

        lnNovo.setVisibility(View.VISIBLE);
        lnSelecaoProduto.setVisibility(View.GONE);
        lnCadastro.setVisibility(View.GONE);
        lnMensagem.setVisibility(View.GONE);

    }

    /**
     * Back to the product list; the form and save button are hidden but keep their values.
     */
    private void mostrarListaProduto() {
        Logcat.w("renviTo", "OrdemDinamProdutoDialog - mostrarListaProduto()");

        lnCadastro.setVisibility(View.GONE);
        lnBotaoSalvar.setVisibility(View.GONE);
        lnSelecaoProduto.setVisibility(View.VISIBLE);
        lnSelecaoLocal.setVisibility(View.GONE);
        lnMensagem.setVisibility(View.GONE);

        esconderTeclado();
    }

    /**
     * Shows the Locest picker and hides every other panel, including the save button.
     */
    private void mostrarListaLocest() {
        Logcat.w("renviTo", "OrdemDinamProdutoDialog - mostrarListaLocest()");

        lnNovo.setVisibility(View.GONE);
        lnBotaoSalvar.setVisibility(View.GONE);
        lnCadastro.setVisibility(View.GONE);
        lnSelecaoProduto.setVisibility(View.GONE);
        lnSelecaoLocal.setVisibility(View.VISIBLE);
        lnMensagem.setVisibility(View.GONE);

        esconderTeclado();
    }

    /**
     * Shows the chosen product in the form. A positive default dose is written into editDose,
     * which runs the dose watcher and fills the total quantity from the area unless
     * naoFazerCalculoDose is raised; otherwise the dose field gets focus and the keyboard.
     * setaSaldo then looks up the stock and may replace the unit value with the Estoque ultcus.
     */
    private void setaProduto() {

        Logcat.i("renviTo", "OrdemDinamProdutoDialog - setaProduto()");

        tvProduto.setText(produto.getDescricao());
        tvTituloProduto.setVisibility(View.VISIBLE);

        if (produto.getDose() != null && produto.getDose() > 0) {
            editDose.setText(String.valueOf(produto.getDose()));
        } else {
            editDose.requestFocus();
            mostrarTeclado(editDose);
        }


        if (produto.getValuni() != null && produto.getValuni() > 0) {
            editValuni.setText(String.valueOf(produto.getValuni()));
        }

        setaSaldo();
        lnCadastro.setVisibility(View.VISIBLE);
        lnBotaoSalvar.setVisibility(View.VISIBLE);
        lnSelecaoProduto.setVisibility(View.GONE);
        lnSelecaoLocal.setVisibility(View.GONE);

    }

    /**
     * Updates both Locest labels and id_locest from locest, or shows the localized nenhum text and
     * clears id_locest when none is chosen. setaSaldo runs in both cases. With mudarTela, it
     * returns either to the form or to the product list, which verificaSituacoes refilters for the
     * new Locest's stock.
     */
    private void setaLocest(boolean mudarTela) {
        Logcat.i("renviTo", "OrdemDinamProdutoDialog - setaLocest()");

        if (locest != null && locest.getId() != null) {

            String descricao = locest.getDescricao();
            tvTituloLocest.setVisibility(View.VISIBLE);
            tvLocest.setText(descricao);
            tvLocestProduto.setText(descricao);
            id_locest = locest.getId();

        } else {
            tvLocest.setText(getResources().getString(R.string.nenhum));
            tvLocestProduto.setText(getResources().getString(R.string.nenhum));
            id_locest = null;

        }

        setaSaldo();

        if (mudarTela) {
            if (aPartirCadastroProduto) {
                lnCadastro.setVisibility(View.VISIBLE);
                lnBotaoSalvar.setVisibility(View.VISIBLE);
                lnSelecaoProduto.setVisibility(View.GONE);
            } else {
                lnSelecaoProduto.setVisibility(View.VISIBLE);
                verificaSituacoes();


            }
            lnSelecaoLocal.setVisibility(View.GONE);
        }
    }

    /**
     * Dose = total quantity ÷ area with up to four decimals, so 30 over 12 gives 2.5.
     * naoFazerCalculoDose is raised before the write so that the dose watcher does not recompute
     * the quantity; the watcher clears it again. The total value and all three flow rows are then
     * refreshed from the new dose and quantity.
     */
    private void setaDose() {
        Logcat.i("renviTo", "OrdemDinamProdutoDialog - setaDose()");
        if (editQuantidadeTotal.getText() != null && !editQuantidadeTotal.getText().toString().isEmpty() && !editQuantidadeTotal.getText().toString().equals("null") && !editAreaTotal.getText().toString().isEmpty() && !editAreaTotal.getText().toString().equals("null")) {
            if (Double.valueOf(editAreaTotal.getText().toString().replace(",", ".")) > 0) {
                Logcat.i("renviTo", "OrdemDinamProdutoDialog - setaDose() vai fazer");

                naoFazerCalculoQtdeTotal = false;
                naoFazerCalculoDose = true;

                DecimalFormat df = new DecimalFormat("#.####");

                    editDose.setText(df.format(Double.valueOf(editQuantidadeTotal.getText().toString().replace(",", ".")) / Double.valueOf(editAreaTotal.getText().toString().replace(",", "."))));
                    setaValorTotal();
                    setaVazao1();
                    setaVazao2();
                    setaVazao3();

            }
        }
    }

    /**
     * Total quantity = dose × area with up to four decimals, so dose 2.5 over area 10 gives 25.
     * naoFazerCalculoQtdeTotal is raised so that the quantity write does not run setaDose; the
     * setaVazao helpers called afterwards lower it again. A parse error in the multiplication is
     * swallowed, and the follow-on updates still run.
     */
    private void setaQuatot() {
        Logcat.i("renviTo", "OrdemDinamProdutoDialog - setaQtdeTotal()");
        if (editDose.getText() != null && !editDose.getText().toString().isEmpty() && !editDose.getText().toString().equals("null") && !editAreaTotal.getText().toString().isEmpty() && !editAreaTotal.getText().toString().equals("null")) {
            if (Double.valueOf(editAreaTotal.getText().toString().replace(",", ".")) > 0) {
                Logcat.i("renviTo", "OrdemDinamProdutoDialog - setaQtdeTotal() vai fazer");

                naoFazerCalculoDose = false;
                naoFazerCalculoQtdeTotal = true;


                DecimalFormat df = new DecimalFormat("#.####");

                try {
                    editQuantidadeTotal.setText(df.format(Double.valueOf(editDose.getText().toString().replace(",", ".")) * Double.valueOf(editAreaTotal.getText().toString().replace(",", "."))));
                } catch (Exception e) {

                }
                setaValorTotal();
                setaVazao1();
                setaVazao2();
                setaVazao3();

            }
        }
    }

    /**
     * Needs both produto and locest. It then takes the Estoque row for id_locest and the product,
     * shows its saldo with the product's unit (100 and "L" give "100 L" in MyApp.decimalFormat's
     * style), and writes a non-null ultcus into editValuni. That write runs the unit value
     * watcher, which recomputes the total unless naoFazerCalculoValorUnitario is raised.
     */
    private void setaSaldo() {

        Logcat.i("renviTo", "OrdemDinamProdutoDialog - setaSaldo()");
        if (produto != null && locest != null) {
            estoque = Estoque.recuperaList(listaEstoques, id_locest, produto.getId());


            if (estoque != null && estoque.getId() != null) {
                String saldo = MyApp.decimalFormat.format(estoque.getSaldo()) + (produto.getUnidade() != null ? (" " + produto.getUnidade()) : "");
                tvTituloSaldo.setVisibility(View.VISIBLE);
                tvSaldo.setVisibility(View.VISIBLE);
                tvSaldo.setText(saldo);

                if(estoque.getUltcus() != null){
                    editValuni.setText(String.valueOf(estoque.getUltcus()));
                }

            } else {
                tvTituloSaldo.setVisibility(View.GONE);
                tvSaldo.setText(getResources().getString(R.string.saldo));

            }
        } else {
            tvTituloSaldo.setVisibility(View.GONE);
            tvSaldo.setText(getResources().getString(R.string.saldo));
            tvSaldo.setVisibility(View.GONE);
        }
    }

    /**
     * Total value = unit value × total quantity with up to two decimals, so 12.5 × 25 gives 312.5.
     * The unit value must be positive. naoFazerCalculoValorTotal stays raised after the write
     * until the total value field is touched.
     */
    private void setaValorTotal() {
        Logcat.i("renviTo", "OrdemDinamProdutoDialog - setaValorTotal()");
        if (editQuantidadeTotal.getText() != null && !editQuantidadeTotal.getText().toString().isEmpty() && !editQuantidadeTotal.getText().toString().equals("null") && !editValuni.getText().toString().isEmpty() && !editValuni.getText().toString().equals("null")) {
            if (Double.valueOf(editValuni.getText().toString().replace(",", ".")) > 0) {
                Logcat.i("renviTo", "OrdemDinamProdutoDialog - setaValorTotal() vai fazer");

                naoFazerCalculoValorUnitario = false;
                naoFazerCalculoValorTotal = true;

                DecimalFormat df = new DecimalFormat("#.##");

                try {
                    editValtot.setText(df.format(Double.valueOf(editValuni.getText().toString().replace(",", ".")) * Double.valueOf(editQuantidadeTotal.getText().toString().replace(",", "."))));
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Unit value = total value ÷ total quantity with up to four decimals, so 300 over 25 gives 12.
     * The total value must be positive. naoFazerCalculoValorUnitario is raised so that the unit
     * value write does not recompute the total.
     */
    private void setaValorUnitario() {
        Logcat.i("renviTo", "OrdemDinamProdutoDialog - setaValorUnitario()");
        if (editQuantidadeTotal.getText() != null && !editQuantidadeTotal.getText().toString().isEmpty() && !editQuantidadeTotal.getText().equals("null") && !editValtot.getText().toString().isEmpty() && !editValtot.getText().equals("null")) {
            if (Double.valueOf(editValtot.getText().toString().replace(",", ".")) > 0) {
                Logcat.i("renviTo", "OrdemDinamProdutoDialog - setaValorUnitario() vai fazer");

                naoFazerCalculoValorUnitario = true;
                naoFazerCalculoValorTotal = false;

                DecimalFormat df = new DecimalFormat("#.####");

                try {
                    editValuni.setText(df.format(Double.valueOf(editValtot.getText().toString().replace(",", ".")) / Double.valueOf(editQuantidadeTotal.getText().toString().replace(",", "."))));
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The first row follows the checkbox. When the box is checked, rows 2 and 3 open only if their
     * vazao is positive and are otherwise left as they were; when it is unchecked, both are
     * hidden.
     */
    private void mostrarVazao() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - mostrarVazao()");
        lnVazao.setVisibility(checkBoxMostrarVazao.isChecked() ? View.VISIBLE : View.GONE);

        if (checkBoxMostrarVazao.isChecked()) {
            if (editVazao2.getText() != null && !editVazao2.getText().toString().isEmpty() && !editVazao2.getText().toString().equals("null") && Double.valueOf(editVazao2.getText().toString().replace(",", ".")) > 0) {
                lnVazao2.setVisibility(View.VISIBLE);
            }
        } else {
            lnVazao2.setVisibility(checkBoxMostrarVazao.isChecked() ? View.VISIBLE : View.GONE);
        }

        if (checkBoxMostrarVazao.isChecked()) {
            if (editVazao3.getText() != null && !editVazao3.getText().toString().isEmpty() && !editVazao3.getText().toString().equals("null") && Double.valueOf(editVazao3.getText().toString().replace(",", ".")) > 0) {
                lnVazao3.setVisibility(View.VISIBLE);
            }
        } else {
            lnVazao3.setVisibility(checkBoxMostrarVazao.isChecked() ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Opens row 2 only if it is hidden. A positive captan from row 1 is copied into an empty
     * captan2, which runs the row 2 watcher and recomputes it.
     */
    private void mostrarVazao2() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - mostrarVazao2()");
        if (lnVazao2.getVisibility() == View.GONE) {

            lnVazao2.setVisibility(View.VISIBLE);
            editSit1.setVisibility(View.VISIBLE);

            if (editCaptan.getText() != null && !editCaptan.getText().toString().isEmpty() && !editCaptan.getText().equals("null") && Double.valueOf(editCaptan.getText().toString().replace(",", ".")) > 0) {
                if (editCaptan2.getText() == null || editCaptan2.getText().toString().isEmpty()) {
                    editCaptan2.setText(editCaptan.getText());
                }
            }

        }
    }

    /**
     * Opens row 3 only if it is hidden, copying a positive captan2 into an empty captan3 in the
     * same way.
     */
    private void mostrarVazao3() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - mostrarVazao3()");
        if (lnVazao3.getVisibility() == View.GONE) {

            lnVazao3.setVisibility(View.VISIBLE);
            if (editCaptan2.getText() != null && !editCaptan2.getText().toString().isEmpty() && !editCaptan2.getText().equals("null") && Double.valueOf(editCaptan2.getText().toString().replace(",", ".")) > 0) {
                if (editCaptan3.getText() == null || editCaptan3.getText().toString().isEmpty()) {
                    editCaptan3.setText(editCaptan2.getText());
                }
            }
        }
    }

    /**
     * Recomputes the first flow row from the current figures, with four decimals: hecportan =
     * captan ÷ vazao, quatan = area ÷ hecportan, and tottan = total quantity ÷ quatan. Captan 2000
     * and vazao 100 give 20; area 50 gives quatan 2.5; quantity 25 gives tottan 10. It also
     * relabels the row as "Vazão" plus the vazao, and it lowers naoFazerCalculoQtdeTotal even when
     * nothing is computed.
     */
    private void setaVazao1() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - setaVazao1()");
        naoFazerCalculoQtdeTotal = false;

        if (!naoFazerCalculoVazao && !onChangeAbertura) {
            if (editDose.getText() != null && !editDose.getText().toString().isEmpty() && !editDose.getText().toString().equals("null")) {
                if (editQuantidadeTotal.getText() != null && !editQuantidadeTotal.getText().toString().isEmpty() && !editQuantidadeTotal.getText().toString().equals("null") && !editQuantidadeTotal.getText().toString().equals("null") && Double.valueOf(editQuantidadeTotal.getText().toString().replace("Qtde total: ", "").replace("Qtde total", "").replace(",", ".")) > 0) {
                    if (editVazao.getText() != null && !editVazao.getText().toString().isEmpty() && !editVazao.getText().toString().equals("null") && Double.valueOf(editVazao.getText().toString().replace(",", ".")) > 0) {
                        if (editCaptan.getText() != null && !editCaptan.getText().toString().isEmpty() && !editCaptan.getText().toString().equals("null") && Double.valueOf(editCaptan.getText().toString().replace(",", ".")) > 0) {
                            if (editAreaTotal.getText() != null && !editAreaTotal.getText().toString().isEmpty() && !editAreaTotal.getText().toString().equals("null") && Double.valueOf(editAreaTotal.getText().toString().replace("Área total: ", "").replace(",", ".")) > 0) {
                                DecimalFormat df2locest = new DecimalFormat("#0.00");


                                editSit1.setText("Vazão " + editVazao.getText().toString());
                                // String.format follows the default locale and may write a comma,
                                // which is why the next two lines replace commas before parsing
                                // hecportan and quatan back.
                                editHecportan.setText(String.format("%.4f", Double.valueOf(editCaptan.getText().toString().replace(",", ".")) / Double.valueOf(editVazao.getText().toString().replace(",", "."))));

                                editQuatan.setText(String.format("%.4f",Double.valueOf(editAreaTotal.getText().toString().replace("Área total: ", "").replace(",", ".")) / Double.valueOf(editHecportan.getText().toString().replace(",", "."))));
                                editTottan.setText(String.format("%.4f",Double.valueOf(editQuantidadeTotal.getText().toString().replace("Qtde total: ", "").replace(",", ".")) / Double.valueOf(editQuatan.getText().toString().replace(",", "."))));

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Second row, same chain as setaVazao1 on the fields with suffix 2, without touching the row
     * label.
     */
    private void setaVazao2() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - setaVazao2()");
        naoFazerCalculoQtdeTotal = false;
        if (!onChangeAbertura) {
            if (editDose.getText() != null && !editDose.getText().toString().isEmpty() && !editDose.getText().toString().equals("null")) {
                if (editQuantidadeTotal.getText() != null && !editQuantidadeTotal.getText().toString().isEmpty() && !editQuantidadeTotal.getText().toString().equals("null") && !editQuantidadeTotal.getText().toString().equals("null") && Double.valueOf(editQuantidadeTotal.getText().toString().replace("Qtde total: ", "").replace("Qtde total", "").replace(",", ".")) > 0) {
                    if (editVazao2.getText() != null && !editVazao2.getText().toString().isEmpty() && !editVazao2.getText().toString().equals("null") && Double.valueOf(editVazao2.getText().toString().replace(",", ".")) > 0) {
                        if (editCaptan2.getText() != null && !editCaptan2.getText().toString().isEmpty() && !editCaptan2.getText().toString().equals("null") && Double.valueOf(editCaptan2.getText().toString().replace(",", ".")) > 0) {
                            if (editAreaTotal.getText() != null && !editAreaTotal.getText().toString().isEmpty() && !editAreaTotal.getText().toString().equals("null") && Double.valueOf(editAreaTotal.getText().toString().replace("Área total: ", "").replace(",", ".")) > 0) {
                                DecimalFormat df2locest = new DecimalFormat("#0.00");

                                editHecportan2.setText(String.format("%.4f", Double.valueOf(editCaptan2.getText().toString().replace(",", ".")) / Double.valueOf(editVazao2.getText().toString().replace(",", "."))));

                                editQuatan2.setText(String.format("%.4f",Double.valueOf(editAreaTotal.getText().toString().replace("Área total: ", "").replace(",", ".")) / Double.valueOf(editHecportan2.getText().toString().replace(",", "."))));
                                editTottan2.setText(String.format("%.4f",Double.valueOf(editQuantidadeTotal.getText().toString().replace("Qtde total: ", "").replace(",", ".")) / Double.valueOf(editQuatan2.getText().toString().replace(",", "."))));


                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Third row, same chain as setaVazao1 on the fields with suffix 3, without touching the row
     * label.
     */
    private void setaVazao3() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - setaVazao3()");
        naoFazerCalculoQtdeTotal = false;
        if (!onChangeAbertura) {
            if (editDose.getText() != null && !editDose.getText().toString().isEmpty() && !editDose.getText().toString().equals("null")) {
                if (editQuantidadeTotal.getText() != null && !editQuantidadeTotal.getText().toString().isEmpty() && !editQuantidadeTotal.getText().toString().equals("null") && !editQuantidadeTotal.getText().toString().equals("null") && Double.valueOf(editQuantidadeTotal.getText().toString().replace("Qtde total: ", "").replace("Qtde total", "").replace(",", ".")) > 0) {
                    if (editVazao3.getText() != null && !editVazao3.getText().toString().isEmpty() && !editVazao3.getText().toString().equals("null") && Double.valueOf(editVazao3.getText().toString().replace(",", ".")) > 0) {
                        if (editCaptan3.getText() != null && !editCaptan3.getText().toString().isEmpty() && !editCaptan3.getText().toString().equals("null") && Double.valueOf(editCaptan3.getText().toString().replace(",", ".")) > 0) {
                            if (editAreaTotal.getText() != null && !editAreaTotal.getText().toString().isEmpty() && !editAreaTotal.getText().toString().equals("null") && Double.valueOf(editAreaTotal.getText().toString().replace("Área total: ", "").replace(",", ".")) > 0) {
                                DecimalFormat df2locest = new DecimalFormat("#0.00");

                                editHecportan3.setText(String.format("%.4f", Double.valueOf(editCaptan3.getText().toString().replace(",", ".")) / Double.valueOf(editVazao3.getText().toString().replace(",", "."))));

                                editQuatan3.setText(String.format("%.4f",Double.valueOf(editAreaTotal.getText().toString().replace("Área total: ", "").replace(",", ".")) / Double.valueOf(editHecportan3.getText().toString().replace(",", "."))));
                                editTottan3.setText(String.format("%.4f", Double.valueOf(editQuantidadeTotal.getText().toString().replace("Qtde total: ", "").replace(",", ".")) / Double.valueOf(editQuatan3.getText().toString().replace(",", "."))));

                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Builds a small AlertDialog in code with three stacked buttons: round and recompute
     * (arredonda), recompute only (arredonda2), and cancel. Each button closes the popup first;
     * the dismiss calls are wrapped so a failure there does not block the action.
     */
    private void abrirPopUp() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - abrirPopUp() ");

        esconderTeclado();

        //criamos o Alert Dialog BUilder e definimos o titulo
        AlertDialog dialogo = new AlertDialog.Builder(getContext()).create();
        dialogo.setTitle("Arrendonda");


//instancia o objeto LinearLayout
        LinearLayout ll = new LinearLayout(context);

//define o atributo orientation como VERTICAL
        ll.setOrientation(LinearLayout.VERTICAL);

//instancia o primeiro botao
        Button btnUm = new Button(context);
//define o texto do primeiro botao
        btnUm.setText(getText(R.string.arredondar_um).toString());
//define o clique do botao
        btnUm.setOnClickListener(v -> {

            try {

                dialogo.dismiss();
            } catch (Exception e) {

            }

            arredonda();

        });

//adiciona o botao ao LinearLayout
        ll.addView(btnUm);

//instancia o segundo botao
        Button btnDois = new Button(context);
//define o texto do segundo botao
        btnDois.setText(getText(R.string.arredondar_dois).toString());
//define o clique do botao
        btnDois.setOnClickListener(v -> {

            try {

                dialogo.dismiss();

            } catch (Exception e) {

            }
            arredonda2();

        });

//adiciona o botao ao LinearLayout
        ll.addView(btnDois);

//instancia o terceiro botao
        Button btnCancela = new Button(context);
//define o texto do terceiro botao
        btnCancela.setText(getText(R.string.cancelar).toString());
//define o clique do botao
        btnCancela.setOnClickListener(v -> {
            try {

                dialogo.dismiss();
            } catch (Exception e) {

            }
        });

//adiciona o botao ao LinearLayout
        ll.addView(btnCancela);

//define o LinearLayout como view do diálogo
        dialogo.setView(ll);
        //exibe a caixa de dialogo
        dialogo.show();


    }

    /**
     * Rounds quatan and tottan to whole numbers with HALF_DOWN, so 2.5 becomes 2 and 10.6 becomes
     * 11. It then writes total quantity = tottan × quatan with up to four decimals rounded up.
     * That write happens while naoFazerCalculoQtdeTotal is lowered, so the quantity watcher runs
     * setaDose and its follow-on updates. The dose is then written again as quantity ÷ area.
     */
    private void arredonda() {

        Logcat.i("renviTo", "OrdemDinamProdutoDialog - arredonda()");
        naoFazerCalculoQtdeTotal = false;

        DecimalFormat df = new DecimalFormat("#.####");
        df.setRoundingMode(RoundingMode.CEILING);


        if (editQuatan.getText() != null && !editQuatan.getText().toString().isEmpty() && !editQuatan.getText().toString().equals("null")) {
            editQuatan.setText(String.valueOf(BigDecimal.valueOf(Double.valueOf(editQuatan.getText().toString().replace(",", "."))).setScale(0, RoundingMode.HALF_DOWN)));
        }

        if (editTottan.getText() != null && !editTottan.getText().toString().isEmpty() && !editTottan.getText().toString().equals("null")) {
            editTottan.setText(String.valueOf(BigDecimal.valueOf(Double.valueOf(editTottan.getText().toString().replace(",", "."))).setScale(0, RoundingMode.HALF_DOWN)));
        }

        if (editTottan.getText() != null && !editTottan.getText().toString().isEmpty() && !editTottan.getText().toString().equals("null")
                && editQuatan.getText() != null && !editQuatan.getText().toString().isEmpty() && !editQuatan.getText().toString().equals("null")) {

            editQuantidadeTotal.setText(df.format(Double.valueOf(editTottan.getText().toString().replace(",", ".")) * Double.valueOf(editQuatan.getText().toString().replace(",", "."))));
            naoFazerCalculoQtdeTotal = true;
            editDose.setText(String.format("%.4f", Double.valueOf(editQuantidadeTotal.getText().toString().replace(",", ".")) / Double.valueOf(editAreaTotal.getText().toString().replace(",", "."))));
        } else {
            // Shown when either tank field is empty or "null"; nothing is changed in that case.
            mostraAlerta("Os campos 'Qtde total por tanque' e 'Qtde de tanques' precisam estar preenchidos!");
        }

    }

    /**
     * Same as arredonda without the rounding step: the total quantity becomes the current tottan ×
     * quatan, and the dose follows from it.
     */
    private void arredonda2() {
        Logcat.i("renviTo", "OrdemDinamProdutoDialog - arredonda2()");
        naoFazerCalculoQtdeTotal = false;

        DecimalFormat df = new DecimalFormat("#.####");
        df.setRoundingMode(RoundingMode.CEILING);

        if (editTottan.getText() != null && !editTottan.getText().toString().isEmpty() && !editTottan.getText().toString().equals("null")
                && editQuatan.getText() != null && !editQuatan.getText().toString().isEmpty() && !editQuatan.getText().toString().equals("null")) {

            editQuantidadeTotal.setText(df.format(Double.valueOf(editTottan.getText().toString().replace(",", ".")) * Double.valueOf(editQuatan.getText().toString().replace(",", "."))));
            naoFazerCalculoQtdeTotal = true;
            editDose.setText(String.format("%.4f", Double.valueOf(editQuantidadeTotal.getText().toString().replace(",", ".")) / Double.valueOf(editAreaTotal.getText().toString().replace(",", "."))));
        } else {
            mostraAlerta("Os campos 'Qtde total por tanque' e 'Qtde de tanques' precisam estar preenchidos!");
        }
    }

    /**
     * Creates a product from the new-product form. A description is required; the default dose and
     * unit value are optional and stored as null when empty. The product gets the current company
     * and user and is stored through addProduto. salvou_produto is set without waiting for the
     * store to finish.
     */
    private void salvarProduto() {

        Logcat.i("renviTo", "OrdemDinamProdutoDialog - salvar()");

        esconderTeclado();
        if (editDescricao.getText() == null || editDescricao.getText().toString().equals("")) {
            editDescricao.setError(getResources().getString(R.string.campo_obrigatorio));

            getActivity().runOnUiThread(() -> {

                lnMensagem.setVisibility(View.VISIBLE);
                tvMensagem.setText(getText(R.string.campo_obrigatorio_preenchimento).toString() + " " + getText(R.string.descricao).toString());
                lnProgresso.setVisibility(View.GONE);
            });
            return;
        }

        getActivity().runOnUiThread(() -> {

            lnMensagem.setVisibility(View.GONE);
            lnProgresso.setVisibility(View.VISIBLE);
        });

        // A product that already has an id is never edited here; a new Produto replaces it, so the
        // form always creates a product.
        if (produto == null || produto.getId() != null) {
            Logcat.i("renviTo", "OrdemDinamProdutoDialog - Novo - onClick");
            produto = new Produto();
        }


        if (editDoseCadastro.getText() != null && !editDoseCadastro.getText().toString().isEmpty()) {

            produto.setDospad(Double.parseDouble(editDoseCadastro.getText().toString().replace(",", ".")));
        } else {
            produto.setDospad(null);
        }

        if (editValuniCadastro.getText() != null && !editValuniCadastro.getText().toString().isEmpty()) {

            produto.setValuni(Double.parseDouble(editValuniCadastro.getText().toString().replace(",", ".")));

        } else {
            produto.setValuni(null);
        }


        produto.setDescricao(editDescricao.getText().toString());
        produto.setId_empresa(appGeral.getId_empresa());
        produto.setId_usuario(appGeral.getId_usuario());
        produto.setAtivo(true);


        appGeral.cancelarTodasSincronizacoes();

        // addProduto runs only when the Produto has no id.
        if (produto.getId() == null) {
            Logcat.i("renviTo", "OrdemDinamProdutoDialog - Novo - onClick");

            produto.setAtivo(true);

            addProduto();
        }
        SharedPreferences p = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        e.putBoolean("salvou_produto", true);

        e.apply();


    }

    /**
     * Stores the product on a background thread, then on the UI thread makes it the current
     * produto and opens the order form with it. When the product comes back without an id, or the
     * store throws, the progress indicator is hidden and a message is shown instead.
     */
    private void addProduto() {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - addProduto() ");


        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    Produto produtoNovo = addProdutoInTable(produto);

                    getActivity().runOnUiThread(() -> {
                        produto = produtoNovo;

                        Logcat.w("renviTo", "OrdemDinamProdutoDialog - addProduto id " + produto.getId());

                        if (produto.getId() == null || produto.getId().isEmpty()) {

                            lnProgresso.setVisibility(View.GONE);

                            mostraAlerta(getResources().getString(R.string.desculpe_operacao_abortada));
                        } else {
                            Toast.makeText(getActivity().getApplicationContext(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
                            // If the Fazenda button was not already checked, its change listener
                            // also runs: it clears the search and reloads the company products,
                            // which include the new one.
                            radioButtonFazenda.setChecked(true);
                            lnCadastro.setVisibility(View.VISIBLE);
                            lnNovo.setVisibility(View.GONE);
                            lnSelecaoProduto.setVisibility(View.GONE);
                            lnSelecaoLocal.setVisibility(View.GONE);
                            setaProduto();

                        }

                    });
                } catch (Exception e) {
                    appGeral.gravarErro("OrdemDinamProdutoDialog - addProduto ERRO " + e.getMessage());
                    Logcat.w("renviTo", "OrdemDinamProdutoDialog - addProduto ERRO " + e.getMessage());
                    getActivity().runOnUiThread(() -> {

                        lnMensagem.setVisibility(View.VISIBLE);
                        tvMensagem.setText(getText(R.string.desculpe_problema).toString());
                        lnProgresso.setVisibility(View.GONE);
                    });

                }
                return null;
            }
        });
    }

    /**
     * Marks the product with inseriu true, gives it a Firestore auto-id generated locally, and
     * puts it into ObjectBox. It also appends the product to listaProdutos, so the product is part
     * of the current list before any reload.
     */
    private Produto addProdutoInTable(Produto produto) {

        Logcat.w("renviTo", "OrdemDinamProdutoDialog - addProdutoInTable() ");

        produto.setInseriu(true);
        produto.setId(db.collection("produto").document().getId());
        produtoBox.put(produto);
        listaProdutos.add(produto);
        return produto;
    }

    /**
     * Requests focus at once but posts the keyboard request with a 100 ms delay, so it runs on the
     * UI thread after the focus request has been handled. Errors are only logged.
     */
    private void mostrarTeclado(EditText edit) {
        Logcat.i("renviTo", "OrdemDinamProdutoDialog - mostrarTeclado()");

        try {
            edit.requestFocus();

            edit.postDelayed(() -> {
                InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
                }
            }, 100);
        } catch (Exception e) {
            Logcat.i("renviTo", "OrdemDinamProdutoDialog - mostrarTeclado() ERRO:" + e.getMessage());
        }
    }

    /**
     * Hides the keyboard using the window token of the dialog's message bar, which sits in the
     * same window as every field here. Errors are only logged.
     */
    private void esconderTeclado() {
        Logcat.i("renviTo", "OrdemDinamProdutoDialog - esconderTeclado()");

        try {
            ViewGroup linearLayout = (ViewGroup) myFragment.findViewById(R.id.lnMensagem);
            if (linearLayout != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(linearLayout.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "OrdemDinamProdutoDialog - esconderTeclado() ERRO:" + e.getMessage());
        }
    }


    /**
     * Callback to the host activity. sendInput receives "novo" after an add started with addnovo
     * true, and "" after any other successful save.
     */
    public interface OnInputListener {
        void sendInput(String input);
    }

}
