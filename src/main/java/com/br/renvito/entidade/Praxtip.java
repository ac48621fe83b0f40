/*
 * Holds one record as a plain Java object used by two stores. Firebase Realtime Database maps it
 * through its getters and setters, while ObjectBox keeps a local copy keyed by idbox that
 * PraxtipCursor writes. The three Boolean flags start false in the constructor, and idbox and
 * data_modificacao carry @Exclude for the Firebase mapping.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import io.objectbox.annotation.Id;

/**
 * Makes the Firebase mapping ignore keys in the incoming data that have no matching property here,
 * instead of warning about them.
 */
@IgnoreExtraProperties
public class Praxtip {

    /**
     * Package-private rather than private because PraxtipCursor, in the same package, reads it
     * directly as entity.id.
     */
    String id;

    private String id_empresa;
    private String id_usuario;

    private String id_praga;
    private String id_cultura;

    private String tipo;
    private String id_estagio_inicial;
    private String id_estagio_final;

    private Integer ordem_estagio_inicial;
    private Integer ordem_estagio_final;
    private Integer codigo_estagio_inicial;
    private Integer codigo_estagio_final;

    /**
     * Boxed, so each flag can be null; PraxtipCursor writes a null flag with property id 0, which
     * leaves it unset in the stored record rather than false.
     */
    private Boolean deleted, atualizou, inseriu;

    //esses outros campos abaixo são controles internos, por isso @Exclude
    @Exclude
    @Id
    public long idbox;


    /**
     * Primitive, so it defaults to 0, and PraxtipCursor always writes it instead of skipping it
     * the way it skips null fields.
     */
    @Exclude
    private long data_modificacao;

    /**
     * Firebase needs a public no-argument constructor to build objects when reading. The flags
     * start false here so a new object is stored with explicit false values instead of null.
     */
    public Praxtip() {
        this.deleted = false;
        this.atualizou = false;
        this.inseriu = false;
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

    public String getId_praga() {
        return id_praga;
    }

    public void setId_praga(String id_praga) {
        this.id_praga = id_praga;
    }

    public String getId_cultura() {
        return id_cultura;
    }

    public void setId_cultura(String id_cultura) {
        this.id_cultura = id_cultura;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getId_estagio_inicial() {
        return id_estagio_inicial;
    }

    public void setId_estagio_inicial(String id_estagio_inicial) {
        this.id_estagio_inicial = id_estagio_inicial;
    }

    public String getId_estagio_final() {
        return id_estagio_final;
    }

    public void setId_estagio_final(String id_estagio_final) {
        this.id_estagio_final = id_estagio_final;
    }

    public Integer getOrdem_estagio_inicial() {
        return ordem_estagio_inicial;
    }

    public void setOrdem_estagio_inicial(Integer ordem_estagio_inicial) {
        this.ordem_estagio_inicial = ordem_estagio_inicial;
    }

    public Integer getOrdem_estagio_final() {
        return ordem_estagio_final;
    }

    public void setOrdem_estagio_final(Integer ordem_estagio_final) {
        this.ordem_estagio_final = ordem_estagio_final;
    }

    public Integer getCodigo_estagio_inicial() {
        return codigo_estagio_inicial;
    }

    public void setCodigo_estagio_inicial(Integer codigo_estagio_inicial) {
        this.codigo_estagio_inicial = codigo_estagio_inicial;
    }

    public Integer getCodigo_estagio_final() {
        return codigo_estagio_final;
    }

    public void setCodigo_estagio_final(Integer codigo_estagio_final) {
        this.codigo_estagio_final = codigo_estagio_final;
    }

    public long getIdbox() {
        return idbox;
    }

    /**
     * Setting 0 makes the next put store a new record; PraxtipCursor.put then overwrites this
     * field with the id the store assigned.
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

}
