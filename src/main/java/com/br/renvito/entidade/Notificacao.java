/*
 * A plain data holder for one notification, shaped for the Firebase mappers and carrying a
 * separate ObjectBox id. Most members are bare getters and setters with no checks. The Long
 * overloads setData, setDataLeitura and setDataEntrega hold the only logic: they turn epoch
 * milliseconds into a Date and ignore null. Each of the three timestamps (creation, read,
 * delivery) is held in several unlinked forms that callers must fill themselves. Transient
 * references are kept out of Firebase through @Exclude on their getters.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Date;

import io.objectbox.annotation.Id;

/**
 * When Firebase maps stored data into this class, keys with no matching property are ignored
 * instead of being reported.
 */
@IgnoreExtraProperties
public class Notificacao {

    //IdBox é apenas para o objectBox, oque deverá ser usado para o banco local.
    @Id(assignable = true)
    @Exclude
    public long idbox;

    @Exclude
    private long data_modificacao;

    /**
     * Declared without an access modifier, so other classes in this package can read or write it
     * directly without calling setId.
     */
    String id;
    private String titulo;
    private String prioridade;
    private String id_usuario;
    private String id_empresa;
    private String id_filial;
    private String id_safra;
    private String texto;
    private String tipo;
    private String status;
    private String observacao;

    //O usuario que vai receber a notificação
    private String id_usuario_destino;

    //Coluna para guardar uma ação especifica que a notificação pode disparar ao abrir.
    private String acao;

    //Coluna que guarda referencia de outra tabela:
    private String refcod;
    //Coluna que guarda o nome referente a tabela.
    private String referencia;

    //DATAS, USAMOS DUAS COLUNAS PARA UMA MESMA DATA, ONDE UMA GUARDA O TIPO DATE OQUE É NESCESSARIO APRA ALGUMAS FUNÇÕES, E A OUTRA GUARDA DE 3 FORMAS
    //LONG, SRTING, QUEBRADA:
    private Date data;
    /**
     * None of these is derived from data, and no setter updates any of the others. For example,
     * after setDataDate(d) alone, dataLong stays 0, dataString stays null and hora stays 0 until
     * their own setters are called.
     */
    private long dataLong;
    private String dataString;
    private int hora;
    private int minuto;
    private int segundo;

    /**
     * The read time follows the same scheme as the creation time: a Date plus long, String and
     * split hour, minute and second fields, each set on its own.
     */
    private Date dataLeitura;
    private long dataLongLeitura;
    private String dataStringLeitura;
    private int horaLeitura;
    private int minutoLeitura;
    private int segundoLeitura;

    /**
     * The delivery time follows the same scheme again, and nothing links these values to the
     * creation or read fields.
     */
    private Date dataEntrega;
    private long dataLongEntrega;
    private String dataStringEntrega;
    private int horaEntrega;
    private int minutoEntrega;
    private int segundoEntrega;

    //===============================   ID EXTERNOS   ===============================

    private transient String usuarioOrigem;
    private transient String usuarioDestino;

    /**
     * A primitive, so it reads false until setAtivo is called and can never hold null.
     */
    private boolean ativo;


    /**
     * These boxed flags start as false, but their setters accept null. After setDeleted(null),
     * assigning getDeleted() to a plain boolean throws a NullPointerException on unboxing.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;

    /**
     * These linked records are transient and excluded through their getters, so they live only in
     * memory and must be filled again after loading.
     */
    private transient Filialusuario filialusuarioOrigem;
    private transient Filialusuario filialusuarioDestino;

    /**
     * Firebase's mapper needs a public no-argument constructor to create instances when it reads
     * data.
     */
    public Notificacao(){

    }

    //==============================================================================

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getPrioridade() {
        return prioridade;
    }

