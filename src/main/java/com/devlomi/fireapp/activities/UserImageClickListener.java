/*
 * Click handler on the header photo. It copies the header ImageView's current drawable into a new
 * ImageView and shows that in a plain dialog, so nothing is loaded again.
 */
package com.devlomi.fireapp.activities;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

/** Shows the header photo on its own. */
class UserImageClickListener implements View.OnClickListener {
    final UserDetailsActivity activity;

    UserImageClickListener(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView photo = new ImageView(activity);
        photo.setImageDrawable(activity.userImage.getDrawable());
        new AlertDialog.Builder(activity).setView(photo).show();
    }
}
