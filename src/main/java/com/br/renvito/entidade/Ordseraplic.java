/*
 * Holds one record that ties together the key_* string references with an area, a quahor count and
 * a date kept both as a long and as a String. Instances sort newest-first on the long date through
 * compareTo, and the String form plays no part in ordering.
 */
package com.br.renvito.entidade;

import android.util.Log;

public class Ordseraplic implements Comparable<Ordseraplic> {
    private String key;
    private String key_ordser;
    private String key_equipamento;
    private String key_funcionario;
    private String key_safra;
    private String key_quadra;
    private long area;
    private long data;
    private String data_string;
    private long quahor;

    public String getData_string() {
        return data_string;
    }

    public void setData_string(String data_string) {
        this.data_string = data_string;
    }

    /**
     * Private, so the long date can be set from outside but is read only by compareTo.
     */
    private long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }

    public Ordseraplic() {
    }

    public long getArea() {
        return area;
    }

    public void setArea(long area) {
        this.area = area;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey_equipamento() {
        return key_equipamento;
    }

    public void setKey_equipamento(String key_equipamento) {
        this.key_equipamento = key_equipamento;
    }

    public String getKey_funcionario() {
        return key_funcionario;
    }

    public void setKey_funcionario(String key_funcionario) { this.key_funcionario = key_funcionario; }

    public String getKey_ordser() {
        return key_ordser;
    }

    public void setKey_ordser(String key_ordser) {
        this.key_ordser = key_ordser;
    }

    public String getKey_quadra() {
        return key_quadra;
    }

    public void setKey_quadra(String key_quadra) {
        this.key_quadra = key_quadra;
    }

    public String getKey_safra() {
        return key_safra;
    }

    public void setKey_safra(String key_safra) {
        this.key_safra = key_safra;
    }

    public long getQuahor() {
        return quahor;
    }

    public void setQuahor(long quahor) {
        this.quahor = quahor;
    }

    /**
     * Ordena pela data de forma decrescente
     * */
    @Override
    public int compareTo(Ordseraplic pOrdseraplic) {
        // The operands are swapped so the order is descending. With this.data at 100 and the other
        // at 200, Long(200).compareTo(100) gives 1, which places this after the other. A null
        // argument throws inside the try, is logged as a warning and yields 0, the same result as
        // equal dates.
        try {
            return Long.valueOf(pOrdseraplic.getData()).compareTo(data);
        } catch (Exception ex) {
            Log.w("renviTo", "Ordseraplic - Ordenação - Erro: " + ex.getMessage());
            return 0;
        }
    }
}
