/*
 * Handles the popup menu opened on one member in UserDetailsActivity; the member and their admin
 * state are fixed when the menu is built.
 */
package com.devlomi.fireapp.activities;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.model.realms.User;

/** Messages or removes the member, or makes or unmakes them an admin. */
class MemberMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    final UserDetailsActivity activity;
    final User member;
    /**
     * The admin state when the menu was built. make_group_admin sends its inverse, so true here
     * removes admin rights.
     */
    final boolean isAdmin;

    MemberMenuClickListener(UserDetailsActivity activity, User member, boolean isAdmin) {
        this.activity = activity;
        this.member = member;
        this.isAdmin = isAdmin;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any item other than the two named ones counts as remove: broadcast lists remove by uid,
        // while groups pass the whole member.
        if (item.getItemId() == R.id.message_member) activity.openChat(member);
        else if (item.getItemId() == R.id.make_group_admin) activity.setAdminStatus(member, !isAdmin);
        else if (activity.isBroadcast) activity.removeMemberById(member.getUid());
        else activity.removeMember(member);
        return true;
    }
}
