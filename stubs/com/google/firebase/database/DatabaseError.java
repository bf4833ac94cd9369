package com.google.firebase.database;

/**
 * Stand-in for Firebase's DatabaseError (not served): the in-memory tree never fails a read.
 */
public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
