package com.br.renvito;
import android.os.AsyncTask;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

import com.br.renvito.entidade.Abastecimento;
import com.br.renvito.entidade.Abastecimento_;
import com.br.renvito.entidade.Arquivo;
import com.br.renvito.entidade.Arquivo_;
import com.br.renvito.entidade.Bomba;
import com.br.renvito.entidade.Bomba_;
import com.br.renvito.entidade.Coliteras;
import com.br.renvito.entidade.Coliteras_;
import com.br.renvito.entidade.Contrato;
import com.br.renvito.entidade.Contrato_;
import com.br.renvito.entidade.Despad;
import com.br.renvito.entidade.Despad_;
import com.br.renvito.entidade.Despaddet;
import com.br.renvito.entidade.Despaddet_;
import com.br.renvito.entidade.Entidade;
import com.br.renvito.entidade.Entidade_;
import com.br.renvito.entidade.Estoque;
import com.br.renvito.entidade.Estoque_;
import com.br.renvito.entidade.Iteras;
import com.br.renvito.entidade.Iteras_;
import com.br.renvito.entidade.Levarm;
import com.br.renvito.entidade.Levarm_;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Romcol;
import com.br.renvito.entidade.Romcol_;
import com.br.renvito.entidade.Safxparxcol;
import com.br.renvito.entidade.Safxparxcol_;
import com.br.renvito.util.ObjectBox;
import com.br.renvito.views.NotificacaoDialog;
import com.google.android.material.navigation.NavigationView;

