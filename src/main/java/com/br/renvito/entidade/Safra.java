/*
 * Holds one Safra record for Firebase serialization, plus a numeric local key and a modification
 * time that @Exclude keeps out of the serialized form. The static fields key, key_filial and
 * quadra are shared by every instance rather than stored per record. compareTo orders records by
 * codigo, or by descricao when either codigo is missing or empty. recuperaList finds a record by
 * id in a list and returns a copy made by MyApp.clone.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.br.renvito.MyApp;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Classe entidade Safra
 * <p>
 * envia no formato json para o firebase; o objeto é convertido para json
 */

@IgnoreExtraProperties
public class Safra implements Comparable<Safra> {
    public long getIdbox() {
        return idbox;
    }

    public void setIdbox(long idbox) {
        this.idbox = idbox;
    }

    @Exclude
    public long idbox;

    public long getData_modificacao() {
        return data_modificacao;
    }

    public void setData_modificacao(long data_modificacao) {
        this.data_modificacao = data_modificacao;
    }

    @Exclude
    private long data_modificacao;

    public Boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * deleted, atualizou and inseriu start as false rather than null, so their getters return
     * false on a new Safra until a setter passes null.
     */
    private Boolean deleted=false;

    public Boolean isAtualizou() {
        return atualizou;
    }

    public void setAtualizou(Boolean atualizou) {
        this.atualizou = atualizou;
    }

    private Boolean atualizou=false;

    public Boolean isInseriu() {
        return inseriu;
    }

    public void setInseriu(Boolean inseriu) {
        this.inseriu = inseriu;
    }

    private Boolean inseriu=false;

    private String id;
    private String descricao;
    private String codigo;
    private String id_empresa;
    private String id_usuario;
    private Boolean ativo;
    private Date datini;
    private long datiniLong;
    private String datiniString;
    private Date datfin;
    private long datfinLong;
    private String datfinString;
    private int ano;
    private Double valunidol;
    private boolean planejamento;
    private boolean esconder;
    private String idarm;
    private String cropSeason;
    private int ordem;

    /**
     * Transient and excluded from both the Realtime Database and Firestore mappings, so qtdeusada
     * lives only in this object's memory.
     */
    @com.google.firebase.firestore.Exclude
    @Exclude
    private transient long qtdeusada;

    /**
     * Static: one map shared by all Safra objects, reached only through getQuadra and setQuadra,
     * and null until setQuadra is called.
     */
    @com.google.firebase.firestore.Exclude
    @Exclude
    private static HashMap<String, Estagios> quadra;

