/*
 * Holds one variety record. Its persisted columns are idbox, data_modificacao, the
 * deleted/atualizou/inseriu flags, the code and id strings, and the numeric values diacic through
 * kg. Transient per-object fields and class-wide static values live only in memory. When ObjectBox
 * stores an object, VariedadeCursor reads the persisted fields through the getters, and reads the
 * id and idbox fields directly, then writes the assigned box id back into idbox. The two static
 * helpers look up a list element by id; when nothing matches, they return a new Variedade made by
 * the no-argument constructor.
 */
package com.br.renvito.entidade;

import com.br.renvito.MyApp;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.firestore.Exclude;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Stored locally by ObjectBox and mapped to Firebase. The static fields below are shared by every
 * instance; they, key, data_ultalt, dataStr_ultalt and area are not persisted or mapped.
 */
@lombok.NoArgsConstructor
@IgnoreExtraProperties
@Entity
public class Variedade {
    /**
     * ObjectBox primary key; 0 marks an object not yet stored. VariedadeCursor.put hands it to the
     * store and assigns the returned id back here, so a later put of the same object updates it
     * instead of inserting a copy.
     */
    @Id
    @com.google.firebase.database.Exclude
    public long idbox;
    /**
     * Left out of Realtime Database mapping but still an ObjectBox column. As a primitive it has
     * no null case, so put always writes it and an unset value is stored as 0.
     */
    @com.google.firebase.database.Exclude
    private long data_modificacao;
    /**
     * Field initializers run for every constructor, the Lombok no-argument one included, so these
     * start at false. If one is set to null, put writes nothing for it; otherwise false is stored
     * as 0 and true as 1.
     */
    private Boolean deleted=false, atualizou=false, inseriu=false;
    /**
     * Package-private so VariedadeCursor can read it directly. Both lookup helpers compare against
     * it, and an object whose id is null never matches.
     */
    String id;
    private String codigo;
    private String descricao;
    private Boolean ativo;
    private String id_empresa, id_usuario, tecnologia, id_cultura;
    /**
     * diacic and the Doubles below are boxed so a value can be absent: put skips each one that is
     * null instead of writing 0.
     */
    private Integer diacic;
    private Double pn, pms, perger, pits, stes, kg;
    private String cor;


    /**
     * Transient and absent from Variedade_, so ObjectBox never stores it; its getter is also
     * excluded from Realtime Database mapping.
     */
    @Exclude
    private transient Date datpla;
    @Exclude
    private transient Date datcol;

    /**
     * Each Variedade keeps its own key, as it does data_ultalt, dataStr_ultalt and area; they are
     * transient, so ObjectBox does not store them.
     */
    @Exclude
    private transient String key;
    /**
     * Static: one value for the whole class. Every Variedade reads and overwrites the same slot.
     */
    @Exclude
    private static String nome, key_filial, key_cultura, key_tecnologia,nome_tecnologia;
    /**
     * Shared by the whole class and 0 until setQtd is called.
     */
    @Exclude
    private static int qtd;

    /**
     * Primitive, so it reads 0 until set; the four-argument constructor unboxes its Long into it.
     */
    @Exclude
    private transient long data_ultalt;

    @Exclude
    private transient String dataStr_ultalt;

    @Exclude
    private transient Double area;

    /**
     * Sets only key and area. The new object's other fields keep their defaults.
     */
    public Variedade(String key, Double area){
        this.key = key;
        this.area = area;
    }

