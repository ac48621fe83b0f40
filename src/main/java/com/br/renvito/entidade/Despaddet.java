/*
 * Firebase data record for one detail line tied to a parent record through id_despad, carrying a
 * classification, a discount and a type. It has the same excluded fields and boxed flags as its
 * parent record. The static recuperaList finds one entry by id in an in-memory list and hands back
 * MyApp.clone of it, so callers can edit the result without touching the list element.
 */
package com.br.renvito.entidade;

import com.br.renvito.MyApp;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

@IgnoreExtraProperties
public class Despaddet {

    @Exclude
    public long idbox;
    @Exclude
    private long data_modificacao;

    /**
     * Boxed flags default to false; a null passed to a setter makes the matching is-method return
     * null.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;


    private String id;
    private String id_despad;
    private String id_empresa;
    private String id_filial;
    private String id_usuario;
    /**
     * Boxed Doubles stay null until set, so callers doing arithmetic must check for null before
     * unboxing.
     */
    private Double classificacao;
    private Double desconto;
    private String tipo;

    /**
     * transient leaves this field out of Java serialization; it is filled through setDescricao
     * rather than stored with the other fields.
     */
    private transient String descricao;


    public Despaddet() {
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_despad() {
        return id_despad;
    }

    public void setId_despad(String id_despad) {
        this.id_despad = id_despad;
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

    public Double getClassificacao() {
        return classificacao;
    }

    public void setClassificacao(Double classificacao) {
        this.classificacao = classificacao;
    }

    public Double getDesconto() {
        return desconto;
    }

    public void setDesconto(Double desconto) {
        this.desconto = desconto;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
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


    // returns a copy of the item with the given id, or a new empty item when none matches
    public static Despaddet recuperaList(List<Despaddet> list, String id) {
        // Result for an empty list or no match: a fresh instance whose ids and Doubles are null
        // and whose flags are false.
        Despaddet despaddet = new Despaddet();

        // Linear scan in list order, so with duplicate ids the first one wins.
        for (Despaddet desD : list) {
            // The call is made on each element's id, so an element with a null id throws
            // NullPointerException. A null argument never matches a non-null id. Example: ids
            // "a","b" and argument "b" skip "a", match "b".
            if (desD.getId().equals(id)) {
                // The break stops at the first match, so later elements are never compared.
                despaddet = MyApp.clone(desD);
                break;
            }
        }
        return despaddet;
    }
}
