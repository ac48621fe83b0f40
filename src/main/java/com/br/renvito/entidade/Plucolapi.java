/*
 * A plain data record that Firebase builds and saves through its no-argument constructor and its
 * getter and setter pairs. Each date is held three ways: as a Date, as an epoch Long and as a
 * String. The setters write only their own field, so nothing here keeps those three forms in step.
 * Sorting uses compareTo, which orders records by dataLong alone. The linked Pluviometro lives
 * only in memory and is kept out of every Firebase write.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Date;

/**
 * If stored data has properties with no matching field or setter, the Firebase mapper skips them
 * here and does not warn about them.
 */
@IgnoreExtraProperties
public class Plucolapi implements Comparable<Plucolapi> {

    private String id;
    private String id_empresa;
    private String id_usuario;
    private String id_pluviometro;
    /**
     * data and datcol each also have a Long and a String form. These do not follow changes to the
     * Date: setting one leaves the other two unchanged.
     */
    private Date data;
    private Date datcol;
    private String classificacao;
    private String nomusu;
    /**
     * hora, minuto and segundo are separate boxed parts, so a missing part stays null rather than
     * reading as zero.
     */
    private Integer hora;
    private Integer minuto;
    private Integer segundo;
    private Double milimetros;
    private Double temperatura;
    private Double temmax;
    private Double temmin;
    private Double radiacao;
    private Double umidade;
    private Double velvenraj;
    private Double velvenmed;
    private String observacao;
    /**
     * These three flags start as false rather than null, so their is-getters return false on a new
     * object until something sets them.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;
    private Long dataLong;
    private String dataString;
    private Long datcolLong;
    private String datcolString;
    private Long dataOrdem;
    private String id_filial;
    @Exclude
    private long data_modificacao;
    @Exclude
    public long idbox;
    private transient Pluviometro pluviometro; // Transient para não gravar no Firebase
    private Long createdAt;


    public Plucolapi() {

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

    public String getId_filial() { return id_filial; }
    public void setId_filial(String id_filial) { this.id_filial = id_filial; }

    public String getId_empresa() {
        return id_empresa;
    }
    public void setId_empresa(String id_empresa) {
        this.id_empresa = id_empresa;
    }

    public String getId_usuario() { return id_usuario; }
    public void setId_usuario(String id_usuario) { this.id_usuario = id_usuario; }

    public String getId_pluviometro() { return id_pluviometro; }
    public void setId_pluviometro(String id_pluviometro) { this.id_pluviometro = id_pluviometro; }

    public Double getMilimetros() {
        return milimetros;
    }
    public void setMilimetros(Double milimetros) { this.milimetros = milimetros; }

    public Double getTemmax() {
        return temmax;
    }
    public void setTemmax(Double temmax) { this.temmax = temmax; }

    public Double getTemmin() {
        return temmin;
    }
    public void setTemmin(Double temmin) { this.temmin = temmin; }

    public Double getUmidade() {
        return umidade;
    }
    public void setUmidade(Double umidade) {
        this.umidade = umidade;
    }

    public String getObservacao() {
        return observacao;
    }
    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Date getData() {
        return data;
    }
    /**
     * The value is epoch milliseconds, wrapped in a new Date so that a stored number can fill the
     * Date field. A null argument leaves the current date as it is, so only setDataDate can clear
     * it.
     */
    public void setData(Long data_dat) {
        // Verifica se não é null para setar o valor
        if (data_dat != null) {
            this.data = new Date(data_dat);
        }
    }
    public void setDataDate(Date data) {
        this.data = data;
    }
    public Long getDataLong() {
        return dataLong;
    }
    public void setDataLong(Long dataLong) {
        this.dataLong = dataLong;
    }
    public String getDataString() {
        return dataString;
    }
    public void setDataString(String dataString) { this.dataString = dataString; }

    public Date getDatcol() {
        return datcol;
    }
    /**
     * Works the same way as setData, for datcol: a null argument keeps the existing value.
     */
    public void setDatcol(Long datcol_dat) {
        // Verifica se não é null para setar o valor
        if (datcol_dat != null) {
            this.datcol = new Date(datcol_dat);
        }
    }
    public void setDatcolDate(Date datcol) {
        this.datcol = datcol;
    }
    public Long getDatcolLong() {
        return datcolLong;
    }
    public void setDatcolLong(Long datcolLong) {
        this.datcolLong = datcolLong;
    }
    public String getDatcolString() {
        return datcolString;
    }
    public void setDatcolString(String datcolString) { this.datcolString = datcolString; }

    public String getClassificacao() {
        return classificacao;
    }
    public void setClassificacao(String classificacao) { this.classificacao = classificacao; }

    public String getNomusu() {
        return nomusu;
    }
    public void setNomusu(String nomusu) { this.nomusu = nomusu; }

    public Integer getHora() {
        return hora;
    }
    public void setHora(Integer hora) { this.hora = hora; }

    public Integer getMinuto() {
        return minuto;
    }
    public void setMinuto(Integer minuto) {
        this.minuto = minuto;
    }

    public Integer getSegundo() {
        return segundo;
    }
    public void setSegundo(Integer segundo) {
        this.segundo = segundo;
    }

    public Double getTemperatura() {
        return temperatura;
    }
    public void setTemperatura(Double temperatura) {
        this.temperatura = temperatura;
    }

    public Double getVelvenraj() { return velvenraj; }
    public void setVelvenraj(Double velvenraj) { this.velvenraj = velvenraj; }

    public Double getVelvenmed() {
        return velvenmed;
    }
    public void setVelvenmed(Double velvenmed) { this.velvenmed = velvenmed; }

    public Double getRadiacao() {
        return radiacao;
    }
    public void setRadiacao(Double radiacao) {
        this.radiacao = radiacao;
    }

    public Long getCreatedAt() { return createdAt; }
    public void setCreatedAt(Long createdAt) { this.createdAt = createdAt; }

    public Long getDataOrdem() {
        return dataOrdem;
    }
    public void setDataOrdem(Long dataOrdem) {
        this.dataOrdem = dataOrdem;
    }

    /**
     * Excluded for both the Realtime Database and Firestore mappers, so the attached Pluviometro
     * is never serialized along with this record.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Pluviometro getPluviometro() {
        return pluviometro;
    }
    public void setPluviometro(Pluviometro pluviometro) { this.pluviometro = pluviometro; }

    /**
     * The result is negative when this record's dataLong is smaller, so a list sorts oldest first.
     * For example, 1000 against 2000 gives a negative value.
     */
    @Override
    public int compareTo(Plucolapi other) {
        int ordenacao = 0;
        // If either dataLong is null, unboxing throws. The catch logs a warning and returns 0, so
        // that pair compares as equal.
        try {
            ordenacao = this.dataLong.compareTo(other.dataLong);
        } catch (Exception e) {
            Log.w("renviTo", "Plucol - Ordenação - Erro: " + e.getMessage());
        }
        return ordenacao;
    }

}
