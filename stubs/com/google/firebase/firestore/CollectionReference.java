// Stand-in for Cloud Firestore's CollectionReference: a collection of the in-memory store, its documents and new ids.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.substituto.LinhaPrincipal;

import java.security.SecureRandom;

public class CollectionReference extends Query {

    private static final String LETRAS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom ACASO = new SecureRandom();

    CollectionReference(FirebaseFirestore banco, String colecao) {
        super(banco, colecao);
    }

    /** A document with a new random id (nothing is written yet). */
    public DocumentReference document() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(LETRAS.charAt(ACASO.nextInt(LETRAS.length())));
        }
        return document(id.toString());
    }

    public DocumentReference document(String id) {
        return new DocumentReference(banco, colecao, id);
    }

    /** Writes the value as a new document with a new id. */
    public Task<DocumentReference> add(Object dados) {
        DocumentReference documento = document();
        documento.gravar(dados);
        return LinhaPrincipal.concluir(documento);
    }
}
