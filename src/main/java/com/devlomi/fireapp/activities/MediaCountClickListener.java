/*
 * Click handler for the media count row. It passes the chat's uid as the uid extra to
 * MediaGalleryActivity, which reads it to list that chat's media.
 */
package com.devlomi.fireapp.activities;

import android.content.Intent;
import android.view.View;

/** Opens the chat's media gallery. */
class MediaCountClickListener implements View.OnClickListener {
    final UserDetailsActivity activity;

    MediaCountClickListener(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MediaGalleryActivity.class).putExtra("uid", activity.user.getUid()));
    }
}
