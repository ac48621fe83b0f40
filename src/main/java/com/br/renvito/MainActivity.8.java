package com.br.renvito;
import android.os.AsyncTask;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.br.renvito.entidade.Funcionario;
import com.br.renvito.entidade.Funcionario_;
import com.br.renvito.entidade.Gruarm;
import com.br.renvito.entidade.Gruarm_;
import com.br.renvito.entidade.Gruarmniv;
import com.br.renvito.entidade.Gruarmniv_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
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
import com.br.renvito.entidade.Safxarm;
import com.br.renvito.entidade.Safxarm_;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Tipequ_;
import com.br.renvito.util.ObjectBox;
import com.br.renvito.views.NotificacaoDialog;
import com.google.android.material.navigation.NavigationView;

import io.objectbox.Box;
import java.util.List;

/**
 * Activity that also serves as navigation, click and notification-dialog listener. The adicionaBD*
 * helpers below each save one entity into its ObjectBox box on an AsyncTask, and report progress
 * through the three fields that follow.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, NotificacaoDialog.OnInputListener {

    private MyApp appGeral;

    //Variaveis de progresso da Lista
    boolean adicionando = false;
    /**
     * Advanced by one for every object handled, whether saved or failed. It is never reset here,
     * so it keeps counting from its last value.
     */
    int posicalUltimo = 0;
    /**
     * Counts objects processed, not objects saved. Starting from 0, three saves with one failure
     * leave both this and posicalUltimo at 3.
     */
    int qtdeTerminado = 0;

    /**
     * Upserts one Gruarmniv. The record is matched on its own id field, not on the box key idbox.
     * Every adicionaBD* method below follows this same shape for its entity type.
     */
    private void adicionaBDGruarmniv(final Gruarmniv obj) {
        // Raised on the calling thread before the task runs. It stays true until doInBackground
        // finishes, even if runAsyncTask delays the start.
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Gruarmniv> box = ObjectBox.get().boxFor(Gruarmniv.class);
                    // This looks up a stored row with the same business id. It is the only thing
                    // that tells an update apart from an insert.
                    List<Gruarmniv> lista = box.query(Gruarmniv_.id.equal(obj.getId())).build().find();
                    // If several rows share the id, only the first one's idbox is reused. The
                    // others are left as they are.
                    if (lista.size() > 0) {
                        // Copying the stored box key into obj makes put overwrite that row.
                        // Without this, saving the same record twice would keep two rows with the
                        // same id.
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        // No stored match, so the object is put with whatever idbox it already
                        // carries.
                        box.put(obj);
                    }
                    // The flag and counters are updated before verificaLista, so that check
                    // already counts this object as finished.
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    // The error is written both through appGeral and to Logcat. getMessage() can
                    // be null, and then the text "null" is appended.
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDGruarmniv()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDGruarmniv()\n\n" + e.getMessage());
                    // The failure path advances the same counters as success, so verificaLista
                    // still moves on. Otherwise the list would stop at a failed object.
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        // The task is not started directly. Scheduling is left to runAsyncTask.
        runAsyncTask(db_1);
    }

    /**
     * Same upsert as adicionaBDGruarmniv, for Safxarm, matched on Safxarm_.id. The counters
     * advance once whether the save succeeds or fails.
     */
    private void adicionaBDSafxarm(final Safxarm obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Safxarm> box = ObjectBox.get().boxFor(Safxarm.class);
                    List<Safxarm> lista = box.query(Safxarm_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDSafxarm()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSafxarm()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    private void adicionaBDGruarm(final Gruarm obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Gruarm> box = ObjectBox.get().boxFor(Gruarm.class);
                    List<Gruarm> lista = box.query(Gruarm_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDGruarm()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDGruarm()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    /**
     * Same upsert, for Plucol, matched on Plucol_.id.
     */
    private void adicionaBDPlucol(final Plucol obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Plucol> box = ObjectBox.get().boxFor(Plucol.class);
                    List<Plucol> lista = box.query(Plucol_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDPlucol()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPlucol()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    /**
     * Same upsert, for Pluxqua, matched on Pluxqua_.id. The catch variable is named e1 here, but
     * it is handled the same way as elsewhere.
     */
    private void adicionaBDPluxqua(final Pluxqua obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Pluxqua> box = ObjectBox.get().boxFor(Pluxqua.class);
                    List<Pluxqua> lista = box.query(Pluxqua_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e1) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDPluxqua()\n\n" + e1.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPluxqua()\n\n" + e1.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    /**
     * Same upsert, for Pluviometro, matched on Pluviometro_.id.
     */
    private void adicionaBDPluviometro(final Pluviometro obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Pluviometro> box = ObjectBox.get().boxFor(Pluviometro.class);
                    List<Pluviometro> lista = box.query(Pluviometro_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDPluviometro()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPluviometro()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    /**
     * Same upsert, for Ordserxexe, matched on Ordserxexe_.id.
     */
    private void adicionaBDOrdserxexe(final Ordserxexe obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Ordserxexe> box = ObjectBox.get().boxFor(Ordserxexe.class);
                    List<Ordserxexe> lista = box.query(Ordserxexe_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdserxexe()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdserxexe()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    /**
     * Same upsert, for Ordserxequ, matched on Ordserxequ_.id.
     */
    private void adicionaBDOrdserxequ(final Ordserxequ obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Ordserxequ> box = ObjectBox.get().boxFor(Ordserxequ.class);
                    List<Ordserxequ> lista = box.query(Ordserxequ_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdserxequ()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdserxequ()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    /**
     * Same upsert, for Ordserxproexe, matched on Ordserxproexe_.id.
     */
    private void adicionaBDOrdserxproexe(final Ordserxproexe obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Ordserxproexe> box = ObjectBox.get().boxFor(Ordserxproexe.class);
                    List<Ordserxproexe> lista = box.query(Ordserxproexe_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdserxproexe()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdserxproexe()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    /**
     * Same upsert, for Ordserxpro, matched on Ordserxpro_.id.
     */
    private void adicionaBDOrdserxpro(final Ordserxpro obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Ordserxpro> box = ObjectBox.get().boxFor(Ordserxpro.class);
                    List<Ordserxpro> lista = box.query(Ordserxpro_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdserxpro()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdserxpro()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    /**
     * Same upsert, for Ordserxsafxqua, matched on Ordserxsafxqua_.id.
     */
    private void adicionaBDOrdserxsafxqua(final Ordserxsafxqua obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Ordserxsafxqua> box = ObjectBox.get().boxFor(Ordserxsafxqua.class);
                    List<Ordserxsafxqua> lista = box.query(Ordserxsafxqua_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdserxsafxqua()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdserxsafxqua()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    /**
     * Same upsert, for Ordser, matched on Ordser_.id.
     */
    private void adicionaBDOrdser(final Ordser obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Ordser> box = ObjectBox.get().boxFor(Ordser.class);
                    List<Ordser> lista = box.query(Ordser_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdser()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdser()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    /**
     * Same upsert, for Funcionario, matched on Funcionario_.id.
     */
    private void adicionaBDFuncionario(final Funcionario obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Funcionario> box = ObjectBox.get().boxFor(Funcionario.class);
                    List<Funcionario> lista = box.query(Funcionario_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDFuncionario()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFuncionario()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

    /**
     * Same upsert, for Tipequ, matched on Tipequ_.id. As in every helper, both the success and
     * failure paths end in verificaLista with the counters already advanced.
     */
    private void adicionaBDTipequ(final Tipequ obj) {
        adicionando = true;
        AsyncTask<Void, Void, Void> db_1 = new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Tipequ> box = ObjectBox.get().boxFor(Tipequ.class);
                    List<Tipequ> lista = box.query(Tipequ_.id.equal(obj.getId())).build().find();
                    if (lista.size() > 0) {
                        obj.idbox = lista.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDTipequ()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDTipequ()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        };
        runAsyncTask(db_1);
    }

}
