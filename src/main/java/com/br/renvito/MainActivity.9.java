package com.br.renvito;
import android.os.AsyncTask;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.br.renvito.entidade.Bico;
import com.br.renvito.entidade.Bico_;
import com.br.renvito.entidade.Clapro;
import com.br.renvito.entidade.Clapro_;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Coordenada_;
import com.br.renvito.entidade.Empresa;
import com.br.renvito.entidade.Empresa_;
import com.br.renvito.entidade.Empxusu;
import com.br.renvito.entidade.Empxusu_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipe_;
import com.br.renvito.entidade.Equipexequ;
import com.br.renvito.entidade.Equipexequ_;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Filial_;
import com.br.renvito.entidade.Filxusu;
import com.br.renvito.entidade.Filxusu_;
import com.br.renvito.entidade.Filxusuxlocest;
import com.br.renvito.entidade.Filxusuxlocest_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipati_;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.ObjectBox;
import com.br.renvito.views.NotificacaoDialog;
import com.google.android.material.navigation.NavigationView;

import io.objectbox.Box;
import java.util.List;

/**
 * This is the main screen. It also holds one helper per entity that saves a single record into the
 * local ObjectBox store on a background task. Each helper then updates the shared progress fields
 * below and calls verificaLista.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, NotificacaoDialog.OnInputListener {

    /**
     * This is the error sink for every helper below. Each catch block calls gravarErro on it, so
     * it must be set before any helper runs, or the catch path itself throws out of the background
     * task.
     */
    private MyApp appGeral;

    /**
     * This is set to true on the calling thread as soon as a helper starts. It is set back to
     * false on the background thread once that write finishes, whether the put succeeded or threw.
     */
    boolean adicionando = false;
    /**
     * This is the position of the next record to handle. Every finished write, good or failed,
     * moves it forward by exactly one.
     */
    int posicalUltimo = 0;
    /**
     * This counts finished writes. It is advanced next to posicalUltimo on both paths, so here
     * both grow by the same amount. For example, if five records are handed in and one throws,
     * each still grows by five.
     */
    int qtdeTerminado = 0;

    //////////////////////////////////////////////////Codigos entidades para banco local//////////////////////////////////////////////////
    private void adicionaBDEquipamento(Equipamento obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            // doInBackground runs off the main thread, so the store lookup and put do not block
            // the screen. verificaLista is also called from this thread, not the main one.
            @Override
            protected Void doInBackground(Void... params) {
                // Success and failure end the same way. Both clear adicionando, advance both
                // counters by one and call verificaLista, so a record that throws still counts as
                // handled and the loop moves on. Changing one path without the other leaves the
                // counters out of step with the records attempted.
                try {

                    //parte de update dos registros
                    final Box<Equipamento> box = ObjectBox.get().boxFor(Equipamento.class);
                    // The lookup uses the entity's own id field, not idbox. An empty result means
                    // this record is not stored locally yet.
                    List<Equipamento> lista_atualiza = box.query(Equipamento_.id.equal(obj.getId()))
                            .build().find();

                    // Only the first match is used. If the store already holds several rows with
                    // this id, the others are left as they are.
                    if(lista_atualiza.size() > 0){
                        // Copying the stored idbox onto obj ties this put to the local record
                        // already holding this id. Syncing the same id again then updates that
                        // record instead of adding a second copy.
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        // With no match, obj goes to put carrying whatever idbox it already has.
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    // Capturando erro e gravando
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDEquipamento()\n\n" + e.getMessage());
                    // getMessage can be null, and the concatenation then writes the text "null"
                    // instead of failing.
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEquipamento()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                // Nothing is returned, and no result reaches onPostExecute. All follow-up work is
                // done inside doInBackground through verificaLista.
                return null;
            }
        });
    }

    /**
     * This follows the Equipamento pattern for Clapro. It looks up by Clapro_.id, reuses the
     * stored idbox when found and advances the counters on both paths.
     */
    private void adicionaBDClapro(Clapro obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // A null obj fails at getId inside this try, so it is logged and still counted as
                // done.
                try {

                    //parte de update dos registros
                    final Box<Clapro> box = ObjectBox.get().boxFor(Clapro.class);
                    List<Clapro> lista_atualiza = box.query(Clapro_.id.equal(obj.getId()))
                            .build().find();

                    if(lista_atualiza.size() > 0){
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDClapro()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDClapro()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * This follows the same pattern for Produto, keyed on Produto_.id. Each call builds a new
     * query, which is used once for this lookup.
     */
    private void adicionaBDProduto(Produto obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Produto> box = ObjectBox.get().boxFor(Produto.class);
                    List<Produto> lista_atualiza = box.query(Produto_.id.equal(obj.getId()))
                            .build().find();

                    // When this is true, the put updates the existing Produto record. Otherwise it
                    // adds a new one.
                    if(lista_atualiza.size() > 0){
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDProduto()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDProduto()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * This follows the same pattern for Bico, keyed on Bico_.id. An exception in the lookup or the
     * put is written through gravarErro and Logcat, and the record still counts as finished.
     */
    private void adicionaBDBico(Bico obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Bico> box = ObjectBox.get().boxFor(Bico.class);
                    List<Bico> lista_atualiza = box.query(Bico_.id.equal(obj.getId()))
                            .build().find();

                    if(lista_atualiza.size() > 0){
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDBico()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDBico()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * This follows the same pattern for Equipexequ, keyed on Equipexequ_.id. Only the first stored
     * match lends its idbox.
     */
    private void adicionaBDEquipexequ(Equipexequ obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Equipexequ> box = ObjectBox.get().boxFor(Equipexequ.class);
                    List<Equipexequ> lista_atualiza = box.query(Equipexequ_.id.equal(obj.getId()))
                            .build().find();

                    if(lista_atualiza.size() > 0){
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDEquipexequ()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEquipexequ()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * This follows the same pattern for Equipe, keyed on Equipe_.id. The counters move by one per
     * call whichever branch runs.
     */
    private void adicionaBDEquipe(Equipe obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Equipe> box = ObjectBox.get().boxFor(Equipe.class);
                    List<Equipe> lista_atualiza = box.query(Equipe_.id.equal(obj.getId()))
                            .build().find();

                    if(lista_atualiza.size() > 0){
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDEquipe()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEquipe()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * This follows the same pattern for Tipati, keyed on Tipati_.id. The flag is raised before the
     * task is handed to runAsyncTask and lowered only inside the task.
     */
    private void adicionaBDTipati(Tipati obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Tipati> box = ObjectBox.get().boxFor(Tipati.class);
                    List<Tipati> lista_atualiza = box.query(Tipati_.id.equal(obj.getId()))
                            .build().find();

                    if(lista_atualiza.size() > 0){
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDTipati()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDTipati()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }
    //////////////////////////////////////////////////Codigos entidades para banco local//////////////////////////////////////////////////

    //////////////////////////////////////////////////Codigos genérica//////////////////////////////////////////////////
    private void adicionaBDVisfin(Visfin visfin) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            // This follows the same pattern for Visfin, with the parameter named visfin instead of
            // obj. The lookup is keyed on Visfin_.id.
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Visfin> box = ObjectBox.get().boxFor(Visfin.class);
                    List<Visfin> lista_atualiza = box.query(Visfin_.id.equal(visfin.getId()))
                            .build().find();

                    // A stored match makes the put update that Visfin record. No match inserts it.
                    if(lista_atualiza.size() > 0){
                        visfin.idbox = lista_atualiza.get(0).idbox;
                        box.put(visfin);
                    }else{
                        box.put(visfin); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    // Capturando erro e gravando
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDVisfin()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no recuperaVisfin()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * This follows the same pattern for Coordenada, keyed on Coordenada_.id, with the parameter
     * named coordenada.
     */
    private void adicionaBDCoordenada(Coordenada coordenada) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Coordenada> box = ObjectBox.get().boxFor(Coordenada.class);
                    List<Coordenada> lista_atualiza = box.query(Coordenada_.id.equal(coordenada.getId()))
                            .build().find();

                    // Here a point already stored under this id is updated in place rather than
                    // duplicated.
                    if(lista_atualiza.size() > 0){
                        coordenada.idbox = lista_atualiza.get(0).idbox;
                        box.put(coordenada);
                    }else{
                        box.put(coordenada); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    // Capturando erro e gravando
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDCoordenada()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no recuperaCoordenada()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * This follows the same pattern for Empresa, keyed on Empresa_.id. It reuses the stored idbox
     * so an existing record is updated.
     */
    private void adicionaBDEmpresa(Empresa obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Empresa> box = ObjectBox.get().boxFor(Empresa.class);
                    List<Empresa> lista_atualiza = box.query(Empresa_.id.equal(obj.getId()))
                            .build().find();

                    if(lista_atualiza.size() > 0){
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDEmpresa()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEmpresa()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * This follows the same pattern for Filial, keyed on Filial_.id. Both paths advance
     * posicalUltimo and qtdeTerminado once.
     */
    private void adicionaBDFilial(Filial obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Filial> box = ObjectBox.get().boxFor(Filial.class);
                    List<Filial> lista_atualiza = box.query(Filial_.id.equal(obj.getId()))
                            .build().find();

                    if(lista_atualiza.size() > 0){
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDFilial()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFilial()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * This follows the same pattern for Empxusu, keyed on Empxusu_.id. A failure is recorded and
     * the record still counts as finished.
     */
    private void adicionaBDEmpxusu(Empxusu obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Empxusu> box = ObjectBox.get().boxFor(Empxusu.class);
                    List<Empxusu> lista_atualiza = box.query(Empxusu_.id.equal(obj.getId()))
                            .build().find();

                    if(lista_atualiza.size() > 0){
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDEmpxusu()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEmpxusu()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * This follows the same pattern for Filxusu, keyed on Filxusu_.id. Only the first stored match
     * is used.
     */
    private void adicionaBDFilxusu(Filxusu obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Filxusu> box = ObjectBox.get().boxFor(Filxusu.class);
                    List<Filxusu> lista_atualiza = box.query(Filxusu_.id.equal(obj.getId()))
                            .build().find();

                    if(lista_atualiza.size() > 0){
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDFilxusu()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFilxusu()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

    /**
     * This follows the same pattern for Filxusuxlocest, keyed on Filxusuxlocest_.id. Both paths
     * clear the flag and call verificaLista.
     */
    private void adicionaBDFilxusuxlocest(Filxusuxlocest obj) {
        // sinaliza que há uma gravação em andamento
        adicionando = true;
        // Fazendo as coisas em segundo plano
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //parte de update dos registros
                    final Box<Filxusuxlocest> box = ObjectBox.get().boxFor(Filxusuxlocest.class);
                    List<Filxusuxlocest> lista_atualiza = box.query(Filxusuxlocest_.id.equal(obj.getId()))
                            .build().find();

                    // Here the stored idbox is copied before put so the existing row is updated.
                    // With no match, a new row is added.
                    if(lista_atualiza.size() > 0){
                        obj.idbox = lista_atualiza.get(0).idbox;
                        box.put(obj);
                    }else{
                        box.put(obj); // inserindo o obj recebido no banco local
                    }

                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                } catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDFilxusuxlocest()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFilxusuxlocest()\n\n" + e.getMessage());
                    // mudando estado do banco de dados
                    adicionando = false;
                    // pois segue em termos avançar no looping
                    posicalUltimo++;
                    // terminou de ler mais um registro
                    qtdeTerminado++;
                    // Depois de setar os dados logo acima, entra na função para avaliar se deve avisar o main
                    verificaLista();
                }
                return null;
            }
        });
    }

}
