/*
 * Changes broadcast lists by pairing a server write with a local Realm change through
 * GroupManager.save. That method applies the local change at once and attaches the listener to the
 * server task. A null group id is passed, so no UpdateGroupEvent is posted for broadcasts. Members
 * are written with the value true, whereas for groups the value is the admin flag.
 */
package com.devlomi.fireapp.utils;

import com.devlomi.fireapp.model.realms.User;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.database.DatabaseReference;

import java.util.List;

/**
 * Changes a broadcast list on the server (broadcasts/{id}/users/{uid} = true, broadcasts/{id}/name)
 * and in the local store.
 */
public class BroadcastManager {
    public static void addParticipants(String broadcastId, List<User> users, OnCompleteListener<Void> listener) {
        GroupManager.save(null, GroupManager.addUsers(ref(broadcastId), users, true), r -> GroupManager.addUsers(members(broadcastId), users), listener);
    }

    public static void removeBroadcastMember(String broadcastId, String memberId, OnCompleteListener<Void> listener) {
        GroupManager.save(null, ref(broadcastId).child("users/" + memberId).removeValue(), r -> GroupManager.removeUser(members(broadcastId), memberId), listener);
    }

    public static void setName(String broadcastId, String name) {
        GroupManager.save(null, ref(broadcastId).child("name").setValue(name), r -> DataManager.getInstance().getUser(broadcastId).setUserName(name), null);
    }

    public static void deleteBroadcast(String broadcastId, OnCompleteListener<Void> listener) {
        // The local chat and its User are deleted right away, without waiting for the server
        // removal to finish.
        ref(broadcastId).removeValue().addOnCompleteListener(listener);
        DataManager.getInstance().deleteChat(broadcastId);
    }

    private static DatabaseReference ref(String broadcastId) {
        return FirebaseRefs.rootRef.child("broadcasts").child(broadcastId);
    }

    private static List<User> members(String broadcastId) {
        return DataManager.getInstance().getUser(broadcastId).getBroadcast().getUsers();
    }
}
