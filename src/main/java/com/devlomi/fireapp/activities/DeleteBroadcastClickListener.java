/*
 * Positive-button handler for the delete-broadcast dialog of UserDetailsActivity; it reads the
 * list's uid from the activity's user field at click time.
 */
package com.devlomi.fireapp.activities;

import android.content.DialogInterface;

import com.devlomi.fireapp.utils.BroadcastManager;

/** Deletes the broadcast list, then goes to the main screen. */
class DeleteBroadcastClickListener implements DialogInterface.OnClickListener {
    final UserDetailsActivity activity;

    DeleteBroadcastClickListener(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // goToMain runs only inside the completion callback, which ignores the task's result.
        BroadcastManager.deleteBroadcast(activity.user.getUid(), task -> activity.goToMain());
    }
}
