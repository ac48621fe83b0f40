package com.br.renvito.views;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;
import com.br.renvito.MyApp;
import com.br.renvito.entidade.Bico;
import com.br.renvito.entidade.Bico_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Funcionario;
import com.br.renvito.entidade.Funcionario_;
import com.br.renvito.entidade.Gruarm;
import com.br.renvito.entidade.Gruarm_;
import com.br.renvito.entidade.Levarm;
import com.br.renvito.entidade.Levarm_;
import com.br.renvito.entidade.Logcat;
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
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Safxarm;
import com.br.renvito.entidade.Safxarm_;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Tipequ_;
import com.br.renvito.entidade.Tipfor;
import com.br.renvito.entidade.Tipfor_;

import io.objectbox.Box;
import java.util.List;

/**
 * Holds one ObjectBox Box per entity. Every adicionaBD method below is the same upsert: it matches
 * on the entity's own id field, not on the local idbox.
 */
public class FragmentConfiguracoesAtualizacao extends Fragment {

    private MyApp appGeral;
    private Box<Ordserxequ> ordserxequBox;
    private Box<Ordserxpro> ordserxproBox;
    private Box<Safxarm> safxarmBox;
    private Box<Pluviometro> pluviometroBox;
    private Box<Pluxqua> pluxquaBox;
    private Box<Gruarm> gruarmBox;
    private Box<Plucol> plucolBox;
    private Box<Ordserxsafxqua> ordserxsafxquaBox;
    private Box<Ordserxexe> ordserxexeBox;
    private Box<Tipfor> tipforBox;
    private Box<Ordserxproexe> ordserxproexeBox;
    private Box<Levarm> levarmBox;
    private Box<Funcionario> funcionarioBox;
    private Box<Tipequ> tipequBox;
    private Box<Equipamento> equipamentoBox;
    private Box<Produto> produtoBox;
    private Box<Bico> bicoBox;

