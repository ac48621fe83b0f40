/*
 * Holds one Praxleg record that is stored in ObjectBox through PraxlegCursor and mapped by
 * Firebase Realtime Database, whose annotations steer that mapping. Every field is private behind
 * a getter and setter pair except idbox, which is public because PraxlegCursor writes the assigned
 * id straight into it. Numbers and flags use wrapper types so null can mean not set, and
 * PraxlegCursor leaves such null fields out of the stored row.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Tells the Firebase mapper to ignore keys in incoming data that have no matching property here,
 * instead of warning about them.
 */
@IgnoreExtraProperties
public class Praxleg {

    /**
     * Firebase needs this public no-argument constructor to build instances on read. It sets the
     * four Boolean flags to false, so a new object stores false instead of leaving them out. All
     * other wrapper fields start as null.
     */
    public Praxleg(){
        this.deleted = false;
        this.atualizou = false;
        this.inseriu = false;
        this.email=false;
    }

    @Exclude
    public long idbox;
    /**
     * Also excluded from Firebase mapping. PraxlegCursor always writes it, because as a primitive
     * it can never be null.
     */
    @Exclude private long data_modificacao;
    private Boolean deleted;
    private Boolean atualizou;
    private Boolean inseriu;
    private String id;
    private String id_empresa;
    private String id_usuario;
    private String id_praga;
    private String id_grupra;
    private String id_cultura;
    private String tipo;
    private String id_estagio_inicial;
    private String id_estagio_final;
    private Integer ordem_estagio_inicial;
    private Integer ordem_estagio_final;
    private Integer codigo_estagio_inicial;
    private Integer codigo_estagio_final;
    private String id_tamanho;
    private String descricao;
    private String id_valpre;

    /**
     * email is a flag, not an address; it is stored as 1 or 0 and defaults to false.
     */
    private Boolean email;

    private String cor;

    /**
     * valini, valfin and perini are each written by a different collect call in PraxlegCursor,
     * because each call carries only one double slot.
     */
    private Double valini;
    private Double valfin;
    private Double perini;

    private Integer ordem;

    /**
     * getIdbox and setIdbox work on the same public field that PraxlegCursor reads and assigns
     * directly.
     */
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
     * The Boolean getters use the is prefix and can return null if a setter stored null, so
     * callers that unbox must check for null first.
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

    public String getId_praga() {
        return id_praga;
    }

    public void setId_praga(String id_praga) {
        this.id_praga = id_praga;
    }

    public String getId_grupra() {
        return id_grupra;
    }

    public void setId_grupra(String id_grupra) {
        this.id_grupra = id_grupra;
    }

    public String getId_cultura() {
        return id_cultura;
    }

    public void setId_cultura(String id_cultura) {
        this.id_cultura = id_cultura;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getId_estagio_inicial() {
        return id_estagio_inicial;
    }

    public void setId_estagio_inicial(String id_estagio_inicial) {
        this.id_estagio_inicial = id_estagio_inicial;
    }

    public String getId_estagio_final() {
        return id_estagio_final;
    }

    public void setId_estagio_final(String id_estagio_final) {
        this.id_estagio_final = id_estagio_final;
    }

    public Integer getOrdem_estagio_inicial() {
        return ordem_estagio_inicial;
    }

    public void setOrdem_estagio_inicial(Integer ordem_estagio_inicial) {
        this.ordem_estagio_inicial = ordem_estagio_inicial;
    }

    public Integer getOrdem_estagio_final() {
        return ordem_estagio_final;
    }

    public void setOrdem_estagio_final(Integer ordem_estagio_final) {
        this.ordem_estagio_final = ordem_estagio_final;
    }

    public Integer getCodigo_estagio_inicial() {
        return codigo_estagio_inicial;
    }

    public void setCodigo_estagio_inicial(Integer codigo_estagio_inicial) {
        this.codigo_estagio_inicial = codigo_estagio_inicial;
    }

    public Integer getCodigo_estagio_final() {
        return codigo_estagio_final;
    }

    public void setCodigo_estagio_final(Integer codigo_estagio_final) {
        this.codigo_estagio_final = codigo_estagio_final;
    }

    public String getId_tamanho() {
        return id_tamanho;
    }

    public void setId_tamanho(String id_tamanho) {
        this.id_tamanho = id_tamanho;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getId_valpre() {
        return id_valpre;
    }

    public void setId_valpre(String id_valpre) {
        this.id_valpre = id_valpre;
    }

    public Boolean isEmail() {
        return email;
    }

    public void setEmail(Boolean email) {
        this.email = email;
    }

    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public Double getValini() {
        return valini;
    }

    public void setValini(Double valini) {
        this.valini = valini;
    }

    public Double getValfin() {
        return valfin;
    }

    public void setValfin(Double valfin) {
        this.valfin = valfin;
    }

    public Double getPerini() {
        return perini;
    }

    public void setPerini(Double perini) {
        this.perini = perini;
    }

    public Integer getOrdem() {
        return ordem;
    }

    public void setOrdem(Integer ordem) {
        this.ordem = ordem;
    }
}
