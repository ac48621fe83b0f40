package com.br.renvito.views;

import com.br.renvito.entidade.Safxarm;

import java.util.Comparator;

class SortDiasDescrecent implements Comparator<Safxarm> {
    // ordena de forma decrescente pelos dias
    public int compare(Safxarm a, Safxarm b)
    {
        // Descending by days, but a tie still falls back to ascending numero digits: "T2" sorts
        // before "T10" when both have 5 days.
        int dias = b.getDias() - a.getDias();

        if (dias == 0){
            // caso os dias sejam iguais vou comparar o número do talhâo para retornar
            String temp1 =  (a.getNumero().replaceAll("\\D+","").equals("") ? "0" : a.getNumero().replaceAll("\\D+",""));
            String temp2 =  (b.getNumero().replaceAll("\\D+","").equals("") ? "0" : b.getNumero().replaceAll("\\D+",""));
            return Long.compare(Long.valueOf(temp1), Long.valueOf(temp2));
        }else{
            return (dias);
        }
    }
}
