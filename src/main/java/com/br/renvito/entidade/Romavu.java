/*
 * Holds one record as a flat bean of ids, weights, six parallel groups of per/des/cla/deskg Double
 * values and three time stamps, read and written by the Firebase Realtime Database object mapper
 * through its public getters and setters. No method computes anything: every accessor stores or
 * returns a field as given, so values such as pesliq, totdes or totliq must be worked out by
 * callers before they are set. Each time stamp is kept in up to six independent forms that the
 * class never keeps in step. Three static references are shared by every instance, and idbox and
 * data_modificacao are kept out of what the mapper writes.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Date;

@IgnoreExtraProperties
public class Romavu
{
    /**
     * The id fields are plain Strings with no format check; setters store null, blanks or repeated
     * values unchanged.
     */
    private String id;
    private String id_filial;
    private String id_empresa;
    private String id_locest;
    private String id_produto;
    private String id_contrato;
    private String id_safra;
    private String id_entidade_terceiro;
    private String tipo;
    private String descricao;
    private String id_cultura;
    private String id_equipamento;
    private String id_implemento;
    private String id_usuario;
    private String id_entidade;
    private String motorista;
    /**
     * numero and notfis are Strings rather than numbers, so leading zeros and non-digit characters
     * survive a round trip.
     */
    private String numero;
    private String notfis;
    private String origem;
    private String destino;
    /**
     * pesbru, pestar and pesliq are boxed Doubles, so they start as null rather than 0, and
     * unboxing one before it is set throws a NullPointerException. Nothing here derives pesliq:
     * with pesbru 30000.0 and pestar 12000.0 it stays null until a caller sets it, for example to
     * 18000.0.
     */
    private Double pesbru;
    private Double pestar;
    private Double pesliq;
    /**
     * horini and horfin are boxed Doubles like the weights, null until set, and no method relates
     * one to the other.
     */
    private Double horini;
    private Double horfin;

    /**
     * First of six groups with the same shape (umidade, impureza, avariado, ardido, quebrado,
     * armazenagem): two String ids followed by per, des, cla and deskg Doubles. The groups share
     * no code, so adding or renaming a field in one group means repeating it in the other five and
     * in their accessors to keep the stored keys parallel.
     */
    private String id_despad_umidade;
    private String id_despaddet_umidade;
    private Double umiper;
    private Double umides;
    private Double umicla;
    private Double umideskg;

    private String id_despad_impureza;
    private String id_despaddet_impureza;
    private Double impper;
    private Double impdes;
    private Double impcla;
    private Double impdeskg;

    private String id_despad_avariado;
    private String id_despaddet_avariado;
    private Double avaper;
    private Double avades;
    private Double avacla;
    private Double avadeskg;

    private String id_despad_ardido;
    private String id_despaddet_ardido;
    private Double ardper;
    private Double arddes;
    private Double ardcla;
    private Double arddeskg;

    private String id_despad_quebrado;
    private String id_despaddet_quebrado;
    private Double queper;
    private Double quedes;
    private Double quecla;
    private Double quedeskg;

    private String id_despad_armazenagem;
    private String id_despaddet_armazenagem;
    private Double armper;
    private Double armdes;
    private Double armcla;
    private Double armdeskg;

    /**
     * totdes and totliq are stored as given. No method sums the six deskg values into totdes or
     * subtracts anything from pesliq, so they can disagree with the groups unless callers update
     * them together.
     */
    private Double totdes;
    private Double totliq;
    private String observacao;
    /**
     * data, dataLong, dataString, hora, minuto and segundo hold one moment in separate fields that
     * no setter links; setting dataLong leaves data unchanged, and the long and int fields read 0
     * until set.
     */
    private Date data;
    private long dataLong;
    private String dataString;
    /**
     * hora, minuto and segundo are plain ints with no range check, so a value such as 25 or -1 is
     * stored as given.
     */
    private int hora;
    private int minuto;
    private int segundo;
    /**
     * The pesbru stamp repeats the six-form layout of data next to its own id_usuario_pesbru key,
     * under the same rule that no setter keeps the forms in step.
     */
    private String id_usuario_pesbru;
    private Date datapesbru;
    private long datapesbruLong;
    private String datapesbruString;
    private int horapesbru;
    private int minutopesbru;
    private int segundopesbru;
    /**
     * The pestar stamp follows the same layout and the same no-sync rule as the pesbru stamp
     * above.
     */
    private String id_usuario_pestar;
    private Date datapestar;
    private long datapestarLong;
    private String datapestarString;
    private int horapestar;
    private int minutopestar;
    private int segundopestar;

    /**
     * The Firebase mapper builds instances through a public no-argument constructor before filling
     * them through setters. The three flags are set to false here because as boxed Booleans they
     * would otherwise start as null. Their declaration below the constructor does not matter,
     * since none of them has an initializer.
     */
    public Romavu() {
        deleted = false;
        atualizou = false;
        inseriu = false;
    }

    /**
     * The flags are boxed, so each setter accepts null and the getter then returns null; a test
     * such as if (getDeleted()) would throw a NullPointerException in that case.
     */
    private Boolean deleted;
    private Boolean atualizou;
    private Boolean inseriu;
    @Exclude
    public long idbox;
    /**
     * This has the same placement as idbox: the annotation is on the private field and on the
     * getter below.
     */
    @Exclude
    private long data_modificacao;

    @Exclude
    public long getIdbox() {
        return idbox;
    }

    public void setIdbox(long idbox) {
        this.idbox = idbox;
    }

    /**
     * As with getIdbox, the exclusion keeps data_modificacao out of what the mapper writes; being
     * a primitive long, it reads 0 until setData_modificacao is called.
     */
    @Exclude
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


    //Getters and Setters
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

    public String getId_contrato() {
        return id_contrato;
    }

    public void setId_contrato(String id_contrato) {
        this.id_contrato = id_contrato;
    }

    public String getId_safra() {
        return id_safra;
    }

    public void setId_safra(String id_safra) {
        this.id_safra = id_safra;
    }

    public String getId_entidade_terceiro() {
        return id_entidade_terceiro;
    }

    public void setId_entidade_terceiro(String id_entidade_terceiro) {
        this.id_entidade_terceiro = id_entidade_terceiro;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getId_cultura() {
        return id_cultura;
    }

    public void setId_cultura(String id_cultura) {
        this.id_cultura = id_cultura;
    }

    public String getId_equipamento() {
        return id_equipamento;
    }

    public void setId_equipamento(String id_equipamento) {
        this.id_equipamento = id_equipamento;
    }

    public String getId_implemento() {
        return id_implemento;
    }

    public void setId_implemento(String id_implemento) {
        this.id_implemento = id_implemento;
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

    public String getOrigem() {
        return origem;
    }

    public void setOrigem(String origem) {
        this.origem = origem;
    }

    public String getDestino() {
        return destino;
    }

    public void setDestino(String destino) {
        this.destino = destino;
    }

    public Double getPesbru() {
        return pesbru;
    }

    public void setPesbru(Double pesbru) {
        this.pesbru = pesbru;
    }

    public Double getPestar() {
        return pestar;
    }

    public void setPestar(Double pestar) {
        this.pestar = pestar;
    }

    public Double getPesliq() {
        return pesliq;
    }

    public void setPesliq(Double pesliq) {
        this.pesliq = pesliq;
    }

    public Double getHorini() {
        return horini;
    }

    public void setHorini(Double horini) {
        this.horini = horini;
    }

    public Double getHorfin() {
        return horfin;
    }

    public void setHorfin(Double horfin) {
        this.horfin = horfin;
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
        return totdes;
    }

    public void setTotdes(Double totdes) {
        this.totdes = totdes;
    }

    public Double getTotliq() {
        return totliq;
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

    /**
     * getData returns a Date while the setData overload takes a Long, so the data property is read
     * and written with different types; setDataDate is the one that stores a Date directly.
     */
    public Date getData() {
        return data;
    }

    public void setDataDate(Date data) {
        this.data = data;
    }

    /**
     * Builds a new Date from epoch milliseconds, so setData(1000L) stores the Date one second
     * after the epoch. A null input is ignored and leaves any earlier value of data in place
     * rather than clearing it, and dataLong is not touched either way.
     */
    public void setData(Long input) {
        if (input != null)
            data = new Date(input);
    }

    /**
     * Returns the primitive kept apart from data: 0 if never set, even when data already holds a
     * Date.
     */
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
        this.datapesbru = datapesbru;
    }

    /**
     * Same rule as setData: a null Long leaves datapesbru unchanged, and datapesbruLong,
     * datapesbruString and the hour, minute and second fields are never updated from it.
     */
    public void setDatapesbru(Long input) {
        if (input != null)
            datapesbru = new Date(input);
    }

    /**
     * Reads 0 until setDatapesbruLong is called, whatever datapesbru holds.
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
        this.datapestar = datapestar;
    }

    /**
     * Same conversion as setData: a non-null Long of epoch milliseconds becomes a new Date, while
     * null leaves datapestar as it was.
     */
    public void setDatapestar(Long input) {
        if (input != null)
            datapestar = new Date(input);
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

    /**
     * Like hora, these pestar time parts are unchecked ints that default to 0.
     */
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

    /**
     * locest, equipamento and contrato are static, so a single value is shared by every Romavu in
     * the process: setLocest on one record changes what getLocest returns for all of them, and the
     * last call wins. Because they are static, they belong to no single record.
     */
    private static Locest locest;
    private static Equipamento equipamento;
    private static Contrato contrato;
    /**
     * These five Strings are declared transient; the class implements no Serializable interface,
     * and each still has a public getter and setter like the stored fields above.
     */
    private transient String entidade;
    private transient String produto;
    private transient String nome_usuario;
    private transient String nome_usuario_pesbru;
    private transient String nome_usuario_pestar;

    /**
     * Static accessor: it needs no instance and returns whatever the last setLocest call stored
     * from anywhere, or null before any call.
     */
    public static Locest getLocest() {
        return locest;
    }
    public static void setLocest(Locest locest) {
        Romavu.locest = locest;
    }
    /**
     * Shares the rule of getLocest: one equipamento for all instances, null until first set.
     */
    public static Equipamento getEquipamento() {
        return equipamento;
    }
    public static void setEquipamento(Equipamento equipamento) {
        Romavu.equipamento = equipamento;
    }
    public static Contrato getContrato() {
        return contrato;
    }
    /**
     * Replaces the one contrato seen through every instance, not only through the record at hand.
     */
    public static void setContrato(Contrato contrato) {
        Romavu.contrato = contrato;
    }
    /**
     * nome_usuario and the two names below sit beside id_usuario, id_usuario_pesbru and
     * id_usuario_pestar, but nothing here fills them from those ids; they stay null until a caller
     * sets them.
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
     * produto is separate from id_produto: setting one never changes the other.
     */
    public String getProduto() {
        return produto;
    }
    public void setProduto(String produto) {
        this.produto = produto;
    }
    /**
     * entidade is likewise independent of id_entidade and id_entidade_terceiro, and it stays null
     * until set.
     */
    public String getEntidade() {
        return entidade;
    }
    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }
}
