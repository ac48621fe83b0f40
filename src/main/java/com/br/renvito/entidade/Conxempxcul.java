/*
 * Holds one culture's configuration record, mapped to and from the Firebase Realtime Database
 * through the Firebase annotations and the public no-argument constructor plus getter and setter
 * pairs. Most fields come in repeating groups, one per measurement: an on/off flag, a _pontos
 * string, an opc flag, an oco string, an int value, optional dapmin/dapmax limits with a fixdap
 * flag, and a _pormet flag kept in a later block. Nothing in the class checks or links these
 * fields; they only store what callers set. The one piece of logic is the static recuperaList,
 * which picks the entry for a given culture id out of a list and never returns null.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

/**
 * Snapshot keys that match no accessor or public field of this class are ignored during mapping
 * rather than reported, so records written with more keys than this class knows still load.
 */
@IgnoreExtraProperties
public class Conxempxcul {

    /**
     * Marked for exclusion by the Firebase mapper, so it is meant to live on the object only; as a
     * primitive long it reads 0 until setIdbox is called, never null.
     */
    @Exclude
    public long idbox;
    /**
     * Also marked for exclusion from Firebase mapping; a primitive long, so an object that never
     * had it set reports 0 here rather than null.
     */
    @Exclude
    private long data_modificacao;

    /**
     * Boxed Boolean starting at false; isDeleted hands back whatever was last set, so passing null
     * to setDeleted makes isDeleted return null and any unboxing of it in a condition throw
     * NullPointerException.
     */
    private Boolean deleted = false;

    /**
     * Starts false like deleted and follows the same rule: only an explicit setter call changes
     * it, and a null set through the setter comes back as null.
     */
    private Boolean atualizou = false;
    /**
     * Starts false; set and read only through setInseriu and isInseriu, with nothing in this class
     * changing it.
     */
    private Boolean inseriu = false;

    /**
     * Declared without an access modifier, so code in this package can read or write it directly,
     * bypassing getId and setId; the mapper still reaches it through those public accessors.
     */
    String id;
    /**
     * Plain string with accessors placed after the quagravag limits; null on a new object and
     * never set by anything in this class.
     */
    private String id_antigo;
    /**
     * Null until set; stored and returned as given, with no check on its form.
     */
    private String id_empresa;
    /**
     * Null until set; like id_empresa it is only carried, never compared or validated here.
     */
    private String id_usuario;
    /**
     * The only field recuperaList looks at: an entry matches when this is non-null and equals the
     * requested id exactly, so comparison is case-sensitive and a null here can never match.
     */
    private String id_cultura;      // id da cultura
    /**
     * One of only two Boolean fields that start true (ponman is the other); every other Boolean
     * initializer in the class is false.
     */
    private Boolean exiabe = true;

    // DAP -- com ok e int
    private Boolean altura = false;
    /**
     * Together with altura, altopc, altoco and altint this forms the altura group; the string and
     * Integer members are null on a new object, and its limits sit further down as altdapmin,
     * altdapmax and altfixdap.
     */
    private String altura_pontos;
    private Boolean altopc = false;
    /**
     * Only the altura and stand groups carry an exires flag; it starts false and its accessors are
     * near the end of the class, after the _pontos accessors.
     */
    private Boolean altexires = false;
    /**
     * Free string read back unchanged by getAltoco; null until set.
     */
    private String altoco;
    /**
     * Nullable Integer, so a caller that unboxes getAltint before it has been set gets a
     * NullPointerException.
     */
    private Integer altint;
    /**
     * Start of the quanos group: flag, _pontos, opc, oco and int, with its limits kept later in
     * quanosdapmin, quanosdapmax and quanosfixdap.
     */
    private Boolean quanos = false;
    private String quanos_pontos;
    private Boolean quanosopc = false;
    private String quanosoco;
    private Integer quanosint;
    /**
     * The disnos group follows the same five-field layout as quanos, with its limits in the later
     * disnosdapmin block.
     */
    private Boolean disnos = false;
    private String disnos_pontos;
    private Boolean disnosopc = false;
    private String disnosoco;
    private Integer disnosint;
    /**
     * The stand group mixes prefixes: the flag, _pontos and opc use stand, while oco, int, exires
     * and the limits use sta (staoco, staint, staexires, stadapmin), so a search for one prefix
     * misses half the group.
     */
    private Boolean stand = false;
    private String stand_pontos;
    private Boolean standopc = false;
    /**
     * Note the sta prefix; the accessor pair is getStaoco and setStaoco, which gives the mapped
     * key its name.
     */
    private String staoco;
    private Integer staint;
    /**
     * The stand counterpart of altexires; starts false and is read through isStaexires near the
     * end of the class.
     */
    private Boolean staexires = false;
    /**
     * The quaast group uses the standard five-field layout; its limits are quaastdapmin,
     * quaastdapmax and quaastfixdap in the block below.
     */
    private Boolean quaast = false;
    private String quaast_pontos;
    private Boolean quaastopc = false;
    private String quaastoco;
    private Integer quaastint;
    /**
     * The quavag group: same layout, limits later in quavagdapmin, quavagdapmax and quavagfixdap.
     */
    private Boolean quavag = false;
    private String quavag_pontos;
    private Boolean quavagopc = false;
    private String quavagoco;
    private Integer quavagint;
    /**
     * The altprivag group: same layout, limits later in altprivagdapmin, altprivagdapmax and
     * altprivagfixdap.
     */
    private Boolean altprivag = false;
    private String altprivag_pontos;
    private Boolean altprivagopc = false;
    private String altprivagoco;
    private Integer altprivagint;
    /**
     * The quagravag group is the last whose limits live apart from its other fields; from quabot
     * on, each group keeps all eight fields together.
     */
    private Boolean quagravag = false;
    private String quagravag_pontos;
    private Boolean quagravagopc = false;
    private String quagravagoco;
    private Integer quagravagint;

    // FLAGS QUE INDICAM SE AS CONFIGURACOES MANUAIS
    // SERAO UTILIZADAS
    private Boolean ponman = true;
    // ponman == true e altfixdap == true entao utilizar valor altdapmin
    // ponman == true e altfixdap == false entao se altdapmin == 0 mostra caixa de texto caso contrario mostra valor imutavel
    private Integer altdapmin;
    /**
     * Nullable like altdapmin; nothing here requires altdapmin to be at most altdapmax, so any
     * ordering rule belongs to the callers that read both.
     */
    private Integer altdapmax;
    /**
     * Starts false; the rule in the comment above reads it together with ponman and altdapmin, and
     * a false here leaves the decision to whether altdapmin is zero.
     */
    private Boolean altfixdap = false;
    /**
     * Limits for the quanos group; both Integers start null, so a zero test like the one described
     * for altdapmin needs a null check first.
     */
    private Integer quanosdapmin;
    private Integer quanosdapmax;
    private Boolean quanosfixdap = false;
    /**
     * Limits for the disnos group, null until set; disnosfixdap starts false.
     */
    private Integer disnosdapmin;
    private Integer disnosdapmax;
    private Boolean disnosfixdap = false;
    /**
     * Limits for the stand group, using the sta prefix rather than stand.
     */
    private Integer stadapmin;
    private Integer stadapmax;
    private Boolean stafixdap = false;
    /**
     * Limits for the quaast group; null until set, with quaastfixdap starting false.
     */
    private Integer quaastdapmin;
    private Integer quaastdapmax;
    private Boolean quaastfixdap = false;
    /**
     * Limits for the quavag group, same null and false starting values.
     */
    private Integer quavagdapmin;
    private Integer quavagdapmax;
    private Boolean quavagfixdap = false;
    /**
     * Limits for the altprivag group.
     */
    private Integer altprivagdapmin;
    private Integer altprivagdapmax;
    private Boolean altprivagfixdap = false;
    /**
     * Limits for the quagravag group, closing the block of separately kept limits.
     */
    private Integer quagravagdapmin;
    private Integer quagravagdapmax;
    private Boolean quagravagfixdap = false;

