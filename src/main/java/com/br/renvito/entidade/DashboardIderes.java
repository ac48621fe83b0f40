/*
 * Plain holder for one row of dashboard figures: an id_tipati, an ideres key, a description and
 * four numeric amounts, with no logic linking them.
 */
package com.br.renvito.entidade;

public class DashboardIderes {

    /**
     * Strings stay null and doubles stay 0.0 until set. The setters store whatever they receive,
     * so percentual is not derived from hectares, finalizado or pendente here.
     */
    private String id_tipati;
    private String ideres;
    private String descricao;
    private double hectares;
    private double finalizado;
    private double pendente;
    private double percentual;

    public String getId_tipati() {
        return id_tipati;
    }

    public void setId_tipati(String id_tipati) {
        this.id_tipati = id_tipati;
    }

    public String getIderes() {
        return ideres;
    }

    public void setIderes(String ideres) {
        this.ideres = ideres;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public double getHectares() {
        return hectares;
    }

    public void setHectares(double hectares) {
        this.hectares = hectares;
    }

    public double getFinalizado() {
        return finalizado;
    }

    public void setFinalizado(double finalizado) {
        this.finalizado = finalizado;
    }

    public double getPendente() {
        return pendente;
    }

    public void setPendente(double pendente) {
        this.pendente = pendente;
    }

    public double getPercentual() {
        return percentual;
    }

    public void setPercentual(double percentual) {
        this.percentual = percentual;
    }
}
