/*
 * Click handler that sends the group's invite link as plain text through the system share sheet.
 */
package com.devlomi.fireapp.activities;

import android.content.Intent;
import android.view.View;

import com.devlomi.fireapp.utils.GroupManager;

/** Shares the group's invite link. */
class ShareInviteClickListener implements View.OnClickListener {
    final UserDetailsActivity activity;

    ShareInviteClickListener(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The shared text is GroupManager's prefix with the group's uid appended.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, GroupManager.INVITE_LINK_PREFIX + activity.user.getUid());
        // A null title gives the chooser its default heading.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
