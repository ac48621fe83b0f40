/*
 * Plain data record pairing an id_ordser with an id_equipamento and id_implemento, plus a Double
 * conmed and the id_filial, id_empresa, id_safra and id_usuario references. It is shaped for
 * Firebase's class mapper: a no-argument constructor, getter/setter pairs, and Exclude annotations
 * that keep some members out of the mapped data. The two Equipamento objects are set only by
 * callers and are never derived here from the id fields.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Unknown keys in incoming data are ignored instead of failing the mapping into this class.
 */
@IgnoreExtraProperties
public class Ordserxequ {
    @Exclude
    public long idbox;
    /**
     * id alone is package-private rather than private, and it is still reached through getId and
     * setId.
     */
    String id;
    private String id_filial;
    private String id_empresa;
    private String id_safra;
    private String id_usuario;
    @Exclude
    private long data_modificacao;
    private Boolean deleted;
    private Boolean atualizou;
    private Boolean inseriu;

    private String id_equipamento;
    private String id_implemento;
    private String observacao;
    private String id_ordser;
    private Double conmed;

    /**
     * transient keeps the field out of Java serialization, and the two Exclude annotations mark it
     * for both Firebase mappers.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Equipamento equipamento;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Equipamento implemento;

    /**
     * The boxed Booleans would otherwise start as null. Setting them to false here means a freshly
     * built object answers false from isDeleted and its siblings. The setters still accept null,
     * after which those getters return null.
     */
    public Ordserxequ() {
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

    public String getId_filial() {
        return id_filial;
    }

    public void setId_filial(String id_filial) {
        this.id_filial = id_filial;
    }

    public String getId_empresa() {
        return id_empresa;
    }

    public void setId_empresa(String id_empresa) {
        this.id_empresa = id_empresa;
    }

    public String getId_safra() {
        return id_safra;
    }

    public void setId_safra(String id_safra) {
        this.id_safra = id_safra;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getId_equipamento() {
        return id_equipamento;
    }

    public void setId_equipamento(String id_equipamento) {
        this.id_equipamento = id_equipamento;
    }

    public String getId_implemento() {
        return id_implemento;
    }

    public void setId_implemento(String id_implemento) {
        this.id_implemento = id_implemento;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getId_ordser() {
        return id_ordser;
    }

    public void setId_ordser(String id_ordser) {
        this.id_ordser = id_ordser;
    }

    public Double getConmed() {
        return conmed;
    }

    public void setConmed(Double conmed) {
        this.conmed = conmed;
    }

    /**
     * Firebase reads properties through public getters as well as fields, so the getter carries
     * the same pair of annotations as the field.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Equipamento getEquipamento() {
        return equipamento;
    }

    /**
     * Nothing in this class keeps this object in step with id_equipamento, so the caller sets
     * both. The same holds for implemento and id_implemento.
     */
    public void setEquipamento(Equipamento equipamento) {
        this.equipamento = equipamento;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Equipamento getImplemento() {
        return implemento;
    }

    public void setImplemento(Equipamento implemento) {
        this.implemento = implemento;
    }
}
