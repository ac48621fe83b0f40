package com.br.renvito.views;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Caminhamento;
import com.br.renvito.entidade.Caminhamento_;
import com.br.renvito.entidade.Camxpon;
import com.br.renvito.entidade.Camxpon_;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Foto_;
import com.br.renvito.entidade.Grupradet;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.entidade.Observacao_;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;

import io.objectbox.Box;
import io.objectbox.query.PropertyQuery;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentVisfinHisAva extends Fragment {

    private MyApp appGeral;
    private String id_safxqua;
    private String id_quadra;
    private String id_usuario;
    private String id_safxquaxvar;
    private String dataString;
    private List<Visfin> listaVisfins = new ArrayList<>();
    private List<Caminhamento> listaCaminhamento = new ArrayList<>();
    private List<Camxpon> listaCamxpon = new ArrayList<>();
    private List<Foto> mListFotos = new ArrayList<>();
    private TextView tvStatusAtualizacao;
    private LinearLayout lnProgresso;
    private AsyncTask<Void, Void, Void> taskUsuario;
    private AsyncTask<Void, Void, Void> taskVisfin;
    private AsyncTask<Void, Void, Void> taskIdsPragas;
    private AsyncTask<Void, Void, Void> taskFoto;


    // ----------------------------------- banco local (ObjectBox) -----------------------------------
    private Box<Observacao> observacaoBox;
    private Box<Caminhamento> caminhamentoBox;
    private Box<Camxpon> camxponBox;
    private Box<Foto> fotoBox;
    private Box<Visfin> visfinBox;
    // -----------------------------------------------------------------------------------------------

    private List<Observacao> queryBuscaObservacao(String param, String valor) {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaObservacao() - " + param + ": " + valor);
        try {
            List<Observacao> list = null;

            // id_safxquaxvar is checked first, and id_safxqua is used only when it is null or
            // empty. param and valor appear only in the log line.
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaVisfin() - id_safxquaxvar: " + id_safxquaxvar);

                list = observacaoBox.query(Observacao_.id_safxquaxvar.equal(id_safxquaxvar)
                                .and(Observacao_.deleted.equal(false)))
                        .order(Observacao_.data)
                        .build()
                        .find();

            } else if (id_safxqua != null && !id_safxqua.isEmpty()) {
                Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaVisfin() - id_safxqua: " + id_safxqua);

                list = observacaoBox.query(Observacao_.id_safxqua.equal(id_safxqua)
                                .and(Observacao_.deleted.equal(false)))
                        .order(Observacao_.data)
                        .build()
                        .find();
            } else {
                // No key was set, so an empty list is returned and never null.
                list = new ArrayList<>();
            }

            return list;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaObservacao() ERRO: " + e.getMessage());
            // Null signals a failed query to the caller, as opposed to an empty result.
            return null;
        }
    }

    // RECUPERA O CAMINHAMENTO DA QUADRA
    private void recuperaCaminhamento() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaCaminhamento()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // listaCaminhamento is replaced by the query result, which can be null on a
                    // failure.
                    listaCaminhamento = queryBuscaCaminhamento();
                    // Chain step 1 of 6. Each step starts the next only from its UI callback, so
                    // the order is always caminhamento, camxpon, foto, visfin, ids, finalização. A
                    // failure or a detached fragment stops the chain there.
                    getActivity().runOnUiThread(() -> {
                        // If the activity is already gone, getActivity() is null here, and the
                        // NullPointerException falls into the catch below.
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            // Null means the query failed and empty means nothing was found. Both
                            // are only logged, and the chain goes on.
                            if (listaCaminhamento == null || listaCaminhamento.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Caminhamento NÃO encontrada");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Caminhamento encontrada");
                            }

                            recuperaCamxpon();
                        }
                    });

                } catch (Exception e) {
                    // On error the chain stops at this step. Hiding lnProgresso keeps the progress
                    // view from staying on screen with nothing left running.
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaCaminhamento()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaCaminhamento()\n\n" + e.getMessage());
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

    private List<Caminhamento> queryBuscaCaminhamento() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaCaminhamento() ");
        try {
            List<Caminhamento> list = null;

            // Only rows of this quadra with tipo "Caminhamento" that are not deleted. No order is
            // set.
            list = caminhamentoBox.query(Caminhamento_.id_quadra.equal(id_quadra)
                            .and(Caminhamento_.tipo.equal("Caminhamento"))
                            .and(Caminhamento_.deleted.equal(false)))
                    .build()
                    .find();


            return list;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaCaminhamento() ERRO: " + e.getMessage());
            return null;
        }
    }

    // RECUPERA A camxpon DA QUADRA
    private void recuperaCamxpon() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaCamxpon()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // listaCamxpon is replaced by the query result, which can be null on a
                    // failure.
                    listaCamxpon = queryBuscaCamxpon();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaCamxpon == null || listaCamxpon.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Camxpon NÃO encontrada");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Camxpon encontrada");
                            }

                            recuperaFoto();
                        }
                    });

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaCamxpon()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaCamxpon()\n\n" + e.getMessage());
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

    private List<Camxpon> queryBuscaCamxpon() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaCamxpon() ");
        try {
            List<Camxpon> list = null;

            // Every non-deleted Camxpon of the quadra, in no set order.
            list = camxponBox.query(Camxpon_.id_quadra.equal(id_quadra)
                            .and(Camxpon_.deleted.equal(false)))
                    .build()
                    .find();


            return list;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaCamxpon() ERRO: " + e.getMessage());
            return null;
        }
    }

    // RECUPERA AS FOTOS DA QUADRA
    private void recuperaFoto() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaFoto()");
        // Kept in a field, unlike the tasks of the first two steps.
        taskFoto = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // mListFotos is replaced by the query result, which can be null on a failure.
                    mListFotos = queryBuscaFoto();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (mListFotos == null || mListFotos.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Fotos NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Foto encontrada");
                            }

                            // Shared through a static field on MyApp. This is null when
                            // queryBuscaFoto failed and an empty list when no id was set.
                            MyApp.todasFotoQuadra = mListFotos;

                            recuperaVisfin();
                        }
                    });

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva Erro no recuperaFoto()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaFoto()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                return null;
            }


        };

        runAsyncTask(taskFoto);

    }

    private List<Foto> queryBuscaFoto() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaFoto() ");
        try {
            List<Foto> list = null;

            // Same precedence as queryBuscaVisfin: id_safxquaxvar first, then id_safxqua. With
            // neither set, the result is an empty list.
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaVisfin() - id_safxquaxvar: " + id_safxquaxvar);

                list = fotoBox.query(Foto_.id_safxquaxvar.equal(id_safxquaxvar)
                                .and(Foto_.deleted.equal(false)))
                        .order(Foto_.data)
                        .build()
                        .find();

            } else if (id_safxqua != null && !id_safxqua.isEmpty()) {
                Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaVisfin() - id_safxqua: " + id_safxqua);

                list = fotoBox.query(Foto_.id_safxqua.equal(id_safxqua)
                                .and(Foto_.deleted.equal(false)))
                        .order(Foto_.data)
                        .build()
                        .find();

            } else {
                list = new ArrayList<>();
            }
            return list;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaFoto() ERRO: " + e.getMessage());
            return null;
        }
    }

    // RECUPERA AS VISFIN DA QUADRA
    private void recuperaVisfin() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaVisfin()");
        taskVisfin = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // listaVisfins is written on the background thread and read in the UI callback
                    // below.
                    listaVisfins = queryBuscaVisfin();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaVisfins == null || listaVisfins.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Visfins NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Visfin encontrada " + listaVisfins.size());
                            }

                            // Raw list shared through MyApp. It is ordered by data, ponto,
                            // id_praga, id_tamanho and nome_valor as set in queryBuscaVisfin.
                            MyApp.todasVistoriasQuadraBruto = listaVisfins;
                            recuperaIds();
                        }
                    });

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaVisfin()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaVisfin()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                return null;
            }


        };
        runAsyncTask(taskVisfin);

    }

    private List<Visfin> queryBuscaVisfin() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaVisfin() ");
        try {
            List<Visfin> list = null;

            // id_safxquaxvar takes precedence over id_safxqua. With neither set, the result is an
            // empty list rather than null, which keeps "no key" apart from "query failed".
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaVisfin() - id_safxquaxvar: " + id_safxquaxvar);

                // All filters must match: the same dataString and id_usuario, only tipo "AVA" and
                // not deleted. Each order() call adds a tie-breaker after the ones before it, so
                // rows are sorted by data first and by nome_valor last.
                list = visfinBox.query(Visfin_.id_safxquaxvar.equal(id_safxquaxvar)
                                .and(Visfin_.dataString.equal(dataString))
                                .and(Visfin_.id_usuario.equal(id_usuario))
                                .and(Visfin_.tipo.equal("AVA"))
                                .and(Visfin_.deleted.equal(false)))
                        .order(Visfin_.data)
                        .order(Visfin_.ponto)
                        .order(Visfin_.id_praga)
                        .order(Visfin_.id_tamanho)
                        .order(Visfin_.nome_valor)
                        .build()
                        .find();

            } else if (id_safxqua != null && !id_safxqua.isEmpty()) {
                Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaVisfin() - id_safxqua: " + id_safxqua);

                list = visfinBox.query(Visfin_.id_safxqua.equal(id_safxqua)
                                .and(Visfin_.deleted.equal(false))
                                .and(Visfin_.dataString.equal(dataString))
                                .and(Visfin_.id_usuario.equal(id_usuario))
                                .and(Visfin_.tipo.equal("AVA")))
                        .order(Visfin_.data)
                        .order(Visfin_.ponto)
                        .order(Visfin_.id_praga)
                        .order(Visfin_.id_tamanho)
                        .order(Visfin_.nome_valor)
                        .build()
                        .find();
            } else {
                // The caller treats null as an error and an empty list as "no records".
                list = new ArrayList<>();
            }

            return list;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaVisfin() ERRO: " + e.getMessage());
            return null;
        }
    }

    // PEGA OS IDs DAS PRAGAS USADAS NA SAFRA ATUAL PARA SALVA-LOS NO SHAREDPREFERENCES
    private void recuperaIds() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaIds()");
        taskIdsPragas = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<String> list = queryBuscaIdsPragas();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (list == null || list.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - IDs de pragas usadas NÃO encontradas");
                                // Null and empty results are both saved as null, so a stored empty
                                // list never comes out of this step.
                                saveListIdPragasSharedPref(null);
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - IDs de pragas usadas encontrada");
                                saveListIdPragasSharedPref(list);
                            }

                            // Runs only while the fragment is attached, so getResources() has a
                            // context. Any later change to the finish step must keep this check.
                            tvStatusAtualizacao.setText(getResources().getString(R.string.finalizando));
                            finalizaRecuperacao();
                        }
                    });

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva Erro no recuperaIds()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaIds()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                return null;
            }


        };

        runAsyncTask(taskIdsPragas);

    }

    private List<String> queryBuscaIdsPragas() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaIdsPragas() ");
        try {
            List<String> list = null;

            // Unlike the other queries, this one is not limited to the quadra, tipo, user or
            // deleted flag. It reads every Visfin of the current safra that has an id_praga.
            PropertyQuery result = visfinBox.query(Visfin_.id_safra.equal(appGeral.getId_safra())
                            .and(Visfin_.id_praga.notNull()))
                    .build()
                    .property(Visfin_.id_praga)
                    .distinct();

            // distinct() collapses repeated ids. For example, rows with pragas A, B, A give ["A",
            // "B"].
            String[] ids = result.findStrings();

            // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add to
            // or remove from it.
            list = Arrays.asList(ids);
            return list;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaIdsPragas() ERRO: " + e.getMessage());
            return null;
        }
    }

    // Executa uma AsyncTask de acordo com a versao mais nova ou nao do android
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        // Uses the thread pool explicitly on API 11 and above, so these tasks do not wait on the
        // serial default executor. Older versions use plain execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
    }

    // VERIFICA SE A ID DA PRAGA ESTA CONTIDA NA LISTA
    private boolean verificaLista(String idPraga, List<Grupradet> listaRadet) {
        // Returns true on the first match and false for an empty list. The comparison runs on
        // getId_praga() of each item.
        boolean contem = false;
        for (Grupradet rad : listaRadet) {
            if (rad.getId_praga().equals(idPraga)) {
                contem = true;
                break;
            }
        }
        return contem;
    }

    private boolean verificaListaGrupra(String id_grupraa, List<Grupradet> list) {
        boolean contem = false;
        for (Grupradet rad : list) {
            // Items with a null id_grupraadi are skipped, so a null id_grupraa never matches.
            if (rad.getId_grupraadi() != null && rad.getId_grupraadi().equals(id_grupraa)) {
                contem = true;
                break;
            }
        }
        return contem;
    }

    // FINALIZA RECUPERAÇÃO
    private void finalizaRecuperacao() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - finalizaRecuperacao()");
        // Last step. realizaFinalizacao runs off the UI thread, and finalizaFinal runs on it
        // afterwards.
        taskUsuario = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    realizaFinalizacao();

                    getActivity().runOnUiThread(() -> {
                        // This UI block does not repeat the isAdded/isDestroyed check that the
                        // earlier steps make.
                        if (lnProgresso.getVisibility() == View.VISIBLE) {
                            lnProgresso.setVisibility(View.GONE);
                        }

                        finalizaFinal();

                        Logcat.w("renviTo", "FragmentVisfinHisAva - finalizaRecuperacao()ACABOU");
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no finalizaRecuperacao()\n\n" + e.getMessage());
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no finalizaRecuperacao()\n\n" + e.getMessage());
                    // Same error handling as the other steps: the error is recorded and the
                    // progress view is hidden. finalizaFinal is then never called.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }


        };

        runAsyncTask(taskUsuario);

    }


}
