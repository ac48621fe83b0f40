/*
 * Holds one record that is stored locally through ObjectBox and mapped to Firebase objects,
 * together with runtime-only state attached while the record is displayed or calculated. Persisted
 * fields carry identifiers, text, flags and numeric settings. Fields declared transient hold
 * Valpre and Valor collections, radio buttons, a Visfin and computed values, and their getters are
 * excluded from Firebase mapping. Records order by ordem through compareTo. Two static helpers
 * pick one record out of a list by id or id_antigo and return a blank instance when nothing
 * matches.
 */
package com.br.renvito.entidade;

import android.util.Log;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

@Entity
@IgnoreExtraProperties
public class Tamanho implements Comparable<Tamanho>{
    @Exclude
    @Id(assignable = true)
    public long idbox;
    @Exclude
    private long data_modificacao;
    /**
     * These sync flags start as false, so isDeleted, isAtualizou and isInseriu return false on a
     * new object; a setter given null leaves the field null, and those getters return it
     * unchanged.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;
    String id;
    private String id_empresa;
    private String id_usuario;
    private String id_praga;
    private String key;
    private String descricao;
    private String codigo;
    /**
     * ativo has no default, so isAtivo returns null until it is set, and unboxing that result to
     * boolean would throw.
     */
    private Boolean ativo;
    /**
     * Each of these flags starts as false and its is-getter also turns null into false, so reading
     * them never yields null.
     */
    private Boolean escres = false;
    private Boolean valpre = false;
    /**
     * ordem is the sort key used by compareTo; a null ordem makes every comparison involving this
     * record return 0.
     */
    private Integer ordem;
    private Integer quarep;
    private String id_antigo;
    private String formula;
    private String forcal;
    private Boolean manhis = false;
    private Boolean obrigatorio = false;
    private Boolean esclan = false;
    private Boolean calaut = false;
    private String valpad;
    private String valmax;
    private String abreviacao;

    /**
     * The transient modifier keeps these values out of ObjectBox storage, and each one's getter
     * carries Exclude so Firebase skips it as well; they live only in memory.
     */
    @Exclude
    private transient String nome;
    @Exclude
    private transient String repeticoes;
    @Exclude
    public transient Visfin visfin;
    @Exclude
    private transient Boolean citado_formula = false;
    @Exclude
    private transient Double valorVisfin;

    /**
     * Here the ObjectBox Transient annotation is added on top of the transient modifier for
     * collection fields that should never be persisted.
     */
    @Exclude
    @Transient
    private transient ArrayList<Valpre> valpres;
    @Exclude
    @Transient
    private transient HashMap<String, Valor> valor;
    @Exclude
    @Transient
    private transient ArrayList<Valor> valorList;
    @Exclude
    @Transient
    private transient ArrayList<Valpre> valpreList;
    /**
     * Holds Android radio button widgets tied to this record while it is on screen; the list is
     * public and is not stored.
     */
    @Exclude
    @Transient
    public transient List<AppCompatRadioButton> listaRadion;

    public Tamanho() {
    }

