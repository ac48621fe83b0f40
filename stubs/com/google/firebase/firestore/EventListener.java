// Stand-in for Cloud Firestore's EventListener: told each new snapshot, or the error (called on the main looper).
package com.google.firebase.firestore;

public interface EventListener<T> {

    void onEvent(T value, FirebaseFirestoreException error);
}