    //------------------------------
    private Boolean quabot = false;
    /**
     * From here each group lists flag, _pontos, opc, oco, int, dapmin, dapmax and fixdap together;
     * the quabot group is the first laid out this way, and its _pormet flag still lives in the
     * later per-metre block.
     */
    private String quabot_pontos;
    private Boolean quabotopc = false;
    private String quabotoco;
    private Integer quabotint;
    private Integer quabotdapmin;
    private Integer quabotdapmax;
    private Boolean quabotfixdap = false;
    //------------------------------
    private Boolean quamacpeq = false;
    /**
     * The quamacpeq group, same eight-field layout; quamacmed and quamacgra follow with the
     * matching names.
     */
    private String quamacpeq_pontos;
    private Boolean quamacpeqopc = false;
    private String quamacpeqoco;
    private Integer quamacpeqint;
    private Integer quamacpeqdapmin;
    private Integer quamacpeqdapmax;
    private Boolean quamacpeqfixdap = false;
    //------------------------------
    private Boolean quamacmed = false;
    /**
     * The quamacmed group, eight fields in the same order as quamacpeq.
     */
    private String quamacmed_pontos;
    private Boolean quamacmedopc = false;
    private String quamacmedoco;
    private Integer quamacmedint;
    private Integer quamacmeddapmin;
    private Integer quamacmeddapmax;
    private Boolean quamacmedfixdap = false;
    //------------------------------
    private Boolean quamacgra = false;
    /**
     * The quamacgra group, eight fields in the same order.
     */
    private String quamacgra_pontos;
    private Boolean quamacgraopc = false;
    private String quamacgraoco;
    private Integer quamacgraint;
    private Integer quamacgradapmin;
    private Integer quamacgradapmax;
    private Boolean quamacgrafixdap = false;
    //------------------------------
    private Boolean altprino = false;
    /**
     * The altprino group; altsegno, altterno, altquano and altquino below repeat the pattern with
     * the same suffixes.
     */
    private String altprino_pontos;
    private Boolean altprinoopc = false;
    private String altprinooco;
    private Integer altprinoint;
    private Integer altprinodapmin;
    private Integer altprinodapmax;
    private Boolean altprinofixdap = false;
    //------------------------------
    private Boolean altsegno = false;
    /**
     * The altsegno group, same eight-field layout.
     */
    private String altsegno_pontos;
    private Boolean altsegnoopc = false;
    private String altsegnooco;
    private Integer altsegnoint;
    private Integer altsegnodapmin;
    private Integer altsegnodapmax;
    private Boolean altsegnofixdap = false;
    //------------------------------
    private Boolean altterno = false;
    /**
     * The altterno group, same layout.
     */
    private String altterno_pontos;
    private Boolean altternoopc = false;
    private String altternooco;
    private Integer altternoint;
    private Integer altternodapmin;
    private Integer altternodapmax;
    private Boolean altternofixdap = false;
    //------------------------------
    private Boolean altquano = false;
    /**
     * The altquano group, same layout.
     */
    private String altquano_pontos;
    private Boolean altquanoopc = false;
    private String altquanooco;
    private Integer altquanoint;
    private Integer altquanodapmin;
    private Integer altquanodapmax;
    private Boolean altquanofixdap = false;
    //------------------------------
    private Boolean altquino = false;
    /**
     * The altquino group, same layout.
     */
    private String altquino_pontos;
    private Boolean altquinoopc = false;
    private String altquinooco;
    private Integer altquinoint;
    private Integer altquinodapmin;
    private Integer altquinodapmax;
    private Boolean altquinofixdap = false;
    //------------------------------
    private Boolean quamacposum = false;
    /**
     * The quamacposum group; quamacposdoi, quamacpostre, quamacposqua and quamacposcin below
     * follow with identical suffixes.
     */
    private String quamacposum_pontos;
    private Boolean quamacposumopc = false;
    private String quamacposumoco;
    private Integer quamacposumint;
    private Integer quamacposumdapmin;
    private Integer quamacposumdapmax;
    private Boolean quamacposumfixdap = false;
    //------------------------------
    private Boolean quamacposdoi = false;
    /**
     * The quamacposdoi group, same layout.
     */
    private String quamacposdoi_pontos;
    private Boolean quamacposdoiopc = false;
    private String quamacposdoioco;
    private Integer quamacposdoiint;
    private Integer quamacposdoidapmin;
    private Integer quamacposdoidapmax;
    private Boolean quamacposdoifixdap = false;
    //------------------------------
    private Boolean quamacpostre = false;
    /**
     * The quamacpostre group, same layout.
     */
    private String quamacpostre_pontos;
    private Boolean quamacpostreopc = false;
    private String quamacpostreoco;
    private Integer quamacpostreint;
    private Integer quamacpostredapmin;
    private Integer quamacpostredapmax;
    private Boolean quamacpostrefixdap = false;
    //------------------------------
    private Boolean quamacposqua = false;
    /**
     * The quamacposqua group, same layout.
     */
    private String quamacposqua_pontos;
    private Boolean quamacposquaopc = false;
    private String quamacposquaoco;
    private Integer quamacposquaint;
    private Integer quamacposquadapmin;
    private Integer quamacposquadapmax;
    private Boolean quamacposquafixdap = false;
    //------------------------------
    private Boolean quamacposcin = false;
    /**
     * The quamacposcin group, same layout.
     */
    private String quamacposcin_pontos;
    private Boolean quamacposcinopc = false;
    private String quamacposcinoco;
    private Integer quamacposcinint;
    private Integer quamacposcindapmin;
    private Integer quamacposcindapmax;
    private Boolean quamacposcinfixdap = false;
    //------------------------------
    private Boolean quamacpod = false;
    /**
     * The quamacpod group, same layout, closing the quamacpos run.
     */
    private String quamacpod_pontos;
    private Boolean quamacpodopc = false;
    private String quamacpodoco;
    private Integer quamacpodint;
    private Integer quamacpoddapmin;
    private Integer quamacpoddapmax;
    private Boolean quamacpodfixdap = false;
    //---------------------------------------------------------------
    private Boolean quacap = false;
    /**
     * The quacap group; its opc accessors sit apart from the rest, after plamet's, but the field
     * set is the usual eight.
     */
    private String quacap_pontos;
    private Boolean quacapopc = false;
    private String quacapoco;
    private Integer quacapint;
    private Integer quacapdapmin;
    private Integer quacapdapmax;
    private Boolean quacapfixdap = false;
    //------------------------------
    private Boolean plamet = false;
    /**
     * The plamet group, same layout; exiquapla and quapla further down are the fields the comments
     * there tie to quacap and plamet.
     */
    private String plamet_pontos;
    private Boolean plametopc = false;
    private String plametoco;
    private Integer plametint;
    private Integer plametdapmin;
    private Integer plametdapmax;
    private Boolean plametfixdap = false;
     //------------------------------
    private Boolean quamac = false;
    /**
     * The quamac group, same eight-field layout.
     */
    private String quamac_pontos;
    private Boolean quamacopc = false;
    private String quamacoco;
    private Integer quamacint;
    private Integer quamacdapmin;
    private Integer quamacdapmax;
    private Boolean quamacfixdap = false;
    //------------------------------
    private Boolean bicudo = false;
    /**
     * The bicudo group shortens its prefix after the flag: bicopc, bicoco, bicint, bicdapmin,
     * bicdapmax and bicfixdap, while the _pontos and _pormet fields keep bicudo.
     */
    private String bicudo_pontos;
    /**
     * Accessed as isBicopc and setBicopc, so the key follows the short bic prefix, not bicudo.
     */
    private Boolean bicopc = false;
    private String bicoco;
    private Integer bicint;
    private Integer bicdapmin;
    private Integer bicdapmax;
    private Boolean bicfixdap = false;


    ///// CAMPOS INDICANDO SE USA CONFIGURACAO POR METROS
    // PARA DETERMINAR ALTURA, PRIMEIRO SEGMENTO,
    // SEGUNDO SEGMENTO E ASSIM POR DIANTE
    private Boolean altura_pormet = false;
    /**
     * The only per-metre flag with no matching measurement group among this class's fields; it is
     * stored and returned like the others and nothing here reads it.
     */
    private Boolean profundidade_pormet = false;
    private Boolean quanos_pormet = false;
    private Boolean disnos_pormet = false;
    private Boolean quaast_pormet = false;
    private Boolean quavag_pormet = false;
    private Boolean altprivag_pormet = false;
    private Boolean quagravag_pormet = false;
    private Boolean stand_pormet = false;
    private Boolean bicudo_pormet = false;
    private Boolean quabot_pormet = false;
    private Boolean quamacpeq_pormet = false;
    private Boolean quamacmed_pormet = false;
    private Boolean quamacgra_pormet = false;
    private Boolean altprino_pormet = false;
    private Boolean altsegno_pormet = false;
    private Boolean altterno_pormet = false;
    private Boolean altquano_pormet = false;
    private Boolean altquino_pormet = false;
    private Boolean quamacposum_pormet = false;
    private Boolean quamacposdoi_pormet = false;
    private Boolean quamacpostre_pormet = false;
    private Boolean quamacposqua_pormet = false;
    private Boolean quamacposcin_pormet = false;
    private Boolean quamacpod_pormet = false;
    private Boolean quacap_pormet = false;
    private Boolean plamet_pormet = false;
    private Boolean quamac_pormet = false;

    // quacap e plamet
    private Boolean exiquapla = false;  // indica se e quacap ou plamet
    // se e quacap entao temos quantidade de quadrpodes e plaqueta metalica
    // se e plamet entao temos quantidade de plaquetas metalicas
    private int quapla; // esta diferenciado se e pla metal ou quacap e plaqueta metalica

    /**
     * Field initializers still run when the mapper creates an object through this constructor, so
     * keys missing from a snapshot leave the false and true defaults in place instead of null.
     */
    public Conxempxcul() {
        // Construtor vazio necessário para Firebase
    }

