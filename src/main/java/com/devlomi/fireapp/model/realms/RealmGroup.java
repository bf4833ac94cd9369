/*
 * Stores a group's settings and membership as a Realm object, reached through the owning User's
 * group link. Members are stored as User links and admins only as uid strings, so the two lists
 * are separate and must be changed together when membership changes. getMemberIds derives a fresh
 * uid list from the members on each call.
 */
package com.devlomi.fireapp.model.realms;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's own data, held by the group's User.
 */
public class RealmGroup extends RealmObject {
    /**
     * A new group starts active and with typing shown. Removing the current user sets active to
     * false while the group stays stored.
     */
    private boolean active = true;
    private RealmList<String> adminsUids = new RealmList<>();
    private RealmList<User> users = new RealmList<>();
    private String creatorId;
    private long timestamp;
    private boolean onlyAdminsCanPost;
    private boolean typingEnabled = true;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public RealmList<String> getAdminsUids() {
        return adminsUids;
    }

    public RealmList<User> getUsers() {
        return users;
    }

    /**
     * Builds a new ArrayList on each call, so changing it leaves the stored members untouched.
     * With no members it is empty.
     */
    public List<String> getMemberIds() {
        List<String> ids = new ArrayList<>();
        for (User user : users) ids.add(user.getUid());
        return ids;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isOnlyAdminsCanPost() {
        return onlyAdminsCanPost;
    }

    public void setOnlyAdminsCanPost(boolean onlyAdminsCanPost) {
        this.onlyAdminsCanPost = onlyAdminsCanPost;
    }

    public boolean isTypingEnabled() {
        return typingEnabled;
    }

    public void setTypingEnabled(boolean typingEnabled) {
        this.typingEnabled = typingEnabled;
    }
}
