/*
 * Runs as a WorkManager job that uploads Visfin rows flagged inseriu or atualizou from the local
 * ObjectBox store to the Firestore visfin collection, then marks each row whose upload worked as
 * in processing. doWork reads id_usuario, id_empresa, id_safra, id_filial and an oficial flag from
 * shared preferences. It skips the upload when the device is offline, when oficial is false or
 * when MyApp.isForeground reports true. Otherwise it blocks until every queued write has ended and
 * then records when the run happened. queryBuscaVisfinPendente supplies the rows, and the
 * visfinBox field is shared by that method, doWork and the completion callbacks. A long series of
 * adicionaBD helpers upserts single entities into their boxes by string id, and onStopped uses
 * cancelarListener to detach Realtime Database listeners held in paired fields.
 */
package com.br.renvito.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.br.renvito.MyApp;
import com.br.renvito.entidade.Abastecimento;
import com.br.renvito.entidade.Abastecimento_;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Arquivo;
import com.br.renvito.entidade.Arquivo_;
import com.br.renvito.entidade.Bico;
import com.br.renvito.entidade.Bico_;
import com.br.renvito.entidade.Bomba;
import com.br.renvito.entidade.Bomba_;
import com.br.renvito.entidade.Caminhamento;
import com.br.renvito.entidade.Caminhamento_;
import com.br.renvito.entidade.Camxpon;
import com.br.renvito.entidade.Camxpon_;
import com.br.renvito.entidade.Clapra;
import com.br.renvito.entidade.Clapra_;
import com.br.renvito.entidade.Clapro;
import com.br.renvito.entidade.Clapro_;
import com.br.renvito.entidade.Coliteras;
import com.br.renvito.entidade.Coliteras_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Conxempxcul_;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Coordenada_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Culxpra;
import com.br.renvito.entidade.Culxpra_;
import com.br.renvito.entidade.Empresa;
import com.br.renvito.entidade.Empresa_;
import com.br.renvito.entidade.Empxusu;
import com.br.renvito.entidade.Empxusu_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipe_;
import com.br.renvito.entidade.Equipexequ;
import com.br.renvito.entidade.Equipexequ_;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Estagio_;
import com.br.renvito.entidade.Estoque;
import com.br.renvito.entidade.Estoque_;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Filial_;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Filxusu;
import com.br.renvito.entidade.Filxusu_;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Foto_;
import com.br.renvito.entidade.Funcionario;
import com.br.renvito.entidade.Funcionario_;
import com.br.renvito.entidade.Gruarm;
import com.br.renvito.entidade.Gruarm_;
import com.br.renvito.entidade.Gruarmniv;
import com.br.renvito.entidade.Gruarmniv_;
import com.br.renvito.entidade.Grupra;
import com.br.renvito.entidade.Grupra_;
import com.br.renvito.entidade.Grupradet;
import com.br.renvito.entidade.Grupradet_;
import com.br.renvito.entidade.Iteras;
import com.br.renvito.entidade.Iteras_;
import com.br.renvito.entidade.Levarm;
import com.br.renvito.entidade.Levarm_;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.entidade.Observacao_;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxequ;
import com.br.renvito.entidade.Ordserxequ_;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxexe_;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxpro_;
import com.br.renvito.entidade.Ordserxproexe;
import com.br.renvito.entidade.Ordserxproexe_;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Ordserxsafxqua_;
import com.br.renvito.entidade.Plucol;
import com.br.renvito.entidade.Plucol_;
import com.br.renvito.entidade.Pluviometro;
import com.br.renvito.entidade.Pluviometro_;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Pluxqua_;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praga_;
import com.br.renvito.entidade.Praxleg;
import com.br.renvito.entidade.Praxleg_;
import com.br.renvito.entidade.Praxtip;
import com.br.renvito.entidade.Praxtip_;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safra;
import com.br.renvito.entidade.Safra_;
import com.br.renvito.entidade.Safxarm;
import com.br.renvito.entidade.Safxarm_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Subestagio;
import com.br.renvito.entidade.Subestagio_;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Tamanho_;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipati_;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Tipequ_;
import com.br.renvito.entidade.Tipfor;
import com.br.renvito.entidade.Tipfor_;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Usuario_;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Valpre_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder.StringOrder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Extends Worker, so WorkManager builds it through the two-argument constructor and calls doWork
 * on a background thread. WorkManager creates a new instance for each run, so field values such as
 * visfinBox do not carry over from one run to the next.
 */
public class SincronizaFiretore extends Worker {

	/**
	 * Prefix used in most log lines and in each gravarErro message written here, so those entries
	 * can be traced to this worker.
	 */
	private static final String tagClasse = "SincronizaFiretore";
	private static final String nomeBanco = "BancoDados1";
	private static final int versaoBanco = 2;
	
	/**
	 * The only box that doWork opens. queryBuscaVisfinPendente, adicionaBDVisfin and the
	 * onComplete callbacks all read this field rather than a local, so it must be set before any
	 * of them runs.
	 */
	private Box<Visfin> visfinBox;
	/**
	 * Each box from here through coliterasBox is touched only by its matching adicionaBD helper,
	 * which looks a row up by its string id and then puts it.
	 */
	private Box<Coordenada> coordenadaBox;
	private Box<Empresa> empresaBox;
	private Box<Filial> filialBox;
	private Box<Conxemp> conxempBox;
	private Box<Empxusu> empxusuBox;
	private Box<Filxusu> filxusuBox;
	private Box<Filialusuario> filialusuarioBox;
	private Box<Acesso> acessoBox;
	private Box<Usuario> usuarioBox;
	private Box<Cultura> culturaBox;
	private Box<Culxpra> culxpraBox;
	private Box<Conxempxcul> conxempxculBox;
	private Box<Safra> safraBox;
	private Box<Safxqua> safxquaBox;
	private Box<Safxquaxvar> safxquaxvarBox;
	private Box<Quadra> quadraBox;
	private Box<Estagio> estagioBox;
	private Box<Subestagio> subestagioBox;
	private Box<Variedade> variedadeBox;
	private Box<Praga> pragaBox;
	private Box<Tamanho> tamanhoBox;
	private Box<Valpre> valpreBox;
	private Box<Clapra> clapraBox;
	private Box<Praxleg> praxlegBox;
	private Box<Praxtip> praxtipBox;
	private Box<Grupra> grupraBox;
	private Box<Grupradet> grupradetBox;
	private Box<Observacao> observacaoBox;
	private Box<Foto> fotoBox;
	private Box<Caminhamento> caminhamentoBox;
	private Box<Camxpon> camxponBox;
	private Box<Equipexequ> equipexequBox;
	private Box<Equipe> equipeBox;
	private Box<Produto> produtoBox;
	private Box<Clapro> claproBox;
	private Box<Bico> bicoBox;
	private Box<Funcionario> funcionarioBox;
	private Box<Tipequ> tipequBox;
	private Box<Equipamento> equipamentoBox;
	private Box<Tipati> tipatiBox;
	private Box<Tipfor> tipforBox;
	private Box<Ordser> ordserBox;
	private Box<Ordserxpro> ordserxproBox;
	private Box<Ordserxproexe> ordserxproexeBox;
	private Box<Ordserxsafxqua> ordserxsafxquaBox;
	private Box<Ordserxequ> ordserxequBox;
	private Box<Ordserxexe> ordserxexeBox;
	private Box<Plucol> plucolBox;
	private Box<Pluxqua> pluxquaBox;
	private Box<Pluviometro> pluviometroBox;
	private Box<Gruarm> gruarmBox;
	private Box<Safxarm> safxarmBox;
	private Box<Gruarmniv> gruarmnivBox;
	private Box<Levarm> levarmBox;
	private Box<Locest> locestBox;
	private Box<Estoque> estoqueBox;
	private Box<Bomba> bombaBox;
	private Box<Abastecimento> abastecimentoBox;
	private Box<Arquivo> arquivoBox;
	private Box<Iteras> iterasBox;
	private Box<Coliteras> coliterasBox;
	/**
	 * Only hands the context and parameters to Worker. No box is opened here, so visfinBox keeps
	 * Java's default null until doWork assigns it.
	 */
	public SincronizaFiretore(Context context, WorkerParameters params){
		super(context, params);		
	}

