/*
 * Holds one record with coordinates in decimal and string form, elevation, four sine and cosine
 * fields, a point number and several owner id strings, shaped so the same object works with
 * Firebase mapping and with ObjectBox storage. ObjectBox reaches it through Camxpon_, which
 * describes 21 stored properties, and through CamxponCursor, whose put reads every getter and
 * writes the assigned key back into idbox. The adicionado flag is kept out of both: it is
 * transient, absent from Camxpon_, and its getter carries both Firebase Exclude annotations.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Camxpon {

    /**
     * Local ObjectBox key, read directly as a field by Camxpon_.CamxponIdGetter. Left at 0,
     * ObjectBox assigns a new key on put and CamxponCursor.put stores it back here; a nonzero
     * value makes put target that existing record.
     */
    @Exclude
    public long idbox;

    public long getIdbox() {
        return idbox;
    }

    public void setIdbox(long idbox) {
        this.idbox = idbox;
    }

    // ATRIBUTOS PADRÕES
    @Exclude
    private long data_modificacao;

    public long getData_modificacao() {
        return data_modificacao;
    }

    public void setData_modificacao(long data_modificacao) {
        this.data_modificacao = data_modificacao;
    }

    /**
     * These boxed flags default to false but accept null, and CamxponCursor.put stores a null flag
     * as an absent property rather than as false. The same holds for atualizou and inseriu below.
     */
    private Boolean deleted=false;

    public Boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    private Boolean atualizou=false;

    public Boolean isAtualizou() {
        return atualizou;
    }

    public void setAtualizou(Boolean atualizou) {
        this.atualizou = atualizou;
    }

    private Boolean inseriu=false;

    public Boolean isInseriu() {
        return inseriu;
    }

    public void setInseriu(Boolean inseriu) {
        this.inseriu = inseriu;
    }

    /**
     * Every String and Double field below may be null; CamxponCursor.put writes only the non-null
     * ones.
     */
    private String id;
    private String id_quadra;
    private String id_empresa;
    private String id_filial;
    private String id_usuario;
    private String id_caminhamento;
    private Double latitude;
    private Double longitude;
    private String latitudeString;
    private String longitudeString;
    private Double elevacao;
    // Formadas a partir da latitude e longitude
    private Double lat_sin_rad;
    private Double lat_cos_rad;
    private Double lon_sin_rad;
    private Double lon_cos_rad;
    private int ponto;   // Número do ponto no caminhamento

    public Camxpon() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_quadra() {
        return id_quadra;
    }

    public void setId_quadra(String id_quadra) {
        this.id_quadra = id_quadra;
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

    public String getId_caminhamento() {
        return id_caminhamento;
    }

    public void setId_caminhamento(String id_caminhamento) {
        this.id_caminhamento = id_caminhamento;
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

    public Double getElevacao() {
        return elevacao;
    }

    public void setElevacao(Double elevacao) {
        this.elevacao = elevacao;
    }

    /**
     * This class never derives the sine and cosine values; setLatitude and setLongitude leave them
     * untouched, so callers must set them together with the coordinates.
     */
    public Double getLat_sin_rad() {
        return lat_sin_rad;
    }

    public void setLat_sin_rad(Double lat_sin_rad) {
        this.lat_sin_rad = lat_sin_rad;
    }

    public Double getLat_cos_rad() {
        return lat_cos_rad;
    }

    public void setLat_cos_rad(Double lat_cos_rad) {
        this.lat_cos_rad = lat_cos_rad;
    }

    public Double getLon_sin_rad() {
        return lon_sin_rad;
    }

    public void setLon_sin_rad(Double lon_sin_rad) {
        this.lon_sin_rad = lon_sin_rad;
    }

    public Double getLon_cos_rad() {
        return lon_cos_rad;
    }

    public void setLon_cos_rad(Double lon_cos_rad) {
        this.lon_cos_rad = lon_cos_rad;
    }

    /**
     * A primitive int, so an unset point is 0 and put always stores it, unlike the nullable Double
     * fields.
     */
    public int getPonto() {
        return ponto;
    }

    public void setPonto(int ponto) {
        this.ponto = ponto;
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
     * Transient and not among the properties in Camxpon_, so it lives only in memory on this
     * instance.
     */
    private transient boolean adicionado;

    @com.google.firebase.firestore.Exclude
    @Exclude
    public boolean isAdicionado() {
        return adicionado;
    }

    public void setAdicionado(boolean adicionado) {
        this.adicionado = adicionado;
    }
}
