package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.entidade.Caminhamento;
import com.br.renvito.entidade.Caminhamento_;
import com.br.renvito.entidade.Camxpon;
import com.br.renvito.entidade.Camxpon_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;

import io.objectbox.Box;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

/**
 * Loads the lookup data for a new detail entry as a chain of background ObjectBox queries. Each
 * step starts the next one on the UI thread, in this order: variedades, caminhamentos, camxpon,
 * safxqua, then either safxquaxvar or tamanho.
 */
public class FragmentNovoDetalhe extends Fragment {

    //OBJETOS GLOBAIS
    private List<Caminhamento> listaCaminhamento;
    private MyApp appGeral;
    //Objetos OBJECTBOX
    private Box<Safxqua> safxquaBox;
    private Box<Variedade> variedadeBox;
    private Box<Caminhamento> caminhamentoBox;
    private Box<Camxpon> camxponBox;
    /**
     * When null or empty, the Safxqua lookup falls back to every non-deleted record of the current
     * filial.
     */
    private String id_safxqua;
    /**
     * After the Safxqua lookup, a non-null value sends the chain to recuperaSafxquaxvar; null
     * sends it to recuperaTamanho.
     */
    private String id_safxquaxvar;
    /**
     * When null or empty, the Variedade lookup returns every non-deleted variety of the current
     * empresa instead of a single one.
     */
    private String id_variedade;
    private String id_quadra;
    /**
     * Holds the first Safxqua found; it is left unchanged when the lookup returns nothing.
     */
    private Safxqua safxqua;
    private List<Camxpon> listaCamxpon;

    private AsyncTask<Void, Void, Void> taskSafxquaxvar;
    private AsyncTask<Void, Void, Void> taskTamanho;
    private AsyncTask<Void, Void, Void> taskValpre;
    private AsyncTask<Void, Void, Void> taskPraga;
    private AsyncTask<Void, Void, Void> taskVisfin;
    private AsyncTask<Void, Void, Void> taskFoto;

    private Button btnSalvar, btnEncerrar;
    private TextView tvPraga, tvTituloLista;
    private EditText editValor;
    private LinearLayout lnLinhaSalvar;
    //Controle GPS
    private LocationManager locationManager;
    private LocationListener locationListener;