	/**
	 * WorkManager calls this on a background thread, and that is what allows the blocking
	 * Tasks.await further down. Success is returned when there is nothing to do (offline or not
	 * oficial) and when the wait for all writes finishes. Failure is returned when the app is in
	 * the foreground or the wait is interrupted.
	 */
	@NonNull
	@Override
	public Result doWork() {

		Logcat.w("renviTo",tagClasse+" - doWork()");

		Logcat.w("renviTo",tagClasse+" - pid: "+android.os.Process.myPid());

		// The cast requires the application class to be MyApp. Any other class throws
		// ClassCastException here, before any work starts, and nothing catches it.
		MyApp appGeral = (MyApp)this.getApplicationContext();

		//Trava o médoto para poder ficar aguardando todos os eventos de forma síncrona
		List<Task<Void>> envios = new ArrayList<>();
		// Opened before the online check because later code reads this field, including callbacks
		// that run after the loop that queued them has finished.
		visfinBox = ObjectBox.get().boxFor(Visfin.class);

		// Reads the session from the private preferences file. The same file is written back at
		// the end of a successful wait (datultatu and ID_Sincronizacao_firestore).
		SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences( "com.br.renvito", Context.MODE_PRIVATE);
		String idUsuario   = sharedPreferences.getString("id_usuario", null);
		String idEmpresa =   sharedPreferences.getString("id_empresa", null) ;
		String idSafra =   sharedPreferences.getString("id_safra", null) ;
		String idFilial  =   sharedPreferences.getString("id_filial", "") ;
		// getBoolean returns a primitive, so isOficial is never null and unboxing it in the check
		// below cannot throw. A missing key reads as false and leads to the success-without-upload
		// branch.
		Boolean isOficial   = sharedPreferences.getBoolean("oficial", false);

		FirebaseFirestore db = FirebaseFirestore.getInstance();

		// The Task returned by enableNetwork is not awaited, so execution goes on at once. The
		// call resumes network use for this Firestore instance if it had been switched off.
		db.enableNetwork();
		boolean online = appGeral.isOnline(getApplicationContext());

		// Both conditions must hold before any upload is tried. If either is false, the run ends
		// in the else branch with success, and datultatu stays unchanged.
		if (online && isOficial ){
			Logcat.w("renviTo", tagClasse + " - Está on line()");

			boolean synchronize = false;

			// Checked before anything is sent. While MyApp.isForeground reports true, the run ends
			// at once with failure, which WorkManager does not retry for this request, and no
			// Visfin row is touched.
			if (MyApp.isForeground(getApplicationContext(), "com.br.renvito")) {
				Logcat.w("renviTo", tagClasse + " - ### APP Está rodando primeiro plano " + synchronize);
				return Result.failure();
			}

			// Stores a Realtime Database root reference, chosen by URL, in MyApp's app-wide
			// secondaryFirebase field. Nothing later in this method reads it.
			appGeral.secondaryFirebase = FirebaseDatabase.getInstance("https://realtime-db.example").getReference();

			// idFilial defaults to an empty string rather than null, so only the other three ids
			// can stop this branch. When it is skipped, the code still goes on to the wait below,
			// which then has nothing to wait for.
			if ( idEmpresa != null && idFilial != null && idSafra != null && idUsuario != null ) {

				try{
					// Gets the rows flagged inseriu or atualizou for this id_safra and id_usuario.
					// A null result means the query threw, and the log line below reports it as a
					// count of 0.
					List<Visfin> vfPendente = queryBuscaVisfinPendente(idSafra, idUsuario);

					Logcat.w("renviTo", tagClasse + " - verificaPendenciasSincronizacao pendente encontrada qtde: " + (vfPendente == null ? 0 : vfPendente.size()));

					List<Visfin> vfPendenteEnviar = new ArrayList<>();
					List<Visfin> vfPendenteProcessamento = new ArrayList<>();

					// setPersistenceEnabled on the default Realtime Database instance throws if
					// that instance has already been used. Any such exception is only logged and
					// the upload goes on. db is then fetched again from the same
					// FirebaseFirestore.getInstance call used above.
					try {
						FirebaseDatabase mFirebaseDatabase = FirebaseDatabase.getInstance();
						mFirebaseDatabase.setPersistenceEnabled(true);
						db = FirebaseFirestore.getInstance();
					}catch (Exception e) {Logcat.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE");}

					// Turns the null from a failed query into an empty list, so the loops below do
					// nothing and the wait sees an empty envios.
					if(vfPendente==null){
						vfPendente = new ArrayList<>();
					}
					// Splits the rows by getEmProcessamento. Rows already marked are kept aside
					// and not sent in this run; the rest go to vfPendenteEnviar. A row whose check
					// throws is logged and ends up in neither list.
					for (Visfin vf: vfPendente ) {

						try{

							Logcat.w("renviTo", tagClasse + " - Visfin pendente id= "+vf.getId() + " "+ vf.getDataString() +" inseriu="+vf.isInseriu()+ " atualizou="+vf.isAtualizou()) ;

							if(vf.getEmProcessamento() )
							{
								vfPendenteProcessamento.add(vf);
							}else {
								vfPendenteEnviar.add(vf);
							}
						} catch (Exception e) {
							Logcat.w("renviTo", tagClasse + " - Visfin pendente erro: " + e.getMessage());
						}
					}

					// Example: a row with inseriu=true and emProcessamento=false lands here and is
					// sent. After a successful write its stored copy gets emProcessamento=true.
					// The next run still finds it through inseriu, but files it under
					// vfPendenteProcessamento and does not send it again.
					if(vfPendenteEnviar.size() > 0){

						for (Visfin vf: vfPendenteEnviar ) {

							Logcat.w("renviTo", tagClasse + " - Visfin pendente id= "+vf.getId() + " "+ vf.getDataString() +" inseriu="+vf.isInseriu()+ " atualizou="+vf.isAtualizou()) ;

							// Turns on the Firestore SDK's debug logging. The call is static, so
							// repeating it for each row has the same effect as calling it once.
							FirebaseFirestore.setLoggingEnabled(true);
							// Writes the whole entity, mapped by Firestore's object mapper, as
							// document vf.getId() in the visfin collection. set without merge
							// options replaces any document with that id, so a resend overwrites
							// it rather than creating another. addOnCompleteListener returns the
							// same task, and that task is what envios collects for the wait.
							envios.add(db.collection("visfin").document(vf.getId()).set(vf)

									.addOnSuccessListener(documentReference -> {
										Logcat.d("renviTo", "Visfin salvo with ID ");
									})
									.addOnFailureListener(new OnFailureListener() {
										@Override
										public void onFailure(@NonNull Exception e) {
											// On a failed write, both this listener and the
											// onComplete below run, so one failure produces two
											// gravarErro entries, Erro1 and Erro2.
											Logcat.w("renviTo", "ERRO adicionar no Visfin ", e);
											appGeral.gravarErro(tagClasse + " Erro1 ao enviar Visfin()\n\n" + e.getMessage());
										}
									}).addOnCompleteListener(new OnCompleteListener<Void>() {
								@Override
								public void onComplete(@NonNull Task<Void> task) {


									if (task.getException() != null) {
										Logcat.w("renviTo", "ERRO 2 adicionar no Visfin ", task.getException());
										appGeral.gravarErro(tagClasse + " Erro2 ao enviar Visfin()\n\n" + task.getException());
									}

									// onComplete fires once, after either success or failure. This
									// block runs only when the write succeeded, so a failed row
									// stays pending for a later run; the exception check above
									// only logs.
									if ( task.isSuccessful()  ){

										Logcat.w("renviTo", "Completou completou com sucesso adicionar no Visfin "+vf.getId());
										// Reads the stored row again by id instead of putting vf,
										// so local changes made since the pending query are kept
										// and only emProcessamento flips. If the row has since
										// been removed, nothing is written. If several rows match,
										// only the first is marked.
										List<Visfin> lstVisfinRetorno = visfinBox.query(Visfin_.id.equal(vf.getId())).build().find();
										if(lstVisfinRetorno.size() > 0){
											Visfin vfAtual = lstVisfinRetorno.get(0);
											vfAtual.setEmProcessamento(true);
											visfinBox.put(vfAtual);
										}
									}

								}
							}));

						}
					}
				}catch (Exception e){
					// Errors from the query or the send loop are recorded here and not rethrown.
					// Writes already added to envios are still awaited below, and the run can
					// still end in success.
					appGeral.gravarErro(tagClasse + " Erro no verificaPendenciasSincronizacao()\n\n" + e.getMessage());
				}
			}

			// Starts false and becomes true only when the wait returns normally.
			// Tasks.whenAllComplete succeeds even if some of its tasks failed, and with an empty
			// envios it is already complete, so the await then returns at once.
			boolean resultado = false;
			try {
				// Blocks this worker thread until every send has ended, whether it worked or not. An
				// interruption here turns the whole run into failure, even if every write already went through.
				Tasks.await(Tasks.whenAllComplete(envios));
				resultado = true;
			} catch (InterruptedException | ExecutionException e) {
				Logcat.w("renviTo", tagClasse + " - ERRO aguardando envios: "+e.getMessage());

				e.printStackTrace();
				resultado = false;
			}

			Logcat.w("renviTo", tagClasse + " - terminou de percorrer");

			// Reached after every normal wait, including runs that sent nothing or whose writes
			// failed. datultatu then gets the current time in epoch milliseconds.
			if(resultado){

				Logcat.w("renviTo", tagClasse + " - terminou, resultado: " + resultado);

				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putLong("datultatu", new Date().getTime());
				// Putting a null string removes the key from the preferences. apply writes the
				// change in the background, so the return below does not wait for the disk.
				editor.putString("ID_Sincronizacao_firestore", null);
				editor.apply();

				return Result.success();
			}else{
				Logcat.w("renviTo", tagClasse + " - terminou, resultado: " + resultado);

				// Reached only after an interrupted or failed wait. The timestamp is not updated,
				// and rows that were not marked stay eligible for the next run.
				return Result.failure();
			}

		}else{
			// Offline or not oficial: nothing is sent or marked, and success is returned so
			// WorkManager treats the run as finished.
			Logcat.w("renviTo", tagClasse + " - não estava on line ou não é oficial()");
			return Result.success();
		}

	}



	/**
	 * Builds one ObjectBox query over visfinBox, which doWork must already have set. It returns
	 * every match, or null when building or running the query throws, so callers must read null as
	 * a failed query. Both string comparisons are case sensitive: an id_safra of S1 does not match
	 * a stored s1.
	 */
	private List<Visfin> queryBuscaVisfinPendente(String idSafra, String idUsuario){

		Logcat.w("renviTo",tagClasse + " - "+ "queryBuscaVisfin() ");
		List<Visfin> visfinLstP = null;

		try {

			Logcat.w("renviTo",tagClasse + " - "+ "queryBuscaVisfin()  Sem Setor ");
			// Conditions combine in the order written: inseriu joined to atualizou by or(), then
			// that result and safra and user.
			visfinLstP = visfinBox.query()
					.equal(Visfin_.inseriu, true)
					.or()
					.equal(Visfin_.atualizou, true)
					.and()
					.equal(Visfin_.id_safra, idSafra, StringOrder.CASE_SENSITIVE)
					.and()
					.equal(Visfin_.id_usuario, idUsuario, StringOrder.CASE_SENSITIVE)
					.build().find();

		}catch (Exception e){
			// On an exception visfinLstP is still null, and that null is the value returned below.
			Logcat.w("renviTo",tagClasse + " - "+ "queryBuscaVisfin() ERRO: " + e.getMessage());
		}



		return visfinLstP;
	}


	/**
	 * Detaches each Realtime Database listener it names from its paired reference. Each removal
	 * sits in its own try block, so an exception on one pair is logged at warn level and the
	 * remaining pairs are still processed. Nothing is rethrown to onStopped.
	 */
	public void cancelarListener() {

		Logcat.w("renviTo",tagClasse + " - cancelarListener()");

		try{


			// Visfin is detached first. The blocks do not depend on one another, so their order
			// carries no meaning.
			myRefVisfin.removeEventListener(listenerVisfin);
		}catch (Exception e){
			Logcat.w("renviTo",tagClasse + " - erro cancelar listener Visfin " + e.getMessage());
		}


		try{

			// Same pattern as the Visfin block: the listener object must be the one registered on
			// this reference for removeEventListener to detach it.
			myRefCoordenada.removeEventListener(listenerCoordenada);
		}catch (Exception e){

			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Coordenada " + e.getMessage());

		}

		try{

			myRefEmpresa.removeEventListener(listenerEmpresa);
		}catch (Exception e){

			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Empresa " + e.getMessage());

		}

		try{

			myRefFilial.removeEventListener(listenerFilial);
		}catch (Exception e){

			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Filial " + e.getMessage());

		}

		try{

			myRefConxemp.removeEventListener(listenerConxemp);
		}catch (Exception e){

			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Conxemp " + e.getMessage());

		}

		try{

			myRefEmpxusu.removeEventListener(listenerEmpxusu);
		}catch (Exception e){

			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Empxusu " + e.getMessage());

		}

		try{

			myRefFilxusu.removeEventListener(listenerFilxusu);
		}catch (Exception e){

			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Filxusu " + e.getMessage());

		}

		try{

			myRefFilialusuario.removeEventListener(listenerFilialusuario);
		}catch (Exception e){

			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Filialusuario " + e.getMessage());

		}

		try{

			myRefAcesso.removeEventListener(listenerAcesso);
		}catch (Exception e){

			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Acesso " + e.getMessage());

		}

		try{

			myRefUsuario.removeEventListener(listenerUsuario);
		}catch (Exception e){

			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Usuario " + e.getMessage());

		}

		try {

			myRefCultura.removeEventListener(listenerCultura);
		}catch (Exception e){

			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Cultura " + e.getMessage());

		}

		try {

			// The PADRAO references are registrations separate from their plain counterparts and
			// are detached on their own, in most groups right after the plain pair.
			myRefCulturaPADRAO.removeEventListener(listenerCulturaPADRAO);
		}catch (Exception e){

			Logcat.w("renviTo", tagClasse + " - erro cancelar listener CulturaPADRAO " + e.getMessage());

		}

		try {

			myRefCulxpra.removeEventListener(listenerCulxpra);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Culxpra " + e.getMessage());

		}

		try {

			myRefCulxpraPADRAO.removeEventListener(listenerCulxpraPADRAO);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener CulxpraPADRAO " + e.getMessage());

		}

		try {

			myRefConxempxcul.removeEventListener(listenerConxempxcul);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Conxempxcul " + e.getMessage());

		}

		try {

			myRefConxempxculPADRAO.removeEventListener(listenerConxempxculPADRAO);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener ConxempxculPADRAO " + e.getMessage());

		}

		try {

			myRefSafra.removeEventListener(listenerSafra);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Safra " + e.getMessage());

		}

		try {

			myRefSafxqua.removeEventListener(listenerSafxqua);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Safxqua " + e.getMessage());

		}

		try {

			myRefSafxquaxvar.removeEventListener(listenerSafxquaxvar);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Safxquaxvar " + e.getMessage());

		}

		try {

			myRefQuadra.removeEventListener(listenerQuadra);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Quadra " + e.getMessage());

		}

		try {

			// Here the PADRAO pair is detached before the plain Estagio pair, unlike the Cultura,
			// Culxpra and Conxempxcul groups. Because each block stands alone, the order has no
			// effect.
			myRefEstagioPADRAO.removeEventListener(listenerEstagioPADRAO);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener EstagioPADRAO " + e.getMessage());

		}

		try {

			myRefEstagio.removeEventListener(listenerEstagio);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Estagio " + e.getMessage());

		}

		try {

			myRefSubestagio.removeEventListener(listenerSubestagio);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Subestagio " + e.getMessage());

		}

		try {

			myRefVariedade.removeEventListener(listenerVariedade);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Variedade " + e.getMessage());

		}

		try {

			myRefPraga.removeEventListener(listenerPraga);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Praga " + e.getMessage());

		}

		try {

			myRefTamanho.removeEventListener(listenerTamanho);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Tamanho " + e.getMessage());

		}

		try {

			myRefValpre.removeEventListener(listenerValpre);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Valpre " + e.getMessage());

		}

		try {

			myRefClapra.removeEventListener(listenerClapra);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Clapra " + e.getMessage());

		}

		try {

			myRefPraxleg.removeEventListener(listenerPraxleg);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Praxleg " + e.getMessage());

		}

		try {

			myRefPraxtip.removeEventListener(listenerPraxtip);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Praxtip " + e.getMessage());

		}

		try {

			myRefGrupra.removeEventListener(listenerGrupra);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Grupra " + e.getMessage());

		}

		try {

			myRefGrupradet.removeEventListener(listenerGrupradet);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Grupradet " + e.getMessage());

		}

		try {

			// From here the PADRAO pairs for Praga, Tamanho, Valpre, Clapra, Praxleg, Praxtip,
			// Grupra and Grupradet are removed as a group, after all of their plain pairs.
			myRefPragaPADRAO.removeEventListener(listenerPragaPADRAO);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener PragaPADRAO " + e.getMessage());

		}

		try {

			myRefTamanhoPADRAO.removeEventListener(listenerTamanhoPADRAO);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener TamanhoPADRAO " + e.getMessage());

		}

		try {

			myRefValprePADRAO.removeEventListener(listenerValprePADRAO);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener ValprePADRAO " + e.getMessage());

		}

		try {

			myRefClapraPADRAO.removeEventListener(listenerClapraPADRAO);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener ClapraPADRAO " + e.getMessage());

		}

		try {

			myRefPraxlegPADRAO.removeEventListener(listenerPraxlegPADRAO);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener PraxlegPADRAO " + e.getMessage());

		}

		try {

			myRefPraxtipPADRAO.removeEventListener(listenerPraxtipPADRAO);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener PraxtipPADRAO " + e.getMessage());

		}

		try {

			myRefGrupraPADRAO.removeEventListener(listenerGrupraPADRAO);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener GrupraPADRAO " + e.getMessage());

		}

		try {

			myRefGrupradetPADRAO.removeEventListener(listenerGrupradetPADRAO);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener GrupradetPADRAO " + e.getMessage());

		}

		try {

			myRefObservacao.removeEventListener(listenerObservacao);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Observacao " + e.getMessage());

		}

		try {

			myRefFoto.removeEventListener(listenerFoto);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Foto " + e.getMessage());

		}

		try {

			myRefCaminhamento.removeEventListener(listenerCaminhamento);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Caminhamento " + e.getMessage());

		}

		try {

			myRefCamxpon.removeEventListener(listenerCamxpon);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Camxpon " + e.getMessage());

		}

		try {

			myRefEquipexequ.removeEventListener(listenerEquipexequ);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Equipexequ " + e.getMessage());

		}

		try {

			myRefEquipe.removeEventListener(listenerEquipe);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Equipe " + e.getMessage());

		}

		try {

			myRefProduto.removeEventListener(listenerProduto);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Produto " + e.getMessage());

		}

		try {

			myRefClapro.removeEventListener(listenerClapro);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Clapro " + e.getMessage());

		}

		try {

			myRefBico.removeEventListener(listenerBico);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Bico " + e.getMessage());

		}

		try {

			myRefFuncionario.removeEventListener(listenerFuncionario);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Funcionario " + e.getMessage());

		}

		try {

			myRefTipequ.removeEventListener(listenerTipequ);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Tipequ " + e.getMessage());

		}

		try {

			myRefEquipamento.removeEventListener(listenerEquipamento);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Equipamento " + e.getMessage());

		}

		try {

			myRefTipati.removeEventListener(listenerTipati);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Tipati " + e.getMessage());

		}

		try {

			// TipatiPADRAO follows its plain Tipati pair, the last PADRAO reference in this
			// method.
			myRefTipatiPADRAO.removeEventListener(listenerTipatiPADRAO);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener TipatiPADRAO " + e.getMessage());

		}

		try {

			myRefOrdserxpro.removeEventListener(listenerOrdserxpro);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Ordserxpro " + e.getMessage());

		}

		try {

			myRefOrdserxproexe.removeEventListener(listenerOrdserxproexe);

		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Ordserxproexe " + e.getMessage());

		}

		try {

			myRefOrdserxsafxqua.removeEventListener(listenerOrdserxsafxqua);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Ordserxsafxqua " + e.getMessage());

		}

		try {

			myRefOrdserxequ.removeEventListener(listenerOrdserxequ);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Ordserxequ " + e.getMessage());

		}

		try {

			myRefOrdserxexe.removeEventListener(listenerOrdserxexe);
		}catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Ordserxexe " + e.getMessage());

		}

		try {

			// Ordser is detached after the Ordserx pairs above it. Again, each try block is
			// independent of the others.
			myRefOrdser.removeEventListener(listenerOrdser);
		} catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Ordser " + e.getMessage());

		}

