package com.br.renvito.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.util.vsGridLayout;
import java.util.Arrays;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * This fragment shows the detail form for a point in two layouts. One opens the point and collects
 * per-point measurements. The other records pests with their value, size, type and plant count.
 */
public class FragmentNovoDetalhe extends Fragment {
    private MyApp appGeral;
    private Visfin visfin;
    private boolean mExibeTipo= true;
    private boolean mAberturaPonto = false, existeValpre = false;
    private EditText editQuapla, editQuaplaAbertura;
    private TextView tvNomeVariedade, tvDae, tvPonto;
    private String id_variedade, id_praga, id_tamanho;
    private Spinner sp_variedade;
    private Button btnSalvar;
    private LinearLayout lnTipo, lnLinhaSalvar;
    private CardView cardPraga, cardTamanho, cardVariedade, cardValor, cardValores, cardEstagio, cardStand, cardAltura, cardQuanos, cardDisnos,
            cardQuaast, cardQuavag, cardQuagravag, cardQuabot, cardQuamac, cardQuamacpeq, cardQuamacmed, cardQuamacgra, cardQuaplaAbertura,
            cardAltprino, cardAltsegno, cardAltterno, cardAltquano, cardAltquino, cardQuamacposum, cardQuamacposdoi, cardQuamacpostre,
            cardQuamacposqua, cardQuamacposcin, cardQuamacpod, cardQuacap, cardPlamet,cardAberturaPonto, cardAltprivag, cardBicudo;
    private GridLayout gridValores;
    private RadioGroup radioTipo;
    private RadioButton radioButtonMetroLinear, radioButtonPlanta, radioButtonPanoBatida;
    private List<Visfin> mListaVistoriasPontoAtual;
    private vsGridLayout gridCamposAbertura;
    private Conxempxcul conxempxcul;

