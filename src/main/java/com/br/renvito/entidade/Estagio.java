/*
 * Estagio is a record that ObjectBox stores locally and Firebase maps by field, and it adds
 * descriptive fields, ordem and ativo to the common status flags. EstagioCursor.put reads these
 * fields, and it reads id directly, which is why id has package access. recuperaList looks up an
 * Estagio in a list by id. compareTo lets a list be sorted by ordem and then by descricao.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Iterator;
import java.util.List;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
@IgnoreExtraProperties
public class Estagio implements Comparable<Estagio>{
    @Id(assignable = true)
    @Exclude
    public long idbox;

    @Exclude
    private long data_modificacao;

    private Boolean deleted = false;

    private Boolean atualizou = false;

    private Boolean inseriu = false;

    /**
     * id has no modifier, so EstagioCursor in the same package reads it directly instead of
     * calling getId.
     */
    String id;

    private String id_cultura;

    private String tippad;

    private String id_empresa;

    //Usuário (responsável inserção/atualização)
    private String id_usuario;
    private String descricao;
    private String codigo;
    /**
     * ordem is nullable; compareTo places a null ordem after every numbered entry.
     */
    private Integer ordem;
    private String key;

    /**
     * ativo has no default, so it stays null until it is set, and the cursor then stores nothing
     * for it.
     */
    private Boolean ativo;

    private String id_antigo;

    public Estagio() {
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

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getOrdem() {
        return ordem;
    }

    public void setOrdem(Integer ordem) {
        this.ordem = ordem;
    }

    public String getKey() {
        return key;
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

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public String getId_antigo() {
        return id_antigo;
    }

    public void setId_antigo(String id_antigo) {
        this.id_antigo = id_antigo;
    }

    public Boolean isAtivo() {
        return ativo;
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

    public String getTippad() {
        return tippad;
    }

    public void setTippad(String tippad) {
        this.tippad = tippad;
    }

    /**
     * The method scans the list and returns the first element whose non-null id equals codigoPK.
     * It never returns null: a null list, no match, or a null codigoPK (equals(null) is false)
     * each yields a new empty Estagio. Callers should therefore test getId() == null to detect a
     * miss.
     */
    public static Estagio recuperaList(List<Estagio> lista, String codigoPK) {

        Estagio objRetorno = new Estagio();

        if(lista != null) {

            for (Estagio modeloList : lista) {
                if (modeloList.getId() != null && modeloList.getId().equals(codigoPK)) {
                    objRetorno = modeloList;
                    break;
                }
            }
        }

        return objRetorno;
    }

    /**
     * Orders by ordem ascending, with a null ordem placed after every non-null ordem, and ties
     * ordered by descricao. If a descricao is null on a tie, the exception is logged and 0 is
     * returned, so those items compare as equal.
     */
    @Override
    public int compareTo(Estagio o) {

        try {

            // This is true when exactly one ordem is null: for this.ordem=null and o.ordem=3 it
            // returns 1, so this sorts after o.
            if(this.ordem == null ? o.ordem != null : o.ordem == null){
                return this.ordem == null ? 1 : -1;
            }else if(this.ordem != null && (this.ordem > o.ordem)){
                return 1;
            }else if(this.ordem != null && this.ordem < o.ordem){
                return -1;
            }else{
                // This is reached when both ordem values are equal or both are null; for example,
                // 2 against 2 falls back to comparing descricao.
                return this.descricao.compareTo(o.getDescricao());
            }

        }catch (Exception e){
            // A null o also ends up here, because o.ordem throws, so compareTo returns 0 after
            // logging.
            Log.w("renviTo", "Estagio - Ordenação - Erro: " + e.getMessage());
        }

        return 0;
    }

}
