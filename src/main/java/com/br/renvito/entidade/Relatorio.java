/*
 * Models a report record that is stored locally in ObjectBox and also mapped to and from Firebase.
 * Besides code and description, it carries several query strings, file names, a layout64 string,
 * company and user ids, and flags for deletion and sync state. The idbox key and data_modificacao
 * are kept out of Firebase mapping. permite and id_acexrel are transient and their getters
 * excluded, so they live only in memory. compareTo orders reports by codigo, then by descricao.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.annotation.Unique;

/**
 * Extra keys found in Firebase data are ignored when mapping onto this class.
 */
@IgnoreExtraProperties
@Entity()
public class Relatorio implements Comparable<Relatorio> {

    /**
     * assignable = true lets the app choose the key; RelatorioCursor.put sends getIdbox() as the
     * record key.
     */
    @Exclude
    @Id(assignable = true)
    public long idbox;

    @Exclude
    private long data_modificacao;

    /**
     * Boxed, so they can be null; the constructor starts them at false, and RelatorioCursor skips
     * any that are null when writing.
     */
    private Boolean deleted;

    private Boolean atualizou;
    private Boolean inseriu;

    /**
     * The string id is unique and indexed in ObjectBox, separate from the numeric idbox key, so a
     * second record with the same id is rejected on put.
     */
    @Unique
    @Index
    private String id;
    private String codigo;
    private String descricao;
    private String resumo;
    private String formulario;
    private String nomarq;
    private String nomarqhtm;
    private String nome_query;
    private String query;
    private String nome_query_sub;
    private String query_sub;
    private String nome_query_sub2;
    private String query_sub2;
    private String query2;
    /**
     * Primitive flags are always written, as 0 or 1, unlike the boxed ones above.
     */
    private boolean ativo;
    private boolean eximen;
    private String id_empresa;
    private String id_usuario;
    private String id_relatorio;
    private boolean exivaa;
    private String grupo;
    private String layout64;

    /**
     * transient keeps these out of ObjectBox storage, and their getters are excluded from both
     * Firebase mappings.
     */
    private transient boolean permite;
    private transient String id_acexrel;

    /**
     * Starts the three sync flags at false, so a freshly built report stores them as false instead
     * of leaving them unwritten.
     */
    public Relatorio() {
        deleted=false;
        atualizou=false;
        inseriu=false;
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

    public String getResumo() {
        return resumo;
    }

    public void setResumo(String resumo) {
        this.resumo = resumo;
    }

    public String getFormulario() {
        return formulario;
    }

    public void setFormulario(String formulario) {
        this.formulario = formulario;
    }

    public String getNomarq() {
        return nomarq;
    }

    public void setNomarq(String nomarq) {
        this.nomarq = nomarq;
    }

    public String getNomarqhtm() {
        return nomarqhtm;
    }

    public void setNomarqhtm(String nomarqhtm) {
        this.nomarqhtm = nomarqhtm;
    }

    public String getNome_query() {
        return nome_query;
    }

    public void setNome_query(String nome_query) {
        this.nome_query = nome_query;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getNome_query_sub() {
        return nome_query_sub;
    }

    public void setNome_query_sub(String nome_query_sub) {
        this.nome_query_sub = nome_query_sub;
    }

    public String getQuery_sub() {
        return query_sub;
    }

    public void setQuery_sub(String query_sub) {
        this.query_sub = query_sub;
    }

    public String getNome_query_sub2() {
        return nome_query_sub2;
    }

    public void setNome_query_sub2(String nome_query_sub2) {
        this.nome_query_sub2 = nome_query_sub2;
    }

    public String getQuery_sub2() {
        return query_sub2;
    }

    public void setQuery_sub2(String query_sub2) {
        this.query_sub2 = query_sub2;
    }

    public String getQuery2() {
        return query2;
    }

    public void setQuery2(String query2) {
        this.query2 = query2;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public boolean isEximen() {
        return eximen;
    }

    public void setEximen(boolean eximen) {
        this.eximen = eximen;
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

    public String getId_relatorio() {
        return id_relatorio;
    }

    public void setId_relatorio(String id_relatorio) {
        this.id_relatorio = id_relatorio;
    }

    public boolean isExivaa() {
        return exivaa;
    }

    public void setExivaa(boolean exivaa) {
        this.exivaa = exivaa;
    }

    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    /**
     * Both the Realtime Database and the Firestore exclusion are applied, so neither mapping reads
     * or writes this value.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public boolean isPermite() {
        return permite;
    }

    public void setPermite(boolean permite) {
        this.permite = permite;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getId_acexrel() {
        return id_acexrel;
    }

    public void setId_acexrel(String id_acexrel) {
        this.id_acexrel = id_acexrel;
    }

    public String getLayout64() {
        return layout64;
    }

    public void setLayout64(String layout64) {
        this.layout64 = layout64;
    }

    /**
     * A null codigo or descricao is read as an empty string, so a report without a code sorts
     * before any report that has one. Codes compare as text: "10" comes before "9". When codes
     * tie, descricao decides; for example, "Anual" sorts before "Mensal". If anything in the
     * comparison throws, the other report's id is logged and 0 is returned, treating the pair as
     * equal.
     */
    @Override
    public int compareTo(Relatorio relatorio) {
        try {
            String codigo=(this.codigo==null?"":this.codigo);
            String codigoComparar=(relatorio.codigo==null?"":relatorio.codigo);
            int r = codigo.compareTo(codigoComparar);
            if(r==0){
                String descricao=(this.descricao==null?"":this.descricao);
                String descricaoComparar=(relatorio.descricao==null?"":relatorio.descricao);
                r = descricao.compareTo(descricaoComparar);
            }
            return r;
        } catch (Exception e) {
            Log.i("",  " compareTo " + relatorio.getId());
        }
        return 0;

    }
}
