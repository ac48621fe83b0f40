// Stand-in for Cloud Firestore's DocumentChange: a document that entered, changed in or left a query result.
package com.google.firebase.firestore;

public class DocumentChange {

    public enum Type {
        ADDED, MODIFIED, REMOVED
    }

    private final Type tipo;
    private final QueryDocumentSnapshot documento;

    DocumentChange(Type tipo, QueryDocumentSnapshot documento) {
        this.tipo = tipo;
        this.documento = documento;
    }

    public Type getType() {
        return tipo;
    }

    /** The document as it is now (as it was last, for REMOVED). */
    public QueryDocumentSnapshot getDocument() {
        return documento;
    }
}
