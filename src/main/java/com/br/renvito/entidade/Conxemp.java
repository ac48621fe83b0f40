/*
 * Settings record of a company, stored in ObjectBox and mapped to Firebase. It holds on/off
 * options, the Integer distancia_pontos and the int quadecha, several free-text strings, nine
 * report ids, three Ini/Fin pairs of Double values and the user id in id_usuario_alt. Options are
 * kept either as Boolean or as primitive boolean, and each option getter gives callers a non-null
 * answer either way. Numbers and strings are returned exactly as stored, null included.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Configurações da empresa. As opções Boolean nulas (registro sem a opção) são lidas como
 * false, para que as telas possam usá-las direto em condições.
 */
@Entity
@IgnoreExtraProperties
public class Conxemp {

    /**
     * Chave local do ObjectBox, fora do mapeamento do Firebase; o id String é a chave remota.
     */
    @Id
    @Exclude
    public long idbox;

    @Exclude
    private long data_modificacao;
    /**
     * These three start false, but their getters return the field as is, so a setter given null
     * makes them read null.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;
    /**
     * Package-private instead of private, so other classes of com.br.renvito.entidade can read it
     * directly.
     */
    String id;
    private String id_empresa;
    private String id_usuario;
    /**
     * Boolean options have no initializer, so they start null on new instances too, and the
     * getters below answer false in that case.
     */
    private Boolean perpropad;
    private Boolean escpropad;
    private Boolean mosdes;
    /**
     * Unlike the Boolean options, getDistancia_pontos returns null as is, so callers unboxing it
     * to int need a null check.
     */
    private Integer distancia_pontos;
    private Boolean exiabe;
    /**
     * Primitive options like this one start false and can never be null, so their getters read the
     * field directly.
     */
    private boolean exiaprordser;
    private Boolean exinomcie;
    private Boolean ponman;
    private Boolean naoenvdadaut;
    private Boolean altdatobs;
    private boolean gernumaba;
    private Boolean exiopcbor;
    private boolean exiordserman;
    private boolean permulsaf;
    private boolean exiclapro;
    private boolean exitipequ;
    /**
     * String settings have no default and come back null when absent.
     */
    private String exipra;
    private String nomvar;
    private String nomqua;
    private String nomset;
    private String forcapras;
    private String forcapplu;
    private String forcaparm;
    private Boolean gercodrasusu;
    private Boolean mododinamico;
    private Boolean peraltideres;
    /**
     * Primitive int, 0 on a new instance or whenever no value was set.
     */
    private int quadecha;
    /**
     * Report ids, each null until set. Nothing here checks them against stored reports.
     */
    private String id_relatorio_romcol;
    private String id_relatorio_romavu;
    private String id_relatorio_romsai;
    private String id_relatorio_visfin;
    private String id_relatorio_ava;
    private String id_relatorio_ordser;
    private String id_relatorio_colheita;
    private String id_relatorio_mip;
    private String id_relatorio_tralocest;
    /**
     * Bai, Med and Alt each get an Ini and a Fin value. No order between them is enforced here,
     * and a null comes back as is.
     */
    private Double mmBaiIni;
    private Double mmBaiFin;
    private Double mmMedIni;
    private Double mmMedFin;
    private Double mmAltIni;
    private Double mmAltFin;
    private String id_usuario_alt;
    private boolean exiquaauxpla;
    private boolean exiquaauxpresol;
    private boolean exiquaauxadubacao;
    private boolean exiquaauxaplagr;
    private boolean exiquaauxcol;
    private String forcapquaaux;

    public Conxemp() {
    }

    public long getData_modificacao() {
        return data_modificacao;
    }

