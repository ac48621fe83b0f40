/*
 * Holds one positioned point: latitude, longitude and elevacao as doubles, four sin and cos
 * fields, text forms of the coordinates, an int ordem, and string ids such as id_quadra, id_camada
 * and id_camxpol. Every accessor stores or returns its field unchanged, so no field is ever
 * derived from another, and callers must keep related fields consistent themselves. Three fields
 * are transient and sit alongside the regular ones.
 */
package com.br.renvito.entidade;

public class Camxpolxpon {
    private String id;
    private String id_empresa;
    private String id_filial;
    private String id_usuario;
    private String id_quadra;
    private String id_camada;
    private String id_camxpol;
    /**
     * latitude and longitude default to 0.0, so these fields alone cannot tell an unset point from
     * one at 0,0.
     */
    private double latitude;
    private double longitude;
    /**
     * There are two independent text pairs, latitudeString and latitude_string. Setting one
     * changes neither the other nor the double value, so each pair must be filled by whatever code
     * reads it.
     */
    private String latitudeString;
    private String longitudeString;
    private String latitude_string;
    private String longitude_string;
    /**
     * Defaults to 0.0 when it is never set.
     */
    private double elevacao;
    /**
     * The four sin and cos values are kept only as given, and nothing here computes them from
     * latitude or longitude. After changing a coordinate, the caller must also set these, or they
     * still describe the old point.
     */
    private double lat_sin_rad;
    private double lat_cos_rad;
    private double lon_sin_rad;
    private double lon_cos_rad;
    /**
     * Defaults to 0, so points that are never given an ordem all share that value.
     */
    private int ordem;

    /**
     * Marked transient, so any serializer that honors the modifier leaves out these three fields.
     * linha defaults to 0 and the two descriptions default to null.
     */
    private transient String descricao_quadra;
    private transient String descricao_caminhamento;
    private transient int linha;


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

    public String getId_camada() {
        return id_camada;
    }

    public void setId_camada(String id_camada) {
        this.id_camada = id_camada;
    }

    public String getId_camxpol() {
        return id_camxpol;
    }

    public void setId_camxpol(String id_camxpol) {
        this.id_camxpol = id_camxpol;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Setting latitude leaves both string forms and the sin and cos fields untouched.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The same applies here: longitude changes alone, without its text forms or its sin and cos
     * values.
     */
    public void setLongitude(double longitude) {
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

    public String getLatitude_string() {
        return latitude_string;
    }

    public void setLatitude_string(String latitude_string) {
        this.latitude_string = latitude_string;
    }

    public String getLongitude_string() {
        return longitude_string;
    }

    public void setLongitude_string(String longitude_string) {
        this.longitude_string = longitude_string;
    }

    public double getElevacao() {
        return elevacao;
    }

    public void setElevacao(double elevacao) {
        this.elevacao = elevacao;
    }

    public double getLat_sin_rad() {
        return lat_sin_rad;
    }

    public void setLat_sin_rad(double lat_sin_rad) {
        this.lat_sin_rad = lat_sin_rad;
    }

    public double getLat_cos_rad() {
        return lat_cos_rad;
    }

    public void setLat_cos_rad(double lat_cos_rad) {
        this.lat_cos_rad = lat_cos_rad;
    }

    public double getLon_sin_rad() {
        return lon_sin_rad;
    }

    public void setLon_sin_rad(double lon_sin_rad) {
        this.lon_sin_rad = lon_sin_rad;
    }

    public double getLon_cos_rad() {
        return lon_cos_rad;
    }

    public void setLon_cos_rad(double lon_cos_rad) {
        this.lon_cos_rad = lon_cos_rad;
    }

    public int getOrdem() {
        return ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    public String getDescricao_quadra() {
        return descricao_quadra;
    }

    public void setDescricao_quadra(String descricao_quadra) {
        this.descricao_quadra = descricao_quadra;
    }

    public String getDescricao_caminhamento() {
        return descricao_caminhamento;
    }

    public void setDescricao_caminhamento(String descricao_caminhamento) {
        this.descricao_caminhamento = descricao_caminhamento;
    }

    public int getLinha() {
        return linha;
    }

    public void setLinha(int linha) {
        this.linha = linha;
    }
}
