package com.br.renvito.views;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praga_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Tamanho_;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Valpre_;

import io.objectbox.Box;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Loads detail data as a chain of background steps, each started from the previous step's
 * UI-thread callback: Safxquaxvar, then Tamanho, Valpre and Praga for the company, then Culxpra.
 * If the company has no pragas, the chain takes a detour through the defaults of empresa "1" for
 * pragas, tamanhos and valpre.
 */
public class FragmentNovoDetalhe extends Fragment {
    private ProgressDialog mProgressDialog;
    private MyApp appGeral;

    private String id_variedade;
    private String id_safxquaxvar;
    private Safxquaxvar safxquaxvar;

    private List<Tamanho> listaTamanho;
    private List<Valpre> listaValpre;
    private List<Praga> listaTodasPragas;

    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Tamanho> tamanhoBox;

    private Box<Valpre> valpreBox;
    private Box<Praga> pragaBox;

    /**
     * Each field holds only the most recent task of its step. The PADRAO methods assign new tasks
     * to taskPraga, taskTamanho and taskValpre, replacing the earlier reference.
     */
    private AsyncTask<Void, Void, Void> taskSafxquaxvar;
    private AsyncTask<Void, Void, Void> taskTamanho;
    private AsyncTask<Void, Void, Void> taskValpre;
    private AsyncTask<Void, Void, Void> taskPraga;

