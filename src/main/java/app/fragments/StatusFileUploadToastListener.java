/*
 * Reports the result of an image status upload that StatusFragment starts. On success it first
 * redraws the user's own status circle and then shows the "uploaded" toast. On failure it shows
 * only the error toast. Both texts come from the application's resources.
 */
package app.fragments;

import android.widget.Toast;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.utils.FileUploader;
import com.devlomi.fireapp.utils.MyApp;

class StatusFileUploadToastListener implements FileUploader.UploadListener {
    final StatusFragment statusFragment;

    StatusFileUploadToastListener(StatusFragment statusFragment) {
        this.statusFragment = statusFragment;
    }

    @Override
    public void onUploadResult(boolean success) {
        if (success) {
            // The redraw runs before the toast so the new status appears with the message.
            statusFragment.updateMyStatusView();
            Toast.makeText(statusFragment.getActivity(), MyApp.getInstance().getResources().getString(R.string.status_uploaded),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(statusFragment.getActivity(), MyApp.getInstance().getResources().getString(R.string.error_uploading_status),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
