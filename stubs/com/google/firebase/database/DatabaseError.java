// Stand-in for Firebase Realtime Database's DatabaseError: the reason an operation failed.
package com.google.firebase.database;

public class DatabaseError {

    private final String mensagem;

    DatabaseError(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getMessage() {
        return mensagem;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + mensagem);
    }
}
