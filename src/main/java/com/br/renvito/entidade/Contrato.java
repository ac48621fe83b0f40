/*
 * Contrato is a bean for contract records read from and written to Firebase, with one field and
 * one getter/setter pair per stored property. Each date is held three ways: a Date, a long and a
 * String, each with its own setter. For the Date, a Date setter and a Long setter that builds the
 * Date from epoch milliseconds both write the same field. Three transient name fields are kept in
 * memory only, since their getters are excluded from both Realtime Database and Firestore mapping.
 * The static recuperaList finds a contract by id in a list and returns MyApp.clone of it, or a
 * blank instance.
 */
package com.br.renvito.entidade;

import com.br.renvito.MyApp;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Date;
import java.util.List;

@IgnoreExtraProperties
public class Contrato {


    @Exclude
    public long idbox;

    @Exclude
    private long data_modificacao;

    /**
     * These three flags start as false, not null, so a freshly built object answers false from
     * isDeleted, isAtualizou and isInseriu; a caller can still pass null to the setters, and
     * unboxing that result would then throw.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;

    private String id;
    private String numero;
    private String codfor;

    /**
     * data, dataLong and dataString are separate fields that no setter keeps in step:
     * setData(1000L) sets data to one second after the epoch and leaves dataLong at 0 and
     * dataString at null.
     */
    private Date data;
    private long dataLong;

    private String dataString;

    private String setor;

    /**
     * datini follows the same pattern as data, with datiniLong and datiniString stored on their
     * own.
     */
    private Date datini;

    private long datiniLong;
    private String datiniString;

    /**
     * datfin follows the same three-field pattern; none of its setters update its long or String
     * companions.
     */
    private Date datfin;
    private long datfinLong;
    private String datfinString;

    private String id_empresa;
    private String id_safra;
    private String id_setor;
    private String id_locest;
    private String id_filial;
    private String id_entidade;

    private String id_entidade_terceiro;
    private String id_usuario;
    private String observacao;

    private String tipo;
    /**
     * The numeric fields are boxed Doubles with no default, so each stays null until set; callers
     * that unbox them must check for null first.
     */
    private Double quantidade;
    private Double quasac;
    private Double quaemb;
    private Double quares;
    private Double valtot;
    private Double valuni;
    private Double valunisc;

    private Double valimp;
    private Double valfre;
    private Double valseg;
    private Double valliq;

    private String quemvendeu;
    private String quemcomprou;
    private String situacao;

    private String id_produto;
    private String id_cultura;

    private String id_despad_umidade;
    private String id_despad_impureza;
    private String id_despad_quebrado;
    private String id_despad_armazenagem;
    private String id_despad_ardido;
    private String id_despad_avariado;

    private String prazo;

