/*
 * Dialog button handler that calls GroupManager.exitGroup with the group's uid taken from
 * UserDetailsActivity.
 */
package com.devlomi.fireapp.activities;

import android.content.DialogInterface;

import com.devlomi.fireapp.utils.GroupManager;

/** Leaves the group, then goes to the main screen. */
class ExitGroupClickListener implements DialogInterface.OnClickListener {
    final UserDetailsActivity activity;

    ExitGroupClickListener(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The main screen opens only in the completion callback, which ignores the task's result.
        GroupManager.exitGroup(activity.user.getUid(), task -> activity.goToMain());
    }
}