    /**
     * This rebuilds the visibility of every card from the current flags, preferences and
     * conxempxcul. It can be called again for each new point, since every card it manages is set
     * explicitly rather than left from a prior call.
     */
    private void setaLayoutNovoPonto(){
        Logcat.i("renviTo", "FragmentNovoDetalhe - setaLayoutNovoPonto()");
        Context contextoEntrada = getActivity().getApplicationContext();
        // Mode 0 is Context.MODE_PRIVATE. Both layouts read their defaults and showcase flags from
        // this one preferences file.
        SharedPreferences preferences = contextoEntrada.getSharedPreferences("com.br.renvito", 0);
        // The opening layout needs the per-culture configuration. Without conxempxcul it falls
        // through to the pest layout even when mAberturaPonto is set.
        if(mAberturaPonto && conxempxcul != null){
            // The button label uses the configurable point name, which defaults to "Ponto".
            btnSalvar.setText("ABRIR "+preferences.getString("nompon", "Ponto"));
            lnLinhaSalvar.setVisibility(View.VISIBLE);
            // When the culture does not ask for a plant count, the count is fixed at "1" and its
            // card is hidden. Values saved from this screen then always carry one plant.
            if(!conxempxcul.isExiquapla()){
                editQuaplaAbertura.setText("1");
                cardQuaplaAbertura.setVisibility(View.GONE);
            }else{
                // This restores the last count typed on an opening, with "1" when nothing was
                // stored yet.
                editQuaplaAbertura.setText(preferences.getString("quapla_abertura", "1"));
                cardQuaplaAbertura.setVisibility(View.VISIBLE);
            }
            // The opening layout shows the opening grid and card and hides every pest-recording
            // card and the type radio. The else branch below does the reverse, so each branch must
            // set every card the other one touches.
            gridCamposAbertura.setVisibility(View.VISIBLE);
            cardAberturaPonto.setVisibility(View.VISIBLE);
            cardValor.setVisibility(View.GONE);
            cardPraga.setVisibility(View.GONE);
            cardTamanho.setVisibility(View.GONE);
            cardValores.setVisibility(View.GONE);
            lnTipo.setVisibility(View.GONE);
            cardEstagio.setVisibility(View.VISIBLE);

            // DAP comes from tvDae only when that view is visible and holds text; otherwise it is
            // 0. Example: a visible "45" gives 45, and a hidden view gives 0 whatever its text.
            // Non-numeric text makes Integer.parseInt throw NumberFormatException. Because 0 is
            // the fallback, a field whose DAP window starts above 0 is hidden whenever the DAP
            // view is hidden.
            int iDAP = tvDae.getText() != null && !tvDae.getText().toString().equals("") && tvDae.getVisibility() == View.VISIBLE ? Integer.parseInt(tvDae.getText().toString()) : 0;

            // Every field card follows the same three gates in order. First its enable flag, then
            // an optional DAP window with inclusive bounds, then the occurrence rule. Example:
            // with min 30 and max 60, a DAP of 30 or 60 keeps the card and 29 or 61 hides it. Each
            // path sets the card's visibility, because the fragment's views keep the state from
            // the previous point.
            if(conxempxcul.isStand()){
                boolean mExibirCampo = true;
                if(conxempxcul.isStafixdap()){
                    if(iDAP < conxempxcul.getStadapmin() || iDAP > conxempxcul.getStadapmax()){
                        mExibirCampo = false;
                    }
                }
               if(mExibirCampo){
                   // Occurrence codes: TODPON shows the card on every point, PRIPON only when the
                   // point text is "1", PONESP only for points in the configured comma list, and
                   // INTFIX defers to verificaIntervaloCamposAbertura. A code matching none of
                   // these sets nothing, so the card keeps whatever visibility it had. A null code
                   // makes the string switch throw NullPointerException.
                   switch (conxempxcul.getStaoco()){
                       case "TODPON":
                           cardStand.setVisibility(View.VISIBLE);
                           break;
                       case "PRIPON":
                           // The text is compared whole with "1", so only a point labelled exactly
                           // "1" counts as the first.
                           cardStand.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                           break;
                       case "PONESP":
                           // The list is split on "," with no trimming, so "1,3,5" matches point
                           // "3" but "1, 3" does not. An empty list string splits into one empty
                           // entry. A null list throws before the filter runs.
                           List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getStand_pontos().split(",")))
                                   .filter(ponto -> ponto.equals(tvPonto.getText()))
                                   .collect(Collectors.toList());
                           if (mListaStand.size() > 0) {
                               cardStand.setVisibility(View.VISIBLE);
                           }else
                               cardStand.setVisibility(View.GONE);
                           break;
                       case "INTFIX":
                           // The tag string names the field for the interval check, so each block
                           // passes its own tag.
                           if(verificaIntervaloCamposAbertura(conxempxcul.getStaint(), "STAND")){
                               cardStand.setVisibility(View.VISIBLE);
                           }else
                               cardStand.setVisibility(View.GONE);
                           break;
                   }
               }else
                   cardStand.setVisibility(View.GONE);
            }else cardStand.setVisibility(View.GONE);

