/*
 * A user of the app, stored locally by ObjectBox and mapped to Firebase Realtime Database, where
 * unknown remote properties are ignored. Besides identity, contact and profile data, it holds ids
 * that link to an alternate user, an employee and a piece of equipment. Privacy policy acceptance
 * is kept in several forms: a Date, a long, a String, and separate hour, minute and second ints.
 * These forms are set independently, and no setter keeps them in sync. The deleted, atualizou and
 * inseriu flags start as false.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Date;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Usuário do aplicativo. Os campos *_polpri guardam o aceite da política de privacidade.
 */
@Entity
@IgnoreExtraProperties
public class Usuario {

    /**
     * Chave local do ObjectBox, fora do mapeamento do Firebase; o id String é a chave remota.
     */
    @Id
    @Exclude
    public long idbox;

    /**
     * Excluded from the Firebase mapping, so the value stays on the local side.
     */
    @Exclude
    private long data_modificacao;
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;
    /**
     * Package-private, unlike the other fields, so classes in com.br.renvito.entidade can read and
     * write it without the accessors.
     */
    String id;
    private String key;
    private String nome;
    private String prinom;
    private String email;
    private String login;
    private String cidade;
    private String perfil;
    private String pais;
    private String telefone;
    private String uid;
    private String senha;
    private String setores;
    /**
     * Primitive flags that default to false and can never be null.
     */
    private boolean ativo;
    private boolean publico;
    private String id_usuario_alt;
    private String id_funcionario;
    private String id_equipamento;
    private String id_polpri;
    /**
     * The acceptance date as a Date. It is set by setDataDate_polpri or, from milliseconds, by
     * setData_polpri.
     */
    private Date data_polpri;
    /**
     * A long copy of the acceptance time that is set only through setDataLong_polpri and defaults
     * to 0.
     */
    private long dataLong_polpri;
    private String dataString_polpri;
    private int hora_polpri;
    private int minuto_polpri;
    private int segundo_polpri;

    public Usuario() {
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

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getPrinom() {
        return prinom;
    }

    public void setPrinom(String prinom) {
        this.prinom = prinom;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getPerfil() {
        return perfil;
    }

    public void setPerfil(String perfil) {
        this.perfil = perfil;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getSetores() {
        return setores;
    }

    public void setSetores(String setores) {
        this.setores = setores;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public boolean isPublico() {
        return publico;
    }

    public void setPublico(boolean publico) {
        this.publico = publico;
    }

    public String getId_usuario_alt() {
        return id_usuario_alt;
    }

    public void setId_usuario_alt(String id_usuario_alt) {
        this.id_usuario_alt = id_usuario_alt;
    }

    public String getId_funcionario() {
        return id_funcionario;
    }

    public void setId_funcionario(String id_funcionario) {
        this.id_funcionario = id_funcionario;
    }

    public String getId_equipamento() {
        return id_equipamento;
    }

    public void setId_equipamento(String id_equipamento) {
        this.id_equipamento = id_equipamento;
    }

    public String getId_polpri() {
        return id_polpri;
    }

    public void setId_polpri(String id_polpri) {
        this.id_polpri = id_polpri;
    }

    public Date getData_polpri() {
        return data_polpri;
    }

    /**
     * Stores the given Date reference as it is, including null, which clears the date.
     */
    public void setDataDate_polpri(Date data_polpri) {
        this.data_polpri = data_polpri;
    }

    /**
     * Takes milliseconds and builds a Date, so 1000L gives a Date one second after the epoch. A
     * null argument is ignored and the previous date is kept, so this setter cannot clear the
     * field.
     */
    public void setData_polpri(Long data_polpri) {
        if (data_polpri != null) this.data_polpri = new Date(data_polpri);
    }

    /**
     * Not derived from data_polpri: changing the Date leaves this value unchanged, and the reverse
     * is also true.
     */
    public long getDataLong_polpri() {
        return dataLong_polpri;
    }

    public void setDataLong_polpri(long dataLong_polpri) {
        this.dataLong_polpri = dataLong_polpri;
    }

    public String getDataString_polpri() {
        return dataString_polpri;
    }

    public void setDataString_polpri(String dataString_polpri) {
        this.dataString_polpri = dataString_polpri;
    }

    public int getHora_polpri() {
        return hora_polpri;
    }

    /**
     * Any int is stored with no range check, so values outside 0 to 23 are kept as given; the
     * minute and second setters below work the same way.
     */
    public void setHora_polpri(int hora_polpri) {
        this.hora_polpri = hora_polpri;
    }

    public int getMinuto_polpri() {
        return minuto_polpri;
    }

    public void setMinuto_polpri(int minuto_polpri) {
        this.minuto_polpri = minuto_polpri;
    }

    public int getSegundo_polpri() {
        return segundo_polpri;
    }

    public void setSegundo_polpri(int segundo_polpri) {
        this.segundo_polpri = segundo_polpri;
    }
}
