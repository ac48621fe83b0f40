/*
 * Holds one record linking id_usuario and id_empresa to id_relatorio with a permite flag, plus the
 * sync flags deleted, atualizou and inseriu. idbox and data_modificacao are kept out of the
 * Firebase mapping by @Exclude, and descricao and codigo are marked transient.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Firebase mapping skips keys in incoming data that have no matching field.
 */
@IgnoreExtraProperties
public class Acexrel {

    @Exclude
    public long idbox;
    @Exclude
    private long data_modificacao;
    /**
     * Default false so new objects never carry null flags until a setter passes null.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;

    private String id;

    private String id_relatorio;

    private String id_usuario;

    private String id_empresa;

    //Transientes

    private transient String descricao;

    private transient String codigo;

    /**
     * Not transient, unlike descricao and codigo just above.
     */
    private boolean permite;

    /**
     * No-argument constructor, which Firebase data mapping needs to create instances; all fields
     * start at their defaults.
     */
    public Acexrel(){
    }


    public long getIdbox() {
        return idbox;
    }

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

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public boolean isPermite() {
        return permite;
    }

    public void setPermite(boolean permite) {
        this.permite = permite;
    }
}