    /**
     * Builds the guided tour of the pest screen. Items are shown in the order they are added, so
     * the add order below is the tour order.
     */
    private void setarShowCaseViewPraga() {

        //Setar que sempre vai mostrar
        getActivity().getApplicationContext().getSharedPreferences("com.br.renvito",
                Context.MODE_PRIVATE).edit().putBoolean("showcase_visfin_praga", true).apply();

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(50);
        config.setShape(new RectangleShape(900, 80));

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity());
        sequence.setConfig(config);
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(tvPraga)
                        .setShape(new RectangleShape(150, 100))
                        .setContentText("Abertura ok! Agora é a escolha das pragas, para isso pressione aqui para escolher. Caso a praga que você procura não esteja aqui procure a equipe de suporte que adicionamos para sua fazenda.")
                        .setDismissText("► Pressione aqui para seguir")
                        .setDismissOnTouch(true)
                        .setMaskColour(Color.argb(220, 46, 125, 50))
                        .build()
        );
        //Se visualiza a linha de salvar
        if (lnLinhaSalvar.getVisibility() == View.VISIBLE) {
            // The value and save steps are added only while the save row is visible, so the tour
            // never points at a hidden view.
            sequence.addSequenceItem(
                    new MaterialShowcaseView.Builder(getActivity())
                            .setTarget(editValor)
                            .setShape(new RectangleShape(150, 100))
                            .setContentText("Depois de escolhido a praga/doença ou erva daninha, preencha o campo valor com a qtde encontrada.")
                            .setDismissText("► Pressione aqui para seguir")
                            .setDismissOnTouch(true)
                            .setMaskColour(Color.argb(220, 46, 125, 50))
                            .build()
            );
            sequence.addSequenceItem(
                    new MaterialShowcaseView.Builder(getActivity())
                            .setTarget(btnSalvar)
                            .setShape(new RectangleShape(150, 100))
                            .setContentText("E no botão 'salvar'.")
                            .setDismissText("► Pressione aqui para seguir")
                            .setDismissOnTouch(true)
                            .setMaskColour(Color.argb(220, 46, 125, 50))
                            .build()
            );
        }
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(tvTituloLista)
                        .setShape(new RectangleShape(150, 100))
                        .setContentText("Lembre-se que tudo que vc adicionou neste ponto/planta fica aqui embaixo. Para editá-los, pressione em cima deles.")
                        .setDismissText("► Pressione aqui para seguir")
                        .setDismissOnTouch(true)
                        .setMaskColour(Color.argb(220, 46, 125, 50))
                        .build()
        );
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(btnEncerrar)
                        .setShape(new RectangleShape(150, 100))
                        .setContentText("Quando você terminar de listar todas as pragas deste ponto/planta, pressione aqui para encerrá-lo")
                        .setDismissText("► Pressione aqui para finalizar")
                        .setDismissOnTouch(true)
                        .setMaskColour(Color.argb(220, 46, 125, 50))
                        .build()
        );


        sequence.start();
    }

    //Buscar Variedades
    private AsyncTask<Void, Void, Void> taskVariedade;

    /**
     * Stops GPS updates, cancels the background tasks held in fields and closes the progress
     * dialog. An exception is only logged, and every step after the one that threw is skipped.
     */
    public void cancelarTodosAsk() {

        Logcat.i("renviTo", "FragmentNovoDetalhe - cancelarTodosAsk()");
        try {
            stopLocationUpdates();
            if (locationManager != null) {
                Logcat.i("renviTo", "FragmentNovoDetalhe - cancelarTodosAsk - tinha locationManager, vai remover listener");
                locationManager.removeUpdates(locationListener);
                // Cleared so that a second call does not remove the listener again.
                locationManager = null;
            }
            if (taskVariedade != null)
                taskVariedade.cancel(true);
            if (taskSafxqua != null)
                taskSafxqua.cancel(true);
            if (taskSafxquaxvar != null)
                taskSafxquaxvar.cancel(true);
            if (taskTamanho != null)
                taskTamanho.cancel(true);
            if (taskValpre != null)
                taskValpre.cancel(true);
            if (taskPraga != null)
                taskPraga.cancel(true);
            if (taskVisfin != null)
                taskVisfin.cancel(true);
            if (taskFoto != null)
                taskFoto.cancel(true);
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentNovoDetalhe - cancelarTodosAsk() - Erro: " + e.getMessage());
        }
    }

    private ProgressDialog mProgressDialog;
    private List<Variedade> listaVariedades;

    /**
     * First step of the loading chain. A missing or empty result is only logged, and the chain
     * still goes on to recuperaCaminhamento.
     */
    private void recuperaVariedade(String id_empresa) {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaVariedade()");

        taskVariedade = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                try {
                    listaVariedades = queryBuscaVariedade(id_empresa);
                    // The query runs in the background, and its result is read from the field on
                    // the UI thread.
                    getActivity().runOnUiThread(() -> {

                        // Stops the chain here once cancelarTodosAsk has cancelled this task.
                        if (isCancelled()) return;
                        if (getActivity() == null || getActivity().isDestroyed()) return;

                        if ((listaVariedades == null) || (listaVariedades.size() == 0)) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Variedades NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Variedade encontrada");
                        }
                        recuperaCaminhamento();

                    });

                } catch (final Exception e) {

                    // A failure ends the chain here. The error is recorded and the progress dialog
                    // is closed so it does not stay on screen.
                    appGeral.gravarErro("FragmentNovoDetalhe Erro no recuperaVariedade()\n\n" + e.getMessage());
                    if (getActivity() == null || getActivity().isDestroyed()) return null;

                    getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaVariedade()\n\n" + e.getMessage());
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(taskVariedade);
    }

    /**
     * Returns null on a query error and an empty list when nothing matches. Callers treat both
     * cases as not found.
     */
    private List<Variedade> queryBuscaVariedade(String id_empresa) {

        Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaVariedade() - id_empresa: " + id_empresa);
        try {

            // A set id_variedade narrows the result to that one variety. The empresa filter reads
            // appGeral, and the parameter is only logged.
            if ((id_variedade != null) && (!id_variedade.isEmpty()))
                return variedadeBox.query(Variedade_.id.equal(id_variedade)
                        .and(Variedade_.deleted.equal(false))
                ).build().find();
            else
                return variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa())
                        .and(Variedade_.deleted.equal(false))
                ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaVariedade() ERRO: " + e.getMessage());
        }
        return null;
    }
    //Buscar Variedades

    //BUSCAR Caminhamento
    private void recuperaCaminhamento() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaCaminhamento()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() { @Override
            protected Void doInBackground(Void... unused) {
                try {
                    listaCaminhamento = queryBuscaCaminhamento();
                    getActivity().runOnUiThread(() -> {

                        if (getActivity() == null || getActivity().isDestroyed()) return;

                        if ((listaCaminhamento == null) || (listaCaminhamento.size() == 0)) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Caminhamento NÃO encontrada");
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Caminhamento encontrada");
                        }
                        // Next step of the chain, run whether or not any caminhamento was found.
                        recuperaCamxpon();

                    });

                } catch (final Exception e) {

                    // Same failure handling as the Variedade step: record the error, close the
                    // dialog, stop the chain.
                    appGeral.gravarErro("FragmentNovoDetalhe - Erro no recuperaCaminhamento()\n\n" + e.getMessage());
                    if (getActivity() == null || getActivity().isDestroyed()) return null;

                    getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaCaminhamento()\n\n" + e.getMessage());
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
     * Matches only non-deleted rows of tipo "Caminhamento" in the current quadra. Returns null on
     * error.
     */
    private List<Caminhamento> queryBuscaCaminhamento() {

        Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaCaminhamento() ");
        try {

            return caminhamentoBox.query(Caminhamento_.id_quadra.equal(id_quadra)
                    .and(Caminhamento_.tipo.equal("Caminhamento"))
                    .and(Caminhamento_.deleted.equal(false))
            ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaCaminhamento() ERRO: " + e.getMessage());
        }
        return null;
    }

    //BUSCAR CAMXPON
    private void recuperaCamxpon() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaCamxpon()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() { @Override
            protected Void doInBackground(Void... unused) {
                try {
                    listaCamxpon = queryBuscaCamxpon();
                    getActivity().runOnUiThread(() -> {

                        if (getActivity() == null || getActivity().isDestroyed()) return;

                        if ((listaCamxpon == null) || (listaCamxpon.size() == 0)) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Camxpon NÃO encontrada");
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Camxpon encontrada");
                        }
                        // Continues with the Safxqua lookup for the current filial.
                        recuperaSafxqua(appGeral.getId_filial());

                    });

                } catch (final Exception e) {

                    appGeral.gravarErro("FragmentNovoDetalhe - Erro no recuperaCamxpon()\n\n" + e.getMessage());
                    if (getActivity() == null || getActivity().isDestroyed()) return null;

                    getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaCamxpon()\n\n" + e.getMessage());
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    private List<Camxpon> queryBuscaCamxpon() {

        Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaCamxpon() ");
        try {

            // Filters by quadra and deleted flag only, with no tipo restriction.
            return camxponBox.query(Camxpon_.id_quadra.equal(id_quadra)
                    .and(Camxpon_.deleted.equal(false))
            ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaCamxpon() ERRO: " + e.getMessage());
        }
        return null;
    }

    //BUSCAR Safxqua
    private AsyncTask<Void, Void, Void> taskSafxqua;

    /**
     * Chooses the Safxqua for this entry and picks the next step from id_safxquaxvar.
     */
    private void recuperaSafxqua(String id_filial) {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaSafxqua()");

        taskSafxqua = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                try {
                    List<Safxqua> listaSafxquas = queryBuscaSafxqua(id_filial);
                    getActivity().runOnUiThread(() -> {

                        if (isCancelled()) return;
                        if (getActivity() == null || getActivity().isDestroyed()) return;

                        if ((listaSafxquas == null) || (listaSafxquas.size() == 0)) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Safxquas NÃO encontradas");
                            StringBuilder log = new StringBuilder();
                            try {
                                // "logcat -d" dumps the current log buffer and exits, so the read
                                // loop below ends once the dump is consumed.
                                Process process = Runtime.getRuntime().exec("logcat -d renvito:W renvito:I");
                                BufferedReader bufferedReader = new BufferedReader(
                                        new InputStreamReader(process.getInputStream()));
                                String line = "";
                                while ((line = bufferedReader.readLine()) != null) {
                                    log.append("\n " + line);
                                }
                            } catch (IOException e) {
                                Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaSafxqua");
                                appGeral.gravarErro("FragmentNovoDetalhe -  - Erro no recuperaSafxqua " + e.getMessage());
                            }
                            // The captured log is stored together with the error, so a missing
                            // Safxqua can be traced later with the id that was searched.
                            appGeral.gravarErro("FragmentNovoDetalhe - Safxquas NÃO encontradas - ID_SAFXQUA= " + (id_safxqua == null ? "" : id_safxqua) + "\n\n" + log);
                        }

                        if ((listaSafxquas == null) || (listaSafxquas.size() == 0)) {
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Safxqua encontrada");
                            // When several records match, as with the filial fallback, only the
                            // first is used.
                            safxqua = listaSafxquas.get(0);//RECUPERAR A PRIMEIRA SAFXQUA

                        }

                        if (id_safxquaxvar != null) {
                            recuperaSafxquaxvar(appGeral.getId_filial());
                        } else {
                            recuperaTamanho(appGeral.getId_empresa());
                        }

                    });

                } catch (final Exception e) {

                    appGeral.gravarErro("FragmentNovoDetalhe Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    if (getActivity() == null || getActivity().isDestroyed()) return null;

                    getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(taskSafxqua);
    }

    /**
     * Follows the same null/empty contract as queryBuscaVariedade. The filial comes from appGeral,
     * and the parameter is only logged.
     */
    private List<Safxqua> queryBuscaSafxqua(String id_empresa) {

        Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaSafxqua() - id_empresa: " + id_empresa);
        try {
            if ((id_safxqua != null) && (!id_safxqua.isEmpty())) {
                return safxquaBox.query(Safxqua_.id.equal(id_safxqua)
                        .and(Safxqua_.deleted.equal(false))
                ).build().find();
            } else {
                return safxquaBox.query(Safxqua_.id_filial.equal(appGeral.getId_filial())
                        .and(Safxqua_.deleted.equal(false))//excluido falso
                ).build().find();
            }

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaSafxqua() ERRO: " + e.getMessage());
        }
        return null;
    }

}
