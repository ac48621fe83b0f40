/*
 * Holds one Safxqua record, stored by ObjectBox under idbox and mapped by the Firebase Realtime
 * Database, skipping incoming properties this class lacks. Most getters return fields as stored,
 * but many Boolean getters turn null into false and three Double getters turn null into 0.0. A
 * second group of transient fields, excluded from both Firebase and Firestore, holds related
 * objects and values that the screens fill in. compareTo sorts on those, so they must be set
 * before a list is sorted. The static recuperaList methods find one item in a list the caller
 * holds, by id or by id_safxquaxvar.
 */
package com.br.renvito.entidade;

import com.br.renvito.MyApp;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Talhão (quadra) numa safra. As datas existem como Date e como Long (milissegundos), e os
 * setters de uma não mexem na outra, como em Safxquaxvar.
 */
@Entity
@IgnoreExtraProperties
public class Safxqua implements Comparable<Safxqua> {

    /**
     * Chave local do ObjectBox, fora do mapeamento do Firebase; o id String é a chave remota.
     */
    @Id
    @Exclude
    public long idbox;

    /**
     * Kept out of the Firebase mapping at field level but still stored by ObjectBox; 0 until set.
     */
    @Exclude
    private long data_modificacao;
    private String id;
    /**
     * deleted, atualizou, inseriu and emProcessamento start as false. Their is-getters return the
     * wrapper unchanged, so a setter given null makes them return null.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;
    private Boolean emProcessamento = false;
    /**
     * ativo has no default, and isAtivo does not guard it, so it can return null. This differs
     * from the sepvar and exidas flags, whose getters turn null into false.
     */
    private Boolean ativo;
    /**
     * The sepvar flags and favorito are null until set. Their getters report false for null, so a
     * record that never received a value behaves as false, while the field itself still holds
     * null.
     */
    private Boolean sepvar;
    private Boolean sepvarava;
    private Boolean favorito;
    private Boolean sepvarpla;
    private Boolean sepvarcol;
    private Boolean sepvaraplagr;
    private Boolean sepvaradu;
    private Boolean sepvarpresol;
    /**
     * colfin starts as false, and its getter also turns null into false, so setColfin(null) still
     * reads back as false.
     */
    private Boolean colfin = false;
    private String id_empresa;
    private String id_filial;
    private String id_usuario;
    private String id_quadra;
    private String id_cultura;
    private String id_safra;
    /**
     * The areas are Double wrappers returned as stored, so any of them may be null. Arithmetic on
     * them needs a check first, since unboxing null throws NullPointerException.
     */
    private Double area;
    private Double areaaer;
    private Double areater;
    private Double areabor;
    private Double areaexc;
    /**
     * For each date, the setter named after the Date field takes milliseconds and fills only the
     * Date, ignoring null. The ...Long setter fills only the Long field, and the ...Date setter
     * takes a Date directly.
     */
    private Date datpla;
    private Long datplaLong;
    private Date dateme;
    private Long datemeLong;
    private Date datultvisfin;
    private Long datultvisfinLong;
    private Date datcol;
    private Long datcolLong;
    private Date datultordseraplagr;
    private Long datultordseraplagrLong;
    /**
     * codultordseraplagr is a plain string kept beside the datultordseraplagr dates; nothing here
     * updates it when those dates change.
     */
    private String codultordseraplagr;
    private String id_variedade;
    /**
     * medcol, totcolkg and aretotcol are read through getters that turn null into 0.0; the other
     * Double fields are returned as stored and can be null.
     */
    private Double medcol;
    private String cor;
    /**
     * custo and the cost and price fields ending in pre are plain Doubles with no unit or range
     * checks here and can be null.
     */
    private Double custo;
    private Double pesest;
    private Double renest;
    private Double totcolkg;
    /**
     * id_entidade_terceiro, id_locest and the other id_ fields are plain strings; nothing here
     * checks that the records they name exist.
     */
    private String id_entidade_terceiro;
    private Double aretotcol;
    private Double aretotpla;
    private String id_locest;
    private Double quaplahec;
    private Double quaplatot;
    private Double esprua;
    private Double esppla;
    private Double quaplamet;
    private Double velpla;
    /**
     * tippla is free text; nothing here limits it to a set of values.
     */
    private String tippla;
    private Double totcolalgkg;
    private Double cushecpre;
    private Double cuspre;
    private Double cotpre;
    private Double cusope;
    private Double cusqui;
    private Double medcolpre;
    private Double valvenpre;
    private Double valvensubpre;
    /**
     * The exidas flags are null until set, and their getters report false for null, like the
     * sepvar flags.
     */
    private Boolean exidaspla;
    private Boolean exidascol;
    private Boolean exidasapl;
    private Boolean exidaspre;

