/*
 * A form type record, stored locally by ObjectBox and mapped to Firebase Realtime Database, where
 * extra remote properties are ignored on read. The deleted, atualizou and inseriu flags start as
 * false, and phone starts as null. The static recuperaList looks up a form type by its String id
 * in a list and always returns an object.
 */
package com.br.renvito.entidade;

import com.br.renvito.MyApp;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
@IgnoreExtraProperties
public class Tipfor {

    /**
     * Chave local do ObjectBox, fora do mapeamento do Firebase; o id String é a chave remota.
     */
    @Id
    @Exclude
    public long idbox;

    @Exclude
    private long data_modificacao;
    /**
     * These Boolean flags are initialised to false, so a new object never holds null for them
     * unless a setter passes null.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;
    /**
     * Unlike the other Boolean fields, phone has no default and stays null until it is set.
     */
    private Boolean phone;
    private String id;
    private String codigo;
    private String descricao;
    private String id_usuario;
    private String id_empresa;
    /**
     * Primitive fields: ordem starts at 0 and ativo at false, and neither can be null.
     */
    private int ordem;
    private boolean ativo;

    public Tipfor() {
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

    public Boolean getPhone() {
        return phone;
    }

    public void setPhone(Boolean phone) {
        this.phone = phone;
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

    public int getOrdem() {
        return ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    /**
     * Busca na lista o tipo de formulação com o id informado.
     *
     * @return cópia do tipo encontrado, ou um tipo novo (id nulo) se não houver
     */
    public static Tipfor recuperaList(List<Tipfor> lista, String id_tipfor) {
        // The fallback is a new empty Tipfor with a null id, so callers always get an object and
        // must check getId() to tell whether a match was found.
        Tipfor tipfor = new Tipfor();
        // A null list is treated as empty, which skips the loop and returns the fallback.
        lista = lista == null ? new ArrayList<>() : lista;
        for (Tipfor item : lista) {
            // Items with a null id are skipped. A null id_tipfor never matches, because
            // equals(null) is false.
            if (item.getId() != null && item.getId().equals(id_tipfor)) {
                // Returns what MyApp.clone gives for the matched item instead of the list element
                // itself.
                tipfor = MyApp.clone(item);
                // Stops at the first match, so with duplicate ids the earliest item in the list
                // wins.
                break;
            }
        }
        return tipfor;
    }
}
