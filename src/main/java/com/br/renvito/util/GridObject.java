/*
 * Holds one grid cell's data: a Tamanho with a name and an int state, plus Valpre and Visfin that
 * stay null until their setters run. Objects sort ascending by Tamanho.getOrdem.
 */
package com.br.renvito.util;

import android.util.Log;

import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Visfin;

public class GridObject implements Comparable<GridObject> {
    private Tamanho tamanho;
    private Valpre valpre;
    private Visfin visfin;
    private String name;
    private int state;


    public GridObject(Tamanho tamanho, String name, int state) {
        this.tamanho = tamanho;
        this.name = name;
        this.state = state;
    }

    @Override
    public int compareTo(GridObject other) {
        // ascending order
        try {
            // Subtracts the orders, so order 3 against 5 gives -2 and sorts first; a null tamanho
            // on either side is caught and the pair counts as equal.
            return tamanho.getOrdem() - other.tamanho.getOrdem();
        } catch (Exception e) {
            Log.w("renviTo", "Tamanho - Ordenação - Erro: " + e.getMessage());
            return 0;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Tamanho getTamanho() {
        return tamanho;
    }

    public void setTamanho(Tamanho tamanho) {
        this.tamanho = tamanho;
    }

    public Valpre getValpre() {
        return valpre;
    }

    public void setValpre(Valpre valpre) {
        this.valpre = valpre;
    }

    public Visfin getVisfin() {
        return visfin;
    }

    public void setVisfin(Visfin visfin) {
        this.visfin = visfin;
    }
}
