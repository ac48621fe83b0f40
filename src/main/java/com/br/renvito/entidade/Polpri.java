/*
 * Stored locally by ObjectBox under idbox and mapped by the Firebase Realtime Database through its
 * accessors, skipping any incoming property this class lacks. Every member only stores and returns
 * a value with no checks. The version appears twice, as the string versao and the number
 * versaoInt, which nothing here keeps in step.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Versão da política de privacidade, com o texto em português, inglês e espanhol.
 */
@Entity
@IgnoreExtraProperties
public class Polpri {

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
     * No access modifier, so classes in this package can set id without setId.
     */
    String id;
    private Boolean deleted = false;
    private String versao;
    private String observacao;
    private String id_usuario;
    private String id_empresa;
    /**
     * The three texts are independent and any may be null; nothing here falls back from one
     * language to another.
     */
    private String texto;
    private String texto_ingles;
    private String texto_espanhol;
    private String dataString;
    /**
     * versaoInt is a primitive int, 0 until set, so a record whose number was never filled ranks
     * below version 1 in any numeric comparison.
     */
    private int versaoInt;

    public Polpri() {
    }

    public long getData_modificacao() {
        return data_modificacao;
    }

    public void setData_modificacao(long data_modificacao) {
        this.data_modificacao = data_modificacao;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getId_empresa() {
        return id_empresa;
    }

    public void setId_empresa(String id_empresa) {
        this.id_empresa = id_empresa;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public String getTexto_ingles() {
        return texto_ingles;
    }

    public void setTexto_ingles(String texto_ingles) {
        this.texto_ingles = texto_ingles;
    }

    public String getTexto_espanhol() {
        return texto_espanhol;
    }

    public void setTexto_espanhol(String texto_espanhol) {
        this.texto_espanhol = texto_espanhol;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    public int getVersaoInt() {
        return versaoInt;
    }

    public void setVersaoInt(int versaoInt) {
        this.versaoInt = versaoInt;
    }
}
