// Stand-in for Firebase Realtime Database's Logger (only its Level, as FirebaseDatabase.setLogLevel takes it).
package com.google.firebase.database;

public interface Logger {

    enum Level {
        DEBUG
    }
}
