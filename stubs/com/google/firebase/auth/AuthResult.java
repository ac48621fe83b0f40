// Stand-in for Firebase Auth's AuthResult: the outcome of a successful sign-in.
package com.google.firebase.auth;

public class AuthResult {

    private final FirebaseUser usuario;

    AuthResult(FirebaseUser usuario) {
        this.usuario = usuario;
    }

    @Override
    public String toString() {
        return "AuthResult{user=" + usuario + "}";
    }
}
