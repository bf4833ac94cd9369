package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase Storage's UploadTask (not served): an upload, done when it is made.
 */
public class UploadTask extends Task<UploadTask.TaskSnapshot> {
    UploadTask(Exception exception) {
        super(exception);
    }

    public static class TaskSnapshot {
    }
}
