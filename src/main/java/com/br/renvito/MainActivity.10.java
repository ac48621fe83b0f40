package com.br.renvito;
import android.os.AsyncTask;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Culxpra;
import com.br.renvito.entidade.Culxpra_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praga_;
import com.br.renvito.entidade.Praxleg;
import com.br.renvito.entidade.Praxleg_;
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
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Usuario_;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Valpre_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.ObjectBox;
import com.br.renvito.views.NotificacaoDialog;
import com.google.android.material.navigation.NavigationView;

import io.objectbox.Box;
import java.util.List;

/**
 * Activity that also acts as navigation, click and dialog-input listener. Each adicionaBD* method
 * below writes one entity into its ObjectBox box in the background and advances the shared
 * progress fields once the write ends.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, NotificacaoDialog.OnInputListener {

    /**
     * Here it records failed writes through gravarErro.
     */
    private MyApp appGeral;
    /**
     * True from the moment a write is started until its background task ends, whether the put
     * succeeded or threw.
     */
    boolean adicionando = false;
    /**
     * Grows by one per finished write, success or failure, always together with qtdeTerminado.
     */
    int posicalUltimo = 0;
    /**
     * Counts finished writes. A failed put still adds one, so three writes with one failure still
     * add 3.
     */
    int qtdeTerminado = 0;

    /**
     * Upserts an Acesso by its id. A stored row with the same id gives its idbox to obj before the
     * put; otherwise obj is put unchanged. The work runs in an AsyncTask, so this returns before
     * the write is done; adicionando and the counters show when it is.
     */
    private void adicionaBDAcesso(Acesso obj) {

        // Set on the calling thread before the task is handed off, so a check made right after
        // this call already sees a write in progress.
        adicionando = true;

        // doInBackground runs off the main thread, so the query, the put and the verificaLista
        // call below all happen on that worker thread.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    // Matches on the entity's own id property, not on idbox, so obj must carry the
                    // id it is stored under. If several stored rows share that id, only the first
                    // one found is reused.
                    Box boxIncluir = ObjectBox.get().boxFor(Acesso.class);
                    List lstData = boxIncluir.query(Acesso_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Acesso Item = (Acesso) lstData.get(0);
                        // Taking the stored idbox makes put write over that row instead of adding
                        // a second row with the same id.
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        // No match, so obj keeps whatever idbox it already holds.
                        boxIncluir.put(obj);
                    }
                    // The flag and both counters change before verificaLista is called, so
                    // whatever it reads already counts this item as finished.
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    // The catch repeats the success bookkeeping. A failed put still clears
                    // adicionando, advances both counters and calls verificaLista; without this,
                    // adicionando would stay true. If e.getMessage() is null, the text "null" is
                    // appended.
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDAcesso()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDAcesso()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                // A Void result can only be null.
                return null;
            }
        };

        // Nothing waits for the task; the method returns as soon as it is handed to runAsyncTask.
        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Usuario by id in the background, following the same steps as adicionaBDAcesso. A
     * stored match lends its idbox, and a failure is logged and still counted.
     */
    private void adicionaBDUsuario(Usuario obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Usuario.class);
                    List lstData = boxIncluir.query(Usuario_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Usuario Item = (Usuario) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    // Failures are recorded and then counted as finished, so one bad record
                    // doesn't hold back verificaLista.
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDUsuario()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDUsuario()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Cultura by id in the background. adicionando stays true until the task ends, and
     * both counters grow by one either way.
     */
    private void adicionaBDCultura(Cultura obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Cultura.class);
                    List lstData = boxIncluir.query(Cultura_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Cultura Item = (Cultura) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDCultura()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDCultura()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Culxpra by id in the background. An existing row with the same id is overwritten
     * through its idbox, and otherwise obj is added.
     */
    private void adicionaBDCulxpra(Culxpra obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Culxpra.class);
                    List lstData = boxIncluir.query(Culxpra_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Culxpra Item = (Culxpra) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDCulxpra()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDCulxpra()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Safra by id in the background. On an exception the error is recorded, and the item
     * is still counted before verificaLista runs.
     */
    private void adicionaBDSafra(Safra obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Safra.class);
                    List lstData = boxIncluir.query(Safra_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Safra Item = (Safra) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDSafra()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSafra()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Safxqua by id in the background. Only the first stored row with that id is reused
     * when there are several.
     */
    private void adicionaBDSafxqua(Safxqua obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Safxqua.class);
                    List lstData = boxIncluir.query(Safxqua_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Safxqua Item = (Safxqua) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDSafxqua()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSafxqua()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Safxquaxvar by id in the background, following the same query-then-put steps and
     * bookkeeping as the other adicionaBD methods.
     */
    private void adicionaBDSafxquaxvar(Safxquaxvar obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Safxquaxvar.class);
                    List lstData = boxIncluir.query(Safxquaxvar_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Safxquaxvar Item = (Safxquaxvar) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDSafxquaxvar()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSafxquaxvar()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Quadra by id in the background. Matching uses the id property, so a Quadra whose
     * id is not yet stored is added as a new row.
     */
    private void adicionaBDQuadra(Quadra obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Quadra.class);
                    List lstData = boxIncluir.query(Quadra_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Quadra Item = (Quadra) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDQuadra()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDQuadra()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Variedade by id in the background. adicionando is cleared and the counters advance
     * before verificaLista, on success and on failure.
     */
    private void adicionaBDVariedade(Variedade obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Variedade.class);
                    List lstData = boxIncluir.query(Variedade_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Variedade Item = (Variedade) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDVariedade()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDVariedade()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Conxemp by id in the background. The method returns before the put happens;
     * progress shows in qtdeTerminado.
     */
    private void adicionaBDConxemp(Conxemp obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Conxemp.class);
                    List lstData = boxIncluir.query(Conxemp_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Conxemp Item = (Conxemp) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDConxemp()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDConxemp()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Praga by id in the background. A failed put is logged through gravarErro and
     * Logcat and still counted as finished.
     */
    private void adicionaBDPraga(Praga obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Praga.class);
                    List lstData = boxIncluir.query(Praga_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Praga Item = (Praga) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDPraga()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPraga()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Tamanho by id in the background. Reusing the stored idbox keeps a second row with
     * the same id from being added.
     */
    private void adicionaBDTamanho(Tamanho obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Tamanho.class);
                    List lstData = boxIncluir.query(Tamanho_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Tamanho Item = (Tamanho) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDTamanho()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDTamanho()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Valpre by id in the background. Each call adds exactly one to posicalUltimo and
     * qtdeTerminado once its task ends.
     */
    private void adicionaBDValpre(Valpre obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Valpre.class);
                    List lstData = boxIncluir.query(Valpre_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Valpre Item = (Valpre) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDValpre()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDValpre()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


    /**
     * Upserts a Praxleg by id in the background. As in the other adicionaBD methods, verificaLista
     * runs on the worker thread after the bookkeeping.
     */
    private void adicionaBDPraxleg(Praxleg obj) {

        adicionando = true;

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    Box boxIncluir = ObjectBox.get().boxFor(Praxleg.class);
                    List lstData = boxIncluir.query(Praxleg_.id.equal(obj.getId())).build().find();
                    if (lstData.size() > 0) {
                        Praxleg Item = (Praxleg) lstData.get(0);
                        obj.idbox = Item.idbox;
                        boxIncluir.put(obj);
                    }
                    else {
                        boxIncluir.put(obj);
                    }
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                catch (Exception e) {
                    appGeral.gravarErro("MainActivity - Erro no adicionaBDPraxleg()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPraxleg()\n\n" + e.getMessage());
                    adicionando = false;
                    posicalUltimo = posicalUltimo + 1;
                    qtdeTerminado = qtdeTerminado + 1;
                    verificaLista();
                }
                return null;
            }
        };

        runAsyncTask(asyncTask);

    }


}