    public Safxqua() {
    }

    public long getData_modificacao() {
        return data_modificacao;
    }

    public void setData_modificacao(long data_modificacao) {
        this.data_modificacao = data_modificacao;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the wrapper unguarded, so after setDeleted(null) this returns null, and an if on it
     * would throw NullPointerException when unboxed.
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

    public Boolean isEmProcessamento() {
        return emProcessamento;
    }

    public void setEmProcessamento(Boolean emProcessamento) {
        this.emProcessamento = emProcessamento;
    }

    public Boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public Boolean isSepvar() {
        // For example, a record whose data never set sepvar returns false here. The same guard
        // repeats in each getter down to isColfin.
        return sepvar == null ? false : sepvar;
    }

    public void setSepvar(Boolean sepvar) {
        this.sepvar = sepvar;
    }

    public Boolean isSepvarava() {
        return sepvarava == null ? false : sepvarava;
    }

    public void setSepvarava(Boolean sepvarava) {
        this.sepvarava = sepvarava;
    }

    public Boolean isFavorito() {
        return favorito == null ? false : favorito;
    }

    public void setFavorito(Boolean favorito) {
        this.favorito = favorito;
    }

    public Boolean isSepvarpla() {
        return sepvarpla == null ? false : sepvarpla;
    }

    public void setSepvarpla(Boolean sepvarpla) {
        this.sepvarpla = sepvarpla;
    }

    public Boolean isSepvarcol() {
        return sepvarcol == null ? false : sepvarcol;
    }

    public void setSepvarcol(Boolean sepvarcol) {
        this.sepvarcol = sepvarcol;
    }

    public Boolean isSepvaraplagr() {
        return sepvaraplagr == null ? false : sepvaraplagr;
    }

    public void setSepvaraplagr(Boolean sepvaraplagr) {
        this.sepvaraplagr = sepvaraplagr;
    }

    public Boolean isSepvaradu() {
        return sepvaradu == null ? false : sepvaradu;
    }

    public void setSepvaradu(Boolean sepvaradu) {
        this.sepvaradu = sepvaradu;
    }

    public Boolean isSepvarpresol() {
        return sepvarpresol == null ? false : sepvarpresol;
    }

    public void setSepvarpresol(Boolean sepvarpresol) {
        this.sepvarpresol = sepvarpresol;
    }

    public Boolean isColfin() {
        // colfin already defaults to false, but this guard still covers a null stored through
        // setColfin or loaded data.
        return colfin == null ? false : colfin;
    }

    public void setColfin(Boolean colfin) {
        this.colfin = colfin;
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

    public String getId_quadra() {
        return id_quadra;
    }

    public void setId_quadra(String id_quadra) {
        this.id_quadra = id_quadra;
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

    public Double getArea() {
        return area;
    }

    public void setArea(Double area) {
        this.area = area;
    }

    public Double getAreaaer() {
        return areaaer;
    }

    public void setAreaaer(Double areaaer) {
        this.areaaer = areaaer;
    }

    public Double getAreater() {
        return areater;
    }

    public void setAreater(Double areater) {
        this.areater = areater;
    }

    public Double getAreabor() {
        return areabor;
    }

    public void setAreabor(Double areabor) {
        this.areabor = areabor;
    }

    public Double getAreaexc() {
        return areaexc;
    }

    public void setAreaexc(Double areaexc) {
        this.areaexc = areaexc;
    }

    public Date getDatpla() {
        return datpla;
    }

    public void setDatplaDate(Date datpla) {
        this.datpla = datpla;
    }

    public void setDatpla(Long datpla) {
        // A null argument leaves datpla unchanged instead of clearing it. Otherwise the number is
        // milliseconds since the epoch, so 86400000 is one day after it. datplaLong is not
        // touched, and the date setters below follow the same pattern.
        if (datpla != null) this.datpla = new Date(datpla);
    }

    public Long getDatplaLong() {
        return datplaLong;
    }

    public void setDatplaLong(Long datplaLong) {
        // Sets only the Long copy; getDatpla keeps returning whatever Date was set before.
        this.datplaLong = datplaLong;
    }

    public Date getDateme() {
        return dateme;
    }

    public void setDatemeDate(Date dateme) {
        this.dateme = dateme;
    }

    public void setDateme(Long dateme) {
        // Same rule as setDatpla: null is ignored and dateme receives the milliseconds, while
        // datemeLong stays as it was.
        if (dateme != null) this.dateme = new Date(dateme);
    }

    public Long getDatemeLong() {
        return datemeLong;
    }

    public void setDatemeLong(Long datemeLong) {
        this.datemeLong = datemeLong;
    }

    public Date getDatultvisfin() {
        return datultvisfin;
    }

    public void setDatultvisfinDate(Date datultvisfin) {
        this.datultvisfin = datultvisfin;
    }

    public void setDatultvisfin(Long datultvisfin) {
        if (datultvisfin != null) this.datultvisfin = new Date(datultvisfin);
    }

    public Long getDatultvisfinLong() {
        return datultvisfinLong;
    }

    public void setDatultvisfinLong(Long datultvisfinLong) {
        this.datultvisfinLong = datultvisfinLong;
    }

    public Date getDatcol() {
        return datcol;
    }

    public void setDatcolDate(Date datcol) {
        this.datcol = datcol;
    }

    public void setDatcol(Long datcol) {
        if (datcol != null) this.datcol = new Date(datcol);
    }

    public Long getDatcolLong() {
        return datcolLong;
    }

    public void setDatcolLong(Long datcolLong) {
        this.datcolLong = datcolLong;
    }

    public Date getDatultordseraplagr() {
        return datultordseraplagr;
    }

    public void setDatultordseraplagrDate(Date datultordseraplagr) {
        this.datultordseraplagr = datultordseraplagr;
    }

    public void setDatultordseraplagr(Long datultordseraplagr) {
        // The same null guard applies here, so once set, this Date can only be cleared through
        // setDatultordseraplagrDate(null).
        if (datultordseraplagr != null) this.datultordseraplagr = new Date(datultordseraplagr);
    }

    public Long getDatultordseraplagrLong() {
        return datultordseraplagrLong;
    }

    public void setDatultordseraplagrLong(Long datultordseraplagrLong) {
        this.datultordseraplagrLong = datultordseraplagrLong;
    }

    public String getCodultordseraplagr() {
        return codultordseraplagr;
    }

    public void setCodultordseraplagr(String codultordseraplagr) {
        this.codultordseraplagr = codultordseraplagr;
    }

    public String getId_variedade() {
        return id_variedade;
    }

    public void setId_variedade(String id_variedade) {
        this.id_variedade = id_variedade;
    }

    /**
     * Um valor nulo é lido como 0.0, como em Safxquaxvar.
     */
    public Double getMedcol() {
        // Because null reads as 0.0, a caller can add these values without a null check but cannot
        // tell an unset value from a real zero.
        return medcol == null ? 0d : medcol;
    }

    public void setMedcol(Double medcol) {
        this.medcol = medcol;
    }

    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public Double getCusto() {
        return custo;
    }

    public void setCusto(Double custo) {
        this.custo = custo;
    }

    public Double getPesest() {
        return pesest;
    }

    public void setPesest(Double pesest) {
        this.pesest = pesest;
    }

    public Double getRenest() {
        return renest;
    }

    public void setRenest(Double renest) {
        this.renest = renest;
    }

    /**
     * Um valor nulo é lido como 0.0, como em Safxquaxvar.
     */
    public Double getTotcolkg() {
        // A record with totcolkg unset and one with 0.0 look the same to callers.
        return totcolkg == null ? 0d : totcolkg;
    }

    public void setTotcolkg(Double totcolkg) {
        this.totcolkg = totcolkg;
    }

    public String getId_entidade_terceiro() {
        return id_entidade_terceiro;
    }

    public void setId_entidade_terceiro(String id_entidade_terceiro) {
        this.id_entidade_terceiro = id_entidade_terceiro;
    }

    /**
     * Um valor nulo é lido como 0.0, como em Safxquaxvar.
     */
    public Double getAretotcol() {
        return aretotcol == null ? 0d : aretotcol;
    }

    public void setAretotcol(Double aretotcol) {
        this.aretotcol = aretotcol;
    }

    public Double getAretotpla() {
        // Unlike getAretotcol, this getter does not guard against null, so it can return null.
        return aretotpla;
    }

    public void setAretotpla(Double aretotpla) {
        this.aretotpla = aretotpla;
    }

    public String getId_locest() {
        return id_locest;
    }

    public void setId_locest(String id_locest) {
        this.id_locest = id_locest;
    }

    public Double getQuaplahec() {
        return quaplahec;
    }

    public void setQuaplahec(Double quaplahec) {
        this.quaplahec = quaplahec;
    }

    public Double getQuaplatot() {
        return quaplatot;
    }

    public void setQuaplatot(Double quaplatot) {
        this.quaplatot = quaplatot;
    }

    public Double getEsprua() {
        return esprua;
    }

    public void setEsprua(Double esprua) {
        this.esprua = esprua;
    }

    public Double getEsppla() {
        return esppla;
    }

    public void setEsppla(Double esppla) {
        this.esppla = esppla;
    }

    public Double getQuaplamet() {
        return quaplamet;
    }

    public void setQuaplamet(Double quaplamet) {
        this.quaplamet = quaplamet;
    }

    public Double getVelpla() {
        return velpla;
    }

    public void setVelpla(Double velpla) {
        this.velpla = velpla;
    }

    public String getTippla() {
        return tippla;
    }

    public void setTippla(String tippla) {
        this.tippla = tippla;
    }

    public Double getTotcolalgkg() {
        return totcolalgkg;
    }

    public void setTotcolalgkg(Double totcolalgkg) {
        this.totcolalgkg = totcolalgkg;
    }

    public Double getCushecpre() {
        return cushecpre;
    }

    public void setCushecpre(Double cushecpre) {
        this.cushecpre = cushecpre;
    }

    public Double getCuspre() {
        return cuspre;
    }

    public void setCuspre(Double cuspre) {
        this.cuspre = cuspre;
    }

    public Double getCotpre() {
        return cotpre;
    }

    public void setCotpre(Double cotpre) {
        this.cotpre = cotpre;
    }

    public Double getCusope() {
        return cusope;
    }

    public void setCusope(Double cusope) {
        this.cusope = cusope;
    }

    public Double getCusqui() {
        return cusqui;
    }

    public void setCusqui(Double cusqui) {
        this.cusqui = cusqui;
    }

    public Double getMedcolpre() {
        return medcolpre;
    }

    public void setMedcolpre(Double medcolpre) {
        this.medcolpre = medcolpre;
    }

    public Double getValvenpre() {
        return valvenpre;
    }

    public void setValvenpre(Double valvenpre) {
        this.valvenpre = valvenpre;
    }

    public Double getValvensubpre() {
        return valvensubpre;
    }

    public void setValvensubpre(Double valvensubpre) {
        this.valvensubpre = valvensubpre;
    }

    public Boolean isExidaspla() {
        return exidaspla == null ? false : exidaspla;
    }

    public void setExidaspla(Boolean exidaspla) {
        this.exidaspla = exidaspla;
    }

    public Boolean isExidascol() {
        return exidascol == null ? false : exidascol;
    }

    public void setExidascol(Boolean exidascol) {
        this.exidascol = exidascol;
    }

    public Boolean isExidasapl() {
        return exidasapl == null ? false : exidasapl;
    }

    public void setExidasapl(Boolean exidasapl) {
        this.exidasapl = exidasapl;
    }

    public Boolean isExidaspre() {
        return exidaspre == null ? false : exidaspre;
    }

    public void setExidaspre(Boolean exidaspre) {
        this.exidaspre = exidaspre;
    }

    /*
     * Valores montados pelas telas a partir de outras tabelas. Não são propriedades do ObjectBox e
     * ficam fora do Firebase e do Firestore.
     */

    /**
     * Posição compartilhada por todas as Safxqua (estática, como em Quadra). Enquanto for nula, as
     * listas usam a posição do clique.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private static Integer posicao;

    /**
     * compareTo reads this quadra's descricao as its second key, so an item whose quadra was never
     * set sorts as if its description were empty.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Quadra quadra;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Cultura cultura;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Variedade variedade;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Safra safra;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Safxquaxvar safxquaxvar;

    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * here.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient List<Safxquaxvar> safxquaxvarList;

    /**
     * agevisfin, like the other related objects here, is kept only in memory. A copy read back
     * from ObjectBox or Firebase has it null again until a screen sets it.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Agevisfin agevisfin;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient List<Coordenada> listaCoordenada;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient List<Ordser> ordserList;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Ordserxsafxqua ordserxsafxqua;

    /**
     * id_safxquaxvar is the key recuperaList_id_safxquaxvar searches on. Being transient and
     * excluded, it is null after loading from ObjectBox or Firebase until a screen fills it.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient String id_safxquaxvar;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient String id_ordserxsafxqua;

    /**
     * nomexi is the third sort key in compareTo; null counts as an empty name.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient String nomexi;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient String quadra_descricao;

    /**
     * setor is only read back through getSetorNaoNulo, which never returns null.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient String setor;

    /**
     * codigos_ordens is set as one string from outside; nothing in this class builds it from
     * ordserList.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient String codigos_ordens;

    /**
     * These computed values are wrappers with no default, so each reads null until a screen sets
     * it.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Double areaOriginal;

    /**
     * aretot and arexe are not computed anywhere in this class; whatever a setter stores is
     * returned as it is.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Double aretot;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Double arexe;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Double totalScColhido;

    /**
     * quapon and the long fields below are primitives, so they read 0 until set. For data_ultalt,
     * that 0 sorts after -1 and before any later time.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient int quapon;

    /**
     * Data do último levantamento em milissegundos, usada na ordenação; -1 põe o talhão no topo.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient long data_ultalt;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient long dias_levantamento;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient long dias_agendamento;

    /**
     * selecionado is a primitive boolean, false on every new object, and each object in a list
     * keeps its own.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient boolean selecionado;

    @Exclude
    @com.google.firebase.firestore.Exclude
    public static Integer getPosicao() {
        return posicao;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Quadra getQuadra() {
        return quadra;
    }

    public void setQuadra(Quadra quadra) {
        this.quadra = quadra;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Cultura getCultura() {
        return cultura;
    }

    public void setCultura(Cultura cultura) {
        this.cultura = cultura;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Variedade getVariedade() {
        return variedade;
    }

    public void setVariedade(Variedade variedade) {
        this.variedade = variedade;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Safra getSafra() {
        return safra;
    }

    public void setSafra(Safra safra) {
        this.safra = safra;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Safxquaxvar getSafxquaxvar() {
        return safxquaxvar;
    }

    public void setSafxquaxvar(Safxquaxvar safxquaxvar) {
        this.safxquaxvar = safxquaxvar;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Safxquaxvar> getSafxquaxvarList() {
        return safxquaxvarList;
    }

    public void setSafxquaxvarList(List<Safxquaxvar> safxquaxvarList) {
        this.safxquaxvarList = safxquaxvarList;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Agevisfin getAgevisfin() {
        return agevisfin;
    }

    public void setAgevisfin(Agevisfin agevisfin) {
        this.agevisfin = agevisfin;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Coordenada> getListaCoordenada() {
        return listaCoordenada;
    }

    public void setListaCoordenada(List<Coordenada> listaCoordenada) {
        this.listaCoordenada = listaCoordenada;
    }

    public void setOrdserList(List<Ordser> ordserList) {
        this.ordserList = ordserList;
    }

    public void setOrdserxsafxqua(Ordserxsafxqua ordserxsafxqua) {
        this.ordserxsafxqua = ordserxsafxqua;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getId_safxquaxvar() {
        return id_safxquaxvar;
    }

    public void setId_safxquaxvar(String id_safxquaxvar) {
        this.id_safxquaxvar = id_safxquaxvar;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getId_ordserxsafxqua() {
        return id_ordserxsafxqua;
    }

    public void setId_ordserxsafxqua(String id_ordserxsafxqua) {
        this.id_ordserxsafxqua = id_ordserxsafxqua;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getNomexi() {
        return nomexi;
    }

    public void setNomexi(String nomexi) {
        this.nomexi = nomexi;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getQuadra_descricao() {
        return quadra_descricao;
    }

    public void setQuadra_descricao(String quadra_descricao) {
        this.quadra_descricao = quadra_descricao;
    }

    public void setSetor(String setor) {
        this.setor = setor;
    }

    /**
     * Setor para agrupar: vazio em vez de nulo, pois o agrupamento não aceita chave nula.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getSetorNaoNulo() {
        // For example, three items with setor null, "" and "Norte" fall into two groups, "" and
        // "Norte", since null and empty become the same key.
        return setor == null ? "" : setor;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getCodigos_ordens() {
        return codigos_ordens;
    }

    public void setCodigos_ordens(String codigos_ordens) {
        this.codigos_ordens = codigos_ordens;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Double getAreaOriginal() {
        return areaOriginal;
    }

    public void setAreaOriginal(Double areaOriginal) {
        this.areaOriginal = areaOriginal;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Double getAretot() {
        return aretot;
    }

    public void setAretot(Double aretot) {
        this.aretot = aretot;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Double getArexe() {
        return arexe;
    }

    public void setArexe(Double arexe) {
        this.arexe = arexe;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Double getTotalScColhido() {
        return totalScColhido;
    }

    public void setTotalScColhido(Double totalScColhido) {
        this.totalScColhido = totalScColhido;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public int getQuapon() {
        return quapon;
    }

    public void setQuapon(int quapon) {
        this.quapon = quapon;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public long getData_ultalt() {
        return data_ultalt;
    }

    public void setData_ultalt(long data_ultalt) {
        this.data_ultalt = data_ultalt;
    }

    public void setDias_levantamento(long dias_levantamento) {
        this.dias_levantamento = dias_levantamento;
    }

    public void setDias_agendamento(long dias_agendamento) {
        this.dias_agendamento = dias_agendamento;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    /**
     * Ordena pela data do último levantamento (data_ultalt, crescente: -1 primeiro), depois pela
     * descrição da quadra (um favorito leva um espaço à frente e sobe) e pelo nome da variedade.
     */
    @Override
    public int compareTo(Safxqua outro) {
        // A null argument compares as equal rather than throwing.
        if (outro == null) {
            return 0;
        }
        // Long.compare avoids the overflow that subtracting the two longs could cause. For
        // example, data_ultalt -1 against 5000 gives a negative result, so the -1 item comes
        // first; two equal values fall through to the next key.
        int ordem = Long.compare(data_ultalt, outro.data_ultalt);
        if (ordem == 0) {
            // Only runs on a date tie. String order is case-sensitive by character code, so "Q10"
            // comes before "Q2", because '1' sorts before '2'.
            ordem = descricaoQuadra(this).compareTo(descricaoQuadra(outro));
        }
        if (ordem == 0) {
            // Last key, reached only when date and description both tie; a null nomexi on either
            // side counts as an empty name.
            ordem = (nomexi == null ? "" : nomexi).compareTo(outro.nomexi == null ? "" : outro.nomexi);
        }
        return ordem;
    }

    private static String descricaoQuadra(Safxqua item) {
        // A missing quadra and a quadra with no descricao both become "", so neither case throws.
        return (item.quadra == null || item.quadra.getDescricao() == null) ? "" : item.quadra.getDescricao();
    }

    /**
     * Busca na lista o talhão da safra com o id informado.
     *
     * @return cópia do item encontrado, ou uma Safxqua nova (id nulo) se não houver
     */
    public static Safxqua recuperaList(List<Safxqua> lista, String id_safxqua) {
        // Starting from a blank Safxqua means a miss returns a non-null object whose id is null,
        // and callers must test that id to tell a miss.
        Safxqua safxqua = new Safxqua();
        // A null list becomes an empty one, so the loop runs zero times and the blank object comes
        // back.
        lista = lista == null ? new ArrayList<>() : lista;
        for (Safxqua item : lista) {
            // Items with a null id are skipped, and a null id_safxqua never matches, since equals
            // is called on the stored id. The break makes the first match win over later
            // duplicates.
            if (item.getId() != null && item.getId().equals(id_safxqua)) {
                // The match goes through MyApp.clone before being returned, rather than the list
                // element itself being handed back.
                safxqua = MyApp.clone(item);
                break;
            }
        }
        return safxqua;
    }

    /**
     * Como recuperaList, mas procura pela variedade (id_safxquaxvar): nas listas separadas por
     * variedade a mesma Safxqua aparece uma vez por variedade.
     *
     * @return cópia do item encontrado, ou uma Safxqua nova (id nulo) se não houver
     */
    public static Safxqua recuperaList_id_safxquaxvar(List<Safxqua> lista, String id_safxquaxvar) {
        // Same empty-list and miss handling as recuperaList: a null list gives zero iterations,
        // and a miss returns a blank Safxqua.
        Safxqua safxqua = new Safxqua();
        lista = lista == null ? new ArrayList<>() : lista;
        for (Safxqua item : lista) {
            // Matches on the transient id_safxquaxvar, so only items whose screen filled that
            // field can be found. With several variedades per Safxqua, this picks the row for one
            // variedade, where recuperaList would stop at the first row sharing the id.
            if (item.getId_safxquaxvar() != null && item.getId_safxquaxvar().equals(id_safxquaxvar)) {
                // As in recuperaList, the match is passed through MyApp.clone, and the first match
                // wins.
                safxqua = MyApp.clone(item);
                break;
            }
        }
        return safxqua;
    }
}
