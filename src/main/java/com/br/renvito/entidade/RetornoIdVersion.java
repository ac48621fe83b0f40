/*
 * Holds one record's id, table name and version string. The constructor Base64-decodes the version
 * into the data array and prints those bytes as hex to standard output. Instances sort by version
 * in descending string order, with null versions last.
 */
package com.br.renvito.entidade;

import android.util.Base64;
import android.util.Log;

public class RetornoIdVersion implements Comparable<RetornoIdVersion>{
    
    private String id;
    private String version;
    private byte[] data;

    private String tabela;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTabela() {
        return tabela;
    }

    public void setTabela(String tabela) {
        this.tabela = tabela;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public RetornoIdVersion(String id, String version, String tabela) {
        this.id = id;
        this.version = version;
        // With a null version nothing is decoded and data stays null; a malformed Base64 string
        // makes Base64.decode throw out of the constructor.
        if (version != null) {
            setData(Base64.decode(version, Base64.DEFAULT));
            final StringBuilder builder = new StringBuilder();

            for(byte b : data) {
                // Each byte becomes two uppercase hex digits and a space; a negative byte such as
                // -1 prints as FF.
                builder.append(String.format("%02X ", b));
            }
            System.out.println(builder.toString());
        }
        this.tabela = tabela;
    }

    public static boolean equals(final byte[] a, final byte[] b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        final int length = a.length;
        if (b.length != length) return false;

        for (int i = 0; i < length; i++) {
            if (a[i] != b[i]) return false;
        }

        return true;
    }

    @Override
    public int compareTo(RetornoIdVersion retornoIdVersion) {
        try {
            if (this.version == null || retornoIdVersion.version == null) {
                // Both null gives 0; if only this version is null the result is 1, so it sorts
                // after the other; if only the other is null the result is -1.
                return this.version == retornoIdVersion.version ? 0 : (this.version == null ? 1 : -1);
            }
            // The arguments are swapped to sort in descending order: with this at B and the other
            // at A, A.compareTo(B) is negative, so B comes first.
            return retornoIdVersion.version.compareTo(this.version);
        }catch(Exception e){
            // A null argument throws here, and the exception is logged as a warning and treated as
            // equal.
            Log.w("renviTo", "Cultura - Ordena\u00e7\u00e3o - Erro: " + e.getMessage());
            return 0;
        }
    }
}
