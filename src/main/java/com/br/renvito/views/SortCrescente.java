package com.br.renvito.views;

import com.br.renvito.entidade.Safxarm;

import java.util.Comparator;

class SortCrescente implements Comparator<Safxarm> {
    // ordena de forma crescente pelos dígitos do número (sem dígitos conta como 0)
    public int compare(Safxarm a, Safxarm b)
    {
        // All non-digits are dropped, so "T-12A" counts as 12. A number with no digits counts as
        // 0.
        String temp1 =  (a.getNumero().replaceAll("\\D+","").equals("") ? "0" : a.getNumero().replaceAll("\\D+",""));
        String temp2 =  (b.getNumero().replaceAll("\\D+","").equals("") ? "0" : b.getNumero().replaceAll("\\D+",""));
        return Long.compare(Long.valueOf(temp1), Long.valueOf(temp2));
    }
}
