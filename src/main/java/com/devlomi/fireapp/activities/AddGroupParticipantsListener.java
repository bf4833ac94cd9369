/*
 * Reuses RemoveMemberListener's completion handling as it is, passing null for its third argument.
 */
package com.devlomi.fireapp.activities;

import android.app.ProgressDialog;

import com.devlomi.fireapp.model.realms.User;

import java.util.ArrayList;

/** Closes the progress of adding members and shows the members. */
class AddGroupParticipantsListener extends RemoveMemberListener {
    AddGroupParticipantsListener(UserDetailsActivity activity, ProgressDialog dialog, ArrayList<User> added) {
        super(activity, dialog, null);
    }
}
