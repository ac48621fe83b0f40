package com.br.renvito.views;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Conxempxcul_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praga_;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Tamanho_;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Valpre_;

import io.objectbox.Box;
import io.objectbox.query.Query;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the lookup data for this screen in a fixed chain, one background task per step: Praga,
 * Tamanho, Valpre, then Conxempxcul, Observacao and finally recuperaCaminhamento. Each step starts
 * the next only from its UI-thread callback, so the order never changes and no two steps write the
 * lists at the same time.
 */
public class FragmentVisfinHisAva extends Fragment {
    private List<Praga> listaPraga = new ArrayList<>();
    private List<Valpre> listaValpre = new ArrayList<>();
    private List<Tamanho> listaTamanho = new ArrayList<>();
    private List<Observacao> listaObservacao = new ArrayList<>();
    /**
     * Unlike the lists above, this stays null until recuperaConxempxcul has run.
     */
    private List<Conxempxcul> listaConxempxculs;
    private Conxempxcul conxempxcul;
    private String id_safxqua, id_safxquaxvar;
    private LinearLayout lnProgresso;
    private TextView tvStatusAtualizacao;
    /**
     * These fields hold the task of each chain step. The default-set steps reuse the same fields,
     * and the Observacao task is not kept in any field.
     */
    private AsyncTask<Void, Void, Void> taskPraga, taskTamanho, taskValpre, taskConxempxcul;
    private Box<Praga> pragaBox;
    private Box<Valpre> valpreBox;
    private Box<Tamanho> tamanhoBox;
    private Box<Conxempxcul> conxempxculBox;
    private MyApp appGeral;


