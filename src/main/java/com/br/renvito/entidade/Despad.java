/*
 * Plain data record for a Firebase Realtime Database node, holding a description, a type, an
 * active flag and the company, branch and user ids it belongs to. @IgnoreExtraProperties makes the
 * Firebase mapper skip stored keys that match no property, instead of failing. The deleted,
 * atualizou and inseriu flags and the two @Exclude fields travel with the object but are not
 * business data.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Despad {

    @Exclude
    public long idbox;
    @Exclude
    private long data_modificacao;

    /**
     * Boxed flags start at false, but their setters accept null; the is-methods then return null,
     * and unboxing that into a boolean throws NullPointerException.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;


    private String id;
    private String descricao;
    private String tipo;
    /**
     * Primitive, so it defaults to false and can never be null, unlike the boxed flags above.
     */
    private boolean ativo;
    /**
     * These ids are stored as plain strings; nothing here checks that they point to an existing
     * record.
     */
    private String id_empresa;
    private String id_filial;
    private String id_usuario;


    public Despad() {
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

    public Boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Boolean isAtualizou() {
        return atualizou;
    }

    public void setAtualizou(Boolean atualizou) {
        this.atualizou = atualizou;
    }

    public Boolean isInseriu() {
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

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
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
}
