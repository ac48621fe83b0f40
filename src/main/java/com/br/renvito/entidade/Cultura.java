/*
 * Holds one Cultura record that is stored in a local ObjectBox box and also mapped to and from
 * Firebase. ObjectBox persists the non-transient fields, using idbox as its local key. The
 * Firebase Exclude annotations keep idbox and the in-memory getters out of the remote mapping. The
 * stage collections, nome and qtdeusada live only in memory. Static helpers scan a list for an
 * entry by id or id_antigo, and compareTo orders entries by descricao.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

/**
 * Keys in Realtime Database data that match no property are ignored on read instead of producing
 * warnings.
 */
@IgnoreExtraProperties
@Entity()
public class Cultura implements Comparable<Cultura>{
    @Id
    @Exclude
    public long idbox;
    @Exclude
    private long data_modificacao;
    private Boolean deleted;
    private Boolean atualizou;
    private Boolean inseriu;
    private String id;
    private String descricao;
    private String codigo;
    private String id_empresa;
    private String id_usuario;
    private boolean ativo;
    private boolean eximet;
    private String tipexi;
    private String img;
    private String id_antigo;
    private String nompon;
    private String nompla;
    private String nomest;
    private String nomsubest;
    private boolean exipanbat;
    private boolean exipla;
    /**
     * Each Cultura keeps its own map; it is not stored by ObjectBox.
     */
    @Transient
    private HashMap<String,Estagios> estagios;
    private String tippad;
    private String id_cultura_padrao;
    private String tipo;

    /**
     * Because the field is Java transient, ObjectBox does not store it, and its getter is excluded
     * from both Firebase mappings. The count therefore exists only in memory.
     */
    private transient long qtdeusada;

    @Transient
    private transient List<Estagio> listEstagios;

    /**
     * Starts the three sync flags at false rather than null. New objects, including the fallback
     * returned by the lookup helpers, therefore carry explicit false values.
     */
    public Cultura() {
        deleted = false;
        atualizou = false;
        inseriu = false;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isAtivo() {
        return ativo;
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

    public String getTipexi() {
        return tipexi;
    }

    public void setTipexi(String tipexi) {
        this.tipexi = tipexi;
    }

    public String getId_antigo() {
        return id_antigo;
    }

    public void setId_antigo(String id_antigo) {
        this.id_antigo = id_antigo;
    }

    public String getNompon() {
        return nompon;
    }

    public void setNompon(String nompon) {
        this.nompon = nompon;
    }

    public String getNompla() {
        return nompla;
    }

    public void setNompla(String nompla) {
        this.nompla = nompla;
    }

    public String getNomest() {
        return nomest;
    }

    public void setNomest(String nomest) {
        this.nomest = nomest;
    }

    public String getNomsubest() {
        return nomsubest;
    }

    public void setNomsubest(String nomsubest) {
        this.nomsubest = nomsubest;
    }

    public String getTippad() {
        return tippad;
    }

    public void setTippad(String tippad) {
        this.tippad = tippad;
    }

    public String getId_cultura_padrao() {
        return id_cultura_padrao;
    }

    public void setId_cultura_padrao(String id_cultura_padrao) {
        this.id_cultura_padrao = id_cultura_padrao;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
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

    public boolean isExipanbat() {
        return exipanbat;
    }

    public void setExipanbat(boolean exipanbat) {
        this.exipanbat = exipanbat;
    }

    public boolean isEximet() {
        return eximet;
    }

    public void setEximet(boolean eximet) {
        this.eximet = eximet;
    }

    public boolean isExipla() {
        return exipla;
    }

    public void setExipla(boolean exipla) {
        this.exipla = exipla;
    }

    /**
     * Excluded from both Realtime Database and Firestore mapping, so the map is not serialized
     * with the object.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public HashMap<String, Estagios> getEstagios() {
        return estagios;
    }

    public void setEstagios(HashMap<String, Estagios> estagios) {
        this.estagios = estagios;
    }

    /**
     * Both Exclude annotations are needed so neither the Realtime Database nor the Firestore
     * mapper reads this getter.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public long getQtdeusada() {
        return qtdeusada;
    }

    public void setQtdeusada(long qtdeusada) {
        this.qtdeusada = qtdeusada;
    }

    /**
     * Like estagios, each instance keeps its own nome; it is not stored by ObjectBox.
     */
    @Transient
    private String nome;

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getNome() {
        return nome;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Estagio> getListEstagios() {
        return listEstagios;
    }

    public void setListEstagios(List<Estagio> listEstagios) {
        this.listEstagios = listEstagios;
    }

    /**
     * Linear scan that stops at the first element whose id equals valorBuscado. lista must be
     * non-null, and every id the scan reaches must be non-null, because equals is called on the
     * element's id. A null valorBuscado never matches.
     */
    public static boolean contemKey(List<Cultura> lista, String valorBuscado) {
        boolean valida = false;
        for (Cultura objAlterNome : lista) {
            if(objAlterNome.getId().equals(valorBuscado)) {
                valida = true;
                break;
            }
        }
        return valida;
    }

    /**
     * Returns the first element whose id_antigo equals id_padrao, or a new Cultura when none does,
     * so the result is never null. Elements with a null id_antigo are skipped, and a null
     * id_padrao skips every element.
     */
    public static Cultura recuperaListId_padrao(List<Cultura> listObj, String id_padrao) {
        Cultura obj = new Cultura();
        for(Cultura propKey : listObj){
            if(propKey.getId_antigo() != null && id_padrao != null) {
                if(propKey.getId_antigo().equals(id_padrao)) {
                    obj = propKey;
                    break;
                }
            }
        }
        return obj;
    }

    /**
     * Same search by id, but a null list is treated as empty. Example: for entries with ids "1"
     * and "2", the search for "2" returns that list element itself, and the search for "3" returns
     * a fresh Cultura whose getId() is null.
     */
    public static Cultura recuperaList(List<Cultura> listObj, String id_obj) {
        Cultura obj = new Cultura();
        if(listObj == null) {listObj = new ArrayList<>();}
        for(Cultura propKey : listObj){
            if(propKey.getId() != null && id_obj != null) {
                if(propKey.getId().equals(id_obj)) {
                    obj = propKey;
                    break;
                }
            }
        }
        return obj;
    }

    /**
     * Orders by descricao with String.compareTo, which is case-sensitive: "Milho" sorts before
     * "Soja", and any upper-case first letter sorts before lower-case ones. If either descricao is
     * null, the two count as equal (0). A null o throws inside the try, is logged, and also gives
     * 0.
     */
    @Override
    public int compareTo(Cultura o) {
        try {
            if(descricao != null && o.getDescricao() != null) {
                return descricao.compareTo(o.getDescricao());
            }
        } catch (Exception e) {
            Log.w("renviTo", "Cultura - Ordenação - Erro: " + e.getMessage());
        }
        return 0;
    }
}
