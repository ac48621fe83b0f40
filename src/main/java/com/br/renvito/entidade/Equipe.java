/*
 * Holds one team record that is stored locally through ObjectBox and mapped to Firebase, with a
 * lookup helper and an ordering by description. The idbox key and data_modificacao are excluded
 * from Firebase but kept by ObjectBox, while nome, qtdeusada and selecionado are transient and
 * excluded from both Firebase APIs, so they exist only in memory. recuperaList finds a team by id
 * in a list, and compareTo lets lists be sorted by descricao.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.br.renvito.MyApp;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * IgnoreExtraProperties makes Firebase skip fields in incoming data that have no matching member
 * here.
 */
@Entity
@IgnoreExtraProperties
public class Equipe implements Comparable<Equipe> {

    @Exclude
    @Id
    public long idbox;

    @Exclude
    private long data_modificacao;

    /**
     * The three flags start as false rather than null, so EquipeCursor writes them as 0 instead of
     * leaving their slots unset; ativo has no default and stays null until set.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;

    private String codigo;
    private String key;
    private String id;
    private String descricao;
    private Boolean ativo;
    private String id_empresa;
    private String id_filial;
    private String id_usuario;

    @com.google.firebase.firestore.Exclude
    @Exclude
    private transient String nome; // Ignora esse campo ao salvar na base local

    @com.google.firebase.firestore.Exclude
    @Exclude
    private transient long qtdeusada; // Ignora esse campo ao salvar na base local

    @com.google.firebase.firestore.Exclude
    @Exclude
    private transient boolean selecionado; // Ignora esse campo ao salvar na base local

    //Construtor
    public Equipe() {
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

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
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

    @com.google.firebase.firestore.Exclude
    @Exclude
    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @com.google.firebase.firestore.Exclude
    @Exclude
    public long getQtdeusada() {
        return qtdeusada;
    }

    public void setQtdeusada(long qtdeusada) {
        this.qtdeusada = qtdeusada;
    }

    @com.google.firebase.firestore.Exclude
    @Exclude
    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    /**
     * Returns the result of MyApp.clone for the first entry whose id equals idEquipe, or a new
     * empty Equipe when none matches or the list is null, so callers never get null back. Example:
     * searching for an id absent from a list of three gives a fresh Equipe with every string null.
     */
    public static Equipe recuperaList(List<Equipe> lista, String idEquipe) {
        Equipe equipe = new Equipe();
        // A null list is swapped for an empty one so the loop simply runs zero times.
        lista = lista == null ? new ArrayList<>() : lista;

        for (Equipe equipe1 : lista) {
            if (equipe1.getId().equals(idEquipe)) {
                equipe = MyApp.clone(equipe1);
                // Stops at the first match, so with duplicate ids the earlier entry wins.
                break;
            }
        }

        return equipe;
    }

    /**
     * Orders by descricao using String.compareTo, which is case-sensitive; if either description
     * or comp itself is null the two count as equal (0), and any exception is logged and also
     * yields 0. Example: "Alfa" against "Beta" gives a negative number, so Alfa sorts first.
     */
    @Override
    public int compareTo(Equipe comp) {
        int retornoComp = 0;
        try {
            if (descricao != null && comp != null && comp.descricao != null) {
                retornoComp = descricao.compareTo(comp.descricao);
                if (retornoComp == 0) {
                    retornoComp = descricao.compareTo(comp.descricao);
                }
            }
        } catch (Exception e) {
            Log.w("renviTo", "Equipamento - Ordenação - Erro: " + e.getMessage());
        }
        return retornoComp;
    }
}
