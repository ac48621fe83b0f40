/*
 * Holds one weighing and discount record as a mutable bean that Firebase maps through its public
 * getters and setters, with a no-argument constructor. It carries string ids of related records,
 * gross, tare and net weights, six groups of discount values, totals, and separate date and time
 * fields for insertion, change, gross weighing and tare weighing. Looked-up reference objects and
 * a derived key are kept in memory only: their getters are marked Exclude for both Firebase
 * Realtime Database and Firestore, so they are not written out. Instances order newest date first
 * and then by highest numeric part of the number, through compareTo.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Date;

import javax.annotation.Nonnull;

/**
 * Properties in stored data with no matching field or setter are skipped when the data is mapped
 * onto this class, instead of failing the read.
 */
@IgnoreExtraProperties
public class Romcol implements Comparable<Romcol> {

    // IDBOX
    @Exclude
    public long idbox;

    // Data última modificação
    @Exclude
    private long data_modificacao;

    // Flag Deletado
    private Boolean deleted = false;
    /**
     * Both flags start as false but are nullable Boolean objects, so setting null is kept and
     * returned as null by isAtualizou and isInseriu.
     */
    private Boolean atualizou = false;
    private Boolean inseriu = false;

    /**
     * Starts as false; getEmProcessamento returns the raw object, so it is null after
     * setEmProcessamento(null).
     */
    private Boolean emProcessamento = false;

    // IDs
    private String id;
    /**
     * Every id below is stored exactly as given: the setters do no checks, trimming or lookups,
     * and nothing here keeps an id in step with the matching reference object further down.
     */
    private String id_filial;
    private String id_empresa;
    private String id_locest;
    private String id_produto;
    private String numaut;         // Número da autorização
    private String id_safxqua;     // Id Safxqua
    private String id_safxquaxvar; // Id Safxquaxvar
    private String id_safra;       // Id Safra
    private String id_safxparxcol; // Id Safraxparxcol
    private String tipo;           // Tipo do romaneio
    private String id_contrato;    // Id Contrato
    private String id_quadra;      // Id Quadra
    private String id_variedade;   // Id variedade
    private String id_cultura;     // Id cultura
    private String id_equipamento; // Id do equipamento
    private String id_usuario;     // Id usuario
    private String id_entidade;    // Id entidade
    private String motorista;      // Nome Motorista
    private String id_equipe;      // Qual equipe trabalhou
    private String numero;         // Número
    private String notfis;         // Nota Fiscal

    /**
     * The three weights are nullable here, but their getters return 0.0 for null, so a caller
     * cannot tell an unset weight from a zero weight. No getter or setter derives one weight from
     * the other two; each is stored as set.
     */
    private Double pesbru;         // Peso Bruto
    private Double pestar;         // Peso Tara
    private Double pesliq;         // Peso Liquido

    // Umidade
    private String id_despad_umidade;         // Id Padrao Desconto so Umidade
    /**
     * The discount groups from here to armazenagem are only stored: this class computes none of
     * the percentages, classes or kilogram values, and their getters return null when unset,
     * unlike the weight and total getters.
     */
    private String id_despaddet_umidade;      // Id Padrao Desconto Detalhe Umidade
    private Double umiper;         // %
    private Double umides;         // Desconto em %
    private Double umicla;         // Umidade Desconto classe
    private Double umideskg;       // KG Desconto da umidade

    // Impurezas
    private String id_despad_impureza;        // Id Padrao Desconto Impurezas
    private String id_despaddet_impureza;     // Id Padrao Desconto Detalhe Impurezas
    private Double impper;         // %
    private Double impdes;         // Desconto em %
    private Double impcla;         // Impureza Desconto classe
    private Double impdeskg;       // KG Desconto das impurezas

    // Avareada
    private String id_despad_avariado;        // Id Padrao Desconto Avariado
    private String id_despaddet_avariado;     // Id Padrao Desconto Detalhe Avariado
    private Double avaper;         // %
    private Double avades;         // Desconto em %
    private Double avacla;         // Avariado Desconto classe
    private Double avadeskg;       // KG Desconto do Avariado

    // Ardido
    private String id_despad_ardido;          // Id Padrao Desconto Ardido
    private String id_despaddet_ardido;       // Id Padrao Desconto Detalhe Ardido
    private Double ardper;         // %
    private Double arddes;         // Desconto em %
    private Double ardcla;         // Ardido Desconto classe
    private Double arddeskg;       // KG Desconto do Ardido

