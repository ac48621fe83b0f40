/*
 * Holds one record that is mapped both to Firebase Realtime Database, which ignores keys in the
 * data that have no matching property, and to the local ObjectBox store through IderesCursor and
 * Ideres_, which use idbox as the local key. The static recuperaList picks a record out of an
 * already loaded list by its text id.
 */
package com.br.renvito.entidade;

import com.br.renvito.MyApp;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

@IgnoreExtraProperties
public class Ideres {
    @Exclude
    public long idbox;
    @Exclude
    private long data_modificacao;
    private Boolean deleted;
    private Boolean atualizou;
    private Boolean inseriu;

    private String id;
    private String descricao;
    private String id_usuario;
    private String id_empresa;
    private String id_filial;
    private boolean ativo;
    private String orihecpro;
    private boolean exidas;

    /**
     * The three sync flags start false rather than null; IderesCursor.put leaves a null Boolean
     * unset, so this makes a new record's flags get written as explicit false values.
     */
    public Ideres() {
        deleted = false;
        atualizou = false;
        inseriu = false;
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

    public String getId_filial() {
        return id_filial;
    }

    public void setId_filial(String id_filial) {
        this.id_filial = id_filial;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    /**
     * A null orihecpro reads as the fixed text "Própria ordem", so callers and IderesCursor.put,
     * which reads through this getter, never see null here; the field itself stays null until set.
     */
    public String getOrihecpro() {
        if (this.orihecpro == null){
            return "Própria ordem";
        }else{
            return orihecpro;
        }
    }

    public void setOrihecpro(String orihecpro) {
        this.orihecpro = orihecpro;
    }

    public boolean isExidas() {
        return exidas;
    }

    public void setExidas(boolean exidas) {
        this.exidas = exidas;
    }
    /**
     * Scans the list in order and returns the result of MyApp.clone on the first element whose id
     * equals the given text, not the list element itself. With no match, or a null search text, it
     * returns a fresh Ideres with null id and false flags, never null. An element with a null id
     * makes getId().equals throw NullPointerException.
     */
    public static Ideres recuperaList(List<Ideres> iderestList, String ideres){
        Ideres ideresRetorno = new Ideres();
        for (Ideres ideresFor: iderestList) {
            if (ideresFor.getId().equals(ideres)){
                ideresRetorno = MyApp.clone(ideresFor);
                break;
            }
        }
        return ideresRetorno;
    }
}
