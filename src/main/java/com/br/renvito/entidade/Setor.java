/*
 * Holds a named sector with its list of Quadra items, and sorts sectors by comparing their names
 * as plain strings.
 */
package com.br.renvito.entidade;

import android.util.Log;

import java.util.List;

public class Setor implements Comparable<Setor>{

    private String setor;
    private List<Quadra> quadras;

    public String getSetor() {
        return setor;
    }

    public void setSetor(String setor) {
        this.setor = setor;
    }

    public List<Quadra> getQuadras() {
        return quadras;
    }

    public void setQuadras(List<Quadra> quadras) {
        this.quadras = quadras;
    }

    public Setor(String setor, List<Quadra> quadras) {
        this.setor = setor;
        this.quadras = quadras;
    }

    @Override
    public int compareTo(Setor setor) {
        // Any exception, such as a null name on either side, is logged as a warning and counted as
        // equal (0), so sorting continues instead of failing.
        try {
            return this.setor.compareTo(setor.getSetor());
        }
        catch (Exception e){
            Log.w("renviTo", "Setor - Ordenação - Erro: "+e.getMessage());
            return 0;
        }
    }
}
