/*
 * Holds one column record made of seven strings behind plain getters and setters, each of which
 * stores or returns the reference as given. Nothing is validated, defaulted or derived, so every
 * field stays null until it is set.
 */
package com.br.renvito.entidade;

/**
 * Mapeia os colunas que existem
 * para cada camada/caminhamento aplicado em cada mapa/propriedade.
 * */
public class Camxcol {

    /**
     * This string key is the only identifier in the class, which has no long idbox field like the
     * ObjectBox entities.
     */
    private String id;
    private String id_quadra;
    private String id_empresa;
    private String id_filial;
    private String id_usuario;
    private String id_camada;
    /**
     * Unlike the ids, this is free text that is never checked for null or emptiness.
     */
    private String descricao;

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

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
