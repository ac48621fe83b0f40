package com.br.renvito.views;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.br.renvito.MyApp;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Pluxqua_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;

import io.objectbox.Box;
import java.util.ArrayList;
import java.util.List;

// Chain of background loaders that read the pluxqua, quadra, cultura, variedade, safxqua and
// safxquaxvar records in turn, then hand over to the next step.
public class OrdserdetActivity extends AppCompatActivity
        implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener {

    // Variaeis globais
    private MyApp appGeral;
    /**
     * May be null. When the Pluxqua step fails it is hidden, not dismissed.
     */
    private ProgressDialog mProgressDialog;

    // Variaveis boxes
    private Box<Quadra> quadraBox;
    private Box<Pluxqua> pluxquaBox;
    private Box<Cultura> culturaBox;
    private Box<Variedade> variedadeBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;

    // Variaveis listas
    private List<Pluxqua> listaPluxquas = new ArrayList<>();
    /**
     * Each list is replaced by its step's query result, which may be null. The empty initial lists
     * of listaPluxquas and listaCulturas therefore do not guarantee a non-null value. The lists
     * are written on a background thread and read on the UI thread.
     */
    private List<Quadra> listaQuadras;
    private List<Cultura> listaCulturas = new ArrayList<>();
    private List<Variedade> listaVariedades;
    private List<Safxqua> listaSafxquas;
    private List<Safxquaxvar> listaSafxquaxvars;

    private void recuperaPluxqua() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaPluxqua()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaPluxquas = queryBuscaPluxqua();
                    // The next step starts from the UI thread only after this query has returned,
                    // which keeps the loaders strictly in order. Code inside this runnable runs
                    // later on the main thread and is not covered by the surrounding catch.
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaPluxquas == null || listaPluxquas.size() == 0) {
                                Logcat.w("renviTo", "OrdserdetActivity - Pluxquas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Pluxqua encontrada");
                            }
                            recuperaQuadra();
                        }
                    });
                } catch (Exception e) {
                    // The query logs its own errors, so this is reached only if something else
                    // fails. The chain stops here and only the progress dialog is hidden.
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaPluxqua()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.hide();
                        }
                    });
                }
                return null;
            }
        });
    }

    private List<Pluxqua> queryBuscaPluxqua() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaPluxqua() ");
        // This stays null when the query throws. The error is only logged, so callers get null
        // instead of an exception, and the chain carries on as if no rows were found.
        List<Pluxqua> pluxquas = null;

        try {
            // Only rows of the app's current filial whose deleted flag is false are returned, so
            // soft-deleted rows never reach the lists.
            pluxquas = pluxquaBox.query(
                            Pluxqua_.id_filial.equal(appGeral.getId_filial()).and(
                                    Pluxqua_.deleted.equal(false)
                            )
                    )
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaPluxqua() ERRO: " + e.getMessage());
        }

        return pluxquas;
    }

    private void recuperaQuadra() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaQuadra()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaQuadras = queryBuscaQuadra();
                    // Unlike the Pluxqua step, this step has no cancellation check, so the next
                    // step starts even if this task was cancelled.
                    runOnUiThread(() -> {
                        if (listaQuadras == null || listaQuadras.size() == 0) {
                            Logcat.w("renviTo", "OrdserdetActivity - Quadras NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "OrdserdetActivity - Quadra encontrada");
                        }
                        recuperaCultura();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaQuadra()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                    });
                }
                return null;
            }
        });
    }

    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaQuadra() : ");
        List<Quadra> quadras = null;

        try {
            quadras = quadraBox.query(
                            Quadra_.id_filial.equal(appGeral.getId_filial()).and(
                                    Quadra_.deleted.equal(false)
                            )
                    )
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaQuadra() ERRO: " + e.getMessage());
        }

        return quadras;
    }

    private void recuperaCultura() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaCultura()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCulturas = queryBuscaCultura(appGeral.getId_empresa());
                    runOnUiThread(() -> {
                        // The activity must also not be destroyed before another step is launched.
                        // Otherwise the chain stops silently.
                        if (!isCancelled() && !isDestroyed()) {
                            if (listaCulturas == null || listaCulturas.size() == 0) {
                                Logcat.w("renviTo", "OrdserdetActivity - Culturas NÃO encontradas");
                                // No culture matched the app's id_empresa, so the lookup is
                                // retried once with the fixed id_empresa "1". That retry always
                                // goes on to recuperaVariedade, whether it finds rows or not, so
                                // it never loops back here.
                                recuperaCulturaPadrao();
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Cultura encontrada");
                                recuperaVariedade();
                            }
                        }
                    });
                } catch (Exception e) {
                    // On failure the error is recorded through appGeral and no later step runs, so
                    // finalizaOrdser is not reached.
                    appGeral.gravarErro("OrdserdetActivity Erro no recuperaCultura()\n\n" + e.getMessage());
                }

                return null;
            }
        });
    }

    private void recuperaCulturaPadrao() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaCultura()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCulturas = queryBuscaCultura("1");
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaCulturas == null || listaCulturas.size() == 0) {
                                Logcat.w("renviTo", "OrdserdetActivity - Culturas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Cultura encontrada");
                            }
                            recuperaVariedade();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("OrdserdetActivity Erro no recuperaCultura()\n\n" + e.getMessage());
                }

                return null;
            }
        });
    }

    private List<Cultura> queryBuscaCultura(String id_empresa) {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaCultura() ");
        List<Cultura> culturas = null;

        try {
            culturas = culturaBox.query(
                            Cultura_.id_empresa.equal(id_empresa).and(
                                    Cultura_.deleted.equal(false)
                            )
                    )
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaCultura() ERRO: " + e.getMessage());
        }

        return culturas;
    }

    private void recuperaVariedade() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaVariedade()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Variedades are filtered by appGeral's id_empresa on both paths, whether the
                    // cultures came from recuperaCultura or from the fallback.
                    listaVariedades = queryBuscaVariedade();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaVariedades == null || listaVariedades.size() == 0) {
                                Logcat.w("renviTo", "OrdserdetActivity - Variedades NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Variedade encontrada");
                            }
                            recuperaSafxqua();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("OrdserdetActivity Erro no recuperaVariedade()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaVariedade()\n\n" + e.getMessage());
                    });
                }
                return null;
            }
        });
    }

    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaVariedade() ");
        List<Variedade> variedades = null;

        try {
            variedades = variedadeBox.query(
                            Variedade_.id_empresa.equal(appGeral.getId_empresa()).and(
                                    Variedade_.deleted.equal(false)
                            )
                    )
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaVariedade() ERRO: " + e.getMessage());
        }

        return variedades;
    }

    private void recuperaSafxqua() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaSafxqua()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquas = queryBuscaSafxqua();
                    runOnUiThread(() -> {
                        if (listaSafxquas == null || listaSafxquas.size() == 0) {
                            Logcat.w("renviTo", "OrdserdetActivity - Safxquas NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "OrdserdetActivity - Safxqua encontrada");
                        }
                        recuperaSafxquaxvar();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                    });
                }
                return null;
            }
        });
    }

    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaSafxqua()  ");
        List<Safxqua> safxquas = null;

        try {
            // Both the Safxqua and Safxquaxvar steps filter by appGeral.getId_safra(), not by
            // filial or empresa.
            safxquas = safxquaBox.query(
                            Safxqua_.id_safra.equal(appGeral.getId_safra()).and(
                                    Safxqua_.deleted.equal(false)
                            )
                    )
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaSafxqua() ERRO: " + e.getMessage());
        }

        return safxquas;
    }

    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaSafxquaxvar()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();
                    runOnUiThread(() -> {
                        if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0) {
                            Logcat.w("renviTo", "OrdserdetActivity - Safxquaxvars NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "OrdserdetActivity - Safxquaxvar encontrada");
                        }
                        // This is the last step. It runs only after all the queries have finished,
                        // and any of the lists may still be empty or null.
                        finalizaOrdser();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                    });
                }
                return null;
            }
        });
    }

    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaSafxquaxvar() ");
        List<Safxquaxvar> safxquaxvars = null;

        try {
            safxquaxvars = safxquaxvarBox.query(
                            Safxquaxvar_.id_safra.equal(appGeral.getId_safra()).and(
                                    Safxquaxvar_.deleted.equal(false)
                            )
                    )
                    .build()
                    .find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
        }

        return safxquaxvars;
    }

}
