package com.br.renvito.views;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;
import com.br.renvito.MyApp;
import com.br.renvito.entidade.Clapra;
import com.br.renvito.entidade.Clapra_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Conxempxcul_;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Estagio_;
import com.br.renvito.entidade.Grupra;
import com.br.renvito.entidade.Grupra_;
import com.br.renvito.entidade.Grupradet;
import com.br.renvito.entidade.Grupradet_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.entidade.Observacao_;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praga_;
import com.br.renvito.entidade.Praxleg;
import com.br.renvito.entidade.Praxleg_;
import com.br.renvito.entidade.Praxtip;
import com.br.renvito.entidade.Praxtip_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safra;
import com.br.renvito.entidade.Safra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Tamanho_;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Valpre_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;

import io.objectbox.Box;
import java.util.List;

/**
 * Android fragment that writes downloaded records into local ObjectBox boxes. It has one Box and
 * one adicionaBD method per entity, and every method follows the same insert-or-update pattern
 * keyed on the entity's own id property, not on idbox.
 */
public class FragmentConfiguracoesAtualizacao extends Fragment {

    /**
     * Every catch block calls gravarErro on this, so it must be set before any write can fail. If
     * it is null, the catch block itself throws.
     */
    private MyApp appGeral;

    /**
     * Each box must be assigned before its adicionaBD method runs. A null box throws
     * NullPointerException inside the try block, so the record is silently skipped and the failure
     * is only logged.
     */
    private Box<Conxemp> conxempBox;
    private Box<Conxempxcul> conxempxculBox;
    private Box<Safra> safraBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Quadra> quadraBox;
    private Box<Variedade> variedadeBox;
    private Box<Praga> pragaBox;
    private Box<Tamanho> tamanhoBox;
    private Box<Valpre> valpreBox;
    private Box<Praxleg> praxlegBox;
    private Box<Praxtip> praxtipBox;
    private Box<Clapra> clapraBox;
    private Box<Grupra> grupraBox;
    private Box<Grupradet> grupradetBox;
    private Box<Estagio> estagioBox;
    private Box<Observacao> observacaoBox;

