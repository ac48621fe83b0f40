/*
 * Carries one record's data for Firebase mapping as getter/setter pairs over mostly boxed fields,
 * so an unset String, Double, Integer or uninitialised Boolean stays null, while a group of
 * Boolean flag getters turn null into false. Several fields are transient and carry the @Exclude
 * of both the Realtime Database and Firestore libraries on their getters, so they live only in
 * memory. recuperaList finds a record by id in a list, and compareTo orders records by codigo,
 * then by descricao.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.br.renvito.MyApp;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

/**
 * When stored data is mapped onto this class, properties with no matching field or accessor are
 * ignored rather than reported; the Comparable ordering is the one defined by compareTo at the end
 * of the class.
 */
@IgnoreExtraProperties
public class Tipati implements Comparable<Tipati> {

    /**
     * Excluded from the Realtime Database mapping on the field and on the public getter and
     * setter.
     */
    @Exclude
    public long idbox;
    /**
     * These three start false rather than null, and their getters return the field unchanged, so
     * they yield null only after a setter was passed null.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;

    @Exclude
    private long data_modificacao;

    @Exclude
    public long getIdbox() {
        return idbox;
    }

    @Exclude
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

    /**
     * recuperaList matches records on this value, so each record in a list searched there needs a
     * non-null id.
     */
    private String id;
    private String key;
    private String descricao;
    private String codigo;
    /**
     * Unlike aplagr and the other defaulted flags, ativo has no initial value and isAtivo returns
     * it as is, so it can be null.
     */
    private Boolean ativo;
    private String id_empresa;
    private String id_filial;
    private String id_usuario;
    /**
     * aplagr, plantio, colheita, presol and adubacao start false; ageant, agedep, sepvar and
     * coleta start null, as do diaant and diadep.
     */
    private Boolean aplagr = false;
    private Boolean plantio = false;
    private Boolean colheita = false;
    private Boolean ageant;
    private Boolean agedep;
    private Integer diaant;
    private Integer diadep;
    private Boolean sepvar;
    private Boolean presol = false;
    private Boolean adubacao = false;
    private String cor;
    private String tipati;
    private String id_tipati;
    private Boolean coleta;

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

    public String getId_filial() {
        return id_filial;
    }

