package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.util.vsGridLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Screen for entering one sample at a point: a pest reading with its value, size and type, or an
 * opening record with field measurements. Salvar checks the input and then inserts or updates a
 * Visfin.
 */
public class FragmentNovoDetalhe extends Fragment {
   private Animation anim;
   private MyApp appGeral;
   private CardView cardQuaplaAbertura;
   private CardView cardStand;
   private CardView cardAltura;
   private CardView cardBicudo;
   private CardView cardQuanos;
   private CardView cardDisnos;
   private CardView cardQuaast;
   private CardView cardQuavag;
   private CardView cardAltprivag;
   private CardView cardQuagravag;
   private CardView cardQuabot;
   private CardView cardQuamac;
   private CardView cardQuamacpeq;
   private CardView cardQuamacmed;
   private CardView cardQuamacgra;
   private CardView cardAltprino;
   private CardView cardAltsegno;
   private CardView cardAltterno;
   private CardView cardAltquano;
   private CardView cardAltquino;
   private CardView cardQuamacposum;
   private CardView cardQuamacposdoi;
   private CardView cardQuamacpostre;
   private CardView cardQuamacposqua;
   private CardView cardQuamacposcin;
   private CardView cardQuamacpod;
   private CardView cardQuacap;

   private vsGridLayout gridCamposAbertura;

   private EditText editQuaplaAbertura;

   private EditText editStand;
   private EditText editAltura;
   private EditText editBicudo;
   private EditText editQuanos;
   private EditText editDisnos;
   private EditText editQuaast ;
   private EditText editQuavag ;
   private EditText editAltprivag ;
   private EditText editQuagravag ;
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
   private EditText editQuamacposdoi ;
   private EditText editQuamacpostre;
   private EditText editQuamacposqua;
   private EditText editQuamacposcin;
   private EditText editQuamacpod;
   private EditText editQuacap;

   private TextView tvPonto;
   private TextView tvDae;
   private TextView tvPraga;

   private EditText editQuapla;

   private EditText editValor;
   private CardView cardValor;

   private double LatitudeAtual = 0;
   private double LongitudeAtual = 0;

   private ProgressBar progressBarLista;

   private long id_box;
   /**
    * Static, so the location reading count is shared by every instance of this fragment.
    */
   private static int contadorLocalizacao = 0;
   private ProgressDialog mProgressDialog;

   private String nome_valor;

   private String nome_praga;
   private String id_praga;
   private Praga mPragaSelecionada;

   private String nome_cultura;
   private String id_cultura;
   private String id_quadra;
   private String id_safxqua;
   private String id_safxquaxvar;

   private String nome_tamanho;
   private String id_tamanho;

   private String id_variedade;
   private Spinner sp_variedade;
   private CardView cardVariedade;

   private CardView cardValores;
   private RadioGroup radioTipo;
   private RadioButton radioButtonPanoBatida;
   private RadioButton radioButtonPlanta;
   private RadioButton radioButtonMetroLinear;
   private String id;
   private Visfin visfin;
   private Conxempxcul conxempxcul;
   private Tamanho mTamanhoSelecionado;

   private String id_valpre;
   /**
    * Holds the clash choice for an existing record: empty when none is pending, "Cancelar" or
    * "Acrescentar".
    */
   private String mExisteEscolha  = "";
   private String mExisteAlteracaoTipo  = "";
   /**
    * Type of the stored record (MET, PLA or MLI), compared with the newly chosen type.
    */
   private String mTipoExistente = "";

   private Estagio estagio;
   private String id_estagio;

   private String dataString;

   private Visfin visfinExistente;

   /**
    * Value already stored on the clashing record, added to the typed value when "Acrescentar" is
    * chosen.
    */
   private double valor_encontrado = 0;

   private CardView cardPlantio ;
   private boolean mAberturaPonto = false;
   private final List<AppCompatRadioButton> listaRadion = new ArrayList<AppCompatRadioButton>();

   /**
    * Plant count of the stored record, compared before an edit saves a different count.
    */
   private int mQuaplaExistente = 0;
   private CardView cardPlamet;
   private EditText editPlamet;

