/*
 * Groups one user's statuses under that user's id, with a flag telling whether all of them have
 * been seen. DataManager appends new statuses here and sorts users on that flag.
 */
package com.devlomi.fireapp.model.realms;

import android.text.format.DateUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class UserStatuses extends RealmObject {
    @PrimaryKey
    private String userId;
    private RealmList<Status> statuses = new RealmList<>();
    private boolean areAllSeen;

    public UserStatuses(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public RealmList<Status> getStatuses() {
        return statuses;
    }

    /** The statuses of the last 24 hours. */
    public List<Status> getFilteredStatuses() {
        List<Status> recent = new ArrayList<>();
        for (Status status : statuses) {
            // Compares each status's age with one day in milliseconds. A status 23 hours old
            // (82,800,000 ms) is kept, while one exactly 86,400,000 ms old is dropped. The clock
            // is read again for every item.
            if (System.currentTimeMillis() - status.getTimestamp() < DateUtils.DAY_IN_MILLIS) recent.add(status);
        }
        return recent;
    }

    public boolean isAreAllSeen() {
        return areAllSeen;
    }

    public void setAreAllSeen(boolean areAllSeen) {
        this.areAllSeen = areAllSeen;
    }
}