    // Quebrado
    private String id_despad_quebrado;        // Id Padrao Desconto Quebrado
    private String id_despaddet_quebrado;     // Id Padrao Desconto Detalhe Quebrado
    private Double queper;         // %
    private Double quedes;         // Desconto em %
    private Double quecla;         // Quebrado Desconto classe
    private Double quedeskg;       // KG Desconto do Quebrado

    // Armazenagem
    private String id_despad_armazenagem;     // Id Padrao Desconto Armazenagem
    private String id_despaddet_armazenagem;  // Id Padrao Desconto Detalhe Armazenagem
    private Double armper;         // %
    private Double armdes;         // Desconto em %
    private Double armcla;         // Armazenagem Desconto classe
    private Double armdeskg;       // KG Desconto da Armazenagem

    // Totalizadores
    private Double totdes;         // Total dos descontos
    /**
     * Like the weights, both totals read back as 0.0 through their getters when null, and neither
     * is recalculated from the discount groups here.
     */
    private Double totliq;         // Total Líquido

    // Observação
    private String observacao;     // Observação

    // Data e hora de Lançamento (Inserção)
    private String id_usuario_alt;
    /**
     * The same moment is held in several forms: a Date, a long, a string and separate hour, minute
     * and second ints. Each setter writes only its own field, so a caller that changes one form
     * must set the others too or they drift apart.
     */
    private Date data;
    private long dataLong;
    private String dataString;
    private int hora;
    private int minuto;
    private int segundo;

    // Data e hora de Lançamento (Alteração)
    private Date data_alt;
    /**
     * Change timestamp in the same several forms as the insertion one, each set on its own with
     * nothing kept in sync.
     */
    private long dataLong_alt;
    private String dataString_alt;
    private int hora_alt;
    private int minuto_alt;
    private int segundo_alt;

    /**
     * User and timestamp of the gross weighing, held as a Date, a long, a string and split time
     * ints, each set separately.
     */
    private String id_usuario_pesbru;
    private Date datapesbru;
    private long datapesbruLong;
    private String datapesbruString;
    private int horapesbru;
    private int minutopesbru;
    private int segundopesbru;

    /**
     * User and timestamp of the tare weighing, in the same separately set forms as the gross
     * weighing above.
     */
    private String id_usuario_pestar;
    private Date datapestar;
    private long datapestarLong;
    private String datapestarString;
    private int horapestar;
    private int minutopestar;
    private int segundopestar;

    // Nomes dos usuários
    private transient String nome_usuario;
    /**
     * The name fields are transient, so Java serialization leaves them out; their getters, unlike
     * those of the reference objects below, carry no Exclude annotation.
     */
    private transient String nome_usuario_pesbru;
    private transient String nome_usuario_pestar;

    // Identificador dos objetos de referências
    private String id_ref_vei;
    private String id_ref_mot;
    private String id_ref_locest;
    private String id_ref_pro;
    /**
     * Nullable; isPhone turns a null into false.
     */
    private Boolean phone;

    // Objetos de referências
    // Produto e produtor -------------------------------------------
    private transient String produto;
    private transient String produtor;
    private transient Locest locest;
    private transient Equipamento equipamento;
    private transient Quadra quadra;
    private transient Cultura cultura;
    private transient Safxqua safxqua;
    private transient Safxquaxvar safxquaxvar;
    private transient Variedade variedade;
    private transient Equipe equipe;

    /**
     * Reads the static contract shared by every instance; marked Exclude so no record writes it as
     * one of its own properties.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public static Contrato getConSafxparxcoltrato() {
        return conSafxparxcoltrato;
    }

    /**
     * Static, so a call replaces the contract seen through every Romcol at once, not just one
     * record.
     */
    public static void setConSafxparxcoltrato(Contrato conSafxparxcoltrato) {
        Romcol.conSafxparxcoltrato = conSafxparxcoltrato;
    }

    /**
     * Class-wide state: one value for the whole process, starting as null until the static setter
     * is called.
     */
    private static Contrato conSafxparxcoltrato;

    /**
     * Firebase needs this public no-argument constructor to create an instance before filling it
     * through the setters.
     */
    public Romcol() {
    }

    /**
     * Excluded from Firebase output like the field itself; the setter carries no annotation.
     */
    @Exclude
    public long getIdbox() {
        return idbox;
    }

