/*
 * Decodes Base64 thumbnail strings, copies files, turns paths into file Uris and builds small
 * video thumbnails.
 */
package com.devlomi.fireapp.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Media files and the Base64 thumbnails that messages and users carry.
 */
public class MediaUtils {
    public static byte[] decodeThumb(String thumb) {
        return Base64.decode(thumb, Base64.DEFAULT);
    }

    public static void copyFile(String srcPath, File dest) {
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports the end of the stream. On an IO error the
            // copy stops and the exception is printed, so dest may hold only part of the source.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Uri toUri(String path) {
        return Uri.fromFile(new File(path));
    }

    public static Bitmap getVideoThumbnail(String path) {
        // MINI_KIND asks the platform for a reduced-size frame. The result is null when no frame
        // can be extracted.
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }
}
