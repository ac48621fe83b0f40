package com.br.renvito.views;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Visfin;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Fragment that turns the levantamentos (Visfin) of the host VisfindetActivity into the praga
 * table rows kept in MyApp.
 */
public class FragmentVisfindetTable extends Fragment implements View.OnClickListener {

    /**
     * Read only for the culture label of the first-node height row, and must be set before that
     * row is built.
     */
    private MyApp appGeral;

    /**
     * May be null, in which case no tamanhos are attached to the pragas.
     */
    private List<Tamanho> listaTamanho;
    private List<Valpre> listaValpre;
    private List<Visfin> listaVisfins;
    private List<Praga> listaPraga;

    /**
     * One table row is built per entry. The list is refilled through AddMapPragasEncontradas on
     * each run.
     */
    private final List<Praga> listaPragaEcontradas = new ArrayList<>();


    // Monta as linhas da tabela (pragas por ponto e parâmetros de abertura) a partir dos levantamentos recuperados
    private void finalizaRecuperacao() {
        // Must run while the fragment is attached, because getActivity, getResources and the
        // VisfindetActivity cast are used throughout. MyApp.mlistaPragaTable is rebuilt from
        // scratch on every call.
        Logcat.i("renviTo","FragmentVisfindetTable - finalizaRecuperacao() ");

        // Emptied first, so a repeated call does not keep the pragas of the previous run.
        listaPragaEcontradas.clear();

        // A null listaPraga is treated as empty.
        for (Praga praga : listaPraga == null ? new ArrayList<Praga>() : listaPraga) {

            if (praga.isPostam() && listaTamanho != null) {
                List<Tamanho> listaTam = new ArrayList<>();
                for (Tamanho tam : listaTamanho) {
                    // getId_praga must be non-null on every tamanho. Ids are compared ignoring
                    // case.
                    if (tam.getId_praga().equalsIgnoreCase(praga.getId())) {

                        //recupera os valpres de tamanhos
                        if (tam.isValpre() && listaValpre != null) {
                            List<Valpre> listaValp = new ArrayList<>();
                            for (Valpre valp : listaValpre) {
                                if (valp.getId_tamanho() != null) {
                                    if (valp.getId_tamanho().equalsIgnoreCase(tam.getId())) {
                                        // The check is on the tamanho, so an inactive tamanho
                                        // still receives a list, left empty.
                                        if (tam.isAtivo()) {
                                            listaValp.add(valp);
                                        }
                                    }
                                }
                            }
                            // Sorted by the natural order of Valpre.
                            Collections.sort(listaValp);
                            tam.setValpreList(listaValp);
                        }

                        listaTam.add(tam);
                    }
                }
                Collections.sort(listaTam);
                praga.setTamanhoList(listaTam);
            }


            // Only active valpres bound to the praga itself, with no tamanho, are kept.
            // listaValpre is iterated here without a check, so it must be non-null whenever a
            // praga has isValpre.
            if (praga.isValpre()) {
                List<Valpre> listaValp = new ArrayList<>();
                for (Valpre valp : listaValpre) {

                    if ((valp.getId_tamanho() == null) && (valp.getId_praga() != null)) {
                        if (valp.getId_praga().equalsIgnoreCase(praga.getId())) {
                            if (valp.isAtivo()) {
                                listaValp.add(valp);
                            }
                        }
                    }
                }
                Collections.sort(listaValp);
                praga.setValpreList(listaValp);
            }
        }


        // A null or empty listaVisfins skips the whole table and shows the alert at the end.
        if (listaVisfins != null && listaVisfins.size() > 0) {

                List<Praga> listaPragasTabela = new ArrayList<>();
                List<String> listaIduPragas = new ArrayList<>();
                List<String> listaPontos = new ArrayList<>();
                // ponto_hora holds the key of the previous visfin. A key is added to listaPontos
                // only when it differs from the one just before it, so only consecutive repeats
                // merge: keys A, A, B, A give listaPontos [A, B, A]. Column count and every
                // per-ponto mean depend on listaPontos, so listaVisfins must be grouped by ponto
                // and user to get one column per ponto.
                String ponto_hora = "";
                for (Visfin vfin : listaVisfins) {


                    //ajusta o nome
                    String nome_aplicador = vfin.getId_usuario();

                    Filialusuario filiusu = null;
                    // getNome is called on the result without a check, so every id_usuario must
                    // resolve in listaUsuariosFinal. The host activity must be a
                    // VisfindetActivity.
                    filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                    String nomglobal = filiusu.getNome();
                    String nomusu = nomglobal;

                    // The key is the ponto, then a space, then the user's prinom, or the full nome
                    // when prinom is null. Ponto "3" with prinom "X" gives "3 X". This derivation
                    // is repeated wherever a visfin is matched against listaPontos, and every copy
                    // must stay identical or records stop matching their column.
                    if (filiusu.getPrinom() != null) {
                        nomusu = " " + filiusu.getPrinom();
                    } else {
                        nomusu = " " + nomusu;
                    }

                    if (nomusu.indexOf(" ") > 0) {
                        nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                    }

                    if (ponto_hora.isEmpty() || (!ponto_hora.equalsIgnoreCase(vfin.getPonto() + nomusu))) {
                        listaPontos.add(vfin.getPonto() + nomusu);
                    }

                    /**
                     * Adiciona as pragas encontradas
                     */
                    if(!vfin.isAbertura()){
                        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", 0); // 0 - Modo Privado
                        String nompla = pref.getString("nompla", "Planta");
                        // MLI is always labelled "Metro", whatever nompla is stored.
                        if(vfin.getTipo().equalsIgnoreCase("MLI")) nompla = "Metro";
                        // Example: tipo "PLA" with quapla 5 and no stored nompla gives "Tipo:
                        // Plantas (5)", and quapla 1 gives "Tipo: Planta". Any other tipo gives
                        // "Tipo: Pano batida". getTipo must be non-null.
                        String tipsup = "Tipo: "  + ((vfin.getTipo().equalsIgnoreCase("PLA") || vfin.getTipo().equalsIgnoreCase("MLI")) ? (vfin.getQuapla() > 1 ? nompla + "s (" + vfin.getQuapla() + ")" : nompla) : "Pano batida");

                        Praga p = new Praga();
                        p.setId(vfin.getId_praga());
                        AddMapPragasEncontradas(p, vfin.getId_tamanho() == null ? "" : vfin.getId_tamanho(),tipsup );

                    }


                    if(!vfin.isAbertura()) {
                        // One id is added per pest record, duplicates kept.
                        listaIduPragas.add(vfin.getId_praga());
                    }

                    // Updated after the comparison, so the next record is compared with this one.
                    ponto_hora = vfin.getPonto() + nomusu;


                }



                // Builds one row per found praga: one cell per entry of listaPontos, then the
                // total, then an index when the total is positive. Each matching record adds its
                // own cell, so a ponto with two matching records yields two cells and shifts the
                // later ones. A key that appears twice in listaPontos is matched again.
                for (Praga praga : listaPragaEcontradas) {
                    List<Double> rows = new ArrayList<>();
                    List<Visfin> vfins = new ArrayList<>();
                    List<String> paramNoPonto = new ArrayList<>();
                    Double mediapontos = 0D;
                    Double total_plantas = 0D;
                    // Starts at 1 and is overwritten by the quapla of the last matching counting
                    // record. The divisors below use it.
                    Double plas_metros = 1D;
                    Double total_pontos_medio = 0D;

                    String formula = "";
                    String forcal = "";
                    // Stays "" when every matching record is a valpre, which sends the default
                    // calculation to the plain mean per ponto.
                    String tp_contagem = "";

                    for (int i = 0; i < listaPontos.size(); i++) {
                        boolean encontrado = false;
                        for (Visfin vfin : listaVisfins) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }


                            // getId_praga must be non-null on every pest record.
                            if (!vfin.isAbertura() && vfin.getId_praga().equalsIgnoreCase(praga.getId()) && ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i)))) {

                                if (vfin.getId_tamanho() == null || vfin.getId_tamanho().isEmpty() ) {
                                    // A null valor counts as 0, both in the total and in the cell.
                                    total_plantas = total_plantas + (vfin.getValor() == null ? 0D : vfin.getValor());

                                    // The record's forcal overrides the praga's default. With
                                    // several matching records, the last one wins.
                                    forcal = (vfin.getForcal() == null || vfin.getForcal().isEmpty() ) ? praga.getForcal() : vfin.getForcal();
                                    formula = praga.getFormula();

                                    rows.add(vfin.getValor() == null ? 0D : vfin.getValor());
                                    // Only valpre records add a parameter name. Counting records
                                    // set the count type and quantity instead.
                                    if(vfin.isValpre()){
                                        paramNoPonto.add(vfin.getNome_valor());
                                        praga.setValpre(true);
                                    }else{
                                        tp_contagem = vfin.getTipo();
                                        plas_metros = new Double(vfin.getQuapla());
                                    }

                                    vfins.add(vfin);
                                    total_pontos_medio = total_pontos_medio + 1D;
                                    encontrado = true;
                                }else{

                                    // When the praga has no tamanho object, the comparison is
                                    // against "", so a record with a tamanho never matches.
                                    if( vfin.getId_tamanho().equalsIgnoreCase(praga.getTamanhoObj() == null ? "" : praga.getTamanhoObj().getId()) ) {
                                        if (vfin.getTipo_praga() != null && !vfin.getTipo_praga().isEmpty()) {
                                            // A record whose tipo_praga is set and is not "PRA"
                                            // counts as 1, whatever valor it held, and the Visfin
                                            // itself is changed. For "PRA" or an unset tipo_praga
                                            // the stored valor is unboxed, so it must be non-null.
                                            if (!vfin.getTipo_praga().equalsIgnoreCase("PRA")) vfin.setValor(1D);
                                        }
                                        total_plantas = total_plantas + vfin.getValor();

                                        rows.add(vfin.getValor());
                                        if(vfin.isValpre()){
                                            paramNoPonto.add(vfin.getNome_valor());
                                            praga.setValpre(true);
                                        }else{
                                            tp_contagem = vfin.getTipo();
                                            plas_metros = new Double(vfin.getQuapla());
                                        }

                                        forcal = (vfin.getForcal() == null || vfin.getForcal().isEmpty() ) ? praga.getForcal() : vfin.getForcal();
                                        formula = praga.getFormula();

                                        vfins.add(vfin);
                                        total_pontos_medio = total_pontos_medio + 1D;
                                        encontrado = true;
                                    }

                                }
                            }
                        }

                        if (!encontrado) {
                            // -1 marks a ponto with no record for this praga. The null in vfins
                            // keeps that ponto's index in line with its cell.
                            rows.add(-1D);
                            paramNoPonto.add("-");
                            vfins.add(null);
                        }
                    }

                    rows.add(total_plantas);
                    paramNoPonto.add("-");

                    // Stored before the index is computed, because the formula step reads
                    // valorTotal from the found pragas.
                    praga.setValorTotal(total_plantas);

                    // A zero total leaves the row without an index cell, so row length varies.
                    if(total_plantas > 0) {
                        if (forcal != null && forcal.equalsIgnoreCase("Fórmula")) {

                            // A formula without "id_tamanho" adds no index cell.
                            if (formula.contains("id_tamanho")) {
                                boolean terminou = false;
                                String f = formula;
                                do {
                                    // Each token must be written as 'id_tamanho=<id>', with a
                                    // quote on both sides. If no quote follows a token, indexOf
                                    // returns -1 and substring throws. This happens outside the
                                    // try below.
                                    String id_tamanho = f.substring(f.indexOf("id_tamanho"));
                                    id_tamanho = id_tamanho.substring(0, id_tamanho.indexOf("'"));

                                    String tam = id_tamanho.replace("id_tamanho=", "");

                                    // Sums valorTotal over every found praga with this tamanho,
                                    // including the current one, whose total was stored just
                                    // above. Pragas later in listaPragaEcontradas have not had
                                    // their total set in this pass yet, so they add only a value
                                    // set earlier, or nothing while it is null. Moving
                                    // setValorTotal or reordering the list changes the result.
                                    double counters = StreamSupport.stream(listaPragaEcontradas)
                                            .filter(p -> p.getValorTotal() != null && p.getId_tamanho() != null && p.getId_tamanho().equalsIgnoreCase(tam))
                                            .collect(Collectors.summarizingDouble(Praga::getValorTotal)).getSum();
                                     // Example: "'id_tamanho=T1'*2", where the found pragas of
                                     // tamanho T1 total 3, becomes "(3.0)*2", which evaluates to
                                     // 6.0. If the token had no quote before it, replace finds
                                     // nothing, "id_tamanho" stays in f and the same token is read
                                     // again on every pass.
                                     f = f.replace("'" + id_tamanho + "'", "(" + counters + ")");

                                    // This break is the only exit from the do-while, since
                                    // terminou is never set.
                                    if(!f.contains("id_tamanho")) break;

                                }while (!terminou);

                                // An eval failure is swallowed, and the row then ends at the total
                                // with no index cell.
                                try {
                                    double result = MyApp.eval(f);
                                    // DecimalFormat follows the default locale, so a decimal comma
                                    // is turned into a point before Double.valueOf parses it.
                                    // Example: 10/3 formats as "3,33" in a comma locale, becomes
                                    // "3.33" and is stored as 3.33. The pattern has no grouping,
                                    // so the decimal separator is the only character replaced.
                                    rows.add(Double.valueOf(new DecimalFormat("#0.00").format(result).replace(",", ".")));
                                } catch (Exception ex) {

                                }
                                Logcat.w("renviTo","FragmentVisfindetTable - adicionaVisfinAgrupadoEmData");
                            }
                        } else if (forcal != null && (!forcal.isEmpty() && !forcal.equalsIgnoreCase("Padrão MIP"))) {
                            if (forcal.equalsIgnoreCase("Média ocorrências")) {
                                // Divides by matched records, not by pontos: a total of 6 over 3
                                // records with 5 pontos gives 2.00. total_pontos_medio is at least
                                // 1 here, because a positive total needs a matching record.
                                mediapontos = total_plantas / total_pontos_medio;
                                rows.add(Double.valueOf(new DecimalFormat("#0.00").format(mediapontos).replace(",", ".")));
                                paramNoPonto.add("-");
                            } else if (forcal.equalsIgnoreCase("Média simples") || forcal.equalsIgnoreCase("Média pontos")) {//Média Pontos
                                // Divides by every column: a total of 6 over 5 pontos gives 1.20.
                                mediapontos = total_plantas / new Double(listaPontos.size());
                                rows.add(Double.valueOf(new DecimalFormat("#0.00").format(mediapontos).replace(",", ".")));
                                paramNoPonto.add("-");
                            } else if (forcal.equalsIgnoreCase("Por planta")) {
                                // The divisor is quantity times pontos: a total of 6 with quapla 2
                                // and 5 pontos gives 0.60.
                                mediapontos = total_plantas / (plas_metros * new Double(listaPontos.size()));
                                rows.add(Double.valueOf(new DecimalFormat("#0.00").format(mediapontos).replace(",", ".")));
                                paramNoPonto.add("-");
                            }else if (forcal.equalsIgnoreCase("Por metro")) {
                                // Uses the same divisor as "Por planta".
                                mediapontos = total_plantas / (plas_metros * new Double(listaPontos.size()));
                                rows.add(Double.valueOf(new DecimalFormat("#0.00").format(mediapontos).replace(",", ".")));
                                paramNoPonto.add("-");
                            } else {
                                rows.add(Double.valueOf(new DecimalFormat("#0.00").format(total_plantas).replace(",", ".")));
                                paramNoPonto.add("-");
                            }
                        } else {

                            // equalsIgnoreCase needs tp_contagem to be non-null, and its "" start
                            // value keeps it so.
                            if (tp_contagem.equalsIgnoreCase("PLA")) {
                                // Gives a percentage: a total of 6 with quapla 2 and 5 pontos
                                // gives 100*6/10 = 60.00.
                                mediapontos = 100*total_plantas / (plas_metros * new Double(listaPontos.size()));
                                rows.add(Double.valueOf(new DecimalFormat("#0.00").format(mediapontos).replace(",", ".")));
                                paramNoPonto.add("-");
                            } else if (tp_contagem.equalsIgnoreCase("MLI")) {
                                mediapontos = total_plantas / (plas_metros * new Double(listaPontos.size()));
                                rows.add(Double.valueOf(new DecimalFormat("#0.00").format(mediapontos).replace(",", ".")));
                                paramNoPonto.add("-");
                            } else {
                                // Pano batida, and rows with no count type, use the mean per
                                // ponto.
                                mediapontos = total_plantas / new Double(listaPontos.size());
                                rows.add(Double.valueOf(new DecimalFormat("#0.00").format(mediapontos).replace(",", ".")));
                                paramNoPonto.add("-");
                            }
                        }
                    }

                    praga.setValores(rows);


                    praga.setNomes_valores(paramNoPonto);
                    praga.setVisfins(vfins);

                    listaPragasTabela.add(praga);
                }

                //ajuste de Stand
                Praga p = new Praga();
                p.setDescricao("Abertura - Stand");
                List<Double> rows = new ArrayList<>();
                List<String> paramNoPonto = new ArrayList<>();
                DecimalFormat dc = new DecimalFormat("#0.00");
                List<Visfin> vfins = new ArrayList<>();
                Double valtot = 0D;
                boolean addtotal = false;
                boolean temAbertura = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_stand() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                // Each matched abertura record has its valor set to 1 on the
                                // Visfin itself.
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getStand();
                                rows.add(vfin.getStand());
                                vfins.add(vfin);
                            }
                            addtotal = true;

                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        // The mean divides by all pontos, including those without the parameter:
                        // stand 10 and 20 at two of four pontos give a total of 30 and a mean of
                        // 7.50.
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    // Any parameter row sets temAbertura, which keeps the "Abertura de" summary
                    // row out of the table.
                    temAbertura = true;
                }

                //ajuste de Altura
                p = new Praga();
                p.setDescricao("Abertura - Altura");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_altura() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getAltura();
                                rows.add(vfin.getAltura());
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Bicudo
                p = new Praga();
                p.setDescricao("Abertura - Bicudo");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_bicudo() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getBicudo();
                                rows.add(Double.valueOf(vfin.getBicudo()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }


                //ajuste de Qtde nós
                p = new Praga();
                p.setDescricao("Abertura - Qtde nós");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quanos() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuanos();
                                rows.add(Double.valueOf(vfin.getQuanos()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }


                //ajuste de Dist. nós
                p = new Praga();
                p.setDescricao("Abertura - Dist. nós");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_disnos() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getDisnos();
                                rows.add(vfin.getDisnos());
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde astes
                p = new Praga();
                p.setDescricao("Abertura - Qtde astes");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quaast() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuaast();
                                rows.add(Double.valueOf(vfin.getQuaast()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }


                //ajuste de Qtde Vagem
                p = new Praga();
                p.setDescricao("Abertura - Qtde Vagem");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quavag() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuavag();
                                rows.add(Double.valueOf(vfin.getQuavag()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }


                //ajuste de Alt. 1º vag
                p = new Praga();
                p.setDescricao("Abertura - Alt. 1º vagem");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_altprivag() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getAltprivag();
                                rows.add(vfin.getAltprivag());
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }


                //ajuste de Qtde Grão Vagem
                p = new Praga();
                p.setDescricao("Abertura - Qtde Grão Vagem");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quagravag() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuagravag();
                                rows.add(Double.valueOf(vfin.getQuagravag()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }


                //ajuste de Plantas por metro
                p = new Praga();
                p.setDescricao("Abertura - Plantas p/ metro");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_plamet() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getPlamet();
                                rows.add(vfin.getPlamet());
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde botoes
                p = new Praga();
                p.setDescricao("Abertura - Qtde botões");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quabot() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuabot();
                                rows.add(Double.valueOf(vfin.getQuabot()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde maca
                p = new Praga();
                p.setDescricao("Abertura - Qtde maçã");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quamac() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuamac();
                                rows.add(Double.valueOf(vfin.getQuamac()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde maca pequena
                p = new Praga();
                p.setDescricao("Abertura - Qtde maçã peq.");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quamacpeq() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            // From here on the key comparison is case-sensitive, while the blocks
                            // above ignore case.
                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuamacpeq();
                                rows.add(Double.valueOf(vfin.getQuamacpeq()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde maca médio
                p = new Praga();
                p.setDescricao("Aberuta - Qtde maçã média");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quamacmed() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuamacmed();
                                rows.add(Double.valueOf(vfin.getQuamacmed()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde maca grandes
                p = new Praga();
                p.setDescricao("Abertura - Qtde maçã grande");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quamacgra() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuamacgra();
                                rows.add(Double.valueOf(vfin.getQuamacgra()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde capulho
                p = new Praga();
                p.setDescricao("Abertura - Qtde capulho");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quacap() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuacap();
                                rows.add(Double.valueOf(vfin.getQuacap()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde maca podre
                p = new Praga();
                p.setDescricao("Abertura - Qtde maçã podre");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quamacpod() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuamacpod();
                                rows.add(Double.valueOf(vfin.getQuamacpod()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Alt. 1º nó
                p = new Praga();
                // Only the label depends on this culture check; the values come from getAltprino
                // either way. appGeral must be set, and getId_cultura_padrao must be non-null
                // whenever a cultura is present.
                p.setDescricao( appGeral.safxqua != null && appGeral.safxqua.getCultura() != null && appGeral.safxqua.getCultura().getId_cultura_padrao().equals("FF77845D-5451-4AF6-BE75-E285A3F6E233") ?
                        "Abertura - Pos Flor Branca" : "Abertura - Alt. 1º nó");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_altprino() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getAltprino();
                                rows.add(vfin.getAltprino());
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }


                //ajuste de Alt. 2º nó
                p = new Praga();
                p.setDescricao("Abertura - Alt. 2º nó");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_altsegno() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getAltsegno();
                                rows.add(vfin.getAltsegno());
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Alt. 3º nó
                p = new Praga();
                p.setDescricao("Abertura - Alt. 3º nó");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_altterno() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getAltterno();
                                rows.add(vfin.getAltterno());
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Alt. 4º nó
                p = new Praga();
                p.setDescricao("Abertura - Alt. 4º nó");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_altquano() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getAltquano();
                                rows.add(vfin.getAltquano());
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Alt. 5º nó
                p = new Praga();
                p.setDescricao("Abertura - Alt. 5º nó");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_altquino() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getAltquino();
                                rows.add(vfin.getAltquino());
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde maca posição 1
                p = new Praga();
                p.setDescricao("Abertura - Qtde maçã pos 1");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quamacposum() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuamacposum();
                                rows.add(Double.valueOf(vfin.getQuamacposum()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }


                //ajuste de Qtde maca posição 2
                p = new Praga();
                p.setDescricao("Abertura - Qtde maçã pos 2");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quamacposdoi() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuamacposdoi();
                                rows.add(Double.valueOf(vfin.getQuamacposdoi()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde maca posição 3
                p = new Praga();
                p.setDescricao("Abertura - Qtde maçã pos 3");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quamacpostre() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuamacpostre();
                                rows.add(Double.valueOf(vfin.getQuamacpostre()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde maca posição 4
                p = new Praga();
                p.setDescricao("Abertura - Qtde maçã pos 4");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quamacposqua() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuamacposqua();
                                rows.add(Double.valueOf(vfin.getQuamacposqua()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde maca posição 5
                p = new Praga();
                p.setDescricao("Abertura - Qtde maçã pos 5");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quamacposcin() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuamacposcin();
                                rows.add(Double.valueOf(vfin.getQuamacposcin()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }


                //ajuste de Parâmtros de abertura
                p = new Praga();
                SharedPreferences pref = getActivity().getSharedPreferences("com.br.renvito", 0);
                // A missing or empty nompon falls back to "Ponto".
                String nompon = pref.getString("nompon", "");
                if (nompon.equals("")) {
                    nompon = "Ponto";
                }

                p.setDescricao("Abertura de " + nompon);
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();

                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura()) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                // Every abertura record counts as 1 in this row.
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getValor();
                                rows.add(vfin.getValor());
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        // In this row, a ponto without an abertura record gets 0, not -1.
                        rows.add(0D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                // a linha de abertura do ponto só entra quando nenhum parâmetro de abertura foi listado
                if (addtotal == true && !temAbertura) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                }



                // Results are published through static MyApp fields. pontosdetalhados holds this
                // same list object.
                MyApp.pontosdetalhados = listaPontos;
                MyApp.quapon = listaPontos.size();
                MyApp.mListHeaderResumo.clear();
                // The header is rebuilt from its first cell on each call.
                MyApp.mListHeaderResumo.add("   " + getResources().getString(R.string.praga_doenca_dois_pontos) + "     ");

                List<Praga> itensSorted = new ArrayList<>();
                // The old list object is emptied before the field receives the new one, so
                // anything still holding the old reference sees it empty.
                MyApp.mlistaPragaTable.clear();

                // Rows are sorted by Praga's natural order before the headers are inserted.
                Collections.sort(listaPragasTabela);

                int count = 0;
                String typeLast = "";
                for (Praga pg : listaPragasTabela) {
                    // A header Praga, carrying only the tipo_visfin as its descricao, is inserted
                    // before each row whose non-null tipo_visfin differs from the last one seen.
                    // Rows with a null tipo_visfin get no header and do not reset it, so a type
                    // that reappears after another type gets a second header.
                    if(count == 0 && pg.getTipo_visfin() != null){
                        Praga pontos = new Praga();
                        pontos.setDescricao(pg.getTipo_visfin());
                        itensSorted.add(pontos);
                        typeLast = pg.getTipo_visfin();
                        count++;
                    }else if(pg.getTipo_visfin() != null && !typeLast.equals(pg.getTipo_visfin())){
                        Praga pontos = new Praga();
                        pontos.setDescricao(pg.getTipo_visfin());
                        itensSorted.add(pontos);
                        typeLast = pg.getTipo_visfin();
                        count++;
                    }

                    itensSorted.add(pg);
                }

                MyApp.mlistaPragaTable = itensSorted;

                saveListIdPragasSharedPref(listaIduPragas);

                finalizaVistorias();
        }else{
            // Shown when listaVisfins is null or empty.
            mostraAlertCalculo("Não encontrado levantamentos para a data.");
        }
    }



}
