/*
 * Opens the system content picker for images and videos with multiple selection allowed. A chosen
 * path is handed to every StatusFragment currently held by the activity's fragment manager.
 */
package com.devlomi.fireapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import app.fragments.StatusFragment;

/** Picks images and videos; a single image goes on to the status upload. */
public class MediaPickerHelper {
    public static void pick(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"})
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void handleResult(FragmentActivity activity, String path) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Every StatusFragment present receives the path. With none attached, nothing receives
            // it.
            if (fragment instanceof StatusFragment) ((StatusFragment) fragment).uploadFileStatus(path);
        }
    }
}