    public void setIdbox(long idbox) {
        this.idbox = idbox;
    }

    /**
     * The field is marked Exclude, but these accessors carry no annotation.
     */
    public long getData_modificacao() {
        return data_modificacao;
    }

    public void setData_modificacao(long data_modificacao) {
        this.data_modificacao = data_modificacao;
    }

    /**
     * Returns the Boolean object itself, so it can be null if setDeleted(null) was called, even
     * though the field starts as false.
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

    public String getId_filial() {
        return id_filial;
    }

    public void setId_filial(String id_filial) {
        this.id_filial = id_filial;
    }

    public String getId_empresa() {
        return id_empresa;
    }

    public void setId_empresa(String id_empresa) {
        this.id_empresa = id_empresa;
    }

    public String getId_locest() {
        return id_locest;
    }

    public void setId_locest(String id_locest) {
        this.id_locest = id_locest;
    }

    public String getId_produto() {
        return id_produto;
    }

    public void setId_produto(String id_produto) {
        this.id_produto = id_produto;
    }

    public String getNumaut() {
        return numaut;
    }

    public void setNumaut(String numaut) {
        this.numaut = numaut;
    }

    public String getId_safxqua() {
        return id_safxqua;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getId_safxqua_id_safxquaxvar() {
        // Joins the two ids with an underscore and puts an empty string in place of a null second
        // id. For example "A1" and "V2" give "A1_V2", "A1" and null give "A1_", and a null first
        // id gives "null_V2" by Java string concatenation. Marked Exclude so the joined key is
        // never stored.
        return id_safxqua + "_" + (id_safxquaxvar == null ? "" : id_safxquaxvar);
    }

    public void setId_safxqua(String id_safxqua) {
        this.id_safxqua = id_safxqua;
    }

    public String getId_safra() {
        return id_safra;
    }

    public void setId_safra(String id_safra) {
        this.id_safra = id_safra;
    }

    public String getId_safxparxcol() {
        return id_safxparxcol;
    }

    public void setId_safxparxcol(String id_safxparxcol) {
        this.id_safxparxcol = id_safxparxcol;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getId_contrato() {
        return id_contrato;
    }

    public void setId_contrato(String id_contrato) {
        this.id_contrato = id_contrato;
    }

    public String getId_quadra() {
        return id_quadra;
    }

    public void setId_quadra(String id_quadra) {
        this.id_quadra = id_quadra;
    }

    public String getId_variedade() {
        return id_variedade;
    }

    public void setId_variedade(String id_variedade) {
        this.id_variedade = id_variedade;
    }

    public String getId_cultura() {
        return id_cultura;
    }

    public void setId_cultura(String id_cultura) {
        this.id_cultura = id_cultura;
    }

    public String getId_safxquaxvar() {
        return id_safxquaxvar;
    }

    public void setId_safxquaxvar(String id_safxquaxvar) {
        this.id_safxquaxvar = id_safxquaxvar;
    }

    public String getId_equipamento() {
        return id_equipamento;
    }

    public void setId_equipamento(String id_equipamento) {
        this.id_equipamento = id_equipamento;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getId_entidade() {
        return id_entidade;
    }

    public void setId_entidade(String id_entidade) {
        this.id_entidade = id_entidade;
    }

    public String getMotorista() {
        return motorista;
    }

    public void setMotorista(String motorista) {
        this.motorista = motorista;
    }

    public String getId_equipe() {
        return id_equipe;
    }

    public void setId_equipe(String id_equipe) {
        this.id_equipe = id_equipe;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getNotfis() {
        return notfis;
    }

    public void setNotfis(String notfis) {
        this.notfis = notfis;
    }

    public Double getPesbru() {
        // The int 0 and the Double share a ternary, so the result is a double boxed back to
        // Double; pesbru is unboxed only when it is non-null, so a null field gives 0.0 and never
        // a NullPointerException.
        return pesbru == null ? 0 : pesbru;
    }

    public void setPesbru(Double pesbru) {
        this.pesbru = pesbru;
    }

    public Double getPestar() {
        // Same null-to-0.0 rule as getPesbru.
        return pestar == null ? 0 : pestar;
    }

    public void setPestar(Double pestar) {
        this.pestar = pestar;
    }

    public Double getPesliq() {
        // Same null-to-0.0 rule as getPesbru.
        return pesliq == null ? 0 : pesliq;
    }

    public void setPesliq(Double pesliq) {
        this.pesliq = pesliq;
    }

    public String getId_despad_umidade() {
        return id_despad_umidade;
    }

    public void setId_despad_umidade(String id_despad_umidade) {
        this.id_despad_umidade = id_despad_umidade;
    }

    public String getId_despaddet_umidade() {
        return id_despaddet_umidade;
    }

    public void setId_despaddet_umidade(String id_despaddet_umidade) {
        this.id_despaddet_umidade = id_despaddet_umidade;
    }

    public Double getUmiper() {
        return umiper;
    }

    public void setUmiper(Double umiper) {
        this.umiper = umiper;
    }

    public Double getUmides() {
        return umides;
    }

    public void setUmides(Double umides) {
        this.umides = umides;
    }

    public Double getUmicla() {
        return umicla;
    }

    public void setUmicla(Double umicla) {
        this.umicla = umicla;
    }

    public Double getUmideskg() {
        return umideskg;
    }

    public void setUmideskg(Double umideskg) {
        this.umideskg = umideskg;
    }

    public String getId_despad_impureza() {
        return id_despad_impureza;
    }

    public void setId_despad_impureza(String id_despad_impureza) {
        this.id_despad_impureza = id_despad_impureza;
    }

    public String getId_despaddet_impureza() {
        return id_despaddet_impureza;
    }

    public void setId_despaddet_impureza(String id_despaddet_impureza) {
        this.id_despaddet_impureza = id_despaddet_impureza;
    }

    public Double getImpper() {
        return impper;
    }

    public void setImpper(Double impper) {
        this.impper = impper;
    }

    public Double getImpdes() {
        return impdes;
    }

    public void setImpdes(Double impdes) {
        this.impdes = impdes;
    }

    public Double getImpcla() {
        return impcla;
    }

    public void setImpcla(Double impcla) {
        this.impcla = impcla;
    }

    public Double getImpdeskg() {
        return impdeskg;
    }

    public void setImpdeskg(Double impdeskg) {
        this.impdeskg = impdeskg;
    }

    public String getId_despad_avariado() {
        return id_despad_avariado;
    }

    public void setId_despad_avariado(String id_despad_avariado) {
        this.id_despad_avariado = id_despad_avariado;
    }

    public String getId_despaddet_avariado() {
        return id_despaddet_avariado;
    }

    public void setId_despaddet_avariado(String id_despaddet_avariado) {
        this.id_despaddet_avariado = id_despaddet_avariado;
    }

    public Double getAvaper() {
        return avaper;
    }

    public void setAvaper(Double avaper) {
        this.avaper = avaper;
    }

    public Double getAvades() {
        return avades;
    }

    public void setAvades(Double avades) {
        this.avades = avades;
    }

    public Double getAvacla() {
        return avacla;
    }

    public void setAvacla(Double avacla) {
        this.avacla = avacla;
    }

    public Double getAvadeskg() {
        return avadeskg;
    }

    public void setAvadeskg(Double avadeskg) {
        this.avadeskg = avadeskg;
    }

    public String getId_despad_ardido() {
        return id_despad_ardido;
    }

    public void setId_despad_ardido(String id_despad_ardido) {
        this.id_despad_ardido = id_despad_ardido;
    }

    public String getId_despaddet_ardido() {
        return id_despaddet_ardido;
    }

    public void setId_despaddet_ardido(String id_despaddet_ardido) {
        this.id_despaddet_ardido = id_despaddet_ardido;
    }

    public Double getArdper() {
        return ardper;
    }

    public void setArdper(Double ardper) {
        this.ardper = ardper;
    }

    public Double getArddes() {
        return arddes;
    }

    public void setArddes(Double arddes) {
        this.arddes = arddes;
    }

    public Double getArdcla() {
        return ardcla;
    }

    public void setArdcla(Double ardcla) {
        this.ardcla = ardcla;
    }

    public Double getArddeskg() {
        return arddeskg;
    }

    public void setArddeskg(Double arddeskg) {
        this.arddeskg = arddeskg;
    }

    public String getId_despad_quebrado() {
        return id_despad_quebrado;
    }

    public void setId_despad_quebrado(String id_despad_quebrado) {
        this.id_despad_quebrado = id_despad_quebrado;
    }

    public String getId_despaddet_quebrado() {
        return id_despaddet_quebrado;
    }

    public void setId_despaddet_quebrado(String id_despaddet_quebrado) {
        this.id_despaddet_quebrado = id_despaddet_quebrado;
    }

    public Double getQueper() {
        return queper;
    }

    public void setQueper(Double queper) {
        this.queper = queper;
    }

    public Double getQuedes() {
        return quedes;
    }

    public void setQuedes(Double quedes) {
        this.quedes = quedes;
    }

    public Double getQuecla() {
        return quecla;
    }

    public void setQuecla(Double quecla) {
        this.quecla = quecla;
    }

    public Double getQuedeskg() {
        return quedeskg;
    }

    public void setQuedeskg(Double quedeskg) {
        this.quedeskg = quedeskg;
    }

    public String getId_despad_armazenagem() {
        return id_despad_armazenagem;
    }

    public void setId_despad_armazenagem(String id_despad_armazenagem) {
        this.id_despad_armazenagem = id_despad_armazenagem;
    }

    public String getId_despaddet_armazenagem() {
        return id_despaddet_armazenagem;
    }

    public void setId_despaddet_armazenagem(String id_despaddet_armazenagem) {
        this.id_despaddet_armazenagem = id_despaddet_armazenagem;
    }

    public Double getArmper() {
        return armper;
    }

    public void setArmper(Double armper) {
        this.armper = armper;
    }

    public Double getArmdes() {
        return armdes;
    }

    public void setArmdes(Double armdes) {
        this.armdes = armdes;
    }

    public Double getArmcla() {
        return armcla;
    }

    public void setArmcla(Double armcla) {
        this.armcla = armcla;
    }

    public Double getArmdeskg() {
        return armdeskg;
    }

    public void setArmdeskg(Double armdeskg) {
        this.armdeskg = armdeskg;
    }

    public Double getTotdes() {
        // Null reads as 0.0, by the same ternary rule as getPesbru.
        return totdes == null ? 0 : totdes;
    }

    public void setTotdes(Double totdes) {
        this.totdes = totdes;
    }

    public Double getTotliq() {
        // Null reads as 0.0, by the same ternary rule as getPesbru.
        return totliq == null ? 0 : totliq;
    }

    public void setTotliq(Double totliq) {
        this.totliq = totliq;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Date getData() {
        return data;
    }

    /**
     * Sets the Date directly and accepts null, which clears the value; setData below takes epoch
     * milliseconds instead.
     */
    public void setDataData(Date data) {
        this.data = data;
    }

