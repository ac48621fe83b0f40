// Stand-in for Cloud Firestore's QuerySnapshot: a query result, with the changes since the listener's previous snapshot.
package com.google.firebase.firestore;

import java.util.List;

public class QuerySnapshot {

    private final List<DocumentChange> mudancas;

    QuerySnapshot(List<DocumentChange> mudancas) {
        this.mudancas = mudancas;
    }

    public List<DocumentChange> getDocumentChanges() {
        return mudancas;
    }
}
