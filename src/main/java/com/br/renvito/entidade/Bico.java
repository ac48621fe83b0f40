/*
 * Bico record stored locally through ObjectBox and mapped to Firebase, holding its remote id,
 * descriptive strings, owner ids, boxed numbers and three status flags. recuperaList finds one
 * record by remote id inside an already loaded list and hands back an empty Bico when nothing
 * matches.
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
public class Bico {

    /**
     * Chave local do ObjectBox, fora do mapeamento do Firebase; o id String é a chave remota.
     */
    @Id
    @Exclude
    public long idbox;

    @Exclude
    private long data_modificacao;
    /**
     * The three flags start as false instead of null, so a new Bico reads false from isDeleted,
     * isAtualizou and isInseriu until they are set.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;
    private String id;
    private String descricao;
    private String codigo;
    /**
     * ativo, valor and angulo have no default and stay null until set, so callers unboxing
     * isAtivo(), getValor() or getAngulo() must allow for null.
     */
    private Boolean ativo;
    private String id_empresa;
    private String id_usuario;
    private Double valor;
    private String tipo;
    private String modelo;
    private Double angulo;

    public Bico() {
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

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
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

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public Double getAngulo() {
        return angulo;
    }

    public void setAngulo(Double angulo) {
        this.angulo = angulo;
    }

    /**
     * Busca na lista o bico com o id informado.
     *
     * @return cópia do bico encontrado, ou um bico novo (id nulo) se não houver
     */
    public static Bico recuperaList(List<Bico> lista, String id_bico) {
        // The empty Bico is the result on a miss, with every field unset except the three
        // default-false flags.
        Bico bico = new Bico();
        // A null list counts as empty and so yields the empty Bico.
        lista = lista == null ? new ArrayList<>() : lista;
        for (Bico item : lista) {
            // Records with a null id are skipped, and a null id_bico matches nothing because
            // String.equals(null) is false.
            if (item.getId() != null && item.getId().equals(id_bico)) {
                // Only the first match is used, and later records with the same id are ignored.
                bico = MyApp.clone(item);
                break;
            }
        }
        return bico;
    }
}
