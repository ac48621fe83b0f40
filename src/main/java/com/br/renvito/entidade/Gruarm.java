/*
 * Describes a record with code, description, active flag and owner ids that is both an ObjectBox
 * entity and a Firebase-mapped bean. The three Boolean flags start at false, while ativo stays
 * null until set. qtdeusada lives only in memory: ObjectBox and both Firebase mappers skip it.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

@IgnoreExtraProperties
@Entity
public class Gruarm  {
    /**
     * assignable lets callers choose the ObjectBox id rather than only receiving one generated by
     * the store.
     */
    @Id(assignable = true)
    public long idbox;

    /**
     * Excluded at field level from the Realtime Database mapping but still persisted by ObjectBox.
     */
    @Exclude private long data_modificacao;

    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;

    String id;
    private String codigo;
    private String descricao;
    private Boolean ativo;
    private String id_empresa;
    private String id_usuario;

    /* Apenas usado no aplicativo */
    @Exclude
    @com.google.firebase.firestore.Exclude
    @Transient
    private transient int qtdeusada;

    public Gruarm() {
    }

    /**
     * Sets only id and descricao. idbox stays 0, the flags stay false and ativo stays null.
     */
    public Gruarm(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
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

    /**
     * Returns the boxed value, which is null until setAtivo is called, so unboxing it straight to
     * boolean then throws NullPointerException.
     */
    public Boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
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

    /**
     * Both Exclude markers are repeated on the getter so that neither Firebase mapper writes the
     * count, since they also read public getters.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public int getQtdeusada() {
        return qtdeusada;
    }

    public void setQtdeusada(int qtdeusada) {
        this.qtdeusada = qtdeusada;
    }
}
