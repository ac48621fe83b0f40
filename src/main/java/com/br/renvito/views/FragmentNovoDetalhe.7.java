package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.entidade.Caminhamento;
import com.br.renvito.entidade.Camxpon;
import com.br.renvito.entidade.Culxpra;
import com.br.renvito.entidade.Culxpra_;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Foto_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;

import io.objectbox.Box;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java9.util.stream.StreamSupport;

public class FragmentNovoDetalhe extends Fragment {
    private AsyncTask<Void, Void, Void> taskVisfin;
    private AsyncTask<Void, Void, Void> taskFoto;
    private MyApp appGeral;
    private Box<Culxpra> culxpraBox;
    private LocationManager locationManager;
    private List<Culxpra> listaCulxpras;
    private List<Caminhamento> listaCaminhamento;
    private List<Camxpon> listaCamxpon;
    private TextView tvPonto;

    private String id_safxquaxvar;
    private String id_safxqua;

    private boolean mContinuacao = false;
    private boolean mTemCaminhamento = false;
    private boolean mVoltar = false;
    private boolean mExibeAbertura = false;
    private boolean mAberturaPonto = false;
    private boolean mPrimeiraAberturaTela = true;
    private ProgressDialog mProgressDialog;
    private List<Estagio> mlistaEstagios = new ArrayList<>();
    private List<Variedade> mListaVariedades = new ArrayList<>();
    private Safxqua safxqua;
    private String id_estagio;
    private Spinner sp_variedade;
    private Visfin visfin;
    private CardView cardQuaPlanta;
    private Box<Visfin> visfinBox;
    private Box<Foto> fotoBox;

    private RadioButton radioButtonPlanta;
    private RadioButton radioButtonMetroLinear;
    private RadioButton radioButtonPanoBatida;
    private EditText editQuapla;
    private String dataString;

    private double LatitudeAtual;
    private double LongitudeAtual;

    private void recuperaCulxpra() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaCulxpra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Void result = null;
                try {
                    listaCulxpras = queryBuscaCulxpra();
                    // getActivity() is read before the null check inside the lambda, so a detached
                    // fragment throws here and goes to the catch. Culxpra, Foto and Visfin are
                    // loaded one after another, each starting the next from the UI thread.
                    getActivity().runOnUiThread(() -> {
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            if (listaCulxpras == null || listaCulxpras.size() == 0) {
                                Logcat.w("renviTo", "FragmentNovoDetalhe - Culxpras NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "FragmentNovoDetalhe - Culxpra encontrada");
                            }
                            // The chain goes on to the photos even when no Culxpra was found or
                            // the query returned null.
                            recuperaFoto();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaCulxpra()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return result;
            }
        });
    }