            // Altura card, with the same gates as the stand block and tag ALTURA.
            if(conxempxcul.isAltura()){
                boolean mExibirCampo = true;
                if(conxempxcul.isAltfixdap()){
                    if(iDAP < conxempxcul.getAltdapmin() || iDAP > conxempxcul.getAltdapmax()){
                        mExibirCampo = false;
                    }
                }
               if(mExibirCampo){
                    switch (conxempxcul.getAltoco()){
                        case "TODPON":
                            cardAltura.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardAltura.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getAltura_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardAltura.setVisibility(View.VISIBLE);
                            }else
                                cardAltura.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getAltint(), "ALTURA")){
                                cardAltura.setVisibility(View.VISIBLE);
                            }else
                                cardAltura.setVisibility(View.GONE);
                            break;
                    }
               }else
                   cardAltura.setVisibility(View.GONE);
            }else cardAltura.setVisibility(View.GONE);

            // Bicudo card, with the same gates as the stand block and tag BICUDO.
            if(conxempxcul.isBicudo()){
                boolean mExibirCampo = true;
                if(conxempxcul.isBicfixdap()){
                    if(iDAP < conxempxcul.getBicdapmin() || iDAP > conxempxcul.getBicdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getBicoco()){
                        case "TODPON":
                            cardBicudo.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardBicudo.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getBicudo_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardBicudo.setVisibility(View.VISIBLE);
                            }else
                                cardBicudo.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getBicint(), "BICUDO")){
                                cardBicudo.setVisibility(View.VISIBLE);
                            }else
                                cardBicudo.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardBicudo.setVisibility(View.GONE);
            }else cardBicudo.setVisibility(View.GONE);

            if(conxempxcul.isQuanos()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuaastfixdap()){
                    if(iDAP < conxempxcul.getQuanosdapmin() || iDAP > conxempxcul.getQuanosdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuanosoco()){
                        case "TODPON":
                            cardQuanos.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuanos.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuanos_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuanos.setVisibility(View.VISIBLE);
                            }else
                                cardQuanos.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuanosint(), "QUANOS")){
                                cardQuanos.setVisibility(View.VISIBLE);
                            }else
                                cardQuanos.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuanos.setVisibility(View.GONE);
            }else cardQuanos.setVisibility(View.GONE);

            if(conxempxcul.isDisnos()){
                boolean mExibirCampo = true;
                if(conxempxcul.isDisnosfixdap()){
                    if(iDAP < conxempxcul.getDisnosdapmin() || iDAP > conxempxcul.getDisnosdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getDisnosoco()){
                        case "TODPON":
                            cardDisnos.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardDisnos.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            // Remover o card do layout
                            for(int i = 0; i < gridValores.getChildCount(); i++){
                                if(cardDisnos == gridValores.getChildAt(i)){
                                    gridValores.removeViewAt(i);
                                    break;
                                }
                            }

                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getDisnos_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardDisnos.setVisibility(View.VISIBLE);
                            }else
                                cardDisnos.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getDisnosint(), "DISNOS")){
                                cardDisnos.setVisibility(View.VISIBLE);
                            }else
                                cardDisnos.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardDisnos.setVisibility(View.GONE);
            }else cardDisnos.setVisibility(View.GONE);

            if(conxempxcul.isQuaast()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuaastfixdap()){
                    if(iDAP < conxempxcul.getQuaastdapmin() || iDAP > conxempxcul.getQuaastdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuaastoco()){
                        case "TODPON":
                            cardQuaast.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuaast.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuaast_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuaast.setVisibility(View.VISIBLE);
                            }else
                                cardQuaast.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuaastint(), "QUAAST")){
                                cardQuaast.setVisibility(View.VISIBLE);
                            }else
                                cardQuaast.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuaast.setVisibility(View.GONE);
            }else cardQuaast.setVisibility(View.GONE);

            if(conxempxcul.isQuavag()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuavag()){
                    if(iDAP < conxempxcul.getQuavagdapmin() || iDAP > conxempxcul.getQuavagdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuavagoco()){
                        case "TODPON":
                            cardQuavag.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuavag.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuavag_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuavag.setVisibility(View.VISIBLE);
                            }else
                                cardQuavag.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuavagint(), "QUAVAG")){
                                cardQuavag.setVisibility(View.VISIBLE);
                            }else
                                cardQuavag.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuavag.setVisibility(View.GONE);
            }else cardQuavag.setVisibility(View.GONE);

            if(conxempxcul.isAltprivag()){
                boolean mExibirCampo = true;
                if(conxempxcul.isAltprivag()){
                    if(iDAP < conxempxcul.getAltprivagdapmin() || iDAP > conxempxcul.getAltprivagdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getAltprivagoco()){
                        case "TODPON":
                            cardAltprivag.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardAltprivag.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getAltprivag_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardAltprivag.setVisibility(View.VISIBLE);
                            }else
                                cardAltprivag.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getAltprivagint(), "ALTPRIVAG")){
                                cardAltprivag.setVisibility(View.VISIBLE);
                            }else
                                cardAltprivag.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardAltprivag.setVisibility(View.GONE);
            }else cardAltprivag.setVisibility(View.GONE);

            if(conxempxcul.isQuagravag()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuagravag()){
                    if(iDAP < conxempxcul.getQuagravagdapmin() || iDAP > conxempxcul.getQuagravagdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuagravagoco()){
                        case "TODPON":
                            cardQuagravag.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuagravag.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuagravag_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuagravag.setVisibility(View.VISIBLE);
                            }else
                                cardQuagravag.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuagravagint(), "QUAGRAVAG")){
                                cardQuagravag.setVisibility(View.VISIBLE);
                            }else
                                cardQuagravag.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuagravag.setVisibility(View.GONE);
            }else cardQuagravag.setVisibility(View.GONE);

            // Quabot card, with the same gates as the stand block and tag QUABOT.
            if(conxempxcul.isQuabot()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuabotfixdap()){
                    if(iDAP < conxempxcul.getQuabotdapmin() || iDAP > conxempxcul.getQuabotdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuabotoco()){
                        case "TODPON":
                            cardQuabot.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuabot.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuabot_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuabot.setVisibility(View.VISIBLE);
                            }else
                                cardQuabot.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuabotint(), "QUABOT")){
                                cardQuabot.setVisibility(View.VISIBLE);
                            }else
                                cardQuabot.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuabot.setVisibility(View.GONE);
            }else cardQuabot.setVisibility(View.GONE);

            // Quamac card, with the same gates as the stand block and tag QUAMAC.
            if(conxempxcul.isQuamac()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuamacfixdap()){
                    if(iDAP < conxempxcul.getQuamacdapmin() || iDAP > conxempxcul.getQuamacdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuamacoco()){
                        case "TODPON":
                            cardQuamac.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuamac.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuamac_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuamac.setVisibility(View.VISIBLE);
                            }else
                                cardQuamac.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuamacint(), "QUAMAC")){
                                cardQuamac.setVisibility(View.VISIBLE);
                            }else
                                cardQuamac.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuamac.setVisibility(View.GONE);
            }else cardQuamac.setVisibility(View.GONE);

            // Quamacpeq card, with the same gates as the stand block and tag QUAMACPEQ.
            if(conxempxcul.isQuamacpeq()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuamacpeqfixdap()){
                    if(iDAP < conxempxcul.getQuamacpeqdapmin() || iDAP > conxempxcul.getQuamacpeqdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuamacpeqoco()){
                        case "TODPON":
                            cardQuamacpeq.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuamacpeq.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuamacpeq_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuamacpeq.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacpeq.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuamacpeqint(), "QUAMACPEQ")){
                                cardQuamacpeq.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacpeq.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuamacpeq.setVisibility(View.GONE);
            }else cardQuamacpeq.setVisibility(View.GONE);

            // Quamacmed card, with the same gates as the stand block and tag QUAMACMED.
            if(conxempxcul.isQuamacmed()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuamacmedfixdap()){
                    if(iDAP < conxempxcul.getQuamacmeddapmin() || iDAP > conxempxcul.getQuamacmeddapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuamacmedoco()){
                        case "TODPON":
                            cardQuamacmed.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuamacmed.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuamacmed_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuamacmed.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacmed.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuamacmedint(), "QUAMACMED")){
                                cardQuamacmed.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacmed.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuamacmed.setVisibility(View.GONE);
            }else cardQuamacmed.setVisibility(View.GONE);

            // Quamacgra card, with the same gates as the stand block and tag QUAMACGRA.
            if(conxempxcul.isQuamacgra()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuamacgrafixdap()){
                    if(iDAP < conxempxcul.getQuamacgradapmin() || iDAP > conxempxcul.getQuamacgradapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuamacgraoco()){
                        case "TODPON":
                            cardQuamacgra.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuamacgra.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuamacgra_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuamacgra.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacgra.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuamacgraint(), "QUAMACGRA")){
                                cardQuamacgra.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacgra.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuamacgra.setVisibility(View.GONE);
            }else cardQuamacgra.setVisibility(View.GONE);

            // Altprino card, with the same gates as the stand block and tag ALTPRINO.
            if(conxempxcul.isAltprino()){
                boolean mExibirCampo = true;
                if(conxempxcul.isAltprinofixdap()){
                    if(iDAP < conxempxcul.getAltprinodapmin() || iDAP > conxempxcul.getAltprinodapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getAltprinooco()){
                        case "TODPON":
                            cardAltprino.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardAltprino.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getAltprino_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardAltprino.setVisibility(View.VISIBLE);
                            }else
                                cardAltprino.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getAltprinoint(), "ALTPRINO")){
                                cardAltprino.setVisibility(View.VISIBLE);
                            }else
                                cardAltprino.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardAltprino.setVisibility(View.GONE);
            }else cardAltprino.setVisibility(View.GONE);

            // Altsegno card, with the same gates as the stand block and tag ALTSEGNO.
            if(conxempxcul.isAltsegno()){
                boolean mExibirCampo = true;
                if(conxempxcul.isAltsegnofixdap()){
                    if(iDAP < conxempxcul.getAltsegnodapmin() || iDAP > conxempxcul.getAltsegnodapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getAltsegnooco()){
                        case "TODPON":
                            cardAltsegno.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardAltsegno.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getAltsegno_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardAltsegno.setVisibility(View.VISIBLE);
                            }else
                                cardAltsegno.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getAltsegnoint(), "ALTSEGNO")){
                                cardAltsegno.setVisibility(View.VISIBLE);
                            }else
                                cardAltsegno.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardAltsegno.setVisibility(View.GONE);
            }else cardAltsegno.setVisibility(View.GONE);

            // Altterno card, with the same gates as the stand block and tag ALTTERNO.
            if(conxempxcul.isAltterno()){
                boolean mExibirCampo = true;
                if(conxempxcul.isAltternofixdap()){
                    if(iDAP < conxempxcul.getAltternodapmin() || iDAP > conxempxcul.getAltternodapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getAltternooco()){
                        case "TODPON":
                            cardAltterno.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardAltterno.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getAltterno_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardAltterno.setVisibility(View.VISIBLE);
                            }else
                                cardAltterno.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getAltternoint(), "ALTTERNO")){
                                cardAltterno.setVisibility(View.VISIBLE);
                            }else
                                cardAltterno.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardAltterno.setVisibility(View.GONE);
            }else cardAltterno.setVisibility(View.GONE);

            // Altquano card, with the same gates as the stand block and tag ALTQUANO.
            if(conxempxcul.isAltquano()){
                boolean mExibirCampo = true;
                if(conxempxcul.isAltquanofixdap()){
                    if(iDAP < conxempxcul.getAltquanodapmin() || iDAP > conxempxcul.getAltquanodapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getAltquanooco()){
                        case "TODPON":
                            cardAltquano.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardAltquano.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getAltquano_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardAltquano.setVisibility(View.VISIBLE);
                            }else
                                cardAltquano.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getAltquanoint(), "ALTQUANO")){
                                cardAltquano.setVisibility(View.VISIBLE);
                            }else
                                cardAltquano.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardAltquano.setVisibility(View.GONE);
            }else cardAltquano.setVisibility(View.GONE);

            // Altquino card, with the same gates as the stand block and tag ALTQUINO.
            if(conxempxcul.isAltquino()){
                boolean mExibirCampo = true;
                if(conxempxcul.isAltquinofixdap()){
                    if(iDAP < conxempxcul.getAltquinodapmin() || iDAP > conxempxcul.getAltquinodapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getAltquinooco()){
                        case "TODPON":
                            cardAltquino.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardAltquino.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getAltquino_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardAltquino.setVisibility(View.VISIBLE);
                            }else
                                cardAltquino.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getAltquinoint(), "ALTQUINO")){
                                cardAltquino.setVisibility(View.VISIBLE);
                            }else
                                cardAltquino.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardAltquino.setVisibility(View.GONE);
            }else cardAltquino.setVisibility(View.GONE);

            // Quamacposum card, with the same gates as the stand block and tag QUAMACPOSUM.
            if(conxempxcul.isQuamacposum()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuamacposumfixdap()){
                    if(iDAP < conxempxcul.getQuamacposumdapmin() || iDAP > conxempxcul.getQuamacposumdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuamacposumoco()){
                        case "TODPON":
                            cardQuamacposum.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuamacposum.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuamacposum_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuamacposum.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacposum.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuamacposumint(), "QUAMACPOSUM")){
                                cardQuamacposum.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacposum.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuamacposum.setVisibility(View.GONE);
            }else cardQuamacposum.setVisibility(View.GONE);

            // Quamacposdoi card, with the same gates as the stand block and tag QUAMACPOSDOI.
            if(conxempxcul.isQuamacposdoi()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuamacposdoifixdap()){
                    if(iDAP < conxempxcul.getQuamacposdoidapmin() || iDAP > conxempxcul.getQuamacposdoidapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuamacposdoioco()){
                        case "TODPON":
                            cardQuamacposdoi.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuamacposdoi.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuamacposdoi_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuamacposdoi.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacposdoi.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuamacposdoiint(), "QUAMACPOSDOI")){
                                cardQuamacposdoi.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacposdoi.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuamacposdoi.setVisibility(View.GONE);
            }else cardQuamacposdoi.setVisibility(View.GONE);

            // Quamacpostre card, with the same gates as the stand block and tag QUAMACPOSTRE.
            if(conxempxcul.isQuamacpostre()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuamacpostrefixdap()){
                    if(iDAP < conxempxcul.getQuamacpostredapmin() || iDAP > conxempxcul.getQuamacpostredapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuamacpostreoco()){
                        case "TODPON":
                            cardQuamacpostre.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuamacpostre.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuamacpostre_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuamacpostre.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacpostre.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuamacpostreint(), "QUAMACPOSTRE")){
                                cardQuamacpostre.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacpostre.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuamacpostre.setVisibility(View.GONE);
            }else cardQuamacpostre.setVisibility(View.GONE);

            // Quamacposqua card, with the same gates as the stand block and tag QUAMACPOSQUA.
            if(conxempxcul.isQuamacposqua()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuamacposquafixdap()){
                    if(iDAP < conxempxcul.getQuamacposquadapmin() || iDAP > conxempxcul.getQuamacposquadapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuamacposquaoco()){
                        case "TODPON":
                            cardQuamacposqua.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuamacposqua.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuamacposqua_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuamacposqua.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacposqua.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuamacposquaint(), "QUAMACPOSQUA")){
                                cardQuamacposqua.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacposqua.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuamacposqua.setVisibility(View.GONE);
            }else cardQuamacposqua.setVisibility(View.GONE);

            // Quamacposcin card, with the same gates as the stand block and tag QUAMACPOSCIN.
            if(conxempxcul.isQuamacposcin()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuamacposcinfixdap()){
                    if(iDAP < conxempxcul.getQuamacposcindapmin() || iDAP > conxempxcul.getQuamacposcindapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuamacposcinoco()){
                        case "TODPON":
                            cardQuamacposcin.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuamacposcin.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuamacposcin_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuamacposcin.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacposcin.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuamacposcinint(), "QUAMACPOSCIN")){
                                cardQuamacposcin.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacposcin.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuamacposcin.setVisibility(View.GONE);
            }else cardQuamacposcin.setVisibility(View.GONE);

            // Quamacpod card, with the same three gates. Its interval check receives the tag
            // MACPOD.
            if(conxempxcul.isQuamacpod()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuamacpodfixdap()){
                    if(iDAP < conxempxcul.getQuamacpoddapmin() || iDAP > conxempxcul.getQuamacpoddapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuamacpodoco()){
                        case "TODPON":
                            cardQuamacpod.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuamacpod.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuamacpod_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuamacpod.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacpod.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuamacpodint(), "MACPOD")){
                                cardQuamacpod.setVisibility(View.VISIBLE);
                            }else
                                cardQuamacpod.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuamacpod.setVisibility(View.GONE);
            }else cardQuamacpod.setVisibility(View.GONE);

            // Quacap card, with the same three gates. Its interval check receives the tag CAP.
            if(conxempxcul.isQuacap()){
                boolean mExibirCampo = true;
                if(conxempxcul.isQuacapfixdap()){
                    if(iDAP < conxempxcul.getQuacapdapmin() || iDAP > conxempxcul.getQuacapdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getQuacapoco()){
                        case "TODPON":
                            cardQuacap.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardQuacap.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getQuacap_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardQuacap.setVisibility(View.VISIBLE);
                            }else
                                cardQuacap.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getQuacapint(), "CAP")){
                                cardQuacap.setVisibility(View.VISIBLE);
                            }else
                                cardQuacap.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardQuacap.setVisibility(View.GONE);
            }else cardQuacap.setVisibility(View.GONE);

            // Plamet card, with the same gates as the stand block and tag PLAMET.
            if(conxempxcul.isPlamet()){
                boolean mExibirCampo = true;
                if(conxempxcul.isPlametfixdap()){
                    if(iDAP < conxempxcul.getPlametdapmin() || iDAP > conxempxcul.getPlametdapmax()){
                        mExibirCampo = false;
                    }
                }
                if(mExibirCampo){
                    switch (conxempxcul.getPlametoco()){
                        case "TODPON":
                            cardPlamet.setVisibility(View.VISIBLE);
                            break;
                        case "PRIPON":
                            cardPlamet.setVisibility(tvPonto.getText().equals("1") ? View.VISIBLE : View.GONE);
                            break;
                        case "PONESP":
                            List<String> mListaStand = StreamSupport.stream(Arrays.asList(conxempxcul.getPlamet_pontos().split(",")))
                                    .filter(ponto -> ponto.equals(tvPonto.getText()))
                                    .collect(Collectors.toList());
                            if (mListaStand.size() > 0) {
                                cardPlamet.setVisibility(View.VISIBLE);
                            }else
                                cardPlamet.setVisibility(View.GONE);
                            break;
                        case "INTFIX":
                            if(verificaIntervaloCamposAbertura(conxempxcul.getPlametint(), "PLAMET")){
                                cardPlamet.setVisibility(View.VISIBLE);
                            }else
                                cardPlamet.setVisibility(View.GONE);
                            break;
                    }
                }else
                    cardPlamet.setVisibility(View.GONE);
            }else cardPlamet.setVisibility(View.GONE);

            // Verificar se deve exibir o Spinner de variedades
            if(id_variedade.isEmpty()){
                // The variety picker appears only when no variety is fixed and the block has
                // varieties to choose from.
                if(appGeral.mListVariedadeQuadra.size() > 0)
                    cardVariedade.setVisibility(View.VISIBLE);
                else cardVariedade.setVisibility(View.GONE);
            }else cardVariedade.setVisibility(View.GONE);
            // Exibir ou ocultar o card de quantidade de plantas da abertura
            if(cardStand.getVisibility() != View.VISIBLE && cardAltura.getVisibility() != View.VISIBLE  && cardBicudo.getVisibility() != View.VISIBLE
                    && cardQuanos.getVisibility() != View.VISIBLE && cardDisnos.getVisibility() != View.VISIBLE  && cardQuaast.getVisibility() != View.VISIBLE
                    && cardQuavag.getVisibility() != View.VISIBLE && cardAltprivag.getVisibility() != View.VISIBLE  && cardQuagravag.getVisibility() != View.VISIBLE
                    && cardQuabot.getVisibility() != View.VISIBLE && cardQuamac.getVisibility() != View.VISIBLE  && cardQuamacpeq.getVisibility() != View.VISIBLE
                    && cardQuamacmed.getVisibility() != View.VISIBLE && cardQuamacgra.getVisibility() != View.VISIBLE  && cardAltprino.getVisibility() != View.VISIBLE
                    && cardAltsegno.getVisibility() != View.VISIBLE && cardAltterno.getVisibility() != View.VISIBLE  && cardAltquano.getVisibility() != View.VISIBLE
                    && cardAltquino.getVisibility() != View.VISIBLE && cardQuamacposum.getVisibility() != View.VISIBLE
                    && cardQuamacposdoi.getVisibility() != View.VISIBLE  && cardQuamacpostre.getVisibility() != View.VISIBLE
                    && cardQuamacposqua.getVisibility() != View.VISIBLE && cardQuamacposcin.getVisibility() != View.VISIBLE  && cardQuamacpod.getVisibility() != View.VISIBLE
                    && cardQuacap.getVisibility() != View.VISIBLE && cardPlamet.getVisibility() != View.VISIBLE )
                cardQuaplaAbertura.setVisibility(View.GONE);
            else cardQuaplaAbertura.setVisibility(conxempxcul.isExiquapla() ? View.VISIBLE : View.GONE);
            // The guided tour for the opening screen runs until its flag is stored as true. The
            // flag is expected to be set elsewhere once the tour is seen.
            if(!preferences.getBoolean("showcase_visfin_abertura", false))
                setarShowCaseViewAbertura();
        }else{
            // From here on the layout records pests, including when mAberturaPonto is set but
            // conxempxcul is null.
            btnSalvar.setText("Salvar ");
            // This restores the last plant count typed for pests, defaulting to "1". It may be
            // replaced further down by the culture's configured count.
            editQuapla.setText(preferences.getString("quapla_praga", "1"));
            // In dynamic mode, which is the default when the preference is missing, the save row
            // is hidden.
            lnLinhaSalvar.setVisibility(preferences.getBoolean("mododinamico", true) ? View.GONE : View.VISIBLE);

            cardAberturaPonto.setVisibility(View.GONE);
            gridCamposAbertura.setVisibility(View.GONE);
            // The grid was just set to GONE, so a fresh layout pass is requested before it is
            // rearranged at the end of the method.
            gridCamposAbertura.forceLayout();
            cardPraga.setVisibility(View.VISIBLE);
            // When existeValpre is set, the free value card is hidden and preset values are used
            // instead.
            cardValor.setVisibility(existeValpre ? View.GONE : View.VISIBLE);

            // The size card needs both a pest and a size. A null or empty value in either hides
            // it.
            if (id_praga == null || id_praga.isEmpty() || id_tamanho == null || id_tamanho.isEmpty()) {
                cardTamanho.setVisibility(View.GONE);
            } else {
                cardTamanho.setVisibility(View.VISIBLE);
            }
            // This is only a reset. The variety block below sets the final visibility, so it must
            // stay after this line.
            cardVariedade.setVisibility(View.GONE);
            // decidir se mostra o radio tipo
            lnTipo.setVisibility(mExibeTipo ? View.VISIBLE : View.GONE);

            // decidir se esconde o radio tipo, por que o Ponto é uma Planta
            if(preferences.getString("nompon", "Ponto").equals("Planta")){
                // When points are named "Planta" the type choice has no meaning, so this hides the
                // radio even when mExibeTipo is true. It must run after the mExibeTipo line to
                // take effect.
                lnTipo.setVisibility(View.GONE);
            }

            // Variedade
            if (id_variedade.isEmpty()) {
                tvNomeVariedade.setVisibility(View.GONE);
                cardVariedade.setVisibility(appGeral.mListVariedadeQuadra.size() > 0 ? View.VISIBLE :  View.GONE);
            } else {
                cardVariedade.setVisibility(View.VISIBLE);
                sp_variedade.setVisibility(View.GONE);
                tvNomeVariedade.setVisibility(View.VISIBLE);
            }
            // The guided tour for the pest screen runs until its flag is stored as true.
            if(!preferences.getBoolean("showcase_visfin_praga", false))
                setarShowCaseViewPraga();
            // A configured count above 0 replaces the restored preference, but only while the
            // point has no records yet. Once records exist, the count restored from preferences is
            // kept.
            if(conxempxcul != null && conxempxcul.getQuapla() > 0){
                // A null list is treated like an empty one, meaning the point has no records yet.
                if(mListaVistoriasPontoAtual == null || mListaVistoriasPontoAtual.size() < 1)
                    editQuapla.setText(String.valueOf(conxempxcul.getQuapla()));
            }
            // In dynamic mode, the type radios and the plant count are locked once the point holds
            // any pest record. Opening records and records whose pest id is "foto" do not lock
            // them. Records without a pest id are ignored as well.
            if (preferences.getBoolean("mododinamico", true)) {
                // verificar se ja tem algo salvo no ponto para não permitir editar o tipo da vistoria
                List<Visfin> mListaPontosEditar = StreamSupport.stream(mListaVistoriasPontoAtual)
                        .filter(vistoria -> !vistoria.isAbertura() && vistoria.getId_praga() != null && !vistoria.getId_praga().equals("foto"))
                        .collect(Collectors.toList());
                // The group and each button are disabled separately, so disabling the group alone
                // leaves none of the buttons disabled.
                radioTipo.setEnabled(mListaPontosEditar.size() == 0);
                radioButtonPlanta.setEnabled(mListaPontosEditar.size() == 0);
                radioButtonMetroLinear.setEnabled(mListaPontosEditar.size() == 0);
                radioButtonPanoBatida.setEnabled(mListaPontosEditar.size() == 0);
                editQuapla.setEnabled(mListaPontosEditar.size() == 0);
            }
        }
        // This runs in both layouts, after all visibilities are final, so the grid arranges only
        // the cards that ended up shown.
        gridCamposAbertura.arrangeElements();
    }
}
