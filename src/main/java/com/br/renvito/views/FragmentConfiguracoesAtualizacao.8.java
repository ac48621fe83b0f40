package com.br.renvito.views;

import android.os.AsyncTask;

import androidx.fragment.app.Fragment;
import com.br.renvito.MyApp;
import com.br.renvito.entidade.Abastecimento;
import com.br.renvito.entidade.Abastecimento_;
import com.br.renvito.entidade.Arquivo;
import com.br.renvito.entidade.Arquivo_;
import com.br.renvito.entidade.Bomba;
import com.br.renvito.entidade.Bomba_;
import com.br.renvito.entidade.Clapro;
import com.br.renvito.entidade.Clapro_;
import com.br.renvito.entidade.Coliteras;
import com.br.renvito.entidade.Coliteras_;
import com.br.renvito.entidade.Contrato;
import com.br.renvito.entidade.Contrato_;
import com.br.renvito.entidade.Despad;
import com.br.renvito.entidade.Despad_;
import com.br.renvito.entidade.Despaddet;
import com.br.renvito.entidade.Despaddet_;
import com.br.renvito.entidade.Entidade;
import com.br.renvito.entidade.Entidade_;
import com.br.renvito.entidade.Estoque;
import com.br.renvito.entidade.Estoque_;
import com.br.renvito.entidade.Gruarmniv;
import com.br.renvito.entidade.Gruarmniv_;
import com.br.renvito.entidade.Iteras;
import com.br.renvito.entidade.Iteras_;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Romavu;
import com.br.renvito.entidade.Romavu_;
import com.br.renvito.entidade.Romcol;
import com.br.renvito.entidade.Romcol_;
import com.br.renvito.entidade.Romsai;
import com.br.renvito.entidade.Romsai_;
import com.br.renvito.entidade.Safxparxcol;
import com.br.renvito.entidade.Safxparxcol_;

import io.objectbox.Box;
import java.util.List;

/**
 * Upsert helpers: each one writes a single entity to its ObjectBox box and matches existing rows
 * on the entity's id field, not on idbox.
 */
public class FragmentConfiguracoesAtualizacao extends Fragment {

	/**
	 * Must be set before any write fails, because every catch block calls gravarErro on it. A null
	 * here would throw inside the catch and end the background task without a record.
	 */
	private MyApp appGeral;

	/**
	 * Each box must be assigned before its helper runs. A null box throws inside the try, so the
	 * write is dropped and only logged, not reported to the caller.
	 */
	private Box<Entidade> entidadeBox;
	private Box<Safxparxcol> safxparxcolBox;
	private Box<Contrato> contratoBox;
	private Box<Romcol> romcolBox;
	private Box<Romavu> romavuBox;
	private Box<Romsai> romsaiBox;
	private Box<Despad> despadBox;
	private Box<Despaddet> despaddetBox;
	private Box<Bomba> bombaBox;
	private Box<Iteras> iterasBox;
	private Box<Coliteras> coliterasBox;
	private Box<Arquivo> arquivoBox;
	private Box<Abastecimento> abastecimentoBox;
	private Box<Clapro> claproBox;
	private Box<Estoque> estoqueBox;
	private Box<Locest> locestBox;
	private Box<Gruarmniv> gruarmnivBox;


	// region ##### BANCO DE DADOS ENTIDADE - INSERT E UPDATE

