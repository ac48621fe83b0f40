/*
 * Holds one record as a plain mutable bean used by two persistence paths: Firebase maps it through
 * its getters and setters, and the local store reads and writes it through ColiterasCursor and
 * Coliteras_. Each setter assigns only its own field. Redundant forms of the same value, such as
 * double and String coordinates or the Date, Long, String and hour/minute/second timestamp, stay
 * consistent only if callers set each one. The transient fields and their @Exclude getters are
 * left out of Firebase mapping and are not written by ColiterasCursor.put, so neither store
 * restores them.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Date;
import java.util.List;

@IgnoreExtraProperties
public class Coliteras {

    @Exclude
    public long idbox;

    /**
     * The three flags start false rather than null. ColiterasCursor.put stores a flag only when it
     * is non-null, so setting one to null leaves that property absent in the local row rather than
     * false.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;


    @Exclude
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
     * Declared after its accessors. As a primitive long it defaults to 0, and ColiterasCursor.put
     * writes it on every call.
     */
    private @Exclude long data_modificacao;

    /**
     * Returns the boxed flag, which is null after setDeleted(null); callers that unbox it in a
     * condition must check for null first.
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

    /**
     * Package-private, unlike its neighbours, but still exposed through getId/setId.
     * ColiterasCursor.put stores it as an ordinary string property, separate from the numeric
     * idbox key.
     */
    String id;
    private String id_filial;
    private String id_empresa;
    private String id_usuario;
    private String id_safra;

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

    public String getId_safra() {
        return id_safra;
    }

    public void setId_safra(String id_safra) {
        this.id_safra = id_safra;
    }

    /**
     * Coordinates are kept twice, as doubles and as Strings, with no conversion between them. The
     * doubles default to 0.0 and are always stored, while each String is stored only when
     * non-null.
     */
    private double latitude;
    private double longitude;
    private String latitudeString;
    private String longitudeString;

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

    /**
     * The moment is kept in several independent forms. hora, minuto and segundo are plain ints
     * with no range check, so values such as 25 or -1 are kept as given.
     */
    private Date data;
    private Long dataLong;
    private String dataString;
    private int hora;
    private int minuto;
    private int segundo;

    public Date getData() {
        return data;
    }

    /**
     * Stores the given Date reference itself, while setData below builds a new Date from epoch
     * milliseconds.
     */
    public void setDataDate(Date data) {
        this.data = data;
    }
    /**
     * Converts epoch milliseconds: for example, 0L gives 1970-01-01T00:00:00Z and 86400000L gives
     * one day later. A null argument leaves the current Date unchanged instead of clearing it, so
     * only setDataDate(null) can reset it.
     */
    public void setData(Long dataMillis) {
        if(dataMillis != null)
            this.data = new Date(dataMillis);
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

    private String codigo;
    private int codigoInt;
    private String observacao;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public int getCodigoInt() {
        return codigoInt;
    }

    public void setCodigoInt(int codigoInt) {
        this.codigoInt = codigoInt;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    private String id_equipamento;
    private String id_funcionario; //Id do Funcionario

    /**
     * These are the objects resolved for id_equipamento and id_funcionario. They are transient and
     * kept in memory only, and nothing here ties them to the id strings.
     */
    private transient Equipamento equipamento;
    private transient Funcionario funcionario;

    public String getId_equipamento() {
        return id_equipamento;
    }

    public void setId_equipamento(String id_equipamento) {
        this.id_equipamento = id_equipamento;
    }

    public String getId_funcionario() {
        return id_funcionario;
    }

    public void setId_funcionario(String id_funcionario) {
        this.id_funcionario = id_funcionario;
    }

    private String id_entidade;
    private String nomusucol;
    private String id_entidade_des;


    public String getId_entidade() {
        return id_entidade;
    }

    public void setId_entidade(String id_entidade) {
        this.id_entidade = id_entidade;
    }

    public String getNomusucol() {
        return nomusucol;
    }

    public String getId_entidade_des() {
        return id_entidade_des;
    }

    public void setId_entidade_des(String id_entidade_des) {
        this.id_entidade_des = id_entidade_des;
    }

    public void setNomusucol(String nomusucol) {
        this.nomusucol = nomusucol;
    }


    /**
     * Both the Firestore and the Realtime Database Exclude annotations are present, so neither
     * Firebase mapper reads or writes these related objects.
     */
    @com.google.firebase.firestore.Exclude
    @Exclude
    public Equipamento getEquipamento() {
        return equipamento;
    }

    public void setEquipamento(Equipamento equipamento) {
        this.equipamento = equipamento;
    }

    @com.google.firebase.firestore.Exclude
    @Exclude
    public Funcionario getFuncionario() {
        return funcionario;
    }

    public void setFuncionario(Funcionario funcionario) {
        this.funcionario = funcionario;
    }

    // Количество ITERAS
    public transient int qtdIteras;

    /**
     * Excluded from both Firebase mappers, like the related objects. Because qtdIteras is also
     * public, it can be changed without this setter.
     */
    @com.google.firebase.firestore.Exclude
    @Exclude
    public int getQtdIteras() {
        return qtdIteras;
    }

    public void setQtdIteras(int qtdIteras) {
        this.qtdIteras = qtdIteras;
    }

    /**
     * The list reference is kept exactly as passed, with no copy, and is null until set.
     */
    private transient List<Iteras> listaIteras;

    @com.google.firebase.firestore.Exclude
    @Exclude
    public List<Iteras> getListaIteras() {
        return listaIteras;
    }

    public void setListaIteras(List<Iteras> listaIteras) {
        this.listaIteras = listaIteras;
    }
}
