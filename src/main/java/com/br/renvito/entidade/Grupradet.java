/*
 * Grupradet holds one record that is shared by the ObjectBox store and Firebase. Its string
 * fields, including id_praga and id_tamanho, are stored, while the Praga and Tamanho objects
 * beside them are held only in memory and never written. GrupradetCursor.put reads the persisted
 * fields through these getters and stores the assigned id back through setIdbox. Grupradet_ lists
 * the same fields for the store.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

@Entity
@IgnoreExtraProperties
public class Grupradet {

    /**
     * Public for Grupradet_.GrupradetIdGetter. With an assignable id, 0 on put means the store
     * picks one, and GrupradetCursor.put writes it back here.
     */
    @Exclude
    @Id(assignable = true)
    public long idbox;

    /**
     * Kept out of Realtime Database data but still stored locally by GrupradetCursor.put on every
     * write.
     */
    @Exclude
    private long data_modificacao;

    private Boolean deleted;

    private Boolean atualizou;

    private Boolean inseriu;

    private String id;
    private String id_usuario;
    private String id_empresa;
    private Boolean ativo;
    private String id_praga;
    private String id_tamanho;
    private String id_grupra;
    private String id_grupraadi;

    /**
     * Not stored locally or in Firestore. Setting it does not change id_praga, so the two can
     * differ unless both are set.
     */
    @com.google.firebase.firestore.Exclude
    @Transient
    private transient Praga praga;

    @com.google.firebase.firestore.Exclude
    @Transient
    private transient Tamanho tamanho;

    /**
     * New objects start with the three flags false rather than null, so a put stores them. ativo
     * stays null, and a null flag is left out of the write.
     */
    public Grupradet(){
        deleted = false;
        atualizou = false;
        inseriu = false;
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

    /**
     * Returns the boxed value; unboxing it throws when the flag was set to null.
     */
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

    public Boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public String getId_praga() {
        return id_praga;
    }

    public void setId_praga(String id_praga) {
        this.id_praga = id_praga;
    }

    public String getId_tamanho() {
        return id_tamanho;
    }

    public void setId_tamanho(String id_tamanho) {
        this.id_tamanho = id_tamanho;
    }

    public String getId_grupra() {
        return id_grupra;
    }

    public void setId_grupra(String id_grupra) {
        this.id_grupra = id_grupra;
    }

    public String getId_grupraadi() {
        return id_grupraadi;
    }

    public void setId_grupraadi(String id_grupraadi) {
        this.id_grupraadi = id_grupraadi;
    }

    /**
     * Excluded again on the getter so that the Firebase mappers skip this object when they read
     * accessors.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Praga getPraga() {
        return praga;
    }

    public void setPraga(Praga praga) {
        this.praga = praga;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Tamanho getTamanho() {
        return tamanho;
    }

    public void setTamanho(Tamanho tamanho) {
        this.tamanho = tamanho;
    }
}
