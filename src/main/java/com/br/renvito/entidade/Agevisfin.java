/*
 * Holds a record linked by string ids to a user, company, filial, quadra, order, variety and the
 * visit in id_visfin, plus two dates, datpre and datexe. Each date is kept three ways, as Date,
 * Long and String. No setter keeps the three forms in step, so callers must fill whichever form
 * they later read. compareTo orders records by the Date form of datpre alone. The transient fields
 * carry resolved related objects alongside their ids.
 */
package com.br.renvito.entidade;

import android.util.Log;

import java.util.Date;

public class Agevisfin implements Comparable<Agevisfin> {

    /**
     * All references are plain string ids; nothing in this class checks that they point to
     * existing records.
     */
    private String id;
    private String id_usuagevisfin;
    private String id_usuario;
    private String id_usuario_execucao;
    private String id_empresa;
    private String id_filial;
    private String id_quadra;
    private String id_ordser;
    private String id_safxqua;
    private String id_cultura;

    /**
     * ID da variedade.
     */
    private String id_variedade;

    private String id_safxquaxvar;

    /**
     * ID da visita.
     */
    private String id_visfin;

    private String id_ordserxsafxqua;

    /**
     * datpre is the only field compareTo reads. datpreLong and datpreString are not derived from
     * it, so setting only the Long leaves sorting working on a null date.
     */
    private Date datpre;
    private Long datpreLong;
    private String datpreString;
    /**
     * Same three-form layout as datpre, with no link between the forms; nothing in this class
     * reads datexe.
     */
    private Date datexe;
    private Long datexeLong;
    private String datexeString;
    private String observacao;

    /**
     * Java serialization skips these transient fields. They hold objects looked up from the ids
     * above, and the setters store whatever is passed without checking it against id_quadra,
     * id_safxqua and the rest.
     */
    private transient Quadra quadra;
    private transient Safxqua safxqua;
    private transient Variedade variedade;
    private transient Safxquaxvar safxquaxvar;

    public Agevisfin() {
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

    public String getId_usuario_execucao() {
        return id_usuario_execucao;
    }

    public void setId_usuario_execucao(String id_usuario_execucao) {
        this.id_usuario_execucao = id_usuario_execucao;
    }

    public String getId_ordser() {
        return id_ordser;
    }

    public void setId_ordser(String id_ordser) {
        this.id_ordser = id_ordser;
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

    public String getId_visfin() {
        return id_visfin;
    }

    public void setId_visfin(String id_visfin) {
        this.id_visfin = id_visfin;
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

    public String getDatpreString() {
        return datpreString;
    }

    public void setDatpreString(String datpreString) {
        this.datpreString = datpreString;
    }

    public String getDatexeString() {
        return datexeString;
    }

    public void setDatexeString(String datexeString) {
        this.datexeString = datexeString;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getId_ordserxsafxqua() {
        return id_ordserxsafxqua;
    }

    public void setId_ordserxsafxqua(String id_ordserxsafxqua) {
        this.id_ordserxsafxqua = id_ordserxsafxqua;
    }

    public String getId_cultura() {
        return id_cultura;
    }

    public void setId_cultura(String id_cultura) {
        this.id_cultura = id_cultura;
    }

    public Date getDatpre() {
        return datpre;
    }

    public void setDatpre(Date datpre) {
        this.datpre = datpre;
    }

    public Long getDatpreLong() {
        return datpreLong;
    }

    public void setDatpreLong(Long datpreLong) {
        this.datpreLong = datpreLong;
    }

    public Date getDatexe() {
        return datexe;
    }

    public void setDatexe(Date datexe) {
        this.datexe = datexe;
    }

    public Long getDatexeLong() {
        return datexeLong;
    }

    public void setDatexeLong(Long datexeLong) {
        this.datexeLong = datexeLong;
    }

    public Quadra getQuadra() {
        return quadra;
    }

    public void setQuadra(Quadra quadra) {
        this.quadra = quadra;
    }

    public Safxqua getSafxqua() {
        return safxqua;
    }

    public void setSafxqua(Safxqua safxqua) {
        this.safxqua = safxqua;
    }

    public Variedade getVariedade() {
        return variedade;
    }

    public void setVariedade(Variedade variedade) {
        this.variedade = variedade;
    }

    public Safxquaxvar getSafxquaxvar() {
        return safxquaxvar;
    }

    public void setSafxquaxvar(Safxquaxvar safxquaxvar) {
        this.safxquaxvar = safxquaxvar;
    }

    public String getId_usuagevisfin() {
        return id_usuagevisfin;
    }

    public void setId_usuagevisfin(String id_usuagevisfin) {
        this.id_usuagevisfin = id_usuagevisfin;
    }

    /**
     * Sorting a list with this method puts records in ascending datpre order, so a record dated 1
     * March comes before one dated 5 March.
     */
    @Override
    public int compareTo(Agevisfin other) {

        try {
            // A null datpre on either side, or a null other, makes this throw. The exception is
            // logged under the renviTo tag and 0 is returned, so both items count as equal.
            return datpre.compareTo(other.datpre);
        } catch (Exception e) {
            // The exception text is appended as is, so a null message shows up as null in the log
            // line.
            Log.w("renviTo", "Agevisfin - Ordenação - Erro: " + e.getMessage());
        }

        // Reached only when the comparison threw, so the pair counts as equal and the sort carries
        // on.
        return 0;
    }
}