    /**
     * A public no-argument constructor is needed so Firebase can create the object before filling
     * its properties through the setters.
     */
    public Contrato() {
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

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getCodfor() {
        return codfor;
    }

    public void setCodfor(String codfor) {
        this.codfor = codfor;
    }

    public Date getData() {
        return data;
    }

    /**
     * Takes a Date as-is; setData below writes the same field from a millisecond count.
     */
    public void setDataDate(Date data) {
        this.data = data;
    }

    /**
     * A null argument leaves the current Date untouched rather than clearing it, so a missing
     * value never erases a date already set.
     */
    public void setData(Long time) {
        if (time != null) {
            this.data = new Date(time);
        }
    }

    public long getDataLong() {
        return dataLong;
    }

    public void setDataLong(long dataLong) {
        this.dataLong = dataLong;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    public String getSetor() {
        return setor;
    }

    public void setSetor(String setor) {
        this.setor = setor;
    }

    public long getDatiniLong() {
        return datiniLong;
    }

    public void setDatiniLong(long datiniLong) {
        this.datiniLong = datiniLong;
    }

    public String getDatiniString() {
        return datiniString;
    }

    public void setDatiniString(String datiniString) {
        this.datiniString = datiniString;
    }

    public Date getDatini() {
        return datini;
    }

    public void setDatiniDate(Date datini) {
        this.datini = datini;
    }

    /**
     * As with setData, a null argument keeps any earlier datini instead of setting it to null.
     */
    public void setDatini(Long time) {
        if (time != null) {
            this.datini = new Date(time);
        }
    }

    public long getDatfinLong() {
        return datfinLong;
    }

    public void setDatfinLong(long datfinLong) {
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
     * A null argument keeps the previous datfin; otherwise the millisecond count becomes a new
     * Date.
     */
    public void setDatfin(Long time) {
        if (time != null) {
            this.datfin = new Date(time);
        }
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

    public String getId_setor() {
        return id_setor;
    }

    public void setId_setor(String id_setor) {
        this.id_setor = id_setor;
    }

    public String getId_locest() {
        return id_locest;
    }

    public void setId_locest(String id_locest) {
        this.id_locest = id_locest;
    }

    public String getId_filial() {
        return id_filial;
    }

    public void setId_filial(String id_filial) {
        this.id_filial = id_filial;
    }

    public String getId_entidade() {
        return id_entidade;
    }

    public void setId_entidade(String id_entidade) {
        this.id_entidade = id_entidade;
    }

    public String getId_entidade_terceiro() {
        return id_entidade_terceiro;
    }

    public void setId_entidade_terceiro(String id_entidade_terceiro) {
        this.id_entidade_terceiro = id_entidade_terceiro;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public Double getQuasac() {
        return quasac;
    }

    public void setQuasac(Double quasac) {
        this.quasac = quasac;
    }

    public Double getQuaemb() {
        return quaemb;
    }

    public void setQuaemb(Double quaemb) {
        this.quaemb = quaemb;
    }

    public Double getQuares() {
        return quares;
    }

    public void setQuares(Double quares) {
        this.quares = quares;
    }

    public Double getValtot() {
        return valtot;
    }

    public void setValtot(Double valtot) {
        this.valtot = valtot;
    }

    public Double getValuni() {
        return valuni;
    }

    public void setValuni(Double valuni) {
        this.valuni = valuni;
    }

    public Double getValunisc() {
        return valunisc;
    }

    public void setValunisc(Double valunisc) {
        this.valunisc = valunisc;
    }

    public Double getValimp() {
        return valimp;
    }

    public void setValimp(Double valimp) {
        this.valimp = valimp;
    }

    public Double getValfre() {
        return valfre;
    }

    public void setValfre(Double valfre) {
        this.valfre = valfre;
    }

    public Double getValseg() {
        return valseg;
    }

    public void setValseg(Double valseg) {
        this.valseg = valseg;
    }

    public Double getValliq() {
        return valliq;
    }

    public void setValliq(Double valliq) {
        this.valliq = valliq;
    }

    public String getQuemvendeu() {
        return quemvendeu;
    }

    public void setQuemvendeu(String quemvendeu) {
        this.quemvendeu = quemvendeu;
    }

    public String getQuemcomprou() {
        return quemcomprou;
    }

    public void setQuemcomprou(String quemcomprou) {
        this.quemcomprou = quemcomprou;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public String getId_produto() {
        return id_produto;
    }

    public void setId_produto(String id_produto) {
        this.id_produto = id_produto;
    }

    public String getId_cultura() {
        return id_cultura;
    }

    public void setId_cultura(String id_cultura) {
        this.id_cultura = id_cultura;
    }

    public String getId_despad_umidade() {
        return id_despad_umidade;
    }

    public void setId_despad_umidade(String id_despad_umidade) {
        this.id_despad_umidade = id_despad_umidade;
    }

    public String getId_despad_impureza() {
        return id_despad_impureza;
    }

    public void setId_despad_impureza(String id_despad_impureza) {
        this.id_despad_impureza = id_despad_impureza;
    }

    public String getId_despad_quebrado() {
        return id_despad_quebrado;
    }

    public void setId_despad_quebrado(String id_despad_quebrado) {
        this.id_despad_quebrado = id_despad_quebrado;
    }

    public String getId_despad_armazenagem() {
        return id_despad_armazenagem;
    }

    public void setId_despad_armazenagem(String id_despad_armazenagem) {
        this.id_despad_armazenagem = id_despad_armazenagem;
    }

    public String getId_despad_ardido() {
        return id_despad_ardido;
    }

    public void setId_despad_ardido(String id_despad_ardido) {
        this.id_despad_ardido = id_despad_ardido;
    }

    public String getId_despad_avariado() {
        return id_despad_avariado;
    }

    public void setId_despad_avariado(String id_despad_avariado) {
        this.id_despad_avariado = id_despad_avariado;
    }

    public String getPrazo() {
        return prazo;
    }

    public void setPrazo(String prazo) {
        this.prazo = prazo;
    }

    /**
     * transient keeps this out of Java serialization; the getter below is excluded from Firebase,
     * so the value lives only in memory.
     */
    private transient String entidade;

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    /**
     * Same in-memory pattern as entidade.
     */
    private transient String produto;

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getProduto() {
        return produto;
    }

    public void setProduto(String produto) {
        this.produto = produto;
    }

    /**
     * Same in-memory pattern as entidade.
     */
    private transient String safra;

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getSafra() {
        return safra;
    }

    public void setSafra(String safra) {
        this.safra = safra;
    }

    /**
     * Returns a new, empty Contrato when the list is empty or no element has a matching id, so the
     * result is never null and callers must check getId to tell a miss from a hit.
     */
    public static Contrato recuperaList(List<Contrato> contratos, String id) {
        Contrato contrato = new Contrato();

        // The list must not be null, and each element needs a non-null id, because getId().equals
        // is called on every element visited before a match.
        for (Contrato contratoAuxData : contratos) {

            // A null id argument never equals a non-null id, so passing null yields the empty
            // Contrato.
            if (contratoAuxData.getId().equals(id)) {
                // The break means that with duplicate ids only the first match in list order is
                // used.
                contrato = MyApp.clone(contratoAuxData);
                break;
            }
        }

        return contrato;
    }

}
