// Stand-in for Firebase Realtime Database's Query: a path with the ordering, range and limit the app uses, and its listeners.
package com.google.firebase.database;

import java.util.List;

public class Query {

    final FirebaseDatabase banco;
    final List<String> caminho;
    final String campoOrdem;
    final Double inicio;
    final Double fim;
    final Integer limite;

    Query(FirebaseDatabase banco, List<String> caminho) {
        this(banco, caminho, null, null, null, null);
    }

    private Query(FirebaseDatabase banco, List<String> caminho, String campoOrdem, Double inicio, Double fim, Integer limite) {
        this.banco = banco;
        this.caminho = caminho;
        this.campoOrdem = campoOrdem;
        this.inicio = inicio;
        this.fim = fim;
        this.limite = limite;
    }

    /** True when the query picks children (anything beyond the plain path). */
    boolean filtra() {
        return campoOrdem != null || inicio != null || fim != null || limite != null;
    }

    DatabaseReference referencia() {
        return new DatabaseReference(banco, caminho);
    }

    /** Children ordered by the value at this child path (key as tie-break). */
    public Query orderByChild(String caminhoFilho) {
        return new Query(banco, caminho, caminhoFilho, inicio, fim, limite);
    }

    /** Only children whose ordering value is at least this. */
    public Query startAt(double valor) {
        return new Query(banco, caminho, campoOrdem, valor, fim, limite);
    }

    /** Only children whose ordering value is at most this. */
    public Query endAt(double valor) {
        return new Query(banco, caminho, campoOrdem, inicio, valor, limite);
    }

    /** Only the first n children in the query's order. */
    public Query limitToFirst(int n) {
        return new Query(banco, caminho, campoOrdem, inicio, fim, n);
    }

    public void addListenerForSingleValueEvent(ValueEventListener ouvinte) {
        banco.arvore.unicaVez(this, ouvinte);
    }

    public ValueEventListener addValueEventListener(ValueEventListener ouvinte) {
        banco.arvore.adicionar(new Arvore.Registro(this, ouvinte));
        return ouvinte;
    }

    public ChildEventListener addChildEventListener(ChildEventListener ouvinte) {
        banco.arvore.adicionar(new Arvore.Registro(this, ouvinte));
        return ouvinte;
    }

    /** Stops the listener wherever it was added at this path. */
    public void removeEventListener(ValueEventListener ouvinte) {
        banco.arvore.remover(caminho, ouvinte);
    }

    /** Stops the listener wherever it was added at this path. */
    public void removeEventListener(ChildEventListener ouvinte) {
        banco.arvore.remover(caminho, ouvinte);
    }
}
