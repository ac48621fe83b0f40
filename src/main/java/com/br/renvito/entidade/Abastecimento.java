/*
 * Holds one record of a fill or dispensing event: litres, meter readings, unit and total values,
 * date and time parts, and the string ids of related records. The same object is persisted locally
 * through ObjectBox and mapped to and from Firebase, with annotations choosing which fields each
 * mapping sees. Resolved related objects sit in transient fields next to their id strings.
 * compareTo orders records newest date first, then by descending numeric numero.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.firestore.Exclude;

import java.util.Date;

import javax.annotation.Nonnull;

/**
 * Unknown keys in Realtime Database data are ignored during mapping instead of producing warnings.
 */
@IgnoreExtraProperties
public class Abastecimento implements Comparable<Abastecimento>{

    /**
     * These resolved objects are transient and carry the Firestore Exclude, so they are kept out
     * of ObjectBox storage and Firestore mapping. Only the matching id_* strings and tipcon-style
     * scalars are stored.
     */
    @Exclude
    private transient Locest locest;
    @Exclude
    private transient Bomba bomba;
    @Exclude
    private transient Equipamento equipamento;
    @Exclude
    private transient Filialusuario filialusuario;
    @Exclude
    private transient Produto produto;
    @Exclude
    private transient String tipsaiest;


    /**
     * Local ObjectBox key, public so ObjectBox can assign it on put. Zero means not yet stored.
     * Excluded from Realtime Database mapping, so it stays device-local.
     */
    @com.google.firebase.database.Exclude
    @io.objectbox.annotation.Id public long idbox;
    /**
     * Excluded from Realtime Database mapping only; Firestore mapping still reads it through its
     * getter.
     */
    @com.google.firebase.database.Exclude
    private long data_modificacao;

    /**
     * Remote string key, independent of idbox; the two are not linked by any code in this class.
     */
    private String id;
    private String id_filial;
    private String id_empresa;
    private String descricao;
    private String id_locest;
    private String id_produto;
    private String id_bomba;
    private String id_equipamento;
    private String id_usuario;
    private String id_movdet;
    private String numero;
    private String ticket;
    private Double litros;
    private Double horimetro;
    private Double horant;
    private Double leiini;
    private Double leifin;

    private Double hordif;
    private Double consumo;
    private Double valuni;
    private Double valtot;
    private String observacao;

    /**
     * Read back as a Date by getData, but set from Firebase through setData(Long) or locally
     * through setDataData(Date).
     */
    private Date data; // Date do objetcbox
    /**
     * No code in this class derives dataLong or dataString from data, so the three can drift apart
     * unless callers set each one.
     */
    private long dataLong;
    private String dataString;
    private boolean phone;
    /**
     * The hour, minute and second are stored as separate ints and are not computed from data here.
     */
    private int hora;
    private int minuto;
    private int segundo;
    private String tipcon;
    private Double limhor;
    private String id_cencus;
    private boolean igncob;


    /**
     * Boxed flags default to false, but their setters accept null, so callers unboxing them can
     * hit a NullPointerException.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;


    public Abastecimento() {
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
     * Returns the boxed Boolean as it stands, including null if setDeleted(null) was called.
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

    public String getId_bomba() {
        return id_bomba;
    }

    public void setId_bomba(String id_bomba) {
        this.id_bomba = id_bomba;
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

    public String getId_movdet() {
        return id_movdet;
    }

    public void setId_movdet(String id_movdet) {
        this.id_movdet = id_movdet;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public Double getLitros() {
        return litros;
    }

    public void setLitros(Double litros) {
        this.litros = litros;
    }

    public Double getHorimetro() {
        return horimetro;
    }

    public void setHorimetro(Double horimetro) {
        this.horimetro = horimetro;
    }

    public Double getHorant() {
        return horant;
    }

    public void setHorant(Double horant) {
        this.horant = horant;
    }

    public Double getLeiini() {
        return leiini;
    }

    public void setLeiini(Double leiini) {
        this.leiini = leiini;
    }

    public Double getLeifin() {
        return leifin;
    }

    public void setLeifin(Double leifin) {
        this.leifin = leifin;
    }

    public Double getHordif() {
        return hordif;
    }

    public void setHordif(Double hordif) {
        this.hordif = hordif;
    }

    public Double getConsumo() {
        return consumo;
    }

    public void setConsumo(Double consumo) {
        this.consumo = consumo;
    }

    public Double getValuni() {
        return valuni;
    }

    public void setValuni(Double valuni) {
        this.valuni = valuni;
    }

    public Double getValtot() {
        return valtot;
    }

    public void setValtot(Double valtot) {
        this.valtot = valtot;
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
     * Named apart from setData because that name is taken by the Long overload, which Firebase
     * uses when it reads a numeric timestamp.
     */
    public void setDataData(Date data) {
        this.data = data;
    }

