package com.br.renvito;

import android.os.AsyncTask;
import android.view.Menu;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.br.renvito.entidade.Caminhamento;
import com.br.renvito.entidade.Caminhamento_;
import com.br.renvito.entidade.Camxpon;
import com.br.renvito.entidade.Camxpon_;
import com.br.renvito.entidade.Clapra;
import com.br.renvito.entidade.Clapra_;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Conxempxcul_;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Estagio_;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Foto_;
import com.br.renvito.entidade.Grupra;
import com.br.renvito.entidade.Grupra_;
import com.br.renvito.entidade.Grupradet;
import com.br.renvito.entidade.Grupradet_;
import com.br.renvito.entidade.Ideres;
import com.br.renvito.entidade.Ideres_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.entidade.Observacao_;
import com.br.renvito.entidade.Praxtip;
import com.br.renvito.entidade.Praxtip_;
import com.br.renvito.entidade.Subestagio;
import com.br.renvito.entidade.Subestagio_;
import com.br.renvito.util.ObjectBox;
import com.br.renvito.views.NotificacaoDialog;
import com.google.android.material.navigation.NavigationView;

import io.objectbox.Box;
import java.util.List;

/**
 * Activity that also serves as the navigation-drawer, click and NotificacaoDialog input listener.
 * Each adicionaBD* helper below writes one record into the ObjectBox store and then calls
 * verificaLista() to go on with the sequence.
 */
public class MainActivity extends AppCompatActivity
                        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener ,
                        NotificacaoDialog.OnInputListener{

    /**
     * Used here only to record errors through gravarErro() in the helpers' catch blocks.
     */
    private MyApp appGeral;

    /**
     * Set to true before a helper starts its task and back to false once that record has been
     * written or has failed, so it stays true while a write is pending.
     */
    boolean adicionando = false;
    /**
     * Both counters go up by one for every record handled, on success and on failure alike. For
     * example, five records with two failing writes still leave both counters five higher than
     * before.
     */
    int posicalUltimo = 0;
    int qtdeTerminado = 0;

    /**
     * Upserts one Praxtip keyed by its id field, not by idbox. The write runs in doInBackground,
     * so the store access and the verificaLista() call happen on a worker thread, not on the main
     * thread.
     */
    private void adicionaBDPraxtip(Praxtip obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Insere ou atualiza o registro pelo id
                    Box<Praxtip> box = ObjectBox.get().boxFor(Praxtip.class);
                    // Looks for a stored row with the same id; an empty list means this id is not
                    // stored yet.
                    List<Praxtip> dados = box.query(Praxtip_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        // Reusing the stored idbox makes put() replace that row instead of adding
                        // a second row with the same id. If several rows match, only the first one
                        // is overwritten and the others stay as they are.
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        // With no match, put() stores obj under whatever idbox it already carries.
                        box.put(obj);
                    }

                    // The flag and counters are updated before verificaLista() runs, so they
                    // already count this record when it is called.
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDPraxtip()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPraxtip()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Same upsert by id as adicionaBDPraxtip, for Clapra; the first matching row's idbox is reused
     * so put() overwrites it.
     */
    private void adicionaBDClapra(Clapra obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Clapra> box = ObjectBox.get().boxFor(Clapra.class);
                    List<Clapra> dados = box.query(Clapra_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDClapra()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDClapra()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Conxempxcul by id, reusing a stored idbox when a row with the same id exists.
     */
    private void adicionaBDConxempxcul(Conxempxcul obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Conxempxcul> box = ObjectBox.get().boxFor(Conxempxcul.class);
                    List<Conxempxcul> dados = box.query(Conxempxcul_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDConxempxcul()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDConxempxcul()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Grupra by id; a repeated id overwrites the existing row instead of adding one.
     */
    private void adicionaBDGrupra(Grupra obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Grupra> box = ObjectBox.get().boxFor(Grupra.class);
                    List<Grupra> dados = box.query(Grupra_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDGrupra()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDGrupra()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Grupradet by id, following the same query, then put sequence.
     */
    private void adicionaBDGrupradet(Grupradet obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Grupradet> box = ObjectBox.get().boxFor(Grupradet.class);
                    List<Grupradet> dados = box.query(Grupradet_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDGrupradet()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDGrupradet()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Estagio by id; the stored idbox, if any, decides which row put() replaces.
     */
    private void adicionaBDEstagio(Estagio obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Estagio> box = ObjectBox.get().boxFor(Estagio.class);
                    List<Estagio> dados = box.query(Estagio_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDEstagio()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEstagio()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Observacao by id, reusing the first matching row's idbox.
     */
    private void adicionaBDObservacao(Observacao obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Observacao> box = ObjectBox.get().boxFor(Observacao.class);
                    List<Observacao> dados = box.query(Observacao_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDObservacao()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDObservacao()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Foto by id; without a matching row the record is stored under its own idbox.
     */
    private void adicionaBDFoto(Foto obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Foto> box = ObjectBox.get().boxFor(Foto.class);
                    List<Foto> dados = box.query(Foto_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDFoto()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFoto()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Caminhamento by id, overwriting the stored row when the id already exists.
     */
    private void adicionaBDCaminhamento(Caminhamento obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Caminhamento> box = ObjectBox.get().boxFor(Caminhamento.class);
                    List<Caminhamento> dados = box.query(Caminhamento_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDCaminhamento()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDCaminhamento()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Camxpon by id, following the same pattern as the other helpers.
     */
    private void adicionaBDCamxpon(Camxpon obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Camxpon> box = ObjectBox.get().boxFor(Camxpon.class);
                    List<Camxpon> dados = box.query(Camxpon_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDCamxpon()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDCamxpon()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Filialusuario by id; a repeated id replaces the first stored row with that id.
     */
    private void adicionaBDFilialusuario(Filialusuario obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Filialusuario> box = ObjectBox.get().boxFor(Filialusuario.class);
                    List<Filialusuario> dados = box.query(Filialusuario_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDFilialusuario()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFilialusuario()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Subestagio by id, reusing a stored idbox when one exists.
     */
    private void adicionaBDSubestagio(Subestagio obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Subestagio> box = ObjectBox.get().boxFor(Subestagio.class);
                    List<Subestagio> dados = box.query(Subestagio_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDSubestagio()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSubestagio()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * Upserts one Ideres by id; a repeated id overwrites the existing row.
     */
    private void adicionaBDIderes(Ideres obj) {
        adicionando = true;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Box<Ideres> box = ObjectBox.get().boxFor(Ideres.class);
                    List<Ideres> dados = box.query(Ideres_.id.equal(obj.getId())).build().find();
                    if (dados.size() > 0) {
                        obj.idbox = dados.get(0).idbox;
                        box.put(obj);
                    } else {
                        box.put(obj);
                    }

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDIderes()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDIderes()\n\n" + e.getMessage());

                    adicionando = false;
                    posicalUltimo += 1;
                    qtdeTerminado += 1;
                    verificaLista();
                }
                return null;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu_main show; returning false would keep it hidden.
        return true;
    }
}
