/*
 * Sub-stage record kept both in a local ObjectBox store and in Firebase Realtime Database: the
 * ObjectBox key and modification time are excluded from Firebase mapping, and unknown remote
 * properties are ignored on read. Three Boolean flags track deletion, update and insertion state
 * alongside the business fields. A static helper looks an item up by its remote id in a list, and
 * the natural ordering sorts by the integer order field with the description as tie-breaker.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@IgnoreExtraProperties
@Entity
public class Subestagio implements Comparable<Subestagio>{

    @Id
    @Exclude
    public long idbox;

    /**
     * Also excluded from Firebase, so this timestamp stays local.
     */
    @Exclude
    private long data_modificacao;

    /**
     * These flags start as false rather than null, so a newly built object reports false until a
     * setter changes them.
     */
    private Boolean deleted   = false;
    private Boolean atualizou = false;
    private Boolean inseriu   = false;

    String id;
    private String id_cultura;
    private String id_empresa;
    private String id_usuario;
    private String descricao;
    private String codigo;
    private int ordem;
    /**
     * Unlike the flags above, this has no default, so isAtivo returns null until set, and unboxing
     * that null in a boolean test would throw.
     */
    private Boolean ativo;

    //Aplicativo
    private String id_antigo;

    /**
     * Both Firebase and ObjectBox need a no-argument constructor to build instances before filling
     * fields.
     */
    public Subestagio() { }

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

    public String getId_cultura() {
        return id_cultura;
    }

    public void setId_cultura(String id_cultura) {
        this.id_cultura = id_cultura;
    }

    public String getId_empresa() {
        return id_empresa;
    }

    public void setId_empresa(String id_empresa) {
        this.id_empresa = id_empresa;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int getOrdem() {
        return ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public Boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public String getId_antigo() {
        return id_antigo;
    }

    public void setId_antigo(String id_antigo) {
        this.id_antigo = id_antigo;
    }

    /**
     * Linear scan that returns the first element whose id equals id_examinar; when none matches it
     * returns a new empty Subestagio with a null id rather than null. An element with a null id
     * throws from getId().equals.
     */
    public static Subestagio recuperaListId_padrao(List<Subestagio> subestagioList, String id_examinar) {
            Subestagio padrao = new Subestagio();
            for(Subestagio subestagio: subestagioList) {
                if (subestagio.getId().equals(id_examinar)) {
                    padrao = subestagio;
                    break;
                }
            }
            return padrao;
        }

    @Override
    public int compareTo(Subestagio subestagio) {
        // Sorts by ordem ascending, e.g. 2 against 5 gives -1; on equal ordem, descriptions "A"
        // against "B" give a negative value. A null description makes compareTo throw, and the
        // catch logs it and returns 0 (equal).
        try {
            if (this.ordem > subestagio.ordem) return 1;
            else {
                if (this.ordem < subestagio.ordem) return -1;
                else {
                    return descricao.compareTo(subestagio.getDescricao());
                }
            }
        }
        catch (Exception e){
            Log.w("renviTo", "Estagio - Ordenação - Erro: "+e.getMessage());
            return 0;
        }
    }
}