    private List<Culxpra> queryBuscaCulxpra() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaCulxpra(): ");
        List<Culxpra> listaRecuperada;
        try {
            // Only non-deleted Culxpra records of the current company are returned. Null is
            // returned only when the query throws.
            listaRecuperada = culxpraBox.query(Culxpra_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Culxpra_.deleted.equal(false)))
                    .build().find();
            return listaRecuperada;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaCulxpra() ERRO: " + e.getMessage());
        }
        return null;
    }

    private void recuperaFoto() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaFoto()");
        // The task is kept in a field so it can be cancelled. The UI callback checks isCancelled()
        // before continuing the chain.
        runAsyncTask(taskFoto = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Void result = null;
                try {
                    MyApp.listFotoDiaAtual_app = queryBuscaFoto();
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (MyApp.listFotoDiaAtual_app == null || MyApp.listFotoDiaAtual_app.size() == 0) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Fotos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Foto encontrada");
                        }
                        recuperaVisfin();
                    });
                } catch (final Exception e) {
                    // Unlike recuperaCulxpra, a failure here is also written through gravarErro
                    // before the dialog is dismissed.
                    appGeral.gravarErro("FragmentNovoDetalhe Erro no recuperaFoto()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaFoto()\n\n" + e.getMessage());
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return result;
            }
        });
    }

    private List<Foto> queryBuscaFoto() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaFoto() ");
        List<Foto> listaRecuperada;
        try {
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                // Photos are limited to the current user, the current dataString and non-deleted
                // rows, and are ordered by point.
                listaRecuperada = fotoBox
                        .query(Foto_.id_safxquaxvar.equal(id_safxquaxvar)
                                .and(Foto_.dataString.equal(dataString))
                                .and(Foto_.id_usuario.equal(appGeral.getId_usuario()))
                                .and(Foto_.deleted.equal(false)))
                        .order(Foto_.ponto).build().find();
                return listaRecuperada;
            } else if (id_safxqua != null && !id_safxqua.isEmpty()) {
                listaRecuperada = fotoBox
                        .query(Foto_.id_safxqua.equal(id_safxqua)
                                .and(Foto_.dataString.equal(dataString))
                                .and(Foto_.id_usuario.equal(appGeral.getId_usuario()))
                                .and(Foto_.deleted.equal(false)))
                        .order(Foto_.ponto).build().find();
                return listaRecuperada;
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaFoto() ERRO: " + e.getMessage());
            return null;
        }
        return new ArrayList<>();
    }

    private void recuperaVisfin() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - recuperaVisfin()");
        runAsyncTask(taskVisfin = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Void result = null;
                try {
                    List<Visfin> listaRecuperada = new ArrayList<>();
                    listaRecuperada = queryBuscaVisfin();
                    // A null from queryBuscaVisfin makes size() throw here. That ends up in the
                    // catch below, so finalizaRecuperacao is not reached and the dialog is
                    // dismissed.
                    Logcat.w("renviTo", "FragmentNovoDetalhe - listaRecuperada tamanho: " + listaRecuperada.size());
                    MyApp.listVisfinDiaAtual_app = listaRecuperada;
                    saveListVisfinDiaAtualSharedPref(MyApp.listVisfinDiaAtual_app);
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (MyApp.listVisfinDiaAtual_app == null || MyApp.listVisfinDiaAtual_app.size() == 0) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Visfins NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Visfin encontrada");
                        }
                        finalizaRecuperacao();
                    });
                } catch (final Exception e) {
                    appGeral.gravarErro("FragmentNovoDetalhe Erro no recuperaVisfin()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no recuperaVisfin()\n\n" + e.getMessage());
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return result;
            }
        });
    }

    private List<Visfin> queryBuscaVisfin() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaVisfin() ");
        List<Visfin> listaRecuperada;
        try {
            // id_safxquaxvar takes precedence over id_safxqua. With neither set, an empty list is
            // returned. Null is returned only when the query throws.
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaVisfin() - id_safxquaxvar: " + id_safxquaxvar);
                listaRecuperada = visfinBox
                        .query(Visfin_.id_safxquaxvar.equal(id_safxquaxvar)
                                .and(Visfin_.dataString.equal(dataString))
                                .and(Visfin_.id_usuario.equal(appGeral.getId_usuario()))
                                .and(Visfin_.deleted.equal(false))
                                .and(Visfin_.tipo.notEqual("AVA")))
                        .order(Visfin_.idbox).build().find();
                return listaRecuperada;
            } else if (id_safxqua != null && !id_safxqua.isEmpty()) {
                Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaVisfin() - id_safxqua: " + id_safxqua);
                listaRecuperada = visfinBox
                        .query(Visfin_.id_safxqua.equal(id_safxqua)
                                .and(Visfin_.dataString.equal(dataString))
                                .and(Visfin_.id_usuario.equal(appGeral.getId_usuario()))
                                .and(Visfin_.deleted.equal(false))
                                .and(Visfin_.tipo.notEqual("AVA")))
                        .order(Visfin_.idbox).build().find();
                return listaRecuperada;
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - queryBuscaVisfin() ERRO: " + e.getMessage());
            return null;
        }
        return new ArrayList<>();
    }

    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> task) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // THREAD_POOL_EXECUTOR runs the task in parallel, not on the serial default
                // executor. If starting fails, the task is cancelled, the error recorded and null
                // returned.
                return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                return task.execute();
            }
        } catch (final Exception e) {
            task.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + task.toString());
        }
        return null;
    }

    private void finalizaRecuperacao() {
        // This groups Camxpon under their Caminhamento by matching id_caminhamento to the id. When
        // either list is empty or null, each Caminhamento keeps its previous list.
        if (listaCaminhamento != null && listaCaminhamento.size() > 0 && listaCamxpon != null && listaCamxpon.size() > 0) {
            for (Caminhamento cam : listaCaminhamento) {
                List<Camxpon> listaCamxponAux = new ArrayList<>();
                for (Camxpon camxpon : listaCamxpon) {
                    if (camxpon.getId_caminhamento().equals(cam.getId())) {
                        listaCamxponAux.add(camxpon);
                    }
                }
                cam.setListaCamxpon(listaCamxponAux);
            }
        }

        iniciaTela();

        // The list is rebuilt on every load. It holds one entry per Visfin, so a pest recorded on
        // several points appears several times.
        MyApp.listaPragaEncontradas = new ArrayList<>();
        if (MyApp.listVisfinDiaAtual_app != null && MyApp.listVisfinDiaAtual_app.size() > 0) {

            int quaplaAux = -1;
            // The loop keeps overwriting quaplaAux, so the last non-opening PLA or MLI record
            // wins. -1 means none was found, and only a positive value reaches editQuapla.
            for (Visfin visfinAux : MyApp.listVisfinDiaAtual_app) {
                if (visfinAux.isAbertura() == false)
                    if (visfinAux.getTipo().equals("PLA") || visfinAux.getTipo().equals("MLI"))
                        quaplaAux = visfinAux.getQuapla();
            }
            Visfin visfinUltimo = MyApp.listVisfinDiaAtual_app.get(MyApp.listVisfinDiaAtual_app.size() - 1);
            // When no variety matches the last record, position 0 is kept and the spinner selects
            // the first item. If several match, the last matching index wins.
            int posicao = 0;
            if (mListaVariedades != null && mListaVariedades.size() > 0) {
                Variedade variedade;
                for (int i = 0; i < mListaVariedades.size(); i++) {
                    variedade = mListaVariedades.get(i);
                    if (visfinUltimo.getId_variedade() != null && !visfinUltimo.getId_variedade().isEmpty()) {
                        if (variedade.getId() != null) {
                            if (variedade.getId().equals(visfinUltimo.getId_variedade())) {
                                posicao = i;
                            }
                        }
                    }
                }
            }
            sp_variedade.setSelection(posicao);

            if (mlistaEstagios != null && mlistaEstagios.size() > 0) {
                if (visfinUltimo.getId_estagio() != null) {
                    id_estagio = visfinUltimo.getId_estagio();
                    setaEstadio();
                }
            }

            if (quaplaAux > 0) {
                editQuapla.setText(Integer.toString(quaplaAux));
            }

            // A radio button is only checked when it is visible. With none visible or an unknown
            // type, the current selection is left as it is. MET also hides the plant quantity
            // card.
            if (visfinUltimo.getTipo().equals("PLA") && radioButtonPlanta.getVisibility() == View.VISIBLE) {
                radioButtonPlanta.setChecked(true);
                radioButtonPanoBatida.setChecked(false);
                radioButtonMetroLinear.setChecked(false);

            } else if (visfinUltimo.getTipo().equals("MLI") && radioButtonMetroLinear.getVisibility() == View.VISIBLE) {
                radioButtonMetroLinear.setChecked(true);
                radioButtonPlanta.setChecked(false);
                radioButtonPanoBatida.setChecked(false);

            } else if (visfinUltimo.getTipo().equals("MET") && radioButtonPanoBatida.getVisibility() == View.VISIBLE) {
                radioButtonPanoBatida.setChecked(true);
                radioButtonPlanta.setChecked(false);
                radioButtonMetroLinear.setChecked(false);
                cardQuaPlanta.setVisibility(View.GONE);
            }


            for (Visfin visfin : MyApp.listVisfinDiaAtual_app) {
                MyApp.listaPragaEncontradas.add(new Praga("", visfin.getId_praga()));
            }

        } else {
            // With no records today, only the stage is restored, taken from the last survey.
            if (MyApp.ultimaVistoria != null && MyApp.ultimaVistoria.getId_estagio() != null) {
                if (mlistaEstagios != null && mlistaEstagios.size() > 0) {
                    if (MyApp.ultimaVistoria.getId_estagio() != null) {
                        id_estagio = MyApp.ultimaVistoria.getId_estagio();
                        setaEstadio();
                    }
                }
            }
        }
    }

    private void iniciaTela() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - iniciaTela()");
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // The dialog is hidden, not dismissed, so the same instance stays attached to the
            // fragment.
            mProgressDialog.hide();
        }

        if (mPrimeiraAberturaTela) {
            // The point number is set directly when records exist or no opening screen is
            // requested. Otherwise the opening-point layout is shown.
            if ((MyApp.listVisfinDiaAtual_app != null && MyApp.listVisfinDiaAtual_app.size() != 0) || !mExibeAbertura) {
                if (safxqua != null && safxqua.isFavorito()) {
                    int ponto;
                    if (MyApp.listVisfinDiaAtual_app != null) {
                        Integer maxAux = 0;
                        try {
                            // An empty list makes orElseThrow throw; the catch records it and
                            // maxAux stays 0, so the first point becomes 1. With points 1, 3 and 2
                            // saved, the next point is 4.
                            maxAux = StreamSupport.stream(MyApp.listVisfinDiaAtual_app).mapToInt(Visfin::getPonto).max().orElseThrow(NoSuchElementException::new);
                        } catch (Exception e) {
                            appGeral.gravarErro("Erro ao recuperar ponto maximo stream 1 " + e.getMessage());
                        }
                        // A favourite always starts a new point, one above the highest saved.
                        ponto = maxAux + 1;
                    } else {
                        ponto = 1;
                    }
                    tvPonto.setText(String.valueOf(ponto));
                } else {
                    if (mContinuacao) {
                        int ponto;
                        if (MyApp.listVisfinDiaAtual_app != null) {
                            Integer maxAux = 0;
                            try {
                                maxAux = StreamSupport.stream(MyApp.listVisfinDiaAtual_app).mapToInt(Visfin::getPonto).max().orElseThrow(NoSuchElementException::new);
                            } catch (Exception e) {
                                appGeral.gravarErro("Erro ao recuperar ponto maximo stream 2 " + e.getMessage());
                            }
                            // A continuation resumes on the highest saved point instead of opening
                            // a new one. With points 1 and 2 saved, it stays on 2 unless point 2
                            // was marked closed, and then it moves to 3.
                            ponto = maxAux;
                        } else {
                            ponto = 1;
                        }

                        // If the last point was already closed, continue on the next one
                        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        // The key joins dataString, id_safxqua, id_safxquaxvar (or an empty string
                        // when it is null) and the point, each separated by "_", then ends with
                        // "_ponto_encerrado". The stored value must equal the point number as text
                        // for the point to count as closed.
                        String ponto_encerrado = prefs.getString(
                                dataString + "_" + id_safxqua + "_" + (id_safxquaxvar != null ? id_safxquaxvar : "") + "_"+ ponto+"_ponto_encerrado"
                                , "");
                        if (ponto_encerrado.equals("" + ponto)) {
                            tvPonto.setText(String.valueOf(ponto + 1));
                        } else {
                            tvPonto.setText(String.valueOf(ponto));
                        }
                    }
                }
            } else {
                mAberturaPonto = true;
                setaLayoutNovoPonto();
            }

            // mTemCaminhamento is only set on the first opening and is never reset here, so later
            // calls keep the earlier result.
            if (listaCaminhamento != null) {
                for (Caminhamento cam : listaCaminhamento) {
                    if (cam.getListaCamxpon() != null && cam.getListaCamxpon().size() > 0) {
                        mTemCaminhamento = true;
                        break;
                    }
                }
            }
        }

        if (mTemCaminhamento && !mVoltar) {
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            // -1 means no point was found by walk-path, so GPS is started, unless a
            // LocationManager already exists.
            int ponto = prefs.getInt("ponto_encontrado", -1);
            if (ponto < 0) {
                if (locationManager == null)
                    iniciaRecuperacaoGPS();
            } else {
                tvPonto.setText(String.valueOf(ponto));

                // Coordinates are stored as strings and default to "0", giving 0.0. Text that is
                // not a number makes Double.valueOf throw.
                LatitudeAtual = Double.valueOf(prefs.getString(
                        "latitude_encontrada"
                        , "0"));
                LongitudeAtual = Double.valueOf(prefs.getString(
                        "longitude_encontrada"
                        , "0"));
            }
        } else {
            if (locationManager == null)
                iniciaRecuperacaoGPS();
        }
        recuperaLctosPontoEncontrado();
    }
}
