/*
 * Immutable record pairing a situation label with a colour integer and a position, all set once by
 * the constructor and only read afterwards.
 */
package com.br.renvito.entidade;

public class Situacao {
    private final String situacao;
    private final Integer cor;
    private final Integer posicao;

    public String getSituacao() {
        return situacao;
    }

    public Integer getCor() {
        return cor;
    }

    public Integer getPosicao() {
        return posicao;
    }

    public Situacao(String situacao, Integer cor, Integer posicao) {
        this.situacao = situacao;
        this.cor = cor;
        this.posicao = posicao;
    }
}