    /**
     * Public accessor for a field marked for exclusion; it returns the primitive value, 0 if never
     * set.
     */
    public long getIdbox() {
        return idbox;
    }

    public void setIdbox(long idbox) {
        this.idbox = idbox;
    }

    /**
     * Returns the excluded modification value as a primitive long, 0 when unset.
     */
    public long getData_modificacao() {
        return data_modificacao;
    }

    public void setData_modificacao(long data_modificacao) {
        this.data_modificacao = data_modificacao;
    }

    /**
     * Uses the is prefix with a boxed Boolean; callers get false by default but null after a
     * setDeleted(null).
     */
    public Boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Returns false until setAtualizou is called; no method here sets it on its own.
     */
    public Boolean isAtualizou() {
        return atualizou;
    }

    public void setAtualizou(Boolean atualizou) {
        this.atualizou = atualizou;
    }

    /**
     * Returns false until setInseriu is called.
     */
    public Boolean isInseriu() {
        return inseriu;
    }

    public void setInseriu(Boolean inseriu) {
        this.inseriu = inseriu;
    }

    /**
     * Returns the package-private id; null on a new object and on the fallback object recuperaList
     * builds when nothing matches.
     */
    public String getId() {
        return id;
    }

    /**
     * Stores the id as given; no uniqueness check is made here, so duplicates across records are
     * possible as far as this class is concerned.
     */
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

    /**
     * The value recuperaList tests; a null return here on its result means no list entry matched.
     */
    public String getId_cultura() {
        return id_cultura;
    }

    public void setId_cultura(String id_cultura) {
        this.id_cultura = id_cultura;
    }

    /**
     * Returns true by default, unlike most Boolean getters in the class.
     */
    public Boolean isExiabe() {
        return exiabe;
    }

    public void setExiabe(Boolean exiabe) {
        this.exiabe = exiabe;
    }

    /**
     * First of the group flag getters; each returns the boxed value as is, so a null set through
     * the matching setter will come back null.
     */
    public Boolean isAltura() {
        return altura;
    }

    public void setAltura(Boolean altura) {
        this.altura = altura;
    }

    public String getAltoco() {
        return altoco;
    }

    public void setAltoco(String altoco) {
        this.altoco = altoco;
    }

    /**
     * Returns the nullable altint; unboxing before a set throws NullPointerException.
     */
    public Integer getAltint() {
        return altint;
    }

    public void setAltint(Integer altint) {
        this.altint = altint;
    }

    public Boolean isQuanos() {
        return quanos;
    }

    public void setQuanos(Boolean quanos) {
        this.quanos = quanos;
    }

    public String getQuanosoco() {
        return quanosoco;
    }

    public void setQuanosoco(String quanosoco) {
        this.quanosoco = quanosoco;
    }

    public Integer getQuanosint() {
        return quanosint;
    }

    public void setQuanosint(Integer quanosint) {
        this.quanosint = quanosint;
    }

    public Boolean isDisnos() {
        return disnos;
    }

    public void setDisnos(Boolean disnos) {
        this.disnos = disnos;
    }

    public String getDisnosoco() {
        return disnosoco;
    }

    public void setDisnosoco(String disnosoco) {
        this.disnosoco = disnosoco;
    }

    public Integer getDisnosint() {
        return disnosint;
    }

    public void setDisnosint(Integer disnosint) {
        this.disnosint = disnosint;
    }

    /**
     * Getter for the stand flag; the related value getters are getStaoco and getStaint, not
     * getStandoco.
     */
    public Boolean isStand() {
        return stand;
    }

    public void setStand(Boolean stand) {
        this.stand = stand;
    }

    public String getStaoco() {
        return staoco;
    }

    public void setStaoco(String staoco) {
        this.staoco = staoco;
    }

    public Integer getStaint() {
        return staint;
    }

    public void setStaint(Integer staint) {
        this.staint = staint;
    }

    public Boolean isQuaast() {
        return quaast;
    }

    public void setQuaast(Boolean quaast) {
        this.quaast = quaast;
    }

    public String getQuaastoco() {
        return quaastoco;
    }

    public void setQuaastoco(String quaastoco) {
        this.quaastoco = quaastoco;
    }

    public Integer getQuaastint() {
        return quaastint;
    }

    public void setQuaastint(Integer quaastint) {
        this.quaastint = quaastint;
    }

    public Boolean isQuavag() {
        return quavag;
    }

    public void setQuavag(Boolean quavag) {
        this.quavag = quavag;
    }

    public String getQuavagoco() {
        return quavagoco;
    }

    public void setQuavagoco(String quavagoco) {
        this.quavagoco = quavagoco;
    }

    public Integer getQuavagint() {
        return quavagint;
    }

    public void setQuavagint(Integer quavagint) {
        this.quavagint = quavagint;
    }

    public Boolean isAltprivag() {
        return altprivag;
    }

    public void setAltprivag(Boolean altprivag) {
        this.altprivag = altprivag;
    }

    public String getAltprivagoco() {
        return altprivagoco;
    }

    public void setAltprivagoco(String altprivagoco) {
        this.altprivagoco = altprivagoco;
    }

    public Integer getAltprivagint() {
        return altprivagint;
    }

    public void setAltprivagint(Integer altprivagint) {
        this.altprivagint = altprivagint;
    }

    public Boolean isQuagravag() {
        return quagravag;
    }

    public void setQuagravag(Boolean quagravag) {
        this.quagravag = quagravag;
    }

    public String getQuagravagoco() {
        return quagravagoco;
    }

    public void setQuagravagoco(String quagravagoco) {
        this.quagravagoco = quagravagoco;
    }

    public Integer getQuagravagint() {
        return quagravagint;
    }

    public void setQuagravagint(Integer quagravagint) {
        this.quagravagint = quagravagint;
    }

    /**
     * Returns true by default; the two settings described by the comments above ponman and
     * altdapmin both start from this true value.
     */
    public Boolean isPonman() {
        return ponman;
    }

    public void setPonman(Boolean ponman) {
        this.ponman = ponman;
    }

    /**
     * Returns null on a new or fallback object, so the zero test in the ponman comment must first
     * rule out null.
     */
    public Integer getAltdapmin() {
        return altdapmin;
    }

    public void setAltdapmin(Integer altdapmin) {
        this.altdapmin = altdapmin;
    }

    public Integer getAltdapmax() {
        return altdapmax;
    }

    public void setAltdapmax(Integer altdapmax) {
        this.altdapmax = altdapmax;
    }

    /**
     * Returns false until set; read together with isPonman and getAltdapmin under the rule given
     * at the field.
     */
    public Boolean isAltfixdap() {
        return altfixdap;
    }

    public void setAltfixdap(Boolean altfixdap) {
        this.altfixdap = altfixdap;
    }

    public Integer getQuanosdapmin() {
        return quanosdapmin;
    }

    public void setQuanosdapmin(Integer quanosdapmin) {
        this.quanosdapmin = quanosdapmin;
    }

    public Integer getQuanosdapmax() {
        return quanosdapmax;
    }

    public void setQuanosdapmax(Integer quanosdapmax) {
        this.quanosdapmax = quanosdapmax;
    }

    public Boolean isQuanosfixdap() {
        return quanosfixdap;
    }

    public void setQuanosfixdap(Boolean quanosfixdap) {
        this.quanosfixdap = quanosfixdap;
    }

    public Integer getDisnosdapmin() {
        return disnosdapmin;
    }

    public void setDisnosdapmin(Integer disnosdapmin) {
        this.disnosdapmin = disnosdapmin;
    }

    public Integer getDisnosdapmax() {
        return disnosdapmax;
    }

    public void setDisnosdapmax(Integer disnosdapmax) {
        this.disnosdapmax = disnosdapmax;
    }

    public Boolean isDisnosfixdap() {
        return disnosfixdap;
    }

    public void setDisnosfixdap(Boolean disnosfixdap) {
        this.disnosfixdap = disnosfixdap;
    }

    /**
     * Limit getters for the stand group use the sta prefix, so the mapped keys are stadapmin,
     * stadapmax and stafixdap.
     */
    public Integer getStadapmin() {
        return stadapmin;
    }

    public void setStadapmin(Integer stadapmin) {
        this.stadapmin = stadapmin;
    }

    public Integer getStadapmax() {
        return stadapmax;
    }

    public void setStadapmax(Integer stadapmax) {
        this.stadapmax = stadapmax;
    }

    public Boolean isStafixdap() {
        return stafixdap;
    }

    public void setStafixdap(Boolean stafixdap) {
        this.stafixdap = stafixdap;
    }

    public Integer getQuaastdapmin() {
        return quaastdapmin;
    }

    public void setQuaastdapmin(Integer quaastdapmin) {
        this.quaastdapmin = quaastdapmin;
    }

    public Integer getQuaastdapmax() {
        return quaastdapmax;
    }

    public void setQuaastdapmax(Integer quaastdapmax) {
        this.quaastdapmax = quaastdapmax;
    }

