// Stand-in for Cloud Firestore's ListenerRegistration: stops a snapshot listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {

    void remove();
}
