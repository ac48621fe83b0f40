package com.br.renvito.views;
import android.app.Activity;
import android.os.AsyncTask;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Coliteras;
import com.br.renvito.entidade.Entidade;
import com.br.renvito.entidade.Estoque;
import com.br.renvito.entidade.Iteras;
import com.br.renvito.entidade.Iteras_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Pluviometro;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import io.objectbox.Box;
import java.util.ArrayList;
import java.util.List;

/**
 * Pulls tables from the secondary Firebase database into the local ObjectBox store, one step after
 * another. Each step ends by starting the next one, or by calling continuaSincronizacao with
 * posicao + 1. A Firebase read that is cancelled ends the chain at that step, because onCancelled
 * only logs and starts nothing.
 */
public class FragmentConfiguracoesAtualizacao extends Fragment {
    private MyApp appGeral;
    private Box<Iteras> iterasBox;
    private TextView tvStatusAtualizacao;



    private void chamaSincronizacaoTabelaPluviometro(final int posicao) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaPluviometro()");
        if(getActivity()!=null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_pluviometro)));
        }
        DatabaseReference mDatabase = appGeral.secondaryFirebase.getDatabase().getReference("pluviometroFirebase/" + appGeral.getId_filial());
        // Reads the whole pluviometro node for the current filial in one go, with no paging.
        mDatabase.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo" ,"FragmentConfiguracoesAtualizacao Qtde de registros pluviometro " + dataSnapshot.getChildrenCount());
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    try {
                        // A record that fails to convert is logged and skipped. The rest of the
                        // node is still stored, and the chain still advances.
                        Pluviometro pluviometro = postSnapshot.getValue(Pluviometro.class);
                        Logcat.d("renviTo" ,"FragmentConfiguracoesAtualizacao Pluviometro id " + pluviometro.getId());
                        adicionaBDPluviometro(pluviometro);
                    } catch (Exception e){
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Pluviometro  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Pluviometro  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }

                // The chain goes on only while the activity is alive, so a destroyed screen
                // silently ends the sync after this table.
                if(getActivity()!=null && !getActivity().isDestroyed()) {
                    continuaSincronizacao(posicao + 1);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read pluviometro value.", databaseError.toException());
            }
        });
    }



    /**
     * First of five steps (Camxpolxpon, Camxpolxval, Camxpol, Camxcol, Camada). Each one hops to a
     * background task, then back to the UI thread, to start the next. Only Camada advances
     * posicao.
     */
    private void chamaSincronizacaoTabelaCamxpolxpon(final int posicao) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpolxpon()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                try {
                    Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpolxpon doInBackground()");
                    // If the fragment is detached, getActivity() is null here. The call below then
                    // throws, the catch logs it, and the chain stops without advancing.
                    Activity activity = getActivity();
                    activity.runOnUiThread(() -> {
                        if(!isCancelled()) {
                            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpolxpon run()");
                            // The task can be cancelled, or the fragment removed, between posting
                            // and running. Either way the chain stops here.
                            if (getActivity() == null || !isAdded() || isCancelled()) {
                                return;
                            }

                            chamaSincronizacaoTabelaCamxpolxval(posicao);
                        }
                    });
                } catch (final Exception ex) {
                    if(getActivity()!=null && !getActivity().isDestroyed()) {
                        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpolxpon erro " + ex.getMessage());
                    }
                }
                return null;
            }
        });
    }

    private void chamaSincronizacaoTabelaCamxpolxval(final int posicao) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpolxval()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                try {
                    Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpolxval doInBackground()");
                    Activity activity = getActivity();
                    activity.runOnUiThread(() -> {
                        if(!isCancelled()) {
                            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpolxval run()");
                            if (getActivity() == null || !isAdded() || isCancelled()) {
                                return;
                            }

                            chamaSincronizacaoTabelaCamxpol(posicao);
                        }
                    });
                } catch (final Exception ex) {
                    if(getActivity()!=null && !getActivity().isDestroyed()) {
                        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpolxval erro " + ex.getMessage());
                    }
                }
                return null;
            }
        });
    }

    private void chamaSincronizacaoTabelaCamxpol(final int posicao) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpol()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                try {
                    Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpol doInBackground()");
                    Activity activity = getActivity();
                    activity.runOnUiThread(() -> {
                        if(!isCancelled()) {
                            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpol run()");
                            if (getActivity() == null || !isAdded() || isCancelled()) {
                                return;
                            }

                            chamaSincronizacaoTabelaCamxcol(posicao);
                        }
                    });
                } catch (final Exception ex) {
                    if(getActivity()!=null && !getActivity().isDestroyed()) {
                        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpol erro " + ex.getMessage());
                    }
                }
                return null;
            }
        });
    }

    private void chamaSincronizacaoTabelaCamxcol(final int posicao) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxcol()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                try {
                    Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxcol doInBackground()");
                    Activity activity = getActivity();
                    activity.runOnUiThread(() -> {
                        if(!isCancelled()) {
                            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxcol run()");
                            if (getActivity() == null || !isAdded() || isCancelled()) {
                                return;
                            }

                            chamaSincronizacaoTabelaCamada(posicao);
                        }
                    });
                } catch (final Exception ex) {
                    if(getActivity()!=null && !getActivity().isDestroyed()) {
                        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxcol erro " + ex.getMessage());
                    }
                }
                return null;
            }
        });
    }

    private void chamaSincronizacaoTabelaCamada(final int posicao) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamada()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                try {
                    Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamada doInBackground()");
                    Activity activity = getActivity();
                    activity.runOnUiThread(() -> {
                        if(!isCancelled()) {
                            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamada run()");
                            // Last of the five steps. It advances to the next position only while
                            // the fragment is still attached and its activity is alive.
                            if (getActivity() == null || !isAdded() || isCancelled()) {
                                return;
                            }

                            if(getActivity()!=null && !getActivity().isDestroyed()) {
                                continuaSincronizacao(posicao + 1);
                            }
                        }
                    });
                } catch (final Exception ex) {
                    if(getActivity()!=null && !getActivity().isDestroyed()) {
                        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamada erro " + ex.getMessage());
                    }
                }
                return null;
            }
        });
    }

    private void realizaSincronizacaoIterasFirebase(final int posicao, final int part, long data_modificacao) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - realizaSincronizacaoIterasFirebase() - Data inicial: " + data_modificacao);
        if(getActivity()!=null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText("Atualizando fardos...Lote " + part)));
        }

        // Iteras are keyed by safra and then filial. Changing either value in appGeral during a
        // sync changes which node later pages read.
        DatabaseReference mDatabase = appGeral.secondaryFirebase.getDatabase().getReference("iterasFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
        // Pages the iteras node in ascending data_modificacao order, up to 5000 children per read.
        // startAt is inclusive, so the caller passes one past the last timestamp already read.
        mDatabase.orderByChild("data_modificacao").startAt(data_modificacao).limitToFirst(5000).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Qtde de registros iteras" + dataSnapshot.getChildrenCount());
                long period = 0;
                List<Iteras> listaIterass = new ArrayList<>();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Iteras iteras;
                    Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Iteras id " + postSnapshot.getKey());
                    try {
                        iteras = postSnapshot.getValue(Iteras.class);
                        Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Iteras  " + iteras.getId());
                        listaIterass.add(iteras);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter iteras id " + postSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter iteras id " + postSnapshot.getKey() + e.getMessage());
                    }
                }
                // Children arrive in data_modificacao order, so the last converted record holds
                // the largest timestamp of this page. If nothing converted, period stays 0.
                if (listaIterass.size() > 0) {
                    period = listaIterass.get(listaIterass.size() - 1).getData_modificacao();
                }

                // Only schedules the ObjectBox writes on a background task. Paging goes on at once
                // and does not wait for the writes to finish.
                adicionaBDIteras(listaIterass);
                // The next page starts strictly after the last kept timestamp. For example, a page
                // ending at data_modificacao 1700000 makes the next read startAt(1700001). The raw
                // child count is passed on, not the converted count, so a page where every record
                // failed to convert still counts as non-empty.
                continuaIteras(posicao, part, dataSnapshot.getChildrenCount() ,period + 1);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
            }
        });
    }

    /**
     * Upserts by the remote id. A matching local row lends its idbox so that put overwrites it
     * instead of inserting a second row with the same id.
     */
    private void adicionaBDIteras(final List<Iteras> listaIterass) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - adicionaBDIteras()  " + listaIterass.size());
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                try {
                    List<Iteras> result;
                    for (Iteras iteras: listaIterass) {
                        // One query per record. A record with no local match gets put with its own
                        // idbox as received.
                        result = iterasBox.query(Iteras_.id.equal(iteras.getId())).build().find();
                        if (result.size() > 0) {
                            iteras.idbox = result.get(0).idbox;
                            iterasBox.put(iteras);
                        } else {
                            iterasBox.put(iteras);
                        }
                    }

                    Activity activity = getActivity();
                    activity.runOnUiThread(() -> {
                    });
                } catch (final Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDIteras()\n\n" + ex.getMessage());
                    Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - Erro no recuperaIteras()\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    private void continuaIteras(final int posicao,final int parte_atual, long qtde_restante, long data_modificacao) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao continuaIteras, qtde restante:  " + qtde_restante + " - Data inicial: " + data_modificacao);
        // Paging stops only when a read returns zero children, so one extra empty read always
        // follows the last page. For example, 12000 records take reads of 5000, 5000, 2000 and 0,
        // which is four queries and lots 1 to 4 in the status text.
        if (qtde_restante > 0) {
            realizaSincronizacaoIterasFirebase(posicao, parte_atual + 1, data_modificacao);
        } else {
            Logcat.d("renviTo","FragmentConfiguracoesAtualizacao continuaIteras, qtde restante ZERO! TERMINOU  " + qtde_restante);
            // Once iteras are done, the chain moves on to Entidade and Coliteras, and only then
            // advances posicao.
            chamaSincronizacaoTabelaEntidade(posicao);
        }
    }

    private void chamaSincronizacaoTabelaEntidade(final int posicao) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaEntidade()");
        if(getActivity()!=null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_coleta_fardos)));
        }
        // Entidade is keyed by empresa, not by filial or safra like the other tables.
        DatabaseReference mDatabase = appGeral.secondaryFirebase.getDatabase().getReference("entidadeFirebase/" + appGeral.getId_empresa());
        mDatabase.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo" ,"FragmentConfiguracoesAtualizacao Qtde de registros entidade " + dataSnapshot.getChildrenCount());
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    try {
                        Entidade entidade = postSnapshot.getValue(Entidade.class);
                        Logcat.d("renviTo" ,"FragmentConfiguracoesAtualizacao Entidade id " + entidade.getId());
                        adicionaBDEntidade(entidade);
                    } catch (Exception e){
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Entidade  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Entidade  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }

                // Chama a proxima tabela
                chamaSincronizacaoTabelaColiteras(posicao);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read entidade value.", databaseError.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaColiteras(final int posicao) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaColiteras()");
        if(getActivity()!=null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_coleta_fardos)));
        }
        // Coliteras is keyed by safra and filial, the same as iteras.
        DatabaseReference mDatabase = appGeral.secondaryFirebase.getDatabase().getReference("coliterasFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
        mDatabase.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo" ,"FragmentConfiguracoesAtualizacao Qtde de registros coliteras " + dataSnapshot.getChildrenCount());
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    try {
                        Coliteras coliteras = postSnapshot.getValue(Coliteras.class);
                        Logcat.d("renviTo" ,"FragmentConfiguracoesAtualizacao Coliteras id " + coliteras.getId());
                        adicionaBDColiteras(coliteras);
                    } catch (Exception e){
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Coliteras  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Coliteras  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }

                // Chama a proxima tabela
                if(getActivity()!=null && !getActivity().isDestroyed()) {
                    continuaSincronizacao(posicao + 1);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read coliteras value.", databaseError.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaEstoque(final int posicao) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaEstoque()");
        if(getActivity()!=null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_estoque)));
        }
        // Estoque is read in full for the current filial. Conversion failures are logged and
        // skipped, as with the other tables.
        DatabaseReference mDatabase = appGeral.secondaryFirebase.getDatabase().getReference("estoqueFirebase/" + appGeral.getId_filial());
        mDatabase.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo" ,"FragmentConfiguracoesAtualizacao Qtde de registros estoque " + dataSnapshot.getChildrenCount());
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    try {
                        Estoque estoque = postSnapshot.getValue(Estoque.class);
                        Logcat.d("renviTo" ,"FragmentConfiguracoesAtualizacao Estoque id " + estoque.getId());
                        adicionaBDEstoque(estoque);
                    } catch (Exception e){
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Estoque  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Estoque  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }

                // Chama a proxima tabela
                chamaSincronizacaoTabelaLocest(posicao);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read estoque value.", databaseError.toException());
            }
        });
    }
}
