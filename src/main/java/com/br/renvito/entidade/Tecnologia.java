/*
 * Holds a key, a name and an active flag, and offers two linear searches over a list by key:
 * contemKey reports whether any element matches, and recuperaCutluraList returns the first
 * matching element itself.
 */
package com.br.renvito.entidade;

import java.util.List;

public class Tecnologia {
    private String key;
    private String nome;
    private boolean ativo;


    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public Tecnologia() {
    }

    private String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getNome() {
        return nome;
    }


    public Tecnologia(String key, String nome) {
        this.key = key;
        this.nome = nome;
    }


    /**
     * Each element needs a non-null key because equals is called on it; a null argument never
     * matches.
     */
    public static boolean contemKey(List<Tecnologia> list, String key) {
        boolean achou = false;
        for (Tecnologia c1 : list) {
            if (c1.getKey().equals(key)) {
                achou = true;
                break;
            }
        }
        return achou;
    }

    public static Tecnologia recuperaCutluraList(List<Tecnologia> list, String key) {
        // Returned on a miss or an empty list: a blank instance, never null.
        Tecnologia c = new Tecnologia();
        for (Tecnologia c1 : list) {
            if (c1.getKey().equals(key)) {
                c = c1;
                break;
            }
        }
        return c;
    }
}