    public Tamanho(String descricao) {
        this.descricao = descricao;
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

    public String getId_praga() {
        return id_praga;
    }

    public void setId_praga(String id_praga) {
        this.id_praga = id_praga;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public Boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    /**
     * A null stored through setEscres(null) reads back as false, so callers can unbox the result
     * without a null check.
     */
    public Boolean isEscres() {
        return escres == null ? false : escres;
    }

    public void setEscres(Boolean escres) {
        this.escres = escres;
    }

    public Boolean isValpre() {
        return valpre == null ? false : valpre;
    }

    public void setValpre(Boolean valpre) {
        this.valpre = valpre;
    }

    public Integer getOrdem() {
        return ordem;
    }

    public void setOrdem(Integer ordem) {
        this.ordem = ordem;
    }

    public String getId_antigo() {
        return id_antigo;
    }

    public void setId_antigo(String id_antigo) {
        this.id_antigo = id_antigo;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }
    /**
     * Both the Realtime Database and Firestore Exclude annotations sit on the getter only, which
     * keeps nome out of either kind of Firebase mapping.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public ArrayList<Valpre> getValpres() {
        return valpres;
    }

    public void setValpres(ArrayList<Valpre> valpres) {
        this.valpres = valpres;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public HashMap<String, Valor> getValor() {
        return valor;
    }

    public void setValor(HashMap<String, Valor> valor) {
        this.valor = valor;
    }
    @Exclude
    @com.google.firebase.firestore.Exclude
    public ArrayList<Valor> getValorList() {
        return valorList;
    }

    public void setValorList(ArrayList<Valor> valorList) {
        this.valorList = valorList;
    }
    @Exclude
    @com.google.firebase.firestore.Exclude
    public ArrayList<Valpre> getValpreList() {
        return valpreList;
    }

    public void setValpreList(ArrayList<Valpre> valpreList) {
        this.valpreList = valpreList;
    }
    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<AppCompatRadioButton> getListaRadion() {
        return listaRadion;
    }

    public void setListaRadion(List<AppCompatRadioButton> listaRadion) {
        this.listaRadion = listaRadion;
    }
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Visfin getVisfin() {
        return visfin;
    }

    public void setVisfin(Visfin visfin) {
        this.visfin = visfin;
    }
    /**
     * citado_formula starts as false and a null set later also reads as false.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isCitado_formula() {
        return citado_formula == null ? false : citado_formula;
    }
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Double getValorVisfin() {
        return valorVisfin;
    }

    public void setValorVisfin(Double valorVisfin) {
        this.valorVisfin = valorVisfin;
    }

    public void setCitado_formula(Boolean citado_formula) {
        this.citado_formula = citado_formula;
    }

    public String getForcal() {
        return forcal;
    }

    public void setForcal(String forcal) {
        this.forcal = forcal;
    }

    /**
     * Same null-to-false rule as isEscres, applied to manhis.
     */
    public Boolean isManhis() {
        return manhis == null ? false : manhis;
    }

    public void setManhis(Boolean manhis) {
        this.manhis = manhis;
    }

    public Boolean isObrigatorio() {
        return obrigatorio == null ? false : obrigatorio;
    }

    public void setObrigatorio(Boolean obrigatorio) {
        this.obrigatorio = obrigatorio;
    }

    public Boolean isEsclan() {
        return esclan == null ? false : esclan;
    }

    public void setEsclan(Boolean esclan) {
        this.esclan = esclan;
    }

    public Boolean isCalaut() {
        return calaut == null ? false : calaut;
    }

    public void setCalaut(Boolean calaut) {
        this.calaut = calaut;
    }

    public String getValpad() {
        return valpad;
    }

    public void setValpad(String valpad) {
        this.valpad = valpad;
    }

    public Integer getQuarep() {
        return quarep;
    }

    public void setQuarep(Integer quarep) {
        this.quarep = quarep;
    }
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getRepeticoes() {
        return repeticoes;
    }

    public void setRepeticoes(String repeticoes) {
        this.repeticoes = repeticoes;
    }
    public String getValmax() {
        return valmax;
    }

    public void setValmax(String valmax) {
        this.valmax = valmax;
    }
    public String getAbreviacao() {
        return abreviacao;
    }

    public void setAbreviacao(String abreviacao) {
        this.abreviacao = abreviacao;
    }

    @Override
    public int compareTo(Tamanho tamanho) {
        try {
            // Subtracts ordem values: ordem 3 against ordem 5 gives -2, so this record sorts
            // first. A null ordem on either side or a null argument throws NullPointerException
            // while unboxing, and the catch below handles it.
            return this.ordem - tamanho.ordem;
        }catch (Exception e) {
            // The warning is logged and the pair then falls through to return 0, so records
            // without ordem are treated as equal to whatever they are compared with.
            Log.w("renviTo", "Tamanho - Ordenação - Erro: " + e.getMessage());
        }
        return 0;
    }
    // Retorna o tamanho cujo id_antigo é igual ao id informado, ou um novo Tamanho se não houver
    public static Tamanho recuperaListId_padrao(List<Tamanho> fichaList, String id_padrao) {
        // Starting from a blank instance means the method never returns null; a caller can detect
        // a miss because every field of that instance, id included, is null.
        Tamanho ficha = new Tamanho();
        for (Tamanho aux : fichaList) {
            // equals is called on each element's id_antigo, so every element scanned before a
            // match needs a non-null id_antigo; a null id_padrao matches nothing. The first match
            // wins and break stops the scan, so later duplicates are ignored.
            if (aux.getId_antigo().equals(id_padrao)) {
                ficha = aux;
                break;
            }
        }
        return ficha;
    }
    // Retorna o tamanho cujo id é igual ao id informado, ou um novo Tamanho se não houver
    public static Tamanho recuperaList(List<Tamanho> lista, String id) {
        // As in recuperaListId_padrao, a miss yields a blank Tamanho instead of null.
        Tamanho tamanho = new Tamanho();
        for (Tamanho aux : lista) {
            // Each element scanned needs a non-null id because equals is called on it; the first
            // element whose id equals the argument ends the loop, and an empty list returns the
            // blank instance.
            if (aux.getId().equals(id)) {
                tamanho = aux;
                break;
            }
        }
        return tamanho;
    }
}
