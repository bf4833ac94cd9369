/*
 * Click handler for the exit card on UserDetailsActivity. It only picks which confirmation dialog
 * the activity builds, and the choice follows isBroadcast.
 */
package com.devlomi.fireapp.activities;

import android.view.View;

/** Offers to delete a broadcast list, or to exit or delete a group. */
class ExitGroupCardClickListener implements View.OnClickListener {
    final UserDetailsActivity activity;

    ExitGroupCardClickListener(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isBroadcast) activity.showDeleteBroadcastDialog();
        else activity.showExitOrDeleteGroupDialog();
    }
}
