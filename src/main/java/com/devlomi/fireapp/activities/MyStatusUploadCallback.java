/*
 * Tells the user how a status upload ended by showing a short toast on the given MyStatusActivity:
 * one message when the upload succeeded and another when it failed.
 */
package com.devlomi.fireapp.activities;

import android.widget.Toast;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.utils.StatusManager;

class MyStatusUploadCallback implements StatusManager.UploadStatusCallback {

    final MyStatusActivity activity ;

    MyStatusUploadCallback(MyStatusActivity activity)
    {
        this.activity = activity ;
    }

    @Override
    public void onStatusUploaded(boolean isUploaded) {
        if (isUploaded) {
            Toast.makeText(activity, R.string.status_uploaded, Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(activity, R.string.error_uploading_status, Toast.LENGTH_SHORT).show();
        }

    }
}
