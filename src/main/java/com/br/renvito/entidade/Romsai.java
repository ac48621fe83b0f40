/*
 * Holds one record of a Firebase Realtime Database model: a numbered entry with links to branch,
 * company, product, contract, harvest, equipment and users; gross, tare and net weights; and six
 * groups of percentage, classification and kilogram discounts. It also holds three independent
 * copies of each of three moments (a Date, a long and a String), plus hour, minute and second
 * parts. The database mapper fills an instance through the no-argument constructor and the public
 * setters, and reads it back through the getters. No method computes or cross-checks any value, so
 * callers must keep related fields consistent. The three static references are shared by every
 * instance.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Date;

/**
 * When the database mapper reads a node, child keys with no matching property are ignored instead
 * of failing the read. This lets stored records carry extra keys.
 */
@IgnoreExtraProperties
public class Romsai {

    /**
     * Key of the record itself, kept as a String like every id_ field below. The class does not
     * check any of these for null or format.
     */
    private String id;

    /**
     * Each id_ field stores only the key of another record. No object is loaded or resolved here,
     * so a stale or empty key passes through unchanged.
     */
    private String id_filial;
    private String id_empresa;
    private String id_locest;
    private String id_produto;
    private String id_contrato;
    private String id_safra;
    private String id_entidade_terceiro;
    private String id_cultura;
    private String id_equipamento;
    private String id_usuario;
    private String id_entidade;
    private String motorista;
    private String numero;
    private String notfis;
    private String observacao;

    /**
     * Each of the three forms is set by its own setter, and none of them updates the others.
     * Writing data therefore leaves dataLong and dataString as they were.
     */
    private Date data;
    private long dataLong;
    private String dataString;
    @Exclude
    private long data_modificacao;

    /**
     * The weights are boxed Doubles, so they start as null rather than 0.0. Callers doing
     * arithmetic must check for null before unboxing, or a NullPointerException follows.
     */
    private Double pesbru; // peso bruto
    private Double pestar; // peso da tara
    private Double pesliq;
    private Double totdes; // descontos
    private Double totliq;

    /**
     * First of six groups with the same layout: two ids, then percentage, discount, classification
     * and kilogram values. The other five are impureza, avariado, ardido, quebrado and
     * armazenagem. All values are boxed and start null.
     */
    private String id_despad_umidade;
    private String id_despaddet_umidade;
    private Double umiper; // umidae percentual
    private Double umides; // umidade desconto descontado/percentual
    private Double umicla; // umidade classificacao
    private Double umideskg; // desconto em Kg

    private String id_despad_impureza;
    private String id_despaddet_impureza;
    private Double impper; // impureza percentual
    private Double impdes; // impureza desconto descontado/percentual
    private Double impcla; // impureza classificacao
    private Double impdeskg; // desconto em Kg

    private String id_despad_avariado;
    private String id_despaddet_avariado;
    private Double avaper; // avariado percentual
    private Double avades; // avariado desconto descontado/percentual
    private Double avacla; // avariado classificacao
    private Double avadeskg; // desconto em Kg

    private String id_despad_ardido;
    private String id_despaddet_ardido;
    private Double ardper; // ardido percentual
    private Double arddes; // ardido desconto descontado/percentual
    private Double ardcla; // ardido classificacao
    private Double arddeskg; // desconto em Kg

    private String id_despad_quebrado;
    private String id_despaddet_quebrado;
    private Double queper; // quebrados percentual
    private Double quedes; // quebrados desconto descontado/percentual
    private Double quecla; // quebrados classificacao
    private Double quedeskg; // desconto em Kg

    private String id_despad_armazenagem;
    private String id_despaddet_armazenagem;
    private Double armper; // armazenagem percentual
    private Double armdes; // armazenagem desconto descontado/percentual
    private Double armcla; // armazenagem classificacao
    private Double armdeskg; // desconto em Kg

    /**
     * Primitive ints default to 0 and are stored apart from data. A record that never sets them
     * reads as 00:00:00.
     */
    private int hora;
    private int minuto;
    private int segundo;

    /**
     * Gross-weight block: the user id, the same Date/long/String trio as data, and its own hour,
     * minute and second. The tare block below repeats this layout field for field.
     */
    private String id_usuario_pesbru;
    private Date datapesbru;
    private long datapesbruLong;
    private String datapesbruString;
    private int horapesbru;
    private int minutopesbru;
    private int segundopesbru;

    private String id_usuario_pestar;
    private Date datapestar;
    private long datapestarLong;
    private String datapestarString;
    private int horapestar;
    private int minutopestar;
    private int segundopestar;

