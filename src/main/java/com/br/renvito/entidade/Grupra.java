/*
 * Grupra holds one record that is shared by an ObjectBox local store and Firebase. idbox and
 * data_modificacao are stored only locally, the string fields and the Boolean flags go to both,
 * and id_praga, listaGrupra and temOcorrencia are held only in memory. GrupraCursor.put reads
 * every persisted field through these getters and writes the id the store assigns back through
 * setIdbox. Grupra_ describes the same fields to the store.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

@Entity
@IgnoreExtraProperties
public class Grupra {

    /**
     * Public so that Grupra_.GrupraIdGetter can read it directly. Because the id is assignable, a
     * value set here is kept on put, while 0 lets the store pick a new id, which GrupraCursor.put
     * then copies back into this field.
     */
    @Exclude
    @Id(assignable = true)
    public long idbox;

    @Exclude
    private long data_modificacao;

    /**
     * Boxed, so null is possible; GrupraCursor.put then leaves the property out of the write
     * instead of storing false.
     */
    private Boolean deleted;

    private Boolean atualizou;

    private Boolean inseriu;

    private String id;
    private String codigo;
    private String descricao;
    private String id_usuario;
    private String id_empresa;
    private String forcal;
    private Boolean ativo;
    private Boolean exires;

    /**
     * Only the Java transient keyword keeps this out of the local store, and GrupraCursor.put
     * never reads it.
     */
    @com.google.firebase.firestore.Exclude
    private transient String id_praga;

    /**
     * Held only in memory and null until setListaGrupra is called; Grupradet rows are never stored
     * through this field.
     */
    @com.google.firebase.firestore.Exclude
    @Transient
    private transient List<Grupradet> listaGrupra;

    @com.google.firebase.firestore.Exclude
    @Transient
    private transient Boolean temOcorrencia;

    /**
     * Starts the three flags at false rather than null, so a fresh object writes explicit false
     * values to the store; ativo and exires stay null until they are set.
     */
    public Grupra(){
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
     * Returns the boxed value, so unboxing it in a condition throws if the flag was set to null.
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

    public String getForcal() {
        return forcal;
    }

    public void setForcal(String forcal) {
        this.forcal = forcal;
    }

    public Boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public Boolean isExires() {
        return exires;
    }

    public void setExires(Boolean exires) {
        this.exires = exires;
    }

    /**
     * Both Exclude annotations are repeated on the getter so that neither Firebase mapper picks
     * the list up through its accessor.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Grupradet> getListaGrupra() {
        return listaGrupra;
    }

    public void setListaGrupra(List<Grupradet> listaGrupra) {
        this.listaGrupra = listaGrupra;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isTemOcorrencia() {
        return temOcorrencia;
    }

    public void setTemOcorrencia(Boolean temOcorrencia) {
        this.temOcorrencia = temOcorrencia;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getId_praga() {
        return id_praga;
    }

    public void setId_praga(String id_praga) {
        this.id_praga = id_praga;
    }
}
