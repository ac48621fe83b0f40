/*
 * Holds one pest record that is mapped three ways. Its non-transient fields are persisted locally
 * through PragaCursor, while the two Exclude annotations keep chosen fields and getters out of
 * Firestore and Realtime Database mapping. Transient fields carry screen and chart state such as
 * radio buttons, size and value maps, value lists and line data sets; callers fill these in and
 * the cursor never writes them. compareTo orders records by usage counts and then by text. The two
 * static finders look up a record in a list by one of two identifiers and return an empty record
 * rather than null when nothing matches.
 */
package com.br.renvito.entidade;

import android.util.Log;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.github.mikephil.charting.data.LineDataSet;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.firestore.Exclude;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lets incoming Realtime Database data carry properties that have no matching field here, without
 * the mapper warning about them.
 */
@IgnoreExtraProperties
public class Praga implements Comparable<Praga>{

    /**
     * Kept out of Realtime Database mapping, but it is not transient, so PragaCursor still writes
     * it as a stored property.
     */
    @com.google.firebase.database.Exclude
    private long data_modificacao;

    private Boolean deleted = false;//indica se o registro foi deletado ou não.
    private Boolean atualizou = false;//identifica que o registro foi atualizado
    private Boolean inseriu = false;//identifica que o registro foi inserido

    /**
     * Radio buttons tied to this record on screen. Being transient, the local store skips it, and
     * the annotation keeps it out of Firestore mapping.
     */
    @Exclude
    public transient List<AppCompatRadioButton> listaRadion;
    @Exclude
    public transient Visfin visfin;
    /**
     * Local store identity. PragaCursor.put passes it as the key and writes back the assigned id,
     * so it is 0 before the first put and holds the stored id afterwards.
     */
    @com.google.firebase.database.Exclude
    public long idbox;

    /**
     * Remote identifier that recuperaList matches against. It is separate from idbox, the local
     * store's own number.
     */
    private String id;
    private String id_empresa;
    private String id_usuario;
    private String id_clapra;
    private String codigo;
    private String descricao;
    private String nome_cientifico;
    private String texto;
    private String img;
    private String tipo;
    private String id_img_antigo;
    /**
     * The identifier recuperaListId_padrao searches by.
     */
    private String id_praga_padrao;
    private String nomcampla;
    private String forcal;
    /**
     * Unlike the other flags it has no default, so it stays null until set, and PragaCursor then
     * omits the property.
     */
    private Boolean ativo;
    private Boolean postam = false;
    /**
     * Can still become null through setValpre, which is why isValpre guards it.
     */
    private Boolean valpre = false;
    private Boolean perdec = false;

    /**
     * From here on every field is transient, so the local store does not persist it. Each carries
     * one or both Exclude annotations except formula, whose exclusions sit on its getter.
     */
    @Exclude
    private transient Valpre objValpre;
    @Exclude
    private transient ArrayList<Valpre> valpreList;
    @com.google.firebase.database.Exclude
    private transient List<Visfin> visfins;
    @Exclude
    private transient List<Culxpra> culxpraList;

    @Exclude
    private transient ArrayList<Valor> valorList;
    @Exclude
    private transient HashMap<String ,Valor> valor;

    @Exclude
    private transient HashMap<String ,Tamanho> tamanho;
    @Exclude
    private transient String key;
    @Exclude
    private transient String key_clapra;
    @Exclude
    private transient String id_grupra;

    @com.google.firebase.database.Exclude
    private transient Tamanho tamanhoObj;

    @com.google.firebase.database.Exclude
    private transient String id_tamanho;
    @Exclude
    private transient Clapra clapra;
    @Exclude
    private transient int qtdeusada;
    @Exclude
    private transient int qtde;
    @Exclude
    private transient int qtdeGeral;
    @Exclude
    private transient ArrayList<Tamanho> tamanhoList;
    @Exclude
    private transient String tipo_visfin;
    @com.google.firebase.database.Exclude
    private transient Double valorTotal;
    /**
     * No field annotation here; getFormula carries both exclusions.
     */
    private transient String formula;
    @Exclude
    @com.google.firebase.database.Exclude
    private transient  ArrayList<LineDataSet> linesDatasets;
    @com.google.firebase.database.Exclude
    private transient  ArrayList<String> labels;
    @com.google.firebase.database.Exclude
    private transient  ArrayList<Double> valores;
    @com.google.firebase.database.Exclude
    private transient  ArrayList<String> nomes_valores;

