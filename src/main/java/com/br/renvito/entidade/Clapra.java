/*
 * Holds one record with a code, type, active flag, order, description and owner ids, plus the same
 * local key and bookkeeping flags (data_modificacao, deleted, atualizou, inseriu) used by Camxpon.
 * Several members are kept in memory only: qtdeusada, safxqua, safxquaxvar, visfin and nomusu are
 * transient, and their getters carry both Firebase Exclude annotations. The static helpers scan a
 * list for an item by id or by id_antigo, and compareTo sorts by ordem unless visfin values are
 * attached.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

/**
 * Natural order comes from compareTo: by ordem, or by visfin date when both objects have a visfin.
 */
@IgnoreExtraProperties
public class Clapra implements Comparable<Clapra>{

    /**
     * Local key; like Camxpon.idbox it is a public field annotated with the Firebase Exclude.
     */
    @Exclude
    public long idbox;

    public long getIdbox() {
        return idbox;
    }

    public void setIdbox(long idbox) {
        this.idbox = idbox;
    }

    // ATRIBUTOS PADRÕES
    @Exclude
    private long data_modificacao;

    public long getData_modificacao() {
        return data_modificacao;
    }

    public void setData_modificacao(long data_modificacao) {
        this.data_modificacao = data_modificacao;
    }

    /**
     * These boxed flags default to false but accept null.
     */
    private Boolean deleted=false;

    public Boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    private Boolean atualizou=false;

    public Boolean isAtualizou() {
        return atualizou;
    }

    public void setAtualizou(Boolean atualizou) {
        this.atualizou = atualizou;
    }

    private Boolean inseriu=false;

    public Boolean isInseriu() {
        return inseriu;
    }

    public void setInseriu(Boolean inseriu) {
        this.inseriu = inseriu;
    }

    private String codigo;
    private String tipo;
    private Boolean ativo;
    /**
     * Nullable; compareTo places items with a null ordem after items that have one.
     */
    private Integer ordem;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public Boolean isAtivo() {
        return ativo;
    }

    public Integer getOrdem() {
        return ordem;
    }

    public void setOrdem(Integer ordem) {
        this.ordem = ordem;
    }

    String id;

    private String descricao;
    private String id_antigo;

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

    private String id_empresa;

    public String getId_empresa() {
        return id_empresa;
    }

    public void setId_empresa(String id_empresa) {
        this.id_empresa = id_empresa;
    }

    private String id_usuario;

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getId_antigo() {
        return id_antigo;
    }

    public void setId_antigo(String id_antigo) {
        this.id_antigo = id_antigo;
    }

    /**
     * Transient, with the Firestore Exclude on the field; the getter below carries both Exclude
     * annotations.
     */
    private @com.google.firebase.firestore.Exclude
    transient int qtdeusada;

    @Exclude
    @com.google.firebase.firestore.Exclude
    public int getQtdeusada() {
        return qtdeusada;
    }

    public void setQtdeusada(int qtdeusada) {
        this.qtdeusada = qtdeusada;
    }

    // Não conta para o ObjectBox

    @com.google.firebase.firestore.Exclude
    transient private Safxqua safxqua;

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Safxqua getSafxqua() {
        return safxqua;
    }

    public void setSafxqua(Safxqua safxqua) {
        this.safxqua = safxqua;
    }

    private transient Safxquaxvar safxquaxvar;

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Safxquaxvar getSafxquaxvar() {
        return safxquaxvar;
    }

    public void setSafxquaxvar(Safxquaxvar safxquaxvar) {
        this.safxquaxvar = safxquaxvar;
    }

    private transient Visfin visfin;

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Visfin getVisfin() {
        return visfin;
    }

    public void setVisfin(Visfin visfin) {
        this.visfin = visfin;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient String nomusu;

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getNomusu() {
        return nomusu;
    }

    public void setNomusu(String nomusu) {
        this.nomusu = nomusu;
    }


    /**
     * A linear scan that stops at the first match. It returns false for an empty list. Every item
     * must have a non-null id, because the check calls equals on the item's id.
     */
    public static boolean contemKey(List<Clapra> lista, String id) {
        boolean existe = false;
        for (Clapra item : lista) {
            if (item.getId().equals(id)) {
                existe = true;
                break;
            }
        }
        return existe;
    }

    /**
     * Returns the first item whose id equals the argument, or a new empty Clapra when none does,
     * and never returns null. Callers can spot a miss by its null id: with a list holding ids a
     * and b, asking for c returns an object whose getId() is null.
     */
    public static Clapra recuperaList(List<Clapra> lista, String id) {
        Clapra item = new Clapra();
        for (Clapra clapra : lista) {
            if (clapra.getId().equals(id)) {
                item = clapra;
                break;
            }
        }
        return item;
    }

    /**
     * The same search as recuperaList, but on id_antigo; each item scanned must have a non-null
     * id_antigo.
     */
    public static Clapra recuperaListId_padrao(List<Clapra> lista, String id_padrao) {
        Clapra item = new Clapra();
        for (Clapra clapra : lista) {
            if (clapra.getId_antigo().equals(id_padrao)) {
                item = clapra;
                break;
            }
        }
        return item;
    }

    /**
     * When neither item has a visfin, it subtracts ordem values: ordem 3 against 5 gives -2, so 3
     * sorts first, and a null ordem sorts last. Items without a visfin sort before items with one.
     * When both have one, it compares both visfin dates as Long values.
     */
    @Override
    public int compareTo(Clapra clapra) {
        int compara = 0;
        // Data Long.valueOf rejects lands in the catch. The pair is then logged and treated as
        // equal (0).
        try {
            if (visfin==null && clapra.visfin==null) {
                if (ordem==null || clapra.ordem==null) {
                    // Handles a missing ordem. If this item's ordem is null and the other's is 5,
                    // the result is 1 - 0 = 1, so this item sorts after; if both are null, the
                    // result is 0.
                    compara = (ordem==null ? 1 : 0) - (clapra.ordem==null ? 1 : 0);
                } else {
                    compara = ordem.intValue() - clapra.ordem.intValue();
                }
            } else if (visfin==null || clapra.visfin==null) {
                // Only one side has a visfin. If this item has one and the other does not, the
                // result is 1 - 0 = 1, so the item with a visfin sorts after.
                compara = (visfin==null ? 0 : 1) - (clapra.visfin==null ? 0 : 1);
            } else {
                // Uses Long.compareTo rather than subtraction, so widely separated dates still
                // give the right sign.
                Long data1 = Long.valueOf(visfin.getData());
                Long data2 = Long.valueOf(clapra.visfin.getData());
                compara = data1.compareTo(data2);
            }
        } catch (Exception e) {
            // Logs under the tag renviTo with only the exception message, not the stack trace.
            Log.w("renviTo","Clapra - Ordenação - Erro: "+e.getMessage());
        }
        return compara;
    }

}
