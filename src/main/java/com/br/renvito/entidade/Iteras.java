/*
 * Holds one record made of text ids that point at related records, a code in text and integer
 * form, a QR code, coordinates and dates kept in several parallel forms, weights and sync flags.
 * Realtime Database annotations ignore unknown keys and exclude idbox and the related-object and
 * derived getters, while the Firestore Exclude marks the related-object fields. Related Quadra,
 * Cultura and similar objects live only in memory beside their id fields.
 * getId_safxqua_id_safxquaxvar combines two of those ids into one key.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.firestore.Exclude;

import java.util.Date;

@IgnoreExtraProperties
public class Iteras {
    @com.google.firebase.database.Exclude
    public long idbox;

    private String nomusu;
    private String nomusucol;
    /**
     * The six time parts are boxed Integers that the constructor sets to 0, so a new object reads
     * 0 here, not null; a setter can still store null.
     */
    private Integer hora;
    private Integer minuto;
    private Integer segundo;
    private Integer horcol;
    private Integer mincol;
    private Integer segcol;
    private String id_quadra;
    private String id_cultura;
    private String id_safra;
    private String id_safxqua;
    private String id_safxquaxvar;
    private String id_variedade;
    private String id_usuario;
    private String id_filial;
    private String id_coliteras;
    private String id_equipamento;
    private String id_funcionario;
    private String id_entidade;
    private String moduleid;
    private String codigo;
    /**
     * codigoInt is kept apart from codigo: the constructor sets it to 0 while codigo stays null,
     * and nothing here converts one into the other.
     */
    private Integer codigoInt;
    private String qrcode;
    private String formato;
    private String status;

    @com.google.firebase.database.Exclude
    private long data_modificacao;
    /**
     * Boxed flags set to false by the constructor; their getters use the is prefix but return
     * Boolean, so they return null after a setter stores null.
     */
    private Boolean atualizou;
    private Boolean inseriu;
    private Boolean deleted;
    private String id;
    private String id_empresa;


    private String observacao;
    /**
     * Coordinates are kept twice, as Double and as String, and the date below as dataLong and
     * dataString; no method here keeps either pair in step, so callers must set both.
     */
    private Double latitude;
    private Double longitude;
    private String latitudeString;
    private String longitudeString;
    private Long dataLong;
    private String dataString;
    private Double pesalg;
    private Double pesest;


    //Especifico Coleta
    private Double pesfaz;
    private Double diametro;
    private Double hectare;
    private Long datcolLong;
    private String datcolString;
    private Boolean emProcessamento;

    /**
     * These related objects are transient and carry the Firestore Exclude, and their getters carry
     * both Exclude annotations; nothing in this class loads them from the matching id fields, so
     * each stays null until its setter is called.
     */
    @Exclude
    private transient Quadra quadra;

    @Exclude
    private transient Cultura cultura;

    @Exclude
    private transient Safxqua safxqua;

    @Exclude
    private transient Safxquaxvar safxquaxvar;

    @Exclude
    private transient Variedade variedade;

    @Exclude
    private transient Equipamento equipamento;

    /**
     * Gives the flags and counters non-null defaults; every other field, including id and all the
     * id_ references, starts null. For example, new Iteras().getHora() is 0 while getId() is null.
     */
    public Iteras() {
        atualizou = false;
        inseriu = false;
        deleted = false;
        hora = 0;
        minuto = 0;
        segundo = 0;
        codigoInt = 0;
        horcol = 0;
        mincol = 0;
        segcol = 0;
        emProcessamento = false;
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

    public String getId_quadra() {
        return id_quadra;
    }

    public void setId_quadra(String id_quadra) {
        this.id_quadra = id_quadra;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getId_cultura() {
        return id_cultura;
    }

    public void setId_cultura(String id_cultura) {
        this.id_cultura = id_cultura;
    }

    public String getId_safra() {
        return id_safra;
    }

    public void setId_safra(String id_safra) {
        this.id_safra = id_safra;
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

    public String getId_variedade() {
        return id_variedade;
    }

    public void setId_variedade(String id_variedade) {
        this.id_variedade = id_variedade;
    }

    public String getFormato() {
        return formato;
    }

    public void setFormato(String formato) {
        this.formato = formato;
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
     * data is a Date kept separately from dataLong and dataString; it has one getter but two
     * setters, one taking a Date and one taking epoch milliseconds.
     */
    private Date data;

    public Date getData() {
        return data;
    }

    /**
     * Replaces data with the given Date, null included, so this is the way to clear it.
     */
    public void setDataDate(Date data){
        this.data = data;
    }

    /**
     * Builds the Date from milliseconds since the epoch, so setData(60000L) yields one minute
     * after the epoch. A null argument leaves the previous value in place rather than clearing it.
     */
    public void setData(Long data) {
        if (data != null){
            this.data = new Date(data);
        }
    }
    /**
     * Returns only the dataLong field; nothing is derived from data, so the two can differ.
     */
    public Long getDataLong(){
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

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * datcol follows the same pattern as data, with datcolLong and datcolString as independent
     * copies.
     */
    private Date datcol;

    public Date getDatcol() {
        return datcol;
    }

    public void setDatcolDate(Date datcol){
        this.datcol = datcol;
    }

    /**
     * A null argument is ignored, so datcol keeps its earlier value; setDatcolDate(null) is the
     * way to clear it.
     */
    public void setDatcol(Long datcol) {
        if (datcol != null){
            this.datcol = new Date(datcol);
        }
    }

    public Long getDatcolLong(){
        return datcolLong;
    }

    public void setDatcolLong(Long data) {
        this.datcolLong = data;
    }

    public String getDatcolString() {
        return datcolString;
    }

    public void setDatcolString(String datcol) {
        this.datcolString = datcol;
    }

    public Integer getHorcol() {
        return horcol;
    }

    public void setHorcol(Integer horcol) {
        this.horcol = horcol;
    }

    public Integer getMincol() {
        return mincol;
    }

    public void setMincol(Integer mincol) {
        this.mincol = mincol;
    }

    public Integer getSegcol() {
        return segcol;
    }

    public void setSegcol(Integer segcol) {
        this.segcol = segcol;
    }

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

    public String getId_entidade() {
        return id_entidade;
    }

    public void setId_entidade(String id_entidade) {
        this.id_entidade = id_entidade;
    }

    public String getNomusu() {
        return nomusu;
    }

    public void setNomusu(String nomusu) {
        this.nomusu = nomusu;
    }

    public String getNomusucol() {
        return nomusucol;
    }

    public void setNomusucol(String nomusucol) {
        this.nomusucol = nomusucol;
    }

    public Integer getCodigoInt() {
        return codigoInt;
    }

    public void setCodigoInt(Integer codigoInt) {
        this.codigoInt = codigoInt;
    }

    public String getId_coliteras() {
        return id_coliteras;
    }

    public void setId_coliteras(String id_coliteras) {
        this.id_coliteras = id_coliteras;
    }

    public Double getPesfaz() {
        return pesfaz;
    }

    public void setPesfaz(Double pesfaz) {
        this.pesfaz = pesfaz;
    }

    public Double getDiametro() {
        return diametro;
    }

    public void setDiametro(Double diametro) {
        this.diametro = diametro;
    }

    public Double getHectare() {
        return hectare;
    }

    public void setHectare(Double hectare) {
        this.hectare = hectare;
    }

    /**
     * Carries the Realtime Database Exclude, like the idbox field itself; setIdbox has no
     * annotation.
     */
    @com.google.firebase.database.Exclude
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

    public Boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public String getModuleid() {
        return moduleid;
    }

    public void setModuleid(String moduleid) {
        this.moduleid = moduleid;
    }

    /**
     * emProcessamento starts false in the constructor and, like the sync flags, can be set to
     * null.
     */
    public Boolean getEmProcessamento() {
        return emProcessamento;
    }

    public void setEmProcessamento(Boolean emProcessamento) {
        this.emProcessamento = emProcessamento;
    }

    public Double getPesalg() {
        return pesalg;
    }

    public void setPesalg(Double pesalg) {
        this.pesalg = pesalg;
    }

    public Double getPesest() {
        return pesest;
    }

    public void setPesest(Double pesest) {
        this.pesest = pesest;
    }

    /**
     * Each related-object getter carries both the Realtime Database and the Firestore Exclude,
     * alongside the Firestore Exclude on its field.
     */
    @com.google.firebase.database.Exclude
    @Exclude
    public Quadra getQuadra() {
        return quadra;
    }

    public void setQuadra(Quadra quadra) {
        this.quadra = quadra;
    }

    @com.google.firebase.database.Exclude
    @Exclude
    public Cultura getCultura() {
        return cultura;
    }

    public void setCultura(Cultura cultura) {
        this.cultura = cultura;
    }

    @com.google.firebase.database.Exclude
    @Exclude
    public Safxqua getSafxqua() {
        return safxqua;
    }

    public void setSafxqua(Safxqua safxqua) {
        this.safxqua = safxqua;
    }

    @com.google.firebase.database.Exclude
    @Exclude
    public Safxquaxvar getSafxquaxvar() {
        return safxquaxvar;
    }

    public void setSafxquaxvar(Safxquaxvar safxquaxvar) {
        this.safxquaxvar = safxquaxvar;
    }

    @com.google.firebase.database.Exclude
    @Exclude
    public Variedade getVariedade() {
        return variedade;
    }

    public void setVariedade(Variedade variedade) {
        this.variedade = variedade;
    }

    @com.google.firebase.database.Exclude
    @Exclude
    public Equipamento getEquipamento() {
        return equipamento;
    }

    public void setEquipamento(Equipamento equipamento) {
        this.equipamento = equipamento;
    }

    /**
     * Joins id_safxqua and id_safxquaxvar with an underscore. A null id_safxquaxvar becomes empty
     * text, so "A" and null give "A_", while a null id_safxqua is concatenated as "null", so null
     * and "B" give "null_B". Both Exclude annotations keep this derived value out of the mapped
     * properties.
     */
    @com.google.firebase.database.Exclude
    @Exclude
    public String getId_safxqua_id_safxquaxvar(){
        return id_safxqua + "_" + (id_safxquaxvar == null ? "":id_safxquaxvar);
    }
}
