package com.br.renvito.util;

/**
 * One day of a daily summary: the day as text, its time for sorting and the summed value.
 */
public class ItemPorDia {
    private String data;
    private Long dataLong;
    private double valor;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Long getDataLong() {
        return dataLong;
    }

    public void setDataLong(Long dataLong) {
        this.dataLong = dataLong;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }
}
