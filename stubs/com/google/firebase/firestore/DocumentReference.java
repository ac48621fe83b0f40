// Stand-in for Cloud Firestore's DocumentReference: one document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.substituto.LinhaPrincipal;

import java.util.Collections;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore banco;
    private final String colecao;
    private final String id;

    DocumentReference(FirebaseFirestore banco, String colecao, String id) {
        this.banco = banco;
        this.colecao = colecao;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** Replaces the document with the value (an app object is stored as the map of its properties). */
    public Task<Void> set(Object dados) {
        gravar(dados);
        return LinhaPrincipal.concluir(null);
    }

    /** Sets one field of an existing document; fails when the document does not exist. */
    public Task<Void> update(String campo, Object valor) {
        Object convertido = FirebaseFirestore.MAPEADOR.paraValor(valor);
        if (!banco.atualizar(colecao, id, Collections.singletonMap(campo, convertido))) {
            return LinhaPrincipal.falhar(new FirebaseFirestoreException("Documento inexistente: " + colecao + "/" + id));
        }
        return LinhaPrincipal.concluir(null);
    }

    @SuppressWarnings("unchecked")
    void gravar(Object dados) {
        Object valor = FirebaseFirestore.MAPEADOR.paraValor(dados);
        if (!(valor instanceof Map)) {
            throw new IllegalArgumentException("Um documento precisa de um mapa ou objeto, não de " + valor);
        }
        banco.gravar(colecao, id, (Map<String, Object>) valor);
    }

    @Override
    public String toString() {
        return colecao + "/" + id;
    }
}