    public Boolean isQuaastfixdap() {
        return quaastfixdap;
    }

    public void setQuaastfixdap(Boolean quaastfixdap) {
        this.quaastfixdap = quaastfixdap;
    }

    public Integer getQuavagdapmin() {
        return quavagdapmin;
    }

    public void setQuavagdapmin(Integer quavagdapmin) {
        this.quavagdapmin = quavagdapmin;
    }

    public Integer getQuavagdapmax() {
        return quavagdapmax;
    }

    public void setQuavagdapmax(Integer quavagdapmax) {
        this.quavagdapmax = quavagdapmax;
    }

    public Boolean isQuavagfixdap() {
        return quavagfixdap;
    }

    public void setQuavagfixdap(Boolean quavagfixdap) {
        this.quavagfixdap = quavagfixdap;
    }

    public Integer getAltprivagdapmin() {
        return altprivagdapmin;
    }

    public void setAltprivagdapmin(Integer altprivagdapmin) {
        this.altprivagdapmin = altprivagdapmin;
    }

    public Integer getAltprivagdapmax() {
        return altprivagdapmax;
    }

    public void setAltprivagdapmax(Integer altprivagdapmax) {
        this.altprivagdapmax = altprivagdapmax;
    }

    public Boolean isAltprivagfixdap() {
        return altprivagfixdap;
    }

    public void setAltprivagfixdap(Boolean altprivagfixdap) {
        this.altprivagfixdap = altprivagfixdap;
    }

    public Integer getQuagravagdapmin() {
        return quagravagdapmin;
    }

    public void setQuagravagdapmin(Integer quagravagdapmin) {
        this.quagravagdapmin = quagravagdapmin;
    }

    public Integer getQuagravagdapmax() {
        return quagravagdapmax;
    }

    public void setQuagravagdapmax(Integer quagravagdapmax) {
        this.quagravagdapmax = quagravagdapmax;
    }

    public Boolean isQuagravagfixdap() {
        return quagravagfixdap;
    }

    public void setQuagravagfixdap(Boolean quagravagfixdap) {
        this.quagravagfixdap = quagravagfixdap;
    }

    /**
     * Accessors for id_antigo sit here, away from the other ids, but still map the key id_antigo.
     */
    public String getId_antigo() {
        return id_antigo;
    }

    public void setId_antigo(String id_antigo) {
        this.id_antigo = id_antigo;
    }

    /**
     * The opc getters for the first eight groups are gathered here rather than beside each group's
     * other getters.
     */
    public Boolean isAltopc() {
        return altopc;
    }

    public void setAltopc(Boolean altopc) {
        this.altopc = altopc;
    }

    public Boolean isQuanosopc() {
        return quanosopc;
    }

    public void setQuanosopc(Boolean quanosopc) {
        this.quanosopc = quanosopc;
    }

    public Boolean isDisnosopc() {
        return disnosopc;
    }

    public void setDisnosopc(Boolean disnosopc) {
        this.disnosopc = disnosopc;
    }

    public Boolean isStandopc() {
        return standopc;
    }

    public void setStandopc(Boolean standopc) {
        this.standopc = standopc;
    }

    public Boolean isQuaastopc() {
        return quaastopc;
    }

    public void setQuaastopc(Boolean quaastopc) {
        this.quaastopc = quaastopc;
    }

    public Boolean isQuavagopc() {
        return quavagopc;
    }

    public void setQuavagopc(Boolean quavagopc) {
        this.quavagopc = quavagopc;
    }

    public Boolean isAltprivagopc() {
        return altprivagopc;
    }

    public void setAltprivagopc(Boolean altprivagopc) {
        this.altprivagopc = altprivagopc;
    }

    public Boolean isQuagravagopc() {
        return quagravagopc;
    }

    public void setQuagravagopc(Boolean quagravagopc) {
        this.quagravagopc = quagravagopc;
    }

    /**
     * The bicudo getters start here; the rest of the group uses the bic prefix, as in getBicoco
     * and isBicfixdap.
     */
    public Boolean isBicudo() {
        return bicudo;
    }

    public void setBicudo(Boolean bicudo) {
        this.bicudo = bicudo;
    }

    public String getBicoco() {
        return bicoco;
    }

    public void setBicoco(String bicoco) {
        this.bicoco = bicoco;
    }

    public Integer getBicint() {
        return bicint;
    }

    public void setBicint(Integer bicint) {
        this.bicint = bicint;
    }

    /**
     * Returns bicopc; the short prefix is what the mapper sees.
     */
    public Boolean isBicopc() {
        return bicopc;
    }

    public void setBicopc(Boolean bicopc) {
        this.bicopc = bicopc;
    }

    public Integer getBicdapmin() {
        return bicdapmin;
    }

    public void setBicdapmin(Integer bicdapmin) {
        this.bicdapmin = bicdapmin;
    }

    public Integer getBicdapmax() {
        return bicdapmax;
    }

    public void setBicdapmax(Integer bicdapmax) {
        this.bicdapmax = bicdapmax;
    }

    public Boolean isBicfixdap() {
        return bicfixdap;
    }

    public void setBicfixdap(Boolean bicfixdap) {
        this.bicfixdap = bicfixdap;
    }

    /**
     * From quabot onward each group's getters and setters are kept together, in the order flag,
     * oco, int, opc, dapmin, dapmax, fixdap.
     */
    public Boolean isQuabot() {
        return quabot;
    }

    public void setQuabot(Boolean quabot) {
        this.quabot = quabot;
    }

    public String getQuabotoco() {
        return quabotoco;
    }

    public void setQuabotoco(String quabotoco) {
        this.quabotoco = quabotoco;
    }

    public Integer getQuabotint() {
        return quabotint;
    }

    public void setQuabotint(Integer quabotint) {
        this.quabotint = quabotint;
    }

    public Boolean isQuabotopc() {
        return quabotopc;
    }

    public void setQuabotopc(Boolean quabotopc) {
        this.quabotopc = quabotopc;
    }

    public Integer getQuabotdapmin() {
        return quabotdapmin;
    }

    public void setQuabotdapmin(Integer quabotdapmin) {
        this.quabotdapmin = quabotdapmin;
    }

    public Integer getQuabotdapmax() {
        return quabotdapmax;
    }

    public void setQuabotdapmax(Integer quabotdapmax) {
        this.quabotdapmax = quabotdapmax;
    }

    public Boolean isQuabotfixdap() {
        return quabotfixdap;
    }

    public void setQuabotfixdap(Boolean quabotfixdap) {
        this.quabotfixdap = quabotfixdap;
    }

    public Boolean isQuamacpeq() {
        return quamacpeq;
    }

    public void setQuamacpeq(Boolean quamacpeq) {
        this.quamacpeq = quamacpeq;
    }

    public String getQuamacpeqoco() {
        return quamacpeqoco;
    }

    public void setQuamacpeqoco(String quamacpeqoco) {
        this.quamacpeqoco = quamacpeqoco;
    }

    public Integer getQuamacpeqint() {
        return quamacpeqint;
    }

    public void setQuamacpeqint(Integer quamacpeqint) {
        this.quamacpeqint = quamacpeqint;
    }

    public Boolean isQuamacpeqopc() {
        return quamacpeqopc;
    }

    public void setQuamacpeqopc(Boolean quamacpeqopc) {
        this.quamacpeqopc = quamacpeqopc;
    }

    public Integer getQuamacpeqdapmin() {
        return quamacpeqdapmin;
    }

    public void setQuamacpeqdapmin(Integer quamacpeqdapmin) {
        this.quamacpeqdapmin = quamacpeqdapmin;
    }

    public Integer getQuamacpeqdapmax() {
        return quamacpeqdapmax;
    }

    public void setQuamacpeqdapmax(Integer quamacpeqdapmax) {
        this.quamacpeqdapmax = quamacpeqdapmax;
    }

    public Boolean isQuamacpeqfixdap() {
        return quamacpeqfixdap;
    }

    public void setQuamacpeqfixdap(Boolean quamacpeqfixdap) {
        this.quamacpeqfixdap = quamacpeqfixdap;
    }

    public Boolean isQuamacmed() {
        return quamacmed;
    }

    public void setQuamacmed(Boolean quamacmed) {
        this.quamacmed = quamacmed;
    }

    public String getQuamacmedoco() {
        return quamacmedoco;
    }

    public void setQuamacmedoco(String quamacmedoco) {
        this.quamacmedoco = quamacmedoco;
    }

    public Integer getQuamacmedint() {
        return quamacmedint;
    }

    public void setQuamacmedint(Integer quamacmedint) {
        this.quamacmedint = quamacmedint;
    }

    public Boolean isQuamacmedopc() {
        return quamacmedopc;
    }

    public void setQuamacmedopc(Boolean quamacmedopc) {
        this.quamacmedopc = quamacmedopc;
    }

    public Integer getQuamacmeddapmin() {
        return quamacmeddapmin;
    }

    public void setQuamacmeddapmin(Integer quamacmeddapmin) {
        this.quamacmeddapmin = quamacmeddapmin;
    }

