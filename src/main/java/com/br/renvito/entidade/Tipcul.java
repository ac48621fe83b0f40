/*
 * Holds one row of the TIPCUL SQLite table as a plain bean with getters and setters, and carries
 * the SQL that creates that table and a trigger on it. When a TIPCUL row is updated, the trigger
 * copies that row's CODIGO_WEB into the CULTURA rows that refer to its CODIGO.
 */
package com.br.renvito.entidade;

class Tipcul {
    /**
     * CODIGO is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid, so an insert without
     * a value gets one assigned. DESCRICAO is the only column declared NOT NULL.
     */
    public static String createTipcul = " CREATE TABLE TIPCUL(  CODIGO INTEGER PRIMARY KEY, ATIVO VARCHAR, DESCRICAO VARCHAR NOT NULL, TAG VARCHAR, ATUMOB VARCHAR, DELETADO VARCHAR, CODIGO_WEB INTEGER , OBS VARCHAR)";

    /**
     * Can only be run after createTipcul has created TIPCUL. It fires on every update of a TIPCUL
     * row, even one that leaves CODIGO_WEB unchanged, and rewrites CODIGO_TIPCUL_WEB on each
     * CULTURA row whose CODIGO_TIPCUL matches.
     */
    public static String createTrigger = "CREATE TRIGGER UPD_TIPCUL  "+
                                         "AFTER  UPDATE ON TIPCUL "+
                                         "BEGIN " +
                                         "\tUPDATE CULTURA SET CODIGO_TIPCUL_WEB=NEW.CODIGO_WEB WHERE CODIGO_TIPCUL = NEW.CODIGO;"+
                                         " END";


    private int codigo, codigo_web;
    private String obs;
    private String ativo;
    private String descricao;
    private String tag;
    private String deletado;
    private String atumob;

    /**
     * The arguments do not follow the column order: obs comes fifth and atumob sixth, both before
     * deletado, and codigo_web comes last. Callers must pass values in this order, not the
     * table's.
     */
    public Tipcul(int codigo, String ativo, String descricao, String tag, String obs,String atumob, String deletado,int codigo_web) {
        this.codigo = codigo;
        this.ativo = ativo;
        this.descricao = descricao;
        this.tag = tag;
        this.obs = obs;
        this.deletado = deletado;
        this.atumob = atumob;
        this.codigo_web = codigo_web;
    }

    public Tipcul() {
    }

    public String getAtumob() {
        return atumob;
    }

    public void setAtumob(String atumob) {
        this.atumob = atumob;
    }

    public String getDeletado() {
        return deletado;
    }

    public void setDeletado(String deletado) {
        this.deletado = deletado;
    }

    public int getCodigo_web() {
        return codigo_web;
    }

    public void setCodigo_web(int codigo_web) {
        this.codigo_web = codigo_web;
    }

    public String getAtivo() {
        return ativo;
    }

    public void setAtivo(String ativo) {
        this.ativo = ativo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }
}
