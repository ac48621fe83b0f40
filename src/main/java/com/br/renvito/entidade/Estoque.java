/*
 * Holds one stock record that is stored locally through ObjectBox under the assignable id idbox,
 * and is also mapped by Firebase, which skips idbox, data_modificacao and the two linked objects
 * through @Exclude. The constructor starts the deleted, atualizou and inseriu flags at false,
 * while the linked Produto and Locest live only in memory. EstoqueCursor reads the getters when
 * writing a record. The two static recuperaList methods search an already loaded list and hand
 * back the result of MyApp.clone on the first match, or a new empty Estoque when nothing matches.
 */
package com.br.renvito.entidade;

import com.br.renvito.MyApp;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

/**
 * Unknown keys in Firebase data are ignored when mapping into this class.
 */
@IgnoreExtraProperties
@Entity
public class Estoque {
    /**
     * assignable = true lets a caller choose the id; EstoqueCursor.put passes it to the store and
     * writes the returned id back into this field.
     */
    @Exclude
    @Id(assignable = true)
    public long idbox;

    @Exclude
    private long data_modificacao;

    /**
     * The three flags are boxed, so null is possible; EstoqueCursor.put then leaves the property
     * out, and unboxing a null getter result would throw NullPointerException.
     */
    private Boolean deleted;

    private Boolean atualizou;

    private Boolean inseriu;

    private String id;
    private boolean ativo;
    private String id_empresa;
    private String id_filial;
    private String id_locest;
    private String id_usuario;
    private String id_produto;
    private Double saldo;
    private Double cusmed;
    private Double ultcus;
    private Double custo;
    private Double capacidade;
    private Double estmin;

    /**
     * Without these defaults, isDeleted, isAtualizou and isInseriu would return null on a newly
     * built object.
     */
    public Estoque() {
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


    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    /**
     * Primitive, so it defaults to false and is always written, unlike the nullable fields.
     */
    public boolean isAtivo() { return ativo; }
    public void setAtivo(boolean ativo) { this.ativo = ativo; }

    public String getId_empresa() { return id_empresa; }
    public void setId_empresa(String id_empresa) { this.id_empresa = id_empresa; }

    public String getId_filial() { return id_filial; }
    public void setId_filial(String id_filial) { this.id_filial = id_filial; }

    public String getId_locest() { return id_locest; }
    public void setId_locest(String id_locest) { this.id_locest = id_locest; }

    public String getId_usuario() { return id_usuario; }
    public void setId_usuario(String id_usuario) { this.id_usuario = id_usuario; }

    public String getId_produto() { return id_produto; }
    public void setId_produto(String id_produto) { this.id_produto = id_produto; }

    public Double getSaldo() { return saldo; }
    public void setSaldo(Double saldo) { this.saldo = saldo; }

    public Double getCusmed() { return cusmed; }
    public void setCusmed(Double cusmed) { this.cusmed = cusmed; }

    public Double getUltcus() { return ultcus; }
    public void setUltcus(Double ultcus) { this.ultcus = ultcus; }

    public Double getCusto() { return custo; }
    public void setCusto(Double custo) { this.custo = custo; }

    public Double getCapacidade() { return capacidade; }
    public void setCapacidade(Double capacidade) { this.capacidade = capacidade; }

    public Double getEstmin() { return estmin; }
    public void setEstmin(Double estmin) { this.estmin = estmin; }


    @Transient
    private transient Produto produto;

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Produto getProduto() { return produto; }
    public void setProduto(Produto produto) { this.produto = produto; }

    @Transient
    private transient Locest locest;

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Locest getLocest() { return locest; }
    public void setLocest(Locest locest) { this.locest = locest; }

    /**
     * Scans in list order and clones the first item whose id_locest and id_produto both equal the
     * arguments. A null on either side never matches, so a null argument always yields a new empty
     * Estoque. With items [(A,P), (A,P)] and arguments A, P, only the first item is copied.
     */
    public static Estoque recuperaList(List<Estoque> result, String id_locest, String id_produto){
        Estoque x = new Estoque();
        for (Estoque item: result){
            if (item.getId_locest()!=null && id_locest!=null && item.getId_locest().equals(id_locest) && item.getId_produto()!=null && id_produto!=null && item.getId_produto().equals(id_produto)){
                x= MyApp.clone(item);
                break;
            }
        }
        return x;
    }

    /**
     * Same scan keyed on id. A match always has a non-null id, so a caller can tell the empty
     * result apart by getId() returning null.
     */
    public static Estoque recuperaList(List<Estoque> result, String id){
        Estoque x = new Estoque();
        for (Estoque item: result){
            if (item.getId()!=null && id!=null && item.getId().equals(id)){
                x= MyApp.clone(item);
                break;
            }
        }
        return x;
    }

}
