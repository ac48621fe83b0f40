/*
 * Equipexequ is a record that ObjectBox stores locally and Firebase maps by field. The local key
 * idbox and data_modificacao are marked @Exclude, so Firebase leaves them out while ObjectBox
 * still stores them. EquipexequCursor.put reads every getter here, skips any property that is
 * null, and writes the id ObjectBox assigns back into idbox. The three status flags start as
 * false. The string ids link the row to an id_equipamento and an id_equipe within an id_empresa
 * and id_filial.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
@IgnoreExtraProperties
public class Equipexequ {

    @Id(assignable = true)
    @Exclude
    public long idbox;

    /**
     * This value is stored only by ObjectBox and is always written on put, even when it is 0.
     */
    @Exclude
    private long data_modificacao;

    /**
     * These wrapper Booleans default to false, but a setter can make them null, and the cursor
     * then leaves the property unwritten instead of storing false.
     */
    private Boolean deleted = false;

    private Boolean atualizou = false;

    private Boolean inseriu = false;

    private String id;

    private String id_filial;

    private String id_empresa;

    //Usuário (responsável inserção/atualização)
    private String id_usuario;

    private String id_equipamento;

    private String id_equipe;

    public Equipexequ() {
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

    public String getId_equipamento() {
        return id_equipamento;
    }

    public void setId_equipamento(String id_equipamento) {
        this.id_equipamento = id_equipamento;
    }

    public String getId_equipe() {
        return id_equipe;
    }

    public void setId_equipe(String id_equipe) {
        this.id_equipe = id_equipe;
    }
}
