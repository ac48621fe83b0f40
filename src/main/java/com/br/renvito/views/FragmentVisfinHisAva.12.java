package com.br.renvito.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.adapters.ListAdapterVistoriaDetalheTablet;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Valor;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Visfin;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java9.util.DoubleSummaryStatistics;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Fragment that shows, for one date, a summary of the grouped inspections of a quadra. It combines
 * the computed values, per-measurement rows, photo and observation entries.
 */
public class FragmentVisfinHisAva extends Fragment {

    private Quadra quadra;
    private Cultura cultura;
    private Variedade variedade;
    private RecyclerView recyclerview_resumo;
    /**
     * Grouped inspections across all dates. The summary code computes and stores values directly
     * on these objects.
     */
    private List<Visfin> lista_vistorias_todas_agrupado;
    /**
     * Observations shown on tablets. Each is marked ja_utilizado once it has been placed in a
     * summary.
     */
    private List<Observacao> listaObservacao = new ArrayList<>();
    private MyApp appGeral;
    private ListAdapterVistoriaDetalheTablet adapter_Visfin_Detalhe_Tablet;

    private Conxemp conxemp;
    /**
     * When true, observations are mixed into the summary list.
     */
    private boolean mTablet;

    private String id_quadra;
    private String id_safxqua;
    private String id_safxquaxvar;
    private String id_variedade;

