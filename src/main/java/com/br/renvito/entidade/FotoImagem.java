/*
 * Holds one photo record with the image text, where it was taken and the ids of the records it
 * belongs to. ObjectBox stores it under idbox and Firebase maps it through its accessors, skipping
 * any incoming property this class lacks. Unlike Empresa, Entidade, Filial and Safxqua, it has no
 * modification timestamp and no deleted, atualizou or inseriu flags. Each field has plain
 * accessors, except data, which has two setters: one for a Date and one for milliseconds.
 */
package com.br.renvito.entidade;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Date;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Imagem de uma foto (base64), ligada ao talhão, à observação ou ao ponto onde foi tirada.
 */
@Entity
@IgnoreExtraProperties
public class FotoImagem {

    /**
     * Chave local do ObjectBox, fora do mapeamento do Firebase; o id String é a chave remota.
     */
    @Id
    @Exclude
    public long idbox;

    private String id;
    private String id_filial;
    private String camloc;
    private String id_empresa;
    private String id_usuario;
    private String id_quadra;
    /**
     * ponto is a primitive int, so it is 0 when never set and can never be null. latitude and
     * longitude are wrappers and stay null until set.
     */
    private int ponto;
    private Double latitude;
    private Double longitude;
    private String id_safra;
    /**
     * data, dataLong and dataString are three independent fields. Setting one never updates the
     * others, so code reading one form cannot assume the others match it.
     */
    private Date data;
    private Long dataLong;
    private String dataString;
    private String id_safxqua;
    private String id_safxquaxvar;
    private String titulo;
    private String descricao;
    private String obs;
    private String url;
    /**
     * id_observacao, like the other id_ fields, is a plain string; nothing here requires any link
     * to be set or checks that it exists.
     */
    private String id_observacao;
    /**
     * imagemBase64 and url are separate; nothing here requires either one to be filled.
     */
    private String imagemBase64;

    public FotoImagem() {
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

    public String getCamloc() {
        return camloc;
    }

    public void setCamloc(String camloc) {
        this.camloc = camloc;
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

    public String getId_quadra() {
        return id_quadra;
    }

    public void setId_quadra(String id_quadra) {
        this.id_quadra = id_quadra;
    }

    public int getPonto() {
        return ponto;
    }

    public void setPonto(int ponto) {
        this.ponto = ponto;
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

    public String getId_safra() {
        return id_safra;
    }

    public void setId_safra(String id_safra) {
        this.id_safra = id_safra;
    }

    public Date getData() {
        return data;
    }

    /**
     * Stores the Date as given, null included, so unlike setData below, this one can clear the
     * field.
     */
    public void setDataDate(Date data) {
        this.data = data;
    }

    public void setData(Long data) {
        // A null Long leaves the current Date as it was instead of clearing it. Otherwise the
        // number is read as milliseconds since the epoch, so 86400000 gives one day after it.
        // dataLong is not updated.
        if (data != null) this.data = new Date(data);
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

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId_observacao() {
        return id_observacao;
    }

    public void setId_observacao(String id_observacao) {
        this.id_observacao = id_observacao;
    }

    public String getImagemBase64() {
        return imagemBase64;
    }

    public void setImagemBase64(String imagemBase64) {
        this.imagemBase64 = imagemBase64;
    }
}
