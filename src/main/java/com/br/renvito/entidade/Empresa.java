/*
 * Holds one Empresa record that lives in two stores: ObjectBox keeps it locally under idbox, and
 * the Firebase Realtime Database maps it through its getters and setters, skipping any incoming
 * property this class does not have. Apart from idbox, which is a public field, each field has a
 * getter and setter that store and return the value with no checks, so null passes straight
 * through. compareTo gives lists of companies an order by nomfan alone.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
@IgnoreExtraProperties
public class Empresa implements Comparable<Empresa> {

    /**
     * Chave local do ObjectBox, fora do mapeamento do Firebase; o id String é a chave remota.
     */
    @Id
    @Exclude
    public long idbox;

    /**
     * Excluded at field level from the Firebase mapping. ObjectBox still stores it, since it is
     * neither static nor transient, and as a primitive long it is 0 until set.
     */
    @Exclude
    private long data_modificacao;
    /**
     * The three status flags start as false instead of null, so a new object reads false. A setter
     * can still store null, and the getters return the Boolean as it is.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;
    /**
     * id and key are two separate strings: nothing in this class fills one from the other or
     * checks that they agree.
     */
    private String id;
    private String key;
    private String codigo;
    private String razsoc;
    private String nomfan;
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
     * ativo has no default, unlike the flags above, so getAtivo returns null until it is set.
     * Unboxing that into a boolean would throw NullPointerException.
     */
    private Boolean ativo;
    private String id_usuario;
    private String pais;

    public Empresa() {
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

    public String getRazsoc() {
        return razsoc;
    }

    public void setRazsoc(String razsoc) {
        this.razsoc = razsoc;
    }

    public String getNomfan() {
        return nomfan;
    }

    public void setNomfan(String nomfan) {
        this.nomfan = nomfan;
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

    public Boolean getAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    /**
     * Ordena pelo nome fantasia, que é o nome mostrado na lista; nulo conta como texto vazio.
     */
    @Override
    public int compareTo(Empresa outro) {
        // String.compareTo is case-sensitive and goes by character code. For example, nomfan
        // "Beta" against "alfa" compares 'B' (66) with 'a' (97), gives a negative result, and puts
        // "Beta" first.
        String nome = nomfan == null ? "" : nomfan;
        // A null argument counts as a blank name instead of throwing, so it sorts together with
        // companies whose nomfan is null or empty.
        String nomeOutro = (outro == null || outro.nomfan == null) ? "" : outro.nomfan;
        return nome.compareTo(nomeOutro);
    }
}
