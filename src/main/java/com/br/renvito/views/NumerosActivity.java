/*
 * Numeric keypad screen that builds a decimal string in resultado and hands it back to the calling
 * activity through setResult. When quarep is above 1 it collects several readings in listaNumeros,
 * shows them in a grid where they can be edited, and returns their mean together with the
 * comma-joined readings. When started with mostrarEstoque, it loads stock data from ObjectBox as a
 * chain of background tasks: locations, stock rows, user-location links, then the order item, with
 * each step starting the next on the UI thread. Picking a location shows its stock balance, and OK
 * then checks the typed quantity against that balance before returning it.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.LocestListAdapter;
import com.br.renvito.entidade.Estoque;
import com.br.renvito.entidade.Estoque_;
import com.br.renvito.entidade.Filxusuxlocest;
import com.br.renvito.entidade.Filxusuxlocest_;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxpro_;
import com.br.renvito.entidade.Produto;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.common.base.Joiner;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class NumerosActivity extends AppCompatActivity{

	private static final String tagClasse = "NumerosActivity";

	private FirebaseFirestore db;

	LinearLayout lnNumero, lnFinalizar;
	private TextView tvResultado, tvLocestProduto, tvTituloSaldo, tvSaldo;
	private EditText editQuantidade;
	/**
	 * resultado is the text being typed on the keypad and is never null after onCreate, so the
	 * digit buttons can append to it directly.
	 */
	private String id, nome_campo, resultado, repeticoes, id_ordserxpro, id_produto, id_locest, setor;
	/**
	 * Number of readings expected; a value above 1 turns on the multi-reading mode with the
	 * history grid and the finish button.
	 */
	private int quarep;
	/**
	 * Total of the order item as loaded, before this screen changes it; salvar stores it as the
	 * original total.
	 */
	private Double quaori;
	/**
	 * Confirmed readings in entry order; each index is also the view id of its label in
	 * gridHistorico.
	 */
	private final List<String> listaNumeros = new ArrayList<>();
	private Estoque estoque;
	private Ordserxpro ordserxpro;
	private CardView cardCabecalho;
	private RecyclerView recyclerViewLocest;
	private LocestListAdapter adapterLocest;
	private LinearLayout lnLocestProduto, lnSelecaoLocal;
	private List<Locest> listaLocestsFinal, listaLocests;
	private List<Estoque> listaEstoques;
	private List<Filxusuxlocest> listaFilxusuxlocest;
	private List<Ordserxpro> listaOrdserxprosOriginal;

	private Box<Locest> locestBox;
	private Box<Estoque> estoqueBox;
	private Box<Ordserxpro> ordserxproBox;
	private Box<Filxusuxlocest> filxusuxlocestBox;
	private Locest locest;
	private Produto produto;


	private ProgressDialog mProgressDialog;
	GridLayout gridHistorico;

	private MyApp appGeral;

	/**
	 * Index of the reading being edited, or -1 when OK should append a new reading.
	 */
	private int posicaoAtual = -1;

	private boolean aPartirCadastroProduto = true;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

		setContentView(R.layout.activity_numeros);

		Logcat.i("renviTo",tagClasse+" - onCreate");

		final Context context = getApplicationContext();

		appGeral = (MyApp) getApplicationContext();

		db = FirebaseFirestore.getInstance();

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if(getSupportActionBar() != null)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Back from the location list returns to the keypad with no location chosen; back from the
		// keypad cancels the screen.
		toolbar.setNavigationOnClickListener(v -> {
			Logcat.i("renviTo", tagClasse + " - onBack pressed");

			if (lnSelecaoLocal.getVisibility() == View.VISIBLE) {
				locest = null;
				id_locest = null;
				setaLocest(true);
			} else {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});

		tvResultado = findViewById(R.id.tvResultado);

		editQuantidade = findViewById(R.id.editQuantidade);

		lnFinalizar = findViewById(R.id.lnFinalizar);
		lnNumero = findViewById(R.id.lnNumero);

		cardCabecalho = findViewById(R.id.cardCabecalho);

		Button btn1 = findViewById(R.id.btn1);
		btn1.setOnClickListener(v -> {
			Logcat.i("renviTo", tagClasse + " - btn1");
			resultado += "1";
			tvResultado.setText(resultado);
		});

		Button btn2 = findViewById(R.id.btn2);
		btn2.setOnClickListener(v -> {
			Logcat.i("renviTo", tagClasse + " - btn2");
			resultado += "2";
			tvResultado.setText(resultado);
		});

		Button btn3 = findViewById(R.id.btn3);
		btn3.setOnClickListener(v -> {
			Logcat.i("renviTo", tagClasse + " - btn3");
			resultado += "3";
			tvResultado.setText(resultado);
		});

		Button btn4 = findViewById(R.id.btn4);
		btn4.setOnClickListener(v -> {
			Logcat.i("renviTo", tagClasse + " - btn4");
			resultado += "4";
			tvResultado.setText(resultado);
		});

		Button btn5 = findViewById(R.id.btn5);
		btn5.setOnClickListener(v -> {
			Logcat.i("renviTo", tagClasse + " - btn5");
			resultado += "5";
			tvResultado.setText(resultado);
		});

		Button btn6 = findViewById(R.id.btn6);
		btn6.setOnClickListener(v -> {
			Logcat.i("renviTo", tagClasse + " - btn6");
			resultado += "6";
			tvResultado.setText(resultado);
		});

		Button btn7 = findViewById(R.id.btn7);
		btn7.setOnClickListener(v -> {
			Logcat.i("renviTo", tagClasse + " - btn7");
			resultado += "7";
			tvResultado.setText(resultado);
		});

		Button btn8 = findViewById(R.id.btn8);
		btn8.setOnClickListener(v -> {
			Logcat.i("renviTo", tagClasse + " - btn8");
			resultado += "8";
			tvResultado.setText(resultado);
		});

		Button btn9 = findViewById(R.id.btn9);
		btn9.setOnClickListener(v -> {
			Logcat.i("renviTo", tagClasse + " - btn9");
			resultado += "9";
			tvResultado.setText(resultado);
		});

		Button btn0 = findViewById(R.id.btn0);
		btn0.setOnClickListener(v -> {
			Logcat.i("renviTo", tagClasse + " - btn0");
			resultado += "0";
			tvResultado.setText(resultado);
		});

		// Only one decimal point is allowed, so a second press shows an alert and leaves the text
		// unchanged.
		Button btnVirgula = findViewById(R.id.btnVirgula);
		btnVirgula.setOnClickListener(v -> {
			Logcat.i("renviTo", tagClasse + " - btnMais");
			if(resultado.contains("."))
				mostraAlerta("Número já possui casas decimais!");
			else
				resultado += ".";

			tvResultado.setText(resultado);
		});

		Button btnMais = findViewById(R.id.btnMais);
		btnMais.setOnClickListener(v -> {
			Logcat.i("renviTo", tagClasse + " - btnMais");

			// Empty text or a lone point counts as zero. The result always goes through
			// String.valueOf(double), so "2" becomes "3.0", and a later decimal point press is
			// then refused because the text already has one.
			double resultadoDouble = Double.parseDouble(resultado != null && !resultado.isEmpty() && !resultado.equals(".") ? resultado : "0");

			resultadoDouble++;

			resultado = String.valueOf(resultadoDouble);

			tvResultado.setText(resultado);
		});

		Button btnMenos = findViewById(R.id.btnMenos);
		btnMenos.setOnClickListener(v -> {
			Logcat.i("renviTo", tagClasse + " - btnMenos");

			double resultadoDouble = Double.parseDouble(resultado != null && !resultado.isEmpty() && !resultado.equals(".") ? resultado : "0");

			resultadoDouble--;

			resultado = String.valueOf(resultadoDouble);

			tvResultado.setText(resultado);
		});

		Button btnLimpar = findViewById(R.id.btnLimpar);
		btnLimpar.setOnClickListener(v -> {
			Logcat.i("renviTo", tagClasse + " - btnLimpar");

			resultado = "";
			tvResultado.setText(resultado);
		});

		Button btnMenosQuapla = findViewById(R.id.btnMenosQuapla);
		btnMenosQuapla.setOnClickListener(v -> {
			Logcat.i("renviTo", tagClasse + " - btnMenosQuapla");

			// Adjusts the expected number of readings and never goes below zero. For example "3"
			// parses to 3.0, drops to 2.0 and is shown as "2" once ".0" is removed.
			Double qtd = Double.parseDouble(editQuantidade.getText() != null && !editQuantidade.getText().toString().isEmpty() ? editQuantidade.getText().toString() : "0");
			qtd--;

			if(qtd < 0)
				qtd = 0d;

			editQuantidade.setText(String.valueOf(qtd).replace(".0",""));
		});

		Button btnMaisQuapla = findViewById(R.id.btnMaisQuapla);
		btnMaisQuapla.setOnClickListener(v -> {
			Logcat.i("renviTo", tagClasse + " - btnMaisQuapla");

			// Same parsing as the minus button; the lower clamp can only matter if the field
			// already holds a negative number.
			Double qtd = Double.parseDouble(editQuantidade.getText() != null && !editQuantidade.getText().toString().isEmpty() ? editQuantidade.getText().toString() : "0");
			qtd++;

			if(qtd < 0)
				qtd = 0d;

			editQuantidade.setText(String.valueOf(qtd).replace(".0",""));
		});

		Button btnOk = findViewById(R.id.btnOk);
		btnOk.setOnClickListener(v -> {
			Logcat.i("renviTo", tagClasse + " - btnOk");

			// A visible finish row means multi-reading mode: OK stores the typed value as a
			// reading instead of returning it.
			if(lnFinalizar.getVisibility() == View.VISIBLE) {
				if (resultado != null && !resultado.isEmpty() && !resultado.equals(".")) {
					// A new reading gets a label whose view id equals its future index, so a click
					// on the label loads that reading back and sets posicaoAtual for editing.
					if (posicaoAtual == -1) {
						final TextView linha = new TextView(context);
						linha.setText("N" + (listaNumeros.size() + 1) + "= " + resultado + " ");
						linha.setTextColor(getResources().getColor(R.color.colorAccent));
						linha.setId(listaNumeros.size());
						linha.setOnClickListener(view -> {
							Logcat.i("renviTo", tagClasse + " - tvQuaFru click");

							resultado = listaNumeros.get(view.getId());
							tvResultado.setText(resultado);
							posicaoAtual = view.getId();
						});

						listaNumeros.add(resultado);
						gridHistorico.addView(linha);

						posicaoAtual = -1;
					} else {
						// Editing replaces the value in place, and the whole grid is rebuilt so
						// every label text and id matches the list again.
						listaNumeros.set(posicaoAtual, resultado);

						gridHistorico.removeAllViews();

						int pos = 0;
						for (String string : listaNumeros) {
							final TextView linha = new TextView(context);
							linha.setText(" N" + (pos + 1) + "= " + string + " ");
							linha.setTextColor(getResources().getColor(R.color.colorAccent));
							linha.setId(pos);
							linha.setOnClickListener(view -> {
								Logcat.i("renviTo", tagClasse + " - tvQuaFru click");

								resultado = listaNumeros.get(view.getId());
								tvResultado.setText(resultado);
								posicaoAtual = view.getId();
							});
							gridHistorico.addView(linha);

							pos++;
						}

						posicaoAtual = -1;
					}

					resultado = "";
					tvResultado.setText(resultado);

					// Once the count reaches the expected quantity, the screen asks whether to
					// finish. With quantity "3", storing the third reading makes the size 3, which
					// is at least 3, so confirmacaoEncerrar(true) opens.
					if (editQuantidade.getText() != null && editQuantidade.getText().toString() != null && !editQuantidade.getText().toString().isEmpty() && listaNumeros.size() >= Integer.parseInt(editQuantidade.getText().toString().replace(".0", "")))
						confirmacaoEncerrar(true);
				} else
					mostraAlertProblema();
			}else{
				// With an order item, the value must be non-empty and goes through the stock check
				// in salvar; without one it is returned as typed, with no check for an empty
				// value.
				if (id_ordserxpro != null && !id_ordserxpro.isEmpty()) {
					if (resultado == null || resultado.isEmpty() || resultado.equals("."))
						mostraAlertProblema();
					else
						salvar(resultado);
				}
				else {
					Intent intent = new Intent();
					intent.putExtra("id", id);
					intent.putExtra("nome_campo", nome_campo);
					intent.putExtra("resultado", resultado);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});

		Button btnFinalizarGeral = findViewById(R.id.btnFinalizarGeral);
		btnFinalizarGeral.setOnClickListener(v -> {
			Logcat.i("renviTo", tagClasse + " - btnLimpar");

			// With a quantity set, finishing always asks first, and the message depends on whether
			// enough readings were taken. Only an empty quantity field returns the mean and the
			// readings at once.
			if(editQuantidade.getText() != null && editQuantidade.getText().toString() != null && !editQuantidade.getText().toString().isEmpty() && listaNumeros.size() >= Integer.parseInt(editQuantidade.getText().toString().replace(".0","")))
				confirmacaoEncerrar(true);
			else if(editQuantidade.getText() != null && editQuantidade.getText().toString() != null && !editQuantidade.getText().toString().isEmpty() && listaNumeros.size() < Integer.parseInt(editQuantidade.getText().toString().replace(".0","")))
				confirmacaoEncerrar(false);
			else {
				Intent intent = new Intent();
				intent.putExtra("id", id);
				intent.putExtra("nome_campo", nome_campo);
				intent.putExtra("resultado", String.valueOf(media()));
				intent.putExtra("repeticoes", repeticoes = Joiner.on(",").join(listaNumeros));
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

		gridHistorico = findViewById(R.id.gridHistorico);

		lnLocestProduto = findViewById(R.id.lnLocestProduto);
		lnLocestProduto.setOnClickListener(view -> mostrarListaLocest());

		lnSelecaoLocal = findViewById(R.id.lnSelecaoLocal);
		// The listener makes the panel clickable, so taps on it are handled by the panel itself.
		lnSelecaoLocal.setOnClickListener(view -> {

		});

		tvLocestProduto = findViewById(R.id.tvLocestProduto);

		CardView cardNenhumLocest = findViewById(R.id.cardNenhumLocest);
		// Picking the no-location card clears both the entity and its id before the keypad is
		// restored.
		cardNenhumLocest.setOnClickListener(view -> {
			locest = null;
			id_locest = null;
			setaLocest(true);
		});

		tvTituloSaldo = findViewById(R.id.tvTituloSaldo);
		tvSaldo = findViewById(R.id.tvSaldo);

		recyclerViewLocest = findViewById(R.id.recyclerViewLocest);
		recyclerViewLocest.setHasFixedSize(true);

		RecyclerView.LayoutManager layoutManagerLocest = new LinearLayoutManager(this);
		recyclerViewLocest.setLayoutManager(layoutManagerLocest);
		recyclerViewLocest.setItemAnimator(new DefaultItemAnimator());

		locestBox = ObjectBox.get().boxFor(Locest.class);
		estoqueBox = ObjectBox.get().boxFor(Estoque.class);
		ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);
		filxusuxlocestBox = ObjectBox.get().boxFor(Filxusuxlocest.class);

		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		nome_campo = intent.getStringExtra("nome_campo");
		resultado = intent.getStringExtra("resultado");
		repeticoes = intent.getStringExtra("repeticoes");

		// Only in stock mode are the order item, product, location and sector read, and the
		// loading chain started.
		if(intent.getBooleanExtra("mostrarEstoque", false)){
			id_ordserxpro = intent.getStringExtra("id_ordserxpro");
			id_produto = intent.getStringExtra("id_produto");
			id_locest = intent.getStringExtra("id_locest");
			setor = intent.getStringExtra("setor");

			lnLocestProduto.setVisibility(View.VISIBLE);

			recuperaLocest();
		}

		// A missing or empty quarep means a single reading.
		String quarepStr = intent.getStringExtra("quarep");
		if(quarepStr != null && !quarepStr.isEmpty())
			quarep = Integer.parseInt(quarepStr);
		else
			quarep = 1;

		if(resultado == null || resultado.isEmpty())
			resultado = "";
		else{
			// The literal text "null" is treated like a missing value. When readings are passed
			// in, the keypad starts empty and the readings are restored into the grid below.
			if(repeticoes == null || repeticoes.isEmpty() || repeticoes.equals("null"))
				tvResultado.setText(resultado);
			else
				resultado = "";
		}

		if(quarep > 1) {
			editQuantidade.setText(String.valueOf(quarep));

			lnFinalizar.setVisibility(View.VISIBLE);
			gridHistorico.setVisibility(View.VISIBLE);

			// Restores earlier readings from the comma-separated text, using the same
			// index-as-view-id scheme as new readings.
			if(repeticoes != null && !repeticoes.isEmpty() && !repeticoes.equals("null")) {
				gridHistorico.removeAllViews();

				String[] repetArray = repeticoes.split(",");

				int pos = 0;
				for (String string : repetArray) {
					listaNumeros.add(string);

					final TextView linha = new TextView(context);
					linha.setText(" N" + (pos + 1) + "= " + string + " ");
					linha.setTextColor(getResources().getColor(R.color.colorAccent));
					linha.setId(pos);
					linha.setOnClickListener(view -> {
						Logcat.i("renviTo", tagClasse + " - tvQuaFru click");

						resultado = listaNumeros.get(view.getId());
						tvResultado.setText(resultado);
						posicaoAtual = view.getId();
					});
					gridHistorico.addView(linha);

					pos++;
				}
			}
		}else{
			lnFinalizar.setVisibility(View.GONE);
			gridHistorico.setVisibility(View.GONE);
		}

		getSupportActionBar().setTitle(nome_campo);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		Logcat.i("renviTo",tagClasse+" - onCreateOptionsMenu(Menu menu) ");
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		Logcat.i("renviTo",tagClasse+" - onOptionsItemSelected(MenuItem item) - "+item.getItemId());
		// Every item is reported as handled, so no option reaches the default handling.
		return true;
		}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Logcat.i("renviTo",tagClasse+" - onPrepareOptionsMenu(Menu menu) ");
		return super.onPrepareOptionsMenu(menu);		
	}

	@Override
	public void onResume(){

		super.onResume();

	}

	/**
	 * First step of the loading chain. Query errors are caught inside queryBuscaLocest and come
	 * back as null, so the chain still goes on; only an exception thrown here ends it.
	 */
	private void recuperaLocest() {
		Logcat.w("renviTo",tagClasse+" - recuperaLocest()");

		runAsyncTask(new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(final Void... unused) {
				try {
					listaLocests = queryBuscaLocest();

					// The next step is started from the UI thread, so each query runs only after
					// the previous result is stored.
					runOnUiThread(() -> {
						if (listaLocests == null	|| listaLocests.size() == 0)
							Logcat.w("renviTo",tagClasse+" - Locests NÃO encontradas");
						else
							Logcat.w("renviTo",tagClasse+" - Locest encontrada");

						recuperaEstoque();
					});
				} catch (Exception e) {
						Logcat.w("renviTo",tagClasse+" - Erro no recuperaLocest()\n\n"+e.getMessage());
					}

				return null;
			}
		});
	}

	private List<Locest> queryBuscaLocest(){
		Logcat.w("renviTo",tagClasse+" - queryBuscaLocest() ");

		try {
			// Locations of the current branch from appGeral that are not marked deleted.
			Query<Locest> query = locestBox.query(Locest_.id_filial.equal(appGeral.getId_filial()).and(Locest_.deleted.equal(false)))
					.build();

			return query.find();
		}catch (Exception e){
			Logcat.w("renviTo",tagClasse+" - queryBuscaLocest() ERRO: "+e.getMessage());
		}

		return null;
	}

	/**
	 * Second step: loads the stock rows for the product, then starts the user-location lookup.
	 */
	public void recuperaEstoque() {
		Logcat.w("renviTo",tagClasse+" - recuperaEstoque()");

		runAsyncTask(new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(final Void... unused) {
				try {
					listaEstoques = queryBuscaEstoque();

					runOnUiThread(() -> {
						if (listaEstoques == null	|| listaEstoques.size() == 0)
							Logcat.w("renviTo",tagClasse+" - Estoques NÃO encontradas");
						else
							Logcat.w("renviTo",tagClasse+" - Estoque encontrada");

						recuperaFilxusuxlocest();
					});
				} catch (Exception e) {
					Logcat.w("renviTo",tagClasse+" - Erro no recuperaEstoque()\n\n"+e.getMessage());
				}

				return null;
			}
		});
	}

	private List<Estoque> queryBuscaEstoque(){
		Logcat.w("renviTo",tagClasse+" - queryBuscaEstoque() - ");

		try {
			// Stock rows of the current branch for id_produto that are not deleted; setaSaldo
			// later picks the row for the chosen location.
			Query<Estoque> query = estoqueBox.query(Estoque_.id_filial.equal(appGeral.getId_filial())
					.and(Estoque_.id_produto.equal(id_produto != null ? id_produto : ""))
					.and(Estoque_.deleted.equal(false))).build();

			return query.find();
		} catch(Exception e){
			Logcat.w("renviTo",tagClasse+" - queryBuscaEstoque() ERRO: "+e.getMessage());
		}

		return null;
	}

	/**
	 * Third step: loads which locations the current user is linked to, then starts the order item
	 * lookup.
	 */
	public void recuperaFilxusuxlocest() {
		Logcat.w("renviTo",tagClasse+" - recuperaFilxusuxlocest()");

		runAsyncTask(new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(final Void... unused) {
				try {
					listaFilxusuxlocest = queryBuscaFilxusuxlocest();

					runOnUiThread(() -> {
						if (listaFilxusuxlocest == null	|| listaFilxusuxlocest.size() == 0)
							Logcat.w("renviTo",tagClasse+" - Filxusuxlocest NÃO encontradas");
						else
							Logcat.w("renviTo",tagClasse+" - Filxusuxlocest encontrada");

						recuperaOrdserxpro();
					});
				} catch (Exception e) {
					Logcat.w("renviTo",tagClasse+" - Erro no recuperaEstoque()\n\n"+e.getMessage());
				}

				return null;
			}
		});
	}


	private List<Filxusuxlocest> queryBuscaFilxusuxlocest(){
		Logcat.w("renviTo",tagClasse+" - queryBuscaFilxusuxlocest() - ");

		try {
			// Links for the current branch and the current user from appGeral; setaAdapterLocest
			// uses them to limit the list of locations.
			Query<Filxusuxlocest> query = filxusuxlocestBox.query(Filxusuxlocest_.id_filial.equal(appGeral.getId_filial())
					.and(Filxusuxlocest_.id_usuario.equal(appGeral.getId_usuario()))
					.and(Filxusuxlocest_.deleted.equal(false))).build();

			return query.find();
		} catch(Exception e){
			Logcat.w("renviTo",tagClasse+" - queryBuscaFilxusuxlocest() ERRO: "+e.getMessage());
		}

		return null;
	}

	/**
	 * Last step: loads the order item, keeps its current total in quaori, and always ends by
	 * building the location list, even when no item is found.
	 */
	private void recuperaOrdserxpro() {
		Logcat.w("renviTo", "OrdserdetFinalizarActivity - recuperaOrdserxpro()");

		runAsyncTask(new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(final Void... unused) {
				try {
					listaOrdserxprosOriginal = queryBuscaOrdserxpro();

					runOnUiThread(() -> {
						if (listaOrdserxprosOriginal == null	|| listaOrdserxprosOriginal.size() == 0)
							Logcat.w("renviTo", "OrdserdetFinalizarActivity - Ordserxpros NÃO encontradas");
						else {
							Logcat.w("renviTo", "OrdserdetFinalizarActivity - Ordserxpro encontrada");
							// Only the first match is used; salvar refuses to return a quantity
							// while ordserxpro is still null.
							ordserxpro = listaOrdserxprosOriginal.get(0);

							quaori = ordserxpro.getQuatot();
						}

						setaAdapterLocest();
					});
				} catch (Exception e) {
						Logcat.w("renviTo", "OrdserdetFinalizarActivity - Erro no recuperaOrdserxpro()\n\n" + e.getMessage());
				}

				return null;
			}
		});
	}

	private List<Ordserxpro> queryBuscaOrdserxpro(){
		Logcat.w("renviTo","OrdserdetFinalizarActivity - queryBuscaOrdserxpro() ");

		try {
			// Looks up the order item by the id passed in the intent, skipping deleted rows.
			Query<Ordserxpro> query = ordserxproBox.query(Ordserxpro_.id.equal(id_ordserxpro).and(Ordserxpro_.deleted.equal(false))).build();

			return query.find();
		}catch (Exception e){
			Logcat.w("renviTo","OrdserdetFinalizarActivity - queryBuscaOrdserxpro() ERRO: "+e.getMessage());
		}

		return null;
	}

	private void setaAdapterLocest(){
		Logcat.i("renviTo",tagClasse+" - setaAdapterLocest()");

		// A location passed in the intent is preselected here, which also shows its balance,
		// because the stock rows are already loaded at this point.
		if(id_locest != null && !id_locest.isEmpty() && listaLocests != null) {
			locest = Locest.recuperaList(listaLocests, id_locest);

			setaLocest(true);
		}

		listaLocestsFinal = new ArrayList<>();
		List<Locest> listaAntiga = listaLocests != null ? listaLocests : new ArrayList<>();
		for(Locest locest : listaAntiga){
			// With no user links at all, every location of the branch is offered; otherwise only
			// locations with at least one matching link are kept. For locations A, B and C with
			// links to A and C, the list becomes A and C.
			if(listaFilxusuxlocest == null || listaFilxusuxlocest.size() == 0)
				listaLocestsFinal.add(locest);
			else {
				List<Filxusuxlocest> filxusuxlocests = StreamSupport.stream(listaFilxusuxlocest).filter(v -> v.getId_locest().equals(locest.getId())).collect(Collectors.toList());

				if (filxusuxlocests.size() > 0)
					listaLocestsFinal.add(locest);
			}
		}

		// With a sector given, a location stays if its exiset is empty or equals the sector.
		// Continuing the example, with sector "X" and C's exiset "Y", only A is left.
		if(setor != null && !setor.isEmpty()){
			List<Locest> listaNova = new ArrayList<>();
			for(Locest v : listaLocestsFinal)
				if(v.getExiset() == null || v.getExiset().isEmpty() || v.getExiset().equals(setor))
					listaNova.add(v);

			listaLocestsFinal = listaNova;
		}

		// The order comes from Locest's own compareTo.
		Collections.sort(listaLocestsFinal);

		adapterLocest = new LocestListAdapter(this, listaLocestsFinal);
		// Choosing a row stores the location and goes back to the keypad with its balance shown.
		adapterLocest.SetOnItemClickListener(position -> {
			try {
				Logcat.w("renviTo", "EstoqueAdapter onItemClick");

				locest = listaLocestsFinal.get(position);

				setaLocest(true);
			}catch (Exception e){
				Logcat.w("renviTo", "onItemClick -  erro: "+e.getMessage());
			}
		});
		recyclerViewLocest.setAdapter(adapterLocest);
	}

	/**
	 * Arithmetic mean of the stored readings, for example "2", "4" and "6" give 12 / 3 = 4.0.
	 */
	private double media(){
		double media = 0d;

		for(String string : listaNumeros)
			media += Double.parseDouble(string);

		media = media/listaNumeros.size();

		return media;
	}

	private void mostraAlerta(final String mensagem) {

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getResources().getString(R.string.atencao));
		builder.setMessage(mensagem);

		builder.setPositiveButton(getResources().getString(R.string.action_ok),
				(dialogo, which) -> dialogo.cancel());

		final AlertDialog alert = builder.create();
		alert.show();
	}

	@SuppressLint("NewApi")  // We check which build version we are using.
	@SuppressWarnings("deprecation") 
	private AsyncTask<Void, Void, Void> runAsyncTask(final AsyncTask<Void, Void, Void> task) {
		try{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				return task.execute();
			}
		}catch (Exception e){
			task.cancel(true);
			appGeral.gravarErro("Erro no runAsyncTask "+task.toString());
			
			return null;
		}
	}

	/**
	 * completo only chooses the message; confirming returns the mean and the joined readings
	 * exactly as the finish button does, and declining just closes the dialog.
	 */
	private void confirmacaoEncerrar(final boolean completo) {
		Logcat.i("renviTo",tagClasse+" - confirmacaoExistencia()");

		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.atencao));
		if(completo)
			builder.setMessage(getString(R.string.atendeu_numero_repeticoes));
		else
			builder.setMessage(getString(R.string.nao_atendeu_numero_repeticoes));
		builder.setIcon(R.drawable.ic_alert_circle);
		builder.setPositiveButton(getResources().getString(R.string.sim),
				(dialog, which) -> {
					Intent intent = new Intent();
					intent.putExtra("id", id);
					intent.putExtra("nome_campo", nome_campo);
					intent.putExtra("resultado", String.valueOf(media()));
					intent.putExtra("repeticoes", repeticoes = Joiner.on(",").join(listaNumeros));
					setResult(Activity.RESULT_OK, intent);
					finish();
				});
		builder.setNegativeButton(getResources().getString(R.string.nao),
				(dialog, which) -> dialog.cancel());

		builder.create().show();
	}

	/**
	 * Shown when OK is pressed with empty text or only a decimal point.
	 */
	private void mostraAlertProblema() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_alert_circle);
		builder.setTitle(getText(R.string.atencao));
		builder.setMessage(getText(R.string.valor_obrigatorio));
		builder.setPositiveButton(getResources().getString(R.string.action_ok),
				(dialogo, which) -> dialogo.cancel());
		builder.create().show();
	}

	/**
	 * Swaps the keypad, finish row and header for the location list; setaLocest reverses this.
	 */
	private void mostrarListaLocest() {
		Logcat.w("renviTo",tagClasse+" - mostrarListaLocest()");

		lnFinalizar.setVisibility(View.GONE);
		lnNumero.setVisibility(View.GONE);

		cardCabecalho.setVisibility(View.GONE);

		lnSelecaoLocal.setVisibility(View.VISIBLE);
	}

	/**
	 * Syncs id_locest with the chosen location, or clears it, then refreshes the balance and
	 * brings the keypad back. The finish row returns only in multi-reading mode.
	 */
	private void setaLocest(final boolean preencherIdLocest){
		Logcat.i("renviTo",tagClasse+" - setaLocest()");

		String descricao;
		if(locest != null && locest.getId() != null) {
			descricao = locest.getDescricao();
			tvLocestProduto.setText(descricao);

			id_locest = locest.getId();
		} else {
			descricao = getResources().getString(R.string.nenhum);
			tvLocestProduto.setText(descricao);

			id_locest = null;
		}

		setaSaldo();

		if(quarep > 1)
			lnFinalizar.setVisibility(View.VISIBLE);

		lnNumero.setVisibility(View.VISIBLE);

		cardCabecalho.setVisibility(View.VISIBLE);

		lnSelecaoLocal.setVisibility(View.GONE);
	}

	private void setaSaldo() {
		Logcat.i("renviTo",tagClasse+" - setaSaldo()");

		String saldoStr;

		// The balance is shown only when the product, a location with an id and the stock rows are
		// all known.
		if(id_produto == null || locest == null || locest.getId() == null || listaEstoques == null) {
			tvTituloSaldo.setVisibility(View.GONE);

			saldoStr = getResources().getString(R.string.saldo);
			tvSaldo.setText(saldoStr);

			tvSaldo.setVisibility(View.GONE);
		} else {
			// Also stores the matching stock row in estoque, which salvar and
			// updateOrdserxproInTable then read.
			estoque = Estoque.recuperaList(listaEstoques, locest.getId(), id_produto);

			if (estoque == null || estoque.getId() == null) {
				tvTituloSaldo.setVisibility(View.GONE);

				saldoStr = getResources().getString(R.string.saldo);
				tvSaldo.setText(saldoStr);
				tvSaldo.setVisibility(View.GONE);
			}else {
				saldoStr = MyApp.decimalFormat.format(estoque.getSaldo());

				tvTituloSaldo.setVisibility(View.VISIBLE);

				tvSaldo.setVisibility(View.VISIBLE);
				tvSaldo.setText(saldoStr);
			}
		}
	}

	/**
	 * The progress dialog is built and shown only the first time, and later calls reuse it; every
	 * early return hides it again.
	 */
	private void salvar(final String qtd) {
		Logcat.i("renviTo",tagClasse+" - salvar()");
		
		if(mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
			mProgressDialog.setMessage(getResources().getString(R.string.salvando));
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		if(ordserxpro == null){
			mProgressDialog.hide();

			mostraAlerta(getResources().getString(R.string.falta_ordser)+" - "+getResources().getString(R.string.desculpe_problema));

			return;
		}

		// The total from before this change is kept as the original, and as the original stock
		// total only when the item already has a location.
		ordserxpro.setQuatotori(quaori);
		if(ordserxpro.getId_locest() != null)
			ordserxpro.setQuatotoriEstoque(quaori);

		ordserxpro.setQuatot(Double.parseDouble(qtd));

		if(locest != null){
			// The quantity the item already held on the same location counts as available again.
			// With a balance of 5 and an item first holding 3 on this location, up to 8 is
			// allowed: 7 passes with 1 left and 9 fails with -1. On another location only the 5
			// counts.
			double saldo = estoque != null && estoque.getSaldo() != null ? estoque.getSaldo() : 0d;

			double totalDisponivel = saldo + (ordserxpro.getQuatotoriEstoque() == null || ordserxpro.getId_locest() == null || !ordserxpro.getId_locest().equals(id_locest) ? 0d : ordserxpro.getQuatotoriEstoque());

			if(totalDisponivel - Double.valueOf(qtd) < 0){
				mProgressDialog.hide();

				mostraAlerta(getResources().getString(R.string.saldo_negativo));

				return;
			}
		}

		// The caller gets the order item id, the chosen location id (null when none) and the typed
		// quantity as text.
		Intent intent = new Intent();
		intent.putExtra("id_ordserxpro", id_ordserxpro);
		intent.putExtra("id_locest", id_locest);
		intent.putExtra("resultado", qtd);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Marks the item as updated from the phone, writes it to the Firestore collection ordserxpro
	 * under its id and to the local box, then lowers the stock balance by the item's total. The
	 * Firestore write runs asynchronously and its outcome is only logged.
	 */
	private void updateOrdserxproInTable(final Ordserxpro ordserxpro) {
		Logcat.w("renviTo",tagClasse+" - updateOrdserxproInTable() ");

		ordserxpro.setAtualizou(true);
		ordserxpro.setPhone(true);

		db.collection("ordserxpro").document(ordserxpro.getId())
				.set(ordserxpro)
				.addOnSuccessListener(documentReference -> Logcat.d("renviTo","ordserxpro salvo with ID "))
				.addOnFailureListener(e -> Logcat.w("renviTo","Error adicionar no ordserxpro ", e));

        ordserxproBox.put(ordserxpro);

		// Only runs when a stock row was found for the chosen location; otherwise no balance is
		// changed.
		if(estoque != null && estoque.getId() != null){
			Logcat.w("renviTo",tagClasse+" - tinha estoque() ");

			estoque.setSaldo(estoque.getSaldo() - ordserxpro.getQuatot());

			estoqueBox.put(estoque);
		}
	}
}
