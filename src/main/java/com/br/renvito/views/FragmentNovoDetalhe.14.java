package com.br.renvito.views;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Visfin;
import com.google.gson.Gson;
import java.util.List;

/**
 * Screen for a point's detail. It flags missing required fields with an error and an alert, shows
 * the photo panel when a photo exists for the point, and asks before deleting a Visfin. Every
 * dialog picks its background from the "temaLevantamento" preference.
 */
@SuppressWarnings({"ALL", "FieldCanBeLocal"})
public class FragmentNovoDetalhe extends Fragment {

    private TextView tvPonto;
    private TextView tvPraga;

    private TextView tvValorSmall;
    private EditText editValor;
    private EditText editQuapla;

    private EditText editAltura;
    private EditText editBicudo;
    private EditText editQuanos;
    private EditText editDisnos;
    private EditText editQuaast;
    private EditText editQuavag;
    private EditText editAltprivag;
    private EditText editQuagravag;
    private EditText editQuabot;
    private EditText editQuamac;
    private EditText editQuamacpeq;
    private EditText editQuamacmed;
    private EditText editQuamacgra;
    private EditText editAltprino;
    private EditText editAltsegno;
    private EditText editAltterno;
    private EditText editAltquano;
    private EditText editAltquino;

    private EditText editQuamacposum;
    private EditText editQuamacposdoi;
    private EditText editQuamacpostre;
    private EditText editQuamacposqua;
    private EditText editQuamacposcin;
    private EditText editQuamacpod;
    private EditText editQuacap;
    private EditText editPlamet;

    private MyApp appGeral;

    private LinearLayout lnComfoto;