    public void setPrioridade(String prioridade) {
        this.prioridade = prioridade;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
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

    public String getId_safra() {
        return id_safra;
    }

    public void setId_safra(String id_safra) {
        this.id_safra = id_safra;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId_usuario_destino() {
        return id_usuario_destino;
    }

    public void setId_usuario_destino(String id_usuario_destino) {
        this.id_usuario_destino = id_usuario_destino;
    }

    public String getAcao() {
        return acao;
    }

    public void setAcao(String acao) {
        this.acao = acao;
    }

    public String getRefcod() {
        return refcod;
    }

    public void setRefcod(String refcod) {
        this.refcod = refcod;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public Date getData() {
        return data;
    }

    /**
     * Stores the Date as given, so passing null clears data, unlike the Long overload below.
     */
    public void setDataDate(Date data) {
        this.data = data;
    }

    /**
     * Takes epoch milliseconds. A null leaves the existing value untouched. For example,
     * setDataDate(d) followed by setData(null) still returns d from getData.
     */
    public void setData(Long dateTime) {
        if(dateTime != null){
            this.data = new Date(dateTime);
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

    public Date getDataLeitura() {
        return dataLeitura;
    }

    public void setDataDateLeitura(Date dataLeitura) {
        this.dataLeitura = dataLeitura;
    }

    /**
     * As with setData, a null argument keeps the previous dataLeitura; only
     * setDataDateLeitura(null) clears it.
     */
    public void setDataLeitura(Long dateTime) {
        if(dateTime != null){
            this.dataLeitura = new Date(dateTime);
        }

    }

    public long getDataLongLeitura() {
        return dataLongLeitura;
    }

    public void setDataLongLeitura(long dataLongLeitura) {
        this.dataLongLeitura = dataLongLeitura;
    }

    public String getDataStringLeitura() {
        return dataStringLeitura;
    }

    public void setDataStringLeitura(String dataStringLeitura) {
        this.dataStringLeitura = dataStringLeitura;
    }

    public int getHoraLeitura() {
        return horaLeitura;
    }

    public void setHoraLeitura(int horaLeitura) {
        this.horaLeitura = horaLeitura;
    }

    public int getMinutoLeitura() {
        return minutoLeitura;
    }

    public void setMinutoLeitura(int minutoLeitura) {
        this.minutoLeitura = minutoLeitura;
    }

    public int getSegundoLeitura() {
        return segundoLeitura;
    }

    public void setSegundoLeitura(int segundoLeitura) {
        this.segundoLeitura = segundoLeitura;
    }

    public Date getDataEntrega() {
        return dataEntrega;
    }

    public void setDataDateEntrega(Date dataEntrega) {
        this.dataEntrega = dataEntrega;
    }

    /**
     * As with setData, a null argument keeps the previous dataEntrega; only
     * setDataDateEntrega(null) clears it.
     */
    public void setDataEntrega(Long dateTime) {
        if(dateTime != null){
            this.dataEntrega = new Date(dateTime);
        }
    }

    public long getDataLongEntrega() {
        return dataLongEntrega;
    }

    public void setDataLongEntrega(long dataLongEntrega) {
        this.dataLongEntrega = dataLongEntrega;
    }

    public String getDataStringEntrega() {
        return dataStringEntrega;
    }

    public void setDataStringEntrega(String dataStringEntrega) {
        this.dataStringEntrega = dataStringEntrega;
    }

    public int getHoraEntrega() {
        return horaEntrega;
    }

    public void setHoraEntrega(int horaEntrega) {
        this.horaEntrega = horaEntrega;
    }

    public int getMinutoEntrega() {
        return minutoEntrega;
    }

    public void setMinutoEntrega(int minutoEntrega) {
        this.minutoEntrega = minutoEntrega;
    }

    public int getSegundoEntrega() {
        return segundoEntrega;
    }

    public void setSegundoEntrega(int segundoEntrega) {
        this.segundoEntrega = segundoEntrega;
    }

    /**
     * Two Exclude annotations are applied, one from the Realtime Database package and one from
     * Firestore, so that each mapper skips this getter.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getUsuarioOrigem() {
        return usuarioOrigem;
    }

    public void setUsuarioOrigem(String usuarioOrigem) {
        this.usuarioOrigem = usuarioOrigem;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getUsuarioDestino() {
        return usuarioDestino;
    }

    public void setUsuarioDestino(String usuarioDestino) {
        this.usuarioDestino = usuarioDestino;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    /**
     * Returns the boxed value, which is null if setDeleted(null) was called, so callers that unbox
     * it should check for null first.
     */
    public Boolean getDeleted() {
        return deleted;
    }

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

    /**
     * Both Firebase excludes apply here too, so the transient Filialusuario object is not written
     * out as a nested property.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Filialusuario getFilialusuarioOrigem() {
        return filialusuarioOrigem;
    }

    public void setFilialusuarioOrigem(Filialusuario filialusuarioOrigem) {
        this.filialusuarioOrigem = filialusuarioOrigem;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Filialusuario getFilialusuarioDestino() {
        return filialusuarioDestino;
    }

    public void setFilialusuarioDestino(Filialusuario filialusuarioDestino) {
        this.filialusuarioDestino = filialusuarioDestino;
    }

    /**
     * The notes text has no annotations, so like the other plain properties it is read and written
     * by the mappers through this getter and setter pair.
     */
    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }
}
