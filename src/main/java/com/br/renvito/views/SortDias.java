package com.br.renvito.views;

import com.br.renvito.entidade.Safxarm;

import java.util.Comparator;

class SortDias implements Comparator<Safxarm> {
    // ordena de forma crescente pelos dias
    public int compare(Safxarm a, Safxarm b)
    {
        // Ascending by days. On a tie, the digits of getNumero break it ascending: days 3 and 3
        // with "T2" and "T10" put T2 first.
        int dias = a.getDias() - b.getDias();

        if (dias == 0){
            // caso os dias sejam iguais vou comparar o número do talhâo para retornar
            String temp1 =  (a.getNumero().replaceAll("\\D+","").equals("") ? "0" : a.getNumero().replaceAll("\\D+",""));
            String temp2 =  (b.getNumero().replaceAll("\\D+","").equals("") ? "0" : b.getNumero().replaceAll("\\D+",""));
            return Long.compare(Long.valueOf(temp1), Long.valueOf(temp2));
        }else{
            return (dias );
        }
    }
}