    // tipo is a case-sensitive key naming the missing field, such as "praga", "valor" or "QUAMAC".
    // A key that matches no block does nothing. A null key clears the errors on the pest, value
    // and quapla fields and records an error through gravarErro instead of showing an alert. The
    // checks are separate ifs, not else-if, so every block whose key equals tipo runs.
    private void mostraProblema(String tipo) {

        Logcat.i("renviTo", "FragmentNovoDetalhe - mostraProblema(String mTipo)" + tipo);

        if (tipo == null){
            tvPraga.setError(null);
            editValor.setError(null);
            editQuapla.setError(null);
            appGeral.gravarErro("mostraProblema tela FragmentNovoDetalhe mTipo nulo");
        } else {

            if (tipo.equals("praga")) {
                // A TextView is not focusable by default. It is made focusable only long enough
                // for requestFocus to move the focus to it so its error can show, then switched
                // back so that later taps do not leave the focus on it.
                tvPraga.setFocusableInTouchMode(true);
                tvPraga.requestFocus();
                tvPraga.setError(getResources().getString(R.string.selecione_praga));
                tvPraga.setFocusableInTouchMode(false);

                mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.selecione_praga), false);
            }
            if (tipo.equals("estagio")) {
                mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.selecione_estadio), false);
            }
            if (tipo.equals("valor")) {

                editValor.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.valor_obrigatorio), false);
            }
            if (tipo.equals("valores")) {
                tvValorSmall.setFocusableInTouchMode(true);
                tvValorSmall.requestFocus();
                tvValorSmall.setError(getResources().getString(R.string.selecione_valor));
                tvValorSmall.setFocusableInTouchMode(false);

                mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.valor_obrigatorio), false);
            }
            if (tipo.equals("quapla")) {
                editQuapla.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.quapla_obrigatorio), false);

            }
            // "tipo" is the only key that shows the plain themed alert and sets no error on any
            // field.
            if (tipo.equals("tipo")) {
                mostraAlerta(getResources().getString(R.string.escolha_tipo));
            }
            // From here on, each upper-case key follows one pattern. It sets a required-field
            // error on its EditText and shows an alert with the generic required-field text, a
            // space, and that field's label.
            if (tipo.equals("ALTURA")) {
                editAltura.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.altura)), false);

            }
            if (tipo.equals("BICUDO")) {
                editBicudo.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.bicudo)), false);

            }

            if (tipo.equals("QUANOS")) {
                editQuanos.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.qtde_nos)), false);

            }
            if (tipo.equals("DISNOS")) {
                editDisnos.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.dist_nos)), false);

            }
            if (tipo.equals("QUAAST")) {
                editQuaast.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.qtde_astes)), false);

            }

            //Vagem
            if (tipo.equals("DISNOS")) {
                editQuavag.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.dist_nos)), false);

            }

            if (tipo.equals("ALTPRIVAG")) {
                editAltprivag.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.alt_prim_vagem)), false);

            }

            if (tipo.equals("QUAGRAVAG")) {
                editQuagravag.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.qtde_grao_vagem)), false);

            }

            if (tipo.equals("QUABOT")) {
                editQuabot.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.quabot)), false);

            }

            if (tipo.equals("QUAMAC")) {
                editQuamac.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.quamac)), false);

            }
            if (tipo.equals("QUAMACPEQ")) {
                editQuamacpeq.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.quamacpeq)), false);

            }

            if (tipo.equals("QUAMACMED")) {
                editQuamacmed.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.quamacmed)), false);

            }
            if (tipo.equals("QUAMACGRA")) {
                editQuamacgra.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.quamacgra)), false);

            }

            if (tipo.equals("ALTPRINO")) {
                editAltprino.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.altprino)), false);

            }
            if (tipo.equals("ALTSEGNO")) {
                editAltsegno.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.altsegno)), false);

            }

            if (tipo.equals("ALTTERNO")) {
                editAltterno.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.altterno)), false);

            }

            if (tipo.equals("ALTQUANO")) {
                editAltquano.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.altquano)), false);

            }

            if (tipo.equals("ALTQUINO")) {
                editAltquino.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.altquino)), false);

            }

            if (tipo.equals("QUAMACPOSUM")) {
                editQuamacposum.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.quamacposum)), false);
            }

            if (tipo.equals("QUAMACPOSDOI")) {
                editQuamacposdoi.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.quamacposdoi)), false);
            }
            if (tipo.equals("QUAMACPOSTRE")) {
                editQuamacpostre.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.quamacpostre)), false);
            }

            if (tipo.equals("QUAMACPOSQUA")) {
                editQuamacposqua.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.quamacposqua)), false);
            }

            if (tipo.equals("QUAMACPOSCIN")) {
                editQuamacposcin.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.quamacposcin)), false);
            }

            if (tipo.equals("MACPOD")) {
                editQuamacpod.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.macpod)), false);
            }

            if (tipo.equals("CAP")) {
                editQuacap.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.cap)), false);
            }

            if (tipo.equals("PLAMET")) {
                editPlamet.setError(getResources().getString(R.string.campo_obrigatorio));
                mostraAlertProblema(getResources().getString(R.string.atencao), (getResources().getString(R.string.campo_obrigatorio_preenchimento) + " " + getText(R.string.plamet)), false);
            }
        }
    }



