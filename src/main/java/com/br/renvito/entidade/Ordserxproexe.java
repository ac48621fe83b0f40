/*
 * Holds a record linked by id strings to an order (id_ordser), an Ordserxpro line (id_ordserxpro)
 * and a product, kept as a plain bean that Firebase's object mapping reads and writes through its
 * getters and setters. Unknown keys in incoming data are skipped because of
 * @IgnoreExtraProperties, so the mapping does not fail on them. The linked Ordserxpro and Produto
 * objects are held only in memory, and their getters are excluded so they are not written out. The
 * date is kept in three separate fields that no method keeps in step.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Date;

@IgnoreExtraProperties
public class Ordserxproexe {

    /**
     * Excluded from the Realtime Database mapping; being public, this field can also be read and
     * written without the getter and setter.
     */
    @Exclude
    public long idbox;

    @Exclude
    private long data_modificacao;

    /**
     * The three flags start as false, but their setters accept null. Once null is stored, code
     * that unboxes isDeleted, isAtualizou or isInseriu into a boolean throws a
     * NullPointerException.
     */
    private Boolean deleted = false;

    private Boolean atualizou = false;

    private Boolean inseriu = false;

    private String id;

    private String id_filial;

    private String id_empresa;

    private String id_safra;

    private String id_usuario;

    private String id_produto;

    private Double quantidade;

    private String observacao;

    private String id_ordserxpro;

    private String id_ordser;

    private Double area;

    private Double umidade;

    private Double velven;

    private Double temperatura;

    private Double vazao;

    /**
     * ordem and the time parts are primitives that default to 0. Nothing limits hora, minuto or
     * segundo to clock ranges, so setHora(25) is stored as given.
     */
    private int ordem;

    private int hora;

    private int minuto;

    private int segundo;

    /**
     * Carries both the Realtime Database and the Firestore Exclude, and transient also keeps it
     * out of Java serialization; the matching getter carries the same two annotations.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Ordserxpro ordserxpro;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Produto produto;

    /**
     * dataString, dataLong and data are independent. For example, setDataLong(5000L) leaves data
     * untouched, and setData changes neither dataLong nor dataString.
     */
    private String dataString;

    private Long dataLong;

    private Date data;

    /**
     * A primitive boolean defaulting to false, so unlike the three Boolean flags it can never be
     * null.
     */
    private boolean calaut;

    private Double quantidadesug;

    private Double areasug;

    private Double areaacumulada;

    private String tipare;

    /**
     * Firebase's mapping needs a public no-argument constructor to create instances when reading
     * data.
     */
    public Ordserxproexe() {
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

    public String getId_produto() {
        return id_produto;
    }

    public void setId_produto(String id_produto) {
        this.id_produto = id_produto;
    }

    public String getId_ordserxpro() {
        return id_ordserxpro;
    }

    public void setId_ordserxpro(String id_ordserxpro) {
        this.id_ordserxpro = id_ordserxpro;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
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

    public Double getVazao() {
        return vazao;
    }

    public void setVazao(Double vazao) {
        this.vazao = vazao;
    }

    public Double getArea() {
        return area;
    }

    public void setArea(Double area) {
        this.area = area;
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

    public Double getTemperatura() {
        return temperatura;
    }

    public void setTemperatura(Double temperatura) {
        this.temperatura = temperatura;
    }

    public int getOrdem() {
        return ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    /**
     * Excluded on the getter as well as the field, because the Firebase mappers find properties
     * through public getters.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Ordserxpro getOrdserxpro() {
        return ordserxpro;
    }

    public void setOrdserxpro(Ordserxpro ordserxpro) {
        this.ordserxpro = ordserxpro;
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

    /**
     * Returns whatever setDataDate or setData last stored, or null if neither has run.
     */
    public Date getData() {
        return data;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    public Long getDataLong() {
        return dataLong;
    }

    public void setDataLong(Long dataLong) {
        this.dataLong = dataLong;
    }

    /**
     * Stores the given Date reference without copying it, so later changes to that Date object
     * show through getData.
     */
    public void setDataDate(Date data) {
        this.data = data;
    }

    // Builds the date from epoch milliseconds; null leaves it unchanged
    public void setData(Long valor) {
        // Example: setData(1500L) stores a Date 1.5 seconds after the epoch; a later setData(null)
        // keeps that Date rather than clearing it.
        if (valor != null) {
            this.data = new Date(valor);
        }
    }

    public boolean isCalaut() {
        return calaut;
    }

    public void setCalaut(boolean calaut) {
        this.calaut = calaut;
    }

    public String getTipare() {
        return tipare;
    }

    public void setTipare(String tipare) {
        this.tipare = tipare;
    }

    public Double getAreaacumulada() {
        return areaacumulada;
    }

    public void setAreaacumulada(Double areaacumulada) {
        this.areaacumulada = areaacumulada;
    }

    public Double getQuantidadesug() {
        return quantidadesug;
    }

    public void setQuantidadesug(Double quantidadesug) {
        this.quantidadesug = quantidadesug;
    }

    public Double getAreasug() {
        return areasug;
    }

    public void setAreasug(Double areasug) {
        this.areasug = areasug;
    }
}