		try {

			myRefPlucol.removeEventListener(listenerPlucol);
		} catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Plucol " + e.getMessage());

		}

		try {

			myRefPluxqua.removeEventListener(listenerPluxqua);
		} catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Pluxqua " + e.getMessage());

		}

		try {

			myRefPluviometro.removeEventListener(listenerPluviometro);
		} catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Pluviometro " + e.getMessage());

		}

		try {

			myRefGruarm.removeEventListener(listenerGruarm);
		} catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Gruarm " + e.getMessage());

		}

		try {

			myRefSafxarm.removeEventListener(listenerSafxarm);
		} catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Safxarm " + e.getMessage());

		}

		try {

			myRefGruarmniv.removeEventListener(listenerGruarmniv);
		} catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Gruarmniv " + e.getMessage());

		}

		try {

			myRefLevarm.removeEventListener(listenerLevarm);
		} catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Levarm " + e.getMessage());

		}

		try {

			myRefLocest.removeEventListener(listenerLocest);
		} catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Locest " + e.getMessage());

		}

		try {

			myRefEstoque.removeEventListener(listenerEstoque);
		} catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Estoque " + e.getMessage());

		}

		try {

			myRefBomba.removeEventListener(listenerBomba);
		} catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Bomba " + e.getMessage());

		}

		try {

			myRefAbastecimento.removeEventListener(listenerAbastecimento);
		} catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Abastecimento " + e.getMessage());

		}

		try {

			myRefArquivo.removeEventListener(listenerArquivo);
		} catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Arquivo " + e.getMessage());

		}

		try {

			myRefIteras.removeEventListener(listenerIteras);
		} catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Iteras " + e.getMessage());

		}

		try {

			// Coliteras is the last pair removed. An exception here is logged like the others, and
			// the method then returns.
			myRefColiteras.removeEventListener(listenerColiteras);
		} catch (Exception e){
			Logcat.w("renviTo", tagClasse + " - erro cancelar listener Coliteras " + e.getMessage());

		}

	}
	
	/**
	 * Each DatabaseReference field is paired with the ValueEventListener field of the same suffix.
	 * cancelarListener passes the listener to removeEventListener on its own reference, so both
	 * fields of a pair must belong to the same registration for the detach to work.
	 */
	private DatabaseReference myRefVisfin;
	ValueEventListener listenerVisfin;
	private DatabaseReference myRefCoordenada;
	ValueEventListener listenerCoordenada;
	private DatabaseReference myRefEmpresa;
	ValueEventListener listenerEmpresa;
	private DatabaseReference myRefFilial;
	ValueEventListener listenerFilial;
	private DatabaseReference myRefConxemp;
	ValueEventListener listenerConxemp;
	private DatabaseReference myRefEmpxusu;
	ValueEventListener listenerEmpxusu;
	private DatabaseReference myRefFilxusu;
	ValueEventListener listenerFilxusu;
	private DatabaseReference myRefFilialusuario;
	ValueEventListener listenerFilialusuario;
	private DatabaseReference myRefAcesso;
	ValueEventListener listenerAcesso;
	private DatabaseReference myRefUsuario;
	ValueEventListener listenerUsuario;
	private DatabaseReference myRefCultura;
	ValueEventListener listenerCultura;
	/**
	 * PADRAO fields form a second reference and listener pair per entity, kept apart from the
	 * plain pair so each can be detached on its own.
	 */
	private DatabaseReference myRefCulturaPADRAO;
	ValueEventListener listenerCulturaPADRAO;
	private DatabaseReference myRefCulxpra;
	ValueEventListener listenerCulxpra;
	private DatabaseReference myRefCulxpraPADRAO;
	ValueEventListener listenerCulxpraPADRAO;
	private DatabaseReference myRefConxempxcul;
	ValueEventListener listenerConxempxcul;
	private DatabaseReference myRefConxempxculPADRAO;
	ValueEventListener listenerConxempxculPADRAO;
	private DatabaseReference myRefSafra;
	ValueEventListener listenerSafra;
	private DatabaseReference myRefSafxqua;
	ValueEventListener listenerSafxqua;
	private DatabaseReference myRefSafxquaxvar;
	ValueEventListener listenerSafxquaxvar;
	private DatabaseReference myRefQuadra;
	ValueEventListener listenerQuadra;
	private DatabaseReference myRefEstagioPADRAO;
	ValueEventListener listenerEstagioPADRAO;
	private DatabaseReference myRefEstagio;
	ValueEventListener listenerEstagio;
	private DatabaseReference myRefSubestagio;
	ValueEventListener listenerSubestagio;
	private DatabaseReference myRefVariedade;
	ValueEventListener listenerVariedade;
	private DatabaseReference myRefPraga;
	ValueEventListener listenerPraga;
	private DatabaseReference myRefTamanho;
	ValueEventListener listenerTamanho;
	private DatabaseReference myRefValpre;
	ValueEventListener listenerValpre;
	private DatabaseReference myRefClapra;
	ValueEventListener listenerClapra;
	private DatabaseReference myRefPraxleg;
	ValueEventListener listenerPraxleg;
	private DatabaseReference myRefPraxtip;
	ValueEventListener listenerPraxtip;
	private DatabaseReference myRefGrupra;
	ValueEventListener listenerGrupra;
	private DatabaseReference myRefGrupradet;
	ValueEventListener listenerGrupradet;
	private DatabaseReference myRefPragaPADRAO;
	ValueEventListener listenerPragaPADRAO;
	private DatabaseReference myRefTamanhoPADRAO;
	ValueEventListener listenerTamanhoPADRAO;
	private DatabaseReference myRefValprePADRAO;
	ValueEventListener listenerValprePADRAO;
	private DatabaseReference myRefClapraPADRAO;
	ValueEventListener listenerClapraPADRAO;
	private DatabaseReference myRefPraxlegPADRAO;
	ValueEventListener listenerPraxlegPADRAO;
	private DatabaseReference myRefPraxtipPADRAO;
	ValueEventListener listenerPraxtipPADRAO;
	private DatabaseReference myRefGrupraPADRAO;
	ValueEventListener listenerGrupraPADRAO;
	private DatabaseReference myRefGrupradetPADRAO;
	ValueEventListener listenerGrupradetPADRAO;
	private DatabaseReference myRefObservacao;
	ValueEventListener listenerObservacao;
	private DatabaseReference myRefFoto;
	ValueEventListener listenerFoto;
	private DatabaseReference myRefCaminhamento;
	ValueEventListener listenerCaminhamento;
	private DatabaseReference myRefCamxpon;
	ValueEventListener listenerCamxpon;
	private DatabaseReference myRefEquipexequ;
	ValueEventListener listenerEquipexequ;
	private DatabaseReference myRefEquipe;
	ValueEventListener listenerEquipe;
	private DatabaseReference myRefProduto;
	ValueEventListener listenerProduto;
	private DatabaseReference myRefClapro;
	ValueEventListener listenerClapro;
	private DatabaseReference myRefBico;
	ValueEventListener listenerBico;
	private DatabaseReference myRefFuncionario;
	ValueEventListener listenerFuncionario;
	private DatabaseReference myRefTipequ;
	ValueEventListener listenerTipequ;
	private DatabaseReference myRefEquipamento;
	ValueEventListener listenerEquipamento;
	private DatabaseReference myRefTipati;
	ValueEventListener listenerTipati;
	private DatabaseReference myRefTipatiPADRAO;
	ValueEventListener listenerTipatiPADRAO;
	private DatabaseReference myRefOrdserxpro;
	ValueEventListener listenerOrdserxpro;
	private DatabaseReference myRefOrdserxproexe;
	ValueEventListener listenerOrdserxproexe;
	private DatabaseReference myRefOrdserxsafxqua;
	ValueEventListener listenerOrdserxsafxqua;
	private DatabaseReference myRefOrdserxequ;
	ValueEventListener listenerOrdserxequ;
	private DatabaseReference myRefOrdserxexe;
	ValueEventListener listenerOrdserxexe;
	private DatabaseReference myRefOrdser;
	ValueEventListener listenerOrdser;
	private DatabaseReference myRefPlucol;
	ValueEventListener listenerPlucol;
	private DatabaseReference myRefPluxqua;
	ValueEventListener listenerPluxqua;
	private DatabaseReference myRefPluviometro;
	ValueEventListener listenerPluviometro;
	private DatabaseReference myRefGruarm;
	ValueEventListener listenerGruarm;
	private DatabaseReference myRefSafxarm;
	ValueEventListener listenerSafxarm;
	private DatabaseReference myRefGruarmniv;
	ValueEventListener listenerGruarmniv;
	private DatabaseReference myRefLevarm;
	ValueEventListener listenerLevarm;
	private DatabaseReference myRefLocest;
	ValueEventListener listenerLocest;
	private DatabaseReference myRefEstoque;
	ValueEventListener listenerEstoque;
	private DatabaseReference myRefBomba;
	ValueEventListener listenerBomba;
	private DatabaseReference myRefAbastecimento;
	ValueEventListener listenerAbastecimento;
	private DatabaseReference myRefArquivo;
	ValueEventListener listenerArquivo;
	private DatabaseReference myRefIteras;
	ValueEventListener listenerIteras;
	private DatabaseReference myRefColiteras;
	ValueEventListener listenerColiteras;
	private DatabaseReference myRefTipfor;
	ValueEventListener listenerTipfor;

	/**
	 * Upserts one Iteras by its string id. If a stored row has the same id, the incoming object
	 * takes that row's idbox before put; otherwise it is put as it came. Example: a stored row
	 * with id A1 and idbox 7, and an incoming A1 with idbox 0, give a put carrying idbox 7.
	 */
	private void adicionaBDIteras(Iteras iteras) {

		try{


			// The match is case sensitive, so an incoming a1 does not pick up the idbox of a
			// stored A1.
			List<Iteras> lstIteras = iterasBox.query().equal(Iteras_.id, iteras.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			// Only the first match lends its idbox. If several rows share the id, the others are
			// left as they are.
			if (lstIteras.size() > 0) {
				iteras.idbox = lstIteras.get(0).idbox;
				iterasBox.put(iteras);
			} else {

				// Both branches make the same put call; the only difference between them is
				// whether idbox was replaced first.
				iterasBox.put(iteras);

			}

		}catch (Exception e){
			// Any exception, from the query, the put or a null argument whose getId fails, is only
			// logged at debug level. The method returns nothing, so the caller cannot tell whether
			// the row was stored.
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same lookup-then-put as adicionaBDIteras, keyed on Coliteras_.id and writing to
	 * coliterasBox.
	 */
	private void adicionaBDColiteras(Coliteras coliteras) {

		try{
			List<Coliteras> lstColiteras = coliterasBox.query().equal(Coliteras_.id, coliteras.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstColiteras.size() > 0) {
				coliteras.idbox = lstColiteras.get(0).idbox;
				coliterasBox.put(coliteras);
			} else {

				coliterasBox.put(coliteras);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * The argument itself is changed: when a match exists, its idbox is overwritten, so the
	 * caller's Arquivo object carries the stored row's idbox afterwards.
	 */
	private void adicionaBDArquivo(Arquivo arquivo) {

		try{
			List<Arquivo> lstArquivo = arquivoBox.query().equal(Arquivo_.id, arquivo.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstArquivo.size() > 0) {
				arquivo.idbox = lstArquivo.get(0).idbox;
				arquivoBox.put(arquivo);
			} else {

				arquivoBox.put(arquivo);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Example: calling this twice with the same id makes the second call find the row the first
	 * call stored and reuse that row's idbox.
	 */
	private void adicionaBDAbastecimento(Abastecimento abastecimento) {

		try{
			List<Abastecimento> lstAbastecimento = abastecimentoBox.query().equal(Abastecimento_.id, abastecimento.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstAbastecimento.size() > 0) {
				abastecimento.idbox = lstAbastecimento.get(0).idbox;
				abastecimentoBox.put(abastecimento);
			} else {

				abastecimentoBox.put(abastecimento);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Each call builds a fresh query, so one upsert costs one lookup plus one put on bombaBox.
	 */
	private void adicionaBDBomba(Bomba bomba) {

		try{
			List<Bomba> lstBomba = bombaBox.query().equal(Bomba_.id, bomba.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstBomba.size() > 0) {
				bomba.idbox = lstBomba.get(0).idbox;
				bombaBox.put(bomba);
			} else {

				bombaBox.put(bomba);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same case-sensitive id lookup as the other helpers; an Estoque whose id differs only in
	 * letter case is treated as a different row.
	 */
	private void adicionaBDEstoque(Estoque estoque) {

		try{
			List<Estoque> lstEstoque = estoqueBox.query().equal(Estoque_.id, estoque.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstEstoque.size() > 0) {
				estoque.idbox = lstEstoque.get(0).idbox;
				estoqueBox.put(estoque);
			} else {

				estoqueBox.put(estoque);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Failures are logged at debug level and swallowed, like the other helpers, so a failed Locest
	 * write is visible only in the log.
	 */
	private void adicionaBDLocest(Locest locest) {

		try{
			List<Locest> lstLocest = locestBox.query().equal(Locest_.id, locest.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstLocest.size() > 0) {
				locest.idbox = lstLocest.get(0).idbox;
				locestBox.put(locest);
			} else {

				locestBox.put(locest);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts into levarmBox, copying the stored row's idbox only when the ids match exactly.
	 */
	private void adicionaBDLevarm(Levarm levarm) {

		try{
			List<Levarm> lstLevarm = levarmBox.query().equal(Levarm_.id, levarm.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstLevarm.size() > 0) {
				levarm.idbox = lstLevarm.get(0).idbox;
				levarmBox.put(levarm);
			} else {

				levarmBox.put(levarm);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same pattern for Gruarmniv: when several stored rows share the id, only the first one found
	 * is used.
	 */
	private void adicionaBDGruarmniv(Gruarmniv gruarmniv) {

		try{
			List<Gruarmniv> lstGruarmniv = gruarmnivBox.query().equal(Gruarmniv_.id, gruarmniv.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstGruarmniv.size() > 0) {
				gruarmniv.idbox = lstGruarmniv.get(0).idbox;
				gruarmnivBox.put(gruarmniv);
			} else {

				gruarmnivBox.put(gruarmniv);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * A null argument makes getId throw inside the try, so the error is logged and nothing is
	 * written.
	 */
	private void adicionaBDSafxarm(Safxarm safxarm) {

		try{
			List<Safxarm> lstSafxarm = safxarmBox.query().equal(Safxarm_.id, safxarm.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstSafxarm.size() > 0) {
				safxarm.idbox = lstSafxarm.get(0).idbox;
				safxarmBox.put(safxarm);
			} else {

				safxarmBox.put(safxarm);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts a Gruarm into gruarmBox; the incoming object's own idbox is used only when no stored
	 * row matches.
	 */
	private void adicionaBDGruarm(Gruarm gruarm) {

		try{
			List<Gruarm> lstGruarm = gruarmBox.query().equal(Gruarm_.id, gruarm.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstGruarm.size() > 0) {
				gruarm.idbox = lstGruarm.get(0).idbox;
				gruarmBox.put(gruarm);
			} else {

				gruarmBox.put(gruarm);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same lookup-then-put for Plucol against plucolBox.
	 */
	private void adicionaBDPlucol(Plucol plucol) {

		try{
			List<Plucol> lstPlucol = plucolBox.query().equal(Plucol_.id, plucol.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstPlucol.size() > 0) {
				plucol.idbox = lstPlucol.get(0).idbox;
				plucolBox.put(plucol);
			} else {

				plucolBox.put(plucol);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same lookup-then-put for Pluxqua; the caller's object is changed when a match exists.
	 */
	private void adicionaBDPluxqua(Pluxqua pluxqua) {

		try{
			List<Pluxqua> lstPluxqua = pluxquaBox.query().equal(Pluxqua_.id, pluxqua.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstPluxqua.size() > 0) {
				pluxqua.idbox = lstPluxqua.get(0).idbox;
				pluxquaBox.put(pluxqua);
			} else {

				pluxquaBox.put(pluxqua);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts a Pluviometro keyed on Pluviometro_.id; with no match it is put with whatever idbox
	 * it already had.
	 */
	private void adicionaBDPluviometro(Pluviometro pluviometro) {

		try{
			List<Pluviometro> lstPluviometro = pluviometroBox.query().equal(Pluviometro_.id, pluviometro.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstPluviometro.size() > 0) {
				pluviometro.idbox = lstPluviometro.get(0).idbox;
				pluviometroBox.put(pluviometro);
			} else {

				pluviometroBox.put(pluviometro);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same pattern for Ordserxexe: one query by exact id, then one put.
	 */
	private void adicionaBDOrdserxexe(Ordserxexe ordserxexe) {

		try{
			List<Ordserxexe> lstOrdserxexe = ordserxexeBox.query().equal(Ordserxexe_.id, ordserxexe.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstOrdserxexe.size() > 0) {
				ordserxexe.idbox = lstOrdserxexe.get(0).idbox;
				ordserxexeBox.put(ordserxexe);
			} else {

				ordserxexeBox.put(ordserxexe);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts an Ordserxequ; exceptions are logged at debug level and not rethrown.
	 */
	private void adicionaBDOrdserxequ(Ordserxequ ordserxequ) {

		try{
			List<Ordserxequ> lstOrdserxequ = ordserxequBox.query().equal(Ordserxequ_.id, ordserxequ.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstOrdserxequ.size() > 0) {
				ordserxequ.idbox = lstOrdserxequ.get(0).idbox;
				ordserxequBox.put(ordserxequ);
			} else {

				ordserxequBox.put(ordserxequ);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same lookup-then-put for Ordserxproexe against ordserxproexeBox.
	 */
	private void adicionaBDOrdserxproexe(Ordserxproexe ordserxproexe) {

		try{
			List<Ordserxproexe> lstOrdserxproexe = ordserxproexeBox.query().equal(Ordserxproexe_.id, ordserxproexe.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstOrdserxproexe.size() > 0) {
				ordserxproexe.idbox = lstOrdserxproexe.get(0).idbox;
				ordserxproexeBox.put(ordserxproexe);
			} else {

				ordserxproexeBox.put(ordserxproexe);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts a Tipfor into tipforBox by exact id, and logs its own method name when an error
	 * occurs.
	 */
	private void adicionaBDTipfor(Tipfor tipfor) {

		try{
			List<Tipfor> lstTipfor = tipforBox.query().equal(Tipfor_.id, tipfor.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstTipfor.size() > 0) {
				tipfor.idbox = lstTipfor.get(0).idbox;
				tipforBox.put(tipfor);
			} else {

				tipforBox.put(tipfor);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDTipfor  " + e.getMessage());
		}
	}
	
	/**
	 * Same pattern for Ordserxpro; only the first matching row's idbox is copied.
	 */
	private void adicionaBDOrdserxpro(Ordserxpro ordserxpro) {

		try{
			List<Ordserxpro> lstOrdserxpro = ordserxproBox.query().equal(Ordserxpro_.id, ordserxpro.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstOrdserxpro.size() > 0) {
				ordserxpro.idbox = lstOrdserxpro.get(0).idbox;
				ordserxproBox.put(ordserxpro);
			} else {

				ordserxproBox.put(ordserxpro);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts an Ordserxsafxqua; a stored row whose id differs only in letter case is not matched.
	 */
	private void adicionaBDOrdserxsafxqua(Ordserxsafxqua ordserxsafxqua) {

		try{
			List<Ordserxsafxqua> lstOrdserxsafxqua = ordserxsafxquaBox.query().equal(Ordserxsafxqua_.id, ordserxsafxqua.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstOrdserxsafxqua.size() > 0) {
				ordserxsafxqua.idbox = lstOrdserxsafxqua.get(0).idbox;
				ordserxsafxquaBox.put(ordserxsafxqua);
			} else {

				ordserxsafxquaBox.put(ordserxsafxqua);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same lookup-then-put for Funcionario against funcionarioBox.
	 */
	private void adicionaBDFuncionario(Funcionario funcionario) {

		try{
			List<Funcionario> lstFuncionario = funcionarioBox.query().equal(Funcionario_.id, funcionario.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstFuncionario.size() > 0) {
				funcionario.idbox = lstFuncionario.get(0).idbox;
				funcionarioBox.put(funcionario);
			} else {

				funcionarioBox.put(funcionario);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts a Tipequ; the argument's idbox is replaced when a stored row shares its id.
	 */
	private void adicionaBDTipequ(Tipequ tipequ) {

		try{
			List<Tipequ> lstTipequ = tipequBox.query().equal(Tipequ_.id, tipequ.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstTipequ.size() > 0) {
				tipequ.idbox = lstTipequ.get(0).idbox;
				tipequBox.put(tipequ);
			} else {

				tipequBox.put(tipequ);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same pattern for Equipamento: one case-sensitive query, then one put.
	 */
	private void adicionaBDEquipamento(Equipamento equipamento) {

		try{
			List<Equipamento> lstEquipamento = equipamentoBox.query().equal(Equipamento_.id, equipamento.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstEquipamento.size() > 0) {
				equipamento.idbox = lstEquipamento.get(0).idbox;
				equipamentoBox.put(equipamento);
			} else {

				equipamentoBox.put(equipamento);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts a Clapro into claproBox; errors end only in a debug log line.
	 */
	private void adicionaBDClapro(Clapro clapro) {

		try{
			List<Clapro> lstClapro = claproBox.query().equal(Clapro_.id, clapro.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstClapro.size() > 0) {
				clapro.idbox = lstClapro.get(0).idbox;
				claproBox.put(clapro);
			} else {

				claproBox.put(clapro);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same lookup-then-put for Produto; the caller's object changes when a match exists.
	 */
	private void adicionaBDProduto(Produto produto) {

		try{
			List<Produto> lstProduto = produtoBox.query().equal(Produto_.id, produto.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstProduto.size() > 0) {
				produto.idbox = lstProduto.get(0).idbox;
				produtoBox.put(produto);
			} else {

				produtoBox.put(produto);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts a Bico keyed on Bico_.id; with no match it is put with its current idbox.
	 */
	private void adicionaBDBico(Bico bico) {

		try{
			List<Bico> lstBico = bicoBox.query().equal(Bico_.id, bico.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstBico.size() > 0) {
				bico.idbox = lstBico.get(0).idbox;
				bicoBox.put(bico);
			} else {

				bicoBox.put(bico);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same pattern for Equipexequ against equipexequBox.
	 */
	private void adicionaBDEquipexequ(Equipexequ equipexequ) {

		try{
			List<Equipexequ> lstEquipexequ = equipexequBox.query().equal(Equipexequ_.id, equipexequ.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstEquipexequ.size() > 0) {
				equipexequ.idbox = lstEquipexequ.get(0).idbox;
				equipexequBox.put(equipexequ);
			} else {

				equipexequBox.put(equipexequ);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts an Equipe; when several stored rows share the id, only the first is used.
	 */
	private void adicionaBDEquipe(Equipe equipe) {

		try{
			List<Equipe> lstEquipe = equipeBox.query().equal(Equipe_.id, equipe.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstEquipe.size() > 0) {
				equipe.idbox = lstEquipe.get(0).idbox;
				equipeBox.put(equipe);
			} else {

				equipeBox.put(equipe);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same lookup-then-put for Tipati against tipatiBox.
	 */
	private void adicionaBDTipati(Tipati tipati) {

		try{
			List<Tipati> lstTipati = tipatiBox.query().equal(Tipati_.id, tipati.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstTipati.size() > 0) {
				tipati.idbox = lstTipati.get(0).idbox;
				tipatiBox.put(tipati);
			} else {

				tipatiBox.put(tipati);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts an Ordser by exact id; any exception is logged at debug level and swallowed.
	 */
	private void adicionaBDOrdser(Ordser ordser) {

		try{
			List<Ordser> lstOrdser = ordserBox.query().equal(Ordser_.id, ordser.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstOrdser.size() > 0) {
				ordser.idbox = lstOrdser.get(0).idbox;
				ordserBox.put(ordser);
			} else {

				ordserBox.put(ordser);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Uses the same visfinBox that doWork opens and queries, so it depends on doWork having set
	 * that field; before then, the call on a null box throws inside the try and is only logged.
	 */
	private void adicionaBDVisfin(Visfin visfin) {

		try{
			List<Visfin> lstVisfin = visfinBox.query().equal(Visfin_.id, visfin.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstVisfin.size() > 0) {
				visfin.idbox = lstVisfin.get(0).idbox;
				visfinBox.put(visfin);
			} else {

				visfinBox.put(visfin);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same lookup-then-put for Coordenada against coordenadaBox.
	 */
	private void adicionaBDCoordenada(Coordenada coordenada) {

		try{
			List<Coordenada> lstCoordenada = coordenadaBox.query().equal(Coordenada_.id, coordenada.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstCoordenada.size() > 0) {
				coordenada.idbox = lstCoordenada.get(0).idbox;
				coordenadaBox.put(coordenada);
			} else {

				coordenadaBox.put(coordenada);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts an Empresa; the argument takes the stored row's idbox when the ids match exactly.
	 */
	private void adicionaBDEmpresa(Empresa empresa) {

		try{
			List<Empresa> lstEmpresa = empresaBox.query().equal(Empresa_.id, empresa.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstEmpresa.size() > 0) {
				empresa.idbox = lstEmpresa.get(0).idbox;
				empresaBox.put(empresa);
			} else {

				empresaBox.put(empresa);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same pattern for Filial: one query, then one put, with errors only logged.
	 */
	private void adicionaBDFilial(Filial filial) {

		try{
			List<Filial> lstFilial = filialBox.query().equal(Filial_.id, filial.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstFilial.size() > 0) {
				filial.idbox = lstFilial.get(0).idbox;
				filialBox.put(filial);
			} else {

				filialBox.put(filial);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts an Empxusu keyed on Empxusu_.id; only the first match lends its idbox.
	 */
	private void adicionaBDEmpxusu(Empxusu empxusu) {

		try{
			List<Empxusu> lstEmpxusu = empxusuBox.query().equal(Empxusu_.id, empxusu.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstEmpxusu.size() > 0) {
				empxusu.idbox = lstEmpxusu.get(0).idbox;
				empxusuBox.put(empxusu);
			} else {

				empxusuBox.put(empxusu);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same lookup-then-put for Filxusu against filxusuBox.
	 */
	private void adicionaBDFilxusu(Filxusu filxusu) {

		try{
			List<Filxusu> lstFilxusu = filxusuBox.query().equal(Filxusu_.id, filxusu.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstFilxusu.size() > 0) {
				filxusu.idbox = lstFilxusu.get(0).idbox;
				filxusuBox.put(filxusu);
			} else {

				filxusuBox.put(filxusu);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts an Acesso; an id that differs only in letter case is treated as a new row.
	 */
	private void adicionaBDAcesso(Acesso acesso) {

		try{
			List<Acesso> lstAcesso = acessoBox.query().equal(Acesso_.id, acesso.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstAcesso.size() > 0) {
				acesso.idbox = lstAcesso.get(0).idbox;
				acessoBox.put(acesso);
			} else {

				acessoBox.put(acesso);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same pattern for Usuario; the caller's object is changed when a match exists.
	 */
	private void adicionaBDUsuario(Usuario usuario) {

		try{
			List<Usuario> lstUsuario = usuarioBox.query().equal(Usuario_.id, usuario.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstUsuario.size() > 0) {
				usuario.idbox = lstUsuario.get(0).idbox;
				usuarioBox.put(usuario);
			} else {

				usuarioBox.put(usuario);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts a Cultura into culturaBox by exact id.
	 */
	private void adicionaBDCultura(Cultura cultura) {

		try{
			List<Cultura> lstCultura = culturaBox.query().equal(Cultura_.id, cultura.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstCultura.size() > 0) {
				cultura.idbox = lstCultura.get(0).idbox;
				culturaBox.put(cultura);
			} else {

				culturaBox.put(cultura);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same lookup-then-put for Culxpra; errors end in a debug log line only.
	 */
	private void adicionaBDCulxpra(Culxpra culxpra) {

		try{
			List<Culxpra> lstCulxpra = culxpraBox.query().equal(Culxpra_.id, culxpra.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstCulxpra.size() > 0) {
				culxpra.idbox = lstCulxpra.get(0).idbox;
				culxpraBox.put(culxpra);
			} else {

				culxpraBox.put(culxpra);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts a Safra; with no stored match it is put with the idbox it arrived with.
	 */
	private void adicionaBDSafra(Safra safra) {

		try{
			List<Safra> lstSafra = safraBox.query().equal(Safra_.id, safra.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstSafra.size() > 0) {
				safra.idbox = lstSafra.get(0).idbox;
				safraBox.put(safra);
			} else {

				safraBox.put(safra);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same pattern for Safxqua against safxquaBox.
	 */
	private void adicionaBDSafxqua(Safxqua safxqua) {

		try{
			List<Safxqua> lstSafxqua = safxquaBox.query().equal(Safxqua_.id, safxqua.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstSafxqua.size() > 0) {
				safxqua.idbox = lstSafxqua.get(0).idbox;
				safxquaBox.put(safxqua);
			} else {

				safxquaBox.put(safxqua);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts a Safxquaxvar by exact id, copying the first match's idbox.
	 */
	private void adicionaBDSafxquaxvar(Safxquaxvar safxquaxvar) {

		try{
			List<Safxquaxvar> lstSafxquaxvar = safxquaxvarBox.query().equal(Safxquaxvar_.id, safxquaxvar.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstSafxquaxvar.size() > 0) {
				safxquaxvar.idbox = lstSafxquaxvar.get(0).idbox;
				safxquaxvarBox.put(safxquaxvar);
			} else {

				safxquaxvarBox.put(safxquaxvar);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same lookup-then-put for Quadra against quadraBox.
	 */
	private void adicionaBDQuadra(Quadra quadra) {

		try{
			List<Quadra> lstQuadra = quadraBox.query().equal(Quadra_.id, quadra.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstQuadra.size() > 0) {
				quadra.idbox = lstQuadra.get(0).idbox;
				quadraBox.put(quadra);
			} else {

				quadraBox.put(quadra);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts a Variedade; a null argument throws inside the try and is only logged.
	 */
	private void adicionaBDVariedade(Variedade variedade) {

		try{
			List<Variedade> lstVariedade = variedadeBox.query().equal(Variedade_.id, variedade.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstVariedade.size() > 0) {
				variedade.idbox = lstVariedade.get(0).idbox;
				variedadeBox.put(variedade);
			} else {

				variedadeBox.put(variedade);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same pattern for Conxemp: a case-sensitive lookup, then one put.
	 */
	private void adicionaBDConxemp(Conxemp conxemp) {

		try{
			List<Conxemp> lstConxemp = conxempBox.query().equal(Conxemp_.id, conxemp.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstConxemp.size() > 0) {
				conxemp.idbox = lstConxemp.get(0).idbox;
				conxempBox.put(conxemp);
			} else {

				conxempBox.put(conxemp);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts a Praga into pragaBox; only the first row with the same id is considered.
	 */
	private void adicionaBDPraga(Praga praga) {

		try{
			List<Praga> lstPraga = pragaBox.query().equal(Praga_.id, praga.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstPraga.size() > 0) {
				praga.idbox = lstPraga.get(0).idbox;
				pragaBox.put(praga);
			} else {

				pragaBox.put(praga);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same lookup-then-put for Tamanho against tamanhoBox.
	 */
	private void adicionaBDTamanho(Tamanho tamanho) {

		try{
			List<Tamanho> lstTamanho = tamanhoBox.query().equal(Tamanho_.id, tamanho.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstTamanho.size() > 0) {
				tamanho.idbox = lstTamanho.get(0).idbox;
				tamanhoBox.put(tamanho);
			} else {

				tamanhoBox.put(tamanho);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts a Valpre; the argument's idbox is replaced when a stored row matches.
	 */
	private void adicionaBDValpre(Valpre valpre) {

		try{
			List<Valpre> lstValpre = valpreBox.query().equal(Valpre_.id, valpre.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstValpre.size() > 0) {
				valpre.idbox = lstValpre.get(0).idbox;
				valpreBox.put(valpre);
			} else {

				valpreBox.put(valpre);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same pattern for Praxleg; errors are logged at debug level and not rethrown.
	 */
	private void adicionaBDPraxleg(Praxleg praxleg) {

		try{
			List<Praxleg> lstPraxleg = praxlegBox.query().equal(Praxleg_.id, praxleg.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstPraxleg.size() > 0) {
				praxleg.idbox = lstPraxleg.get(0).idbox;
				praxlegBox.put(praxleg);
			} else {

				praxlegBox.put(praxleg);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts a Praxtip keyed on Praxtip_.id.
	 */
	private void adicionaBDPraxtip(Praxtip praxtip) {

		try{
			List<Praxtip> lstPraxtip = praxtipBox.query().equal(Praxtip_.id, praxtip.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstPraxtip.size() > 0) {
				praxtip.idbox = lstPraxtip.get(0).idbox;
				praxtipBox.put(praxtip);
			} else {

				praxtipBox.put(praxtip);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same lookup-then-put for Clapra against clapraBox.
	 */
	private void adicionaBDClapra(Clapra clapra) {

		try{
			List<Clapra> lstClapra = clapraBox.query().equal(Clapra_.id, clapra.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstClapra.size() > 0) {
				clapra.idbox = lstClapra.get(0).idbox;
				clapraBox.put(clapra);
			} else {

				clapraBox.put(clapra);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts a Conxempxcul; with no match it is put unchanged.
	 */
	private void adicionaBDConxempxcul(Conxempxcul conxempxcul) {

		try{
			List<Conxempxcul> lstConxempxcul = conxempxculBox.query().equal(Conxempxcul_.id, conxempxcul.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstConxempxcul.size() > 0) {
				conxempxcul.idbox = lstConxempxcul.get(0).idbox;
				conxempxculBox.put(conxempxcul);
			} else {

				conxempxculBox.put(conxempxcul);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same pattern for Grupra: one query by exact id, then one put.
	 */
	private void adicionaBDGrupra(Grupra grupra) {

		try{
			List<Grupra> lstGrupra = grupraBox.query().equal(Grupra_.id, grupra.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstGrupra.size() > 0) {
				grupra.idbox = lstGrupra.get(0).idbox;
				grupraBox.put(grupra);
			} else {

				grupraBox.put(grupra);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts a Grupradet; only the first matching row lends its idbox.
	 */
	private void adicionaBDGrupradet(Grupradet grupradet) {

		try{
			List<Grupradet> lstGrupradet = grupradetBox.query().equal(Grupradet_.id, grupradet.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstGrupradet.size() > 0) {
				grupradet.idbox = lstGrupradet.get(0).idbox;
				grupradetBox.put(grupradet);
			} else {

				grupradetBox.put(grupradet);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same lookup-then-put for Estagio against estagioBox.
	 */
	private void adicionaBDEstagio(Estagio estagio) {

		try{
			List<Estagio> lstEstagio = estagioBox.query().equal(Estagio_.id, estagio.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstEstagio.size() > 0) {
				estagio.idbox = lstEstagio.get(0).idbox;
				estagioBox.put(estagio);
			} else {

				estagioBox.put(estagio);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts an Observacao; the caller's object carries the stored idbox afterwards when a match
	 * exists.
	 */
	private void adicionaBDObservacao(Observacao observacao) {

		try{
			List<Observacao> lstObservacao = observacaoBox.query().equal(Observacao_.id, observacao.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstObservacao.size() > 0) {
				observacao.idbox = lstObservacao.get(0).idbox;
				observacaoBox.put(observacao);
			} else {

				observacaoBox.put(observacao);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same pattern for Foto; a stored id that differs only in letter case is not matched.
	 */
	private void adicionaBDFoto(Foto foto) {

		try{
			List<Foto> lstFoto = fotoBox.query().equal(Foto_.id, foto.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstFoto.size() > 0) {
				foto.idbox = lstFoto.get(0).idbox;
				fotoBox.put(foto);
			} else {

				fotoBox.put(foto);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts a Caminhamento into caminhamentoBox by exact id.
	 */
	private void adicionaBDCaminhamento(Caminhamento caminhamento) {

		try{
			List<Caminhamento> lstCaminhamento = caminhamentoBox.query().equal(Caminhamento_.id, caminhamento.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstCaminhamento.size() > 0) {
				caminhamento.idbox = lstCaminhamento.get(0).idbox;
				caminhamentoBox.put(caminhamento);
			} else {

				caminhamentoBox.put(caminhamento);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same lookup-then-put for Camxpon; errors end in a debug log line only.
	 */
	private void adicionaBDCamxpon(Camxpon camxpon) {

		try{
			List<Camxpon> lstCamxpon = camxponBox.query().equal(Camxpon_.id, camxpon.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstCamxpon.size() > 0) {
				camxpon.idbox = lstCamxpon.get(0).idbox;
				camxponBox.put(camxpon);
			} else {

				camxponBox.put(camxpon);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Upserts a Filialusuario keyed on Filialusuario_.id.
	 */
	private void adicionaBDFilialusuario(Filialusuario filialusuario) {

		try{
			List<Filialusuario> lstFilialusuario = filialusuarioBox.query().equal(Filialusuario_.id, filialusuario.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstFilialusuario.size() > 0) {
				filialusuario.idbox = lstFilialusuario.get(0).idbox;
				filialusuarioBox.put(filialusuario);
			} else {

				filialusuarioBox.put(filialusuario);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * Same pattern for Subestagio, the last of the upsert helpers.
	 */
	private void adicionaBDSubestagio(Subestagio subestagio) {

		try{
			List<Subestagio> lstSubestagio = subestagioBox.query().equal(Subestagio_.id, subestagio.getId(), StringOrder.CASE_SENSITIVE)
					.build().find();
			if (lstSubestagio.size() > 0) {
				subestagio.idbox = lstSubestagio.get(0).idbox;
				subestagioBox.put(subestagio);
			} else {

				subestagioBox.put(subestagio);

			}

		}catch (Exception e){
			Logcat.d("renviTo", tagClasse + " Erro ao converter adicionaBDIteras  " + e.getMessage());
		}
	}
	
	/**
	 * WorkManager calls this when the work is stopped or cancelled, possibly while doWork is still
	 * blocked in Tasks.await. It only detaches the listeners and does not cancel the Firestore
	 * writes already queued.
	 */
	@Override
	public void onStopped(){
		Logcat.w("renviTo", tagClasse + " - onStopped()");
		cancelarListener();
	}

}
