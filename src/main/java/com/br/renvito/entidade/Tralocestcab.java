/*
 * Holds one record as a mutable bean: identifying strings, two Double readings, status text, the
 * data, dataLan and dataFin moments each kept as a Date, a long and a String, and three Boolean
 * flags that start as false. Firebase annotations shape its mapping: unknown keys are ignored on
 * read, and the helper fields for the Tralocest list, the two Locest objects, produtos and
 * nome_usuario are transient with getters excluded from both the Realtime Database and Firestore
 * mappers. No setter keeps the three forms of a moment in step, so callers must set each form they
 * need.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Date;
import java.util.List;

/**
 * Lets Firebase read a node whose keys have no matching property here without failing.
 */
@IgnoreExtraProperties
public class Tralocestcab {
    /**
     * Public so other code can read and write it directly, as TralocestCursor does with the idbox
     * field of Tralocest.
     */
    @Exclude
    public long idbox;
    @Exclude
    private long data_modificacao;
    /**
     * The flags start as false rather than null, but the setters accept null, so callers unboxing
     * isDeleted, isAtualizou or isInseriu must still allow for it.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;

    private String id;
    private String codigo;
    private String observacao;
    private String id_empresa;
    private String id_filial;
    private String id_locestori;
    private String id_locestdes;
    private String id_bomba;
    private String id_usuario;
    private String numnf;
    private String entregador;
    private String recebedor;
    /**
     * Wrapper Doubles, so a reading that was never set stays null rather than 0.
     */
    private Double leiini;
    private Double leifin;

    /**
     * Kept apart from dataLong and dataString; none of the setters derives one form from another.
     */
    private Date data;
    private long dataLong;
    private String dataString;

    private Date dataLan;
    private long dataLanLong;
    private String dataLanString;

    private String id_usuario_fin;
    /**
     * Follows the same three-form pattern as data and dataLan, with the same Long and Date
     * setters.
     */
    private Date dataFin;
    private long dataFinLong;
    private String dataFinString;
    private String status;


    /**
     * transient keeps these out of Java serialization; the Tralocest elements carry their own
     * id_tralocestcab value.
     */
    private transient List<Tralocest> listaTralocest;
    private transient Locest locest_origem;
    private transient Locest locest_destino;
    private transient String produtos;

    private transient String nome_usuario;

    public Tralocestcab() {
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

    public String getId_locestori() {
        return id_locestori;
    }

    public void setId_locestori(String id_locestori) {
        this.id_locestori = id_locestori;
    }

    public String getId_locestdes() {
        return id_locestdes;
    }

    public void setId_locestdes(String id_locestdes) {
        this.id_locestdes = id_locestdes;
    }

    public String getId_bomba() {
        return id_bomba;
    }

    public void setId_bomba(String id_bomba) {
        this.id_bomba = id_bomba;
    }

    public String getId_usuario() {
        return id_usuario;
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

    public Date getData() {
        return data;
    }

    /**
     * Takes epoch milliseconds, so 1000L gives a Date one second after the epoch. A null argument
     * is ignored and the previous Date stays in place; clearing the field needs setDataDate(null).
     */
    public void setData(Long data) {
        if (data != null)
            this.data = new Date(data);
    }

    /**
     * Sets the Date as given, null included, so unlike setData it can clear the field.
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
     * Same rule as setData: null leaves dataLan unchanged, while setDataLanDate(null) clears it.
     */
    public void setDataLan(Long dataLan) {
        if (dataLan != null)
        this.dataLan = new Date(dataLan);
    }

    public void setDataLanDate(Date dataLan) {
        this.dataLan = dataLan;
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

    public String getId_usuario_fin() {
        return id_usuario_fin;
    }

    public void setId_usuario_fin(String id_usuario_fin) {
        this.id_usuario_fin = id_usuario_fin;
    }

    public Date getDataFin() {
        return dataFin;
    }

    /**
     * Same rule again: null leaves dataFin unchanged, while setDataFinDate(null) clears it.
     */
    public void setDataFin(Long dataFin) {
        if (dataFin != null)
        this.dataFin = new Date(dataFin);
    }

    public void setDataFinDate(Date dataFin) {
        this.dataFin = dataFin;
    }

    public long getDataFinLong() {
        return dataFinLong;
    }

    public void setDataFinLong(long dataFinLong) {
        this.dataFinLong = dataFinLong;
    }

    public String getDataFinString() {
        return dataFinString;
    }

    public void setDataFinString(String dataFinString) {
        this.dataFinString = dataFinString;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The getter carries both the Realtime Database and the Firestore Exclude markers, so neither
     * mapper writes locest_origem; the setter carries none.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Locest getLocest_origem() {
        return locest_origem;
    }

    public void setLocest_origem(Locest locest_origem) {
        this.locest_origem = locest_origem;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Locest getLocest_destino() {
        return locest_destino;
    }

    public void setLocest_destino(Locest locest_destino) {
        this.locest_destino = locest_destino;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getProdutos() {
        return produtos;
    }

    public void setProdutos(String produtos) {
        this.produtos = produtos;
    }

    /**
     * Excluded from both Firebase mappers like the other helper getters; the held list is returned
     * directly, so changes through it affect this object.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Tralocest> getListaTralocest() {
        return listaTralocest;
    }

    public void setListaTralocest(List<Tralocest> listaTralocest) {
        this.listaTralocest = listaTralocest;
    }

    /**
     * Excluded the same way; nome_usuario holds only what callers set through the setter below.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getNome_usuario() {
        return nome_usuario;
    }

    public void setNome_usuario(String nome_usuario) {
        this.nome_usuario = nome_usuario;
    }
}
