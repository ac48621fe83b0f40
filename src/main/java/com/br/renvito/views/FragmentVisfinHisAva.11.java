package com.br.renvito.views;

import androidx.fragment.app.Fragment;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Grupra;
import com.br.renvito.entidade.Grupradet;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Visfin;
import java.util.ArrayList;
import java.util.List;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Fragment whose helpers turn Visfin records into a value per group, a trend marker against a
 * later list entry, and a photo check by date.
 */
public class FragmentVisfinHisAva extends Fragment {

    /**
     * Scanned by retornaVariacao, which only compares positions after the one it is given.
     */
    private List<Visfin> lista_vistorias_todas_agrupado;
    /**
     * Starts empty, so temFoto answers false until photos are added.
     */
    private List<Foto> mListFotos = new ArrayList<>();

    /**
     * The formula depends on getForcal. Null, empty, "Padrão", "Padrão MIP" and "Individual" share
     * the summing branch, and any other unlisted value returns 0. The result is never NaN.
     */
    private Double retornaGrupoCalculado(List<Visfin> lista_vistorias, Grupra grupraAtual) {

        double VALOR_TOTAL = 0, VALOR;
        int QUAPLA_TOTAL = 0;
        Double QUAOCO_TOTAL = Double.valueOf(0);
        String tipo = "";

        int CONTAGEM = 0;

        VALOR = 0;
        try {
            if (grupraAtual.getForcal() == null || grupraAtual.getForcal().isEmpty()
                    || grupraAtual.getForcal().equals("Padrão") || grupraAtual.getForcal().equals("Padrão MIP")
                    || grupraAtual.getForcal().equals("Individual")) {
                int quapla = 1;
                Double quapon = 1d;
                for (Visfin visla : lista_vistorias) {
                    for (Grupradet gdetant : grupraAtual.getListaGrupra()) {
                        if (gdetant.getId_praga().equals(visla.getId_praga())) {
                            // A null tamanho on either side is compared as "", so a detail with no
                            // tamanho only matches records with no tamanho.
                            if ((gdetant.getId_tamanho() != null ? gdetant.getId_tamanho() : "").equals(visla.getId_tamanho() != null ? visla.getId_tamanho() : "")) {
                                double numero = 0d;
                                if (grupraAtual.getForcal() != null && grupraAtual.getForcal().equals("Individual")) {
                                    if (tipo.equals("")) {
                                        tipo = visla.getTipo();
                                    }
                                    if (tipo.equals("PLA")) {
                                        numero = visla.getValor();
                                    } else {
                                        numero = visla.getValor_double();
                                    }
                                } else {
                                    numero = visla.getValor_double();
                                }
                                VALOR_TOTAL += numero;
                                // quapla and quapon are overwritten on every match, so the last
                                // matching record's values apply to the whole sum.
                                quapla = visla.getQuapla();
                                tipo = visla.getTipo();
                                quapon = visla.getQuapon() == null ? 1d : new Double(visla.getQuapon());

                                CONTAGEM++;
                            }
                        }
                    }
                }

                if (grupraAtual.getForcal() != null && grupraAtual.getForcal().equals("Individual") && tipo.equals("PLA")) {
                    // Used only when the last matched tipo is "PLA". Example: total 6, quapla 10,
                    // 2 matches, quapon 1 gives 600 / 20 = 30. With no match tipo stays "", so
                    // this division is never reached.
                    VALOR = ((VALOR_TOTAL * 100) / (quapla * CONTAGEM * quapon));
                } else {
                    VALOR = VALOR_TOTAL;
                }

            } else if (grupraAtual.getForcal() != null && grupraAtual.getForcal().equals("Média simples")) {

                for (Grupradet grupradet : grupraAtual.getListaGrupra()) {

                    // Details without tamanho are skipped here, unlike in the first branch.
                    if (grupradet.getId_tamanho() != null) {

                        // Only records with the first record's key (getId_safxquaxvar, or
                        // getId_safxqua when that is null) and the same date string count. get(0)
                        // runs only inside the filter, so an empty list never calls it.
                        List<Visfin> listaAux = StreamSupport.stream(lista_vistorias)
                                .filter(visfin -> (visfin.getId_safxquaxvar() != null ? visfin.getId_safxquaxvar() : visfin.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                        && visfin.getDataString().equals(lista_vistorias.get(0).getDataString())
                                        && visfin.getId_tamanho() != null && visfin.getId_tamanho().equals(grupradet.getId_tamanho())).collect(Collectors.toList());

                        for (Visfin visla : listaAux) {
                            VALOR_TOTAL += visla.getValor();
                            QUAPLA_TOTAL += visla.getQuapla();
                            QUAOCO_TOTAL += visla.getQuaoco() == null ? 0 : visla.getQuaoco();
                            CONTAGEM++;
                        }
                    }
                }
                // This branch sums getValor, not getValor_double. Values 2, 4 and 6 give 4. With
                // no match this is 0.0 / 0 = NaN, which becomes 0 at the return.
                VALOR = (VALOR_TOTAL / CONTAGEM);

            } else if (grupraAtual.getForcal() != null && grupraAtual.getForcal().equals("Algodão (posições)")) {
                // The keywords are tested in this order, so a descricao that contains several of
                // them takes the first. Only the praga of the first Grupradet is used. An empty
                // getListaGrupra throws inside the filter when the list has records, and the catch
                // then returns 0.
                if (grupraAtual.getDescricao() != null && grupraAtual.getDescricao().contains("Presente")) {
                    // CONTAGEM is the number of distinct getPonto values among the matching
                    // records, not the number of records.
                    CONTAGEM = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())).collect((Collectors.groupingBy(visla -> visla.getPonto()))).values().size();

                    // VALOR_TOTAL counts the matching records whose nome_valor contains the same
                    // keyword. Several such records at one ponto can push the ratio above 1.
                    // Example: 4 pontos and 3 "Presente" records give 0.75.
                    VALOR_TOTAL = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())
                                    && g.getNome_valor() != null && g.getNome_valor().contains("Presente")).collect(Collectors.toList()).size();

                    // Skipping the division when nothing matched keeps the result at 0, even when
                    // CONTAGEM is 0.
                    if (VALOR_TOTAL > 0) {
                        VALOR = VALOR_TOTAL / CONTAGEM;
                    }

                } else if (grupraAtual.getDescricao() != null && grupraAtual.getDescricao().contains("Botão")) {
                    CONTAGEM = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())).collect((Collectors.groupingBy(visla -> visla.getPonto()))).values().size();

                    VALOR_TOTAL = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())
                                    && g.getNome_valor() != null && g.getNome_valor().contains("Botão")).collect(Collectors.toList()).size();

                    if (VALOR_TOTAL > 0) {
                        VALOR = VALOR_TOTAL / CONTAGEM;
                    }

                } else if (grupraAtual.getDescricao() != null && grupraAtual.getDescricao().contains("Flor")) {
                    CONTAGEM = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())).collect((Collectors.groupingBy(visla -> visla.getPonto()))).values().size();

                    VALOR_TOTAL = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())
                                    && g.getNome_valor() != null && g.getNome_valor().contains("Flor")).collect(Collectors.toList()).size();

                    if (VALOR_TOTAL > 0) {
                        VALOR = VALOR_TOTAL / CONTAGEM;
                    }

                } else if (grupraAtual.getDescricao() != null && grupraAtual.getDescricao().contains("Maçã")) {
                    CONTAGEM = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())).collect((Collectors.groupingBy(visla -> visla.getPonto()))).values().size();

                    VALOR_TOTAL = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())
                                    && g.getNome_valor() != null && g.getNome_valor().contains("Maçã")).collect(Collectors.toList()).size();

                    if (VALOR_TOTAL > 0) {
                        VALOR = VALOR_TOTAL / CONTAGEM;
                    }

                } else if (grupraAtual.getDescricao() != null && grupraAtual.getDescricao().contains("Capulho")) {
                    CONTAGEM = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())).collect((Collectors.groupingBy(visla -> visla.getPonto()))).values().size();

                    VALOR_TOTAL = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())
                                    && g.getNome_valor() != null && g.getNome_valor().contains("Capulho")).collect(Collectors.toList()).size();

                    if (VALOR_TOTAL > 0) {
                        VALOR = VALOR_TOTAL / CONTAGEM;
                    }

                } else if (grupraAtual.getDescricao() != null && grupraAtual.getDescricao().contains("Abortou")) {
                    CONTAGEM = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())).collect((Collectors.groupingBy(visla -> visla.getPonto()))).values().size();

                    VALOR_TOTAL = StreamSupport.stream(lista_vistorias)
                            .filter(g -> (g.getId_safxquaxvar() != null ? g.getId_safxquaxvar() : g.getId_safxqua()).equals(lista_vistorias.get(0).getId_safxquaxvar() != null ? lista_vistorias.get(0).getId_safxquaxvar() : lista_vistorias.get(0).getId_safxqua())
                                    && g.getDataString().equals(lista_vistorias.get(0).getDataString())
                                    && g.getId_praga() != null && g.getId_praga().equals(grupraAtual.getListaGrupra().get(0).getId_praga())
                                    && g.getNome_valor() != null && g.getNome_valor().contains("Abortou")).collect(Collectors.toList()).size();

                    if (VALOR_TOTAL > 0) {
                        VALOR = VALOR_TOTAL / CONTAGEM;
                    }
                }
            }

        } catch (Exception ex) {
            // On failure the total summed so far is returned
            VALOR = VALOR_TOTAL;
        }

        // Only NaN is mapped to 0; an infinite quotient is returned as it is.
        return Double.isNaN(VALOR) ? 0.0 : VALOR;
    }

    /**
     * Compares valor with getValor_final of the first entry after position i that has the same
     * praga and tamanho, with null read as "". Returns +1 when higher, -1 when lower and 0 when
     * equal. Returns -2 when nothing matches, when visla is abertura, or when the lookup throws.
     */
    private int retornaVariacao(Visfin visla, int i, float valor) {

        int variacao = -2;
        double valorAtual, valorAnterior;

        try {
            i = i + 1;
            // When no entry matches, the loop reaches get(size), which throws, and the catch
            // yields -2.
            while (i <= lista_vistorias_todas_agrupado.size()) {
                Visfin visanterior = lista_vistorias_todas_agrupado.get(i);
                // An abertura record never matches, so for it the scan always ends in -2.
                if (!visla.isAbertura() && visla.getId_praga().equals(visanterior.getId_praga())) {
                    if ((visla.getId_tamanho() == null ? "" : visla.getId_tamanho()).equals(visanterior.getId_tamanho() == null ? "" : visanterior.getId_tamanho())) {
                        valorAtual = valor;
                        valorAnterior = visanterior.getValor_final();
                        if (valorAtual == valorAnterior) {
                            variacao = 0;
                        } else if (valorAtual > valorAnterior) {
                            variacao = +1;
                        } else if (valorAtual < valorAnterior) {
                            variacao = -1;
                        }
                        break;
                    } else {
                        i++;
                    }
                } else {
                    i++;
                }

            }
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentVisfinHisAva - retornaVariacao - Erro: " + e.getMessage());
            variacao = -2;
        }

        return variacao;
    }

    /**
     * True when any loaded photo has exactly this DataLong. An empty mListFotos gives false.
     */
    private boolean temFoto(Long DataLong) {

        boolean temFoto = false;

        Logcat.w("renviTo", "FragmentVisfinHisAva - temFoto() " + DataLong);

        for (Foto foto : mListFotos) {
            // equals compares the boxed Long values; == would compare references and miss most
            // equal timestamps.
            if (foto.getDataLong().equals(DataLong)) {
                temFoto = true;
                break;
            }
        }

        Logcat.w("renviTo", "FragmentVisfinHisAva - temFoto() final" + temFoto);

        return temFoto;
    }

}
