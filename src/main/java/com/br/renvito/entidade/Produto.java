/*
 * Holds one product record that is written both to a local ObjectBox store, through ProdutoCursor,
 * and to Firebase, with annotations deciding which fields each side sees. The numeric idbox is the
 * local store's id, while the string id is what recuperaList matches when it picks a product out
 * of an in-memory list. Transient fields hold values only in memory and are not put by the cursor.
 * The three flags deleted, atualizou and inseriu start as false. Instances sort by description and
 * then code through compareTo.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.br.renvito.MyApp;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

/**
 * Makes Firebase ignore stored keys that match no property here when it maps a snapshot to a
 * Produto.
 */
@IgnoreExtraProperties
public class Produto implements Comparable<Produto>{
    /**
     * Numeric id in the local store: ProdutoCursor.put passes it in and writes back the id the
     * store returns, so it is 0 before the first put and the assigned id afterwards.
     */
    @Exclude
    public long idbox;
    /**
     * Excluded from Firebase, yet the cursor always writes it, even when 0, because as a primitive
     * it has no null case to skip.
     */
    @Exclude
    private long data_modificacao;
    /**
     * deleted, atualizou and inseriu default to false, but their setters accept null, and the
     * cursor then leaves that property unwritten.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;


    /**
     * String identifier that recuperaList matches on; separate from idbox, the store's numeric id.
     */
    String id;
    private String key;
    private String codigo;
    private String descricao;
    private Boolean ativo;
    private String id_empresa;
    private String id_usuario;
    private Double dose;
    private String obs;
    private String marca;
    private String id_filial;
    private String priati;
    private String tipfor;
    private String unidade;
    /**
     * nome, qtdeusada and quatot are transient and excluded from both Firebase mappers, so they
     * hold values only while the object is in memory.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient String nome;
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient int qtdeusada;//não existe no banco
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Double quatot;

    /**
     * Transient and excluded from both Firebase mappers; id_clapro is the persisted field that
     * ProdutoCursor writes.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Clapro clapro;

    private transient Estoque estoque;

    private String id_clapro;
    private String id_tipfor;
    /**
     * combustivel, semente and exilot may hold null, but their getters report null as false.
     */
    private Boolean combustivel,semente,exilot;
    private String modaca;
    private String ncm;
    private Double dospad;
    private Double valuni;
    private String pais;
    private String clatox;
    private Boolean exirelope;
    private String codtipfor,codclatox,id_usuario_alt,id_referencia,concentracao;

