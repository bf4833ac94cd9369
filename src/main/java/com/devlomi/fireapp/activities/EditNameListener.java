/*
 * Receives the text typed in the rename EditTextDialog and routes it to BroadcastManager or
 * GroupManager by the activity's isBroadcast flag.
 */
package com.devlomi.fireapp.activities;

import com.devlomi.fireapp.utils.BroadcastManager;
import com.devlomi.fireapp.utils.GroupManager;
import com.devlomi.fireapp.views.dialogs.EditTextDialog;

/** Renames the group or broadcast list and shows the new name. */
class EditNameListener implements EditTextDialog.Listener {
    final UserDetailsActivity activity;

    EditNameListener(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextEntered(String name) {
        if (activity.isBroadcast) BroadcastManager.setName(activity.user.getUid(), name);
        else GroupManager.setName(activity.user.getUid(), name);
        // Both titles are set straight from the entered text, not re-read from the user object.
        activity.collapsingToolbar.setTitle(name);
        activity.toolbar.setTitle(name);
    }
}
