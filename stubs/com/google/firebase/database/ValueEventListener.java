/*
 * Stand-in for Firebase's ValueEventListener: the answer to a read of the database.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
