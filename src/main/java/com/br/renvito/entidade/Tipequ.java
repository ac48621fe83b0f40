/*
 * Holds a record that Firebase maps through its getters and setters and that is also stored
 * locally under the idbox key. Firebase mapping skips idbox, data_modificacao and nome, and
 * ignores unknown fields in incoming data. The deleted, atualizou and inseriu flags start as
 * false. recuperaList picks one entry out of a loaded list by its id.
 */
package com.br.renvito.entidade;

import com.br.renvito.MyApp;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

@IgnoreExtraProperties
public class Tipequ {

    private String  codigo,descricao,id,id_empresa,id_usuario,key;
    /**
     * transient keeps nome out of Java serialization and out of ObjectBox storage. Its getter is
     * excluded from both Realtime Database and Firestore mapping, so nome is not written out with
     * the record.
     */
    transient private String nome;
    private Boolean  ativo,deleted,atualizou,inseriu;
    @Exclude
    public long idbox;
    @Exclude
    private long data_modificacao;

    /**
     * ativo is not set here and stays null until it is assigned.
     */
    public Tipequ() {
        this.deleted = false;
        this.atualizou = false;
        this.inseriu = false;
    }

    @Exclude
    public long getIdbox() {
        return idbox;
    }

    @Exclude
    public void setIdbox(long idbox) {
        this.idbox = idbox;
    }

    @Exclude
    public long getData_modificacao() {
        return data_modificacao;
    }

    @Exclude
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

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Scans l in order and returns MyApp.clone of the first entry whose id equals id_s. With a
     * null list or no match, it returns a new default Tipequ, never null. Every entry scanned must
     * have a non-null id, because getId().equals is called on it. A null id_s matches nothing.
     */
    public static Tipequ recuperaList(List<Tipequ> l, String id_s) {
        Tipequ e = new Tipequ();
        if (l != null) {
            for (Tipequ equipamento : l) {
                if (equipamento.getId().equals(id_s)) {
                    e = MyApp.clone(equipamento);
                    break;
                }

            }
        }
        return e;
    }

}
