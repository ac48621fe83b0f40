// Stand-in for Firebase Realtime Database's DatabaseException: thrown for misuse (settings after first use, values that cannot be mapped).
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
