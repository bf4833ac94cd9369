/*
 * Realm model holding a broadcast list's recipients and a timestamp.
 */
package com.devlomi.fireapp.model.realms;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A broadcast list's own data, held by the list's User.
 */
public class Broadcast extends RealmObject {
    /**
     * Starts as an empty list, so a new unmanaged object returns a list rather than null.
     */
    private RealmList<User> users = new RealmList<>();
    private long timestamp;

    public RealmList<User> getUsers() {
        return users;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
