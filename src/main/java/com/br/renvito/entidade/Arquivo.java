/*
 * Holds one file record: its id, folder, name, description, type, size, link, creation time and
 * trash flags, plus the string ids of the user, filial, company, quadra and safra it belongs to.
 * The class is mapped to and from Firebase. Extra incoming properties are ignored, and Exclude
 * annotations keep idbox, data_modificacao and the related-object getters out of the mapping. The
 * date exists as Date, Long and String forms that are set independently. getSizeFinal turns size
 * into a label with a mb suffix.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

/**
 * Unknown properties in incoming Firebase data are ignored instead of raising an error, so stored
 * data may carry fields this class lacks.
 */
@IgnoreExtraProperties
public class Arquivo {

    @Exclude
    public long idbox;

    @Exclude
    private long data_modificacao;

    /**
     * These default to false, so a new object reports the flags as false rather than null until a
     * setter is called, possibly with null.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;

    private String id;
    private String id_folder;
    private String name;
    private String description;
    private String mimeType;
    private String tipo;
    private String id_usuario;
    private String id_filial;
    private String id_empresa;
    private String id_quadra;
    private String id_safra;
    private String size;

    private String dataString;
    private Long dataLong;

    private String webContentLink;

    private Date data;

    private String createdTime;

    private String pasta;

    /**
     * Unlike the three flags above, these have no default, so isTrashed and isExplicitlyTrashed
     * return null until they are set.
     */
    private Boolean trashed;
    private Boolean explicitlyTrashed;

    /**
     * Java serialization skips the transient fields. getParents, getSafra and getQuadra also carry
     * both Exclude annotations, so the Realtime Database and Firestore mappers leave them out.
     */
    private transient List<String> parents;

    private transient Safra safra;

    private transient Quadra quadra;

    private transient ArquivoBaixado arquivoBaixado;

    public Arquivo() {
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

    public String getId_folder() {
        return id_folder;
    }

    public void setId_folder(String id_folder) {
        this.id_folder = id_folder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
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

    public String getId_quadra() {
        return id_quadra;
    }

    public void setId_quadra(String id_quadra) {
        this.id_quadra = id_quadra;
    }

    public String getId_safra() {
        return id_safra;
    }

    public void setId_safra(String id_safra) {
        this.id_safra = id_safra;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public Long getDataLong() {
        return dataLong;
    }

    public void setDataLong(Long dataLong) {
        this.dataLong = dataLong;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    public String getWebContentLink() {
        return webContentLink;
    }

    public void setWebContentLink(String webContentLink) {
        this.webContentLink = webContentLink;
    }

    public Date getData() {
        return data;
    }

    /**
     * Sets the Date directly, null included, whereas setData(Long) below ignores null.
     */
    public void setDataDate(Date data) {
        this.data = data;
    }

    /**
     * Converts epoch milliseconds to a Date. A null argument leaves the current date unchanged, so
     * this setter cannot clear it, and dataLong and dataString are not touched.
     */
    public void setData(Long data) {
        if (data != null) {
            this.data = new Date(data);
        }
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getPasta() {
        return pasta;
    }

    public void setPasta(String pasta) {
        this.pasta = pasta;
    }

    public Boolean isTrashed() {
        return trashed;
    }

    public void setTrashed(Boolean trashed) {
        this.trashed = trashed;
    }

    public Boolean isExplicitlyTrashed() {
        return explicitlyTrashed;
    }

    public void setExplicitlyTrashed(Boolean explicitlyTrashed) {
        this.explicitlyTrashed = explicitlyTrashed;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<String> getParents() {
        return parents;
    }

    public void setParents(List<String> parents) {
        this.parents = parents;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Safra getSafra() {
        return safra;
    }

    public void setSafra(Safra safra) {
        this.safra = safra;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Quadra getQuadra() {
        return quadra;
    }

    public void setQuadra(Quadra quadra) {
        this.quadra = quadra;
    }

    public ArquivoBaixado getArquivoBaixado() {
        return arquivoBaixado;
    }

    public void setArquivoBaixado(ArquivoBaixado arquivoBaixado) {
        this.arquivoBaixado = arquivoBaixado;
    }

    /**
     * Reads size as a number, divides it by 1024 and then by 1000, and formats the result with two
     * decimals and the default locale's separator. For example, "2048000" gives 2048000 / 1024 =
     * 2000, then 2, shown as 2.00 mb; 512 gives 0.0005, shown as 0.00 mb.
     */
    public String getSizeFinal() {

        String tamanho = "";

        // A null or empty size yields just " mb", while a non-numeric size makes
        // Double.parseDouble throw NumberFormatException.
        if (size != null && !size.isEmpty()) {
            DecimalFormat df = new DecimalFormat("#0.00");
            tamanho = df.format(Double.parseDouble(size) / 1024 / 1000);
        } else {
            tamanho = "";
        }

        return tamanho + " mb";
    }

}
