package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ListAdapterVistoriaDetalheTablet;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Visfin;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen for recording one pest observation (Visfin) at the current point; a save writes to
 * Firestore, ObjectBox and two backups, then resets the form.
 */
public class FragmentNovoDetalhe extends Fragment {

	private LocationManager locationManager;
	private List<Praga> listaTodasPragas;
	private List<Tamanho> listaTamanho;
	private List<Valpre> listaValpre;
	private Box<Visfin> visfinBox;
	private MyApp appGeral;
	private FirebaseFirestore db;
	private String id;
	private String id_praga;
	private String nome_praga;
	private String nome_tamanho;
	private String nome_valor;
	private String id_tamanho;
	private String id_valpre;
	private String id_safxquaxvar;
	private String id_safxqua;
	private TextView tvPraga, tvTamanho, tvPragaNomeCientifico, tvTamanhoSmall, tvPragaSmall;
	private EditText editBicudo, editValor, editDisnos, editQuavag, editAltprivag, editQuagravag, editQuabot,
			editQuamac, editQuamacpeq, editQuamacmed, editQuamacgra, editAltprino, editAltsegno, editAltterno,
			editAltquano, editAltquino, editQuamacposum, editQuamacposdoi, editQuamacpostre, editQuamacposqua,
			editQuamacposcin, editQuamacpod;
	private EditText editPlamet, editQuaast, editAltura, editQuanos;
	private EditText editStand, editQuacap;

	private ListAdapterVistoriaDetalheTablet adapter_Visfin_Detalhe_Tablet;

	private CardView cardValor, cardTamanho, cardValores;

	private Button btnSalvar;

	private LinearLayout lnLinhaSalvar;

	private List<Visfin> mListaVistoriasPontoAtual;
	private Safxqua safxqua;
	private Safxquaxvar safxquaxvar;

	private Visfin visfin;

	private String mExisteEscolha = "", mExisteAlteracaoTipo = "", mTipoExistente = "";
	private boolean mAberturaPonto = false;
	private int mQuaplaExistente = 0;

	private Praga mPragaSelecionada;
	private Tamanho mTamanhoSelecionado;

	private ProgressDialog mProgressDialog;

