/*
 * Carries settings as a plain bean with no logic: each setter assigns its field unchanged and each
 * getter returns it, with no validation or range checks.
 */
package com.br.renvito.entidade;

public class Configuracao {

    /**
     * Unset flags read false, the ints read 0 and the Strings read null, so callers cannot tell a
     * missing setting from an explicit false or zero.
     */
    private boolean mosdes;
    private boolean ocupra;
    private boolean ponman;
    private String tipintapl;
    /**
     * Any int is accepted, including negative values, and nothing here fixes a unit.
     */
    private int distancia_pontos;
    private int variacao;
    private String key_filial;
    /**
     * key and key_filial are independent fields; setting one does not touch the other.
     */
    private String key;

    public boolean isMosdes() {
        return mosdes;
    }

    public void setMosdes(boolean mosdes) {
        this.mosdes = mosdes;
    }

    public boolean isOcupra() {
        return ocupra;
    }

    public void setOcupra(boolean ocupra) {
        this.ocupra = ocupra;
    }

    public String getTipintapl() {
        return tipintapl;
    }

    public void setTipintapl(String tipintapl) {
        this.tipintapl = tipintapl;
    }

    public int getDistancia_pontos() {
        return distancia_pontos;
    }

    public void setDistancia_pontos(int distancia_pontos) {
        this.distancia_pontos = distancia_pontos;
    }

    public int getVariacao() {
        return variacao;
    }

    public void setVariacao(int variacao) {
        this.variacao = variacao;
    }

    public String getKey_filial() {
        return key_filial;
    }

    public void setKey_filial(String key_filial) {
        this.key_filial = key_filial;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isPonman() {
        return ponman;
    }

    public void setPonman(boolean ponman) {
        this.ponman = ponman;
    }
}
