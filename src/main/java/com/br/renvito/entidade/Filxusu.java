/*
 * Holds one record that is kept both in the Firebase Realtime Database and in a local ObjectBox
 * store, which FilxusuCursor in this package writes from these accessors. The object has a local
 * key (idbox), a long data_modificacao, three Boolean flags that default to false, several String
 * ids and a set of boolean options. Nothing here validates or derives values, so every rule about
 * what gets stored lives in the cursor: null Strings and null Booleans are left out, and primitive
 * booleans are always written.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Makes Firebase ignore keys in incoming data that have no matching property on this class, so
 * extra remote fields do not stop the record from being read.
 */
@IgnoreExtraProperties
public class Filxusu {

    /**
     * Local ObjectBox key, declared as the ID property in Filxusu_. It stays 0 until the first
     * put, which writes the assigned key back through setIdbox. FilxusuIdGetter reads this field
     * directly rather than through the getter.
     */
    @Exclude
    public long idbox;
    /**
     * Stored by the cursor as a plain long with no null case. Nothing in this class sets or
     * updates it.
     */
    @Exclude
    private long data_modificacao;

    /**
     * Boxed Booleans so they can also hold null. If one is set to null, the cursor passes property
     * id 0 for it and stores nothing, instead of storing false.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;

    /**
     * Any of these Strings may be null. The cursor writes only the non-null ones, so a null leaves
     * that property absent in the stored record.
     */
    private String id;
    private String id_usuario;
    private String id_empresa;
    private String id_filial;
    /**
     * Primitive booleans default to false and are always written by the cursor as 1 or 0.
     */
    private boolean perabasemlei;
    private boolean perabasemdat;
    private boolean permovest;
    private boolean permovqua;
    private boolean permovfro;
    private boolean permovrat;
    private boolean permovent;
    private boolean mossemcencus;
    private boolean perinfleiini;
    /**
     * A String among the boolean options, so unlike its neighbours it can be null and is then not
     * stored.
     */
    private String ordser_quafin;

    private boolean ordser_locest;

    private boolean ordser_locestfin;

    private boolean ordserxexe_lei;

    private String id_locest;
    private String id_locestfin;



    /**
     * Firebase's class mapper needs a public no-argument constructor to build instances. As the
     * only constructor, it is also the one available to ObjectBox.
     */
    public Filxusu() {
    }

    public long getIdbox() {
        return idbox;
    }

    /**
     * Called by FilxusuCursor.put with the key the store assigned, so that a later put on the same
     * object updates that record instead of inserting a new one.
     */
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
     * May return null after setDeleted(null). Unboxing the result into a boolean would then throw,
     * which is why the cursor checks the property id before unboxing.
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

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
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

    public boolean isPerabasemlei() {
        return perabasemlei;
    }

    public void setPerabasemlei(boolean perabasemlei) {
        this.perabasemlei = perabasemlei;
    }

    public boolean isPerabasemdat() {
        return perabasemdat;
    }

    public void setPerabasemdat(boolean perabasemdat) {
        this.perabasemdat = perabasemdat;
    }

    public boolean isOrdser_locest() {
        return ordser_locest;
    }

    public void setOrdser_locest(boolean ordser_locest) {
        this.ordser_locest = ordser_locest;
    }

    public boolean isOrdser_locestfin() {
        return ordser_locestfin;
    }

    public void setOrdser_locestfin(boolean ordser_locestfin) {
        this.ordser_locestfin = ordser_locestfin;
    }

    public String getId_locest() {
        return id_locest;
    }

    public void setId_locest(String id_locest) {
        this.id_locest = id_locest;
    }

    public boolean isPermovest() {
        return permovest;
    }

    public void setPermovest(boolean permovest) {
        this.permovest = permovest;
    }

    public boolean isPermovqua() {
        return permovqua;
    }

    public void setPermovqua(boolean permovqua) {
        this.permovqua = permovqua;
    }

    public boolean isPermovfro() {
        return permovfro;
    }

    public void setPermovfro(boolean permovfro) {
        this.permovfro = permovfro;
    }

    public boolean isPermovrat() {
        return permovrat;
    }

    public void setPermovrat(boolean permovrat) {
        this.permovrat = permovrat;
    }

    public boolean isPermovent() {
        return permovent;
    }

    public void setPermovent(boolean permovent) {
        this.permovent = permovent;
    }

    public boolean isMossemcencus() {
        return mossemcencus;
    }

    public void setMossemcencus(boolean mossemcencus) {
        this.mossemcencus = mossemcencus;
    }

    public boolean isPerinfleiini() {
        return perinfleiini;
    }

    public void setPerinfleiini(boolean perinfleiini) {
        this.perinfleiini = perinfleiini;
    }

    /**
     * A null return means the cursor skips this property on put.
     */
    public String getOrdser_quafin() {
        return ordser_quafin;
    }

    public void setOrdser_quafin(String ordser_quafin) {
        this.ordser_quafin = ordser_quafin;
    }

    public boolean isOrdserxexe_lei() {
        return ordserxexe_lei;
    }

    public void setOrdserxexe_lei(boolean ordserxexe_lei) {
        this.ordserxexe_lei = ordserxexe_lei;
    }

    public String getId_locestfin() {
        return id_locestfin;
    }

    /**
     * A null value is left out of the stored record, like the other String ids.
     */
    public void setId_locestfin(String id_locestfin) {
        this.id_locestfin = id_locestfin;
    }
}