    /**
     * Declared transient, apart from the id_ fields they sit beside. They are plain strings with
     * their own accessors and are not linked to any id by this class.
     */
    private transient String nome_usuario;
    private transient String nome_usuario_pesbru;
    private transient String nome_usuario_pestar;

    private transient String produto;
    private transient String vendedor;

    /**
     * Boxed flags that start as false, not null. Their setters accept null, and after that the
     * is-getters return null too.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;
    @Exclude
    public long idbox;

    /**
     * These are static, so one value is shared by all Romsai objects. Setting one through any
     * record replaces it for every other record in the same process.
     */
    private static Locest locest;
    private static Equipamento equipamento;
    private static Contrato contrato;

    /**
     * The database mapper needs a no-argument constructor to create instances when it reads data,
     * so this must stay public.
     */
    public Romsai() {}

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
     * Returns the boxed Boolean. If the flag was set to null, unboxing it in a condition throws.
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

    /**
     * From here the accessors read or assign a single field each, with no copying or validation.
     */
    public String getId(){ return id;}

    public void setId(String id){ this.id = id;}

    public String getId_filial () { return id_filial;}

    public void setId_filial (String id_filial){ this.id_filial = id_filial;}

    public String getId_empresa (){ return id_empresa;}

    public void setId_empresa (String id_empresa){ this.id_empresa = id_empresa;}

    public String getId_locest (){ return id_locest;}

    public void setId_locest (String id_locest){ this.id_locest = id_locest;}

    public String getId_produto (){ return id_produto;}

    public void setId_produto (String id_produto){ this.id_produto = id_produto;}

    public String getId_contrato (){ return id_contrato;}

    public void setId_contrato (String id_contrato){ this.id_contrato = id_contrato;}

    public String getId_safra (){ return id_safra;}

    public void setId_safra (String id_safra){ this.id_safra = id_safra;}

    public String getId_entidade_terceiro (){ return id_entidade_terceiro;}

    public void setId_entidade_terceiro (String id_entidade_terceiro){ this.id_entidade_terceiro = id_entidade_terceiro;}

    public String getId_cultura (){ return id_cultura;}

    public void setId_cultura (String id_cultura){ this.id_cultura= id_cultura;}

    public String getId_equipamento (){ return id_equipamento;}

    public void setId_equipamento (String id_equipamento){ this.id_equipamento = id_equipamento;}

    public String getId_usuario (){ return id_usuario;}

    public void setId_usuario (String id_usuario){ this.id_usuario = id_usuario;}

    public String getId_entidade(){ return id_entidade;}

    public void setId_entidade (String id_entidade){ this.id_entidade = id_entidade;}

    public String getMotorista (){ return motorista;}

    public void setMotorista (String motorista){ this.motorista = motorista;}

    public String getNumero (){ return numero;}

    public void setNumero (String numero){ this.numero = numero;}

    public String getNotfis (){ return notfis;}

    public void setNotfis (String notfis){ this.notfis = notfis;}

    /**
     * Returns null, not 0.0, until a weight has been set.
     */
    public Double getPesbru(){ return pesbru;}

    public void setPesbru (Double pesbru){ this.pesbru = pesbru;}

    public Double getPestar (){ return pestar;}

    public void setPestar (Double pestar){ this.pestar = pestar;}

    public Double getPesliq (){ return pesliq;}

    public void setPesliq (Double pesliq){ this.pesliq = pesliq;}

    public String getId_despad_umidade (){ return id_despad_umidade;}

    public void setId_despad_umidade (String id_despad_umidade){ this.id_despad_umidade = id_despad_umidade;}

    public String getId_despaddet_umidade (){ return id_despaddet_umidade;}

    public void setId_despaddet_umidade (String id_despaddet_umidade){ this.id_despaddet_umidade = id_despaddet_umidade;}

    /**
     * Like every discount getter, this returns the stored value as-is. No percentage or kilogram
     * figure is derived from another field.
     */
    public Double getUmiper (){ return umiper;}

    public void setUmiper (Double umiper){ this.umiper = umiper;}

    public Double getUmides (){ return umides;}

    public void setUmides (Double umides){ this.umides = umides;}

    public Double getUmicla (){ return umicla;}

    public void setUmicla (Double umicla){ this.umicla = umicla;}

    public Double getUmideskg (){ return umideskg;}

    public void setUmideskg (Double umideskg){ this.umideskg = umideskg;}

    public String getId_despad_impureza (){ return id_despad_impureza;}

    public void setId_despad_impureza (String id_despad_impureza){ this.id_despad_impureza = id_despad_impureza;}

    public String getId_despaddet_impureza (){ return id_despaddet_impureza;}

    public void setId_despaddet_impureza (String id_despaddet_impureza){ this.id_despaddet_impureza = id_despaddet_impureza;}

