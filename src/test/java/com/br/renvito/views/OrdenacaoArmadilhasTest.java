/*
 * Checks the six armadilha comparators by sorting small lists of Safxarm that have only number,
 * days and quantity set, then comparing the order of the resulting numbers. Each test sorts the
 * same list with an ascending and a descending comparator, so the tie-break rule shows in both
 * directions.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;

import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.entidade.Safxarm;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** As ordens da lista de armadilhas (Sort*): pelos dígitos do número, pelos dias e pela quantidade. */
@RunWith(ObjectBoxRobolectricRunner.class)
public class OrdenacaoArmadilhasTest {

    private static Safxarm armadilha(String numero, int dias, int quantidade) {
        Safxarm s = new Safxarm();
        s.setNumero(numero);
        s.setDias(dias);
        s.setQuantidade(quantidade);
        return s;
    }

    private static List<String> ordenar(List<Safxarm> lista, Comparator<Safxarm> ordem) {
        // Sorting a copy keeps the input order intact, so each test can pass the same list to its
        // second comparator.
        List<Safxarm> copia = new ArrayList<>(lista);
        copia.sort(ordem);
        List<String> numeros = new ArrayList<>();
        for (Safxarm s : copia) {
            numeros.add(s.getNumero());
        }
        return numeros;
    }

    @Test
    public void numeroOrdenaPelosDigitosSemDigitosValeZero() {
        List<Safxarm> lista = Arrays.asList(armadilha("T-12A", 0, 0), armadilha("T3", 0, 0), armadilha("Sede", 0, 0));

        // The digits read as 12, 3 and none (so 0). Ascending gives Sede, T3, T-12A, and
        // descending reverses it.
        assertEquals(Arrays.asList("Sede", "T3", "T-12A"), ordenar(lista, new SortCrescente()));
        assertEquals(Arrays.asList("T-12A", "T3", "Sede"), ordenar(lista, new SortDeCrescente()));
    }

    @Test
    public void diasEmpateDesfeitoPeloNumeroCrescenteNasDuasOrdens() {
        List<Safxarm> lista = Arrays.asList(armadilha("T10", 5, 0), armadilha("T2", 5, 0), armadilha("T7", 1, 0));

        // T10 and T2 tie at 5 days, and the tie is broken by number (2 before 10) in both orders,
        // so the descending result is not a plain reversal of the ascending one.
        assertEquals(Arrays.asList("T7", "T2", "T10"), ordenar(lista, new SortDias()));
        assertEquals(Arrays.asList("T2", "T10", "T7"), ordenar(lista, new SortDiasDescrecent()));
    }

    @Test
    public void quantidadeEmpateDesfeitoPeloNumeroCrescenteNasDuasOrdens() {
        List<Safxarm> lista = Arrays.asList(armadilha("Q11", 0, 7), armadilha("Q9", 0, 7), armadilha("Q1", 0, 20));

        assertEquals(Arrays.asList("Q9", "Q11", "Q1"), ordenar(lista, new SortQuantidade()));
        assertEquals(Arrays.asList("Q1", "Q9", "Q11"), ordenar(lista, new SortQuantidadeDescrecent()));
    }
}