    // Método para recuperar a lista de SAFXQUAXVAR
    private void recuperaSafxquaxvar(String id_filial) {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaSafxquaxvar()");

        // The Safxquaxvar lookup runs only for a non-empty id_variedade. Otherwise the chain goes
        // straight to Tamanho and the safxquaxvar field keeps whatever value it already had.
        if ((this.id_variedade != null) && (!this.id_variedade.isEmpty())) {

            taskSafxquaxvar = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // Runs on the background thread. A failed query comes back as null, not as
                        // an exception, so it ends up in the "not found" branch below.
                        List<Safxquaxvar> list = queryBuscaSafxquaxvar(id_filial);
                        // If the fragment is already detached, getActivity() is null here and the
                        // NullPointerException is caught below. The same holds for every step in
                        // this class.
                        getActivity().runOnUiThread(() -> {
                            // This check runs later, on the UI thread. If it stops here, the chain
                            // ends silently: nothing else is loaded and the progress dialog is not
                            // dismissed.
                            if (isCancelled() ||
                                    getActivity() == null ||
                                    getActivity().isDestroyed()) {
                                return;
                            }
                            // A null list (query error) and an empty list are handled the same
                            // way. When several records match, only the first one is used.
                            if ((list != null) && (list.size() != 0)) {
                                getActivity().runOnUiThread(() -> {
                                    Logcat.w("renviTo", "FragmentNovoDetalhe - Safxquaxvar encontrada");

                                    // Usa a primeira safxquaxvar encontrada
                                    safxquaxvar = list.get(0);
                                    // Recupera a lista de TAMANHOS
                                    recuperaTamanho(appGeral.getId_empresa());
                                });
                            } else {
                                // Without a Safxquaxvar the chain ends in this branch, so Tamanho,
                                // Valpre, Praga and Culxpra are not loaded.
                                Logcat.w("renviTo", "FragmentNovoDetalhe - Safxquaxvars NÃO encontradas");

                                // Criar um StringBuilder para armazenar a saída do logcat
                                StringBuilder output = new StringBuilder();
                                Process process;
                                try {
                                    // Capturar logs da aplicação para anexar ao registro de erro
                                    process = Runtime.getRuntime().exec("logcat -d renvito:W renvito:I");
                                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                                    String line;
                                    while ((line = bufferedReader.readLine()) != null) {
                                        // Each captured log line is appended after a newline and a
                                        // space, which indents it inside the error record.
                                        output.append("\n ");
                                        output.append(line);
                                    }
                                } catch (IOException e) {
                                    Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaSafxquaxvar");
                                    appGeral.gravarErro("FragmentNovoDetalhe -  - Erro no recuperaSafxquaxvar " + e.getMessage() );
                                }

                                // A null id_safxquaxvar is written as an empty text, so the record
                                // then reads "ID_SAFXQUAXVAR= " followed by two blank lines and
                                // the log dump.
                                appGeral.gravarErro("FragmentNovoDetalhe - Safxquaxvars NÃO encontradas - ID_SAFXQUAXVAR= " + (id_safxquaxvar == null ? "" : id_safxquaxvar) + "\n\n" + output);

                                finalizaRecuperacao();
                            }
                        });
                    } catch (Exception e) {
                        // This catch covers only code run directly in doInBackground. The
                        // runOnUiThread lambdas execute later on the main thread, so exceptions
                        // thrown inside them are not caught here.
                        appGeral.gravarErro("FragmentNovoDetalhe Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                        // The dialog is dismissed only when the activity still exists. Otherwise
                        // the error is only recorded.
                        if ((getActivity() != null) &&
                                (!getActivity().isDestroyed()))
                            getActivity().runOnUiThread(() -> {
                                Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                                if ((mProgressDialog != null) && (mProgressDialog.isShowing()))
                                    mProgressDialog.dismiss();
                            });
                    }
                    return null;
                }
            };
            runAsyncTask(taskSafxquaxvar);
        } else {
            // Recupera a lista de TAMANHOS
            recuperaTamanho(appGeral.getId_empresa());
        }
    }

    // Método auxiliar para executar a query de busca de SAFXQUAXVAR
    private List<Safxquaxvar> queryBuscaSafxquaxvar(String id_filial) {
        // id_safxquaxvar, when non-empty, takes precedence over the filial filter. Deleted records
        // are always excluded. Any exception yields null instead of propagating.
        Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaSafxquaxvar() - id_filial: " + id_filial);
        List<Safxquaxvar> list;
        try {
            if ((id_safxquaxvar != null) && (!id_safxquaxvar.isEmpty())) {
                // Recupera a Safxquaxvar com o id informado e que não foi deletada
                list = safxquaxvarBox.query(
                        Safxquaxvar_.id.equal(id_safxquaxvar)
                                .and(Safxquaxvar_.deleted.equal(false))
                ).build().find();
            } else {
                // Recupera todos os Safxquaxvar referentes à Filial e que não foram deletados
                list = safxquaxvarBox.query(
                        Safxquaxvar_.id_filial.equal(appGeral.getId_filial())
                                .and(Safxquaxvar_.deleted.equal(false))
                ).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
            list = null;
        }
        return list;
    }

    // Método para recuperar a lista de TAMANHOS
    private void recuperaTamanho(String id_empresa) {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaTamanho()");

        taskTamanho = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // This field is written on the background thread and read in the UI-thread
                    // callback that follows.
                    listaTamanho = queryBuscaTamanho(id_empresa);
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() ||
                                getActivity() == null ||
                                getActivity().isDestroyed()) {
                            return;
                        }
                        // An empty or missing Tamanho list is only logged. The chain still
                        // continues to Valpre.
                        if ((listaTamanho == null) || (listaTamanho.size() == 0)) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Tamanhos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Tamanho encontrada");
                        }

                        // Recupera a lista de VALPRE
                        recuperaValpre(id_empresa);
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentNovoDetalhe Erro no recuperaTamanho()\n\n" + e.getMessage());
                    if ((getActivity() != null) &&
                            (!getActivity().isDestroyed()))
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaTamanho()\n\n" + e.getMessage());
                            if ((mProgressDialog != null) && (mProgressDialog.isShowing()))
                                mProgressDialog.dismiss();
                        });
                }
                return null;
            }
        };
        runAsyncTask(taskTamanho);
    }

    // Método auxiliar para executar a query de busca de TAMANHO
    private List<Tamanho> queryBuscaTamanho(String id_empresa) {
        // Returns null on any exception. Callers treat null the same as an empty list.
        Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaTamanho() - id_empresa: " + id_empresa);
        List<Tamanho> list;
        try {
            // Recupera todos os Tamanho referentes à empresa desejada e que não foram deletados
            list = tamanhoBox.query(
                    Tamanho_.id_empresa.equal(id_empresa)
                            .and(Tamanho_.deleted.equal(false))
            ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaTamanho() ERRO: " + e.getMessage());
            list = null;
        }
        return list;
    }

    // Método para recuperar a lista de VALPRE
    private void recuperaValpre(String id_empresa) {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaValpre()");

        taskValpre = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaValpre = queryBuscaValpre(id_empresa);
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() ||
                                getActivity() == null ||
                                getActivity().isDestroyed()) {
                            return;
                        }
                        // An empty or missing Valpre list is only logged. The chain continues to
                        // Praga.
                        if ((listaValpre == null) || (listaValpre.size() == 0)) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Valpres NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Valpre encontrada");
                        }

                        // Recupera a lista de PRAGAS
                        recuperaPraga(id_empresa);
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentNovoDetalhe Erro no recuperaValpre()\n\n" + e.getMessage());
                    if ((getActivity() != null) &&
                            (!getActivity().isDestroyed()))
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaValpre()\n\n" + e.getMessage());
                            if ((mProgressDialog != null) && (mProgressDialog.isShowing()))
                                mProgressDialog.dismiss();
                        });
                }
                return null;
            }
        };
        runAsyncTask(taskValpre);
    }

    // Método auxiliar para executar a query de busca de VALPRE
    private List<Valpre> queryBuscaValpre(String id_empresa) {
        // Returns null on any exception. Callers treat null the same as an empty list.
        Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaValpre() - id_empresa: " + id_empresa);
        List<Valpre> list;
        try {
            // Recupera todos os Valpre referentes à empresa desejada e que não foram deletados
            list = valpreBox.query(
                    Valpre_.id_empresa.equal(id_empresa)
                            .and(Valpre_.deleted.equal(false))
            ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaValpre() ERRO: " + e.getMessage());
            list = null;
        }
        return list;
    }

    // Método para recuperar a lista de PRAGAS
    private void recuperaPraga(String id_empresa) {
        // The log text names recuperaList(). Search the log for that name when tracing this step.
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaList()");

        taskPraga = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Besides the caller's company, this query also serves the default lookup with
                    // empresa "1".
                    listaTodasPragas = queryBuscaPraga(id_empresa);
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() ||
                                getActivity() == null ||
                                getActivity().isDestroyed()) {
                            return;
                        }
                        // Only Praga decides whether the default data is used. Empty Tamanho or
                        // Valpre lists on their own never trigger the fallback.
                        if ((listaTodasPragas == null) || (listaTodasPragas.size() == 0)) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Pragas NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Praga encontrada");
                        }

                        // Sem pragas da empresa, usa os cadastros padrão
                        if ((listaTodasPragas == null) || (listaTodasPragas.size() == 0))
                            recuperaPragaPADRAO();   // Chama o método para recuperar as pragas padrão
                        else {
                            // Recuperar a lista de CULXPRA
                            recuperaCulxpra();
                        }

                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentNovoDetalhe Erro no recuperaPraga()\n\n" + e.getMessage());
                    if ((getActivity() != null) &&
                            (!getActivity().isDestroyed()))
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaPraga()\n\n" + e.getMessage());
                            if ((mProgressDialog != null) && (mProgressDialog.isShowing()))
                                mProgressDialog.dismiss();
                        });
                }
                return null;
            }
        };
        runAsyncTask(taskPraga);
    }

    // Método auxiliar para executar a query de busca de PRAGA
    private List<Praga> queryBuscaPraga(String id_empresa) {
        // Returns null on any exception. A null result therefore also sends recuperaPraga into the
        // default fallback.
        Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaPraga() - id_empresa: " + id_empresa);
        List<Praga> list;
        try {
            // Recupera todos as Praga referentes à empresa desejada e que não foram deletados
            list = pragaBox.query(
                    Praga_.id_empresa.equal(id_empresa)
                            .and(Praga_.deleted.equal(false))
            ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaPraga() ERRO: " + e.getMessage());
            list = null;
        }
        return list;
    }

    // Método para recuperar a lista de PRAGAS padrão (empresa "1")
    private void recuperaPragaPADRAO() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaPragaPADRAO()");

        // This replaces the taskPraga reference set by recuperaPraga. After this point only the
        // default task is reachable through the field.
        taskPraga = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Loading the defaults replaces listaTodasPragas. The following steps also
                    // overwrite listaTamanho and listaValpre, even if the company step had found
                    // records.
                    listaTodasPragas = queryBuscaPraga("1");
                    getActivity().runOnUiThread(() -> {
                        // The PADRAO steps also stop when the fragment is no longer added, a check
                        // the company steps do not make.
                        if (isCancelled() ||
                                getActivity() == null ||
                                getActivity().isDestroyed() ||
                                (!isAdded())) {
                            return;
                        }
                        // An empty default list is only logged. The chain continues to the default
                        // Tamanho either way.
                        if ((listaTodasPragas == null) || (listaTodasPragas.size() == 0)) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Pragas NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Praga encontrada");
                        }

                        // Recuperar a lista de TAMANHOS padrão
                        recuperaTamanhoPADRAO();

                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentNovoDetalhe - Erro no recuperaPragaPADRAO()\n\n" + e.getMessage());
                    // Unlike the company steps, this error path checks only that the activity is
                    // non-null, not whether it was destroyed.
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaPragaPADRAO()\n\n" + e.getMessage());
                        if ((mProgressDialog != null) && (mProgressDialog.isShowing()))
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(taskPraga);
    }

    // Método para recuperar a lista de TAMANHOS padrão (empresa "1")
    private void recuperaTamanhoPADRAO() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaTamanhoPADRAO()");

        taskTamanho = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // This overwrites listaTamanho loaded for the company earlier in the chain.
                    listaTamanho = queryBuscaTamanho("1");
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() ||
                                getActivity() == null ||
                                getActivity().isDestroyed() ||
                                (!isAdded())) {
                            return;
                        }
                        // An empty default list still lets the chain continue to the default
                        // Valpre.
                        if ((listaTamanho == null) || (listaTamanho.size() == 0)) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Tamanhos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Tamanho encontrada");
                        }

                        // Recuperar a lista de VALPRE padrão
                        recuperaValprePADRAO();

                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentNovoDetalhe - Erro no recuperaTamanhoPADRAO()\n\n" + e.getMessage());
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaTamanhoPADRAO()\n\n" + e.getMessage());
                        if ((mProgressDialog != null) && (mProgressDialog.isShowing()))
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(taskTamanho);
    }

    // Método para recuperar a lista de VALPRE padrão (empresa "1")
    private void recuperaValprePADRAO() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaValprePADRAO()");

        taskValpre = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // This overwrites listaValpre loaded for the company earlier in the chain.
                    listaValpre = queryBuscaValpre("1");
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() ||
                                getActivity() == null ||
                                getActivity().isDestroyed() ||
                                (!isAdded())) {
                            return;
                        }
                        // An empty default list still lets the chain reach Culxpra, which both the
                        // company path and the default path end with.
                        if ((listaValpre == null) || (listaValpre.size() == 0)) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Valpres NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Valpre encontrada");
                        }

                        // Recuperar a lista de CULXPRA
                        recuperaCulxpra();

                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentNovoDetalhe - Erro no recuperaValprePADRAO()\n\n" + e.getMessage());
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaValprePADRAO()\n\n" + e.getMessage());
                        if ((mProgressDialog != null) && (mProgressDialog.isShowing()))
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(taskValpre);
    }
}
