// Stand-in for Cloud Firestore's FirebaseFirestoreException: why a read or write failed.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {

    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
