package com.br.renvito.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Estagio_;
import com.br.renvito.entidade.Grupra;
import com.br.renvito.entidade.Grupra_;
import com.br.renvito.entidade.Grupradet;
import com.br.renvito.entidade.Grupradet_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praxleg;
import com.br.renvito.entidade.Praxleg_;
import com.br.renvito.entidade.Subestagio;
import com.br.renvito.entidade.Subestagio_;

import io.objectbox.Box;
import java.util.ArrayList;
import java.util.List;

// Loads cultures, stages, sub-stages, groups and pest data one after another in background tasks
// and saves some of the results to shared preferences.
public class FragmentVisfinHisAva extends Fragment {

    private MyApp appGeral;
    /**
     * A null or empty value makes the culture, stage and sub-stage queries cover the whole
     * company.
     */
    private String id_cultura;
    private LinearLayout lnProgresso;
    private TextView tvStatusAtualizacao;

    private Box<Cultura> culturaBox;
    private Box<Grupra> grupraBox;
    private Box<Grupradet> grupradetBox;
    private Box<Praxleg> praxlegBox;
    private Box<Estagio> estagioBox;
    private Box<Subestagio> subestagioBox;

    /**
     * These lists are assigned on the background thread and read in the UI-thread runnable that
     * follows. A failed query leaves them null.
     */
    private List<Cultura> listaCulturas = new ArrayList<>();
    private List<Grupra> listaGrupras = new ArrayList<>();
    private List<Grupradet> listaGrupradets = new ArrayList<>();
    private List<Praxleg> listaPraxleg = new ArrayList<>();
    private List<Estagio> listaEstagios = new ArrayList<>();
    private List<Subestagio> listaSubestagios = new ArrayList<>();

    /**
     * Each step keeps its own task reference. The isCancelled() check in a step's UI callback
     * refers to that step's task.
     */
    private AsyncTask<Void, Void, Void> taskCultura;
    private AsyncTask<Void, Void, Void> taskGrupra;
    private AsyncTask<Void, Void, Void> taskGrupradet;
    private AsyncTask<Void, Void, Void> taskPraxleg;
    private AsyncTask<Void, Void, Void> taskEstagio;
    private AsyncTask<Void, Void, Void> taskSubestagio;

