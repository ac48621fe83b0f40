/*
 * Lets the user pick an earlier observation text and hands it back to the calling activity. After
 * the local ObjectBox boxes are opened, two background loads run one after the other: first the
 * undeleted plots of the current branch, then the undeleted observations of the current crop year,
 * each started from the UI thread once the previous one has finished. setaAdapter then links each
 * observation to its plot by id, shows the list and dismisses the progress dialog opened in
 * onCreate. Tapping a row finishes with RESULT_OK and the row's text under "texto"; the toolbar
 * arrow finishes with RESULT_CANCELED.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ObservacaoListAdapter;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.entidade.Observacao_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.List;

public class ObservacaolistActivity extends AppCompatActivity implements DialogInterface.OnDismissListener {

	/*---------------------------------------------------------------
	TAG
	----------------------------------------------------------------*/

	private final static String tagClasse = "ObservacaolistActivity";

	/*---------------------------------------------------------------
	VARIAVEIS
	----------------------------------------------------------------*/

	private ProgressDialog mProgressDialog;
	/**
	 * Opened by inicializaAzure; both must exist before either query runs.
	 */
	private Box<Observacao> observacaoBox;
	private Box<Quadra> quadraBox;
	private MyApp appGeral;
	private RecyclerView recyclerView;
	private boolean mPausouInsercaoObservacao = false;
	/**
	 * Written on a worker thread and read in the runOnUiThread callback that the same task posts
	 * afterwards.
	 */
	private List<Observacao> listaObservacaos;
	private List<Quadra> listaQuadra;
	private String id_cultura;
	private String nome_quadra;
	private String id_quadra;
	private String id_safxqua;
	private String origem;

	/*---------------------------------------------------------------
	onCREATE
	---------------------------------------------------------------*/

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		/*---------------------------------------------------------------
		 Inicializa
		----------------------------------------------------------------*/

		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(ObservacaolistActivity.this));
		setContentView(R.layout.activity_list_observacao);
		Logcat.i("renviTo", "ObservacaolistActivity - onCreate");

		/*---------------------------------------------------------------
		Application
		----------------------------------------------------------------*/

		appGeral = (MyApp) this.getApplicationContext();

		/*---------------------------------------------------------------
		TOOLBAR
		----------------------------------------------------------------*/

		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logcat.i("renviTo", "ObservacaolistActivity - onBack pressed");
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});

		/*---------------------------------------------------------------
		 ProgressDialog
		----------------------------------------------------------------*/

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
		mProgressDialog.setMessage(getResources().getString(R.string.carregando));
		mProgressDialog.setCancelable(false);
		// The dialog cannot be cancelled by touch or back, so this button is the only way out
		// while loading; it calls onBackPressed, which leaves the result unset.
		mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog12, which) -> {
			Logcat.i("renviTo", "ObservacaolistActivity - Cancelouuuu ");
			onBackPressed();
		});
		// Shown before loading starts; setaAdapter, or the catch block of either load, dismisses
		// it.
		mProgressDialog.show();

		/*---------------------------------------------------------------
        Atribuicao de variaveis dos elementos de tela
		----------------------------------------------------------------*/

		recyclerView = (RecyclerView) findViewById(R.id.rv_observacao);
		recyclerView.setHasFixedSize(true);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		// Must come before recuperaQuadra, whose query uses quadraBox.
		inicializaAzure();
		recuperaQuadra();
	}

	/*---------------------------------------------------------------
	INICIALIZA AZURE
	----------------------------------------------------------------*/

	private void inicializaAzure() {

		/*---------------------------------------------------------------
		 * Inicializa banco de dados local
		 ---------------------------------------------------------------*/

		Logcat.w("renviTo", "ObservacaolistActivity - inicializaAzure() ");

		//Database Local
		observacaoBox = ObjectBox.get().boxFor(Observacao.class);
		quadraBox = ObjectBox.get().boxFor(Quadra.class);


	}

	/*---------------------------------------------------------------
	MENU OPCOES
	---------------------------------------------------------------*/

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating a menu resource, so the options menu stays empty.
		Logcat.i("renviTo", "ObservacaolistActivity - onCreateOptionsMenu(Menu menu) ");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Logcat.i("renviTo", "ObservacaolistActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Logcat.i("renviTo", "ObservacaolistActivity - onPrepareOptionsMenu(Menu menu) ");

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/*---------------------------------------------------------------
	onDISMISS
	----------------------------------------------------------------*/

	@Override
	public void onDismiss(final DialogInterface dialog) {

		Logcat.i("renviTo", "ObservacaolistActivity - onDismiss(final DialogInterface dialog) ");
	}

	/*---------------------------------------------------------------
	FUNCOES NORMAIS
	----------------------------------------------------------------*/

	private void recuperaQuadra() {

		Logcat.w("renviTo", "ObservacaolistActivity - recuperaQuadra()");

		// The query runs on a pool thread; the observation load is started from the UI thread only
		// after it, so listaQuadra is set before setaAdapter links plots.
		runAsyncTask(new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					listaQuadra = queryBuscaQuadra();
					runOnUiThread(() -> {
						// A null list (query error) and an empty one are both only logged; loading
						// continues, so observations still appear without plots.
						if(listaQuadra == null || listaQuadra.size() == 0 )
						{
							Logcat.w("renviTo", "ObservacaolistActivity - Quadras NÃO encontradas");
						}
						else
						{
							Logcat.w("renviTo", "ObservacaolistActivity - Quadra encontrada");
						}
						recuperaObservacao();
					});

				} catch (final Exception e) {
					Logcat.w("renviTo", "ObservacaolistActivity - Erro no recuperaQuadra()" + "\n\n" + e.getMessage());
					// On failure the chain stops here: no observations are loaded and the dialog
					// is dismissed.
					mProgressDialog.dismiss();
				}
				return null;
			}

		});
	}

	private List<Quadra> queryBuscaQuadra() {

		Logcat.w("renviTo", "ObservacaolistActivity - queryBuscaQuadra() ");

		try {
			// Only plots of the branch held in MyApp whose deleted flag is false.
			final Query<Quadra> toDoQuery = quadraBox.query(
					Quadra_.id_filial.equal(appGeral.getId_filial())
							.and(Quadra_.deleted.equal(false)))
					.build();
			//noinspection UnnecessaryLocalVariable
			final List<Quadra> toDos = toDoQuery.find();

			return toDos;
		} catch (Exception e) {
			Logcat.w("renviTo", "ObservacaolistActivity - queryBuscaQuadra() ERRO: " + e.getMessage());
			// Any query error yields null, which the caller treats like an empty result.
			return null;
		}
	}

	private void recuperaObservacao() {

		Logcat.w("renviTo", "ObservacaolistActivity - recuperaObservacao()");

		runAsyncTask(new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					listaObservacaos = queryBuscaObservacao();
					runOnUiThread(() -> {
						if(listaObservacaos == null || listaObservacaos.size() == 0 )
						{
							Logcat.w("renviTo", "ObservacaolistActivity - Observacaos NÃO encontradas");
						}
						else
						{
							Logcat.w("renviTo", "ObservacaolistActivity - Observacao encontrada");
						}
						setaAdapter();
					});

				} catch (final Exception e) {
					Logcat.w("renviTo", "ObservacaolistActivity - Erro no recuperaObservacao()" + "\n\n" + e.getMessage());
					mProgressDialog.dismiss();
				}
				return null;
			}

		});
	}

	private List<Observacao> queryBuscaObservacao() {

		Logcat.w("renviTo", "ObservacaolistActivity - queryBuscaObservacao() - id_empresa: " );

		try {
			// Filters by the crop year held in MyApp and the deleted flag only, not by plot.
			final Query<Observacao> toDoQuery = observacaoBox.query(
					Observacao_.id_safra.equal(appGeral.getId_safra())
							.and(Observacao_.deleted.equal(false)))
					.build();
			//noinspection UnnecessaryLocalVariable
			final List<Observacao> toDos = toDoQuery.find();

			return toDos;
		} catch (Exception e) {
			Logcat.w("renviTo", "ObservacaolistActivity - queryBuscaObservacao() ERRO: " + e.getMessage());
			return null;
		}
	}

	/**
	 * To make it simplify to run this task we use functions from below
	 */

	private void runAsyncTask(AsyncTask<Void, Void, Void> ast)
	{
		// From API 11 on, the task goes to the shared thread pool instead of queueing behind
		// others on the serial default executor; older versions use execute().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ast.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		} else {
			ast.execute(new Void[0]);
		}
	}

	/**
	 * Same choice of executor, but returns the started task so a String result can be read from
	 * it.
	 */
	private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> ast)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return ast.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		} else {
			return ast.execute(new Void[0]);
		}
	}


	/*---------------------------------------------------------------
	FUNCOES GERAL
	----------------------------------------------------------------*/

	private void setaAdapter()
	{
		// With a null list no adapter is set, but the dialog is still dismissed below; an empty
		// list gives an adapter with no rows.
		if(listaObservacaos != null) {
			for (Observacao observacao: listaObservacaos) {
				if(listaQuadra == null) continue;
				// Each observation takes the first plot whose id equals its id_quadra; null ids
				// are skipped and an observation with no match keeps its current plot. The cost is
				// observations times plots, e.g. 50 × 200 gives up to 10,000 comparisons.
				for (Quadra quadra: listaQuadra) {
					if(observacao.getId_quadra() == null || quadra.getId() == null) continue;
					if(observacao.getId_quadra().equals(quadra.getId())) {
						observacao.setQuadra(quadra);
						break;
					}
				}
			}

			// specify an adapter
			ObservacaoListAdapter mAdapter = new ObservacaoListAdapter(ObservacaolistActivity.this, listaObservacaos);
			recyclerView.setAdapter(mAdapter);

			// The tapped row is read from the adapter's own list by position; its text is returned
			// under "texto" with RESULT_OK and the screen closes.
			recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(ObservacaolistActivity.this, position -> {
				Logcat.w("renviTo", "onItemClick -  Observacao id " + ((ObservacaoListAdapter)recyclerView.getAdapter()).lista.get(position).getId());
				Intent retorno = new Intent();
				retorno.putExtra("texto", ((ObservacaoListAdapter)recyclerView.getAdapter()).lista.get(position).getTexto());
				setResult(Activity.RESULT_OK, retorno);
				finish();
			}));
		}

		// Runs whether or not an adapter was set, ending the loading state in both cases.
		mProgressDialog.dismiss();
	}


	/*---------------------------------------------------------------
	CLASSES
	----------------------------------------------------------------*/

	static class ObservacaoViewHolder extends RecyclerView.ViewHolder {

		final TextView title;
		final TextView subTitle;
		final LinearLayout lnValor;
		final View mView;

		public ObservacaoViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.tvTitulo_generico);
			subTitle = (TextView) itemView.findViewById(R.id.tvSubtitulo_generico);
			lnValor = (LinearLayout) itemView.findViewById(R.id.lnValor);
			// The value section is hidden for every row as soon as its holder is built.
			lnValor.setVisibility(View.GONE);
			mView = itemView;
		}

	}

}
