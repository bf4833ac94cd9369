/*
 * Extends RemoveMemberListener's completion handling with an update of the member count.
 */
package com.devlomi.fireapp.activities;

import android.app.ProgressDialog;

import com.google.android.gms.tasks.Task;

/** Closes the progress of a recipient change and shows the recipients and their count. */
class AddBroadcastParticipantsListener extends RemoveMemberListener {
    AddBroadcastParticipantsListener(UserDetailsActivity activity, ProgressDialog dialog) {
        super(activity, dialog, null);
    }

    @Override
    public void onComplete(Task<Void> task) {
        // The inherited handling runs first, then the count is refreshed.
        super.onComplete(task);
        activity.updateParticipantsCount();
    }
}
