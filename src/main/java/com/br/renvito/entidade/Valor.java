package com.br.renvito.entidade;

/**
 * Contagem de um valor de avaliação (por nome do valor), somada nas exportações e resumos.
 */
public class Valor {

    private int valor;

    public int getValor() {
        return valor;
    }

    public void setValor(int valor) {
        this.valor = valor;
    }
}
