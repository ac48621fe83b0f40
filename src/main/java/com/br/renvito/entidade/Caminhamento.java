/*
 * Caminhamento record kept in ObjectBox and mapped to Firebase, tied to a company, user, filial
 * and quadra through their String ids and carrying an int ordem. Its list of Camxpon lives only in
 * memory.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * As in Bico, ObjectBox owns idbox while Firebase skips it, and extra keys in a Firebase record
 * are ignored.
 */
@Entity
@IgnoreExtraProperties
public class Caminhamento {

    /**
     * Chave local do ObjectBox, fora do mapeamento do Firebase; o id String é a chave remota.
     */
    @Id
    @Exclude
    public long idbox;

    @Exclude
    private long data_modificacao;
    /**
     * These three flags default to false, while the remaining object fields stay null until set.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;
    private String id;
    private String descricao;
    private String tipo;
    /**
     * ativo and ordem are primitives, so a record without them reads false and 0. Unlike Bico's
     * Boolean ativo, isAtivo() cannot return null.
     */
    private boolean ativo;
    private String id_empresa;
    private String id_usuario;
    private String id_filial;
    private String id_quadra;
    /**
     * The setter applies no range rule, so negative values and values repeated across records are
     * accepted here.
     */
    private int ordem;

    public Caminhamento() {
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

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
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

    public String getId_filial() {
        return id_filial;
    }

    public void setId_filial(String id_filial) {
        this.id_filial = id_filial;
    }

    public String getId_quadra() {
        return id_quadra;
    }

    public void setId_quadra(String id_quadra) {
        this.id_quadra = id_quadra;
    }

    public int getOrdem() {
        return ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    /**
     * Pontos do caminhamento, montados pelas telas; não são gravados.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient List<Camxpon> listaCamxpon;

    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Camxpon> getListaCamxpon() {
        // Null until setListaCamxpon is called.
        return listaCamxpon;
    }

    public void setListaCamxpon(List<Camxpon> listaCamxpon) {
        this.listaCamxpon = listaCamxpon;
    }
}