    public Integer getQuamacmeddapmax() {
        return quamacmeddapmax;
    }

    public void setQuamacmeddapmax(Integer quamacmeddapmax) {
        this.quamacmeddapmax = quamacmeddapmax;
    }

    public Boolean isQuamacmedfixdap() {
        return quamacmedfixdap;
    }

    public void setQuamacmedfixdap(Boolean quamacmedfixdap) {
        this.quamacmedfixdap = quamacmedfixdap;
    }

    public Boolean isQuamacgra() {
        return quamacgra;
    }

    public void setQuamacgra(Boolean quamacgra) {
        this.quamacgra = quamacgra;
    }

    public String getQuamacgraoco() {
        return quamacgraoco;
    }

    public void setQuamacgraoco(String quamacgraoco) {
        this.quamacgraoco = quamacgraoco;
    }

    public Integer getQuamacgraint() {
        return quamacgraint;
    }

    public void setQuamacgraint(Integer quamacgraint) {
        this.quamacgraint = quamacgraint;
    }

    public Boolean isQuamacgraopc() {
        return quamacgraopc;
    }

    public void setQuamacgraopc(Boolean quamacgraopc) {
        this.quamacgraopc = quamacgraopc;
    }

    public Integer getQuamacgradapmin() {
        return quamacgradapmin;
    }

    public void setQuamacgradapmin(Integer quamacgradapmin) {
        this.quamacgradapmin = quamacgradapmin;
    }

    public Integer getQuamacgradapmax() {
        return quamacgradapmax;
    }

    public void setQuamacgradapmax(Integer quamacgradapmax) {
        this.quamacgradapmax = quamacgradapmax;
    }

    public Boolean isQuamacgrafixdap() {
        return quamacgrafixdap;
    }

    public void setQuamacgrafixdap(Boolean quamacgrafixdap) {
        this.quamacgrafixdap = quamacgrafixdap;
    }

    public Boolean isAltprino() {
        return altprino;
    }

    public void setAltprino(Boolean altprino) {
        this.altprino = altprino;
    }

    public String getAltprinooco() {
        return altprinooco;
    }

    public void setAltprinooco(String altprinooco) {
        this.altprinooco = altprinooco;
    }

    public Integer getAltprinoint() {
        return altprinoint;
    }

    public void setAltprinoint(Integer altprinoint) {
        this.altprinoint = altprinoint;
    }

    public Boolean isAltprinoopc() {
        return altprinoopc;
    }

    public void setAltprinoopc(Boolean altprinoopc) {
        this.altprinoopc = altprinoopc;
    }

    public Integer getAltprinodapmin() {
        return altprinodapmin;
    }

    public void setAltprinodapmin(Integer altprinodapmin) {
        this.altprinodapmin = altprinodapmin;
    }

    public Integer getAltprinodapmax() {
        return altprinodapmax;
    }

    public void setAltprinodapmax(Integer altprinodapmax) {
        this.altprinodapmax = altprinodapmax;
    }

    public Boolean isAltprinofixdap() {
        return altprinofixdap;
    }

    public void setAltprinofixdap(Boolean altprinofixdap) {
        this.altprinofixdap = altprinofixdap;
    }

    public Boolean isAltsegno() {
        return altsegno;
    }

    public void setAltsegno(Boolean altsegno) {
        this.altsegno = altsegno;
    }

    public String getAltsegnooco() {
        return altsegnooco;
    }

    public void setAltsegnooco(String altsegnooco) {
        this.altsegnooco = altsegnooco;
    }

    public Integer getAltsegnoint() {
        return altsegnoint;
    }

    public void setAltsegnoint(Integer altsegnoint) {
        this.altsegnoint = altsegnoint;
    }

    public Boolean isAltsegnoopc() {
        return altsegnoopc;
    }

    public void setAltsegnoopc(Boolean altsegnoopc) {
        this.altsegnoopc = altsegnoopc;
    }

    public Integer getAltsegnodapmin() {
        return altsegnodapmin;
    }

    public void setAltsegnodapmin(Integer altsegnodapmin) {
        this.altsegnodapmin = altsegnodapmin;
    }

    public Integer getAltsegnodapmax() {
        return altsegnodapmax;
    }

    public void setAltsegnodapmax(Integer altsegnodapmax) {
        this.altsegnodapmax = altsegnodapmax;
    }

    public Boolean isAltsegnofixdap() {
        return altsegnofixdap;
    }

    public void setAltsegnofixdap(Boolean altsegnofixdap) {
        this.altsegnofixdap = altsegnofixdap;
    }

    public Boolean isAltterno() {
        return altterno;
    }

    public void setAltterno(Boolean altterno) {
        this.altterno = altterno;
    }

    public String getAltternooco() {
        return altternooco;
    }

    public void setAltternooco(String altternooco) {
        this.altternooco = altternooco;
    }

    public Integer getAltternoint() {
        return altternoint;
    }

    public void setAltternoint(Integer altternoint) {
        this.altternoint = altternoint;
    }

    public Boolean isAltternoopc() {
        return altternoopc;
    }

    public void setAltternoopc(Boolean altternoopc) {
        this.altternoopc = altternoopc;
    }

    public Integer getAltternodapmin() {
        return altternodapmin;
    }

    public void setAltternodapmin(Integer altternodapmin) {
        this.altternodapmin = altternodapmin;
    }

    public Integer getAltternodapmax() {
        return altternodapmax;
    }

    public void setAltternodapmax(Integer altternodapmax) {
        this.altternodapmax = altternodapmax;
    }

    public Boolean isAltternofixdap() {
        return altternofixdap;
    }

    public void setAltternofixdap(Boolean altternofixdap) {
        this.altternofixdap = altternofixdap;
    }

    public Boolean isAltquano() {
        return altquano;
    }

    public void setAltquano(Boolean altquano) {
        this.altquano = altquano;
    }

    public String getAltquanooco() {
        return altquanooco;
    }

    public void setAltquanooco(String altquanooco) {
        this.altquanooco = altquanooco;
    }

    public Integer getAltquanoint() {
        return altquanoint;
    }

    public void setAltquanoint(Integer altquanoint) {
        this.altquanoint = altquanoint;
    }

    public Boolean isAltquanoopc() {
        return altquanoopc;
    }

    public void setAltquanoopc(Boolean altquanoopc) {
        this.altquanoopc = altquanoopc;
    }

    public Integer getAltquanodapmin() {
        return altquanodapmin;
    }

    public void setAltquanodapmin(Integer altquanodapmin) {
        this.altquanodapmin = altquanodapmin;
    }

    public Integer getAltquanodapmax() {
        return altquanodapmax;
    }

    public void setAltquanodapmax(Integer altquanodapmax) {
        this.altquanodapmax = altquanodapmax;
    }

    public Boolean isAltquanofixdap() {
        return altquanofixdap;
    }

    public void setAltquanofixdap(Boolean altquanofixdap) {
        this.altquanofixdap = altquanofixdap;
    }

    public Boolean isAltquino() {
        return altquino;
    }

    public void setAltquino(Boolean altquino) {
        this.altquino = altquino;
    }

    public String getAltquinooco() {
        return altquinooco;
    }

    public void setAltquinooco(String altquinooco) {
        this.altquinooco = altquinooco;
    }

    public Integer getAltquinoint() {
        return altquinoint;
    }

    public void setAltquinoint(Integer altquinoint) {
        this.altquinoint = altquinoint;
    }

    public Boolean isAltquinoopc() {
        return altquinoopc;
    }

    public void setAltquinoopc(Boolean altquinoopc) {
        this.altquinoopc = altquinoopc;
    }

    public Integer getAltquinodapmin() {
        return altquinodapmin;
    }

    public void setAltquinodapmin(Integer altquinodapmin) {
        this.altquinodapmin = altquinodapmin;
    }

    public Integer getAltquinodapmax() {
        return altquinodapmax;
    }

    public void setAltquinodapmax(Integer altquinodapmax) {
        this.altquinodapmax = altquinodapmax;
    }

    public Boolean isAltquinofixdap() {
        return altquinofixdap;
    }

    public void setAltquinofixdap(Boolean altquinofixdap) {
        this.altquinofixdap = altquinofixdap;
    }

    public Boolean isQuamacposum() {
        return quamacposum;
    }

    public void setQuamacposum(Boolean quamacposum) {
        this.quamacposum = quamacposum;
    }

    public String getQuamacposumoco() {
        return quamacposumoco;
    }

    public void setQuamacposumoco(String quamacposumoco) {
        this.quamacposumoco = quamacposumoco;
    }

    public Integer getQuamacposumint() {
        return quamacposumint;
    }

    public void setQuamacposumint(Integer quamacposumint) {
        this.quamacposumint = quamacposumint;
    }

    public Boolean isQuamacposumopc() {
        return quamacposumopc;
    }

    public void setQuamacposumopc(Boolean quamacposumopc) {
        this.quamacposumopc = quamacposumopc;
    }

