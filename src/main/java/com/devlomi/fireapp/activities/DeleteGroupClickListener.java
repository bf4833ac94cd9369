/*
 * Dialog button handler that removes the group's chat from DataManager, using the uid held by
 * UserDetailsActivity.
 */
package com.devlomi.fireapp.activities;

import android.content.DialogInterface;

import com.devlomi.fireapp.utils.DataManager;

/** Deletes a group the user is no longer in from this device, then goes to the main screen. */
class DeleteGroupClickListener implements DialogInterface.OnClickListener {
    final UserDetailsActivity activity;

    DeleteGroupClickListener(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DataManager.getInstance().deleteChat(activity.user.getUid());
        // No callback here: goToMain is called directly after deleteChat returns.
        activity.goToMain();
    }
}