    /**
     * Upserts one Levarm by its id. The lookup and put run inside doInBackground of the task given
     * to runAsyncTask, not directly in this method.
     */
    private void adicionaBDLevarm(Levarm lem) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The lookup uses Levarm_.id, the id the record carries, because idbox only
                    // identifies the row locally.
                    List<Levarm> l = levarmBox.query(Levarm_.id.equal(lem.getId())).build().find();
                    // Only the first match is reused. If several stored rows already share this
                    // id, the others are left untouched.
                    if (l.size() > 0) {
                        // Copying idbox from the stored row makes the put below write over that
                        // row instead of adding a second row with the same id. The caller's object
                        // is changed in place.
                        lem.idbox = l.get(0).idbox;
                        levarmBox.put(lem);
                    } else {
                        // No stored row has this id, so the object is put with whatever idbox it
                        // arrived with.
                        levarmBox.put(lem);
                    }
                } catch (Exception ex) {
                    // Any failure ends here, including a null argument or a box that was never
                    // assigned: it is recorded through gravarErro and Logcat.w. The task still
                    // returns null, so the caller gets no failure signal.
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDLevarmniv()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDLevarmniv()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Gruarm matched on Gruarm_.id. When a stored row
     * matches, gua's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDGruarm(Gruarm gua) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Gruarm> l = gruarmBox.query(Gruarm_.id.equal(gua.getId())).build().find();
                    if (l.size() > 0) {
                        gua.idbox = l.get(0).idbox;
                        gruarmBox.put(gua);
                    } else {
                        gruarmBox.put(gua);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDGruarm()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDGruarm()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Plucol matched on Plucol_.id. When a stored row
     * matches, plu's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDPlucol(Plucol plu) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Plucol> l = plucolBox.query(Plucol_.id.equal(plu.getId())).build().find();
                    if (l.size() > 0) {
                        plu.idbox = l.get(0).idbox;
                        plucolBox.put(plu);
                    } else {
                        plucolBox.put(plu);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDPlucol()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDPlucol()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Pluxqua matched on Pluxqua_.id. When a stored row
     * matches, plu's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDPluxqua(Pluxqua plu) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Pluxqua> l = pluxquaBox.query(Pluxqua_.id.equal(plu.getId())).build().find();
                    if (l.size() > 0) {
                        plu.idbox = l.get(0).idbox;
                        pluxquaBox.put(plu);
                    } else {
                        pluxquaBox.put(plu);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDPluxqua()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDPluxqua()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Pluviometro matched on Pluviometro_.id. When a stored
     * row matches, plu's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDPluviometro(Pluviometro plu) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Pluviometro> l = pluviometroBox.query(Pluviometro_.id.equal(plu.getId())).build().find();
                    if (l.size() > 0) {
                        plu.idbox = l.get(0).idbox;
                        pluviometroBox.put(plu);
                    } else {
                        pluviometroBox.put(plu);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDPluviometro()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDPluviometro()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Ordserxequ matched on Ordserxequ_.id. When a stored row
     * matches, osq's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDOrdserxequ(Ordserxequ osq) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Ordserxequ> l = ordserxequBox.query(Ordserxequ_.id.equal(osq.getId())).build().find();
                    if (l.size() > 0) {
                        osq.idbox = l.get(0).idbox;
                        ordserxequBox.put(osq);
                    } else {
                        ordserxequBox.put(osq);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdserxequ()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdserxequ()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Ordserxproexe matched on Ordserxproexe_.id. When a
     * stored row matches, odp's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDOrdserxproexe(Ordserxproexe odp) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Ordserxproexe> l = ordserxproexeBox.query(Ordserxproexe_.id.equal(odp.getId())).build().find();
                    if (l.size() > 0) {
                        odp.idbox = l.get(0).idbox;
                        ordserxproexeBox.put(odp);
                    } else {
                        ordserxproexeBox.put(odp);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdserxproexe()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdserxproexe()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Tipfor matched on Tipfor_.id. When a stored row
     * matches, ntp's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDTipfor(Tipfor ntp) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Tipfor> l = tipforBox.query(Tipfor_.id.equal(ntp.getId())).build().find();
                    if (l.size() > 0) {
                        ntp.idbox = l.get(0).idbox;
                        tipforBox.put(ntp);
                    } else {
                        tipforBox.put(ntp);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDTipfor()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDTipfor()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Ordserxpro matched on Ordserxpro_.id. When a stored row
     * matches, osp's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDOrdserxpro(Ordserxpro osp) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Ordserxpro> l = ordserxproBox.query(Ordserxpro_.id.equal(osp.getId())).build().find();
                    if (l.size() > 0) {
                        osp.idbox = l.get(0).idbox;
                        ordserxproBox.put(osp);
                    } else {
                        ordserxproBox.put(osp);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdserxpro()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdserxpro()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Ordserxsafxqua matched on Ordserxsafxqua_.id. When a
     * stored row matches, osa's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDOrdserxsafxqua(Ordserxsafxqua osa) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Ordserxsafxqua> l = ordserxsafxquaBox.query(Ordserxsafxqua_.id.equal(osa.getId())).build().find();
                    if (l.size() > 0) {
                        osa.idbox = l.get(0).idbox;
                        ordserxsafxquaBox.put(osa);
                    } else {
                        ordserxsafxquaBox.put(osa);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdserxsafxqua()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdserxsafxqua()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Ordserxexe matched on Ordserxexe_.id. When a stored row
     * matches, osa's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDOrdserxexe(Ordserxexe osa) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Ordserxexe> l = ordserxexeBox.query(Ordserxexe_.id.equal(osa.getId())).build().find();
                    if (l.size() > 0) {
                        osa.idbox = l.get(0).idbox;
                        ordserxexeBox.put(osa);
                    } else {
                        ordserxexeBox.put(osa);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdserxexe()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdserxexe()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Funcionario matched on Funcionario_.id. When a stored
     * row matches, fun's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDFuncionario(Funcionario fun) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Funcionario> l = funcionarioBox.query(Funcionario_.id.equal(fun.getId())).build().find();
                    if (l.size() > 0) {
                        fun.idbox = l.get(0).idbox;
                        funcionarioBox.put(fun);
                    } else {
                        funcionarioBox.put(fun);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDFuncionario()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDFuncionario()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Tipequ matched on Tipequ_.id. When a stored row
     * matches, tpe's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDTipequ(Tipequ tpe) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Tipequ> l = tipequBox.query(Tipequ_.id.equal(tpe.getId())).build().find();
                    if (l.size() > 0) {
                        tpe.idbox = l.get(0).idbox;
                        tipequBox.put(tpe);
                    } else {
                        tipequBox.put(tpe);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDTipequ()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDTipequ()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Equipamento matched on Equipamento_.id. When a stored
     * row matches, equ's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDEquipamento(Equipamento equ) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Equipamento> l = equipamentoBox.query(Equipamento_.id.equal(equ.getId())).build().find();
                    if (l.size() > 0) {
                        equ.idbox = l.get(0).idbox;
                        equipamentoBox.put(equ);
                    } else {
                        equipamentoBox.put(equ);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDEquipamento()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDEquipamento()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Produto matched on Produto_.id. When a stored row
     * matches, prd's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDProduto(Produto prd) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Produto> l = produtoBox.query(Produto_.id.equal(prd.getId())).build().find();
                    if (l.size() > 0) {
                        prd.idbox = l.get(0).idbox;
                        produtoBox.put(prd);
                    } else {
                        produtoBox.put(prd);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDProduto()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDProduto()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Bico matched on Bico_.id. When a stored row matches,
     * bic's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDBico(Bico bic) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Bico> l = bicoBox.query(Bico_.id.equal(bic.getId())).build().find();
                    if (l.size() > 0) {
                        bic.idbox = l.get(0).idbox;
                        bicoBox.put(bic);
                    } else {
                        bicoBox.put(bic);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDBico()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDBico()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Safxarm matched on Safxarm_.id. When a stored row
     * matches, sxa's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDSafxarm(Safxarm sxa) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Safxarm> l = safxarmBox.query(Safxarm_.id.equal(sxa.getId())).build().find();
                    if (l.size() > 0) {
                        sxa.idbox = l.get(0).idbox;
                        safxarmBox.put(sxa);
                    } else {
                        safxarmBox.put(sxa);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDSafxarm()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDSafxarm()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }
}