    public Integer getQuamacposumdapmin() {
        return quamacposumdapmin;
    }

    public void setQuamacposumdapmin(Integer quamacposumdapmin) {
        this.quamacposumdapmin = quamacposumdapmin;
    }

    public Integer getQuamacposumdapmax() {
        return quamacposumdapmax;
    }

    public void setQuamacposumdapmax(Integer quamacposumdapmax) {
        this.quamacposumdapmax = quamacposumdapmax;
    }

    public Boolean isQuamacposumfixdap() {
        return quamacposumfixdap;
    }

    public void setQuamacposumfixdap(Boolean quamacposumfixdap) {
        this.quamacposumfixdap = quamacposumfixdap;
    }

    public Boolean isQuamacposdoi() {
        return quamacposdoi;
    }

    public void setQuamacposdoi(Boolean quamacposdoi) {
        this.quamacposdoi = quamacposdoi;
    }

    public String getQuamacposdoioco() {
        return quamacposdoioco;
    }

    public void setQuamacposdoioco(String quamacposdoioco) {
        this.quamacposdoioco = quamacposdoioco;
    }

    public Integer getQuamacposdoiint() {
        return quamacposdoiint;
    }

    public void setQuamacposdoiint(Integer quamacposdoiint) {
        this.quamacposdoiint = quamacposdoiint;
    }

    public Boolean isQuamacposdoiopc() {
        return quamacposdoiopc;
    }

    public void setQuamacposdoiopc(Boolean quamacposdoiopc) {
        this.quamacposdoiopc = quamacposdoiopc;
    }

    public Integer getQuamacposdoidapmin() {
        return quamacposdoidapmin;
    }

    public void setQuamacposdoidapmin(Integer quamacposdoidapmin) {
        this.quamacposdoidapmin = quamacposdoidapmin;
    }

    public Integer getQuamacposdoidapmax() {
        return quamacposdoidapmax;
    }

    public void setQuamacposdoidapmax(Integer quamacposdoidapmax) {
        this.quamacposdoidapmax = quamacposdoidapmax;
    }

    public Boolean isQuamacposdoifixdap() {
        return quamacposdoifixdap;
    }

    public void setQuamacposdoifixdap(Boolean quamacposdoifixdap) {
        this.quamacposdoifixdap = quamacposdoifixdap;
    }

    public Boolean isQuamacpostre() {
        return quamacpostre;
    }

    public void setQuamacpostre(Boolean quamacpostre) {
        this.quamacpostre = quamacpostre;
    }

    public String getQuamacpostreoco() {
        return quamacpostreoco;
    }

    public void setQuamacpostreoco(String quamacpostreoco) {
        this.quamacpostreoco = quamacpostreoco;
    }

    public Integer getQuamacpostreint() {
        return quamacpostreint;
    }

    public void setQuamacpostreint(Integer quamacpostreint) {
        this.quamacpostreint = quamacpostreint;
    }

    public Boolean isQuamacpostreopc() {
        return quamacpostreopc;
    }

    public void setQuamacpostreopc(Boolean quamacpostreopc) {
        this.quamacpostreopc = quamacpostreopc;
    }

    public Integer getQuamacpostredapmin() {
        return quamacpostredapmin;
    }

    public void setQuamacpostredapmin(Integer quamacpostredapmin) {
        this.quamacpostredapmin = quamacpostredapmin;
    }

    public Integer getQuamacpostredapmax() {
        return quamacpostredapmax;
    }

    public void setQuamacpostredapmax(Integer quamacpostredapmax) {
        this.quamacpostredapmax = quamacpostredapmax;
    }

    public Boolean isQuamacpostrefixdap() {
        return quamacpostrefixdap;
    }

    public void setQuamacpostrefixdap(Boolean quamacpostrefixdap) {
        this.quamacpostrefixdap = quamacpostrefixdap;
    }

    public Boolean isQuamacposqua() {
        return quamacposqua;
    }

    public void setQuamacposqua(Boolean quamacposqua) {
        this.quamacposqua = quamacposqua;
    }

    public String getQuamacposquaoco() {
        return quamacposquaoco;
    }

    public void setQuamacposquaoco(String quamacposquaoco) {
        this.quamacposquaoco = quamacposquaoco;
    }

    public Integer getQuamacposquaint() {
        return quamacposquaint;
    }

    public void setQuamacposquaint(Integer quamacposquaint) {
        this.quamacposquaint = quamacposquaint;
    }

    public Boolean isQuamacposquaopc() {
        return quamacposquaopc;
    }

    public void setQuamacposquaopc(Boolean quamacposquaopc) {
        this.quamacposquaopc = quamacposquaopc;
    }

    public Integer getQuamacposquadapmin() {
        return quamacposquadapmin;
    }

    public void setQuamacposquadapmin(Integer quamacposquadapmin) {
        this.quamacposquadapmin = quamacposquadapmin;
    }

    public Integer getQuamacposquadapmax() {
        return quamacposquadapmax;
    }

    public void setQuamacposquadapmax(Integer quamacposquadapmax) {
        this.quamacposquadapmax = quamacposquadapmax;
    }

    public Boolean isQuamacposquafixdap() {
        return quamacposquafixdap;
    }

    public void setQuamacposquafixdap(Boolean quamacposquafixdap) {
        this.quamacposquafixdap = quamacposquafixdap;
    }

    public Boolean isQuamacposcin() {
        return quamacposcin;
    }

    public void setQuamacposcin(Boolean quamacposcin) {
        this.quamacposcin = quamacposcin;
    }

    public String getQuamacposcinoco() {
        return quamacposcinoco;
    }

    public void setQuamacposcinoco(String quamacposcinoco) {
        this.quamacposcinoco = quamacposcinoco;
    }

    public Integer getQuamacposcinint() {
        return quamacposcinint;
    }

    public void setQuamacposcinint(Integer quamacposcinint) {
        this.quamacposcinint = quamacposcinint;
    }

    public Boolean isQuamacposcinopc() {
        return quamacposcinopc;
    }

    public void setQuamacposcinopc(Boolean quamacposcinopc) {
        this.quamacposcinopc = quamacposcinopc;
    }

    public Integer getQuamacposcindapmin() {
        return quamacposcindapmin;
    }

    public void setQuamacposcindapmin(Integer quamacposcindapmin) {
        this.quamacposcindapmin = quamacposcindapmin;
    }

    public Integer getQuamacposcindapmax() {
        return quamacposcindapmax;
    }

    public void setQuamacposcindapmax(Integer quamacposcindapmax) {
        this.quamacposcindapmax = quamacposcindapmax;
    }

    public Boolean isQuamacposcinfixdap() {
        return quamacposcinfixdap;
    }

    public void setQuamacposcinfixdap(Boolean quamacposcinfixdap) {
        this.quamacposcinfixdap = quamacposcinfixdap;
    }

    public Boolean isQuamacpod() {
        return quamacpod;
    }

    public void setQuamacpod(Boolean quamacpod) {
        this.quamacpod = quamacpod;
    }

    public String getQuamacpodoco() {
        return quamacpodoco;
    }

    public void setQuamacpodoco(String quamacpodoco) {
        this.quamacpodoco = quamacpodoco;
    }

    public Integer getQuamacpodint() {
        return quamacpodint;
    }

    public void setQuamacpodint(Integer quamacpodint) {
        this.quamacpodint = quamacpodint;
    }

    public Boolean isQuamacpodopc() {
        return quamacpodopc;
    }

    public void setQuamacpodopc(Boolean quamacpodopc) {
        this.quamacpodopc = quamacpodopc;
    }

    public Integer getQuamacpoddapmin() {
        return quamacpoddapmin;
    }

    public void setQuamacpoddapmin(Integer quamacpoddapmin) {
        this.quamacpoddapmin = quamacpoddapmin;
    }

    public Integer getQuamacpoddapmax() {
        return quamacpoddapmax;
    }

    public void setQuamacpoddapmax(Integer quamacpoddapmax) {
        this.quamacpoddapmax = quamacpoddapmax;
    }

    public Boolean isQuamacpodfixdap() {
        return quamacpodfixdap;
    }

    public void setQuamacpodfixdap(Boolean quamacpodfixdap) {
        this.quamacpodfixdap = quamacpodfixdap;
    }

    /**
     * The quacap getters skip opc here; isQuacapopc and setQuacapopc appear after the plamet
     * accessors.
     */
    public Boolean isQuacap() {
        return quacap;
    }

    public void setQuacap(Boolean quacap) {
        this.quacap = quacap;
    }

    public String getQuacapoco() {
        return quacapoco;
    }

    public void setQuacapoco(String quacapoco) {
        this.quacapoco = quacapoco;
    }

    public Integer getQuacapint() {
        return quacapint;
    }

    public void setQuacapint(Integer quacapint) {
        this.quacapint = quacapint;
    }

    public Integer getQuacapdapmin() {
        return quacapdapmin;
    }

    public void setQuacapdapmin(Integer quacapdapmin) {
        this.quacapdapmin = quacapdapmin;
    }

