/*
 * Holds one downloaded-file record as a plain bean that is stored locally by ObjectBox and mapped
 * to and from Firebase Realtime Database. Its twenty-one private fields are reached through
 * getters and setters, which the cursor calls on each put. The ObjectBox key idbox stays a public
 * field that the cursor and the id getter read and write directly. The static lookup at the end
 * searches an in-memory list of these records by their string id.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.Date;
import java.util.List;

@Entity
@IgnoreExtraProperties
public class ArquivoBaixado {
    @Id
    @Exclude
    public long idbox;
    /**
     * Remote string identifier, and the only field that recuperalistaPraga compares.
     */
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
    private Long dataLong;
    private String dataString;
    private String webContentLink;
    /**
     * The cursor stores this as epoch milliseconds from getTime(), and leaves it out when null.
     */
    private Date data;
    private String createdTime;
    private String pasta;
    /**
     * Wrapper Boolean, so an unknown value can stay null. The cursor leaves a null value out of
     * the write instead of storing false, and stores true or false as 1 or 0.
     */
    private Boolean trashed;
    private Boolean explicitlyTrashed;
    private String caminho;

    /**
     * Firebase's mapper needs a public no-argument constructor to build instances when it reads
     * data.
     */
    public ArquivoBaixado(){
    }

    public long getIdbox() {
        return idbox;
    }

    public void setIdbox(long idbox) {
        this.idbox = idbox;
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

    public void setData(Date data) {
        this.data = data;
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

    public Boolean getTrashed() {
        return trashed;
    }

    public void setTrashed(Boolean trashed) {
        this.trashed = trashed;
    }

    public Boolean getExplicitlyTrashed() {
        return explicitlyTrashed;
    }

    public void setExplicitlyTrashed(Boolean explicitlyTrashed) {
        this.explicitlyTrashed = explicitlyTrashed;
    }

    public String getCaminho() {
        return caminho;
    }

    public void setCaminho(String caminho) {
        this.caminho = caminho;
    }

    /**
     * Returns the first element of listaAux, in list order, whose id equals id_praga. When nothing
     * matches, as with an empty list or a null id_praga, it returns a fresh empty ArquivoBaixado
     * rather than null, so callers must test getId() on the result to tell a miss from a hit. A
     * null list or a null element throws NullPointerException.
     */
    public static ArquivoBaixado recuperalistaPraga(List<ArquivoBaixado> listaAux, String id_praga){
        ArquivoBaixado aux = new ArquivoBaixado();
        for (ArquivoBaixado per: listaAux) {
            // Records without an id are skipped. Because equals is called on the element's id, a
            // null id_praga matches nothing.
            if (per.getId() != null && per.getId().equals(id_praga)) {
                aux = per;
                // Stopping here keeps the first match when several records share an id.
                break;
            }
        }
        return aux;
    }
}
