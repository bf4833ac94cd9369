/*
 * Hands a tap on the block control to the activity's toggleBlock.
 */
package com.devlomi.fireapp.activities;

import android.view.View;

/** Blocks or unblocks the contact. */
class BlockClickListener implements View.OnClickListener {
    final UserDetailsActivity activity;

    BlockClickListener(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleBlock();
    }
}
