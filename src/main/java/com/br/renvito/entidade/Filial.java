/*
 * Holds one Filial record, stored locally by ObjectBox under idbox and mapped by the Firebase
 * Realtime Database through its accessors, skipping any incoming property this class lacks. Most
 * members only store and return values with no checks. getNome chooses a name for searching and is
 * excluded from both Firebase and Firestore. compareTo orders by nomfan alone, so the two can
 * disagree about which name a Filial goes by.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
@IgnoreExtraProperties
public class Filial implements Comparable<Filial> {

    /**
     * Chave local do ObjectBox, fora do mapeamento do Firebase; o id String é a chave remota.
     */
    @Id
    @Exclude
    public long idbox;

    /**
     * Kept out of the Firebase mapping at field level but still stored by ObjectBox; 0 until set.
     */
    @Exclude
    private long data_modificacao;
    /**
     * These flags start as false. The is-getters return the wrapper, so only a setter given null
     * makes them return null.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;
    /**
     * id has no access modifier, so other classes in this package can read or write it directly
     * without going through setId.
     */
    String id;
    private String codigo;
    private String pais;
    /**
     * ativo, and oficial below, have no default and stay null until set. isAtivo and isOficial
     * return that null, and unboxing it into a boolean throws NullPointerException.
     */
    private Boolean ativo;
    private String nomfan;
    private String razsoc;
    private String telefone;
    private String logradouro;
    private String bairro;
    private String numero;
    private String cidade;
    private String cep;
    private String uf;
    private String id_estado;
    private String email;
    private String website;
    /**
     * id_empresa and id_usuario are plain strings; nothing here checks that the records they name
     * exist.
     */
    private String id_empresa;
    private String id_usuario;
    private Boolean oficial;
    private String logo64;
    private String nomlog;

    public Filial() {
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

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public Boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public String getNomfan() {
        return nomfan;
    }

    public void setNomfan(String nomfan) {
        this.nomfan = nomfan;
    }

    public String getRazsoc() {
        return razsoc;
    }

    public void setRazsoc(String razsoc) {
        this.razsoc = razsoc;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getId_estado() {
        return id_estado;
    }

    public void setId_estado(String id_estado) {
        this.id_estado = id_estado;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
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

    public Boolean isOficial() {
        return oficial;
    }

    public void setOficial(Boolean oficial) {
        this.oficial = oficial;
    }

    public String getLogo64() {
        return logo64;
    }

    public void setLogo64(String logo64) {
        this.logo64 = logo64;
    }

    public String getNomlog() {
        return nomlog;
    }

    public void setNomlog(String nomlog) {
        this.nomlog = nomlog;
    }

    /**
     * Nome da filial para pesquisa: o nome fantasia, ou a razão social quando ele está vazio.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getNome() {
        // An empty nomfan counts as missing. For example, nomfan "" with razsoc "Matriz" gives
        // "Matriz", while nomfan null with razsoc null gives null, so a search over this value
        // must handle null.
        return (nomfan != null && !nomfan.isEmpty()) ? nomfan : razsoc;
    }

    /**
     * Ordena pelo nome fantasia, que é o nome mostrado na lista; nulo conta como texto vazio.
     */
    @Override
    public int compareTo(Filial outro) {
        // Unlike getNome, there is no fallback to razsoc: a Filial with only razsoc sorts as empty
        // text, ahead of every named one. The order is case-sensitive by character code, so "Zeta"
        // (Z is 90) comes before "alfa" (a is 97).
        String nome = nomfan == null ? "" : nomfan;
        // A null argument counts as a blank name instead of throwing.
        String nomeOutro = (outro == null || outro.nomfan == null) ? "" : outro.nomfan;
        return nome.compareTo(nomeOutro);
    }
}