    public Double getImpper (){ return impper;}

    public void setImpper (Double impper){ this.impper = impper;}

    public Double getImpdes (){ return impdes;}

    public void setImpdes (Double impdes){ this.impdes = impdes;}

    public Double getImpcla (){ return impcla;}

    public void setImpcla (Double impcla){ this.impcla = impcla;}

    public Double getImpdeskg (){ return impdeskg;}

    public void setImpdeskg (Double impdeskg){ this.impdeskg = impdeskg;}

    public String getId_despad_avariado (){ return id_despad_avariado;}

    public void setId_despad_avariado(String id_despad_avariado){ this.id_despad_avariado = id_despad_avariado;}

    public String getId_despaddet_avariado (){ return id_despaddet_avariado;}

    public void setId_despaddet_avariado (String id_despaddet_avariado){ this.id_despaddet_avariado = id_despaddet_avariado;}

    public Double getAvaper (){ return avaper;}

    public void setAvaper (Double avaper){ this.avaper = avaper;}

    public Double getAvades (){ return avades;}

    public void setAvades (Double avades){ this.avades = avades;}

    public Double getAvacla (){ return avacla;}

    public void setAvacla (Double avacla){ this.avacla = avacla;}

    public Double getAvadeskg (){ return avadeskg;}

    public void setAvadeskg (Double avadeskg){ this.avadeskg = avadeskg;}

    public String getId_despad_ardido (){ return id_despad_ardido;}

    public void setId_despad_ardido (String id_despad_ardido){ this.id_despad_ardido = id_despad_ardido;}

    public String getId_despaddet_ardido (){ return id_despaddet_ardido;}

    public void setId_despaddet_ardido (String id_despaddet_ardido){ this.id_despaddet_ardido = id_despaddet_ardido;}

    public Double getArdper (){ return ardper;}

    public void setArdper (Double ardper){ this.ardper = ardper;}

    public Double getArddes (){ return arddes;}

    public void setArddes (Double arddes){ this.arddes = arddes;}

    public Double getArdcla (){ return ardcla;}

    public void setArdcla (Double ardcla){ this.ardcla = ardcla;}

    public Double getArddeskg (){ return arddeskg;}

    public void setArddeskg (Double arddeskg){ this.arddeskg = arddeskg;}

    public String getId_despad_quebrado (){ return id_despad_quebrado;}

    public void setId_despad_quebrado (String id_despad_quebrado){ this.id_despad_quebrado = id_despad_quebrado;}

    public String getId_despaddet_quebrado (){ return id_despaddet_quebrado;}

    public void setId_despaddet_quebrado (String id_despaddet_quebrado){ this.id_despaddet_quebrado = id_despaddet_quebrado;}

    public Double getQueper (){ return queper;}

    public void setQueper (Double queper){ this.queper = queper;}

    public Double getQuedes (){ return quedes;}

    public void setQuedes (Double quedes){ this.quedes = quedes;}

    public Double getQuecla (){ return quecla;}

    public void setQuecla (Double quecla){ this.quecla = quecla;}

    public Double getQuedeskg (){ return quedeskg;}

    public void setQuedeskg (Double quedeskg){ this.quedeskg = quedeskg;}

    public String getId_despad_armazenagem (){ return id_despad_armazenagem;}

    public void setId_despad_armazenagem (String id_despad_armazenagem){ this.id_despad_armazenagem = id_despad_armazenagem;}

    public String getId_despaddet_armazenagem (){ return id_despaddet_armazenagem;}

    public void setId_despaddet_armazenagem (String id_despaddet_armazenagem){ this.id_despaddet_armazenagem = id_despaddet_armazenagem;}

    public Double getArmper (){ return armper;}

    public void setArmper (Double armper){ this.armper = armper;}

    public Double getArmdes (){ return armdes;}

    public void setArmdes (Double armdes){ this.armdes = armdes;}

    public Double getArmcla (){ return armcla;}

    public void setArmcla (Double armcla){ this.armcla = armcla;}

    public Double getArmdeskg (){ return armdeskg;}

    public void setArmdeskg (Double armdeskg){ this.armdeskg = armdeskg;}

    public Double getTotdes (){ return totdes;}

    public void setTotdes (Double totdes){ this.totdes = totdes;}

    public Double getTotliq (){ return totliq;}

    public void setTotliq (Double totliq){ this.totliq = totliq;}

    public String getObservacao (){ return observacao;}

    public void setObservacao (String observacao){ this.observacao = observacao;}

    /**
     * The getter returns a Date while the matching setData takes a Long. setDataDate is the
     * overload that stores a Date directly.
     */
    public Date getData(){ return data;}

    /**
     * Stores the given reference as-is, so a caller that later mutates that Date also changes this
     * record.
     */
    public void setDataDate (Date data){ this.data = data;}

