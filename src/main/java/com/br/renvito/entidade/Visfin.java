/*
 * Holds one record as a Firebase-mapped bean. Persisted keys, measurements, timestamps and change
 * markers sit beside many transient working fields: per-measurement counters and flags, linked
 * objects, display names, sub-lists and sort state, all kept out of Firebase by @Exclude. The
 * no-argument constructor sets every Boolean field to false and many counters to 0, and leaves the
 * rest null. Apart from plain accessors, two methods carry logic. recuperalistaPraga picks the
 * first list element matching a praga key and a tamanho rule. compareTo orders records by the mode
 * in the receiving object's tipoOrdenacao, which callers must set on the elements before sorting.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Date;
import java.util.List;

@IgnoreExtraProperties
public class Visfin implements Comparable<Visfin> {

    /**
     * String keys of related records, plus forcal. The constructor sets none of them, so each
     * reads null until assigned or loaded. recuperalistaPraga matches on id_praga and id_tamanho.
     * id_usuario is the last tiebreak of the "data" and "datanormal" orderings, where a null on
     * the left side throws inside compareTo and the comparison becomes 0. The "tipo" ordering
     * compares id when size names are missing.
     */
    private String  id, id_quadra, id_safxqua, id_safxquaxvar, id_filial, id_cultura, id_praga,
            id_variedade, id_empresa, id_caminhamento, id_clapra, forcal, id_usuario,
            id_estagio, id_subestagio, id_tamanho;

    /**
     * Persisted Integer counts and readings, including separate hora, minuto and segundo parts. As
     * wrappers they stay null until set, so any code that unboxes them, in arithmetic or to pass
     * an int, must check for null first. Nothing in this class derives one of them from another or
     * from the timestamps.
     */
    private Integer dae, bicudo, quaast, quabot, quacap, quagravag, quamac, quamacgra, quamacmed, quamacpeq,
            quamacpostre, quamacposqua, quamacposcin, quamacpod,
            quamacposdoi, quamacposum, quanos, quapla, quavag, hora, minuto, segundo;

    /**
     * Persisted Double coordinates and measurements, all null until set. Only valor_double gets a
     * default, and only through getValor_double, which reports 0.0 while the field itself is still
     * null.
     */
    private Double latitude, longitude, altura, altprino, altprivag, altsegno, altterno,
            altquano, altquino, disnos, profundidade, plamet, stand, valor_double;

    /**
     * A primitive, so it reads 0 instead of null on a new object and on loaded data that lacks the
     * key.
     */
    private long data_modificacao; // long para gravar no firebase
    @Exclude public long idbox;
    private Boolean deleted, inseriu, atualizou;  // deleted -> registro excluído do firebase; atualizou -> se excluito, alterado ou incluído do firebase

    //marcadores de alteração - firebase
    private Boolean teve_altura, teve_profundidade, teve_quanos, teve_disnos, teve_quaast, teve_quavag,
            teve_altprivag, teve_quagravag, teve_stand, teve_bicudo,
            teve_quabot, teve_quamacpeq, teve_quamacmed, teve_quamacgra, teve_altprino,
            teve_altsegno, teve_altterno, teve_altquano, teve_altquino,
            teve_quamacposum, teve_quamacposdoi, teve_quamacpostre, teve_quamacposqua, teve_quamacposcin,
            teve_quamacpod, teve_quacap, teve_plamet, teve_quamac;

    /**
     * Text forms kept beside numeric values, plus the id_valpre and id_safra keys. No method here
     * converts between latitude and latitudeString or between data and dataString, so whoever sets
     * one side must also set the other if both are read.
     */
    private String  latitudeString, longitudeString, nome_valor, dataString, id_valpre, id_safra;

    /**
     * The record's Date. compareTo uses it in the "data" and "datanormal" modes only when both
     * records have one, and otherwise falls back to the long data below. It is filled either by
     * setDatvisfinDate with a Date or by setDatvisfin with epoch milliseconds.
     */
    private Date datvisfin;
    /**
     * A primitive timestamp that is 0 until set. It is the fallback key of compareTo, and every
     * mode that uses it puts the larger value first, the "datanormal" mode included.
     */
    private long data;

    private Integer ponto;

    /**
     * Persisted flags that the constructor starts at false. Their is... getters return the
     * wrapper, so passing null to a setter makes them null again, and unboxing them then throws.
     */
    private Boolean valpre, abertura, postam;
    @Exclude private transient Boolean exires;
    /**
     * Handled in memory like exires. It starts false, and its getter also carries the Firestore
     * exclusion.
     */
    @Exclude private transient Boolean com_foto;
    private Boolean emProcessamento;

    /**
     * Working value held only in memory. It is null until set, because the constructor does not
     * touch it.
     */
    @Exclude private transient Integer valor_temporario;
    /**
     * The sort mode read by compareTo: "data", "datanormal", "nome", "distancia" or "tipo". Any
     * other non-null text orders by data, largest first. Only the receiving object's value is
     * consulted, so every element of a list should carry the same mode before sorting. A null here
     * makes each comparison started from this object end in the catch block and return 0.
     */
    @Exclude public transient String tipoOrdenacao;
    /**
     * A public in-memory slot for a list position. Nothing in this class reads or sets it except
     * its accessors.
     */
    @Exclude public transient Integer posicaoAdapter;
    /**
     * Linked objects held only in memory beside their string keys. Nothing here keeps an object
     * and its key in step: for example, setPraga leaves id_praga unchanged, and setId_praga leaves
     * praga unchanged.
     */
    @Exclude private transient Grupra grupra;
    @Exclude private transient Tamanho tamanho;
    @Exclude private transient Estagio estagio;
    @Exclude private transient Valpre objValpre;
    @Exclude private transient Quadra quadra;
    @Exclude private transient Safxquaxvar safxquaxvar;
    @Exclude private transient Praxleg praxleg;
    @Exclude private transient Observacao observacao;

    /**
     * Display names and the id_grupra key, held only in memory and null until set. nome_praga
     * drives the "nome" ordering and is the second key of the "tipo" ordering. Whether
     * nome_tamanho is present on both records picks the tiebreak branch in "tipo".
     */
    @Exclude private transient String  nome_tamanho, nome_praga, nome_variedade, id_grupra,
            nomexi, nomusu ;

    @Exclude @com.google.firebase.firestore.Exclude private transient String nome_estagio;

    /**
     * Linked praga, cultura and variedade objects, kept only in memory and null until set. They
     * are separate from the persisted id_praga, id_cultura and id_variedade strings.
     */
    @Exclude private transient Praga praga;
    @Exclude private transient Cultura cultura;
    @Exclude private transient Variedade variedade;

    //para pesquisa
    @Exclude private transient Double distancia;
    /**
     * In-memory sub-lists of records. lista_Sub_METROS and lista_Sub_PLANTA are public, while
     * listaSub is reached only through its accessors. The constructor creates none of them, so
     * each stays null until a caller assigns a list.
     */
    @Exclude public transient List<Visfin> lista_Sub_METROS;

    @Exclude private transient List<Visfin> listaSub;

    @Exclude public transient List<Visfin> lista_Sub_PLANTA;

    /**
     * Starts at 0 in the constructor and exists only in memory.
     */
    @Exclude private transient Integer variacao;

    /**
     * Starts at 0 in the constructor. It carries both exclusions, like nome_estagio, so neither
     * Firebase mapper touches it.
     */
    @Exclude @com.google.firebase.firestore.Exclude private transient Integer quapla_anterior;

    /**
     * One in-memory Integer per measurement field, named after the field it goes with. The
     * constructor sets every one of them to 0, so their getters return 0 instead of null on a new
     * object.
     */
    @Exclude private transient Integer
            qtde_altura, qtde_profundidade, qtde_quanos, qtde_disnos, qtde_quaast, qtde_quavag,
            qtde_altprivag, qtde_quagravag, qtde_stand, qtde_bicudo,
            qtde_quabot, qtde_quamacpeq, qtde_quamacmed, qtde_quamacgra, qtde_altprino,
            qtde_altsegno, qtde_altterno, qtde_altquano, qtde_altquino,
            qtde_quamacposum, qtde_quamacposdoi, qtde_quamacpostre, qtde_quamacposqua, qtde_quamacposcin,
            qtde_quamacpod, qtde_quacap, qtde_plamet, qtde_quamac;

    /**
     * A second in-memory Integer per measurement field, paired by suffix with the qtde_ counters
     * and excluded from Firebase like them.
     */
    @Exclude private transient Integer quapla_altura, quapla_profundidade, quapla_quanos, quapla_disnos, quapla_quaast, quapla_quavag,
            quapla_altprivag, quapla_quagravag, quapla_stand, quapla_bicudo,
            quapla_quabot, quapla_quamacpeq, quapla_quamacmed, quapla_quamacgra, quapla_altprino,
            quapla_altsegno, quapla_altterno, quapla_altquano, quapla_altquino,
            quapla_quamacposum, quapla_quamacposdoi, quapla_quamacpostre, quapla_quamacposqua, quapla_quamacposcin,
            quapla_quamacpod, quapla_quacap, quapla_plamet, quapla_quamac;


    //INDICA SE VAI CALCULAR M2, PLANTAS OU OS DOIS - altura
    @Exclude private transient Boolean
            altura_pormet, profundidade_pormet, quanos_pormet, disnos_pormet, quaast_pormet, quavag_pormet,
            altprivag_pormet, quagravag_pormet, stand_pormet, bicudo_pormet,
            quabot_pormet, quamacpeq_pormet, quamacmed_pormet, quamacgra_pormet, altprino_pormet,
            altsegno_pormet, altterno_pormet, altquano_pormet, altquino_pormet,
            quamacposum_pormet, quamacposdoi_pormet, quamacpostre_pormet, quamacposqua_pormet, quamacposcin_pormet,
            quamacpod_pormet, quacap_pormet, plamet_pormet, quamac_pormet;

    //CAMPO TRASITÓRIO PARA SE CALCULAR O PONTO DA PLANTA/QUADRANTE
    @Exclude private transient Integer quapon_anterior, valor_anterior;

    /**
     * A computed description, text and numeric result kept only in memory. No method in this class
     * fills them, so they stay null until a caller sets them.
     */
    @Exclude private transient String descricao_valor_final, valores_texto;
    @Exclude private transient Double valor_final;
    /**
     * The size position compared in the "data", "nome" and "tipo" orderings as this value minus
     * the other's. For example, 2 against 5 gives -3, so the smaller position sorts first. It
     * starts null, and a null on either side throws during unboxing, which compareTo catches and
     * turns into 0.
     */
    @Exclude private transient Integer ordem_tamanho;
    /**
     * Long wrappers held only in memory and null until set.
     */
    @Exclude private transient Long quaoco, quapon;

    /**
     * Firebase mappers build objects through this no-argument constructor and then apply stored
     * properties, so the values set here stay in place for any key absent from the stored data.
     * Ids, measurements, names, linked objects and lists are left null.
     */
    public Visfin() {
        // The three sync markers described at their declaration start false, not null, so a plain
        // if on their unboxed value works for a new object.
        deleted = false;
        atualizou = false;
        inseriu = false;
        // Every teve_ marker, one per measurement field, starts false. They are persisted, so a
        // loaded record carries its stored values instead.
        teve_altura = false;
        teve_profundidade = false;
        teve_quanos = false;
        teve_disnos = false;
        teve_quaast = false;
        teve_quavag = false;
        teve_altprivag = false;
        teve_quagravag = false;
        teve_stand = false;
        teve_bicudo = false;
        // These persisted flags start false as well, so records loaded without these keys read
        // false rather than null.
        valpre = false;
        postam = false;
        abertura = false;
        teve_quabot = false;
        teve_quamacpeq = false;
        teve_quamacmed = false;
        teve_quamacgra = false;
        teve_altprino = false;
        teve_altsegno = false;
        teve_altterno = false;
        teve_altquano = false;
        teve_altquino = false;
        teve_quamacposum = false;
        teve_quamacposdoi = false;
        teve_quamacpostre = false;
        teve_quamacposqua = false;
        teve_quamacposcin = false;
        teve_quamacpod = false;
        teve_quacap = false;
        teve_plamet = false;
        teve_quamac = false;
        // emProcessamento is persisted, so this false is what a record stored without that key
        // shows after loading.
        emProcessamento = false;
        // com_foto starts false even though it lives only in memory, so isCom_foto never returns
        // null on a new object unless a caller sets null.
        com_foto = false;
        // variacao and quapla_anterior start at 0 so arithmetic on their getters needs no null
        // check on a new object.
        variacao = 0;
        quapla_anterior = 0;
        // Each qtde_ counter starts at 0, one per measurement field.
        qtde_altura = 0;
        qtde_profundidade = 0;
        qtde_quanos = 0;
        qtde_disnos = 0;
        qtde_quaast = 0;
        qtde_quavag = 0;
        qtde_altprivag = 0;
        qtde_quagravag = 0;
        qtde_stand = 0;
        qtde_bicudo = 0;
        qtde_quabot = 0;
        qtde_quamacpeq = 0;
        qtde_quamacmed = 0;
        qtde_quamacgra = 0;
        qtde_altprino = 0;
        qtde_altsegno = 0;
        qtde_altterno = 0;
        qtde_altquano = 0;
        qtde_altquino = 0;
        qtde_quamacposum = 0;
        qtde_quamacposdoi = 0;
        qtde_quamacpostre = 0;
        qtde_quamacposqua = 0;
        qtde_quamacposcin = 0;
        qtde_quamacpod = 0;
        qtde_quacap = 0;
        qtde_plamet = 0;
        qtde_quamac = 0;
        // quapla_ counters that start at 0 on a new object.
        quapla_altura = 0;
        quapla_profundidade = 0;
        quapla_quanos = 0;
        quapla_disnos = 0;
        quapla_quaast = 0;
        quapla_quavag = 0;
        quapla_altprivag = 0;
        quapla_quagravag = 0;
        quapla_stand = 0;
        quapla_bicudo = 0;
        quapla_quabot = 0;
        quapla_quamacpeq = 0;
        quapla_quamacmed = 0;
        quapla_quamacgra = 0;
        quapla_altprino = 0;
        // Each _pormet flag, one per measurement field, starts false.
        altura_pormet = false;
        profundidade_pormet = false;
        quanos_pormet = false;
        disnos_pormet = false;
        quaast_pormet = false;
        quavag_pormet = false;
        altprivag_pormet = false;
        quagravag_pormet = false;
        stand_pormet = false;
        bicudo_pormet = false;
        quabot_pormet = false;
        quamacpeq_pormet = false;
        quamacmed_pormet = false;
        quamacgra_pormet = false;
        altprino_pormet = false;
        altsegno_pormet = false;
        altterno_pormet = false;
        altquano_pormet = false;
        altquino_pormet = false;
        quamacposum_pormet = false;
        quamacposdoi_pormet = false;
        quamacpostre_pormet = false;
        quamacposqua_pormet = false;
        quamacposcin_pormet = false;
        quamacpod_pormet = false;
        quacap_pormet = false;
        plamet_pormet = false;
        quamac_pormet = false;
        // exires starts false. This line completes the Boolean initialisation, so every Boolean
        // field now starts false.
        exires = false;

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
     * Returns the wrapper. It is false on a new object, but after setDeleted(null) it returns
     * null, and a caller unboxing it in a condition would then throw.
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

    /**
     * Same wrapper rule as isDeleted: false from the constructor, null only if a caller stores
     * null.
     */
    public Boolean isInseriu() {
        return inseriu;
    }

    public void setInseriu(Boolean inseriu) {
        this.inseriu = inseriu;
    }

    /**
     * The record's String key. It is null on a new Visfin, so it is null on the default result of
     * recuperalistaPraga. The "tipo" ordering compares it as text when size names are missing, and
     * a null on the left side there ends in the catch block and yields 0.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_quadra() {
        return id_quadra;
    }

    public void setId_quadra(String id_quadra) {
        this.id_quadra = id_quadra;
    }

    public String getId_safxqua() {
        return id_safxqua;
    }

    public void setId_safxqua(String id_safxqua) {
        this.id_safxqua = id_safxqua;
    }

    public String getId_safxquaxvar() {
        return id_safxquaxvar;
    }

    public void setId_safxquaxvar(String id_safxquaxvar) {
        this.id_safxquaxvar = id_safxquaxvar;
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

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getId_cultura() {
        return id_cultura;
    }

    public void setId_cultura(String id_cultura) {
        this.id_cultura = id_cultura;
    }

    /**
     * This key is what recuperalistaPraga compares with equals against its id_praga argument. A
     * null here makes the element never match.
     */
    public String getId_praga() {
        return id_praga;
    }

    public void setId_praga(String id_praga) {
        this.id_praga = id_praga;
    }

    public String getId_variedade() {
        return id_variedade;
    }

    public void setId_variedade(String id_variedade) {
        this.id_variedade = id_variedade;
    }

    public String getId_estagio() {
        return id_estagio;
    }

    public void setId_estagio(String id_estagio) {
        this.id_estagio = id_estagio;
    }

    public String getId_subestagio() {
        return id_subestagio;
    }

    public void setId_subestagio(String id_subestagio) {
        this.id_subestagio = id_subestagio;
    }

    /**
     * recuperalistaPraga reads this key: null pairs with an empty size argument, and any other
     * value must equal the argument exactly.
     */
    public String getId_tamanho() {
        return id_tamanho;
    }

    public void setId_tamanho(String id_tamanho) {
        this.id_tamanho = id_tamanho;
    }

    public String getId_valpre() {
        return id_valpre;
    }

    public void setId_valpre(String id_valpre) {
        this.id_valpre = id_valpre;
    }

    public String getId_safra() {
        return id_safra;
    }

    public void setId_safra(String id_safra) {
        this.id_safra = id_safra;
    }

    private String tipo, tipo_praga, nome_cultura;
    private Double valor;

    /**
     * Persisted text. In the "tipo" ordering, records are first sorted by it in reverse text
     * order, so "b" comes before "a".
     */
    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getTipo_praga() {
        return tipo_praga;
    }

    public void setTipo_praga(String tipo_praga) {
        this.tipo_praga = tipo_praga;
    }

    public String getNome_cultura() {
        return nome_cultura;
    }

    public void setNome_cultura(String nome_cultura) {
        this.nome_cultura = nome_cultura;
    }

    /**
     * Returns the stored wrapper as it is, possibly null. getValor_double, by contrast, maps null
     * to 0.0.
     */
    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    /**
     * Substitutes 0.0 when nothing is stored, so callers can add or compare the result without a
     * null check. The field itself stays null. For example, a fresh object returns 0.0; after
     * setValor_double(2.5) it returns 2.5; after setValor_double(null) it returns 0.0 again.
     */
    public Double getValor_double() {

        if(valor_double == null){
            return 0.0;
        }

        return valor_double;
    }

    public void setValor_double(Double valor_double) {
        this.valor_double = valor_double;
    }

    public Double getStand() {
        return stand;
    }

    public void setStand(Double stand) {
        this.stand = stand;
    }

    public Double getAltura() {
        return altura;
    }

    public void setAltura(Double altura) {
        this.altura = altura;
    }

    public Double getProfundidade() {
        return profundidade;
    }

    public void setProfundidade(Double profundidade) {
        this.profundidade = profundidade;
    }

    public Integer getQuanos() {
        return quanos;
    }

    public void setQuanos(Integer quanos) {
        this.quanos = quanos;
    }

    public Double getDisnos() {
        return disnos;
    }

    public void setDisnos(Double disnos) {
        this.disnos = disnos;
    }

    public Integer getQuaast() {
        return quaast;
    }

    public void setQuaast(Integer quaast) {
        this.quaast = quaast;
    }

    public Integer getQuavag() {
        return quavag;
    }

    public void setQuavag(Integer quavag) {
        this.quavag = quavag;
    }

    public Double getAltprivag() {
        return altprivag;
    }

    public void setAltprivag(Double altprivag) {
        this.altprivag = altprivag;
    }

    public Integer getQuagravag() {
        return quagravag;
    }

    public void setQuagravag(Integer quagravag) {
        this.quagravag = quagravag;
    }

    /**
     * Returns the teve_ wrapper. It is false on a new object and null only if a caller stores
     * null.
     */
    public Boolean isTeve_altura() {
        return teve_altura;
    }

    public void setTeve_altura(Boolean teve_altura) {
        this.teve_altura = teve_altura;
    }

    public Boolean isTeve_profundidade() {
        return teve_profundidade;
    }

    public void setTeve_profundidade(Boolean teve_profundidade) {
        this.teve_profundidade = teve_profundidade;
    }

    public Boolean isTeve_quanos() {
        return teve_quanos;
    }

    public void setTeve_quanos(Boolean teve_quanos) {
        this.teve_quanos = teve_quanos;
    }

    public Boolean isTeve_disnos() {
        return teve_disnos;
    }

    public void setTeve_disnos(Boolean teve_disnos) {
        this.teve_disnos = teve_disnos;
    }

    public Boolean isTeve_quaast() {
        return teve_quaast;
    }

    public void setTeve_quaast(Boolean teve_quaast) {
        this.teve_quaast = teve_quaast;
    }

    public Boolean isTeve_quavag() {
        return teve_quavag;
    }

    public void setTeve_quavag(Boolean teve_quavag) {
        this.teve_quavag = teve_quavag;
    }

    public Boolean isTeve_altprivag() {
        return teve_altprivag;
    }

    public void setTeve_altprivag(Boolean teve_altprivag) {
        this.teve_altprivag = teve_altprivag;
    }

    public Boolean isTeve_quagravag() {
        return teve_quagravag;
    }

    public void setTeve_quagravag(Boolean teve_quagravag) {
        this.teve_quagravag = teve_quagravag;
    }

    public Boolean isTeve_stand() {
        return teve_stand;
    }

    public void setTeve_stand(Boolean teve_stand) {
        this.teve_stand = teve_stand;
    }

    public String getForcal() {
        return forcal;
    }

    public void setForcal(String forcal) {
        this.forcal = forcal;
    }

    public Integer getBicudo() {
        return bicudo;
    }

    public void setBicudo(Integer bicudo) {
        this.bicudo = bicudo;
    }

    public Boolean isTeve_bicudo() {
        return teve_bicudo;
    }

    public void setTeve_bicudo(Boolean teve_bicudo) {
        this.teve_bicudo = teve_bicudo;
    }

    public Integer getDae() {
        return dae;
    }

    public void setDae(Integer dae) {
        this.dae = dae;
    }

    /**
     * The persisted Integer quapla. It is separate from the in-memory quapla_anterior and the
     * quapla_ counters, and nothing here copies between them.
     */
    public Integer getQuapla() {
        return quapla;
    }

    public void setQuapla(Integer quapla) {
        this.quapla = quapla;
    }

    public Integer getPonto() {
        return ponto;
    }

    public void setPonto(Integer ponto) {
        this.ponto = ponto;
    }

    /**
     * A primitive, so it returns 0 on a new object. compareTo uses it as the fallback key and puts
     * larger values first.
     */
    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getLatitudeString() {
        return latitudeString;
    }

    public void setLatitudeString(String latitudeString) {
        this.latitudeString = latitudeString;
    }

    public String getLongitudeString() {
        return longitudeString;
    }

    public void setLongitudeString(String longitudeString) {
        this.longitudeString = longitudeString;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    public String getNome_valor() {
        return nome_valor;
    }

    public void setNome_valor(String nome_valor) {
        this.nome_valor = nome_valor;
    }

    public Boolean isValpre() {
        return valpre;
    }

    public void setValpre(Boolean valpre) {
        this.valpre = valpre;
    }

    public Boolean isPostam() {
        return postam;
    }

    public void setPostam(Boolean postam) {
        this.postam = postam;
    }

    public Boolean isAbertura() {
        return abertura;
    }

    public void setAbertura(Boolean abertura) {
        this.abertura = abertura;
    }

    /**
     * Returns the stored Date reference itself, not a copy, so changing that Date through the
     * returned object also changes this record's date and its position in date orderings.
     */
    public Date getDatvisfin() {
        return datvisfin;
    }

    /**
     * Stores the given Date as it is, null included. setDatvisfin, by contrast, ignores a null
     * argument.
     */
    public void setDatvisfinDate(Date datvisfin) {
        this.datvisfin = datvisfin;
    }

    /**
     * Builds a new Date from epoch milliseconds. For example, 60000L gives a Date one minute after
     * the epoch start.
     */
    public void setDatvisfin(Long datvisfin) {

        // A null argument leaves the current datvisfin untouched instead of clearing it. To clear
        // the date, callers must use setDatvisfinDate(null).
        if (datvisfin != null) {
            this.datvisfin = new Date(datvisfin);
        }
    }

    public String getId_caminhamento() {
        return id_caminhamento;
    }

    public void setId_caminhamento(String id_caminhamento) {
        this.id_caminhamento = id_caminhamento;
    }

    /**
     * hora, minuto and segundo are independent Integer parts, null until set. Nothing here
     * combines them with data or datvisfin.
     */
    public Integer getHora() {
        return hora;
    }

    public void setHora(Integer hora) {
        this.hora = hora;
    }

    public Integer getMinuto() {
        return minuto;
    }

    public void setMinuto(Integer minuto) {
        this.minuto = minuto;
    }

    public Integer getSegundo() {
        return segundo;
    }

    public void setSegundo(Integer segundo) {
        this.segundo = segundo;
    }

    public Boolean isTeve_quabot() {
        return teve_quabot;
    }

    public void setTeve_quabot(Boolean teve_quabot) {
        this.teve_quabot = teve_quabot;
    }

    public Boolean isTeve_quamacpeq() {
        return teve_quamacpeq;
    }

    public void setTeve_quamacpeq(Boolean teve_quamacpeq) {
        this.teve_quamacpeq = teve_quamacpeq;
    }

    public Boolean isTeve_quamacmed() {
        return teve_quamacmed;
    }

    public void setTeve_quamacmed(Boolean teve_quamacmed) {
        this.teve_quamacmed = teve_quamacmed;
    }

    public Boolean isTeve_quamacgra() {
        return teve_quamacgra;
    }

    public void setTeve_quamacgra(Boolean teve_quamacgra) {
        this.teve_quamacgra = teve_quamacgra;
    }

    public Boolean isTeve_altprino() {
        return teve_altprino;
    }

    public void setTeve_altprino(Boolean teve_altprino) {
        this.teve_altprino = teve_altprino;
    }

    public Boolean isTeve_altsegno() {
        return teve_altsegno;
    }

    public void setTeve_altsegno(Boolean teve_altsegno) {
        this.teve_altsegno = teve_altsegno;
    }

    public Boolean isTeve_altterno() {
        return teve_altterno;
    }

    public void setTeve_altterno(Boolean teve_altterno) {
        this.teve_altterno = teve_altterno;
    }

    public Boolean isTeve_altquano() {
        return teve_altquano;
    }

    public void setTeve_altquano(Boolean teve_altquano) {
        this.teve_altquano = teve_altquano;
    }

    public Boolean isTeve_altquino() {
        return teve_altquino;
    }

    public void setTeve_altquino(Boolean teve_altquino) {
        this.teve_altquino = teve_altquino;
    }

    public Boolean isTeve_quamacposum() {
        return teve_quamacposum;
    }

    public void setTeve_quamacposum(Boolean teve_quamacposum) {
        this.teve_quamacposum = teve_quamacposum;
    }

    public Boolean isTeve_quamacposdoi() {
        return teve_quamacposdoi;
    }

    public void setTeve_quamacposdoi(Boolean teve_quamacposdoi) {
        this.teve_quamacposdoi = teve_quamacposdoi;
    }

    public Boolean isTeve_quamacpostre() {
        return teve_quamacpostre;
    }

    public void setTeve_quamacpostre(Boolean teve_quamacpostre) {
        this.teve_quamacpostre = teve_quamacpostre;
    }

    public Boolean isTeve_quamacposqua() {
        return teve_quamacposqua;
    }

    public void setTeve_quamacposqua(Boolean teve_quamacposqua) {
        this.teve_quamacposqua = teve_quamacposqua;
    }

    public Boolean isTeve_quamacposcin() {
        return teve_quamacposcin;
    }

    public void setTeve_quamacposcin(Boolean teve_quamacposcin) {
        this.teve_quamacposcin = teve_quamacposcin;
    }

    public Boolean isTeve_quamacpod() {
        return teve_quamacpod;
    }

    public void setTeve_quamacpod(Boolean teve_quamacpod) {
        this.teve_quamacpod = teve_quamacpod;
    }

    public Boolean isTeve_quacap() {
        return teve_quacap;
    }

    public void setTeve_quacap(Boolean teve_quacap) {
        this.teve_quacap = teve_quacap;
    }

    public Boolean isTeve_plamet() {
        return teve_plamet;
    }

    public void setTeve_plamet(Boolean teve_plamet) {
        this.teve_plamet = teve_plamet;
    }

    public Boolean isTeve_quamac() {
        return teve_quamac;
    }

    public void setTeve_quamac(Boolean teve_quamac) {
        this.teve_quamac = teve_quamac;
    }

    public Integer getQuabot() {
        return quabot;
    }

    public void setQuabot(Integer quabot) {
        this.quabot = quabot;
    }

    public Integer getQuamacpeq() {
        return quamacpeq;
    }

    public void setQuamacpeq(Integer quamacpeq) {
        this.quamacpeq = quamacpeq;
    }

    public Integer getQuamacmed() {
        return quamacmed;
    }

    public void setQuamacmed(Integer quamacmed) {
        this.quamacmed = quamacmed;
    }

    public Integer getQuamacgra() {
        return quamacgra;
    }

    public void setQuamacgra(Integer quamacgra) {
        this.quamacgra = quamacgra;
    }

    public Double getAltprino() {
        return altprino;
    }

    public void setAltprino(Double altprino) {
        this.altprino = altprino;
    }

    public Double getAltsegno() {
        return altsegno;
    }

    public void setAltsegno(Double altsegno) {
        this.altsegno = altsegno;
    }

    public Double getAltterno() {
        return altterno;
    }

    public void setAltterno(Double altterno) {
        this.altterno = altterno;
    }

    public Double getAltquano() {
        return altquano;
    }

    public void setAltquano(Double altquano) {
        this.altquano = altquano;
    }

    public Double getAltquino() {
        return altquino;
    }

    public void setAltquino(Double altquino) {
        this.altquino = altquino;
    }

    public Integer getQuamacposum() {
        return quamacposum;
    }

    public void setQuamacposum(Integer quamacposum) {
        this.quamacposum = quamacposum;
    }

    public Integer getQuamacposdoi() {
        return quamacposdoi;
    }

    public void setQuamacposdoi(Integer quamacposdoi) {
        this.quamacposdoi = quamacposdoi;
    }

    public Integer getQuamacpostre() {
        return quamacpostre;
    }

    public void setQuamacpostre(Integer quamacpostre) {
        this.quamacpostre = quamacpostre;
    }

    public Integer getQuamacposqua() {
        return quamacposqua;
    }

    public void setQuamacposqua(Integer quamacposqua) {
        this.quamacposqua = quamacposqua;
    }

    public Integer getQuamacposcin() {
        return quamacposcin;
    }

    public void setQuamacposcin(Integer quamacposcin) {
        this.quamacposcin = quamacposcin;
    }

    public Integer getQuamacpod() {
        return quamacpod;
    }

    public void setQuamacpod(Integer quamacpod) {
        this.quamacpod = quamacpod;
    }

    public Integer getQuacap() {
        return quacap;
    }

    public void setQuacap(Integer quacap) {
        this.quacap = quacap;
    }

    public Double getPlamet() {
        return plamet;
    }

    public void setPlamet(Double plamet) {
        this.plamet = plamet;
    }

    public Integer getQuamac() {
        return quamac;
    }

    public void setQuamac(Integer quamac) {
        this.quamac = quamac;
    }

    public String getId_clapra() {
        return id_clapra;
    }

    public void setId_clapra(String id_clapra) {
        this.id_clapra = id_clapra;
    }

    /**
     * Persisted text fields declared among the accessors. Like the other Strings, they are null
     * until set.
     */
    private String repeticoes, setor;

    public String getRepeticoes() {
        return repeticoes;
    }

    public void setRepeticoes(String repeticoes) {
        this.repeticoes = repeticoes;
    }

    public String getSetor() {
        return setor;
    }

    public void setSetor(String setor) {
        this.setor = setor;
    }

    /**
     * Both exclusions sit on the getter, so neither the Realtime Database nor the Firestore mapper
     * writes the sort mode. Callers choose the mode with the setter, or with the public field,
     * before sorting.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getTipoOrdenacao() {
        return tipoOrdenacao;
    }

    public void setTipoOrdenacao(String tipoOrdenacao) {
        this.tipoOrdenacao = tipoOrdenacao;
    }

    /**
     * Returns the list reference held in memory, or null if none was assigned. The constructor
     * creates no list.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Visfin> getLista_Sub_PLANTA() {
        return lista_Sub_PLANTA;
    }

    public void setLista_Sub_PLANTA(List<Visfin> lista_Sub_PLANTA) {
        this.lista_Sub_PLANTA = lista_Sub_PLANTA;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Visfin> getLista_Sub_METROS() {
        return lista_Sub_METROS;
    }

    public void setLista_Sub_METROS(List<Visfin> lista_Sub_METROS) {
        this.lista_Sub_METROS = lista_Sub_METROS;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Observacao getObservacao() {
        return observacao;
    }

    public void setObservacao(Observacao observacao) {
        this.observacao = observacao;
    }

    /**
     * In memory only. It is false on a new object and unaffected by any stored data because of the
     * exclusions.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isCom_foto() {
        return com_foto;
    }

    public void setCom_foto(Boolean com_foto) {
        this.com_foto = com_foto;
    }

    /**
     * Returns 0 on a new object because the constructor sets it, and null only if a caller stores
     * null.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getVariacao() {
        return variacao;
    }

    public void setVariacao(Integer variacao) {
        this.variacao = variacao;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_anterior() {
        return quapla_anterior;
    }

    public void setQuapla_anterior(Integer quapla_anterior) {
        this.quapla_anterior = quapla_anterior;
    }

    /**
     * Each qtde_ getter returns 0 on a new object because the constructor sets every counter.
     * Their exclusions keep the counters out of stored data.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_altura() {
        return qtde_altura;
    }

    public void setQtde_altura(Integer qtde_altura) {
        this.qtde_altura = qtde_altura;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_profundidade() {
        return qtde_profundidade;
    }

    public void setQtde_profundidade(Integer qtde_profundidade) {
        this.qtde_profundidade = qtde_profundidade;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_quanos() {
        return qtde_quanos;
    }

    public void setQtde_quanos(Integer qtde_quanos) {
        this.qtde_quanos = qtde_quanos;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_disnos() {
        return qtde_disnos;
    }

    public void setQtde_disnos(Integer qtde_disnos) {
        this.qtde_disnos = qtde_disnos;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_quaast() {
        return qtde_quaast;
    }

    public void setQtde_quaast(Integer qtde_quaast) {
        this.qtde_quaast = qtde_quaast;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_quavag() {
        return qtde_quavag;
    }

    public void setQtde_quavag(Integer qtde_quavag) {
        this.qtde_quavag = qtde_quavag;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_altprivag() {
        return qtde_altprivag;
    }

    public void setQtde_altprivag(Integer qtde_altprivag) {
        this.qtde_altprivag = qtde_altprivag;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_quagravag() {
        return qtde_quagravag;
    }

    public void setQtde_quagravag(Integer qtde_quagravag) {
        this.qtde_quagravag = qtde_quagravag;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_stand() {
        return qtde_stand;
    }

    public void setQtde_stand(Integer qtde_stand) {
        this.qtde_stand = qtde_stand;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_bicudo() {
        return qtde_bicudo;
    }

    public void setQtde_bicudo(Integer qtde_bicudo) {
        this.qtde_bicudo = qtde_bicudo;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_quabot() {
        return qtde_quabot;
    }

    public void setQtde_quabot(Integer qtde_quabot) {
        this.qtde_quabot = qtde_quabot;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_quamacpeq() {
        return qtde_quamacpeq;
    }

    public void setQtde_quamacpeq(Integer qtde_quamacpeq) {
        this.qtde_quamacpeq = qtde_quamacpeq;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_quamacmed() {
        return qtde_quamacmed;
    }

    public void setQtde_quamacmed(Integer qtde_quamacmed) {
        this.qtde_quamacmed = qtde_quamacmed;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_quamacgra() {
        return qtde_quamacgra;
    }

    public void setQtde_quamacgra(Integer qtde_quamacgra) {
        this.qtde_quamacgra = qtde_quamacgra;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_altprino() {
        return qtde_altprino;
    }

    public void setQtde_altprino(Integer qtde_altprino) {
        this.qtde_altprino = qtde_altprino;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_altsegno() {
        return qtde_altsegno;
    }

    public void setQtde_altsegno(Integer qtde_altsegno) {
        this.qtde_altsegno = qtde_altsegno;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_altterno() {
        return qtde_altterno;
    }

    public void setQtde_altterno(Integer qtde_altterno) {
        this.qtde_altterno = qtde_altterno;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_altquano() {
        return qtde_altquano;
    }

    public void setQtde_altquano(Integer qtde_altquano) {
        this.qtde_altquano = qtde_altquano;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_altquino() {
        return qtde_altquino;
    }

    public void setQtde_altquino(Integer qtde_altquino) {
        this.qtde_altquino = qtde_altquino;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_quamacposum() {
        return qtde_quamacposum;
    }

    public void setQtde_quamacposum(Integer qtde_quamacposum) {
        this.qtde_quamacposum = qtde_quamacposum;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_quamacposdoi() {
        return qtde_quamacposdoi;
    }

    public void setQtde_quamacposdoi(Integer qtde_quamacposdoi) {
        this.qtde_quamacposdoi = qtde_quamacposdoi;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_quamacpostre() {
        return qtde_quamacpostre;
    }

    public void setQtde_quamacpostre(Integer qtde_quamacpostre) {
        this.qtde_quamacpostre = qtde_quamacpostre;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_quamacposqua() {
        return qtde_quamacposqua;
    }

    public void setQtde_quamacposqua(Integer qtde_quamacposqua) {
        this.qtde_quamacposqua = qtde_quamacposqua;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_quamacposcin() {
        return qtde_quamacposcin;
    }

    public void setQtde_quamacposcin(Integer qtde_quamacposcin) {
        this.qtde_quamacposcin = qtde_quamacposcin;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_quamacpod() {
        return qtde_quamacpod;
    }

    public void setQtde_quamacpod(Integer qtde_quamacpod) {
        this.qtde_quamacpod = qtde_quamacpod;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_quacap() {
        return qtde_quacap;
    }

    public void setQtde_quacap(Integer qtde_quacap) {
        this.qtde_quacap = qtde_quacap;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_plamet() {
        return qtde_plamet;
    }

    public void setQtde_plamet(Integer qtde_plamet) {
        this.qtde_plamet = qtde_plamet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQtde_quamac() {
        return qtde_quamac;
    }

    public void setQtde_quamac(Integer qtde_quamac) {
        this.qtde_quamac = qtde_quamac;
    }

    /**
     * The quapla_ getters are excluded from both Firebase mappers, so their values never come from
     * stored data and exist only as set in memory.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_altura() {
        return quapla_altura;
    }

    public void setQuapla_altura(Integer quapla_altura) {
        this.quapla_altura = quapla_altura;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_profundidade() {
        return quapla_profundidade;
    }

    public void setQuapla_profundidade(Integer quapla_profundidade) {
        this.quapla_profundidade = quapla_profundidade;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_quanos() {
        return quapla_quanos;
    }

    public void setQuapla_quanos(Integer quapla_quanos) {
        this.quapla_quanos = quapla_quanos;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_disnos() {
        return quapla_disnos;
    }

    public void setQuapla_disnos(Integer quapla_disnos) {
        this.quapla_disnos = quapla_disnos;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_quaast() {
        return quapla_quaast;
    }

    public void setQuapla_quaast(Integer quapla_quaast) {
        this.quapla_quaast = quapla_quaast;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_quavag() {
        return quapla_quavag;
    }

    public void setQuapla_quavag(Integer quapla_quavag) {
        this.quapla_quavag = quapla_quavag;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_altprivag() {
        return quapla_altprivag;
    }

    public void setQuapla_altprivag(Integer quapla_altprivag) {
        this.quapla_altprivag = quapla_altprivag;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_quagravag() {
        return quapla_quagravag;
    }

    public void setQuapla_quagravag(Integer quapla_quagravag) {
        this.quapla_quagravag = quapla_quagravag;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_stand() {
        return quapla_stand;
    }

    public void setQuapla_stand(Integer quapla_stand) {
        this.quapla_stand = quapla_stand;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_bicudo() {
        return quapla_bicudo;
    }

    public void setQuapla_bicudo(Integer quapla_bicudo) {
        this.quapla_bicudo = quapla_bicudo;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_quabot() {
        return quapla_quabot;
    }

    public void setQuapla_quabot(Integer quapla_quabot) {
        this.quapla_quabot = quapla_quabot;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_quamacpeq() {
        return quapla_quamacpeq;
    }

    public void setQuapla_quamacpeq(Integer quapla_quamacpeq) {
        this.quapla_quamacpeq = quapla_quamacpeq;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_quamacmed() {
        return quapla_quamacmed;
    }

    public void setQuapla_quamacmed(Integer quapla_quamacmed) {
        this.quapla_quamacmed = quapla_quamacmed;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_quamacgra() {
        return quapla_quamacgra;
    }

    public void setQuapla_quamacgra(Integer quapla_quamacgra) {
        this.quapla_quamacgra = quapla_quamacgra;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_altprino() {
        return quapla_altprino;
    }

    public void setQuapla_altprino(Integer quapla_altprino) {
        this.quapla_altprino = quapla_altprino;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_altsegno() {
        return quapla_altsegno;
    }

    public void setQuapla_altsegno(Integer quapla_altsegno) {
        this.quapla_altsegno = quapla_altsegno;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_altterno() {
        return quapla_altterno;
    }

    public void setQuapla_altterno(Integer quapla_altterno) {
        this.quapla_altterno = quapla_altterno;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_altquano() {
        return quapla_altquano;
    }

    public void setQuapla_altquano(Integer quapla_altquano) {
        this.quapla_altquano = quapla_altquano;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_altquino() {
        return quapla_altquino;
    }

    public void setQuapla_altquino(Integer quapla_altquino) {
        this.quapla_altquino = quapla_altquino;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_quamacposum() {
        return quapla_quamacposum;
    }

    public void setQuapla_quamacposum(Integer quapla_quamacposum) {
        this.quapla_quamacposum = quapla_quamacposum;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_quamacposdoi() {
        return quapla_quamacposdoi;
    }

    public void setQuapla_quamacposdoi(Integer quapla_quamacposdoi) {
        this.quapla_quamacposdoi = quapla_quamacposdoi;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_quamacpostre() {
        return quapla_quamacpostre;
    }

    public void setQuapla_quamacpostre(Integer quapla_quamacpostre) {
        this.quapla_quamacpostre = quapla_quamacpostre;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_quamacposqua() {
        return quapla_quamacposqua;
    }

    public void setQuapla_quamacposqua(Integer quapla_quamacposqua) {
        this.quapla_quamacposqua = quapla_quamacposqua;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_quamacposcin() {
        return quapla_quamacposcin;
    }

    public void setQuapla_quamacposcin(Integer quapla_quamacposcin) {
        this.quapla_quamacposcin = quapla_quamacposcin;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_quamacpod() {
        return quapla_quamacpod;
    }

    public void setQuapla_quamacpod(Integer quapla_quamacpod) {
        this.quapla_quamacpod = quapla_quamacpod;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_quacap() {
        return quapla_quacap;
    }

    public void setQuapla_quacap(Integer quapla_quacap) {
        this.quapla_quacap = quapla_quacap;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_plamet() {
        return quapla_plamet;
    }

    public void setQuapla_plamet(Integer quapla_plamet) {
        this.quapla_plamet = quapla_plamet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapla_quamac() {
        return quapla_quamac;
    }

    public void setQuapla_quamac(Integer quapla_quamac) {
        this.quapla_quamac = quapla_quamac;
    }

    /**
     * Each _pormet getter returns false on a new object and is kept out of both Firebase mappers.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isAltura_pormet() {
        return altura_pormet;
    }

    public void setAltura_pormet(Boolean altura_pormet) {
        this.altura_pormet = altura_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isProfundidade_pormet() {
        return profundidade_pormet;
    }

    public void setProfundidade_pormet(Boolean profundidade_pormet) {
        this.profundidade_pormet = profundidade_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isQuanos_pormet() {
        return quanos_pormet;
    }

    public void setQuanos_pormet(Boolean quanos_pormet) {
        this.quanos_pormet = quanos_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isDisnos_pormet() {
        return disnos_pormet;
    }

    public void setDisnos_pormet(Boolean disnos_pormet) {
        this.disnos_pormet = disnos_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isQuaast_pormet() {
        return quaast_pormet;
    }

    public void setQuaast_pormet(Boolean quaast_pormet) {
        this.quaast_pormet = quaast_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isQuavag_pormet() {
        return quavag_pormet;
    }

    public void setQuavag_pormet(Boolean quavag_pormet) {
        this.quavag_pormet = quavag_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isAltprivag_pormet() {
        return altprivag_pormet;
    }

    public void setAltprivag_pormet(Boolean altprivag_pormet) {
        this.altprivag_pormet = altprivag_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isQuagravag_pormet() {
        return quagravag_pormet;
    }

    public void setQuagravag_pormet(Boolean quagravag_pormet) {
        this.quagravag_pormet = quagravag_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isStand_pormet() {
        return stand_pormet;
    }

    public void setStand_pormet(Boolean stand_pormet) {
        this.stand_pormet = stand_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isBicudo_pormet() {
        return bicudo_pormet;
    }

    public void setBicudo_pormet(Boolean bicudo_pormet) {
        this.bicudo_pormet = bicudo_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isQuabot_pormet() {
        return quabot_pormet;
    }

    public void setQuabot_pormet(Boolean quabot_pormet) {
        this.quabot_pormet = quabot_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isQuamacpeq_pormet() {
        return quamacpeq_pormet;
    }

    public void setQuamacpeq_pormet(Boolean quamacpeq_pormet) {
        this.quamacpeq_pormet = quamacpeq_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isQuamacmed_pormet() {
        return quamacmed_pormet;
    }

    public void setQuamacmed_pormet(Boolean quamacmed_pormet) {
        this.quamacmed_pormet = quamacmed_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isQuamacgra_pormet() {
        return quamacgra_pormet;
    }

    public void setQuamacgra_pormet(Boolean quamacgra_pormet) {
        this.quamacgra_pormet = quamacgra_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isAltprino_pormet() {
        return altprino_pormet;
    }

    public void setAltprino_pormet(Boolean altprino_pormet) {
        this.altprino_pormet = altprino_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isAltsegno_pormet() {
        return altsegno_pormet;
    }

    public void setAltsegno_pormet(Boolean altsegno_pormet) {
        this.altsegno_pormet = altsegno_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isAltterno_pormet() {
        return altterno_pormet;
    }

    public void setAltterno_pormet(Boolean altterno_pormet) {
        this.altterno_pormet = altterno_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isAltquano_pormet() {
        return altquano_pormet;
    }

    public void setAltquano_pormet(Boolean altquano_pormet) {
        this.altquano_pormet = altquano_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isAltquino_pormet() {
        return altquino_pormet;
    }

    public void setAltquino_pormet(Boolean altquino_pormet) {
        this.altquino_pormet = altquino_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isQuamacposum_pormet() {
        return quamacposum_pormet;
    }

    public void setQuamacposum_pormet(Boolean quamacposum_pormet) {
        this.quamacposum_pormet = quamacposum_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isQuamacposdoi_pormet() {
        return quamacposdoi_pormet;
    }

    public void setQuamacposdoi_pormet(Boolean quamacposdoi_pormet) {
        this.quamacposdoi_pormet = quamacposdoi_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isQuamacpostre_pormet() {
        return quamacpostre_pormet;
    }

    public void setQuamacpostre_pormet(Boolean quamacpostre_pormet) {
        this.quamacpostre_pormet = quamacpostre_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isQuamacposqua_pormet() {
        return quamacposqua_pormet;
    }

    public void setQuamacposqua_pormet(Boolean quamacposqua_pormet) {
        this.quamacposqua_pormet = quamacposqua_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isQuamacposcin_pormet() {
        return quamacposcin_pormet;
    }

    public void setQuamacposcin_pormet(Boolean quamacposcin_pormet) {
        this.quamacposcin_pormet = quamacposcin_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isQuamacpod_pormet() {
        return quamacpod_pormet;
    }

    public void setQuamacpod_pormet(Boolean quamacpod_pormet) {
        this.quamacpod_pormet = quamacpod_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isQuacap_pormet() {
        return quacap_pormet;
    }

    public void setQuacap_pormet(Boolean quacap_pormet) {
        this.quacap_pormet = quacap_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isPlamet_pormet() {
        return plamet_pormet;
    }

    public void setPlamet_pormet(Boolean plamet_pormet) {
        this.plamet_pormet = plamet_pormet;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isQuamac_pormet() {
        return quamac_pormet;
    }

    public void setQuamac_pormet(Boolean quamac_pormet) {
        this.quamac_pormet = quamac_pormet;
    }

    /**
     * Returns false on a new object. Because of the exclusions, a loaded record also shows false
     * here until a caller changes it.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Boolean isExires() {
        return exires;
    }

    public void setExires(Boolean exires) {
        this.exires = exires;
    }

    /**
     * The constructor does not set this one, so it returns null on a new object, and unboxing
     * needs a check.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getQuapon_anterior() {
        return quapon_anterior;
    }

    public void setQuapon_anterior(Integer quapon_anterior) {
        this.quapon_anterior = quapon_anterior;
    }

    /**
     * Like quapon_anterior, this is null until set and never filled from stored data.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getValor_anterior() {
        return valor_anterior;
    }

    public void setValor_anterior(Integer valor_anterior) {
        this.valor_anterior = valor_anterior;
    }

    /**
     * Null until a caller sets it, since nothing in this class computes it.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Double getValor_final() {
        return valor_final;
    }

    public void setValor_final(Double valor_final) {
        this.valor_final = valor_final;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getDescricao_valor_final() {
        return descricao_valor_final;
    }

    public void setDescricao_valor_final(String descricao_valor_final) {
        this.descricao_valor_final = descricao_valor_final;
    }

    /**
     * The primary key of the "nome" ordering. When it is missing on either record, "nome" falls
     * back to ordering by data.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getNome_praga() {
        return nome_praga;
    }

    public void setNome_praga(String nome_praga) {
        this.nome_praga = nome_praga;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getNome_variedade() {
        return nome_variedade;
    }

    public void setNome_variedade(String nome_variedade) {
        this.nome_variedade = nome_variedade;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getNome_estagio() {
        return nome_estagio;
    }

    public void setNome_estagio(String nome_estagio) {
        this.nome_estagio = nome_estagio;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getNome_tamanho() {
        return nome_tamanho;
    }

    public void setNome_tamanho(String nome_tamanho) {
        this.nome_tamanho = nome_tamanho;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getId_grupra() {
        return id_grupra;
    }

    public void setId_grupra(String id_grupra) {
        this.id_grupra = id_grupra;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Praxleg getPraxleg() {
        return praxleg;
    }

    public void setPraxleg(Praxleg praxleg) {
        this.praxleg = praxleg;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Estagio getEstagio() {
        return estagio;
    }

    public void setEstagio(Estagio estagio) {
        this.estagio = estagio;
    }

    /**
     * compareTo reads the field directly rather than through this getter, so both records in a
     * comparison need a non-null value for the tiebreak to work.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getOrdem_tamanho() {
        return ordem_tamanho;
    }

    public void setOrdem_tamanho(Integer ordem_tamanho) {
        this.ordem_tamanho = ordem_tamanho;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Praga getPraga() {
        return praga;
    }

    public void setPraga(Praga praga) {
        this.praga = praga;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Tamanho getTamanho() {
        return tamanho;
    }

    public void setTamanho(Tamanho tamanho) {
        this.tamanho = tamanho;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Valpre getObjValpre() {
        return objValpre;
    }

    public void setObjValpre(Valpre objValpre) {
        this.objValpre = objValpre;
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
    public Quadra getQuadra() {
        return quadra;
    }

    public void setQuadra(Quadra quadra) {
        this.quadra = quadra;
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
    public Safxquaxvar getSafxquaxvar() {
        return safxquaxvar;
    }

    public void setSafxquaxvar(Safxquaxvar safxquaxvar) {
        this.safxquaxvar = safxquaxvar;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getNomexi() {
        return nomexi;
    }

    public void setNomexi(String nomexi) {
        this.nomexi = nomexi;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getNomusu() {
        return nomusu;
    }

    public void setNomusu(String nomusu) {
        this.nomusu = nomusu;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getValor_temporario() {
        return valor_temporario;
    }

    public void setValor_temporario(Integer valor_temporario) {
        this.valor_temporario = valor_temporario;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Integer getPosicaoAdapter() {
        return posicaoAdapter;
    }

    public void setPosicaoAdapter(Integer posicaoAdapter) {
        this.posicaoAdapter = posicaoAdapter;
    }

    /**
     * Null until set. The "distancia" ordering unboxes it on both records, so a missing value
     * makes that comparison throw and return 0.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Double getDistancia() {
        return distancia;
    }

    public void setDistancia(Double distancia) {
        this.distancia = distancia;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Grupra getGrupra() {
        return grupra;
    }

    public void setGrupra(Grupra grupra) {
        this.grupra = grupra;
    }

    /**
     * Long wrappers kept only in memory, null on a new object.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public Long getQuaoco() {
        return quaoco;
    }

    public void setQuaoco(Long quaoco) {
        this.quaoco = quaoco;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Long getQuapon() {
        return quapon;
    }

    public void setQuapon(Long quapon) {
        this.quapon = quapon;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Visfin> getListaSub() {
        return listaSub;
    }

    public void setListaSub(List<Visfin> listaSub) {
        this.listaSub = listaSub;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getValores_texto() {
        return valores_texto;
    }

    public void setValores_texto(String valores_texto) {
        this.valores_texto = valores_texto;
    }

    /**
     * Persisted and false on a new object. Unlike the other Boolean accessors, it uses the get
     * prefix.
     */
    public Boolean getEmProcessamento() {
        return emProcessamento;
    }

    public void setEmProcessamento(Boolean emProcessamento) {
        this.emProcessamento = emProcessamento;
    }

    /**
     * Scans lista_entrada in list order and returns the first element whose id_praga equals the
     * argument and whose id_tamanho passes the size rule below.
     */
    public static Visfin recuperalistaPraga(List<Visfin> lista_entrada, String id_praga, String id_tamanho) {
        // This default is returned when nothing matches, so the method does not return null. A
        // caller recognises a miss by the result's null id and id_praga.
        Visfin obj_pesloc = new Visfin();
        // lista_entrada must not be null. An empty list skips the loop and yields the default
        // object.
        for (Visfin visfin : lista_entrada) {
            // Elements with a null id_praga are skipped. A null id_praga argument matches nothing,
            // because equals(null) is false.
            if (visfin.getId_praga() != null && visfin.getId_praga().equals(id_praga)) {
                // An element with a null id_tamanho matches only an empty size argument; otherwise
                // the element's size must equal the argument. For example, with elements A(p1,
                // null) and B(p1, t2), the call (p1, t2) skips A and returns B, while (p1, "")
                // returns A. A null size argument throws once an element with the matching praga
                // and a null size is reached.
                if ((visfin.getId_tamanho() == null && id_tamanho.isEmpty()) || (visfin.getId_tamanho() != null && visfin.getId_tamanho().equals(id_tamanho))) {
                    obj_pesloc = visfin;
                    // Stopping here keeps the first match, so with duplicates the earliest element
                    // in list order wins.
                    break;
                }
            }
        }
        return obj_pesloc;
    }

    //****************************************************************************************************
    // Sobrescrever o comparativo para ordenação.                                                        *
    //****************************************************************************************************
    @Override
    public int compareTo(Visfin visfin) {

        // Holds the result of whichever mode applies. It starts at 0, so a mode branch that
        // assigns nothing reports the two records as equal.
        Integer ordem = 0;

        // Every mode runs inside this try. Any exception from null fields, whether the mode
        // string, a key, or a tiebreak value unboxed from a wrapper, ends the comparison with 0.
        try{
            // "data" mode puts the newest datvisfin first. Ties go to ordem_tamanho, smallest
            // first, then to id_usuario in text order.
            if(tipoOrdenacao.equals("data")){
                if (datvisfin != null && visfin.datvisfin != null) {

                    // The arguments are reversed so that later dates sort first. For example, with
                    // this on day 5 and the other on day 3, the other's date compared to this
                    // one's is negative, so this record comes first.
                    ordem = visfin.datvisfin.compareTo(datvisfin);

                    if(ordem == 0){

                        // A size tiebreak by subtraction. For example, 1 minus 4 gives -3, placing
                        // size position 1 before 4 when the dates are equal.
                        ordem = ordem_tamanho - visfin.ordem_tamanho;

                        if(ordem == 0){

                            // The final tiebreak compares user keys as text. A null id_usuario on
                            // this record throws and yields 0.
                            ordem = id_usuario.compareTo(visfin.id_usuario);
                        }
                    }

                } else {
                    // Used when either date is missing: larger data values first. For example,
                    // this at 100 and the other at 200 gives Long 200 compared to 100, which is 1,
                    // so this record sorts after the other.
                    ordem = Long.valueOf(visfin.data).compareTo(Long.valueOf(data));
                }

            }else {

                // "datanormal" mode orders by datvisfin from oldest to newest, with ties broken by
                // id_usuario.
                if (tipoOrdenacao.equals("datanormal")) {
                    if (datvisfin != null && visfin.datvisfin != null) {
                        // Same arguments as Date.compareTo, so an earlier date on this record
                        // gives a negative result and comes first.
                        ordem = datvisfin.compareTo(visfin.datvisfin);

                        if(ordem == 0){

                            ordem = id_usuario.compareTo(visfin.id_usuario);
                        }

                    } else {
                        // When a date is missing, this mode uses the same descending data fallback
                        // as the others, not an ascending one.
                        ordem = Long.valueOf(visfin.data).compareTo(Long.valueOf(data));
                    }

                } else {

                    // "nome" mode sorts by nome_praga in text order, then by ordem_tamanho,
                    // smallest first.
                    if (tipoOrdenacao.equals("nome")) {
                        if (this.nome_praga != null && visfin.nome_praga != null) {
                            ordem = this.nome_praga.compareTo(visfin.nome_praga);
                            if (ordem == 0) {
                                // Equal pest names fall back to the size position, so entries with
                                // the same name group by size.
                                ordem = ordem_tamanho - visfin.ordem_tamanho;
                            }

                        } else {
                            // If either name is null, both records are ordered by data, largest
                            // first.
                            ordem = Long.valueOf(visfin.data).compareTo(Long.valueOf(data));
                        }


                    } else {

                        // "distancia" mode returns directly, smallest distance first, and skips
                        // the final return. For example, 1.5 against 3.0 gives -1. A NaN distance
                        // fails both tests and compares as equal.
                        if (tipoOrdenacao.equals("distancia")) {

                            if (this.distancia < visfin.distancia)
                                return -1;
                            if (this.distancia > visfin.distancia)
                                return 1;

                            return 0;

                        } else {

                            // "tipo" mode sorts by tipo in reverse text order, then by nome_praga,
                            // then by size, with data or id as the last step. When tipo is missing
                            // on either side, it starts from nome_praga.
                            if (tipoOrdenacao.equals("tipo")) {

                                if(this.tipo != null && visfin.tipo != null){
                                    // Reversed arguments place larger tipo text first.
                                    ordem = visfin.tipo.compareTo(this.tipo);
                                    if(ordem == 0){
                                        // Records with the same tipo fall through to the name
                                        // comparison. If either name is missing, they are ordered
                                        // by data, largest first.
                                        if(this.nome_praga != null && visfin.nome_praga != null){
                                            ordem = this.nome_praga.compareTo(visfin.nome_praga);
                                            if(ordem == 0) {
                                                // When both size names exist, the result at this
                                                // step comes from ordem_tamanho, smallest first, and
                                                // equal positions then go to data, largest first.
                                                // When either size name is missing, ids are compared
                                                // as text.
                                                if (this.nome_tamanho != null && visfin.nome_tamanho != null) {
                                                    ordem = this.nome_tamanho.compareTo(visfin.nome_tamanho);
                                                    ordem = ordem_tamanho - visfin.ordem_tamanho;
                                                    if (ordem == 0) {
                                                        ordem = Long.valueOf(visfin.data).compareTo(Long.valueOf(data));
                                                    }
                                                }else{
                                                    ordem = this.id.compareTo(visfin.id);
                                                }
                                            }
                                        }else{
                                            ordem = Long.valueOf(visfin.data).compareTo(Long.valueOf(data));
                                        }
                                    }
                                } else{
                                    // Without tipo on both records, this runs the same name, size
                                    // and id chain as the branch above, starting from nome_praga.
                                    if(this.nome_praga != null && visfin.nome_praga != null){
                                        ordem = this.nome_praga.compareTo(visfin.nome_praga);
                                        if(ordem == 0) {
                                            if (this.nome_tamanho != null && visfin.nome_tamanho != null) {
                                                ordem = this.nome_tamanho.compareTo(visfin.nome_tamanho);
                                                ordem = ordem_tamanho - visfin.ordem_tamanho;
                                                if (ordem == 0) {
                                                    ordem = Long.valueOf(visfin.data).compareTo(Long.valueOf(data));
                                                }
                                            }else{
                                                ordem = this.id.compareTo(visfin.id);
                                            }
                                        }
                                    }else{
                                        ordem = Long.valueOf(visfin.data).compareTo(Long.valueOf(data));
                                    }
                                }


                            } else {
                                // Any mode text not listed above orders by data, largest first.
                                ordem = Long.valueOf(visfin.data).compareTo(Long.valueOf(data));
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            // The message is logged under the "renviTo" tag. Returning 0 lets the sort go on
            // instead of propagating the exception.
            Log.w("renviTo", "Visfin - Ordenação - Erro: " + e.getMessage());
            return 0;
        }
        // ordem is an Integer, so it is unboxed here. Every path that reaches this line has
        // assigned it or kept the starting 0.
        return ordem;
    }
}
