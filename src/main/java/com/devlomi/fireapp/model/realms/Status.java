/*
 * Records one status update as a Realm object keyed by statusId. FileUploader builds it after an
 * upload, and DataManager appends it to the poster's UserStatuses.
 */
package com.devlomi.fireapp.model.realms;

import app.model.TextStatus;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A status: type 1 image, 2 video (thumbImg is the local file), 3 text. */
public class Status extends RealmObject {
    @PrimaryKey
    private String statusId;
    private int type;
    /**
     * Stamped when the object is constructed, so the 24-hour window in UserStatuses counts from
     * the object's creation rather than from when the server write finished.
     */
    private long timestamp = System.currentTimeMillis();
    private String thumbImg;
    private TextStatus textStatus;

    public Status(String statusId, int type, String thumbImg, TextStatus textStatus) {
        this.statusId = statusId;
        this.type = type;
        this.thumbImg = thumbImg;
        this.textStatus = textStatus;
    }

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public TextStatus getTextStatus() {
        return textStatus;
    }
}
