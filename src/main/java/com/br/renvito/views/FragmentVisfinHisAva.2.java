package com.br.renvito.views;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Coordenada_;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a fixed chain of local ObjectBox queries, one background task per entity: variedade, then
 * quadra, then coordenada (only for a single quadra with coordinates), then safxqua, then
 * safxquaxvar, then cultura. Each step starts the next from its UI callback, so the tasks run one
 * after another and never overlap.
 */
public class FragmentVisfinHisAva extends Fragment {
    private MyApp appGeral;
    private LinearLayout lnProgresso;
    private TextView tvStatusAtualizacao;
    /**
     * The list fields are replaced on the background thread and read in the UI callback posted
     * right after. Each one holds the result of the latest completed query, and null means that
     * query threw.
     */
    private List<Quadra> listaQuadras = new ArrayList<>();
    private AsyncTask<Void, Void, Void> taskQuadra;
    private List<Variedade> listaVariedades = new ArrayList<>();
    private AsyncTask<Void, Void, Void> taskVariedade;
    private List<Safxqua> listaSafxquas = new ArrayList<>();
    private AsyncTask<Void, Void, Void> taskSafxqua;
    private List<Safxquaxvar> listaSafxquaxvars = new ArrayList<>();
    private AsyncTask<Void, Void, Void> taskSafxquaxvar;
    private List<Coordenada> listaCoordenadas = new ArrayList<>();
    private AsyncTask<Void, Void, Void> taskCoordenada;


    // --------------- FILIAL USUARIO -------------- //
    private Box<Filialusuario> filialusuarioBox;
    /**
     * Active (not deleted) user links of the current filial. Returns null on any query error
     * instead of throwing.
     */
    private List<Filialusuario> queryBuscaUsuario() {
        Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaUsuario()  ");
        try {
            QueryBuilder<Filialusuario> queryBuilder = filialusuarioBox.query(
                    Filialusuario_.id_filial.equal(appGeral.getId_filial()).and(
                            Filialusuario_.deleted.equal(false)
                    )
            );
            return queryBuilder.build().find();
        }catch (Exception e){
            Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaUsuario() ERRO: "+e.getMessage());
            return null;
        }
    }
    // --- Fim - Filial --- //