    /**
     * Builds a new Date from epoch milliseconds, for example 0L gives the epoch instant. A null
     * argument is ignored and leaves any earlier date in place, so this setter cannot clear the
     * field.
     */
    public void setData (Long data){
        if(data!=null) {
            this.data = new Date(data);
        }
    }

    /**
     * Returns only the separately stored long. It is 0 unless setDataLong was called, even when
     * data holds a Date.
     */
    public long getDataLong() {
        return dataLong;
    }

    public void setDataLong(long data) {
        this.dataLong = data;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    /**
     * These parts are independent of data and dataLong. Setting one does not change the others.
     */
    public int getHora(){ return hora;}

    public void setHora (int hora){ this.hora = hora;}

    public int getMinuto(){ return minuto;}

    public void setMinuto (int minuto){ this.minuto = minuto;}

    public int getSegundo(){ return segundo;}

    public void setSegundo (int segundo){ this.segundo = segundo;}

    public String getId_usuario_pesbru (){ return id_usuario_pesbru;}

    public void setId_usuario_pesbru (String id_usuario_pesbru){ this.id_usuario_pesbru = id_usuario_pesbru;}

    public Date getDatapesbru (){ return datapesbru;}

    /**
     * Direct Date setter for the gross-weight moment, the counterpart of setDatapesbru(Long).
     */
    public void setDatapesbruDate (Date datapesbru){ this.datapesbru = datapesbru;}

    /**
     * Same rule as setData: epoch milliseconds become a new Date, and null keeps the current
     * value.
     */
    public void setDatapesbru (Long datapesbru){
        if(datapesbru!=null) {
            this.datapesbru = new Date(datapesbru);
        }
    }

    /**
     * Stored on its own and not derived from datapesbru.
     */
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

    public int getHorapesbru(){ return horapesbru;}

    public void setHorapesbru (int horapesbru){ this.horapesbru = horapesbru;}

    public int getMinutopesbru(){ return minutopesbru;}

    public void setMinutopesbru (int minutopesbru){ this.minutopesbru = minutopesbru;}

    public int getSegundopesbru(){ return segundopesbru;}

    public void setSegundopesbru (int segundopesbru){ this.segundopesbru = segundopesbru;}

    public String getId_usuario_pestar (){ return id_usuario_pestar;}

    public void setId_usuario_pestar (String id_usuario_pestar){ this.id_usuario_pestar = id_usuario_pestar;}

    public Date getDatapestar (){ return datapestar;}

    /**
     * Direct Date setter for the tare moment. It stores the reference without copying it.
     */
    public void setDatapestarDate (Date datapestar){ this.datapestar = datapestar;}

    /**
     * Same null-skipping conversion as setData and setDatapesbru, applied to the tare moment.
     */
    public void setDatapestar (Long datapestar){
        if(datapestar!=null) {
            this.datapestar = new Date(datapestar);
        }
    }

    /**
     * Returns the separately stored long for the tare moment, 0 until set.
     */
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

    public int getHorapestar(){ return horapestar;}

    public void setHorapestar (int horapestar){ this.horapestar = horapestar;}

    public int getMinutopestar(){ return minutopestar;}

    public void setMinutopestar (int minutopestar){ this.minutopestar = minutopestar;}

    public int getSegundopestar(){ return segundopestar;}

    public void setSegundopestar (int segundopestar){ this.segundopestar = segundopestar;}

    /**
     * Static accessor that returns the shared Locest, not a value owned by this record.
     */
    public static Locest getLocest() {
        return locest;
    }

    public static void setLocest(Locest locest) {
        Romsai.locest = locest;
    }

    public static Equipamento getEquipamento() {
        return equipamento;
    }

    /**
     * Replaces the one Equipamento seen by every instance.
     */
    public static void setEquipamento(Equipamento equipamento) {
        Romsai.equipamento = equipamento;
    }

    public static Contrato getContrato() {
        return contrato;
    }

    /**
     * Writes the shared Contrato for all instances. The parameter name differs from the field but
     * is assigned to it.
     */
    public static void setContrato(Contrato contrat) {
        Romsai.contrato = contrat;
    }

    /**
     * Accessors for the transient name fields. They return whatever was last set, or null.
     */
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

    /**
     * Transient text values with plain accessors. Nothing here links produto to id_produto.
     */
    public String getProduto() {
        return produto;
    }

    public void setProduto(String produto) {
        this.produto = produto;
    }

    /**
     * Returns the transient vendedor string, or null if it was never set.
     */
    public String getVendedor() {
        return vendedor;
    }

    public void setVendedor(String vendedor) {
        this.vendedor = vendedor;
    }
}
