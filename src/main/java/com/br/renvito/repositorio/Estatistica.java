package com.br.renvito.repositorio;

import java.util.ArrayList;
import java.util.List;

/**
 * Descriptive statistics of the values of one evaluation: sum, mean, sample standard deviation
 * and coefficient of variation (in percent). Results with no meaning (no values, a single value,
 * zero mean) are 0.
 */
public class Estatistica {
    private List<Double> list = new ArrayList<>();

    public void setList(List<Double> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    public double getSomaDosElementos() {
        double soma = 0;
        for (Double valor : list) {
            if (valor != null) soma += valor;
        }
        return soma;
    }

    public double getMediaAritmetica() {
        int qtde = quantidade();
        return qtde == 0 ? 0 : getSomaDosElementos() / qtde;
    }

    public double getDesvioPadrao() {
        int qtde = quantidade();
        if (qtde < 2) return 0;
        double media = getMediaAritmetica();
        double soma = 0;
        for (Double valor : list) {
            if (valor != null) soma += (valor - media) * (valor - media);
        }
        return Math.sqrt(soma / (qtde - 1));
    }

    public double getCoeficienteVariacao() {
        double media = getMediaAritmetica();
        return media == 0 ? 0 : getDesvioPadrao() / media * 100;
    }

    private int quantidade() {
        int qtde = 0;
        for (Double valor : list) {
            if (valor != null) qtde++;
        }
        return qtde;
    }
}
