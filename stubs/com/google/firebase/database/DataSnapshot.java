// Stand-in for Firebase Realtime Database's DataSnapshot: an immutable copy of the data at a reference or query when it was read.
package com.google.firebase.database;

import com.google.firebase.substituto.Mapeador;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object valor;

    DataSnapshot(DatabaseReference ref, Object valor) {
        this.ref = ref;
        this.valor = valor;
    }

    public String getKey() {
        return ref.getKey();
    }

    public boolean exists() {
        return valor != null;
    }

    /** Map, String, Long, Double or Boolean (a copy); null when there is no data. */
    public Object getValue() {
        return Mapeador.copiar(valor);
    }

    /** The data as an instance of the class, through its setters or public fields. */
    public <T> T getValue(Class<T> classe) {
        try {
            return FirebaseDatabase.MAPEADOR.paraClasse(valor, classe);
        } catch (RuntimeException e) {
            throw new DatabaseException(e.getMessage(), e);
        }
    }

    public DataSnapshot child(String caminho) {
        return new DataSnapshot(ref.child(caminho), Arvore.descer(valor, Arvore.partes(caminho)));
    }

    /** The children in order (key order, or the query's order). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> filhos = new ArrayList<>();
        if (valor instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) valor).entrySet()) {
                filhos.add(new DataSnapshot(ref.child((String) e.getKey()), e.getValue()));
            }
        }
        return filhos;
    }

    public long getChildrenCount() {
        return valor instanceof Map ? ((Map<?, ?>) valor).size() : 0;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + valor + " }";
    }
}
