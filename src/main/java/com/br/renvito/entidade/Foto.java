/*
 * Defines Foto, one photo record that is stored locally by ObjectBox and mapped to and from
 * Firebase documents. Local state lives in the ObjectBox id and the four Boolean sync flags. The
 * transient key fields hold Firebase keys that are kept out of both stores. The remaining fields
 * are plain data read and written through matching getters and setters. None of the setters
 * validates its input or keeps one field in step with another.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Date;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

/**
 * Incoming Firebase data may carry properties this class lacks, and IgnoreExtraProperties lets
 * them be skipped instead of failing the mapping; Entity makes ObjectBox persist every
 * non-transient field.
 */
@IgnoreExtraProperties
@Entity
public class Foto {

    /**
     * Id do Objectbox
     */
    @Id
    public long idbox;
    /**
     * Campo para guardar controle referente a exclus達o do objeto
     */
    private Boolean deleted = false;

    /**
     * Campo para guardar controle referente a atualizacao do objeto
     */
    private Boolean atualizou = false;
    /**
     * Campo para guardar controle referente a insercao do objeto
     */
    private Boolean inseriu = false;

    /**
     * Has the same false default as the other flags. Because all four are Boolean wrappers, a
     * caller passing null to a setter leaves null here, and unboxing it in an if throws
     * NullPointerException.
     */
    private Boolean emProcessamento = false;
    /**
     * Campo para guardar controle de modifica達o do objeto
     */
    @Exclude
    private long data_modificacao;
    /**
     * Referencia a chave do Firebase
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    transient private String key;
    /**
     * Like key, these Firebase keys are both Java transient, which ObjectBox skips, and excluded
     * on their getters for Realtime Database and Firestore, so they exist only in memory.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    transient private String key_filial;
    @Exclude
    @com.google.firebase.firestore.Exclude
    transient private String key_safra;
    @Exclude
    @com.google.firebase.firestore.Exclude
    transient private String key_quadra;
    @Exclude
    @com.google.firebase.firestore.Exclude
    transient private String key_usuario;
    /**
     * The string id is separate from idbox; ObjectBox only manages idbox, so nothing here keeps
     * the two in step.
     */
    private String id;
    private String id_filial;
    private String camloc;
    private String id_empresa;
    private String id_usuario;
    private String id_quadra;
    /**
     * As a primitive, ponto reads 0 when never set, while latitude and longitude below read null.
     */
    private int ponto;
    private Double latitude;
    private Double longitude;
    private String id_safra;
    /**
     * Holds the same moment that dataLong and dataString may describe, but each of the three is
     * set on its own, so changing one leaves the others as they were.
     */
    private Date data;
    private Long dataLong;
    private String dataString;
    private String id_safxqua;
    private String id_safxquaxvar;
    private String titulo;
    private String descricao;
    private String obs;
    private String url;
    private String id_observacao;
    /**
     * It is excluded from ObjectBox by both Transient and the transient modifier, so the encoded
     * image is lost when the entity is reloaded from the local store.
     */
    @Transient
    private transient String imagemBase64;

    /**
     * ObjectBox and Firebase both build instances through this no-argument constructor before
     * filling the fields, so it must stay public and parameterless.
     */
    public Foto() {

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
     * Returns the Boolean as stored, which can be null if setDeleted(null) was called.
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

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getId_quadra() {
        return id_quadra;
    }

    public void setId_quadra(String id_quadra) {
        this.id_quadra = id_quadra;
    }

    public int getPonto() {
        return ponto;
    }

    public void setPonto(int ponto) {
        this.ponto = ponto;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getId_safra() {
        return id_safra;
    }

    public void setId_safra(String id_safra) {
        this.id_safra = id_safra;
    }

    public Date getData() {
        return data;
    }

    /**
     * Stores the Date reference as given, with no copy, so later changes to that Date show through
     * getData.
     */
    public void setDataDate(Date data) {
        this.data = data;
    }

    /**
     * Takes epoch milliseconds; for example setData(0L) stores the Date for 1970-01-01T00:00:00Z.
     */
    public void setData(Long data) {
        // A null argument is ignored rather than clearing the field, so setData(null) keeps
        // whatever Date was there before.
        if (data != null) {
            this.data = new Date(data);
        }
    }

    public Long getDataLong() {
        return dataLong;
    }

    public void setDataLong(Long data) {
        this.dataLong = data;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String data) {
        this.dataString = data;
    }

    public String getId_safxqua() {
        return id_safxqua;
    }

    public void setId_safxqua(String id_safxqua) {
        this.id_safxqua = id_safxqua;
    }

    public String getId_safxquaxvar() {
        return id_safxquaxvar;
    }

    public void setId_safxquaxvar(String id_safxquaxvar) {
        this.id_safxquaxvar = id_safxquaxvar;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId_observacao() {
        return id_observacao;
    }

    /**
     * The parameter name differs from the field, but the value is stored unchanged in
     * id_observacao.
     */
    public void setId_observacao(String _obs) {
        this.id_observacao = _obs;
    }

    public Boolean isEmProcessamento() {
        return emProcessamento;
    }

    public void setEmProcessamento(Boolean emProcessamento) {
        this.emProcessamento = emProcessamento;
    }

    /**
     * The Exclude annotations sit on the getter, so the key is not written out to either Firebase
     * store; the setter has no such annotation.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getKey_filial() {
        return key_filial;
    }

    public void setKey_filial(String key_filial) {
        this.key_filial = key_filial;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getKey_safra() {
        return key_safra;
    }

    public void setKey_safra(String key_safra) {
        this.key_safra = key_safra;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getKey_quadra() {
        return key_quadra;
    }

    public void setKey_quadra(String key_quadra) {
        this.key_quadra = key_quadra;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getKey_usuario() {
        return key_usuario;
    }

    public void setKey_usuario(String key_usuario) {
        this.key_usuario = key_usuario;
    }

    /**
     * Returns only what was set during this object's lifetime, since the field is never persisted
     * locally.
     */
    public String getImagemBase64() {
        return imagemBase64;
    }

    public void setImagemBase64(String imagemBase64) {
        this.imagemBase64 = imagemBase64;
    }

    /**
     * Plain accessor; the value is stored and returned unchanged.
     */
    public String getCamloc() {
        return camloc;
    }

    public void setCamloc(String camloc) {
        this.camloc = camloc;
    }


}
