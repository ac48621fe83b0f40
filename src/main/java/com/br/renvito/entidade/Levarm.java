/*
 * Levarm is a record that ObjectBox stores locally (@Entity, with the @Id on idbox) and that is
 * also mapped for the Firebase Realtime Database, which ignores extra incoming properties. It
 * holds string identifiers, a quantity, a note, a date kept in three independent forms (Date,
 * epoch Long, String), and coordinates kept both as Double and as String. It also carries Boolean
 * flags (deleted, atualizou, inseriu, emProcessamento). The constructor sets these flags to false
 * and quantidade to 0. compareTo sorts records newest first by dataLong, with undated records
 * last.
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
public class Levarm implements Comparable<Levarm>{
    @Exclude // firesbase
	@Id
    public long idbox;
    @Exclude // firesbase
    private long data_modificacao;
    /**
     * Wrapper Booleans can be null; LevarmCursor writes a property only when its value is
     * non-null, so null is stored as absent.
     */
    private Boolean deleted;

    private Boolean atualizou;
    private Boolean inseriu;
    private String id, id_filial,id_empresa,id_usuario,id_safxarm,id_safra;
    private Integer quantidade;
    private String observacao;
	/**
	 * data, dataLong and dataString are set separately; no setter derives one from another.
	 */
	private Date data;
    private Long dataLong;

    private String dataString;
    private String classificacao;
    private String nomusu;
    private Double latitude,longitude;

    private String latitudeString,longitudeString;

    private Boolean emProcessamento;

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
    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }
    public String getId_safxarm() {
        return id_safxarm;
    }

    public void setId_safxarm(String id_safxarm) {
        this.id_safxarm = id_safxarm;
    }
    public String getId_safra() {
        return id_safra;
    }

    public void setId_safra(String id_safra) {
        this.id_safra = id_safra;
    }
    
    public Integer getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Integer quantidade) {
        this.quantidade = quantidade;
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
     * Sets the Date directly; the setData overload below takes epoch milliseconds instead.
     */
    public void setDataDate(Date data) {
        this.data = data;
    }

    /**
     * A null argument leaves the current data unchanged rather than clearing it; setData(0L) gives
     * a Date at the epoch.
     */
    public void setData(Long mData) {
        if (mData != null) {
            this.data = new Date(mData);
        }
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

	public Boolean getEmProcessamento() {
		return emProcessamento;
	}

	public void setEmProcessamento(Boolean emProcessamento) {
		this.emProcessamento = emProcessamento;
	}

	/**
	 * dataLong is left null here, so a freshly built record sorts after every dated record.
	 */
	public Levarm() {
        deleted = false;
        atualizou = false;
        inseriu = false;

        emProcessamento = false;
        quantidade = 0;
    }

    // Most recent first (descending by dataLong)
    @Override 
	public int compareTo(Levarm otherUser) {
        int ret = 0;
        try {
			// Records without a dataLong are placed after all dated records, and count as equal
			// to one another.
			if (this.dataLong == null || otherUser.dataLong == null) {
				return this.dataLong == null ? (otherUser.dataLong == null ? 0 : 1) : -1;
			}
			// Comparing other against this reverses natural order: this=2000 and other=1000 gives
			// 1000.compareTo(2000) = -1, so this comes first.
			ret = otherUser.dataLong.compareTo(this.dataLong);
           return ret;
        } catch (Exception e) {
            // Any exception here, such as a null otherUser, is logged, and the method falls
            // through to return 0.
            Log.w("renviTo", "Plucol - Ordenação - Erro: " + e.getMessage());
        }
        // Reached only after an exception; ret is still 0, so the pair counts as equal.
        return ret;

    }



}
