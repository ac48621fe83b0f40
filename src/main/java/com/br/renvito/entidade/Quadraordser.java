/*
 * Pairs one Quadra with one Variedade, along with an area and their keys, as a plain bean with no
 * persistence annotations. Keys and objects are set separately, so nothing here keeps key_quadra
 * in step with the quadra it holds. The area is a boxed Double and may be null.
 */
package com.br.renvito.entidade;

public class Quadraordser {
    private String key;
    private String key_variedade;
    private String key_quadra;
    private Variedade variedade;
    private Quadra quadra;
    private Double area;

    public Double getArea() {
        return area;
    }

    public void setArea(Double area) {
        this.area = area;
    }

    public Quadra getQuadra() {
        return quadra;
    }

    public void setQuadra(Quadra quadra) {
        this.quadra = quadra;
    }

    public Variedade getVariedade() {
        return variedade;
    }

    public void setVariedade(Variedade variedade) {
        this.variedade = variedade;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey_variedade() {
        return key_variedade;
    }

    public void setKey_variedade(String key_variedade) {
        this.key_variedade = key_variedade;
    }

    public String getKey_quadra() {
        return key_quadra;
    }

    public void setKey_quadra(String key_quadra) {
        this.key_quadra = key_quadra;
    }
}
