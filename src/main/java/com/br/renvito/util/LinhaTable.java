/*
 * Table row of cell texts that sorts by the cell at colunaOrdem + 1, descending by numeric value.
 */
package com.br.renvito.util;

import android.util.Log;

import com.br.renvito.MyApp;
import com.br.renvito.entidade.Visfin;

import java.util.ArrayList;
import java.util.List;

public class LinhaTable implements Comparable<LinhaTable>{
    public List<String> colunas = new ArrayList<>();
    public List<Visfin> colunasVisfin = new ArrayList<>();
    public Visfin visfin =  new Visfin();
    public int x;
    public String nome;
    public boolean praga;
    public int colunaOrdem;

    public int getColunaOrdem() {
        return colunaOrdem;
    }

    public void setColunaOrdem(int colunaOrdem) {
        this.colunaOrdem = colunaOrdem;
    }

    @Override
    public int compareTo(LinhaTable other) {
        try{
            Log.i("", " compareTo "+ "colunaOrdem " + colunaOrdem);
            // When either row has no cells, rows sort ascending by nome; a null nome is caught and
            // the pair counts as equal.
            if(colunas == null || colunas.size() <= 0 || other.colunas == null || other.colunas.size() <= 0) {
                try {
                // ascending order
                return nome.compareTo(other.nome);
                }catch (Exception e){
                    Log.i("", " compareTo ");
                    return 0;
                }
            }
        } catch (Exception e) {
            Log.w("renviTo", "LinhaTable - Ordenação - Erro: " + e.getMessage());
            return 0;
        }
        try {
            double dbNumber1;
            // Uses this row's colunaOrdem for both rows; commas become points and spaces and % are
            // dropped, so 12,5 % reads as 12.5, and text MyApp.isNumber rejects counts as 0.
            String itemNumero1 = this.colunas.get(this.colunaOrdem + 1).replace(",", ".").replace(" ", "").replace("%", "");
            if (MyApp.isNumber(itemNumero1)) {
                dbNumber1 = Double.parseDouble(itemNumero1);
            } else dbNumber1 = Double.parseDouble("0");
            double dbNumber2;
            String itemNumero2 = other.colunas.get(this.colunaOrdem + 1).replace(",", ".").replace(" ", "").replace("%", "");
            if (MyApp.isNumber(itemNumero2)) {
                dbNumber2 = Double.parseDouble(itemNumero2);
            } else dbNumber2 = Double.parseDouble("0");
            // Descrescente
            int retorno = Double.compare(dbNumber2, dbNumber1);

            // Equal values, such as two non-numeric cells both read as 0, fall back to reverse
            // string order of the raw cells.
            if(retorno==0)
              return other.colunas.get(this.colunaOrdem+1).compareTo(this.colunas.get(this.colunaOrdem+1));

            return retorno;
        } catch (Exception e) {
            // A cell index past the end of either list makes the pair equal.
            return 0;
        }
    }

}
