/*
 * Registered as a SessionUtils.GroupListener for UserDetailsActivity. Each onGroupUpdated re-reads
 * the activity's user and participants and refreshes the titles, the members adapter and the count
 * label.
 */
package com.devlomi.fireapp.activities;

import android.widget.TextView;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.utils.SessionUtils;

/** Shows the group's fresh name, members and their count. */
class GroupInfoListener implements SessionUtils.GroupListener {
    final UserDetailsActivity activity;

    GroupInfoListener(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupUpdated() {
        activity.collapsingToolbar.setTitle(activity.user.getUserName());
        activity.toolbar.setTitle(activity.user.getUserName());
        // The adapter redraws from the activity's participants list. The label below joins that
        // list's size with the localized word, so 4 members give "4 " followed by the participants
        // string.
        activity.participantsAdapter.notifyDataSetChanged();
        ((TextView) activity.findViewById(R.id.tv_participants_count)).setText(activity.participants.size() + " " + activity.getString(R.string.participants));
    }
}
