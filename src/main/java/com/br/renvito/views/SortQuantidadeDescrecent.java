package com.br.renvito.views;

import com.br.renvito.entidade.Safxarm;

import java.util.Comparator;

class SortQuantidadeDescrecent implements Comparator<Safxarm> {
    // ordena de forma decrescente pela quantidade
    public int compare(Safxarm a, Safxarm b)
    {
        // Descending by quantity, yet a tie still orders numero digits ascending: with equal
        // quantity, "Q9" comes before "Q11".
        int qtde = b.getQuantidade() - a.getQuantidade();

        if (qtde == 0){
            // caso os quantidades sejam iguais vou comparar o número do talhâo para retornar
            String temp1 =  (a.getNumero().replaceAll("\\D+","").equals("") ? "0" : a.getNumero().replaceAll("\\D+",""));
            String temp2 =  (b.getNumero().replaceAll("\\D+","").equals("") ? "0" : b.getNumero().replaceAll("\\D+",""));
            return Long.compare(Long.valueOf(temp1), Long.valueOf(temp2));
        }else{
            return (qtde);
        }
    }
}
