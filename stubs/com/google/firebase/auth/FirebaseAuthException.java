// Stand-in for Firebase Auth's FirebaseAuthException: why a sign-in failed.
package com.google.firebase.auth;

public class FirebaseAuthException extends Exception {

    public FirebaseAuthException(String message) {
        super(message);
    }
}
