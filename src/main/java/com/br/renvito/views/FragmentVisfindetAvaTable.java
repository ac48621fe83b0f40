/*
 * Builds a table of "AVA" Visfin records for one Safxqua or Safxquaxvar, one date and one user,
 * and lets the user mark single cells as deleted. onCreateView reads the selection from the
 * "com.br.renvito" preferences and starts a chain of AsyncTasks. The chain loads Acesso, Tamanho,
 * Valpre and Praga, falling back to the rows of company id "1" when the company has no Praga, then
 * Safxqua, optionally Safxquaxvar, and finally Visfin. Each step queries on a worker thread and
 * starts the next step from the UI thread. finalizaRecuperacao turns the loaded lists into Praga
 * rows, with one value per point plus a total and an average, and publishes them through static
 * MyApp fields that the table adapter reads. Tapping a cell while the host activity's exclusion
 * panel is visible checks the cell, asks for confirmation, writes the Visfin as deleted to
 * Firestore and ObjectBox, and rebuilds the table.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.VisfindetAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praga_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Tamanho_;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Valpre_;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.br.renvito.util.TableFixHeaders;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment shown inside VisfindetAvaActivity: queryBuscaVisfin and the cell click handler cast
 * getActivity() to that type and read its listaUsuariosFinal, spMonitor and lnExclusao. All
 * loading state lives in instance fields that the chained AsyncTasks fill one after another, so a
 * step may only read a list that an earlier step has already assigned.
 */
public class FragmentVisfindetAvaTable extends Fragment implements View.OnClickListener {
	
	/**
	 * Prefix added to every log line and to every error text passed to appGeral.gravarErro, so
	 * messages from this screen can be told apart.
	 */
	private static final String tagClasse = "FragmentVisfindetAvaTable";

	/**
	 * Created and shown in onCreateView and closed by finalizaVistorias or by the error branch of
	 * any chain step. The confirmation dialogs replace it with a new instance before a deletion,
	 * so the later dismiss in finalizaVistorias closes that newer dialog.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * ObjectBox boxes are looked up once in onCreateView, so they are null before onCreateView has
	 * run. The query methods depend on that order.
	 */
	private Box<Visfin> visfinBox;
	private Box<Safxqua> safxquaBox;
	private Box<Safxquaxvar> safxquaxvarBox;
	private Box<Acesso> acessoBox;
	private Box<Praga> pragaBox;
	private Box<Tamanho> tamanhoBox;
	private Box<Valpre> valpreBox;

	/**
	 * Output of queryBuscaVisfin, ordered by ponto. finalizaRecuperacao reads it to build every
	 * row, excluirVistoriaDataInteira iterates it, and recuperaVisfinUltimo overwrites it after
	 * the only record has been deleted.
	 */
	private List<Visfin> listaVisfins;

	/**
	 * Either the company's Praga rows or the rows of company id "1". finalizaRecuperacao attaches
	 * Tamanho and Valpre lists to these objects, and AddMapPragasEncontradas looks rows up here by
	 * id before cloning them.
	 */
	private List<Praga> listaPraga;

	/**
	 * Tamanho rows from the same company id as listaPraga. The fallback path reloads them with id
	 * "1" so sizes and Praga come from the same company.
	 */
	private List<Tamanho> listaTamanho;

	/**
	 * Valpre rows from the same company id. They are split into size-level lists (id_tamanho set)
	 * and Praga-level lists (id_tamanho null) in finalizaRecuperacao.
	 */
	private List<Valpre> listaValpre;

	/**
	 * Query results for the selection; mSafxqua and mSafxquaxvar are only assigned when a query
	 * returns exactly one row.
	 */
	private List<Safxqua> listaSafxquas;
	private List<Safxquaxvar> listaSafxquaxvars;



	private MyApp appGeral;
	/**
	 * Loaded by recuperaAcesso only to log whether access rows exist; the chain continues either
	 * way.
	 */
	private List<Acesso> mListAcesso;


	/**
	 * Selection keys read from shared preferences in onCreateView. Every Visfin query filters on
	 * dataString together with id_safxquaxvar or id_safxqua, and id_usuario is the user filter
	 * used when no monitor is selected in the activity.
	 */
	private String dataString;
	private String id_safxqua;
	private String id_safxquaxvar;
	private String id_usuario;
	private Safxqua mSafxqua;
	private Safxquaxvar mSafxquaxvar;

	/**
	 * Firestore instance used only by deletarInTable to overwrite the deleted record's document.
	 */
	private FirebaseFirestore db;

	/**
	 * Builder and the dialog currently open. mostraAlertCalculo dismisses the previous dialog
	 * through alertDialogAberto, so at most one info alert from this fragment is shown at a time.
	 */
	private AlertDialog.Builder alertDialog;
	private AlertDialog alertDialogAberto;

