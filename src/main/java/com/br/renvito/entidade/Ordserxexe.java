/*
 * Holds one record as a plain bean that the Firebase Realtime Database mapper reads and writes.
 * Persisted values sit in private fields with public getters and setters. The class declares no
 * constructor, so the mapper builds instances through the implicit public no-argument one. Some
 * values stay local: idbox, data_modificacao and a set of transient references to related objects,
 * which carry both the Realtime Database and Firestore exclude marks. Apart from the null checks
 * in the two Long date setters, every setter stores its argument unchanged.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Date;

/**
 * Tells the Realtime Database mapper to skip keys in the stored data that match no property here,
 * instead of warning about them, so nodes with extra keys still load into this class.
 */
@IgnoreExtraProperties
public class Ordserxexe {

    /**
     * Public and marked excluded on both the field and getIdbox, so the Realtime Database mapper
     * leaves it out of what it writes; it stays 0 until setIdbox or a direct assignment sets it.
     */
    @Exclude
    public long idbox;

    /**
     * Excluded on the field and on its getter, so this long value stays local and is not written
     * with the record; it defaults to 0.
     */
    @Exclude
    private long data_modificacao;

    private String id;

    /**
     * The id_ fields hold string keys of related records. Nothing in this class resolves them to
     * the transient objects further down, so a caller that changes id_funcionario and also needs
     * the Funcionario object must call setFuncionario separately.
     */
    private String id_filial;

    private String id_empresa;

    private String id_safra;

    private String id_usuario;

    private String id_ordser;

    private String id_equipamento;

    private String id_implemento;

    private String id_funcionario;

    private String id_ordserxsafxqua;

    private String id_quadra;

    private String id_variedade;

    /**
     * Numeric measures are boxed Double, so an unset value reads back as null rather than 0.0, and
     * arithmetic on a getter result must check for null before unboxing.
     */
    private Double leiini;

    private Double leifin;

    private Double area;

    private Double quahor;

    /**
     * Set either as a Date through setDataDate or as epoch milliseconds through setData; dataLong
     * and dataString below are separate fields and are not refreshed when this one changes.
     */
    private Date data;

    /**
     * hora, minuto and segundo are primitive int, so an unset value reads back as 0, unlike the
     * nullable Double hour and minute fields of the mat and ves groups.
     */
    private int hora;

    private int minuto;

    private int segundo;

    private Long dataLong;

    private String dataString;

    private String observacao;

    private String id_safxqua;

    private String id_safxquaxvar;

    private Double vazao;

    private Double umidade;

    private Double velven;

    private String id_usuario_alt;

    private String id_usuario_exc;

    private Double temperatura;

    private boolean integracao;

    private Double velmed;

    private Double lithec;

    private Double quatot;

    private Date datini;

    /**
     * Declared Double while dataLong is Long, so code that moves values between the two must
     * handle the floating type; neither this field nor datiniString is derived from datini.
     */
    private Double datiniLong;

    private String datiniString;

    private String id_integracao;

    private Double renhec;

    /**
     * The fields ending in mat and those ending in ves form two parallel groups with matching
     * names and types, each entry a nullable Double, including the hour and minute entries.
     */
    private Double teminimat;

    private Double temfinmat;

    private Double umiinimat;

    private Double umifinmat;

    private Double veninimat;

    private Double venfinmat;

    private Double horainimat;

    private Double minutoinimat;

    private Double horafinmat;

    private Double minutofinmat;

    private Double teminives;

    private Double temfinves;

    private Double umiinives;

    private Double umifinves;

    private Double veninives;

    private Double venfinves;

    private Double horainives;

    private Double minutoinives;

    private Double horafinves;

    private Double minutofinves;

    /**
     * deleted, atualizou and inseriu start as false but are boxed. A null passed to their setters
     * is stored and then returned by the is-getters, and unboxing that result without a check
     * throws NullPointerException.
     */
    private Boolean deleted = false;

    private Boolean atualizou = false;

    private Boolean inseriu = false;

    private String identificador;

    private Double quaaux;

    /**
     * The exclude mark on the getter matches the one on the public field, so the mapper cannot
     * pick idbox up through the accessor either.
     */
    @Exclude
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

    public String getId_safra() {
        return id_safra;
    }

