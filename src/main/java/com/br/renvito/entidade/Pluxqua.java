/*
 * Links a Pluviometro to a Quadra by their string ids, together with filial, empresa and usuario
 * ids and three Boolean flags. PluxquaCursor stores it in ObjectBox, and Firebase annotations
 * control how it maps to Firebase. idbox and data_modificacao are marked for Firebase exclusion.
 * The Quadra object is excluded from both Firebase mappers and is not written by PluxquaCursor.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Pluxqua {
    /**
     * Package-private with no modifier. PluxquaCursor reads it through getId.
     */
    String id;
    @Exclude
    public long idbox;
    @Exclude
    private long data_modificacao;
    /**
     * The flags start as false, but the setters accept null, and PluxquaCursor leaves a null flag
     * unwritten.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;
    private String id_filial;
    private String id_empresa;
    private String id_usuario;
    private String id_pluviometro;
    private String id_quadra;

    /**
     * Transient and excluded from both the Realtime Database and Firestore. Only id_quadra is
     * persisted, so this stays null until code calls setQuadra.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Quadra quadra;

    /**
     * Firebase's mapper needs a public no-argument constructor to build objects when reading data.
     */
    public Pluxqua() {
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

    public String getId_pluviometro() {
        return id_pluviometro;
    }

    public void setId_pluviometro(String id_pluviometro) {
        this.id_pluviometro = id_pluviometro;
    }

    public String getId_quadra() {
        return id_quadra;
    }

    public void setId_quadra(String id_quadra) {
        this.id_quadra = id_quadra;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Quadra getQuadra() {
        return quadra;
    }

    public void setQuadra(Quadra quadra) {
        this.quadra = quadra;
    }
}
