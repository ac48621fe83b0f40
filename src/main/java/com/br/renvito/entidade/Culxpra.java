/*
 * Holds a cultura id and a praga id together with company, user and legacy ids. ObjectBox stores
 * the object locally, and Firebase maps it through its getters and setters. The attached Cultura
 * object is kept out of both stores and has to be set by the caller.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.firestore.Exclude;

import io.objectbox.annotation.Id;

/**
 * Fields in a Firebase snapshot that have no match here are ignored instead of causing a mapping
 * error.
 */
@IgnoreExtraProperties
public class Culxpra {

    @Exclude
    private transient Cultura cultura;

    String id;

    private String id_empresa, id_usuario, id_cultura, id_praga, id_antigo;

    public Culxpra() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_empresa() {
        return id_empresa;
    }

    public void setId_empresa(String id_empresa) {
        this.id_empresa = id_empresa;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getId_cultura() {
        return id_cultura;
    }

    public void setId_cultura(String id_cultura) {
        this.id_cultura = id_cultura;
    }

    public String getId_praga() {
        return id_praga;
    }

    public void setId_praga(String id_praga) {
        this.id_praga = id_praga;
    }

    public String getId_antigo() {
        return id_antigo;
    }

    public void setId_antigo(String id_antigo) {
        this.id_antigo = id_antigo;
    }

    /**
     * Local ObjectBox key, kept out of Realtime Database mapping; it stays 0 until the first put,
     * which writes the assigned value back.
     */
    @Id
    @com.google.firebase.database.Exclude
    public long idbox;
    @com.google.firebase.database.Exclude
    private long data_modificacao;
    /**
     * Boxed so that null is possible; each defaults to false, so a new object is written with all
     * three flags present.
     */
    private Boolean deleted =false;
    private Boolean atualizou =false;
    private Boolean inseriu =false;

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

    /**
     * Excluded from both Firebase mappers, so the linked Cultura is not serialised with this
     * record.
     */
    @com.google.firebase.database.Exclude
    @Exclude
    public Cultura getCultura() {
        return cultura;
    }

    public void setCultura(Cultura cultura) {
        this.cultura = cultura;
    }
}
