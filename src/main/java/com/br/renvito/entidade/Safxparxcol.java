/*
 * Plain data holder for a Safxparxcol record, mapped by Firebase Realtime Database through its
 * annotations and getter/setter pairs, and by ObjectBox through SafxparxcolCursor. When it stores
 * the object, that cursor reads every getter except getProduto. The record keeps string keys for
 * safra, cultura, produto, empresa and usuario, six id_despad_* keys, three status flags, and six
 * _manual flags named after the despad keys. The _manual getters turn a null field into false,
 * while the status-flag getters return the stored value, so only the status flags can reach the
 * cursor as null.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Tells Firebase to skip fields in incoming data that have no matching property here.
 */
@IgnoreExtraProperties
public class Safxparxcol {
    @Exclude
    public long idbox;
    /**
     * Written to ObjectBox as a long on every put, alongside the flags.
     */
    @Exclude
    private long data_modificacao;
    /**
     * These start as false, so a freshly constructed object reaches the cursor with all three
     * status flags present. Calling a setter with null makes the cursor leave that flag out on the
     * next put.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;
    private String id;
    private String id_safra;
    private String id_cultura;
    private String id_produto;
    private String id_empresa;
    private String id_usuario;
    private String id_despad_umidade;
    private String id_despad_impureza;
    private String id_despad_quebrado;
    private String id_despad_armazenagem;
    private String id_despad_ardido;
    private String id_despad_avariado;
    /**
     * This field is transient and the cursor never calls getProduto, so this value is not written
     * to ObjectBox.
     */
    private transient String produto;
    /**
     * Each _manual flag defaults to false, and its getter also maps a later null to false. The
     * cursor therefore always stores an explicit 1 or 0 for all six.
     */
    private Boolean umidade_manual = false;
    private Boolean impureza_manual = false;
    private Boolean quebrado_manual = false;
    private Boolean armazenagem_manual = false;
    private Boolean ardido_manual = false;
    private Boolean avariado_manual = false;

    /**
     * No-argument constructor, which Firebase needs to create instances from snapshot data.
     */
    public Safxparxcol() {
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
     * Returns the raw field, which may be null after setDeleted(null). Anyone unboxing it must
     * check for null first, as SafxparxcolCursor.put does.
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

    public String getId_safra() {
        return id_safra;
    }

    public void setId_safra(String id_safra) {
        this.id_safra = id_safra;
    }

    public String getId_cultura() {
        return id_cultura;
    }

    public void setId_cultura(String id_cultura) {
        this.id_cultura = id_cultura;
    }

    public String getId_produto() {
        return id_produto;
    }

    public void setId_produto(String id_produto) {
        this.id_produto = id_produto;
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

    public String getId_despad_umidade() {
        return id_despad_umidade;
    }

    public void setId_despad_umidade(String id_despad_umidade) {
        this.id_despad_umidade = id_despad_umidade;
    }

    public String getId_despad_impureza() {
        return id_despad_impureza;
    }

    public void setId_despad_impureza(String id_despad_impureza) {
        this.id_despad_impureza = id_despad_impureza;
    }

    public String getId_despad_quebrado() {
        return id_despad_quebrado;
    }

    public void setId_despad_quebrado(String id_despad_quebrado) {
        this.id_despad_quebrado = id_despad_quebrado;
    }

    public String getId_despad_armazenagem() {
        return id_despad_armazenagem;
    }

    public void setId_despad_armazenagem(String id_despad_armazenagem) {
        this.id_despad_armazenagem = id_despad_armazenagem;
    }

    public String getId_despad_ardido() {
        return id_despad_ardido;
    }

    public void setId_despad_ardido(String id_despad_ardido) {
        this.id_despad_ardido = id_despad_ardido;
    }

    public String getId_despad_avariado() {
        return id_despad_avariado;
    }

    public void setId_despad_avariado(String id_despad_avariado) {
        this.id_despad_avariado = id_despad_avariado;
    }

    public String getProduto() {
        return produto;
    }

    public void setProduto(String produto) {
        this.produto = produto;
    }

    /**
     * Maps null to false, so unboxing the result cannot throw; the field itself can still hold
     * null.
     */
    public Boolean isUmidade_manual() {
        return umidade_manual == null ? false : umidade_manual;
    }

    public void setUmidade_manual(Boolean umidade_manual) {
        this.umidade_manual = umidade_manual;
    }

    public Boolean isImpureza_manual() {
        return impureza_manual == null ? false : impureza_manual;
    }

    public void setImpureza_manual(Boolean impureza_manual) {
        this.impureza_manual = impureza_manual;
    }

    public Boolean isQuebrado_manual() {
        return quebrado_manual == null ? false : quebrado_manual;
    }

    public void setQuebrado_manual(Boolean quebrado_manual) {
        this.quebrado_manual = quebrado_manual;
    }

    public Boolean isArmazenagem_manual() {
        return armazenagem_manual == null ? false : armazenagem_manual;
    }

    public void setArmazenagem_manual(Boolean armazenagem_manual) {
        this.armazenagem_manual = armazenagem_manual;
    }

    public Boolean isArdido_manual() {
        return ardido_manual == null ? false : ardido_manual;
    }

    public void setArdido_manual(Boolean ardido_manual) {
        this.ardido_manual = ardido_manual;
    }

    public Boolean isAvariado_manual() {
        return avariado_manual == null ? false : avariado_manual;
    }

    public void setAvariado_manual(Boolean avariado_manual) {
        this.avariado_manual = avariado_manual;
    }
}