    /**
     * Calcula os valores finais das vistorias e monta a lista de resumo da data informada.
     */
    private void recuperaTodasVistorias_PorData(List<Visfin> tamanhos, String dataString) {
        Logcat.w("renviTo", "FragmentVisfinHisAva - recuperaTodasVistorias_PorData(final long mData)");
        Visfin visfin;
        Visfin visfinClone;
        int int_variacao;

        // The ",00" strip works only where the default locale uses a comma as the decimal
        // separator. 3.0 becomes "3,00" and then "3", while 2.5 stays "2,50".
        DecimalFormat df = new DecimalFormat("#0.00");
        DecimalFormat dft = new DecimalFormat("#0");
        List<Visfin> listaFinal = new ArrayList<>();
        // Calcula o valor final de cada vistoria
        for (Visfin visfin1 : lista_vistorias_todas_agrupado) {
            // Records flagged valpre or abertura are skipped here and keep the valor_final they
            // already had. The variation pass below also skips them.
            if (!visfin1.isValpre() &&
                    !visfin1.isAbertura()) {
                // Both the formula and the tamanhos list must be present to take this path. A
                // record with a formula but a null tamanhos list falls through to the forcal/tipo
                // rules below.
                if (visfin1.getTamanho() != null
                        && visfin1.getTamanho().getFormula() != null
                        && !visfin1.getTamanho().getFormula().isEmpty()
                        && tamanhos != null) { // Todo tamanho que tenha uma formula
                    String formula = visfin1.getTamanho().getFormula();
                    // A formula without any id_tamanho reference is neither evaluated nor
                    // formatted. Such a record keeps its previous valor_final and description.
                    if (formula.contains("id_tamanho")) {
                        // substitui cada 'id_tamanho=...' pela soma dos valores desse tamanho
                        do {
                            // Each reference must appear as 'id_tamanho=<id>' wrapped in single
                            // quotes. The id runs up to the next quote, and only the whole quoted
                            // token is replaced. For example, "'id_tamanho=7'*2" with matching
                            // values 5.0 and 7.5 becomes "(12.5)*2".
                            String str = formula.substring(formula.indexOf("id_tamanho"));
                            str = str.substring(0, str.indexOf("'"));
                            String id_Tamannho = str.replace("id_tamanho=", "");
                            DoubleSummaryStatistics st = StreamSupport.stream(tamanhos)
                                    .filter(virit -> virit.getId_tamanho() != null && virit.getId_tamanho().equals(id_Tamannho))
                                    .collect(Collectors.summarizingDouble(Visfin::getValor));
                            formula = formula.replace("'" + str + "'",
                                    "(" + st.getSum() + ")");
                        } while (formula.contains("id_tamanho"));
                        // If evaluation throws, the exception is dropped and valor_final keeps
                        // whatever it held before. The description below is then built from that
                        // older value.
                        try {
                            visfin1.setValor_final(MyApp.eval(formula));
                        } catch (Exception e) { }
                        visfin1.setDescricao_valor_final(df.format(visfin1.getValor_final()).replace(",00", ""));
                        visfin1.setValor_final(visfin1.getValor_final());
                        Logcat.w("renviTo", "FragmentVisfinHisAva - adicionaVisfinAgrupadoEmData");
                    }
                } else {
                    // An empty or null forcal, or "Padrão MIP", falls back to the tipo-based rule
                    // below.
                    if (visfin1.getForcal() != null
                            && !visfin1.getForcal().isEmpty()
                            && !visfin1.getForcal().equals("Padrão MIP")) {
                        if (visfin1.getForcal().equals("Média ocorrências")) {
                            // valor is a double, so a zero count gives Infinity or NaN here
                            // instead of throwing. For example, 18 over 6 occurrences gives 3,
                            // shown as "3".
                            Double media = visfin1.getValor() / visfin1.getQuaoco();
                            visfin1.setDescricao_valor_final(df.format(media).replace(",00", ""));
                            visfin1.setValor_final(media);

                        } else if (visfin1.getForcal().equals("Média simples")
                                || visfin1.getForcal().equals("Média pontos")) {
                            // "Média simples" and "Média pontos" both average the value over the
                            // number of points.
                            Double media = visfin1.getValor() / visfin1.getQuapon();
                            visfin1.setDescricao_valor_final(df.format(media).replace(",00", ""));
                            visfin1.setValor_final(media);

                        } else {
                            // Any other forcal shows the raw value unchanged.
                            visfin1.setDescricao_valor_final(df.format(visfin1.getValor()).replace(",00", ""));
                            visfin1.setValor_final(visfin1.getValor());
                        }
                    } else {
                        // tipo must be non-null here. Only "PLA" is treated as a percentage over
                        // plants and points.
                        if (visfin1.getTipo().equals("PLA")) {
                            // The count of plants times points gives the number of samples, and
                            // the result is a percentage of them. Casting to double before
                            // multiplying avoids int overflow. For example, valor 6 with 5 plants
                            // and 4 points gives 600 / 20 = 30, shown as "30".
                            Double media = ((visfin1.getValor() * 100) / ((double) visfin1.getQuapla() * visfin1.getQuapon()));
                            visfin1.setDescricao_valor_final(df.format(media).replace(",00", ""));
                            visfin1.setValor_final(media);
                        } else {
                            // All other types average the value over the number of points.
                            Double media = visfin1.getValor() / visfin1.getQuapon();
                            visfin1.setDescricao_valor_final(df.format(media).replace(",00", ""));
                            visfin1.setValor_final(media);
                        }
                    }
                }
            }
        }
        // This counts positions across the whole grouped list, and it advances at the end of every
        // iteration whatever the record's date.
        int_variacao = 0;
        for(Visfin visfin1 : lista_vistorias_todas_agrupado) {
            if (!visfin1.isValpre() &&
                    !visfin1.isAbertura()) {
                // This runs for every record in the grouped list, not only those of the requested
                // date. That is why valor_final was computed for all of them first. intValue
                // truncates toward zero, so 2.75 is passed as 2.
                visfin1.setVariacao(retornaVariacao(visfin1, int_variacao, visfin1.getValor_final().intValue()));
            }

            // Only records of the requested date produce rows. Records of other dates are visited
            // just to set their variation.
            if (visfin1.getDataString().equals(dataString)) {

                // int_variacao is the record's position in the whole grouped list. The photo entry
                // is therefore added only when the record at position 0 has photos and belongs to
                // the requested date.
                if (visfin1.isCom_foto() && int_variacao == 0) {
                    // This entry carries no id. The click handler relies on com_foto with a null
                    // id to open the photo list.
                    visfin = new Visfin();
                    visfin.setCom_foto(true);
                    visfin.setData(visfin1.getData());
                    visfin.setNome_tamanho("Com fotos (pessione aqui para ver)");
                    listaFinal.add(visfin);
                }

                // Records with a sub-list are expanded into several rows instead of being shown
                // themselves.
                if (visfin1.lista_Sub_PLANTA != null) {// Vistorias tipo PLANTA com subregistro
                    if (!visfin1.isValpre()) {
                        // Indica se ao menos um dos itens de abertura de ponto foi adicionado
                        boolean pordadosillico = false;
                        // Each block below runs only when its count is positive. It adds a clone
                        // whose valor_double is the total divided by qtde_* when the *_pormet flag
                        // is set, and by quapla_* otherwise. For example, a stand of 40 over a
                        // qtde_stand of 4 gives 10.
                        if (visfin1.getQtde_stand() > 0) { //STAND
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("STAND"));
                            visfinClone.setNome_tamanho("STAND");
                            if (visfinClone.isStand_pormet()) {
                                visfinClone.setValor_double(visfinClone.getStand() / visfin1.getQtde_stand());
                            } else {
                                visfinClone.setValor_double(visfinClone.getStand() / visfin1.getQuapla_stand());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_altura() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Altura"));
                            visfinClone.setNome_tamanho("Altura");
                            if (visfinClone.isAltura_pormet()) {
                                visfinClone.setValor_double(visfinClone.getAltura() / visfin1.getQtde_altura());
                            } else {
                                visfinClone.setValor_double(visfinClone.getAltura() / visfin1.getQuapla_altura());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_bicudo() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Bicudo"));
                            visfinClone.setNome_tamanho("Bicudo");
                            if (visfinClone.isBicudo_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getBicudo() / visfin1.getQtde_bicudo());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getBicudo() / visfin1.getQuapla_bicudo());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quanos() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Nós"));
                            visfinClone.setNome_tamanho("Qtde Nós");
                            if (visfinClone.isQuanos_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuanos() / visfin1.getQtde_quanos());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuanos() / visfin1.getQuapla_quanos());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_disnos() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Dist. entre Nós"));
                            visfinClone.setNome_tamanho("Dist. entre Nós");
                            if (visfinClone.isDisnos_pormet()) {
                                visfinClone.setValor_double(visfinClone.getDisnos() / visfin1.getQtde_disnos());
                            } else {
                                visfinClone.setValor_double(visfinClone.getDisnos() / visfin1.getQuapla_disnos());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quaast() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Astes"));
                            visfinClone.setNome_tamanho("Qtde Astes");
                            if (visfinClone.isQuaast_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuaast() / visfin1.getQtde_quaast());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuaast() / visfin1.getQuapla_quaast());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quavag() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde de Vagem"));
                            visfinClone.setNome_tamanho("Qtde de Vagem");
                            if (visfinClone.isQuavag_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuavag() / visfin1.getQtde_quavag());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuavag() / visfin1.getQuapla_quavag());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_altprivag() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Altura primeira Vagem"));
                            visfinClone.setNome_tamanho("Altura primeira Vagem");
                            if (visfinClone.isAltprivag_pormet()) {
                                visfinClone.setValor_double(visfinClone.getAltprivag() / visfin1.getQtde_altprivag());
                            } else {
                                visfinClone.setValor_double(visfinClone.getAltprivag() / visfin1.getQuapla_altprivag());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quagravag() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Grão por Vagem"));
                            visfinClone.setNome_tamanho("Qtde Grão por Vagem");
                            if (visfinClone.isQuagravag_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuagravag() / visfin1.getQtde_quagravag());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuagravag() / visfin1.getQuapla_quagravag());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quabot() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde botões"));
                            visfinClone.setNome_tamanho("Qtde botões");
                            if (visfinClone.isQuabot_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuabot() / visfin1.getQtde_quabot());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuabot() / visfin1.getQuapla_quabot());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quamac() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Maçã"));
                            visfinClone.setNome_tamanho("Qtde Maçã");
                            if (visfinClone.isQuamac_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuamac() / visfin1.getQtde_quamac());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuamac() / visfin1.getQuapla_quamac());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quamacpeq() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Maçã Pequena"));
                            visfinClone.setNome_tamanho("Qtde Maçã Pequena");
                            if (visfinClone.isQuamacpeq_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuamacpeq() / visfin1.getQtde_quamacpeq());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuamacpeq() / visfin1.getQuapla_quamacpeq());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quamacmed() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Maçã Média"));
                            visfinClone.setNome_tamanho("Qtde Maçã Média");
                            if (visfinClone.isQuamacmed_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuamacmed() / visfin1.getQtde_quamacmed());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuamacmed() / visfin1.getQuapla_quamacmed());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quamacgra() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Maçã Grande"));
                            visfinClone.setNome_tamanho("Qtde Maçã Grande");
                            if (visfinClone.isQuamacgra_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuamacgra() / visfin1.getQtde_quamacgra());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuamacgra() / visfin1.getQuapla_quamacgra());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_altprino() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Alt. 1° nó"));
                            visfinClone.setNome_tamanho("Alt. 1° nó");
                            if (visfinClone.isAltprino_pormet()) {
                                visfinClone.setValor_double(visfinClone.getAltprino() / visfin1.getQtde_altprino());
                            } else {
                                visfinClone.setValor_double(visfinClone.getAltprino() / visfin1.getQuapla_altprino());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_altsegno() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Alt. 2° nó"));
                            visfinClone.setNome_tamanho("Alt. 2° nó");
                            if (visfinClone.isAltsegno_pormet()) {
                                visfinClone.setValor_double(visfinClone.getAltsegno() / visfin1.getQtde_altsegno());
                            } else {
                                visfinClone.setValor_double(visfinClone.getAltsegno() / visfin1.getQuapla_altsegno());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_altterno() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Alt. 3° nó"));
                            visfinClone.setNome_tamanho("Alt. 3° nó");
                            if (visfinClone.isAltterno_pormet()) {
                                visfinClone.setValor_double(visfinClone.getAltterno() / visfin1.getQtde_altterno());
                            } else {
                                visfinClone.setValor_double(visfinClone.getAltterno() / visfin1.getQuapla_altterno());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_altquano() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Alt. 4° nó"));
                            visfinClone.setNome_tamanho("Alt. 4° nó");
                            if (visfinClone.isAltquano_pormet()) {
                                visfinClone.setValor_double(visfinClone.getAltquano() / visfin1.getQtde_altquano());
                            } else {
                                visfinClone.setValor_double(visfinClone.getAltquano() / visfin1.getQuapla_altquano());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_altquino() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Alt. 5° nó"));
                            visfinClone.setNome_tamanho("Alt. 5° nó");
                            if (visfinClone.isAltquino_pormet()) {
                                visfinClone.setValor_double(visfinClone.getAltquino() / visfin1.getQtde_altquino());
                            } else {
                                visfinClone.setValor_double(visfinClone.getAltquino() / visfin1.getQuapla_altquino());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quamacposum() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Maçã Pos 1"));
                            visfinClone.setNome_tamanho("Qtde Maçã Pos 1");
                            if (visfinClone.isQuamacposum_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuamacposum() / visfin1.getQtde_quamacposum());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuamacposum() / visfin1.getQuapla_quamacposum());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quamacposdoi() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Maçã Pos. 2"));
                            visfinClone.setNome_tamanho("Qtde Maçã Pos. 2");
                            if (visfinClone.isQuamacposdoi_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuamacposdoi() / visfin1.getQtde_quamacposdoi());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuamacposdoi() / visfin1.getQuapla_quamacposdoi());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quamacpostre() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Maçã Pos. 3"));
                            visfinClone.setNome_tamanho("Qtde Maçã Pos. 3");
                            if (visfinClone.isQuamacpostre_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuamacpostre() / visfin1.getQtde_quamacpostre());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuamacpostre() / visfin1.getQuapla_quamacpostre());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quamacposqua() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Maçã Pos. 4"));
                            visfinClone.setNome_tamanho("Qtde Maçã Pos. 4");
                            if (visfinClone.isQuamacposqua_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuamacposqua() / visfin1.getQtde_quamacposqua());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuamacposqua() / visfin1.getQuapla_quamacposqua());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quamacposcin() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Qtde Maçã Pos. 5"));
                            visfinClone.setNome_tamanho("Qtde Maçã Pos. 5");
                            if (visfinClone.isQuamacposcin_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuamacposcin() / visfin1.getQtde_quamacposcin());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuamacposcin() / visfin1.getQuapla_quamacposcin());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quamacpod() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Maçã Podre"));
                            visfinClone.setNome_tamanho("Maçã Podre");
                            if (visfinClone.isQuamac_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuamacpod() / visfin1.getQtde_quamacpod());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuamacpod() / visfin1.getQuapla_quamacpod());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }
                        if (visfin1.getQtde_quacap() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Capulho"));
                            visfinClone.setNome_tamanho("Capulho");
                            if (visfinClone.isQuacap_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getQuacap() / visfin1.getQtde_quacap());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getQuacap() / visfin1.getQuapla_quacap());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }

                        if (visfin1.getQtde_plamet() > 0) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho("Plantas/metro"));
                            visfinClone.setNome_tamanho("Plantas/metro");
                            if (visfinClone.isPlamet_pormet()) {
                                visfinClone.setValor_double((double) visfinClone.getPlamet() / visfin1.getQtde_plamet());
                            } else {
                                visfinClone.setValor_double((double) visfinClone.getPlamet() / visfin1.getQuapla_plamet());
                            }
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                            pordadosillico = true;
                        }

                        // If no measurement had a positive count, a single placeholder row with an
                        // empty tamanho is added instead, so the record still shows for that date.
                        // valor and valor_double are set to -1.0 on it.
                        if (!pordadosillico) {
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setPraga(new Praga("Abertura de Pontos"));
                            visfinClone.setNome_praga("Abertura de Ponto");
                            visfinClone.setTamanho(new Tamanho(""));
                            visfinClone.setNome_tamanho("");
                            visfinClone.setCom_foto(false);
                            visfinClone.setValor(-1.0);
                            visfinClone.setValor_double(-1.0);
                            listaFinal.add(visfinClone);
                        }

                    } else {
                        // For records flagged valpre, one row is added per distinct nome_valor,
                        // holding the share of points where that value occurred. For example, 3
                        // occurrences out of 10 points gives 30.0.
                        Double quantidade_pontos = (double) visfin1.getQuapon();
                        Double porcentagem;

                        Map<String, Valor> map = new HashMap<String, Valor>();
                        // Counts each nome_valor in lista_Sub_PLANTA. The first sighting of a
                        // value creates its counter at 1, and later sightings add 1. A null
                        // nome_valor is counted under the null key.
                        for (Visfin o : visfin1.lista_Sub_PLANTA) {
                            // conta as ocorrências de cada valor
                            if (map.size() == 0) {
                                Valor vo = new Valor();
                                vo.setValor(1);
                                map.put(o.getNome_valor(), vo);
                            } else {
                                if (map.get(o.getNome_valor()) == null) {
                                    Valor vo = new Valor();
                                    vo.setValor(1);
                                    map.put(o.getNome_valor(), vo);

                                } else {
                                    map.get(o.getNome_valor()).setValor(map.get(o.getNome_valor()).getValor() + 1);
                                }
                            }
                        }
                        // HashMap iteration order is arbitrary. The rows only get a stable order
                        // from the sort after the loop.
                        for (Map.Entry<String, Valor> entry : map.entrySet()) {
                            // quantidade_pontos is a Double, so zero points gives Infinity or NaN
                            // rather than an exception.
                            porcentagem = (double) (entry.getValue().getValor() * 100) / quantidade_pontos;
                            visfinClone = MyApp.clone(visfin1);
                            visfinClone.setNome_valor(entry.getKey());
                            visfinClone.setValor_double(porcentagem);
                            visfinClone.setCom_foto(false);
                            listaFinal.add(visfinClone);
                        }
                    }
                } else {
                    // Records without sub-entries are added as they are, not cloned. Clearing
                    // com_foto therefore changes the shared object in the grouped list.
                    visfin1.setCom_foto(false);
                    listaFinal.add(visfin1);
                }
            }
            // Observations are appended only on tablets. ja_utilizado makes each one appear once,
            // even though this block runs on every pass of the outer loop. If the grouped list is
            // empty, no observation is added at all.
            if (mTablet) {
                if (listaObservacao != null && listaObservacao.size() > 0) {
                    for (Observacao info_obs : listaObservacao) {
                        if (!info_obs.isJa_utilizado() &&
                                info_obs.getDataString().equals(dataString)) {
                            info_obs.setJa_utilizado(true);
                            visfin = new Visfin();
                            // "observacao" in id_praga is the marker the click handler checks to
                            // open ObservacaoActivity. id_tamanho carries the observation id,
                            // which is read back into id_observacao.
                            visfin.setId_praga("observacao");
                            visfin.setDataString(info_obs.getDataString());
                            visfin.setData(info_obs.getDataLong());
                            visfin.setDatvisfinDate(info_obs.getData());
                            visfin.setObservacao(info_obs);
                            visfin.setId_tamanho(info_obs.getId());
                            visfin.setId_usuario(info_obs.getId_usuario());
                            visfin.tipoOrdenacao = "";
                            listaFinal.add(visfin);
                        }

                    }
                }
            }

            int_variacao++;
        }

        // The display order comes from Visfin's natural ordering, not from the order entries were
        // added. This includes the photo header, the clones and the observations.
        Collections.sort(listaFinal);

        // conxemp must be set before this runs, because its flag is read to build the adapter.
        adapter_Visfin_Detalhe_Tablet = new ListAdapterVistoriaDetalheTablet(getActivity(),
                listaFinal, "RESUMO", conxemp.isExinomcie());

        recyclerview_resumo.setAdapter(adapter_Visfin_Detalhe_Tablet);

        // Each tap is routed by the kind of entry. A photo header (com_foto with no id) opens the
        // photo list. An "observacao" entry opens the observation screen. Any other entry with an
        // id opens the detail view, and entries matching none of these ignore the tap.
        adapter_Visfin_Detalhe_Tablet.SetOnItemClickListener((position) -> {

            Logcat.w("renviTo", "SetOnItemClickListener - Vistoria key " + adapter_Visfin_Detalhe_Tablet.listData.get(position).getId());
            if (adapter_Visfin_Detalhe_Tablet.listData.get(position).isCom_foto() &&
                    adapter_Visfin_Detalhe_Tablet.listData.get(position).getId() == null) {
                cancelarTodosAsk();
                Intent intent = new Intent(getActivity(), FotolistActivity.class);
                intent.putExtra("nome_quadra", Quadra.getNome());
                intent.putExtra("id_variedade", id_variedade);
                intent.putExtra("id_quadra", id_quadra);
                intent.putExtra("ponto", "");
                intent.putExtra("data", adapter_Visfin_Detalhe_Tablet.listData.get(position).getData());
                intent.putExtra("dataStr", adapter_Visfin_Detalhe_Tablet.listData.get(position).getDataString());
                startActivity(intent);
            } else if (adapter_Visfin_Detalhe_Tablet.listData
                    .get(position).getId_praga() != null
                    && adapter_Visfin_Detalhe_Tablet.listData
                    .get(position).getId_praga().equals("observacao")) {

                // Context for ObservacaoActivity goes through the "com.br.renvito" preferences,
                // not through intent extras. Every key must be written before the activity starts.
                SharedPreferences preferences = getActivity()
                        .getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("id_quadra", id_quadra);
                editor.putString("id_safxqua", id_safxqua);
                editor.putString("id_safxquaxvar", id_safxquaxvar);
                editor.putString("nome_quadra", quadra.getDescricao());
                editor.putString("nome_cultura", cultura.getDescricao());
                editor.putString("img_cultura", cultura.getImg());
                editor.putString("id_observacao",
                        adapter_Visfin_Detalhe_Tablet.listData.get(position).getId_tamanho());
                editor.putString("dataString", adapter_Visfin_Detalhe_Tablet.listData.get(position).getDataString());
                // Set to true when the observation has no user, or was written by someone other
                // than the current user.
                editor.putBoolean("visualizacao",
                        adapter_Visfin_Detalhe_Tablet.listData
                                .get(position).getId_usuario() == null ||
                                !adapter_Visfin_Detalhe_Tablet.listData
                                        .get(position).getId_usuario().equals(appGeral.getId_usuario()));
                editor.putString("origem", "QuadrahisavaActivity");
                // variedade is optional, and an empty name is stored when it is absent.
                if (variedade != null) {
                    editor.putString("nome_variedade", variedade.getDescricao());
                } else {
                    editor.putString("nome_variedade", "");
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background. The activity started next therefore already sees these values.
                editor.apply();

                Intent intent = new Intent(getActivity(), ObservacaoActivity.class);
                startActivity(intent);

            } else if (adapter_Visfin_Detalhe_Tablet.listData.get(position).getId() != null) {
                abrirVistoriaDetalhe(adapter_Visfin_Detalhe_Tablet.listData.get(position));
            }
        });
    }


}
