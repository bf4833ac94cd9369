/*
 * Switch handler on UserDetailsActivity that sends the switch's new state to GroupManager for the
 * group's uid; checked restricts posting to admins.
 */
package com.devlomi.fireapp.activities;

import android.widget.CompoundButton;

import com.devlomi.fireapp.utils.GroupManager;

/** Lets only the admins of the group post, or everyone. */
class OnlyAdminsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final UserDetailsActivity activity;

    OnlyAdminsSwitchListener(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        GroupManager.setOnlyAdminsCanPost(activity.user.getUid(), checked);
    }
}
