package com.google.firebase.database;

/**
 * Stand-in for Firebase's ValueEventListener (not served).
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