    public void setData_modificacao(long data_modificacao) {
        this.data_modificacao = data_modificacao;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    /**
     * Accepts null, which then reaches callers of getDeleted unchanged.
     */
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

    public Boolean isPerpropad() {
        // The ternary unboxes the field and boxes the result again, so the answer is Boolean.TRUE
        // or Boolean.FALSE and never null. A null field gives false, and TRUE gives true.
        return perpropad == null ? false : perpropad;
    }

    public void setPerpropad(Boolean perpropad) {
        // The setter keeps null as given and only the getter turns it into false, so the stored
        // field and the getter's answer can disagree.
        this.perpropad = perpropad;
    }

    public Boolean isEscpropad() {
        return escpropad == null ? false : escpropad;
    }

    public void setEscpropad(Boolean escpropad) {
        this.escpropad = escpropad;
    }

    public Boolean isMosdes() {
        return mosdes == null ? false : mosdes;
    }

    public void setMosdes(Boolean mosdes) {
        this.mosdes = mosdes;
    }

    /**
     * No null guard here, unlike the option getters around it.
     */
    public Integer getDistancia_pontos() {
        return distancia_pontos;
    }

    public void setDistancia_pontos(Integer distancia_pontos) {
        this.distancia_pontos = distancia_pontos;
    }

    public Boolean isExiabe() {
        return exiabe == null ? false : exiabe;
    }

    public void setExiabe(Boolean exiabe) {
        this.exiabe = exiabe;
    }

    /**
     * The field is primitive, so no guard is needed.
     */
    public boolean isExiaprordser() {
        return exiaprordser;
    }

    public void setExiaprordser(boolean exiaprordser) {
        this.exiaprordser = exiaprordser;
    }

    public Boolean isExinomcie() {
        return exinomcie == null ? false : exinomcie;
    }

    public void setExinomcie(Boolean exinomcie) {
        this.exinomcie = exinomcie;
    }

    public Boolean isPonman() {
        return ponman == null ? false : ponman;
    }

    public void setPonman(Boolean ponman) {
        this.ponman = ponman;
    }

    public Boolean isNaoenvdadaut() {
        return naoenvdadaut == null ? false : naoenvdadaut;
    }

    public void setNaoenvdadaut(Boolean naoenvdadaut) {
        this.naoenvdadaut = naoenvdadaut;
    }

    public Boolean isAltdatobs() {
        return altdatobs == null ? false : altdatobs;
    }

    public void setAltdatobs(Boolean altdatobs) {
        this.altdatobs = altdatobs;
    }

    /**
     * Primitive like exiaprordser, so a missing value reads false.
     */
    public boolean isGernumaba() {
        return gernumaba;
    }

    public void setGernumaba(boolean gernumaba) {
        this.gernumaba = gernumaba;
    }

    /**
     * Named with get instead of is, yet it follows the same null-to-false rule as the is getters.
     */
    public Boolean getExiopcbor() {
        return exiopcbor == null ? false : exiopcbor;
    }

    public void setExiopcbor(Boolean exiopcbor) {
        this.exiopcbor = exiopcbor;
    }

    /**
     * exiordserman, permulsaf, exiclapro and exitipequ are primitive too, with the same false
     * default.
     */
    public boolean isExiordserman() {
        return exiordserman;
    }

    public void setExiordserman(boolean exiordserman) {
        this.exiordserman = exiordserman;
    }

    public boolean isPermulsaf() {
        return permulsaf;
    }

    public void setPermulsaf(boolean permulsaf) {
        this.permulsaf = permulsaf;
    }

    public boolean isExiclapro() {
        return exiclapro;
    }

    public void setExiclapro(boolean exiclapro) {
        this.exiclapro = exiclapro;
    }

    public boolean isExitipequ() {
        return exitipequ;
    }

    public void setExitipequ(boolean exitipequ) {
        this.exitipequ = exitipequ;
    }

    /**
     * exipra is stored as text, not as an option, and may be null.
     */
    public String getExipra() {
        return exipra;
    }

    public void setExipra(String exipra) {
        this.exipra = exipra;
    }

    public String getNomvar() {
        return nomvar;
    }

    public void setNomvar(String nomvar) {
        this.nomvar = nomvar;
    }

    public String getNomqua() {
        return nomqua;
    }

    public void setNomqua(String nomqua) {
        this.nomqua = nomqua;
    }

    public String getNomset() {
        return nomset;
    }

    public void setNomset(String nomset) {
        this.nomset = nomset;
    }

    public String getForcapras() {
        return forcapras;
    }

    public void setForcapras(String forcapras) {
        this.forcapras = forcapras;
    }

    public String getForcapplu() {
        return forcapplu;
    }

    public void setForcapplu(String forcapplu) {
        this.forcapplu = forcapplu;
    }

    public String getForcaparm() {
        return forcaparm;
    }

    public void setForcaparm(String forcaparm) {
        this.forcaparm = forcaparm;
    }

    public Boolean isGercodrasusu() {
        return gercodrasusu == null ? false : gercodrasusu;
    }

    public void setGercodrasusu(Boolean gercodrasusu) {
        this.gercodrasusu = gercodrasusu;
    }

    /**
     * Like the other boxed options, null and false give the same answer here.
     */
    public Boolean isMododinamico() {
        return mododinamico == null ? false : mododinamico;
    }

    public void setMododinamico(Boolean mododinamico) {
        this.mododinamico = mododinamico;
    }

    /**
     * Also uses a get prefix, and null reads as false.
     */
    public Boolean getPeraltideres() {
        return peraltideres == null ? false : peraltideres;
    }

    public void setPeraltideres(Boolean peraltideres) {
        this.peraltideres = peraltideres;
    }

    /**
     * Returns 0, not null, when never set.
     */
    public int getQuadecha() {
        return quadecha;
    }

    public void setQuadecha(int quadecha) {
        this.quadecha = quadecha;
    }

    /**
     * Null when this report id was never set.
     */
    public String getId_relatorio_romcol() {
        return id_relatorio_romcol;
    }

    public void setId_relatorio_romcol(String id_relatorio_romcol) {
        this.id_relatorio_romcol = id_relatorio_romcol;
    }

    public String getId_relatorio_romavu() {
        return id_relatorio_romavu;
    }

    public void setId_relatorio_romavu(String id_relatorio_romavu) {
        this.id_relatorio_romavu = id_relatorio_romavu;
    }

    public String getId_relatorio_romsai() {
        return id_relatorio_romsai;
    }

    public void setId_relatorio_romsai(String id_relatorio_romsai) {
        this.id_relatorio_romsai = id_relatorio_romsai;
    }

    public String getId_relatorio_visfin() {
        return id_relatorio_visfin;
    }

    public void setId_relatorio_visfin(String id_relatorio_visfin) {
        this.id_relatorio_visfin = id_relatorio_visfin;
    }

    public String getId_relatorio_ava() {
        return id_relatorio_ava;
    }

    public void setId_relatorio_ava(String id_relatorio_ava) {
        this.id_relatorio_ava = id_relatorio_ava;
    }

    public String getId_relatorio_ordser() {
        return id_relatorio_ordser;
    }

    public void setId_relatorio_ordser(String id_relatorio_ordser) {
        this.id_relatorio_ordser = id_relatorio_ordser;
    }

    public String getId_relatorio_colheita() {
        return id_relatorio_colheita;
    }

    public void setId_relatorio_colheita(String id_relatorio_colheita) {
        this.id_relatorio_colheita = id_relatorio_colheita;
    }

    public String getId_relatorio_mip() {
        return id_relatorio_mip;
    }

    public void setId_relatorio_mip(String id_relatorio_mip) {
        this.id_relatorio_mip = id_relatorio_mip;
    }

    public String getId_relatorio_tralocest() {
        return id_relatorio_tralocest;
    }

    public void setId_relatorio_tralocest(String id_relatorio_tralocest) {
        this.id_relatorio_tralocest = id_relatorio_tralocest;
    }

    /**
     * Returned as stored, so a null bound unboxed by a caller would throw.
     */
    public Double getMmBaiIni() {
        return mmBaiIni;
    }

    public void setMmBaiIni(Double mmBaiIni) {
        this.mmBaiIni = mmBaiIni;
    }

    public Double getMmBaiFin() {
        return mmBaiFin;
    }

    public void setMmBaiFin(Double mmBaiFin) {
        this.mmBaiFin = mmBaiFin;
    }

    public Double getMmMedIni() {
        return mmMedIni;
    }

    public void setMmMedIni(Double mmMedIni) {
        this.mmMedIni = mmMedIni;
    }

    public Double getMmMedFin() {
        return mmMedFin;
    }

    public void setMmMedFin(Double mmMedFin) {
        this.mmMedFin = mmMedFin;
    }

    public Double getMmAltIni() {
        return mmAltIni;
    }

    public void setMmAltIni(Double mmAltIni) {
        this.mmAltIni = mmAltIni;
    }

    public Double getMmAltFin() {
        return mmAltFin;
    }

    public void setMmAltFin(Double mmAltFin) {
        this.mmAltFin = mmAltFin;
    }

    /**
     * A plain string separate from id_usuario, and both are returned as stored.
     */
    public String getId_usuario_alt() {
        return id_usuario_alt;
    }

    public void setId_usuario_alt(String id_usuario_alt) {
        this.id_usuario_alt = id_usuario_alt;
    }

    /**
     * All five exiquaaux options are primitive, so each reads false until set and is never null.
     */
    public boolean isExiquaauxpla() {
        return exiquaauxpla;
    }

    public void setExiquaauxpla(boolean exiquaauxpla) {
        this.exiquaauxpla = exiquaauxpla;
    }

    public boolean isExiquaauxpresol() {
        return exiquaauxpresol;
    }

    public void setExiquaauxpresol(boolean exiquaauxpresol) {
        this.exiquaauxpresol = exiquaauxpresol;
    }

    public boolean isExiquaauxadubacao() {
        return exiquaauxadubacao;
    }

    public void setExiquaauxadubacao(boolean exiquaauxadubacao) {
        this.exiquaauxadubacao = exiquaauxadubacao;
    }

    public boolean isExiquaauxaplagr() {
        return exiquaauxaplagr;
    }

    public void setExiquaauxaplagr(boolean exiquaauxaplagr) {
        this.exiquaauxaplagr = exiquaauxaplagr;
    }

    public boolean isExiquaauxcol() {
        return exiquaauxcol;
    }

    public void setExiquaauxcol(boolean exiquaauxcol) {
        this.exiquaauxcol = exiquaauxcol;
    }

    /**
     * forcapquaaux is a String with no default and comes back null when absent.
     */
    public String getForcapquaaux() {
        return forcapquaaux;
    }

    public void setForcapquaaux(String forcapquaaux) {
        this.forcapquaaux = forcapquaaux;
    }
}
