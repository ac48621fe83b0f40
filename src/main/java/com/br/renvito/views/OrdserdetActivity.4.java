package com.br.renvito.views;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.br.renvito.MyApp;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Bico;
import com.br.renvito.entidade.Bico_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipe_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxpro_;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipati_;

import io.objectbox.Box;
import io.objectbox.query.Query;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the data this screen needs as a fixed chain of background queries. Each step starts the
 * next one from the UI thread, so the order is Equipe, Conxemp, Acesso, Tipati (with a default
 * fallback), Ordserxpro, Produto, Bico, then recuperaTipequ.
 */
public class OrdserdetActivity extends AppCompatActivity implements View.OnClickListener , DatePickerDialog.OnDateSetListener {

    private boolean permiteExcluir = true;
    private boolean permiteEditar = true;
    private boolean permiteIncluirTipati = true;
    /**
     * Starts false while the other flags start true, so adding an Equipe stays disallowed until an
     * access record grants it.
     */
    private boolean permiteIncluirEquipe;

    private MenuItem menu_ordserdet_add_produto;
    private MenuItem menu_ordserdet_editar;
    private MenuItem menu_ordserdet_excluir;
    private Button btnNovoEquipe;
    private Button btnFinalizar;
    private Button btnNovoTipati;

    private List<Acesso> mListAcesso = new ArrayList<>();
    private List<Ordserxpro> listaOrdserxprosOriginal;
    private List<Produto> listaProdutos;
    private List<Equipe> listaEquipes;
    private List<Bico> listaBicos;
    private List<Tipati> listaTipatis;

    private Conxemp conxemp;
    private ProgressDialog mProgressDialog;
    private String id;
    private MyApp appGeral;

    private Box<Ordserxpro> ordserxproBox;
    private Box<Produto> produtoBox;
    private Box<Equipe> equipeBox;
    private Box<Bico> bicoBox;
    private Box<Acesso> acessoBox;
    private Box<Conxemp> conxempBox;
    private Box<Tipati> tipatiBox;

    /**
     * First link of the load chain. The lambda is posted after listaEquipes is assigned, so the UI
     * thread reads the fresh result.
     */
    private void recuperaEquipe() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaEquipe()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaEquipes = queryBuscaEquipe();

