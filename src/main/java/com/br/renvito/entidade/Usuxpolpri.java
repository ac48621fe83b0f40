/*
 * Data holder that ties string ids for a user, a company, a branch and a polpri record to one
 * moment. That moment is kept in several forms: a Date, a long, a String, and separate hour,
 * minute and second ints. These forms are independent fields and no setter keeps them in step, so
 * any agreement between them is up to the caller. It carries the same offline-control fields as
 * Usuxnomrel: idbox, data_modificacao and three Boolean flags.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Date;

/**
 * Makes the Firebase mapper ignore incoming keys that match no property of this class.
 */
@IgnoreExtraProperties
public class Usuxpolpri  {

    //Campos padrões para controles da aplicação, contole offline
    @com.google.firebase.database.Exclude
    public long idbox;
    @Exclude
    private long data_modificacao;
    /**
     * Start as false, but they are boxed, so the setters may store null.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;

    private String id;
    private String id_usuario;
    private String id_empresa;
    private String id_filial;
    private String id_polpri;
    /**
     * Timestamp fields. hora, minuto and segundo have no range checks, so any int is accepted.
     */
    private Date data;
    private long dataLong;
    private String dataString;
    private int hora;
    private int minuto;
    private int segundo;

    public Usuxpolpri(){}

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

    public String getId_filial() {
        return id_filial;
    }

    public void setId_filial(String id_filial) {
        this.id_filial = id_filial;
    }

    public String getId_polpri() {
        return id_polpri;
    }

    public void setId_polpri(String id_polpri) {
        this.id_polpri = id_polpri;
    }

    public Date getData() {
        return data;
    }

    /**
     * Sets the Date directly, including null, unlike setData below.
     */
    public void setDataData(Date data) {
        this.data = data;
    }

    /**
     * Takes epoch milliseconds; for example, 1000L gives a Date one second after the epoch. A null
     * argument is ignored and the previous Date is kept.
     */
    public void setData(Long data) {
        if(data != null) {
            this.data = new Date(data);
        }
    }

    public long getDataLong() {
        return dataLong;
    }

    /**
     * Not derived from data; setting one leaves the other unchanged.
     */
    public void setDataLong(long dataLong) {
        this.dataLong = dataLong;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    public int getHora() {
        return hora;
    }

    public void setHora(int hora) {
        this.hora = hora;
    }

    public int getMinuto() {
        return minuto;
    }

    public void setMinuto(int minuto) {
        this.minuto = minuto;
    }

    public int getSegundo() {
        return segundo;
    }

    public void setSegundo(int segundo) {
        this.segundo = segundo;
    }
}
