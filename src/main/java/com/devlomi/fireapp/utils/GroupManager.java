/*
 * Each public method starts a server write, then save runs the matching local Realm change in a
 * transaction, posts an UpdateGroupEvent and, if a listener is given, attaches it to the server
 * task. The local change never waits for the server result. BroadcastManager reuses save, addUsers
 * and removeUser. Members are kept as User links that point at locally stored users whenever those
 * exist.
 */
package com.devlomi.fireapp.utils;

import app.events.UpdateGroupEvent;

import com.devlomi.fireapp.model.realms.CallEntry;
import com.devlomi.fireapp.model.realms.RealmGroup;
import com.devlomi.fireapp.model.realms.User;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.Realm;

/**
 * Changes a group on the server (groups/{id}/users/{uid} = admin flag, groups/{id}/name,
 * groups/{id}/onlyAdminsCanPost) and in the local store, and posts an UpdateGroupEvent.
 */
public class GroupManager {
    /** A group's invite link is this prefix followed by the group id. */
    public static final String INVITE_LINK_PREFIX = "video4calling://join/";

    public static void addParticipants(String groupId, List<User> users, OnCompleteListener<Void> listener) {
        // New members are written with false, so they join as non-admins, and the local adminsUids
        // list is left unchanged.
        save(groupId, addUsers(ref(groupId), users, false), r -> addUsers(group(groupId).getUsers(), users), listener);
    }

    public static void removeGroupMember(String groupId, String memberUid, OnCompleteListener<Void> listener) {
        save(groupId, ref(groupId).child("users/" + memberUid).removeValue(), r -> {
            RealmGroup group = group(groupId);
            removeUser(group.getUsers(), memberUid);
            // Admin rights go together with membership, so the members and admins lists stay in
            // step.
            group.getAdminsUids().remove(memberUid);
            // Only the current user's removal deactivates the group. Removing anyone else leaves
            // it active.
            if (memberUid.equals(SessionUtils.getUid())) group.setActive(false);
        }, listener);
    }

    /** The current user leaves the group, which stays on this device as an inactive group. */
    public static void exitGroup(String groupId, OnCompleteListener<Void> listener) {
        removeGroupMember(groupId, SessionUtils.getUid(), listener);
    }

    public static void setName(String groupId, String name) {
        save(groupId, ref(groupId).child("name").setValue(name), r -> DataManager.getInstance().getUser(groupId).setUserName(name), null);
    }

    public static void setOnlyAdminsCanPost(String groupId, boolean onlyAdmins) {
        save(groupId, ref(groupId).child("onlyAdminsCanPost").setValue(onlyAdmins), r -> group(groupId).setOnlyAdminsCanPost(onlyAdmins), null);
    }

    /** The current user joins a group read from the server: its chat is stored, then the user added. */
    public static void joinGroup(User group, OnCompleteListener<Void> listener) {
        CallEntry chat = new CallEntry();
        chat.setUid(group.getUid());
        chat.setUser(group);
        // The chat is stored first, and with it the group's User and its RealmGroup, so that the
        // local step of addParticipants finds them through group(groupId).
        Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealmOrUpdate(chat));
        User me = DataManager.getInstance().getUser(SessionUtils.getUid());
        // If the current user isn't stored locally, a bare User with a null name is added in their
        // place.
        addParticipants(group.getUid(), Collections.singletonList(me == null ? new User(SessionUtils.getUid(), null) : me), listener);
    }

    /** Reads a group (groups/{id}: name, photo, creatorId, users) from the server into a new User. */
    public static User readGroup(DataSnapshot data) {
        User user = new User(data.getKey(), data.child("name").getValue(String.class));
        user.setPhoto(data.child("photo").getValue(String.class));
        RealmGroup group = new RealmGroup();
        group.setCreatorId(data.child("creatorId").getValue(String.class));
        readMembers(data.child("users"), group);
        user.setGroup(group);
        return user;
    }

    /** Fills the group's members and admins from groups/{id}/users, each member as stored locally if it is. */
    static void readMembers(DataSnapshot users, RealmGroup group) {
        // Clearing first makes each read a full replacement, so members gone from the server also
        // disappear locally.
        group.getUsers().clear();
        group.getAdminsUids().clear();
        for (DataSnapshot member : users.getChildren()) {
            User local = DataManager.getInstance().getUser(member.getKey());
            // An unknown member gets its uid as its name as well. For example, member abc becomes
            // User(abc, abc).
            group.getUsers().add(local == null ? new User(member.getKey(), member.getKey()) : local);
            // A member counts as an admin only when its value is the boolean true. false or any
            // other value leaves it a plain member.
            if (Boolean.TRUE.equals(member.getValue())) group.getAdminsUids().add(member.getKey());
        }
    }

    private static DatabaseReference ref(String groupId) {
        return FirebaseRefs.groupsRef.child(groupId);
    }

    private static RealmGroup group(String groupId) {
        return DataManager.getInstance().getUser(groupId).getGroup();
    }

    /** Makes the local change, posts the event when groupId is given, and tells the listener, if any, of the server write. */
    static void save(String groupId, Task<Void> task, Realm.Transaction local, OnCompleteListener<Void> listener) {
        Realm.getDefaultInstance().executeTransaction(local);
        if (groupId != null) EventBus.getDefault().post(new UpdateGroupEvent(groupId));
        // Without a listener the server task runs unobserved, as it does for setName and
        // setOnlyAdminsCanPost.
        if (listener != null) task.addOnCompleteListener(listener);
    }

    /** Writes ref/users/{uid} = value for each user. */
    static Task<Void> addUsers(DatabaseReference ref, List<User> users, Object value) {
        Map<String, Object> update = new HashMap<>();
        // A single updateChildren call with keys like users/abc writes all members in one update,
        // leaving other entries under users in place.
        for (User user : users) update.put("users/" + user.getUid(), value);
        return ref.updateChildren(update);
    }

    /** Adds each user, as stored locally if it is, to the members. */
    static void addUsers(List<User> members, List<User> users) {
        for (User user : users) {
            User local = DataManager.getInstance().getUser(user.getUid());
            // Any existing entry is removed first, so adding the same user twice leaves only one
            // copy.
            removeUser(members, user.getUid());
            members.add(local == null ? user : local);
        }
    }

    static void removeUser(List<User> members, String uid) {
        // Walks backwards so that removing an element doesn't shift the ones still to be checked.
        // Every match is removed, not just the first.
        for (int i = members.size() - 1; i >= 0; i--) if (members.get(i).getUid().equals(uid)) members.remove(i);
    }
}