// Single-button alert with the "atencao" title. The OK button only cancels the dialog.
private void mostraAlerta(String mensagem) {
    SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
    AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
    adb.setTitle(getResources().getString(R.string.atencao));
    adb.setMessage(mensagem);

    adb.setPositiveButton(
            getResources().getString(R.string.action_ok),
            (dialog, which) -> {
                dialog.cancel();
            });
    // When the theme preference is missing, the default "escuro" gives the dark background. The
    // background is set on the window of the dialog returned by show().
    if (sharedPref.getString("temaLevantamento", "escuro").equals("escuro")) {
        adb.show().getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
    } else {
        adb.show().getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
    }
}

    // Returns true when the coarse location permission has not been granted
    private boolean checkPermissions() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - checkPermissions()");
        return ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }

    // The photo panel is hidden first and shown only when at least one photo in
    // MyApp.listFotoDiaAtual_app has the point number shown in tvPonto and no observation id. The
    // loop stops at the first match. Any exception is recorded through gravarErro and leaves the
    // panel hidden.
    private void exibeFotos() {
        try {
            lnComfoto.setVisibility(View.GONE);
            for (Foto fotoDiaAtualApp : MyApp.listFotoDiaAtual_app) {

                if (tvPonto.getText().equals(String.valueOf(fotoDiaAtualApp.getPonto())) && fotoDiaAtualApp.getId_observacao() == null ) {
                    lnComfoto.setVisibility(View.VISIBLE);
                    return;
                }
            }
        } catch (Exception e) {
            appGeral.gravarErro("FragmentNovoDetalhe - ERRO exibeFotos " + e.getMessage());
        }
    }

    // Writes the list as Gson JSON under "listVisfinDiaAtual" in the "com.br.renvito"
    // preferences file. The dialogs read their theme from this same file.
    private void saveListVisfinDiaAtualSharedPref(List<Visfin> listSalvar) {
        Logcat.i("renviTo", "FragmentNovoDetalhe - saveListVisfinDiaAtualSharedPref");


        try {
            SharedPreferences mPrefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = mPrefs.edit();

            if (listSalvar != null) {

                Gson gson = new Gson();
                String json = gson.toJson(listSalvar);

                prefsEditor.putString("listVisfinDiaAtual", json);
            } else {
                // Putting null for a key in SharedPreferences removes it, so a null list clears
                // the stored JSON. It does not store an empty array.
                prefsEditor.putString("listVisfinDiaAtual", null);
            }
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background. A failure here, or anywhere above, is only logged, so the caller is not
            // told that the save failed.
            prefsEditor.apply();
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentNovoDetalhe - saveListVisfinDiaAtualSharedPref ERRO: " + e.getMessage());
        }
    }

    private ProgressDialog mProgressDialog;

    // Asks before deleting visfinDelete. Only the positive button starts the deletion. The
    // negative button just dismisses the dialog.
    private void confirmacaoOqueFazer(final Visfin visfinDelete) {

        Logcat.i("renviTo", "FragmentNovoDetalhe - confirmacaoOqueFazer(final Visfin visfin, final int position) ");

        String textoPerguntaConfirmacao = "";

        if (visfinDelete.getNome_tamanho() != null){
            textoPerguntaConfirmacao = visfinDelete.getNome_tamanho();
        }

        SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setTitle(getResources().getString(R.string.atencao));
        adb.setMessage(getResources().getString(R.string.confirmacao_excluir) + "?");
        adb.setIcon(R.drawable.ic_alert_circle);

        adb.setPositiveButton(
                getResources().getString(R.string.excluir),
                (dialog, which) -> {
                    // A new progress dialog is built on every confirmation and kept in
                    // mProgressDialog.
                    mProgressDialog = new ProgressDialog(getActivity());
                    mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                    mProgressDialog.setMessage(getResources().getString(R.string.aguarde));
                    // Back and outside touches cannot dismiss the progress dialog. Its only way
                    // out is the Cancel button, which leaves the screen through onBackPressed.
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialogClick, which1) -> {
                        Logcat.i("renviTo", "FragmentNovoDetalhe - Cancelouuuu ");
                        getActivity().onBackPressed();
                    });
                    // The progress dialog is shown before deletarVisfin is called. The
                    // confirmation dialog is dismissed only after that call returns.
                    if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                        mProgressDialog.show();
                    }
                    deletarVisfin(visfinDelete);
                    dialog.dismiss();
                });
        adb.setNegativeButton(getResources().getString(R.string.nao), (dialog, which) -> {
            dialog.dismiss();
        });
        // The dialog is created without being shown so its window background can be set first.
        // show() is called only after the theme is applied.
        AlertDialog alertDialog1 = adb.create();


        if (sharedPref.getString("temaLevantamento", "escuro").equals("escuro")) {
            alertDialog1.getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        } else {
            alertDialog1.getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }
        alertDialog1.show();
    }

}