    private void recuperaCultura() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaCultura()");
        taskCultura = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCulturas = queryBuscaCultura();
                    // Results reach the UI through runOnUiThread instead of onPostExecute, so this
                    // runnable is where the next step of the chain starts. If the fragment is
                    // already detached, getActivity() is null here, the call throws, and the catch
                    // below only records the error.
                    getActivity().runOnUiThread(() -> {
                        // Every later step runs only past this guard, so a cancelled task, a
                        // destroyed activity or a detached fragment ends the whole chain.
                        // getResources() and the preference editor below need an attached
                        // fragment.
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaCulturas != null && listaCulturas.size() != 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Cultura encontrada");
                                // This checks only for null. An empty id still writes the
                                // preferences, but with an empty id the query returns all cultures
                                // of the company, and the first of them is stored.
                                if (id_cultura != null) {
                                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                                    // Each label falls back to a default when the stored value is
                                    // null or empty, so the preferences never hold an empty label.
                                    editor.putString("tipoCultura", listaCulturas.get(0).getTipo() != null && !listaCulturas.get(0).getTipo().isEmpty() ? listaCulturas.get(0).getTipo() : "Anual");
                                    editor.putString("nompon", listaCulturas.get(0).getNompon() != null && !listaCulturas.get(0).getNompon().isEmpty() ? listaCulturas.get(0).getNompon() : "Ponto");
                                    editor.putString("nompla", listaCulturas.get(0).getNompla() != null && !listaCulturas.get(0).getNompla().isEmpty() ? listaCulturas.get(0).getNompla() : "Planta");
                                    editor.putString("nomest", listaCulturas.get(0).getNomest() != null && !listaCulturas.get(0).getNomest().isEmpty() ? listaCulturas.get(0).getNomest() : "Estágio");
                                    editor.putString("nomsubest", listaCulturas.get(0).getNomsubest() != null && !listaCulturas.get(0).getNomsubest().isEmpty() ? listaCulturas.get(0).getNomsubest() : "Sub-estágio");
                                    editor.apply();
                                }
                                // The status text is updated only while the progress layout is
                                // shown; otherwise the chain runs silently.
                                if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                    tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_estadios));
                                }
                                // Stages load only after at least one culture is found. An empty
                                // or null culture result ends the chain here and leaves the
                                // progress layout as it is.
                                recuperaEstagio();
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Culturas NÃO encontradas");
                            }
                        }
                    });
                } catch (Exception e) {
                    // Queries catch their own errors and return null, so this mostly catches
                    // failures from getActivity() or the UI posting. The chain stops here, and the
                    // progress layout is hidden if the activity is still there.
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaCultura()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaCultura()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                // The task has no result; all work happens in doInBackground and in the posted
                // runnable.
                return null;
            }
        };
        runAsyncTask(taskCultura);
    }

    /**
     * Returns null on any query error, and callers treat that the same as an empty list.
     */
    private List<Cultura> queryBuscaCultura() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaCultura() ");
        try {
            // A non-empty culture id selects that one culture; otherwise all non-deleted cultures
            // of the current company are returned.
            if (id_cultura != null && !id_cultura.isEmpty()) {
                return culturaBox.query(Cultura_.id.equal(id_cultura).and(Cultura_.deleted.equal(false))).build().find();
            } else {
                return culturaBox.query(Cultura_.id_empresa.equal(appGeral.getId_empresa()).and(Cultura_.deleted.equal(false))).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaCultura() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaEstagio() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaEstagio()");
        taskEstagio = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaEstagios = queryBuscaEstagio();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            // A non-empty stage list is saved only when a culture id is set, but
                            // an empty or null result always calls the save with null.
                            if (listaEstagios != null && listaEstagios.size() != 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Estagio encontrada");
                                if (id_cultura != null) {
                                    saveListEstagioSharedPref(listaEstagios);
                                }
                            } else {
                                saveListEstagioSharedPref(null);
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Estagios NÃO encontradas");
                            }
                            // Unlike the culture step, the chain goes on whether or not stages
                            // were found.
                            recuperaSubestagio();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaEstagio()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaEstagio()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskEstagio);
    }

    /**
     * Returns null on any query error.
     */
    private List<Estagio> queryBuscaEstagio() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaEstagio() ");
        try {
            if (id_cultura != null && !id_cultura.isEmpty()) {
                // Stages are matched by their culture reference, together with the deleted flag.
                return estagioBox.query(Estagio_.id_cultura.equal(id_cultura).and(Estagio_.deleted.equal(false))).build().find();
            } else {
                return estagioBox.query(Estagio_.id_empresa.equal(appGeral.getId_empresa()).and(Estagio_.deleted.equal(false))).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaEstagio() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * This is the third step of the chain. It runs only from the stage step's UI callback.
     */
    private void recuperaSubestagio() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaSubestagio()");
        taskSubestagio = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSubestagios = queryBuscaSubestagio();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            // As with stages, a found list is saved only when a culture id is set,
                            // and an empty result always calls the save with null.
                            if (listaSubestagios != null && listaSubestagios.size() != 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Subestagio encontrada");
                                if (id_cultura != null) {
                                    saveListSubestagioSharedPref(listaSubestagios);
                                }
                            } else {
                                saveListSubestagioSharedPref(null);
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Subestagios NÃO encontradas");
                            }
                            // The status switches to the pest message before the group steps
                            // start.
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_praga));
                            }
                            recuperaGrupra();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaSubestagio()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaSubestagio()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskSubestagio);
    }

    /**
     * Returns null on any query error.
     */
    private List<Subestagio> queryBuscaSubestagio() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaSubestagio() ");
        try {
            if (id_cultura != null && !id_cultura.isEmpty()) {
                return subestagioBox.query(Subestagio_.id.equal(id_cultura).and(Subestagio_.deleted.equal(false))).build().find();
            } else {
                return subestagioBox.query(Subestagio_.id_empresa.equal(appGeral.getId_empresa()).and(Subestagio_.deleted.equal(false))).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaSubestagio() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * The groups are kept in listaGrupras and only logged here; the chain continues either way.
     */
    private void recuperaGrupra() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaList()");
        taskGrupra = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaGrupras = queryBuscaGrupra();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaGrupras != null && listaGrupras.size() != 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Grupra encontrada");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Grupras NÃO encontradas");
                            }

                            recuperaGrupradet();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaGrupra()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaGrupra()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskGrupra);
    }

    /**
     * Groups are always filtered by company and ignore the culture id.
     */
    private List<Grupra> queryBuscaGrupra() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaGrupra() ");
        try {
            return grupraBox.query(Grupra_.id_empresa.equal(appGeral.getId_empresa()).and(Grupra_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaGrupra() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * This step follows recuperaGrupra and runs whether or not groups were found.
     */
    private void recuperaGrupradet() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaList()");
        taskGrupradet = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaGrupradets = queryBuscaGrupradet();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaGrupradets != null && listaGrupradets.size() != 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Grupradet encontrada");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Grupradets NÃO encontradas");
                            }
                            recuperaPraxleg();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaGrupradet()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaGrupradet()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskGrupradet);
    }

    /**
     * Always filtered by company. Returns null on error.
     */
    private List<Grupradet> queryBuscaGrupradet() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaGrupradet() ");
        try {
            return grupradetBox.query(Grupradet_.id_empresa.equal(appGeral.getId_empresa()).and(Grupradet_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaGrupradet() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * This is the last step shown. It hands off to recuperaPraga whether or not anything was
     * found.
     */
    private void recuperaPraxleg() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaList()");
        taskPraxleg = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaPraxleg = queryBuscaPraxleg();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaPraxleg != null && listaPraxleg.size() != 0) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Praxleg encontrada");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Praxlegs NÃO encontradas");
                            }
                            recuperaPraga();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaPraxleg()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Erro no recuperaPraxleg()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE)
                                lnProgresso.setVisibility(View.GONE);
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskPraxleg);
    }

    /**
     * Always filtered by company. Returns null on error.
     */
    private List<Praxleg> queryBuscaPraxleg() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaPraxleg() ");
        try {
            return praxlegBox.query(Praxleg_.id_empresa.equal(appGeral.getId_empresa()).and(Praxleg_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - queryBuscaPraxleg() ERRO: " + e.getMessage());
            return null;
        }
    }

}
