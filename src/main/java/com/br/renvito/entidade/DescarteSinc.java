/*
 * Simple holder pairing an id with an idsdescartar string; both stay null until set, and no
 * parsing happens here.
 */
package com.br.renvito.entidade;

public class DescarteSinc {
    private String id;
    private String idsdescartar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdsdescartar() {
        return idsdescartar;
    }

    public void setIdsdescartar(String idsdescartar) {
        this.idsdescartar = idsdescartar;
    }
}