import io.objectbox.Box;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, NotificacaoDialog.OnInputListener {

    /**
     * Used by every catch block to record the failure through gravarErro.
     */
    private MyApp appGeral;

    /**
     * True from the moment an adicionaBD* method is called until its task has saved the record or
     * caught the failure.
     */
    boolean adicionando = false;
    /**
     * Incremented once per finished adicionaBD* call, whether the save succeeded or failed.
     */
    int posicalUltimo = 0;
    /**
     * Incremented together with posicalUltimo on both the success and failure paths, so in the
     * code shown the two always move in step.
     */
    int qtdeTerminado = 0;


    /**
     * Upserts one Contrato into its ObjectBox box on a background task, matching on id. obj is
     * captured by the task and its idbox may be changed, so the caller's instance is modified.
     */
    private void adicionaBDContrato(Contrato obj) {
        // adicionando is set on the calling thread before the task is handed to runAsyncTask, so
        // it is already true while the write is pending. It is cleared only from inside the task,
        // on either branch.
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Contrato> notesBox = ObjectBox.get().boxFor(Contrato.class);
                    // The lookup is by the entity's own id from getId(), not by idbox. A new query
                    // is built on every call.
                    List<Contrato> dadoList = notesBox.query(Contrato_.id.equal(obj.getId())).build().find();
                    // With no stored match, obj is put with whatever idbox it already carries.
                    if (dadoList.size() > 0) {
                        // The stored match's idbox is copied onto obj before put, so the write
                        // lands on that record's key and overwrites it instead of adding a second
                        // entry with the same id. Only the first match is used; any further
                        // records sharing this id are left unchanged.
                        obj.idbox = dadoList.get(0).idbox;
                        notesBox.put(obj);
                    } else {
                        notesBox.put(obj);
                    }
                    // The success and catch branches advance the counters and call verificaLista
                    // the same way, so one record that fails to save does not stall the sequence.
                    // Each finished call adds one to both counters: after three calls,
                    // posicalUltimo and qtdeTerminado have each risen by 3.
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    // verificaLista runs here inside doInBackground, on the AsyncTask worker
                    // thread rather than the UI thread, and only after the counters have been
                    // advanced.
                    verificaLista();
                } catch (Exception e) {
                    // When getMessage() returns null, string concatenation writes the text "null"
                    // into the message.
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDContratoniv()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDContratoniv()\n\n" + e.getMessage());
                    // Cleared here as well, so a failed save does not leave the flag set.
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Despaddet, with the same counter and
     * verificaLista handling on both paths.
     */
    private void adicionaBDDespaddet(Despaddet obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Despaddet> notesBox = ObjectBox.get().boxFor(Despaddet.class);
                    List<Despaddet> dadoList = notesBox.query(Despaddet_.id.equal(obj.getId())).build().find();
                    if (dadoList.size() > 0) {
                        obj.idbox = dadoList.get(0).idbox;
                        notesBox.put(obj);
                    } else {
                        notesBox.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDDespaddetniv()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDDespaddetniv()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Despad.
     */
    private void adicionaBDDespad(Despad obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Despad> notesBox = ObjectBox.get().boxFor(Despad.class);
                    List<Despad> dadoList = notesBox.query(Despad_.id.equal(obj.getId())).build().find();
                    if (dadoList.size() > 0) {
                        obj.idbox = dadoList.get(0).idbox;
                        notesBox.put(obj);
                    } else {
                        notesBox.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDDespadniv()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDDespadniv()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Safxparxcol.
     */
    private void adicionaBDSafxparxcol(Safxparxcol obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Safxparxcol> notesBox = ObjectBox.get().boxFor(Safxparxcol.class);
                    List<Safxparxcol> dadoList = notesBox.query(Safxparxcol_.id.equal(obj.getId())).build().find();
                    if (dadoList.size() > 0) {
                        obj.idbox = dadoList.get(0).idbox;
                        notesBox.put(obj);
                    } else {
                        notesBox.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDSafxparxcolniv()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSafxparxcolniv()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Romcol.
     */
    private void adicionaBDRomcol(Romcol obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Romcol> notesBox = ObjectBox.get().boxFor(Romcol.class);
                    List<Romcol> dadoList = notesBox.query(Romcol_.id.equal(obj.getId())).build().find();
                    if (dadoList.size() > 0) {
                        obj.idbox = dadoList.get(0).idbox;
                        notesBox.put(obj);
                    } else {
                        notesBox.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDRomcolniv()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDRomcolniv()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Iteras. The first stored match supplies idbox.
     */
    private void adicionaBDIteras(Iteras obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Iteras> notesBox = ObjectBox.get().boxFor(Iteras.class);
                    List<Iteras> itembox = notesBox.query(Iteras_.id.equal(obj.getId())).build().find();
                    if (itembox.size() > 0) {
                        obj.idbox = itembox.get(0).idbox;
                        notesBox.put(obj);
                    } else {
                        notesBox.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDIteras()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDIteras()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Coliteras.
     */
    private void adicionaBDColiteras(Coliteras obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Coliteras> notesBox = ObjectBox.get().boxFor(Coliteras.class);
                    List<Coliteras> itembox = notesBox.query(Coliteras_.id.equal(obj.getId())).build().find();
                    if (itembox.size() > 0) {
                        obj.idbox = itembox.get(0).idbox;
                        notesBox.put(obj);
                    } else {
                        notesBox.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    // This catch records the error only through gravarErro and writes no Logcat
                    // line, but it still advances both counters before calling verificaLista.
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDColiteras()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Entidade. The local named Box shadows the
     * ObjectBox Box type inside this block.
     */
    private void adicionaBDEntidade(Entidade obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Entidade> Box = ObjectBox.get().boxFor(Entidade.class);
                    List<Entidade> itembox = Box.query(Entidade_.id.equal(obj.getId())).build().find();
                    if (itembox.size() > 0) {
                        obj.idbox = itembox.get(0).idbox;
                        Box.put(obj);
                    } else {
                        Box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDEntidade()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEntidade()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Arquivo.
     */
    private void adicionaBDArquivo(Arquivo obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Arquivo> Box = ObjectBox.get().boxFor(Arquivo.class);
                    List<Arquivo> itembox = Box.query(Arquivo_.id.equal(obj.getId())).build().find();
                    if (itembox.size() > 0) {
                        obj.idbox = itembox.get(0).idbox;
                        Box.put(obj);
                    } else {
                        Box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDArquivo()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDArquivo()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Abastecimento.
     */
    private void adicionaBDAbastecimento(Abastecimento obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Abastecimento> Box = ObjectBox.get().boxFor(Abastecimento.class);
                    List<Abastecimento> itembox = Box.query(Abastecimento_.id.equal(obj.getId())).build().find();
                    if (itembox.size() > 0) {
                        obj.idbox = itembox.get(0).idbox;
                        Box.put(obj);
                    } else {
                        Box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDAbastecimento()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDAbastecimento()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Bomba.
     */
    private void adicionaBDBomba(Bomba obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Bomba> Box = ObjectBox.get().boxFor(Bomba.class);
                    List<Bomba> itembox = Box.query(Bomba_.id.equal(obj.getId())).build().find();
                    if (itembox.size() > 0) {
                        obj.idbox = itembox.get(0).idbox;
                        Box.put(obj);
                    } else {
                        Box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDBomba()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDBomba()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Estoque.
     */
    private void adicionaBDEstoque(Estoque obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Estoque> Box = ObjectBox.get().boxFor(Estoque.class);
                    List<Estoque> itembox = Box.query(Estoque_.id.equal(obj.getId())).build().find();
                    if (itembox.size() > 0) {
                        obj.idbox = itembox.get(0).idbox;
                        Box.put(obj);
                    } else {
                        Box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDEstoque()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEstoque()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Locest.
     */
    private void adicionaBDLocest(Locest obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Locest> Box = ObjectBox.get().boxFor(Locest.class);
                    List<Locest> itembox = Box.query(Locest_.id.equal(obj.getId())).build().find();
                    if (itembox.size() > 0) {
                        obj.idbox = itembox.get(0).idbox;
                        Box.put(obj);
                    } else {
                        Box.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDLocest()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDLocest()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDContrato, for Levarm.
     */
    private void adicionaBDLevarm(Levarm obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... lixo) {
                try {
                    Box<Levarm> notesBox = ObjectBox.get().boxFor(Levarm.class);
                    List<Levarm> dadoList = notesBox.query(Levarm_.id.equal(obj.getId())).build().find();
                    if (dadoList.size() > 0) {
                        obj.idbox = dadoList.get(0).idbox;
                        notesBox.put(obj);
                    } else {
                        notesBox.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDLevarmniv()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDLevarmniv()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo++;
                    qtdeTerminado++;
                    verificaLista();
                }
                return null;
            }
        });
    }


}
