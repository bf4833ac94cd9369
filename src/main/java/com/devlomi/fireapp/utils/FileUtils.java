/*
 * Offers an existence check for a path, plus fresh file names in the cache folder whose suffix
 * follows the message type.
 */
package com.devlomi.fireapp.utils;

import app.model.utils.MessageTypes;

import java.io.File;

public class FileUtils {
    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    /** A new file in the app's cache folder, named for the message type it will hold. */
    public static File createTempFile(int type) {
        // Any type other than image or video gets .tmp. The nanoTime stamp gives each call its own
        // name.
        String extension = type == MessageTypes.IMAGE ? ".jpg" : type == MessageTypes.VIDEO ? ".mp4" : ".tmp";
        return new File(MyApp.getInstance().getCacheDir(), "temp_" + System.nanoTime() + extension);
    }
}
