/*
 * Plain record whose boxed fields hold ids, dates, areas, harvest totals and status flags, and
 * which Firebase reads and writes through its getters and setters. @IgnoreExtraProperties makes
 * the mapper skip stored keys that match no property. Each Date field has two setters, one taking
 * a Date and one taking epoch milliseconds, plus a separate Long field that neither setter
 * updates. A few getters substitute 0 or false when the field is null. recuperaList finds an item
 * in a list by its id and returns the result of MyApp.clone for it.
 */
package com.br.renvito.entidade;

import com.br.renvito.MyApp;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@IgnoreExtraProperties
public class Safxquaxvar {

    /**
     * Each of these Date fields has a Long twin declared below. setDatpla and its siblings set
     * only the Date, and setDatplaLong and its siblings set only the Long, so the two can
     * disagree.
     */
    private Date datultvisfin;
    private Date datpla;
    private Date datcol;
    private Date datultordseraplagr;
    private Long datplaLong;
    private Long datultvisfinLong;
    private Long datcolLong;
    /**
     * Five boxed doubles declared together with no initializer, so their getters return null until
     * they are set.
     */
    private Double pn, pms, perger, pits, stes;
    private Boolean ativo;
    private Integer diacic;
    private Double area;
    private String id_cultura;
    private String id_variedade;
    private String id_safra;
    private String id_quadra;
    private Double kg;
    private Double qtd;
    private String locacao;
    private String nomexi;
    private String codultordseraplagr;
    private Long datultordseraplagrLong;
    private Double areaaer, areater, areabor;
    /**
     * A primitive long, so it reads 0 until set and cannot hold null, unlike the boxed fields
     * around it.
     */
    @Exclude
    private long data_modificacao;

    /**
     * These flags start at false rather than null, so a new instance reports false;
     * emProcessamento and colfin below do the same. ativo has no initializer and starts null. The
     * setters still accept null.
     */
    private Boolean atualizou = false;
    private Boolean inseriu = false;
    private Boolean deleted = false;

    private Double totcolkg;
    private Boolean emProcessamento = false;
    private Double medcol;
    private Double aretotcol;
    private Boolean colfin = false;

    /**
     * This field has no access modifier, so it is package-private. Other classes reach it through
     * getId and setId, and recuperaList uses getId for matching.
     */
    String id;

    private Date dateme;
    private Long datemeLong;

    public Safxquaxvar() {
    }

    /**
     * Public, so it can be read without the getter. The Exclude annotation keeps the Firebase
     * mapper from treating this field as a property.
     */
    @Exclude
    public long idbox;
    private String id_empresa;
    private String id_usuario;
    private String id_safxqua;
    private String id_filial;
    private String key;

    /**
     * Returns the Boolean exactly as stored. It is false by default but null after
     * setDeleted(null), and unboxing null in a condition throws NullPointerException.
     */
    public Boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public String getId_safxqua() {
        return id_safxqua;
    }

    public void setId_safxqua(String id_safxqua) {
        this.id_safxqua = id_safxqua;
    }

    public String getId_variedade() {
        return id_variedade;
    }

    public void setId_variedade(String id_variedade) {
        this.id_variedade = id_variedade;
    }

    public String getId_safra() {
        return id_safra;
    }

    public void setId_safra(String id_safra) {
        this.id_safra = id_safra;
    }

    public String getId_filial() {
        return id_filial;
    }

    public void setId_filial(String id_filial) {
        this.id_filial = id_filial;
    }

    public Integer getDiacic() {
        return diacic;
    }

    public void setDiacic(Integer diacic) {
        this.diacic = diacic;
    }

    public Double getArea() {
        return area;
    }

    public void setArea(Double area) {
        this.area = area;
    }

    public Double getPn() {
        return pn;
    }

    public void setPn(Double pn) {
        this.pn = pn;
    }

    public Double getPms() {
        return pms;
    }

    public void setPms(Double pms) {
        this.pms = pms;
    }

    public Double getPerger() {
        return perger;
    }

    public void setPerger(Double perger) {
        this.perger = perger;
    }

    public Double getPits() {
        return pits;
    }

    public void setPits(Double pits) {
        this.pits = pits;
    }

    public Double getStes() {
        return stes;
    }

    public void setStes(Double stes) {
        this.stes = stes;
    }

    public Double getKg() {
        return kg;
    }

    public void setKg(Double kg) {
        this.kg = kg;
    }

    public Double getQtd() {
        return qtd;
    }

    public void setQtd(Double qtd) {
        this.qtd = qtd;
    }

    public Date getDatultvisfin() {
        return datultvisfin;
    }

    /**
     * Stores the Date reference directly, null included, so this is the only way to clear
     * datultvisfin.
     */
    public void setDatultvisfinDate(Date datultvisfin) {
        this.datultvisfin = datultvisfin;
    }

    /**
     * Takes epoch milliseconds, so 0L gives the epoch instant. A null argument leaves the current
     * Date unchanged, and datultvisfinLong is never touched.
     */
    public void setDatultvisfin(Long datultvisfin) {
        if (datultvisfin != null) this.datultvisfin = new Date(datultvisfin);
    }

    public Date getDatpla() {
        return datpla;
    }

    public void setDatplaDate(Date datpla) {
        this.datpla = datpla;
    }

