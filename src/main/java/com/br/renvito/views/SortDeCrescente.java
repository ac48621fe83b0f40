package com.br.renvito.views;

import com.br.renvito.entidade.Safxarm;

import java.util.Comparator;

class SortDeCrescente implements Comparator<Safxarm> {
    // ordena de forma decrescente pelos dígitos do número (sem dígitos conta como 0)
    public int compare(Safxarm a, Safxarm b)
    {
        String temp1 =  (a.getNumero().replaceAll("\\D+","").equals("") ? "0" : a.getNumero().replaceAll("\\D+",""));
        String temp2 =  (b.getNumero().replaceAll("\\D+","").equals("") ? "0" : b.getNumero().replaceAll("\\D+",""));
        // The arguments are swapped relative to SortCrescente, which gives descending order. Equal
        // digit values compare as 0.
        return Long.compare(Long.valueOf(temp2), Long.valueOf(temp1));
    }
}
