/*
 * Holds a string-keyed map of Ordseraplic values behind a getter and setter; the map starts out
 * null.
 */
package com.br.renvito.entidade;

import java.util.HashMap;

class SafraOrdser {
    private HashMap<String, Ordseraplic> ordSer;

    public HashMap<String, Ordseraplic> getOrdSer() {
        return ordSer;
    }

    public void setOrdSer(HashMap<String, Ordseraplic> ordSer) {
        this.ordSer = ordSer;
    }

    public SafraOrdser() {
    }
}
