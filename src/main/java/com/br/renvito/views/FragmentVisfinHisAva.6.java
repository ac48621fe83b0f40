package com.br.renvito.views;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.adapters.ExpandableListAdapterVistoria;
import com.br.renvito.entidade.Caminhamento;
import com.br.renvito.entidade.Camxpon;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Grupra;
import com.br.renvito.entidade.Grupradet;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praxleg;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Valor;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.repositorio.Estatistica;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java9.util.DoubleSummaryStatistics;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

// Fragment that builds the visit history list per plot, computing group and pest values
// and the list entries.
public class FragmentVisfinHisAva extends Fragment {
    private MyApp appGeral;
    private Cultura cultura;
    private Quadra quadra;
    private Safxqua safxqua;
    private Safxquaxvar safxquaxvar;
    private List<Quadra> listaQuadras = new ArrayList<>();
    private List<Variedade> listaVariedades = new ArrayList<>();
    private List<Cultura> listaCulturas = new ArrayList<>();
    private List<Praga> listaPraga = new ArrayList<>();
    private List<Valpre> listaValpre = new ArrayList<>();
    private List<Tamanho> listaTamanho = new ArrayList<>();
    private List<Grupra> listaGrupras = new ArrayList<>();
    private List<Grupradet> listaGrupradets = new ArrayList<>();
    private List<Praxleg> listaPraxleg = new ArrayList<>();
    private List<Observacao> listaObservacao = new ArrayList<>();
    private List<Safxquaxvar> listaSafxquaxvars = new ArrayList<>();
    private List<Estagio> listaEstagios = new ArrayList<>();
    private List<Visfin> listaVisfins = new ArrayList<>();
    private List<Visfin> lista_vistorias_todas_agrupado;
    private List<Visfin> lista_vistorias_todas_datas;
    private List<Visfin> lista_Visfin_data_TMP;
    private List<Caminhamento> listaCaminhamento = new ArrayList<>();
    private List<Camxpon> listaCamxpon = new ArrayList<>();
    private List<Filialusuario> listaUsuarios = new ArrayList<>();
    private List<Conxempxcul> listaConxempxculs;
    private List<ExpandableListAdapterVistoria.Item> listParaAdapter;
    private Conxempxcul conxempxcul;
    private List<Praga> listaPragaEncontrada;

