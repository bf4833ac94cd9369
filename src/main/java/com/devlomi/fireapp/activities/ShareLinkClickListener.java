/*
 * Click handler that forwards to UserDetailsActivity.launchAddParticipants, where all the work
 * happens.
 */
package com.devlomi.fireapp.activities;

import android.view.View;

/** Opens the contact picker to add members. */
class ShareLinkClickListener implements View.OnClickListener {
    final UserDetailsActivity activity;

    ShareLinkClickListener(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.launchAddParticipants();
    }
}
