/*
 * Holds one Clapro record that is mapped both to Firebase, through its annotations, and to
 * ObjectBox, through ClaproCursor and Clapro_, which read and write it via getters and setters.
 * The constructor sets the three sync flags to false, while the other fields start null or 0.
 * recuperaList finds a copy of a record by its string id in a list, and compareTo orders records
 * by descricao.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.br.renvito.MyApp;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * IgnoreExtraProperties makes the Firebase mapper skip incoming keys that have no matching field.
 */
@IgnoreExtraProperties
public class Clapro implements Comparable<Clapro> {

    //region Variaveis 
    
    private String id;
    private String codigo;
    private String descricao;    
    private String id_usuario;
    private String id_empresa;
    private Boolean ativo;

    /**
     * This is the ObjectBox id, read by Clapro_.ClaproIdGetter and set by ClaproCursor.put after
     * each write; it is 0 until the first put.
     */
    @Exclude
    public long idbox;

    @Exclude
    private long data_modificacao;

    private Boolean inseriu;
    
    private Boolean atualizou;

    private Boolean deleted;
    
    //endregion
    
    //region Construtores
    public Clapro() {

        // Starting these at false, not null, makes ClaproCursor.put store them as 0 instead of
        // skipping them; ativo is not set here, so it stays null and is stored as null until set.
        deleted = false;
        atualizou = false;
        inseriu = false;

    }
    //endregion
    
    
    //region getter/setter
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

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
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

    public Boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }
    
    //endregion

    //region Metodos da entidade Geral

    public static Clapro recuperaList(List<Clapro> lista, String valor) {

        // This is returned when nothing matches, so callers always get a non-null object whose
        // fields are null except the three false flags.
        Clapro objetoTemp = new Clapro();

        // A null list is treated as empty, which yields the fresh object above.
        if (lista == null) {
            lista = new ArrayList<Clapro>();
        }

        for (Clapro e : lista) {
            // Only the first match counts; a null valor matches nothing, because elements with
            // null ids are skipped and equals(null) is false.
            if (e.getId() != null && e.getId().equals(valor)) {
                // The list element itself is not returned, only the value MyApp.clone gives for
                // it.
                objetoTemp = MyApp.clone(e);
                break;
            }
        }

        return objetoTemp;
    }
    //endregion

    //region Comparator
    @Override
    public int compareTo(Clapro outro) {

        int resultado = 0;

        // A null descricao sorts before a non-null one, and two nulls compare as equal (0).
        // Any exception is logged, and the pair then compares as equal (0).
        try {
            // When both are non-null, String.compareTo compares UTF-16 code units, so case
            // matters: "Zeta" sorts before "alpha" because 'Z' is 90 and 'a' is 97. A null outro
            // throws here and ends as 0 through the catch.
            resultado = (this.descricao == null || outro.descricao == null)
                    ? (this.descricao == null ? (outro.descricao == null ? 0 : -1) : 1)
                    : this.descricao.compareTo(outro.descricao);
            if (resultado == 0 && this.descricao != null && outro.descricao != null) {
                resultado = this.descricao.compareTo(outro.descricao);
            }

        } catch (Exception e) {
            Log.w("renviTo", "Equipamento - Ordenação - Erro: " + e.getMessage());
        }
        return (resultado);
    }
    //endregion
}
