/*
 * Holds one access record for a user and an access-control entry, with the permission flags
 * visualizacao, inclusao, edicao and exclusao plus the sync flags deleted, atualizou and inseriu.
 * Persisted fields are stored through Acesso_ and AcessoCursor, while @Exclude keeps idbox and
 * data_modificacao out of the Firebase mapping. The transient fields hold display data filled in
 * memory and belong to neither store. recuperaCutluraList searches a list of these records by
 * id_filial and codigo.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

/**
 * Firebase mapping skips keys in incoming data that have no matching field instead of warning
 * about them.
 */
@IgnoreExtraProperties
public class Acesso {

    @Exclude
    public long idbox;
    @Exclude
    private long data_modificacao;
    /**
     * Wrapper Booleans start as false so a fresh object has non-null flags; if one is set to null,
     * AcessoCursor.put leaves that property out of the stored record.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;
    private String id;
    private String id_usuario;
    private String id_usuario_alt;
    private String id_controleacesso;
    private String id_filial;

    //Acessos
    private boolean visualizacao;
    private boolean inclusao;
    private boolean edicao;
    private boolean exclusao;

    /**
     * Transient plus both Exclude annotations keep these fields out of ObjectBox, the Realtime
     * Database and Firestore; Acesso_ declares no property for any of them.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient String key;
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient String codigo;
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient String nome;
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient String keygru;
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient String codgru;
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient String nomgru;
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient boolean ativo;
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient boolean app;
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient int ordem;
    public Acesso(){
    }
    /**
     * Sets only the four permission flags; ids stay null and the sync flags keep their false
     * defaults.
     */
    public Acesso(boolean visualizacao,boolean inclusao,boolean edicao,boolean exclusao) {
        this.visualizacao = visualizacao;
        this.inclusao = inclusao;
        this.edicao = edicao;
        this.exclusao = exclusao;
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

    /**
     * Returns the wrapper, which is null after setDeleted(null); unboxing it into a boolean would
     * then throw.
     */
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

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getId_usuario_alt() {
        return id_usuario_alt;
    }

    public void setId_usuario_alt(String id_usuario_alt) {
        this.id_usuario_alt = id_usuario_alt;
    }

    public String getId_controleacesso() {
        return id_controleacesso;
    }

    public void setId_controleacesso(String id_controleacesso) {
        this.id_controleacesso = id_controleacesso;
    }

    public String getId_filial() {
        return id_filial;
    }

    public void setId_filial(String id_filial) {
        this.id_filial = id_filial;
    }

    public boolean isVisualizacao() {
        return visualizacao;
    }

    public void setVisualizacao(boolean visualizacao) {
        this.visualizacao = visualizacao;
    }

    public boolean isEdicao() {
        return edicao;
    }

    public void setEdicao(boolean edicao) {
        this.edicao = edicao;
    }

    public boolean isExclusao() {
        return exclusao;
    }

    public void setExclusao(boolean exclusao) {
        this.exclusao = exclusao;
    }

    public boolean isInclusao() {
        return inclusao;
    }

    public void setInclusao(boolean inclusao) {
        this.inclusao = inclusao;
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

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getKeygru() {
        return keygru;
    }

    public void setKeygru(String keygru) {
        this.keygru = keygru;
    }

    public String getCodgru() {
        return codgru;
    }

    public void setCodgru(String codgru) {
        this.codgru = codgru;
    }

    public String getNomgru() {
        return nomgru;
    }

    public void setNomgru(String nomgru) {
        this.nomgru = nomgru;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public boolean isApp() {
        return app;
    }

    public void setApp(boolean app) {
        this.app = app;
    }

    public int getOrdem() {
        return ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    /**
     * Linear scan returning the first item whose id_filial and then codigo equal the given values;
     * with no match or an empty list it returns a new Acesso with every permission false rather
     * than null. Each item must have non-null id_filial and codigo, since equals is called on
     * them. Example: items (filial A, codigo 1) and (filial B, codigo 1) searched with B and 1
     * return the second.
     */
    public static Acesso recuperaCutluraList(List<Acesso> lista, String codigo, String id_filial){
        Acesso cul = new Acesso();
        for (Acesso item : lista){
            if (item.getId_filial().equals(id_filial)) {
                if (item.getCodigo().equals(codigo)) {
                    cul = item;
                    break;
                }
            }
        }
        return cul;
    }
}
