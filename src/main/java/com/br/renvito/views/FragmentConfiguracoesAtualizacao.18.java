package com.br.renvito.views;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordserxequ;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Pulls service order, photo and observation data for the current safra and filial from
 * secondaryFirebase, then uploads Visfin rows still pending locally. Each step is a one-shot read
 * that starts the next step from its callback, so the whole sequence runs as one callback chain.
 */
public class FragmentConfiguracoesAtualizacao extends Fragment {
    private MyApp appGeral;
    private Box<Visfin> visfinBox;
    private FirebaseFirestore db;
    private TextView tvStatusAtualizacao;
    private LinearLayout lnProgresso;
    /**
     * These hold the parsed bounds of the most recent Visfin step and are overwritten on each run.
     */
    Date data1, data2;

    private void chamaSincronizacaoTabelaOrdserxsafxqua(final int posicao){
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaOrdserxsafxqua()");
        // The status text is updated only while an activity is attached and not destroyed. The
        // remote read below starts either way.
        if(getActivity () != null && !getActivity ().isDestroyed()){
            getActivity ().runOnUiThread (( ) -> {
                tvStatusAtualizacao.setText (getResources ().getString (R.string.atualizando_ordem_servico));
            });
        }
        // The path is built per safra and filial, so changing either value in appGeral between
        // steps makes the later tables come from another branch. A single-value listener reads
        // once and is not kept attached.
        appGeral.secondaryFirebase.getDatabase ().getReference ("ordserxsafxquaFirebase/" + appGeral.getId_safra () + "/" + appGeral.getId_filial ())
                .orderByChild ("data_modificacao")
                .addListenerForSingleValueEvent (new ValueEventListener ( ) {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros ordserxsafxqua " + dataSnapshot.getChildrenCount ());
                        // Não tem que apagar
                        for (DataSnapshot objSnapshot : dataSnapshot.getChildren ( )) {
                            try {
                                Ordserxsafxqua obj = objSnapshot.getValue (Ordserxsafxqua.class);
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Ordserxsafxqua id " + obj.getId ()) ;
                                // A record that fails to convert or store is logged and skipped.
                                // The remaining records are still processed, and the next table is
                                // still requested.
                                adicionaBDOrdserxsafxqua (obj);

                            } catch (Exception e) {
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Ordserxsafxqua  id " + dataSnapshot.getKey () + e.getMessage ());
                                appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Ordserxsafxqua  id " + dataSnapshot.getKey () +  e.getMessage ());
                            }
                        }

                        // The tables are pulled in a fixed order: Ordserxsafxqua, Ordserxequ,
                        // Ordserxexe, Ordser. Each one starts only from the previous one's
                        // onDataChange, so reordering these calls changes which data is local when
                        // continuaSincronizacao runs.
                        chamaSincronizacaoTabelaOrdserxequ (posicao);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // On a cancelled read the chain stops here. The next table is not
                        // requested and the status text keeps its last value.
                        Logcat.w ("renviTo", "Failed to read ordserxsafxqua value.",  databaseError.toException ());
                    }
                });
    }

    private void chamaSincronizacaoTabelaOrdserxequ(final int posicao){
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaOrdserxsafxqua()");
        if(getActivity () != null && !getActivity ().isDestroyed()){
            getActivity ().runOnUiThread (( ) -> {
                tvStatusAtualizacao.setText (getResources ().getString (R.string.atualizando_ordem_servico));
            });
        }
        appGeral.secondaryFirebase.getDatabase ().getReference ("ordserxequFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial())
                .orderByChild ("data_modificacao")
                .addListenerForSingleValueEvent (new ValueEventListener ( ) {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros ordserxequ " + dataSnapshot.getChildrenCount ());
                        // Não tem que apagar
                        for (DataSnapshot objSnapshot : dataSnapshot.getChildren ( )) {
                            try {
                                Ordserxequ obj = objSnapshot.getValue (Ordserxequ.class);
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Ordserxequ id " + obj.getId ());
                                adicionaBDOrdserxequ (obj);

                            } catch (Exception e) {
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Ordserxequ  id " + dataSnapshot.getKey () + e.getMessage ());
                                appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Ordserxequ  id " + dataSnapshot.getKey () +  e.getMessage ());
                            }
                        }

                        chamaSincronizacaoTabelaOrdserxexe (posicao);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Logcat.w ("renviTo", "Failed to read ordserxequ value.",  databaseError.toException ());
                    }
                });
    }

    private void chamaSincronizacaoTabelaOrdserxexe(final int posicao){
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaOrdserxexe()");
        if(getActivity () != null && !getActivity ().isDestroyed()){
            getActivity ().runOnUiThread (( ) -> {
                tvStatusAtualizacao.setText (getResources ().getString (R.string.atualizando_ordem_servico));
            });
        }
        appGeral.secondaryFirebase.getDatabase ().getReference ("ordserxexeFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial())
                .orderByChild ("data_modificacao")
                .addListenerForSingleValueEvent (new ValueEventListener ( ) {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros ordserxproexe " + dataSnapshot.getChildrenCount ());
                        // Não tem que apagar
                        for (DataSnapshot objSnapshot : dataSnapshot.getChildren ( )) {
                            try {
                                Ordserxexe obj = objSnapshot.getValue (Ordserxexe.class);
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Ordserxexe id " + obj.getId ());
                                adicionaBDOrdserxexe (obj);

                            } catch (Exception e) {
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Ordserxexe  id " + dataSnapshot.getKey () + e.getMessage ());
                                appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Ordserxexe  id " + dataSnapshot.getKey () +  e.getMessage ());
                            }
                        }

                        chamaSincronizacaoTabelaOrdser (posicao);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Logcat.w ("renviTo", "Failed to read ordserxproexe value.",  databaseError.toException ());
                    }
                });
    }
    private void chamaSincronizacaoTabelaOrdser(final int posicao){
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaOrdser()");
        if(getActivity () != null && !getActivity ().isDestroyed()){
            getActivity ().runOnUiThread (( ) -> {
                tvStatusAtualizacao.setText (getResources ().getString (R.string.atualizando_ordem_servico));
            });
        }
        appGeral.secondaryFirebase.getDatabase ().getReference ("ordserFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial())
                .orderByChild ("data_modificacao")
                .addListenerForSingleValueEvent (new ValueEventListener ( ) {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros ordser " + dataSnapshot.getChildrenCount ());
                        // Não tem que apagar
                        for (DataSnapshot objSnapshot : dataSnapshot.getChildren ( )) {
                            try {
                                Ordser obj = objSnapshot.getValue (Ordser.class);
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Ordser id " + obj.getId ());
                                adicionaBDOrdser (obj);

                            } catch (Exception e) {
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Ordser  id " + dataSnapshot.getKey () + e.getMessage ());
                                appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Ordser  id " + dataSnapshot.getKey () +  e.getMessage ());
                            }
                        }
                        // This is the only step in the service order chain that checks the
                        // activity before going on. When the screen is gone, the next position is
                        // never started.
                        if(getActivity () != null && !getActivity ().isDestroyed()){
                            continuaSincronizacao (posicao +1);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Logcat.w ("renviTo", "Failed to read ordser value.",  databaseError.toException ());
                    }
                });
    }

    private void chamaSincronizacaoTabelaFoto(final int posicao, String dataInicial, String dataFinal){
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaFoto()");
        if(getActivity () != null && !getActivity ().isDestroyed()){
            getActivity ().runOnUiThread (( ) -> {
                tvStatusAtualizacao.setText (getResources ().getString (R.string.atualizando_fotos));
            });
        }
        appGeral.secondaryFirebase.getDatabase ().getReference ("fotoFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial())
                .orderByChild ("data_modificacao")
                .addListenerForSingleValueEvent (new ValueEventListener ( ) {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros foto " + dataSnapshot.getChildrenCount ());
                        // Não tem que apagar
                        for (DataSnapshot objSnapshot : dataSnapshot.getChildren ( )) {
                            try {
                                Foto obj = objSnapshot.getValue (Foto.class);
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Foto id " + obj.getId ());
                                adicionaBDFoto (obj);

                            } catch (Exception e) {
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Foto  id " + dataSnapshot.getKey () + e.getMessage ());
                                appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Foto  id " + dataSnapshot.getKey () +  e.getMessage ());
                            }
                        }

                        // Photo and observation data form a second chain that carries the date
                        // range through to the Visfin step.
                        chamaSincronizacaoTabelaObservacao (posicao, dataInicial, dataFinal);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Logcat.w ("renviTo", "Failed to read foto value.",  databaseError.toException ());
                    }
                });
    }

    private void chamaSincronizacaoTabelaObservacao(final int posicao, String dataInicial, String dataFinal){
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaObservacao()");
        if(getActivity () != null && !getActivity ().isDestroyed()){
            getActivity ().runOnUiThread (( ) -> {
                tvStatusAtualizacao.setText (getResources ().getString (R.string.atualizando_observacoes));
            });
        }
        appGeral.secondaryFirebase.getDatabase ().getReference ("observacaoFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial())
                .orderByChild ("data_modificacao")
                .addListenerForSingleValueEvent (new ValueEventListener ( ) {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros observacao " + dataSnapshot.getChildrenCount ());
                        // Não tem que apagar
                        for (DataSnapshot objSnapshot : dataSnapshot.getChildren ( )) {
                            try {
                                Observacao obj = objSnapshot.getValue (Observacao.class);
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Observacao id " + obj.getId ());
                                adicionaBDObservacao (obj);

                            } catch (Exception e) {
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Observacao  id " + dataSnapshot.getKey () + e.getMessage ());
                                appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Observacao  id " + dataSnapshot.getKey () +  e.getMessage ());
                            }
                        }

                        verificaPendenciasSincronizacaoVisfin(posicao, dataInicial, dataFinal);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Logcat.w ("renviTo", "Failed to read observacao value.",  databaseError.toException ());
                    }
                });
    }

    /**
     * dataInicial and dataFinal must be strings that appGeral.dataStringToDate can parse, because
     * their getTime() values are passed on unchecked.
     */
    private void verificaPendenciasSincronizacaoVisfin(final int posicao, String dataInicial, String dataFinal) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - verificaPendenciasSincronizacaoVisfin()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The local query runs on the background thread. Everything after it runs on
                    // the UI thread, including the Firestore writes and the next download step.
                    List<Visfin> listSincronizacao = queryBuscaVisfin();
                    getActivity ().runOnUiThread (() -> {
                        // If the task was cancelled before this runnable ran, nothing else happens
                        // and the download chain is not continued.
                        if(!isCancelled ()){
                            if(getActivity () != null && !getActivity ().isDestroyed ()) {
                                // A null or empty result skips the upload but still goes on to the
                                // download below.
                                if(listSincronizacao != null && listSincronizacao.size () != 0){
                                    Logcat.w ("renviTo", "FragmentConfiguracoesAtualizacao - Visfin pendente encontrada qtde: " + listSincronizacao.size());
                                    // Pending rows are split by their processing flag, and only
                                    // rows not yet marked as in processing are sent. This keeps a
                                    // row whose upload was already started from being sent again
                                    // on a later pass.
                                    db.clearPersistence();
                                    List<Visfin> listVisfinSemProcessamento = new ArrayList<>();
                                    List<Visfin> listVisfinEmProcessamento = new ArrayList<>();
                                    try {
                                        db = FirebaseFirestore.getInstance ();
                                    } catch (Exception e) {
                                        Logcat.w ("renviTo", "FragmentConfiguracoesAtualizacao - ERRRO NO SET OFF FIREBASE");
                                    }
                                    // A row that throws while being sorted is logged and left out
                                    // of both lists, so it is neither sent nor marked.
                                    for (Visfin v : listSincronizacao) {
                                        try {
                                            Logcat.w ("renviTo", "FragmentConfiguracoesAtualizacao - Visfin pendente id= " + v.getId() + " " + v.getDataString() + " inseriu=" + v.isInseriu () + " atualizou=" + v.isAtualizou ());
                                            if(v.getEmProcessamento()){
                                                listVisfinEmProcessamento.add(v);
                                            }else {
                                                listVisfinSemProcessamento.add(v);
                                            }
                                        } catch (Exception e) {
                                            Logcat.w ("renviTo", "FragmentConfiguracoesAtualizacao - Visfin pendente erro: " + e.getMessage());
                                        }
                                    }
                                    if(listVisfinSemProcessamento.size() > 0){
                                        for (Visfin v : listVisfinSemProcessamento) {
                                            Logcat.w ("renviTo", "FragmentConfiguracoesAtualizacao - Visfin pendente id= " + v.getId () + " " + v.getDataString () + " inseriu=" + v.isInseriu () + " atualizou=" + v.isAtualizou ());
                                            FirebaseFirestore.setLoggingEnabled(true);
                                            // set writes the whole object to visfin/<id>. Any
                                            // existing document with that id is replaced, so
                                            // sending the same row twice gives the same document.
                                            db.collection("visfin")
                                                    .document(v.getId())
                                                    .set(v)
                                                    .addOnSuccessListener(docRef -> {
                                                        Logcat.d ("renviTo", "Visfin salvo with ID ");
                                                    })
                                                    .addOnFailureListener(new OnFailureListener() {
                                                        @Override
                                                        public void onFailure(Exception e) {
                                                            Logcat.w ("renviTo", "ERRO adicionar no Visfin ", e);
                                                            appGeral.gravarErro ( "FragmentConfiguracoesAtualizacao Erro1 ao enviar Visfin()\n\n" + e.getMessage ());
                                                        }
                                                    })
                                                    .addOnCompleteListener((task) -> {
                                                        if (task.getException() != null) {
                                                            Logcat.w ("renviTo", "ERRO 2 adicionar no Visfin ", task.getException());
                                                            appGeral.gravarErro ( "FragmentConfiguracoesAtualizacao Erro2 ao enviar Visfin()\n\n" + task.getException ());
                                                        }
                                                        if (task.isComplete()) {
                                                            Logcat.w ("renviTo", "Completou completou com sucesso adicionar no Visfin " + v.getId () );
                                                            // The row is marked as in processing only if a local
                                                            // row with the same id still exists. A row removed
                                                            // locally while the upload was running is therefore
                                                            // not written back by put.
                                                            if (visfinBox.query (Visfin_.id.equal (v.getId ())).build().find().size() > 0) {
                                                                v.setEmProcessamento(true);
                                                                visfinBox.put(v);
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                }else {
                                    Logcat.w ("renviTo", "FragmentConfiguracoesAtualizacao - Visfin pendente NÃO encontradas");
                                }
                                // This runs whether or not pending rows were found, and it does
                                // not wait for the uploads above to finish. Both dates are turned
                                // into epoch milliseconds before the user download starts.
                                data1 = appGeral.dataStringToDate(dataInicial);
                                data2 = appGeral.dataStringToDate(dataFinal);
                                realizaSincronizacaoVisfinUsuario(posicao, 1, data1.getTime(), data2.getTime());
                            }
                        }
                    });
                }catch (Exception e){
                    // After any error in this block the chain ends. The progress panel is hidden
                    // if it is showing, and realizaSincronizacaoVisfinUsuario is not called.
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro no recuperaFoto()\n\n" + e.getMessage ());
                    if(getActivity () != null && !getActivity ().isDestroyed ()) {
                        getActivity ().runOnUiThread (() -> {
                            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no recuperaFoto()\n\n" + e.getMessage ());
                            if(lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

}