    /**
     * Copies only a subset of fields. Ids, the other flags and counts keep their defaults, so the
     * copy has a null id and idbox 0, and a put stores it as a new record. The size map, chart
     * data sets, labels and values are shared with the source by reference, so a change made
     * through either object shows in both.
     */
    public Praga(Praga praga) {
        this.ativo = praga.isAtivo();
        this.descricao = praga.getDescricao();
        this.nome_cientifico = praga.getNome_cientifico();
        this.texto = praga.getTexto();
        this.key = praga.getKey();
        this.img = praga.getImg();
        this.tamanho = praga.getTamanho();
        this.tipo = praga.getTipo();
        this.linesDatasets = praga.getLinesDatasets();
        this.labels = praga.getLabels();
        this.valores = praga.getValores();
        this.tamanho = praga.getTamanho();
        this.tamanhoObj = praga.getTamanhoObj();
    }


    /**
     * No-argument constructor, used by Firebase mapping and by the finders for their not-found
     * result.
     */
    public Praga() {
        super();
    }

    /**
     * Builds a lightweight record holding only a key and a count. qtdeGeral stays 0 and
     * tipo_visfin stays null, so compareTo orders such records by qtde and then by descricao.
     */
    public Praga(String key, int qtde) {
        super();
        new Praga();
        this.key = key;
        this.qtde = qtde;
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
     * Returns the boxed flag; PragaCursor stores it only when it is non-null.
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

    public String getId_clapra() {
        return id_clapra;
    }

    public void setId_clapra(String id_clapra) {
        this.id_clapra = id_clapra;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getNome_cientifico() {
        return nome_cientifico;
    }

    public void setNome_cientifico(String nome_cientifico) {
        this.nome_cientifico = nome_cientifico;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getId_img_antigo() {
        return id_img_antigo;
    }

    public void setId_img_antigo(String id_img_antigo) {
        this.id_img_antigo = id_img_antigo;
    }

    public String getId_praga_padrao() {
        return id_praga_padrao;
    }

    public void setId_praga_padrao(String id_praga_padrao) {
        this.id_praga_padrao = id_praga_padrao;
    }

    public String getNomcampla() {
        return nomcampla;
    }

    public void setNomcampla(String nomcampla) {
        this.nomcampla = nomcampla;
    }

    public String getForcal() {
        return forcal;
    }

    public void setForcal(String forcal) {
        this.forcal = forcal;
    }

    public Boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public Boolean isPostam() {
        return postam;
    }

    public void setPostam(Boolean postam) {
        this.postam = postam;
    }

    /**
     * Reports null as false, so PragaCursor always sees a value and always writes this property.
     * The other Boolean getters return their field as it is.
     */
    public Boolean isValpre() {

        return this.valpre == null ? false : this.valpre;
    }

    public void setValpre(Boolean valpre) {
        this.valpre = valpre;
    }

    public Boolean isPerdec() {
        return perdec;
    }

    public void setPerdec(Boolean perdec) {
        this.perdec = perdec;
    }

    /**
     * The getter exclusions matter because Firebase maps through public getters as well as through
     * fields.
     */
    @com.google.firebase.database.Exclude
    @Exclude
    public List<Culxpra> getCulxpraList() {
        return culxpraList;
    }

    public void setCulxpraList(List<Culxpra> culxpraList) {
        this.culxpraList = culxpraList;
    }

    @com.google.firebase.database.Exclude
    @Exclude
    public Clapra getClapra() {
        return clapra;
    }

    public void setClapra(Clapra clapra) {
        this.clapra = clapra;
    }

    @com.google.firebase.database.Exclude
    @Exclude
    public int getQtdeusada() {
        return qtdeusada;
    }

    public void setQtdeusada(int qtdeusada) {
        this.qtdeusada = qtdeusada;
    }

    @com.google.firebase.database.Exclude
    @Exclude
    public int getQtde() {
        return qtde;
    }

    public void setQtde(int qtde) {
        this.qtde = qtde;
    }
    @com.google.firebase.database.Exclude
    @Exclude
    public int getQtdeGeral() {
        return qtdeGeral;
    }

    public void setQtdeGeral(int qtdeGeral) {
        this.qtdeGeral = qtdeGeral;
    }
    @com.google.firebase.database.Exclude
    @Exclude
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
    @com.google.firebase.database.Exclude
    @Exclude
    public String getKey_clapra() {
        return key_clapra;
    }

    public void setKey_clapra(String key_clapra) {
        this.key_clapra = key_clapra;
    }
    @com.google.firebase.database.Exclude
    @Exclude
    public String getId_grupra() {
        return id_grupra;
    }

    public void setId_grupra(String id_grupra) {
        this.id_grupra = id_grupra;
    }
    @com.google.firebase.database.Exclude
    @Exclude
    public HashMap<String, Tamanho> getTamanho() {
        return tamanho;
    }

    public void setTamanho(HashMap<String, Tamanho> tamanho) {
        this.tamanho = tamanho;
    }


    @com.google.firebase.database.Exclude
    @Exclude
    public ArrayList<Tamanho> getTamanhoList() {
        return tamanhoList;
    }

    public void setTamanhoList(ArrayList<Tamanho> tamanhoList) {
        this.tamanhoList = tamanhoList;
    }
    @com.google.firebase.database.Exclude
    @Exclude
    public String getId_tamanho() {
        return id_tamanho;
    }

    public void setId_tamanho(String id_tamanho) {
        this.id_tamanho = id_tamanho;
    }
    @com.google.firebase.database.Exclude
    @Exclude
    public HashMap<String, Valor> getValor() {
        return valor;
    }

    public void setValor(HashMap<String, Valor> valor) {
        this.valor = valor;
    }
    @com.google.firebase.database.Exclude
    @Exclude
    public ArrayList<Valor> getValorList() {
        return valorList;
    }

    public void setValorList(ArrayList<Valor> valorList) {
        this.valorList = valorList;
    }
    @com.google.firebase.database.Exclude
    @Exclude
    public ArrayList<Valpre> getValpreList() {
        return valpreList;
    }

    public void setValpreList(ArrayList<Valpre> valpreList) {
        this.valpreList = valpreList;
    }
    @com.google.firebase.database.Exclude
    @Exclude
    public String getTipo_visfin() {
        return tipo_visfin;
    }

    public void setTipo_visfin(String tipo_visfin) {
        this.tipo_visfin = tipo_visfin;
    }
    @com.google.firebase.database.Exclude
    @Exclude
    public Valpre getObjValpre() {
        return objValpre;
    }

    public void setObjValpre(Valpre objValpre) {
        this.objValpre = objValpre;
    }
    @com.google.firebase.database.Exclude
    @Exclude
    public List<AppCompatRadioButton> getListaRadion() {
        return listaRadion;
    }

    public void setListaRadion(List<AppCompatRadioButton> listaRadion) {
        this.listaRadion = listaRadion;
    }
    @com.google.firebase.database.Exclude
    @Exclude
    public Visfin getVisfin() {
        return visfin;
    }

    public void setVisfin(Visfin visfin) {
        this.visfin = visfin;
    }
    @com.google.firebase.database.Exclude
    @Exclude
    public ArrayList<LineDataSet> getLinesDatasets() {
        return linesDatasets;
    }

    public void setLinesDatasets(ArrayList<LineDataSet> linesDatasets) {
        this.linesDatasets = linesDatasets;
    }
    @com.google.firebase.database.Exclude
    @Exclude
    public Tamanho getTamanhoObj() {
        return tamanhoObj;
    }

    public void setTamanhoObj(Tamanho tamanhoObj) {
        this.tamanhoObj = tamanhoObj;
    }
    @com.google.firebase.database.Exclude
    @Exclude
    public ArrayList<String> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }
    @com.google.firebase.database.Exclude
    @Exclude
    public ArrayList<Double> getValores() {
        return valores;
    }

    public void setValores(ArrayList<Double> valores) {
        this.valores = valores;
    }
    @com.google.firebase.database.Exclude
    @Exclude
    public ArrayList<String> getNomes_valores() {
        return nomes_valores;
    }

    public void setNomes_valores(ArrayList<String> nomes_valores) {
        this.nomes_valores = nomes_valores;
    }

    @com.google.firebase.database.Exclude
    @Exclude
    public List<Visfin> getVisfins() {
        return visfins;
    }

    public void setVisfins(List<Visfin> visfins) {
        this.visfins = visfins;
    }

    @com.google.firebase.database.Exclude
    @Exclude
    public Double getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(Double valorTotal) {
        this.valorTotal = valorTotal;
    }

    @com.google.firebase.database.Exclude
    @Exclude
    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    /**
     * Sets only descricao and leaves both counts at 0, so compareTo orders these records by
     * descricao alone unless tipo_visfin is set.
     */
    public Praga(String descricao) {
        this.descricao = descricao;
    }
    /**
     * Also sets id, so recuperaList can find the record.
     */
    public Praga(String descricao,String id) {
        this.descricao = descricao;
        this.id = id;
    }

    /**
     * Sorts descending by qtde, then descending by qtdeGeral, then ascending by tipo_visfin when
     * both sides have one, then ascending by descricao with null descriptions last. Example:
     * this.qtde 5 against o.qtde 3 returns -1, so this record comes first; equal qtde 4 with
     * qtdeGeral 2 against 7 reaches return 1, so it goes after.
     */
    @Override
    public int compareTo(Praga o) {

        int resultado = -1;
        try {

            // Only an equal or greater qtde continues; a smaller one drops to the final return 1.
            if (this.qtde >= o.qtde) {

                if (this.qtde > o.qtde) {
                    return -1;
                }

                // With qtde equal, a smaller qtdeGeral drops to the return 1 below.
                if (this.qtdeGeral >= o.qtdeGeral) {

                    if (this.qtdeGeral > o.qtdeGeral) {
                        return -1;
                    }

                    // tipo_visfin decides only when both records have it; if either is null,
                    // ordering goes straight to descricao.
                    if (this.tipo_visfin != null && o.tipo_visfin != null) {
                        resultado = this.tipo_visfin.compareTo(o.tipo_visfin);
                        if (resultado == 0)
                            try {
                                // Puts nulls after non-null descriptions: a null on this side
                                // gives 1 and a null on the other side gives -1.
                                resultado = this.descricao == null ? (o.descricao == null ? 0 : 1) : (o.descricao == null ? -1 : this.descricao.compareTo(o.descricao));
                                if (resultado == 0)
                                    resultado = this.descricao.compareTo(o.descricao);
                                return resultado;
                            } catch (Exception e) {
                                // A null descricao sorts last; two null ones throw here. The pair
                                // is then treated as equal (0) and the other key is logged.
                                Log.i("", " compareTo " + o.getKey());
                                return 0;
                            }
                        // Differing tipo_visfin values settle the order without looking at
                        // descricao.
                        return resultado;
                    }
                    try {
                        // The same null-last comparison of descriptions, used when tipo_visfin
                        // cannot decide.
                        resultado = this.descricao == null ? (o.descricao == null ? 0 : 1) : (o.descricao == null ? -1 : this.descricao.compareTo(o.descricao));
                        if (resultado == 0)
                            resultado = this.descricao.compareTo(o.descricao);
                        return resultado;
                    } catch (Exception e) {
                        Log.i("", " compareTo " + o.getKey());
                        return 0;
                    }
                }
                // qtde is equal but this qtdeGeral is smaller, so this record sorts after o.
                return 1;
            }
            // this.qtde is smaller than o.qtde, so this record sorts after o.
            return 1;
        } catch (Exception e) {
            // Logs a warning under the app tag and falls through to return 0, so a failing
            // comparison counts as equal instead of letting the exception escape.
            Log.w("renviTo", new StringBuilder("Praga - Ordena\u00e7\u00e3o - Erro: ").append(e.getMessage()).toString());
        }
        return 0;
    }

    /**
     * Scans in list order and returns the first record whose id_praga_padrao equals id. A null
     * list, a null id or no match yields a fresh empty Praga instead of null, so callers must test
     * getId_praga_padrao for null to know whether anything was found.
     */
    public static Praga recuperaListId_padrao(List<Praga> list, String id) {
        Praga p = new Praga();
        if (list == null) {
            return p;
        }
        for (Praga praga : list) {
            // The null checks come first, so records without this identifier are skipped instead
            // of throwing.
            if (praga.getId_praga_padrao() != null && id != null && praga.getId_praga_padrao().equals(id)){
                p = praga;
                break;
            }
        }
        return p;
    }

    /**
     * Same scan as recuperaListId_padrao, but matching on id. A miss returns an empty Praga whose
     * getId is null.
     */
    public static Praga recuperaList(List<Praga> list, String id) {
        Praga p = new Praga();
        if (list == null) {
            return p;
        }
        for (Praga praga : list) {
            if (praga.getId() != null && id != null && praga.getId().equals(id)){
                p = praga;
                break;
            }
        }
        return p;
    }



}
