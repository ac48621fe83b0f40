/*
 * Holds a record linked to another by the id_gruarm string, with cor, descricao, an integer pair
 * quaini and quafin, an active flag and owner ids. The same object is an ObjectBox entity with a
 * caller-assignable id and a Firebase-mapped bean. data_modificacao is excluded from the Realtime
 * Database mapping at field level. The link is a plain string, not an ObjectBox relation, so
 * nothing here checks that the referenced record exists.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@IgnoreExtraProperties
@Entity
public class Gruarmniv {

    @Id(assignable = true)
    public long idbox;

    @Exclude private long data_modificacao;

    /**
     * These flags default to false. Their getters use the is prefix but return Boolean, so a null
     * passed to a setter comes back out unchanged.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;

    /* FIREBASE */
    String id;
    private String cor;
    private String descricao;
    /**
     * Both bounds start at 0 rather than null. The setters accept any value, null included,
     * without comparing the two.
     */
    private Integer quaini = 0;
    private Integer quafin = 0;
    /**
     * No default: ativo reads as null until setAtivo is called, unlike the three flags above.
     */
    private Boolean ativo;
    private String id_empresa;
    private String id_gruarm;
    private String id_usuario;

    /**
     * Leaves idbox at 0, the flags false, both bounds 0, and every String and ativo null.
     */
    public Gruarmniv() {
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

    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Integer getQuaini() {
        return quaini;
    }

    public void setQuaini(Integer quaini) {
        this.quaini = quaini;
    }

    public Integer getQuafin() {
        return quafin;
    }

    public void setQuafin(Integer quafin) {
        this.quafin = quafin;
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

    public String getId_gruarm() {
        return id_gruarm;
    }

    public void setId_gruarm(String id_gruarm) {
        this.id_gruarm = id_gruarm;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }
}
