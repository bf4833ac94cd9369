/*
 * Switch handler on UserDetailsActivity that writes the switch's new state straight to DataManager
 * for the chat's uid; checked means muted.
 */
package com.devlomi.fireapp.activities;

import android.widget.CompoundButton;

import com.devlomi.fireapp.utils.DataManager;

/** Mutes or unmutes the chat. */
class MuteSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final UserDetailsActivity activity;

    MuteSwitchListener(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        DataManager.getInstance().setChatMuted(activity.user.getUid(), checked);
    }
}
