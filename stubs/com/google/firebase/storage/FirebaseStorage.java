package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage (not served): files are kept under the app's files folder.
 */
public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("storage");
    }
}
