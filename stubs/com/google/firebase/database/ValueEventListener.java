// Stand-in for Firebase Realtime Database's ValueEventListener: told the data at a reference or query (called on the main looper).
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
