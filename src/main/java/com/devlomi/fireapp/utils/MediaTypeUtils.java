/*
 * Judges the media type from the file name's extension alone, using URLConnection's guess. Unknown
 * extensions map to an empty string and so count as neither image nor video.
 */
package com.devlomi.fireapp.utils;

import java.net.URLConnection;

public class MediaTypeUtils {
    public static boolean isImageOrVideo(String path) {
        return type(path).startsWith("image/") || isVideo(path);
    }

    public static boolean isVideo(String path) {
        return type(path).startsWith("video/");
    }

    private static String type(String path) {
        String type = URLConnection.guessContentTypeFromName(path);
        return type == null ? "" : type;
    }
}