    public void setData(Long data) {
        // Builds the Date from epoch milliseconds, so setData(0L) gives the epoch start. A null
        // argument leaves the current value unchanged rather than clearing it, and dataLong is not
        // touched.
        if (data != null) this.data = new Date(data);
    }

    public long getDataLong() {
        return dataLong;
    }

    public void setDataLong(long dataLong) {
        this.dataLong = dataLong;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    public int getHora() {
        return hora;
    }

    public void setHora(int hora) {
        this.hora = hora;
    }

    public int getMinuto() {
        return minuto;
    }

    public void setMinuto(int minuto) {
        this.minuto = minuto;
    }

    public int getSegundo() {
        return segundo;
    }

    public void setSegundo(int segundo) {
        this.segundo = segundo;
    }

    public String getId_usuario_alt() {
        return id_usuario_alt;
    }

    public void setId_usuario_alt(String id_usuario_alt) {
        this.id_usuario_alt = id_usuario_alt;
    }

    public Date getData_alt() {
        return data_alt;
    }

    public void setData_altData(Date data_alt) {
        // Direct Date setter that can clear the value with null; setData_alt takes milliseconds.
        this.data_alt = data_alt;
    }

    public void setData_alt(Long data_alt) {
        // Null leaves data_alt as it was; otherwise the milliseconds become a new Date and
        // dataLong_alt is left alone.
        if (data_alt != null) this.data_alt = new Date(data_alt);
    }

    public long getDataLong_alt() {
        return dataLong_alt;
    }

    public void setDataLong_alt(long dataLong_alt) {
        this.dataLong_alt = dataLong_alt;
    }

    public String getDataString_alt() {
        return dataString_alt;
    }

    public void setDataString_alt(String dataString_alt) {
        this.dataString_alt = dataString_alt;
    }

    public int getHora_alt() {
        return hora_alt;
    }

    public void setHora_alt(int hora_alt) {
        this.hora_alt = hora_alt;
    }

    public int getMinuto_alt() {
        return minuto_alt;
    }

    public void setMinuto_alt(int minuto_alt) {
        this.minuto_alt = minuto_alt;
    }

    public int getSegundo_alt() {
        return segundo_alt;
    }

    public void setSegundo_alt(int segundo_alt) {
        this.segundo_alt = segundo_alt;
    }

    public String getId_usuario_pesbru() {
        return id_usuario_pesbru;
    }

    public void setId_usuario_pesbru(String id_usuario_pesbru) {
        this.id_usuario_pesbru = id_usuario_pesbru;
    }

    public Date getDatapesbru() {
        return datapesbru;
    }

    public void setDatapesbruDate(Date datapesbru) {
        // Direct Date setter for the gross weighing; null clears it.
        this.datapesbru = datapesbru;
    }

    public void setDatapesbru(Long datapesbru) {
        // Null keeps the current gross weighing date; a value is read as epoch milliseconds, and
        // datapesbruLong is not updated.
        if (datapesbru != null) this.datapesbru = new Date(datapesbru);
    }

    public long getDatapesbruLong() {
        return datapesbruLong;
    }

    public void setDatapesbruLong(long datapesbruLong) {
        this.datapesbruLong = datapesbruLong;
    }

    public String getDatapesbruString() {
        return datapesbruString;
    }

    public void setDatapesbruString(String datapesbruString) {
        this.datapesbruString = datapesbruString;
    }

    public int getHorapesbru() {
        return horapesbru;
    }

    public void setHorapesbru(int horapesbru) {
        this.horapesbru = horapesbru;
    }

    public int getMinutopesbru() {
        return minutopesbru;
    }

    public void setMinutopesbru(int minutopesbru) {
        this.minutopesbru = minutopesbru;
    }

    public int getSegundopesbru() {
        return segundopesbru;
    }

    public void setSegundopesbru(int segundopesbru) {
        this.segundopesbru = segundopesbru;
    }

    public String getId_usuario_pestar() {
        return id_usuario_pestar;
    }

    public void setId_usuario_pestar(String id_usuario_pestar) {
        this.id_usuario_pestar = id_usuario_pestar;
    }

    public Date getDatapestar() {
        return datapestar;
    }

    public void setDatapestarDate(Date datapestar) {
        // Direct Date setter for the tare weighing; null clears it.
        this.datapestar = datapestar;
    }

    public void setDatapestar(Long datapestar) {
        // Null keeps the current tare weighing date; a value is read as epoch milliseconds, and
        // datapestarLong is not updated.
        if (datapestar != null) this.datapestar = new Date(datapestar);
    }

    public long getDatapestarLong() {
        return datapestarLong;
    }

    public void setDatapestarLong(long datapestarLong) {
        this.datapestarLong = datapestarLong;
    }

    public String getDatapestarString() {
        return datapestarString;
    }

    public void setDatapestarString(String datapestarString) {
        this.datapestarString = datapestarString;
    }

    public int getHorapestar() {
        return horapestar;
    }

    public void setHorapestar(int horapestar) {
        this.horapestar = horapestar;
    }

    public int getMinutopestar() {
        return minutopestar;
    }

    public void setMinutopestar(int minutopestar) {
        this.minutopestar = minutopestar;
    }

    public int getSegundopestar() {
        return segundopestar;
    }

    public void setSegundopestar(int segundopestar) {
        this.segundopestar = segundopestar;
    }

    public String getNome_usuario() {
        return nome_usuario;
    }

    public void setNome_usuario(String nome_usuario) {
        this.nome_usuario = nome_usuario;
    }

    public String getNome_usuario_pesbru() {
        return nome_usuario_pesbru;
    }

    public void setNome_usuario_pesbru(String nome_usuario_pesbru) {
        this.nome_usuario_pesbru = nome_usuario_pesbru;
    }

    public String getNome_usuario_pestar() {
        return nome_usuario_pestar;
    }

    public void setNome_usuario_pestar(String nome_usuario_pestar) {
        this.nome_usuario_pestar = nome_usuario_pestar;
    }

    public String getId_ref_vei() {
        return id_ref_vei;
    }

    public void setId_ref_vei(String id_ref_vei) {
        this.id_ref_vei = id_ref_vei;
    }

    public String getId_ref_mot() {
        return id_ref_mot;
    }

    public void setId_ref_mot(String id_ref_mot) {
        this.id_ref_mot = id_ref_mot;
    }

    public String getId_ref_locest() {
        return id_ref_locest;
    }

    public void setId_ref_locest(String id_ref_locest) {
        this.id_ref_locest = id_ref_locest;
    }

    public String getId_ref_pro() {
        return id_ref_pro;
    }

    public void setId_ref_pro(String id_ref_pro) {
        this.id_ref_pro = id_ref_pro;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getProduto() {
        return produto;
    }

    public void setProduto(String produto) {
        this.produto = produto;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getProdutor() {
        return produtor;
    }

    public void setProdutor(String produtor) {
        this.produtor = produtor;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Locest getLocest() {
        return locest;
    }

    public void setLocest(Locest locest) {
        this.locest = locest;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Equipamento getEquipamento() {
        return equipamento;
    }

    public void setEquipamento(Equipamento equipamento) {
        this.equipamento = equipamento;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Quadra getQuadra() {
        return quadra;
    }

    public void setQuadra(Quadra quadra) {
        this.quadra = quadra;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Cultura getCultura() {
        return cultura;
    }

    public void setCultura(Cultura cultura) {
        this.cultura = cultura;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Safxqua getSafxqua() {
        return safxqua;
    }

    public void setSafxqua(Safxqua safxqua) {
        this.safxqua = safxqua;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Safxquaxvar getSafxquaxvar() {
        return safxquaxvar;
    }

    public void setSafxquaxvar(Safxquaxvar safxquaxvar) {
        this.safxquaxvar = safxquaxvar;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Variedade getVariedade() {
        return variedade;
    }

    public void setVariedade(Variedade variedade) {
        this.variedade = variedade;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Equipe getEquipe() {
        return equipe;
    }

    public void setEquipe(Equipe equipe) {
        this.equipe = equipe;
    }

    public Boolean isPhone() {
        // Null is read as false, so only an explicit true gives true.
        return phone == null ? false : phone;
    }

    public void setPhone(Boolean phone) {
        this.phone = phone;
    }

    public String getId_referencia() {
        return id_referencia;
    }

    public void setId_referencia(String id_referencia) {
        this.id_referencia = id_referencia;
    }

    /**
     * Plain stored id with no check; it starts as null.
     */
    private String id_referencia;

    public Boolean getEmProcessamento() {
        return emProcessamento;
    }

    public void setEmProcessamento(Boolean emProcessamento) {
        this.emProcessamento = emProcessamento;
    }

    /**
     * Orders records newest first. When only one date is null, Boolean.compare(this null, other
     * null) gives 1 if this one lacks a date, so undated records follow dated ones. Two non-null
     * dates compare with the other record's date first, which reverses the natural order. When
     * both dates are null or equal, the digits of the number decide, highest first.
     */
    @Override
    public int compareTo(@Nonnull Romcol o) {
        // Ordenação Romaneios
        try {
            // Campo Data
            int comparacao = (o.data == null || this.data == null)
                    ? Boolean.compare(this.data == null, o.data == null)
                    : o.data.compareTo(this.data);

            // Se datas são iguais e também comparar o número do Romaneio
            if (comparacao == 0) {
                // Both values default to 0, so a number that cannot be parsed sorts the same as
                // "0".
                Integer txtRom = 0;
                Integer txtAtu = 0;
                try {
                    // Strips every non-digit before parsing, so "R-012/A" becomes 12.
                    txtRom = Integer.parseInt(this.numero.replaceAll("\\D+", ""));
                } catch (Exception e) {
                    // Reached on a null number (NullPointerException), a number with no digits
                    // (empty string) or more digits than an int can hold (NumberFormatException);
                    // all of these count as 0.
                    txtRom = 0;
                }
                try {
                    txtAtu = Integer.parseInt(o.numero.replaceAll("\\D+", ""));
                } catch (Exception e) {
                    txtAtu = 0;
                }
                // Compares the other record against this one, so higher numbers come first. For
                // example, this record numbered 12 and the other numbered 9 give 9 compared with
                // 12, which is -1, placing 12 ahead.
                comparacao = txtAtu.compareTo(txtRom);
            }

            // Zero here means the same date or both dates missing, and the same digit value, so
            // such records keep no defined order between them.
            return comparacao;
        } catch (Exception e) {
            // Records without a date sort after dated ones. Any other error is logged and the
            // pair treated as equal instead of stopping the sort.
            Log.w("renviTo", "Equipamento - Ordenação - Erro: " + e.getMessage());
            // Zero makes the sort treat the two records as equal and carry on.
            return 0;
        }
    }

}
