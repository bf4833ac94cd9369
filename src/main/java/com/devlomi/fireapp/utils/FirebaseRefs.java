/*
 * Holds references to the database root and to the top-level chatMessages, userMessages and groups
 * nodes. They are created once, when the class is first loaded, and shared by every caller.
 */
package com.devlomi.fireapp.utils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The server's top-level locations.
 */
public class FirebaseRefs {
    public static final DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
    public static final DatabaseReference chatMessagesRef = rootRef.child("chatMessages");
    public static final DatabaseReference userMessagesRef = rootRef.child("userMessages");
    public static final DatabaseReference groupsRef = rootRef.child("groups");
}