    public Produto() {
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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getPriati() {
        return priati;
    }

    public void setPriati(String priati) {
        this.priati = priati;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public Double getDospad() {
        return dospad;
    }

    public void setDospad(Double dospad) {
        this.dospad = dospad;
    }

    public Double getDose() {
        return dose;
    }

    public void setDose(Double dose) {
        this.dose = dose;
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

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getId_filial() {
        return id_filial;
    }

    public void setId_filial(String id_filial) {
        this.id_filial = id_filial;
    }

    public String getTipfor() {
        return tipfor;
    }

    public void setTipfor(String tipfor) {
        this.tipfor = tipfor;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public int getQtdeusada() {
        return qtdeusada;
    }

    public void setQtdeusada(int qtdeusada) {
        this.qtdeusada = qtdeusada;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Double getQuatot() {
        return quatot;
    }

    public void setQuatot(Double quatot) {
        this.quatot = quatot;
    }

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
    public Clapro getClapro() {
        return clapro;
    }

    public void setClapro(Clapro clapro) {
        this.clapro = clapro;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Estoque getEstoque() {
        return estoque;
    }

    public void setEstoque(Estoque estoque) {
        this.estoque = estoque;
    }

    public String getId_clapro() {
        return id_clapro;
    }

    public void setId_clapro(String id_clapro) {
        this.id_clapro = id_clapro;
    }

    /**
     * Null reads as false, so ProdutoCursor always stores a value for this flag instead of leaving
     * it absent.
     */
    public Boolean isCombustivel() {
        return combustivel == null?false:combustivel;
    }

    public void setCombustivel(Boolean combustivel) {
        this.combustivel = combustivel;
    }

    public Boolean isSemente() {
        return semente == null ? false : semente;
    }

    public void setSemente(Boolean semente) {
        this.semente = semente;
    }

    public Boolean isExilot() {
        return exilot==null?false:exilot;
    }

    public void setExilot(Boolean exilot) {
        this.exilot = exilot;
    }

    public String getModaca() {
        return modaca;
    }

    public void setModaca(String modaca) {
        this.modaca = modaca;
    }

    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    public Double getValuni() {
        return valuni;
    }

    public void setValuni(Double valuni) {
        this.valuni = valuni;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getClatox() {
        return clatox;
    }

    public void setClatox(String clatox) {
        this.clatox = clatox;
    }

    /**
     * Unlike the three flags above, null is returned as is, so the cursor leaves exirelope
     * unwritten when it is unset.
     */
    public Boolean getExirelope() {
        return exirelope;
    }

    public void setExirelope(Boolean exirelope) {
        this.exirelope = exirelope;
    }

    public String getCodtipfor() {
        return codtipfor;
    }

    public void setCodtipfor(String codtipfor) {
        this.codtipfor = codtipfor;
    }

    public String getCodclatox() {
        return codclatox;
    }

    public void setCodclatox(String codclatox) {
        this.codclatox = codclatox;
    }

    public String getId_usuario_alt() {
        return id_usuario_alt;
    }

    public void setId_usuario_alt(String id_usuario_alt) {
        this.id_usuario_alt = id_usuario_alt;
    }

    public String getId_referencia() {
        return id_referencia;
    }

    public void setId_referencia(String id_referencia) {
        this.id_referencia = id_referencia;
    }

    public String getConcentracao() {
        return concentracao;
    }

    public void setConcentracao(String concentracao) {
        this.concentracao = concentracao;
    }

    public String getId_tipfor() {
        return id_tipfor;
    }

    public void setId_tipfor(String id_tipfor) {
        this.id_tipfor = id_tipfor;
    }

    /**
     * Linear search by string id; it never returns null, which lets callers use the result without
     * a null check.
     */
    public static Produto recuperaList(List<Produto> lista, String id){
        if (lista!=null)
            for (Produto pro:lista ) {
                if(pro.getId()!=null && (pro.getId().equals(id)) ){
                    // Returns MyApp.clone of the first match rather than the list element itself;
                    // later entries with the same id are ignored.
                    return MyApp.clone(pro);
                }
            }
        // Reached on a null list, on no match, or on a null id, since equals(null) is false for
        // every element; the empty Produto returned then has getId() == null, which is how a miss
        // can be told apart.
        return new Produto();
    }

    /**
     * Sorts by descricao, then by codigo. A null descricao on either side counts as "", so
     * products without a description sort first.
     */
    @Override
    public int compareTo(Produto produto) {
        try {
            String desc = this.descricao == null ? "" : this.descricao;
            String descOutro = produto.descricao == null ? "" : produto.descricao;
            // Comparison is case-sensitive by code point: "Zinco" sorts before "adubo" because
            // uppercase letters have smaller codes.
            int comp = desc.compareTo(descOutro);
            if (comp == 0) {
                String cod = this.codigo == null ? "" : this.codigo;
                String codOutro = produto.codigo == null ? "" : produto.codigo;
                // Codes also compare as text, so for equal descriptions "10" sorts before "9"
                // since '1' is less than '9'.
                comp = cod.compareTo(codOutro);
            }
            return comp;
        }catch (Exception e){
            // Any exception during the comparison is logged with the other product's id and
            // treated as a tie.
            Log.i(""," compareTo "+produto.getId());
            return 0;
        }
    }


}
