/*
 * A Firebase-mapped record for one device: its identifiers, description, sector, coordinates,
 * sensor flags and the dates of its latest events. Each date is held as a Date, a Long and a
 * String. Several transient fields hold working data: related lists, a sort mode and a millimetre
 * total. These are excluded from both Firebase mappers, so they exist only in memory. compareTo
 * reads the sort mode stored on the object and orders by date, by total or by description. The
 * static recuperaList finds a record by id in a list and returns an empty record when none
 * matches.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Date;
import java.util.List;

/**
 * Stored properties with no matching member are skipped when the mapper builds this object.
 */
@IgnoreExtraProperties
public class Pluviometro implements Comparable<Pluviometro> {

    /**
     * Unlike the other fields, id has package access. The mapper reaches it through getId and
     * setId.
     */
    String id;
    private String id_empresa;
    private String id_filial;
    private String id_usuario;
    private String codigo;
    private String descricao;
    private Boolean ativo;
    private Double latitude;
    private Double longitude;
    private String qrcode;
    private String observacao;
    private String desultcol;
    private Date dataultcol;
    private Date dataultchu;
    private Long dataultcolLong;
    private Long dataultchuLong;
    private String dataultcolString;
    private String dataultchuString;
    /**
     * deleted, atualizou and inseriu start as false. temp, umi and velven start as null, but their
     * getters turn null into false.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;
    private String api_link;
    private String setor;
    private Boolean temp;
    private Boolean umi;
    private Boolean velven;
    @Exclude
    private long data_modificacao;
    @Exclude
    public long idbox;
    /**
     * Each of these fields is both transient and excluded for the two Firebase mappers. They are
     * never written to storage and hold only values set at runtime.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient String quadras;
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient List<Quadra> listQuadras;
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient List<Plucol> listPlucols;
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient List<Plucolapi> listPlucolapi;
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient List<Pluxqua> listPluxquas;
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient String ordenacao;
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Double milimetrosTotal;

    /**
     * Coordinates start at 0.0 rather than null, so reading them on an unset record gives zero
     * instead of a null Double.
     */
    public Pluviometro() {
        latitude = 0.0;
        longitude = 0.0;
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

    /**
     * Joins the description and the sector with " - " only when the sector is non-empty. For
     * example, "Norte" with sector "A" gives "Norte - A", while a null or empty sector gives just
     * "Norte". It is excluded from both mappers, so the joined text is never stored.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getDescricao_setor() {
        return descricao + ((this.setor != null && !this.setor.isEmpty()) ? " - " + this.setor : "");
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

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Date getDataultchu() {
        return dataultchu;
    }
    public void setDataultchuDate(Date dataultchu) {
        this.dataultchu = dataultchu;
    }
    /**
     * Takes epoch milliseconds for the last-rain date. A null argument keeps the current Date, and
     * the Long and String forms of this date are not touched.
     */
    public void setDataultchu(Long datcol_dat) {
        // Verifica se não é null para setar o valor
        if (datcol_dat != null) {
            this.dataultchu = new Date(datcol_dat);
        }
    }
    public Long getDataultchuLong() {
        return dataultchuLong;
    }
    public void setDataultchuLong(Long dataultchuLong) {
        this.dataultchuLong = dataultchuLong;
    }
    public String getDataultchuString() {
        return dataultchuString;
    }
    public void setDataultchuString(String dataultchuString) {
        this.dataultchuString = dataultchuString;
    }

    public Date getDataultcol() {
        return dataultcol;
    }
    public void setDataultcolDate(Date dataultcol) {
        this.dataultcol = dataultcol;
    }
    /**
     * Works the same way for the last-collection date: null is ignored and the sibling forms stay
     * as they are.
     */
    public void setDataultcol(Long datcol_dat) {
        // Verifica se não é null para setar o valor
        if (datcol_dat != null) {
            this.dataultcol = new Date(datcol_dat);
        }
    }
    public Long getDataultcolLong() {
        return dataultcolLong;
    }
    public void setDataultcolLong(Long dataultcolLong) {
        this.dataultcolLong = dataultcolLong;
    }
    public String getDataultcolString() {
        return dataultcolString;
    }
    public void setDataultcolString(String dataultcolString) {
        this.dataultcolString = dataultcolString;
    }

    public String getDesultcol() {
        return desultcol;
    }
    public void setDesultcol(String desultcol) {
        this.desultcol = desultcol;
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

    public String getQrcode() {
        return qrcode;
    }
    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getApi_link() {
        return this.api_link;
    }
    /**
     * Returns false when temp was never set, so callers always receive a non-null Boolean. isUmi
     * and isVelven work the same way.
     */
    public Boolean isTemp() {
        return this.temp == null ? false : this.temp;
    }
    public void setTemp(Boolean temp) {
        this.temp = temp;
    }
    public Boolean isUmi() {
        return this.umi == null ? false : this.umi;
    }
    public void setUmi(Boolean umi) {
        this.umi = umi;
    }
    public Boolean isVelven() {
        return this.velven == null ? false : this.velven;
    }
    public void setVelven(Boolean velven) {
        this.velven = velven;
    }
    public void setApi_link(String api_link) { this.api_link = api_link; }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getQuadras() {
        return quadras;
    }
    public void setQuadras(String quadras) {
        this.quadras = quadras;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getOrdenacao() {
        return ordenacao;
    }
    public void setOrdenacao(String ordenacao) {
        this.ordenacao = ordenacao;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Quadra> getListQuadras() {
        return listQuadras;
    }
    public void setListQuadras(List<Quadra> listQuadras) {
        this.listQuadras = listQuadras;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Plucol> getListPlucols() {
        return listPlucols;
    }
    public void setListPlucols(List<Plucol> listPlucols) {
        this.listPlucols = listPlucols;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Plucolapi> getListPlucolapi() {
        return listPlucolapi;
    }
    public void setListPlucolapi(List<Plucolapi> listPlucolapi) { this.listPlucolapi = listPlucolapi; }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Pluxqua> getListPluxquas() {
        return listPluxquas;
    }
    public void setListPluxquas(List<Pluxqua> listPluxquas) {
        this.listPluxquas = listPluxquas;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Double getMilimetrosTotal() {
        return milimetrosTotal;
    }
    public void setMilimetrosTotal(Double milimetros) {
        this.milimetrosTotal = milimetros;
    }

    public String getSetor() {
        return setor;
    }

    public void setSetor(String setor) {
        this.setor = setor;
    }

    /**
     * The mode comes only from this object's ordenacao, and other's is never read. A sorted list
     * is therefore consistent only when every element holds the same mode.
     */
    @Override
    public int compareTo(Pluviometro other) {
        // Ordena seguindo a ordenação escolhida; sem ordenação, pela descrição
        int ordenacao = 0;
        try {
            if (this.ordenacao != null && !this.ordenacao.isEmpty()) {
                // In both date modes the larger Long comes first, so newer dates lead, and equal
                // dates fall back to the description. For example, 2000 against 1000 gives -1.
                if (this.ordenacao.equals("Última chuva")) {
                    if (this.dataultchuLong < other.dataultchuLong) {
                        ordenacao = 1;
                    } else if (this.dataultchuLong > other.dataultchuLong) {
                        ordenacao = -1;
                    } else {
                        ordenacao = this.descricao.compareTo(other.descricao);
                    }
                } else if (this.ordenacao.equals("Última coleta")) {
                    if (this.dataultcolLong < other.dataultcolLong) {
                        ordenacao = 1;
                    } else if (this.dataultcolLong > other.dataultcolLong) {
                        ordenacao = -1;
                    } else {
                        ordenacao = this.descricao.compareTo(other.descricao);
                    }
                } else if (this.ordenacao.equals("Quantidade mm maior p/ menor")) {
                    // Sorts from the largest total to the smallest. For example, 12.5 against 3.0
                    // gives -1, so the 12.5 record sorts first.
                    if (this.milimetrosTotal < other.milimetrosTotal) {
                        ordenacao = 1;
                    } else if (this.milimetrosTotal > other.milimetrosTotal) {
                        ordenacao = -1;
                    } else {
                        ordenacao = this.descricao.compareTo(other.descricao);
                    }
                } else {
                    // Any other non-empty mode sorts by total in ascending order, the reverse of
                    // the branch above.
                    if (this.milimetrosTotal > other.milimetrosTotal) {
                        ordenacao = 1;
                    } else if (this.milimetrosTotal < other.milimetrosTotal) {
                        ordenacao = -1;
                    } else {
                        ordenacao = this.descricao.compareTo(other.descricao);
                    }
                }
            } else {
                ordenacao = this.descricao.compareTo(other.descricao);
            }
        } catch (Exception e) {
            // A null date, total or description in the chosen branch makes unboxing or compareTo
            // throw. The error is logged here and the pair counts as equal.
            Log.w("renviTo", "Pluviometro - Ordenação - Erro: " + e.getMessage());
        }
        return ordenacao;
    }

    /**
     * Runs a linear search that stops at the first element whose id equals id_pluviometro. If
     * nothing matches, including when id_pluviometro is null, the result is a new empty
     * Pluviometro, not null.
     */
    public static Pluviometro recuperaList(List<Pluviometro> listPluviometro, String id_pluviometro) {
        Pluviometro pluviometroSel = new Pluviometro();
        for(Pluviometro pluviometro : listPluviometro) {
            // An element with a null id throws here before the search can finish.
            if (pluviometro.getId().equals(id_pluviometro)) {
                pluviometroSel = pluviometro;
                break;
            }
        }
        return pluviometroSel;
    }

}
