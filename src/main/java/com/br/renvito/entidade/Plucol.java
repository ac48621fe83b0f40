/*
 * Plucol is a record kept both in a local ObjectBox store and, through its getters and setters, in
 * Firebase. It holds a reading for a pluviometro: millimetres, maximum and minimum temperature,
 * humidity, and the time the reading was taken and collected. The constructor sets the flags and
 * the numeric fields to false and zero, so PlucolCursor.put writes them instead of leaving them
 * out as null. Each date is kept three ways (Date, Long and String), and no setter keeps these in
 * step, so callers must set every form they need. Sorting through compareTo uses only dataLong.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Date;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
@IgnoreExtraProperties
public class Plucol implements Comparable<Plucol> {
    /**
     * This is the local ObjectBox key. Because it is assignable, the app may set it, and
     * PlucolCursor.put writes the key it gets back into this field. Exclude keeps it out of
     * Firebase.
     */
    @Id(assignable = true)
    @Exclude
    public long idbox;
    /**
     * The field and its getter are both kept out of Firebase. PlucolCursor still writes it to
     * ObjectBox as a long, so the value exists only locally.
     */
    @Exclude
    private long data_modificacao;
    private Boolean deleted;
    private Boolean atualizou;
    private Boolean inseriu;

    /**
     * This String identifier is separate from idbox and is stored in both ObjectBox and Firebase.
     */
    private String id;
    private String id_filial;
    private String id_empresa;
    private String id_usuario;
    private String id_pluviometro;
    private Double milimetros;
    private Double temmax;
    private Double temmin;
    private Double umidade;
    private String observacao;
    private Date data;
    private Long dataLong;
    private String dataString;
    private Date datcol;
    private Long datcolLong;
    private String datcolString;
    private String classificacao;
    private String nomusu;
    private Integer hora;
    private Integer minuto;
    private Integer segundo;
    private String tipo;
    /**
     * Because the field is transient, ObjectBox skips it, and Plucol_ declares no property for it.
     * Its getter carries both Firebase Exclude annotations, so the linked Pluviometro is written
     * to neither store.
     */
    private transient Pluviometro pluviometro;

    public Plucol () {
        deleted = false;
        atualizou = false;
        inseriu = false;
        milimetros = 0.0;
        temmax = 0.0;
        temmin = 0.0;
        umidade = 0.0;
        hora = 0;
        minuto = 0;
        segundo = 0;
    }
    public long getIdbox() {
        return idbox;
    }

    public void setIdbox(long idbox) {
        this.idbox = idbox;
    }

    @Exclude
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

    public String getId_pluviometro() {
        return id_pluviometro;
    }

    public void setId_pluviometro(String id_pluviometro) {
        this.id_pluviometro = id_pluviometro;
    }

    public Double getMilimetros() {
        return milimetros;
    }

    public void setMilimetros(Double milimetros) {
        this.milimetros = milimetros;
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
     * Stores the Date as given and leaves dataLong and dataString unchanged.
     */
    public void setDataDate(Date data) {
        this.data = data;
    }
    /**
     * Takes epoch milliseconds. A null argument leaves the current data as it was, so this setter
     * cannot clear it, and dataLong is not updated.
     */
    public void setData(Long data) {
        if(data != null)
            this.data = new Date(data);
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

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    public String getClassificacao() {
        return classificacao;
    }

    public void setClassificacao(String classificacao) {
        this.classificacao = classificacao;
    }

    public String getNomusu() {
        return nomusu;
    }

    public void setNomusu(String nomusu) {
        this.nomusu = nomusu;
    }
    public Date getDatcol() { return datcol; }
    public void setDatcolDate(Date datcol) { this.datcol = datcol; }
    /**
     * Follows the same rule as setData: null is ignored, and datcolLong stays as it was.
     */
    public void setDatcol(Long datcol) {
        if(datcol != null)
            this.datcol = new Date(datcol);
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

    public void setDatcolString(String datcolString) {
        this.datcolString = datcolString;
    }
    public Integer getHora() {
        return hora;
    }

    public void setHora(Integer hora) {
        this.hora = hora;
    }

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

    public Double getTemmax() {
        return temmax;
    }

    public void setTemmax(Double temmax) {
        this.temmax = temmax;
    }

    public Double getTemmin() {
        return temmin;
    }

    public void setTemmin(Double temmin) {
        this.temmin = temmin;
    }

    public Double getUmidade() {
        return umidade;
    }

    public void setUmidade(Double umidade) {
        this.umidade = umidade;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Pluviometro getPluviometro() {
        return pluviometro;
    }

    public void setPluviometro(Pluviometro pluviometro) {
        this.pluviometro = pluviometro;
    }

    /**
     * Orders records newest first by dataLong, because the argument's value is compared against
     * this object's value, which reverses the natural order. For example, if this has 200 and o
     * has 100, then 100.compareTo(200) is negative, so this sorts first.
     */
    @Override
    public int compareTo(Plucol o) {
        try {
            // A null dataLong counts as 0. If this is null and o has 100, then 100.compareTo(0) is
            // positive, so records without a date sort after dated ones.
            Long n1 = 0L;
            if(this.getDataLong() != null)
                n1 = this.getDataLong();

            Long n2 = 0L;
            // A null argument is also read as 0 instead of throwing.
            if(o != null && o.getDataLong() != null)
                n2 = o.getDataLong();

            return n2.compareTo(n1);
        } catch (Exception err) {
            // Any exception is logged and the pair is treated as equal, so one bad record does not
            // stop a sort.
            Log.w("renviTo", "Plucol - Ordenação - Erro: " + err.getMessage());
        }

        return 0;
    }
}