    // ---------------- VARIEDADE -------------- //
    private Box<Variedade> variedadeBox;
    private String id_variedade;
    /**
     * First step of the chain. An error here hides the progress panel, and the later steps are
     * never started.
     */
    private void recuperaVariedade(){
        Logcat.w("renviTo","FragmentVisfinHisAva - recuperaVariedade()");
        taskVariedade = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // --------------------- Query variedades -----------------------------------
                    listaVariedades = queryBuscaVariedade();

                    // Posted to the UI thread because the follow-up touches views and starts the
                    // next task. If getActivity() is null at this point, the call throws and lands
                    // in the catch below, which then also has no activity to post to.
                    getActivity().runOnUiThread(() -> {
                        // Ends the chain quietly when the task was cancelled or the fragment lost
                        // its activity meanwhile. No later query runs, and the progress panel is
                        // left as it is.
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed() || !isAdded()) return;

                        // -------- Variedades --------------------- //
                        if (listaVariedades == null || listaVariedades.size() == 0){
                            Logcat.w("renviTo","FragmentVisfinHisAva - Variedades NÃO encontradas");
                        }else{
                            Logcat.w("renviTo","FragmentVisfinHisAva - Variedade encontrada");
                        }
                        // Atualiza progresso
                        if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE){
                            tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_talhao));
                        }

                        // Chama a próxima query
                        recuperaQuadra();
                        // ---- Fim - Variedades ------------------ //
                    });

                }catch (Exception e){
                    Logcat.w("renviTo","FragmentVisfinHisAva - Erro no recuperaVariedade()"+"\n\n"+e.getMessage());
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaVariedade()"+"\n\n"+e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskVariedade);
    }
    /**
     * With id_variedade set, looks up that one variety; otherwise takes every variety of the
     * current empresa. Deleted rows are always excluded. Returns null on error.
     */
    private List<Variedade> queryBuscaVariedade(){
        Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaVariedade() ");
        try {
            QueryBuilder<Variedade> queryBuilder;
            if (id_variedade != null && !id_variedade.isEmpty()) {
                queryBuilder = variedadeBox.query(
                        Variedade_.id.equal(id_variedade).and(
                            Variedade_.deleted.equal(false)
                        )
                );
            }else{
                queryBuilder = variedadeBox.query(
                        Variedade_.id_empresa.equal(appGeral.getId_empresa()).and(
                            Variedade_.deleted.equal(false)
                         )
                );
            }
            return queryBuilder.build().find();
        }catch (Exception e){
            Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaVariedade() ERRO: "+e.getMessage());
            return null;
        }
    }
    // --- Fim - Variedade --- //

    // ------------------ QUADRA ----------------- //
    private Box<Quadra> quadraBox;
    private String id_quadra;
    /**
     * The quadra result picks the path. Zero quadras go straight to safxqua without a status
     * update. Exactly one quadra flagged with coordinates goes through recuperaCoordenada first.
     * Anything else updates the status and goes to safxqua.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo","FragmentVisfinHisAva - recuperaQuadra()");
        taskQuadra = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // --------------------- Query quadras -----------------------------------
                    listaQuadras = queryBuscaQuadra();

                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed() || !isAdded()) return;

                        // -------- Quadras --------------------- //
                        if (listaQuadras == null || listaQuadras.size() == 0) {
                            Logcat.w("renviTo","FragmentVisfinHisAva - Quadras NÃO encontradas");
                            // Chama a próxima query
                            recuperaSafxqua();
                        }else {
                            Logcat.w("renviTo","FragmentVisfinHisAva - Quadra encontrada");

                            // Coordinates are loaded only when there is a single quadra. With two
                            // or more, this step is skipped even if they have coordinates.
                            if (listaQuadras.size() == 1 &&
                                    listaQuadras.get(0).isCoordenadas()) {
                                recuperaCoordenada();
                            }else{
                                // Atualiza progresso
                                if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE){
                                    tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_planejamento_safra));
                                }
                                recuperaSafxqua();
                            }
                        }
                    });
                }catch (Exception e){
                    Logcat.w("renviTo","FragmentVisfinHisAva - Erro no recuperaQuadra()"+"\n\n"+e.getMessage());
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaQuadra()"+"\n\n"+e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskQuadra);
    }
    /**
     * Same pattern as the variety query, but the fallback scope is the current filial, not the
     * empresa.
     */
    private List<Quadra> queryBuscaQuadra(){
        Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaQuadra() ");
        try {
            QueryBuilder<Quadra> queryBuilder;
            if (id_quadra != null && !id_quadra.isEmpty()) {
                queryBuilder = quadraBox.query(
                        Quadra_.id.equal(id_quadra).and(
                                Quadra_.deleted.equal(false)
                        )
                );
            }else{
                queryBuilder = quadraBox.query(
                        Quadra_.id_filial.equal(appGeral.getId_filial()).and(
                            Quadra_.deleted.equal(false)
                        )
                );
            }
            return queryBuilder.build().find();
        }catch (Exception e){
            Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaQuadra() ERRO: "+e.getMessage());
            return null;
        }
    }
    // --- Fim - Quadra -- //


    // -------------- Coordenada ----------------- //
    private Box<Coordenada> coordenadaBox;
    /**
     * Optional step between quadra and safxqua. It ends the same way whatever it finds, so empty
     * coordinates do not stop the chain.
     */
    private void recuperaCoordenada(){
        Logcat.w("renviTo","FragmentVisfinHisAva - recuperaCoordenada()");
        taskCoordenada = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // --------------------- Query coordenadas -----------------------------------
                    listaCoordenadas = queryBuscaCoordenada();

                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed() || !isAdded()) return;

                        // -------- coordenadas--------------------- //
                        if (listaCoordenadas == null || listaCoordenadas.size() == 0){
                            Logcat.w("renviTo","FragmentVisfinHisAva - Coordenadas NÃO encontradas");
                        }else{
                            Logcat.w("renviTo","FragmentVisfinHisAva - Coordenada encontrada");
                        }
                        // Atualiza progresso
                        if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE){
                            tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_planejamento_safra));
                        }
                        // Chama a próxima query
                        recuperaSafxqua();

                        // ---- Fim - Coordenadas ------------------ //
                    });
                }catch (Exception e){
                    Logcat.w("renviTo","FragmentVisfinHisAva - Erro no recuperaCoordenada()"+"\n\n"+e.getMessage());
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaCoordenada()"+"\n\n"+e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskCoordenada);
    }
    /**
     * Matches Coordenada_.id against id_quadra, the same key used for the quadra lookup. Without
     * it, takes every non-deleted coordinate of the filial.
     */
    private List<Coordenada> queryBuscaCoordenada(){
        Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaCoordenada()  ");
        try {
            QueryBuilder<Coordenada> queryBuilder;
            if (id_quadra != null && !id_quadra.isEmpty()) {
                queryBuilder = coordenadaBox.query(
                        Coordenada_.id.equal(id_quadra).and(
                            Coordenada_.deleted.equal(false)
                        )
                );
            }else{
                queryBuilder = coordenadaBox.query(
                        Coordenada_.id_filial.equal(appGeral.getId_filial()).and(
                            Coordenada_.deleted.equal(false)
                        )
                );
            }
            return queryBuilder.build().find();
        }catch (Exception e){
            Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaCoordenada() ERRO: "+e.getMessage());
            return null;
        }
    }
    // ---------------- Fim - coordenadas ------------------- //

    // --------------------- safxqua ------------------------ //
    private Box<Safxqua> safxquaBox;
    private String id_safxqua;
    /**
     * Set only when the query returns exactly one row. With none or several, it keeps the value it
     * already held.
     */
    private Safxqua safxqua;
    private void recuperaSafxqua(){
        Logcat.w("renviTo","FragmentVisfinHisAva - recuperaSafxqua()");
        taskSafxqua = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // --------------------- Query safxquas -----------------------------------
                    listaSafxquas = queryBuscaSafxqua();

                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed() || !isAdded()) return;

                        // -------- Safxqua ------------------------ //
                        if (listaSafxquas == null || listaSafxquas.size() == 0){
                            Logcat.w("renviTo","FragmentVisfinHisAva - Safxquas NÃO encontradas");
                        }else{
                            Logcat.w("renviTo","FragmentVisfinHisAva - Safxqua encontrada");
                            // Several matches are logged as found, but none of them is picked.
                            if (listaSafxquas.size() == 1){
                                safxqua = listaSafxquas.get(0);
                                Logcat.w("renviTo","FragmentVisfinHisAva - Safxqua encontrada ID: "+safxqua.getId());
                            }
                        }
                        // Chama a próxima query
                        recuperaSafxquaxvar();
                        // ---- Fim - Safxqua ---------------------- //
                    });
                }catch (Exception e){
                    // Unlike the earlier steps, the log line is written inside the UI runnable, so
                    // it is skipped when there is no activity. gravarErro still records the error.
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaSafxqua()"+"\n\n"+e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo","FragmentVisfinHisAva - Erro no recuperaSafxqua()"+"\n\n"+e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };
        runAsyncTask(taskSafxqua);
    }
    /**
     * id_safxqua narrows the query to one record; otherwise it takes all safxqua rows of the
     * filial. Null on error.
     */
    private List<Safxqua> queryBuscaSafxqua(){
        Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaSafxqua() ");
        try {
            QueryBuilder<Safxqua> queryBuilder;
            if (id_safxqua != null && !id_safxqua.isEmpty()) {
                queryBuilder = safxquaBox.query(
                        Safxqua_.id.equal(id_safxqua).and(
                                Safxqua_.deleted.equal(false)
                        )
                );
            }else{
                queryBuilder = safxquaBox.query(
                        Safxqua_.id_filial.equal(appGeral.getId_filial()).and(
                                Safxqua_.deleted.equal(false)
                        )
                );
            }
            return queryBuilder.build().find();
        }catch (Exception e){
            Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaSafxqua() ERRO: "+e.getMessage());
            return null;
        }
    }
    // ------------------ - Fim - safxqua ----------------- //

    // --------------------- safxquaxvar ------------------------ //
    private Box<Safxquaxvar> safxquaxvarBox;
    private String id_safxquaxvar;
    /**
     * Same rule as safxqua: only a single match is kept, otherwise the previous value stays.
     */
    private Safxquaxvar safxquaxvar;
    /**
     * On success this step switches the status text and hands over to recuperaCultura. On error it
     * hides the panel and the chain stops here.
     */
    private void recuperaSafxquaxvar(){
        Logcat.w("renviTo","FragmentVisfinHisAva - recuperaSafxquaxvar()");
        taskSafxquaxvar = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // --------------------- Query safxquaxvars -----------------------------------
                    listaSafxquaxvars = queryBuscaSafxquaxvar();

                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed() || !isAdded()) return;

                        // -------- Safxquaxvar ------------------------ //
                        if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0){
                            Logcat.w("renviTo","FragmentVisfinHisAva - Safxquaxvars NÃO encontradas");
                        }else{
                            Logcat.w("renviTo","FragmentVisfinHisAva - Safxquaxvar encontrada");
                            if (listaSafxquaxvars.size() == 1){
                                safxquaxvar = listaSafxquaxvars.get(0);
                                Logcat.w("renviTo","FragmentVisfinHisAva - Safxquaxvar encontrada - id: "+safxquaxvar.getId());
                            }
                        }

                        // Atualiza o status da progressbar
                        if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE){
                            tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_cultura));
                        }

                        // Chama a próxima query
                        recuperaCultura();
                        // ---- Fim - Safxquaxvar ---------------------- //
                    });
                }catch (Exception e){
                    appGeral.gravarErro("FragmentVisfinHisAva - Erro no recuperaSafxquaxvar()"+"\n\n"+e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo","FragmentVisfinHisAva - Erro no recuperaSafxquaxvar()"+"\n\n"+e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        };

        runAsyncTask(taskSafxquaxvar);
    }
    /**
     * id_safxquaxvar narrows the query to one record; otherwise it takes all rows of the filial.
     * Null on error.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar(){
        Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaSafxquaxvar()  ");
        try {
            QueryBuilder<Safxquaxvar> queryBuilder;
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                queryBuilder = safxquaxvarBox.query(
                        Safxquaxvar_.id.equal(id_safxquaxvar).and(
                                Safxquaxvar_.deleted.equal(false)
                        )
                );
            }else{
                queryBuilder = safxquaxvarBox.query(
                        Safxquaxvar_.id_filial.equal(appGeral.getId_filial()).and(
                                Safxquaxvar_.deleted.equal(false)
                        )
                );
            }
            return queryBuilder.build().find();
        }catch (Exception e){
            Logcat.w("renviTo","FragmentVisfinHisAva - queryBuscaSafxquaxvar() ERRO: "+e.getMessage());
            return null;
        }
    }
    // ------------------ - Fim - Safxquaxvar ----------------- //

}
