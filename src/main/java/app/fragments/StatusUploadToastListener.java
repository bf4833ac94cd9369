/*
 * Reports the result of a video status upload that StatusFragment starts. On success it redraws
 * the user's own status circle and shows the "uploaded" toast. On failure it shows the error toast
 * and leaves the view unchanged. Each upload in a multi-video selection gets its own instance, so
 * each one shows its own toast.
 */
package app.fragments;

import android.widget.Toast;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.utils.FileUploader;
import com.devlomi.fireapp.utils.MyApp;

class StatusUploadToastListener implements FileUploader.UploadListener {
    final StatusFragment statusFragment;

    StatusUploadToastListener(StatusFragment statusFragment) {
        this.statusFragment = statusFragment;
    }

    @Override
    public void onUploadResult(boolean success) {
        if (success) {
            statusFragment.updateMyStatusView();
            Toast.makeText(statusFragment.getActivity(), MyApp.getInstance().getResources().getString(R.string.status_uploaded),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(statusFragment.getActivity(), MyApp.getInstance().getResources().getString(R.string.error_uploading_status),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