    public void setId_filial(String id_filial) {
        this.id_filial = id_filial;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public Boolean isAplagr() {
        // Maps a null field to false, so a record whose setter received null still reports the
        // flag as off; isPlantio, isColheita, isSepvar, isPresol, isAdubacao and isColeta repeat
        // the same guard.
        if (this.aplagr == null) {
            return false;
        }
        return this.aplagr;
    }

    public void setAplagr(Boolean aplagr) {
        this.aplagr = aplagr;
    }

    public Boolean isPlantio() {
        if (this.plantio == null) {
            return false;
        }
        return this.plantio;
    }

    public void setPlantio(Boolean plantio) {
        this.plantio = plantio;
    }

    public Boolean isColheita() {
        if (this.colheita == null) {
            return false;
        }
        return this.colheita;
    }

    public void setColheita(Boolean colheita) {
        this.colheita = colheita;
    }

    /**
     * No null guard here or in isAgedep, so a caller unboxing the result must handle null.
     */
    public Boolean isAgeant() {
        return ageant;
    }

    public void setAgeant(Boolean ageant) {
        this.ageant = ageant;
    }

    public Boolean isAgedep() {
        return agedep;
    }

    public void setAgedep(Boolean agedep) {
        this.agedep = agedep;
    }

    /**
     * Returns the boxed Integer as stored; it is null when never set, so unboxing it without a
     * check throws NullPointerException.
     */
    public Integer getDiaant() {
        return diaant;
    }

    public void setDiaant(Integer diaant) {
        this.diaant = diaant;
    }

    public Integer getDiadep() {
        return diadep;
    }

    public void setDiadep(Integer diadep) {
        this.diadep = diadep;
    }

    /**
     * sepvar has no initial value, so on a new Tipati the field is null while this getter returns
     * false.
     */
    public Boolean isSepvar() {
        if (this.sepvar == null) {
            return false;
        }
        return sepvar;
    }

    public void setSepvar(Boolean sepvar) {
        this.sepvar = sepvar;
    }

    public Boolean isPresol() {
        if (this.presol == null) {
            return false;
        }
        return presol;
    }

    public void setPresol(Boolean presol) {
        this.presol = presol;
    }

    public Boolean isAdubacao() {
        if (this.adubacao == null) {
            return false;
        }
        return adubacao;
    }

    public void setAdubacao(Boolean adubacao) {
        this.adubacao = adubacao;
    }


    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public String getTipati() {
        return tipati;
    }

    public void setTipati(String tipati) {
        this.tipati = tipati;
    }

    public String getId_tipati() {
        return id_tipati;
    }

    public void setId_tipati(String id_tipati) {
        this.id_tipati = id_tipati;
    }


    /**
     * coleta also starts null; this returns false until setColeta stores a non-null value.
     */
    public Boolean isColeta() {
        if (this.coleta == null) {
            return false;
        }
        return coleta;
    }

    public void setColeta(Boolean coleta) {
        this.coleta = coleta;
    }


    /**
     * The Firestore annotation is fully qualified because both libraries name it Exclude and only
     * the Realtime Database one is imported; transient also keeps nome out of Java serialization.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    transient private String nome;
    /**
     * Kept in memory like nome; as a primitive long it reads 0 until set, never null.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    transient private long quahor;

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getNome() {
        return nome;
    }

    /**
     * Only the getter is annotated, not this setter; quahor, qtdeusada and selecionado follow the
     * same split.
     */
    public void setNome(String nome) {
        this.nome = nome;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public long getQuahor() {
        return quahor;
    }

    public void setQuahor(long quahor) {
        this.quahor = quahor;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    transient private long qtdeusada;


    @Exclude
    @com.google.firebase.firestore.Exclude
    public long getQtdeusada() {
        return qtdeusada;
    }

    public void setQtdeusada(long qtdeusada) {
        this.qtdeusada = qtdeusada;
    }

    /**
     * First of three parallel groups, each with a ter_ and an aer_ set of one String and three
     * Double fields; in this group only the sit fields carry the suffix 1. All are boxed, so each
     * is null until set.
     */
    private String ter_sit1;
    private Double ter_vazao;
    private Double ter_captan;
    private Double ter_hectan;

    private String aer_sit1;
    private Double aer_vazao;
    private Double aer_captan;
    private Double aer_hectan;

    public String getTer_sit1() {
        return ter_sit1;
    }

    public void setTer_sit1(String ter_sit1) {
        this.ter_sit1 = ter_sit1;
    }

    public Double getTer_vazao() {
        return ter_vazao;
    }

    public void setTer_vazao(Double ter_vazao) {
        this.ter_vazao = ter_vazao;
    }

    public Double getTer_captan() {
        return ter_captan;
    }

    public void setTer_captan(Double ter_captan) {
        this.ter_captan = ter_captan;
    }

    public Double getTer_hectan() {
        return ter_hectan;
    }

    public void setTer_hectan(Double ter_hectan) {
        this.ter_hectan = ter_hectan;
    }

    public String getAer_sit1() {
        return aer_sit1;
    }

    public void setAer_sit1(String aer_sit1) {
        this.aer_sit1 = aer_sit1;
    }

    public Double getAer_vazao() {
        return aer_vazao;
    }

    public void setAer_vazao(Double aer_vazao) {
        this.aer_vazao = aer_vazao;
    }

    public Double getAer_captan() {
        return aer_captan;
    }

    public void setAer_captan(Double aer_captan) {
        this.aer_captan = aer_captan;
    }

    public Double getAer_hectan() {
        return aer_hectan;
    }

    public void setAer_hectan(Double aer_hectan) {
        this.aer_hectan = aer_hectan;
    }

    /**
     * Second group: here every field, including ter_sit2 and aer_sit2, carries the suffix 2.
     */
    private String ter_sit2;




    private Double ter_vazao2;
    private Double ter_captan2;
    private Double ter_hectan2;

    private String aer_sit2;
    private Double aer_vazao2;
    private Double aer_captan2;
    private Double aer_hectan2;

    public String getTer_sit2() {
        return ter_sit2;
    }

    public void setTer_sit2(String ter_sit2) {
        this.ter_sit2 = ter_sit2;
    }



    public Double getTer_vazao2() {
        return ter_vazao2;
    }

    public void setTer_vazao2(Double ter_vazao2) {
        this.ter_vazao2 = ter_vazao2;
    }

    public Double getTer_captan2() {
        return ter_captan2;
    }

    public void setTer_captan2(Double ter_captan2) {
        this.ter_captan2 = ter_captan2;
    }

    public Double getTer_hectan2() {
        return ter_hectan2;
    }

    public void setTer_hectan2(Double ter_hectan2) {
        this.ter_hectan2 = ter_hectan2;
    }

    public String getAer_sit2() {
        return aer_sit2;
    }

    public void setAer_sit2(String aer_sit2) {
        this.aer_sit2 = aer_sit2;
    }

    public Double getAer_vazao2() {
        return aer_vazao2;
    }

    public void setAer_vazao2(Double aer_vazao2) {
        this.aer_vazao2 = aer_vazao2;
    }

    public Double getAer_captan2() {
        return aer_captan2;
    }

    public void setAer_captan2(Double aer_captan2) {
        this.aer_captan2 = aer_captan2;
    }

    public Double getAer_hectan2() {
        return aer_hectan2;
    }

    public void setAer_hectan2(Double aer_hectan2) {
        this.aer_hectan2 = aer_hectan2;
    }

    /**
     * Third group, same layout with suffix 3; the class only gets and sets these fields one by one
     * and never reads across groups.
     */
    private String ter_sit3;
    private Double ter_vazao3;
    private Double ter_captan3;
    private Double ter_hectan3;

    private String aer_sit3;
    private Double aer_vazao3;
    private Double aer_captan3;
    private Double aer_hectan3;

    public String getTer_sit3() {
        return ter_sit3;
    }

    public void setTer_sit3(String ter_sit3) {
        this.ter_sit3 = ter_sit3;
    }

    public Double getTer_vazao3() {
        return ter_vazao3;
    }

    public void setTer_vazao3(Double ter_vazao3) {
        this.ter_vazao3 = ter_vazao3;
    }

    public Double getTer_captan3() {
        return ter_captan3;
    }

    public void setTer_captan3(Double ter_captan3) {
        this.ter_captan3 = ter_captan3;
    }

    public Double getTer_hectan3() {
        return ter_hectan3;
    }

    public void setTer_hectan3(Double ter_hectan3) {
        this.ter_hectan3 = ter_hectan3;
    }

    public String getAer_sit3() {
        return aer_sit3;
    }

    public void setAer_sit3(String aer_sit3) {
        this.aer_sit3 = aer_sit3;
    }

    public Double getAer_vazao3() {
        return aer_vazao3;
    }

    public void setAer_vazao3(Double aer_vazao3) {
        this.aer_vazao3 = aer_vazao3;
    }

    public Double getAer_captan3() {
        return aer_captan3;
    }

    public void setAer_captan3(Double aer_captan3) {
        this.aer_captan3 = aer_captan3;
    }

    public Double getAer_hectan3() {
        return aer_hectan3;
    }

    public void setAer_hectan3(Double aer_hectan3) {
        this.aer_hectan3 = aer_hectan3;
    }

    /**
     * Five Double values without suffix; the same five names return with _vaz2 and _vaz3 further
     * down, and each is null until its setter runs.
     */
    private Double velven;
    private Double umidade;
    private Double temperatura;
    private Double phcal;
    private Double pretra;

    public Double getVelven() {
        return velven;
    }

    public void setVelven(Double velven) {
        this.velven = velven;
    }

    public Double getUmidade() {
        return umidade;
    }

    public void setUmidade(Double umidade) {
        this.umidade = umidade;
    }

    public Double getTemperatura() {
        return temperatura;
    }

    public void setTemperatura(Double temperatura) {
        this.temperatura = temperatura;
    }

    public Double getPhcal() {
        return phcal;
    }

    public void setPhcal(Double phcal) {
        this.phcal = phcal;
    }

    public Double getPretra() {
        return pretra;
    }

    public void setPretra(Double pretra) {
        this.pretra = pretra;
    }

    /**
     * In-memory selection state, excluded on its getter and transient; as a primitive boolean it
     * is false on a new Tipati.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    transient private boolean selecionado;

    @Exclude
    @com.google.firebase.firestore.Exclude
    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    /**
     * Six String ids, one per ter_/aer_ prefix and per index 1 to 3, following the naming of the
     * three groups above; all are null until set.
     */
    private String id_bico_ter_vaz1;
    private String id_bico_ter_vaz2;
    private String id_bico_ter_vaz3;
    private String id_bico_aer_vaz1;
    private String id_bico_aer_vaz2;
    private String id_bico_aer_vaz3;

    public String getId_bico_ter_vaz1() {
        return id_bico_ter_vaz1;
    }

    public void setId_bico_ter_vaz1(String id_bico_ter_vaz1) {
        this.id_bico_ter_vaz1 = id_bico_ter_vaz1;
    }

    public String getId_bico_ter_vaz2() {
        return id_bico_ter_vaz2;
    }

    public void setId_bico_ter_vaz2(String id_bico_ter_vaz2) {
        this.id_bico_ter_vaz2 = id_bico_ter_vaz2;
    }

    public String getId_bico_ter_vaz3() {
        return id_bico_ter_vaz3;
    }

    public void setId_bico_ter_vaz3(String id_bico_ter_vaz3) {
        this.id_bico_ter_vaz3 = id_bico_ter_vaz3;
    }

    public String getId_bico_aer_vaz1() {
        return id_bico_aer_vaz1;
    }

    public void setId_bico_aer_vaz1(String id_bico_aer_vaz1) {
        this.id_bico_aer_vaz1 = id_bico_aer_vaz1;
    }

    public String getId_bico_aer_vaz2() {
        return id_bico_aer_vaz2;
    }

    public void setId_bico_aer_vaz2(String id_bico_aer_vaz2) {
        this.id_bico_aer_vaz2 = id_bico_aer_vaz2;
    }

    public String getId_bico_aer_vaz3() {
        return id_bico_aer_vaz3;
    }

    public void setId_bico_aer_vaz3(String id_bico_aer_vaz3) {
        this.id_bico_aer_vaz3 = id_bico_aer_vaz3;
    }

    /*     vazao2    */
    private Double velven_vaz2;
    private Double umidade_vaz2;
    private Double temperatura_vaz2;
    private Double phcal_vaz2;
    private Double pretra_vaz2;

    public Double getVelven_vaz2() {
        return velven_vaz2;
    }

    public void setVelven_vaz2(Double velven_vaz2) {
        this.velven_vaz2 = velven_vaz2;
    }

    public Double getUmidade_vaz2() {
        return umidade_vaz2;
    }

    public void setUmidade_vaz2(Double umidade_vaz2) {
        this.umidade_vaz2 = umidade_vaz2;
    }

    public Double getTemperatura_vaz2() {
        return temperatura_vaz2;
    }

    public void setTemperatura_vaz2(Double temperatura_vaz2) {
        this.temperatura_vaz2 = temperatura_vaz2;
    }

    public Double getPhcal_vaz2() {
        return phcal_vaz2;
    }

    public void setPhcal_vaz2(Double phcal_vaz2) {
        this.phcal_vaz2 = phcal_vaz2;
    }

    public Double getPretra_vaz2() {
        return pretra_vaz2;
    }

    public void setPretra_vaz2(Double pretra_vaz2) {
        this.pretra_vaz2 = pretra_vaz2;
    }

    /*     vazao3    */
    private Double velven_vaz3;
    private Double umidade_vaz3;
    private Double temperatura_vaz3;
    private Double phcal_vaz3;
    private Double pretra_vaz3;

    public Double getVelven_vaz3() {
        return velven_vaz3;
    }

    public void setVelven_vaz3(Double velven_vaz3) {
        this.velven_vaz3 = velven_vaz3;
    }

    public Double getUmidade_vaz3() {
        return umidade_vaz3;
    }

    public void setUmidade_vaz3(Double umidade_vaz3) {
        this.umidade_vaz3 = umidade_vaz3;
    }

    public Double getTemperatura_vaz3() {
        return temperatura_vaz3;
    }

    public void setTemperatura_vaz3(Double temperatura_vaz3) {
        this.temperatura_vaz3 = temperatura_vaz3;
    }

    public Double getPhcal_vaz3() {
        return phcal_vaz3;
    }

    public void setPhcal_vaz3(Double phcal_vaz3) {
        this.phcal_vaz3 = phcal_vaz3;
    }

    public Double getPretra_vaz3() {
        return pretra_vaz3;
    }

    public void setPretra_vaz3(Double pretra_vaz3) {
        this.pretra_vaz3 = pretra_vaz3;
    }

    /**
     * ordem, exidas and quahorree are primitives, so a new Tipati holds 0, false and 0 for them
     * rather than null, unlike most fields of this class.
     */
    private int ordem;

    public int getOrdem() {
        return ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    private String orihecpro;

    public String getOrihecpro() {
        return orihecpro;
    }

    public void setOrihecpro(String orihecpro) {
        this.orihecpro = orihecpro;
    }

    private boolean exidas;

    public boolean isExidas() {
        return exidas;
    }

    public void setExidas(boolean exidas) {
        this.exidas = exidas;
    }

    private int quahorree;

    public int getQuahorree() {
        return quahorree;
    }

    public void setQuahorree(int quahorree) {
        this.quahorree = quahorree;
    }


    /**
     * Scans the list in order and stops at the first element whose id equals the argument,
     * returning what MyApp.clone gives for it. With no match, including an empty list, it returns
     * a new Tipati with default fields, never null. Each element needs a non-null id because
     * equals is called on it, while a null argument simply never matches.
     */
    public static Tipati recuperaList(List<Tipati> list, String id) {
        // On a miss the result has a null id and its initialised flags set to false.
        Tipati t1 = new Tipati();
        for (Tipati t : list) {
            if (t.getId().equals(id)) {
                t1 = MyApp.clone(t);
                break;
            }
        }
        return t1;
    }

    /**
     * Orders by codigo, then by descricao when the codigos are equal, treating null as an empty
     * string so it sorts first. String.compareTo compares character codes one by one, so codigo
     * "10" comes before "9" because '1' < '9', and uppercase letters come before lowercase ones.
     * With codigo "05" on both sides, descricao "Adubo" against "Colheita" gives a negative
     * result.
     */
    @Override
    public int compareTo(Tipati o) {
        int comparanome = 0;
        try {
            String nomeAtual = this.codigo == null? "" : this.codigo;
            String outraCategoria = o.codigo == null? "" : o.codigo;
            comparanome = nomeAtual.compareTo(outraCategoria);

            // Two records with equal codigo and descricao compare as 0 even when their ids differ,
            // which sorted sets and maps treat as duplicates.
            if (comparanome == 0) {
                String nomeAtual1 = this.descricao == null ? "": this.descricao;
                String nomeAtual2 = o.descricao == null ? "": o.descricao;
                comparanome = nomeAtual1.compareTo(nomeAtual2);
            }
            return comparanome;
        } catch (Exception e) {
            Log.i("", " compareTo " + o.getId());
        }
        // Reached only when the try block throws; the pair is then reported as equal.
        return 0;
    }


}
