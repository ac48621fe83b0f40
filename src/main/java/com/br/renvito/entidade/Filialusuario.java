/*
 * A data object of strings and flags, stored by ObjectBox as an entity keyed by idbox and mapped
 * by Firebase through its getters and setters, with unknown remote keys ignored. The @Exclude
 * marks keep idbox, data_modificacao and the checked flag out of Firebase. ObjectBox stores every
 * field except the transient checked flag. getPrinom_nome picks a display value, and recuperaList
 * finds the entry for a given id_usuario.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@IgnoreExtraProperties
@Entity
public class Filialusuario {

    /**
     * Package-private so FilialusuarioCursor can read it directly as entity.id.
     */
    String id;
    private String id_usuario;
    private String id_empresa;
    private String id_filial;
    private String nome;

    /**
     * These flags default to false, so a new object writes them as 0 on put unless they are set to
     * null.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;
    /**
     * ObjectBox key: 0 until the first put, which writes the assigned id back here.
     */
    @Id
    @Exclude
    public long idbox;
    @Exclude
    private long data_modificacao;

    private String prinom;
    /**
     * A primitive, so unlike the Boolean flags it cannot be null and is always written.
     */
    private boolean ativo;
    private String email;
    private String login;
    private String senha;

    public Filialusuario() {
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

    public String getId_filial() {
        return id_filial;
    }

    public void setId_filial(String id_filial) {
        this.id_filial = id_filial;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getPrinom() {
        return prinom;
    }

    /**
     * Returns prinom when it has text, otherwise nome. For example, prinom "" and nome "N" give
     * "N"; nome itself may be null.
     */
    public String getPrinom_nome() {
        if (prinom != null && !prinom.isEmpty()) {
            return prinom;
        }
        return nome;
    }

    public void setPrinom(String prinom) {
        this.prinom = prinom;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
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

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }


    @Exclude
    @com.google.firebase.firestore.Exclude
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient boolean isChecked = false;


    /**
     * Returns the first element whose id_usuario equals the argument, or a new empty Filialusuario
     * when none does, so the result is never null. A null list counts as empty, elements with a
     * null id_usuario are skipped, and a null argument never matches. For elements with ids u1,
     * u2, u2 and the argument u2, it returns the second element.
     */
    public static Filialusuario recuperaList(List<Filialusuario> listaFiliale, String id_usuario) {
        Filialusuario filiais = new Filialusuario();
        if (listaFiliale == null) {
            listaFiliale = new ArrayList<Filialusuario>();
        }
        for (Filialusuario s : listaFiliale) {
            if (s.getId_usuario() != null) {
                if (s.getId_usuario().equals(id_usuario)) {
                    filiais = s;
                    break;
                }
            }
        }
        return filiais;
    }

}