    /**
     * Links the fetched lists to each other, publishes the results into MyApp statics and
     * SharedPreferences, and rebuilds listParaAdapter from scratch. When safxqua is set, appGeral,
     * listaConxempxculs, listParaAdapter and listaPragaEncontrada must be non-null and the
     * fragment must be attached, because getActivity() is used while building items.
     */
    private void realizaFinalizacao() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - realizaFinalizacao()");
        // MyApp.listaPraga is cleared first, so it ends empty when listaPraga is null and
        // otherwise holds only this run's pragas.
        MyApp.listaPraga.clear();
        if (this.listaPraga != null) {
            for (Praga praga : this.listaPraga == null ? new ArrayList<Praga>() : this.listaPraga) {
                if (praga.isPostam() && this.listaTamanho != null) {
                    ArrayList tamanhos = new ArrayList();
                    for (Tamanho tamanho : this.listaTamanho) {
                        if (tamanho.getId_praga().equals(praga.getId())) {
                            if (tamanho.isValpre() && this.listaValpre != null) {
                                ArrayList valpresTamanho = new ArrayList();
                                for (Valpre valpre : this.listaValpre) {
                                    // A tamanho's valpres are those with its id, and the list
                                    // stays empty when the tamanho is inactive.
                                    if (valpre.getId_tamanho() != null && valpre.getId_tamanho().equals(tamanho.getId()) && tamanho.isAtivo()) {
                                        valpresTamanho.add(valpre);
                                    }
                                }
                                Collections.sort(valpresTamanho);
                                tamanho.setValpreList(valpresTamanho);
                            }
                            tamanhos.add(tamanho);
                        }
                    }
                    Collections.sort(tamanhos);
                    praga.setTamanhoList(tamanhos);
                }
                // listaValpre is not checked for null here, so it must be set whenever a praga has
                // valpre. Praga-level valpres are the active ones with no tamanho.
                if (praga.isValpre()) {
                    ArrayList valpresPraga = new ArrayList();
                    for (Valpre valpre : this.listaValpre) {
                        if (valpre.getId_tamanho() == null && valpre.getId_praga() != null && valpre.getId_praga().equals(praga.getId()) && valpre.isAtivo()) {
                            valpresPraga.add(valpre);
                        }
                    }
                    Collections.sort(valpresPraga);
                    praga.setValpreList(valpresPraga);
                }
                MyApp.listaPraga.add(praga);
            }
        }
        // The group's id_praga is overwritten by each detail, so it ends as the last detail's
        // value. Details for A then B give B, and a null on the last detail leaves it null.
        if (this.listaGrupras != null && this.listaGrupradets != null) {
            for (Grupra grupra : this.listaGrupras) {
                grupra.setListaGrupra(StreamSupport.stream(this.listaGrupradets)
                        .filter(detalhe -> detalhe.getId_grupra().equals(grupra.getId()))
                        .collect(Collectors.toList()));
                for (Grupradet grupradet : grupra.getListaGrupra()) {
                    if (grupradet.getId_tamanho() != null) {
                        grupradet.setTamanho(Tamanho.recuperaList(this.listaTamanho, grupradet.getId_tamanho()));
                    }
                    if (grupradet.getId_praga() != null) {
                        grupradet.setPraga(Praga.recuperaList(this.listaPraga, grupradet.getId_praga()));
                    }
                    grupra.setId_praga(grupradet.getId_praga());
                }
            }
        }
        if (this.safxqua != null) {
            if (this.safxqua.getId_cultura() != null && this.listaCulturas != null) {
                Safxqua safxqua = this.safxqua;
                safxqua.setCultura(MyApp.clone(Cultura.recuperaList(this.listaCulturas, safxqua.getId_cultura())));
            }
            // The variety record's culture replaces the safra's culture when both are present.
            if (this.safxquaxvar != null && this.safxquaxvar.getId_cultura() != null && this.listaCulturas != null) {
                this.safxqua.setCultura(MyApp.clone(Cultura.recuperaList(this.listaCulturas, this.safxquaxvar.getId_cultura())));
            }
            if (this.safxqua.getId_quadra() != null && this.listaQuadras != null) {
                this.quadra = Quadra.recuperaList(this.listaQuadras, this.safxqua.getId_quadra());
                this.safxqua.setQuadra(this.quadra);
            }
            if (this.listaSafxquaxvars != null && this.listaSafxquaxvars.size() > 0) {
                List<Safxquaxvar> safxquaxvarsDaSafra = new ArrayList<>();
                List<Variedade> variedades = new ArrayList<>();
                for (Safxquaxvar safxquaxvar : this.listaSafxquaxvars) {
                    if (safxquaxvar.getId_safxqua().equals(this.safxqua.getId())) {
                        safxquaxvar.setVariedade(Variedade.recuperaList(this.listaVariedades, safxquaxvar.getId_variedade()));
                        safxquaxvarsDaSafra.add(safxquaxvar);
                        variedades.add(safxquaxvar.getVariedade());
                    }
                    // Written on every pass, so the value kept is the list as it stands after the
                    // last record. If no record belongs to this safra, an empty list is published,
                    // not null.
                    if (this.safxquaxvar == null && !this.safxqua.isSepvar()) {
                        this.appGeral.mListVariedadeQuadra = variedades;
                        saveListVariedadeSharedPref(variedades);
                    }
                }
            } else {
                // With no variety records, null is saved.
                saveListVariedadeSharedPref(null);
            }
            this.appGeral.safxqua = this.safxqua;
            this.appGeral.safxquaxvar = this.safxquaxvar;
            // listaConxempxculs must be non-null. When any record has the safra's culture, the
            // list's first record is stored. Otherwise an empty Conxempxcul is kept in memory and
            // null is saved.
            if (this.listaConxempxculs.size() > 0 && StreamSupport.stream(this.listaConxempxculs)
                    .filter(candidato -> candidato.getId_cultura().equals(this.safxqua.getId_cultura()))
                    .collect(Collectors.toList()).size() > 0) {
                this.conxempxcul = this.listaConxempxculs.get(0);
                saveConxempxculShared(this.conxempxcul);
            } else {
                this.conxempxcul = new Conxempxcul();
                saveConxempxculShared(null);
            }
            this.lista_vistorias_todas_agrupado = new ArrayList<>();
            List<Visfin> visfinsDoDia = new ArrayList<>();
            // The adapter list is cleared so repeated runs do not duplicate rows.
            this.listParaAdapter.clear();
            this.lista_vistorias_todas_datas = new ArrayList<>();
            this.lista_Visfin_data_TMP = new ArrayList<>();
            List<String> datas = new ArrayList<>();
            if (this.listaVisfins != null) {
                String ultimaData = "";
                for (Visfin visfin : this.listaVisfins) {
                    if (this.safxqua != null && this.safxqua.getDatpla() != null) {
                        Date date = this.appGeral.dataStringToDate(visfin.getDataString());
                        Date datpla = this.safxqua.getDatpla();
                        // Days after planting are whole days between the visit and the planting
                        // date, in either direction. For example, 10 days and 12 hours gives 10.
                        visfin.setDae((int) (Math.abs(date.getTime() - datpla.getTime()) / 86400000L));
                    }
                    // Only a change from the previous entry's date adds a new date. A date appears
                    // once in datas only when listaVisfins is grouped by date; a date that
                    // reappears after another date is added again. The "" + prefix turns a null
                    // date string into the text "null", which is then compared like any other
                    // date.
                    if (ultimaData.isEmpty()) {
                        datas.add("" + visfin.getDataString());
                        ultimaData = "" + visfin.getDataString();
                    } else if (!ultimaData.equals("" + visfin.getDataString())) {
                        datas.add("" + visfin.getDataString());
                        ultimaData = "" + visfin.getDataString();
                    }
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(this.appGeral.dataStringToDate(visfin.getDataString()).getTime());
                    // Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR. Only entries dated today
                    // on the device clock get praga and tamanho filled here and join visfinsDoDia.
                    if (Calendar.getInstance().get(1) == instance.get(1) && Calendar.getInstance().get(6) == instance.get(6)) {
                        if (visfin.getId_praga() != null && !visfin.getId_praga().isEmpty() && this.listaPraga != null) {
                            Praga praga = Praga.recuperaList(this.listaPraga, visfin.getId_praga());
                            if (praga.getDescricao() == null || praga.getDescricao().isEmpty()) {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - praga vazia");
                            }
                            // Today's entries get a MyApp.clone of the praga, while
                            // listaPragaEncontrada receives the list instance itself.
                            visfin.setPraga(MyApp.clone(praga));
                            visfin.setNome_praga(praga.getDescricao());
                            this.listaPragaEncontrada.add(praga);
                        }
                        if (visfin.getId_tamanho() != null && !visfin.getId_tamanho().isEmpty() && this.listaTamanho != null) {
                            Tamanho tamanho = Tamanho.recuperaList(this.listaTamanho, visfin.getId_tamanho());
                            visfin.setTamanho(MyApp.clone(tamanho));
                            visfin.setNome_tamanho(tamanho.getDescricao());
                            visfin.setOrdem_tamanho(tamanho.getOrdem());
                        }
                        visfinsDoDia.add(visfin);
                    }
                }
                List<Visfin> visfinsPorData = new ArrayList<>();
                for (String data : datas) {
                    Visfin visfinData = new Visfin();
                    visfinData.setDataString(data);
                    List<Visfin> visfinsDaData = new ArrayList<>();
                    for (Visfin visfin : this.listaVisfins) {
                        // id_usuario is set from every entry, matching or not, so the date row
                        // ends with the user of the last entry in listaVisfins.
                        visfinData.setId_usuario(visfin.getId_usuario());
                        if (("" + visfin.getDataString()).equals(data)) {
                            // data and datvisfinDate come from the last entry of this date.
                            visfinData.setData(visfin.getData());
                            visfinData.setDatvisfinDate(this.appGeral.dataStringToDate(visfin.getDataString()));
                            // Entries already filled by the today pass keep what they got there.
                            // The other entries get the list instances of praga and tamanho.
                            if (visfin.getPraga() == null && visfin.getId_praga() != null && !visfin.getId_praga().isEmpty() && this.listaPraga != null) {
                                Praga praga = Praga.recuperaList(this.listaPraga, visfin.getId_praga());
                                if (praga.getDescricao() == null || praga.getDescricao().isEmpty()) {
                                    Logcat.w("renviTo", "FragmentVisfinHisAva - praga vazia");
                                }
                                visfin.setPraga(praga);
                                visfin.setNome_praga(praga.getDescricao());
                            }
                            if (visfin.getTamanho() == null && visfin.getId_tamanho() != null && !visfin.getId_tamanho().isEmpty() && this.listaTamanho != null) {
                                Tamanho tamanho = Tamanho.recuperaList(this.listaTamanho, visfin.getId_tamanho());
                                visfin.setTamanho(tamanho);
                                visfin.setNome_tamanho(tamanho.getDescricao());
                                visfin.setOrdem_tamanho(tamanho.getOrdem());
                            }
                            // Each sub entry is a MyApp.clone of its listaVisfins entry. Later
                            // changes to sub entries, such as tipo or quapon, are made on those
                            // clones.
                            visfinsDaData.add(MyApp.clone(visfin));
                        }
                    }
                    visfinData.setListaSub(MyApp.clone(visfinsDaData));
                    visfinsPorData.add(visfinData);
                }
                // Today's entries are published before group and formula rows are added to the
                // date rows.
                MyApp.listVisfinAvaDiaAtual_app = visfinsDoDia;
                saveListVisfinDiaAtualSharedPref(visfinsDoDia);
                for (Visfin visfinData : visfinsPorData) {
                    Logcat.w("renviTo", "FragmentVisfinHisAva - Data: " + visfinData.getDataString());
                    HashMap<String, List<String>> pontos = new HashMap<>();
                    HashMap<String, List<String>> usuarios = new HashMap<>();
                    // A date row whose data is 0 or less is not added to
                    // lista_vistorias_todas_datas and gets no lista_Sub_PLANTA.
                    if (visfinData.getData() > 0L) {
                        visfinData.tipoOrdenacao = "data";
                        visfinData.setCom_foto(temFoto(visfinData.getData()));
                        // Reset for each date, so the lista_Sub_PLANTA attached to a row holds
                        // only what was gathered during that date's loop.
                        this.lista_Visfin_data_TMP = new ArrayList<>();
                        // get(0) is safe because every date in datas came from at least one entry.
                        // maiorPonto is the highest point number on the date; points 1, 3 and 2
                        // give 3. It is the quapon passed to each sub entry and to both grouping
                        // calls.
                        int maiorPonto = visfinData.getListaSub().get(0).getPonto();
                        for (Visfin subVisfin : visfinData.getListaSub()) {
                            if (subVisfin.getPonto().intValue() > maiorPonto) {
                                maiorPonto = subVisfin.getPonto();
                            }
                        }
                        for (Visfin subVisfin : visfinData.getListaSub()) {
                            // Keys are "usuario_ponto", so pontos.size() is the number of distinct
                            // user and point pairs. For example, user A at points 1 and 2 plus
                            // user B at point 1 gives 3. This count, not maiorPonto, becomes the
                            // row's quapon and each lista_Sub_PLANTA entry's quapon.
                            if (!pontos.containsKey(subVisfin.getId_usuario() + "_" + subVisfin.getPonto())) {
                                List<String> chaves = new ArrayList<>();
                                chaves.add(subVisfin.getId_usuario() + "_" + subVisfin.getPonto());
                                pontos.put(subVisfin.getId_usuario() + "_" + subVisfin.getPonto(), chaves);
                            } else {
                                pontos.get(subVisfin.getId_usuario() + "_" + subVisfin.getPonto()).add(subVisfin.getId_usuario() + "_" + subVisfin.getPonto());
                            }
                            if (!pontos.containsKey(subVisfin.getId_usuario())) {
                                List<String> chaves = new ArrayList<>();
                                chaves.add(subVisfin.getId_usuario() + "_" + subVisfin.getPonto());
                                usuarios.put(subVisfin.getId_usuario(), chaves);
                            } else {
                                usuarios.get(subVisfin.getId_usuario()).add(subVisfin.getId_usuario());
                            }
                            subVisfin.tipoOrdenacao = "tipo";
                            long quantidadePontos = maiorPonto;
                            subVisfin.setQuapon(quantidadePontos);
                            if (subVisfin.isAbertura()) {
                                subVisfin.setTipo("ZABERTURA");
                            }
                            adicionaVisfinAgrupadoEmData(subVisfin, quantidadePontos);
                            adicionaVisfinAgrupado_tablet(MyApp.clone(subVisfin), quantidadePontos);
                            // The date row ends with the tipo of its last sub entry. Opening
                            // entries contribute "ZABERTURA".
                            visfinData.setTipo(subVisfin.getTipo());
                        }
                        Collections.sort(this.lista_Visfin_data_TMP);
                        visfinData.setQuapon((long) pontos.size());
                        // Names are joined with ", ", using prinom when present and nome
                        // otherwise. A user with no record or a null nome adds nothing but still
                        // gets the separator.
                        if (this.listaUsuarios != null && this.listaUsuarios.size() > 0 && usuarios.size() > 0) {
                            StringBuilder nomes = new StringBuilder();
                            for (Map.Entry<String, List<String>> entry : usuarios.entrySet()) {
                                if (nomes.length() > 0) {
                                    nomes.append(", ");
                                }
                                Filialusuario filialusuario = Filialusuario.recuperaList(this.listaUsuarios, entry.getKey());
                                if (filialusuario != null && filialusuario.getNome() != null) {
                                    nomes.append(filialusuario.getPrinom() != null ? filialusuario.getPrinom() : filialusuario.getNome());
                                }
                            }
                            visfinData.setNomusu(nomes.toString());
                        }
                        visfinData.lista_Sub_PLANTA = this.lista_Visfin_data_TMP;
                        // Every observation dated on this row is marked as used, but only the last
                        // one stays attached to the row.
                        if (this.listaObservacao != null && this.listaObservacao.size() > 0) {
                            for (Observacao observacao : this.listaObservacao) {
                                if (("" + observacao.getDataString()).equals(visfinData.getDataString())) {
                                    visfinData.setObservacao(observacao);
                                    observacao.setJa_utilizado(true);
                                }
                            }
                        }
                        this.lista_vistorias_todas_datas.add(visfinData);
                    }
                    // Each entry gets the distinct user and point count, overwriting the
                    // maiorPonto value it received earlier.
                    if (visfinData.lista_Sub_PLANTA != null) {
                        for (Visfin subVisfin : visfinData.lista_Sub_PLANTA) {
                            subVisfin.setQuapon((long) pontos.size());
                            visfinData.setQuapon((long) pontos.size());
                        }
                    }
                }
                // Observations with no matching date become rows of their own, with no
                // lista_Sub_PLANTA and an empty tipoOrdenacao. id_tamanho carries the observation
                // id. nomusu is left empty when the user is unknown.
                if (this.listaObservacao != null && this.listaObservacao.size() > 0) {
                    for (Observacao observacao : this.listaObservacao) {
                        if (!observacao.isJa_utilizado()) {
                            Visfin visfinObservacao = new Visfin();
                            visfinObservacao.setDataString(observacao.getDataString());
                            visfinObservacao.setData(observacao.getDataLong());
                            visfinObservacao.setDatvisfinDate(observacao.getData());
                            visfinObservacao.setObservacao(observacao);
                            visfinObservacao.setId_tamanho(observacao.getId());
                            visfinObservacao.setId_usuario(observacao.getId_usuario());
                            if (this.listaUsuarios != null && this.listaUsuarios.size() > 0) {
                                Filialusuario filialusuario = Filialusuario.recuperaList(this.listaUsuarios, observacao.getId_usuario());
                                String nomeUsuario = "";
                                if (filialusuario != null && filialusuario.getNome() != null) {
                                    StringBuilder builder = new StringBuilder();
                                    builder.append(nomeUsuario);
                                    builder.append(filialusuario.getPrinom() != null ? filialusuario.getPrinom() : filialusuario.getNome());
                                    nomeUsuario = builder.toString();
                                }
                                visfinObservacao.setNomusu(nomeUsuario);
                            }
                            visfinObservacao.tipoOrdenacao = "";
                            this.lista_vistorias_todas_datas.add(visfinObservacao);
                        }
                    }
                }
                // These are the same list objects, so the MyApp fields also reflect the sorting
                // and the entries added below.
                MyApp.todasVistoriasQuadraPorData = this.lista_vistorias_todas_datas;
                MyApp.todasVistoriasQuadra = this.lista_vistorias_todas_agrupado;
                MyApp.todasObservacaoQuadra = this.listaObservacao;
                // Sorted before formulas and groups, so the rows those steps work on are already
                // in order.
                Collections.sort(this.lista_vistorias_todas_datas);
                for (Visfin visfin : this.lista_vistorias_todas_datas) {
                    if (visfin.lista_Sub_PLANTA != null) {
                        List<String> idsTamanho = new ArrayList<>();
                        for (Visfin subVisfin : visfin.lista_Sub_PLANTA) {
                            // Each entry's final value is set from its own quapon, which the date
                            // loop set to the distinct user and point count.
                            setaValorFinal(subVisfin.getQuapon(), visfin.lista_Sub_PLANTA, subVisfin);
                            if (subVisfin.getId_tamanho() != null) {
                                idsTamanho.add(subVisfin.getId_tamanho());
                            }
                        }
                        // Formulas run for every tamanho of every praga in listaPraga on every
                        // date row, even for pragas not seen on that date. Placeholders for absent
                        // entries resolve to 0.0 or "(0)", so a formula can still produce an entry
                        // on such a date.
                        for (Praga praga : this.listaPraga) {
                            if (praga.getTamanhoList() != null) {
                                for (Tamanho tamanho : praga.getTamanhoList()) {
                                    Estatistica estatistica = new Estatistica();
                                    // Only tamanhos flagged esclan with a non-empty formula
                                    // produce computed entries. They are appended to the date row
                                    // after setaValorFinal has run for the entries already there.
                                    if (tamanho.isEsclan() && tamanho.getFormula() != null && !tamanho.getFormula().isEmpty()) {
                                        // Each quoted placeholder of the formula is replaced by the value it
                                        // stands for, then the expression is evaluated into a new entry.
                                        String formula = tamanho.getFormula();
                                        // Every quoted 'qtdePonto' becomes the date row's point
                                        // count before any other placeholder is handled. For
                                        // example, "'qtdePonto'*2" with quapon 5 becomes "5*2".
                                        // The loop tests for the bare word but replaces only the
                                        // quoted form, so the word must appear in a formula only
                                        // inside quotes.
                                        while (formula.contains("qtdePonto")) {
                                            formula = formula.replace("'qtdePonto'", "" + visfin.getQuapon());
                                        }
                                        String expressao = formula;
                                        // 'id_tamanho=X' stands for the sum of getValor over this
                                        // date's entries whose id_tamanho is X. For example,
                                        // "'id_tamanho=X'/'qtdePonto'" with two X entries worth 2
                                        // and 4 and quapon 3 becomes "(6.0)/3", which evaluates to
                                        // 2. When no entry is X, the sum of an empty summary is
                                        // 0.0. This key never matches inside the longer keys such
                                        // as "id_tamanho_qtde=", because those have an underscore
                                        // right after "id_tamanho".
                                        if (expressao.contains("id_tamanho=")) {
                                            do {
                                                String trecho = expressao.substring(expressao.indexOf("id_tamanho="));
                                                // The marker runs from the key to the next single
                                                // quote, so a placeholder must be written as
                                                // 'key=id' with both quotes. Without a closing
                                                // quote, indexOf returns -1 and substring throws.
                                                // Only the exact text "'marker'" is replaced, and
                                                // the do-while repeats as long as the key text
                                                // appears anywhere in the expression.
                                                String marcador = trecho.substring(0, trecho.indexOf("'"));
                                                String idTamanho = marcador.replace("id_tamanho=", "");
                                                DoubleSummaryStatistics statistics = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> candidato.getId_tamanho() != null
                                                                && candidato.getId_tamanho().equals(idTamanho))
                                                        .collect(Collectors.summarizingDouble(Visfin::getValor));
                                                double sum = statistics.getSum();
                                                expressao = expressao.replace("'" + marcador + "'", "(" + sum + ")");
                                            } while (expressao.contains("id_tamanho="));
                                            // Each placeholder family is evaluated right after its
                                            // own substitution. A formula that mixes families
                                            // therefore gets one evaluation attempt per family
                                            // present, and each attempt still carries the later
                                            // families' unreplaced placeholders. Any exception
                                            // from MyApp.eval is swallowed and that attempt adds
                                            // nothing. Every attempt that succeeds adds its own
                                            // entry.
                                            try {
                                                double eval = MyApp.eval(expressao);
                                                // The computed entry is a clone of the date's first
                                                // non-opening entry. It keeps that entry's date,
                                                // tipo, point count and other fields; only praga,
                                                // tamanho, final value, its text and the size order
                                                // are replaced. When every entry of the date is an
                                                // opening entry, nothing is added.
                                                List<Visfin> semAbertura = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> !candidato.isAbertura())
                                                        .collect(Collectors.toList());
                                                if (semAbertura.size() > 0) {
                                                    Visfin calculado = MyApp.clone(semAbertura.get(0));
                                                    calculado.setPraga(praga);
                                                    calculado.setTamanho(tamanho);
                                                    calculado.setValor_final(eval);
                                                    // DecimalFormat follows the default locale. Where
                                                    // the decimal separator is a comma, 2.0 prints as
                                                    // "2,00" and is shown as "2", while 2.5 stays
                                                    // "2,50". Where the separator is a dot, the ",00"
                                                    // replace never matches and "2.00" is kept.
                                                    calculado.setDescricao_valor_final(new DecimalFormat("#0.00").format(eval).replace(",00", ""));
                                                    calculado.setOrdem_tamanho(tamanho.getOrdem());
                                                    visfin.lista_Sub_PLANTA.add(calculado);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        if (expressao.contains("id_tamanho_qtde=")) {
                                            do {
                                                String trecho = expressao.substring(expressao.indexOf("id_tamanho_qtde="));
                                                String marcador = trecho.substring(0, trecho.indexOf("'"));
                                                String idTamanho = marcador.replace("id_tamanho_qtde=", "");
                                                List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> candidato.getId_tamanho() != null
                                                                && candidato.getId_tamanho().equals(idTamanho))
                                                        .collect(Collectors.toList());
                                                if (encontrados.size() > 0) {
                                                    // Repetitions are read only from the first matching
                                                    // entry and must be a comma-separated list of
                                                    // numbers. For example, "3,0,5" gives 3.0, 0.0 and
                                                    // 5.0. A null or non-numeric item, including the
                                                    // empty text, throws here, and no catch inside this
                                                    // method covers this loop.
                                                    List<String> valores = Arrays.asList(encontrados.get(0).getRepeticoes().split(","));
                                                    List<Double> repeticoes = new ArrayList<>();
                                                    for (String valor : valores) {
                                                        repeticoes.add(Double.valueOf(Double.parseDouble(valor)));
                                                    }
                                                    estatistica.setList(repeticoes);
                                                    // 'id_tamanho_qtde=X' becomes the count of
                                                    // repetitions, zeros included: "3,0,5" gives "(3)".
                                                    // A text of only commas splits to an empty array and
                                                    // gives "(0)". With no X entry on the date, the
                                                    // placeholder also becomes "(0)".
                                                    expressao = expressao.replace("'" + marcador + "'", "(" + repeticoes.size() + ")");
                                                } else {
                                                    expressao = expressao.replace("'" + marcador + "'", "(0)");
                                                }
                                            } while (expressao.contains("id_tamanho_qtde="));
                                            try {
                                                double eval = MyApp.eval(expressao);
                                                List<Visfin> semAbertura = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> !candidato.isAbertura())
                                                        .collect(Collectors.toList());
                                                if (semAbertura.size() > 0) {
                                                    Visfin calculado = MyApp.clone(semAbertura.get(0));
                                                    calculado.setPraga(praga);
                                                    calculado.setTamanho(tamanho);
                                                    calculado.setValor_final(eval);
                                                    calculado.setDescricao_valor_final(new DecimalFormat("#0.00").format(eval).replace(",00", ""));
                                                    calculado.setOrdem_tamanho(tamanho.getOrdem());
                                                    visfin.lista_Sub_PLANTA.add(calculado);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        if (expressao.contains("id_tamanho_soma=")) {
                                            do {
                                                String trecho = expressao.substring(expressao.indexOf("id_tamanho_soma="));
                                                String marcador = trecho.substring(0, trecho.indexOf("'"));
                                                String idTamanho = marcador.replace("id_tamanho_soma=", "");
                                                List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> candidato.getId_tamanho() != null
                                                                && candidato.getId_tamanho().equals(idTamanho))
                                                        .collect(Collectors.toList());
                                                if (encontrados.size() > 0) {
                                                    List<String> valores = Arrays.asList(encontrados.get(0).getRepeticoes().split(","));
                                                    List<Double> repeticoes = new ArrayList<>();
                                                    for (String valor : valores) {
                                                        repeticoes.add(Double.valueOf(Double.parseDouble(valor)));
                                                    }
                                                    // One Estatistica is shared by all placeholders of
                                                    // this tamanho. setList replaces its data before
                                                    // each read, so each placeholder sees only its own
                                                    // entry's repetitions.
                                                    estatistica.setList(repeticoes);
                                                    expressao = expressao.replace("'" + marcador + "'", "(" + estatistica.getSomaDosElementos() + ")");
                                                } else {
                                                    expressao = expressao.replace("'" + marcador + "'", "(0)");
                                                }
                                            } while (expressao.contains("id_tamanho_soma="));
                                            try {
                                                double eval = MyApp.eval(expressao);
                                                List<Visfin> semAbertura = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> !candidato.isAbertura())
                                                        .collect(Collectors.toList());
                                                if (semAbertura.size() > 0) {
                                                    Visfin calculado = MyApp.clone(semAbertura.get(0));
                                                    calculado.setPraga(praga);
                                                    calculado.setTamanho(tamanho);
                                                    calculado.setValor_final(eval);
                                                    calculado.setDescricao_valor_final(new DecimalFormat("#0.00").format(eval).replace(",00", ""));
                                                    calculado.setOrdem_tamanho(tamanho.getOrdem());
                                                    visfin.lista_Sub_PLANTA.add(calculado);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        if (expressao.contains("id_tamanho_media=")) {
                                            do {
                                                String trecho = expressao.substring(expressao.indexOf("id_tamanho_media="));
                                                String marcador = trecho.substring(0, trecho.indexOf("'"));
                                                String idTamanho = marcador.replace("id_tamanho_media=", "");
                                                List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> candidato.getId_tamanho() != null
                                                                && candidato.getId_tamanho().equals(idTamanho))
                                                        .collect(Collectors.toList());
                                                if (encontrados.size() > 0) {
                                                    List<String> valores = Arrays.asList(encontrados.get(0).getRepeticoes().split(","));
                                                    List<Double> repeticoes = new ArrayList<>();
                                                    for (String valor : valores) {
                                                        repeticoes.add(Double.valueOf(Double.parseDouble(valor)));
                                                    }
                                                    estatistica.setList(repeticoes);
                                                    expressao = expressao.replace("'" + marcador + "'", "(" + estatistica.getMediaAritmetica() + ")");
                                                } else {
                                                    expressao = expressao.replace("'" + marcador + "'", "(0)");
                                                }
                                            } while (expressao.contains("id_tamanho_media="));
                                            try {
                                                double eval = MyApp.eval(expressao);
                                                List<Visfin> semAbertura = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> !candidato.isAbertura())
                                                        .collect(Collectors.toList());
                                                if (semAbertura.size() > 0) {
                                                    Visfin calculado = MyApp.clone(semAbertura.get(0));
                                                    calculado.setPraga(praga);
                                                    calculado.setTamanho(tamanho);
                                                    calculado.setValor_final(eval);
                                                    calculado.setDescricao_valor_final(new DecimalFormat("#0.00").format(eval).replace(",00", ""));
                                                    calculado.setOrdem_tamanho(tamanho.getOrdem());
                                                    visfin.lista_Sub_PLANTA.add(calculado);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        if (expressao.contains("id_tamanho_maximo=")) {
                                            do {
                                                String trecho = expressao.substring(expressao.indexOf("id_tamanho_maximo="));
                                                String marcador = trecho.substring(0, trecho.indexOf("'"));
                                                String idTamanho = marcador.replace("id_tamanho_maximo=", "");
                                                List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> candidato.getId_tamanho() != null
                                                                && candidato.getId_tamanho().equals(idTamanho))
                                                        .collect(Collectors.toList());
                                                if (encontrados.size() > 0) {
                                                    List<String> valores = Arrays.asList(encontrados.get(0).getRepeticoes().split(","));
                                                    List<Double> repeticoes = new ArrayList<>();
                                                    for (String valor : valores) {
                                                        repeticoes.add(Double.valueOf(Double.parseDouble(valor)));
                                                    }
                                                    Double maximo = null;
                                                    for (Double repeticao : repeticoes) {
                                                        if (maximo == null || repeticao > maximo) {
                                                            maximo = repeticao;
                                                        }
                                                    }
                                                    StringBuilder builder = new StringBuilder();
                                                    builder.append("(");
                                                    // For example, "3,0,5" gives "(5.0)". maximo stays
                                                    // null only for an empty list, such as a repetitions
                                                    // text of only commas, and then "(0.0)" is used.
                                                    builder.append(maximo == null ? 0.0 : maximo.doubleValue());
                                                    builder.append(")");
                                                    expressao = expressao.replace("'" + marcador + "'", builder.toString());
                                                } else {
                                                    expressao = expressao.replace("'" + marcador + "'", "(0)");
                                                }
                                            } while (expressao.contains("id_tamanho_maximo="));
                                            try {
                                                double eval = MyApp.eval(expressao);
                                                List<Visfin> semAbertura = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> !candidato.isAbertura())
                                                        .collect(Collectors.toList());
                                                if (semAbertura.size() > 0) {
                                                    Visfin calculado = MyApp.clone(semAbertura.get(0));
                                                    calculado.setPraga(praga);
                                                    calculado.setTamanho(tamanho);
                                                    calculado.setValor_final(eval);
                                                    calculado.setDescricao_valor_final(new DecimalFormat("#0.00").format(eval).replace(",00", ""));
                                                    calculado.setOrdem_tamanho(tamanho.getOrdem());
                                                    visfin.lista_Sub_PLANTA.add(calculado);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        if (expressao.contains("id_tamanho_minimo=")) {
                                            do {
                                                String trecho = expressao.substring(expressao.indexOf("id_tamanho_minimo="));
                                                String marcador = trecho.substring(0, trecho.indexOf("'"));
                                                String idTamanho = marcador.replace("id_tamanho_minimo=", "");
                                                List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> candidato.getId_tamanho() != null
                                                                && candidato.getId_tamanho().equals(idTamanho))
                                                        .collect(Collectors.toList());
                                                if (encontrados.size() > 0) {
                                                    List<String> valores = Arrays.asList(encontrados.get(0).getRepeticoes().split(","));
                                                    List<Double> repeticoes = new ArrayList<>();
                                                    for (String valor : valores) {
                                                        repeticoes.add(Double.valueOf(Double.parseDouble(valor)));
                                                    }
                                                    Double minimo = null;
                                                    for (Double repeticao : repeticoes) {
                                                        if (minimo == null || repeticao < minimo) {
                                                            minimo = repeticao;
                                                        }
                                                    }
                                                    StringBuilder builder = new StringBuilder();
                                                    builder.append("(");
                                                    // For example, "3,0,5" gives "(0.0)". As with the
                                                    // maximum, an empty list falls back to "(0.0)".
                                                    builder.append(minimo == null ? 0.0 : minimo.doubleValue());
                                                    builder.append(")");
                                                    expressao = expressao.replace("'" + marcador + "'", builder.toString());
                                                } else {
                                                    expressao = expressao.replace("'" + marcador + "'", "(0)");
                                                }
                                            } while (expressao.contains("id_tamanho_minimo="));
                                            try {
                                                double eval = MyApp.eval(expressao);
                                                List<Visfin> semAbertura = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> !candidato.isAbertura())
                                                        .collect(Collectors.toList());
                                                if (semAbertura.size() > 0) {
                                                    Visfin calculado = MyApp.clone(semAbertura.get(0));
                                                    calculado.setPraga(praga);
                                                    calculado.setTamanho(tamanho);
                                                    calculado.setValor_final(eval);
                                                    calculado.setDescricao_valor_final(new DecimalFormat("#0.00").format(eval).replace(",00", ""));
                                                    calculado.setOrdem_tamanho(tamanho.getOrdem());
                                                    visfin.lista_Sub_PLANTA.add(calculado);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        if (expressao.contains("id_tamanho_maior_que=")) {
                                            do {
                                                String trecho = expressao.substring(expressao.indexOf("id_tamanho_maior_que="));
                                                String marcador = trecho.substring(0, trecho.indexOf("'"));
                                                String idTamanho = marcador.replace("id_tamanho_maior_que=", "");
                                                List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> candidato.getId_tamanho() != null
                                                                && candidato.getId_tamanho().equals(idTamanho))
                                                        .collect(Collectors.toList());
                                                if (encontrados.size() > 0) {
                                                    List<String> valores = Arrays.asList(encontrados.get(0).getRepeticoes().split(","));
                                                    List<Double> acima = new ArrayList<>();
                                                    String limite;
                                                    // The threshold comes from the first
                                                    // ">inicio...>fim" segment left in the expression.
                                                    // That segment is then removed so it never reaches
                                                    // MyApp.eval. For example,
                                                    // "'id_tamanho_maior_que=X'>inicio(2)>fim" with
                                                    // repetitions "3,0,5" becomes "(2)", since only 3
                                                    // and 5 are strictly above 2. Without a segment the
                                                    // threshold is 0, so only strictly positive values
                                                    // count. A ">inicio" with no ">fim" after it makes
                                                    // substring throw.
                                                    if (expressao.contains(">inicio")) {
                                                        String inicio = expressao.substring(expressao.indexOf(">inicio"));
                                                        limite = inicio.substring(0, inicio.indexOf(">fim")).replace(">inicio", "");
                                                        expressao = expressao.replace(">inicio" + limite + ">fim", "");
                                                    } else {
                                                        limite = "0";
                                                    }
                                                    for (String valor : valores) {
                                                        try {
                                                            // Parentheses around the threshold are stripped
                                                            // before parsing. A repetition or threshold that
                                                            // does not parse is skipped silently instead of
                                                            // stopping the count.
                                                            if (Double.parseDouble(valor) > Double.parseDouble(limite.replace("(", "").replace(")", ""))) {
                                                                acima.add(Double.valueOf(Double.parseDouble(valor)));
                                                            }
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                    expressao = expressao.replace("'" + marcador + "'", "(" + acima.size() + ")");
                                                } else {
                                                    // With no X entry the placeholder becomes "(0)". The
                                                    // limit segment is removed only in the branch above,
                                                    // so here any ">inicio...>fim" text stays in what
                                                    // MyApp.eval receives.
                                                    expressao = expressao.replace("'" + marcador + "'", "(0)");
                                                }
                                            } while (expressao.contains("id_tamanho_maior_que="));
                                            try {
                                                double eval = MyApp.eval(expressao);
                                                List<Visfin> semAbertura = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> !candidato.isAbertura())
                                                        .collect(Collectors.toList());
                                                if (semAbertura.size() > 0) {
                                                    Visfin calculado = MyApp.clone(semAbertura.get(0));
                                                    calculado.setPraga(praga);
                                                    calculado.setTamanho(tamanho);
                                                    calculado.setValor_final(eval);
                                                    calculado.setDescricao_valor_final(new DecimalFormat("#0.00").format(eval).replace(",00", ""));
                                                    calculado.setOrdem_tamanho(tamanho.getOrdem());
                                                    visfin.lista_Sub_PLANTA.add(calculado);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        if (expressao.contains("id_tamanho_menor_que=")) {
                                            do {
                                                String trecho = expressao.substring(expressao.indexOf("id_tamanho_menor_que="));
                                                String marcador = trecho.substring(0, trecho.indexOf("'"));
                                                String idTamanho = marcador.replace("id_tamanho_menor_que=", "");
                                                List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> candidato.getId_tamanho() != null
                                                                && candidato.getId_tamanho().equals(idTamanho))
                                                        .collect(Collectors.toList());
                                                if (encontrados.size() > 0) {
                                                    List<String> valores = Arrays.asList(encontrados.get(0).getRepeticoes().split(","));
                                                    List<Double> abaixo = new ArrayList<>();
                                                    String limite;
                                                    // This mirrors the greater-than count with
                                                    // "<inicio...<fim" and a strict less-than. For
                                                    // example, "'id_tamanho_menor_que=X'<inicio(2)<fim"
                                                    // with repetitions "3,0,5" becomes "(1)", counting
                                                    // only the 0.
                                                    if (expressao.contains("<inicio")) {
                                                        String inicio = expressao.substring(expressao.indexOf("<inicio"));
                                                        limite = inicio.substring(0, inicio.indexOf("<fim")).replace("<inicio", "");
                                                        expressao = expressao.replace("<inicio" + limite + "<fim", "");
                                                    } else {
                                                        limite = "0";
                                                    }
                                                    for (String valor : valores) {
                                                        try {
                                                            if (Double.parseDouble(valor) < Double.parseDouble(limite.replace("(", "").replace(")", ""))) {
                                                                abaixo.add(Double.valueOf(Double.parseDouble(valor)));
                                                            }
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                    expressao = expressao.replace("'" + marcador + "'", "(" + abaixo.size() + ")");
                                                } else {
                                                    expressao = expressao.replace("'" + marcador + "'", "(0)");
                                                }
                                            } while (expressao.contains("id_tamanho_menor_que="));
                                            try {
                                                double eval = MyApp.eval(expressao);
                                                List<Visfin> semAbertura = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> !candidato.isAbertura())
                                                        .collect(Collectors.toList());
                                                if (semAbertura.size() > 0) {
                                                    Visfin calculado = MyApp.clone(semAbertura.get(0));
                                                    calculado.setPraga(praga);
                                                    calculado.setTamanho(tamanho);
                                                    calculado.setValor_final(eval);
                                                    calculado.setDescricao_valor_final(new DecimalFormat("#0.00").format(eval).replace(",00", ""));
                                                    calculado.setOrdem_tamanho(tamanho.getOrdem());
                                                    visfin.lista_Sub_PLANTA.add(calculado);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        if (expressao.contains("id_tamanho_desvio_padrao=")) {
                                            do {
                                                String trecho = expressao.substring(expressao.indexOf("id_tamanho_desvio_padrao="));
                                                String marcador = trecho.substring(0, trecho.indexOf("'"));
                                                String idTamanho = marcador.replace("id_tamanho_desvio_padrao=", "");
                                                List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> candidato.getId_tamanho() != null
                                                                && candidato.getId_tamanho().equals(idTamanho))
                                                        .collect(Collectors.toList());
                                                if (encontrados.size() > 0) {
                                                    List<String> valores = Arrays.asList(encontrados.get(0).getRepeticoes().split(","));
                                                    List<Double> repeticoes = new ArrayList<>();
                                                    for (String valor : valores) {
                                                        repeticoes.add(Double.valueOf(Double.parseDouble(valor)));
                                                    }
                                                    estatistica.setList(repeticoes);
                                                    expressao = expressao.replace("'" + marcador + "'", "(" + estatistica.getDesvioPadrao() + ")");
                                                } else {
                                                    expressao = expressao.replace("'" + marcador + "'", "(0)");
                                                }
                                            } while (expressao.contains("id_tamanho_desvio_padrao="));
                                            try {
                                                double eval = MyApp.eval(expressao);
                                                List<Visfin> semAbertura = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> !candidato.isAbertura())
                                                        .collect(Collectors.toList());
                                                if (semAbertura.size() > 0) {
                                                    Visfin calculado = MyApp.clone(semAbertura.get(0));
                                                    calculado.setPraga(praga);
                                                    calculado.setTamanho(tamanho);
                                                    calculado.setValor_final(eval);
                                                    calculado.setDescricao_valor_final(new DecimalFormat("#0.00").format(eval).replace(",00", ""));
                                                    calculado.setOrdem_tamanho(tamanho.getOrdem());
                                                    visfin.lista_Sub_PLANTA.add(calculado);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        if (expressao.contains("id_tamanho_coeficiente_variacao=")) {
                                            do {
                                                String trecho = expressao.substring(expressao.indexOf("id_tamanho_coeficiente_variacao="));
                                                String marcador = trecho.substring(0, trecho.indexOf("'"));
                                                String idTamanho = marcador.replace("id_tamanho_coeficiente_variacao=", "");
                                                List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> candidato.getId_tamanho() != null
                                                                && candidato.getId_tamanho().equals(idTamanho))
                                                        .collect(Collectors.toList());
                                                if (encontrados.size() > 0) {
                                                    List<String> valores = Arrays.asList(encontrados.get(0).getRepeticoes().split(","));
                                                    List<Double> repeticoes = new ArrayList<>();
                                                    for (String valor : valores) {
                                                        repeticoes.add(Double.valueOf(Double.parseDouble(valor)));
                                                    }
                                                    estatistica.setList(repeticoes);
                                                    expressao = expressao.replace("'" + marcador + "'", "(" + estatistica.getCoeficienteVariacao() + ")");
                                                } else {
                                                    expressao = expressao.replace("'" + marcador + "'", "(0)");
                                                }
                                            } while (expressao.contains("id_tamanho_coeficiente_variacao="));
                                            try {
                                                double eval = MyApp.eval(expressao);
                                                List<Visfin> semAbertura = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                        .filter(candidato -> !candidato.isAbertura())
                                                        .collect(Collectors.toList());
                                                if (semAbertura.size() > 0) {
                                                    Visfin calculado = MyApp.clone(semAbertura.get(0));
                                                    calculado.setPraga(praga);
                                                    calculado.setTamanho(tamanho);
                                                    calculado.setValor_final(eval);
                                                    calculado.setDescricao_valor_final(new DecimalFormat("#0.00").format(eval).replace(",00", ""));
                                                    calculado.setOrdem_tamanho(tamanho.getOrdem());
                                                    visfin.lista_Sub_PLANTA.add(calculado);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // One try covers all groups. An exception on any group is logged and skips every
                // group after it, while rows already added stay.
                try {
                    if (this.listaGrupras != null && this.listaGrupradets != null) {
                        for (Grupra grupra : this.listaGrupras) {
                            // The group to detail links are rebuilt here the same way as at the
                            // start of the method.
                            grupra.setListaGrupra(StreamSupport.stream(this.listaGrupradets)
                                    .filter(detalhe -> detalhe.getId_grupra().equals(grupra.getId()))
                                    .collect(Collectors.toList()));
                            for (Grupradet grupradet : grupra.getListaGrupra()) {
                                if (grupradet.getId_tamanho() != null) {
                                    grupradet.setTamanho(Tamanho.recuperaList(this.listaTamanho, grupradet.getId_tamanho()));
                                }
                                if (grupradet.getId_praga() != null) {
                                    grupradet.setPraga(Praga.recuperaList(this.listaPraga, grupradet.getId_praga()));
                                }
                                grupra.setId_praga(grupradet.getId_praga());
                            }
                            Logcat.w("renviTo", "FragmentVisfinHisAva - Grupo id_praga: " + grupra.getId_praga());
                            String forcal = grupra.getForcal();
                            // A null forcal, "Padrão" or "Individual" goes to the
                            // retornaGrupoCalculado branch. "Algodão (posições)", "Média simples"
                            // and "Grupo (posições)" each have their own branch. Any other value
                            // adds nothing.
                            if (forcal != null && (!grupra.getForcal().equals("Padr\u00e3o") && !grupra.getForcal().equals("Individual"))) {
                                if (grupra.getForcal() != null && grupra.getForcal().equals("Algod\u00e3o (posi\u00e7\u00f5es)")) {
                                    for (Visfin visfin : this.lista_vistorias_todas_datas) {
                                        // This counts distinct points on the date among raw
                                        // listaVisfins entries of the group's praga. Every list
                                        // below is filtered from that same set, so a non-empty
                                        // list implies at least one point and the division never
                                        // uses zero. The date strings compared here are still
                                        // unformatted; formatting happens later and must stay
                                        // after this step.
                                        int quantidadePontos = StreamSupport.stream(this.listaVisfins)
                                                .filter(candidato -> candidato.getDataString().equals(visfin.getDataString())
                                                        && candidato.getId_praga() != null
                                                        && candidato.getId_praga().equals(grupra.getId_praga()))
                                                .collect(Collectors.groupingBy(Visfin::getPonto)).values().size();
                                        List<Visfin> presentes = StreamSupport.stream(this.listaVisfins)
                                                .filter(candidato -> candidato.getDataString().equals(visfin.getDataString())
                                                        && candidato.getId_praga() != null
                                                        && candidato.getId_praga().equals(grupra.getId_praga())
                                                        && candidato.getNome_valor() != null
                                                        && candidato.getNome_valor().contains("Presente"))
                                                .collect(Collectors.toList());
                                        if (presentes.size() > 0) {
                                            // Each summary row is a clone of the first matching
                                            // raw entry. It gets the group's description, a cloned
                                            // tamanho with a fixed text and order 100, quapon 1,
                                            // and escres false, so the list building below shows
                                            // it.
                                            Visfin resumo = MyApp.clone(presentes.get(0));
                                            resumo.setNome_praga(grupra.getDescricao());
                                            resumo.setNome_valor(grupra.getDescricao());
                                            resumo.setValor_double(0.0);
                                            resumo.setGrupra(grupra);
                                            resumo.setId_grupra(grupra.getId());
                                            Tamanho tamanho = MyApp.clone(resumo.getTamanho());
                                            tamanho.setDescricao("Qtde Bot\u00f5es Reprodutivo");
                                            tamanho.setOrdem(100);
                                            tamanho.setEscres(false);
                                            resumo.setOrdem_tamanho(100);
                                            resumo.setTamanho(tamanho);
                                            resumo.setNome_tamanho(tamanho.getDescricao());
                                            // The value is the count of matching entries divided
                                            // by the point count.
                                            resumo.setValor_final((double) (presentes.size() / quantidadePontos));
                                            resumo.setValor((double) (presentes.size() / quantidadePontos));
                                            resumo.setValpre(false);
                                            resumo.setQuapon(1L);
                                            resumo.tipoOrdenacao = "tipo";
                                            resumo.setExires(grupra.isExires());
                                            visfin.lista_Sub_PLANTA.add(resumo);
                                        }
                                        List<Visfin> botoes = StreamSupport.stream(this.listaVisfins)
                                                .filter(candidato -> candidato.getDataString().equals(visfin.getDataString())
                                                        && candidato.getId_praga() != null
                                                        && candidato.getId_praga().equals(grupra.getId_praga())
                                                        && candidato.getNome_valor() != null
                                                        && candidato.getNome_valor().contains("Bot\u00e3o"))
                                                .collect(Collectors.toList());
                                        if (botoes.size() > 0) {
                                            Visfin resumo = MyApp.clone(botoes.get(0));
                                            resumo.setNome_praga(grupra.getDescricao());
                                            resumo.setNome_valor(grupra.getDescricao());
                                            resumo.setValor_double(0.0);
                                            resumo.setGrupra(grupra);
                                            resumo.setId_grupra(grupra.getId());
                                            Tamanho tamanho = MyApp.clone(resumo.getTamanho());
                                            tamanho.setDescricao("Qtde Bot\u00f5es Rep.");
                                            tamanho.setOrdem(100);
                                            tamanho.setEscres(false);
                                            resumo.setOrdem_tamanho(100);
                                            resumo.setTamanho(tamanho);
                                            resumo.setNome_tamanho(tamanho.getDescricao());
                                            resumo.setValor_final((double) (botoes.size() / quantidadePontos));
                                            resumo.setValor((double) (botoes.size() / quantidadePontos));
                                            resumo.setValpre(false);
                                            resumo.setQuapon(1L);
                                            resumo.tipoOrdenacao = "tipo";
                                            resumo.setExires(grupra.isExires());
                                            visfin.lista_Sub_PLANTA.add(resumo);
                                        }
                                        List<Visfin> flores = StreamSupport.stream(this.listaVisfins)
                                                .filter(candidato -> candidato.getDataString().equals(visfin.getDataString())
                                                        && candidato.getId_praga() != null
                                                        && candidato.getId_praga().equals(grupra.getId_praga())
                                                        && candidato.getNome_valor() != null
                                                        && candidato.getNome_valor().contains("Flor"))
                                                .collect(Collectors.toList());
                                        if (flores.size() > 0) {
                                            Visfin resumo = MyApp.clone(flores.get(0));
                                            resumo.setNome_praga(grupra.getDescricao());
                                            resumo.setNome_valor(grupra.getDescricao());
                                            resumo.setValor_double(0.0);
                                            resumo.setGrupra(grupra);
                                            resumo.setId_grupra(grupra.getId());
                                            Tamanho tamanho = MyApp.clone(resumo.getTamanho());
                                            tamanho.setDescricao("Qtde Flores Brancas Rep.");
                                            tamanho.setOrdem(100);
                                            tamanho.setEscres(false);
                                            resumo.setOrdem_tamanho(100);
                                            resumo.setTamanho(tamanho);
                                            resumo.setNome_tamanho(tamanho.getDescricao());
                                            resumo.setValor_final((double) (flores.size() / quantidadePontos));
                                            resumo.setValor((double) (flores.size() / quantidadePontos));
                                            resumo.setValpre(false);
                                            resumo.setQuapon(1L);
                                            resumo.tipoOrdenacao = "tipo";
                                            resumo.setExires(grupra.isExires());
                                            visfin.lista_Sub_PLANTA.add(resumo);
                                        }
                                        List<Visfin> macas = StreamSupport.stream(this.listaVisfins)
                                                .filter(candidato -> candidato.getDataString().equals(visfin.getDataString())
                                                        && candidato.getId_praga() != null
                                                        && candidato.getId_praga().equals(grupra.getId_praga())
                                                        && candidato.getNome_valor() != null
                                                        && candidato.getNome_valor().contains("Ma\u00e7\u00e3"))
                                                .collect(Collectors.toList());
                                        if (macas.size() > 0) {
                                            Visfin resumo = MyApp.clone(macas.get(0));
                                            resumo.setNome_praga(grupra.getDescricao());
                                            resumo.setNome_valor(grupra.getDescricao());
                                            resumo.setValor_double(0.0);
                                            resumo.setGrupra(grupra);
                                            resumo.setId_grupra(grupra.getId());
                                            Tamanho tamanho = MyApp.clone(resumo.getTamanho());
                                            tamanho.setDescricao("Qtde Ma\u00e7\u00e3s Rep.");
                                            tamanho.setOrdem(100);
                                            tamanho.setEscres(false);
                                            resumo.setOrdem_tamanho(100);
                                            resumo.setTamanho(tamanho);
                                            resumo.setNome_tamanho(tamanho.getDescricao());
                                            resumo.setValor_final((double) (macas.size() / quantidadePontos));
                                            resumo.setValor((double) (macas.size() / quantidadePontos));
                                            resumo.setValpre(false);
                                            resumo.setQuapon(1L);
                                            resumo.tipoOrdenacao = "tipo";
                                            resumo.setExires(grupra.isExires());
                                            visfin.lista_Sub_PLANTA.add(resumo);
                                        }
                                        List<Visfin> capulhos = StreamSupport.stream(this.listaVisfins)
                                                .filter(candidato -> candidato.getDataString().equals(visfin.getDataString())
                                                        && candidato.getId_praga() != null
                                                        && candidato.getId_praga().equals(grupra.getId_praga())
                                                        && candidato.getNome_valor() != null
                                                        && candidato.getNome_valor().contains("Capulho"))
                                                .collect(Collectors.toList());
                                        if (capulhos.size() > 0) {
                                            Visfin resumo = MyApp.clone(capulhos.get(0));
                                            resumo.setNome_praga(grupra.getDescricao());
                                            resumo.setNome_valor(grupra.getDescricao());
                                            resumo.setValor_double(0.0);
                                            resumo.setGrupra(grupra);
                                            resumo.setId_grupra(grupra.getId());
                                            Tamanho tamanho = MyApp.clone(resumo.getTamanho());
                                            tamanho.setDescricao("Qtde Capulhos Rep.");
                                            tamanho.setOrdem(100);
                                            tamanho.setEscres(false);
                                            resumo.setOrdem_tamanho(100);
                                            resumo.setTamanho(tamanho);
                                            resumo.setNome_tamanho(tamanho.getDescricao());
                                            resumo.setValor_final((double) (capulhos.size() / quantidadePontos));
                                            resumo.setValor((double) (capulhos.size() / quantidadePontos));
                                            resumo.setValpre(false);
                                            resumo.setQuapon(1L);
                                            resumo.tipoOrdenacao = "tipo";
                                            resumo.setExires(grupra.isExires());
                                            visfin.lista_Sub_PLANTA.add(resumo);
                                        }
                                        List<Visfin> abortos = StreamSupport.stream(this.listaVisfins)
                                                .filter(candidato -> candidato.getDataString().equals(visfin.getDataString())
                                                        && candidato.getId_praga() != null
                                                        && candidato.getId_praga().equals(grupra.getId_praga())
                                                        && candidato.getNome_valor() != null
                                                        && candidato.getNome_valor().contains("Abortou"))
                                                .collect(Collectors.toList());
                                        if (abortos.size() > 0) {
                                            Visfin resumo = MyApp.clone(abortos.get(0));
                                            resumo.setNome_praga(grupra.getDescricao());
                                            resumo.setNome_valor(grupra.getDescricao());
                                            resumo.setValor_double(0.0);
                                            resumo.setGrupra(grupra);
                                            resumo.setId_grupra(grupra.getId());
                                            Tamanho tamanho = MyApp.clone(resumo.getTamanho());
                                            tamanho.setDescricao("Qtde Abortamentos Rep.");
                                            tamanho.setOrdem(100);
                                            tamanho.setEscres(false);
                                            resumo.setOrdem_tamanho(100);
                                            resumo.setTamanho(tamanho);
                                            resumo.setNome_tamanho(tamanho.getDescricao());
                                            resumo.setValor_final((double) (abortos.size() / quantidadePontos));
                                            resumo.setValor((double) (abortos.size() / quantidadePontos));
                                            resumo.setValpre(false);
                                            resumo.setQuapon(1L);
                                            resumo.tipoOrdenacao = "tipo";
                                            resumo.setExires(grupra.isExires());
                                            visfin.lista_Sub_PLANTA.add(resumo);
                                        }
                                        Collections.sort(visfin.lista_Sub_PLANTA);
                                    }
                                    // Skips the remaining mode checks for this group.
                                    continue;
                                }
                                if (grupra.getForcal() != null && grupra.getForcal().equals("M\u00e9dia simples")) {
                                    for (Visfin visfin : this.lista_vistorias_todas_datas) {
                                        List<Visfin> encontrados;
                                        if (visfin.lista_Sub_PLANTA != null
                                                && (encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                .filter(candidato -> candidato.getId_praga() != null
                                                        && verificaLista(candidato.getId_praga(), grupra.getListaGrupra()))
                                                .collect(Collectors.toList())).size() > 0) {
                                            // The summary takes the group id as its id_praga and a
                                            // cloned praga named after the group. Its tamanho is
                                            // then cleared, so the list building below shows it as
                                            // a row without size.
                                            Visfin resumo = MyApp.clone(encontrados.get(0));
                                            resumo.setNome_valor(grupra.getDescricao());
                                            resumo.setNome_praga(grupra.getDescricao());
                                            if (grupra.getForcal() != null && grupra.getForcal().equals("M\u00e9dia simples")) {
                                                resumo.setId_praga(grupra.getId());
                                                Praga praga = MyApp.clone(resumo.getPraga());
                                                praga.setDescricao(grupra.getDescricao());
                                                resumo.setPraga(praga);
                                            }
                                            resumo.setGrupra(grupra);
                                            resumo.setValor_double(0.0);
                                            resumo.setId_grupra(grupra.getId());
                                            resumo.tipoOrdenacao = "tipo";
                                            if (resumo.getTamanho() != null) {
                                                Tamanho tamanho = MyApp.clone(resumo.getTamanho());
                                                tamanho.setDescricao(grupra.getDescricao());
                                                tamanho.setOrdem(100);
                                                resumo.setOrdem_tamanho(100);
                                                resumo.setTamanho(tamanho);
                                                if (grupra.getForcal() != null && grupra.getForcal().equals("M\u00e9dia simples")) {
                                                    tamanho.setDescricao("");
                                                    resumo.setTamanho(null);
                                                }
                                                double quantidadePontos = 1.0;
                                                double quantidadePlantas = 1.0;
                                                String ultimoTipo = "";
                                                int quantidade = 0;
                                                double soma = 0.0;
                                                for (Visfin encontrado : encontrados) {
                                                    for (Grupradet grupradet : grupra.getListaGrupra()) {
                                                        // An entry adds to the sum once for each detail it
                                                        // matches by praga and by tamanho, with null
                                                        // compared as "". An entry matching two details
                                                        // counts twice.
                                                        if (grupradet.getId_praga().equals(encontrado.getId_praga())
                                                                && (grupradet.getId_tamanho() == null ? "" : grupradet.getId_tamanho())
                                                                .equals(encontrado.getId_tamanho() == null ? "" : encontrado.getId_tamanho())) {
                                                            double valor;
                                                            if (grupra.getForcal() != null && grupra.getForcal().equals("Individual")) {
                                                                if (ultimoTipo.equals("")) {
                                                                    ultimoTipo = encontrado.getTipo();
                                                                }
                                                                if (ultimoTipo.equals("PLA")) {
                                                                    valor = encontrado.getValor();
                                                                } else {
                                                                    setaValorFinal(visfin.getQuapon(), visfin.lista_Sub_PLANTA, encontrado);
                                                                    valor = encontrado.getValor_final();
                                                                }
                                                            } else {
                                                                setaValorFinal(visfin.getQuapon(), visfin.lista_Sub_PLANTA, encontrado);
                                                                valor = encontrado.getValor_final();
                                                            }
                                                            soma += valor;
                                                            quantidadePlantas = encontrado.getQuapla().intValue();
                                                            String tipo = encontrado.getTipo();
                                                            if (encontrado.getQuapon() == null) {
                                                                quantidadePontos = 1.0;
                                                            } else {
                                                                quantidadePontos = encontrado.getQuapon().longValue();
                                                            }
                                                            quantidade++;
                                                            ultimoTipo = tipo;
                                                        }
                                                    }
                                                }
                                                resumo.setValor(soma);
                                                resumo.setValor_final(resumo.getValor());
                                                if (grupra.getForcal() != null && (grupra.getForcal().equals("Individual") && ultimoTipo.equals("PLA"))) {
                                                    resumo.setValor(soma * 100.0 / (quantidadePlantas * quantidade * quantidadePontos));
                                                    resumo.setValor_final(resumo.getValor());
                                                } else if (grupra.getForcal() != null && grupra.getForcal().equals("M\u00e9dia simples")) {
                                                    // This is a simple mean: values 2, 4 and 9 give 15 /
                                                    // 3 = 5. If no entry matches any detail, 0.0 / 0
                                                    // gives NaN.
                                                    resumo.setValor(soma / quantidade);
                                                    resumo.setValor_final(resumo.getValor());
                                                }
                                            } else {
                                                Praga praga = MyApp.clone(resumo.getPraga());
                                                praga.setDescricao(grupra.getDescricao());
                                                resumo.setPraga(praga);
                                            }
                                            resumo.setExires(grupra.isExires());
                                            visfin.lista_Sub_PLANTA.add(resumo);
                                            Collections.sort(visfin.lista_Sub_PLANTA);
                                        }
                                    }
                                    continue;
                                }
                                if (grupra.getForcal() != null && grupra.getForcal().equals("Grupo (posi\u00e7\u00f5es)")) {
                                    Logcat.w("renviTo", "FragmentVisfinHisAva - Grupo: " + grupra.getId());
                                    for (Visfin visfin : this.lista_vistorias_todas_datas) {
                                        if (visfin.lista_Sub_PLANTA != null) {
                                            // This step reads rows that other groups added earlier
                                            // in this loop, matched by their id_grupra equal to a
                                            // detail's id_grupraadi. A group feeding this one must
                                            // come earlier in listaGrupras. Every summary is a
                                            // clone of the date's first entry, so an empty
                                            // lista_Sub_PLANTA throws here and the outer catch
                                            // stops all remaining groups.
                                            Visfin reprodutivos = MyApp.clone(visfin.lista_Sub_PLANTA.get(0));
                                            reprodutivos.setNome_valor(grupra.getDescricao());
                                            reprodutivos.setNome_praga(grupra.getDescricao());
                                            reprodutivos.setGrupra(grupra);
                                            reprodutivos.setValor_double(0.0);
                                            reprodutivos.setId_grupra(grupra.getId());
                                            int quantidadeReprodutivos = 0;
                                            boolean temReprodutivos = false;
                                            double somaReprodutivos = 0.0;
                                            for (Grupradet grupradet : grupra.getListaGrupra()) {
                                                if (grupradet.getId_grupraadi() != null) {
                                                    List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                            .filter(candidato -> candidato.getId_grupra() != null
                                                                    && candidato.getId_grupra().equals(grupradet.getId_grupraadi())
                                                                    && candidato.getNome_tamanho() != null
                                                                    && candidato.getNome_tamanho().contains("Presente"))
                                                            .collect(Collectors.toList());
                                                    if (encontrados.size() > 0) {
                                                        for (Visfin encontrado : encontrados) {
                                                            somaReprodutivos += encontrado.getValor_final();
                                                            if (grupra.getForcal() != null && grupra.getForcal().equals("Grupo (posi\u00e7\u00f5es)")) {
                                                                // The reproductive row gets the suffix "_a". The
                                                                // botão, flor, maçã, capulho and abortados rows all
                                                                // get "_b".
                                                                reprodutivos.setId_praga(grupra.getId() + "_a");
                                                                Praga praga = MyApp.clone(encontrado.getPraga());
                                                                praga.setDescricao(grupra.getDescricao() + " - Reprodutivos");
                                                                reprodutivos.setPraga(praga);
                                                                reprodutivos.setTamanho(null);
                                                                reprodutivos.setAbertura(false);
                                                                reprodutivos.setTipo(encontrado.getTipo());
                                                                quantidadeReprodutivos++;
                                                            }
                                                        }
                                                        temReprodutivos = true;
                                                    }
                                                }
                                            }
                                            if (temReprodutivos) {
                                                // quantidadeReprodutivos grows with each found row
                                                // whenever temReprodutivos is set, so the divisor is
                                                // at least 1. For example, 0.5 and 1.5 give 1.0.
                                                double media = somaReprodutivos / quantidadeReprodutivos;
                                                reprodutivos.setValor(media);
                                                reprodutivos.setValor_final(media);
                                                reprodutivos.setExires(grupra.isExires());
                                                visfin.lista_Sub_PLANTA.add(reprodutivos);
                                            }
                                            Visfin botoes = MyApp.clone(visfin.lista_Sub_PLANTA.get(0));
                                            botoes.setNome_valor(grupra.getDescricao());
                                            botoes.setNome_praga(grupra.getDescricao());
                                            botoes.setGrupra(grupra);
                                            botoes.setValor_double(0.0);
                                            botoes.setId_grupra(grupra.getId());
                                            int quantidadeBotoes = 0;
                                            boolean temBotoes = false;
                                            double somaBotoes = 0.0;
                                            for (Grupradet grupradet : grupra.getListaGrupra()) {
                                                if (grupradet.getId_grupraadi() != null) {
                                                    List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                            .filter(candidato -> candidato.getId_grupra() != null
                                                                    && candidato.getId_grupra().equals(grupradet.getId_grupraadi())
                                                                    && candidato.getNome_tamanho() != null
                                                                    && (candidato.getNome_tamanho().contains("Bot\u00e3o")
                                                                    || candidato.getNome_tamanho().contains("Bot\u00f5es")))
                                                            .collect(Collectors.toList());
                                                    if (encontrados.size() > 0) {
                                                        for (Visfin encontrado : encontrados) {
                                                            somaBotoes += encontrado.getValor_final();
                                                            if (grupra.getForcal() != null && grupra.getForcal().equals("Grupo (posi\u00e7\u00f5es)")) {
                                                                botoes.setId_praga(grupra.getId() + "_b");
                                                                Praga praga = MyApp.clone(encontrado.getPraga());
                                                                praga.setDescricao(grupra.getDescricao() + " - Bot\u00e3o");
                                                                botoes.setPraga(praga);
                                                                botoes.setTamanho(null);
                                                                botoes.setAbertura(false);
                                                                botoes.setTipo(encontrado.getTipo());
                                                                quantidadeBotoes++;
                                                            }
                                                        }
                                                        temBotoes = true;
                                                    }
                                                }
                                            }
                                            if (temBotoes) {
                                                botoes.setExires(grupra.isExires());
                                                double media = somaBotoes / quantidadeBotoes;
                                                botoes.setValor(media);
                                                botoes.setValor_final(media);
                                                botoes.setExires(grupra.isExires());
                                                visfin.lista_Sub_PLANTA.add(botoes);
                                            }
                                            Visfin flores = MyApp.clone(visfin.lista_Sub_PLANTA.get(0));
                                            flores.setNome_valor(grupra.getDescricao());
                                            flores.setNome_praga(grupra.getDescricao());
                                            flores.setGrupra(grupra);
                                            flores.setValor_double(0.0);
                                            flores.setId_grupra(grupra.getId());
                                            int quantidadeFlores = 0;
                                            boolean temFlores = false;
                                            double somaFlores = 0.0;
                                            for (Grupradet grupradet : grupra.getListaGrupra()) {
                                                if (grupradet.getId_grupraadi() != null) {
                                                    List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                            .filter(candidato -> candidato.getId_grupra() != null
                                                                    && candidato.getId_grupra().equals(grupradet.getId_grupraadi())
                                                                    && candidato.getNome_tamanho() != null
                                                                    && candidato.getNome_tamanho().contains("Flor"))
                                                            .collect(Collectors.toList());
                                                    if (encontrados.size() > 0) {
                                                        for (Visfin encontrado : encontrados) {
                                                            somaFlores += encontrado.getValor_final();
                                                            if (grupra.getForcal() != null && grupra.getForcal().equals("Grupo (posi\u00e7\u00f5es)")) {
                                                                flores.setId_praga(grupra.getId() + "_b");
                                                                Praga praga = MyApp.clone(encontrado.getPraga());
                                                                praga.setDescricao(grupra.getDescricao() + " - Flor");
                                                                flores.setPraga(praga);
                                                                flores.setTamanho(null);
                                                                flores.setAbertura(false);
                                                                flores.setTipo(encontrado.getTipo());
                                                                quantidadeFlores++;
                                                            }
                                                        }
                                                        temFlores = true;
                                                    }
                                                }
                                            }
                                            if (temFlores) {
                                                flores.setExires(grupra.isExires());
                                                double media = somaFlores / quantidadeFlores;
                                                flores.setValor(media);
                                                flores.setValor_final(media);
                                                flores.setExires(grupra.isExires());
                                                visfin.lista_Sub_PLANTA.add(flores);
                                            }
                                            Visfin macas = MyApp.clone(visfin.lista_Sub_PLANTA.get(0));
                                            macas.setNome_valor(grupra.getDescricao());
                                            macas.setNome_praga(grupra.getDescricao());
                                            macas.setGrupra(grupra);
                                            macas.setValor_double(0.0);
                                            macas.setId_grupra(grupra.getId());
                                            int quantidadeMacas = 0;
                                            boolean temMacas = false;
                                            double somaMacas = 0.0;
                                            for (Grupradet grupradet : grupra.getListaGrupra()) {
                                                if (grupradet.getId_grupraadi() != null) {
                                                    List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                            .filter(candidato -> candidato.getId_grupra() != null
                                                                    && candidato.getId_grupra().equals(grupradet.getId_grupraadi())
                                                                    && candidato.getNome_tamanho() != null
                                                                    && candidato.getNome_tamanho().contains("Ma\u00e7\u00e3"))
                                                            .collect(Collectors.toList());
                                                    if (encontrados.size() > 0) {
                                                        for (Visfin encontrado : encontrados) {
                                                            somaMacas += encontrado.getValor_final();
                                                            if (grupra.getForcal() != null && grupra.getForcal().equals("Grupo (posi\u00e7\u00f5es)")) {
                                                                macas.setId_praga(grupra.getId() + "_b");
                                                                Praga praga = MyApp.clone(encontrado.getPraga());
                                                                praga.setDescricao(grupra.getDescricao() + " - Ma\u00e7\u00e3");
                                                                macas.setPraga(praga);
                                                                macas.setTamanho(null);
                                                                macas.setAbertura(false);
                                                                macas.setTipo(encontrado.getTipo());
                                                                quantidadeMacas++;
                                                            }
                                                        }
                                                        temMacas = true;
                                                    }
                                                }
                                            }
                                            if (temMacas) {
                                                macas.setExires(grupra.isExires());
                                                double media = somaMacas / quantidadeMacas;
                                                macas.setValor(media);
                                                macas.setValor_final(media);
                                                macas.setExires(grupra.isExires());
                                                visfin.lista_Sub_PLANTA.add(macas);
                                            }
                                            Visfin capulhos = MyApp.clone(visfin.lista_Sub_PLANTA.get(0));
                                            capulhos.setNome_valor(grupra.getDescricao());
                                            capulhos.setNome_praga(grupra.getDescricao());
                                            capulhos.setGrupra(grupra);
                                            capulhos.setValor_double(0.0);
                                            capulhos.setId_grupra(grupra.getId());
                                            int quantidadeCapulhos = 0;
                                            boolean temCapulhos = false;
                                            double somaCapulhos = 0.0;
                                            for (Grupradet grupradet : grupra.getListaGrupra()) {
                                                if (grupradet.getId_grupraadi() != null) {
                                                    List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                            .filter(candidato -> candidato.getId_grupra() != null
                                                                    && candidato.getId_grupra().equals(grupradet.getId_grupraadi())
                                                                    && candidato.getNome_tamanho() != null
                                                                    && candidato.getNome_tamanho().contains("Capulho"))
                                                            .collect(Collectors.toList());
                                                    if (encontrados.size() > 0) {
                                                        for (Visfin encontrado : encontrados) {
                                                            somaCapulhos += encontrado.getValor_final();
                                                            if (grupra.getForcal() != null && grupra.getForcal().equals("Grupo (posi\u00e7\u00f5es)")) {
                                                                capulhos.setId_praga(grupra.getId() + "_b");
                                                                Praga praga = MyApp.clone(encontrado.getPraga());
                                                                praga.setDescricao(grupra.getDescricao() + " - Capulho");
                                                                capulhos.setPraga(praga);
                                                                capulhos.setTamanho(null);
                                                                capulhos.setAbertura(false);
                                                                capulhos.setTipo(encontrado.getTipo());
                                                                quantidadeCapulhos++;
                                                            }
                                                        }
                                                        temCapulhos = true;
                                                    }
                                                }
                                            }
                                            if (temCapulhos) {
                                                capulhos.setExires(grupra.isExires());
                                                double media = somaCapulhos / quantidadeCapulhos;
                                                capulhos.setValor(media);
                                                capulhos.setValor_final(media);
                                                capulhos.setExires(grupra.isExires());
                                                visfin.lista_Sub_PLANTA.add(capulhos);
                                            }
                                            Visfin abortados = MyApp.clone(visfin.lista_Sub_PLANTA.get(0));
                                            abortados.setNome_valor(grupra.getDescricao());
                                            abortados.setNome_praga(grupra.getDescricao());
                                            abortados.setGrupra(grupra);
                                            abortados.setValor_double(0.0);
                                            abortados.setId_grupra(grupra.getId());
                                            int quantidadeAbortados = 0;
                                            boolean temAbortados = false;
                                            double somaAbortados = 0.0;
                                            for (Grupradet grupradet : grupra.getListaGrupra()) {
                                                if (grupradet.getId_grupraadi() != null) {
                                                    List<Visfin> encontrados = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                            .filter(candidato -> candidato.getId_grupra() != null
                                                                    && candidato.getId_grupra().equals(grupradet.getId_grupraadi())
                                                                    && candidato.getNome_tamanho() != null
                                                                    && candidato.getNome_tamanho().contains("Abortados"))
                                                            .collect(Collectors.toList());
                                                    if (encontrados.size() > 0) {
                                                        for (Visfin encontrado : encontrados) {
                                                            somaAbortados += encontrado.getValor_final();
                                                            if (grupra.getForcal() != null && grupra.getForcal().equals("Grupo (posi\u00e7\u00f5es)")) {
                                                                abortados.setId_praga(grupra.getId() + "_b");
                                                                Praga praga = MyApp.clone(encontrado.getPraga());
                                                                praga.setDescricao(grupra.getDescricao() + " - Abortados");
                                                                abortados.setPraga(praga);
                                                                abortados.setTamanho(null);
                                                                abortados.setAbertura(false);
                                                                abortados.setTipo(encontrado.getTipo());
                                                                quantidadeAbortados++;
                                                            }
                                                        }
                                                        temAbortados = true;
                                                    }
                                                }
                                            }
                                            if (temAbortados) {
                                                abortados.setExires(grupra.isExires());
                                                double media = somaAbortados / quantidadeAbortados;
                                                abortados.setValor(media);
                                                abortados.setValor_final(media);
                                                abortados.setExires(grupra.isExires());
                                                visfin.lista_Sub_PLANTA.add(abortados);
                                            }
                                            // Sorted once after all six summaries of the date are
                                            // added.
                                            Collections.sort(visfin.lista_Sub_PLANTA);
                                        }
                                    }
                                }
                            } else {
                                Logcat.w("renviTo", "FragmentVisfinHisAva - Grupo " + grupra.getForcal());
                                for (Visfin visfin : this.lista_vistorias_todas_datas) {
                                    if (visfin.lista_Sub_PLANTA != null) {
                                        // A summary is added whenever any entry's praga belongs to
                                        // the group. Its value comes from retornaGrupoCalculado
                                        // over the whole date row.
                                        List<Visfin> daGrupra = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                .filter(candidato -> candidato.getId_praga() != null
                                                        && contemPraga(grupra, candidato.getId_praga()))
                                                .collect(Collectors.toList());
                                        List<Visfin> daPragaDaGrupra = StreamSupport.stream(visfin.lista_Sub_PLANTA)
                                                .filter(candidato -> candidato.getId_praga() != null
                                                        && candidato.getId_praga().equals(grupra.getId_praga()))
                                                .collect(Collectors.toList());
                                        if (daGrupra.size() > 0) {
                                            Visfin resumo = MyApp.clone(daGrupra.get(0));
                                            resumo.setNome_praga(grupra.getDescricao());
                                            resumo.setNome_valor(grupra.getDescricao());
                                            resumo.setValor_double(0.0);
                                            resumo.setId_grupra(grupra.getId());
                                            resumo.setValor(retornaGrupoCalculado(visfin.lista_Sub_PLANTA, grupra).doubleValue());
                                            resumo.setValor_final(resumo.getValor());
                                            Praga praga = MyApp.clone(resumo.getPraga());
                                            praga.setDescricao(grupra.getDescricao());
                                            resumo.setPraga(praga);
                                            visfin.lista_Sub_PLANTA.add(resumo);
                                            Collections.sort(visfin.lista_Sub_PLANTA);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentVisfinHisAva - ERRO no grupro praga()");
                }
                // Sorted again because the formula and group steps appended rows.
                Collections.sort(this.lista_vistorias_todas_datas);
                for (Visfin visfin : this.lista_vistorias_todas_datas) {
                    // From here on the row's date is text in dd/MM/yyyy, in the default time zone.
                    // Every comparison against raw date strings must happen before this point.
                    Date date = this.appGeral.dataStringToDate(visfin.getDataString());
                    String dataFormatada = new SimpleDateFormat("dd/MM/yyyy").format(date);
                    visfin.setDataString(dataFormatada);
                    // A non-null lista_Sub_PLANTA must be non-empty, since get(0) throws
                    // otherwise. The stage is taken from the first entry, preferring the code over
                    // the description.
                    if (visfin.lista_Sub_PLANTA != null && visfin.lista_Sub_PLANTA.get(0) != null) {
                        if (this.listaEstagios != null && this.listaEstagios.size() > 0 && visfin.lista_Sub_PLANTA.get(0).getId_estagio() != null) {
                            Estagio estagio = Estagio.recuperaList(this.listaEstagios, visfin.lista_Sub_PLANTA.get(0).getId_estagio());
                            if (estagio != null && estagio.getCodigo() != null && !estagio.getCodigo().isEmpty()) {
                                visfin.setNome_estagio(estagio.getCodigo());
                            } else if (estagio != null && estagio.getDescricao() != null && !estagio.getDescricao().isEmpty()) {
                                visfin.setNome_estagio(estagio.getDescricao());
                            }
                            visfin.setEstagio(estagio);
                        }
                    }
                    ExpandableListAdapterVistoria.Item item = new ExpandableListAdapterVistoria.Item(0, visfin, 1);
                    // When "resumo_recolhido_ava" is false, the header goes in first and its rows
                    // follow directly in listParaAdapter. When it is true, the rows are collected
                    // in invisibleChildren and only the header is added, at the end of the date.
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.br.renvito", 0);
                    if (!sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                        this.listParaAdapter.add(item);
                    } else {
                        item.invisibleChildren = new ArrayList<>();
                    }
                    if (visfin.lista_Sub_PLANTA != null) {
                        String ultimoCabecalho = "";
                        int quantidadeItens = 0;
                        String ultimaPraga = null;
                        for (Visfin subVisfin : visfin.lista_Sub_PLANTA) {
                            if (this.listaPraxleg != null && this.listaPraxleg.size() > 0) {
                                try {
                                    // Rows built for a group carry id_grupra and are matched to
                                    // legends by group. All other rows are matched by praga and
                                    // tamanho, with a null tamanho compared as "". A legend whose
                                    // id_tamanho is null therefore never matches a non-group row.
                                    if (subVisfin.getId_grupra() == null) {
                                        // A legend applies when praga, tamanho and the safra's
                                        // culture match. The stage must also fit: either the date
                                        // row has no stage and the legend has no stage bounds, or
                                        // the stage order lies in [inicial, final). The tipo must
                                        // be null, "Ambos" or the row's tipo, and valor_final must
                                        // lie in [valini, valfin). Both ranges include the start
                                        // and exclude the end. For example, with bands 0–5 and
                                        // 5–10, a value of exactly 5 gets the second legend. A
                                        // null stage order on either side throws; the catch below
                                        // logs it and the row keeps no legend.
                                        List<Praxleg> legendas = StreamSupport.stream(this.listaPraxleg)
                                                .filter(praxleg -> praxleg.getId_praga() != null
                                                        && praxleg.getId_praga().equals(subVisfin.getId_praga())
                                                        && praxleg.getId_tamanho() != null
                                                        && praxleg.getId_tamanho().equals(subVisfin.getId_tamanho() == null ? "" : subVisfin.getId_tamanho())
                                                        && praxleg.getId_cultura() != null
                                                        && praxleg.getId_cultura().equals(this.safxqua.getId_cultura())
                                                        && (visfin.getEstagio() == null
                                                        && praxleg.getId_estagio_inicial() == null
                                                        && praxleg.getId_estagio_final() == null
                                                        || visfin.getEstagio() != null
                                                        && visfin.getEstagio().getOrdem().intValue() >= praxleg.getOrdem_estagio_inicial().intValue()
                                                        && visfin.getEstagio().getOrdem().intValue() < praxleg.getOrdem_estagio_final().intValue())
                                                        && (praxleg.getTipo() == null
                                                        || praxleg.getTipo().equals("Ambos")
                                                        || praxleg.getTipo().equals(subVisfin.getTipo()))
                                                        && subVisfin.getValor_final() >= praxleg.getValini()
                                                        && subVisfin.getValor_final() < praxleg.getValfin())
                                                .collect(Collectors.toList());
                                        List<Praxleg> legendasSemTipo = StreamSupport.stream(this.listaPraxleg)
                                                .filter(praxleg -> praxleg.getId_praga() != null
                                                        && praxleg.getId_praga().equals(subVisfin.getId_praga())
                                                        && praxleg.getId_tamanho() != null
                                                        && praxleg.getId_tamanho().equals(subVisfin.getId_tamanho() == null ? "" : subVisfin.getId_tamanho())
                                                        && praxleg.getId_cultura() != null
                                                        && praxleg.getId_cultura().equals(this.safxqua.getId_cultura())
                                                        && (visfin.getEstagio() == null
                                                        && praxleg.getId_estagio_inicial() == null
                                                        && praxleg.getId_estagio_final() == null
                                                        || visfin.getEstagio() != null
                                                        && visfin.getEstagio().getOrdem().intValue() >= praxleg.getOrdem_estagio_inicial().intValue()
                                                        && visfin.getEstagio().getOrdem().intValue() < praxleg.getOrdem_estagio_final().intValue())
                                                        && subVisfin.getValor_final() >= praxleg.getValini()
                                                        && subVisfin.getValor_final() < praxleg.getValfin())
                                                .collect(Collectors.toList());
                                        List<Praxleg> legendasSemFaixa = StreamSupport.stream(this.listaPraxleg)
                                                .filter(praxleg -> praxleg.getId_praga() != null
                                                        && praxleg.getId_praga().equals(subVisfin.getId_praga())
                                                        && praxleg.getId_tamanho() != null
                                                        && praxleg.getId_tamanho().equals(subVisfin.getId_tamanho() == null ? "" : subVisfin.getId_tamanho())
                                                        && praxleg.getId_cultura() != null
                                                        && praxleg.getId_cultura().equals(this.safxqua.getId_cultura())
                                                        && (visfin.getEstagio() == null
                                                        && praxleg.getId_estagio_inicial() == null
                                                        && praxleg.getId_estagio_final() == null
                                                        || visfin.getEstagio() != null
                                                        && visfin.getEstagio().getOrdem().intValue() >= praxleg.getOrdem_estagio_inicial().intValue()
                                                        && visfin.getEstagio().getOrdem().intValue() < praxleg.getOrdem_estagio_final().intValue())
                                                        && (praxleg.getTipo() == null
                                                        || praxleg.getTipo().equals("Ambos")
                                                        || praxleg.getTipo().equals(subVisfin.getTipo())))
                                                .collect(Collectors.toList());
                                        // When several legends match, the first one in
                                        // listaPraxleg wins, so the order of that list decides
                                        // between overlapping bands.
                                        if (legendas.size() > 0) {
                                            subVisfin.setPraxleg(legendas.get(0));
                                        }
                                    } else {
                                        // Group rows match a legend by id_grupra and culture, with
                                        // the same stage, tipo and value-band rules as other rows.
                                        List<Praxleg> legendas = StreamSupport.stream(this.listaPraxleg)
                                                .filter(praxleg -> praxleg.getId_grupra() != null
                                                        && praxleg.getId_grupra().equals(subVisfin.getId_grupra())
                                                        && praxleg.getId_cultura() != null
                                                        && praxleg.getId_cultura().equals(this.safxqua.getId_cultura())
                                                        && (visfin.getEstagio() == null
                                                        && praxleg.getId_estagio_inicial() == null
                                                        && praxleg.getId_estagio_final() == null
                                                        || visfin.getEstagio() != null
                                                        && visfin.getEstagio().getOrdem().intValue() >= praxleg.getOrdem_estagio_inicial().intValue()
                                                        && visfin.getEstagio().getOrdem().intValue() < praxleg.getOrdem_estagio_final().intValue())
                                                        && (praxleg.getTipo() == null
                                                        || praxleg.getTipo().equals("Ambos")
                                                        || praxleg.getTipo().equals(subVisfin.getTipo()))
                                                        && subVisfin.getValor_final() >= praxleg.getValini()
                                                        && subVisfin.getValor_final() < praxleg.getValfin())
                                                .collect(Collectors.toList());
                                        if (legendas.size() > 0) {
                                            subVisfin.setPraxleg(legendas.get(0));
                                        }
                                    }
                                } catch (Exception e) {
                                    Logcat.w("renviTo", "FragmentVisfinHisAva - finalizaRecuperacao() Erro praxleg");
                                }
                            }
                            Visfin copia = MyApp.clone(subVisfin);
                            copia.setDataString(dataFormatada);
                            copia.setQuapon(visfin.getQuapon());
                            // Opening entries and rows whose tamanho has escres set stay in
                            // lista_Sub_PLANTA but are not listed.
                            if (!subVisfin.isAbertura() && (copia.getTamanho() == null || !copia.getTamanho().isEscres())) {
                                if (quantidadeItens == 0) {
                                    copia.getTipo();
                                    Visfin cabecalho = new Visfin();
                                    Praga pragaCabecalho = new Praga();
                                    String nomePlanta = sharedPreferences.getString("nompla", "Planta");
                                    StringBuilder builder = new StringBuilder().append("Tipo: ");
                                    // getTipo() must not be null here. Any tipo other than "PLA"
                                    // is labeled "m2".
                                    if (copia.getTipo().equals("PLA")) {
                                        if (copia.getQuapla().intValue() > 1) {
                                            // For example, nompla "Planta" with quapla 2 and
                                            // quapon 5 gives "Tipo: Plantas (10)". With quapla 1
                                            // the text stays "Planta".
                                            nomePlanta = nomePlanta + "s (" + copia.getQuapla().intValue() * copia.getQuapon() + ")";
                                        }
                                    } else {
                                        nomePlanta = "m2";
                                    }
                                    String tipoCabecalho = builder.append(nomePlanta).toString();
                                    pragaCabecalho.setDescricao(tipoCabecalho);
                                    cabecalho.setPraga(pragaCabecalho);
                                    quantidadeItens++;
                                    ultimoCabecalho = tipoCabecalho;
                                } else {
                                    copia.getTipo();
                                    String nomePlanta = sharedPreferences.getString("nompla", "Planta");
                                    StringBuilder builder = new StringBuilder().append("Tipo: ");
                                    if (copia.getTipo().equals("PLA")) {
                                        if (copia.getQuapla().intValue() > 1) {
                                            nomePlanta = nomePlanta + "s (" + copia.getQuapla().intValue() * copia.getQuapon() + ")";
                                        }
                                    } else {
                                        nomePlanta = "m2";
                                    }
                                    String tipoCabecalho = builder.append(nomePlanta).toString();
                                    // When the tipo text changes, ultimaPraga is reset, so the
                                    // next row starts a new praga block with code 1 even if the
                                    // praga repeats.
                                    if (!ultimoCabecalho.equals(tipoCabecalho)) {
                                        Visfin cabecalho = new Visfin();
                                        Praga pragaCabecalho = new Praga();
                                        pragaCabecalho.setDescricao(tipoCabecalho);
                                        cabecalho.setPraga(pragaCabecalho);
                                        ultimoCabecalho = tipoCabecalho;
                                        ultimaPraga = "";
                                    }
                                    quantidadeItens++;
                                }
                                if (copia.getTamanho() != null) {
                                    // Within a run of the same praga, the first listed row gets
                                    // code 1 and the following rows get code 3.
                                    if (!copia.isValpre()) {
                                        if (ultimaPraga != null && ultimaPraga.equals(copia.getId_praga())) {
                                            ExpandableListAdapterVistoria.Item subItem = new ExpandableListAdapterVistoria.Item(3, copia, 0);
                                            if (!sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                                                this.listParaAdapter.add(subItem);
                                            } else {
                                                item.invisibleChildren.add(subItem);
                                            }
                                        } else {
                                            ExpandableListAdapterVistoria.Item subItem = new ExpandableListAdapterVistoria.Item(1, copia, 0);
                                            if (!sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                                                this.listParaAdapter.add(subItem);
                                            } else {
                                                item.invisibleChildren.add(subItem);
                                            }
                                        }
                                    } else {
                                        // Each distinct nome_valor becomes a row holding its count
                                        // times 100 over the point count. For example, "Alto"
                                        // twice with 5 points gives 40.0. A quapon of 0 gives
                                        // Infinity. copia.lista_Sub_PLANTA must not be null here.
                                        Float quantidadePontos = new Float(copia.getQuapon().longValue());
                                        HashMap<String, Valor> contagem = new HashMap<>();
                                        for (Visfin valorVisfin : copia.lista_Sub_PLANTA) {
                                            if (contagem.size() == 0) {
                                                Valor valor = new Valor();
                                                valor.setValor(1);
                                                contagem.put(valorVisfin.getNome_valor(), valor);
                                                continue;
                                            }
                                            if (contagem.get(valorVisfin.getNome_valor()) == null) {
                                                Valor valor = new Valor();
                                                valor.setValor(1);
                                                contagem.put(valorVisfin.getNome_valor(), valor);
                                                continue;
                                            }
                                            contagem.get(valorVisfin.getNome_valor()).setValor(contagem.get(valorVisfin.getNome_valor()).getValor() + 1);
                                        }
                                        int posicao = 0;
                                        // HashMap order is undefined, so both the order of these
                                        // value rows and which one gets code 1 can vary.
                                        for (Map.Entry<String, Valor> entry : contagem.entrySet()) {
                                            Double percentual = entry.getValue().getValor() * 100.0 / quantidadePontos.floatValue();
                                            Visfin valorVisfin = MyApp.clone(copia);
                                            valorVisfin.setNome_valor(entry.getKey());
                                            valorVisfin.setValor_double(percentual);
                                            if (posicao == 0) {
                                                if (ultimaPraga != null && ultimaPraga.equals(copia.getId_praga())) {
                                                    ExpandableListAdapterVistoria.Item subItem = new ExpandableListAdapterVistoria.Item(3, valorVisfin, 0);
                                                    if (!sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                                                        this.listParaAdapter.add(subItem);
                                                    } else {
                                                        item.invisibleChildren.add(subItem);
                                                    }
                                                } else {
                                                    ExpandableListAdapterVistoria.Item subItem = new ExpandableListAdapterVistoria.Item(1, valorVisfin, 0);
                                                    if (!sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                                                        this.listParaAdapter.add(subItem);
                                                    } else {
                                                        item.invisibleChildren.add(subItem);
                                                    }
                                                }
                                            } else {
                                                ExpandableListAdapterVistoria.Item subItem = new ExpandableListAdapterVistoria.Item(3, valorVisfin, 0);
                                                if (!sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                                                    this.listParaAdapter.add(subItem);
                                                } else {
                                                    item.invisibleChildren.add(subItem);
                                                }
                                            }
                                            posicao++;
                                        }
                                    }
                                } else {
                                    // Rows without tamanho get code 4. With valpre, the first
                                    // value row gets code 1 whatever the previous praga was.
                                    if (!copia.isValpre()) {
                                        ExpandableListAdapterVistoria.Item subItem = new ExpandableListAdapterVistoria.Item(4, copia, 0);
                                        if (!sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                                            this.listParaAdapter.add(subItem);
                                        } else {
                                            item.invisibleChildren.add(subItem);
                                        }
                                    } else {
                                        Float quantidadePontos = new Float(copia.getQuapon().longValue());
                                        HashMap<String, Valor> contagem = new HashMap<>();
                                        for (Visfin valorVisfin : copia.lista_Sub_PLANTA) {
                                            if (contagem.size() == 0) {
                                                Valor valor = new Valor();
                                                valor.setValor(1);
                                                contagem.put(valorVisfin.getNome_valor(), valor);
                                                continue;
                                            }
                                            if (contagem.get(valorVisfin.getNome_valor()) == null) {
                                                Valor valor = new Valor();
                                                valor.setValor(1);
                                                contagem.put(valorVisfin.getNome_valor(), valor);
                                                continue;
                                            }
                                            contagem.get(valorVisfin.getNome_valor()).setValor(contagem.get(valorVisfin.getNome_valor()).getValor() + 1);
                                        }
                                        int posicao = 0;
                                        for (Map.Entry<String, Valor> entry : contagem.entrySet()) {
                                            Double percentual = entry.getValue().getValor() * 100.0 / Double.valueOf(quantidadePontos.floatValue());
                                            Visfin valorVisfin = MyApp.clone(copia);
                                            valorVisfin.setNome_valor(entry.getKey());
                                            valorVisfin.setValor_double(percentual);
                                            if (posicao == 0) {
                                                ExpandableListAdapterVistoria.Item subItem = new ExpandableListAdapterVistoria.Item(1, valorVisfin, 0);
                                                if (!sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                                                    this.listParaAdapter.add(subItem);
                                                } else {
                                                    item.invisibleChildren.add(subItem);
                                                }
                                            } else {
                                                ExpandableListAdapterVistoria.Item subItem = new ExpandableListAdapterVistoria.Item(3, valorVisfin, 0);
                                                if (!sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                                                    this.listParaAdapter.add(subItem);
                                                } else {
                                                    item.invisibleChildren.add(subItem);
                                                }
                                            }
                                            posicao++;
                                        }
                                    }
                                }
                                // Only listed rows update ultimaPraga, so skipped opening or
                                // escres rows do not break a praga run.
                                ultimaPraga = copia.getId_praga();
                            }
                        }
                    }
                    if (visfin.getObservacao() != null) {
                        String texto = visfin.getObservacao().getTexto();
                        Visfin visfinObservacao = new Visfin();
                        Praga pragaObservacao = new Praga();
                        pragaObservacao.setDescricao(texto);
                        visfinObservacao.setPraga(pragaObservacao);
                        visfinObservacao.setTipo("OBS");
                        visfinObservacao.setId_usuario(visfin.getObservacao().getId_usuario());
                        // As with unmatched observation rows, id_tamanho carries the observation
                        // id.
                        visfinObservacao.setId_tamanho(visfin.getObservacao().getId());
                        visfinObservacao.setDataString(visfin.getObservacao().getDataString());
                        ExpandableListAdapterVistoria.Item itemObservacao = new ExpandableListAdapterVistoria.Item(7, visfinObservacao, 0);
                        if (!sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                            this.listParaAdapter.add(itemObservacao);
                        } else {
                            item.invisibleChildren.add(itemObservacao);
                        }
                    }
                    // com_foto was set from temFoto for dated rows only. Observation-only rows
                    // never get this item.
                    if (visfin.isCom_foto()) {
                        Visfin visfinFoto = new Visfin();
                        Praga pragaFoto = new Praga();
                        pragaFoto.setDescricao("Com fotos (pessione aqui para ver)");
                        visfinFoto.setPraga(pragaFoto);
                        visfinFoto.setTipo("OBS");
                        visfinFoto.setDataString(visfin.getDataString());
                        visfinFoto.setCom_foto(true);
                        ExpandableListAdapterVistoria.Item itemFoto = new ExpandableListAdapterVistoria.Item(8, visfinFoto, 0);
                        if (!sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                            this.listParaAdapter.add(itemFoto);
                        } else {
                            item.invisibleChildren.add(itemFoto);
                        }
                    }
                    // In collapsed mode the header is added after its children were gathered,
                    // giving one visible row per date.
                    if (sharedPreferences.getBoolean("resumo_recolhido_ava", false)) {
                        this.listParaAdapter.add(item);
                    }
                }
                // The culture comes from the safra, or from the variety record when one was set.
                this.cultura = this.safxqua.getCultura();
                saveCultura(this.cultura);
            }
            if (this.listaCaminhamento != null && this.listaCaminhamento.size() > 0) {
                if (this.listaCamxpon != null && this.listaCamxpon.size() > 0) {
                    for (Caminhamento caminhamento : this.listaCaminhamento) {
                        caminhamento.setListaCamxpon(StreamSupport.stream(this.listaCamxpon)
                                .filter(camxpon -> camxpon.getId_caminhamento().equals(caminhamento.getId()))
                                .collect(Collectors.toList()));
                    }
                    // With several routes only one is saved. On a day with no entries today, the
                    // route whose id matches the first grouped visit's route is passed over and
                    // the next route is saved. On a day with entries today, the first route is
                    // saved. MyApp.todasVistoriasQuadra is read here, and it is assigned above
                    // only when listaVisfins is non-null.
                    if (this.listaCaminhamento.size() > 1) {
                        // Skips the route of the plot's first visit when nothing was recorded today.
                        for (Caminhamento caminhamento : this.listaCaminhamento) {
                            if ((MyApp.listVisfinAvaDiaAtual_app == null || MyApp.listVisfinAvaDiaAtual_app.size() <= 0)
                                    && MyApp.todasVistoriasQuadra.size() != 0
                                    && caminhamento.getId().equals(MyApp.todasVistoriasQuadra.get(0).getId_caminhamento())) {
                                continue;
                            }
                            // Saves only the first route not passed over and returns.
                            saveListCamxponSharedPref(caminhamento.getListaCamxpon(), caminhamento.getId());
                            return;
                        }
                        // Reached only when every route was passed over. Nothing is saved then, so
                        // the stored route list is left as it was.
                        return;
                    }
                    // A single route is saved without the first-visit check.
                    saveListCamxponSharedPref(this.listaCaminhamento.get(0).getListaCamxpon(),
                            this.listaCaminhamento.get(0).getId());
                } else {
                    // Routes without points clear the stored route data.
                    saveListCamxponSharedPref(null, null);
                }
            } else {
                saveListCamxponSharedPref(null, null);
            }
        }
    }
}
