/*
 * Holds the data of a Bomba, both for the local ObjectBox box (through BombaCursor and Bomba_) and
 * for Firebase mapping. The Firebase annotations exclude the local idbox and data_modificacao
 * fields and ignore extra incoming properties. The rest is plain accessors, plus a static lookup
 * that returns a clone of the list element whose id matches a key.
 */
package com.br.renvito.entidade;

import com.br.renvito.MyApp;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

/**
 * When Firebase maps a record to this class, incoming fields that have no matching member are
 * ignored.
 */
@IgnoreExtraProperties
public class Bomba {
    /**
     * Box key, set by BombaCursor.put after each write; it is marked for exclusion from Firebase
     * mapping.
     */
    @Exclude
    public long idbox;

    /**
     * Also excluded from Firebase, while BombaCursor still stores it as a primitive long.
     */
    @Exclude
    private long data_modificacao;
    /**
     * The three flags start as false, so BombaCursor writes them unless a setter stores null.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;

    private String id;
    private String descricao;
    private Boolean ativo;
    private String id_empresa;
    private String id_filial;
    private String id_locest;
    private String id_usuario;
    private String codigo;
    private Double ultlei;
    private Double inilei;
    private Double leiatu;
    private Double leifin;
    /**
     * A primitive int defaults to 0 and BombaCursor always writes it, unlike the Double readings,
     * which can be null and are then skipped.
     */
    private int multiplo;

    public Bomba() {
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

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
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

    public String getId_filial() {
        return id_filial;
    }

    public void setId_filial(String id_filial) {
        this.id_filial = id_filial;
    }

    public String getId_locest() {
        return id_locest;
    }

    public void setId_locest(String id_locest) {
        this.id_locest = id_locest;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public Double getUltlei() {
        return ultlei;
    }

    public void setUltlei(Double ultlei) {
        this.ultlei = ultlei;
    }

    public Double getInilei() {
        return inilei;
    }

    public void setInilei(Double inilei) {
        this.inilei = inilei;
    }

    public Double getLeiatu() {
        return leiatu;
    }

    public void setLeiatu(Double leiatu) {
        this.leiatu = leiatu;
    }

    public Double getLeifin() {
        return leifin;
    }

    public void setLeifin(Double leifin) {
        this.leifin = leifin;
    }

    public int getMultiplo() {
        return multiplo;
    }

    public void setMultiplo(int multiplo) {
        this.multiplo = multiplo;
    }


    /**
     * Scans the list in order and stops at the first element whose id equals chave, returning
     * MyApp.clone of it. Each element visited must have a non-null id because equals is called on
     * it. If nothing matches, including when chave is null, the result is a new empty Bomba, never
     * null: a list with ids "A" and "B" and the key "C" returns a fresh object.
     */
    public static Bomba recuperaList(List<Bomba> lista, String chave) {
        Bomba bomba = new Bomba();
        for (Bomba bombaNaLista : lista) {
            if (bombaNaLista.getId().equals(chave)) {
                bomba = MyApp.clone(bombaNaLista);

                break;
            }

        }
        return bomba;
    }


}
