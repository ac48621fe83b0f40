/*
 * Holds one geographic point with its owning block, company and branch ids, its order within a
 * sequence and sync flags, shaped for Firebase mapping. Persisted fields are read and written
 * through plain getters and setters, while the local store id, the modification time and three
 * transient fields are kept out of Firebase mapping. Callers set distancia before sorting, because
 * compareTo orders points by that distance and then by ordem. Safxarm and Pluviometro references
 * are attached for runtime use only.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Fields present in Realtime Database data but absent from this class are ignored on
 * deserialisation instead of raising an error.
 */
@IgnoreExtraProperties
public class Coordenada implements Comparable<Coordenada>{

    private String id_safxqua;
    private String id_safxquaxvar;
    private Integer ordem;
    private Integer tipo;
    /**
     * Primitive coordinates default to 0.0 when not set, unlike the boxed fields below, which
     * default to null.
     */
    private double latitude;
    private double longitude;
    private String latitudeString;
    private String longitudeString;
    private Double elevacao;
    /**
     * Trigonometric values are stored as given; nothing in this class computes them from latitude
     * or longitude.
     */
    private Double lat_sin_rad;
    private Double lat_cos_rad;
    private Double lon_sin_rad;
    private Double lon_cos_rad;

    private String id_quadra;
    private String id_empresa;
    private String id_filial;

    private Boolean deleted;
    private Boolean atualizou;
    private Boolean inseriu;
    /**
     * Local store id, excluded from Realtime Database mapping.
     */
    @Exclude
    public long idbox;
    @Exclude
    private long data_modificacao;
    private String id;
    private String id_usuario;

    /**
     * Runtime-only values: transient keeps them out of Java serialisation, and Exclude keeps them
     * out of Firestore mapping.
     */
    @com.google.firebase.firestore.Exclude
    private transient double distancia;
    @com.google.firebase.firestore.Exclude
    private transient Safxarm safxarm;
    @com.google.firebase.firestore.Exclude
    private transient Pluviometro pluviometro;

    /**
     * Starts the three sync flags at false instead of null, so isDeleted, getAtualizou and
     * getInseriu return false on a new object.
     */
    public Coordenada() {
        this.atualizou = false;
        this.inseriu = false;
        this.deleted = false;
    }

    /**
     * Leaves ordem null, so sorting two such points with equal distancia ends in the exception
     * path of compareTo.
     */
    public Coordenada(double latitude, double longitude) {
        this.atualizou = false;
        this.inseriu = false;
        this.deleted = false;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * The int ordem and double elevation and trigonometric arguments are boxed into their wrapper
     * fields; tipo and id_usuario stay null.
     */
    public Coordenada(String id, String id_quadra, String id_filial, String id_empresa, int ordem, double latitude, double longitude, String latitudeString, String longitudeString, double elevacao, double lat_sin_rad, double lat_cos_rad, double lon_sin_rad, double lon_cos_rad) {
        this.atualizou = false;
        this.inseriu = false;
        this.deleted = false;
        this.ordem = ordem;
        this.id_quadra = id_quadra;
        this.id_filial = id_filial;
        this.id_empresa = id_empresa;
        this.latitude = latitude;
        this.longitude = longitude;
        this.latitudeString = latitudeString;
        this.longitudeString = longitudeString;
        this.elevacao = elevacao;
        this.lat_sin_rad = lat_sin_rad;
        this.lat_cos_rad = lat_cos_rad;
        this.lon_sin_rad = lon_sin_rad;
        this.lon_cos_rad = lon_cos_rad;
    }

    /**
     * The getter carries Exclude as well, so the Realtime Database mapper does not write the value
     * out through its getter.
     */
    @Exclude
    public long getIdbox() {
        return idbox;
    }

    public void setIdbox(long idbox) {
        this.idbox = idbox;
    }

    public Boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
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

    public Integer getOrdem() {
        return ordem;
    }

    public void setOrdem(Integer ordem) {
        this.ordem = ordem;
    }

    public Integer getTipo() {
        return tipo;
    }

    public void setTipo(Integer tipo) {
        this.tipo = tipo;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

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

    public Double getElevacao() {
        return elevacao;
    }

    public void setElevacao(Double elevacao) {
        this.elevacao = elevacao;
    }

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

    @Exclude
    public long getData_modificacao() {
        return data_modificacao;
    }

    public void setData_modificacao(long data_modificacao) {
        this.data_modificacao = data_modificacao;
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

    /**
     * Excluded from both Realtime Database and Firestore mapping, matching the transient field.
     */
    @com.google.firebase.database.Exclude
    @com.google.firebase.firestore.Exclude
    public double getDistancia() {
        return distancia;
    }

    public void setDistancia(double distancia) {
        this.distancia = distancia;
    }


    @com.google.firebase.database.Exclude
    @com.google.firebase.firestore.Exclude
    public Pluviometro getPluviometro() {
        return pluviometro;
    }

    public void setPluviometro(Pluviometro pluviometro) {
        this.pluviometro = pluviometro;
    }

    @com.google.firebase.database.Exclude
    @com.google.firebase.firestore.Exclude
    public Safxarm getSafxarm() {
        return safxarm;
    }

    public void setSafxarm(Safxarm safxarm) {
        this.safxarm = safxarm;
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

    /**
     * Ascending order by distance, then ascending ordem. Example: distances 3.0 and 5.0 give -1;
     * distances 5.0 and 5.0 with ordem 2 and 1 give 1. NaN distances fail both tests and fall
     * through to the ordem comparison.
     */
    @Override
    public int compareTo(Coordenada outroPonto) {
        // Sorts by distance first, then by order
        try {
            if (this.distancia > outroPonto.distancia) {
                return 1;
            } else if (this.distancia < outroPonto.distancia) {
                return -1;
            } else {
                // Unboxes both Integer values; a null ordem throws NullPointerException here,
                // which the catch below handles.
                if (this.ordem > outroPonto.ordem) {
                    return 1;
                } else if (this.ordem < outroPonto.ordem) {
                    return -1;
                } else {
                    return 0;
                }
            }

        } catch (Exception e) {
            // On any exception, for instance a null ordem or a null argument, the warning is
            // logged and the points compare as equal.
            Log.w("renviTo", "Coordenada - Ordenação - Erro: " + e.getMessage());
        }
        return 0;
    }
}