	private LinearLayout lnExclusao;
	/**
	 * Root view kept from onCreateView because finalizaVistorias runs later, from a chain
	 * callback, and needs it to find the table view.
	 */
	private View myFragmentView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installs a process-wide handler for uncaught exceptions, bound to the current activity.
		// onCreateView installs it again with the activity of that moment.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
		Logcat.w("renviTo", tagClasse + " - onCreate()");
		// Firebase only accepts setPersistenceEnabled before the database instance is first used
		// and throws after that. The catch lets the fragment be created again in the same process
		// without crashing.
		try{
			FirebaseDatabase.getInstance().setPersistenceEnabled(true);
		}catch (Exception e){
			Logcat.w("renviTo",tagClasse + " - ERRRO NO SET OFF FIREBASE");
		}
	}

	/**
	 * Shows the progress dialog, reads the selection from the "com.br.renvito" preferences and
	 * starts the load chain. The table itself is filled later by finalizaRecuperacao.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
		Logcat.i("renviTo", tagClasse + " - View onCreateView");
		myFragmentView = inflater.inflate(R.layout.fragment_visfindet_table, container, false);
		// The application context is cast to MyApp, which supplies the company, branch and user
		// ids used by the queries and the error log.
		appGeral = (MyApp) getActivity().getApplicationContext();
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
		mProgressDialog.setMessage(getResources().getString(R.string.aguarde));
		mProgressDialog.setCancelable(false);
		// The cancel button only writes a log line. The running chain is not stopped and will
		// still call finalizaVistorias or an error branch later.
		mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialogInterface, which) -> {
			Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
		});
		if (mProgressDialog != null && !mProgressDialog.isShowing()){
			mProgressDialog.show();
		}

		// Only the id of this local Quadra is set and the object is not used afterwards.
		// Quadra.setNome is a static call and does not depend on this instance.
		Quadra quadra = new Quadra();
		db = FirebaseFirestore.getInstance();
		visfinBox = ObjectBox.get().boxFor(Visfin.class);
		safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
		safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
		acessoBox = ObjectBox.get().boxFor(Acesso.class);

		pragaBox = ObjectBox.get().boxFor(Praga.class);
		tamanhoBox = ObjectBox.get().boxFor(Tamanho.class);
		valpreBox = ObjectBox.get().boxFor(Valpre.class);

		ObjectBox.get().boxFor(Estagio.class);
		SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

		// When no id_quadra is stored, MainActivity is started, but this method still continues
		// and reads the remaining keys, which may then be null.
		if (sharedPreferences.getString("id_quadra", null) ==  null){
			startActivity(new Intent(getActivity().getApplicationContext(), MainActivity.class));
		}

		quadra.setId(sharedPreferences.getString("id_quadra", null));

		// A null or empty id_safxqua or id_safxquaxvar changes the query branches: both Safxqua
		// queries then fall back to the branch id, and queryBuscaVisfin returns an empty list when
		// both ids are missing.
		this.id_safxqua = sharedPreferences.getString("id_safxqua", null);
		this.id_safxquaxvar = sharedPreferences.getString("id_safxquaxvar", null);
		Quadra.setNome(sharedPreferences.getString("nome_quadra", null));
		this.dataString = sharedPreferences.getString("dataString", null);
		this.id_usuario = sharedPreferences.getString("id_usuario_ava", null);
		// Starts the chain; nothing below depends on its result, so the view is returned while the
		// data still loads.
		recuperaAcesso();

		return myFragmentView;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logcat.i("renviTo", tagClasse + " - onActivityResult: " + requestCode + " resultCode:" + resultCode);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		Logcat.i("renviTo", tagClasse + " - onResume()");
	}

	@Override
	public void onPause() {
		super.onPause();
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


	@SuppressLint("NewApi")
	private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			asyncTask.execute();
	}

	@SuppressLint("NewApi")
	private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> asyncTask) {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	        return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	    else
	        return asyncTask.execute();
	}



	/**
	 * First step of the load chain, which runs Acesso, Tamanho, Valpre, Praga, then optionally the
	 * PADRAO fallback, Safxqua, optionally Safxquaxvar, and Visfin. Each link starts only after
	 * the previous one has posted to the UI thread, so the steps never overlap.
	 */
	private void recuperaAcesso() { //id_filial, id_usuario, deleted
		Logcat.w("renviTo", tagClasse + " - recuperaAcesso()");

		runAsyncTask(new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {

				try {
					// The ObjectBox query runs on the AsyncTask worker thread. Only the hand-off
					// to the next step goes through runOnUiThread.
					mListAcesso = queryBuscaAcesso();

					getActivity().runOnUiThread(() -> {
						// The activity is checked again inside the posted runnable because it can
						// be destroyed between posting and running. If that happens, the chain
						// stops silently and the progress dialog is left as it is.
						if (getActivity() != null && !getActivity().isDestroyed()) {
							if (mListAcesso == null || mListAcesso.size() == 0) {
								Logcat.w("renviTo", tagClasse + " - Acesso NÃO encontrada");
							} else{
								Logcat.w("renviTo", tagClasse + " - Acesso encontrada");
							}
							// The next step is started regardless of the Acesso result, because
							// the access rows only feed the log.
							recuperaTamanho(appGeral.getId_empresa());
						}
					});
				}catch (Exception e) {
					// Any exception ends the chain at this step. The only cleanup is closing the
					// progress dialog, so the table stays empty.
					Logcat.w("renviTo", tagClasse + " - Erro no recuperaAcesso()\n\n" + e.getMessage());
					if (getActivity() != null && !getActivity().isDestroyed()) {
						getActivity().runOnUiThread(() -> {
							if (getActivity() != null && !getActivity().isDestroyed() && mProgressDialog != null && mProgressDialog.isShowing()){
								mProgressDialog.dismiss();
							}
						});
					}
				}
				return null;
			}
		});
	}

	/**
	 * Matches non-deleted Acesso rows for the app's current branch and user. A query failure
	 * returns null, which recuperaAcesso logs the same way as an empty result.
	 */
	private List<Acesso> queryBuscaAcesso(){
		Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso()" + " - id_filial: " + " id_usuario: " + appGeral.getId_usuario());

		try {
			return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial()).and(
					Acesso_.id_usuario.equal(appGeral.getId_usuario())).and(
					Acesso_.deleted.equal(false))).build().find();
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() ERRO: " + e.getMessage());
			return null;
		}

	}

	/**
	 * Second link: loads the company's sizes into listaTamanho, then hands the same company id to
	 * recuperaValpre.
	 */
	private void recuperaTamanho(String id_empresa ){
		Logcat.w("renviTo", tagClasse + " - recuperaTamanho()");

		runAsyncTask(new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {

				try {
					listaTamanho = queryBuscaTamanho(id_empresa);

					getActivity().runOnUiThread(() -> {
						// Besides the activity checks, isCancelled guards against a cancelled task
						// starting the next step.
						if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
							if (listaTamanho == null || listaTamanho.size() == 0) {
								Logcat.w("renviTo", tagClasse + " - Tamanhos NÃO encontradas");

							}else{
								Logcat.w("renviTo", tagClasse + " - Tamanho encontrada");
							}
							recuperaValpre(id_empresa);
						}
					});
				}catch (Exception e) {
					// Unlike recuperaAcesso, failures here are also passed to appGeral.gravarErro
					// before the progress dialog is closed.
					appGeral.gravarErro(tagClasse + " Erro no recuperaTamanho()\n\n" + e.getMessage());
					if (getActivity() != null && !getActivity().isDestroyed()) {
						getActivity().runOnUiThread(() -> {
							Logcat.w("renviTo", tagClasse + " - Erro no recuperaTamanho()\n\n" + e.getMessage());
							if (mProgressDialog != null && mProgressDialog.isShowing()){
								mProgressDialog.dismiss();
							}
						});
					}
				}
				return null;
			}
		});
	}

	/**
	 * Non-deleted Tamanho rows whose id_empresa equals the argument. Returns null on failure, so
	 * callers treat a failed query like an empty one.
	 */
	private List<Tamanho> queryBuscaTamanho(String id_empresa){
		Logcat.w("renviTo", tagClasse + " - queryBuscaTamanho() - id_empresa: "  + id_empresa);

		try {
			return tamanhoBox.query(Tamanho_.id_empresa.equal(id_empresa).and(
					Tamanho_.deleted.equal(false))).build().find();
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - queryBuscaTamanho() ERRO: " + e.getMessage());
			return null;
		}

	}

	/**
	 * Third link: loads the company's Valpre rows into listaValpre, then continues with
	 * recuperaPraga.
	 */
	private void recuperaValpre(String id_empresa ){
		Logcat.w("renviTo", tagClasse + " - recuperaValpre()");

		runAsyncTask(new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {

				try {
					listaValpre = queryBuscaValpre(id_empresa);

					getActivity().runOnUiThread(() -> {
						if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
							if (listaValpre == null || listaValpre.size() == 0) {
								Logcat.w("renviTo", tagClasse + " - Valpres NÃO encontradas");

							}else{
								Logcat.w("renviTo", tagClasse + " - Valpre encontrada");
							}
							recuperaPraga( id_empresa);
						}
					});
				}catch (Exception e) {
					appGeral.gravarErro(tagClasse + " Erro no recuperaValpre()\n\n" + e.getMessage());
					if (getActivity() != null && !getActivity().isDestroyed()) {
						getActivity().runOnUiThread(() -> {
							Logcat.w("renviTo", tagClasse + " - Erro no recuperaValpre()\n\n" + e.getMessage());
							if (mProgressDialog != null && mProgressDialog.isShowing()){
								mProgressDialog.dismiss();
							}
						});
					}
				}
				return null;
			}
		});
	}

	/**
	 * Non-deleted Valpre rows for the given company id, or null if the query throws.
	 */
	private List<Valpre> queryBuscaValpre(String id_empresa){
		Logcat.w("renviTo", tagClasse + " - queryBuscaValpre() - id_empresa: "  + id_empresa);

		try {
			return valpreBox.query(Valpre_.id_empresa.equal(id_empresa).and(
					Valpre_.deleted.equal(false))).build().find();
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - queryBuscaValpre() ERRO: " + e.getMessage());
			return null;
		}

	}

	@SuppressWarnings("unchecked")
	private void recuperaPraga(String id_empresa){
		Logcat.w("renviTo", tagClasse + " - recuperaList()");

		runAsyncTask(new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {

				try {
					listaPraga = queryBuscaPraga(id_empresa);

					getActivity().runOnUiThread(() -> {
						if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
							if (listaPraga == null || listaPraga.size() == 0) {
								Logcat.w("renviTo", tagClasse + " - Pragas NÃO encontradas");

							}else{
								Logcat.w("renviTo", tagClasse + " - Praga encontrada");
							}
							// An empty or failed Praga query switches to the PADRAO sequence,
							// which reloads Praga, Tamanho and Valpre for company id "1".
							// Otherwise the chain goes straight to Safxqua with the company's own
							// lists.
							if (listaPraga == null || listaPraga.size() == 0) {
								recuperaPragaPADRAO();
							}else {
								recuperaSafxqua();
							}
						}
					});
				}catch (Exception e) {
					appGeral.gravarErro(tagClasse + " Erro no recuperaPraga()\n\n" + e.getMessage());
					if (getActivity() != null && !getActivity().isDestroyed()) {
						getActivity().runOnUiThread(() -> {
							Logcat.w("renviTo", tagClasse + " - Erro no recuperaPraga()\n\n" + e.getMessage());
							if (mProgressDialog != null && mProgressDialog.isShowing()){
								mProgressDialog.dismiss();
							}
						});
					}
				}
				return null;
			}
		});
	}

	/**
	 * Non-deleted Praga rows for the given company id, or null if the query throws.
	 */
	private List<Praga> queryBuscaPraga(String id_empresa){
		Logcat.w("renviTo", tagClasse + " - queryBuscaPraga() - id_empresa: "  + id_empresa);

		try {
			return pragaBox.query(Praga_.id_empresa.equal(id_empresa).and(
					Praga_.deleted.equal(false))).build().find();
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - queryBuscaPraga() ERRO: " + e.getMessage());
			return null;
		}

	}


	/**
	 * Fallback Praga load using the literal company id "1". It is followed by
	 * recuperaTamanhoPADRAO and recuperaValprePADRAO so that the size and Valpre lists come from
	 * the same company as these Praga rows.
	 */
	private void recuperaPragaPADRAO() {
		Logcat.w("renviTo", tagClasse + " - recuperaPragaPADRAO()");

		runAsyncTask(new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {

				try {
					listaPraga = queryBuscaPraga("1");

					getActivity().runOnUiThread(() -> {
						// This step also requires isAdded(), so the next step is not started while
						// the fragment is detached from its activity.
						if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
							if (listaPraga == null || listaPraga.size() == 0) {
								Logcat.w("renviTo", tagClasse + " - Pragas NÃO encontradas");

							}else{
								Logcat.w("renviTo", tagClasse + " - Praga encontrada");
							}
							recuperaTamanhoPADRAO();
						}
					});
				}catch (Exception e) {
					appGeral.gravarErro(tagClasse + " - Erro no recuperaPragaPADRAO()\n\n" + e.getMessage());
					// The error branch only checks that the activity exists, not whether it is
					// destroyed, before posting the dialog dismissal.
					if (getActivity() != null) {
						getActivity().runOnUiThread(() -> {
							Logcat.w("renviTo", tagClasse + " - Erro no recuperaPragaPADRAO()\n\n" + e.getMessage());
							if (mProgressDialog != null && mProgressDialog.isShowing()){
								mProgressDialog.dismiss();
							}
						});
					}
				}
				return null;
			}
		});
	}

	/**
	 * Replaces listaTamanho with the sizes of company id "1", even if the company-specific load
	 * had found rows, then continues to recuperaValprePADRAO.
	 */
	private void recuperaTamanhoPADRAO(){
		Logcat.w("renviTo", tagClasse + " - recuperaTamanhoPADRAO()");

		runAsyncTask(new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {

				try {
					listaTamanho = queryBuscaTamanho("1");

					getActivity().runOnUiThread(() -> {
						if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
							if (listaTamanho == null || listaTamanho.size() == 0) {
								Logcat.w("renviTo", tagClasse + " - Tamanhos NÃO encontradas");

							}else{
								Logcat.w("renviTo", tagClasse + " - Tamanho encontrada");
							}
							recuperaValprePADRAO();
						}
					});
				}catch (Exception e) {
					appGeral.gravarErro(tagClasse + " - Erro no recuperaTamanhoPADRAO()\n\n" + e.getMessage());
					if (getActivity() != null) {
						getActivity().runOnUiThread(() -> {
							Logcat.w("renviTo", tagClasse + " - Erro no recuperaTamanhoPADRAO()\n\n" + e.getMessage());
							if (mProgressDialog != null && mProgressDialog.isShowing()){
								mProgressDialog.dismiss();
							}
						});
					}
				}
				return null;
			}
		});
	}

	/**
	 * Replaces listaValpre with the rows of company id "1" and then joins the normal path at
	 * recuperaSafxqua.
	 */
	private void recuperaValprePADRAO(){
		Logcat.w("renviTo", tagClasse + " - recuperaValprePADRAO()");

		runAsyncTask(new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {

				try {
					listaValpre = queryBuscaValpre("1");

					getActivity().runOnUiThread(() -> {
						if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
							if (listaValpre == null || listaValpre.size() == 0) {
								Logcat.w("renviTo", tagClasse + " - Valpres NÃO encontradas");

							}else{
								Logcat.w("renviTo", tagClasse + " - Valpre encontrada");
							}
							recuperaSafxqua();
						}
					});
				}catch (Exception e) {
					appGeral.gravarErro(tagClasse + " - Erro no recuperaValprePADRAO()\n\n" + e.getMessage());
					if (getActivity() != null) {
						getActivity().runOnUiThread(() -> {
							Logcat.w("renviTo", tagClasse + " - Erro no recuperaValprePADRAO()\n\n" + e.getMessage());
							if (mProgressDialog != null && mProgressDialog.isShowing()){
								mProgressDialog.dismiss();
							}
						});
					}
				}
				return null;
			}
		});
	}
	/**
	 * Loads the Safxqua selection, then goes to recuperaSafxquaxvar when an id_safxquaxvar is
	 * stored, or straight to recuperaVisfin when none is stored.
	 */
	private void recuperaSafxqua() {
		Logcat.w("renviTo", tagClasse + " - recuperaSafxqua()");

		runAsyncTask(new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {

				try {
					listaSafxquas = queryBuscaSafxqua();

					getActivity().runOnUiThread(() -> {
						if (getActivity() != null && !getActivity().isDestroyed()) {
							if (listaSafxquas == null || listaSafxquas.size() == 0) {
								Logcat.w("renviTo", tagClasse + " - Safxquas NÃO encontradas");
							}else{
								Logcat.w("renviTo", tagClasse + " - Safxqua encontrada");
								// mSafxqua is only replaced when exactly one row matches. With
								// several rows, for example the whole branch when no id is stored,
								// it keeps its previous value.
								if (listaSafxquas.size() == 1){
									mSafxqua = listaSafxquas.get(0);
								}
							}
							// The branch depends only on whether the preference value is null. An
							// empty string still goes through recuperaSafxquaxvar, whose query
							// then falls back to the branch id.
							if (id_safxquaxvar != null) {
								recuperaSafxquaxvar();
							} else{
								recuperaVisfin();
							}
						}
					});

				}catch (Exception e) {
					Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxqua()\n\n" + e.getMessage());

					if (getActivity() != null && !getActivity().isDestroyed()) {
						getActivity().runOnUiThread(() -> {
							if (getActivity() != null && !getActivity().isDestroyed() && mProgressDialog != null && mProgressDialog.isShowing()){
								mProgressDialog.dismiss();
							}
						});
					}
				}
				return null;
			}
		});
	}

	/**
	 * With a non-empty id_safxqua, looks up that single id; otherwise returns every Safxqua of the
	 * app's current branch. Returns null on failure.
	 */
	private List<Safxqua> queryBuscaSafxqua(){
		Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua(): ");

		try {
			if (id_safxqua != null && !id_safxqua.isEmpty()) {
				return safxquaBox.query(Safxqua_.id.equal(id_safxqua)).build().find();

			}else{
				return safxquaBox.query(Safxqua_.id_filial.equal(appGeral.getId_filial())).build().find();
			}

		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ERRO: " + e.getMessage());
			return null;
		}

	}

	/**
	 * Loads the Safxquaxvar selection and always continues with recuperaVisfin, whether or not a
	 * row was found.
	 */
	private void recuperaSafxquaxvar() {
		Logcat.w("renviTo", tagClasse + " - recuperaSafxquaxvar()");

		runAsyncTask(new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {

				try {
					listaSafxquaxvars = queryBuscaSafxquaxvar();

					getActivity().runOnUiThread(() -> {
						if (getActivity() != null && !getActivity().isDestroyed()) {
							if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0) {
								Logcat.w("renviTo", tagClasse + " - Safxquaxvars NÃO encontradas");
							}else{
								Logcat.w("renviTo", tagClasse + " - Safxquaxvar encontrada");
								// mSafxquaxvar is set only for a single match, like mSafxqua in
								// recuperaSafxqua.
								if (listaSafxquaxvars.size() == 1){
									mSafxquaxvar = listaSafxquaxvars.get(0);
								}

							}
							recuperaVisfin();
						}
					});
				}catch (Exception e) {
					Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());

					if (getActivity() != null && !getActivity().isDestroyed()) {
						getActivity().runOnUiThread(() -> {
							if (getActivity() != null && !getActivity().isDestroyed() && mProgressDialog != null && mProgressDialog.isShowing()){
								mProgressDialog.dismiss();
							}
						});
					}
				}
				return null;
			}
		});
	}

	/**
	 * Looks up the stored id_safxquaxvar, or all Safxquaxvar rows of the branch when the id is
	 * empty. Returns null on failure.
	 */
	private List<Safxquaxvar> queryBuscaSafxquaxvar(){
		Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ");

		try {
			if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
				return safxquaxvarBox.query(Safxquaxvar_.id.equal(id_safxquaxvar)).build().find();

			}else{
				return safxquaxvarBox.query(Safxquaxvar_.id_filial.equal(appGeral.getId_filial())).build().find();
			}
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
			return null;
		}

	}

	/**
	 * Last loading step: fills listaVisfins and always calls finalizaRecuperacao on the UI thread,
	 * which also handles the empty case by showing a not-found alert.
	 */
	@SuppressWarnings("unchecked")
	private void recuperaVisfin(){ //id_safxqua, dataString, deleted, tipo = "AVA"
		Logcat.w("renviTo", tagClasse + " - recuperaVisfin()");

		runAsyncTask(new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {

				try {
					listaVisfins = queryBuscaVisfin();

					getActivity().runOnUiThread(() -> {
						if (getActivity() != null && !getActivity().isDestroyed()) {
							if (listaVisfins == null || listaVisfins.size() == 0) {
								Logcat.w("renviTo", tagClasse + " - Visfins NÃO encontradas");

							}else{
								Logcat.w("renviTo", tagClasse + " - Visfin encontrada");
							}

							finalizaRecuperacao();
						}
					});
				}catch (Exception e) {
					Logcat.w("renviTo", tagClasse + " - Erro no recuperaVisfin()\n\n" + e.getMessage());
					if (getActivity() != null && !getActivity().isDestroyed()) {
						getActivity().runOnUiThread(() -> {
							if (getActivity() != null && !getActivity().isDestroyed() && mProgressDialog != null && mProgressDialog.isShowing()){
								mProgressDialog.dismiss();
							}
						});
					}
				}
				return null;
			}
		});
	}

	/**
	 * Chooses the user filter: the user picked in the host activity's spMonitor when its list is
	 * non-empty and a position is selected, otherwise the id_usuario_ava preference. It then
	 * filters by Safxquaxvar when that id is set, else by Safxqua. Only non-deleted records of
	 * tipo "AVA" on dataString are returned. If the host is not a VisfindetAvaActivity, the cast
	 * throws, the catch returns null, and finalizaRecuperacao shows the not-found alert.
	 */
	private List<Visfin> queryBuscaVisfin(){
		Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() ");

		try {
			// getSelectedItemPosition returns -1 when nothing is selected, so the >= 0 check sends
			// that case to the preference-based branch.
			if (getActivity() != null && ((VisfindetAvaActivity) getActivity()).listaUsuariosFinal != null && ((VisfindetAvaActivity) getActivity()).listaUsuariosFinal.size() > 0 && ((VisfindetAvaActivity) getActivity()).spMonitor.getSelectedItemPosition() >= 0){
				// Despite the variable name, this holds getId_usuario() of the selected entry, and
				// it is matched against Visfin_.id_usuario.
				String nome_usuario = ((VisfindetAvaActivity) getActivity()).listaUsuariosFinal.get((((VisfindetAvaActivity) getActivity()).spMonitor.getSelectedItemPosition())).getId_usuario();
				if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
					Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() - 1 id_safxquaxvar: " + id_safxquaxvar);
					// Ordering by ponto first matters: finalizaRecuperacao finds the distinct
					// points by comparing each record only with the one before it.
					return visfinBox.query(Visfin_.id_safxquaxvar.equal(id_safxquaxvar).and(Visfin_.dataString.equal(dataString)).and(Visfin_.id_usuario.equal(nome_usuario))
							.and(Visfin_.deleted.equal(false)).and(Visfin_.tipo.equal("AVA"))).order(Visfin_.ponto).order(Visfin_.tipo).build().find();
				} else if (id_safxqua != null && !id_safxqua.isEmpty()){
					Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() - 1 id_safxqua: " + id_safxqua);
					return visfinBox.query(Visfin_.id_safxqua.equal(id_safxqua).and(Visfin_.dataString.equal(dataString)).and(Visfin_.id_usuario.equal(nome_usuario))
							.and(Visfin_.deleted.equal(false)).and(Visfin_.tipo.equal("AVA"))).order(Visfin_.ponto).order(Visfin_.tipo).build().find(); 
				} else {
					// Neither selection id is set, so an empty list is returned and the not-found
					// alert follows.
					return new ArrayList<>();
				}

			}else {
				if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
					Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() - 2 id_safxquaxvar: " + id_safxquaxvar);
					return visfinBox.query(Visfin_.id_safxquaxvar.equal(id_safxquaxvar).and(Visfin_.dataString.equal(dataString)).and(Visfin_.id_usuario.equal(id_usuario))
							.and(Visfin_.deleted.equal(false)).and(Visfin_.tipo.equal("AVA"))).order(Visfin_.ponto).order(Visfin_.tipo).build().find();
				} else if (id_safxqua != null && !id_safxqua.isEmpty()) {
					Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() - 2 id_safxqua: " + id_safxqua);
					// This branch also orders by id_praga after ponto and tipo; the other three
					// branches use ponto and tipo only.
					return visfinBox.query(Visfin_.id_safxqua.equal(id_safxqua).and(Visfin_.dataString.equal(dataString)).and(Visfin_.id_usuario.equal(id_usuario))
							.and(Visfin_.deleted.equal(false)).and(Visfin_.tipo.equal("AVA"))).order(Visfin_.ponto).order(Visfin_.tipo).order(Visfin_.id_praga).build().find();
				} else {
					return new ArrayList<>();
				}
			}
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() ERRO: " + e.getMessage());
			return null;
		}

	}

	/**
	 * One cloned Praga per row to build. It is cleared at the start of every finalizaRecuperacao
	 * run and filled only through AddMapPragasEncontradas, which skips duplicates.
	 */
	private final List<Praga> listaPragaEcontradas = new ArrayList<>();
	private final HashMap<String, Praga> MapPragasEncontradas = new HashMap<>();

	@SuppressWarnings("unchecked")
	private void finalizaRecuperacao(){
		Logcat.i("renviTo", tagClasse + " - finalizaRecuperacao() ");

		// The method runs again after each single deletion, so rows from the previous build must
		// be removed before new ones are collected.
		listaPragaEcontradas.clear();
			//Faz a recuperação de valores e listas relacionadas
		for (Praga praga : listaPraga == null ? new ArrayList<Praga>() : listaPraga) {
			// Only Praga with isPostam get a size list, built from listaTamanho entries with the
			// same id_praga and sorted by Tamanho's natural ordering.
			if (praga.isPostam() && listaTamanho != null) {
				ArrayList<Tamanho> listaTamanhoPraga = new ArrayList<>();
				for (Tamanho tamanho : listaTamanho) {
					if (tamanho.getId_praga().equals(praga.getId())) {
						// A size with isValpre gets the Valpre rows that point to it, but only
						// while the size itself is active. Valpre rows with a null id_tamanho are
						// skipped here and handled at Praga level below.
						if (tamanho.isValpre() && listaValpre != null) {
							ArrayList<Valpre> listaValpreTamanho = new ArrayList<>();
							for (Valpre valpre : listaValpre) {
								if (valpre.getId_tamanho() != null && valpre.getId_tamanho().equals(tamanho.getId()) && tamanho.isAtivo()) {
									listaValpreTamanho.add(valpre);
								}
							}
							Collections.sort(listaValpreTamanho);
							tamanho.setValpreList(listaValpreTamanho);
						}

						listaTamanhoPraga.add(tamanho);

					}
				}
				Collections.sort(listaTamanhoPraga);
				praga.setTamanhoList(listaTamanhoPraga);
			}
			// Praga-level Valpre rows have no id_tamanho, belong to this Praga and are active. The
			// list is sorted and attached whether or not it is empty.
			if (praga.isValpre()) {
				ArrayList<Valpre> listaValpre1 = new ArrayList<>();
				for (Valpre valpre : listaValpre) {
					if (valpre.getId_tamanho() == null && valpre.getId_praga() != null  && valpre.getId_praga().equals(praga.getId()) && valpre.isAtivo()) {
						listaValpre1.add(valpre);
					}
				}
				Collections.sort(listaValpre1);
				praga.setValpreList(listaValpre1);
			}
		}


		if(listaVisfins != null && listaVisfins.size() > 0){

			// Collects the distinct points in order. Because listaVisfins is ordered by ponto,
			// comparing each record with the previous one is enough: points 1,1,2,2,3 give
			// listaPonto [1,2,3].
			int ponto_ant = listaVisfins.get(0).getPonto();
			List<Praga> mlistaPragaTable = new ArrayList();
			// Praga ids of every non-"Abertura" record, with duplicates kept.
			// saveListIdPragasSharedPref stores them as JSON at the end.
			List<String> mListDataFiltro = new ArrayList<>();
			List<Praga> resultadoTableHeader = new ArrayList<>();
			List<Integer> listaPonto = new ArrayList<>();
			listaPonto.add(ponto_ant);

			for (Visfin visfin : listaVisfins){
				//Utilizado para a table
				if (ponto_ant != visfin.getPonto()) {
					listaPonto.add(visfin.getPonto());
				}

				// "Abertura" records never create Praga rows; they are handled later by the
				// measure blocks. Every other record registers its Praga and size once, using a
				// stub Praga that only carries the id.
				if (!visfin.isAbertura()){
					getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).getString("nompla", "Planta");
					Praga praga =  new Praga();
					praga.setId(visfin.getId_praga());

					// A null id_tamanho is passed as an empty string, so AddMapPragasEncontradas
					// sees it as "no size". "Tipo: ava." becomes the row's tipo_visfin and later
					// the text of its separator row.
					AddMapPragasEncontradas(praga, visfin.getId_tamanho() != null ? visfin.getId_tamanho() : "", "Tipo: ava.");
					mListDataFiltro.add(visfin.getId_praga());

				}
				ponto_ant = visfin.getPonto();
			}
			// For each collected row, the points are walked in listaPonto order and every
			// non-"Abertura" record is scanned for a matching Praga id and point. soma adds
			// matched values, quapon counts matched records, and quapla, tipo_nome_valor and
			// forcal keep the values of the last matched record.
			for (Praga praga : listaPragaEcontradas){
				ArrayList<Double> valoresNumerico = new ArrayList<>();
				ArrayList<String> valoresForcal = new ArrayList<>();
				List<Visfin> resultadoHeader = new ArrayList<>();
				Double soma = 0.0;
				Double quapon = 0.0;
				// quapla starts at 1 so that, when no matched record sets it, the "Por planta" and
				// PLA formulas divide by the number of points alone.
				Double quapla = (double) 1;
				String tipo_nome_valor = "";
				String forcal = "";
				for (int i = 0; i < listaPonto.size(); i++) {
					boolean achou = false;
					for (Visfin visfin : listaVisfins) {
						Logcat.i("renviTo", "FragmentVisfindetAvaTable - 1() ");
						if (!visfin.isAbertura()) {
							Logcat.i("renviTo", "FragmentVisfindetAvaTable - 2() ");
							String id_praga = visfin.getId_praga();
							if (id_praga.equals(praga.getId()) && visfin.getPonto().equals(listaPonto.get(i))) {

								Logcat.i("renviTo", "FragmentVisfindetAvaTable - 3() ");

								// A record with a size only counts for the row carrying the same
								// size. A row without a TamanhoObj is compared with "", which a
								// non-empty id never equals, so sized records never fall into an
								// unsized row.
								if (visfin.getId_tamanho() != null && !visfin.getId_tamanho().isEmpty()) {
									Logcat.i("renviTo", "FragmentVisfindetAvaTable - 4() ");
									if (visfin.getId_tamanho().equals(praga.getTamanhoObj() == null ? "" : praga.getTamanhoObj().getId())) {
										Logcat.i("renviTo", "FragmentVisfindetAvaTable - 5() ");


										// Records whose tipo_praga is set and is not "PRA" count
										// as one occurrence each: their valor is overwritten with
										// 1.0 in the shared Visfin object before it is added.
										if (visfin.getTipo_praga() != null && !visfin.getTipo_praga().isEmpty() && !visfin.getTipo_praga().equals("PRA")){
											Logcat.i("renviTo", "FragmentVisfindetAvaTable - 7() ");
											visfin.setValor(1.0);
										} else{
											Logcat.i("renviTo", "FragmentVisfindetAvaTable - 6() ");

										}

										Logcat.i("renviTo", "FragmentVisfindetAvaTable - 8() ");
										soma += visfin.getValor();
										valoresNumerico.add(visfin.getValor());

										// A record with nome_valor contributes a text label and
										// marks the row as Valpre-based. A record without one
										// supplies tipo_nome_valor and quapla for the formulas
										// below.
										if(visfin.getNome_valor() != null){
											valoresForcal.add(visfin.getNome_valor());
											praga.setValpre(true);
										}else{
											tipo_nome_valor = visfin.getTipo();
											quapla =  new Double(visfin.getQuapla());
										}

										forcal = visfin.getForcal();

										// A missing calculation form on the record falls back to
										// the Praga's own forcal.
										if(forcal == null || forcal.isEmpty()){
											forcal = praga.getForcal();
										}


										resultadoHeader.add(visfin); //Só retorna os itens encontrados pela busca

										quapon = quapon + 1;
										achou = true;
									}
								} else {
									// A record without a size counts for any row of its Praga at
									// that point, and a null valor counts as 0. Here the Valpre
									// decision uses visfin.isValpre rather than a null nome_valor.
									Logcat.i("renviTo", "FragmentVisfindetAvaTable - 9() ");
									soma = soma + (visfin.getValor() == null ? 0 : visfin.getValor());
									forcal = visfin.getForcal();

									if (forcal == null || forcal.isEmpty()) {
										forcal = praga.getForcal();
									}

									valoresNumerico.add((visfin.getValor() == null ? 0 : visfin.getValor()));

									if (visfin.isValpre()) {
										valoresForcal.add(visfin.getNome_valor());
										praga.setValpre(true);
									} else{
										tipo_nome_valor = visfin.getTipo();
										quapla =  new Double(visfin.getQuapla());
									}


									resultadoHeader.add(visfin); //Só retorna os itens encontrados pela busca
									quapon = quapon + 1;
									achou = true;
								}
							}
							Logcat.i("renviTo", "FragmentVisfindetAvaTable - 9() ");
						}
						Logcat.i("renviTo", "FragmentVisfindetAvaTable - 10() ");

					}
					// A point with no matching record gets -1 and a null slot, so cell positions
					// still line up with listaPonto. excluir relies on the null slot to reject
					// taps on empty cells.
					if (!achou){
						valoresNumerico.add((double) -1);
						valoresForcal.add("-");
						resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
					}
				}


				// The column right after the point cells is the row total; MyApp.quapon holds its
				// index for excluir.
				valoresNumerico.add(soma); //total linha por praga
				valoresForcal.add("-");

				// The extra computed column is only added for a positive total, so rows that sum
				// to zero have one cell fewer.
				if (soma > 0) {
					// forma de cálculo da última ocorrência encontrada para a praga
					if (forcal != null && !forcal.isEmpty() && !forcal.equals("Padrão MIP")) {
						Double residuo;
						switch (forcal){
							// Average over matched records: a total of 12 from 4 matched records
							// gives 3.00.
							case "Média ocorrências":
								residuo = (soma / quapon);
								valoresNumerico.add(Double.valueOf(new DecimalFormat("#0.00").format(residuo).replace(",", ".")));
								valoresForcal.add("-");
								break;
							// "Média simples" and "Média pontos" both divide by every point,
							// matched or not: a total of 12 over 5 points gives 2.40.
							case "Média simples":
								residuo = soma / Double.valueOf(listaPonto.size());
								valoresNumerico.add(Double.valueOf(new DecimalFormat("#0.00").format(residuo).replace(",", ".")));
								valoresForcal.add("-");
								break;
							case "Média pontos":
								residuo = soma / Double.valueOf(listaPonto.size());
								valoresNumerico.add(Double.valueOf(new DecimalFormat("#0.00").format(residuo).replace(",", ".")));
								valoresForcal.add("-");
								break;
							// "Por planta" and "Por metro" divide by quapla times the number of
							// points: a total of 12 with quapla 10 over 5 points gives 0.24.
							case "Por planta":
								residuo = (soma / (quapla  * Double.valueOf(listaPonto.size())));
								valoresNumerico.add(Double.valueOf(new DecimalFormat("#0.00").format(residuo).replace(",", ".")));
								valoresForcal.add("-");
								break;
							case "Por metro":
								residuo = (soma / (quapla  * Double.valueOf(listaPonto.size())));
								valoresNumerico.add(Double.valueOf(new DecimalFormat("#0.00").format(residuo).replace(",", ".")));
								valoresForcal.add("-");
								break;
							// Any other form repeats the total, rounded to two decimals, as the
							// last column.
							default: //total é o default
								String formatado = new DecimalFormat("#0.00").
										format(soma).replace(",", ".");

								valoresNumerico.add(Double.valueOf(formatado));
								valoresForcal.add("-");

								break;
						}
					} else if (tipo_nome_valor.equals("PLA")) {
						Double residuo = ((soma) * ((double) 100) / (quapla * (Double.valueOf(listaPonto.size()))));
						valoresNumerico.add(Double.valueOf(new DecimalFormat("#0.00").format(residuo).replace(",", ".")));
						valoresForcal.add("-");
					} else{ //Sem forma de cálculo e não é por planta: média pelos pontos
						Double residuo = ((soma) / (Double.valueOf(listaPonto.size())));
						valoresNumerico.add(Double.valueOf(new DecimalFormat("#0.00").format(residuo).replace(",", ".")));
						valoresForcal.add("-");
					}
				}

				// The row's values, labels and per-point Visfin slots are stored on the cloned
				// Praga. excluir later indexes getVisfins() by column.
				praga.setValores(valoresNumerico);
				praga.setNomes_valores(valoresForcal);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
			}

			// Each of the following blocks builds one "Abertura" row from the abertura records
			// whose teve_ flag for that measure is set, reading the matching getter. A block only
			// adds its row when at least one abertura record has the flag (primeiraVezHeader).
			// When added, the row ends with the total and, if positive, the total divided by every
			// point: stand values 10 and 12 over 3 points give cells [10, 12, -1], total 22 and
			// average 7.33.
			Praga praga = new Praga();
			praga.setDescricao("Abertura - Stand");
			ArrayList<Double> valoresNumerico = new ArrayList<>();
			List<String> valoresForcal = new ArrayList<>();
			DecimalFormat decimalFormat = new DecimalFormat("#0.00");
			List<Visfin> resultadoHeader = new ArrayList<>();
			Double soma = 0.0;
			boolean achou = false;
			boolean primeiraVezHeader = false;
			boolean temAbertura = false;
			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() &&  visfin.isTeve_stand()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							// valor is overwritten with 1.0 on the shared abertura record even
							// though the cell shows the measure, so later code that reads
							// getValor() sees 1 for every abertura.
							visfin.setValor(1.0);
							soma += visfin.getStand();
							valoresNumerico.add(visfin.getStand());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			// temAbertura records that some measure row was added. The final point-count row uses
			// it to decide whether it is needed.
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern for height, using isTeve_altura and getAltura.
			praga.setDescricao("Abertura - Altura");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_altura()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getAltura();
							valoresNumerico.add(visfin.getAltura());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_bicudo; the getter's value is cast to double to fit the
			// Double list.
			praga.setDescricao("Abertura - Bicudo");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_bicudo()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getBicudo();
							valoresNumerico.add((double) visfin.getBicudo());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_quanos and getQuanos, cast to double.
			praga.setDescricao("Abertura - Qtde nós");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_quanos()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getQuanos();
							valoresNumerico.add((double) visfin.getQuanos());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_disnos and getDisnos, added without a cast.
			praga.setDescricao("Abertura - Dist. nós");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_disnos()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getDisnos();
							valoresNumerico.add(visfin.getDisnos());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_quaast and getQuaast, cast to double.
			praga.setDescricao("Abertura - Qtde astes");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_quaast()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getQuaast();
							valoresNumerico.add((double) visfin.getQuaast());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_quavag and getQuavag, cast to double.
			praga.setDescricao("Abertura - Qtde Vagem");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_quavag()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getQuavag();
							valoresNumerico.add((double) visfin.getQuavag());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_altprivag and getAltprivag.
			praga.setDescricao("Abertura - Alt. 1º vagem");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_altprivag()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getAltprivag();
							valoresNumerico.add(visfin.getAltprivag());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_quagravag and getQuagravag, cast to double.
			praga.setDescricao("Abertura - Qtde Grão Vagem");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_quagravag()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getQuagravag();
							valoresNumerico.add((double) visfin.getQuagravag());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_plamet and getPlamet.
			praga.setDescricao("Abertura - Plantas p/ metro");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_plamet()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getPlamet();
							valoresNumerico.add(visfin.getPlamet());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_quabot and getQuabot, cast to double.
			praga.setDescricao("Abertura - Qtde botões");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_quabot()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getQuabot();
							valoresNumerico.add((double) visfin.getQuabot());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_quamac and getQuamac, cast to double.
			praga.setDescricao("Abertura - Qtde maçã");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_quamac()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getQuamac();
							valoresNumerico.add((double) visfin.getQuamac());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_quamacpeq and getQuamacpeq, cast to double.
			praga.setDescricao("Abertura - Qtde maçã peq.");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_quamacpeq()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getQuamacpeq();
							valoresNumerico.add((double) visfin.getQuamacpeq());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_quamacmed and getQuamacmed, cast to double.
			praga.setDescricao("Abertura - Qtde maçã média");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_quamacmed()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getQuamacmed();
							valoresNumerico.add((double) visfin.getQuamacmed());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_quamacgra and getQuamacgra, cast to double.
			praga.setDescricao("Abertura - Qtde maçã grande");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_quamacgra()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getQuamacgra();
							valoresNumerico.add((double) visfin.getQuamacgra());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_quacap and getQuacap, cast to double.
			praga.setDescricao("Abertura - Qtde capulho");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_quacap()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getQuacap();
							valoresNumerico.add((double) visfin.getQuacap());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_quamacpod and getQuamacpod, cast to double.
			praga.setDescricao("Abertura - Qtde maçã podre");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_quamacpod()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getQuamacpod();
							valoresNumerico.add((double) visfin.getQuamacpod());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_altprino and getAltprino.
			praga.setDescricao("Abertura - Alt. 1º nó");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_altprino()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getAltprino();
							valoresNumerico.add(visfin.getAltprino());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_altsegno and getAltsegno.
			praga.setDescricao("Abertura - Alt. 2º nó");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_altsegno()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getAltsegno();
							valoresNumerico.add(visfin.getAltsegno());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_altterno and getAltterno.
			praga.setDescricao("Abertura - Alt. 3º nó");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_altterno()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getAltterno();
							valoresNumerico.add(visfin.getAltterno());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_altquano and getAltquano.
			praga.setDescricao("Abertura - Alt. 4º nó");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_altquano()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getAltquano();
							valoresNumerico.add(visfin.getAltquano());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_altquino and getAltquino.
			praga.setDescricao("Abertura - Alt. 5º nó");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_altquino()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getAltquino();
							valoresNumerico.add(visfin.getAltquino());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_quamacposum and getQuamacposum, cast to double.
			praga.setDescricao("Abertura - Qtde maçã pos 1");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_quamacposum()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getQuamacposum();
							valoresNumerico.add((double) visfin.getQuamacposum());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_quamacposdoi and getQuamacposdoi, cast to double.
			praga.setDescricao("Abertura - Qtde maçã pos 2");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_quamacposdoi()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getQuamacposdoi();
							valoresNumerico.add((double) visfin.getQuamacposdoi());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_quamacpostre and getQuamacpostre, cast to double.
			praga.setDescricao("Abertura - Qtde maçã pos 3");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_quamacpostre()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getQuamacpostre();
							valoresNumerico.add((double) visfin.getQuamacpostre());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_quamacposqua and getQuamacposqua, cast to double.
			praga.setDescricao("Abertura - Qtde maçã pos 4");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_quamacposqua()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getQuamacposqua();
							valoresNumerico.add((double) visfin.getQuamacposqua());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			praga = new Praga();
			// Same pattern with isTeve_quamacposcin and getQuamacposcin, cast to double.
			praga.setDescricao("Abertura - Qtde maçã pos 5");
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			soma = 0.0;
			achou = false;
			primeiraVezHeader = false;

			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura() && visfin.isTeve_quamacposcin()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getQuamacposcin();
							valoresNumerico.add((double) visfin.getQuamacposcin());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) -1);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			if (primeiraVezHeader){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				if (soma > 0){
					String media = decimalFormat.format(soma / listaPonto.size()).replace(",", ".");
					valoresNumerico.add(Double.valueOf(media));
					valoresForcal.add("-");
				}
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
				temAbertura = true;
			}

			//Caso não tenha nenhuma abertura, coloco a contagem de pontos para o usuário fazer a conferência...
			praga = new Praga();
			// The row label uses the "nompon" preference, or "Ponto" when it is empty, for example
			// "Abertura de Ponto".
			SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
			String ponto_mostrar = sharedPreferences.getString("nompon", "");
			praga.setDescricao("Abertura de " + (ponto_mostrar.equals("") ? "Ponto" : "" + sharedPreferences.getString("nompon", "Ponto")) );
			valoresNumerico = new ArrayList<>();
			valoresForcal = new ArrayList<>();
			resultadoHeader = new ArrayList<>();
			achou = false;
			primeiraVezHeader = false;

			// Any abertura record counts here, flags or not, and each one adds 1.0. A point
			// without an abertura gets 0 instead of -1. soma is not reset before this loop, but
			// the row is only kept when temAbertura is false, which means the previous block
			// matched nothing and left soma at 0.
			for (int i = 0; i < listaPonto.size(); i++){
				achou = false;
				for (Visfin visfin : listaVisfins){
					if (visfin.isAbertura()){
						primeiraVezHeader = true;
						if (visfin.getPonto().equals(listaPonto.get(i))){
							visfin.setValor(1.0);
							soma += visfin.getValor();
							valoresNumerico.add(visfin.getValor());

							resultadoHeader.add(visfin);
							achou = true;
						}
					}
				}
				if (!achou){
					valoresNumerico.add((double) 0);
					valoresForcal.add("-");
					resultadoHeader.add(null); //Não achou um visfin pra exibir esta linha
				}
			}
			// This row only appears when no measure row was added, so the user still sees which
			// points have an abertura. It gets a total but no average.
			if (primeiraVezHeader && !temAbertura){
				valoresNumerico.add(soma);
				valoresForcal.add("-");
				praga.setValores(valoresNumerico);
				praga.setVisfins(resultadoHeader);
				resultadoTableHeader.add(praga);
			}


			//Separar por tipo visfin
			MyApp.quapon = listaPonto.size();
			// The table adapter builds one header per entry of MyApp.pontosdetalhados.
			MyApp.pontosdetalhados = new ArrayList<>();
			for (Integer p : listaPonto) MyApp.pontosdetalhados.add(String.valueOf(p));
			// The static header list is rebuilt with a single label entry, with spaces around the
			// text from praga_doenca_dois_pontos.
			MyApp.mListHeaderResumo.clear();
			MyApp.mListHeaderResumo.add("   " + getResources().getString(R.string.praga_doenca_dois_pontos) + "     ");
			MyApp.mlistaPragaTable.clear();
			// Rows are sorted by Praga's natural ordering before separators are inserted, because
			// a separator is added only when tipo_visfin differs from the previous non-null value.
			// "Abertura" rows have a null tipo_visfin and never create a separator.
			Collections.sort(resultadoTableHeader);
			String tipvis_ant = "";
			int cont = 0;
			for (Praga pragaTable : resultadoTableHeader){
				if (cont == 0 && pragaTable.getTipo_visfin() != null) {
					// A separator is a bare Praga whose description is the tipo_visfin text, such
					// as "Tipo: ava.". excluir refuses taps on it by looking for "Tipo:" in the
					// description.
					Praga prgAux = new Praga();
					prgAux.setDescricao(pragaTable.getTipo_visfin());
					mlistaPragaTable.add(prgAux);
					tipvis_ant = pragaTable.getTipo_visfin();
					cont++;
				} else if (pragaTable.getTipo_visfin() != null){
					if (!tipvis_ant.equals(pragaTable.getTipo_visfin())){
						Praga prgAux = new Praga();
						prgAux.setDescricao(pragaTable.getTipo_visfin());
						mlistaPragaTable.add(prgAux);
						tipvis_ant = pragaTable.getTipo_visfin();

						cont++;
					}
				}
				mlistaPragaTable.add(pragaTable);
			}
			// The local list replaces the static reference, so the clear above only affects the
			// previous list object.
			MyApp.mlistaPragaTable = mlistaPragaTable;
			// Saved before the table is drawn, so the stored ids always match the rows built in
			// this pass.
			saveListIdPragasSharedPref(mListDataFiltro);
			finalizaVistorias();

		}else{
			// No records: only an info alert is shown, and no adapter is set.
			mostraAlertCalculo(getString(R.string.nao_entrontado_lev));
		}
	}

	/**
	 * Dismisses the progress dialog shown since onCreateView, then attaches a new VisfindetAdapter to
	 * the table.
	 */
	private void finalizaVistorias() {
		Logcat.i("renviTo", tagClasse + " - finalizaVistorias() ");

		// Because it closes whatever dialog mProgressDialog currently refers to, the reload after
		// a deletion also closes the dialog created in confirmacaoOqueFazer.
		mProgressDialog.dismiss();

		TableFixHeaders table = myFragmentView.findViewById(R.id.table);
		VisfindetAdapter tableAdapter = new VisfindetAdapter(getActivity());
		table.setAdapter(tableAdapter, 0);

		// Taps only lead to deletion while the host activity's lnExclusao panel is visible. Any
		// exception in this path, including a failed cast of the host activity, is swallowed.
		tableAdapter.SetOnItemClickListener((tablePosicaoLinha, tablePosicaoColuna) -> {
			Log.e("renviTo", tagClasse + " - Recuperado click: " + tablePosicaoLinha + " coluna: " + tablePosicaoColuna );
			try {
				if (getActivity() != null && ((VisfindetAvaActivity) getActivity()).lnExclusao.getVisibility() == View.VISIBLE) {
					excluir(tablePosicaoLinha, tablePosicaoColuna);
				}
			}catch (Exception e){

			}
		});
	}

	/**
	 * Adds at most one row per Praga id, or per Praga id and size when the stored row carries a
	 * TamanhoObj. The row is a clone of the listaPraga entry with tipo_visfin set. Calls with (P1,
	 * T1) and then (P1, T2) give two rows, while a repeated (P1, T1) is skipped.
	 */
	private void AddMapPragasEncontradas(Praga praga, String id_tamanho, String tipo_visfin) {
		boolean achou = false;

		if (listaPragaEcontradas.size() > 0) {
			for (Praga pragaEncontrada : listaPragaEcontradas) {
				// Stored rows with a size only match the same Praga and size id; stored rows
				// without a size match on the Praga id alone.
				if (pragaEncontrada.getTamanhoObj() != null) {
					if (pragaEncontrada.getId() != null && praga.getId() != null && pragaEncontrada.getTamanhoObj().getId() != null) {
						if (pragaEncontrada.getId().equals(praga.getId()) && pragaEncontrada.getTamanhoObj().getId().equals(id_tamanho)) {
							achou = true;
							break;
						}
					}

				} else {
					if (pragaEncontrada != null && pragaEncontrada.getId() != null && praga.getId() != null) {
						if (pragaEncontrada.getId().equals(praga.getId())) {
							achou = true;
							break;
						}
					}
				}
			}

			if (!achou) {
				// The listaPraga entry is looked up by id. Its TamanhoObj is set on that shared
				// entry before cloning, so the stored row carries the size resolved from the
				// entry's tamanhoList.
				Praga pragaRecuperada = Praga.recuperaList(listaPraga, praga.getId());
				if (pragaRecuperada.isPostam()) {
					if (id_tamanho != null && !id_tamanho.isEmpty()) {
						Tamanho tamanho = MyApp.clone(Tamanho.recuperaList(pragaRecuperada.getTamanhoList(), id_tamanho));
						// The size is only attached when the lookup returns a Tamanho with a
						// non-empty id.
						if (tamanho.getId() != null && !tamanho.getId().isEmpty()) {
							pragaRecuperada.setTamanhoObj(tamanho);
						}
					}
				}

				Praga pragaPlanta = MyApp.clone(pragaRecuperada);
				pragaPlanta.setTipo_visfin(tipo_visfin);
				listaPragaEcontradas.add(pragaPlanta);
			}
		} else {
			// The first row is added without the duplicate scan. Unlike the branch above, the size
			// is attached without checking the looked-up Tamanho's id.
			Praga pragaRecuperada = Praga.recuperaList(listaPraga, praga.getId());
			if (pragaRecuperada.isPostam() && id_tamanho != null && !id_tamanho.isEmpty()) {
				pragaRecuperada.setTamanhoObj(MyApp.clone(Tamanho.recuperaList(pragaRecuperada.getTamanhoList(), id_tamanho)));
			}
			Praga pragaPlanta = MyApp.clone(pragaRecuperada);
			pragaPlanta.setTipo_visfin(tipo_visfin);
			listaPragaEcontradas.add(pragaPlanta);
		}

	}
	/**
	 * Checks the tapped cell step by step and shows an info alert for each reason it cannot be
	 * deleted. position -1 is the header row, column -1 is the name column, and column ==
	 * MyApp.quapon is the total. A null Visfin slot is a point without data, and a "Tipo:"
	 * description marks a separator row. Only a cell that passes every check reaches the
	 * confirmation dialog.
	 */
	private void excluir(int position, int column) {
		Log.e("renviTo", tagClasse + " - excluir(int row, int column)");
		try {
			if (position == -1) {
				mostraAlertCalculo("Ops, cabeçalho não pode ser excluido! Pressione em cima do valor.");
				return;
			}
			if (column == -1) {
				mostraAlertCalculo("Ops, praga não pode ser excluido! Pressione em cima do valor.");
				return;
			}
			if (column == MyApp.quapon) {
				mostraAlertCalculo("Ops, total não pode ser excluido! Pressione em cima do valor.");
				return;
			}
			Praga praga = MyApp.mlistaPragaTable.get(position);

			// The column is used directly as an index into the row's Visfin slots, which are built
			// in listaPonto order, so column 2 is the third point.
			if (praga.getVisfins() != null && praga.getVisfins().get(column) == null) {
				mostraAlertCalculo("Neste ponto não há esta praga/abertura.");
				return;
			}
			if (praga.getDescricao().contains("Tipo:")) {
				mostraAlertCalculo("Esta linha é só uma separação para o tipo do levantamento (m2 ou planta).");
				return;
			}

			// An "Abertura" cell may only be deleted when no row has a non-abertura record at the
			// same column, meaning the abertura is the only data left at that point.
			if (praga.getDescricao().contains("Abertura")){
				boolean achou = false;
				Praga prg;
				for (int pos = 0; pos < MyApp.mlistaPragaTable.size(); pos++) {
					prg = MyApp.mlistaPragaTable.get(pos);

					if (prg.getVisfins() != null && prg.getVisfins().get(column) != null && !prg.getVisfins().get(column).isAbertura()) {
						achou = true;
						break;
					}
				}
				if (achou){
					mostraAlertCalculo("Abertura só pode ser excluída se for o último registo do ponto.");
					return;
				}
			}
			androidx.appcompat.app.AlertDialog prompt = confirmacaoOqueFazer(praga, praga.getVisfins().get(column));
			prompt.show();

		}catch (Exception e){
			// Errors such as an index outside the Visfin slots, for example on the average column,
			// are only logged and no dialog is shown.
			Log.e("renviTo", tagClasse + " - excluir(int row, int column) - erro: " + e.getMessage());
		}

	}

	/**
	 * Closes any alert this method opened earlier before showing the new one, so repeated invalid
	 * taps do not stack dialogs.
	 */
	private void mostraAlertCalculo(String msg) {
		Log.e("renviTo", tagClasse + " - mostraAlertCalculo(String msg)");
		if (alertDialogAberto != null){
			alertDialogAberto.dismiss();
		}
		alertDialog = new AlertDialog.Builder(getActivity());
		alertDialog.setIcon(R.drawable.ic_info_grey600_24dp);
		alertDialog.setTitle(getResources().getString(R.string.atencao));
		alertDialog.setMessage(msg);
		alertDialog.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.dismiss());
		alertDialogAberto = alertDialog.create();
		alertDialogAberto.show();
	}
	/**
	 * Builds the delete confirmation for one cell, naming the row description, the record's size
	 * name when present, and the point. Confirming shows a new progress dialog whose cancel button
	 * leaves the screen with onBackPressed, then starts deletarVisfin.
	 */
	private androidx.appcompat.app.AlertDialog confirmacaoOqueFazer(Praga praga, final Visfin visfin) {
		Logcat.i("renviTo", tagClasse + " - confirmacaoOqueFazer(final Visfin visfin, final int position) ");

		String tamanho_tipo_nome = "";

		// The size part is added to the message only when the record carries a size name.
		if (visfin.getNome_tamanho() != null){
			tamanho_tipo_nome = " - " + visfin.getNome_tamanho();
		}

		return new androidx.appcompat.app.AlertDialog.Builder(getActivity())
				.setIcon(R.drawable.ic_alert_circle)
				.setTitle(getResources().getString(R.string.atencao))
				.setMessage(getResources().getString(R.string.confirmacao_excluir)
								+ "\n\n" + getResources().getString(R.string.praga_doenca_dois_pontos) + ": " + praga.getDescricao()
								+ tamanho_tipo_nome
								+ "\n" + getResources().getString(R.string.ponto) + ": " + visfin.getPonto()
				)
				.setPositiveButton(getResources().getString(R.string.excluir),(dialog, which) -> {
					Logcat.i("renviTo", tagClasse + " - abrirDetalhe, key quadra: " + visfin.getId_quadra() + " Data: " + visfin.getData());
					mProgressDialog = new ProgressDialog(getActivity());
					mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
					mProgressDialog.setMessage(getResources().getString(R.string.aguarde));
					mProgressDialog.setCancelable(false);
					mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialogInterface, which1) -> {
						Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
						getActivity().onBackPressed();
					});
					if (mProgressDialog != null && !mProgressDialog.isShowing()){
						mProgressDialog.show();
					}
					deletarVisfin(visfin);


					dialog.dismiss();
				})
				.setNegativeButton(getResources().getString(R.string.cancelar),(dialog, which) -> dialog.dismiss())
				.create();
	}

	/**
	 * Asks to confirm deleting every loaded record of dataString. Confirming shows a progress
	 * dialog and runs excluirVistoriaDataInteira.
	 */
	private androidx.appcompat.app.AlertDialog confirmacaoOqueFazerDataInteira() {
		Logcat.i("renviTo", tagClasse + " - confirmacaoOqueFazerDataInteira() ");

		return new androidx.appcompat.app.AlertDialog.Builder(getActivity())
				.setIcon(R.drawable.ic_alert_circle)
				.setTitle(getResources().getString(R.string.atencao))
				.setMessage(getResources().getString(R.string.confirmacao_excluir_todo_levantamento)
								+ "\n\n" + getResources().getString(R.string.data) + ": " + dataString
				)
				.setPositiveButton(getResources().getString(R.string.excluir),(dialog, which) -> {
					dialog.dismiss();
					mProgressDialog = new ProgressDialog(getActivity());
					mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
					mProgressDialog.setMessage(getResources().getString(R.string.aguarde));
					mProgressDialog.setCancelable(false);
					mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialogInterface, which1) -> {
						Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
						getActivity().onBackPressed();
					});
					if (mProgressDialog != null && !mProgressDialog.isShowing()){
						mProgressDialog.show();
					}
					excluirVistoriaDataInteira();
				})
				.setNegativeButton(getResources().getString(R.string.cancelar),(dialog, which) -> dialog.dismiss())
				.create();
	}

	/**
	 * Sets the "alterou" flag, then marks each record in listaVisfins deleted through
	 * deletarInTable on the calling thread.
	 */
	private void excluirVistoriaDataInteira() {
		Logcat.i("renviTo", tagClasse + " - excluirVistoria(String key) ");

		SharedPreferences sPref = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed;
		ed = sPref.edit();
		// apply() writes the flag in the background, so a later reader in the same process still
		// sees true at once.
		ed.putBoolean("alterou", true);
		ed.apply();

		for (Visfin visfin1 : listaVisfins){
			deletarInTable(visfin1);
			getActivity().onBackPressed();
		}
	}

	/**
	 * Marks one record deleted on a worker thread, then, on the UI thread, sets the "alterou" flag
	 * and rebuilds the screen. appGeral.cancelarTodasSincronizacoes is called first, before the
	 * record is written.
	 */
	private void deletarVisfin(final Visfin visfin) {
		Logcat.i("renviTo", tagClasse + " - deletarVisfin()");
		appGeral.cancelarTodasSincronizacoes();

		runAsyncTask(new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {

				try {

					deletarInTable(visfin);

					getActivity().runOnUiThread(() -> {
						Logcat.i("renviTo", tagClasse + " - deletarVisfin() run");
						SharedPreferences sPref = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
						SharedPreferences.Editor ed;
						ed = sPref.edit();
						ed.putBoolean("alterou", true);
						ed.apply();
						// The size check uses listaVisfins from before the deletion. A size of 1
						// means the last record is gone, so the static table list is cleared and
						// the empty adapter is shown. Otherwise the chain restarts at
						// recuperaPraga, which ends in a full rebuild with fresh Visfin data.
						if (listaVisfins != null && listaVisfins.size() == 1){
							recuperaVisfinUltimo();
							MyApp.mlistaPragaTable.clear();
							finalizaVistorias();
						}else{
							recuperaPraga(appGeral.getId_empresa());
						}
					});

				} catch (Exception e) {
					// On failure the error is recorded through appGeral.gravarErro, and the
					// progress dialog is closed only while the activity is alive.
					appGeral.gravarErro(tagClasse + " - deletarVisfin ERRO " + e.getMessage());
					if (getActivity() != null && !getActivity().isDestroyed()) {
						Logcat.w("renviTo", tagClasse + " - deletarVisfin ERRO " + e.getMessage());
						mProgressDialog.dismiss();
					}
				}
				return null;
			}
		});
	}

	/**
	 * Soft delete: the record keeps its data with deleted and atualizou set to true. The whole
	 * object is written to the Firestore "visfin" collection under its id with set(), which
	 * replaces the document, and stored in the local box. The Firestore result only reaches the
	 * log listeners, and the local put runs whether or not the remote write succeeds.
	 */
	private void deletarInTable(Visfin visfin) {
		Logcat.w("renviTo", tagClasse + " - deletarInTable() ");
		Boolean verdadeiro = true;
		visfin.setDeleted(verdadeiro);
		visfin.setAtualizou(verdadeiro);

		/* Exclusão */
		db.collection("visfin").document(visfin.getId()).set(visfin)
				.addOnSuccessListener(aVoid -> Logcat.d("renviTo", "Visfin salvo with ID "))
				.addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Visfin ",e));
		visfinBox.put(visfin);
	}

	@SuppressWarnings("unchecked")
	private void recuperaVisfinUltimo(){
		Logcat.w("renviTo", tagClasse + " - recuperaVisfin()");

		runAsyncTask(new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {

				try {
					listaVisfins = queryBuscaVisfinUltimo();

					getActivity().runOnUiThread(() -> {
						if (listaVisfins == null || listaVisfins.size() == 0) {
							Logcat.w("renviTo", tagClasse + " - Visfins NÃO encontradas");

						}
					});
				}catch (Exception e) {
					Logcat.w("renviTo", tagClasse + " - Erro no recuperaVisfin()\n\n" + e.getMessage());
					getActivity().runOnUiThread(() -> {
						if (mProgressDialog != null && mProgressDialog.isShowing()){
							mProgressDialog.dismiss();
						}
					});
				}
				return null;
			}
		});
	}

	/**
	 * Returns records for the same Safxquaxvar, or else the same Safxqua, whose tipo is not "AVA"
	 * and whose dataString differs from the current one, newest idbox first. The list is empty
	 * when neither id is set and null on failure.
	 */
	private List<Visfin> queryBuscaVisfinUltimo(){
		Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() ");

		try {
			if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
				Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() - 2 id_safxquaxvar: " + id_safxquaxvar);
				return visfinBox.query(Visfin_.id_safxquaxvar.equal(id_safxquaxvar).and(Visfin_.tipo.notEqual("AVA")).and(Visfin_.dataString.notEqual(dataString))).order(Visfin_.idbox, QueryBuilder.DESCENDING).build().find();
			} else if (id_safxqua != null && !id_safxqua.isEmpty()){
				Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() - 2 id_safxqua: " + id_safxqua);
				return visfinBox.query(Visfin_.id_safxqua.equal(id_safxqua).and(Visfin_.tipo.notEqual("AVA")).and(Visfin_.dataString.notEqual(dataString))).order(Visfin_.idbox, QueryBuilder.DESCENDING).build().find();
			} else {
				return new ArrayList<>();
			}
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() ERRO: " + e.getMessage());
			return null;
		}

	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * Stores the Praga ids from the last build as a JSON array under "listaIdsPragasUsadasNoDia",
	 * duplicates kept, for example ["p1","p1","p2"]. A null list stores null instead of a JSON
	 * text.
	 */
	private void saveListIdPragasSharedPref(List<String> mListCodigosPraga){
		Logcat.i("renviTo", tagClasse + " - saveListIdPragasSharedPref");

		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		if (mListCodigosPraga != null) {
			Gson gson = new Gson();

			String jsonText = gson.toJson(mListCodigosPraga);

			editor.putString("listaIdsPragasUsadasNoDia", jsonText);
		} else {
			editor.putString("listaIdsPragasUsadasNoDia", null);
		}

		editor.apply();
	}

	private void mostraAlertExcluir() {

	}
}
