/*
 * Holds one value record: a double valor with an optional valorString and descricao, plus string
 * ids, including id_camxpol and id_camxcol, that tie it to other records. Accessors store and
 * return fields unchanged, so this class never keeps valor and valorString in sync. posicaoColuna
 * is transient, so serializers that honor the modifier leave it out.
 */
package com.br.renvito.entidade;

/**
 * Valores aplicados para cada camada/caminhamento
 * aplicados em cada mapa/propriedade.
 * */
public class Camxpolxval {

    private String id;
    private String id_quadra;
    private String id_empresa;
    private String id_filial;
    private String id_usuario;
    private String id_camada;
    private String id_camxpol;
    private String id_camxcol;
    /**
     * Defaults to 0.0, so an unset valor reads the same as a stored zero.
     */
    private double valor;
    private String descricao;
    /**
     * Independent of valor: setting either one leaves the other as it was.
     */
    private String valorString;
    /**
     * Defaults to 0, so an object on which setPosicaoColuna is never called reports position 0.
     */
    private transient int posicaoColuna; //posição em que o valor será exibido

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_quadra() {
        return id_quadra;
    }

    public void setId_quadra(String id_quadra) {
        this.id_quadra = id_quadra;
    }

    public String getId_empresa() {
        return id_empresa;
    }

    public void setId_empresa(String id_empresa) {
        this.id_empresa = id_empresa;
    }

    public String getId_filial() {
        return id_filial;
    }

    public void setId_filial(String id_filial) {
        this.id_filial = id_filial;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getId_camada() {
        return id_camada;
    }

    public void setId_camada(String id_camada) {
        this.id_camada = id_camada;
    }

    public String getId_camxpol() {
        return id_camxpol;
    }

    public void setId_camxpol(String id_camxpol) {
        this.id_camxpol = id_camxpol;
    }

    public String getId_camxcol() {
        return id_camxcol;
    }

    public void setId_camxcol(String id_camxcol) {
        this.id_camxcol = id_camxcol;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getValorString() {
        return valorString;
    }

    public void setValorString(String valorString) {
        this.valorString = valorString;
    }

    public int getPosicaoColuna() {
        return posicaoColuna;
    }

    public void setPosicaoColuna(int posicaoColuna) {
        this.posicaoColuna = posicaoColuna;
    }
}