    /**
     * Inserts or updates a Safra by its id. The caller gets no result and no error; failures only
     * go to gravarErro and Logcat.
     */
    private void adicionaBDSafra(Safra obj) {
        // A new AsyncTask is created on every call because an AsyncTask instance can be executed
        // only once.
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Safra> listBoxCopy;

                    // The lookup matches on Safra_.id, the business id, so an incoming record is
                    // paired with the stored one that has the same id, whatever idbox it arrived
                    // with.
                    listBoxCopy = safraBox.query(Safra_.id.equal(obj.getId())).build().find();
                    // Only the first match is used. If several stored records share the id, only
                    // the first one's idbox is taken and the rest are left untouched.
                    if (listBoxCopy.size() > 0) {
                        // This changes the caller's object from the background thread. The caller
                        // should not read or change obj's idbox while the task may still be
                        // running.
                        obj.idbox = listBoxCopy.get(0).idbox;
                        safraBox.put(obj);
                    } else {
                        // With no stored match, obj is written with whatever idbox it already
                        // carries.
                        safraBox.put(obj);
                    }
                } catch (Exception e) {
                    // Any exception ends the write for this record only. e.getMessage() can be
                    // null, in which case the logged text ends in "null".
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDSafra()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDSafra()" + "\n\n" + e.getMessage());
                }
                // The task has no result; success and failure look the same to the caller.
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Safxqua, looked up through Safxqua_.id in
     * safxquaBox.
     */
    private void adicionaBDSafxqua(Safxqua obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Safxqua> listBoxCopy;

                    listBoxCopy = safxquaBox.query(Safxqua_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        // Only the first match's idbox is reused, and obj is modified on the
                        // background thread.
                        obj.idbox = listBoxCopy.get(0).idbox;
                        safxquaBox.put(obj);
                    } else {
                        safxquaBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDSafxqua()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDSafxqua()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Safxquaxvar, looked up through
     * Safxquaxvar_.id.
     */
    private void adicionaBDSafxquaxvar(Safxquaxvar obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Safxquaxvar> listBoxCopy;

                    listBoxCopy = safxquaxvarBox.query(Safxquaxvar_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        // Only the first match's idbox is reused, and obj is modified on the
                        // background thread.
                        obj.idbox = listBoxCopy.get(0).idbox;
                        safxquaxvarBox.put(obj);
                    } else {
                        safxquaxvarBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDSafxquaxvar()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDSafxquaxvar()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Quadra, looked up through Quadra_.id.
     */
    private void adicionaBDQuadra(Quadra obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Quadra> listBoxCopy;

                    listBoxCopy = quadraBox.query(Quadra_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        quadraBox.put(obj);
                    } else {
                        quadraBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDQuadra()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDQuadra()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Variedade, looked up through Variedade_.id.
     */
    private void adicionaBDVariedade(Variedade obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Variedade> listBoxCopy;

                    listBoxCopy = variedadeBox.query(Variedade_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        variedadeBox.put(obj);
                    } else {
                        variedadeBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDVariedade()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDVariedade()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Conxemp, looked up through Conxemp_.id.
     */
    private void adicionaBDConxemp(Conxemp obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Conxemp> listBoxCopy;

                    listBoxCopy = conxempBox.query(Conxemp_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        conxempBox.put(obj);
                    } else {
                        conxempBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDConxemp()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDConxemp()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Praga, looked up through Praga_.id.
     */
    private void adicionaBDPraga(Praga obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Praga> listBoxCopy;

                    listBoxCopy = pragaBox.query(Praga_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        pragaBox.put(obj);
                    } else {
                        pragaBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDPraga()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDPraga()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Tamanho, looked up through Tamanho_.id.
     */
    private void adicionaBDTamanho(Tamanho obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Tamanho> listBoxCopy;

                    listBoxCopy = tamanhoBox.query(Tamanho_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        tamanhoBox.put(obj);
                    } else {
                        tamanhoBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDTamanho()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDTamanho()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Valpre, looked up through Valpre_.id.
     */
    private void adicionaBDValpre(Valpre obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Valpre> listBoxCopy;

                    listBoxCopy = valpreBox.query(Valpre_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        valpreBox.put(obj);
                    } else {
                        valpreBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDValpre()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDValpre()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Praxleg, looked up through Praxleg_.id.
     */
    private void adicionaBDPraxleg(Praxleg obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Praxleg> listBoxCopy;

                    listBoxCopy = praxlegBox.query(Praxleg_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        praxlegBox.put(obj);
                    } else {
                        praxlegBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDPraxleg()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDPraxleg()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Praxtip, looked up through Praxtip_.id.
     */
    private void adicionaBDPraxtip(Praxtip obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Praxtip> listBoxCopy;

                    listBoxCopy = praxtipBox.query(Praxtip_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        praxtipBox.put(obj);
                    } else {
                        praxtipBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDPraxtip()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDPraxtip()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Clapra, looked up through Clapra_.id.
     */
    private void adicionaBDClapra(Clapra obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Clapra> listBoxCopy;

                    listBoxCopy = clapraBox.query(Clapra_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        clapraBox.put(obj);
                    } else {
                        clapraBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDClapra()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDClapra()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Conxempxcul, looked up through
     * Conxempxcul_.id.
     */
    private void adicionaBDConxempxcul(Conxempxcul obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Conxempxcul> listBoxCopy;

                    listBoxCopy = conxempxculBox.query(Conxempxcul_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        conxempxculBox.put(obj);
                    } else {
                        conxempxculBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDConxempxcul()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDConxempxcul()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Grupra, looked up through Grupra_.id.
     */
    private void adicionaBDGrupra(Grupra obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Grupra> listBoxCopy;

                    listBoxCopy = grupraBox.query(Grupra_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        grupraBox.put(obj);
                    } else {
                        grupraBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDGrupra()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDGrupra()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Grupradet, looked up through Grupradet_.id.
     */
    private void adicionaBDGrupradet(Grupradet obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Grupradet> listBoxCopy;

                    listBoxCopy = grupradetBox.query(Grupradet_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        grupradetBox.put(obj);
                    } else {
                        grupradetBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDGrupradet()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDGrupradet()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Estagio, looked up through Estagio_.id.
     */
    private void adicionaBDEstagio(Estagio obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Estagio> listBoxCopy;

                    listBoxCopy = estagioBox.query(Estagio_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        estagioBox.put(obj);
                    } else {
                        estagioBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDEstagio()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDEstagio()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Observacao, looked up through Observacao_.id.
     */
    private void adicionaBDObservacao(Observacao obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Observacao> listBoxCopy;

                    listBoxCopy = observacaoBox.query(Observacao_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        // Only the first match's idbox is reused, and obj is modified on the
                        // background thread.
                        obj.idbox = listBoxCopy.get(0).idbox;
                        observacaoBox.put(obj);
                    } else {
                        observacaoBox.put(obj);
                    }
                } catch (Exception e) {
                    // As in the other methods, a failure is only recorded and logged, and the
                    // caller is not told.
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDObservacao()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDObservacao()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

}
