// Stand-in for Cloud Firestore's QueryDocumentSnapshot: a copy of one document in a query result.
package com.google.firebase.firestore;

import com.google.firebase.substituto.Mapeador;

import java.util.Map;

public class QueryDocumentSnapshot {

    private final String id;
    private final Map<String, Object> dados;

    QueryDocumentSnapshot(String id, Map<String, Object> dados) {
        this.id = id;
        this.dados = dados;
    }

    /** The document's fields (a copy). */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return (Map<String, Object>) Mapeador.copiar(dados);
    }

    /** The document as an instance of the class, through its setters or public fields. */
    public <T> T toObject(Class<T> classe) {
        return FirebaseFirestore.MAPEADOR.paraClasse(dados, classe);
    }

    @Override
    public String toString() {
        return "QueryDocumentSnapshot{id=" + id + ", data=" + dados + "}";
    }
}
