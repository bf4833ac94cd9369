/*
 * Applies an admin change to the local group once the request completes.
 */
package com.devlomi.fireapp.activities;

import com.devlomi.fireapp.model.realms.User;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

import io.realm.Realm;

/** Writes the member's new admin flag to the local group and shows it. */
class AdminStatusListener implements OnCompleteListener<Void> {
    final UserDetailsActivity activity;
    final User member;
    final boolean status;

    AdminStatusListener(UserDetailsActivity activity, User member, boolean status) {
        this.activity = activity;
        this.member = member;
        this.status = status;
    }

    @Override
    public void onComplete(Task<Void> task) {
        List<String> admins = activity.user.getGroup().getAdminsUids();
        Realm.getDefaultInstance().executeTransaction(r -> {
            // Removing before adding keeps a single entry per uid: promoting an existing admin
            // leaves one entry, and demoting only removes it. The list changes inside a Realm
            // transaction.
            admins.remove(member.getUid());
            if (status) admins.add(member.getUid());
        });
        // Redraws the member list so the admin labels match the new flag.
        activity.participantsAdapter.notifyDataSetChanged();
    }
}