    /**
     * A null argument leaves the current date unchanged rather than clearing it. For example,
     * setData(0L) yields the epoch Date.
     */
    public void setData(Long data){
        if(data!= null){
            this.data = new Date(data);
        }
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

    public boolean isPhone() {
        return phone;
    }

    public void setPhone(boolean phone) {
        this.phone = phone;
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

    public String getTipcon() {
        return tipcon;
    }

    public void setTipcon(String tipcon) {
        this.tipcon = tipcon;
    }

    public Double getLimhor() {
        return limhor;
    }

    public void setLimhor(Double limhor) {
        this.limhor = limhor;
    }

    public String getId_cencus() {
        return id_cencus;
    }

    public void setId_cencus(String id_cencus) {
        this.id_cencus = id_cencus;
    }

    public boolean isIgncob() {
        return igncob;
    }

    public void setIgncob(boolean igncob) {
        this.igncob = igncob;
    }


    /**
     * The getter carries both Exclude annotations, so tipsaiest is not written by either Firebase
     * mapping. The setter has no annotation.
     */
    @com.google.firebase.database.Exclude
    @Exclude
    public String getTipsaiest() {
        return tipsaiest;
    }

    public void setTipsaiest(String tipsaiest) {
        this.tipsaiest = tipsaiest;
    }

    /**
     * As with the other linked objects, only the getter is excluded from both Firebase mappings.
     */
    @com.google.firebase.database.Exclude
    @Exclude
    public Locest getLocest() {
        return locest;
    }

    public void setLocest(Locest locest) {
        this.locest = locest;
    }

    @com.google.firebase.database.Exclude
    @Exclude
    public Bomba getBomba() {
        return bomba;
    }

    public void setBomba(Bomba bomba) {
        this.bomba = bomba;
    }

    @com.google.firebase.database.Exclude
    @Exclude
    public Equipamento getEquipamento() {
        return equipamento;
    }

    public void setEquipamento(Equipamento equipamento) {
        this.equipamento = equipamento;
    }

    @com.google.firebase.database.Exclude
    @Exclude
    public Filialusuario getFilialusuario() {
        return filialusuario;
    }

    public void setFilialusuario(Filialusuario filialusuario) {
        this.filialusuario = filialusuario;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }


    @com.google.firebase.database.Exclude
    @Exclude
    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public int compareTo(@Nonnull Abastecimento entidade2) {
        try {
            int result;
            // The arguments are swapped to get descending order. If either data is null, the
            // NullPointerException is caught below, and the pair is reported as equal.
            result = entidade2.data.compareTo(this.data);
            if (result == 0) {
                // A numero that is null or not an integer, such as "A12", counts as 0 and sorts
                // after any positive number on the same date.
                Integer i1 = 0, i2 = 0;
                try {
                    i1 = Integer.parseInt(this.numero);
                } catch (Exception e) {

                }
                try {
                    i2 = Integer.parseInt(entidade2.numero);
                } catch (Exception e) {

                }

                // Swapped again for descending order. With this.numero "5" and the other "9", 9
                // compared to 5 gives 1, so this record sorts after the other.
                result = i2.compareTo(i1);

            }
            return result;
        } catch (Exception e) {
            // Any exception, most often a null date, is logged as a warning and then treated as
            // equality. Sorting continues, but the affected pair keeps no defined order.
            Log.w("renviTo", "Equipamento - Ordenação - Erro: " + e.getMessage());
        }
        return 0;
    }
}
