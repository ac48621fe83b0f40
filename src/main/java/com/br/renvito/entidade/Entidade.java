/*
 * Holds one Entidade record, stored locally by ObjectBox under idbox and mapped by the Firebase
 * Realtime Database through its accessors, skipping any incoming property this class lacks. The
 * Boolean flags such as cliente, fornecedor and motorista are independent, so one record can carry
 * several at once. Most members only store and return values. getRazsocNomfan builds a display
 * label from the two name fields and is excluded from both Firebase and Firestore, and the static
 * recuperaList finds one record by id in a list the caller already holds.
 */
package com.br.renvito.entidade;

import com.br.renvito.MyApp;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
@IgnoreExtraProperties
public class Entidade {

    /**
     * Chave local do ObjectBox, fora do mapeamento do Firebase; o id String é a chave remota.
     */
    @Id
    @Exclude
    public long idbox;

    /**
     * Kept out of the Firebase mapping at field level but still stored by ObjectBox; it is 0 until
     * set.
     */
    @Exclude
    private long data_modificacao;
    /**
     * These flags start as false rather than null. Their is-getters return the Boolean wrapper
     * unchanged, so a setter given null makes them return null.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;
    private String id;
    private String codigo;
    private String razsoc;
    private String nomfan;
    /**
     * cnpj and cpf are separate strings; nothing here checks their format or that only one of them
     * is filled.
     */
    private String cnpj;
    private String cpf;
    private String ie;
    private String endereco;
    private String complemento;
    private String numero;
    private String bairro;
    private String cidade;
    private String uf;
    private String telefone;
    private String pais;
    private String tipo;
    private String email;
    private String website;
    private String cep;
    private String observacao;
    /**
     * ativo and the role flags below have no default, so each is null until set and its is-getter
     * returns null. Unboxing that into a boolean throws NullPointerException, so callers need a
     * null check or Boolean.TRUE.equals.
     */
    private Boolean ativo;
    private Boolean cliente;
    private Boolean fornecedor;
    private Boolean tercol;
    private Boolean terceiro;
    private Boolean algodoeira;
    private Boolean agronomo;
    private Boolean motorista;
    /**
     * The id_ fields hold other records' ids as plain strings; nothing here checks that those
     * records exist.
     */
    private String id_referencia;
    private String id_empresa;
    private String id_usuario;

    public Entidade() {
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

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getIe() {
        return ie;
    }

    public void setIe(String ie) {
        this.ie = ie;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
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

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public Boolean isCliente() {
        return cliente;
    }

    public void setCliente(Boolean cliente) {
        this.cliente = cliente;
    }

    public Boolean isFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Boolean fornecedor) {
        this.fornecedor = fornecedor;
    }

    public Boolean isTercol() {
        return tercol;
    }

    public void setTercol(Boolean tercol) {
        this.tercol = tercol;
    }

    public Boolean isTerceiro() {
        return terceiro;
    }

    public void setTerceiro(Boolean terceiro) {
        this.terceiro = terceiro;
    }

    public Boolean isAlgodoeira() {
        return algodoeira;
    }

    public void setAlgodoeira(Boolean algodoeira) {
        this.algodoeira = algodoeira;
    }

    public Boolean isAgronomo() {
        return agronomo;
    }

    public void setAgronomo(Boolean agronomo) {
        this.agronomo = agronomo;
    }

    public Boolean isMotorista() {
        return motorista;
    }

    public void setMotorista(Boolean motorista) {
        this.motorista = motorista;
    }

    public String getId_referencia() {
        return id_referencia;
    }

    public void setId_referencia(String id_referencia) {
        this.id_referencia = id_referencia;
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

    /**
     * Razão social seguida do nome fantasia ("Razão - Fantasia"); só o nome que houver quando o
     * outro falta, e null quando faltam os dois.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getRazsocNomfan() {
        // Null and empty razsoc are handled alike, and nomfan is then returned as it is. So razsoc
        // null with nomfan "" yields "" rather than null.
        if (razsoc == null || razsoc.isEmpty()) {
            return nomfan;
        }
        // For example, razsoc "Agro" with nomfan "Sul" gives "Agro - Sul". Razsoc "Agro" with
        // nomfan null or "" gives just "Agro", with no trailing separator.
        return razsoc + ((nomfan != null && !nomfan.isEmpty()) ? (" - " + nomfan) : "");
    }

    /**
     * Busca na lista a entidade com o id informado.
     *
     * @return cópia da entidade encontrada, ou uma entidade nova (id nulo) se não houver
     */
    public static Entidade recuperaList(List<Entidade> lista, String id_entidade) {
        // Starting from a blank Entidade means a miss returns a non-null object. Callers tell a
        // miss by its null id, not by a null result.
        Entidade entidade = new Entidade();
        // A null list becomes an empty one, so the loop runs zero times and the blank object comes
        // back.
        lista = lista == null ? new ArrayList<>() : lista;
        for (Entidade item : lista) {
            // Items with a null id are skipped, and because equals is called on the stored id, a
            // null id_entidade never matches. The break makes the first match win, so a later item
            // with the same id is ignored.
            if (item.getId() != null && item.getId().equals(id_entidade)) {
                // The match goes through MyApp.clone before it is returned, rather than the list
                // element itself being handed back.
                entidade = MyApp.clone(item);
                break;
            }
        }
        return entidade;
    }
}
