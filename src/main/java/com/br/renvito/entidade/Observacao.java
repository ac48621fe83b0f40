/*
 * Plain data holder for an observation record, mapped both to Firebase (with Realtime Database and
 * Firestore annotations) and to ObjectBox through Observacao_ and ObservacaoCursor. The fields
 * between the marker comments are the persisted columns. quadra and ja_utilizado are transient and
 * kept out of Firestore, while the local keys idbox and data_modificacao are excluded from
 * Realtime Database mapping.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Date;

/**
 * Lets Realtime Database deserialization skip incoming keys that have no matching field in this
 * class.
 */
@IgnoreExtraProperties
public class Observacao {


    /*Cria a estrutura de campos para a criação da tabela no banco de dados*/
    @Exclude
    public long idbox;

    /**
     * Written to ObjectBox on every put, since as a primitive it is never null; excluded from
     * Realtime Database mapping.
     */
    @Exclude
    private long data_modificacao;

    /**
     * The four flags start as false, but their setters accept null; ObservacaoCursor then omits
     * that column instead of storing 0.
     */
    private Boolean deleted = false;

    private Boolean atualizou = false;

    private Boolean inseriu = false;

    private Boolean emProcessamento = false;

    private String id;

    private String id_safra;

    private String id_safxqua;

    private String id_safxquaxvar;

    private String id_quadra;

    private String id_empresa;

    private String id_filial;

    private String id_usuario;

    private String texto;

    private String dataString;

    private Long dataLong;

    /**
     * Set only through setDataDate or setData(Long); it is not derived from dataLong or
     * dataString, which are kept as separate values.
     */
    private Date data;

    /**
     * Not persisted in ObjectBox, since it is absent from Observacao_, and excluded from
     * Firestore; its getter also carries the Realtime Database exclusion.
     */
    @com.google.firebase.firestore.Exclude
    private transient Quadra quadra;

    /*Fim da estrutura de campos para a criação da tabela no banco de dados*/

    public Observacao() {
    }


    @com.google.firebase.firestore.Exclude
    private transient boolean ja_utilizado;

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
     * Returns the wrapper as stored, so a caller that uses it directly in a condition gets a
     * NullPointerException if it was set to null.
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

    public String getId_safra() {
        return id_safra;
    }

    public void setId_safra(String id_safra) {
        this.id_safra = id_safra;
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

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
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

    public Date getData() {
        return data;
    }

    /**
     * Takes a Date directly and replaces data even with null, unlike setData(Long).
     */
    public void setDataDate(Date data) {
        this.data = data;
    }

    /**
     * Converts epoch milliseconds: setData(1000L) stores a Date one second after the epoch, while
     * null leaves the current value unchanged rather than clearing it.
     */
    public void setData(Long data) {
        if (data != null) {
            this.data = new Date(data);
        }
    }

    public Boolean isEmProcessamento() {
        return emProcessamento;
    }

    public void setEmProcessamento(Boolean emProcessamento) {
        this.emProcessamento = emProcessamento;
    }

    /**
     * Carries both Firebase exclusions, so this flag is left out of both mappings; it is also
     * absent from Observacao_, so ObjectBox does not store it.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public boolean isJa_utilizado() {
        return ja_utilizado;
    }

    public void setJa_utilizado(boolean ja_utilizado) {
        this.ja_utilizado = ja_utilizado;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Quadra getQuadra() {
        return quadra;
    }

    public void setQuadra(Quadra quadra) {
        this.quadra = quadra;
    }

}