    public Safra() {
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(final String descricao) {
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(final String codigo) {
        this.codigo = codigo;
    }

    public String getId_empresa() {
        return id_empresa;
    }

    public void setId_empresa(final String id_empresa) {
        this.id_empresa = id_empresa;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(final String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public Boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(final Boolean ativo) {
        this.ativo = ativo;
    }


    /**
     * Stores the given Date as is, including null. setDatini below instead builds a Date from
     * epoch milliseconds and ignores null: setDatini(0L) gives the epoch instant, while
     * setDatini(null) keeps the old value. Neither touches datiniLong or datiniString.
     */
    public void setDatiniDate(Date datini){
        this.datini = datini;
    }

    public void setDatini(final Long datini) {
        if(datini!=null)
            this.datini = new Date(datini);
    }

    public Date getDatini() {
        return datini;
    }

    public Date getDatfin() {
        return datfin;
    }

    public void setDatfinDate(Date datfin){
        this.datfin = datfin;
    }

    /**
     * Same rule as setDatini: null leaves datfin unchanged, and any other value is read as epoch
     * milliseconds.
     */
    public void setDatfin(final Long datfin) {
        if(datfin!=null)
            this.datfin = new Date(datfin);
    }

    public int getAno() {
        return ano;
    }

    public void setAno(int ano) {
        this.ano = ano;
    }

    public Double getValunidol() {
        return valunidol;
    }

    public void setValunidol(Double valunidol) {
        this.valunidol = valunidol;
    }

    public boolean isPlanejamento() {
        return planejamento;
    }

    public void setPlanejamento(boolean planejamento) {
        this.planejamento = planejamento;
    }

    public boolean isEsconder() {
        return esconder;
    }

    public void setEsconder(boolean esconder) {
        this.esconder = esconder;
    }

    public String getIdarm() {
        return idarm;
    }

    public void setIdarm(String idarm) {
        this.idarm = idarm;
    }

    public String getCropSeason() {
        return cropSeason;
    }

    public void setCropSeason(String cropSeason) {
        this.cropSeason = cropSeason;
    }

    public long getDatiniLong() {
        return datiniLong;
    }

    public void setDatiniLong(long datiniLong) {
        this.datiniLong = datiniLong;
    }

    public String getDatiniString() {
        return datiniString;
    }

    public void setDatiniString(String datiniString) {
        this.datiniString = datiniString;
    }

    public long getDatfinLong() {
        return datfinLong;
    }

    public void setDatfinLong(long datfinLong) {
        this.datfinLong = datfinLong;
    }

    public String getDatfinString() {
        return datfinString;
    }

    public void setDatfinString(String datfinString) {
        this.datfinString = datfinString;
    }

    public int getOrdem() {
        return ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }
    @Exclude
    @com.google.firebase.firestore.Exclude
    public long getQtdeusada() {
        return qtdeusada;
    }

    public void setQtdeusada(long qtdeusada) {
        this.qtdeusada = qtdeusada;
    }

    @com.google.firebase.firestore.Exclude
    @Exclude
    public static String getKey_filial() {
        return key_filial;
    }

    public static void setKey_filial(String key_filial) {
        Safra.key_filial = key_filial;
    }

    /**
     * Static, so every instance sees the same key and key_filial through the static getters.
     */
    @com.google.firebase.firestore.Exclude
    @Exclude
    private static String key, key_filial;

    @com.google.firebase.firestore.Exclude
    @Exclude
    public static String getKey() {
        return key;
    }

    public static void setKey(String key) {
        Safra.key = key;
    }

    @com.google.firebase.firestore.Exclude
    @Exclude
    public static HashMap<String, Estagios> getQuadra() {
        return quadra;
    }

    public static void setQuadra(HashMap<String, Estagios> quadra) {
        Safra.quadra = quadra;
    }

    @com.google.firebase.firestore.Exclude
    @Override
    @Exclude
    public int compareTo(Safra safra) {
        // Every path below either assigns a comparison result or resets this to 0, so -1 is never
        // returned.
        int retorno = -1;
        try {
            // Codes are used only when both are non-null and non-empty. The comparison is plain
            // String order, so "10" sorts before "9" because '1' precedes '9'.
            if(codigo!=null&&safra.codigo!=null&&!codigo.isEmpty()&&!safra.codigo.isEmpty()){
                try{
                    retorno = codigo.compareTo(safra.codigo);
                    if(retorno==0) {
                        retorno = codigo.compareTo(safra.codigo);
                    }
                }catch (Exception e){Log.i("", " compareTo "+safra.getId());
                    retorno=0;}
            }else {
                // Fallback when either codigo is null or empty; a null descricao on either side
                // throws here and yields 0, treating the pair as equal.
                try {
                    retorno = descricao.compareTo(safra.descricao);
                    if (retorno == 0) {
                        retorno = descricao.compareTo(safra.descricao);
                    }
                }catch (Exception e){Log.i("", " compareTo "+safra.getId());
                    retorno=0;}
            }
        } catch (Exception e) {
            Log.w("renviTo","Safra - Ordenação - Erro: "+e.getMessage());
            retorno=0;
        }
        return retorno;
    }

    /**
     * Linear search by id: the first element whose id equals id_safra is cloned through
     * MyApp.clone, and the labelled break stops the loop. When nothing matches, or the list is
     * empty, the result is a new Safra with default fields rather than null.
     */
    public static Safra recuperaList(List<Safra> safraList, String id_safra){
        Safra x = new Safra();
or:     for (Safra obj : safraList){
            // Calls equals on each element's id, so elements reached before a match need a
            // non-null id; a null id_safra never matches.
            if(obj.getId().equals(id_safra)) {
                x = MyApp.clone(obj);
                break or;
            }
        }
        return x;
    }
}