    public Integer getQuacapdapmax() {
        return quacapdapmax;
    }

    public void setQuacapdapmax(Integer quacapdapmax) {
        this.quacapdapmax = quacapdapmax;
    }

    public Boolean isQuacapfixdap() {
        return quacapfixdap;
    }

    public void setQuacapfixdap(Boolean quacapfixdap) {
        this.quacapfixdap = quacapfixdap;
    }

    /**
     * The plamet accessors follow the standard order; quacap's opc pair comes right after them.
     */
    public Boolean isPlamet() {
        return plamet;
    }

    public void setPlamet(Boolean plamet) {
        this.plamet = plamet;
    }

    public String getPlametoco() {
        return plametoco;
    }

    public void setPlametoco(String plametoco) {
        this.plametoco = plametoco;
    }

    public Integer getPlametint() {
        return plametint;
    }

    public void setPlametint(Integer plametint) {
        this.plametint = plametint;
    }

    public Boolean isPlametopc() {
        return plametopc;
    }

    public void setPlametopc(Boolean plametopc) {
        this.plametopc = plametopc;
    }

    public Integer getPlametdapmin() {
        return plametdapmin;
    }

    public void setPlametdapmin(Integer plametdapmin) {
        this.plametdapmin = plametdapmin;
    }

    public Integer getPlametdapmax() {
        return plametdapmax;
    }

    public void setPlametdapmax(Integer plametdapmax) {
        this.plametdapmax = plametdapmax;
    }

    public Boolean isPlametfixdap() {
        return plametfixdap;
    }

    public void setPlametfixdap(Boolean plametfixdap) {
        this.plametfixdap = plametfixdap;
    }

    /**
     * The quacap opc pair, placed apart from the other quacap accessors.
     */
    public Boolean isQuacapopc() {
        return quacapopc;
    }

    public void setQuacapopc(Boolean quacapopc) {
        this.quacapopc = quacapopc;
    }

    /**
     * The quamac accessors, the last group in the standard order before the per-metre flags.
     */
    public Boolean isQuamac() {
        return quamac;
    }

    public void setQuamac(Boolean quamac) {
        this.quamac = quamac;
    }

    public String getQuamacoco() {
        return quamacoco;
    }

    public void setQuamacoco(String quamacoco) {
        this.quamacoco = quamacoco;
    }

    public Integer getQuamacint() {
        return quamacint;
    }

    public void setQuamacint(Integer quamacint) {
        this.quamacint = quamacint;
    }

    public Boolean isQuamacopc() {
        return quamacopc;
    }

    public void setQuamacopc(Boolean quamacopc) {
        this.quamacopc = quamacopc;
    }

    public Integer getQuamacdapmin() {
        return quamacdapmin;
    }

    public void setQuamacdapmin(Integer quamacdapmin) {
        this.quamacdapmin = quamacdapmin;
    }

    public Integer getQuamacdapmax() {
        return quamacdapmax;
    }

    public void setQuamacdapmax(Integer quamacdapmax) {
        this.quamacdapmax = quamacdapmax;
    }

    public Boolean isQuamacfixdap() {
        return quamacfixdap;
    }

    public void setQuamacfixdap(Boolean quamacfixdap) {
        this.quamacfixdap = quamacfixdap;
    }

    //CAMPOS INDICANDO SE USA CONFIGURACAO POR METROS
    //PARA DETERMINAR ALTURA, PRIMEIRO SEGMENTO,
    //SEGUNDO SEGMENTO E ASSIM POR DIANTE
    public Boolean isAltura_pormet() {
        // Returns false by default, like every per-metre flag.
        return altura_pormet;
    }

    public void setAltura_pormet(Boolean altura_pormet) {
        this.altura_pormet = altura_pormet;
    }

    /**
     * Paired with its setter like the others, although no other field in the class uses the
     * profundidade name.
     */
    public Boolean isProfundidade_pormet() {
        return profundidade_pormet;
    }

    public void setProfundidade_pormet(Boolean profundidade_pormet) {
        this.profundidade_pormet = profundidade_pormet;
    }

    public Boolean isQuanos_pormet() {
        return quanos_pormet;
    }

    public void setQuanos_pormet(Boolean quanos_pormet) {
        this.quanos_pormet = quanos_pormet;
    }

    public Boolean isDisnos_pormet() {
        return disnos_pormet;
    }

    public void setDisnos_pormet(Boolean disnos_pormet) {
        this.disnos_pormet = disnos_pormet;
    }

    public Boolean isQuaast_pormet() {
        return quaast_pormet;
    }

    public void setQuaast_pormet(Boolean quaast_pormet) {
        this.quaast_pormet = quaast_pormet;
    }

    public Boolean isQuavag_pormet() {
        return quavag_pormet;
    }

    public void setQuavag_pormet(Boolean quavag_pormet) {
        this.quavag_pormet = quavag_pormet;
    }

    public Boolean isAltprivag_pormet() {
        return altprivag_pormet;
    }

    public void setAltprivag_pormet(Boolean altprivag_pormet) {
        this.altprivag_pormet = altprivag_pormet;
    }

    public Boolean isQuagravag_pormet() {
        return quagravag_pormet;
    }

    public void setQuagravag_pormet(Boolean quagravag_pormet) {
        this.quagravag_pormet = quagravag_pormet;
    }

    public Boolean isStand_pormet() {
        return stand_pormet;
    }

    public void setStand_pormet(Boolean stand_pormet) {
        this.stand_pormet = stand_pormet;
    }

    /**
     * Keeps the full bicudo name, unlike the bic-prefixed accessors of the same group.
     */
    public Boolean isBicudo_pormet() {
        return bicudo_pormet;
    }

    public void setBicudo_pormet(Boolean bicudo_pormet) {
        this.bicudo_pormet = bicudo_pormet;
    }

    public Boolean isQuabot_pormet() {
        return quabot_pormet;
    }

    public void setQuabot_pormet(Boolean quabot_pormet) {
        this.quabot_pormet = quabot_pormet;
    }

    public Boolean isQuamacpeq_pormet() {
        return quamacpeq_pormet;
    }

    public void setQuamacpeq_pormet(Boolean quamacpeq_pormet) {
        this.quamacpeq_pormet = quamacpeq_pormet;
    }

    public Boolean isQuamacmed_pormet() {
        return quamacmed_pormet;
    }

    public void setQuamacmed_pormet(Boolean quamacmed_pormet) {
        this.quamacmed_pormet = quamacmed_pormet;
    }

    public Boolean isQuamacgra_pormet() {
        return quamacgra_pormet;
    }

    public void setQuamacgra_pormet(Boolean quamacgra_pormet) {
        this.quamacgra_pormet = quamacgra_pormet;
    }

    public Boolean isAltprino_pormet() {
        return altprino_pormet;
    }

    public void setAltprino_pormet(Boolean altprino_pormet) {
        this.altprino_pormet = altprino_pormet;
    }

    public Boolean isAltsegno_pormet() {
        return altsegno_pormet;
    }

    public void setAltsegno_pormet(Boolean altsegno_pormet) {
        this.altsegno_pormet = altsegno_pormet;
    }

    public Boolean isAltterno_pormet() {
        return altterno_pormet;
    }

    public void setAltterno_pormet(Boolean altterno_pormet) {
        this.altterno_pormet = altterno_pormet;
    }

    public Boolean isAltquano_pormet() {
        return altquano_pormet;
    }

    public void setAltquano_pormet(Boolean altquano_pormet) {
        this.altquano_pormet = altquano_pormet;
    }

    public Boolean isAltquino_pormet() {
        return altquino_pormet;
    }

    public void setAltquino_pormet(Boolean altquino_pormet) {
        this.altquino_pormet = altquino_pormet;
    }

    public Boolean isQuamacposum_pormet() {
        return quamacposum_pormet;
    }

    public void setQuamacposum_pormet(Boolean quamacposum_pormet) {
        this.quamacposum_pormet = quamacposum_pormet;
    }

    public Boolean isQuamacposdoi_pormet() {
        return quamacposdoi_pormet;
    }

    public void setQuamacposdoi_pormet(Boolean quamacposdoi_pormet) {
        this.quamacposdoi_pormet = quamacposdoi_pormet;
    }

    public Boolean isQuamacpostre_pormet() {
        return quamacpostre_pormet;
    }

    public void setQuamacpostre_pormet(Boolean quamacpostre_pormet) {
        this.quamacpostre_pormet = quamacpostre_pormet;
    }

    public Boolean isQuamacposqua_pormet() {
        return quamacposqua_pormet;
    }

    public void setQuamacposqua_pormet(Boolean quamacposqua_pormet) {
        this.quamacposqua_pormet = quamacposqua_pormet;
    }

    public Boolean isQuamacposcin_pormet() {
        return quamacposcin_pormet;
    }

    public void setQuamacposcin_pormet(Boolean quamacposcin_pormet) {
        this.quamacposcin_pormet = quamacposcin_pormet;
    }

