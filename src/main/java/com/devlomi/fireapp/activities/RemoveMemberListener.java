/*
 * Completion handler for a member change started from UserDetailsActivity. It closes the given
 * progress dialog and redraws the members adapter from the list the manager has already changed.
 */
package com.devlomi.fireapp.activities;

import android.app.ProgressDialog;

import com.devlomi.fireapp.model.realms.User;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Closes the progress of a member change (the manager has changed the list) and shows the members. */
class RemoveMemberListener implements OnCompleteListener<Void> {
    final UserDetailsActivity activity;
    final ProgressDialog dialog;

    RemoveMemberListener(UserDetailsActivity activity, ProgressDialog dialog, User member) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // onComplete runs on success and failure alike, so the dialog is closed either way.
        dialog.dismiss();
        activity.participantsAdapter.notifyDataSetChanged();
    }
}