    private void Salvar() {
        Logcat.i("renviTo","FragmentNovoDetalhe - Salvar - mExisteEscolha: " + mExisteEscolha);

        // Stops the running animation and hides the keyboard before the dialog appears.
        anim.cancel();
        esconderTeclado();
        // Clears the value name and preset id so values from a previous save never carry over.
        nome_valor="";
        id_valpre=null;
        // One dialog is reused across saves. Every early return below must hide it, or the
        // non-cancelable dialog stays on screen.
        if (mProgressDialog == null)
        {
            mProgressDialog= new ProgressDialog(getActivity());
        }
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.salvando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setInverseBackgroundForced(true);
        mProgressDialog.show();

        // "Cancelar" from the clash dialog ends this save. It also resets the choice so the next
        // save asks again.
        if (mExisteEscolha.equals("Cancelar"))
        {
            mExisteEscolha = "";
            mProgressDialog.hide();
            Logcat.i("renviTo","FragmentNovoDetalhe Salvar - mExisteEscolha.equals Cancelar ");

            return;
        }
        // Point "0" means no sampling point has been found yet, so nothing can be saved.
        if (tvPonto.getText().toString().equals("0"))
        {
            Logcat.i("renviTo","FragmentNovoDetalhe Salvar - ponto 0 ");
            mProgressDialog.hide();
            mostraAlertProblema(getResources().getString(R.string.atencao),getResources().getString(R.string.ponto_nao_encontrado), false);
            return;
        }
        // Editing a stored record, or resolving a clash with one, skips the location check and
        // works on visfinExistente. Note how the condition groups: (visfin with an id) OR (a
        // choice is pending). A new record needs both coordinates non-zero, GPS turned on and at
        // least two location readings.
        if (visfin != null && (visfin.getId() != null ) || !mExisteEscolha.isEmpty()) {
      this.visfin = visfinExistente;
        } else
        if (LatitudeAtual != 0 && LongitudeAtual != 0 && checkGPSStatus(getActivity()) && contadorLocalizacao >= 2)
        {
            // localização válida, segue o salvamento
        } else {
            Logcat.i("renviTo","FragmentNovoDetalhe Salvar - sem sinal GPS, " +
                    "LatitudeAtual = " + LatitudeAtual + " | " + LongitudeAtual + " | " + checkGPSStatus(getActivity()) + " | " + contadorLocalizacao);
            mProgressDialog.hide();
            mostraAlertProblema(getResources().getString(R.string.atencao),getResources().getString(R.string.localizacao_nao_encontrada), false);
            return;
        }

        // A normal record checks pest, value, type and plant count. An opening record
        // (mAberturaPonto) skips all of these and may instead require a stage.
        if (!mAberturaPonto){

        // The point is still loading, so saving now would use stale point data.
        if (progressBarLista.getVisibility() == View.VISIBLE)
        {
            Logcat.i("renviTo","FragmentNovoDetalhe Salvar - ainda esta recuperando o ponto ");
            mProgressDialog.hide();
            mostraAlertProblema(getResources().getString(R.string.atencao),getResources().getString(R.string.aguarde_termino_ponto), false);
            return;
        }

        // The pest label still showing the "select a pest" prompt means no pest was picked, even
        // if id_praga has a value.
        if (id_praga == null || tvPraga.getText().equals(getResources().getString(R.string.selecione_uma_praga)))
        {
            Logcat.i("renviTo","FragmentNovoDetalhe Salvar - id_praga=null ");
            mProgressDialog.hide();
            mostraProblema("praga");
            return;
        }

        // With a free-text value card, the value is typed in. Otherwise it must come from one of
        // the preset radio options.
        if (cardValor.getVisibility() == View.VISIBLE){
        if (editValor.getText().toString().equals("") )
        {
            Logcat.i("renviTo","FragmentNovoDetalhe Salvar - editValor null ");
            mProgressDialog.hide();
            mostraProblema("valor");
            return;
        }
        }else
        {
            // Finds the checked value option. If more than one is checked, the last one wins. The
            // index must match the position in the pest's valpre list, because that list is read
            // with the same index.
            int radion = -1;
            for (int i = 0; i < listaRadion.size(); i ++)
            {
                if (listaRadion.get(i).isChecked())
                {
                    radion = i;
                }
            }
            if (radion < 0) {
                Logcat.i("renviTo","FragmentNovoDetalhe Salvar - radionsValor null ");
                mProgressDialog.hide();
                mostraProblema("valores");
                return;
            }
            if (mPragaSelecionada != null &&
                    mPragaSelecionada.getValpreList() != null &&
                    mPragaSelecionada.getValpreList().get(radion) == null )
            {
                Logcat.i("renviTo","FragmentNovoDetalhe Salvar - radionsValor null ");
                mProgressDialog.hide();
                mostraProblema("valores");
                return;
            }
            if (mPragaSelecionada != null &&
                    mPragaSelecionada.getValpreList() != null &&
                    mPragaSelecionada.getValpreList().get(radion) != null )
            {
                nome_valor = listaRadion.get(radion).getText().toString();
                id_valpre = ((Valpre) mPragaSelecionada.getValpreList().get(radion)).getId();
                // Copies the chosen preset value into editValor so the value parse further down
                // reads it like a typed value.
                editValor.setText(String.valueOf(((Valpre) mPragaSelecionada.getValpreList().get(radion)).getValor()));

            }
        }



        // A matching record already exists and the user has not chosen how to handle it, so ask
        // and stop. A later call with mExisteEscolha set skips this check and saves over that
        // record.
        if (verificaExistencia() && mExisteEscolha.isEmpty())
        {

            mProgressDialog.hide();
            Logcat.i("renviTo","FragmentNovoDetalhe - Ja existe");
            confirmacaoJaExistente();

                return;

        }

        String tipoNovo = "";
        if (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonPanoBatida) {
            tipoNovo = "MET";
        } else if (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonPlanta) {
            tipoNovo = "PLA";
        } else if (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonMetroLinear) {
            tipoNovo = "MLI";
        }

        // A stored record whose type (MET/PLA/MLI) differs from the chosen one needs confirmation
        // first. Once mExisteAlteracaoTipo is set, this check is skipped on the next call. If no
        // type is chosen, tipoNovo is "", which also counts as different.
        if (mTipoExistente != null && !mTipoExistente.isEmpty() && !mTipoExistente.equals(tipoNovo) && mExisteAlteracaoTipo.isEmpty())
        {
            confirmacaoAlterarTipo();
            return;
        }

        // Checked after the type-change prompt, so a missing type is reported only when that
        // prompt did not fire.
        if (!radioButtonPanoBatida.isChecked() && !radioButtonPlanta.isChecked() && !radioButtonMetroLinear.isChecked()) {
            Logcat.i("renviTo","FragmentNovoDetalhe Salvar - tipo não selecionado ");
            mProgressDialog.hide();
            mostraProblema("tipo");
            return;
        }

        // Per-plant and linear-metre samples need a plant count that is neither empty nor "0".
        if (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonPlanta && (editQuapla.getText().toString().equals("") || editQuapla.getText().toString().equals("0") ))
        {
            Logcat.i("renviTo","FragmentNovoDetalhe Salvar - editQuapla null ");
            mProgressDialog.hide();
            mostraProblema("quapla");
            return;
        }

        if (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonMetroLinear && (editQuapla.getText().toString().equals("") || editQuapla.getText().toString().equals("0") ))
        {
            Logcat.i("renviTo","FragmentNovoDetalhe Salvar - editQuapla null ");
            mProgressDialog.hide();
            mostraProblema("quapla");
            return;
        }

        // For a stored PLA or MLI record, changing the plant count also needs confirmation first,
        // behind the same mExisteAlteracaoTipo flag.
        if (mTipoExistente != null && !mTipoExistente.isEmpty() &&
                (mTipoExistente.equals("PLA") || mTipoExistente.equals("MLI")) &&
                mQuaplaExistente != Integer.parseInt(editQuapla.getText().toString())
                        && mExisteAlteracaoTipo.isEmpty())
        {
            confirmacaoAlterarQtdePlanta();
            return;
        }
        } else {

            if (id_estagio != null && !id_estagio.isEmpty() && estagio != null && estagio.getDescricao() != null)
            {
                // estágio informado
            }
            else {
                // The stage is required only when stages exist for the crop and the crop type in
                // preferences is "Anual". When the key is missing, the default is "Anual".
                SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

                if (getlistEstagio() != null && getlistEstagio().size() > 0 &&
                        prefs.getString("tipoCultura", "Anual").equals("Anual")) {

                    mProgressDialog.hide();
                    mostraProblema("estagio");
                    return;
                }
            }
        }

        Calendar c = Calendar.getInstance();
        // A record with an id is kept and updated in place. Otherwise a fresh one is built.
        if (visfin == null || visfin.getId() == null) {
            visfin = new Visfin();
        }
        visfin.setHora(c.get(Calendar.HOUR_OF_DAY));
        visfin.setMinuto(c.get(Calendar.MINUTE));
        visfin.setSegundo(c.get(Calendar.SECOND));
        // The visit date comes from dataString; the hour, minute and second come from the current
        // clock.
        visfin.setData(appGeral.dataStringToDate(dataString).getTime());
        visfin.setDataString(dataString);
        visfin.setDatvisfinDate(appGeral.dataStringToDate(dataString));
        visfin.setAbertura(mAberturaPonto);
        visfin.setId_empresa(appGeral.getId_empresa());
        visfin.setId_filial(appGeral.getId_filial());
        visfin.setId_safra(appGeral.getId_safra());
        visfin.setId_quadra(id_quadra);
        visfin.setId_safxqua(id_safxqua);
        visfin.setId_safxquaxvar(id_safxquaxvar);
        visfin.setId_cultura(id_cultura);
        visfin.setNome_cultura(nome_cultura);
        visfin.setId_usuario(appGeral.getId_usuario());
visfin.setPonto(Integer.parseInt(tvPonto.getText().toString()));
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        visfin.setId_caminhamento(prefs.getString("id_caminhamento",null));
        // Days after emergence are saved only when the planting card is shown and has text.
        if (cardPlantio.getVisibility() == View.VISIBLE && tvDae.getText() != null && !tvDae.getText().toString().isEmpty()){
            visfin.setDae(Integer.parseInt(tvDae.getText().toString()));
        }
        visfin.setPonto(Integer.parseInt(tvPonto.getText().toString()));
        if (!mAberturaPonto) {

            if (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonPlanta || radioTipo.getCheckedRadioButtonId() == R.id.radioButtonMetroLinear) {
                // A count of "0" is stored as 1, and pano-batida always stores 1, so quapla is
                // never 0 on a normal record.
                visfin.setQuapla(Integer.parseInt(!editQuapla.getText().toString().equals("0") ? editQuapla.getText().toString() : "1"));
            } else {
                visfin.setQuapla(1);
            }
            if (mPragaSelecionada != null) {
                // A size with its own forcal overrides the pest's forcal. With no pest selected,
                // forcal is cleared.
                visfin.setForcal(mTamanhoSelecionado != null && mTamanhoSelecionado.getForcal() != null && !mTamanhoSelecionado.getForcal().isEmpty() ?
                        mTamanhoSelecionado.getForcal() : mPragaSelecionada.getForcal());
            } else {
                visfin.setForcal(null);
            }
        }
        else
        {
            // An opening record starts as PLA, but a checked type radio below replaces that. An
            // empty or "0" count, or a hidden count card, saves as 1.
            visfin.setTipo("PLA");
            visfin.setQuapla(Integer.parseInt(editQuaplaAbertura.getText().toString().isEmpty() || editQuaplaAbertura.getText().toString().equals("0") || cardQuaplaAbertura.getVisibility() == View.GONE ? "1" :
                    editQuaplaAbertura.getText().toString()));
        }

        if (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonPanoBatida) {
            visfin.setTipo("MET");
        }
        else if (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonPlanta) {
            visfin.setTipo("PLA");
        }
        else if (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonMetroLinear) {
            visfin.setTipo("MLI");
        }

        // Coordinates are written only for a new record, so an edit keeps the place where the
        // record was first taken. The last saved position is also kept in preferences.
        if (visfin.getId() == null) {
            visfin.setLatitude(LatitudeAtual);
            visfin.setLongitude(LongitudeAtual);

            visfin.setLatitudeString(String.valueOf(LatitudeAtual));
            visfin.setLongitudeString(String.valueOf(LongitudeAtual));
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString("LatitudeAtual_ultimo_salvo", String.valueOf(LatitudeAtual));
            prefsEditor.putString("LongitudeAtual_ultimo_salvo", String.valueOf(LongitudeAtual));
            prefsEditor.apply();

        }

        if (!mAberturaPonto) {
        visfin.setId_praga(id_praga);
        visfin.setNome_praga(nome_praga);


        visfin.setId_tamanho(id_tamanho);
        visfin.setNome_tamanho(nome_tamanho);
            visfin.setValpre(cardValores.getVisibility() == View.VISIBLE);
        if (!editValor.getText().toString().isEmpty() && !editValor.getText().toString().equals("null"))
        {
            // Accepts a comma as the decimal mark: "2,5" is saved as 2.5. An empty field, or the
            // literal text "null", leaves the value unset.
            visfin.setValor(Double.parseDouble(editValor.getText().toString().replace(",",".")));
        }
        visfin.setNome_valor(nome_valor);
        visfin.setId_valpre(id_valpre);
        // postam is true only when a size id is present.
        visfin.setPostam(id_tamanho != null && !id_tamanho.equals(""));
        }
        else
        {
            visfin.setValpre(false);
        }
        if (id_variedade == null || id_variedade.isEmpty()) {
            // The variety comes from the spinner only when no id_variedade is set and the spinner
            // and the quadra variety list are usable. An exception here is logged and the save
            // continues without a variety.
            if (cardVariedade.getVisibility() == View.VISIBLE && sp_variedade.getSelectedItemPosition() >= 0 && appGeral.mListVariedadeQuadra.size() > 0) {
                try {
                    visfin.setId_variedade(appGeral.mListVariedadeQuadra.get(sp_variedade.getSelectedItemPosition()).getId());
                    visfin.setNome_variedade(appGeral.mListVariedadeQuadra.get(sp_variedade.getSelectedItemPosition()).getDescricao());
                } catch (Exception ex1) {
                    Logcat.i("renviTo", "FragmentNovoDetalhe Salvar - erro achar variedade " + ex1.getMessage());

                }
            }
        } else
        {
            visfin.setId_variedade(null);
        }
// Each visible card must be filled in unless conxempxcul marks that field optional (the *opc
// flags). A hidden card's text is cleared so the pass below records the field as absent.
if (gridCamposAbertura.getVisibility() == View.VISIBLE ) {

    if (cardStand.getVisibility() == View.VISIBLE) {
        visfin.setTeve_stand(true);
        if (editStand.getText().toString().equals("") && !conxempxcul.isStandopc()) {
            mProgressDialog.hide();
            mostraProblema("STAND");
            return;
        }
    } else {
        visfin.setTeve_stand(false);
        editStand.setText("");
    }
    if (cardAltura.getVisibility() == View.VISIBLE) {
        if (editAltura.getText().toString().equals("") && !conxempxcul.isAltopc()) {
            mProgressDialog.hide();
            mostraProblema("ALTURA");
            return;
        }
    } else {
        visfin.setTeve_altura(false);
        editAltura.setText("");
    }
    if (cardBicudo.getVisibility() == View.VISIBLE) {
        if (editBicudo.getText().toString().equals("") && !conxempxcul.isBicopc()) {
            mProgressDialog.hide();
            mostraProblema("BICUDO");
            return;
        }
    }
    else {
        visfin.setTeve_bicudo(false);
        editBicudo.setText("");
    }
    if (cardQuanos.getVisibility() == View.VISIBLE) {
        if (editQuanos.getText().toString().equals("") && !conxempxcul.isQuanosopc()) {
            mProgressDialog.hide();
            mostraProblema("QUANOS");
            return;
        }
    } else {
        visfin.setTeve_quanos(false);
        editQuanos.setText("");
    }
    if (cardDisnos.getVisibility() == View.VISIBLE) {
        if (editDisnos.getText().toString().equals("") && !conxempxcul.isDisnosopc()) {
            mProgressDialog.hide();
            mostraProblema("DISNOS");
            return;
        }
    } else {
        visfin.setTeve_disnos(false);
        editDisnos.setText("");
    }
    if (cardQuaast.getVisibility() == View.VISIBLE) {
        if (editQuaast.getText().toString().equals("") && !conxempxcul.isQuaastopc()) {
            mProgressDialog.hide();
            mostraProblema("QUAAST");
            return;
        }
    } else {
        visfin.setTeve_quaast(false);
        editQuaast.setText("");
    }
    if (cardQuavag.getVisibility() == View.VISIBLE) {
        if (editQuavag.getText().toString().equals("") && !conxempxcul.isQuavagopc()) {
            mProgressDialog.hide();
            mostraProblema("QUAVAG");
            return;
        }
    } else {
        visfin.setTeve_quavag(false);
        editQuavag.setText("");
    }
    if (cardAltprivag.getVisibility() == View.VISIBLE) {
        if (editAltprivag.getText().toString().equals("") && !conxempxcul.isAltprivagopc()) {
            mProgressDialog.hide();
            mostraProblema("ALTPRIVAG");
            return;
        }
    } else {
        visfin.setTeve_altprivag(false);
        editAltprivag.setText("");
    }
    if (cardQuagravag.getVisibility() == View.VISIBLE) {
        if (editQuagravag.getText().toString().equals("") && !conxempxcul.isQuagravagopc()) {
            mProgressDialog.hide();
            mostraProblema("QUAGRAVAG");
            return;
        }
    } else {
        visfin.setTeve_quagravag(false);
        editQuagravag.setText("");
    }
    if (cardQuabot.getVisibility() == View.VISIBLE) {
        if (editQuabot.getText().toString().equals("") && !conxempxcul.isQuabotopc()) {
            mProgressDialog.hide();
            mostraProblema("QUABOT");
            return;
        }
    } else {
        visfin.setTeve_quabot(false);
        editQuabot.setText("");
    }
    if (cardQuamac.getVisibility() == View.VISIBLE) {
        if (editQuamac.getText().toString().equals("") && !conxempxcul.isQuamacopc()) {
            mProgressDialog.hide();
            mostraProblema("QUAMAC");
            return;
        }
    } else {
        visfin.setTeve_quamac(false);
        editQuamac.setText("");
    }
    if (cardQuamacpeq.getVisibility() == View.VISIBLE) {
        if (editQuamacpeq.getText().toString().equals("") && !conxempxcul.isQuamacpeqopc()) {
            mProgressDialog.hide();
            mostraProblema("QUAMACPEQ");
            return;
        }
    } else {
        visfin.setTeve_quamacpeq(false);
        editQuamacpeq.setText("");
    }
    if (cardQuamacmed.getVisibility() == View.VISIBLE) {
        if (editQuamacmed.getText().toString().equals("") && !conxempxcul.isQuamacmedopc()) {
            mProgressDialog.hide();
            mostraProblema("QUAMACMED");
            return;
        }
    } else {
        visfin.setTeve_quamacmed(false);
        editQuamacmed.setText("");
    }
    if (cardQuamacgra.getVisibility() == View.VISIBLE) {
        if (editQuamacgra.getText().toString().equals("") && !conxempxcul.isQuamacgraopc()) {
            mProgressDialog.hide();
            mostraProblema("QUAMACGRA");
            return;
        }
    } else {
        visfin.setTeve_quamacgra(false);
        editQuamacgra.setText("");
    }
    if (cardAltprino.getVisibility() == View.VISIBLE) {
        if (editAltprino.getText().toString().equals("") && !conxempxcul.isAltprinoopc()) {
            mProgressDialog.hide();
            mostraProblema("ALTPRINO");
            return;
        }
    } else {
        visfin.setTeve_altprino(false);
        editAltprino.setText("");
    }
    if (cardAltsegno.getVisibility() == View.VISIBLE) {
        if (editAltsegno.getText().toString().equals("") && !conxempxcul.isAltsegnoopc()) {

            mProgressDialog.hide();
            mostraProblema("ALTSEGNO");
            return;
        }
    } else {
        visfin.setTeve_altsegno(false);
        editAltsegno.setText("");
    }
    if (cardAltterno.getVisibility() == View.VISIBLE) {
        if (editAltterno.getText().toString().equals("") && !conxempxcul.isAltternoopc()) {

            mProgressDialog.hide();
            mostraProblema("ALTTERNO");
            return;
        }
    } else {
        visfin.setTeve_altterno(false);
        editAltterno.setText("");
    }
    if (cardAltquano.getVisibility() == View.VISIBLE) {
        if (editAltquano.getText().toString().equals("") && !conxempxcul.isAltquanoopc()) {

            mProgressDialog.hide();
            mostraProblema("ALTQUANO");
            return;
        }
    } else {
        visfin.setTeve_altquano(false);
        editAltquano.setText("");
    }
    if (cardAltquino.getVisibility() == View.VISIBLE) {
        if (editAltquino.getText().toString().equals("") && !conxempxcul.isAltquinoopc()) {

            mProgressDialog.hide();
            mostraProblema("ALTQUINO");
            return;
        }
    } else {
        visfin.setTeve_altquino(false);
        editAltquino.setText("");

    }
    if (cardQuamacposum.getVisibility() == View.VISIBLE) {
        if (editQuamacposum.getText().toString().equals("") && !conxempxcul.isQuamacposumopc()) {

            mProgressDialog.hide();
            mostraProblema("QUAMACPOSUM");
            return;
        }
    } else {
        visfin.setTeve_quamacposum(false);
        editQuamacposum.setText("");
    }
    if (cardQuamacposdoi.getVisibility() == View.VISIBLE) {
        if (editQuamacposdoi.getText().toString().equals("") && !conxempxcul.isQuamacposdoiopc()) {

            mProgressDialog.hide();
            mostraProblema("QUAMACPOSDOI");
            return;
        }
    } else {
        visfin.setTeve_quamacposdoi(false);
        editQuamacposdoi.setText("");
    }
    if (cardQuamacpostre.getVisibility() == View.VISIBLE) {
        if (editQuamacpostre.getText().toString().equals("") && !conxempxcul.isQuamacpostreopc()) {

            mProgressDialog.hide();
            mostraProblema("QUAMACPOSTRE");
            return;
        }
    } else {
        visfin.setTeve_quamacpostre(false);
        editQuamacpostre.setText("");
    }
    if (cardQuamacposqua.getVisibility() == View.VISIBLE) {
        if (editQuamacposqua.getText().toString().equals("") && !conxempxcul.isQuamacposquaopc()) {

            mProgressDialog.hide();
            mostraProblema("QUAMACPOSQUA");
            return;
        }
    } else {
        visfin.setTeve_quamacposqua(false);
        editQuamacposqua.setText("");
    }
    if (cardQuamacposcin.getVisibility() == View.VISIBLE) {
        if (editQuamacposcin.getText().toString().equals("") && !conxempxcul.isQuamacposcinopc()) {

            mProgressDialog.hide();
            mostraProblema("QUAMACPOSCIN");
            return;
        }
    } else {
        visfin.setTeve_quamacposcin(false);
        editQuamacposcin.setText("");
    }
    if (cardQuamacpod.getVisibility() == View.VISIBLE) {
        if (editQuamacpod.getText().toString().equals("") && !conxempxcul.isQuamacpodopc()) {

            mProgressDialog.hide();
            mostraProblema("MACPOD");
            return;
        }
    } else {
        visfin.setTeve_quamacpod(false);
        editQuamacpod.setText("");
    }
    if (cardQuacap.getVisibility() == View.VISIBLE) {
        if (editQuacap.getText().toString().equals("") && !conxempxcul.isQuacapopc()) {

            mProgressDialog.hide();
            mostraProblema("CAP");
            return;
        }
    } else {
        visfin.setTeve_quacap(false);
        editQuacap.setText("");
    }  if (cardPlamet.getVisibility() == View.VISIBLE) {
        if (editPlamet.getText().toString().equals("") && !conxempxcul.isPlametopc()) {
            mProgressDialog.hide();
            mostraProblema("PLAMET");
            return;
        }
    } else {
        visfin.setTeve_plamet(false);
        editPlamet.setText("");
    }
}else
{
    visfin.setTeve_stand(false);
    visfin.setTeve_altura(false);
    visfin.setTeve_quanos(false);
    visfin.setTeve_disnos(false);
    visfin.setTeve_quaast(false);
    visfin.setTeve_quavag(false);
    visfin.setTeve_altprivag(false);
    visfin.setTeve_quagravag(false);
    visfin.setTeve_bicudo(false);
    visfin.setTeve_quabot(false);
    visfin.setTeve_quamac(false);
    visfin.setTeve_quamacpeq(false);
    visfin.setTeve_quamacmed(false);
    visfin.setTeve_quamacgra(false);
    visfin.setTeve_altprino(false);
    visfin.setTeve_altsegno(false);
    visfin.setTeve_altterno(false);
    visfin.setTeve_altquano(false);
    visfin.setTeve_altquino(false);
    visfin.setTeve_quamacposum(false);
    visfin.setTeve_quamacposdoi(false);
    visfin.setTeve_quamacposqua(false);
    visfin.setTeve_quamacposcin(false);
    visfin.setTeve_quamacpod(false);
    visfin.setTeve_quacap(false);
    visfin.setTeve_plamet(false);
}
        // This pass rebuilds every teve_* flag from whether its field has text, overriding the
        // flags set above. Fields cleared above therefore end up false. Stand, altura, disnos,
        // altprivag, the alt*no fields and plamet parse as double; the rest parse as int.
        if (!editStand.getText().toString().equals("")) {
            visfin.setStand(Double.parseDouble(editStand.getText().toString()));
            visfin.setTeve_stand(true);
        }else
        {
            visfin.setTeve_stand(false);
        }

        if (!editAltura.getText().toString().equals("")) {
            visfin.setAltura(Double.parseDouble(editAltura.getText().toString()));
            visfin.setTeve_altura(true);
        }else
        {
            visfin.setTeve_altura(false);
        }

        if (!editBicudo.getText().toString().equals("")) {
            visfin.setBicudo(Integer.parseInt(editBicudo.getText().toString()));
            visfin.setTeve_bicudo(true);
        }else
        {
            visfin.setTeve_bicudo(false);
        }
        if (!editQuanos.getText().toString().equals("")) {
            visfin.setQuanos(Integer.parseInt(editQuanos.getText().toString()));
            visfin.setTeve_quanos(true);
        }else
        {
            visfin.setTeve_quanos(false);
        }
        if (!editDisnos.getText().toString().equals("")) {
            visfin.setDisnos(Double.parseDouble(editDisnos.getText().toString()));
            visfin.setTeve_disnos(true);
        }else
        {
            visfin.setTeve_disnos(false);
        }
        if (!editQuaast.getText().toString().equals("")) {
            visfin.setQuaast(Integer.parseInt(editQuaast.getText().toString()));
            visfin.setTeve_quaast(true);
        }else
        {
            visfin.setTeve_quaast(false);
        }
        if (!editQuavag.getText().toString().equals("")) {
            visfin.setQuavag(Integer.parseInt(editQuavag.getText().toString()));
            visfin.setTeve_quavag(true);
        }else
        {
            visfin.setTeve_quavag(false);
        }
        if (!editAltprivag.getText().toString().equals("")) {
            visfin.setAltprivag(Double.parseDouble(editAltprivag.getText().toString()));
            visfin.setTeve_altprivag(true);
        }else
        {
            visfin.setTeve_altprivag(false);
        }
        if (!editQuagravag.getText().toString().equals("")) {
            visfin.setQuagravag(Integer.parseInt(editQuagravag.getText().toString()));
            visfin.setTeve_quagravag(true);
        }else
        {
            visfin.setTeve_quagravag(false);
        }
        if (!editQuabot.getText().toString().equals("")) {
            visfin.setQuabot(Integer.parseInt(editQuabot.getText().toString()));
            visfin.setTeve_quabot(true);

        }  else
        {
            visfin.setTeve_quabot(false);
        }

        if (!editQuamac.getText().toString().equals("")) {
            visfin.setQuamac(Integer.parseInt(editQuamac.getText().toString()));
            visfin.setTeve_quamac(true);
        }
        else
        {
            visfin.setTeve_quamac(false);
        }
        if (!editQuamacpeq.getText().toString().equals("")) {
            visfin.setQuamacpeq(Integer.parseInt(editQuamacpeq.getText().toString()));
            visfin.setTeve_quamacpeq(true);
        }
        else
        {
            visfin.setTeve_quamacpeq(false);
        }
        if (!editQuamacmed.getText().toString().equals("")) {
            visfin.setQuamacmed(Integer.parseInt(editQuamacmed.getText().toString()));
            visfin.setTeve_quamacmed(true);
        }
        else
        {
            visfin.setTeve_quamacmed(false);
        }
        if (!editQuamacgra.getText().toString().equals("")) {
            visfin.setQuamacgra(Integer.parseInt(editQuamacgra.getText().toString()));
            visfin.setTeve_quamacgra(true);
        }
        else
        {
            visfin.setTeve_quamacgra(false);
        }
        if (!editAltprino.getText().toString().equals("")) {
            visfin.setAltprino(Double.parseDouble(editAltprino.getText().toString()));
            visfin.setTeve_altprino(true);
        }else
        {
            visfin.setTeve_altprino(false);
        }
        if (!editAltsegno.getText().toString().equals("")) {
            visfin.setAltsegno(Double.parseDouble(editAltsegno.getText().toString()));
            visfin.setTeve_altsegno(true);
        }else
        {
            visfin.setTeve_altsegno(false);
        }
        if (!editAltterno.getText().toString().equals("")) {
            visfin.setAltterno(Double.parseDouble(editAltterno.getText().toString()));
            visfin.setTeve_altterno(true);
        }
        else
        {
            visfin.setTeve_altterno(false);
        }
        if (!editAltquano.getText().toString().equals("")) {
            visfin.setAltquano(Double.parseDouble(editAltquano.getText().toString()));
            visfin.setTeve_altquano(true);
        }else
        {
            visfin.setTeve_altquano(false);
        }
        if (!editAltquino.getText().toString().equals("")) {
            visfin.setAltquino(Double.parseDouble(editAltquino.getText().toString()));
            visfin.setTeve_altquino(true);
        }else
        {
            visfin.setTeve_altquino(false);
        }
        if (!editQuamacposum.getText().toString().equals("")) {
            visfin.setQuamacposum(Integer.parseInt(editQuamacposum.getText().toString()));
            visfin.setTeve_quamacposum(true);
        }else
        {
            visfin.setTeve_quamacposum(false);
        }
        if (!editQuamacposdoi.getText().toString().equals("")) {
            visfin.setQuamacposdoi(Integer.parseInt(editQuamacposdoi.getText().toString()));
            visfin.setTeve_quamacposdoi(true);
        }else
        {
            visfin.setTeve_quamacposdoi(false);
        }
        if (!editQuamacpostre.getText().toString().equals("")) {
            visfin.setQuamacpostre(Integer.parseInt(editQuamacpostre.getText().toString()));
            visfin.setTeve_quamacpostre(true);
        }else
        {
            visfin.setTeve_quamacpostre(false);
        }
        if (!editQuamacposqua.getText().toString().equals("")) {
            visfin.setQuamacposqua(Integer.parseInt(editQuamacposqua.getText().toString()));
            visfin.setTeve_quamacposqua(true);
        }else
        {
            visfin.setTeve_quamacposqua(false);
        }
        if (!editQuamacposcin.getText().toString().equals("")) {
            visfin.setQuamacposcin(Integer.parseInt(editQuamacposcin.getText().toString()));
            visfin.setTeve_quamacposcin(true);
        }else
        {
            visfin.setTeve_quamacposcin(false);
        }
        if (!editQuamacpod.getText().toString().equals("")) {
            visfin.setQuamacpod(Integer.parseInt(editQuamacpod.getText().toString()));
            visfin.setTeve_quamacpod(true);
        }else
        {
            visfin.setTeve_quamacpod(false);
        }
        if (!editQuacap.getText().toString().equals("")) {
            visfin.setQuacap(Integer.parseInt(editQuacap.getText().toString()));
            visfin.setTeve_quacap(true);
        }else
        {
            visfin.setTeve_quacap(false);
        }
        if (!editPlamet.getText().toString().equals("")) {
            visfin.setPlamet(Double.parseDouble(editPlamet.getText().toString()));
            visfin.setTeve_plamet(true);
        } else
        {
            visfin.setTeve_plamet(false);
        }

        // A stage is saved only when both the stage id and the stage object's id are present.
        // Otherwise both stage fields are cleared.
        if (id_estagio != null && !id_estagio.isEmpty() && estagio != null && estagio.getId() != null)
        {
            visfin.setId_estagio(id_estagio);
            visfin.setNome_estagio(estagio.getDescricao());
        }
        else
        {
            visfin.setId_estagio(null);
            visfin.setNome_estagio(null);
        }

        if (!mExisteAlteracaoTipo.isEmpty() )
        {
            mExisteAlteracaoTipo.equals("Cancelar");
        }

        // Resolving a clash reuses the existing record's id and idbox, so the save below becomes
        // an update. "Acrescentar" adds to the stored value instead of replacing it: typed 3,
        // found 5, saves 8.
        if (!mExisteEscolha.isEmpty())
        {
                visfin.setId(id);
                visfin.idbox = id_box;
            if (mExisteEscolha.equals("Acrescentar")) {
                visfin.setValor(Double.parseDouble(editValor.getText().toString()) + valor_encontrado);
            }
        }

        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Flags that data changed since the last read of this preference.
        prefsEditor.putBoolean("alterou",true);

        // Remembers the plant count for the next entry. A pest that has its own count name
        // (nomcampla) gets its own key, for example "quapla_praga_" followed by the pest id. Other
        // pests share one key.
        if ((visfin.getTipo().equals("PLA") || visfin.getTipo().equals("MLI")) && !visfin.isAbertura()) {
            if (mPragaSelecionada != null && mPragaSelecionada.getNomcampla() != null && !mPragaSelecionada.getNomcampla().isEmpty()) {

                prefsEditor.putString("quapla_praga_" + visfin.getId_praga(), editQuapla.getText().toString());
            } else {
                prefsEditor.putString("quapla_praga", editQuapla.getText().toString());
            }
        }
        // The opening count is remembered only for an opening record whose final type is neither
        // PLA nor MLI.
        if (!visfin.getTipo().equals("PLA") && !visfin.getTipo().equals("MLI")
                && visfin.isAbertura()) {
            prefsEditor.putString("quapla_abertura", editQuaplaAbertura.getText().toString());
        }
        prefsEditor.apply();


        // Pending syncs are cancelled before the record is written to the database.
        appGeral.cancelarTodasSincronizacoes();

        inicializaAzure();
        // A record is inserted only when no clash choice is pending and it has no id yet. Every
        // other case updates.
        if (mExisteEscolha.isEmpty() && visfin.getId() == null) {
            addVisfinBD();
        } else {
            updateVisfinBD();
        }

    }

}
