/*
 * Uploads a status file with type 2 for a video and 1 otherwise, and passes the upload result on
 * to the callback.
 */
package com.devlomi.fireapp.utils;

public class StatusManager {
    public interface UploadStatusCallback {
        void onStatusUploaded(boolean isUploaded);
    }

    public static void uploadStatus(String path, UploadStatusCallback callback) {
        boolean isVideo = MediaTypeUtils.isVideo(path);
        FileUploader.upload(path, isVideo ? 2 : 1, isVideo, callback::onStatusUploaded);
    }
}
