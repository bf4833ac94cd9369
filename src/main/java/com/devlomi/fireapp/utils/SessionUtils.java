/*
 * Answers questions about the signed-in Firebase user and keeps server and local Realm data in
 * step. getUid feeds isCurrentUserAdmin and the group-activity check, so both depend on someone
 * being signed in. setUserBlocked updates the server and the local store side by side.
 * updateGroupInfo reads the group once and copies its fields into the local User and RealmGroup in
 * one transaction before it notifies.
 */
package com.devlomi.fireapp.utils;

import com.devlomi.fireapp.model.realms.RealmGroup;
import com.devlomi.fireapp.model.realms.User;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.List;

import io.realm.Realm;

/**
 * The signed-in user.
 */
public class SessionUtils {
    /** The current user's id, or null when signed out. */
    public static String getUid() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user == null ? null : user.getUid();
    }

    public static boolean isAdmin(String uid, List<String> adminsUids) {
        // This is plain list membership, so a null uid from a signed-out user counts as admin only
        // if the list holds null.
        return adminsUids.contains(uid);
    }

    public static boolean isCurrentUserAdmin(List<String> adminsUids) {
        return isAdmin(getUid(), adminsUids);
    }

    /** Blocks or unblocks otherUid for myUid on the server (blocks/{myUid}/{otherUid}) and in the local store. */
    public static void setUserBlocked(String myUid, final String otherUid, final boolean blocked, OnCompleteListener<Void> listener) {
        DatabaseReference ref = FirebaseRefs.rootRef.child("blocks").child(myUid).child(otherUid);
        (blocked ? ref.setValue(true) : ref.removeValue()).addOnCompleteListener(listener);
        // The local change runs at once and does not wait for the server write, so the local flag
        // is set even if that write later fails.
        Realm.getDefaultInstance().executeTransaction(r -> DataManager.getInstance().getUser(otherUid).setBlocked(blocked));
    }

    /** Reads the group's data from the server into the local store, then tells the listener. */
    public static void updateGroupInfo(final User user, final GroupListener listener) {
        // Users that are not groups are skipped, and the listener is never called for them.
        if (!user.isGroupBool()) return;
        FirebaseRefs.groupsRef.child(user.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot data) {
                // A group missing on the server leaves local data untouched, and the listener is
                // not told.
                if (!data.exists()) return;
                Realm.getDefaultInstance().executeTransaction(r -> {
                    RealmGroup group = user.getGroup();
                    String name = data.child("name").getValue(String.class);
                    if (name != null) user.setUserName(name);
                    // Anything but a stored true, including a missing value, turns the flag off.
                    group.setOnlyAdminsCanPost(Boolean.TRUE.equals(data.child("onlyAdminsCanPost").getValue()));
                    // The group counts as active only while the current user's id is listed under
                    // users.
                    group.setActive(data.child("users").child(getUid()).exists());
                    GroupManager.readMembers(data.child("users"), group);
                });
                // This runs after the transaction has returned, so the listener sees the updated
                // fields.
                listener.onGroupUpdated();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /** Told when a group's data has been read again. */
    public interface GroupListener {
        void onGroupUpdated();
    }
}
