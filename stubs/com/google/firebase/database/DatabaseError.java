package com.google.firebase.database;

/**
 * Stand-in for Firebase's DatabaseError (not served): the in-memory tree never fails a read.
 */
public class DatabaseError {
}