    /**
     * Follows the same rule as setDatultvisfin: 1000L gives a Date one second after the epoch,
     * null is ignored, and datplaLong keeps its old value.
     */
    public void setDatpla(Long datpla) {
        if (datpla != null) this.datpla = new Date(datpla);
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

    public Date getDatultordseraplagr() {
        return datultordseraplagr;
    }

    public void setDatultordseraplagrDate(Date datultordseraplagr) {
        this.datultordseraplagr = datultordseraplagr;
    }

    public void setDatultordseraplagr(Long datultordseraplagr) {
        if (datultordseraplagr != null) this.datultordseraplagr = new Date(datultordseraplagr);
    }

    public String getCodultordseraplagr() {
        return codultordseraplagr;
    }

    public void setCodultordseraplagr(String codultordseraplagr) {
        this.codultordseraplagr = codultordseraplagr;
    }

    public Long getDatplaLong() {
        return datplaLong;
    }

    public void setDatplaLong(Long datplaLong) {
        this.datplaLong = datplaLong;
    }

    public Long getDatultvisfinLong() {
        return datultvisfinLong;
    }

    public void setDatultvisfinLong(Long datultvisfinLong) {
        this.datultvisfinLong = datultvisfinLong;
    }

    public Long getDatcolLong() {
        return datcolLong;
    }

    public void setDatcolLong(Long datcolLong) {
        this.datcolLong = datcolLong;
    }

    public Long getDatultordseraplagrLong() {
        return datultordseraplagrLong;
    }

    public void setDatultordseraplagrLong(Long datultordseraplagrLong) {
        this.datultordseraplagrLong = datultordseraplagrLong;
    }

    public String getLocacao() {
        return locacao;
    }

    public void setLocacao(String locacao) {
        this.locacao = locacao;
    }

    public String getNomexi() {
        return nomexi;
    }

    public void setNomexi(String nomexi) {
        this.nomexi = nomexi;
    }

    /**
     * Returns null until setAtivo is called, because ativo has no initializer.
     */
    public Boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public Date getDateme() {
        return dateme;
    }

    public void setDatemeDate(Date dateme) {
        this.dateme = dateme;
    }

    public void setDateme(Long dateme) {
        if (dateme != null) this.dateme = new Date(dateme);
    }

    public Long getDatemeLong() {
        return datemeLong;
    }

    public void setDatemeLong(Long datemeLong) {
        this.datemeLong = datemeLong;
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

    public Double getAretotcol() {
        // Substitutes 0d for a null field without storing it. For example, a fresh instance
        // returns 0.0 here while the field itself stays null.
        return aretotcol == null ? 0d : aretotcol;
    }

    public void setAretotcol(Double aretotcol) {
        this.aretotcol = aretotcol;
    }

    public Double getTotcolkg() {
        return totcolkg == null ? 0d : totcolkg;
    }

    public void setTotcolkg(Double totcolkg) {
        this.totcolkg = totcolkg;
    }

    public Double getMedcol() {
        return medcol == null ? 0d : medcol;
    }

    public void setMedcol(Double medcol) {
        this.medcol = medcol;
    }

    public Boolean isColfin() {
        // A null field reads as false. The field defaults to false, but setColfin(null) can make
        // it null.
        return colfin == null ? false : colfin;
    }

    public void setColfin(Boolean colfin) {
        this.colfin = colfin;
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

    /**
     * Unlike isColfin, this does no null substitution, so after setEmProcessamento(null) it
     * returns null.
     */
    public Boolean isEmProcessamento() {
        return emProcessamento;
    }

    public void setEmProcessamento(Boolean emProcessamento) {
        this.emProcessamento = emProcessamento;
    }

    /**
     * Both the Realtime Database and the Firestore Exclude annotations are on this getter, so
     * neither Firebase mapper treats variedade as a property.
     */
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
    public List<Coordenada> getListCoodernadas() {
        return listCoodernadas;
    }

    public void setListCoodernadas(List<Coordenada> listCoodernadas) {
        this.listCoodernadas = listCoodernadas;
    }

    /**
     * transient keeps these two fields out of Java serialization. They start null and hold only
     * what the setters give them in memory.
     */
    @com.google.firebase.firestore.Exclude
    private transient Variedade variedade;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient List<Coordenada> listCoodernadas;

    /**
     * Never returns null: with a null list, no match, or a null id_safxqua, the result is a fresh
     * empty Safxquaxvar. Example: items with ids a, b, b and id_safxqua b return MyApp.clone of
     * the first b, because the loop stops there.
     */
    public static Safxquaxvar recuperaList(List<Safxquaxvar> safxquaxvarList, String id_safxqua) {
        // This default result is replaced only on a match, so a caller cannot detect a miss by
        // checking for null.
        Safxquaxvar safxquaxvar = new Safxquaxvar();
        // A null list is replaced by an empty one, so the loop runs zero times instead of
        // throwing.
        List<Safxquaxvar> list = safxquaxvarList == null ? new ArrayList<>() : safxquaxvarList;
        for (Safxquaxvar item : list) {
            // This compares the item's id field, not its id_safxqua field. An item with a null id
            // is skipped; a null item throws NullPointerException. A null id_safxqua never matches,
            // so the result is the empty instance.
            if (item.getId() != null && item.getId().equals(id_safxqua)) {
                // Returns what MyApp.clone gives for the item rather than the list element itself.
                // The break keeps the first match and skips the rest of the list.
                safxquaxvar = MyApp.clone(item);
                break;
            }
        }
        return safxquaxvar;
    }
}
