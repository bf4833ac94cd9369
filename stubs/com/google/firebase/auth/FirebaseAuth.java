/*
 * Signing in is immediate and returns void, unlike Firebase, which returns a Task.
 */
package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth (a sign-in service, not rebuilt): holds the signed-in user, if any.
 * Signing in takes the user's id as the token; nothing checks it.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signInWithCustomToken(String uid) {
        currentUser = new FirebaseUser(uid);
    }
}