	private void adicionaBDRomavu(final Romavu obj) {
		// Thread para executar em segundo plano a inserção do Romavu
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			// This body runs as the task's background work, so obj is read and changed on that
			// thread. obj is final because the anonymous task captures it.
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				// Any exception from the query or the put ends here and is not rethrown. A failed
				// write therefore looks the same to the caller as a saved one.
				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Romavu> listObj = romavuBox.query(Romavu_.id.equal(obj.getId())).build().find();
					// Lookup is by id, not idbox. An empty result means nothing stored has this id
					// yet, so obj is put exactly as it arrived.
					if (listObj.size()>0) {
						// Copying the stored idbox onto obj makes put overwrite that row instead
						// of adding a second row with the same id. This changes the caller's
						// object as well. If several rows already share the id, only the first is
						// overwritten and the rest stay as they were.
						obj.idbox = listObj.get(0).idbox;
						romavuBox.put(obj);
					} else romavuBox.put(obj);
				} catch (Exception e){
					// getMessage() can be null, and string concatenation then records the text
					// "null" with no exception type.
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDRomavuniv()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDRomavuniv()\n\n"+e.getMessage());
				}
				// Always null, whatever happened in the try.
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Same upsert as for Romavu, matched on Romsai id; the matching row's idbox is reused on obj.
	 */
	private void adicionaBDRomsai(final Romsai obj) {
		// Thread para executar em segundo plano a inserção do Romsai
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Romsai> listObj = romsaiBox.query(Romsai_.id.equal(obj.getId())).build().find();
					// Empty result inserts obj as given; otherwise only the first match is
					// overwritten.
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						romsaiBox.put(obj);
					} else romsaiBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDRomsainiv()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDRomsainiv()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of a Contrato keyed on its id. Failures are only recorded through appGeral and the
	 * log, never returned.
	 */
	private void adicionaBDContrato(final Contrato obj) {
		// Thread para executar em segundo plano a inserção do Contrato
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Contrato> listObj = contratoBox.query(Contrato_.id.equal(obj.getId())).build().find();
					// A match makes put an update through the copied idbox; no match makes it an
					// insert.
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						contratoBox.put(obj);
					} else contratoBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDContratoniv()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDContratoniv()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of a Despaddet keyed on its id, with the same match-then-put steps and error handling
	 * as above.
	 */
	private void adicionaBDDespaddet(final Despaddet obj) {
		// Thread para executar em segundo plano a inserção do Despaddet
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Despaddet> listObj = despaddetBox.query(Despaddet_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						despaddetBox.put(obj);
					} else despaddetBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDDespaddetniv()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDDespaddetniv()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of a Despad keyed on its id. obj's idbox is replaced when a stored row has that id.
	 */
	private void adicionaBDDespad(final Despad obj) {
		// Thread para executar em segundo plano a inserção do Despad
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Despad> listObj = despadBox.query(Despad_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						despadBox.put(obj);
					} else despadBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDDespadniv()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDDespadniv()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of a Safxparxcol keyed on its id. A thrown error is swallowed after being recorded.
	 */
	private void adicionaBDSafxparxcol(final Safxparxcol obj) {
		// Thread para executar em segundo plano a inserção do Safxparxcol
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Safxparxcol> listObj = safxparxcolBox.query(Safxparxcol_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						safxparxcolBox.put(obj);
					} else safxparxcolBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDSafxparxcolniv()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDSafxparxcolniv()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of a Romcol keyed on its id, following the same rules as the Romavu helper.
	 */
	private void adicionaBDRomcol(final Romcol obj) {
		// Thread para executar em segundo plano a inserção do Romcol
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Romcol> listObj = romcolBox.query(Romcol_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						romcolBox.put(obj);
					} else romcolBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDRomcolniv()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDRomcolniv()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of an Iteras keyed on its id. A duplicate id in the box means only the first match is
	 * updated.
	 */
	private void adicionaBDIteras(final Iteras obj) {
		// Thread para executar em segundo plano a inserção do Iteras
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Iteras> listObj = iterasBox.query(Iteras_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						iterasBox.put(obj);
					} else iterasBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDIteras()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDIteras()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of a Coliteras keyed on its id, with the same match-then-put steps.
	 */
	private void adicionaBDColiteras(final Coliteras obj) {
		// Thread para executar em segundo plano a inserção do Coliteras
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Coliteras> listObj = coliterasBox.query(Coliteras_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						coliterasBox.put(obj);
					} else coliterasBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDColiteras()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDColiteras()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of an Entidade keyed on its id. The caller's obj gets the stored idbox when a match
	 * exists.
	 */
	private void adicionaBDEntidade(final Entidade obj) {
		// Thread para executar em segundo plano a inserção do Entidade
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Entidade> listObj = entidadeBox.query(Entidade_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						entidadeBox.put(obj);
					} else entidadeBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDEntidade()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDEntidade()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of an Arquivo keyed on its id, following the same rules as the Romavu helper.
	 */
	private void adicionaBDArquivo(final Arquivo obj) {
		// Thread para executar em segundo plano a inserção do Arquivo
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Arquivo> listObj = arquivoBox.query(Arquivo_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						arquivoBox.put(obj);
					} else arquivoBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDArquivo()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDArquivo()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of an Abastecimento keyed on its id. Failures are recorded, not rethrown.
	 */
	private void adicionaBDAbastecimento(final Abastecimento obj) {
		// Thread para executar em segundo plano a inserção do Abastecimento
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Abastecimento> listObj = abastecimentoBox.query(Abastecimento_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						abastecimentoBox.put(obj);
					} else abastecimentoBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDAbastecimento()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDAbastecimento()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of a Clapro keyed on its id, with the same match-then-put steps.
	 */
	private void adicionaBDClapro(final Clapro obj) {
		// Thread para executar em segundo plano a inserção do Clapro
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Clapro> listObj = claproBox.query(Clapro_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						claproBox.put(obj);
					} else claproBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDClapro()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDClapro()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of a Bomba keyed on its id. An empty query result inserts obj unchanged.
	 */
	private void adicionaBDBomba(final Bomba obj) {
		// Thread para executar em segundo plano a inserção do Bomba
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Bomba> listObj = bombaBox.query(Bomba_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						bombaBox.put(obj);
					} else bombaBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDBomba()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDBomba()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of an Estoque keyed on its id, following the same rules as the Romavu helper.
	 */
	private void adicionaBDEstoque(final Estoque obj) {
		// Thread para executar em segundo plano a inserção do Estoque
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Estoque> listObj = estoqueBox.query(Estoque_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						estoqueBox.put(obj);
					} else estoqueBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDEstoque()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDEstoque()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of a Locest keyed on its id. obj's idbox is replaced when a stored row has that id.
	 */
	private void adicionaBDLocest(final Locest obj) {
		// Thread para executar em segundo plano a inserção do Locest
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Locest> listObj = locestBox.query(Locest_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						locestBox.put(obj);
					} else locestBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDLocest()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDLocest()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of a Gruarmniv keyed on its id, with the same match-then-put steps and error
	 * handling.
	 */
	private void adicionaBDGruarmniv(final Gruarmniv obj) {
		// Thread para executar em segundo plano a inserção do Gruarmniv
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Gruarmniv> listObj = gruarmnivBox.query(Gruarmniv_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						gruarmnivBox.put(obj);
					} else gruarmnivBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDGruarmniv()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDGruarmniv()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}


	// endregion


}
