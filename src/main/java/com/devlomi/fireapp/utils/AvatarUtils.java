/*
 * Gives a file path to the default avatar. The PNG is created in the app's files folder the first
 * time it is asked for and reused after that.
 */
package com.devlomi.fireapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.Messenger.video4calling.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AvatarUtils {
    /** Written from the drawable on first use. */
    public static String getDefaultProfilePath() {
        File file = new File(MyApp.getInstance().getFilesDir(), "default_avatar.png");
        // Only the file's existence is checked, so a changed drawable is not written again until
        // the file is deleted.
        if (!file.exists()) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                BitmapFactory.decodeResource(MyApp.getInstance().getResources(), R.drawable.default_avatar)
                        .compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getPath();
    }
}
