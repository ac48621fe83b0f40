/*
 * Holds one Safxarm record that serves two storage paths: ObjectBox, written by SafxarmCursor, and
 * Firebase object mapping, shaped by the Exclude and IgnoreExtraProperties annotations. The stored
 * state is the plain fields behind getters and setters. The transient fields carry both Firebase
 * Exclude annotations and are never read by SafxarmCursor, so they hold only in-memory data.
 * isAtivo folds a null ativo into false, so the cursor always writes that flag.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

/**
 * Keys in Firebase data that match no field of this class are ignored when mapping into it.
 */
@IgnoreExtraProperties
public class Safxarm {

    /**
     * This is the ObjectBox id. It is public so SafxarmCursor can read the key and write the
     * assigned id back directly.
     */
    @Exclude
    public long idbox;
    @Exclude
    private long data_modificacao;
    /**
     * The sync flags start as false, so a fresh object stores false rather than omitting them. A
     * null passed to one of their setters makes SafxarmCursor skip that flag.
     */
    private Boolean deleted=false;
    private Boolean atualizou=false;
    private Boolean inseriu=false;
    /**
     * This field has no access modifier, so it is package-private; SafxarmCursor reads it as a
     * field rather than through getId.
     */
    String id;
    private String qrcode;
    private String numero;
    private String setor;
    private Boolean ativo;
    private String id_empresa;
    private String id_filial;
    private String id_usuario;
    private String id_safra;
    private String id_gruarm;
    /**
     * The coordinates start at 0.0 instead of null, so SafxarmCursor writes both for a fresh
     * object. Nothing in this class keeps latitudeString and longitudeString in step with them.
     */
    private Double latitude=0.0;
    private Double longitude=0.0;

    private String latitudeString;
    private String longitudeString;

    /**
     * transient keeps these fields out of ObjectBox storage, and the two Exclude annotations keep
     * them out of Realtime Database and Firestore mapping. Their getters repeat the annotations.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Gruarm gruarm;
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Gruarmniv gruarmniv;
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient List<Levarm> levarmList;
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient int dias;
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient int quantidade;
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient String dataUlt;

    public Safxarm() {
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

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getSetor() {
        return setor;
    }

    public void setSetor(String setor) {
        this.setor = setor;
    }

    /**
     * Returns false instead of null when ativo is unset, so setAtivo(null) ends up stored as false
     * rather than skipped.
     */
    public Boolean isAtivo() {
        return ativo != null && ativo;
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

    public String getId_safra() {
        return id_safra;
    }

    public void setId_safra(String id_safra) {
        this.id_safra = id_safra;
    }

    public String getId_gruarm() {
        return id_gruarm;
    }

    public void setId_gruarm(String id_gruarm) {
        this.id_gruarm = id_gruarm;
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

    public String getLatitudeString() {
        return latitudeString;
    }

    public void setLatitudeString(String latitudeString) {
        this.latitudeString = latitudeString;
    }

    public String getLongitudeString() {
        return longitudeString;
    }

    public void setLongitudeString(String longitudeString) {
        this.longitudeString = longitudeString;
    }

    /**
     * The annotations are repeated on the getter because Firebase mapping reads public getters as
     * well as fields.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Gruarm getGruarm() {
        return gruarm;
    }

    public void setGruarm(Gruarm gruarm) {
        this.gruarm = gruarm;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Gruarmniv getGruarmniv() {
        return gruarmniv;
    }

    public void setGruarmniv(Gruarmniv gruarmniv) {
        this.gruarmniv = gruarmniv;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Levarm> getLevarmList() {
        return levarmList;
    }

    public void setLevarmList(List<Levarm> levarmList) {
        this.levarmList = levarmList;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public int getDias() {
        return dias;
    }

    public void setDias(int dias) {
        this.dias = dias;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public int getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(int quantidade) {
        this.quantidade = quantidade;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getDataUlt() {
        return dataUlt;
    }

    public void setDataUlt(String dataUlt) {
        this.dataUlt = dataUlt;
    }
}