	/**
	 * Saves the current visfin off the UI thread, then finishes on the UI thread: clears the
	 * found-point prefs, writes the backups and stamps the parent record.
	 */
	private void addVisfinBD() {
		Logcat.i("renviTo", "FragmentNovoDetalhe - addVisfinBD()");
		runAsyncTask(new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... voids) {
				try {
					// Assigns the Firestore id to visfin, so the backup writes below can key on
					// visfin.getId().
					Visfin temp = addVisfinInTable(visfin);
					getActivity().runOnUiThread(() -> {
						Logcat.i("renviTo", "FragmentNovoDetalhe - addVisfinBD() run");
						visfin = temp;
						// Clears the found-point state (-1 and null coordinates) so the next point
						// has to be located again.
						SharedPreferences prefs = getActivity().getApplicationContext()
								.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("ponto_encontrado", -1);
						editor.putString("latitude_encontrada", null);
						editor.putString("longitude_encontrada", null);
						editor.apply();
						if (FirebaseAuth.getInstance() != null) {
							FirebaseAuth mAuth = FirebaseAuth.getInstance();
							if (mAuth.getCurrentUser() == null) {
								Logcat.w("renviTo",
										"FragmentNovoDetalhe - Autenticação no firebase é nula, vai logar ");
								mAuth.signInWithEmailAndPassword("app.user@mail.example", "YOUR_PASSWORD")
										.addOnCompleteListener(getActivity(), task -> {
											if (task.isSuccessful()) {
												Logcat.w("renviTo",
														"FragmentNovoDetalhesignInWithEmail:success");
											} else {
												Logcat.w("renviTo",
														"FragmentNovoDetalhesignInWithEmail:failure",
														task.getException());
											}
										});
							}
							// The safxquaxvar segment, with its trailing slash, is added only when
							// the id is non-empty. Slashes in the date become "_", because each
							// "/" in a Realtime Database path adds another child level.
							String temp_safxquaxvar = "";
							if (visfin != null && visfin.getId_safxquaxvar() != null
									&& !visfin.getId_safxquaxvar().isEmpty()) {
								temp_safxquaxvar = visfin.getId_safxquaxvar() + "/";
							}
							// Backup path: filial / data / safxqua / [safxquaxvar /] id
							DatabaseReference database = FirebaseDatabase.getInstance()
									.getReference("visfin_bkp/" + visfin.getId_filial() + "/"
											+ visfin.getDataString().replace("/", "_") + "/"
											+ visfin.getId_safxqua() + "/" + temp_safxquaxvar + visfin.getId());
							database.setValue(visfin);
						} else {
							appGeral.gravarErro("Não inseriu no bkp pq firebase instance é nulo");
						}
						// Keyed by the same id as the main document, so saving again overwrites
						// this backup rather than adding a second one.
						FirebaseFirestore.getInstance().collection("visfinBkp").document(visfin.getId()).set(visfin)
								.addOnSuccessListener(aVoid -> Logcat.d("renviTo", "Visfin bkp salvo with ID "))
								.addOnFailureListener(e -> {
									Logcat.w("renviTo", "Error adicionar no Visfin BKP ", e);
									appGeral.gravarErro("Erro adicionar Visfin BKP " + e.getMessage());
								});

						// Stamps whichever parent record this observation belongs to. In the
						// safxqua path, finalizaSalvamento runs only after that stamp.
						if (safxquaxvar == null)
							updateSafxquaBD();
						else
							updateSafxquaxvarBD();
					});
				} catch (Exception e) {
					appGeral.gravarErro("FragmentNovoDetalhe - addVisfinBD ERRO " + e.getMessage());
					if (getActivity() != null && !getActivity().isDestroyed()) {
						Logcat.w("renviTo", "FragmentNovoDetalhe - addVisfinBD ERRO " + e.getMessage());
						mProgressDialog.dismiss();
						mostraAlertProblema(getResources().getString(R.string.atencao), getResources()
								.getString(R.string.desculpe_operacao_abortada) + "\n\n" + e.getMessage(), false);
					}
				}
				return null;
			}
		});
	}

	/**
	 * Runs on the UI thread after a save. It updates the in-memory lists, clears the form and
	 * resets the type-change state.
	 */
	private void finalizaSalvamento() {
		Logcat.i("renviTo", "FragmentNovoDetalhe - finalizaSalvamento()");
		if (visfin != null) {
			// Resolves the praga, tamanho and valpre objects from the cached lists by id before
			// the record goes into the lists the adapter displays.
			if (visfin.getId_praga() != null) {
				visfin.setPraga(Praga.recuperaList(listaTodasPragas,
						visfin.getId_praga() == null ? "" : visfin.getId_praga()));
				if (visfin.getId_tamanho() != null && !visfin.getId_tamanho().isEmpty()) {
					visfin.setTamanho(Tamanho.recuperaList(listaTamanho, visfin.getId_tamanho()));
				}
				if (visfin.getId_valpre() != null && !visfin.getId_valpre().isEmpty()) {
					visfin.setObjValpre(Valpre.recuperaList(listaValpre, visfin.getId_valpre()));
				}
			}
			// An empty mExisteEscolha means a new record: it is appended. Otherwise the entry with
			// the same id is replaced.
			if (mExisteEscolha.isEmpty()) {
				if (mListaVistoriasPontoAtual == null) {
					mListaVistoriasPontoAtual = new ArrayList<>();
				}
				mListaVistoriasPontoAtual.add(visfin);
				if (adapter_Visfin_Detalhe_Tablet != null)
					adapter_Visfin_Detalhe_Tablet.notifyDataSetChanged();
				// The day list is created on first use and saved to shared preferences after every
				// addition.
				if (MyApp.listVisfinDiaAtual_app == null) {
					List<Visfin> listV = new ArrayList<>();
					listV.add(visfin);
					MyApp.listVisfinDiaAtual_app = listV;
					saveListVisfinDiaAtualSharedPref(listV);
				} else {
					MyApp.listVisfinDiaAtual_app.add(visfin);
					saveListVisfinDiaAtualSharedPref(MyApp.listVisfinDiaAtual_app);
				}
				if (MyApp.listaPragaEncontradas != null) {
					MyApp.listaPragaEncontradas.add(new Praga("", visfin.getId_praga()));
				} else {
					MyApp.listaPragaEncontradas = new ArrayList<>();
					MyApp.listaPragaEncontradas.add(new Praga("", visfin.getId_praga()));
				}
			} else {
				// Editing an existing record: replace it in place in both lists
				int i = 0;
				for (Visfin v : mListaVistoriasPontoAtual) {
					if (v.getId() != null && v.getId().equals(id)) {
						mListaVistoriasPontoAtual.set(i, visfin);
					}
					i++;
				}
				i = 0;

				for (Visfin v : MyApp.listVisfinDiaAtual_app) {
					if (v.getId() != null && v.getId().equals(id)) {
						MyApp.listVisfinDiaAtual_app.set(i, visfin);
					}
					i++;
				}
				if (adapter_Visfin_Detalhe_Tablet != null)
					adapter_Visfin_Detalhe_Tablet.notifyDataSetChanged();
			}
			// The changed tipo and quapla are copied onto every record of the day that has the
			// same id_praga, so they stay consistent for that praga.
			if (!mExisteAlteracaoTipo.isEmpty()) {
				// Propagate the changed tipo/quapla to every record of the same praga
				int posicao = 0;
				for (Visfin v : MyApp.listVisfinDiaAtual_app) {
					if (v.getId_praga() != null && visfin.getId_praga() != null
							&& v.getId_praga().equals(visfin.getId_praga())) {
						v.setTipo(visfin.getTipo());
						v.setQuapla(visfin.getQuapla());
						MyApp.listVisfinDiaAtual_app.set(posicao, v);
					}
					posicao++;
				}
			}
			// This sets visfin to null and mExisteEscolha to empty, so it must run after the list
			// updates above.
			limparTela();
			esconderTeclado();
		}
		mProgressDialog.hide();
		recuperaLctosPontoEncontrado();
		if (locationManager == null) {
			iniciaRecuperacaoGPS();
		}
		// Reset on every call, even when visfin was null, so a type change never carries over to
		// the next save.
		mExisteAlteracaoTipo = "";
		mTipoExistente = "";
		mQuaplaExistente = 0;
	}

	/**
	 * Returns the form to its blank new-record state and reapplies the save-row visibility.
	 */
	private void limparTela() {
		esconderTeclado();
		btnSalvar.setText("Salvar ");
		mAberturaPonto = false;
		visfin = null;
		mExisteEscolha = "";

		editValor.setText("");
		mPragaSelecionada = null;
		mTamanhoSelecionado = null;
		editValor.setText("");
		id_praga = "";
		nome_praga = "";
		nome_tamanho = "";
		nome_valor = "";
		id_valpre = null;
		id_tamanho = "";
		// Restores signed integer input on the value field.
		editValor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		tvPraga.setText(getResources().getString(R.string.selecione_uma_praga));
		tvPragaNomeCientifico.setVisibility(View.GONE);
		tvPraga.requestFocus();
		tvPragaSmall.setVisibility(View.GONE);
		tvTamanho.setText(getResources().getString(R.string.tamanho));
		tvTamanhoSmall.setVisibility(View.GONE);
		editBicudo.setText("");
		editAltura.setText("");
		editQuanos.setText("");
		editDisnos.setText("");
		editQuaast.setText("");
		editQuavag.setText("");
		editAltprivag.setText("");
		editQuagravag.setText("");
		editStand.setText("");
		editQuabot.setText("");
		editQuamac.setText("");
		editQuamacpeq.setText("");
		editQuamacmed.setText("");
		editQuamacgra.setText("");
		editAltprino.setText("");
		editAltsegno.setText("");
		editAltterno.setText("");
		editAltquano.setText("");
		editAltquino.setText("");
		editQuamacposum.setText("");
		editQuamacposdoi.setText("");
		editQuamacpostre.setText("");
		editQuamacposqua.setText("");
		editQuamacposcin.setText("");
		editQuamacpod.setText("");
		editQuacap.setText("");
		editPlamet.setText("");
		cardTamanho.setVisibility(View.VISIBLE);
		cardValores.setVisibility(View.GONE);
		cardValor.setVisibility(View.VISIBLE);
		SharedPreferences settings = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito",
				Context.MODE_PRIVATE);
		// The setting defaults to true when it has never been stored, which hides the save row.
		boolean modo_dinamico = settings.getBoolean("mododinamico", true);
		if (modo_dinamico) {
			lnLinhaSalvar.setVisibility(View.GONE);
		} else {
			lnLinhaSalvar.setVisibility(View.VISIBLE);
		}
		iniciaTela();
	}

	/**
	 * Gives the item a new Firestore id and stores it both remotely and in ObjectBox. Returns null
	 * if anything throws.
	 */
	private Visfin addVisfinInTable(Visfin item) {
		Logcat.i("renviTo", "FragmentNovoDetalhe - addVisfinInTable()");
		try {
			// document() creates the id on the client, so it is known before the write finishes.
			DocumentReference document = db.collection("visfin").document();
			item.setId(document.getId());
			item.setInseriu(true);
			// The remote write is asynchronous. A failure is only logged and never reaches the
			// caller.
			document.set(item)
					.addOnSuccessListener(aVoid -> Logcat.d("renviTo", "Visfin salvo with ID "))
					.addOnFailureListener(e -> {
						Logcat.w("renviTo", "Error adicionar no Visfin ", e);
						appGeral.gravarErro("Erro adicionar Visfin " + e.getMessage());
					});
			// The local copy is stored whatever the remote write's outcome turns out to be.
			visfinBox.put(item);
			return item;
		} catch (Exception e) {
			appGeral.gravarErro("FragmentNovoDetalhe - addVisfinInTable ERRO " + e.getMessage());
			Logcat.w("renviTo",
					"FragmentNovoDetalhe - addVisfinInTable(Visfin item) ERRO: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Stamps safxqua with the time of the latest observation and overwrites its Firestore
	 * document, then hands off to finalizaSalvamento.
	 */
	private void updateSafxquaBD() {
		Logcat.i("renviTo", "FragmentNovoDetalhe - updateSafxquaBD()");
		runAsyncTask(new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... voids) {
				try {
					// The date of the last observation, plus the last-change time in epoch
					// milliseconds.
					safxqua.setDatultvisfinDate(new Date());
					safxqua.setData_ultalt(new Date().getTime());
					safxqua.setAtualizou(true);

					db.collection("safxqua").document(safxqua.getId()).set(safxqua)
							.addOnSuccessListener(aVoid -> Logcat.d("renviTo", "safxqua salvo with ID "))
							.addOnFailureListener(e -> {
								Logcat.w("renviTo", "Error atualizar no Safxqua ", e);
								appGeral.gravarErro("Erro atualizar Safxqua " + e.getMessage());
							});
					// finalizaSalvamento runs without waiting for the write above to finish.
					getActivity().runOnUiThread(() -> finalizaSalvamento());
				} catch (Exception e) {
					appGeral.gravarErro("FragmentNovoDetalhe - updateSafxquaBD ERRO " + e.getMessage());
					appGeral.gravarErro("FragmentNovoDetalhe - updateSafxquaBD ERRO = "
							+ (id_safxquaxvar == null ? "" : id_safxquaxvar) + "\n\n"
							+ (safxqua == null ? " - safxqua é nulo " : "- safxqua não é nulo"));
					if (getActivity() != null && !getActivity().isDestroyed()) {
						Logcat.w("renviTo", "FragmentNovoDetalhe - updateSafxquaBD ERRO " + e.getMessage());
						// Attach the app's recent log output to the error record
						StringBuilder log = new StringBuilder();
						BufferedReader bufferedReader = null;
						String line = "";

						try {

							// -d dumps the current log buffer and exits, so the read loop below
							// ends once the buffer is fully read.
							String command = "logcat -d renvito:W renvito:I";
							Process process = Runtime.getRuntime().exec(command);
							bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

							while ((line = bufferedReader.readLine()) != null) {
								log.append("\n " + line);

							}

						} catch (IOException e1) {
							Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no logcat");
							appGeral.gravarErro("FragmentNovoDetalhe -  - Erro no logcat " + e1.getMessage());
						}
						appGeral.gravarErro("FragmentNovoDetalhe - Safxquas Gravar - ID_SAFXQUA= "
								+ (id_safxqua != null ? id_safxqua : "") + "\n\n" + log);
						mProgressDialog.dismiss();
						getActivity().runOnUiThread(() -> mostraAlertProblema(
								getResources().getString(R.string.atencao), getResources()
										.getString(R.string.desculpe_operacao_abortada),
								false));
					}
				}
				return null;
			}
		});
	}

}
