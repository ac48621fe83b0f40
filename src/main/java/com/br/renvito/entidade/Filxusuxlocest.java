/*
 * Holds a record that links the String ids id_filial, id_empresa, id_usuario and id_locest under
 * its own id. It is kept both in Firebase and in a local ObjectBox store written by
 * FilxusuxlocestCursor. Like Filxusu, it has a local idbox key, a long data_modificacao and three
 * Boolean flags that default to false. Its Boolean accessors use the get prefix, and the cursor
 * calls those.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Firebase skips keys in the data that have no matching property here instead of failing to read
 * the record.
 */
@IgnoreExtraProperties
public class Filxusuxlocest {

    /**
     * Local store key. It is 0 until FilxusuxlocestCursor.put assigns a key and writes it back
     * through setIdbox.
     */
    @Exclude
    public long idbox;
    @Exclude
    private long data_modificacao;

    /**
     * Boxed, so they can be null. A null flag is not stored by the cursor, while the default false
     * is stored as 0.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;

    private String id;

    private String id_filial;
    private String id_empresa;
    private String id_usuario;
    private String id_locest;


    /**
     * Firebase's class mapper builds instances through this public no-argument constructor.
     */
    public Filxusuxlocest() {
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_filial() {
        return id_filial;
    }

    public void setId_filial(String id_filial) {
        this.id_filial = id_filial;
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

    public String getId_locest() {
        return id_locest;
    }

    public void setId_locest(String id_locest) {
        this.id_locest = id_locest;
    }
}