    /**
     * A null data_ultalt throws on unboxing into the primitive field.
     */
    public Variedade(String key, Long data_ultalt, String dataStr_ultalt, Double area){
        this.key = key;
        this.data_ultalt = data_ultalt;
        this.dataStr_ultalt = dataStr_ultalt;
        this.area = area;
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
     * Returns the wrapper as is, which is null after setDeleted(null); unboxing that in a
     * condition throws NullPointerException.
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

    public String getTecnologia() {
        return tecnologia;
    }

    public void setTecnologia(String tecnologia) {
        this.tecnologia = tecnologia;
    }

    public String getId_cultura() {
        return id_cultura;
    }

    public void setId_cultura(String id_cultura) {
        this.id_cultura = id_cultura;
    }

    public Integer getDiacic() {
        return diacic;
    }

    public void setDiacic(Integer diacic) {
        this.diacic = diacic;
    }

    public Double getPn() {
        return pn;
    }

    public void setPn(Double pn) {
        this.pn = pn;
    }

    public Double getPms() {
        return pms;
    }

    public void setPms(Double pms) {
        this.pms = pms;
    }

    public Double getPerger() {
        return perger;
    }

    public void setPerger(Double perger) {
        this.perger = perger;
    }

    public Double getPits() {
        return pits;
    }

    public void setPits(Double pits) {
        this.pits = pits;
    }

    public Double getStes() {
        return stes;
    }

    public void setStes(Double stes) {
        this.stes = stes;
    }

    public Double getKg() {
        return kg;
    }

    public void setKg(Double kg) {
        this.kg = kg;
    }

    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    @Exclude
    @com.google.firebase.database.Exclude
    public Date getDatpla() {
        return datpla;
    }

    public void setDatpla(Date datpla) {
        this.datpla = datpla;
    }

    @Exclude
    @com.google.firebase.database.Exclude
    public Date getDatcol() {
        return datcol;
    }

    public void setDatcol(Date datcol) {
        this.datcol = datcol;
    }

    @Exclude
    @com.google.firebase.database.Exclude
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Exclude
    @com.google.firebase.database.Exclude
    public static String getNome() {
        return nome;
    }

    public static void setNome(String nome) {
        Variedade.nome = nome;
    }

    @Exclude
    @com.google.firebase.database.Exclude
    public static String getKey_filial() {
        return key_filial;
    }

    public static void setKey_filial(String key_filial) {
        Variedade.key_filial = key_filial;
    }

    @Exclude
    @com.google.firebase.database.Exclude
    public static String getKey_cultura() {
        return key_cultura;
    }

    public static void setKey_cultura(String key_cultura) {
        Variedade.key_cultura = key_cultura;
    }

    @Exclude
    @com.google.firebase.database.Exclude
    public static String getKey_tecnologia() {
        return key_tecnologia;
    }

    public static void setKey_tecnologia(String key_tecnologia) {
        Variedade.key_tecnologia = key_tecnologia;
    }

    @Exclude
    @com.google.firebase.database.Exclude
    public static int getQtd() {
        return qtd;
    }

    public static void setQtd(int qtd) {
        Variedade.qtd = qtd;
    }

    @Exclude
    @com.google.firebase.database.Exclude
    public static String getNome_tecnologia() {
        return nome_tecnologia;
    }

    public static void setNome_tecnologia(String nome_tecnologia) {
        Variedade.nome_tecnologia = nome_tecnologia;
    }

    @Exclude
    @com.google.firebase.database.Exclude
    public long getData_ultalt() {
        return data_ultalt;
    }

    public void setData_ultalt(long data_ultalt) {
        this.data_ultalt = data_ultalt;
    }

    @Exclude
    @com.google.firebase.database.Exclude
    public String getDataStr_ultalt() {
        return dataStr_ultalt;
    }

    public void setDataStr_ultalt(String dataStr_ultalt) {
        this.dataStr_ultalt = dataStr_ultalt;
    }

    @Exclude
    @com.google.firebase.database.Exclude
    public Double getArea() {
        return area;
    }

    public void setArea(Double area) {
        this.area = area;
    }

    /**
     * Returns the first element whose id equals the given one, as the same reference held in the
     * list, or a new empty Variedade when none matches. A null list throws in the loop, and a null
     * id never matches. Example: with ids "a" and "b", id "b" returns that second element, so
     * changes to the result show in the list; id "c" returns a fresh object whose id is null.
     */
    public static Variedade recuperaVariedadeList(List<Variedade> list, String id){
        Variedade vars = new Variedade();
        for(Variedade f : list){
            // Testing getId() for null first keeps equals from being called on null.
            if(f.getId()!=null&&f.getId().equals(id)) {
                vars = f; break;
            }
        }
        return vars;
    }

    /**
     * Unlike recuperaVariedadeList, accepts a null list or null id and returns a new Variedade for
     * either. On a match it returns what MyApp.clone gives for the element, not the element
     * itself.
     */
    public static Variedade recuperaList(List<Variedade> list, String id){
        Variedade f = new Variedade();
        if(list==null) {
            list = new ArrayList<>();
        }
        for(Variedade filial : list){
            // The break means only the first match is passed to MyApp.clone; later duplicates are
            // ignored.
            if(filial.getId()!=null&&id!=null&&filial.getId().equals(id))
            {f = MyApp.clone(filial); break;}
        }
        return f;
    }


}
