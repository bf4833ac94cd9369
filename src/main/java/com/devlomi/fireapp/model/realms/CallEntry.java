/*
 * Realm model keyed by uid, holding a user, a last message and a mute flag. Equality and hashing
 * use the uid alone, so collections treat entries with the same uid as one.
 */
package com.devlomi.fireapp.model.realms;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An entry of the chat list: uid is the other user's or the group's id, and two entries are equal
 * when their uids are.
 */
public class CallEntry extends RealmObject {
    /**
     * Realm primary key, so one stored entry exists per uid.
     */
    @PrimaryKey
    private String uid;
    private User user;
    private MediaMessage lastMessage;
    private boolean muted;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public MediaMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MediaMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public boolean equals(Object other) {
        // Only the uid is compared. Entries with uid "a" but different last messages are equal,
        // and an entry with a null uid equals no entry.
        return other instanceof CallEntry && uid != null && uid.equals(((CallEntry) other).uid);
    }

    @Override
    public int hashCode() {
        // A null uid hashes to 0, and equal uids give equal hashes.
        return uid == null ? 0 : uid.hashCode();
    }
}
