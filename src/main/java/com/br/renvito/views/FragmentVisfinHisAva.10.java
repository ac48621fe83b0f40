package com.br.renvito.views;

import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Valor;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.repositorio.Estatistica;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Fragment holding the final-value calculation for a Visfin entry.
 */
public class FragmentVisfinHisAva extends Fragment {

    /**
     * Computes v's displayed number and text and writes them to descricao_valor_final, valor_final
     * and valor_double. qtdPontos fills 'qtdePonto' in formulas. listaValoresNosPontos supplies
     * the values that id_tamanho tokens look up.
     */
    private void setaValorFinal(Long qtdPontos, List<Visfin> listaValoresNosPontos, final Visfin v) {
        try {
            DecimalFormat df = new DecimalFormat("#0.00");
            DecimalFormat df_int = new DecimalFormat("#0");

            // These starting values, 0.0 and an empty description, are what get stored whenever no
            // branch assigns them.
            Double valor = 0.00;
            String descricao_valor= "";

            final Estatistica estatistica = new Estatistica();

            // Entries with a photo skip all calculation and also end with 0.0 and "".
            if(!v.isCom_foto())
            {
                // The average for an abertura entry depends on the exact, case-sensitive
                // description text. A zero plant count is replaced by 1 as the divisor. A
                // description matching none of these strings leaves 0.0 and "". These results keep
                // their ",00" because no strip is applied.
                if(v.isAbertura())
                {
                    if (v.getTamanho()!= null) {
                        if (v.getTamanho().getDescricao().equals("STAND")) {
                            valor = ((double)(v.getStand() / ((v.getQuapla_stand() == 0)? 1 : v.getQuapla_stand())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Bicudo")) {
                            valor = ((double)(v.getBicudo() / ((v.getQuapla_bicudo() == 0)? 1 : v.getQuapla_bicudo())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Altura")) {
                            valor = ((double)(v.getAltura() / ((v.getQuapla_altura() == 0)? 1 : v.getQuapla_altura())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde Nós")) {
                            valor = ((double)(v.getQuanos() / ((v.getQuapla_quanos() == 0)? 1 : v.getQuapla_quanos())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Dis. entre nós")) {
                            valor = ((double)(v.getDisnos() / ((v.getQuapla_disnos() == 0)? 1 : v.getQuapla_disnos())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde Astes")) {
                            valor = ((double)(v.getQuaast() / ((v.getQuapla_quaast() == 0)? 1 : v.getQuapla_quaast())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde de Vagem")) {
                            valor = ((double)(v.getQuavag() / ((v.getQuapla_quavag() == 0)? 1 : v.getQuapla_quavag())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Altura primeira vagem")) {
                            valor = ((double)(v.getAltprivag() / ((v.getQuapla_altprivag() == 0)? 1 : v.getQuapla_altprivag())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde grão por vagem")) {
                            valor = ((double)(v.getQuagravag() / ((v.getQuapla_quagravag() == 0)? 1 : v.getQuapla_quagravag())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde botões")) {
                            valor = ((double)(v.getQuabot() / ((v.getQuapla_quabot() == 0)? 1 : v.getQuapla_quabot())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde Maçã")) {
                            valor = ((double)(v.getQuamac() / ((v.getQuapla_quamac() == 0)? 1 : v.getQuapla_quamac())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde Maçã Pequena")) {
                            valor = ((double)(v.getQuamacpeq() / ((v.getQuapla_quamacpeq() == 0)? 1 : v.getQuapla_quamacpeq())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde Maçã Média")) {
                            valor = ((double)(v.getQuamacmed() / ((v.getQuapla_quamacmed() == 0)? 1 : v.getQuapla_quamacmed())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde Maçã Grande")) {
                            valor = ((double)(v.getQuamacgra() / ((v.getQuapla_quamacgra() == 0)? 1 : v.getQuapla_quamacgra())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Alt. 1° nó")) {
                            valor = ((double)(v.getAltprino() / ((v.getQuapla_altprino() == 0)? 1 : v.getQuapla_altprino())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Alt. 2° nó")) {
                            valor = ((double)(v.getAltsegno() / ((v.getQuapla_altsegno() == 0)? 1 : v.getQuapla_altsegno())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Alt. 3° nó")) {
                            valor = ((double)(v.getAltterno() / ((v.getQuapla_altterno() == 0)? 1 : v.getQuapla_altterno())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Alt. 4° nó")) {
                            valor = ((double)(v.getAltquano() / ((v.getQuapla_altquano() == 0)? 1 : v.getQuapla_altquano())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Alt. 5° nó")) {
                            valor = ((double)(v.getAltquino() / ((v.getQuapla_altquino() == 0)? 1 : v.getQuapla_altquino())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde Maçã Pos 1")) {
                            valor = ((double)(v.getQuamacposum() / ((v.getQuapla_quamacposum() == 0)? 1 : v.getQuapla_quamacposum())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde Maçã Pos. 2")) {
                            valor = ((double)(v.getQuamacposdoi() / ((v.getQuapla_quamacposdoi() == 0)? 1 : v.getQuapla_quamacposdoi())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde Maçã Pos. 3")) {
                            valor = ((double)(v.getQuamacpostre() / ((v.getQuapla_quamacpostre() == 0)? 1 : v.getQuapla_quamacpostre())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde Maçã Pos. 4")) {
                            valor = ((double)(v.getQuamacposqua() / ((v.getQuapla_quamacposqua() == 0)? 1 : v.getQuapla_quamacposqua())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Qtde Maçã Pos. 5")) {
                            valor = ((double)(v.getQuamacposcin() / ((v.getQuapla_quamacposcin() == 0)? 1 : v.getQuapla_quamacposcin())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Maçã Podre")) {
                            valor = ((double)(v.getQuamacpod() / ((v.getQuapla_quamacpod() == 0)? 1 : v.getQuapla_quamacpod())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Capulho")) {
                            valor = ((double)(v.getQuacap() / ((v.getQuapla_quacap() == 0)? 1 : v.getQuapla_quacap())));
                            descricao_valor = df.format(valor);
                        }
                        if (v.getTamanho().getDescricao().equals("Plantas/metro")) {
                            // For example, plamet 30 over quapla_plamet 6 gives 5.0, shown as
                            // "5,00" or "5.00" depending on locale.
                            valor = v.getPlamet() / ((v.getQuapla_plamet() != 0) ? v.getQuapla_plamet() : 1);
                            descricao_valor = df.format(valor);
                        }
                    }
                }
                else
                {
                    if (!v.isValpre()) {

                        // A null tipo or an OBS entry computes nothing, so it is stored as 0.0
                        // with an empty description.
                        if (v.getTipo() != null && !v.getTipo().equals("OBS")) {

                            // A formula needs both a non-empty formula and the points list.
                            // Otherwise the value comes from forcal or from the tipo rules below.
                            if (v.getTamanho() != null && v.getTamanho().getFormula() != null && !v.getTamanho().getFormula().isEmpty() && listaValoresNosPontos != null) {

                                boolean eval = true;
                                String formula = v.getTamanho().getFormula();
                                String palavraParaBuscar = "qtdePonto";
                                // Placeholder kinds are resolved in a fixed order: qtdePonto
                                // first, then each id_tamanho_* kind. Within each kind, tokens are
                                // resolved left to right until none of that kind remains.
                                while (true) {

                                    if (formula.contains(palavraParaBuscar)) {
                                        // Only the quoted form 'qtdePonto' is replaced, even
                                        // though the contains check looks for the bare word. For
                                        // example, "'qtdePonto'*2" with qtdPontos 5 becomes
                                        // "(5)*2".
                                        formula = formula.replace("'" + palavraParaBuscar + "'", "(" + qtdPontos + ")");
                                    }

                                    if (formula.contains(palavraParaBuscar)) {
                                        continue;
                                    }

                                    if (formula.contains("id_tamanho=")) {

                                        //"'id_tamanho=1'"
                                        //"'id_tamanho=2'"
                                        eval = true;
                                        while (eval) {
                                            // A token runs from its key up to the next single
                                            // quote. The text after "=" is compared as a String
                                            // against id_tamanho, so "01" does not match "1". With
                                            // no closing quote, substring throws and the method
                                            // ends at the outer catch.
                                            palavraParaBuscar = formula.substring(formula.indexOf("id_tamanho="));
                                            palavraParaBuscar = palavraParaBuscar.substring(0, palavraParaBuscar.indexOf("'"));
                                            String buscaIdTamanho = palavraParaBuscar.replace("id_tamanho=", "");
                                            // This sums valor_final over every entry whose
                                            // id_tamanho matches. For example, entries holding 3.0
                                            // and 4.5 turn "'id_tamanho=1'*2" into "(7.5)*2". With
                                            // no match, the sum is 0.0. The key "id_tamanho=" is
                                            // never found inside the longer keys such as
                                            // "id_tamanho_qtde=", because those have "_" after
                                            // id_tamanho.
                                            Double x = StreamSupport.stream(listaValoresNosPontos).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(buscaIdTamanho))
                                                    .collect(Collectors.summarizingDouble(Visfin::getValor_final)).getSum();
                                            // String.replace swaps every copy of the same quoted
                                            // token, so a repeated token is computed only once per
                                            // pass.
                                            formula = formula.replace("'" + palavraParaBuscar + "'", "(" + x + ")");
                                            if (formula.contains("id_tamanho=")) {
                                                continue;
                                            }
                                            eval = false;
                                            try {
                                                // This evaluation runs even while tokens of other
                                                // kinds are still in the formula, so it usually
                                                // fails and is ignored. Only the block for the last
                                                // kind present sees a fully substituted formula, and
                                                // its result becomes valor_final.
                                                v.setValor_final(MyApp.eval(formula));
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }

                                    if (formula.contains("id_tamanho_qtde=")) {

                                        eval = true;
                                        while (eval) {


                                            palavraParaBuscar = formula.substring(formula.indexOf("id_tamanho_qtde="));
                                            palavraParaBuscar = palavraParaBuscar.substring(0, palavraParaBuscar.indexOf("'"));
                                            String buscaIdTamanho = palavraParaBuscar.replace("id_tamanho_qtde=", "");
                                            List<Visfin> tamanhos = StreamSupport
                                                    .stream(listaValoresNosPontos)
                                                    .filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(buscaIdTamanho))
                                                    .collect(Collectors.toList());
                                            if (tamanhos.size() > 0) {
                                                // Only the first matching entry supplies the data,
                                                // as a comma-separated list. One non-numeric item
                                                // makes parseDouble throw and aborts the whole
                                                // method.
                                                List<String> repeticoes = Arrays.asList(tamanhos.get(0).getRepeticoes().split(","));
                                                List<Double> repeticoesDouble = new ArrayList<>();
                                                for (String s : repeticoes) {
                                                    repeticoesDouble.add(Double.parseDouble(s));
                                                }
                                                // Estatistica is shared by all tokens. Each read
                                                // below is preceded by setList with this token's own
                                                // values.
                                                estatistica.setList(repeticoesDouble);
                                                // The token becomes the number of repetitions. For
                                                // example, "1.5,2,3" gives "(3)".
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(" + repeticoesDouble.size() + ")");
                                            } else {
                                                // When no entry has this id, the token still becomes
                                                // "(0)", so the formula stays evaluable.
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(0)");
                                            }
                                            if (formula.contains("id_tamanho_qtde=")) {
                                                continue;
                                            }
                                            eval = false;
                                            try {
                                                v.setValor_final(MyApp.eval(formula));
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }

                                    if (formula.contains("id_tamanho_soma=")) {

                                        eval = true;
                                        while (eval) {
                                            palavraParaBuscar = formula.substring(formula.indexOf("id_tamanho_soma="));
                                            palavraParaBuscar = palavraParaBuscar.substring(0, palavraParaBuscar.indexOf("'"));
                                            String buscaIdTamanho = palavraParaBuscar.replace("id_tamanho_soma=", "");
                                            List<Visfin> tamanhos = StreamSupport.stream(listaValoresNosPontos).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(buscaIdTamanho)).collect(Collectors.toList());
                                            if (tamanhos.size() > 0) {
                                                List<String> repeticoes = Arrays.asList(tamanhos.get(0).getRepeticoes().split(","));
                                                List<Double> repeticoesDouble = new ArrayList<>();
                                                for (String s : repeticoes) {
                                                    repeticoesDouble.add(Double.parseDouble(s));
                                                }
                                                estatistica.setList(repeticoesDouble);
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(" + estatistica.getSomaDosElementos() + ")");
                                            } else {
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(0)");
                                            }
                                            if (formula.contains("id_tamanho_soma=")) {
                                                continue;
                                            }
                                            eval = false;
                                            try {
                                                v.setValor_final(MyApp.eval(formula));
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }

                                    if (formula.contains("id_tamanho_media=")) {

                                        eval = true;
                                        while (eval) {
                                            palavraParaBuscar = formula.substring(formula.indexOf("id_tamanho_media="));
                                            palavraParaBuscar = palavraParaBuscar.substring(0, palavraParaBuscar.indexOf("'"));
                                            String buscaIdTamanho = palavraParaBuscar.replace("id_tamanho_media=", "");
                                            List<Visfin> tamanhos = StreamSupport.stream(listaValoresNosPontos).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(buscaIdTamanho)).collect(Collectors.toList());
                                            if (tamanhos.size() > 0) {
                                                List<String> repeticoes = Arrays.asList(tamanhos.get(0).getRepeticoes().split(","));
                                                List<Double> repeticoesDouble = new ArrayList<>();
                                                for (String s : repeticoes) {
                                                    repeticoesDouble.add(Double.parseDouble(s));
                                                }
                                                estatistica.setList(repeticoesDouble);
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(" + estatistica.getMediaAritmetica() + ")");
                                            } else {
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(0)");
                                            }
                                            if (formula.contains("id_tamanho_media=")) {
                                                continue;
                                            }
                                            eval = false;
                                            try {
                                                v.setValor_final(MyApp.eval(formula));
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }

                                    if (formula.contains("id_tamanho_maximo=")) {

                                        eval = true;
                                        while (eval) {
                                            palavraParaBuscar = formula.substring(formula.indexOf("id_tamanho_maximo="));
                                            palavraParaBuscar = palavraParaBuscar.substring(0, palavraParaBuscar.indexOf("'"));
                                            String buscaIdTamanho = palavraParaBuscar.replace("id_tamanho_maximo=", "");
                                            List<Visfin> tamanhos = StreamSupport.stream(listaValoresNosPontos).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(buscaIdTamanho)).collect(Collectors.toList());
                                            if (tamanhos.size() > 0) {
                                                List<String> repeticoes = Arrays.asList(tamanhos.get(0).getRepeticoes().split(","));
                                                List<Double> repeticoesDouble = new ArrayList<>();
                                                for (String s : repeticoes) {
                                                    repeticoesDouble.add(Double.parseDouble(s));
                                                }
                                                Double maximo = null;
                                                for (Double dmd : repeticoesDouble) {
                                                    if (maximo == null || dmd > maximo) {
                                                        maximo = dmd;
                                                    }
                                                }
                                                // This substitutes the largest repetition. For
                                                // example, "2,7,5" gives "(7)". The null fallback of
                                                // 0 covers an empty list.
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(" + ((maximo == null) ? 0 : maximo) + ")");
                                            } else {
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(0)");
                                            }
                                            if (formula.contains("id_tamanho_maximo=")) {
                                                continue;
                                            }
                                            eval = false;
                                            try {
                                                v.setValor_final(MyApp.eval(formula));
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }

                                    if (formula.contains("id_tamanho_minimo=")) {

                                        eval = true;
                                        while (eval) {
                                            palavraParaBuscar = formula.substring(formula.indexOf("id_tamanho_minimo="));
                                            palavraParaBuscar = palavraParaBuscar.substring(0, palavraParaBuscar.indexOf("'"));
                                            String buscaIdTamanho = palavraParaBuscar.replace("id_tamanho_minimo=", "");
                                            List<Visfin> tamanhos = StreamSupport.stream(listaValoresNosPontos).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(buscaIdTamanho)).collect(Collectors.toList());
                                            if (tamanhos.size() > 0) {
                                                List<String> repeticoes = Arrays.asList(tamanhos.get(0).getRepeticoes().split(","));
                                                List<Double> repeticoesDouble = new ArrayList<>();
                                                for (String s : repeticoes) {
                                                    repeticoesDouble.add(Double.parseDouble(s));
                                                }
                                                Double minimo = null;
                                                for (Double dmd : repeticoesDouble) {
                                                    if (minimo == null || dmd < minimo) {
                                                        minimo = dmd;
                                                    }
                                                }
                                                // This substitutes the smallest repetition. For
                                                // example, "2,7,5" gives "(2)".
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(" + ((minimo == null) ? 0 : minimo) + ")");
                                            } else {
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(0)");
                                            }
                                            if (formula.contains("id_tamanho_minimo=")) {
                                                continue;
                                            }
                                            eval = false;
                                            try {
                                                v.setValor_final(MyApp.eval(formula));
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }

                                    if (formula.contains("id_tamanho_maior_que=")) {

                                        /** EXEMPLO **/
                                        //>inicio100>fim'id_tamanho_maior_que=1'
                                        /** FIM EXEMPLO **/

                                        eval = true;
                                        while (eval) {
                                            palavraParaBuscar = formula.substring(formula.indexOf("id_tamanho_maior_que="));
                                            palavraParaBuscar = palavraParaBuscar.substring(0, palavraParaBuscar.indexOf("'"));
                                            String buscaIdTamanho = palavraParaBuscar.replace("id_tamanho_maior_que=", "");
                                            List<Visfin> tamanhos = StreamSupport.stream(listaValoresNosPontos).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(buscaIdTamanho)).collect(Collectors.toList());
                                            if (tamanhos.size() > 0) {
                                                List<String> repeticoes = Arrays.asList(tamanhos.get(0).getRepeticoes().split(","));
                                                List<Double> repeticoesDouble = new ArrayList<>();
                                                String valorCondicaoInicio = "0";
                                                // The threshold sits between ">inicio" and ">fim" in
                                                // front of the token. It is evaluated with
                                                // MyApp.eval, and the marker is removed so that it
                                                // does not reach the final eval. With no ">" at all,
                                                // the threshold stays "0".
                                                if (formula.contains(">")) {
                                                    valorCondicaoInicio = formula.substring(formula.indexOf(">inicio"));
                                                    valorCondicaoInicio = valorCondicaoInicio.substring(0, valorCondicaoInicio.indexOf(">fim"));
                                                    valorCondicaoInicio = valorCondicaoInicio.replace(">inicio", "");
                                                    formula = formula.replace(">inicio" + valorCondicaoInicio + ">fim", "");
                                                }
                                                Double valorInicio;
                                                try {
                                                    valorInicio = MyApp.eval(valorCondicaoInicio);
                                                } catch (Exception ex) {
                                                    valorInicio = null;
                                                }
                                                for (String s : repeticoes) {
                                                    if (valorInicio != null) {
                                                        try {
                                                            // The count is strictly greater than the threshold.
                                                            // For example,
                                                            // ">inicio100>fim'id_tamanho_maior_que=1'" with
                                                            // "80,120,150" becomes "(2)". If the threshold
                                                            // cannot be evaluated, nothing is counted.
                                                            if (Double.parseDouble(s) > valorInicio) {
                                                                repeticoesDouble.add(Double.parseDouble(s));
                                                            }
                                                        } catch (Exception ex) {
                                                        }
                                                    }
                                                }
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(" + repeticoesDouble.size() + ")");
                                            } else {
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(0)");
                                            }
                                            if (formula.contains("id_tamanho_maior_que=")) {
                                                continue;
                                            }
                                            eval = false;
                                            try {
                                                v.setValor_final(MyApp.eval(formula));
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }

                                    if (formula.contains("id_tamanho_menor_que=")) {

                                        /** EXEMPLO **/
                                        //<inicio100<fim'id_tamanho_menor_que=1'
                                        /** FIM EXEMPLO **/

                                        eval = true;
                                        while (eval) {
                                            palavraParaBuscar = formula.substring(formula.indexOf("id_tamanho_menor_que="));
                                            palavraParaBuscar = palavraParaBuscar.substring(0, palavraParaBuscar.indexOf("'"));
                                            String buscaIdTamanho = palavraParaBuscar.replace("id_tamanho_menor_que=", "");
                                            List<Visfin> tamanhos = StreamSupport.stream(listaValoresNosPontos).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(buscaIdTamanho)).collect(Collectors.toList());
                                            if (tamanhos.size() > 0) {
                                                List<String> repeticoes = Arrays.asList(tamanhos.get(0).getRepeticoes().split(","));
                                                List<Double> repeticoesDouble = new ArrayList<>();
                                                String valorCondicaoInicio = "0";
                                                if (formula.contains("<inicio")) {
                                                    valorCondicaoInicio = formula.substring(formula.indexOf("<inicio"));
                                                    valorCondicaoInicio = valorCondicaoInicio.substring(0, valorCondicaoInicio.indexOf("<fim"));
                                                    valorCondicaoInicio = valorCondicaoInicio.replace("<inicio", "");
                                                    // Removing the whole "<inicio...<fim" marker keeps
                                                    // it out of the final expression. A later menor_que
                                                    // token then reads the next marker in the text.
                                                    formula = formula.replace("<inicio" + valorCondicaoInicio + "<fim", "");
                                                }
                                                Double valorInicio;
                                                try {
                                                    valorInicio = MyApp.eval(valorCondicaoInicio);
                                                } catch (Exception ex) {
                                                    valorInicio = null;
                                                }
                                                for (String s : repeticoes) {
                                                    try {
                                                        // The count is strictly less than the threshold. A
                                                        // null threshold makes the unboxing comparison throw
                                                        // for every item, and each throw is swallowed, so
                                                        // the count is 0. For example, "<inicio100<fim" with
                                                        // "80,120,150" gives "(1)".
                                                        if (Double.parseDouble(s) < valorInicio) {
                                                            repeticoesDouble.add(Double.parseDouble(s));
                                                        }
                                                    } catch (Exception ex) {
                                                    }
                                                }
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(" + repeticoesDouble.size() + ")");
                                            } else {
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(0)");
                                            }
                                            if (formula.contains("id_tamanho_menor_que=")) {
                                                continue;
                                            }
                                            eval = false;
                                            try {
                                                v.setValor_final(MyApp.eval(formula));
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }

                                    if (formula.contains("id_tamanho_desvio_padrao=")) {

                                        //"'id_tamanho_desvio_padrao=1'"
                                        //"'id_tamanho_desvio_padrao=2'"
                                        eval = true;
                                        while (eval) {
                                            palavraParaBuscar = formula.substring(formula.indexOf("id_tamanho_desvio_padrao="));
                                            palavraParaBuscar = palavraParaBuscar.substring(0, palavraParaBuscar.indexOf("'"));
                                            String buscaIdTamanho = palavraParaBuscar.replace("id_tamanho_desvio_padrao=", "");
                                            List<Visfin> tamanhos = StreamSupport.stream(listaValoresNosPontos).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(buscaIdTamanho)).collect(Collectors.toList());
                                            if (tamanhos.size() > 0) {
                                                List<String> repeticoes = Arrays.asList(tamanhos.get(0).getRepeticoes().split(","));
                                                List<Double> repeticoesDouble = new ArrayList<>();
                                                for (String s : repeticoes) {
                                                    repeticoesDouble.add(Double.parseDouble(s));
                                                }
                                                estatistica.setList(repeticoesDouble);
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(" + estatistica.getDesvioPadrao() + ")");
                                            } else {
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(0)");
                                            }
                                            if (formula.contains("id_tamanho_desvio_padrao=")) {
                                                continue;
                                            }
                                            eval = false;
                                            try {
                                                v.setValor_final(MyApp.eval(formula));
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }

                                    if (formula.contains("id_tamanho_coeficiente_variacao=")) {

                                        eval = true;
                                        while (eval) {
                                            palavraParaBuscar = formula.substring(formula.indexOf("id_tamanho_coeficiente_variacao="));
                                            palavraParaBuscar = palavraParaBuscar.substring(0, palavraParaBuscar.indexOf("'"));
                                            String buscaIdTamanho = palavraParaBuscar.replace("id_tamanho_coeficiente_variacao=", "");
                                            List<Visfin> tamanhos = StreamSupport.stream(listaValoresNosPontos).filter(l -> l.getId_tamanho() != null && l.getId_tamanho().equals(buscaIdTamanho)).collect(Collectors.toList());
                                            if (tamanhos.size() > 0) {
                                                List<String> repeticoes = Arrays.asList(tamanhos.get(0).getRepeticoes().split(","));
                                                List<Double> repeticoesDouble = new ArrayList<>();
                                                for (String s : repeticoes) {
                                                    repeticoesDouble.add(Double.parseDouble(s));
                                                }
                                                estatistica.setList(repeticoesDouble);
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(" + estatistica.getCoeficienteVariacao() + ")");
                                            } else {
                                                formula = formula.replace("'" + palavraParaBuscar + "'", "(0)");
                                            }
                                            if (formula.contains("id_tamanho_coeficiente_variacao=")) {
                                                continue;
                                            }
                                            eval = false;
                                            try {
                                                v.setValor_final(MyApp.eval(formula));
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }

                                    // Any id_tamanho token still present sends control back to the
                                    // top of the outer loop for another pass.
                                    if (formula.contains("id_tamanho")) {
                                        continue;
                                    }
                                    try {
                                        // On this path the displayed value is read back from v. If
                                        // the formula held no token, or every eval failed, this is
                                        // the valor_final v already carried before the call.
                                        valor = v.getValor_final();
                                        // DecimalFormat uses the default locale, so the ",00"
                                        // strip only applies where the decimal separator is a
                                        // comma. For example, 12.0 becomes "12,00" and then "12",
                                        // while a dot locale keeps "12.00".
                                        descricao_valor = df.format(valor).replace(",00", "");
                                        Logcat.w("renviTo", "FragmentVisfinHisAva - adicionaVisfinAgrupadoEmData");

                                        // Both the normal path and the failing path leave the
                                        // outer loop here, so once no token remains the formula is
                                        // processed exactly once.
                                        break;
                                    } catch (Exception e2) {
                                        break;
                                    }
                                }

                            } else {

                                // "Padrão MIP", an empty forcal and a null forcal all skip these
                                // forcal averages and fall through to the tipo rules.
                                if(v.getTamanho().getForcal() != null && !v.getTamanho().getForcal().isEmpty() && !v.getTamanho().getForcal().equals("Padrão MIP"))
                                {
                                    if(v.getTamanho().getForcal().equals("Média ocorrências"))
                                    {
                                        // The value is averaged over the occurrence count, or over
                                        // 1 when that count is null. For example, valor 12 with
                                        // quaoco 4 gives 3, shown as "3".
                                        valor = v.getValor() / ((float) ((v.getQuaoco() != null) ? v.getQuaoco() : 1));
                                        descricao_valor = df.format(valor).replace(",00", "");
                                    }
                                    else if (v.getTamanho().getForcal().equals("Média simples")
                                            || v.getTamanho().getForcal().equals("Média pontos"))
                                    {
                                        // "Média simples" and "Média pontos" both divide by the
                                        // point count, or by 1 when it is null.
                                        valor = v.getValor() / ((float) ((v.getQuapon() != null) ? v.getQuapon() : 1));
                                        descricao_valor = df.format(valor).replace(",00", "");
                                    }
                                    else
                                    {
                                        valor = v.getValor();
                                        descricao_valor = df.format(v.getValor());
                                    }
                                }
                                else if (v.getTipo().equals("PLA")) {

                                    if (!v.isValpre()) {
                                        // This gives a percentage of the points times plants. For
                                        // example, valor 6 with 5 points and 4 plants gives
                                        // 6*100/20 = 30.
                                        valor = v.getValor() * 100.0 / (((double) v.getQuapon()) * ((double) v.getQuapla()));
                                        descricao_valor = df.format(valor).replace(",00", "");
                                    }
                                    else{
                                        descricao_valor = v.getTamanho().getDescricao();
                                    }
                                }
                                else
                                {
                                    // This is the mean per point. Because the division is in
                                    // double, a zero quapon yields Infinity or NaN rather than an
                                    // exception.
                                    valor = v.getValor() / ((double) v.getQuapon());
                                    descricao_valor = df.format(valor).replace(",00", "");
                                }
                            }
                        }
                    }
                    else
                    {
                        // conta quantas sub-plantas tem cada valor pré-definido
                        Double qtdePontosDouble = (double) v.getQuapon();
                        HashMap<String, Valor> contagem = new HashMap<>();
                        // Each nome_valor is counted across the sub-plants, starting at 1 the
                        // first time it is seen. For example, A, A, B gives A=2 and B=1.
                        for (Visfin sub : v.lista_Sub_PLANTA) {
                            if (contagem.size() == 0 || contagem.get(sub.getNome_valor()) == null) {
                                Valor novo = new Valor();
                                novo.setValor(1);
                                contagem.put(sub.getNome_valor(), novo);
                                continue;
                            }
                            contagem.get(sub.getNome_valor()).setValor(contagem.get(sub.getNome_valor()).getValor() + 1);
                        }
                        for (Map.Entry<String, Valor> entry : contagem.entrySet()) {
                            // Each count becomes a percentage of the points. For example, 2 out of
                            // 4 gives 50.0.
                            valor = entry.getValue().getValor() * 100 / qtdePontosDouble;
                            String chave = entry.getKey();
                            df_int.format(valor);
                        }
                        // df_int has no decimals and uses DecimalFormat's default HALF_EVEN
                        // rounding, so 2.5 prints "2" and 3.5 prints "4".
                        descricao_valor = v.getNome_valor() + " " + df_int.format(v.getValor_double());
                    }
                }
            }

            // These fields are written on every path that reaches here, including the ones that
            // set nothing above. valor_final and valor_double always end up holding the same
            // number.
            v.setDescricao_valor_final(descricao_valor);
            v.setValor_final(valor);
            v.setValor_double(valor);
        }
        catch (Exception e) {
            Logcat.w("renviTo","FragmentVisfinHisAva - setaValorFinal ERRO visfin id=" + v.getId());
        }
    }

}
