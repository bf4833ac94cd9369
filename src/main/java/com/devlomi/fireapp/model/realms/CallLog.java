/*
 * Realm model for one call-log row; its values are set once by the constructor and only read after
 * that.
 */
package com.devlomi.fireapp.model.realms;

import io.realm.RealmObject;

/** A call-log entry: the other user, the call's type (1 voice, 2 video) and its time in millis. */
public class CallLog extends RealmObject {
    /**
     * The other party of the call, stored as a Realm link to a User object.
     */
    private User user;
    private int callType;
    private long timestamp;

    public CallLog(User user, int callType, long timestamp) {
        this.user = user;
        this.callType = callType;
        this.timestamp = timestamp;
    }

    public User getUser() {
        return user;
    }

    public int getCallType() {
        return callType;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
