/*
 * Plain data holder that links string ids for a report, a user and a company, and carries code,
 * description and relatorio_* text fields. It also has the offline-control fields idbox,
 * data_modificacao and three Boolean flags. ObjectBox stores it through Usuxnomrel_ and
 * UsuxnomrelCursor, and the Firebase mapper reads and writes it through the getters and setters.
 * Every accessor passes its value through unchanged, with no validation.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Makes the Firebase mapper ignore keys in incoming data that match no property of this class.
 */
@IgnoreExtraProperties
public class Usuxnomrel {

    //Campos padrões para controles da aplicação, contole offline
    @com.google.firebase.database.Exclude
    public long  idbox;
    @Exclude
    private long data_modificacao;
    /**
     * Boxed, so they can hold null. UsuxnomrelCursor.put leaves a null flag out of the row, while
     * the default false is written as 0.
     */
    private Boolean deleted = false; //controle offline
    private Boolean atualizou = false; //controle offline
    private Boolean inseriu = false; //controle offline

    /**
     * String id, separate from the numeric idbox that the store assigns.
     */
    private String id;
    private String id_relatorio;
    private String id_usuario;
    private String id_empresa;
    private String id_usuario_alt;
    private String codigo;
    private String descricao;
    private String relatorio_codigo;
    private String relatorio_descricao;
    private String relatorio_id;

    /**
     * No-argument constructor; the Firebase mapper uses it to create the object before setting its
     * properties.
     */
    public Usuxnomrel(){}

    public long getIdbox() {
        return idbox;
    }

    /**
     * UsuxnomrelCursor.put calls this with the key the store returns, so after a put this holds
     * the assigned row key.
     */
    public void setIdbox(long idbox) {
        this.idbox = idbox;
    }

    public long getData_modificacao() {
        return data_modificacao;
    }

    public void setData_modificacao(long data_modificacao) {
        this.data_modificacao = data_modificacao;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    /**
     * Accepts null; see the flag fields above for how a null is stored.
     */
    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Boolean getAtualizou() {
        return atualizou;
    }

    public void setAtualizou(Boolean atualizou) {
        this.atualizou = atualizou;
    }

    public Boolean getInseriu() {
        return inseriu;
    }

    public void setInseriu(Boolean inseriu) {
        this.inseriu = inseriu;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_relatorio() {
        return id_relatorio;
    }

    public void setId_relatorio(String id_relatorio) {
        this.id_relatorio = id_relatorio;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getId_empresa() {
        return id_empresa;
    }

    public void setId_empresa(String id_empresa) {
        this.id_empresa = id_empresa;
    }

    public String getId_usuario_alt() {
        return id_usuario_alt;
    }

    public void setId_usuario_alt(String id_usuario_alt) {
        this.id_usuario_alt = id_usuario_alt;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getRelatorio_codigo() {
        return relatorio_codigo;
    }

    public void setRelatorio_codigo(String relatorio_codigo) {
        this.relatorio_codigo = relatorio_codigo;
    }

    public String getRelatorio_descricao() {
        return relatorio_descricao;
    }

    public void setRelatorio_descricao(String relatorio_descricao) {
        this.relatorio_descricao = relatorio_descricao;
    }

    public String getRelatorio_id() {
        return relatorio_id;
    }

    public void setRelatorio_id(String relatorio_id) {
        this.relatorio_id = relatorio_id;
    }
}
