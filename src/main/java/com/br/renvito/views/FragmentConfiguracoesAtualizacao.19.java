package com.br.renvito.views;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Foto_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.entidade.Observacao_;
import com.br.renvito.entidade.Plucol;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fragment that runs the sync as a chain of callbacks, each step starting the next. First visfin
 * records are paged in from the user's node, then from the filial node. Then pending photos and
 * observations are pushed to Firestore, and finally continuaSincronizacao is called with the next
 * spinner index. Plucol feeds into pluxqua, and pluxqua into pluviometro.
 */
public class FragmentConfiguracoesAtualizacao extends Fragment {

    private Box<Visfin> visfinBox;
    /**
     * Full time window of the run. The filial pass restarts from data1, whatever the user pass
     * reached, so both fields must be set before the chain starts.
     */
    Date data1;
    Date data2;
    private Box<Foto> fotoBox;
    private Box<Observacao> observacaoBox;
    private TextView tvStatusAtualizacao;
    private LinearLayout lnProgresso;
    private FirebaseFirestore db;
    private MyApp appGeral;

    /**
     * Fetches one page of the user's visfin records modified between data1 and data2, both
     * inclusive in milliseconds. It stores the page and then asks continuaVisfinUsuario for the
     * next page.
     */
    private void realizaSincronizacaoVisfinUsuario(int indiceSpinner, int total, Long data1, Long data2) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - realizaSincronizacaoVisfinUsuario() - Data inicial: " + data1 + " Data final: " + data2);
        if (getActivity() != null && !getActivity().isDestroyed()) {
            // total is the page counter shown to the user. It goes up by one for each page
            // fetched.
            getActivity().runOnUiThread(() -> getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText("Atualizando levantamentos...Lote " + total)));
        }

        // Kept in a one-element final array so the anonymous listener can read it.
        final String[] urlVisfin = {"visfinFirebaseUsuario/" + appGeral.getId_safra() + "/" + appGeral.getId_filial() + "/" + appGeral.getId_usuario()};
        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Visfin caminho consulta: " + urlVisfin[0]);
        try {
            // Results come in ascending data_modificacao order and are capped at 7000 per call.
            // Paging works by moving startAt past the last record read, not by offsets.
            appGeral.secondaryFirebase.getDatabase().getReference(urlVisfin[0]).orderByChild("data_modificacao").startAt(data1.longValue()).endAt(data2.longValue()).limitToFirst(7000).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Visfin onDataChange: " + urlVisfin[0]);
                    List<Visfin> listaVisfin = new ArrayList<>();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Visfin id " + postSnapshot.getKey());
                        try {
                            Visfin visfin = postSnapshot.getValue(Visfin.class);
                            Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Visfin data " + visfin.getDataString());
                            listaVisfin.add(visfin);
                        } catch (Exception e) {
                            Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter visfin id " + postSnapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter visfin id " + postSnapshot.getKey() + e.getMessage());
                        }
                    }
                    long utimaAlteracao = 0L;
                    if (listaVisfin.size() > 0) {
                        // Because the query is ascending, the last converted record holds the
                        // highest data_modificacao in this page. If no record converted, the value
                        // stays 0.
                        utimaAlteracao = listaVisfin.get(listaVisfin.size() - 1).getData_modificacao();
                    }

                    // The local write runs in the background, so the next page query starts
                    // without waiting for it to finish.
                    adicionaListaBDVisfin(listaVisfin);
                    // The next page starts 1 ms after the last record read. For example, a last
                    // value of 1000 makes the next startAt 1001, so that record is not fetched
                    // again. The stop test here uses the number of converted records.
                    continuaVisfinUsuario(indiceSpinner, total, listaVisfin.size(), 1 + utimaAlteracao, data2);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // On a cancelled read nothing further is called, so the whole chain stops at
                    // this point.
                    Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                }
            });
        } catch (Exception e) {
            // Only covers building and registering the query. Exceptions thrown inside the
            // callbacks are not caught here.
            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - realizaSincronizacaoVisfinUsuario() - Data inicial: " + data1 + " Data final: " + data2 + " ERRO= " + e.getMessage());
        }

    }

    /**
     * A page with at least one record means more may follow. An empty page ends the user pass.
     */
    private void continuaVisfinUsuario(int indiceSpinner, int total, long childrenCount, long dataInicial, long dataFinal) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao continuaVisfinUsuario, qtde restante:  " + childrenCount + " - Data inicial: " + dataInicial + " Data final: " + dataFinal);
        if (childrenCount > 0) {
            realizaSincronizacaoVisfinUsuario(indiceSpinner, total + 1, dataInicial, dataFinal);
        } else {
            Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao continuaVisfin, qtde restante ZERO! TERMINOU  " + childrenCount);
            // data1 and data2 here are the Date fields, not parameters. The filial pass covers the
            // full original window, starting again at page 1.
            realizaSincronizacaoVisfinFirebase(indiceSpinner, 1, data1.getTime(), data2.getTime());
        }
    }

    /**
     * Same paging as the user pass, against the filial node, with a cap of 5000 per call.
     */
    private void realizaSincronizacaoVisfinFirebase(int indiceSpinner, int total, Long data1, Long data2) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - realizaSincronizacaoVisfinFirebase() - Data inicial: " + data1 + " Data final: " + data2);

        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText("Atualizando levantamentos...Lote " + total)));
        }
        String urlVisfin = "visfinFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial();
        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Visfin caminho consulta: " + urlVisfin);
        appGeral.secondaryFirebase.getDatabase().getReference(urlVisfin).orderByChild("data_modificacao").startAt(data1.longValue()).endAt(data2.longValue()).limitToFirst(5000).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros visfin" + dataSnapshot.getChildrenCount());
                List<Visfin> listaVisfin = new ArrayList<>();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Visfin id " + postSnapshot.getKey());
                    try {
                        Visfin visfin = postSnapshot.getValue(Visfin.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Visfin data " + visfin.getDataString());
                        listaVisfin.add(visfin);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter visfin id " + postSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter visfin id " + postSnapshot.getKey() + e.getMessage());
                    }
                }
                long utimaAlteracao = 0L;
                if (listaVisfin.size() > 0) {
                    utimaAlteracao = listaVisfin.get(listaVisfin.size() - 1).getData_modificacao();
                }

                adicionaListaBDVisfin(listaVisfin);
                // Unlike the user pass, the stop test uses the raw child count, which includes
                // records that failed to convert.
                continuaVisfin(indiceSpinner, total, dataSnapshot.getChildrenCount(), 1 + utimaAlteracao, data2);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
            }
        });
    }

    /**
     * Upserts by the record's own id. If a local row with that id exists, its idbox is copied over
     * so put overwrites that row instead of adding a duplicate. When several rows match, only the
     * first one's idbox is reused.
     */
    private void adicionaListaBDVisfin(List<Visfin> listaVisfins) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - adicionaListaBDVisfin()  " + listaVisfins.size());
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    for (Visfin visfinRealm : listaVisfins) {
                        List<Visfin> listFind = visfinBox.query(Visfin_.id.equal(visfinRealm.getId())).build().find();
                        if (listFind.size() > 0) {
                            visfinRealm.idbox = listFind.get(0).idbox;
                            visfinBox.put(visfinRealm);
                        } else {
                            visfinBox.put(visfinRealm);
                        }
                    }
                    getActivity().runOnUiThread(() -> {

                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaListaBDVisfin()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaListaBDVisfin()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * When a page comes back empty, visfin download is finished and the chain moves on to pushing
     * pending photos.
     */
    private void continuaVisfin(int opcAtualizaSpinner, int chamada, long childrenCount, long dataInicial, long data2) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao continuaVisfin, qtde restante:  " + childrenCount + " - Data inicial: " + dataInicial + " Data final: " + data2);
        if (childrenCount > 0) {
            realizaSincronizacaoVisfinFirebase(opcAtualizaSpinner, chamada + 1, dataInicial, data2);
        } else {
            Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao continuaVisfin, qtde restante ZERO! TERMINOU  " + childrenCount);
            verificaPendenciasSincronizacaoFoto(opcAtualizaSpinner);
        }
    }

    /**
     * Local visfin rows of the current safra that are flagged inseriu or atualizou. Returns null
     * if the query throws.
     */
    private List<Visfin> queryBuscaVisfin() {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - queryBuscaVisfin() id_safra=" + appGeral.getId_safra());
        try {

            List<Visfin> listaVisfin = visfinBox.query(Visfin_.id_safra.equal(appGeral.getId_safra()).and(Visfin_.inseriu.equal(true).or(Visfin_.atualizou.equal(true)))).build().find();
            return listaVisfin;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - queryBuscaVisfin() ERRO: " + e.getMessage());

            return null;
        }
    }

    /**
     * Reads pending photos off the UI thread, then pushes them from the UI thread. The Firestore
     * writes are not awaited, so the observation step starts while they are still in flight. If
     * the task was cancelled or the activity is gone, the chain stops here.
     */
    private void verificaPendenciasSincronizacaoFoto(int opcAtualizaSpinner) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - verificaPendenciasSincronizacaoFoto()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Foto> fotoList = queryBuscaFoto();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                if (fotoList != null && fotoList.size() != 0) {
                                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Foto pendente NÃO encontrada");
                                    for (Foto foto : fotoList) {
                                        // set() writes the whole document under the photo's own
                                        // id, so pushing the same photo again replaces it rather
                                        // than adding a copy.
                                        db.collection("foto").document(foto.getId()).set(foto).addOnSuccessListener(aVoid -> {
                                            Logcat.d("renviTo", "Foto salvo with ID ");
                                        }).addOnFailureListener(e -> {
                                            Logcat.w("renviTo", "Error adicionar no Foto ", e);
                                        });

                                    }
                                } else {
                                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Foto pendente NÃO encontradas");
                                }
                                verificaPendenciasSincronizacaoObservacao(opcAtualizaSpinner);
                            }
                        }
                    });
                } catch (Exception e) {
                    // On failure the progress bar is hidden and no later step is called.
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro no recuperaFoto()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no recuperaFoto()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }


    /**
     * Selects photos flagged inseriu or atualizou, together with a fixed lower bound on dataLong.
     * Returns null on error, which the caller treats the same as having nothing pending.
     */
    private List<Foto> queryBuscaFoto() {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - queryBuscaFoto() ");
        try {
            List<Foto> listaFoto = fotoBox.query().equal(Foto_.inseriu, true).or().equal(Foto_.atualizou, true).and().greater(Foto_.dataLong, new Long("1617249600000")).build().find();
            return listaFoto;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - queryBuscaFoto() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Same pattern as the photo step, for observations. Only after this does the chain hand over
     * to the next spinner step.
     */
    private void verificaPendenciasSincronizacaoObservacao(int opcAtualizaSpinner) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - verificaPendenciasSincronizacaoObservacao()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Observacao> observacaoList = queryBuscaObservacao();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                if (observacaoList != null && observacaoList.size() != 0) {
                                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Observacao pendente NÃO encontrada");
                                    for (Observacao observacao : observacaoList) {
                                        db.collection("observacao").document(observacao.getId()).set(observacao).addOnSuccessListener(aVoid -> {
                                            Logcat.d("renviTo", "Observacao salvo with ID ");
                                        }).addOnFailureListener(e -> {
                                            Logcat.w("renviTo", "Error adicionar no Observacao ", e);
                                        });

                                    }
                                } else {
                                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Observacao pendente NÃO encontradas");
                                }
                                if (getActivity() != null && !getActivity().isDestroyed()) {
                                    // Advances to the next step index. The activity is checked
                                    // again because the Firestore calls above may have been made
                                    // while it was being torn down.
                                    continuaSincronizacao(opcAtualizaSpinner + 1);
                                }

                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro no recuperaObservacao()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no recuperaObservacao()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    private List<Observacao> queryBuscaObservacao() {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - queryBuscaObservacao() ");
        try {
            // Unlike photos, observations have no dataLong cutoff.
            List<Observacao> listaObservacao = observacaoBox.query().equal(Observacao_.inseriu, true).or().equal(Observacao_.atualizou, true).build().find();
            return listaObservacao;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - queryBuscaObservacao() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Reads the whole plucol node for the filial in one call, with no date range or limit. Every
     * child is stored before moving on to pluxqua.
     */
    private void chamaSincronizacaoTabelaPlucol(int opcAtualizaSpinner) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaPlucol()");

        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_coletas)));
        }
        appGeral.secondaryFirebase.getDatabase().getReference("plucolFirebase/" + appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros plucol " + dataSnapshot.getChildrenCount());
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Plucol plucol;
                    try {
                        plucol = postSnapshot.getValue(Plucol.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Plucol id " + plucol.getId());
                        adicionaBDPlucol(plucol);
                    } catch (Exception e) {
                        // A record that fails to convert is logged and skipped. The rest of the
                        // node is still processed.
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Plucol  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Plucol  id " + dataSnapshot.getKey() + e.getMessage());
                    }

                }
                // Runs only after every child has been handled. If the read is cancelled, pluxqua
                // is never started.
                chamaSincronizacaoTabelaPluxqua(opcAtualizaSpinner);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logcat.w("renviTo", "Failed to read plucol value.", databaseError.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaPluxqua(int opcAtualizaSpinner) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaPluxqua()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_pluvioemtro_talhao)));
        }
        // Same whole-node read as plucol. It is followed by the pluviometro step once all children
        // are handled.
        appGeral.secondaryFirebase.getDatabase().getReference("pluxquaFirebase/" + appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros pluxqua " + dataSnapshot.getChildrenCount());
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Pluxqua pluxqua;
                    try {
                        pluxqua = postSnapshot.getValue(Pluxqua.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Pluxqua id " + pluxqua.getId());
                        adicionaBDPluxqua(pluxqua);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Pluxqua  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Pluxqua  id " + dataSnapshot.getKey() + e.getMessage());

                    }

                }
                chamaSincronizacaoTabelaPluviometro(opcAtualizaSpinner);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logcat.w("renviTo", "Failed to read pluxqua value.", databaseError.toException());

            }
        });
    }
}
