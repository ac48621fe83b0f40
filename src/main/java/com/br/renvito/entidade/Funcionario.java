/*
 * Plain data class for a Funcionario record, mapped to Firebase (Realtime Database and Firestore)
 * and to ObjectBox through Funcionario_ and FuncionarioCursor. Fields and getters marked with the
 * Exclude annotations stay out of Firebase data. recuperaList looks up a record by id in a list
 * and returns a copy of it or a blank object.
 */
package com.br.renvito.entidade;

import com.br.renvito.MyApp;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * When Firebase data carries keys that match no field here, those extra keys are dropped instead
 * of being reported.
 */
@IgnoreExtraProperties
public class Funcionario {



    String id;
    private String key;
    private String codigo;
    private String nome;
    private String funcao;

    private String id_empresa;
    private String id_filial;
    private String id_usuario;


    /**
     * ativo has no default and stays null until set; FuncionarioCursor then passes property id 0
     * for it, so it is not written.
     */
    private Boolean ativo;

    private Double valor;

    /**
     * valhor and qtdeusada are transient and excluded from both Firebase APIs, so they exist only
     * in memory; Funcionario_ has no property for them either.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient long valhor;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient long qtdeusada;

    /**
     * These three flags start as false rather than null, so a new object is stored with 0 for each
     * unless a setter puts null.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;
    /**
     * In-memory selection flag kept out of Firebase; FuncionarioCursor.put never collects it.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Boolean selecionado = false;

    /**
     * idbox and data_modificacao carry only the Realtime Database Exclude, not the Firestore one.
     * idbox is the ObjectBox key, which Funcionario_.FuncionarioIdGetter reads straight from this
     * public field.
     */
    @Exclude
    public long idbox;
    @Exclude
    private long data_modificacao;


    public Funcionario() {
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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }


    /**
     * Adds the code and a dash only when codigo is non-empty. For example, codigo "12" and nome
     * "Ana" give "12 - Ana", while a null or empty codigo gives just "Ana". A null nome is
     * appended as the text null.
     */
    public String getCodigoNome() {
        return (codigo != null && !codigo.isEmpty() ? codigo + " - " : "") + nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getFuncao() {
        return funcao;
    }

    public void setFuncao(String funcao) {
        this.funcao = funcao;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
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

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }


    @Exclude
    @com.google.firebase.firestore.Exclude
    public long getValhor() {
        return valhor;
    }

    public void setValhor(long valhor) {
        this.valhor = valhor;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public long getQtdeusada() {
        return qtdeusada;
    }

    public void setQtdeusada(long qtdeusada) {
        this.qtdeusada = qtdeusada;
    }


    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(Boolean selecionado) {
        this.selecionado = selecionado;
    }

    /**
     * Returns MyApp.clone of the first element whose id equals the argument. If the list is null,
     * empty or has no match, it returns a new blank Funcionario. Each element must have a non-null
     * id, because equals is called on it; a null id argument matches nothing.
     */
    public static Funcionario recuperaList(List<Funcionario> list, String id) {

        Funcionario ent = new Funcionario();

        // A null list is swapped for an empty one, so the loop runs zero times and the blank
        // object is returned.
        if (list == null) {
            list = new ArrayList<>();
        }

        for (Funcionario e : list) {
            if (e.getId().equals(id)) {
                ent = MyApp.clone(e);
                break;
            }
        }

        return ent;
    }
}
