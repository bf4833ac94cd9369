package com.devlomi.fireapp.activities;

import com.devlomi.fireapp.utils.SessionUtils;

/** Shows the group's fresh name and members. */
class GroupInfoListener implements SessionUtils.GroupListener {
    final UserDetailsActivity activity;

    GroupInfoListener(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupUpdated() {
        activity.collapsingToolbar.setTitle(activity.user.getUserName());
        activity.toolbar.setTitle(activity.user.getUserName());
        activity.participantsAdapter.notifyDataSetChanged();
    }
}
