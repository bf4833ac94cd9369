/*
 * Adds no behaviour of its own; it reuses AddBroadcastParticipantsListener with the same activity
 * and progress dialog.
 */
package com.devlomi.fireapp.activities;

import android.app.ProgressDialog;

/** Closes the progress of removing a recipient and shows the recipients and their count. */
class RemoveBroadcastMemberListener extends AddBroadcastParticipantsListener {
    RemoveBroadcastMemberListener(UserDetailsActivity activity, ProgressDialog dialog) {
        super(activity, dialog);
    }
}