    public Boolean isQuamacpod_pormet() {
        return quamacpod_pormet;
    }

    public void setQuamacpod_pormet(Boolean quamacpod_pormet) {
        this.quamacpod_pormet = quamacpod_pormet;
    }

    public Boolean isQuacap_pormet() {
        return quacap_pormet;
    }

    public void setQuacap_pormet(Boolean quacap_pormet) {
        this.quacap_pormet = quacap_pormet;
    }

    public Boolean isPlamet_pormet() {
        return plamet_pormet;
    }

    public void setPlamet_pormet(Boolean plamet_pormet) {
        this.plamet_pormet = plamet_pormet;
    }

    public Boolean isQuamac_pormet() {
        return quamac_pormet;
    }

    public void setQuamac_pormet(Boolean quamac_pormet) {
        this.quamac_pormet = quamac_pormet;
    }

    /**
     * Returns false by default; per the comments at its field, callers read it to choose how
     * quapla is to be understood.
     */
    public Boolean isExiquapla() {
        return exiquapla;
    }

    public void setExiquapla(Boolean exiquapla) {
        this.exiquapla = exiquapla;
    }

    /**
     * The _pontos accessors are gathered here at the end, apart from each group's other getters,
     * and each returns null until set.
     */
    public String getAltura_pontos() {
        return altura_pontos;
    }

    public void setAltura_pontos(String altura_pontos) {
        this.altura_pontos = altura_pontos;
    }

    public String getQuanos_pontos() {
        return quanos_pontos;
    }

    public void setQuanos_pontos(String quanos_pontos) {
        this.quanos_pontos = quanos_pontos;
    }

    public String getDisnos_pontos() {
        return disnos_pontos;
    }

    public void setDisnos_pontos(String disnos_pontos) {
        this.disnos_pontos = disnos_pontos;
    }

    public String getStand_pontos() {
        return stand_pontos;
    }

    public void setStand_pontos(String stand_pontos) {
        this.stand_pontos = stand_pontos;
    }

    public String getQuaast_pontos() {
        return quaast_pontos;
    }

    public void setQuaast_pontos(String quaast_pontos) {
        this.quaast_pontos = quaast_pontos;
    }

    public String getQuavag_pontos() {
        return quavag_pontos;
    }

    public void setQuavag_pontos(String quavag_pontos) {
        this.quavag_pontos = quavag_pontos;
    }

    public String getAltprivag_pontos() {
        return altprivag_pontos;
    }

    public void setAltprivag_pontos(String altprivag_pontos) {
        this.altprivag_pontos = altprivag_pontos;
    }

    public String getQuagravag_pontos() {
        return quagravag_pontos;
    }

    public void setQuagravag_pontos(String quagravag_pontos) {
        this.quagravag_pontos = quagravag_pontos;
    }

    /**
     * Uses the full bicudo name, matching bicudo_pontos rather than the bic prefix.
     */
    public String getBicudo_pontos() {
        return bicudo_pontos;
    }

    public void setBicudo_pontos(String bicudo_pontos) {
        this.bicudo_pontos = bicudo_pontos;
    }

    public String getQuabot_pontos() {
        return quabot_pontos;
    }

    public void setQuabot_pontos(String quabot_pontos) {
        this.quabot_pontos = quabot_pontos;
    }

    public String getQuamac_pontos() {
        return quamac_pontos;
    }

    public void setQuamac_pontos(String quamac_pontos) {
        this.quamac_pontos = quamac_pontos;
    }

    public String getQuamacpeq_pontos() {
        return quamacpeq_pontos;
    }

    public void setQuamacpeq_pontos(String quamacpeq_pontos) {
        this.quamacpeq_pontos = quamacpeq_pontos;
    }

    public String getQuamacmed_pontos() {
        return quamacmed_pontos;
    }

    public void setQuamacmed_pontos(String quamacmed_pontos) {
        this.quamacmed_pontos = quamacmed_pontos;
    }

    public String getQuamacgra_pontos() {
        return quamacgra_pontos;
    }

    public void setQuamacgra_pontos(String quamacgra_pontos) {
        this.quamacgra_pontos = quamacgra_pontos;
    }

    public String getAltprino_pontos() {
        return altprino_pontos;
    }

    public void setAltprino_pontos(String altprino_pontos) {
        this.altprino_pontos = altprino_pontos;
    }

    public String getAltsegno_pontos() {
        return altsegno_pontos;
    }

    public void setAltsegno_pontos(String altsegno_pontos) {
        this.altsegno_pontos = altsegno_pontos;
    }

    public String getAltterno_pontos() {
        return altterno_pontos;
    }

    public void setAltterno_pontos(String altterno_pontos) {
        this.altterno_pontos = altterno_pontos;
    }

    public String getAltquano_pontos() {
        return altquano_pontos;
    }

    public void setAltquano_pontos(String altquano_pontos) {
        this.altquano_pontos = altquano_pontos;
    }

    public String getAltquino_pontos() {
        return altquino_pontos;
    }

    public void setAltquino_pontos(String altquino_pontos) {
        this.altquino_pontos = altquino_pontos;
    }

    public String getQuamacposum_pontos() {
        return quamacposum_pontos;
    }

    public void setQuamacposum_pontos(String quamacposum_pontos) {
        this.quamacposum_pontos = quamacposum_pontos;
    }

    public String getQuamacposdoi_pontos() {
        return quamacposdoi_pontos;
    }

    public void setQuamacposdoi_pontos(String quamacposdoi_pontos) {
        this.quamacposdoi_pontos = quamacposdoi_pontos;
    }

    public String getQuamacpostre_pontos() {
        return quamacpostre_pontos;
    }

    public void setQuamacpostre_pontos(String quamacpostre_pontos) {
        this.quamacpostre_pontos = quamacpostre_pontos;
    }

    public String getQuamacposqua_pontos() {
        return quamacposqua_pontos;
    }

    public void setQuamacposqua_pontos(String quamacposqua_pontos) {
        this.quamacposqua_pontos = quamacposqua_pontos;
    }

    public String getQuamacposcin_pontos() {
        return quamacposcin_pontos;
    }

    public void setQuamacposcin_pontos(String quamacposcin_pontos) {
        this.quamacposcin_pontos = quamacposcin_pontos;
    }

    public String getQuamacpod_pontos() {
        return quamacpod_pontos;
    }

    public void setQuamacpod_pontos(String quamacpod_pontos) {
        this.quamacpod_pontos = quamacpod_pontos;
    }

    public String getPlamet_pontos() {
        return plamet_pontos;
    }

    public void setPlamet_pontos(String plamet_pontos) {
        this.plamet_pontos = plamet_pontos;
    }

    public String getQuacap_pontos() {
        return quacap_pontos;
    }

    public void setQuacap_pontos(String quacap_pontos) {
        this.quacap_pontos = quacap_pontos;
    }

    /**
     * Returns false by default; only the altura group has this flag, alongside isStaexires for
     * stand.
     */
    public Boolean isAltexires() {
        return altexires;
    }

    public void setAltexires(Boolean altexires) {
        this.altexires = altexires;
    }

    /**
     * Stand's exires getter, under the sta prefix.
     */
    public Boolean isStaexires() {
        return staexires;
    }

    public void setStaexires(Boolean staexires) {
        this.staexires = staexires;
    }

    /**
     * The only numeric value here stored as a primitive int, so it reads 0 when unset and cannot
     * be null, unlike the Integer fields.
     */
    public int getQuapla() {
        return quapla;
    }

    /**
     * Takes a primitive int, so passing a null Integer here throws on unboxing at the call site.
     */
    public void setQuapla(int quapla) {
        this.quapla = quapla;
    }

    /**
     * Finds the entry whose id_cultura equals idculturadesejado by scanning the list in order;
     * with list [A("x"), B(null), C("y")] and id "y" it skips A, skips B because its id is null,
     * and returns C itself. A null list throws NullPointerException at the loop.
     */
    public static Conxempxcul recuperaList(List<Conxempxcul> listconxempxcul, String idculturadesejado) {

        // Built before the scan so there is always something to return: when nothing matches, the
        // caller gets this fresh object with ponman and exiabe true, other flags false, ids and
        // Integers null and quapla 0.
        Conxempxcul conxempxcul = new Conxempxcul();
        // The loop has no braces; the nested ifs form its single body, and the null check must
        // come first because equals is called on the element's id.
        for (Conxempxcul obj : listconxempxcul)
            if (obj.getId_cultura() != null)
                if (obj.getId_cultura().equals(idculturadesejado)) {
                    // Assigns the list element itself, not a copy, so changes the caller makes to
                    // the result also show in that list entry.
                    conxempxcul = obj;
                    // Stops at the first match, so when several entries share a culture id, the
                    // one earliest in the list wins.
                    break;
                }

        // Never null; a null idculturadesejado never equals anything, so it always yields the
        // fallback, and a null getId_cultura on the result tells the caller that no entry matched.
        return conxempxcul;
    }

}
