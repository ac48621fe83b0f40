/*
 * Holds one Valpre record that is mapped both to the ObjectBox store and to Firebase, with
 * accessors for each field, an ordering by ordem and a lookup by id over a list. idbox and
 * data_modificacao carry Firebase's @Exclude. nome is transient, so ObjectBox keeps no column for
 * it, and it is excluded from Firestore on both the field and its getter. Its value therefore
 * exists only in memory.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@IgnoreExtraProperties
@Entity
public class Valpre implements Comparable<Valpre> {
    /**
     * The local store key; it is public so that the id getter in Valpre_ can read it directly.
     */
    @Id
    @Exclude
    public long idbox;
    @Exclude
    private long data_modificacao;
    /**
     * The three flags start as false, but their setters accept null, so isDeleted, isAtualizou and
     * isInseriu can still return null.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;
    String id;
    private String id_empresa;
    private String id_usuario;
    private String id_praga;
    private String id_tamanho;
    private String key;
    private String descricao;
    private String codigo;
    /**
     * ativo has no default, so isAtivo returns null until it is set, and unboxing that result into
     * a boolean would throw.
     */
    private Boolean ativo;
    private Integer ordem;
    private Integer valor;
    private String id_antigo;
    @com.google.firebase.firestore.Exclude
    private transient String nome;

    /**
     * Firebase's object mapping needs this public no-argument constructor to create an instance
     * before it fills in the fields.
     */
    public Valpre(){}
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

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getId_praga() {
        return id_praga;
    }

    public void setId_praga(String id_praga) {
        this.id_praga = id_praga;
    }

    public String getId_tamanho() {
        return id_tamanho;
    }

    public void setId_tamanho(String id_tamanho) {
        this.id_tamanho = id_tamanho;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public Integer getOrdem() {
        // Returns 0 for a null ordem, so compareTo and other callers never unbox null. valor, by
        // contrast, is returned exactly as stored.
        return (ordem == null) ? 0 : ordem;
    }

    public void setOrdem(Integer ordem) {
        this.ordem = ordem;
    }

    public Integer getValor() {
        return valor;
    }

    public void setValor(Integer valor) {
        this.valor = valor;
    }

    public String getId_antigo() {
        return id_antigo;
    }

    public void setId_antigo(String id_antigo) {
        this.id_antigo = id_antigo;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Compares the ordem values through getOrdem(), so a null ordem counts as 0. If the comparison
     * throws, a warning is logged and the pair counts as equal.
     */
    @Override
    public int compareTo(Valpre v) {
        try {
            // Example: an ordem of 5 compared with a null ordem gives 5 - 0 = 5, so the first
            // sorts after the second. A null argument v throws NullPointerException, which the
            // catch turns into 0.
            return getOrdem() - v.getOrdem();
        } catch (Exception e) {
            Log.w("renviTo", "Valpre - Ordenação - Erro: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Scans in list order and returns the first element whose non-null id equals the given id.
     * With no match, an empty list or a null id, it returns a new blank Valpre and never null, so
     * callers must check a field such as getId to detect a miss.
     */
    public static Valpre recuperaList(List<Valpre> valores, String id) {
        Valpre retorno = new Valpre();
        for (Valpre obj : valores) {
            if (obj.getId() != null && obj.getId().equals(id)) {
                retorno = obj;
                break;
            }
        }
        return retorno;
    }
}
