/*
 * Holds one Empxusu record whose fields are an id, id_usuario, id_empresa and id_filial, plus sync
 * flags and a modification time. It is stored locally by ObjectBox through EmpxusuCursor and is
 * also mapped by Firebase Realtime Database, whose annotations keep the local-only fields out of
 * the Firebase data.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Fields present in Firebase data but absent here are ignored when it is read into this class.
 */
@IgnoreExtraProperties
public class Empxusu {

    /**
     * Local store key, kept out of Firebase data; 0 until EmpxusuCursor.put assigns one.
     */
    @Exclude
    public long idbox;

    @Exclude
    private long data_modificacao;

    /**
     * The flags start false rather than null, but the setters accept null, and EmpxusuCursor
     * handles that case.
     */
    private Boolean deleted = false;

    private Boolean atualizou = false;

    private Boolean inseriu = false;

    private String id;
    private String id_usuario;
    private String id_empresa;
    private String id_filial;

    /**
     * Firebase needs a public no-argument constructor to build objects when it reads data.
     */
    public Empxusu() {
    }

    @Exclude
    public long getIdbox() {
        return idbox;
    }

    @Exclude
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
}
