/*
 * A mutable record of plain getters and setters. It holds flags that start false, string
 * identifiers and references to other records, Double measures, and two dates each kept as a Date,
 * a long and a String. Three more fields hold linked Produto and Estoque objects that are
 * transient and excluded from both Firebase mappers. The only logic is in the Long date setters,
 * which ignore null. Nothing keeps the three forms of each date in step, so callers must set them
 * together.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Date;

/**
 * When Firebase maps stored data onto this class, keys that match no property are ignored instead
 * of producing warnings.
 */
@IgnoreExtraProperties
public class Tralocest {

    /**
     * Public, so code can read idbox directly as well as through getIdbox.
     */
    @Exclude
    public long idbox;
    @Exclude
    private long data_modificacao;
    /**
     * Start as false rather than null, so a new instance reports false. The setters still accept
     * null, and then isDeleted, isAtualizou or isInseriu return null, which throws if unboxed in a
     * condition.
     */
    private Boolean deleted= false;
    private Boolean atualizou = false;
    private Boolean inseriu  = false;
    private String id;
    private String codigo;

    /**
     * data, dataLong and dataString are independent fields. Setting one leaves the other two
     * unchanged, and likewise for the dataLan group.
     */
    private Date data;
    private long dataLong;
    private String dataString;
    private Date dataLan;
    private long dataLanLong;
    private String dataLanString;
    private String entregador;
    private String recebedor;
    private String numnf;
    /**
     * Boxed Doubles default to null, unlike the primitive longs, which default to 0.
     */
    private Double valuni;
    private Double valliq;
    private Double quantidade;
    private Double leiini;
    private Double leifin;
    private Double quapes;
    private String observacao;
    private String id_tralocestcab;
    private String id_bomba;
    private String id_produto;
    private String id_locestori;
    private String id_locestdes;
    private String id_empresa;
    private String id_filial;
    private String id_usuario;

    /**
     * Kept as a public no-argument constructor, which the Firebase mapper needs to create
     * instances.
     */
    public Tralocest() {
    }

    public long  getIdbox() {
        return idbox;
    }

    public void setIdbox(long  idbox) {
        this.idbox = idbox;
    }

    public long getData_modificacao() { return data_modificacao; }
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

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getId_empresa() {
        return this.id_empresa;
    }

    public void setId_empresa(String id_empresa) {
        this.id_empresa = id_empresa;
    }

    public String getId_filial() {
        return this.id_filial;
    }

    public void setId_filial(String id_filial) {
        this.id_filial = id_filial;
    }

    public String getId_locestori() {
        return this.id_locestori;
    }

    public void setId_locestori(String id_locestori) {
        this.id_locestori = id_locestori;
    }

    public String getId_locestdes() {
        return this.id_locestdes;
    }

    public void setId_locestdes(String id_locestdes) {
        this.id_locestdes = id_locestdes;
    }

    public String getId_bomba() {
        return this.id_bomba;
    }

    public void setId_bomba(String id_bomba) {
        this.id_bomba = id_bomba;
    }

    public String getId_tralocestcab() {
        return this.id_tralocestcab;
    }

    public void setId_tralocestcab(String id_tralocestcab) {
        this.id_tralocestcab = id_tralocestcab;
    }

    public String getId_produto() {
        return this.id_produto;
    }

    public void setId_produto(String id_produto) {
        this.id_produto = id_produto;
    }

    public String getId_usuario() {
        return this.id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getNumnf() {
        return numnf;
    }

    public void setNumnf(String numnf) {
        this.numnf = numnf;
    }

    public String getEntregador() {
        return entregador;
    }

    public void setEntregador(String entregador) {
        this.entregador = entregador;
    }

    public String getRecebedor() {
        return recebedor;
    }

    public void setRecebedor(String recebedor) {
        this.recebedor = recebedor;
    }

    public Double getValuni() {
        return valuni;
    }

    public void setValuni(Double valuni) {
        this.valuni = valuni;
    }

    public Double getValliq() {
        return valliq;
    }

    public void setValliq(Double valliq) {
        this.valliq = valliq;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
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

    public Double getQuapes() {
        return quapes;
    }

    public void setQuapes(Double quapes) {
        this.quapes = quapes;
    }

    public Date getData() {
        return data;
    }

    /**
     * Takes milliseconds. For example, setData(0L) stores the epoch Date, and a later
     * setData(null) leaves that value in place, so it cannot clear the field. dataLong is not
     * updated.
     */
    public void setData(Long dataMili) {
        if (dataMili != null) {
            this.data = new Date(dataMili);
        }
    }

    /**
     * Assigns directly, including null, so this is the way to clear data.
     */
    public void setDataDate(Date data) {
        this.data = data;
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

    public Date getDataLan() {
        return dataLan;
    }

    /**
     * Same rule as setData: a null argument keeps the current dataLan, and dataLanLong is left
     * untouched.
     */
    public void setDataLan(Long dataLanMili) {
        if (dataLanMili != null) {
            this.dataLan = new Date(dataLanMili);
        }
    }

    /**
     * Direct assignment that also accepts null, unlike setDataLan.
     */
    public void setDataLanDate(Date data) {
        this.dataLan = data;
    }

    public long getDataLanLong() {
        return dataLanLong;
    }

    public void setDataLanLong(long dataLanLong) {
        this.dataLanLong = dataLanLong;
    }

    public String getDataLanString() {
        return dataLanString;
    }

    public void setDataLanString(String dataLanString) {
        this.dataLanString = dataLanString;
    }

    /**
     * transient keeps the field out of Java serialization. The getter's Exclude annotations for
     * both the Realtime Database and Firestore keep those mappers from writing it, so it exists
     * only in memory and must be set after loading.
     */
    private transient Produto produto;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Produto getProduto() {
        return produto;
    }
    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    /**
     * estoqueSaida and estoqueEntrada are separate Estoque references following the same
     * in-memory-only pattern as produto.
     */
    private transient Estoque estoqueSaida;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Estoque getEstoqueSaida() {
        return estoqueSaida;
    }
    public void setEstoqueSaida(Estoque estoque) {
        this.estoqueSaida = estoque;
    }

    private transient Estoque estoqueEntrada;
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Estoque getEstoqueEntrada() {
        return estoqueEntrada;
    }
    public void setEstoqueEntrada(Estoque estoque) {
        this.estoqueEntrada = estoque;
    }
}
