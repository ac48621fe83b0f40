package com.br.renvito.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Visfin;
import com.github.amlcurran.showcaseview.ShowcaseView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentNovoDetalhe extends Fragment {
	private MyApp appGeral;
	private ShowcaseView showcaseView;
	private String id_quadra, id_safxqua, id_safxquaxvar, id_praga, nome_quadra, nome_cultura, img_cultura, nome_praga, nome_tamanho, id_tamanho, nome_valor;
	private Praga mPragaSelecionada;
	private Tamanho mTamanhoSelecionado;
	private List<Visfin> mListaVistoriasPontoAtual;
	private Visfin visfin;

	private TextView tvPonto, tvPraga, tvPragaSmall, tvTamanho, tvTamanhoSmall, tvPragaNomeCientifico, tvValorSmall, tvEstagio;
	private EditText editValor, editQuapla;
	private String mExisteAlteracaoTipo = "", mTipoExistente = "";
	private Button btnEncerrar;
	private CardView cardTamanho, cardValores, cardValor, cardQuaPlanta;
	private GridLayout gridValores;
	private boolean mVoltar = false, mAberturaPonto = false, mPrimeiraAberturaTela = true;
	private final List<AppCompatRadioButton> listaRadion = new ArrayList<>();
	private boolean existeValpre = false;
	private int mQuaplaExistente = 0;
	private Conxemp conxemp;

	private String id_estagio;
	private Estagio estagio;
	private List<Estagio> mlistaEstagios = new ArrayList<>();
	private RadioButton radioButtonPlanta, radioButtonPanoBatida, radioButtonMetroLinear;

	private String dataString;


	private void inicializaAzure() {
		Logcat.w("renviTo", "FragmentNovoDetalhe - inicializaAzure() ");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logcat.i("renviTo", "FragmentNovoDetalhe - onActivityResult: " + requestCode + " resultCode:" + resultCode);
		mostraProblema(null);

		// Request 1 returns an estágio, 2 a praga/tamanho selection, and 3 asks to reload the
		// visfin.
		if (requestCode == 1) {
			Logcat.i("renviTo", "FragmentNovoDetalhe - onActivityResult estagio ");
			if (resultCode == Activity.RESULT_OK) {
				id_estagio = data.getStringExtra("id_estagio");
				Logcat.i("renviTo", "FragmentNovoDetalhe - onActivityResult estagio id_estagio " + (id_estagio != null ? id_estagio : ""));
			} else {
				Logcat.i("renviTo", "FragmentNovoDetalhe - onActivityResult estagio id_estagio null ");
				id_estagio = null;
			}
			setaEstadio();
		} else if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				// The previous selection and value are dropped first, so setaPragaLayout resolves
				// the new praga and tamanho from scratch.
				mPragaSelecionada = null;
				mTamanhoSelecionado = null;
				editValor.setText("");
				id_praga = data.getStringExtra("id_praga");
				nome_praga = data.getStringExtra("nome_praga");
				nome_tamanho = data.getStringExtra("nome_tamanho");
				id_tamanho = data.getStringExtra("id_tamanho");
				String tipo_padrao = data.getStringExtra("tipo_padrao");

				// tipo_padrao is applied only when all three type choices are visible. Only one of
				// the three ends up checked.
				if(id_praga != null && tipo_padrao != null && radioButtonPlanta.getVisibility() == View.VISIBLE
						&& radioButtonPanoBatida.getVisibility() == View.VISIBLE && radioButtonMetroLinear.getVisibility() == View.VISIBLE){
					radioButtonPlanta.setChecked(tipo_padrao.equals("PLA"));
					radioButtonPanoBatida.setChecked(tipo_padrao.equals("MET"));
					radioButtonMetroLinear.setChecked(tipo_padrao.equals("MLI"));
				}

				// This is reset here because setaPragaLayout sets it again only when preset values
				// are shown.
				existeValpre = false;
				setaPragaLayout();
				editValor.requestFocus();
			}
		} else if (requestCode == 3) {
			recuperaVisfin();
		}
	}

	private void setaEstadio() {
		Logcat.i("renviTo", "FragmentNovoDetalhe - setaEstadio()");

		estagio = null;
		if (id_estagio != null) {
			estagio = Estagio.recuperaList(mlistaEstagios,id_estagio);
		}

		// An estágio without id counts as none selected.
		if (estagio != null && estagio.getId() != null) {
			String codDetalhes = estagio.getCodigo() + " - " + estagio.getDescricao();
			tvEstagio.setText(codDetalhes);
		} else {
			tvEstagio.setText(getText(R.string.selecione_estadio));
		}

		// The estágio default tipo is applied only at point 1, with at most one inspection there,
		// and only while all three type radios are enabled. Any unknown tippad falls back to pano
		// batida. parseInt throws if tvPonto does not hold a number.
		if(estagio != null && estagio.getTippad() != null && radioButtonPlanta.isEnabled() && radioButtonMetroLinear.isEnabled() && radioButtonPanoBatida.isEnabled() && Integer.parseInt(tvPonto.getText().toString()) == 1){
			if((mListaVistoriasPontoAtual == null || mListaVistoriasPontoAtual.size() == 1)){
				if(estagio.getTippad().equals("PLA")){
					radioButtonPlanta.setChecked(true);
				}else if(estagio.getTippad().equals("MET")){
					radioButtonPanoBatida.setChecked(true);
				}else if(estagio.getTippad().equals("MLI")){
					radioButtonMetroLinear.setChecked(true);
				}else{
					radioButtonPanoBatida.setChecked(true);
				}
			}
		}
	}

	private void setaPragaLayout() {
		Logcat.i("renviTo", "FragmentNovoDetalhe - setaPragaLayout()");

		try {
			tvPraga.setText(nome_praga);
			tvPragaSmall.setVisibility(View.VISIBLE);

			for (Praga praga : MyApp.listaPraga) {
				if (praga.getId() != null && praga.getId().equals(id_praga)) {
					mPragaSelecionada = praga;
					break;
				}
			}

			SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

			if(mPragaSelecionada != null && mPragaSelecionada.getNomcampla() != null && !mPragaSelecionada.getNomcampla().isEmpty()){
				// The last quantity used for this praga is remembered under its id. It is "1" when
				// none was saved and applies only to pragas with nomcampla.
				editQuapla.setText(sharedPref.getString("quapla_praga_" + mPragaSelecionada.getId(),"1"));
			}

			if(conxemp != null && conxemp.isExinomcie() && mPragaSelecionada != null && mPragaSelecionada.getNome_cientifico() != null && !mPragaSelecionada.getNome_cientifico().isEmpty()){
				tvPragaNomeCientifico.setText(mPragaSelecionada.getNome_cientifico());
				tvPragaNomeCientifico.setVisibility(View.VISIBLE);
			} else {
				tvPragaNomeCientifico.setVisibility(View.GONE);
			}

			List<Visfin> listaTeste = MyApp.listVisfinDiaAtual_app;

			// A null id_tamanho is searched as "", so a praga recorded without size can match.
			Visfin visfinExiste = Visfin.recuperalistaPraga(listaTeste, id_praga, (id_tamanho == null ? "" : id_tamanho));
			if(visfinExiste.getId() != null){
				mTipoExistente = visfinExiste.getTipo();
				mQuaplaExistente = visfinExiste.getQuapla();

				// Any tipo other than PLA or MLI is shown as pano batida, which has no
				// plant-quantity field.
				if (visfinExiste.getTipo().equals("PLA")) {
					radioButtonPlanta.setChecked(true);
					radioButtonPanoBatida.setChecked(false);
					radioButtonMetroLinear.setChecked(false);
					cardQuaPlanta.setVisibility(View.VISIBLE);
					editQuapla.setText(String.valueOf(visfinExiste.getQuapla()));
				} else if (visfinExiste.getTipo().equals("MLI")) {
					radioButtonPlanta.setChecked(false);
					radioButtonPanoBatida.setChecked(false);
					radioButtonMetroLinear.setChecked(true);
					cardQuaPlanta.setVisibility(View.VISIBLE);
					editQuapla.setText(String.valueOf(visfinExiste.getQuapla()));
				} else {
					radioButtonPlanta.setChecked(false);
					radioButtonPanoBatida.setChecked(true);
					radioButtonMetroLinear.setChecked(false);
					cardQuaPlanta.setVisibility(View.GONE);
				}
			}else {
				mExisteAlteracaoTipo = "";
				mTipoExistente = "";
				mQuaplaExistente = 0;
			}

			// An empty size name also blanks id_tamanho to "". This keeps the size-level preset
			// lookup below from running.
			if(nome_tamanho != null && !nome_tamanho.equals("")){
				tvTamanho.setText(nome_tamanho);
				tvTamanho.setVisibility(View.VISIBLE);
				tvTamanhoSmall.setVisibility(View.VISIBLE);
				cardTamanho.setVisibility(View.VISIBLE);
			}else{
				cardTamanho.setVisibility(View.GONE);
				nome_tamanho = "";
				id_tamanho = "";
			}

			// Both are cleared before rebuilding so that view ids 0..n-1 match listaRadion indexes
			// again. Otherwise stale buttons from the previous praga would stay selectable.
			gridValores.removeAllViews();
			listaRadion.clear();
			// Stays true unless the selected tamanho has its own preset values. Only then is the
			// praga-level list below skipped.
			boolean controla = true;
			if (id_tamanho != null && !id_tamanho.equals("")) {
				for(Tamanho tamanho: mPragaSelecionada.getTamanhoList()){
					if(tamanho.getId().equals(id_tamanho)){
						mTamanhoSelecionado = tamanho;
						break;
					}
				}

				if(mTamanhoSelecionado != null && mTamanhoSelecionado.isValpre()){
					ArrayList<Valpre> list = mTamanhoSelecionado.getValpreList();

					if(list.size() > 0){
						controla = false;
						cardValores.setVisibility(View.VISIBLE);
						cardValor.setVisibility(View.GONE);
						existeValpre = true;

						int i=0;
						// Sorts in place, and the sorted tamanho list is then stored on the praga
						// as its valpre list.
						Collections.sort(list);
						mPragaSelecionada.setValpreList(list);
						AppCompatRadioButton rb;
						View.OnClickListener onClickListener = v -> {
							tvValorSmall.setError(null);
							Logcat.i("renviTo", "FragmentNovoDetalhe - ciclou sem erro no RADION");
							for (int k = 0; k < listaRadion.size(); k++) {
								// The buttons sit in a GridLayout, not a RadioGroup, so
								// exclusivity is done by hand. This relies on each button's id
								// being its index in listaRadion (see setId(i) and add(i, rb)
								// below).
								if (v.getId() != k) {
									listaRadion.get(k).setChecked(false);
								}
							}
						};

						for (Valpre val : list) {
							rb = new AppCompatRadioButton(getActivity());
							rb.setId(i);
							rb.setText(val.getDescricao());

							TypedValue typedValue = new TypedValue();
							Resources.Theme theme = getActivity().getTheme();
							// Buttons created in code get no style from the layout, so the text
							// color is resolved from the theme attribute.
							theme.resolveAttribute(R.attr.textColor, typedValue, true);
							rb.setTextColor(typedValue.data);

							rb.setOnClickListener(onClickListener);
							rb.setPadding(10, 15,15, 15);
							listaRadion.add(i, rb);
							gridValores.addView(rb);
							i++;
						}
					}
				}
			}


			// This is the fallback to praga-level preset values when the tamanho supplied none.
			// With isValpre set but an empty list, free-text entry is shown instead.
			if (mPragaSelecionada.isValpre() && controla) {
				cardValores.setVisibility(View.VISIBLE);
				cardValor.setVisibility(View.GONE);
				existeValpre = true;
				if (mPragaSelecionada.getValpreList() != null && mPragaSelecionada.getValpreList().size() > 0) {
					ArrayList<Valpre> list = mPragaSelecionada.getValpreList();

					int i = 0;
					AppCompatRadioButton rb;
					Collections.sort(list);
					View.OnClickListener onClickListener = v -> {
						tvValorSmall.setError(null);
						Logcat.i("renviTo", "FragmentNovoDetalhe - ciclou sem erro no RADION");
						for (int k = 0; k < listaRadion.size(); k++) {
							if (v.getId() != k) {
								listaRadion.get(k).setChecked(false);
							}
						}
					};

					for (Valpre val : list) {
						rb = new AppCompatRadioButton(getActivity());

						rb.setId(i);
						rb.setText(val.getDescricao());

						TypedValue typedValue = new TypedValue();
						Resources.Theme theme = getActivity().getTheme();
						theme.resolveAttribute(R.attr.textColor, typedValue, true);
						rb.setTextColor(typedValue.data);

						rb.setOnClickListener(onClickListener);
						rb.setPadding(10, 15, 15, 15);
						listaRadion.add(i, rb);
						gridValores.addView(rb);
						i++;
					}
				} else {
					cardValores.setVisibility(View.GONE);
					cardValor.setVisibility(View.VISIBLE);
				}
			} else if (controla) {
				cardValores.setVisibility(View.GONE);
				cardValor.setVisibility(View.VISIBLE);
			}

			if(!mPragaSelecionada.isPerdec()) {
				// Non-perdec pragas take signed whole numbers. Perdec ones accept decimals, but
				// the unsigned flag means no minus sign.
				editValor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			} else {
				editValor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}

			// Restores a previously chosen preset by matching its description text. It has no
			// effect when free-text entry is in use.
			if (nome_valor != null && !nome_valor.isEmpty() && listaRadion != null && listaRadion.size() > 0) {
				for (AppCompatRadioButton rb : listaRadion) {
					if (rb.getText().equals(nome_valor)) {
						rb.setChecked(true);
						break;
					}
				}
			}
		} catch (Exception e) {
			if(appGeral != null) {
				appGeral.gravarErro("FragmentNovoDetalhe - onActivityResult\n" +
						"requestCode==2\n" + e.getMessage() + "id_praga: " + (id_praga == null ? "nulo" : id_praga)+" - nome_praga: " + (nome_praga == null ? "nulo" : nome_praga)+" - nome_tamanho: " + (nome_tamanho == null ? "nulo" : nome_tamanho)+" - id_tamanho: " + (id_tamanho == null ? "nulo" : id_tamanho));
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is cleared before inflating, so items added by the host are not kept alongside
		// this fragment's own.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);

		// Esta linha adiciona itens, se houver, a barra de ação.
		inflater.inflate(R.menu.menu_novo_tab, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// While a showcase tutorial is on screen, menu actions are not handled.
		if(showcaseView != null){
			return super.onOptionsItemSelected(item);
		}

		if (item.getItemId() == R.id.menu_novo_tab_obs) {
			SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			// ObservacaoActivity reads its input from shared preferences. id_observacao is nulled
			// so no earlier observation id is carried over.
			editor.putString("id_observacao", null);
			editor.putString("id_quadra", id_quadra);
			editor.putString("id_safxqua", id_safxqua);
			editor.putString("id_safxquaxvar", id_safxquaxvar);
			editor.putString("nome_quadra", nome_quadra);
			editor.putString("nome_cultura", nome_cultura);
			editor.putString("img_cultura", img_cultura);
			editor.putString("dataString", dataString);
			editor.putBoolean("visualizacao", false);
			editor.putString("origem", "FragmentNovoDetalhe");
			editor.apply();

			Intent it = new Intent(getActivity(), ObservacaoActivity.class);
			startActivity(it);
		} else if (item.getItemId() == R.id.menu_novo_tab_foto) {
			if (mListaVistoriasPontoAtual != null && mListaVistoriasPontoAtual.size() != 0) {

				SharedPreferences sharedPref = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putInt("ponto", Integer.parseInt(tvPonto.getText().toString()));
				editor.putString("id_observacao", null);
				editor.putString("dataString", dataString);
				editor.apply();

				Intent it = new Intent(getActivity().getApplicationContext(), CameraActivity.class);
				startActivity(it);
			} else {
				mostraAlerta(getResources().getString(R.string.sem_registros));
			}
		} else if (item.getItemId() == R.id.menu_novo_tab_voltar) {
			if (btnEncerrar.getVisibility() == View.VISIBLE) {
				mPrimeiraAberturaTela = false;
				// Moves back one point. Point 1 is the lowest, so nothing happens there. mVoltar
				// is true only while the previous point is reloaded.
				int voltaPonto = Integer.valueOf(tvPonto.getText().toString()) - 1;
				if (voltaPonto >= 1) {
					mVoltar = true;
					tvPonto.setText(String.valueOf(voltaPonto));
					exibeFotos();
					recuperaLctosPontoEncontrado();
					limparTela();
					mVoltar = false;
				}
			}
		} else if (item.getItemId() == R.id.menu_novo_tab_detectar) {
			confirmacaoDetecarTalhao();
		} else if (item.getItemId() == R.id.menu_novo_tab_tema) {
			// The cast fails when hosted by another activity, and that failure is ignored.
			try {
				((NovoTabActivity) getActivity()).setarTema();
			}  catch (Exception ignored) {
			}
		} else if (item.getItemId() == R.id.menu_novo_tab_hoje) {
			Intent it = new Intent(getActivity().getApplicationContext(), VisfinHojeActivity.class);
			startActivity(it);
		} else if (item.getItemId() == R.id.menu_novo_tab_excluir) {
			if(visfin == null || visfin.getId() == null){
				mostraAlerta("Selecione um registro.");
			} else {
				// An abertura record may be deleted only when it is the sole record of the point.
				if(visfin.isAbertura() && mListaVistoriasPontoAtual.size() > 1 ){
					mostraAlerta("Abertura só é possível excluir se for o último item.");
				} else {
					confirmacaoOqueFazer(visfin);
				}
			}
		} else if (item.getItemId() == R.id.menu_novo_tab_ajuda) {
			SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
			// Clearing these flags makes the tutorials show again.
			sharedPref.edit().putBoolean("showcase_visfin_abertura",  false).apply();
			sharedPref.edit().putBoolean("showcase_visfin_praga",  false).apply();
			sharedPref.edit().putBoolean("showcase_selecao_praga",  false).apply();

			if(mAberturaPonto){
				setarShowCaseViewAbertura();
			} else {
				setarShowCaseViewPraga();
			}
		} else if (item.getItemId() == R.id.menu_novo_alterar_tipo) {
			abrirPopUpTipo();
		}

		return super.onOptionsItemSelected(item);
	}


}
