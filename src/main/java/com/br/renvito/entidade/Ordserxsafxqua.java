/*
 * Models a record that is stored locally through ObjectBox and mapped to Firebase. It links the
 * record named by id_ordser to a quadra, safxqua, safxquaxvar, variedade and cultura by string
 * ids, and also holds area, observacao and planting measures. The local-only values, the ObjectBox
 * key idbox and data_modificacao, carry Firebase @Exclude so they stay off the remote copy, while
 * the deleted, atualizou and inseriu flags travel with it. The four transient object references
 * are set by callers and stored by neither library. compareTo reads the quadra reference, so
 * setQuadra must be called before sorting, otherwise the element sorts as if it had no quadra.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
@IgnoreExtraProperties
public class Ordserxsafxqua implements Comparable<Ordserxsafxqua>{

    @Id
    @Exclude
    public long idbox;

    /**
     * Excluded from Firebase, so it exists only in the local store; nothing in this class sets it
     * apart from its setter.
     */
    @Exclude
    private long data_modificacao;

    /**
     * The three flags start as false rather than null, so their Boolean getters return false on a
     * freshly built object; unlike idbox they are serialized to Firebase.
     */
    private Boolean deleted = false;

    private Boolean atualizou = false;

    private Boolean inseriu = false;

    /**
     * String key of the remote record, independent of idbox; the field is package-private, so
     * Firebase reaches it through getId and setId.
     */
    String id;

    private String id_filial;

    private String id_empresa;

    private String id_safra;

    private String id_usuario;

    private String id_usuario_alt;

    private String id_usuario_exc;

    private String id_safxqua;

    private String id_safxquaxvar;

    private String id_quadra;

    /**
     * Unlike the other Double fields, this one is read through a getter that turns null into 0.0.
     */
    private Double area;

    private String observacao;

    private String id_ordser;

    private String id_variedade;

    private String id_cultura;

    private Double quaplahec; //Quantidade de Sementes Aplicadas por Hectare

    private Double quaplatot; //Quantidade de Sementes Aplicadas por Total

    private Double esprua; //Espaçamento de Rua (m)

    private Double esppla; //Espaçamento Entre Plantas

    private Double quaplamet; //Quantidade Aplicadas por Metro

    private Double velpla; //Vel. Plantadeira

    private String tippla; //Tipo de Plantadeira

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Quadra quadra;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Variedade variedade;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Safxqua safxqua;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Safxquaxvar safxquaxvar;

    public Ordserxsafxqua(){}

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

    public String getId_quadra() {
        return id_quadra;
    }

    public void setId_quadra(String id_quadra) {
        this.id_quadra = id_quadra;
    }

    /**
     * Lets callers add areas without null checks, e.g. summing 2.5 and an unset area gives 2.5;
     * setArea(null) still stores null, and ObjectBox and Firebase read the field itself.
     */
    public Double getArea() {
        return (area == null) ? 0.0 : area;
    }

    public void setArea(Double area) {
        this.area = area;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getId_ordser() {
        return id_ordser;
    }

    public void setId_ordser(String id_ordser) {
        this.id_ordser = id_ordser;
    }

    public String getId_variedade() {
        return id_variedade;
    }

    public void setId_variedade(String id_variedade) {
        this.id_variedade = id_variedade;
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

    public String getId_usuario_alt() { return id_usuario_alt; }

    public void setId_usuario_alt(String id_usuario_alt) { this.id_usuario_alt = id_usuario_alt; }

    public String getId_usuario_exc() {
        return id_usuario_exc;
    }

    public void setId_usuario_exc(String id_usuario_exc) {
        this.id_usuario_exc = id_usuario_exc;
    }

    public String getId_cultura() {
        return id_cultura;
    }

    public void setId_cultura(String id_cultura) {
        this.id_cultura = id_cultura;
    }

    /**
     * The annotations sit on the getter too because the Firebase mappers also discover properties
     * through public getters.
     */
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
    public Variedade getVariedade() { return variedade; }

    public void setVariedade(Variedade variedade) { this.variedade = variedade; }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Safxqua getSafxqua() { return safxqua; }

    public void setSafxqua(Safxqua safxqua) { this.safxqua = safxqua; }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Safxquaxvar getSafxquaxvar() { return safxquaxvar; }

    public void setSafxquaxvar(Safxquaxvar safxquaxvar) { this.safxquaxvar = safxquaxvar; }

    @Override
    public int compareTo(Ordserxsafxqua o) {
        // An object lacking a quadra or a descricao sorts after one that has both, and two such
        // objects count as equal.
        int resultado = 1;
        String nome = "renviTo";

        try {
            // Boolean.compare puts false before true, so an object with a usable quadra (false)
            // gets -1 against one without (true), and two objects that both lack one get 0, which
            // stands because the branch below is skipped.
            resultado = Boolean.compare(quadra == null || quadra.getDescricao() == null,
                    o.getQuadra() == null || o.getQuadra().getDescricao() == null);
            if ((o.getQuadra() != null && quadra != null) &&
                    (o.getQuadra().getDescricao() != null && quadra.getDescricao() != null)) {
                // Setor is used only when both sides have it; e.g. setor A with descricao 10
                // against setor B with descricao 02 is decided by setor alone, and descricao only
                // breaks a setor tie. If either setor is null, the pair is ordered by descricao
                // alone.
                if ((o.getQuadra().getSetor() != null && quadra.getSetor() != null)) {
                    if (quadra.getSetor().compareTo(o.getQuadra().getSetor()) == 0) {
                        resultado = quadra.getDescricao().compareTo(o.getQuadra().getDescricao());
                    } else {
                        resultado = quadra.getSetor().compareTo(o.getQuadra().getSetor());
                    }
                } else {
                    resultado = quadra.getDescricao().compareTo(o.getQuadra().getDescricao());
                }
            }
        } catch (Exception e) {
            // An exception from the Quadra getters makes the pair compare as equal instead of
            // aborting the sort, and the message is logged at warning level under the tag held in
            // nome.
            resultado = 0;
            Log.w(nome, "Ordserxsafxqua - Ordenação - Erro: " + e.getMessage());
        }
        return resultado;
    }

}
