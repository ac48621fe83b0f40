package com.br.renvito.entidade;

/**
 * Um código lido na coleta da execução da ordem de serviço, com a sua posição (1, 2, ...) na
 * lista de leituras.
 */
public class OrdserxexeColeta {

    private int posicao;
    private String identificador;

    public OrdserxexeColeta(int posicao, String identificador) {
        this.posicao = posicao;
        this.identificador = identificador;
    }

    public int getPosicao() {
        return posicao;
    }

    public void setPosicao(int posicao) {
        this.posicao = posicao;
    }

    public String getIdentificador() {
        return identificador;
    }
}