    public void setId_safra(String id_safra) {
        this.id_safra = id_safra;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getId_ordser() {
        return id_ordser;
    }

    public void setId_ordser(String id_ordser) {
        this.id_ordser = id_ordser;
    }

    public String getId_equipamento() {
        return id_equipamento;
    }

    public void setId_equipamento(String id_equipamento) {
        this.id_equipamento = id_equipamento;
    }

    public String getId_implemento() {
        return id_implemento;
    }

    public void setId_implemento(String id_implemento) {
        this.id_implemento = id_implemento;
    }

    public String getId_funcionario() {
        return id_funcionario;
    }

    public void setId_funcionario(String id_funcionario) {
        this.id_funcionario = id_funcionario;
    }

    public String getId_ordserxsafxqua() {
        return id_ordserxsafxqua;
    }

    public void setId_ordserxsafxqua(String id_ordserxsafxqua) {
        this.id_ordserxsafxqua = id_ordserxsafxqua;
    }

    public String getId_quadra() {
        return id_quadra;
    }

    public void setId_quadra(String id_quadra) {
        this.id_quadra = id_quadra;
    }

    public String getId_variedade() {
        return id_variedade;
    }

    public void setId_variedade(String id_variedade) {
        this.id_variedade = id_variedade;
    }

    public Double getLeiini() {
        return leiini;
    }

    public void setLeiini(Double leiini) {
        this.leiini = leiini;
    }

    public Double getLeifin() {
        return leifin;
    }

    public void setLeifin(Double leifin) {
        this.leifin = leifin;
    }

    public Double getArea() {
        return area;
    }

    public void setArea(Double area) {
        this.area = area;
    }

    public Double getQuahor() {
        return quahor;
    }

    public void setQuahor(Double quahor) {
        this.quahor = quahor;
    }

    /**
     * Returns the Date stored by setDataDate or setData, or null while neither has supplied a
     * value.
     */
    public Date getData() {
        return data;
    }

    /**
     * Takes a Date directly; unlike setData it accepts null and clears the field with it.
     */
    public void setDataDate(Date data) {
        this.data = data;
    }

    /**
     * Takes epoch milliseconds, the Long form in which a stored number reaches this property. For
     * example, setData(86400000L) stores the instant one day after the epoch. A following
     * setData(null) is ignored and leaves that instant in place.
     */
    public void setData(Long dat) {
        if (dat != null) {
            this.data = new Date(dat);
        }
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

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    /**
     * Returns only what setDataLong stored; the value is never computed from data.
     */
    public Long getDataLong() {
        return dataLong;
    }

    public void setDataLong(Long dataLong) {
        this.dataLong = dataLong;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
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

    public Double getVazao() {
        return vazao;
    }

    public void setVazao(Double vazao) {
        this.vazao = vazao;
    }

    public Double getUmidade() {
        return umidade;
    }

    public void setUmidade(Double umidade) {
        this.umidade = umidade;
    }

    public Double getVelven() {
        return velven;
    }

    public void setVelven(Double velven) {
        this.velven = velven;
    }

    public String getId_usuario_alt() {
        return id_usuario_alt;
    }

    public void setId_usuario_alt(String id_usuario_alt) {
        this.id_usuario_alt = id_usuario_alt;
    }

    public String getId_usuario_exc() {
        return id_usuario_exc;
    }

    public void setId_usuario_exc(String id_usuario_exc) {
        this.id_usuario_exc = id_usuario_exc;
    }

    public Double getTemperatura() {
        return temperatura;
    }

    public void setTemperatura(Double temperatura) {
        this.temperatura = temperatura;
    }

    /**
     * Primitive boolean, so the flag is false by default and can never be null, unlike deleted,
     * atualizou and inseriu.
     */
    public boolean isIntegracao() {
        return integracao;
    }

    public void setIntegracao(boolean integracao) {
        this.integracao = integracao;
    }

    public Double getVelmed() {
        return velmed;
    }

    public void setVelmed(Double velmed) {
        this.velmed = velmed;
    }

    public Double getLithec() {
        return lithec;
    }

    public void setLithec(Double lithec) {
        this.lithec = lithec;
    }

    public Double getQuatot() {
        return quatot;
    }

    public void setQuatot(Double quatot) {
        this.quatot = quatot;
    }

    public Date getDatini() {
        return datini;
    }

    public void setDatiniDate(Date datini) {
        this.datini = datini;
    }

    /**
     * Follows the same pattern as setData: null leaves the current datini untouched, and any other
     * value becomes new Date(dat) read as epoch milliseconds.
     */
    public void setDatini(Long dat) {
        if (dat != null) {
            this.datini = new Date(dat);
        }
    }

    public String getDatiniString() {
        return datiniString;
    }

    public void setDatiniString(String datiniString) {
        this.datiniString = datiniString;
    }

    public Double getDatiniLong() {
        return datiniLong;
    }

    public void setDatiniLong(Double datiniLong) {
        this.datiniLong = datiniLong;
    }

    public String getId_integracao() {
        return id_integracao;
    }

    public void setId_integracao(String id_integracao) {
        this.id_integracao = id_integracao;
    }

    public Double getRenhec() {
        return renhec;
    }

    public void setRenhec(Double renhec) {
        this.renhec = renhec;
    }

    public Double getTeminimat() {
        return teminimat;
    }

    public void setTeminimat(Double teminimat) {
        this.teminimat = teminimat;
    }

    public Double getTemfinmat() {
        return temfinmat;
    }

    public void setTemfinmat(Double temfinmat) {
        this.temfinmat = temfinmat;
    }

    public Double getUmiinimat() {
        return umiinimat;
    }

    public void setUmiinimat(Double umiinimat) {
        this.umiinimat = umiinimat;
    }

    public Double getUmifinmat() {
        return umifinmat;
    }

    public void setUmifinmat(Double umifinmat) {
        this.umifinmat = umifinmat;
    }

    public Double getVeninimat() {
        return veninimat;
    }

    public void setVeninimat(Double veninimat) {
        this.veninimat = veninimat;
    }

    public Double getVenfinmat() {
        return venfinmat;
    }

    public void setVenfinmat(Double venfinmat) {
        this.venfinmat = venfinmat;
    }

    public Double getHorainimat() {
        return horainimat;
    }

    public void setHorainimat(Double horainimat) {
        this.horainimat = horainimat;
    }

    public Double getMinutoinimat() {
        return minutoinimat;
    }

    public void setMinutoinimat(Double minutoinimat) {
        this.minutoinimat = minutoinimat;
    }

    public Double getHorafinmat() {
        return horafinmat;
    }

    public void setHorafinmat(Double horafinmat) {
        this.horafinmat = horafinmat;
    }

    public Double getMinutofinmat() {
        return minutofinmat;
    }

    public void setMinutofinmat(Double minutofinmat) {
        this.minutofinmat = minutofinmat;
    }

    public Double getTeminives() {
        return teminives;
    }

    public void setTeminives(Double teminives) {
        this.teminives = teminives;
    }

    public Double getTemfinves() {
        return temfinves;
    }

    public void setTemfinves(Double temfinves) {
        this.temfinves = temfinves;
    }

    public Double getUmiinives() {
        return umiinives;
    }

    public void setUmiinives(Double umiinives) {
        this.umiinives = umiinives;
    }

    public Double getUmifinves() {
        return umifinves;
    }

    public void setUmifinves(Double umifinves) {
        this.umifinves = umifinves;
    }

    public Double getVeninives() {
        return veninives;
    }

    public void setVeninives(Double veninives) {
        this.veninives = veninives;
    }

    public Double getVenfinves() {
        return venfinves;
    }

    public void setVenfinves(Double venfinves) {
        this.venfinves = venfinves;
    }

    public Double getHorainives() {
        return horainives;
    }

    public void setHorainives(Double horainives) {
        this.horainives = horainives;
    }

    public Double getMinutoinives() {
        return minutoinives;
    }

    public void setMinutoinives(Double minutoinives) {
        this.minutoinives = minutoinives;
    }

    public Double getHorafinves() {
        return horafinves;
    }

    public void setHorafinves(Double horafinves) {
        this.horafinves = horafinves;
    }

    public Double getMinutofinves() {
        return minutofinves;
    }

    public void setMinutofinves(Double minutofinves) {
        this.minutofinves = minutofinves;
    }

    /**
     * Related objects are held only in memory. The transient modifier and the Firestore and
     * Realtime Database exclude marks on field and getter keep them out of serialization by both
     * mappers and by any serializer that honours transient. They stay null until a caller sets
     * them and are never looked up from the matching id_ fields.
     */
    @com.google.firebase.firestore.Exclude
    @Exclude
    private transient Funcionario funcionario;

    @com.google.firebase.firestore.Exclude
    @Exclude
    public Funcionario getFuncionario() {
        return funcionario;
    }

    /**
     * The setters of the transient references carry no exclude mark; only their fields and getters
     * do.
     */
    public void setFuncionario(Funcionario funcionario) {
        this.funcionario = funcionario;
    }

    @com.google.firebase.firestore.Exclude
    @Exclude
    private transient Equipamento equipamento;

    @com.google.firebase.firestore.Exclude
    @Exclude
    public Equipamento getEquipamento() {
        return equipamento;
    }

    public void setEquipamento(Equipamento equipamento) {
        this.equipamento = equipamento;
    }

    /**
     * Typed Equipamento like the equipamento field, so one class serves both references;
     * id_implemento is its string key counterpart, and setting one does not update the other.
     */
    @com.google.firebase.firestore.Exclude
    @Exclude
    private transient Equipamento implemento;

    @com.google.firebase.firestore.Exclude
    @Exclude
    public Equipamento getImplemento() {
        return implemento;
    }

    public void setImplemento(Equipamento implemento) {
        this.implemento = implemento;
    }

    @com.google.firebase.firestore.Exclude
    @Exclude
    private transient Safxqua safxqua;

    @com.google.firebase.firestore.Exclude
    @Exclude
    public Safxqua getSafxqua() {
        return safxqua;
    }

    public void setSafxqua(Safxqua safxqua) {
        this.safxqua = safxqua;
    }

    @com.google.firebase.firestore.Exclude
    @Exclude
    private transient Quadra quadra;

    @com.google.firebase.firestore.Exclude
    @Exclude
    public Quadra getQuadra() {
        return quadra;
    }

    public void setQuadra(Quadra quadra) {
        this.quadra = quadra;
    }

    @com.google.firebase.firestore.Exclude
    @Exclude
    private transient Safxquaxvar safxquaxvar;

    @com.google.firebase.firestore.Exclude
    @Exclude
    public Safxquaxvar getSafxquaxvar() {
        return safxquaxvar;
    }

    public void setSafxquaxvar(Safxquaxvar safxquaxvar) {
        this.safxquaxvar = safxquaxvar;
    }

    @com.google.firebase.firestore.Exclude
    @Exclude
    private transient Variedade variedade;

    @com.google.firebase.firestore.Exclude
    @Exclude
    public Variedade getVariedade() {
        return variedade;
    }

    public void setVariedade(Variedade variedade) {
        this.variedade = variedade;
    }

    /**
     * setor is a plain String but is handled like the related objects: it is transient and
     * excluded, so it is never written with the record.
     */
    @com.google.firebase.firestore.Exclude
    @Exclude
    private transient String setor;

    @com.google.firebase.firestore.Exclude
    @Exclude
    public String getSetor() {
        return setor;
    }

    public void setSetor(String setor) {
        this.setor = setor;
    }



    ///**************************************************************************************
    ///******************* para usar as agrupaçoes ************* ***************************
    ///**************************************************************************************

    private String ids_agrupados;

    /**
     * ids_agrupados, talhoes_agrupados, ids_func_agrupados and funcionarios_agrupados carry no
     * exclude mark, so unlike the transient fields above they are read and written with the
     * record. Nothing in this class fills or parses them, so their content is whatever a caller
     * stores.
     */
    private String talhoes_agrupados;

    private String ids_func_agrupados;

    private String funcionarios_agrupados;

    public String getIds_agrupados() {
        return ids_agrupados;
    }

    public void setIds_agrupados(String ids_agrupados) {
        this.ids_agrupados = ids_agrupados;
    }

    public String getTalhoes_agrupados() {
        return talhoes_agrupados;
    }

    public void setTalhoes_agrupados(String talhoes_agrupados) {
        this.talhoes_agrupados = talhoes_agrupados;
    }

    public String getIds_func_agrupados() {
        return ids_func_agrupados;
    }

    public void setIds_func_agrupados(String ids_func_agrupados) {
        this.ids_func_agrupados = ids_func_agrupados;
    }

    public String getFuncionarios_agrupados() {
        return funcionarios_agrupados;
    }

    public void setFuncionarios_agrupados(String funcionarios_agrupados) {
        this.funcionarios_agrupados = funcionarios_agrupados;
    }

    /**
     * identificador is a persisted String with no link inside this class to id or id_integracao;
     * each is set on its own.
     */
    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    /**
     * quaaux is a nullable Double persisted like the other measures, and nothing here derives it
     * from quatot or quahor.
     */
    public Double getQuaaux() {
        return quaaux;
    }

    public void setQuaaux(Double quaaux) {
        this.quaaux = quaaux;
    }
}
