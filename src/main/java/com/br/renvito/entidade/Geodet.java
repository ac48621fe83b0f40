/*
 * Holds a keyed point with latitude, longitude and a distance, and makes lists of such points
 * sortable by that distance. Objects come from the no-argument or the full constructor and are
 * then read and changed only through plain accessors. compareTo is the one method with logic.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.google.firebase.database.Exclude;

class Geodet implements Comparable<Geodet> {
    private String key;
    private String key_quadra;
    private String key_filial;

    @Exclude
    private double latitude;

    @Exclude
    private double longitude;

    /**
     * The only sort key. Nothing here computes it, so callers must fill it through the constructor
     * or setDistancia before sorting.
     */
    @Exclude
    private double distancia;
    
    public Geodet() { }
    
    public Geodet(String key, String key_quadra, String key_filial, double latitude, double longitude, double distancia) {
        this.key = key;
        this.key_quadra = key_quadra;
        this.key_filial = key_filial;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distancia = distancia;
    }
    
    /**
     * Sorts by descending distance because the arguments are swapped. With this at 2.0 and o at
     * 5.0, Double.compare(5.0, 2.0) is 1, so the farther point comes first. A null o throws inside
     * the try and yields 0 with a logged warning.
     */
    @Override
    public int compareTo(Geodet o) {
        try {
            return Double.compare(o.distancia, this.distancia);
        } catch (Exception e) {
            Log.w("renviTo", "Geodet - Ordenação - Erro: " + e.getMessage());
            return 0;
        }
    }
    
    public double getDistancia() {
        return distancia;
    }
    
    public void setDistancia(double distancia) {
        this.distancia = distancia;
    }
    
    public double getLatitude() {
        return latitude;
    }
    
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    
    public double getLongitude() {
        return longitude;
    }
    
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    
    public String getKey_filial() {
        return key_filial;
    }
    
    public void setKey_filial(String key_filial) {
        this.key_filial = key_filial;
    }
    
    public String getKey() {
        return key;
    }
    
    public void setKey(String key) {
        this.key = key;
    }
    
    public String getKey_quadra() {
        return key_quadra;
    }
    
    public void setKey_quadra(String key_quadra) {
        this.key_quadra = key_quadra;
    }
}
