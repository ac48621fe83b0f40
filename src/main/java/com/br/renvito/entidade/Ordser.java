/*
 * Holds one order record as a mutable bean that the Firebase mappers fill and read by property
 * name through its public getters and setters. @IgnoreExtraProperties tells the Realtime Database
 * mapper to skip stored keys that have no matching property. Transient fields whose getters carry
 * both the Realtime Database and the Firestore Exclude annotations hold lookups, child lists and
 * display values that callers attach after loading. Several getters return a default when the
 * field is null: false for the activity flags, 0.0 for the two areas, and a fixed label for
 * tipdatapre. Each date is kept as separate Date, Long and String fields that nothing here keeps
 * in step. compareTo sorts on the Long forms, and recuperaList looks an order up by id in a list.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.br.renvito.MyApp;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

@IgnoreExtraProperties
public class Ordser implements Comparable<Ordser> {
    /**
     * The Realtime Database Exclude sits on the field only; getIdbox and setIdbox carry no
     * annotation, unlike the getters of the transient fields further down.
     */
    @Exclude
    public long idbox;
    /**
     * recuperaList matches orders on this value with equals, so it is case-sensitive and entries
     * left null never match.
     */
    private String id;
    private String id_filial;
    private String id_empresa;
    private String id_usuario;
    private String id_usuario_alt;
    private String id_usuario_fin;
    private String id_usuario_exc;
    private String id_bico;
    private String id_bico_vaz2;
    private String id_bico_vaz3;
    private String id_equipe;
    private String id_safra;
    private String id_tipati;
    private String id_tipequ;
    /**
     * compareTo uses this as the tie-breaker when two orders share the same date key, comparing it
     * as text rather than as a number.
     */
    private String codigo;
    private String status;
    private String id_usuario_apr;
    private String statusApr;
    /**
     * Unlike the other transient fields, this one's getter and setter have no Exclude annotations.
     */
    private transient String statusAprAbreviado;
    /**
     * Left null until set; getTipdatapre reports null as "Data fixa" but never writes that default
     * back into the field.
     */
    private String tipdatapre;
    /**
     * These eight activity flags start as false, but their setters accept null. Each is-getter
     * turns a stored null back into false, so callers can unbox the result without a null check.
     */
    private Boolean plantio = false;
    private Boolean aplagr = false;
    private Boolean colheita = false;
    private Boolean adubacao = false;
    private Boolean presol = false;
    private Boolean sepvar = false;
    private Boolean ageant = false;
    private Boolean agedep = false;
    /**
     * These counters start at 0, but their getters return the field as it is, so a null passed to
     * a setter comes back as null and unboxing it would throw.
     */
    private Integer diaageant = 0;
    private Integer diaagedep = 0;
    private Integer diapla = 0;
    private Integer diafixpla = 0;
    private Integer diafixord = 0;
    /**
     * No initializer here; getAretot and getAreexe report a null field as 0.0, while getHorexe,
     * getPertotexe and getQuatotsem have no such fallback.
     */
    private Double aretot;
    private Double areexe;
    private Boolean fixpla;
    private Double horexe;
    private Double pertotexe;
    private String observacao;
    /**
     * The Date, Long and String forms are three independent fields. A setter for one never updates
     * the other two, and the same holds for the datpre and datfin groups below.
     */
    private Date datApr;
    private Long datAprLong;
    private String datAprString;
    private String setor;
    private Double quatotsem;

    /**
     * Stored apart from id. recuperaList and compareTo read id, codigo and the Long dates, never
     * this field.
     */
    private String id_ordser;
    private Double vazao;
    private Double velven;
    private Double umidade;
    private Double temperatura;
    private Double phcal;
    private Double pretra;
    private String ideres;
    private String tipaplagr;

    /**
     * The _vaz2 and _vaz3 groups repeat the five readings above under suffixed names. Each value
     * has its own getter and setter, and nothing here copies values between the three groups.
     */
    private Double velven_vaz2;
    private Double umidade_vaz2;
    private Double temperatura_vaz2;
    private Double phcal_vaz2;
    private Double pretra_vaz2;

    private Double velven_vaz3;
    private Double umidade_vaz3;
    private Double temperatura_vaz3;
    private Double phcal_vaz3;
    private Double pretra_vaz3;

    private Date datpre;
    private Long datpreLong;
    private String datpreString;

    private Date datfin;
    private Long datfinLong;
    private String datfinString;
    /**
     * Primitive ints default to 0 and can never be null. Both an int and an Integer overload of
     * each setter write into them.
     */
    private int hhini;
    private int mmini;

    /**
     * Being a primitive, an absent value reads as 0 rather than null.
     */
    private int quahorree;
    private String bloqueio;

    /**
     * Excluded at field level for the Realtime Database mapper, while getData_modificacao and
     * setData_modificacao stay unannotated.
     */
    @Exclude
    private long data_modificacao;

    /**
     * These start as false, but isDeleted, isAtualizou and isInseriu return the field unchanged,
     * so a null set through a setter is returned as null, unlike the activity flags.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;

    public Ordser() {
        // Default constructor required for calls to DataSnapshot.getValue(Ordser.class)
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

    public String getId_equipe() {
        return id_equipe;
    }

    public void setId_equipe(String id_equipe) {
        this.id_equipe = id_equipe;
    }

    public String getId_safra() {
        return id_safra;
    }

    public void setId_safra(String id_safra) {
        this.id_safra = id_safra;
    }

    public String getId_tipati() {
        return id_tipati;
    }

    public void setId_tipati(String id_tipati) {
        this.id_tipati = id_tipati;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The null check must come first. The conditional's type is primitive boolean, so the non-null
     * branch unboxes plantio, and the result is boxed back into Boolean on return.
     */
    public Boolean isPlantio() {
        return plantio == null ? false : plantio;
    }

    public void setPlantio(Boolean plantio) {
        this.plantio = plantio;
    }

    public Boolean isAplagr() {
        return aplagr == null ? false : aplagr;
    }

    public void setAplagr(Boolean aplagr) {
        this.aplagr = aplagr;
    }

    public Boolean isColheita() {
        return colheita == null ? false : colheita;
    }

    public void setColheita(Boolean colheita) {
        this.colheita = colheita;
    }

    public Boolean isAdubacao() {
        return adubacao == null ? false : adubacao;
    }

    public void setAdubacao(Boolean adubacao) {
        this.adubacao = adubacao;
    }

    public Boolean isPresol() {
        return presol == null ? false : presol;
    }

    public void setPresol(Boolean presol) {
        this.presol = presol;
    }

    public Boolean isSepvar() {
        return sepvar == null ? false : sepvar;
    }

    public void setSepvar(Boolean sepvar) {
        this.sepvar = sepvar;
    }

    public Boolean isAgeant() {
        return ageant == null ? false : ageant;
    }

    public void setAgeant(Boolean ageant) {
        this.ageant = ageant;
    }

    public Boolean isAgedep() {
        return agedep == null ? false : agedep;
    }

    public void setAgedep(Boolean agedep) {
        this.agedep = agedep;
    }

    /**
     * The conditional mixes int 0 with Double, so numeric promotion gives a double. A null field
     * yields 0.0, and otherwise the unboxed value is reboxed; unboxing only happens on the
     * non-null branch.
     */
    public Double getAretot() {
        return aretot == null ? 0 : aretot;
    }

    public void setAretot(Double aretot) {
        this.aretot = aretot;
    }

    public Double getAreexe() {
        return areexe == null ? 0 : areexe;
    }

    public void setAreexe(Double areexe) {
        this.areexe = areexe;
    }

    public Boolean isFixpla() {
        return fixpla == null ? false : fixpla;
    }

    public void setFixpla(Boolean fixpla) {
        this.fixpla = fixpla;
    }

    public Integer getDiaageant() {
        return diaageant;
    }

    public void setDiaageant(Integer diaageant) {
        this.diaageant = diaageant;
    }

    public Integer getDiaagedep() {
        return diaagedep;
    }

    public void setDiaagedep(Integer diaagedep) {
        this.diaagedep = diaagedep;
    }

    public Double getHorexe() {
        return horexe;
    }

    public void setHorexe(Double horexe) {
        this.horexe = horexe;
    }

    public Double getPertotexe() {
        return pertotexe;
    }

    public void setPertotexe(Double pertotexe) {
        this.pertotexe = pertotexe;
    }

    public Long getDatpreLong() {
        return datpreLong;
    }

    public void setDatpreLong(Long datpreLong) {
        this.datpreLong = datpreLong;
    }

    public String getDatpreString() {
        return datpreString;
    }

    public void setDatpreString(String datpreString) {
        this.datpreString = datpreString;
    }

    /**
     * The getter returns a Date while the matching setDatpre takes a Long; a Date can only be
     * stored through setDatpreDate.
     */
    public Date getDatpre() {
        return datpre;
    }

    public void setDatpreDate(Date datpre) {
        this.datpre = datpre;
    }

    /**
     * Wraps epoch milliseconds in a new Date. A null argument leaves the current Date untouched,
     * so this overload can never clear it; setDatpreDate(null) does. 0L yields a Date at the epoch
     * itself, not null. datpreLong is not updated.
     */
    public void setDatpre(Long datpre) {
        if (datpre != null) {
            this.datpre = new Date(datpre);
        }
    }

    public Long getDatfinLong() {
        return datfinLong;
    }

    public void setDatfinLong(Long datfinLong) {
        this.datfinLong = datfinLong;
    }

    public String getDatfinString() {
        return datfinString;
    }

    public void setDatfinString(String datfinString) {
        this.datfinString = datfinString;
    }

    public Date getDatfin() {
        return datfin;
    }

    public void setDatfinDate(Date datfin) {
        this.datfin = datfin;
    }

    /**
     * Same rule as setDatpre: a null leaves datfin as it was, and datfinLong, which compareTo
     * reads, stays unchanged.
     */
    public void setDatfin(Long datfin) {
        if (datfin != null) {
            this.datfin = new Date(datfin);
        }
    }

    public Integer getDiapla() {
        return diapla;
    }

    public void setDiapla(Integer diapla) {
        this.diapla = diapla;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    /**
     * Returns the fixed label whenever the field is null; an empty string is returned as it is,
     * because only null is replaced.
     */
    public String getTipdatapre() {
        return tipdatapre == null ? "Data fixa" : tipdatapre;
    }

    public void setTipdatapre(String tipdatapre) {
        this.tipdatapre = tipdatapre;
    }

    public Integer getDiafixpla() {
        return diafixpla;
    }

    public void setDiafixpla(Integer diafixpla) {
        this.diafixpla = diafixpla;
    }

    public Integer getDiafixord() {
        return diafixord;
    }

    public void setDiafixord(Integer diafixord) {
        this.diafixord = diafixord;
    }

    public String getId_ordser() {
        return id_ordser;
    }

    public void setId_ordser(String id_ordser) {
        this.id_ordser = id_ordser;
    }

    public Double getVazao() {
        return vazao;
    }

    public void setVazao(Double vazao) {
        this.vazao = vazao;
    }

    public Double getVelven() {
        return velven;
    }

    public void setVelven(Double velven) {
        this.velven = velven;
    }

    public Double getUmidade() {
        return umidade;
    }

    public void setUmidade(Double umidade) {
        this.umidade = umidade;
    }

    public Double getTemperatura() {
        return temperatura;
    }

    public void setTemperatura(Double temperatura) {
        this.temperatura = temperatura;
    }

    public Double getPhcal() {
        return phcal;
    }

    public void setPhcal(Double phcal) {
        this.phcal = phcal;
    }

    public Double getPretra() {
        return pretra;
    }

    public void setPretra(Double pretra) {
        this.pretra = pretra;
    }

    public String getIderes() {
        return ideres;
    }

    public void setIderes(String ideres) {
        this.ideres = ideres;
    }

    public String getTipaplagr() {
        return tipaplagr;
    }

    public void setTipaplagr(String tipaplagr) {
        this.tipaplagr = tipaplagr;
    }

    public Double getVelven_vaz2() {
        return velven_vaz2;
    }

    public void setVelven_vaz2(Double velven_vaz2) {
        this.velven_vaz2 = velven_vaz2;
    }

    public Double getUmidade_vaz2() {
        return umidade_vaz2;
    }

    public void setUmidade_vaz2(Double umidade_vaz2) {
        this.umidade_vaz2 = umidade_vaz2;
    }

    public Double getTemperatura_vaz2() {
        return temperatura_vaz2;
    }

    public void setTemperatura_vaz2(Double temperatura_vaz2) {
        this.temperatura_vaz2 = temperatura_vaz2;
    }

    public Double getPhcal_vaz2() {
        return phcal_vaz2;
    }

    public void setPhcal_vaz2(Double phcal_vaz2) {
        this.phcal_vaz2 = phcal_vaz2;
    }

    public Double getPretra_vaz2() {
        return pretra_vaz2;
    }

    public void setPretra_vaz2(Double pretra_vaz2) {
        this.pretra_vaz2 = pretra_vaz2;
    }

    public Double getVelven_vaz3() {
        return velven_vaz3;
    }

    public void setVelven_vaz3(Double velven_vaz3) {
        this.velven_vaz3 = velven_vaz3;
    }

    public Double getUmidade_vaz3() {
        return umidade_vaz3;
    }

    public void setUmidade_vaz3(Double umidade_vaz3) {
        this.umidade_vaz3 = umidade_vaz3;
    }

    public Double getTemperatura_vaz3() {
        return temperatura_vaz3;
    }

    public void setTemperatura_vaz3(Double temperatura_vaz3) {
        this.temperatura_vaz3 = temperatura_vaz3;
    }

    public Double getPhcal_vaz3() {
        return phcal_vaz3;
    }

    public void setPhcal_vaz3(Double phcal_vaz3) {
        this.phcal_vaz3 = phcal_vaz3;
    }

    public Double getPretra_vaz3() {
        return pretra_vaz3;
    }

    public void setPretra_vaz3(Double pretra_vaz3) {
        this.pretra_vaz3 = pretra_vaz3;
    }

    public String getId_usuario_apr() {
        return id_usuario_apr;
    }

    public void setId_usuario_apr(String id_usuario_apr) {
        this.id_usuario_apr = id_usuario_apr;
    }

    public String getStatusApr() {
        return statusApr;
    }

    public void setStatusApr(String statusApr) {
        this.statusApr = statusApr;
    }

    public String getStatusAprAbreviado() {
        return statusAprAbreviado;
    }

    public void setStatusAprAbreviado(String statusAprAbreviado) {
        this.statusAprAbreviado = statusAprAbreviado;
    }

    public Date getDatApr() {
        return datApr;
    }

    public void setDatAprDate(Date datApr) {
        this.datApr = datApr;
    }

    /**
     * A null argument keeps the previous approval Date, and datAprLong and datAprString are not
     * touched.
     */
    public void setDatApr(Long datApr) {
        if (datApr != null) {
            this.datApr = new Date(datApr);
        }
    }

    public String getDatAprString() {
        return datAprString;
    }

    public void setDatAprString(String datAprString) {
        this.datAprString = datAprString;
    }

    public Long getDatAprLong() {
        return datAprLong;
    }

    public void setDatAprLong(Long datAprLong) {
        this.datAprLong = datAprLong;
    }

    /**
     * An int argument selects this overload; an Integer argument selects the one below, which
     * unboxes and so rejects null.
     */
    public void setHhini(int hhini) {
        this.hhini = hhini;
    }

    public void setMmini(int mmini) {
        this.mmini = mmini;
    }

    public int getQuahorree() {
        return quahorree;
    }

    public void setQuahorree(int quahorree) {
        this.quahorree = quahorree;
    }

    public String getBloqueio() {
        return bloqueio;
    }

    public void setBloqueio(String bloqueio) {
        this.bloqueio = bloqueio;
    }

    /**
     * The getter carries both Exclude annotations, so neither the Realtime Database nor the
     * Firestore mapper treats tipequ as a property. Callers set it after loading, and it starts as
     * null.
     */
    private transient Tipequ tipequ;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Tipequ getTipequ() {
        return tipequ;
    }

    public void setTipequ(Tipequ tipequ) {
        this.tipequ = tipequ;
    }

    /**
     * Each child list starts as null and is only stored and returned by reference; callers must
     * null-check before iterating.
     */
    private transient List<Ordserxsafxqua> listOrdserxsafxqua;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Ordserxsafxqua> getListOrdserxsafxqua() {
        return listOrdserxsafxqua;
    }

    public void setListOrdserxsafxqua(List<Ordserxsafxqua> listOrdserxsafxqua) {
        this.listOrdserxsafxqua = listOrdserxsafxqua;
    }

    private transient List<Ordserxpro> listOrdserxpro;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Ordserxpro> getListOrdserxpro() {
        return listOrdserxpro;
    }

    public void setListOrdserxpro(List<Ordserxpro> listOrdserxpro) {
        this.listOrdserxpro = listOrdserxpro;
    }

    private transient List<Ordserxequ> listOrdserxequ;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Ordserxequ> getListOrdserxequ() {
        return listOrdserxequ;
    }

    public void setListOrdserxequ(List<Ordserxequ> listOrdserxequ) {
        this.listOrdserxequ = listOrdserxequ;
    }

    private transient List<Ordserxexe> listOrdserxexe;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Ordserxexe> getListOrdserxexe() {
        return listOrdserxexe;
    }

    public void setListOrdserxexe(List<Ordserxexe> listOrdserxexe) {
        this.listOrdserxexe = listOrdserxexe;
    }

    private transient List<Agevisfin> listAgevisfin;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Agevisfin> getListAgevisfin() {
        return listAgevisfin;
    }

    public void setListAgevisfin(List<Agevisfin> listAgevisfin) {
        this.listAgevisfin = listAgevisfin;
    }

    /**
     * Same element type as listOrdserxequ. The class keeps all three lists separately as given and
     * never derives one from another.
     */
    private transient List<Ordserxequ> listOrdserxequImplemento;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Ordserxequ> getListOrdserxequImplemento() {
        return listOrdserxequImplemento;
    }

    public void setListOrdserxequImplemento(List<Ordserxequ> listOrdserxequImplemento) {
        this.listOrdserxequImplemento = listOrdserxequImplemento;
    }

    private transient List<Ordserxequ> listOrdserxequNaoImplemento;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Ordserxequ> getListOrdserxequNaoImplemento() {
        return listOrdserxequNaoImplemento;
    }

    public void setListOrdserxequNaoImplemento(List<Ordserxequ> listOrdserxequNaoImplemento) {
        this.listOrdserxequNaoImplemento = listOrdserxequNaoImplemento;
    }

    private transient String obs;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    private transient Double area_total_executada;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Double getArea_total_executada() {
        return area_total_executada;
    }

    public void setArea_total_executada(Double area_total_executada) {
        this.area_total_executada = area_total_executada;
    }

    private transient Double horas_executada;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Double getHoras_executada() {
        return horas_executada;
    }

    public void setHoras_executada(Double horas_executada) {
        this.horas_executada = horas_executada;
    }

    private transient Double per_total_executada;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Double getPer_total_executada() {
        return per_total_executada;
    }

    public void setPer_total_executada(Double per_total_executada) {
        this.per_total_executada = per_total_executada;
    }

    private transient Double diaant;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Double getDiaant() {
        return diaant;
    }

    public void setDiaant(Double diaant) {
        this.diaant = diaant;
    }

    private transient Double diadep;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Double getDiadep() {
        return diadep;
    }

    public void setDiadep(Double diadep) {
        this.diadep = diadep;
    }

    private transient String titulo;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    private transient String subtitulo;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getSubtitulo() {
        return subtitulo;
    }

    public void setSubtitulo(String subtitulo) {
        this.subtitulo = subtitulo;
    }

    /**
     * A primitive double, so it reads 0.0 until set and can never be null, unlike the Double
     * fields around it.
     */
    private transient double valor;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    private transient Long dias_previsao;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Long getDias_previsao() {
        return dias_previsao;
    }

    public void setDias_previsao(Long dias_previsao) {
        this.dias_previsao = dias_previsao;
    }

    private transient Tipati tipati;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Tipati getTipati() {
        return tipati;
    }

    public void setTipati(Tipati tipati) {
        this.tipati = tipati;
    }

    private transient Ideres ideresObj;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Ideres getIderesObj() {
        return ideresObj;
    }

    public void setIderesObj(Ideres ideresObj) {
        this.ideresObj = ideresObj;
    }

    private transient Equipe equipe;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Equipe getEquipe() {
        return equipe;
    }

    public void setEquipe(Equipe equipe) {
        this.equipe = equipe;
    }

    /**
     * These String-keyed maps sit alongside List forms of the same element types (listQuadras,
     * listEquipamentos and others). The class holds both independently and never syncs one to the
     * other.
     */
    private transient HashMap<String, Quadraordser> quadras;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public HashMap<String, Quadraordser> getQuadras() {
        return quadras;
    }

    public void setQuadras(HashMap<String, Quadraordser> quadras) {
        this.quadras = quadras;
    }

    private transient HashMap<String, Equipamento> equipamentos;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public HashMap<String, Equipamento> getEquipamentos() {
        return equipamentos;
    }

    public void setEquipamentos(HashMap<String, Equipamento> equipamentos) {
        this.equipamentos = equipamentos;
    }

    private transient HashMap<String, Execucao> execucoes;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public HashMap<String, Execucao> getExecucoes() {
        return execucoes;
    }

    public void setExecucoes(HashMap<String, Execucao> execucoes) {
        this.execucoes = execucoes;
    }

    private transient HashMap<String, Produto> produtos;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public HashMap<String, Produto> getProdutos() {
        return produtos;
    }

    public void setProdutos(HashMap<String, Produto> produtos) {
        this.produtos = produtos;
    }

    private transient HashMap<String, Agendamento> agendamento;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public HashMap<String, Agendamento> getAgendamento() {
        return agendamento;
    }

    public void setAgendamento(HashMap<String, Agendamento> agendamento) {
        this.agendamento = agendamento;
    }

    private transient List<Quadraordser> listQuadras;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Quadraordser> getListQuadras() {
        return listQuadras;
    }

    public void setListQuadras(List<Quadraordser> listQuadras) {
        this.listQuadras = listQuadras;
    }

    private transient List<Equipamento> listEquipamentos;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Equipamento> getListEquipamentos() {
        return listEquipamentos;
    }

    public void setListEquipamentos(List<Equipamento> listEquipamentos) {
        this.listEquipamentos = listEquipamentos;
    }

    private transient List<Execucao> listExecucoes;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Execucao> getListExecucoes() {
        return listExecucoes;
    }

    public void setListExecucoes(List<Execucao> listExecucoes) {
        this.listExecucoes = listExecucoes;
    }

    private transient List<Produto> listprodutos;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Produto> getListprodutos() {
        return listprodutos;
    }

    public void setListprodutos(List<Produto> listprodutos) {
        this.listprodutos = listprodutos;
    }

    private transient List<Agendamento> listAgendamentos;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Agendamento> getListAgendamentos() {
        return listAgendamentos;
    }

    public void setListAgendamentos(List<Agendamento> listAgendamentos) {
        this.listAgendamentos = listAgendamentos;
    }

    /**
     * Only Long and String forms are kept for this date, with no Date field, and both are
     * transient.
     */
    private transient Long datreefimLong;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Long getDatreefimLong() {
        return datreefimLong;
    }

    public void setDatreefimLong(Long datreefimLong) {
        this.datreefimLong = datreefimLong;
    }

    private transient String datreefimString;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getDatreefimString() {
        return datreefimString;
    }

    public void setDatreefimString(String datreefimString) {
        this.datreefimString = datreefimString;
    }

    private transient String descricao_equipe;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getDescricao_equipe() {
        return descricao_equipe;
    }

    public void setDescricao_equipe(String descricao_equipe) {
        this.descricao_equipe = descricao_equipe;
    }

    private transient String descricao_tipati;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getDescricao_tipati() {
        return descricao_tipati;
    }

    public void setDescricao_tipati(String descricao_tipati) {
        this.descricao_tipati = descricao_tipati;
    }

    /**
     * Boxes the primitive field, so the result is never null and reads 0 when unset; only the
     * getter is excluded from the mappers.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getHhini() {
        return hhini;
    }

    /**
     * The argument is unboxed into the int field, so a null here throws NullPointerException.
     */
    public void setHhini(Integer hhini) {
        this.hhini = hhini;
    }

    private transient Integer hhreefim;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getHhreefim() {
        return hhreefim;
    }

    public void setHhreefim(Integer hhreefim) {
        this.hhreefim = hhreefim;
    }

    private transient String id_ordserxsafxqua;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getId_ordserxsafxqua() {
        return id_ordserxsafxqua;
    }

    public void setId_ordserxsafxqua(String id_ordserxsafxqua) {
        this.id_ordserxsafxqua = id_ordserxsafxqua;
    }

    private transient String id_safxqua;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getId_safxqua() {
        return id_safxqua;
    }

    public void setId_safxqua(String id_safxqua) {
        this.id_safxqua = id_safxqua;
    }

    /**
     * Same shape as getHhini: boxed from a primitive, never null, and excluded from both mappers.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getMmini() {
        return mmini;
    }

    /**
     * Unboxes into the int field; a null argument throws NullPointerException.
     */
    public void setMmini(Integer mmini) {
        this.mmini = mmini;
    }

    private transient Integer mmreefim;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getMmreefim() {
        return mmreefim;
    }

    public void setMmreefim(Integer mmreefim) {
        this.mmreefim = mmreefim;
    }

    private transient String quadra;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getQuadra() {
        return quadra;
    }

    public void setQuadra(String quadra) {
        this.quadra = quadra;
    }

    private transient String variedade;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getVariedade() {
        return variedade;
    }

    public void setVariedade(String variedade) {
        this.variedade = variedade;
    }

    private transient String locacao;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getLocacao() {
        return locacao;
    }

    public void setLocacao(String locacao) {
        this.locacao = locacao;
    }

    private transient String nomexi;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getNomexi() {
        return nomexi;
    }

    public void setNomexi(String nomexi) {
        this.nomexi = nomexi;
    }

    private transient Double valtot;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Double getValtot() {
        return valtot;
    }

    public void setValtot(Double valtot) {
        this.valtot = valtot;
    }

    public String getSetor() {
        return setor;
    }

    public void setSetor(String setor) {
        this.setor = setor;
    }

    private transient String id_safxquaxvar;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getId_safxquaxvar() {
        return id_safxquaxvar;
    }

    public void setId_safxquaxvar(String id_safxquaxvar) {
        this.id_safxquaxvar = id_safxquaxvar;
    }

    private transient String id_quadra;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getId_quadra() {
        return id_quadra;
    }

    public void setId_quadra(String id_quadra) {
        this.id_quadra = id_quadra;
    }

    private transient Long dias;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Long getDias() {
        return dias;
    }

    public void setDias(Long dias) {
        this.dias = dias;
    }

    /**
     * Unlike getAretot, this returns the field unchanged, so a missing value reads as null.
     */
    public Double getQuatotsem() {
        return quatotsem;
    }

    public void setQuatotsem(Double quatotsem) {
        this.quatotsem = quatotsem;
    }

    public String getId_usuario_alt() {
        return id_usuario_alt;
    }

    public void setId_usuario_alt(String id_usuario_alt) {
        this.id_usuario_alt = id_usuario_alt;
    }

    public String getId_usuario_fin() {
        return id_usuario_fin;
    }

    public void setId_usuario_fin(String id_usuario_fin) {
        this.id_usuario_fin = id_usuario_fin;
    }

    public String getId_usuario_exc() {
        return id_usuario_exc;
    }

    public void setId_usuario_exc(String id_usuario_exc) {
        this.id_usuario_exc = id_usuario_exc;
    }

    public String getId_bico() {
        return id_bico;
    }

    public void setId_bico(String id_bico) {
        this.id_bico = id_bico;
    }

    public String getId_bico_vaz2() {
        return id_bico_vaz2;
    }

    public void setId_bico_vaz2(String id_bico_vaz2) {
        this.id_bico_vaz2 = id_bico_vaz2;
    }

    public String getId_bico_vaz3() {
        return id_bico_vaz3;
    }

    public void setId_bico_vaz3(String id_bico_vaz3) {
        this.id_bico_vaz3 = id_bico_vaz3;
    }

    public String getId_tipequ() {
        return id_tipequ;
    }

    public void setId_tipequ(String id_tipequ) {
        this.id_tipequ = id_tipequ;
    }

    /**
     * The transient objects bico, bico2 and bico3 sit beside the stored ids id_bico, id_bico_vaz2
     * and id_bico_vaz3; setting one side does not change the other.
     */
    private transient Bico bico;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Bico getBico() {
        return bico;
    }

    public void setBico(Bico bico) {
        this.bico = bico;
    }

    private transient Bico bico2;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Bico getBico2() {
        return bico2;
    }

    public void setBico2(Bico bico2) {
        this.bico2 = bico2;
    }

    private transient Bico bico3;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Bico getBico3() {
        return bico3;
    }

    public void setBico3(Bico bico3) {
        this.bico3 = bico3;
    }

    /**
     * Scans the list linearly for the first order whose id equals idjs. Entries with a null id are
     * skipped, and a null idjs matches nothing because equals(null) is false. It never returns
     * null: with no match, the caller gets a fresh Ordser with constructor defaults. A null
     * ordserList throws from the for-each.
     */
    public static Ordser recuperaList(List<Ordser> ordserList, String idjs) {
        // The fallback result: its id is null, its flags are false and its counters are 0, so
        // callers can tell "not found" by checking getId().
        Ordser ordserRetorno = new Ordser();

        for (Ordser ordser : ordserList) {
            if (ordser.getId() != null && ordser.getId().equals(idjs)) {
                // The result of MyApp.clone is returned instead of the list element itself. The
                // break makes the first of several entries with the same id win.
                ordserRetorno = MyApp.clone(ordser);
                break;
            }
        }
        return ordserRetorno;
    }

    /**
     * Ascending order on a date key, with codigo as the tie-breaker. For example, this with
     * datfinLong 0 and datpreLong 5000 against another with datfinLong 3000 compares 5000 to 3000,
     * so this sorts after.
     */
    @Override
    public int compareTo(Ordser another) {
        try {
            // Picks the key: datfinLong when it is non-null and non-zero, otherwise datpreLong,
            // otherwise 0. A zero datfinLong counts as unset, so the planned date is used. The key
            // never ends up null because it starts at 0L and only non-null values are assigned.
            Long dataCom = 0L;
            if (datfinLong != null && datfinLong.longValue() != 0) {
                if (this.datfinLong != null) {
                    dataCom = this.datfinLong;
                }
            } else {
                if (this.datpreLong != null) {
                    dataCom = this.datpreLong;
                }
            }

            Long dataAnt = 0L;
            // The same selection for the other order. A null another throws NullPointerException
            // here, which the catch below handles.
            if (another.getDatfinLong() != null && another.getDatfinLong().longValue() != 0) {
                if (another.getDatfinLong() != null) {
                    dataAnt = another.getDatfinLong();
                }
            } else {
                if (another.getDatpreLong() != null) {
                    dataAnt = another.getDatpreLong();
                }
            }

            // On equal keys with both codes present, the codes decide by String.compareTo. For
            // example, "10" sorts before "9" because '1' is less than '9'. If either code is null,
            // control falls to the else branch, which returns 0 since the keys are equal.
            if (dataCom != null && dataCom.compareTo(dataAnt) == 0 && another.getCodigo() != null && this.codigo != null) {
                if (another.getCodigo() != null && this.codigo != null) {
                    return this.codigo.compareTo(another.getCodigo());
                } else {
                    return 1;
                }
            } else {
                // Long.compareTo gives a negative, zero or positive result, so earlier timestamps
                // come first. Orders with no usable date get key 0 and sort before any order with
                // a positive timestamp: 0 against 1000 is negative.
                return (dataCom.compareTo(dataAnt));
            }
        } catch (Exception e) {
            // Any exception, such as comparing against a null order, is logged under the
            // "renviTo" tag and the pair is treated as equal. A sort therefore keeps going
            // instead of failing.
            Log.w("renviTo", "Ordser - Ordenação - Erro: " + e.getMessage());
            return 0;
        }
    }
}
