/*
 * Declares one no-argument callback, retornaQtde, for implementers to provide.
 */
package com.br.renvito.views;

public interface SomeInterface {
    public void retornaQtde();
}
