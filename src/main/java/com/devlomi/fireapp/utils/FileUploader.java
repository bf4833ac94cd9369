/*
 * Publishes the current user's statuses. A pushed key under statuses/{uid} serves as both the
 * storage file name and the local statusId. Media statuses upload the file first and only then
 * write the server record, while text statuses write the record straight away. The local copy is
 * added only after the server write succeeds, and the listener hears the outcome once either way.
 */
package com.devlomi.fireapp.utils;

import app.model.TextStatus;

import com.devlomi.fireapp.model.realms.Status;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.storage.FirebaseStorage;

import java.util.HashMap;
import java.util.Map;

/** Uploads my statuses: the file to storage, then the status to the server and the local store. */
public class FileUploader {
    public interface UploadListener {
        void onUploadResult(boolean success);
    }

    public static void upload(final String path, final int type, boolean isVideo, final UploadListener listener) {
        final DatabaseReference ref = newStatusRef();
        // For example, a video with key K is stored as status/K.mp4, and that same path is what
        // save puts in the content field.
        final String file = "status/" + ref.getKey() + (isVideo ? ".mp4" : ".jpg");
        FirebaseStorage.getInstance().getReference().child(file).putFile(MediaUtils.toUri(path)).addOnCompleteListener(task -> {
            if (task.isSuccessful()) save(ref, new Status(ref.getKey(), type, path, null), file, listener);
            else listener.onUploadResult(false);
        });
    }

    public static void upload(TextStatus textStatus, UploadListener listener) {
        DatabaseReference ref = newStatusRef();
        save(ref, new Status(ref.getKey(), 3, null, textStatus), textStatus.getText(), listener);
    }

    private static DatabaseReference newStatusRef() {
        return FirebaseRefs.rootRef.child("statuses").child(SessionUtils.getUid()).push();
    }

    /** content: the stored file, or the text. */
    private static void save(DatabaseReference ref, final Status status, String content, final UploadListener listener) {
        // The pushed ref's parent is statuses/{uid}, so its key is the current user's uid. It is
        // captured before the asynchronous write.
        final String uid = ref.getParent().getKey();
        Map<String, Object> value = new HashMap<>();
        value.put("type", status.getType());
        value.put("timestamp", status.getTimestamp());
        value.put("content", content);
        if (status.getTextStatus() != null) value.put("color", status.getTextStatus().getColor());
        ref.setValue(value).addOnCompleteListener(task -> {
            if (task.isSuccessful()) DataManager.getInstance().addStatus(uid, status);
            listener.onUploadResult(task.isSuccessful());
        });
    }
}
