package com.br.renvito.views;

import com.br.renvito.entidade.Safxarm;

import java.util.Comparator;

class SortQuantidade implements Comparator<Safxarm> {
    // ordena de forma crescente pela quantidade
    public int compare(Safxarm a, Safxarm b)
    {
        // Ascending by quantity. On a tie, the digits of getNumero decide ascending: quantities 7
        // and 7 with "Q9" and "Q11" put Q9 first.
        int qtde = a.getQuantidade() - b.getQuantidade();

        if (qtde == 0){
            // caso as quantidades sejam iguais vou comparar o número do talhão para ordenar
            String temp1 =  (a.getNumero().replaceAll("\\D+","").equals("") ? "0" : a.getNumero().replaceAll("\\D+",""));
            String temp2 =  (b.getNumero().replaceAll("\\D+","").equals("") ? "0" : b.getNumero().replaceAll("\\D+",""));
            return Long.compare(Long.valueOf(temp1), Long.valueOf(temp2));
        }else{
            return (qtde);
        }
    }
}