                    runOnUiThread(() -> {
                        // A cancelled task stops the chain here, and none of the later steps run.
                        if (!isCancelled()) {
                            if (listaEquipes != null && (listaEquipes.size() != 0)) {
                                Logcat.w("renviTo", "OrdserdetActivity - Equipe encontrada");
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Equipes NÃO encontradas");
                            }

                            // The next step runs whether or not any Equipe was found.
                            recuperaConxemp();
                        }
                    });
                } catch (Exception e) {
                    // An exception here dismisses the progress dialog and ends the chain.
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaEquipe()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Returns only non-deleted Equipe rows of the current filial. Returns null instead of throwing
     * when the query fails.
     */
    private List<Equipe> queryBuscaEquipe() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaEquipe() ");
        List<Equipe> l;
        try {
            Query<Equipe> query = equipeBox.query(Equipe_.id_filial.equal(appGeral.getId_filial()).and(Equipe_.deleted.equal(false))).build();
            l = query.find();
        } catch (Exception e) {
            l = null;
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaEquipe() ERRO: " + e.getMessage());
        }
        return l;
    }

    private void recuperaConxemp() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaConxemp()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Conxemp> list = queryBuscaConxemp(appGeral.getId_empresa());
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (list != null && (list.size() != 0)) {
                                Logcat.w("renviTo", "OrdserdetActivity - Conxemp encontrada");
                                // With several matches only the first is kept. With none, conxemp
                                // and the value in appGeral keep whatever they held before.
                                conxemp = list.get(0);
                                appGeral.setConxemp(conxemp);
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Conxemps NÃO encontradas");
                            }

                            recuperaAcesso();
                        }
                    });
                } catch (Exception e) {
                    // This path records the error but leaves the progress dialog showing, and the
                    // chain stops.
                    appGeral.gravarErro("OrdserdetActivity Erro no recuperaConxemp()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private List<Conxemp> queryBuscaConxemp(String id_empresa) {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaConxemp() ");
        List<Conxemp> l;
        try {
            Query<Conxemp> query = conxempBox.query(Conxemp_.id_empresa.equal(id_empresa).and(Conxemp_.deleted.equal(false))).build();
            l = query.find();
        } catch (Exception e) {
            l = null;
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaConxemp() ERRO: " + e.getMessage());
        }
        return l;
    }

    /**
     * Matches on both the current filial and the current user. Returns null if the query fails.
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaAcesso()  id_usuario: " + appGeral.getId_usuario());
        List<Acesso> l;
        try {
            Query<Acesso> query = acessoBox.query(
                    (Acesso_.id_filial.equal(appGeral.getId_filial()))
                            .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                            .and(Acesso_.deleted.equal(false))).build();
            l = query.find();
        } catch (Exception e) {
            l = null;
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaAcesso() ERRO: " + e.getMessage());
        }
        return l;
    }

    /**
     * mListAcesso is replaced by the query result, which may be null, so code that reads it must
     * check for null.
     */
    private void recuperaAcesso() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaAcesso()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    mListAcesso = queryBuscaAcesso();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (mListAcesso != null && (mListAcesso.size() != 0)) {
                                Logcat.w("renviTo", "OrdserdetActivity - Acesso encontrada");
                                // Runs on the UI thread because it changes menu items and button
                                // visibility.
                                fazAcesso();
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Acesso NÃO encontrada");
                            }
                            // The chain continues even when no access records exist, and then the
                            // default flags and visible controls stay as they are.
                            recuperaTipati();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaAcesso()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Applies access records to the screen. Each known id_controleacesso controls one set of
     * controls. Buttons are only ever hidden here, never shown again. If several records share an
     * id, the last one decides the flags, and any record that denies access hides the button.
     */
    private void fazAcesso() {
        if (mListAcesso != null && (mListAcesso.size() > 0)) {
            for (Acesso acesso : mListAcesso) {
                // Records without a control id are skipped, so equals() is never called on null.
                if (acesso.getId_controleacesso() != null) {
                    if (acesso.getId_controleacesso().equals("DD904241-F8B8-41C2-BC2C-C0FD1E84F509")) {
                        // The flags are stored even when the menu item does not exist yet, so the
                        // permission is kept independently of the menu.
                        permiteEditar = acesso.isEdicao();
                        if (menu_ordserdet_editar != null) {
                            if (acesso.isEdicao()) {
                                menu_ordserdet_editar.setVisible(true);
                            } else {
                                menu_ordserdet_editar.setVisible(false);
                            }
                        }
                        permiteExcluir = acesso.isExclusao();
                        if (menu_ordserdet_excluir != null) {
                            if (acesso.isExclusao()) {
                                menu_ordserdet_excluir.setVisible(true);
                            } else {
                                menu_ordserdet_excluir.setVisible(false);
                            }
                        }
                    }
                    if (acesso.getId_controleacesso().equals("7D6FB891-C287-4232-877A-F4C3B7EDA752")) {
                        if (!acesso.isEdicao()) {
                            // INVISIBLE keeps the button's layout space, unlike the GONE used for
                            // the other buttons. btnFinalizar must already be assigned before this
                            // step runs.
                            btnFinalizar.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (acesso.getId_controleacesso().equals("ABD9F7E3-83AA-4E38-B671-646F7C18DE0C")) {
                        if (menu_ordserdet_add_produto != null) {
                            if (acesso.isInclusao()) {
                                menu_ordserdet_add_produto.setVisible(true);
                            } else {
                                menu_ordserdet_add_produto.setVisible(false);
                            }
                        }
                    }
                    if (acesso.getId_controleacesso().equals("B46C909B-8C6A-4BFF-BE6F-A4795F9F29A1")) {
                        permiteIncluirEquipe = acesso.isInclusao();
                        if (!acesso.isInclusao()) {
                            // btnNovoEquipe, like btnNovoTipati below, is used without a null
                            // check, so it must be bound before the chain reaches fazAcesso.
                            btnNovoEquipe.setVisibility(View.GONE);
                        }
                    }
                    if (acesso.getId_controleacesso().equals("CB68417E-6BB2-44E2-B55E-143A4A210F57")) {
                        permiteIncluirTipati = acesso.isInclusao();
                        if (!acesso.isInclusao()) {
                            btnNovoTipati.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    private void recuperaTipati() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaTipati()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaTipatis = queryBuscaTipati(appGeral.getId_filial());

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // A null result from a failed query counts as empty and also sends the
                            // flow to the fallback.
                            if (listaTipatis != null && (listaTipatis.size() != 0)) {
                                Logcat.w("renviTo", "OrdserdetActivity - Tipati encontrada");
                                recuperaOrdserxpro();
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Tipatis NÃO encontradas");
                                recuperaTipatiPadrao();
                            }
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaTipati()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    // Falls back to the default Tipati list (id_filial "1")
    private void recuperaTipatiPadrao() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaTipatiPadrao()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The fallback always queries filial "1", whatever the current filial is.
                    listaTipatis = queryBuscaTipati("1");

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaTipatis != null && (listaTipatis.size() != 0)) {
                                Logcat.w("renviTo", "OrdserdetActivity - Tipati encontrada");
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Tipatis NÃO encontradas");
                            }
                            // The chain continues even if the fallback finds nothing.
                            recuperaOrdserxpro();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaTipati()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * The filial is passed in so the same query can serve both the current filial and the
     * fallback.
     */
    private List<Tipati> queryBuscaTipati(String id_filial) {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaTipati() - id_filial: " + id_filial);
        List<Tipati> l;
        try {
            Query<Tipati> query = tipatiBox.query(
                    Tipati_.id_filial.equal(id_filial).and(Tipati_.deleted.equal(false)))
                    .build();

            l = query.find();

        } catch (Exception e) {
            l = null;
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaTipati() ERRO: " + e.getMessage());
        }
        return l;
    }

    private void recuperaOrdserxpro() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaOrdserxpro()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxprosOriginal = queryBuscaOrdserxpro();
                    runOnUiThread(() -> {
                        // This step does not check isCancelled(), so recuperaProduto is posted
                        // even after the task is cancelled.
                        if (listaOrdserxprosOriginal != null && (listaOrdserxprosOriginal.size() != 0)) {
                            Logcat.w("renviTo", "OrdserdetActivity - Ordserxpro encontrada");
                        } else {
                            Logcat.w("renviTo", "OrdserdetActivity - Ordserxpros NÃO encontradas");
                        }

                        recuperaProduto();
                    });
                } catch (Exception e) {
                    // The error is only logged: the progress dialog is not dismissed and the chain
                    // ends here.
                    String msgTemp = "OrdserdetActivity - Erro no recuperaOrdserxpro()\n\n" + e.getMessage();
                    Logcat.w("renviTo", msgTemp);
                }

                return null;
            }
        });
    }

    private List<Ordserxpro> queryBuscaOrdserxpro() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdserxpro() ");
        List<Ordserxpro> l;
        try {
            // A null id becomes "" so that equal() always receives a non-null string.
            Query<Ordserxpro> query = ordserxproBox.query(
                    Ordserxpro_.id_ordser.equal((id == null) ? "" : id).and(Ordserxpro_.deleted.equal(false)))
                    .build();

            l = query.find();
        } catch (Exception e) {
            l = null;
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdserxpro() ERRO: " + e.getMessage());
        }
        return l;
    }

    private void recuperaProduto() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaProduto()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaProdutos = queryBuscaProduto();
                    runOnUiThread(() -> {
                        if (listaProdutos != null && (listaProdutos.size() != 0)) {
                            Logcat.w("renviTo", "OrdserdetActivity - Produto encontrada");
                        } else {
                            Logcat.w("renviTo", "OrdserdetActivity - Produtos NÃO encontradas");
                        }

                        recuperaBico();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaProduto()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Returns products of a base empresa plus those of the current empresa. Unlike the other
     * queries, deleted rows are not filtered out.
     */
    private List<Produto> queryBuscaProduto() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaProduto() ");
        List<Produto> listaFiltrada;

        try {
            SharedPreferences temp = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            // The stored country defaults to "Brasil" when no preference has been saved yet.
            String pais = temp.getString("pais", "Brasil");

            String idEmpresaBase = "1";
            // Any value other than exactly "Brasil" selects base "3". For example, with pais
            // "Brasil" and current empresa "7", the query matches id_empresa "1" or "7".
            if (pais.equals("Brasil")) {
                idEmpresaBase = "1";
            } else {
                idEmpresaBase = "3";
            }

            // If the current empresa equals the base id, both conditions match the same rows, and
            // each row is returned only once.
            Query<Produto> query = produtoBox.query(
                    Produto_.id_empresa.equal(idEmpresaBase)
                            .or(Produto_.id_empresa.equal(appGeral.getId_empresa())))
                    .build();

            listaFiltrada = query.find();

        } catch (Exception e) {
            listaFiltrada = null;
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaProduto() ERRO: " + e.getMessage());
        }
        return listaFiltrada;
    }

    /**
     * Continues the chain to recuperaTipequ after the Bico query.
     */
    private void recuperaBico() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaBico()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaBicos = queryBuscaBico();

                    runOnUiThread(() -> {
                        if (listaProdutos != null && (listaProdutos.size() != 0)) {
                            Logcat.w("renviTo", "OrdserdetActivity - Produto encontrada");
                        } else {
                            Logcat.w("renviTo", "OrdserdetActivity - Produtos NÃO encontradas");
                        }

                        recuperaTipequ();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaProduto()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Bico rows are filtered by the current empresa, not by the filial. Returns null if the query
     * fails.
     */
    private List<Bico> queryBuscaBico() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaProduto() ");
        List<Bico> l;
        try {
            Query<Bico> query = bicoBox.query(Bico_.id_empresa.equal(appGeral.getId_empresa()).and(Bico_.deleted.equal(false))).build();
            l = query.find();
        } catch (Exception e) {
            l = null;
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaProduto() ERRO: " + e.getMessage());
        }
        return l;
    }

}