    /**
     * First step of the chain. Its result decides later, in recuperaValpre, whether the default
     * set is loaded.
     */
    private void recuperaPraga() {

        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaList()");

        runAsyncTask(taskPraga = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // A null result means the query failed, and an empty list means nothing
                    // matched. Both are logged the same way and the chain still goes on.
                    listaPraga = queryBuscaPraga(appGeral.getId_empresa());
                    getActivity().runOnUiThread(() -> {
                        // The next step runs only while this task is not cancelled and the
                        // fragment is still attached to a live activity. If the check fails, the
                        // chain stops here and no later step starts.
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaPraga == null || listaPraga.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Pragas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Praga encontrada");
                            }

                            recuperaTamanho();
                        }
                    });
                } catch (Exception e) {
                    // Any exception thrown in this block ends the chain. It is recorded and the
                    // progress panel is hidden, and the catch checks getActivity() again because
                    // the fragment may already be detached.
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaPraga()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaPraga()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                }
                return null;
            }
        });

    }


    /**
     * Returns only rows of the given company that are not marked deleted. It returns null instead
     * of throwing when the query fails, so callers must check for null as well as for an empty
     * list.
     */
    private List<Praga> queryBuscaPraga(String id_empresa) {
        List<Praga> lista;

        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaPraga()   ");

        try {
            Query<Praga> pragaQuery = pragaBox.query(Praga_.id_empresa.equal(id_empresa)
                    .and(Praga_.deleted.equal(false)))
                    .build();
            lista = pragaQuery.find();
        } catch (Exception e) {
            lista = null;
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaPraga() ERRO: " + e.getMessage());
        }

        return lista;
    }

    /**
     * Second step. It runs only after the Praga callback has passed its checks.
     */
    private void recuperaTamanho() {

        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaTamanho()");

        runAsyncTask(taskTamanho = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTamanho = queryBuscaTamanho(appGeral.getId_empresa());
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaTamanho == null || listaTamanho.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Tamanhos NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Tamanho encontrada");
                            }
                            recuperaValpre();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaTamanho()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaTamanho()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                }
                return null;
            }
        });

    }


    private List<Tamanho> queryBuscaTamanho(String id_empresa) {
        List<Tamanho> lista;

        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaTamanho() ");

        try {
            Query<Tamanho> tamanhoQuery = tamanhoBox.query(Tamanho_.id_empresa.equal(id_empresa)
                    .and(Tamanho_.deleted.equal(false)))
                    .build();
            lista = tamanhoQuery.find();
        } catch (Exception e) {
            lista = null;
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaTamanho() ERRO: " + e.getMessage());
        }

        return lista;
    }

    /**
     * Third step. After it, the chain either goes to the default set or goes on to Conxempxcul.
     */
    private void recuperaValpre() {

        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaValpre()");

        runAsyncTask(taskValpre = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaValpre = queryBuscaValpre(appGeral.getId_empresa());
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaValpre == null || listaValpre.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Valpres NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Valpre encontrada");
                            }
                            // Only an empty or failed Praga result switches to the default set.
                            // Tamanho and Valpre are then reloaded with id "1" too, which replaces
                            // the company's lists even if they were not empty.
                            if (listaPraga == null || listaPraga.size() == 0) {
                                recuperaPragaPADRAO();
                            } else {
                                // The status text changes only while the progress panel is shown.
                                // The chain goes on either way.
                                if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                    tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_conxempxcul));
                                recuperaConxempxcul();
                            }

                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaValpre()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaValpre()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                }
                return null;
            }
        });

    }


    /**
     * Same filter and null-on-failure contract as queryBuscaPraga.
     */
    private List<Valpre> queryBuscaValpre(String id_empresa) {
        List<Valpre> lista;

        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaValpre() ");

        try {
            Query<Valpre> valpreQuery = valpreBox.query(Valpre_.id_empresa.equal(id_empresa)
                    .and(Valpre_.deleted.equal(false)))
                    .build();
            lista = valpreQuery.find();
        } catch (Exception e) {
            lista = null;
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaValpre() ERRO: " + e.getMessage());
        }

        return lista;
    }


    /**
     * Loads the Praga list with the fixed id "1" instead of the current company, and then goes on
     * through the default Tamanho and Valpre steps.
     */
    private void recuperaPragaPADRAO() {

        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaPragaPADRAO()");

        runAsyncTask(taskPraga = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // This overwrites listaPraga. If this result is empty too, the chain still
                    // goes on to Conxempxcul and never loops back.
                    listaPraga = queryBuscaPraga("1");
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaPraga == null || listaPraga.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Pragas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Praga encontrada");
                            }

                            recuperaTamanhoPADRAO();
                        }
                    });
                } catch (Exception e) {
                    // The error text matches that of recuperaPraga, so the recorded error does not
                    // tell the two paths apart.
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaPraga()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaPraga()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                }
                return null;
            }
        });

    }


    /**
     * Default-set counterpart of recuperaTamanho, using id "1".
     */
    private void recuperaTamanhoPADRAO() {

        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaTamanhoPADRAO()");

        runAsyncTask(taskTamanho = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTamanho = queryBuscaTamanho("1");
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaTamanho == null || listaTamanho.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Tamanhos NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Tamanho encontrada");
                            }
                            recuperaValprePADRAO();
                        }
                    });
                } catch (Exception e) {
                    // The error text matches that of recuperaTamanho.
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaTamanho()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaTamanho()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                }
                return null;
            }
        });

    }


    /**
     * Last default-set step. Unlike recuperaValpre, it always goes on to Conxempxcul whatever the
     * lists hold.
     */
    private void recuperaValprePADRAO() {

        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaValprePADRAO()");

        runAsyncTask(taskValpre = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaValpre = queryBuscaValpre("1");
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaValpre == null || listaValpre.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Valpres NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Valpre encontrada");
                            }
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_conxempxcul));
                            recuperaConxempxcul();
                        }
                    });
                } catch (Exception e) {
                    // The error text matches that of recuperaValpre.
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaValpre()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaValpre()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                }
                return null;
            }
        });
    }


    /**
     * Both the company path and the default-set path join here.
     */
    private void recuperaConxempxcul() {

        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaConxempxcul()");

        runAsyncTask(taskConxempxcul = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaConxempxculs = queryBuscaConxempxcul();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaConxempxculs == null || listaConxempxculs.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Conxempxculs NÃO encontradas");
                                // When nothing matches, a new empty Conxempxcul is used and null
                                // is passed to saveConxempxculShared. After this step conxempxcul
                                // is never null.
                                conxempxcul = new Conxempxcul();
                                saveConxempxculShared(null);
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Conxempxcul encontrada");
                                // Only the first match is used, and any further rows are ignored.
                                conxempxcul = listaConxempxculs.get(0);
                                saveConxempxculShared(listaConxempxculs.get(0));
                            }
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_levantamentos));

                            recuperaObservacao();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaConxempxcul()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaConxempxcul()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                }
                return null;
            }
        });

    }


    /**
     * This always filters by the current company, even when the earlier lists came from the
     * default set.
     */
    private List<Conxempxcul> queryBuscaConxempxcul() {
        List<Conxempxcul> listaConxempxculs;

        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaConxempxcul() ");

        try {
            Query<Conxempxcul> conxempxculQuery = conxempxculBox.query(Conxempxcul_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Conxempxcul_.deleted.equal(false)))
                    .build();
            listaConxempxculs = conxempxculQuery.find();
        } catch (Exception e) {
            listaConxempxculs = null;
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaConxempxcul() ERRO: " + e.getMessage());
        }

        return listaConxempxculs;
    }


    /**
     * It runs only after conxempxcul has been set, and it leads to recuperaCaminhamento.
     */
    private void recuperaObservacao() {

        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaObservacao()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // id_safxquaxvar takes precedence whenever it is non-null, and the field name
                    // passed in matches the id being passed. id_safxqua is used only when
                    // id_safxquaxvar is null.
                    listaObservacao = queryBuscaObservacao(id_safxquaxvar != null ? "id_safxquaxvar" : "id_safxqua", id_safxquaxvar != null ? id_safxquaxvar : id_safxqua);
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaObservacao == null || listaObservacao.size() == 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Observacao NÃO encontrada");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Observacao encontrada");
                            }
                            recuperaCaminhamento();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaObservacao()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaObservacao()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                }
                return null;
            }
        });
    }

}
