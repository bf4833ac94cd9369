package com.google.firebase.storage;

import android.app.ActivityThread;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for Firebase Storage's StorageReference (not served): a file under the app's files folder.
 */
public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(path + "/" + name);
    }

    public UploadTask putFile(Uri uri) {
        File file = new File(ActivityThread.currentApplication().getFilesDir(), path);
        file.getParentFile().mkdirs();
        try {
            // The URI's path is read as a local file here, while Firebase opens the URI through
            // the content resolver.
            Files.copy(new File(uri.getPath()).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new UploadTask(null);
        } catch (IOException e) {
            return new UploadTask(e);
        }
    }
}
