/*
 * Reads a video's duration from its metadata with MediaMetadataRetriever.
 */
package com.devlomi.fireapp.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class VideoUtils {
    /** The video's length in ms (0 when unknown). */
    public static long getDuration(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(context, MediaUtils.toUri(path));
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            // The retriever is released before the text is parsed, so it is freed even if parsing
            // throws.
            retriever.release();
        } catch (IOException ignored) {
        }
        // A missing duration key yields 0; the text "30900" yields 30900.
        return duration == null ? 0 : Long.parseLong(duration);
    }
}
