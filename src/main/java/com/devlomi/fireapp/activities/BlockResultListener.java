/*
 * Completion handler for a block request on the user details screen.
 */
package com.devlomi.fireapp.activities;

import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Closes the progress of a block and shows the new block label. */
class BlockResultListener implements OnCompleteListener<Void> {
    final UserDetailsActivity activity;
    final ProgressDialog dialog;

    BlockResultListener(UserDetailsActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onComplete(Task<Void> task) {
        dialog.dismiss();
        // The dialog closes first, then the label is refreshed from the activity's state after the
        // request has finished.
        activity.updateBlockText();
    }
}
